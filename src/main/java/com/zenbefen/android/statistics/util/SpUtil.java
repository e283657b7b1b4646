/*
 * Stores one object of type T per SharedPreferences file as a fastjson string under the fixed key
 * config_info, and reads it back into the given class.
 */
package com.zenbefen.android.statistics.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

public class SpUtil<T> {

    private final static String TAG = "SpUtil";
    private static final String DATA_KEY = "config_info";


    public final void saveConfigInfo(Context context, String spName, T data) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(DATA_KEY, JSON.toJSONString(data));
        // commit writes before returning, so a read right after this sees the new data.
        editor.commit();
    }

    public final T getConfigInfo(Context context, String spName, Class<T> clazz) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        String configInfo = sp.getString(DATA_KEY, "");
        return JSON.parseObject(configInfo, clazz);
    }


}
