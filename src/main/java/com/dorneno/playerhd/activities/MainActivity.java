/*
 * Runs the main screen. On every resume it checks storage read permission on Android 6.0 and
 * later, and once it is granted it rebuilds the screen: preferences, a data refresh of the target
 * external folder, a list adapter and the bottom navigation listener. The listener then either
 * collects folder contents into the static GlobalVar fields and opens the all-videos screen,
 * starts an in-app purchase, or opens the privacy screen. A PurchaseItem made in onCreate receives
 * the activity results and the destroy call. GlobalVar.hashList is replaced with an empty map each
 * time the activity is created.
 */
package com.dorneno.playerhd.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Toast;

import com.dorneno.playerhd.R;
import com.dorneno.playerhd.activities.allVideos_Activity.AllVideos_Activity;
import com.dorneno.playerhd.adapters.MainActivity_RecycleGridAdapter;
import com.dorneno.playerhd.permission.GPermission;
import com.dorneno.playerhd.utils_billingservices.PurchaseItem;
import com.dorneno.playerhd.utils_project.CommonMethods;
import com.dorneno.playerhd.utils_project.GlobalVar;
import com.dorneno.playerhd.utils_project.PrefConstraint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    RecyclerView recycleview;
    MainActivity_RecycleGridAdapter mainActivity_recycleGridAdapter;
    PrefConstraint prefConstraint;
    Activity activity;
    BottomNavigationView navigation;
    PurchaseItem purchaseItem;
    /**
     * Result of PurchaseItem.onCreate(); the purchase menu item only starts a purchase when this
     * was true.
     */
    boolean is_sucess_purchase;



    /**
     * Attached only in initialize(), so prefConstraint is already set whenever this runs.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_allvideos:

                    // The progress dialog stays up while files are collected; onResume hides it
                    // when the user comes back here.
                    CommonMethods.showProgressDialog(activity);
                    GlobalVar.selectedDirectory = CommonMethods.getTargetExternalDir();
                    GlobalVar.filearray = CommonMethods.getAllFromFolder(GlobalVar.hashList);
                    Intent intent = new Intent(getApplicationContext(), AllVideos_Activity.class);
                    MainActivity.this.startActivity(intent);


                    return true;
                case R.id.navigation_purchaseunlock:


                    // Buy only when the preference says it is not yet bought and billing setup
                    // succeeded; if setup failed, tapping does nothing and shows no message.
                    if(!prefConstraint.getMiniScreen_Purchase())
                    {
                        if(is_sucess_purchase)
                        {
                            purchaseItem.purchaseMultiMiniScreen();
                        }
                    }else{
                        Toast.makeText(getApplicationContext(),"Already Purchased",Toast.LENGTH_SHORT).show();
                    }


                    return true;

                case R.id.navigation_privacy:


                    Intent intent1 = new Intent(getApplicationContext(), PrivacyActivity.class);
                    MainActivity.this.startActivity(intent1);


                    return true;


            }
            // Unknown item ids return false, so the navigation bar does not mark them as selected.
            return false;
        }

    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;

        purchaseItem = new PurchaseItem(activity);
        is_sucess_purchase = purchaseItem.onCreate();

        // A new empty map each time the activity is created; the all-videos branch later passes it
        // to getAllFromFolder.
        GlobalVar.hashList = new HashMap<>();

    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonMethods.setWindowsBackground(this);
        CommonMethods.hideProgressDialog(activity);
        // Runs on every resume, so after a grant initialize() runs again each time and replaces
        // the adapter and preferences.
        permissionCheck();


    }

    private void permissionCheck() {
        // Below API 23, permissions are granted at install, so initialization goes ahead at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionRequired = new ArrayList<>();
            permissionRequired.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            // Initializes now only if the permission is already held; otherwise
            // onRequestPermissionsResult does it after the dialog.
            if (GPermission.checkAndRequestPermissions(this, permissionRequired))
                initialize();
        } else {
            initialize();
        }

    }

    public void initialize() {


        prefConstraint = new PrefConstraint(this);
        navigation = findViewById(R.id.navigation);
        recycleview = findViewById(R.id.recycleview);

        // The folder is refreshed before the adapter is built and attached.
        CommonMethods.refreshData(CommonMethods.getTargetExternalDir(),true);

        mainActivity_recycleGridAdapter = new MainActivity_RecycleGridAdapter(this);
        recycleview.setAdapter(mainActivity_recycleGridAdapter);
        recycleview.setLayoutManager(new LinearLayoutManager(this));

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        purchaseItem.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on so the billing flow started from the navigation bar can finish.
        purchaseItem.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        // Initializes only when GPermission reports the request as granted; a denial leaves the
        // list and navigation unset.
        if (GPermission.onActivityResult(this, permsRequestCode, permissions, grantResults))
            initialize();
    }
}
