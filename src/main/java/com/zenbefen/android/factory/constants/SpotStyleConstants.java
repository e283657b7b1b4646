/*
 * Collects final string keys used by the live-scene screens: type markers, flag names, and the
 * names of refresh and result events. Each value is an exact string, and several use a case
 * different from their field names. For example, SITE_ID holds "site_id" and DanMuContent holds
 * "DanMu_Content".
 */
package com.zenbefen.android.factory.constants;

/**
 * 现场style变量存放类
 * 
 *
 */
public class SpotStyleConstants {

	public static final String CreateSpotType="CREATE_SPOT_TYPE"; //供创建现场频道使用
	public static final String SpotType="SPOT_TYPE";
	/**
	 * Comment and Reward hold snake_case flag names beginning with "is_", unlike the camelCase
	 * event names further down.
	 */
	public static final String Comment="is_comment";
	public static final String Reward="is_reward";
	public static final String JUMP_IMGEVER="jumpimageractivity";//经典样式广播意图
	/**
	 * The same key serves both screens; only the value put under it changes between site_id and
	 * current_channel_id.
	 */
	public static final String ModSpotTypeChannelId="spot_type_channel_id";  //供前设界面使用=site_id，供后设界面使用=current_channel_id
	public static final String ModSpotTypeNme="spot_type_name";                          //模块的名字
	public static final String ModSpotTypeExternalPath="spot_type_external_path";        //供后设界面使用=site_id(没有外部目录)
	public static final String UpdataMySpotList="UpdataMySpotList";       //我的现场列表刷新
	public static final String ModSpotTypeList="ModSpotTypeList";        //TAB切换，通过广播返回
	public static final String SITE_ID="site_id";
	public static final String ModSpotRefreshList="ModSpotRefreshList";//编辑视频区的时候需要刷新列表
	
	public static final String FINISH_COMMENT="finishComment";// 周边同城 发表评论
	public static final String ReportSuccess="ReportSuccess";// 举报成功

	public static final String LIVE_TYPE="liveType";
	public static final String IS_OPEN_LIVE="isOpenLive";
	public static final String OPEN_LIVE_TYPE="openLiveType";

	public static final String CommentSuccess="CommentSuccess";// 互动直播，评论成功发消息
	public static final String IS_SHOW_DETAIL="isShowDetail";// 互动直播，是否显示详细信息

	
	//tableview 聊天室
	public static final String hasnewmessage="hasnewmessage"; //tableview，新消息
	
	//更新直播间消息入口数量
	public static final String UPDATE_NOTICE_TOTAL_NUM="updateNoticeTotalNum";
	public static final String ModSpotCreatePusherType="ModSpotCreatePusherType";      //创建类型广播
	public static final String ModSpotPusherType="ModSpotPusherType";               //频道传类广播
	/**
	 * This is the result name paired with ModSpotCreatePusherType; its value is that name with
	 * "Result" appended.
	 */
	public static final String ModSpotCreatePusherTypeResult="ModSpotCreatePusherTypeResult";
	
	public static final String DanMuContent="DanMu_Content";
	public static final String CANCEL_REMIND="cancelRemind";
	/**
	 * Lowercase like hasnewmessage above, with "report" in place of "message".
	 */
	public static final String hasnewreport="hasnewreport";

	public static final String SpotReportAuthority="SpotReportAuthority";
	
}
