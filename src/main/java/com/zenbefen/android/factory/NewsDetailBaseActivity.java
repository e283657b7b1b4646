package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AdHubResponseBean;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.cacheserver.VideoServer;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.VideoScrollListener;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.simpleutil.NewsDetailBDReadUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailJSCallback;
import com.zenbefen.android.factory.smartrefresh.util.DensityUtil;
import com.zenbefen.android.factory.util.AdCDSPUtil;
import com.zenbefen.android.factory.util.AudioSharedPreference;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.FontPopWindow;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.NewDetailsPreference;
import com.zenbefen.android.factory.util.NewsDetailUtil;
import com.zenbefen.android.factory.util.NewsRequestUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsReflectUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.NotchScreenUtil;
import com.zenbefen.android.factory.util.ui.WebViewUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.DingTalk;
import com.zenbefen.android.factory.utils.share.FaceBook;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DataChanger;
import com.zenbefen.android.factory.videocache.DownloadDBHelper;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.Watcher;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.zenbefen.android.factory.views.NewAudioViewLayout;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.factory.views.NewsDetailCommentDanmuView;
import com.zenbefen.android.factory.views.ObservableWebView;
import com.zenbefen.android.factory.views.comp.CompGoogleAdBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.security.EncodeUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base for the detail screen; it is also the scroll listener of an ObservableWebView so
 * onScrollChanged can pin the audio bar. Subclasses supply getTemplate, getResId and initView, and
 * may override the empty hooks setFooterLayout, handlerFavoriteAction and videoPlayStatics.
 */
@SuppressLint("NewApi")
public abstract class NewsDetailBaseActivity extends BaseSimpleActivity implements ObservableWebView.OnScrollChangedListener {

    /**
     * Holds the is_audio flag reported by mNewsDetailUtil.handelHtmlThread; only the value "1"
     * makes a font change re-place the audio bar.
     */
    private String isAudio;
    /**
     * Levels run 0 to 3, with 1 as the middle size; setAdjustFontSize keeps this in step with the
     * page, and the page reads it back through getTextSize.
     */
    protected int fontSize = 1;//设置字体的大小
    /**
     * Message code the audio timer sends to newDetailHandler so that refreshAudio runs on the main
     * thread rather than on the timer thread.
     */
    private static final int REFRESH_AUDIO = 1;
    /**
     * Base URL for loadDataWithBaseURL, so relative paths inside the template resolve against the
     * app assets.
     */
    protected String LOCAL_PATH = "file:///android_asset/";
    /**
     * Parsed article; null until showDataToView succeeds, and most page callbacks dereference it,
     * so they rely on the detail having loaded.
     */
    protected NewsDetailBean bean;
    /**
     * Audio player bar that sits inside the WebView at the reported audio position, or inside
     * audio_container while it is pinned.
     */
    private NewAudioViewLayout newAudioViewLayout;
    /**
     * Saved audio element position for this article, read from audioSharedPreference under id_2;
     * when non-empty, onPageFinished rebuilds the audio bar there.
     */
    private String postion = null;
    /**
     * True when the audio bar should be rebuilt from saved preferences instead of the URL from
     * openAudioUrl; while true, addAudioView does not start playback.
     */
    private boolean isCache = false;

    /**
     * Audio URL from openAudioUrl, or from preferences when restoring; getAudioPosition ignores
     * positions until it is set, and addAudio may swap it for the local cache server address.
     */
    private String audio_url = null;

    /**
     * Host from the bundle; when non-empty, loadData keeps only the query part of the detail URL
     * and puts this host in front of it.
     */
    protected String item_php_host;
    private String audio_state;
    private int audio_progess;
    private String audio_title = null;
    private String audio_time = null;
    protected AudioSharedPreference audioSharedPreference = null;
    /**
     * Module sign for the draft; stored in audioSharedPreference on a bundled launch so a launch
     * without a bundle can read it back, and used as the default target of goToMoreNews.
     */
    private String sign_draft;
    protected String platformType;
    /**
     * Page view set up by the subclass; as a WebView it is also an AbsoluteLayout, so the video,
     * audio and ad overlays are added to it as children placed by pixel offsets inside the
     * scrolled content.
     */
    protected WebView mWebView;
    /**
     * Container the audio bar is moved into while its inline slot is scrolled away; when it is
     * null, onScrollChanged does nothing.
     */
    protected AbsoluteLayout audio_container;
    /**
     * Spacer shown and hidden together with detailBottomView.
     */
    protected View mEmptySpace;
    protected NewsDetailBottomBaseView detailBottomView;

    /**
     * Asset path of the HTML template that getHtmlUrl reads.
     */
    protected abstract String getTemplate();

    /**
     * Route passed to the share helpers when building share data for this content type.
     */
    protected String hgOutlink = "news/NewsDetail";
    /**
     * Despite the name, holds the template HTML text itself: getHtmlUrl reads it, showDataToView
     * and martch rewrite it in place, and inflateData loads the result.
     */
    protected String htmlUrl = "";
    /**
     * Delay in ms before addAudioView shows the audio seek bar: 300 when a saved bar is restored,
     * 3000 after the page opens new audio, and 0 until either happens.
     */
    private long seekbar_show = 0;
    protected VideoPlayerBase mVideoViewLayout;
    protected NewsDetailUtil mNewsDetailUtil;
    protected NewsDetailBDReadUtil mNewsDetailDBReadUtil;
    /**
     * Per-module api map; when present, loadData takes its detail_url in place of the global
     * publish endpoints.
     */
    private Map<String, String> detail_api_data;
    protected String moduleSignForApi;
    /**
     * Gate for the audio timer: while true each tick posts REFRESH_AUDIO, and refreshAudio clears
     * it once the audio service is no longer playing.
     */
    private boolean isRefresh = true;
    /**
     * Audio state timer from checkAudioClick; replaced on each call and cancelled in onDestroy.
     */
    private Timer timer;
    /**
     * Main-thread handler for delayed UI steps; onDestroy removes every pending callback on it.
     */
    protected Handler handler = new Handler();

    /**
     * Position of this article in items, used to step to the previous or next article on a swipe.
     */
    private int currentIndex = 0;
    private ArrayList<CommentBean> comment_list;
    /**
     * NewsBean list passed from the list screen; handed on in the bundle when a swipe opens a
     * neighbouring article.
     */
    private ArrayList items;
    /**
     * Number of entries in items, 0 when no list was passed.
     */
    private int size;
    private View convertView;
    /**
     * Local server that streams finished downloads; started lazily the first time one is played
     * and stopped in onDestroy.
     */
    private VideoServer server;
    protected boolean isBelowActionBar = true;
    protected boolean isFavor = false;
    private int showDraftNigthModeBtn = 0;
    /**
     * Optional image for the treasure feature; setListeners and showDataToView check it for null,
     * so layouts without it still work.
     */
    protected ImageView news_wabao_img;
    /**
     * True while a treasure image is loaded but not yet tapped; it makes inflateData and touch
     * lifts consider showing the image.
     */
    private boolean isShowWabao = false;
    /**
     * Random scroll depth in page units past which a finger lift reveals the treasure image; set
     * in inflateData.
     */
    private int radomY;
    protected boolean isNight;
    /**
     * Navigation bar height, subtracted from the full-screen video size unless the config says to
     * ignore it.
     */
    private int navbarHeight = 0;
    /**
     * Measured only on notch screens and 0 otherwise, which is why updateLandScapeVideo also
     * checks hasNotch before using it.
     */
    private int statusBarHeight = 0;
    /**
     * Seconds a stored detail stays fresh; 0 means every load makes a request.
     */
    private int textDetailsDatabaseCacheTime;
    /**
     * Article id from the bundle or the intent; key for the request, the saved scroll, the audio
     * position, favourites and comments.
     */
    protected String id_2;
    private String daftKeywordsSearch;
    /**
     * Banner under the article created by addGoogleBottomAdView; initGoogleAdView lifts it above
     * the footer.
     */
    private CompGoogleAdBase mBottomCompGoogleAd;
    /**
     * In pixels; set from the fourth field of the single-argument getPosition.
     */
    protected int headImageHeight; // 头图的高度
    /**
     * Ad unit ids keyed by slot constant; a missing or empty entry turns that slot off.
     */
    protected Map<String, String> GoogleAdUnidMap;
    /**
     * When "1", setActionTitle clears the action bar title.
     */
    protected String buttom_comment_style2;
    /**
     * Turns on fetching the user's own praise after the page loads, for commentable articles only.
     */
    protected boolean draftPraise;
    private FontPopWindow fontPop;
    /**
     * Cover image reported for the current video; addVideoView shows it over the player when set.
     */
    private String imageUrlOfVideo;


    /**
     * Starts the read-aloud helper only when readNewsStyle is non-zero; otherwise
     * mNewsDetailDBReadUtil stays null and readNewsContent ignores the page. It must run after
     * initModuleData, which sets readNewsStyle.
     */
    protected void initReadNewsService() {
        if (readNewsStyle != 0) {
            mNewsDetailDBReadUtil = new NewsDetailBDReadUtil(mContext);
            mNewsDetailDBReadUtil.initReadNewsService(sign, readNewsStyle);
        }
    }

    /**
     * From attrs/readNewsStyle, default 2; 0 turns read-aloud off.
     */
    protected int readNewsStyle;

    /**
     * Order matters: the bundle gives moduleSignForApi, which initModuleData needs; initModuleData
     * sets readNewsStyle and needVideoDownload before the read service and views use them; the
     * template must be read before any detail data arrives to fill it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before getBundleData, which writes sign_draft into it.
        audioSharedPreference = AudioSharedPreference.getInstance(mContext);
        getBundleData();

        convertView = mLayoutInflater.inflate(getResId(), null);
        setContentView(convertView, isBelowActionBar);

        initModuleData();
        initReadNewsService();
        initView();
        getHtmlUrl();
        // With Variable.IS_OPEN_ADHUB set, getAdhubData is the path that calls loadData; otherwise
        // the delayed runnable below does.
        getAdhubData();
        initVideoView();
        initAudioView();
        setFooterLayout();

        navbarHeight = Util.getNavigationBarHeight(mContext);

        // The status bar height is only needed on notch screens, where full-screen video subtracts
        // it.
        if (NotchScreenUtil.hasNotch(mContext)) {
            statusBarHeight = Util.getStatusBarHeight2(mActivity);
        }

        // view初始化完成后加载详情
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms later so the views are ready; with the ad flag on it does nothing,
                // because getAdhubData starts the load instead, so the article is requested only
                // once.
                if (!Variable.IS_OPEN_ADHUB) {
                    loadData(id_2);
                }
            }
        }, 200);

        // 下载状态的观察者，在Destroy时移除
        DataChanger.getInstance().addObserver(watcher);
        // Lets onEventMainThread receive font, night mode, collect and share events; onDestroy
        // unregisters.
        EventUtil.getInstance().register(this);
    }

    /**
     * Must set up mWebView, detailBottomView and the other views this class uses.
     */
    protected abstract void initView();

    /**
     * Layout resource inflated in onCreate and passed to setContentView.
     */
    protected abstract int getResId();


    /**
     * Hook for subclasses; runs in onCreate after the video and audio views exist.
     */
    protected void setFooterLayout() {

    }

    /**
     * Configures the WebView and creates mNewsDetailUtil, which almost every other method uses, so
     * it must run before getHtmlUrl and before any page callback. It also pushes the saved night
     * mode and the module data to the footer.
     */
    protected void setView() {
        initDanmaku();
        WebSettings setting = mWebView.getSettings();
        setting.setDefaultTextEncodingName("utf-8");
        // JavaScript must be on for the template's scripts and for the javascript: calls made
        // after load; cross-origin access from file URLs stays off.
        setting.setJavaScriptEnabled(true);
        setting.setUseWideViewPort(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setSavePassword(false);
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);

        // The template reaches MyJavaScriptInterface under the name news; its methods run on a
        // WebView background thread, which is why many of them hop to the UI thread.
        mWebView.addJavascriptInterface(new MyJavaScriptInterface(), "news");

        // Only an ObservableWebView reports scroll changes; any other WebView type skips audio
        // pinning.
        try {
            if (mWebView instanceof ObservableWebView) {
                ((ObservableWebView) mWebView).setOnScrollChangedListener(this);
            }
        } catch (Exception e) {

        } catch (Error e) {

        }
        detailBottomView.setCallBackListener(footerListener);
        // needVideoDownload must already be set by initModuleData at this point.
        mNewsDetailUtil = new NewsDetailUtil(mContext, mWebView, handler, needVideoDownload);
        // getStyle reads the saved day or night choice and may call back through listener.
        isNight = mNewsDetailUtil.getStyle(fdb, false, listener);
        detailBottomView.setStyle(isNight);
        detailBottomView.setModuleData(module_data);
        mNewsDetailUtil.setApiData(moduleSignForApi, detail_api_data);
        setListeners();
    }

    protected void setListeners() {
        // Tapping the failure screen retries the same article and shows the progress view again.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(id_2);
                showProgressView(true, mWebView);
            }
        });

        if (news_wabao_img != null) {
            news_wabao_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Requests the treasure for this article and hides the image, so it can be
                    // claimed only once per load.
                    String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/get_treasure") + "&id=" + bean.getTreasure_id();
                    mNewsDetailUtil.getWabaoData(url);
                    isShowWabao = false;
                    Util.setVisibility(news_wabao_img, View.GONE);
                }
            });
        }
        // Long-pressing an image tries to read a QR code from it and offers to open the decoded
        // text as a link.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = mWebView.getHitTestResult();
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    // 获取图片的Url
                    Bitmap bitmap = null;
                    try {
                        // getExtra holds the image URL, which is loaded through the content
                        // resolver; an IOException leaves bitmap null and nothing further happens.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(result.getExtra()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bitmap != null) {
                        try {
                            final String scanResult = decode(bitmap);
                            // decode returns null when the image holds no readable QR code, and
                            // then no dialog appears.
                            if (scanResult != null) {
                                DialogUtil.showCustomDialog(mContext, true, "", getString(R.string.identification_qr_code), getString(R.string.confirm),
                                        new DialogUtil.OnDialogClickListener() {
                                            @Override
                                            public void onClick() {
                                                Go2Util.goTo(mContext, "", scanResult, "", null);
                                            }
                                        }, getString(R.string.cancel), null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Returning false lets the WebView's own long-press handling continue.
                return false;
            }
        });

        // Most of the page's follow-up work starts from onPageFinished, once the HTML is loaded.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // move is set by goToLink; the next page-finished callback only clears it and
                // skips the setup below, so counts, comments and ads are not pushed twice.
                if (move) {
                    move = false;
                } else {
                    // In night mode the loading layer stays up 300 ms longer so the restyle can
                    // apply before the page shows.
                    if (isNight) {
                        mNewsDetailUtil.changeNight();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Util.setVisibility(mRequestLayout, View.GONE);
                            }
                        }, 300);
                    } else {
                        Util.setVisibility(mRequestLayout, View.GONE);
                    }

                    // Click statistics are recorded once per full load.
                    mNewsDetailUtil.onNewsStatiticsAction(bean, String.valueOf(StatsEventType.click));
                    // The user's own praise is fetched only for commentable articles with
                    // attrs/draftPraise on.
                    if (TextUtils.equals("1", bean.getIsComment()) && draftPraise) {
                        mNewsDetailUtil.getMyPraise(bean);
                    }

                    if (TextUtils.equals(Variable.APP_LANGUAGE, "Korean")) {
                        mWebView.loadUrl("javascript:hideListenNews()");
                    }


                    // Half a second after load, a saved audio bar for this article is rebuilt from
                    // preferences: a playing or play state restores it as playing with the saved
                    // progress, a pause state restores it paused, and any other state leaves it
                    // hidden. isCache true keeps addAudioView from starting fresh playback.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(postion)) {
                                // Short delay because the bar is being restored rather than newly
                                // opened.
                                seekbar_show = 300;
                                audio_state = audioSharedPreference.getString(NewAudioViewLayout.AUDIO_STATE, "");
                                if (TextUtils.equals(audio_state, "playing") || TextUtils.equals(audio_state, "play")) {
                                    audio_progess = audioSharedPreference.getInt(NewAudioViewLayout.AUDIO_PROGRESS, 0);
                                    isCache = true;
                                    addAudioView(postion);
                                    newAudioViewLayout.setState("playing");
                                } else if (TextUtils.equals(audio_state, "pause")) {
                                    isCache = true;
                                    addAudioView(postion);
                                    newAudioViewLayout.setState("pause");
                                }
                            }
                        }
                    }, 500);

                    // The saved level comes back through listener.setFontSize.
                    mNewsDetailUtil.getTextSize(fdb, listener); // 加载fontsize

                    // The server's click count is passed straight into the page's setClickNum.
                    NewsRequestUtil.onClickAction(bean, new ICommonRequestListenter() {

                        @Override
                        public void next(String requestData) {
                            try {
                                mWebView.loadUrl("javascript:setClickNum(" + requestData + ")");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    mNewsDetailUtil.startLoadImage();

                    // The ad placed in the body only starts once related news has come back and
                    // its slot id is configured.
                    mNewsDetailUtil.getAboutNews(bean, platformType, new NewsDetailUtil.AboutNewsCallBack() {
                        @Override
                        public void aboutNews(String aboutNews) {
                            if (GoogleAdUnidMap != null && !TextUtils.isEmpty(GoogleAdUnidMap.get(Constants.indexArticleBottomUnitId))) {
                                addGoogleBottomAdView2();
                            }
                        }
                    });
                    // Hot comments and praise info load only for articles with comments on.
                    if ("1".equals(bean.getIsComment())) {
                        mNewsDetailUtil.getHotCommentList(id_2, bean, platformType);
                        mNewsDetailUtil.loadPariseInfo(bean);
                    }

                    // Hands the raw detail JSON to the page; JSONObject.quote turns it into a
                    // JavaScript string literal so quotes inside the data cannot break the call.
                    mWebView.loadUrl("javascript:getContentData(" + JSONObject.quote(obj.toString()) + ")");

                    // daftDigg is forced to "0" in showDataToView for articles with comments off.
                    if ("1".equals(daftDigg)) {
                        mNewsDetailUtil.loadDiggInfo(id_2, bean, null);
                    }
                    mNewsDetailUtil.setKeyWords(bean.getKeywords(), daftKeywordsSearch);

                    // The top banner is added only when its unit id is configured.
                    if (GoogleAdUnidMap != null && !TextUtils.isEmpty(GoogleAdUnidMap.get(Constants.indexArticleTopUnitId))) {
                        addGoogleTopAdView();
                    }
                }
            }
        });
    }

    /**
     * Returns the text of a QR code found in bitmap, or null when the ZXing classes are absent at
     * run time or no readable code is found. The reflection check lets the method fall back to
     * null instead of failing when the library is not packaged.
     */
    private String decode(Bitmap bitmap) {
        if (ReflectUtil.getClass("com.google.zxing.RGBLuminanceSource") == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel; a 400 by 300 image gives 120000 entries.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
            // TRY_HARDER trades speed for a better chance on small or busy images, and only the QR
            // format is tried.
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);
            Result result = reader.decode(bitmap1, hints);

            return result.getText();
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        // Not-found, checksum and format errors all end here with null.
        return null;
    }

    /**
     * In night mode it reads the colours from mNewsDetailUtil, so it depends on setView having
     * run.
     */
    @Override
    protected void initActionBarColor() {
        if (isNight) {
            actionBar.setBackgroundColor(mNewsDetailUtil.night_bg_color);
            actionBar.setBackView(R.drawable.nav_back_selector_night);
        } else {
            super.initActionBarColor();
            actionBar.setBackView(R.drawable.nav_back_selector);
        }
    }

    /**
     * Reads per-module and global config into fields; each value falls back to its default when
     * the key is absent.
     */
    protected void initModuleData() {
        // detail_api_data stays null without a module sign or module data, and loadData then uses
        // the global endpoints.
        if (!TextUtils.isEmpty(moduleSignForApi)) {
            Map<String, String> module_data = ConfigureUtils.getModuleData(moduleSignForApi);
            detail_api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        }

        // In seconds; loadData compares it with the stored update time.
        textDetailsDatabaseCacheTime = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "textDetailsDatabaseCacheTime", 0);
        showDraftNigthModeBtn = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "showDraftNigthModeBtn", 0);
        // Only the value 1 turns on downloading and cached playback of media.
        needVideoDownload = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/newsDetailVideoCache", 0) == 1;
        isCloudCollection = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0");
        daftKeywordsSearch = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftKeywordsSearch", "");
        daftDigg = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftDigg", "0");
        draftPraise = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/draftPraise", "0"));
        buttom_comment_style2 = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/buttom_comment_style2", "0");
        // Defaults to 2 when the key is absent.
        readNewsStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "2"));
        GoogleAdUnidMap = Util.getSplitMap(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/GoogleAdUnid", ""), ";");
    }

    /**
     * Without a bundle only the id comes from the intent, and sign_draft is read back from what an
     * earlier bundled launch stored.
     */
    protected void getBundleData() {
        if (bundle != null) {
            id_2 = bundle.getString("id");
            items = bundle.getParcelableArrayList("list");
            platformType = bundle.getString("platformType");
            sign_draft = bundle.getString("sign_of_draft");
            // Saved so a later launch without a bundle can read the same value.
            audioSharedPreference.putString("sign_draft", sign_draft);
            moduleSignForApi = bundle.getString("moduleSignForApi");
            item_php_host = bundle.getString(Constants.ITEM_PHP_HOST, "");
        } else {
            id_2 = getIntent().getStringExtra("id");
            sign_draft = audioSharedPreference.getString("sign_draft", "");
        }
        // Finds this article in the passed list; with duplicate ids the last match wins, e.g. ids
        // a, b, a with id_2 a gives currentIndex 2.
        if (items != null && items.size() > 0) {
            size = items.size();
            for (int i = 0; i < size; i++) {
                NewsBean newsBean = (NewsBean) items.get(i);
                if (newsBean.getId().equals(id_2)) {
                    currentIndex = i;
                }
            }
        }

    }

    /**
     * Last detail request URL; also the key of the stored copy in fdb and, in multi-app mode, the
     * favourite mark.
     */
    String url;

    /**
     * Builds the detail URL, then either shows the stored copy or requests a fresh one. A request
     * is made when nothing is stored, when the stored copy is older than
     * textDetailsDatabaseCacheTime seconds, or when that setting is 0.
     */
    protected void loadData(final String id) {
        // Priority: the module's own detail_url, then the plus endpoint for the plus platform,
        // then the default endpoint; the id is always appended as a query parameter.
        if (detail_api_data != null) {
            url = ConfigureUtils.getUrl(detail_api_data, "detail_url") + "&id=" + id;
        } else if ("plus".equals(platformType)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url_plus") + "&id=" + id;
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=" + id;
        }
        // The host swap keeps everything from the first ?, e.g. a URL whose query is ?a=1&id=7
        // with host H becomes H?a=1&id=7; a URL with no ? is left as it is.
        if (!TextUtils.isEmpty(item_php_host)) {
            Pattern pattern = Pattern.compile("\\?");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                String api_host = url.substring(matcher.start());
                url = item_php_host + api_host;
                LogUtil.e("替换后的URL = " + url);
            }
        }

        final long updateTime = NewDetailsPreference.getUpdateTime(id);
        // The stored copy is looked up by the final URL, so a changed host means a different
        // entry.
        final DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        // e.g. with 600 seconds and an update five minutes ago, 300000 ms is not over 600000 ms,
        // so the stored copy is shown without a request.
        if (bean == null || System.currentTimeMillis() - updateTime > textDetailsDatabaseCacheTime * 1000 || textDetailsDatabaseCacheTime == 0) {
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

                @Override
                public void successResponse(String data) {
                    // Data that fails the protocol check closes the screen.
                    if (!ValidateHelper.isHogeValidData(mActivity, data)) {//判断是否符合协议
                        finish();
                        return;
                    } else {
                        // Data is shown and stored only when mNewsDetailUtil's image-load map
                        // exists; the update time is written first, so the next load within the
                        // window uses this copy.
                        if (mNewsDetailUtil.getIsSuccessLoadImageMap() != null) {
                            NewDetailsPreference.setUpdateTime(id, System.currentTimeMillis());
                            showDataToView(data);
                            Util.save(fdb, DBDetailBean.class, data, url);
                        }
                    }
                }
            }, new HGLNet.ErrorResponseListener() {

                @Override
                public void errorResponse(String erro) {
                    // On failure a toast tells offline apart from other errors; the stored copy,
                    // even an expired one, is shown when there is one, else the retry screen.
                    if (!isFinishing()) {
                        if (!Util.isConnected()) {
                            CustomToast.showToast(mActivity, R.string.no_connection, 100);
                        } else {
                            CustomToast.showToast(mActivity, R.string.error_connection, 100);
                        }
                        if (bean == null) {
                            showLoadingFailureContainer(true, mWebView);
                        } else {
                            showDataToView(bean.getData());
                        }
                    }
                }
            });
        } else {
            // Fresh stored copy: shown without any request.
            if (bean != null) {
                showDataToView(bean.getData());
            }
        }
    }

    /**
     * From attrs/daftDigg; "1" loads digg info after the page loads.
     */
    private String daftDigg;
    private long lastClickTime;
    /**
     * Ad response from the reflective ad load; while null, the ad image and link placeholders are
     * filled with empty text and hidden.
     */
    private AdHubResponseBean adHubResponseBean;

    /**
     * Parses the detail payload, updates the title, footer and comment ticker, then lets
     * mNewsDetailUtil prepare the body off the main thread; inflateData runs from its doNext
     * callback. Any parse error is caught, leaving the page unloaded.
     */
    protected void showDataToView(String data) {


        try {
            // The payload may be an array; only its first object goes into obj, which martch's
            // generic keys and onPageFinished's getContentData read.
            if (data.startsWith("[")) {
                JSONArray sourceJson = new JSONArray(data);
                obj = sourceJson.getJSONObject(0);
            } else {
                obj = new JSONObject(data);
            }

            bean = DetailJsonUtil.getNewsDetailContent(data);
            if (bean != null) {

                // Start of reading for statistics, paired with finishStatics.
                mNewsDetailUtil.recordEvent(bean.getContent_id(), true);

                setActionTitle();
                getCommentList();

                // The treasure image only loads when the layout has the view and the article
                // carries an image.
                if (!TextUtils.isEmpty(bean.getTreasure_img()) && news_wabao_img != null) {
                    isShowWabao = true;
                    ImageLoaderUtil.loadingImg(mContext, bean.getTreasure_img(), news_wabao_img, Util.toDip(32), Util.toDip(32));
                }

                // Any value but "0" counts as comments on, including an empty one; comments off
                // also turns digg off.
                if (!TextUtils.equals("0", bean.getIsComment())) {
                    Util.setVisibility(detailBottomView, View.VISIBLE);
                    Util.setVisibility(mEmptySpace, View.VISIBLE);
                    initGoogleAdView();
                } else {
                    daftDigg = "0";
                }
                mNewsDetailUtil.setDraftDigg(daftDigg);
                // Substitutes article-dependent parts into the template before martch fills the
                // remaining placeholders.
                htmlUrl = mNewsDetailUtil.replaceInTemplate(htmlUrl);
                checkComment();

                mNewsDetailUtil.handelHtmlThread(bean, new NewsDetailUtil.HandelHtmlListener() {
                    @Override
                    public void doNext() {
                        inflateData();
                    }

                    @Override
                    public void Audio(String is_audio) {
                        // Each load resets isCache; for audio articles it reads the saved bar
                        // position so onPageFinished can restore it.
                        isCache = false;
                        isAudio = is_audio;
                        if (TextUtils.equals(is_audio, "1")) {
                            postion = audioSharedPreference.getString(id_2, "");
                        }
                    }
                });
                if (mCurrentPoint != -1) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lifts the bottom banner above the footer by setting its bottom margin to the footer's
     * measured height, with 50 dp as the fallback when there is no footer. It does nothing until
     * addGoogleBottomAdView has created the banner, and it expects RelativeLayout params on it.
     */
    protected void initGoogleAdView() {
        if (mBottomCompGoogleAd != null) {
            int height = Util.dip2px(50);
            if (detailBottomView != null) {
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                // Measuring with UNSPECIFIED gives the footer's natural height even before it has
                // been laid out.
                detailBottomView.measure(w, h);
                height = detailBottomView.getMeasuredHeight();
            }

            android.widget.RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBottomCompGoogleAd.getLayoutParams();
            params.setMargins(0, 0, 0, height);
        }
    }

    protected void setActionTitle() {
        if (!TextUtils.isEmpty(bean.getColumn_name())) {
            actionBar.setTitle(bean.getColumn_name());//设置actionbar的标题
        }

        // Style 2 hides the title even when a column name was set above.
        if (TextUtils.equals(buttom_comment_style2, "1")) {
            actionBar.setTitle("");
        }
    }

    /**
     * Handles bus events scoped to this screen's sign, plus the global share events.
     */
    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Collect events act only when their payload is this article's id, so other open detail
        // screens ignore them.
        if (EventUtil.isEvent(event, sign, "share_action_collect") && TextUtils.equals(id_2, (CharSequence) event.object)) {
            onStoreAction();
        } else if (EventUtil.isEvent(event, sign, "share_action_change_font")) {
            // A new font window is made for each request, showing the current level.
            fontPop = new FontPopWindow(mContext, fdb, listener, sign);
            fontPop.show(fontSize);
        } else if (EventUtil.isEvent(event, sign, "news_font_size")) {
            // Stores the chosen level under the myFontUrl key, which getTextSize reads on the next
            // load, then applies it to the page and to mNewsDetailUtil.
            int size = (Integer) event.object;
            Util.save(fdb, DBDetailBean.class, "" + size, "myFontUrl");
            setAdjustFontSize(size);
            mNewsDetailUtil.setFontSize(size);
        } else if (EventUtil.isEvent(event, sign, "news_change_nightmode")) {
            // Stored as "1" or "0" under myStyleUrl, then applied to the page as well as the
            // native views.
            boolean isNight = (Boolean) event.object;
            FinalDb finalDb = Util.getFinalDb();
            Util.save(finalDb, DBDetailBean.class, isNight ? "1" : "0", "myStyleUrl");
            setChangeNightMode(isNight, true);
        } else {
            if (EventUtil.isEvent(event, sign, "news_cancel_font_mode") && fontPop != null) {
                fontPop.dismiss();
            }
            if (EventUtil.isEvent(event, "weixin", "weixin_share_action") && iShare != null && isJsShareByWeixin) {
                isJsShareByWeixin = false;
            }
            // Marks a share so onResume can credit it once.
            if (EventUtil.isEvent(event, "share_jifen", "share_jifen")) {
                goShare = true;
            }
        }
    }

    /**
     * Fills the placeholders, adapts the viewport and loads the result against the asset base. Any
     * exception is caught and leaves the WebView as it was.
     */
    protected void inflateData() {
        try {
            martch();

            htmlUrl = WebViewUtil.autoAdaptWithViewport(htmlUrl);
            mWebView.loadDataWithBaseURL(LOCAL_PATH, htmlUrl, "text/html", "UTF-8", "");
            Util.setVisibility(mWebView, View.VISIBLE);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Picks a random depth in the first half of the content; with a content height
                    // of 4000 it falls between 0 and 1999.
                    radomY = (int) (Math.random() * (mWebView.getContentHeight() / 2));
                    // When the whole page already fits the view, no scroll could pass radomY, so
                    // the treasure image is shown at once.
                    if (isShowWabao && mWebView.getContentHeight() * mWebView.getScale() <= mWebView.getHeight()) {
                        Util.setVisibility(news_wabao_img, View.VISIBLE);
                    }
                }
            }, 200);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First object of the detail payload; set in showDataToView and read by getMatchData and
     * onPageFinished.
     */
    private JSONObject obj = null;

    /**
     * Replaces each {##key##} placeholder in htmlUrl: content and adinfo come from
     * mNewsDetailUtil, the four ad keys are left for getMatchAdData when the ad flag is on, and
     * every other key is looked up as a dotted path in obj. The matcher walks the text as it was
     * when created while htmlUrl changes underneath, so each key is replaced by text search rather
     * than by match position.
     */
    private void martch() {
        // Keys may hold word characters, slashes and dots, e.g. {##column.name##} gives the key
        // column.name.
        Pattern p = Pattern.compile("\\{##([\\w/.]+?)##\\}");
        Matcher m = p.matcher(htmlUrl);
        while (m.find()) {
            if (TextUtils.equals("content", m.group(1))) {//正文
                htmlUrl = htmlUrl.replace("{##content##}", mNewsDetailUtil.getBody(bean, 1));
            } else if (TextUtils.equals("adinfo", m.group(1))) {//广告
                htmlUrl = htmlUrl.replace("{##adinfo##}", mNewsDetailUtil.getSpecialData(bean));
            } else if (TextUtils.equals(m.group(1), "ad.news_detail.1.material") && Variable.IS_OPEN_ADHUB) {
            } else if (TextUtils.equals(m.group(1), "ad.news_detail.1.link") && Variable.IS_OPEN_ADHUB) {
            } else if (TextUtils.equals(m.group(1), "ad.news_detail.1.param.card_mark") && Variable.IS_OPEN_ADHUB) {
            } else if (TextUtils.equals(m.group(1), "ad.news_detail.1.param.card_mark_color") && Variable.IS_OPEN_ADHUB) {
            } else {
                // Both the full token and the key are passed so the token can be replaced and,
                // when the value is empty, its element hidden.
                getMatchData(m.group(0), m.group(1));
            }
        }
        // Second pass over the rewritten text, in which only the ad placeholders remain.
        getMatchAdData();
    }

    /**
     * Fills the four ad placeholders from adHubResponseBean when the ad flag is on; without a
     * response, image and link stay empty, which hides their elements.
     */
    private void getMatchAdData() {
        Pattern p = Pattern.compile("\\{##([\\w/.]+?)##\\}");
        Matcher m = p.matcher(htmlUrl);
        while (m.find()) {
            String str = m.group(0);
            String key = m.group(1);
            if (TextUtils.equals(key, "ad.news_detail.1.material") && Variable.IS_OPEN_ADHUB) {
                String data = "";
                if (adHubResponseBean != null && adHubResponseBean.getImageUrl() != null) {
                    data = adHubResponseBean.getImageUrl();
                }
                Log.e("AdHub", data);
                adReplace(str, data, key);
            }
            if (TextUtils.equals(key, "ad.news_detail.1.link") && Variable.IS_OPEN_ADHUB) {
                String data = "";
                if (adHubResponseBean != null) {
                    data = adHubResponseBean.getClickUrl();
                }
                Log.e("AdHub", data);
                adReplace(str, data, key);
            }
            if (TextUtils.equals(key, "ad.news_detail.1.param.card_mark") && Variable.IS_OPEN_ADHUB) {
                // The card mark always gets the fixed label text.
                String data = "广告";
                adReplace(str, data, key);
            }
            if (TextUtils.equals(key, "ad.news_detail.1.param.card_mark_color") && Variable.IS_OPEN_ADHUB) {
                // The colour comes from the module's button colour and keeps only its last six
                // characters, so #FFDC3C38 and #DC3C38 both become #DC3C38, while a value of six
                // or fewer characters is used as it is.
                String data = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", "#DC3C38");
                if (data.length() > 6) data = "#" + data.substring(data.length() - 6);
                adReplace(str, data, key);
            }
        }
    }

    /**
     * Replaces the token with data; when data is empty, it also finds a class attribute starting
     * with the key and appends hide, e.g. class="ad.news_detail.1.link box" becomes
     * class="ad.news_detail.1.link box hide". Only the first such attribute changes, and the
     * greedy pattern runs to the last quote on that line.
     */
    private void adReplace(String str, String data, String key) {
        htmlUrl = htmlUrl.replace(str, data);
        if (TextUtils.isEmpty(data)) {
            Pattern p = Pattern.compile("class=\"" + key + "(.*)\"");
            Matcher mAd = p.matcher(htmlUrl);
            if (mAd.find()) {
                htmlUrl = htmlUrl.replace(mAd.group(), mAd.group().substring(0, mAd.group().length() - 1) + " hide\"");
            }
        }
    }

    /**
     * Resolves a dotted key against obj through DetailJsonUtil's shared buffer, which
     * initJsonString must reset first, then replaces the token; an empty result hides the element
     * the same way adReplace does.
     */
    private void getMatchData(String str, String key) {
        try {
            // e.g. the key column.name becomes the path column, name.
            String[] keys = key.split("\\.");
            DetailJsonUtil.initJsonString();
            DetailJsonUtil.parseJson(obj, keys, 0);
            String data = DetailJsonUtil.getJsonString();
            htmlUrl = htmlUrl.replace(str, data);
            if (TextUtils.isEmpty(data)) {
                Pattern p = Pattern.compile("class=\"" + key + "(.*)\"");
                Matcher m1 = p.matcher(htmlUrl);
                if (m1.find()) {
                    htmlUrl = htmlUrl.replace(m1.group(), m1.group().substring(0, m1.group().length() - 1) + " hide\"");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the whole template in one read sized by available(), decodes it as UTF-8 and lets
     * mNewsDetailUtil replace localised text, so mNewsDetailUtil must exist by now. On a read
     * failure htmlUrl stays empty.
     */
    protected void getHtmlUrl() {
        // 读取本地模板
        InputStream in = null;
        try {
            in = getResources().getAssets().open(getTemplate());
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            htmlUrl = new String(buffer, "UTF-8");
            htmlUrl = mNewsDetailUtil.replaceChineseInTemplate(htmlUrl);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes footer buttons to sharing, favourites, the comment screens and the comment ticker;
     * download and support do nothing here.
     */
    MixBottomLayoutListener footerListener = new MixBottomLayoutListener() {

        @Override
        public void onShareAction() {

            mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, isFavor);

        }

        @Override
        public void onFaverAction() {
            // Goes through storeOfFooter so subclasses can change the footer's favourite
            // behaviour.
            storeOfFooter();
        }

        @Override
        public void onDownloadPicAction() {
        }

        @Override
        public void onCommentAction() {
            mNewsDetailUtil.goCommentActivity(sign, bean, id_2, true, platformType);
        }

        @Override
        public void onDanmuAction(boolean isSelect) {
            danmuAction(isSelect);
        }

        @Override
        public void goCommentList() {
            mNewsDetailUtil.goCommentActivity(sign, bean, id_2, false, platformType);
        }

        @Override
        public void onSupportAction() {
        }
    };
    /**
     * Receives results of mNewsDetailUtil's saved-settings lookups: font level, favourite state
     * and day or night style.
     */
    NewsDetailUtil.INewsDetailCallBack listener = new NewsDetailUtil.INewsDetailCallBack() {

        @Override
        public void setFontSize(int value) {
            setAdjustFontSize(value);
        }

        @Override
        public void setFavor(boolean isFavor) {
            NewsDetailBaseActivity.this.isFavor = isFavor;
        }

        @Override
        public void changeStyle(boolean night, boolean change) {
            setChangeNightMode(night, change);
        }
    };

    /**
     * Reads the scroll position that onPause stored for this article and applies it when one
     * exists; -1 means none was stored.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mCurrentPoint = NewDetailsPreference.getNewDetailPos(id_2);
        if (mCurrentPoint != -1) {
            mWebView.setScrollY(mCurrentPoint);
        }
    }

    /**
     * Hook so subclasses can change what the footer favourite button does.
     */
    protected void storeOfFooter() {
        onStoreAction();
    }

    /**
     * "1" keeps favourites on the server; any other value keeps them in the local database.
     */
    private String isCloudCollection;

    /**
     * Toggles the favourite: isFavor decides between add and remove, and each success callback
     * flips isFavor and tells subclasses through handlerFavoriteAction. Nothing happens before the
     * detail has loaded.
     */
    protected void onStoreAction() {

        if (null != bean) {
            if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
                FavorBean favorBean = new FavorBean();
                favorBean.setApp_uniqueid("news");
                favorBean.setMod_uniqueid("news");
                favorBean.setContent_id(id_2);
                favorBean.setTitle(bean.getTitle());
                favorBean.setIndexpic(bean.getIndexpicBean());
                favorBean.setModule_id(bean.getModule_id());
                favorBean.setBrief(bean.getBrief());
                favorBean.setContent_url(bean.getContent_url());
                // In multi-app mode the detail request URL is kept with the favourite.
                if (ConfigureUtils.isMultiAppModle()) {
                    favorBean.setMark1(url);
                }
                // The first listener handles adding and the second handles removing.
                FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
                    @Override
                    public void success(String response) {
                        ThirdStatisticsReflectUtil.onEventMAgent(mContext, "shoucang", sign);
                        mNewsDetailUtil.onNewsStatiticsAction(bean, String.valueOf(StatsEventType.collect));
                        isFavor = true;
                        handlerFavoriteAction(isFavor, true);
                        CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                    }

                    @Override
                    public void error() {
                        CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
                    }
                }, new FavoriteUtil.FavorListener() {
                    @Override
                    public void success(String response) {
                        isFavor = false;
                        handlerFavoriteAction(isFavor, true);
                        CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                    }

                    @Override
                    public void error() {
                        CustomToast.showToast(mActivity, R.string.remove_favor_fail, 0);
                    }
                });
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("id", id_2);
                map.put("module_id", "news");
                // The local store needs a title; without one nothing is stored and the add-failed
                // toast shows.
                if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
                    map.put("title", bean.getTitle());
                    map.put("pic1", bean.getIndexpic());
                    map.put("content_url", bean.getContent_url());
                    // A missing comment count is stored as 0.
                    map.put("comment_count", TextUtils.isEmpty(bean.getComm_num()) ? "0" : bean.getComm_num());
                    FavoriteUtil.handlerFavor(isFavor, fdb, map, new FavoriteUtil.HandleFavor() {
                        @Override
                        public void removeFavorite() {
                            isFavor = false;
                            handlerFavoriteAction(isFavor, true);
                            CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                        }

                        @Override
                        public void addFavorite() {
                            ThirdStatisticsReflectUtil.onEventMAgent(mContext, "shoucang", sign);
                            mNewsDetailUtil.onNewsStatiticsAction(bean, String.valueOf(StatsEventType.collect));
                            isFavor = true;
                            handlerFavoriteAction(isFavor, true);
                            CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                        }
                    });
                } else {
                    CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
                }
            }
        }
    }

    /**
     * 设置字体
     */
    private void setAdjustFontSize(int value) {

        // Maps the level to the template's size functions; any value outside 0, 2 and 3 falls back
        // to the middle size 1, e.g. 7 gives showMidSize and fontSize 1.
        switch (value) {
            case 0:
                fontSize = 0;
                mWebView.loadUrl("javascript:showSmallSize()");
                break;
            case 2:
                fontSize = 2;
                mWebView.loadUrl("javascript:showBigSize()");
                break;
            case 3:
                fontSize = 3;
                mWebView.loadUrl("javascript:showSuperBigSize()");
                break;

            default:
                fontSize = 1;
                mWebView.loadUrl("javascript:showMidSize()");
                break;
        }
        // A size change moves page elements, so the download buttons and, for audio articles, the
        // audio bar are re-placed afterwards; isCache true keeps the re-placed bar from restarting
        // playback.
        mNewsDetailUtil.loadDownloadPosition(mWebView);
        if (TextUtils.equals(isAudio, "1") && !TextUtils.isEmpty(isAudio)) {
            isCache = true;
            mNewsDetailUtil.loadAudioPosition(mWebView);
        }

    }

    /**
     * 设置夜间和日间模式
     *
     * @param isChange 是否同时切换网页的样式
     */
    private void setChangeNightMode(boolean isNight, boolean isChange) {
        // Does nothing when the mode is unchanged; isChange only controls the page restyle, while
        // the native parts follow either way.
        if (isNight != this.isNight) {
            this.isNight = isNight;
            if (isChange) {
                if (isNight) {
                    mNewsDetailUtil.changeNight();
                } else {
                    mNewsDetailUtil.changeDay();
                }
            }
            mNewsDetailUtil.setNightMode(isNight);
            detailBottomView.changeStyle(isNight);
            initActionBarColor();
            // The loading and failure layers follow the mode so they match the page behind them.
            if (isNight) {//夜间
                mRequestLayout.setBackgroundResource(R.color.night_bg_color);
                mLoadingFailureLayout.setBackgroundResource(R.color.night_bg_color);
            } else {
                mRequestLayout.setBackgroundColor(0xfff9f9f9);
                mLoadingFailureLayout.setBackgroundColor(0xfff9f9f9);
            }
        }
    }

    /**
     * Comment ticker over the article, filled by getCommentList and shown or hidden by
     * danmuAction.
     */
    private NewsDetailCommentDanmuView danmakuView;

    /**
     * Looks the ticker up in the layout, which must contain news_xcdanmu_layout; its width is 85%
     * of the screen, e.g. 918 px on a 1080 px screen.
     */
    private void initDanmaku() {
        danmakuView = (NewsDetailCommentDanmuView) findViewById(R.id.news_xcdanmu_layout);
        if (danmakuView.getLayoutParams() != null) {
            danmakuView.getLayoutParams().width = (int) (Variable.WIDTH * 0.85);
        }
    }

    /**
     * Loads comments for the ticker only when the footer has its bullet option on; the list is
     * kept so the ticker can be refilled when turned back on.
     */
    private void getCommentList() {
        if (detailBottomView.getDaftBullet() && null != bean) {
            mNewsDetailUtil.loadCommentList(bean, platformType, id_2, new NewsDetailUtil.ICommentListListener() {
                @Override
                public void onNext(ArrayList<CommentBean> commentBeans) {
                    comment_list = commentBeans;
                    createDanmaku(comment_list);
                }
            });
        }
    }

    private void createDanmaku(ArrayList<CommentBean> comment_list) {
        // An empty or null list leaves the ticker's current data in place.
        if (comment_list != null && comment_list.size() != 0) {
            danmakuView.setData(comment_list);
        }

    }

    /**
     * Turning the ticker on refills it from the last loaded comments; turning it off hides it.
     */
    private void danmuAction(boolean isSelect) {
        if (isSelect) {
            Util.setVisibility(danmakuView, View.VISIBLE);
            createDanmaku(comment_list);
        } else {
            danmakuView.hideDanmaku();
            Util.setVisibility(danmakuView, View.GONE);
        }
    }

    private void supportAction(boolean isSelect) {
        if (isSelect) {
            Util.setVisibility(danmakuView, View.VISIBLE);
            createDanmaku(comment_list);
        } else {
            danmakuView.hideDanmaku();
            Util.setVisibility(danmakuView, View.GONE);
        }
    }

    /**
     * Set by goToLink so the next onPageFinished skips its one-time setup.
     */
    private boolean move;
    /**
     * Share target chosen by goToShare; kept so share results arriving in onActivityResult,
     * onNewIntent or events can be matched to it.
     */
    private IShare iShare;
    /**
     * Flags noting which kind of share started from the page, cleared when its result arrives.
     */
    boolean isJsShareByWeixin = false;
    boolean isJsShareByQQ = false;
    boolean isJsShareBySinaWeibo = false;
    /**
     * Set when the page opens related content, so onResume re-reads the style the user may have
     * changed on that screen.
     */
    private boolean isGoAboutNews;
    /**
     * Makes newsPraise's login callback praise only once.
     */
    private boolean isFirst;

    /**
     * Bridge the template reaches as the news object; calls arrive on a WebView background thread,
     * so the methods that touch views post to the UI thread first.
     */
    public class MyJavaScriptInterface implements NewsDetailJSCallback {

        boolean isInstalled;

        /**
         * Lets the template ask for the current level, 0 to 3.
         */
        @JavascriptInterface
        public int getTextSize() {
            return fontSize;
        }

        @JavascriptInterface
        public void submitVote(String voteId) {
            Bundle bundle = new Bundle();
            bundle.putString("id", voteId);
            Go2Util.goTo(mContext, Go2Util.join("vote", "ModVoteStyle1Detail", null), "", "", bundle);
        }

        /**
         * Opens the same vote screen as submitVote, but with isShow false and isActive "0".
         */
        @JavascriptInterface
        public void multivotesubmit(String voteId) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShow", false);
            bundle.putString("isActive", "0");
            bundle.putString("id", voteId);
            Go2Util.goTo(mContext, Go2Util.join("vote", "ModVoteStyle1Detail", null), "", "", bundle);
        }

        /**
         * Empty links are ignored; otherwise it marks move, reports an ad click when an ad
         * response is held, and opens the link through the app router.
         */
        @JavascriptInterface
        public void goToLink(final String link) {
            if (!TextUtils.isEmpty(link)) {
                move = true;
                if (Variable.IS_OPEN_ADHUB && adHubResponseBean != null) {
                    Util.AdHubClickEvent(adHubResponseBean.getResponse());
                }
                Go2Util.goTo(mContext, "", link, "", null);
            }
        }

        /**
         * "more" opens the full share sheet; a known platform name builds one share target and
         * shares directly; unknown names stop without sharing. A call within a second of the last
         * accepted one is ignored.
         */
        @SuppressWarnings("deprecation")
        @JavascriptInterface
        public void goToShare(final String plat_name) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFastDoubleClick()) {
                        if (TextUtils.equals(plat_name, "more")) {
                            mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, isFavor);
                        } else {
                            // Cleared first so an unknown platform name leaves no earlier target
                            // behind.
                            iShare = null;
                            if (TextUtils.equals("weiXinFriend", plat_name)) {
                                isJsShareByWeixin = true;
                                iShare = new WeiXin(mActivity, false);
                            } else if (TextUtils.equals("weiXinTimeline", plat_name)) {
                                isJsShareByWeixin = true;
                                iShare = new WeiXinMoments(mActivity, false);
                            } else if (TextUtils.equals("sina", plat_name)) {
                                isJsShareBySinaWeibo = true;
                                iShare = new SinaWeibo(mActivity);
                            } else if (TextUtils.equals("qq", plat_name)) {
                                isJsShareByQQ = true;
                                iShare = new QQ(mActivity);
                            } else if (TextUtils.equals("qzone", plat_name)) {
                                iShare = new QQZone(mActivity);
                            } else if (TextUtils.equals("facebook", plat_name)) {
                                iShare = new FaceBook(mActivity);
                            } else if (TextUtils.equals("dingtalk", plat_name)) {
                                iShare = new DingTalk(mActivity);
                            }

                            // Sharing needs a loaded article with a title.
                            if (iShare == null || bean == null || TextUtils.isEmpty(bean.getTitle())) {
                                return;
                            }
                            mNewsDetailUtil.onNewsStatiticsShareAction(bean, plat_name);

                            // The cover is requested at 640 by 480 dp; without a cover URL the
                            // share goes out without an image.
                            String img_url = Util.getImageUrlByWidthHeight(bean.getIndexpic(), Util.toDip(640), Util.toDip(480));
                            if (!TextUtils.isEmpty(img_url)) {
                                ShareUtils.displayImg(mActivity, img_url, new ShareUtils.IDisplayImgListener() {
                                    @Override
                                    public void displayListener(Bitmap bitmap) {
                                        Bundle b = mNewsDetailUtil.getShareBundle(bean, id_2, hgOutlink);
                                        if (bitmap != null) {
                                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                            // The cover goes into the share bundle as PNG bytes; a
                                            // failed image load shares without it.
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                            byte[] byteArray = baos.toByteArray();
                                            b.putByteArray("bitmap", byteArray);
                                        }
                                        ShareUtils.startShare(mActivity, sign, iShare, b, null, false);
                                    }
                                });
                            } else {
                                ShareUtils.startShare(mActivity, sign, iShare, mNewsDetailUtil.getShareBundle(bean, id_2, hgOutlink), null, false);
                            }
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void goToCommentList() {
            mNewsDetailUtil.goCommentActivity(sign, bean, id_2, false, platformType);
        }

        /**
         * Opens related content: a real outlink is opened as it is; otherwise news, vod and tuji
         * items open by id and other modules by content_fromid. "undefined" counts as no link,
         * since that is what the page's JavaScript sends for a missing value.
         */
        @JavascriptInterface
        public void getLink(String outlink, String module_id, String id, String content_fromid) {
            isGoAboutNews = true;
            if (TextUtils.isEmpty(outlink) || TextUtils.equals("undefined", outlink)) {
                if (TextUtils.equals("news", module_id) || TextUtils.equals("vod", module_id) || TextUtils.equals("tuji", module_id)) {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("id", id);
                    Go2Util.goTo(mContext, Go2Util.join(module_id, "", maps), "", "", null);
                } else {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("id", content_fromid);
                    Go2Util.goTo(mContext, Go2Util.join(module_id, "", maps), "", "", null);
                }
            } else {
                Go2Util.goTo(mContext, "", outlink, "", null);
            }
        }

        @JavascriptInterface
        public void openVideoUrl(String column) {
            // The reported cover URL is kept for addVideoView, which runs when the page reports
            // the element position.
            mNewsDetailUtil.openVideoUrl(column, new NewsDetailUtil.OpenVideoListener() {

                @Override
                public void setImageOnVideo(String url) {
                    imageUrlOfVideo = url;
                }
            });
        }

        /**
         * Stores the new audio's URL, title and length and clears saved audio preferences; the bar
         * appears once the page reports the element position through getAudioPosition, with a 3 s
         * seek-bar delay.
         */
        @JavascriptInterface
        public void openAudioUrl(String column) {
            seekbar_show = 3000;
            mNewsDetailUtil.openAudioUrl(column, new NewsDetailUtil.OpenAudioListener() {

                @Override
                public void setAudio(String url, String title, String duration) {
                    isCache = false;
                    audioSharedPreference.clear();
                    audio_url = url;
                    audio_title = title;
                    audio_time = duration;
                }
            });
        }

        @JavascriptInterface
        public void openImageUrl(String column) {
            mNewsDetailUtil.openImageUrl(column, sign, bean);
        }

        @JavascriptInterface
        public void openImageUrls(String column) {
            mNewsDetailUtil.openImageUrls(column, sign);
        }

        @JavascriptInterface
        public void downloadVideo(String column) {
            mNewsDetailUtil.downloadVideo(column);
        }

        /**
         * Reports a video element's position as comma-separated x, y and width in page px; it
         * places the player and the download button there.
         */
        @JavascriptInterface
        public void getPosition(final String position, final String mVideoUrl) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addVideoView(position);
                    mNewsDetailUtil.addDownloadView(position, mVideoUrl, true);
                }
            });
        }

        /**
         * The single-argument form reports the head image; only its fourth field, the height, is
         * used, e.g. 0,0,375,210 at density 3 gives 630.
         */
        @JavascriptInterface
        public void getPosition(final String position) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String[] str = position.split(",");
                    headImageHeight = (int) (ConvertUtils.toFloat(str[3]) * Variable.DESITY);
                }
            });
        }

        /**
         * Ignored until openAudioUrl has set an audio URL; the position is stored under id_2 so a
         * later load of the same article can restore the bar.
         */
        @JavascriptInterface
        public void getAudioPosition(final String positionNew, String column) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(audio_url)) {
                        addAudioView(positionNew);
                        if (id_2 != null) {
                            audioSharedPreference.putString(id_2, positionNew);
                        }
                    }
                }
            });
        }

        /**
         * Places only the download button for a video, without the player.
         */
        @JavascriptInterface
        public void getDownloadPosition(final String position, final String mVideoUrl) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mNewsDetailUtil.addDownloadView(position, mVideoUrl, false);
                }
            });
        }

        /**
         * The target comes from attrs/draftMore, falling back to sign_draft and then to this
         * screen's sign; "1" only closes the screen, anything else is opened as a link before
         * closing.
         */
        @JavascriptInterface
        public void goToMoreNews() {
            String url = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/draftMore", sign_draft);
            if (TextUtils.isEmpty(url)) {
                url = sign;
            }
            if (TextUtils.equals("1", url)) {
                NewsDetailBaseActivity.this.finish();
            } else {
                goToLink(url);
                NewsDetailBaseActivity.this.finish();
            }

        }

        /**
         * Checks and launches on the main thread through handler; the method returns the current
         * value of isInstalled.
         */
        @Override
        public boolean openApp(final String packageName, final String mainClass, final String value) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    isInstalled = Util.getAppState(packageName, mContext);
                    if (isInstalled) {
                        if (TextUtils.isEmpty(packageName)) {
                            showToast(R.string.news_detail_open_fail, 100);
                        } else
                            Util.openApp(mContext, packageName, mainClass, value);
                    }
                }
            });
            return isInstalled;
        }

        @Override
        @JavascriptInterface
        public void digg(String action) {
            mNewsDetailUtil.diggOfLogin(action, bean, id_2);
        }

        /**
         * Requests an ad for the article and passes its title, material URL and landing URL back
         * to the page as a quoted JSON string; a null result sends nothing.
         */
        @Override
        @JavascriptInterface
        public void getNewsDetailCDSPAd() {
            try {
                AdCDSPUtil.requestNewsData(mContext, new AdCDSPUtil.AdCDSPResponseListener() {
                    @Override
                    public void newsDetailData(Bundle bundle) {
                        super.newsDetailData(bundle);
                        if (bundle != null) {
                            Map<String, String> map = new HashMap<>();
                            map.put("title", bundle.getString("title"));
                            map.put("materialUrl", bundle.getString("materialUrl"));
                            map.put("landPageUrl", bundle.getString("landPageUrl"));
                            mWebView.loadUrl("javascript:getNewsDetailCDSPAd(" + JSONObject.quote(JsonUtil.map2json(map)) + ")");
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 云统一点赞js回调
         */
        @JavascriptInterface
        public void goPraise() {
            // count becomes the larger of the server count and the locally stored praise count,
            // plus one, e.g. 12 and 15 give 16; a failure here skips the count update, but the
            // praise is still sent below.
            try {
                int count = ConvertUtils.toInt(bean.getPraiseCount());
                DBPraiseBean dbPraiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
                if (dbPraiseBean != null) {
                    int num = ConvertUtils.toInt(dbPraiseBean.getPraiseNum());
                    count = Math.max(count, num);

                }
                count++;
                bean.setPraiseCount(String.valueOf(count));
            } catch (Exception e) {

            }
            // This local bean is the share bean and hides the field, so the article is named
            // through the outer class.
            CloudStatisticsShareBean bean = mNewsDetailUtil.getCloudShareBean(NewsDetailBaseActivity.this.bean);
            CommomLocalPraiseUtil.onPraiseAction(mContext, fdb, bean);
        }

        /**
         * 字体大小回调js
         */
        @JavascriptInterface
        public void setFontSize(final String textSize) {
            // Runs on the UI thread because it calls into the WebView; the level is stored first,
            // then applied. 0 and 3 also tell the user the end of the range is reached, and any
            // other value falls back to the middle size.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int textsize = ConvertUtils.toInt(textSize);
                    Util.save(fdb, DBDetailBean.class, "" + textsize, "myFontUrl");

                    if (textsize == 0) {
                        mWebView.loadUrl("javascript:showSmallSize()");
                        CustomToast.showToast(mContext, "当前已经最小字体");
                    } else if (textsize == 2) {
                        mWebView.loadUrl("javascript:showBigSize()");
                    } else if (textsize == 3) {
                        mWebView.loadUrl("javascript:showSuperBigSize()");
                        CustomToast.showToast(mContext, "当前已经最大字体");
                    } else {
                        mWebView.loadUrl("javascript:showMidSize()");
                    }
                    mNewsDetailUtil.loadDownloadPosition(mWebView);
                    if (TextUtils.equals(isAudio, "1") && !TextUtils.isEmpty(isAudio)) {
                        isCache = true;
                        mNewsDetailUtil.loadAudioPosition(mWebView);
                    }
                    // Keeps mNewsDetailUtil's level in step with the page.
                    mNewsDetailUtil.setFontSize(textsize);
                }
            });

        }

        /**
         * "1" starts reading the article the first time and resumes it afterwards; any other value
         * pauses. Nothing happens when the read service was not started because readNewsStyle is
         * 0.
         */
        @JavascriptInterface
        public void readNewsContent(String state) {
            if (mNewsDetailDBReadUtil != null) {
                if (TextUtils.equals("1", state)) {
                    if (isPlayed) {
                        mNewsDetailDBReadUtil.resume();
                    } else {
                        isPlayed = true;
                        mNewsDetailDBReadUtil.setReadContentWithoutFloat(bean);
                    }
                } else {
                    mNewsDetailDBReadUtil.pause();
                }
            }
        }

        /**
         * Praises a comment described by the page's JSON; invalid JSON shows a failure toast.
         * Without a user token it logs in first and praises on success; either way the hot
         * comments reload afterwards.
         */
        @JavascriptInterface
        public void praise(String jsonStr) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject == null) {
                showToast("点赞失败");
            } else {
                // A local CommentBean that hides the field bean; the refresh below names the
                // article through the outer class.
                final CommentBean bean = new CommentBean();
                bean.setApp_uniqueid(JsonUtil.parseJsonBykey(jsonObject, "bundle_id"));
                bean.setMod_uniqueid(JsonUtil.parseJsonBykey(jsonObject, "module_id"));
                bean.setContentID(JsonUtil.parseJsonBykey(jsonObject, "content_id"));
                bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                bean.setCmid(JsonUtil.parseJsonBykey(jsonObject, "cmid"));
                bean.setUseful(JsonUtil.parseJsonBykey(jsonObject, "useful"));
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            mNewsDetailUtil.praiseAction(platformType, sign, fdb, bean, new NotifyDataListener() {
                                @Override
                                public void notifyData() {
                                    mNewsDetailUtil.getHotCommentList(id_2, NewsDetailBaseActivity.this.bean, platformType);
                                }
                            });
                        }
                    });
                } else {
                    mNewsDetailUtil.praiseAction(platformType, sign, fdb, bean, new NotifyDataListener() {
                        @Override
                        public void notifyData() {
                            mNewsDetailUtil.getHotCommentList(id_2, NewsDetailBaseActivity.this.bean, platformType);
                        }
                    });
                }
            }
        }

        /**
         * Praises the article itself, logging in first when there is no user token; the praise
         * info reloads afterwards.
         */
        @JavascriptInterface
        public void newsPraise() {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                isFirst = true;
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        // The flag makes the login callback act only once.
                        if (isFirst) {
                            isFirst = false;
                            mNewsDetailUtil.praiseAction(bean, new NotifyDataListener() {
                                @Override
                                public void notifyData() {
                                    mNewsDetailUtil.loadPariseInfo(bean);
                                }
                            });
                        }
                    }
                });
            } else {
                mNewsDetailUtil.praiseAction(bean, new NotifyDataListener() {
                    @Override
                    public void notifyData() {
                        mNewsDetailUtil.loadPariseInfo(bean);
                    }
                });
            }

        }

        /**
         * Opens the reply editor for a comment described by the page's JSON, adding the current
         * user id, after login when there is no token.
         */
        @JavascriptInterface
        public void reply(String jsonStr) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject == null) {
                showToast("评论失败");
            } else {
                final Bundle bundle = new Bundle();
                bundle.putString("app_uniqueid", JsonUtil.parseJsonBykey(jsonObject, "bundle_id"));
                bundle.putString("mod_uniqueid", JsonUtil.parseJsonBykey(jsonObject, "module_id"));
                bundle.putString("cmid", JsonUtil.parseJsonBykey(jsonObject, "cmid"));
                bundle.putString("content_id", JsonUtil.parseJsonBykey(jsonObject, "content_id"));
                bundle.putString("fid", JsonUtil.parseJsonBykey(jsonObject, "id"));
                bundle.putInt("is_reply", 1);
                bundle.putString("content_title", JsonUtil.parseJsonBykey(jsonObject, "content_title"));
                isNight = bundle.getBoolean("is_night_mode");
                ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/isExistReport", 0);

                String column_id = JsonUtil.parseJsonBykey(jsonObject, "column_id");
                bundle.putString("column_id", column_id);

                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            bundle.putString("uid_reply", Variable.SETTING_USER_ID);
                            Go2Util.goToComment(NewsDetailBaseActivity.this.mContext, sign, true, bundle);
                        }
                    });
                } else {
                    bundle.putString("uid_reply", Variable.SETTING_USER_ID);
                    Go2Util.goToComment(mContext, sign, true, bundle);
                }
            }
        }

        @JavascriptInterface
        public void adHubClick() {
            if (Variable.IS_OPEN_ADHUB && adHubResponseBean != null) {
                Util.AdHubClickEvent(adHubResponseBean);
            }
        }

        /**
         * Toggles a subscription from the page, where type "1" means currently subscribed. On
         * success the new state, 1 or 0, and the id go back to the page's goSubscribe; failures
         * send nothing back.
         */
        @JavascriptInterface
        public void goSubscribe(final String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObject == null) {
                        showToast("订阅失败");
                    } else {
                        String status = JsonUtil.parseJsonBykey(jsonObject, "type");
                        final String id = JsonUtil.parseJsonBykey(jsonObject, "id");
                        Bundle bundle = new Bundle();
                        bundle.putString("sign", sign);
                        bundle.putString("className", mContext.getClass().getName());
                        bundle.putString("id", id);
                        bundle.putString("baseUrl", ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/har_to_subscribe"));
                        bundle.putBoolean("isSubsbried", TextUtils.equals(status, "1"));
                        bundle.putBoolean("subscribeNeedSendEvent", true);
                        SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                            @Override
                            public void startSubscribe(boolean subscribe) {

                            }

                            @Override
                            public void subscribeSuccess(boolean subscribe, String msg) {
                                Map<String, String> map = new HashMap<>();
                                map.put("type", subscribe ? "1" : "0");
                                map.put("id", id);
                                mWebView.loadUrl("javascript:goSubscribe(" + JSONObject.quote(JsonUtil.map2json(map)) + ")");
                            }

                            @Override
                            public void subscribeError(boolean subscribe, String msg) {

                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Callback that praise actions call when done, so the matching page data can reload.
     */
    public interface NotifyDataListener {
        void notifyData();
    }

    /**
     * The first call stores the current flags in the field uiOptions; the local variable of the
     * same name then holds the full-screen flags, so the stored field keeps the original value for
     * showSystemUI.
     */
    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        if (uiOptions == 0)
            uiOptions = decorView.getSystemUiVisibility();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }


    /**
     * Restores the flags stored by the first hideSystemUI call.
     */
    private void showSystemUI() {
        try {
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        } catch (Exception e) {

        }
    }

    int uiOptions = 0;

    /**
     * Player callbacks: entering full screen saves and resets the scroll and turns to landscape,
     * back returns to portrait and keeps the playback position; onConfigurationChanged does the
     * resizing.
     */
    private VideoPlayListener videoPlayListener = new VideoPlayListener() {
        @Override
        public void fullScreen() {
            mCurrentPoint = mWebView.getScrollY();
            mWebView.setScrollY(0);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void back() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoViewLayout.setPlay_position(mVideoViewLayout.getCurrentPosition());
        }

        @Override
        public void finish() {

        }

        @Override
        public void share() {
            mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, isFavor);
        }

        @Override
        public void comment() {
            mNewsDetailUtil.goCommentActivity(sign, bean, id_2, true, platformType);
        }

        @Override
        public void loadVideoUrl(String videoUrl) {
            loadVideoUrlOut(videoUrl);
        }
    };

    /**
     * Creates the player once, adds it hidden inside the WebView and wires completion and drag
     * scrolling; it needs mWebView to exist. Exceptions while wiring are caught, keeping whatever
     * was already set.
     */
    protected void initVideoView() {
        if (null == mVideoViewLayout) {
            mVideoViewLayout = VideoPlayer.getVideoPlayerStandard(mContext);
            try {
                mVideoViewLayout.setOnVideoPlayListener(videoPlayListener);
                mWebView.addView(mVideoViewLayout);
                Util.setVisibility(mVideoViewLayout, View.GONE);
                mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onComplement() {
                        // With attrs/vodPlayAutoNext "1", a finished video leaves full screen or
                        // hides, then moves to the next article unless this is the last in the
                        // list.
                        if (null != module_data && ConfigureUtils.getMultiValue(module_data, "attrs/vodPlayAutoNext", "").equals("1")) {
                            if (mVideoViewLayout.isFull()) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            } else {
                                Util.setVisibility(mVideoViewLayout, View.GONE);
                            }
                            // With size 5 and index 4 nothing happens; with no list, size 0 also
                            // passes this test, and viewNextNews checks size itself.
                            if (currentIndex != size - 1) {
                                right2Left();
                            }
                        }
                    }
                });
            } catch (Exception e) {
            }

            // Drags on the player scroll the page: each delta cancels any pending scroll step and
            // posts a new one.
            mVideoViewLayout.setVideoScrollListener(new VideoScrollListener() {
                @Override
                public void deltaY(float deltaY) {
                    handler.removeCallbacks(runnable);
                    offset = deltaY;
                    handler.post(runnable);
                }
            });
        }
    }

    /**
     * 声音、视频播放时的滑动辅助
     */
    private float offset = 0.0f;
    /**
     * Saved vertical scroll of the page, restored when video leaves full screen; the stored value
     * is -1 when none was saved.
     */
    private int mCurrentPoint;

    /**
     * Scrolls the page by offset while keeping it in bounds: at the top only positive offsets
     * apply, at the bottom only negative ones, and anywhere else any offset.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int currentScrollY = mWebView.getScrollY();
            float contentHeight = mWebView.getContentHeight();
            // The page counts as at the bottom when the view's lower edge is within 1 of the
            // content height.
            float webNow = mWebView.getHeight() + currentScrollY;
            if (currentScrollY <= 0) {
                // 已在顶部，只允许向下滚动
                if (offset > 0) {
                    mWebView.scrollBy(0, (int) offset);
                }
            } else if (Math.abs(contentHeight - webNow) < 1) {
                // 已在底部，只允许向上滚动
                if (offset < 0) {
                    mWebView.scrollBy(0, (int) offset);
                }
            } else {
                mWebView.scrollBy(0, (int) offset);
            }
        }
    };

    /**
     * 播放视频
     */
    private void addVideoView(String position) {
        // position is x, y and width in page px; each is scaled by density, and y also gets the
        // current scroll so it becomes a content offset, e.g. 10,200,355 at density 3 with no
        // scroll gives x 30, y 600 and width 1065.
        String[] str = position.split(",");
        x = (int) (ConvertUtils.toFloat(str[0]) * Variable.DESITY);
        y = (int) (ConvertUtils.toFloat(str[1].trim()) * Variable.DESITY + mWebView.getScrollY());
        ratioWidth = (int) (ConvertUtils.toFloat(str[2]) * Variable.DESITY);
        // Keeps equal margins on both sides: on a 1080 px screen 1065 + 2 * 30 = 1125 is too wide,
        // so the width becomes 1080 - 60 = 1020.
        if ((ratioWidth + x * 2) > Variable.WIDTH) {
            ratioWidth = (int) (Variable.WIDTH - x * 2);
        }
        // The height follows the video's aspect ratio, e.g. 1020 * 0.5625 gives 573.
        ratioHeight = (int) (ratioWidth * mNewsDetailUtil.getVideo_ratio());

        addVideo();

        ImageView img = mVideoViewLayout.getImageOnVideoView();

        // The cover is requested one pixel larger each way, matching the player's layout size.
        if (!TextUtils.isEmpty(imageUrlOfVideo) && img != null) {
            Util.setVisibility(img, View.VISIBLE);
            String urlNew = Util.getImageUrlByWidthHeight(imageUrlOfVideo, ratioWidth + 1, ratioHeight + 1);
            ImageLoaderUtil.loadingImg(mContext, urlNew, img);
        } else {
            Util.setVisibility(img, View.GONE);
        }
        // Loading is posted so the player is laid out at its new place first.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadVideoUrlOut(mNewsDetailUtil.getmCurrentVideoUrl());
            }
        });
    }

    /**
     * 视频、音频视图在网页中的位置与尺寸
     */
    private int x, y, ratioWidth, ratioHeight;


    /**
     * Full-screen size: the width is the screen height less the navigation bar, unless the config
     * says to ignore it, and less the status bar on notch screens; the height is the screen width.
     * e.g. height 2340 with a 126 px navigation bar and no notch gives 2214 by 1080.
     */
    private void updateLandScapeVideo() {
        int realHeight;
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/videoPlayerOfFullScreenIgnoreHeightForAndroid", "0"))) {
            realHeight = Variable.HEIGHT - (NotchScreenUtil.hasNotch(mContext) ? statusBarHeight : 0);
        } else {
            realHeight = Variable.HEIGHT - navbarHeight - (NotchScreenUtil.hasNotch(mContext) ? statusBarHeight : 0);
        }
        ViewGroup.LayoutParams params = new AbsoluteLayout.LayoutParams(realHeight, Variable.WIDTH, 0, 0);

        mVideoViewLayout.setLayoutParams(params);

        // The scroll is saved and reset so the player, placed at the content origin, fills the
        // view.
        mCurrentPoint = mWebView.getScrollY();
        mWebView.setScrollY(0);
    }

    /**
     * Restores the inline size and place from the last reported position and the saved scroll.
     */
    private void updatePortraitVideo() {
        ViewGroup.LayoutParams params = new AbsoluteLayout.LayoutParams(ratioWidth + 1, ratioHeight + 1, x, y);
        mVideoViewLayout.setLayoutParams(params);
        mWebView.setScrollY(mCurrentPoint);
    }

    /**
     * Plays a finished download through the local server, resuming at the saved watch time;
     * otherwise, or when that setup throws, it plays from the network.
     */
    private void loadVideoUrlOut(String videoUrl) {
        videoPlayStatics();
        DownloadInfo downloadInfo = mNewsDetailUtil.getDownloadInfo();
        //如果已下载成功，则播放缓存的
        if (downloadInfo != null && HttpHandler.State.valueOf(downloadInfo.getState_int()) == HttpHandler.State.SUCCESS) {
            try {
                // The server starts only once and is reused for later cached media.
                if (server == null) {
                    server = new VideoServer();
                    server.start();
                }
                if (downloadInfo.getDuration() != 0) {
                    mVideoViewLayout.setmDuration(downloadInfo.getDuration());
                }
                // The watched time may print with a decimal part, e.g. 12345.0, which is cut to
                // 12345 so Long.parseLong accepts it.
                String time = downloadInfo.getWatched_time() + "";
                if (!TextUtils.isEmpty(time) && time.contains(".")) {
                    time = time.substring(0, time.indexOf("."));
                }
                mVideoViewLayout.setPlay_position(Long.parseLong(time));
                // The cached stream is served as an m3u8 playlist from the download's save path
                // through the local server.
                mVideoViewLayout.setUploadData(false, mNewsDetailUtil.getmCurrentVideoId(), "", "", "").setVideoUrl("http://localhost:12345" + downloadInfo.getFileSavePath() + "m3u8File.m3u8");
            } catch (Exception e) {
                e.printStackTrace();
                mVideoViewLayout.setUploadData(false, mNewsDetailUtil.getmCurrentVideoId(), "", "", "").setVideoUrl(videoUrl);
            }
        } else {
            // Without a finished download the player gets the play bean from mNewsDetailUtil
            // rather than videoUrl.
            mVideoViewLayout.setUploadData(false, mNewsDetailUtil.getmCurrentVideoId(), "", "", "").setPlayBean(mNewsDetailUtil.getCurrentPlayBean());
        }
    }

    /**
     * Hook for subclasses to count video plays; called each time a video URL is loaded.
     */
    protected void videoPlayStatics() {
        // 供子类统计视频播放
    }

    /**
     * Creates the audio bar once, adds it hidden to the WebView and creates the 1 by 1 marker that
     * onScrollChanged uses to find the bar's slot on screen.
     */
    protected void initAudioView() {
        if (newAudioViewLayout == null) {
            newAudioViewLayout = new NewAudioViewLayout(mContext, mSharedPreferenceService, id_2);
            try {
                newAudioViewLayout.registerReceiver();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWebView.addView(newAudioViewLayout);
            Util.setVisibility(newAudioViewLayout, View.GONE);
            view = new View(this);
        }
    }

    /**
     * Places the audio bar at the reported x, y, width and height, scaled as in addVideoView but
     * without width clamping. It clears every WebView child first, including any video player,
     * then plays unless restoring, shows the seek bar after seekbar_show ms and restarts the state
     * timer after 5 s.
     */
    protected void addAudioView(String position) {
        String[] str = position.split(",");
        x = (int) (ConvertUtils.toFloat(str[0]) * Variable.DESITY);
        y = (int) (ConvertUtils.toFloat(str[1].trim()) * Variable.DESITY + mWebView.getScrollY());
        ratioWidth = (int) (ConvertUtils.toFloat(str[2]) * Variable.DESITY);
        ratioHeight = (int) (ConvertUtils.toFloat(str[3]) * Variable.DESITY);

        if (mWebView.getChildCount() > 0) {
            mWebView.removeAllViews();
        }
        addAudio();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A restored bar keeps its saved state instead of starting playback.
                if (!isCache) {
                    newAudioViewLayout.play();
                }
            }
        });

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                newAudioViewLayout.showSeekbar();
            }
        }, seekbar_show);
        // Five seconds in, isRefresh is re-armed and the timer restarted.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                isRefresh = true;
                checkAudioClick();
            }
        }, 5000);
    }

    /**
     * Configures the bar from the fresh audio fields or, when isCache is set, from saved
     * preferences, preferring a finished download served locally. It then adds the bar and the
     * marker at the same spot, wires the download button and sets its first state.
     */
    protected void addAudio() {
        newAudioViewLayout.setCacheAudio(needVideoDownload);
        newAudioViewLayout.initProgress();
        if (!isCache) {
            newAudioViewLayout.setUrl(audio_url);
            newAudioViewLayout.setName(audio_title);
            newAudioViewLayout.setTime(audio_time);
        } else {
            // When restoring, the URL comes from preferences and replaces audio_url.
            audio_url = audioSharedPreference.getString(NewAudioViewLayout.AUDIO_URL, "");
            DownloadInfo downloadInfo = getDownloadedInfoByVideoUrl(audio_url);
            if (downloadInfo != null && HttpHandler.State.valueOf(downloadInfo.getState_int()) == HttpHandler.State.SUCCESS) {
                try {
                    if (server == null) {
                        server = new VideoServer();
                        server.start();
                    }
                    newAudioViewLayout.getDownloadIcon().downloadSuccess();
                    if (downloadInfo.getDuration() != 0) {
                        mVideoViewLayout.setmDuration(downloadInfo.getDuration());
                    }
                    // A finished download is played through the local server instead of the
                    // network.
                    audio_url = "http://localhost:12345" + downloadInfo.getFileSavePath() + "m3u8File.m3u8";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            newAudioViewLayout.setUrl(audio_url);
            newAudioViewLayout.setName(audioSharedPreference.getString(NewAudioViewLayout.AUDIO_NAME, ""));
            newAudioViewLayout.setTime(audioSharedPreference.getString(NewAudioViewLayout.AUDIO_TIME, ""));
        }

        Util.setVisibility(newAudioViewLayout, View.VISIBLE);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ratioWidth, ratioHeight);
        newAudioViewLayout.setLayoutParams(params2);

        // The bar is added one pixel larger each way, the same as the video player.
        ViewGroup.LayoutParams params = new AbsoluteLayout.LayoutParams(ratioWidth + 1, ratioHeight + 1, x, y);
        mWebView.addView(newAudioViewLayout, params);
        // The marker sits at the bar's top-left corner so its window position shows where the
        // inline slot is.
        ViewGroup.LayoutParams params1 = new AbsoluteLayout.LayoutParams(1, 1, x, y);
        mWebView.addView(view, params1);
        newAudioViewLayout.invalidate();
        // The download folder is the cache path plus the MD5 of the article's video URL; a URL
        // that already has a local folder, or one served from localhost, opens the cache screen
        // instead of downloading.
        newAudioViewLayout.setDownload(new NewAudioViewLayout.DownLoadCallBack() {

            @Override
            public void download(final String url) {
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.setDownloadUrl(url);
                downloadInfo.setAutoRename(true);
                String saveDir = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(bean.getVideo_url()) + "/";
                downloadInfo.setAutoResume(true);
                downloadInfo.setFileName(bean.getTitle());
                downloadInfo.setFileSavePath(saveDir);
                downloadInfo.setIndexpic(bean.getIndexpic());
                downloadInfo.setIs_audio("1");
                downloadInfo.setCreate_time(System.currentTimeMillis() + "");
                try {
                    downloadInfo.setDuration(Long.parseLong(bean.getDuration()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                boolean isFileExist = fileExists(url);
                if (!isFileExist && !url.contains("localhost")) {
                    mNewsDetailUtil.downloadAudio(downloadInfo);
                } else {
                    Go2Util.goTo(mContext, Go2Util.join(sign, "VideoCache", null), null, null, null);
                }
            }
        });
        // localhost URLs are already cached; other URLs ask the download database and show done
        // for a success or the partial progress for a cancelled or failed download, while other
        // states change nothing.
        if (!TextUtils.isEmpty(audio_url)) {
            if (audio_url.contains("localhost")) {
                newAudioViewLayout.getDownloadIcon().downloadSuccess();
            } else {
                mNewsDetailUtil.getDownloadState(audio_url, new NewsDetailUtil.IVideoDownloadCallBack() {
                    @Override
                    public void doNext(DownloadInfo downloadInfo) {
                        if (downloadInfo != null) {
                            int state = downloadInfo.getState_int();
                            int process = downloadInfo.getProgress();
                            switch (HttpHandler.State.valueOf(state)) {
                                case SUCCESS:
                                    newAudioViewLayout.getDownloadIcon().downloadSuccess();
                                    break;
                                case CANCELLED:
                                case FAILURE:
                                    newAudioViewLayout.getDownloadIcon().setProgress(process);
                                    break;
                            }
                        }
                    }
                });
            }
        }

    }

    //设置view参数
    protected void addVideo() {
        // Configures the player for the current article and reinserts it at x, y; removing it
        // first keeps the WebView from holding it twice.
        mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, ratioWidth)
                .setProgramName(bean.getTitle())
                .setAutoRoate(true)
                .setOnVideoPlayListener(videoPlayListener)
                .onOrientationPortrait();
        mVideoViewLayout.setShowTopBack(false);
        Util.setVisibility(mVideoViewLayout, View.VISIBLE);
        AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(ratioWidth + 1, ratioHeight + 1, x, y);
        mWebView.removeView(mVideoViewLayout);
        mWebView.addView(mVideoViewLayout, params1);
    }

    /**
     * Replaces any earlier timer; the new one waits 10 s, then every second, while isRefresh
     * holds, reads the saved audio state and posts REFRESH_AUDIO, because the timer runs on its
     * own thread.
     */
    public void checkAudioClick() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (isRefresh) {
                    audio_state = audioSharedPreference.getString(NewAudioViewLayout.AUDIO_STATE, "");
                    Message msg = Message.obtain();
                    msg.what = REFRESH_AUDIO;
                    newDetailHandler.sendMessage(msg);
                }

            }
        }, 10000, 1000);
    }

    /**
     * Runs refreshAudio on the main thread for each REFRESH_AUDIO message.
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

    /**
     * Once the audio service stops, later restores start playback again because isCache is false,
     * and further ticks stop posting.
     */
    public void refreshAudio() {
        if (!AudioService.playing) {
            isCache = false;
            if (newAudioViewLayout != null) {
                isRefresh = false;
            }
        }
    }

    /**
     * Checks only for a folder named after the MD5 of url in the cache path, not for any file
     * inside it.
     */
    private boolean fileExists(String url) {
        boolean flag = false;
        String saveDir = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(url) + "/";
        File fileDir = new File(saveDir);
        flag = fileDir.exists();
        return flag;
    }

    /**
     * First finished download whose URL equals videoUrl, or null; a null videoUrl matches only
     * entries whose URL is also null.
     */
    public DownloadInfo getDownloadedInfoByVideoUrl(String videoUrl) {
        List<DownloadInfo> listOfFinish = DownloadDBHelper.getInstance(fdb, mContext).getListOfDownloadFinish();
        if (listOfFinish != null) {
            Iterator<DownloadInfo> iterator = listOfFinish.iterator();
            while (iterator.hasNext()) {
                DownloadInfo downloadInfo = iterator.next();
                if (TextUtils.equals(videoUrl, downloadInfo.getDownloadUrl())) {
                    return downloadInfo;
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getDownloadedInfoByVideoUrl, over downloads still in progress.
     */
    public DownloadInfo getDownloadingInfoByVideoUrl(String videoUrl) {
        List<DownloadInfo> listOfDownloading = DownloadDBHelper.getInstance(fdb, mContext).getListOfDownloading();
        if (listOfDownloading != null) {
            Iterator<DownloadInfo> iterator = listOfDownloading.iterator();
            while (iterator.hasNext()) {
                DownloadInfo downloadInfo = iterator.next();
                if (TextUtils.equals(videoUrl, downloadInfo.getDownloadUrl())) {
                    return downloadInfo;
                }
            }
        }
        return null;
    }

    /**
     * Swipes are ignored while video is full screen.
     */
    @Override
    protected void left2Right() {
        if (!mVideoViewLayout.isFull()){
            viewLastNews();
        }
    }

    @Override
    protected void right2Left() {
        if (!mVideoViewLayout.isFull()) {
            viewNextNews();
        }

    }

    /**
     * Ignored while the user is touching the audio bar or the player. With moduleDetailSlide "1"
     * it opens the previous item in the list and closes this screen; otherwise the base class
     * handles the swipe.
     */
    private void viewLastNews() {
        if ((newAudioViewLayout == null || !newAudioViewLayout.getTouchEvent())
                && (mVideoViewLayout == null || !mVideoViewLayout.getTouchEvent())) {
            String slide = ConfigureUtils.getMultiValue(module_data, "attrs/moduleDetailSlide", "0");
            if (!slide.equals("1")) {
                super.left2Right();
            } else {
                if (currentIndex != 0) {
                    // Pre-decrements, so from index 3 it opens item 2; the list goes along so the
                    // next screen can keep stepping.
                    NewsBean newsBean = (NewsBean) items.get(--currentIndex);
                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("id", newsBean.getId());
                    maps.put("title", newsBean.getTitle());
                    maps.put("outLink", newsBean.getOutlink());
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("list", items);
                    Go2Util.goTo(this, Go2Util.join(newsBean.getModule_id(), "", maps), newsBean.getOutlink(), null, bundle);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    finish();
                }
            }
        }

    }

    /**
     * Ignored while the player is touched. Without slide mode a left swipe opens the comment list;
     * with it, the next item opens unless this is the last one.
     */
    private void viewNextNews() {
        if (mVideoViewLayout == null || !mVideoViewLayout.getTouchEvent()) {
            String slide = ConfigureUtils.getMultiValue(module_data, "attrs/moduleDetailSlide", "0");
            if (!slide.equals("1")) {
                if (mNewsDetailUtil != null) {
                    mNewsDetailUtil.goCommentActivity(sign, this.bean, id_2, false, platformType);
                }
            } else {
                if (size != 0 && currentIndex != (size - 1)) {
                    // Pre-increments, so from index 2 it opens item 3.
                    NewsBean newsBean = (NewsBean) items.get(++currentIndex);
                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("id", newsBean.getId());
                    maps.put("title", newsBean.getTitle());
                    maps.put("outLink", newsBean.getOutlink());
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("list", items);
                    Go2Util.goTo(this, Go2Util.join(newsBean.getModule_id(), "", maps), newsBean.getOutlink(), null, bundle);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                }
            }
        }
    }

    /**
     * Shows the footer only for a loaded article with comments on, and re-offsets the bottom
     * banner.
     */
    private void showFooter() {
        if (bean != null && !TextUtils.equals("0", bean.getIsComment())) {
            Util.setVisibility(detailBottomView, View.VISIBLE);
            Util.setVisibility(mEmptySpace, View.VISIBLE);
            initGoogleAdView();
        }
    }

    private void hideFooter() {
        Util.setVisibility(detailBottomView, View.GONE);
        Util.setVisibility(mEmptySpace, View.GONE);
    }

    /**
     * Landscape hides the action bar, footer, system bars and download buttons and sizes the
     * player to full screen; 500 ms later the scroll is forced back to 0 in case layout moved it.
     * Portrait reverses each step.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enabledActionBar(false);
            hideFooter();
            hideSystemUI();
            updateLandScapeVideo();
            mVideoViewLayout.onOrientationLandscape();
            mNewsDetailUtil.updateDownloadIcon(null, View.GONE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mWebView.getScrollY() != 0) {
                        mWebView.setScrollY(0);
                    }
                }
            }, 500);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            enabledActionBar(true);
            showFooter();
            showSystemUI();
            updatePortraitVideo();
            mVideoViewLayout.onOrientationPortrait();
            mNewsDetailUtil.updateDownloadIcon(null, View.VISIBLE);
        }
    }

    /**
     * 1 by 1 marker placed at the audio slot by addAudio.
     */
    private View view;

    /**
     * 监听WebView滚动，音频条滚出可见区域时固定到顶部容器
     */
    @Override
    public void onScrollChanged(int t, int oldt) {
        // Nothing to do until a media position with positive x and y has been reported.
        if (audio_container == null || x <= 0 || y <= 0) {
            return;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // The bar stays inline while the scroll has not passed its bottom edge and its slot is
        // above the bottom 50 dp of the screen, e.g. with y 600 and height 150 it stays inline up
        // to a scroll of 750; otherwise it moves to audio_container.
        if (t <= (y + ratioHeight) && location[1] <= (Variable.HEIGHT - Util.dip2px(50))) {
            // Moving back inline happens once, when the container holds the bar, and restores its
            // original place and size.
            if (audio_container.getChildCount() != 0) {
                ViewGroup.LayoutParams params = newAudioViewLayout.getLayoutParams();
                audio_container.removeAllViews();
                audio_container.setVisibility(View.INVISIBLE);
                ((AbsoluteLayout.LayoutParams) params).y = y;
                ((AbsoluteLayout.LayoutParams) params).width = ratioWidth;
                ((AbsoluteLayout.LayoutParams) params).height = ratioHeight;
                ((AbsoluteLayout.LayoutParams) params).x = x;
                newAudioViewLayout.resetBg();
                mWebView.addView(newAudioViewLayout, params);
            }
        } else {
            // Pinning happens once, when the container is empty: the bar is detached from its
            // parent and added to the container at the top-left with the full screen width.
            if (audio_container.getChildCount() == 0) {
                ViewGroup.LayoutParams params = newAudioViewLayout.getLayoutParams();
                ((AbsoluteLayout.LayoutParams) params).y = 0;
                ((AbsoluteLayout.LayoutParams) params).width = Variable.WIDTH;
                ((AbsoluteLayout.LayoutParams) params).x = 0;
                audio_container.setVisibility(View.VISIBLE);
                audio_container.removeAllViews();
                mWebView.removeView(newAudioViewLayout);
                if (newAudioViewLayout.getParent() != null) {
                    ((ViewGroup) newAudioViewLayout.getParent()).removeAllViews();
                }
                newAudioViewLayout.setBg();
                audio_container.addView(newAudioViewLayout, params);

            }
        }
    }

    /**
     * Refreshes what other screens may have changed: the favourite state, comment count, hot
     * comments and ticker.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mCurrentPoint = NewDetailsPreference.getNewDetailPos(id_2);
        checkFavorite();
        checkComment();
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onResume();
        }
        // Re-reads the style after related content was opened from the page.
        if (isGoAboutNews) {
            mNewsDetailUtil.getStyle(fdb, true, listener);
            isGoAboutNews = false;
        }
        mNewsDetailUtil.getHotCommentList(id_2, bean, platformType);
        getCommentList();
        if (mVideoViewLayout != null && mVideoViewLayout.isFull()) {
            hideSystemUI();
        }

        // Credits a share once after a share event arrived.
        if (goShare) {
            CCMemberCreditUtil.creditOprationWithParam("share", id_2, null);
            goShare = false;
        }
    }

    /**
     * Hook for subclasses to show the favourite state; isShowToast is true after a user toggle and
     * false after a check.
     */
    protected void handlerFavoriteAction(boolean isFavor, boolean isShowToast) {

    }

    /**
     * Cloud favourites are checked on the server; local ones are checked in fdb for this id.
     */
    protected void checkFavorite() {
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            checkFavor();
        } else {
            FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {

                @Override
                public void isFavorite() {
                    if (FavoriteUtil.isFavor(fdb, id_2, "news")) {
                        isFavor = true;
                    } else {
                        isFavor = false;
                    }
                    handlerFavoriteAction(isFavor, false);
                }
            });
        }
    }

    /**
     * Any response containing the character 1 counts as a favourite; an error leaves isFavor
     * unchanged.
     */
    private void checkFavor() {
        final FavorBean favorBean = new FavorBean();
        favorBean.setContent_id(id_2);
        favorBean.setMod_uniqueid("news");
        FavoriteUtil.queryNetFavor(mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
            @Override
            public void success(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("1")) {
                    isFavor = true;
                } else {
                    isFavor = false;
                }
                handlerFavoriteAction(isFavor, false);
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * A zero count leaves the footer's label as it was.
     */
    protected void checkComment() {
        mNewsDetailUtil.getCommentCount(bean, id_2, platformType, new NewsDetailUtil.ICommentCountListener() {
            @Override
            public void onNext(int commentCount) {
                if (commentCount != 0) {
                    detailBottomView.setCommentNum(commentCount + "");
                }
            }
        });

    }

    /**
     * Stores the scroll per article so the next visit to the same id can restore it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mVideoViewLayout.onPause();

        mCurrentPoint = mWebView.getScrollY();
        NewDetailsPreference.addNewsDetailPos(id_2, mCurrentPoint);
    }

    /**
     * On each finger lift while the treasure is pending, shows it once the page has scrolled past
     * radomY times the zoom, e.g. radomY 1000 at scale 2 needs a scroll over 2000. The event
     * always continues to the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isShowWabao) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (mWebView.getScrollY() > radomY * mWebView.getScale()) {
                        Util.setVisibility(news_wabao_img, View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Keeps the first screen-capture permission result in Variable and marks it in preferences;
     * later results are not stored while one is held.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION && resultCode == Activity.RESULT_OK && Variable.CAPTUREINTENT == null) {
            Variable.CAPTUREINTENT = data;
            Variable.CAPTURERESULT = resultCode;
            mSharedPreferenceService.put("screenpermission", true);
        }
        if (iShare != null && iShare instanceof QQ && iShare != null && isJsShareByQQ) {
            isJsShareByQQ = false;
        }
        // A page share to a SinaWeibo target reports success when any result comes back here.
        if (iShare != null && iShare instanceof SinaWeibo && isJsShareBySinaWeibo) {
            iShare.getShareListener().shareSuccess();
            isJsShareBySinaWeibo = false;
        }
    }

    /**
     * Back in landscape leaves full screen and keeps the playback position instead of closing;
     * back in portrait closes. Back always returns true, and other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isSuper = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mVideoViewLayout.setPlay_position(mVideoViewLayout.getCurrentPosition());
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            }
        } else {
            isSuper = super.onKeyDown(keyCode, event);
        }
        return isSuper;
    }

    /**
     * Releases everything started here: player, audio receiver, local server, timer, ticker,
     * WebView, read service, event bus, handlers and the download watcher.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        finishStatics();
        if (items != null) {
            items.clear();
            items = null;
        }
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onDestroy();
        }
        if (newAudioViewLayout != null) {
            newAudioViewLayout.unregisterReceiver(false);
        }
        if (server != null) {
            server.stop();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (danmakuView != null) {
            danmakuView.destory();
        }
        mNewsDetailUtil.clearVariable();
        if (mWebView != null) {
            // The WebView is detached from its parent before it is stopped and destroyed.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable ex) {

            }
            mWebView = null;
        }
        if (mNewsDetailDBReadUtil != null) {
            mNewsDetailDBReadUtil.destory();
            mNewsDetailDBReadUtil.unbindReadNewsService();
        }
        EventUtil.getInstance().unregister(this);

        // Clears pending timer messages and delayed steps so none run on the released views.
        if (newDetailHandler != null)
            newDetailHandler.removeCallbacksAndMessages(null);
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (watcher != null) {
            DataChanger.getInstance().deleteObserver(watcher);
        }
        System.gc();
    }

    /**
     * Records the end of reading, paired with the start recorded in showDataToView.
     */
    protected void finishStatics() {
        if (bean != null)
            mNewsDetailUtil.recordEvent(bean.getContent_id(), false);
    }

    /**
     * Passes the returned intent to the share handler when the last page share targeted a
     * SinaWeibo instance.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WbShareHandler handler = SinaWeibo.getShareHandler();
        if (handler != null && iShare != null && iShare instanceof SinaWeibo) {
            handler.doResultIntent(intent, (SinaWeibo) iShare);
        }

    }

    /**
     * True when called within 1000 ms of the last accepted call; rejected calls do not move
     * lastClickTime, e.g. calls at 5000, 5600 and 6100 ms give false, true and false.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Loads the in-article ad through reflection so the ad classes can be absent, and the article
     * load starts from its callback. With the ad flag on but content ads off, or when reflection
     * fails, loadData is posted directly.
     */
    private void getAdhubData() {
        if (Variable.IS_OPEN_ADHUB && Variable.ADHUB_SHOW_CONTENT && !TextUtils.isEmpty(Variable.ADHUB_AD_ID_SETS)) {
            // Only the last id in the comma-separated set is used, e.g. a,b,c gives c.
            String[] ad_id_sets = Variable.ADHUB_AD_ID_SETS.split(",");
            try {
                Class<?> clazz = Class.forName("com.zenbefen.android.factory.AdHubUtils"); //获取AdHubUtils类的Class
                Class<?> proxyClass = Class.forName("com.zenbefen.android.factory.AdHubResponseListener"); //获取AdHubResponseListener类的Class
                Method method = clazz.getMethod("loadAdHubData", Context.class, String.class, proxyClass); //获取调用AdHubUtils类的loadAdHubData方法
                // The dynamic proxy implements the listener; every method called on it triggers
                // loadData, and onAdLoaded first keeps the response and passes it to
                // Util.AdHubTrankEvent.
                Object proxy = Proxy.newProxyInstance(NewsDetailBaseActivity.class.getClassLoader(), new Class[]{proxyClass}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        Log.e("AdHub", method.getName());
                        if (TextUtils.equals(method.getName(), "onAdLoaded")) {
                            adHubResponseBean = (AdHubResponseBean) args[0];
                            Util.AdHubTrankEvent(adHubResponseBean.getResponse());
                        }
                        loadData(id_2);
                        return null;
                    }
                });
                // loadAdHubData is static, so the target object is null.
                method.invoke(null, mContext, ad_id_sets[ad_id_sets.length - 1], proxy);

            } catch (Exception e) {
                Log.e("AdHub", "loadAdHubData:" + e.getMessage());
                postLoadData();
            }
        } else if (Variable.IS_OPEN_ADHUB) {
            postLoadData();
        }
    }

    /**
     * Posted so the load runs after onCreate has finished.
     */
    private void postLoadData() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadData(id_2);
            }
        });
    }

    //详情头部广告位
    private void addGoogleTopAdView() {
        // Creates the top banner; once it loads, it is measured, the page is asked for the
        // placeholder's offsetTop, the banner is moved there, and the placeholder is given the
        // banner's height so the text flows below it.
        final CompGoogleAdBase compGoogleAd = CompUtil.getCompGoogleAd(mContext, GoogleAdUnidMap.get(Constants.indexArticleTopUnitId), Constants.CompGoogleAdBannerStyle);
        if (compGoogleAd != null) {
            compGoogleAd.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            compGoogleAd.initAdListener(new CompGoogleAdBase.IAdListener() {
                @Override
                public void onAdLoaded() {
                    int w = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    compGoogleAd.measure(w, h);
                    final int height = compGoogleAd.getMeasuredHeight();
                    if (mWebView != null) {
                        mWebView.evaluateJavascript("javaScript: function getGoogleTopAdPosition() {\n" +
                                "        var google_top_ad = document.getElementById(\"google_top_ad\");\n" +
                                "        return google_top_ad.offsetTop;\n" +
                                "    };getGoogleTopAdPosition()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                if (!Util.isEmpty(value)) {
                                    // offsetTop is in page px and is converted with dp2px to place
                                    // the native view.
                                    compGoogleAd.setTranslationY(DensityUtil.dp2px(Float.parseFloat(value)));
                                    mWebView.addView(compGoogleAd);
                                    // The height goes back to the page in dp, which matches page
                                    // px.
                                    mWebView.loadUrl("javaScript: function setGoogleTopAdHeight(height) {\n" +
                                            "        var google_top_ad = document.getElementById(\"google_top_ad\");\n" +
                                            "        google_top_ad.style.height=height+\"px\";\n" +
                                            "    };javaScript:setGoogleTopAdHeight(" + DensityUtil.px2dp(height) + ");");
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdClosed() {

                }
            });
        }
    }

    // 头图下的广告位
    private void addGoogleBottomAdView2() {
        // After the banner loads it waits 4 s, reads the placeholder's rectangle as left, top,
        // width and height, places the banner at the scaled top plus the current scroll, sizes the
        // placeholder and, if configured, starts the bottom-of-article banner.
        final CompGoogleAdBase googleAdBase = CompUtil.getCompGoogleAd(mContext, GoogleAdUnidMap.get(Constants.indexArticleBottomUnitId), Constants.CompGoogleAdBannerStyle);
        if (googleAdBase != null) {
            googleAdBase.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            googleAdBase.initAdListener(new CompGoogleAdBase.IAdListener() {
                @Override
                public void onAdLoaded() {
                    int w = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    googleAdBase.measure(w, h);
                    final int height = googleAdBase.getMeasuredHeight();

                    Util.getHandler(mContext).postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mWebView != null) {
                                        mWebView.evaluateJavascript("javaScript: function getGoogleTopAdPosition() {\n" +
                                                "        var google_bottom_ad = document.getElementById(\"google_bottom_ad2\");\n" +
                                                "var retVal = []; var r = google_bottom_ad.getBoundingClientRect(); retVal.push(''+r.left+','+(r.top+document.body.scrollTop)+','+r.width+','+r.height+'');         return retVal.join(';');\n" +
                                                "    };getGoogleTopAdPosition()", new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String value) {
                                                if (!Util.isEmpty(value)) {
                                                    // The second field is the top, e.g. 0,512,360,50 at
                                                    // density 3 with no scroll gives 1536.
                                                    int y = (int) (ConvertUtils.toFloat(value.split(",")[1].trim()) * Variable.DESITY) + mWebView.getScrollY();
                                                    googleAdBase.setTranslationY(y);
                                                    mWebView.addView(googleAdBase);
                                                    mWebView.loadUrl("javaScript: function setGoogleBottomAdHeight(height) {\n" +
                                                            "        var google_bottom_ad = document.getElementById(\"google_bottom_ad2\");\n" +
                                                            "        google_bottom_ad.style.height=height+\"px\";\n" +
                                                            "    };javaScript:setGoogleBottomAdHeight(" + DensityUtil.px2dp(height) + ");");
                                                    // The bottom-of-article banner is chained after this
                                                    // one.
                                                    if (GoogleAdUnidMap != null && !TextUtils.isEmpty(GoogleAdUnidMap.get(Constants.indexBottomUnitId))) {
                                                        addGoogleBottomAdView();
                                                    }
                                                }

                                            }
                                        });
                                    }
                                }
                            });


                        }
                    }, 4000);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdClosed() {

                }
            });
        }

    }

    //详情底部广告位
    private void addGoogleBottomAdView() {
        // Same placement as addGoogleBottomAdView2 for its own placeholder, after a 2 s wait; the
        // banner is kept in mBottomCompGoogleAd so initGoogleAdView can offset it.
        mBottomCompGoogleAd = CompUtil.getCompGoogleAd(mContext, GoogleAdUnidMap.get(Constants.indexBottomUnitId), Constants.CompGoogleAdBannerStyle);
        if (mBottomCompGoogleAd != null) {
            mBottomCompGoogleAd.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mBottomCompGoogleAd.initAdListener(new CompGoogleAdBase.IAdListener() {
                @Override
                public void onAdLoaded() {
                    int w = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    mBottomCompGoogleAd.measure(w, h);
                    final int height = mBottomCompGoogleAd.getMeasuredHeight();
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NewsDetailBaseActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mWebView != null) {
                                        mWebView.evaluateJavascript("javaScript: function getGoogleTopAdPosition() {\n" +
                                                "        var google_bottom_ad = document.getElementById(\"google_bottom_ad\");\n" +
                                                "var retVal = []; var r = google_bottom_ad.getBoundingClientRect(); retVal.push(''+r.left+','+(r.top+document.body.scrollTop)+','+r.width+','+r.height+'');         return retVal.join(';');\n" +
                                                "    };getGoogleTopAdPosition()", new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String value) {
                                                if (!Util.isEmpty(value)) {
                                                    // Scaled top plus the current scroll, as in
                                                    // addGoogleBottomAdView2.
                                                    int y = (int) (ConvertUtils.toFloat(value.split(",")[1].trim()) * Variable.DESITY) + mWebView.getScrollY();
                                                    mBottomCompGoogleAd.setTranslationY(y);
                                                    mWebView.addView(mBottomCompGoogleAd);
                                                    mWebView.loadUrl("javaScript: function setGoogleBottomAdHeight(height) {\n" +
                                                            "        var google_bottom_ad = document.getElementById(\"google_bottom_ad\");\n" +
                                                            "        google_bottom_ad.style.height=height+\"px\";\n" +
                                                            "    };javaScript:setGoogleBottomAdHeight(" + DensityUtil.px2dp(height) + ");");
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }, 2000);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdClosed() {

                }
            });
        }
    }

    /**
     * From attrs/newsDetailVideoCache; true turns on cached media and download-state updates.
     */
    protected boolean needVideoDownload;

    // videoCache
    private Watcher watcher = new Watcher() {
        // 当有数据改变时更新UI
        @Override
        public void ontifyDownloadDataChange() {
            // Refreshes the video download views, and the audio bar's icon when an audio URL is
            // known.
            if (needVideoDownload && mNewsDetailUtil != null) {
                mNewsDetailUtil.notifyDownloadDataChange(null,null);
            }
            if (needVideoDownload && mNewsDetailUtil != null && !TextUtils.isEmpty(audio_url)) {
                mNewsDetailUtil.notifyDownloadDataChange(newAudioViewLayout.getDownloadIcon(),audio_url);
            }
        }
    };

    /**
     * Whether read-aloud has started, so later start requests resume instead of restarting.
     */
    private boolean isPlayed;

    /**
     * Set by a share event and cleared by onResume after crediting the share.
     */
    private boolean goShare;

}
