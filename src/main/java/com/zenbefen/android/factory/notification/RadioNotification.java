/*
 * Posts one notification under a fixed id, so show, showSpot and repeated calls replace each
 * other, and remove clears it. Each call rebuilds it. On Android 8 and later it first makes sure
 * the low-importance channel exists, then it builds a PendingIntent to the app's launch activity
 * carrying mode and outLink. The application context serves the system services, labels and
 * intent; only the Builder takes the context passed in.
 */
package com.zenbefen.android.factory.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * The notification shown while audio (or a live stream playing in the background) is playing or
 * paused; tapping it brings the app back. state 0 is playing, 1 is paused.
 */
public class RadioNotification {

    /**
     * The one id shared by notify and remove.
     */
    private static final int NOTIFICATION_ID = 0x4a11;
    private static final String CHANNEL_ID = "radio_notification";

    private final Context mContext;
    private final NotificationManager mNotificationManager;

    public RadioNotification(Context context) {
        mContext = context.getApplicationContext();
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 音频播放：mode 为播放类型，outLink 为对应的页面。
     */
    public void show(Context context, int state, String mode, String outLink) {
        notify(context, state, mode, outLink);
    }

    /**
     * 直播后台播放
     */
    public void showSpot(Context context, int state, String mode, String outLink) {
        notify(context, state, mode, outLink);
    }

    public void remove() {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFICATION_ID);
        }
    }

    private void notify(Context context, int state, String mode, String outLink) {
        if (mNotificationManager == null) {
            return;
        }
        // Creating a channel that already exists with the same values does nothing, so doing it on
        // every update is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()),
                    NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(channel);
        }
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        // Falls back to an empty Intent rather than passing null on when the package has no launch
        // activity.
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra("mode", mode);
        intent.putExtra("outLink", outLink);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 and the same launch intent each time, so FLAG_UPDATE_CURRENT rewrites the
        // existing PendingIntent's extras with this call's mode and outLink.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        // Any state other than 0 shows the paused text, and only playing is ongoing, so a paused
        // notification can be swiped away.
        builder.setSmallIcon(mContext.getApplicationInfo().icon)
                .setContentTitle(mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()))
                .setContentText(state == 0 ? "正在播放" : "已暂停")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(state == 0)
                .setContentIntent(pendingIntent);
        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
