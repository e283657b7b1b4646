/*
 * Progress, success with a chunk number, coded error and completion callbacks for an UploadTask.
 */
package com.zenbefen.android.factory.fileupload;

public interface UploadCallback {
    void onProgress(UploadTask bundle, int progress);
    void onSucess(UploadTask bundle, int chunk);
    void onError(UploadTask bundle, int code, String error);
    void onComplete(UploadTask bundle);
}
