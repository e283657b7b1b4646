/*
 * Concrete receiver for upload status broadcasts whose four callbacks are all empty, so it ignores
 * progress, success, error and completion events.
 */
package com.zenbefen.android.factory.fileupload;

public class FileUploadReceiver extends FileUploadServiceReceiver {

    @Override
    public void onProgress(UploadTask bundle, int percent) {
    }

    @Override
    public void onSuccess(UploadTask bundle, int index) {
    }

    @Override
    public void onError(UploadTask bundle, String error) {
    }

    @Override
    public void onCompleted(UploadTask bundle) {
    }
}
