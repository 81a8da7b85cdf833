package com.dorneno.playerhd.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.List;

public class GPermission {
    public static boolean checkAndRequestPermissions(Activity activity, List<String> listPermissionsNeeded) {

        for (int i = 0; i < listPermissionsNeeded.size(); i++) {
            if (ContextCompat.checkSelfPermission(activity, listPermissionsNeeded.get(i)) == PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.remove(i);
                i--;
            }
        }
        if (listPermissionsNeeded.size() > 0) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1001);
            return false;
        }
        return true;
    }
    public static boolean onActivityResult(final Activity activity, int requestCode, final String[] permissions, int[] grantResults){
        String tempPerState="2";
        switch (requestCode) {
            case 1001:
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            tempPerState="1";
                        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                            activity.finish();
                            tempPerState="0";
                            break;
                        }else {
                            activity.finish();
                            tempPerState="2";
                            break;
                        }
                    }
                    if(tempPerState.endsWith("1")){
                        return true;
                    }else if(tempPerState.endsWith("0")){
                        customPermissionDialog(activity);
                        return false;
                    }else if(tempPerState.endsWith("2")){
                        return false;
                    }

                }
        }
        return false;
    }
    public static void customPermissionDialog(Activity activity){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        activity.startActivityForResult(intent,1001);
    }
}
