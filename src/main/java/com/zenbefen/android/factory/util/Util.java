/*
 * Collects static helpers used across the app: logging, unit and screen conversion, network and
 * device queries, a url-keyed cache in a FinalDb database, request header signing, saving and
 * clearing the signed-in user, launching and installing apps, and view, color and time formatting.
 * Most methods stand alone, but several share static state: the lazily created database handle in
 * fdb, the Variable fields that hold the current user and the device token, the SHA1 digest, the
 * last click time and the urls scratch array. find and save key cached rows on a url column after
 * getfiliteUrl strips per-user and location parameters, while delete uses the url exactly as
 * given. saveUserInfo and loginOut both update Variable, replace or delete the stored UserBean row
 * and then refresh common request parameters through DataRequestUtil. The asynchronous methods are
 * driven by DataRequestUtil success and error callbacks and report back through listener
 * interfaces.
 */
package com.zenbefen.android.factory.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.bean.PrivacyBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.YouZanBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.encrypt.SHA1;
import com.zenbefen.android.factory.interfaces.IGoNextListener;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.notification.RadioNotification;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.file.UpDateInfoUtil;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.system.SystemUtils;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.WebViewUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.json.CoreJsonUtil;
import com.zenbefen.android.util.security.Base64;
import com.zenbefen.android.util.security.EncodeUtils;
import com.zenbefen.android.util.security.SecurityUtil;
import com.lzy.okgo.OkGo;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import net.tsz.afinal.db.FinalDb;
import net.tsz.afinal.db.reflect.ClassUtils;

import okhttp3.Cookie;
import okhttp3.CookieJar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {

    /**
     * Size of the copy buffer allocated for each extracted zip entry in upZipFile, 1024 * 1024
     * bytes, so every entry costs a fresh 1 MB array.
     */
    private static final int BUFF_SIZE = 1024 * 1024;

    /**
     * Shared database handle, created on the first getFinalDb call and reused after that. It stays
     * null if creation threw, in which case getFinalDb restarts the app and hands back null.
     */
    private static FinalDb fdb = null;

    /**
     * Writes a debug log only when Variable.IS_DEBUG is set, replacing positional placeholders %0,
     * %1 and so on with the string form of the matching argument. For example, message a=%0 b=%1
     * with arguments 1 and 2 logs a=1 b=2, and a null argument prints as null.
     */
    public static void logt(String tag, String message, Object... args) {
        if (Variable.IS_DEBUG) {
            if (args != null) {
                // Appending an empty string turns a null message into the text null, so the
                // replace calls below can't throw.
                message += "";
                int l = args.length;
                for (int i = 0; i < l; i++) {
                    // Plain string replace fills every occurrence of a placeholder, not only the
                    // first, in index order.
                    message = message.replace("%" + i, "" + args[i]);
                }
            }
            Log.d(tag, message);
        }
    }

    /**
     * Same as logt with Variable.DEFAULT_LOG_TAG as the tag, so it is silent too whenever IS_DEBUG
     * is false.
     */
    public static void log(String message, Object... args) {
        logt(Variable.DEFAULT_LOG_TAG, message, args);
    }


    /**
     * True only for a string made solely of the digits 0 to 9. isEmpty rejects null, empty, any
     * casing of null and [] first, so the star in the pattern never accepts an empty string here;
     * signs, spaces and decimal points, as in -1 or 1.5, give false.
     */
    public static boolean isNumeric(String str) {
        boolean result = false;
        if (!isEmpty(str)) {
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(str);
            if (!isNum.matches()) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Closes a stream and logs any IOException instead of throwing it; null is ignored. After a
     * successful close the local reference is cleared, so the finally block only tries a second
     * close when the first one threw.
     */
    public static void closeStream(Closeable closeable) {

        if (closeable != null) {
            try {
                closeable.close();
                closeable = null;
            } catch (IOException e) {
                LogUtil.e(e.getMessage());
            } finally {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        LogUtil.e(e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Returns the configured base file directory without creating it; getPath(Context) further
     * down returns the same path but creates the directory first.
     */
    public static String getPath() {
        return Variable.FILE_PATH;
    }

    /**
     * Builds the screenshot folder under Variable.IMAGE_PATH and creates it on first use, so
     * callers can write into the returned path at once. The path keeps a trailing slash for
     * appending file names.
     */
    public static String getScreenShotPath() {
        String strPath = Variable.IMAGE_PATH + "screenshot/";
        File f = new File(strPath);
        if (!f.exists()) {
            f.mkdirs();
        }
        return strPath;
    }

    /**
     * Picks the DCIM Camera folder on external storage when it is mounted, creating it if needed,
     * and otherwise falls back to the app cache directory. Both results end with a separator.
     */
    public static String getScreenShotSaveOnPath() {
        String strPath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            strPath = FilePathUtil.getBaseSDPath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
            File f = new File(strPath);
            if (!f.exists()) {
                f.mkdirs();
            }
        } else {
            strPath = BaseApplication.getInstance().getCacheDir() + File.separator;
        }
        return strPath;
    }

    /**
     * Lists absolute paths of .png and .jpg files in the screenshot folder. It returns null, not
     * an empty list, when there are no such files, so callers must check for null. The extension
     * test is case-sensitive, so a file ending in .PNG is left out.
     */
    public static ArrayList getScreenShotPicture() {
        ArrayList<String> picturelist = new ArrayList<>();
        String strPath = getScreenShotPath();
        File f = new File(strPath);
        if (!f.exists()) {
            f.mkdirs();
        }
        File[] screenfiles = f.listFiles(new FileFilter() {

            public boolean accept(File pathname) {
                if (pathname.getName().endsWith(".png") || pathname.getName().endsWith(".jpg")) {
                    return true;
                }
                return false;
            }
        });
        // listFiles gives null when the folder can't be read, which ends in the same null result
        // as an empty folder.
        if (screenfiles != null && screenfiles.length > 0) {
            for (int i = 0; i < screenfiles.length; i++) {
                File pic = screenfiles[i];
                picturelist.add(pic.getAbsolutePath());
            }
        } else {
            picturelist = null;
        }
        return picturelist;
    }

    /**
     * Reads the app's display label from its own ApplicationInfo and returns null when the package
     * lookup fails. The cast expects the label to be a String.
     */
    public static String getProgramName(Context c) {
        String applicationName = null;
        try {
            PackageManager packageManager = c.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(c.getPackageName(), 0);
            applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return applicationName;
    }

    /**
     * Starts an ACTION_VIEW intent for the url with no error handling, so a missing handler, or a
     * non-Activity context without FLAG_ACTIVITY_NEW_TASK, throws to the caller.
     */
    public static void openBrowser(Context mContext, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(intent);
    }

    /**
     * Opens the general settings screen on API levels above 10 and the wireless settings screen on
     * older ones.
     */
    public static void openNet(Context mContext) {
        if (android.os.Build.VERSION.SDK_INT > 10) {
            Intent setting = new Intent(Settings.ACTION_SETTINGS);
            mContext.startActivity(setting);
        } else {
            Intent setting = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            mContext.startActivity(setting);
        }
    }

    /**
     * Adds a size to an image url in one of two forms. If the url contains /img/ and
     * Variable.LOADIMG_BY_M2OPLUS is false, the size becomes a path segment: a/img/b.jpg with 200
     * and 100 turns into a/img/200x100/b.jpg. Otherwise ?imageView/0/w/200/h/100 is appended,
     * which expects a url without a query. Null or empty urls come back unchanged.
     */
    public static String getImageUrlByWidthHeight(String url, int w, int h) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("/img/") && !Variable.LOADIMG_BY_M2OPLUS) {
                url = url.replace("/img/", "/img/" + w + "x" + h + "/");
            } else {
                url = url + "?imageView/0/w/" + w + "/h/" + h;
            }
        }
        return url;
    }

    /**
     * Width-only form of the method above: a/img/b.jpg with 200 turns into a/img/200x/b.jpg, and
     * the fallback appends ?imageView/0/w/200.
     */
    public static String getImageUrlByWidthHeight(String url, int w) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("/img/") && !Variable.LOADIMG_BY_M2OPLUS) {
                url = url.replace("/img/", "/img/" + w + "x/");
            } else {
                url = url + "?imageView/0/w/" + w;
            }
        }
        return url;
    }

    /**
     * Returns the first non-loopback IPv4 address found on any network interface, or an empty
     * string when there is none or enumeration throws. The context is not read; getLocalIpAddress
     * differs by also accepting IPv6 and returning null.
     */
    public static String getPhoneIP(Context c) {
        String ip = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception e) {
        }
        return ip;
    }

    /**
     * Reports the OS release with an Android prefix, such as Android 9, unless the release text
     * already contains android in any letter case.
     */
    public static String getSystem() {
        String version = android.os.Build.VERSION.RELEASE;
        if (!version.toLowerCase().contains("android")) {
            version = "Android " + version;
        }

        return version;
    }

    public static String getTypes() {
        return Build.MODEL;
    }

    /**
     * Connection states returned by getNetState; G4 is the result for any connected network that
     * is neither Wi-Fi nor Ethernet.
     */
    public enum NetState {
        OffLine, Wifi, G4
    }

    /**
     * Reads the UMENG_CHANNEL entry from the application's manifest meta-data. An empty string
     * comes back only when the package lookup fails; a missing key gives null, and only
     * NameNotFoundException is caught.
     */
    public static String getUmengChannel(Context context) {

        String channel = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Returns the installed versionName, Unknown when the package lookup fails and test_version
     * when the manifest sets none. The result also feeds the version headers in getRequestHeader
     * and getDeviceInfo.
     */
    public static String getVersionName(Context context) {
        String version = "Unknown";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = pi.versionName == null ? "test_version" : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return version;
    }

    /**
     * Returns the installed versionCode, mapping 0 to 1 and a failed lookup to -1, so a caller can
     * tell failure apart from a real code.
     */
    public static int getVersionCode(Context context) {
        int version = -1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = pi.versionCode == 0 ? 1 : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return version;
    }

    /**
     * Converts dp to pixels with the density stored in Variable.DESITY, rounding half up by adding
     * 0.5 before truncation. With density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, which truncates to
     * 21. The result is only right once Variable.DESITY has been set.
     */
    public static int dip2px(float dpValue) {
        final float density = Variable.DESITY;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Divides by the same stored screen density, not by a font scale, and rounds the same way; the
     * context is not read. With density 3.0, 45 px gives 15 + 0.5, which truncates to 15.
     */
    public static int px2sp(Context context, float pxValue) {
        return (int) (pxValue / Variable.DESITY + 0.5f);
    }

    /**
     * Works out a per-install device token once and caches it in Variable.DEVICE_TOKEN for later
     * calls. With a null context it returns whatever is cached, possibly empty, without computing
     * anything. Otherwise the token is the MD5 of ANDROID_ID plus the package name; when
     * ANDROID_ID is empty or equals the one excluded literal, it falls back to the MD5 of the
     * local IP address plus the package name.
     */
    public static String getDeviceToken(Context c) {
        String res;
        if (c == null) {
            res = Variable.DEVICE_TOKEN;
        } else {
            if (TextUtils.isEmpty(Variable.DEVICE_TOKEN)) {
                String androidId = Settings.Secure.getString(c.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                String deviceId = "";
                if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
                    Variable.DEVICE_TOKEN = EncodeUtils.md5(androidId
                            + c.getPackageName());
                    return Variable.DEVICE_TOKEN;
                }
                if (!TextUtils.isEmpty(deviceId)) {
                    Variable.DEVICE_TOKEN = EncodeUtils.md5(deviceId
                            + c.getPackageName());
                } else {
                    // getLocalIpAddress may return null, which string concatenation turns into the
                    // text null, so a device with no address still gets a token built from the
                    // package name.
                    Variable.DEVICE_TOKEN = EncodeUtils.md5(getLocalIpAddress()
                            + c.getPackageName());
                }
            }
            res = Variable.DEVICE_TOKEN;
        }
        return res;
    }

    /**
     * Multiplies by the stored density and truncates without the half-up rounding of dip2px, so
     * with density 1.5 a value of 1 gives 1 here but 2 from dip2px.
     */
    @Deprecated
    public static int toDip(float value) {
        return (int) (Variable.DESITY * value);
    }

    /**
     * Scales a size given against a 640-unit-wide design to the stored screen width, then passes
     * it through toDip, so the density is applied on top. With Variable.WIDTH 1080 and density
     * 3.0, size 100 becomes 100 / 640 * 1080 = 168.75, truncated to 168, then 504.
     */
    public static int parseSize(int size) {
        int height = (int) (1.0 * size / 640 * Variable.WIDTH);
        return toDip(height);
    }

    /**
     * Scales a size given against a 320-unit-wide design to Variable.WIDTH with no density step:
     * 100 at width 1080 gives 337.5, truncated to 337.
     */
    public static int parseSize320(float size) {
        return (int) (1.0 * size / 320 * Variable.WIDTH);
    }

    /**
     * Parses a hex color and adds the leading # when it is missing, so ff0000 and #ff0000 both
     * give red. Empty input, the text null, [] and anything Color.parseColor rejects all yield
     * white instead of an exception.
     */
    public static int parseColor(String c) {
        int color = Color.WHITE;
        if (!isEmpty(c)) {
            String colorStr = c;
            if (!colorStr.startsWith("#")) {
                colorStr = "#" + colorStr;
            }
            try {
                color = Color.parseColor(colorStr);
            } catch (Exception e) {
                color = Color.WHITE;
            }
        }
        return color;
    }

    /**
     * True when an active network exists and reports itself available. It reads the connectivity
     * service from the application instance, so it needs no activity.
     */
    public static boolean isConnected() {
        boolean flag = false;
        ConnectivityManager connectivity = (ConnectivityManager) BaseApplication
                .getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
            if (networkinfo != null && networkinfo.isAvailable()) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * The debug flag as the string 1 or 0, the form getDeviceInfo sends.
     */
    public static String getDebug() {
        return (Variable.IS_DEBUG) ? "1" : "0";

    }

    /**
     * True if any network whose type name is WIFI or ETHERNET is connected, so a wired connection
     * counts as Wi-Fi. The context parameter is not read; the application instance is used
     * instead.
     */
    public static boolean isWifiActive(Context icontext) {
        ConnectivityManager connectivity = (ConnectivityManager) BaseApplication
                .getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if ((info[i].getTypeName().equals("WIFI")
                            || info[i].getTypeName().equals("ETHERNET")) &&
                            info[i].isConnected()) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * Returns the type name of the first connected network in the order getAllNetworkInfo lists
     * them, or an empty string when none is connected. The parameter is not read.
     */
    public static String getNetName(Context icontext) {
        ConnectivityManager connectivity = (ConnectivityManager) BaseApplication
                .getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].isConnected()) {
                        return info[i].getTypeName();
                    }
                }

            }
        }
        return "";
    }

    /**
     * Combines isConnected and isWifiActive: OffLine when no network is available, Wifi when a
     * WIFI or ETHERNET network is connected, and G4 for any other connected network.
     */
    public static NetState getNetState(Context mContext) {
        NetState netstate = NetState.G4;

        if (isConnected()) {
            if (isWifiActive(mContext))
                netstate = NetState.Wifi;
            else {
                netstate = NetState.G4;
            }
        } else {
            netstate = NetState.OffLine;
        }

        return netstate;
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Looks up a cached row of the given bean class by url. The url first goes through
     * getfiliteUrl, as it does in save, so lookups ignore token, member and location parameters.
     * Returns the first matching row, or null when there is none or the query throws; the result
     * is cast unchecked to T, so the caller's T has to match clazz.
     */
    public static <T> T find(FinalDb fdb, Class<?> clazz, String url) {
        if (!isEmpty(url)) {
            url = getfiliteUrl(url);
        }

        T t = null;
        try {
            List<T> list = fdb.findAllByWhere(clazz, "url='" + escapeSql(url) + "'");
            if (list != null && list.size() > 0) {
                t = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return t;
    }

    /**
     * Stores response text for a url on a pooled background thread, so the call returns before the
     * write and failures are only logged. Empty data, and any data containing ErrorText, is not
     * stored. The bean class needs a no-argument constructor, fields named data, url and
     * save_time, and setData, setUrl and setSave_time declared on the class itself; save_time
     * receives the current milliseconds as a String.
     */
    public static void save(final FinalDb fdb, final Class<?> clazz, final String data, final String url) {
        if (!TextUtils.isEmpty(data)) {
            if (data.contains("ErrorText"))
                return;
            // The url is normalized before the thread starts, so the Runnable captures a final
            // value that matches what find will query.
            String url2 = url;
            if (!isEmpty(url)) {
                url2 = getfiliteUrl(url);
            }

            final String finalUrl = url2;
            ThreadPoolUtil.executeCachedThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Object obj = clazz.newInstance();
                        Field data_field = clazz.getDeclaredField("data");
                        Field url_field = clazz.getDeclaredField("url");
                        Field save_time_field = clazz.getDeclaredField("save_time");
                        Method m = clazz.getDeclaredMethod("setData", data_field.getType());
                        Method m2 = clazz.getDeclaredMethod("setUrl",
                                url_field.getType());
                        Method m3 = clazz.getDeclaredMethod("setSave_time",
                                save_time_field.getType());

                        m.invoke(obj, data);
                        m2.invoke(obj, finalUrl);
                        m3.invoke(obj, String.valueOf(System.currentTimeMillis()));

                        // Deleting the rows for this url before saving means a repeated save
                        // replaces the cached entry instead of adding another row.
                        fdb.deleteByWhere(clazz, "url='" + escapeSql(finalUrl) + "'");
                        fdb.save(obj);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                }
            });

        }
    }

    /**
     * Removes one query parameter from a url that ends with &. The regex finds title=value& with
     * the shortest value, the value is URL-decoded, and the text ?title=value or &title=value is
     * replaced with nothing. For list?a=1&access_token=x& and title access_token the group is x
     * and the result is list?a=1&. Only the first match is handled, and any exception leaves the
     * url as it came in.
     */
    private static String getfurl(String title, String murl) {
        String url = murl;
        try {
            Pattern p = Pattern.compile(title + "=(.*?)&");
            Matcher m = p.matcher(url);
            if (m.find()) {
                String name = "";
                try {
                    name = URLDecoder.decode(m.group(1), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    name = m.group(1);
                }
                String matcher_name = "?" + title + "=";
                String matcher_name1 = "&" + title + "=";
                if (url.contains(matcher_name)) {
                    url = url.replace(matcher_name + name, "");
                } else if (url.contains(matcher_name1)) {
                    url = url.replace(matcher_name1 + name, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    // Strips user and location parameters so cached entries are keyed by the bare request.
    private static String getfiliteUrl(String murl) {
        String url = murl;
        try {
            // A trailing & is appended so the last parameter also has the & that the pattern in
            // getfurl requires; it is trimmed off again below.
            url = url + "&";
            // The order matters because each pattern matches anywhere in the url: city_latitude
            // and city_longitude are removed before latitude and longitude, so the first match for
            // the shorter names is a real parameter and not the tail of a longer one.
            url = getfurl("client_id_android", url);
            url = getfurl("access_token", url);
            url = getfurl("_member_id", url);
            url = getfurl("location_city", url);
            url = getfurl("city_latitude", url);
            url = getfurl("city_longitude", url);
            url = getfurl("locating_city", url);
            url = getfurl("latitude", url);
            url = getfurl("longitude", url);
            url = getfurl("language", url);

            // Strips the single trailing & added above; cutting at lastIndexOf removes only that
            // character.
            if (url.endsWith("&")) {
                url = url.substring(0, url.lastIndexOf("&"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Deletes cached rows whose url column equals the url exactly as given. Unlike find and save
     * it does not run getfiliteUrl, so callers must pass an already normalized url to hit rows
     * that save wrote.
     */
    public static void delete(FinalDb db, Class<?> clazz, String url) {
        db.deleteByWhere(clazz, "url='" + escapeSql(url) + "'");
    }

    /**
     * Clears the shared database through getFinalDb, which creates the handle first if it doesn't
     * exist yet.
     */
    public static void clearDatabase() {
        getFinalDb().clearDatabase();
    }

    /**
     * Adds one column with an ALTER TABLE statement built from the given names and type. An
     * SQLException, which is what adding a column that already exists raises, is logged as already
     * updated, so upgrade code can call this for every column on every upgrade.
     */
    public static void addTableColumn(SQLiteDatabase db, String tableName, String addedColumnName, String type) {
        try {
            String sql = "alter table " + tableName + " add " + addedColumnName + " " + type;
            db.execSQL(sql);
        } catch (SQLException e) {
            LogUtil.e("DB update:" + tableName + "-" + addedColumnName + " already updated.");
        }
    }

    /**
     * True only when external storage is mounted read-write; a read-only mount counts as
     * unavailable.
     */
    public static boolean hasStorage() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Asks the media scanner to index one file so it shows up in galleries. Any exception,
     * including one from a bad file name, is ignored.
     */
    @SuppressLint("NewApi")
    public static void updateGallery(Context mContext, String fileName) {
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(fileName));
            intent.setData(uri);
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Splits a list into consecutive chunks of at most size elements, keeping order. For 7
     * elements and size 3, arrSize is 7 / 3 + 1 = 3 and the chunks hold indexes 0 to 2, 3 to 5 and
     * 6. An empty list gives an empty result; size must be positive, since 0 divides by zero.
     * Elements are copied by reference into new ArrayLists.
     */
    public static List<List> splitList(List targe, int size) {
        List<List> listArr = new ArrayList<List>();
        int arrSize = 0;

        if (targe.size() % size == 0) {
            arrSize = targe.size() / size;
        } else {
            arrSize = targe.size() / size + 1;
        }
        for (int i = 0; i < arrSize; i++) {
            List sub = new ArrayList();
            // j runs over every slot of chunk i; the bound check below drops slots past the end,
            // which can only happen in the last chunk.
            for (int j = i * size; j <= size * (i + 1) - 1; j++) {
                if (j <= targe.size() - 1) {
                    sub.add(targe.get(j));
                }
            }
            listArr.add(sub);
        }

        return listArr;
    }

    /**
     * Creates the shared database once, using double-checked locking on Util.class, and returns
     * the same handle after that. Name and version come from Variable; when
     * Variable.DATABASE_VERSION rises, onUpgrade adds the listed columns. If creation throws, the
     * app is restarted and null is returned.
     */
    public static FinalDb getFinalDb() {
        if (fdb == null) {
            synchronized (Util.class) {
                if (fdb == null) {
                    try {
                        fdb = FinalDb.create(BaseApplication.getInstance(),
                                Variable.DATABASE_NAME, Variable.IS_DEBUG,
                                Variable.DATABASE_VERSION, new FinalDb.DbUpdateListener() {

                                    @Override
                                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                                        // addTableColumn tolerates columns that already exist, so
                                        // every statement here can run on each upgrade whatever
                                        // the old version was.
                                        addTableColumn(db, ClassUtils.getTableName(UserBean.class), "workplace", "Varcher(50)");
                                        addTableColumn(db, ClassUtils.getTableName(BrowseHistoryBean.class), "is_have_content_tuji", "varchar(5)");
                                        addTableColumn(db, ClassUtils.getTableName(BrowseHistoryBean.class), "is_have_content_video", "varchar(5)");
                                        addTableColumn(db, ClassUtils.getTableName(BrowseHistoryBean.class), "is_have_content_audio", "varchar(5)");
                                        addTableColumn(db, ClassUtils.getTableName(TagBean.class), "fid", "varchar(50)");


                                    }
                                });
                    } catch (Exception e1) {
                        Util.restartApplication(BaseApplication.getInstance());
                    }
                }
            }
        }
        return fdb;
    }


    /**
     * URL-encodes as UTF-8 form data, so a space becomes + and a slash becomes %2F; null or empty
     * input gives an empty string.
     */
    public static String enCodeUtf8(String value) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return URLEncoder.encode(value, "UTF-8");
    }

    /**
     * Hides the keyboard for the window the view belongs to. Null views are ignored, and nothing
     * happens when the input method manager reports it is not active.
     */
    public static void hideSoftInput(View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        }
    }

    /**
     * Acts only when the input method manager is not active: it requests the keyboard for the view
     * with SHOW_FORCED and then toggles with HIDE_NOT_ALWAYS, in that order. When the manager is
     * already active nothing happens.
     */
    public static void showSoftInput(View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (!imm.isActive()) {
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Ignores the context and returns the configured base directory as a File without creating it.
     */
    public static File getExternalCacheDir(Context context) {
        return new File(Variable.FILE_PATH);
    }

    /**
     * Treats four inputs as empty: null, an empty string, the word null in any letter case, and
     * []. This is stricter than TextUtils.isEmpty; a single space still counts as non-empty.
     */
    public static boolean isEmpty(String data) {
        if (TextUtils.isEmpty(data)) {
            return true;
        }
        if (data.equalsIgnoreCase("null")) {
            return true;
        }
        if (data.equals("[]")) {
            return true;
        }
        return false;
    }

    /**
     * Changes visibility only when it differs from the current value; null views are ignored.
     */
    public static void setVisibility(View view, int flag) {
        if (view != null && view.getVisibility() != flag) {
            view.setVisibility(flag);
        }
    }

    /**
     * Null-safe pass-through to setHide_actionBar on the action bar.
     */
    public static void setHideActionBar(HogeActionBar actionBar, boolean flag) {
        if (actionBar != null) {
            actionBar.setHide_actionBar(flag);
        }
    }

    /**
     * Starts the animation only when both the view and the animation are non-null.
     */
    public static void startAnimation(View v, Animation animation) {
        if (v != null && animation != null) {
            v.startAnimation(animation);
        }
    }

    /**
     * Loads article HTML into a WebView with a fixed stylesheet placed before the content. Only
     * the body text color depends on the theme: #999999 when ThemeUtil reports dark and #000000
     * otherwise. The combined markup goes through WebViewUtil.autoAdaptWithoutViewport and is
     * loaded as UTF-8 text/html with a null base URL, so relative links and images in data have no
     * base to resolve against.
     */
    public static void setWebViewData(WebView webView, String data) {
        boolean isDark = TextUtils.equals("dark", ThemeUtil.getThemeName());
        String content = "<style>" +
                "*{" +
                "-webkit-tap-highlight-color:rgba(0,0,0,0); " +
                "-webkit-touch-callout:none; " +
                "-webkit-text-size-adjust: none;" +
                "max-width:100%!important;" +
                "}" +
                "body{" +
                "margin: 0px;" +
                "padding: 0 15px;" +
                "line-height: 1.8;" +
                "font-family: Arial;" +
                "color:" + (isDark ? "#999999" : "#000000") + ";" +
                "text-align:justify;" +
                "word-wrap:break-word;" +
                "max-width:100%;" +
                "}" +
                "p{" +
                "text-indent:2em;" +
                "padding:0;" +
                "}" +
                "h1{" +
                "font-size: 20px;" +
                "color:#111111;" +
                "line-height:1;" +
                "margin-top:20px;" +
                "margin-bottom:0;" +
                "}" +
                "h2{" +
                "font-family:Helvetica;" +
                "font-size: 11px;" +
                "font-weight:normal;" +
                "line-height:1;" +
                "color:#999999;" +
                "margin-top:15px;" +
                "}" +
                ".brief{" +
                "color:gray;" +
                "margin:0 0 20px 0;" +
                "}" +
                "img{" +
                "" +
                "display:block;" +
                "margin:5px auto!important;" +
                "}" +
                ".img-a{" +
                "display:block;" +
                "margin:20px auto;" +
                "}" +
                ".img-a img{" +
                "margin:0;" +
                "max-width:100%;" +
                "}" +
                "p .img_pos{" +
                "margin-left: 0px;" +
                "}" +
                ".img-desc, .video-desc{" +
                "position: relative;" +
                "display: block;" +
                "margin:20px auto 0;" +
                "}" +
                "br{" +
                "display:none;" +
                "}" +
                ".img-desc .xtj{" +
                "font-size:17px;" +
                "background: rgba(0, 0, 0, .5);" +
                "color: #fff;" +
                "position: absolute;" +
                "bottom: 0;" +
                "left: 0px;" +
                "width: 50px;" +
                "height: 30px;" +
                "line-height:30px;" +
                "text-align:center;" +
                "}" +
                ".video-desc .ximg{" +
                "position: absolute;" +
                "left: 50%;" +
                "top:50%;" +
                "margin:-22px 0 0 -22px;" +
                "width : 44px;" +
                "height : 44px;" +
                "}" +
                ".xabox{" +
                "position:absolute;" +
                "opacity:0;" +
                "left:0;" +
                "top:0;" +
                "z-index:10;" +
                "width:290px;" +
                "}" +
                ".desc-img{" +
                "margin:0 !important;" +
                "}" +
                ".xabox img{" +
                "margin:0;" +
                "}" +
                ".vote{" +
                "padding:10px 20px;" +
                "border:1px solid #d4d4d4;" +
                "display:block;" +
                "line-height:1.5;" +
                "font-size:17px;" +
                "}" +
                ".vote .head{" +
                "font-weight:bold;" +
                "1letter-spacing:-0.1em;" +
                "" +
                "}" +
                ".vote .fu-head{" +
                "font-size:.8em;" +
                "}" +
                ".vote .type{" +
                "padding:0.35em 10px;" +
                "margin:.41em 5px 0 -40;" +
                "background:#33b5e6;" +
                "color:#f4fafa;" +
                "font-size:.7em;" +
                "line-height:0.5;" +
                "font-weight:normal;" +
                "}" +
                ".vote-list{" +
                "list-style:decimal inside;" +
                "margin:15px 0;" +
                "padding:0;" +
                "font-size:.8em;" +
                "}" +
                ".vote-list li{" +
                "margin:10px 0;" +
                "}" +
                ".set-button{" +
                "text-align:center;" +
                "margin:15px 0;" +
                "}" +
                ".set-button a{" +
                "display:inline-block;" +
                "padding:0 30px;" +
                "line-height:2;" +
                "color:#fff; " +
                "background-color:#47bce8;" +
                "}" +
                ".set-button .vote-btn{" +
                "margin-right:20px;" +
                "}" +
                ".vote >span {" +
                "display:block;" +
                "margin:10px 0;" +
                "}" +
                ".intro{" +
                "border-bottom:1px solid #bfbfbf;" +
                "background:#ddd;color:#666;font-size:12px;" +
                "padding:15px;" +
                "margin:19px 0;" +
                "}" +
                "</style>" + data;
        webView.loadDataWithBaseURL(null, WebViewUtil.autoAdaptWithoutViewport(content), "text/html", "utf-8", null);
    }

    /**
     * Overload without an error code; the four-argument version does the work.
     */
    public static String getDeviceInfo(Context c, String latitude, String longitude) {
        return getDeviceInfo(c, latitude, longitude, "");
    }

    /**
     * Overload with empty location and error code.
     */
    public static String getDeviceInfo(Context c) {
        return getDeviceInfo(c, "", "", "");
    }

    /**
     * Overload with an error code and empty location.
     */
    public static String getDeviceInfo(Context c, String errocode) {
        return getDeviceInfo(c, "", "", errocode);
    }

    /**
     * Builds the JSON device description. Text values are URL-encoded one at a time, each in its
     * own try, so a failure in one leaves the rest of the map intact; empty latitude and longitude
     * become empty strings. The context is cast to Activity to read the status bar height, so any
     * other Context type throws ClassCastException. errorCode is present only when a non-empty
     * code is passed.
     */
    public static String getDeviceInfo(Context c, String latitude, String longitude, String errocode) {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("system", enCodeUtf8(Util.getSystem()));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            map.put("program_name", enCodeUtf8(Util.getProgramName(c)));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            map.put("types", enCodeUtf8(Util.getTypes()));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            map.put("debug", enCodeUtf8(Util.getDebug()));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            map.put("program_version", enCodeUtf8(Util.getVersionName(c)));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            map.put("device_token", enCodeUtf8(Util.getDeviceToken(c)));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            map.put("long", enCodeUtf8(longitude));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            map.put("lat", enCodeUtf8(latitude));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // appid, appkey, the phone number and the theme flag are added raw, without URL encoding.
        map.put("appid", Variable.ANDROID_ID);
        map.put("appkey", Variable.ANDROID_KEY);
        // getStatusBarHeight2 returns 0 when its reflection fails, which is then reported as 0 dp
        // after the pixel-to-dp conversion.
        int statusBar = getStatusBarHeight2((Activity) c);
        map.put("appStatusBarHeight", String.valueOf(SizeUtils.px2dp(statusBar)));
        map.put("phone_num", Variable.SETTING_USER_MOBILE);
        map.put("systemThemeStyle", TextUtils.equals("dark", ThemeUtil.getThemeName()) ? "1" : "0");
        if (!TextUtils.isEmpty(errocode)) {
            map.put("errorCode", errocode);
        }
        return CoreJsonUtil.map2json(map);
    }

    /**
     * Opens the messaging app with address and body filled in through an smsto: intent; nothing is
     * sent by this code. Exceptions, such as a missing handler, are printed and swallowed.
     */
    public static void sendMsg(Context c, String address, String smsBody) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + address));
            intent.putExtra("sms_body", smsBody);
            intent.putExtra("compose_mode", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            c.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a mail composer addressed through a mailto: URI with subject and text. Unlike sendMsg
     * nothing is caught, so a device without a mail handler throws to the caller.
     */
    public static void sendEmail(Context c, String send_to_userId,
                                 String title, String content) {
        Intent data = new Intent(Intent.ACTION_SENDTO);
        data.setData(Uri.parse("mailto:" + send_to_userId));
        data.putExtra(Intent.EXTRA_SUBJECT, title);
        data.putExtra(Intent.EXTRA_TEXT, content);
        c.startActivity(data);
    }


    /**
     * Only checks whether the GPS provider is enabled and shows a toast when it is off; no
     * settings screen is opened.
     */
    public static void openGPSSettings(Context mContext) {
        LocationManager alm = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
        if (!alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            CustomToast.showToast(mContext, getString(R.string.location_service_close), 1, 100);
        }
    }

    /**
     * Formats a millisecond duration as h:mm:ss once it reaches an hour and as minutes and seconds
     * otherwise. 3725000 ms is 3725 seconds, giving 1:02:05; 125000 ms gives 2:05, padded to width
     * two with a leading space. Hours are not wrapped, so 25 hours shows as 25:00:00.
     */
    public static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format("%d:%02d:%02d", hours, minutes, seconds) : String.format("%2d:%02d", minutes, seconds);
    }

    /**
     * Same split as generateTime, but every field is zero-padded and the hour field is always
     * present: 125000 ms gives 00:02:05 and 3725000 ms gives 01:02:05.
     */
    public static String generateTimeAsIos(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("00:%02d:%02d", minutes, seconds);
    }

    /**
     * Parses a colon-separated time back into seconds, not milliseconds, reading fields right to
     * left with weights 1, 60 and 3600: 1:02:05 gives 5 + 2 * 60 + 1 * 3600 = 3725. A string
     * without a colon gives 0, and a non-numeric field throws NumberFormatException. Fields are
     * parsed as floats, but the running total is truncated to a whole number after each addition.
     */
    public static long reGenerateTime(String time) {
        long converttime = 0;
        if (time.contains(":")) {
            String[] timeArr = time.split(":");
            int l = timeArr.length - 1;
            for (int i = l, j = 0; i >= 0; i--, j++) {
                converttime += Float.valueOf(timeArr[i]) * Math.pow(60, j);
            }

        }
        return converttime;
    }


    /**
     * Scans every running service that ActivityManager reports for an exact class name match,
     * using the application instance.
     */
    public static boolean isServiceRunning(String className) {

        ActivityManager manager = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops each service named in Variable.SERVICE_NAMES that is currently running. The whole loop
     * shares one try, so the first failure, such as a name Class.forName can't load, skips every
     * later entry.
     */
    public static void stopService(Context context) {
        try {
            for (String className : Variable.SERVICE_NAMES) {
                if (isServiceRunning(className)) {
                    context.stopService(new Intent(context, Class.forName(className)));
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Fetches a url synchronously with 30-second connect and read timeouts and returns the body
     * with line breaks removed, since lines are appended without separators. Any error propagates
     * to the caller, and it must not run on the main thread.
     */
    public static String loadUrl(String url) throws Exception {
        StringBuilder sb = new StringBuilder();
        java.net.URL u = new java.net.URL(url);
        HttpURLConnection con = (HttpURLConnection) u.openConnection();
        con.setUseCaches(true);
        con.setConnectTimeout(30000);
        con.setReadTimeout(30000);
        BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
        while (true) {
            String line = in.readLine();
            if (line == null)
                break;
            else
                sb.append(line);
        }

        return sb.toString();
    }


    /**
     * Unzips into folderPath and deletes the zip afterwards.
     */
    public static void upZipFile(File zipFilePath, String folderPath) throws IOException {
        upZipFile(zipFilePath, folderPath, true);
    }

    @SuppressWarnings("resource")
    public static void upZipFile(File zipFile, String folderPath, boolean autodelete) throws ZipException, IOException {
        LogUtil.i("正在解压ZIP包");
        long start = System.currentTimeMillis();
        File desDir = new File(folderPath);
        if (!desDir.exists()) {
            desDir.mkdirs();
        }
        // The canonical destination path is worked out once and compared with each entry's
        // canonical path below.
        String desDirPath = desDir.getCanonicalPath();
        ZipFile zf = new ZipFile(zipFile);
        for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements(); ) {
            try {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // Entry names containing ../ are rejected before any path is built.
                if (entryName.contains("../")) {
                    LogUtil.e("unsecurity zipfile!");
                    throw new Exception("unsecurity zipfile!");
                }
                String str = folderPath + File.separator + entryName;

                // Reinterprets the path's ISO-8859-1 bytes as GB2312, so entry names stored in
                // that encoding come out as the intended characters. The containment check below
                // runs on this re-decoded path, which is the one actually written.
                str = new String(str.getBytes("8859_1"), "GB2312");
                File desFile = new File(str);
                // The canonical file path must lie inside the destination directory; the added
                // separator keeps a sibling such as dest2 from passing a prefix test meant for
                // dest.
                if (!desFile.getCanonicalPath().startsWith(desDirPath + File.separator)) {
                    LogUtil.e("unsecurity zipfile!");
                    throw new Exception("unsecurity zipfile!");
                }
                if (entry.isDirectory()) {
                    desFile.mkdirs();
                    continue;
                }
                InputStream in = zf.getInputStream(entry);
                if (!desFile.exists()) {
                    File fileParentDir = desFile.getParentFile();
                    if (!fileParentDir.exists()) {
                        fileParentDir.mkdirs();
                    }
                    desFile.createNewFile();
                }
                // FileOutputStream truncates an existing file, so extracting again overwrites
                // rather than appends.
                OutputStream out = new FileOutputStream(desFile);
                byte buffer[] = new byte[BUFF_SIZE];
                int realLength;
                while ((realLength = in.read(buffer)) > 0) {
                    out.write(buffer, 0, realLength);
                }
                in.close();
                out.close();
            } catch (Exception e) {
                LogUtil.i("解压ZIP包，失败:" + e.getMessage());
            }
        }
        if (autodelete && zipFile.exists()) {
            zipFile.delete();
        }
        long end = System.currentTimeMillis();
        LogUtil.i("完成解压ZIP包，耗时:" + (end - start) + "ms");
    }

    /**
     * Opens a plain connection to the url and returns its input stream, which the caller must
     * close. A malformed url gives null; other I/O errors are thrown.
     */
    public static InputStream getInputStream(String urlStr) throws IOException {
        InputStream is = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
            is = urlConn.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return is;
    }


    /**
     * Reads a whole asset file as UTF-8 text, sizing the buffer from available(). Returns null
     * when the asset is missing or reading fails; the stream is closed on every path.
     */
    public static String getHtmlInputStream(Context mContext, String html_name) {
        String htmlUrl = null;
        InputStream in = null;
        try {
            in = mContext.getResources().getAssets().open(html_name);
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            htmlUrl = new String(buffer, "UTF-8");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {

                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return htmlUrl;
        }
    }

    /**
     * Same check as the one-argument version but through the given context, with an early false
     * when the running service list is empty.
     */
    public static boolean isServiceRunning(Context mContext,
                                           String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {

            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }


    /**
     * Looks at up to 30 running tasks and returns true if the top activity of any of them belongs
     * to this package, so a task that sits behind another app still counts.
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runTsaks = am.getRunningTasks(30);
        for (ActivityManager.RunningTaskInfo info : runTsaks) {
            ComponentName cn = info.topActivity;
            String currentPackageName = cn.getPackageName();
            if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if a running process's name equals the package name exactly, which matches the main
     * process and not ones named package:suffix.
     */
    public static boolean isRunning(Context mContext) {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(mContext.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only during the exact minute given, comparing minutes since midnight on the device
     * clock; hour 14 and minute 5 match any moment from 14:05:00 to 14:05:59.
     */
    public static boolean isThisTime(int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        int curhour = cal.get(Calendar.HOUR_OF_DAY);
        int curminute = cal.get(Calendar.MINUTE);
        int minuteOfDay = curhour * 60 + curminute;
        int setMinuteOfDay = hour * 60 + minute;
        if (minuteOfDay == setMinuteOfDay) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when packagename is among installed user apps; empty names give false. Preinstalled
     * system apps are never found because getInstalledPackages filters them out.
     */
    public static boolean isApkExist(Context mContext, String packagename) {
        boolean result = false;
        if (!TextUtils.isEmpty(packagename)) {
            List<String> packagesList = getInstalledPackages(mContext);
            for (String string : packagesList) {
                if (TextUtils.equals(packagename, string)) {
                    return true;
                }
            }
        }
        return result;
    }

    /**
     * Collects names of installed packages whose FLAG_SYSTEM bit is clear, so only user-installed
     * apps are returned; updated system apps keep that flag and are left out too.
     */
    private static List<String> getInstalledPackages(Context mContext) {
        List<String> list = new ArrayList<String>();
        List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                list.add(packageInfo.packageName);
            }
        }
        return list;
    }

    /**
     * Switches the visible fragment in one transaction: the fragment stored under clazz_old gets a
     * direct onPause call and is hidden, then the new fragment is either shown again or added to
     * layout_id. The commit uses commitAllowingStateLoss, so it goes through even after state has
     * been saved. The fragment is put in fmap under clazz only the first time, and clazz is
     * returned for the caller to pass as clazz_old next time.
     */
    public static String changeMainFragment(FragmentTransaction tran, int layout_id, HashMap<String, Fragment> fmap, String clazz_old, String clazz, Fragment fragment, Bundle bundle) {
        Fragment fg1 = fmap.get(clazz_old);
        if (fg1 != null) {
            fg1.onPause();
            tran.hide(fg1);
        }
        try {
            // An already added fragment gets the new bundle through setDynamicBundle when it is a
            // BaseSimpleFragment, and a direct onResume call before it is shown, since show by
            // itself runs no lifecycle methods.
            if (fragment.isAdded()) {
                if (fragment instanceof BaseSimpleFragment) {
                    ((BaseSimpleFragment) fragment).setDynamicBundle(bundle);
                }
                fragment.onResume();
                tran.show(fragment);
            } else {
                tran.add(layout_id, fragment);
            }
        } catch (IllegalStateException e) {
        }
        tran.commitAllowingStateLoss();
        if (!fmap.containsKey(clazz)) {
            fmap.put(clazz, fragment);
        }
        return clazz;
    }

    /**
     * Returns true on any ROM where SystemUtils.isMIUI is false. On matching ROMs it asks checkOp
     * about op code 24 from API 19 on, and below that tests bit 27 of the application flags.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isMiuiFloatWindowOpAllowed(Context context) {
        boolean result = true;
        if (SystemUtils.isMIUI()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                result = checkOp(context, 24);
            } else {
                result = (context.getApplicationInfo().flags & 1 << 27) == 1 << 27;
            }
        }
        return result;
    }

    /**
     * Calls AppOpsManager.checkOp with op, uid and package through reflection and returns true
     * only for MODE_ALLOWED. Binder.getCallingUid gives this app's own uid when not inside a
     * binder call. Any reflection failure, and any API level below 19, gives false.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean checkOp(Context context, int op) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class.forName(manager.getClass().getName());
                Method method = manager.getClass().getDeclaredMethod("checkOp", int.class, int.class, String.class);
                int property = (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
                LogUtil.e("0 invoke " + property);
                return AppOpsManager.MODE_ALLOWED == property;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * Begins with a space so it can be appended straight onto another agent string; the version
     * text at the end is a fixed literal.
     */
    public static String getUserAgent() {
        return " m2oSmartCity_" + Variable.APP_USER_AGENT + " 1.0.0";
    }

    /**
     * Full request agent: Variable.APP_PROPERT followed by the same suffix getUserAgent returns.
     */
    public static String getRequestUserAgent() {
        return Variable.APP_PROPERT + " m2oSmartCity_" + Variable.APP_USER_AGENT + " 1.0.0";
    }

    // The signature comes from the optional native library; it stays null when that library is missing.
    public static Map<String, String> getRequestHeader(Context mContext) {
        Map<String, String> headerMap = new HashMap<>();

        String version = getVersionName(mContext);
        // The timestamp header value and the second signature argument are this same random text,
        // so the two headers are derived from one value.
        String securitytime = SecurityUtil.getRandomData(6);
        String signature = null;
        Class<?> jnicls = null;
        try {
            jnicls = Class.forName("com.zenbefen.android.jni.Utils");
            // verify runs with the context before signature, each on its own new instance; a
            // failure at any step leaves signature null.
            Method verifyM = jnicls.getDeclaredMethod("verify", Context.class);
            verifyM.invoke(jnicls.newInstance(), mContext);
            Method signatureM = jnicls.getDeclaredMethod("signature", String.class, String.class);
            signature = (String) signatureM.invoke(jnicls.newInstance(), version, securitytime);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        String signatured = null;
        if (signature != null) {
            // Base64 of the signature's bytes in the platform default charset.
            signatured = Base64.encode(signature.getBytes());
        }

        headerMap.put("X-API-SIGNATURE", signatured);
        headerMap.put("X-API-TIMESTAMP", securitytime);
        // A module-specific key takes precedence over the general API key whenever it is set.
        headerMap.put("X-API-KEY", TextUtils.isEmpty(Variable.MODULE_API_KEY) ? Variable.API_KEY : Variable.MODULE_API_KEY);
        headerMap.put("X-AUTH-TYPE", "sha1");
        headerMap.put("X-API-VERSION", version);
        // The site id and the plus marker are added only when configured; ConvertUtils.toBoolean
        // treats an unparseable API_IS_PLUS as false.
        if (!TextUtils.isEmpty(Variable.API_SITE_ID)) {
            headerMap.put("X-API-SITEID", Variable.API_SITE_ID);
        }
        if (ConvertUtils.toBoolean(Variable.API_IS_PLUS, false)) {
            headerMap.put("X-API-PLUS", "m2oplus");
        }
        return headerMap;
    }

    /**
     * Digest helper created lazily by getXXRequestHeaders and reused by every later call.
     */
    private static SHA1 sha1;

    /**
     * Starts from getRequestHeader, reuses its timestamp and version, and replaces X-API-SIGNATURE
     * with Base64 of the SHA1 digest of API_KEY, APP_SECRIET, version and timestamp joined by &.
     * Base64 flag 2 is NO_WRAP, so no line breaks are added. When the module user is logged in, it
     * also adds AUTHORIZATION as the word signature followed by Base64 of id:digest, with that
     * digest taken over key, secret, trimmed salt, trimmed password and timestamp.
     */
    public static Map<String, String> getXXRequestHeaders() {

        Map<String, String> headers = getRequestHeader(BaseApplication.getInstance());

        String securitytime = headers.get("X-API-TIMESTAMP");
        String version = headers.get("X-API-VERSION");
        String signature = Variable.API_KEY + "&" + Variable.APP_SECRIET + "&" + version + "&" + securitytime;
        if (sha1 == null)
            sha1 = new SHA1();
        signature = sha1.getDigestOfString(signature.getBytes());
        signature = new String(android.util.Base64.encode(signature.getBytes(), 2));
        headers.put("X-API-SIGNATURE", signature);
        if (Variable.MOD_XX_IS_LOGIN && !isEmpty(Variable.MOD_XX_USER_ID)) {
            String id = Variable.MOD_XX_USER_ID;
            String salt = Variable.MOD_XX_SALT;
            String password = Variable.MOD_XX_SECRET;
            // If any of the three credentials is empty, the headers go back with the app-level
            // signature only.
            if (TextUtils.isEmpty(salt) || TextUtils.isEmpty(password) || TextUtils.isEmpty(id)) {
                return headers;
            }

            String authorization = Variable.API_KEY + "&" + Variable.APP_SECRIET + "&" + salt.trim() + "&" + password.trim() + "&" + securitytime;
            authorization = id.trim() + ":" + sha1.getDigestOfString(authorization.getBytes());
            authorization = new String(android.util.Base64.encode(authorization.getBytes(), 2));
            authorization = "signature " + authorization;
            headers.put("AUTHORIZATION", authorization);
        }

        return headers;
    }

    /**
     * Fixed header set for socket requests, holding a single session marker.
     */
    public static Map<String, String> getSocketRequestHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-API-RD-SESSION", "hdd");
        return headers;
    }

    /**
     * Signs like getRequestHeader with its own random timestamp, but uses lower-case underscore
     * names and leaves out the site and plus headers.
     */
    public static Map<String, String> getSocketRequestHeaders(Context mContext) {
        Map<String, String> headerMap = new HashMap<>();

        String version = getVersionName(mContext);
        String securitytime = SecurityUtil.getRandomData(6);
        String signature = null;
        Class<?> jnicls = null;
        try {
            jnicls = Class.forName("com.zenbefen.android.jni.Utils");
            Method verifyM = jnicls.getDeclaredMethod("verify", Context.class);
            verifyM.invoke(jnicls.newInstance(), mContext);
            Method signatureM = jnicls.getDeclaredMethod("signature", String.class, String.class);
            signature = (String) signatureM.invoke(jnicls.newInstance(), version, securitytime);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        String signatured = null;
        if (signature != null) {
            signatured = Base64.encode(signature.getBytes());
        }

        headerMap.put("x_api_key", TextUtils.isEmpty(Variable.MODULE_API_KEY) ? Variable.API_KEY : Variable.MODULE_API_KEY);
        headerMap.put("x_api_signature", signatured);
        headerMap.put("x_api_timestamp", securitytime);
        headerMap.put("x_auth_type", "sha1");
        headerMap.put("x_api_version", version);

        return headerMap;

    }


    /**
     * Resizes one of the view's current compound drawables to w by h pixels and sets all four
     * back. attr follows the getCompoundDrawables order: 0 left, 1 top, 2 right, 3 bottom; a value
     * outside 0 to 3 throws at the array access. Nothing changes when the view or the chosen
     * drawable is null.
     */
    public static void setCompoundDrawables(TextView view, int w, int h, int attr) {
        if (view == null) {
            return;
        }
        Drawable[] drawables = view.getCompoundDrawables();
        Drawable myImage = drawables[attr];
        if (myImage == null)
            return;
        // setCompoundDrawables draws each drawable with its bounds as they stand, so the bounds
        // must be set first or the old size is kept.
        myImage.setBounds(0, 0, w, h);
        switch (attr) {
            case 0:
                view.setCompoundDrawables(myImage, drawables[1], drawables[2], drawables[3]);
                break;
            case 1:
                view.setCompoundDrawables(drawables[0], myImage, drawables[2], drawables[3]);
                break;
            case 2:
                view.setCompoundDrawables(drawables[0], drawables[1], myImage, drawables[3]);
                break;
            case 3:
                view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], myImage);
                break;
        }
    }


    /**
     * Loads a drawable resource through the CoreUtils context, sizes it to w by h and puts it at
     * the attr position, keeping the other three. Unlike setCompoundDrawables, an attr outside 0
     * to 3 matches no case, so nothing is set after the drawable is loaded.
     */
    public static void updateCompoundDrawables(@DrawableRes int drawableId, TextView view, int w, int h, int attr) {
        if (view == null) {
            return;
        }

        Drawable[] drawables = view.getCompoundDrawables();
        Drawable drawable = CoreUtils.getContext().getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, w, h);

        switch (attr) {
            case 0:
                view.setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
                break;
            case 1:
                view.setCompoundDrawables(drawables[0], drawable, drawables[2], drawables[3]);
                break;
            case 2:
                view.setCompoundDrawables(drawables[0], drawables[1], drawable, drawables[3]);
                break;
            case 3:
                view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawable);
                break;
        }
    }

    /**
     * Same as updateCompoundDrawables with a drawable the caller supplies; both the view and the
     * drawable must be non-null.
     */
    public static void updateCompoundDrawables2(Drawable drawable, TextView view, int w, int h, int attr) {

        Drawable[] drawables = view.getCompoundDrawables();
        drawable.setBounds(0, 0, w, h);

        switch (attr) {
            case 0:
                view.setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
                break;
            case 1:
                view.setCompoundDrawables(drawables[0], drawable, drawables[2], drawables[3]);
                break;
            case 2:
                view.setCompoundDrawables(drawables[0], drawables[1], drawable, drawables[3]);
                break;
            case 3:
                view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawable);
                break;
        }
    }



    /**
     * Returns the top edge of the decor view's visible display frame as the status bar height.
     */
    public static int getStatusBarHeight1(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * Looks up the platform's internal status_bar_height dimension id through reflection and
     * resolves it against the activity's resources. Returns 0 when any step fails.
     */
    public static int getStatusBarHeight2(Activity activity) {

        int statusBarHeight = 0;

        try {
            Class c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            int height = Integer.parseInt(c.getField("status_bar_height").get(o).toString());

            statusBarHeight = activity.getResources().getDimensionPixelSize(height);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }



    public static String getH5OpenAppLink(Activity activity) {
        String h5Outlink = "";
        try {
            Intent intent = activity.getIntent();
            String data = intent.getDataString();
            if (!isEmpty(data)) {
                String[] split = data.split("hogeapp/");
                if (split.length > 1) {
                    h5Outlink = split[1];
                    if (!isEmpty(h5Outlink)) {
                        String[] h5OutlinkSplit = h5Outlink.split("/");
                        StringBuilder stringBuilder = new StringBuilder();
                        if (h5OutlinkSplit.length >= 2) {

                            stringBuilder.append(h5OutlinkSplit[h5OutlinkSplit.length - 2]);
                            stringBuilder.append("/");
                            stringBuilder.append(h5OutlinkSplit[h5OutlinkSplit.length - 1]);
                            if (!isEmpty(stringBuilder.toString())) {
                                return stringBuilder.toString();
                            }
                        }
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same lookup as isApkExist without the empty-name check; a null name matches nothing, so both
     * give false for system apps and unknown names.
     */
    public static boolean getAppState(String packagename, Context mContext) {
        boolean result = false;
        List<String> packagesList = getInstalledPackages(mContext);
        for (String string : packagesList) {
            if (TextUtils.equals(packagename, string)) {
                return true;
            }
        }
        return result;
    }

    /**
     * Opens another installed app or offers its download. An empty package name shows a failure
     * toast. When the package is not among user-installed apps, a dialog offers the configured
     * download link, or a toast appears when no link is set. When installed, it starts the named
     * activity with NEW_TASK and RESET_TASK_IF_NEEDED, or the package's launch intent when no
     * activity name is given.
     */
    public static void openApp(Context mContext, String packagename, String activityname, String params) {

        if (TextUtils.isEmpty(packagename)) {
            CustomToast.showToast(mContext, getString(R.string.open_failure), 100);
        } else {
            String appName = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "scswitchapp/appName", "");
            String appUrl = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "scswitchapp/androidLink", "");
            boolean isInstalled = getAppState(packagename, mContext);

            if (!isInstalled) {
                if (!TextUtils.isEmpty(appUrl)) {
                    final CustomDialog dialog = new CustomDialog(mContext);
                    dialog.setTitle(
                                    getString(R.string.no_download) + appName + getString(R.string.client) + "，\n " + getString(R.string.download_now_ornot) + "？")
                            .addButton(getString(R.string.app_cancel),
                                    null)
                            .addButton(getString(R.string.download), new OnClickEffectiveListener() {
                                @Override
                                public void onClickEffective(View v) {
                                    Go2Util.goTo(mContext, null,
                                            appUrl, null,
                                            null);
                                }
                            }).show();
                } else {
                    CustomToast.showToast(mContext, getString(R.string.app_not_install), 0);
                }
            } else {
                try {
                    if (!TextUtils.isEmpty(activityname)) {
                        ComponentName componetName = new ComponentName(packagename,
                                activityname);
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setAction(Intent.ACTION_VIEW);
                        // params must be a JSON object; each key becomes a string extra, and
                        // malformed JSON is ignored so the app still opens, just without extras.
                        if (!isEmpty(params)) {
                            try {
                                JSONObject jsonObject = new JSONObject(params);
                                if (jsonObject != null) {
                                    Iterator<String> keys = jsonObject.keys();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        String value = jsonObject.getString(key);
                                        intent.putExtra(key, value);
                                    }
                                }
                            } catch (JSONException e1) {
                            }
                        }
                        intent.setComponent(componetName);
                        mContext.startActivity(intent);
                    } else {
                        // getLaunchIntentForPackage returns null for a package without a launcher
                        // activity; the resulting exception is caught below and shown as the
                        // unable to start toast.
                        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packagename);
                        if (!isEmpty(params)) {
                            try {
                                JSONObject jsonObject = new JSONObject(params);
                                if (jsonObject != null) {
                                    Iterator<String> keys = jsonObject.keys();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        String value = jsonObject.getString(key);
                                        intent.putExtra(key, value);
                                    }
                                }
                            } catch (JSONException e1) {
                            }
                        }
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, getString(R.string.unable_start_app), Toast.LENGTH_LONG).show();
                }
            }

        }
    }


    /**
     * From API 26 it installs at once only when the app may request package installs; otherwise it
     * asks for REQUEST_INSTALL_PACKAGES with request code 12345 and does not install, so the
     * install has to be started again after the permission result. Older versions install
     * directly. The permission branch needs an Activity context.
     */
    @SuppressWarnings("deprecation")
    public static void checkIsAndroidO(final Context mContext, final String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = mContext.getPackageManager().canRequestPackageInstalls();
            if (b) {
                InstallApp(mContext, path);
            } else {
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 12345);
            }
        } else {
            InstallApp(mContext, path);
        }
    }

    /**
     * Launches the system installer for the APK at path. From API 24 the file is exposed through a
     * FileProvider whose authority is the package name plus .fileprovider, which must be declared
     * in the manifest, and read permission is granted to the installer. When UpDateInfoUtil
     * reports a forced update, the process is killed right after the installer starts; failures
     * are printed and ignored.
     */
    public static void InstallApp(Context mContext, String path) {
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                Uri apkUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(path));
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(apkUri,
                        "application/vnd.android.package-archive");
                mContext.startActivity(install);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
                mContext.startActivity(intent);
            }
            if (UpDateInfoUtil.getForce()) {
                BaseApplication.getInstance().killProcess((Activity) mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system uninstall prompt for the package; the user still has to confirm.
     */
    public static void uninstallApp(Context mContext, String packageName) {
        final Uri packageURI = Uri.parse("package:" + packageName);
        final Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        mContext.startActivity(uninstallIntent);
    }

    /**
     * Treats a null context as finished and a non-Activity context as not finished. Below API 17
     * it uses isFinishing, since isDestroyed only exists from 17; from 17 an activity that is
     * finishing but not yet destroyed counts as alive.
     */
    public static boolean isActivityFinished(Context mContext) {
        boolean isFinishing = false;

        if (mContext == null) {
            isFinishing = true;
        } else if (mContext instanceof Activity) {
            if (Build.VERSION.SDK_INT < 17) {
                isFinishing = ((Activity) mContext).isFinishing();
            } else {
                isFinishing = ((Activity) mContext).isDestroyed();
            }
        }
        return isFinishing;
    }

    /**
     * Restarts the app and relaunches it; a null context is ignored.
     */
    public static void restartApplication(final Context mContext) {
        if (mContext != null) {
            Util.restartApplication(mContext, true);
        }
    }


    /**
     * Tears the app down and, when isReStart is true, relaunches it from the welcome screen and
     * ends the process. The cleanup calls share one try, so an exception skips the rest of the
     * cleanup, but the activities below are still finished. Without isReStart it only cleans up
     * and finishes the given activity and the main activity.
     */
    public static void restartApplication(final Context mContext, final boolean isReStart) {

        try {
            new RadioNotification(mContext).remove();
            ThirdStatisticsUtil.onKillProcessEvent(mContext);

            Util.stopService(BaseApplication.getInstance());
            HGLNewsReport.onReset();
            // Floating entries are cleared here when the tab bar interaction style is on; loginOut
            // clears them under the opposite condition.
            String tabBarInteractiveModelStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabBarInteractiveModelStyle", "0");
            if (ConvertUtils.toBoolean(tabBarInteractiveModelStyle)) {
                ConfigureUtils.mAppFloatList.clear();
            }


            ReflectUtil.invoke("com.zenbefen.android.factory.baiduspeech.utils.ReflectServices", "CloseServices",
                    new Class[]{Context.class}, mContext);
            ReflectUtil.invoke("com.zenbefen.android.factory.baiduspeech.utils.ReflectServices",
                    "UnBindServices", new Class[]{Context.class}, mContext);
        } catch (Exception e) {
        }
        if (mContext instanceof Activity)

        {
            ((Activity) mContext).finish();
        }
        Activity mainActivity = BaseApplication.getInstance().getActivity();
        if (!isActivityFinished(mainActivity))

        {
            mainActivity.finish();
        }

        // The relaunch runs on a pooled thread: it starts the welcome activity in a new task,
        // applies the transition when the context is an Activity, then calls System.exit and
        // killProcess as a second way to end the process.
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                if (isReStart) {
                    Intent intent = new Intent(mContext, ReflectUtil.getClass("com.zenbefen.android.factory.welcome.WelcomeActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                    try {
                        if (mContext instanceof Activity) {
                            (((Activity) mContext)).overridePendingTransition(R.anim.anim_welcome_in, R.anim.anim_welcome_out);
                        }
                    } catch (Exception e) {

                    }

                    System.exit(0);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });

    }

    /**
     * Clears the cookies held by the OkGo client's cookie jar through HogeCookieUtil; loginOut
     * uses this as its session reset.
     */
    public static void clearSession() {
        CookieJar cookieJar = OkGo.getInstance().getOkHttpClient().cookieJar();
        HogeCookieUtil.clearCookie(cookieJar);
    }

    /**
     * Delegates to HogeCookieUtil for the cookie jar bound to this context.
     */
    public static CookieJar getCookieJar(Context mContext) {
        return HogeCookieUtil.getCookieJar(mContext);
    }

    /**
     * Copies cached HTTP cookies into the web view cookie manager for mCurrentUrl. A cookie is
     * copied only when its domain equals the url's host exactly, so cookies set for a parent
     * domain are skipped. A null cache returns at once, and any exception, such as a malformed
     * url, stops the copy silently.
     */
    public static void setHTTPCookieToX5WebView(Context context, String mCurrentUrl) {
        Iterable<Cookie> cookieList = HogeCookieUtil.getCookieCatch();
        if (cookieList == null) return;
        try {
            Iterator iterator = cookieList.iterator();
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            URL inputUrl = new URL(mCurrentUrl);
            while (iterator.hasNext()) {
                Cookie cookie = (Cookie) iterator.next();
                if (TextUtils.equals(cookie.domain(), inputUrl.getHost())) {
                    cookieManager.setCookie(mCurrentUrl, cookie.toString());
                    CookieSyncManager.getInstance().sync();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Time of the last accepted click, shared by every caller of isFastDoubleClick.
     */
    private static long lastClickTime;


    /**
     * Reports a click within 200 ms of the last accepted click as a double click. Rejected clicks
     * don't move the timestamp: clicks at 0, 150 and 250 ms give false, true and false. The state
     * is global, so a click on one view can block a quick click on another.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if ((time - lastClickTime) < 200) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Fetches an interaction definition from url and either opens the ShakeRadiovisorInteraction
     * screen for sign or calls iGoNext.goNext(true). Empty, [], quoted-empty and null responses,
     * responses without both id and title, and request errors all lead to goNext. When the screen
     * is opened, goNext is not called.
     */
    public static void isNeedCheck(final Context mContext, String url, final String sign, final IGoNextListener iGoNext) {
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                if (!TextUtils.isEmpty(data) && !data.equals("[]") && !data.equals("\"\"") && !data.equalsIgnoreCase("null")) {
                    String id = "";
                    String title = "";
                    String co_request_probality = "";
                    ArrayList<String> unaward_feedbacks = new ArrayList<String>();
                    // Parsing is tried only when the raw text contains id somewhere, as a cheap
                    // pre-check; a body without it falls through to goNext.
                    if (data.contains("id")) {
                        try {
                            JSONObject obj = new JSONObject(data);
                            if (obj != null) {
                                id = JsonUtil.parseJsonBykey(obj, "id");
                                co_request_probality = JsonUtil.parseJsonBykey(obj, "co_request_probality");
                                title = JsonUtil.parseJsonBykey(obj, "title");
                                if (obj.has("unaward_feedback")) {
                                    try {
                                        // The feedback list is first read as an array of objects
                                        // with a brief field.
                                        JSONArray arry = obj.getJSONArray("unaward_feedback");
                                        for (int i = 0; i < arry.length(); i++) {
                                            JSONObject feedBackObj = arry.getJSONObject(i);
                                            String brief = JsonUtil.parseJsonBykey(feedBackObj, "brief");
                                            unaward_feedbacks.add(brief);
                                        }
                                    } catch (JSONException e) {
                                        // The feedback list may also arrive as an object keyed by index.
                                        unaward_feedbacks = new ArrayList<String>();
                                        try {
                                            JSONObject feedBackObj = obj.getJSONObject("unaward_feedback");
                                            Iterator<String> keys = feedBackObj.keys();
                                            while (keys.hasNext()) {
                                                String key = keys.next();
                                                JSONObject obj1 = feedBackObj.getJSONObject(key);
                                                String brief = JsonUtil.parseJsonBykey(obj1, "brief");
                                                unaward_feedbacks.add(brief);
                                            }
                                        } catch (JSONException e1) {
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    if (TextUtils.isEmpty(id) || TextUtils.isEmpty(title)) {
                        iGoNext.goNext(true);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("activity_id", id);
                        bundle.putString("title", title);
                        if (!TextUtils.isEmpty(co_request_probality)) {
                            bundle.putString("co_request_probality", co_request_probality);
                        }
                        // Optional bundle entries are added only when present, so the target
                        // screen finds them absent rather than empty.
                        if (unaward_feedbacks != null && unaward_feedbacks.size() > 0) {
                            bundle.putStringArrayList("unaward_feedback", unaward_feedbacks);
                        }
                        Go2Util.goTo(mContext, Go2Util.join(sign, "ShakeRadiovisorInteraction", null), "", "", bundle);
                    }


                } else {
                    iGoNext.goNext(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorResponse) {
                iGoNext.goNext(true);
            }
        });
    }

    public static void customADStatistics(Context mContext, String type, String ad_url, String ad_id, String ad_title, String reportUrl) {

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("customer_id", Variable.CUSTOMER_ID);
        params.put("device_token", Util.getDeviceToken(BaseApplication.getInstance()));
        params.put("member_id", Variable.SETTING_USER_ID);
        params.put("member_name", Variable.SETTING_USER_NAME);
        params.put("source", "1");
        params.put("client_type", "1");
        params.put("type", type);
        params.put("ad_url", ad_url);
        params.put("ad_id", ad_id);
        params.put("ad_title", ad_title);
        params.put("app_version", Util.getVersionName(BaseApplication.getInstance()));
        params.put("package_name", BaseApplication.getInstance().getPackageName());
        params.put("system_version", Build.VERSION.RELEASE);
        params.put("phone_models", Build.MODEL);
        String url = "http://stats.example/app/ad_stat.php";
        DataRequestUtil.getInstance(mContext).post(url, null, null, params);

        if (TextUtils.equals("3", type) || TextUtils.equals("4", type))
            return;

        if (!TextUtils.isEmpty(reportUrl)) {
            if (reportUrl.contains("{_hgnext}")) {
                // The split pieces go into the static urls field, which is set back to null once
                // the loop ends.
                urls = reportUrl.split("\\{_hgnext\\}");
                if (urls != null) {
                    for (String url2 : urls) {
                        try {
                            DataRequestUtil.getInstance(mContext).request(url2, null, null);
                        } catch (Exception e) {
                        }
                    }
                    urls = null;
                }

            } else if (reportUrl.startsWith("http://") || reportUrl.startsWith("https://")) {
                DataRequestUtil.getInstance(mContext).request(reportUrl, null, null);
            }
        }

    }

    /**
     * Scratch array holding the split report urls while customADStatistics runs its loop.
     */
    public static String[] urls;

    /**
     * Requests a login with user name and password appended to the configured login url. On valid
     * data the parsed user goes to MemberManager.onUserLogin; invalid data and request errors
     * produce no callback, since no error listener is passed.
     */
    public static void goLogin(final Context mContext, String user_name, String pwd) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login") + "&username=" + user_name + "&password=" + pwd;
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                UserBean user = null;
                if (ValidateHelper.isValidData(mContext, data)) {
                    user = JsonUtil.getLoginDataOfTJ(data);
                    if (user != null) {
                        MemberManager.onUserLogin(mContext, user);
                    }
                }
            }
        }, null);
    }

    /**
     * Passes the configured app id and secret to the static setAppIdAndSecret method of a class
     * loaded by name. module_data is not read, and any failure is printed and ignored.
     */
    public static void registerBeeCloud(Map<String, String> module_data) {

        try {
            String bcAppid = Variable.BEECLOUD_APPID;
            String bcAppkey = Variable.BEECLOUD_APPSECRET;
            Class<?> clazz = Class.forName("cn.beecloud.BeeCloud");
            Method method = clazz.getMethod("setAppIdAndSecret", String.class, String.class);
            method.invoke(null, bcAppid, bcAppkey);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the member profile and hands it to MemberManager.onUserLogin on success. An invalid
     * response clears the user through MemberManager.onUserInfoClear and reports error; a parse
     * failure reports error without clearing. On a request error a no-connection toast appears
     * only when offline, and the listener gets error in every failure case.
     */
    public static void getXinHuaUserInfo(final Context mContext, final LoadUserInfoListener mLoadUserInfoListener) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_member");
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                    UserBean bean = null;
                    try {
                        bean = JsonUtil.getXinHuaUserData(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bean != null) {
                        MemberManager.onUserLogin(mContext, bean);
                        if (mLoadUserInfoListener != null) {
                            mLoadUserInfoListener.success(bean);
                        }
                    } else {
                        if (mLoadUserInfoListener != null) {
                            mLoadUserInfoListener.error();
                        }
                    }

                } else {
                    MemberManager.onUserInfoClear();
                    if (mLoadUserInfoListener != null) {
                        mLoadUserInfoListener.error();
                    }


                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String errorResponse) {
                if (!isConnected()) {
                    CustomToast.showToast(mContext, R.string.no_connection, 0, 100);
                }
                if (mLoadUserInfoListener != null) {
                    mLoadUserInfoListener.error();
                }
            }
        });
    }


    /**
     * Loads the member profile with the forced-binding check enabled.
     */
    public static void getUserInfo(final Context mContext,
                                   final LoadUserInfoListener mLoadUserInfoListener) {
        getUserInfo(mContext, mLoadUserInfoListener, true);
    }

    /**
     * Loads the member profile and stores it through saveUserInfo, where getXinHuaUserInfo goes
     * through MemberManager instead. On success the listener gets the bean before the optional
     * checkForceBind call, which runs one second later on the handler from getHandler. An invalid
     * response clears the stored user with saveUserInfo(null) before reporting error.
     */
    public static void getUserInfo(final Context mContext,
                                   final LoadUserInfoListener mLoadUserInfoListener, final boolean checkBind) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,
                "userInfo/m_member");
        DataRequestUtil.getInstance(mContext).request(url,
                new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String response) {
                        if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                            UserBean bean = null;
                            try {
                                bean = (UserBean) JsonUtil.getSettingList(response).get(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (bean != null) {

                                saveUserInfo(bean);

                                if (mLoadUserInfoListener != null) {
                                    mLoadUserInfoListener.success(bean);
                                }

                                if (checkBind) {
                                    getHandler(mContext).postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            checkForceBind(mContext);
                                        }
                                    }, 1000);
                                }
                            } else {
                                if (mLoadUserInfoListener != null) {
                                    mLoadUserInfoListener.error();
                                }
                            }
                        } else {
                            Util.saveUserInfo(null);
                            if (mLoadUserInfoListener != null) {
                                mLoadUserInfoListener.error();
                            }
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String errorResponse) {
                        if (!isConnected()) {
                            CustomToast.showToast(mContext,
                                    R.string.no_connection, 0, 100);
                        }
                        if (mLoadUserInfoListener != null) {
                            mLoadUserInfoListener.error();
                        }
                    }
                });

    }

    public static void checkForceBind(final Context mContext) {
    }

    /**
     * Copies a user into Variable and replaces the single stored UserBean row, or with null resets
     * every user field and deletes the row. Both paths end with addCommonConfigers, so common
     * request parameters pick up the change.
     */
    public static void saveUserInfo(UserBean bean) {
        if (bean != null) {
            Variable.SETTING_USER_NAME = bean.getNick_name();
            // A bean without a token keeps the current session token and gets it copied in, so the
            // row saved below still carries a token.
            if (!TextUtils.isEmpty(bean.getAccess_token())) {
                Variable.SETTING_USER_TOKEN = bean.getAccess_token();
            } else {
                if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    bean.setAccess_token(Variable.SETTING_USER_TOKEN);
                }
            }

            // The binding flags are overwritten only when the server sent them; empty values leave
            // the previous state.
            if (!TextUtils.isEmpty(bean.getIs_bind_mobile())) {
                Variable.IS_BIND_MOBILE = ConvertUtils.toBoolean(bean.getIs_bind_mobile());
            }
            if (!TextUtils.isEmpty(bean.getIs_force_mobile_bind())) {
                Variable.IS_FORCE_MOBILE_BIND = bean.getIs_force_mobile_bind();
            }
            Variable.SETTING_USER_ID = bean.getMember_id();
            Variable.SETTING_AUTH_ID = bean.getAuth_id();
            Variable.SETTING_USER_AVATAR = bean.getAvatar();
            Variable.SETTING_USER_NAME = bean.getNick_name();
            Variable.SETTING_USER_TYPE = bean.getType();
            Variable.SETTING_USER_MOBILE = bean.getMobile();
            Variable.IS_EXIST_PASSWORD = bean.getIs_exist_password();
            Variable.IDENTITY_VERIFICATION_ISVERIFY = bean.getIsVerify();
            Variable.TUWENOL_SORT_ID = bean.getTuwenol_sort_id();
            Variable.SUBSCRIBE_IS_BROADCAST = bean.getSubcribe_is_broadcast();

            // Credit and gold keep their old values when the new one is empty by isEmpty's rules,
            // which include the text null.
            if (!isEmpty(bean.getCredit1())) {
                Variable.GOLD_OR_JIFEN = bean.getCredit1();
            }
            if (!isEmpty(bean.getGold())) {
                Variable.MEMBER_GOLD = bean.getGold();
            }
            // Deleting with a null condition removes every UserBean row, so at most one user is
            // stored after the save.
            getFinalDb().deleteByWhere(UserBean.class,
                    null);
            getFinalDb().save(bean);

        } else {
            Variable.SETTING_USER_TOKEN = "";
            Variable.IS_BIND_MOBILE = false;
            Variable.IS_FORCE_MOBILE_BIND = "0";
            Variable.SETTING_USER_ID = "";
            Variable.SETTING_AUTH_ID = "";
            Variable.SETTING_USER_AVATAR = "";
            Variable.SETTING_USER_NAME = "";
            Variable.SETTING_USER_TYPE = "";
            Variable.SETTING_USER_MOBILE = "";
            Variable.IS_EXIST_PASSWORD = "";
            Variable.IDENTITY_VERIFICATION_ISVERIFY = "";
            Variable.TUWENOL_SORT_ID = "";
            Variable.SUBSCRIBE_IS_BROADCAST = "";
            getFinalDb().deleteByWhere(UserBean.class,
                    null);
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).addCommonConfigers();
    }

    /**
     * Ends the session: deletes the stored user, clears cookies, resets message and first-run
     * preferences, signs out of the third-party account that matches the login type, deletes
     * YouZanBean rows and their variables, resets the user fields and permission lists, refreshes
     * common request parameters and posts AUTHORITY_PRMS_FAIL. When attrs/startAppLoginFirst is 1,
     * the login screen opens right away.
     */
    public static void loginOut(Context mContext) {

        getFinalDb().deleteByWhere(UserBean.class, null);
        clearSession();
        final SharedPreferenceService mSharedPreferenceService = SharedPreferenceService
                .getInstance(mContext);

        mSharedPreferenceService.put("MSGNUM", 0);
        mSharedPreferenceService.put("ISFIRSTIN", true);
        mSharedPreferenceService.put("READALL", true);

        // The login type is read before SETTING_USER_TYPE is cleared further down; moving that
        // reset above this block would skip the third-party logout.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TYPE)) {
            if ("sina".equals(Variable.SETTING_USER_TYPE)) {
                AccessTokenKeeper.clear(mContext);
            } else if (TextUtils.equals("qq",
                    Variable.SETTING_USER_TYPE)) {
                // The third-party SDK is reached through reflection: an instance is created with
                // the configured app id, and logout runs only when isSessionValid returns true.
                // Any reflection failure is ignored.
                try {
                    Class<?>   tencentClass  = Class.forName("com.tencent.tauth.Tencent");
                    Method setResDPIMethod = tencentClass.getMethod("createInstance", String.class,Context.class);
                    Object tencent =setResDPIMethod.invoke(null,Variable.TENCENT_ZONE_APP_ID,mContext);
                    if(tencent!=null){
                        Method isSessionValid = tencentClass.getMethod("isSessionValid");
                        Object isSessionFlag =isSessionValid.invoke(tencent);
                        if(tencent!=null && (Boolean)isSessionFlag){
                            Method qqlogoutMethod = tencentClass.getMethod("logout",Context.class);
                            qqlogoutMethod.invoke(tencent,mContext);
                        }
                    }

                } catch (Exception e) {

                }
            }
        }
        // The static userLogout call is posted to the context's handler rather than run inline,
        // and any failure there is ignored.
        getHandler(mContext).post(new Runnable() {

            @Override
            public void run() {
                try {
                    Class<?> clazz = Class.forName("com.youzan.sdk.YouzanSDK");
                    Method method = clazz.getMethod("userLogout",
                            Context.class);
                    method.invoke(null, mContext);
                } catch (Exception e) {

                }
            }

        });

        getFinalDb().deleteByWhere(YouZanBean.class, null);

        Variable.YOUZAN_ACCESS_TOKEN = "";
        Variable.YOUZAN_COOKIE_KEY = "";
        Variable.YOUZAN_COOKIE_VALUE = "";
        Variable.YOUZAN_OPEN_USER_ID = "";

        Variable.SETTING_USER_NAME = "";
        Variable.SETTING_USER_TOKEN = "";
        Variable.SETTING_USER_ID = "";
        Variable.SETTING_AUTH_ID = "";
        Variable.SETTING_USER_MOBILE = "";
        Variable.SETTING_USER_AVATAR = "";
        Variable.SETTING_USER_TYPE = "";
        Variable.IS_EXIST_PASSWORD = "";
        DataRequestUtil.getInstance(BaseApplication.getInstance()).addCommonConfigers();

        // Floating entries are cleared here when the tab bar interaction style is off, the
        // opposite of restartApplication.
        String tabBarInteractiveModelStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabBarInteractiveModelStyle", "0");
        if (!ConvertUtils.toBoolean(tabBarInteractiveModelStyle)) {
            ConfigureUtils.mAppFloatList.clear();
        }
        ConfigureUtils.mauthorityList.clear();
        Variable.user_name = "";
        Variable.pwd = "";
        SubscribeActionUtil.clear();
        EventUtil.getInstance().post("", "AUTHORITY_PRMS_FAIL", "");
        String value = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/startAppLoginFirst", "");
        if (TextUtils.equals("1", value)) {
            LoginUtil.getInstance(mContext).goLogin("", null);
        }
    }

    /**
     * Returns the first non-loopback address of any family, so the result can be IPv6, or null
     * when none is found or enumeration throws. getDeviceToken uses it as its last fallback.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Recycles the bitmap behind an ImageView's BitmapDrawable to free its memory at once. The
     * drawable stays set on the view, so a new image must be set before it draws again, because
     * drawing a recycled bitmap throws.
     */
    public static void releaseImageViewResouce(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }


    /**
     * Applies Variable.APP_LANGUAGE: Tibetan maps to bo_ZH, English to English and Traditional to
     * zh_TW. From API 24 it goes through LocaleUtils.updateLocale and leaves other values alone;
     * below 24 it updates the resource configuration directly, using the default locale for any
     * other value and Locale.US for English.
     */
    public static void switchLanguage(Context mContext) {
        if (Build.VERSION.SDK_INT >= 24) {
            if (TextUtils.equals("Tibetan", Variable.APP_LANGUAGE)) {
                Locale locale = new Locale("bo", "ZH");
                LocaleUtils.updateLocale(mContext, locale);
            } else if (TextUtils.equals("English", Variable.APP_LANGUAGE)) {
                Locale locale = new Locale("en", "");
                LocaleUtils.updateLocale(mContext, locale);
            } else if (TextUtils.equals("Traditional", Variable.APP_LANGUAGE)) {
                Locale locale = new Locale("zh", "TW");
                LocaleUtils.updateLocale(mContext, locale);
            }
        } else {
            Locale locale = Locale.getDefault();
            if (TextUtils.equals("Tibetan", Variable.APP_LANGUAGE)) {
                locale = new Locale("bo", "ZH");
            } else if (TextUtils.equals("English", Variable.APP_LANGUAGE)) {
                locale = Locale.US;
            } else if (TextUtils.equals("Traditional", Variable.APP_LANGUAGE)) {
                locale = Locale.TAIWAN;
            }
            Configuration config = mContext.getResources().getConfiguration();
            Resources resources = mContext.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            config.locale = locale;
            resources.updateConfiguration(config, dm);
        }
    }

    /**
     * Creates a TextView with the app's text font applied through ThemeUtil.
     */
    public static TextView getNewTextView(Context mContext) {
        TextView textview = new TextView(mContext);
        ThemeUtil.setTextFont(mContext, textview);
        return textview;
    }

    /**
     * Resolves a string through the application instance, so it works without an activity context.
     */
    public static String getString(int rid) {
        return BaseApplication.getInstance().getString(rid);
    }

    /**
     * Returns an empty string when the context or its resources are null.
     */
    public static String getString(Context mContext, int rid) {

        if (mContext != null && mContext.getResources() != null) {
            return mContext.getResources().getString(rid);
        }
        return "";
    }

    public static void setText(TextView view, int rid) {
        String text = Util.getString(rid);
        setText(view, text);
    }

    /**
     * Shows the view with the text, or hides it with GONE when the text is empty by isEmpty's
     * rules, so null and the text null both hide it.
     */
    public static void setText(TextView view, String text) {
        if (view == null) {
            return;
        }
        if (!Util.isEmpty(text)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the text, or clears it to an empty string, and leaves visibility alone, unlike setText.
     */
    public static void setTextView(TextView view, String text) {
        if (view == null) {
            LogUtil.d("TextView为null");
            return;
        }
        if (!Util.isEmpty(text)) {
            view.setText(text);
        } else {
            view.setText("");
        }
    }

    /**
     * Callback for getUserAgreement: success receives the agreement body and its title, and error
     * covers both request failures and empty content.
     */
    public interface UserAgreementListen {
        void success(String data, String title);

        void error();
    }

    /**
     * Fetches the user agreement and passes the about text when present, otherwise the content
     * text, together with the title. A missing bean, a parse failure, both texts empty or a
     * request error all call error; a null listener is allowed.
     */
    public static void getUserAgreement(final Context mContext, final UserAgreementListen listen) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/userAgreement");
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                PrivacyBean bean = null;
                try {
                    bean = (PrivacyBean) JsonUtil.getPrivacyList(data).get(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getAbout())) {
                        if (listen != null) {
                            listen.success(bean.getAbout(), bean.getTitle());
                        }
                    } else if (!TextUtils.isEmpty(bean.getContent())) {
                        if (listen != null) {
                            listen.success(bean.getContent(), bean.getTitle());
                        }
                    } else {
                        if (listen != null) {
                            listen.error();
                        }
                    }
                } else {
                    if (listen != null) {
                        listen.error();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorResponse) {
                if (listen != null) {
                    listen.error();
                }
            }
        });
    }

    /**
     * Loads agreement HTML with 16 px grey paragraphs and links in the configured scheme color,
     * which defaults to #ff0000. A nine-character color such as #80ff0000 is cut to #ff0000 by
     * keeping characters 3 to 8 after a new #.
     */
    public static void setUserAgreementData(WebView webView, String data) {

        String color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                "attrs/colorScheme", "#ff0000");
        try {

            if (color.length() == 9) {
                color = "#" + color.substring(3, 9);
            }
        } catch (Exception e) {
        }
        webView.loadDataWithBaseURL(null, WebViewUtil.autoAdaptWithoutViewport("<style>p{font-size:16px !important; color:#999;}a{color:" + color + "!important;}</style>" + data), "text/html", "utf-8", null);
    }

    /**
     * Returns a new bitmap scaled to exactly newWidth by newHeight with filtering, without keeping
     * the aspect ratio. A 200 by 100 bitmap zoomed to 100 by 100 is scaled by 0.5 horizontally and
     * 1 vertically. The source bitmap is not recycled.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * Reads a color resource through the context's resources without theme information.
     */
    public static int getColor(Context mContext, int rid) {
        return mContext.getResources().getColor(rid);
    }

    /**
     * Shows the container layout and sets the text, or hides the whole container when the text is
     * empty by isEmpty's rules; the TextView's own visibility is not touched.
     */
    public static void setText(String text, TextView view, View layout) {
        if (!Util.isEmpty(text)) {
            layout.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the public IP from a fixed external endpoint synchronously, so it must not run on
     * the main thread. The body is cut from the first { to the first } and the cip field is read
     * from that JSON. A non-200 response, or a failure before reading starts, returns an empty
     * string.
     */
    public static String GetNetIp() {
        URL infoUrl = null;
        InputStream inStream = null;
        HttpURLConnection httpConnection = null;
        String line = "";
        try {
            infoUrl = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
            URLConnection connection = infoUrl.openConnection();
            httpConnection = (HttpURLConnection) connection;
            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inStream = httpConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
                StringBuilder strber = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    strber.append(line + "\n");
                }
                // After the read loop line is null, so if the JSON part can't be found or parsed
                // the method returns null instead of an empty string.
                inStream.close();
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
     * Uses the handler owned by a BaseFragmentActivity context and falls back to the application's
     * handler for null or any other context.
     */
    public static Handler getHandler(Context mContext) {
        if (mContext != null) {
            if (mContext instanceof BaseFragmentActivity) {
                return ((BaseFragmentActivity) mContext).getHandler();
            }
        }
        return BaseApplication.getInstance().getHandler();
    }

    /**
     * Same rules as isActivityFinished: null counts as destroyed and a non-Activity context as
     * alive.
     */
    public static boolean isActivityDestory(Context mContext) {
        boolean isFinishing = false;

        if (mContext == null) {
            isFinishing = true;
        } else if (mContext instanceof Activity) {
            if (Build.VERSION.SDK_INT < 17) {
                isFinishing = ((Activity) mContext).isFinishing();
            } else {
                isFinishing = ((Activity) mContext).isDestroyed();
            }
        }
        return isFinishing;
    }

    /**
     * Finds the process named after the package and reports background whenever its importance is
     * anything but IMPORTANCE_FOREGROUND, so visible states count as background too. Returns false
     * when that process is not listed.
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    System.out
                            .print(String.format("Foreground App:", appProcess.processName));
                    return false;
                } else {
                    System.out.print("Background App:" + appProcess.processName);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Forwards an object to the static registTrackingEvent method of a class loaded by name; any
     * failure, including the class failing to load, is only logged.
     */
    public static void AdHubTrankEvent(Object object) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.AdHubUtils");
            Method method = clazz.getMethod("registTrackingEvent", Object.class);
            method.invoke(null, object);
        } catch (Exception e) {
            Log.e("AdHub", "AdHubTrankEvent:" + e.getMessage());
        }
    }

    /**
     * Same as AdHubTrankEvent but calls registClickEvent.
     */
    public static void AdHubClickEvent(Object object) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.AdHubUtils");
            Method method = clazz.getMethod("registClickEvent", Object.class);
            method.invoke(null, object);
        } catch (Exception e) {
            Log.e("AdHub", "registClickEvent:" + e.getMessage());
        }
    }

    /**
     * True only when the AdCSPUtil class loads and both the app id and the splash id are non-empty
     * and differ from the literal 111111.
     */
    public static boolean isExistAdCSP() {
        boolean flag = false;
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.AdCSPUtil");
            if (!TextUtils.isEmpty(Variable.ADCDSP_APPID) && clazz != null
                    && !TextUtils.equals("111111", Variable.ADCDSP_APPID)
                    && !Util.isEmpty(Variable.ADCDSP_SPLASH_POSTID)
                    && !TextUtils.equals("111111", Variable.ADCDSP_SPLASH_POSTID)) {
                flag = true;
            }
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * Same test as isExistAdCSP for the AdHubUtils class and the ADHUB app and splash ids.
     */
    public static boolean isExistAdHub() {
        boolean flag = false;
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.AdHubUtils");
            if (!TextUtils.isEmpty(Variable.ADHUB_APPID) && clazz != null
                    && !TextUtils.equals("111111", Variable.ADHUB_APPID)
                    && !Util.isEmpty(Variable.ADHUB_SPLASH_AD_ID)
                    && !TextUtils.equals("111111", Variable.ADHUB_SPLASH_AD_ID)) {
                flag = true;
            }
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    // A device without a light sensor is treated as an emulator.
    public static boolean isSimulator(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        return lightSensor == null;
    }

    /**
     * Builds the picture folder under DCIM named after Variable.APP_NAME, inside DCIM/Camera for
     * one specific Build.BRAND value and directly under DCIM for all others, and creates it when
     * missing.
     */
    public static String getPicSavePath() {
        String savePath = "";
        if (Build.BRAND.equals("Xiaomi")) {
            savePath = FilePathUtil.getBaseSDPath() + "/DCIM/Camera/" + Variable.APP_NAME + "/";
        } else {
            savePath = FilePathUtil.getBaseSDPath() + "/DCIM/" + Variable.APP_NAME + "/";
        }

        File pathFile = new File(savePath);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }

        return savePath;
    }

    /**
     * True when HogeNewsFeedUtil.checkNewsFeeds reports true, when the package is one of three
     * hard-coded package names, or when the pay helper class can be loaded. An exception from the
     * news feed check counts as false.
     */
    public static boolean isNeedOtherPermission(Activity activity) {
        boolean newsFeeds = false;
        try {
            newsFeeds = HogeNewsFeedUtil.checkNewsFeeds(activity);
        } catch (Exception e) {
        }
        return newsFeeds || TextUtils.equals(activity.getPackageName(),
                "com.zenbefen.android.app.qpd")
                || TextUtils.equals(activity.getPackageName(),
                "com.changcheng.newsapp")
                || TextUtils.equals(activity.getPackageName(),
                "com.zenbefen.android.jinzhou") || isExistPayUtil();
    }

    /**
     * True when the pay helper class loads by name; Class.forName never returns null, so the
     * result depends only on whether loading throws.
     */
    public static boolean isExistPayUtil() {
        boolean flag = false;
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.pay.CommonPayUtil");
            if (clazz != null) {
                flag = true;
            }
        } catch (Exception e) {
            flag = false;
        }

        return flag;
    }

    /**
     * Uses the configured useragent_username, falling back to the last dot-separated segment of
     * the package name, so a package ending in .demo gives demo. The literal appname_en is
     * returned if that extraction throws.
     */
    public static String getAppName() {
        String appname_en = ConfigureUtils.getMultiValue(ConfigureUtils.baseset_map, "useragent_username", "");
        if (TextUtils.isEmpty(appname_en)) {
            try {
                appname_en = BaseApplication.getInstance().getPackageName().substring(BaseApplication.getInstance().getPackageName().lastIndexOf(".") + 1, BaseApplication.getInstance().getPackageName().length());
            } catch (Exception e) {
                e.printStackTrace();
                appname_en = "appname_en";
            }
        }
        return appname_en;
    }

    /**
     * Returns the first signing certificate as the hex text from toCharsString and logs it, or an
     * empty string on failure; only the first of several signers is read.
     */
    public static String getSignature(Context con) {
        String sign = "";
        try {
            PackageInfo packageInfo;
            String pkgname = con.getPackageName();
            packageInfo = con.getPackageManager().getPackageInfo(
                    pkgname, PackageManager.GET_SIGNATURES);
            sign = packageInfo.signatures[0].toCharsString();
            Log.i("get signature", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * Strips a .png extension, or failing that a .jpg one, and looks up the remaining name as a
     * drawable id, so icon.png becomes icon. replace removes every occurrence, and menuImg must be
     * non-null.
     */
    public static int getConfigDrawable(Context mContext, String menuImg) {
        if (menuImg.contains(".png")) {
            menuImg = menuImg.replace(".png", "");
        } else if (menuImg.contains(".jpg")) {
            menuImg = menuImg.replace(".jpg", "");
        }
        return ReflectResourceUtil.getDrawableId(mContext, menuImg);

    }

    /**
     * Returns a short date only when the app language is Tibetan, and an empty string otherwise.
     * The input is parsed with format; if that fails it is read as seconds since the epoch and
     * multiplied by 1000. If both fail createTime stays 0, which formats as the epoch date.
     */
    public static String getTibetanTime(String firstCreateString, String format) {
        String result = "";

        if (TextUtils.equals("Tibetan", Variable.APP_LANGUAGE)) {
            long createTime = 0;
            try {
                createTime = new SimpleDateFormat(format).parse(firstCreateString).getTime();
            } catch (ParseException e) {
                try {
                    createTime = Long.parseLong(firstCreateString) * 1000l;
                } catch (NumberFormatException e2) {
                }
            }

            result = getTibetanTime(createTime);
        }

        return result;
    }

    /**
     * Formats milliseconds as yyyy-MM-dd and drops the first two characters, leaving a two-digit
     * year followed by month and day. Empty for any language other than Tibetan, or when
     * formatting throws.
     */
    public static String getTibetanTime(long time) {
        if (TextUtils.equals("Tibetan", Variable.APP_LANGUAGE)) {
            try {
                String str = DataConvertUtil.timestampToString(time, "yyyy-MM-dd");
                if (!TextUtils.isEmpty(str)) {
                    str = str.substring(2, str.length());
                }

                return str;
            } catch (Exception e) {

                return "";
            }
        }

        return "";
    }

    /**
     * True when a process with IMPORTANCE_FOREGROUND carries this app's process name; unlike the
     * Context overload it looks at process importance, not at task tops.
     */
    public static boolean isRunningForeground(Activity mContext) {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(mContext.getApplicationInfo().processName)) {
                    LogUtil.d("在前台运行");
                    return true;
                }
            }
        }
        LogUtil.d("在后台运行");
        return false;
    }

    /**
     * Looks up the name of the process with the given pid; null when the process list is null or
     * the pid is not found.
     */
    public static String getProcessName(Context context, int pid) {
        String processName = null;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return processName;
        }

        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                processName = procInfo.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * Returns the platform navigation_bar_height dimension in pixels, but only when hasNavBar says
     * a bar is shown; 0 otherwise or when the resource is absent.
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        if (hasNavBar(context)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * Subtracts the usable display height from the real height read through a reflective
     * getRealMetrics call, giving the rows the usable area leaves out. 0 on any failure.
     */
    public static int getVirtualBarHeight(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    /**
     * Reads the platform config_showNavigationBar flag and lets the qemu.hw.mainkeys property
     * override it, 1 meaning no bar and 0 meaning a bar. Without that resource it assumes a bar
     * when the device has no permanent menu key.
     */
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else {
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * Reads qemu.hw.mainkeys through the hidden SystemProperties.get by reflection on API 19 and
     * up; null below that or on any failure.
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }

    /**
     * Creates an instance through the public constructor whose parameter types match classParam;
     * null when loading, lookup or construction fails.
     */
    public static Object getInstance(String className, Class[] classParam, Object[] paramValues) {
        Object obj = null;
        try {
            Class<?> c = Class.forName(className);
            Constructor<?> con = c.getConstructor(classParam);
            obj = con.newInstance(paramValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Parses key:value pairs joined by splitStr into a map: source a:1;b:2 with splitStr ; gives
     * a=1 and b=2. splitStr is used as a regular expression, so characters such as | or . must be
     * escaped. Pieces without a colon are skipped, a:1:2 keeps only 1, a later duplicate key
     * replaces an earlier one, and a source that doesn't contain splitStr gives an empty map.
     */
    public static Map<String, String> getSplitMap(String source, String splitStr) {
        Map<String, String> splitMap = new HashMap<String, String>();
        try {
            if (!Util.isEmpty(source) && source.contains(splitStr)) {
                String[] split = source.split(splitStr);
                if (split != null && split.length > 0) {
                    for (String sub : split) {
                        String[] subSplit = sub.split(":");
                        if (subSplit != null && subSplit.length > 1) {
                            splitMap.put(subSplit[0], subSplit[1]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return splitMap;
    }

    /**
     * Turns a millisecond timestamp into relative text: 0 or under a minute is just now, under an
     * hour is minutes ago, under a day is hours ago, up to four whole days is days ago, and
     * anything older is formatted with pattern. 90 minutes ago gives min 90 and h 1, so hours ago
     * with 1. A time in the future gives a negative minute count and therefore just now.
     */
    public static String getTimeHasNowYear(long time, String pattern) {
        String text;
        if (time == 0) {
            text = ResourceUtils.getString(com.zenbefen.android.util.R.string.time_justnow);
        } else {
            long cur_time = System.currentTimeMillis();
            long min = (cur_time - time) / 1000 / 60;
            if (min < 60) {
                if (min < 1) {
                    text = ResourceUtils.getString(com.zenbefen.android.util.R.string.time_justnow);
                } else {
                    text = min + ResourceUtils.getString(com.zenbefen.android.util.R.string.time_mins_ago);
                }
            } else {
                long h = min / 60;
                long day = h / 24;
                if (h < 24) {
                    text = h + ResourceUtils.getString(com.zenbefen.android.util.R.string.time_hour_ago);
                } else {
                    if (day <= 4) {
                        text = day + ResourceUtils.getString(R.string.time_day_ago);
                    } else {
                        text = DataConvertUtil.timestampToString(time, pattern);
                    }
                }
            }
        }
        return text;
    }

    /**
     * Like the two-argument version but normalizes time first: when
     * DataConvertUtil.compareTimestamp reports true for the normalized time and now, time is
     * divided by 1000, then normalized again through timestampToLong. With needDay false the
     * days-ago text is skipped, so anything a day or older is formatted with pattern.
     */
    public static String getTimeHasNowYear(long time, boolean needDay, String pattern) {
        String text;
        if (time == 0) {
            text = ResourceUtils.getString(com.zenbefen.android.util.R.string.time_justnow);
        } else {
            long cur_time = System.currentTimeMillis();

            if (DataConvertUtil.compareTimestamp(DataConvertUtil.timestampToLong(time + ""), cur_time)) {
                time = time / 1000;
            }

            time = DataConvertUtil.timestampToLong(time + "");
            long min = (cur_time - time) / 1000 / 60;
            if (min < 60) {
                if (min < 1) {
                    text = ResourceUtils.getString(com.zenbefen.android.util.R.string.time_justnow);
                } else {
                    text = min + ResourceUtils.getString(com.zenbefen.android.util.R.string.time_mins_ago);
                }
            } else {
                long h = min / 60;
                long day = h / 24;
                if (h < 24) {
                    text = h + ResourceUtils.getString(com.zenbefen.android.util.R.string.time_hour_ago);
                } else {
                    if (day <= 4 && needDay) {
                        text = day + ResourceUtils.getString(R.string.time_day_ago);
                    } else {
                        text = DataConvertUtil.timestampToString(time, pattern);
                    }
                }
            }
        }
        return text;
    }

    /**
     * Builds a solid rounded rectangle; the eight radii are the x and y values for each of the
     * four corners, all set to radius pixels.
     */
    public static Drawable getDrawableOfSolide2(int color, int radius) {
        GradientDrawable normal_drawable = new GradientDrawable();
        normal_drawable.setColor(color);
        normal_drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        return normal_drawable;
    }


    /**
     * Sets a rounded outline background with no fill and a stroke width of toDip(1) pixels.
     */
    public static void setStrokeBgWithoutBg(View view, int color, int radius) {
        GradientDrawable normal_drawable = new GradientDrawable();
        normal_drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        normal_drawable.setStroke(toDip(1), color);
        view.setBackgroundDrawable(normal_drawable);
    }


    /**
     * Sets a solid rounded background built by getDrawableOfSolide2.
     */
    public static void setSolideBgWithoutPush(View view, int color, int radius) {
        view.setBackgroundDrawable(getDrawableOfSolide2(color, radius));
    }

    /**
     * Returns the display size as height*width in pixels, for example 1920*1080; empty for a null
     * context.
     */
    public static String getScreenInfo(Context context) {
        String screenInfo = "";
        if (context == null) {
            return screenInfo;
        }
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        screenInfo = screenHeight + "*" + screenWidth;

        return screenInfo;

    }

    /**
     * Returns the base file directory after creating it if missing; the context is not read.
     */
    public static String getPath(Context mContext) {
        File file = new File(Variable.FILE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        return Variable.FILE_PATH;
    }

    /**
     * Finds the name of the current process by matching myPid; null when the list is null or the
     * pid isn't listed.
     */
    public static String getProcessName(Context mContext) {
        String processName = null;

        ActivityManager am = ((ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE));

        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        if (l == null) {
            return processName;
        }

        for (ActivityManager.RunningAppProcessInfo rap : l) {
            if (rap.pid == android.os.Process.myPid() && rap.processName != null) {
                processName = rap.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * Package name of the context, or an empty string for a null context.
     */
    public static String getPackageName(Context mContext) {
        if (mContext == null) {
            return "";
        }
        return mContext.getPackageName();
    }
}
