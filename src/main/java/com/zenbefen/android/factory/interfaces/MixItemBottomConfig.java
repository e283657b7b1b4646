package com.zenbefen.android.factory.interfaces;

/**
 * A set of boolean switches for the bottom area of a mixed list item. They cover the layout style
 * and, in the left area, click and comment counts, tag text and mark icon. In the right area's
 * first label they cover counts and marks, along with like, more and delete-like icons and time,
 * source, location, listen, ad and other marks. Each is a getter with no arguments, so an
 * implementation can answer from stored settings. The ones with no comment keep only their names
 * as a guide.
 */
public interface MixItemBottomConfig {
    /**
     * 选择了新的底部样式
     */
    boolean isNewBottomLayout();

    /**
     * 不是新的底部样式的话是否显示第二种底部样式
     */
    boolean isShowBottomLayout2();

    /**
     * 是否显示角标/点赞/More
     */
    boolean isShowBottomMarkLayout();

    /**
     * 是否显示标签/评论/阅读量
     */
    boolean isShowBottomReadLayout();

    /**
     * 是否显示分享/评论/点赞
     */
    boolean isShowBottomRightLayout();

    /**
     * 左边区域是否展示点击数
     */
    boolean showLeftClickNum();

    /**
     * 左边区域是否展示评论数
     */
    boolean showLeftCommentNum();

    /**
     * 左边区域是否展示标签文本布局
     */
    boolean showLeftItemTagTv();

    /**
     * 左边区域是否展示角标
     */
    boolean showLeftMarkIcon();

    /**
     * 是否展示点赞数
     */
    boolean showLikeNum();

    /**
     * 是否显示时间文本
     */
    boolean showTimeTv();

    boolean showSourceTv();

    boolean showTagTv();

    /**
     * 右边第一个标签展示点击数
     */
    boolean showRightClickNum();

    /**
     * 右边第一个标签展示评论数
     */
    boolean showRightCommentNum();

    /**
     * 右边第一个标签展示角标
     */
    boolean showRightMarkIcon();


    /**
     * 是否展示点赞数的右侧点赞标识样式
     */
    boolean showActionPriseNUm();

    /**
     * 是否展示更多操作标志
     */
    boolean showActionMoreIcon();

    /**
     * 是否展示地区
     */
    boolean showLocationCityTv();

    /**
     * 是否展示listen标签
     */
    boolean showMixListenerMark();

    boolean showTvMark();

    boolean showMarkMoreIcon();

    boolean showAdMarkTv();

    boolean showDingMarkTv();

    boolean showMixDeleteLikeIcon();
}
