package com.google.android.gms.ads;

// Stand-in for the Google Mobile Ads size of an ad, in dp.
public class AdSize {
    int width;
    int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
