/*
 * Sends app events as JSON to a cloud statistics service reached only through reflection. init
 * connects once and records success; onEvent then checks that flag, serialises the event map and
 * calls sendEvent on the service; onModuleReset calls disconnect. Each step fetches the service
 * instance afresh through the static getInstance of a class named by string, passing the context
 * and apiUrl.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.statistics.util.StatsJsonUtil;
import com.zenbefen.android.statistics.util.StatsReflectUtil;

import java.lang.reflect.Method;
import java.util.HashMap;

public class StatisticsCloudAccess extends StatisticsAccess {
    private boolean isInit = false;

    public StatisticsCloudAccess(String url, String siteId) {
        super(url, siteId);
        this.platTag = "mxu_cloud_statistics";
    }

    @Override // com.zenbefen.android.statistics.StatisticsAccess
    public void init(Context mContext) {
        this.mContext = mContext;
        this.isInit = connect(mContext);
    }

    @Override // com.zenbefen.android.statistics.StatisticsAccess
    public boolean isInitSucc() {
        return this.isInit;
    }

    @Override // com.zenbefen.android.statistics.StatisticsAccess
    public void onEvent(HashMap<String, Object> params) {
        if (isInitSucc()) {
            String op_type = "";
            Object opValue = params.get("op_type");
            if (opValue instanceof String) {
                op_type = (String) opValue;
            }
            Object contentValue = params.get("content_type");
            // Only events with a non-empty string op_type and any non-null content_type are sent;
            // for example op_type "click" with no content_type key is dropped.
            if (!TextUtils.isEmpty(op_type) && contentValue != null) {
                sendEvent(this.mContext, StatsJsonUtil.map2json(params));
            }
        }
    }

    private void sendEvent(Context mContext, String event) {
        try {
            // Any failure, including a null instance making getClass throw, is caught and printed,
            // so a lost event never reaches the caller.
            Object o = statisticsWebsockt(mContext);
            Class<?> mClass = o.getClass();
            // getDeclaredMethod finds only methods declared on the runtime class itself, not
            // inherited ones.
            Method method = mClass.getDeclaredMethod("sendEvent", String.class);
            method.invoke(o, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Object statisticsWebsockt(Context mContext) {
        Object obj = null;
        try {
            String className = "com.zenbefen.android.factory.MXUCloudStatisticsUtil";
            obj = StatsReflectUtil.invokeByStaticMethod(className, "getInstance", new Class[]{Context.class, String.class}, new Object[]{mContext, this.apiUrl});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    private boolean connect(Context mContext) {
        try {
            Object o = statisticsWebsockt(mContext);
            // Init counts as successful only when an instance exists and connect ran without
            // throwing.
            if (o == null) {
                return false;
            }
            Class<?> mClass = o.getClass();
            Method method = mClass.getDeclaredMethod("connect", new Class[0]);
            method.invoke(o, new Object[0]);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void disConnect(Context mContext) {
        try {
            Object o = statisticsWebsockt(mContext);
            Class<?> mClass = o.getClass();
            Method method = mClass.getDeclaredMethod("disconnect", new Class[0]);
            method.invoke(o, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.zenbefen.android.statistics.StatisticsAccess
    public void onAppStart(HashMap<String, Object> datas) {
    }

    @Override // com.zenbefen.android.statistics.StatisticsAccess
    public void onModuleReset() {
        disConnect(this.mContext);
    }
}
