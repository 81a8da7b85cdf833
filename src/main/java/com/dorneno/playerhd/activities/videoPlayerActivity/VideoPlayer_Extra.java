/*
 * Provides the player screen's next/previous navigation and its options-menu items. Navigation
 * finds the current video in the shared GlobalVar.filearray by comparing each file's absolute path
 * with the video's URL. It then relaunches VideoPlayerActivity with the neighbouring file's Video,
 * tagged as coming from "AllVideos_Activity", and finishes the current screen. The launching
 * activity sits in a static field set by the constructor, so the most recently created instance
 * replaces it for every caller.
 */
package com.dorneno.playerhd.activities.videoPlayerActivity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.dorneno.playerhd.R;
import com.dorneno.playerhd.classes.Video;
import com.dorneno.playerhd.libs_extra.contextmenuoptionlib.MenuObject;
import com.dorneno.playerhd.utils_project.AppConstants;
import com.dorneno.playerhd.utils_project.CommonMethods;
import com.dorneno.playerhd.utils_project.GlobalVar;

import java.util.ArrayList;
import java.util.List;

public  class VideoPlayer_Extra {
    public static Cursor cursor;
    /**
     * Shared by all instances and overwritten on each construction.
     */
    public static Activity activity;


    public VideoPlayer_Extra(Activity activityself) {
        activity = activityself;
    }


    public void nextVideoPlay(Video video) {
        // The loop stops before the last index, so i + 1 always stays in range. On the last file,
        // or on one not in the list, nothing happens. For example, with [a, b, c] and video b, the
        // match is at i = 1 and c is launched, while c itself is never matched.
        for (int i = 0; i < GlobalVar.filearray.size() - 1; i++) {
            if (GlobalVar.filearray.get(i).getAbsolutePath().equals(video.getUrl())) {

                Intent intent = new Intent(activity.getApplicationContext(), VideoPlayerActivity.class);
                intent.putExtra(AppConstants.VIDEOCLASS, CommonMethods.getVideoClass(activity, GlobalVar.filearray.get(i + 1)));
                intent.putExtra(AppConstants.CALLEDFROM_LAYOUT, "AllVideos_Activity");
                activity.startActivity(intent);
                activity.finish();

                break;
            }
        }
    }

    public void preVideoPlay(Video video) {
        // Starting at index 1 keeps i - 1 in range, so on the first file nothing happens. For
        // example, with [a, b, c] and video c, the match is at i = 2 and b is launched.
        for (int i = 1; i < GlobalVar.filearray.size(); i++) {
            if (GlobalVar.filearray.get(i).getAbsolutePath().equals(video.getUrl())) {

                Intent intent = new Intent(activity.getApplicationContext(), VideoPlayerActivity.class);
                intent.putExtra(AppConstants.VIDEOCLASS, CommonMethods.getVideoClass(activity, GlobalVar.filearray.get(i - 1)));
                intent.putExtra(AppConstants.CALLEDFROM_LAYOUT, "AllVideos_Activity");
                activity.startActivity(intent);
                activity.finish();

                break;
            }
        }
    }

    //Items of the player's options menu
    public List<MenuObject> getMenuObjects(Activity activity) {

        // The add order below, not the creation order, fixes the positions that
        // VideoPlayerActivity.onMenuItemClick handles: Cancel 0, Orientation 1, MiniScreen 2,
        // Subtitle 3.
        List<MenuObject> menuObjects = new ArrayList<>();

        MenuObject addcancel = new MenuObject(activity.getResources().getString(R.string.Cancel));

        MenuObject addorientation = new MenuObject(activity.getResources().getString(R.string.Orientation));

        MenuObject addsubtitles = new MenuObject(activity.getResources().getString(R.string.Subtitle));

        MenuObject addchangeview = new MenuObject(activity.getResources().getString(R.string.MiniScreen));


        BitmapDrawable bm = new BitmapDrawable(activity.getResources(), BitmapFactory.decodeResource(activity.getResources(), R.drawable.cancel));
        addcancel.setDrawable(bm);
        BitmapDrawable bc = new BitmapDrawable(activity.getResources(), BitmapFactory.decodeResource(activity.getResources(), R.drawable.orientation));
        addorientation.setDrawable(bc);
        BitmapDrawable bchangeview = new BitmapDrawable(activity.getResources(), BitmapFactory.decodeResource(activity.getResources(), R.drawable.miniscreen));
        addchangeview.setDrawable(bchangeview);
        BitmapDrawable bs = new BitmapDrawable(activity.getResources(), BitmapFactory.decodeResource(activity.getResources(), R.drawable.subtitles));
        addsubtitles.setDrawable(bs);

        // All four items share this one background colour.
        int color = Color.parseColor("#02a6d8");
        addsubtitles.setBgColor(color);
        addcancel.setBgColor(color);
        addorientation.setBgColor(color);
        addchangeview.setBgColor(color);

        menuObjects.add(addcancel);
        menuObjects.add(addorientation);
        menuObjects.add(addchangeview);
        menuObjects.add(addsubtitles);

        return menuObjects;
    }

}
