/*
 * Overlays a native video player on a WebView at the position the page reports, and keeps it in
 * place across orientation changes and the activity lifecycle. addVideoView parses a JSON payload
 * with url, title, left, top, right and aspect_ratio, computes the player rectangle in WebView
 * content coordinates, and adds the player as a child of the WebView. Player callbacks and
 * onConfigurationChangedAction switch between the embedded portrait layout and a full-screen
 * landscape layout. Going landscape saves the WebView scroll offset in mCurrentPoint, and
 * returning to portrait restores it. resume, pause and destory forward to the player and release
 * it when the activity is finishing.
 */
package com.zenbefen.android.factory.simpleutil;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailWebVideoUtil {
    public static int p = 0;
    private Activity mContext;
    private VideoPlayerBase mVideoViewLayout;
    private WebView mWebView;
    /**
     * x, y, ratioWidth and ratioHeight hold the last computed portrait rectangle, reused to
     * restore the layout after landscape.
     */
    private int x;
    private int y;
    private int ratioWidth;
    private int ratioHeight;
    /**
     * WebView scroll offset saved before going landscape; it is restored and then reset to 0 on
     * return to portrait.
     */
    private int mCurrentPoint;
    private String videoUrl;
    private String videoTitle;

    protected VideoPlayListener videoPlayListener = new VideoPlayListener() {
        @Override
        public void back() {
            // In landscape, back rotates to portrait and keeps the play position. In portrait it
            // destroys the player and drops the reference, so the next addVideoView creates a new
            // one.
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mVideoViewLayout.setPlay_position(mVideoViewLayout.getCurrentPosition());
            } else {
                mVideoViewLayout.onDestroy();
                // removeAllViews removes every child view of the WebView, not only the player.
                mWebView.removeAllViews();
                mVideoViewLayout = null;
            }
        }

        @Override
        public void loadVideoUrl(String videoUrl) {
            NewsDetailWebVideoUtil.this.videoUrl = videoUrl;
            mVideoViewLayout.setUploadData(false, videoUrl, "", "", "").setPlayBean(getPlayBean());
        }

        @Override
        public void share() {
        }

        @Override
        public void fullScreen() {
            // The offset is saved before scrolling to 0 so portrait can restore it; the rotation
            // then reaches onConfigurationChangedAction.
            mCurrentPoint = mWebView.getScrollY();
            mWebView.setScrollY(0);
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void finish() {
        }

        @Override
        public void comment() {
        }
    };

    private PlayBean getPlayBean() {
        PlayBean playBean = new PlayBean();
        playBean.setM3u8(videoUrl);
        playBean.setTitle(videoTitle);
        return playBean;
    }

    public NewsDetailWebVideoUtil(Activity context, WebView webView) {
        mContext = context;
        mWebView = webView;
    }

    /**
     * Reuses an existing player by making it visible; otherwise creates one and attaches the play
     * and completion listeners.
     */
    protected void initVideoView() {
        if (mVideoViewLayout != null) {
            Util.setVisibility(mVideoViewLayout, View.VISIBLE);
        } else {
            mVideoViewLayout = VideoPlayer.createVideoPlayer(mContext);
            if (mVideoViewLayout != null) {
                mVideoViewLayout.setOnVideoPlayListener(videoPlayListener);
                mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onComplement() {
                        // On completion, full screen returns to portrait; otherwise the player is
                        // hidden.
                        if (mVideoViewLayout.isFull()) {
                            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            Util.setVisibility(mVideoViewLayout, View.GONE);
                        }
                    }
                });
            }
        }
    }

    public void addVideoView(String result) {
        initVideoView();
        try {
            JSONObject obj = new JSONObject(result);
            videoUrl = obj.optString("url");
            videoTitle = obj.optString("title");
            x = obj.optInt("left");
            // Adding the current scroll converts the page's top into WebView content coordinates,
            // so the player sits at that point of the page rather than the screen.
            y = obj.optInt("top") + mWebView.getScrollY();
            // left is used as pixels while right is converted from dp. Example: WIDTH 1080, left
            // 30, right 10dp at density 3 gives 1080-30-30 = 1020, and aspect_ratio "0.5625" gives
            // a height of 573 after int truncation.
            ratioWidth = Variable.WIDTH - x - SizeUtils.dp2px(obj.optInt("right"));
            ratioHeight = (int) (ratioWidth * ConvertUtils.toFloat(obj.optString("aspect_ratio")));
            // Any exception while laying out or loading the player, including one from a null
            // player, is caught here and ignored.
            try {
                mVideoViewLayout.setVideoLayoutBaseData("web", null, ratioWidth, ratioHeight, ratioWidth)
                        .setOnVideoPlayListener(videoPlayListener).setAutoRoate(true).onOrientationPortrait();
                // The one-pixel padding is repeated on return to portrait, so both paths produce
                // the same rectangle.
                AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ratioWidth + 1, ratioHeight + 1, x, y);
                mVideoViewLayout.showVideoCloseBtn();
                // Removing first lets a reused player be added again, because Android rejects
                // adding a view that already has a parent.
                mWebView.removeView(mVideoViewLayout);
                mWebView.addView(mVideoViewLayout, params);
                mVideoViewLayout.setUploadData(false, videoUrl, "", "", "").setPlayBean(getPlayBean());
            } catch (Exception e) {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onConfigurationChangedAction(HogeActionBar mHogeActionBar, Configuration newConfig) {
        if (mVideoViewLayout != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Swaps Variable.HEIGHT and Variable.WIDTH so the player covers the rotated screen
                // from 0,0.
                AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(Variable.HEIGHT, Variable.WIDTH, 0, 0);
                mVideoViewLayout.setLayoutParams(params);
                // fullScreen has already saved the offset and scrolled to 0, so a zero reading
                // here must not overwrite the saved value.
                if (mWebView.getScrollY() != 0) {
                    mCurrentPoint = mWebView.getScrollY();
                }
                mWebView.setScrollY(0);
                mVideoViewLayout.showVideoBackBtn();
                mVideoViewLayout.onOrientationLandscape();
                Util.setVisibility(mHogeActionBar, View.GONE);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Restores the saved portrait rectangle and scroll position, then clears the saved
                // offset.
                AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ratioWidth + 1, ratioHeight + 1, x, y);
                mVideoViewLayout.setLayoutParams(params);
                mWebView.setScrollY(mCurrentPoint);
                mCurrentPoint = 0;
                mVideoViewLayout.showVideoCloseBtn();
                mVideoViewLayout.onOrientationPortrait();
                Util.setVisibility(mHogeActionBar, View.VISIBLE);
            }
        }
    }

    /**
     * Resumes only a visible player. If the activity is finishing, the player is destroyed and
     * released instead of being kept.
     */
    public void resume() {
        if (mVideoViewLayout != null && mVideoViewLayout.getVisibility() == View.VISIBLE) {
            mVideoViewLayout.onResume();
        }
        if (mContext.isFinishing() && mVideoViewLayout != null) {
            mVideoViewLayout.onDestroy();
            mVideoViewLayout = null;
        }
    }

    /**
     * Mirrors resume: pauses a visible player and releases it when the activity is finishing.
     */
    public void pause() {
        if (mVideoViewLayout != null && mVideoViewLayout.getVisibility() == View.VISIBLE) {
            mVideoViewLayout.onPause();
        }
        if (mContext.isFinishing() && mVideoViewLayout != null) {
            mVideoViewLayout.onDestroy();
            mVideoViewLayout = null;
        }
    }

    /**
     * A second call does nothing, because the reference is already null.
     */
    public void destory() {
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onDestroy();
            mVideoViewLayout = null;
        }
    }
}
