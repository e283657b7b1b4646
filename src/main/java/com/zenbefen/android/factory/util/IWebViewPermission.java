/*
 * Lets web-view code ask the host for runtime permissions, with the outcome delivered later
 * through IWebViewPermissionCallBack.
 */
package com.zenbefen.android.factory.util;

public interface IWebViewPermission {
    void requestWebPermission(String[] permissions, IWebViewPermissionCallBack callBack);
}
