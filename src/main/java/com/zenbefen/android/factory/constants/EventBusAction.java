/*
 * String keys for event bus messages and broadcasts that pass between screens, so a sender and its
 * listener have to use the same string. Most broadcasts come as an _ACTION and _SIGN pair, and
 * both halves are needed to address one event.
 */
package com.zenbefen.android.factory.constants;

public class EventBusAction {

    public static final String FRESH_CITYNAME="fresh_cityName";//刷新onResume

    /**
     * THEME_DEFULT, THEME_DARK and THEME_APPLY use their own upper-case names as values, unlike
     * the lower-case keys around them, so keep the spelling exact when comparing.
     */
    public static final String THEME_DEFULT = "THEME_DEFULT";//默认皮肤

    public static final String WEATHER_CHANGE_CITY = "weather_change_city";//天气更换城市

    public static final String THEME_DARK = "THEME_DARK";//黑暗皮肤

    public static final String THEME_APPLY = "THEME_APPLY";//全局已应用皮肤

    public static final String EVENT_TL_SIGN = "tlwallet";//tlwallet sign监听

    public static final String ACTION_TL_START_LOADING = "tlwallet_start_loading";//tlwallet 显示loading监听

    public static final String ACTION_TL_DISMISS_LOADING = "tlwallet_dismiss_loading";//tlwallet 隐藏loading监听

    public static final String INFO_TAB_CHANGE_ACTION = "info_tab_change_action";//模板资讯类主tab滚动监听

    public static final String INFO_TAB_CHANGE_SIGN = "info_tab_change_sign";//模板资讯类主tab滚动监听

    public static final String ACTION_APPOINTMENT_CANCEL = "appointment_cancel";//预约取消

    public static final String BROADCAST_CREATE_COMMENT_ACTION = "broadcast_create_comment_action";//收到发表评论的广播

    public static final String BROADCAST_CREATE_COMMENT_SIGN = "broadcast_create_comment_sign";//收到发表评论的广播

    public static final String BROADCAST_EXPAND_PROGRAM_ACTION = "broadcast_expand_program_action";//收到广播 展开一次列表筛选的svod列表，

    public static final String BROADCAST_EXPAND_PROGRAM_SIGN = "broadcast_expand_program_sign";//收到广播 展开一次列表筛选的svod列表,

    public static final String FLOAT_OPEN_ACTION = "float_open_action";//收到广播 稍后阅读弹层

    /**
     * The value here is float_view_open, not float_open_sign, so code matching on the literal must
     * use this string.
     */
    public static final String FLOAT_OPEN_SIGN = "float_view_open";//收到广播 稍后阅读弹层

    public static final String FLOAT_TAKE_BACK_ACTION = "float_open_take_back_action";//收到广播 关闭弹层

    public static final String FLOAT_TAKE_BACK_SIGN = "float_open_take_back_sign";//收到广播 关闭弹层

    public static final String SHARE_ERROR_ACTION = "share_error_action";//分享失败的广播

    public static final String SHARE_ERROR_SIGN = "share_error_sign"; //分享失败的广播

    public static final String SHARE_SUCCESS_ACTION = "share_success_action";//分享成功的广播

    public static final String SHARE_SUCCESS_SIGN = "share_success_sign";//分享成功的广播

    public static final String FRESH_COMMENT_LIST = "fresh_comment_list";    //刷新评论列表

    /**
     * This upper-case value differs from fresh_comment_list above, so the two comment-list
     * refreshes are separate events.
     */
    public static final String REFRESH_COMMENT_XM = "REFRESH_COMMENT_XM";    //刷新评论列表XM

    public static final String COMMUNITY3_ATTENTION_ACTION = "community3_attention_action";    //community3关注内容广播

    /**
     * Pairs with COMMUNITY3_ATTENTION_ACTION as the sign half of the attention broadcast.
     */
    public static final String COMMUNITY3_ATTENTION_SIGN = "community3_attention_sign";

    public static final String READ_NEWS_FLOAT_WINDOW_CLOSE = "readNewsFloatWindowClose";//关闭稍后阅读排版
    /**
     * Action and sign for a main tab switch, a pair like the broadcast keys above.
     */
    public static final String MAIN_TAB_CHANGE_ACTION="main_tab_change_action";//切换主tab
    public static final String MAIN_TAB_CHANGE_SIGN="main_tab_change_sign";//切换主tab
}
