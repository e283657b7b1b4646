/* Stand-in for the QQ connect SDK (not served): the app's QQ login token; there is never a session here. */
package com.tencent.connect.auth;

public class QQToken {

    public QQToken(String appId) {
    }
}
