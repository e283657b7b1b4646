/*
 * Concrete receiver for single-file upload events whose seven callbacks (progress, success, stop,
 * start, delete, completion and error) are all empty, so it reacts to none of them.
 */
package com.zenbefen.android.factory.fileupload;

public class SingleFileUploadReceiver extends SingleFileUploadServiceReceiver {
    @Override
    public void onProgress(com.zenbefen.android.factory.bean.SingleUploadTask bean, int progress) {

    }

    @Override
    public void onSuccess(com.zenbefen.android.factory.bean.SingleUploadTask bean) {

    }

    @Override
    public void onStop(com.zenbefen.android.factory.bean.SingleUploadTask bean) {

    }

    @Override
    public void onStart(com.zenbefen.android.factory.bean.SingleUploadTask bean) {

    }

    @Override
    public void onDelete(com.zenbefen.android.factory.bean.SingleUploadTask bean) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(com.zenbefen.android.factory.bean.SingleUploadTask bean, String err) {

    }
}
