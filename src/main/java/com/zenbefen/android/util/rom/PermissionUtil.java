/*
 * Checks whether runtime permissions are granted and supplies arrays of Android permission names.
 * checkPermission is the only method that queries the system. checkPhone wraps it for
 * READ_PHONE_STATE, and the get*Permission methods only build arrays. IPermissionCallBack declares
 * granted and denied callbacks that nothing in this class invokes.
 */
package com.zenbefen.android.util.rom;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {
    public static boolean checkPermission(Context context, String[] permissions){
        boolean isHavePermission = true;
        // Below API 23 permissions are granted at install time, so the loop is skipped and the
        // result is true, even for a null array.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                // Returns false at the first permission that isn't granted; an empty array skips
                // the loop and yields true.
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    isHavePermission = false;
                    return isHavePermission;
                }
            }
        }
        return isHavePermission;
    }

    public static boolean checkPhone(Context context){
        String[] permission = {Manifest.permission.READ_PHONE_STATE};
        return checkPermission(context, permission);
    }

    /**
     * Each getter builds a new array, so a caller can change the one it gets without affecting
     * later calls.
     */
    public static String[] getCallPermission() {
        return new String[]{Manifest.permission.CALL_PHONE};
    }

    public static String[] getPhonePermission() {
        return new String[]{Manifest.permission.READ_PHONE_STATE};
    }

    /**
     * Unlike getLocationPermission, this adds READ_PHONE_STATE to the two location permissions.
     */
    public static String[] getWebLocationPermission() {
        return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    }

    public static String[] getSendSMSPermission() {
        return new String[]{Manifest.permission.SEND_SMS};
    }

    public static String[] getReceiveSMSPermission() {

        return new String[]{Manifest.permission.RECEIVE_SMS};
    }

    public static String[] getStoragePermission() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String[] getLocationPermission() {
        return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    }

    public static String[] getAudioPermission() {
        return new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String[] getCameraPermission() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String[] getCameraAudioPermission() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String[] getCalendarPermission() {
        return new String[]{Manifest.permission.READ_CALENDAR};
    }

    public static String[] getContactsPermission() {
        return new String[]{Manifest.permission.READ_CONTACTS};
    }

    public interface IPermissionCallBack {
        public void permissionsGranted();

        public void permissionsDenied();
    }
}
