/*
 * Builds statistics events as flat parameter maps, turns them into JSON and passes them to a
 * statistics client that is reached through reflection. Each send method starts from the shared
 * fields in getAppInfos, adds fields for the content item, stamps create_time in seconds and then
 * calls sendEvent. The public bean wrappers pick an overload: sendContent for plain content,
 * sendDefaultContent for items of type "default", and sendDuraContent or sendLiveContent for timed
 * and live items. sendLiveOnlineContent schedules a repeated online report for a live item, and
 * sendLiveOnDisContent sends the matching offline report.
 */
package com.zenbefen.android.factory.util.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.util.DeviceUtils;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudStatisticsUtil {
    public static Object statisticsWebsockt(final Context mContext) {
        Object obj = null;
        try {
            // Calls the static getInstance(Context, String) on a class named by string, passing
            // the statistics URL; any reflection or call failure is printed and null is returned.
            // sendEvent repeats this lookup for every event.
            obj = ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.MXUCloudStatisticsUtil", "getInstance", new Class[]{Context.class, String.class}, new Object[]{mContext, Variable.CLOUDSTATISTICURL});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static void sendDuraContent(Context mContext, CloudStatisticsShareBean bean, String op_type) {
        if (bean != null) {
            // Uses the bean's own content_type; data_num is kept only for duration events, as
            // decided in the overload.
            sendDuraContent(mContext, bean.getSite_id(), bean.getContent_id(), bean.getContent_fromid(), bean.getTitle(), bean.getColumn_id(), bean.getColumn_name(), bean.getBundle_id(), op_type, bean.getData_num(), bean.getContent_type());
        }
    }

    public static void sendContent(Context mContext, CloudStatisticsShareBean bean, String op_type) {
        if (bean != null) {
            // A null bean sends nothing; content_type is always forced to content by the overload.
            sendContent(mContext, bean.getSite_id(), bean.getContent_id(), bean.getContent_fromid(), bean.getTitle(), bean.getPublish_time(), bean.getColumn_id(), bean.getColumn_name(), bean.getModule_id(), bean.getBundle_id(), op_type);
        }
    }

    public static void sendDefaultContent(Context mContext, CloudStatisticsShareBean bean, String op_type) {
        if (bean != null) {
            // Routes to the seven-argument overload, which sends content_type "default" and leaves
            // out site_id and module_id.
            sendContent(mContext, bean.getId(), bean.getColumn_name(), bean.getColumn_id(), bean.getPublish_time(), bean.getBundle_id(), bean.getTitle(), op_type);
        }
    }

    public static void sendLiveContent(Context mContext, CloudStatisticsShareBean bean, String op_type) {
        if (bean != null) {
            // Same fields as sendDuraContent, except that the bean's id replaces content_id as the
            // content id.
            sendDuraContent(mContext, bean.getSite_id(), bean.getId(), bean.getContent_fromid(), bean.getTitle(), bean.getColumn_id(), bean.getColumn_name(), bean.getBundle_id(), op_type, bean.getData_num(), bean.getContent_type());
        }
    }

    public static ScheduledExecutorService sendLiveOnlineContent(final Context mContext, final CloudStatisticsShareBean bean) {
        // Each run reports online "1" with data_con "1"; the returned executor is the caller's
        // handle for stopping the reports, and a null bean schedules nothing and returns null.
        return bean != null ? ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            public void run() {
                CloudStatisticsUtil.sendLiveContent(mContext, bean.getSite_id(), bean.getId(), "1", bean.getBundle_id(), "1", bean.getTitle());
            }
        }, 10000L) : null;
    }

    public static void sendLiveOnDisContent(Context mContext, CloudStatisticsShareBean bean) {
        // Unlike the other wrappers this does not check for null, so bean must be non-null;
        // data_con "0" marks the viewer as leaving.
        sendLiveContent(mContext, bean.getSite_id(), bean.getId(), "1", bean.getBundle_id(), "0", bean.getTitle());
    }

    private static void sendContent(Context mContext, String site_id, String content_id, String content_fromid, String title, String publish_time, String column_id, String column_name, String module_id, String bundle_id, String op_type) {
        HashMap<String, Object> params = getAppInfos(mContext);
        params.put("site_id", site_id);
        params.put("data_content_id", content_id);
        params.put("data_content_fromid", content_fromid);
        params.put("data_title", title);
        params.put("data_publish_time", publish_time);
        params.put("data_column_id", column_id);
        params.put("data_column_name", column_name);
        params.put("data_bundle_id", bundle_id);
        params.put("module_id", module_id);
        params.put("op_type", op_type);
        params.put("content_type", String.valueOf(StatsContentType.content));
        // Milliseconds divided by 1000 gives whole seconds, for example 1234567 becomes "1234".
        params.put("create_time", "" + (System.currentTimeMillis() / 1000));
        sendEvent(mContext, JsonUtil.map2json(params));
    }

    private static void sendContent(Context mContext, String id, String column_name, String column_id, String publish_time, String bundle_id, String title, String op_type) {
        HashMap<String, Object> params = getAppInfos(mContext);
        params.put("data_content_id", id);
        params.put("data_publish_time", publish_time);
        // Both column fields are added only when column_id is non-empty.
        if (!TextUtils.isEmpty(column_id)) {
            params.put("data_column_id", column_id);
        }
        if (!TextUtils.isEmpty(column_id)) {
            params.put("data_column_name", column_name);
        }
        params.put("data_title", title);
        params.put("data_bundle_id", bundle_id);
        params.put("op_type", op_type);
        params.put("content_type", "default");
        params.put("create_time", "" + (System.currentTimeMillis() / 1000));
        sendEvent(mContext, JsonUtil.map2json(params));
    }

    public static void sendDuraContent(Context mContext, String site_id, String live_id, String content_fromid, String title, String column_id, String column_name, String bundle_id, String op_type, String data_num, String content_type) {
        HashMap<String, Object> params = getAppInfos(mContext);
        params.put("site_id", site_id);
        params.put("data_content_id", live_id);
        params.put("data_content_fromid", content_fromid);
        params.put("data_title", title);
        params.put("data_column_id", column_id);
        params.put("data_column_name", column_name);
        params.put("data_bundle_id", bundle_id);
        params.put("op_type", op_type);
        params.put("content_type", content_type);
        // data_num is sent only for duration events; op_type "click" with data_num "30" leaves it
        // out.
        if (!TextUtils.isEmpty(data_num) && TextUtils.equals(CloudEvent.duration.name(), op_type)) {
            params.put("data_num", data_num);
        }
        params.put("create_time", "" + (System.currentTimeMillis() / 1000));
        sendEvent(mContext, JsonUtil.map2json(params));
    }

    public static void sendLiveContent(Context mContext, String site_id, String id, String online, String bundle_id, String data_con, String title) {
        HashMap<String, Object> params = getAppInfos(mContext);
        params.put("site_id", site_id);
        params.put("data_content_id", id);
        params.put("data_title", title);
        params.put("data_bundle_id", bundle_id);
        params.put("online", online);
        params.put("data_con", data_con);
        params.put("content_type", String.valueOf(StatsContentType.live));
        params.put("create_time", "" + (System.currentTimeMillis() / 1000));
        sendEvent(mContext, JsonUtil.map2json(params));
    }

    public static void sendEvent(Context mContext, String event) {
        try {
            Object obj = statisticsWebsockt(mContext);
            // The method is found by name on the runtime class of the client; a null client makes
            // this line throw, and the catch drops the event after printing it.
            Method sendEvent = obj.getClass().getDeclaredMethod("sendEvent", new Class[]{String.class});
            Object[] eventParm = new Object[]{event};
            sendEvent.invoke(obj, eventParm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static HashMap<String, Object> getAppInfos(Context mContext) {
        HashMap<String, Object> params = new HashMap();
        // Fields shared by every event: device, customer, app version, stored location, user and
        // network details.
        params.put("device_token", Util.getDeviceToken(mContext));
        params.put("customer_id", Variable.CUSTOMER_ID);
        params.put("customer_id_2", Variable.CHILD_CUSTOMER_ID);
        params.put("appid", Variable.ANDROID_ID);
        params.put("system", Util.getSystem());
        params.put("types", Util.getTypes());
        params.put("debug", Util.getDebug());
        params.put("program_type", "Android");
        params.put("program_version", Util.getVersionName(mContext));
        params.put("program_name", Util.getProgramName(mContext));
        params.put("ugps_type", "1");
        params.put("long", SharedPreferenceService.getInstance(mContext).get("longitude", ""));
        params.put("lati", SharedPreferenceService.getInstance(mContext).get("latitude", ""));
        params.put("phone_num", Variable.SETTING_USER_MOBILE);
        // "1" for a first install, otherwise 2 for a first open and 0 in all other cases.
        params.put("insta", Variable.IS_FIRST_INSTAL ? "1" : Integer.valueOf(Variable.IS_FIRST_OPEN ? 2 : 0));
        params.put("network", Util.isWifiActive(mContext) ? "WiFi" : "CellNetwork");
        params.put("member_id", Variable.SETTING_USER_ID);
        params.put("client_type", "android");
        params.put("user_id", Variable.SETTING_USER_ID);
        params.put("user_name", Variable.SETTING_USER_NAME);
        params.put("mac", DeviceUtils.getMacAddress());
        params.put("in_ip", DeviceUtils.getPhoneIP(mContext));
        try {
            // getNetIp makes an HTTP request on the calling thread each time an event is built.
            params.put("ip", getNetIp());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    private static String getNetIp() {
        String ip = "";
        try {
            // The response is expected to hold a JSON object inside other text, so the full body
            // is read before that object is cut out.
            HttpURLConnection conn = (HttpURLConnection) new URL("http://pv.sohu.com/cityjson?ie=utf-8").openConnection();
            if (conn.getResponseCode() == 200) {
                InputStream inStream = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
                StringBuilder strber = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    // When the loop ends ip holds null, so it stays null if parsing below fails;
                    // on a non-200 response it stays empty.
                    ip = line;
                    if (line == null) {
                        break;
                    }
                    strber.append(ip + "\n");
                }
                inStream.close();
                int start = strber.indexOf("{");
                int end = strber.indexOf("}");
                // Takes the text from the first "{" through the first "}"; if the body has no "{",
                // substring throws, the outer catch runs and null is returned.
                String json = strber.substring(start, end + 1);
                if (json != null) {
                    try {
                        // optString gives an empty string when the cip field is absent.
                        ip = new JSONObject(json).optString("cip");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }
}
