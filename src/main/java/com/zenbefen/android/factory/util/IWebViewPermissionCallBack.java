/*
 * Receives a single boolean telling whether the permission request was granted.
 */
package com.zenbefen.android.factory.util;

public interface IWebViewPermissionCallBack {
    void callback(boolean isGranted);
}
