/*
 * Connects a BridgeWebView to native Android features. It registers named JavaScript bridge
 * handlers for user and device info, location, payments, sharing, navigation, calls and mail. It
 * injects JavaScript through loadUrl to reshape pages and to read form and share data, and it
 * routes the page's file inputs to camera, recorder and picker intents. Activity results come back
 * only when the host forwards them to handlResuleDataBySystem or handlerResultData, which answer
 * the pending WebView callback or inject a preview. Mutable fields tie calls made at different
 * times together: the share fields, fileMap with currentClickTag and currentClickImg, actionUrl,
 * imgPath and the two upload callbacks. So getFormValue must run before uploadFormData, takePic
 * before the camera result, and registerHandler before the page calls the bridge or the lifecycle
 * methods take effect.
 */
package com.zenbefen.android.factory.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.WebActivity;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.interfaces.WebViewLifecycle;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.jswebview.BridgeHandler;
import com.zenbefen.android.factory.views.jswebview.BridgeWebView;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * Implements WebViewLifecycle so the host can forward resume, pause, configuration and destroy
 * events; each one is passed on to the video helper created in registerHandler.
 */
public class WebViewUtil implements WebViewLifecycle {

    /**
     * Message codes sent to the host handler: SHOW_DATA after a form reply containing
     * "feedback_id", and SHOW_TOAST with the text to show in msg.obj.
     */
    public final static int SHOW_DATA = 11;
    public final static int SHOW_TOAST = 12;

    public final static int GET_SHARE_INFO = 14;

    /**
     * Request code goShare uses when it starts the share activity.
     */
    public final static int CHANGESIZE_RESULTCODE = 2;

    /**
     * Request code for every picker intent started here. The host must send that result to
     * handlResuleDataBySystem so the pending upload callback gets an answer.
     */
    public final static int FILECHOOSER_RESULTCODE_SYSTEM = 14;

    /**
     * Request code for camera capture. Its result usually carries no data, so
     * onActivityResultAboveL builds the URI from imgPath.
     */
    public final static int TAKEPHOTO_RESULTCODE_SYSTEM = 15;

    /**
     * Request code for video capture. No output file is given, so the recorder returns the clip's
     * URI in the result data.
     */
    public final static int TAKEVIDEO_RESULTCODE_SYSTEM = 16;

    public final static int GET_SHARE_IMG = 13;

    /**
     * Pending multi-URI callback from onShowFileChooser. While it is set it takes precedence over
     * mUploadMessage in handlResuleDataBySystem, and onActivityResultAboveL clears it after
     * answering.
     */
    ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * Picks ImagePathUtil path resolution in handlerResultData on API 19 and above; older systems
     * query the media DATA column instead.
     */
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    private Activity mActivity;
    private Context mContext;

    private BaseSimpleFragment mFragment;

    /**
     * Module sign passed to Go2Util.join, the pay helper and login. The login handlers replace an
     * empty sign with the literal "sign".
     */
    private String sign;

    private BridgeWebView mWebView;

    /**
     * Host handler used for the delayed script runs and for the SHOW_DATA and SHOW_TOAST messages;
     * posted work runs on its looper.
     */
    private Handler handler;

    private SharedPreferenceService mSharedPreferenceService;
    /**
     * Held as a field so the finally block in handlerResultData can close it; only the pre-KitKat
     * path assigns it.
     */
    private Cursor cursor;
    /**
     * Instance built by reflection in the constructor. It stays null when the class cannot be
     * loaded or constructed.
     */
    private Object unionpayUtil;

    /**
     * Share data read by the share screen. showShareBtn sets it from bridge arguments,
     * updateShareData from URL parameters, and getShareDataJs scrapes the page when any field is
     * empty.
     */
    public String share_content;
    public String share_content_url;
    public String share_imgurl;
    public String share_title;

    private DataRequestUtil mDataRequestUtil;
    private ProgressBar progressBar;
    private HogeActionBar actionBar;
    private boolean isMenuFramLeftWebFragment;
    /**
     * Set before a picked file is handled: currentClickTag is the fileMap key and currentClickImg
     * is the preview class or id that handlerResultData fills.
     */
    public String currentClickImg;
    public String currentClickTag;
    /**
     * Form field name mapped to a local file path. uploadFormData sends each entry as a File part,
     * and a second pick for the same tag replaces the earlier path.
     */
    private Map<String, String> fileMap = new HashMap<String, String>();
    private String actionUrl;
    /**
     * Last URL given to updateShareData. It starts as "" so the parameter checks work before any
     * page has loaded.
     */
    public String currentUrl = "";
    /**
     * Cleared by showShareBtn once the page asks for a share button.
     */
    public boolean hideShare = true;

    /**
     * Set to true by the clearHistory bridge handler and read by the host through isClearHistory;
     * this class only resets it through setClearHistory.
     */
    private boolean clearHistory = false;

    public boolean isClearHistory() {
        return clearHistory;
    }

    public void setClearHistory(boolean clearHistory) {
        this.clearHistory = clearHistory;
    }

    /**
     * Path of the file takePic created for the camera. It is read when a camera result returns
     * with no data.
     */
    private String imgPath;

    /**
     * Static, so it is shared by every instance. When true, goShare ignores its arguments and uses
     * the zy_page_share fields.
     */
    public static boolean isNeedDynamicUpdateShareInfo = false;

    /**
     * Read by goShare only when isNeedDynamicUpdateShareInfo is set; they are assigned from
     * outside this class.
     */
    public String zy_page_share_title;
    public String zy_page_share_content;
    public String zy_page_share_imgurl;
    public String zy_page_share_content_url;

    public String page_share_title;
    public String page_share_content;
    public String page_share_imgurl;
    public String page_share_content_url;

    /**
     * True while the current URL has none of the four hgWebShare parameters. It is ANDed into the
     * hide_share extra in goShare.
     */
    private boolean hideShareByUrl = true;

    /**
     * True when config "showWebTitle" is "0", which is also the default. It gates the title update
     * in onReceivedTitle.
     */
    private boolean showWebTitle;

    /**
     * Class names resolved with Class.forName at call time. A missing class throws
     * ClassNotFoundException, which each caller catches and prints.
     */
    private static final String ALIPAY_CLASS_NAME = "com.zenbefen.android.factory.util.pay.AliPayUtil";
    private static final String UNIONPAY_CLASS_NAME = "com.zenbefen.android.factory.util.pay.UnionpayUtil";
    private static final String COMMON_PAY_CLASS_NAME = "com.zenbefen.android.factory.util.pay.CommonPayUtil";
    private static final String OUTLINK_CLASS_NAME = "com.zenbefen.android.factory.OutLinkMenuActivity";

    /**
     * Created in registerHandler. It is null before that, so the lifecycle methods check it first.
     */
    private WebVideoUtil mWebVideoUtil;

    /**
     * Both read config key "removeInputfileEvent", default "1". The first skips loadFormJs when it
     * is "1" and blocks the legacy choosers when it is "0". The second blocks the
     * onShowFileChooser path when it is "0".
     */
    private String removeInputfileEvent;
    private String mRemoveInputfileEvent;

    /**
     * Stores the collaborators, loads the payment helper by reflection and styles the progress
     * bar. progress must be non-null, because setProgressDrawable is called on it here.
     */
    public WebViewUtil(Context mContext, Activity mActivity, BaseSimpleFragment mFragment,
                       String sign, BridgeWebView mWebView, Handler handler, ProgressBar progress, HogeActionBar actionBar, boolean isMenuFramLeftWebFragment) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mFragment = mFragment;
        this.sign = sign;
        this.mWebView = mWebView;
        this.handler = handler;
        this.mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);

        // A failure here is only printed; unionpayUtil then stays null for the later reflective
        // calls.
        try {
            Class<?> clazz = Class.forName(UNIONPAY_CLASS_NAME);
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            unionpayUtil = constructor.newInstance(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        this.progressBar = progress;
        this.actionBar = actionBar;
        this.isMenuFramLeftWebFragment = isMenuFramLeftWebFragment;

        // The ClipDrawable reveals the colour from the left in proportion to the progress level,
        // so the bar fills with config colour "attrs/colorScheme" (default white).
        ClipDrawable d = new ClipDrawable(new ColorDrawable(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff")), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        showWebTitle = "0".equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "showWebTitle", "0"));
        progressBar.setProgressDrawable(d);

        removeInputfileEvent = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "removeInputfileEvent", "1");
        mRemoveInputfileEvent = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "removeInputfileEvent", "1");
    }

    /**
     * Must be set before a page uses a file input on the onShowFileChooser path, because
     * openFileChooserOfSystem5 calls it without a null check.
     */
    private IWebViewPermission webViewPermission;

    public void setPermissionCallBack(IWebViewPermission permissionCallBack) {
        this.webViewPermission = permissionCallBack;
    }

    /**
     * Binds each bridge name the page calls to its handler. Messages sent without a name reach the
     * default handler, which does nothing.
     */
    public void registerHandler() {
        mWebView.setDefaultHandler(new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

            }
        });

        mWebView.registerHandler("getUserInfo", new UserInfoHandler());
        mWebView.registerHandler("getSystemInfo", new SystemInfoHandler());
        mWebView.registerHandler("linkTo", new GoToLinkHandler());
        mWebView.registerHandler("goLogin", new GoLoginHandler());
        mWebView.registerHandler("makeCall", new MakeTelephoneHandler());
        mWebView.registerHandler("getLocation", new GetLocationHandler());
        mWebView.registerHandler("sendMail", new SendMailHandler());
        mWebView.registerHandler("sendSMS", new SendSMSHandler());
        mWebView.registerHandler("goUcenter", new GoUCenterHandler());
        mWebView.registerHandler("goBack", new GoBackHandler());
        mWebView.registerHandler("goRoot", new GoRootHandler());
        mWebView.registerHandler("appALiPay", new AppALiPayHandler());
        mWebView.registerHandler("appUnionPay", new AppUnionHandler());
        mWebView.registerHandler("goMap", new GoMapHandler());
        mWebView.registerHandler("shareTo", new GoShareHandler());
        mWebView.registerHandler("openApp", new OpenAppHandler());
        mWebView.registerHandler("hideTopView", new HideTopViewAction());
        mWebView.registerHandler("showShareBtn", new ShowShareBtnAction());
        mWebView.registerHandler("clickImage", new ClickImageAction());
        mWebView.registerHandler("fullScreenPlay", new FullScreenPlayHandler());
        mWebView.registerHandler("appCommonPay", new AppBCPayHandler());
        mWebView.registerHandler("clearHistory", new ClearHistoryHandler());
        mWebView.registerHandler("getRequestHeader", new GetRequestHeaderHandler());
        mWebView.registerHandler("openHardwareSpeed", new OpenHardwareSpeedHandler());
        // The video helper is created here. resume, pause, configuration changes and
        // embedVideoPlayer calls do nothing until this method has run.
        mWebVideoUtil = new WebVideoUtil(mActivity, mWebView);
        mWebView.registerHandler("embedVideoPlayer", new EmbedVideoPlayerHandler());

    }

    /**
     * Each lifecycle method forwards to the video helper when it exists.
     */
    public void onResume() {
        if (mWebVideoUtil != null) {
            mWebVideoUtil.resume();
        }
    }

    public void onPause() {
        if (mWebVideoUtil != null) {
            mWebVideoUtil.pause();
        }
    }

    public void onConfigurationChanged(HogeActionBar actionBar, Configuration newConfig) {
        if (mWebVideoUtil != null) {
            mWebVideoUtil.onConfigurationChangedAction(actionBar, newConfig);
        }
    }

    public void onDestroy() {
        if (mWebVideoUtil != null) {
            mWebVideoUtil.destory();
        }
    }

    public WebViewLifecycle getWebViewLifeCycle() {
        return this;
    }

    /**
     * Returns the key it was given on every path. The branches only read from obj, and a
     * JSONException from those reads is printed and dropped.
     */
    public String RecursionJson(JSONObject obj, String key) {
        String json = JsonUtil.parseJsonBykey(obj, key);
        try {
            if (!TextUtils.isEmpty(json) && json.startsWith("[")) {
                RecursionJson(obj.getJSONObject(key), key);
            } else if (!TextUtils.isEmpty(json) && json.startsWith("{")) {
                JSONArray arr = obj.getJSONArray(key);
                for (int i = 0, l = arr.length(); i < l; i++) {

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return key;
    }

    /**
     * 获取UserAgent
     *
     * @return
     */
    public String getUserAgentString() {
        // Appends the app name, the version name and the fixed tag "(m2oapp 1.0.0)" to the
        // WebView's own user agent, separated by spaces. Example: "... Chrome/xx Mobile
        // Safari/537.36 news 2.1.0 (m2oapp 1.0.0)".
        return mWebView.getSettings().getUserAgentString() + " " + Util.getAppName() + " " + Util.getVersionName(mContext) + " (m2oapp 1.0.0)";
    }


    /**
     * 设置字体大小
     *
     * @param data
     */
    public void setWebViewFont(Intent data) {
        // Expects a Bundle extra "extra" holding int "textsize". 1 maps to SMALLER and 3 to
        // LARGER; anything else, including 2 or an absent key (read as 0), maps to NORMAL.
        int textSize = data.getBundleExtra("extra").getInt("textsize");
        switch (textSize) {
            case 1:
                mWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case 3:
                mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                break;
            default:
                mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                break;
        }
    }

    /**
     * 运行js隐藏美团页面中的多余元素
     */
    public void loadMeituanJs() {
        // The script changes the page title text and hides the header and footer. It hides the
        // listed ids and classes only when they exist, and hides every "flex1" element whose
        // gaevent attribute equals "imt/home".
        String js = "javascript:(function(){ var header = document.getElementsByTagName('header')[0];"
                + "var footer = document.getElementsByTagName('footer')[0];"
                + "header.style.display = 'none';"
                + "footer.style.display = 'none';"
                + "var title = document.getElementsByTagName('title')[0];"
                + "if(title){title.textContent='电影票'}"
                + "var pop = document.getElementById('pop');"
                + "if(pop){pop.style.display = 'none';}"
                + "var agreement = document.getElementsByClassName('agreement')[0];"
                + "if(agreement){agreement.style.display = 'none';}"
                + "var campaign = document.getElementsByClassName('campaign-tip')[0];"
                + "if(campaign){campaign.style.display = 'none';}"
                + "var deal = document.getElementById('deal-feedback');"
                + "if(deal){deal.style.display = 'none';}"
                + "var recommand = document.getElementById('recommand');"
                + "if(recommand){recommand.style.display = 'none';}"
                + "var changebuy = document.getElementsByClassName('change-buy')[0];"
                + "var appdown = document.getElementsByClassName('p-appdown-3')[0];"
                + "var flexbtn = document.getElementsByClassName('flex1');"
                + "if( changebuy ){changebuy.style.display = 'none';}"
                + "if( appdown ){appdown.style.display = 'none';}"
                + "if( flexbtn ){for(i=0;i<flexbtn.length;i++){"
                + "if( flexbtn[i].getAttribute(\"gaevent\") == \"imt/home\" ){"
                + "flexbtn[i].style.display = 'none';}}}})()";
        // A javascript: URL passed through loadUrl runs the script in the page already loaded
        // instead of navigating away.
        loadUrl(js);
    }

    /**
     * 在美团运行二次js修改cs-header
     */
    public void loadMeituanJsOfCs_Header() {
        // Posted 200 ms later on the host handler instead of run at once, so an element added
        // shortly after the call can still be found. If it is still missing, the if-guard leaves
        // the page unchanged.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                String js = "javascript:(function(){"
                        + "var csheader = document.getElementsByClassName('cs-header')[0];"
                        + "if(csheader){csheader.style.display = 'none';}})()";
                loadUrl(js);
            }
        }, 200);
    }

    /**
     * 在美团运行二次js修改title为“电影票”
     */
    public void removeMeituanTextJs() {
        // Same delayed pattern with 100 ms; it only rewrites the title text when a title element
        // exists.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                String js = "javascript:(function(){"
                        + "var title = document.getElementsByTagName('title')[0];"
                        + "if(title){title.textContent='电影票'}})()";
                loadUrl(js);
            }
        }, 100);
    }

    /**
     * 运行js修改form表单图片上传
     */
    public void loadFormJs() {
        // With the default config value "1" this returns at once, so the form rewrite only happens
        // when the config sets another value.
        if ("1".equals(removeInputfileEvent))
            return;
        // The script needs jQuery, because it starts with $('body'). After 2000 ms it walks the
        // forms inside iframes, and it does the same in the top document. Each file input gets a
        // click hook to window.android.chooseFile(name, img_name) and a hidden preview box after
        // it. Each submit button becomes a plain button calling window.android.uploadFormFile with
        // the form action. Example: the input at index 2 gets img_name "2_img" and box id
        // "box_2_img".
        String js = "javascript:(function(){ var MC = $('body'), f =MC.find('form');"
                + "setTimeout(function(){"
                + "var wid = document.getElementsByTagName('iframe');"
                + "for(k=0 ; k<wid.length ; k++){"
                + "var form = wid[k].contentWindow.document.getElementsByTagName('form');"
                + "for(a=0 ; a<form.length ; a++){"
                + "var action = form[a].action;"
                + "for ( i=0; i<form[a].length; i++){"
                + "if (form[a][i].type=='file') {"
                + "var name = form[a][i].name;"
                + "var img_name = i + '_img';"
                + "form[a][i].onclick = function(){"
                + "window.android.chooseFile( name, img_name );"
                + "};"
                + "var ss = '<div id=\"box_'+ img_name +'\" class=\"'+ img_name +'\" onclick=\"window.android.deleteImg()\" style=\"display:none;width:25vw;height:25vw;position:relative;margin:15px 15px 15px 0px;\"><div class=\"display:block;width:25vw;height:25vw;position:absolute;top:0;left:0;background:rgba(244,174,164,0.6);\">轻触删除</div><img id=\"'+ img_name +'\" style=\"width:25vw;height:25vw;\" /></div>';"
                + "var newNode = document.createElement('div');"
                + "newNode.innerHTML = ss;"
                + "form[a].insertBefore( newNode , form[a][i].nextSibling );"
                + "}"
                + "if (form[a][i].type=='submit') {"
                + "form[a][i].type = 'button';"
                + "form[a][i].onclick = function(){"
                + "window.android.uploadFormFile( action );"
                + "};"
                + "}"
                + "}"
                + "}"
                + "}"
                + "},'2000');"
                + "if(f){"
                + "var type_f = MC.find(\"input[type='file']\");"
                + "if( type_f.length > 0 ){ var type_s = MC.find(\"[type='submit']\"); if(type_s){    "
                + " var ac = f.attr('action'); \ttype_s.attr('type','button');    "
                + " type_s.attr('onclick','window.android.uploadFormFile(\"'+ac+'\")'); }"
                + " type_f.map(function( k , v )"
                + "{var name = $(this).attr('name');var img_name = k + '_img';var ss = '<div class=\"'+ img_name +'\" onclick=\"window.android.deleteImg()\" style=\"display:none;width:25vw;height:25vw;position:relative;margin:15px 15px 15px 0px;\"><div class=\"display:block;width:25vw;height:25vw;position:absolute;top:0;left:0;background:rgba(244,174,164,0.6);\">轻触删除</div><img style=\"width:25vw;height:25vw;\" /></div>';"
                + "$(this).after( ss );$(this).attr(\"onclick\" , \"window.android.chooseFile('\"+ name +\"', '\"+ img_name +\"')\"); }) } }})()";
        loadUrl(js);
    }

    /**
     * 根据内容中是否含有视频切换硬件加速
     *
     * @param data
     */
    @TargetApi(11)
    public void loadVideoJs(String data) {
        // The plain substring test runs first and short-circuits, so "<p>video tips</p>" alone
        // turns hardware rendering on. A parse exception leaves isHashVideo false, which selects
        // the software layer.
        boolean isHashVideo = false;
        try {
            if (data.contains("video") || Jsoup.parse(data).select("embed").size() > 0 || Jsoup.parse(data).select("object").size() > 0 || Jsoup.parse(data).select("video").size() > 0) {
                isHashVideo = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setLayerType exists from API 11, hence the SDK_INT > 10 guard; below that the layer is
        // left as it is.
        if (Build.VERSION.SDK_INT > 10) {
            if (isHashVideo) {
                mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    /**
     * 查找分享数据内容
     */
    public void getShareDataJs() {
        // The scrape only runs when at least one of the four share fields is empty. The script
        // sends the document title, the current href and the meta description (falling back to the
        // title) to window.android.getShareData.
        if (TextUtils.isEmpty(share_title) || TextUtils.isEmpty(share_content) || TextUtils.isEmpty(share_content_url) || TextUtils.isEmpty(share_imgurl)) {
            String js = "javascript:(function(){ var share_title = (document.getElementsByTagName('title'))[0].innerText;" + "var share_url = document.location.href;" + "var meta = document.getElementsByTagName('meta'),share_content;" + "for(i=0;i<meta.length;i++){" + "if( meta[i].name==\"description\"){" + "share_content = meta[i].content;\t}if( !share_content ){share_content = share_title;}}" + "window.android.getShareData(share_title,share_url,share_content);})()";
            loadUrl(js);
        }
    }


    /**
     * Single-URI callback from the legacy openFileChooser overloads. handlResuleDataBySystem
     * answers it and then sets it to null.
     */
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Opens an image-only picker through the system chooser; the result arrives under
     * FILECHOOSER_RESULTCODE_SYSTEM. When the config value is "0" it returns before storing the
     * callback.
     */
    private void openFileChooserOfSystem(ValueCallback<Uri> uploadMsg) {
        if ("0".equals(removeInputfileEvent)) {
            return;
        }
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        mFragment.startActivityForResultByChild(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE_SYSTEM);
    }

    private void openFileChooserOfSystem3(ValueCallback<Uri> uploadMsg) {
        if ("0".equals(removeInputfileEvent)) {
            return;
        }
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        mFragment.startActivityForResultByChild(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE_SYSTEM);
    }


    /**
     * 获取帖子表单地址
     *
     * @param url
     */
    public void getFormValue(String url) {
        // An empty url only logs and returns, leaving actionUrl as it was.
        if (TextUtils.isEmpty(url)) {
            Util.log("web", "反馈表单链接为空！");
            return;
        }
        actionUrl = (url.startsWith("http://") || url.startsWith("https://")) ? url : "http://" + url;

        // Serializes the page's forms with jQuery and passes the query string to
        // window.android.getSerializValue. uploadFormData expects a string of that shape and uses
        // the actionUrl set here, so this call has to come first.
        String js = "javascript:(function(){window.android.getSerializValue($('form').serialize())})()";
        loadUrl(js);
    }

    public void uploadFormData(String params) {
        String url = actionUrl + "?" + params;

        HashMap<String, Object> prams = new HashMap<String, Object>();
        Set<String> keys = fileMap.keySet();
        for (String s : keys) {
            prams.put(s, new File(fileMap.get(s)));
        }

        // A modal, non-cancelable progress dialog; both response listeners dismiss it before doing
        // anything else.
        final ProgressDialog mDialog = MMProgress.showProgressDlg(mContext, null, "正在提交数据，请稍候...", true, false, null);

        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                if (mDialog != null) {
                    mDialog.cancel();
                    mDialog.dismiss();
                }

                // A valid reply is treated as script: the script tags are stripped and the rest
                // runs wrapped in an IIFE. For example "<script>alert(1)</script>" runs alert(1).
                // The host gets SHOW_DATA only when the text contains "feedback_id".
                if (ValidateHelper.isHogeValidData(mContext, response)) {

                    String s1 = response.replace("<script>", "").replace("</script>", "");

                    loadUrl("javascript:(function(){" + s1 + "})()");
                    if (s1.contains("feedback_id")) {
                        handler.sendEmptyMessage(SHOW_DATA);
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
                // When offline the toast shows the no_connection string; otherwise a non-empty
                // error text is shown. An empty error while connected sends no message at all.
                if (!Util.isConnected()) {
                    Message msg = new Message();
                    msg.what = SHOW_TOAST;
                    msg.obj = mContext.getString(R.string.no_connection);
                    handler.sendMessage(msg);
                } else if (!TextUtils.isEmpty(error)) {
                    Message msg = new Message();
                    msg.what = SHOW_TOAST;
                    msg.obj = error;
                    handler.sendMessage(msg);
                }
            }
        }, prams);
    }


    /**
     * Turns a picked file into a local path, records it in fileMap under currentClickTag, and
     * injects a base64 PNG preview into the element named by currentClickImg. The preview goes
     * into both the top-level jQuery box and any iframe element with that id. Null data or a null
     * data URI does nothing.
     */
    public void handlerResultData(Intent data) {
        ContentResolver cr = mContext.getContentResolver();
        if (data != null && data.getData() != null) {

            try {

                Uri uri = data.getData();

                String[] filePath = {MediaStore.Images.Media.DATA};
                String fileUrl;
                if (data.getData() != null && data.getData().toString().startsWith("file:///")) {
                    fileUrl = data.getData().getPath();
                    fileMap.put(currentClickTag, fileUrl);
                } else if (mIsKitKat) {
                    fileUrl = ImagePathUtil.getPath(mContext, uri);
                    fileMap.put(currentClickTag, fileUrl);
                } else {
                    cursor = cr.query(uri, filePath, null, null, null);
                    cursor.moveToFirst();

                    fileUrl = cursor.getString(cursor.getColumnIndex(filePath[0]));
                    fileMap.put(currentClickTag, fileUrl);
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // When no image bitmap can be decoded, the file is tried as a video thumbnail. If
                // both fail, the exception is caught below and no preview is injected, but fileMap
                // already holds the path.
                Bitmap bitmap = BitmapCompressUtil.getSmallBitmap(fileUrl);
                if (bitmap == null) {
                    bitmap = ThumbnailUtils.createVideoThumbnail(fileUrl, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                }

                // PNG is lossless, so the quality value 100 does not affect the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                String base = android.util.Base64.encodeToString(baos.toByteArray(), android.util.Base64.DEFAULT);
                String js = "javascript:(function(){  var img_name = '" + currentClickImg + "'; $('.'+img_name).find('img').attr('src', 'data:image/png;base64," + (base) + "'); $('.'+img_name).show();" + "var wid = document.getElementsByTagName('iframe');" + "if(wid.length){for(k=0 ; k<wid.length ; k++){wid[k].contentWindow.document.getElementById(img_name).src='data:image/png;base64," + base + "';wid[k].contentWindow.document.getElementById('box_' + img_name).style.display='block';}}})()";
                loadUrl(js);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after both success and exception so a cursor opened on the pre-KitKat path
                // is released.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * 银联支付
     */
    public void unionPayInvoke(String serialnumber) {
        // Looks up goUnionpay(String) on each call and invokes it on the instance built in the
        // constructor; every reflection error is printed and dropped.
        try {
            Class<?> clazz = Class.forName(UNIONPAY_CLASS_NAME);
            Method method = clazz.getMethod("goUnionpay", String.class);
            method.invoke(unionpayUtil, serialnumber);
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
     * Passes the payment activity result to handleUnionpayBack with a null OrderPayCallBack, so no
     * navigation follows from this path.
     */
    public void handlerPayInvoke(Intent data) {
        try {
            Class<?> clazz = Class.forName(UNIONPAY_CLASS_NAME);
            Method method = clazz.getMethod("handleUnionpayBack", Intent.class, OrderPayCallBack.class);
            method.invoke(unionpayUtil, data, null);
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
     * Builds a new helper with the activity on each call and asks it to fetch the order. Each
     * outcome reads a preference URL: "successUrl", "errorUrl" or "cancelUrl". goPayCallBack
     * navigates only when the stored value is non-empty.
     */
    public void aliPayInvoke(String order_id) {
        try {
            Class<?> clazz = Class.forName(ALIPAY_CLASS_NAME);
            Object object = clazz.getConstructor(Activity.class).newInstance(mActivity);
            Method method = clazz.getMethod("getAlipayOrderFromNet", String.class, String.class, DataRequestUtil.class, OrderPayCallBack.class);
            method.invoke(object, order_id, sign, mDataRequestUtil, new OrderPayCallBack() {

                @Override
                public void paySuccessListener() {
                    String url = mSharedPreferenceService.get("successUrl", "");
                    goPayCallBack(url);
                }

                @Override
                public void payFailListener() {
                    String url = mSharedPreferenceService.get("errorUrl", "");
                    goPayCallBack(url);
                }

                @Override
                public void payCancleListener() {
                    String url = mSharedPreferenceService.get("cancelUrl", "");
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
     * 支付宝或微信支付
     *
     * @param params
     */
    public void bcAliPayInvoke(final String params) {
        // Reads channel, name, price and orderNumber from the bridge JSON. If parsing fails, all
        // of them stay "", neither branch matches and nothing happens. Only "alipay" and "weixin"
        // start a payment.
        String channel = "";
        String orderID = "";
        String productName = "";
        String productPrice = "";
        String productInfo = "";
        try {
            JSONObject obj = new JSONObject(params);
            channel = JsonUtil.parseJsonBykey(obj, "channel");
            productName = JsonUtil.parseJsonBykey(obj, "name");
            productPrice = JsonUtil.parseJsonBykey(obj, "price");
            orderID = JsonUtil.parseJsonBykey(obj, "orderNumber");
            productInfo = JsonUtil.parseJsonBykey(obj, "name");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Calls the shared pay helper's goAlipay with the order number and channel. Each outcome
        // shows a toast, parses params again and opens the "success" URL on success; failure and
        // cancel both open the "error" URL.
        if ("alipay".equals(channel)) {
            invoke("goAlipay", new Class[]{String.class, String.class, OrderPayCallBack.class},
                    orderID, "alipay", new OrderPayCallBack() {

                        @Override
                        public void paySuccessListener() {
                            CustomToast.showToast(mActivity, "支付成功", 102);
                            try {
                                JSONObject obj = new JSONObject(params);
                                goPayCallBack(JsonUtil.parseJsonBykey(obj, "success"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void payFailListener() {
                            CustomToast.showToast(mActivity, "支付失败", 101);
                            try {
                                JSONObject obj = new JSONObject(params);
                                goPayCallBack(JsonUtil.parseJsonBykey(obj, "error"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void payCancleListener() {
                            CustomToast.showToast(mActivity, "取消支付", 100);
                            try {
                                JSONObject obj = new JSONObject(params);
                                goPayCallBack(JsonUtil.parseJsonBykey(obj, "error"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else if ("weixin".equals(channel)) {
            // Same flow as the "alipay" branch, only through goWeiXinPay with channel "weixin".
            invoke("goWeiXinPay", new Class[]{String.class, String.class, OrderPayCallBack.class},
                    orderID, "weixin", new OrderPayCallBack() {

                        @Override
                        public void paySuccessListener() {
                            CustomToast.showToast(mActivity, "支付成功", 102);
                            try {
                                JSONObject obj = new JSONObject(params);
                                goPayCallBack(JsonUtil.parseJsonBykey(obj, "success"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void payFailListener() {
                            CustomToast.showToast(mActivity, "支付失败", 101);
                            try {
                                JSONObject obj = new JSONObject(params);
                                goPayCallBack(JsonUtil.parseJsonBykey(obj, "error"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void payCancleListener() {
                            CustomToast.showToast(mActivity, "取消支付", 100);
                            try {
                                JSONObject obj = new JSONObject(params);
                                goPayCallBack(JsonUtil.parseJsonBykey(obj, "error"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


    /**
     * A null or empty url is ignored. Otherwise the URL is opened in this sign's OutLink module
     * through Go2Util.
     */
    private void goPayCallBack(String url) {
        if (!Util.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            Go2Util.goTo(mContext, Go2Util.join(sign, "OutLink", null), null, null, bundle);

        }
    }


    /**
     * 隐藏栏
     *
     * @param isShow
     */
    public void hideTopView(boolean isShow) {
        // true makes the action bar VISIBLE and false makes it GONE; the bridge handler passes
        // true only for isShow "1".
        Util.setVisibility(actionBar, isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示分享按钮
     *
     * @param title
     * @param content_url
     */
    public void showShareBtn(String title, String brief, String content_url, String imgUrl) {
        // Each empty argument keeps the previous value. The call to updateShareData then applies
        // URL parameters over these, so a title "A" passed here becomes "B" when currentUrl
        // contains hgWebShareTitle=B.
        hideShare = false;
        this.share_title = TextUtils.isEmpty(title) ? this.share_title : title;
        this.share_content = TextUtils.isEmpty(brief) ? this.share_content : brief;
        this.share_content_url = TextUtils.isEmpty(content_url) ? this.share_content_url : content_url;
        this.share_imgurl = TextUtils.isEmpty(imgUrl) ? this.share_imgurl : imgUrl;

        updateShareData(currentUrl);
    }

    /**
     * 更新当前页内容分享数据
     *
     * @param _currentUrl
     */
    public void updateShareData(String _currentUrl) {
        // The argument must be non-null, since contains is called on it at once.
        currentUrl = _currentUrl;
        //网址中不含任何分享参数时隐藏分享，否则从网址中解析分享数据
        if (!currentUrl.contains("hgWebShareTitle=") && !currentUrl.contains("hgWebShareBrief=") && !currentUrl.contains("hgWebShareImgUrl=") && !currentUrl.contains("hgWebShareContentUrl=")) {
            hideShareByUrl = true;
        } else {
            hideShareByUrl = false;

            String currentUrl = _currentUrl + "&";

            Matcher m = Pattern.compile("hgWebShareTitle=(.*?)&").matcher(currentUrl);
            if (m.find()) {
                if (!TextUtils.isEmpty(m.group(1))) {
                    share_title = m.group(1);
                }
            }
            m = Pattern.compile("hgWebShareBrief=(.*?)&").matcher(currentUrl);
            if (m.find()) {
                if (!TextUtils.isEmpty(m.group(1))) {
                    share_content = m.group(1);
                }
            }
            m = Pattern.compile("hgWebShareImgUrl=(.*?)&").matcher(currentUrl);
            if (m.find()) {
                if (!TextUtils.isEmpty(m.group(1))) {
                    share_imgurl = m.group(1);
                }
            }
            m = Pattern.compile("hgWebShareContentUrl=(.*?)&").matcher(currentUrl);
            if (m.find()) {
                if (!TextUtils.isEmpty(m.group(1))) {
                    share_content_url = m.group(1);
                }
            }
        }
    }

    /**
     * 分享
     *
     * @param title
     * @param brief
     * @param content_url
     * @param imgUrl
     * @param hideShare
     */
    public void goShare(String title, String brief, String content_url, String imgUrl, boolean hideShare) {
        // With the static flag on, all four arguments are replaced by the zy_page fields,
        // including any that are still null.
        if (isNeedDynamicUpdateShareInfo) {
            title = zy_page_share_title;
            brief = zy_page_share_content;
            imgUrl = zy_page_share_imgurl;
            content_url = zy_page_share_content_url;
        }

        Intent intent = new Intent();
        // The share activity class is looked up by name through ReflectUtil instead of referenced
        // directly.
        Class clazz = ReflectUtil.getClass(OUTLINK_CLASS_NAME);
        intent.setClass(mContext, clazz);
        intent.putExtra("title", title);
        intent.putExtra("content", brief);
        intent.putExtra("pic_url", imgUrl);
        intent.putExtra("content_url", content_url);
        // The share button is hidden only when the URL has no share parameters and the caller
        // asked to hide it. GoShareHandler passes false, so a share started from the page always
        // shows the button.
        intent.putExtra("hide_share", hideShareByUrl & hideShare);
        mFragment.startActivityForResultByChild(intent, CHANGESIZE_RESULTCODE);
    }

    /**
     * 打开图片查看器
     */
    public void openImage(String url) {
        // Opens this sign's ImageViewer module with the image URL in the bundle.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), null, null, bundle);
    }


    public void loadUrl(String url) {
        // Every load, including javascript: URLs, carries the extra request headers from
        // Util.getRequestHeader.
        mWebView.loadUrl(url, Util.getRequestHeader(mContext));
    }


    /**
     * Loads the shared pay class, gets its instance through the static getInstance(Activity), then
     * calls methodName with the given parameter types. Any exception is logged by message, and the
     * method returns null in every case, discarding the called method's result.
     */
    public Object invoke(String methodName, Class<?>[] types, Object... args) {
        try {
            Class<?> clazz = Class.forName(COMMON_PAY_CLASS_NAME);
            Method method = clazz.getMethod("getInstance", Activity.class);
            Object instance = method.invoke(null, mActivity);
            Method method1 = clazz.getMethod(methodName, types);
            method1.invoke(instance, args);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

        return null;
    }

    /**
     * myView is non-null while a full-screen view replaces the WebView inside frameLayout.
     * setLayout must supply frameLayout before the first showCustomView.
     */
    private View myView = null;
    private RelativeLayout frameLayout;
    private WebChromeClient.CustomViewCallback myCallBack = null;

    /**
     * Returns early only when both fields are null. Otherwise it puts the WebView back into the
     * container and tells the WebView the custom view is gone.
     */
    public void hideCustomView() {
        if ((myView == null) && (frameLayout == null))
            return;
        frameLayout.removeAllViews();
        myView = null;
        frameLayout.addView(mWebView);
        myCallBack.onCustomViewHidden();
    }

    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {

        // A second request while a view is already showing is refused at once by calling that
        // request's own onCustomViewHidden.
        if ((myView != null) && (frameLayout != null)) {
            callback.onCustomViewHidden();
            return;
        }

        // Swaps the WebView out of the container for the full-screen view and gives that view a
        // black background.
        frameLayout.removeView(mWebView);
        frameLayout.addView(view);
        myView = view;
        myView.setBackgroundColor(mContext.getResources().getColor(android.R.color.black));
        myCallBack = callback;
    }

    public void setLayout(RelativeLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    /**
     * True from showCustomView until hideCustomView clears myView.
     */
    public boolean inCustomView() {
        return myView != null;
    }

    private void openFileChooserOfSystem5(ValueCallback<Uri[]> filePathCallback, final String[] types) {
        if ("0".equals(mRemoveInputfileEvent)) {
            return;
        }
        mUploadCallbackAboveL = filePathCallback;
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

    /**
     * result is null on a non-OK result code or missing data. The multi-URI callback is served
     * first; the legacy callback gets result only when no multi-URI callback is pending.
     */
    public void handlResuleDataBySystem(int resultCode, Intent data) {

        Uri result = (data == null || resultCode != mActivity.RESULT_OK) ? null : data.getData();

        if (mUploadCallbackAboveL != null) {
            onActivityResultAboveL(resultCode, data);
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }

    }

    /**
     * Answers each pending callback with null so the page's file input does not wait for ever;
     * both fields keep their references.
     */
    public void cancelCallback() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
        }
    }

    /**
     * A non-OK result answers null. With OK and no data, the result is the camera file at imgPath.
     * ClipData gives one URI per item, but a non-null data string replaces that array with the
     * single data URI, so a result with three clip items and a data URI yields one URI.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int resultCode, Intent data) {
        if (mUploadCallbackAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                results = new Uri[1];
                File file = new File(imgPath);
                results[0] = Uri.fromFile(file);
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{data.getData()};
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * 弹出提示
     */
    private void showSystemDialog() {
        // Item order must match R.array.select_files_item: 0 takes a photo, 1 records video and 2
        // opens an any-type picker. Any other index or cancelling the dialog answers the callback
        // with null.
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_file),
                mContext.getResources().getStringArray(R.array.select_files_item), null,
                new MMAlert.OnAlertSelectId() {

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
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                intent.setType("*/*");
                                mFragment.startActivityForResultByChild(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE_SYSTEM);
                                break;
                            default:
                                cancelCallback();
                                break;
                        }
                    }
                }, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        cancelCallback();
                    }
                });
    }

    /**
     * 0 takes a photo and 1 opens an image picker directly, without the system chooser. A launch
     * failure shows an unsupported-function toast; other indexes or cancel answer null.
     */
    private void showSystemPicDialog() {
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_file),
                mContext.getResources().getStringArray(R.array.select_img_item), null,
                new MMAlert.OnAlertSelectId() {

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
                    public void onCancel(DialogInterface dialogInterface) {
                        cancelCallback();
                    }
                });
    }

    /**
     * 0 records video and 1 opens a video picker; the fallbacks are the same as in the photo
     * dialog.
     */
    private void showSystemVideoDialog() {
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_file),
                mContext.getResources().getStringArray(R.array.select_video_item), null,
                new MMAlert.OnAlertSelectId() {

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
                    public void onCancel(DialogInterface dialogInterface) {
                        cancelCallback();
                    }
                });
    }

    /**
     * 0 also starts video capture through takeVideo, and 1 opens an audio picker through the
     * system chooser.
     */
    private void showSystemAudioDialog() {
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_file),
                mContext.getResources().getStringArray(R.array.select_audio_item), null,
                new MMAlert.OnAlertSelectId() {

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
                    public void onCancel(DialogInterface dialogInterface) {
                        cancelCallback();
                    }
                });
    }

    /**
     * No EXTRA_OUTPUT is set, so the recorder returns the clip's URI in the result data. A launch
     * failure becomes a toast.
     */
    private void takeVideo() {
        try {
            Intent intent2 = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            mFragment.startActivityForResultByChild(intent2, TAKEVIDEO_RESULTCODE_SYSTEM);
        } catch (Exception e) {
            CustomToast.showToast(mContext, mContext.getString(R.string.no_support_the_function), 0);
        }
    }

    /**
     * Creates the storage directory when needed and an empty .jpg named by the pattern
     * yyyyMMdd_HHmmss. imgPath records it for onActivityResultAboveL. The name is joined straight
     * onto StorageUtils.getPath, and two shots in the same second reuse one file.
     */
    private void takePic() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File dir = new File(StorageUtils.getPath(mContext));
            if (!dir.exists()) {
                dir.mkdirs();
            }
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

    /**
     * Switches the WebView to a hardware layer on API 11 and above; the page gets no reply.
     */
    class OpenHardwareSpeedHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (mWebView != null) {
                if (Build.VERSION.SDK_INT > 10) {
                    mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
        }

    }


    /**
     * Replies with the same request headers loadUrl sends, as a JSON object.
     */
    class GetRequestHeaderHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            Map<String, String> map = Util.getRequestHeader(mContext);
            function.onCallBack(JsonUtil.map2json(map));
        }

    }

    /**
     * Opens the "video" module's VideoPlayer, not this sign's, with playURL and playTitle from the
     * JSON.
     */
    class FullScreenPlayHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject obj = new JSONObject(data);
                String url = JsonUtil.parseJsonBykey(obj, "playURL");
                String title = JsonUtil.parseJsonBykey(obj, "playTitle");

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
     * Opens the image viewer for the JSON "url" value.
     */
    class ClickImageAction implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject obj = new JSONObject(data);
                String url = JsonUtil.parseJsonBykey(obj, "url");
                openImage(url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Maps the page keys title, contentURL, brief and imageLink to the share fields through
     * showShareBtn.
     */
    class ShowShareBtnAction implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject obj = new JSONObject(data);
                String title = JsonUtil.parseJsonBykey(obj, "title");
                String content_url = JsonUtil.parseJsonBykey(obj, "contentURL");
                String brief = JsonUtil.parseJsonBykey(obj, "brief");
                String imgUrl = JsonUtil.parseJsonBykey(obj, "imageLink");
                showShareBtn(title, brief, content_url, imgUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Only isShow "1" shows the bar; any other value, including a missing key, hides it.
     */
    class HideTopViewAction implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject obj = new JSONObject(data);
                String isShow = JsonUtil.parseJsonBykey(obj, "isShow");
                hideTopView(TextUtils.equals("1", isShow));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 打开app
     */
    class OpenAppHandler implements BridgeHandler {

        /**
         * Replies "true" or "false" for whether the package is installed. When it is installed but
         * packageName is empty, it returns without replying.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject obj = new JSONObject(data);
                String packageName = JsonUtil.parseJsonBykey(obj, "packageName");
                String mainActivity = JsonUtil.parseJsonBykey(obj, "mainActivity");
                String params = JsonUtil.parseJsonBykey(obj, "params");
                boolean isInstalled = Util.getAppState(packageName, mContext);
                if (isInstalled) {
                    if (TextUtils.isEmpty(packageName)) {
                        return;
                    }
                    Util.openApp(mContext, packageName, mainActivity, params);
                }
                function.onCallBack(isInstalled + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 分享
     */
    class GoShareHandler implements BridgeHandler {

        /**
         * Needs both title and contentURL; otherwise it returns without starting the share screen
         * and without replying.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                JSONObject obj = new JSONObject(data);
                String title = JsonUtil.parseJsonBykey(obj, "title");
                String content_url = JsonUtil.parseJsonBykey(obj, "contentURL");
                String brief = JsonUtil.parseJsonBykey(obj, "brief");
                String imgUrl = JsonUtil.parseJsonBykey(obj, "imageLink");
                if (Util.isEmpty(title) || Util.isEmpty(content_url)) {
                    return;
                }
                goShare(title, brief, content_url, imgUrl, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 地图
     */
    class GoMapHandler implements BridgeHandler {

        /**
         * Passes name, address, lat and lng as strings to this sign's DiscountDetailMap module.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                JSONObject obj = new JSONObject(data);
                Bundle bundle = new Bundle();
                bundle.putString("name", JsonUtil.parseJsonBykey(obj, "name"));
                bundle.putString("address", JsonUtil.parseJsonBykey(obj, "address"));
                bundle.putString("lat", JsonUtil.parseJsonBykey(obj, "lat"));
                bundle.putString("lng", JsonUtil.parseJsonBykey(obj, "lng"));
                Go2Util.goTo(mContext, Go2Util.join(sign, "DiscountDetailMap", null), "", "", bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Sets the flag before clearing so the host can see that this page asked for the history to be
     * dropped.
     */
    class ClearHistoryHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (mWebView != null) {
                setClearHistory(true);
                mWebView.clearHistory();
            }
        }
    }

    /**
     * 通用支付（支付宝/微信）
     */
    class AppBCPayHandler implements BridgeHandler {

        /**
         * The raw JSON string goes to bcAliPayInvoke, which reads channel, orderNumber and the
         * result URLs itself.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            bcAliPayInvoke(data);
        }

    }

    /**
     * 支付宝支付AliPay
     */
    class AppALiPayHandler implements BridgeHandler {

        /**
         * The JSON "params" value is used as the order id.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                JSONObject obj = new JSONObject(data);
                String params = JsonUtil.parseJsonBykey(obj, "params");
                aliPayInvoke(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 银联支付
     */
    class AppUnionHandler implements BridgeHandler {

        /**
         * The JSON "params" value is used as the payment serial number.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                JSONObject obj = new JSONObject(data);
                String params = JsonUtil.parseJsonBykey(obj, "params");
                unionPayInvoke(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 回到首页
     */
    class GoRootHandler implements BridgeHandler {

        /**
         * The activity must implement HomeEvent. Otherwise the ClassCastException is printed and
         * nothing happens.
         */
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
     * 回到个人中心
     */
    class GoUCenterHandler implements BridgeHandler {

        /**
         * Without a token it starts login and reloads the current page on success; with a token it
         * opens the user centre.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(Util.isEmpty(sign) ? "sign" : sign, new ILoginListener() {

                    @Override
                    public void onLoginSuccess(Context mContext) {
                        loadUrl(mWebView.getUrl());
                    }
                });
            } else {
                Go2Util.goUserCenterActivity(mContext, Util.isEmpty(sign) ? "sign" : sign);
            }
        }

    }

    /**
     * 回退
     */
    class GoBackHandler implements BridgeHandler {

        /**
         * Goes back in WebView history when possible. Otherwise it finishes the activity only when
         * it is a WebActivity, and does nothing in any other host.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else if (mActivity instanceof WebActivity) {
                mActivity.finish();
            }
        }

    }

    /**
     * Passes the JSON "sms" value to Util.sendMsg.
     */
    class SendSMSHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                JSONObject obj = new JSONObject(data);
                String sms = JsonUtil.parseJsonBykey(obj, "sms");
                Util.sendMsg(mContext, sms, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Passes the JSON "mailto" value to Util.sendEmail as the recipient.
     */
    class SendMailHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                JSONObject obj = new JSONObject(data);
                String mail = JsonUtil.parseJsonBykey(obj, "mailto");
                Util.sendEmail(mContext, mail, null, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Success fills the reply from the global Variable location fields, not from the BDLocation
     * argument. Failure sends the same six keys with empty values, so the page always gets one
     * shape.
     */
    class GetLocationHandler implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            LocationUtil.getLocation(mContext, new CurrentLocationListener() {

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
            });
        }

    }

    /**
     * Does nothing when a token already exists. After a successful login it reloads the current
     * URL; the page gets no reply either way.
     */
    class GoLoginHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(Util.isEmpty(sign) ? "sign" : sign, new ILoginListener() {

                    @Override
                    public void onLoginSuccess(Context mContext) {
                        loadUrl(mWebView.getUrl());
                    }
                });
            }
        }

    }

    /**
     * Shows a confirmation dialog with the number; only the second button starts the call through
     * PermissionUtil.Call.
     */
    class MakeTelephoneHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                JSONObject obj = new JSONObject(data);
                final String tel = JsonUtil.parseJsonBykey(obj, "tel");

                CustomDialog dialog = new CustomDialog(mContext);
                dialog.show("拨打电话", tel, new String[]{"取消", "拨打"}, new View.OnClickListener() {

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

    /**
     * Passes the JSON "innerLink" value to Go2Util as the link parameter, with no sign.
     */
    class GoToLinkHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                JSONObject obj = new JSONObject(data);
                String param = JsonUtil.parseJsonBykey(obj, "innerLink");
                Go2Util.goTo(mContext, null, param, null, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Replies "{}" when no one is logged in or the page is not on a configured host, so user data
     * and the token only go to configured hosts. Otherwise it replies {"userInfo":{...}}, where
     * m2ouid is the app name joined to the user id, for example "news" and "42" giving "news42".
     */
    class UserInfoHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {

            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) || !ConfigureUtils.isConfigHost(mWebView.getUrl())) {
                function.onCallBack("{}");
            } else {
                Map<String, String> map = new HashMap<String, String>();
                map.put("username", Variable.SETTING_USER_NAME);
                map.put("picurl", Variable.SETTING_USER_AVATAR);
                map.put("userid", Variable.SETTING_USER_ID);
                map.put("userTokenKey", Variable.SETTING_USER_TOKEN);
                map.put("telephone", Variable.SETTING_USER_MOBILE);
                map.put("m2ouid", Util.getAppName() + Variable.SETTING_USER_ID);

                String userinfo = "{\"userInfo\":" + JsonUtil.map2json(map) + "}";

                function.onCallBack(userinfo);
            }
        }

    }

    /**
     * Wraps Util.getDeviceInfo under "deviceInfo". On location failure the text "get location
     * failure" replaces the coordinates.
     */
    class SystemInfoHandler implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {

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
     * Hands each download URL to an ACTION_VIEW intent; any failure, such as no matching activity,
     * is swallowed.
     */
    public class MyDownLoadListener implements DownloadListener {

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

    /**
     * Chrome client the host installs on the WebView. It handles full-screen video, geolocation
     * prompts, alerts, progress, titles and file choosers through the outer methods.
     */
    public class GeoClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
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

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            callback.invoke(origin, true, false);// 注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The dialog cannot be cancelled, so result.confirm runs only from its button.
            // Returning true tells the WebView the app has handled the alert.
            super.onJsAlert(view, url, message, result);
            AlertDialog.Builder b2 = new AlertDialog.Builder(mActivity).setTitle("提示：").setMessage(message).setPositiveButton("知道了", new AlertDialog.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });

            b2.setCancelable(false);
            b2.create();
            b2.show();

            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar is made visible on every update and hidden once progress reaches 100.
            progressBar.setProgress(newProgress);// 设置进度值
            progressBar.setVisibility(View.VISIBLE);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // The page title is shown only when config enables it, the title is non-empty and this
            // is not the left-menu fragment.
            if (showWebTitle && !TextUtils.isEmpty(title) && !isMenuFramLeftWebFragment) {
                actionBar.setTitle(title);
            }
        }


        /**
         * The one-argument and three-argument forms open the image-only picker, and the
         * two-argument form opens the any-type picker.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooserOfSystem(uploadMsg);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            openFileChooserOfSystem3(uploadMsg);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooserOfSystem(uploadMsg);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            String[] types = fileChooserParams.getAcceptTypes();
            openFileChooserOfSystem5(filePathCallback, types);
            return true;
        }
    }

    /**
     * Non-empty data goes to the video helper; calls before registerHandler are ignored because
     * the helper is still null.
     */
    public class EmbedVideoPlayerHandler implements BridgeHandler {


        @Override
        public void handler(String data, CallBackFunction function) {
            if (!TextUtils.isEmpty(data) && mWebVideoUtil != null) {
                mWebVideoUtil.addVideoView(data);
            }
        }
    }

}
