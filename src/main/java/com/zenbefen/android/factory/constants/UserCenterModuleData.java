/*
 * Adds user-center template keys to those declared by ModuleData. Because inherited static fields
 * can be reached through a subclass name, both sets are available through this class. Most values
 * here carry the "attrs/" prefix, and a key without it is a different string.
 */
package com.zenbefen.android.factory.constants;

/**
 * 个人中心模块配置字段
 */
public class UserCenterModuleData extends ModuleData {

	/**
	 * 是否显示用户头像框
	 */
	public static final String SHOW_USER_IMAGE_FRAME = "attrs/showUserImageFrame";

	public static final String inviterUserUrl = "attrs/inviterUserUrl";
	/**
	 * Unlike inviterUserUrl just above, this key has no "attrs/" prefix; feedback_mobile below
	 * also lacks it.
	 */
	public static final String inviterUserUpdateUrl = "inviterUserUpdateUrl";

	public static final String inviterText = "attrs/inviterText";
	/** 列表底部分割线样式 */
	public static final String cellBottomLineType = "attrs/cellBottomLineType";

	/**
	 * The value is "attrs/moduleIsLevel2" and does not repeat the field name's spelling.
	 */
	public static final String MODULEI2LEVEL2 = "attrs/moduleIsLevel2";


	/** 反馈电话 */
	public static final String feedback_mobile = "feedback_mobile";


	public static final String shouldOpenEdit = "attrs/shouldOpenEdit";


	/**
	 * 是否显示顶部功能按钮
	 */
	public static final String  showTopFunctionButton = "attrs/showTopFunctionButton";

	public static final String IS_SUPPORT_SIGN_IN = "attrs/isSupportSignIn";//是否支持签到
	public static final String EACH_ROW_NUMBER = "attrs/eachRowNumber";  //每行显示几个
	public static final String USERCENTER_SIGN_IN_UNIT = "attrs/usercenter_sign_in_unit";  //签到奖励的单位

	public static final String showCertificationLogo = "attrs/showCertificationLogo";
	public static final String showWeatherDataView ="attrs/showWeatherDataView";
	/** 技术支持 */
	public static final String technical_support ="attrs/technical_support";
	public static final String hasIntegralExchangeView = "attrs/hasIntegralExchangeView";//是否有积分兑换视图
	public static final String goToInvitePersonNew = "attrs/goToInvitePersonNew";
	public static final String userSettingIconGravity = "attrs/userSettingIconGravity";
}
