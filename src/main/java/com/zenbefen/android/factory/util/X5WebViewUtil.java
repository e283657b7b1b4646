/*
 * Connects a Tencent X5 bridge web view to native app features. registerHandler maps named
 * JavaScript bridge calls to inner handlers; each parses the page's JSON and drives login,
 * payment, sharing, location, media capture, audio, navigation or network requests. GeoClient
 * handles loading progress, titles, alerts, fullscreen views and file pickers for the same web
 * view. Several handlers only store their CallBackFunction in a field. A public method that the
 * host calls later, once a result exists, answers the page through that field, so the bridge call
 * has to come first. Share data sits in shared fields filled from URL parameters, bridge calls and
 * page titles, and payment and speech code is reached by reflection on class names.
 */
package com.zenbefen.android.factory.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.WebActivity;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsHistoryBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.beans.NewsAsyncTask;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.images.ImageItem;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.interfaces.WebViewLifecycle;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.jswebview.BridgeHandler;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.json.CoreJsonUtil;
import com.zenbefen.android.util.rom.FloatPermissionUtil;
import com.zenbefen.android.util.security.EncodeUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * Implements WebViewLifecycle so a host can forward resume, pause, configuration and destroy
 * events, which reach the embedded video helper once registerHandler has created it.
 */
public class X5WebViewUtil implements WebViewLifecycle {

    private static final String TAG = "X5WebViewUtil";
    /**
     * These public fields are copied one for one from X5WebViewParams in the constructor, and the
     * inner handlers read them directly. The constructor calls into mProgressBar and mContext, so
     * both must be non-null when it runs.
     */
    public Context mContext;
    public Activity mActivity;
    public String mSign;

    public BaseSimpleFragment mFragment;
    public X5BridgeWebView mX5BridgeWebView;
    /**
     * Bridge handlers post work to this handler, and uploadFormData sends SHOW_DATA and SHOW_TOAST
     * messages to it for the host to act on.
     */
    public Handler mHandler;
    private ProgressBar mProgressBar;
    private HogeActionBar mActionBar;
    /**
     * When true, onReceivedTitle changes neither the action bar title nor page_share_title.
     */
    private boolean mIsMenuFramLeftWebFragment;
    /**
     * When true, onProgressChanged sets the progress bar to GONE on every tick, so it never shows.
     */
    private boolean isHideProgress;
    /**
     * Passed with the action bar and sign to the video helper in registerHandler.
     */
    public String containerSign;
    private FrameLayout video_layout;

    /**
     * Leaves every context, view and helper field null and runs no setup, so on an instance made
     * this way only plain fields and static members such as isPicture can be used.
     */
    public X5WebViewUtil() {

    }

    /**
     * Single shared instance handed out by getInStances. The public constructor can still build
     * other instances beside it.
     */
    private static X5WebViewUtil mX5WebViewUtil;



    /**
     * Creates the shared instance lazily while holding the class lock. Later calls ignore their
     * argument and return the first instance, which stays tied to the first activity, fragment and
     * web view it was given.
     */
    public static X5WebViewUtil getInStances(X5WebViewParams x5WebViewParams) {

        synchronized (X5WebViewUtil.class) {
            if (mX5WebViewUtil == null) {
                mX5WebViewUtil = new X5WebViewUtil(x5WebViewParams);
            }
        }

        return mX5WebViewUtil;
    }

    public X5WebViewUtil(X5WebViewParams x5WebViewParams) {
        mContext = x5WebViewParams.attrscontext;
        mActivity = x5WebViewParams.attrsactivity;
        mFragment = x5WebViewParams.attrsfragment;
        mSign = x5WebViewParams.attrssign;
        mX5BridgeWebView = x5WebViewParams.attrswebview;
        mHandler = x5WebViewParams.attrshandler;
        mProgressBar = x5WebViewParams.attrsprogressBar;
        mActionBar = x5WebViewParams.attrsaractionBar;
        mIsMenuFramLeftWebFragment = x5WebViewParams.attrsisMenuFramLeftWebFragment;
        isHideProgress = x5WebViewParams.attrsisHideProgress;
        containerSign = x5WebViewParams.attrscontainerSign;
        video_layout = x5WebViewParams.attrsvideo_layout;
        // Shared preferences are read for payment result URLs and written by
        // setLocationCityHandler.
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);

        // Builds the union pay helper by reflection so this class links without it. If the class
        // or constructor is missing, the stack trace is printed and mUnionpayUtil stays null.
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.pay.UnionpayUtil");
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            mUnionpayUtil = constructor.newInstance(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mDataRequestUtil = DataRequestUtil.getInstance(mContext);

        // The clip drawable reveals the configured scheme colour (white by default) from the left
        // edge in proportion to the bar's progress, so the bar fills left to right as
        // onProgressChanged sets values from 0 to 100.
        ClipDrawable d = new ClipDrawable(new ColorDrawable(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff")), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        mProgressBar.setProgressDrawable(d);

        // True when the config value is "0" or absent, because the default is "0". A configured
        // "1" makes it false, and onReceivedTitle then leaves the action bar title unchanged.
        mShowWebTitle = "0".equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "showWebTitle", "0"));
        // Defaults to "1". The file chooser methods act only while this is not "0".
        mRemoveInputfileEvent = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "removeInputfileEvent", "1");
        recordUtil = WebAudioRecordUtil.getInstance(mContext);

        // Registers the WeChat API object that bindOfWeixin uses and destory unregisters.
        initPlat();
    }

    /**
     * Must run once after construction and before the page calls the bridge. It also creates the
     * video helper that the lifecycle methods and video handlers depend on.
     */
    public void registerHandler() {

        // No-op default handler. A bridge call whose name is not registered gets no reply.
        mX5BridgeWebView.setDefaultHandler(new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

            }

        });

        mX5BridgeWebView.registerHandler("getUserInfo", new UserInfoHandler());
        mX5BridgeWebView.registerHandler("getSystemInfo", new SystemInfoHandler());
        mX5BridgeWebView.registerHandler("linkTo", new GoToLinkHandler());
        mX5BridgeWebView.registerHandler("goLogin", new GoLoginHandler());
        mX5BridgeWebView.registerHandler("goBind", new GoBindHandler());
        mX5BridgeWebView.registerHandler("makeCall", new MakeTelephoneHandler());
        mX5BridgeWebView.registerHandler("getLocation", new GetLocationHandler());
        mX5BridgeWebView.registerHandler("sendMail", new SendMailHandler());
        mX5BridgeWebView.registerHandler("sendSMS", new SendSMSHandler());
        mX5BridgeWebView.registerHandler("goUcenter", new GoUCenterHandler());
        mX5BridgeWebView.registerHandler("goBack", new GoBackHandler());
        mX5BridgeWebView.registerHandler("goRoot", new GoRootHandler());
        mX5BridgeWebView.registerHandler("appALiPay", new AppALiPayHandler());
        mX5BridgeWebView.registerHandler("appUnionPay", new AppUnionHandler());
        mX5BridgeWebView.registerHandler("goMap", new GoMapHandler());
        mX5BridgeWebView.registerHandler("shareTo", new GoShareHandler());
        mX5BridgeWebView.registerHandler("openApp", new OpenAppHandler());
        mX5BridgeWebView.registerHandler("hideTopView", new HideTopViewAction());
        mX5BridgeWebView.registerHandler("showShareBtn", new ShowShareBtnAction());
        mX5BridgeWebView.registerHandler("clickImage", new ClickImageAction());
        mX5BridgeWebView.registerHandler("saveImage", new SaveImageAction());
        mX5BridgeWebView.registerHandler("fullScreenPlay", new FullScreenPlayHandler());
        mX5BridgeWebView.registerHandler("appCommonPay", new AppBCPayHandler());
        mX5BridgeWebView.registerHandler("clearHistory", new ClearHistoryHandler());
        mX5BridgeWebView.registerHandler("getRequestHeader", new GetRequestHeaderHandler());
        mX5BridgeWebView.registerHandler("openHardwareSpeed", new OpenHardwareSpeedHandler());
        mX5BridgeWebView.registerHandler("startRecord", new StartAudioRecordHandler());
        mX5BridgeWebView.registerHandler("stopRecord", new StopAudioRecordHandler());
        mX5BridgeWebView.registerHandler("playVoice", new PlayAudioRecordHandler());
        mX5BridgeWebView.registerHandler("pauseVoice", new PauseAudioRecordHandler());
        mX5BridgeWebView.registerHandler("pauseVoice", new PauseAudioRecordHandler());
        mX5BridgeWebView.registerHandler("chooseImage", new ChooseImageHandler());
        mX5BridgeWebView.registerHandler("voiceTimeObserver", new VoiceTimeObserver());
        mX5BridgeWebView.registerHandler("scanQRCode", new ScanQrObserver());
        mX5BridgeWebView.registerHandler("bindingWeChat", new BindingWeChatObserver());
        mX5BridgeWebView.registerHandler("goToAuthentication", new GoToAuthenticationHandler());
        mX5BridgeWebView.registerHandler("goToLivingStyle", new GoToLivingStyle());
        mX5BridgeWebView.registerHandler("goToCamera", new GoToCameraHandler());
        mX5BridgeWebView.registerHandler("interactivePopDisabled", new InteractivePopDisabledHandler());
        mX5BridgeWebView.registerHandler("goAbort", new GoAbortHandler());
        mX5BridgeWebView.registerHandler("getViewPagerInfo", new GetViewPagerInfoHandler());
        mX5BridgeWebView.registerHandler("sendAnalysisData", new SendAnalysisDatHandler());
        mX5BridgeWebView.registerHandler("requestApi", new RequestApiHandler());
        mX5BridgeWebView.registerHandler("linkToSubApp", new LinkToSubAppHandler());
        mX5BridgeWebView.registerHandler("getWeather", new GetWeatherHandler());

        //x5 视频播放器
        mX5WebVideoUtil = new X5WebFixedVideoUtil(mActivity, mX5BridgeWebView);
        // The video helper receives the action bar and container so it can adjust them when an
        // embedded player changes layout; onResume, onPause, onConfigurationChanged and onDestroy
        // check it for null because it only exists after this point.
        mX5WebVideoUtil.setActionbar(mActionBar, mSign, containerSign, video_layout);
        mX5BridgeWebView.registerHandler("embedVideoPlayer", new EmbedVideoPlayerHandler());
        mX5BridgeWebView.registerHandler("destroyVideoPlayer", new DestroyVideoPlayerHandler());
        mX5BridgeWebView.registerHandler("onShareSuccess", new OnShareSuccessObserver());
        mX5BridgeWebView.registerHandler("readH5NewsContent", new ReadH5NewsContentHandler());
        mX5BridgeWebView.registerHandler("launchWXMiniProgram", new LaunchWXMiniProgram());
        mX5BridgeWebView.registerHandler("getLocationCity", new getLocationCityHandler());
        mX5BridgeWebView.registerHandler("setLocationCity", new setLocationCityHandler());
        mX5BridgeWebView.registerHandler("listenNews", new listenNewsHandler());
    }


    /**
     * InteractivePopDisabledHandler reports through this callback. If it is null, that bridge call
     * is ignored.
     */
    public void setCommonCallBack(IWebViewCommonCallBack commonCallBack) {
        this.commonCallBack = commonCallBack;
    }

    /**
     * Used by the file chooser and camera paths to request runtime permissions. GoToCameraHandler
     * starts the camera directly when none is set.
     */
    public void setPermissionCallBack(IWebViewPermission permissionCallBack) {
        this.webViewPermission = permissionCallBack;
    }

    /**
     * Container that showCustomView and hideCustomView use to swap the web view for a fullscreen
     * view and back.
     */
    public void setLayout(RelativeLayout layout) {

        this.mRelativeLayout = layout;

    }

    /**
     * Every load, including the "javascript:" snippets this class injects, first passes through
     * getFilterUrlOfShare. That records the text as currentUrl, takes share parameters out of it,
     * and sends the headers from Util.getRequestHeader with the request.
     */
    public void loadUrl(String url) {
        mX5BridgeWebView.loadUrl(getFilterUrlOfShare(url), Util.getRequestHeader(mContext));
    }

    /**
     * Each lifecycle callback forwards to the video helper only after registerHandler has created
     * it; before that they do nothing.
     */
    @Override
    public void onResume() {
        if (mX5WebVideoUtil != null) {
            mX5WebVideoUtil.resume();
        }

    }

    @Override
    public void onPause() {
        if (mX5WebVideoUtil != null) {
            mX5WebVideoUtil.pause();
        }
    }

    @Override
    public void onConfigurationChanged(final HogeActionBar actionBar, Configuration newConfig) {
        if (mX5WebVideoUtil != null) {
            mX5WebVideoUtil.onConfigurationChangedAction(actionBar, newConfig);
        }
    }

    @Override
    public void onDestroy() {
        if (mX5WebVideoUtil != null) {
            mX5WebVideoUtil.destory();
        }
    }

    public WebViewLifecycle getWebViewLifeCycle() {
        return this;
    }

    /**
     * Uses the configured user agent name if set, else the text after the last dot of the package
     * name. For "com.example.news" that gives "news"; a name with no dot gives lastIndexOf -1, so
     * substring starts at 0 and returns the whole name.
     */
    protected String getAppName() {
        String appname_en = ConfigureUtils.getMultiValue(ConfigureUtils.baseset_map, "useragent_username", "");
        if (TextUtils.isEmpty(appname_en)) {
            try {
                appname_en = mContext.getPackageName().substring(mContext.getPackageName().lastIndexOf(".") + 1, mContext.getPackageName().length());
            } catch (Exception e) {
                e.printStackTrace();
                appname_en = "appname_en";
            }
        }

        return appname_en;
    }

    public String getUserAgentString() {
        // Appends the app name, the version name and a fixed app tag to the web view's existing
        // user agent, separated by spaces.
        return mX5BridgeWebView.getSettings().getUserAgentString() + " " + getAppName() + " " + Util.getVersionName(mContext) + " (m2oapp 1.0.0)";
    }

    /**
     * Marks the action bar as hidden by the page whatever the argument, then sets visibility from
     * it: true makes the bar VISIBLE, false makes it GONE. HideTopViewAction passes true only for
     * isShow "1".
     */
    public void hideTopView(boolean isShow) {
        mActionBar.setHide_actionBar(true);
        Util.setVisibility(mActionBar, isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns sharing on and overwrites only the fields for which a non-empty value arrives. A call
     * with title "" and brief "B" keeps the previous share_title and sets share_content to "B".
     */
    public void showShareBtn(String title, String brief, String content_url, String imgUrl) {
        hideShare = false;
        share_title = TextUtils.isEmpty(title) ? share_title : title;
        share_content = TextUtils.isEmpty(brief) ? share_content : brief;
        share_content_url = TextUtils.isEmpty(content_url) ? share_content_url : content_url;
        share_imgurl = TextUtils.isEmpty(imgUrl) ? share_imgurl : imgUrl;
    }

    /**
     * Builds a wrap-content 15sp text view with the localized close label, for use as a left
     * navigation button in the given colour.
     */
    public TextView getLeftClearView(int webNavTextcolor) {
        TextView v = Util.getNewTextView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        v.setText(Util.getString(R.string.web_close));
        v.setTextSize(15.0F);
        v.setLayoutParams(params);
        v.setTextColor(webNavTextcolor);
        return v;
    }

    /**
     * Same as the close view, but the caller supplies the label text.
     */
    public TextView getLeftClearView(int webNavTextcolor, String btn_name) {
        TextView v = Util.getNewTextView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        v.setText(btn_name);
        v.setTextSize(15.0F);
        v.setLayoutParams(params);
        v.setTextColor(webNavTextcolor);
        return v;
    }

    /**
     * Same layout and size, labelled with the localized return string.
     */
    public TextView getLeftBackView(int webNavTextcolor) {
        TextView v = Util.getNewTextView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        v.setText(ResourceUtils.getString(R.string.str_return));
        v.setTextSize(15.0F);
        v.setLayoutParams(params);
        v.setTextColor(webNavTextcolor);
        return v;
    }

    /**
     * Reads int "textsize" from the intent's "extra" bundle, so the intent must carry that bundle.
     * The value 1 maps to SMALLER and 3 to LARGER; anything else, including 2 or a missing key
     * read as 0, maps to NORMAL.
     */
    public void setWebViewFont(Intent intent) {
        int textSize = intent.getBundleExtra("extra").getInt("textsize");
        switch (textSize) {
            case 1:
                mX5BridgeWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case 3:
                mX5BridgeWebView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                break;
            default:
                mX5BridgeWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                break;
        }
    }

    /**
     * Set by ClearHistoryHandler so the host can tell that the page asked to drop the back stack.
     */
    private boolean mClearHistory = false;

    public boolean isClearHistory() {
        return mClearHistory;
    }

    public void setClearHistory(boolean clearHistory) {
        this.mClearHistory = clearHistory;
    }

    /**
     * Gets the common pay helper through its static getInstance(Activity), then calls the named
     * method with the given parameter types and arguments. The method's result is discarded and
     * null is returned in every case; failures are only logged.
     */
    public Object invoke(String methodName, Class<?>[] types, Object... args) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.pay.CommonPayUtil");
            Method method = clazz.getMethod("getInstance", Activity.class);
            Object object = method.invoke(null, mActivity);
            //调用invoke方法
            Method method1 = clazz.getMethod(methodName, types);
            method1.invoke(object, args);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    /**
     * Calls goUnionpay on the helper object built in the constructor, passing the serial number
     * from the page.
     */
    public void unionPayInvoke(String serialnumber) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.pay.UnionpayUtil");
            Method method = clazz.getMethod("goUnionpay", String.class);
            method.invoke(mUnionpayUtil, serialnumber);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes an activity result to the union pay helper's handleUnionpayBack with a null pay
     * callback, so no result URL is opened from here.
     */
    public void handlerPayInvoke(Intent data) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.pay.UnionpayUtil");
            Method method = clazz.getMethod("handleUnionpayBack", Intent.class, OrderPayCallBack.class);
            method.invoke(mUnionpayUtil, data, null);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }


    /**
     * When the static dynamic-update flag is on, all four arguments are replaced by the
     * zy_page_share_* fields before use.
     */
    public void goShareInvoke(String title, String brief, String content_url, String imgUrl, boolean hideShare) {
        if (isNeedDynamicUpdateShareInfo) {
            // 如果要动态设置分享的信息
            title = zy_page_share_title;
            brief = zy_page_share_content;
            imgUrl = zy_page_share_imgurl;
            content_url = zy_page_share_content_url;
        }
        if (!TextUtils.isEmpty(title)) {
            // 去掉标题开头的换行和制表符
            while (title.startsWith("\n") || title.startsWith("\t")) {
                // Strips leading newlines and tabs one character at a time, so "\n\tNews" becomes
                // "News".
                title = title.substring(1);
            }
        }

        Intent intent = new Intent();
        // The share menu activity is found by name through ReflectUtil and started through the
        // fragment with CHANGESIZE_RESULTCODE, so its result comes back to the host's fragment.
        Class clazz = ReflectUtil.getClass("com.zenbefen.android.factory.OutLinkMenuActivity");
        intent.setClass(mContext, clazz);
        intent.putExtra("title", title);
        intent.putExtra("content", brief);
        intent.putExtra("pic_url", imgUrl);
        intent.putExtra("content_url", content_url);
        // content_id is the MD5 of currentUrl, the last text passed through loadUrl or
        // updateShareData.
        intent.putExtra("content_id", EncodeUtils.md5(currentUrl));
        // Non-short-circuit AND: share is hidden only when no share parameter was seen in a URL
        // and the caller passed true. GoShareHandler passes false, so its menu shows sharing.
        intent.putExtra("hide_share", mHideShareByUrl & hideShare);
        mFragment.startActivityForResultByChild(intent, CHANGESIZE_RESULTCODE);

    }

    public void openImage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Go2Util.goTo(mContext, Go2Util.join(mSign, "ImageViewer", null), null, null, bundle);
    }


    /**
     * Returns false for empty or http(s) URLs so the web view loads them itself. Every other
     * scheme returns true after trying, in order, WeChat pay, Alipay, tel: and finally any
     * installed app that resolves the URL. A scheme that no app handles still returns true, so
     * nothing opens and the web view does not load it.
     */
    public boolean goScheme(String url) {
        boolean isOpen = true;

        if (TextUtils.isEmpty(url) || url.startsWith("http://")
                || url.startsWith("https://")) {
            isOpen = false;
        }
        if (isOpen) {

            if (changeToWxPay(url)) {
                isOpen = true;
            } else if (changeToAlipay(url)) {
                isOpen = true;
            } else if (changeToCallMaker(url)) {
                isOpen = true;
            } else {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));

                //如果该url有对应的app则打开app
                if (isInstall(intent)) {
                    mFragment.startActivity(intent);
                }
            }

        }
        return isOpen;
    }

    /**
     * True when at least one activity is registered for the intent with MATCH_DEFAULT_ONLY, which
     * is how goScheme avoids ActivityNotFoundException for generic schemes.
     */
    private boolean isInstall(Intent intent) {
        final PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Recognises the WeChat web-pay prefix. The pay URL is opened only if the WeChat package is
     * installed, but the method returns true for the prefix either way, so goScheme stops here in
     * both cases.
     */
    public boolean changeToWxPay(String url) {
        boolean isWxpay = false;
        if (!TextUtils.isEmpty(url) && url.startsWith("weixin://wap/pay?")) {
            isWxpay = true;
        }

        if (isWxpay) {
			boolean isInstall = Util.getAppState("com.tencent.mm", mContext);
            if (!isInstall) {
                isWxpay = true;
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                mFragment.startActivity(intent);
            }
        }
        return isWxpay;
    }

    /**
     * Matches URLs starting with "alipays:" or "alipay" (the second prefix also covers the first).
     * The URL is opened after encodeUrl. If starting the activity throws, the result becomes false
     * and goScheme goes on to the tel: check and then the generic path.
     */
    public boolean changeToAlipay(String url) {
        boolean isAlipay = true;
        try {
            if (!TextUtils.isEmpty(url) && (url.startsWith("alipays:") || url.startsWith("alipay"))) {
                isAlipay = true;
            } else {
                isAlipay = false;
            }

            if (isAlipay) {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse(encodeUrl(url))));
            }
        } catch (Exception e) {
            isAlipay = false;
        }

        return isAlipay;
    }

    /**
     * 对orderSuffix=之后的参数进行编码
     *
     * @param url
     * @return
     */
    private String encodeUrl(String url) {
        // Applies only when the URL has both the orderSuffix marker and the intent-scheme suffix.
        // The URL is split at the end of "orderSuffix=" and at the last suffix marker, and the
        // middle part is URL-encoded only if it contains "=". Example:
        // "…orderSuffix=a=1&b=2#Intent;scheme=alipays;end" keeps its head and tail and the middle
        // becomes "a%3D1%26b%3D2".
        if (url.contains("orderSuffix=") && url.contains("#Intent;scheme=alipays")) {
            String data1 = url.substring(0, url.indexOf("orderSuffix=") + "orderSuffix=".length());
            String data2 = url.substring(url.indexOf("orderSuffix=") + "orderSuffix=".length(), url.lastIndexOf("#Intent;scheme=alipays"));
            String data3 = url.substring(url.lastIndexOf("#Intent;scheme=alipays"));
            if (data2.contains("=")) {
                try {
                    String encodestr = URLEncoder.encode(data2, "UTF-8");
                    return data1 + encodestr + data3;
                } catch (UnsupportedEncodingException e) {
                    LogUtil.e(TAG, "exception occurred in encodeUrl | " + e.getMessage());
                }
            }
        }
        return url;
    }

    /**
     * Returns true as soon as a tel: URL is seen, before the user answers. The dialog shows the
     * number with "tel:" removed, and OK fires ACTION_DIAL with the original URI, which opens the
     * dialer pre-filled rather than placing the call.
     */
    public boolean changeToCallMaker(String url) {
        boolean isCall = false;
        if (!TextUtils.isEmpty(url)) {
            //判断是否是tel的连接，是的话进行dialog选择给不给打电话
            if (url.startsWith("tel:")) {
                isCall = true;
            }
            if (isCall) {
                final String tel = url.replace("tel:", "");
                MMAlert.showAlert(mContext, null, Util.getString(R.string.web_confirm_dial) + tel + "?", Util.getString(R.string.web_dial_tel), null, null, new MMAlert.OnDialogClick() {

                    @Override
                    public void onOkListener(String content) {
                        Intent phoneIntent = new Intent(
                                "android.intent.action.DIAL", Uri.parse(url));
                        mFragment.startActivity(phoneIntent);
                    }

                    @Override
                    public void onClickPreListener(EditText et) {
                    }

                    @Override
                    public void onCancelListener(EditText et) {
                    }
                }, true);
            }
        }
        return isCall;
    }

    /**
     * Maps login outcomes to the JSON sent back to the page: 1 success, 2 cancel, 3 failed; any
     * other value gives an empty string.
     */
    private String getLoginJson(int type) {
        String callBack = "";
        switch (type) {
            case 1:
                callBack = "{\"state\":\"success\"}";
                break;
            case 2:
                callBack = "{\"state\":\"cancel\"}";
                break;
            case 3:
                callBack = "{\"state\":\"failed\"}";
                break;
            default:
                break;
        }

        return callBack;
    }

    /**
     * 保存图片到相册
     */
    private void download(String picUrl) {
        try {
            if (!TextUtils.isEmpty(picUrl)) {
                final String path = Util.getPicSavePath();
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String picType = picUrl.substring(picUrl.lastIndexOf(".") + 1);
                if (!isPicture(picType)) {
                    picType = "jpeg";
                }
                final String finlename = EncodeUtils.md5(picUrl) + "." + picType;
                File filePic = new File(path + finlename);
                // The same URL always maps to the same file name, so an earlier download is
                // reused: the success toast and gallery refresh run without any network request.
                if (filePic.exists()) {
                    CustomToast.showToast(mContext, Util.getString(R.string.download_sava_success), 102);
                    Util.updateGallery(mContext, path + finlename);
                } else {
                    DataRequestUtil.getInstance(mContext).downLoad(picUrl, path, finlename, new HGLNet.FileResponseListener() {
                        @Override
                        public void successResponse(File file) {
                            CustomToast.showToast(mContext, Util.getString(R.string.download_sava_success), 102);
                            Util.updateGallery(mContext, path + finlename);
                        }
                    }, new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String error) {
                            CustomToast.showToast(mContext, Util.getString(R.string.download_fail), 101);
                        }
                    }, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.showToast(mContext, Util.getString(R.string.download_fail), 101);
        }
    }

    /**
     * Case-insensitive match against a fixed list of image extensions. Null or empty input returns
     * false.
     */
    public static boolean isPicture(String picType) {
        String[] imgeArray = {"bmp", "dib", "gif", "jfif", "jpe", "jpeg", "jpg", "png", "tif", "tiff", "ico"};
        for (int i = 0; i < imgeArray.length; i++) {
            if (!TextUtils.isEmpty(picType) && imgeArray[i].equals(picType.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private IWebViewCommonCallBack commonCallBack;
    private IWebViewPermission webViewPermission;
    private RelativeLayout mRelativeLayout;

    /**
     * Set from outside before a file is picked. handlerResultData stores the picked path in
     * fileMap under mCurrentClickTag and uses mCurrentClickImg as the class and id of the page
     * elements that get the preview.
     */
    public String mCurrentClickTag;
    public String mCurrentClickImg;

    /**
     * Opens the "innerLink" value through Go2Util and sends no reply. Malformed JSON is only
     * printed.
     */
    private class GoToLinkHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject object = new JSONObject(data);
                    String param = JsonUtil.parseJsonBykey(object, "innerLink");
                    Go2Util.goTo(mContext, "", param, "", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Replies "{}" unless a user token exists and the web view's current URL is on a configured
     * host, so user data goes only to configured pages. Otherwise the fields are wrapped as
     * {"userInfo":{…}}. m2ouid is the app name joined to the user id, and real_name_certificate is
     * "1" only when the verification state is "2".
     */
    private class UserInfoHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) || !ConfigureUtils.isConfigHost(mX5BridgeWebView.getUrl())) {
                function.onCallBack("{}");
            } else {
                Map<String, String> map = new HashMap<String, String>();
                map.put("username", Variable.SETTING_USER_NAME);
                map.put("picurl", Variable.SETTING_USER_AVATAR);
                map.put("userid", Variable.SETTING_USER_ID);
                map.put("userTokenKey", Variable.SETTING_USER_TOKEN);
                map.put("telephone", Util.isEmpty(Variable.SETTING_USER_MOBILE) ? "" : Variable.SETTING_USER_MOBILE);
                map.put("m2ouid", getAppName() + Variable.SETTING_USER_ID);
                map.put("real_name_certificate", TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY) ? "1" : "0");
                map.put("real_name", Variable.USER_REAL_NAME);
                map.put("user_identification", Variable.USER_IDENTIFICATION);

                String userinfo = "{\"userInfo\":" + JsonUtil.map2json(map) + "}";

                function.onCallBack(userinfo);
            }
        }
    }

    /**
     * Asks LocationUtil for a fix and replies either way, wrapping the device info as
     * {"deviceInfo":…}. On success the coordinates come from Variable.LAT and Variable.LNG, not
     * from the location argument. If building that reply throws, the page gets no answer.
     */
    private class SystemInfoHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            LocationUtil.getLocation(mContext, new CurrentLocationListener() {
                @Override
                public void onReceiveLocationFail() {
                    String info = "{\"deviceInfo\":" + Util.getDeviceInfo(mContext, "get location failure") + "}";
                    function.onCallBack(info);
                }

                @Override
                public void onReceiveLocationSuccess(BDLocation location) {
                    try {
                        String info = "{\"deviceInfo\":" + Util.getDeviceInfo(mContext, Variable.LAT, Variable.LNG) + "}";
                        function.onCallBack(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Acts only when no user token exists; a logged-in user gets no reply. After a successful
     * login it answers with the success JSON and reloads the current URL, so the page is requested
     * again with the headers from Util.getRequestHeader.
     */
    private class GoLoginHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(Util.isEmpty(mSign) ? "sign" : mSign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        if (function != null) {
                            function.onCallBack(getLoginJson(1));
                        }

                        loadUrl(mX5BridgeWebView.getUrl());
                    }

                    @Override
                    public void onLoginCancel(Context mContext) {
                        if (function != null) {
                            function.onCallBack(getLoginJson(2));
                        }
                    }

                    @Override
                    public void onLoginFailure(Context mContext) {
                        if (function != null) {
                            function.onCallBack(getLoginJson(3));
                        }
                    }
                });
            }
        }
    }

    /**
     * An empty mSign is replaced by "sign". A logged-out user is sent to login first, with the
     * named fragment class passed along, and the bind screen opens only after login succeeds.
     */
    private class GoBindHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            final String sign = Util.isEmpty(mSign) ? "sign" : mSign;
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(sign, "com.zenbefen.android.factory.X5BridgeOutLInkFragment", new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        Go2Util.goBindActivity(mContext, sign);

                    }
                });
            } else {
                Go2Util.goBindActivity(mContext, sign);
            }
        }
    }

    /**
     * Shows a confirm dialog with the number. The second button hands the number to
     * PermissionUtil.Call, which receives the activity so a runtime permission can be requested.
     * No reply is sent.
     */
    private class MakeTelephoneHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject object = new JSONObject(data);
                    final String tel = JsonUtil.parseJsonBykey(object, "tel");

                    CustomDialog customDialog = new CustomDialog(mContext);
                    customDialog.show("拨打电话", tel, new String[]{"取消", "拨打"}, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionUtil.Call(mActivity, tel, 0);
                        }
                    }, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * On failure all six keys are still sent, with empty strings, so the page always receives the
     * same JSON shape. On success the values come from the global Variable location fields.
     */
    private class GetLocationHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            LocationUtil.getLocation(mContext, new CurrentLocationListener() {
                @Override
                public void onReceiveLocationFail() {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("latitude", "");
                    map.put("longitude", "");
                    map.put("provinces", "");
                    map.put("city", "");
                    map.put("area", "");
                    map.put("address", "");
                    function.onCallBack(JsonUtil.map2json(map));
                }

                @Override
                public void onReceiveLocationSuccess(BDLocation location) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("latitude", Variable.LAT);
                    map.put("longitude", Variable.LNG);
                    map.put("provinces", Variable.LOCATION_PROVINCE_NAME);
                    map.put("city", Variable.LOCATION_CITY_NAME);
                    map.put("area", Variable.LOCATION_DISTRICT_NAME);
                    map.put("address", Variable.LOCATION_STREET);
                    function.onCallBack(JsonUtil.map2json(map));
                }
            });
        }
    }

    /**
     * Takes the "mailto" value as the recipient for Util.sendEmail; no subject or body is passed.
     */
    private class SendMailHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject object = new JSONObject(data);
                    String mail = JsonUtil.parseJsonBykey(object, "mailto");
                    Util.sendEmail(mContext, mail, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes the "sms" value and passes it to Util.sendMsg with no message body.
     */
    private class SendSMSHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject object = new JSONObject(data);
                    String sms = JsonUtil.parseJsonBykey(object, "sms");
                    Util.sendMsg(mContext, sms, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A logged-out user is sent to login and the page is reloaded afterwards instead of the user
     * centre opening. A logged-in user goes straight to the user centre.
     */
    private class GoUCenterHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(Util.isEmpty(mSign) ? "sign" : mSign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        loadUrl(mX5BridgeWebView.getUrl());
                    }
                });
            } else {
                Go2Util.goUserCenterActivity(mContext, Util.isEmpty(mSign) ? "sign" : mSign);
            }
        }
    }


    /**
     * Steps back in web history if possible. With no history, the activity is closed only when it
     * is a WebActivity; hosted in any other activity the call does nothing.
     */
    private class GoBackHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (mX5BridgeWebView.canGoBack()) {
                mX5BridgeWebView.goBack();
            } else {
                if (mActivity instanceof WebActivity) {
                    mActivity.finish();
                }
            }
        }
    }

    /**
     * The cast throws ClassCastException if the host activity is not a HomeEvent; that exception
     * is caught and printed.
     */
    private class GoRootHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                ((HomeEvent) mActivity).toHome();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The "params" string is passed to aliPayInvoke as the order id.
     */
    private class AppALiPayHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject object = new JSONObject(data);
                    String params = JsonUtil.parseJsonBykey(object, "params");
                    aliPayInvoke(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The "params" string is passed to unionPayInvoke as the serial number.
     */
    private class AppUnionHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject object = new JSONObject(data);
                    String params = JsonUtil.parseJsonBykey(object, "params");
                    unionPayInvoke(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies name, address, lat and lng as strings into a bundle and opens the map screen under
     * this web view's sign.
     */
    private class GoMapHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject object = new JSONObject(data);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", JsonUtil.parseJsonBykey(object, "name"));
                    bundle.putString("address", JsonUtil.parseJsonBykey(object, "address"));
                    bundle.putString("lat", JsonUtil.parseJsonBykey(object, "lat"));
                    bundle.putString("lng", JsonUtil.parseJsonBykey(object, "lng"));
                    Go2Util.goTo(mContext, Go2Util.join(mSign, "DiscountDetailMap", null), "", "", bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Has two modes. With neither flag present, the share menu opens at once, but only when title
     * and contentURL are both non-empty. Otherwise updateShareData "1" overwrites all four share
     * fields, empty values included, and showShareButton "1" turns sharing on and notifies the
     * listener. For example {"title":"A","contentURL":"u","updateShareData":"1"} stores the data
     * and opens nothing.
     */
    private class GoShareHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {

            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject object = new JSONObject(data);

                    String title = JsonUtil.parseJsonBykey(object, "title");
                    String content_url = JsonUtil.parseJsonBykey(object, "contentURL");
                    String brief = JsonUtil.parseJsonBykey(object, "brief");
                    String imgUrl = JsonUtil.parseJsonBykey(object, "imageLink");

                    String updateShareData = JsonUtil.parseJsonBykey(object, "updateShareData");
                    String showShareButton = JsonUtil.parseJsonBykey(object, "showShareButton");

                    if (TextUtils.isEmpty(updateShareData) && TextUtils.isEmpty(showShareButton)) {
                        if (!Util.isEmpty(title) && !Util.isEmpty(content_url)) {
                            goShareInvoke(title, brief, content_url, imgUrl, false);
                        }
                    } else {
                        if (TextUtils.equals("1", updateShareData)) {
                            share_title = title;
                            share_content = brief;
                            share_content_url = content_url;
                            share_imgurl = imgUrl;
                        }

                        if (TextUtils.equals("1", showShareButton)) {
                            hideShare = false;
                            if (showOutlinkMenuListener != null) {
                                showOutlinkMenuListener.ShowOutlink();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Replies with "true" or "false" as text, from the install check. If the check passes but the
     * package name is empty, the handler returns without replying. A JSON error also gives no
     * reply.
     */
    private class OpenAppHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject object = new JSONObject(data);
                String packageName = JsonUtil.parseJsonBykey(object, "packageName");
                String mainActivity = JsonUtil.parseJsonBykey(object, "mainActivity");
                String params = JsonUtil.parseJsonBykey(object, "params");

                boolean isInstalled = Util.getAppState(packageName, mContext);
                if (isInstalled) {
                    if (TextUtils.isEmpty(packageName)) return;
                    Util.openApp(mContext, packageName, mainActivity, params);
                }

                function.onCallBack(isInstalled + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only isShow "1" shows the action bar; any other value, or a missing key, hides it.
     */
    private class HideTopViewAction implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String isShow = JsonUtil.parseJsonBykey(jsonObject, "isShow");
                hideTopView(TextUtils.equals("1", isShow));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards the four share values to showShareBtn, which keeps old values for any that are
     * empty.
     */
    private class ShowShareBtnAction implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String title = JsonUtil.parseJsonBykey(jsonObject, "title");
                String content_url = JsonUtil.parseJsonBykey(jsonObject, "contentURL");
                String brief = JsonUtil.parseJsonBykey(jsonObject, "brief");
                String imgUrl = JsonUtil.parseJsonBykey(jsonObject, "imageLink");
                showShareBtn(title, brief, content_url, imgUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the "url" value in the image viewer of this web view's sign.
     */
    private class ClickImageAction implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String url = JsonUtil.parseJsonBykey(jsonObject, "url");
                openImage(url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads the "url" image into the gallery folder through download, which reports with
     * toasts, not a bridge reply.
     */
    private class SaveImageAction implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String url = JsonUtil.parseJsonBykey(jsonObject, "url");
                download(url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the whole JSON text to bcAliPayInvoke, which chooses Alipay or WeChat pay from its
     * channel field.
     */
    private class AppBCPayHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (!TextUtils.isEmpty(data)) {
                bcAliPayInvoke(data);
            }
        }
    }

    /**
     * Opens the video module's player with playURL and playTitle. The module name is fixed and
     * does not come from mSign.
     */
    private class FullScreenPlayHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String url = JsonUtil.parseJsonBykey(jsonObject, "playURL");
                String title = JsonUtil.parseJsonBykey(jsonObject, "playTitle");
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", title);

                Go2Util.goTo(mContext, Go2Util.join("video", "VideoPlayer", null), null, null, bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the flag before clearing so the host can read isClearHistory after the page asked for
     * it.
     */
    private class ClearHistoryHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (mX5BridgeWebView != null) {
                setClearHistory(true);
                mX5BridgeWebView.clearHistory();
            }
        }
    }

    /**
     * Replies with the same header map that loadUrl sends with each request, as JSON.
     */
    private class GetRequestHeaderHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            Map<String, String> map = Util.getRequestHeader(mContext);
            function.onCallBack(JsonUtil.map2json(map));
        }
    }

    private class OpenHardwareSpeedHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (mX5BridgeWebView != null) {
                if (Build.VERSION.SDK_INT > 10) {
                }
            }
        }
    }

    /**
     * The work is posted to mHandler. The callback is stored before the permission check, so
     * startRecord can reply later, whether it runs here or after the host receives the
     * REQUEST_AUDIO permission result.
     */
    public class StartAudioRecordHandler implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBackFunction = function;
                    if (!PermissionUtil.Audio(mActivity)) {
                        PermissionUtil.AudioPermission(mActivity, REQUEST_AUDIO);
                    } else {
                        startRecord();
                    }
                }
            });
        }
    }

    /**
     * Public so the host can call it once the audio permission is granted. It replies "true"
     * through the stored callback after recordUtil.startRecord returns.
     */
    public void startRecord() {
        recordUtil.startRecord();
        if (callBackFunction != null) {
            callBackFunction.onCallBack("true");
        }
    }

    /**
     * The finish listener is set before finishRecord so the finish event reaches it. The reply
     * holds the duration, the whole file as Base64 and the local path; a null path sends an error
     * string asking the user to record first.
     */
    public class StopAudioRecordHandler implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    recordUtil.setOnFinishedRecordListener(new WebAudioRecordUtil.OnFinishedRecordListener() {
                        @Override
                        public void onFinishedRecord(String audioPath) {
                            if (audioPath == null) {
                                function.onCallBack("error:请先录音");
                            } else {
                                Map<Object, Object> audioMap = new HashMap<>();
                                audioMap.put("audioDuration", recordUtil.getRecordTime());
                                audioMap.put("audioData", encodeBase64File(audioPath));
                                audioMap.put("localPath", audioPath);
                                function.onCallBack(JsonUtil.map2json(audioMap));
                            }
                        }

                        @Override
                        public void goFinish() {

                        }
                    });
                    recordUtil.finishRecord();
                }
            });
        }
    }

    /**
     * Starts AudioService with state "play" and the "url" value, restricted to the app's own
     * package. The reply is "true" once the service start is requested, and "false" for an empty
     * url or any exception.
     */
    public class PlayAudioRecordHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject obj = new JSONObject(data);
                String url = JsonUtil.parseJsonBykey(obj, "url");
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(mContext, AudioService.class);
                    intent.setPackage(Variable.PACKAGE_NAME);
                    intent.putExtra("state", "play");
                    intent.putExtra("url", url);
                    mContext.startService(intent);
                    function.onCallBack("true");
                } else {
                    function.onCallBack("false");
                }
            } catch (Exception e) {
                e.printStackTrace();
                function.onCallBack("false");
            }
        }
    }

    /**
     * Sends state "pause" to AudioService. No URL is needed and the reply reports only whether the
     * start call threw.
     */
    public class PauseAudioRecordHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                Intent intent = new Intent(mContext, AudioService.class);
                intent.putExtra("state", "pause");
                mContext.startService(intent);
                function.onCallBack("true");
            } catch (Exception e) {
                e.printStackTrace();
                function.onCallBack("false");
            }
        }
    }

    /**
     * Stores the callback, then opens the app's image picker limited to one image and asked to
     * return items. The host later passes the picked items to chooseImage.
     */
    public class ChooseImageHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            choosefunction = function;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putInt(CameraConfig.camera_image_max_num, 1);
                    bundle.putBoolean(CameraConfig.camera_is_callback_item, true);
                    Go2Util.go2ImagesSelection(mContext, bundle);
                }
            });
        }
    }

    /**
     * Null items are skipped. Each image is downsampled and re-encoded as PNG Base64 through
     * encodeBase64Image, so the size field reports the original file while imageData holds the
     * re-encoded bytes. The reply goes to the callback of the latest chooseImage call, which is
     * kept for later calls.
     */
    public void chooseImage(ArrayList<ImageItem> imageItems) {
        ArrayList<Map> mapList = new ArrayList<>();
        for (ImageItem item : imageItems) {
            LogUtil.i("执行次数");
            Map<Object, Object> imageMap = new HashMap<>();
            if (item != null) {
                imageMap.put("filePath", item.getImagePath());
                imageMap.put("name", item.getImageName());
                imageMap.put("size", item.getImageSize());
                imageMap.put("type", item.getImageSType());
                imageMap.put("imageData", encodeBase64Image(item.getImagePath()));
                mapList.add(imageMap);
            }
        }
        LogUtil.i("在循环之后");
        if (choosefunction != null) {
            choosefunction.onCallBack(CoreJsonUtil.list2json(mapList));
        }
    }

    /**
     * Only stores the callback. VoiceTimeObserver() is what answers it.
     */
    public class VoiceTimeObserver implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            voiceTimeObserverfunction = function;
        }
    }

    /**
     * One second after being called, replies {"isPlay":"0"} through the stored callback; nothing
     * is sent if the page never registered one.
     */
    public void VoiceTimeObserver() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (voiceTimeObserverfunction != null) {
                    Map<Object, Object> map = new HashMap<Object, Object>();
                    map.put("isPlay", "0");
                    voiceTimeObserverfunction.onCallBack(JsonUtil.map2json(map));
                }
            }
        }, 1000l);
    }

    //扫描二维码并本业内跳转
    public class ScanQrObserver implements BridgeHandler {

        /**
         * Stores the callback and opens the QR scanner. scanQrObserver, and also
         * bindingWeChatObserver, reply later through this same callback.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            scanQrObserverfunction = function;
            Go2Util.gotoEWM(mContext, true);
        }
    }

    /**
     * After a one-second delay, replies with the scan flag and result text as strings through the
     * callback stored by scanQRCode.
     */
    public void scanQrObserver(final String scanSuccess, final String resultStr) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scanQrObserverfunction != null) {
                    Map<Object, Object> map = new HashMap<Object, Object>();
                    map.put("scanSuccess", scanSuccess);
                    map.put("resultStr", resultStr);
                    scanQrObserverfunction.onCallBack(JsonUtil.map2json(map));
                }
            }
        }, 1000);
    }

    /**
     * Only stores the callback. OnShareSuccessObserver(String) forwards the host's data to it on
     * the handler thread.
     */
    public class OnShareSuccessObserver implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            onShareSuccessObserverfunction = function;
        }
    }

    public void OnShareSuccessObserver(final String data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onShareSuccessObserverfunction != null) {
                    onShareSuccessObserverfunction.onCallBack(data);
                }
            }
        });
    }

    //朗读新闻内容
    public class ReadH5NewsContentHandler implements BridgeHandler {
        /**
         * Reads the read-news style from config, default 2. Style 0 makes the handler do nothing
         * and send no reply. Otherwise the speech service is bound through reflection on every
         * call before the state is handled, so the reflected class must be present.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            onReadH5NewsContentFunction = function;
            try {
                readNewsStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "2"));
                if (readNewsStyle != 0) {
                    JSONObject object = new JSONObject(data);
                    String news_content = JsonUtil.parseJsonBykey(object, "news_content");
                    String news_title = JsonUtil.parseJsonBykey(object, "news_title");
                    String state = JsonUtil.parseJsonBykey(object, "state");//1播放 0暂停

                    if (!TextUtils.isEmpty(news_content)) {
                        ReflectUtil.invoke(mReflectServices_Path, "BindSercice", new Class[]{Context.class, int.class, String.class, boolean.class, boolean.class}, mContext, readNewsStyle, "", true, false);
                        // State "1" resumes when reading has already started. The first time, it
                        // needs the floating-window permission: with it, the title view is set up
                        // and the content read, replying "true"; without it, the reply is "false"
                        // and the permission screen opens. Any other state pauses.
                        if (TextUtils.equals("1", state)) {
                            if (isPlayed) {
                                ReflectUtil.invoke(mReflectServices_Path, "resume", new Class[]{});
                            } else {
                                if (FloatPermissionUtil.checkPermission(mContext)) {
                                    ReflectUtil.invoke(mReflectServices_Path, "InitDataByIdView", new Class[]{String.class}, news_title);
                                    isPlayed = true;
                                    ReflectUtil.invoke(mReflectServices_Path, "readContent", new Class[]{String.class}, news_content);
                                    function.onCallBack("true");
                                } else {
                                    function.onCallBack("false");
                                    FloatPermissionUtil.applyPermission(mContext);
                                }
                            }
                        } else {
                            ReflectUtil.invoke(mReflectServices_Path, "pause", new Class[]{});
                        }
                        // Sent for every non-empty content, on top of any reply made in the play
                        // branch above. Empty content replies "false".
                        function.onCallBack("true");
                    } else {
                        function.onCallBack("false");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                function.onCallBack("false");
            }
        }
    }

    /**
     * Runs only if readH5NewsContent was called earlier. It sets isPlayed from the host's text and
     * calls the page's changeVoice() function.
     */
    public void OnReadH5NewsContent(final String data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onReadH5NewsContentFunction != null) {
                    isPlayed = ConvertUtils.toBoolean(data);
                    mX5BridgeWebView.loadUrl("javascript:changeVoice()");
                }
            }
        });
    }

    /**
     * Creates a fresh WeChat API object for each call with the configured app id and launches the
     * release build of the mini program given by "username" and "path". optString turns missing
     * keys into "", and no reply is sent.
     */
    public class LaunchWXMiniProgram implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String miniProgramId = jsonObject.optString("username");
                String path = jsonObject.optString("path");
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, Variable.WEIXIN_APP_ID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = miniProgramId; // 填小程序原始id
                req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            } catch (JSONException e) {
                Log.e("X5WebViewUtil", "exception occurred when call LaunchWXMiniProgram method");
            }
        }
    }

    /**
     * 获取城市
     */
    public class getLocationCityHandler implements BridgeHandler {
        /**
         * Replies with the city stored in Variable.MIX8_CITY_NAME. If that is null, org.json's put
         * removes the key and the reply is "{}".
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            getLocationCityFunction = function;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("locationCity", Variable.MIX8_CITY_NAME);
                function.onCallBack(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 切换城市
     */
    public class setLocationCityHandler implements BridgeHandler {
        /**
         * Updates the global city, saves it under LOCATION_CHANGE_CITY and posts an event so
         * column names are refreshed. A missing key stores "".
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String locationCity = jsonObject.optString("locationCity");
                Variable.MIX8_CITY_NAME = locationCity;
                mSharedPreferenceService.put("LOCATION_CHANGE_CITY", locationCity);
                EventUtil.getInstance().post("fresh_column_name_sign", "fresh_column_name", locationCity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 新闻语音播报
     */
    public class listenNewsHandler implements BridgeHandler {
        /**
         * Clears the whole NewsHistoryBean table, parses the payload into a news list and starts
         * NewsAsyncTask with the first item, so the payload must yield at least one item. The
         * player view is set up only with the floating-window permission; without it the
         * permission screen opens.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String id = jsonObject.optString("id");
                String column_id = jsonObject.optString("column_id");
                Util.getFinalDb().deleteByWhere(NewsHistoryBean.class, null);
                ArrayList<NewsBean> newItems = NewsJsonUtil.getNewsListWithThird(Util.getFinalDb(), data, 0, "");
                NewsAsyncTask mNewsAsyncTask = new NewsAsyncTask(newItems.get(0), newItems, column_id);
                mNewsAsyncTask.execute();
                if (FloatPermissionUtil.checkPermission(mContext)) {
                    ReflectUtil.invoke(mReflectServices_Path, "InitDataByIdView", new Class[]{String.class, String.class}, id, column_id);
                } else {
                    FloatPermissionUtil.applyPermission(mContext);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private String actionUrl;
    /**
     * Each of these callbacks holds the callback from the most recent call of its bridge handler.
     * A newer call replaces an older one, so only the latest page request gets the result that
     * arrives later.
     */
    private CallBackFunction callBackFunction;
    private CallBackFunction choosefunction;
    private CallBackFunction voiceTimeObserverfunction;
    private CallBackFunction scanQrObserverfunction;
    private CallBackFunction onShareSuccessObserverfunction;
    private CallBackFunction onReadH5NewsContentFunction;
    private CallBackFunction getLocationCityFunction;
    /**
     * Tells the read handler whether a state "1" call should resume or start reading. Set when
     * reading starts and by OnReadH5NewsContent.
     */
    private boolean isPlayed;
    private int readNewsStyle;
    /**
     * Class name used for all reflective speech-service calls. ReflectUtil.invoke is given it with
     * a method name and parameter types.
     */
    private String mReflectServices_Path = "com.zenbefen.android.factory.baiduspeech.utils.ReflectServices";

    /**
     * Starts true. showShareBtn and GoShareHandler set it to false; this class never sets it back.
     */
    public boolean hideShare = true;
    /**
     * Maps each form field tag to a picked local file path. uploadFormData attaches every entry as
     * a File under its tag.
     */
    private Map<String, String> fileMap = new HashMap<String, String>();

    /**
     * 拍照图片的路径
     */
    private String imgPath;

    /**
     * Request codes for activities started through the fragment or activity. The host must match
     * them in its result handling and call the right method here, for example
     * handlResuleDataBySystem for the file chooser codes.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int CHANGESIZE_RESULTCODE = 2;

    /**
     * Message codes sent to mHandler by uploadFormData. SHOW_TOAST messages carry the text as obj.
     */
    public static final int SHOW_DATA = 11;
    public static final int SHOW_TOAST = 12;
    public static final int GET_SHARE_IMG = 13;
    public static final int REQUEST_AUDIO = 648;

    public static final int FILECHOOSER_RESULTCODE_SYSTEM = 14;
    public static final int TAKEPHOTO_RESULTCODE_SYSTEM = 15;
    public static final int TAKEVIDEO_RESULTCODE_SYSTEM = 16;

    public static final int TAKECAMERA_RESULTCODE = 112;
    /**
     * Static, so the setting is shared by every instance. When true, goShareInvoke uses the
     * zy_page_share_* fields instead of its arguments.
     */
    public static boolean isNeedDynamicUpdateShareInfo = false;//是否需要动态更新分享的信息

    /**
     * 所有标题：
     */
    public String page_share_title;
    /**
     * page_share_title is filled from page titles in onReceivedTitle.
     */
    public String page_share_imgurl;
    public String page_share_content;
    public String page_share_content_url;

    /**
     * Current share data, filled from URL parameters, showShareBtn and GoShareHandler.
     * getShareDataJs runs only while one of these is empty.
     */
    public String share_title;
    public String share_imgurl;
    public String share_content;
    public String share_content_url;

    /**
     * Public and set from outside. They are read only while isNeedDynamicUpdateShareInfo is true.
     */
    public String zy_page_share_title;
    public String zy_page_share_imgurl;
    public String zy_page_share_content;
    public String zy_page_share_content_url;

    // 文件选择回调
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending multi-file callback from onShowFileChooser. The single-URI form above serves
     * openFileChooser. Each must get exactly one onReceiveValue so the page's file input can be
     * used again.
     */
    ValueCallback<Uri[]> mUploadCallbackAboveL;
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    /**
     * Cleared by updateShareData once any share parameter appears in a loaded URL. This class
     * never sets it back, so it stays false for the rest of this instance.
     */
    private boolean mHideShareByUrl = true;//动态通过URL的参数加载分享的四要素

    private Cursor mCursor;
    /**
     * The fullscreen view currently shown by showCustomView, or null. inCustomView reports whether
     * it is set.
     */
    private View myView;
    private IX5WebChromeClient.CustomViewCallback myCallBack = null;

    /**
     * Chrome client for the bridge web view. It needs the progress bar and action bar from the
     * constructor, and the container from setLayout for the two-argument fullscreen path.
     */
    public class GeoClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            showCustomView(view, callback);

        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }


        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * Grants geolocation to every origin for this request only: the third argument false means
         * the grant is not remembered.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }


        /**
         * Shows the message in the app's own dialog and confirms when OK is pressed. Returning
         * true tells the web view the alert is handled, so no default dialog appears; the result
         * stays pending until OK is tapped.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            super.onJsAlert(view, url, message, result);
            CustomDialog dialog = new CustomDialog(mContext);
            dialog.setTitle(message);
            dialog.addButton(ResourceUtils.getString(R.string.ok_label), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    result.confirm();
                }
            });
            dialog.show();
            return true;

        }


        /**
         * The bar's visibility is set again on every tick and hidden at 100. Example: at 40 with
         * isHideProgress false the bar shows 40%, and at 100 it is set to GONE.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            mProgressBar.setProgress(newProgress);
            if (isHideProgress) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }

        }

        /**
         * Uses the page title only when mShowWebTitle is on and this is not the menu-left web
         * fragment; an empty title is ignored. The title then becomes both the action bar text and
         * page_share_title.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mShowWebTitle) {
                if (!TextUtils.isEmpty(title) && !mIsMenuFramLeftWebFragment) {
                    page_share_title = title;
                    mActionBar.setTitleWithLength(title);
                }
            }
        }

        /**
         * Single-URI file chooser entry that hands its callback to openFileChooserOfSystem.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooserOfSystem(uploadMsg);
        }

        /**
         * Returning true promises the web view that the callback will be answered, either by
         * handlResuleDataBySystem after an activity result or by cancelCallback when a dialog is
         * dismissed.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            String types[] = fileChooserParams.getAcceptTypes();
            openFileChooserOfSystem5(valueCallback, types);

            return true;

        }
	
	/**
	 * Flattens the given view's descendants with getAllChildViews and hides four of them at fixed
	 * positions chosen by the total count, for counts 26 and 29 only. The activity is then forced
	 * to landscape and the web view is swapped for the given view in its parent. This path sets
	 * neither myView nor myCallBack, so hideCustomView does not undo it.
	 */
	@Override
        public void onShowCustomView(View view, int i, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            List<View> viewList = getAllChildViews(view);
            if (viewList.size() == 26) {
                viewList.get(12).setVisibility(View.INVISIBLE);
                viewList.get(13).setVisibility(View.INVISIBLE);
                viewList.get(14).setVisibility(View.INVISIBLE);
                viewList.get(23).setVisibility(View.INVISIBLE);
            } else if (viewList.size() == 29) {
                viewList.get(15).setVisibility(View.INVISIBLE);
                viewList.get(16).setVisibility(View.INVISIBLE);
                viewList.get(17).setVisibility(View.INVISIBLE);
                viewList.get(26).setVisibility(View.INVISIBLE);
            }
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            FrameLayout normalView = mX5BridgeWebView;
            ViewGroup viewGroup = (ViewGroup) normalView.getParent();
            viewGroup.removeView(normalView);
            viewGroup.addView(view);
            
        }
    }

    /**
     * True while showCustomView's fullscreen view is in the container.
     */
    public boolean inCustomView() {
        return myView != null;
    }

    /**
     * Requires both a shown view and a container. The container is emptied, the web view put back,
     * and the callback told the view is gone, with myView cleared first so inCustomView is already
     * false then.
     */
    public void hideCustomView() {
        if (myView != null && mRelativeLayout != null) {
            mRelativeLayout.removeAllViews();
            myView = null;
            mRelativeLayout.addView(mX5BridgeWebView);
            myCallBack.onCustomViewHidden();

        }

    }

    /**
     * If a fullscreen view is already shown, the new one is refused at once by reporting it
     * hidden. Otherwise the web view is replaced in the container by the player view with a black
     * background, and the callback is kept for hideCustomView.
     */
    public void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        if (myView != null && mRelativeLayout != null) {

            callback.onCustomViewHidden();
            return;
        }
        mRelativeLayout.removeView(mX5BridgeWebView);
        mRelativeLayout.addView(view);

        myView = view;
        myView.setBackgroundColor(mContext.getResources().getColor(android.R.color.black));
        myCallBack = callback;
    }

    /**
     * Last URL or script text passed through loadUrl. goShareInvoke hashes it for the share
     * content id.
     */
    public String currentUrl = "";

    /**
     * 处理动态的分享数据
     */
    public String getFilterUrlOfShare(String url) {
        /**
         * 0.分享功能 hgWebShareTitle: 标题<br/>
         * hgWebShareBrief: 简介<br/>
         * hgWebShareImgUrl: 图片地址<br/>
         * hgWebShareContentUrl: 分享的地址<br/>
         */
        updateShareData(url);

        // Runs updateShareData first, which records currentUrl and stores share values. Only if
        // one of the five parameter names is present is the URL rewritten; otherwise it is
        // returned unchanged.
        if (url.contains("hgWebShareTitle=") ||
                url.contains("hgWebShareBrief=") ||
                url.contains("hgWebShareImgUrl=") ||
                url.contains("hgWebShareContentUrl=") || url.contains("showOutlinkMenu=")) {
            url = url + "&";
            //定义正则表达式,获取hgWebShareTitle后面字符串
            Pattern pattern = Pattern.compile("hgWebShareTitle=([\\s\\S]*?)&");
            Matcher m = pattern.matcher(url);
            if (m.find()) {
                try {
                    share_title = URLDecoder.decode(m.group(1), "UTF-8");//标题需要decode处理
                } catch (UnsupportedEncodingException e) {
                    share_title = m.group(1);
                }
                // The text removed is the parameter name plus the decoded title, with "?" tried
                // before "&".
                if (url.contains("?hgWebShareTitle")) {
                    url = url.replace("?hgWebShareTitle=" + share_title, "");
                } else if (url.contains("&hgWebShareTitle")) {
                    url = url.replace("&hgWebShareTitle=" + share_title, "");
                }
            }

            Pattern pattern1 = Pattern.compile("hgWebShareBrief=([\\s\\S]*?)&");
            Matcher m1 = pattern1.matcher(url);
            if (m1.find()) {
                if (!TextUtils.isEmpty(m1.group(1))) {
                    try {
                        share_content = URLDecoder.decode(m1.group(1), "UTF-8");//摘要需要decode处理
                    } catch (Exception e) {
                        share_content = m1.group(1);
                    }
                    if (url.contains("?hgWebShareBrief")) {
                        url = url.replace("?hgWebShareBrief=" + share_content, "");
                    } else if (url.contains("&hgWebShareBrief")) {
                        url = url.replace("&hgWebShareBrief=" + share_content, "");
                    }
                }
            }
            // Removes a bare "hgWebShareBrief=" whose value was empty; the block above skips empty
            // values.
            if (url.contains("?hgWebShareBrief")) {
                url = url.replace("?hgWebShareBrief=", "");
            } else if (url.contains("&hgWebShareBrief")) {
                url = url.replace("&hgWebShareBrief=", "");
            }
            Pattern pattern2 = Pattern.compile("hgWebShareImgUrl=([\\s\\S]*?)&");
            Matcher m2 = pattern2.matcher(url);
            if (m2.find()) {
                if (!TextUtils.isEmpty(m2.group(1))) {
                    share_imgurl = m2.group(1);
                    if (url.contains("?hgWebShareImgUrl")) {
                        url = url.replace("?hgWebShareImgUrl=" + share_imgurl, "");
                    } else if (url.contains("&hgWebShareImgUrl")) {
                        url = url.replace("&hgWebShareImgUrl=" + share_imgurl, "");
                    }
                }
            }
            Pattern pattern3 = Pattern.compile("hgWebShareContentUrl=([\\s\\S]*?)&");
            Matcher m3 = pattern3.matcher(url);
            if (m3.find()) {
                if (!TextUtils.isEmpty(m3.group(1))) {
                    share_content_url = m3.group(1);
                    if (url.contains("?hgWebShareContentUrl")) {
                        url = url.replace("?hgWebShareContentUrl=" + share_content_url, "");
                    } else if (url.contains("&hgWebShareContentUrl")) {
                        url = url.replace("&hgWebShareContentUrl=" + share_content_url, "");
                    }
                }
            }
            // showOutlinkMenu is only taken out of the URL; its value is not stored anywhere.
            Pattern pattern4 = Pattern.compile("showOutlinkMenu=([\\s\\S]*?)&");
            Matcher m4 = pattern4.matcher(url);
            if (m4.find()) {
                if (!TextUtils.isEmpty(m4.group(1))) {
                    if (url.contains("?showOutlinkMenu")) {
                        url = url.replace("?showOutlinkMenu=" + m4.group(1), "");
                    } else if (url.contains("&showOutlinkMenu")) {
                        url = url.replace("&showOutlinkMenu=" + m4.group(1), "");
                    }
                }
            }
            // Drops the helper "&" added above, or any trailing "&" left by the removals.
            if (url.endsWith("&")) {
                url = url.substring(0, url.lastIndexOf("&"));
            }
            LogUtil.i(url);
        }
        return url;
    }

    /**
     * 处理动态的分享数据(外链也分享)
     */
    public boolean hasBrief = false;

    /**
     * Stores the URL as currentUrl. hasBrief becomes true if the brief parameter name appears
     * anywhere and is never reset here.
     */
    public void updateShareData(String _currentUrl) {
        this.currentUrl = _currentUrl;
        if (_currentUrl.contains("hgWebShareBrief")) {
            hasBrief = true;
        }
        // Any of the four share parameters turns off URL-based hiding of the share button. Each
        // value is taken up to the next "&", with title and brief URL-decoded and image and link
        // kept raw; "?hgWebShareTitle=Hello%20World" gives "Hello World". Empty values keep the
        // old field, and "." does not cross line breaks, unlike the pattern in
        // getFilterUrlOfShare.
        if (this.currentUrl.contains("hgWebShareTitle=") ||
                this.currentUrl.contains("hgWebShareBrief=") ||
                this.currentUrl.contains("hgWebShareImgUrl=") ||
                this.currentUrl.contains("hgWebShareContentUrl=")) {

            mHideShareByUrl = false;
            /**
             * 0.分享功能 hgWebShareTitle: 标题<br/>
             * hgWebShareBrief: 简介<br/>
             * hgWebShareImgUrl: 图片地址<br/>
             * hgWebShareContentUrl: 分享的地址<br/>
             */
            String currentUrl = _currentUrl + "&";
            //定义正则表达式,获取hgWebShareTitle后面字符串
            Pattern pattern = Pattern.compile("hgWebShareTitle=(.*?)&");
            Matcher m = pattern.matcher(currentUrl);
            if (m.find()) {
                if (!TextUtils.isEmpty(m.group(1))) {
                    try {
                        share_title = URLDecoder.decode(m.group(1), "UTF-8");//标题需要decode处理
                    } catch (UnsupportedEncodingException e) {
                        share_title = m.group(1);
                    }
                }
            }

            Pattern pattern1 = Pattern.compile("hgWebShareBrief=(.*?)&");
            Matcher m1 = pattern1.matcher(currentUrl);
            if (m1.find()) {
                if (!TextUtils.isEmpty(m1.group(1))) {
                    try {
                        share_content = URLDecoder.decode(m1.group(1), "UTF-8");//摘要需要decode处理
                    } catch (UnsupportedEncodingException e) {
                        share_content = m1.group(1);
                    }
                }
            }

            Pattern pattern2 = Pattern.compile("hgWebShareImgUrl=(.*?)&");
            Matcher m2 = pattern2.matcher(currentUrl);
            if (m2.find()) {
                if (!TextUtils.isEmpty(m2.group(1))) {
                    share_imgurl = m2.group(1);
                }
            }

            Pattern pattern3 = Pattern.compile("hgWebShareContentUrl=(.*?)&");
            Matcher m3 = pattern3.matcher(currentUrl);
            if (m3.find()) {
                if (!TextUtils.isEmpty(m3.group(1))) {
                    share_content_url = m3.group(1);
                }
            }
        }
    }

    /**
     * Injects a script that hides the page's header and footer, sets the document title to a fixed
     * text and hides several optional blocks only when they exist. It goes through loadUrl, so
     * currentUrl is replaced by this script text.
     */
    public void loadMeituanJs() {
        String js = "javascript:(function(){ " +
                "var header = document.getElementsByTagName('header')[0];" +
                "var footer = document.getElementsByTagName('footer')[0];" +
                "header.style.display = 'none';" +
                "footer.style.display = 'none';" +
                "var title = document.getElementsByTagName('title')[0];" +
                "if(title){title.textContent='电影票'}" +
                "var pop = document.getElementById('pop');" +
                "if(pop){pop.style.display = 'none';}" +
                "var agreement = document.getElementsByClassName('agreement')[0];" +
                "if(agreement){agreement.style.display = 'none';}" +
                "var campaign = document.getElementsByClassName('campaign-tip')[0];" +
                "if(campaign){campaign.style.display = 'none';}" +
                "var deal = document.getElementById('deal-feedback');" +
                "if(deal){deal.style.display = 'none';}" +
                "var recommand = document.getElementById('recommand');" +
                "if(recommand){recommand.style.display = 'none';}" +
                "var changebuy = document.getElementsByClassName('change-buy')[0];" +
                "var appdown = document.getElementsByClassName('p-appdown-3')[0];" +
                "var flexbtn = document.getElementsByClassName('flex1');" +
                "if( changebuy ){changebuy.style.display = 'none';}" +
                "if( appdown ){appdown.style.display = 'none';}" +
                "if( flexbtn ){for(i=0;i<flexbtn.length;i++){if( flexbtn[i].getAttribute(\"gaevent\") == \"imt/home\" ){flexbtn[i].style.display = 'none';}}}" +
                "})()";
        loadUrl(js);
    }


    /**
     * Waits 200 ms before hiding the element with class "cs-header", if present.
     */
    public void loadMeituanJsOfCs_Header() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String js = "javascript:(function(){" +
                        "var csheader = document.getElementsByClassName('cs-header')[0];" +
                        "if(csheader){csheader.style.display = 'none';}" +
                        "})()";
                loadUrl(js);
            }
        }, 200);

    }

    /**
     * Waits 100 ms, then sets the document title to the same fixed text as loadMeituanJs.
     */
    public void removeMeituanTextJs() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String js = "javascript:(function(){" +
                        "var title = document.getElementsByTagName('title')[0];" +
                        "if(title){title.textContent='电影票'}" +
                        "})()";
                loadUrl(js);
            }
        }, 100);

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void loadVideoJs(String myUrl) {
        boolean isHashVideo = false;
        try {
            if (myUrl.contains("video") || Jsoup.parse(myUrl).select("embed").size() > 0 || Jsoup.parse(myUrl).select("object").size() > 0 || Jsoup.parse(myUrl).select("video").size() > 0) {
                isHashVideo = true;
            } else {
                isHashVideo = false;
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only while a share field is empty. The injected script collects the title, the location
     * and the meta description (falling back to the title) and passes them to
     * window.android.getShareData.
     */
    public void getShareDataJs() {
        if (TextUtils.isEmpty(share_title) || TextUtils.isEmpty(share_content) || TextUtils.isEmpty(share_content_url) || TextUtils.isEmpty(share_imgurl)) {
            String js = "javascript:(function(){ " +
                    "var share_title = (document.getElementsByTagName('title'))[0].innerText;" +
                    "var share_url = document.location.href;" +
                    "var meta = document.getElementsByTagName('meta'),share_content;" +
                    "for(i=0;i<meta.length;i++){" +
                    "if( meta[i].name==\"description\"){" +
                    "share_content = meta[i].content;\t" +
                    "}" +
                    "if( !share_content ){share_content = share_title;}" +
                    "}" +
                    "window.android.getShareData(share_title,share_url,share_content);" +
                    "})()";

            loadUrl(js);
        }

    }

    private String mRemoveInputfileEvent;// 是否需要input事件，默认需要

    /**
     * 系统文件选择
     *
     * @param uploadMsg
     */
    private void openFileChooserOfSystem(ValueCallback<Uri> uploadMsg) {
        // Does nothing when input-file handling is turned off with "0"; otherwise the callback is
        // stored and a chooser for images opens, whose result comes back through
        // FILECHOOSER_RESULTCODE_SYSTEM.
        if (!"0".equals(mRemoveInputfileEvent)) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            mFragment.startActivityForResultByChild(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE_SYSTEM);

        }
    }

    /**
     * 系统三方文件选择
     *
     * @param uploadMsg
     */
    private void openFileChooserOfSystem3(ValueCallback<Uri> uploadMsg) {
        if (!"0".equals(mRemoveInputfileEvent)) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            mFragment.startActivityForResultByChild(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE_SYSTEM);
        }
    }

    private void openFileChooserOfSystem5(final ValueCallback<Uri[]> filePathCallback, final String[] types) {
        if (!"0".equals(mRemoveInputfileEvent)) {
            mUploadCallbackAboveL = filePathCallback;
            /**先申请照相机和录音的权限*/
            String[] permission = com.zenbefen.android.util.rom.PermissionUtil.getCameraAudioPermission();
            webViewPermission.requestWebPermission(permission, new IWebViewPermissionCallBack() {
                @Override
                public void callback(boolean isGrant) {
                    if (types.length == 1 && (types[0].contains("video") || types[0].contains("audio") || types[0].contains("image"))) {
                        if (types[0].contains("video")) {
                            showSystemVideoDialog();
                        } else if (types[0].contains("audio")) {
                            showSystemAudioDialog();
                        } else if (types[0].contains("image")) {
                            showSystemPicDialog();
                        } else {
                            showSystemDialog();
                        }
                    } else {
                        showSystemDialog();
                    }
                }
            });
        }
    }

    private void take() {
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        Uri fileUri = Uri.fromFile(file);
        // Camera capture image intent
        final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        List<Intent> cameraIntents = new ArrayList<Intent>();
        List<ResolveInfo> listCam = mContext.getPackageManager().queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            Intent i = new Intent(captureIntent);
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            cameraIntents.add(i);
        }
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        mFragment.startActivityForResultByChild(chooserIntent, FILECHOOSER_RESULTCODE_SYSTEM);

    }

    /**
     * 默认系统调用
     */
    private void showSystemDialog() {
        // Items come from the select_files_item array: 0 takes a photo, 1 records video, 2 opens a
        // generic file chooser. Any other index or dismissing the dialog calls cancelCallback, so
        // the page's pending file input receives null.
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_file), mContext.getResources().getStringArray(R.array.select_files_item), null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:
                        takePic();
                        break;

                    case 1:
                        takeVideo();
                        break;

                    case 2:
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("*/*");
                        mFragment.startActivityForResultByChild(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE_SYSTEM);
                        break;

                    default://取消默认的
                        cancelCallback();
                        break;
                }
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelCallback();
            }
        });
    }

    /**
     * 图片
     */
    private void showSystemPicDialog() {
        // Offers camera or gallery. The gallery intent is started directly without a chooser, and
        // a failure to start it shows a toast instead of answering the callback.
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_file), mContext.getResources().getStringArray(R.array.select_img_item), null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:
                        takePic();
                        break;
                    case 1:
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mFragment.startActivityForResultByChild(intent, FILECHOOSER_RESULTCODE_SYSTEM);
                        } catch (Exception e) {
                            CustomToast.showToast(mContext, mContext.getString(R.string.no_support_the_function), 0);
                        }

                        break;
                    default:
                        cancelCallback();
                        break;
                }
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelCallback();
            }
        });
    }

    /**
     * 视频
     */
    private void showSystemVideoDialog() {
        // Offers video capture or picking a video file; any other choice or dismissal cancels the
        // pending callback.
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_file), mContext.getResources().getStringArray(R.array.select_video_item), null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:
                        takeVideo();
                        break;
                    case 1:
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("video/*");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mFragment.startActivityForResultByChild(intent, FILECHOOSER_RESULTCODE_SYSTEM);
                        } catch (Exception e) {
                            CustomToast.showToast(mContext, mContext.getString(R.string.no_support_the_function), 0);
                        }
                        break;

                    default:
                        cancelCallback();
                        break;
                }
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelCallback();
            }
        });
    }

    /**
     * 音频
     */
    private void showSystemAudioDialog() {
        // Option 0 starts video capture through takeVideo, and option 1 opens a chooser for audio
        // files; other choices cancel.
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_file), mContext.getResources().getStringArray(R.array.select_audio_item), null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:
                        takeVideo();
                        break;

                    case 1:
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("audio/*");
                            mFragment.startActivityForResultByChild(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE_SYSTEM);
                        } catch (Exception e) {
                            CustomToast.showToast(mContext, mContext.getString(R.string.no_support_the_function), 0);
                        }
                        break;

                    default:
                        cancelCallback();
                        break;
                }
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelCallback();
            }
        });
    }

    /**
     * 拍摄视频
     */
    private void takeVideo() {
        // Captured video returns with TAKEVIDEO_RESULTCODE_SYSTEM. If no camera app can start, a
        // toast is shown and the callback stays pending.
        try {
            Intent intent2 = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            mFragment.startActivityForResultByChild(intent2, TAKEVIDEO_RESULTCODE_SYSTEM);
        } catch (Exception e) {
            CustomToast.showToast(mContext, mContext.getString(R.string.no_support_the_function), 0);
        }
    }

    /*
     * 拍摄图片
     */
    private void takePic() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File f = new File(StorageUtils.getPath(mContext));
            if (!f.exists()) {
                f.mkdirs();
            }

            // 照片保存路径
            imgPath = StorageUtils.getPath(mContext) + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
            File file = new File(imgPath);
            if (!file.exists()) {
                file.createNewFile();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            }
            mFragment.startActivityForResultByChild(intent, TAKEPHOTO_RESULTCODE_SYSTEM);
        } catch (Exception e) {
            CustomToast.showToast(mContext, mContext.getString(com.zenbefen.android.factory.compbase.R.string.no_support_the_function), 0);
        }
    }

    public void getFormValue(String url) {
        if (TextUtils.isEmpty(url)) {
            Util.log("web", "反馈表单链接为空！");
        } else {
            actionUrl = url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;
            String js = "javascript:(function(){" +
                    "window.android.getSerializValue($('form').serialize())" +
                    "})()";
            loadUrl(js);
        }
    }

    /**
     * Posts to the action URL with the serialized form appended as the query string, attaching
     * every picked file from fileMap as a File. A progress dialog stays up until either listener
     * runs.
     */
    public void uploadFormData(final String params) {
        final String url = actionUrl + "?" + params;
        final HashMap<String, Object> prams = new HashMap<>();
        Set<String> keys = fileMap.keySet();
        for (String s : keys) {
            prams.put(s, new File(fileMap.get(s)));
        }
        final ProgressDialog mDialog = MMProgress.showProgressDlg(mContext, null, "正在提交数据，请稍候...", true, false, null);
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (mDialog != null) {
                    mDialog.cancel();
                    mDialog.dismiss();
                }
                // A valid response has its script tags removed and is run as page script. A
                // response mentioning feedback_id also sends SHOW_DATA to the host's handler.
                if (ValidateHelper.isHogeValidData(mContext, response)) {

                    response = response.replace("<script>", "").replace("</script>", "");
                    loadUrl("javascript:(function(){" + response + "})()");

                    if (response.contains("feedback_id")) {
                        mHandler.sendEmptyMessage(SHOW_DATA);
                    }
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (mDialog != null) {
                    mDialog.cancel();
                    mDialog.dismiss();
                }
                // With no connection the host gets a toast message with the no-connection text; an
                // empty error text sends nothing, and any other error is shown as is.
                if (!Util.isConnected()) {
                    Message msg = new Message();
                    msg.what = SHOW_TOAST;
                    msg.obj = mContext.getString(R.string.no_connection);
                    mHandler.sendMessage(msg);
                } else if (TextUtils.isEmpty(error)) {
                } else {
                    Message msg = new Message();
                    msg.what = SHOW_TOAST;
                    msg.obj = error;
                    mHandler.sendMessage(msg);
                }
            }
        }, prams);
    }

    public void handlerResultData(Intent intent) {

        if (intent == null || intent.getData() == null) {
            return;
        }

        try {
            Uri originalUri = intent.getData();
            String path;
            if (intent.getData() != null && intent.getData().toString().startsWith("file:///")) {
                path = intent.getData().getPath();
                fileMap.put(mCurrentClickTag, path);
            } else {
                path = ImagePathUtil.getPath(mContext, originalUri);
                fileMap.put(mCurrentClickTag, path);
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // A null decode means the file is not an image, so a video thumbnail is used instead.
            // The result is re-encoded as PNG Base64.
            Bitmap bitmap = BitmapCompressUtil.getSmallBitmap(path);
            if (bitmap == null) {
                // 获取视频的缩略图
                bitmap = ThumbnailUtils.createVideoThumbnail(path, 2);
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            String base = android.util.Base64.encodeToString(baos.toByteArray(), android.util.Base64.DEFAULT);
            // The script sets the preview image in elements with class mCurrentClickImg and shows
            // them, then does the same inside every iframe by element id, also showing the element
            // whose id is "box_" plus that name.
            String js = "javascript:(function(){  " +
                    "var img_name = '" + mCurrentClickImg + "'; " +
                    "$('.'+img_name).find('img').attr('src', 'data:image/png;base64," + base + "'); " +
                    "$('.'+img_name).show();" +
                    "var wid = document.getElementsByTagName('iframe');if(wid.length){for(k=0 ; k<wid.length ; k++){wid[k].contentWindow.document.getElementById(img_name).src='data:image/png;base64," + base + "';wid[k].contentWindow.document.getElementById('box_' + img_name).style.display='block';}}})()";
            loadUrl(js);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
    }

    /**
     * Reads the whole file into one buffer sized from the file length and returns it as Base64.
     * Android's DEFAULT flag breaks the output into lines. Any failure, such as a missing file,
     * returns "".
     */
    public String encodeBase64File(String path) {
        String encodeBase64File = "";
        try {
            File file = new File(path);
            FileInputStream inputFile = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            encodeBase64File = android.util.Base64.encodeToString(buffer, android.util.Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeBase64File;
    }

    public String encodeBase64Image(String path) {
        if (path.startsWith("file:///")) {
            path = Uri.parse(path).getPath();
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bitmap = BitmapCompressUtil.getSmallBitmap(path);
        if (bitmap == null) {
            // 获取视频的缩略图
            bitmap = ThumbnailUtils.createVideoThumbnail(path, 2);
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteImages = baos.toByteArray();
        return android.util.Base64.encodeToString(byteImages, android.util.Base64.DEFAULT);
    }

    /**
     * A cancelled result or a missing intent gives a null URI. A pending multi-file callback takes
     * priority and is handled by onActivityResultAboveL; otherwise the single-URI callback
     * receives the URI and is cleared.
     */
    public void handlResuleDataBySystem(int resultCode, Intent intent) {
        Uri uri = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();

        if (mUploadCallbackAboveL != null) {
            onActivityResultAboveL(resultCode, intent);
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        }
    }

    /**
     * Delivers null to whichever callbacks are pending so the page can use its file input again.
     * The fields themselves keep their values.
     */
    public void cancelCallback() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
        }
    }

    // -- File Chooser code for Android 5.0

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int resultCode, Intent intent) {
        // A successful result with no intent means the camera wrote to imgPath, so that file is
        // returned. Otherwise every clip item URI is collected, and a non-null data string
        // replaces them with the single data URI. Non-OK results send null. The field is cleared
        // after delivery so each chooser request is answered once.
        if (mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                File file = new File(imgPath);
                results = new Uri[]{Uri.fromFile(file)};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();//多文件选择
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{intent.getData()};
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * Right and bottom edges from GetViewPagerInfoHandler, reported from the page as width plus
     * offsetX and height plus offsetY.
     */
    public int getSliderX() {
        return sliderX;
    }

    public int getSliderY() {
        return sliderY;
    }

    /**
     * Static, so a camera request from any instance is answered by whichever instance receives the
     * result. It is set by GoToCameraHandler and not cleared after use.
     */
    private static CallBackFunction cameraFunction;
    /**
     * 调用相机返回的照片路径
     */
    private String filepath;

    // 支持微信的api
    private IWXAPI mWApi;
    private SharedPreferenceService mSharedPreferenceService;
    private Object mUnionpayUtil;
    private DataRequestUtil mDataRequestUtil;

    /**
     * All four are in the page's coordinates as sent through getViewPagerInfo, and all stay 0
     * until that bridge call arrives.
     */
    private int sliderX;
    private int sliderY; //动态X、Y轴
    private int startSliderX;
    private int startSliderY; //开始X、Y轴

    public int getStartSliderX() {
        return startSliderX;
    }

    public int getStartSliderY() {
        return startSliderY;
    }

    /**
     * Unregisters the WeChat API object created in initPlat and drops it. A second call does
     * nothing.
     */
    public void destory() {
        if (mWApi != null) {
            mWApi.unregisterApp();
            mWApi = null;
        }
    }

    // 相机拍照结果
    public void handlerCameraResultData(final Intent intent) {
        // Runs 300 ms after the result arrives. The path comes from the intent's "filepath" extra;
        // when the intent is null or lacks it, the field keeps the previous path. The reply holds
        // the path and the whole file as Base64, and nothing is sent if no path is known.
        if (cameraFunction != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (intent != null) {
                            filepath = intent.getStringExtra("filepath");
                        }
                        if (!TextUtils.isEmpty(filepath)) {
                            JSONObject object = new JSONObject();
                            object.put("imagePath", filepath);
                            object.put("imageData", encodeBase64File(filepath));
                            cameraFunction.onCallBack(object.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, 300);
        }
    }

    /**
     * Performs the WeChat OAuth code exchange on a new thread and joins it, so the caller blocks
     * until the request finishes. The map gets "errorText" when the response contains errcode,
     * else "openid". An empty response, a failure or an interrupt returns the map empty, with the
     * interrupt flag restored.
     */
    public Map<Object, Object> getResultMap(final String code) {
        final Map<Object, Object> map = new HashMap<Object, Object>();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                        + Variable.WEIXIN_APP_ID
                        + "&secret="
                        + Variable.WEIXIN_SECRET
                        + "&code="
                        + code + "&grant_type=authorization_code";
                try {
                    String data = Util.loadUrl(url);
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject object = new JSONObject(data);
                        if (data.contains("errcode")) {
                            map.put("errorText",
                                    JsonUtil.parseJsonBykey(object, "errmsg"));
                        } else {
                            map.put("openid",
                                    JsonUtil.parseJsonBykey(object, "openid"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return map;
    }

    /**
     * Notified by GoShareHandler when the page turns the share button on, so the host can show its
     * menu.
     */
    private IShowOutlinkMenuListener showOutlinkMenuListener;

    public void setShowOutlinkMenuListener(IShowOutlinkMenuListener showOutlinkMenuListener) {
        this.showOutlinkMenuListener = showOutlinkMenuListener;
    }


    public interface IShowOutlinkMenuListener {
        void ShowOutlink();
    }


    // ----------------------appALipay---------------------------

    public void aliPayInvoke(String order_id) {
        // Builds the Alipay helper by reflection and starts payment for the order. Each outcome
        // reads a URL saved in shared preferences under successUrl, errorUrl or cancelUrl and
        // opens it through goPayCallBack; an empty stored URL means no navigation.
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.pay.AliPayUtil");
            Constructor<?> constructor = clazz.getConstructor(Activity.class);
            Object object = constructor.newInstance(mActivity);
            Method method = clazz.getMethod("goAlipay",
                    String.class, String.class,
                    OrderPayCallBack.class);
            method.invoke(object,
                    order_id, "alipay", new OrderPayCallBack() {

                        @Override
                        public void paySuccessListener() {
                            String url = mSharedPreferenceService.get("successUrl",
                                    "");
                            goPayCallBack(url);

                        }

                        @Override
                        public void payFailListener() {
                            String url = mSharedPreferenceService.get("errorUrl", "");
                            goPayCallBack(url);

                        }

                        @Override
                        public void payCancleListener() {
                            String url = mSharedPreferenceService.get("cancelUrl",
                                    "");
                            goPayCallBack(url);
                        }
                    });
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads channel and orderNumber from the page's JSON. "alipay" and "weixin" call the matching
     * CommonPayUtil method through invoke; any other channel or unparsable JSON does nothing.
     * Example: {"channel":"weixin","orderNumber":"N1","success":"s","error":"e"} calls
     * goWeiXinPay("N1","weixin",…) and on success opens "s".
     */
    public void bcAliPayInvoke(final String params) {
        JSONObject object;
        String alitrade_no = "";
        String channel = "";
        try {
            object = new JSONObject(params);
            channel = JsonUtil.parseJsonBykey(object, "channel");
            String name = JsonUtil.parseJsonBykey(object, "name");
            String price = JsonUtil.parseJsonBykey(object, "price");
            alitrade_no = JsonUtil.parseJsonBykey(object, "orderNumber");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each outcome shows a toast and then opens the page's "success" URL on success or its
        // "error" URL on failure. Cancel also uses "error".
        if ("alipay".equals(channel)) {
            invoke("goAlipay",
                    new Class<?>[]{String.class, String.class,
                            OrderPayCallBack.class},
                    alitrade_no, "alipay", new OrderPayCallBack() {
                        @Override
                        public void paySuccessListener() {
                            CustomToast.showToast(mActivity, "支付成功", 102);
                            try {
                                JSONObject object = new JSONObject(params);
                                goPayCallBack(JsonUtil.parseJsonBykey(object, "success"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void payFailListener() {
                            CustomToast.showToast(mActivity, "支付失败", 101);
                            try {
                                JSONObject object = new JSONObject(params);
                                goPayCallBack(JsonUtil.parseJsonBykey(object, "error"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void payCancleListener() {
                            CustomToast.showToast(mActivity, "取消支付", 100);
                            try {
                                JSONObject object = new JSONObject(params);
                                goPayCallBack(JsonUtil.parseJsonBykey(object, "error"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else if ("weixin".equals(channel)) {
            invoke("goWeiXinPay",
                    new Class<?>[]{String.class, String.class,
                            OrderPayCallBack.class},
                    alitrade_no, "weixin", new OrderPayCallBack() {
                        @Override
                        public void paySuccessListener() {
                            CustomToast.showToast(mActivity, "支付成功", 102);
                            try {
                                JSONObject object = new JSONObject(params);
                                goPayCallBack(JsonUtil.parseJsonBykey(object, "success"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void payFailListener() {
                            CustomToast.showToast(mActivity, "支付失败", 101);
                            try {
                                JSONObject object = new JSONObject(params);
                                goPayCallBack(JsonUtil.parseJsonBykey(object, "error"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void payCancleListener() {
                            CustomToast.showToast(mActivity, "取消支付", 100);
                            try {
                                JSONObject object = new JSONObject(params);
                                goPayCallBack(JsonUtil.parseJsonBykey(object, "error"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 支付结果跳转
     */
    private void goPayCallBack(String url) {
        // Empty or null URLs are ignored, so a missing result URL leaves the user on the current
        // page.
        if (!Util.isEmpty(url)) {
            Go2Util.goTo(mContext, "", url, "", null);
        }
    }


    // ----------------------initPlat---------------------------

    private void initPlat() {
        // 初始化微信
        mWApi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), Variable.WEIXIN_APP_ID, false);
        // Created with the application context, so the API object holds no reference to the
        // activity. destory undoes the registration.
        mWApi.registerApp(Variable.WEIXIN_APP_ID);

    }

    // ----------------------bindOfWeixin---------------------------

    /**
     * 绑定微信
     */
    public void bindOfWeixin() {
        // Sends an OAuth request with the user-info scope and a fixed state. The response is
        // delivered to WeChat's own callback activity, not to this class.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        mWApi.sendReq(req);
    }

    /**
     * A non-static inner class, so creating one needs an enclosing X5WebViewUtil instance, for
     * example one from the no-argument constructor. Its fields are copied one for one by the
     * X5WebViewParams constructor of the outer class.
     */
    public class X5WebViewParams {


        private Context attrscontext;
        private Activity attrsactivity;
        private BaseSimpleFragment attrsfragment;
        private String attrssign;

        private X5BridgeWebView attrswebview;
        private Handler attrshandler;
        private ProgressBar attrsprogressBar;
        private HogeActionBar attrsaractionBar;
        private boolean attrsisMenuFramLeftWebFragment;
        private boolean attrsisHideProgress;
        private String attrscontainerSign;
        private FrameLayout attrsvideo_layout;

        public X5WebViewParams(Context Context,
                               Activity Activity,
                               BaseSimpleFragment Fragment,
                               String sign,
                               X5BridgeWebView WebView,
                               Handler handler,
                               ProgressBar progress,
                               HogeActionBar actionBar,
                               boolean isMenuFramLeftWebFragment,
                               boolean isHideProgress,
                               String containerSign,
                               FrameLayout video_layout) {
            this.attrscontext = Context;
            this.attrsactivity = Activity;
            this.attrsfragment = Fragment;
            this.attrssign = sign;
            this.attrswebview = WebView;
            this.attrshandler = handler;
            this.attrsprogressBar = progress;
            this.attrsaractionBar = actionBar;
            this.attrsisMenuFramLeftWebFragment = isMenuFramLeftWebFragment;
            this.attrsisHideProgress = isHideProgress;
            this.attrscontainerSign = containerSign;
            this.attrsvideo_layout = video_layout;

        }

    }


    /**
     * Set once in the constructor from the showWebTitle config.
     */
    private boolean mShowWebTitle;

    private WebAudioRecordUtil recordUtil;

    /**
     * Requests the weather for Variable.CITY_NAME and replies only with the "basic" field of a
     * valid response. Errors, invalid data or an empty field send no reply.
     */
    private class GetWeatherHandler implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            String url = ConfigureUtils.getWeatherCloudUrl(Variable.CITY_NAME);
            url = ConfigureUtils.getUrl(url);
            DataRequestUtil requestUtil = DataRequestUtil.getInstance(mContext);
            requestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    if (ValidateHelper.isValidData(mContext, response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String basic = JsonUtil.parseJsonBykey(jsonObject, "basic");
                            if (!TextUtils.isEmpty(basic) && function != null) {
                                function.onCallBack(basic);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {

                }
            });
        }
    }

    /**
     * 主框架子频道需要跳转至子应用
     */
    public class LinkToSubAppHandler implements BridgeHandler {

        /**
         * An empty innerLink shows a toast, and a value starting with "http" opens as a web link.
         * Anything else is taken as a sub-app id: the main-module flag is cleared, that app's
         * configuration is loaded, and one second later all secondary activities are closed.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (!Util.isEmpty(data)) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (obj != null) {
                    String uuid = obj.optString("innerLink");
                    if (Util.isEmpty(uuid)) {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.no_harvest_web));
                    } else if (uuid.startsWith("http")) {
                        Go2Util.goTo(mContext, "", uuid, "", null);
                    } else {
                        MultiAppsConfigureUtil.IS_MAIN_MODULE = false;
                        MultiAppsConfigureUtil.getAppConfigures(BaseApplication.getInstance().getActivity(), uuid);
                        Util.getHandler(mContext).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Go2Util.clearAllSecondActivity(mContext);
                            }
                        }, 1000);
                    }
                }
            }

        }
    }

    /**
     * Only the exact method text "post" sends a POST, with params turned into a map by toMap,
     * which is null when params is missing. Any other method sends a GET with params merged into
     * the URL. The reply is the raw response body, or "" on error.
     */
    public class RequestApiHandler implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    String url = jsonObject.optString("url");
                    String method = jsonObject.optString("method");
                    if (TextUtils.equals("post", method)) {
                        HashMap<String, Object> param = (HashMap<String, Object>) toMap(jsonObject.optString("params"));
                        DataRequestUtil.getInstance(BaseApplication.getInstance()).post(url,
                                new HGLNet.SuccessResponseListener() {
                                    @Override
                                    public void successResponse(String response) {
                                        if (function != null) {
                                            function.onCallBack(response);
                                        }
                                    }
                                },
                                new HGLNet.ErrorResponseListener() {
                                    @Override
                                    public void errorResponse(String error) {
                                        if (function != null) {
                                            function.onCallBack("");
                                        }
                                    }
                                }, param);
                    } else {
                        Map<String, String> param = ConfigureUtils.toMap(jsonObject.optString("params"));
                        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(ConfigureUtils.getUrl(url, param),
                                new HGLNet.SuccessResponseListener() {
                                    @Override
                                    public void successResponse(String response) {
                                        if (function != null) {
                                            function.onCallBack(response);
                                        }
                                    }
                                },
                                new HGLNet.ErrorResponseListener() {
                                    @Override
                                    public void errorResponse(String error) {
                                        if (function != null) {
                                            function.onCallBack("");
                                        }
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * Returns null for empty or invalid JSON. Every value is read with getString, so numbers
     * become text: {"a":1} gives {"a":"1"}.
     */
    private Map<String, Object> toMap(String str) {

        if (Util.isEmpty(str)) {
            return null;
        } else {
            Map<String, Object> data = new HashMap<>();
            try {
                JSONObject json = new JSONObject(str);
                Iterator<String> it = json.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = json.getString(key);
                    data.put(key, value);
                }
                return data;
            } catch (JSONException e) {
                LogUtil.e(e.getMessage() + "======" + str);
            }
        }
        return null;
    }

	/**
     * 发送统计事件
     */
    public class SendAnalysisDatHandler implements BridgeHandler {

        /**
         * Passes the raw JSON text to the statistics util and sends no reply.
         */
        @Override
        public void handler(String data, final CallBackFunction function) {
            if (!TextUtils.isEmpty(data)) {
                CloudStatisticsUtil.sendEvent(mContext, data);
            }
        }
    }

    /**
     * 获取ViewPager的位置和尺寸
     */
    public class GetViewPagerInfoHandler implements BridgeHandler {

        /**
         * Stores the pager's start and end edges. Example: width 300 and offsetX 20 give
         * startSliderX 20 and sliderX 320. Missing keys read as 0.
         */
        @Override
        public void handler(String data, final CallBackFunction function) {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    sliderX = jsonObject.optInt("width") + jsonObject.optInt("offsetX");
                    sliderY = jsonObject.optInt("height") + jsonObject.optInt("offsetY");
                    startSliderX = jsonObject.optInt("offsetX");
                    startSliderY = jsonObject.optInt("offsetY");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 关闭当前页面
     */
    public class GoAbortHandler implements BridgeHandler {

        /**
         * Closes the activity only if it is a WebActivity or ModuleActivity; in other hosts the
         * call does nothing.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (mActivity instanceof WebActivity || mActivity instanceof ModuleActivity) {
                mActivity.finish();
            }
        }
    }

	        /**
	         * The raw text "0" passes true to the callback and any other non-empty text passes
	         * false. The call is ignored without a callback.
	         */
	        public class InteractivePopDisabledHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (!TextUtils.isEmpty(data) && commonCallBack != null) {
                //关闭后传数据1，打开传0
                commonCallBack.interactivePopDisabledCallBack(TextUtils.equals("0", data) ? true : false);
            }
        }
    }

    /**
     * deviceFront "1" selects the front camera, and unreadable data leaves it empty. The callback
     * is stored in the static field first, and the camera opens after the permission request
     * whatever its result.
     */
    public class GoToCameraHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            String deviceFront = "";
            try {
                if (!Util.isEmpty(data)) {
                    JSONObject jsonObject = new JSONObject(data);
                    deviceFront = JsonUtil.parseJsonBykey(jsonObject, "deviceFront");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cameraFunction = function;
            if (webViewPermission == null) {
                goTakeCamera(deviceFront);
            } else {
                final String finalDeviceFront = deviceFront;
                String[] permission = com.zenbefen.android.util.rom.PermissionUtil.getCameraPermission();
                webViewPermission.requestWebPermission(permission, new IWebViewPermissionCallBack() {
                    @Override
                    public void callback(boolean isGrant) {
                        goTakeCamera(finalDeviceFront);
                    }
                });
            }
        }
    }

    /**
     * Configures the app camera for a single photo with no video, audio, filter or album, saving
     * under Util.getPicSavePath. The result returns to the activity with TAKECAMERA_RESULTCODE,
     * and the host passes it to handlerCameraResultData.
     */
    public void goTakeCamera(String deviceFront) {
        Bundle bundle = new Bundle();
        bundle.putInt(CameraConfig.camera_image_max_num, 1);
        bundle.putBoolean("isOpenFront", TextUtils.equals("1", deviceFront));
        bundle.putBoolean(CameraConfig.camera_show_picture, true);
        bundle.putBoolean(CameraConfig.camera_show_video, false);
        bundle.putBoolean(CameraConfig.camera_show_audio, false);
        bundle.putInt(CameraConfig.camera_default_selected, 0);
        bundle.putBoolean(CameraConfig.camera_with_filter, false);
        bundle.putString("camera_img_path", Util.getPicSavePath());
        bundle.putBoolean("goback_after_takepic", true);
        bundle.putBoolean("showAlbum", false);
        Go2Util.startDetailActivityForResult(mActivity, "sign", "Camera", null, bundle, TAKECAMERA_RESULTCODE);
    }

    /**
     * 绑定微信
     */
    public class BindingWeChatObserver implements BridgeHandler {

        /**
         * A logged-out user is sent to login, and the WeChat auth request is sent only after login
         * succeeds.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(Util.isEmpty(mSign) ? "sign" : mSign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        bindOfWeixin();
                    }
                });
            } else {
                bindOfWeixin();
            }
        }
    }

    /**
     * Replies one second later through the QR scan callback, so the page receives this only after
     * it has called scanQRCode.
     */
    public void bindingWeChatObserver(final Map<Object, Object> map) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scanQrObserverfunction != null) {
                    scanQrObserverfunction.onCallBack(JsonUtil.map2json(map));
                }
            }
        }, 1000);
    }

    //去视频播放器
    public class EmbedVideoPlayerHandler implements BridgeHandler {

        /**
         * Empty data is ignored. Otherwise the JSON text goes unchanged to the video helper, which
         * places the player.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (!TextUtils.isEmpty(data) && mX5WebVideoUtil != null) {
                mX5WebVideoUtil.addVideoView(data);
            }
        }
    }

    //销毁视频播放器
    public class DestroyVideoPlayerHandler implements BridgeHandler {

        /**
         * Tears down the embedded player through the video helper, as onDestroy does.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (mX5WebVideoUtil != null) {
                mX5WebVideoUtil.destory();
            }
        }
    }

    /**
     * Created in registerHandler. Lifecycle methods and both video handlers check it for null.
     */
    private X5WebFixedVideoUtil mX5WebVideoUtil;

    /**
     * 直接去授权页面（人脸识别）
     */
    class GoToLivingStyle implements BridgeHandler {

        /**
         * Stores the callback and opens the authentication record screen in living-check mode. The
         * answer arrives later through authenticationHandlerCallBack.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            authenticationHandlerfunction = function;
            Bundle bundle = new Bundle();
            bundle.putBoolean("authen_callback", true);
            bundle.putBoolean("authen_is_enter", true);
            bundle.putBoolean("authen_is_living_check", true);
            Go2Util.startDetailActivity(mContext, mSign, "CompAuthenticationRecord", null, bundle);
        }

    }

    /**
     * 认证操作
     */
    class GoToAuthenticationHandler implements BridgeHandler {

        /**
         * A logged-out user is sent to login; the callback stays stored, so the page hears nothing
         * until authenticationHandlerCallBack runs. A logged-in user is looked up by token, so at
         * least one stored user row must match it.
         */
        @Override
        public void handler(String data, final CallBackFunction function) {
            authenticationHandlerfunction = function;
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                Go2Util.goLoginActivity(mContext, mSign);
            } else {
                List<UserBean> list = Util.getFinalDb().findAllByWhere(UserBean.class, "access_token='" + Variable.SETTING_USER_TOKEN + "'");
                UserBean bean = list.get(0);
                Bundle bundle = new Bundle();
                bundle.putBoolean("authen_callback", true);
                bundle.putBoolean("authen_is_enter", true);
                // Verification state "2" opens the tip screen pre-filled with the stored mobile,
                // name, ID and address. Any other state opens the authentication form.
                if (TextUtils.equals(Variable.IDENTITY_VERIFICATION_ISVERIFY, "2")) {
                    bundle.putBoolean("authen_is_first", false);
                    bundle.putString("authen_mobile", bean.getMobile());
                    bundle.putString("authen_name", bean.getName());
                    bundle.putString("authen_idcard", bean.getIdentification());
                    bundle.putString("authen_addr", bean.getAddr());//是否已经认证过地址
                    bundle.putString("authen_address", bean.getAddress());//已认证过的地址
                    Go2Util.startDetailActivity(mContext, mSign, "CompAuthenticationTip", null, bundle);
                } else {
                    Go2Util.startDetailActivity(mContext, mSign, "CompAuthentication", null, bundle);
                }
            }

        }

    }

    private CallBackFunction authenticationHandlerfunction;

    /**
     * 认证成功回调
     */
    public void authenticationHandlerCallBack(final boolean success, final boolean isLivingCheck, final String path) {
        // Runs one second later and checks the callback again, because it may have been cleared
        // during the delay. Living checks send isSuccess 1 or 0 plus the image path and Base64
        // when a path is given. Other checks send a fixed success JSON, or a failure JSON marked
        // as cancelled. The callback is cleared so each request gets one answer.
        if (authenticationHandlerfunction != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (authenticationHandlerfunction != null) {
                        String callback = "";
                        if (isLivingCheck) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("isSuccess", success ? 1 : 0);
                                if (!TextUtils.isEmpty(path)) {
                                    jsonObject.put("imagePath", path);
                                    jsonObject.put("imageData", encodeBase64File(path));
                                }
                                callback = jsonObject.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (success) {
                                callback = "{\"isSuccess\":1}";
                            } else {
                                callback = "{\"isSuccess\":0,\"data\":{\"cancel\":1}}";
                            }
                        }
                        authenticationHandlerfunction.onCallBack(callback);
                        authenticationHandlerfunction = null;
                    }
                }
            }, 1000);
        }
    }

    /**
     * Depth-first pre-order list of descendants, root excluded: a root with children A (having
     * child A1) and B gives [A, A1, B]. The logging calls getAccessibilityClassName, which exists
     * from API level 23.
     */
    public List<View> getAllChildViews(View view) {
        List<View> allchildren = new ArrayList();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                LogUtil.i("hhc","ClassName: "+viewchild.getAccessibilityClassName().toString());
                allchildren.add(viewchild);
                allchildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allchildren;
    }

    /**
     * Hands every download URL to an ACTION_VIEW intent so another app handles it. The other
     * parameters are ignored and any failure to start the intent is swallowed.
     */
    public class MyDownLoadListener implements DownloadListener {

        public MyDownLoadListener() {
            super();
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mActivity.startActivity(intent);
            } catch (Exception e) {

            }

        }
    }
}
