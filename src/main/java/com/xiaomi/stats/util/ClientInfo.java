package com.xiaomi.stats.util;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.xiaomi.stats.data.PerfRecord;
import com.xiaomi.push.PermissionStatus;
import com.xiaomi.push.SystemUtils;
import com.xiaomi.push.IOUtils;
import com.xiaomi.push.ReflectionUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.channels.FileLock;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfo {
    /**
     * Separates a record key from its value on each line of the perf file, e.g.
     * "1#abc#2#0%%%3#150"; String.split treats it as a regex, and % has no special meaning there.
     */
    private static final String SPLIT_FOR_SAVE = "%%%";
    /**
     * Separates the fields inside a key (production, interface id, report type, code) and the two
     * numbers inside a value (count, cost).
     */
    private static final String SPLIT_IN_SPLIT_FOR_SAVE = "#";
    public String clientInterfaceId;
    public int production;
    public int reportType;
    private String pkgName;
    /**
     * Set once per instance when it is constructed, from the platform release and incremental
     * build strings joined by a dash.
     */
    private String os = Build.VERSION.RELEASE + "-" + Build.VERSION.INCREMENTAL;
    private String miuiVersion = SystemUtils.getMiuiVersion();
    private String sdkVersion;

    public ClientInfo() {
    }

    /**
     * Draws each character independently from the 62 letters and digits below, so len 0 gives ""
     * and a negative len also gives "" because the loop never runs.
     */
    public static String randomString(int len) {
        String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; ++i) {
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }

        return sb.toString();
    }

    /**
     * Walks the running-process list until it finds the entry whose pid equals this process's pid
     * and returns its name; returns null for a null context, a null list, or no matching entry.
     */
    public static String getProcessName(Context context) {
        if (context == null) {
            return null;
        } else {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
            if (processInfos == null) {
                return null;
            } else {
                int pid;
                ActivityManager.RunningAppProcessInfo processInfo;
                Iterator iterator = processInfos.iterator();
                do {
                    if (!iterator.hasNext()) {
                        return null;
                    }
                    processInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
                    pid = processInfo.pid;
                } while (pid != Process.myPid());
                return processInfo.processName;
            }
        }
    }

    /**
     * Falls back to "1.0" when the package lookup throws, for example for an unknown package; the
     * exception is only logged.
     */
    public static String getVersionName(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName,
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            com.xiaomi.channel.commonutils.logger.Logger.logThrowable(e);
        }

        String versionName = "1.0";
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        return versionName;
    }

    /**
     * Builds the key under which counts and costs are merged, e.g. production 1, interface "abc",
     * report type 2, code 0 gives "1#abc#2#0"; parseRecord reverses it.
     */
    public static String toKeyString(PerfRecord record) {
        return record.production + SPLIT_IN_SPLIT_FOR_SAVE + record.clientInterfaceId + SPLIT_IN_SPLIT_FOR_SAVE + record.reportType + SPLIT_IN_SPLIT_FOR_SAVE + record.code;
    }

    /**
     * Replaces every reserve-th character with "*", counting from 1; for "abcdef" and reserve 3,
     * indexes 2 and 5 are masked, giving "ab*de*".
     */
    public static String maskString(String str, int reserve) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        int length = str.length();
        // For strings of one or two characters, reserve is recomputed as length / 3, which is 0
        // and is then raised to 1, so every character is masked: "ab" becomes "**".
        if (length < 3) {
            reserve = length / 3;
            if (reserve <= 1) {
                reserve = 1;
            }
            if (reserve > 3) {
                reserve = 3;
            }
        }
        for (int i = 0; i < length; i++) {
            if ((i + 1) % reserve == 0) {
                stringBuilder.append("*");
            } else {
                stringBuilder.append(str.charAt(i));
            }
        }


        return stringBuilder.toString();
    }

    /**
     * Returns null for a null collection, "" for an empty one, and otherwise the elements joined
     * by divider.
     */
    public static String joinValues(Collection collection, String divider) {
        String str = null;
        if (collection != null) {
            Iterator iterator = collection.iterator();
            if (iterator != null) {
                if (!iterator.hasNext()) {
                    str = "";
                } else {
                    Object value = iterator.next();
                    if (!iterator.hasNext()) {
                        str = value.toString();
                    } else {
                        // Null elements add nothing but still get their divider, so ["a", null,
                        // "b"] with "," gives "a,,b"; a null divider simply concatenates.
                        StringBuffer sb = new StringBuffer(256);
                        if (value != null) {
                            sb.append(value);
                        }
                        while (iterator.hasNext()) {
                            if (divider != null) {
                                sb.append(divider);
                            }
                            value = iterator.next();
                            if (value != null) {
                                sb.append(value);
                            }
                        }
                        str = sb.toString();
                    }
                }
            }
        }
        return str;
    }

    /**
     * Returns null for a null or zero-length array rather than "", and falls back to the platform
     * charset only if UTF-8 is reported unsupported.
     */
    public static String bytesToString(byte[] bytes) {
        String str = null;
        if (bytes != null && bytes.length > 0) {
            try {
                str = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                str = new String(bytes);
            }
        }
        return str;
    }

    /**
     * Returns one JSON string per valid line of the perf file, not the PerfRecord objects, using
     * each record's toJsonString.
     */
    public static List loadRecords(String fileName) {
        List results = new ArrayList();
        if (!TextUtils.isEmpty(fileName) && new File(fileName).exists()) {
            String str;
            File file = null;
            RandomAccessFile randomAccessFile = null;
            FileLock fileLock = null;

            BufferedReader bufferedReader = null;
            try {
                // the lock file serializes access to the data file across processes
                file = new File(fileName + ".lock");
                // The data file is read only after the exclusive lock on the .lock file is held,
                // so a concurrent savePerfRecords cannot rewrite it mid-read.
                IOUtils.ensureFileExists(file);
                randomAccessFile = new RandomAccessFile(file, "rw");
                fileLock = randomAccessFile.getChannel().lock();
                bufferedReader = new BufferedReader(new FileReader(fileName));
                while ((str = bufferedReader.readLine()) != null) {
                    String[] arr = str.split(SPLIT_FOR_SAVE);
                    // Lines lacking a non-empty key and value are skipped; text after a second
                    // "%%%" on the same line is ignored.
                    if (arr.length >= 2 && !TextUtils.isEmpty(arr[0]) && !TextUtils.isEmpty(arr[1])) {
                        String key = arr[0];
                        PerfRecord record = parseRecord(key);
                        String value = arr[1];
                        if (record != null) {
                            long[] arrValue = parsePerfValue(value);
                            // A value whose numbers fail to parse drops the whole record; a value
                            // with only one field parses as count 0 and cost 0 and is kept.
                            if (arrValue == null) {
                                record = null;
                            } else {
                                record.count = arrValue[0];
                                record.cost = arrValue[1];
                            }
                        }
                        if (record != null) {
                            results.add(record.toJsonString());
                        }
                    }
                }
            } catch (Exception e) {
                com.xiaomi.channel.commonutils.logger.Logger.logThrowable(e);
            } finally {
                // Releases the lock before closing its channel, and removes the lock file in every
                // outcome, including when reading failed.
                if (fileLock != null && fileLock.isValid()) {
                    try {
                        fileLock.release();
                    } catch (IOException e) {
                        com.xiaomi.channel.commonutils.logger.Logger.logThrowable(e);
                    }
                }
                IOUtils.closeQuietly(randomAccessFile);
                IOUtils.closeQuietly(bufferedReader);
                if (file != null) {
                    file.delete();
                }
            }
        }

        return results;
    }

    /**
     * Deletes and fully rewrites the file from the map, one "key%%%value" line per entry, with the
     * newline written as the loop step after each entry; an empty or null map leaves the existing
     * file untouched.
     */
    private static void saveMap(String fileName, HashMap map) {
        if (!TextUtils.isEmpty(fileName) && map != null && map.size() != 0) {
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
            BufferedWriter bw = null;
            Iterator iterator;
            String key;
            try {
                bw = new BufferedWriter(new FileWriter(file));
                for (iterator = map.keySet().iterator(); iterator.hasNext(); bw.newLine()) {
                    key = (String) iterator.next();
                    bw.write(key + "%%%" + (String) map.get(key));
                }
            } catch (Exception e) {
                com.xiaomi.channel.commonutils.logger.Logger.logThrowable(e);
            } finally {
                IOUtils.closeQuietly(bw);
            }
        }
    }

    /**
     * Merges the given records into the file under the .lock file lock: load the current map, add
     * each record's count and cost to its key's totals, then rewrite the whole file.
     */
    public static void savePerfRecords(String fileName, ClientInfo[] records) {
        if (records != null && records.length > 0 && !TextUtils.isEmpty(fileName)) {
            RandomAccessFile randomAccessFile = null;
            FileLock fileLock = null;
            try {
                File lockFile = new File(fileName + ".lock");
                IOUtils.ensureFileExists(lockFile);
                randomAccessFile = new RandomAccessFile(lockFile, "rw");
                fileLock = randomAccessFile.getChannel().lock();
                HashMap map = loadPerfMap(fileName);

                // Each element is cast to PerfRecord; any other subtype throws, and the Throwable
                // handler below abandons the entire save.
                for (ClientInfo record : records) {
                    if (record != null) {
                        String key = toKeyString((PerfRecord) record);
                        long recordCount = ((PerfRecord) record).count;
                        long recordCost = ((PerfRecord) record).cost;
                        // Records with a zero or negative count or a negative cost are ignored, so
                        // they never reset or reduce stored totals.
                        if (!TextUtils.isEmpty(key) && recordCount > 0L && recordCost >= 0L) {
                            String originValue = (String) map.get(key);
                            String newValue;
                            if (TextUtils.isEmpty(originValue)) {
                                newValue = recordCount + SPLIT_IN_SPLIT_FOR_SAVE + recordCost;
                                map.put(key, newValue);
                            } else {
                                long[] parsedValue = parsePerfValue(originValue);
                                newValue = recordCount + SPLIT_IN_SPLIT_FOR_SAVE + recordCost;
                                // Stored totals are added to only when they parse with a positive
                                // count and a non-negative cost; otherwise the new pair replaces
                                // them. For example, stored "3#150" plus count 2 and cost 40 gives
                                // "5#190".
                                if (parsedValue != null && parsedValue[0] > 0L && parsedValue[1] >= 0L) {
                                    long originValueTime = parsedValue[0];
                                    long originvalueCost = parsedValue[1];
                                    long finalTime = recordCount + originValueTime;
                                    long finalCost = originvalueCost + recordCost;
                                    newValue = finalTime + SPLIT_IN_SPLIT_FOR_SAVE + finalCost;
                                }
                                map.put(key, newValue);
                            }
                        }
                    }
                }
                // saveMap runs while the lock is still held, so loading, merging and rewriting
                // form one step with respect to other lock holders.
                saveMap(fileName, map);
            } catch (Throwable ex) {
                com.xiaomi.channel.commonutils.logger.Logger.logMessage("failed to write perf to file ");
            } finally {
                if (fileLock != null && fileLock.isValid()) {
                    try {
                        fileLock.release();
                    } catch (IOException e) {
                        com.xiaomi.channel.commonutils.logger.Logger.logThrowable(e);
                    }
                }
                IOUtils.closeQuietly(randomAccessFile);
            }
        }
    }

    /**
     * Returns 0 when the package lookup fails, so callers cannot tell a missing package from a
     * real version code of 0.
     */
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            com.xiaomi.channel.commonutils.logger.Logger.logThrowable(e);
        }
        int versionCode = 0;
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }
        return versionCode;
    }

    /**
     * True only when the running process with this pid has exactly the package name as its process
     * name; processes with other pids are skipped and the scan continues.
     */
    public static boolean isMainProcess(Context context) {
        String str = context.getPackageName();
        boolean isMainProcess = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        if (processInfos != null && processInfos.size() > 0) {
            Iterator iterator = processInfos.iterator();

            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                ActivityManager.RunningAppProcessInfo progressInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
                if (progressInfo.pid != Process.myPid()) {
                    continue;
                }

                // A matching pid with a different name, such as a secondary ":service" process,
                // leaves the flag false, so the loop keeps scanning and eventually returns false.
                isMainProcess = progressInfo.processName.equals(str);
            } while (!isMainProcess);

            return true;
        }
        return false;
    }

    /**
     * Asks AppOpsManager through reflection whether the package may post notifications, returning
     * UNKNOWN for bad input, releases before KitKat, or any failure.
     */
    public static PermissionStatus checkNotificationPermission(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName) || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return PermissionStatus.UNKNOWN;
        }

        Integer integer;
        try {
            Class clazz = AppOpsManager.class;
            Integer op;
            // OP_POST_NOTIFICATION is not a public constant, so it is read reflectively; a null
            // result means the field could not be read.
            op = (Integer) ReflectionUtils.getStaticField(clazz, "OP_POST_NOTIFICATION");

            if (op == null) {
                return PermissionStatus.UNKNOWN;
            }

            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(pkgName, 0);
            // checkOpNoThrow takes the op, the app's uid and its package name; the uid comes from
            // the package's ApplicationInfo, and a missing package throws NameNotFoundException,
            // which ends as UNKNOWN.
            integer = (Integer) ReflectionUtils.invokeMethod((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE),
                    "checkOpNoThrow", op, Integer.valueOf(applicationInfo.uid), pkgName);

            // Only MODE_ALLOWED counts as allowed; every other mode, and a null result, is
            // reported as NOT_ALLOWED.
            if (integer != null && integer == AppOpsManager.MODE_ALLOWED) {
                return PermissionStatus.ALLOWED;
            }

            return PermissionStatus.NOT_ALLOWED;
        } catch (Throwable ex) {
            return PermissionStatus.UNKNOWN;
        }
    }

    /**
     * Falls back to returning pkgName itself when the package is not installed or has no
     * ApplicationInfo.
     */
    public static String getAppLabel(Context context, String pkgName) {
        String appLabel = pkgName;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                if (applicationInfo != null) {
                    appLabel = packageManager.getApplicationLabel(applicationInfo).toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            com.xiaomi.channel.commonutils.logger.Logger.logThrowable(e);
        }

        return appLabel;
    }

    /**
     * Gives the digest as 32 uppercase hex digits, keeping leading zeros by padding; an empty or
     * null input gives "", and the input itself is returned if MD5 is unavailable.
     */
    public static String md5(String toHash) {
        if (!TextUtils.isEmpty(toHash)) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(toUtf8Bytes(toHash));
                return String.format("%1$032X", new Object[]{new BigInteger(1, md5.digest())});
            } catch (NoSuchAlgorithmException e) {
            }
            return toHash;
        }
        return "";
    }

    /**
     * Unlike md5, this hashes an empty string and returns null only for null. The 160-bit digest
     * prints as 40 uppercase hex digits, because the width of 32 in the format is only a minimum.
     */
    public static String sha1(String toHash) {
        if (toHash != null) {
            try {
                MessageDigest sha = MessageDigest.getInstance("SHA1");
                sha.update(toUtf8Bytes(toHash));
                return String.format("%1$032X", new Object[]{new BigInteger(1, sha.digest())});
            } catch (NoSuchAlgorithmException e) {
            }
            return toHash;
        }
        return null;
    }

    /**
     * Used by both hash methods so the digest is computed over UTF-8 bytes regardless of the
     * platform default charset.
     */
    public static byte[] toUtf8Bytes(String str) {
        try {
            return str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str.getBytes();
        }
    }

    /**
     * Returns true for null and empty strings; any character above 127, such as an accented
     * letter, makes it false.
     */
    public static boolean isAscii(String str) {
        if (str != null) {
            char ch;
            for (int i = 0; i < str.length(); i++) {
                ch = str.charAt(i);
                if (ch < 0 || ch > 127) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Parses "count#cost" into {count, cost}, e.g. "3#150" becomes {3, 150}; fewer than two fields
     * leaves {0, 0}, and a non-numeric field yields null.
     */
    private static long[] parsePerfValue(String value) {
        long[] arrValue = new long[2];
        try {
            String[] arrStr = value.split(SPLIT_IN_SPLIT_FOR_SAVE);
            if (arrStr.length >= 2) {
                arrValue[0] = Long.parseLong(arrStr[0].trim());
                arrValue[1] = Long.parseLong(arrStr[1].trim());
            }
        } catch (Exception e) {
            com.xiaomi.channel.commonutils.logger.Logger.logThrowable(e);
            arrValue = null;
        }
        return arrValue;
    }

    /**
     * Reads the file into a key-to-value map without taking the lock, so it relies on
     * savePerfRecords already holding it; a later line with the same key overwrites an earlier
     * one.
     */
    private static HashMap loadPerfMap(String fileName) {
        HashMap perfMap = new HashMap();
        if (!TextUtils.isEmpty(fileName) && new File(fileName).exists()) {

            BufferedReader bReader = null;
            try {
                bReader = new BufferedReader(new FileReader(fileName));
                String key;
                while ((key = bReader.readLine()) != null) {
                    String[] arr = key.split(SPLIT_FOR_SAVE);
                    if (arr.length >= 2 && !TextUtils.isEmpty(arr[0]) && !TextUtils.isEmpty(arr[1])) {
                        perfMap.put(arr[0], arr[1]);
                    }
                }
            } catch (Exception e) {
                com.xiaomi.channel.commonutils.logger.Logger.logThrowable(e);
            } finally {
                IOUtils.closeQuietly(bReader);
            }
        }

        return perfMap;
    }

    /**
     * Needs at least four non-empty "#"-separated fields, with the first, third and fourth
     * numeric; any parse failure is logged and yields null rather than a partial record.
     */
    private static PerfRecord parseRecord(String key) {
        PerfRecord record = null;
        try {
            String[] arr = null;
            if (!TextUtils.isEmpty(key)) {
                arr = key.split(SPLIT_IN_SPLIT_FOR_SAVE);
            }
            if (arr != null && arr.length >= 4 && !TextUtils.isEmpty(arr[0]) && !TextUtils.isEmpty(arr[1])
                    && !TextUtils.isEmpty(arr[2]) && !TextUtils.isEmpty(arr[3])) {
                record = new PerfRecord();
                record.production = Integer.parseInt(arr[0]);
                record.clientInterfaceId = arr[1];
                record.reportType = Integer.parseInt(arr[2]);
                record.code = Integer.parseInt(arr[3]);
            }
        } catch (Exception e) {
            com.xiaomi.channel.commonutils.logger.Logger.logMessage("parse per key error");
        }

        return record;
    }

    /**
     * Serializes only the fields declared here; on a JSONException the object is discarded and
     * null is returned, which toJsonString turns into "".
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("production", this.production);
            json.put("reportType", this.reportType);
            json.put("clientInterfaceId", this.clientInterfaceId);
            json.put("os", this.os);
            json.put("miuiVersion", this.miuiVersion);
            json.put("pkgName", this.pkgName);
            json.put("sdkVersion", this.sdkVersion);
        } catch (JSONException e) {
            com.xiaomi.channel.commonutils.logger.Logger.logThrowable(e);
            json = null;
        }
        return json;
    }

    /**
     * Never returns null, so callers such as loadRecords can add the result to a list without
     * checking it.
     */
    public String toJsonString() {
        JSONObject json = this.toJson();
        if (json == null) {
            return "";
        } else {
            return json.toString();
        }
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
