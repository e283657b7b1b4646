/*
 * Hosts a shop web page in an embedded web view and builds the action bar, back/close buttons and
 * side-swipe strips around it. getContentView inflates the views, takes the home url from the
 * constructor or the "outLink" argument and reads option flags from it. onStart then calls
 * loadData after 500 ms, unless a page is already showing. loadData configures the web settings
 * and either fetches the url from the configured API or goes straight to showData, which loads
 * currentUrl after 100 ms. OnWebViewClient updates currentUrl, dataIsInView and the title as pages
 * load, and each finished page triggers updateButton. updateButton and updateImageState compare
 * the web history and currentUrl against the home url mUrl to decide which buttons to show.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.NavigateBean;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.InjectByName;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.factory.youzan.HogeYouZanWebView;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdk.YouzanSDK;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ModuleBackEvent swipe callbacks are left empty. The fragment registers itself with LoginUtil
 * in getContentView and unregisters in onDestroy, so the two calls come in pairs.
 */
public class YouZanWebFragment extends BaseSimpleFragment implements
        ModuleBackEvent {

    private RelativeLayout rootLayout;
    /**
     * Filled by name injection. It holds the loading animation, which onPageFinished hides 400 ms
     * after each page ends.
     */
    @InjectByName
    private LinearLayout request_layout;
    private ProgressBar progress;
    private HogeYouZanWebView web_view;
    /**
     * The inflated web layout. It is added at index 0 of the content view, so the base fragment's
     * own children are drawn above it.
     */
    private View dataView;

    /**
     * HTML that handler message 1 renders with currentUrl as its base URL.
     */
    private String htmlString;

    /**
     * Gates setHeaderText. It is true when the config value "showWebTitle" is "0" (the default) or
     * when the host is a WebActivity.
     */
    private boolean showWebTitle;

    // The views of gesture
    private View webview_gesture_left;
    /**
     * Touch strip at the right edge. A fling on it calls the activity's rightClick; the left strip
     * calls goBack.
     */
    private View webview_gesture_right;
    /**
     * Created lazily on the first touch of the right strip and then kept, so later touches feed
     * the same detector.
     */
    private GestureDetector mygesture2;

    private static final int FILECHOOSER_RESULTCODE = 1;

    /**
     * Ad data from the "serializable_bean" argument. It may be null, in which case no ad
     * statistics are sent.
     */
    private CustomAdBean adBean;

    /**
     * Parsed from module data "attrs/navigate" in the "app-master" platform only. Menu ids
     * 3011–3013 map to indexes 0–2 of its left list, and 3021–3023 to indexes 0–2 of its right
     * list.
     */
    private NavigateBean mNavigateBean;

    private String m_appointment;

    /**
     * False from onPageStarted until onPageFinished, and set true once the url request settles.
     * While it is true, onStart skips reloading.
     */
    private boolean dataIsInView = false;
    private String removeInputfileEvent;
    /**
     * Id of the text back label shown inside WebActivity. onMenuClick treats it exactly like the
     * action bar's back icon.
     */
    private static final int GOBACK = 111;
    /**
     * Serves both as a handler message code (reload through showData) and as the action bar id of
     * the close label added by updateImageState.
     */
    private static final int CLEAR_VIEW = 11;
    /**
     * Menu id of the optional outlink menu. It is added only when the start url carries
     * showOutlinkMenu=1.
     */
    private static final int SHOW_OUTLINK_MENU = 0;
    /**
     * Ensures the ad statistic is sent once per fragment: "3" if the first page finishes, or "4"
     * if an error comes first.
     */
    private boolean isFirstIn = true;
    private boolean showOutlinkMenu = false;
    /**
     * When set, back from a page with history reloads mUrl instead of stepping back one page.
     */
    private boolean webSpecialBack;

    /**
     * Set when back reloads the home url. onPageFinished then clears the history for that load and
     * resets the flag, so the home page becomes the new root.
     */
    private boolean ishomePage;
    private boolean resetTitle;
    /**
     * Url of the page being loaded, updated on every onPageStarted. When it equals mUrl,
     * updateImageState treats the view as being at the home page.
     */
    private String currentUrl;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. Message 1 renders htmlString, CLEAR_VIEW reloads through showData,
     * and 12 shows msg.obj as a toast. It also carries the delayed title and loading-layout
     * runnables.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    web_view.loadDataWithBaseURL(currentUrl, htmlString, "text/html",
                            "UTF-8", "");

                    break;
                case CLEAR_VIEW:
                    showData();
                    break;
                case 12:
                    showToast((String) msg.obj, 0);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Records whether the close label is in the bar, so updateImageState adds it once per stretch
     * of history and drops it when history empties.
     */
    private boolean btnChanged = false;
    /**
     * Read from the "maintab" argument. Together with the tabbed main UI, it decides whether the
     * web view gets a bottom margin for the tab bar.
     */
    private boolean maintab;
    /**
     * Limits the base initActionBar to the first call outside WebActivity. updateButton calls
     * initActionBar again many times.
     */
    private boolean isFirst = true;
    /**
     * The home url. It comes from the constructor, then the "outLink" argument, then the API
     * response in loadData. Every "back to start" path reloads it.
     */
    private String mUrl;

    /**
     * With this constructor, the url comes from arguments or the network request.
     */
    public YouZanWebFragment() {
    }

    /**
     * A non-empty url given here takes precedence over the "outLink" argument.
     */
    public YouZanWebFragment(String url) {
        mUrl = url;
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed after the base teardown and is not used afterwards.
        super.onDestroy();
        web_view.destroy();
        LogUtil.log("web module destory");
        LoginUtil.getInstance(mContext).unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A usage event keyed by the module sign is recorded only when the sign is non-empty.
        if (!TextUtils.isEmpty(sign)) {
            ThirdStatisticsUtil.onEventUmeng(mContext, sign);
        }
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {

        // Inflated without a parent; the fragment machinery attaches the returned view.
        RelativeLayout mContentView = (RelativeLayout) inflater.inflate(
                R.layout.outlink_main_layout, null);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(
                ConfigureUtils.config_map,
                "attrs/globalBackground", "#ffffff"));

        initBaseViews(mContentView);
        Util.registerBeeCloud(module_data);
        // 添加自定义webview
        dataView = mLayoutInflater.inflate(R.layout.youzan_outlink_webview, null);
        rootLayout = (RelativeLayout) dataView.findViewById(R.id.root_layout);
        web_view = (HogeYouZanWebView) dataView.findViewById(R.id.web_view);
        progress = (ProgressBar) dataView.findViewById(R.id.progress);
        webview_gesture_left = dataView.findViewById(R.id.webview_gesture_left);
        webview_gesture_right = dataView.findViewById(R.id.webview_gesture_right);

        // getArguments() must be non-null here; "serializable_bean" itself may be absent and
        // yields null.
        adBean = (CustomAdBean) getArguments().getSerializable(
                "serializable_bean");

        // 链接地址
        if (TextUtils.isEmpty(mUrl)) {
            // The empty default means mUrl and currentUrl are never null for the contains checks
            // below.
            mUrl = getArguments().getString("outLink", "");
        }
        currentUrl = mUrl;
        // The query flags are read once from the start url; later navigations do not change them.
        // Without a url from the constructor or the "outLink" argument, currentUrl is empty and
        // loadData requests one.
        showOutlinkMenu = currentUrl.contains("showOutlinkMenu=1");
        webSpecialBack = currentUrl.contains("webSpecialBack=1");

        web_view.onSubscribe(mActivity);

        web_view.setWebChromeClient(new WebChromeClient(){});


        maintab = getArguments().getBoolean("maintab");

        // As a tab in the tabbed main UI (not the More module), the web view gets a bottom margin
        // so the tab bar does not cover it. For example, with menuActualHeight absent and
        // menuHeight 49, the margin is toDip(49); with both absent, the result is 0 and toDip(50)
        // is used.
        if (ConfigureUtils.getMainUI() == MainUI.tabbed
                && !ConfigureUtils.isMoreModule(sign) && maintab) {
            int menuHight = 0;
            if (!ConfigureUtils.isMoreModule(sign)) {
                menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map,"attrs/menuActualHeight",
                        ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) web_view.getLayoutParams();
            params.setMargins(0, 0, 0, menuHight == 0 ? Util.toDip(50)
                            : Util.toDip(menuHight));
            web_view.setLayoutParams(params);
        }


        setModuleData();
        // Index 0 places the web layout beneath the base views, such as the loading and failure
        // layouts.
        mContentView.addView(dataView, 0);
        ConfigureUtils.getLoadingGifView(mContext, request_layout);
        setListener();
        LoginUtil.getInstance(mContext).register(this);
        String userAgent = web_view.getSettings().getUserAgentString();
        // The app's own agent string is appended to the web view default, so pages still see the
        // standard browser agent.
        web_view.getSettings().setUserAgentString(userAgent + " " + Util.getUserAgent());
        // Starts loading right away when a url is known. loadData later applies the web settings
        // and loads again through showData.
        showData();
        return mContentView;
    }

    private void setModuleData() {
        // For example, a config value of "1" outside WebActivity gives false, and page titles are
        // not shown.
        showWebTitle = "0".equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "showWebTitle", "0"))
                || (getActivity() instanceof WebActivity);

    }

    /**
     * Inside WebActivity, this adds a back icon and a text label under GOBACK and applies the
     * configured bar colors. Elsewhere, it runs the base setup once and re-adds the outlink menu.
     * The "app-master" platform then adds navigate-bean buttons, and any current page title is
     * restored last because updateButton rebuilds the bar often.
     */
    @Override
    protected void initActionBar() {
        // 返回键
        if (getActivity() instanceof WebActivity) {
            actionBar.setBackView(R.drawable.nav_back_selector);
            TextView v = Util.getNewTextView(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            v.setText("\u8fd4\u56de");
            v.setTextSize(15);
            v.setLayoutParams(params);
            v.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map,
                    "attrs/webNavTextcolor", "#999999"));
            actionBar.addLeftView(GOBACK, v);
            showOutlinkMenu();
            actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
            actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map,
                    "attrs/navBarBackground", "#ffffff"));
            actionBar.setTitleColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map,
                    "attrs/navBarTitleColor", "#ffffff"));
        } else {
            if (isFirst) {
                isH5Web = true;
                super.initActionBar();
                isFirst = false;
            }
            actionBar.removeMenu(1);
            actionBar.removeMenu(1);
            showOutlinkMenu();
        }

        if ("app-master".equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "package_platform", "")) && !(getActivity() instanceof WebActivity)) {
            mNavigateBean = new Gson().fromJson(ConfigureUtils.getMultiValue(module_data, "attrs/navigate", ""), NavigateBean.class);
            if (mNavigateBean != null && mNavigateBean.getLeft() != null) {
                // Only the first three left entries get buttons (ids 3011–3013); further entries
                // are ignored.
                for (int i = 0; i < mNavigateBean.getLeft().size(); i++) {
                    if (i == 0) {
                        actionBar.addLeftView(3011, getMenuImageView(i, mNavigateBean.getLeft().get(i).getButton_icon()));
                    } else if (i == 1) {
                        actionBar.addLeftView(3012, getMenuImageView(i, mNavigateBean.getLeft().get(i).getButton_icon()));
                    } else if (i == 2) {
                        actionBar.addLeftView(3013, getMenuImageView(i, mNavigateBean.getLeft().get(i).getButton_icon()));
                    }
                }
            }
            // A center entry replaces the title with the launcher icon. A logo tap opens only the
            // first center entry's link.
            if (mNavigateBean != null && mNavigateBean.getCenter() != null) {
                actionBar.removeTitleViews();
                ImageView menuView = new ImageView(mContext);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.toDip(44), Util.toDip(44));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                menuView.setLayoutParams(params);
                ThemeUtil.setImageResource(mContext, menuView, R.drawable.ic_launcher);
                actionBar.setTitleView(menuView);
                actionBar.setOnLogoViewClickLisener(new HogeActionBar.LogoViewOnClickListener() {
                    @Override
                    public void onLogoViewClick(View view) {
                        Go2Util.goTo(mContext, "", mNavigateBean.getCenter().get(0).getButton_link(), "", null);
                    }
                });
            }
            if (mNavigateBean != null && mNavigateBean.getRight() != null) {
                // As on the left, only three right entries get menu ids (3021–3023), and their
                // clicks may trigger page sharing instead of navigation.
                for (int i = 0; i < mNavigateBean.getRight().size(); i++) {
                    if (i == 0) {
                        actionBar.addMenu(3021, getMenuImageView(i, mNavigateBean.getRight().get(i).getButton_icon()));
                    } else if (i == 1) {
                        actionBar.addMenu(3022, getMenuImageView(i, mNavigateBean.getRight().get(i).getButton_icon()));
                    } else if (i == 2) {
                        actionBar.addMenu(3023, getMenuImageView(i, mNavigateBean.getRight().get(i).getButton_icon()));
                    }
                }
            }
        }
        if (web_view != null && !TextUtils.isEmpty(web_view.getTitle())) {
            setHeaderText(web_view.getTitle());
        }
    }

    /**
     * Strips every ".png" (or else ".jpg") from the name and looks it up as a drawable resource.
     * For example, "nav_home.png" becomes "nav_home". An id of 0 means no match, and the image
     * view stays empty.
     */
    private ImageView getMenuImageView(int position, String menuImg) {
        int rid = 0;
        if (menuImg.contains(".png")) {
            menuImg = menuImg.replace(".png", "");
        } else if (menuImg.contains(".jpg")) {
            menuImg = menuImg.replace(".jpg", "");
        }
        rid = ReflectResourceUtil.getDrawableId(mContext, menuImg);
        ImageView menuView = new ImageView(mContext);
        menuView.setLayoutParams(new RelativeLayout.LayoutParams(Util.toDip(44), Util.toDip(44)));
        if (rid != 0) {
            ThemeUtil.setImageResource(mContext, menuView, rid);
        }
        return menuView;
    }

    private void showOutlinkMenu() {
        if (showOutlinkMenu) {
            actionBar.addMenu(SHOW_OUTLINK_MENU, R.drawable.outlink_menu_selector);
        }
    }

    /**
     * Back goes one step in web history, or reloads mUrl when webSpecialBack is set. With no
     * history, it leaves WebActivity, resets a tabbed root to its home url, or defers to the base
     * back handling.
     */
    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case HogeActionBar.ACTIONBAR_ICON://点击了返回键
            case GOBACK:
                if (web_view.canGoBack()) {
                    if (webSpecialBack) {
                        ishomePage = true;
                        updateButton();
                        // ishomePage makes onPageFinished clear the history for this reload, so
                        // the home page becomes the root again.
                        web_view.loadUrl(mUrl);
                    } else {
                        web_view.goBack();
                    }
                } else {
                    if (getActivity() instanceof WebActivity) {
                        goBack();
                    } else if (ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)) {
                        web_view.loadUrl(mUrl);
                        // History is cleared one second later, after the reload has started.
                        // Otherwise the earlier page would remain reachable by back.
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
            case CLEAR_VIEW:
                if (getActivity() instanceof WebActivity) {
                    goBack();
                } else if (ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)) {
                    while (webGoBack()) ;
                    web_view.loadUrl(mUrl);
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
                break;
            case 3011:
                Go2Util.goTo(mContext, "", mNavigateBean.getLeft().get(0).getButton_link(), "", null);
                break;
            case 3012:
                Go2Util.goTo(mContext, "", mNavigateBean.getLeft().get(1).getButton_link(), "", null);
                break;
            case 3013:
                Go2Util.goTo(mContext, "", mNavigateBean.getLeft().get(2).getButton_link(), "", null);
                break;
            case 3021:
                // A right button whose link is the literal "youZanShare" shares the current page;
                // any other link is opened through Go2Util.
                if (!goYouZanShare(mNavigateBean.getRight().get(0).getButton_link())) {
                    Go2Util.goTo(mContext, "", mNavigateBean.getRight().get(0).getButton_link(), "", null);
                }
                break;
            case 3022:
                if (!goYouZanShare(mNavigateBean.getRight().get(1).getButton_link())) {
                    Go2Util.goTo(mContext, "", mNavigateBean.getRight().get(1).getButton_link(), "", null);
                }
                break;
            case 3023:
                if (!goYouZanShare(mNavigateBean.getRight().get(2).getButton_link())) {
                    Go2Util.goTo(mContext, "", mNavigateBean.getRight().get(2).getButton_link(), "", null);
                }
                break;
            default:
                super.onMenuClick(mid, v);
                break;
        }
    }

    /**
     * Returns true only when link equals "youZanShare" exactly, after asking the web view to share
     * its page.
     */
    private boolean goYouZanShare(String link) {
        if (TextUtils.equals("youZanShare", link)) {
            web_view.sharePage();
            return true;
        }

        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // After a failed request, dataIsInView stays false, so each return to the screen retries
        // 500 ms later.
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
        // While the home url contains "koudaitong", the shop SDK user is logged out on every
        // resume.
        if (mUrl.contains("koudaitong")) {
            YouzanSDK.userLogout(mContext);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        web_view.onPause();
    }

    /**
     * Returns whether a step was taken, which lets callers loop until the history is exhausted.
     */
    public boolean webGoBack() {
        boolean b = web_view.canGoBack();
        if (b) {
            web_view.goBack();
        }
        return b;
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void loadData() {
        // Shows the loading layout and hides the failure layout before either branch below.
        mRequestLayout.setVisibility(View.VISIBLE);
        mLoadingFailureLayout.setVisibility(View.GONE);
        WebSettings webSettings = web_view.getSettings();
        webSettings.setUseWideViewPort(true);
        //js可用
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        //支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        // Pages are always fetched fresh rather than from the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webSettings.setDatabaseEnabled(true);//启用数据库
        //设置定位的数据库路径
        String dir = mContext.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
        //启用地理定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // 不存在url的前提下才请求，否则直接显示
        if (TextUtils.isEmpty(mUrl)) {
            // The configured webview url is requested with an empty "m_id=" parameter appended.
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,"webview/webview_url") + "&" + "m_id=";
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String t) {
                    // Responses that arrive after the activity is gone or finishing are dropped
                    // before any view is touched.
                    if(getActivity() == null || getActivity().isFinishing()){
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(t);
                        mUrl = JsonUtil.parseJsonBykey(object, "url");
                        currentUrl = mUrl;
                        showData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs whether or not parsing succeeded. A bad response leaves mUrl empty,
                        // so the failure layout shows and tapping it retries loadData.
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
                public void errorResponse(String error) {
                    if(getActivity() == null || getActivity().isFinishing()){
                        return;
                    }
                    // On a network error, dataIsInView stays false, so both the next onStart and a
                    // tap on the failure layout retry.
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

    /**
     * Once the web view has history, the text back label GOBACK is swapped for a close label. The
     * close label is removed when history empties. For example, the first link followed sets
     * btnChanged and adds CLEAR_VIEW; returning to the root removes it again.
     */
    private void updateImageState() {
        TextView v = Util.getNewTextView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(Util.dip2px(15), 0, Util.dip2px(15), 0);
        v.setTextSize(15);
        v.setLayoutParams(params);

        v.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map,
                "attrs/webNavTextcolor", "#999999"));

        v.setText(Util.getString(R.string.web_close));

        if (!btnChanged && web_view.canGoBack()) {
            btnChanged = true;
            actionBar.removeLeftView(GOBACK);
            actionBar.addLeftView(CLEAR_VIEW, v);
        } else if (!web_view.canGoBack()) {
            btnChanged = false;
            actionBar.removeLeftView(CLEAR_VIEW);
        }

        // Outside WebActivity, landing back on the home url clears every left view. Only
        // "app-master" rebuilds the bar afterwards.
        if (!(getActivity() instanceof WebActivity) && TextUtils.equals(currentUrl, mUrl)) {
            actionBar.removeAllLeftView();
            if ("app-master".equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "package_platform", ""))) {
                initActionBar();
            }
        }
    }

    private String outFirstNotEmpty(String s1, String s2) {
        if (!TextUtils.isEmpty(s1)) {
            return s1;
        }
        return s2;
    }

    /**
     * Touches on both edge strips are always consumed. A fling on the left strip runs goBack; a
     * fling on the right strip calls the activity's rightClick.
     */
    private void setListener() {
        final GestureDetector mygesture = new GestureDetector(mContext,
                new GestureDetector.OnGestureListener() {

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public void onShowPress(MotionEvent e) {
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                            float distanceX, float distanceY) {
                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        // Any fling direction and speed triggers goBack; the return value has no
                        // effect on that.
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
            public boolean onTouch(View arg0, MotionEvent arg1) {
                mygesture.onTouchEvent(arg1);
                return true;
            }
        });
        webview_gesture_right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // One detector is built on the first touch and reused, so it sees the whole
                // down-to-fling sequence. Touches are always consumed, so the strips never pass
                // them on to the page.
                if (mygesture2 == null) mygesture2 = new GestureDetector(mContext,
                        new GestureDetector.OnGestureListener() {

                            @Override
                            public boolean onSingleTapUp(MotionEvent e) {
                                return false;
                            }

                            @Override
                            public void onShowPress(MotionEvent e) {
                            }

                            @Override
                            public boolean onScroll(MotionEvent e1,
                                                    MotionEvent e2,
                                                    float distanceX,
                                                    float distanceY) {
                                return false;
                            }

                            @Override
                            public void onLongPress(MotionEvent e) {
                            }

                            @Override
                            public boolean onFling(MotionEvent e1,
                                                   MotionEvent e2,
                                                   float velocityX,
                                                   float velocityY) {
                                ((HomeEvent) getActivity()).rightClick();
                                return false;
                            }

                            @Override
                            public boolean onDown(MotionEvent e) {
                                return false;
                            }
                        });
                mygesture2.onTouchEvent(arg1);
                return true;
            }
        });
        // Tapping the failure layout reruns the whole loadData, request included.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

        // Set here rather than in getContentView, so URL routing and page callbacks apply only
        // after setListener runs.
        web_view.setWebViewClient(new OnWebViewClient());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the web view's file receiver; cancelled picks are not
        // passed on.
        if (resultCode == Activity.RESULT_OK) {
            web_view.receiveFile(requestCode, data);
        }
    }

    private void showData() {
        // The load is delayed 100 ms. An empty currentUrl makes the call do nothing.
        Util.getHandler(mContext).postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!TextUtils.isEmpty(currentUrl)) {
                    web_view.loadUrl(currentUrl);
                }
            }
        }, 100);
    }

    /**
     * The title is posted through handler and shown only when showWebTitle allows it.
     */
    public void setHeaderText(final String txt) {
        if (showWebTitle) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    actionBar.setTitleWithLength(txt);
                }
            });
        }
    }

    /**
     * Outside WebActivity with a home url, any history (unless a home reload is pending) shows the
     * plain back icon. Otherwise, the whole bar is rebuilt through initActionBar. Both paths
     * finish with updateImageState to place the close label.
     */
    public void updateButton() {
        if ((getActivity() instanceof WebActivity || TextUtils.isEmpty(mUrl))) {
            actionBar.removeMenu(1);
            showOutlinkMenu();
        } else {
            if ((web_view.canGoBack() && !ishomePage)) {
                actionBar.setBackView(R.drawable.nav_back_selector);
                btnChanged = false;
                actionBar.removeMenu(1);
                showOutlinkMenu();
            } else {
                actionBar.removeAllLeftView();
                actionBar.removeMenu(SHOW_OUTLINK_MENU);
                initActionBar();
            }
        }
        updateImageState();
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void right2Left() {

    }

    /**
     * When "attrs/isTabChangeGoBack" converts to true, each dynamic bundle fully resets the page.
     * It unwinds history, removes all cookies, clears the cache, reloads mUrl, and clears history
     * one second later.
     */
    @Override
    public void setDynamicBundle(Bundle bundle) {
        super.setDynamicBundle(bundle);
        Boolean isTabChangeGoBack = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isTabChangeGoBack", "0"));
        if (isTabChangeGoBack) {
            while (webGoBack()) ;
            // createInstance has to run before getInstance, so the sync call has an instance to
            // use.
            CookieSyncManager.createInstance(getActivity());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
            web_view.clearCache(true);
            web_view.loadUrl(mUrl);
            web_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    web_view.clearHistory();
                    updateButton();
                }
            }, 1000);
        }
    }

    /**
     * Routes non-web schemes to system activities or dialogs. It also tracks load state and
     * updates buttons, title, reports and ad statistics as pages finish or fail.
     */
    private class OnWebViewClient extends WebViewClient {

        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every special scheme below keeps override true, so the web view itself never
            // navigates to it.
            boolean override = true;
            if (url.startsWith("bytedance://")) {
                // swallowed: the page does not navigate
            } else if (url.startsWith("weixin://wap/pay?")) {
                // The payment url is handed to whatever activity handles VIEW for it; if none is
                // installed, the link is dropped.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("intent://")) {
                Intent intent;
                try {
                    intent = Intent.parseUri(url,
                            Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    getActivity().startActivityIfNeeded(intent, -1);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                final String tel = url.replace("tel:", "");
                MMAlert.showAlert(mContext, null, Util
                                .getString(R.string.web_confirm_dial) + tel + "?", Util
                                .getString(R.string.web_dial_tel), null, null,
                        new MMAlert.OnDialogClick() {
                            public void onOkListener(String content) {
                                final Intent phoneIntent = new Intent(
                                        "android.intent.action.DIAL", Uri
                                        .parse(url));
                                startActivity(phoneIntent);
                            }

                            @Override
                            public void onClickPreListener(EditText et) {

                            }

                            @Override
                            public void onCancelListener(EditText et) {

                            }
                        }, true);
            } else {
                // Navigations with no hit target (null or UNKNOWN_TYPE) return false and load in
                // place. Links carrying "_ddtarget=push" go to Go2Util; the rest use the default
                // decision.
                WebView.HitTestResult hit = web_view.getHitTestResult();
                if (hit == null) {
                    override = false;

                } else {

                    int hitType = hit.getType();
                    if (hitType == WebView.HitTestResult.UNKNOWN_TYPE) {
                        override = false;
                    } else {
                        if (url.contains("_ddtarget=push")) {
                            Go2Util.goTo(mContext, null, url, null, null);
                            override = true;
                        } else {
                            override = super.shouldOverrideUrlLoading(webView, url);
                        }
                    }
                }
            }

            return override;
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // currentUrl follows every load, redirects included. updateImageState and the
            // home-page check in onPageFinished depend on it.
            currentUrl = url;
            dataIsInView = false;

        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            dataIsInView = true;

            long time = 400;
            // The title is read 400 ms later to give the page time to set it. A page report is
            // sent with the title, or with an empty one.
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

            updateButton();

            // Completes the webSpecialBack reload by clearing the history once the reloaded page
            // finishes.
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
            }, 400);

            // Reports ad code "3" once, on the first finished page, when an ad bean was passed in.
            if (isFirstIn && adBean != null) {
                Util.customADStatistics(mContext, "3",
                        adBean.getAd_outlink(), adBean.getAd_id(),
                        adBean.getAd_title(),
                        null);
                isFirstIn = false;
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            updateButton();
            // An error before any page finishes reports ad code "4" instead, and isFirstIn blocks
            // any later "3".
            if (isFirstIn && adBean != null) {
                Util.customADStatistics(mContext, "4",
                        adBean.getAd_outlink(), adBean.getAd_id(),
                        adBean.getAd_title(),
                        null);
                isFirstIn = false;
            }
        }
    }


}
