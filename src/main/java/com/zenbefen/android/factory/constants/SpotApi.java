/*
 * Lists the string names of the live-scene channel's server interfaces, along with a few list
 * tags. They are grouped by feature: scene refresh, plus lists, live rooms, picture-and-text live,
 * banners, interaction, gifts, video live and reporting. All fields are final strings. Several
 * names share one value: TUWENOL_COMMENT_CREATE, LIVE_INTERACT and LIVE_GIFT_SEND are all
 * "tuwenol_comment_create"; LIVE_THREAD and thread are both "thread"; LIVE_COMMENT and comment are
 * both "comment". Code that switches on these values therefore cannot tell those fields apart.
 */
package com.zenbefen.android.factory.constants;

/**
 * 现场频道API
 *
 */
public class SpotApi {

	/***************************刷新现场*****************************/
	/**
	 * 	刷创建现场列表
	 */
	public static final String REFRESH = "Spot_Index_Updata";
	/**
	 *  刷新现场状态
	 */
	public static final String BRACTION = "Spot_Scene_Updata";

	/***************************Plus接口*****************************/
	/**
	 * plus列表接口
	 */
	public static final String GET_SPOTLIST_PLUS = "get_spotlist_plus";

	/**
	 * plus我的订阅列表
	 */
	public static final String GET_MYSUBSCRIBE_LIST_PLUS = "get_mysubscribe_list_plus";

	/**
	 * plus通知列表状态切换列表
	 */
	public static final String GET_NOTICE_TIMELIST_PLUS = "get_notice_time_list_plus";

	/**
	 * plus通知列表
	 */
	public static final String GET_NOTICELIST_PLUS = "get_notice_list_plus";

	/**
	 * plus订阅推荐列表
	 */
	public static final String GET_SUBSCRIBE_RECOMMEND_PLUS = "get_subscribe_recommend_plus";
	
	/**
	 * plus订阅，取消订阅接口
	 */
	public static final String GET_SUBSCRIBE_ACTION_PLUS="get_subscribe_action";
	/**
	 * plus专题列表
	 */
	public static final String GET_SUBJECT_LIST_PLUS="get_subject_list_plus";

	/**
	 * plus分类接口
	 */
	public static final String GET_NEWS_TURN_LIST = "get_news_turn_list";
	/**
	 * plus内容接口
	 */
	public static final String GET_DETAIL_PLUS = "get_detail_plus";


	/**热点直播专用*/
	/**
	 *  plus热点详情相关列表
	 */
	public static final String GET_HOTLIVE_RELATED="get_hotlive_related";
	/***************************直播室专用*****************************/
	/**
	 * 直播间视频单独接口
	 */
	public static final String GET_LIVE_ROOM_CONTENT="live_room_content";
	/**
	 * 直播间除视频区的其他类容 接口
	 */
	public static final String GET_LIVE_ROOM_DETAILS="live_room_details";
	/**
	 * plus取直播间投票、留言、图文直播等模块开关状态
	 */
	public static final String GET_LIVE_ROOM_ONLINE_INFO="live_room_get_online_info";
	/**
	 * plus明星秀直播开始直播接口
	 */
	public static final String GET_STARSHOW_START_LIVE="spot_star_show_start_live";
	
	/**
	 * plus明星秀直播结束直播接口
	 */
	public static final String GET_STARSHOW_END_LIVE="spot_star_show_end_live";

	/**
	 * 检查是否有权限举报相关
	 */
	public static final String GET_HOTLIVE_PERMISSION="plus_get_live_report_right";
	/**
	 * 还可获取举报消息列表及举报消息通知列表
	 */
	public static final String GET_REPORT_MESSAGE="get_report_message";
	/***********************************************************/
	/**
	 * 获取LIve列表Tag
	 */
	public static final String POSITION = "position";
	/**
	 * LIve列表刷新
	 */
	public static final String RFESHLIST = "freshList";
	/**
	 * Like RFESHLIST, this value is a camelCase tag starting with "fresh", unlike the snake_case
	 * interface names around it.
	 */
	public static final String RFESHCOMMENT = "freshComment";
	public static final String RFESHHotBtn = "freshHotBtn";


	/** 刷新日程表和视频区域*/
	public static final String REFRESH_SPOT_PROGRAM="refresh_spot_program";
	/*****************************图文直播**************************************/
	/**
	 * 图文直播--提醒
	 */
	public static final String SPOT_NOTICE_REMIND="spot_notice_remind";
	/**
	 * 获取图文直播所有的子频道
	 */
	public static final String TUWENOL_ALL_CHANNEL = "tuwenol_all_channel";
	/**
	 *图文直播 ：提醒 + 是否支持收藏（0:不支持，1：支持）
	 */
	public static final String tuwenol="tuwenol";
	/**
	 * 发布图文直播接口
	 */
	public static final String TUWENOL_THREAD="tuwenol_thread";
	/**
	 *发布创建子频道接口
	 */
	public static final String TUWENOL_THREAD_CREATE="tuwenol_thread_create";
	/**
	 * 直播室详情确认接口
	 */
	public static final String TUWENOL_THREAD_AUDIT="tuwenol_thread_audit";
	/**
	 * 子频道回复
	 */
	public static final String TUWENOL_COMMENT_CREATE="tuwenol_comment_create";
	/**
	 * 我的频道id
	 */
	public static final String TUWENOL_MY_THREAD="tuwenol_my_thread";

	/****************************** banner & 弹幕***********************************/
	/**
	 * 获取现场列表
	 */
	public static final String LIVE_SPOT_LIST = "live_spot_list";
	/**
	 * 直播 现场顶部轮播
	 */
	public static final String LIVE_SPOT_SILDE = "top_pic";
	/**
	 * 直播 现场间隔
	 */
	public static final String LIVE_SPOT_COUNT = "live_spot_count";
	/*************************** 直播室 互动 ***********************************/
	/**
	 * 直播室 互动
	 */
	public static final String LIVE_INTERACT = "tuwenol_comment_create";

	/**
	 * 直播室 评论
	 */
	public static final String LIVE_COMMENT = "comment";

	/**
	 * 直播室 新消息
	 */
	public static final String LIVE_HAS_NEW_MESSAGE = "tuwenol_hasNewMessage";
	/**
	 * 直播室 帖子
	 */
	public static final String LIVE_THREAD = "thread";
	/**
	 * Holds the same value as LIVE_THREAD just above, so either field gives the same interface
	 * name.
	 */
	public static final String thread = "thread";
	/**
	 * The value "related_video" does not carry the tuwenol_ or live_ prefix used by the
	 * neighbouring live-room names.
	 */
	public static final String LIVE_DETAIL_RELATED="related_video";
	/**
	 * 推荐稿件
	 */
	public static final String tuwenol_node = "tuwenol_node";
	/**
	 * 我的发布列表
	 */
	public static final String comment = "comment";
	/**
	 * 图文直播发布稿件接口
	 */
	public static final String create_thread = "create_thread";
	/**
	 * 获取现场互动子频道
	 */
	public static final String get_tuwenol_sort = "get_tuwenol_sort";
	/**
	 * 获取现场互动草稿箱
	 */
	public static final String tuwenol_comment = "tuwenol_comment";
	/**
	 * 删除图文直播草稿箱数据接口
	 */
	public static final String TUWENOL_DELETE = "tuwenol_delete";
	/**
	 * 点赞列表接口
	 */
	public static final String tuwenol_home_sort = "tuwenol_home_sort";

	/**
	 * 直播室 详情
	 */
	public static final String tuwenol_detail = "tuwenol_detail";
	/**
	 * 转发-点赞-评论
	 */
	public static final String tuwenol_interact = "tuwenol_interact";
	/**
	 * 请求热点评论
	 */
	public static final String thread_detail = "thread_detail";

	/**
	 * 评论点赞
	 */
	public static final String COMMENT_ZAN = "tuwenol_comment_zan";

	/**
	 * 获取直播 插入消息 互动动态时间 message
	 */
	public static final String SPOT_NEW_LIST = "spot_new_list";
	/**
	 * 获取直播 插入消息 秀场直播消息数目集合message_num_list
	 */
	public static final String SPOT_NEW_HEART_SYNC = "spot_new_heart_sync";
	/**
	 * 礼物列表与送礼接口
	 **/
	public static final String LIVE_GIFT_LIST = "tuwenol_get_gift_list";
	/**
	 * Sending a gift uses the same value as TUWENOL_COMMENT_CREATE and LIVE_INTERACT, so the gift
	 * goes out under the comment-create interface name.
	 */
	public static final String LIVE_GIFT_SEND = "tuwenol_comment_create";
	
	
	/**
	 * This is a separate gift list name for star-show rooms. Its value differs from LIVE_GIFT_LIST
	 * only by the inserted "startshow_" segment.
	 */
	public static final String LIVE_START_SHOW_GIFT_LIST = "tuwenol_get_startshow_gift_list";
	
	
	/**
	 * 直播室 我的点赞列表
	 */
	public static final String TUWENOL_CHECK_FAV = "tuwenol_check_fav";
	/**
	 * 直播室 转发
	 */
	public static final String TUWENOL_FORWARD = "tuwenol_forward";

	/************************** 视频直播的接口 ************************************/

	/**
	 * 视频直播滚动消息的接口
	 */
	public static final String ZB_NEWS = "zb_news";
	/**
	 * 视频直播轮播图接口
	 */
	public static final String ZB_SLIDE = "zb_slide";
	/*******************************内容联动切换******************************************/
	public static final String GET_SPOT_TV_SLIDE_PLUS = "Spot_TV_Get_Slide";
	/**
	 * The four Spot_TV_ values keep capitalised words joined by underscores, as REFRESH and
	 * BRACTION do. A string with other casing is a different value.
	 */
	public static final String GET_SPOT_TV_HOT_CHANNELS_PLUS = "Spot_TV_Get_Hot_Channels";
	public static final String GET_SPOT_TV_CONTENT_LIST_PLUS = "Spot_TV_Get_Content_List";
	public static final String GET_SPOT_TV_CONTENT_CHANGE_PLUS = "Spot_TV_Get_Content_Change";
	/**
	 * Follows the lowercase tuwenol_ style, not the capitalised Spot_TV_ group placed just above
	 * it.
	 */
	public static final String TUWENOL_RED_POINT = "tuwenol_red_point";

	/**
	 *  举报接口
	 */
	public static final String REPORT_CREATE = "report_create";
	/**
	 *  举报原因接口
	 */
	public static final String REPORT_REASON = "report_reason";

	/**
	 * The last five values all begin with "tuwenol_". The field names here are shorter than their
	 * values; for example, XIN is "tuwenol_xin".
	 */
	public static final String TUWENOL_MEMBER_INFO ="tuwenol_member_info";
	/**
	 * MemberGroup is the only field in this group named in mixed case, yet its value still follows
	 * the tuwenol_ pattern.
	 */
	public static final String MemberGroup ="tuwenol_member_group";
	public static final String XIN ="tuwenol_xin";
	/**
	 * The value inserts "get_" after the prefix, giving "tuwenol_get_xin_number", so it is not
	 * XIN's value with a suffix added.
	 */
	public static final String XIN_NUMBER ="tuwenol_get_xin_number";
	public static final String TUWENOL_TOPIC_CREATE = "tuwenol_topic_create";
}
