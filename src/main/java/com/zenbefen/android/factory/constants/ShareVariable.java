/*
 * Holds app-wide sharing settings and screen metrics as public static fields that any class can
 * read and overwrite, since none of them is final. Fields with no initializer start as null, 0 or
 * 0f, so any code that reads them before they are assigned gets those defaults.
 */
package com.zenbefen.android.factory.constants;

public class ShareVariable {
	public static String SINA_SUNSUMER_KEY = "";// 新浪sunsumer_key
	public static String SINA_REDIRECT_URL = "";// 新浪redirect_url
	public static String SINA_APP_SECRET = "";// 新浪app_secret
	public static String WEIXIN_APP_ID = "";// 微信app_id
	public static String WEIXIN_SECRET = "";// 微信secret
	public static String TENCENT_ZONE_APP_ID = "";// 腾讯空间APP_ID
	public static String TENCENT_ZONE_APP_KEY = "";// 腾讯空间APP_KEY
	public static String SHARE_PLATS;

	public static boolean SHARE_PREIX_CONMENT = true;// 分享给朋友圈内容间的前缀
	public static String share_url_prefix = "";
	public static String titlePostfix = "";
	public static String briefPrefix = "";
	public static float DENSITY;
	public static int WIDTH;
	public static int HEIGHT;
	public static String SHARE_URL_DEFAULT;
	public static String APP_NAME;
	public static int APP_LOGO;

}
