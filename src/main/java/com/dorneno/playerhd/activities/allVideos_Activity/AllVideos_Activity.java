/*
 * Shows the device's videos in a RecyclerView under a custom toolbar, with a floating gooey menu
 * that opens the theme screen, the saved-URL streaming dialog, an external store page or a share
 * chooser, or switches between grid and list layout. onCreate runs initialize, which looks up the
 * views and builds the adapter, and then setting, which wires the toolbar, menu listener, adapter,
 * layout manager and scroll listener; setting depends on the fields initialize fills.
 * GlobalVar.deleteenabled is shared global state: it is cleared on resume and by deletedone, and
 * setting reads it to show or hide the confirm icon.
 */
package com.dorneno.playerhd.activities.allVideos_Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;

import com.dorneno.playerhd.R;
import com.dorneno.playerhd.activities.ThemeActivity;
import com.dorneno.playerhd.adapters.AllVideos_Activity_RecycleGridAdapter;
import com.dorneno.playerhd.libs_extra.gooeymenu.GooeyMenu;
import com.dorneno.playerhd.listner.AllVideos_ActivityScrollListner;
import com.dorneno.playerhd.utils_project.CommonMethods;
import com.dorneno.playerhd.utils_project.GlobalVar;

public class AllVideos_Activity extends AppCompatActivity implements GooeyMenu.GooeyMenuInterface {
    Activity activity;

    Dialog dialog;

    Toolbar toolbar;
    View actionBarLayout;
    DisplayMetrics metrics;

    GooeyMenu mGooeyMenu;
    RecyclerView recycleview;
     AllVideos_Activity_RecycleGridAdapter allVideosActivity_recycleGridAdapter;
    /**
     * Initial mode handed to the adapter; it starts as "list" to match the LinearLayoutManager
     * installed in setting.
     */
    String gridorlist="list";
    // even: next toggle switches to grid, odd: back to list
    int gridlinearcount=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allvideos);
        initialize();
        setting();
    }


    /**
     * Leaves delete mode: the flag is cleared first, the confirm icon is hidden, and the current
     * adapter is set again so the RecyclerView rebinds every row under the new flag value.
     */
    public void deletedone(View view)
    {
        GlobalVar.deleteenabled=0;
        findViewById(R.id.imageViewok).setVisibility(View.INVISIBLE);
        recycleview.setAdapter(allVideosActivity_recycleGridAdapter);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag on every resume means returning to this screen never leaves delete
        // mode active.
        GlobalVar.deleteenabled=0;
        CommonMethods.hideProgressDialog(activity);
        CommonMethods.setWindowsBackground(this);
    }

        public void initialize() {
        activity = this;
        // Inflated with no parent, so the view has no layout params until toolbar.addView in
        // setting assigns default ones; that is why its width is only adjusted after addView.
        actionBarLayout = getLayoutInflater().inflate(R.layout.activity_allvideos_titlebar, null);
        toolbar = findViewById(R.id.toolbar);

        metrics = new DisplayMetrics();

        // One Dialog is kept and reused; showdialog resets its content view on each call.
        dialog = new Dialog(activity);
        mGooeyMenu = findViewById(R.id.gooey_menu);
        recycleview = findViewById(R.id.recycleview);
            allVideosActivity_recycleGridAdapter = new AllVideos_Activity_RecycleGridAdapter(this,gridorlist);
    }

    public void setting() {
        toolbar.addView(actionBarLayout);
        setSupportActionBar(toolbar);
        mGooeyMenu.setOnMenuListener(this);
        recycleview.setAdapter(allVideosActivity_recycleGridAdapter);
        recycleview.setLayoutManager(new LinearLayoutManager(activity));
        recycleview.setOnScrollListener(new AllVideos_ActivityScrollListner(activity));
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Stretches the custom title bar to the full screen width measured on the previous line.
        actionBarLayout.getLayoutParams().width = metrics.widthPixels;

        // Only a delete mode already on when the activity is created makes the confirm icon
        // visible; otherwise it is removed from layout.
        if(GlobalVar.deleteenabled==1)
            toolbar.findViewById(R.id.imageViewok).setVisibility(View.VISIBLE);
       else
            toolbar.findViewById(R.id.imageViewok).setVisibility(View.GONE);

    }


    /**
     * The helper fills the saved URL list, attaches the dialog's handlers and shows the dialog.
     */
    public void showdialog() {
        dialog.setContentView(R.layout.activity_allvideos_onlinestreaming_dialogurl);

        AllVideos_Activity_DataBase allVideos_activity_dataBase = new AllVideos_Activity_DataBase(activity,dialog);
        allVideos_activity_dataBase.initiate_dialoglistivew();
    }
    @Override
    public void menuOpen() {

    }

    @Override
    public void menuClose() {

    }

    @Override
    public void menuItemClicked(int menuNumber) {

        // Menu numbers 1 to 5 each trigger one action; any other number does nothing.
        if (menuNumber == 1) {
            startActivity(new Intent(this, ThemeActivity.class));
        }
        if (menuNumber == 2) {
            showdialog();
        }

        if (menuNumber == 3) {
            // If no app can handle the view intent, the exception is swallowed and the press has
            // no effect.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio")));
            }catch (ActivityNotFoundException e)
            {}
        }

        if (menuNumber == 4) {


            // Sends a plain-text subject and link through a chooser; FLAG_ACTIVITY_NEW_DOCUMENT
            // lets the target open as a separate task entry.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "SampleVideoApp");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.samplestudio.videoapp");
            startActivity(Intent.createChooser(sendIntent, "Share link!"));

        }
        if (menuNumber == 5) {

            // Example: count 0 gives a two-column grid and becomes 1; the next press gives a
            // one-column layout with list mode and becomes 2. A new adapter replaces the field
            // each time, so deletedone later reattaches the current one.
            if (gridlinearcount % 2==0)
            {
                allVideosActivity_recycleGridAdapter= new AllVideos_Activity_RecycleGridAdapter(this,getString(R.string.grid));
                recycleview.setLayoutManager(new GridLayoutManager(this,2));
            }
            else
            {
                allVideosActivity_recycleGridAdapter= new AllVideos_Activity_RecycleGridAdapter(this,getString(R.string.list));
                recycleview.setLayoutManager(new GridLayoutManager(this,1));

            }


            recycleview.setAdapter(allVideosActivity_recycleGridAdapter);

            gridlinearcount++;
        }






    }
}
