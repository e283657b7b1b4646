/*
 * Shows a live channel as a video player above a child fragment that lists its programs. The view
 * is built once, and channel detail is then requested from the configured endpoint. A successful
 * response sets up the player's layout, logo, stream and ads, and starts periodic viewing
 * statistics. The fragment is the child's interaction listener and the player's play listener, so
 * stream changes, program text, share and back come in through those callbacks. Lifecycle calls
 * are passed to the player, statistics are stopped and restarted across stop and start, and
 * orientation changes switch the player between portrait and landscape and show or hide the
 * program list.
 */
package com.zenbefen.android.factory.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.ModMixMediaStyle3LiveProgramAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.MixMediaChannelBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.interfaces.MixMediaListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModMixMediaUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.factory.actionbar.HogeActionBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Suppresses the lint check against fragments with non-default constructors, because the channel
 * id is handed in through the constructor below and not through arguments.
 */
@SuppressLint("ValidFragment")
public class ModMixMediaStyle3LiveDetailVideoFragment extends BaseSimpleFragment implements MixMediaListener,
        VideoPlayListener {

    private RelativeLayout video_container, program_layout, root_layout;
    private VideoPlayerBase mVideoPlayer;
    private MixMediaChannelBean bean;
    private CloudStatisticsShareBean statisticsShareBean;
    /**
     * Created by onStatisticsAction and released and set to null in onStop, so null means no
     * statistics task is held.
     */
    private ScheduledExecutorService mScheduledExecutorService;

    private ModMixMediaStyle3LiveProgramFragment mLive2ProgramFragment;

    /**
     * id_2 is the channel id, used in the detail request, the share link and the program fragment;
     * content_url comes from the loaded channel and is the base of one share link form.
     */
    private String id_2, content_url;
    private String logo;
    private String brief;
    private String live_shareImage_isLogo;
    private Map<String, String> sharemap;

    /**
     * Defaults to a 4:3 player until the channel detail supplies its own ratio.
     */
    private int ratioWidth = 4;
    private int ratioHeight = 3;
    /**
     * nowPosition, day and isFirst are only handed to the program fragment when it is created; day
     * is reset to 0 on each successful load.
     */
    private int nowPosition = 0;
    private int day = 0;
    private boolean isFirst = true;
    private String channel_name = "";
    private String program_name = "";
    /**
     * Starts at 0 and is set to -1 by onStop, so onStart restarts statistics only after a real
     * stop and not on the first start, when the channel load starts them.
     */
    private int videoState = 0;

    public ModMixMediaStyle3LiveDetailVideoFragment() {
    }

    public ModMixMediaStyle3LiveDetailVideoFragment(String id_2) {
        this.id_2 = id_2;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what delivers onEventMainThread; it is undone in onDestroy.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The view is cached in mContentView, so the channel request, the player creation and the
        // child fragment transaction happen only on the first call and not each time the view is
        // recreated. The player must exist before getChannelData and initView, since both
        // configure it.
        if (mContentView == null) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            mContentView = inflater.inflate(R.layout.mixmedia3_video_main_layout, null);
            root_layout = (RelativeLayout) mContentView.findViewById(R.id.root_layout);
            video_container = (RelativeLayout) mContentView.findViewById(R.id.video_container);
            mVideoPlayer = VideoPlayer.createVideoPlayer(mContext);

            program_layout = (RelativeLayout) mContentView.findViewById(R.id.program_layout);
            // initView adds the player with the default 4:3 ratio, and a successful channel
            // response applies the channel's ratio to the same player.
            getChannelData();
            initView();
        }

        // A cached view can still be attached to its old container, and adding a view that already
        // has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }

        return mContentView;
    }

    @Override
    protected boolean isBelowActionBar() {
        return false;
    }

    @Override
    protected void initActionBar() {
        actionBar.setBackView(R.drawable.nav_back_reversed_selector);
        actionBar.hideDivider();
        actionBar.setTitleColor(Color.WHITE);
        actionBar.setBackgroundColor(Color.TRANSPARENT);

        // The share icon is added only when attrs/isOpenShare converts to true; its id 3 is the
        // one onMenuClick maps to share().
        boolean isOpenShare = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"), true);
        if (isOpenShare) {
            int pading = Util.toDip(12.0F);
            ImageView menuView = new ImageView(mContext);
            menuView.setPadding(pading, pading, pading, pading);
            ThemeUtil.setImageResource(mContext, menuView, R.drawable.mixmedia_share_icon);
            actionBar.addMenu(3, menuView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoPlayer.onResume();

        // If the floating window service is running, it is stopped 100 ms later through the
        // context's handler.
        if (Util.isServiceRunning(FloatWindowService.class.getName())) {
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mContext.stopService(new Intent(mContext, FloatWindowService.class));
                }
            }, 100);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Needs both a prior onStop (videoState -1) and a loaded channel, because the statistics
        // bean comes from the channel response.
        if (videoState == -1 && null != bean) {
            onStatisticsAction();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mVideoPlayer.onStop();
        // Marks the stop so the next onStart restarts statistics.
        videoState = -1;

        // Released and set to null, so a second onStop does not release the same pool again.
        if (mScheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
            mScheduledExecutorService = null;
        }

        // Reports the disconnect together with the player's current position at the moment of
        // stopping.
        ModMixMediaUtil.sendStatisticsLiveDisconnet(mContext, statisticsShareBean, mVideoPlayer.getCurrentPosition());
    }

    private void onStatisticsAction() {
        mScheduledExecutorService = ModMixMediaUtil.onLiveStatisticsAction(mContext, statisticsShareBean);
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoPlayer.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
        mVideoPlayer.onDestroy();
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // ACTIONBAR_ICON is handled as the back button and 3 as the share menu added in
        // initActionBar.
        switch (mid) {
            case HogeActionBar.ACTIONBAR_ICON:
                back();
                break;
            case 3:
                share();
                break;
            default:
                break;
        }
    }

    private void initView() {
        // Attaches the player to the action bar, gives it the base layout data with the current
        // ratio and the screen width, and starts it in portrait with auto rotation.
        mVideoPlayer.showWithActionBar(actionBar)
                .setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH)
                .setOnVideoPlayListener(this)
                .setAutoRoate(true)
                .onOrientationPortrait();

        video_container.addView(mVideoPlayer);
        // The child gets a snapshot of the current name, id, day, position and first-load flag;
        // later changes to these fields do not reach it.
        mLive2ProgramFragment = new ModMixMediaStyle3LiveProgramFragment(module_data, channel_name, id_2, day, nowPosition, isFirst, false);
        mLive2ProgramFragment.setLiveInteractiveListener(this);
        getChildFragmentManager().beginTransaction().add(R.id.program_layout, mLive2ProgramFragment).commit();
    }

    private void getChannelData() {
        // With no connection no request is made, and only a toast is shown.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
        } else {
            String api = ConfigureUtils.getUrl(api_data, "channel_detail");
            // Parameters are appended with "&", so the configured channel_detail URL must already
            // contain a query; for example, id 7 adds "&channel_id=7&ad_group=mobile".
            api = api + "&channel_id=" + id_2 + "&ad_group=mobile";
            mDataRequestUtil.request(api, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        if (!Util.isEmpty(response)) {
                            // Only the first channel in the parsed list is used; an empty or null
                            // list leaves the screen with its defaults.
                            List<MixMediaChannelBean> list = MixMediaJsonParse.getChannelData(response);
                            if (null != list && list.size() > 0) {
                                bean = MixMediaJsonParse.getChannelData(response).get(0);
                                channel_name = bean.getName();
                                program_name = bean.getCur_program_name();
                                sharemap = bean.getShareMap();
                                logo = bean.getLogo_square();
                                content_url = bean.getContent_url();
                                actionBar.setTitle(channel_name);
                                ratioWidth = bean.getRatioWidth();
                                ratioHeight = bean.getRatioHeight();
                                // Reapplies the layout with the channel's own ratio and sets
                                // upload data, logo and the caption, which is the channel name, a
                                // space and the current program name.
                                mVideoPlayer.setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH)
                                        .setUploadData(true, id_2, channel_name, "", "")
                                        .displayLogo(logo)
                                        .setProgramName(channel_name + " " + bean.getCur_program_name())
                                        .onOrientationPortrait();
                                isFirst = true;

                                // The live m3u8 stream goes to the player together with the ad
                                // data parsed from the same response.
                                PlayBean playBean = new PlayBean();
                                playBean.setCanplay(true);
                                playBean.setLive(true);
                                playBean.setM3u8(bean.getM3u8());
                                playBean.setId(bean.getId());

                                mVideoPlayer.initAdData(ADJsonUtil.parseAdData(response), playBean);
                                day = 0;

                                // The statistics bean is derived from the channel, and the
                                // periodic statistics task is started from it.
                                statisticsShareBean = ModMixMediaUtil.getLiveCloudBean(bean);
                                onStatisticsAction();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception during parsing or setup is only printed, so the screen
                        // stays in whatever state it had reached.
                        e.printStackTrace();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // A toast is shown only when the error coincides with lost connectivity; other
                    // request errors are silent.
                    if (!Util.isConnected()) {
                        showToast(R.string.error_connection, 100);
                    }
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the program list and clears the inherited mCanL2R flag; portrait
        // restores both. Other orientation values change nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCanL2R = false;
            mVideoPlayer.onOrientationLandscape();
            program_layout.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mCanL2R = true;
            mVideoPlayer.onOrientationPortrait();
            program_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void right2Left() {

    }

    @Override
    public void loadVideoUrl(String url) {
        // A null or empty URL is ignored, and the player keeps its current stream.
        if (!TextUtils.isEmpty(url)) {
            mVideoPlayer.setVideoUrl(url);
        }
    }

    @Override
    public void fullScreen() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void share() {
        // Both copy values default to empty strings when they are not configured.
        String live_shareCopy_prefix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_prefix", "");
        String live_shareCopy_suffix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_suffix", "");

        // A non-empty prefix replaces the default title entirely; for example, prefix "Watch" and
        // program "Evening" give "Watch Evening".
        String title = "直播分享: " + program_name + " 正在热播";
        if (!TextUtils.isEmpty(live_shareCopy_prefix))
            title = live_shareCopy_prefix + " " + program_name;

        Bundle bundle = new Bundle();
        String share_url = "";
        // The link is chosen in order: the global default link with the live page path and id;
        // otherwise content_url joined with "&" if it already has a query, so "page?a=1" becomes
        // "page?a=1&_hgOutLink=live/livedetail&channel_id=7"; otherwise the same joined with "?";
        // and an empty link when neither exists.
        if (!TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            share_url = Variable.SHARE_Default_Link + "pages/live/index.html?id=" + id_2;
        } else if (content_url != null && content_url.contains("?")) {
            share_url = content_url + "&_hgOutLink=live/livedetail&channel_id=" + id_2;
        } else if (content_url != null) {
            share_url = content_url + "?_hgOutLink=live/livedetail&channel_id=" + id_2;
        }

        bundle.putString("content", brief);
        // The picture is left out only when the flag equals "1"; a null flag still includes the
        // logo.
        if (!TextUtils.equals("1", live_shareImage_isLogo)) {
            bundle.putString("pic_url", logo);
        }

        bundle.putString("module", "common");

        if (!TextUtils.isEmpty(live_shareCopy_suffix))
            bundle.putString("share_from", live_shareCopy_suffix);

        bundle.putString("title", title);
        bundle.putString("content_url", share_url);
        // The statistics bean is passed to the share screen along with the share data.
        bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    @Override
    public void comment() {
    }

    @Override
    public void loadVideoHandler(String url, ArrayList<VideoRateBean> channel_stream) {
        // Keeps the player's current ad data and switches only the stream URL; the rate list is
        // not used.
        mVideoPlayer.initAdData(mVideoPlayer.getAdbasebean(), url);
    }

    @Override
    public void loadVideoHandler(PlayBean bean, ArrayList<VideoRateBean> channel_stream) {
        mVideoPlayer.initAdData(mVideoPlayer.getAdbasebean(), bean);
    }

    @Override
    public void setProgramText(String channel_name, String program_name) {
        // Stored so that a later share() title uses the program that is now showing.
        this.channel_name = channel_name;
        this.program_name = program_name;
        mVideoPlayer.setProgramName(channel_name + " " + program_name);
    }


    @Override
    public void onDetach() {
        // The player is destroyed here as well as in onDestroy, before the superclass detach runs.
        mVideoPlayer.onDestroy();

        super.onDetach();
        // Reset the child fragment manager so a later attach does not reuse a detached one
        try {
            // Clears the support Fragment's private child manager field by reflection; if the
            // field does not exist or cannot be set, detaching fails with a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }


    }

    @Override
    public void back() {
        // In landscape, back only returns to portrait; the screen is left only from portrait.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else {
            goBack();
        }
    }

    @Override
    public void finish() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen-capture grant is stored globally only when the result is -1
        // (Activity.RESULT_OK) and no capture intent is stored yet, and the grant is also saved in
        // preferences.
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION) {
            if (resultCode == -1 && null == Variable.CAPTUREINTENT) {
                Variable.CAPTUREINTENT = data;
                Variable.CAPTURERESULT = resultCode;
                mSharedPreferenceService.put("screenpermission", true);
            }
        }
    }

    @Override
    public void onEventMainThread(EventBean event) {
        // Only "refreshDrama" events for this sign with a non-null object are handled, and only
        // they reach the superclass; the object must be the program adapter, or the cast fails.
        if (null != event.object && sign.equals(event.sign) && event.action.equals("refreshDrama")) {
            super.onEventMainThread(event);
            ModMixMediaStyle3LiveProgramAdapter adapter = (ModMixMediaStyle3LiveProgramAdapter) event.object;
            mVideoPlayer.setDramaAdapter(adapter);
        }
    }
}
