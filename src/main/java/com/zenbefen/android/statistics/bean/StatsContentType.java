package com.zenbefen.android.statistics.bean;

/**
 * These names are used as content type values in statistics records, so a rename changes the
 * reported value.
 */
public enum StatsContentType {
    /**
     * 文章
     */
    content,

    /**
     * 视频直播
     */
    live,

    /**
     * 视频点播
     */
    vod,

    /**
     * 栏目
     */
    column,

    /**
     * 搜索
     */
    search,

    /**
     * 菜单
     */
    menu,

    /**
     * 推送
     */
    push, webpage
}
