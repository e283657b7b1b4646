/*
 * Holds string codes for member credit rules, which callers pass as the operation argument of the
 * credit utilities; those utilities put the code under OPERATION, the key defined here. The values
 * are sent verbatim, so renaming a field leaves requests unchanged, while changing a value changes
 * the code in the request. Field names do not always match their values: audio, for instance,
 * holds listen_gb, so searches for a code should use the value.
 */
package com.zenbefen.android.factory.util.credit;

/**
 * Description:积分中的规则code静态类
 */

public class MemberCreditConstant {


    public static final String SHARED_PLANT = "shared_plant";


    //注册送积分
    public static final String first_sure_add = "first_sure_add";
    //评论送积分
    public static final String first_report_comment = "first_report_comment";
    //体验3分钟
    public static final String use_client_three_minute = "use_client_three_minute";
    //观看视频三分钟
    public static final String look_video_three_minute = "look_video_three_minute";
    //分享
    public static final String share = "share";
    //收藏，取消收藏
    public static final String collect = "collect";
    //点赞
    public static final String praise = "praise";

    //video,自息频道(单图模式)
    public static final String vod = "vod";
    //现场直播
    public static final String live = "live";
    //图集
    public static final String xx_live = "xx_live";
    //音频
    public static final String audio = "listen_gb";
    //专题
    public static final String twlive = "twlive";
    //论坛
    public static final String bbs = "bbs";
    //论坛(关注靓女俊男)
    public static final String bbs_care = "bbs_care";
    //视频效果积分第一视频，第二视频基于第一次得积分
    public static final String vod_effect = "vod_effect";
    //订阅积分
    public static final String fusion_subscribe = "fusion_subscribe";

    public static final String APP_UNIQUEID = "app_uniqueid";

    //请求参数中的操作 key
    public static final String OPERATION = "operation";

    public static final String watch_vod = "watch_vod";                //视频浏览

    public static final String watch_news = "watch_news";            //图文浏览

    public static final String watch_xx_live = "watch_xx_live";          //图集浏览

    public static final String watch_dsp = "watch_dsp";                //专题浏览

    public static final String watch_news_effect = "watch_news_effect";//第四关图文、第五关图文、第六关图文基于第一次的阅读量

}
