package com.zenbefen.android.factory.service;

/**
 * Texts and icon of the upload notification.
 */
public class UploadConfig {

    private int iconResourceID = android.R.drawable.stat_sys_upload;
    private String title = "文件上传";
    private String message = "正在上传";
    private String completed = "上传完成";
    private String error = "上传失败";
    private boolean autoClearOnSuccess = false;

    public int getIconResourceID() {
        return iconResourceID;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCompleted() {
        return completed;
    }

    public String getError() {
        return error;
    }

    /**
     * Whether the notification goes away once every file is uploaded.
     */
    public boolean isAutoClearOnSuccess() {
        return autoClearOnSuccess;
    }
}
