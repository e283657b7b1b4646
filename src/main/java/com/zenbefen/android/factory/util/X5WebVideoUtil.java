/*
 * Embeds a native video player inside an X5WebView at a position the page supplies as JSON. It
 * keeps the player's frame, the page's scroll offset and the action bar in step as playback moves
 * between inline, portrait-full and landscape-full. addVideoView parses the position, gets a
 * player through initVideoView and adds it as an absolutely positioned child; the listener objects
 * and onConfigurationChangedAction then resize it. x, y, ratioWidth and ratioHeight hold the
 * inline frame, and mCurrentPoint holds the scroll offset saved on entering a full mode. resume,
 * pause and destory release the player once the activity finishes.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.webview.X5WebView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class X5WebVideoUtil {

    private X5WebView mWebView;
    private VideoPlayerBase mVideoViewLayout;
    private Activity mContext;
    /**
     * Inline player size in pixels, set by addVideoView; every inline layout adds 1 to each.
     */
    private int ratioWidth, ratioHeight;
    private String videoTitle, videoUrl, is_svideo;
    /**
     * x and y are the inline offset in pixels; mCurrentPoint is the web view scroll Y saved before
     * a full mode and restored after it.
     */
    private int x, y, mCurrentPoint;
    private BaseActionBar actionBar;
    /**
     * Captured in setActionbar so leaving a full mode puts the bar back in the state it had then,
     * not always visible.
     */
    private boolean actionbarVisibility;
    private String sign, containerSign;
    private FrameLayout video_layout;

    public X5WebVideoUtil(Activity mContext, X5WebView webview) {
        this.mContext = mContext;
        this.mWebView = webview;
    }

    public void setActionbar(BaseActionBar actionBar, String sign, String containerSign, FrameLayout video_layout) {
        this.actionBar = actionBar;
        this.sign = sign;
        this.containerSign = containerSign;
        this.video_layout = video_layout;

        // A non-empty containerSign replaces sign, so the events posted on rotation go to the
        // container's channel.
        if (!TextUtils.isEmpty(containerSign)) {
            this.sign = containerSign;
        }

        // actionBar is dereferenced here, so it must be non-null.
        actionbarVisibility = this.actionBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Built from the current fields, so it reflects the latest videoUrl; the video counts as
     * vertical only when is_svideo is exactly "1".
     */
    private PlayBean getPlayBean() {
        PlayBean bean = new PlayBean();
        bean.setM3u8(videoUrl);
        bean.setTitle(videoTitle);
        bean.setVertical(TextUtils.equals("1", is_svideo));
        return bean;
    }


    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void verticalFull(boolean full) {
            // Ignored once the player has been released, since both branches dereference it.
            if (mVideoViewLayout != null) {
                if (full) {
                    updateVericalFull();
                } else {
                    updatePortraitVideo();
                }
            }
        }
    };

    protected VideoPlayListener videoPlayListener = new VideoPlayListener() {
        @Override
        public void share() {

        }

        @Override
        public void comment() {

        }

        @Override
        public void back() {

            // In landscape, back only requests portrait and records the play position; the inline
            // frame is restored by onConfigurationChangedAction. In portrait, the player is
            // removed and destroyed, and the next addVideoView creates a fresh one.
            Configuration mConfiguration = mContext.getResources().getConfiguration();
            if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mVideoViewLayout.setPlay_position(mVideoViewLayout.getCurrentPosition());
            } else {
                mWebView.removeView(mVideoViewLayout);
                mVideoViewLayout.onDestroy();
                mVideoViewLayout = null;
            }

        }

        @Override
        public void finish() {

        }

        @Override
        public void fullScreen() {
            // Saves the scroll offset and scrolls to 0 so the player, placed at 0,0 by the
            // landscape layout, is in the viewport.
            mCurrentPoint = mWebView.getScrollY();
            mWebView.setScrollY(0);
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void loadVideoUrl(String videoUrl) {
            // Stored so later getPlayBean calls and reloads use the new URL.
            X5WebVideoUtil.this.videoUrl = videoUrl;
            mVideoViewLayout.setUploadData(false, videoUrl, "", "", "")
                    .setPlayBean(getPlayBean());
        }
    };

    private void updateVericalFull() {
        // The scroll offset is saved before scrolling to 0 so updatePortraitVideo can return the
        // page to it.
        mCurrentPoint = mWebView.getScrollY();
        Util.setVisibility(actionBar, View.GONE);

        // Full width and Variable.HEIGHT less Variable.VIRTUAL_HEIGHT, at the web view's origin.
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(Variable.WIDTH,
                Variable.HEIGHT - Variable.VIRTUAL_HEIGHT, 0, 0);

        mVideoViewLayout.setLayoutParams(layoutParams);
        mWebView.setScrollY(0);
        mVideoViewLayout.onOrientationPortraitFull();
        mVideoViewLayout.showVideoBackBtn();
    }

    /**
     * Reverses updateVericalFull by reapplying the inline frame and the action bar state. It also
     * clears mCurrentPoint so a stale offset is not restored later.
     */
    public void updatePortraitVideo() {
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(ratioWidth + 1, ratioHeight + 1, x, y);
        Util.setVisibility(actionBar, actionbarVisibility ? View.VISIBLE : View.GONE);
        mVideoViewLayout.setLayoutParams(layoutParams);
        mWebView.setScrollY(mCurrentPoint);
        mCurrentPoint = 0;
        mVideoViewLayout.showVideoCloseBtn();
        mVideoViewLayout.onOrientationPortrait();
    }


    protected void initVideoView() {
        // An existing player, possibly hidden by the completion listener, is only shown again;
        // listeners are attached once, when it is created.
        if (mVideoViewLayout != null) {
            Util.setVisibility(mVideoViewLayout, View.VISIBLE);
        } else {
            mVideoViewLayout = VideoPlayer.createVideoPlayer(mContext);
            if (mVideoViewLayout != null) {
                mVideoViewLayout.setOnVideoPlayListener(videoPlayListener);
                mVideoViewLayout.setVideoVerticalFullListener(verticalFullListener);
                mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onComplement() {
                        //非全屏
                        //横竖全屏还原

                        if (mVideoViewLayout.isFull()) {
                            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else if (mVideoViewLayout.isVerticalFull()) {
                            mVideoViewLayout.updateOrientationPortraitFull();
                        } else {
                            Util.setVisibility(mVideoViewLayout, View.GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Example: if dp2px turns left and right into 30 each and Variable.WIDTH is 1080, then x is 30
     * and ratioWidth is 1020. An aspect_ratio of "0.5625" gives ratioHeight (int) 573.75 = 573.
     * Missing left, top or right read as 0 through optInt.
     */
    public void addVideoView(String position) {
        initVideoView();
        JSONObject object;
        try {
            object = new JSONObject(position);
            videoUrl = object.optString("url");
            videoTitle = object.optString("title");
            x = SizeUtils.dp2px(object.optInt("left"));
            y = SizeUtils.dp2px(object.optInt("top"));
            ratioWidth = Variable.WIDTH - x - SizeUtils.dp2px(object.optInt("right"));
            ratioHeight = (int) (ratioWidth * ConvertUtils.toFloat(object.optString("aspect_ratio")));
            is_svideo = object.optString("is_svideo");
            try {
                mVideoViewLayout.setVideoLayoutBaseData("web", null, ratioWidth, ratioHeight, ratioWidth)
                        .setOnVideoPlayListener(videoPlayListener).setAutoRoate(true).onOrientationPortrait();
                AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(ratioWidth + 1, ratioHeight + 1, x, y);
                mVideoViewLayout.hideCloseBackBtn();
                mVideoViewLayout.setLayoutParams(layoutParams);

                // Removing first lets a reused player be added again without already having a
                // parent, which addView rejects.
                mWebView.removeView(mVideoViewLayout);
                mWebView.addView(mVideoViewLayout);
                mVideoViewLayout.setUploadData(false, videoUrl, "", "", "")
                        .setPlayBean(getPlayBean());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The actionBar parameter shadows the field, so the bar hidden or restored here is the one
     * passed in. Landscape posts code 2 and portrait posts code 1 to sign. The main-tab event is
     * posted only when ConfigureUtils.isMoreModule(sign) is false.
     */
    public void onConfigurationChangedAction(HogeActionBar actionBar, Configuration newConfig) {
        if (mVideoViewLayout != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Variable.HEIGHT is used as the width and Variable.WIDTH as the height.
                AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(Variable.HEIGHT, Variable.WIDTH, 0, 0);
                mVideoViewLayout
                        .setLayoutParams(layoutParams);
                // mCurrentPoint is saved again here unless the page is already at 0, so a rotation
                // that does not come from fullScreen still returns to the right scroll position.
                if (mWebView.getScrollY() != 0) {
                    mCurrentPoint = mWebView.getScrollY();
                }
                mWebView.setScrollY(0);
                mVideoViewLayout.showVideoBackBtn();
                mVideoViewLayout.onOrientationLandscape();
                Util.setVisibility(actionBar, View.GONE);
                if (!ConfigureUtils.isMoreModule(sign)) {
                    EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
                }
                EventUtil.getInstance().post(sign, "video_play_action", 2);

            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Same inline restore as updatePortraitVideo, except the close and back buttons
                // are hidden rather than the close button shown.
                AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(ratioWidth + 1, ratioHeight + 1, x, y);
                mVideoViewLayout.setLayoutParams(layoutParams);
                mWebView.setScrollY(mCurrentPoint);
                mCurrentPoint = 0;
                mVideoViewLayout.hideCloseBackBtn();
                mVideoViewLayout.onOrientationPortrait();
                if (!ConfigureUtils.isMoreModule(sign)) {
                    EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
                }
                EventUtil.getInstance().post(sign, "video_play_action", 1);
                Util.setVisibility(actionBar, actionbarVisibility ? View.VISIBLE : View.GONE);
            }

        }
    }


    public void resume() {
        if (mVideoViewLayout != null) {
            // Only a visible player is resumed; one hidden after completion stays idle.
            if (mVideoViewLayout.getVisibility() == View.VISIBLE) {
                mVideoViewLayout.onResume();
            }
        }
        // Checked on each resume and pause so a finishing activity releases the player even if
        // destory is never called.
        if (mContext.isFinishing()) {
            if (mVideoViewLayout != null) {
                mWebView.removeView(mVideoViewLayout);
                mVideoViewLayout.onDestroy();
                mVideoViewLayout = null;
            }
        }
    }

    public void pause() {
        if (mVideoViewLayout != null) {
            if (mVideoViewLayout.getVisibility() == View.VISIBLE) {
                mVideoViewLayout.onPause();
            }
        }
        if (mContext.isFinishing()) {
            if (mVideoViewLayout != null) {
                mWebView.removeView(mVideoViewLayout);
                mVideoViewLayout.onDestroy();
                mVideoViewLayout = null;
            }
        }
    }

    public void destory() {
        // Null-checked and the field cleared, so a second call does nothing.
        if (mVideoViewLayout != null) {
            mWebView.removeView(mVideoViewLayout);
            mVideoViewLayout.onDestroy();
            mVideoViewLayout = null;
        }
    }


}
