/*
 * Builds the parameter maps that go with statistics events sent through HGLNewsReport, with one
 * builder per reporting channel. getYiChunNewsExtras and getTRSExtraParams first ask
 * HGLNewsReport.isPlatInit about their platform key and return an empty map when that platform is
 * not initialised, so callers can pass the result on without checking. The two user-info builders
 * are not gated and always fill every key, tagging the map with op_type and a paramsType constant
 * so the receiver can tell the payload layouts apart. Each call returns a new HashMap that the
 * caller may add to.
 */
package com.zenbefen.android.factory.util.statistics;

import android.text.TextUtils;

import com.zenbefen.android.factory.util.ContextUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;

import java.util.HashMap;

public class NewsReportExtraUtil {

    /**
     * paramsType tag for action events. Unlike the two constants below, no builder here writes it
     * itself, so it reaches a map only when a caller passes it to getYiChunNewsExtras.
     */
    public static final String TYPE_YICHUN_NEWS_ACTION="yichun_news_action";

    /**
     * Tags written by getYiChunUserInfoParams and getNewYiChunUserInfoParams respectively, marking
     * the older and newer user-info layouts.
     */
    public static final String TYPE_YICHUN_USER_INFO="yichun_user_info";
    public static final String TYPE_YICHUN_NEW_VERSION="yichun_new_version";

    /**
     * Combines the caller's four action fields with device and session data read from shared
     * state: a device token and screen info from the application context, and the current user id
     * and default WebView user agent from Variable. Values are stored as given, so null arguments
     * become null entries.
     */
    public static HashMap<String,Object> getYiChunNewsExtras(String orgnizationId,String paramsType, String userAction, String actionArgs){
        HashMap<String,Object> extras= new HashMap<>();
        // When the platform is not initialised nothing is put, and the caller gets an empty map.
        if (HGLNewsReport.isPlatInit("YiChun_statistics")) {
            extras.put("orgnizationId", orgnizationId);
            extras.put("paramsType", paramsType);
            extras.put("userAction", userAction);
            extras.put("actionArgs", actionArgs);
            extras.put("clientId", Util.getDeviceToken(ContextUtils.getApplicationContext()));
            extras.put("userId", Variable.SETTING_USER_ID);
            extras.put("clientType", "app");
            extras.put("userAgent", Variable.webviewDefaultAgent);
            extras.put("screen", Util.getScreenInfo(ContextUtils.getApplicationContext()));
        }
        return extras;
    }



    /**
     * Maps each argument to its report key, renaming two of them: phone is stored under mobile and
     * cityid under city. No argument is checked, so nulls are kept as null values, and op_type is
     * the click event type turned into a string.
     */
    public static HashMap<String,Object> getYiChunUserInfoParams(String orgId,String userId,String
            clientId,String gender,String birthday, String
            regip,String lastip,String phone,String systemId,String phoneType,String
            address,String lastDate,String cityid,String county){
        HashMap<String,Object> map = new HashMap<>(8);
        map.put("op_type", String.valueOf(StatsEventType.click));
        map.put("orgnizationId",orgId);
        map.put("userId",userId);
        map.put("clientId",clientId);
        map.put("gender",gender);
        map.put("birthday",birthday);
        map.put("regip",regip);
        map.put("lastip",lastip);
        map.put("mobile",phone);
        map.put("systemId",systemId);
        map.put("phoneType",phoneType);
        map.put("address",address);
        map.put("lastDate",lastDate);
        map.put("city",cityid);
        map.put("county",county);
        map.put("paramsType",TYPE_YICHUN_USER_INFO);
        return map;
    }

    /**
     * Newer user-info layout: besides the eleven caller fields it fixes system to "android",
     * op_type to the click type and paramsType to TYPE_YICHUN_NEW_VERSION.
     */
    public static HashMap<String,Object> getNewYiChunUserInfoParams(String action,String date,String userId,String deviceId,String appVersion,String
            pageAction,String path,String searchTerm,String type,String hit,String content){
        HashMap<String,Object> map = new HashMap<>(8);
        map.put("op_type", String.valueOf(StatsEventType.click));
        map.put("action",action);
        map.put("date",date);
        map.put("userId",userId);
        map.put("deviceId",deviceId);
        map.put("appVersion",appVersion);
        map.put("system","android");
        map.put("pageAction",pageAction);
        map.put("path",path);
        map.put("searchTerm",searchTerm);
        map.put("type",type);
        map.put("hit",hit);
        map.put("content",content);
        map.put("paramsType",TYPE_YICHUN_NEW_VERSION);
        return map;
    }



    /**
     * Builds extras with se_-prefixed keys. pageType is optional: a null or empty value leaves
     * se_pageType out, while name, action and objectType are always put once the platform is
     * initialised, even when null.
     */
    public static HashMap<String, Object> getTRSExtraParams(String pageType, String name, String action, String objectType) {
        HashMap<String, Object> map = new HashMap<>();
        // Same gating as getYiChunNewsExtras: a platform that is not initialised yields an empty
        // map.
        if (HGLNewsReport.isPlatInit("TRS_statistics")) {
            if (!TextUtils.isEmpty(pageType))
                map.put("se_pageType", pageType);//List,Detail
            map.put("se_name", name);//参考值：列表点击,详情收藏，详情分享
            map.put("se_action", action);//点击,收藏，分享
            map.put("se_objectType", objectType);//news,URL,column
        }
        return map;
    }

}
