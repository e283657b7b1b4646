/*
 * Declares a reduced contract for a list-embedded video player, with the same setup, play-info,
 * lifecycle and floating-container methods as IVideoPlayerOfRecyclerView but without the
 * configuration-change hook, the loading indicator, or accessors for the player and scroll
 * listener.
 */
package com.zenbefen.android.factory.list.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;

import java.util.Map;

/**
 * 视频接口
 */
public interface IVideoPlayerOfSimpleRecyclerView {

    void initVideoView(Context context, Map<String, String> data_map, int imageWidth, int imageHeight);

    void setParams(ViewGroup fatherContainer, LinearLayoutManager layoutManager);

    void setPlayInfo(ListVideoBean bean, String sign);

    void onStop();

    void onPause();

    void onResume();

    void onDestroy();

    void setFragmentParent(SystemBarTintManager fragmentTintManager, View childView);

    void startMoveFloatContainer(View currentView, boolean scrollDown);

    void moveFloatContainer(int distance);

}
