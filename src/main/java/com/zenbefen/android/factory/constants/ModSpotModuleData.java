/*
 * Attribute paths for the spot module: list layout, detail screen look, chat, sharing, reporting,
 * ordering and creation labels. All values except the three className_ constants use the attrs/
 * prefix. The value, not the constant name, is the key looked up, and several differ;
 * isOpenReport, for example, reads attrs/tuwenol_should_report.
 */
package com.zenbefen.android.factory.constants;

public class ModSpotModuleData extends ModuleData {
    public static final String contenSortType = "attrs/contentSortType";//内容排序：0（默认，按照发布时间），1（按热度）
    public static final String showMapEnter = "attrs/showMapEnter";//是否显示地图
    public static final String showOpenComment = "attrs/showOpenComment";//是否开启评论
    public static final String showOpenDevice = "attrs/showOpenDevice";//是否显示开放设备
    public static final String showSpotCompere = "attrs/showSpotCompere";//是否显示主持人
    public static final String showSpotListTitle = "attrs/showSpotListTitle";//是否显示标题
    public static final String isShowCloudLiveLogo = "attrs/isShowCloudLiveLogo";//是否显示logo
    public static final String spotListPicScale = "attrs/spotListPicScale";//列表图片比例
    public static final String spotListSideMargin = "attrs/spotListSideMargin";//列表图片边距
    public static final String spotLiveDetailStyle = "attrs/spotLiveDetailStyle";

    //更多按钮连接地址设置（备注：Spot_TV是写错了，本应该是SpotTV）
    public static final String spotTVHotChannelLink = "attrs/Spot_TV_Hot_Channel_Link";//热门频道“更多”按钮
    /**
     * This key shares the Spot_TV spelling noted above, and the value must match the configuration
     * as written.
     */
    public static final String spotTVChannelMoreLink = "attrs/Spot_TV_Channel_More";//电视频道“更多”按钮
    public static final String spotTVContentMoreLink = "attrs/Spot_TV_Content_More";//精彩推荐“更多”按钮

    // 下方分类列表模板是否需要个性化
    public static final String spotMoreListStyle = "attrs/spot2MoreListStyle";


    /**
     * isShowBrief begins a group of list display keys: brief, live type, spacing, corner radius
     * and the detail jump choice.
     */
    public static final String isShowBrief = "attrs/isShowBrief";
    public static final String isShowLiveType = "attrs/isShowLiveType";//是否显示直播归类
    public static final String leftRightSpace = "attrs/leftRightSpace";//间距
    public static final String topBottomSpace = "attrs/topBottomSpace";//间距
    public static final String cellImgCornerRadius = "attrs/cellImgCornerRadius";//圆角角度
    public static final String isTextAndLiveDetail = "attrs/isTextAndLiveDetail";//选择是否跳转推流

    /**
     * These three hold class names, not attrs/ paths, so they name screens rather than attributes.
     */
    public static final String className_detail = "ModSpotDefaultDetail";
    public static final String className_liveDetail = "ModSpotDefaultLiveDetail";

    public static final String className_liveDetail2 = "ModSpotDefaultLiveDetail2";

    //是否有举报功能
    public static final String hasReportFunction = "attrs/hasReportFunction";

    public static final String newSpotDetailConfigTitle = "attrs/newSpotDetailConfigTitle";   //新增页面相关配置
    //配置属性
    public static final String newSpotTextColor = "attrs/newSpotTextColor";     //文字颜色
    public static final String newSpotCameraBgColor = "attrs/newSpotCameraBgColor";     //背景颜色-camera
    public static final String newSpotCommentColor = "attrs/newSpotCommentColor";     //评论字体颜色
    public static final String newSpotCommentBgColor = "attrs/newSpotCommentBgColor";     //评论背景
    public static final String newSpotChatBgColor = "attrs/newSpotChatBgColor";     //聊天框背景
    public static final String newSpotChatOrder = "attrs/newSpotChatOrder";      //排序

    /**
     * The constant is shareFirstSuffix, but the key is spot_share_suffix_first.
     */
    public static final String shareFirstSuffix = "attrs/spot_share_suffix_first"; // 分享前后缀策略


    //底部样式
    public static final String footerType = "attrs/spot_detail_foot_type";

    //是否需要操作筛选功能
    public static final String isHavePusherSelection = "attrs/isHavePusherSelection";

    //创建现场开放设备文案
    public static final String createSpotActivityTv = "attrs/create_spot_activity_tv";

    //创建现场直播台文案
    public static final String createSpotHostliveTv = "attrs/create_spot_hostlive_tv";
    //是否显示评论框
    public static final String isShowChat = "attrs/isShowChat";
    //是否显示打赏按钮
    public static final String isShowReward = "attrs/isShowReward";

    //是否有预约功能
    public static final String isShowOrderButton = "attrs/isShowOrderButton";

    //创建投稿判定该需要采访前预约网上投稿

    public static final String tuwenol_should_establish = "attrs/tuwenol_should_establish";

    //投稿是否需要举报功能
    public static final String isOpenReport = "attrs/tuwenol_should_report";

    //是否开启了分享
    public static final String isOpenShare = "attrs/isOpenShare";


    /**
     * Like the others, this value is the full attrs/ path itself.
     */
    public static final String useSpotDetails = "attrs/useSpotDetails";
}
