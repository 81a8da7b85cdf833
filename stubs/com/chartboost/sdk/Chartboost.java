package com.chartboost.sdk;

// Stand-in for the Chartboost ads SDK (not served): caching an interstitial does nothing.
public class Chartboost {

    public static void cacheInterstitial(String location) {
    }
}
