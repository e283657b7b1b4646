/*
 * Shows a web page inside a fragment and connects it to the app's action bar, login, sharing,
 * payment and device features. getContentView reads the start URL from the arguments, builds a
 * WebViewUtil around the web view and starts the first load; loadData, run from onStart,
 * configures the WebSettings and binds the two JavaScript objects "handler" and "android".
 * OnWebViewClient records each page in currentUrl and sets the flags that Handler2 and
 * updateButton read, so every page finish injects helper scripts and rebuilds the back, close and
 * share buttons. mUrl stays the home page that the back, close and tab-change paths reload, while
 * currentUrl follows navigation. Most bridge calls arrive off the UI thread and reach views only
 * through posts to the shared handler.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.WebBaseFragment;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.HandlerWebAppUtil;
import com.zenbefen.android.factory.util.InfoJSCallBack;
import com.zenbefen.android.factory.util.InjectByName;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.WebViewUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.jswebview.BridgeWebView;
import com.zenbefen.android.factory.views.jswebview.HogeBridgeWebViewClient;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.youzan.androidsdk.YouzanSDK;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"ClickableViewAccessibility", "InflateParams", "NewApi", "HandlerLeak"})
public class OutLinkFragment extends WebBaseFragment implements ModuleBackEvent {
    // Inflated web layout; it is added at child index 0 of the content view, so it is drawn
    // beneath the base views added by initBaseViews.
    private View dataView;
    // Set to false at each page start and to true at each page finish and after the home-URL
    // request; onStart schedules loadData only while it is false.
    private boolean dataIsInView = false;// 数据有没有在显示中
    // Cleared after the first finish or first error report, so at most one of the statistics codes
    // "3" and "4" is sent for each fragment.
    private boolean isFirstIn = true; // 是否是第一次进入outLink 用于广告投放统计
    // Menu id added by showOutlinkMenu and routed to popMenu by onMenuClick; updateButton removes
    // it by this id.
    private static final int SHOW_OUTLINK_MENU = 0;// 分享menu
    /**
     * ActionBar上面关闭按钮
     */
    private static final int CLEAR_VIEW = 11;
    /**
     * ActionBar上面返回按钮
     */
    private static final int GOBACK = 111;

    // Request code that chooseFile uses to start the gallery picker; onActivityResult sends that
    // result to WebViewUtil.handlerResultData.
    private static final int FILECHOOSER_RESULTCODE = 1;
    // Fixed once in getContentView from the first URL; later pages do not change it.
    private boolean showOutlinkMenu = false;

    // These views come from the outlink_webview layout in getContentView, and the lifecycle
    // methods use web_view without a null check, so they must run after the view has been created.
    private BridgeWebView web_view;
    private ProgressBar progress;
    private RelativeLayout rootLayout;
    private View webview_gesture_left;
    private View webview_gesture_right;

    // URL read from the baseset_map configuration in getParams; when it is empty, no extra
    // parameters are fetched.
    private String m_appointment;
    // Query suffix fetched once from m_appointment; when it is non-empty, getParams skips the
    // request and only reloads.
    private String params;

    // Created with no explicit Looper, so it is bound to the thread that constructs the fragment;
    // bridge methods post here to reach views. It is also handed to WebViewUtil.
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The stored HTML is loaded with currentUrl as its base, so relative links and
                    // resources resolve against the current page.
                    web_view.loadDataWithBaseURL(currentUrl, htmlString, "text/html",
                            "UTF-8", "");
                    break;
                case 12:
                    showToast((String) msg.obj, 0);
                    break;
                case 11:
                    showData();
                    break;
                case 13:
                    // Reads the src of the first img element, uses a fixed fallback string when
                    // that is empty, and returns the value through MyJavaScript.getShareImg.
                    String share_img = "javascript:(function(){ var share_img = (document.getElementsByTagName('img'))[0].src;if( !share_img ){share_img = '默认图片路径';}window.android.getShareImg(share_img);})()";
                    mWebViewUtil.loadUrl(share_img);
                    break;
                case 14:
                    // Reads four page elements by id and passes their values to
                    // MyJavaScript.getShareContent, which fills WebViewUtil's zy_page_share_*
                    // fields.
                    mWebViewUtil.loadUrl("javascript:window.android.getShareContent(document.getElementById('hoge_share_title').value,document.getElementById('hoge_share_brief').value,document.getElementById('hoge_share_contentURL').value,document.getElementById('hoge_share_imageLink').value);");
                    break;
            }
        }

    };

    // Advertising record from the "serializable_bean" argument; it may be null, which turns off
    // the ad statistics in OnWebViewClient.
    private CustomAdBean adBean;
    // URL of the page being shown; onPageStarted overwrites it, getParams appends to it, and
    // showData reloads it.
    private String currentUrl;
    // Home URL, taken from the "outLink" argument or fetched in loadData; the back, close and
    // tab-change paths reload it.
    private String mUrl;
    // Set while a home reload is pending; onPageFinished then clears the history and resets it,
    // and updateButton treats the page as the home page.
    private boolean ishomePage;
    private String removeInputfileEvent;
    // When true, back with history reloads mUrl instead of stepping back one page.
    private boolean webSpecialBack;

    public OutLinkFragment() {
        super();
    }

    public OutLinkFragment(String url) {
        super(url);

    }

    // Forwards destruction to the WebViewUtil lifecycle before the web view is destroyed, and then
    // drops the login registration made in getContentView.
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mWebViewUtil != null && mWebViewUtil.getWebViewLifeCycle() != null) {
            mWebViewUtil.getWebViewLifeCycle().onDestroy();
        }
        web_view.destroy();
        LogUtil.log("web module destory");
        LoginUtil.getInstance(mContext).unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 友盟事件统计
        if (!TextUtils.isEmpty(sign)) {
            ThirdStatisticsUtil.onEventUmeng(mContext, sign);
        }
    }

    // Loading overlay filled through the InjectByName annotation; onPageStarted shows it for the
    // flagged pages and onPageFinished hides it 150 ms after each finish.
    @InjectByName
    private LinearLayout request_layout;

    @Override
    @SuppressLint({"NewApi", "HandlerLeak"})
    protected View getContentView(LayoutInflater inflater) {
        // Inflated with no parent, so the root's XML layout parameters are not resolved against a
        // container.
        RelativeLayout mContentView = (RelativeLayout) inflater.inflate(R.layout.outlink_main_layout, null);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff"));
        // Builds the base views first; request_layout, mRequestLayout and mLoadingFailureLayout
        // are used further down and in setListener.
        initBaseViews(mContentView);

        Util.registerBeeCloud(module_data);

        removeInputfileEvent = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "removeInputfileEvent", "1");
        dataView = mLayoutInflater.inflate(R.layout.outlink_webview, null);
        rootLayout = (RelativeLayout) dataView.findViewById(R.id.root_layout);
        web_view = (BridgeWebView) dataView.findViewById(R.id.web_view);
        progress = (ProgressBar) dataView.findViewById(R.id.progress);
        webview_gesture_left = dataView.findViewById(R.id.webview_gesture_left);
        webview_gesture_right = dataView.findViewById(R.id.webview_gesture_right);
        // getArguments() must be non-null here; adBean may be null when the caller passes no bean.
        adBean = (CustomAdBean) getArguments().getSerializable("serializable_bean");
        // mUrl is taken from the arguments only when it is still empty, and currentUrl starts
        // equal to it; a missing "outLink" gives "", and showData then loads nothing.
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = getArguments().getString("outLink", "");
            currentUrl = mUrl;
        }
        // 链接中带showOutlinkMenu=1时显示分享菜单
        showOutlinkMenu = currentUrl.contains("showOutlinkMenu=1");
        // 是否走web动作里面的特殊回退
        webSpecialBack = currentUrl.contains("webSpecialBack=1");
        // The WebViewUtil holds this fragment, the web view, the handler, the progress bar and the
        // action bar; the lifecycle methods, the bridges and onActivityResult all go through it.
        mWebViewUtil = new WebViewUtil(mContext, mActivity, this, sign,
                web_view, handler, progress, actionBar, false);
        mWebViewUtil.setPermissionCallBack(webViewPermission);
        // GeoClient is an inner class of WebViewUtil, so it is created from that instance and
        // installed as the chrome client.
        final WebViewUtil.GeoClient geoClient = mWebViewUtil.new GeoClient();
        web_view.setWebChromeClient(geoClient);
        mWebViewUtil.setLayout(rootLayout);

        maintab = getArguments().getBoolean("maintab");
        // 底部菜单模式下为webview留出菜单高度
        if (ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign) && maintab) {
            int menuHight = 0;
            if (!ConfigureUtils.isMoreModule(sign)) {
                menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) web_view.getLayoutParams();
            params.setMargins(0, 0, 0, (menuHight == 0) ? Util.toDip(50) : Util.toDip(menuHight));
            web_view.setLayoutParams(params);
        }


        // Must run before any page title arrives, because setHeaderText reads showWebTitle.
        setModuleData();

        mContentView.addView(dataView, 0);

        // Places the loading animation into request_layout.
        ConfigureUtils.getLoadingGifView(mContext, request_layout);

        // Needs the gesture strips and the base failure layout, so it runs after both inflations.
        setListener();

        mWebViewUtil.registerHandler();

        // Registers this fragment with the login singleton; onDestroy unregisters it.
        LoginUtil.getInstance(mContext).register(this);

        // URLs containing "avoidlogin" get a replacement user agent of the form
        // "Android/<release>TzptApp/<version>" and load through getExtraParam. Every other URL
        // keeps the default agent with Util.getUserAgent() appended and loads at once.
        if (currentUrl.contains("avoidlogin")) {
            web_view.getSettings().setUserAgentString("Android/" + Build.VERSION.RELEASE + "TzptApp/" + Util.getVersionName(mContext));
            getExtraParam();
        } else {
            String userAgent = web_view.getSettings().getUserAgentString();
            web_view.getSettings().setUserAgentString(userAgent + " " + Util.getUserAgent());
            showData();
        }

        return mContentView;
    }

    public void getExtraParam() {
        // With no user token, the load waits for a successful login; if login never succeeds,
        // nothing is loaded from here.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    // 登录返回后清除历史，避免回退到登录页
                    web_view.clearHistory();
                    // History is cleared before loading, so back cannot return to the login page.
                    getParams();
                }
            });
        } else {
            getParams();
        }
    }

    public void getParams() {
        // Reloads without a request when no m_appointment URL is configured or the parameters were
        // already fetched.
        m_appointment = ConfigureUtils.getUrl(ConfigureUtils.baseset_map, "m_appointment");
        if (TextUtils.isEmpty(m_appointment) || !TextUtils.isEmpty(params)) {
            showData();
            return;
        }
        mDataRequestUtil.request(m_appointment, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    params = jsonObject.optString("result");
                    if (!params.startsWith("&")){
                        params = "&" + params;
                    }
                    currentUrl += params;
                    showData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorCode) {

            }
        });
    }

    private boolean showWebTitle;

    private void setModuleData() {
        // True when the showWebTitle config value is "0", which is also the default, or when the
        // host is WebActivity; when false, setHeaderText ignores every title.
        showWebTitle = "0".equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "showWebTitle", "0"))
                || getActivity() instanceof WebActivity;
    }

    @Override
    protected void initActionBar() {
        // Inside WebActivity the bar gets a back icon and a text label under id GOBACK, the
        // optional share menu and the configured colors on each call.
        if (getActivity() instanceof WebActivity) {
            actionBar.setBackView(R.drawable.nav_back_selector);

            TextView v = Util.getNewTextView(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            v.setText("返回");
            v.setTextSize(15);
            v.setLayoutParams(params);
            v.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/webNavTextcolor", "#999999"));
            actionBar.addLeftView(GOBACK, v);

            showOutlinkMenu();

            actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
            actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff"));
            actionBar.setTitleColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
        } else {
            //标示为H5web
            if (isFirst) {
                isH5Web = true;
                super.initActionBar();
                isFirst = false;
            }
            // Menu id 1 is removed twice in a row.
            actionBar.removeMenu(1);
            actionBar.removeMenu(1);

            showOutlinkMenu();
        }

        // Re-applies the current page title after a rebuild, because the rebuild may have reset
        // the bar.
        if (web_view != null && !TextUtils.isEmpty(web_view.getTitle())) {
            setHeaderText(web_view.getTitle());
        }
    }

    private void showOutlinkMenu() {
        // Adds menu id 0 only for URLs that carried showOutlinkMenu=1.
        if (showOutlinkMenu) {
            actionBar.addMenu(0, R.drawable.outlink_menu_selector);
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            // Back and the bar icon share one path. With history, a special back marks ishomePage
            // and reloads mUrl, otherwise it steps back. Without history, a WebActivity host goes
            // back, a tabbed non-more module reloads mUrl and clears history after 1000 ms, and
            // any other case falls to the base handling of ACTIONBAR_ICON.
            case GOBACK:
            case HogeActionBar.ACTIONBAR_ICON:
                if (web_view.canGoBack()) {
                    if(webSpecialBack){
                        ishomePage = true;
                        updateButton();
                        mWebViewUtil.loadUrl(mUrl);
                    }else{
                        web_view.goBack();
                    }
                }else{
                    if (getActivity() instanceof WebActivity) {
                        goBack();
                    } else {
                        if (ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)) {
                            mWebViewUtil.loadUrl(mUrl);
                            web_view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 清除历史记录，保持在主页
                                    web_view.clearHistory();
                                    updateButton();
                                }
                            }, 1000);
                        } else {
                            super.onMenuClick(HogeActionBar.ACTIONBAR_ICON, v);
                        }

                    }
                }
                break;
            case SHOW_OUTLINK_MENU:
                popMenu();
                break;
            // Close, for a tabbed non-more module, steps back until webGoBack reports no history,
            // then reloads mUrl and clears history after 1000 ms; other non-WebActivity hosts use
            // the base ACTIONBAR_ICON handling.
            case CLEAR_VIEW:
                if (getActivity() instanceof WebActivity) {
                    goBack();
                } else {
                    if (ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)) {
                        while (webGoBack()) {
                        }
                        mWebViewUtil.loadUrl(mUrl);
                        web_view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                web_view.clearHistory();
                                updateButton();
                            }
                        }, 1000);
                    } else {
                        super.onMenuClick(HogeActionBar.ACTIONBAR_ICON, v);
                    }
                }
                break;
            default:
                super.onMenuClick(mid, v);
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The first load is scheduled 500 ms later on Util's handler and only while no page is in
        // view; updateButton runs on every start.
        if (!dataIsInView) {
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            }, 500);
        }
        updateButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        web_view.onResume();
        // 登出有赞
        if (mUrl.contains("koudaitong")) {
            YouzanSDK.userLogout(mContext);
        }
        // The web view resumes first, then the WebViewUtil lifecycle; onPause uses the same order.
        if (mWebViewUtil != null && mWebViewUtil.getWebViewLifeCycle() != null) {
            mWebViewUtil.getWebViewLifeCycle().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        web_view.onPause();
        if (mWebViewUtil != null && mWebViewUtil.getWebViewLifeCycle() != null) {
            mWebViewUtil.getWebViewLifeCycle().onPause();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mWebViewUtil != null && mWebViewUtil.getWebViewLifeCycle() != null) {
            // The action bar is passed along so the lifecycle can adjust it for the new
            // configuration.
            mWebViewUtil.getWebViewLifeCycle().onConfigurationChanged(actionBar, newConfig);
        }
    }

    /**
     * 前台按钮回退
     */
    @Override
    public boolean webGoBack() {
        // Steps back at most once and reports whether it did; the close and tab-change paths call
        // it in a loop until it returns false.
        boolean canBack = web_view.canGoBack();
        if (canBack) {
            web_view.goBack();
        }
        return canBack;
    }

    // Shows the loading view, binds Handler2 as "handler" and MyJavaScript as "android",
    // configures the settings, and then either fetches the home URL or loads it. The failure
    // layout and onStart both call it again.
    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    private void loadData() {
        mRequestLayout.setVisibility(View.VISIBLE);
        mLoadingFailureLayout.setVisibility(View.GONE);
        // 绑定js方法
        web_view.addJavascriptInterface(new Handler2(), "handler");
        final WebSettings webSettings = web_view.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network instead of reading cached responses.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 交互接口
        web_view.addJavascriptInterface(new MyJavaScript(), "android");
        // 设置下载监听
        web_view.setDownloadListener(mWebViewUtil.new MyDownLoadListener());
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启动数据库存储
        webSettings.setDatabaseEnabled(true);
        // Geolocation permissions are stored under the app's private "database" directory.
        String dir = mContext.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Password saving and cross-origin access from file URLs are turned off.
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // With no home URL, the configured webview/webview_url endpoint is requested with an empty
        // "&m_id=" appended, and its "url" field becomes both mUrl and currentUrl.
        if (TextUtils.isEmpty(mUrl)) {
            String id = "&m_id=";
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,
                    "webview/webview_url") + id;
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    // Responses that arrive after the activity is gone or finishing are dropped.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(response);
                        mUrl = JsonUtil.parseJsonBykey(object, "url");
                        currentUrl = mUrl;
                        showData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        dataIsInView = true;
                        if (TextUtils.isEmpty(mUrl)) {
                            mRequestLayout.setVisibility(View.GONE);
                            mLoadingFailureLayout.setVisibility(View.VISIBLE);
                        } else {
                            mRequestLayout.setVisibility(View.GONE);
                            mLoadingFailureLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String errorCode) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    mRequestLayout.setVisibility(View.GONE);
                    mLoadingFailureLayout.setVisibility(View.VISIBLE);
                }
            });
        } else {
            mRequestLayout.setVisibility(View.GONE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            showData();
        }
    }

    // Builds a new close label on each call. Once history exists, it replaces GOBACK with
    // CLEAR_VIEW a single time, tracked by btnChanged; with no history, it resets the flag and
    // removes CLEAR_VIEW.
    private void updateImageState() {

        TextView v = Util.getNewTextView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(Util.dip2px(15), 0, Util.dip2px(15), 0);
        v.setTextSize(15);
        v.setLayoutParams(params);
        v.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/webNavTextcolor", "#999999"));
        v.setText(Util.getString(R.string.web_close));
        if (!btnChanged && web_view.canGoBack()) {
            btnChanged = true;
            actionBar.removeLeftView(GOBACK);
            actionBar.addLeftView(CLEAR_VIEW, v);
        } else if (!web_view.canGoBack()) {
            btnChanged = false;
            actionBar.removeLeftView(CLEAR_VIEW);
        }

        // Outside WebActivity, showing exactly the home URL (currentUrl equal to mUrl) removes
        // every left view, so the home page shows neither back nor close.
        if (!(getActivity() instanceof WebActivity) && TextUtils.equals(currentUrl, mUrl)) {
            actionBar.removeAllLeftView();
        }

    }

    // Example: ("", "B") and (null, "B") give "B", and ("A", "B") gives "A".
    private String outFirstNotEmpty(String first, String second) {
        return !TextUtils.isEmpty(first) ? first : second;
    }

    // Refreshes the share data for the current page, then for each field prefers the explicitly
    // set share_* value over the page_* value collected from the page scripts.
    private void popMenu() {
        // 刷新分享数据
        mWebViewUtil.updateShareData(currentUrl);
        mWebViewUtil.goShare(outFirstNotEmpty(mWebViewUtil.share_title, mWebViewUtil.page_share_title),
                outFirstNotEmpty(mWebViewUtil.share_content, mWebViewUtil.page_share_content),
                outFirstNotEmpty(mWebViewUtil.share_content_url, mWebViewUtil.page_share_content_url),
                outFirstNotEmpty(mWebViewUtil.share_imgurl, mWebViewUtil.page_share_imgurl),
                mWebViewUtil.hideShare);
    }

    // True while CLEAR_VIEW has replaced GOBACK; updateButton resets it in the history branch.
    private boolean btnChanged = false;
    private boolean maintab;
    // Set when a started URL contains "_outlink=true", or "m.maoyan" together with "tmp=buy", and
    // cleared only by "_outlink=false"; any other URL keeps the previous value.
    private boolean isMeituanUrl;
    // Recomputed at every page start; it is true only for URLs with both "mpay.meituan.com" and
    // "payment/index.html", and it also lengthens the title delay.
    private boolean handler_csHeader;

    private void setListener() {

        // The left strip's detector ignores direction and speed, so any fling there goes back.
        final GestureDetector mygesture = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                    float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                   float velocityY) {
                goBack();
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

        });
        webview_gesture_left.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the strip, so the detector sees the whole
                // gesture from down to fling.
                mygesture.onTouchEvent(event);
                return true;
            }
        });
        webview_gesture_right.setOnTouchListener(new View.OnTouchListener() {
            private final GestureDetector detector = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public void onShowPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                            float distanceY) {
                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                           float velocityY) {
                        ((HomeEvent) getActivity()).rightClick();
                        return false;
                    }

                    @Override
                    public boolean onDown(MotionEvent e) {
                        return false;
                    }
                });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return true;
            }
        });
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadData();
            }

        });

        // Installs the URL routing and page callbacks defined in OnWebViewClient.
        web_view.setBridgeWebViewClient(new OnWebViewClient());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FILECHOOSER_RESULTCODE goes to the file handler, request 2 with result 2 reloads the
        // page, and 14 to 16 go to the system handler. Every other pair, for example request 2
        // with RESULT_OK (-1), falls through to handlerPayInvoke.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            mWebViewUtil.handlerResultData(data);
        } else if (requestCode == 2 && resultCode == 2) {
            showData();
        } else if (requestCode == 14 || requestCode == 15 || requestCode == 16) {
            mWebViewUtil.handlResuleDataBySystem(resultCode, data);
        } else {
            mWebViewUtil.handlerPayInvoke(data);
        }
    }

    // URL routing and page lifecycle hooks; they keep currentUrl, dataIsInView and the page flags
    // current, and they trigger the script injection and button updates.
    private class OnWebViewClient extends HogeBridgeWebViewClient {

        @SuppressLint({"NewApi", "SdCardPath"})
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url, boolean defaultResult) {
            // Returning true stops the web view from loading the URL. This first scheme is
            // consumed without starting anything.
            if (url.startsWith("bytedance://")) {
                defaultResult = true;
            } else if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                defaultResult = true;
            } else if (url.startsWith("intent://")) {
                try {
                    // The parsed intent gets the BROWSABLE category, and its component and
                    // selector are cleared, so the system resolves it among browsable activities
                    // instead of an explicit target named in the URL.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    getActivity().startActivityIfNeeded(intent, -1);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                defaultResult = true;
            } else if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                final String tel = url.replace("tel:", "");
                MMAlert.showAlert(mContext, null,
                        Util.getString(R.string.web_confirm_dial) + tel + "?",
                        Util.getString(R.string.web_dial_tel),
                        null, null, new MMAlert.OnDialogClick() {

                            @Override
                            public void onOkListener(String content) {
                                Intent phoneIntent = new Intent(
                                        "android.intent.action.DIAL", Uri.parse(url));
                                startActivity(phoneIntent);
                            }

							@Override
							public void onClickPreListener(EditText et) {

							}

							@Override
							public void onCancelListener(EditText et) {

							}
						}, true);
                defaultResult = true;
            } else {
                // A null hit test leaves defaultResult unchanged. UNKNOWN_TYPE, returned when the
                // load did not start from a tapped element, also leaves it unchanged, because OR
                // with false has no effect.
                WebView.HitTestResult hit = web_view.getHitTestResult();
                if (hit != null) {
                    int hitType = hit.getType();
                    if (hitType == WebView.HitTestResult.UNKNOWN_TYPE) {
                        defaultResult |= false;
                    } else if (url.contains("_ddtarget=push")) {
                        Go2Util.goTo(mContext, null, url, null,
                                null);
                        defaultResult = true;

                    } else {
                        defaultResult = super.shouldOverrideUrlLoading(view, url, defaultResult);
                    }
                }
            }
            return defaultResult;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every started page becomes currentUrl and is no longer counted as in view until it
            // finishes.
            currentUrl = url;
            dataIsInView = false;
            if (url.contains("_outlink=true") || (url.contains("m.maoyan") && url.contains("tmp=buy"))) {
                isMeituanUrl = true;
            } else if (url.contains("_outlink=false")) {
                isMeituanUrl = false;
                resetTitle = true;
            }
            //首次加载加载状态
            if (isMeituanUrl || url.contains("isWanda%3Dtrue")) {
                setHeaderText(Util.getString(R.string.web_loading));
                request_layout.setVisibility(View.VISIBLE);
            }
            if (url.contains("mpay.meituan.com") && url.contains("payment/index.html")) {
                handler_csHeader = true;
                setHeaderText(Util.getString(R.string.web_loading));
                request_layout.setVisibility(View.VISIBLE);
            } else {
                handler_csHeader = false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Sends the full page HTML back to Handler2.show, with the app's request headers,
            // which in turn injects the helper scripts.
            dataIsInView = true;
            view.loadUrl(
                    "javascript:window.handler.show(document.documentElement.outerHTML);",
                    Util.getRequestHeader(mContext));
            // 用于双平台交互
            mWebViewUtil.loadUrl("javascript:(function(){window.HasBridge=true;})()");
            // When any explicit share field is empty, the first image is collected 150 ms later
            // through handler message 13.
            if (TextUtils.isEmpty(mWebViewUtil.share_title) || TextUtils.isEmpty(mWebViewUtil.share_content) ||
                    TextUtils.isEmpty(mWebViewUtil.share_content_url) || TextUtils.isEmpty(mWebViewUtil.share_imgurl)) {
                handler.sendEmptyMessageDelayed(13, 150);
            }

            // Pages with needDynamicUpdateShareInfo=1 set WebViewUtil's static flag and have their
            // share fields read 150 ms later through message 14.
            if (url.contains("needDynamicUpdateShareInfo=1")) {
                WebViewUtil.isNeedDynamicUpdateShareInfo = true;
                handler.sendEmptyMessageDelayed(14, 150);
            }


            // The delay is 150 ms by default and 300 ms for pages flagged by isMeituanUrl or
            // handler_csHeader; the delayed task sets the title, sends the report and updates the
            // buttons again.
            long time = 150;
            if (isMeituanUrl || handler_csHeader) {//美团页面需要更长的延时
                time = 300;
            }


            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String title = web_view.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        setHeaderText(title);
                        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getWebParamsForH5(mContext, web_view.getTitle(), mUrl));
                    } else {
                        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getWebParamsForH5(mContext, "", mUrl));
                    }
                    updateButton();
                }
            }, time);

            // Buttons are also updated at once, so they do not wait for the delayed title task.
            updateButton();

            // Ends a home reload: once the reloaded page finishes, older history is dropped and
            // the flag is reset, so updateButton shows the home state.
            if (url.equals(currentUrl) && ishomePage) {
                web_view.clearHistory();
                web_view.clearDisappearingChildren();
                ishomePage = false;
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Util.setVisibility(request_layout, View.GONE);
                }
            }, 150);

            //	进入第一个页面的时候，做一次广告统计
            if (isFirstIn && adBean != null) {
                Util.customADStatistics(mContext, "3", adBean.getAd_outlink(), adBean.getAd_id(), adBean.getAd_title(), null);
                isFirstIn = false;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // Errors also report ad code "4" for the first page, and because isFirstIn is cleared,
            // a later finish no longer reports "3".
            super.onReceivedError(view, errorCode, description, failingUrl);

            //当有错误的时候 用于保持可以点击的状态
            updateButton();

            if (isFirstIn && adBean != null) {
                Util.customADStatistics(mContext, "4", adBean.getAd_outlink(), adBean.getAd_id(), adBean.getAd_title(), null);
                isFirstIn = false;
            }
        }

    }

    // Makes sure the base action bar is built only once outside WebActivity.
    private boolean isFirst = true;

    // Every reload path ends here. The load runs 100 ms later on Util's handler, and an empty
    // currentUrl loads nothing.
    private void showData() {
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(currentUrl)) {
                    mWebViewUtil.loadUrl(currentUrl);
                }
            }
        }, 100);
    }

    /**
     * 设置web页面的名称
     */
    public void setHeaderText(final String txt) {
        // Posted to the handler, so callers on other threads, such as the page-finish timers and
        // bridges, can set titles.
        if (showWebTitle) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    actionBar.setTitleWithLength(txt);
                }
            });
        }
    }

    public void updateButton() {
        // Inside WebActivity, or with no home URL, only the share menu is refreshed.
        if (getActivity() instanceof WebActivity || TextUtils.isEmpty(mUrl)) {
            actionBar.removeMenu(1);
            showOutlinkMenu();
        } else {
            // With history and no home reload pending, the bar shows a back icon. Otherwise, for
            // example at the home page or while ishomePage is set, it drops left views and menu 0
            // and is rebuilt by initActionBar.
            if (web_view.canGoBack() && !ishomePage) {
                actionBar.setBackView(R.drawable.nav_back_selector);
                btnChanged = false;
                actionBar.removeMenu(1);
                showOutlinkMenu();
            } else {
                actionBar.removeAllLeftView();
                actionBar.removeMenu(0);

                initActionBar();
            }
        }

        // Runs in every case, so the close button and the home-page removal of left views follow
        // each button update.
        updateImageState();
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void right2Left() {

    }

    // Bound as "android" in loadData. WebView calls these methods on a thread other than the UI
    // thread, so most of them post their work to the handler before touching views or WebViewUtil.
    public class MyJavaScript implements InfoJSCallBack {
        /**
         * Holds the result of the most recent getAppState call; openApp with params returns it.
         */
        boolean isInstalled = false;

        public MyJavaScript() {
        }

        @JavascriptInterface
        public void getShareImg(final String img) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Stores the image collected by message 13; popMenu uses it when share_imgurl
                    // is empty.
                    mWebViewUtil.page_share_imgurl = img;
                }
            });
        }

        @JavascriptInterface
        public void getShareData(final String title, final String url, final String content) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // These page_* values serve as the fallbacks in popMenu when the explicit
                    // share_* fields are empty.
                    mWebViewUtil.page_share_title = title;
                    mWebViewUtil.page_share_content_url = url;
                    mWebViewUtil.page_share_content = content;
                }
            });

        }

        // 用于动态获取分享内容
        @JavascriptInterface
        public void getShareContent(final String page_share_title, final String page_share_content,
                                    final String page_share_content_url, final String page_share_imgurl) {
            // Filled by the message 14 script from the page's hoge_share_* elements.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mWebViewUtil.zy_page_share_title = page_share_title;
                    mWebViewUtil.zy_page_share_content = page_share_content;
                    mWebViewUtil.zy_page_share_content_url = page_share_content_url;
                    mWebViewUtil.zy_page_share_imgurl = page_share_imgurl;
                }
            });
        }

        @JavascriptInterface
        public void deleteImg() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Example: currentClickImg "img3" hides elements with class "img3", and in
                    // each iframe the element with id "box_img3". The script calls $, so the page
                    // must define it.
                    String del = "javascript:(function(){$('." + mWebViewUtil.currentClickImg + "').hide();var wid = document.getElementsByTagName('iframe');var img_name = '" + mWebViewUtil.currentClickImg + "';if(wid.length){for(k=0 ; k<wid.length ; k++){wid[k].contentWindow.document.getElementById('box_' + img_name).style.display='none';}}})()";
                    mWebViewUtil.loadUrl(del);
                }
            });
        }

        @JavascriptInterface
        public void getSerializValue(final String value) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mWebViewUtil.uploadFormData(value);
                }
            });

        }

        @JavascriptInterface
        public void chooseFile(final String tagName, final String key) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Remembers which tag and image key the pick is for; the later upload and
                    // deleteImg use these values.
                    mWebViewUtil.currentClickTag = tagName;
                    mWebViewUtil.currentClickImg = key;

                    MMAlert.showAlert(mContext,
                            Util.getString(R.string.web_choose_file),
                            mContext.getResources().getStringArray(R.array.feedback_select_file_item),
                            null, new MMAlert.OnAlertSelectId() {
                                @Override
                                public void onClick(int whichButton) {
                                    // Only the first item, the gallery, is handled; any other
                                    // choice closes the dialog without action.
                                    switch (whichButton) {
                                        case 0:
                                            // 从相册上传
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_GET_CONTENT);
                                            intent.setType("image/*");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivityForResultByChild(intent,
                                                    FILECHOOSER_RESULTCODE);
                                            break;
                                    }
                                }

                            });
                }
            });

        }

        @JavascriptInterface
        public void uploadFormFile(final String actionUrl) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mWebViewUtil.getFormValue(actionUrl);
                }
            });

        }

        @JavascriptInterface
        public void callSystemInfo() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Calls the page's global getSystemInfo function with an object wrapping the
                    // device info, built from the stored latitude and longitude.
                    String info = "{\"deviceInfo\":" + Util.getDeviceInfo(mContext, Variable.LAT, Variable.LNG) + "}";
                    mWebViewUtil.loadUrl("javascript:getSystemInfo(" + info + ")");
                }
            });

        }

        @JavascriptInterface
        public void callUserInfo() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The page's getUserInfo function is called with no argument when nobody is
                    // logged in or the web view's URL is not a configured host. Otherwise it gets
                    // the user fields, with m2ouid formed by concatenation, for example "app" plus
                    // "42" giving "app42".
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) || !ConfigureUtils.isConfigHost(web_view.getUrl())) {
                        mWebViewUtil.loadUrl("javascript:getUserInfo()");
                    } else {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("username", Variable.SETTING_USER_NAME);
                        map.put("picurl", Variable.SETTING_USER_AVATAR);
                        map.put("userid", Variable.SETTING_USER_ID);
                        map.put("userTokenKey",
                                Variable.SETTING_USER_TOKEN);
                        map.put("telephone", Variable.SETTING_USER_MOBILE);
                        map.put("m2ouid", Variable.APP_NAME_EN + Variable.SETTING_USER_ID);
                        String userinfo = "{\"userInfo\":" + JsonUtil.map2json(map) + "}";
                        mWebViewUtil.loadUrl("javascript:getUserInfo("
                                + userinfo + ")");
                    }
                }
            });

        }

        @JavascriptInterface
        public void getUserInfo() {
            // Alias for callUserInfo.
            callUserInfo();
        }

        @JavascriptInterface
        public void goOutlink(final String outlink) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Go2Util.goTo(mContext,
                            null, outlink, null, null);
                }
            });

        }

        @JavascriptInterface
        public void makeTelephone(final String tel) {
            handler.post(new Runnable() {

                @Override
                public void run() {
            CustomDialog dialog = new CustomDialog(mContext);
            dialog.show(Util.getString(R.string.web_dial_tel), tel, new String[]{
                            Util.getString(R.string.web_dial),
                            Util.getString(R.string.web_cancel)},
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // ACTION_CALL starts the call directly once the dialog's first button
                            // is pressed, which needs the CALL_PHONE permission.
                            Intent dialIntent = new Intent("android.intent.action.CALL",
                                    Uri.parse("tel:" + tel));
                            startActivity(dialIntent);
                        }

                    }, null);
                }
            });
        }

        @JavascriptInterface
        public void makeMail(String email) {
            // Unlike most bridge methods, this one and makeMsm run directly on the bridge thread
            // without posting.
            Util.sendEmail(mContext, email, null, null);
        }

        @JavascriptInterface
        public void makeMsm(String tel) {
            Util.sendMsg(mContext, tel, null);
        }

        @JavascriptInterface
        public void goUcenter() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        // An empty module sign is replaced by the literal "sign". After a
                        // successful login, onRefresh reloads the current page; a logged-in user
                        // opens the user center instead.
                        LoginUtil.getInstance(mContext).goLogin((Util.isEmpty(sign) ? "sign" : sign), new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context mContext) {
                                onRefresh();
                            }
                        });
                    } else {
                        Go2Util.goUserCenterActivity(mContext, (Util.isEmpty(sign) ? "sign" : sign));
                    }
                }
            });

        }

        @JavascriptInterface
        public void goLogin() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Does nothing when a token already exists.
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        LoginUtil.getInstance(mContext).goLogin((Util.isEmpty(sign) ? "sign" : sign), new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context mContext) {
                                onRefresh();
                            }
                        });
                    }
                }
            });

        }

        @JavascriptInterface
        public void goHome() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The cast to HomeEvent and the getActivity() call sit inside the try, so a
                    // host that is not a HomeEvent, or a detached fragment, only prints the
                    // exception.
                    try {
                        ((HomeEvent) getActivity()).toHome();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        @JavascriptInterface
        public void goBack() {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // Without history, only a WebActivity host is finished; in other hosts nothing
                    // happens.
                    if (web_view.canGoBack()) {
                        web_view.goBack();
                    } else {
                        if (getActivity() instanceof WebActivity) {
                            getActivity().finish();
                        }
                    }
                }
            });

        }

        @JavascriptInterface
        public void onRefresh() {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // showData itself waits another 100 ms, so a refresh is posted twice before
                    // loading.
                    showData();
                }
            });

        }

        @Override
        @JavascriptInterface
        public void hideTopView(final boolean isShow) {
            // Uses getActivity(), so the fragment must still be attached when the page calls it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebViewUtil.hideTopView(isShow);
                }
            });
        }

        @JavascriptInterface
        public void showPhotoActionSheet() {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // 从相册上传
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Started with startActivity rather than for a result, so onActivityResult is
                    // not involved; showVideoActionSheet does the same for videos.
                    mContext.startActivity(intent);
                }
            });

        }

        @JavascriptInterface
        public void showVideoActionSheet() {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // 选择视频
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("video/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
            });
        }

        @Override
        @JavascriptInterface
        public void linkTo(String data) {

        }

        @Override
        @JavascriptInterface
        public void sharePlatsAction(final String title, final String content_url, final String pic) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Nothing opens unless both title and content_url are non-empty; the title is
                    // also sent as the "content" extra. Request code 2 returns to
                    // onActivityResult, which reloads the page on result 2.
                    if (!Util.isEmpty(title) && !Util.isEmpty(content_url)) {
                        Intent intent = new Intent(getActivity(), OutLinkMenuActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("content", title);
                        intent.putExtra("pic_url", pic);
                        intent.putExtra("content_url", content_url);
                        intent.putExtra("hide_share", mWebViewUtil.hideShare);
                        startActivityForResultByChild(intent, 2);
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void checkLoginAction() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Starts login only when no token exists; after success the page reloads
                    // through onRefresh.
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        LoginUtil.getInstance(mContext).goLogin((Util.isEmpty(sign) ? "sign" : sign), new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context mContext) {
                                onRefresh();
                            }
                        });
                    }
                }
            });
        }

        @JavascriptInterface
        @Override
        public void callLocation() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LocationUtil.getLocation(BaseApplication.getInstance(), new CurrentLocationListener() {
                        @Override
                        public void onReceiveLocationSuccess(BDLocation location) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("latitude", Variable.LAT);
                            map.put("longitude", Variable.LNG);
                            mWebViewUtil.loadUrl("javascript:getLocation(" + JsonUtil.map2json(map) + ")");
                        }

                        @Override
                        public void onReceiveLocationFail() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("latitude", "");
                            map.put("longitude", "");
                            mWebViewUtil.loadUrl("javascript:getLocation(" + JsonUtil.map2json(map) + ")");
                        }
                    });
                }
            });
        }

        @Override
        @JavascriptInterface
        public void installApp(final String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String packageName = HandlerWebAppUtil.getApkName(url);
                    // The download starts only when a package name can be derived from the URL and
                    // the current page is on a configured host; otherwise a toast is shown.
                    if (TextUtils.isEmpty(packageName) || !ConfigureUtils.isConfigHost(web_view.getUrl())) {
                        showToast(R.string.web_install_error, 100);
                    } else {
                        HandlerWebAppUtil.downloadAndInstall(mContext, url,
                                StorageUtils.getPath(mContext));
                    }
                }
            });

        }

        @Override
        @JavascriptInterface
        public void openApp(final String packageName, final String mainActivity) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // An empty package name shows the open-error toast instead of launching.
                    if (TextUtils.isEmpty(packageName)) {
                        showToast(R.string.web_open_error, 100);
                    } else {
                        HandlerWebAppUtil.openApp(mContext, packageName, mainActivity, "");
                    }
                }
            });

        }

        @Override
        @JavascriptInterface
        public boolean openApp(final String packageName, final String mainActivity, final String params) {
            // The installed check runs at once on the bridge thread, so the page gets the result
            // right away; the launch is posted only when the app is installed, and a missing app
            // produces no toast.
            isInstalled = getAppState(packageName);
            final boolean installed = isInstalled;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (installed) {
                        if (TextUtils.isEmpty(packageName)) {
                            showToast(R.string.web_open_error, 100);
                        } else {
                            HandlerWebAppUtil.openApp(mContext, packageName, mainActivity, params);
                        }
                    }
                }
            });
            return isInstalled;

        }

        @Override
        @JavascriptInterface
        public boolean getAppState(final String packageName) {
            // An empty package name posts the error toast and reports false without a lookup.
            if (TextUtils.isEmpty(packageName)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.web_get_state_error, 0);
                    }
                });
                isInstalled = false;
            } else {
                isInstalled = HandlerWebAppUtil.getAppState(packageName, mContext);
            }
            return isInstalled;

        }

        @Override
        @JavascriptInterface
        public void makeTel(final String tel) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The dialog lists the single number; the index check ignores any selection
                    // past the list, and a selected number is dialled directly with ACTION_CALL.
                    final String[] tels = new String[]{tel};
                    MMAlert.showAlert(mContext, Util.getString(R.string.web_choose_tel), tels,
                            null, new MMAlert.OnAlertSelectId() {
                                @Override
                                public void onClick(int whichButton) {
                                    if (whichButton < tels.length) {

                                        Intent intent = new Intent(
                                                "android.intent.action.CALL",
                                                Uri.parse("tel:" + tels[whichButton]));
                                        startActivity(intent);
                                    }
                                }
                            });
                }
            });
        }

        @Override
        @JavascriptInterface
        public void goToMap(final String address, final String lat, final String lng, final String name) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // All four values are passed as strings and opened through the
                    // "DiscountDetailMap" target joined with this module's sign.
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    bundle.putString("address", address);
                    bundle.putString("lat", lat);
                    bundle.putString("lng", lng);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "DiscountDetailMap", null),
                            "", "", bundle);
                }
            });
        }

        // 增加与支付宝的交互
        @JavascriptInterface
        public void appALiPay(final String order_id) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The order id goes to WebViewUtil on the handler's thread.
                    mWebViewUtil.aliPayInvoke(order_id);
                }
            });
        }

        // 增加与银联支付交互
        @JavascriptInterface
        public void appUnionPay(final String param) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mWebViewUtil.unionPayInvoke(param);
                }
            });
        }

        // 增加分享按钮
        @Override
        public void showShareBtn(final String title, final String brief, final String content_url, final String imgUrl) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Clears hideShare first, so later popMenu and sharePlatsAction calls pass
                    // false for hiding the share option.
                    mWebViewUtil.hideShare = false;
                    mWebViewUtil.showShareBtn(title, brief, content_url, imgUrl);
                }
            });
        }

        // 通过双平台交互实现的点击图片放大效果
        @Override
        public void clickImage(final String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mWebViewUtil.openImage(url);
                }
            });
        }

        // 增加通用接口支付
        @Override
        public void appCommonPay(final String params) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Common payment parameters go through the bcAliPayInvoke path.
                    mWebViewUtil.bcAliPayInvoke(params);
                }
            });
        }
    }

    // Bound as "handler" in loadData; show receives the full page HTML that onPageFinished sends
    // back.
    class Handler2 {
        @JavascriptInterface
        @SuppressLint("NewApi")
        public void show(final String data) {
            handler.post(new Runnable() {
                @Override
                @SuppressLint("NewApi")
                public void run() {

                    // The helper scripts are injected in a fixed order on the handler's thread. A
                    // flagged page gets loadMeituanJs, every page gets getShareDataJs, payment
                    // pages get the cs-header script, and isMeituanUrl or resetTitle adds
                    // removeMeituanTextJs; the form and video scripts follow. Any exception stops
                    // the remaining steps.
                    try {
                        if (isMeituanUrl || currentUrl.contains("isWanda%3Dtrue"))
                            mWebViewUtil.loadMeituanJs();
                        mWebViewUtil.getShareDataJs();
                        if (handler_csHeader)
                            mWebViewUtil.loadMeituanJsOfCs_Header();
                        if (isMeituanUrl || resetTitle)
                            mWebViewUtil.removeMeituanTextJs();
                        mWebViewUtil.loadFormJs();
                        mWebViewUtil.loadVideoJs(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }
    }

    @Override
    public void setDynamicBundle(Bundle bundle) {
        super.setDynamicBundle(bundle);
        // Runs only when the isTabChangeGoBack configuration, default "0", converts to true.
        Boolean isTabChangeGoBack = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isTabChangeGoBack", "0"));
        if (isTabChangeGoBack) {
            // Unwinds the history, clears every cookie and the cache including disk files, reloads
            // mUrl, and clears the history 1000 ms later so the tab reopens on a fresh home page.
            while (webGoBack()) {
            }
            // 清除cookie
            CookieSyncManager.createInstance(getActivity());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
            web_view.clearCache(true);
            mWebViewUtil.loadUrl(mUrl);
            web_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 清除历史记录，保持在主页
                    web_view.clearHistory();
                    updateButton();
                }
            }, 1000);
        }
    }

    // HTML that handler message 1 loads with currentUrl as its base.
    private String htmlString;

    // Set to true when a started URL contains "_outlink=false"; Handler2.show then also runs
    // removeMeituanTextJs.
    private boolean resetTitle;
}
