/*
 * Wraps one private preferences file to store and read whether the mini screen purchase was made,
 * defaulting to false when never set.
 */
package com.dorneno.playerhd.utils_project;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefConstraint {
    SharedPreferences.Editor editor;
    SharedPreferences prfs;
    Context context;

    public PrefConstraint(Context context) {
        this.context = context;
        prfs = context.getSharedPreferences(AppConstants.PREF_DATABASE, Context.MODE_PRIVATE);
        editor = prfs.edit();
    }

    public void setMiniScreen_Purchase(boolean ispurchased) {
        editor.putBoolean(AppConstants.ISPURCHASED, ispurchased);
        // commit writes synchronously, using the single editor created in the constructor.
        editor.commit();
    }

    public boolean getMiniScreen_Purchase() {
        return prfs.getBoolean(AppConstants.ISPURCHASED, false);
    }
}
