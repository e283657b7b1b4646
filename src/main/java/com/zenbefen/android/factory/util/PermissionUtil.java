package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

/**
 * The app's permission checks (com.zenbefen.android.util.rom.PermissionUtil) with the shortcuts
 * the web bridges and the audio service use.
 */
public class PermissionUtil extends com.zenbefen.android.util.rom.PermissionUtil {

    /**
     * Whether recording is allowed.
     */
    public static boolean Audio(Context context) {
        return checkPermission(context, getAudioPermission());
    }

    /**
     * Asks for the recording permission; the answer comes to the activity's
     * onRequestPermissionsResult with requestCode.
     */
    public static void AudioPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, getAudioPermission(), requestCode);
    }

    /**
     * Whether the phone state may be read (to pause playback during a call).
     */
    public static boolean Phone(Context context) {
        return checkPhone(context);
    }

    /**
     * Calls the number when calling is allowed; otherwise asks for the permission first.
     */
    public static void Call(Activity activity, String tel, int requestCode) {
        if (checkPermission(activity, getCallPermission())) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            ActivityCompat.requestPermissions(activity, getCallPermission(), requestCode);
        }
    }
}
