/*
 * Declares the contract for a video player embedded in a RecyclerView list. It covers building the
 * player from a data map and image size, attaching it to a parent container and layout manager,
 * and passing the item to play. It also forwards host lifecycle and configuration changes, moves a
 * floating container by a scroll distance, and exposes the underlying player and a list scroll
 * listener.
 */
package com.zenbefen.android.factory.list.recycler;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;

import java.util.Map;

/**
 * 视频接口
 */
public interface IVideoPlayerOfRecyclerView {
    void initVideoView(Context context, Map<String, String> data_map, int imageWidth, int imageHeight);

    void setParams(ViewGroup fatherContainer, LinearLayoutManager layoutManager);

    void setPlayInfo(ListVideoBean bean, String sign);

    void onStop();

    void onPause();

    void onResume();

    void onDestroy();

    void onConfigurationChanged(Configuration config);

    void setFragmentParent(SystemBarTintManager fragmentTintManager, View childView);

    void startMoveFloatContainer(View currentView, boolean scrollDown);

    void moveFloatContainer(int distance);

    void showLoading();

    VideoPlayerBase getVideoPlayer();

    VideoPlayerOfRecyclerView.IListScrollListener getScrollListener();

}
