/*
 * Static fan-out hub that forwards statistics calls to every registered StatisticsAccess platform.
 * The set of platforms is shared static state: onAppStart empties it, setStatisticsPlat fills it,
 * and initStatistics then initializes each one, so calls must come in that order. Event calls copy
 * any pending extra data onto the platforms before dispatch and clear it afterwards, so extra data
 * set with setExtraDatas applies to one send only.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;

public class HGLNewsReport {
    private static final String TAG = "HGLNewsReport";
    private static HashMap<String, Object> extraDatas;
    /**
     * StatisticsAccess compares by platTag, so adding a second platform with the same tag is
     * ignored and the first one stays in the set.
     */
    private static HashSet<StatisticsAccess> statisticsPlat = new HashSet<>();

    public static void initStatistics(Context mContext) {
        Log.i(TAG, "initStatistics");
        for (StatisticsAccess sta : statisticsPlat) {
            // Platforms already initialized are skipped, so calling this again retries only those
            // whose init failed.
            if (!sta.isInitSucc()) {
                sta.init(mContext);
            }
        }
    }

    public static void setStatisticsPlat(StatisticsAccess accessImpl) {
        Log.i(TAG, "setStatisticsPlat");
        if (accessImpl != null) {
            statisticsPlat.add(accessImpl);
        }
    }

    public static void sendNewsReportWithDict(HashMap<String, Object> params) {
        Log.i(TAG, "sendNewsReportWithDict");
        for (StatisticsAccess sta : statisticsPlat) {
            if (extraDatas != null && extraDatas.size() > 0) {
                sta.setExtraDatas(extraDatas);
            }
            sta.onEvent(params);
        }
        // Clearing empties the caller's own map, since setExtraDatas keeps that reference, and so
        // also the same map each platform now holds.
        if (extraDatas != null) {
            extraDatas.clear();
        }
    }

    public static void sendNewsReportByPlat(String platName, HashMap<String, Object> params) {
        Log.i(TAG, "sendNewsReportByPlat");
        if (!TextUtils.isEmpty(platName)) {
            for (StatisticsAccess sta : statisticsPlat) {
                if (extraDatas != null && extraDatas.size() > 0) {
                    sta.setExtraDatas(extraDatas);
                }
                // Extra data above goes to every platform, but the event only to the one whose tag
                // matches; an empty name sends nothing at all.
                if (TextUtils.equals(sta.platTag, platName)) {
                    sta.onEvent(params);
                }
            }
            if (extraDatas != null) {
                extraDatas.clear();
            }
        }
    }

    public static void setExtraDatas(HashMap<String, Object> datas) {
        extraDatas = datas;
    }

    public static boolean isPlatInit(String platTag) {
        if (!TextUtils.isEmpty(platTag)) {
            for (StatisticsAccess sta : statisticsPlat) {
                if (TextUtils.equals(sta.platTag, platTag)) {
                    return sta.isInitSucc();
                }
            }
        }
        return false;
    }

    public static void onPageStart(String pageName) {
        Log.i(TAG, "onPageStart:" + pageName);
        for (StatisticsAccess sta : statisticsPlat) {
            sta.onPageStart(pageName);
        }
    }

    public static void onPageEnd(String pageName, HashMap<String, Object> params) {
        Log.i(TAG, "onPageEnd:" + pageName);
        if (params != null) {
            Log.i(TAG, "onPageEnd:" + pageName + "params--" + params.toString());
        }
        for (StatisticsAccess sta : statisticsPlat) {
            sta.onPageEnd(pageName, params);
        }
    }

    public static void onAppStart() {
        Log.i(TAG, "onAppStart");
        statisticsPlat.clear();
    }

    public static void onReset() {
        Log.i(TAG, "onReset");
        for (StatisticsAccess sta : statisticsPlat) {
            sta.onModuleReset();
        }
    }
}
