/*
 * Holds only static String and int values and no methods, so other code shares one spelling of
 * each key, action name or result code by referencing these fields. Most fields are final; a
 * number are plain static fields that any code can reassign at run time, after which every reader
 * sees the new text. The final String fields are compile-time constants, so classes that read them
 * keep their own copy of the text, and changing a value means rebuilding those classes as well.
 * Several fields in different groups hold identical text (for example "title", "id",
 * "content_id"), so they are interchangeable and would address the same entry if used as keys in
 * one map. No state links the fields, and no call order applies.
 */
package com.zenbefen.android.factory.constants;

/**
 * The section comments group the fields, but a field's group does not limit where its text is
 * used, because several groups repeat the same values.
 */
public class Constants {
    // 网络请求的基本参数
    public static final String API = "api";
    /**
     * Same text as COMMENT_APP_ID further down, so either field names the same key; editing one
     * value does not edit the other.
     */
    public static final String APP_UNIQUEID = "app_uniqueid";
    public static final String MODULE_ID = "module_id";
    public static final String MOD_UNIQUEID = "mod_uniqueid";
    public static final String COLUMN_ID = "column_id";
    /**
     * Same text as COMMENT_CONTENT_ID and VOD-free code alike, while COMMENT_CONTENTID below is
     * "contentid" with no underscore, so those two are separate keys.
     */
    public static final String CONTENT_ID = "content_id";
    public static final String CONTENT_FROMID = "content_fromid";
    public static final String COMMENT_CONTENTID = "contentid";
    public static final String API_SITE_ID = "API_Site_ID";
    public static final String APP_KEY = "appkey";
    public static final String TIMEOUT = "timeout";
    /**
     * Same text as COMMENT_SIGN, so a map holding both would keep only one "sign" entry.
     */
    public static final String SIGN = "sign";
    /**
     * One comma-separated string with no spaces; splitting it on commas yields fourteen names,
     * from get_user_info through match_nick_tips_weibo. A new name needs a comma and no spaces, or
     * the split will give an entry with a leading space.
     */
    public static final String SCOPE = "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo";
    /**
     * Built the same way as SCOPE: splitting on commas gives eight names, from email through
     * invitation_write.
     */
    public static final String SINA_SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
    public static final String TEMPLATE = "template";
    public static final String APP_LANGUAGE = "appLanguage";
    public static final String M_UP_UNIQUEID = "m_up_uniqueid";
    public static final String diy_up_uniqueid = "diy_up_uniqueid";
    public static final String module_up_uniqueid = "module_up_uniqueid";
    /**
     * THEME_UNIQUEID and theme_uniqueid on the next line hold identical text, so code using either
     * field reads and writes the same key.
     */
    public static final String THEME_UNIQUEID = "theme_uniqueid";
    public static final String theme_uniqueid = "theme_uniqueid";
    public static final String nav_uniqueid = "nav_uniqueid";
    public static final String nav_ids = "nav_ids";


    public static final String BUNDLE_ID = "bundle_id";
    /**
     * Same text as BUNDLE_ID above; the two fields cannot be told apart by value.
     */
    public static final String VOD_BUNDLE_ID = "bundle_id";

    public static final String APP_VERSION = "version";

    public static final String GID = "gid";
    /**
     * Not final, so any code can replace its text; readers of Constants.Type see the last value
     * written, starting from "type".
     */
    public static String Type = "type";
    public static final String SORT_ID = "sort_id";
    public static final String COLUMNINDEX = "columnIndex";
    public static final String SIGNIN_DATE = "SIGNIN_DATE";
    public static final String SIGNIN_PLACE = "SIGNIN_PLACE";
    public static final String SIGNIN_TIME = "SIGNIN_TIME";
    public static final String SIGNIN_NAME = "SIGNIN_NAME";
    public static final String SYSTERM_CURRENT_DATE = "Systerm_Current_Date";

    public static final String USERCENTER_ORDER_DELETE = "wx_usercenter_order_delete";

    public static final String HELP3_SUBSCRIBE_DETAIL_SUBSCRIBE_ID = "help3_subscribe_detail_subscribe_id";
    // ------------------COMMENT--------------------------
    public static final String COMMENT_SITE_ID = "site_id";
    /**
     * COMMENT_MOD_ID, COMMENT_APP_ID, COMMENT_CONTENT_ID and COMMENT_COLUMN_ID repeat the text of
     * MOD_UNIQUEID, APP_UNIQUEID, CONTENT_ID and COLUMN_ID, so comment parameters and the basic
     * request parameters use the same key names.
     */
    public static final String COMMENT_MOD_ID = "mod_uniqueid";
    public static final String COMMENT_APP_ID = "app_uniqueid";
    public static final String COMMENT_CONTENT_ID = "content_id";
    public static final String COMMENT_TITLE = "content_title";
    public static final String COMMENT_COLUMN_ID = "column_id";
    public static final String COMMENT_COLUMN_NAME = "column_name";
    public static final String COMMENT_FNAME = "f_name";

    /**
     * Same text as Share_CONTENT ("content"), so both fields resolve to one key.
     */
    public static final String COMMENT_CONTENT = "content";
    public static final String COMMENT_FID = "fid";
    public static final String COMMENT_CID = "cid";
    public static final String COMMENT_CMID = "cmid";
    public static final String COMMENT_SIGN = "sign";

    public static final String COMMENT_DATA_CONTENT_PUSH_ID = "data_content_push_id";
    public static final String COMMENT_DATA_CONTENT_FROMID = "data_content_fromid";
    public static final String COMMENT_CONTENT_ID_FOR_ANALYSIS = "comment_content_id_for_analysis";
    public static final String COMMENT_CONTENT_URL = "comment_content_url";

    public static final String CHANNEL_ID = "live7_channel_id";
    public static final String GB_CHANNEL_ID = "gb_channel_id";
    // ----------------------------------------

    // 分享基本参数
    public static final String Share_MODULE = "module";
    public static final String Share_TYPE = "share_type";
    /**
     * Share_IMG_PATH is "pic_path" and Share_IMG_URL is "pic_url"; the second matches VOD_PIC_URL
     * exactly.
     */
    public static final String Share_IMG_PATH = "pic_path";
    public static final String Share_IMG_URL = "pic_url";
    /**
     * "title" is also the value of VOD_TITLE, TITLE and the non-final Title, so all four fields
     * name one key while Title alone can be reassigned.
     */
    public static final String Share_TITLE = "title";
    public static final String Share_SUBTITLE = "sub_title";
    public static final String Share_CONTENT = "content";
    /**
     * Same text as VOD_CONTENT_URL; Share_CONTENT_URL_WEIBO differs only by its suffix, so a
     * startsWith test on "content_url" matches both.
     */
    public static final String Share_CONTENT_URL = "content_url";
    public static final String Share_CONTENT_URL_WEIBO = "content_url_weibo";

    public static final String Share_FROM_FULL_PHOTO = "from_full_photo";
    public static final String Share_FROM_FULL_VIDEO = "from_full_video";

    public static final String Share_COLLECT_STATE = "share_collect_state";
    public static final String Share_SHOW_OTHER_MENU = "show_other_menu";


    public static final String SHARE_ACTION_COLLECT = "share_action_collect";
    public static final String SHARE_ACTION_COLLECT_FROM_LIST = "share_action_collect_from_list";
    public static final String SHARE_ACTION_CHANGE_FONT = "share_action_change_font";
    public static final String SHARE_ACTION_PAGE_FINISHED = "share_action_page_finished";


    public static final String SHARE_BITMAP = "bitmap";
    public static final String WX_Share_IS_BITMAP = "wx_share_is_bitmap";
    public static final String SHARE_MXUSHARE_BEAN = "mxushare_bean";

    public static final String SHARE_WEATHER = "share_weather";
    public static final String SHARE_AUTO_WIDTH_HEIGHT = "share_auto_width_height";
    public static final String SHARE_AUTO_HEIGHT = "share_auto_height";
    public static final String SHARE_IS_AUTO_HEIGHT = "share_is_auto_height";
    public static final String SHARE_PUBLISH_TIME = "share_publish_time";
    public static final String SHARE_FONT_SIZE = "share_font_size";
    public static final String SHARE_BRIGHTNESS = "share_brightness";
    public static final String SHARE_CITY = "share_city";
    /**
     * "lat" and "lon" are the short forms; LAT_KEY and LNG_KEY further down are "latitude" and
     * "longitude", so the pairs are different keys for the same kind of value.
     */
    public static final String SHARE_LAT = "lat";
    public static final String SHARE_LON = "lon";
    public static final String SHARE_IS_FAVOR = "share_is_favor";
    public static final String SHARE_SOURCE = "share_source";
    /**
     * Stored text is "share_from", which differs from FROM ("from") further down, so the two never
     * collide.
     */
    public static final String SHare_CUSTOM_FROM = "share_from";
    public static final String MODULE_SIGN_FORAPI = "moduleSignForApi"; //模块标志
    public static final String THIRD_ID = "third_id";
    public static final String THIRD_SEC_ID = "third_sec_id";
    public static final String THIRD_TYPE = "third_type";
    public static final String TRS_THIRD_ID = "trs_third_id";
    public static final String BACK_LONG_CLICK_ACTION = "back_long_click_action";
    public static final String BACK_LONG_CLICK_SIGN = "back_long_click_sign";

    public static final String COLLECT_ACTION = "collect_action";
    public static final String COLLECT_SIGN = "collect_sign";
    public static final String QRCODE_ACTION = "qrcode_action";
    public static final String QRCODE_SIGN = "qrcode_sign";

    public static final String MEMBER_ID = "member_id";

    public static final String SCROLL_TO_TOP_ACTION = "scroll_to_top_action";
    public static final String SCROLL_TO_TOP_SIGN = "scroll_to_top_sign";

    public static final String MODULE_SHARE_PIC = "hasSharePic";
    public static final String MODULE_SHARE_WEATHER = "shareWeather";
    public static final String MODULE_SHARE_CITY = "shareCity";

    // 收听基本参数
    public static final String VOD = "vod";
    /**
     * Same text as MODULE_ID; VOD_COLUMN_ID, VOD_COLUMN_NAME and VOD_CONTENT_FROMID likewise
     * repeat COLUMN_ID, COMMENT_COLUMN_NAME and CONTENT_FROMID.
     */
    public static final String VOD_MODULE_ID = "module_id";
    public static final String VOD_VIDEO_ID = "video_id";
    public static final String VOD_BEAN = "vod_bean";
    public static final String VOD_IS_GO_DETAIL = "is_go_detail";
    /**
     * VOD_IS_TVPLAY and TV_PLAY on the next line hold the same "tv_play" text.
     */
    public static final String VOD_IS_TVPLAY = "tv_play";
    public static final String TV_PLAY = "tv_play";
    public static final String VOD_IS_AUDIO = "is_audio";
    public static final String VOD_TITLE = "title";
    public static final String VOD_PIC_URL = "pic_url";
    public static final String VOD_DURATION = "duration";
    public static final String VOD_CONTENT_FROMID = "content_fromid";
    public static final String VOD_CONTENT_URL = "content_url";
    public static final String VOD_RATIO_WIDTH = "ratio_width";
    public static final String VOD_RATIO_HEIGHT = "ratio_height";
    public static final String VOD_SELECT_DATE_TIME = "selectDateTime";
    public static final String VOD_COLUMN_ID = "column_id";
    public static final String VOD_COLUMN_NAME = "column_name";
    /**
     * "starttime" and "endtime" carry no underscore, unlike most keys here, so a lookup must use
     * exactly this spelling.
     */
    public static final String VOD_START_TIME = "starttime";
    public static final String VOD_END_TIME = "endtime";
    public static final String VOD_TIME_STAMP = "timestamp";
    public static final String VOD_PUBLISH_TIME = "publish_time";
    /**
     * "id" and VOD_URL's "url" repeat ID and URL at the end of the class.
     */
    public static final String VOD_ID = "id";
    public static final String VOD_NAME = "name";
    public static final String VOD_URL = "url";
    public static final String VOD_LOGO_URL = "logo_url";
    public static final String VOD_SHARE_MAP = "share_map";
    public static final String ACTION_REFRESH_SUBSCRIBE_LIST = "action_refresh_subscribe_list";
    public static final String IS_ASC_SORT = "isAscSort";
    public static final String IS_CIRCLE_SINGLE = "isCircleSingle";
    /**
     * The value keeps mixed case, and String.equals is case-sensitive: comparing it with
     * IS_ASC_SORT's "isAscSort" gives false, so the two keys are separate.
     */
    public static final String HARVEST2_AUDIO_DETAIL_ACTIVITY_IS_ASCSORT = "Harvest2_Audio_Detail_Activity_isAscSort";
    public static final String HARVEST2_AUDIO_DETAIL_ACTIVITY_IS_CIRCLE_SINGLE = "Harvest2_Audio_Detail_Activity_isCircleSingle";

    /**
     * Each M_ value begins with a dot, so joining one after another string, for example "x" +
     * M_LOGIN, gives "x.login" with no extra separator needed.
     */
    public static final String M_UCENTER = ".ucenter";

    public static final String M_LOGIN = ".login";

    public static final String M_LOGIN_BY_PHONE = ".loginbyphone";

    public static final String M_CHECKTEL = ".checkphone";

    public static final String M_SET_PASSWORD = ".setpwd";

    public static final String M_MAIN = ".main";

    public static final String M_CONFIRMTEL = ".confirmtel";


    // -----------------请求方法-----------------
    public static final String ADD = "add";
    // -----------------登录-----------------
    public static final String SUCCESS = "success";
    /**
     * SUCCESS and FAILED are lower case while AUTHORITY_LOGIN_SUCCESS is upper case; equals treats
     * them as unrelated values.
     */
    public static final String FAILED = "failed";
    public static final String AUTHORITY_LOGIN_SUCCESS = "AUTHORITY_LOGIN_SUCCESS";
    public static final String WEIXIN_LOGIN_CANCLE = "weixin_login_cancle";
    public static final String WEIXIN_ENTRY_FAIL = "weixin_entry_fail";

    public static final String REFRESH_SUBSCRIBE_SIGN = "refresh_subscribe_sign";
    public static final String CONTENT_FOOTER_SUBSCRIBE_ACTION = "content_footer_subscribe_action";
    public static final String CONTENT_FOOTER_SUBSCRIBE_SIGN = "content_footer_subscribe_sign";

    public static final String REPORT_ACTION = "report_action";
    public static final String REPORT_SIGN = "report_sign";
    public static final String DELETE_ACTION = "delete_action";
    public static final String DELETE_SIGN = "delete_sign";

    // -----------------更换字号 index章节 滑动广播-----------------
    public static final String NEWS_ADJUST_FONT_SIZE = "news_font_size";
    public static final String NEWS_CHANGE_NIGHT_MODE = "news_change_nightmode";
    public static final String NEWS_CANCEL_FONT_MODE = "news_cancel_font_mode";
    /**
     * Written as a full dotted name, unlike the short action strings around it.
     */
    public static final String SLIDE_ACTION = "com.zenbefen.android.factory.main.SLIDE_ACTION";

    // -----------------判定要不要刷新章节 专栏名称-----------------
    public static final String REFRESH_COLUMN_NAME_SIGN = "fresh_column_name_sign";
    public static final String REFRESH_COLUMN_NAME = "fresh_column_name";
    public static final String REFRESH_LIVE_COLUMN_NAME_SIGN = "fresh_live_column_name_sign";

    // -----------------顶踩后刷新-----------------
    public static final String COMMENT_ACTION_PRAISE = "comment_action_parise";
    public static final String COMMENT_ACTION_COMMENT = "comment_action_comment";
    public static final String COMMENT_ACTION_REPORT = "comment_action_report";
    public static final String COMMENT_REPLY_ACTION = "wx_usercenter_comment_reply";

    // -----------------切换tab-----------------
    public static final String REFRESH_TAB_VIDEO_CHANNEL = "REFRESH_TAB_VIDEO_CHANNEL";
    public static final String REFRESH_TAB_AUDIO_CHANNEL = "REFRESH_TAB_AUDIO_CHANNEL";
    /**
     * "float_success" and "message_success" are short and have no tab prefix, so a match on them
     * depends on the whole string.
     */
    public static final String UPDATE_TAB_FLOAT_SUCCESS = "float_success";
    public static final String UPDATE_TAB_MESSAGE_SUCCESS = "message_success";

    // -----------------搜索参数-----------------
    public static final String search = "search";
    // -----------------具体的模块名称-----------------
    public static final String CREATE_COMMENT = "CreateComment";
    public static final String EnterApply = "EnterApply";
    public static final String applyadmission = "applyadmission";
    /**
     * MyComment is "mycomment" and PingLun is "myComment"; they differ only in one letter's case,
     * so equals keeps them apart while equalsIgnoreCase would treat them as the same.
     */
    public static final String MyComment = "mycomment";
    public static final String PingLun = "myComment";
    public static final String MyCache = "mycache"; //缓存
    public static final String BrowseHistory = "browseHistory";// 浏览历史
    public static final String ShouCang = "collect";// 收藏
    public static final String RenWu = "renwu";
    public static final String DingDan = "dingdan";
    /**
     * guanzhu, songli, tuijian and xxFecharge are not final, so their text can be replaced at run
     * time and readers get the current value.
     */
    public static String guanzhu = "guanzhu";
    /**
     * The value contains a slash, unlike the other module names in this group.
     */
    public static final String myScan = "my/Scan";
    public static final String myBaoLiao = "myBaoLiao";
    public static String songli = "songli";
    public static String tuijian = "tuijian";
    public static String xxFecharge = "xxFecharge";
    public static final String YiJian = "yijian";
    public static final String LIFE = "life";
    public static final String MeiTu = "meitu";
    public static final String WZXC = "wzxc";
    public static final String VIDEO = "video";
    public static final String TUJI = "tuji";
    public static final String MAINTAB = "maintab";
    public static final String Message = "message";
    public static final String InvitationCode = "invitationCode";
    public static final String DUI_HUAN = "duihuan";
    public static final String JiFen = "jifen";
    public static final String bindHarves = "bindHarves";
    public static final String NEWS = "news";
    public static final String QrScanList = "qrScanList";
    public static final String RightSlideList = "RightSlideList";
    /**
     * Three non-final host strings; nothing here compares them with anything, and any code can
     * replace them at run time.
     */
    public static String YouZanSign1 = "youzan.com";
    public static String YouZanSign2 = "koudaitong.com";
    public static String YouZanSign3 = "kdt.im";
    public static final String Skip_InvitationCode = "skip_invitationcode";
    public static final String ORDER_PAY_URL = "ORDER_PAY_URL";
    public static final String ORDER_PAY_TITLE = "ORDER_PAY_TITLE";
    public static final String ORDER_PAY_TYPE_LIST = "ORDER_PAY_TYPE_LIST";

    public static final String LIVE_DATA_LIST = "live_data_list";
    public static final String LIVE7_FITSTCOLUMN = "firstColumn";


    /**
     * An int, 1001, not a string key like its neighbours.
     */
    public static final int ORDER_REQUESTCODE = 1001;
    /**
     * The three pay results are 1, 0 and -1. Because an unset int field defaults to 0, a result
     * that is never assigned reads as ORDER_PAY_FAIL rather than as a missing value.
     */
    public static final int ORDER_PAY_SUCCESS = 1;
    public static final int ORDER_PAY_FAIL = 0;
    public static final int ORDER_PAY_CANCLE = -1;
    public static final String ORDER_NUMBER = "ORDER_NUMBER";
    public static final String ORDER_PRICE = "ORDER_PRICE";
    public static final String ORDER_INFO = "ORDER_INFO";
    public static final String Pay_SuccessUrl = "successUrl";
    public static final String Pay_ErrorUrl = "errorUrl";
    /**
     * The stored text is "cancelUrl", spelled differently from the field name.
     */
    public static final String Pay_CancleUrl = "cancelUrl";
    public static final String WAIT_FOR_VERIFYING_COMMENT = "WAIT_FOR_VERIFYING_COMMENT";

    // -----------------广播Action-----------------
    public static final String ACTION_UPDATE_POPWINDOW_CONTENT = "ACTION_UPDATE_POPWINDOW_CONTENT";
    public static final String ACTION_AUTHENTICATION_CALLBACK = "ACTION_AUTHENTICATION_CALLBACK";
    public static final String ACTION_AUTHENTICATION_CALLBACK_LIVING_CHECK = "ACTION_AUTHENTICATION_CALLBACK_LIVING_CHECK";
    public static final String SYSTEM_EXIT_ACTION = "system_exit_action";
    /**
     * ClearAllSecondActivity's text is a prefix of ClearAllModuleActivity's, so a startsWith test
     * for the shorter one also matches the longer one; only exact equals keeps them apart.
     */
    public static final String ClearAllModuleActivity = "com.zenbefen.android.app.clearallmodule";
    public static final String ClearAllSecondActivity = "com.zenbefen.android.app.clearall";

    public static final String LAUNCHER_AD_BEAN_LIST = "LAUNCHER_AD_BEAN_LIST";
    public static final String AD_BEAN = "AD_BEAN";
    public static final String AD_IMG = "AD_IMG";
    public static final String AD_STARTINDEX = "AD_STARTINDEX";
    public static final String AD_TIME = "AD_TIME";
    public static final String AD_ISOVER = "AD_ISOVER";
    public static final String AD_CURRENT_DAY = "AD_CURRENT_DAY";
    public static final String AD_FORCE = "AD_FORCE";
    public static final String AD_FORCESHOW = "AD_FORCESHOW";
    /**
     * AD_SHOW, AD_CLICK, AD_LOAD_SUCCESS and AD_LOAD_FAIL are the strings "1" to "4", not ints, so
     * they are compared with equals; AD_SHOW also has the same text as VALUE_STR_TRUE.
     */
    public static final String AD_SHOW = "1";
    public static final String AD_CLICK = "2";
    public static final String AD_LOAD_SUCCESS = "3";
    public static final String AD_LOAD_FAIL = "4";

    public static final String COMMUNITY_CARE_SUCCESS = "community_care_success";//社区关注成功后发送
    public static final String AUTHORITY_PRMS_FAIL = "AUTHORITY_PRMS_FAIL";

    public static final String SIGN_OF_LISTCONTAINER = "sign_of_listcontainer";
    public static final String SIGN_OFDRAFT = "sign_of_draft";
    public static final String MYBRIGHTNESS = "myBrightness";
    public static final String MYSTYLEURL = "myStyleUrl";
    public static final String MYFONTURL = "myFontUrl";
    public static final String INFO_MODULE_ID = "info_module_id";
    /**
     * Stored text is "LOCATION_CHANGE_CITY", which is not derived from the field name.
     */
    public static final String SP_KEY_LOCATION_CITY = "LOCATION_CHANGE_CITY";
    public static final String SP_KEY_LOCATION_CITY_LOGO = "location_city_logo_url";
    public static final String SP_KEY_CURRENT_SELECTED_LOCATION = "sp_key_current_selected_location";
    public static final String REFRESH_LOCATION_AND_DATA = "refresh_location_and_data";
    /**
     * LAT_KEY and LNG_KEY differ from the two prefixed coordinate keys that follow, so each pair
     * can sit in one map without overwriting the other.
     */
    public static final String LAT_KEY = "latitude";
    public static final String LNG_KEY = "longitude";
    public static final String BAIDU_LATITUDE = "baidu_latitude";
    public static final String BAIDU_LONGITUDE = "baidu_longitude";
    public static final String ADDRESS = "address";

    public static final String SIGN_OF_LISTINFOMATION = "sign_of_listInfomation";
    //关注
    public static final String CUSTOMER_ID = "customer_id";
    public static final String CUSTOMER_KEY = "customer_key";
    public static final String CHILD_CUSTOMER_ID = "child_customer_id";

    public static final String PLATFORM_TYPE = "platformType";
    public static final String PRAISE_COMMENT = "praise_comment";
    public static final String CLOSE_COMMENT = "CLOSE_COMMENT";
    public static final String FINISH_COMMENT = "finishComment";
    public static final String HIDE_ACTIONBAR = "HIDE_ACTIONBAR";
    public static final String IS_FROM_YOULIAO = "is_from_youliao";


    /**
     * All six selection keys are non-final, so their text can change at run time.
     */
    public static String selectColumnIds = "selectColumnIds";
    public static String selectColumnNames = "selectColumnNames";
    public static String selectForwardColumnIds = "selectForwardColumnIds";
    public static String selectForwardColumnNames = "selectForwardColumnNames";
    public static String action_choose_column = "action_choose_column";
    public static String action_choose_column_close = "action_choose_column_close_activity";

    /**
     * A full dotted name that embeds a class name as plain text only; renaming that class does not
     * change this value.
     */
    public static final String REFRESH_MIXTYPETWO_COLUMN = "com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN";
    public static String DATA = "DATA";
    public static String RefreshData = "RefreshData";
    /**
     * Stored text is "select_person_maxCount", longer than the field name.
     */
    public static String MaxCount = "select_person_maxCount";

    /**
     * Same starting text as the final TITLE, but because this one is not final its value can
     * diverge once reassigned.
     */
    public static String Title = "title";
    public static String FILE = "FILE";
    public static String ACTION = "ACTION";
    public static String EDIT = "EDIT";
    public static String IMAGE_PATH = "image_path";
    public static String ACTION_EDIT_PRO = "ACTION_EDIT_PRO";

    public static String MENU_HEIGHT = "menu_height";

    //广播是否消除查看权限提示
    public static String IS_SHOW_SPECIAL_TIPS = "is_show_special_tips";
    public static final String VIEW_FLIPPER_VISIBILITY = "view_flipper_visibility";

    public static String VERSION_NAME = "version_name";
    /**
     * Not final; its text is "APP_VERSION_NAME_FOR_SHOW_PRIVACY_POLICY", unrelated to the field
     * name.
     */
    public static String SP_VERSION_FOR_PRIVACY = "APP_VERSION_NAME_FOR_SHOW_PRIVACY_POLICY";

    public static final String FORCE_CHANGE = "force_change";
    //广播唤醒首页module
    public static final String INDEX_CHANGE = "index_change";
    //权限失败提示设置
    public static final String NO_MODULE_TIP = "no_module_tip";
    //channel_tag
    public static final String CHANNEL_TAG = "channelTag";
    //刷新模块列表
    public static final String REFRESH_MODULE_LIST = "ACTION_REFRESH_MODULE_LIST";

    /**
     * The stored text is "event_tab_chane", which a literal lookup must match exactly.
     */
    public static final String EVENT_TAB_CHANGE = "event_tab_chane";
    public static final String MXU_PARAMS = "mxu_params";
    //统计数据的上传
    public static final String Statitics_Card_Action = "Statitics_Card_Action";
    /**
     * Stored text is "Statitics_Action_Name", not the field's own name, while the fields around it
     * store their own names.
     */
    public static final String Statitics_PreAction_Name = "Statitics_Action_Name";
    public static final String Statitics_PreAction_Bean = "Statitics_PreAction_Bean";
    public static final String Statitics_TAB_Action = "Statitics_TAB_Action";
    public static final String Statitics_Column_Action = "Statitics_Column_Action";
    public static final String HIDE_MAIN_TAB_ACTION = "hide_main_tab_action";
    public static final String HIDE_MAIN_TAB_SIGN = "hide_main_tab_sign";
    public static final String VIDEO_CHANGE_LIST_ACTION = "video_change_list_action";
    public static final String VIDEO_PLAY_ACTION = "video_play_action";
    public static final String VIDEO_PLAY_SIGN = "video_play_sign";
    public static final String VIDEO_PLAY_BACK = "video_play_back";
    public static final String VIDEO_GO_DETAIL_ACTION = "video_go_detail_action";
    public static final String CloudStatistics_Bean = "CloudStatisticsbean";
    //CompGoogleAdView广告
    public static String CompGoogleAdBannerStyle = "CompGoogleAdBannerStyle";
    public static String CompGoogleAdInitializationStyle = "CompGoogleAdInitializationStyle";
    public static String startUnitId = "start";
    public static String indexArticleTopUnitId = "article_top";
    public static String indexTopUnitId = "index_top";
    public static String indexBottomUnitId = "index_bottom";
    public static String allAnchorUnitId = "all_anchor";
    public static String indexArticleBottomUnitId = "article_bottom";
    /**
     * A key string, not a number; the numeric counts are the two int constants that follow.
     */
    public static String MixMediaLoadDataCount = "mix_media_load_data_count";//每次请求的数据量
    /**
     * Two distinct final ints, 10 and 20; unlike the non-final key fields above, they cannot
     * change at run time.
     */
    public static final int DEFAULT_REQUEST_NUM = 10;
    public static final int DETAULT_COUNT = 20;
    //视频模块列表内容是否仅支持VOD播放器播放
    public static String IsOnlyPlayVod = "is_only";
    //应用跳转接口需要的地址前缀（参数）
    public static String ITEM_PHP_HOST = "item_php_host";
    public static final String STATITICS_DATA_EXTRAS = "Statitics_data_extras";
    public static final String FROM = "from";
    // 人脸识别
    public static final String authen_callback = "authen_callback";
    public static final String authen_callback_success = "authen_callback_success";
    public static final String authen_name = "authen_name";
    public static final String authen_idcard = "authen_idcard";
    public static final String authen_address = "authen_address";
    public static final String authen_mobile = "authen_mobile";
    public static final String authen_addr = "authen_addr";
    public static final String authen_is_enter = "authen_is_enter";
    public static final String authen_callback_filepath = "authen_callback_filepath";
    public static final String authen_is_living_check = "authen_is_living_check";
    public static final String authen_is_first = "authen_is_first";
    //专题
    public static String SPECIAL_DETAIL_ID = "special_detail_id";
    //短视频
    public static String SHORT_VIDEO9_COLUMN_ID = "short_video9_column_id";
    /**
     * TLWallet and TLPay store "allinPushWallet" and "allinPayment", text that does not repeat the
     * field names.
     */
    public static final String TLWallet = "allinPushWallet";
    public static final String TLPay = "allinPayment";
    public static final String ALLINSCANCODEALIPAYMENT = "allinScanCodeAliPayment";
    public static final String ALLINSCANCODEWXPAYMENT = "allinScanCodeWXPayment";
    public static final String APP_ID = "app_id";
    public static final String MODULE_GO = "module_go";
    /**
     * "youliao" is a separate value from IS_FROM_YOULIAO's "is_from_youliao".
     */
    public static final String MODULE_YOULIAO = "youliao";
    public static final String MODULE_LIST = "module_list";
    public static final String HK_LOGIN_PARAMS = "hk_login_params";

    /**
     * user_id, follow, fans and listType are non-final fields.
     */
    public static String user_id = "user_id";
    public static String follow = "follow";
    public static String fans = "fans";
    //列表类型
    public static String listType = "listType";
    /**
     * The value begins with an underscore, so appending it to another string, for example NEWS +
     * LIST_STYLE, gives "news_listStyleSet".
     */
    public static final String LIST_STYLE = "_listStyleSet";

    public static final String IS_NIGHT_MODE = "is_night_mode";
    /**
     * The stored text is "is_receive_notify".
     */
    public static final String IS_REVEIVE_NOTIFY = "is_receive_notify";

    public static final String NEW_REPORT_LINK = "newReportLink";
    public static final String OUTLINK = "outLink";

    public static final String WATER_MARK = "WATER_MARK";

    public static final String IS_VIP = "is_vip";

    public static final String isFromListContainer = "isFromListContainer";
    public static final String itemBaseBean = "itemBaseBean";
    /**
     * Stored text is "serializable_bean", which differs from itemBaseBean's "itemBaseBean".
     */
    public static final String BEAN = "serializable_bean";
    public static final String EXTRA = "extra";
    public static final String has_release_config = "has_release_config";

    /**
     * These generic keys repeat text held elsewhere: ID matches VOD_ID, TITLE matches Share_TITLE
     * and VOD_TITLE, URL matches VOD_URL.
     */
    public static final String ID = "id";
    public static final String INDEX = "index";
    public static final String INDEXPIC = "indexpic";
    public static final String ISPUSH = "ispush";
    public static final String TAG = "tag";
    public static final String TITLE = "title";
    public static final String URL = "url";
    /**
     * A string "1", not a boolean: "1".equals(value) is true, while Boolean.parseBoolean("1")
     * returns false, so a value written from this field must be checked with equals.
     */
    public static final String VALUE_STR_TRUE = "1";
}
