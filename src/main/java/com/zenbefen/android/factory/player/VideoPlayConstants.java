/*
 * Shared string keys for the player: the video ratio, refresh signals for the chat room, the
 * episode list and the channel list position, bullet comment settings (opacity, maximum count,
 * send color, send position, font size, on/off switch and display position) and the gift switch.
 * It holds only constants and no behaviour.
 */
package com.zenbefen.android.factory.player;

public class VideoPlayConstants {

    /**
     * 视频比例key
     */
    public static final String VIDEORATIO = "videoratio";

    /**
     * 直播间聊天室
     */
    public static final String REFRESHCHATROOM = "refreshChatRoom";

    /**
     * 刷新剧集
     */
    public static final String REFRESHDRAMA = "refreshDrama";

    /**
     * 刷新频道列表位置
     */
    public static final String refreshChannelListPos = "refreshChannelListPos";

    /**
     * 弹幕透明度
     */
    public static final String DANMUALPHA = "danmualpha";

    /**
     * 弹幕最大展示数量
     */
    public static final String DANMUMAXNUM = "danmumaxnum";

    /**
     * 弹幕发送颜色
     */
    public static final String DANMUSENDCOLOR = "danmusendcolor";

    /**
     * 弹幕发送位置
     */
    public static final String DANMUSENDPOS = "danmusendposition";

    /**
     * 弹幕开关
     */
    public static final String DANMUOPEN = "danmuopen";

    /**
     * 弹幕展示位置
     */
    public static final String DANMUSHOWPOS = "danmushowposition";

    /**
     * 弹幕发送字号
     */
    public static final String DANMUSENDFONT = "danmusendfont";

    /**
     * 礼物开关
     */
    public static final String GIFTOPEN = "giftopen";
}
