/*
 * Runs as a background job that starts a shared scheduler, which checks this process's memory
 * every second. When auto-kill is enabled, the app is in the background and usage exceeds 70 MB,
 * it posts a process kill to the main thread. enqueueWork is the entry point, and onHandleWork
 * only starts the scheduler on the first call. MemoryCheckRunnable uses getRunningMemory, which
 * adds up the per-category memory stats that ActivityManager reports for this process.
 */
package com.zenbefen.android.factory.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.JobIntentService;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AppJobIntentService extends JobIntentService {
    private static final String TAG = "AppJobIntentService";
    /**
     * Static so that it outlives each job instance; creation is guarded by the class lock in
     * onHandleWork.
     */
    private static ScheduledExecutorService executorService;

    public static void enqueueWork(Context context, Intent work, int jobId) {
        // JobIntentService expects one stable jobId per service class, so callers have to pass the
        // same id each time.
        enqueueWork(context, AppJobIntentService.class, jobId, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        LogUtil.i(TAG, "onHandleWork callback");
        // A single two-thread scheduler is created on the first onHandleWork call and reused,
        // so later enqueued jobs do not add another repeating check.
        synchronized (AppJobIntentService.class) {
            if (executorService == null) {
                executorService = new ScheduledThreadPoolExecutor(2);
                // With zero initial delay and a 1000 ms period, the first check runs at once and
                // then every second; nothing here shuts the executor down.
                executorService.scheduleAtFixedRate(new MemoryCheckRunnable(), 0, 1000, TimeUnit.MILLISECONDS);
            }
        }
    }

    private static class MemoryCheckRunnable implements Runnable {
        @Override
        public void run() {
            // Checks run only when APP_AUTO_KILL is set and the device is API 23 or newer, which
            // getRunningMemory needs for getMemoryStat.
            if (Variable.APP_AUTO_KILL && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The threshold is in MB because getRunningMemory divides kB by 1024: a 75000 kB
                // total gives about 73.2, which passes if the app is in the background.
                if (getRunningMemory() > 70 && Util.isBackground(BaseApplication.getInstance())) {
                    // Memory is sampled again for the log, so the logged value can differ slightly
                    // from the one compared.
                    LogUtil.d(TAG, "已使用内存: " + getRunningMemory());
                    // 释放内存
                    if (Build.VERSION.SDK_INT <= 28) {
                        LogUtil.d(TAG, "低内存回收");
                        // Posted to the main looper because this runnable runs on a scheduler
                        // thread; killProcess receives the application's current activity.
                        new Handler(Looper.getMainLooper()).post(() -> BaseApplication.getInstance().killProcess(BaseApplication.getInstance().getActivity()));
                    }

                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static double getRunningMemory() {
        double mem = 0d;
        try {
            ActivityManager activityManager = (ActivityManager) BaseApplication.getInstance()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            Debug.MemoryInfo[] memInfo = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
            if (memInfo.length > 0) {
                // getMemoryStat returns kB values as strings, and these six summary categories are
                // added together.
                String java_mem = memInfo[0].getMemoryStat("summary.java-heap");
                String native_mem = memInfo[0].getMemoryStat("summary.native-heap");
                String graphics_mem = memInfo[0].getMemoryStat("summary.graphics");
                String stack_mem = memInfo[0].getMemoryStat("summary.stack");
                String code_mem = memInfo[0].getMemoryStat("summary.code");
                String others_mem = memInfo[0].getMemoryStat("summary.system");
                // Each string is converted with 0 passed as the fallback argument before summing.
                int dalvikPss = ConvertUtils.toInt(java_mem, 0) + ConvertUtils.toInt(native_mem, 0)
                        + ConvertUtils.toInt(graphics_mem, 0) + ConvertUtils.toInt(stack_mem, 0)
                        + ConvertUtils.toInt(code_mem, 0) + ConvertUtils.toInt(others_mem, 0);
                // A negative total leaves mem at 0, as does an empty info array or any exception
                // caught below.
                if (dalvikPss >= 0) {
                    mem = dalvikPss / 1024d;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mem;
    }
}
