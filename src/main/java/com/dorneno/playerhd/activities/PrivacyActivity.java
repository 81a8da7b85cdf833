/*
 * Shows the privacy policy screen: it inflates activity_privacy and then has CommonMethods set the
 * window background for this activity.
 */
package com.dorneno.playerhd.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorneno.playerhd.R;
import com.dorneno.playerhd.utils_project.CommonMethods;

public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        CommonMethods.setWindowsBackground(this);
    }
}
