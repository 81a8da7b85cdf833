/*
 * Checks a list of runtime permissions, asks the system for the ones not yet granted, and
 * interprets the user's answer. checkAndRequestPermissions removes already-granted entries from
 * the caller's list and issues a single request under AppConstants.REQUEST_PERMISSION. The host
 * activity's result callback passes that code on to onActivityResult. On a denial,
 * onActivityResult finishes the activity; when no rationale should be shown, it also opens the
 * app's system settings page through customPermissionDialog.
 */
package com.dorneno.playerhd.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dorneno.playerhd.utils_project.AppConstants;

import java.util.List;

public class GPermission {
    public static boolean checkAndRequestPermissions(Activity activity, List<String> listPermissionsNeeded) {

        // The caller's list is changed in place. After a removal, i-- makes the element that
        // shifted into slot i get checked next; for example, with [A, B] both granted, A is
        // removed at i=0, i drops to -1, the loop moves back to 0, and B is checked and removed
        // too.
        for (int i = 0; i < listPermissionsNeeded.size(); i++) {
            if (ContextCompat.checkSelfPermission(activity, listPermissionsNeeded.get(i)) == PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.remove(i);
                i--;
            }
        }
        // The method returns true only when every permission was already granted; otherwise it
        // returns false while the request is still pending.
        if (listPermissionsNeeded.size() > 0) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), AppConstants.REQUEST_PERMISSION);
            return false;
        }
        return true;
    }
    public static boolean onActivityResult(final Activity activity, int requestCode, final String[] permissions, int[] grantResults){
        // If grantResults is empty, this starting value is never read and the method falls through
        // to return false.
        String tempPerState=AppConstants.ISNOTHING;
        switch (requestCode) {
            case AppConstants.REQUEST_PERMISSION:
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        // A grant keeps the loop going, but the first denial stops it, so ISTRUE
                        // survives only if every permission was granted. After a denial, a false
                        // rationale check usually means the user chose not to be asked again,
                        // which leads to the settings page.
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            tempPerState=AppConstants.ISTRUE;
                        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                            activity.finish();
                            tempPerState=AppConstants.ISFALSE;
                            break;
                        }else {
                            activity.finish();
                            tempPerState=AppConstants.ISNOTHING;
                            break;
                        }
                    }
                    if(tempPerState.endsWith(AppConstants.ISTRUE)){
                        return true;
                    }else if(tempPerState.endsWith(AppConstants.ISFALSE)){
                        customPermissionDialog(activity);
                        return false;
                    }else if(tempPerState.endsWith(AppConstants.ISNOTHING)){
                        return false;
                    }

                }
        }
        return false;
    }
    public static void customPermissionDialog(Activity activity){
        // The intent opens this package's details screen in system settings. Its result comes back
        // under the same REQUEST_PERMISSION code used for the permission dialog.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        activity.startActivityForResult(intent,AppConstants.REQUEST_PERMISSION);
    }
}
