/*
 * String constants shared by the statistics code. Their own comments describe three groups: PLAT_
 * values are platform identifiers that each end in _statistics, KEY_ values are field names for
 * content, column, user, share, comment and push data, and ACTION_MODULE_SHOW names a
 * module-display counter. Some string values differ from their constant names: KEY_ACTION_CODE
 * holds event_code and KEY_ACTION_TYPE holds event_type.
 */
package com.zenbefen.android.statistics.util;

/**
 * All fields are public static final Strings set from literals, so each value is a compile-time
 * constant copied into any class that reads it; changing a value means recompiling those classes
 * too.
 */
public class StatsConstants {

    /*
    TRS的平台标识
     */
    public final static String PLAT_TRS = "TRS_statistics";

    /**
     * Platform identifier with no comment of its own; it keeps the same _statistics suffix as the
     * others.
     */
    public final static String PLAT_YICHUN = "YiChun_statistics";

    /*
    jice的平台标识
     */
    public final static String PLAT_JICE = "jice_statistics";

    /*
    通用模块的平台标识
     */
    public final static String PLAT_M2O_MODULE = "mxu_module_statistics";
    /*
    通用云平台的平台标识
     */
    public final static String PLAT_M2O_CLOUD = "mxu_cloud_statistics";

    /*
    交通模块的平台标识
     */
    public final static String PLAT_TRAFFIC = "traffic_statistics";

    /*
    内容类型标识
     */
    public final static String KEY_CONTENT_TYPE = "content_type";

    /*
    操作类型标识
     */
    public final static String KEY_OP_TYPE = "op_type";

    /*
    站点号标识
     */
    public final static String KEY_DATA_SITE_ID = "site_id";

    /**
     * 用户id标识
     */
    public final static String KEY_DATA_USER_ID = "user_id";

    /*
    tab的名称
     */
    public final static String KEY_DATA_TAB_NAME = "data_tab_name";

    /*
   栏目的id
    */
    public final static String KEY_DATA_COLUMN_ID = "data_column_id";

    /*
    栏目的名称
     */
    public final static String KEY_DATA_COLUMN_NAME = "data_column_name";

    /*
    事件代码,如转发代码、点赞代码等
     */
    public final static String KEY_ACTION_CODE = "event_code";

    /*
    事件类型
     */
    public final static String KEY_ACTION_TYPE = "event_type";

    /*
    模块path
    */
    public final static String KEY_DATA_MODULE_PATH = "data_module_path";
    //内容的地址
    public final static String KEY_DATA_WEB_URL = "web_url";
    //内容的标题
    public final static String KEY_DATA_TITLE = "data_title";
    //版本名称
    public final static String KEY_DATA_VERSION_NAME = "version_name";
    /*
内容数据
 */
    public final static String KEY_DATA_CONTENT = "data_content";
    /*
    内容唯一标识
     */
    public final static String KEY_DATA_CONTENT_ID = "data_content_id";

    /*
    内容的发布时间 长整型
     */
    public final static String KEY_DATA_PUBLISH_TIME = "data_publish_time";

    /*
      捆绑的内容的唯一标识
       */
    public final static String KEY_DATA_BUNDLE_ID = "data_bundle_id";

    /*
      内容来源的唯一标识
       */
    public final static String KEY_DATA_CONTENT_FROMID = "data_content_fromid";

    /*
    分享方式(微信分享、微博分享等)
     */
    public final static String KEY_DATA_SHARE_TYPE = "share_type";

    /*
    分享的内容的地址
     */
    public final static String KEY_DATA_SHARE_URL = "share_url";

    /*
     评论内容
      */
    public final static String KEY_DATA_COMMENT = "data_comment_content";

    /*
   推送消息ID标识
    */
    public final static String KEY_DATA_CONTENT_PUSH_ID = "data_content_push_id";

    /*
    TrsThirdId唯一标识
     */
    public final static String KEY_TRS_THIRD_ID = "trs_third_id";

    /**
     * 模块展示量的counter
     */
    public final static String ACTION_MODULE_SHOW = "action_module_show";
}
