/*
 * Runs queued uploads of a task's files to the app's own server as an Android started service, one
 * task at a time. Callers use startM2OUpload to send a task in an intent. onStartCommand appends
 * it to the static taskListM2O queue and, when it is the only entry, shows a foreground
 * notification and calls uploadFile2M2O. That method hands the head task to M2OFileUpload and
 * relays its progress, errors and completion through the notification and through package-scoped
 * broadcasts on BROADCAST_ACTION. On completion it drops the head and starts the next task.
 * stopService sends a stop action that clears the queue, cancels the head task's requests by its
 * id and removes the notification.
 */
package com.zenbefen.android.factory.fileupload;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.service.UploadConfig;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class FileUploadService extends Service {

    private static final String SERVICE_NAME = FileUploadService.class.getName();

    private static final String ACTION_UPLOAD = "com.zenbefen.android.factory.upload";

    /**
     * Intent action of the stop request, matched against the incoming action in onStartCommand.
     */
    private static final String stopService = "stopService";

    /**
     * TYPE:上传到自己的服务器
     */
    private static final String M2O_UPLOAD_TYPE = "M2O_UPLOAD_TYPE";

    /**
     * TYPE:上传到阿里云
     */
    private static final String ALIYUN_UPLOAD_TYPE = "ALIYUN_UPLOAD_TYPE";

    /**
     * Created only when isWakeLock is true; otherwise it stays null and is never touched.
     */
    private PowerManager.WakeLock wakeLock;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notification;
    private UploadConfig notificationConfig;
    public static List<UploadTask> taskList;
    /**
     * The head entry is the task currently uploading, and the entries after it wait until the
     * head's onComplete removes it; the list is public and static, so other code sees the live
     * queue.
     */
    public static List<UploadTask> taskListM2O;//上传到自己服务器的队列

    /**
     * One id is shared by the foreground notification and every later update, so each update
     * replaces the one before it.
     */
    private static final int UPLOAD_NOTIFICATION_ID = 1111;

    public static final String TASK_NUM = "";

    private static final String TAG = "uploadFile";
    protected static final String UPLOADTASK = "uploadtask";
    public static final String DATA = "data";
    public static final String PROGRESS = "progress";
    public static final String INDEX = "index";
    public static final String ERROR = "error";
    public static final String STATUS = "status";
    public static final String BROADCAST_ACTION = "com.zenbefen.android.factory.upload.broadcast";
    /**
     * Values of the STATUS extra; a receiver reads a missing STATUS as 0, which is the same value
     * as STATUS_TASK_ADD.
     */
    public static final int STATUS_IN_PROGRESS = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_SUCCESS = 3;
    public static final int STATUS_COMPLETED = 4;
    public static final int STATUS_TASK_ADD = 0;

    public static String getM2OUpload() {
        return M2O_UPLOAD_TYPE;
    }

    public static String getActionBroadcast() {
        return BROADCAST_ACTION;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notificationConfig = new UploadConfig();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new NotificationCompat.Builder(this);
        // Both queues are replaced with new lists each time the service is created, so entries
        // from an earlier instance do not carry over.
        taskList = new ArrayList<>();
        taskListM2O = new ArrayList<>();
        if (isWakeLock) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        }

    }

    /**
     * False as declared and never assigned in this class, so no wake lock is created, acquired or
     * released.
     */
    private static boolean isWakeLock = false;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs before every start request, including a new task joining a running queue, and
        // resets the builder while cancelling the current notification.
        removeNotification();
        if (intent != null) {
            String action = intent.getAction();
            // Only the head task's id is used for cancelling, because only the head has an upload
            // running; the waiting tasks are simply dropped by clear().
            if (action.equals(stopService)) {//停止服务
                if (taskListM2O != null && taskListM2O.size() > 0) {
                    UploadTask task = taskListM2O.get(0);
                    taskListM2O.clear();
                    String mTag = task.getTaskid();
                    if (!TextUtils.isEmpty(mTag))
                        M2OFileUpload.stopM2OUpload(mTag);
                }
                updateNotificationCancel();

            } else if (getM2OUpload().equals(action)) {//上传到自己的服务器
                final UploadTask bean = (UploadTask) intent.getSerializableExtra(UPLOADTASK);
                if (isWakeLock) {
                    wakeLock.acquire();
                }
                try {
                    taskListM2O.add(bean);
                    // A size of 1 means no upload was running, so this request starts the chain;
                    // otherwise the running chain reaches the new task later. Example: tasks A
                    // then B give sizes 1 and 2, so only A's request starts uploading.
                    if (taskListM2O.size() == 1) {
                        createNotification();
                        uploadFile2M2O();
                    }
                } catch (Exception e) {
                    // An exception while queueing or starting is broadcast as an error with index
                    // -1 and the ERROR key text as its message.
                    broadcastError(bean, -1, ERROR);
                } finally {
                    if (isWakeLock) {
                        wakeLock.release();
                    }
                }

            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    //把自己干掉
    public static void stopService(Context mContext) {
        // The passed context only names the component; the application instance starts the
        // service, and setPackage keeps the intent inside the app package.
        Intent intent = new Intent(mContext, FileUploadService.class);
        intent.setAction(stopService);
        intent.setPackage(Variable.PACKAGE_NAME);
        BaseApplication.getInstance().startService(intent);
    }


    /**
     * 设置任务队列
     *
     * @param task
     */
    public static void startM2OUpload(Context mContext, UploadTask task) {
        // With no network the task is not queued at all, and the user sees only a toast.
        if (Util.isConnected()) {
            Intent intent = new Intent(mContext, FileUploadService.class);
            intent.setAction(getM2OUpload());
            intent.setPackage(Variable.PACKAGE_NAME);
            intent.putExtra(UPLOADTASK, task);
            BaseApplication.getInstance().startService(intent);
        } else {
            CustomToast.showToast(mContext, "网络异常,请稍后再试");
        }
    }

    /**
     * 上传到自己的服务器
     */
    private void uploadFile2M2O() {
        // Empty files list: no upload is started; the task is reported completed, removed from the
        // head and the next task is started.
        if (taskListM2O.size() > 0) {
            // The head is read without being removed; it leaves the queue only once its upload
            // completes.
            UploadTask bean = taskListM2O.get(0);
            List<String> files = bean.getImgList();
            if (files != null && files.size() > 0) {
                M2OFileUpload.upLoadFile(getApplicationContext(), "", bean,
                        new UploadCallback() {
                            @Override
                            public void onProgress(UploadTask bean, int progress) {
                                broadcastProgress(bean, progress);
                            }

                            @Override
                            public void onSucess(UploadTask bean, int curIndex) {
                            }

                            @Override
                            public void onError(UploadTask bean, int curIndex, String error) {
                                // Errors are broadcast but do not remove the task or start the
                                // next one, because only onComplete advances the queue.
                                broadcastError(bean, curIndex, error);
                            }

                            @Override
                            public void onComplete(UploadTask bean) {
                                broadcastCompleted(bean);
                                // The size check covers a queue that a stop request cleared while
                                // the last file was finishing.
                                if (taskListM2O.size() > 0) {
                                    taskListM2O.remove(0);
                                    if (taskListM2O.size() > 0) {
                                        uploadFile2M2O();
                                    }
                                }
                            }
                        });

            } else {
                broadcastCompleted(bean);
                taskListM2O.remove(0);
                if (taskListM2O.size() > 0) {
                    uploadFile2M2O();
                }
            }
        }
    }


    /**
     * 添加任务
     */
    private void broadcastTaskAdd() {
    }

    /**
     * Each progress value both redraws the notification bar and is broadcast with
     * STATUS_IN_PROGRESS, the task and the percentage.
     */
    private void broadcastProgress(UploadTask task, int progress) {
        updateNotificationProgress(progress);
        Intent intent = new Intent(getActionBroadcast());
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.putExtra(STATUS, STATUS_IN_PROGRESS);
        intent.putExtra(DATA, task);
        intent.putExtra(PROGRESS, progress);
        sendBroadcast(intent);
    }

    /**
     * 全部完成
     */
    private void broadcastCompleted(UploadTask task) {
        // Called once per task when its file list is exhausted, and it also takes the service out
        // of the foreground.
        updateNotificationCompleted();
        Intent intent = new Intent(getActionBroadcast());
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.putExtra(STATUS, STATUS_COMPLETED);
        intent.putExtra(DATA, task);
        sendBroadcast(intent);
    }

    private void broadcastError(UploadTask task, int errorIndex, String error) {
        // The notification switches to the error text before the broadcast goes out carrying the
        // task, STATUS_ERROR and the message.
        updateNotificationError();
        Intent intent = new Intent(getActionBroadcast());
        intent.setAction(getActionBroadcast());
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.putExtra(DATA, task);
        intent.putExtra(STATUS, STATUS_ERROR);
        intent.putExtra(ERROR, error);
        sendBroadcast(intent);
    }

    private void createNotification() {
        // Builds the notification from UploadConfig and promotes the service to the foreground
        // with it; this happens only when a queue starts from empty.
        notification.setContentTitle(notificationConfig.getTitle())
                .setContentText(notificationConfig.getMessage())
                .setAutoCancel(true)
                .setSmallIcon(notificationConfig.getIconResourceID())
                .setOngoing(false);

        startForeground(UPLOAD_NOTIFICATION_ID, notification.build());
    }

    private void removeNotification() {

        if (notificationManager != null) {
            // A fresh builder drops the progress bar and texts left from the previous run.
            notification = new NotificationCompat.Builder(this);
            try {
                notificationManager.cancel(FileUploadService.UPLOAD_NOTIFICATION_ID);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateNotificationProgress(int progress) {
        // Progress is a percentage of a bar fixed at 100. At 100 the notification is cancelled and
        // then posted again with a full bar.
        notification.setContentTitle(notificationConfig.getTitle())
                .setSmallIcon(notificationConfig.getIconResourceID())
                .setProgress(100, progress, false)
                .setOngoing(false)
                .setAutoCancel(true);
        if (progress == 100) {
            notificationManager.cancel(UPLOAD_NOTIFICATION_ID);
        }
        notificationManager.notify(UPLOAD_NOTIFICATION_ID, notification.build());
    }

    //更新通知


    private void updateNotificationCompleted() {
        // The notification is removed on leaving the foreground only when the config asks to clear
        // it on success. Either way the completed text is then posted under the same id, and
        // setProgress(0, 0, false) hides the bar.
        stopForeground(notificationConfig.isAutoClearOnSuccess());
        notification.setContentTitle(notificationConfig.getTitle())
                .setAutoCancel(true)
                .setContentText(notificationConfig.getCompleted())
                .setSmallIcon(notificationConfig.getIconResourceID())
                .setProgress(0, 0, false)
                .setOngoing(false);

        notificationManager.notify(UPLOAD_NOTIFICATION_ID, notification.build());
    }

    private void updateNotificationError() {
        // stopForeground(false) keeps the notification, which is then set to the error text and
        // cancelled right after it is posted.
        stopForeground(false);
        notification.setContentTitle(notificationConfig.getTitle())
                .setContentText(notificationConfig.getError())
                .setAutoCancel(true)
                .setSmallIcon(notificationConfig.getIconResourceID())
                .setProgress(0, 0, false)
                .setOngoing(false);
        notificationManager.notify(UPLOAD_NOTIFICATION_ID, notification.build());
        notificationManager.cancel(UPLOAD_NOTIFICATION_ID);
    }

    /**
     * Used by the stop request to remove the notification and leave the foreground.
     */
    private void updateNotificationCancel() {
        notificationManager.cancel(UPLOAD_NOTIFICATION_ID);
        stopForeground(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static queues, so code that still holds them sees them empty.
        taskList.clear();
        taskListM2O.clear();
        if (notificationManager != null) {
            // cancelAll removes every notification this app has posted, not only the upload one.
            notificationManager.cancelAll();
        }
        stopForeground(true);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, so it is driven only through
        // startService intents.
        return null;
    }
}
