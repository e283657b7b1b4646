/*
 * Forwards module-display events as raw strings to a module statistics service reached through
 * reflection. init connects and records success; onEvent, once connected, sends only the
 * data_content of action_module_show events through the service's sendEvent; onModuleReset calls
 * disconnect. Each step fetches the service through the static getInstance of a class named by
 * string, with the context and apiUrl.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.statistics.util.StatsReflectUtil;

import java.lang.reflect.Method;
import java.util.HashMap;

public class StatisticsModuleAcess extends StatisticsAccess {
    private boolean isInit = false;

    public StatisticsModuleAcess(String url, String siteId) {
        super(url, siteId);
        this.platTag = "mxu_module_statistics";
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
            Object opData = params.get("op_type");
            if (opData instanceof String) {
                op_type = (String) opData;
            }
            // Any other op_type is ignored, and unlike the cloud platform the content is sent as
            // the string itself, not as JSON of the whole map. data_content must be a String or
            // null, since the cast throws otherwise.
            if (TextUtils.equals(op_type, "action_module_show")) {
                String data_content = (String) params.get("data_content");
                if (!TextUtils.isEmpty(data_content)) {
                    sendModuleEvent(data_content);
                }
            }
        }
    }

    private void sendModuleEvent(String event) {
        try {
            // Uses the context stored by init; a null instance makes getClass throw, and like
            // every failure here it is only printed.
            Object o = statisticsWebsockt(this.mContext);
            Class<?> mClass = o.getClass();
            Method method = mClass.getDeclaredMethod("sendEvent", String.class);
            method.invoke(o, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Object statisticsWebsockt(Context mContext) {
        Object obj = null;
        try {
            String className = "com.zenbefen.android.factory.MXUModuleStatisticsUtil";
            obj = StatsReflectUtil.invokeByStaticMethod(className, "getInstance", new Class[]{Context.class, String.class}, new Object[]{mContext, this.apiUrl});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    private boolean connect(Context mContext) {
        try {
            Object o = statisticsWebsockt(mContext);
            // Connection counts as made only when getInstance returned an instance and its
            // declared connect method ran without throwing.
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

    /**
     * Reachable from outside as well as from onModuleReset; getDeclaredMethod looks only at
     * methods declared on the instance's own class, not inherited ones.
     */
    public void disConnect(Context mContext) {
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
