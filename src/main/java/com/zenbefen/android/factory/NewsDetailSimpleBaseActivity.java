/*
 * Drives an article detail screen whose body is an HTML template shown in a bridge-enabled
 * WebView, with native video and audio players laid over it. onCreate reads intent and
 * configuration flags, runs the subclass initView, wires the JavaScript bridge and event bus, and
 * asks the presenter for detail data. The presenter answers through showSuccessPage, which caches
 * the response JSON and like counts in fields, and then through loadWebData, which either fills
 * and loads the template or pushes data into the live page. Page scripts call back through
 * NewsDetailJsInterface to report where videos, audio and images sit. addVideoView, addAudioView
 * and onScrollChanged share the x, y, ratioWidth and ratioHeight fields. The presenter only exists
 * after setView, so setView must run before getDetailData.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.animation.transfer.ActivityTransferUtil;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.callbacks.IBaiduSpeechListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.ILikeQuickCommentListener;
import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;
import com.zenbefen.android.factory.callbacks.INewsDetailJSCallback;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.presenter.NewsDetailH5MarkUtil;
import com.zenbefen.android.factory.presenter.NewsDetailPresenter;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.simpleutil.NewsDetailApiUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailBDReadUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailBridgeUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailSimpleUtil;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.AudioSharedPreference;
import com.zenbefen.android.factory.util.BrightnessPopWindow;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.NewsRequestUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.X5FontPopWindow;
import com.zenbefen.android.factory.util.X5FontPopWindowStyle2;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.WebViewUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.INewsDetailView;
import com.zenbefen.android.factory.views.NewAudioViewLayout;
import com.zenbefen.android.factory.views.NewAudioViewStyle1Layout;
import com.zenbefen.android.factory.views.NewAudioViewStyle2Layout;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.factory.views.ObservableX5WebView;
import com.zenbefen.android.factory.views.jswebview.HogeBridgeWebViewClient;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class NewsDetailSimpleBaseActivity extends BaseSimpleActivity implements INewsDetailView, ObservableX5WebView.OnScrollChangedListener {
    private static final String TAG = "NewsDetailSimpleBaseActivity";
    /**
     * Menu id for the share/more button added by addShareMenu; onMenuClick sends it to
     * onRightMenuAction.
     */
    protected static final int MENU_RIGHT = 11;
    /**
     * Holds HTML text, not an address: getHtmlUrl fills it from the template, loadWebData replaces
     * its placeholders, and the result is passed to loadDataWithBaseURL as page data.
     */
    protected String htmlUrl;
    /**
     * Asset directory used both as the value for the {appDIYSystem} placeholder and as the base
     * URL, so relative paths in the template resolve under the bundled template assets.
     */
    protected String LOCAL_PATH = "file:///android_asset/newstemplate";
    /**
     * Matches placeholders such as {##content##}, with group 1 holding the name ("content"); names
     * may only contain word characters, slashes and dots, and the reluctant quantifier stops each
     * match at the first closing ##}.
     */
    protected Pattern pattern = Pattern.compile("\\{##([\\w/.]+?)##\\}");
    protected SimpleBridgeWebView mWebView;
    private NewsDetailJsInterface jsInterface;
    private View mContentView;
    protected NewsDetailBean bean;
    /**
     * Article id, taken from the bundle key "id" or else the intent extra; it is appended to the
     * detail URL and keys favorites, credits, audio position and share actions.
     */
    protected String id_2;//小id
    protected NewsDetailPresenter mNewsDetailPresenter;
    /**
     * Combined height in pixels of the navigation bar (only when shown) and the status bar;
     * landscape video width subtracts it from Variable.HEIGHT.
     */
    private int navbarHeight = 0;
    private ArrayList items;//列表数据
    protected VideoPlayerBase mVideoViewLayout;
    /**
     * Main-thread handler for the delayed UI tasks (audio restore, seekbar, scroll reset);
     * onDestroy clears all its callbacks.
     */
    protected Handler handler = new Handler();
    /**
     * Container for the floating audio bar; onScrollChanged does nothing while it is null.
     */
    protected AbsoluteLayout audioContainer;
    /**
     * Delay in milliseconds before addAudioView shows the seekbar: 3000 after a tap from the page,
     * 300 when playback state is restored after page load.
     */
    private long seekbar_show = 0;//seekbar出现时间

    /**
     * Created lazily by initAudioView and released (receiver unregistered, set to null) when the
     * activity finishes or is destroyed.
     */
    private NewAudioViewLayout mAudioViewLayout;
    /**
     * Gate for audioRefreshRunnable: set true five seconds after an audio view is added, cleared
     * by refreshAudio once the audio service reports it is not playing.
     */
    private boolean isRefresh = true;
    /**
     * When non-empty, the page-finished task re-adds the audio view at this "x,y,w,h" position.
     */
    private String postion = null;
    private String audio_state;//audio的状态
    private int audio_progess;//audio的进度
    private String audio_url;//audio url
    private String audio_title;
    private String audio_duration;
    protected AudioSharedPreference audioSharedPreference = null;
    private String currentSupportNum = "0";//当前显示的点赞数，用来在点赞成功后+1操作
    protected List<String> allShowImgList = new ArrayList<>();
    private boolean isGoCommentList = false;//发表评论之前是否点击评论列表（如果点击了评论列表并发表了评论则不计TRS统计）
    protected NewsDetailSimpleUtil mNewsDetailSimpleUtil;
    /**
     * Image URL to true once loadimgSuccess has reported it; created in setView, and
     * openImageUrl/openImageUrls use it to choose between opening the viewer and reloading the
     * image.
     */
    private Map<String, Boolean> isSuccessLoadImageMap;
    protected ItemBaseBean itemBaseBean;
    protected String platformType;
    private String sign_draft;//草稿箱相关

    protected NewsDetailBridgeUtil mBridgeUtil;//如果有关于jsbrige的逻辑参考NewsDetailBridgeUtil,如有新的业务则写到此utils里面
    protected boolean isOnlyReadContent;//是否只取正文，不取广告了，默认false
    /**
     * 静默阅读逻辑
     */
    protected NewsDetailBDReadUtil mNewsDetailDBReadUtil;
    /**
     * Speech reading is enabled only when this is non-zero; initReadNewsService, addSpeechMenu and
     * the event fallback all test it before touching mNewsDetailDBReadUtil.
     */
    protected int readNewsStyle;
    public ImageView img;
    private static final int MENU_READ = 51;

    /**
     * Module sign from the bundle; initModuleData uses it to pick that module's API map, and it is
     * forwarded to comment screens and the bridge.
     */
    private String moduleSignForApi;
    /**
     * Audio bar layout choice: 1 selects the style-2 layout, any other value the style-1 layout.
     */
    protected int newsAudioStyle;

    /*************自动纠错处理数据返回 start**************/
    /********************************************/
    protected String responseData, statiticsPreAction;//自动纠错处理数据返回,数据
    /**
     * When true, loadWebData overwrites the "content" field inside responseData with the content
     * string before injecting it.
     */
    protected boolean solveNewsErrorCode;
    /*************自动纠错处理数据返回 end**************/
    /********************************************/

    /*************关于webview的javascript监听 start**************/
    /********************************************/
    protected INewsDetailCallBack newsDetailCallBack = new INewsDetailCallBack() {

        // Keeps the chosen size in fontSize so later pop-ups open on it, then applies it to the
        // page.
        @Override
        public void setFontSize(int fontsize) {
            fontSize = fontsize;
            mNewsDetailSimpleUtil.setAdjustFontSize(mWebView, fontsize);
        }

        @Override
        public void setFavor(boolean isFavor) {
            onFavorAction(isFavor);
        }

        // The hasSupport argument is not read; onSupportActionHandle itself checks the local
        // praise record and does nothing if already praised.
        @Override
        public void setSupport(boolean hasSupport) {
            onSupportActionHandle();
        }

        // Forwards to setChangeNightMode, which returns early when the mode is unchanged.
        @Override
        public void changeStyle(boolean isNight, boolean changeWeb) {
            setChangeNightMode(isNight, changeWeb);
        }
    };
    /*************关于webview的javascript监听 end**************/
    /********************************************/

    protected int fontSize;
    private String showZan; //是否显示原生点赞部分，详情顶部。
    private String daftDigg;//评论列表点赞按钮显示
    private String daftKeywordsSearch;//关键词高亮
    /**
     * API map of the module named by moduleSignForApi; when null, getDetailData falls back to the
     * global API map.
     */
    protected Map<String, String> detail_api_data;
    /**
     * Set by showSuccessPage; in loadWebData, true means update the already loaded page by script
     * instead of rebuilding the template.
     */
    protected boolean isNet;

    /**
     * Both chosen in getBundleData from ofVod: video detail values or news detail values.
     */
    private String moduleId, hgOutlink;

    /**
     * Read by getBundleData during onCreate, so its value must be in place before that call.
     */
    protected boolean ofVod;
    protected boolean isNightStyle;
    /**
     * Whether the local praise record marks this article as liked; refreshed from the database in
     * setDefaultLikeCount and at the end of setLikeQuickComment.
     */
    protected boolean praiseStatus;
    /**
     * When true, the share menu is added only if the article allows comments, and the page is told
     * to show or hide its share area after loading.
     */
    protected boolean shareFollowIsComment;
    protected boolean newsDetailStyle11HaveFloatWindow;
    /**
     * Set when a share flow starts or a share_jifen event arrives; the next onResume grants share
     * credit once and clears it.
     */
    private boolean goShare;
    private BrightnessPopWindow BrightPop;
    /**
     * x, y, ratioWidth and ratioHeight hold the pixel rectangle of the last overlay placed on the
     * web view, shared by the video and audio code and reused by updatePortraitVideo and
     * onScrollChanged.
     */
    private int x;
    private int y;
    private int ratioWidth;
    private int ratioHeight;
    /**
     * Web view scroll offset saved before full-screen video and restored by updatePortraitVideo.
     */
    private int mCurrentPoint;
    //控制effect滑动底部效果
    private float offset = 00;
    /**
     * Scrolls the web view by offset pixels but refuses to scroll past either end: at the top only
     * a positive offset moves, and at the bottom only a negative one.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int t = mWebView.getScrollY();
            float scale = mWebView.getContentHeight();
            float webViewContent = mWebView.getHeight() + t;

            // At scrollY 0 an offset of -5 is ignored and +5 scrolls down 5 pixels.
            if (t <= 0) {//top
                if (offset > 0) {
                    mWebView.scrollBy(0, (int) offset);
                }
            } else {
                // Counts as the bottom when content height and scrollY plus view height differ by
                // less than one pixel.
                if (Math.abs(scale - webViewContent) < 1) {//bottom
                    if (offset < 0) {
                        mWebView.scrollBy(0, (int) offset);
                    }
                } else {
                    mWebView.scrollBy(0, (int) offset);
                }
            }
        }
    };

    /*************抽象方法 start**************/
    /********************************************/
    protected abstract int getResId();

    /**
     * Template key that getHtmlUrl turns into the HTML text stored in htmlUrl.
     */
    protected abstract String getTemplate();

    /**
     * Called from onCreate after bundle and configuration are read; onCreate then uses mWebView
     * and detailBottomView, and getDetailData needs the presenter that only setView creates.
     */
    protected abstract void initView();

    /*************抽象方法 end**************/
    /********************************************/

    protected NewsDetailBottomBaseView detailBottomView;


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Inflated without a parent; setContentView with true is the base class's own overload.
        mContentView = mLayoutInflater.inflate(getResId(), null);
        setContentView(mContentView, true);
        // Background comes from the module's list background, then the global background, then
        // white.
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#ffffff"));
        mNewsDetailSimpleUtil = new NewsDetailSimpleUtil(mActivity, sign);
        // Restores the last chosen article font size before the template is built, so getFontSize
        // maps the right class.
        fontSize = mNewsDetailSimpleUtil.getTextSize(mSharedPreferenceService, null);//获取上次设置的文章字体大小
        getBundleData();
        initModuleData();
        initView();
        initWebviewUserAgent(mWebView == null ? new WebView(mContext) : mWebView);
        //获取默认userAgent
        Variable.webviewDefaultAgent = new WebView(mContext).getSettings().getUserAgentString();
        //初始化js相关方法
        mBridgeUtil = new NewsDetailBridgeUtil(this, mWebView, sign, fdb, platformType);
        mBridgeUtil.setDetailApi(detail_api_data);
        mBridgeUtil.registerHandler();
        // Must follow the bridge creation, since it installs the speech listener on mBridgeUtil.
        initReadNewsService();
        //喜欢快捷评语回调
        mBridgeUtil.setQuickCommentListener(new ILikeQuickCommentListener() {
            @Override
            public void onLike() {
                setLikeQuickComment(true);
                NewsDetailSimpleUtil.sendStatisticsEventToYichun(bean, "sw_like", "");
            }
        });
        //设置分享回调接口
        mBridgeUtil.setiShareCallBack(new NewsDetailSimpleUtil.IShareCallBack() {
            @Override
            public void next() {
                goShare = true;
            }
        });
        //添加右侧菜单
        addRightMenu();
        // Registration makes onEventMainThread receive bus events; onDestroy unregisters.
        EventUtil.getInstance().register(this);
        htmlUrl = mNewsDetailSimpleUtil.getHtmlUrl(getTemplate());

        mNewsDetailSimpleUtil.setParams(hgOutlink, moduleId, statiticsPreAction);
        mNewsDetailSimpleUtil.setItemBaseBean(itemBaseBean);

        // Example: a 96 px navigation bar plus a 72 px status bar gives navbarHeight 168.
        if (ScreenUtil.isNavigationBarShow(mActivity)) {
            navbarHeight = ScreenUtil.getNavigationBarHeight(mContext);
        }
        navbarHeight += ScreenUtil.getStatusBarHeight(mActivity);

        // This local bean shadows the field; a stored value "1" under "myStyleUrl" is written by
        // the night-mode event and turns on night styling here.
        DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, "myStyleUrl");
        if (bean != null && bean.getData().equals("1")) {
            //设置本地夜间模式
            isNightStyle = true;
            detailBottomView.changeStyle(isNightStyle);
            actionBar.setBackgroundResource(R.drawable.night_bg_color);
            actionBar.setTitleColor(0xff999999);
            mRequestLayout.setBackgroundResource(R.drawable.night_bg_color);
            mLoadingFailureLayout.setBackgroundResource(R.drawable.night_bg_color);
            ((ViewGroup) mWebView.getParent()).setBackgroundColor(0xff333333);
        }
        // Runs last so that views, bridge and flags exist when the presenter's callbacks arrive.
        getDetailData();
    }

    /**
     * Does nothing when readNewsStyle is 0; otherwise binds the reading service and lets the page
     * start, pause and resume reading of the loaded bean.
     */
    protected void initReadNewsService() {
        if (readNewsStyle != 0) {
            mNewsDetailDBReadUtil = new NewsDetailBDReadUtil(mContext);
            mNewsDetailDBReadUtil.initReadNewsService(sign, readNewsStyle);
            mBridgeUtil.setSpeechListener(new IBaiduSpeechListener() {
                @Override
                public void start() {
                    mNewsDetailDBReadUtil.setReadContentWithoutFloat(bean);
                }

                @Override
                public void pause() {
                    mNewsDetailDBReadUtil.pause();
                }

                @Override
                public void resume() {
                    mNewsDetailDBReadUtil.resume();
                }
            });
        }
    }

    /**
     * With a bundle, id, list, platform type, draft sign, API module sign, statistics action and
     * item bean come from it, and the draft sign is saved to preferences; without one, only the id
     * comes from the intent and the draft sign is read back from preferences.
     */
    protected void getBundleData() {
        if (bundle != null) {
            id_2 = bundle.getString("id");
            items = bundle.getParcelableArrayList("list");
            platformType = bundle.getString("platformType");
            sign_draft = bundle.getString("sign_of_draft");
            mSharedPreferenceService.put("sign_draft", sign_draft);
            moduleSignForApi = bundle.getString("moduleSignForApi");
            statiticsPreAction = bundle.getString("Statitics_Action_Name");
            itemBaseBean = (ItemBaseBean) bundle.getSerializable("itemBaseBean");
        } else {
            id_2 = getIntent().getStringExtra("id");
            sign_draft = mSharedPreferenceService.get("sign_draft", "");
        }
        if (ofVod) {
            hgOutlink = "vod/VideoDetail";
            moduleId = "video";
        } else {
            hgOutlink = "news/NewsDetail";
            moduleId = "news";
        }
    }

    /**
     * detail_api_data keeps its prior value when moduleSignForApi is empty, and becomes null when
     * the module has no data.
     */
    protected void initModuleData() {
        if (!TextUtils.isEmpty(moduleSignForApi)) {
            Map<String, String> module_data = ConfigureUtils.getModuleData(moduleSignForApi);
            if (module_data != null) {
                detail_api_data = ConfigureUtils.toMap(module_data.get("api"));
            } else {
                detail_api_data = null;
            }
        }

        daftKeywordsSearch = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftKeywordsSearch", "");
        showZan = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/draftPraise", "0");
        daftDigg = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftDigg", "0");
        //readNewsStyle 强制为0，即关闭语音播放功能
        readNewsStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "2"));
        readNewsStyle = 0;
        // Only the exact string "1" enables this flag.
        shareFollowIsComment = TextUtils.equals("1", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/shareFollowIsComment", "0"));
        newsAudioStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/newsAudioStyle", "0"));
        solveNewsErrorCode = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/SolveNewsErrorCode", "0"));
        isOnlyReadContent = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isOnlyReadContent", "0"));
        newsDetailStyle11HaveFloatWindow = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/newsDetailStyle11HaveFloatWindow", "0"));
    }

    /**
     * Reads isNightStyle, so callers must update that field first.
     */
    @Override
    protected void initActionBarColor() {
        if (isNightStyle) {
            actionBar.setBackgroundResource(R.drawable.night_bg_color);
            actionBar.setTitleColor(0xff999999);
        } else {
            super.initActionBarColor();
        }
    }

    /**
     * By default the share menu appears unless shareFollowIsComment defers it to showSuccessPage;
     * subclasses can replace this.
     */
    protected void addRightMenu() {
        addShareMenu(false);
    }

    //添加阅读按钮
    protected void addSpeechMenu() {
        // Only when reading is enabled; the icon is 44 dp high and its initial state is set per
        // article id.
        if (readNewsStyle != 0) {
            img = new ImageView(mContext);
            img.setPadding(0, Util.toDip(10), Util.toDip(0), Util.toDip(10));
            mNewsDetailDBReadUtil.setReadFlag(img, id_2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, Util.toDip(44));
            img.setLayoutParams(lp);
            actionBar.addMenu(MENU_READ, img, false);
        }
    }

    //更多按钮
    protected ImageView moreImg;

    /**
     * realAdd forces the button; otherwise it is added only when shareFollowIsComment is off. The
     * image is centered in a 45 dp wide container with a 10 dp right margin.
     */
    protected void addShareMenu(boolean realAdd) {
        if (realAdd || !shareFollowIsComment) {
            moreImg = new ImageView(mContext);
            ThemeUtil.setImageResource(mContext, moreImg, R.drawable.content_6_more_2x);
            FrameLayout imgContainer = new FrameLayout(mContext);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            imgContainer.addView(moreImg, params);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    Util.toDip(45), LinearLayout.LayoutParams.MATCH_PARENT);
            lp.rightMargin = Util.toDip(10);
            imgContainer.setLayoutParams(lp);
            actionBar.addMenu(MENU_RIGHT, imgContainer, false);
        }
    }

    /**
     * Read and share ids are handled here; any other id goes to the base class.
     */
    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case MENU_READ:
                mNewsDetailDBReadUtil.setReadContent(img, bean, id_2, getSupportFragmentManager());
                break;
            case MENU_RIGHT:
                onRightMenuAction();
                break;
            default:
                super.onMenuClick(mid, v);
                break;
        }
    }

    /**
     * Ignored until detail data has arrived; sends a statistics report, then opens the share panel
     * with all options from getShareBundle.
     */
    protected void onRightMenuAction() {
        if (bean == null) {
            return;
        }
        String pageName;
        //统计代码
        pageName = TextUtils.equals(bean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页";
        HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams(pageName, "点击更多标识", "", "C01"));
        HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(mContext, "300027", mNewsDetailSimpleUtil.getCloudStatiticsBean(bean), String.valueOf(StatsEventType.share)));
        mNewsDetailSimpleUtil.goShareActivity(sign, bean, id_2, false, getShareBundle());
    }

    /**
     * Must be called by a subclass (for example from initView) before getDetailData, because it
     * creates the presenter and the image-load map.
     */
    protected void setView() {
        jsInterface = new NewsDetailJsInterface();
        // Background color 0 plus alpha 0 makes the web view transparent so the parent's color
        // shows.
        mWebView.setBackgroundColor(0); // 设置背景色
        mWebView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // JavaScript is on for the template, while file URLs may not read other files or other
        // origins.
        webSettings.setSavePassword(false);
        //禁止通过file URL跨域读取文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // Page scripts reach NewsDetailJsInterface as window.news.
        mWebView.addJavascriptInterface(jsInterface, "news");
        /**页面滚动监听**/
        try {
            if (mWebView instanceof ObservableX5WebView) {
                ((ObservableX5WebView) mWebView).setOnScrollChangedListener(this);
            }
        } catch (Exception e) {
        } catch (Error e) {
        }
        //添加自定义的WebViewClient
        mNewsDetailPresenter = new NewsDetailPresenter(this, this);
        isSuccessLoadImageMap = new HashMap();
        // shouldOverrideUrlLoading returns true for every URL whatever defaultResult says; outside
        // links are opened through goToLink instead.
        mWebView.setBridgeWebViewClient(new HogeBridgeWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url, boolean defaultResult) {
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // On load: show content, start image loading, reapply font size and night mode,
                // report a click, tell the page about sharing, run the subclass hook, then make
                // the web view visible.
                showContentView(true, mWebView);
                mNewsDetailPresenter.startLoadImg();
                //获取并设置当前字体大小
                fontSize = mNewsDetailSimpleUtil.getTextSize(mSharedPreferenceService, newsDetailCallBack);
                mNewsDetailSimpleUtil.onStatiticsAction(bean, String.valueOf(StatsEventType.click));
                if (isNightStyle) {
                    mNewsDetailSimpleUtil.setNightStyle(mWebView, isNightStyle);
                    mNewsDetailSimpleUtil.setNightMode(isNightStyle);
                }
                // Uses bean, so this assumes showSuccessPage ran before the page finished loading.
                if (shareFollowIsComment) {
                    mWebView.loadUrl("javascript:setShareVisibility(" + bean.getIsComment() + ")");
                }
                onPageFinish();
                mWebView.setVisibility(View.VISIBLE);
                // Only when an audio view already exists: after 500 ms, "playing" or "play"
                // re-adds it with the saved progress, "pause" re-adds it paused, and any other
                // state does nothing.
                if (mAudioViewLayout != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(postion)) {
                                seekbar_show = 300;
                                audio_state = audioSharedPreference.getString(NewAudioViewLayout.AUDIO_STATE, "");
                                if (TextUtils.equals(audio_state, "playing") || TextUtils.equals(audio_state, "play")) {
                                    audio_progess = audioSharedPreference.getInt(NewAudioViewLayout.AUDIO_PROGRESS, 0);
                                    addAudioView(postion);
                                    mAudioViewLayout.setState("playing");
                                } else if (TextUtils.equals(audio_state, "pause")) {
                                    addAudioView(postion);
                                    mAudioViewLayout.setState("pause");
                                }
                            }
                        }
                    }, 500);
                }
            }
        });
        /**
         * 常用底部布局
         */
        detailBottomView.setModuleData(module_data);
        detailBottomView.setCallBackListener(new MixBottomLayoutListener() {

            @Override
            public void onShareAction() {
                mNewsDetailSimpleUtil.goShareActivity(sign, bean, id_2, false, getBottomShareBundle());
            }

            public void onCommentAction() {
                mNewsDetailSimpleUtil.goCommentActivity(sign, bean, id_2, moduleSignForApi, true);
                onCommentClick();
            }

            @Override
            public void onDownloadPicAction() {

            }

            @Override
            public void goCommentList() {
                mNewsDetailSimpleUtil.goCommentActivity(sign, bean, id_2, moduleSignForApi, false);
                onCommentListClick();
            }

            @Override
            public void onFaverAction() {
                mNewsDetailSimpleUtil.onStoreAction(fdb, bean, id_2, newsDetailCallBack);
            }

            @Override
            public void onDanmuAction(boolean ischecked) {

            }

            @Override
            public void onSupportAction() {
                // draftPraiseNeedLogin defaults to "1", so without a user token the user is sent
                // to login and the like is not recorded.
                String needLogin = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/draftPraiseNeedLogin", "1");
                if (ConvertUtils.toBoolean(needLogin) && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, getClass().getName(), null);
                    return;
                }
                onSupportActionHandle();
            }

            @Override
            public void onBackAction() {
                goBack();
            }

            @Override
            public void onLikeQuickCommentAction() {
                String needLogin = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/draftPraiseNeedLogin", "1");
                if (ConvertUtils.toBoolean(needLogin) && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, getClass().getName(), null);
                    return;
                }
                setLikeQuickComment(false);
            }
        });
    }

    /**
     * When not yet liked, posts the quick comment if logged in and text exists, praises through
     * the util for the native button, and tells the subclass; the page's own like button already
     * handled the praise itself.
     */
    private void setLikeQuickComment(boolean isFromJSLikeButton) {
        final String context = mNewsDetailSimpleUtil.getQuickCommentContext();

        if (!praiseStatus) {//未点赞
            if (!Util.isEmpty(Variable.SETTING_USER_TOKEN) && !TextUtils.isEmpty(context)) {
                mNewsDetailSimpleUtil.goQuickComment(bean, id_2, context, platformType);
            }
            if (!isFromJSLikeButton) {
                mNewsDetailSimpleUtil.goPraise(bean);
                mWebView.loadUrl("javascript:newsZanStatus()");
            }
            onSupport(true, false, "");
        }
        // The subclass receives the praise state from before this call; the next line reloads it
        // from the database.
        onLikeQuickCommentActn(context, praiseStatus);
        praiseStatus = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
    }

    /**
     * 子类回调
     *
     * @param commentContext
     * @param isPraise
     */
    protected void onLikeQuickCommentActn(String commentContext, boolean isPraise) {
    }

    /**
     * 点赞点击事件
     */
    private void onSupportActionHandle() {
        String localNum = null;
        // Runs only when the local database has no praise for this id and module.
        boolean prais_state = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
        if (!prais_state) {
            // Example: local count "12" and currentSupportNum "10" give 12, so the stored and
            // shown count becomes "13"; with no local count, "10" becomes "11".
            DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
            if (praiseBean != null) {
                localNum = praiseBean.getPraiseNum();
            }
            CloudStatisticsShareBean statisticsShareBean = new NewsDetailSimpleUtil(this, sign).getCloudStatiticsBean(bean);
            if (statisticsShareBean != null) {
                int MaxNum;
                if (!TextUtils.isEmpty(localNum)) {
                    int localInt = ConvertUtils.toInt(localNum);
                    int netInt = ConvertUtils.toInt(currentSupportNum);
                    MaxNum = Math.max(localInt, netInt);
                } else {
                    MaxNum = ConvertUtils.toInt(currentSupportNum);
                }
                currentSupportNum = ConvertUtils.toString(MaxNum + 1);
                statisticsShareBean.setPraise_num(currentSupportNum);//已点赞的点赞数要 + 1显示
                CommomLocalPraiseUtil.onPraiseAction(mContext, fdb, statisticsShareBean);
                onSupport(true, false, currentSupportNum + "");
            }
            //积分
            CCMemberCreditUtil.creditOprationWithParam("praise", id_2, null);
        }
    }

    protected void onCommentClick() {
        if (bean == null) {
            return;
        }
        // Clearing the flag means a comment posted after this tap is counted by the
        // comment_action_comment event.
        isGoCommentList = false;
        String pageName;
        pageName = TextUtils.equals(bean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页";
        HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams(pageName, "点击评论框", "", ""));
        HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(mContext, "300028", mNewsDetailSimpleUtil.getCloudStatiticsBean(bean), String.valueOf(StatsEventType.comment)));
    }

    protected void onCommentListClick() {
        // Set before the null check so that a later posted comment is not counted even while the
        // detail is missing.
        isGoCommentList = true;
        if (bean == null) {
            return;
        }
        String pageName;
        pageName = TextUtils.equals(bean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页";
        HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams(pageName, "点击评论标识", "", ""));
        HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(mContext, "300013", mNewsDetailSimpleUtil.getCloudStatiticsBean(bean), String.valueOf(StatsEventType.comment)));

    }

    protected void onFavorAction(boolean isFavor) {
        //收藏点击监听
    }


    /**
     * isClick is true for user likes, isInitNum true for the initial count from
     * setDefaultLikeCount; num may be empty on the quick-comment path.
     */
    protected void onSupport(Boolean isClick, Boolean isInitNum, String num) {
        //支持按钮监听
    }


    //分享面板显示的功能项
    protected Bundle getShareBundle() {
        // Every option of the share panel is turned on; the bottom-bar variant below returns null
        // for subclasses to override.
        Bundle bundle = new Bundle();
        bundle.putBoolean("showCopyLink", true);
        bundle.putBoolean("showCollection", true);
        bundle.putBoolean("showBrightness", true);
        bundle.putBoolean("showNightMode", true);
        bundle.putBoolean("showFont", true);
        bundle.putBoolean("showNewReport", true);
        bundle.putBoolean("showFuncMenu", true);
        return bundle;
    }

    protected Bundle getBottomShareBundle() {
        return null;
    }

    /**
     * 设置夜间模式
     *
     * @param changeWeb
     */
    protected void setChangeNightMode(boolean isNightStyle, boolean changeWeb) {
        // Returns early when the mode is unchanged; changeWeb false updates only native views and
        // leaves page styling alone.
        if (this.isNightStyle == isNightStyle) {
            return;
        }

        this.isNightStyle = isNightStyle;
        if (changeWeb) {
            mNewsDetailSimpleUtil.setNightStyle(mWebView, isNightStyle);
        }

        //设置夜间模式接口调用
        mNewsDetailSimpleUtil.setNightMode(isNightStyle);
        detailBottomView.changeStyle(isNightStyle);

        // Runs after the field update because initActionBarColor reads isNightStyle.
        initActionBarColor();
        if (isNightStyle) {
            mRequestLayout.setBackgroundResource(R.drawable.night_bg_color);
            mLoadingFailureLayout.setBackgroundResource(R.drawable.night_bg_color);
            ((ViewGroup) mWebView.getParent()).setBackgroundColor(0xff999999);
        } else {
            mRequestLayout.setBackgroundColor(0xfff9f9f9);
            mLoadingFailureLayout.setBackgroundColor(0xfff9f9f9);
            ((ViewGroup) mWebView.getParent()).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    protected void getDetailData() {
        // Priority: module API map, then the "plus" platform URL, then the default. Example: a
        // base URL ending in "?a=1" with id "42" yields "...?a=1&id=42".
        String url;
        if (detail_api_data != null) {
            url = ConfigureUtils.getUrl(detail_api_data, "detail_url") + "&id=" + id_2;
        } else if ("plus".equals(platformType)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url_plus") + "&id=" + id_2;
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=" + id_2;
        }
        mNewsDetailPresenter.getDetailData(url);
    }


    /**
     * 在webview数据加载后或onresume的时候检查评论，获取评论数和评论支持数
     */
    protected void checkComment() {
        // Skipped until bean is set; the count arrives back through setCommentCount.
        if (bean != null) {
            String url = NewsDetailApiUtil.getCommentCountUrl(detail_api_data, platformType);
            mNewsDetailPresenter.getCommentCount(url, bean, id_2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page timing that onPause ends.
        String pageName = "稿件详情页";
        HGLNewsReport.onPageStart(pageName);
        checkComment();
        String collectId;
        // Favorites are keyed by the item's info id when present, else by the article id.
        if (itemBaseBean != null && !TextUtils.isEmpty(itemBaseBean.getInfoId())) {
            collectId = itemBaseBean.getInfoId();
        } else {
            collectId = id_2;
        }
        mNewsDetailSimpleUtil.checkFavorite(collectId, fdb, newsDetailCallBack);
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onResume();
        }
        if (mBridgeUtil != null && mBridgeUtil.getWebViewLifeCycle() != null) {
            mBridgeUtil.getWebViewLifeCycle().onResume();
        }
        // Grants share credit once per share flow when the user returns.
        if (goShare) {
            CCMemberCreditUtil.creditOprationWithParam("share", id_2, null);
            goShare = false;
        }
    }

    @Override
    public void showSuccessPage(JSONObject jb, NewsDetailBean bean, boolean isNet) {
        try {
            this.isNet = isNet;
            if (!"1".equals(daftKeywordsSearch)) {
                jb.put("keywords", "");
            }
            String local_num;
            String praise_num = jb.optString("praise_num");
            int num1 = ConvertUtils.toInt(praise_num);
            DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
            if (praiseBean != null) {
                local_num = praiseBean.getPraiseNum();
                int num2 = ConvertUtils.toInt(local_num);
                num1 = Math.max(num1, num2);
            }
            jb.put("praise_num", num1);
            bean.setPraiseCount(String.valueOf(num1));
            responseData = jb.toString();
        } catch (Exception e) {

        }
        // Nothing else happens for a null bean, so bottom bar, menu and bridge stay in their
        // earlier state.
        if (bean != null) {
            this.bean = bean;
            checkComment();
            // isComment "0" hides the like and comment-digg features in the page and leaves the
            // bottom bar in its prior visibility.
            if (!TextUtils.equals("0", bean.getIsComment())) {
                Util.setVisibility(detailBottomView, View.VISIBLE);
                addShareMenu(true);
            } else {
                showZan = "0";
                daftDigg = "0";
                addShareMenu(false);
            }
            // Sent after showZan and daftDigg may have been reset above, so the page sees the
            // final flags.
            mBridgeUtil.setCommomParams(bean, id_2, showZan, daftDigg, moduleSignForApi);
            NewsRequestUtil.onClickAction(bean, new ICommonRequestListenter() {
                @Override
                public void next(String data) {
                    // The request's result text is inserted into the script as is, so it must
                    // already be a valid script value.
                    mWebView.loadUrl("javascript:setClickNum(" + data + ")");
                }
            });
            setActionTitle(bean);
            mNewsDetailSimpleUtil.recordEvent(bean.getContent_id(), true);
            mNewsDetailSimpleUtil.getQuickCommentList(bean);
            setDefaultLikeCount();
        }
    }

    /**
     * Sets praiseStatus and currentSupportNum as the larger of local and server counts; the
     * finally block always tells onSupport the count, even after an error, before the page
     * refreshes its like state.
     */
    protected void setDefaultLikeCount() {
        if (bean != null) {
            praiseStatus = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
            try {
                String praise_num = bean.getPraiseCount();
                String local_num = null;
                DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
                if (praiseBean != null && !TextUtils.isEmpty(praiseBean.getPraiseNum())) {
                    local_num = praiseBean.getPraiseNum();
                }
                if (!TextUtils.isEmpty(local_num)) {
                    int num1 = ConvertUtils.toInt(local_num);
                    int num2 = ConvertUtils.toInt(praise_num);
                    praise_num = ConvertUtils.toString(Math.max(num1, num2));
                }
                // A missing count is shown as "0".
                if (TextUtils.isEmpty(praise_num)) {
                    currentSupportNum = "0";
                } else {
                    currentSupportNum = String.valueOf(praise_num);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                onSupport(false, true, currentSupportNum + "");
            }
            mWebView.loadUrl("javascript:newsZanStatus()");
        }
    }

    protected void setActionTitle(NewsDetailBean bean) {
        // An empty column name leaves the current title unchanged.
        if (!TextUtils.isEmpty(bean.getColumn_name())) {
            actionBar.setTitle(bean.getColumn_name());
        }
    }

    @Override
    public void showFailurePage() {
        showLoadingFailureContainer(false, mWebView);
    }

    @Override
    public void setCommentCount(int comentNum) {
        // A count of zero leaves the bottom bar's count as it was.
        if (comentNum != 0) {
            detailBottomView.setCommentNum("" + comentNum);
        }
    }

    @Override
    public void loadWebData(final String content) {
        try {
            // When isNet is true, the loaded page gets the detail JSON and the quoted content by
            // script, and images load again; otherwise the whole template is filled and loaded.
            if (isNet) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String data = "{" + "\"detail\":" + responseData + "}";
                        mWebView.loadUrl("javascript:updateNewsdetail(" + data + ")");
                        // JSONObject.quote turns the content into an escaped JavaScript string
                        // literal.
                        mWebView.loadUrl("javascript:updateContent(" + JSONObject.quote(content) + ")");
                        mNewsDetailPresenter.startLoadImg();
                    }
                });
            } else {
                System.currentTimeMillis();
                // Example for {appFontSize}: width 1080 with density 3 gives 1080/3/750*100 =
                // 48.0.
                htmlUrl = htmlUrl.replace("{appDIYSystem}", LOCAL_PATH);
                htmlUrl = htmlUrl.replace("{appFontSize}", String.valueOf(Variable.WIDTH / Variable.DESITY / 750f * 100f));
                // getFontSize returns "" for sizes outside 0 to 3, so the placeholder is then
                // removed.
                htmlUrl = htmlUrl.replace("{##fontSize##}", getFontSize());
                //自动纠错处理数据返回
                if (solveNewsErrorCode) {
                    try {
                        JSONObject obj;
                        // A response that starts with "[" is an array and only its first element
                        // is kept.
                        if (responseData.startsWith("[")) {
                            obj = new JSONArray(responseData).getJSONObject(0);
                        } else {
                            obj = new JSONObject(responseData);
                        }
                        if (obj.has("content")) {
                            obj.put("content", content);
                        }
                        responseData = obj.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only "newdetail" and "content" placeholders are replaced (every occurrence of
                // each); other names stay in the text.
                Matcher m = pattern.matcher(htmlUrl);
                while (m.find()) {
                    if (TextUtils.equals("newdetail", m.group(1))) {
                        htmlUrl = htmlUrl.replace("{##newdetail##}", "{" + "\"detail\":" + responseData + "}");
                    } else if (TextUtils.equals("content", m.group(1))) {
                        htmlUrl = htmlUrl.replace("{##content##}", content);
                    }
                }

                if (isNightStyle) {
                    // Only an exact "<body>" tag gets the night class.
                    htmlUrl = htmlUrl.replace("<body>", "<body class=\"nightStyle\">");
                    mNewsDetailSimpleUtil.setNightMode(isNightStyle);
                }
                htmlUrl = WebViewUtil.autoAdaptWithViewport(htmlUrl);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Loaded with LOCAL_PATH as base so template-relative assets resolve.
                        mWebView.loadDataWithBaseURL(LOCAL_PATH, htmlUrl, "text/html", "UTF-8", "");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps stored sizes 0 to 3 to the CSS class names used by the template.
     */
    public String getFontSize() {
        String fontsize = "";
        switch (fontSize) {
            case 0:
                fontsize = "smallfont";
                break;
            case 1:
                fontsize = "midfont";
                break;
            case 2:
                fontsize = "bigfont";
                break;
            case 3:
                fontsize = "mostfont";
                break;
        }
        return fontsize;
    }

    @Override
    public void showAllImg(List<String> imgArr) {
        // A null or empty list keeps the previous image list.
        if (!ListUtils.isEmpty(imgArr)) {
            allShowImgList.clear();
            allShowImgList.addAll(imgArr);
        }
    }

    @Override
    public void loadimgSuccess(String url, String filename) {
        // Marks the URL as loaded so a later tap opens the viewer instead of reloading.
        mWebView.loadUrl("javascript:showPic('" + filename + "')");
        isSuccessLoadImageMap.put(url, true);
    }

    @Override
    public void loadimgFailed(String url, String filename) {
        // The map is not updated, so tapping this image retries the load.
        mWebView.loadUrl("javascript:showReloadPic('" + filename + "')");
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Collect events apply only when the event object equals this article's id.
        if (EventUtil.isEvent(event, sign, "share_action_collect") && TextUtils.equals(id_2, (CharSequence) event.object)) {
            mNewsDetailSimpleUtil.onStoreAction(fdb, bean, id_2, newsDetailCallBack);
        } else if (EventUtil.isEvent(event, sign, "share_action_change_font")) {
            X5FontPopWindow fontPop = new X5FontPopWindow(mContext, newsDetailCallBack);
            fontPop.show(fontSize);
        } else if (EventUtil.isEvent(event, sign, "share_action_change_font_style2")) {
            X5FontPopWindowStyle2 fontPop = new X5FontPopWindowStyle2(mContext, newsDetailCallBack);
            fontPop.show(fontSize);
        } else if (EventUtil.isEvent(event, sign, "news_font_size")) {
            int size = (Integer) event.object;
            // Saved to preferences and the database under "myFontUrl", then applied to the page.
            mSharedPreferenceService.put("myFontUrl", size);
            Util.save(fdb, DBDetailBean.class, size + "", "myFontUrl");
            mNewsDetailSimpleUtil.setAdjustFontSize(mWebView, size);
        } else if (EventUtil.isEvent(event, sign, "news_change_nightmode")) {
            boolean isNight = (Boolean) event.object;
            // The database value written here is what onCreate checks to start in night mode.
            Util.save(Util.getFinalDb(), DBDetailBean.class, isNight ? "1" : "0", "myStyleUrl");
            mSharedPreferenceService.put("myStyleUrl", isNight ? 1 : 0);
            setChangeNightMode(isNight, true);
        } else if (EventUtil.isEvent(event, sign, mContext.toString())) {
            BrightPop = new BrightnessPopWindow(mContext, newsDetailCallBack);
            BrightPop.show();
        } else if (EventUtil.isEvent(event, sign, "comment_action_comment")) {
            mWebView.loadUrl("javascript:getNewComment()");
            if (event.object instanceof String) {
                String commentResult = (String) event.object;
                // Counted only for "success" or "WAIT_FOR_VERIFYING_COMMENT", and only when the
                // comment list was not opened since the last comment-box tap.
                if (!TextUtils.isEmpty(commentResult) && (TextUtils.equals(commentResult, "success") || TextUtils.equals(commentResult, "WAIT_FOR_VERIFYING_COMMENT")) && !isGoCommentList) {
                    NewsDetailSimpleUtil.sendStatisticsEventToYichun(bean, "sw_comment", "");
                    if (bean != null) {
                        String pageName = TextUtils.equals(bean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页";
                        HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams(pageName, "发布评论成功", TextUtils.equals(bean.getModule_id(), "vod") ? "视频" : "稿件", "C01"));
                        HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(mContext, "A0023", mNewsDetailSimpleUtil.getCloudStatiticsBean(bean), String.valueOf(StatsEventType.comment)));
                    }
                }
            }
        } else {
            //关于阅读新闻的更新UI操作
            if (readNewsStyle != 0) {
                speechPlayFinish(event);
            }
            // Marks a pending share so onResume grants credit.
            if (EventUtil.isEvent(event, "share_jifen", "share_jifen")) {
                goShare = true;
            }
        }
    }

    protected void speechPlayFinish(EventBean event) {
        mNewsDetailDBReadUtil.onEventMainThreadAction(event, img, id_2);
    }

    protected void initVideoView() {
        // Created once; the completion listener uses the module's vodPlayAutoNext setting.
        if (mVideoViewLayout == null) {
            mVideoViewLayout = VideoPlayer.getVideoPlayerStandard(mContext);
            if (mVideoViewLayout != null) {
                mVideoViewLayout.setOnVideoPlayListener(videoPlayListener);
                mVideoViewLayout.setVideoVerticalFullListener(verticalFullListener);
                mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onComplement() {
                        // With auto-next "1", full screen returns to portrait or the inline player
                        // is hidden before right2Left; otherwise only full-screen or vertical
                        // full-screen is left.
                        if (module_data != null && (ConfigureUtils.getMultiValue(module_data, "attrs/vodPlayAutoNext", "").equals("1"))) {
                            if (mVideoViewLayout.isFull()) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            } else {
                                Util.setVisibility(mVideoViewLayout, View.GONE);
                            }
                            right2Left();
                        } else {
                            if (mVideoViewLayout.isFull()) {
                                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            } else if (mVideoViewLayout.isVerticalFull()) {
                                mVideoViewLayout.updateOrientationPortraitFull();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Needs bean loaded. Orientation comes from the column's is_svideo ("1" means vertical);
     * otherwise an aspect "w:h" of two numbers is vertical when w < h: "9:16" is vertical, "16:9"
     * and "4:4" are not.
     */
    private PlayBean getPlayBean(String url, String column) {
        //根绝自定义视频标签获取视频播放信息
        PlayBean playBean = new PlayBean();
        playBean.setM3u8(url);
        playBean.setId(bean.getId());
        playBean.setColumnName(bean.getColumn_name());
        playBean.setTitle(bean.getTitle());
        try {
            if (TextUtils.isEmpty(column)) {
                return playBean;
            }
            JSONObject vodObj = new JSONObject(bean.getContent_material_list());
            if (vodObj != null) {
                JSONObject columnObj = vodObj.optJSONObject(column);
                if (columnObj != null) {
                    if (!TextUtils.isEmpty(columnObj.optString("is_svideo"))) {
                        playBean.setVertical(TextUtils.equals("1", columnObj.optString("is_svideo")));
                    } else {
                        String aspect = columnObj.optString("aspect");
                        if (!TextUtils.isEmpty(aspect)) {
                            String[] split = aspect.split(":");
                            if (split != null && split.length >= 2) {
                                if (Util.isNumeric(split[0]) && Util.isNumeric(split[1])) {
                                    playBean.setVertical(ConvertUtils.toInt(split[0]) >= ConvertUtils.toInt(split[1]) ? false : true);
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return playBean;
    }

    /**
     * Subclass hook run after each page load, before the web view becomes visible.
     */
    protected void onPageFinish() {

    }

    /**
     * WebView calls these methods off the UI thread, so every view change is posted with
     * runOnUiThread.
     */
    public class NewsDetailJsInterface implements INewsDetailJSCallback {

        @JavascriptInterface
        public void openVideoUrl(final String column, final String imgUrl, final String videoUrl) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Evaluates in the page the script that NewsDetailH5MarkUtil builds from the
                    // image URL, video URL and column.
                    mWebView.loadUrl(NewsDetailH5MarkUtil.getJSOfVideoPosition(imgUrl, videoUrl, column));
                }
            });
        }

        @Override
        public void getPosition(final String videoUrl, final String position) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addVideoView(videoUrl, position, "");
                }
            });
        }

        @JavascriptInterface
        public void getPosition(final String position, final String videoUrl, final String column) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addVideoView(videoUrl, position, column);
                }
            });
        }

        @JavascriptInterface
        public void submitVote(String id) {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            Go2Util.goTo(mContext, Go2Util.join("vote", "ModVoteStyle1Detail", null), "", "", bundle);
        }

        @JavascriptInterface
        public void multivotesubmit(String id) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShow", false);
            bundle.putString("isActive", "0");
            bundle.putString("id", id);
            Go2Util.goTo(mContext, Go2Util.join("vote", "ModVoteStyle1Detail", null), "", "", bundle);
        }

        /**
         * 打开图片
         */
        @Override
        @JavascriptInterface
        public void openImageUrl(final String imgUrl, final int index) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A loaded image opens the viewer over all collected images at the given
                    // index; if not loaded, or the list is empty, it only retries or does nothing.
                    if (isSuccessLoadImageMap.get(imgUrl) != null && isSuccessLoadImageMap.get(imgUrl)) {
                        if (!ListUtils.isEmpty(allShowImgList)) {
                            int size = allShowImgList.size();
                            String[] imgArr = allShowImgList.toArray(new String[size]);
                            mNewsDetailSimpleUtil.openImageUrl(imgUrl, imgArr, index);
                        }
                    } else {
                        mWebView.loadUrl(NewsDetailH5MarkUtil.getJSOfReloadImg(imgUrl));
                        mNewsDetailPresenter.startLoadImg(imgUrl);
                    }
                }
            });
        }

        /**
         * js调用的展示大图
         *
         * @param imgUrl
         */
        @JavascriptInterface
        @Override
        public void openImageUrls(final String imgUrl, final String column) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Boolean.TRUE.equals treats an absent key as not loaded.
                    if (Boolean.TRUE.equals(isSuccessLoadImageMap.get(imgUrl))) {
                        mNewsDetailSimpleUtil.openImageUrls(bean.getContent_material_list(), column);
                    } else {
                        mWebView.loadUrl(NewsDetailH5MarkUtil.getJSOfReloadImg(imgUrl));
                        mNewsDetailPresenter.startLoadImg(imgUrl);
                    }
                }
            });
        }

        /**
         * js调用播放音频
         */
        @Override
        @JavascriptInterface
        public void openAudioUrl(final String audioUrl, final String imgUrl, final String title, final String duration) {
            // Stores title, URL and duration in fields that addAudioView reads later, and sets a
            // 3000 ms seekbar delay.
            seekbar_show = 3000;
            audio_url = audioUrl;
            audio_title = title;
            audio_duration = duration;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(NewsDetailH5MarkUtil.getJSOfAudioPosition(imgUrl, audioUrl));
                }
            });
        }

        @Override
        @JavascriptInterface
        public void getAudioPosition(final String position, final String audioUrl) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Calls with an empty audio URL are ignored; the position is saved per article
                    // id.
                    if (!TextUtils.isEmpty(audioUrl)) {
                        addAudioView(position);
                        if (id_2 != null) {
                            audioSharedPreference.putString(id_2, position);
                        }
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void goToLink(String url) {
            // A URL equal to the custom ad's outlink also sends ad click statistics before
            // navigating.
            if (!TextUtils.isEmpty(url)) {
                CustomAdBean adBean = bean.getCustomAd();
                if (adBean != null && TextUtils.equals(url, adBean.getAd_outlink())) {
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getAdContentParams(mContext, adBean.getAd_id(), adBean.getAd_content_fromid(), adBean.getAd_pos_id(), adBean.getAd_name(), adBean.getAd_publish_time(), adBean.getAd_title()));
                    NewsDetailSimpleUtil.sendStatisticsEventToYichun(bean, "sw_clickads", "");//广告点击统计
                }
                Go2Util.goTo(mContext, "", url, "", null);
            }
        }
    }

    /**
     * 记录webview默认的userAgent
     */
    private void initWebviewUserAgent(WebView webView) {
        // A null view leaves the stored user agent unchanged.
        if (webView != null) {
            Variable.webviewDefaultAgent = webView.getSettings().getUserAgentString();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: vertical full-screen video leaves that mode, otherwise goBack
        // runs.
        boolean localFlag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mVideoViewLayout != null && mVideoViewLayout.isVerticalFull()) {
                mVideoViewLayout.updateOrientationPortraitFull();
            } else {
                goBack();
            }
            localFlag = true;
        } else {
            localFlag = super.onKeyDown(keyCode, event);
        }

        return localFlag;
    }


    public void addVideoView(String videoUrl, String position, String column) {
        initVideoView();
        // position must hold at least four comma-separated numbers (x, y, width, height in page
        // units). Example with density 3, scrollY 0 and "10, 200,300,170": x 30, y 600, size 900
        // by 510, laid out as 901 by 511.
        String[] str = position.split(",");
        x = (int) (Variable.DESITY * ConvertUtils.toFloat(str[0]));
        y = (int) (Variable.DESITY * ConvertUtils.toFloat(str[1].trim()) + mWebView.getScrollY());
        ratioWidth = (int) (Variable.DESITY * ConvertUtils.toFloat(str[2]));
        ratioHeight = (int) (Variable.DESITY * ConvertUtils.toFloat(str[3]));
        LogUtil.e("宽高：" + ratioWidth + " " + ratioHeight);
        try {
            mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight,
                    ratioWidth).setProgramName(bean.getTitle()).setAutoRoate(true).setOnVideoPlayListener(videoPlayListener).onOrientationPortrait();
            mVideoViewLayout.hideLoadingColor(true);
            AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                    ratioWidth + 1, ratioHeight + 1, x, y);
            mVideoViewLayout.setVideoLayout(true);
            mVideoViewLayout.showVideoCloseBtn();
            // Removing first lets the same player be re-added without a parent conflict.
            mWebView.removeView(mVideoViewLayout);
            mWebView.addView(mVideoViewLayout, params);
            mVideoViewLayout.setUploadData(false, videoUrl, "", "", "").setPlayBean(getPlayBean(videoUrl, column));
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        // Ends page timing with the content id, then pauses video and the bridge lifecycle; when
        // finishing, audio, bridge and video are released early.
        super.onPause();
        String pageName = "稿件详情页";
        HashMap<String, Object> trsExtras = NewsReportExtraUtil.getTRSExtraParams(pageName, "", "", "C01");
        trsExtras.put("data_content_id", id_2);
        HGLNewsReport.onPageEnd(pageName, trsExtras);
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onPause();
        }
        if (mBridgeUtil != null && mBridgeUtil.getWebViewLifeCycle() != null) {
            mBridgeUtil.getWebViewLifeCycle().onPause();
        }
        if (isFinishing()) {
            if (mAudioViewLayout != null) {
                mAudioViewLayout.unregisterReceiver(false);
                mAudioViewLayout = null;
            }
            if (mBridgeUtil != null && mBridgeUtil.getWebViewLifeCycle() != null) {
                mBridgeUtil.getWebViewLifeCycle().onDestroy();
            }
            if (mVideoViewLayout != null) {
                mVideoViewLayout.onDestroy();
                mVideoViewLayout = null;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Records the leave event, releases players and bridge, clears both handlers, destroys the
        // web view and unregisters from the bus.
        super.onDestroy();
        if (bean != null) {
            mNewsDetailSimpleUtil.recordEvent(bean.getContent_id(), false);
        }
        if (mBridgeUtil != null && mBridgeUtil.getWebViewLifeCycle() != null) {
            mBridgeUtil.getWebViewLifeCycle().onDestroy();
        }
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onDestroy();
            mVideoViewLayout = null;
        }
        if (mAudioViewLayout != null) {
            mAudioViewLayout.unregisterReceiver(false);
            mAudioViewLayout = null;
        }
        if (mWebView.getChildCount() > 0) {
            mWebView.removeAllViews();
        }
        if (mNewsDetailDBReadUtil != null) {
            mNewsDetailDBReadUtil.unbindReadNewsService();
        }
        handler.removeCallbacksAndMessages(null);
        newDetailHandler.removeCallbacksAndMessages(null);
        mWebView.destroy();
        layout_4.removeAllViews();
        EventUtil.getInstance().unregister(this);
        HGLNewsReport.sendNewsReportByPlat("YiChun_statistics", NewsReportExtraUtil.getNewYiChunUserInfoParams("visit", "" + System.currentTimeMillis() / 1000, Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN,
                Variable.APP_VERSION_NAME, "leave", "文稿详情", "", "", "", ""));
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransferUtil.finishActivity(this, 106);
    }

    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        // Switches the player between vertical full screen and the inline portrait layout; ignored
        // while no player exists.
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void verticalFull(boolean isFull) {
            if (mVideoViewLayout != null) {
                if (isFull) {
                    updateVericalFull();
                } else {
                    updatePortraitVideo();
                }
            }
        }
    };

    private static final int REFRESH_AUDIO = 1;
    /**
     * Runs refreshAudio for REFRESH_AUDIO messages; returning false leaves the message unconsumed.
     */
    private Handler newDetailHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_AUDIO:
                    refreshAudio();
                    break;
            }
            return false;
        }
    });

    protected void initAudioView() {
        // Runs once; the receiver is registered before progress is initialized, and registration
        // errors are only logged.
        if (mAudioViewLayout == null) {
            audioSharedPreference = AudioSharedPreference.getInstance(mContext);
            if (newsAudioStyle == 1) {
                mAudioViewLayout = new NewAudioViewStyle2Layout(mContext, mSharedPreferenceService, id_2);
            } else {
                mAudioViewLayout = new NewAudioViewStyle1Layout(mContext, mSharedPreferenceService, id_2);
            }
            try {
                mAudioViewLayout.registerReceiver();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAudioViewLayout.initProgress();
        }
    }

    /**
     * 加载音频文件
     */
    protected void addAudioView(String position) {
        // Fills URL, title and duration from the fields set by openAudioUrl, then removes every
        // web view child (including a video overlay) before placing the audio view.
        if (mAudioViewLayout == null) {
            initAudioView();
        }
        mAudioViewLayout.setUrl(audio_url);
        mAudioViewLayout.setName(audio_title);
        mAudioViewLayout.setTime(audio_duration);
        String[] str = position.split(",");
        x = (int) (Variable.DESITY * ConvertUtils.toFloat(str[0]));
        y = (int) (Variable.DESITY * ConvertUtils.toFloat(str[1].trim())) + mWebView.getScrollY();
        ratioWidth = (int) (Variable.DESITY * ConvertUtils.toFloat(str[2]));
        ratioHeight = (int) (Variable.DESITY * ConvertUtils.toFloat(str[3]));
        if (mWebView.getChildCount() > 0) {
            mWebView.removeAllViews();
        }
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ratioWidth + 1, ratioHeight, x, y);
        mAudioViewLayout.setParams(ratioHeight + 1);
        mAudioViewLayout.setLayoutParams(params);
        if (mAudioViewLayout.getParent() != null) {
            ((ViewGroup) mAudioViewLayout.getParent()).removeView(mAudioViewLayout);
        }
        mWebView.addView(mAudioViewLayout);
        mAudioViewLayout.invalidate();
        // Playback starts on the next loop pass, the seekbar after seekbar_show ms, and the
        // one-second refresh loop after five seconds.
        handler.post(new Runnable() {

            @Override
            public void run() {
                mAudioViewLayout.play();
            }
        });
        try {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mAudioViewLayout != null) {
                        mAudioViewLayout.showSeekbar();
                    }

                }
            }, seekbar_show);
        } catch (Exception e) {

        }

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                isRefresh = true;
                checkAudioClick();
            }
        }, 5000);
    }

    /**
     * 每秒刷新一次
     */
    public void checkAudioClick() {
        // Removing before posting keeps only one pending refresh loop.
        newDetailHandler.removeCallbacks(audioRefreshRunnable);
        newDetailHandler.postDelayed(audioRefreshRunnable, 1000);
    }

    private final Runnable audioRefreshRunnable = new Runnable() {

        @Override
        public void run() {
            // The loop posts itself again every second even while isRefresh is false; only
            // removing its callbacks stops it.
            if (isRefresh) {
                audio_state = audioSharedPreference.getString(NewAudioViewLayout.AUDIO_STATE, "");
                Message message = Message.obtain();
                message.what = REFRESH_AUDIO;
                newDetailHandler.sendMessage(message);
            }
            newDetailHandler.postDelayed(this, 1000);
        }

    };

    public void refreshAudio() {
        // Stops the refresh once the service reports no playback.
        if (!AudioService.playing && mAudioViewLayout != null) {
            isRefresh = false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onConfigurationChangedAction(newConfig);
    }

    protected void onConfigurationChangedAction(Configuration newConfig) {
        // Landscape stretches the player to Variable.HEIGHT minus navbarHeight by Variable.WIDTH,
        // saves the scroll position, hides the bottom bar and scrolls to the top after 300 ms;
        // portrait restores the inline layout.
        if (mVideoViewLayout != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                enabledActionBar(false);
                AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(Variable.HEIGHT - navbarHeight, Variable.WIDTH, 0, 0);
                mVideoViewLayout.setLayoutParams(params1);
                mCurrentPoint = mWebView.getScrollY();
                mVideoViewLayout.showVideoBackBtn();
                Util.setVisibility(detailBottomView, View.GONE);
                mVideoViewLayout.onOrientationLandscape();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mWebView.setScrollY(0);
                    }
                }, 300);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                updatePortraitVideo();
            }
            if (mBridgeUtil != null && mBridgeUtil.getWebViewLifeCycle() != null) {
                mBridgeUtil.getWebViewLifeCycle().onConfigurationChanged(actionBar,newConfig);
            }
        }
    }

    public void updateVericalFull() {
        // Saves the scroll position, fills the screen width with full height, and turns off
        // auto-rotation while in vertical full screen.
        mCurrentPoint = mWebView.getScrollY();
        enabledActionBar(false);
        AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(Variable.WIDTH, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
        mVideoViewLayout.setLayoutParams(params1);
        mWebView.setScrollY(0);
        Util.setVisibility(detailBottomView, View.GONE);
        mVideoViewLayout.onOrientationPortraitFull();
        mVideoViewLayout.showVideoBackBtn();
        mVideoViewLayout.setAutoRoate(false);
    }

    public void updatePortraitVideo() {
        // Restores the saved rectangle and scroll; the bottom bar returns only when the article
        // allows comments, so bean must be loaded.
        enabledActionBar(true);
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                ratioWidth + 1, ratioHeight + 1, x, y);
        mVideoViewLayout.setLayoutParams(params);
        mWebView.setScrollY(mCurrentPoint);
        mVideoViewLayout.showVideoCloseBtn();
        if (!TextUtils.equals("0", bean.getIsComment())) {
            Util.setVisibility(detailBottomView, View.VISIBLE);
        }
        mVideoViewLayout.onOrientationPortrait();
        mVideoViewLayout.setVideoSize(ratioWidth, ratioHeight);

    }

    protected VideoPlayListener videoPlayListener = new VideoPlayListener() {

        @Override
        public void loadVideoUrl(String url) {
            // Vertical videos turn off auto-rotation.
            PlayBean playBean = getPlayBean(url, "");
            mVideoViewLayout.setUploadData(false, url, "", "", "").setPlayBean(playBean);
            if (playBean.isVertical()) {
                mVideoViewLayout.setAutoRoate(false);
            }
        }

        @Override
        public void finish() {

        }

        @Override
        public void fullScreen() {
            mCurrentPoint = mWebView.getScrollY();
            mWebView.setScrollY(0);
            // The landscape request leads to onConfigurationChanged, which performs the layout
            // change.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void share() {
            mNewsDetailSimpleUtil.goShareActivity(sign, bean, id_2, false, getShareBundle());
        }

        @Override
        public void comment() {
            mNewsDetailSimpleUtil.goCommentActivity(sign, bean, id_2, moduleSignForApi, true);
        }

        @Override
        public void back() {
            // In landscape, back returns to portrait and keeps the play position; in portrait it
            // destroys the player and clears the web view's overlays.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mVideoViewLayout.setPlay_position(mVideoViewLayout.getCurrentPosition());
            } else {
                mVideoViewLayout.onDestroy();
                mWebView.removeAllViews();
                mVideoViewLayout = null;

            }
        }
    };


    @Override
    public void onScrollChanged(int t, int oldt) {
        // Needs an audio view, a container and a placed position with x and y above zero.
        if (mAudioViewLayout == null || audioContainer == null || x <= 0 || y <= 0) {
            return;
        }
        // Example at density 3: with y 600, height 150 and screen 1920, the audio is visible for
        // scroll offsets up to 750 and floats once scrolled further.
        if (t <= y + ratioHeight && y <= Variable.HEIGHT + t - Util.dip2px(50) - Util.dip2px(70))// 音频区域在可视范围内
        {
            if (audioContainer.getChildCount() != 0) {// 悬浮窗正在显示
                AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) mAudioViewLayout.getLayoutParams();
                audioContainer.removeAllViews();
                audioContainer.setVisibility(View.INVISIBLE);
                params.x = x;
                params.y = y;
                params.width = ratioWidth;
                params.height = ratioHeight;
                mAudioViewLayout.resetBg();
                mWebView.addView(mAudioViewLayout, params);
            }
        } else {
            if (audioContainer.getChildCount() == 0) {// 悬浮窗未显示
                AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) mAudioViewLayout.getLayoutParams();
                params.y = 0;
                params.width = Variable.WIDTH;
                params.x = 0;
                audioContainer.setVisibility(View.VISIBLE);
                audioContainer.removeAllViews();
                mWebView.removeView(mAudioViewLayout);
                if (mAudioViewLayout.getParent() != null) {
                    ((ViewGroup) mAudioViewLayout.getParent()).removeAllViews();
                }
                mAudioViewLayout.setBg();
                audioContainer.addView(mAudioViewLayout, params);
            }
        }
    }

}
