package com.zenbefen.android.util.rom;

import android.content.Context;

import com.zenbefen.android.util.R;

/**
 * The request codes the screens ask permissions with, and the reason shown for each.
 */
public final class PermissionConstant {

    private static final int CAMERA = 0;
    private static final int AUDIO = 1;
    private static final int AUTHENTICATION_CAMERA = 9;
    private static final int CAMERA_AUDIO = 18;

    private PermissionConstant() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The camera requests share the camera text, the recording request has its own, and every
     * other request (the start screen's among them) gets the general text.
     */
    public static String getPermissionText(Context context, int requestCode) {
        switch (requestCode) {
            case AUDIO:
                return context.getString(R.string.permission_audio);
            case CAMERA:
            case AUTHENTICATION_CAMERA:
            case CAMERA_AUDIO:
                return context.getString(R.string.permission_camera_audio);
            default:
                return context.getString(R.string.permission_welcome);
        }
    }
}
