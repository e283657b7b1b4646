/*
 * Base receiver for the upload service's broadcasts: onReceive reads the STATUS, DATA, PROGRESS
 * and ERROR extras and calls the matching abstract method, which a subclass implements. Callers
 * pair register with unregister on the same context.
 */
package com.zenbefen.android.factory.fileupload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenbefen.android.factory.bean.SingleUploadTask;

/**
 * 监听上传服务返回
 */
public abstract class SingleFileUploadServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only intents with the service's action are handled; a missing STATUS extra reads as 0
        // and is dispatched as a start, and a missing PROGRESS reads as 0.
        if (null != intent && SingleFileUploadService.getActionBroadcast().equals(intent.getAction())) {
            int status = intent.getIntExtra(SingleFileUploadService.STATUS, 0);
            String error = intent.getStringExtra(SingleFileUploadService.ERROR);
            SingleUploadTask bundle = (SingleUploadTask) intent.getSerializableExtra(SingleFileUploadService.DATA);
            int progress = intent.getIntExtra(SingleFileUploadService.PROGRESS, 0);
            // Statuses with no case, such as STATUS_WAINTING, are dropped silently; DATA is null
            // for STATUS_COMPLETE.
            switch (status) {
                case SingleFileUploadService.STATUS_TASK_START:
                    onStart(bundle);
                    break;
                case SingleFileUploadService.STATUS_IN_PROGRESS:
                    onProgress(bundle, progress);
                    break;
                case SingleFileUploadService.STATUS_STOP:
                    onStop(bundle);
                    break;
                case SingleFileUploadService.STATUS_SUCCESS:
                    onSuccess(bundle);
                    break;
                case SingleFileUploadService.STATUS_ERROR:
                    onError(bundle, error);
                    break;
                case SingleFileUploadService.STATUS_DELETE:
                    onDelete(bundle);
                    break;
                case SingleFileUploadService.STATUS_COMPLETE:
                    onComplete();
                    break;
            }
        }
    }

    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SingleFileUploadService.getActionBroadcast());
        // unregister must use the same context, and Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        context.registerReceiver(this, intentFilter);
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    public abstract void onStart(SingleUploadTask bundle);

    public abstract void onProgress(SingleUploadTask bundle, int progress);

    public abstract void onStop(SingleUploadTask bundle);

    public abstract void onSuccess(SingleUploadTask bundle);

    public abstract void onError(SingleUploadTask bean, String error);

    public abstract void onDelete(SingleUploadTask bundle);

    /**
     * Called once the queue is empty after a success; no task is passed.
     */
    public abstract void onComplete();

}
