/*
 * Loads the app's encrypted JSON configuration (a main file plus per-module and navigation files),
 * decodes it into flat string maps held in static fields, and derives global settings, the
 * bottom-menu module list, request URLs, colors and fragments from those maps. init() must run
 * first: it sets the application context and preferences, then initConfigData decides whether
 * files come from packaged assets or a config directory, reads main.json into config_map and its
 * sub-maps, fills mAppList and copies values into Variable and related static holders. Later
 * lookups go through getMultiValue, which walks slash-separated paths through nested JSON text
 * stored as map values. A server response passed to initAppData can replace the module list,
 * falling back to a saved database copy and then to the config's own list. getFragment turns a
 * bundle's sign or link into a fragment class name that ReflectUtil resolves.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CheckInBean;
import com.zenbefen.android.factory.bean.DBAppBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.AlipayKeys;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.util.file.ClearCacheTask;
import com.zenbefen.android.factory.util.file.WriteConfigures;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.file.FileHelper;
import com.zenbefen.android.util.security.DES3;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigureUtils {

    public static final String TAG = "Config";
    /**
     * Preferences file named "module", opened in init(); the subscription and home-background
     * methods near the end read and write it, so they need init() to have run before them.
     */
    private static SharedPreferences preferences;
    /**
     * Layout params for loading animations, built on the first getLoadingGifView call and reused
     * by every later call, so their size reflects the screen width and config at that first
     * moment.
     */
    private static LinearLayout.LayoutParams gifpl;

    /**
     * Runs the blocking init() on a pooled background thread, then posts the outcome to the given
     * activity's UI thread: onFinish(null) on success, onFinish("failed") after any exception,
     * whose message is only logged. mContext is cast to Activity to reach runOnUiThread, so it
     * must be an Activity.
     */
    public static void init(final Context mContext, final InItCallBack inItCallBack) {
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // File reads, decryption and JSON parsing all happen here, off the main
                    // thread.
                    init();
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null callback is allowed; the result is then dropped.
                            if (inItCallBack != null) {
                                inItCallBack.onFinish(null);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (inItCallBack != null) {
                                inItCallBack.onFinish("failed");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Synchronous form used by the async wrapper; it takes the application context from
     * BaseApplication rather than any caller's context, opens the preferences, then parses. Any
     * exception from parsing reaches the caller.
     */
    public static void init() throws Exception {
        mContext = BaseApplication.getInstance().getApplicationContext();
        preferences = mContext.getSharedPreferences("module", Context.MODE_PRIVATE);
        initConfigData();
    }

    /**
     * 获取配置信息
     *
     * @param filename 文件名字
     * @return 文件的string形式
     */
    private static String getConfigString(String filename) {
        // A null name gives null. In multi-app mode the file is read only from that app's own
        // config directory; otherwise getOriginConfigString picks between themed, packaged and
        // downloaded copies. The result is null when the file is missing or empty or fails to
        // decrypt, because decodeJosn returns null in each of those cases.
        return filename == null ? null : isMultiAppModle() ? decodeJosn(FileHelper.readFromSDCard(MultiAppsConfigureUtil.getAppConfigDir(mContext) + filename)) : getOriginConfigString(filename);
    }

    /**
     * Precedence: with a theme set and not in multi-app mode, the theme's copy on disk, else the
     * theme's asset folder; otherwise packaged assets when IS_APK_CONFIG is set; otherwise the
     * downloaded config directory.
     */
    private static String getOriginConfigString(String filename) {
        // Fallback so this can be reached before init() has set the context.
        if (mContext == null) {
            mContext = BaseApplication.getInstance();
        }
        if (!TextUtils.isEmpty(ThemeUtil.getThemeName()) && !isMultiAppModle()) {
            LogUtil.d(TAG, "当前主题：" + ThemeUtil.getThemeName());
            String config_dir;
            String configStr;
            // Only the exact theme name "dark" uses the dark directory and the android-dark/ asset
            // folder. Example: theme "dark" and main.json first tries <dark
            // dir>android/configs/main.json, then the asset android-dark/main.json; any other
            // theme name tries <theme dir>android/configs/main.json, then android/main.json.
            if (TextUtils.equals("dark", ThemeUtil.getThemeName())) {
                config_dir = ThemeUtil.getDarkThemeDir() + ACCESS_FILENAME + "configs/";
                if (checkExists(config_dir, filename)) {
                    LogUtil.d(TAG, "配置读取路径：" + config_dir + filename);
                    configStr = decodeJosn(FileHelper.readFromSDCard(config_dir + filename));
                } else {
                    LogUtil.d(TAG, "配置读取路径：" + ACCESS_FILENAME_DARK + filename);
                    configStr = decodeJosn(FileHelper.readAssetFile(mContext, ACCESS_FILENAME_DARK + filename));
                }
            } else {
                config_dir = ThemeUtil.getThemeDir() + ACCESS_FILENAME + "configs/";
                if (checkExists(config_dir, filename)) {
                    LogUtil.d(TAG, "配置读取路径：" + config_dir + filename);
                    configStr = decodeJosn(FileHelper.readFromSDCard(config_dir + filename));
                } else {
                    LogUtil.d(TAG, "配置读取路径：" + ACCESS_FILENAME + filename);
                    configStr = decodeJosn(FileHelper.readAssetFile(mContext, ACCESS_FILENAME + filename));
                }
            }
            // The theme branch returns here, so IS_APK_CONFIG is not consulted while a theme is
            // active.
            return configStr;
        }
        // IS_APK_CONFIG is set by checkAndInitConfig when the active config directory has no
        // main.json.
        if (Variable.IS_APK_CONFIG) {
            LogUtil.d(TAG, "配置读取路径：" + ACCESS_FILENAME + filename);
            return decodeJosn(FileHelper.readAssetFile(mContext, ACCESS_FILENAME + filename));
        }
        LogUtil.d(TAG, "配置读取路径：" + WriteConfigures.getConfigDir(mContext) + filename);
        return decodeJosn(FileHelper.readFromSDCard(WriteConfigures.getConfigDir(mContext) + filename));
    }

    /**
     * Asset folder holding the packaged config files; it also names the sub-folder inside theme
     * directories.
     */
    public static final String ACCESS_FILENAME = "android/";
    /**
     * Asset folder used instead of android/ when the theme is "dark".
     */
    public static final String ACCESS_FILENAME_DARK = "android-dark/";

    /**
     * Visits every config file, from the android/ asset folder when IS_APK_CONFIG is set or
     * otherwise from the multi-app or default config directory, and calls ReflectUtil.getFragment
     * with each module's fragment class name; the returned objects are discarded.
     */
    public static void initFragment() {
        if (Variable.IS_APK_CONFIG) {
            try {
                String[] module_list = BaseApplication.getInstance().getAssets().list(ACCESS_FILENAME);

                for (String filename : module_list) {
                    // A file that does not decode to a JSON object yields a null map, and
                    // getMultiValue then returns "", so the class name becomes
                    // GENERAL_PACKAGE_NAME + "Fragment".
                    Map<String, String> module_data = toMap(decodeJosn(FileHelper.readAssetFile(mContext, ACCESS_FILENAME + filename)));
                    getFragmentBySign(module_data);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            String dirPath;
            // The directory choice matches the one checkAndInitConfig uses, so the listing covers
            // the same files getConfigString reads.
            if (isMultiAppModle()) {
                dirPath = MultiAppsConfigureUtil.getAppConfigDir(mContext);
            } else {
                dirPath = WriteConfigures.getConfigDir(mContext);
            }
            File[] file = new File(dirPath).listFiles();
            for (File f : file) {
                Map<String, String> module_data = toMap(decodeJosn(FileHelper.readFromSDCard(f.getAbsolutePath())));
                getFragmentBySign(module_data);
            }
        }
    }

    /**
     * Class name is the general package prefix, the module's native_ui value and "Fragment"; for
     * example native_ui "ModNews" gives GENERAL_PACKAGE_NAME + "ModNewsFragment".
     */
    private static void getFragmentBySign(Map<String, String> module_data) {
        String native_sign = getMultiValue(module_data, "native_ui", "");
        String class_name = Variable.GENERAL_PACKAGE_NAME + native_sign + "Fragment";
        ReflectUtil.getFragment(class_name);
    }

    /**
     * Top-level keys of main.json; nested objects and arrays stay as JSON text and are read
     * further through getMultiValue or toMap.
     */
    public static Map<String, String> config_map;
    /**
     * The "api" object of main.json, holding request URLs either directly or inside nested groups.
     */
    public static Map<String, String> api_map;
    /**
     * The "baseset" object of main.json.
     */
    public static Map<String, String> baseset_map;
    /**
     * The "systemset" object, which sits inside the api object rather than at the top level.
     */
    public static Map<String, String> systemset_map;
    /**
     * The attrs/_listStyleSet object of main.json.
     */
    public static Map<String, String> list_style_map;
    /**
     * The "module_go" object of main.json.
     */
    public static Map<String, String> module_go_map;


    /**
     * Order matters: checkAndInitConfig must set IS_APK_CONFIG before readConfig chooses where to
     * read; every map is built before initVariable, which reads systemset_map and baseset_map; and
     * getAppModule fills mAppList before initMultiApp reads its first entry. If main.json cannot
     * be read or decoded, toMap returns null and config_map.get throws, so the exception reaches
     * init's caller.
     */
    public static void initConfigData() throws Exception {
        LogUtil.d("开始解析");
        checkAndInitConfig();
        long t1 = System.currentTimeMillis();
        // The context argument is passed through; the source is chosen inside getConfigString.
        config_map = toMap(readConfig(mContext));
        api_map = toMap(config_map.get("api"));
        baseset_map = toMap(config_map.get("baseset"));

        systemset_map = toMap(api_map.get("systemset"));
        module_go_map = toMap(config_map.get("module_go"));
        // A path lookup, because _listStyleSet is nested under attrs.
        list_style_map = toMap(getMultiValue(config_map, "attrs/_listStyleSet", ""));
        // Seeds the module list from the config; initAppData can later replace it with server
        // data.
        getAppModule(config_map.get("module_list"));

        initVariable();//解析变量的值
        initMultiApp();
        long t2 = System.currentTimeMillis();
        LogUtil.d("解析完毕,耗时:" + (t2 - t1) + "ms");

    }

    /**
     * Multi-app mode holds whenever MULTI_APP_ID is non-empty; in that mode every config read goes
     * to that app's own directory.
     */
    public static boolean isMultiAppModle() {
        return !TextUtils.isEmpty(Variable.MULTI_APP_ID);
    }

    /**
     * Outside multi-app mode the freshly parsed config_map is registered as the origin config. In
     * both modes the right-hand navigation action comes from the first bottom module's own file,
     * so mAppList needs at least one entry here.
     */
    private static void initMultiApp() {
        if (!isMultiAppModle()) {
            MultiAppsConfigureUtil.origin_config_map = config_map;
            MultiAppsConfigureUtil.getOriginConfigData(mContext);
        }
        String actionBarRightOutlink = getMultiValue(getModuleData(mAppList.get(0).getModule_id()), "attrs/navigate_right_action", "");
        MultiAppsConfigureUtil.setActionBarRightOutlink(actionBarRightOutlink);
    }


    /**
     * The presence of main.json in the active config directory decides the source for all later
     * reads: absent means IS_APK_CONFIG is true and packaged assets are used; present means that
     * directory is used.
     */
    private static void checkAndInitConfig() {
        File mainFile;
        if (isMultiAppModle()) {
            mainFile = new File(MultiAppsConfigureUtil.getAppConfigDir(mContext));
        } else {
            mainFile = new File(WriteConfigures.getConfigDir(mContext));
        }
        Variable.IS_APK_CONFIG = !checkExists(mainFile.toString(), "main.json");
    }

    private static boolean checkExists(String path, String filename) {
        File file = new File(path, filename);
        return file.exists();
    }

    /**
     * Config flags are stored as the strings "1" and "0"; these constants serve as defaults for
     * getMultiValue and as the value tested for "on".
     */
    public static final String CONFIG_STR_TRUE = "1";
    public static final String CONFIG_STR_FALSE = "0";

    /**
     * Parses the app-data response: sets the two config flags, saves update uniqueids to shared
     * preferences, may clear the database and cache, records navigator and template ids, the
     * release-config URL and the theme data, then picks the module list. An exception anywhere
     * inside the try skips the remaining steps there and is logged, but the module-list fallback
     * below still runs.
     */
    public static void initAppData(String response) {
        String listjson = null;
        try {

            JSONObject dObj = new JSONObject(response);
            //emu_mac、emu_size
            JSONObject jsonObject = null;
            // Without a "config" object the null jsonObject is handed as is to parseJsonBykeyBool.
            if (dObj.has("config")) {
                jsonObject = dObj.getJSONObject("config");
            }
            Variable.EMU_MAC = JsonUtil.parseJsonBykeyBool(jsonObject, "emuMac");
            Variable.EMU_SIZE = JsonUtil.parseJsonBykeyBool(jsonObject, "emuSize");
            // "menus" is itself a JSON object read as text and parsed again to reach its uniqueid
            // and list.
            JSONObject menusObj = new JSONObject(JsonUtil.parseJsonBykey(dObj, "menus"));
            SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("m_up_uniqueid", JsonUtil.parseJsonBykey(menusObj, "uniqueid"));
            SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("timeout", JsonUtil.parseJsonBykey(dObj, "timeout"));
            // Both flags pass through ConvertUtils.toBoolean; when set, checkClearData runs before
            // the navigator, template and config ids are stored.
            boolean dhoge = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(dObj, "d_hoge_b"));
            boolean chache = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(dObj, "ca_hoge_che"));
            checkClearData(dhoge, chache);

            getNavigators(JsonUtil.parseJsonBykey(dObj, "navigators"));
            getDiyTpls(JsonUtil.parseJsonBykey(dObj, "diy_tpls"));
            getReleaseCinfigs(JsonUtil.parseJsonBykey(dObj, "m_configs"));

            Variable.THEME_DATA = JsonUtil.parseJsonBykey(dObj, "theme");
            listjson = JsonUtil.parseJsonBykey(menusObj, "list");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("应用接口数据解析出错" + e.getMessage());
        }

        // Fallback chain for the module list: the response's menus list, then (outside multi-app
        // mode) the saved response in the first DBAppBean row, then the config's module_list. Each
        // step runs only when the result so far fails isHogeValidData.
        if (!ValidateHelper.isHogeValidData(mContext, listjson, false) && !isMultiAppModle()) { //从数据库中获取数据
            List<DBAppBean> appDatas = Util.getFinalDb().findAll(DBAppBean.class);
            if (appDatas != null && appDatas.size() > 0) {
                // Only the first stored row is used.
                DBAppBean dbAppBean = appDatas.get(0);
                if (dbAppBean != null && !TextUtils.isEmpty(dbAppBean.getData())) {
                    try {
                        JSONObject dObj = new JSONObject(dbAppBean.getData());
                        JSONObject menusObj = new JSONObject(JsonUtil.parseJsonBykey(dObj, "menus"));
                        listjson = JsonUtil.parseJsonBykey(menusObj, "list");
                        LogUtil.d("从数据库中获取模块列表数据");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // config_map is null before initConfigData has run; the list can then stay unusable, and
        // getAppModule keeps the current modules.
        if (!ValidateHelper.isHogeValidData(mContext, listjson, false) && config_map != null) {
            listjson = config_map.get("module_list");
            LogUtil.d("模块列表数据来源：" + (Variable.IS_APK_CONFIG ? "apk内部配置" : "SD卡最新配置"));
        }
        // getAppModule ignores empty or unparsable input, so a bad list here leaves mAppList as it
        // was.
        getAppModule(listjson);
    }

    /**
     * The database is cleared synchronously on this thread; the cache clear is started through
     * ClearCacheTask.execute().
     */
    private static void checkClearData(boolean isClearDb, boolean isClearCache) {
        if (isClearDb) {
            Util.clearDatabase();
        }
        if (isClearCache) {
            ClearCacheTask cache = new ClearCacheTask(mContext, false, null);
            cache.execute();
        }
    }

    /**
     * Stores m_configs' uniqueid under module_up_uniqueid and its url in RELEASE_CONFIGURE_URL.
     * Missing or malformed JSON is only logged, leaving both as they were.
     */
    private static void getReleaseCinfigs(String m_configs) {
        try {
            final JSONObject navObj = new JSONObject(m_configs);
            SharedPreferenceService.getInstance(mContext).put("module_up_uniqueid", JsonUtil.parseJsonBykey(navObj, "uniqueid"));
            Variable.RELEASE_CONFIGURE_URL = JsonUtil.parseJsonBykey(navObj, "url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取导航配置信息
     *
     * @param navigators
     */
    private static void getNavigators(String navigators) {
        // Stores the navigator uniqueid and the nav_ids list. Missing or malformed JSON is only
        // logged and NAV_IDS keeps its earlier value.
        try {
            final JSONObject navObj = new JSONObject(navigators);
            SharedPreferenceService.getInstance(mContext).put("nav_uniqueid", JsonUtil.parseJsonBykey(navObj, "uniqueid"));
            List<String> navIds = JsonUtil.getJsonList(JsonUtil.parseJsonBykey(navObj, "nav_ids"), String.class);
            Variable.NAV_IDS = navIds;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same pattern as getNavigators, reading tpl_ids into DIY_IDS and saving the uniqueid under
     * diy_up_uniqueid; the parameter holds the diy_tpls JSON.
     */
    private static void getDiyTpls(String navigators) {
        try {
            final JSONObject navObj = new JSONObject(navigators);
            SharedPreferenceService.getInstance(mContext).put("diy_up_uniqueid", JsonUtil.parseJsonBykey(navObj, "uniqueid"));
            List<String> diyIds = JsonUtil.getJsonList(JsonUtil.parseJsonBykey(navObj, "tpl_ids"), String.class);
            Variable.DIY_IDS = diyIds;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Upper bound on bottom-menu modules kept by getAppModule.
     */
    public static final int tabMenuMaxCount = 5;

    /**
     * 获取底部模块列表
     */
    public static List<ModuleBean> mAppList = new ArrayList<>();
    /**
     * Module id to module, rebuilt together with mAppList so both always hold the same modules.
     */
    public static Map<String, ModuleBean> mAppMap = new HashMap<>();
    /**
     * Main layout type, updated from ui_uniqueid by getMainActivity and readMenuStyle.
     */
    public static MainUI mainUI = MainUI.tabbed;
    public static List<ModuleBean> mAppFloatList = new ArrayList<>();
    public static List<String> mauthorityList = new ArrayList<>();

    /**
     * Parses a JSON array of modules and replaces mAppList and mAppMap. Empty or unparsable input
     * returns early and keeps the previous modules rather than clearing them.
     */
    public static void getAppModule(String moduledata) {
        List<ModuleBean> list = null;
        try {
            JSONArray dObj = new JSONArray(moduledata);
            list = JsonUtil.parseModuleList(dObj);
            LogUtil.d(TAG, "主模块个数：" + list.size());
        } catch (Exception e) {
            LogUtil.e("getAppModule:" + e.getMessage());
        }
        if (list == null || list.size() == 0) {
            return;
        }
        // Clearing happens only after a non-empty list was parsed.
        mAppList.clear();
        mAppMap.clear();
        for (ModuleBean moduleBean : list) {
            mAppList.add(moduleBean);
            // A repeated module id keeps both entries in mAppList, but the later one replaces the
            // earlier in mAppMap.
            mAppMap.put(moduleBean.getModule_id(), moduleBean);
            // Stops once tabMenuMaxCount modules are kept. Example: 7 modules keep the first 5;
            // the other 2 are then missing from mAppMap, so isMoreModule reports them as
            // more-modules.
            if (mAppList.size() == tabMenuMaxCount) {
                return;
            }
        }
    }

    /**
     * 获取主ui界面对应的Activity
     */
    public static Class<? extends Activity> getMainActivity() {

        // ui_uniqueid must match a MainUI constant name exactly; a missing key gives "" and
        // valueOf then throws IllegalArgumentException.
        mainUI = MainUI.valueOf(getMultiValue(config_map, "ui_uniqueid", ""));

        final Class<? extends Activity> clazz;
        // drawerList and drawerRight map to their own activities, tabbed splits on multi-app mode,
        // and every other constant, such as drawer, falls to the default slide activity.
        switch (mainUI) {
            case drawerList:
                clazz = (Class<? extends Activity>) ReflectUtil.getClass("com.zenbefen.android.factory.main.MainDrawerActivity");
                break;
            case drawerRight:
                clazz = (Class<? extends Activity>) ReflectUtil.getClass("com.zenbefen.android.factory.main.MainSlideOnlyRightActivity");
                break;
            case tabbed:
                if (isMultiAppModle()) {
                    clazz = (Class<? extends Activity>) ReflectUtil.getClass("com.zenbefen.android.factory.main.MultiTabActivity");
                } else {
                    clazz = (Class<? extends Activity>) ReflectUtil.getClass("com.zenbefen.android.factory.main.MainTabActivity");
                }
                break;
            default:
                clazz = (Class<? extends Activity>) ReflectUtil.getClass("com.zenbefen.android.factory.main.MainSlideActivity");
        }
        return clazz;

    }

    /**
     * Reads the raw map value and leaves the mainUI field unchanged; a missing key passes null to
     * valueOf, which throws.
     */
    public static MainUI getMainUI() {
        return MainUI.valueOf(config_map.get("ui_uniqueid"));
    }

    /**
     * Delegates to readMenuStyle, which also refreshes mainUI.
     */
    public static int getMenuStyle() {
        return readMenuStyle();
    }

    /**
     * Copies config values into static Variable fields. getMultiValue returns its default both for
     * a missing key and for an empty value, so each default here applies to both cases.
     */
    public static void initVariable() {
        Variable.PACKAGE_NAME = mContext.getPackageName();
        Variable.APP_VERSION_CODE = String.valueOf(Util.getVersionCode(mContext));
        Variable.APP_VERSION_NAME = Util.getVersionName(mContext);
        // systemset_map is null when api has no systemset; getMultiValue then returns the "0"
        // default.
        Variable.APISECRET = ConvertUtils.toBoolean(getMultiValue(systemset_map, "apiSecret", CONFIG_STR_FALSE));
        String myInvittc = getMultiValue(config_map, "attrs/hasInvitationCode", CONFIG_STR_FALSE);
        // Only the exact string "1" enables invitation codes; any other value, including "true",
        // leaves it off.
        Variable.HAS_INVITATIONCODE = (myInvittc == null || !myInvittc.equals(CONFIG_STR_TRUE)) ? false : true;
        Variable.APP_NAME_EN = getMultiValue(baseset_map, "useragent_username", "");
        // Without app_name in the config, the app_name string resource is used.
        Variable.APP_NAME = getMultiValue(config_map, "app_name", Util.getString(R.string.app_name));
        if (TextUtils.isEmpty(Variable.APP_NAME_EN)) {
            try {
                // Takes the text after the last dot of the package name; for example a package
                // com.example.news gives "news".
                Variable.APP_NAME_EN = mContext.getPackageName().substring(mContext.getPackageName().lastIndexOf(".") + 1, mContext.getPackageName().length());
            } catch (Exception e) {
                Variable.APP_NAME_EN = "appname_en";
            }
        }
        Variable.APP_ID = getMultiValue(config_map, "app_id", "");
        Variable.APP_KEY = getMultiValue(config_map, "appkey", "");
        Variable.API_SITE_ID = getMultiValue(config_map, "API_Site_ID", "");
        Variable.API_IS_PLUS = getMultiValue(config_map, "isPlusData", "");
        Variable.APP_CONFIG_VERSION_NAME = getMultiValue(config_map, "version", "");
        Variable.ANDROID_ID = getMultiValue(config_map, "thirdparty/m2oApiKey/android_appid", "");
        Variable.ANDROID_KEY = getMultiValue(config_map, "thirdparty/m2oApiKey/android_appkey", "");
        Variable.CUSTOMER_ID = getMultiValue(config_map, "customer_id", "");
        Variable.CUSTOMER_KEY = getMultiValue(config_map, "customer_key", "");
        Variable.CHILD_CUSTOMER_ID = getMultiValue(config_map, "child_customer_id", "");
        Variable.IS_MXU_DEBUG = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/debug", CONFIG_STR_FALSE));
        Variable.APP_LANGUAGE = getMultiValue(config_map, "attrs/appLanguage", "Chinese");
        Variable.SharePrefixforContent = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/addSharePrefixforContent", CONFIG_STR_TRUE));
        Variable.ShareTitleReplacementSuffix = getMultiValue(config_map, "attrs/shareTitleReplacementSuffix", "");
        Variable.OPEN_FONT_SIZE = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/systemWordSize", CONFIG_STR_FALSE));
        Variable.HASDANMU = ConvertUtils.toInt(getMultiValue(config_map, "attrs/movieHasBarrage", CONFIG_STR_FALSE));
        Variable.DANMUDEFAULTSTATE = ConvertUtils.toInt(getMultiValue(config_map, "attrs/danmuDefaultState", CONFIG_STR_FALSE));
        Variable.API_KEY = getMultiValue(config_map, "appkey", "");
        Variable.APP_SECRIET = getMultiValue(config_map, "appsecret", "");
        // Defaults to CUSTOMER_ID, so customer_id must be read before this line.
        Variable.APP_USER_AGENT = getMultiValue(config_map, "useragent", Variable.CUSTOMER_ID);
        Variable.SHARE_URL_DEFAULT = getMultiValue(baseset_map, "shareUrlDefault", "");
        Variable.SHARE_Default_Link = getMultiValue(baseset_map, "shareDefaultLink", "");
        Variable.APP_AUTO_KILL = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/android_auto_kill", CONFIG_STR_TRUE));
        // LAT and LNG are only filled when empty, so a value already present survives a later
        // re-initialisation.
        if (Util.isEmpty(Variable.LAT)) {
            Variable.LAT = getMultiValue(config_map, "baseset/city_latitude", "");
        }
        if (Util.isEmpty(Variable.LNG)) {
            Variable.LNG = getMultiValue(config_map, "baseset/city_longitude", "");
        }
        Variable.CITY_NAME = getMultiValue(config_map, "baseset/city", "");

        Variable.isShowLocationChangeView = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/showLocationOperate", CONFIG_STR_FALSE));
        // Any non-empty statusbar_color value enables this flag, whatever colour it names.
        Variable.STATUSBAR_ALLOCHROMASIA = (TextUtils.isEmpty(getMultiValue(config_map, "attrs/statusbar_color", ""))) ? false : true;

        // The colour text goes through ColorUtil.getColor; red is the default when colorScheme is
        // absent or blank.
        Variable.MAIN_COLOR = getMultiColor(config_map, "attrs/colorScheme", "#ff0000");
        Variable.openTranslationAnimation = getMultiNum(config_map, "attrs/openTranslationAnimation", 0);

        Variable.HAS_REFRESH_AD = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/hasRefreshAdvertisement", CONFIG_STR_FALSE));
        Variable.PUSH_TYPE = getMultiValue(config_map, "attrs/push_type", "getui");
        Variable.ListScroll2TopAction = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/ListScroll2TopAction", CONFIG_STR_FALSE));

        // Third-party settings are read by ThirdPlatVariable from the whole main map.
        ThirdPlatVariable.initVariable(config_map);

        // Third-party keys live at thirdparty/<component>/<key>; each field is left blank when its
        // path is absent.
        Variable.SINA_SUNSUMER_KEY = getMultiValue(config_map, "thirdparty/CompShare/sina_key", "");
        Variable.SINA_APP_SECRET = getMultiValue(config_map, "thirdparty/CompShare/sina_secret", "");
        Variable.SINA_REDIRECT_URL = getMultiValue(config_map, "thirdparty/CompShare/sina_redirecturi", "");
        Variable.WEIXIN_APP_ID = getMultiValue(config_map, "thirdparty/CompShare/weixin_key", "");
        Variable.WEIXIN_SECRET = getMultiValue(config_map, "thirdparty/CompShare/weixin_secret", "");


        Variable.TENCENT_ZONE_APP_ID = getMultiValue(config_map, "thirdparty/CompShare/qq_android_key", "");
        Variable.TENCENT_ZONE_APP_KEY = getMultiValue(config_map, "thirdparty/CompShare/qq_android_secret", "");
        Variable.DINGTALK_APP_ID = getMultiValue(config_map, "thirdparty/CompDDShareSDK/Android_DingTalk_AppId", "");
        Variable.YOUZAN_KDT_ID = getMultiValue(config_map, "thirdparty/CompYouZan/youzan_kdt_id", "");
        Variable.YOUZAN_USER_AGENT = getMultiValue(config_map, "thirdparty/CompYouZan/youzan_ua", "");
        Variable.YOUZAN_APPID = getMultiValue(config_map, "thirdparty/CompYouZan/youzan_appid", "");
        Variable.YOUZAN_APPSECRET = getMultiValue(config_map, "thirdparty/CompYouZan/youzan_appsecret", "");


        Variable.MAGENT_SPOT_TAG = getMultiValue(config_map, "thirdparty/CompMAgent/spotTag", "");
        Variable.MAGENT_RECOMMENT_ID = getMultiValue(config_map, "thirdparty/CompMAgent/recommend_id", "");

        Variable.BEECLOUD_APPID = getMultiValue(config_map, "thirdparty/CompPayUnion/beacloud_id", "");
        Variable.BEECLOUD_APPSECRET = getMultiValue(config_map, "thirdparty/CompPayUnion/becloud_secret", "");
        AlipayKeys.DEFAULT_PARTNER = getMultiValue(config_map, "thirdparty/CompPayUnion/alipay_pid", "");
        AlipayKeys.DEFAULT_SELLER = getMultiValue(config_map, "thirdparty/CompPayUnion/alipay_pid", "");
        AlipayKeys.PRIVATE = getMultiValue(config_map, "thirdparty/CompPayUnion/alipay_private_key", "");
        AlipayKeys.PUBLIC = getMultiValue(config_map, "thirdparty/CompPayUnion/alipay_public_key", "");


        Variable.RONGIM_APPKEY = getMultiValue(config_map, "thirdparty/CompRongIM/android_key", "YOUR_RONGIM_APP_KEY");
        Variable.ADCDSP_APPID = getMultiValue(config_map, "thirdparty/CompAdCDSP/cdsp_appid", "");
        Variable.ADCDSP_Mix_POSTID = getMultiValue(config_map, "thirdparty/CompAdCDSP/cdsp_mix_feed_postid", "");
        Variable.ADCDSP_CARD_POSTID = getMultiValue(config_map, "thirdparty/CompAdCDSP/cdsp_card_feed_postid", "");


        Variable.ADCDSP_Banner_Mix_POSTID = getMultiValue(config_map, "thirdparty/CompAdCDSP/cdsp_mix_banner_postid", "");
        Variable.ADCDSP_Banner_CARD_POSTID = getMultiValue(config_map, "thirdparty/CompAdCDSP/cdsp_card_banner_postid", "");
        // Numeric fields go through getMultiNum, which yields 0 for absent keys and for text that
        // is not an integer.
        Variable.ADCDSP_CARD_LIST_POSITION = getMultiNum(config_map, "thirdparty/CompAdCDSP/cdsp_card_feed_position", 0);
        Variable.ADCDSP_Mix_LIST_POSITION = getMultiNum(config_map, "thirdparty/CompAdCDSP/cdsp_mix_feed_position", 0);
        Variable.ADCDSP_SPLASH_POSTID = getMultiValue(config_map, "thirdparty/CompAdCDSP/cdsp_splash_postid", "");
        Variable.ADCDSP_SPOT_FEED_POSTID = getMultiValue(config_map, "thirdparty/CompAdCDSP/cdsp_spot_feed_postid", "");
        Variable.ADCDSP_SPOT_FEED_POSITION = getMultiNum(config_map, "thirdparty/CompAdCDSP/cdsp_spot_feed_position", 0);
        Variable.ADCDSP_NEWSDetail_POSTID = getMultiValue(config_map, "thirdparty/CompAdCDSP/cdsp_newsDetail_postid", "");

        Variable.FACEBOOK_APP_ID = getMultiValue(config_map, "thirdparty/CompFacebookSDK/android_appID", "");
        Variable.startAdIntervalTime = getMultiNum(config_map, "attrs/startAdIntervalTime", 0);
        Variable.ADHUB_APPID = getMultiValue(config_map, "thirdparty/CompAdHub/android_adhub_appid", "");
        Variable.ADHUB_AD_ID_SETS = getMultiValue(config_map, "thirdparty/CompAdHub/android_ad_id_sets", "");
        Variable.ADHUB_SPLASH_AD_ID = getMultiValue(config_map, "thirdparty/CompAdHub/android_adhub_splash_id", "");
        Variable.BROWSEHISTORY_SHOW_CURRENTTIME = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/browseHistoryShowCurrentTime", CONFIG_STR_FALSE));

        // Set off here regardless of configuration.
        Variable.UploadOpen = false;

        Variable.SOCKETSTATISTICURL = getMultiValue(config_map, "baseset/socketStatisticsUrl", "");

        Variable.HGRefreshStyle = getMultiValue(config_map, "attrs/HGRefreshStyle", "0");
        Variable.VIDEOCACHE = TextUtils.equals(getMultiValue(config_map, "attrs/openVideoCache", CONFIG_STR_FALSE), CONFIG_STR_TRUE);
        // With a configured base B the result is B + "/android/" + customer id + "/" + device
        // token + the secret query; without it the fixed base on the next branch is used with the
        // same suffix.
        if (!Util.isEmpty(getMultiValue(config_map, "baseset/cloudStatisticsLinkUrl", ""))) {
            Variable.CLOUDSTATISTICURL = getMultiValue(config_map, "baseset/cloudStatisticsLinkUrl", "")
                    + "/android/" + Variable.CUSTOMER_ID + "/" + Util.getDeviceToken(mContext)
                    + "?secret=YOUR_STATISTICS_SECRET";
        } else {
            Variable.CLOUDSTATISTICURL = "wss://stats.cloud.example/produce/pcontent/android/" +
                    Variable.CUSTOMER_ID + "/" + Util.getDeviceToken(mContext)
                    + "?secret=YOUR_STATISTICS_SECRET";
        }
        // Only the exact string "1" enables this.
        Variable.LOADIMG_BY_M2OPLUS = TextUtils.equals("1", getMultiValue(config_map, "attrs/loadimg_by_m2oplus", CONFIG_STR_FALSE));

        Variable.titlePostfix = getMultiValue(config_map, "attrs/titlePostfix", "");
        Variable.briefPrefix = getMultiValue(config_map, "attrs/briefPrefix", "");
        // A non-empty prefix gets a trailing newline appended.
        if (!TextUtils.isEmpty(Variable.briefPrefix)) {
            Variable.briefPrefix = Variable.briefPrefix + "\n";
        }
        Variable.shareShowCollect = getMultiValue(config_map, "attrs/shareShowCollect", CONFIG_STR_TRUE);
        Variable.moviePlayerShowScreenshot = getMultiValue(config_map, "attrs/moviePlayerShowScreenshot", CONFIG_STR_TRUE);
        Variable.shareImageIsIcon = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/shareImageIsIcon", ""));
        Variable.SEND_DATA_PLATFORM = getMultiValue(config_map, "attrs/sendDataPlatform", "");

        Variable.subscribe_button_title = getMultiValue(config_map, "attrs/subscribe_button_title", "+订阅");
        Variable.subscribed_button_title = getMultiValue(config_map, "attrs/subscribed_button_title", "已订阅");
        // A missing or blank value becomes "0" and so 0.
        Variable.videoPlayEffectiveTime = ConvertUtils.toInt(getMultiValue(config_map, "attrs/videoPlayEffectiveTime", CONFIG_STR_FALSE));

        // The default ratio value is 3 when the key is absent or blank.
        Variable.DEFAULT_VIDEO_RATIO = ConvertUtils.toInt(getMultiValue(config_map, "attrs/videoPlayerDefaultRatio", "3"));
        // Runs after every Variable field above is set, so the reflected initializer and
        // addCommonConfigers read the final values.
        ShareCommonUtilInit();
        DataRequestUtil.getInstance(mContext).addCommonConfigers();//把一些公共的配置添加到DataRequestUtil中
    }

    /**
     * Looks up the share utility class by name and invokes its static no-argument init. A missing
     * class, missing method or failing call is swallowed silently, so initialisation continues
     * without it.
     */
    public static void ShareCommonUtilInit() {
        try {
            Class clazz = Class.forName("com.zenbefen.android.factory.utils.ShareCommonUtil");
            Method method = clazz.getMethod("init");
            method.invoke(null);
        } catch (Exception e) {

        }
    }

    /**
     * 解析固化模块数据
     */
    public static List<String> readModuleSolidify(Map<String, String> module_data) {
        // Splits the module's attrs/solidify value at commas and makes the "invitationCode" entry
        // match the main config's hasInvitationCode. Example: "a,b" with flag "1" gives [a, b,
        // invitationCode]; "a,invitationCode" with flag "0" gives [a]. An absent attribute splits
        // into one empty string, so the list then holds [""] and the flag rule still applies.
        List<String> solidifys;
        try {
            String data = getMultiValue(module_data, "attrs/solidify", "");
            String[] solidifyStr = data.split(",");
            solidifys = new ArrayList<>();
            for (String solidify : solidifyStr) {
                solidifys.add(solidify);
            }
            String myInvittc = getMultiValue(config_map, "attrs/hasInvitationCode", "");
            // A value of only commas splits into no elements, and the invitation-code adjustment
            // is skipped.
            if (solidifys.size() > 0) {
                if (TextUtils.equals(myInvittc, CONFIG_STR_TRUE)) {
                    if (!solidifys.contains("invitationCode"))
                        solidifys.add("invitationCode");
                } else {
                    // remove(Object) drops only the first matching entry.
                    if (solidifys.contains("invitationCode"))
                        solidifys.remove("invitationCode");
                }
            }

        } catch (Exception e) {
            solidifys = null;
        }
        return solidifys;
    }


    /**
     * 解析菜单样式
     */
    private static int readMenuStyle() {
        // A null config_map gives 1. Otherwise tabbed reads attrs/tabStyle with default 1, drawer
        // with default 2, and every other layout gives 0. As in getMainUI, an unknown ui_uniqueid
        // makes valueOf throw.
        int style = 0;
        if (config_map == null) {
            style = 1;
        } else {
            mainUI = MainUI.valueOf(config_map.get("ui_uniqueid"));
            switch (mainUI) {
                case tabbed:
                    style = ConvertUtils.toInt(getMultiValue(config_map, "attrs/tabStyle", "1"));
                    break;
                case drawer:
                    style = ConvertUtils.toInt(getMultiValue(config_map, "attrs/tabStyle", "2"));
                    break;
                default:
                    break;
            }
        }
        return style;
    }

    /**
     * 获取模块
     */
    public static ModuleBean getModuleBeanBySign(String signOrModuleId) {
        // Linear search of the bottom modules by module_id; modules dropped by the five-item cap
        // are not found and give null.
        if (mAppList == null || TextUtils.isEmpty(signOrModuleId)) {
            return null;
        }
        for (ModuleBean item : mAppList) {
            if (signOrModuleId.equals(item.getModule_id())) {
                return item;
            }
        }
        return null;
    }

    /**
     * 判断是否不在mAppList中或被配置为更多模块
     *
     * @param sign
     * @return
     */
    public static boolean isMoreModule(String sign) {
        // True when the module is not a bottom module, or when its own module file sets
        // attrs/tabar_navi to a true value. The module file is read from storage on each call for
        // modules that are in the map.
        boolean flag = false;
        if (!mAppMap.containsKey(sign) || ConvertUtils.toBoolean(getMultiValue(getModuleData(sign), "attrs/tabar_navi", CONFIG_STR_FALSE))) {
            flag = true;
        }
        return flag;
    }


    /**
     * 配置内容解密
     *
     * @param keyword
     * @return
     */
    public static String decodeJosn(String keyword) {
        // Null or empty input returns null without decoding; a decode failure is logged and also
        // returns null, so callers cannot tell a missing file from an undecodable one.
        String decodeKeyword = null;
        if (TextUtils.isEmpty(keyword)) {
            return decodeKeyword;
        }
        try {
            decodeKeyword = DES3.decode(keyword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodeKeyword;
    }

    public static String encode(String keyword) {
        // Mirror of decodeJosn: null for empty input or on failure, otherwise the DES3 encoding.
        String decodeKeyword = null;
        if (TextUtils.isEmpty(keyword)) {
            return decodeKeyword;
        }
        try {
            decodeKeyword = DES3.encode(keyword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodeKeyword;
    }

    /**
     * 读取主配置文件
     *
     * @param c
     * @return
     */
    public synchronized static String readConfig(Context c) throws Exception {
        // Reads and decodes main.json from the source getConfigString selects; synchronized on the
        // class.
        return getConfigString("main.json");
    }


    /**
     * 读取模块配置文件中内容
     *
     * @param moduleId
     * @return 解析成了map
     */
    public static Map<String, String> getModuleData(String moduleId) {
        // File name is "module_" + id + ".json"; a missing or undecodable file yields a null map.
        String value = getConfigString("module_" + moduleId + ".json");
        return toMap(value);
    }

    /**
     * @param moduleId
     * @return
     */
    public static String getModuleDataString(String moduleId) {
        // Same file as getModuleData, returned as decoded text.
        return getConfigString("module_" + moduleId + ".json");
    }

    /**
     * 读取导航页数据
     *
     * @param nav_id
     * @return
     */
    public static String getNavData(String nav_id) {
        // File name is "nav_" + id + ".json"; null when missing or undecodable.
        return getConfigString("nav_" + nav_id + ".json");
    }

    public static String getMultiValueByMain(Map<String, String> modulemap, Map<String, String> mainmap, String key, String def) {
        // Uses the same key for the module map and the main map.
        return getMultiValueByMain(modulemap, mainmap, key, key, def);
    }

    public static String getMultiValueByMain(Map<String, String> modulemap, Map<String, String> mainmap, String key, String mainkey, String def) {

        // Three-level fallback: the module map at key, then the main map at mainkey, then def; an
        // empty string counts as absent at each level. Example: a module without the key and a
        // main map holding "#333333" gives "#333333".
        String str = getMultiValue(modulemap, key, "");
        if (TextUtils.isEmpty(str)) {
            str = getMultiValue(mainmap, mainkey, "");
            if (TextUtils.isEmpty(str)) {
                str = def;
            }
        }
        return str;
    }


    public static int getMultiColorByMain(Map<String, String> modulemap, Map<String, String> mainmap, String key, String mainkey, String def) {

        // The chosen text, default included, is parsed by ColorUtil.getColor.
        return ColorUtil.getColor(getMultiValueByMain(modulemap, mainmap, key, mainkey, def));
    }


    public static int getMultiNumByMain(Map<String, String> modulemap, Map<String, String> mainmap, String key, String mainkey, int def) {

        // If the conversion throws, this starting value is what is returned; otherwise
        // ConvertUtils.toInt supplies the number or def.
        int str = 0xff000000;
        try {
            str = ConvertUtils.toInt(getMultiValueByMain(modulemap, mainmap, key, mainkey, ""), def);
        } catch (Exception e) {

        }
        return str;
    }

    /**
     * 读取多层数据
     * <br>1.层数使用/分隔
     * <br>2.没有数据,使用默认值
     *
     * @param map
     * @param key
     * @param def
     * @return
     */
    public static String getMultiValue(Map<String, String> map, String key, String def) {
        // Splits the key at "/" and walks nested JSON. Example: for "a/b/c", the map value under
        // "a" is parsed as a JSON object, the loop descends into "b", and "c" is read from there.
        // Any missing object on the way, or a first value that is not JSON, throws JSONException,
        // which is logged, and def is returned.
        if (Util.isEmpty(key)) return def;
        // A null map or a key without "/" is a plain single-level lookup.
        if (map == null || !key.contains("/")) {
            return getSingleValue(map, key, def);
        }

        String[] keysmap = key.split("/");
        int len = keysmap.length;
        // When the first segment is missing this returns def (or ""), and parsing that as JSON
        // fails, so def comes back.
        String jsvalue = getSingleValue(map, keysmap[0], def);
        try {
            JSONObject obj = new JSONObject(jsvalue);
            // The loop covers only the middle segments; the last one is read below.
            for (int i = 1, l = len - 1; i < l; i++) {
                obj = obj.getJSONObject(keysmap[i]);
            }
            if (obj != null && obj.has(keysmap[len - 1])) {
                // getString turns numbers, booleans and nested objects into text, so a nested
                // object comes back as JSON.
                String value = obj.getString(keysmap[len - 1]);
                // An empty final value keeps def, matching getSingleValue's treatment of empty
                // strings.
                if (!TextUtils.isEmpty(value)) {
                    def = value;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return def;
    }

    /**
     * 处理多级多数据
     */
    public static int getMultiColor(Map<String, String> map, String key, String def) {
        // The default is also passed through ColorUtil.getColor, so it must be colour text.
        return ColorUtil.getColor(getMultiValue(map, key, def));
    }

    public static int getMultiNum(Map<String, String> map, String key, int def) {
        // The default is turned into text and parsed back; a value that is not an integer, such as
        // "1.5", leaves the result 0.
        int str = 0;
        try {
            str = Integer.valueOf(getMultiValue(map, key, def + ""));
        } catch (Exception e) {

        }
        return str;
    }

    public static float getMultiFloatNum(Map<String, String> map, String key, int def) {
        // Same pattern as getMultiNum with Float parsing: "1.5" gives 1.5, unparsable text gives
        // 0.
        float str = 0;
        try {
            str = Float.valueOf(getMultiValue(map, key, def + ""));
        } catch (Exception e) {

        }
        return str;
    }

    /**
     * 获取单级数据
     *
     * @param map
     * @param key
     * @param def
     * @return
     */
    public static String getSingleValue(Map<String, String> map, String key, String def) {
        // Returns the map value when non-empty; otherwise def, with a null or empty def turned
        // into "", so the result is never null.
        if (map == null || TextUtils.isEmpty(key)) {
            if (TextUtils.isEmpty(def)) {
                def = "";
            }
        } else if (!TextUtils.isEmpty(map.get(key))) {
            def = map.get(key);
        } else {
            if (TextUtils.isEmpty(def)) {
                def = "";
            }
        }
        return def;
    }


    /**
     * string转化成的map
     *
     * @param string
     * @return
     */
    public static Map<String, String> toMap(String string) {
        // Flattens one level of a JSON object into strings; nested values stay as JSON text.
        // Example: {"a":1,"b":{"c":2}} gives a→"1" and b→"{\"c\":2}". Empty input or invalid JSON
        // gives null, and invalid JSON is logged together with the input.
        Map<String, String> map;
        if (Util.isEmpty(string)) {
            map = null;
        } else {
            map = new HashMap<String, String>();
            try {
                JSONObject jsonObject = new JSONObject(string);

                Iterator iterator = jsonObject.keys();
                String key;
                String value;
                while (iterator.hasNext()) {
                    key = (String) iterator.next();
                    value = jsonObject.getString(key);
                    map.put(key, value);
                }
            } catch (JSONException e) {
                map = null;
                LogUtil.e(e.getMessage() + "======" + string);
            }
        }
        return map;
    }


    /**
     * 获取Url
     *
     * @param api
     * @param key     key
     * @param mParams 参数
     * @return
     */
    public static String getUrl(Map<String, String> api, String key, Map<String, String> mParams) {
        // Resolves key to a URL with the common request params, then appends the caller's params.
        return getUrl(getUrl(api, key), mParams);
    }

    public static String getUrl(String url, Map<String, String> mParams) {
        StringBuilder urlsb = new StringBuilder().append(url);
        Set<Map.Entry<String, String>> set;
        // Null or empty params leave the URL unchanged.
        if (mParams != null && mParams.size() > 0) {
            set = mParams.entrySet();
            Map.Entry<String, String> entry;
            Iterator<Map.Entry<String, String>> it = set.iterator();
            while (it.hasNext()) {
                entry = it.next();
                // "&" is added before each pair unless the text so far ends in "?". Example: "x?"
                // with {a=1, b=2} gives "x?a=1&b=2"; pair order follows the map's iteration order.
                if (!urlsb.toString().endsWith("?")) {
                    urlsb.append("&");
                }
                urlsb.append(entry.getKey()).append("=").append(entry.getValue());
            }
        }

        return urlsb.toString();
    }

    public static String getUrl(Map<String, String> api, String arg1) {
        // An empty key gives ""; otherwise the configured URL with the common request params.
        if (!TextUtils.isEmpty(arg1)) {
            return getUrl(getMultiValue(api, arg1, ""));
        } else {
            return "";
        }
    }


    /**
     * 获取Url
     *
     * @param api
     * @param arg1
     * @return
     */
    public static String getUrl(Map<String, String> api, String arg1, boolean is_contain_access_token) {
        // As the two-argument form, but passes the access-token flag to getHttpParams.
        if (!TextUtils.isEmpty(arg1)) {
            return getUrl(getMultiValue(api, arg1, ""), is_contain_access_token);
        } else {
            return "";
        }
    }

    /**
     * 获取url
     *
     * @param url
     * @return
     */
    public static String getUrl(String url) {
        Pattern pattern = Pattern.compile("[\\\\?|&](.+?)=([^&?]*)");// 匹配的模式
        Matcher matcher = pattern.matcher(url);
        if (!matcher.find() || TextUtils.isEmpty(matcher.group(0))) {
            url = url + "?";
        }
        // The params come from DataRequestUtil's shared set, to which initVariable adds the common
        // config values.
        url = getUrl(url, DataRequestUtil.getInstance(mContext).getHttpParams());
        return url;
    }


    public static String getUrl(String url, boolean is_contain_access_token) {
        // Same query detection as getUrl(String); only the param set differs.
        Pattern pattern = Pattern.compile("[\\\\?|&](.+?)=([^&?]*)");// 匹配的模式
        Matcher matcher = pattern.matcher(url);
        if (!matcher.find() || TextUtils.isEmpty(matcher.group(0))) {
            url = url + "?";
        }
        url = getUrl(url, DataRequestUtil.getInstance(mContext).getHttpParams(is_contain_access_token));
        return url;
    }

    /**
     * True when url's host is the host of one of the config's api addresses or module links: a
     * page of the app's own servers. Web pages get the user's details and may install apps only
     * then.
     */
    public static boolean isConfigHost(String url) {
        // A URL without a host never matches.
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Collects every api value and every bottom-module outlink. The list grows while it is
        // walked, so values of JSON-object entries are appended and checked later in the same
        // loop, at any depth of nesting.
        List<String> links = new ArrayList<>();
        if (api_map != null) {
            links.addAll(api_map.values());
        }
        for (ModuleBean module : mAppList) {
            links.add(module.getOutlink());
        }
        // The api addresses stand in groups (JSON objects) as well as at the top level.
        for (int i = 0; i < links.size(); i++) {
            String link = links.get(i);
            if (!TextUtils.isEmpty(link) && link.startsWith("{")) {
                Map<String, String> group = toMap(link);
                if (group != null) {
                    links.addAll(group.values());
                }
            } else if (!TextUtils.isEmpty(link) && host.equalsIgnoreCase(Uri.parse(link).getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * errorInfo is null on success and "failed" when init threw.
     */
    public static interface InItCallBack {
        public void onFinish(String errorInfo);
    }

    /**
     * 替换Address中的值
     *
     * @param mapDate
     * @param key
     * @param address
     * @return
     */
    public static Map<String, String> replaceMap(Map<String, String> mapDate, String key, String address) {
        // Changes the given map in place and returns the same instance; a null map gives null, and
        // an empty key or address leaves the map unchanged.
        if (mapDate == null) return null;
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(address)) {
            return mapDate;
        }
        mapDate.remove(key);
        mapDate.put(key, address);
        return mapDate;
    }

    /**
     * Application context set by init(); getOriginConfigString also fills it from BaseApplication
     * when it is still null.
     */
    private static Context mContext;

    // 只有校对是否为空值
    public static String checkNode(String node1, String node2) {
        // Treats the literal text "null" like an empty value. Example: checkNode("null", "0")
        // gives "0", and checkNode("", "null") gives "".
        if (TextUtils.isEmpty(node1) || TextUtils.equals(node1, "null")) {
            if (TextUtils.isEmpty(node2) || TextUtils.equals(node2, "null")) {
                node1 = "";
            } else {
                node1 = node2;
            }
        }
        return node1;
    }

    /**
     * Resolves the fragment for the bundle's "sign" in stages, each tried only while no fragment
     * has been found: a web link goes to a web fragment and returns at once; then the module
     * file's native_ui, with a few special cases; then a bottom module's outlink; then the
     * "sign/Ui" form; then an outLink of the form "x/Ui"; then "sign?k=v", whose params are copied
     * into the bundle. The bundle is changed in place and attached as the fragment's arguments.
     */
    public static Fragment getFragment(Bundle bundle) {
        Fragment fragment = null;
        // A null bundle gives null.
        if (bundle == null) return fragment;
        String sign = bundle.getString("sign");
        String outLink = null;
        boolean isOutLink = false;
        ModuleBean moduleBean = getModuleBeanBySign(sign);
        if (moduleBean != null) {
            outLink = moduleBean.getOutlink();
        }
        if (!TextUtils.isEmpty(sign) && sign.startsWith("file://") && TextUtils.isEmpty(outLink)) {
            outLink = sign;
        }
        if (TextUtils.isEmpty(outLink)) {
            outLink = bundle.getString("outLink");
        }
        // Only http, https and file links count as web links; anything else goes on to native
        // resolution.
        if (TextUtils.isEmpty(outLink) || (!outLink.startsWith("http://") && !outLink.startsWith("https://") && !outLink.startsWith("file://"))) {
            isOutLink = false;
        } else {
            isOutLink = true;
        }


        if (isOutLink) {
            String url = outLink;
            URL in = null;
            try {
                in = new URL(url);
                String urlhost = in.getHost();
                // Hosts containing any of the three configured Constants signs get a dedicated web
                // fragment; all other hosts get the bridge web fragment.
                if (urlhost.contains(Constants.YouZanSign1) || urlhost.contains(Constants.YouZanSign2) || urlhost.contains(Constants.YouZanSign3)) {
                    fragment = (Fragment) ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "YouZanWebFragment");
                } else {
                    fragment = (Fragment) ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "X5BridgeOutLInkFragment");
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            boolean maintab = bundle.getBoolean("maintab");

            // The sign becomes the bottom module's id, or the literal "sign" when no bottom module
            // matched.
            bundle.putString("sign", moduleBean != null ? moduleBean.getModule_id() : "sign");
            bundle.putString("outLink", outLink);
            bundle.putBoolean("maintab", maintab);

            if (fragment != null) {
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        Map<String, String> data;
        String module_id;
        String module_ui;
        String module_sign;
        String class_name;
        if (!isOutLink) {
            try {
                data = getModuleData(sign);
                module_id = getMultiValue(data, "module_id", "");
                module_ui = getMultiValue(data, "native_ui", "");
                // A native_ui supplied in the bundle overrides the module file, together with the
                // bundle's module_id.
                if (!TextUtils.isEmpty(bundle.getString("native_ui"))) {
                    module_id = bundle.getString("module_id");
                    module_ui = bundle.getString("native_ui");
                }
                // Inside a list container the mixed-list styles 1, 8, 10, 11, 12 and 13 switch to
                // their "Sub" variants; for example ModMixListStyle8 resolves to
                // GENERAL_PACKAGE_NAME + "ModMixListStyle8SubFragment".
                if (bundle.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle1", module_ui)) {
                    module_ui = "ModMixListStyle1Sub";
                }
                if (bundle.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle8", module_ui)) {
                    module_ui = "ModMixListStyle8Sub";
                }
                if (bundle.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle10", module_ui)) {
                    module_ui = "ModMixListStyle10Sub";
                }
                if (bundle.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle12", module_ui)) {
                    module_ui = "ModMixListStyle12Sub";
                }
                if (bundle.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle11", module_ui)) {
                    module_ui = "ModMixListStyle11Sub";
                }
                if (bundle.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle13", module_ui)) {
                    module_ui = "ModMixListStyle13Sub";
                }
                module_sign = getMultiValue(data, "uniqueid", "");
                class_name = Variable.GENERAL_PACKAGE_NAME + module_ui + "Fragment";
                // A "0" stored in the module data under the key equal to module_id gives the
                // more-modules fragment.
                if (data != null && "0".equals(data.get(module_id))) {
                    fragment = (Fragment) ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "MoreFragment");
                } else if ("shopUserList".equals(module_ui)) {
                    // No user token opens the login fragment; with a token the user-centre
                    // fragment opens.
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        fragment = (Fragment) ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "LoginFragment");
                    } else {
                        fragment = (Fragment) ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "UCenterFragment");
                    }
                } else if ("hospital_list".equals(module_ui)) {
                    // showOrderFunctions equal to "0" gives the list fragment; any other value,
                    // absent included, gives the other one.
                    if ("0".equals(getMultiValue(data, "attrs/showOrderFunctions", ""))) {
                        fragment = (Fragment) ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "HospitalListFragment");
                    } else {
                        fragment = (Fragment) ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "HospitalFragment");
                    }
                } else {
                    fragment = (Fragment) ReflectUtil.getFragment(class_name);
                }
                // The sign is replaced by the module file's uniqueid, or "" when it has none.
                bundle.putString("sign", module_sign);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(e.getMessage());
            }
        }
        // 前面如果没有获取到Fragment，检查是否为底部menu中配置了outLink的模块，是则使用OutLinkFragment打开
        if (fragment == null) {
            ModuleBean moduleBean1 = getModuleBeanBySign(sign);
            if (moduleBean1 != null && !TextUtils.isEmpty(moduleBean1.getOutlink())) {
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/webViewStyle", "web");
                fragment = (Fragment) ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "OutLinkFragment");
                boolean maintab = bundle.getBoolean("maintab");

                bundle.putString("sign", moduleBean1.getModule_id());
                bundle.putString("outLink", moduleBean1.getOutlink());
                bundle.putBoolean("maintab", maintab);
            }
        }
        // Example: sign "news/ModDetail" resolves GENERAL_PACKAGE_NAME + "ModDetailFragment" and
        // sets sign to "news"; only the first two segments are used.
        if (fragment == null && sign.contains("/")) { //支持通过 xxx/xxx  形式跳转
            String[] array = sign.split("/");
            if (array != null && array.length > 1) {
                fragment = (Fragment) ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + array[1] + "Fragment");
                bundle.putString("sign", array[0]);
            }
        }

        if (fragment == null) {//支持通过 xxx/xxx  形式跳转
            try {
                String link = bundle.getString("outLink", "");
                if (!Util.isEmpty(link) && link.contains("/")) {
                    String[] array = link.split("/");
                    if (array != null && array.length > 1) {
                        fragment = (Fragment) ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + array[1] + "Fragment");
                        bundle.putString("sign", array[0]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        try {
            // Example: "news?id=5&t=a" sets sign to "news", repeats the module-file resolution for
            // "news", and puts id="5" and t="a" into the bundle.
            if (fragment == null && sign.contains("?")) { //支持通过xxx?key1=value1&key2=values2 形式跳转
                String link = sign;
                sign = link.substring(0, link.indexOf("?"));
                String params = link.substring(link.indexOf("?") + 1);
                data = getModuleData(sign);
                module_id = getMultiValue(data, "module_id", "");
                module_ui = getMultiValue(data, "native_ui", "");
                if (!TextUtils.isEmpty(bundle.getString("native_ui"))) {
                    module_id = bundle.getString("module_id");
                    module_ui = bundle.getString("native_ui");
                }
                if (bundle.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle1", module_ui)) {
                    module_ui = "ModMixListStyle1Sub";
                }
                if (bundle.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle8", module_ui)) {
                    module_ui = "ModMixListStyle8Sub";
                }
                if (bundle.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle10", module_ui)) {
                    module_ui = "ModMixListStyle10Sub";
                }
                if (bundle.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle12", module_ui)) {
                    module_ui = "ModMixListStyle12Sub";
                }
                if (bundle.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle11", module_ui)) {
                    module_ui = "ModMixListStyle11Sub";
                }
                if (bundle.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle13", module_ui)) {
                    module_ui = "ModMixListStyle13Sub";
                }
                module_sign = getMultiValue(data, "uniqueid", "");
                class_name = Variable.GENERAL_PACKAGE_NAME + module_ui + "Fragment";
                if (data != null && "0".equals(data.get(module_id))) {
                    fragment = (Fragment) ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "MoreFragment");
                } else if ("shopUserList".equals(module_ui)) {
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        fragment = (Fragment) ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "LoginFragment");
                    } else {
                        fragment = (Fragment) ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "UCenterFragment");
                    }
                } else if ("hospital_list".equals(module_ui)) {
                    if ("0".equals(getMultiValue(data, "attrs/showOrderFunctions", ""))) {
                        fragment = (Fragment) ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "HospitalListFragment");
                    } else {
                        fragment = (Fragment) ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "HospitalFragment");
                    }
                } else {
                    fragment = (Fragment) ReflectUtil.getFragment(class_name);
                }
                if (!Util.isEmpty(params) && params.contains("&")) {
                    String[] array = params.split("&");
                    if (array != null && array.length > 0) {
                        for (String p : array) {
                            // A pair with no value, such as "k=", splits into one element and is
                            // skipped; "a=b=c" stores a→b.
                            if (!Util.isEmpty(p) && p.contains("=")) {
                                String[] split = p.split("=");
                                if (split.length > 1) {
                                    bundle.putString(split[0], split[1]);
                                }
                            }
                        }
                    }
                } else if (!Util.isEmpty(params) && params.contains("=")) {
                    String[] split = params.split("=");
                    if (split.length > 1) {
                        bundle.putString(split[0], split[1]);
                    }
                }
                // As in the first native stage, the sign becomes the module file's uniqueid.
                bundle.putString("sign", module_sign);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
        }

        // Arguments are attached only when a fragment was found; null is returned otherwise.
        if (fragment != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Side length of the loading animation in pixels, computed with gifpl.
     */
    private static int minWidth, minHeight;

    public static void addIngoreView(View view) {
    }

    public static void removeIngoreView(View view) {
    }


    /**
     * 菜单icon选择器
     *
     * @return
     */
    public static ColorStateList getMenuTextColor() {
        // ColorStateList uses the first state set that matches, so the pressed colour is listed
        // first; both colours default to white.
        int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{-android.R.attr.state_pressed}};
        int[] color = new int[]{getMultiColor(config_map, "attrs/menuTextPressColor", "#FFFFFF"), getMultiColor(config_map, "attrs/menuTextNormalColor", "#FFFFFF")};
        return new ColorStateList(states, color);
    }

    /**
     * 判断设备屏幕高宽比是否大于16:9（如18:9屏幕）
     *
     * @return
     */
    private static boolean isDesnityOf18x9() {
        // Compares height/width with 16/9. Example: 2160×1080 gives 2.0 and counts as taller;
        // 1920×1080 lands on the threshold itself and does not.
        return Variable.HEIGHT * 1.0f / Variable.WIDTH > 1.7777777777f;
    }

    /**
     * 判断是否存在引导页资源
     */
    public static boolean existGuideRes() {
        // True when guide images exist in the assets or a raw resource named guide_video is found.
        return getGuidePicPath().size() > 0 || ReflectResourceUtil.getRawId(mContext, "guide_video") != 0;
    }

    /**
     * Lists asset names at the root: names starting with guide_18_ on taller screens, otherwise
     * guide_16_. If none match, every name starting with guide_ is taken, which includes files for
     * the other ratio. Order follows the asset listing; a listing failure is logged and gives an
     * empty list.
     */
    public static List<String> getGuidePicPath() {
        List<String> guidePicPath = new ArrayList<>();
        try {
            AssetManager asm = mContext.getAssets();
            String[] fn = asm.list("");
            if (isDesnityOf18x9()) {
                for (int i = 0; i < fn.length; i++) {
                    if (fn[i].startsWith("guide_18_")) {
                        guidePicPath.add(fn[i]);
                    }
                }
            } else {
                for (int i = 0; i < fn.length; i++) {
                    if (fn[i].startsWith("guide_16_")) {
                        guidePicPath.add(fn[i]);
                    }
                }
            }
            if (guidePicPath.size() == 0) {
                for (int i = 0; i < fn.length; i++) {
                    if (fn[i].startsWith("guide_")) {
                        guidePicPath.add(fn[i]);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return guidePicPath;
    }

    /**
     * 请求loading
     *
     * @param contrainer
     */
    public static void getLoadingGifView(Context mContext, LinearLayout contrainer) {
        // Uses the default loading animation resource.
        getLoadingGifView(mContext, contrainer, R.raw.request_layout_gif);
    }

    public static void getLoadingGifView(Context mContext, LinearLayout contrainer, int gifResId) {
        if (contrainer != null) {
            ImageView gif = new ImageView(mContext);
            ThemeUtil.setGifResource(mContext, gif, gifResId);

            if (gifpl == null) {
                // Side length is screen width times loadingImageWidthAsScreenRatio, 0.1 by
                // default; for example a width of 1080 gives 108×108.
                minWidth = (int) ((float) Variable.WIDTH * ConvertUtils.toFloat(getMultiValue(config_map, "loadingImageWidthAsScreenRatio", null), 0.1f));
                minHeight = minWidth;
                gifpl = new LinearLayout.LayoutParams(minWidth, minHeight);
            }

            // Every added view shares the one params object built on the first call.
            contrainer.addView(gif, gifpl);
        }

    }

    /**
     * Returns white when the text cannot be parsed as a colour.
     */
    public static int parseColor(String color) {
        int mycolor = Color.WHITE;
        try {
            mycolor = Color.parseColor(color);
        } catch (Exception e) {
        }
        return mycolor;
    }

    /**
     * 判断颜色，出错时候返回白色颜色
     */
    public static String checkColor(String color) {
        // Returns the input unchanged when it parses as a colour, otherwise "#FFFFFF".
        try {
            Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
            color = "#FFFFFF";
        }
        return color;
    }


    /**
     * 解析主配置中的颜色，出错时返回白色
     */
    public static int parseAttrColor(String attrs) {
        // Reads a top-level key only, without path lookup; an absent or invalid value gives white.
        int mycolor = Color.WHITE;
        try {
            mycolor = Color.parseColor(config_map.get(attrs));
        } catch (Exception e) {
        }
        return mycolor;
    }


    /**
     * 修改模块数据
     *
     * @param moduleId
     * @param isSub
     */
    public static void changeSubModule(String moduleId, boolean isSub) {
        // Stores the flag under the module id in the "module" preferences; commit() writes
        // synchronously.
        preferences.edit().putBoolean(moduleId, isSub).commit();
    }

    /**
     * 保存首页背景图的映射关系
     */
    public static void mappingHomeBackground(String filePath, String imageName) {
        // The file path is the preference key and the image name its value.
        preferences.edit().putString(filePath, imageName).commit();
    }

    /**
     * 获取首页背景
     *
     * @return
     */
    public static String getHomeBackground() {
        // "" when no background has been saved.
        return preferences.getString("home_bg", "");
    }

    /**
     * 保存首页背景
     *
     * @param filePaths
     */
    public static void setHomeBackground(String filePaths) {
        preferences.edit().putString("home_bg", filePaths).commit();
    }

    /**
     * 获取底部下划线 使用背景色
     *
     * @param module_data
     * @return
     */
    public static int getUnderLineColor(Map<String, String> module_data) {
        // Reads the module's attrs/button_backgroundcolor, black by default.
        return getMultiColor(module_data, "attrs/button_backgroundcolor", "#000000");
    }

    /**
     * 获取首页侧滑菜单的背景色
     */
    public static ColorStateList getItemBgSelector() {
        // Alpha is a 0–1 fraction scaled to 0–255; the 0.2 default gives 51. Unselected items use
        // the normal colour and selected items the press colour.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_selected}, new int[]{android.R.attr.state_selected}};
        int c1 = Color.argb(
                (int) (ConvertUtils.toFloat(getMultiValue(config_map, "menuItemBgNormalAlpha", "0.2"), 0.2f) * 255),
                Color.red(getMultiColor(config_map, "menuItemBgNormalColor", "#FFFFFF")),
                Color.green(getMultiColor(config_map, "menuItemBgNormalColor", "#FFFFFF")),
                Color.blue(getMultiColor(config_map, "menuItemBgNormalColor", "#FFFFFF")));
        int c2 = Color.argb(
                (int) (ConvertUtils.toFloat(getMultiValue(config_map, "menuItemBgPressAlpha", "0.2"), 0.2f) * 255),
                Color.red(getMultiColor(config_map, "menuItemBgPressColor", "#FFFFFF")),
                Color.green(getMultiColor(config_map, "menuItemBgPressColor", "#FFFFFF")),
                Color.blue(getMultiColor(config_map, "menuItemBgPressColor", "#FFFFFF")));
        int[] color = new int[]{c1, c2};
        return new ColorStateList(states, color);
    }

    /**
     * 顶部tab颜色
     *
     * @param module_data
     * @return
     */
    public static ColorStateList getTabTextColor(Map<String, String> module_data) {
        // Selected tabs use the module's button colour and unselected tabs its column font colour.
        int selectColor = getMultiColor(module_data, "attrs/button_backgroundcolor", "#3d9ac6");
        int defaultColor = getMultiColor(module_data, "attrs/CompColumnBar/columnFontColor", "#999999");
        int[][] states = new int[][]{new int[]{-android.R.attr.state_selected}, new int[]{android.R.attr.state_selected}};
        int[] color = new int[]{defaultColor, selectColor};
        return new ColorStateList(states, color);
    }

    /**
     * 底部有条件按钮的背景色
     *
     * @param node
     */

    public static int getButtonColor(Map<String, String> node) {
        // A blank button colour or one that fails to parse falls back to MAIN_COLOR.
        int color;
        try {
            String base = ConfigureUtils.getMultiValue(node, "attrs/button_backgroundcolor", "");
            if (Util.isEmpty(base)) {
                color = Variable.MAIN_COLOR;
            } else {
                color = Color.parseColor(base);
            }
        } catch (IllegalArgumentException e) {
            color = Variable.MAIN_COLOR;
        }
        return color;
    }

    /**
     * 导航背景色  优先本模块 其次主模块
     *
     * @param module_data
     * @return
     */
    public static int getNavbarBackgroundColor(Map<String, String> module_data) {

        // Tries the module's navBarBackground, then the main config's, then MAIN_COLOR; each
        // fallback is taken when Color.parseColor throws IllegalArgumentException.
        int color;
        try {
            String navcolor = getMultiValue(module_data, "attrs/navBarBackground", "");
            color = Color.parseColor(navcolor);
        } catch (IllegalArgumentException e) {
            try {
                String navcolor = getMultiValue(config_map, "attrs/navBarBackground", "");
                color = Color.parseColor(navcolor);
            } catch (IllegalArgumentException e1) {
                color = Variable.MAIN_COLOR;
            }
        }
        return color;
    }

    public static List<String> readSharePlat() {
        // Splits attrs/share_plant at commas. An empty value returns an empty ArrayList; otherwise
        // the result comes from Arrays.asList, a fixed-size list that rejects add and remove.
        List<String> shares = new ArrayList<>();
        try {
            String share = getMultiValue(config_map, "attrs/share_plant", "");
            if (!TextUtils.isEmpty(share)) {
                String[] sos = share.split(",");
                shares = Arrays.asList(sos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shares;
    }


    /**
     * 判断是否关于我们
     *
     * @param type
     * @return
     */
    public static boolean isAboutUs(String type) {
        boolean flag = false;
        // Matches only the exact type "about_us".
        if ("about_us".equals(type)) {
            flag = true;
        }
        return flag;
    }


    /**
     * 获取关于我们的数据url
     */
    public static String getAboutUsUrl(Map<String, String> api_map) {
        // Configured aboutUs_url with the common request params appended.
        return getUrl(api_map, "aboutUs_url");
    }

    /**
     * @param api_map
     * @return 获取举报url
     */
    public static String getJuBaoUrl(Map<String, String> api_map) {
        // Configured jubao URL with the common request params appended.
        return getUrl(api_map, "jubao");
    }

    /**
     * 是否显示分割线
     *
     * @return
     */
    public static boolean hasSeparatorline() {
        // True only when hasSeparatorline converts to 1; absent, empty or "null" becomes "0" and
        // gives false.
        return ConvertUtils.toInt(checkNode(config_map.get("hasSeparatorline"), "0"), 0) == 1;
    }

    /**
     * 获取天气
     */
    public static String getWeatherUrl(String city_name) {
        // Appends "&name=" after the configured weather URL and its common params; a null city
        // name sends "weather".
        StringBuilder urlsb = new StringBuilder(getUrl(api_map, "weather/weather_index"))
                .append("&name=").append((city_name == null ? "weather" : city_name));
        return urlsb.toString();
    }

    /**
     * 获取天气
     */
    public static String getWeatherCloudUrl(String city_name) {
        // Same as getWeatherUrl but sends the city under city_name.
        StringBuilder urlsb = new StringBuilder(getUrl(api_map, "weather/weather_index"))
                .append("&city_name=").append((city_name == null ? "weather" : city_name));
        return urlsb.toString();
    }


    /**
     * 签到，未登录时跳转登录页
     */
    public static void checkInBase(final Context mContext, String module_id) {
        // Without a user token the login screen opens and no request is made.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Go2Util.goLoginActivity(mContext, module_id);
            return;
        }
        DataRequestUtil mdDataRequestUtil = DataRequestUtil.getInstance(mContext);
        String url = getUrl(api_map, "userInfo/m_membersign");
        mdDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Only a response that passes isHogeValidData is parsed; status "1" shows the
                // credit animation, and any other status or a parse error shows the sign-in
                // failure toast.
                if (ValidateHelper.isHogeValidData(mContext, response, Util.getString(R.string.sign_failure) + "！")) {
                    try {
                        CheckInBean checkInBean = JsonUtil.getCheckInBean(response);
                        if (checkInBean != null && "1".equals(checkInBean.getStatus())) {
                            ShareCallBack.showScoreAnimofCenterText(mContext, checkInBean.getCopywriting_credit(), "", 0, true);
                        } else {
                            CustomToast.showToast(mContext, Util.getString(R.string.sign_failure) + "！", 0, 101);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CustomToast.showToast(mContext, Util.getString(R.string.sign_failure) + "！", 0, 101);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Network errors show a no-connection toast when the device is offline and a
                // connection-error toast otherwise.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, R.string.no_connection, 0, 101);
                } else {
                    CustomToast.showToast(mContext, R.string.error_connection, 0, 101);
                }
            }
        });
    }
}
