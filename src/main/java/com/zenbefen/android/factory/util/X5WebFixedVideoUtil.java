/*
 * Places a video player over a page in an X5WebView, at a spot and size the page sends as JSON,
 * and moves it between that embedded spot, a vertical full-screen mode and landscape. The player
 * sits either inside the web view with AbsoluteLayout params, or in the FrameLayout passed to
 * setActionbar with RelativeLayout margins; each layout method checks video_layout to pick the
 * branch. setActionbar, if used, must run before addVideoView, which picks the container from
 * video_layout. The geometry fields set by addVideoView are reused whenever the embedded spot is
 * restored, and mCurrentPoint holds the page scroll to return to after a full-screen mode. resume,
 * pause and destory can tear the player down and null it, so the next addVideoView creates a new
 * one.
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
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.webview.X5WebView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class X5WebFixedVideoUtil {
    private X5WebView mWebView;
    private VideoPlayerBase mVideoViewLayout;

    private String is_svideo;
    private String is_audio;
    private String videoUrl;
    private String videoTitle;
    private String logo;
    private String sign;
    private String containerSign;
    private Activity mContext;
    /**
     * mCurrentPoint is the web view scroll saved on entering a full-screen mode. x, y and right
     * are the player's left, top and right insets in pixels, and ratioWidth and ratioHeight are
     * its embedded size.
     */
    private int mCurrentPoint, x, y, right, ratioWidth, ratioHeight;
    private boolean actionbarVisibility;
    private BaseActionBar actionBar;
    private FrameLayout video_layout;

    public X5WebFixedVideoUtil(Activity mContext, X5WebView mWebView) {
        this.mContext = mContext;
        this.mWebView = mWebView;
    }

    public void setActionbar(BaseActionBar actionBar, String sign, String containerSign, FrameLayout video_layout) {
        this.actionBar = actionBar;
        this.sign = sign;
        this.containerSign = containerSign;
        // A non-empty containerSign replaces sign, so the events posted in
        // onConfigurationChangedAction go to the container's sign.
        if (!TextUtils.isEmpty(containerSign)) {
            this.sign = containerSign;
        }
        this.video_layout = video_layout;
        // actionBar must be non-null here. Its visibility at this moment is what every later
        // portrait layout restores.
        this.actionbarVisibility = actionBar.getVisibility() == View.VISIBLE;
    }


    private PlayBean getPlayBean() {
        PlayBean playBean = new PlayBean();
        playBean.setM3u8(videoUrl);
        playBean.setTitle(videoTitle);
        // Only the string "1" in is_svideo marks the clip as vertical.
        playBean.setVertical(TextUtils.equals("1", is_svideo));
        return playBean;
    }


    private void updateVericalFull() {
        // Saved so updatePortraitVideo can return the page to where it was.
        mCurrentPoint = mWebView.getScrollY();
        Util.setVisibility(actionBar, View.GONE);
        if (video_layout != null) {
            // Fills the screen width and the height less Variable.VIRTUAL_HEIGHT. The web view is
            // hidden because the separate container now covers the screen.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.WIDTH, Variable.HEIGHT - Variable.VIRTUAL_HEIGHT);
            video_layout.setLayoutParams(params);
            mWebView.setVisibility(View.GONE);
        } else {
            AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(Variable.WIDTH, Variable.HEIGHT - Variable.VIRTUAL_HEIGHT, 0, 0);
            mVideoViewLayout.setLayoutParams(params);
            // The player is placed at 0,0 inside the web view, so the page is scrolled to the top
            // to show it there.
            mWebView.setScrollY(0);
        }
        mVideoViewLayout.onOrientationPortraitFull();
        mVideoViewLayout.hideCloseBackBtn();
    }

    public void updatePortraitVideo() {
        if (video_layout != null) {
            // Restores the spot recorded by addVideoView, one pixel wider and taller, as
            // addVideoView lays it out.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ratioWidth + 1, ratioHeight + 1);
            params.leftMargin = x;
            params.rightMargin = right;
            params.topMargin = y;
            video_layout.setLayoutParams(params);
            mWebView.setVisibility(View.VISIBLE);
            Util.setVisibility(actionBar, actionbarVisibility ? View.VISIBLE : View.GONE);
        } else {
            AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ratioWidth + 1, ratioHeight + 1, x, y);
            // Both branches restore the action bar here.
            Util.setVisibility(actionBar, actionbarVisibility ? View.VISIBLE : View.GONE);
            mVideoViewLayout.setLayoutParams(params);
        }
        // Returns the page to the scroll saved on entering full screen, then clears it, so a later
        // restore without a new save goes to 0.
        mWebView.setScrollY(mCurrentPoint);
        mCurrentPoint = 0;
        mVideoViewLayout.showVideoCloseBtn();
        mVideoViewLayout.onOrientationPortrait();
    }

    /**
     * 初始化VideoView
     */
    protected void initVideoView() {
        // An existing player is reused and only made visible; its listeners were attached when it
        // was created.
        if (mVideoViewLayout != null) {
            Util.setVisibility(mVideoViewLayout, View.VISIBLE);
        } else {
            //创建视频播放器
            mVideoViewLayout = VideoPlayer.createVideoPlayer(mContext);
            // When the factory returns null, no listeners are wired here.
            if (mVideoViewLayout != null) {
                mVideoViewLayout.setOnVideoPlayListener(videoPlayListener);
                mVideoViewLayout.setVideoVerticalFullListener(verticalFullListener);
                mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {

                    @Override
                    public void onComplement() {
                        // When playback ends in landscape full screen, the activity is asked for
                        // portrait. In vertical full screen the player is asked to leave that
                        // mode.
                        if (mVideoViewLayout.isFull()) {
                            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else if (mVideoViewLayout.isVerticalFull()) {
                            mVideoViewLayout.updateOrientationPortraitFull();
                        }
                    }
                });
            }
        }
    }

    /**
     * 添加视频图层
     */
    public void addVideoView(String data) {
        // Runs first so that mVideoViewLayout exists, or is visible again, before the JSON is
        // applied.
        initVideoView();
        try {
            JSONObject object = new JSONObject(data);
            videoUrl = object.optString("url");
            videoTitle = object.optString("title");
            // The left, top and right values are in dp and are converted to pixels; optInt reads
            // missing keys as 0.
            x = SizeUtils.dp2px(object.optInt("left"));
            y = SizeUtils.dp2px(object.optInt("top"));
            right = SizeUtils.dp2px(object.optInt("right"));
            // The width is the screen width less both insets, and aspect_ratio is applied as
            // height per width. Example: WIDTH 1080, left 0, right 0 and aspect_ratio "0.5625"
            // give 1080 by 607, because the int cast drops the .5.
            ratioWidth = Variable.WIDTH - x - SizeUtils.dp2px(object.optInt("right"));
            ratioHeight = (int) (ratioWidth * ConvertUtils.toFloat(object.optString("aspect_ratio")));
            is_svideo = object.optString("is_svideo");
            is_audio = object.optString("is_audio");
            logo = object.optString("image_url");
            try {
                // Any exception while configuring the player is printed and skips the rest of this
                // block; the fields parsed above stay set.
                mVideoViewLayout.setVideoLayoutBaseData("web", null, ratioWidth, ratioHeight, ratioWidth)
                        .setOnVideoPlayListener(videoPlayListener)
                        .setIs_audio(is_audio)
                        .setAutoRoate(true)
                        .onOrientationPortrait();
                if (mVideoViewLayout.getAudioLogo() != null) {
                    ImageLoaderUtil.loadingImg(mContext, logo, mVideoViewLayout.getAudioLogo());
                }
                mVideoViewLayout.hideCloseBackBtn();
                if (video_layout == null) {
                    // Embedded path: the player becomes a child of the web view at x,y, one pixel
                    // wider and taller than the computed size.
                    AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ratioWidth + 1, ratioHeight + 1, x, y);
                    mVideoViewLayout.setLayoutParams(params);
                    // 确保mVideoView的最新状态
                    mWebView.removeView(mVideoViewLayout);
                    mWebView.addView(mVideoViewLayout);
                } else {
                    if (video_layout != null) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ratioWidth + 1, ratioHeight + 1);
                        params.leftMargin = x;
                        params.rightMargin = right;
                        params.topMargin = y;
                        video_layout.setLayoutParams(params);
                        // The container is cleared so that it holds just this player.
                        video_layout.removeAllViews();
                        video_layout.addView(mVideoViewLayout);
                        video_layout.setVisibility(View.VISIBLE);
                    }
                }
                // The play bean is built last, after is_svideo has been read above, so its
                // vertical flag matches this data.
                mVideoViewLayout.setUploadData(false, videoUrl, "", "", "")
                        .setPlayBean(getPlayBean());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    protected VideoPlayListener videoPlayListener = new VideoPlayListener() {
        @Override
        public void share() {
        }

        @Override
        public void loadVideoUrl(String p) {
            // The new address replaces videoUrl, so later play beans carry it too.
            videoUrl = p;
            mVideoViewLayout.setUploadData(false, p, "", "", "")
                    .setPlayBean(getPlayBean());
        }

        @Override
        public void fullScreen() {
            // The scroll is saved before rotating. The landscape layout itself is applied in
            // onConfigurationChangedAction, not here.
            mCurrentPoint = mWebView.getScrollY();
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void finish() {

        }

        @Override
        public void comment() {

        }

        @Override
        public void back() {
            // In landscape, back only returns to portrait and keeps the playback position. In
            // portrait it tears the player down.
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mVideoViewLayout.setPlay_position(mVideoViewLayout.getCurrentPosition());//跟随定位
            } else {
                destory();
            }
        }
    };

    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void verticalFull(final boolean full) {
            // Does nothing once the player has been destroyed.
            if (mVideoViewLayout != null) {
                if (full) {
                    updateVericalFull();
                } else {
                    updatePortraitVideo();
                }
            }
        }

    };


    public void onConfigurationChangedAction(HogeActionBar actionBar, Configuration newConfig) {
        // Ignored when no player exists. Here the actionBar argument, not the field, is hidden and
        // restored, while the restored visibility still comes from actionbarVisibility.
        if (mVideoViewLayout != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (video_layout != null) {
                    // WIDTH and HEIGHT are swapped for the rotated screen.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.HEIGHT, Variable.WIDTH);
                    video_layout.setLayoutParams(params);
                    mWebView.setVisibility(View.GONE);
                } else {
                    AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(Variable.HEIGHT, Variable.WIDTH, 0, 0);
                    mVideoViewLayout.setLayoutParams(params);
                    // A zero scroll leaves any earlier saved value, such as the one fullScreen
                    // stored, in place; this branch itself sets the scroll to 0 just after.
                    if (mWebView.getScrollY() != 0) {
                        mCurrentPoint = mWebView.getScrollY();
                    }
                    mWebView.setScrollY(0);
                }
                mVideoViewLayout.showVideoBackBtn();
                mVideoViewLayout.onOrientationLandscape();
                Util.setVisibility(actionBar, View.GONE);
                // Tab events are skipped when isMoreModule(sign) is true. Both orientations post
                // video_play_action to sign, with 2 for landscape and 1 for portrait.
                if (!ConfigureUtils.isMoreModule(sign)) {
                    EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);//mContext隐藏tab，横屏
                }
                EventUtil.getInstance().post(sign, "video_play_action", 2);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (video_layout != null) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ratioWidth + 1, ratioHeight + 1);
                    params.leftMargin = x;
                    params.rightMargin = right;
                    params.topMargin = y;
                    video_layout.setLayoutParams(params);
                    mWebView.setVisibility(View.VISIBLE);
                } else {
                    AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ratioWidth + 1, ratioHeight + 1, x, y);
                    mVideoViewLayout.setLayoutParams(params);
                }
                // Restores and then clears the saved scroll, as updatePortraitVideo does.
                mWebView.setScrollY(mCurrentPoint);
                mCurrentPoint = 0;
                mVideoViewLayout.hideCloseBackBtn();
                mVideoViewLayout.onOrientationPortrait();
                if (!ConfigureUtils.isMoreModule(sign)) {
                    EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);//mContext显示tab
                }
                EventUtil.getInstance().post(sign, "video_play_action", 1);
                Util.setVisibility(actionBar, actionbarVisibility ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void resume() {
        // Only a visible player is resumed.
        if (mVideoViewLayout != null && mVideoViewLayout.getVisibility() == View.VISIBLE) {
            mVideoViewLayout.onResume();
        }
        // If the activity is finishing, the player is detached and destroyed with the same steps
        // destory uses.
        if(mContext.isFinishing()){
            if(mVideoViewLayout!=null){
                if (video_layout != null) {
                    video_layout.removeAllViews();
                    video_layout.setVisibility(View.GONE);
                } else {
                    mWebView.removeView(mVideoViewLayout);
                }
                mVideoViewLayout.onDestroy();
                mVideoViewLayout = null;
            }
        }
    }

    public void pause() {
        if (mVideoViewLayout != null && mVideoViewLayout.getVisibility() == View.VISIBLE) {
            mVideoViewLayout.onPause();
        }
        // pause repeats the finishing check, so the teardown runs in whichever of resume or pause
        // sees the activity finishing first.
        if(mContext.isFinishing()){
            if(mVideoViewLayout!=null){
                if (video_layout != null) {
                    video_layout.removeAllViews();
                    video_layout.setVisibility(View.GONE);
                } else {
                    mWebView.removeView(mVideoViewLayout);
                }
                mVideoViewLayout.onDestroy();
                mVideoViewLayout = null;
            }
        }
    }

    public void destory() {
        // Detaches the player from whichever container holds it, releases it and clears the field,
        // so the next addVideoView creates a new player; once the field is null, further calls do
        // nothing.
        if (mVideoViewLayout != null) {
            if (video_layout != null) {
                video_layout.removeAllViews();
                video_layout.setVisibility(View.GONE);
            } else {
                mWebView.removeView(mVideoViewLayout);
            }
            mVideoViewLayout.onDestroy();
            mVideoViewLayout = null;
        }
    }
}
