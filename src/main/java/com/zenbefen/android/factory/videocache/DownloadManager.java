/*
 * Keeps a queue of video cache downloads, each an HLS playlist followed by its segments fetched
 * one request at a time, and mirrors their state into the database, a progress notification and
 * DataChanger listeners. Four lists hold the shared state: finished tasks, unfinished tasks,
 * running tasks in listInQueue capped by maxDownloadThread, and waiting tasks in listInWait.
 * addNewDownload and resumeDownload either start a task through download or park it as WAITING.
 * download then chains itself from each success callback, and ManagerCallBack updates progress
 * and, when a task ends or fails, frees its slot and starts the oldest waiting task. stopDownload,
 * removeDownload and backupDownloadInfoList cancel requests and persist state.
 */
package com.zenbefen.android.factory.videocache;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.download.R;
import com.zenbefen.android.factory.videocache.util.VideoCacheDialog;
import com.zenbefen.android.factory.videocache.util.VideoCacheSharedPreferenceService;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.HGLImageLoader;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

/**
 * The constructor is package-private, so instances are created from inside this package with a
 * FinalDb and the application context.
 */
public class DownloadManager {

    /**
     * Application context used for toasts, preferences, notifications and the image loader; the
     * dialog in checkNetState is built with the caller's context instead.
     */
    private Context mContext;
    /**
     * Tasks whose state is SUCCESS; refreshDownloadFinishList rebuilds it from the database, while
     * ManagerCallBack.onSuccess appends to its end.
     */
    private List<DownloadInfo> downloadFinishList = new ArrayList<DownloadInfo>();
    /**
     * Every task not yet finished, whether running, waiting, stopped or failed; the index-based
     * getters and the resume and stop overloads taking an index read from this list.
     */
    private List<DownloadInfo> downloadingInfos = new ArrayList<DownloadInfo>();
    /**
     * Tasks holding one of the maxDownloadThread slots; its size is compared with the cap before
     * any task may start.
     */
    private List<DownloadInfo> listInQueue = new ArrayList<DownloadInfo>();
    /**
     * Tasks waiting for a slot, served first in, first out from index 0; addList keeps duplicates
     * out by equals.
     */
    private List<DownloadInfo> listInWait = new ArrayList<DownloadInfo>();
    /**
     * Cap on running tasks and the thread pool size given to each new HttpUtils; the setter only
     * changes the number and does not start or stop anything by itself.
     */
    private int maxDownloadThread = 1;
    private DownloadDBHelper mDownloadDbHelper;
    private NotificationManager mNotificationManager;
    /**
     * Created from the first task that is resumed or added; while it is null,
     * showCustomProgressNotify shows nothing.
     */
    private NotificationCompat.Builder mBuilder;
    /**
     * A tip value of 1 means the user ticked the remember box, and the state key then holds the
     * stored answer, 1 to download off wifi and 0 not to.
     */
    private static final String VIDEO_CACHE_NET_TIP = "video_cache_net_tip";
    private static final String VIDEO_CACHE_NET_STATE = "video_cache_net_state";

    /**
     * Receives the answer of checkNetState: true starts the task now, false parks it as waiting.
     */
    interface DownloadCallBack {
        void dialogCallBack(boolean flag);
    }

    /**
     * Rebuilds the lists from stored records. Records that were LOADING or WAITING are resumed,
     * but only on wifi, because they are passed with autoDownload true. CANCELLED records are
     * stopped.
     */
    @SuppressWarnings("unchecked")
    DownloadManager(FinalDb fdb, Context appContext) {
        mContext = appContext;
        mDownloadDbHelper = DownloadDBHelper.getInstance(fdb, mContext);
        downloadFinishList = new ArrayList<DownloadInfo>();
        downloadingInfos = new ArrayList<DownloadInfo>();

        // The loop sorts every returned record by state, so records that are not SUCCESS end up in
        // downloadingInfos.
        List<DownloadInfo> downloadInfoList = DownloadDBHelper.getInstance(fdb, mContext).getListOfDownloadFinish();
        if (downloadInfoList != null) {
            for (DownloadInfo downloadInfo : downloadInfoList) {

                // A record read back from the database may carry only the integer state, so the
                // enum is rebuilt from state_int when the object field is null.
                HttpHandler.State state = downloadInfo.getState();
                if (state == null) {
                    state = HttpHandler.State.valueOf(downloadInfo.getState_int());
                }
                if (state == HttpHandler.State.SUCCESS) {
                    downloadFinishList.add(downloadInfo);
                } else {
                    // Stopped and failed records land here too, so they appear in the unfinished
                    // list and can be resumed by index.
                    downloadingInfos.add(downloadInfo);
                    if (state == HttpHandler.State.LOADING || state == HttpHandler.State.WAITING) {
                        resumeDownload(downloadInfo, new DownloadRequestCallBack(), true);
                        // The builder is made only once, from the first resumed record; its
                        // settings are the same for every record.
                        if (mBuilder == null) {
                            mBuilder = createNotificationBuilder(downloadInfo);
                        }
                    } else if (state == HttpHandler.State.CANCELLED) {
                        // A freshly loaded record holds no slot, so stopDownload only takes it off
                        // the wait list and cancels a handler if it carries one.
                        stopDownload(downloadInfo);
                    }
                }
            }
        }
        // Every notify and cancel call needs this manager, so it is fetched once at the end of
        // construction.
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) mContext
                    .getSystemService(mContext.NOTIFICATION_SERVICE);
        }
    }

    @SuppressWarnings("unchecked")
    public void refreshDownloadFinishList() {
        // A new list object replaces the old one, so a reference handed out earlier by
        // getDownloadFinishList keeps the old contents.
        downloadFinishList = new ArrayList<DownloadInfo>();

        List<DownloadInfo> downloadInfoList = mDownloadDbHelper.getListOfDownloadFinish();
        if (downloadInfoList != null) {
            for (DownloadInfo downloadInfo : downloadInfoList) {
                HttpHandler.State state = downloadInfo.getState();
                if (state == null) {
                    state = HttpHandler.State.valueOf(downloadInfo.getState_int());
                }
                if (state == HttpHandler.State.SUCCESS) {
                    // Inserting at index 0 reverses the returned order: records A, B, C become C,
                    // B, A.
                    downloadFinishList.add(0, downloadInfo);
                }
            }
        }
    }

    public int getDownloadFinishInfosCount() {
        return downloadFinishList.size();
    }

    public DownloadInfo getDownloadFinishInfos(int index) {
        return downloadFinishList.get(index);
    }

    public int getDownloadingInfosCount() {
        return downloadingInfos.size();
    }

    /**
     * The index is into downloadingInfos; an out-of-range index throws IndexOutOfBoundsException
     * from ArrayList.
     */
    public DownloadInfo getDownloadingInfos(int index) {
        return downloadingInfos.get(index);
    }

    /**
     * downloadingInfos takes the task as given and the toast is shown before any check; only
     * listInWait goes through the equals check in addList.
     */
    @SuppressWarnings("unchecked")
    public synchronized void addNewDownload(final Context context, final DownloadInfo downloadInfo, final DownloadRequestCallBack<File> callback) {
        // This HttpUtils is captured by the callback below and reused by every later segment
        // request of the task.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configRequestThreadPoolSize(maxDownloadThread);
        downloadingInfos.add(downloadInfo);
        Toast.makeText(mContext, VideoCacheUtil.getString(mContext, R.string.add_my_download_file), Toast.LENGTH_SHORT).show();
        // When every slot is taken, the task is saved as WAITING without asking about the network;
        // the wifi question comes only when a slot is free.
        if (listInQueue.size() >= maxDownloadThread) {
            addList(listInWait, downloadInfo);
            downloadInfo.setState(HttpHandler.State.WAITING);
            DownloadDBHelper.save(downloadInfo);
        } else {
            // The callback may run at once, when wifi is on or an answer is stored, or later from
            // a dialog click; either way the slot check was made here, before the answer arrives.
            checkNetState(context, new DownloadCallBack() {
                @Override
                public void dialogCallBack(boolean isGoOn) {
                    if (isGoOn) {
                        listInQueue.add(downloadInfo);
                        download(httpUtils, downloadInfo.getDownloadUrl(), callback, downloadInfo);
                    } else {
                        // Declining parks the task in listInWait, where the next freed slot starts
                        // it directly through download, with no further network check.
                        addList(listInWait, downloadInfo);
                        downloadInfo.setState(HttpHandler.State.WAITING);
                        DownloadDBHelper.save(downloadInfo);
                    }
                }
            });
        }
        // Made once, on the first added task, if the constructor did not already make it.
        if (mBuilder == null) {
            mBuilder = createNotificationBuilder(downloadInfo);
        }
    }

    /***
     * 检测网络状态
     */
    private void checkNetState(Context context, final DownloadCallBack listener) {
        // Wifi always means yes. Off wifi, a remembered answer is used if one is stored; otherwise
        // a dialog asks, and each button dismisses it, stores the answer when the radio button is
        // checked, and calls the listener.
        if (VideoCacheUtil.isWifiActive(context)) {
            listener.dialogCallBack(true);
        } else {
            final VideoCacheSharedPreferenceService mSharedPreferenceService = VideoCacheSharedPreferenceService.getInstance(mContext);
            int tip = mSharedPreferenceService.get(VIDEO_CACHE_NET_TIP, 0);
            if (tip == 1) {
                // Stored state 1 maps to true; anything else, including the default 0, maps to
                // false.
                int isGoOn = mSharedPreferenceService.get(VIDEO_CACHE_NET_STATE, 0);
                listener.dialogCallBack(isGoOn == 1 ? true : false);
            } else {
                // The dialog view is inflated with the caller's context rather than mContext.
                View contentView = LayoutInflater.from(context).inflate(R.layout.cache_dialog_layout, null);
                final VideoCacheDialog dialog = new VideoCacheDialog(context, contentView);
                final RadioButton childView = (RadioButton) contentView.findViewById(R.id.radio_btn);
                TextView cancle = (TextView) contentView.findViewById(R.id.cancle_label);
                TextView ok = (TextView) contentView.findViewById(R.id.ok_label);
                cancle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        VideoCacheDialog.dissmissDialog(dialog.getDialog());
                        // The answer is remembered only when the radio button is checked; if it is
                        // left unchecked, the dialog appears again on the next check off wifi.
                        if (childView.isChecked()) {
                            mSharedPreferenceService.put(VIDEO_CACHE_NET_TIP, 1);
                            mSharedPreferenceService.put(VIDEO_CACHE_NET_STATE, 0);
                        }
                        if (listener != null) {
                            listener.dialogCallBack(false);
                        }
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        VideoCacheDialog.dissmissDialog(dialog.getDialog());
                        // Ticking the box here stores consent, so later checks off wifi pass
                        // without showing the dialog.
                        if (childView.isChecked()) {
                            mSharedPreferenceService.put(VIDEO_CACHE_NET_TIP, 1);
                            mSharedPreferenceService.put(VIDEO_CACHE_NET_STATE, 1);
                        }
                        if (listener != null) {
                            listener.dialogCallBack(true);
                        }
                    }
                });
                dialog.showOfView();
            }
        }
    }

    /**
     * Returns true when no element equals the task, using DownloadInfo.equals, so the result
     * follows that class's notion of equality; an empty list always gives true.
     */
    private boolean isAddList(List<DownloadInfo> list, DownloadInfo downloadInfo) {
        Iterator<DownloadInfo> it = list.iterator();
        boolean isCanAdd = true;
        while (it.hasNext()) {
            DownloadInfo info = it.next();
            if (info.equals(downloadInfo)) {
                isCanAdd = false;
                break;
            }
        }
        return isCanAdd;
    }

    /**
     * Adds only when absent and returns false for a duplicate; the callers here ignore the result.
     */
    private boolean addList(List<DownloadInfo> list, DownloadInfo downloadInfo) {
        return isAddList(list, downloadInfo) ? list.add(downloadInfo) : false;
    }

    /**
     * Starts one request for the task's current step: the playlist when finishNum is 0, otherwise
     * segment finishNum. Files go to fileSavePath plus m3u8File.m3u8, or plus the number and .ts,
     * with no separator added, so fileSavePath needs its own trailing separator. For example,
     * finishNum 3 writes fileSavePath + 3.ts from list entry 2.
     */
    public void download(final HttpUtils httpUtils, String url, RequestCallBack<File> callback, DownloadInfo downloadInfo) {
        // the segment to fetch; the emptiness check below still applies to the url passed in
        String targetUrl = url;
        String fileTarget = downloadInfo.getFileSavePath();
        if (downloadInfo.getFinishNum() == 0) {
            fileTarget += "m3u8File.m3u8";
        } else {
            fileTarget += downloadInfo.getFinishNum() + ".ts";
        }
        // When the segment list is loaded, the URL is taken from the list at index finishNum minus
        // 1. Once finishNum passes the list size, nothing is fetched and the task stays in listInQueue.
        if (downloadInfo.getFinishNum() > 0) {
            if (downloadInfo.getVideoList() != null && downloadInfo.getVideoList().size() > 0) {
                if (downloadInfo.getFinishNum() > downloadInfo.getVideoList().size()) {
                    return;
                }
                targetUrl = downloadInfo.getVideoList().get(downloadInfo.getFinishNum() - 1);
            } else {
                // Without a loaded list, for example after a restart, the list is parsed again
                // from the saved playlist. In this branch the URL is taken at index finishNum
                // minus 1. If no playlist file is on disk, finishNum is reset to 0 and the
                // playlist is fetched again into its own file.
                File file = new File(downloadInfo.getFileSavePath() + "m3u8File.m3u8");
                if (file.exists() && file.length() > 0) {
                    downloadInfo.setVideoList(VideoCacheUtil.parseStringFromFile(file));
                    targetUrl = (String) downloadInfo.getVideoList().get(downloadInfo.getFinishNum() - 1);
                } else {
                    downloadInfo.setFinishNum(0);
                    fileTarget = downloadInfo.getFileSavePath() + "m3u8File.m3u8";
                }
            }
        }
        if (!TextUtils.isEmpty(url)) {
            // The state becomes LOADING before the request is queued, and the task is saved with
            // its handler once download returns it.
            downloadInfo.setState(HttpHandler.State.LOADING);
            downloadInfo.setHasExist(1);
            // Each step gets a new ManagerCallBack holding the segment list as it stands at this
            // call, which onLoading uses to split progress across segments.
            HttpHandler<File> handler = httpUtils.download(targetUrl, fileTarget,
                    downloadInfo.isAutoResume(), downloadInfo.isAutoRename(), new ManagerCallBack(downloadInfo, callback, downloadInfo.getVideoList()) {
                        // This override replaces ManagerCallBack.onSuccess for every step; the
                        // base version, which marks the task finished, runs only through super
                        // after the last segment.
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            File t = responseInfo.result;
                            int num = downloadInfo.getFinishNum();
                            // A playlist that downloads empty, or that parses to no entries, is
                            // reported as a failure, which frees the slot.
                            if (num == 0) {
                                if (t != null && t.length() > 0) {
                                    // For the playlist step, num goes from 0 to 1 and list entry 0
                                    // is fetched as segment 1, so entry i is saved as file i + 1.
                                    num += 1;
                                    downloadInfo.setVideoList(VideoCacheUtil.parseStringFromFile(t));
                                    if (downloadInfo.getVideoList() != null && downloadInfo.getVideoList().size() > 0) {
                                        downloadInfo.setFinishNum(num);
                                        download(httpUtils, downloadInfo.getVideoList().get(0), callback, downloadInfo);
                                        return;
                                    }
                                }
                                onFailure(new HttpException(0, "empty playlist"), "empty playlist");
                                // FAILURE is set after onFailure has run, so the saved record ends
                                // as FAILURE whatever state onFailure copied from the handler.
                                downloadInfo.setState(HttpHandler.State.FAILURE);
                                mDownloadDbHelper.saveOrUpdate(downloadInfo);
                            } else {
                                VideoCacheUtil.modifyM3u8File(downloadInfo.getFileSavePath() + "m3u8File.m3u8", downloadInfo.getVideoList().get(num - 1), "http://localhost:12345/" + num + ".ts");
                                // The chain goes on while num is below the list size. Reaching that
                                // bound counts as complete, runs the finishing callbacks, frees
                                // the slot, and starts the oldest waiting task.
                                if (num < downloadInfo.getVideoList().size()) {
                                    // With 4 segments, for example, success of segment 2 sets
                                    // finishNum to 3 and fetches list entry 2.
                                    num += 1;
                                    downloadInfo.setFinishNum(num);
                                    download(httpUtils, downloadInfo.getVideoList().get(num - 1), callback, downloadInfo);
                                } else {
                                    // ManagerCallBack.onSuccess sets progress to 100, moves the
                                    // task to the finished list when it has a handler, saves it
                                    // and calls the caller's callback.
                                    super.onSuccess(responseInfo);

                                    listInQueue.remove(downloadInfo);
                                    if (!listInWait.isEmpty()) {
                                        DownloadInfo newTask = listInWait.get(0);
                                        listInQueue.add(newTask);
                                        listInWait.remove(newTask);
                                        // The next task reuses this task's HttpUtils and the
                                        // caller's callback.
                                        download(httpUtils, newTask.getDownloadUrl(), callback, newTask);
                                    }
                                }
                            }
                        }
                    });
            // The handler is kept on the task so that stop, remove and the callbacks can cancel it
            // or read its state.
            downloadInfo.setHandler(handler);
            DownloadDBHelper.save(downloadInfo);
        }
    }

    /**
     * @category 建立Builder 进行通知栏管理
     * @param downloadInfo
     * @return Builder
     */
    private NotificationCompat.Builder createNotificationBuilder(DownloadInfo downloadInfo) {
        // The builder carries only settings shared by all tasks; per-task content is set later
        // through RemoteViews in setCustomProgressNotifyData.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        builder.setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setContentIntent(getPendingIntent())
                .setSmallIcon(DownloadService.applogo);
        return builder;
    }

    private PendingIntent getPendingIntent() {
        Intent intent = new Intent();
        // Tapping the notification opens the activity that handles the action made of the package
        // name plus .videocache; the request code and flags are 0.
        intent.setAction(mContext.getPackageName() + ".videocache");
        return PendingIntent.getActivity(mContext, 0, intent, 0);
    }

    /**
     * The index is into downloadingInfos, the unfinished list.
     */
    public void resumeDownload(int index, RequestCallBack<File> callback, boolean autoDownload) {
        DownloadInfo downloadInfo = downloadingInfos.get(index);
        resumeDownload(downloadInfo, callback, autoDownload);
    }

    /**
     * This method only starts the task if a slot is free. A task resumed with autoDownload while
     * off wifi does not take the slot and does not run. When no slot is free, the task is stored as
     * WAITING.
     */
    public synchronized void resumeDownload(DownloadInfo downloadInfo, RequestCallBack<File> callback, boolean autoDownload) {
        // A fresh HttpUtils for each call; a task that starts keeps using it for every later
        // segment.
        HttpUtils http = new HttpUtils();
        http.configRequestThreadPoolSize(maxDownloadThread);
        if (listInQueue.size() < maxDownloadThread) {
            // automatic resumes only start on wifi
            if (!autoDownload || VideoCacheUtil.isWifiActive(mContext)) {
                listInQueue.add(downloadInfo);
                download(http, downloadInfo.getDownloadUrl(), callback, downloadInfo);
            }
        } else {
            // The wait list is deduplicated by addList, but the state and record are updated
            // either way.
            addList(listInWait, downloadInfo);
            downloadInfo.setState(HttpHandler.State.WAITING);
            mDownloadDbHelper.saveOrUpdate(downloadInfo);
        }
    }

    /**
     * Each task that is not already running leaves listInWait, gets its create time set to now,
     * and is resumed without the wifi restriction. Tasks beyond the cap go back to listInWait.
     */
    public synchronized void resumeAllDownload() {
        Iterator iterator = downloadingInfos.iterator();
        while (iterator.hasNext()) {
            DownloadInfo downloadInfo = (DownloadInfo) iterator.next();
            // Running tasks are skipped so they are not started a second time.
            if (listInQueue.contains(downloadInfo)) {
                continue;
            }
            listInWait.remove(downloadInfo);
            downloadInfo.setCreate_time("" + System.currentTimeMillis());
            resumeDownload(downloadInfo, new DownloadRequestCallBack(), false);
        }
    }

    /**
     * The index is into downloadFinishList, so this overload removes finished tasks, while
     * stopDownload(int) and resumeDownload(int, ...) index downloadingInfos.
     */
    public void removeDownload(int index) {
        DownloadInfo downloadInfo = downloadFinishList.get(index);
        removeDownload(downloadInfo);
    }

    /**
     * The order is: leave the wait and run queues, cancel the live request, drop the task from
     * both lists, delete its record, then clear its notification by video id.
     */
    public synchronized void removeDownload(DownloadInfo downloadInfo) {
        listInWait.remove(downloadInfo);
        // stopDownload frees the slot and may start the next waiting task before this task leaves
        // the lists.
        stopDownload(downloadInfo);
        HttpHandler<File> handler = downloadInfo.getHandler();
        // The isCancelled check keeps a handler that stopDownload already cancelled from being
        // cancelled twice.
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
        }
        downloadFinishList.remove(downloadInfo);
        downloadingInfos.remove(downloadInfo);
        mDownloadDbHelper.delete(downloadInfo);
        // The notification id is the video id, the same id setCustomProgressNotifyData passes to
        // notify.
        mNotificationManager.cancel(downloadInfo.getVideo_id());
        // Listeners are told only after the lists and database have changed, so they read the new
        // state.
        DataChanger.getInstance().notifyDownloadDataChange();
    }

    /**
     * The index is into downloadingInfos.
     */
    public synchronized void stopDownload(int index) {
        DownloadInfo downloadInfo = downloadingInfos.get(index);
        stopDownload(downloadInfo);
    }

    /**
     * If the task holds a slot, this method frees it and starts the oldest waiting task. The
     * stopped task stays in downloadingInfos, so it can be resumed later.
     */
    public synchronized void stopDownload(DownloadInfo downloadInfo) {
        HttpHandler<File> handler = downloadInfo.getHandler();
        // List.remove returns whether the task was present, and that is how holding a slot is
        // detected.
        boolean heldSlot = listInQueue.remove(downloadInfo);
        listInWait.remove(downloadInfo);
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
        }
        if (heldSlot && !listInWait.isEmpty()) {
            DownloadInfo newTask = listInWait.get(0);
            listInQueue.add(newTask);
            listInWait.remove(newTask);
            HttpUtils http = new HttpUtils();
            http.configRequestThreadPoolSize(maxDownloadThread);
            download(http, newTask.getDownloadUrl(), new DownloadRequestCallBack<File>(), newTask);
        }
    }

    public synchronized void stopAllDownload() {
        Log.d("videocache", "停止所有");
        // Visiting a task removes it from listInWait, so any waiting task started when an earlier
        // one frees its slot has not been visited yet, and is stopped when the loop reaches it,
        // provided it is in downloadingInfos.
        for (DownloadInfo downloadInfo : downloadingInfos) {
            stopDownload(downloadInfo);
        }
    }

    /**
     * Copies each live handler's state onto its task, then writes both lists in full; tasks
     * without a handler keep the state they already hold.
     */
    public synchronized void backupDownloadInfoList() {
        HttpHandler<File> handler;
        for (DownloadInfo downloadInfo : downloadingInfos) {
            handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
        }
        for (DownloadInfo downloadInfo : downloadFinishList) {
            handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
        }
        mDownloadDbHelper.saveOrUpdateAll(downloadingInfos);
        mDownloadDbHelper.saveOrUpdateAll(downloadFinishList);
    }

    public int getMaxDownloadThread() {
        return maxDownloadThread;
    }

    public void setMaxDownloadThread(int maxDownloadThread) {
        this.maxDownloadThread = maxDownloadThread;
    }

    /**
     * Wraps the caller's callback: each event updates the task, notifies DataChanger, refreshes
     * the notification and saves, then forwards to baseCallBack when one is set. The two
     * constructors differ only in the segment list that onLoading needs.
     */
    public class ManagerCallBack extends RequestCallBack<File> {
        private RequestCallBack<File> baseCallBack;
        private DownloadInfo downloadInfo;
        /**
         * The segment list as it stood when the request was made; when it is null or empty,
         * onLoading ignores progress.
         */
        private List<String> videosList;

        public RequestCallBack<File> getBaseCallBack() {
            return baseCallBack;
        }

        public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
            this.baseCallBack = baseCallBack;
        }

        private ManagerCallBack(DownloadInfo downloadInfo, RequestCallBack<File> baseCallBack, List<String> videosList) {
            this.baseCallBack = baseCallBack;
            this.downloadInfo = downloadInfo;
            this.videosList = videosList;
        }

        private ManagerCallBack(DownloadInfo downloadInfo, RequestCallBack<File> baseCallBack) {
            this.baseCallBack = baseCallBack;
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void setUserTag(Object userTag) {
            // The user tag lives on the wrapped callback, so with no baseCallBack it is dropped
            // and read back as null.
            if (baseCallBack != null)
                baseCallBack.setUserTag(userTag);
        }

        @Override
        public Object getUserTag() {
            return baseCallBack == null ? null : baseCallBack.getUserTag();
        }

        @Override
        public void onStart() {
            // Only a step with finishNum 0, the playlist request, reports a start; segment
            // requests stay silent here, including the first request of a task resumed midway.
            if (downloadInfo.getFinishNum() == 0) {
                HttpHandler<File> handler = downloadInfo.getHandler();
                if (handler != null) {
                    downloadInfo.setState(handler.getState());
                }
                DataChanger.getInstance().notifyDownloadDataChange();

                showCustomProgressNotify(downloadInfo);
                mDownloadDbHelper.saveOrUpdate(downloadInfo);

                if (baseCallBack != null)
                    baseCallBack.onStart();
            }
        }

        @Override
        public void onCancelled() {
            // The state copied from the handler is what setCustomProgressNotifyData checks for
            // CANCELLED before it shows the stop text.
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
            DataChanger.getInstance().notifyDownloadDataChange();

            showCustomProgressNotify(downloadInfo);
            mDownloadDbHelper.saveOrUpdate(downloadInfo);
            if (baseCallBack != null)
                baseCallBack.onCancelled();
        }

        /**
         * Progress is spread evenly across the segments, and playlist progress is ignored. For
         * example, with 4 segments each segment is worth 25 percent. With finishNum 3 and half of
         * the current segment done, progress is 2 × 25 + 12.5, which is stored as 62.
         */
        @Override
        public synchronized void onLoading(long total, long current, boolean isUploading) {
            if (downloadInfo.getFinishNum() != 0 && videosList != null && !videosList.isEmpty()) {
                float percentLen = (float) (100.0 / videosList.size());
                int progress = (int) ((downloadInfo.getFinishNum() - 1) * percentLen + (current * 1.0 / total) * percentLen);
                // The rate is sampled at most once a second, and the bytes received since the
                // previous sample become download_rate.
                if ((System.currentTimeMillis() - downloadInfo.getLast_time()) > 1000) {
                    downloadInfo.setLast_time(System.currentTimeMillis());
                    long itemCompleteSize = downloadInfo.getItemCompleteSize();
                    long real_current = current - itemCompleteSize;

                    // A non-positive difference means current restarted with a new segment, so the
                    // rest of the previous one is added: a previous sample of 800 of 1000 bytes,
                    // followed by 300 bytes into the next segment, gives 1000 + 300 − 800 = 500.
                    if (real_current > 0) {
                        downloadInfo.setDownload_rate(real_current);
                    } else {
                        downloadInfo.setDownload_rate(downloadInfo.getItemTotalSize() + current - downloadInfo.getItemCompleteSize());
                    }

                    downloadInfo.setItemTotalSize(total);
                    downloadInfo.setItemCompleteSize(current);
                }

                // When a request reports total equal to current, its size is added to fileLength,
                // so the stored length is the sum of the segment sizes.
                if (total == current) {
                    long length = downloadInfo.getFileLength();
                    downloadInfo.setFileLength(length + total);
                }

                HttpHandler<File> handler = downloadInfo.getHandler();
                if (handler != null) {
                    downloadInfo.setState(handler.getState());
                }
                downloadInfo.setProgress(progress);
                DataChanger.getInstance().notifyDownloadDataChange();

                showCustomProgressNotify(downloadInfo);
                if (baseCallBack != null)
                    baseCallBack.onLoading(total, current, isUploading);
            }
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            // Reached only through super from download's last-segment branch, so it runs once per
            // completed task and not once per segment.
            downloadInfo.setProgress(100);
            downloadInfo.setDownload_rate(0L);

            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                ManagerCallBack requestCallBack = (ManagerCallBack) handler.getRequestCallBack();
                downloadInfo.setProgress(100);
                downloadInfo.setState(handler.getState());
                // The move between lists happens only when the task has a handler; without one,
                // the task stays in downloadingInfos even at progress 100.
                downloadingInfos.remove(downloadInfo);
                downloadFinishList.add(downloadInfo);
            }
            DataChanger.getInstance().notifyDownloadDataChange();

            showCustomProgressNotify(downloadInfo);
            mDownloadDbHelper.saveOrUpdate(downloadInfo);
            if (baseCallBack != null)
                baseCallBack.onSuccess(responseInfo);
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
            DataChanger.getInstance().notifyDownloadDataChange();

            showCustomProgressNotify(downloadInfo);
            mDownloadDbHelper.saveOrUpdate(downloadInfo);
            if (baseCallBack != null)
                baseCallBack.onFailure(error, msg);

            listInQueue.remove(downloadInfo);
            if (!listInWait.isEmpty()) {
                DownloadInfo newTask = listInWait.get(0);
                listInQueue.add(newTask);
                listInWait.remove(newTask);
                HttpUtils http = new HttpUtils();
                http.configRequestThreadPoolSize(maxDownloadThread);
                download(http, newTask.getDownloadUrl(), new DownloadRequestCallBack<File>(), newTask);
            }
        }
    }

    /**
     * One RemoteViews is shared by all tasks; each refresh overwrites its text, image and progress
     * before notify posts it under the task's video id.
     */
    private RemoteViews mRemoteViews;

    /**
     * Nothing is shown until mBuilder exists. The cover image is loaded on every refresh, and the
     * view is filled only from the loader's callback, on success or failure, so each update waits
     * on that load.
     */
    private void showCustomProgressNotify(final DownloadInfo downloadInfo) {
        if (mBuilder != null) {
            if (mRemoteViews == null) {
                mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_item);
                mRemoteViews.setImageViewResource(R.id.notification_item_image, DownloadService.applogo);
            }
            HGLImageLoader.loadingImg(mContext, downloadInfo.getIndexpic(), new LoadingImageListener() {

                @Override
                public <T> void onResourceReady(T bitmap) {
                    mRemoteViews.setImageViewBitmap(R.id.notification_item_image, (Bitmap) bitmap);
                    setCustomProgressNotifyData(downloadInfo);
                }

                @Override
                public void onLoadFailed() {
                    setCustomProgressNotifyData(downloadInfo);
                }
            });
        }

    }

    private void setCustomProgressNotifyData(final DownloadInfo downloadInfo) {
        mRemoteViews.setTextViewText(R.id.notification_item_name, downloadInfo.getFileName());
        int progress = downloadInfo.getProgress();
        // At 100 percent the notification is cancelled rather than updated; below that, the text
        // shows the percentage and switches to the stop text when the task is CANCELLED.
        if (progress >= 100) {
            mRemoteViews.setProgressBar(R.id.notification_item_progress, 100, 100, false);
            mRemoteViews.setTextViewText(R.id.notification_item_state, VideoCacheUtil.getString(mContext, R.string.download_finish));
            mNotificationManager.cancel(downloadInfo.getVideo_id());
        } else {
            mRemoteViews.setTextViewText(R.id.notification_item_state, VideoCacheUtil.getString(mContext, R.string.progress) + "：" + progress + "%");
            mRemoteViews.setProgressBar(R.id.notification_item_progress, 100, progress, false);
            mRemoteViews.setViewVisibility(R.id.notification_item_progress, View.VISIBLE);
            mBuilder.setContentIntent(getPendingIntent());
            HttpHandler.State state = downloadInfo.getState();
            if (state == null) {
                state = HttpHandler.State.valueOf(downloadInfo.getState_int());
            }
            if (state == HttpHandler.State.CANCELLED) {
                mRemoteViews.setTextViewText(R.id.notification_item_state, VideoCacheUtil.getString(mContext, R.string.stop));
            }

            Notification notification = mBuilder.build();
            // Setting contentView on the built notification puts the shared custom layout in place
            // of the builder's default content.
            notification.contentView = mRemoteViews;
            mNotificationManager.notify(downloadInfo.getVideo_id(), notification);
        }
    }

    /**
     * This getter and the three below return the live lists, so a caller that changes them changes
     * the manager's own scheduling state.
     */
    public List<DownloadInfo> getDownloadQueue() {
        return listInQueue;
    }

    public List<DownloadInfo> getWaitQueue() {
        return listInWait;
    }

    public List<DownloadInfo> getDownloadFinishList() {
        return downloadFinishList;
    }

    public List<DownloadInfo> getDownloadingInfos() {
        return downloadingInfos;
    }

    @SuppressWarnings("unchecked")
    public DownloadInfo getDownloadInfoByVideoUrl(String url) {
        List<DownloadInfo> downloadInfoList = mDownloadDbHelper.getListOfDownloadFinish();
        if (downloadInfoList != null) {
            Iterator iterator = downloadInfoList.iterator();
            while (iterator.hasNext()) {
                DownloadInfo nextInfo = (DownloadInfo) iterator.next();
                if (url.equals(nextInfo.getDownloadUrl())) {
                    return nextInfo;
                }
            }
        }
        return null;
    }
}
