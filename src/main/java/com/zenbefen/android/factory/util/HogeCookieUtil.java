/*
 * Builds, clears and inspects a persistent OkHttp cookie jar purely through reflection, naming the
 * cookie-jar library's classes only as strings. getCookieJar builds the jar from a set-based cache
 * and a SharedPreferences persistor. clearCookie wipes both session and stored cookies.
 * getCookieCatch reads the jar's "cache" field from OkGo's shared client. Each method catches
 * exceptions and falls back to null or to doing nothing.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.util.LogUtil;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import okhttp3.CookieJar;

public class HogeCookieUtil {

    /**
     * 反射获取cookieJar
     */
    public static CookieJar getCookieJar(Context context) {
        // Stays null if any class or constructor lookup fails, so callers must handle a null jar.
        CookieJar cookieJar = null;
        try {
            Class<?> mSetCookieCacheClass = Class.forName("com.franmontiel.persistentcookiejar.cache.SetCookieCache");
            Object mSetCookieCache = mSetCookieCacheClass.newInstance();

            Class<?> mSharedPrefsCookiePersistorClass = Class.forName("com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor");
            Object mSharedPrefsCookiePersistor = mSharedPrefsCookiePersistorClass.getConstructor(Context.class).newInstance(context);

            Class<?> persistentCookieJarClass = Class.forName("com.franmontiel.persistentcookiejar.PersistentCookieJar");
            // The constructor is looked up by its declared interface parameter types, so that
            // getConstructor can match it.
            Constructor<?> constructor = persistentCookieJarClass.getConstructor(
                    Class.forName("com.franmontiel.persistentcookiejar.cache.CookieCache"),
                    Class.forName("com.franmontiel.persistentcookiejar.persistence.CookiePersistor")
            );
            cookieJar = (CookieJar) constructor.newInstance(mSetCookieCache, mSharedPrefsCookiePersistor);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return cookieJar;
    }

    public static void clearCookie(Object persistentCookieJar) {
        // Null input returns at once, and any reflective failure below is ignored as well.
        if (persistentCookieJar == null) {
            return;
        }
        try {
            Class<?> persistentCookieJarClass = Class.forName("com.franmontiel.persistentcookiejar.PersistentCookieJar");
            Method clearSession = persistentCookieJarClass.getMethod("clearSession");
            // clearSession runs before clear, so both session cookies and persisted ones are
            // removed.
            clearSession.invoke(persistentCookieJar);

            Method clear = persistentCookieJarClass.getMethod("clear");
            clear.invoke(persistentCookieJar);
        } catch (Exception ignore) {
        }
    }

    public static Iterable getCookieCatch() {
        // If OkGo's client uses a jar that is not a PersistentCookieJar, Field.get throws, the
        // catch logs it, and null is returned.
        CookieJar cookieJar = OkGo.getInstance().getOkHttpClient().cookieJar();
        Iterable cookieCache = null;
        try {
            Field persistentCookiesCacheField = Class.forName("com.franmontiel.persistentcookiejar.PersistentCookieJar")
                    .getDeclaredField("cache");
            // Lets the field be read even when it is not public.
            persistentCookiesCacheField.setAccessible(true);
            cookieCache = (Iterable) persistentCookiesCacheField.get(cookieJar);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.toString());
        }
        return cookieCache;
    }
}
