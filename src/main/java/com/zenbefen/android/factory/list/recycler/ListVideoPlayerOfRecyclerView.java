/*
 * Hosts a video player in a black container that fills this FrameLayout, and moves that container
 * between itself and the activity's content view to switch between inline and fullscreen playback.
 * The constructor creates the container, and initVideoView must run before setPlayInfo,
 * showLoading, setShowQuiet, setVolumeState or hideCloseBackBtn, which use the player without a
 * null check. A landscape configuration calls startFullScreen and a portrait one calls
 * stopFullScreen, with isFullScreen allowing one move per transition. onDestroy tears the player
 * down and sets it to null, after which the null-checked lifecycle methods do nothing until
 * initVideoView runs again.
 */
package com.zenbefen.android.factory.list.recycler;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.list.OnDestoryListener;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;

import java.util.Map;

/**
 * 头部封装的可以一起界面去使用的播放器
 *
 */
@TargetApi(21)
public class ListVideoPlayerOfRecyclerView extends FrameLayout {


    /**
     * Parent of the player view, attached to this layout or, in fullscreen, to the activity's
     * content view, since a view can have only one parent.
     */
    private FrameLayout playerContainer;
    private Context mContext;
    /**
     * True while playerContainer sits in the activity content view, so repeated orientation events
     * do not move the container twice.
     */
    private boolean isFullScreen;
    private VideoPlayerBase mVideoPlayer;
    private OnDestoryListener destoryListener;
    private SystemBarTintManager tintManager;
    private ListVideoBean bean;
    private String sign;
    private boolean hideAll;
    /**
     * Set by the completion callback and read in portraitDestory, so a clip that ended in
     * fullscreen is torn down once the screen is back in portrait.
     */
    private boolean isPlayComplete;//是否播放完成

    public void setOnDestoryListener(OnDestoryListener destoryListener) {
        this.destoryListener = destoryListener;
    }

    public ListVideoPlayerOfRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ListVideoPlayerOfRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListVideoPlayerOfRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ListVideoPlayerOfRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Runs at construction so playerContainer exists before initVideoView adds the player to
        // it.
        initView();
    }

    /**
     * 构造播放器
     */
    public void initVideoView(final Context mContext, Map<String, String> module_data, int imageWidth, int imageHeight) {
        // Must be an Activity, because the completion callback and onDestroy cast it to one.
        this.mContext = mContext;
        isPlayComplete=false;
            mVideoPlayer = VideoPlayer.createVideoPlayer(mContext,false);
        mVideoPlayer.setFixSize(imageWidth, imageHeight);
        // module_data must be non-null; its "sign" entry and the image size configure the layout,
        // and the player starts in portrait mode.
        mVideoPlayer.setVideoLayoutBaseData(module_data.get("sign"), module_data,imageWidth,imageHeight, Variable.WIDTH).
                setOnVideoPlayListener(videoPlayListener).
                onOrientationPortrait();
        //视频播放结束  全屏时回到竖屏， 非全屏时关闭
        mVideoPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                isPlayComplete=true;
                // In fullscreen the player is not destroyed here; forcing portrait leads, when the
                // change reaches onConfigurationChanged, to portraitDestory, which destroys it
                // because isPlayComplete is now true.
                if (mVideoPlayer.isFull()) {
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    ListVideoPlayerOfRecyclerView.this.onDestroy();
                }
            }
        });

        mVideoPlayer.showVideoCloseBtn();
        playerContainer.addView(mVideoPlayer);

    }

    public void initView() {
        playerContainer = new FrameLayout(getContext());
        playerContainer.setBackgroundColor(Color.BLACK);
        LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(playerContainer, llp);
    }

    /**
     * Kept for stopFullScreen, which recolors the status bar through it when leaving fullscreen.
     */
    public void setFragmentParent(SystemBarTintManager tintManager) {
        this.tintManager = tintManager;
    }

    public void setShowQuiet(boolean showQuiet) {
        mVideoPlayer.setShowQuiet(showQuiet);
    }

    public void setVolumeState(boolean open) {
        mVideoPlayer.quiet();
    }

    public void hideCloseBackBtn(boolean hdeideAll) {
        this.hideAll = hdeideAll;
        // Passing false only records the flag and does not show buttons that were hidden earlier.
        if (hideAll) {
            mVideoPlayer.hideCloseBackBtn();
        }
    }

    public VideoPlayerBase getVideoPlayer() {
        return mVideoPlayer;
    }


    /**
     * Player callbacks: share opens the share screen for the current item, back tears the player
     * down, and the rest do nothing.
     */
    private VideoPlayListener videoPlayListener = new VideoPlayListener() {
        @Override
        public void comment() {

        }

        @Override
        public void share() {
            // bean is set by setPlayInfo, so share does nothing before that call.
            if (bean != null) {
                Bundle bundle = new Bundle();
                bundle.putString("content", ShareUtils.getShareContent(bean.getBrief()));

                bundle.putString("title", bean.getTitle());
                bundle.putString("content_url", bean.getContent_url());
                // pic_url is added only for an item with an index picture whose URL is non-empty,
                // and the image is requested at 640 by 480 passed through Util.toDip.
                if (bean.getIndexPicBean() != null && !Util.isEmpty(bean.getIndexPicBean().getUrl())) {
                    bundle.putString("pic_url", Util.getImageUrlByWidthHeight(bean.getIndexPicBean().getUrl(), Util.toDip(640), Util.toDip(480)));
                }
                Go2Util.goShareActivity(mContext, sign, bundle, null);
            }
        }

        @Override
        public void finish() {

        }

        @Override
        public void fullScreen() {

        }

        @Override
        public void loadVideoUrl(String url) {
        }

        @Override
        public void back() {
            onDestroy();
        }
    };

    /**
     * These forwarders check for null because onDestroy clears the player.
     */
    public void onStop() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onStop();
        }
    }

    public void onResume() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onResume();
        }
    }

    public void onPause() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onPause();
        }
    }


    public void onDestroy() {
        // Acts only while a player exists, so repeated calls do nothing.
        if (mVideoPlayer != null) {
            if (destoryListener != null) {
                destoryListener.destory();
            }
            // Runs before the player is cleared, because stopFullScreen needs mVideoPlayer to move
            // the container back into this layout.
            stopFullScreen();
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoPlayer.onDestroy();
            mVideoPlayer = null;
            playerContainer.removeAllViews();
        }
    }

    /**
     * Requires initVideoView first; the ListVideoBean, here named url, is kept for sharing, and
     * its URL is passed as the m3u8 source together with its title.
     */
    public void setPlayInfo(ListVideoBean url, String sign) {
        this.sign = sign;
        this.bean = url;
        PlayBean bean = new PlayBean();
        bean.setM3u8(url.getUrl());
        bean.setTitle(url.getTitle());
        mVideoPlayer.setPlayBean(bean);
    }

    public void showLoading() {
        mVideoPlayer.showLoading();
    }

    /**
     * 屏幕方向改变
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any orientation other than portrait, including undefined, is treated as fullscreen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitDestory();
        } else {
            startFullScreen();
        }
    }

    /**
     * 竖屏销毁
     */
    private void portraitDestory() {
        //竖屏的时候销毁
        stopFullScreen();
        // A clip still playing survives the return to portrait, while a finished one is destroyed
        // and the flag cleared.
        if (isPlayComplete) {
            onDestroy();
            isPlayComplete=false;
        }
    }

    /**
     * 横屏时切换到全屏
     */

    public void startFullScreen() {
        if (mVideoPlayer != null) {
            // Fullscreen needs a hosting activity, and nothing happens if the player's context
            // chain has none.
            Activity acitvity = scanForActivity(mVideoPlayer.getContext());
            if (acitvity != null) {
                if (!isFullScreen) {
                    mVideoPlayer.onOrientationLandscape();
                    mVideoPlayer.showVideoBackBtn();
                    // Detaches first, since the container cannot be added to the content view
                    // while it still has this layout as its parent.
                    removeView(playerContainer);
                    ViewGroup viewGroup = (ViewGroup) acitvity.findViewById(android.R.id.content);
                    LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    // Match-parent inside android.R.id.content makes the player cover the
                    // activity's whole content area.
                    viewGroup.addView(playerContainer, llp);
                    isFullScreen = true;
                }
            }

        }
    }

    public void stopFullScreen() {
        if (mVideoPlayer != null) {
            Activity acitvity = scanForActivity(mVideoPlayer.getContext());
            if (acitvity != null && isFullScreen) {
                // Restores the status bar color from the "attrs/statusbar_color" setting, falling
                // back to black.
                SystemBarTintUtil.setSystemBarTintManagerColor(tintManager, ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/statusbar_color", "#000000"));
                mVideoPlayer.onOrientationPortrait();
                ViewGroup viewGroup = (ViewGroup) acitvity.findViewById(android.R.id.content);
                // Only runs in fullscreen, so the container is attached to the content view here
                // and is detached before addView below.
                viewGroup.removeView(playerContainer);
                LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(playerContainer, llp);
                requestFocus();
                isFullScreen = false;
            }
        }
    }


    /**
     * Unwraps ContextWrapper base contexts until it finds an Activity, so a ContextThemeWrapper
     * around an Activity yields that Activity after one step; it returns null for a null context
     * or for a chain that ends in something that is neither.
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) return null;
        else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

}
