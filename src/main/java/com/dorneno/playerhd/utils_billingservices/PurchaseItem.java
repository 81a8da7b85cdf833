/*
 * Wraps IabHelper in-app billing for a single product that unlocks the mini screen. The expected
 * order is: construct it, call onCreate to start the asynchronous setup, call
 * purchaseMultiMiniScreen to open the purchase flow, and have the host activity forward its
 * results to onActivityResult. onDestroy releases the helper, after which every callback that
 * checks for a null helper returns early. A completed purchase of the matching product is saved
 * through PrefConstraint.setMiniScreen_Purchase.
 */
package com.dorneno.playerhd.utils_billingservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.dorneno.playerhd.R;
import com.dorneno.playerhd.utils_project.PrefConstraint;

public class PurchaseItem {
    Activity activity;
    IabHelper mHelper;
    /**
     * The product id sent to the purchase flow and compared against in mPurchaseFinishedListener.
     */
    static final String SKU_MULTI_MINISCREEN = "com.dorneno.playerhd";
    static final String TAG = "NeonPurchase";
    /**
     * The request code under which purchase results return; handleActivityResult uses it to
     * recognise them.
     */
    static final int RC_REQUEST = 10111;
    static final String payload = "ANY_PAYLOAD_STRING";
    PrefConstraint prefConstraint;
    Boolean isallowMiniScreen = false;
    String base64EncodedPublicKey ;
    public PurchaseItem(Activity activity){
        this.activity=activity;
        prefConstraint = new PrefConstraint(activity);
        // The billing key is read from a string resource and handed to IabHelper in onCreate.
        base64EncodedPublicKey = activity.getString(R.string.purchase_api_id);
    }
    public boolean onCreate() {
        // A one-element array is used so that the anonymous setup callback can write to this
        // local.
        final boolean[] issucess = {false};
        Log.d(TAG, "Creating IAB helper.");
        mHelper = new IabHelper(activity, base64EncodedPublicKey);
        mHelper.enableDebugLogging(false);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {

                if (!result.isSuccess()) {
                    issucess[0]=false;
                } else {
                    issucess[0]=true;
                    // mHelper becomes null if onDestroy ran before setup finished.
                    if (mHelper == null) return;
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                }
            }
        });
        return issucess[0];
    }

    public void purchaseMultiMiniScreen() {
        // The flow is launched on the UI thread, and any exception it throws is turned into a
        // short toast.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mHelper.launchPurchaseFlow(activity, SKU_MULTI_MINISCREEN, RC_REQUEST, mPurchaseFinishedListener, payload);
                } catch (Exception e) {
                    Toast.makeText(activity, "Error While Purchase", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (mHelper == null) return;
        }
    };

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (mHelper == null) return;
            // A failure or a failed payload check shows an alert dialog and returns before
            // anything is unlocked.
            if (result.isFailure()) {
                complain("Error purchasing: " + result);
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                return;
            }
            if (purchase.getSku().equals(SKU_MULTI_MINISCREEN)) {
                allowMiniScreen();
            }
        }
    };

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false means IabHelper did not recognise the request, so the host should handle
        // it itself.
        if (mHelper == null) return true;
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            return false;
        }
        return true;
    }

    boolean verifyDeveloperPayload(Purchase p) {
        p.getDeveloperPayload();
        return true;
    }

    /**
     * The flag is persisted so that other code reading PrefConstraint sees the unlock.
     */
    private void allowMiniScreen() {
            isallowMiniScreen = true;
            prefConstraint.setMiniScreen_Purchase(isallowMiniScreen);
    }

    public void onDestroy() {
        if (mHelper != null) {
            // Any exception from dispose is swallowed, and the field is then cleared so later
            // callbacks return early.
            try {
                mHelper.dispose();
            } catch (Exception e) {
            }
            mHelper = null;
        }
    }

    void complain(String message) {
        alert("Error: " + message);
    }

    void alert(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is built on the UI thread; the OK button has a null listener, so it
                // only dismisses the dialog.
                AlertDialog.Builder bld = new AlertDialog.Builder(activity);
                bld.setMessage(message);
                bld.setNeutralButton("OK", null);
                bld.create().show();
            }
        });
    }
}
