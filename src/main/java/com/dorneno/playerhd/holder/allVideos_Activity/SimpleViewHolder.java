/*
 * Binds one video row in a folder's video list and routes its taps. A plain tap opens the video in
 * the player, a tap on the delete icon removes the file, and a long press switches the screen into
 * delete mode. Adapter positions are turned into indexes of GlobalVar.filearray, and ad rows are
 * subtracted only in list mode. Every tap advances the shared GlobalVar.adcount_turn counter, so
 * opening a video alternates between preloading an interstitial and showing one first. The
 * activity and adapter are static fields, so each new holder overwrites them for all holders and
 * for the static delete path.
 */
package com.dorneno.playerhd.holder.allVideos_Activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.dorneno.playerhd.R;
import com.dorneno.playerhd.activities.videoPlayerActivity.VideoPlayerActivity;
import com.dorneno.playerhd.utils_project.AppConstants;
import com.dorneno.playerhd.utils_project.CommonMethods;
import com.dorneno.playerhd.utils_project.GlobalVar;

import java.io.File;

public class SimpleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
{
    int position;
    /**
     * Static, so the adapter notified by onitemclickdelete is the one passed to the most recently
     * constructed holder.
     */
    static RecyclerView.Adapter recyclerAdapter;
    /**
     * Compared with the list string resource to decide whether adapter positions include ad rows.
     */
    String gridorlist;

    Handler handler=new Handler();

    public static Activity activity;
    public ImageView thumbImage;
    public ImageView imagedelete;

    public TextView txtTitle,txtSize;

    public SimpleViewHolder(Activity activity,RecyclerView.Adapter recyclerAdapter,int position,View view,String gridorlist)
    {
        super(view);
        this.activity=activity;
        this.position=position;
        this.recyclerAdapter=recyclerAdapter;
        this.gridorlist=gridorlist;

        txtTitle = view.findViewById(R.id.txtTitle);
        txtSize = view.findViewById(R.id.txtSize);
        thumbImage = view.findViewById(R.id.imgIcon);
        imagedelete = view.findViewById(R.id.imagedelete);

        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        imagedelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        int temp_position=super.getAdapterPosition();
        int id = view.getId();
        int itemPosition = temp_position;

        // in list mode every 12th row is an ad row
        if(gridorlist.equals(activity.getString(R.string.list)))
            itemPosition=temp_position-(temp_position/AppConstants.ADD_REPEAT_COUNT)-1;

        // With the 12-row spacing, adapter position 13 gives 13 - 1 - 1 = 11 in list mode, while
        // grid mode uses the adapter position unchanged. The value is copied into a final local so
        // the ad listener below can capture it.
        final int clickedPosition = itemPosition;

        if (id == R.id.imagedelete)
        {
            onitemclickdelete(itemPosition);
        }
        else
        {
            // Even turns open the video at once and start loading the next interstitial. Odd turns
            // with a loaded ad show it and open the video only after it is dismissed. Odd turns
            // with no ad ready open the video at once.
            if(GlobalVar.adcount_turn%2==0)
            {
                GlobalVar.mInterstitialAd = CommonMethods.loadInterstitialAdmob(activity);
                Chartboost.cacheInterstitial("Default");
                onitemclick(itemPosition);
            }
            else if(GlobalVar.adcount_turn%2==1 && GlobalVar.mInterstitialAd.isLoaded())
            {
                GlobalVar.mInterstitialAd.show();
                GlobalVar.mInterstitialAd.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdClosed()
                    {
                        super.onAdClosed();
                        onitemclick(clickedPosition);
                    }
                });
            }
            else
            {
                onitemclick(itemPosition);
            }

        }

        // This also runs for delete taps, so a delete changes which turn the next video tap lands
        // on.
        GlobalVar.adcount_turn++;
    }

    @Override
    public boolean onLongClick(View view)
    {
        // The full refresh below rebinds every row, which lets the rows pick up the delete-mode
        // flag. Returning true consumes the press so no click follows it.
        GlobalVar.deleteenabled=1;
        activity.findViewById(R.id.imageViewok).setVisibility(View.VISIBLE);
        recyclerAdapter.notifyDataSetChanged();

        return true;
    }



    public void onitemclick(int position)
    {
        System.gc();
        CommonMethods.showProgressDialog(activity);
        Intent videoPlayerActivityIntent = new Intent(activity.getApplicationContext(), VideoPlayerActivity.class);
        videoPlayerActivityIntent.putExtra(AppConstants.CALLEDFROM_LAYOUT, "AllVideos_Activity");
        // position must already be a filearray index, not an adapter position.
        videoPlayerActivityIntent.putExtra(AppConstants.VIDEOCLASS, CommonMethods.getVideoClass(activity, GlobalVar.filearray.get(position)));
        activity.startActivity(videoPlayerActivityIntent);

    }

    public static void onitemclickdelete(int position)
    {
        File videofile=GlobalVar.filearray.get(position);

        // The media store row is removed first, using the id looked up from this file, and then
        // the file on disk if it still exists. The list entry is removed last, so the same index
        // stays valid for both earlier steps.
        long videoId=CommonMethods.getQueryCursor_ID(activity, videofile);
        Uri uri = MediaStore.Files.getContentUri("external", videoId);
        ContentResolver contentResolver = activity.getApplicationContext().getContentResolver();
        contentResolver.delete(uri, null, null);
        if (videofile.exists())
        {
            videofile.delete();
        }

        // Later entries shift down by one, which is why the whole adapter is refreshed rather than
        // a single row.
        GlobalVar.filearray.remove(position);

        recyclerAdapter.notifyDataSetChanged();

        System.gc();

    }
}
