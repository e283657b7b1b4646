/*
 * Pairs the action names a web page can send to the app with the native methods that carry them
 * out. Each JS_ constant is one action string, and a method declared beside it handles that
 * action. Not every constant has a method in this interface, and some methods, such as makeTel or
 * installApp, have no constant. Interface fields are implicitly public static final, so an action
 * can be compared against them without an instance. Changing a constant's value changes which
 * action name it matches.
 */
package com.zenbefen.android.factory.util;

public interface InfoJSCallBack {
    /**
     * JS 获取手机相关信息
     */
    String JS_GetSystemInfo = "getSystemInfo";
    /**
     * 返回信息
     */
    void callSystemInfo();

    //----------------------------------------
    /**
     * JS 登录
     */
    String JS_GoLogin = "goLogin";
    /**
     * ele登录后返回信息
     */
    void checkLoginAction();
    //----------------------------------------


    /**
     * JS 跳转用户中心
     */
    String JS_GoUcenter = "goUcenter";
    /**
     * ele用户中心
     */
    void goUcenter();
    //----------------------------------------
    String JS_MakeCall = "makeCall";

    /**
     * 拨打电话  触发号码
     */
    void makeTelephone(String telephone);

    /**
     * 拨打电话  触发号码
     */
    void makeTel(String telephone);

    /**
     * 短信  触发号码
     */
    void makeMsm(String telephone);

    /**
     * 发邮件 触发邮箱地址
     */
    void makeMail(String address);

    //--------------------------------------------

    /**
     * JS给客户端分享相关信息
     */
    String JS_ShowShareBtn = "showShareBtn";
    /**
     * ele 显示分享按钮
     */
    void showShareBtn(String title, String content, String pic_url, String link_url);
    //----------------------------------------

    /**
     * JS 触发客户端分享相关信息
     */
    String JS_ShareTo = "shareTo";

    //----------------------------------------
    /**
     * JS 触发ele详情返回按钮
     */
    String JS_GoBack = "goBack";
    /**
     * ele返回上一页
     */
    void goBack();
    //----------------------------------------
    /**
     * JS 获取用户信息
     */
    String JS_GetUserInfo = "getUserInfo";
    /**
     * 返回信息
     */
    void callUserInfo();
    //----------------------------------------

    /**
     * JS点击图片返回列表
     */
    String JS_ClickImage = "clickImage";
    /**
     * ele显示图集
     * @param clickUrl
     */
    void clickImage(String clickUrl);

    //----------------------------------------

    /**
     * JS点击链接
     */
    String JS_LinkTo = "linkTo";
    /**
     * ele页面跳转
     * @param url
     */
    void linkTo(String url);

    // -------------------------------------------------

    String JS_OpenApp = "openApp";

    /**
     * 触发打开客户端其他应用
     *
     * @param appName 应用名称
     */
    void openApp(String appName, String typeName);

    // -------------------------------------------------

    /**
     * 安装特定应用
     *
     * @param apk_link 地址
     */
    void installApp(String apk_link);

    /**
     * Declared without a matching method in this interface.
     */
    String JS_OnShareSuccess = "onShareSuccess";
    // ---------------------------------------------------

    //----------------------------------------
    /**
     * JS 获取手机定位相关信息
     */
    String JS_GetLocation = "getLocation";
    /**
     * 返回信息
     */
    void callLocation();

    /**
     * Its handler appALiPay receives the order as a single string.
     */
    String JS_AppALiPay = "appALiPay";

    void appALiPay(String orderString);


    String JS_AppUnionPay = "appUnionPay";

    /**
     * Handled by appCommonPay below, which takes the order information as one string.
     */
    String JS_AppCommonPay = "appCommonPay";

    /**
     * 调起支付
     *
     * @param orderString 订单信息
     */
    void appCommonPay(String orderString);



    //--------------------------------------------------

    /**
     * JS 触发客户端全文语音播报
     */
    String JS_ReadH5NewsContent = "readH5NewsContent";

    /**
     * H5调用-收听新闻
     */
    String JS_listenNews = "listenNews";

    //--------------------------------------
    /**
     * JS 发送短信
     */
    String JS_SendSMS = "sendSMS";

    //--------------------------------------
    /**
     * JS 发送邮件
     */
    String JS_SendMail = "sendMail";

    /**
     * The callback is passed as a String, not as an object.
     */
    void sharePlatsAction(String email, String content, String callBack);
    //--------------------------------------

    String JS_GetViewPagerInfo = "getViewPagerInfo";

    String JS_GetRequestHeader = "getRequestHeader";

    /**
     * Separate from callUserInfo; implementers must provide both no-argument methods.
     */
    void getUserInfo();

    String JS_HideTopView = "hideTopView";

    void hideTopView(boolean isHide);

    String JS_ChooseImage = "chooseImage";

    void showPhotoActionSheet();

    String JS_FullScreenPlay = "fullScreenPlay";

    void showVideoActionSheet();

    String JS_getWeather = "getWeather";

    String JS_getLocationCity = "getLocationCity";

    String JS_GoMap = "goMap";

    void goToMap(String lon, String lat, String name, String address);

    String JS_ClearHistory = "clearHistory";

    /**
     * 语音功能相关
     */

    String JS_StartRecord = "startRecord";

    /**
     * The voice actions (start and stop recording, play and pause) have no matching methods in
     * this interface.
     */
    String JS_StopRecord = "stopRecord";

    String JS_PlayVoice = "playVoice";

    String JS_PauseVoice = "pauseVoice";

    /**
     * openHardwareSpeed H5打开硬件加速
     */
    String JS_OpenHardwareSpeed = "openHardwareSpeed";

    //--------------------------------------

    String JS_setLocationCity = "setLocationCity";

    /**
     * The same name as the flag in IWebViewCommonCallBack.interactivePopDisabledCallBack.
     */
    String JS_InteractivePopDisabled = "interactivePopDisabled";

    String JS_VoiceTimeObserver = "voiceTimeObserver";

    String JS_launchWXMiniProgram = "launchWXMiniProgram";

    String JS_GoToLivingStyle = "goToLivingStyle";

    /**
     * Separate from checkLoginAction, which handles the JS_GoLogin action.
     */
    void goLogin();
    /**
     * This three-string overload returns a boolean, while the two-string openApp returns nothing.
     */
    boolean openApp(String zone, String activity, String exras);
    boolean getAppState(String state);
    // 外链
    void goOutlink(String url);

    String JS_requestApi = "requestApi";

    String JS_linkToSubApp = "linkToSubApp";

    String JS_SCAN_QR = "scanQRCode";

    String JS_destroyVideoPlayer = "destroyVideoPlayer";

    String JS_embedVideoPlayer = "embedVideoPlayer";



    String JS_SaveImage = "saveImage";

    String JS_GoToCamera = "goToCamera";

    String JS_GoToAuthentication = "goToAuthentication";

    String JS_GoRoot = "goRoot";

    String JS_GoBind = "goBind";

    /**
     * 返回首页
     */
    void goHome();

    /**
     * 刷新页面
     */
    void onRefresh();

    /**
     * Declared without a matching method in this interface.
     */
    String JS_GoAbort = "goAbort";

    String JS_sendAnalysisData = "sendAnalysisData";

    //微信绑定
    String JS_BINDING_WECAT = "bindingWeChat";
}
