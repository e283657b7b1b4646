/* Replacement for the EasyFloat library's entry point (not served), written from its callers: the app only initialises it and shows no float windows, so init keeps the application and the debug flag. */
package com.lzf.easyfloat;

import android.app.Application;

public class EasyFloat {

    private static Application application;
    private static boolean isDebug;

    public static void init(Application app, boolean debug) {
        application = app;
        isDebug = debug;
    }
}
