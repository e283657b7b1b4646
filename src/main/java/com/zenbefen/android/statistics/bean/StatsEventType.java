package com.zenbefen.android.statistics.bean;

/**
 * These names are used as event type values in statistics records, so a rename changes what the
 * server receives.
 */
public enum StatsEventType {
    /*
    点击
     */
    click,

    /*
    评论
     */
    comment,

    /*
    点赞
     */
    like,

    /*
    分享
     */
    share,

    /*
    收藏
     */
    collect,

    /*
    时长
     */
    duration,

    /*
    取消收藏
     */
    collect_cancel

}
