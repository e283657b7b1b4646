/*
 * Installs itself as the process-wide default handler for uncaught exceptions. On a crash it can
 * log and write a report file, then shows a restart prompt and sends an error event to a
 * statistics service. init must run with a Context before any crash, because the report, the
 * dialog and the preference store all depend on it. The dialog runs on a pooled thread with its
 * own Looper, and dismissing it restarts the application and releases that thread through the
 * stored future. saveCrashInfo2File is static and also records the last known location in
 * preferences.
 */
package com.zenbefen.android.factory.exception;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.file.FileHelper;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Future;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context context;
    private static CrashHandler instance = null;
    /**
     * Set by init and null until then; saveCrashInfo2File skips saving the location while it is
     * null.
     */
    public static SharedPreferenceService mSharedPreferenceService = null;
    /**
     * Holds the dialog task so the dismiss listener can release its pooled thread.
     */
    private Future future;

    private CrashHandler() {

    }

    /**
     * Lazy singleton; the synchronized modifier keeps concurrent first calls from creating two
     * instances.
     */
    public synchronized static CrashHandler getInstance() {
        if (null == instance) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context ctx) {
        this.context = ctx;
        // The previous default handler is not kept, so uncaught exceptions no longer reach it.
        Thread.setDefaultUncaughtExceptionHandler(this);
        mSharedPreferenceService = SharedPreferenceService.getInstance(context);
    }

    public static final String LATLONG = "latlong";

    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        getVersionInfo();
        final String errorinfo = getErrorInfo(ex);
        //处理闪退信息保存
        if (Variable.CRASH_2_FILE) {
            // The report holds the app name, device model, OS release and crash time in yyyy-MM-dd
            // HH:mm:ss, followed by the full stack trace. It is logged and written to a file only
            // when CRASH_2_FILE is set.
            StringBuffer sb = new StringBuffer();
            sb
                    .append("应用信息：")
                    .append(Util.getProgramName(context) + " v5.1.0").append("\n")
                    .append("手机设备信息：")
                    .append(android.os.Build.MODEL).append("\n")
                    .append("手机系统版本：")
                    .append(android.os.Build.VERSION.RELEASE).append("\n")
                    .append("崩溃时间：")
                    .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).append("\n")
                    .append("崩溃日志：\n")
                    .append(errorinfo);
            LogUtil.e(sb.toString());
            saveCrashInfo2File(sb.toString());
        }

        // Showing a dialog needs a thread with a Looper. Looper.loop then blocks this pooled
        // thread, which keeps the dialog's callbacks running until the thread is released on
        // dismiss.
        future = ThreadPoolUtil.executeCachedThread(new Runnable() {

            @Override
            public void run() {
                Looper.prepare();
                showCrashDialog(ex.getMessage());

                Looper.loop();
            }
        });
        // Sends an "error" event with the current time in seconds, the user id, the device token
        // and the exception message; the empty strings fill unused fields.
        HGLNewsReport.sendNewsReportByPlat("YiChun_statistics", NewsReportExtraUtil.getNewYiChunUserInfoParams("error", (System.currentTimeMillis() / 1000) + "", Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, "", "", "", "", "", "", ex.getMessage()));

    }

    /**
     * 异常提示
     */
    protected void showCrashDialog(String error) {
        final CustomDialog dialog = new CustomDialog(context);

        dialog.addButton(Util.getString(R.string.hoge_exit), null);

        dialog.addButton(Util.getString(R.string.continue_play), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Util.restartApplication(context);
            }
        });

        // However the dialog closes, this listener restarts the application with the false flag
        // and releases the pooled thread.
        dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                Util.restartApplication(context, false);//重启
                ThreadPoolUtil.releaseThreadPool(future);
            }
        });

        dialog.setTitle(Util.getString(R.string.show_info));
        StringBuilder builder = new StringBuilder();
        builder.append(Util.getString(R.string.app_breakdown_restart) + "？\n");

        // The exception message is added to the prompt only in debug builds.
        if (Variable.IS_DEBUG) {
            builder.append(Util.getString(R.string.exception_info)).append(":\n").append(error);
        }
        dialog.setMessage(builder.toString());
        // The system-alert window type lets the dialog appear from the stored context without an
        // activity window.
        dialog.getDialog().getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();

        /* 自动关闭dialog------------------ */
        Handler handler = Util.getHandler(context);
        // Dismisses the dialog after 30 × 1000 = 30000 ms if it is still open, which also triggers
        // the restart in the dismiss listener.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                    dialog.getDialog().dismiss();
                }
            }
        }, 30 * 1000);

    }

    /**
     * Prints the stack trace, including causes, into an in-memory writer and returns it as text.
     */
    private String getErrorInfo(Throwable ex) {
        Writer w = new StringWriter();
        PrintWriter pw = new PrintWriter(w);
        ex.printStackTrace(pw);
        pw.close();
        return w.toString();
    }

    /**
     * Returns the package versionName, or the localized "unknown" string if the package lookup
     * throws.
     */
    private String getVersionInfo() {
        String version = "";

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
            version = pinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            version = Util.getString(R.string.version_unkonw);
        }

        return version;
    }

    @SuppressLint("SimpleDateFormat")
    public static String saveCrashInfo2File(String logMsg) {

        // 保存经纬度信息
        if (mSharedPreferenceService != null) {
            StringBuilder sb = new StringBuilder();
            // Stores latitude, longitude, province, city, district and short address, joined by
            // commas, under the "latlong" key.
            sb.append(Variable.LAT).append(",").append(Variable.LNG).append(",").append(Variable.LOCATION_PROVINCE_NAME).append(",");
            sb.append(Variable.LOCATION_CITY_NAME).append(",").append(Variable.LOCATION_DISTRICT_NAME).append(",").append(Variable.LOCATION_SHORT_ADDRESS);
            mSharedPreferenceService.put(LATLONG, sb.toString());
        }

        // 保存日志信息
        DateFormat formatter = new SimpleDateFormat("MM-dd-HH-mm-ss");
        String time = formatter.format(new Date());
        String fileName = "log-" + time + ".log";
        try {
            // Writes only when external storage is mounted; otherwise the name is returned without
            // a file. Write failures are only logged, and the name is still returned.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (!FileHelper.fileExist(Variable.LOG_PATH, fileName)) {
                    FileHelper.createFile(Variable.LOG_PATH, fileName);
                }
                FileOutputStream fos = new FileOutputStream(Variable.LOG_PATH + fileName);
                // getBytes uses the platform default charset.
                fos.write(logMsg.getBytes());
                fos.close();
            }
        } catch (Exception e) {
            LogUtil.e("CrashHandler", e.getMessage());
        }
        return fileName;
    }

}
