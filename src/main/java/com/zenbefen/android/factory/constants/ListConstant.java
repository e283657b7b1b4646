/*
 * Attribute names for configuring list items: which fields to show, colors, font sizes, line
 * counts, spacing, image ratios and tags. The constant's value is the key that gets looked up.
 * Several values differ from their constant names, so search configuration data for the value.
 */
package com.zenbefen.android.factory.constants;

public class ListConstant {

    public static final String LIST = "";
    /**
     * The marquee picture key is lower-case with underscores, unlike the camelCase keys that
     * follow.
     */
    public static final String Marquee_pic_square = "marquee_pic_square";

    public static final String showTitle = "showTitle";
    public static final String showAuthor = "showAuthor";
    public static final String showSource = "showSource";
    public static final String showDate = "showDate";
    public static final String showCommentsNum = "showCommentsNum";
    public static final String showPraiseNum = "showPraiseNum";
    public static final String showClickNum = "showClickNum";
    public static final String bottomLabColor = "bottomLabColor";
    public static final String briefFontColor = "briefFontColor";
    public static final String briefFontSize = "briefFontSize";
    public static final String briefLineNum = "briefLineNum";
    public static final String spaceBriefToTitle = "spaceBriefToTitle";
    public static final String gridColumn = "gridColumn";
    public static final String horizontalSpacing = "horizontalSpacing";
    public static final String verticalSpacing = "verticalSpacing";
    public static final String playIconWidth = "playIconWidth";
    public static final String imageHeightAsWidthRatio = "imageHeightAsWidthRatio";
    public static final String imageWidthAsScreenRatio = "imageWidthAsScreenRatio";
    public static final String titleAlign = "titleAlign";
    public static final String titleFontColor = "titleFontColor";
    public static final String titleLineNum = "titleLineNum";

    /**
     * Further layout keys: page margin, global background, click text, time format, display modes,
     * logo and picture settings, line spacing and title heights.
     */
    public static final String bottomLabFontSize = "bottomLabFontSize";
    public static final String pageMargin = "pageMargin";
    public static final String titleFontSize = "titleFontSize";
    public static final String globalbackground = "globalbackground";
    public static final String clickText = "clickText";
    public static final String changeTimeFormat = "changeTimeFormat";
    public static final String commentNumDisplayMode = "commentNumDisplayMode";
    /**
     * The value is showClickImage, not the constant's name, so configuration must use
     * showClickImage for this setting.
     */
    public static final String clickNumDisplayMode = "showClickImage";
    public static final String logoImageAlign = "logoImageAlign";
    public static final String indexPicRadian = "indexPicRadian";
    /**
     * The key looked up is picAdPosition, which differs from the constant name.
     */
    public static final String indexPicAdPos = "picAdPosition";
    public static final String briefLineDistance = "briefLineDistance";
    public static final String titleFootHeight = "titleFootHeight";
    public static final String titleTopHeight = "titleTopHeight";
    public static final String titleLineDistance = "titleLineDistance";
    public static final String showDuration = "showDuration";
    public static final String showMarqueePic = "showMarqueePic";
    public static final String showLogoImage = "showLogoImage";

    /**
     * Content line, background and distance keys, split into inner (content*) and outer
     * (contentOut*) distances.
     */
    public static final String contentTopLineColor = "contentTopLineColor";
    public static final String contentLineColor = "contentLineColor";
    public static final String contentBgColor = "contentBgColor";
    public static final String contentSideDistance = "contentSideDistance";
    public static final String contentOutSideDistance = "contentOutSideDistance";

    public static final String contentTopDistance = "contentTopDistance";
    public static final String contentOutTopDistance = "contentOutTopDistance";
    public static final String contentOutBottomDistance = "contentOutBottomDistance";

    public static final String isShowContentLine = "isShowContentLine";
    public static final String contentShowCircularBead = "contentShowCircularBead";//是否打开列表小圆点
    public static final String IMAGE_TYPE_BACKGROUND_COLOR = "imgTypeBackgroundColor";//图集类型标签背景颜色（用于信息列表页面）
    public static final String IMAGE_TYPE_TEXT_COLOR = "imgTypeTextColor";//图集类型标签文字颜色（用于信息列表页面）

    /**
     * Tag keys come as background color, text color, type and a show switch.
     */
    public static final String TAG_BG_COLOR = "tagBgColor";
    public static final String TAG_TEXT_COLOR = "tagTextColor";
    public static final String TAG_TYPE = "tagType";
    public static final String SHOW_TAG = "showTag";
    /**
     * The value is_show_more uses underscores, unlike the camelCase keys in this class.
     */
    public static final String SHOW_ACTION_MORE = "is_show_more";

    /**
     * Like-count and delete-like-button switches; the stored key for the latter is
     * showDeleteLikeBtn.
     */
    public static final String SHOW_LIKE_NUM = "showLikeNum";
    public static final String SHOW_DELETE_LIKE = "showDeleteLikeBtn";
}
