/*
 * Keeps the current Context and ThirdVideoStatisticsBean in static fields and exposes a
 * VideoStatisticsListener whose callbacks forward player events to
 * ThirdVideoStatisticsReflectUtil. getInstance must run first to store the Context;
 * initVideoStatisticsListener then builds the listener, which callers read through
 * getVideoStatisticsListener or the public field. Each getInstance call replaces the stored
 * values, so only the latest video is tracked. An init failure or destory clears both the listener
 * and the instance.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.ThirdVideoStatisticsBean;

public class ThirdVideoStatisticsUtil {
    private ThirdVideoStatisticsUtil() {
    }

    /**
     * The listener's init callback reads this static at the moment it fires, so a later
     * getInstance changes the Context an earlier listener uses.
     */
    private static Context mContext;
    private static ThirdVideoStatisticsBean bean;
    /**
     * This is null until initVideoStatisticsListener runs, and null again after destory or an init
     * failure.
     */
    public static VideoStatisticsListener listener;
    /**
     * STOPPED (14) is also what the listener's destoty callback reports.
     */
    public static final int PLAYING = 11;
    public static final int BUFFERING = 12;
    public static final int PAUSED = 13;
    public static final int STOPPED = 14;
    public static final int SEEKING = 15;

    private static ThirdVideoStatisticsUtil mInstance;

    public static ThirdVideoStatisticsUtil getInstance(Context _mContext, ThirdVideoStatisticsBean _bean) {
        mContext = _mContext;
        bean = _bean;
        // A fresh instance replaces the stored one on each call; because the fields are static,
        // older instances see the latest values too.
        mInstance = new ThirdVideoStatisticsUtil();
        return mInstance;
    }

    public VideoStatisticsListener getVideoStatisticsListener() {
        return listener;
    }

    public ThirdVideoStatisticsUtil initVideoStatisticsListener() {
        listener = new VideoStatisticsListener() {
            @Override
            public void init(ThirdVideoStatisticsBean bean, GetVideoInfoListener listener) {
                // Here listener is the GetVideoInfoListener argument, not the static field.
                initStatistics(mContext, bean, listener);
            }

            @Override
            public void beginPreparing() {
                onBeginPreparingAction();
            }

            @Override
            public void endPreparing(ThirdVideoStatisticsBean bean) {
                onEndPreparingAction(bean);
            }

            @Override
            public void endPlay() {
                onEndPlayAction();
            }

            @Override
            public void pause() {
                onPause();
            }

            @Override
            public void resume() {
                onResume();
            }

            @Override
            public void onStateChanged(int playState) {
                onStateChangedAction(playState);
            }

            @Override
            public void destoty() {
                // This reports STOPPED rather than calling destory, so the listener and instance
                // stay set afterwards.
                onStateChangedAction(STOPPED);
            }
        };
        return this;
    }


    /**
     * 初始化三方视频统计工具
     *
     * @param mContext
     * @param bean
     */
    public void initStatistics(Context mContext, ThirdVideoStatisticsBean bean, GetVideoInfoListener infoListener) {
        ThirdVideoStatisticsReflectUtil.initVideoGridSum(mContext, bean, infoListener, new IInitFailedCallBack() {
            @Override
            public void failed() {
                // Clearing these makes getVideoStatisticsListener return null, so a caller that
                // checks for null stops sending events.
                listener = null;
                mInstance = null;
            }
        });
    }

    /**
     * 开始准备action
     */
    public void onBeginPreparingAction() {
        ThirdVideoStatisticsReflectUtil.beginPreparing();
    }


    /**
     * 准备完成
     *
     * @param bean 数据
     */
    public void onEndPreparingAction(ThirdVideoStatisticsBean bean) {
        ThirdVideoStatisticsReflectUtil.endPreparing(bean);
    }

    /**
     * 播放结束
     */
    public void onEndPlayAction() {
        ThirdVideoStatisticsReflectUtil.endPlay();
    }

    /**
     * 应用暂停时调用
     */
    public void onPause() {
        ThirdVideoStatisticsReflectUtil.onPause();
    }

    /**
     * 应用重新回到前台时调用
     */
    public void onResume() {
        ThirdVideoStatisticsReflectUtil.onResume();
    }

    /**
     * 播放器状态发生变化，调用此接口
     */
    public void onStateChangedAction(int playState) {

        ThirdVideoStatisticsReflectUtil.onStateChanged(playState);
    }

    /**
     * 应用退出或者当前视频需要销毁时 调用此接口
     */
    public static void destory() {
        ThirdVideoStatisticsReflectUtil.destory();
        listener = null;
        mInstance = null;
    }


    public interface IInitFailedCallBack {
        void failed();
    }
}
