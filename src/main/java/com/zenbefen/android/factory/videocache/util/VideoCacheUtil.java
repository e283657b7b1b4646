package com.zenbefen.android.factory.videocache.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the video cache: where cached videos live, the playlist (m3u8) of a cached video and
 * the network check before a download.
 */
public class VideoCacheUtil {

    /**
     * The folder of the cached videos (an absolute path ending with "/"; each video gets a folder
     * named after the md5 of its address inside it). It is served as it is by the local video
     * server, so it must not change between runs.
     */
    public static String getPath(Context context, String packageName) {
        String path;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + packageName + "/videocache/";
        } else {
            path = context.getFilesDir().getAbsolutePath() + "/videocache/";
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static boolean isWifiActive(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The segment addresses of a playlist, in order: every line that is not empty and is not a
     * tag or comment (lines starting with "#").
     */
    public static List<String> parseStringFromFile(File file) {
        List<String> list = new ArrayList<String>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0 && !line.startsWith("#")) {
                    list.add(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Rewrites the playlist at filePath, putting newLine in place of every line equal to oldLine
     * (a downloaded segment's remote address becomes its local one).
     */
    public static void modifyM3u8File(String filePath, String oldLine, String newLine) {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        StringBuilder content = new StringBuilder();
        BufferedReader reader = null;
        Writer writer = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line.trim().equals(oldLine) ? newLine : line).append("\n");
            }
            reader.close();
            reader = null;
            writer = new OutputStreamWriter(new FileOutputStream(file, false), "UTF-8");
            writer.write(content.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lower-case hex md5 of the text, "" for null.
     */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
