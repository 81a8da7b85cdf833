/*
 * Binds one folder row on the main screen and, on tap, makes that folder the current one and opens
 * its video list. The adapter position is mapped to a folder index, and the folder name is taken
 * from the key order of GlobalVar.hashList. The folder's files are converted into
 * GlobalVar.filearray before the next screen starts. Opening alternates with interstitial ads
 * through the shared GlobalVar.adcount_turn counter.
 */
package com.dorneno.playerhd.holder.mainActivity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.dorneno.playerhd.R;
import com.dorneno.playerhd.activities.allVideos_Activity.AllVideos_Activity;
import com.dorneno.playerhd.utils_project.AppConstants;
import com.dorneno.playerhd.utils_project.CommonMethods;
import com.dorneno.playerhd.utils_project.GlobalVar;

import java.util.ArrayList;

public class SimpleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    Activity activity;
    RecyclerView.Adapter recyclerAdapter;

    public TextView txtTitle, txtSize;
    public ImageView thumbImage,imagedelete;


    public SimpleViewHolder(Activity activity,RecyclerView.Adapter recyclerAdapter, View itemView)
    {
        super(itemView);
        this.activity = activity;
        this.recyclerAdapter=recyclerAdapter;

        txtTitle = itemView.findViewById(R.id.txtTitle);
        txtSize = itemView.findViewById(R.id.txtSize);
        thumbImage = itemView.findViewById(R.id.imgIcon);
        imagedelete = itemView.findViewById(R.id.imagedelete);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // Unlike the video list, the ad-row adjustment is always applied here. With the 12-row
        // spacing, adapter position 5 gives folder index 5 - 0 - 1 = 4.
        int temp_position=super.getAdapterPosition();
        // every 12th row is an ad row
        int itemPosition = temp_position-(temp_position/AppConstants.ADD_REPEAT_COUNT)-1;

        // Even turns open the folder at once and preload an interstitial. Odd turns with a loaded
        // ad show it and open the folder after it closes. Otherwise the folder opens at once.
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
                public void onAdClosed() {
                    super.onAdClosed();
                    onitemclick(itemPosition);
                }
            });
        }
        else
        {
            onitemclick(itemPosition);
        }


        GlobalVar.adcount_turn++;
    }


    public void onitemclick(int position)
    {
        System.gc();
        CommonMethods.showProgressDialog(activity);

        // position indexes the current iteration order of hashList's keys.
        ArrayList<String> ITEMS = new ArrayList<String>(GlobalVar.hashList.keySet());
        GlobalVar.selectedDirectory = ITEMS.get(position);
        // selectedDirectory and filearray are set before startActivity, so both are in place when
        // the folder screen opens.
        GlobalVar.filearray = CommonMethods.toFileArray(GlobalVar.hashList.get(GlobalVar.selectedDirectory));
        Intent selectedFolder = new Intent(activity, AllVideos_Activity.class);
        activity.startActivity(selectedFolder);

    }
}
