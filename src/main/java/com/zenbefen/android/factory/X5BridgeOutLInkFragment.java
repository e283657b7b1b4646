/*
 * Hosts an X5 bridge WebView that shows an external link page. It also keeps the action bar's
 * back, close, share and menu buttons in step with the page history. On first view creation,
 * getContentView reads style settings, inflates the views and builds an X5WebViewUtil in initData.
 * It then wires clients and JavaScript interfaces in initWebView and starts loading through
 * loadWebViewUrl, which ends in a delayed showData. OnWebViewClient records mCurrentUrl as each
 * page starts and injects bridge scripts when it finishes. It then calls updateButton, while
 * events, activity results and permission results are handed to mX5WebViewUtil. Teardown runs
 * through destroy, which the isDestory flag limits to one pass whether onPause or onDestroy
 * reaches it first.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.X5WebBaseFragment;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.images.ImageItem;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.IWebViewCommonCallBack;
import com.zenbefen.android.factory.util.InfoJSCallbackImpl;
import com.zenbefen.android.factory.util.PermissionUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.X5WebViewUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.webview.HogeX5BridgeWebViewClient;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.zenbefen.android.factory.views.webview.X5BridgeWebViewClient;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class X5BridgeOutLInkFragment extends X5WebBaseFragment implements X5BridgeWebView.OnScrollChangedListener {
    /**
     * Inflated web layout holding the WebView, refresh button, progress bar and gesture strips;
     * getContentView inserts it into mContentView.
     */
    protected View dataView;
    private int navBarBackground;
    private int navBarTitleColor;
    private int webNavTextcolor;
    private int globalBackground;
    private String containerSign;
    private boolean showWebTitle;
    private RelativeLayout rootLayout;
    private CustomAdBean adBean;
    private boolean maintab;

    private String webStyle;
    private ImageView webRefresh;
    private FrameLayout video_layout;

    /**
     * Handler created with the fragment, so posted work and messages run on its looper. Message 12
     * shows msg.obj as a toast, 11 reloads through showData, and 14 reads four hidden share inputs
     * from the page and passes them to window.android.getShareContent. Any other code is dropped.
     */
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 12:
                    showToast((String) msg.obj, 0);
                    break;
                case 11:
                    showData();
                    break;
                case 14:
                    mX5WebViewUtil.loadUrl("javascript:window.android.getShareContent(document.getElementById('hoge_share_title').value,document.getElementById('hoge_share_brief').value,document.getElementById('hoge_share_contentURL').value,document.getElementById('hoge_share_imageLink').value);");
                    break;
                default:
                    break;
            }
        }
    };

    private ProgressBar progress;

    private int startX;
    private int startY;
    private int sliderY;
    private int sliderX;
    /**
     * Script that pauses every video element in the page; it runs when the fragment is hidden or
     * stops being visible to the user.
     */
    private String stopPlayJs = "var videos = document.getElementsByTagName('video');" +
            "  for (var i=0;i < videos.length;i++){" +
            "  videos[i].pause();" +
            "  }";

    /**
     * Registers with LoginUtil and EventUtil here; destroy unregisters both, so the two calls must
     * stay paired with that teardown.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!TextUtils.isEmpty(sign)) {
            ThirdStatisticsUtil.onEventUmeng(mContext, sign);
        }
        Util.registerBeeCloud(module_data);
        if (mActivity != null) {
            // WeChat pay setup is invoked only when an activity is attached.
            mX5WebViewUtil.invoke("initWechatPay", null);
        }
        LoginUtil.getInstance(mContext).register(this);
        EventUtil.getInstance().register(this);
    }

    /**
     * Ids for action bar menus and left views that onMenuClick switches on; they must not clash
     * with HogeActionBar.ACTIONBAR_ICON or with menu 1, which updateButton removes.
     */
    private final static int SHARE_MENU = 16;
    private final static int CLEAR_VIEW = 17;
    private final static int GOBACK = 18;
    private final static int SHOW_OUTLINK_MENU = 19;

    @Override
    protected void getArgumentParams() {
        super.getArgumentParams();
        // bundleParamID defaults to an empty string so onPageFinished can test it with isEmpty and
        // never sees null.
        adBean = (CustomAdBean) getArguments().getSerializable("serializable_bean");
        maintab = getArguments().getBoolean("maintab");
        containerSign = getArguments().getString("sign_of_listcontainer");
        bundleParamID = getArguments().getString("id", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Delivers an authentication result that onEventMainThread stored while the fragment was
        // in the background. The flags are then reset so the same result is handed to the page
        // only once.
        if (authenticationCallBack) {
            mX5WebViewUtil.authenticationHandlerCallBack(authenticationSuccess, isLivingCheck, livingCheckFilePath);
            authenticationCallBack = false;
            isLivingCheck = false;
            livingCheckFilePath = "";
        }
        if (mX5WebViewUtil != null && mX5WebViewUtil.getWebViewLifeCycle() != null) {
            mX5WebViewUtil.getWebViewLifeCycle().onResume();
        }
    }

    /**
     * fragment隐藏的时候需要停止播放
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Pausing the page's videos is fire-and-forget; the script result passed to the empty
        // callback is not used.
        super.onHiddenChanged(hidden);
        if (hidden == true) {
            if (web_view != null) {
                web_view.evaluateJavascript(stopPlayJs, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }
        }
    }

    /**
     * fragment显示的时候去哪个url
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rebuilds the web helper and reloads only if the views already exist and the request
        // layout is still showing, meaning the first load has not finished. initData replaces
        // mX5WebViewUtil with a new instance each time it runs.
        if (isVisibleToUser && mContentView != null && web_view != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            initData();
            loadWebViewUrl();
        }
        // The helper is resumed or paused together with visibility, and videos are stopped when
        // the page leaves the user's view.
        if (isVisibleToUser) {
            if (mX5WebViewUtil != null) {
                mX5WebViewUtil.onResume();
            }
        } else {
            if (mX5WebViewUtil != null) {
                mX5WebViewUtil.onPause();
            }
            if (web_view != null) {
                web_view.evaluateJavascript(stopPlayJs, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }
        }
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Colors and the title flag are read before the cached-view check, so they are refreshed
        // even when the view is reused.
        this.getModuleAttrs();
        // The view tree is built once and kept. A later call returns the same mContentView after
        // detaching it from its old parent, because a view may have only one parent and adding it
        // again would throw.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.outlink_main_layout, null);
            mContentView.setBackgroundColor(globalBackground);
            initBaseViews(mContentView);
            initView();
            // These views must be found before initData, which passes progress, rootLayout and
            // video_layout into X5WebViewParams.
            rootLayout = (RelativeLayout) dataView.findViewById(R.id.root_layout);
            progress = (ProgressBar) dataView.findViewById(R.id.progress);
            webview_gesture_left = dataView.findViewById(R.id.webview_gesture_left);
            webview_gesture_right = dataView.findViewById(R.id.webview_gesture_right);
            video_layout = dataView.findViewById(R.id.video_layout);
            // Order matters: initData creates mX5WebViewUtil, which initWebView, setListener and
            // loadWebViewUrl all use.
            initData();
            initWebView();
            setListener();
            loadWebViewUrl();
            ((ViewGroup) mContentView).addView(dataView, 0);
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    protected void initView() {
        dataView = mLayoutInflater.inflate(R.layout.outlink_x5bridge_webview, null);
        web_view = (X5BridgeWebView) dataView.findViewById(R.id.web_view);
        webRefresh = dataView.findViewById(R.id.web_refresh);
        // The floating refresh button appears only when attrs/webviewDownRefresh is "1"; it
        // defaults to "0", which leaves it hidden.
        webStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/webviewDownRefresh", "0");
        if (TextUtils.equals("1", webStyle)) {
            webRefresh.setVisibility(View.VISIBLE);
        }
    }

    private void getModuleAttrs() {
        // The page title is shown when the showWebTitle setting is "0" (also its default) or when
        // this web view is a sub-activity page.
        showWebTitle = "0".equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "showWebTitle", "0")) || this.isSubActivityWeb();
        globalBackground = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
        webNavTextcolor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/webNavTextcolor", "#999999");
        navBarBackground = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff");
        navBarTitleColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff");
    }

    private void initData() {
        // X5WebViewParams is an inner class of X5WebViewUtil, so a temporary X5WebViewUtil is
        // built only to create it. The params object then seeds the real helper on the next line.
        mX5WebViewParams = new X5WebViewUtil().new X5WebViewParams(mContext, mActivity, this, sign, web_view, handler, progress, actionBar, false, isHideProgress, containerSign,video_layout);
        mX5WebViewUtil = new X5WebViewUtil(mX5WebViewParams);
        mX5WebViewUtil.setLayout(rootLayout);
        mX5WebViewUtil.registerHandler();
        mX5WebViewUtil.setPermissionCallBack(webViewPermission);
        mX5WebViewUtil.setCommonCallBack(new IWebViewCommonCallBack() {

            @Override
            public void interactivePopDisabledCallBack(boolean disabled) {
                // The page can turn off back navigation. The same flag gates the edge-gesture
                // strips and is forwarded to a hosting WebActivity.
                enableBack = disabled;
                if (mActivity instanceof WebActivity) {
                    ((WebActivity) mActivity).setWebBackEnable(enableBack);
                }
            }

        });
    }

    private boolean enableBack = true;

    private void initWebView() {
        // Bottom margin reserves room for the tab bar so the page is not drawn under it. For
        // example, a configured menuActualHeight of 56 gives a bottom margin of Util.toDip(56).
        int menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
        if (ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign) && maintab && menuHight == 0 && !ConfigureUtils.isMoreModule(sign)) {
            //兼容没有MoreModule的导航模式,获取底部导航栏的高度
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map,
                    "attrs/menuHeight", 0));
        }
        float webRefreshMarginBottom = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/webRefreshMarginBottom", 0);
        RelativeLayout.LayoutParams refreshParams = (RelativeLayout.LayoutParams) webRefresh.getLayoutParams();
        if (refreshParams != null) {
            // Keeps the refresh button 15dp from the right edge and webRefreshMarginBottom dp from
            // the bottom.
            refreshParams.setMargins(0, 0, Util.dip2px(15), Util.dip2px(webRefreshMarginBottom));
            webRefresh.setLayoutParams(refreshParams);
        }
        if (menuHight > 0) {
            if (web_view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) web_view.getLayoutParams();
                params.setMargins(0, 0, 0, menuHight == 0 ? Util.toDip(50) : Util.toDip(menuHight));
                web_view.setLayoutParams(params);
            } else if (web_view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) web_view.getLayoutParams();
                params.setMargins(0, 0, 0, menuHight == 0 ? Util.toDip(50) : Util.toDip(menuHight));
                web_view.setLayoutParams(params);
            }

        }
        // Chrome events go to the helper's GeoClient and navigation to OnWebViewClient, wrapped by
        // X5BridgeWebViewClient.
        web_view.setWebChromeClient(mX5WebViewUtil.new GeoClient());
        web_view.setWebViewClient(new X5BridgeWebViewClient(web_view, new OnWebViewClient()));
        setWebViewSetting();
        initWebViewExtension();
    }

    protected void setWebViewSetting() {
        // Exposes MeituanJSHandler to pages as window.handler. onPageFinished calls it with the
        // page HTML.
        web_view.addJavascriptInterface(new MeituanJSHandler(), "handler");
        // In sign-up mode window.android is the SignUpJavaScript subclass. Otherwise
        // window.android is the plain bridge, but only when the current URL lacks "userLocJS";
        // such pages get no android interface at all.
        if (isModSignUp) {
            web_view.addJavascriptInterface(new SignUpJavaScript(mX5WebViewUtil), "android");
        } else if(!mCurrentUrl.contains("userLocJS")){
            web_view.addJavascriptInterface(new X5BridgeJSCallback(mX5WebViewUtil), "android");
        }
        WebSettings webSettings = web_view.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network rather than the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        /****文件下载*****/
        web_view.setDownloadListener(mX5WebViewUtil.new MyDownLoadListener());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationDatabasePath(mContext.getDir("geolocation", 0).getPath());
        webSettings.setAppCachePath(mContext.getDir("appcache", 0).getPath());
        webSettings.setDatabasePath(mContext.getDir("databases", 0).getPath());
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Universal and file-URL cross access stay off while plain file access stays on, so file
        // pages load but cannot read other origins.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setSavePassword(false); // 去除保存密码的提示框
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mX5WebViewUtil != null && mX5WebViewUtil.getWebViewLifeCycle() != null) {
            mX5WebViewUtil.getWebViewLifeCycle().onConfigurationChanged(actionBar, newConfig);
            // The refresh button is hidden in landscape and shown again in portrait only if the
            // webviewDownRefresh setting enabled it.
            if (newConfig.orientation == newConfig.ORIENTATION_LANDSCAPE) {
                webRefresh.setVisibility(View.GONE);
            } else if (newConfig.orientation == newConfig.ORIENTATION_PORTRAIT) {
                if (TextUtils.equals("1", webStyle)) {
                    webRefresh.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private View webview_gesture_left;
    private View webview_gesture_right;

    private void setListener() {
        // The left edge strip turns a fling into goBack; the other gesture callbacks return false
        // and do nothing.
        final GestureDetector leftTouchGesture = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {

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
        final GestureDetector rightTouchGesture = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {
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
        webview_gesture_left.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The strip consumes touches only while the page allows back navigation. Otherwise
                // it returns false so the touch passes on.
                if (enableBack) {
                    leftTouchGesture.onTouchEvent(event);
                    return true;
                }
                return false;
            }
        });
        webview_gesture_right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (enableBack) {
                    rightTouchGesture.onTouchEvent(event);
                    return true;
                }
                return false;
            }
        });
        // Tapping the failure layout retries through loadData.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        if (isModSignUp) {
            // Scroll-driven action bar fading is wired only for the sign-up style page.
            web_view.setOnScrollChangedListener(this);
        }
        mX5WebViewUtil.setShowOutlinkMenuListener(new X5WebViewUtil.IShowOutlinkMenuListener() {
            @Override
            public void ShowOutlink() {
                // The next initActionBar or updateButton sees this flag and adds the outlink menu.
                showOutlinkMenu = true;
            }
        });
        if (webRefresh != null) {
            webRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mX5WebViewUtil.loadUrl(mCurrentUrl);
                }
            });
        }
        web_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false after the check so the WebView still handles every touch itself.
                interceptTouchAction(event);
                return false;
            }
        });
    }

    private void loadWebViewUrl() {
        Util.setHTTPCookieToX5WebView(mContext, mCurrentUrl);
        // URLs containing "avoidlogin" get a replaced user agent of OS release plus app version
        // and go through the login and parameter step. Other URLs get Util.getUserAgent() appended
        // to the existing agent and load at once.
        if (mCurrentUrl.contains("avoidlogin")) {
            web_view.getSettings().setUserAgentString("Android/" + android.os.Build.VERSION.RELEASE + "TzptApp/" + Util.getVersionName(mContext));
            getExtraParam();
        } else {
            String userAgent = web_view.getSettings().getUserAgentString();
            web_view.getSettings().setUserAgentString(userAgent + " " + Util.getUserAgent());
            showData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // After returning from the sign-up edit screen, clears all cookies and the cache and
        // reloads the root URL. One second later it refreshes the buttons and wipes history, so
        // back cannot reach pages from before the sign-up. The receiver is registered only on the
        // other path.
        if (isModSignUp && isNeedFeresh) {
            isNeedFeresh = false;
            CookieSyncManager.createInstance(getActivity());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
            web_view.clearCache(true);
            mX5WebViewUtil.loadUrl(mUrl);
            web_view.postDelayed(new Runnable() {

                @Override
                public void run() {
                    updateButton();
                    web_view.clearHistory();
                }
            }, 1000);
        } else {
            updateButton();
            initRegisterReceiver();
        }
    }

    public void getExtraParam() {
        // Without a user token the user is sent to log in first. After login, history is cleared
        // so back does not return to the page shown before login.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    web_view.clearHistory();
                    getParams();
                }
            });
        } else {
            getParams();
        }
    }

    private String urlParmas;

    public void getParams() {
        String m_appointment = ConfigureUtils.getUrl(ConfigureUtils.baseset_map, "m_appointment");
        // The appointment parameters are fetched only once. When urlParmas is already set, or no
        // m_appointment URL is configured, the current URL is loaded as it stands.
        if (!TextUtils.isEmpty(m_appointment) && TextUtils.isEmpty(urlParmas)) {
            mDataRequestUtil.request(m_appointment, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        urlParmas = jsonObject.optString("result");
                        // Forces a leading separator. For example, a result of "uid=7" becomes
                        // "&uid=7" and is appended to mCurrentUrl; a missing result becomes "&".
                        if (!urlParmas.startsWith("&")) {
                            urlParmas = "&" + urlParmas;
                        }
                        mCurrentUrl = mCurrentUrl + urlParmas;
                        showData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String s) {
                }
            });
        } else {
            showData();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadData() {
        // With a known root URL the page loads directly. Otherwise the root URL is first fetched
        // from the webview/webview_url API, with an empty m_id appended.
        if (!TextUtils.isEmpty(mUrl)) {
            mRequestLayout.setVisibility(View.GONE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            showData();
        } else {
            mRequestLayout.setVisibility(View.VISIBLE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "webview/webview_url") + "&m_id=";
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String s) {
                    // Skips the response if the fragment's activity is gone or finishing, so no
                    // views are touched after teardown.
                    if (null == getActivity() || getActivity().isFinishing()) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(s);
                        mUrl = JsonUtil.parseJsonBykey(object, "url");
                        mCurrentUrl = mUrl;
                        showData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        mRequestLayout.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(mUrl)) {
                            mLoadingFailureLayout.setVisibility(View.VISIBLE);
                        } else {
                            mLoadingFailureLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String s) {
                    if (null == getActivity() || getActivity().isFinishing()) {
                        return;
                    }
                    mRequestLayout.setVisibility(View.GONE);
                    mLoadingFailureLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void showData() {
        // Loads after a 100 ms delay on the shared handler. An empty mCurrentUrl loads nothing.
        Util.getHandler(mContext).postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!TextUtils.isEmpty(mCurrentUrl)) {
                    mX5WebViewUtil.loadUrl(mCurrentUrl);
                }
            }
        }, 100);
    }

    @Override
    protected void initActionBar() {
        // Three action bar modes: hidden entirely; sign-up style, with a transparent bar, an
        // optional share menu and no title; or the normal web bar below.
        if (hide_actionBar) {
            Util.setVisibility(actionBar, View.GONE);
        } else if (isModSignUp) {
            actionBar.setBackView(R.drawable.nav_back_selector);
            actionBar.setBackgroundColor(0);
            boolean isShow = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "artts/is_show_share", "1"));
            if (isShow) {
                actionBar.addMenu(SHARE_MENU, R.drawable.outlink_menu_selector);
            }
            actionBar.setTitle("");
            actionBar.setDividerVisible(false);
            Util.setVisibility(actionBar.getTitleView(), View.GONE);
        } else {
            showOutlinkMenu();
            if (web_view != null && !TextUtils.isEmpty(web_view.getTitle())) {
                setHeaderText(web_view.getTitle());
            }
            if (!this.isSubActivityWeb()) {
                // The base action bar setup runs only once for a main-tab page; later calls just
                // drop menu 1 again.
                if (!isMainWebInitActionbarFinished) {
                    super.initActionBar();
                }
                isMainWebInitActionbarFinished = true;
                actionBar.removeMenu(1);
            } else {
                // Sub-activity pages get a back arrow, a GOBACK left view and the configured
                // background image, falling back to the navBarBackground color when no image is
                // set.
                actionBar.setBackView(R.drawable.nav_back_selector);
                actionBar.addLeftView(GOBACK, this.mX5WebViewUtil.getLeftBackView(webNavTextcolor));
                actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
                String menuImg = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackgroundImage", "");
                Drawable drawable1 = ThemeUtil.getDrawable(menuImg);
                if (null != drawable1) {
                    actionBar.setBackground(drawable1);
                } else {
                    actionBar.setBackgroundColor(navBarBackground);
                }
                actionBar.setTitleColor(navBarTitleColor);

            }
        }
    }

    private void showOutlinkMenu() {
        if (showOutlinkMenu) {
            actionBar.addMenu(SHOW_OUTLINK_MENU, R.drawable.outlink_menu_selector);
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        try {
            switch (mid) {
                // Back first walks web history. With webSpecialBack set it reloads the root URL
                // and marks ishomePage so onPageFinished clears history. With no history, a
                // sub-activity page closes and a tab page goes through tabWebViewClose.
                case HogeActionBar.ACTIONBAR_ICON:case GOBACK:
                    if (web_view != null && web_view.canGoBack()) {
                        if (webSpecialBack) {
                            ishomePage = true;
                            updateButton();
                            mX5WebViewUtil.loadUrl(mUrl);
                        } else {
                            web_view.goBack();
                        }
                    } else if(isSubActivityWeb()){
                        goBack();
                    }else{
                        tabWebViewClose(v);
                    }
                    break;
                case SHOW_OUTLINK_MENU:
                    popMenu();
                    break;
                case SHARE_MENU:
                    // Asks the page to run its own shareData function.
                    mX5WebViewUtil.loadUrl("javascript:shareData()");
                    break;
                case CLEAR_VIEW:
                    if (this.isSubActivityWeb()) {
                        goBack();
                    } else {
                        tabWebViewClose(v);
                    }
                    break;
                default:
                    super.onMenuClick(mid, v);
            }
        } catch (Exception e) {
        }

    }


    private void tabWebViewClose(View v) {
        // In tabbed navigation outside the more module, closing a tab's web page means reloading
        // its root URL. History is cleared one second later, once that load has begun. Any other
        // layout falls back to the base back-icon handling.
        if ((ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)) && web_view != null) {
            clearAllWeb();
            mX5WebViewUtil.loadUrl(mUrl);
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

    public void updateButton() {
        // For a main page with a root URL, having history (and not returning home) shows the back
        // arrow and the outlink menu. Without history it clears the left views and rebuilds the
        // bar through initActionBar. Sub-activity pages only refresh the menu.
        if (!this.isSubActivityWeb() && !TextUtils.isEmpty(mUrl) && web_view != null) {
            if (web_view.canGoBack() && !ishomePage) {
                actionBar.setBackView(R.drawable.nav_back_selector);
                btnChanged = false;
                actionBar.removeMenu(1);
                showOutlinkMenu();
            } else {
                actionBar.removeAllLeftView();
                actionBar.removeMenu(SHOW_OUTLINK_MENU);
                initActionBar();
            }
        } else {
            actionBar.removeMenu(1);
            showOutlinkMenu();
        }
        updateImageState();
    }

    private void updateImageState() {
        try {
            if (web_view != null) {
                // btnChanged makes the CLEAR_VIEW button be added only once while history exists.
                // When history empties the flag resets and the button is removed, so the next page
                // with history adds it again.
                if (!btnChanged && web_view.canGoBack()) {
                    btnChanged = true;
                    actionBar.removeLeftView(GOBACK);
                    actionBar.addLeftView(CLEAR_VIEW, mX5WebViewUtil.getLeftClearView(webNavTextcolor, Util.getString(R.string.str_return)));
                } else if (!web_view.canGoBack()) {
                    btnChanged = false;
                    actionBar.removeLeftView(CLEAR_VIEW);
                }
                // On the root URL of a main page no left views are kept.
                if (!isSubActivityWeb() && TextUtils.equals(mCurrentUrl, mUrl)) {
                    actionBar.removeAllLeftView();
                }
            }
        } catch (Exception e) {

        }

    }

    public void setHeaderText(final String txt) {
        if (showWebTitle) {
            // The title is posted to the fragment's handler because setHeaderText is called from
            // the bridge and web client callbacks.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    actionBar.setTitleWithLength(txt);
                }
            });
        }
    }

    protected void popMenu() {
        // Each share field takes the first non-empty value from ConvertUtils.outFirstNotEmpty,
        // given the explicit share value before the value scraped from the page.
        mX5WebViewUtil.goShareInvoke(ConvertUtils.outFirstNotEmpty(mX5WebViewUtil.share_title, mX5WebViewUtil.page_share_title),
                ConvertUtils.outFirstNotEmpty(mX5WebViewUtil.share_content, mX5WebViewUtil.page_share_content),
                ConvertUtils.outFirstNotEmpty(mX5WebViewUtil.share_content_url, mX5WebViewUtil.page_share_content_url),
                ConvertUtils.outFirstNotEmpty(mX5WebViewUtil.share_imgurl, mX5WebViewUtil.page_share_imgurl),
                mX5WebViewUtil.hideShare);
    }

    /**
     * 找回密码找手机验证
     */
    private static final int RESULT_GET_PPSSWORD = 1;

    /**
     * 添加入图库
     */
    private static final int ADD_TO_GALLERY_COMPLETE = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result routing: 112 goes to camera handling, 1 to the password-recovery handler, 14 to
        // 16 to system-picker handling, and 2 reloads only when the result code is also 2. Every
        // other request code falls through to handlerPayInvoke.
        if (requestCode == 112) {
            mX5WebViewUtil.handlerCameraResultData(data);
        } else if (requestCode == RESULT_GET_PPSSWORD) {
            mX5WebViewUtil.handlerResultData(data);
        } else if (requestCode == ADD_TO_GALLERY_COMPLETE && resultCode == ADD_TO_GALLERY_COMPLETE) {
            showData();
        } else if (requestCode == 14 || requestCode == 15 ||
                requestCode == 16) {
            mX5WebViewUtil.handlResuleDataBySystem(resultCode, data);
        } else {
            mX5WebViewUtil.handlerPayInvoke(data);
        }
    }

    // 取消开启loading显示
    protected void startRefresh() {
    }

    // 取消停止loading显示
    protected void stopRefresh() {
    }

    private String bundleParamID = "";

    /**
     * Sends id, token, app id and key to the page's getID function as one JSON object. For
     * example, an id of "42" yields javascript:getID({"id":"42",...}), with key order set by the
     * HashMap.
     */
    private void submitJsGetID() {
        String paramString = bundleParamID + "," + Variable.SETTING_USER_TOKEN + "," + Variable.ANDROID_ID + "," + Variable.ANDROID_KEY;
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", this.bundleParamID);
        params.put("access_token", Variable.SETTING_USER_TOKEN);
        params.put("appid", Variable.ANDROID_ID);
        params.put("appkey", Variable.ANDROID_KEY);
        mX5WebViewUtil.loadUrl("javascript:getID(" + JsonUtil.map2json(params) + ")");
    }

    private boolean isAdStatisticFinished = false;

    private void feedBackAdStatistics(String feedResult) {
        // Ad feedback is reported at most once per fragment: whichever of page finish ("3") or
        // load error ("4") comes first is sent. Nothing is sent without an ad bean.
        if (!isAdStatisticFinished && adBean != null) {
            Util.customADStatistics(mContext, feedResult, adBean.getAd_outlink(),
                    adBean.getAd_id(), adBean.getAd_title(), null);
            isAdStatisticFinished = true;
        }
    }

    /**
     * Bridge object reached as window.handler. show receives the full page HTML from
     * onPageFinished and posts its script injections to the fragment's handler, choosing them from
     * the URL flags set in setMeituanParam.
     */
    public class MeituanJSHandler {
        @JavascriptInterface
        @SuppressLint("NewApi")
        public void show(final String data) {
            handler.post(new Runnable() {

                @SuppressLint("NewApi")
                @Override
                public void run() {
                    try {
                        if (isMeituanUrl || isWanda3DUrl) {
                            mX5WebViewUtil.loadMeituanJs();
                        }
                        mX5WebViewUtil.getShareDataJs();
                        if (isMeituanMoviePayurl) {
                            mX5WebViewUtil.loadMeituanJsOfCs_Header();
                        }
                        if (isMeituanUrl || resetTitle) {
                            mX5WebViewUtil.removeMeituanTextJs();
                        }
                        mX5WebViewUtil.loadVideoJs(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private boolean isMainWebInitActionbarFinished = false;
    private boolean isMeituanUrl = false;
    private boolean isMeituanMoviePayurl = false;
    private boolean resetTitle = false;
    private boolean isWanda3DUrl = false;

    private void setMeituanParam(String url) {
        // && binds before ||. The flag is true for "_outlink=true", or for URLs containing both
        // "m.maoyan" and "tmp=buy".
        isMeituanUrl = url.contains("_outlink=true") || url.contains("m.maoyan") && url.contains("tmp=buy");
        resetTitle = !isMeituanUrl && url.contains("_outlink=false");
        isMeituanMoviePayurl = url.contains("mpay.meituan.com") && url.contains("payment/index.html");
        // Matches the percent-encoded form of "isWanda=true", as it appears when that flag is
        // nested inside another URL's query.
        isWanda3DUrl = url.contains("isWanda%3Dtrue");
        // Flagged pages show a loading title and the request layout until onPageFinished's delayed
        // task hides it.
        if (isMeituanUrl || isWanda3DUrl || isMeituanMoviePayurl) {
            setHeaderText(Util.getString(R.string.web_loading));
            mRequestLayout.setVisibility(View.VISIBLE);
        }
    }

    public class X5BridgeJSCallback extends InfoJSCallbackImpl {

        public X5BridgeJSCallback(X5WebViewUtil mX5WebViewUtil) {
            super(mX5WebViewUtil);
        }

        @Override
        @JavascriptInterface
        public void onRefresh() {
            // A page-requested refresh reloads mCurrentUrl through showData on the fragment's
            // handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showData();
                }
            });
        }
    }

    /**
     * Sign-up variant of the bridge, installed as window.android only when isModSignUp is set.
     */
    public class SignUpJavaScript extends X5BridgeJSCallback {

        public SignUpJavaScript(X5WebViewUtil mX5WebViewUtil) {
            super(mX5WebViewUtil);
        }

        @Override
        @JavascriptInterface
        public void goToMap(final String address, final String lat, final String lng, final String name) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    bundle.putString("address", address);
                    bundle.putString("log", lng);
                    bundle.putString("lat", lat);
                    bundle.putString("sign", getArguments().getString("mod_sign", ""));
                    // Opening the map must not trigger the sign-up reset in onStart, but opening
                    // the edit screen below must trigger it.
                    isNeedFeresh = false;
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModSignUpStyle2Map", null), "", "", bundle);
                }
            });
        }

        @JavascriptInterface
        public void goToSignUp() {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        LoginUtil.getInstance(mContext).goLogin(sign, null);
                    } else {
                        isNeedFeresh = true;
                        Go2Util.goTo(mContext, Go2Util.join(getArguments().getString("mod_sign", ""),
                                "ModSignUpStyle2Edit", null), "", "", getArguments());
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void makeTel(final String tel) {
            // Shows the dial prompt directly rather than through the handler. Confirming starts
            // the CALL action, which places the call at once and needs the CALL_PHONE permission.
            CustomDialog dialog = new CustomDialog(mContext);
            dialog.show(Util.getString(R.string.web_dial_tel), tel, new String[]{Util.getString(R.string.web_dial),
                            Util.getString(R.string.web_cancel)},
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent dialIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel));
                            startActivity(dialIntent);
                        }
                    }, null);
        }

        @JavascriptInterface
        public void getShareData(final String json) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // The page's content replaces the share brief only when the helper has no
                        // brief of its own.
                        if (!X5BridgeOutLInkFragment.this.mX5WebViewUtil.hasBrief) {
                            X5BridgeOutLInkFragment.this.mX5WebViewUtil.page_share_content = JsonUtil.parseJsonBykey(jsonObject, "content");
                        }
                        X5BridgeOutLInkFragment.this.mX5WebViewUtil.page_share_title = JsonUtil.parseJsonBykey(jsonObject, "content");
                        X5BridgeOutLInkFragment.this.mX5WebViewUtil.page_share_content_url = JsonUtil.parseJsonBykey(jsonObject, "content_url");
                        // A missing "pic" object throws JSONException, which is caught, so no
                        // share screen opens.
                        JSONObject imgObj = jsonObject.getJSONObject("pic");
                        String imgurl = JsonUtil.parseJsonBykey(imgObj, "host") + JsonUtil.parseJsonBykey(imgObj, "dir")
                                + JsonUtil.parseJsonBykey(imgObj, "filepath") + JsonUtil.parseJsonBykey(imgObj, "filename");
                        X5BridgeOutLInkFragment.this.mX5WebViewUtil.page_share_imgurl = imgurl;
                        X5BridgeOutLInkFragment.this.mX5WebViewUtil.hideShare = false;
                        Bundle bundle = new Bundle();
                        bundle.putString("content", X5BridgeOutLInkFragment.this.mX5WebViewUtil.page_share_content);
                        bundle.putString("pic_url", imgurl);
                        bundle.putString("title", X5BridgeOutLInkFragment.this.mX5WebViewUtil.page_share_title);
                        bundle.putString("content_url", X5BridgeOutLInkFragment.this.mX5WebViewUtil.page_share_content_url);
                        Go2Util.goShareActivity(mContext, sign, bundle, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private boolean isNeedFeresh = false;

    @Override
    public void onScrollChanged(int t, int oldt) {
        // Only called in sign-up mode, since setListener registers this listener only there.
        if (web_view == null || actionBar == null) {
            return;
        }
        Log.e("SZH", "web_view.t:" + t);
        // The bar fades from transparent white to opaque white over a scroll distance of 0.64 of
        // the screen width minus the bar height. With WIDTH 1080 and bar height 150 that distance
        // is 541.2, so t=270 gives alpha 127 and color "#7fFFFFFF".
        if (t < Variable.WIDTH * 0.64 - actionBar.getHeight()) {
            int alpha = (int) (t * 255 / (Variable.WIDTH * 0.64 - actionBar.getHeight()));
            // Single hex digits are zero-padded so parseColor gets eight digits. For example, t=5
            // gives alpha 2 and "#02FFFFFF".
            String color = "#" + (Integer.toHexString(alpha).length() == 1 ? ("0" + Integer.toHexString(alpha)) : Integer.toHexString(alpha)) + "FFFFFF";
            Log.e("SZH", "color:" + color);
            actionBar.setBackgroundColor(Color.parseColor(color));
        } else {
            actionBar.setBackgroundColor(Color.WHITE);
        }
    }


    @Override
    public void left2Right() {
    }

    @Override
    public void right2Left() {
    }


    public void onPause() {
        // The lifecycle pause runs before super.onPause. If the activity is finishing, teardown
        // happens now rather than waiting for onDestroy.
        if (mX5WebViewUtil != null && mX5WebViewUtil.getWebViewLifeCycle() != null) {
            mX5WebViewUtil.getWebViewLifeCycle().onPause();
        }
        try {
            super.onPause();
            if (mActivity.isFinishing()) {

                destroy();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        try {
            super.onDestroy();
            destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isDestory = false;

    private void destroy() {
        // destroy can be reached from both onPause and onDestroy; the flag makes the second call
        // return at once.
        if (isDestory) {
            return;
        }
        if (mX5WebViewUtil != null && mX5WebViewUtil.getWebViewLifeCycle() != null) {
            mX5WebViewUtil.getWebViewLifeCycle().onDestroy();
        }
        isDestory = true;
        // The WebView itself is destroyed and dropped only when the activity is finishing;
        // otherwise it is kept.
        if (getActivity().isFinishing() && web_view != null) {
            web_view.destroy();
            web_view = null;
        }
        LoginUtil.getInstance(mContext).unregister(this);
        EventUtil.getInstance().unregister(this);

        // The playback receiver exists only if onStart took the path that registers it.
        if (playreceiver != null) {
            mContext.unregisterReceiver(playreceiver);
        }
        if (mX5WebViewUtil != null) {
            mX5WebViewUtil.destory();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /**H5页面语音权限**/
        if (requestCode == 648) {
            // startRecord is called once for each granted result up to the first denied one.
            for (Integer grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    break;
                }
                mX5WebViewUtil.startRecord();
            }
            // If audio permission is still missing, a dialog offers to request it again with the
            // same 648 code, which routes the answer back here.
            if (!PermissionUtil.Audio(mContext)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示");
                builder.setMessage(getResources().getString(R.string.permission_audio));
                builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PermissionUtil.AudioPermission((Activity) mContext, 648);
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.cancel_label), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }
    }


    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        if (event != null) {
            if (TextUtils.equals(Bimp.imageSelectedItemAction, event.action)) {
                // Picked images are forwarded only when the list is non-empty.
                ArrayList<ImageItem> imgLlist = (ArrayList<ImageItem>) event.object;
                if (imgLlist != null && imgLlist.size() > 0) {
                    mX5WebViewUtil.chooseImage(imgLlist);
                }
            } else if (EventUtil.isEvent(event, "qrcode_sign", "qrcode_action")) {
                String resultString = (String) event.object;
                // A scan result goes to the page with "1" when non-empty, or "0" otherwise.
                if (!Util.isEmpty(resultString)) {
                    mX5WebViewUtil.scanQrObserver("1", resultString);
                } else {
                    mX5WebViewUtil.scanQrObserver("0", resultString);
                }
            } else if (EventUtil.isEvent(event, "weixin", "weixin_entry_action")) {
                Map<Object, Object> resultMap = mX5WebViewUtil.getResultMap((String) event.object);
                mX5WebViewUtil.bindingWeChatObserver(resultMap);
            } else if (TextUtils.equals(event.action, "ACTION_AUTHENTICATION_CALLBACK")) {
                // Authentication results are only stored here; onResume delivers them to the page
                // and clears the flags.
                isLivingCheck = false;
                authenticationCallBack = true;
                authenticationSuccess = (boolean) event.object;
            } else if (TextUtils.equals(event.action, "ACTION_AUTHENTICATION_CALLBACK_LIVING_CHECK")) {
                Bundle bundle = (Bundle) event.object;
                authenticationCallBack = true;
                isLivingCheck = true;
                authenticationSuccess = bundle.getBoolean("authen_callback_success", false);
                livingCheckFilePath = bundle.getString("authen_callback_filepath", "");
            } else {
                // Scrolls to the top on a refresh event only when this page is the one the user
                // sees.
                if (EventUtil.isEvent(event, "sign", Constants.RefreshData) && getUserVisibleHint()) {
                    web_view.getView().scrollTo(0, 0);
                }
                if (EventUtil.isEvent(event, "mandbind_sign", "mandbind_action")) {
                    try {
                        mX5WebViewUtil.loadUrl(mCurrentUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (EventUtil.isEvent(event, "share_success_sign", "share_success_action")) {
                    mX5WebViewUtil.OnShareSuccessObserver("1");
                }
                if (EventUtil.isEvent(event, "share_error_sign", "share_error_action")) {
                    mX5WebViewUtil.OnShareSuccessObserver("0");
                }
                if (EventUtil.isEvent(event, "ReadNewsService", "finsh_state")) {
                    mX5WebViewUtil.OnReadH5NewsContent("0");
                }
            }
        }

    }

    private boolean authenticationCallBack = false;
    private boolean authenticationSuccess = false;
    //是否活体认证成功回调
    private boolean isLivingCheck = false;
    //活体认证成功图片路径
    private String livingCheckFilePath = "";

    private class OnWebViewClient extends HogeX5BridgeWebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url, boolean defaultResult) {
            if (url.startsWith("bytedance://") || mX5WebViewUtil.goScheme(url)) {
                return true;
            } else if (url.contains("_ddtarget=push")) {
                Go2Util.goTo(mContext, null, url, null, null);
            } else {
                dealWithLSGJUrl(view, url, "https://www.njlsgj.com/h5app/pages/map/bicycel.html", "https://www.njlsgj.com/h5app/pages/map/bus.html");
                // A navigation with no identified hit target is left to the default result when it
                // is http or https. Other schemes are swallowed. Navigations from a hit target go
                // through the base client with share parameters filtered out.
                WebView.HitTestResult hit = web_view.getHitTestResult();
                if (hit == null) {
                    return defaultResult;
                }
                int hitType = hit.getType();
                switch (hitType) {
                    case WebView.HitTestResult.UNKNOWN_TYPE:
                        if (url.startsWith("http")) {
                            return defaultResult;
                        }
                        break;
                    default:
                        if (url.contains("_ddtarget=push")) {
                            Go2Util.goTo(mContext, null, mX5WebViewUtil.getFilterUrlOfShare(url), null, null);
                        } else {
                            return super.shouldOverrideUrlLoading(view, mX5WebViewUtil.getFilterUrlOfShare(url), defaultResult);
                        }
                        break;
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            startRefresh();
            // mCurrentUrl tracks the page now loading; the refresh button, touch interception and
            // the home-page check in onPageFinished all read it.
            mCurrentUrl = url;
            mX5WebViewUtil.page_share_content_url = url;
            setMeituanParam(url);
            if (TextUtils.isEmpty(web_view.getTitle())) {
                setHeaderText(Util.getString(R.string.web_loading));
            }
            Util.setVisibility(mRequestLayout, View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            stopRefresh();
            // The page's getID function receives the id only when an id was passed in and the
            // finished page is on the same host as the root URL.
            if (!Util.isEmpty(bundleParamID) && !TextUtils.isEmpty(mUrl) && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mUrl).getHost())) {
                submitJsGetID();
            }
            // Sends the page HTML to window.handler.show, which triggers the script injections,
            // then marks the page as bridge-enabled.
            mX5WebViewUtil.loadUrl("javascript:window.handler.show(document.documentElement.outerHTML);");
            mX5WebViewUtil.loadUrl("javascript:(function(){window.HasBridge=true;})()");
            if (TextUtils.isEmpty(mX5WebViewUtil.share_title) || TextUtils.isEmpty(mX5WebViewUtil.share_content) || TextUtils.isEmpty(mX5WebViewUtil.share_content_url) || TextUtils.isEmpty(mX5WebViewUtil.share_imgurl)) {
                handler.sendEmptyMessageDelayed(13, 150);
            }
            // Pages opting in with needDynamicUpdateShareInfo=1 set the helper's static flag, and
            // 150 ms later message 14 reads their hidden share inputs.
            if (url.contains("needDynamicUpdateShareInfo=1")) {
                X5WebViewUtil.isNeedDynamicUpdateShareInfo = true;
                handler.sendEmptyMessageDelayed(14, 150);
            }
            // Button and title refresh waits 150 ms, or 300 ms for the flagged pages. The delayed
            // task also reports the page view and runs the null-event touch setup.
            long time = 150;
            if (isMeituanUrl || isMeituanMoviePayurl) {
                time = 300;
            }
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    updateButton();
                    if (web_view != null) {
                        setHeaderText(web_view.getTitle());
                        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getWebParamsForH5(mContext, web_view.getTitle(), mUrl));
                    } else {
                        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getWebParamsForH5(mContext, "", mUrl));
                    }
                    Util.setVisibility(mRequestLayout, View.GONE);
                    interceptTouchAction(null);
                }
            }, time);
            // After a return to home, history is cleared once the root page finishes, so canGoBack
            // is false and updateButton shows the root bar.
            if (url.equals(mCurrentUrl) && ishomePage) {
                web_view.clearHistory();
                web_view.clearDisappearingChildren();
                ishomePage = false;

            }
            feedBackAdStatistics("3");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // For error code -8 the failing URL is decoded and its errorMessage query parameter is
            // shown as a 5-second toast; any parsing exception is swallowed.
            if (errorCode == -8) {
                try {
                    String r = Uri.decode(failingUrl);
                    String errorMessage = Uri.parse(r).getQueryParameter("errorMessage");
                    CustomDialog.showToast(mContext, errorMessage, 5000, true);
                } catch (Exception e) {
                }
            }
            updateButton();
            feedBackAdStatistics("4");
        }
    }


    private boolean btnChanged = false;


    private boolean ishomePage = false;

    /**
     * Each broadcast on "<package>.complete" tells the page through VoiceTimeObserver.
     */
    private class PlayCompletionBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mX5WebViewUtil.VoiceTimeObserver();
        }

    }

    private PlayCompletionBroadCastReceiver playreceiver;

    private void initRegisterReceiver() {
        // Registers at most once, because onStart can run many times.
        if (playreceiver != null) {
            return;
        }
        playreceiver = new PlayCompletionBroadCastReceiver();
        IntentFilter filter = new IntentFilter(mContext.getPackageName() + ".complete");
        mContext.registerReceiver(playreceiver, filter);
    }

    private void interceptTouchAction(MotionEvent event) {
        // Only pages whose URL carries interceptTouch=1 or fusion/outlinkIndex take part. A null
        // event, sent from onPageFinished, or a touch-down asks the page to set up its swiper
        // through swiperAdroid.
        if (mCurrentUrl.contains("interceptTouch=1") || mCurrentUrl.contains("fusion/outlinkIndex")) {
            if (event == null) {
                web_view.loadUrl("javascript:swiperAdroid()");
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        web_view.loadUrl("javascript:swiperAdroid()");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        sliderX = mX5WebViewUtil.getSliderX();
                        sliderY = mX5WebViewUtil.getSliderY();
                        startX = mX5WebViewUtil.getStartSliderX();
                        startY = mX5WebViewUtil.getStartSliderY();
                        // While a move stays inside the slider rectangle the page reported (bounds
                        // scaled by Util.toDip), parents are asked not to intercept, so the swipe
                        // reaches the page instead of the surrounding pager.
                        if (Util.toDip(startX) < event.getX() && event.getX() < Util.toDip(sliderX) && Util.toDip(startY) < event.getY() && event.getY() < Util.toDip(sliderY)) {
                            web_view.requestDisallowInterceptTouchEvent(true);
                        } else {
                            web_view.requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                }
            }

        }
    }

    private void dealWithLSGJUrl(WebView webView, String url, String... specialUrls) {
        if (specialUrls != null) {
            List<String> specialUrlList = Arrays.asList(specialUrls);
            if (!ListUtils.isEmpty(specialUrlList)) {
                for (String specialUrl : specialUrls) {
                    if (url.contains(specialUrl)) {
                        // Drops the query after "html?". For example, ".../bus.html?a=1" becomes
                        // ".../bus.html?" and that stripped URL is loaded.
                        String cutLink = url.substring(url.indexOf("html?") + 5);
                        String finalUrl = url.replace(cutLink, "");
                        webView.loadUrl(finalUrl);
                    }
                }
            }
        }
    }
}
