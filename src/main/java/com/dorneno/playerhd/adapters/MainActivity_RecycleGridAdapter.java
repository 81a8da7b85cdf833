/*
 * Shows the folders from GlobalVar.hashList, one row per key with its video count, and places
 * native ads at every position divisible by AppConstants.ADD_REPEAT_COUNT. The constructor copies
 * the keys into keyslist and loads ads for that many folders. Binding maps each row position back
 * to a keyslist index by subtracting the ad rows before it. getItemViewType returns the position,
 * so onCreateViewHolder decides between ad and folder from the position it receives.
 */
package com.dorneno.playerhd.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.NativeExpressAdView;
import com.dorneno.playerhd.R;
import com.dorneno.playerhd.holder.NativeAdsHolder;
import com.dorneno.playerhd.holder.mainActivity.SimpleViewHolder;
import com.dorneno.playerhd.utils_project.AppConstants;
import com.dorneno.playerhd.utils_project.CommonMethods;
import com.dorneno.playerhd.utils_project.GlobalVar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity_RecycleGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Snapshot of the hashList keys taken once, in the key set's iteration order; later changes to
     * the map are not reflected here.
     */
    List<String> keyslist;
    ArrayList<NativeExpressAdView> adViewlist;

    public MainActivity_RecycleGridAdapter(final Activity activity) {
        this.activity = activity;
        keyslist = new ArrayList<String>(GlobalVar.hashList.keySet());

        adViewlist = CommonMethods.loadads(activity, keyslist.size());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view;
        RecyclerView.ViewHolder screenHolder = null;

        // Every 12th row is a native ad
        if (getItemViewType(i) % AppConstants.ADD_REPEAT_COUNT == 0) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adview_native, viewGroup, false);
            screenHolder = new NativeAdsHolder(view);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_main_customlistitems, viewGroup, false);
            screenHolder = new SimpleViewHolder(activity, this, view);
        }

        return screenHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Position k×ADD_REPEAT_COUNT shows ad k; ad rows are bound only when at least one ad was
        // loaded.
        if (getItemViewType(position) % AppConstants.ADD_REPEAT_COUNT == 0 && adViewlist.size() > 0) {

            NativeAdsHolder nativeAdsHolder = (NativeAdsHolder) holder;
            LinearLayout nativeadlinear = nativeAdsHolder.itemView.findViewById(R.id.adViewlinear);
            nativeadlinear.removeAllViews();
            View adview = adViewlist.get(position / AppConstants.ADD_REPEAT_COUNT);

            if (nativeadlinear.getParent() != null) {
                ((ViewGroup) nativeadlinear.getParent()).removeView(nativeadlinear);
            }
            // Detached first because a view can have only one parent.
            if (adview.getParent() != null) {
                ((ViewGroup) adview.getParent()).removeView(adview);
            }
            nativeadlinear.addView(adview);
        } else {
            SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
            // Skip the ad rows placed before this position
            int tempposition = position - (position / AppConstants.ADD_REPEAT_COUNT) - 1;
            // For repeat count N, row 1 reads key 0 and row N+1 reads key N−1; the path serves as
            // both the label source and the hashList key.
            String pathfile = keyslist.get(tempposition);
            int count = GlobalVar.hashList.get(pathfile).size();
            try {

                simpleViewHolder.thumbImage.setImageResource(R.drawable.iconfolder);
                simpleViewHolder.txtTitle.setText(CommonMethods.getName(new File(pathfile)));
                // Gives "1 video" for one, "videos" for two or more, and "0 video" for zero.
                simpleViewHolder.txtSize.setText(count + " video" + (count > 1 ? "s" : ""));
            } catch (Exception e) {

            }

        }
    }

    @Override
    public int getItemCount() {

        // The count includes every loaded ad alongside the folders.
        return GlobalVar.hashList.size() + adViewlist.size();
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }
}
