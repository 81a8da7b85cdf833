/*
 * Lets the user pick a background theme by swiping through six drawable previews in a ViewPager
 * with a custom page transformer. The theme button saves the drawable resource id of the visible
 * page under AppConstants.THEMESELECT in private shared preferences and closes the screen. A
 * second button opens the privacy screen, and a banner ad is loaded on creation.
 */
package com.dorneno.playerhd.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dorneno.playerhd.R;
import com.dorneno.playerhd.adapters.Theme_Adapter;
import com.dorneno.playerhd.customViews.Theme_Pagetransform;
import com.dorneno.playerhd.utils_project.AppConstants;
import com.dorneno.playerhd.utils_project.CommonMethods;

public class ThemeActivity extends AppCompatActivity {


    Theme_Adapter mCustomPagerAdapter;
    ViewPager mViewPager;
    /**
     * Page order follows this array, since the adapter gets it and the click handler uses the
     * pager index to read from it.
     */
    int[] mResources = {
            R.drawable.themeone,
            R.drawable.themetwo,
            R.drawable.themethree,
            R.drawable.themefour,
            R.drawable.themefive,
            R.drawable.themesix
    };
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Draws the screen with the background saved so far, before any new choice.
        CommonMethods.setWindowsBackground(this);
        mCustomPagerAdapter = new Theme_Adapter(this,mResources);

        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(mCustomPagerAdapter);
        mViewPager.setPageTransformer(true,new Theme_Pagetransform());

        sharedpreferences = getSharedPreferences(AppConstants.SHAREDPREF, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        FloatingActionButton fab_theme = findViewById(R.id.fab_theme);
        fab_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pager index maps straight into mResources, e.g. page index 2 stores
                // R.drawable.themethree; the stored value is a resource id, not an index.
                editor.putInt(AppConstants.THEMESELECT, mResources[mViewPager.getCurrentItem()]);
                // commit() writes synchronously, so the choice is saved before finish() returns to
                // the previous screen.
                editor.commit();
                finish();
            }
        });
        FloatingActionButton fab = findViewById(R.id.fab_privacy);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), PrivacyActivity.class);
                ThemeActivity.this.startActivity(intent);
            }
        });


    }
}
