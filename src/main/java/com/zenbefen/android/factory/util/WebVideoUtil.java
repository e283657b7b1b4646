/*
 * Overlays a native video player on a WebView at a position that a web page describes in JSON, and
 * switches it between an inline portrait box and a fullscreen landscape box. addVideoView parses
 * the JSON into url, title, position and size fields, which are then read by the player layout, by
 * getPlayBean and by the portrait restore in onConfigurationChangedAction. The player listener's
 * fullScreen and back request orientation changes. The host must forward configuration changes to
 * onConfigurationChangedAction, which applies the matching layout and scroll offset. resume, pause
 * and destory relay the activity lifecycle and drop the player when it is destroyed.
 */
package com.zenbefen.android.factory.util;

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
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WebVideoUtil {
    private Activity mContext;
    private WebView mWebView;
    private VideoPlayerBase mVideoViewLayout;
    private String videoUrl, videoTitle;
    private int x, y, ratioHeight, ratioWidth;
    private int mCurrentPoint;


    public WebVideoUtil(Activity context, WebView webView) {
        this.mContext = context;
        this.mWebView = webView;

    }

    /**
     * Builds a new bean on each call from the current videoUrl and videoTitle, so a URL changed by
     * loadVideoUrl is picked up.
     */
    private PlayBean getPlayBean() {
        PlayBean mPlayBean = new PlayBean();
        mPlayBean.setM3u8(videoUrl);
        mPlayBean.setTitle(videoTitle);
        return mPlayBean;
    }

    /**
     * An existing player is reused by making it visible; otherwise a new one is created. If
     * creation returns null, the calls in addVideoView's inner try throw and are caught there.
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
                        // A fullscreen player asks for portrait on completion, so
                        // onConfigurationChangedAction restores the inline box; an inline player
                        // is just hidden.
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

    public void addVideoView(String position) {
        initVideoView();

        try {
            // Example: left 20, top 100, scrollY 300, right 16 (48 px at density 3), aspect_ratio
            // "0.5625", Variable.WIDTH 1080 gives x 20, y 400, width 1080-20-48=1012 and height
            // (int)(1012*0.5625)=569. Missing keys read as 0 or an empty string.
            JSONObject jsonObject = new JSONObject(position);
            videoUrl = jsonObject.optString("url");
            videoTitle = jsonObject.optString("title");

            x = jsonObject.optInt("left");
            // Adding the current scroll offset places the player at the page position rather than
            // at the visible one.
            y = jsonObject.optInt("top") + mWebView.getScrollY();
            int right = jsonObject.optInt("right");
            ratioWidth = Variable.WIDTH - x - SizeUtils.dp2px(right);

            float ratioFloat = ConvertUtils.toFloat(jsonObject.optString("aspect_ratio"));

            ratioHeight = (int) (ratioWidth * ratioFloat);


            try {
                mVideoViewLayout.setVideoLayoutBaseData("web", null, ratioWidth, ratioHeight, ratioWidth)
                        .setOnVideoPlayListener(videoPlayListener)
                        .setAutoRoate(true)
                        .onOrientationPortrait();


                // Each dimension is one pixel larger than computed, and the portrait restore uses
                // the same +1.
                AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(ratioWidth + 1, ratioHeight + 1, x, y);

                mVideoViewLayout.showVideoCloseBtn();
                // Removing first keeps a reused player from being added while it still has a
                // parent, which addView would reject with an exception.
                mWebView.removeView(mVideoViewLayout);
                mWebView.addView(mVideoViewLayout, layoutParams);
                mVideoViewLayout.setUploadData(false, videoUrl, "", "", "")
                        .setPlayBean(getPlayBean());
            } catch (Exception e) {

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    protected VideoPlayListener videoPlayListener = new VideoPlayListener() {
        @Override
        public void loadVideoUrl(String videoUrl) {
            // Stores the new URL so that later getPlayBean calls use it.
            WebVideoUtil.this.videoUrl = videoUrl;
            mVideoViewLayout.setUploadData(false, videoUrl, "", "", "")
                    .setPlayBean(getPlayBean());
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

        @Override
        public void back() {
            // In landscape, back only requests portrait and keeps the playback position. In
            // portrait it destroys the player and removes every WebView child, so the next
            // addVideoView creates a new one.
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mVideoViewLayout.setPlay_position(mVideoViewLayout.getCurrentPosition());
            } else {
                mVideoViewLayout.onDestroy();
                mWebView.removeAllViews();
                mVideoViewLayout = null;
            }
        }

        @Override
        public void fullScreen() {
            // The scroll offset is saved; onConfigurationChangedAction saves it again and scrolls
            // the WebView to the top so the fullscreen player at 0,0 covers the screen.
            mCurrentPoint = mWebView.getScrollY();
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    };


    /**
     * 对横竖屏切换做处理
     */
    public void onConfigurationChangedAction(HogeActionBar actionBar, Configuration newConfig) {
        if (mVideoViewLayout == null) {
            return;
        }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Fullscreen takes Variable.HEIGHT as width and Variable.WIDTH as height, the two
            // swapped for landscape.
            AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(Variable.HEIGHT, Variable.WIDTH, 0, 0);
            mVideoViewLayout.setLayoutParams(layoutParams);

            // The scroll is saved before jumping to the top because the fullscreen player sits at
            // 0,0 in the WebView's content.
            mCurrentPoint = mWebView.getScrollY();
            mWebView.setScrollY(0);


            mVideoViewLayout.showVideoBackBtn();
            mVideoViewLayout.onOrientationLandscape();
            Util.setVisibility(actionBar, View.GONE);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Restores the inline box from the values addVideoView computed, together with the
            // saved scroll.
            AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(ratioWidth + 1, ratioHeight + 1, x, y);
            mVideoViewLayout.setLayoutParams(layoutParams);
            mWebView.setScrollY(mCurrentPoint);

            mVideoViewLayout.showVideoCloseBtn();
            mVideoViewLayout.onOrientationPortrait();
            Util.setVisibility(actionBar, View.VISIBLE);
        }


    }

    /**
     * A hidden player, such as one that finished inline, is not resumed. Once the activity is
     * finishing, the player is destroyed and dropped.
     */
    public void resume() {
        if (mVideoViewLayout != null) {
            if (mVideoViewLayout.getVisibility() == View.VISIBLE) {
                mVideoViewLayout.onResume();
            }
        }
        if (mContext.isFinishing()) {
            if (mVideoViewLayout != null) {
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
                mVideoViewLayout.onDestroy();
                mVideoViewLayout = null;
            }
        }
    }

    /**
     * After the first call the field is null, so repeated calls do nothing.
     */
    public void destory() {
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onDestroy();
            mVideoViewLayout = null;
        }
    }

}
