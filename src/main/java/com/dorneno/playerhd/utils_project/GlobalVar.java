/*
 * Process-wide static state: the progress dialog that CommonMethods shows and hides, the folder
 * map and file list that refreshData rebuilds, and ad state.
 */
package com.dorneno.playerhd.utils_project;

import android.app.ProgressDialog;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class GlobalVar {
    static ProgressDialog pdialog;
    
    /**
     * Starts null; it must be assigned before refreshData, whose helpers call put and clear on it.
     */
    public static HashMap<String, ArrayList<String>> hashList;
    public static ArrayList<File> filearray;
    public static String selectedDirectory;
    
    public static int adcount_turn=0;//todecide when to show ads in listview
    public static InterstitialAd mInterstitialAd;
 
    public static int deleteenabled = 0;
}
