package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.player.bean.PlayBean;

import java.util.ArrayList;

/**
 * Media callbacks: a video arrives either as a PlayBean or as a URL string, each with its list of
 * VideoRateBean options, and setProgramText takes a name and a radio text.
 */
public interface MixMediaListener {
    void loadVideoHandler(final PlayBean ttsBean, final ArrayList<VideoRateBean> videoRateBeans);

    void loadVideoHandler(String videoUrl, final ArrayList<VideoRateBean> videoRateBeans);

    void setProgramText(String name, String radio);
}
