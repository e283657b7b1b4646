/*
 * Turns ad configuration JSON into an AdBaseBean. parseAdData takes either an array, using its
 * first object, or a single object, and passes the "ad" object to getAdBean. getAdBean checks each
 * live and on-demand slot key and fills the matching slot with the AdBean list built by getBean.
 * JSON failures are logged or swallowed, so callers get null rather than an exception.
 */
package com.zenbefen.android.factory.player.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.AdBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.appdata.AppJsonUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADJsonUtil {
    private static final String TAG = "ADJsonUtil";

    public static AdBaseBean parseAdData(String jsonStr){
        AdBaseBean adbasebean = null;
        try {
            JSONObject obj = null;
            // Only the exact prefix "[{" selects array parsing. Text such as "[ {" goes to the
            // object branch, fails there, and ends with a logged error and a null result.
            if(jsonStr.startsWith("[{")){
                JSONArray ar = new JSONArray(jsonStr);
                // Only the first element of an array is used; any later ones are ignored.
                obj = ar.getJSONObject(0);
            }else{
                obj = new JSONObject(jsonStr);
            }
            if(obj != null){
                // getJSONObject throws when "ad" is missing or not an object. The catch below then
                // logs the error and the method returns null.
                JSONObject ad = obj.getJSONObject("ad");
                if(ad != null){
                    adbasebean = getAdBean(ad);
                }
            }
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return adbasebean;
    }
    /**
     * The bean is created lazily on the first slot key that has a value. An "ad" object without
     * any of these keys therefore returns null rather than an empty bean.
     */
    public static AdBaseBean getAdBean(JSONObject ad) {
        AdBaseBean b = null;

        if(ad == null)
            return null;

        if(!Util.isEmpty(JsonUtil.parseJsonBykey(ad,"mlive_start"))){
            b = b == null? new AdBaseBean() : b;
            b.setStart_bean(getBean(ad,"mlive_start"));
        }
        if(!Util.isEmpty(JsonUtil.parseJsonBykey(ad,"mlive_pause"))){
            b = b == null? new AdBaseBean() : b;
            b.setPause_bean(getBean(ad,"mlive_pause"));
        }
        if(!Util.isEmpty(JsonUtil.parseJsonBykey(ad,"mlive_roll"))){
            b = b == null? new AdBaseBean() : b;
            b.setRoll_bean(getBean(ad,"mlive_roll"));
        }
        if(!Util.isEmpty(JsonUtil.parseJsonBykey(ad,"mlive_ad"))){
            b = b == null? new AdBaseBean() : b;
            b.setInsert_bean(getBean(ad,"mlive_ad"));
        }
        if(!Util.isEmpty(JsonUtil.parseJsonBykey(ad,"mlive_logo"))){
            b = b == null? new AdBaseBean() : b;
            b.setLogo_bean(getBean(ad,"mlive_logo"));
        }
        if(!Util.isEmpty(JsonUtil.parseJsonBykey(ad,"mlive_float"))){
            b = b == null? new AdBaseBean() : b;
            b.setFloat_bean(getBean(ad,"mlive_float"));
        }

        // The on-demand keys come after the live keys and use the same setters. If both
        // mlive_start and mvod_start are present, the start slot ends up holding the mvod_start
        // list. Only the end slot has no live counterpart.
        if(!Util.isEmpty(JsonUtil.parseJsonBykey(ad,"mvod_start"))){
            b = b == null? new AdBaseBean() : b;
            b.setStart_bean(getBean(ad,"mvod_start"));
        }
        if(!Util.isEmpty(JsonUtil.parseJsonBykey(ad,"mvod_pause"))){
            b = b == null? new AdBaseBean() : b;
            b.setPause_bean(getBean(ad,"mvod_pause"));
        }
        if(!Util.isEmpty(JsonUtil.parseJsonBykey(ad,"mvod_end"))){
            b = b == null? new AdBaseBean() : b;
            b.setEnd_bean(getBean(ad,"mvod_end"));
        }
        if(!Util.isEmpty(JsonUtil.parseJsonBykey(ad,"mvod_roll"))){
            b = b == null? new AdBaseBean() : b;
            b.setRoll_bean(getBean(ad,"mvod_roll"));
        }
        if(!Util.isEmpty(JsonUtil.parseJsonBykey(ad,"mvod_ad"))){
            b = b == null? new AdBaseBean() : b;
            b.setInsert_bean(getBean(ad,"mvod_ad"));
        }
        if(!Util.isEmpty(JsonUtil.parseJsonBykey(ad,"mvod_logo"))){
            b = b == null? new AdBaseBean() : b;
            b.setLogo_bean(getBean(ad,"mvod_logo"));
        }
        if(!Util.isEmpty(JsonUtil.parseJsonBykey(ad,"mvod_float"))){
            b = b == null? new AdBaseBean() : b;
            b.setFloat_bean(getBean(ad,"mvod_float"));
        }
        return b;
    }

    /**
     * Returns null when the key is empty, when its value is not an array (getJSONArray throws and
     * the catch applies), or when the array is empty. Any exception while reading items discards
     * the whole list, not just the failing item.
     */
    public static ArrayList<AdBean> getBean(JSONObject ad, String key) {
        ArrayList<AdBean> beans = null;
        try {
            String tmpObj = JsonUtil.parseJsonBykey(ad, key);
            if (Util.isEmpty(tmpObj)) {
                return null;
            }
            JSONArray c = ad.getJSONArray(key);
            if(c == null || c.length() <= 0){
                return null;
            }
            beans = new ArrayList<AdBean>();
            for (int i = 0; i < c.length(); i++) {
                JSONObject it = c.getJSONObject(i);
                AdBean b = new AdBean();
                b.setTitle(JsonUtil.parseJsonBykey(it, "title"));
                b.setBrief(JsonUtil.parseJsonBykey(it, "brief"));
                b.setLink(JsonUtil.parseJsonBykey(it, "link"));
                b.setType(JsonUtil.parseJsonBykey(it, "type"));
                // An empty "type" falls back to "mtype", so an item can declare its kind with
                // either key.
                if (TextUtils.isEmpty(JsonUtil.parseJsonBykey(it, "type"))) {
                    b.setType(JsonUtil.parseJsonBykey(it, "mtype"));
                }
                // Param parsing has its own try block. A missing or malformed "param" leaves the
                // numeric fields unset, but the item is still added.
                try {
                    JSONObject param = it.getJSONObject("param");
                    if (param != null) {
                        b.setNum(JsonUtil.parseIntJsonBykey(param, "num"));
                        b.setStarttime(JsonUtil.parseIntJsonBykey(param, "starttime"));
                        b.setInterval(JsonUtil.parseIntJsonBykey(param, "interval"));

                        // Values above 1000 are taken as milliseconds and cut to whole seconds,
                        // and every value is then stored as milliseconds. 5 gives 5000, and 15500
                        // becomes 15 and then 15000. 1000 itself is not above 1000, so it becomes
                        // 1000000.
                        int duration = JsonUtil.parseIntJsonBykey(param, "time");
                        if (duration > 1000) {
                            duration = duration / 1000;
                        }
                        b.setTime(duration * 1000);
                        b.setPosition(JsonUtil.parseIntJsonBykey(param, "position"));
                        b.setIs_over(JsonUtil.parseJsonBykey(param, "is_over"));
                    }
                } catch (Exception e) {
                }
                // Image material is tested on "type", or on "mtype" when "type" is empty; video also accepts "mtype".
                if (TextUtils.equals(JsonUtil.parseJsonBykey(it, "type"), "image")
                        || (TextUtils.isEmpty(JsonUtil.parseJsonBykey(it, "type")) && TextUtils.equals(JsonUtil.parseJsonBykey(it, "mtype"), "image"))) {

                    b.setMaterial(AppJsonUtil.parsePullAdImpl(it));
                }
                // Video material prefers the "m3u8" string and otherwise uses the same parsing as
                // images. Because this check runs after the image one, type "image" with mtype
                // "video" ends with video material. An item of neither kind gets no material.
                if (TextUtils.equals(JsonUtil.parseJsonBykey(it, "type"), "video") || TextUtils.equals(JsonUtil.parseJsonBykey(it, "mtype"), "video")) {
                    if (Util.isEmpty(JsonUtil.parseJsonBykey(it, "m3u8"))) {
                        b.setMaterial(AppJsonUtil.parsePullAdImpl(it));
                    } else {
                        b.setMaterial(JsonUtil.parseJsonBykey(it, "m3u8"));
                    }
                }
                // Index i always equals the current list size here, so this behaves like an
                // append.
                beans.add(i, b);
            }
        }catch (Exception e) {
            beans = null;
        }
        return beans;
    }
}
