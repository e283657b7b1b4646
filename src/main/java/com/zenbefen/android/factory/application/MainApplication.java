/*
 * Sets up the application process. onCreate compares the current process name with the package
 * name, and only in the main process stores the singleton, runs a fixed chain of library
 * initializers and then starts a keep-alive service. Several optional SDKs are reached by
 * reflection, so a missing class or method is caught and startup continues. Order matters:
 * mInstance is assigned before initBaseConfig because the crash handler and the static
 * initializers read it, and Variable.IS_DEBUG is set before initOkHttp, which reads it to decide
 * on HTTP logging.
 */
package com.zenbefen.android.factory.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.guoxiaoxing.phoenix.core.listener.ImageLoader;
import com.zenbefen.android.app4x.BuildConfig;
import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.exception.CrashHandler;
import com.zenbefen.android.factory.service.AppJobIntentService;
import com.zenbefen.android.factory.service.AppService;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.tencent.smtt.sdk.QbSdk;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MainApplication extends BaseApplication {

    private static final String TAG = "MainApplication";

    private static MainApplication mInstance = null;

    /**
     * Returns null until onCreate has run in the main process, and stays null in any other process
     * of the app, since only the main-process branch assigns it.
     */
    public static MainApplication getInstance() {
        return mInstance;
    }

    //okgo默认时间
    private long DEFAULT_TIMEOUT_MS = 10 * 60 * 1000;

    @Override
    public void onCreate() {

        super.onCreate();

        // Every process of the app creates its own Application instance; matching the process name
        // of this pid against the package name limits setup to the main process.
        String processName = Util.getProcessName(this, android.os.Process.myPid());
        if (!this.getPackageName().equals(processName)) {
            LogUtil.d(TAG);
        } else {
            mInstance = this;
            initBaseConfig();
            startKeepService();
        }
    }

    private void initBaseConfig() {
        Variable.IS_DEBUG = BuildConfig.DEBUG_MODE;
        Variable.APP_PROPERT = System.getProperty("http.agent");
        //程序崩溃日志收集
        CrashHandler.getInstance().init(mInstance);
        initSkinLoader();
        initOkHttp();
        initBaiduMap();
        initX5Web();
        initWeex();
        initFacebook();
        initMediaSelector();
        initFont();
        initMAA();
        registerReceiver();
        initTLWallet();
        initThirdStstistics();
        initMAgent();

        ThirdStatisticsUtil.initThirdStatistics(mInstance);
        ThirdStatisticsUtil.initThirdStatisticsOfApplication(mInstance);
    }

    /**
     * 启动保活service
     */
    private void startKeepService() {
        // This intent is used only on the pre-8.0 branch; from Android 8.0 on, starting a service
        // from the background can throw, so the work goes through a job queue instead.
        Intent baseIntent = new Intent(this, AppService.class);
        baseIntent.setPackage(Variable.PACKAGE_NAME);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 及以上只在主进程中通过 JobIntentService 方式启用service
            String mainProcessName = Util.getProcessName(this);
            if (!TextUtils.isEmpty(mainProcessName)) {
                Log.i(TAG, "packageName is " + Util.getPackageName(this));
                // Enqueues only when the reported process name equals the package name; an empty
                // name or a mismatch enqueues nothing. 1001 is the job id passed to enqueueWork.
                if (mainProcessName.equals(Util.getPackageName(this))) {
                    Log.i(TAG, "AppJobIntentService enqueueWork");
                    AppJobIntentService.enqueueWork(this, new Intent(), 1001);
                }
            }
        } else {
            /**
             * 8.0以下直接启用service
             */
            this.startService(baseIntent);
        }
    }

    /**
     * Calls the static initTLWallet(Application) on a class resolved by name, with a null receiver
     * because the method is static; a missing class or method is only logged.
     */
    private void initTLWallet() {
        try {
            Class<?> TLWalletHelper = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
            Method initTLWallet = TLWalletHelper.getMethod("initTLWallet", Application.class);
            initTLWallet.invoke(null, MainApplication.this);
        } catch (Exception e) {
            LogUtil.e("eeeee", e.getMessage());
        }
    }


    /**
     * 设置字体样式
     */
    private void initFont() {
        // AssetManager.open either returns a stream or throws, so HAS_NEW_FONT is true only when
        // the asset at R.string.font_path exists, and only then is Calligraphy given that path as
        // its default font.
        InputStream mInputStream = null;
        try {
            AssetManager mAssetManager = CoreUtils.getContext().getAssets();
            mInputStream = mAssetManager.open(getResources().getString(R.string.font_path));
            Variable.HAS_NEW_FONT = mInputStream != null;
        } catch (IOException e) {
            e.printStackTrace();
            Variable.HAS_NEW_FONT = false;
        }

        if (Variable.HAS_NEW_FONT) {
            LogUtil.d("Variable.HAS_NEW_FONT?>>>>>>>>" + Variable.HAS_NEW_FONT);
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath(getResources().getString(R.string.font_path))
                    .setFontAttrId(R.attr.fontPath)
                    .build()
            );
        }
    }

    /**
     * 初始化腾讯内核
     */
    private void initX5Web() {
        // The callbacks only log whether the view initialization succeeded; nothing here waits for
        // them.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {
                Log.d("app", " onViewInitFinished is " + b);

            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * Builds the client OkGo uses globally: a cookie jar only if Util supplies one, a body-level
     * logging interceptor only when Variable.IS_DEBUG is set, and one timeout for connect, write
     * and read. OkGo is then set to no caching, cache time -1 and 3 retries.
     */
    private void initOkHttp() {
        CookieJar cookieJar = Util.getCookieJar(this);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }

        //log相关
        if (Variable.IS_DEBUG) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("HOGE_OKGO");  //log打印拦截器
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);  //log打印级别，决定了log显示的详细程度
            loggingInterceptor.setColorLevel(Level.INFO);   //log是否颜色显示
            builder.addInterceptor(loggingInterceptor);  //添加拦截
        }

        //超时时间设置，默认10分钟
        builder.connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS);      //全局的连接超时时间
        // DEFAULT_TIMEOUT_MS is 10 * 60 * 1000 = 600000 ms, so each phase may wait up to ten
        // minutes.
        builder.writeTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS);             //全局的写入超时时间
        builder.readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS);               //全局的读取超时时间

        //初始化okgo配置
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build()).setCacheMode(CacheMode.NO_CACHE) //全局指定缓存模式，默认不使用缓存， 不能使用缓存
                .setCacheTime(-1L)
                .setRetryCount(3);           //请求重试次数
    }

    /**
     * 免去导入百度地图jar,使用反射
     */
    private void initBaiduMap() {
        // Initializes the Baidu map SDK by reflection with this Application as its Context; any
        // failure, including a missing class, is swallowed without logging, as in initFacebook and
        // initWeex.
        try {
            Class<?> SDKInitializer = Class.forName("com.baidu.mapapi.SDKInitializer");
            Method initialize = SDKInitializer.getMethod("initialize", Context.class);

            initialize.invoke(null, MainApplication.this);
        } catch (Exception e) {

        }
    }

    public void initSkinLoader() {
        ThemeUtil.initTheme();
    }

    private void initFacebook() {
        try {
            Class<?> FacebookSdk = Class.forName("com.facebook.FacebookSdk");
            Method sdkInitialize = FacebookSdk.getMethod("sdkInitialize", Context.class);

            sdkInitialize.invoke(null, MainApplication.this);
        } catch (Exception e) {

        }
    }

    /**
     * 初始化第三方统计
     */
    private static void initThirdStstistics() {
        // Static, so it depends on mInstance having been assigned in onCreate before
        // initBaseConfig runs.
        ThirdStatisticsUtil.initThirdStatistics(mInstance);
    }

    private static void initMAgent() {
        try {
            // Resolves NewsAgent.init(Context) by name and calls it with mInstance; failures are
            // printed as a stack trace and not rethrown.
            Class<?> NewsAgent = Class.forName("com.stonesun.newssdk.NewsAgent");
            Method sdkInitialize = NewsAgent.getMethod("init", Context.class);

            sdkInitialize.invoke(null, mInstance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initMediaSelector() {
        // Routes the media selector's image loading to HGLImageLoader; the type argument is
        // ignored, so every request loads the same way.
        MediaSelectorUtil.initWithImageLoader(new ImageLoader() {
            @Override
            public void loadImage(Context content, ImageView imageView, String imgUri, int type) {
                HGLImageLoader.loadingImg(content, imgUri, imageView);
            }
        });
    }

    private void initWeex(){
        try {
            Class<?> WeexUtils = Class.forName("com.zenbefen.android.factory.util.WeexUtils");
            Method init = WeexUtils.getMethod("init",Application.class);
            init.invoke(null,MainApplication.this);

        } catch (Exception e) {

        }
    }

    private void initMAA(){
        // 通过反射调用 ProxyEx.start
        ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.ProxyEx", "start",
                new Class[]{Context.class}, new Object[]{this});
    }
}
