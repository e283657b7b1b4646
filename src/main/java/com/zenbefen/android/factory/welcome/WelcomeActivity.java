/*
 * Runs the launch screen. Once the location and storage permissions are granted (plus phone state
 * in some builds), it loads the configuration and wipes config, theme files and database tables
 * when the app version changes. It then fetches app and module data, falling back to stored
 * copies, and shows a launch ad before leaving. The steps run as a chain: initData,
 * initConfigureDate, initADJump, getCusAppDataFromNet, getAppData, getAdDate, getMXUADData,
 * displayWelcome. Each step is started by the one before it, mostly from a network or download
 * callback. The ad can come from a reflectively loaded SDK, a Google ad, a video, a network image,
 * a pager of images or a cached image. Countdown tasks, taps and failures all end in goDetail or
 * goAdMain, and shared flags such as isFinishWelcome, canJumpImmediately and isFirst decide when
 * leaving is allowed.
 */
package com.zenbefen.android.factory.welcome;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.adapter.MultiAdImgAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.DBAppBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LauncherAdBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.NewsHistoryBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.AdDownLoadListener;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.ui.views.WelcomeCircularProgress;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.InitUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.SystemPropertyUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.WelcomeAdVideoLayout;
import com.zenbefen.android.factory.util.appdata.AppJsonUtil;
import com.zenbefen.android.factory.util.file.ClearCacheTask;
import com.zenbefen.android.factory.util.file.WriteConfigures;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.system.AntiHijackingUtil;
import com.zenbefen.android.factory.util.system.SystemUtils;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompGoogleAdBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.SliderIndicatorDrawable;
import com.zenbefen.android.factory.views.viewpager.NoScrollerViewPager;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.file.FileHelper;
import com.zenbefen.android.util.rom.PermissionConstant;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so that results forwarded from
 * onRequestPermissionsResult come back to onPermissionsGranted and onPermissionsDenied. Those then
 * drive whichever IPermissionCallBack requestPermission stored last.
 */
public class WelcomeActivity extends FragmentActivity implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "WelcomeActivity";
    private RelativeLayout rootView;/* 启动画布 */
    /**
     * Set to true when the user taps an ad, or when the CSP SDK reports a click. The countdown in
     * SkipTask and the CSP onNext callback check it and skip goDetail, so a tapped ad's page is
     * not followed by a second jump. onResume resets it to false.
     */
    private boolean isFinishWelcome = false;
    /**
     * Read from "attrs/ad_style" in initADJump. showAdImg uses it only to show or hide the bottom
     * logo under the ad.
     */
    private boolean isNewAdStyle = false;
    /**
     * Chooses the skip control. "2" uses layout 3 with a ring and a seconds counter, "1" uses
     * layout 2 with a counter only, and any other value uses layout 1 with a ring only. SkipTask
     * and scrollAdImag branch on the same value, so all three must agree.
     */
    private String appJumpStyle = "";
    private DataRequestUtil mDataRequestUtil;
    private boolean api_loaded = false;
    /**
     * Read from preferences in initData and passed as "m_up_uniqueid" in the app_api request. It
     * is empty when nothing was stored.
     */
    private String m_up_uniqueid;
    private RelativeLayout ad_layout; /* 广告层 */
    private ImageView ad_img; /* 广告图片 */
    private NoScrollerViewPager vp_ad_multi_img; /* 多张广告图片 */
    private LinearLayout indicator_layout; /* 多张广告图片指示器层 */
    private WelcomeAdVideoLayout adVideoLayout; /* 广告视频层 */
    private RelativeLayout ad_jump_layout1; /* 跳过 */
    private LinearLayout ad_jump_layout2; /*跳过*/
    private RelativeLayout ad_jump_layout3;
    private WelcomeCircularProgress ad_jump_progress1; /*跳过进度条*/
    private com.zenbefen.android.factory.ui.views.WelcomeCircularProgress ad_jump_progress3; /*跳过进度条*/
    private TextView ad_timer_tv2; /* 跳过文字 */
    private TextView ad_timer_tv3; /* 跳过文字 */
    private TextView ad_jump1;
    private TextView ad_jump2;/*跳过描述*/
    private View ad_bottom_logo; /* 底部广告logo */
    /**
     * Static, so when onCreate widens it to add READ_PHONE_STATE, the longer list stays in place
     * for any later instance in the same process. showPermissionDeniedDialog re-requests this same
     * array.
     */
    private static String[] allNeedPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The address of the last cached ad image from preference "AD_IMG", read in initADJump.
     * getMXUADData sends it as "adimg", and displayWelcome falls back to showing it.
     * displayCacheWelcome sets it to null when loading fails.
     */
    private String cache_image;
    /**
     * Stays true unless a cached image is being loaded. While false, displayWelcome's final branch
     * does not call goDetail; the cache load's failure callback sets it back and leaves on its
     * own.
     */
    private boolean cache_ad_over = true;
    private SharedPreferenceService mSharedPreferenceService;
    private boolean isFirstShowPrivacyPolicyView = true;
    /**
     * Tracks whether the activity is in the foreground, for the AdHub close callback. onResume
     * sets it true and onPause false. jumpWhenCanClick either leaves at once or sets it so the
     * next onResume leaves.
     */
    private boolean canJumpImmediately;
    /**
     * Filled by getClipBoardContent with the text after the link marker in the clipboard.
     * goDetail2Main opens it on top of the main activity.
     */
    private String clipboardLink;
    /**
     * Null until ConfigureUtils.init reports success. goAdMain, go2Main and goLogin build their
     * intents from it, so they must not run before the configuration is loaded.
     */
    private Class<? extends Activity> mainActivity;
    /**
     * Set only by the Google ad listener: true when the ad loaded within five seconds of the
     * request. The five-second timer in getAdDate reads it to decide whether to fall back to
     * getMXUADData.
     */
    private boolean isAdLoaded = false;
    private CompGoogleAdBase mCompGoogleInitializationAd;
    /**
     * Counts the launcher images still to be resolved in loadMultiImage. Download callbacks may
     * arrive on other threads, hence the atomic type.
     */
    private AtomicInteger mTotalDownloadSize = new AtomicInteger();
    /**
     * One dot view per launcher image. It is filled by initPageIndicator and restyled by
     * changeIndicator, and its indices match Variable.launcherAdImageList.
     */
    private ArrayList<ImageView> mPointViews = new ArrayList<>();
    private Context mContext;
    /**
     * Assigned in initConfigureDate. ClearData, getAppData and getCusAppDataFromNet dereference
     * it, so they only work after that call.
     */
    private FinalDb fdb;
    /**
     * Passed to every initial permission request. A grant starts the whole data chain through
     * initData; a denial shows a dialog that can ask again or exit.
     */
    PermissionUtil.IPermissionCallBack mInitPermissionCallback = new PermissionUtil.IPermissionCallBack() {
        @Override
        public void permissionsGranted() {
            // 数据初始化
            initData();
        }

        @Override
        public void permissionsDenied() {
            showPermissionDeniedDialog();
        }
    };
    /**
     * One-shot guard for login callbacks. It is set to true just before goLogin and cleared by the
     * first onLoginSuccess, so a repeated success callback cannot open the next screen twice.
     */
    private boolean isFirst;
    /**
     * Whether the skip control is shown. It comes from "AD_ISOVER" for a cached ad or
     * Variable.is_over for a fresh one.
     */
    private boolean isShowJump = false;
    /**
     * Bottom logo height in pixels, scaled by the screen ratio in initView.
     */
    private int height;
    /**
     * Index of the launcher image currently shown in the pager. scrollAdImag advances it and never
     * resets it.
     */
    private int scrollPosition=0;
    private boolean canInitApp = true;
    /**
     * Scheduled executors running SkipTask. skipService drives the countdown and the final jump;
     * skipProgressService fills ring 3 in style "2". Each task releases its own executor and nulls
     * the field when done.
     */
    private ScheduledExecutorService skipService, skipProgressService;
    /**
     * Link produced by Util.getH5OpenAppLink in onCreate; go2Main opens it after the main activity
     * when it is not empty.
     */
    private String h5Outlink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the translucent status and navigation flags are already
        // on the window when the content view is attached.
        setWindowTranslucent();
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "onCreate | " + System.currentTimeMillis());
        // Another activity is below this one in the task. If this instance came from a plain
        // launcher intent (MAIN action with the LAUNCHER category), it finishes at once, so the
        // launch flow does not run again over an app that is already running. Any other intent
        // continues.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
            LogUtil.i(TAG, "isTaskRoot is true then restart welcome");
        }
        Log.i("welcome_timing", "进入时" + System.currentTimeMillis());
        mContext = this;
        // Resets the shared flag on BaseApplication to 0 before anything else runs on this launch.
        BaseApplication.flag = 0;
        init();
        try {
            // Util.GetNetIp runs on a pooled thread so the lookup does not block onCreate.
            // Variable.NET_IP stays at its previous value until that thread finishes.
            ThreadPoolUtil.executeCachedThread(new Runnable() {
                @Override
                public void run() {
                    Variable.NET_IP = Util.GetNetIp();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        h5Outlink = Util.getH5OpenAppLink(this);
        // Registered here and unregistered in onDestroy. While registered, LoginEvent posts reach
        // onEventMainThread, which hands them on to LoginUtil.
        LoginUtil.getInstance(mContext).register(mContext);
        setContentView(R.layout.welcome_layout);
        initView();

        // Some builds need READ_PHONE_STATE as well. The static array is replaced before the
        // request below, so the request and any later re-request both use the four-permission
        // list.
        if(Util.isNeedOtherPermission(this) || Util.isExistAdHub()){
            allNeedPermissions = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
            };
        }

        // Every launch depends on this call: if all permissions are already granted, initData runs
        // right away, otherwise it runs from the permission callbacks.
        requestPermission(17, allNeedPermissions, mInitPermissionCallback);

        // One second after creation, a toast is shown only when both root checks succeed:
        // checkSuFile is true and checkRootFile is non-null.
        Util.getHandler(mContext).postDelayed(new Runnable() {

            @Override
            public void run() {
                if (SystemUtils.checkSuFile() && SystemUtils.checkRootFile() != null) {
                    CustomToast.showToast(mContext, getString(R.string.root_toast), 100);
                }
            }
        }, 1000);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with AppLanguageUtils before it is attached, so resources and
        // strings from this context follow the app's chosen language.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(base));
    }

    /* 初始化 */
    private void initView() {
        rootView = (RelativeLayout) findViewById(R.id.welcome_layout);
        // Runs before the ratio below reads Variable.HEIGHT and Variable.WIDTH.
        ScreenUtil.initScreenProperties(this);
        // Height over width. For example, 2340 by 1080 gives about 2.17, which is above 1.7777778,
        // so the alternative background is used when it exists. A 1920 by 1080 screen gives
        // exactly the threshold and keeps welcome_bg.
        float des = Variable.HEIGHT * 1.0f / Variable.WIDTH;
        // Looked up by name at run time. A result of 0 means the drawable is not in this build,
        // and the default background is used.
        int drawable = ReflectResourceUtil.getDrawableId(mContext, "welcome_bg_18_9");
        if (des > 1.7777778F && drawable != 0) {
            rootView.setBackgroundResource(drawable);
        } else {
            rootView.setBackgroundResource(R.drawable.welcome_bg);
        }
        ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
        ad_img = (ImageView) findViewById(R.id.ad_img);
        vp_ad_multi_img = (NoScrollerViewPager) findViewById(R.id.ad_multi_img);
        indicator_layout = (LinearLayout) findViewById(R.id.indicator_layout);
        adVideoLayout = (WelcomeAdVideoLayout) findViewById(R.id.ad_video_layout);
        ad_jump_layout1 = (RelativeLayout) findViewById(R.id.ad_jump_layout1);
        ad_jump_layout2 = (LinearLayout) findViewById(R.id.ad_jump_layout2);
        ad_jump_layout3 = (RelativeLayout) findViewById(R.id.ad_jump_layout3);
        ad_jump_progress1 = (WelcomeCircularProgress) findViewById(R.id.ad_jump_progress1);
        ad_jump_progress3 = (com.zenbefen.android.factory.ui.views.WelcomeCircularProgress) findViewById(R.id.ad_jump_progress3);
        ad_jump1 = (TextView) findViewById(R.id.ad_jump1);
        ad_jump2 = (TextView) findViewById(R.id.ad_jump2);
        ad_timer_tv2 = (TextView) findViewById(R.id.ad_timer_tv2);
        ad_timer_tv3 = (TextView) findViewById(R.id.ad_timer_tv3);
        ad_bottom_logo = findViewById(R.id.ad_bottom_logo);
        ad_container = (FrameLayout) findViewById(R.id.ad_container);
        float commonDes = 1.7777778F;
        // Scales a 160 dp logo by the screen ratio against 1.7777778. With a ratio of 2.0, the
        // logo becomes 160 × 2.0 / 1.7777778 = 180 dp in pixels; at the threshold ratio it stays
        // 160 dp.
        height = (int) (Util.dip2px(160) * des / commonDes);
        RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) ad_bottom_logo.getLayoutParams();
        par.height = height;
        ad_bottom_logo.setLayoutParams(par);

        // All three skip controls leave the same way. OnClickEffectiveListener wraps the click,
        // and goDetail both navigates and releases the video layout.
        ad_jump_layout1.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goDetail();
            }
        });
        ad_jump_layout2.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goDetail();
            }
        });

        ad_jump_layout3.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goDetail();
            }
        });

        LogUtil.i(TAG, "initView run");
    }

    /**
     * 功能:初始化
     */
    private void init() {
        // Starts the third-party statistics setup for this screen. onCreate calls it before the
        // views exist.
        ThirdStatisticsUtil.initThirdStatisticsInWel(mContext);
    }

    private void initData() {
        // Preference and request helpers are created only here, after permissions are granted.
        // Later steps assume mSharedPreferenceService and mDataRequestUtil are set.
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        m_up_uniqueid = mSharedPreferenceService.get("m_up_uniqueid", "");
        String version = mSharedPreferenceService.get(Constants.VERSION_NAME, "");

        SystemPropertyUtil.initSystemProperties(mContext, mSharedPreferenceService);
        try {
            // When the stored version name differs from the installed one, the downloaded config
            // directory is deleted. The theme and dark theme directories are deleted too, but only
            // when a theme name is set. A failure is only printed, so startup goes on with
            // whatever files remain.
            if (!TextUtils.equals(version, Util.getVersionName(mContext))) {
                FileHelper.deleteFile(new File(WriteConfigures.getConfigDir(mContext)));
                if (!TextUtils.isEmpty(ThemeUtil.getThemeName())) {
                    FileHelper.deleteFile(new File(ThemeUtil.getThemeDir()));
                    FileHelper.deleteFile(new File(ThemeUtil.getDarkThemeDir()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The callback receives an empty string on success and an error message otherwise. On
        // success the main activity class is resolved before any navigation can need it. On error,
        // only a dialog with an exit button is shown.
        ConfigureUtils.init(mContext, new ConfigureUtils.InItCallBack() {
            @Override
            public void onFinish(String str) {
                Log.i("welcome_timing", "初始化配置" + System.currentTimeMillis());
                if (TextUtils.isEmpty(str)) {
                    mainActivity = ConfigureUtils.getMainActivity();
                    initConfigureDate();
                    preLoadFragment();
                } else {
                    CustomDialog dialog = new CustomDialog(mContext);
                    dialog.setTitle(Util.getString(R.string.config_error));
                    dialog.setMessage(str);
                    dialog.addButton(Util.getString(R.string.exit), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    private void preLoadFragment() {
        // Fragment preloading is turned on by the "attrs/androidPreload" config value and defaults
        // to false. It runs on a pooled thread, and its exceptions are dropped so they cannot
        // break startup.
        boolean canPreLoad = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/androidPreload", ""), false);
        if (canPreLoad) {
            ThreadPoolUtil.executeCachedThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ConfigureUtils.initFragment();
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Util.getString(R.string.app_tip));
        builder.setMessage(Util.getString(com.zenbefen.android.util.R.string.permission_welcome));
        // "Continue" asks again with the same permission list and callback, so a grant at this
        // point still reaches initData.
        builder.setPositiveButton(Util.getString(R.string.app_continue), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestPermission(17, allNeedPermissions, mInitPermissionCallback);
            }
        });
        builder.setNegativeButton(Util.getString(R.string.exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Exit calls Util.restartApplication with false instead of only finishing this
                // activity.
                Util.restartApplication(mContext, false);
            }
        });
        builder.create().show();

    }

    /**
     * Deletes every row of NewsHistoryBean, since a null where clause matches all rows. It needs
     * fdb, so it is only called after initConfigureDate has assigned it.
     */
    public void ClearData() {
        LogUtil.i(TAG, "clearData run");
        fdb.deleteByWhere(NewsHistoryBean.class, null);
    }

    protected void initConfigureDate() {
        InitUtil.init(mContext);
        // The CSP ad SDK is started reflectively before the database is opened. When the class is
        // not in the build, the exception is printed and startup continues.
        initADCSP();
        fdb = Util.getFinalDb();
        String version = mSharedPreferenceService.get(Constants.VERSION_NAME, "");
        try {
            // A version change clears the cached app, list, detail, nav and tag tables and resets
            // both first-open flags. The current version is then saved on the normal path and
            // again in the catch, so the wipe happens only once per upgrade.
            if (!TextUtils.equals(version, Util.getVersionName(mContext))) {
                fdb.deleteByWhere(DBAppBean.class, null);
                fdb.deleteByWhere(DBListBean.class, null);
                fdb.deleteByWhere(DBDetailBean.class, null);
                fdb.deleteByWhere(NavBean.class, null);
                fdb.deleteByWhere(TagBean.class, null);
                mSharedPreferenceService.put("IS_FIRST_OPEN", false);
                mSharedPreferenceService.put("SPOT14_GUID_FIRST_OPEN", false);
            }
            mSharedPreferenceService.put(Constants.VERSION_NAME, Util.getVersionName(this));
        } catch (Exception e) {
            mSharedPreferenceService.put(Constants.VERSION_NAME, Util.getVersionName(this));
            LogUtil.i(TAG, "catch exception and e is " + e.getMessage());
        }

        // Runs on every launch, unlike the version-gated deletions above.
        ClearData();
        // In the debug build the configuration is downloaded again first, and initADJump only runs
        // from the download success callback. In other builds it runs at once.
        if (Variable.IS_MXU_DEBUG) {
            String configUrl = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "config_download", "");
            WriteConfigures.downloadConfigures(mContext, true, configUrl, new WriteConfigures
                    .DownloadConfiguresListener() {
                @Override
                public void downloadsuccess() {
                    initADJump();
                }
            });
        } else {
            initADJump();
        }
    }

    private void initADJump() {
        // Posted to the UI thread because it may be reached from the download callback above, and
        // it updates TextViews.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "initADJump run");
                ad_jump1.setText(mContext.getResources().getString(R.string.jump));
                ad_jump2.setText(mContext.getResources().getString(R.string.jump));
                // Reads the three settings the ad display needs before the data chain continues
                // with getCusAppDataFromNet. isNewAdStyle comes from "attrs/ad_style",
                // appJumpStyle from "attrs/appJumpStyle" (default "0"), and cache_image from the
                // stored "AD_IMG".
                isNewAdStyle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/ad_style","0"));
                appJumpStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/appJumpStyle", "0");
                cache_image = mSharedPreferenceService.get("AD_IMG", "");
                getCusAppDataFromNet();
            }
        });
    }

    protected void getAppData() {
        Log.i("welcome_timing", "进入init接口" + System.currentTimeMillis());
        // Cache path. The first stored DBAppBean is reused without a request when its age in
        // milliseconds is below the "timeout" preference times 1000. For example, a timeout of
        // "600" accepts a copy saved 5 minutes ago (300000 < 600000). Otherwise the request below
        // is made.
        List<DBAppBean> appDatas = fdb.findAll(DBAppBean.class);
        if (appDatas != null && appDatas.size() > 0) {
            DBAppBean bean = appDatas.get(0);
            if (bean != null && !TextUtils.isEmpty(bean.getData())) {
                String timeOut = mSharedPreferenceService.get("timeout", "");
                long nowtime = System.currentTimeMillis();
                long lasttime = ConvertUtils.toLong(bean.getSavetime());
                if (nowtime - lasttime < ConvertUtils.toInt(timeOut) * 1000) {
                    ConfigureUtils.initAppData(bean.getData());
                    getAdDate();
                    return;
                }
            }
        }
        // The request carries the uuid from config and the stored unique ids for menu, nav, diy,
        // module and theme, which ConfigureUtils.getUrl adds to the app_api address.
        String uuid = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "uuid", "");
        String nav_up_uniqueid = mSharedPreferenceService.get("nav_uniqueid", "");
        String diy_up_uniqueid = mSharedPreferenceService.get("diy_up_uniqueid", "");
        String module_up_uniqueid = mSharedPreferenceService.get("module_up_uniqueid", "");
        String theme_uniqueid = mSharedPreferenceService.get("theme_uniqueid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("m_up_uniqueid", m_up_uniqueid);
        params.put("nav_up_uniqueid", nav_up_uniqueid);
        params.put("diy_up_uniqueid", diy_up_uniqueid);
        params.put("module_up_uniqueid", module_up_uniqueid);
        params.put("theme_uniqueid", theme_uniqueid);
        String app_api = ConfigureUtils.getUrl(ConfigureUtils.config_map, "app_api", params);
        LogUtil.d(app_api);
        // The request passes 5000 as its time value. Every branch below ends in getAdDate, so the
        // launch moves on whether the request succeeds, returns invalid data or fails.
        mDataRequestUtil.request(app_api, 5000, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                Log.i("welcome_timing", "进入init接口请求完成" + System.currentTimeMillis());
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    // The response replaces the stored row only when its "menus" object holds a
                    // valid "list". Parse errors are swallowed, and initAppData still receives the
                    // fresh response in every valid case.
                    try {
                        JSONObject dObj = new JSONObject(response);
                        String listStr = JsonUtil.parseJsonBykey(new JSONObject(JsonUtil.parseJsonBykey(dObj, "menus")),
                                "list");
                        if (ValidateHelper.isHogeValidData(mContext, listStr, false)) {
                            DBAppBean dbAppBean = new DBAppBean();
                            dbAppBean.setData(response);
                            dbAppBean.setSavetime("" + System.currentTimeMillis());
                            fdb.deleteByWhere(DBAppBean.class, null);
                            fdb.save(dbAppBean);
                            LogUtil.d("保存init接口模块列表至数据库：" + listStr);
                        }
                    } catch (Exception e) {
                    }
                    ConfigureUtils.initAppData(response);

                    // When a release configuration address is set, those configures are downloaded
                    // before ads load, and getAdDate runs from the download success callback.
                    if (!TextUtils.isEmpty(Variable.RELEASE_CONFIGURE_URL)) {//替换正式包
                        LogUtil.e("下载release正式包");
                        WriteConfigures.downloadConfigures(mContext, false, Variable.RELEASE_CONFIGURE_URL, new
                                WriteConfigures.DownloadConfiguresListener() {
                            @Override
                            public void downloadsuccess() {
                                getAdDate();
                            }
                        });
                    } else {
                        getAdDate();
                    }
                } else {
                    // An invalid response falls back to the stored copy. With no stored row,
                    // initAppData receives null.
                    String listjson = null;
                    List<DBAppBean> appDatas = fdb.findAll(DBAppBean.class);
                    if (appDatas != null && appDatas.size() > 0) {
                        DBAppBean bean = appDatas.get(0);
                        listjson = bean.getData();
                    }
                    ConfigureUtils.initAppData(listjson);
                    getAdDate();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Same fallback as for invalid data: the stored response, or null when nothing was
                // saved.
                String listjson = null;
                List<DBAppBean> appDatas = fdb.findAll(DBAppBean.class);
                if (appDatas != null && appDatas.size() > 0) {
                    DBAppBean bean = appDatas.get(0);
                    listjson = bean.getData();
                }
                ConfigureUtils.initAppData(listjson);
                getAdDate();
            }

        });
    }

    private void getAdDate() {
        // Database and cache clearing requested through Variable.CLEAR_DB and Variable.CLEAR_CACHE
        // happens before any ad is chosen.
        checkClear();
        // On a first open with guide resources, no ad is shown; goDetail then opens the guide
        // through goDetail2Main.
        if (Variable.IS_FIRST_OPEN && ConfigureUtils.existGuideRes()) {
            goDetail();
        } else {
            Log.i("welcome_timing", "请求接口时长" + System.currentTimeMillis());
            // "attrs/GoogleAdUnid" is split into a map using ";" as the separator. Without an
            // entry for Constants.startUnitId, the server ad path is used directly.
            Map<String, String> GoogleAdUnidMap = Util.getSplitMap(ConfigureUtils.getMultiValue(ConfigureUtils
                            .config_map,
                    "attrs/GoogleAdUnid", ""), ";");
            if ((GoogleAdUnidMap == null || TextUtils.isEmpty(GoogleAdUnidMap.get(Constants.startUnitId)))) {
                getMXUADData();
            } else {
                mCompGoogleInitializationAd = CompUtil.getCompGoogleAd(mContext, GoogleAdUnidMap.get(Constants
                        .startUnitId), Constants.CompGoogleAdInitializationStyle);
                final long startTime = System.currentTimeMillis();
                if (mCompGoogleInitializationAd != null) {
                    mCompGoogleInitializationAd.initAdListener(new CompGoogleAdBase.IAdListener() {
                        @Override
                        public void onAdLoaded() {
                            long endTime = System.currentTimeMillis();
                            // A Google ad is shown only if it loads within 5 seconds of the
                            // request. A later load keeps isAdLoaded false, so the timer below
                            // still starts the server ad request.
                            if ((endTime - startTime) <= 5 * 1000) {// 如果google启动广告5秒内可以加载成功，直接显示，否则请求接口
                                isAdLoaded = true;
                                mCompGoogleInitializationAd.showAdView();
                            } else {
                                isAdLoaded = false;
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            // When the user closes the Google ad, the flow continues with the
                            // server ad.
                            getMXUADData();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                        }
                    });
                    // Fallback timer: 5 seconds after the request, the server ad path starts
                    // unless the Google ad was marked loaded in time.
                    Util.getHandler(mContext)
                            .postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isAdLoaded) {
                                        getMXUADData();
                                    }
                                }
                            }, 5000);//5秒后判断广告是否加载成功，如果加载失败请求接口
                } else {
                    getMXUADData();
                }
            }
        }
    }

    private void getMXUADData() {
        // Rotating ad index. It starts at 1 on a new day and otherwise goes one past the stored
        // value; for example, a stored 2 from earlier today gives 3. Both the day and the index
        // are saved before the request, so the next launch moves on even if this request fails.
        int startIndex = 1;
        if (DataConvertUtil.isRefrshToday(mSharedPreferenceService.get("AD_CURRENT_DAY", 0L))) {
            startIndex = mSharedPreferenceService.get("AD_STARTINDEX", 0) + 1;
        }
        String params = "";
        // The cached image address is sent as "adimg" only when one exists.
        if (!TextUtils.isEmpty(cache_image)) {
            params = "&adimg=" + cache_image;
        }
        mSharedPreferenceService.put("AD_CURRENT_DAY", System.currentTimeMillis());
        mSharedPreferenceService.put("AD_STARTINDEX", startIndex);
        String adUrl = ConfigureUtils.getUrl(ConfigureUtils.config_map, "ad_api") + "&adindex=" + startIndex + params;
        mDataRequestUtil.request(adUrl, 5000, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                Log.i("welcome_timing", "请求接口请求完成" + System.currentTimeMillis());
                // parseWelcomeAd fills the Variable ad fields and then calls onNext.
                // displayWelcome is posted to the UI thread because it changes views. A failed
                // request goes straight to displayWelcome with whatever ad state already exists.
                AppJsonUtil.parseWelcomeAd(response, new AdDownLoadListener() {
                    @Override
                    public void onNext() {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                displayWelcome();
                            }
                        });
                    }
                });
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayWelcome();
                    }
                });
            }
        });
    }

    private void getADCSPData() {
        try {
            // The CSP SDK classes are looked up by name, so this file compiles without them; a
            // missing class lands in the catch and leaves through goDetail.
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.AdCSPUtil");
            Class<?> proxyClass = Class.forName("com.zenbefen.android.factory.AdCSPResponseListener");
            Method method = clazz.getMethod("getSplashAd", proxyClass);
            // A dynamic proxy implements the SDK listener interface and dispatches on the name of
            // the called method. Every call returns null, so the listener methods should not
            // expect a value back.
            Object proxyInstance = Proxy.newProxyInstance(WelcomeActivity.class.getClassLoader(),
                    new Class<?>[]{proxyClass}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            Log.i("welcome_timing", method.getName());
                            if (TextUtils.equals(method.getName(), "onAdLoadSuccess")) {
                                // On success the SDK view in args[0] is shown in ad_container, and
                                // the regular ad layout is hidden.
                                Util.setVisibility(ad_container, View.VISIBLE);
                                Util.setVisibility(ad_layout, View.GONE);
                                ad_container.addView((View) args[0]);
                            } else if (TextUtils.equals(method.getName(), "onNext")) {
                                // The SDK's continue signal is ignored after a click, because the
                                // click already started goAdMain.
                                if (!isFinishWelcome) {
                                    goDetail();
                                }
                            } else if (TextUtils.equals(method.getName(), "onAdLoadFailed")) {
                                goDetail();
                            } else if (TextUtils.equals(method.getName(), "onClick")) {
                                isFinishWelcome = true;
                                // args[0] is used as the ad's link. Setting isFinishWelcome first
                                // stops a later onNext from also calling goDetail.
                                goAdMain((String) args[0], null);
                            }
                            return null;
                        }
                    });
            method.invoke(null, proxyInstance);
        } catch (Exception e1) {
            goDetail();
        }
    }

    /**
     * The object returned by the AdHub loadSplashAd call. releseSplashAd calls its cancel method
     * in onDestroy.
     */
    Object spalshAd;

    private void getADHubData() {
        // The SDK draws into ad_container, so it is shown and the regular ad layout hidden before
        // loading.
        Util.setVisibility(ad_container, View.VISIBLE);
        Util.setVisibility(ad_layout, View.GONE);
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.AdHubUtils");
            Class<?> proxyClass = Class.forName("com.zenbefen.android.factory.FactoryAdHubListener");
            Method method = clazz.getMethod("loadSplashAd", Context.class, String.class, ViewGroup.class, proxyClass);
            Object proxyInstance = Proxy.newProxyInstance(WelcomeActivity.class.getClassLoader(),
                    new Class<?>[]{proxyClass}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            Log.i("welcome_timing", method.getName() + " args = " + args);
                            // Only onAdClosed and onAdFailedToLoad act. A close waits for the
                            // foreground check in jumpWhenCanClick; a failure leaves at once.
                            if (!TextUtils.equals(method.getName(), "onAdLoaded")) {
                                if (TextUtils.equals(method.getName(), "onAdClosed")) {
                                    jumpWhenCanClick();
                                } else if (TextUtils.equals(method.getName(), "onAdFailedToLoad")) {
                                    goDetail();
                                }
                            }
                            return null;
                        }
                    });
            // The call is static (null target). The splash ad id comes from
            // Variable.ADHUB_SPLASH_AD_ID, and the SDK renders into ad_container.
            spalshAd = method.invoke(null, mContext, Variable.ADHUB_SPLASH_AD_ID, ad_container, proxyInstance);
        } catch (Exception e1) {
            goDetail();
        }
    }

    /**
     * Container used by both SDK ad paths; it is assigned in initView.
     */
    private FrameLayout ad_container;

    /**
     * Used when the AdHub ad closes. While resumed, the flag is true and the user leaves at once.
     * While paused, for example after tapping the ad, it sets the flag so the next onResume calls
     * back here and leaves then.
     */
    private void jumpWhenCanClick() {
        if (canJumpImmediately) {
            goDetail();
        } else {
            canJumpImmediately = true;
        }
    }

    @Override
    protected void onResume() {
        // A tap that set isFinishWelcome before opening another page is reset on return. If the
        // user comes back here, the countdown can lead on again.
        isFinishWelcome = false;
        super.onResume();
        // Only true here when jumpWhenCanClick set it while paused. The first onResume sees the
        // default false and does not leave.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJumpImmediately = false;
    }

    private void checkClear() {
        // Both clearing steps are controlled by Variable flags set by other code. The cache task
        // runs asynchronously and does not delay the ad choice.
        if (Variable.CLEAR_DB) {
            Util.clearDatabase();
        }
        if (Variable.CLEAR_CACHE) {
            new ClearCacheTask(mContext, false, null).execute();
        }
    }

    private void displayWelcome() {
        // Sources are tried in a fixed order: the CSP SDK, AdHub, a video, then the server image
        // with its fallbacks. The first source whose conditions hold is the only one used.
        if (Util.isExistAdCSP() && Variable.IS_OPEN_CDSP && Variable.CDSP_SHOW_LAUNCH) {
            getADCSPData();
        } else if (Variable.IS_OPEN_ADHUB && Variable.ADHUB_SHOW_LAUNCH) {
            getADHubData();
        } else if ((Variable.adBean != null && TextUtils.equals("video", Variable.adBean.getMtype())) && !TextUtils
                .isEmpty(Variable.adVideo)) {// 加载广告视频
            Util.setVisibility(adVideoLayout, View.VISIBLE);
            adVideoLayout.setCompleteListener(new DoNextListener() {
                @Override
                public void doNext() {
                    goDetail();
                }
            });
            // Once the video is prepared, the countdown and skip control start, and the tap target
            // is bound to Variable.adBean, just as for a fresh image. The complete listener leaves
            // when playback ends.
            adVideoLayout.setVideoPreparedListener(new DoNextListener() {
                        @Override
                        public void doNext(String time) {
                            showAdImg(false);
                            setAdLayoutClick(Variable.adBean);
                        }
                    }
            );
            adVideoLayout.setAdUrl(Variable.adVideo);
        } else {
            // When a forced server ad is set, a single image wins over a list of images. With
            // neither, the user leaves at once, and the cached image is never used.
            if (ConvertUtils.toBoolean(Variable.forceShowAdImage)) {// 强制显示接口广告
                LogUtil.d("强制显示接口广告");
                if (!TextUtils.isEmpty(Variable.adimg)) {// 接口广告图
                    // Stops any countdown already running before the single image starts its own.
                    if (skipService != null) {
                        ThreadPoolUtil.releaseThreadPool(skipService);
                        skipService = null;
                    }
                    showCustomAdImg();
                    return;// 优先展示接口广告
                } else if (Variable.launcherAdImageList != null && Variable.launcherAdImageList.size() > 0) {
                    showCustomMultiAdImg();
                    return;
                } else {
                    goDetail();
                    return;
                }
            } else if (!TextUtils.isEmpty(cache_image)) {
                displayCacheWelcome();
                return;
            }
            // Reached when no ad source applies, in which case it leaves immediately.
            if (cache_ad_over) {
                goDetail();
                LogUtil.d("接口数据请求完成，缓存显示完成");
            }
        }
    }

    private void displayCacheWelcome() {// 非强制显示接口广告 优先显示缓存图
        if (!TextUtils.isEmpty(cache_image)) {
            // Marked as in progress so the fallback in displayWelcome does not leave while the
            // cached image loads.
            cache_ad_over = false;
            loadImage(cache_image, new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T bm) {
                    showAdImg(true);
                    // The tap target comes from the ad bean stored as JSON in "AD_BEAN", not from
                    // the newly fetched Variable.adBean.
                    CustomAdBean cache_adBean = JsonUtil.getJsonBean(SharedPreferenceService.getInstance(mContext)
                            .get("AD_BEAN", ""), CustomAdBean.class);
                    setAdLayoutClick(cache_adBean);
                }

                @Override
                public void onLoadFailed() {
                    cache_ad_over = true;
                    cache_image = null;
                    goDetail();
                    LogUtil.d("缓存显示失败");
                }
            });
        }
    }

    protected void setAdLayoutClick(final CustomAdBean adBean) {
        if (adBean != null) {
            // Type "1" records an impression with the bean's impression tracker. A click on the ad
            // layout later records type "2" in clickAdLayout.
            Util.customADStatistics(mContext, "1", adBean.getAd_outlink(), adBean.getAd_id(), adBean.getAd_title(),
                    adBean.getImptracker());
            ad_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickAdLayout(adBean);
                }
            });
        }
    }

    private void clickAdLayout(final CustomAdBean adBean) {
        // Taps only act when the ad has a link. Either way, the video layout below is released
        // afterwards.
        if (!TextUtils.isEmpty(adBean.getAd_outlink())) {// 点击广告有外链，直接跳转广告页并结束此页面
            final String outlink = adBean.getAd_outlink();
            isFinishWelcome = true;
            Util.customADStatistics(mContext, "2", adBean.getAd_outlink(), adBean
                    .getAd_id(), adBean.getAd_title(), adBean.getClktracker());
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getAdContentParams(mContext, adBean
                    .getAd_id(), adBean.getAd_content_fromid(), adBean.getAd_pos_id(), adBean.getAd_name(), adBean
                    .getAd_publish_time(), adBean.getAd_title()));// 统计
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getAdActionParams(mContext, "广告", adBean
                    .getAd_title(), adBean.getAd_outlink()));// 统计

            final Bundle bundle = new Bundle();
            // The bean goes into the bundle only for http or https links, so Go2Util receives it
            // with web links and an empty bundle otherwise.
            if (outlink.contains("http://") || outlink.contains("https://")) {
                bundle.putSerializable("serializable_bean", adBean);
            }
            isFinishWelcome = true;
            // When "attrs/startAppLoginFirst" is "1" and there is no user token, the ad link opens
            // only after a successful login. A cancelled login leaves the user on this screen.
            String value = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/startAppLoginFirst", "");
            if (TextUtils.equals("1", value) && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                isFirst = true;
                LoginUtil.getInstance(mContext).goLogin("sign", new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        if (isFirst) {
                            isFirst = false;
                            goAdMain(outlink, bundle);
                        }
                    }

                    @Override
                    public void onLoginCancel(Context mContext) {
                    }
                });
            } else {
                goAdMain(outlink, bundle);
            }
        }
        if (adVideoLayout != null) {
            adVideoLayout.destory();
            adVideoLayout = null;
        }
    }

    private void goAdMain(String outlink, Bundle bundle) {
        // The main activity starts first and the ad link opens on top of it, so going back from
        // the ad page returns to the main screen.
        final Intent intent = new Intent(mContext, mainActivity);
        startActivity(intent);
        Go2Util.goTo(mContext, "", outlink, "", bundle);
        finish();
        overridePendingTransition(R.anim.anim_welcome_in, R.anim.anim_welcome_out);
    }

    protected void showCustomAdImg() {
        // A single server image goes into ad_img. A successful load starts the countdown and binds
        // the tap to Variable.adBean; a failure leaves at once.
        loadImage(Variable.adimg, new LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T bm) {
                showAdImg(false);
                setAdLayoutClick(Variable.adBean);
            }

            @Override
            public void onLoadFailed() {
                goDetail();
            }
        });
    }

    protected void showCustomMultiAdImg() {
        // Swiping is turned off so the pages change only through scrollAdImag as the countdown
        // runs.
        vp_ad_multi_img.setCanScroll(false);
        vp_ad_multi_img.setAdapter(new MultiAdImgAdapter(mContext, Variable.launcherAdImageList, Variable.adBeanList, new
                MultiAdImgAdapter.OnMutliAdImageClickListener() {
                    @Override
                    public void onMutliAdImageClick(CustomAdBean adBean) {
                        clickAdLayout(adBean);
                    }
                }));
        initPageIndicator(Variable.launcherAdImageList);
        loadMultiImage(Variable.launcherAdImageList, new LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T bm) {
                Util.setVisibility(vp_ad_multi_img, View.VISIBLE);
                // Dots appear only when there is more than one image.
                if (Variable.launcherAdImageList != null && Variable.launcherAdImageList.size() > 1) {
                    Util.setVisibility(indicator_layout, View.VISIBLE);
                } else {
                    Util.setVisibility(indicator_layout, View.GONE);
                }
                showAdImg(false);
                // An impression is recorded for the first ad in the list only, since that is the
                // page shown first.
                if (Variable.adBeanList != null && Variable.adBeanList.size() > 0) {
                    CustomAdBean adBean = Variable.adBeanList.get(0);
                    Util.customADStatistics(mContext, "1", adBean.getAd_outlink(), adBean.getAd_id(),
                            adBean.getAd_title(),
                            adBean.getImptracker());
                }
            }

            @Override
            public void onLoadFailed() {
                goDetail();
            }
        });
    }

    private void loadMultiImage(ArrayList<LauncherAdBean> launcherAdBeans, final LoadingImageListener
            mLoadingImageListener) {
        // Each image needs a local file named md5 of its address plus ".gif" or ".png", stored in
        // Variable.FILE_PATH. Existing files count down at once, the others are downloaded.
        // Whichever callback brings the counter to zero reports: onResourceReady from a file or a
        // success, onLoadFailed from an error.
        if (launcherAdBeans != null && launcherAdBeans.size() > 0) {
            mTotalDownloadSize.set(launcherAdBeans.size());
            for (int i = 0; i < launcherAdBeans.size(); i++) {
                String ad_url = launcherAdBeans.get(i).getAdImg();
                // An empty address fails the whole set at once, and the later entries in the loop
                // are not processed.
                if (TextUtils.isEmpty(ad_url)) {
                    mLoadingImageListener.onLoadFailed();
                    return;
                } else {
                    String fileName = EncodeUtils.md5(ad_url);
                    // Any address containing "gif", not only ending in ".gif", is saved with the
                    // ".gif" extension.
                    if (ad_url.endsWith(".gif") || ad_url.contains("gif")) {
                        fileName = fileName + ".gif";
                    } else {
                        fileName = fileName + ".png";
                    }

                    File adFile = new File(Variable.FILE_PATH, fileName);
                    if (adFile.exists()) {
                        if (mLoadingImageListener != null) {
                            // The index also selects the entry of Variable.launcherAdImageList
                            // that gets the local path, so the list passed in is expected to be
                            // that same list.
                            Variable.launcherAdImageList.get(i).setAdLocalImg(Variable.FILE_PATH + fileName);
                            mTotalDownloadSize.getAndDecrement();
                            if (mTotalDownloadSize.get() <= 0) {
                                mLoadingImageListener.onResourceReady(null);
                            }
                        }
                    } else {
                        final int finalI = i;
                        final String finalFileName = fileName;
                        mDataRequestUtil.downLoad(ad_url, Variable.FILE_PATH, fileName,
                                new HGLNet.FileResponseListener() {
                                    @Override
                                    public void successResponse(File file) {
                                        if (mLoadingImageListener != null) {
                                            Variable.launcherAdImageList.get(finalI).setAdLocalImg(Variable.FILE_PATH + finalFileName);
                                            mTotalDownloadSize.getAndDecrement();
                                            if (mTotalDownloadSize.get() <= 0) {
                                                mLoadingImageListener.onResourceReady(null);
                                            }
                                        }
                                    }
                                },
                                new HGLNet.ErrorResponseListener() {
                                    @Override
                                    public void errorResponse(String error) {
                                        if (mLoadingImageListener != null) {
                                            mTotalDownloadSize.getAndDecrement();
                                            if (mTotalDownloadSize.get() <= 0) {
                                                mLoadingImageListener.onLoadFailed();
                                            }
                                        }
                                    }
                                }, null);
                    }
                }
            }
        } else {
            mLoadingImageListener.onLoadFailed();
        }
    }

    private void loadImage(String ad_url, final LoadingImageListener mLoadingImageListener) {
        // An empty address fails at once. GIF addresses are cached as md5 plus ".gif" in
        // Variable.FILE_PATH and shown from the file. Other images are passed straight to
        // ImageLoaderUtil, which loads them into ad_img.
        if (TextUtils.isEmpty(ad_url)) {
            mLoadingImageListener.onLoadFailed();
        } else {
            LogUtil.d("广告图地址：" + ad_url);
            if (ad_url.endsWith(".gif") || ad_url.contains("gif")) {
                String fileName = EncodeUtils.md5(ad_url) + ".gif";
                File adFile = new File(Variable.FILE_PATH, fileName);
                if (adFile.exists()) {
                    ImageLoaderUtil.loadingImg(mContext, adFile, ad_img, R.drawable.transparent_pic);
                    if (mLoadingImageListener != null) {
                        mLoadingImageListener.onResourceReady(null);
                    }
                } else {
                    mDataRequestUtil.downLoad(ad_url, Variable.FILE_PATH, fileName,
                            new HGLNet.FileResponseListener() {
                                @Override
                                public void successResponse(File file) {
                                    ImageLoaderUtil.loadingImg(mContext, file, ad_img, R.drawable.transparent_pic);
                                    if (mLoadingImageListener != null) {
                                        mLoadingImageListener.onResourceReady(null);
                                    }
                                }
                            },
                            new HGLNet.ErrorResponseListener() {
                                @Override
                                public void errorResponse(String error) {
                                    if (mLoadingImageListener != null) {
                                        mLoadingImageListener.onLoadFailed();
                                    }
                                }
                            }, null);
                }
            } else {
                ImageLoaderUtil.loadingImg(mContext, ad_url, ad_img, R.drawable.transparent_pic, new LoadingImageListener
                        () {
                    @Override
                    public <T> void onResourceReady(T t) {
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

    private void showAdImg(boolean isCache) {// isCache: 是否显示缓存广告
        Log.i("welcome_timing", "显示广告" + System.currentTimeMillis());
        if (isCache) {
            isShowJump = ConvertUtils.toBoolean(mSharedPreferenceService.get("AD_ISOVER", ""));
        } else {
            isShowJump = ConvertUtils.toBoolean(Variable.is_over);
        }
        String time = "";
        if (isCache) {
            time = mSharedPreferenceService.get("AD_TIME", "3");
        } else {
            time = Variable.adtime;
        }
        // The display time defaults to 3 seconds. Values above 1000 are treated as milliseconds,
        // so "5000" becomes 5, while "5" stays 5.
        int displayTime = ConvertUtils.toInt(time, 3);
        if (displayTime > 1000) {
            displayTime = displayTime / 1000;
        }
        // A time of 0 hides the ad layout. In the default style, the progress check in SkipTask
        // then fails at once (0 < 0 is false), so the user leaves on the first tick.
        Util.setVisibility(ad_layout, displayTime == 0 ? View.GONE : View.VISIBLE);
        if (TextUtils.equals("2", appJumpStyle)) {
            Util.setVisibility(ad_jump_layout3, isShowJump ? View.VISIBLE : View.GONE);
            int progressColor = ConfigureUtils.getMultiColorByMain(ConfigureUtils.config_map,
                    ConfigureUtils.config_map, "uploadProgressColor", "attrs/colorScheme", "");
            ad_jump_progress3.setProgress(0);
            // The ring's maximum is the time in milliseconds, for example 3000 for 3 seconds. The
            // progress task adds 10 every 10 ms, so it fills in step with the clock.
            ad_jump_progress3.setMaxProgress(displayTime * 1000);
            ad_jump_progress3.setProgressColor(progressColor);
            ad_jump_progress3.setBacgroundColor(-1879048192);
            // Style "2" runs two tasks. The countdown ticks every second after an initial 1 s
            // delay and leaves when done; the second task only fills ring 3 every 10 ms.
            skipService = ThreadPoolUtil.executeScheduleAtFixedRate(new SkipTask(displayTime, isCache, false), 1000,
                    1000);
            skipProgressService = ThreadPoolUtil.executeScheduleAtFixedRate(new SkipTask(displayTime,
                    isCache, true), 0, 10);
        } else if (TextUtils.equals("1", appJumpStyle)) {
            ThemeUtil.setTextFont(mContext, ad_jump2);
            Util.setVisibility(ad_jump_layout2, isShowJump ? View.VISIBLE : View.GONE);
            // Style "1" has only the one-second countdown and no ring.
            skipService = ThreadPoolUtil.executeScheduleAtFixedRate(new SkipTask(displayTime, isCache, false),
                    1000, 1000);
        } else {
            ThemeUtil.setTextFont(mContext, ad_jump1);
            Util.setVisibility(ad_jump_layout1, isShowJump ? View.VISIBLE : View.GONE);
            int progressColor = ConfigureUtils.getMultiColorByMain(ConfigureUtils.config_map,
                    ConfigureUtils.config_map, "uploadProgressColor", "attrs/colorScheme", "");
            ad_jump_progress1.setProgress(0);
            ad_jump_progress1.setMaxProgress(displayTime * 1000);
            ad_jump_progress1.setProgressColor(progressColor);
            ad_jump_progress1.setBacgroundColor(-1879048192);
            // The default style uses a single task every 10 ms that both fills ring 1 and finally
            // leaves.
            skipService = ThreadPoolUtil.executeScheduleAtFixedRate(new SkipTask(displayTime, isCache, false), 0, 10);
        }
        Util.setVisibility(ad_bottom_logo, isNewAdStyle ? View.VISIBLE : View.GONE);
    }

    /**
     * One task type covers the one-second countdown, the 10 ms ring fill for style "2", and the 10
     * ms ring fill with exit for the default style. Each tick posts its view changes to the UI
     * thread, because the executor runs it on a pool thread.
     */
    class SkipTask implements Runnable {

        private int displayTime;
        private int displayProgress;
        private boolean isJumpProgress;
        private boolean isCache;

        public SkipTask(int displayTime, boolean isCache, boolean isJumpProgress) {
            this.displayTime = displayTime;
            // Kept apart from displayTime, which the countdown lowers, so the ring-fill target
            // stays at the full duration.
            this.displayProgress = displayTime;
            this.isCache = isCache;
            this.isJumpProgress = isJumpProgress;
            // The constructor runs on the thread that creates the task (the UI thread in
            // showAdImg), so it can set the starting number directly.
            ad_timer_tv2.setText(ConvertUtils.toString(displayTime));
            ad_timer_tv3.setText(ConvertUtils.toString(displayTime));
        }

        @Override
        public void run() {

            if (TextUtils.equals("1", appJumpStyle) || TextUtils.equals("2", appJumpStyle)) {
                if (isJumpProgress) {
                    // Ring-only task for style "2". Once progress reaches the full duration, it
                    // releases its own executor and returns without leaving; the countdown task
                    // handles the exit.
                    if (ad_jump_progress3.getProgress() < displayProgress * 1000) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ad_jump_progress3.setProgress(ad_jump_progress3.getProgress() + 10);
                            }
                        });
                        return;
                    } else if (skipProgressService != null) {
                        ThreadPoolUtil.releaseThreadPool(skipProgressService);
                        skipProgressService = null;
                    }
                    return;
                }
                // Countdown example for 3 seconds: the first tick, at 1 s, shows 2; the second, at
                // 2 s, shows 1; the third, at 3 s, finds 1 and falls through to release the
                // executor and leave.
                if (displayTime > 1) {
                    displayTime = displayTime - 1;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ad_timer_tv2.setText(ConvertUtils.toString(displayTime));
                            ad_timer_tv3.setText(ConvertUtils.toString(displayTime));
                            scrollAdImag(displayTime);
                        }
                    });
                    return;
                }
            } else {
                // Default style: each 10 ms tick adds 10 until progress reaches displayTime ×
                // 1000. A 3-second ad therefore leaves after about 300 ticks.
                if (ad_jump_progress1.getProgress() < displayTime * 1000) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ad_jump_progress1.setProgress(ad_jump_progress1.getProgress() + 10);
                            scrollAdImag(displayTime);
                        }
                    });
                    return;
                }
            }
            // The executor is released before leaving so the task stops repeating; the field is
            // set to null so onDestroy does not release it again.
            if (skipService != null) {
                ThreadPoolUtil.releaseThreadPool(skipService);
                skipService = null;
            }
            // Skipped after an ad tap, because that tap already opened its own page.
            if (!isFinishWelcome) {
                goDetail();
            }
        }
    }

    /*接口广告多广告图片滑动*/
    private void scrollAdImag(int displayTime) {
        if (Variable.launcherAdImageList != null && Variable.launcherAdImageList.size() > 0) {
            // time is the sum of the display times of the images up to the current one, which is
            // when the current image ends.
            int time = 0;
            if (scrollPosition < Variable.launcherAdImageList.size()) {
                for (int i = 0; i <= scrollPosition; i++) {
                    time += Integer.parseInt(Variable.launcherAdImageList.get(i).getAdTime());
                }
                if (TextUtils.equals("1", appJumpStyle) || TextUtils.equals("2", appJumpStyle)) {
                    // Countdown styles count down from the total Variable.adtime. For example,
                    // with a total of 6 and images of 2, 2 and 2 seconds, image 0 ends when 6 − 2
                    // = 4 seconds remain and the pager moves to image 1. Image 1 ends at 6 − 4 =
                    // 2.
                    if (!TextUtils.isEmpty(Variable.adtime) && (Integer.parseInt(Variable.adtime) - time) ==
                            displayTime) {
                        if (scrollPosition < Variable.launcherAdImageList.size()) {
                            scrollPosition++;
                            vp_ad_multi_img.setCurrentItem(scrollPosition);
                            changeIndicator(scrollPosition);
                        }
                    }
                } else {
                    // The default style compares milliseconds of progress instead. With the same
                    // 2-second images, the page changes when the ring reaches 2000, then again at
                    // 4000.
                    if (time * 1000 == ad_jump_progress1.getProgress()) {
                        if (scrollPosition < Variable.launcherAdImageList.size()) {
                            scrollPosition++;
                            vp_ad_multi_img.setCurrentItem(scrollPosition);
                            changeIndicator(scrollPosition);
                        }
                    }
                }
            }
        }
    }

    /**
     * Gives the dot at scrollPosition the selected drawable and size, and resets every other dot
     * to the unselected drawable at the base diameter. Positions past the last dot are ignored.
     */
    private void changeIndicator(int scrollPosition) {
        if (mPointViews != null && scrollPosition < mPointViews.size()) {
            for (int i = 0; i < mPointViews.size(); i++) {
                if (page_indicatorId[1] instanceof Drawable) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPointViews.get(scrollPosition)
                            .getLayoutParams();
                    params.width = indicatorDiameter + indicator_select_Diameter;
                    params.height = indicatorDiameter;
                    mPointViews.get(scrollPosition).setBackgroundDrawable((Drawable) page_indicatorId[1]);
                    mPointViews.get(scrollPosition).setLayoutParams(params);
                }
                if (scrollPosition != i) {
                    if (page_indicatorId[0] instanceof Drawable) {
                        mPointViews.get(i).setBackgroundDrawable((Drawable) page_indicatorId[0]);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPointViews.get(i)
                                .getLayoutParams();
                        params.width = indicatorDiameter;
                        params.height = indicatorDiameter;
                        mPointViews.get(i).setLayoutParams(params);
                    }
                }
            }
        }

    }

    /**
     * Index 0 holds the unselected dot drawable and index 1 the selected one; both checks below
     * rely on that order.
     */
    private Object[] page_indicatorId;
    /**
     * Dot size in pixels, 5 dp. The selected dot is this plus indicator_select_Diameter, which is
     * 0 dp, so both dots have the same size here.
     */
    int indicatorDiameter;
    int indicatorSpace;
    int indicator_select_Diameter;

    /**
     * 功能:初始化page_indicators
     */
    public void initPageIndicator(ArrayList<LauncherAdBean> launcherAdImageList) {
        // Dot sizes and drawables are recomputed on every call, and the dots are rebuilt from
        // scratch so their count matches the list passed in.
        indicatorDiameter = (int) Util.dip2px(5);
        indicatorSpace = Util.dip2px(5);
        indicator_select_Diameter = Util.dip2px(0);
        page_indicatorId = new Object[]{SliderIndicatorDrawable.getDotDrawable(Color.parseColor("#999999")),
                SliderIndicatorDrawable.getDotDrawable(Variable.MAIN_COLOR)
        };
        if (indicator_layout != null) {
            indicator_layout.removeAllViews();
            mPointViews.clear();
            // 装圆点的
            int count = launcherAdImageList.size();
            for (int i = 0; i < count; i++) {
                ImageView pointView = new ImageView(mContext);
                LinearLayout.LayoutParams pointpar = new LinearLayout.LayoutParams(indicatorDiameter, indicatorDiameter);
                pointpar.leftMargin = indicatorSpace;
                pointpar.rightMargin = indicatorSpace;
                Object page_indicator;
                // The first dot added starts selected, matching pager page 0; all later dots start
                // unselected.
                if (mPointViews.isEmpty()) {
                    page_indicator = page_indicatorId[1];
                    pointpar.height = indicatorDiameter;
                    pointpar.width = indicatorDiameter + indicator_select_Diameter;
                } else {
                    page_indicator = page_indicatorId[0];
                }
                if (page_indicator instanceof Drawable) {
                    pointView.setBackgroundDrawable((Drawable) page_indicator);
                }
                mPointViews.add(pointView);
                indicator_layout.addView(pointView, pointpar);
            }
        }
    }

    /**
     * 功能:设置状态栏和导航栏透明
     */
    private void setWindowTranslucent() {
        // These window flags exist from KITKAT on, so older versions keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    private void goDetail() {
        goDetail2Main();
        // The video player is released after the navigation is posted, whichever path led here.
        if (adVideoLayout != null) {
            adVideoLayout.destory();
            adVideoLayout = null;
        }
    }

    private void goDetail2Main() {
        // A launch report is sent each time this is called, before the destination is chosen on
        // the UI thread.
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLauncherParams());// 启动统计
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "goDetail run");
                // Inside this UI-thread runnable, the runOnUiThread call in getClipBoardContent
                // runs at once. clipboardLink is therefore already filled when checked. A marked
                // clipboard link wins over the guide screen and the login requirement.
                if (!Util.isEmpty(getClipBoardContent())) {
                    Intent intent = new Intent(mContext, ConfigureUtils.getMainActivity());
                    startActivity(intent);
                    Go2Util.goTo(mContext, "", clipboardLink, "", null);
                    finish();
                } else if (Variable.IS_FIRST_OPEN && ConfigureUtils.existGuideRes()) {
                            String value = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/startAppLoginFirst", "");
                            if (TextUtils.equals("1", value) && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                                isFirst = true;
                                LoginUtil.getInstance(mContext).goLogin("sign", new ILoginListener() {
                                    @Override
                                    public void onLoginSuccess(Context mContext) {
                                        if (isFirst) {
                                            isFirst = false;
                                            Go2Util.startDetailActivity(mContext, "", "Guide", null, null);
                                            finish();
                                            LogUtil.i(TAG, "onLoginSuccess was run and start guide");
                                        }
                                    }

                                    @Override
                                    public void onLoginCancel(Context mContext) {
                                    }
                                });
                            } else {
                                LogUtil.i(TAG, "start guide");
                                Go2Util.startDetailActivity(mContext, "", "Guide", null, null);
                                finish();
                            }
                } else {
                    go2Main();
                }
            }
        });
    }

    /**
     * Looks in the primary clip for the "[hogeLink]" marker and stores the text after it as
     * clipboardLink. When the marker is found, the clipboard is overwritten with empty text so the
     * same link is not opened on the next launch. Any exception, such as an item without text,
     * empties the link. It returns the field, which keeps its earlier value when no marker is
     * found.
     */
    public String getClipBoardContent() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context
                            .CLIPBOARD_SERVICE);
                    if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
                        String boardContent = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                        if (!Util.isEmpty(boardContent) && boardContent.contains("[hogeLink]")) {
                            // With two markers, only the part between them is kept, because only
                            // content[1] is read.
                            String[] content = boardContent.split("\\[hogeLink\\]");
                            if (content != null && content.length > 1) {
                                clipboardLink = content[1];
                            }
                            ClipData mClipData = ClipData.newPlainText("Label", "");
                            clipboardManager.setPrimaryClip(mClipData);
                        }
                    }
                } catch (Exception e) {
                    clipboardLink = "";
                }

            }
        });
        return clipboardLink;
    }

    private void go2Main() {
        LogUtil.i(TAG, "go2Main run");
        String value = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/startAppLoginFirst", "");
        // When "attrs/startAppLoginFirst" is "1" and no user token is set, the main screen waits
        // for a successful login in goLogin.
        if (TextUtils.equals("1", value) && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            goLogin();
        } else {
            try {
                Intent intent = new Intent();
                intent.setClass(mContext, mainActivity);
                startActivity(intent);
                // The H5 link and then any push target open on top of the main activity before
                // this screen finishes.
                if (!Util.isEmpty(h5Outlink)) {
                    Go2Util.goTo(mContext, "", h5Outlink, "", null);
                }
                initPushData();
                overridePendingTransition(R.anim.anim_welcome_in, R.anim.anim_welcome_out);
                finish();
            } catch (Exception e) {
                LogUtil.e("" + e);
            }
        }
    }

    private void initPushData() {
        try {
            // Handles two intent layouts. A bundle in extra "extra" acts only when its "ispush"
            // flag is true, using keys "outLink", "sign" and "id". Otherwise top-level extras
            // "outLink", "module_id" and "id" are used. Navigation happens only when a link or a
            // module id is present.
            Bundle bundle = getIntent().getBundleExtra("extra");
            if (bundle == null) {
                Intent intent = getIntent();
                String link = intent.getStringExtra("outLink");
                String title = intent.getStringExtra("title");
                String module_id = intent.getStringExtra("module_id");
                String id = intent.getStringExtra("id");
                Map<String, String> args = null;
                if (!TextUtils.isEmpty(id)) {
                    args = new HashMap<String, String>();
                    args.put("id", id);
                }
                if (!TextUtils.isEmpty(link) || !TextUtils.isEmpty(module_id)) {
                    Go2Util.goTo(this, Go2Util.join(module_id, "", args), link, "", null);
                }
            } else {
                String link = bundle.getString("outLink");
                String module_id = bundle.getString("sign");
                String id = bundle.getString("id");
                boolean ispush = bundle.getBoolean("ispush");
                if (ispush) {
                    Map<String, String> args = null;
                    if (!TextUtils.isEmpty(id)) {
                        args = new HashMap<String, String>();
                        args.put("id", id);
                    }
                    if (!TextUtils.isEmpty(link) || !TextUtils.isEmpty(module_id)) {
                        Go2Util.goTo(this, Go2Util.join(module_id, "", args), link, "", null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return from the system settings screen. A cancel result is rechecked against
        // PermissionUtil.getWebLocationPermission(), while an OK result always counts as denied.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (resultCode == Activity.RESULT_CANCELED) {
                if (PermissionUtil.checkPermission(mContext, PermissionUtil
                        .getWebLocationPermission())) {
                    permissionCallBack.permissionsGranted();
                } else {
                    permissionCallBack.permissionsDenied();
                }
            } else if (resultCode == Activity.RESULT_OK) {
                permissionCallBack.permissionsDenied();
            }
        } else if (requestCode == 17) {
            if (EasyPermissions.hasPermissions(this, permissions)) {
                permissionCallBack.permissionsGranted();
            } else {
                permissionCallBack.permissionsDenied();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private String[] permissions;
    private PermissionUtil.IPermissionCallBack permissionCallBack;

    /**
     * Stores the list and callback in fields, because the result arrives later through the
     * EasyPermissions callbacks or onActivityResult. If everything is already granted, the
     * callback runs right away and no dialog is shown.
     */
    public void requestPermission(int requestCode, String[] permissions, PermissionUtil
            .IPermissionCallBack callBack) {
        this.permissions = permissions;
        permissionCallBack = callBack;
        if (EasyPermissions.hasPermissions(this, permissions)) {
            callBack.permissionsGranted();
        } else {
            EasyPermissions.requestPermissions(this, PermissionConstant.getPermissionText(mContext,
                    requestCode),
                    requestCode, permissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Acts only when every requested permission is in the granted list. A partial grant does
        // nothing here and waits for onPermissionsDenied.
        if (perms == null || permissions.length != perms.size()) {
            return;
        } else {
            permissionCallBack.permissionsGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When any denied permission is marked permanently denied, the settings dialog opens with
        // the same request code, and the result returns through onActivityResult. Otherwise the
        // stored callback is told the request was denied.
        if (perms != null && perms.size() > 0 && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRequestCode(requestCode).build().show();
        } else if (permissionCallBack != null) {
            permissionCallBack.permissionsDenied();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
        }

        // Returns false for every key without calling super.onKeyDown, so the default handling in
        // Activity.onKeyDown never runs for any key.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The third-party splash ad is released first, then the countdown executor, the login
        // registration, pending requests and the image cache. The mContext check is there because
        // mContext is only set after the early finish in onCreate.
        releseSplashAd();
        if (mContext != null) {
            if (skipService != null) {
                ThreadPoolUtil.releaseThreadPool(skipService);
                skipService = null;
            }
            LoginUtil.getInstance(mContext).unregister(mContext);
            if (mDataRequestUtil != null) {
                mDataRequestUtil.cancel(this);
            }
            ImageLoaderUtil.clearImageCache(mContext);
        }
    }

    /**
     * 释放第三方广告
     */
    private void releseSplashAd() {
        // The SDK object is cancelled reflectively through its "cancel" method; any failure, such
        // as the method not existing, is ignored.
        if (spalshAd != null) {
            try {
                Method methodCancel = spalshAd.getClass().getMethod("cancel");
                methodCancel.invoke(spalshAd);

            } catch (Exception e) {
            }
        }
    }

    private void getCusAppDataFromNet() {
        // Module customization data is fetched first only when "attrs/hasModuleCustomization" is
        // true. Every path here eventually calls getAppData, either directly or through
        // initCusData.
        boolean ishaveModuleCustomization = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils
                .config_map, "attrs/hasModuleCustomization", ""));
        if (!ishaveModuleCustomization) {
            getAppData();
        } else {
            final String cusUrl = ConfigureUtils.getUrl(ConfigureUtils.config_map,
                    "baseset/app_module_customization") + "&version_code=" + String.valueOf(Util.getVersionCode(this))
                    + "&version=" + Util.getVersionName(this) + "&debug=" + Util.getDebug();
            mDataRequestUtil.request(cusUrl, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    if (ValidateHelper.isValidData(mContext, response)) {
                        // Valid responses are stored with the request address as the key, so the
                        // error branch can find the same copy by cusUrl.
                        Util.save(fdb, DBListBean.class, response, cusUrl);
                        initCusData(response);
                    } else {
                        getAppData();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // On a network error, the stored response for this exact address is used; with
                    // no stored data, the chain goes on to getAppData without customization.
                    DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, cusUrl);
                    if (bean != null && !TextUtils.isEmpty(bean.getData())) {
                        initCusData(bean.getData());
                    } else {
                        getAppData();
                    }
                }
            });
        }
    }

    protected void initCusData(String response) {
        JsonUtil.parseFixedModuleIcon(response);
        Variable.mCusAppList = AppJsonUtil.getCustomModuleList(response);
        LogUtil.d("Variable.mCusAppList:" + (Variable.mCusAppList == null ? "null" : Variable.mCusAppList.size()));
        // The map is rebuilt from the new list. A later module with the same id replaces an
        // earlier one, and a null list leaves the map empty.
        Variable.mCusAppMap.clear();
        if (Variable.mCusAppList != null) {
            for (ModuleBean bean : Variable.mCusAppList) {
                Variable.mCusAppMap.put(bean.getModule_id(), bean);
            }
        }
        getAppData();
    }

    public void goLogin() {
        // Set before login starts so that only the first onLoginSuccess opens the main activity. A
        // cancelled login leaves the user on this screen.
        isFirst = true;
        LoginUtil.getInstance(mContext).goLogin("sign", new ILoginListener() {
            @Override
            public void onLoginSuccess(Context mContext) {
                if (isFirst) {
                    isFirst = false;
                    try {
                        Intent intent = new Intent();
                        intent.setClass(mContext, mainActivity);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_welcome_in, R.anim.anim_welcome_out);
                        finish();
                    } catch (Exception e) {
                        LogUtil.e("" + e);
                    }
                }
            }

            @Override
            public void onLoginCancel(Context mContext) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // EventBus delivers LoginEvent on the main thread as long as onCreate's register call is
        // in effect; handling is passed to LoginUtil.
        LoginUtil.getInstance(mContext).onEventMainThread(event);
    }

    private void initADCSP() {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.AdCSPUtil");
            // Looks up the static initSdk(Application) method and calls it with the
            // BaseApplication instance. When the SDK class is not in the build, the exception is
            // only printed.
            Method method = clazz.getMethod("initSdk", Application.class);
            method.invoke(null, BaseApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The checks run on a new background thread. Looper.prepare gives that thread a message
        // queue so the toast can be shown from it, and Looper.loop then keeps the thread running.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean safe = AntiHijackingUtil.checkActivity(getApplicationContext());
                boolean isHome = AntiHijackingUtil.isHome(getApplicationContext());
                boolean isReflectScreen = AntiHijackingUtil.isReflectScreen(getApplicationContext());
                // The warning toast, which includes the app name, is shown only when all three
                // checks fail: the activity check is false, the home check is false and
                // isReflectScreen is false.
                if (!safe && !isHome && !isReflectScreen) {
                    Looper.prepare();
                    CustomToast.showToast(mContext, String.format(getString(R.string
                            .hijack_toast), Variable.APP_NAME), 100);
                    Looper.loop();
                }
            }
        }).start();
    }
}
