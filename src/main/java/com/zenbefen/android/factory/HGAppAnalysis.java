/*
 * Sends analytics events through MXUCloudStatisticsUtil. Builder sets fixed identity fields, and
 * connect must run before sendEvent, because statisticsUtil is only assigned there. Each event
 * merges app info, the fixed fields and the caller's map into one JSON payload.
 */
package com.zenbefen.android.factory;

import android.content.Context;

import com.zenbefen.android.util.json.CoreJsonUtil;

import java.util.HashMap;

public class HGAppAnalysis {
    private Context mContext;
    private MXUCloudStatisticsUtil statisticsUtil;

    private String custom_id;
    private String custom_id_2;
    private String android_id;

    private String isDebug;
    private String phone_num;
    private String insta;
    private String member_id;
    private String user_id;
    private String user_name;

    public HGAppAnalysis connect(String broker){
        statisticsUtil = MXUCloudStatisticsUtil.getInstance(mContext, broker);
        statisticsUtil.connect();
        return this;
    }

    public void sendEvent(Context context,HashMap map) {
        // Caller map entries are added last, so on a duplicate key they override both the app info
        // and the fixed fields; fields never set are put in as null values.
        HashMap<String, Object> params = AppStatisticsUtil.getAppInfos(context);
        params.put("customer_id", custom_id);
        params.put("customer_id_2", custom_id_2);
        params.put("appid", android_id);
        params.put("debug", isDebug);
        params.put("phone_num", phone_num);
        params.put("insta", insta);
        params.put("member_id",member_id);
        params.put("user_id",user_id);
        params.put("user_name",user_name);
        if (map != null){
            params.putAll(map);
        }
        statisticsUtil.sendEvent(CoreJsonUtil.map2json(params));
    }

    public static class Builder {
        private HGAppAnalysis hgAppAnalysis;

        public Builder(Context context) {
            // build() returns this same instance, so setters called afterwards still change the
            // object already returned.
            hgAppAnalysis = new HGAppAnalysis();
            hgAppAnalysis.mContext = context;
        }

        public Builder setCustom_id(String custom_id) {
            hgAppAnalysis.custom_id = custom_id;
            return this;
        }

        public Builder setCustom_id_2(String custom_id_2) {
            hgAppAnalysis.custom_id_2 = custom_id_2;
            return this;
        }

        public Builder setAndroid_id(String android_id) {
            hgAppAnalysis.android_id = android_id;
            return this;
        }

        public Builder setIsDebug(String isDebug) {
            hgAppAnalysis.isDebug = isDebug;
            return this;
        }

        public Builder setPhone_num(String phone_num) {
            hgAppAnalysis.phone_num = phone_num;
            return this;
        }

        public Builder setInsta(String insta) {
            hgAppAnalysis.insta = insta;
            return this;
        }

        public Builder setMember_id(String member_id) {
            hgAppAnalysis.member_id = member_id;
            return this;
        }
        public Builder setUser_id(String user_id) {
            hgAppAnalysis.user_id = user_id;
            return this;
        }
        public Builder setUser_name(String user_name) {
            hgAppAnalysis.user_name = user_name;
            return this;
        }

        public HGAppAnalysis build() {
            return hgAppAnalysis;
        }
    }
}
