/* Replacement for the EasyFloat library's entry point (not served), written from its callers: the app only initialises it and shows no float windows, so there is nothing to set up. */
package com.lzf.easyfloat;

import android.app.Application;

public class EasyFloat {

    public static void init(Application application, boolean isDebug) {
    }
}
