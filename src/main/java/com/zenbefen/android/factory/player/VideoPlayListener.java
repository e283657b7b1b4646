package com.zenbefen.android.factory.player;

/**
 * Description: 视频播放监听
 */
public interface VideoPlayListener {

    /**
     * 返回
     */
    void back();

    /**
     * 加载视频地址
     */
    void loadVideoUrl(String url);

    /**
     * 结束
     */
    void finish();

    /**
     * 全屏
     */
    void fullScreen();

    /**
     * 分享
     */
    void share();

    /**
     * 评论
     */
    void comment();
}
