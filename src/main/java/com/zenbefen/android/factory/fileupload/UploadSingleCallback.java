/*
 * Progress, success and error reports from SingleM2OFileUpload, implemented inside
 * SingleFileUploadService.uploadFile.
 */
package com.zenbefen.android.factory.fileupload;

import com.zenbefen.android.factory.bean.SingleUploadTask;

public interface UploadSingleCallback {
    void onProgress(SingleUploadTask bundle, int progress);
    void onSucess(SingleUploadTask bundle);
    void onError(SingleUploadTask bundle, String error);
}
