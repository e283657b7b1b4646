/*
 * Runs the app's startup setup from a single entry point, init, which reads and writes shared
 * preferences, sets static fields on Variable and starts several optional SDKs. Many steps find
 * their SDK class by name through reflection inside try blocks, so a failing step does not stop
 * the steps after it. Order matters: initAppUpdate sets the first-install and first-open flags
 * that initMobile_client reports, and initUser passes the stored user to Util.saveUserInfo before
 * the device report reads Variable.SETTING_USER_ID and before initIBGP2P reads
 * Variable.SETTING_USER_MOBILE. Location and user-info requests finish later through listeners.
 */
package com.zenbefen.android.factory.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.StatisticsCloudAccess;
import com.zenbefen.android.statistics.StatisticsJiceAccess;
import com.zenbefen.android.statistics.StatisticsModuleAcess;
import com.zenbefen.android.statistics.StatisticsTRSAnalyAccess;
import com.zenbefen.android.statistics.StatisticsTrafficAccess;
import com.zenbefen.android.statistics.StatisticsYiChunAccess;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class InitUtil {
    public static void init(Context c) {
        SharedPreferenceService sp = SharedPreferenceService.getInstance(c);
        SystemPropertyUtil.initSystemProperties(c, sp);
        // Screen metrics are set up here only while Variable.DESITY still equals 1.0; any other
        // value leaves them alone.
        if(Variable.DESITY == 1.0){
            ScreenUtil.initScreenProperties(c);
        }
        initAppUpdate(c,sp);
        initPushConfig();
        initBaiduMap(c);
        initYouZan(c.getApplicationContext());
        // Any exception from starting the location request is caught here, so the user, device and
        // statistics steps still run.
        try {
            initLocation(c);
        }catch (Exception e){
            e.printStackTrace();
        }
        initUser(c);
        initMobile_client(c, sp);
        initVariableParams(c,sp);
        AudioService.reSetAudioSharedPreference();
        initNewsReport(c);
        initSinaWeiBo(c);
        initAdHub(c);
        initRongIM(c);
        initGeYan();
        initYouLiao();
        initIBGP2P(c);
    }

    /**
     * Calls the static RongIMClient.init(Context, String) with the configured app key; any
     * exception, including the class not being found, ends this step with no output.
     */
    private static void initRongIM(Context c) {
        Class<?> clazz;
        try {
            clazz = Class.forName("io.rong.imlib.RongIMClient");
            Method method = clazz.getMethod("init",Context.class,String.class);
            method.invoke(null,c,Variable.RONGIM_APPKEY);
        }catch (Exception e){
        }
    }

    /**
     * Missing config entries become empty strings and are passed to the news feed SDK as they are.
     */
    private static void initYouLiao() {
        String appKey = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "thirdparty/CompNewsFeedsSDK/appKey", "");
        String appSecret = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "thirdparty/CompNewsFeedsSDK/appSecret", "");
        HogeNewsFeedUtil.initNewsFeeds(BaseApplication.getInstance(),appKey,appSecret);
    }

    /**
     * Sets IS_FIRST_INSTAL and IS_FIRST_OPEN by comparing the stored version name with the running
     * one. Example: nothing stored gives true/true and stores the version; stored "1.0" while
     * running "1.1" gives false/true and stores "1.1"; equal values give false/false. The
     * preference is written only when it changes.
     */
    private static void initAppUpdate(Context context, SharedPreferenceService sp) {
        String versionCode = sp.get("APP_VERSION_NAME","");
        if(TextUtils.isEmpty(versionCode)){
            Variable.IS_FIRST_INSTAL = true;
            Variable.IS_FIRST_OPEN = true;
            sp.put("APP_VERSION_NAME", Variable.APP_VERSION_NAME);
        }else{
            Variable.IS_FIRST_INSTAL = false;
            if(!TextUtils.equals(Variable.APP_VERSION_NAME,versionCode)){
                Variable.IS_FIRST_OPEN = true;
                sp.put("APP_VERSION_NAME",Variable.APP_VERSION_NAME);
            }else{
                Variable.IS_FIRST_OPEN = false;
            }
        }
    }

    private static void initPushConfig() {
        PushUtil.initPush();
    }

    /**
     * Calls the map SDK's static initialize(Context) by reflection; any exception ends this step
     * with no output.
     */
    private static void initBaiduMap(Context c) {
        Class<?> clazz;
        try {
            clazz = Class.forName("com.baidu.mapapi.SDKInitializer");
            Method method = clazz.getMethod("initialize", Context.class);
            method.invoke(null, c);
        } catch (Exception e) {
        }
    }

    /**
     * Receives the application context from init and calls the helper's static init(String) with
     * the configured app id.
     */
    private static void initYouZan(Context c) {
        Class<?> clazz;
        try {
            clazz = Class.forName("com.zenbefen.android.factory.youzan.CompYouZanUtil");
            Method method = clazz.getMethod("init", String.class);
            method.invoke(null, Variable.YOUZAN_APPID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an asynchronous location request; on success the local column name is looked up
     * again, and a failure does nothing.
     */
    public static void initLocation(final Context c) {
        LocationUtil.getLocation(c, new CurrentLocationListener() {

            @Override
            public void onReceiveLocationSuccess(BDLocation location) {
                NewsLocationTabUtil.getLocalColumnName();
            }

            @Override
            public void onReceiveLocationFail() {

            }
        });
    }

    /**
     * Calls GeYanUtil.initGeYan only when both the app id and the app key are non-empty, passing
     * the application instance instead of a context.
     */
    private static void initGeYan() {
        Class<?> clazz;
        try {
            if (TextUtils.isEmpty(ThirdPlatVariable.GEYAN_APPID) || TextUtils.isEmpty(ThirdPlatVariable.GEYAN_APPKEY)) {
            }else {
                clazz = Class.forName("com.zenbefen.android.factory.geyan.GeYanUtil");
                Method method = clazz.getMethod("initGeYan", Application.class,String.class,String.class);
                method.invoke(null, BaseApplication.getInstance() ,ThirdPlatVariable.GEYAN_APPID,ThirdPlatVariable.GEYAN_APPKEY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the first stored UserBean row to Util.saveUserInfo, then refreshes user info from the
     * server only when at least one row exists and a token is set.
     */
    private static void initUser(final Context c) {
        FinalDb fdb = Util.getFinalDb();
        List<UserBean> users = fdb.findAll(UserBean.class);
        if (users != null && users.size() > 0) {
            UserBean bean = users.get(0);
            Util.saveUserInfo(bean);
        }
        if (users != null && users.size() > 0 && !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {

            String value = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/startAppLoginFirst", "");
            // A value of exactly "1" for attrs/startAppLoginFirst selects getXinHuaUserInfo; any
            // other value, including a missing entry, uses getUserInfo.
            if (TextUtils.equals("1", value)) {
                Util.getXinHuaUserInfo(c,new LoadUserInfoListener() {
                    @Override
                    public void success(UserBean bean) {
                        Util.saveUserInfo(bean);
                    }

                    @Override
                    public void error() {
                            // In this mode a failed refresh logs the user out and then calls
                            // MemberManager.onUserInfoClear.
                            Util.loginOut(c);
                            MemberManager.onUserInfoClear();
                    }
                });
            }
            else{
                Util.getUserInfo(c,new LoadUserInfoListener() {
                    @Override
                    public void success(UserBean bean) {
                        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && !Variable.IS_BIND_MOBILE && !TextUtils.equals("0", Variable.IS_FORCE_MOBILE_BIND) && !TextUtils.isEmpty(Variable.IS_FORCE_MOBILE_BIND)){
                        }
                    }

                    @Override
                    public void error() {
                        // MemberManager.onUserInfoClear runs only with a token, an unbound mobile,
                        // and IS_FORCE_MOBILE_BIND non-empty and not "0". Example: "1" with an
                        // unbound mobile clears it; "0" or "" does not.
                        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && !Variable.IS_BIND_MOBILE && !TextUtils.equals("0", Variable.IS_FORCE_MOBILE_BIND) && !TextUtils.isEmpty(Variable.IS_FORCE_MOBILE_BIND)){
                            MemberManager.onUserInfoClear();
                        }
                    }
                },false);
            }
        }
    }

    /**
     * Posts device, app and user details to the configured mobile_client_api URL; the response or
     * error is only logged.
     */
    public static void initMobile_client(final Context c, SharedPreferenceService sp) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_token", Util.getDeviceToken(c));
        params.put("customer_id", Variable.CUSTOMER_ID);
        params.put("appid", Variable.ANDROID_ID);
        params.put("system", Util.getSystem());
        params.put("types", Util.getTypes());
        params.put("debug", Util.getDebug());
        params.put("program_type", "Android");
        params.put("program_version", Util.getVersionName(c));
        params.put("program_name", Util.getProgramName(c));
        params.put("ugps_type", "1");
        // Coordinates are read from the longitude and latitude preferences and are sent as empty
        // strings when they have not been saved.
        params.put("long", sp.get("longitude", ""));
        params.put("lati", sp.get("latitude", ""));
        // Example: a fresh install sends "1", the first start after a version change sends 2, and
        // any other start sends 0.
        params.put("insta", Variable.IS_FIRST_INSTAL ? "1" : Variable.IS_FIRST_OPEN ? 2 : 0);
        params.put("ip", Util.getPhoneIP(c));
        // The network field is "WiFi" when Util.isWifiActive returns true, else "CellNetwork".
        params.put("network", Util.isWifiActive(c) ? "WiFi" : "CellNetwork");
        params.put("member_id", Variable.SETTING_USER_ID);
        String url = ConfigureUtils.getUrl(ConfigureUtils.config_map, "mobile_client_api");
        DataRequestUtil.getInstance(c).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String jsonString) {
                LogUtil.i("上传设备信息：" + jsonString);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                LogUtil.e("上传设备信息：" + error);
            }
        }, params);
    }

    /**
     * Marks app start, registers each statistics platform whose configuration is present through
     * setStatisticsPlat, and then initializes statistics.
     */
    private static void initNewsReport(Context context) {
        HGLNewsReport.onAppStart();
        //替换默认统计平台
        if(!TextUtils.isEmpty(Variable.SOCKETSTATISTICURL)){
            HGLNewsReport.setStatisticsPlat(new StatisticsModuleAcess(Variable.SOCKETSTATISTICURL, ""));
        }
        if(!TextUtils.isEmpty(Variable.CLOUDSTATISTICURL)){
            HGLNewsReport.setStatisticsPlat(new StatisticsCloudAccess(Variable.CLOUDSTATISTICURL, ""));
        }
        String sendDataPlatform = Variable.SEND_DATA_PLATFORM;
        // SEND_DATA_PLATFORM is matched by substring, so a value such as "Jice,Yichun" turns on
        // both platforms; the field must not be null because contains is called on it.
        if (sendDataPlatform.contains("Jice")){
            HGLNewsReport.setStatisticsPlat(new StatisticsJiceAccess());
        }
        if (sendDataPlatform.contains("Jinshan")) {
            HGLNewsReport.setStatisticsPlat(new StatisticsTrafficAccess(
                    "https://gl.ewdcloud.com/traffic.php",String.valueOf(193)));
        }
        if (sendDataPlatform.contains("Yichun")) {
            HGLNewsReport.setStatisticsPlat(new StatisticsYiChunAccess());
        }
        if (sendDataPlatform.contains("TianMuYun")) {
            try {
                // The TianMuYun platform is added only when both the TRS key and id are non-empty.
                if (TextUtils.isEmpty(ThirdPlatVariable.TRS_APPKEY)
                        || TextUtils.isEmpty(ThirdPlatVariable.TRS_APPID)) {
                } else {
                    HGLNewsReport.setStatisticsPlat(
                            new StatisticsTRSAnalyAccess("https://ta.8531.cn/c",
                                    ThirdPlatVariable.TRS_APPKEY, ThirdPlatVariable.TRS_APPID));
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        // initStatistics runs after every setStatisticsPlat call above.
        HGLNewsReport.initStatistics(context);
    }

    private static void initVariableParams(Context c,SharedPreferenceService sp){
        // The no-WiFi-no-picture setting defaults to false when it has never been saved.
        Variable.NO_WIFI_NO_PIC = sp.get("No_Wifi_No_Pic", false);
    }

    /**
     * Builds the auth info from the consumer key, redirect URL and scope list through its
     * four-argument constructor, then passes it to the static install; both classes are loaded by
     * name, and errors are printed and logged.
     */
    private static void initSinaWeiBo(Context c){
        Class<?> clazz;
        try {
            Class<?> clazzAuthInfo = Class.forName("com.sina.weibo.sdk.auth.AuthInfo");
            Constructor<?> mConstructor = clazzAuthInfo.getConstructor(Context.class,String.class, String.class, String.class);
            Object mAuthInfo = mConstructor.newInstance(c, Variable.SINA_SUNSUMER_KEY, Variable.SINA_REDIRECT_URL, "get_user_info,"+
                            "get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,"+
                            "add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo");

            clazz = Class.forName("com.sina.weibo.sdk.WbSdk");
            Method method = clazz.getMethod("install",Context.class, clazzAuthInfo);
            method.invoke(null, c,mAuthInfo);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.toString());
        }
    }

    private static void initAdHub(Context c) {
        // The whole step is skipped when the feature flag is off.
        if (!Variable.IS_OPEN_ADHUB) {
            return;
        }
        Class<?> clazz;
        try {
            clazz = Class.forName("com.zenbefen.android.factory.AdHubUtils");
            Method method = clazz.getMethod("initAdHub", Context.class, String.class);
            method.invoke(null, c,Variable.ADHUB_APPID);
        } catch (InvocationTargetException e) {
            System.out.println("此处接收被调用方法内部未被捕获的异常");
            Throwable t = e.getTargetException();
            t.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void initIBGP2P(Context c) {
        // The P2P service is started only when a mobile number is set, and that number is logged.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_MOBILE)) {
            ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.SDKUtils", "startP2PService", new Class[]{Context.class, String.class}, new Object[]{c, Variable.SETTING_USER_MOBILE});
            LogUtil.d("IBG_USER_ID_FIRST_INIT_SERVICE --> " + Variable.SETTING_USER_MOBILE);
        }
    }
}
