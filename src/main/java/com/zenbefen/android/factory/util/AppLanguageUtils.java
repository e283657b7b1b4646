/*
 * Chooses the app's locale when a context is attached. It loads the default language from the
 * bundled main.json config and lets a language saved in shared preferences for the current app id
 * override it. It then maps the name to a Locale, wraps the context in a configuration with that
 * locale, and saves the choice back. The result is left in Variable.APP_LANGUAGE, and saved values
 * have the form appId/language so that one app id ignores another's choice.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.file.FileHelper;

import java.util.Locale;
import java.util.Map;

public class AppLanguageUtils {

    public final static String TRADITIONAL = "Traditional";//繁体
    public final static String CHINESE = "Chinese";//简体
    public final static String TIBETAN = "Tibetan";//藏文
    public final static String ENGLISH = "English";//英文
    public final static String KOREAN = "Korean";//韩文

    //SharedPreference
    private static final String APP_LANGUAGE_SP = "app_language_sp";
    public static final String APP_LANGUAGE_KEY = "app_language_key";

    public static Map<String, String> config_map;

    public static Context attachBaseContext(Context context) {
        // A language that matches none of the five constants keeps the device default locale.
        Locale locale = Locale.getDefault();

        // getLanguage must run first: it resets Variable.APP_LANGUAGE from the config, and that
        // value is the fallback when nothing usable is saved.
        getLanguage(context);

        String mLanguage = getAppLanguage(context);
        if (TextUtils.isEmpty(mLanguage)) {
            mLanguage = Variable.APP_LANGUAGE;
        }

        Variable.APP_LANGUAGE = mLanguage;
        switch (Variable.APP_LANGUAGE) {
            case CHINESE: // 简体
                locale = new Locale("zh", "CN");
                break;
            case TRADITIONAL: // 繁体
                locale = new Locale("zh", "TW");
                break;
            case ENGLISH:
                locale = new Locale("en", "US");
                break;
            case TIBETAN: // 藏文
                locale = new Locale("bo", "ZH");
                break;
            case KOREAN:
                locale = new Locale("ko", "KR");
                break;
        }

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            context = context.createConfigurationContext(configuration);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        }

        saveAppLanguage(context, Variable.APP_LANGUAGE);
        return context;
    }

    public static void saveAppLanguage(Context context, String language) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(APP_LANGUAGE_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // For example, app id app1 with English is stored as app1/English.
        editor.putString(APP_LANGUAGE_KEY, Variable.MULTI_APP_ID + "/" + language);
        editor.commit();
    }

    /**
     * If app1/English is stored, this returns English when the current id is app1 and an empty
     * string for any other id, while a stored /English returns English. A value without a slash
     * throws on data[1], the catch keeps it, and it is returned unchanged.
     */
    public static String getAppLanguage(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(APP_LANGUAGE_SP, Context.MODE_PRIVATE);
        String localAppLanguage = mSharedPreferences.getString(APP_LANGUAGE_KEY, "");
        String result = localAppLanguage;
        if (!TextUtils.isEmpty(localAppLanguage)) {
            String[] data = localAppLanguage.split("/");
            try {
                String app_id = data[0];
                String app_language = data[1];
                if (TextUtils.equals(Variable.MULTI_APP_ID, app_id)) {
                    result = app_language;
                } else if (!TextUtils.isEmpty(app_id)) {
                    result = "";
                } else if (!TextUtils.isEmpty(app_language)) {
                    result = app_language;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reads android/ plus the path from assets and passes the text through
     * ConfigureUtils.decodeJosn before it is parsed.
     */
    private static String getConfigString(Context mContext, String path) {
        String configStr = FileHelper.readAssetFile(mContext, "android/" + path);
        configStr = ConfigureUtils.decodeJosn(configStr);
        return configStr;
    }


    public static void getLanguage(Context mContext) {
        String configStr = AppLanguageUtils.getConfigString(mContext, "main.json");
        // config_map is replaced on every call and stays available to other callers.
        config_map = ConfigureUtils.toMap(configStr);
        Variable.APP_LANGUAGE = ConfigureUtils.getMultiValue(config_map, "attrs/appLanguage", "Chinese");

    }
}
