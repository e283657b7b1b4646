/*
 * Gives five fixed event names for third-party statistics in show-style live rooms.
 */
package com.zenbefen.android.factory.constants;

/**
 * 第三方统计 秀场直播
 * 
 *
 */
public class ThirdStatisticsConstant {
		public static final String SHW_COMEIN="comeIn";
		public static final String SHW_LEAVE="leave";
		public static final String SHW_PRAISE="praise";
		public static final String SHW_COMMENT="comment";
		public static final String SHW_PLAYVIDEO="playVideo";
}
