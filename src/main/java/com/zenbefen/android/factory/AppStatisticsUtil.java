/*
 * Gathers device, app, location and network details into a parameter map for statistics, and
 * lazily opens a shared FinalDb database. getAppInfos builds the map from utility classes and
 * stored preferences. It adds a device token derived from the Android ID and the public IP fetched
 * over HTTP. That fetch blocks the calling thread, and Android rejects network calls made on the
 * main thread.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.text.TextUtils;

import com.zenbefen.android.util.AppUtils;
import com.zenbefen.android.util.DeviceUtils;
import com.zenbefen.android.util.NetworkUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

public class AppStatisticsUtil {

    /**
     * Created on the first getFinalDb call; if creation throws, it stays null and a later call
     * tries again.
     */
    private static FinalDb fdb;

    /**
     * Double-checked locking creates the database only once across threads. The caller gets null
     * if FinalDb.create threw, because the exception is swallowed.
     */
    public static FinalDb getFinalDb(Context mContext) {
        if (fdb == null) {
            synchronized (AppStatisticsUtil.class) {
                if (fdb == null) {
                    try {
                        fdb = FinalDb.create(mContext, "hogestatics.db", false, 1, new FinalDb.DbUpdateListener() {

                            @Override
                            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

                            }
                        });
                    } catch (Exception e) {


                    }

                }

            }
        }
        return fdb;

    }


    public static HashMap<String, Object> getAppInfos(Context mContext) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("device_token",
                getDeviceToken(mContext));
        params.put("system", DeviceUtils.getSystem());
        params.put("types", DeviceUtils.getTypes());
        params.put("program_type", "Android");
        params.put("program_version", DeviceUtils.getVersionName(mContext));
        params.put("program_name", AppUtils.getAppName());// 应用名称
        params.put("ugps_type", "1");
        // Coordinates come from shared preferences, with an empty string when none has been
        // stored.
        params.put("long", SharedPreferenceService.getInstance(mContext).get("longitude", ""));
        params.put("lati", SharedPreferenceService.getInstance(mContext).get("latitude", ""));
        params.put("network", NetworkUtils.isWifiAvailable() ? "WiFi" : "CellNetwork");// 网络类型
        params.put("client_type", "android");
        params.put("mac", DeviceUtils.getMacAddress());// 设备MAC地址
        params.put("in_ip", DeviceUtils.getPhoneIP(mContext));// 设备内网IP地址

        // GetNetIp catches its own exceptions, so the "ip" entry is normally present, possibly
        // empty or null on failure.
        try {
            params.put("ip", GetNetIp());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * 获取外网IP的方法
     */
    public static String GetNetIp() {
        // line serves as both the read buffer and the result. It starts empty, so a non-200
        // response or an early failure returns "".
        String line = "";
        URL infoUrl = null;
        InputStream inStream = null;
        try {
            infoUrl = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
            URLConnection connection = infoUrl.openConnection();
            HttpURLConnection httpConnection = (HttpURLConnection) connection;
            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inStream = httpConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
                StringBuilder strber = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    strber.append(line + "\n");
                }
                inStream.close();
                // The first {...} span of the response is parsed and "cip" is taken, or "" if that
                // key is missing. When the read loop ends, line is null, so a missing brace or a
                // JSON error leaves null as the return value.
                int start = strber.indexOf("{");
                int end = strber.indexOf("}");
                String json = strber.substring(start, end + 1);
                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        line = jsonObject.optString("cip");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return line;
    }


    /**
     * The token is the MD5 of the Android ID plus the package name, so it differs per app on one
     * device. When the ID is empty or equals the fixed value checked below, the local IP address
     * is used instead, and the token then changes with that address.
     */
    public static String getDeviceToken(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String deviceToken;
        if (TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)) {
            deviceToken = EncodeUtils.md5(DeviceUtils.getLocalIpAddress() + context.getPackageName());
        } else {
            deviceToken = EncodeUtils.md5(androidId + context.getPackageName());
        }
        return deviceToken;

    }

}
