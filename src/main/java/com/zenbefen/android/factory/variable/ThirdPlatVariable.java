/*
 * Parses a JSON string taken from a config map into static credential fields for two third-party
 * services. initVariable fetches the map entry and reads two nested sections from it through
 * getObjByKey. It hands each section to its own init method, which copies named keys into the
 * static fields. A section that comes back null leaves its fields with whatever values they held
 * before.
 */
package com.zenbefen.android.factory.variable;

import android.text.TextUtils;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPlatVariable {

    public static String GEYAN_APPID;

    public static String GEYAN_APPKEY;

    public static String GEYAN_MASTER_SECRET;

    public static String GEYAN_GYUID;

    public static String TRS_APPKEY;

    public static String TRS_APPID;

    /**
     * 服务端获取json变量
     *
     * @param config_map
     */
    public static void initVariable(Map<String, String> config_map) {
        if (config_map == null || TextUtils.isEmpty("thirdparty/")) {
            return;
        }
        // The key is "thirdparty/" with its trailing slash cut off, so the map is looked up under
        // "thirdparty".
        String thirdStr = config_map.get("thirdparty/".endsWith("/") ? "thirdparty/".substring(0, "thirdparty/".length() - 1) : "thirdparty/");
        if (!TextUtils.isEmpty(thirdStr)) {
            try {
                JSONObject thirdDataObj = new JSONObject(thirdStr);
                // The GeYan section is parsed first; if its text is not valid JSON, the exception
                // jumps to the catch below and the TRS section is never read.
                initGeYanVariable(getObjByKey(thirdDataObj,"CompGeYan"));
                initTRSVariable(getObjByKey(thirdDataObj,"CompTRSAnalytics"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private static JSONObject getObjByKey(JSONObject dataObj,String key)throws JSONException{
        JSONObject obj = null;
        // optString yields an empty string rather than null for a missing key, so trim never meets
        // null here.
        String dataStr = dataObj.optString(key).trim();
        if (!Util.isEmpty(dataStr)) {
            obj = new JSONObject(dataStr);
        }
        return obj;
    }

    /**
     * 初始化个验变量
     * @param dataObj
     */
    private static void initGeYanVariable(JSONObject dataObj){
        if(dataObj != null){
            GEYAN_APPID = JsonUtil.parseJsonBykey(dataObj,"geYan_appId");
            GEYAN_APPKEY = JsonUtil.parseJsonBykey(dataObj,"geYan_appKey");
            GEYAN_MASTER_SECRET = JsonUtil.parseJsonBykey(dataObj,"geYan_masterSecret");
        }
        return;
    }

    private static void initTRSVariable(JSONObject dataObj){
        if(dataObj != null){
            TRS_APPKEY = JsonUtil.parseJsonBykey(dataObj,"android_appkey");
            TRS_APPID = JsonUtil.parseJsonBykey(dataObj,"android_MPID");
        }
        return;
    }

}
