/*
 * Bundle keys shared by subscription callers and SubscribeActionUtil; goSubscribe reads sign,
 * className, need-login, id, subscribed and send-event, and setSubscribeEvent writes id,
 * footer-refresh and subscribed.
 */
package com.zenbefen.android.factory.util.fusion;

public class SubscribeConstants {
    // 订阅
    public static final String SUBSCRIBE_SIGN = "sign";
    public static final String SUBSCRIBE_CLASSNAME = "className";
    public static final String SUBSCRIBE_NEED_LOGIN = "subscribeNeedLogin";
    public static final String SUBSCRIBE_ID="id";
    public static final String SUBSCRIBE_IS_SUBED="isSubsbried"; //带状态
    public static final String SUBSCRIBE_IS_FOOTER_REFRESH ="subscribeIsfooterRefresh";
    public static final String SUBSCRIBE_NEED_SEND_EVENT = "subscribeNeedSendEvent";
    public static final String SUBSCRIBE_COLUMN_POSITION = "columnPosition";
    public static final String SUBSCRIBE_BASEURL = "baseUrl";
}
