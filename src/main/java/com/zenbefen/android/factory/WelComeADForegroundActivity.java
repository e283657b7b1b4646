/*
 * Shows a full-screen splash ad whose image address is cached in shared preferences under
 * "AD_IMG", then closes itself after a countdown, on a skip tap, or when there is nothing to show.
 * onCreate builds the views and reads the skip-button style from configuration, then
 * displayWelcome loads the image, and only once it is ready does showAdImg start the countdown and
 * setAdLayoutClick wire the ad tap. The countdown runs as SkipTask instances on scheduled
 * executors held in skipService and skipProgressService; the tasks post view updates back to the
 * UI thread and release their own executor when done. isFinishWelcome is shared between the ad-tap
 * handler and SkipTask so that a tapped ad is not closed a second time by the timer.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.ui.views.WelcomeCircularProgress;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.File;
import java.util.concurrent.ScheduledExecutorService;

import net.tsz.afinal.db.FinalDb;

public class WelComeADForegroundActivity extends FragmentActivity{
    private DataRequestUtil mDataRequestUtil;
    private FinalDb fdb;
    private Context mContext;
    private SharedPreferenceService mSharedPreferenceService;
    private RelativeLayout rootView;
    private RelativeLayout ad_layout;
    private ImageView ad_img;
    private TextView ad_jump1, ad_jump2;
    private RelativeLayout ad_jump_layout1;
    private LinearLayout ad_jump_layout2;
    private RelativeLayout ad_jump_layout3;
    private TextView ad_timer_tv2;
    private TextView ad_timer_tv3;
    /**
     * Per-second countdown or, in the default style, the 10 ms progress ticker; SkipTask releases
     * and clears it before closing the screen.
     */
    private ScheduledExecutorService skipService;
    /**
     * Used only in jump style "2", where the ring animation runs at 10 ms beside the one-second
     * text countdown in skipService.
     */
    private ScheduledExecutorService skipProgressService;

    private WelcomeCircularProgress ad_jump_progress1, ad_jump_progress3;
    private String cache_image;
    private View ad_bottom_logo;
    private FrameLayout ad_container;
    private int height;
    /**
     * Set when the ad is tapped so that a later SkipTask tick does not call fininshActivity again;
     * onResume clears it.
     */
    private boolean isFinishWelcome = false;
    /**
     * Parsed from Variable.is_over; together with a zero display time it decides whether the skip
     * button is hidden.
     */
    private boolean isShowJump;
    /**
     * "1" selects the text countdown, "2" the text countdown with ring 3, and anything else ring 1
     * alone.
     */
    private String appJumpStyle = "";
    private boolean isNewAdStyle = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window flags are added before super.onCreate and setContentView so the layout is drawn
        // under translucent status and navigation bars.
        setWindowTranslucent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_foreground_layout);

        initView();
        initADJump();
    }

    private void initView() {
        mContext = this;
        mSharedPreferenceService = SharedPreferenceService.getInstance(this);
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        rootView = (RelativeLayout) findViewById(R.id.welcome_layout);
        ScreenUtil.initScreenProperties(this);//获取屏幕的宽和高

        // For example, 2160 / 1080 = 2.0 exceeds 16/9 ≈ 1.78, so the 18:9 background is used if
        // the app ships that drawable; getDrawableId returning 0 means it is absent.
        float des = Variable.HEIGHT * 1.0f / Variable.WIDTH;
        int drawable = ReflectResourceUtil.getDrawableId(mContext, "welcome_bg_18_9");
        if (des > 16f / 9 && drawable != 0) {
            rootView.setBackgroundResource(drawable);
        } else {
            rootView.setBackgroundResource(R.drawable.welcome_bg);
        }
        ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
        ad_img = (ImageView) findViewById(R.id.ad_img);
        ad_jump_layout1 = (RelativeLayout) findViewById(R.id.ad_jump_layout1);
        ad_jump_layout2 = (LinearLayout) findViewById(R.id.ad_jump_layout2);
        ad_jump_layout3 = (RelativeLayout) findViewById(R.id.ad_jump_layout3);
        ad_jump_progress1 = (WelcomeCircularProgress) findViewById(R.id.ad_jump_progress1);
        ad_jump_progress3 = (WelcomeCircularProgress) findViewById(R.id.ad_jump_progress3);
        ad_jump1 = (TextView) findViewById(R.id.ad_jump1);
        ad_jump2 = (TextView) findViewById(R.id.ad_jump2);
        ad_timer_tv2 = (TextView) findViewById(R.id.ad_timer_tv2);
        ad_timer_tv3 = (TextView) findViewById(R.id.ad_timer_tv3);
        ad_bottom_logo = findViewById(R.id.ad_bottom_logo);
        ad_container = (FrameLayout) findViewById(R.id.ad_container);
        // The bottom logo strip is 7/25 of the screen width, e.g. 1080 * 7 / 25 = 302 px.
        height = Variable.WIDTH * 7 / 25;
        RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) ad_bottom_logo.getLayoutParams();
        par.height = height;
        ad_bottom_logo.setLayoutParams(par);


        // Each of the three skip layouts closes the screen; which one is visible is chosen later
        // in showAdImg.
        ad_jump_layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fininshActivity();
            }
        });

        ad_jump_layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fininshActivity();
            }
        });

        ad_jump_layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fininshActivity();
            }
        });
    }


    private void initADJump() {
        // Called from onCreate on the UI thread, so the runnable runs at once; the configuration
        // read here must be in place before displayWelcome, since showAdImg branches on
        // appJumpStyle.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad_jump1.setText("跳过");
                ad_jump2.setText("跳过");
                // Any ad_style value that ConvertUtils treats as true turns on the bottom logo in
                // showAdImg.
                isNewAdStyle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/ad_style", "0"));
                appJumpStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/appJumpStyle", "0");
                displayWelcome();
            }
        });
    }

    /**
     * 处理显示逻辑
     */
    private void displayWelcome() {
        // An empty cached address means there is no ad, and the screen closes straight away.
        cache_image = mSharedPreferenceService.get("AD_IMG", "");
        if (!TextUtils.isEmpty(cache_image)) {
            LogUtil.d("强制显示接口广告");
            // Stops a countdown that may still be running before a new one is started for this
            // image.
            if (skipService != null) {
                ThreadPoolUtil.releaseThreadPool(skipService);
                skipService = null;
            }
            showCustomAdImg();
        } else {
            fininshActivity();
        }
    }

    protected void showCustomAdImg() {
        // The countdown and click handling start only after the image is ready; a failed load
        // closes the screen without showing anything.
        loadImage(cache_image, new LoadingImageListener() {
            @Override
            public <T> void onResourceReady(final T resource) {
                showAdImg();
                // Registers the ad tap and sends the impression report for Variable.adBean; a null
                // bean leaves the ad without a click action.
                setAdLayoutClick(Variable.adBean);
            }

            @Override
            public void onLoadFailed() {
                fininshActivity();
            }
        });
    }

    private void showAdImg() {
        isShowJump = ConvertUtils.toBoolean(Variable.is_over);
        // Falls back to 3 seconds; values above 1000 are taken as milliseconds, so 5000 becomes 5
        // while 5 stays 5.
        int displayTime = ConvertUtils.toInt(Variable.adtime, 3);
        if (displayTime > 1000) {
            displayTime = displayTime / 1000;
        }

        // A display time of 0 hides the whole ad layout.
        Util.setVisibility(ad_layout, displayTime == 0 ? View.GONE : View.VISIBLE);

        if (TextUtils.equals("2", appJumpStyle)) {
            // The skip button is hidden only when skipping is not allowed and the time is 0;
            // otherwise it stays visible.
            Util.setVisibility(ad_jump_layout3, !isShowJump && displayTime == 0 ? View.GONE : View.VISIBLE);
            int progressColor = ConfigureUtils.getMultiColorByMain(ConfigureUtils.config_map, ConfigureUtils.config_map, "uploadProgressColor", "attrs/colorScheme", "");
            ad_jump_progress3.setProgress(0);
            // The maximum is in 10 ms steps of 10, so 3 seconds gives 3000, reached after 300
            // ticks of SkipTask.
            ad_jump_progress3.setMaxProgress(displayTime * 1000);
            ad_jump_progress3.setProgressColor(progressColor);
            ad_jump_progress3.setBacgroundColor(0x90000000);
            // The text countdown waits one second before its first tick, so a 3-second ad shows 3,
            // 2, 1 and then closes.
            skipService = ThreadPoolUtil.executeScheduleAtFixedRate(new SkipTask(displayTime, false, false), 1000, 1000);
            skipProgressService = ThreadPoolUtil.executeScheduleAtFixedRate(new SkipTask(displayTime, false, true), 0, 10);
        } else if (TextUtils.equals("1", appJumpStyle)) {
            ThemeUtil.setTextFont(mContext, ad_jump2);
            Util.setVisibility(ad_jump_layout2, !isShowJump && displayTime == 0 ? View.GONE : View.VISIBLE);
            skipService = ThreadPoolUtil.executeScheduleAtFixedRate(new SkipTask(displayTime, false, false), 1000, 1000);
        } else {
            ThemeUtil.setTextFont(mContext, ad_jump1);
            Util.setVisibility(ad_jump_layout1, !isShowJump && displayTime == 0 ? View.GONE : View.VISIBLE);

            int progressColor = ConfigureUtils.getMultiColorByMain(ConfigureUtils.config_map, ConfigureUtils.config_map, "uploadProgressColor", "attrs/colorScheme", "");
            ad_jump_progress1.setProgress(0);
            ad_jump_progress1.setMaxProgress(displayTime * 1000);
            ad_jump_progress1.setProgressColor(progressColor);
            ad_jump_progress1.setBacgroundColor(0x90000000);
            // The default style uses one 10 ms ticker that both fills ring 1 and closes the screen
            // once the ring is full.
            skipService = ThreadPoolUtil.executeScheduleAtFixedRate(new SkipTask(displayTime, false, false), 0, 10);
        }

        // Visible only when the ad_style configuration is on.
        Util.setVisibility(ad_bottom_logo, isNewAdStyle ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows every key, including Back, so the ad cannot be dismissed with hardware keys.
        return true;
    }

    protected void setAdLayoutClick(final CustomAdBean adBean) {
        if (adBean != null) {
            // The impression is reported with type "1" and the impression tracker when the ad is
            // shown; the click below uses "2" and the click tracker.
            Util.customADStatistics(mContext, "1", adBean.getAd_outlink(), adBean.getAd_id(), adBean.getAd_title(), adBean.getImptracker());
            ad_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on an ad without an outlink do nothing, and the countdown keeps
                    // running.
                    if (!TextUtils.isEmpty(adBean.getAd_outlink())) {
                        String outlink = adBean.getAd_outlink();
                        isFinishWelcome = true;
                        Util.customADStatistics(mContext, "2", adBean.getAd_outlink(), adBean.getAd_id(), adBean.getAd_title(), adBean.getClktracker());
                        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getAdContentParams(mContext, adBean.getAd_id(), adBean.getAd_content_fromid(), adBean.getAd_pos_id(), adBean.getAd_name(), adBean.getAd_publish_time(), adBean.getAd_title()));

                        Bundle bundle = new Bundle();
                        // The bean is passed along only for web links; other outlinks go to
                        // Go2Util with an empty bundle.
                        if (outlink.contains("http://") || outlink.contains("https://")) {
                            bundle.putSerializable("serializable_bean", adBean);
                        }

                        isFinishWelcome = true;
                        // The main activity is started first and the outlink target second, so the
                        // target opens above the main screen and Back returns there.
                        Intent intent = new Intent(mContext, ConfigureUtils.getMainActivity());
                        startActivity(intent);
                        Go2Util.goTo(mContext, "", outlink, "", bundle);
                        finish();
                        overridePendingTransition(R.anim.anim_welcome_in, R.anim.anim_welcome_out);
                    }
                }
            });
        }
    }


    /**
     * 加载图片
     *
     * @param ad_url
     */
    private void loadImage(String ad_url, final LoadingImageListener mLoadingImageListener) {
        // The listener is called here without a null check, unlike the branches below, so callers
        // must pass one.
        if (TextUtils.isEmpty(ad_url)) {
            mLoadingImageListener.onLoadFailed();
        } else {
            LogUtil.d("广告图地址：" + ad_url);
            // Any address containing "gif" is downloaded to a local file named by the MD5 of the
            // URL, so the same GIF is fetched only once.
            if (ad_url.endsWith(".gif") || ad_url.contains("gif")) {
                final String fileName = EncodeUtils.md5(ad_url) + ".gif";
                final File adFile = new File(Variable.FILE_PATH, fileName);
                if (adFile.exists()) {
                    ImageLoaderUtil.loadingImg(mContext, adFile, ad_img, R.drawable.transparent_pic);
                    if (mLoadingImageListener != null) {
                        mLoadingImageListener.onResourceReady(null);
                    }
                } else {
                    // The download callbacks drive the listener; onResourceReady always receives
                    // null, so callers must not rely on the resource.
                    mDataRequestUtil.downLoad(ad_url, Variable.FILE_PATH, fileName, new HGLNet.FileResponseListener() {
                        @Override
                        public void successResponse(File file) {
                            ImageLoaderUtil.loadingImg(mContext, file, ad_img, R.drawable.transparent_pic);
                            if (mLoadingImageListener != null) {
                                mLoadingImageListener.onResourceReady(null);
                            }
                        }
                    }, new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String msg) {
                            if (mLoadingImageListener != null) {
                                mLoadingImageListener.onLoadFailed();
                            }
                        }
                    }, null);
                }
            } else {
                // Static images go through the image loader at full screen size, and its success
                // or failure is passed on to the caller.
                ImageLoaderUtil.loadingImg(mContext, ad_url, ad_img, R.drawable.transparent_pic, new LoadingImageListener() {
                    @Override
                    public <T> void onResourceReady(T resource) {
                        if (mLoadingImageListener != null) {
                            mLoadingImageListener.onResourceReady(null);
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                        if (mLoadingImageListener != null) {
                            mLoadingImageListener.onLoadFailed();
                        }
                    }
                }, true, Variable.WIDTH, Variable.HEIGHT);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the tap flag when the screen is shown again, for example after returning from an
        // activity opened by the ad.
        isFinishWelcome = false;
    }

    /**
     * 透明状态栏
     */
    private void setWindowTranslucent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * 倒计时
     */
    class SkipTask implements Runnable {
        /**
         * Keeps the original seconds while displayTime counts down, so the ring limit stays fixed.
         */
        private int displayProgress;
        private int displayTime;
        private boolean isCache;
        private boolean isJumpProgress;

        public SkipTask(int displayTime, boolean isCache, boolean isJumpProgress) {
            this.displayTime = displayTime;
            this.displayProgress = displayTime;
            this.isCache = isCache;
            this.isJumpProgress = isJumpProgress;
            // Both timer labels start at the full time; the style decides which of them is on
            // screen.
            ad_timer_tv2.setText(ConvertUtils.toString(displayTime));
            ad_timer_tv3.setText(ConvertUtils.toString(displayTime));
        }

        @Override
        public void run() {
            // Styles "1" and "2" split work between a ring task (isJumpProgress) and a per-second
            // text task; only the text task reaches the closing code below.
            if (TextUtils.equals("1", appJumpStyle) || TextUtils.equals("2", appJumpStyle)) {
                if (isJumpProgress) {
                    // Each tick adds 10 on the UI thread; when the limit is reached this task
                    // shuts down its own executor without closing the screen.
                    if (ad_jump_progress3.getProgress() < displayProgress * 1000) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ad_jump_progress3.setProgress(ad_jump_progress3.getProgress() + 10);
                            }
                        });
                        return;
                    } else {
                        if (skipProgressService != null) {
                            ThreadPoolUtil.releaseThreadPool(skipProgressService);
                            skipProgressService = null;
                        }
                        return;
                    }
                } else if (displayTime > 1) {
                    --displayTime;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ad_timer_tv2.setText(ConvertUtils.toString(displayTime));
                            ad_timer_tv3.setText(ConvertUtils.toString(displayTime));
                        }
                    });
                    return;
                }
            } else {
                // The default style closes the screen as soon as ring 1 reaches displayTime *
                // 1000; with a time of 0 this happens on the first tick.
                if (ad_jump_progress1.getProgress() < displayTime * 1000) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ad_jump_progress1.setProgress(ad_jump_progress1.getProgress() + 10);
                        }
                    });
                    return;
                }
            }


            // The executor is released before the screen closes so that no further ticks run.
            if (skipService != null) {
                ThreadPoolUtil.releaseThreadPool(skipService);
                skipService = null;
            }

            // Skipped when an ad tap has already finished the screen and opened its target.
            if (!isFinishWelcome) {
                fininshActivity();
            }
        }
    }


    /**
     * Closes the screen without a transition animation; it is used by the skip buttons, failed
     * loads and the end of the countdown.
     */
    private void fininshActivity() {
        finish();
        overridePendingTransition(0, 0);

    }
}
