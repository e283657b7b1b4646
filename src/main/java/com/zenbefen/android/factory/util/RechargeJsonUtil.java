/*
 * Turns recharge responses into usable data. getValidateData hands validation to ValidateHelper
 * with this API's key names, and getPackageList maps a JSON array of packages into
 * PlusRechargeBean objects.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.PlusRechargeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeJsonUtil {
    public static String getValidateData(Context context, String data) {
        return ValidateHelper.getSpecialValidData(context, data, null, true, "error_code",
                "error_message", "result");
    }

    /**
     * Never returns null. Text that is not a JSON array gives an empty list, and missing fields
     * become empty strings because optString defaults to "".
     */
    public static ArrayList<PlusRechargeBean> getPackageList(String data) {
        ArrayList<PlusRechargeBean> list = new ArrayList<PlusRechargeBean>();
        try {
            JSONArray array = new JSONArray(data);
            int l = array.length();
            for (int i = 0; i < l; i++) {
                JSONObject object = array.optJSONObject(i);
                PlusRechargeBean bean = new PlusRechargeBean();
                bean.setId(object.optString("id"));
                bean.setName(object.optString("name"));
                bean.setCost(object.optString("cost"));
                bean.setValue(object.optString("value"));
                bean.setSlug(object.optString("slug"));
                bean.setSlug_text(object.optString("slug_text"));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }
}
