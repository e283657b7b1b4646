/*
 * Attribute paths for mixed media detail screens, added to those inherited from ModuleData. Each
 * value carries the attrs/ prefix, the same form ModHarvestModuleData passes to ConfigureUtils
 * lookups.
 */
package com.zenbefen.android.factory.constants;

public class MixMediaModuleData extends ModuleData {
    public static final String VOD_DETAIL_TYPE = "attrs/vod_detail_type";
    public static final String vod_thirdDetail_type = "attrs/vod_thirdDetail_type";
    public static final String VODDETAILLINENUM = "attrs/vodDetailLineNum";
    public static final String showVodCommentNum = "attrs/showVodCommentNum";
    public static final String showVodPayNum = "attrs/showVodPayNum";
    public static final String ISINTERACT = "attrs/isInteract";
    public static final String IS_OPEN_INTRO = "attrs/isOpenIntro";
    public static final String canSeeBack = "attrs/canSeeBack";
    public static final String IS_SHOW_CLICK_NUM = "attrs/isShowClickNum";//是否显示点击浏览量
}
