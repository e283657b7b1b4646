/*
 * Keeps one video player floating over a RecyclerView list and moves it with the list item being
 * played. initVideoView creates the player, and setParams then adds it to the float container, so
 * the calls must come in that order. startMoveFloatContainer places the container over the tapped
 * play area by setting its translation. After that, the scroll, header and refresh listeners shift
 * it by a delta measured from a saved baseline. The player is destroyed when its item scrolls out
 * of view, on back, on completion outside full screen, or when a refresh finishes and the flag
 * allows it, and the playback position is kept per URL for the next play.
 */
package com.zenbefen.android.factory.list.recycler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.list.OnDestoryListener;
import com.zenbefen.android.factory.list.ViewAnimator;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Each instance has at most one player at a time, and the listener fields below share its position
 * fields, so every movement path changes the same mCurrentY and mOriginalHeight.
 */
public class VideoPlayerOfRecyclerView implements IVideoPlayerOfRecyclerView {
    private ViewGroup mVideoFloatContainer;
    private LinearLayoutManager mLayoutManager;
    private VideoPlayerBase mVideoPlayer;
    private View mCurrentPlayArea;
    /**
     * Screen X of the tapped play area, used to put the container back over the item after leaving
     * full screen.
     */
    private int mCurrentPlayAreaX;
    /**
     * The translationY last applied to the container; moveFloatContainer adds to it.
     */
    private float mCurrentY;
    /**
     * Set by the scroll, header and footer listeners and read by startMoveFloatContainer when the
     * call does not come from a click.
     */
    private float mMoveDeltaY;                                 //滑动的Y轴偏移
    private boolean mCanMoveVideoContainer = true;
    /**
     * Adapter position of the playing item; -1 means none, and the scroll check then skips
     * destroying.
     */
    private int mCurrentActiveVideoItem = -1;

    //视频高度的初始高度
    private int videoHeight;
    private int videoWidth;
    private SystemBarTintManager tintManager;

    private String sign;
    private Context mContext;
    private ListVideoBean bean;
    private boolean isShare;
    /**
     * Maps a video URL to the position saved in onDestroy; setPlayInfo turns it into a seek time
     * so the same video resumes where it stopped.
     */
    private Map<String, Long> seekMap = new HashMap<>();
    /**
     * Baseline translationY that scroll deltas are added to; set on click and re-based when
     * scrolling goes idle or the header moves.
     */
    private float mOriginalHeight;
    private View rootView;
    /**
     * When true, a finished smart refresh destroys the player.
     */
    private boolean refreshIsDestory;

    private int scrolledY;
    /**
     * True only if playback completed while in landscape full screen, so portraitDestory destroys
     * the player after the rotation back.
     */
    private boolean isPlayComplete;
    private boolean hideAll;
    private boolean needShareState;
    private OnDestoryListener destoryListener;
    private Map<String, String> module_data;


    public void setOnDestoryListener(OnDestoryListener destoryListener) {
        this.destoryListener = destoryListener;
    }

    /**
     * Must run before setParams and before any setter that calls the player without a null check;
     * it also stores the portrait size that updatePortraitVideo restores.
     */
    @Override
    public void initVideoView(Context context, Map<String, String> module_data, int width, int videoHeight) {
        mContext = context;
        this.module_data = module_data;
        this.videoHeight = videoHeight;

        this.videoWidth = width;

        mVideoPlayer = VideoPlayer.createVideoPlayer(context, false);
        mVideoPlayer.setFixSize(width, videoHeight);

        //设置竖屏样式
        mVideoPlayer.setVideoLayoutBaseData(module_data.get("sign"), module_data, 4, 3, Variable.WIDTH)
                .setOnVideoPlayListener(videoPlayListener)
                .setVideoVerticalFullListener(verticalFullListener)
                .onOrientationPortrait();
        mVideoPlayer.setCanOffline(false);
        // On completion, landscape full screen rotates back to portrait, and
        // onConfigurationChanged then destroys the player. Vertical full screen only refreshes its
        // layout, and any other state destroys at once.
        mVideoPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            @SuppressLint("SourceLockedOrientationActivity")
            public void onComplement() {
                // Read before the branch so the later portrait configuration change knows the
                // completion happened in full screen.
                isPlayComplete = mVideoPlayer.isFull();
                if (mVideoPlayer.isFull()) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (mVideoPlayer.isVerticalFull()) {
                    mVideoPlayer.updateOrientationPortraitFull();
                } else {
                    onDestroy();
                }
            }
        });
        mVideoPlayer.showVideoCloseBtn();
    }

    public void setForceHideTipBackBtn(boolean forceHideTipBackButn) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setForceHideTipBackBtn(forceHideTipBackButn);
        }
    }

    public void setShowQuiet(boolean showQuiet) {
        mVideoPlayer.setShowQuiet(showQuiet);
    }

    public void setMuteIsTop(boolean muteTop) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setMuteIsTop(muteTop);
        }
    }

    public void setShowDetailBtn(String btnname) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setShowDetailBtn(btnname);
        }
    }

    public void setIsAudio(String isAudio) {
        mVideoPlayer.setIs_audio(isAudio);
    }

    public boolean isPlaying() {
        if (mVideoPlayer != null) {
            return mVideoPlayer.isPlaying();
        }
        return false;
    }

    public void setPlayPosition(long position) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setPlay_position(position);
        }
    }

    /**
     * Returns 0 when no player exists, for example after onDestroy.
     */
    public long getPlayPosition() {
        if (mVideoPlayer != null) {
            return mVideoPlayer.getCurrentPosition();
        }
        return 0;
    }

    public void setAudioLogo(String url) {
        ImageLoaderUtil.loadingImg(mContext, url, mVideoPlayer.getAudioLogo());
    }

    public void setVolumeState() {
        mVideoPlayer.quiet();
    }

    public void needShareState(boolean needShareState) {
        this.needShareState = needShareState;
    }

    /**
     * Remembered so that updatePortraitVideo applies the hidden state again after a rotation.
     */
    public void hideCloseBackBtn(boolean hideAll) {
        this.hideAll = hideAll;
        if (hideAll) {
            mVideoPlayer.hideCloseBackBtn();
        }
    }

    public void hideLoadingColor(boolean isHideLoadingColor) {
        mVideoPlayer.hideLoadingColor(isHideLoadingColor);
    }

    public void hideFullScreenBtn() {
        mVideoPlayer.hideFullScreenBtn();
    }

    /**
     * 移动浮层
     *
     * @param isStartClick 是否是点击播放的
     */
    @Override
    public void startMoveFloatContainer(View playArea, boolean isStartClick) {
        // Does nothing unless the container is visible, so listener calls before the first play do
        // not move it.
        if (mVideoFloatContainer.getVisibility() == View.VISIBLE) {
            float moveDelta;
            if (isStartClick) {
                // Translation is reset first so the container's measured screen location is its
                // untranslated origin. Example: play area at y=600 and container at y=200 give
                // moveDelta 400, which becomes both the baseline and mCurrentY.
                ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
                int[] loc1 = new int[2];
                int[] loc2 = new int[2];
                mCurrentPlayArea = playArea;
                mCurrentPlayArea.getLocationOnScreen(loc1);
                mVideoFloatContainer.getLocationOnScreen(loc2);
                moveDelta = loc1[1] - loc2[1];
                mOriginalHeight = moveDelta;
                scrolledY = loc1[1];
                mCurrentPlayAreaX = loc1[0];
                ViewAnimator.putOn(mVideoFloatContainer).translationX(mCurrentPlayAreaX);
            } else {
                // Non-click calls use the delta from a listener, added to the baseline below.
                moveDelta = mMoveDeltaY;
            }
            // Example: baseline 400 and a list scrolled up by 150 (mMoveDeltaY = -150) give
            // mCurrentY = 250.
            mCurrentY = moveDelta + (isStartClick ? 0 : mOriginalHeight);
            ViewAnimator.putOn(mVideoFloatContainer).translationY(mCurrentY);
        }
    }

    public int getScrolledY() {
        return scrolledY;
    }

    @Override
    public void moveFloatContainer(int totalDy) {
        // Relative move: the offset builds on the last applied translation, not on the baseline.
        mCurrentY = mCurrentY + totalDy;
        ViewAnimator.putOn(mVideoFloatContainer).translationY(mCurrentY);
    }

    @Override
    public VideoPlayerBase getVideoPlayer() {
        return mVideoPlayer;
    }

    @Override
    public void onStop() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onStop();
        }
    }

    @Override
    public void onResume() {
        // Clears the share flag when the screen returns, so onDestroy can tear the player down
        // again.
        isShare = false;
        if (mVideoPlayer != null) {
            mVideoPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Skipped while sharing is in progress, so opening the share screen does not destroy the
        // player.
        if (mVideoPlayer != null && !isShare) {
            if (destoryListener != null) {
                destoryListener.destory();
            }
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Position is saved under the URL before the player is released, so a later
            // setPlayInfo with the same URL seeks back to it.
            seekMap.put(mVideoPlayer.getVideoUrl(), mVideoPlayer.getCurrentPosition());
            mVideoPlayer.onDestroy();
            // After this, the null-checked methods do nothing, and playing again needs a new
            // initVideoView.
            mVideoPlayer = null;
            if (mVideoFloatContainer != null) {
                mVideoFloatContainer.removeAllViews();
            }
        }
    }

    public boolean getShare() {
        return isShare;
    }

    @Override
    public void setParams(ViewGroup vg, LinearLayoutManager lm) {
        mVideoFloatContainer = vg;
        mLayoutManager = lm;
        // Adds the player created in initVideoView; calling this first would add a null view.
        mVideoFloatContainer.addView(mVideoPlayer);
    }

    @Override
    public void setFragmentParent(SystemBarTintManager systemBarTintManager, View rootview) {
        this.tintManager = systemBarTintManager;
        this.rootView = rootview;
    }

    @Override
    public void setPlayInfo(ListVideoBean videoBean, String sign) {
        this.sign = sign;
        this.bean = videoBean;
        PlayBean bean = new PlayBean();
        bean.setId(videoBean.getId());
        bean.setM3u8(videoBean.getUrl());
        bean.setTitle(videoBean.getTitle());
        // A non-empty is_svideo decides orientation ("1" means vertical); otherwise the bean's own
        // vertical flag is used.
        if (!TextUtils.isEmpty(videoBean.getIs_svideo())) {
            bean.setVertical(TextUtils.equals("1", videoBean.getIs_svideo()));
        } else {
            bean.setVertical(videoBean.getIsVertical());
        }
        if (seekMap.get(videoBean.getUrl()) != null) {
            bean.setSeekTime(seekMap.get(videoBean.getUrl()));
        }
        mVideoPlayer.setPlayBean(bean);
        // Compared with the visible range in the scroll listener to decide when to destroy.
        this.mCurrentActiveVideoItem = videoBean.getPosition();
    }

    public void setShowTitle(boolean showTitle) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setShowTitle(false);
        }
    }

    public void setVideoTitle(String title) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setVideoTitle(title);
        }
    }

    @Override
    public void showLoading() {
        mVideoPlayer.showLoading();
    }

    /**
     * Switches the container between vertical full screen and the portrait in-list layout; it
     * ignores events once the player is gone.
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void verticalFull(boolean isFull) {
            if (mVideoPlayer != null) {
                if (isFull) {
                    updateVericalFull();
                } else {
                    updatePortraitVideo();
                }
            }
        }
    };

    private VideoPlayListener videoPlayListener = new VideoPlayListener() {
        @Override
        public void loadVideoUrl(String videoUrl) {

        }

        @Override
        public void finish() {

        }

        @Override
        public void fullScreen() {

        }

        @Override
        public void share() {
            if (bean != null) {
                isShare = true;
                Go2Util.goShareActivity(mContext, sign, getShareBundle(bean), null);
            }
        }

        @Override
        public void comment() {

        }

        @Override
        public void back() {
            onDestroy();
        }
    };

    /**
     * Scroll distance added up since the last idle state; cleared when scrolling stops.
     */
    private int totalDy = 0;
    public interface IListScrollListener {
        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }

    private IListScrollListener scrollListener = new IListScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Content moves opposite to the scroll, so the delta is negated. Example: dy 30 then
            // 40 gives totalDy 70 and mMoveDeltaY -70, so the container sits 70px above its
            // baseline.
            totalDy += dy;
            mMoveDeltaY = -totalDy;
            startMoveFloatContainer(null, false);
            // Header rows are subtracted so layout positions line up with the item position in
            // mCurrentActiveVideoItem; other adapter types count no headers.
            int headercount=0;
            if(recyclerView.getAdapter() instanceof BaseSimpleRecycleAdapter){
                headercount=((BaseSimpleRecycleAdapter) recyclerView.getAdapter()).getStart();
            }else if(recyclerView.getAdapter() instanceof BaseSimpleSmartRecyclerAdapter){
                headercount=((BaseSimpleSmartRecyclerAdapter) recyclerView.getAdapter()).getStart();
            }
            final int first = mLayoutManager.findFirstVisibleItemPosition() - (headercount > 0 ? headercount : 0);
            final int last = mLayoutManager.findLastVisibleItemPosition() - (headercount > 0 ? headercount : 0);
            //在不可见区域播放，销毁播放器
            if ((mCurrentActiveVideoItem < first || mCurrentActiveVideoItem > last) && mCurrentActiveVideoItem != -1) {
                onDestroy();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            //恢复初始状态，准备初始化MoveY
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Re-bases on the current translation because totalDy restarts at 0 and the next
                // scroll delta is measured from here.
                mOriginalHeight = mVideoFloatContainer.getTranslationY();
                totalDy = 0;
            }
        }
    };

    @Override
    public IListScrollListener getScrollListener() {
        return scrollListener;
    }

    private RecyclerHeaderMoveListener headerMoveListener = new RecyclerHeaderMoveListener() {
        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY, int moveYPx) {
            // Baseline is the current translation, so each header move adds moveYPx to where the
            // container already is.
            mOriginalHeight = mVideoFloatContainer.getTranslationY();
            mMoveDeltaY = moveYPx;
            startMoveFloatContainer(null, false);
        }

        @Override
        public void onStateFinish() {
            onDestroy();
        }
    };

    public RecyclerHeaderMoveListener getHeaderMoveListener() {
        return headerMoveListener;
    }

    /**
     * With needShareState set, bean status "0", "1" or "2" picks a live-status title prefix; any
     * other status, or the flag off, gives an empty prefix.
     */
    protected String getShareText() {
        return !needShareState ? "" :
                TextUtils.equals("0", bean.getStatus()) ? "直播预告:" :
                        TextUtils.equals("1", bean.getStatus()) ? "正在直播:" :
                                TextUtils.equals("2", bean.getStatus()) ? "直播回顾:" : "";
    }

    private SmartRecycleMoveListener smartRecycleMoveListener=new SmartRecycleMoveListener(){
        @Override
        public void onHeaderMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
            // Header offset is measured from the fixed baseline, without re-basing; footer offsets
            // are negated because the content moves up.
            mMoveDeltaY=offset;
            startMoveFloatContainer(null, false);
        }

        @Override
        public void onFooterMoving(boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
            LogUtil.i("offset:"+offset);
            mMoveDeltaY=-offset;
            startMoveFloatContainer(null, false);
        }

        @Override
        public void onFinish(RefreshLayout layout, boolean success) {
            // Destroys on refresh finish only when setRefreshIsDestory(true) was called, whether
            // or not the refresh succeeded.
            if(refreshIsDestory){
                onDestroy();
            }
        }
    };

    public SmartRecycleMoveListener getSmartRecycleMoveListener() {
        return smartRecycleMoveListener;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation to portrait restores the in-list layout; any other orientation goes to
        // landscape full screen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏状态
            portraitDestory();
        } else {
            //横屏状态
            updateLandScapeVideo();
        }
    }

    /**
     * Restores the portrait layout first, then destroys only if playback completed in full screen,
     * and clears that flag so the next rotation does not destroy again.
     */
    public void portraitDestory() {
        updatePortraitVideo();
        if (isPlayComplete) {
            onDestroy();
            isPlayComplete = false;
        }
    }

    /**
     * Width and height come from Variable swapped, as the screen is rotated; the container is
     * pinned to the top-left, and events with value 2 tell listeners that full screen started.
     */
    public void updateLandScapeVideo() {
        ViewGroup.LayoutParams params = mVideoFloatContainer.getLayoutParams();
        // The main tab event is posted only when the sign is not a more-module.
        if(!ConfigureUtils.isMoreModule(sign)){
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
        }
        EventUtil.getInstance().post(sign, "video_play_action", 2);
        params.height = Variable.WIDTH;
        params.width = Variable.HEIGHT;
        mVideoPlayer.onOrientationLandscape();
        ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
        ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
        mVideoPlayer.showVideoBackBtn();
    }


    /**
     * Value 1 tells listeners that full screen ended; size and position come from the values saved
     * at init and on click, so the container returns over the item.
     */
    public void updatePortraitVideo() {
        ViewGroup.LayoutParams params = mVideoFloatContainer.getLayoutParams();
        if(!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
        }
        EventUtil.getInstance().post(sign, "video_play_action", 1);
        if (Build.VERSION.SDK_INT >= 21) {
            //沉浸式状态栏
            SystemBarTintUtil.setSystemBarTintManagerColor(tintManager, ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/statusbar_color", "#000000"));
        }
        params.height = videoHeight;
        params.width = videoWidth;
        if (mVideoPlayer != null) {
            mVideoPlayer.onOrientationPortrait();
        }
        ViewAnimator.putOn(mVideoFloatContainer).translationX(mCurrentPlayAreaX);
        ViewAnimator.putOn(mVideoFloatContainer).translationY(mOriginalHeight);
        // Layout is restored even without a player, but button state needs one.
        if (mVideoPlayer == null) {
            return;
        }
        if (hideAll) {
            mVideoPlayer.hideCloseBackBtn();
        } else {
            mVideoPlayer.showVideoCloseBtn();
        }
    }


    /**
     * Full screen without rotation: the container takes the full portrait width and height and
     * sits at the origin.
     */
    public void updateVericalFull() {
        ViewGroup.LayoutParams params = mVideoFloatContainer.getLayoutParams();
        if(!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
        }
        EventUtil.getInstance().post(sign, "video_play_action", 2);
        params.height = Variable.HEIGHT;
        params.width = Variable.WIDTH;
        mVideoPlayer.onOrientationPortraitFull();
        ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
        ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
        mVideoPlayer.showVideoBackBtn();
    }

    public void setRefreshIsDestory(boolean refreshIsDestory){
        this.refreshIsDestory=refreshIsDestory;
    }

    /**
     * Returns null when the bean or its title is missing. Modules other than vod and news return
     * early with a content-based bundle; vod and news build a detail link instead.
     */
    public Bundle getShareBundle(ListVideoBean bean) {
        Bundle b = null;

        if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
            b=new Bundle();
            String hgOutLink;
            String link;
            if (!TextUtils.isEmpty(bean.getModule_id()) && TextUtils.equals("vod", bean.getModule_id())) {
                hgOutLink = "vod/VideoDetail";
            } else if (!TextUtils.isEmpty(bean.getModule_id()) && TextUtils.equals("news", bean.getModule_id())) {
                hgOutLink = "news/NewsDetail";
            } else {
                b.putString("content", ShareUtils.getShareContent(bean.getBrief()));
                b.putString("title", getShareText() + bean.getTitle());
                b.putString("content_url", bean.getContent_url());
                if (bean.getIndexPicBean() != null && !Util.isEmpty(bean.getIndexPicBean().getUrl())) {
                    String pic_url = Util.getImageUrlByWidthHeight(bean.getIndexPicBean().getUrl(), Util.toDip(640), Util.toDip(480));
                    b.putString("pic_url", pic_url);
                }
                return b;
            }
            // With no default link, the content URL gets the parameters appended with "&" if it
            // already has a query, else "?". Example: "a?b=1" with vod and id 5 becomes
            // "a?b=1&_hgOutLink=vod/VideoDetail&id=5". An empty content URL returns the bundle
            // still empty.
            if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                if (TextUtils.isEmpty(bean.getContent_url())) return b;
                if (!TextUtils.isEmpty(bean.getContent_url()) && bean.getContent_url().contains("?"))
                    link = bean.getContent_url() + "&_hgOutLink=" + hgOutLink + "&id=" + bean.getId();
                else
                    link = bean.getContent_url() + "?_hgOutLink=" + hgOutLink + "&id=" + bean.getId();
            } else {
                link = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + bean.getId();
            }
            if (bean.getIndexPicBean() != null && !Util.isEmpty(bean.getIndexPicBean().getUrl())) {
                String pic_url = Util.getImageUrlByWidthHeight(bean.getIndexPicBean().getUrl(), Util.toDip(640), Util.toDip(480));
                b.putString("pic_url", pic_url);
            }
            b.putString("content", bean.getBrief());
            b.putString("content_url", link);
            b.putString("title", bean.getTitle());
            // Written last, so in this path the stored pic_url is the bean's img_url, which
            // replaces the resized index picture put above.
            b.putString("pic_url",bean.getImg_url());
        }
        return b;
    }
}
