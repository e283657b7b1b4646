/*
 * Reports whether the device is online, and whether that connection is Wi-Fi, from the active
 * network the connectivity service of the CoreUtils context gives.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    private NetworkUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) CoreUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // null when the service is missing or no network is active; both callers then answer
        // false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the connection in use is Wi-Fi.
     */
    public static boolean isWifiAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        // A Wi-Fi network that is not yet connected also gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
