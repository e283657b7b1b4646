/*
 * Forwards analytics calls to a TRS analytics library that is reached only through reflection.
 * init must succeed before onEvent sends anything: it loads the library class and calls the
 * class's static init. onPageStart and onPageEnd record which page is open, and onEvent uses that
 * record to tag events with the current page. getCommonParams builds the base of each event and
 * page-end payload by mapping the caller's generic keys onto se_-prefixed fields.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.statistics.util.StatsReflectUtil;

import java.util.HashMap;
import java.util.Map;

public class StatisticsTRSAnalyAccess extends StatisticsAccess {

    private boolean isInit = false;
    /**
     * True between onPageStart and onPageEnd. onEvent adds se_pageType only while this is set, so
     * a curPageName left over from an ended page is ignored.
     */
    private boolean isPageIn = false;
    private String curPageName;


    /**
     * init later reads the inherited appKey and appId, and both must be non-empty for
     * initialisation to be tried.
     */
    public StatisticsTRSAnalyAccess(String apiURL, String pid, String sid) {
        super(apiURL, pid, sid);
        platTag = "TRS_statistics";

    }

    @Override
    public void init(Context context) {
        mContext = context;
        if(!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appId)){
            // An empty apiUrl falls back to a fixed default endpoint instead of failing init.
            isInit = initTRS(context, TextUtils.isEmpty(apiUrl)? "https://ta.analytics-host.example/c" : apiUrl, appKey, appId);
        }else{
            isInit = false;
        }

        Log.i(platTag, "init:" + isInit);
    }

    @Override
    public boolean isInitSucc() {
        return isInit;
    }

    @Override
    public void onEvent(HashMap<String, Object> params) {
        Log.i(platTag, "onEvent");
        if (!isInitSucc())
            return;
        // Events without a non-empty event_code are dropped silently; the code becomes the event
        // name passed to the library.
        String paramsType = (String) params.get("event_code");
        if (!TextUtils.isEmpty(paramsType)) {

            Map<String, Object> datas = getCommonParams(params);
            if(isPageIn && !TextUtils.isEmpty(curPageName))
                datas.put("se_pageType", curPageName);

            // These entries are added after the common fields and the page type, so an extraDatas
            // entry with the same key replaces them.
            if (extraDatas != null && extraDatas.size() > 0)
                datas.putAll(extraDatas);
            trackEvent(paramsType, datas);
        }
    }



    @Override
    public void onAppStart(HashMap<String, Object> datas) {

    }

    @Override
    public void onModuleReset() {

    }


    private boolean initTRS(Context context,String apiUrl, String appKey, String appId) {
        boolean success = true;
        String util = "com.zenbefen.android.library.trsanalytics.TRSAnalyticsUtil";
        try {
            // Class.forName throws when the library is not on the classpath. The catch turns that
            // into a false result, so isInitSucc then blocks later events.
            Class.forName(util);
            StatsReflectUtil.invokeByStaticMethod(util, "init", new Class[]{Context.class, String.class ,String.class ,String.class},
                    new Object[]{context, apiUrl, appKey, appId});
        } catch (Exception e) {
            Log.e("StatisticsTRSAnaly", e.getMessage());
            success = false;
        }
        return success;
    }

    /**
     * Unlike onEvent, this forwards the call without checking isInitSucc.
     */
    @Override
    public void onPageStart(String pageType) {
        isPageIn = true;
        curPageName = pageType;
        String util = "com.zenbefen.android.library.trsanalytics.TRSAnalyticsUtil";
        StatsReflectUtil.invokeByStaticMethod(util, "onPageStart", new Class[]{String.class},
                new Object[]{pageType});
        Log.i(platTag,"onPageStart："+pageType);
    }

    @Override
    public void onPageEnd(String pageType, Map<String, Object> params){
        isPageIn = false;
        String util = "com.zenbefen.android.library.trsanalytics.TRSAnalyticsUtil";
        Map<String, Object> datas = getCommonParams(params);
        // se_objectType is copied as given, not through convertToString, so a non-String value
        // reaches the library unchanged.
        if(params != null && params.containsKey("se_objectType"))
            datas.put("se_objectType", params.get("se_objectType"));

        StatsReflectUtil.invokeByStaticMethod(util, "onPageEnd", new Class[]{String.class, Map.class},
                new Object[]{pageType,datas});
        Log.i(platTag, "onPageEnd："+pageType);
    }

    private void trackEvent(String accessPlace, Map<String, Object> map) {
        String util = "com.zenbefen.android.library.trsanalytics.TRSAnalyticsUtil";
        StatsReflectUtil.invokeByStaticMethod(util, "onEvent", new Class[]{String.class, Map.class},
                new Object[]{accessPlace,map});
        Log.i(platTag, "trackEvent："+accessPlace + (map!=null? ("--params:"+map.toString()) : ""));
    }

    /**
     * Null or empty params give an empty map. Otherwise all six se_ keys are present, with ""
     * wherever the source value is missing or is not a String.
     */
    private Map<String, Object> getCommonParams(Map<String, Object> params){
        Map<String, Object> datas = new HashMap<>();
        if (params != null && params.size() > 0) {
            String thirdId = "";
            if(params.get("trs_third_id") != null && params.get("trs_third_id") instanceof String)
                thirdId = (String) params.get("trs_third_id");

            // A third-party id of "0" counts as absent, so both "0" and "" are sent as an empty
            // se_objectID.
            if(TextUtils.isEmpty(thirdId) || TextUtils.equals(thirdId, "0"))
                thirdId = "";
            datas.put("se_objectID", thirdId);
            datas.put("se_selfObjectID", convertToString(params.get("data_content_id")));
            datas.put("se_objectShortName", convertToString(params.get("data_title")));
            datas.put("se_classID", convertToString(params.get("data_column_id")));
            datas.put("se_classShortName", convertToString(params.get("data_column_name")));
            datas.put("se_ilurl", convertToString(params.get("share_url")));
        }
        return datas;
    }

    /**
     * Returns "" for null and for any non-String; for example, an Integer content id 42 becomes
     * "", not "42".
     */
    private String convertToString(Object object){
       return object == null? "" : (object instanceof String? (String)object : "");
    }

}
