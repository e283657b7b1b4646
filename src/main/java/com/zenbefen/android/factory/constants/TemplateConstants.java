/*
 * Defines final string keys for template settings: colours, sizes, styles, switches and addresses
 * for navigation bars, bottom tabs, menus, lists, sharing and the user center. Most keys start
 * with "attrs/", but some have no prefix, such as ui_uniqueid and most of the menu colour and
 * height keys. Because the prefix is part of the string, a prefixed key and an unprefixed key are
 * distinct. Field names do not always match their values, so the value text is what identifies a
 * setting.
 */
package com.zenbefen.android.factory.constants;

public class TemplateConstants {

	/**
	 * One of the few keys without the "attrs/" prefix near the top of the class.
	 */
	public static final String ui_uniqueid = "ui_uniqueid";

	/**
	 * 板块自定义-链接
	 */
	public static final String modularCustomizationLink = "attrs/modularCustomizationLink";

	/**
	 * 是否显示当前位置提示
	 */
	public static final String showTabbarPoint = "attrs/showTabbarPoint";
	/**
	 * 模块交互样式
	 */
	public static final String tabBarInteractiveModelStyle = "attrs/tabBarInteractiveModelStyle";

	/**
	 * 底tab是否加粗显示
	 */
	public static final String tabbarIsBlod = "attrs/tabbarIsBlod";
	/**
	 * 我的城市的经纬度
	 */
	public static final String city_latitude = "attrs/city_latitude";
	/**
	 * Longitude key paired with city_latitude above; together the two give one coordinate.
	 */
	public static final String city_longitude = "attrs/city_longitude";

	public static final String listBackgroundColor = "attrs/listBackgroundColor";// 列表背景色
	public static final String listTitleColor = "attrs/listTitleColor";// 列表标题色
	public static final String listBriefColor = "attrs/listBriefColor";// 列表摘要色
	public static final String listLineColor = "attrs/listLineColor";// 列表分割线色

	public static final String statusbar_color = "attrs/statusbar_color";// 状态栏背景色
	public static final String readNewsStyle = "attrs/readNewsStyle";// 阅读界面style

	public static final String globalBackground = "attrs/globalBackground";// 全局的背景色
	public static final String menuHeight = "attrs/menuHeight";// 底部tab的高度

	public static final String menuDividerColor = "attrs/menuDividerColor";// 底部tab之间分割线的颜色
	public static final String menuDividerHeight = "attrs/menuDividerHeight";// 底部tab之间分割线的高度
	public static final String menuTextPressColor = "attrs/menuTextPressColor";// 底部tab选中后字的颜色
	public static final String menuTextNormalColor = "attrs/menuTextNormalColor";// 底部tab未选中时字的颜色

	public static final String playerType = "attrs/playerType";

	public static final String menuIconSize = "attrs/menuIconSize"; // tab 图标的大小

	public static final String daftBullet = "attrs/daftBullet";
	public static final String daftDigg = "attrs/daftDigg";
	public static final String DRAFT_PRAISE_NEED_LOGIN = "attrs/draftPraiseNeedLogin";// 点赞需要登录
	public static final String navBarBackground = "attrs/navBarBackground";// 导航条的背景色

	public static final String navBarBackgroundImage = "attrs/navBarBackgroundImage";// 导航条的背景图片
	/**
	 * The value is "attrs/navBarTitleColor", the same string as navBarTitleColor further down, so
	 * both fields name one setting.
	 */
	public static final String moduleNavTitleColor = "attrs/navBarTitleColor";// 导航条的字体颜色
	public static final String navbarDividerColor = "attrs/navbarDividerColor";// 导航条分割线的颜色

	public static final String navigationBarHeight = "attrs/navigationBarHeight";// 模块顶导航条的高度
	public static final String navbarTitlePosition = "attrs/navBarTitlePosition";// 导航条标题的位置
	/** 导航文字距离左边距离占总长比例 */
	public static final String navigate_magin_percent = "attrs/navigate_magin_percent";

	public static final String systemWordSize = "attrs/systemWordSize";// 按系统规则调整用户设置的字体大小
	/**
	 * 跟随锁屏显示控制
	 */
	public static final String controlOnLockScreen = "attrs/controlOnLockScreen";

	/**
	 * Starts a block of menu and user-center keys mostly without the "attrs/" prefix. Only
	 * menuTextSize, menuBackgroundColor and BUTTONBACKGROUNDCOLOR in this block carry it.
	 */
	public static final String menuCheckedColor = "menuCheckedColor";// 字体选中颜色

	public static final String showUserInfo = "showUserInfo";// 个人中心顶部用户头像部分是否显示

	public static final String menuTextSize = "attrs/menuTextSize";// menu字号
	public static final String menuBackgroundColor = "attrs/menuBackgroundColor";// 菜单背景色
	/**
	 * Pairs with menuBackgroundColor above, yet the colour key has the "attrs/" prefix and this
	 * alpha key does not.
	 */
	public static final String menuBackgroundColorAlpha = "menuBackgroundColorAlpha";// 菜单背景色透明度
	public static final String menuTopBgColor = "menuTopBgColor";// 菜单顶部背景色
	public static final String menuTopBgColorAlpha = "menuTopBgColorAlpha";// 菜单顶部背景色透明度
	public static final String menuBottomBgColor = "menuBottomBgColor";// 菜单底部背景色
	public static final String menuBottomBgColorAlpha = "menuBottomBgColorAlpha";// 菜单底部背景色透明度
	public static final String menuItemBgPressColor = "menuItemBgPressColor";// 菜单项按下背景色
	public static final String menuItemBgPressAlpha = "menuItemBgPressAlpha";// 菜单项按下背景色透明度
	public static final String menuItemBgNormalColor = "menuItemBgNormalColor";// 菜单项正常背景色
	public static final String menuItemBgNormalAlpha = "menuItemBgNormalAlpha";// 菜单项正常背景色透明度
	public static final String rightmenuTextNormalColor = "rightmenuTextNormalColor";

	public static final String menuTopHeight = "menuTopHeight";// 顶部高度 按照比例布局
	public static final String menuBottomHeight = "menuBottomHeight";// 底部高度 按照比例布局
	public static final String menuItemHeight = "menuItemHeight";// 菜单项高度 按照比例布局
	public static final String moduleSizePercent = "moduleSizePercent";// 默认模块字体占比
	/**
	 * The value uses snake_case, "attrs/button_backgroundcolor", unlike the upper-case field name.
	 */
	public static final String BUTTONBACKGROUNDCOLOR = "attrs/button_backgroundcolor";// 按钮背景颜色
	public static final String userInfoHeight = "userInfoHeight";// 个人中心顶部用户模块高度
	public static final String moduleListTopDistance = "moduleListTopDistance";// 个人中心列表距离顶部高度
	/**
	 * The field names spell "LineColor" and "LineWidth", but the values use a lowercase "l":
	 * "moduleSeparatorlineColor" and "moduleSeparatorlineWidth".
	 */
	public static final String moduleSeparatorLineColor = "moduleSeparatorlineColor";
	public static final String moduleSeparatorLineWidth = "moduleSeparatorlineWidth";

	public static final String share_label = "attrs/shareLabel";// 分享方式
	public static final String config_download = "config_download"; // 启动时下载
	public static final String hideLoginNovel = "attrs/hideLoginNovel"; // 小说模块中是否提供登入窗口
    /**
     * Key for the left margin as a distance; navigate_magin_percent above gives the margin as a
     * share of the total length instead.
     */
    public static final String navigateMaginLeft = "attrs/navigate_magin_left";// 导航条的距离左边的距离
	public static final String news6BottomButtons = "attrs/news6BottomButtons";
	/**
	 * The field name says new11, but the value is "attrs/news11BottomButtons", following the same
	 * pattern as news6BottomButtons.
	 */
	public static final String new11BottomButtons = "attrs/news11BottomButtons";
    public static final String PIC_SHARE_COMPANY = "attrs/picShareCompany"; //分享中"图解"字样的公司名
    public static final String PIC_SHARE_SUBJECT = "attrs/picShareSubject";//分享中"图解"字样的主题
	
	public static final String ShouldShowNavLogo = "attrs/shouldShowNavLogo";
	public static final String globalShouldShowNavLogo = "attrs/globalShouldShowNavLogo";
	
	
	public static final String FeedbackType ="FeedbackType";
	
	/** 图解分享显示方式 */
	public static final String PIC_SHARE_STYLE = "attrs/picShareStyle";
	
	public static final String showAuthEntranceInMain = "attrs/showAuthEntranceInMain";
	
	/**
	 * The field is named shareTypeForNew, but the key is "attrs/shareStyle". The next key,
	 * "attrs/share_plant", is snake_case.
	 */
	public static final String shareTypeForNew = "attrs/shareStyle";
	public static final String share_plant = "attrs/share_plant";//分享平台
	public static final String share_column_num = "attrs/share_column_num";
	public static final String tabBarInteractiveMaskColor = "attrs/tabBarInteractiveMaskColor";//底部交互遮罩颜色
	
	public static final String ListScroll2TopAction = "attrs/ListScroll2TopAction";//列表滑动到顶部监听广播
	
	/** 天气字体颜色 */
	public static final String weatherFontTextColor = "attrs/weatherFontTextColor";
	
	/** 是否显示夜间模式按钮 */
	public final static String showDraftNigthModeBtn = "showDraftNigthModeBtn";
	
	public final static String HGRefreshStyle = "attrs/HGRefreshStyle";
	
	
	public static final String userTemplateSet = "userTemplateSet"; //个人中心模版
	public static final String userLoginType = "attrs/userLoginType";

	public static final String IS_SHOW_COLUMN_LOCATION_SUFFIX = "attrs/isShowColumnLocationSuffix";
	public static final String USERCENTERSIGN = "attrs/UserCenterSign";
	/**    用户模块样式类型标识 */
	public static final String userCenterType = "attrs/UserCenterType";
	/**    弹窗式底部菜单的宽度 */
	public static final String BOTTOM_POP_BTN_WIDTH = "attrs/bottom_pop_btn_width";

	public static final String drawerLeftListItemHight = "drawerLeftListItemHight"; //抽屉列表item的高度
	
	/**
	 * After the prefix the value is all lowercase: "attrs/tabmoduleselectcolor".
	 */
	public static final String tabModuleSelectColor = "attrs/tabmoduleselectcolor";//tab 选中字体颜色
	
	/**
	 * A separate key from menuHeight ("attrs/menuHeight"), so the configured and the actual tab
	 * heights have their own keys.
	 */
	public static final String menuActualHeight = "attrs/menuActualHeight"; // 底部tab的实际高度
	public static final String androidPreload = "attrs/androidPreload";

	public static final String messageType = "messageType";
	public static final String exitType = "attrs/exitType";
	
	public final static String hasRefreshAdvertisement = "attrs/hasRefreshAdvertisement";//是否需要刷新广告

	public static final String webNavTextcolor = "attrs/webNavTextcolor";
	/** 新闻文章详情界面模板风格 */
	public static final String contentDetailStyle = "attrs/contentDetailStyle";
	
	public static final String daftKeywordsSearch = "attrs/daftKeywordsSearch";// 关键词搜索
	
	/**
	 * A key named debug under "attrs/". Like every field here it is only a key string and holds no
	 * setting itself.
	 */
	public static final String debug = "attrs/debug";
	public static final String refreshTabIndex ="attrs/refreshTabIndex"; //刷新入口所在tab下标
	/** 导航标题文字颜色 */
	public static final String navBarTitleColor = "attrs/navBarTitleColor";
	/** 邀请码注册 */
	public static final String inviteCodeForRegistr = "attrs/inviteCodeForRegistr";
	
	/** 是否使用分享内容前缀 */
	public static final String addSharePrefixforContent = "attrs/addSharePrefixforContent";

	public static final String canShowQuickEntry = "attrs/canShowQuickEntry";//快捷入口
	
	public static final String appJumpStyle = "attrs/appJumpStyle";//站点跳转处理逻辑
	public static final String newsDetailVideoCache = "attrs/newsDetailVideoCache";
	
	public final static String mainModule = "mainModule";
	
	public static final String isCloudServicesWeather = "attrs/isCloudServicesWeather";

	public static final String subscribeSign="attrs/subscribeSign";
	
	public static final String hasScreenProjectionFunction = "hasScreenProjectionFunction";//是否有投屏功能

	public static final String isHavePadding = "attrs/isHavePadding";
	public static final String ad_style = "attrs/ad_style";
	/**
	 * The key text "attrs/isClickTabToRefresh" differs from the field name clickTabRefresh.
	 */
	public static final String clickTabRefresh = "attrs/isClickTabToRefresh";//点击tab刷新
	public static final String shareTitleReplacementSuffix = "attrs/shareTitleReplacementSuffix";
	
	/**
	 * Both forbid keys use snake_case values, "tabbar_forbid_index" and "tabbar_click_forbid",
	 * while the neighbouring tabbar keys are camelCase.
	 */
	public static final String tabbarForbidIndex = "attrs/tabbar_forbid_index";
	public static final String tabbarIsClickForbid = "attrs/tabbar_click_forbid";
	public static final String tabbarMiddleItemIsEnlarged = "attrs/tabbarMiddleItemIsEnlarged";//底部Tab中间图标是否被放大
	
	public static final String tabbarSelectIndex = "attrs/tabbarSelectIndex";

	/**
	 * The key is "attrs/navCustomTitle", text that the field name ACTIONBAR_TITLE_CONFIG does not
	 * reflect.
	 */
	public static final String ACTIONBAR_TITLE_CONFIG = "attrs/navCustomTitle";//导航标题可自定义
	public static final String COLUMN_LOCATION_LEVEL = "attrs/columnLocationLevel";
	public static final String IS_SPECIAL_PROCESS_AREA = "attrs/isSpecialProcessArea";
	public static final String left_menu_url = "left_menu_url";// 侧边栏地址

	public static final String HAS_COMP_COLUMN_BAR_NESTED = "attrs/hasCompColumnBarNested";
	public static final String NEW_REPORT_LINK = "attrs/newReportLink";
	public static final String READ_NEWS_SPREAD_FLOAT_VIEW_BG = "attrs/readNewsSpreadFloatViewBg";
	public static final String actionProgressColor = "attrs/actionProgressColor";
	public static final String bindType = "attrs/bindType";
	public static final String cloudCollection = "attrs/cloudCollection";
	public static final String colorScheme = "attrs/colorScheme";
	/**
	 * Has no "attrs/" prefix and is snake_case: "comment_count_style".
	 */
	public static final String commentCountStyle = "comment_count_style";
	public static final String harvestTitle = "attrs/harvestTitle";
	public static final String hasModuleCustomization = "hasModuleCustomization";
	public static final String heightWidthRatio = "attrs/heightWidthRatio";
	public static final String isReadProtocol = "attrs/isReadProtocol";
	/**
	 * A camelCase field whose key is snake_case: "attrs/is_use_quotations".
	 */
	public static final String isUseQuotations = "attrs/is_use_quotations";
	public static final String movieNext = "attrs/movieNext";
	public static final String openEmailRegister = "attrs/openEmailRegister";
	public static final String open_user_protocol = "attrs/open_user_protocol";
	public static final String pushNoticeBgColor = "attrs/pushNoticeBgColor";
	public static final String push_type = "attrs/push_type";
	/**
	 * radioLive reads "attrs/listenRadio", while radioVod reads "attrs/radioLive", so the word
	 * Live sits in the other field's key. Pick the field by its key text.
	 */
	public static final String radioLive = "attrs/listenRadio";
	public static final String radioVod = "attrs/radioLive";
	public static final String refreshPromptBgColor = "attrs/refreshPromptBgColor";
	/**
	 * showDrawerShade, showMenuNavigate, showWeather and showWeatherInfo have no "attrs/" prefix.
	 * showMenuNavigate's key is also snake_case: "show_menu_navigate".
	 */
	public static final String showDrawerShade = "showDrawerShade";
	public static final String showMenuNavigate = "show_menu_navigate";
	public static final String showWeather = "showWeather";
	public static final String showWeatherInfo = "showWeatherInfo";
	public static final String spotIsSupportCollect = "attrs/spotIsSupportCollect";
	public static final String startAppLoginFirst = "attrs/startAppLoginFirst";
	public static final String tabStyle = "attrs/tabStyle";
	public static final String textDetailsDatabaseCacheTime = "textDetailsDatabaseCacheTime";
	/**
	 * The same crossing as the radio pair: tvLive reads "attrs/watchTV" and tvVod reads
	 * "attrs/TVLive".
	 */
	public static final String tvLive = "attrs/watchTV";
	public static final String tvVod = "attrs/TVLive";
	public static final String uploadProgressColor = "uploadProgressColor";
	public static final String webviewDownRefresh = "attrs/webviewDownRefresh";
	/**
	 * The field webviewstyle is all lowercase, while its key "attrs/webViewStyle" is camelCase.
	 */
	public static final String webviewstyle = "attrs/webViewStyle";
}
