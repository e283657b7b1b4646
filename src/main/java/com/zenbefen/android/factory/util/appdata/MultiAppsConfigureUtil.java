/*
 * Switches the app to another sub-app's configuration. A location lookup or a direct uuid leads to
 * a request for that uuid's config package. A cached config.zip under FILE_PATH + "mxu/" + package
 * + "/" + uuid + "/" is reused when its MD5 matches the server's unique_id. Otherwise the zip is
 * downloaded and unpacked into its "config/" subfolder, and goInitApp then hands over to
 * MultiAppsInitDateUtil.init. When app_switch_style is "1", the module data that
 * getOriginConfigData captured earlier in static fields is merged into the unpacked files before
 * init. Every failure ends in showFilure, which shows a toast and closes the progress dialog.
 */
package com.zenbefen.android.factory.util.appdata;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.encrypt.MD5;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.file.WriteConfigures;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.file.FileHelper;
import com.zenbefen.android.util.file.FileIOUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiAppsConfigureUtil {
    /**
     * Set by getAppConfigures from origin_config_map "attrs/app_switch_style", defaulting to "1"
     * when absent. The value "1" turns on module merging after download, replacrConfig during
     * init, and the guard in setActionBarRightOutlink.
     */
    public static String app_switch_style;
    /**
     * These prefixes are matched with startsWith against a module file's "native_ui" value, so
     * "ModSearchList" counts as ModSearch.
     */
    private static final String ModUserCenter = "ModUserCenter";
    private static final String ModHarvest = "ModHarvest";
    private static final String ModSearch = "ModSearch";
    /**
     * Together these build the layout FILE_PATH + "mxu/" + package + "/" + uuid + "/config.zip",
     * with the contents unpacked into ".../uuid/config/".
     */
    public static final String CONFIGZIPFDIR = "mxu/";
    public static final String CONFIGZIPDIR = "config/";
    public static final String CONFIGZIPNAME = "config.zip";
    /**
     * Set to true here before a location-driven switch and by resetAppConfig.
     * MultiAppsInitDateUtil reads it to choose between no transition and a slide animation, and
     * nothing in this class sets it false.
     */
    public static boolean IS_MAIN_MODULE = true;

    /**
     * Same path as targetdir in downloadConfig, built from MULTI_APP_ID, which goInitApp sets to
     * the uuid just loaded.
     */
    public static String getAppConfigDir(Context mContext) {
        return Variable.FILE_PATH + CONFIGZIPFDIR + mContext.getPackageName() + "/" + Variable.MULTI_APP_ID + "/" + CONFIGZIPDIR;
    }


    /**
     * Shows a non-cancelable progress dialog and asks the baseset_map "locateInformation" endpoint
     * which app serves the coordinates. The dialog is left open on the success path so
     * getAppConfigures can reuse it.
     */
    public static void getAppUUID(final Context mContext, String latitude, String longitude) {
        DialogUtil.showProgress(mContext, Util.getString(R.string.base_web_loading), false);
        Map<String, String> params = new HashMap<>();
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        String locateInformation = ConfigureUtils.getUrl(ConfigureUtils.baseset_map, "locateInformation", params);
        DataRequestUtil.getInstance(mContext).request(locateInformation, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject res = new JSONObject(response);
                    String error_code = JsonUtil.parseJsonBykey(res, "error_code");
                    JsonUtil.parseJsonBykey(res, "error_message");
                    // Compared as text, so any error_code other than exactly "0" is treated as
                    // failure.
                    if (!TextUtils.equals("0", error_code)) {
                        showFilure(mContext);
                    } else {
                        JSONObject dataObj = new JSONObject(JsonUtil.parseJsonBykey(res, "data"));
                        String app_uuid = dataObj.optString("app_uuid");
                        String is_outlink = dataObj.optString("is_outlink");
                        String mcrosite_url = dataObj.optString("mcrosite_url");
                        // An outlink result opens mcrosite_url through Go2Util and loads no
                        // configuration.
                        if (ConvertUtils.toBoolean(is_outlink)) {//外链
                            Go2Util.goTo(mContext, "", mcrosite_url, "", null);
                        } else {
                            if (Util.isEmpty(app_uuid)) {
                                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.no_harvest));
                            } else {
                                // Marks this as a main-module switch so the final activity start
                                // uses no transition animation.
                                IS_MAIN_MODULE = true;
                                getAppConfigures(mContext, app_uuid);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showFilure(mContext);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showFilure(mContext);
            }
        });
    }

    /**
     * Requires a non-empty uuid. It creates the per-uuid directory, asks the config-package
     * endpoint for download_url and unique_id, then either reuses the cached zip or downloads it.
     */
    public static void getAppConfigures(final Context mContext, final String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            showFilure(mContext);
        } else {
            // getAppUUID already shows the dialog, so this avoids opening a second one when called
            // from there.
            if (!DialogUtil.isShowing()) {
                DialogUtil.showProgress(mContext, Util.getString(R.string.base_web_loading), false);
            }
            final String appsDir = Variable.FILE_PATH + CONFIGZIPFDIR + mContext.getPackageName() + "/";
            final String configDir = appsDir + uuid + "/";
            // Rejects a uuid that would resolve outside appsDir. For example, "../other" points to
            // a sibling of the package folder, and "." resolves to appsDir itself; both fail.
            if (!isInsideDir(appsDir, configDir)) {
                showFilure(mContext);
                return;
            }
            File f = new File(configDir);
            // The download writes straight into configDir, so the folder must exist first.
            if (!f.exists()) {
                f.mkdirs();
            }
            // Read before the request so downloadConfig and MultiAppsInitDateUtil see the style
            // for this switch.
            app_switch_style = ConfigureUtils.getMultiValue(origin_config_map, "attrs/app_switch_style", "1");
            String getAppInfo = "https://init-app.cloud.example/?m=clientapi&c=app&a=getAppConfigPackage&uuid=" + uuid;
            DataRequestUtil.getInstance(mContext).request(getAppInfo, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    if (!ValidateHelper.isHogeValidData(mContext, response, true)) {
                        showFilure(mContext);
                    } else {
                        try {
                            JSONObject json = new JSONObject(response);
                            String download_url = json.optString("download_url");
                            String unique_id = json.optString("unique_id");
                            File configZip = new File(configDir + CONFIGZIPNAME);
                            // A matching MD5 goes straight to init using the files already
                            // unpacked, so initUserCenter runs only after a fresh download. A
                            // mismatch deletes the old zip so the download replaces it.
                            if (configZip.exists()) {
                                String md5 = MD5.getFileMD5(configZip);
                                if (TextUtils.equals(md5, unique_id)) {
                                    goInitApp(mContext, uuid);
                                    return;
                                } else {
                                    FileHelper.deleteFile(configZip);
                                }
                            }
                            downloadConfig(mContext, uuid, configDir, download_url);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showFilure(mContext);
                        }
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    showFilure(mContext);
                }
            });
        }
    }


    /**
     * Saves configUrl as configDir/config.zip and unpacks it into configDir/config/, which
     * overwrites the earlier contents in place.
     */
    private static void downloadConfig(final Context mContext, final String uuid, final String configDir, String configUrl) {
        DataRequestUtil.getInstance(mContext).downLoad(configUrl, configDir, CONFIGZIPNAME, new HGLNet.FileResponseListener() {
            @Override
            public void successResponse(File file) {
                //zip解压的目标目录
                final String targetdir = configDir + CONFIGZIPDIR;
                try {
                    // The third argument is false. An unzip exception stops the chain here with a
                    // failure toast, before any merge or init.
                    Util.upZipFile(file, targetdir, false);// 解压zip
                } catch (Exception e) {
                    e.printStackTrace();
                    showFilure(mContext);
                    return;
                }
                // With style "1", the merge runs on a pool thread and goInitApp is called from
                // that thread through the listener. Any other style goes directly to init.
                if (TextUtils.equals("1", app_switch_style)) {
                    initUserCenter(mContext, targetdir, new DoNextListener() {
                        @Override
                        public void doNext() {
                            goInitApp(mContext, uuid);
                        }
                    });
                } else {
                    goInitApp(mContext, uuid);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showFilure(mContext);
            }
        }, null);
    }

    /**
     * Shared failure end point, also used by MultiAppsInitDateUtil. It shows the no_harvest toast
     * and dismisses whatever progress dialog is open.
     */
    public static void showFilure(Context mContext) {
        ToastUtil.showToast(mContext, ResourceUtils.getString(R.string.no_harvest));
        DialogUtil.dismissProgress();
    }

    /**
     * Canonical paths resolve "." and ".." segments. Adding File.separator keeps a sibling such as
     * ".../pkg2" from matching base ".../pkg", and a target equal to the base also fails. An
     * IOException counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String dir) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(dir).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * MULTI_APP_ID must be set before init so getAppConfigDir and configuration loading refer to
     * the new sub-app.
     */
    private static void goInitApp(Context mContext, String uuid) {
        Variable.MULTI_APP_ID = uuid;
        MultiAppsInitDateUtil.init(mContext);
    }

    /**
     * Filled by isSpecialConfig with the decoded module JSON and file name of the original app's
     * user center, harvest and search modules. Each stays null until a matching file is found.
     */
    private static String usercenter_date, hrvest_date, search_date;
    private static String usercenter_name, hrvest_name, search_name;

    /**
     * Walks the unpacked "module_" files on a pool thread. For user center, the original content,
     * stamped with the downloaded file's uniqueid and id, overwrites the downloaded file and is
     * copied under the original name if that is absent. For search, the downloaded content gets
     * the original uniqueid, id and native_ui and replaces the file under the original name.
     * Harvest is written afterwards. An exception outside the inner catches calls showFilure and
     * skips the listener.
     */
    private static void initUserCenter(final Context mContext, final String targetdir, final DoNextListener mDoNextListener) {
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    long startTime = System.currentTimeMillis();
                    File[] files = new File(targetdir).listFiles();
                    for (File file : files) {
                        if (!file.getName().startsWith("module_")) {
                            continue;
                        }
                        String configdate = FileHelper.readFromSDCard(file.getPath());
                        String moduleData = ConfigureUtils.decodeJosn(configdate);
                        Map<String, String> moduleData_map = ConfigureUtils.toMap(moduleData);
                        String module_ui = ConfigureUtils.getMultiValue(moduleData_map, "native_ui", "");
                        // Runs only when getOriginConfigData has already captured user center
                        // data.
                        if (module_ui.startsWith(ModUserCenter) && usercenter_date != null) {
                            String module_sign = ConfigureUtils.getMultiValue(moduleData_map, "uniqueid", "");
                            String Id = ConfigureUtils.getMultiValue(moduleData_map, "id", "");
                            try {
                                JSONObject usercenterObj = new JSONObject(usercenter_date);
                                usercenterObj.put("uniqueid", module_sign);
                                usercenterObj.put("id", Id);
                                FileIOUtils.writeFileFromBytesByStream(new File(file.getPath()), ConfigureUtils.encode(usercenterObj.toString()).getBytes());
                                File usercenter_file = new File(targetdir + usercenter_name);
                                if (usercenter_file.exists()) {
                                    // This continue skips only the extra copy; the module file was
                                    // already overwritten above.
                                    continue;
                                }
                                usercenter_file.createNewFile();
                                FileIOUtils.writeFileFromBytesByStream(usercenter_file, ConfigureUtils.encode(usercenter_date.toString()).getBytes());
                            } catch (Exception e) {
                                e.getStackTrace();
                            }
                        } else if (module_ui.startsWith(ModSearch) && search_date != null) {
                            // Here the identifiers come from the original search module and are
                            // written into the downloaded search content.
                            Map<String, String> search_date_map = ConfigureUtils.toMap(search_date);
                            String module_sign = ConfigureUtils.getMultiValue(search_date_map, "uniqueid", "");
                            String Id = ConfigureUtils.getMultiValue(search_date_map, "id", "");
                            String Ui = ConfigureUtils.getMultiValue(search_date_map, "native_ui", "");
                            try {
                                JSONObject searchObj = new JSONObject(ConfigureUtils.decodeJosn(FileHelper.readFromSDCard(file.getPath())));
                                searchObj.put("uniqueid", module_sign);
                                searchObj.put("id", Id);
                                searchObj.put("native_ui", Ui);
                                File search_file = new File(targetdir + search_name);
                                // Deleted and recreated so the write starts from an empty file
                                // under the original search file name.
                                if (search_file.exists()) {
                                    search_file.delete();
                                }
                                search_file.createNewFile();
                                FileIOUtils.writeFileFromBytesByStream(search_file, ConfigureUtils.encode(searchObj.toString()).getBytes());
                            } catch (Exception e) {
                                e.getStackTrace();
                            }
                        }
                    }
                    // Harvest does not depend on the downloaded files. The original content is
                    // written under its original name whenever it was captured.
                    if (hrvest_date != null) {
                        File hrvest_file = new File(targetdir + hrvest_name);
                        if (!hrvest_file.exists()) {
                            hrvest_file.createNewFile();
                        }
                        FileIOUtils.writeFileFromBytesByStream(hrvest_file, ConfigureUtils.encode(hrvest_date).getBytes());
                    }
                    // Reached only when the scan and all writes outside the inner catches succeed.
                    if (mDoNextListener != null) {
                        mDoNextListener.doNext();
                    }
                } catch (Exception e) {
                    showFilure(mContext);
                }
            }
        });
    }

    /**
     * Read for app_switch_style and by MultiAppsInitDateUtil.replacrConfig; nothing in this class
     * assigns it.
     */
    public static Map<String, String> origin_config_map;

    /**
     * Scans the original app's "module_" files on a pool thread, from assets/android when
     * IS_APK_CONFIG is set and otherwise from the WriteConfigures config dir. Each file is passed
     * to isSpecialConfig, and a later file with the same prefix overwrites an earlier capture.
     * initUserCenter finds data only after this scan has stored it.
     */
    public static void getOriginConfigData(final Context mContext) {
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                if (Variable.IS_APK_CONFIG) {
                    try {
                        String[] files = CoreUtils.getContext().getAssets().list("android");
                        for (String filename : files) {
                            if (!filename.startsWith("module_")) {
                                continue;
                            }
                            String configdate = FileHelper.readAssetFile(mContext, "android/" + filename);
                            isSpecialConfig(filename, configdate);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    File[] files = new File(WriteConfigures.getConfigDir(mContext)).listFiles();
                    for (File file : files) {
                        if (!file.getName().startsWith("module_")) {
                            continue;
                        }
                        String configdate = FileHelper.readFromSDCard(file.getPath());
                        isSpecialConfig(file.getName(), configdate);
                    }

                }
                LogUtil.d("getOriginConfigData>>>>>>" + (System.currentTimeMillis() - time));
            }
        });

    }

    /**
     * Decodes the file, reads native_ui and records content and name under the first matching
     * prefix, checked in the order user center, harvest, search. It returns false for any other
     * module, leaving the fields untouched.
     */
    private static boolean isSpecialConfig(String filename, String configdate) {
        String moduleData = ConfigureUtils.decodeJosn(configdate);
        Map<String, String> moduleData_map = ConfigureUtils.toMap(moduleData);
        String module_ui = ConfigureUtils.getMultiValue(moduleData_map, "native_ui", "");
        if (module_ui.startsWith(ModUserCenter)) {
            usercenter_date = moduleData;
            usercenter_name = filename;
        } else if (module_ui.startsWith(ModHarvest)) {
            hrvest_date = moduleData;
            hrvest_name = filename;
        } else if (module_ui.startsWith(ModSearch)) {
            search_date = moduleData;
            search_name = filename;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Outlinks shown by the search, voice and action-bar-right entries, held between configuration
     * switches.
     */
    private static String searchOutlink, voiceOutlink;
    private static String actionBarRightOutlink;

    public static String getSearchOutlink() {
        return searchOutlink;
    }

    public static String getVoiceOutlink() {
        return voiceOutlink;
    }

    public static String getActionBarRightOutlink() {
        return actionBarRightOutlink;
    }

    /**
     * Stored only outside multi-app mode, so a loaded sub-app cannot replace the value set by the
     * original app.
     */
    public static void setSearchOutlink(String searchOutlink) {
        if (!ConfigureUtils.isMultiAppModle()) {
            MultiAppsConfigureUtil.searchOutlink = searchOutlink;
        }
    }

    public static void setVoiceOutlink(String voiceOutlink) {
        if (!ConfigureUtils.isMultiAppModle()) {
            MultiAppsConfigureUtil.voiceOutlink = voiceOutlink;
        }
    }

    /**
     * Also stored in multi-app mode when app_switch_style is not "1". With style "2" a sub-app may
     * set it; with style "1" the call is ignored.
     */
    public static void setActionBarRightOutlink(String actionBarRightOutlink) {
        if (!ConfigureUtils.isMultiAppModle() || !TextUtils.equals("1", app_switch_style)) {
            MultiAppsConfigureUtil.actionBarRightOutlink = actionBarRightOutlink;
        }
    }
}
