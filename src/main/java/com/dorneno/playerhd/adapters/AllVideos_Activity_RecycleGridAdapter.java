/*
 * Lists the video files in GlobalVar.filearray in either list or grid layout, chosen by comparing
 * gridorlist with the list and grid string resources. In list mode, native ads from
 * CommonMethods.loadads are interleaved at every position divisible by
 * AppConstants.ADD_REPEAT_COUNT, and the item count includes them; grid mode shows files only.
 * Because getItemViewType returns the position itself, onCreateViewHolder receives the position as
 * its view type and picks an ad or file holder from it, so holders are never shared between
 * positions. Each file row shows name, size and thumbnail, plus an animated delete icon when
 * GlobalVar.deleteenabled is 1.
 */
package com.dorneno.playerhd.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.google.android.gms.ads.NativeExpressAdView;
import com.dorneno.playerhd.R;
import com.dorneno.playerhd.holder.NativeAdsHolder;
import com.dorneno.playerhd.holder.allVideos_Activity.SimpleViewHolder;
import com.dorneno.playerhd.utils_project.AppConstants;
import com.dorneno.playerhd.utils_project.CommonMethods;
import com.dorneno.playerhd.utils_project.GlobalVar;

import java.util.ArrayList;

public class AllVideos_Activity_RecycleGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Ads are loaded once for the file count at construction; the ad shown at adapter position
     * k×ADD_REPEAT_COUNT is entry k.
     */
    ArrayList<NativeExpressAdView> adViewlist;
    /**
     * Compared with the list and grid string resources; any other value inflates no layout.
     */
    String gridorlist;


    public AllVideos_Activity_RecycleGridAdapter(final Activity activity, String gridorlist) {
        this.activity = activity;
        this.gridorlist = gridorlist;

        adViewlist = CommonMethods.loadads(activity, GlobalVar.filearray.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = null;
        System.out.println("wiv");
        RecyclerView.ViewHolder screenHolder = null;

        // In list mode every 12th row is a native ad
        if (getItemViewType(i) % AppConstants.ADD_REPEAT_COUNT == 0 && gridorlist.equals(activity.getString(R.string.list))) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adview_native, viewGroup, false);
            screenHolder = new NativeAdsHolder(view);


        } else {
            if (gridorlist.equals(activity.getString(R.string.list))) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_allvideos_customlistitems, viewGroup, false);
            } else if (gridorlist.equals(activity.getString(R.string.grid))) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_allvideos_customgriditems, viewGroup, false);
            }
            // i is the view type, which equals the position, so the holder is given its row
            // position.
            screenHolder = new SimpleViewHolder(activity, this, i, view, gridorlist);

        }
        return screenHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) % AppConstants.ADD_REPEAT_COUNT == 0 && gridorlist.equals(activity.getString(R.string.list)) && adViewlist.size() > 0) {

            NativeAdsHolder nativeAdsHolder = (NativeAdsHolder) holder;
            LinearLayout nativeadlinear = nativeAdsHolder.itemView.findViewById(R.id.adViewlinear);
            nativeadlinear.removeAllViews();
            // Position k×ADD_REPEAT_COUNT takes ad k, so an ad row uses its own entry.
            View adview = adViewlist.get(position / AppConstants.ADD_REPEAT_COUNT);

            if (nativeadlinear.getParent() != null) {
                ((ViewGroup) nativeadlinear.getParent()).removeView(nativeadlinear);
            }
            // A view may have only one parent, so an ad still attached to an earlier row is
            // detached before being added here.
            if (adview.getParent() != null) {
                ((ViewGroup) adview.getParent()).removeView(adview);
            }
            nativeadlinear.addView(adview);
            // The first row sits under the title bar, so it is pushed down by the title bar
            // height.
            if (position == 0) {
                ((RecyclerView.LayoutParams) nativeadlinear.getLayoutParams()).topMargin = (int) holder.itemView.getResources().getDimension(R.dimen.titlebarheight);
            }

        } else {

            SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
            int tempposition = position;
            // With repeat count N, position 1 maps to file 0 because position 0 is an ad, and
            // position N+1 maps to file N+1 − 1 − 1 = N−1.
            if (gridorlist.equals(activity.getString(R.string.list))) {
                // Skip the ad rows placed before this position
                tempposition = position - (position / AppConstants.ADD_REPEAT_COUNT) - 1;
            } else {

                // In grid mode positions map straight to files, and positions 0 and 1 get the
                // title bar margin.
                if (tempposition == 0 || tempposition == 1) {
                    View toplinearcustom = simpleViewHolder.itemView.findViewById(R.id.toplinearcustom);
                    ((LinearLayout.LayoutParams) toplinearcustom.getLayoutParams()).topMargin = (int) holder.itemView.getResources().getDimension(R.dimen.titlebarheight);
                }
            }


            String name = CommonMethods.getName(GlobalVar.filearray.get(tempposition));
            long size = GlobalVar.filearray.get(tempposition).length();
            String sizefile = " Size :" + CommonMethods.getSizeFile(size);
            Bitmap bitmap = CommonMethods.bitmapSet(GlobalVar.filearray.get(tempposition).getAbsolutePath());
            // A failure while filling the row's views is ignored, which leaves the row partly
            // filled.
            try {
                simpleViewHolder.txtTitle.setText(name);
                simpleViewHolder.txtSize.setText(sizefile);
                simpleViewHolder.thumbImage.setImageBitmap(bitmap);
            } catch (Exception e) {

            }
            if (GlobalVar.deleteenabled == 1) {
                simpleViewHolder.imagedelete.setVisibility(View.VISIBLE);
                // Even and odd file indices get different delete animations.
                if (tempposition % 2 == 0) {
                    simpleViewHolder.imagedelete.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.mainactivity_delete_anim));
                } else {
                    simpleViewHolder.imagedelete.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.mainactivity_delete_anim2));
                }

            }
        }
    }


    @Override
    public int getItemCount() {
        // List mode counts the files plus every loaded ad.
        return gridorlist.equals(activity.getString(R.string.list)) ? GlobalVar.filearray.size() + adViewlist.size() : GlobalVar.filearray.size();
    }

    /**
     * Gives one view type per position, which is how onCreateViewHolder learns the row position.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }
}
