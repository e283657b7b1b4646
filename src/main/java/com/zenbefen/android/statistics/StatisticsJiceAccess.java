/*
 * Translates the app's generic event maps into the event names and field keys of a tracking
 * library, which it reaches only by reflection on a helper class named by string. init loads that
 * library through a static initHelloLn call, records whether that worked, and then always sends
 * one app-info event. onEvent picks a track method from op_type and content_type; each track
 * method copies a few source keys into a new map under the library's keys and hands it to
 * trackEventHelloLn. Lifecycle hooks for app start and reset do nothing.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;

import java.lang.reflect.Method;
import java.util.HashMap;

public class StatisticsJiceAccess extends StatisticsAccess {
    private boolean isInit = false;

    /**
     * The no-argument constructor leaves platTag as the empty string, so HGLNewsReport cannot
     * address this instance by name.
     */
    public StatisticsJiceAccess() {
    }

    public StatisticsJiceAccess(String url, String siteId) {
        super(url, siteId);
        this.platTag = "jice_statistics";
    }

    @Override // com.zenbefen.android.statistics.StatisticsAccess
    public void init(Context mContext) {
        this.mContext = mContext;
        this.isInit = initHelloLn(mContext);
        // The app-info event is sent whether or not initialization succeeded; its reflective call
        // still runs, and any failure there is only logged.
        trackAppInfo();
        Log.i(this.platTag, "init:" + this.isInit);
    }

    @Override // com.zenbefen.android.statistics.StatisticsAccess
    public boolean isInitSucc() {
        return this.isInit;
    }

    @Override // com.zenbefen.android.statistics.StatisticsAccess
    public void onEvent(HashMap<String, Object> params) {
        Log.i(this.platTag, "onEvent");
        if (isInitSucc()) {
            String op_type = "";
            Object opValue = params.get("op_type");
            if (opValue instanceof String) {
                op_type = (String) opValue;
            }
            // op_type and content_type are compared with String.valueOf of the enum constants, so
            // the map must carry those exact strings. For a click, content_type must be a String
            // or null, since another type makes the cast below throw. Content and live items share
            // trackNews; unmatched click kinds and other op types are ignored.
            if (TextUtils.equals(op_type, String.valueOf(StatsEventType.click))) {
                String content_type = (String) params.get("content_type");
                if (TextUtils.equals(content_type, String.valueOf(StatsContentType.column))) {
                    trackColumn(params);
                } else if (TextUtils.equals(content_type, String.valueOf(StatsContentType.search))) {
                    trackSearch(params);
                } else if (TextUtils.equals(content_type, String.valueOf(StatsContentType.content)) || TextUtils.equals(content_type, String.valueOf(StatsContentType.live))) {
                    trackNews(params);
                } else if (TextUtils.equals(content_type, String.valueOf(StatsContentType.menu))) {
                    trackMenu(params);
                } else if (TextUtils.equals(content_type, String.valueOf(StatsContentType.webpage))) {
                    trackWebpage(params);
                } else if (TextUtils.equals(content_type, String.valueOf(StatsContentType.push))) {
                    trackNotice(params);
                }
            } else if (TextUtils.equals(op_type, String.valueOf(StatsEventType.share))) {
                trackShare(params);
            } else if (TextUtils.equals(op_type, String.valueOf(StatsEventType.comment))) {
                trackComment(params);
            }
        }
    }

    private boolean initHelloLn(Context mContext) {
        String className = "com.zenbefen.android.factory.HelloLnUtils";
        try {
            Class<?> cls = Class.forName(className);
            Method method = cls.getMethod("initHelloLn", Context.class);
            // Passing null as the target works because initHelloLn is looked up as a static
            // method; getMethod finds only public ones.
            method.invoke(null, mContext);
            return true;
        } catch (Exception e) {
            Log.e("StatisticsJiceAccess", String.valueOf(e.getMessage()));
            return false;
        }
    }

    /**
     * Example: data_column_id 12 and data_column_name "Local" become a category event with colid1
     * 12 and column1 "Local"; absent source keys are stored as null values.
     */
    private void trackColumn(HashMap<String, Object> params) {
        if (params != null) {
            HashMap<String, Object> datas = new HashMap<>();
            datas.put("colid1", params.get("data_column_id"));
            datas.put("column1", params.get("data_column_name"));
            trackEventHelloLn("category", datas);
            Log.i(this.platTag, "category：" + datas.toString());
        }
    }

    private void trackSearch(HashMap<String, Object> params) {
        if (params != null) {
            HashMap<String, Object> datas = new HashMap<>();
            datas.put("text", params.get("data_title"));
            trackEventHelloLn("search", datas);
            Log.i(this.platTag, "search：" + datas.toString());
        }
    }

    /**
     * Both content and live items arrive here; artid, type, title, column and source id come from
     * the matching data_ keys.
     */
    private void trackNews(HashMap<String, Object> params) {
        if (params != null) {
            HashMap<String, Object> datas = new HashMap<>();
            datas.put("artid", params.get("data_content_push_id"));
            datas.put("type", params.get("data_bundle_id"));
            datas.put("title", params.get("data_title"));
            datas.put("colid1", params.get("data_column_id"));
            datas.put("column1", params.get("data_column_name"));
            datas.put("sid", params.get("data_content_fromid"));
            trackEventHelloLn("article", datas);
            Log.i(this.platTag, "article：" + datas.toString());
        }
    }

    /**
     * share_type becomes method and share_url becomes url; the remaining fields use the same
     * target keys as trackNews.
     */
    private void trackShare(HashMap<String, Object> params) {
        if (params != null) {
            HashMap<String, Object> datas = new HashMap<>();
            datas.put("method", params.get("share_type"));
            datas.put("type", params.get("data_bundle_id"));
            datas.put("title", params.get("data_title"));
            datas.put("artid", params.get("data_content_push_id"));
            datas.put("colid1", params.get("data_column_id"));
            datas.put("column1", params.get("data_column_name"));
            datas.put("url", params.get("share_url"));
            datas.put("sid", params.get("data_content_fromid"));
            trackEventHelloLn("share", datas);
            Log.i(this.platTag, "share：" + datas.toString());
        }
    }

    /**
     * The comment body goes out under text, the same key trackSearch uses for the search query.
     */
    private void trackComment(HashMap<String, Object> params) {
        if (params != null) {
            HashMap<String, Object> datas = new HashMap<>();
            datas.put("artid", params.get("data_content_push_id"));
            datas.put("title", params.get("data_title"));
            datas.put("text", params.get("data_comment_content"));
            datas.put("sid", params.get("data_content_fromid"));
            trackEventHelloLn("comment", datas);
            Log.i(this.platTag, "comment：" + datas.toString());
        }
    }

    /**
     * Menu and webpage events build identical maps from data_title and web_url and differ only in
     * event name.
     */
    private void trackMenu(HashMap<String, Object> params) {
        if (params != null) {
            HashMap<String, Object> datas = new HashMap<>();
            datas.put("title", params.get("data_title"));
            datas.put("url", params.get("web_url"));
            trackEventHelloLn("menu", datas);
            Log.i(this.platTag, "menu：" + datas.toString());
        }
    }

    private void trackWebpage(HashMap<String, Object> params) {
        if (params != null) {
            HashMap<String, Object> datas = new HashMap<>();
            datas.put("title", params.get("data_title"));
            datas.put("url", params.get("web_url"));
            trackEventHelloLn("webpage", datas);
            Log.i(this.platTag, "webpage：" + datas.toString());
        }
    }

    /**
     * Push notices carry the article id, title and data_content body under artid, title and
     * content.
     */
    private void trackNotice(HashMap<String, Object> params) {
        if (params != null) {
            HashMap<String, Object> datas = new HashMap<>();
            datas.put("artid", params.get("data_content_push_id"));
            datas.put("title", params.get("data_title"));
            datas.put("content", params.get("data_content"));
            trackEventHelloLn("push", datas);
            Log.i(this.platTag, "push：" + datas.toString());
        }
    }

    private void trackAppInfo() {
        HashMap<String, Object> datas = new HashMap<>();
        datas.put("adid", "/*value*/");
        // Version falls back to Unknown when the package lookup throws or versionName is null.
        String version = "Unknown";
        try {
            // Uses mContext, so this must run after init has stored the context.
            PackageInfo manager = this.mContext.getPackageManager().getPackageInfo(this.mContext.getPackageName(), 0);
            if (manager.versionName != null) {
                version = manager.versionName;
            }
        } catch (Exception e) {
            // version stays "Unknown"
        }
        datas.put("appversion", version);
        trackEventHelloLn("data", datas);
        Log.i(this.platTag, "trackAppInfo-data：" + datas.toString());
    }

    /**
     * Variant for events without fields; it looks up a one-argument String method and logs rather
     * than throws on failure.
     */
    private void trackEventHelloLn(String eventName) {
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.HelloLnUtils");
            Method method = cls.getMethod("trackEventHelloLn", String.class);
            method.invoke(null, eventName);
        } catch (Exception e) {
            Log.e("StatisticsJiceAccess", String.valueOf(e.getMessage()));
        }
    }

    /**
     * The method is looked up by the runtime class of datas, which is HashMap for all callers
     * here; getMethod needs an exact parameter type match, so the helper must declare a HashMap
     * parameter, not Map. Lookup or call errors are logged and the event is dropped.
     */
    private static void trackEventHelloLn(String eventName, HashMap<String, ?> datas) {
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.HelloLnUtils");
            Method method = cls.getMethod("trackEventHelloLn", String.class, datas.getClass());
            method.invoke(null, eventName, datas);
        } catch (Exception e) {
            Log.e("StatisticsJiceAccess", String.valueOf(e.getMessage()));
        }
    }

    @Override // com.zenbefen.android.statistics.StatisticsAccess
    public void onAppStart(HashMap<String, Object> datas) {
    }

    @Override // com.zenbefen.android.statistics.StatisticsAccess
    public void onModuleReset() {
    }
}
