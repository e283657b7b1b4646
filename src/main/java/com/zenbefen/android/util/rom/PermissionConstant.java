package com.zenbefen.android.util.rom;

import android.content.Context;

/**
 * The request codes the screens ask permissions with, and the reason shown for each.
 */
public final class PermissionConstant {

    private static final int CAMERA = 0;
    private static final int AUDIO = 1;
    private static final int PHONE = 3;
    private static final int AUTHENTICATION_CAMERA = 9;
    private static final int WELCOME = 17;
    private static final int CAMERA_AUDIO = 18;

    private PermissionConstant() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getPermissionText(Context context, int requestCode) {
        switch (requestCode) {
            case CAMERA:
            case AUTHENTICATION_CAMERA:
                return "需要相机和存储权限，用于拍照和选择图片";
            case AUDIO:
                return "需要录音权限，用于录制语音";
            case PHONE:
                return "需要电话权限，用于识别设备";
            case WELCOME:
                return "需要存储和电话权限，才能正常使用应用";
            case CAMERA_AUDIO:
                return "需要相机和录音权限，用于拍摄视频";
            default:
                return "需要相关权限，才能使用此功能";
        }
    }
}
