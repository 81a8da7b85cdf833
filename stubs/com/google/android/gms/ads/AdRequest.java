package com.google.android.gms.ads;

// Stand-in for the Google Mobile Ads request (the SDK is not served): it carries nothing.
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
