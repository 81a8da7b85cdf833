package com.dorneno.playerhd.utils_billingservices;

// Stand-in for a Play in-app billing purchase: the stand-in store completes none.
public class Purchase {
    String mSku;
    String mDeveloperPayload;

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }
}
