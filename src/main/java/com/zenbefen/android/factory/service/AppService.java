package com.zenbefen.android.factory.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's keep-alive service below Android 8.0: it keeps the process in service state and
 * queues the same background work as AppJobIntentService (job 1001), which is used directly from
 * 8.0 on.
 */
public class AppService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppJobIntentService.enqueueWork(this, new Intent(), 1001);
        return START_STICKY;
    }
}
