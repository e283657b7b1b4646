/*
 * Backs a video or audio detail screen. It reads the item id and its neighbour list from the
 * launch bundle, fetches the detail JSON from the network or a DB cache, fills {##key##}
 * placeholders in an HTML asset template and loads the result into a WebView, which calls back
 * through a JavaScript bridge named "news". A video player sits above the page and resizes on
 * orientation changes; audio items swap it for an audio layout. Subclasses supply the layout, the
 * template name and initSingleView, which must bind the views before setView uses them. Loading
 * starts either 200 ms after onCreate or from the AdHub callback, never from both.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.AdHubResponseBean;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.ShareBean;
import com.zenbefen.android.factory.cacheserver.VideoServer;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.impl.VideoPayListener;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.simpleutil.NewsDetailBDReadUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailJSCallback;
import com.zenbefen.android.factory.smartrefresh.util.DensityUtil;
import com.zenbefen.android.factory.util.AdCDSPUtil;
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
import com.zenbefen.android.factory.util.VideoDetailAudioLayoutListener;
import com.zenbefen.android.factory.util.VideoDownloadIcon;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.WebViewUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DataChanger;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.Watcher;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.factory.views.NewsDetailCommentDanmuView;
import com.zenbefen.android.factory.views.VideoDetailAudioLayout2;
import com.zenbefen.android.factory.views.comp.CompGoogleAdBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.security.EncodeUtils;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.lidroid.xutils.http.HttpHandler;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class VideoDetailBaseActivity extends BaseSimpleActivity implements
        VideoPlayListener {

    public class MyJavaScriptInterface implements NewsDetailJSCallback {
        /**
         * Written by the runnable that openApp posts, so it holds the result of the previous check
         * when openApp returns.
         */
        boolean isInstalled;

        /**
         * Lets page script read the activity's fontSize, which is 2 until onPageFinished or a font
         * change sets it.
         */
        @JavascriptInterface
        public int getTextSize() {
            return fontSize;
        }

        /**
         * 投票
         *
         * @param id
         */
        @JavascriptInterface
        public void submitVote(String id) {
            // Single-choice vote: only the vote id goes to the VoteDetail page, unlike
            // multivotesubmit, which also sends isShow=false.
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            Go2Util.goTo(mContext, Go2Util.join("vote", "VoteDetail", null), "", "", bundle);
        }

        /**
         * 多选投票
         *
         * @param id
         */
        @JavascriptInterface
        public void multivotesubmit(String id) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShow", false);
            bundle.putString("id", id);
            Go2Util.goTo(mContext, Go2Util.join("vote", "VoteDetail", null), "", "", bundle);
        }
        
        @Override
        @JavascriptInterface
        public void goToLink(String url) {
        	// When AdHub is enabled and an ad response arrived, the click is reported before
        	// navigating. The link is followed either way.
        	if (Variable.IS_OPEN_ADHUB &&adHubResponseBean!=null) {
  		        Util.AdHubClickEvent(adHubResponseBean);
            }
            Go2Util.goTo(mContext, "", url, "", null);

        }

        @JavascriptInterface
        public void praise(final String params) {
            // Malformed JSON leaves jsonData null, so the user gets a failure toast instead of a
            // half-filled CommentBean.
            JSONObject jsonData = null;
            try {
                jsonData = new JSONObject(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonData == null) {
                showToast("点赞失败");
            } else {
                // Maps page field names to CommentBean fields: bundle_id becomes app_uniqueid,
                // module_id becomes mod_uniqueid, and so on.
                final CommentBean commentBean = new CommentBean();
                commentBean.setApp_uniqueid(JsonUtil.parseJsonBykey(jsonData, "bundle_id"));
                commentBean.setMod_uniqueid(JsonUtil.parseJsonBykey(jsonData, "module_id"));
                commentBean.setContentID(JsonUtil.parseJsonBykey(jsonData, "content_id"));
                commentBean.setId(JsonUtil.parseJsonBykey(jsonData, "id"));
                commentBean.setCmid(JsonUtil.parseJsonBykey(jsonData, "cmid"));
                commentBean.setUseful(JsonUtil.parseJsonBykey(jsonData, "useful"));
                // An empty token means nobody is logged in. The praise is then sent from the login
                // success callback, and after either path the hot comment list is reloaded so the
                // page shows the new count.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            mNewsDetailUtil.praiseAction(platformType, sign, fdb, commentBean, new NewsDetailBaseActivity.NotifyDataListener() {
                                @Override
                                public void notifyData() {
                                    mNewsDetailUtil.getHotCommentList(id_2, bean, platformType);
                                }
                            });

                        }
                    });
                } else {
                    mNewsDetailUtil.praiseAction(platformType, sign, fdb, commentBean, new NewsDetailBaseActivity.NotifyDataListener() {
                        @Override
                        public void notifyData() {
                            mNewsDetailUtil.getHotCommentList(id_2, bean, platformType);
                        }
                    });
                }

            }
        }

        @JavascriptInterface
        public void reply(String params) {
            JSONObject jsonData = null;
            try {
                jsonData = new JSONObject(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonData == null) {
                showToast("评论失败");
            } else {
                // Builds the bundle the comment screen reads. The reply target id travels as
                // "fid", and is_reply=1 marks it as a reply rather than a new comment.
                final Bundle bundle = new Bundle();
                bundle.putString("app_uniqueid", JsonUtil.parseJsonBykey(jsonData, "bundle_id"));
                bundle.putString("mod_uniqueid", JsonUtil.parseJsonBykey(jsonData, "module_id"));
                bundle.putString("cmid", JsonUtil.parseJsonBykey(jsonData, "cmid"));
                bundle.putString("content_id", JsonUtil.parseJsonBykey(jsonData, "content_id"));
                bundle.putString("fid", JsonUtil.parseJsonBykey(jsonData, "id"));
                bundle.putInt("is_reply", 1);
                bundle.putString("content_title", JsonUtil.parseJsonBykey(jsonData, "content_title"));
                isNight = bundle.getBoolean("is_night_mode");
                ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/isExistReport", 0);
                bundle.putString("column_id", JsonUtil.parseJsonBykey(jsonData, "column_id"));
                // uid_reply is put into the bundle only after login, so it carries the id of the
                // user who is logged in at that moment.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            bundle.putString("uid_reply", Variable.SETTING_USER_ID);
                            Go2Util.goToComment(mContext, sign, true, bundle);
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
        	// Reports the click on the inner response of the AdHub bean. goToLink instead passes
        	// the bean itself.
        	if (Variable.IS_OPEN_ADHUB) {
        		if (adHubResponseBean != null) {
        			Util.AdHubClickEvent(adHubResponseBean.getResponse());
      			}
		    }
            
        }

        @Override
        @JavascriptInterface
        public void goPraise() {
            // New count = max(server count, locally stored count) + 1. Example: server "5", local
            // "7" gives "8". Any exception while doing this is swallowed and the count stays
            // unchanged.
            try {
                int praiseNum = ConvertUtils.toInt(bean.getPraiseCount());
                DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(
                        Util.getFinalDb(), bean.getId(), bean.getModule_id());
                if (praiseBean != null) {
                    int value = ConvertUtils.toInt(praiseBean.getPraiseNum());
                    praiseNum = Math.max(praiseNum, value);
                }
                bean.setPraiseCount(String.valueOf(++praiseNum));
            } catch (Exception e) {
            }

            // The praise is recorded in the local DB through a statistics bean built from the
            // current detail bean.
            CloudStatisticsShareBean statisticsShareBean = mNewsDetailUtil
                    .getCloudShareBean(bean);
            CommomLocalPraiseUtil.onPraiseAction(mContext, fdb, statisticsShareBean);

        }
        
        @Override
        @JavascriptInterface
        public void setFontSize(final String fontSize) {
            // Posted to the UI thread because WebView.loadUrl must run there, while bridge calls
            // arrive on another thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The chosen size is stored in the DB under the key "myFontUrl". 0 maps to
                    // small, 2 to big, 3 to super big, and any other value to mid. Example: "1"
                    // gives showMidSize().
                    int size = ConvertUtils.toInt(fontSize);
                    Util.save(fdb, DBDetailBean.class, "" + size, "myFontUrl");
                    if (size == 0) {
                        mWebView.loadUrl("javascript:showSmallSize()");

                    } else if (size == 2) {
                        mWebView.loadUrl("javascript:showBigSize()");

                    } else if (size == 3) {
                        mWebView.loadUrl("javascript:showSuperBigSize()");

                    } else {
                        mWebView.loadUrl("javascript:showMidSize()");
                    }
                    // After the page restyles, the download position and the stored size inside
                    // mNewsDetailUtil are refreshed to match.
                    mNewsDetailUtil.loadDownloadPosition(mWebView);
                    mNewsDetailUtil.setFontSize(size);
                }
            });

        }

        @Override
        @JavascriptInterface
        public void readNewsContent(String state) {
            // Does nothing unless initReadNewsService created the reader (readNewsStyle not 0).
            // State "1" starts reading the bean on the first call and resumes on later calls,
            // because isPlayed never goes back to false. Any other state pauses.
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

        @Override
        @JavascriptInterface
        public void goToShare(final String plat_name) {
            // Runs on the UI thread because it creates share objects that take the activity and
            // may load images.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // "more" opens the full share panel. Other names pick one platform, and an
                    // unknown name leaves iShare null, so nothing is shared.
                    if (TextUtils.equals(plat_name, "more")) {
                        mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, isFavor);
                    } else {
                        // iShare is kept in a field so onNewIntent can hand a Weibo share result
                        // back to the same SinaWeibo instance.
                        iShare = null;
                        if (TextUtils.equals("weiXinFriend", plat_name)) {
                            iShare = new WeiXin(mActivity);
                        } else if (TextUtils.equals("weiXinTimeline", plat_name)) {
                            iShare = new WeiXinMoments(mActivity);
                        } else if (TextUtils.equals("sina", plat_name)) {
                            iShare = new SinaWeibo(mActivity);
                        } else if (TextUtils.equals("qq", plat_name)) {
                            iShare = new QQ(mActivity);
                        } else if (TextUtils.equals("qzone", plat_name)) {
                            iShare = new QQZone(mActivity);
                        }
                        // Shares only when a platform matched and the detail has loaded with a
                        // title. The share statistic is sent before the image is fetched.
                        if (iShare != null && bean != null && !TextUtils.isEmpty(bean.getTitle())) {
                            mNewsDetailUtil.onNewsStatiticsShareAction(bean, plat_name);
                            final String img_url;
                            // Image choice: the share bean's small-program picture when present,
                            // otherwise the index picture sized to 640x480 dip.
                            ShareBean shareBean = bean.getShareBean();
                            if (shareBean != null
                                    && !Util.isEmpty(shareBean.getSmallprogram_pic())) {
                                img_url = shareBean.getSmallprogram_pic();
                            } else {
                                img_url = Util.getImageUrlByWidthHeight(bean.getIndexpic(),
                                        Util.toDip(640), Util.toDip(480));
                            }

                            if (!TextUtils.isEmpty(img_url)) {
                                ShareUtils.displayImg(mActivity, img_url, new ShareUtils.IDisplayImgListener() {
                                    @Override
                                    public void displayListener(Bitmap loadedImage) {
                                        Bundle b = mNewsDetailUtil.getShareBundle(bean, id_2, hgOutlink);
                                        // If an image loaded, it is encoded as lossless PNG and
                                        // passed in the share bundle as the byte array "bitmap".
                                        // If it did not load, the share goes ahead with text only.
                                        if (loadedImage != null) {
                                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                            loadedImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                            byte[] bitmapByte = baos.toByteArray();
                                            b.putByteArray("bitmap", bitmapByte);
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

        @Override
        @JavascriptInterface
        public void goToCommentList() {
            // false opens the comment list; the native footer passes true from onCommentAction to
            // open the comment editor.
            mNewsDetailUtil.goCommentActivity(sign, bean, id_2, false, platformType);
        }

        @JavascriptInterface
        public void getLink(String outlink, String module_id, String id,
                            String content_fromid) {
            // The flag makes onResume reapply the stored day/night style when the user returns
            // from the related item.
            isGoAboutNews = true;
            // A real outlink wins. Page script can pass the literal string "undefined", which
            // counts as no link.
            if (!TextUtils.isEmpty(outlink) && !TextUtils.equals("undefined", outlink)) {
                Go2Util.goTo(mContext, "", outlink, "", null);
            } else {
                // For news, vod and tuji items the route takes the item's own id. Every other
                // module is routed by content_fromid.
                if (TextUtils.equals("news", module_id) || TextUtils.equals("vod", module_id) || TextUtils.equals("tuji", module_id)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", id);
                    Go2Util.goTo(mContext, Go2Util.join(module_id, "", map), "", "", null);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", content_fromid);
                    Go2Util.goTo(mContext, Go2Util.join(module_id, "", map), "", "", null);
                }

            }
        }

        @Override
        @JavascriptInterface
        public void openVideoUrl(String column) {
            // The null second argument goes straight to NewsDetailUtil.openVideoUrl.
            mNewsDetailUtil.openVideoUrl(column, null);
        }

        @Override
        public void openAudioUrl(String column) {

        }

        @Override
        @JavascriptInterface
        public void openImageUrl(String url) {
            mNewsDetailUtil.openImageUrl(url, sign, bean);

        }

        @Override
        @JavascriptInterface
        public void openImageUrls(String column) {
            mNewsDetailUtil.openImageUrls(column, sign);
        }

        @JavascriptInterface
        public void getPosition(String data) {

        }


        @JavascriptInterface
        @Override
        public void goToMoreNews() {
            // Reads attrs/draftMore from the config, with sign_draft as the default, then falls
            // back to sign when that is empty. "1" only closes this screen. Any other value is
            // opened as a link before closing.
            String draftMore = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/draftMore", sign_draft);
            if (TextUtils.isEmpty(draftMore)) {
                draftMore = sign;
            }
            if (TextUtils.equals("1", draftMore)) {
                finish();
            } else {
                goToLink(draftMore);
                finish();
            }

        }

        /**
         * Not annotated for the bridge either. It returns isInstalled as it stands at call time;
         * the install check and launch run later on the handler, and a launch happens only when
         * the app is installed and packageName is non-empty.
         */
        @Override
        public boolean openApp(final String packageName, final String mainActivity, final String params) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    isInstalled = Util.getAppState(packageName, mContext);
                    if (isInstalled) {
                        if (TextUtils.isEmpty(packageName)) {
                            showToast(R.string.news_detail_open_fail, 100);
                        } else {
                            Util.openApp(mContext, packageName, mainActivity, params);
                        }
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

        @JavascriptInterface
        public void newsPraise() {
            // isFirst makes sure the praise is sent only once even if the login listener fires
            // more than once.
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                isFirst = true;
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        if (isFirst) {
                            isFirst = false;
                            mNewsDetailUtil.praiseAction(bean, new NewsDetailBaseActivity.NotifyDataListener() {
                                @Override
                                public void notifyData() {
                                    mNewsDetailUtil.loadPariseInfo(bean);
                                }
                            });
                        }
                    }
                });
            } else {
                mNewsDetailUtil.praiseAction(bean, new NewsDetailBaseActivity.NotifyDataListener() {
                    @Override
                    public void notifyData() {
                        mNewsDetailUtil.loadPariseInfo(bean);
                    }
                });
            }

        }

        @Override
        @JavascriptInterface
        public void getNewsDetailCDSPAd() {
            try {
                // The ad fields are turned into a JSON string and passed into page script as one
                // single-quoted argument.
                AdCDSPUtil.requestNewsData(mContext, new AdCDSPUtil.AdCDSPResponseListener() {
                    @Override
                    public void newsDetailData(Bundle bundle) {
                        super.newsDetailData(bundle);
                        if (bundle != null) {
                            Map<String, String> map = new HashMap<>();
                            map.put("title", bundle.getString("title"));
                            map.put("materialUrl", bundle.getString("materialUrl"));
                            map.put("landPageUrl", bundle.getString("landPageUrl"));
                            mWebView.loadUrl("javascript:getNewsDetailCDSPAd('" + JsonUtil.map2json(map) + "')");
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used in loadData: everything before the first "?" in the detail URL is replaced with this
     * host.
     */
    protected String item_php_host;// 外部传入的主机地址，用于替换详情接口地址中的主机部分
    /**
     * Video area height divided by width. Example: WIDTH 1080 and ratio 0.75 give an 810 px tall
     * area.
     */
    private float heightWidthRatio;
    protected RelativeLayout video_layout;
    protected ImageView video_back, video_more;
    protected ImageView video_img;
    protected ImageView video_play_img;

    protected VideoDownloadIcon video_download;

    private RelativeLayout video_container;
    protected VideoPlayerBase mVideoViewLayout;

    protected NewsDetailBottomBaseView detailBottomView;
    protected View mEmptySpace;
    /**
     * Config flag read in initModuleData for subclasses.
     */
    protected String buttom_comment_style2;
    protected WebView mWebView;
    /**
     * 顶部右侧按钮是否显示
     */
    protected boolean showRightButton;
    private NewsDetailCommentDanmuView danmakuView;
    protected NewsDetailUtil mNewsDetailUtil;
    protected NewsDetailBDReadUtil mNewsDetailDBReadUtil;
    /**
     * Set from the detail bean each time showDataToView runs.
     */
    protected String currentVideoUrl;
    private VideoDetailAudioLayout2 mAudioLayout;
    /**
     * Scroll offset of the WebView for id_2, kept through NewDetailsPreference. -1 means nothing
     * is stored and no scroll is restored.
     */
    private int mCurrentPoint;
    /**
     * 0 switches off the read-aloud service. The config default is 2.
     */
    protected int readNewsStyle;


    /**
     * Must run after initModuleData, because readNewsStyle comes from the config read there.
     */
    protected void initReadNewsService() {
        if (readNewsStyle != 0) {
            mNewsDetailDBReadUtil = new NewsDetailBDReadUtil(mContext);
            mNewsDetailDBReadUtil.initReadNewsService(sign, readNewsStyle);
        }
    }

    /**
     * Parsed detail. It stays null until showDataToView runs, so callbacks that may fire earlier
     * check it first.
     */
    protected NewsDetailBean bean;
    /**
     * Base URL for the template, so relative references in the HTML resolve to app assets.
     */
    private String LOCAL_PATH = "file:///android_asset/";

    /**
     * Detail JSON object (the first element when the response is an array). Template placeholders
     * are resolved against it, and onPageFinished passes it to getContentData.
     */
    private JSONObject obj;
    /**
     * Main-thread handler shared with mNewsDetailUtil. onDestroy clears all its pending callbacks
     * so delayed loads do not run after the screen is gone.
     */
    private Handler handler = new Handler();
    /**
     * Route sent with share requests from this screen.
     */
    private String hgOutlink = "vod/VideoDetail";
    private IShare iShare = null;
    /**
     * Holds the template HTML text, not a URL. It is filled step by step by getHtmlUrl,
     * replaceInTemplate, martch and autoAdaptWithViewport.
     */
    private String htmlUrl = "";
    /**
     * Position of id_2 in the neighbour list, used for swipe and auto-next.
     */
    private int currentIndex = 0;
    protected boolean isFavor = false;

    /**
     * Called by the player when it enters or leaves vertical full screen. Entering stretches the
     * video to the whole screen. Leaving restores the footer, the portrait player state and the
     * normal video height.
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void verticalFull(boolean isVerticalFull) {
            if (mVideoViewLayout != null) {
                if (isVerticalFull) {
                    updateVericalFull();
                } else {
                    showFooter();
                    mVideoViewLayout.onOrientationPortrait();
                    updatePortraitVideo();
                }
            }
        }
    };

    /**
     * Neighbour list from the launch bundle. It is passed on unchanged when swiping, so the next
     * screen can find its own index.
     */
    private ArrayList items;
    private int size;
    /**
     * "1" plays the video when the page finishes loading. "0" shows the cover image with a play
     * button.
     */
    private String isAutoPlay;

    private PlayBean playBean;
    private String preIndexPic;
    protected String id_2;
    /**
     * Font level reported to page script. 0 is small, 1 mid, 2 big.
     */
    private int fontSize = 2;
    protected ImageView news_wabao_img;

    String url;
    private String moduleSignForApi;
    private Map<String, String> detail_api_data;
    /**
     * Becomes true on the first read-aloud start and stays true, so later starts resume instead of
     * restarting.
     */
    private boolean isPlayed;
    private boolean isGoAboutNews;
    private String platformType;
    private ArrayList<CommentBean> comment_list;
    private String daftKeywordsSearch;
    private String daftDigg;
    protected boolean draftPraise;
    private String sign_draft;
    private View convertView;

    /**
     * Layout resource that the subclass inflates as the content view.
     */
    protected abstract int getResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: config and bundle values feed initView; setView creates mNewsDetailUtil,
        // which getHtmlUrl then needs; the player exists before initVideoView attaches listeners.
        super.onCreate(savedInstanceState);
        getBundleData();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        convertView = getLayoutInflater().inflate(getResId(), null);
        setContentView(convertView, false);
        initModuleData();
        initReadNewsService();
        initView();
        getHtmlUrl();
        getAdhubData();
        initVideoView();
        setTopRightLayout();
        // The 200 ms delayed load runs only when the AdHub path is not taken. getAdhubData uses
        // the opposite condition and loads from its own callback, so exactly one of the two starts
        // loading.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!Variable.IS_OPEN_ADHUB || !Variable.ADHUB_SHOW_CONTENT || TextUtils.isEmpty(Variable.ADHUB_AD_ID_SETS)) {
                    loadData(id_2);
                }

            }
        }, 200);

        // Download progress changes reach the screen through watcher. Both registrations are
        // undone in onDestroy.
        DataChanger.getInstance().addObserver(watcher);
        EventUtil.getInstance().register(this);

    }

    /**
     * Reads the launch bundle. The bundle is expected to hold the item id; the list, draft sign,
     * module sign, platform and host are optional.
     */
    private void getBundleData() {
        id_2 = bundle.getString("id");
        items = bundle.getParcelableArrayList("list");
        sign_draft = bundle.getString("sign_of_draft");
        moduleSignForApi = bundle.getString("moduleSignForApi");
        platformType = bundle.getString("platformType");
        item_php_host = bundle.getString(Constants.ITEM_PHP_HOST, "");
        // The loop has no break, so the last matching index wins. Example: ids [3,5,5] with id_2
        // "5" give currentIndex 2. With no list, size stays 0, which right2Left checks.
        if (items != null && items.size() > 0) {
            size = items.size();
            NewsBean bean;
            for (int i = 0; i < size; i++) {
                bean = (NewsBean) items.get(i);
                if (bean.getId().equals(id_2)) {
                    currentIndex = i;
                }
            }
        }
        preIndexPic = bundle.getString("indexpic");
    }

    protected void initModuleData() {
        // The module's api map, when present, overrides the default detail URL in loadData.
        if (!TextUtils.isEmpty(moduleSignForApi)) {
            Map<String, String> module_data = ConfigureUtils.getModuleData(moduleSignForApi);
            detail_api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        }
        commentCountStyle = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "comment_count_style", 0);
        textDetailsDatabaseCacheTime = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "textDetailsDatabaseCacheTime", 0);
        // Every value below comes from the global config, with the default shown when the key is
        // missing.
        draftPraise = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/draftPraise", "0"));
        // This module_data is the one visible outside the if block, not the local declared inside
        // it.
        isAutoPlay = ConfigureUtils.getMultiValue(module_data, "attrs/newsVodAutoPlay", "0");
        isCloudCollection = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0");
        // A missing or unparsable ratio falls back to 0.75.
        String heightWidthRatioStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/heightWidthRatio", "0.75");
        if (!TextUtils.isEmpty(heightWidthRatioStr)) {
            try {
                heightWidthRatio = Float.parseFloat(heightWidthRatioStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                heightWidthRatio = 0.75f;
            }
        } else {
            heightWidthRatio = 0.75f;
        }
        // 1 shows the download icon and enables cache playback in loadVideoUrl.
        needVideoDownload = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/newsDetailVideoCache", 0) == 1 ? true : false;
        daftKeywordsSearch = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftKeywordsSearch", "0");
        daftDigg = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftDigg", "0");
        buttom_comment_style2 = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/buttom_comment_style2", "0");
        showRightButton = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/vodDetailTopRightIsShare", 1) != 1 ? false : true;
        readNewsStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "2"));
        // Google ad unit ids come from one ";"-separated config value. The map stays null-checked
        // wherever it is read.
        GoogleAdUnidMap = Util.getSplitMap(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/GoogleAdUnid", ""), ";");
    }

    private boolean needVideoDownload;
    private String isCloudCollection;
    private int commentCountStyle;

    @Override
    protected void initActionBarColor() {
        // mNewsDetailUtil is read only in night mode, and isNight becomes true only after setView
        // has created it.
        if (isNight) {
            actionBar.setBackgroundColor(mNewsDetailUtil.night_bg_color);
            actionBar.setDividerColor(mNewsDetailUtil.night_line_color);
        } else {
            super.initActionBarColor();
        }
    }

    /**
     * initSingleView must bind the subclass views before setView touches them.
     */
    private void initView() {
        initBaseViews();
        initSingleView();
        setView();
    }

    protected abstract void initSingleView();

    /**
     * In seconds. 0 means the DB cache is never used and every load goes to the network.
     */
    private int textDetailsDatabaseCacheTime; // 读取缓存的时间

    protected void setView() {
        // With a cover picture from the previous screen, the cover is shown at once and the
        // loading layer hidden, so the user is not left looking at a spinner.
        if (!TextUtils.isEmpty(preIndexPic)) {
            mRequestLayout.setVisibility(View.GONE);
            Util.setVisibility(video_img, View.VISIBLE);
            Util.setVisibility(video_play_img, View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, preIndexPic, video_img,ImageLoaderUtil.loading_400);
        }
        initDanmaku();
        // Shared-element transition name, matched by the launching screen. The API exists from
        // LOLLIPOP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            video_img.setTransitionName("index_pic");
        }
        detailBottomView.setCallBackListener(footerListener);
        // From here on mNewsDetailUtil shares this WebView and handler. The style read from the DB
        // decides night mode before the page loads.
        mNewsDetailUtil = new NewsDetailUtil(mContext, mWebView, handler, needVideoDownload);
        mNewsDetailUtil.setApiData(moduleSignForApi, detail_api_data);
        isNight = mNewsDetailUtil.getStyle(fdb, false, listener);
        detailBottomView.setStyle(isNight);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebView.addJavascriptInterface(new MyJavaScriptInterface(), "news");

        // Video area: full width, height = WIDTH * heightWidthRatio.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
        video_layout.setLayoutParams(lp);
        video_container = (RelativeLayout) findViewById(R.id.video_container);

        // The player is built here and added to video_container. initVideoView only creates one if
        // this step did not.
        mVideoViewLayout = VideoPlayer.createVideoPlayer(mContext, false);
        mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, Variable.WIDTH, ((int) (Variable.WIDTH * heightWidthRatio)), Variable.WIDTH).setHasFixedActionBar(true).setAutoRoate(true);
        mVideoViewLayout.onOrientationPortrait();
        video_container.addView(mVideoViewLayout);
        if (needVideoDownload) {
            Util.setVisibility(video_download, View.VISIBLE);
        }
        // Moves the back and more buttons below the status bar. Any exception, such as params of
        // another layout type, is ignored and the buttons keep their place.
        try {
            ((RelativeLayout.LayoutParams) video_back.getLayoutParams()).topMargin = barHeight;
            ((RelativeLayout.LayoutParams) video_more.getLayoutParams()).topMargin = barHeight;
        } catch (Exception e) {

        }

        setListeners();
    }

    /**
     * Vertical full screen: the video area takes the whole screen size while staying in portrait,
     * and the footer is hidden.
     */
    public void updateVericalFull() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) video_layout.getLayoutParams();
        lp.width = Variable.WIDTH;
        lp.height = Variable.HEIGHT;
        video_layout.setLayoutParams(lp);
        hideFooter();
        mVideoViewLayout.showVideoBackBtn();
        mVideoViewLayout.onOrientationPortraitFull(false, true);
    }

    private void initVideoView() {
        // Normally the player already exists from setView. The standard player is only a fallback.
        if (mVideoViewLayout == null) {
            mVideoViewLayout = VideoPlayer.getVideoPlayerStandard(mContext);
        }
        mVideoViewLayout.setOnVideoPlayListener(this);
        mVideoViewLayout.setVideoVerticalFullListener(verticalFullListener);
        mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onComplement() {
                // Auto-next needs attrs/vodPlayAutoNext "1". The player first leaves landscape or
                // vertical full screen, or is hidden when it is inline.
                if (module_data != null
                        && ConfigureUtils.getMultiValue(module_data, "attrs/vodPlayAutoNext", "").equals("1")) {
                    if (mVideoViewLayout.isFull()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (mVideoViewLayout.isVerticalFull()) {
                        mVideoViewLayout.updateOrientationPortraitFull();
                    } else {
                        Util.setVisibility(mVideoViewLayout, View.GONE);
                    }
                    // With no list, size is 0 and size - 1 is -1, so right2Left is called and
                    // returns early on its own size check. right2Left also requires
                    // attrs/moduleDetailSlide "1".
                    if (currentIndex != size - 1) {
                        right2Left();
                    }
                }

            }
        });
    }

    protected void setTopRightLayout() {
        Util.setVisibility(video_more, showRightButton ? View.VISIBLE : View.GONE);
    }

    private void setListeners() {

        video_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // In vertical full screen the back button only leaves that mode. Otherwise it
                // leaves the screen.
                if (mVideoViewLayout != null && mVideoViewLayout.isVerticalFull()) {
                    mVideoViewLayout.updateOrientationPortraitFull();
                } else {
                    goBack();
                }
            }
        });

        video_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, isFavor);
            }
        });

        // Retry after a load failure reruns loadData and shows the progress view over the WebView.
        mLoadingFailureLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(id_2);
                showProgressView(true, mWebView);
            }
        });

        if (news_wabao_img != null) {
            news_wabao_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Clicking the treasure icon requests its data and hides the icon. isShowWabao
                    // is cleared so the delayed runnable in inflateData does not show it again.
                    String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/get_treasure") + "&id=" + bean.getTreasure_id();
                    mNewsDetailUtil.getWabaoData(url);
                    isShowWabao = false;
                    Util.setVisibility(news_wabao_img, View.GONE);
                }
            });
        }

        // Every step that needs the rendered page runs here, after loadDataWithBaseURL finishes.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // In night mode the loading layer is removed 300 ms after the page turns dark, so
                // the day-styled page is not seen briefly.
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
                mNewsDetailUtil.onNewsStatiticsAction(bean, String.valueOf(StatsEventType.click));
                fontSize = mNewsDetailUtil.getTextSize(fdb, listener);
                // The click count from the server is inserted raw as the argument of setClickNum.
                NewsRequestUtil.onClickAction(bean, new ICommonRequestListenter() {
                    @Override
                    public void next(String result) {
                        mWebView.loadUrl("javascript:setClickNum(" + result + ")");
                    }
                });
                // The listen button is hidden when the app language is Korean.
                if (TextUtils.equals(Variable.APP_LANGUAGE, "Korean")) {
                    mWebView.loadUrl("javascript:hideListenNews()");
                }
                mNewsDetailUtil.startLoadImage();
                // Related items go to the handlerAboutNews hook, and only then is the Google ad
                // under the article added, so it is positioned below them.
                mNewsDetailUtil.getAboutNews(bean, platformType, new NewsDetailUtil.AboutNewsCallBack() {

                    @Override
                    public void aboutNews(String result) {
                        ArrayList<NewsDetailBean> aboutNews = new ArrayList<>();
                        aboutNews.addAll(JsonUtil.getJsonList(result, NewsDetailBean.class));
                        handlerAboutNews(aboutNews);
                        if (GoogleAdUnidMap != null && !TextUtils.isEmpty(GoogleAdUnidMap.get(Constants.indexArticleBottomUnitId))) {
                            addGoogleBottomAdView2();
                        }

                    }
                });
                // Hot comments and praise info load only when comments are enabled ("1") for this
                // item.
                if ("1".equals(bean.getIsComment())) {
                    mNewsDetailUtil.getHotCommentList(id_2, bean, platformType);
                    mNewsDetailUtil.loadPariseInfo(bean);
                }

                // The detail JSON is sent inside single quotes as a string argument.
                mWebView.loadUrl("javascript:getContentData('" + obj.toString() + "')");
                if (TextUtils.equals("1", isAutoPlay)) {
                    playVideo();
                }
                if ("1".equals(daftDigg)){
                    mNewsDetailUtil.loadDiggInfo(id_2,bean,null);
                }
                // 设置关键词
                mNewsDetailUtil.setKeyWords(bean.getKeywords(), daftKeywordsSearch);
                if (TextUtils.equals("1", bean.getIsComment()) && draftPraise) {
                    mNewsDetailUtil.getMyPraise(bean);
                }
                // The top ad is added last, once the page is laid out, because its position is
                // read from the DOM.
                if (GoogleAdUnidMap != null && !TextUtils.isEmpty(GoogleAdUnidMap.get(Constants.indexArticleTopUnitId))) {
                    addGoogleTopAdView();
                }
            }
        });

        video_play_img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                playVideo();
            }
        });
        video_download.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-numeric id stops the download instead of crashing.
                int videoId;
                try {
                    videoId = Integer.parseInt(id_2);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
                // Each video is saved in its own folder named by the MD5 of its URL, under the
                // app's cache path.
                String target = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(bean.getVideo_url()) + "/";
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.setDownloadUrl(bean.getVideo_url());
                downloadInfo.setAutoRename(true);
                downloadInfo.setAutoResume(true);
                downloadInfo.setFileName(bean.getTitle());
                downloadInfo.setFileSavePath(target);
                downloadInfo.setVideo_id(videoId);
                downloadInfo.setIndexpic(bean.getIndexpic());
                downloadInfo.setIs_audio(bean.getIs_audio());
                downloadInfo.setCreate_time(System.currentTimeMillis() + "");
                // An unparsable duration leaves the duration unset; the download still starts.
                try {
                    downloadInfo.setDuration(Long.parseLong(bean.getDuration()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                mNewsDetailUtil.downloadVideo(downloadInfo);

            }
        });

    }

    /**
     * Unit ids by placement key. It is null when attrs/GoogleAdUnid was never parsed.
     */
    protected Map<String, String> GoogleAdUnidMap;

    /**
     * Hook for subclasses that show related items. It is called with the list parsed from the
     * related-news response.
     */
    protected void handlerAboutNews(ArrayList<NewsDetailBean> aboutNews) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Applies the scroll offset stored for id_2 to the WebView, if one exists.
        mCurrentPoint = NewDetailsPreference.getNewDetailPos(id_2);
        if (mCurrentPoint != -1) {
            mWebView.setScrollY(mCurrentPoint);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mCurrentPoint = NewDetailsPreference.getNewDetailPos(id_2);
        // attrs/cloudCollection "1" asks the server whether the item is a favourite. Otherwise the
        // local DB is checked for id_2 under "video".
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            checkFavor();
        } else {
            FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {
                @Override
                public void isFavorite() {
                    if (FavoriteUtil.isFavor(fdb, id_2, "video")) {
                        isFavor = true;
                    } else {
                        isFavor = false;
                    }
                    handlerFavoriteAction(isFavor);
                }
            });
        }

        // A count of 0 leaves the current footer number as it is.
        mNewsDetailUtil.getCommentCount(bean, id_2, platformType, new NewsDetailUtil.ICommentCountListener() {
            @Override
            public void onNext(int num) {
                if (num != 0)
                    detailBottomView.setCommentNum(num + "");
            }
        });
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onResume();
        }
        // Set by getLink. When returning from a related item, the stored style is read again with
        // refresh on, in case it changed there.
        if (isGoAboutNews) {
            mNewsDetailUtil.getStyle(fdb, true, listener);
            isGoAboutNews = false;
        }


        // Reloads the comment list for the bullet overlay each time the screen comes back.
        getCommentList();
        SystemBarTintUtil.StatusBarDarkMode(mActivity);

    }

    private void checkFavor() {
        FavorBean favorBean = new FavorBean();
        favorBean.setContent_id(id_2);
        favorBean.setMod_uniqueid("video");
        FavoriteUtil.queryNetFavor(mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
            @Override
            public void success(String result) {
                // The server reply counts as favourited whenever it contains the character "1".
                if (!TextUtils.isEmpty(result) && result.contains("1")) {
                    isFavor = true;
                } else {
                    isFavor = false;
                }
                handlerFavoriteAction(isFavor);
            }

            @Override
            public void error() {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onPause();
        }
        // Audio keeps playing in a service, so it is told to pause and the layout is released only
        // when the screen is really closing, not on a mere pause.
        if (mActivity.isFinishing()) {
            if (mAudioLayout != null) {
                Intent intent = new Intent(mContext, AudioService.class);
                intent.putExtra("state", "pause");
                mContext.startService(intent);
                mAudioLayout.destory();
            }

        }
        // The scroll offset is saved per id, so opening the same item again restores its position.
        mCurrentPoint = mWebView.getScrollY();
        NewDetailsPreference.addNewsDetailPos(id_2, mCurrentPoint);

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
        super.onDestroy();
        // Closes the view event opened by recordEvent(..., true) in showDataToView.
        finishStatics();
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onDestroy();
        }
        // The local video server exists only after cached playback started in loadVideoUrl.
        if (server != null) {
            server.stop();
        }
        if (null != mNewsDetailDBReadUtil) {
            mNewsDetailDBReadUtil.destory();
            mNewsDetailDBReadUtil.unbindReadNewsService();
        }


        LogUtil.log("video_cache", "onDestroy");
        mNewsDetailUtil.clearVariable();
        EventUtil.getInstance().unregister(this);
        // Removes every pending runnable, including the delayed load and ad placements, so none of
        // them runs against a destroyed screen.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (watcher != null) {
            DataChanger.getInstance().deleteObserver(watcher);
        }
    }

    protected void finishStatics() {
        if (bean != null) {
            mNewsDetailUtil.recordEvent(bean.getContent_id(), false);
        }
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Events are matched by this screen's sign. A collect event must also carry this item's
        // id, so other open detail screens ignore it.
        if (EventUtil.isEvent(event, sign, "share_action_collect") && TextUtils.equals(id_2, (CharSequence) event.object)) {
            faver();
        } else if (EventUtil.isEvent(event, sign, "share_action_change_font")) {
            fontPop = new FontPopWindow(mContext, fdb, listener);
            fontPop.show(fontSize);
        } else if (EventUtil.isEvent(event, sign, "news_font_size")) {
            // event.object must be an Integer here and a Boolean for the night-mode event.
            int size = (Integer) event.object;
            setAdjustFontSize(size);
        } else if (EventUtil.isEvent(event, sign, "news_change_nightmode")) {
            boolean isNight = (Boolean) event.object;
            FinalDb finalDb = Util.getFinalDb();
            String s = isNight ? "1" : "0";
            // The new mode is stored as "1" or "0" under "myStyleUrl" before it is applied, and
            // the page is restyled as well.
            Util.save(finalDb, DBDetailBean.class, s, "myStyleUrl");
            setChangeNightMode(isNight, true);
        }
        // The reload below applies only to paid items. After a login, loading again refreshes the
        // fee check with the new token.
        if (bean == null || Util.isEmpty(bean.getIs_fee())) {
            return;
        }
        switch (event.action) {
            case "AUTHORITY_LOGIN_SUCCESS": //登录成功
            case "1":
                loadData(id_2);
                break;
        }

    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case HogeActionBar.ACTIONBAR_ICON:
                finish();
                break;
        }
    }

    @Override
    protected void left2Right() {
        // Swiping needs attrs/moduleDetailSlide "1". At index 0 there is no previous item and
        // nothing happens.
        if (!ConfigureUtils.getMultiValue(module_data, "attrs/moduleDetailSlide", "0").equals("1")) {
            return;
        }
        if (currentIndex != 0) {
            // Opens the previous item through its module route with the full list, then closes
            // this screen with a left-to-right slide.
            NewsBean bean = (NewsBean) items.get(--currentIndex);
            Map<String, String> args = new HashMap<>();
            args.put("id", bean.getId());
            args.put("title", bean.getTitle());
            args.put("outLink", bean.getOutlink());
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("list", items);
            Go2Util.goTo(this, Go2Util.join(bean.getModule_id(), "", args),
                    bean.getOutlink(), null, bundle);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        }

    }

    @Override
    protected void right2Left() {
        if (!ConfigureUtils.getMultiValue(module_data, "attrs/moduleDetailSlide", "0").equals("1")) {
            return;
        }
        // Needs a non-empty list and an index before the last one. currentIndex is advanced before
        // the next item is opened.
        if (size != 0 && currentIndex != size - 1) {
            NewsBean bean = (NewsBean) items.get(++currentIndex);
            Map<String, String> args = new HashMap<>();
            args.put("id", bean.getId());
            args.put("title", bean.getTitle());
            args.put("outLink", bean.getOutlink());
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("list", items);
            Go2Util.goTo(this, Go2Util.join(bean.getModule_id(), "", args),
                    bean.getOutlink(), null, bundle);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }

    }

    private void initDanmaku() {
        danmakuView = (NewsDetailCommentDanmuView) findViewById(R.id.news_xcdanmu_layout);
    }

    private void getCommentList() {
        // Loads only when the footer's bullet option is on and the detail is loaded. The list is
        // kept so danmuAction can show it again later without another request.
        if (detailBottomView.getDaftBullet() && bean != null) {
            mNewsDetailUtil.loadCommentList(bean, platformType, id_2, new NewsDetailUtil.ICommentListListener() {
                @Override
                public void onNext(ArrayList<CommentBean> list) {
                    comment_list = list;
                    createDanmaku(list);
                }
            });
        }
    }


    private void createDanmaku(ArrayList<CommentBean> comment_list) {
        danmakuView.setData(comment_list);
    }

    private boolean isNight;

    /**
     * Turning bullets on shows the last loaded list. Turning them off hides the overlay.
     */
    private void danmuAction(boolean checked) {
        if (checked) {
            Util.setVisibility(danmakuView, View.VISIBLE);
            createDanmaku(comment_list);
        } else {
            danmakuView.hideDanmaku();
            Util.setVisibility(danmakuView, View.GONE);
        }
    }

    /**
     * Callbacks from the bottom bar. The comment action opens the editor (true) and goCommentList
     * opens the list (false).
     */
    MixBottomLayoutListener footerListener = new MixBottomLayoutListener() {

        @Override
        public void onShareAction() {
            mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, isFavor);
        }

        @Override
        public void onCommentAction() {
            mNewsDetailUtil.goCommentActivity(sign, bean, id_2, true, platformType);
        }

        @Override
        public void onDownloadPicAction() {

        }

        @Override
        public void goCommentList() {
            mNewsDetailUtil.goCommentActivity(sign, bean, id_2, false, platformType);
        }

        @Override
        public void onFaverAction() {
            faver();
        }

        @Override
        public void onDanmuAction(boolean checked) {
            danmuAction(checked);
        }
    };

    /**
     * Passed to mNewsDetailUtil and FontPopWindow, which report font, favourite and style changes
     * back to this screen.
     */
    NewsDetailUtil.INewsDetailCallBack listener = new NewsDetailUtil.INewsDetailCallBack() {
        @Override
        public void setFontSize(int position) {
            setAdjustFontSize(position);
        }

        @Override
        public void setFavor(boolean check) {
            isFavor = check;
        }

        @Override
        public void changeStyle(boolean isNightMode, boolean isChangeWeb) {
            setChangeNightMode(isNightMode, isChangeWeb);
        }
    };

    private void setChangeNightMode(boolean isNightMode, boolean isChangeWeb) {
        // Does nothing when the mode is already set. isChangeWeb false updates only native colours
        // and leaves the page styling as it is.
        if (isNightMode != isNight) {
            isNight = isNightMode;
            if (isChangeWeb) {
                if (isNightMode) {
                    mNewsDetailUtil.changeNight();
                } else {
                    mNewsDetailUtil.changeDay();
                }
            }
            mNewsDetailUtil.setNightMode(isNightMode);
            initActionBarColor();
            if (isNightMode) {
                mRequestLayout.setBackgroundResource(R.color.night_bg_color);
                mLoadingFailureLayout.setBackgroundResource(R.color.night_bg_color);
            } else {
                // Day mode uses an opaque light grey for the loading and failure layers.
                mRequestLayout.setBackgroundColor(0xFFF9F9F9);
                mLoadingFailureLayout.setBackgroundColor(0xFFF9F9F9);
            }
        }
    }

    private void setAdjustFontSize(int position) {
        // Maps popup positions to three page sizes. Any position other than 0 or 2 becomes mid.
        // Example: 3 gives fontSize 1 and showMidSize(). The place of the default label does not
        // change which case matches.
        switch (position) {
            case 0:
                fontSize = 0;
                mWebView.loadUrl("javascript:showSmallSize()");
                break;
            default:
                fontSize = 1;
                mWebView.loadUrl("javascript:showMidSize()");
                break;
            case 2:
                fontSize = 2;
                mWebView.loadUrl("javascript:showBigSize()");
                break;
        }
    }

    private FontPopWindow fontPop;

    private void loadData(final String id) {
        // URL choice: the module's own detail_url first, then the "plus" platform URL, then the
        // default detail URL. The id is always appended as "&id=".
        if (detail_api_data != null) {
            url = ConfigureUtils.getUrl(detail_api_data, "detail_url") + "&id=" + id;
        } else {
            if ("plus".equals(platformType)) {
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url_plus") + "&id=" + id;
            } else {
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=" + id;
            }
        }
        if (!TextUtils.isEmpty(item_php_host)) {
            Pattern p = Pattern.compile("\\?");
            Matcher m = p.matcher(url);
            if (m.find()) {
                String str = url.substring(m.start());
                this.url = item_php_host + str;
                LogUtil.e("替换后的URL = " + this.url);
            }
        }

        long updateTime = NewDetailsPreference.getUpdateTime(id);// 内容更新的时间

        // The cache is keyed by the final URL. This local bean is a DB row and hides the bean
        // field only inside this method.
        DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        // The network is used when there is no cached row, the cache time is 0, or the row is
        // older than the cache time. Example: time 60 s and last update 90 s ago means 90000 >
        // 60000 ms, so the network is used.
        if (bean == null || System.currentTimeMillis() - updateTime > textDetailsDatabaseCacheTime * 1000 || textDetailsDatabaseCacheTime == 0) {
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String result) {
                    // An invalid response closes the screen. A null image map from mNewsDetailUtil
                    // stops the update with nothing shown or cached.
                    if (!ValidateHelper.isValidData(mActivity, result)) {
                        finish();
                    } else {
                        if (mNewsDetailUtil.getIsSuccessLoadImageMap() == null) {
                            return;
                        } else {
                            NewDetailsPreference.setUpdateTime(id,
                                    System.currentTimeMillis());
                            showDataToView(result);
                            Util.save(fdb, DBDetailBean.class, result, url);
                        }
                    }

                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // Errors after the screen started closing are ignored. Otherwise the toast
                    // tells offline apart from a server error and the failure layer is shown.
                    if (!isFinishing()) {
                        if (!Util.isConnected()) {
                            CustomToast.showToast(mActivity,
                                    R.string.no_connection, 100);
                        } else {
                            CustomToast.showToast(mActivity,
                                    R.string.error_connection, 100);
                        }
                        showLoadingFailureContainer(true, mWebView);
                    }
                }
            });
        } else {
            if (bean != null) {
                showDataToView(bean.getData());
            }
        }
    }

    protected void showDataToView(String result) {
        try {
            // A response may be an array; then its first object feeds the template, while
            // DetailJsonUtil parses the whole string.
            if (result.startsWith("[")) {
                obj = new JSONArray(result).getJSONObject(0);
            } else {
                obj = new JSONObject(result);
            }
            bean = DetailJsonUtil.getNewsDetailContent(result);
            try {
                // A missing or broken "ad" object leaves adBaseBean as it was, and the page loads
                // anyway.
                adBaseBean = ADJsonUtil.getAdBean(obj.getJSONObject("ad"));

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bean != null) {
                mNewsDetailUtil.recordEvent(bean.getContent_id(), true);
                // Paid item: guests get the free-preview limits at once. Logged-in users have
                // their purchase checked first.
                if (!Util.isEmpty(bean.getIs_fee())
                        && "1".equals(bean.getIs_fee())) {

                    if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        setFreePlayData(bean.getPay_member_free());
                    } else {
                        checkVodFee();
                    }
                }
                getCommentList();
                //取BANNER悬浮图片
                if (!TextUtils.isEmpty(bean.getTreasure_img())) {
                    isShowWabao = true;
                    ImageLoaderUtil.loadingImg(mContext,bean.getTreasure_img(), news_wabao_img,Util.toDip(32),Util.toDip(32));
                }
                if (needVideoDownload) {
                    mNewsDetailUtil.getDownloadState(bean.getVideo_url(), new NewsDetailUtil.IVideoDownloadCallBack() {
                        @Override
                        public void doNext(DownloadInfo downloadInfo) {
                            if (downloadInfo != null) {
                                int state = downloadInfo.getState_int();
                                int progress = downloadInfo.getProgress();
                                // Download icon state: SUCCESS marks it done, CANCELLED and
                                // FAILURE show the saved progress, and any other state leaves it
                                // alone.
                                switch (HttpHandler.State.valueOf(state)) {
                                    case SUCCESS:
                                        video_download.downloadSuccess();
                                        break;
                                    case CANCELLED:
                                    case FAILURE:
                                        video_download.setProgress(progress);
                                        break;
                                }
                            }
                        }
                    });
                }

                currentVideoUrl = bean.getVideo_url();
                // The play URL set here is replaced in playVideo, which may add an access token.
                playBean = new PlayBean();
                playBean.setM3u8(bean.getVideo_url());
                playBean.setId(bean.getId());
                playBean.setVertical(TextUtils.equals("1", bean.getIs_svideo()));
                if (!TextUtils.isEmpty(bean.getColumn_name())) {
                    actionBar.setTitle(bean.getColumn_name());
                }
                // Comments count as enabled unless the flag is exactly "0". When they are off,
                // digg is forced to "0" before it is passed to mNewsDetailUtil.
                if (!TextUtils.equals("0", bean.getIsComment())) {
                    Util.setVisibility(detailBottomView, View.VISIBLE);
                    Util.setVisibility(mEmptySpace, View.VISIBLE);
                    initGoogleAdView();
                } else {
                    daftDigg = "0";

                }

                mNewsDetailUtil.setDraftDigg(daftDigg);
                htmlUrl = mNewsDetailUtil.replaceInTemplate(htmlUrl);
                mNewsDetailUtil.getCommentCount(bean, id_2, platformType, new NewsDetailUtil.ICommentCountListener() {
                    @Override
                    public void onNext(int num) {
                        detailBottomView.setCommentNum(num + "");
                    }
                });
                video_layout.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(bean.getTitle())) {
                    mVideoViewLayout.setProgramName(bean.getTitle());
                }
                // Without autoplay the cover image and play button stay visible until the user
                // taps.
                if (TextUtils.equals("0", isAutoPlay)) {
                    ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(),
                            video_img,R.drawable.transparent_pic, Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
                    Util.setVisibility(video_img, View.VISIBLE);
                    Util.setVisibility(video_play_img, View.VISIBLE);
                }
                // Audio items replace the video player with the audio layout and start playing at
                // once.
                if (TextUtils.equals("1", bean.getIs_audio())) {
                    initAudioView();
                    playAudio();
                }
                // The page is inflated only when the HTML preparation thread calls doNext.
                mNewsDetailUtil.handelHtmlThread(bean, new NewsDetailUtil.HandelHtmlListener() {
                    @Override
                    public void Audio(String localPath) {

                    }

                    @Override
                    public void doNext() {
                        inflateData();
                    }
                });
                // Restores the offset read in onResume or onSaveInstanceState, when one exists.
                if (mCurrentPoint != -1) {
                    mWebView.setScrollY(mCurrentPoint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void playAudio() {
        // Audio mode hides the video cover and its controls and locks the screen to portrait.
        showVideoLayout(false);

        if (mAudioLayout == null) {
            initAudioView();
        }

        mAudioLayout.startPlay(bean.getVideo_url(), bean.getTitle());
        mAudioLayout.setIndexPic(bean.getIndexpic());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void initAudioView() {
        // Runs once. It removes the player and sets mVideoViewLayout to null, so player calls that
        // check for null are skipped from then on. The area becomes 291 dp plus the status bar
        // height.
        if (mAudioLayout == null) {
            showVideoLayout(false);

            video_container.removeAllViews();
            mVideoViewLayout = null;
            SystemBarTintUtil.StatusBarLightMode(mActivity);
            mAudioLayout = new VideoDetailAudioLayout2(mContext);
            mAudioLayout.setVideoDetailAudioLayoutListener(new VideoDetailAudioLayoutListener() {
                @Override
                public void audioBack() {
                    goBack();
                }

                @Override
                public void audioShare() {
                    mNewsDetailUtil.goShareActivity(sign, bean, id_2, "", false);
                }
            });
            video_container.addView(mAudioLayout);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Variable.WIDTH, SizeUtils.dp2px(291) + barHeight);
            video_layout.setLayoutParams(lp);
        }
    }

    private void showVideoLayout(boolean isShow) {
        if (isShow) {
            Util.setVisibility(video_img, View.VISIBLE);
            Util.setVisibility(video_play_img, View.VISIBLE);
            Util.setVisibility(video_back, View.VISIBLE);
            Util.setVisibility(video_more, View.VISIBLE);
        } else {
            Util.setVisibility(video_img, View.GONE);
            Util.setVisibility(video_play_img, View.GONE);
            Util.setVisibility(video_back, View.GONE);
            Util.setVisibility(video_more, View.GONE);
        }
    }

    private CompGoogleAdBase mBottomCompGoogleAd;

    /**
     * Lifts the bottom banner above the footer. The footer is measured with UNSPECIFIED specs to
     * get its natural height even before layout; 50 dp is used when there is no footer.
     */
    protected void initGoogleAdView() {
        if (mBottomCompGoogleAd != null) {
            int height = Util.dip2px(50f);
            if (detailBottomView != null) {
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                detailBottomView.measure(w, h);
                height = detailBottomView.getMeasuredHeight();
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomCompGoogleAd.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, height);
        }
    }

    private void inflateData() {
        try {
            // Placeholders are filled first, then the viewport is adapted, then the page is loaded
            // against the asset base.
            martch();
            htmlUrl = WebViewUtil.autoAdaptWithViewport(htmlUrl);
            mWebView.loadDataWithBaseURL(LOCAL_PATH, htmlUrl, "text/html",
                    "UTF-8", "");
            Util.setVisibility(mWebView, View.VISIBLE);
            // The treasure icon appears 200 ms after loading, and only if the detail had a
            // treasure image that was not yet clicked.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShowWabao) {
                        Util.setVisibility(news_wabao_img, View.VISIBLE);
                    }
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getHtmlUrl() {
        InputStream in = null;
        try {
            in = getResources().getAssets().open(getTemplate());
            // The whole asset is read into a buffer sized by available() and decoded as UTF-8. If
            // reading fails, htmlUrl stays "" and no later step fills it.
            int len = in.available();
            byte[] buffer = new byte[len];
            in.read(buffer);
            htmlUrl = new String(buffer, "UTF-8");
            // Needs mNewsDetailUtil, which is why onCreate calls this after initView.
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
     * Asset file name of the HTML template for this subclass.
     */
    protected abstract String getTemplate();

    // 正则匹配模版文件
    private void martch() {
        // Matches {##key##}, where key is word characters, "/" and ".". The matcher scans the
        // original text while htmlUrl gets the replacements. String.replace swaps every copy of a
        // placeholder, so later matches of the same key change nothing.
        String reg = "\\{##([\\w/.]+?)##\\}";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(htmlUrl);
        while (m.find()) {
            // content and adinfo come from mNewsDetailUtil. With AdHub on, the four AdHub keys are
            // left for getMatchAdData. All other keys, including AdHub keys when AdHub is off, are
            // looked up in obj.
            if (TextUtils.equals("content", m.group(1))) {
                htmlUrl = htmlUrl.replace("{##content##}", mNewsDetailUtil.getBody(bean, 1));
            } else if (TextUtils.equals("adinfo", m.group(1))) {
                htmlUrl = htmlUrl.replace("{##adinfo##}", mNewsDetailUtil.getSpecialData(bean));
            } else if (TextUtils.equals(m.group(1), "ad.news_detail.1.material") && Variable.IS_OPEN_ADHUB) {

            } else if (TextUtils.equals(m.group(1), "ad.news_detail.1.link") && Variable.IS_OPEN_ADHUB) {

            } else if (TextUtils.equals(m.group(1), "ad.news_detail.1.param.card_mark") && Variable.IS_OPEN_ADHUB) {

            } else if (TextUtils.equals(m.group(1), "ad.news_detail.1.param.card_mark_color") && Variable.IS_OPEN_ADHUB) {

            } else {
                getMatchData(m.group(0), m.group(1));
            }

        }
        getMatchAdData();
    }

    private void getMatchData(String str, String key) {
        try {
            // A dotted key is a path into obj. Example: "indexpic.host" becomes
            // ["indexpic","host"]. DetailJsonUtil collects the value in a static buffer, which
            // initJsonString clears first.
            String keys[] = key.split("\\.");

            DetailJsonUtil.initJsonString();
            DetailJsonUtil.parseJson(obj, keys, 0);
            String data = DetailJsonUtil.getJsonString();
            htmlUrl = htmlUrl.replace(str, data);
            // When the value is empty, the first element whose class starts with the key is
            // hidden. The greedy (.*) runs to the last quote on that line. Example: class="brief
            // box" becomes class="brief box hide".
            if (TextUtils.isEmpty(data)) {
                String reg = "class=\"" + key + "(.*)\"";
                Pattern p = Pattern.compile(reg);
                Matcher m = p.matcher(htmlUrl);
                if (m.find()) {
                    htmlUrl = htmlUrl.replace(m.group(),
                            m.group().substring(0, m.group().length() - 1)
                                    + " hide\"");
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Second pass for AdHub placeholders. It does nothing unless AdHub is on, and fills in the ad
     * image, click URL, label text and label colour.
     */
    private void getMatchAdData() {
        String reg = "\\{##([\\w/.]+?)##\\}";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(htmlUrl);
        while (m.find()) {
            String str = m.group(0);
            String data = "";
            String key = m.group(1);

            if (TextUtils.equals(key, "ad.news_detail.1.material") && Variable.IS_OPEN_ADHUB) {
                if (adHubResponseBean!=null&&adHubResponseBean.getImageUrl()!=null) {
                	data =adHubResponseBean.getImageUrl();
                }
                Log.e("AdHub", data);
                adReplace(str, data, key);
            }
            if (TextUtils.equals(key, "ad.news_detail.1.link") && Variable.IS_OPEN_ADHUB) {

                if(adHubResponseBean!=null) {
                	data =adHubResponseBean.getClickUrl();
                }
                Log.e("AdHub", data);
                adReplace(str, data, key);

            }
            if (TextUtils.equals(key, "ad.news_detail.1.param.card_mark") && Variable.IS_OPEN_ADHUB) {
                data = "广告";
                adReplace(str, data, key);
            }
            if (TextUtils.equals(key, "ad.news_detail.1.param.card_mark_color") && Variable.IS_OPEN_ADHUB) {
                data = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", "#DC3C38");
                // Keeps the last six hex digits. Example: "#FFDC3C38" becomes "#DC3C38", and
                // "#DC3C38" stays the same. A value of six characters or fewer is used as is.
                if (data.length() > 6) {
                    data = "#" + data.substring(data.length() - 6);
                }
                adReplace(str, data, key);

            }
        }
    }

    private AdHubResponseBean adHubResponseBean;

    /**
     * Same empty-value rule as getMatchData: the placeholder becomes "", and the element with that
     * class gets " hide".
     */
    private void adReplace(String str, String data, String key) {
        htmlUrl = htmlUrl.replace(str, data);
        if (TextUtils.isEmpty(data)) {
            String reg = "class=\"" + key + "(.*)\"";
            Pattern p = Pattern.compile(reg);
            Matcher m = p.matcher(htmlUrl);
            if (m.find()) {
                htmlUrl = htmlUrl.replace(m.group(),
                        m.group().substring(0, m.group().length() - 1)
                                + " hide\"");
            }

        }
    }

    private AdBaseBean adBaseBean;

    private boolean isShowWabao = false;

    protected void playVideo() {
        // Does nothing after the audio layout replaced the player.
        if (mVideoViewLayout == null) {
            return;
        }
        Util.setVisibility(mVideoViewLayout, View.VISIBLE);
        Util.setVisibility(video_img, View.GONE);
        Util.setVisibility(video_play_img, View.GONE);
        Util.setVisibility(mVideoViewLayout.getVideo_player_free_play_tip_layout(), View.GONE);
        if (playBean != null) {
            String url;
            // Paid items get an access_token query: the user token when logged in, otherwise a
            // fixed token string. Free items play the bare URL.
            if (!Util.isEmpty(bean.getIs_fee())) {
                if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    url = bean.getVideo_url() + "?access_token=d4703f297aedf447c7dd85db46a3d075";
                } else {
                    url = bean.getVideo_url() + "?access_token=" + Variable.SETTING_USER_TOKEN;
                }
            } else {
                url = bean.getVideo_url();
            }
            playBean.setM3u8(url);
            // Playback starts through the player with the current ad bean, which may be null.
            mVideoViewLayout.initAdData(adBaseBean, playBean);
        }

    }

    // 跳转到VIP开通页面
    public void go2Vip(boolean isMovie) {
        Bundle bundle = new Bundle();
        // isMovie false passes id_2 so that item can be bought. true opens the VIP page without an
        // id.
        if (!isMovie) {
            bundle.putString("id", id_2);
        }
        // Guests are only sent to login. The listener does nothing afterwards, so the user has to
        // tap again once logged in.
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {//未登录
            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {

                }
            });
        } else {
            Go2Util.startDetailActivity(mContext, sign, "TollVodStyle1Vip", null, bundle);
        }

    }

    public void checkVodFee() {
        // The purchase is checked by content_fromid, not id_2.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/checkVodFee") + "&id=" + bean.getContent_fromid();
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // An invalid reply, status "0" or a network error all apply the free-preview
                // limits. Any other status removes them so the full video plays.
                if (!ValidateHelper.isHogeValidData(mContext, result, false)) {
                    setFreePlayData(bean.getPay_member_free());
                } else {
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        if (jsonArray != null && jsonArray.length() > 0) {
                            String status = jsonArray.optJSONObject(0).optString("status");
                            if ("0".equals(status)) {
                                setFreePlayData(bean.getPay_member_free());
                            } else {
                                mVideoViewLayout.resetFreePlayData();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                setFreePlayData(bean.getPay_member_free());
            }
        });
    }

    private void setFreePlayData(String pay_member_free) {
        // Skipped when the player is gone or the item sets no member rule. "0" offers buying only.
        // Any other value offers VIP and buying.
        if (mVideoViewLayout == null || Util.isEmpty(pay_member_free)) {
            return;
        }
        if ("0".equals(pay_member_free)) {
            mVideoViewLayout.setVip_visible(false);
            mVideoViewLayout.setBuy_visible(true);
        } else {
            mVideoViewLayout.setVip_visible(true);
            mVideoViewLayout.setBuy_visible(true);
        }
        mVideoViewLayout.setFee(bean.getFee());
        // free_time is in minutes and is converted to ms. Example: "1.5" gives 90000.
        mVideoViewLayout.setFreePlayData((int) (60000.0F * ConvertUtils.toFloat(bean.getFree_time())), new VideoPayListener() {
            @Override
            public void vipOnClick() {
                go2Vip(true);
            }

            @Override
            public void movieOnClick() {
                go2Vip(false);
            }

            @Override
            public void goLoginOnClick() {
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {

                    }
                });
            }

            @Override
            public void replayClick() {
                playVideo();
            }
        });
    }

    private boolean isFirst;

    protected void faver() {
        // Cloud favourites send a FavorBean with one listener for adding and one for removing.
        // Both listeners update isFavor and the hook.
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            FavorBean favorBean = new FavorBean();
            favorBean.setApp_uniqueid("video");
            favorBean.setMod_uniqueid("video");
            favorBean.setContent_id(id_2);
            favorBean.setTitle(bean.getTitle());
            favorBean.setIndexpic(bean.getIndexpicBean());
            favorBean.setModule_id(bean.getModule_id());
            favorBean.setBrief(bean.getBrief());
            favorBean.setContent_url(bean.getContent_url());
            String comment_num = TextUtils.isEmpty(bean.getComm_num()) ? "0" : bean.getComm_num();
            favorBean.setComment_num(comment_num);
            // In multi-app mode the detail URL travels with the favourite as mark1.
            if (ConfigureUtils.isMultiAppModle()) {
                favorBean.setMark1(url);
            }
            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String result) {
                    ThirdStatisticsReflectUtil.onEventMAgent(mContext, "shoucang", sign);
                    //在收藏成功后  在添加一个非分享下的收藏事件
                    mNewsDetailUtil.onNewsStatiticsAction(bean, String.valueOf(StatsEventType.collect));
                    isFavor = true;
                    CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                    handlerFavoriteAction(isFavor);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
                }
            }, new FavoriteUtil.FavorListener() {// 取消收藏
                @Override
                public void success(String result) {
                    isFavor = false;
                    handlerFavoriteAction(isFavor);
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
            map.put("module_id", "video");
            // Local favourites need a loaded title. Without one the add fails with a toast.
            if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
                map.put("title", bean.getTitle());
                map.put("pic1", bean.getIndexpic());
                String comment_num = TextUtils.isEmpty(bean.getComm_num()) ? "0" : bean.getComm_num();
                map.put("comment_count", comment_num);
                FavoriteUtil.handlerFavor(isFavor, fdb, map, new FavoriteUtil.HandleFavor() {
                    // 取消收藏
                    @Override
                    public void removeFavorite() {
                        isFavor = false;
                        CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                        handlerFavoriteAction(isFavor);
                    }

                    //添加收藏
                    @Override
                    public void addFavorite() {
                        ThirdStatisticsReflectUtil.onEventMAgent(mContext, "shoucang", sign);
                        //在收藏成功后  在添加一个非分享下的收藏事件
                        mNewsDetailUtil.onNewsStatiticsAction(bean, String.valueOf(StatsEventType.collect));
                        isFavor = true;
                        CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                        handlerFavoriteAction(isFavor);
                    }
                });
            } else {
                CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
            }
        }
    }

    /**
     * Hook for subclasses to show the favourite state. It runs after each check or change.
     */
    protected void handlerFavoriteAction(boolean isCollect) {

    }

    @Override
    public void fullScreen() {
        // Saves the scroll offset before the rotation rebuilds the layout.
        mCurrentPoint = mWebView.getScrollY();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void share() {
        mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, "1", isFavor);
    }

    @Override
    public void comment() {
        mNewsDetailUtil.goCommentActivity(sign, bean, id_2, true, platformType);
    }


    @Override
    public void back() {
        // Leaves vertical full screen, or returns to portrait and keeps the playback position.
        if (mVideoViewLayout != null && mVideoViewLayout.isVerticalFull()) {
            mVideoViewLayout.updateOrientationPortraitFull();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoViewLayout.setPlay_position(mVideoViewLayout.getCurrentPosition());
        }
    }

    /**
     * The sides are swapped because the screen has rotated: HEIGHT becomes the width and WIDTH the
     * height.
     */
    private void updateLandScapeVideo() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) video_layout
                .getLayoutParams();
        lp.width = Variable.HEIGHT;
        lp.height = Variable.WIDTH;
        video_layout.setLayoutParams(lp);

    }

    private void updatePortraitVideo() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) video_layout
                .getLayoutParams();
        lp.width = Variable.WIDTH;
        lp.height = (int) (Variable.WIDTH * heightWidthRatio);
        video_layout.setLayoutParams(lp);
    }

    private VideoServer server;

    @Override
    public void loadVideoUrl(String urlA) {
        DownloadInfo downloadInfo = mNewsDetailUtil.getDownloadInfo();
        // A finished download plays from a local server on port 12345. The server starts once and
        // is stopped in onDestroy.
        if (downloadInfo != null && HttpHandler.State.valueOf(downloadInfo.getState_int()) == HttpHandler.State.SUCCESS) {
            try {
                if (server == null) {
                    server = new VideoServer();
                    server.start();
                }
                if (downloadInfo.getDuration() != 0) {
                    mVideoViewLayout.setmDuration(downloadInfo.getDuration());
                }
                // Cuts the fraction from the watched time. Example: "12345.0" becomes 12345. Any
                // failure here falls back to the network URL.
                String str = downloadInfo.getWatched_time() + "";
                if (!TextUtils.isEmpty(str) && str.contains(".")) {
                    str = str.substring(0, str.indexOf("."));
                }
                mVideoViewLayout.setPlay_position(Long.parseLong(str));
                mVideoViewLayout.setUploadData(false, mNewsDetailUtil.getmCurrentVideoId(), "", "", "").setVideoUrl("http://localhost:12345" + downloadInfo.getFileSavePath() + "m3u8File.m3u8");
            } catch (Exception e) {
                e.printStackTrace();
                mVideoViewLayout.setUploadData(false, mNewsDetailUtil.getmCurrentVideoId(), "", "", "").setVideoUrl(urlA);
            }
        } else {
            mVideoViewLayout.setUploadData(false, mNewsDetailUtil.getmCurrentVideoId(), "", "", "").setVideoUrl(urlA);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape shows only the video and hides the footer, page, top buttons and download
        // icon. Portrait restores them at the normal height.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {   // 横屏
            hideFooter();
            updateLandScapeVideo();
            Util.setVisibility(video_back, View.GONE);
            Util.setVisibility(video_more, View.GONE);
            Util.setVisibility(mWebView, View.GONE);
            Util.setVisibility(mVideoViewLayout.getImageOnVideoView(), View.GONE);
            mVideoViewLayout.onOrientationLandscape();
            mNewsDetailUtil.updateDownloadIcon(video_download, View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
            updatePortraitVideo();
            showFooter();
            Util.setVisibility(video_back, View.VISIBLE);
            setTopRightLayout();
            Util.setVisibility(mWebView, View.VISIBLE);
            mVideoViewLayout.onOrientationPortrait();
            mNewsDetailUtil.updateDownloadIcon(video_download, View.VISIBLE);
        }

    }

    private void showFooter() {
        // The footer comes back only when the detail has loaded and comments are not "0", the same
        // rule used in showDataToView.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: it leaves vertical full screen, returns from landscape
        // to portrait, or closes the screen in portrait.
        boolean returnValue = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mVideoViewLayout != null && mVideoViewLayout.isVerticalFull()) {
                mVideoViewLayout.updateOrientationPortraitFull();
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mVideoViewLayout.setPlay_position(mVideoViewLayout.getCurrentPosition());
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            }
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }
        return returnValue;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A Weibo share reports back through a new intent, which goes to the SinaWeibo instance
        // that started it.
        WbShareHandler shareHandler = SinaWeibo.getShareHandler();
        if (shareHandler != null && iShare != null) {
            if (iShare instanceof SinaWeibo) {
                shareHandler.doResultIntent(intent, (SinaWeibo) iShare);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Screen-capture permission is stored once for the whole app, and only when it was granted
        // and none is stored yet.
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION && resultCode == RESULT_OK && Variable.CAPTUREINTENT == null) {
            Variable.CAPTUREINTENT = data;
            Variable.CAPTURERESULT = resultCode;
            mSharedPreferenceService.put("screenpermission", true);
        }
    }

    private void getAdhubData() {
        // The condition here is the opposite of the one in onCreate, so this callback is the only
        // trigger for loading when AdHub is used.
        if (Variable.IS_OPEN_ADHUB && Variable.ADHUB_SHOW_CONTENT) {
            if (!TextUtils.isEmpty(Variable.ADHUB_AD_ID_SETS)) {
                // Only the last id is used. Example: "a,b,c" loads "c".
                String adIds[] = Variable.ADHUB_AD_ID_SETS.split(",");
                try {
                    Class<?> clazz = Class.forName("com.zenbefen.android.factory.AdHubUtils");
                    Class<?> mClass = Class.forName("com.zenbefen.android.factory.AdHubResponseListener");

                    //获取指定方法
                    Method method = clazz.getMethod("loadAdHubData", new Class[]{Context.class, String.class, mClass});
                    // A dynamic proxy implements the listener type found by reflection. Every call
                    // on it triggers loadData, but only onAdLoaded stores the response and reports
                    // it.
                    Object re = Proxy.newProxyInstance(VideoDetailBaseActivity.class.getClassLoader(), new Class[]{mClass}, new InvocationHandler() {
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
                    method.invoke(null, mContext, adIds[adIds.length - 1], re);

                } catch (Exception e) {
                    // When reflection or the call fails, the page still loads, just without AdHub
                    // data.
                    Log.e("AdHub", "loadAdHubData:" + e.getMessage());
                    loadData(id_2);
                }

            }
        }
    }

    private Watcher watcher = new Watcher() {
        @Override
        public void ontifyDownloadDataChange() {
            // Refreshes the download icon when the download data changes, once the detail is
            // known.
            if (needVideoDownload) {
                if (mNewsDetailUtil != null && bean != null) {
                    mNewsDetailUtil.notifyDownloadDataChange(video_download, bean.getVideo_url());
                }
            }
        }
    };

    /**
     * Places a native banner over the page at the google_bottom_ad2 element, 4000 ms after the ad
     * loads so the page can settle. The second bottom ad is added only after this one is placed.
     */
    private void addGoogleBottomAdView2() {
        final CompGoogleAdBase googleAdBase = CompUtil.getCompGoogleAd(mContext, GoogleAdUnidMap.get(Constants.indexArticleBottomUnitId), Constants.CompGoogleAdBannerStyle);
        if (googleAdBase != null) {
            googleAdBase.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            googleAdBase.initAdListener(new CompGoogleAdBase.IAdListener() {
                @Override
                public void onAdLoaded() {
                    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    googleAdBase.measure(w, h);
                    final int height = googleAdBase.getMeasuredHeight();
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mWebView != null) {
                                        mWebView.evaluateJavascript("javaScript: function getGoogleTopAdPosition() {\n        var google_bottom_ad = document.getElementById(\"google_bottom_ad2\");\nvar retVal = []; var r = google_bottom_ad.getBoundingClientRect(); retVal.push(''+r.left+','+(r.top+document.body.scrollTop)+','+r.width+','+r.height+'');         return retVal.join(';');\n    };getGoogleTopAdPosition()", new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String value) {

                                                if (!Util.isEmpty(value)) {
                                                    // evaluateJavascript returns a JSON string such as
                                                    // "\"0,300,360,50\"". The quotes touch only the
                                                    // first and last fields, so field 1 is the top.
                                                    // Example: top 300 with density 3 and scroll 0 gives
                                                    // y = 900.
                                                    int y = (int) (ConvertUtils.toFloat(value.split(",")[1].trim()) * Variable.DESITY) + mWebView.getScrollY();
                                                    googleAdBase.setTranslationY(y);
                                                    mWebView.addView(googleAdBase);
                                                    // The page placeholder is resized to the ad's
                                                    // measured height in dp, so the text flows around
                                                    // the native view.
                                                    mWebView.loadUrl("javaScript: function setGoogleBottomAdHeight(height) {\n        var google_bottom_ad = document.getElementById(\"google_bottom_ad2\");\n        google_bottom_ad.style.height=height+\"px\";\n    };javaScript:setGoogleBottomAdHeight(" + DensityUtil.px2dp(height) + ");");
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

    /**
     * Places the top banner at the google_top_ad element's offsetTop, converted from dp to px. It
     * needs no delay because it runs after the page has finished.
     */
    private void addGoogleTopAdView() {
        final CompGoogleAdBase compGoogleAd = CompUtil.getCompGoogleAd(mContext, GoogleAdUnidMap.get(Constants.indexArticleTopUnitId), Constants.CompGoogleAdBannerStyle);
        if (compGoogleAd != null) {
            compGoogleAd.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            compGoogleAd.initAdListener(new CompGoogleAdBase.IAdListener() {
                @Override
                public void onAdLoaded() {
                    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    compGoogleAd.measure(w, h);
                    final int height = compGoogleAd.getMeasuredHeight();
                    if (mWebView != null) {
                            mWebView.evaluateJavascript("javaScript: function getGoogleTopAdPosition() {\n        var google_top_ad = document.getElementById(\"google_top_ad\");\n        return google_top_ad.offsetTop;\n    };getGoogleTopAdPosition()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {

                                    if (!Util.isEmpty(value)) {
                                        compGoogleAd.setTranslationY(DensityUtil.dp2px(Float.parseFloat(value)));
                                        mWebView.addView(compGoogleAd);
                                        mWebView.loadUrl("javaScript: function setGoogleTopAdHeight(height) {\n        var google_top_ad = document.getElementById(\"google_top_ad\");\n        google_top_ad.style.height=height+\"px\";\n    };javaScript:setGoogleTopAdHeight(" + DensityUtil.px2dp(height) + ");");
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

    /**
     * Same as addGoogleBottomAdView2 for the google_bottom_ad element, with a 2000 ms wait. The
     * view is kept in a field so initGoogleAdView can lift it above the footer.
     */
    private void addGoogleBottomAdView() {
        mBottomCompGoogleAd = CompUtil.getCompGoogleAd(mContext, GoogleAdUnidMap.get(Constants.indexBottomUnitId), Constants.CompGoogleAdBannerStyle);
        if (mBottomCompGoogleAd != null) {
            mBottomCompGoogleAd.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mBottomCompGoogleAd.initAdListener(new CompGoogleAdBase.IAdListener() {
                @Override
                public void onAdLoaded() {
                    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    mBottomCompGoogleAd.measure(w, h);
                    final int height = mBottomCompGoogleAd.getMeasuredHeight();
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mWebView != null) {
                                        mWebView.evaluateJavascript("javaScript: function getGoogleTopAdPosition() {\n        var google_bottom_ad = document.getElementById(\"google_bottom_ad\");\nvar retVal = []; var r = google_bottom_ad.getBoundingClientRect(); retVal.push(''+r.left+','+(r.top+document.body.scrollTop)+','+r.width+','+r.height+'');         return retVal.join(';');\n    };getGoogleTopAdPosition()", new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String value) {

                                                if (!Util.isEmpty(value)) {
                                                    int y = (int) (ConvertUtils.toFloat(value.split(",")[1].trim()) * Variable.DESITY) + mWebView.getScrollY();
                                                    mBottomCompGoogleAd.setTranslationY(y);
                                                    mWebView.addView(mBottomCompGoogleAd);
                                                    mWebView.loadUrl("javaScript: function setGoogleBottomAdHeight(height) {\n        var google_bottom_ad = document.getElementById(\"google_bottom_ad\");\n        google_bottom_ad.style.height=height+\"px\";\n    };javaScript:setGoogleBottomAdHeight(" + DensityUtil.px2dp(height) + ");");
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
}
