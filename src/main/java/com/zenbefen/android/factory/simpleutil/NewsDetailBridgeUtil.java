/*
 * Connects a news-detail web page to native code. Each JavaScript method name is bound to a
 * handler that reads the page's string argument and then calls network, local-database, login,
 * statistics, speech, video or navigation helpers. It answers through the bridge callback, or by
 * running a JavaScript function in the web view. Setup runs in this order: construct, then
 * setCommomParams (which stores the article, id and flags and creates the business and simple
 * helpers), then setDetailApi, then registerHandler. Most handlers read the shared fields bean,
 * id, sign, detailApi, platformType and fdb, so these must be set before the page calls in.
 * Lifecycle calls go to the web video helper, and subscription and comment events go to the host
 * through INewsDetailBridge.
 */
package com.zenbefen.android.factory.simpleutil;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.callbacks.IBaiduSpeechListener;
import com.zenbefen.android.factory.callbacks.ICommentCountListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.ILikeQuickCommentListener;
import com.zenbefen.android.factory.interfaces.WebViewLifecycle;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.newsdetialbiz.INewsDetailBiz;
import com.zenbefen.android.factory.newsdetialbiz.NewsDetailBiz;
import com.zenbefen.android.factory.util.AdCDSPUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsSubscribeUtil;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.jswebview.BridgeHandler;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview页面调用原生的桥接类
 * */
public class NewsDetailBridgeUtil implements WebViewLifecycle{
    /**
     * Log tag, used only by the comment-list and more-replies handlers.
     */
    private static final String  TAG = "NewsDetailBridgeUtil";
    /**
     * 获取用户信息，未登录时返回 "{}"
     * @param data 空
     * @param result 返回值 "{"userInfo":{"username":"","picurl":"","userid":"","userTokenKey":"","telephone":""}}" 调用方法 getUserInfo()
     * */
    public static final String JS_getUserInfo = "getUserInfo";
    /**
     * Page method name for the login handler. That handler starts a login and never answers the
     * page's callback.
     */
    public static final String JS_goLogin = "goLogin";
    /**
     * 打开分享页面
     * @param data 带打开页面的标识 调用方法 shareTo(string)
     * @param result 空
     * */
    public static final String JS_goToShare = "shareTo";
    /**
     * Page method name for digg. The handler only needs the argument to be non-empty and passes
     * the raw server response back.
     */
    public static final String JS_digg = "digg";
    /**
     * Page method name for digg info. The result is not sent through the callback; the page's
     * getText function is called with the counts instead.
     */
    public static final String JS_getDiggInfo = "getDiggInfo";
    /**
     * 获取打赏相关信息
     * @param data 空 调用方法 String jsonStr = getPraiseInfo()
     * */
    public static final String JS_getPraiseInfo = "getPraiseInfo";
    /**
     * 打赏动作
     * @param data 空 调用方法 newsZan()
     * */
    public static final String JS_newsZan = "newsZan";

    /**
     * Page method name for related news. The URL builder used depends on the article's bundle id.
     */
    public static final String JS_getRelateNews = "getRelateNews";
    /**
     * Page method name for the first page of comments. Configuration decides whether it uses the
     * plain or the hot comment URL.
     */
    public static final String JS_getCommentList = "getCommentList";
    /**
     * 评论点赞
     * @param data {"id":评论id,"content_id":内容id,"bundle_id":"","module_id":"","cmid":""}
     * */
    public static final String JS_commentZan = "commentZan";
    /**
     * Page method name for column subscription. An argument of "0" subscribes and any other
     * non-empty value unsubscribes.
     */
    public static final String JS_goSubscription = "goSubscription";
    /**
     * Page method name for subscription info. The response goes both to the page and to the host
     * listener.
     */
    public static final String JS_getSubsInfo = "getSubsInfo";
    /**
     * Page method name that opens the native comment screen. No answer is sent back.
     */
    public static final String JS_getMoreComment = "getMoreComment";
    /**
     * Page method name that reports the local praise state as JSON strings for status and
     * praise_count.
     */
    public static final String JS_getMyPraise = "getMyPraise";
    /**
     * 稿件点赞或取消点赞
     * @param data {"status":当前点赞状态,"praise_count":点赞数}
     * */
    public static final String JS_goPraise = "goPraise";

    /**
     * 普通订阅
     * @param data 当前订阅状态 1已订阅
     * @param result 状态 0未订阅 1已订阅
     * */
    public static final String JS_goSubscriptionOfPlus = "goSubscriptionOfPlus";
    /**
     * Page method name that opens the subscription source's harvest page. Nothing is returned to
     * the page.
     */
    public static final String JS_getSubsInfoOfPlus = "getSubsInfoOfPlus";
    /**
     * Page method name for night mode; the answer is "1" or "0".
     */
    public static final String JS_getNightStatus  = "getNightStatus";
    /**
     * Page method name for opening an image in the native viewer, positioned within the article's
     * material list.
     */
    public static final String JS_showBigImage = "showBigImage";
    /**
     * Page method name that opens the reply screen for one comment.
     */
    public static final String JS_commentReply = "commentReply";
    /**
     * Page method name that loads more child replies of a comment, using an id and an offset.
     */
    public static final String JS_moreCommentReply = "moreCommentReply";
    /**
     * Page method name that opens the report screen for the article.
     */
    public static final String JS_commentReport = "commentReport";
    /**
     * Page method name for in-app navigation. It accepts either a plain target string or a JSON
     * object.
     */
    public static final String JS_linkTo = "linkTo";
    /**
     * Page method name for the praise count. The answer is the larger of the server count and the
     * locally recorded count.
     */
    public static final String JS_getPraiseNum = "getPraiseNum";
    /**
     * Page method name that forwards its argument to the host so the host can show comment input.
     */
    public static final String JS_showCommentInput = "showCommentInput";
    /**
     * Page method name for the comment count, answered as a decimal string.
     */
    public static final String JS_getCommentCount = "getCommentCount";
    /**
     * Page method name for the reward screen. A login is required before the screen opens.
     */
    public static final String JS_goToReward = "goToReward";
    /**
     * Page method name for an ad in the detail page, answered as a JSON object with three string
     * fields.
     */
    public static final String JS_getNewsDetailCDSPAd = "getNewsDetailCDSPAd";
    /**
     * Page method name for the click count, taken from the click_num field of the statistics
     * response.
     */
    public static final String JS_getClickNum = "getClickNum";
    /**
     * 朗读摘要或内容
     * */
    public static final String JS_readNewsContent = "readNewsContent";
    /**
     * 改变内容字体大小
     * */
    private static final String JS_setFontSize = "setFontSize";
    /**
     * The handler's argument must be non-empty. It is passed as-is to the video helper, which adds
     * a player view over the page.
     */
    public static final String JS_embedVideoPlayer = "embedVideoPlayer";// 嵌入web中视频

    /**
     * The host Activity. Its class name is passed as the caller identity in login, subscribe and
     * unsubscribe calls.
     */
    private Activity mContext;
    /**
     * The bridge web view. Handlers are registered on it, and some results are delivered by
     * loading javascript: URLs into it.
     */
    private SimpleBridgeWebView mWebView;
    /**
     * Module sign. It keys local support records, the share and simple helpers, navigation targets
     * and the font-size event.
     */
    private String sign;
    /**
     * Local database used for praise records, comment support records and the saved font size.
     */
    private FinalDb fdb;
    /**
     * The article being shown, set by setCommomParams. Most handlers dereference it without a null
     * check, so it must be set before the page calls those methods.
     */
    private NewsDetailBean bean;
    /**
     * Content id used to build URLs and credit operations. In LinkToHandler it is split on "|" for
     * one bundle.
     */
    private String id;
    /**
     * Only the value "1" makes getPraiseInfo add "showZan":true; any other value, including null,
     * adds false.
     */
    private String showZan;
    private String draftDigg;
    /**
     * Passed on to the comment screen opened by GetMoreCommentHandler.
     */
    private String moduleSignForApi;
    /**
     * Created anew by each call to setCommomParams from the context, the database and the shared
     * request instance.
     */
    private INewsDetailBiz newsDetailBiz;
    /**
     * Receives start, resume and pause from ReadNewsContentHandler. While it is null, read-aloud
     * requests are ignored.
     */
    private IBaiduSpeechListener speechListener;
    /**
     * Set to true on the first "0" read-aloud request. Later "0" requests then resume instead of
     * starting again. It is public, so the host can reset it.
     */
    public boolean isPlayed;
    /**
     * Created only in registerHandler. Each lifecycle method null-checks it, so lifecycle calls
     * made before registration do nothing.
     */
    private NewsDetailWebVideoUtil mWebVideoUtil;
    /**
     * Told onLike after each praise or unpraise toggle, whether the toggle happens directly or
     * after login.
     */
    private ILikeQuickCommentListener likeQuickCommentListener;

    /**
     * Forwards resume to the embedded video helper if one exists.
     */
    public void onResume () {
        if (mWebVideoUtil != null){
            mWebVideoUtil.resume ();
        }
    }

    /**
     * Forwards pause to the embedded video helper so that playback follows the Activity.
     */
    public void onPause () {
        if (mWebVideoUtil != null){
            mWebVideoUtil.pause ();
        }
    }

    /**
     * Passes the action bar and the new configuration on, so the embedded video can react to
     * rotation.
     */
    @Override
    public void onConfigurationChanged (HogeActionBar actionBar, Configuration newConfig) {
        if (mWebVideoUtil != null){
            mWebVideoUtil.onConfigurationChangedAction(actionBar, newConfig);
        }
    }

    /**
     * Releases the embedded video helper. It does nothing if registerHandler never ran.
     */
    public void onDestroy () {
        if (mWebVideoUtil != null){
            mWebVideoUtil.destory ();
        }
    }

    /**
     * Exposes this object as the lifecycle receiver, so a host can forward Activity callbacks to
     * it.
     */
    public WebViewLifecycle getWebViewLifeCycle() {
        return this;
    }

    /**
     * Stores the platform type used by several URL builders (related news, comment lists, comment
     * count and comment praise).
     */
    public NewsDetailBridgeUtil(Activity mContext,SimpleBridgeWebView mWebView,String sign,FinalDb fdb,String platformType){
        this.mContext = mContext;
        this.mWebView = mWebView;
        this.sign = sign;
        this.fdb = fdb;
        this.platformType = platformType;
    }

    /**
     * Same as the other constructor but leaves platformType null, which the URL builders then
     * receive.
     */
    public NewsDetailBridgeUtil(Activity mContext,SimpleBridgeWebView mWebview,String sign,FinalDb fdb){
        this.mContext = mContext;
        this.mWebView = mWebview;
        this.sign = sign;
        this.fdb = fdb;
    }
    /**
     * Named API entries that NewsDetailApiUtil reads to build digg, praise, reward, comment and
     * related-news URLs. Set it through setDetailApi before those handlers run.
     */
    private Map<String, String> detailApi;
    public void setDetailApi(Map<String, String> api) {
        detailApi = api;
    }

    /**
     * Stores the article context and builds the business helper and the simple helper. It must run
     * before registerHandler's handlers are called, because most of them use bean, newsDetailBiz
     * or simpleUtil.
     */
    public void setCommomParams(NewsDetailBean bean, String id , String showZan , String draftDigg , String moduleSignForApi){
        this.bean = bean;
        this.id = id;
        this.showZan = showZan;
        this.draftDigg = draftDigg;
        this.moduleSignForApi = moduleSignForApi;
        newsDetailBiz = new NewsDetailBiz(mContext,fdb, DataRequestUtil.getInstance(mContext));
        simpleUtil = new NewsDetailSimpleUtil(mContext,sign);
        // The share callback reads iShareCallBack only when a share finishes, so setiShareCallBack
        // works whether it is called before or after this method.
        simpleUtil.setiShareCallBack(new NewsDetailSimpleUtil.IShareCallBack() {
            @Override
            public void next() {
                if (iShareCallBack != null){
                    iShareCallBack.next();
                }
            }
        });
    }
    private String platformType;
    /**
     * Host callback run after a share completes. It is reached through the simple helper's share
     * callback.
     */
    public void setiShareCallBack(NewsDetailSimpleUtil.IShareCallBack iShareCallBack) {
        this.iShareCallBack = iShareCallBack;
    }

    /**
     * Host receiver for subscription state changes, subscription info and comment-input requests.
     * Every use is null-checked.
     */
    public void setCallBackListener(INewsDetailBridge listener){
        this.listener = listener;
    }
    private INewsDetailBridge listener;
    /**
     * Set by setCommomParams. Used for sharing, comment and image screens, night mode and the
     * statistics bean.
     */
    private NewsDetailSimpleUtil simpleUtil;
    private NewsDetailSimpleUtil.IShareCallBack iShareCallBack;

    /**
     * Setting this enables the read-aloud handler; it stays inert while the listener is null.
     */
    public void setSpeechListener(IBaiduSpeechListener speechListener) {
        this.speechListener = speechListener;
    }

    public void setQuickCommentListener(ILikeQuickCommentListener listener) {
        this.likeQuickCommentListener = listener;
    }

    private void log(String name, String msg){
    }

    /**
     * 注册供js调用的原生方法
     * */
    public void registerHandler(){
        // Binds every page method name to a new handler instance. The video helper is created just
        // before the embed-video handler is registered, so lifecycle forwarding only takes effect
        // after this call.
        mWebView.registerHandler(JS_goLogin, new GoLoginHandler ());
        mWebView.registerHandler(JS_goToShare, new GoToShareHandler());
        mWebView.registerHandler(JS_getUserInfo, new GetUserInfoHandler());
        mWebView.registerHandler(JS_commentReply, new CommentReplyHandler());
        mWebView.registerHandler(JS_moreCommentReply, new CommentMoreReplyHandler());
        mWebView.registerHandler(JS_commentReport, new CommentReportHandler());
        mWebView.registerHandler(JS_linkTo, new LinkToHandler());
        mWebView.registerHandler(JS_getDiggInfo, new GetDiggInfHandler());
        mWebView.registerHandler(JS_digg, new DiggHandler());
        mWebView.registerHandler(JS_getPraiseInfo, new GetPraiseInfoHandler());
        mWebView.registerHandler(JS_newsZan, new NewsZanHandler());
        mWebView.registerHandler(JS_getRelateNews, new GetRelateNewsHandler());
        mWebView.registerHandler(JS_getCommentList, new GetCommentListHandler());
        mWebView.registerHandler(JS_commentZan, new CommentZanHandler());
        mWebView.registerHandler(JS_goSubscription, new GoSubscriptionHandler());
        mWebView.registerHandler(JS_getSubsInfo, new GetSubsInfolHandler());
        mWebView.registerHandler(JS_getMoreComment, new GetMoreCommentHandler());
        mWebView.registerHandler(JS_getMyPraise, new GetMyPraiseHandler());
        mWebView.registerHandler(JS_goPraise, new GoPraiseHandler());
        mWebView.registerHandler(JS_goSubscriptionOfPlus, new GoSubscriptionOfPlusHandler());
        mWebView.registerHandler(JS_getSubsInfoOfPlus, new GetSubsInfoOfPlusHandler());
        mWebView.registerHandler(JS_getNightStatus, new GetNightStatusHandler());
        mWebView.registerHandler(JS_showBigImage, new ShowBigImageHandler());
        mWebView.registerHandler(JS_getPraiseNum, new GetPraiseNumHandler());
        mWebView.registerHandler(JS_showCommentInput, new ShowCommentInputHandler());
        mWebView.registerHandler(JS_getCommentCount, new GetCommentCountHandler());
        mWebView.registerHandler(JS_goToReward, new GoToRewardHandler());
        mWebView.registerHandler(JS_getNewsDetailCDSPAd, new GetNewsDetailCDSPAd());
        mWebView.registerHandler(JS_readNewsContent, new ReadNewsContentHandler());
        mWebView.registerHandler(JS_getClickNum, new GetClickNumHandler());
        mWebView.registerHandler(JS_setFontSize, new SetFontSizeHandler());
        mWebVideoUtil = new NewsDetailWebVideoUtil(mContext,mWebView);
        mWebView.registerHandler(JS_embedVideoPlayer,new EmbedVideoPlayerHandler ());
    }

    /**带登录 判断*/
    class GoLoginHandler implements BridgeHandler {

        /**
         * Starts a login under the "news" tag. The success callback is deliberately empty, and the
         * page's callback is never invoked.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            LoginUtil.getInstance(mContext).goLogin("news", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    //goLogin 这个事件就是登录一下 不需要固定执行方法
                }
            });
        }
    }

    /**
     * Adds an embedded video player for the data the page sends. It skips empty data, and also
     * skips when the video helper has not been created.
     */
    public class EmbedVideoPlayerHandler implements BridgeHandler {
        @Override public void handler(String data, CallBackFunction function) {
            if(!TextUtils.isEmpty (data) && mWebVideoUtil!= null){
                mWebVideoUtil.addVideoView(data);
            }
        }
    }

    private class GetUserInfoHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            // An empty user token means not logged in, so the page gets "{}". Otherwise the five
            // user fields are wrapped under "userInfo". For example, with name "a" and token "t"
            // the reply is {"userInfo":{...,"username":"a","userTokenKey":"t",...}}.
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                function.onCallBack("{}");
            } else {
                Map<String, String> map = new HashMap<String, String>();
                map.put("username",Variable.SETTING_USER_NAME);
                map.put("picurl",Variable.SETTING_USER_AVATAR);
                map.put("userid",Variable.SETTING_USER_ID);
                map.put("userTokenKey",Variable.SETTING_USER_TOKEN);
                map.put("telephone", Variable.SETTING_USER_MOBILE);
                String userinfo = "{\"userInfo\":" + JsonUtil.map2json(map) + "}";
                function.onCallBack(userinfo);
            }
        }
    }

    /**
     * Starts sharing toward the target named by the page, using the current article and id. Empty
     * data is ignored.
     */
    private class GoToShareHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (!TextUtils.isEmpty(data)){
                simpleUtil.startShare(data,bean,id);
            }
        }
    }

    private class DiggHandler implements  BridgeHandler{
        @Override
        public void handler(String data, CallBackFunction function) {
            if(!TextUtils.isEmpty(data)){
                // The URL is built from detailApi and the article id; the page's data only gates
                // the call. diggOfLogin handles the request, and its raw response string goes back
                // to the page.
                newsDetailBiz.diggOfLogin(NewsDetailApiUtil.getDingActionUrl(detailApi,id), new ICommonRequestListenter() {
                    @Override
                    public void next(String t) {
                        log(JS_digg,t);
                        function.onCallBack(t);
                    }
                });
            }
        }
    }

    private class GetDiggInfHandler implements  BridgeHandler{
        @Override
        public void handler(String data, CallBackFunction function) {
            // Loads the digg and cai totals and pushes them into the page by calling getText,
            // rather than through the bridge callback.
            newsDetailBiz.loadDiggInfo(NewsDetailApiUtil.getDingInfoUrl(detailApi, id), new ICommonRequestListenter() {
                @Override
                public void next(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String ding = "";
                        String cai = "";
                        String mine = "";
                        // Only the first element of each array is read. A missing key leaves the
                        // total empty, and an empty total is sent as 0.
                        if(jsonObject.has("ding")) {
                            JSONArray array = jsonObject.getJSONArray("ding");
                            JSONObject jsonObject1 = array.getJSONObject(0);
                            ding = JsonUtil.parseJsonBykey(jsonObject1, "total_score");
                        }

                        if(jsonObject.has("cai")) {
                            JSONArray array1 = jsonObject.getJSONArray("cai");
                            JSONObject jsonObject1 = array1.getJSONObject(0);
                            cai = JsonUtil.parseJsonBykey(jsonObject1, "total_score");
                        }

                        // The call has four quoted arguments: ding total, cai total, and two flags
                        // that are 1 only when mine equals "ding" or "cai". Example: ding total
                        // "12" and no cai key gives getText('12','0','0','0').
                        mWebView.loadUrl("javascript:getText('" + (TextUtils.isEmpty(ding) ? 0 : ding) + "','"
                                + (TextUtils.isEmpty(cai) ? 0 : cai) + "','"
                                + (TextUtils.equals("ding", mine) ? 1 : 0) + "','"
                                + (TextUtils.equals("cai", mine) ? 1 : 0) + "')");
                    } catch (Exception e) {

                    }

                }
            });
        }
    }

    private class GetPraiseInfoHandler implements  BridgeHandler{

        @Override
        public void handler(String data, CallBackFunction function) {
            // Fetches praise info and adds a boolean showZan flag to it. If the response is not
            // valid JSON, the page receives "{}" instead of the raw text.
            newsDetailBiz.loadPariseInfo(NewsDetailApiUtil.getPariseInfoUrl(detailApi, bean),new ICommonRequestListenter() {
                @Override
                public void next(String t) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject (t);
                        obj.put("showZan",TextUtils.equals("1",showZan));
                    } catch (JSONException e) {
                        e.printStackTrace ();
                    }
                    if (obj == null) {
                        obj = new JSONObject ();
                    }
                    log(JS_getPraiseInfo,obj.toString());
                    function.onCallBack(obj.toString());
                }
            });
        }
    }

    private class NewsZanHandler implements  BridgeHandler{
        @Override
        public void handler(String data, CallBackFunction function) {
            // Sends the reward request through rewardOfLogin with a URL built from detailApi, the
            // article and id, and returns the raw response to the page.
            newsDetailBiz.rewardOfLogin(NewsDetailApiUtil.getRewardUrl(detailApi, bean, id), new ICommonRequestListenter() {
                @Override
                public void next(String t) {
                    log(JS_newsZan, t);
                    function.onCallBack(t);
                }
            });
        }
    }

    private class GetRelateNewsHandler implements  BridgeHandler{
        @Override
        public void handler(String data, CallBackFunction function) {
            // One specific bundle id uses a URL builder that takes the context. All other bundles
            // use detailApi and platformType. Both branches return the raw response.
            if(!"youliao".equals(bean.getBundle_id()))
                newsDetailBiz.getAboutNews(NewsDetailApiUtil.getAboutNewsUrl(detailApi, bean, platformType), new ICommonRequestListenter() {
                @Override
                public void next(String data) {
                    function.onCallBack(data);
                }
            });
            else
                newsDetailBiz.getAboutNews(NewsDetailApiUtil.getYouliaoAboutNewsUrl(mContext, bean), new ICommonRequestListenter() {
                    @Override
                    public void next(String data) {
                        function.onCallBack(data);
                    }
                });

        }
    }

    private class GetCommentListHandler implements  BridgeHandler{
        @Override
        public void handler(String data, CallBackFunction function) {
            LogUtil.i(TAG,"GetCommentListHandler callback");
            // Page size for the first comment load comes from configuration, with a default of
            // "5".
            String commentNumber = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/commentNumber", "5");

            String url;
            // With the default "1", the plain comment list from offset 0 is used, with the page
            // size appended as &count=. Any value converted to false selects the hot-comment URL
            // instead, which has no count.
            boolean textCommentType = ConvertUtils.toBoolean(
                    ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/textCommentType", "1"));
            if (textCommentType) {
                url = NewsDetailApiUtil.getCommentListUrl(id, bean
                        ,0 , platformType) + "&count=" + commentNumber;
            }else{
                url = NewsDetailApiUtil.getHotCommentListUrl(detailApi, bean, id, platformType);
            }

            // Both kinds of URL go through the same request method, which also receives id and
            // sign. The raw response is returned.
            newsDetailBiz.getHotCommentList(id,url, sign, new ICommonRequestListenter() {
                @Override
                public void next(String t) {
                    LogUtil.i(TAG,"GetCommentListHandler callback》》》》"+t);
                    function.onCallBack(t);
                }
            });
        }
    }

    private class CommentZanHandler implements  BridgeHandler{
        @Override
        public void handler(String data, CallBackFunction function) {
            // The comment fields are read from the page's JSON. If parsing fails, the empty
            // CommentBean is still used for the URL and the local record.
            if(!Util.isEmpty(data)){
                CommentBean commentBean = new CommentBean();
                try {
                    JSONObject object = new JSONObject(data);
                    if(object == null){
                        return;
                    }
                    commentBean.setApp_uniqueid(object.optString("bundle_id"));
                    commentBean.setMod_uniqueid(object.optString("module_id"));
                    commentBean.setId(object.optString("id"));
                    commentBean.setContentID(object.optString("content_id"));
                    commentBean.setCmid(object.optString("cmid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String url = NewsDetailApiUtil.getCommentPariseAction(detailApi, commentBean, platformType);
                // The like is saved locally before the request is sent. Without a token it is
                // keyed by sign and comment id only; with a token the user id is added. So the
                // local record exists even if the request fails.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    SupportUtil.saveUnLoginSupportDate(fdb, sign, commentBean.getId());
                } else {
                    SupportUtil.saveSupportDate(fdb, sign, commentBean.getId(), Variable.SETTING_USER_ID);
                }
                if(null != bean) {
                    // The statistics event is labelled as a video or a normal article by checking
                    // module id "vod". It is sent only when an article is set.
                    HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams(TextUtils.equals(bean.getModule_id(),"vod")?"视频详情页":"普通稿件详情页", "评论点赞成功", "评论", "C01"));
                    HGLNewsReport.sendNewsReportByPlat ("TRS_statistics", NewsReportDataUtil.getContentDataByCode (mContext, "A0021", simpleUtil.getCloudStatiticsBean(bean), String.valueOf(StatsEventType.like)));
                }
                // Sends the comment praise request and passes the raw response back.
                newsDetailBiz.commentZanAction(url, new ICommonRequestListenter() {
                    @Override
                    public void next(String t) {
                        function.onCallBack(t);
                    }
                });
            }
        }
    }

    private class GetSubsInfolHandler implements  BridgeHandler{
        @Override
        public void handler(String data, CallBackFunction function) {
            // Asks for subscription info by the article's harvest id. The page and the host
            // listener receive the same response string.
            NewsSubscribeUtil.loadSubscribeInfo(mContext, bean.getHarvest_id(), new NewsSubscribeUtil.ISubscribeInfoCallBack() {
                @Override
                public void next(String response) {
                    function.onCallBack(response);
                    if(listener != null){
                        listener.getSubscribeInfo(response);
                    }
                }
            });
        }
    }

    private class GoSubscriptionHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if(!Util.isEmpty(data)){
                // "0" means the column is not subscribed yet, so this subscribes. Any other
                // non-empty value removes the subscription.
                if("0".equals(data)){
                    NewsSubscribeUtil.goSetSubscribe(mContext, bean.getColumn_id(), mContext.getClass().getName(), new NewsSubscribeUtil.ISubscribeLustener() {
                        @Override
                        public void next() {
                            function.onCallBack("1");
                            if(listener != null){
                                listener.next("1");
                            }
                        }

                        @Override
                        public void error(String error) {
                            // The page is told "1" even on error. The host listener is notified
                            // only when the error code is "repeat".
                            function.onCallBack("1");
                            if(TextUtils.equals(error,"repeat")){
                                if(listener != null){
                                    listener.next("1");
                                }
                            }
                        }

                        @Override
                        public void startSubscribe(boolean login) {

                        }
                    });
                }else{
                    NewsSubscribeUtil.goRemoveSubscribe(mContext, bean.getColumn_id(), mContext.getClass().getName(), new NewsSubscribeUtil.ISubscribeLustener() {
                        @Override
                        public void next() {
                            function.onCallBack("0");
                            if(listener != null){
                                listener.next("0");
                            }
                        }

                        @Override
                        public void error(String error) {
                            // The page is told "0" even on error. For the "repeat" code the host
                            // listener receives "1".
                            function.onCallBack("0");
                            if(TextUtils.equals(error,"repeat")){
                                if(listener != null){
                                    listener.next("1");
                                }
                            }
                        }

                        @Override
                        public void startSubscribe(boolean login) {

                        }
                    });
                }
            }

        }
    }

    private class GetMoreCommentHandler implements  BridgeHandler{
        @Override
        public void handler(String data, CallBackFunction function) {
            // Opens the native comment list for this article; the final false is passed on to the
            // helper as is.
            simpleUtil.goCommentActivity(sign, bean, id, moduleSignForApi, false);
        }
    }

    private class GetMyPraiseHandler implements  BridgeHandler{
        @Override
        public void handler(String data, CallBackFunction function) {
            // The praise state comes from the local database, keyed by article id and module id.
            // The count is the one stored in the article bean.
            boolean isPraise = NewsDetailLocalPraiseUtil.isPraise(fdb, bean.getId(), bean.getModule_id());
            // Example: a local praise record with a bean count of 8 gives
            // {"status":"1","praise_count":"8"}. With no record, status is "0".
            String str = "{\"status\":\""+(isPraise?"1":"0")+"\",\"praise_count\":\""+bean.getPraiseCount()+"\"}";
            function.onCallBack(str);
        }
    }

    private class GoPraiseHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (!TextUtils.isEmpty(data)) {
                try {

                    // The default "1" means praising needs login. Without a token the toggle runs
                    // after a successful login; otherwise it runs at once, in the branch below.
                    String draftPraiseNeedLogin = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/draftPraiseNeedLogin","1");
                    boolean needLogin = ConvertUtils.toBoolean(draftPraiseNeedLogin);
                    if(needLogin && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
                        LoginUtil.getInstance(mContext).goLogin("news", new ILoginListener ()
                        {
                            @Override
                            public void onLoginSuccess(Context mContext) {
                                try
                                {
                                    // The page's JSON is parsed again inside the login callback,
                                    // because the toggle only happens once login has succeeded.
                                    JSONObject obj = new JSONObject(data);
                                    String status = obj.optString("status");
                                    String praise_count = obj.optString("praise_count");

                                    // A status other than "1" means the article is not praised
                                    // yet, so this records a praise; status "1" cancels the local
                                    // praise instead.
                                    if (!TextUtils.equals("1", status)) {
                                        CloudStatisticsShareBean statisticsShareBean = simpleUtil.getCloudStatiticsBean(bean);
                                        if(statisticsShareBean != null) {
                                            statisticsShareBean.setPraise_num(praise_count);
                                        }
                                        // The statistics bean carries the page's praise count into
                                        // the local praise action.
                                        CommomLocalPraiseUtil.onPraiseAction(mContext, fdb, statisticsShareBean);

                                        //对于内容模块接口服务单独发送的埋点
                                        Bundle bundle = new Bundle ();
                                        // A separate praise event is sent with the content id for
                                        // the content module's own statistics.
                                        bundle.putString("id",bean.getContent_id ());
                                        ThirdStatisticsUtil.onEventSHW(bundle,"praise");
                                    } else {
                                        NewsDetailLocalPraiseUtil.canclePraiseAction(fdb, bean
                                                .getId(), bean.getModule_id());
                                    }
                                    if (likeQuickCommentListener != null) {
                                        likeQuickCommentListener.onLike();
                                    }
                                    if(function != null) {
                                        Map<String, String> map = new HashMap<>();
                                        // The new count adds or removes one. Example:
                                        // {"status":"0","praise_count":"5"} gives
                                        // {"status":"1","praise_count":"6"}, and
                                        // {"status":"1","praise_count":"6"} gives status "0" with
                                        // count "5".
                                        boolean praised = !TextUtils.equals("1", status);
                                        map.put("status", praised ? "1" : "0");
                                        map.put("praise_count",String.valueOf(Integer.parseInt(praise_count) + (praised ? 1 : -1)));
                                        function.onCallBack(JsonUtil.map2json(map));
                                    }else {
                                        // Without a callback function, the page is told to refresh
                                        // by calling its newsZanStatus function.
                                        mWebView.loadUrl("javascript:newsZanStatus()");
                                    }
                                } catch (JSONException e1)
                                {
                                    e1.printStackTrace();
                                }
                            }

                            @Override
                            public void onLoginCancel(Context mContext) {
                                // A cancelled login leaves the state unchanged, and the page gets
                                // status "0" with no count.
                                super.onLoginCancel(mContext);
                                if(function != null) {
                                    Map<String,String> map = new HashMap<>();
                                    map.put("status","0");
                                    function.onCallBack(JsonUtil.map2json(map));
                                }else {
                                    mWebView.loadUrl("javascript:newsZanStatus()");
                                }
                            }

                            @Override
                            public void onLoginFailure(Context mContext) {
                                // A failed login answers like a cancel: status "0", or a
                                // newsZanStatus call when there is no callback.
                                super.onLoginFailure(mContext);
                                if(function != null) {
                                    Map<String,String> map = new HashMap<>();
                                    map.put("status","0");
                                    function.onCallBack(JsonUtil.map2json(map));
                                }else {
                                    mWebView.loadUrl("javascript:newsZanStatus()");
                                }
                            }
                        });
                    }else {
                        // Same toggle as the login path, but it runs immediately. Any exception
                        // here, including a count that is not a number, is caught by the outer
                        // catch.
                        JSONObject obj = new JSONObject (data);
                        String status = obj.optString ("status");
                        String praise_count = obj.optString ("praise_count");
                        if (!TextUtils.equals ("1", status)) {
                            CloudStatisticsShareBean statisticsShareBean = simpleUtil.getCloudStatiticsBean (bean);
                            if(statisticsShareBean != null) {
                                statisticsShareBean.setPraise_num (praise_count);
                            }
                            CommomLocalPraiseUtil.onPraiseAction (mContext, fdb, statisticsShareBean);
                            //对于内容模块接口服务单独发送的埋点
                            Bundle bundle = new Bundle ();
                            bundle.putString ("id", bean.getContent_id ());
                            ThirdStatisticsUtil.onEventSHW (bundle, "praise");
                        } else {
                            NewsDetailLocalPraiseUtil.canclePraiseAction (fdb, bean
                                    .getId (), bean.getModule_id ());
                        }
                        if (likeQuickCommentListener != null) {
                            likeQuickCommentListener.onLike ();
                        }
                        if (function != null) {
                            Map<String, String> map = new HashMap<> ();
                            boolean praised = !TextUtils.equals ("1", status);
                            map.put ("status", praised ? "1" : "0");
                            map.put ("praise_count", String.valueOf (Integer.parseInt (praise_count) + (praised ? 1 : -1)));
                            function.onCallBack (JsonUtil.map2json (map));
                        } else {
                            mWebView.loadUrl ("javascript:newsZanStatus()");
                        }
                        // The credit operation runs only in this branch, once per toggle, for both
                        // praise and cancel.
                        CCMemberCreditUtil.creditOprationWithParam ("praise", id, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace ();
                }
            }
        }
    }

    private class GoSubscriptionOfPlusHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            // Builds the subscribe request. isSubsbried is true only when the page sends "1", and
            // the base URL comes from the configured API map.
            if(!Util.isEmpty(data)){
                Bundle bundle = new Bundle();
                bundle.putString("sign",sign);
                bundle.putString("className",mContext.getClass().getName());
                bundle.putString("id",bean.getSubscribe_id());
                bundle.putString("baseUrl",ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/har_to_subscribe"));
                bundle.putBoolean("isSubsbried",TextUtils.equals(data,"1"));
                bundle.putBoolean("subscribeNeedSendEvent",true);
                SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                    @Override
                    public void startSubscribe(boolean needLogin) {

                    }

                    @Override
                    public void subscribeSuccess(boolean isSubscribe, String msg) {
                        // Success reports the resulting state as "1" or "0" to both the page and
                        // the host. Errors and start notices send nothing.
                        function.onCallBack(isSubscribe?"1":"0");
                        if(listener != null){
                            listener.next(isSubscribe?"1":"0");
                        }
                    }

                    @Override
                    public void subscribeError(boolean isSubscribe, String error) {

                    }
                });
            }
        }
    }

    private class GetSubsInfoOfPlusHandler implements  BridgeHandler{
        @Override
        public void handler(String data, CallBackFunction function) {
            // Opens the harvest page for the article's subscription id. The page gets no answer.
            Map<String, String> map = new HashMap<>();
            map.put("id", bean.getSubscribe_id());
            Go2Util.goTo(mContext, Go2Util.join("harvest", "", map), null, null, null);
        }
    }

    private class GetNightStatusHandler implements  BridgeHandler{
        @Override
        public void handler(String data, CallBackFunction function) {
            // Asks the simple helper for the night style (with the database, true and null) and
            // answers "1" or "0".
            boolean isNight = simpleUtil.getNightStyle(fdb, true,null);
            function.onCallBack(isNight?"1":"0");
        }
    }

    private class ShowBigImageHandler implements  BridgeHandler{
        @Override
        public void handler(String data, CallBackFunction function) {
            // Empty data is ignored. With no material list, only the tapped URL opens.
            if(TextUtils.isEmpty(data)){
                return;
            }
            String[] urls = bean.getMaterial();
            if(urls == null || urls.length == 0){
                simpleUtil.openImageUrl(data);
            }else{
                // The index of the tapped URL in the material list is found by exact string match.
                // If no entry matches, the index stays 0. Example: materials [a,b,c] and data b
                // gives position 1.
                int position = 0;
                int l = urls.length;
                for (int i=0;i<l;i++){
                    if(TextUtils.equals(data,bean.getMaterial()[i])){
                        position = i;
                        break;
                    }
                }
                simpleUtil.openImageUrl(data,bean.getMaterial(),position);
            }
        }
    }

    private class GetPraiseNumHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            // Fetches third-party statistics by content id. The response must pass validation
            // before praise_num is read; on a validation failure or bad JSON, nothing is answered.
            String url = NewsDetailApiUtil.getThirdpartyContentStatisticsUrl(bean.getContent_id());
            newsDetailBiz.getThirdpartyContentStatistics(url, new ICommonRequestListenter() {
                @Override
                public void next(String data) {
                    String res = ValidateHelper.getValidDataStyle3(mContext, data, null, false);
                    if(!TextUtils.isEmpty(res)){
                        try {
                            JSONObject object = new JSONObject(res);
                            String praise_num = object.optString("praise_num");
                            //取接口返回与本地记录中较大的点赞数
                            int praiseNum = ConvertUtils.toInt(praise_num);
                            // The local record is read from Util.getFinalDb(), by article and
                            // module id. Example: server count 10 and local count 12 answer "12".
                            DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
                            if(praiseBean != null){
                                int value = ConvertUtils.toInt(praiseBean.getPraiseNum());
                                praiseNum = Math.max(praiseNum,value);
                            }
                            function.onCallBack(ConvertUtils.toString(praiseNum));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    private class ShowCommentInputHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            // Only forwards the page's data to the host. Nothing is answered.
            if(listener != null){
                listener.showComment(data);
            }
        }
    }

    private class GetCommentCountHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            // The URL comes from detailApi and platformType. The count is looked up with the
            // article and id and answered as a string, for example "3".
            String url = NewsDetailApiUtil.getCommentCountUrl(detailApi, platformType);
            newsDetailBiz.getCommentCount(url, bean, id, new ICommentCountListener() {
                @Override
                public void onNext(int count) {
                    function.onCallBack(""+count);
                }
            });
        }
    }

    private class GoToRewardHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            // Without a user token, the reward screen opens only after a successful login, which
            // is keyed by sign and the Activity class name.
            if(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
                LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(),new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        goReward();
                    }
                });
            }else{
                goReward();
            }
        }
    }

    /**
     * Opens the reward screen under this sign. A non-empty infoId makes the content a "flow" item
     * identified by infoId; otherwise it is an "article" identified by id, with its type as
     * sub_type.
     */
    private void goReward() {
        Bundle bundle = new Bundle();
        bundle.putString("content_title",bean.getTitle());
        bundle.putString("content_site_id", bean.getSubscribe_id());
        bundle.putString("outlink", bean.getOutlink());
        if(!TextUtils.isEmpty(bean.getInfoId())){
            bundle.putString("type", "flow");
            bundle.putString("content_id", bean.getInfoId());
        }else{
            bundle.putString("content_id", bean.getId());
            bundle.putString("type", "article");
            bundle.putString("sub_type", bean.getType());
        }
        bundle.putString("sort", "article");
        bundle.putInt("ActivityTransferType",7);
        Go2Util.startDetailActivity(mContext, sign, "NewsReward",null,bundle);
    }

    private class GetNewsDetailCDSPAd implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            // Requests one ad. Only a non-null result is answered, as JSON with title, materialUrl
            // and landPageUrl. Exceptions thrown while starting the request are caught and logged.
            try {
                AdCDSPUtil.requestNewsData(mContext, new AdCDSPUtil.AdCDSPResponseListener() {
                    @Override
                    public void newsDetailData(Bundle result) {
                        super.newsDetailData(result);
                        if(result != null){
                            Map<String,String> map = new HashMap<>();
                            map.put("title",result.getString("title"));
                            map.put("materialUrl",result.getString("materialUrl"));
                            map.put("landPageUrl",result.getString("landPageUrl"));
                            function.onCallBack(JsonUtil.map2json(map));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class ReadNewsContentHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if(speechListener != null){
                // "0" means play: the first time it starts reading and sets isPlayed, and later it
                // resumes. Any other value, including null, pauses.
                if(TextUtils.equals("0",data)){
                    if(isPlayed){
                        speechListener.resume();
                    }else{
                        isPlayed = true;
                        speechListener.start();
                    }
                }else {
                    speechListener.pause();
                }
            }
        }
    }

    private class GetClickNumHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            String url = NewsDetailApiUtil.getThirdpartyContentStatisticsUrl(bean.getContent_id());
            newsDetailBiz.getThirdpartyContentStatistics(url, new ICommonRequestListenter() {
                @Override
                public void next(String data) {
                    // Reads click_num from the validated statistics response. An empty validation
                    // result or bad JSON sends no answer.
                    String res = ValidateHelper.getValidDataStyle3(mContext, data, null, false);
                    if(!TextUtils.isEmpty(res)){
                        try {
                            JSONObject object = new JSONObject(res);
                            String click_num = object.optString("click_num");
                            function.onCallBack(click_num);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    private class SetFontSizeHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if(!TextUtils.isEmpty(data)){
                try {
                    JSONObject obj = new JSONObject(data);
                    // The page sends {"param":n}. The number is saved as text under "myFontUrl",
                    // so later screens can read the chosen size.
                    int size = ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj,
                            "param"));
                    Util.save(fdb, DBDetailBean.class, size + "",
                            "myFontUrl");
                    // 0 is the smallest size and 3 the largest; both also show a toast. 2 selects
                    // the big size, and every other value selects the middle size. Example:
                    // {"param":"3"} saves "3" and calls showSuperBigSize.
                    if (size == 0) {
                        mWebView.loadUrl("javascript:showSmallSize()");
                        CustomToast.showToast(mContext,
                                "当前已经最小字体");
                    } else if (size == 2) {
                        mWebView.loadUrl("javascript:showBigSize()");
                    } else if (size == 3){
                        mWebView.loadUrl("javascript:showSuperBigSize()");
                        CustomToast.showToast(mContext,
                                "当前已经最大字体");
                    }else{
                        mWebView.loadUrl("javascript:showMidSize()");
                    }
                    // The new size is posted on the event bus under this sign after each parse
                    // that succeeds, so other listeners can follow it.
                    EventUtil.getInstance().post(sign, "news_font_size",size);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 点击某条评论的回复数时回调
     * 加载更多子评论
     * @param data {"id":"父评论id","offset":"偏移量"}
     * */
    private class CommentMoreReplyHandler implements BridgeHandler {
        /**
         * Loads the next page of child replies using the parent id and offset from the page's
         * JSON, and returns the raw response.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            LogUtil.i(TAG, "CommentMoreReplyHandler callback and data is " + data);
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(data);
                String replyId = jsonObject.optString("id");
                String offset = jsonObject.optString("offset");
                String url = NewsDetailApiUtil.getMoreChildCommentListUrl(detailApi, bean, id, platformType, replyId, offset);
                newsDetailBiz.getMoreChildCommentList(url, new ICommonRequestListenter() {
                    @Override
                    public void next(String t) {
                        function.onCallBack(t);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击评论时回调
     * 去到评论回复页
     * @param data {"id":"父评论id","member_id":"父评论作者id"}
     * */
    private class CommentReplyHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            // Opens the reply screen with is_reply 1. The parent author, parent id, content id and
            // the two unique ids are taken from the page's JSON. The statistics event follows the
            // navigation and is sent only when an article is set.
            if(!Util.isEmpty(data)){
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    Bundle bundle = new Bundle();
                    bundle.putInt("is_reply", 1);
                    bundle.putString("uid_reply", JsonUtil.parseJsonBykey(jsonObject, "member_id"));
                    bundle.putString("fid", JsonUtil.parseJsonBykey(jsonObject, "id"));
                    bundle.putString("content_id",JsonUtil.parseJsonBykey(jsonObject,"contentid"));
                    bundle.putString("app_uniqueid",  JsonUtil.parseJsonBykey(jsonObject,"app_uniqueid"));
                    bundle.putString("mod_uniqueid",  JsonUtil.parseJsonBykey(jsonObject,"mod_uniqueid"));
                    Go2Util.goToComment(mContext, sign, true, bundle);
                    //点击评论列表评论标识
                    if(null != bean) {
                        HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams(TextUtils.equals(bean.getModule_id(),"vod")?"视频详情页":"普通稿件详情页", "点击评论列表评论标识", "", ""));
                        HGLNewsReport.sendNewsReportByPlat ("TRS_statistics", NewsReportDataUtil.getContentDataByCode (mContext, "300013", simpleUtil.getCloudStatiticsBean(bean), String.valueOf(StatsEventType.comment)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 去举报页面
     * */
    private class CommentReportHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            // Non-empty data only gates the call. The report screen always receives the article
            // id, not anything from data.
            if (!Util.isEmpty(data)) {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                Go2Util.goTo(mContext, Go2Util.join(sign, "CompReportStyle1", null), "", "", bundle);
            }
        }
    }

    private class LinkToHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (!TextUtils.isEmpty(data)) {
                // Data that does not start with "{" is used directly as the navigation target.
                // JSON data is checked in order: link, then keyword, then module_id, then
                // subDetailId.
                if(!data.startsWith("{")){
                    Go2Util.goTo(mContext, "",data,"", null);
                } else {
                    try {
                        String params = "";
                        JSONObject obj = new JSONObject(data);
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "link"))) {
                            params = JsonUtil.parseJsonBykey(obj, "link");
                        } else if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "keyword"))) {
                            params = JsonUtil.parseJsonBykey(obj, "keyword");
                        } else if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "module_id"))) {
                            String module_id = JsonUtil.parseJsonBykey(obj, "module_id");
                            String outlink = JsonUtil.parseJsonBykey(obj, "outlink");
                            Map<String, String> map = new HashMap<>();
                            map.put("id", JsonUtil.parseJsonBykey(obj, "id"));
                            map.put("content_fromid", JsonUtil.parseJsonBykey(obj, "content_fromid"));
                            String from = obj.optString("from");
                            map.put("from", from);
                            map.put("channelTag", obj.optString("channelTag"));
                            //这里优聊id需要特殊处理下
                            if(TextUtils.equals("youliao",from)){
                                // For this source the article id is split on "|". Example: "12|34"
                                // adds third_sec_id "12" and third_id "34". An id with no "|" adds
                                // neither.
                                String[] ids = id.split("\\|");
                                if(ids != null && ids.length > 1) {
                                    map.put("third_sec_id", ids[0]);
                                    map.put("third_id", ids[1]);
                                }
                            }

                            // A non-empty outlink replaces the route built from module_id and the
                            // map.
                            if(!TextUtils.isEmpty(outlink)){
                                params = outlink;
                            }else{
                                params = Go2Util.join(module_id,"",map);
                            }
                        } else if (!TextUtils.isEmpty(obj.optString("subDetailId"))) {
                            // A sub-detail id opens the harvest detail route with that id.
                            String subDetailId = obj.optString("subDetailId");
                            Map<String, String> map = new HashMap<>();
                            map.put("id", subDetailId);
                            params = Go2Util.join("fsh", "ModHarvestStyle2Detail", map);
                        }
                        // If no key matched, params stays empty and is passed as is.
                        Go2Util.goTo(mContext, null, params, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure, including invalid JSON, falls back to treating the raw data
                        // as the target.
                        Go2Util.goTo(mContext, "",data,"", null);
                    }

                }
            }
        }
    }

    /**
     * 桥接事件回调
     * */
    public interface INewsDetailBridge{
        /**
         * Gets subscription states as the strings "1" or "0" from both subscription handlers.
         */
        void next(Object result);
        /**
         * Gets the page's raw argument when it asks for comment input.
         */
        void showComment(String data);
        /**
         * Gets the raw subscription info response that was also sent to the page.
         */
        void getSubscribeInfo(String data);
    }

}
