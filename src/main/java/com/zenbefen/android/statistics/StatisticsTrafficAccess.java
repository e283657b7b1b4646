/*
 * Translates generic statistics events into calls on a traffic statistics library that is loaded
 * only by reflection. init passes apiUrl and apiSiteId to the library's static init and records
 * whether that worked; onEvent does nothing until it has. onEvent reads event_type and
 * content_type from the params map. For each combination it sends a named event, a screen view, a
 * detail page view or a user id through the track helpers, each of which calls one static method
 * on the library class. Event types other than menu click, page and login produce no call.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.statistics.bean.StatsActionType;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.util.StatsReflectUtil;

import java.util.HashMap;

public class StatisticsTrafficAccess extends StatisticsAccess {

    /**
     * Set only by init. It is also false when apiUrl or apiSiteId is empty, in which case onEvent
     * makes no library call.
     */
    private boolean isInit = false;

    public StatisticsTrafficAccess(String apiURL, String pid) {
        super(apiURL, pid);
        platTag = "traffic_statistics";
    }

    @Override
    public void init(Context context) {
        mContext = context;
        if(!TextUtils.isEmpty(apiUrl) && !TextUtils.isEmpty(apiSiteId)){
            isInit = initTracker(context, apiUrl, apiSiteId);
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

        String contentType = (String) params.get("content_type");
        String tabName = (String) params.get("data_tab_name");//栏目属于哪个父类（这里是tabName）
        String columnName = (String) params.get("data_column_name");
        // fullPath joins tab and column with "/" only when the column is non-empty and differs
        // from the tab. Tab "News" with column "Local" gives "News/Local", while column "News" or
        // an empty column leaves just "News".
        String fullPath = tabName;
        if(!TextUtils.isEmpty(columnName) && !TextUtils.equals(tabName, columnName))
            fullPath = tabName + "/" + columnName;

        String eventType = (String) params.get("event_type");
        if(TextUtils.equals(eventType, String.valueOf(StatsActionType.menu_click))){

            // Column clicks are logged under the tab with the column as the location, and are
            // skipped when there is no column name.
            if(TextUtils.equals(contentType, String.valueOf(StatsContentType.column))){
                if(!TextUtils.isEmpty(columnName))
                    trackEvent(tabName, columnName);

            }else if(TextUtils.equals(contentType, String.valueOf(StatsContentType.menu))){

                String column = (String) params.get("data_title");//二级栏目名称
                trackEvent(fullPath, column);
            }else{
                // Any other clicked content type is logged only when a tab is known, using the
                // most specific pair available: the tab alone, tab and column, or fullPath and
                // title.
                if(!TextUtils.isEmpty(tabName)){//其他情况都算作某个模块事件统计
                    if(TextUtils.isEmpty(columnName)){//tab下按钮没有二级页面
                        trackEvent(tabName, "");
                    }else{
                        String title = (String) params.get("data_title");
                        if(TextUtils.isEmpty(title)){
                            trackEvent(tabName, columnName);
                        }else{
                            trackEvent(fullPath, title);
                        }
                    }
                }
            }
        }else if(TextUtils.equals(eventType, String.valueOf(StatsActionType.page))){
            // Content and web pages are sent as detail pages together with the share URL. Their
            // screen name extends fullPath with the title, for example "News/Local/Headline".
            if(TextUtils.equals(contentType, String.valueOf(StatsContentType.content)) ||
                    TextUtils.equals(contentType, String.valueOf(StatsContentType.webpage))){
                String title = (String) params.get("data_title");
                String shareUrl = (String) params.get("share_url");
                String screenName = fullPath + "/" + title;
                trackNewsPage(shareUrl, screenName);

            }else if(TextUtils.isEmpty(tabName) && !TextUtils.isEmpty(columnName)){
                String title = (String) params.get("data_title");
                trackScreen(columnName);
                if(!TextUtils.isEmpty(title))
                    trackScreen(title);
            }
        }else if(TextUtils.equals(eventType, String.valueOf(StatsActionType.login))){
            // A login sends the user id, a screen named after the app version and a fixed
            // launch-count screen, so each login also counts as one start.
            String userId = (String) params.get("user_id");//登录后记录 userID
            trackUser(userId);
            String versionName = (String) params.get("version_name");//带参数的 trackScreen
            trackScreen("版本号/" + versionName);
            trackScreen("启动次数");
        }

    }



    @Override
    public void onAppStart(HashMap<String, Object> datas) {

    }

    @Override
    public void onModuleReset() {

    }


    private boolean initTracker(Context context,String apiURL, String pid) {
        boolean success = true;
        String util = "com.zenbefen.android.library.traffic.HGTrafficStatisticsUtil";
        try {
            // A missing library class makes Class.forName throw; the catch reports false, which
            // keeps isInit false.
            Class.forName(util);
            StatsReflectUtil.invokeByStaticMethod(util, "init", new Class[]{Context.class, String.class ,String.class},
                    new Object[]{context, apiURL, pid});
        } catch (Exception e) {
            Log.e("StatisticsJiceAccess", e.getMessage());
            success = false;
        }
        return success;
    }


    private void trackUser(String userId){
        String util = "com.zenbefen.android.library.traffic.HGTrafficStatisticsUtil";
        StatsReflectUtil.invokeByStaticMethod(util, "trackUser", new Class[]{String.class},
                new Object[]{userId});
    }

    private void trackScreen(String screenName) {
        String util = "com.zenbefen.android.library.traffic.HGTrafficStatisticsUtil";
        StatsReflectUtil.invokeByStaticMethod(util, "trackScreen", new Class[]{String.class},
                new Object[]{screenName});
        Log.i(platTag,"trackScreen："+screenName);
    }


    /**
     * Public, so callers can record a detail page directly; it does not check isInitSucc.
     */
    public void trackNewsPage(String shareUrl,String screenName) {
        String util = "com.zenbefen.android.library.traffic.HGTrafficStatisticsUtil";
        StatsReflectUtil.invokeByStaticMethod(util, "trackDetailPage", new Class[]{String.class,String.class},
                new Object[]{shareUrl,screenName});
        Log.i(platTag,"trackScreen："+screenName + "---"+shareUrl);
    }

    private void trackEvent(String accessPlace, String location) {
        String util = "com.zenbefen.android.library.traffic.HGTrafficStatisticsUtil";
        StatsReflectUtil.invokeByStaticMethod(util, "trackEvent", new Class[]{String.class, String.class},
                new Object[]{accessPlace, location});
        Log.i(platTag, "trackEvent："+accessPlace + "---"+ location);
    }

}
