package com.google.android.gms.ads;

import android.content.Context;

// Stand-in for the Google Mobile Ads interstitial: it never loads, so it is never shown.
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Fixed false, unlike the SDK after a load.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
