/*
 * Defines how a host screen drives a video player embedded in a list. The host initializes the
 * player, attaches a container, supplies play info, and forwards lifecycle, scroll and
 * configuration events to it. getScrollListener and getResetHeaderListener return callbacks that
 * the host wires into its list.
 */
package com.zenbefen.android.factory.list;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.views.xlistview.XListView;

import java.util.Map;

public interface IListVideoPlayer {
	/**
	 * BaseListVideoPlayer reads this during initVideoView, so call it before that method.
	 */
	void setIsBaseCardItemView(boolean basCardItemView);
	/**
	 * 初始化视频播放 
	 */
	void initVideoView(Context mContext,Map<String, String> module_data, int width, int height);
	
	/**
	 * 启动浮窗移动到指定位置
	 * @param targetView 点击的播放区域View
	 * @param isClick true 表示是点击事件触发 ； false表示是滚动事件触发
	 */
	void startMoveFloatContainer(View targetView,boolean isClick);
	
	/**
	 * 移动浮动窗口
	 * @param distanceY 移动距离
	 */
	void moveFloatContainer(int distanceY);
	/**
	 * In BaseListVideoPlayer this returns null once onDestroy has released the player.
	 */
	VideoPlayerBase getVideoPlayer();
	
	void onStop();
	void onResume();
	void onPause();
	void onDestroy();
	void setParent(ViewGroup mContainer);
	void setFragmentParent(SystemBarTintManager tintManager, View rootView);
	void setPlayInfo(ListVideoBean bean, String sign);
	void showLoading();
	/**
	 * 获取列表滚动监听事件
	 */
	BaseListVideoPlayer.IListScrollListener getScrollListener();
	
	/**
	 * 获取列表头部resetHeader
	 */
	XListView.ResetListHeaderListener getResetHeaderListener();
	
	/**
	 * 检测到横竖屏切换
	 */
	void onConfigurationChanged(Configuration newConfig);
}
