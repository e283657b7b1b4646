/*
 * Runs the app's main screen and ties several tasks to its lifecycle. On create, outside multi-app
 * mode, it runs the update, push, upgrade and location checks, then starts a per-minute usage
 * counter and checks the theme. The counter's scheduler is kept in service: onPause, onDestroy and
 * the counter's own task stop it through release, and onResume starts it again when it is null. A
 * MAINACTIVITY_DO_NEXT event leads to the privacy dialog, which fetches the agreement text, shows
 * it in a WebView and stores the app version once the user accepts. onStop starts a background
 * check that shows a warning toast when the hijack check fails while the app is neither at home
 * nor in a reflect-screen state.
 */
package com.zenbefen.android.factory.base;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.fileupload.SingleFileUploadService;
import com.zenbefen.android.factory.util.CacheUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.PushUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.file.UpDateInfoUtil;
import com.zenbefen.android.factory.util.system.AntiHijackingUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.concurrent.ScheduledExecutorService;

public class MainActivity extends BaseActivity {
    /**
     * Set true in onStop and false in onStart. The counter task reads it on its scheduler thread
     * and stops counting once the activity is no longer visible.
     */
    private boolean isRunInBack;
    /**
     * Non-null only while the usage counter is scheduled. release sets it back to null so that
     * onResume can tell the counter needs restarting.
     */
    private ScheduledExecutorService service;

    private View privacyView;

    private AlertDialog mPrivacyPolicy;
    /**
     * In-memory gate for the privacy dialog. It is cleared when the user accepts or when the
     * fetched agreement text is empty, so the dialog is not offered again during this activity's
     * life.
     */
    private boolean isFirstShowPrivacyPolicyView = true;

    public static boolean is_landscape;
    /**
     * onEventMainThread checks both fields of an incoming event against this string before it
     * opens the privacy flow.
     */
    public static final String MAINACTIVITY_DO_NEXT = "MAINACTIVITY_DO_NEXT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_fragment_layout);
        EventUtil.getInstance().register(this);
        // Multi-app mode skips these one-time checks and dialogs. The same guard wraps the
        // lifecycle work in onResume, onPause and onDestroy.
        if (!ConfigureUtils.isMultiAppModle()) {
            UpDateInfoUtil.checkUpdate(this);

            PushUtil.mxuCheckPush(MainActivity.this);

            CacheUtil.showUpgradeDialog(fdb, mContext, mSharedPreferenceService);
            DialogUtil.showLocationChangeDialog(mActivity, false, mSharedPreferenceService);
        }
        // The counter starts here in every mode, but onResume only restarts it outside multi-app
        // mode.
        cacul();
        ThemeUtil.checkTheme(mContext);
    }

    /**
     * 隐私声明框
     */
    private void showPrivacyPolicy() {
        //判断新版本隐私协议
        if (isFirstShowPrivacyPolicyViewForNewVersion()) {
            // This value is read before the asynchronous fetch and decides what the decline button
            // does. When it is empty, declining kills the process; otherwise declining counts as
            // accepting.
            String exitAgreementAndPrivacy = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/exitAgreementAndPrivacy", "");
            Util.getUserAgreement(mContext, new Util.UserAgreementListen() {
                @Override
                public void success(String content, String title) {
                    showPrivacyPolicyView(content, exitAgreementAndPrivacy, title);
                }

                // On failure no dialog appears and isFirstShowPrivacyPolicyView stays true, so a
                // later MAINACTIVITY_DO_NEXT event tries again.
                @Override
                public void error() {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!ConfigureUtils.isMultiAppModle()) {
            // onResume sets this back to true, so it is false only between destruction and the
            // next resume.
            Variable.initSuccess = false;
            SingleFileUploadService.stopUpload(mContext);
            DownloadService.stopService();
        }
        // This runs in every mode because onPause only calls release outside multi-app mode.
        release();
        // Pairs with the register call in onCreate.
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        if (EventUtil.isEvent(event, MAINACTIVITY_DO_NEXT, MAINACTIVITY_DO_NEXT)) {
            showPrivacyPolicy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The application records this activity as its current one on every resume.
        BaseApplication.getInstance().setActivity(this);
        if (!ConfigureUtils.isMultiAppModle()) {
            Variable.initSuccess = true;
            ThirdStatisticsUtil.onResume(this);
            // service is null after onPause released it or after the counter finished. cacul then
            // decides again, returning early if today's count already reached 30.
            if (service == null) {
                cacul();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!ConfigureUtils.isMultiAppModle()) {
            ThirdStatisticsUtil.onPause(this);
            release();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Set before the check thread starts, so the counter task sees the activity as
        // backgrounded from this point on.
        isRunInBack = true;

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // The three checks run on a new thread so they do not block onStop. The toast
                // appears only when all three report false.
                boolean safe = AntiHijackingUtil.checkActivity(getApplicationContext());
                boolean isHome = AntiHijackingUtil.isHome(getApplicationContext());
                boolean isReflectScreen = AntiHijackingUtil.isReflectScreen(getApplicationContext());
                if (!safe && !isHome && !isReflectScreen) {
                    // Looper.prepare and Looper.loop give this worker thread a message loop for
                    // the toast. loop does not return unless the looper is quit, so the thread
                    // stays alive afterwards.
                    Looper.prepare();
                    CustomToast.showToast(mContext, String.format(getString(R.string.hijack_toast), Variable.APP_NAME), 100);
                    Looper.loop();
                }
            }
        });
        thread.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing the flag here lets a counter restarted in onResume count again.
        isRunInBack = false;
    }

    /**
     * Resets the daily count when the stored timestamp is not from today. For example, a timestamp
     * from yesterday sets the count to 0 and stores the current time before scheduling. If the
     * timestamp is from today and the count is already 30 or more, it returns without scheduling,
     * so the credit fires at most once per day.
     */
    private void cacul() {
        long enterTime = SharedPreferenceService.getInstance(mContext).get("use_client_three_minutetime", 0L);
        if (!MXUTimeFormatUtil.isToday(enterTime)) {
            SharedPreferenceService.getInstance(mContext).put("use_client_three_minute", 0);
            SharedPreferenceService.getInstance(mContext).put("use_client_three_minutetime", System.currentTimeMillis());
        } else {
            if (SharedPreferenceService.getInstance(mContext).get("use_client_three_minute", 0) >= 30) {
                return;
            }
        }

        // Ticks once a minute after a one-minute delay; each tick adds one to today's count, so
        // the credit fires on the 30th foreground minute, e.g. count 29 becomes 30, is stored and
        // triggers the credit.
        service = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // A tick that arrives while backgrounded stops the scheduler without counting. The
                // next onResume starts a new one.
                if (isRunInBack) {
                    release();
                } else {
                    int useTime = SharedPreferenceService.getInstance(mContext).get("use_client_three_minute", 0);
                    useTime = useTime + 1;
                    // The count is stored before the credit call, so a restart on the same day
                    // sees 30 and does not schedule again.
                    if (useTime >= 30) {
                        SharedPreferenceService.getInstance(mContext).put("use_client_three_minute", useTime);
                        CCMemberCreditUtil.creditOpration("use_client_three_minute", null);
                        release();
                    } else {
                        SharedPreferenceService.getInstance(mContext).put("use_client_three_minute", useTime);
                    }

                }
            }
        }, 60000, 60000);

    }

    /**
     * Safe to call repeatedly. Setting service to null makes later calls from onPause, onDestroy
     * or the task do nothing.
     */
    private void release() {
        if (service != null) {
            ThreadPoolUtil.releaseThreadPool(service);
            service = null;
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The process is killed only when this flag is on, the level is background, moderate or
        // complete, the app is in the background, and the SDK level is 28 or lower.
        if (Variable.APP_AUTO_KILL) {
            LogUtil.e("sam level: " + level);
            if ((level == ComponentCallbacks2.TRIM_MEMORY_BACKGROUND ||
                    level == ComponentCallbacks2.TRIM_MEMORY_MODERATE ||
                    level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) &&
                    Util.isBackground(mContext) && Build.VERSION.SDK_INT <= 28) {
                LogUtil.d("appplant", "低内存自动回收>>>>>>>>>" + level);
                BaseApplication.getInstance().killProcess(this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // When the permission is granted, the downloaded APK path is installed if it is not
            // empty. When it is denied, a dialog offers the unknown-sources settings screen for
            // this package.
            case 12345:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 同意
                    String filePath = UpDateInfoUtil.getFileApkPath();
                    if (!TextUtils.isEmpty(filePath)) {
                        Util.InstallApp(mContext, filePath);
                    }
                } else {
                    new AlertDialog.Builder(this).setTitle("提示").setMessage("请设置允许安装程序").setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                            // This request code comes back in onActivityResult, which retries the
                            // install.
                            startActivityForResult(intent, 10012);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The result code is not checked; the install check runs again whenever this screen
            // returns and an APK path exists.
            case 10012:
                String filePath = UpDateInfoUtil.getFileApkPath();
                if (!TextUtils.isEmpty(filePath)) {
                    Util.checkIsAndroidO(mContext, filePath);
                }
                break;
        }
    }

    /**
     * 是否需要显示隐私协议
     */
    private boolean isFirstShowPrivacyPolicyViewForNewVersion() {
        // Returns false when a non-empty stored version name equals the current one. An empty
        // stored value (nothing accepted yet) or a different name falls through to the in-memory
        // flag.
        String oldVersion = mSharedPreferenceService.get(Constants.SP_VERSION_FOR_PRIVACY, "");
        if (!TextUtils.isEmpty(oldVersion) && TextUtils.equals(Variable.APP_VERSION_NAME, oldVersion)) {
            return false;
        }
        if (isFirstShowPrivacyPolicyView) {
            return true;
        }
        return false;
    }

    /**
     * The privacyView check is never reset, so the dialog is built at most once per activity
     * instance and later calls do nothing. Empty agreement text clears the gate instead of showing
     * an empty dialog.
     */
    private void showPrivacyPolicyView(final String agreementAndPrivacy, final String exitAgreementAndPrivacy, final String title) {
        if (TextUtils.isEmpty(agreementAndPrivacy)) {
            isFirstShowPrivacyPolicyView = false;
            return;
        }

        if (privacyView == null) {
            // The dialog and WebView are built on the UI thread, where view work has to run.
            runOnUiThread(new Runnable() {
                public void run() {
                    // This prevents a second dialog while one is still showing.
                    if (mPrivacyPolicy == null || !mPrivacyPolicy.isShowing()) {
                        privacyView = LayoutInflater.from(mContext).inflate(R.layout.dialog_privacy_policy, null, false);
                        // Not cancelable and not closable by an outside touch, so only the two
                        // buttons can close it.
                        mPrivacyPolicy = new AlertDialog.Builder(mContext).setCancelable(false).setView(privacyView).create();
                        mPrivacyPolicy.setCanceledOnTouchOutside(false);
                        mPrivacyPolicy.show();
                        Window mWindow = mPrivacyPolicy.getWindow();
                        // A color value of 0 is fully transparent, so only the inflated layout's
                        // own background shows.
                        mWindow.setBackgroundDrawable(new ColorDrawable(0));
                        WindowManager.LayoutParams lp = mWindow.getAttributes();
                        // In portrait the dialog is 55% of the screen height and 72% of the width,
                        // for example 1056 by 777 on a 1920 by 1080 report. Landscape swaps which
                        // screen dimension feeds which side.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            lp.width = (int) (ScreenUtil.getScreenHeight(getApplicationContext()) * 0.72);
                            lp.height = (int) (ScreenUtil.getScreenWidth(getApplicationContext()) * 0.55);
                        } else {
                            lp.height = (int) (ScreenUtil.getScreenHeight(getApplicationContext()) * 0.55);
                            lp.width = (int) (ScreenUtil.getScreenWidth(getApplicationContext()) * 0.72);
                        }
                        mWindow.setAttributes(lp);
                        WebView content = privacyView.findViewById(R.id.content);

                        WebSettings webSettings = content.getSettings();
                        //不支持多窗口
                        webSettings.setSupportMultipleWindows(false);
                        webSettings.setLoadWithOverviewMode(true);
                        webSettings.setDisplayZoomControls(false);
                        //不允许JS自动弹窗
                        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
                        // JavaScript is on for the agreement page, while file-URL access and
                        // password saving are turned off.
                        webSettings.setJavaScriptEnabled(true);

                        webSettings.setSavePassword(false);
                        webSettings.setAllowFileAccessFromFileURLs(false);
                        webSettings.setAllowUniversalAccessFromFileURLs(false);
                        content.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // Starts as true, so an empty URL is blocked. Links containing
                                // privacyProvision or loginRules open through Go2Util instead of
                                // inside this WebView.
                                boolean isIntercept = true;
                                if (!TextUtils.isEmpty(url)) {
                                    if (url.contains("privacyProvision") || url.contains("loginRules")) {
                                        if (url.contains("http:")) {
                                            String[] urls = url.split("http://");
                                            if (urls != null && urls.length > 1) {
                                                url = urls[1];
                                            }
                                        }
                                        Go2Util.goTo(mContext, null, url, null, null);
                                    } else {
                                        // The default WebViewClient returns false here, so other
                                        // links load inside the dialog's WebView.
                                        isIntercept = super.shouldOverrideUrlLoading(view, url);
                                    }
                                }
                                return isIntercept;
                            }
                        });
                        Util.setUserAgreementData(content, agreementAndPrivacy);
                        TextView txt_i_know = privacyView.findViewById(R.id.txt_i_know);
                        TextView txt_i_no = privacyView.findViewById(R.id.txt_i_no);
                        TextView title_tv = privacyView.findViewById(R.id.title);
                        title_tv.setText(title);
                        // Only the accept button takes the app's main color.
                        txt_i_know.setTextColor(Variable.MAIN_COLOR);
                        txt_i_know.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                agreeAgreementAndPrivacy();
                            }
                        });
                        txt_i_no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With no exit setting, declining kills the process; otherwise
                                // declining is treated the same as accepting.
                                if (TextUtils.isEmpty(exitAgreementAndPrivacy)) {
                                    BaseApplication.getInstance().killProcess(MainActivity.this);
                                    dismiss();
                                } else {
                                    agreeAgreementAndPrivacy();
                                }
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Storing the current version name makes isFirstShowPrivacyPolicyViewForNewVersion return
     * false on later launches of the same version.
     */
    private void agreeAgreementAndPrivacy() {
        isFirstShowPrivacyPolicyView = false;
        mSharedPreferenceService.put(Constants.SP_VERSION_FOR_PRIVACY, Variable.APP_VERSION_NAME);
        dismiss();
    }

    /**
     * mPrivacyPolicy is cleared only when it was showing, so a dialog that is already hidden keeps
     * its reference.
     */
    private void dismiss() {
        if (null != mPrivacyPolicy && mPrivacyPolicy.isShowing()) {
            mPrivacyPolicy.dismiss();
            mPrivacyPolicy = null;
        }
    }
}
