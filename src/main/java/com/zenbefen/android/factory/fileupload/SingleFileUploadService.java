/*
 * Runs a queue of single-file uploads stored as SingleUploadTask rows, with no more than maxTask
 * (one) uploading at a time. Clients send tasks through startUpload. onStartCommand compares the
 * requested uploadStatu with the stored row to start, queue, pause or delete the task, and
 * uploadFile hands the task to a SingleM2OFileUpload kept in m2oUploadTaskMap by task id. The
 * upload callbacks write progress, chunk and status back to the database and call handleNextTask,
 * which starts the oldest waiting row. Each state change goes out as a package-local broadcast
 * that SingleFileUploadServiceReceiver decodes; stored status 0 means waiting, 1 uploading and 2
 * paused.
 */
package com.zenbefen.android.factory.fileupload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.zenbefen.android.core.dialog.DialogUtil;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.SingleUploadTask;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.NetworkUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.lzy.okserver.task.XExecutor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 单独m2o处理文件上传
 */
public class SingleFileUploadService extends Service implements XExecutor.OnAllTaskEndListener {

    /**
     * Action of every result broadcast; the receiver also filters on it.
     */
    public final static String BROADCAST_ACTION = "com.zenbefen.android.factory.single_upload.broadcast";
    /**
     * Extra keys of the result broadcasts; ERROR is also the error text sent when onStartCommand
     * hits an exception.
     */
    public final static String ERROR = "error";
    public final static String DATA = "data";
    public final static String PROGRESS = "progress";
    public final static String STATUS = "status";
    /**
     * Values of the STATUS extra; STATUS_TASK_START is also what the receiver assumes when the
     * extra is missing.
     */
    public static final int STATUS_TASK_START = 0;// 任务开始

    public final static int STATUS_WAINTING = -1;// 任务等待
    /**
     * Also written as the stored uploadStatu of the task being uploaded, which the limit checks
     * query.
     */
    public final static int STATUS_IN_PROGRESS = 1;// 任务处理中

    public final static int STATUS_STOP = 2;// 任务暂停
    public final static int STATUS_SUCCESS = 3;// 任务完成
    public final static int STATUS_ERROR = 4;// 任务出错
    public final static int STATUS_DELETE = 5;// 任务取消
    public final static int STATUS_COMPLETE = 6;// 任务组完成

    /**
     * Action used by startUpload; onStartCommand treats any action other than StopUpload as an
     * upload request.
     */
    private final static String M2O_UPLOAD_TYPE = "M2O_UPLOAD_TYPE";

    public final static String StopUpload = "StopUpload";
    protected static final String UPLOADTASK = "uploadtask";

    /**
     * A task starts only while fewer stored rows than this have status 1.
     */
    private int maxTask = 1;//允许最大的参数-目前允许1个

    /**
     * Live uploaders by task id, used to cancel a running upload on pause, delete or destroy.
     */
    private HashMap<String, SingleM2OFileUpload> m2oUploadTaskMap = new HashMap<>();

    public static String getM2OUpload() {
        return M2O_UPLOAD_TYPE;
    }

    public static String getActionBroadcast() {
        return BROADCAST_ACTION;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            // StopUpload clears the global uploading flag and stops the service; onDestroy then
            // cancels every live uploader.
            if (intent.getAction().equals(StopUpload)) {
                Variable.IsSingleUploading = false;
                stopSelf();
            } else {
                Variable.IsSingleUploading = true;
                // bean carries the requested status, not the stored one; the stored row is read
                // separately into waitHandleTask.
                SingleUploadTask bean = (SingleUploadTask) intent.getSerializableExtra(UPLOADTASK);

                // Read before the new task is saved, so a new task does not count against the
                // limit.
                List<SingleUploadTask> uploadingTasks = Util.getFinalDb().findAllByWhere(SingleUploadTask.class, "uploadStatu=1");
                LogUtil.d("upload", "\u67e5\u8be2\u6b63\u5728\u4e0a\u4f20\u72b6\u6001\u7684\u4efb\u52a1");
                try {
                    SingleUploadTask waitHandleTask = Util.getFinalDb().findById(bean.getTaskid(), SingleUploadTask.class);
                    // No stored row: the task is saved as given and started only if the slot is
                    // free; otherwise it stays in the table with the status it arrived with, and
                    // handleNextTask picks it up later only if that status is 0.
                    if (waitHandleTask == null) {
                        //此时是新的任务,需要直接添加到目前的任务列表中
                        Util.getFinalDb().save(bean);
                        LogUtil.d("upload", "\u5904\u7406\u65b0\u7684\u4efb\u52a1 \u76f4\u63a5\u52a0\u5230\u4efb\u52a1\u961f\u5217\u4e2d");
                        if (uploadingTasks == null || (uploadingTasks != null && uploadingTasks.size() < maxTask)) {
                            //表明当前没有正在上传的任务  可以直接上传
                            LogUtil.d("upload", "\u6b64\u65f6\u6ca1\u6709\u6b63\u5728\u4e0a\u4f20\u7684\u6587\u4ef6 \u53ef\u4ee5\u76f4\u63a5\u4e0a\u4f20");
                            uploadFile(bean);
                        }
                    } else {
                        LogUtil.d("upload", "\u5904\u7406\u5217\u8868\u4e2d\u5df2\u6709\u7684\u4efb\u52a1");
                        // Requested status 0 restarts a known task; if the slot is taken, the
                        // stored row is set to 0 so handleNextTask starts it later in create_time
                        // order.
                        if (bean.getUploadStatu() == 0) {
                            //说明需要进行任务的处理-开始任务的上传
                            LogUtil.d("upload", "\u91cd\u65b0\u5f00\u59cb\u4e0a\u4f20\u4efb\u52a1");
                            if (uploadingTasks != null && uploadingTasks.size() >= maxTask) {
                                //正在上传中 不处理 并且修改任务状态  或者 问题需要处理
                                LogUtil.d("upload", "\u6b64\u65f6\u6709\u6b63\u5728\u4e0a\u4f20\u7684\u6587\u4ef6 \u66f4\u65b0\u72b6\u6001 \u7b49\u5f85\u4e0a\u4f20");
                                waitHandleTask.setUploadStatu(0);
                                Util.getFinalDb().update(waitHandleTask);
                            } else {
                                //表明当前没有正在上传的任务  可以直接上传
                                LogUtil.d("upload", "\u6b64\u65f6\u6ca1\u6709\u6b63\u5728\u4e0a\u4f20\u7684\u6587\u4ef6 \u76f4\u63a5\u4e0a\u4f20");
                                uploadFile(bean);
                            }
                        } else if (bean.getUploadStatu() == 2) {
                            //需要暂停任务的处理
                            LogUtil.d("upload", "\u6682\u505c\u4e0a\u4f20\u4efb\u52a1");
                            // Pause of an uploading row: its live uploader is cancelled and
                            // unmapped and the row is set to 2, so any later onError from that
                            // upload finds a non-1 status and reports a stop; the freed slot then
                            // goes to the next waiting row.
                            if (waitHandleTask.getUploadStatu() == 1) {
                                //正在上传中
                                SingleM2OFileUpload m2oupload = m2oUploadTaskMap.get(bean.getTaskid());
                                if (m2oupload != null) {
                                    //表明此时正在上传中  动态停止此任务
                                    //停止此任务-开始下一个任务
                                    m2oupload.stopService();
                                    m2oUploadTaskMap.remove(bean.getTaskid());
                                }
                                //更新任务的状态
                                waitHandleTask.setUploadStatu(2);
                                Util.getFinalDb().update(waitHandleTask);
                                //发送广播
                                broadcastStop(waitHandleTask);
                                //查找下一个任务-让其开始任务
                                handleNextTask(STATUS_STOP);
                            } else {
                                //修改任务为暂停
                                waitHandleTask.setUploadStatu(2);
                                // A task that was not uploading is only marked paused;
                                // handleNextTask still runs so that a free slot gets filled.
                                Util.getFinalDb().update(waitHandleTask);
                                //查找下一个任务-让其开始任务
                                handleNextTask(STATUS_WAINTING);
                            }
                        } else if (bean.getUploadStatu() == 4) {
                            LogUtil.d("upload", "\u5220\u9664\u4e0a\u4f20\u4efb\u52a1");
                            broadcastDelete(bean);
                            Util.getFinalDb().deleteById(SingleUploadTask.class, bean.getTaskid());
                            if (waitHandleTask.getUploadStatu() == 1) {
                                LogUtil.d("upload", "\u505c\u6b62\u4e0a\u4f20\u4efb\u52a1");
                                //正在上传中
                                SingleM2OFileUpload m2oupload = m2oUploadTaskMap.get(bean.getTaskid());
                                if (m2oupload != null) {
                                    //表明此时正在上传中  动态停止此任务
                                    //停止此任务-开始下一个任务
                                    m2oupload.stopService();
                                    m2oUploadTaskMap.remove(bean.getTaskid());
                                }
                                handleNextTask(STATUS_DELETE);
                            }
                        }
                    }
                } catch (Exception e) {
                    //说明数据库有点问题
                    broadcastError(bean, ERROR);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始上传
     *
     * @param context
     * @param bundle
     */
    public static void startUpload(Context context, SingleUploadTask bundle) {
        try {
            // No row is saved while offline; instead the shared progress dialog is closed and the
            // network error toast is shown.
            if (NetworkUtils.isConnected()) {
                Intent intent = new Intent(context, SingleFileUploadService.class);
                intent.setAction(SingleFileUploadService.getM2OUpload());
                intent.putExtra(SingleFileUploadService.UPLOADTASK, bundle);
                // Started from the application context, so the passed context only names the
                // component and shows the toast.
                BaseApplication.getInstance().startService(intent);
            } else {
                DialogUtil.dismissProgress();
                CustomToast.showToast(context, ResourceUtils.getString(R.string.network_error_tip));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手动停止上传
     *
     * @param context
     */
    public static void stopUpload(Context context) {
        try {
            // The running check uses this class's name as a literal string, which must follow any
            // rename; when the service is not running, no intent is sent.
            if (Util.isServiceRunning("com.zenbefen.android.factory.fileupload.SingleFileUploadService")) {
                Intent intent = new Intent(context, SingleFileUploadService.class);
                intent.setAction(StopUpload);
                BaseApplication.getInstance().startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传文件
     */
    public void uploadFile(final SingleUploadTask bundle) {

        //更新状态
        try {
            // Marks the stored row as uploading before the request, so the limit checks count it;
            // a database failure here is only logged and the upload still starts.
            SingleUploadTask task = Util.getFinalDb().findById(bundle.getTaskid(), SingleUploadTask.class);
            if (task != null) {
                task.setUploadStatu(STATUS_IN_PROGRESS);
                Util.getFinalDb().update(task);
            }
        } catch (Exception e) {
            LogUtil.d("upload", "\u66f4\u65b0\u6570\u636e\u5e93\u4e2d\u4efb\u52a1\u72b6\u6001\u9519\u8bef\uff1a" + e);
        }
        //默认发两条广播
        bundle.setUploadStatu(STATUS_IN_PROGRESS);
        // The bean is set to in-progress as well, because onProgress reports only while the task
        // object says so; a 0% progress broadcast and a start broadcast both go out before the
        // request.
        broadcastProgress(bundle, 0);

        // An uploader already mapped to this task id is reused; otherwise a new one is made and
        // mapped after upLoadFile returns.
        SingleM2OFileUpload m2oFileUpload = m2oUploadTaskMap.get(bundle.getTaskid());
        if (m2oFileUpload == null) {
            m2oFileUpload = new SingleM2OFileUpload();
            m2oUploadTaskMap.remove(bundle.getTaskid());
        }

        broadcastStart(bundle);
        m2oFileUpload.upLoadFile(getApplicationContext(), bundle, new UploadSingleCallback() {

            @Override
            public void onProgress(final SingleUploadTask b, int progress) {
                // Reports only while the task is in progress, and at most once per 100 ms (or at
                // once when update_time is 0), to limit UI and database work.
                if (b.getUploadStatu() == STATUS_IN_PROGRESS) {
                    //发送更新进度广播 需要毫秒单位进行判断 要不然高端手机界面进行更新的是时候很耗cpu-另外也卡
                    if (b.getUpdate_time() == 0 || System.currentTimeMillis() - b.getUpdate_time() >= 100) {
                        b.setUpdate_time(System.currentTimeMillis());
                        // With several chunks, the per-chunk percent is scaled into the overall
                        // one: chunks 4, chunk 2 and progress 50 give (int)(2/4*100)=50 plus
                        // 50/4=12, so 62.
                        if (b.getChunks() > 1) {
                            progress = (int) (b.getChunk() * 1.0 / b.getChunks() * 100) + progress / b.getChunks();
                        }
                        bundle.setProgress(progress);//为了手动停止时获取数据
                        b.setProgress(progress);
                        broadcastProgress(b, progress);
                        //更新数据库文件中数据 -- 进度 和 分片数 -- 针对手动停止
                        SingleUploadTask waitHandleTask = Util.getFinalDb().findById(b.getTaskid(), SingleUploadTask.class);
                        if (waitHandleTask != null) {
                            waitHandleTask.setChunk(b.getChunk());
                            waitHandleTask.setProgress(progress);
                            waitHandleTask.setUpdate_time(System.currentTimeMillis());
                            Util.getFinalDb().update(waitHandleTask);
                        }
                    }
                }
            }

            @Override
            public void onSucess(SingleUploadTask b) {
                LogUtil.d("upload", "\u6587\u4ef6\u4e0a\u4f20\u6210\u529f");
                // The row is deleted before handleNextTask so its emptiness check can find the
                // table empty; completion is therefore broadcast before this task's success
                // broadcast.
                Util.getFinalDb().deleteById(SingleUploadTask.class, b.getTaskid());
                handleNextTask(STATUS_SUCCESS);
                //发送更新广播
                broadcastSuccess(b);
            }

            @Override
            public void onError(SingleUploadTask b, String error) {
                LogUtil.d("upload", "\u6587\u4ef6\u4e0a\u4f20\u5931\u8d25\uff1a" + error);
                // The stored status tells a failure from a pause: a row still at 1 sends an error
                // broadcast, and any other row is set to 2 with a stop broadcast. Either way the
                // chunk reached is saved, and handleNextTask runs even when no row is found.
                SingleUploadTask task = Util.getFinalDb().findById(b.getTaskid(), SingleUploadTask.class);
                if (task != null) {
                    //此时更新状态 有可能是业务出错 也可能是手动停止
                    if (task.getUploadStatu() == STATUS_IN_PROGRESS) {
                        task.setUploadStatu(3);
                        //发送失败广播 继续下个上传任务
                        broadcastError(b, error);
                    } else {
                        task.setUploadStatu(STATUS_STOP);
                        //手动停止广播
                        broadcastStop(b);
                    }
                    task.setChunk(b.getChunk());
                    Util.getFinalDb().update(task);
                }
                //此时问题需要看情况处理
                handleNextTask(STATUS_ERROR);
            }
        });
        m2oUploadTaskMap.put(bundle.getTaskid(), m2oFileUpload);
    }

    /**
     * 开始下个可运行的任务
     */
    private void handleNextTask(int statu) {
        //查找数据库的数据-开始进行处理-传递过来的任务
        List<SingleUploadTask> tasks = Util.getFinalDb().findAllByWhere(SingleUploadTask.class, "uploadStatu=" + STATUS_IN_PROGRESS);
        // Starts the oldest waiting row only while the uploading count is below maxTask.
        // Completion is broadcast only after a success leaves no rows at all, so pause, delete and
        // error calls never report it, and paused rows block it.
        if (tasks == null || (tasks != null && tasks.size() < maxTask)) {
            List<SingleUploadTask> task = Util.getFinalDb().findAllByWhere(SingleUploadTask.class, "uploadStatu=0", "create_time", "ASC");
            if (task != null && task.size() > 0) {
                uploadFile(task.get(0));
            } else {
                if (statu == STATUS_SUCCESS) {// 只有有文件上传完成  才checkcomplete
                    List<SingleUploadTask> all = Util.getFinalDb().findAll(SingleUploadTask.class);
                    if (all == null || all.size() == 0)
                        broadcastComplete();
                }
            }
        }
    }

    /**
     * 开始任务回调
     *
     * @param bundle
     */
    private void broadcastStart(SingleUploadTask bundle) {
        // The start broadcast carries the task but no progress; setPackage keeps each broadcast in
        // this class inside Variable.PACKAGE_NAME.
        Intent intent = new Intent(getActionBroadcast());
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.putExtra(STATUS, STATUS_TASK_START);
        intent.putExtra(DATA, bundle);
        sendBroadcast(intent);
    }

    /**
     * 进度回调
     *
     * @param bundle
     * @param progress
     */
    private void broadcastProgress(SingleUploadTask bundle, int progress) {
        Intent intent = new Intent(getActionBroadcast());
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.putExtra(STATUS, STATUS_IN_PROGRESS);
        intent.putExtra(DATA, bundle);
        intent.putExtra(PROGRESS, progress);
        sendBroadcast(intent);
    }

    /**
     * 错误回调
     *
     * @param bean
     * @param error
     */
    private void broadcastError(SingleUploadTask bean, String error) {
        //更新任务的错误信息
        updateNotificationError();
        // Unlike stop, delete, success and complete, an error keeps the foreground notification on
        // screen through updateNotificationError.
        Intent intent = new Intent(getActionBroadcast());
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.setAction(getActionBroadcast());
        intent.putExtra(DATA, bean);
        intent.putExtra(STATUS, STATUS_ERROR);
        intent.putExtra(ERROR, error);
        sendBroadcast(intent);
    }

    /**
     * 停止回调
     *
     * @param bean
     */
    private void broadcastStop(SingleUploadTask bean) {
        updateSuccess();
        Intent intent = new Intent(getActionBroadcast());
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.setAction(getActionBroadcast());
        intent.putExtra(DATA, bean);
        intent.putExtra(STATUS, STATUS_STOP);
        sendBroadcast(intent);
    }

    /**
     * 删除回调
     *
     * @param bean
     */
    private void broadcastDelete(SingleUploadTask bean) {
        updateSuccess();
        Intent intent = new Intent(getActionBroadcast());
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.setAction(getActionBroadcast());
        intent.putExtra(DATA, bean);
        intent.putExtra(STATUS, STATUS_DELETE);
        sendBroadcast(intent);
    }

    /**
     * 成功回调
     *
     * @param bean
     */
    private void broadcastSuccess(SingleUploadTask bean) {
        updateSuccess();
        Intent intent = new Intent(getActionBroadcast());
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.setAction(getActionBroadcast());
        intent.putExtra(DATA, bean);
        intent.putExtra(STATUS, STATUS_SUCCESS);
        sendBroadcast(intent);
    }

    /**
     * 任务组完成回调
     */
    private void broadcastComplete() {
        // Sent only from handleNextTask; it carries no task, so the receiver's onComplete gets
        // none.
        updateSuccess();
        Intent intent = new Intent(getActionBroadcast());
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.setAction(getActionBroadcast());
        intent.putExtra(STATUS, STATUS_COMPLETE);
        sendBroadcast(intent);
    }

    /**
     * 更新任务错误信息
     */
    private void updateNotificationError() {
        // false leaves the foreground state but keeps the notification shown.
        stopForeground(false);
    }

    /**
     * 更新任务成功信息
     */
    private void updateSuccess() {
        // true also removes the notification.
        stopForeground(true);
    }

    /**
     * 销毁上传
     */
    @Override
    public void onDestroy() {
        // Clears the global flag and cancels every live uploader, removing each entry through the
        // iterator so the map is not changed while it is walked.
        Variable.IsSingleUploading = false;
        Iterator<Map.Entry<String, SingleM2OFileUpload>> it = m2oUploadTaskMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, SingleM2OFileUpload> entry = it.next();
            SingleM2OFileUpload sinngleFileUpload = entry.getValue();
            sinngleFileUpload.stopService();
            it.remove();
        }
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Required by XExecutor.OnAllTaskEndListener; it does nothing here.
     */
    @Override
    public void onAllTaskEnd() {

    }
}
