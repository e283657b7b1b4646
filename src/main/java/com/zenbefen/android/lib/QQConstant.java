/*
 * Bundle keys shared by the QQ login and share helpers: the first group names the login result
 * fields, the second the fields callers set for a share.
 */
package com.zenbefen.android.lib;

public class QQConstant {

    /**
     * 用户信息返回参数
     */
    public static final String ACCESS_TOKEN = "access_token";
    public static final String EXPIRES_IN = "expires_in";
    public static final String OPENID = "openid";
    public static final String NICKNAME = "nickname";
    /**
     * Same text as the JSON field HGQQLogin reads the avatar URL from, so the Bundle key matches
     * the server's field name.
     */
    public static final String AVATAR = "figureurl_qq_2";

    /**
     * 分享参数
     */
    public static final String SHARE_IMG_PATH = "pic_path";
    public static final String SHARE_IMG_RES = "img_res";
    public static final String SHARE_IMG_URL = "pic_url";
    public static final String SHARE_TITLE = "title";
    public static final String SHARE_CONTENT = "content";
    public static final String SHARE_CONTENT_URL = "content_url";

}
