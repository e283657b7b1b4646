/*
 * Runs a video news detail screen on top of the simple news detail activity. It puts a player in a
 * container whose height follows a configured height/width ratio, and it requests the detail data
 * itself instead of using the base request. After the base onCreate, it shows any cover passed in,
 * creates the player and fetches the detail URL. showSuccessPage then builds the PlayBean and ad
 * data that playVideo hands to the player. heightWidthRatio is shared by every layout method. The
 * container switches between the ratio size, vertical full screen (WIDTH x HEIGHT) and landscape
 * (HEIGHT x WIDTH), and the back handlers leave those full-screen states before closing.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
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
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.WebViewUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.NetworkUtils;

import java.util.regex.Matcher;

import org.json.JSONObject;

/**
 * The four protected image views are never bound in this class. Whatever binds them must do so
 * before onCreate and setListener run, or the direct calls on video_img and the listener setters
 * throw NullPointerException.
 */
public abstract class VideoDetailSimpleBaseActivity extends NewsDetailSimpleBaseActivity {
    protected ImageView video_img;
    protected ImageView video_play_img;
    protected ImageView video_back;
    protected ImageView video_more;

    private RelativeLayout mVideoContainerLayout, mVideoContainer;

    /**
     * Height divided by width for the portrait player, set in initView. With the default 0.75 and
     * a width of 1080, the container is 810 pixels tall.
     */
    private float heightWidthRatio;
    private String preIndexPic, platformType;
    private boolean isAutoPlay;

    /**
     * Read from the global config. Only "1" turns on the base right menu, and the default is "0".
     */
    private String vodDetailTopRightIsCollect;

    /**
     * The player reports entering or leaving vertical full screen here. The null check matters
     * because player creation can fail silently and leave mVideoViewLayout null.
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void verticalFull(boolean isFull) {
            if (mVideoViewLayout != null) {
                if (isFull) {
                    updateVericalFull();
                } else {
                    updatePortraitVideo();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the previous screen passed a cover picture, it is shown at once and the request
        // layout is hidden, so the cover appears before the detail data arrives.
        preIndexPic = bundle.getString("indexpic");
        platformType = bundle.getString("platformType"); // 直接传到详情页的类型
        if (!TextUtils.isEmpty(preIndexPic)) {
            mRequestLayout.setVisibility(View.GONE);
            Util.setVisibility(mVideoContainerLayout, View.VISIBLE);
            video_img.getLayoutParams().width = Variable.WIDTH;
            ImageLoaderUtil.loadingImg(mContext, preIndexPic, video_img, ImageLoaderUtil.loading_400);
        }

        // The player is created and the detail requested only while no player exists.
        // getDetailData is overridden empty, so this is the only detail request made here. The URL
        // comes from detail_api_data when present, otherwise from publish/detail_url_plus for
        // platformType "plus" or publish/detail_url for anything else, and then "&id=" plus id_2
        // is appended.
        if (mVideoViewLayout == null) {
            setVideoView();

            String url;
            if (detail_api_data != null) {
                url = ConfigureUtils.getUrl(detail_api_data, "detail_url") + "&id=" + id_2;
            } else {
                if ("plus".equals(platformType)) {
                    url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url_plus") + "&id=" + id_2;
                } else {
                    url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=" + id_2;
                }
            }
            mNewsDetailPresenter.getDetailData(url);
        }
    }

    @Override
    protected void addRightMenu() {
        // A null or "0" value leaves the right menu empty.
        if (TextUtils.equals("1", vodDetailTopRightIsCollect)) {
            super.addRightMenu();
        }
    }

    /**
     * Left empty so the base class issues no default request. onCreate builds its own URL instead.
     */
    @Override
    protected void getDetailData() {
        //取消默认请求
    }

    @Override
    protected void initReadNewsService() {
    }

    @Override
    protected void getBundleData() {
        // Set before calling super, so the flag is already true while the base method runs.
        ofVod = true;
        super.getBundleData();
    }

    @Override
    protected void initModuleData() {
        super.initModuleData();
        // Autoplay is taken from module data with a default of "1". Even when it is on,
        // showSuccessPage only plays on Wi-Fi.
        isAutoPlay = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/newsVodAutoPlay", "1"));//0手动 1自动

        vodDetailTopRightIsCollect = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/vodDetailTopRightIsCollect", "0");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        mVideoContainerLayout = (RelativeLayout) findViewById(R.id.video_layout);
        mVideoContainer = (RelativeLayout) findViewById(R.id.video_container);
        Util.setVisibility(mVideoContainerLayout, View.VISIBLE);
        String heightWidthRatioStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/heightWidthRatio", "0.75");//高和宽的比例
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

        // Every portrait layout in this class rebuilds these same dimensions, so a change to the
        // ratio logic must stay consistent with updatePortraitVideo, onConfigurationChangedAction
        // and initVideoPlayer.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
        mVideoContainerLayout.setLayoutParams(lp);
    }

    @Override
    protected void setView() {
        super.setView();
    }

    /**
     * Creates the player first and then wires the overlay buttons. The overlay button listeners do
     * not depend on the player.
     */
    private void setVideoView() {
        initVideoView();
        setListener();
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
                // The share page gets sign, bean and id_2 from the base class. The last argument
                // is passed as false.
                mNewsDetailSimpleUtil.goShareActivity(sign, bean, id_2, false);
            }
        });
    }

    private PlayBean playBean;
    private AdBaseBean adBaseBean;

    @Override
    public void showSuccessPage(JSONObject jsonObject, NewsDetailBean bean, boolean isNet) {
        super.showSuccessPage(jsonObject, bean, isNet);
        // A new PlayBean is built on each successful load. It is marked vertical only when the
        // video info type is "svideo".
        playBean = new PlayBean();
        playBean.setM3u8(bean.getVideo_url());
        playBean.setId(bean.getId());
        playBean.setColumnName(bean.getColumn_name());
        playBean.setTitle(bean.getTitle());
        playBean.setVertical(TextUtils.equals("svideo", bean.getVideoInfoType()));
        //获取广告数据
        try {
            // A parse failure is only logged, and adBaseBean keeps its earlier value, which is
            // null on the first load.
            adBaseBean = ADJsonUtil.getAdBean(jsonObject.optJSONObject("ad"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mVideoViewLayout != null) {
            // 显示标题
            if (!TextUtils.isEmpty(bean.getTitle())) {
                mVideoViewLayout.setProgramName(bean.getTitle());
            }

            // The cover is loaded here only when autoplay is off and no cover was passed in. A
            // passed-in cover was already loaded in onCreate.
            if (!isAutoPlay && TextUtils.isEmpty(preIndexPic)) {
                ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), video_img, ImageLoaderUtil.loading_400, Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
            }

            // 是否自动播放
            if (isAutoPlay && NetworkUtils.isWifiAvailable()) {
                playVideo();
            }

            // For audio items the index picture is shown on the player's overlay image, at the
            // container's width and ratio height.
            if (TextUtils.equals("1", bean.getIs_audio())) {
                Util.setVisibility(mVideoViewLayout.getImageOnVideoView(), View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), mVideoViewLayout.getImageOnVideoView(), ImageLoaderUtil.loading_400, Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
            }
        }

        // The more button is hidden only when shareFollowIsComment is set and the item has
        // isComment "0". onConfigurationChangedAction applies the same rule.
        if (shareFollowIsComment && TextUtils.equals(bean.getIsComment(), "0")) {
            Util.setVisibility(video_more, View.GONE);
        } else {
            Util.setVisibility(video_more, View.VISIBLE);
        }
    }

    /**
     * Hides the cover and play button and reveals the player. If playBean is still null because
     * the detail has not loaded, only the visibility changes.
     */
    private void playVideo() {
        Util.setVisibility(mVideoViewLayout, View.VISIBLE);
        Util.setVisibility(video_img, View.GONE);
        Util.setVisibility(video_play_img, View.GONE);
        if (playBean != null) {
            mVideoViewLayout.initAdData(adBaseBean, playBean);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, the "index_pic" transition name moves from the cover image to
            // the container.
            mVideoContainerLayout.setTransitionName("index_pic");
            video_img.setTransitionName("");
        }
    }

    @Override
    protected void initVideoView() {
        initVideoPlayer();
    }

    /**
     * 初始化视频
     */
    protected void initVideoPlayer() {
        // Any exception during creation is swallowed and mVideoViewLayout stays null. The null
        // checks in other methods then skip player work.
        if (mVideoViewLayout == null) {
            try {
                mVideoViewLayout = VideoPlayer.createVideoPlayer(mContext);//视频控件创建
                // The player gets the same width and ratio height as the container, plus the full
                // width as a separate argument.
                mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio), Variable.WIDTH)
                        .setHasFixedActionBar(true)
                        .setAutoRoate(true);
                mVideoViewLayout.onOrientationPortrait();
                mVideoContainer.addView(mVideoViewLayout);
                mVideoViewLayout.setOnVideoPlayListener(videoPlayListener);
                mVideoViewLayout.setVideoVerticalFullListener(verticalFullListener);
                // When playback completes in landscape full screen, portrait orientation is
                // requested. When it completes in vertical full screen, the player returns to the
                // small portrait layout.
                mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {
                    /**
                     * 是竖屏且全屏状态，播放完成后回到竖屏状态
                     */
                    @Override
                    public void onComplement() {
                        if (mVideoViewLayout.isFull()) {
                            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else if (mVideoViewLayout.isVerticalFull()) {//为竖屏视频
                            mVideoViewLayout.updateOrientationPortraitFull();
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onPageFinish() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first leaves vertical full screen. Otherwise back() either rotates out of
        // landscape full screen or leaves the page. The key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            /**
             * 如果竖屏全屏的视频，点击返回竖屏小屏
             */
            if (mVideoViewLayout != null && mVideoViewLayout.isVerticalFull()) {
                mVideoViewLayout.updateOrientationPortraitFull();
            } else {
                back();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void updateVericalFull() {
        // Vertical full screen makes the container fill the whole screen, WIDTH x HEIGHT.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.WIDTH, Variable.HEIGHT);
        mVideoContainerLayout.setLayoutParams(params);
        mVideoViewLayout.onOrientationPortraitFull(false, true);
        mVideoViewLayout.showVideoBackBtn();
    }

    @Override
    public void updatePortraitVideo() {
        // Restores the ratio-sized container. The status bar color is reset from config, with
        // "#000000" as the default.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
        mVideoContainerLayout.setLayoutParams(params);

        // 恢复黑色初始状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SystemBarTintUtil.setSystemBarTintManagerColor(tintManager, ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/statusbar_color", "#000000"));
        }
        mVideoViewLayout.onOrientationPortrait();
        mVideoViewLayout.hideCloseBackBtn();
    }


    @Override
    protected void onResume() {
        super.onResume();
        SystemBarTintUtil.StatusBarDarkMode(mActivity);//简易沉浸
    }

    @Override
    public void loadWebData(final String content) {
        try {
            // With network data, the page is assumed to be loaded already, and responseData is
            // pushed in through the JavaScript function updateNewsdetail wrapped as {"detail":
            // ...}. The content argument is not read in either branch.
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
                htmlUrl = htmlUrl.replace("{appDIYSystem}", LOCAL_PATH);
                // Font size is WIDTH / DESITY / 750 * 100. For example, a width of 1080 and a
                // density of 3 give 360 / 750 * 100 = 48.0.
                htmlUrl = htmlUrl.replace("{appFontSize}", String.valueOf(Variable.WIDTH / Variable.DESITY / 750.0f * 100.0f));
                // Group 1 of the base pattern names the placeholder. "newdetail" is replaced with
                // the wrapped detail JSON, "content" with an empty string, and any other name is
                // left in place.
                Matcher m = pattern.matcher(htmlUrl);
                while (m.find()) {
                    if (TextUtils.equals("newdetail", m.group(1))) {
                        htmlUrl = htmlUrl.replace("{##newdetail##}", "{\"detail\":" + responseData + "}");
                    } else if (TextUtils.equals("content", m.group(1))) {
                        htmlUrl = htmlUrl.replace("{##content##}", "");
                    }
                }

                htmlUrl = WebViewUtil.autoAdaptWithViewport(htmlUrl);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // LOCAL_PATH is used as the base URL, so relative resources in the
                        // template resolve against it. The same path also replaced {appDIYSystem}
                        // above.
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
        if (mVideoViewLayout != null) {
            // Landscape swaps the container to HEIGHT x WIDTH and hides the bottom bar, the back
            // and more buttons, and the web view, so the player takes the screen.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.HEIGHT, Variable.WIDTH);
                mVideoContainerLayout.setLayoutParams(params);

                Util.setVisibility(detailBottomView, View.GONE);
                mVideoViewLayout.onOrientationLandscape();
                Util.setVisibility(video_back, View.GONE);
                Util.setVisibility(video_more, View.GONE);
                Util.setVisibility(mWebView, View.GONE);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                // Portrait restores the ratio size. The bottom bar returns only when bean exists
                // and its isComment is not "0".
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
                mVideoContainerLayout.setLayoutParams(params);
                if (bean != null && !TextUtils.equals("0", bean.getIsComment())) {
                    Util.setVisibility(detailBottomView, View.VISIBLE);
                }
                mVideoViewLayout.onOrientationPortrait();
                Util.setVisibility(video_back, View.VISIBLE);
                if (shareFollowIsComment && bean != null && TextUtils.equals(bean.getIsComment(), "0")) {

                } else {
                    Util.setVisibility(video_more, View.VISIBLE);
                }
                Util.setVisibility(mWebView, View.VISIBLE);
            }
        }
    }

    @Override
    protected void left2Right() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the player from its container when the activity is destroyed.
        if (mVideoContainer != null) {
            mVideoContainer.removeAllViews();
        }
    }

    /**
     * 处理返回
     */
    public void back() {
        // In landscape full screen this only requests portrait, and onConfigurationChangedAction
        // then restores the layout. Otherwise the page closes through goBack.
        if (mVideoViewLayout != null && mVideoViewLayout.isFull()) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            goBack();
        }
    }

    @Override
    public void onBackPressed() {
        // Calls goBack directly, without the full-screen checks that onKeyDown and back() apply.
        goBack();
    }
}
