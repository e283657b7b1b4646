/*
 * Floats one shared video player over a scrolling list so it looks as if it plays inside the
 * tapped item. Callers must call setContainer, then init (which builds the player once and
 * attaches it to the container), then setCurrentView with the tapped item and its position, and
 * then play. play copies that item's window position and size onto the container and the player.
 * setOnScroll and setOnScrollStateChanged keep the container's Y on that item while it is in view
 * and dock it near the bottom otherwise. Orientation changes and the full-screen methods stretch
 * both layout params to MATCH_PARENT, the portrait paths restore the stored item position and
 * size, and playback events are passed on to an OnVideoStateChangeListener.
 */
package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.list.ViewAnimator;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

public class ListVideoPlayer extends LinearLayout implements VideoPlayListener {

    /**
     * Container that holds the player; it is moved with setX/setY and resized through its layout
     * params instead of being laid out as a list row.
     */
    private LinearLayout video_parent_ll;

    /**
     * Layout params of the container. init replaces whatever setContainer stored with a new
     * WRAP_CONTENT instance and attaches it, so later changes to these fields act on the params
     * the container really uses.
     */
    private RelativeLayout.LayoutParams videoPlayerParent_rl_pramas;
    /**
     * Layout params attached to the player inside the container, centered, and always resized
     * together with the container's params.
     */
    private LinearLayout.LayoutParams videoPlayer_LayoutParams;

    /**
     * Created once in init and null until then, which is why the lifecycle methods check it.
     */
    private VideoPlayerBase mVideoViewLayout;

    private Activity mActivity;
    private Map<String, String> module_data;
    private String sign;
    private Context mContext;
    private View current_view;
    /**
     * Adapter position of the item being played, compared with the visible range in the scroll
     * callbacks.
     */
    private int playerPosition;
    /**
     * Read only when init creates the player, so it must be set before the first init.
     */
    private boolean needDanmu = true;

    /**
     * Window coordinates of the item, with Y already reduced by getMenuHeight; restored whenever
     * the player goes back to portrait.
     */
    private int screen_location_y;
    private int screen_location_x;
    /**
     * Item size taken in setCurrentView and used as the player size in portrait.
     */
    private int player_width;
    private int player_height;

    /**
     * Last visible range seen by setOnScroll, reused by setOnScrollStateChanged.
     */
    private int firstVisible;
    private int visibleItem;
    /**
     * Set when the played item scrolls out of range, so that on its return the item view is
     * fetched once more from the listener.
     */
    private boolean needReGet;

    /**
     * sign keys the events posted by the full-screen and portrait methods and the isMoreModule
     * check.
     */
    public ListVideoPlayer(Context context, String sign, Activity activity) {
        super(context);
        this.sign = sign;
        this.mActivity = activity;
        this.mContext = context;
    }

    /**
     * Leaves sign null.
     */
    public ListVideoPlayer(Context context, Activity activity) {
        super(context);
        this.mActivity = activity;
        this.mContext = context;
    }

    /**
     * Returns this for chaining; must run before init, which dereferences the container.
     */
    public ListVideoPlayer setContainer(LinearLayout currentLl, RelativeLayout.LayoutParams params) {
        this.video_parent_ll = currentLl;
        this.videoPlayerParent_rl_pramas = params;
        return this;
    }

    public void setNeedDanmu(boolean needDanmu) {
        this.needDanmu = needDanmu;
    }

    /**
     * Only the first call builds the player; later calls just replace module_data, whose "sign"
     * entry play reads. The container stays GONE until play shows it.
     */
    public void init(Map<String, String> module_data) {
        this.module_data = module_data;
        if (mVideoViewLayout == null) {
            video_parent_ll.setVisibility(GONE);
            mVideoViewLayout = VideoPlayer.createVideoPlayer(mContext, needDanmu);
            // 40 and 30 sit where play passes radio_w and radio_h, so the starting 40:30 matches
            // play's 4:3 default; the width is the full screen width until play narrows it to the
            // item width.
            mVideoViewLayout.setVideoLayoutBaseData(module_data.get("sign"), module_data, 40, 30, Variable.WIDTH)//
                    .setOnVideoPlayListener(this)//
                    .setAutoRoate(true)
                    .onOrientationPortrait();
            videoPlayer_LayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            videoPlayer_LayoutParams.gravity = Gravity.CENTER;
            mVideoViewLayout.setLayoutParams(videoPlayer_LayoutParams);
            videoPlayerParent_rl_pramas = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            video_parent_ll.setLayoutParams(videoPlayerParent_rl_pramas);
            video_parent_ll.addView(mVideoViewLayout);
            mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {

                @Override
                public void onComplement() {
                    // The host is told first, then full screen is left: landscape full asks the
                    // activity for portrait, which ends in setOnConfigurationChanged, while
                    // vertical full is undone here and the container hidden.
                    if (onVideoStateChangeListener != null) {
                        onVideoStateChangeListener.onCompletion();
                    }
                    if (mVideoViewLayout.isFull()) {
                        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (mVideoViewLayout.isVerticalFull()) {
                        mVideoViewLayout.updateOrientationPortraitFull();
                        Util.setVisibility(video_parent_ll, View.GONE);
                    }
                }
            });
            mVideoViewLayout.setOnVideoPlayListener(this);
            setShowTopBack();
        }
    }


    /**
     * Goes full screen without rotating: the host is sent value 2 (the main-tab event is skipped
     * when isMoreModule(sign) is true), container and player fill their parent, and both
     * translations reset to 0 so the full area starts at the top-left.
     */
    public void updateVericalFull() {
        ViewGroup.LayoutParams params = video_parent_ll.getLayoutParams();
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", Integer.valueOf(2));
        }
        EventUtil.getInstance().post(sign, "video_play_action", Integer.valueOf(2));
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        video_parent_ll.setLayoutParams(params);
        mVideoViewLayout.onOrientationPortraitFull();
        ViewAnimator.putOn(video_parent_ll).translationX(0);
        ViewAnimator.putOn(video_parent_ll).translationY(0);
        mVideoViewLayout.showVideoBackBtn();
        videoPlayerParent_rl_pramas.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoPlayerParent_rl_pramas.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoPlayer_LayoutParams.width = LayoutParams.MATCH_PARENT;
        videoPlayer_LayoutParams.height = LayoutParams.MATCH_PARENT;
    }

    /**
     * Reverses updateVericalFull, sending value 1 and setting a status bar color from
     * configuration (default black). Width is screen width minus 24dp and height is 0.56 of that:
     * on a 1080 px screen at density 3 this is 1080 - 72 = 1008 and (int) 564.48 = 564. The
     * container is then translated back to the stored item location.
     */
    public void updatePortraitVideo(SystemBarTintManager tintManager) {
        ViewGroup.LayoutParams params = video_parent_ll.getLayoutParams();
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", Integer.valueOf(1));
        }
        EventUtil.getInstance().post(sign, "video_play_action", Integer.valueOf(1));
        SystemBarTintUtil.setSystemBarTintManagerColor(tintManager, ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/statusbar_color", "#000000"));
        params.width = Variable.WIDTH - Util.dip2px(24F);
        params.height = (int) (params.width * 0.56);
        video_parent_ll.setLayoutParams(params);
        mVideoViewLayout.onOrientationPortrait();
        ViewAnimator.putOn(video_parent_ll).translationX(screen_location_x);
        ViewAnimator.putOn(video_parent_ll).translationY(screen_location_y);
        mVideoViewLayout.showVideoCloseBtn();
    }


    /**
     * Each lifecycle method forwards to the player and does nothing before init.
     */
    public void setPause() {
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onPause();
        }
    }

    public void setResume() {
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onResume();
        }
    }

    public void setStop() {
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onStop();
        }
    }

    public void setDestroy() {
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onDestroy();
        }
    }

    /**
     * 设置当前单击的view和当前播放的是第几个子view
     */
    public ListVideoPlayer setCurrentView(View itemView, int position) {
        // Y is a window coordinate minus getMenuHeight: an item at window Y 600 with a 45dp bar
        // (135 px at density 3) and a 72 px status bar gives 393.
        current_view = itemView;
        int[] location = new int[2];
        current_view.getLocationInWindow(location);
        screen_location_x = location[0];
        screen_location_y = location[1] - getMenuHeight();
        player_height = itemView.getHeight();
        player_width = itemView.getWidth();
        playerPosition = position;
        return this;
    }

    /**
     * Uses a 4:3 ratio.
     */
    public ListVideoPlayer play(final String url) {
        return play(url, 4, 3);
    }

    /**
     * Moves and resizes the container over the item recorded by setCurrentView, so that call must
     * come first; the ratio and item width go to the player.
     */
    public ListVideoPlayer play(final String url, int radio_w, int radio_h) {
        video_parent_ll.setY(screen_location_y);
        video_parent_ll.setX(screen_location_x);
        videoPlayerParent_rl_pramas.width = player_width;
        videoPlayerParent_rl_pramas.height = player_height;
        videoPlayer_LayoutParams.width = player_width;
        videoPlayer_LayoutParams.height = player_height;
        mVideoViewLayout.setVideoLayoutBaseData(module_data.get("sign"), module_data, radio_w, radio_h, player_width)//
                .setProgramName("")
                .setOnVideoPlayListener(this)//
                .onOrientationPortrait();
        // Stops what was playing before the new URL loads; the load is posted to a handler, so it
        // runs after this method has returned and made the container visible.
        mVideoViewLayout.onStop();
        Util.getHandler(mContext).post(new Runnable() {
            @Override
            public void run() {
                loadVideoUrl(url);
            }
        });
        video_parent_ll.setVisibility(View.VISIBLE);
        // A new PlayBean holding only the URL replaces the previous one.
        PlayBean playBean = new PlayBean();
        playBean.setM3u8(url);
        mVideoViewLayout.setPlayBean(playBean);
        return this;
    }

    /**
     * Same steps as the three-argument play, but the item height is passed to the player too and
     * the title and vertical flag go into the PlayBean.
     */
    public ListVideoPlayer play(final String url, final String title, final boolean isSvideo, int radio_w, int radio_h) {
        video_parent_ll.setY(screen_location_y);
        video_parent_ll.setX(screen_location_x);
        videoPlayerParent_rl_pramas.width = player_width;
        videoPlayerParent_rl_pramas.height = player_height;
        videoPlayer_LayoutParams.width = player_width;
        videoPlayer_LayoutParams.height = player_height;
        mVideoViewLayout.setVideoLayoutBaseData(module_data.get("sign"), module_data, radio_w, radio_h, player_width, player_height)//
                .setProgramName("")
                .setOnVideoPlayListener(this)//
                .onOrientationPortrait();
        mVideoViewLayout.onStop();
        Util.getHandler(mContext).post(new Runnable() {
            @Override
            public void run() {
                loadVideoUrl(url);
            }
        });
        video_parent_ll.setVisibility(View.VISIBLE);
        PlayBean playBean = new PlayBean();
        playBean.setM3u8(url);
        playBean.setTitle(title);
        playBean.setVertical(isSvideo);
        mVideoViewLayout.setPlayBean(playBean);
        return this;
    }

    public VideoPlayerBase getVideoViewLayout() {
        return mVideoViewLayout;
    }

    /**
     * 用于listview滑动结束，判断是否要显示播放器的
     */
    public void setOnScrollStateChanged() {
        // Runs when scrolling stops, using the range stored by the last setOnScroll. While both
        // the item and the list top are among the first five rows, the container follows the item
        // view; otherwise it follows only when playerPosition lies in [firstVisible, firstVisible
        // + visibleItem). With firstVisible 10 and visibleItem 6 that is 10 to 15, so position 12
        // follows and position 3 docks.
        if (video_parent_ll.getVisibility() == View.VISIBLE && current_view != null && mVideoViewLayout != null) {
            //还在前几个
            if (playerPosition < 5 && firstVisible < 5) {
                int[] location = new int[2];
                current_view.getLocationInWindow(location);
                screen_location_y = location[1] - getMenuHeight();
                video_parent_ll.setY(screen_location_y);
            } else {
                int lastSize = firstVisible + visibleItem;
                if (playerPosition > firstVisible - 1 && playerPosition < lastSize) {
                    int[] location = new int[2];
                    current_view.getLocationInWindow(location);
                    screen_location_y = location[1] - getMenuHeight();
                    video_parent_ll.setY(screen_location_y);
                } else {
                    // Docked Y leaves a 50dp strip below the player and subtracts the menu offset:
                    // with HEIGHT 1920, player_height 600, 150 px and 207 px this gives 963.
                    video_parent_ll.setY(Variable.HEIGHT - player_height - Util.dip2px(50F) - getMenuHeight());
                }
            }
        }
    }

    /**
     * 实现ListView的滚动接口
     */
    public void setOnScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Kept for setOnScrollStateChanged.
        this.firstVisible = firstVisibleItem;
        this.visibleItem = visibleItemCount;
        if (video_parent_ll.getVisibility() == View.VISIBLE && current_view != null && mVideoViewLayout != null) {
            //还在前几个
            if (playerPosition < 5 && firstVisibleItem < 5) {
                int[] location = new int[2];
                // The first in-range pass after docking takes the listener's item view if it has
                // one, then clears the flag.
                if (needReGet) {
                    needReGet = false;
                    if (onVideoStateChangeListener != null && onVideoStateChangeListener.getCurrentView() != null) {
                        current_view = onVideoStateChangeListener.getCurrentView();
                    }
                }
                current_view.getLocationInWindow(location);
                screen_location_y = location[1] - getMenuHeight();
                video_parent_ll.setY(screen_location_y);
            } else {
                int lastSize = firstVisibleItem + visibleItemCount;
                if (playerPosition > firstVisibleItem - 1 && playerPosition < lastSize) {
                    int[] location = new int[2];
                    if (needReGet) {
                        needReGet = false;
                        if (onVideoStateChangeListener != null && onVideoStateChangeListener.getCurrentView() != null) {
                            current_view = onVideoStateChangeListener.getCurrentView();
                        }
                    }
                    current_view.getLocationInWindow(location);
                    screen_location_y = location[1] - getMenuHeight();
                    video_parent_ll.setY(screen_location_y);
                } else {
                    // Marks that the next in-range pass must refresh current_view.
                    needReGet = true;
                    video_parent_ll.setY(Variable.HEIGHT - player_height - Util.dip2px(50F) - getMenuHeight());
                }
            }
        }
    }

    /**
     * Applied once in init; any orientation other than landscape or portrait leaves the flag as it
     * was.
     */
    private void setShowTopBack() {
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mVideoViewLayout.setShowTopBack(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mVideoViewLayout.setShowTopBack(false);
        }
    }

    /**
     * For the host's configuration change. Landscape fills the parent from 0,0, and if the
     * container is GONE (nothing shown) portrait is requested right away. Portrait puts back the
     * item position and size from setCurrentView.
     */
    public void setOnConfigurationChanged(Activity mActivity) {
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mVideoViewLayout.onOrientationLandscape();
            video_parent_ll.setY(0);
            video_parent_ll.setX(0);
            videoPlayerParent_rl_pramas.width = LayoutParams.MATCH_PARENT;
            videoPlayerParent_rl_pramas.height = LayoutParams.MATCH_PARENT;
            videoPlayer_LayoutParams.width = LayoutParams.MATCH_PARENT;
            videoPlayer_LayoutParams.height = LayoutParams.MATCH_PARENT;
            if (video_parent_ll.getVisibility() == View.GONE) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mVideoViewLayout.setShowTopBack(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mVideoViewLayout.onOrientationPortrait();
            video_parent_ll.setY(screen_location_y);
            video_parent_ll.setX(screen_location_x);
            videoPlayerParent_rl_pramas.width = player_width;
            videoPlayerParent_rl_pramas.height = player_height;
            videoPlayer_LayoutParams.width = player_width;
            videoPlayer_LayoutParams.height = player_height;
            mVideoViewLayout.setShowTopBack(false);
        }
    }

    private OnVideoStateChangeListener onVideoStateChangeListener;

    public void setOnVideoStateChangeListener(OnVideoStateChangeListener onVideoStateChangeListener) {
        this.onVideoStateChangeListener = onVideoStateChangeListener;
    }

    /**
     * Host hooks: onCompletion at the end of playback, back only from landscape, and
     * getCurrentView to refresh the item view when the player comes back into range.
     */
    public interface OnVideoStateChangeListener {
        void back();

        void onCompletion();

        void share();

        void comment();

        View getCurrentView();
    }

    /**
     * 45dp plus the status bar height, subtracted from every window Y given to the container.
     */
    private int getMenuHeight() {
        return Util.dip2px(45F) + ScreenUtil.getStatusBarHeight(mActivity);
    }

    /**
     * Also the target of the handler task posted by play.
     */
    @Override
    public void loadVideoUrl(String url) {
        mVideoViewLayout.setVideoUrl(url);
    }

    @Override
    public void back() {
        // Forwarded only in landscape; in portrait back does nothing here.
        if (onVideoStateChangeListener != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onVideoStateChangeListener.back();
        }
    }

    @Override
    public void fullScreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void share() {

    }


    @Override
    public void comment() {

    }

    @Override
    public void finish() {

    }
}
