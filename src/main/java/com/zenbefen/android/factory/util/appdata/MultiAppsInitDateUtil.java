/*
 * Finishes a configuration switch. ConfigureUtils.init loads the config; with app_switch_style
 * "1", selected api, thirdparty and attrs entries from the original config are overlaid. App data
 * is then fetched from app_api, the main activity starts, and the multi-tab activity is closed.
 * resetAppConfig follows the same init and app-data steps after clearing the sub-app id, but only
 * closes the multi activity. It shares app_switch_style, IS_MAIN_MODULE and origin_config_map with
 * MultiAppsConfigureUtil and replaces ConfigureUtils.config_map and api_map.
 */
package com.zenbefen.android.factory.util.appdata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiAppsInitDateUtil {
    /**
     * An empty message from ConfigureUtils.init means it loaded normally; any other message ends
     * in showFilure. The overlay runs before initVariable so Variable is derived from the merged
     * map.
     */
    public static void init(final Context mContext) {
        ConfigureUtils.init(mContext, new ConfigureUtils.InItCallBack() {
            @Override
            public void onFinish(String message) {
                if (TextUtils.isEmpty(message)) {//正常加载
                    if (TextUtils.equals("1", MultiAppsConfigureUtil.app_switch_style)) {
                        replacrConfig();
                        ConfigureUtils.initVariable();//初始化Variable
                    }
                    getAppData(mContext, new DoNextListener() {

                        @Override
                        public void doNext() {
                            // When the top activity is MultiTabActivity, the tracked multi
                            // activity is finished before the main activity starts.
                            if (TextUtils.equals(BaseApplication.getInstance().getActivity().getComponentName()
                                            .getClassName(),
                                    "com.zenbefen.android.factory.main.MultiTabActivity")) {
                                finishMultiActivity();
                            }
                            // mContext is cast to Activity for the transition, so this path needs
                            // an Activity context.
                            Intent intent = new Intent(mContext, ConfigureUtils.getMainActivity());
                            mContext.startActivity(intent);
                            // A main-module switch starts with no animation; any other switch
                            // slides in from the right while fading out.
                            if (MultiAppsConfigureUtil.IS_MAIN_MODULE) {
                                ((Activity) mContext).overridePendingTransition(0, 0);
                            } else {
                                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right,
                                        R.anim.anim_fade_out);
                            }
                            // The dialog from MultiAppsConfigureUtil stays open until the new
                            // activity has been started.
                            DialogUtil.dismissProgress();
                        }
                    });
                } else {
                    MultiAppsConfigureUtil.showFilure(mContext);
                }
            }
        });
    }

    /**
     * Copies named entries from origin_config_map into the freshly loaded config_map, one section
     * at a time. Each section has its own try, so a failed parse skips only that section. For
     * example, a missing "api/userInfo" yields "", new JSONObject("") throws JSONException, and
     * the whole api overlay is dropped while thirdparty and attrs still apply.
     */
    private static void replacrConfig() {
        //api
        String userInfo = ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map,
                "api/userInfo", "");
        String cloudHistory_u = ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map,
                "api/cloudHistory", "");
        String cloudCollection_u = ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map,
                "api/cloudCollection", "");


        try {
            JSONObject api = new JSONObject(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api",
                    ""));
            api.put("userInfo", new JSONObject(userInfo));
            api.put("cloudHistory", new JSONObject(cloudHistory_u));
            api.put("cloudCollection", new JSONObject(cloudCollection_u));
            // api_map is rebuilt from the merged JSON so lookups through it see the overlaid api
            // entries, not only lookups through config_map.
            ConfigureUtils.api_map = ConfigureUtils.toMap(api.toString());
            ConfigureUtils.config_map = ConfigureUtils.replaceMap(ConfigureUtils.config_map, "api", api.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        //thirdparty
        String CompShare = ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map,
                "thirdparty/CompShare", "");
        String CompBaiduMap = ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map,
                "thirdparty/CompBaiduMap", "");
        String CompBaiduNaviMap = ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map,
                "thirdparty/CompBaiduNaviMap", "");
        try {
            JSONObject thirdparty = new JSONObject(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                    "thirdparty", ""));
            thirdparty.put("CompShare", new JSONObject(CompShare));
            thirdparty.put("CompBaiduMap", new JSONObject(CompBaiduMap));
            thirdparty.put("CompBaiduNaviMap", new JSONObject(CompBaiduNaviMap));
            ConfigureUtils.config_map = ConfigureUtils.replaceMap(ConfigureUtils.config_map, "thirdparty",
                    thirdparty.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        //attrs
        String shareStyle = ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map,
                "attrs/shareStyle", "");
        String share_plant = ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map,
                "attrs/share_plant", "");
        String webViewStyle = ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map,
                "attrs/webViewStyle", "");
        String webviewDownRefresh = ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map,
                "attrs/webviewDownRefresh", "");
        String webNavTextcolor = ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map,
                "attrs/webNavTextcolor", "");
        String userLoginType = ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map,
                "attrs/userLoginType", "");
        String hasInvitationCode = ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map,
                "attrs/hasInvitationCode", "");
        String startAppLoginFirst = ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map,
                "attrs/startAppLoginFirst", "");
        String zanNeedLogin = ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map,
                "attrs/zanNeedLogin", "");
        String showLoginRules = ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map,
                "attrs/showLoginRules", "");
        String hideLoginNovel = ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map,
                "attrs/hideLoginNovel", "");
        String jifenCenterTopStyle = ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map,
                "attrs/jifenCenterTopStyle", "");

        String cloudCollection = ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map,
                "attrs/cloudCollection", "");
        String cloudHistory = ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map,
                "attrs/cloudHistory", "");

        try {
            JSONObject attrs = new JSONObject(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                    "attrs", ""));
            // CompShare is placed in attrs as an object as well as under thirdparty; the other
            // attrs values are copied as plain strings.
            attrs.put("CompShare", new JSONObject(CompShare));
            attrs.put("shareStyle", shareStyle);
            attrs.put("share_plant", share_plant);
            attrs.put("webViewStyle", webViewStyle);
            attrs.put("webviewDownRefresh", webviewDownRefresh);
            attrs.put("webNavTextcolor", webNavTextcolor);
            attrs.put("userLoginType", userLoginType);
            attrs.put("hasInvitationCode", hasInvitationCode);
            attrs.put("startAppLoginFirst", startAppLoginFirst);
            attrs.put("zanNeedLogin", zanNeedLogin);
            attrs.put("showLoginRules", showLoginRules);
            attrs.put("hideLoginNovel", hideLoginNovel);
            attrs.put("jifenCenterTopStyle", jifenCenterTopStyle);
            attrs.put("cloudCollection", cloudCollection);
            attrs.put("cloudHistory", cloudHistory);
            ConfigureUtils.config_map = ConfigureUtils.replaceMap(ConfigureUtils.config_map, "attrs", attrs.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds the app_api URL with the uuid from the current config_map and passes the raw response
     * to initAppData without checking it here. The listener may be null, and a request error ends
     * in showFilure.
     */
    public static void getAppData(final Context mContext, final DoNextListener mDoNextListener) {
        final String uuid = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "uuid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        String app_api = ConfigureUtils.getUrl(ConfigureUtils.config_map, "app_api",
                params);
        LogUtil.d(app_api);
        DataRequestUtil.getInstance(mContext).request(app_api, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ConfigureUtils.initAppData(response);
                if (mDoNextListener != null) {
                    mDoNextListener.doNext();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                MultiAppsConfigureUtil.showFilure(mContext);
            }
        });
    }

    /**
     * Clears the sub-app id and restores IS_MAIN_MODULE before reloading, so ConfigureUtils.init
     * runs without a MULTI_APP_ID. The onFinish message is not checked, and the chain ends by
     * closing the multi activity without starting a new one.
     */
    public static void resetAppConfig(final Context mContext) {
        Variable.MULTI_APP_ID = null;
        MultiAppsConfigureUtil.IS_MAIN_MODULE = true;
        AppLanguageUtils.attachBaseContext(mContext);
        ConfigureUtils.init(mContext, new ConfigureUtils.InItCallBack() {
            @Override
            public void onFinish(String message) {
                getAppData(mContext, new DoNextListener() {
                    @Override
                    public void doNext() {
                        finishMultiActivity();
                    }
                });
            }
        });
    }

    /**
     * Finishes the stored multi activity if one exists. The zero-duration transition is applied to
     * the current activity only for main-module switches.
     */
    private static void finishMultiActivity() {
        if (BaseApplication.getInstance().getMultiActivity() != null) {
            BaseApplication.getInstance().getMultiActivity().finish();
        }
        if (MultiAppsConfigureUtil.IS_MAIN_MODULE) {
            BaseApplication.getInstance().getActivity().overridePendingTransition(0, 0);
        }
    }
}
