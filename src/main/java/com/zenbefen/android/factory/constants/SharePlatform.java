package com.zenbefen.android.factory.constants;

/**
 * Signs of the share platforms and of the function entries of the share panels. The platform
 * signs are the ids listed in attrs/share_plant and the names the web pages' goToShare uses; the
 * panels key their icons by these signs.
 */
public class SharePlatform {
    public static final String SHARE_SINA = "sina";
    public static final String SHARE_QQ = "qq";
    public static final String SHARE_QQZONE = "qzone";
    public static final String SHARE_WEIXINFRIEND = "weiXinFriend";
    public static final String SHARE_WEIXINTIMELINE = "weiXinTimeline";
    public static final String SHARE_FACEBOOK = "facebook";
    public static final String SHARE_DINGTALK = "dingtalk";
    public static final String SHARE_LINE = "line";
    public static final String SHARE_MESSAGE = "message";
    public static final String SHARE_EMAIL = "email";
    public static final String SHARE_PICTURE = "picture";
    public static final String SHARE_POSTER = "poster";

    public static final String SHARE_COLLECTION = "collection";
    public static final String SHARE_NIGNTMODE = "nightmode";
    public static final String SHARE_FONT = "font";
    public static final String SHARE_BRIGHTNESS = "brightness";
    public static final String SHARE_COPYLINK = "copylink";
    public static final String SHARE_REPORT = "report";
    public static final String SHARE_NEW_REPORT = "new_report";
    public static final String SHARE_DELETE = "delete";
    public static final String SHARE_ID_CARD = "id_card";
    public static final String SHARE_VOICE = "voice";
}
