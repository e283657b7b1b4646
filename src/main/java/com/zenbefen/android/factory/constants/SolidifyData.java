/*
 * Names the personal-center menu entries with string identifiers, one per field, grouped by where
 * the entries appear. The fields are public, static and not final, so any code can reassign them
 * at runtime. Each identifier is the exact, case-sensitive text of its value, not the field name.
 * For example, donation holds "myDonation".
 */
package com.zenbefen.android.factory.constants;

/**
 * 个人中心菜单名称
 */
public class SolidifyData {

    public static String collect = "collect";//我的收藏
    public static String myBaoLiao = "myBaoLiao";//我的爆料
    public static String myComment = "myComment";//我的评论
    public static String browseHistory = "browseHistory";//浏览记录
    public static String tuijian = "tuijian";//推荐好友
	public static String downLoadImage = "downLoadImage";//图片下载
    public static String huancun = "huancun";//缓存清理
    public static String our = "our";//关于我们
    public static String versionUpdate = "versionUpdate";//版本更新
    public static String tuisong = "tuisong";//推送设置
    public static String yijian = "yijian";//意见反馈
    public static String jubao = "jubao";//举报
    public static String qrcode = "qrcode";//二维码
    public static String jifen = "jifen";//积分
    public static String checkin = "checkin";//签到
    public static String Version = "Version";//版本号
    public static String usercentermessage = "usercentermessage";//悬浮层提示

    public static String pingfen = "pingfen";//评分
    public static String myMessage = "myMessage";//消息

    public static String newActivity = "newActivity";

    /**
     * The value is all lowercase, "videocache", while the field name is camelCase.
     */
    public static String videoCache = "videocache";//视屏缓存
    public static String neightStyle = "neightStyle";//夜间模式
    /**
     * Holds a different string from neightStyle just above, so the two fields name separate
     * entries even though they read alike.
     */
    public static String nightStyle = "nightStyle";

    public static String weather = "weather";//我的天气
    public static String userAndSettings = "userAndSettings";// 账号与设置

    //使用说明，以下三个为userCenter独有的数据
    public static String guide = "guide";
    public static String myglod = "myglod";//我的金币
    public static String recommendUser = "recommendUser";

    //user_center 首页菜单
    public static String inviterUser = "inviterUser";
    public static String userHelp = "userHelp";

    public static String newsFont = "newsFont";//新闻字体大小

    public static String creditsshop = "creditsshop";//积分商城

    public static String meitu = "meitu"; //美图
    public static String search = "search"; //搜索
    public static String renwu = "renwu"; //任务
    
    //捐款
    public static String donation = "myDonation";

    /** 用户协议  隐私政策 注销账号*/
    public static String userProtocal = "userProtocal";
    public static String privacyPolicy = "privacyPolicy";
    public static String Cancellation = "Cancellation";

}
