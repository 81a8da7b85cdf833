/*
 * Stops FloatingScreenService if ActivityManager lists it as running.
 */
package com.dorneno.playerhd.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

public class FloatingScreenServicesExtra {
    Context context;
    public FloatingScreenServicesExtra(Context context) {
        this.context=context;
    }
    public void stopifservicesrunning(){
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. A match is made by comparing its class
        // name with FloatingScreenService's.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (FloatingScreenService.class.getName().equals(service.service.getClassName())) {
                context.stopService(new Intent(context, FloatingScreenService.class));
            }
        }
    }
}
