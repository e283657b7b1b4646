/*
 * Shows a news item as a video or audio player placed above the web detail page. The video player
 * is built when the view is set up, and a successful detail load then either sets it up for
 * playback or, when the item is flagged as audio, swaps it for an audio layout in the same
 * container. Only one of mVideoViewLayout and mAudioLayout is non-null at a time, and most
 * handlers check mVideoViewLayout for null to know which mode is active. The container height
 * follows a configured height/width ratio and changes with orientation and vertical full screen.
 * The web page gets its data either through a JavaScript call or through a filled-in HTML
 * template.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.VideoDetailAudioLayoutListener;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.VideoDetailAudioLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.NetworkUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.regex.Matcher;

import org.json.JSONObject;

public abstract class VideoAudioDetailBaseActivity extends NewsDetailSimpleBaseActivity {
    /**
     * Playback data built from the loaded detail in showSuccessPage, so it stays null until the
     * first successful load.
     */
    private PlayBean playBean;
    /**
     * Ad data parsed from the detail's "ad" object; it keeps its previous value if parsing throws.
     */
    private AdBaseBean adBaseBean;

    /**
     * Outer container whose layout params are replaced on each mode or orientation change; the
     * inner container below holds the player or audio view.
     */
    private RelativeLayout mVideoContainerLayout;
    private RelativeLayout mVideoContainer;

    protected ImageView video_back;
    protected ImageView video_img;
    protected ImageView video_play_img;
    protected ImageView video_more;

    /**
     * Preview image passed in the launch bundle; when present it is shown at once and the cover is
     * not loaded again after the data arrives.
     */
    private String preIndexPic;
    /**
     * Height divided by width for the player area; it stays 0 until initVideoPlayer reads the
     * configured value.
     */
    private float heightWidthRatio;
    private boolean isAutoPlay;
    private String vodDetailTopRightIsCollect;

    private VideoDetailAudioLayout mAudioLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty preview picture hides the request layout and shows the cover straight away,
        // before the detail request finishes.
        preIndexPic = bundle.getString("indexpic");
        if (!TextUtils.isEmpty(preIndexPic)) {
            mRequestLayout.setVisibility(View.GONE);
            Util.setVisibility(mVideoContainerLayout, View.VISIBLE);
            video_img.getLayoutParams().width = Variable.WIDTH;
            ImageLoaderUtil.loadingImg(mContext, preIndexPic, video_img, ImageLoaderUtil.loading_400);
        }

        initVideoView();
        setListener();
    }

    @Override
    protected void addRightMenu() {
        // The right menu is added only when the config value is exactly "1"; the default "0", or
        // null before initModuleData has run, leaves it out.
        if (TextUtils.equals("1", vodDetailTopRightIsCollect)) {
            super.addRightMenu();
        }
    }

    @Override
    protected void initReadNewsService() {

    }


    @Override
    protected void getBundleData() {
        // Set before the super call so the flag is already in place while the superclass reads the
        // bundle.
        ofVod = true;
        super.getBundleData();
    }

    @Override
    protected void initModuleData() {
        super.initModuleData();
        // Auto-play falls back to "1" when the module has no newsVodAutoPlay attribute.
        isAutoPlay = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/newsVodAutoPlay", "1"));
        vodDetailTopRightIsCollect = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/vodDetailTopRightIsCollect","0");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The action bar is hidden because the video area has its own back and more buttons.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }


    @Override
    protected void initView() {
        // Only the two containers are looked up here; the player or audio view is added to the
        // inner one later.
        mVideoContainerLayout = (RelativeLayout) findViewById(R.id.video_layout);
        mVideoContainer = (RelativeLayout) findViewById(R.id.video_container);
        Util.setVisibility(mVideoContainerLayout, View.VISIBLE);

    }

    @Override
    protected void setView() {
        super.setView();
    }

    protected void setListener() {
        video_play_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });

        video_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        video_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button opens sharing with the extra share bundle, unlike the audio
                // layout's share callback.
                mNewsDetailSimpleUtil.goShareActivity(sign, bean, id_2,false,getShareBundle());
            }
        });

    }

    @Override
    public void showSuccessPage(JSONObject json, NewsDetailBean bean, boolean isNet) {
        super.showSuccessPage(json, bean, isNet);

        // The play bean is rebuilt on each successful load, and playVideo only passes it to the
        // player once it exists.
        playBean = new PlayBean();
        playBean.setM3u8(bean.getVideo_url());
        playBean.setId(bean.getId());
        playBean.setColumnName(bean.getColumn_name());
        playBean.setColumn_id(bean.getColumn_id());
        playBean.setDuration(bean.getDuration());
        playBean.setTitle(bean.getTitle());
        // The video is marked vertical only when the info type is "svideo".
        playBean.setVertical(TextUtils.equals("svideo", bean.getVideoInfoType()) ? true : false);

        try {
            JSONObject object = json.optJSONObject("ad");
            adBaseBean = ADJsonUtil.getAdBean(object);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The more button is hidden only when sharing depends on comments and this item has
        // comments turned off ("0").
        if (shareFollowIsComment && TextUtils.equals(bean.getIsComment(), "0")) {
            Util.setVisibility(video_more, View.GONE);
        } else {
            Util.setVisibility(video_more, View.VISIBLE);
        }

        // Items flagged as audio replace the player with the audio layout and start playing at
        // once, so the video branch below does not run for them.
        if (TextUtils.equals("1", bean.getIs_audio())) {
            initAudioView();
            playAudio();
        } else if (mVideoViewLayout != null) {

            if (!TextUtils.isEmpty(bean.getTitle())) {
                mVideoViewLayout.setProgramName(bean.getTitle());
            }

            // The cover is loaded only when playback won't start on its own and no preview was
            // shown, sized WIDTH by WIDTH*ratio, e.g. 1080 x 0.75 = 810 pixels high.
            if (!isAutoPlay && TextUtils.isEmpty(preIndexPic)) {
                ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), video_img, ImageLoaderUtil.loading_400, Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
            }
            // Auto-play also needs Wi-Fi; on other networks the user must press play.
            if (isAutoPlay && NetworkUtils.isWifiAvailable()) {
                playVideo();
            }
            if (TextUtils.equals("1", bean.getIs_audio())) {
                Util.setVisibility(mVideoViewLayout.getImageOnVideoView(), View.VISIBLE);

                ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), mVideoViewLayout.getImageOnVideoView(), ImageLoaderUtil.loading_400, Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
            }

        }
    }


    private void playVideo() {
        // The player is shown and the cover and play button are hidden before the ad and playback
        // data are handed over.
        Util.setVisibility(mVideoViewLayout, View.VISIBLE);
        Util.setVisibility(video_img, View.GONE);
        Util.setVisibility(video_play_img, View.GONE);
        if (playBean != null) {
            mVideoViewLayout.initAdData(adBaseBean, playBean);
        }
        // The shared-element transition name moves from the cover image to the container, so a
        // return transition targets the visible player area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mVideoContainerLayout.setTransitionName("index_pic");
            video_img.setTransitionName("");
        }
    }

    private void playAudio() {
        // The video overlay buttons are hidden because the audio layout supplies its own back and
        // share actions.
        showVideoLayout(false);

        if (mAudioLayout == null) {
            initAudioView();
        }
        // The item's video URL is used as the audio source.
        mAudioLayout.startPlay(bean.getVideo_url(), bean.getTitle());
        mAudioLayout.setIndexPic(bean.getIndexpic());
    }


    /**
     * Toggles the four overlay views together so video and audio modes never show a mix of them.
     */
    private void showVideoLayout(boolean show) {
        if (show) {
            Util.setVisibility(video_img, View.VISIBLE);
            Util.setVisibility(video_play_img, View.VISIBLE);
            Util.setVisibility(video_back, View.VISIBLE);
            Util.setVisibility(video_more, View.VISIBLE);
        } else {
            Util.setVisibility(video_img, View.GONE);
            Util.setVisibility(video_play_img, View.GONE);
            Util.setVisibility(video_back, View.GONE);
            Util.setVisibility(video_more, View.GONE);

        }
    }

    @Override
    protected void initAudioView() {
        // Runs only once per audio session; initVideoPlayer clears mAudioLayout to allow a
        // rebuild.
        if (mAudioLayout == null) {


            showVideoLayout(false);
            mVideoContainer.removeAllViews();
            // Clearing the player makes the orientation, vertical full screen and back handlers
            // skip their video work while in audio mode.
            mVideoViewLayout = null;

            SystemBarTintUtil.StatusBarLightMode(mActivity);

            mAudioLayout = new VideoDetailAudioLayout(mContext);
            mAudioLayout.setVideoDetailAudioLayoutListener(new VideoDetailAudioLayoutListener() {
                @Override
                public void audioBack() {
                    goBack();
                }

                @Override
                public void audioShare() {
                    mNewsDetailSimpleUtil.goShareActivity(sign, bean, id_2,false);
                }
            });

            mVideoContainer.addView(mAudioLayout);

            // Audio mode uses a fixed height of 291dp plus the status bar height instead of the
            // video ratio.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Variable.WIDTH, SizeUtils.dp2px(291) + barHeight);
            mVideoContainerLayout.setLayoutParams(lp);
        }
    }

    @Override
    protected void initVideoView() {
        initVideoPlayer();
    }

    protected void initVideoPlayer() {

        // Skipped when a player already exists, so repeated calls don't stack players in the
        // container.
        if (mVideoViewLayout == null) {

            // Mirrors initAudioView: the audio view is removed and forgotten before the player is
            // built.
            mVideoContainer.removeAllViews();

            mAudioLayout = null;

            showVideoLayout(true);


            // The ratio falls back to 0.75 when the config value is empty or not a number; for
            // example "0.5625" on a 1080-pixel width gives (int) 607.5 = 607 pixels.
            String heightWidthRatioStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/heightWidthRatio", "0.75");
            if (!TextUtils.isEmpty(heightWidthRatioStr)) {
                try {
                    heightWidthRatio = Float.parseFloat(heightWidthRatioStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    heightWidthRatio = 0.75f;
                }
            } else {
                heightWidthRatio = 0.75f;
            }

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
            mVideoContainerLayout.setLayoutParams(lp);

            try {
                mVideoViewLayout = VideoPlayer.createVideoPlayer(mContext);
                mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio), Variable.WIDTH).setShowAboutActionView(true).showWithActionBar(actionBar).setHasFixedActionBar(true).setAutoRoate(true);
                mVideoViewLayout.onOrientationPortrait();
                mVideoContainer.addView(mVideoViewLayout);

                mVideoViewLayout.setOnVideoPlayListener(videoPlayListener);
                mVideoViewLayout.hideDanmu();
                mVideoViewLayout.setVideoVerticalFullListener(verticalFullListener);

                // When playback ends in landscape full screen the screen is turned back to
                // portrait; in vertical full screen the same player call as the back key is used.
                mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onComplement() {
                        if (mVideoViewLayout.isFull()) {
                            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else if (mVideoViewLayout.isVerticalFull()) {
                            mVideoViewLayout.updateOrientationPortraitFull();
                        }
                    }
                });
            } catch (Exception e) { }
        }

    }



    @Override
    protected void onPageFinish() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed; in vertical full screen it only updates the player,
            // and otherwise back() may rotate to portrait instead of leaving.
            if (mVideoViewLayout != null && mVideoViewLayout.isVerticalFull()) {
                mVideoViewLayout.updateOrientationPortraitFull();
            } else {
                back();
            }
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Switches the container between full screen height and the ratio height when the player
     * enters or leaves vertical full screen.
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void verticalFull(boolean isVertical) {
            if (mVideoViewLayout != null) {
                if (isVertical) {
                    updateVericalFull();
                } else {
                    updatePortraitVideo();
                }
            }
        }
    };

    @Override
    public void updateVericalFull() {
        if (mVideoViewLayout != null) {
            // Vertical full screen makes the container take the whole screen, WIDTH by HEIGHT.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.WIDTH, Variable.HEIGHT);
            mVideoContainerLayout.setLayoutParams(params);
            mVideoViewLayout.onOrientationPortraitFull(false, true);
            mVideoViewLayout.showVideoBackBtn();
        }
    }

    @Override
    public void updatePortraitVideo() {
        if (mVideoViewLayout != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
            mVideoContainerLayout.setLayoutParams(params);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The status bar colour comes from config, with black as the fallback, on Lollipop
                // and later.
                SystemBarTintUtil.setSystemBarTintManagerColor(tintManager, ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/statusbar_color", "#000000"));
            }
            mVideoViewLayout.onOrientationPortrait();
            mVideoViewLayout.hideCloseBackBtn();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status bar is light in audio mode and dark otherwise; before the first load the bean
        // is null, so it stays dark.
        if (bean != null && TextUtils.equals("1", bean.getIs_audio())) {

            SystemBarTintUtil.StatusBarLightMode(mActivity);

        } else {
            SystemBarTintUtil.StatusBarDarkMode(mActivity);
        }
    }

    @Override
    public void loadWebData(String res) {
        try {
            // For network data the page is assumed to be loaded already, so the detail is pushed
            // in as {"detail": ...} through updateNewsdetail.
            if (isNet) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String data = "{\"detail\":" + responseData + "}";
                        mWebView.loadUrl("javascript:updateNewsdetail(" + data + ")");
                    }
                });
            } else {
                long start = System.currentTimeMillis();

                // Template path: the placeholders are filled in the HTML before loading it with
                // LOCAL_PATH as the base URL.
                htmlUrl = htmlUrl.replace("{appDIYSystem}", LOCAL_PATH);
                // The font size scales the width in dp against 750; e.g. width 1080 and density 3
                // give 360 / 750 * 100 = 48.0.
                htmlUrl = htmlUrl.replace("{appFontSize}", String.valueOf(Variable.WIDTH / Variable.DESITY / 750.0f * 100));
                Matcher m = pattern.matcher(htmlUrl);
                // Each {##name##} placeholder found by the pattern is named in group 1;
                // "newdetail" gets the detail JSON, "content" is emptied, and other names are left
                // as they are.
                while (m.find()) {

                    if (TextUtils.equals("newdetail", m.group(1))) {
                        htmlUrl = htmlUrl.replace("{##newdetail##}", "{\"detail\":" + responseData + "}");
                    } else if (TextUtils.equals("content", m.group(1))) {
                        htmlUrl = htmlUrl.replace("{##content##}", "");
                    }

                }
                // The WebView is only touched inside runOnUiThread, whichever thread this method
                // runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadDataWithBaseURL(LOCAL_PATH, htmlUrl, "text/html", "UTF-8", "");
                        showContentView(true, mWebView);
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onConfigurationChangedAction(Configuration newConfig) {
        // Rotation only changes the layout while a video player exists, so audio mode keeps its
        // fixed layout.
        if (mVideoViewLayout != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape swaps the dimensions and hides the bottom bar, the overlay buttons and
                // the web page, leaving only the player.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.HEIGHT, Variable.WIDTH);
                mVideoContainerLayout.setLayoutParams(params);
                Util.setVisibility(detailBottomView, View.GONE);
                mVideoViewLayout.onOrientationLandscape();
                Util.setVisibility(video_back, View.GONE);
                Util.setVisibility(video_more, View.GONE);
                Util.setVisibility(mWebView, View.GONE);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
                mVideoContainerLayout.setLayoutParams(params);
                // The bottom bar returns unless comments are off ("0"), and the more button
                // follows the same rule as in showSuccessPage.
                if (bean != null && !TextUtils.equals("0", bean.getIsComment())) {
                    Util.setVisibility(detailBottomView, View.VISIBLE);
                }
                mVideoViewLayout.onOrientationPortrait();
                Util.setVisibility(video_back, View.VISIBLE);

                if (bean != null && shareFollowIsComment && TextUtils.equals(bean.getIsComment(), "0")) {

                } else {
                    Util.setVisibility(video_more, View.VISIBLE);
                }
                Util.setVisibility(mWebView, View.VISIBLE);
            }
        }
    }

    @Override
    protected void left2Right() {
        // The player is destroyed and cleared so that later rotation and back handling skip it.
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onDestroy();
            mVideoViewLayout = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoContainer != null) {
            mVideoContainer.removeAllViews();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Audio is paused through AudioService only when the activity is finishing, so leaving the
        // app for a moment keeps it playing.
        if (mActivity.isFinishing() && mAudioLayout != null) {
            Intent intent = new Intent(mContext, AudioService.class);
            intent.putExtra("state", "pause");
            mContext.startService(intent);
            mAudioLayout.destory();
        }

    }

    public void back() {
        // In landscape full screen, back only turns the screen to portrait; the configuration
        // change then restores the portrait layout.
        if (mVideoViewLayout != null && mVideoViewLayout.isFull()) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            goBack();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

}
