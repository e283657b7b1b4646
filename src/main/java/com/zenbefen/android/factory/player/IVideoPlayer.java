package com.zenbefen.android.factory.player;

import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;

/**
 * Player backend wrapped by FullVideoPlayer; times are milliseconds, as the wrapper formats them.
 */
public interface IVideoPlayer {
    void onstop();

    void onpause();

    void play();

    void onresume();

    void onDestroy();

    /**
     * set url
     *
     * @param url
     */
    void setUrl(String url);

    /**
     * Polled every second by the wrapper to decide whether the loading icon is shown.
     */
    boolean isplay();


    /**
     * 获取当前总时间
     *
     * @return
     */
    long getTime();

    /**
     * 获取当前播放时间
     *
     * @return
     */
    long getCurrentPos();

    /**
     * 拖动进度条
     *
     * @param pos
     */
    boolean seek(long pos);

    /**
     * 加入监听
     *
     * @param playerlistener
     */
    void setPlayerListener(VideoPlayerListener playerlistener);

    /**
     * 设置静音模式
     *
     * @param value
     */
    void setVolumeMuteMode(boolean value);

    /**
     * 视频是否直播
     *
     * @param value
     */
    void setLive(boolean value);

    /**
     * 设置视频播放控件布局参数
     *
     * @param params
     */
    void setParams(ViewGroup.LayoutParams params);

    /**
     * 保存视频播放时长
     *
     * @param duration
     */
    void saveToBackVideoDuration(int duration);

    /**
     * 获取url
     *
     * @return
     */
    String getUrl();

    /**
     * 获取当前播放器的类型
     *
     * @return
     */
    int getPlayerType();

    /**
     * 设置视频循环播放
     *
     * @param looping
     */
    void setLooping(boolean looping);

    /**
     * The view added to the full screen container.
     */
    View getView();

    int getVideoWidth();

    int getVideoHeight();

    /**
     * 获取视频宽度
     *
     * @return
     */
    int getVideoRealityWidth();

    /**
     * 获取视频高度
     *
     * @return
     */
    int getVideoRealityHeight();

    /**
     * 截取视频的某一帧
     *
     * @param callback
     */
    void captureScreen(VideoPlayerUtil.ICaptureCallBack callback);

    /**
     * 视频填充
     *
     * @param value  true： 整体填充  false：剧中显示
     */
    void setShowCenterCrop(boolean value);
}
