/*
 * Builds the key/value maps that the statistics layer uploads for user actions such as content
 * clicks, shares, comments, durations, tab and menu taps, searches, pushes, web pages, ads,
 * modules and logins. Many builders start from getAppInfos, which supplies device, app, location
 * and user fields, then add event fields and the current tab name from getCurrentTabName, then
 * copy fields from the passed bean. All of these read shared static state in Variable,
 * ConfigureUtils and SharedPreferenceService at call time, so each map reflects the login, tab and
 * network state at that moment. The builders return their maps to the caller for sending; only
 * onTabClick hands its map to HGLNewsReport itself.
 */
package com.zenbefen.android.factory.util.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsActionType;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.DeviceUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static builders; every call creates a new HashMap, so callers may add or
 * change keys without affecting other events.
 */
public class NewsReportDataUtil {

    /**
     * Returns null for a null bean so callers can skip reporting; otherwise app info plus slider
     * content fields, recorded as a content click on a page.
     */
    public static HashMap<String, Object> getSliderDataParams(Context context, SliderDataBean sliderBean) {
        if (sliderBean == null) {
            return null;
        }
        HashMap<String, Object> params = getAppInfos(context);
        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.content));
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("data_tab_name", getCurrentTabName());
        params.put("site_id", sliderBean.getSite_id());
        params.put("data_content_id", sliderBean.getId());
        params.put("data_content_fromid", sliderBean.getContent_fromid());
        params.put("data_title", sliderBean.getTitle());
        params.put("data_publish_time", sliderBean.getPublish_time());
        params.put("data_column_id", sliderBean.getColumn_id());
        params.put("data_column_name", sliderBean.getColumn_name());
        params.put("data_bundle_id", sliderBean.getBundle_id());
        params.put("module_id", sliderBean.getModule_id());
        // Creation time in whole seconds, as a string: a clock reading of 1234567 ms becomes
        // "1234".
        params.put("create_time", System.currentTimeMillis() / 1000 + "");
        return params;
    }

    /**
     * Same payload as the SliderDataBean overload, plus share_url taken from the item's content
     * URL.
     */
    public static HashMap<String, Object> getSliderDataParams(Context context, ItemBaseBean itemBean) {
        if (itemBean == null) {
            return null;
        }
        HashMap<String, Object> params = getAppInfos(context);
        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.content));
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("data_tab_name", getCurrentTabName());
        params.put("site_id", itemBean.getSite_id());
        params.put("data_content_id", itemBean.getId());
        params.put("data_content_fromid", itemBean.getContent_fromid());
        params.put("data_title", itemBean.getTitle());
        params.put("data_publish_time", itemBean.getPublish_time());
        params.put("data_column_id", itemBean.getColumn_id());
        params.put("data_column_name", itemBean.getColumn_name());
        params.put("data_bundle_id", itemBean.getBundle_id());
        params.put("module_id", itemBean.getModule_id());
        params.put("create_time", System.currentTimeMillis() / 1000 + "");
        params.put("share_url", itemBean.getContent_url());
        return params;
    }

    /**
     * The returned map holds no top-level app info; device and app fields travel inside
     * data_content instead, under systemInfo.
     */
    public static HashMap<String, Object> getModuleParams(Context context, String moduleCode, String moduleData, String module, String id, String site_id) {
        // Inner payload: module is always present, even when null, while id and site_id are added
        // only when non-empty, e.g. id "" and site_id "7" yields keys module and site_id only.
        HashMap<String, String> data = new HashMap<>();
        data.put("module", module);
        if (!TextUtils.isEmpty(id)) {
            data.put("id", id);
        }
        if (!TextUtils.isEmpty(site_id)) {
            data.put("site_id", site_id);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("op_type", "action_module_show");
        params.put("data_module_path", moduleCode);
        params.put("data_column_name", moduleData);
        // The inner map becomes JSON text and is wrapped by getModuleDataJson into an envelope
        // carrying customer, app and system info.
        params.put("data_content", getModuleDataJson(context, JsonUtil.map2json(data)));
        return params;
    }

    /**
     * Column tap: bundle id is the fixed value "regColumn", and no null checks are needed because
     * all inputs are plain strings written as given.
     */
    public static HashMap<String, Object> getColumnParams(Context mContext, String column_id, String column_name, String title) {
        HashMap<String, Object> params = getAppInfos(mContext);
        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.column));
        params.put("event_type", String.valueOf(StatsActionType.menu_click));
        params.put("data_tab_name", getCurrentTabName());
        params.put("data_column_id", column_id);
        params.put("data_column_name", column_name);
        params.put("data_bundle_id", "regColumn");
        params.put("data_title", title);
        return params;
    }

    /**
     * Search event: the query text is stored as data_title; no tab name or content ids are
     * attached.
     */
    public static HashMap<String, Object> getSearchParams(Context context, String key) {
        HashMap<String, Object> params = getAppInfos(context);
        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.search));
        params.put("event_type", String.valueOf(StatsActionType.menu_click));
        params.put("data_title", key);
        return params;
    }

    /**
     * Generic content event whose op_type comes from the caller, so one builder covers click,
     * comment and other actions; returns null for a null item.
     */
    public static HashMap<String, Object> getContentDataParams(Context context, ItemBaseBean itemBean, String op_type) {
        if (itemBean == null) {
            return null;
        }
        HashMap<String, Object> params = getAppInfos(context);
        params.put("op_type", op_type);
        params.put("content_type", String.valueOf(StatsContentType.content));
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("data_tab_name", getCurrentTabName());
        params.put("site_id", itemBean.getSite_id());
        params.put("data_content_id", itemBean.getId());
        params.put("data_content_fromid", itemBean.getContent_fromid());
        params.put("data_title", itemBean.getTitle());
        params.put("data_publish_time", itemBean.getPublish_time());
        params.put("data_column_id", itemBean.getColumn_id());
        params.put("data_column_name", itemBean.getColumn_name());
        params.put("data_bundle_id", itemBean.getBundle_id());
        params.put("module_id", itemBean.getModule_id());
        params.put("create_time", System.currentTimeMillis() / 1000 + "");
        params.put("share_url", itemBean.getContent_url());
        // Extra third-party identifier that the slider builders do not send.
        params.put("trs_third_id", itemBean.getTrsThirdId());
        return params;
    }


    /**
     * Like the ItemBaseBean overload, but the content id comes from getContent_id and the push id
     * from getRid.
     */
    public static HashMap<String, Object> getContentDataParams(Context context, CloudStatisticsShareBean bean, String op_type) {
        if (bean == null) {
            return null;
        }
        HashMap<String, Object> params = getAppInfos(context);
        params.put("op_type", op_type);
        params.put("content_type", String.valueOf(StatsContentType.content));
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("data_tab_name", getCurrentTabName());
        // Comment text is attached only when op_type equals the string form of the comment event;
        // for any other op_type the key is absent.
        if(TextUtils.equals(op_type,String.valueOf(StatsEventType.comment))){
            params.put("data_comment_content", bean.getCommentContent());
        }
        params.put("site_id", bean.getSite_id());
        params.put("data_content_id", bean.getContent_id());
        params.put("data_content_push_id", bean.getRid());
        params.put("data_content_fromid", bean.getContent_fromid());
        params.put("data_title", bean.getTitle());
        params.put("data_publish_time", bean.getPublish_time());
        params.put("data_column_id", bean.getColumn_id());
        params.put("data_column_name", bean.getColumn_name());
        params.put("data_bundle_id", bean.getBundle_id());
        params.put("module_id", bean.getModule_id());
        params.put("create_time", System.currentTimeMillis() / 1000 + "");
        params.put("share_url", bean.getShareUrl());
        params.put("trs_third_id", bean.getTrsThirdId());
        return params;
    }

    /**
     * Share event: op_type is always share, and the platform name is normalized before being
     * stored as share_type.
     */
    public static HashMap<String, Object> getContentShareParams(Context context, CloudStatisticsShareBean bean, String sharePlatName) {
        if (bean == null) {
            return null;
        }
        HashMap<String, Object> params = getAppInfos(context);
        params.put("op_type", String.valueOf(StatsEventType.share));
        params.put("content_type", String.valueOf(StatsContentType.content));
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("data_tab_name", getCurrentTabName());
        // "FaceBook" becomes "facebook" and "LINE" becomes "line"; any other name, including null,
        // is passed through unchanged, so the match is case-sensitive.
        if (TextUtils.equals("FaceBook",sharePlatName)) {
            params.put("share_type", "facebook");
        }else if(TextUtils.equals("LINE",sharePlatName)){
            params.put("share_type", "line");
        }else{
            params.put("share_type", sharePlatName);
        }
        params.put("share_url", bean.getShareUrl());
        params.put("site_id", bean.getSite_id());
        params.put("data_content_id", bean.getContent_id());
        params.put("data_content_push_id", bean.getRid());
        params.put("data_content_fromid", bean.getContent_fromid());
        params.put("data_title", bean.getTitle());
        params.put("data_publish_time", bean.getPublish_time());
        params.put("data_column_id", bean.getColumn_id());
        params.put("data_column_name", bean.getColumn_name());
        params.put("data_bundle_id", bean.getBundle_id());
        params.put("module_id", bean.getModule_id());
        params.put("create_time", System.currentTimeMillis() / 1000 + "");
        return params;
    }

    /**
     * The bean must be non-null: unlike the sibling builders this one has no null guard and calls
     * the bean's getters right away; content_type is the literal "default".
     */
    public static HashMap<String, Object> getDefaultContentParams(Context mContext, CloudStatisticsShareBean bean, String op_type) {
        HashMap<String, Object> params = getAppInfos(mContext);
        params.put("op_type", op_type);
        params.put("content_type", "default");
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("data_tab_name", getCurrentTabName());
        params.put("data_content_id", bean.getId());
        params.put("data_publish_time", bean.getPublish_time());
        String column_id = bean.getColumn_id();
        if (!TextUtils.isEmpty(column_id)) {
            params.put("data_column_id", column_id);
        }
        // The column name is gated on the column id, not on the name: column_id "" with name
        // "News" yields neither key, while column_id "5" with an empty name still adds
        // data_column_name.
        if (!TextUtils.isEmpty(column_id)) {
            params.put("data_column_name", bean.getColumn_name());
        }
        params.put("data_title", bean.getTitle());
        params.put("data_bundle_id", bean.getBundle_id());
        params.put("create_time", System.currentTimeMillis() / 1000 + "");
        params.put("share_url", bean.getShareUrl());
        return params;
    }

    /**
     * Returns null for a null bean, otherwise forwards its fields to the share-URL overload of
     * getDuraContentParams, using the bean's own content_type instead of a fixed one.
     */
    public static HashMap<String, Object> getLiveContentParams(Context mContext, CloudStatisticsShareBean bean, String op_type) {

        if (bean == null) {
            return null;
        }

        return getDuraContentParams(mContext, bean.getSite_id(), bean.getId(), bean.getContent_fromid(), bean.getTitle(), bean.getColumn_id(), bean.getColumn_name(),
                bean.getBundle_id(), op_type, bean.getData_num(), bean.getContent_type(),bean.getShareUrl());
    }

    /**
     * Variant without share_url; apart from that key it builds the same map as the overload below.
     */
    private static HashMap<String, Object> getDuraContentParams(Context mContext, String site_id, String live_id, String content_fromid, String title, String column_id
            , String column_name, String bundle_id, String op_type,String data_num,String content_type) {
        HashMap<String, Object> params = getAppInfos(mContext);
        params.put("op_type", op_type);
        params.put("content_type", content_type);
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("data_tab_name", getCurrentTabName());
        params.put("site_id", site_id);
        params.put("data_content_id", live_id);
        params.put("data_content_fromid", content_fromid);
        params.put("data_title", title);
        params.put("data_column_id", column_id);
        params.put("data_column_name", column_name);
        params.put("data_bundle_id", bundle_id);
        // data_num is sent only for duration events that carry a value: op_type "duration" with
        // data_num "30" adds it, while op_type "click" or an empty data_num leaves it out.
        if(!TextUtils.isEmpty(data_num) && TextUtils.equals("duration",op_type)){
            params.put("data_num", data_num);
        }
        params.put("create_time", System.currentTimeMillis() / 1000 + "");
        return params;
    }

    /**
     * Overload used by getLiveContentParams; same fields as above plus share_url.
     */
    private static HashMap<String, Object> getDuraContentParams(Context mContext, String site_id, String live_id, String content_fromid, String title, String column_id
            , String column_name, String bundle_id, String op_type,String data_num,String content_type,String shareUrl) {
        HashMap<String, Object> params = getAppInfos(mContext);
        params.put("op_type", op_type);
        params.put("content_type", content_type);
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("data_tab_name", getCurrentTabName());
        params.put("site_id", site_id);
        params.put("data_content_id", live_id);
        params.put("data_content_fromid", content_fromid);
        params.put("data_title", title);
        params.put("data_column_id", column_id);
        params.put("data_column_name", column_name);
        params.put("data_bundle_id", bundle_id);
        if(!TextUtils.isEmpty(data_num) && TextUtils.equals("duration",op_type)){
            params.put("data_num", data_num);
        }
        params.put("create_time", System.currentTimeMillis() / 1000 + "");
        params.put("share_url",shareUrl);
        return params;
    }

    /**
     * Push tap: the same contentId fills both data_content_id and data_content_push_id; no
     * event_type or tab name is set.
     */
    public static HashMap<String, Object> getPushNoticeParams(Context context, String contentId, String title, String content, String outlink) {
        HashMap<String, Object> params = getAppInfos(context);
        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.push));
        params.put("data_content_id", contentId);
        params.put("data_title", title);
        params.put("data_content", content);
        params.put("web_url", outlink);
        params.put("data_content_push_id", contentId);
        return params;
    }

    /**
     * Web link from a menu; identical to getWebParamsForH5 apart from content_type being menu
     * instead of webpage.
     */
    public static HashMap<String, Object> getWebParams(Context context, String title, String webUrl) {
        HashMap<String, Object> params = getAppInfos(context);
        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.menu));
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("data_tab_name", getCurrentTabName());
        params.put("data_title", title);
        params.put("web_url", webUrl);
        return params;
    }

    public static HashMap<String, Object> getWebParamsForH5(Context context, String title, String webUrl) {
        HashMap<String, Object> params = getAppInfos(context);
        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.webpage));
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("data_tab_name", getCurrentTabName());
        params.put("data_title", title);
        params.put("web_url", webUrl);
        return params;
    }

    /**
     * Starts from an empty map rather than getAppInfos, so no device or user fields are included;
     * bundle id is the fixed value "adv".
     */
    public static HashMap<String, Object> getAdContentParams(Context mContext, String content_id, String content_fromid, String column_id, String column_name, String publish_time, String title) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.content));
        params.put("event_type", String.valueOf(StatsActionType.menu_click));
        params.put("data_tab_name", getCurrentTabName());
        params.put("data_content_id", content_id);
        params.put("data_content_fromid", content_fromid);
        params.put("data_column_id", column_id);
        params.put("data_column_name", column_name);
        params.put("data_publish_time", publish_time);
        params.put("data_bundle_id", "adv");
        params.put("data_title", title);
        // Logs the finished map as JSON under the "report" tag before returning it.
        LogUtil.i("report", "埋点数据=" + JsonUtil.map2json(params));
        return params;
    }

    //------------得到最终上传参数

    private static String getModuleDataJson(Context context, String message) {
        // System info is built here so that it can be embedded as a nested JSON object rather than
        // merged into the outer map.
        HashMap<String, Object> params = getAppInfos(context);

        StringBuilder builder = new StringBuilder();
        // Assembled by hand: the fixed keys go through JsonUtil, and message is appended verbatim
        // as the value of data, so it must already be valid JSON text or the envelope will not
        // parse.
        builder.append("{").append(JsonUtil.object2json("customer_id")).append(":").append(JsonUtil.object2json(Variable.CUSTOMER_ID)).append(",")
                .append(JsonUtil.object2json("appid")).append(":").append(JsonUtil.object2json(Variable.ANDROID_ID)).append(",")
                .append(JsonUtil.object2json("client")).append(":").append(JsonUtil.object2json("Android")).append(",")
                .append("\"systemInfo\"").append(":").append(JsonUtil.map2json(params)).append(",")

                .append("\"data\"").append(":").append(message)
                .append("}");
        LogUtil.i("统计上传的参数:" + builder.toString());
        return builder.toString();
    }

    /**
     * Common base map for most events: identity from static Variable fields, device token, version
     * and program name from Util, and network type and addresses from the Context.
     */
    private static HashMap<String, Object> getAppInfos(Context mContext) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("ip", Variable.NET_IP);
        params.put("device_token", Util.getDeviceToken(mContext));
        params.put("customer_id", Variable.CUSTOMER_ID);
        params.put("customer_id_2", Variable.CHILD_CUSTOMER_ID);
        params.put("appid", Variable.ANDROID_ID);
        params.put("system", Util.getSystem());
        params.put("types", Util.getTypes());
        params.put("debug", Util.getDebug());
        params.put("program_type", "Android");
        params.put("program_version", Util.getVersionName(mContext));
        params.put("program_name", Util.getProgramName(mContext));
        params.put("ugps_type", "1");
        // Coordinates are read from stored preferences and fall back to "" when no location has
        // been saved.
        params.put("long", SharedPreferenceService.getInstance(mContext).get("longitude", ""));
        params.put("lati", SharedPreferenceService.getInstance(mContext).get("latitude", ""));
        params.put("phone_num", Variable.SETTING_USER_MOBILE);
        // Install flag: the String "1" on first install, otherwise the Integer 2 on first open, or
        // 0; the value type therefore differs by case.
        params.put("insta", Variable.IS_FIRST_INSTAL ? "1" : Variable.IS_FIRST_OPEN ? 2 : 0);
        // Reports "WiFi" only when Wi-Fi is active; every other connection state, including none,
        // is reported as "CellNetwork".
        params.put("network", Util.isWifiActive(mContext) ? "WiFi" : "CellNetwork");
        // member_id and user_id both carry the same stored user id.
        params.put("member_id", Variable.SETTING_USER_ID);
        params.put("client_type", "android");
        params.put("user_id", Variable.SETTING_USER_ID);
        params.put("user_name", Variable.SETTING_USER_NAME);
        params.put("mac", DeviceUtils.getMacAddress());
        params.put("in_ip", DeviceUtils.getPhoneIP(mContext));
        return params;
    }

    /**
     * Resolves the selected main tab index against the configured module list to get a display
     * name used as data_tab_name.
     */
    public static String getCurrentTabName() {
        int currentIndex = Variable.CURRENT_MAIN_TAB_INDEX;
        String tabName = "";
        // Falls back to "" when the list is missing or the index is past the end, e.g. index 3
        // with a 3-entry list; a null entry also yields "".
        if (ConfigureUtils.mAppList != null && currentIndex < ConfigureUtils.mAppList.size()) {
            ModuleBean bean = ConfigureUtils.mAppList.get(currentIndex);
            if (bean != null) {
                tabName = bean.getName();
            }
        }
        return tabName;
    }

    /**
     * Returns "" when no module matches the sign, so callers always get a non-null name.
     */
    public static String getColumnNameBySign(String sign) {
        ModuleBean bean = ConfigureUtils.getModuleBeanBySign(sign);
        return bean == null ? "" : bean.getName();
    }

    public static final String MODULESIGN_SPOT = "spot";
    public static final String MODULESIGN_LIVE = "live";

    /**
     * 获取ip
     */
    private static String GetNetIp() {
        URL infoUrl = null;
        InputStream inStream = null;
        String line = "";
        try {
            infoUrl = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
            URLConnection connection = infoUrl.openConnection();
            HttpURLConnection httpConnection = (HttpURLConnection) connection;
            // Only an HTTP 200 reply is read; any other code skips to the final return with line
            // still "".
            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inStream = httpConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
                StringBuilder strber = new StringBuilder();
                // The loop ends with line set to null, so if extraction below fails the method
                // returns null rather than "".
                while ((line = reader.readLine()) != null)
                    strber.append(line + "\n");
                inStream.close();
                // 从反馈的结果中提取出IP地址
                int start = strber.indexOf("{");
                int end = strber.indexOf("}");
                // With no "{" the start index is -1 and substring throws; the outer catch then
                // handles it and the method returns null.
                String json = strber.substring(start, end + 1);
                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // optString yields "" when the key is missing, so a reply without cip
                        // returns an empty string.
                        line = jsonObject.optString("cip");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return line;
    }

    /**
     * The only method here that sends its own event: it reports a tab tap carrying just the event
     * type and tab name.
     */
    public static void onTabClick(String tabName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_type", String.valueOf(StatsActionType.menu_click));
        params.put("data_tab_name", tabName);
        HGLNewsReport.sendNewsReportWithDict(params);
    }

    /**
     * 菜单点击事件
     */
    public static HashMap<String, Object> getMenuActionParams(Context context, String module, String menuTitle) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.menu));
        params.put("event_type", String.valueOf(StatsActionType.menu_click));
        params.put("data_tab_name", getCurrentTabName());
        if (!TextUtils.isEmpty(module)) {
            params.put("data_column_name", module);
        }
        params.put("data_title", menuTitle);
        return params;
    }

    /**
     * 页面点击事件
     */
    public static HashMap<String, Object> getPageActionParams(Context context, String module, String menuTitle, String outlink) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.content));
        params.put("event_type", String.valueOf(StatsActionType.page));
        params.put("data_tab_name", getCurrentTabName());
        if (!TextUtils.isEmpty(module)) {
            params.put("data_column_name", module);
        }
        params.put("data_title", menuTitle);
        if (!TextUtils.isEmpty(outlink)) {
            params.put("share_url", outlink);
        }
        return params;
    }

    /**
     * 广告点击事件
     */
    public static HashMap<String, Object> getAdActionParams(Context context, String tagName, String title, String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.content));
        params.put("event_type", String.valueOf(StatsActionType.menu_click));
        params.put("data_tab_name", tagName);
        params.put("data_title", title);
        params.put("share_url", url);
        return params;
    }

    /*
     *
     * 新闻点击事件
     */
    public static HashMap<String, Object> getNewsActionParams(String siteId, String newsId, String newsTitle, String newsUrl) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.column));
        params.put("event_type", String.valueOf(StatsActionType.menu_click));
        params.put("data_tab_name", getCurrentTabName());
        params.put("site_id", siteId);
        params.put("data_content_id", newsId);
        params.put("data_title", newsTitle);
        params.put("share_url", newsUrl);
        return params;
    }

    /*
     *
     * 按照导航统计的code，重新处理新闻列表统计的数据
     */
    public static HashMap<String, Object> getContentDataByCode(Context context, String actionCode, CloudStatisticsShareBean bean, String op_type) {
        if (bean == null) {
            return null;
        }
        HashMap<String, Object> oriParams = getContentDataParams(context,bean,op_type);
        if(oriParams!=null){
            oriParams.put("event_code",actionCode);
        }
        return oriParams;
    }

    /*
     *
     * 按照导航统计的code，重新处理新闻列表统计的数据
     */
    public static HashMap<String, Object> getContentDataByCode(Context context, String actionCode, ItemBaseBean bean, String op_type) {
        if (bean == null) {
            return null;
        }
        HashMap<String, Object> oriParams = getContentDataParams(context,bean,op_type);
        if(oriParams!=null){
            oriParams.put("event_code",actionCode);
        }
        return oriParams;
    }

    /**
     * Login event: user_id is added only while a member is logged in, so a logged-out call sends
     * just the event type.
     */
    public static HashMap<String,Object> getLoginParams(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("event_type",String.valueOf(StatsActionType.login));
        if(MemberManager.isUserLogin()){
            params.put("user_id",Variable.SETTING_USER_ID);
        }
        return params;
    }

    /**
     * Launch event: uses the same login event type and user rule as getLoginParams, and adds the
     * stored app version name.
     */
    public static HashMap<String,Object> getLauncherParams(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("event_type",String.valueOf(StatsActionType.login));
        if(MemberManager.isUserLogin()){
            params.put("user_id",Variable.SETTING_USER_ID);
        }
        params.put("version_name",Variable.APP_VERSION_NAME);
        return params;
    }
}
