/*
 * Decodes the upload service's status broadcasts and dispatches each one to one of four abstract
 * callbacks that subclasses implement. register listens for BROADCAST_ACTION on the given context
 * and is paired with unregister on that same context.
 */
package com.zenbefen.android.factory.fileupload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class FileUploadServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && FileUploadService.getActionBroadcast().equals(intent.getAction())) {
            // Missing extras default to 0 or null, and a status of 0 (STATUS_TASK_ADD) or any
            // unknown value matches no case and is dropped. The service's own broadcasts never set
            // INDEX or STATUS_SUCCESS, so onSuccess would get index 0.
            int status = intent.getIntExtra(FileUploadService.STATUS, 0);
            String error = intent.getStringExtra(FileUploadService.ERROR);
            UploadTask bean = (UploadTask) intent.getSerializableExtra(FileUploadService.DATA);
            int progress = intent.getIntExtra(FileUploadService.PROGRESS, 0);
            int index = intent.getIntExtra(FileUploadService.INDEX,0);
            switch (status) {
                case FileUploadService.STATUS_IN_PROGRESS:
                    onProgress(bean, progress);
                    break;
                case FileUploadService.STATUS_ERROR:
                    onError(bean, error);
                    break;
                case FileUploadService.STATUS_SUCCESS:
                    onSuccess(bean,index);
                    break;
                case FileUploadService.STATUS_COMPLETED:
                    onCompleted(bean);
                    break;
            }
        }
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(FileUploadService.getActionBroadcast());
        context.registerReceiver(this, filter);
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    public abstract void onProgress(UploadTask bean, int perent);

    public abstract void onSuccess(UploadTask bean, int curIndex);

    public abstract void onError(UploadTask bean, String error);

    public abstract void onCompleted(UploadTask bean);
}
