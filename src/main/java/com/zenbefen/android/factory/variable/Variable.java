/*
 * Holds process-wide app settings, user session data, location, ad and third-party keys as public
 * static fields, most with a default set here. Every field is static, so all readers share one
 * value and the last write wins. The one method, initDefaultModule, builds an ordered module list
 * from mCusAppList by its open flag. It also writes MODULE_FIXED as a side effect, so that count
 * is only meaningful after the method has run.
 */
package com.zenbefen.android.factory.variable;

import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.LauncherAdBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.YoudaoAdBean;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Variable {

    /**
     * Fields without an initializer take Java defaults: 0 for ints, false for booleans and null
     * for references, so DIY_IDS and NAV_IDS stay null until assigned.
     */
    public static int CURRENT_MAIN_TAB_INDEX;
    public static List<String> DIY_IDS;
    public static List<String> NAV_IDS;
    public static boolean LOADIMG_BY_M2OPLUS;
    public static boolean Mix12NeedRefreshCityDataList;
    public static long Mix12SubscribeRefreshTime;
    public static String moviePlayerShowScreenshot;
    public static String shareShowCollect;
    public static String subscribe_button_title;
    public static String subscribed_button_title;

    /**
     * Starts false and is only a flag; nothing in this class sets it.
     */
    public static boolean initSuccess = false;

    public static String OPENSHOWQUICKENTRY = "";

    public static String API_KEY = "";

    public static String APP_SECRIET = "";

    public static String APP_ID = "";

    public static String APP_KEY = "";

    public static String ANDROID_ID = "";

    public static String ANDROID_KEY = "";

    public static String MODULE_API_KEY = "";

    public static String API_SITE_ID = "";

    public static String API_IS_PLUS = "";

    public static String MainModuleSign = "";

    public static String MULTI_APP_ID = "";

    public static int MAIN_COLOR = 0;

    public static String DEVICE_TOKEN = "";

    public static String DATABASE_NAME = "";

    /**
     * An int starting at 1, not 0, so a version compare against it has a positive base.
     */
    public static int DATABASE_VERSION = 1;

    public static int SDK_VERSION = 0;

    /**
     * Debug output and crash-to-file logging both default to on here.
     */
    public static boolean IS_DEBUG = true;

    public static boolean IS_MXU_DEBUG = false;

    public static boolean IS_APK_CONFIG = true;

    public static boolean CRASH_2_FILE = true;

    public static String THEME_DATA;

    public static String RELEASE_CONFIGURE_URL = "";

    public static String DEFAULT_LOG_TAG = "appplant";

    public static String APP_NAME = "";

    /**
     * Version names start as "0.0.0" and the code as the string "0", so string compares see a
     * value rather than null before real values are set.
     */
    public static String APP_VERSION_NAME = "0.0.0";

    public static String APP_CONFIG_VERSION_NAME = "0.0.0";

    public static String APP_PROPERT = "";

    public static String APP_USER_AGENT = "";

    public static String APP_NAME_EN = "";

    public static String CUSTOMER_ID = "";

    public static String CUSTOMER_KEY = "";

    public static String CHILD_CUSTOMER_ID = "";
    public static String YOUZAN_KDT_ID = "";
    public static String YOUZAN_USER_AGENT = "";
    public static String YOUZAN_APPID = "";
    public static String YOUZAN_APPSECRET = "";
    public static String YOUZAN_ACCESS_TOKEN = "";
    public static String YOUZAN_COOKIE_VALUE = "";
    public static String YOUZAN_OPEN_USER_ID = "";
    public static String YOUZAN_COOKIE_KEY = "";
    public static String MAGENT_SPOT_TAG = "";
    public static String MAGENT_RECOMMENT_ID = "";

    public static String APP_VERSION_CODE = "0";

    public static String SortEd;

    public static String FILE_PATH = "";

    public static String IMAGE_PATH = "";

    public static String CONFIG_PATH = "";

    public static String LOG_PATH = "";

    public static String SEND_DATA_PLATFORM;

    public static String NET_IP;

    public static int ACTIONBAR_ALPHA = 229;

    public static String PACKAGE_NAME = "";

    public static int MAIN_TYPE = 1;

    public static int OPEN_TIME = 0;

    /**
     * Density starts at 1.0, so a size multiplied by it is unchanged until a real value is stored.
     */
    public static float DESITY = 1.0f;

    /**
     * Screen sizes start at 0; any division by WIDTH or HEIGHT before they are set would divide by
     * zero.
     */
    public static int WIDTH = 0;

    public static int HEIGHT = 0;

    public static int BARHEIGHT = 0;

    public static int VIRTUAL_HEIGHT = 0;

    public static String SETTING_USER_NAME = "";

    public static String REGIST_PASSWORD = "";

    public static String SETTING_USER_TOKEN = "";

    public static String SETTING_USER_TYPE = "";

    public static String SETTING_USER_ID = "";

    public static String SETTING_USER_AVATAR = "";

    public static String SETTING_USER_MOBILE = "";

    public static String SETTING_USER_EMAIL = "";

    public static String USER_REAL_NAME = "";

    public static String USER_IDENTIFICATION = "";

    //统计地址
    public static String SOCKETSTATISTICURL = "";
    public static String CLOUDSTATISTICURL = "";
    public static String GID = "";
    public static String IDENTITY_VERIFICATION_ISVERIFY = "";
    /**
     * These three counters and ids are kept as strings, defaulting to "0" rather than "".
     */
    public static String GOLD_OR_JIFEN = "0";
    public static String MEMBER_GOLD = "0";
    public static String ANONYMITY_SETTING_USER_ID = "0";


    public static boolean HAS_INVITATIONCODE = false;

    public static int CONTENT_TEXT_SIZE_LEVEL = 1;

    /**
     * Default page size of 20 items.
     */
    public static int DEFAULT_COUNT = 20;

    public static String CITY_NAME = "";

    public static String LOCATION_COUNTRY = "";

    public static String LOCATION_PROVINCE_NAME = "";

    public static String LOCATION_CITY_NAME = "";

    public static String LOCATION_DISTRICT_NAME = "";

    public static String LOCATION_STREET = "";

    public static String LOCATION_SHORT_ADDRESS = "";

    public static String LOCATION_ADDRESS = "";

    /**
     * Coordinates are stored as strings, with "" standing for not yet known.
     */
    public static String LAT = "";

    public static String LNG = "";

    public static boolean IS_FIRST_OPEN = true;

    public static boolean IS_FIRST_INSTAL = false;

    public static String adimg = "";

    public static String adVideo = "";

    public static String adforce = "";

    public static String adtime = "";

    public static String is_over = "";

    public static String forceShowAdImage = "";

    /**
     * The ad list and ad bean start as null, so readers must check for null before iterating or
     * reading them.
     */
    public static ArrayList<LauncherAdBean> launcherAdImageList = null;

    public static CustomAdBean adBean = null;

    public static ArrayList<CustomAdBean> adBeanList = null;

    public static String AD_NAME = "ad.png";

    public static String PULL_DOWN_AD = "";

    public static boolean HAS_REFRESH_AD = false;

    public static boolean IS_RECEIVE_NOTIFY = true;

    /**
     * A HashSet, so adding an id that is already present leaves one copy.
     */
    public static Set<String> READED_ITEM_IDS = new HashSet<String>();

    public static boolean RECOMMENDAPPS_OPEN = false;

    public static boolean COMMENT_RESULT = false;

    /**
     * Starts as null, unlike most string fields here, which start as "", so callers must tell null
     * apart from an empty value.
     */
    public static String IS_EXIST_PASSWORD = null;

    public static String SHARE_URL_DEFAULT = "";            //分享的默认地址
    public static String SHARE_Default_Link = "";            //分享的默认链接
    public static String RECOMMEND_USER_URL = "";            //推荐用户Url

    /**
     * These hold key names, "ErrorCode" and "ErrorText", not error values.
     */
    public static String ERRORCODE = "ErrorCode";

    public static String ERRORTEXT = "ErrorText";

    public static int LEFT_RIGHT_DISTANCE = 200;
    /**
     * A static final String initialised with a literal is a compile-time constant, so Java copies
     * "4" into each class that uses it.
     */
    public static final String MARKET_ID = "4";

    public static String MODULE_DATE = "moduledata";


    //bookstack相关参数
    public static String BOOKSTACK_BOOKCARDID = "";
    public static boolean HAS_BOOKSTACK_BOOKCARDID = false;
    /**
     * Also a compile-time constant, copied into callers the same way as MARKET_ID.
     */
    public static final String INDEX = "index";

    /********************************* 第三方分享 ***************************************/
    public static String SINA_SUNSUMER_KEY = "";
    public static String SINA_REDIRECT_URL = "";
    public static String SINA_APP_SECRET = "";
    public static String TENCENT_SUNSUMER_KEY = "";
    public static String TENCENT_REDIRECT_URL = "";
    public static String TENCENT_APP_SECRET = "";
    public static String WEIXIN_APP_ID = "";
    public static String WEIXIN_SECRET = "";
    public static String TENCENT_ZONE_APP_ID = "";
    public static String TENCENT_ZONE_APP_KEY = "";
    public static String DINGTALK_APP_ID = "";
    public static String FACEBOOK_APP_ID = "";

    /********************************* Adhub广告 ***************************************/
    public static String ADHUB_APPID = "";
    public static String ADHUB_AD_ID_SETS = "";
    public static String ADHUB_SPLASH_AD_ID = "";
    public static String ADHUB_NEWS_DETAIL_AD_ID = "";
    /**
     * The Adhub switches all default to off.
     */
    public static boolean IS_OPEN_ADHUB = false;
    public static boolean ADHUB_SHOW_LAUNCH = false;
    //Adhub是否请求content
    public static boolean ADHUB_SHOW_CONTENT = false;
    /********************************* ADCDSPAd广告 ***************************************/
    /**
     * 是否打开Cdsp广告
     */
    public static boolean IS_OPEN_CDSP = true;
    /**
     * 是否打开Cdsp launch广告
     */
    public static boolean CDSP_SHOW_LAUNCH = false;
    /**
     * 是否打开Cdsp mix TopSlider广告
     */
    public static boolean CDSP_SHOW_MIX_SLIDER = false;
    /**
     * 是否打开Cdsp mix list广告
     */
    public static boolean CDSP_SHOW_MIX_LIST = false;
    /**
     * 是否打开Cdsp content广告
     */
    public static boolean CDSP_SHOW_CONTENT = false;
    /**
     * 是否打开Cdsp DetailSpot List广告
     */
    public static boolean CDSP_SHOW_SPOT_LIST = false;
    /**
     * 是否打开Cdsp Card List广告
     */
    public static boolean CDSP_SHOW_CARD_LIST = false;
    /**
     * 是否打开Cdsp CardSlider广告
     */
    public static boolean CDSP_SHOW_CARD_SLIDER = false;

    public static String ADCDSP_APPID = "";
    /**
     * adcdsp广告平台方广告位ID-启动页
     */
    public static String ADCDSP_SPLASH_POSTID = "";

    /**
     * adcdsp广告平台方广告位ID-MIX列表
     */
    public static String ADCDSP_Mix_POSTID = "";
    /**
     * adcdsp广告平台方广告位ID-卡片列表
     */
    public static String ADCDSP_CARD_POSTID = "";

    /**
     * adcdsp广告平台方广告位ID-mix列表顶部轮播图
     */
    public static String ADCDSP_Banner_Mix_POSTID = "";

    /**
     * adcdsp广告平台方广告位ID-卡片轮播图
     */
    public static String ADCDSP_Banner_CARD_POSTID = "";


    /**
     * 卡片流插入第几条数据位置(Cdsp广告)
     */
    public static int ADCDSP_CARD_LIST_POSITION = 0;

    /**
     * mix插入第几条数据位置(Cdsp广告)
     */
    public static int ADCDSP_Mix_LIST_POSITION = 0;
    /**
     * 点点列表流广告广告位
     */
    public static String ADCDSP_SPOT_FEED_POSTID = "";

    /**
     * 插入点点列表流
     */
    public static int ADCDSP_SPOT_FEED_POSITION = 0;

    /**
     * adcdsp广告平台方广告位ID-新闻信息流
     */
    public static String ADCDSP_NEWSDetail_POSTID = "";
    /********************************* ADCDSPAd广告 ***************************************/

    public static String GENERAL_PACKAGE_NAME = "com.zenbefen.android.factory.";
    /**
     * Built once during class initialisation from GENERAL_PACKAGE_NAME, declared above it:
     * "com.zenbefen.android.factory." plus "bean." gives "com.zenbefen.android.factory.bean.".
     * Reassigning GENERAL_PACKAGE_NAME later does not update these three derived names.
     */
    public static String BEAN_PACKAGE_NAME = Variable.GENERAL_PACKAGE_NAME + "bean.";
    public static String COMP_PACKAGE_NAME = Variable.GENERAL_PACKAGE_NAME + "comp.";
    public static String PLAYER_PACKAGE_NAME = Variable.GENERAL_PACKAGE_NAME + "player.";


    //浏览历史显示时间
    public static boolean BROWSEHISTORY_SHOW_CURRENTTIME = false;

    /**
     * Starts as an empty list rather than null, so it can be iterated without a null check.
     */
    public static List<String> SERVICE_NAMES = new ArrayList<>();


    /**
     * 分享时的图片是否为icon图
     */
    public static boolean shareImageIsIcon = false;

    /**
     * 无WIFI不显示大图
     */
    public static boolean NO_WIFI_NO_PIC = false;

    public static String user_name;
    public static String pwd;

    /**
     * 视频是否支持上下左右滑动的手势
     * 默认支持
     */
    public static boolean VIDEO_CAN_GESTURE = true;

    /*
        状态栏是否支持全屏颜色
     */
    public static boolean STATUSBAR_ALLOCHROMASIA = false;

    /*标题后缀*/
    public static String titlePostfix;

    /**
     * 是否支持列表页下拉刷新
     */
    public static boolean NEWS_CAN_CHECKREFRESH = false;

    /**
     * 列表页下拉刷新的最小间隔 （单位ms）
     */
    public static int NEWS_CHECKREFRESH_TIME = 30 * 60 * 1000;

    public static int Card_Vertical_Space = 10;//卡片上下间距
    public static int Card_Horizontal_Space = 0;//卡片左右间距
    /**
     * Colours are kept as hex strings, here white for cards and a grey for dividers.
     */
    public static String Card_Color = "#ffffff";//卡片背景颜色
    public static String DividerColor = "#cbcbcb";//分隔线颜色
    public static boolean APISECRET = false;//api接口是否需要做鉴权认证

    //个推 InstallationId
    public static String GETUI_INSTALLATIONID = "";

    public static String BEECLOUD_APPSECRET = "";
    public static YoudaoAdBean YD_AD_BEAN = null;
    /**
     * 是否开启弹幕
     */
    public static int HASDANMU = 0;
    public static int DANMUDEFAULTSTATE = 0;
    public static boolean VIDEOCACHE = false;

    public static String briefPrefix;//简单报料前缀
    public static boolean isShowLocationChangeView = false;//是否显示区域切换提醒
    public static boolean OPEN_FONT_SIZE = false;//是否显示字体大小设置
    public static MediaProjectionManager mMediaProjectionManager;
    /**
     * 1234 is a fixed int kept beside the projection manager, capture Intent and capture result
     * fields.
     */
    public static int REQUEST_MEDIA_PROJECTION = 1234;
    public static Intent CAPTUREINTENT;
    public static int CAPTURERESULT;

    public static boolean IS_BIND_MOBILE = false;

    public static String TUWENOL_SORT_ID = "";//图文报料二次编辑页模块id
    public static String IS_FORCE_MOBILE_BIND = "0";//是否强制绑定手机号后评论、报料等核心功能

    public static boolean EMU_MAC = false;// 是否有同一个mac_address
    public static boolean EMU_SIZE = false;// 是否有同一个分辨率

    public static String SUBSCRIBE_IS_BROADCAST = "";//是否支持一句话摘要播报

    public static boolean newsAudioPlay;
    public static boolean InterceptSystemBackAction = false;//是否拦截系统返回键

    public static List<SliderImageViewBase> COMP_SLIDE_LAYOUT_LIST = new ArrayList<>();
    public static String IMAGE_EDIT = "";
    public static String VIDEO_EDIT = "";
    public static String webviewDefaultAgent;

    /********************************* Module参数 ***************************************/
    public static String MOD_XX_USER_NAME = "";
    public static String MOD_XX_USER_ID = "";
    public static String MOD_XX_USER_AVATAR = "";
    public static String MOD_XX_USER_MOBILE = "";
    public static String MOD_XX_IM_TOKEN = "";
    /**
     * 用户性别
     */
    public static int MOD_XX_USER_SEX = 0;
    /**
     * 是否接收私信
     */
    public static int MOD_XX_USER_RECEIVE = 0;
    /**
     * 扩展参数-登录状态判断
     */
    public static boolean MOD_XX_IS_LOGIN = false;
    public static String MOD_XX_SECRET = "";
    public static String MOD_XX_SALT = "";
    /**
     * 扩展参数-货币单位
     */
    public static String MOD_XX_CURRENCY_NAME = "";
    public static String MOD_XX_CURRENCY_ICON = "";

    public static boolean SharePrefixforContent = true;

    public static boolean IsSingleUploading = false;

    public static String HGRefreshStyle = "0";
    public static ViewGroup VIEW_PARENT = null;

    public static String SETTING_AUTH_ID = "";
    public static String InterceptSystemBackSign = "";

    /**
     * Both positions start at -1, which lies below any valid list index.
     */
    public static int selectedPosition = -1;
    public static int currentHomePosition = -1;

    public static String MIX8_CITY_NAME = "";
    public static String LOCAL_COLUMN_NAME = "";

    public static String MIX8_CITY_LATITUDE = "";
    public static String MIX8_CITY_LONGITUDE = "";
    public static String HOURLY_LAST_CONTENT_ID = "";

    public static int startAdIntervalTime;

    public static int videoPlayEffectiveTime;
    public static int openTranslationAnimation = 0;//首启动画是否启动的标志

    public static boolean UploadOpen = false;

    public static boolean B2FShowImg = false;
    public static String ShareTitleReplacementSuffix;


    public static String SHW_ORGANIZATION = "";
    public static String SHW_APPLICATIONID = "";
    public static String HOTLINE2_AUTHNAME = "";
    public static String HOTLINE2_AUTHPHONE = "";

    public static boolean ListScroll2TopAction = false;//滑动到顶部显示按钮

    /**
     * 公共相关
     */
    public static boolean isClickTuiSong = false;//是否点击推送
    public static boolean CLEAR_CACHE = false;
    public static boolean CLEAR_DB = false;


    public static boolean APP_AUTO_KILL = true;//是否在退出后杀死进程


    public static int DEFAULT_VIDEO_RATIO = 3;

    /**
     * Returns a new list holding every bean from mCusAppList whose is_open is "1", followed by
     * every bean whose is_open is "2". Beans with any other value, including null, are left out.
     * For example, flags ["2","1","0","1"] give [second, fourth, first] and set MODULE_FIXED to 2.
     * An empty source list sets MODULE_FIXED to 0. A null source list returns an empty list and
     * leaves MODULE_FIXED at its previous value, which starts at 4. A bean appearing twice in the
     * source is added twice.
     */
    public static ArrayList<ModuleBean> initDefaultModule() {
        ArrayList<ModuleBean> modulelist = new ArrayList<>();
        // mCusAppList is public and can be set to null from outside, so it is checked before both
        // loops.
        if (Variable.mCusAppList != null) {
            for (ModuleBean bean : Variable.mCusAppList) {
                // Calling equals on the literal also handles a bean whose is_open is null, which
                // simply fails the match.
                if ("1".equals(bean.getIs_open())) {
                    modulelist.add(bean);
                }
            }
            //记录固定开启的模块数量
            Variable.MODULE_FIXED = modulelist.size();

            // This second pass runs after MODULE_FIXED was taken, so that count covers only the
            // "1" entries at the front of the list.
            for (ModuleBean bean : Variable.mCusAppList) {
                if ("2".equals(bean.getIs_open())) {
                    modulelist.add(bean);
                }
            }
        }
        return modulelist;
    }

    ////////////定制模块大集合///////////
    public static ArrayList<ModuleBean> mCusAppList = new ArrayList<>();
    /**
     * A separate map that initDefaultModule does not read, so it is not kept in step with
     * mCusAppList here.
     */
    public static Map<String, ModuleBean> mCusAppMap = new HashMap<>();
    public static ArrayList<String> mFixedAppIconList = new ArrayList<>();
    //固定开启的模块数量
    public static int MODULE_FIXED = 4;

    ////////////是否更换新字体///////////
    public static boolean HAS_NEW_FONT = false;

    //APP语言
    public static String APP_LANGUAGE = "Chinese";

    /**
     * Starts as null rather than "", so a push type has to be checked for null before use.
     */
    public static String PUSH_TYPE = null;

    //动态首页tab延时加载，增加等待动画时间
    public static int DYNAMIC_TAB_DELAY = 500;

    /**
     * Both keys start as "" until filled in.
     */
    public static String BEECLOUD_APPID = "";
    public static String RONGIM_APPKEY = "";
}
