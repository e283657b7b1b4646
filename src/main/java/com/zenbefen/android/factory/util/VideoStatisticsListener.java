/*
 * Hooks a video player calls to report statistics across playback: preparing start and end, state
 * changes, pause, resume, end of play, teardown, and an init step.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ThirdVideoStatisticsBean;

public interface VideoStatisticsListener {
    public void beginPreparing();

    public void endPreparing(ThirdVideoStatisticsBean thirdVideoStatisticsBean);

    public void endPlay();

    public void onStateChanged(int playBackState);

    public void destoty();

    public void pause();

    public void resume();
    
    public void init(ThirdVideoStatisticsBean thirdVideoStatisticsBean,GetVideoInfoListener listener);
}
