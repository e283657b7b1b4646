/*
 * Shows a paged, pull-to-refresh news list inside a SmartRecyclerViewLayout, with inline video
 * playback, several kinds of ad slots, a scrolling "sunroof" image behind the list, an optional
 * search header and bottom-right buttons. getContentView runs getParams, initConfig, initView, an
 * optional initData and then setListener, and that order matters because each step reads fields
 * the earlier ones set. Loading goes through onLoadMore, which turns the adapter's item count into
 * a server offset by removing inserted ad rows, builds the request URL, starts ad requests on
 * refresh, may show cached rows, and then schedules loadDataFromUrl on a worker thread. Lifecycle
 * callbacks and the visibility hint tear down the shared video player and its pending credit task.
 * Bus events from EventUtil drive redraws, item removal and favorites.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.facroty.mixliststyle1.R;
import com.zenbefen.android.factory.adapter.ModMixListStyle1Adapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.ThirdActionStatisticsBean;
import com.zenbefen.android.factory.beans.NewsAsyncTask;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.list.OnDestoryListener;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.util.AdCDSPUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.CustomAdUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompGoogleAdBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.factory.widget.GuideDialog;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.security.EncodeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * The layout calls onLoadMore through SmartRecyclerDataLoadListener for both pull-to-refresh and
 * paging, because initSmartRecycleViewView registers this fragment as its data-load listener.
 */
public class ModMixListStyle1SubFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {
    protected RelativeLayout mContentView;
    private SmartRecycleMoveListener smartRecycleMoveListener;
    private SmartRecyclerViewLayout smartRecycleViewLayout;
    private String containerSign;
    private ModMixListStyle1Adapter mAdapter;
    /**
     * getParams fills these from the arguments bundle and from module config. isSearchBarHidden
     * starts null, so it always comes from the "attrs/isSearchBarHidden" config entry.
     */
    private String isCloudCollection, column_id, column_name, mxu_params, keywords, location_city, statiticsPreAction_column, statiticsPreAction_tab, first, searchSign, isSearchBarHidden;
    private ImageView scrollToTopBtn;
    private Map<String, String> listStyle_data;
    private boolean haveSecondColumn, isFavor;
    private String secondColumnParams;
    private int readNewsStyle, listBackground;
    /**
     * The "= 0" initializer applies only to thirdOffset; the other int fields start at 0 by Java's
     * defaults. offset is the start index passed to the JSON parser, realOffset goes into the URL,
     * and thirdOffset is read back from each response.
     */
    private int isFromListContainer, slideHeight, columnHeight, menuHeight, offset, realOffset, thirdOffset = 0;
    private ModMixListStyle1Helper mixHepler;
    private boolean hasShow = false;
    private Dialog dialog;
    private VideoPlayerOfRecyclerView listVideoPlayer;
    private ListVideoBean listVideoBean;
    /**
     * loadedId and loadedCount are reset on every refresh. After each parse they are updated from
     * NewsJsonUtil, and loadedId is passed back into the next parse.
     */
    private String loadedId = "";
    private int loadedCount = 0;
    public String audio_column_id;// 音频播放列表所需要的音频的所在的栏目页面id
    public NewsAsyncTask mNewsAsyncTask;
    /**
     * adBeans holds the ad-news rows from the "ad_news" request. Load-more uses it to subtract ad
     * rows from the offset, and a refresh hands it to the adapter. adHubBeans holds the list
     * delivered by the helper's ad callback and is used the same way for offsets.
     */
    private ArrayList adBeans = new ArrayList<>();
    private ArrayList adHubBeans = new ArrayList<>();
    /**
     * Extra sunroof image height beyond the visible area. It is also the total distance the image
     * scrolls while the sunroof slot crosses the screen in startMoveSunroofView.
     */
    private float scrollHeight = SizeUtils.dp2px(200);
    /**
     * While false, the refresh path skips the helper ad request. This stops the nested onLoadMore
     * started from adResponse from requesting the same ads again; both calls set the field back to
     * true afterwards.
     */
    private boolean isShowAD = true;
    public String mNowNewsId;
    /**
     * Fully qualified class name that ReflectUtil resolves in initReadNews to bind the read-aloud
     * service.
     */
    private String mReflectServices_Path = "com.zenbefen.android.factory.baiduspeech.utils.ReflectServices";
    /**
     * Set to Boolean true only when the reflective existence check returns non-null.
     * loadDataFromUrl checks only whether it is non-null before starting a NewsAsyncTask.
     */
    private Object isExistSpeechService;
    private ViewGroup parent;
    private boolean isFirst = true;
    private View topSearchView;
    private ImageView sunroof_image, floatView;
    private ScrollView scrollView;
    private RelativeLayout.LayoutParams sunroofParams;
    /**
     * While isCanScrollDown is true, every global layout of scrollView snaps it to the bottom.
     * startMoveSunroofView clears it while the sunroof slot is moving and sets it again when the
     * slot reaches its start position.
     */
    private boolean isOpenColumn, isShowListBGForSlide, isCanScrollDown = true, dataIsInView, showBackTop = false, openInstantlyRefresh;
    private String suspensionButtonOutLink;// 悬浮窗按钮外链
    /**
     * Handle of the delayed credit task scheduled when a video starts. Non-null means one is
     * pending, so imgListener does not schedule a second one.
     */
    private Future<String> mScheduledExecutorService1;

    /**
     * Releases the pending credit task and clears the handle so the next play can schedule a fresh
     * one. It is called before each new play, when the player reports its own destruction, and in
     * onDestroy.
     */
    private void onDestorySchedu() {
        if (mScheduledExecutorService1 != null) {
            ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService1);
            mScheduledExecutorService1 = null;
        }
    }

    /**
     * The adapter calls this when a video cell is tapped. The tapped view's tag must hold the
     * ListVideoBean to play; any exception in the setup is caught and printed at the end.
     */
    OnClickEffectiveListener imgListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            try {
                listVideoBean = (ListVideoBean) v.getTag();
                if (listVideoBean != null) {
                    // Drops the previous video's pending credit so credit is tied only to the
                    // newest play.
                    onDestorySchedu();
                    if (TextUtils.isEmpty(listVideoBean.getUrl())) {
                        showToast(ResourceUtils.getString(R.string.no_video));
                    } else {
                        // A single player object is reused for every cell. Any earlier playback is
                        // destroyed before it is re-initialised with the tapped view's measured
                        // size.
                        if (listVideoPlayer == null) {
                            listVideoPlayer = new VideoPlayerOfRecyclerView();
                        } else {
                            listVideoPlayer.onDestroy();
                        }
                        listVideoPlayer.initVideoView(mContext, module_data, v.getMeasuredWidth(), v.getMeasuredHeight());
                        // Casts the layout manager to LinearLayoutManager; any other manager
                        // throws, and the outer catch swallows the exception. parent is the
                        // FrameLayout added in onCreateView.
                        listVideoPlayer.setParams(parent, (LinearLayoutManager) smartRecycleViewLayout.getRecyclerView().getLayoutManager());
                        listVideoPlayer.setFragmentParent(tintManager, layout_4);
                        // Stores the player's scroll listener so the RecyclerView listener in
                        // setListener can forward scroll events to it.
                        listScrollListener = listVideoPlayer.getScrollListener();
                        // Only vertical videos get verticalFullListener, which hides the list
                        // while portrait fullscreen is active. Horizontal videos clear it so a
                        // listener left over from a previous play is not kept.
                        if (listVideoBean.getIsVertical()) {
                            listVideoPlayer.getVideoPlayer().setVideoVerticalFullListener(verticalFullListener);
                        } else {
                            listVideoPlayer.getVideoPlayer().setVideoVerticalFullListener(null);
                        }
                        smartRecycleMoveListener = listVideoPlayer.getSmartRecycleMoveListener();
                        smartRecycleViewLayout.setSmartRecycleMoveListener(smartRecycleMoveListener);
                        // Uses the container's sign when the fragment is hosted by a list
                        // container, and the fragment's own sign otherwise.
                        if (Util.isEmpty(containerSign)) {
                            listVideoPlayer.setPlayInfo(listVideoBean, sign);
                        } else {
                            listVideoPlayer.setPlayInfo(listVideoBean, containerSign);
                        }
                        listVideoPlayer.startMoveFloatContainer(v, true);
                        ListVideoBean videoBean = (ListVideoBean) v.getTag();
                        // The action name is the column action plus "_列表" when isOpenColumn is
                        // set, and the tab action otherwise, matching what getParams stores in
                        // module_data.
                        if (!TextUtils.isEmpty(statiticsPreAction_column)) {
                            ThirdStatisticsUtil.onNormalAction(mContext, videoBean.getTitle(), isOpenColumn ? statiticsPreAction_column + "_" + "列表" : statiticsPreAction_tab, videoBean.getVideoId(), "视频", "视频观看");
                        }
                        // The delay passed is videoPlayEffectiveTime multiplied by 1000, so a
                        // value of 10 is passed as 10000. MyTimeTask then posts the credit
                        // operation for this video id.
                        if (mScheduledExecutorService1 == null) {
                            mScheduledExecutorService1 = ThreadPoolUtil.executeScheduledThread(new MyTimeTask(mContext, videoBean.getId()), Variable.videoPlayEffectiveTime * 1000);
                        }
                        ThirdStatisticsUtil.onVideoClickAction(mContext, getThirdStaticBean(videoBean));
                        Bundle bundle = new Bundle();
                        bundle.putString("id", videoBean.getId());
                        ThirdStatisticsUtil.onListVideoPlayAction(mContext, bundle);
                        if (listVideoBean.getItemBaseBean() != null) {
                            NewsJsonUtil.onNewsStatiticsAction(mContext, listVideoBean.getItemBaseBean());
                        }
                        // When the player tears itself down, the pending credit task is released
                        // through onDestorySchedu.
                        listVideoPlayer.setOnDestoryListener(new OnDestoryListener() {
                            @Override
                            public void destory() {
                                onDestorySchedu();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Hides the list while a vertical video is in portrait fullscreen and shows it again on exit.
     * The player is first told to switch layout.
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @Override
        @RequiresApi(api = 21)
        public void verticalFull(boolean isFull) {
            if (isFull) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.updateVericalFull();
                }
                Util.setVisibility(smartRecycleViewLayout, View.GONE);
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.updatePortraitVideo();
                }
                Util.setVisibility(smartRecycleViewLayout, View.VISIBLE);
            }
        }
    };

    /**
     * Copies the video's id, title, column, author, publish time and URL into a statistics bean. A
     * null input returns null.
     */
    public ThirdActionStatisticsBean getThirdStaticBean(ListVideoBean listVideoBean) {
        ThirdActionStatisticsBean thirdActionStatisticsBean = null;
        if (listVideoBean == null) {
            return thirdActionStatisticsBean;
        }
        thirdActionStatisticsBean = new ThirdActionStatisticsBean();
        thirdActionStatisticsBean.setArticle_id(listVideoBean.getId());
        thirdActionStatisticsBean.setTitle(listVideoBean.getTitle());
        thirdActionStatisticsBean.setColumn(listVideoBean.getColumnName());
        thirdActionStatisticsBean.setAuthor(listVideoBean.getAuthor());
        thirdActionStatisticsBean.setIssue_date(listVideoBean.getPublish_time());
        thirdActionStatisticsBean.setVideo_url(listVideoBean.getUrl());
        return thirdActionStatisticsBean;
    }

    /**
     * Resumes the player if one exists, then tells the view flipper the page is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
        setOnWindowVisibilityChangedListener(View.VISIBLE);
    }

    /**
     * Refreshes only when a city was recorded earlier and differs from the current
     * Variable.MIX8_CITY_NAME. On the first call location_city is empty, so the city is just
     * recorded. Example: stored "A" and current "B" triggers autoRefresh, then "B" is stored. If
     * autoRefresh throws, for example before the layout exists, the catch skips the assignment and
     * the old city stays recorded.
     */
    private void refreshCity() {
        try {
            if (!TextUtils.isEmpty(location_city) && !TextUtils.equals(location_city, Variable.MIX8_CITY_NAME)) {
                smartRecycleViewLayout.autoRefresh(0, 250, 1.0f);
            }
            location_city = Variable.MIX8_CITY_NAME;
        } catch (Exception e) {
        }
    }

    /**
     * In portrait the player is destroyed outright. In other orientations, such as landscape
     * fullscreen playback, it is only paused so playback can continue.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mContext != null && mContext.getResources() != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
        } else if (listVideoPlayer != null) {
            listVideoPlayer.onPause();
        }
        // Passes 1, the value this class uses for the hidden state as opposed to View.VISIBLE, to
        // the view-flipper notification.
        setOnWindowVisibilityChangedListener(1);
    }

    /**
     * onStop updates this only when openInstantlyRefresh is enabled. Otherwise it stays true, and
     * onStart never reloads.
     */
    private boolean isCurrentRunningForeground = true;

    /**
     * Records whether the app moved to the background so onStart can reload. The player is
     * destroyed in portrait and only stopped in other orientations.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (openInstantlyRefresh) {
            isCurrentRunningForeground = isRunningForeground();
        }
        if (!isCurrentRunningForeground) {
            LogUtil.i(">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
        if (mContext.getResources() != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
        } else if (listVideoPlayer != null) {
            listVideoPlayer.onStop();
        }
    }

    /**
     * Destroys the player and releases any pending credit task when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
        }
        onDestorySchedu();
    }

    /**
     * Forwards the change to an active player. The list is shown only in portrait, so a landscape
     * fullscreen video covers the screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(smartRecycleViewLayout, View.VISIBLE);
        } else {
            Util.setVisibility(smartRecycleViewLayout, View.GONE);
        }
    }

    /**
     * Adds an empty FrameLayout to layout_4. imgListener later hands it to the video player as the
     * container for its views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        parent = new FrameLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.setLayoutParams(lp);
        layout_4.addView(parent);
        return layout_4;
    }

    /**
     * Order matters here. getParams fills argument fields, initConfig derives sizes and colors
     * from them and module_data, initView builds views using those values, and setListener needs
     * the views. Data loads immediately only when hosted by a list container or given a "params"
     * argument; otherwise setUserVisibleHint loads it when the page is first shown.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        getParams();
        initConfig();
        initView();
        if (isFromListContainer == 1 || !TextUtils.isEmpty(first)) {
            initData();
        }
        setListener();
        return mContentView;
    }

    /**
     * Hides both the regular and the multi-app action bar. onStart calls this again each time the
     * fragment starts.
     */
    @Override
    protected void initActionBar() {
        actionBar.setHide_actionBar(true);
        Util.setVisibility(actionBar, View.GONE);
        if (multiAppsActionBar != null) {
            multiAppsActionBar.setHide_actionBar(true);
            Util.setVisibility(multiAppsActionBar, View.GONE);
        }
    }

    /**
     * initReadNews does reflective service binding and event registration, so it runs on a cached
     * worker thread rather than the UI thread.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                initReadNews();
            }
        });
        GuideDialog.checkNeedGuide(module_data, mContext, "guide_1080_1920_mixlist_style1");
    }

    /**
     * When onStop last saw the app in the background, data has been loaded and
     * openInstantlyRefresh is enabled, the list reloads as a refresh on return.
     */
    @Override
    public void onStart() {
        super.onStart();
        initActionBar();
        if (!isCurrentRunningForeground) {
            LogUtil.i(">>>>>>>>>>>>>>>>>>>切到前台 activity process");
            if (dataIsInView && openInstantlyRefresh && smartRecycleViewLayout != null) {
                onLoadMore(smartRecycleViewLayout, true);
            }
        }
    }

    /**
     * 判断是否后台运行
     *
     * @return true 前台 false 后台运行
     */
    public boolean isRunningForeground() {
        try {
            ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
                if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (appProcessInfo.processName.equals(mContext.getApplicationInfo().processName)) {
                        LogUtil.d("在前台运行");
                        return true;
                    }
                }
            }
            LogUtil.d("在后台运行");
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the arguments bundle. When there are no arguments every field keeps its default, and
     * slideHeight stays 0.
     */
    private void getParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            column_name = bundle.getString("column_name");
            column_id = bundle.getString("column_id");
            mxu_params = bundle.getString("mxu_params");
            keywords = bundle.getString("keywords");

            haveSecondColumn = bundle.getBoolean("SecondColumnParams", false);
            secondColumnParams = bundle.getString("SecondColumnParams");
            containerSign = bundle.getString("sign_of_listcontainer");

            // Since && binds tighter than ||, this is true when secondColumnParams is non-empty,
            // or when mxu_params is non-empty and contains "sub_column=1".
            if (!TextUtils.isEmpty(secondColumnParams) || !TextUtils.isEmpty(mxu_params) && mxu_params.contains("sub_column=1")) {
                haveSecondColumn = true;
            }
            first = bundle.getString("params");
            searchSign = bundle.getString("searchSign");
            // An empty or missing argument falls back to the module's "attrs/searchSign" config
            // value.
            if (searchSign == null || "".equals(searchSign)) {
                searchSign = ConfigureUtils.getMultiValue(module_data, "attrs/searchSign", "");
            }
            if (isSearchBarHidden == null || "".equals(isSearchBarHidden)) {
                isSearchBarHidden = ConfigureUtils.getMultiValue(module_data, "attrs/isSearchBarHidden", "");
            }
            // slideHeight is the screen width times the configured aspect ratio, with sidePadding
            // always 0. With the default "0.563" and a width of 1080, it is (int) 608.04 = 608. A
            // ratio of "0" or an empty value leaves slideHeight at 0.
            String radio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
            if (!TextUtils.isEmpty(radio) && !"0".equals(radio)) {
                float sidePadding = 0 * Variable.DESITY;
                slideHeight = (int) ((Variable.WIDTH - sidePadding) * (Float.parseFloat(radio)));
            }
            // getInt returns 0 when the key is missing, so getContentView then does not load
            // immediately unless "params" is set.
            isFromListContainer = bundle.getInt("isFromListContainer");
            menuHeight = bundle.getInt(Constants.MENU_HEIGHT);
            // Read from the global config. onStoreAction uses it to choose the network favorite
            // path ("1") over the local database path.
            isCloudCollection = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0");
            statiticsPreAction_tab = bundle.getString("Statitics_TAB_Action");
            statiticsPreAction_column = bundle.getString("Statitics_Column_Action");
            isOpenColumn = bundle.getBoolean("isOpenColumn");
            // Stores the same statistics action name that imgListener builds into module_data,
            // under "Statitics_Action_Name".
            if (module_data != null) {
                module_data.put("Statitics_Action_Name", isOpenColumn ? (statiticsPreAction_column + "_" + "列表") : statiticsPreAction_tab);
            }
            isDspJiFen = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isDspJiFen", "0"));
        }

    }

    private boolean isDspJiFen;

    /**
     * Falls back to the configured menu height in dp, trying "menuActualHeight" and then
     * "menuHeight", only when no height was passed and the sign is not a "more" module. menuHeight
     * is used later as bottom padding and margins.
     */
    private void initConfig() {
        if (menuHeight == 0 && !ConfigureUtils.isMoreModule(sign)) {
            menuHeight = SizeUtils.dp2px(ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0)));
        }
        openInstantlyRefresh = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/openInstantlyRefresh", "0"));
        // module_data is loaded by sign when it is missing, except for an empty sign or "web".
        if (module_data == null && !TextUtils.isEmpty(sign) && !TextUtils.equals("web", sign)) {
            module_data = ConfigureUtils.getModuleData(sign);
        }
        //悬浮窗配置
        suspensionButtonOutLink = ConfigureUtils.getMultiValue(module_data, "attrs/suspensionButtonOutLink", "");
        showBackTop = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showBackTop", "0"));
        // Column bar height, 35dp by default. It is subtracted from the sunroof sizes only when
        // isOpenColumn is set.
        columnHeight = SizeUtils.dp2px(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35));
        // listStyle_data is parsed from the "_listStyleSet" string. The adapter and getConfigData
        // both read it.
        listStyle_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", ""));
        //列表页配置的背景
        listBackground = ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff");
        isShowListBGForSlide = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowListBGForSlide", "0"));
        // Splits the ad unit config on ";" into a name-to-id map. initGoogleAd looks up
        // Constants.allAnchorUnitId in it.
        mGoogleAdUnidMap = Util.getSplitMap(ConfigureUtils.getMultiValue(module_data, "attrs/gooleAdUnitId", ""), ";");
    }

    private Map<String, String> mGoogleAdUnidMap;//名称:id

    /**
     * Resets the adapter's cdsp view only after a cdsp ad has arrived. setUserVisibleHint calls
     * this when the page is hidden.
     */
    private void destoryCdspView() {
        if (mAdapter != null && adcdspBean != null) {
            mAdapter.resetCdspViewState();
        }
    }

    /**
     * The list layout is built first, so the search header can attach to it. The buttons, banner
     * and ad overlays are added to mContentView afterwards and so draw above the list in the
     * RelativeLayout.
     */
    private void initView() {
        initSmartRecycleViewView();
        initSearchView();
        initScrollToTopBtn();
        initFloatView();
        initGoogleAd();
        loadAdData2View();
    }

    /**
     * Builds the root RelativeLayout, the list, the adapter and the hidden sunroof ScrollView. The
     * ScrollView is added before the list, so the list draws on top of it.
     */
    private void initSmartRecycleViewView() {
        mContentView = new RelativeLayout(mContext);
        smartRecycleViewLayout = new SmartRecyclerViewLayout(mContext);
        smartRecycleViewLayout.setSmartRecycleDataLoadListener(this);
        // Bottom padding of menuHeight keeps the last rows out from under the bottom menu.
        smartRecycleViewLayout.setPadding(0, 0, 0, menuHeight);
        smartRecycleViewLayout.setBackgroundColor(listBackground);

        mAdapter = new ModMixListStyle1Adapter(mContext, fdb, 0, sign, getChildFragmentManager());
        mAdapter.setVideoPlayListener(imgListener);

        mixHepler = new ModMixListStyle1Helper(mContext, module_data, smartRecycleViewLayout);
        mAdapter.setModuleData(module_data, listStyle_data);
        smartRecycleViewLayout.setAdapter(mAdapter);
        // When enabled, a band in the scheme color is placed behind the top of the list. Its
        // height is WIDTH × topSlideImgRatio × 0.75, for example 1080 × 0.4 × 0.75 = 324. The list
        // background is made transparent so the band shows through.
        if (isShowListBGForSlide) {
            int mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff2f0f");
            ImageView slideBackgroundImage = new ImageView(mContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = Variable.WIDTH;
            layoutParams.height = (int) (Variable.WIDTH * ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/topSlideImgRatio", "0.4")) * 0.75);
            slideBackgroundImage.setLayoutParams(layoutParams);
            slideBackgroundImage.setBackgroundColor(mainColor);
            mContentView.addView(slideBackgroundImage);
            smartRecycleViewLayout.setBackgroundColor(0);
        }
        scrollView = new ScrollView(mContext);
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        sunroof_image = new ImageView(mContext);
        sunroof_image.setScaleType(ImageView.ScaleType.CENTER_CROP);


        // Visible height (screen height minus virtual bar, menu, column bar if open, and action
        // bar) plus scrollHeight. Example: 1920 − 0 − 150 − 0 − 144 + 600 = 2226, so the image is
        // 600 taller than the visible area and can scroll.
        sunroofImageHeight = (int) (Variable.HEIGHT - Variable.VIRTUAL_HEIGHT - menuHeight - (isOpenColumn ? columnHeight : 0) - getActionBarHeight() + scrollHeight);
        sunroofParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sunroofImageHeight);
        sunroof_image.setLayoutParams(sunroofParams);
        scrollView.setPadding(0, 0, 0, menuHeight);
        scrollView.addView(sunroof_image);
        // Every layout pass snaps the ScrollView to the bottom while isCanScrollDown holds, so the
        // lower part of the sunroof image shows until the list scroll takes over.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isCanScrollDown) {
                    scrollView.post(new Runnable() {
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
            }
        });
        // The screen position is read before the view is attached and laid out. mOriginalHeight is
        // later overwritten with the image's translationY whenever scrolling stops.
        sunroofViewHeight = getSunroofViewHeight();
        int[] sunroofPos = new int[2];
        sunroof_image.getLocationOnScreen(sunroofPos);
        mOriginalHeight = sunroofPos[1];
        ThemeUtil.setImageResource(sunroof_image, R.drawable.default_logo_loading_400);
        // The sunroof stays hidden until a sunroof ad is within the visible rows.
        Util.setVisibility(scrollView, View.GONE);
        mContentView.addView(scrollView);
        mContentView.addView(smartRecycleViewLayout);
    }

    private int sunroofImageHeight;

    /**
     * 初始化
     */
    private void initScrollToTopBtn() {
        // Hidden at first; resetTopBtn shows it only when showBackTop is configured. Its bottom
        // margin of 30dp plus menuHeight keeps it above the bottom menu.
        scrollToTopBtn = new ImageView(mContext);
        Util.setVisibility(scrollToTopBtn, View.GONE);
        /*悬浮窗*/
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Util.dip2px(40), Util.dip2px(40));
        lp.rightMargin = Util.dip2px(15);
        lp.bottomMargin = Util.dip2px(30) + menuHeight;
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ThemeUtil.setImageResource(mContext, scrollToTopBtn, R.drawable.mix1_back_top);
        mContentView.addView(scrollToTopBtn, lp);
    }

    /**
     * 初始化悬浮窗按钮
     */
    private void initFloatView() {
        // Shown only when an outlink is configured. It uses the same size, margins and drawable as
        // the back-to-top button.
        floatView = new ImageView(mContext);
        Util.setVisibility(floatView, TextUtils.isEmpty(suspensionButtonOutLink) ? View.GONE : View.VISIBLE);
        /*悬浮窗*/
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Util.dip2px(40), Util.dip2px(40));
        lp.rightMargin = Util.dip2px(15);
        lp.bottomMargin = Util.dip2px(30) + menuHeight;
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ThemeUtil.setImageResource(mContext, floatView, R.drawable.mix1_back_top);
        mContentView.addView(floatView, lp);
    }

    /**
     * 初始化google广告
     */
    private void initGoogleAd() {
        if (mGoogleAdUnidMap != null && !TextUtils.isEmpty(mGoogleAdUnidMap.get(Constants.allAnchorUnitId))) {
            CompGoogleAdBase compGoogleAd = CompUtil.getCompGoogleAd(mContext, mGoogleAdUnidMap.get(Constants.allAnchorUnitId), Constants.CompGoogleAdBannerStyle);
            if (compGoogleAd != null) {
                RelativeLayout.LayoutParams adLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                adLp.bottomMargin = menuHeight;
                adLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mContentView.addView(compGoogleAd, adLp);
            }
        }
    }

    /**
     * 加载广告数据
     */
    private void loadAdData2View() {
        boolean openWindowAD = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/openWindowAD", ""));
        if (openWindowAD) {
            String adUrl = ConfigureUtils.getUrl(api_data, "adc");
            CustomAdUtil.getAdBean(adUrl, 2, new DoNextListener() {
                @Override
                public void doNext(Object obj) {
                    CustomAdBean bean = (CustomAdBean) obj;
                    CustomAdUtil.showPopupAd(mActivity, bean.getAd_material(), bean.getAd_outlink());
                }
            });

            CustomAdUtil.getAdBean(adUrl, 3, new DoNextListener() {
                @Override
                public void doNext(Object obj) {
                    final CustomAdBean bean = (CustomAdBean) obj;
                    final View floatAdView = mLayoutInflater.inflate(R.layout.float_ad_layout, null);
                    ImageView img = (ImageView) floatAdView.findViewById(R.id.float_ad_img);
                    ImageView close = (ImageView) floatAdView.findViewById(R.id.float_ad_close);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SizeUtils.dp2px(76), SizeUtils.dp2px(70));
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.setMargins(0, 0, SizeUtils.dp2px(10), SizeUtils.dp2px(10));
                    mContentView.addView(floatAdView, params);
                    // The floating ad stays hidden when it has no image. The close button removes
                    // it from the content view rather than just hiding it.
                    floatAdView.setVisibility(TextUtils.isEmpty(bean.getAd_material()) ? View.GONE : View.VISIBLE);
                    ImageLoaderUtil.loadingImg(mContext, bean.getAd_material(), img, R.drawable.transparent_pic, SizeUtils.dp2px(76), SizeUtils.dp2px(70));
                    img.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            if (!Util.isEmpty(bean.getAd_outlink())) {
                                Go2Util.goTo(mContext, null, bean.getAd_outlink(), "", null);
                            }
                        }
                    });
                    close.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            mContentView.removeView(floatAdView);
                        }
                    });
                }
            });
        }
    }

    /**
     * A search header is added only when searchSign is non-empty after getParams' config fallback.
     */
    private void initSearchView() {
        if (!TextUtils.isEmpty(searchSign)) {
            addNewsSearchLayout();
        }
    }

    /**
     * Null until a video has been played. The scroll listener forwards events only when both this
     * and the player exist.
     */
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;

    /**
     * The list scroll listener keeps the adapter's scrolling flag current and forwards events to
     * the video player. On every scroll it also updates the back-to-top button and moves the
     * sunroof.
     */
    private void setListener() {
        smartRecycleViewLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops, the sunroof image's current translationY replaces the
                    // stored original height.
                    mOriginalHeight = sunroof_image.getTranslationY();
                    mAdapter.setIsScroll(false);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    mAdapter.setIsScroll(true);
                }
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }
                // scrollToTopBtnEnable is true when the list sits at its very top, and resetTopBtn
                // hides the button in that case.
                boolean visible = scrollToTopBtnEnable(recyclerView);
                resetTopBtn(visible);
                startMoveSunroofView(recyclerView, dy);
            }
        });

        scrollToTopBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                smartRecycleViewLayout.getRecyclerView().smoothScrollToPosition(0);
            }
        });
        //添加悬浮窗按钮点击事件
        floatView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, "", suspensionButtonOutLink, "", null);
            }
        });
    }

    /**
     * 重置 返回顶部按钮
     *
     * @param visible
     */
    private void resetTopBtn(boolean visible) {
        if (showBackTop) {
            if (visible) {
                scrollToTopBtn.setVisibility(View.GONE);
            } else {
                scrollToTopBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True only when adapter position 0 is the first visible row and its top edge is at 0. After a
     * 1px scroll the top is −1, so the result is false. An empty list or a non-linear manager also
     * gives false.
     */
    private boolean scrollToTopBtnEnable(RecyclerView recyclerView) {
        boolean enable = false;
        if (recyclerView != null && recyclerView.getChildCount() > 0 && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
            boolean firstItemVisible = manager.findFirstVisibleItemPosition() == 0;
            boolean topOfFirstItemVisible = recyclerView.getChildAt(0).getTop() == 0;
            if (firstItemVisible && topOfFirstItemVisible) {
                enable = true;
            } else {
                enable = false;
            }
        }
        return enable;
    }

    /**
     * Header height set by addNewsSearchLayout: 48dp for search type "1" and 55dp otherwise.
     * loadDataFromUrl scrolls the list by this much to hide the header.
     */
    private int topSearchHeight;

    /**
     * Marks that data has been requested, so setUserVisibleHint does not start a second load and
     * onStart may reload. "mxu_outlink" loads nothing. Columns with sub-columns fetch their tags
     * first; others start the layout's automatic refresh.
     */
    private void initData() {
        dataIsInView = true;
        if (TextUtils.equals("mxu_outlink", mxu_params)) {
            return;
        }
        if (haveSecondColumn) {
            smartRecycleViewLayout.setModule_data(module_data);
            loadSubTag();
        } else {

            smartRecycleViewLayout.autoRefresh();
        }
    }

    /**
     * Runs on a worker thread. When readNewsStyle is 1 it binds the read-aloud service through
     * reflection. Any failure is swallowed and leaves isExistSpeechService null, which turns off
     * NewsAsyncTask. Event registration always happens and is undone in onDetach.
     */
    @SuppressLint("NewApi")
    private void initReadNews() {
        readNewsStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "0"));
        boolean isOnlyReadContent = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isOnlyReadContent", "0"));
        if (readNewsStyle == 1) {
            try {
                ReflectUtil.invoke(mReflectServices_Path, "BindSercice", new Class[]{Context.class, int.class, String.class, boolean.class, boolean.class, boolean.class}, mContext, readNewsStyle, sign, true, false, isOnlyReadContent);
                Object mISSExist = ReflectUtil.invoke(mReflectServices_Path, "ExitsSpeechFile", new Class[]{});
                if (mISSExist != null) {
                    isExistSpeechService = true;
                }
            } catch (Exception e) {
            }
        }
        EventUtil.getInstance().register(this);
    }

    /**
     * Delayed task that grants viewing credit for one video id. It posts to the UI thread through
     * the context, which must be an Activity for the cast to succeed.
     */
    private class MyTimeTask implements Runnable {
        private Context context;
        private String id;

        private MyTimeTask(Context mContext, String videoId) {
            this.context = mContext;
            this.id = videoId;
        }

        @Override
        public void run() {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("hudebo", "执行");
                    // "watch_dsp" is used when the module's isDspJiFen flag is on, and "watch_vod"
                    // otherwise.
                    if (isDspJiFen) {
                        CCMemberCreditUtil.creditOprationWithParam("watch_dsp", id, null);
                    } else {
                        CCMemberCreditUtil.creditOprationWithParam("watch_vod", id, null);
                    }
                }
            });
        }
    }

    /**
     * slideAdBean is delivered by the helper's ad callback and passed to mixHepler.adapterData
     * with each refresh. sunroofBean is the first ad-news row flagged as a sunroof.
     */
    private NewsBean slideAdBean;
    private NewsBean sunroofBean;//广告商栏

    /**
     * 从集合中获取天窗广告商栏数据
     *
     * @param adNewsBeanList
     * @return
     */
    private NewsBean getSunroofBean(List<NewsBean> adNewsBeanList) {
        if (adNewsBeanList != null && adNewsBeanList.size() > 0) {
            for (NewsBean bean : adNewsBeanList) {
                if (bean.isIs_sunroof()) {
                    return bean;
                }
            }
        }

        return null;
    }

    /**
     * Visible sunroof height is the usable width (screen width minus twice the side distance and
     * twice the outside distance of list style 50, each passed through Util.parseSize320) divided
     * by imageHeightAsWidthRatio. Example: 1080 − 2×30 − 0 = 1020, and a ratio of 2 gives 510.
     */
    public float getSunroofViewHeight() {
        int outSideDistance = Util.parseSize320(ConvertUtils.toFloat(getConfigData("contentOutSideDistance", ""), 0));
        int sideDistance = Util.parseSize320(ConvertUtils.toFloat(getConfigData("contentSideDistance", ""), 0));

        int width = Variable.WIDTH - (sideDistance * 2) - (outSideDistance * 2);
        float imgHeightRadio = ConvertUtils.toFloat(getConfigData("imageHeightAsWidthRatio", ""));
        return width / imgHeightRadio;
    }

    /**
     * Looks first in the "50" entry of listStyle_data, a nested map string, with an empty default
     * so a blank result falls through. It then tries "50/<name>" in the global list style map, and
     * finally uses defaultValue.
     */
    public String getConfigData(String listStyleName, String defaultValue) {
        String value = ConfigureUtils.getMultiValue(listStyle_data == null ? null : ConfigureUtils.toMap(ConfigureUtils.getMultiValue(listStyle_data, 50 + "", "")), listStyleName, "");
        if (TextUtils.isEmpty(value)) {
            value = ConfigureUtils.getMultiValue(ConfigureUtils.list_style_map, 50 /*listStyleId*/ + "/" + listStyleName, defaultValue);
        }

        return value;
    }

    /**
     * 天窗关闭状态下的释放距离view底部的距离  （可视区域）
     */
    private float sunroofViewHeight;
    /**
     * Stored original position of the sunroof image. initSmartRecycleViewView sets it from the
     * screen position, and the scroll listener updates it from translationY when scrolling stops.
     */
    private float mOriginalHeight;

    /**
     * 滚动天窗
     *
     * @param recyclerView
     * @param dy
     */
    private void startMoveSunroofView(RecyclerView recyclerView, int dy) {
        if (sunroofBean != null && sunroofBean.isIs_sunroof() && recyclerView != null && recyclerView.getChildCount() > 0 && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
            int firstItemPosition = manager.findFirstVisibleItemPosition() - mAdapter.getStart();
            int lastItemPosition = manager.findLastVisibleItemPosition();
            if (sunroofBean.getAdPos() >= firstItemPosition && sunroofBean.getAdPos() <= lastItemPosition) {
                Util.setVisibility(scrollView, View.VISIBLE);
                if (mAdapter.getSunroofView() != null) {
                    View sunroofView = mAdapter.getSunroofView();
                    int[] sunroofPos = new int[2];
                    sunroofView.getLocationOnScreen(sunroofPos);
                    // endPos is the top of the list area (action bar plus column bar if open).
                    // startPos is where the slot first becomes fully visible at the bottom: screen
                    // height minus menu, visible sunroof height and virtual bar.
                    float endPos = getActionBarHeight() + (isOpenColumn ? columnHeight : 0);
                    float startPos = Variable.HEIGHT - menuHeight - sunroofViewHeight - Variable.VIRTUAL_HEIGHT;
                    if (sunroofPos[1] > endPos && sunroofPos[1] < startPos && scrollView != null) {

                        isCanScrollDown = false;
                        //计算出天窗实时视图位置的滚动距离
                        //a)计算实时比率,根据实时滚动的距离/天窗初始位置到结束的所有区域的距离的比值
                        //b)计算出实时滚动的距离 用比值乘以天窗可滚动高度即可得到天窗实时图片滚动的高度值
                        float scrollDy = -scrollHeight * ((float) dy / (startPos - endPos));
                        scrollView.smoothScrollBy(0, (int) scrollDy);
                    }
                    // These are exact comparisons against float positions. Only a slot landing
                    // exactly on endPos snaps the image to the top, and only exactly on startPos
                    // re-enables snapping to the bottom.
                    if (sunroofPos[1] == endPos) {
                        scrollView.smoothScrollTo(0, 0);
                    } else if (sunroofPos[1] == startPos) {
                        isCanScrollDown = true;
                    }
                }
            } else {
                Util.setVisibility(scrollView, View.GONE);
            }

        }
    }

    /**
     * Called when the ad-news response holds a sunroof ad. The refresh header and footer take the
     * list background color, the list becomes transparent so the image behind it shows, and the
     * image is loaded at WIDTH × sunroofImageHeight.
     */
    private void showSunroofView() {
        if (sunroofBean != null && sunroofBean.isIs_sunroof()) {
            if (smartRecycleViewLayout.getSecondfloor() != null) {
                smartRecycleViewLayout.getSecondfloor().setBackgroundColor(listBackground);
            }
            if (smartRecycleViewLayout.getRefreshFooter() != null) {
                smartRecycleViewLayout.getRefreshFooter().setPrimaryColors(listBackground);
            }
            smartRecycleViewLayout.setBackgroundColor(0);
            ImageLoaderUtil.loadingImg(mContext, sunroofBean.getSunroof_image(), sunroof_image, ImageLoaderUtil.loading_400, Variable.WIDTH, sunroofImageHeight);
        }
    }

    /**
     * Called from the scheduled worker thread, so it switches to the UI thread. Only on refresh,
     * the sunroof is shown when its ad position does not exceed the item count. Because the
     * ad-news request is asynchronous, sunroofBean may still be null or from the previous refresh
     * at this point.
     */
    private void showSunroofView(final boolean isRefresh) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    if (sunroofBean != null) {
                        if (sunroofBean.isIs_sunroof() && sunroofBean.getAdPos() <= mAdapter.getAdapterItemCount()) {
                            Util.setVisibility(scrollView, View.VISIBLE);
                        } else {
                            Util.setVisibility(scrollView, View.GONE);
                        }
                    } else {
                        Util.setVisibility(scrollView, View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Created when the cdsp list ad arrives, with css id "49" and position
     * ADCDSP_Mix_LIST_POSITION. Load-more counts it as one extra row to subtract.
     */
    private NewsBean adcdspBean;

    /**
     * Called by the layout for refresh and paging, and also by this class for re-fetches. It
     * computes offsets, builds the request URL, starts ad requests on refresh, may show cached
     * rows, and schedules the network load.
     */
    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        String params = "";
        if (isRefresh) {
            offset = 0;
            realOffset = 0;
            thirdOffset = 0;
            // On refresh the offsets restart at 0, and the subscribe component is rebuilt with a
            // statistics name of tab action plus "_" plus column action.
            mAdapter.setCompSubscirbeBase(mixHepler.getComSubscribeView(statiticsPreAction_tab + "_" + statiticsPreAction_column));
            if (isShowAD) {
                mixHepler.adHubDataAccept(sign, column_name, mxu_params, new ModMixListStyle1Helper.AdResponseListener() {
                    @Override
                    public void adResponse(Object object, Boolean isRefresh) {
                        // The helper's refresh signal re-enters onLoadMore once with isShowAD
                        // false, so the nested pass reloads without requesting the helper ads
                        // again.
                        if (isRefresh) {
                            isShowAD = false;
                            onLoadMore(smartRecycleViewLayout, true);
                        } else {
                            // A list result becomes the adhub rows and is also kept for offset
                            // counting. A single NewsBean becomes the slide ad.
                            if (object instanceof ArrayList) {
                                mAdapter.setAdHubData((ArrayList) object);
                                adHubBeans = (ArrayList) object;
                            }

                            if (object instanceof NewsBean) {
                                slideAdBean = (NewsBean) object;
                            }
                        }
                    }
                });
            }
            isShowAD = true;

        } else {
            // For paging, offset counts only server news rows. Ad rows already inserted are
            // subtracted from the adapter count. Example: 25 rows and adhub ads at positions 5, 12
            // and 40 count 2 (positions ≤ 26), giving 23.
            if (Variable.IS_OPEN_ADHUB) {
                int count = 0;
                for (int i = 0; i < adHubBeans.size(); i++) {
                    NewsBean bean = (NewsBean) adHubBeans.get(i);
                    if (mAdapter.getAdapterItemCount() + 1 >= bean.getAdPos()) {
                        count++;
                    }
                }
                offset = mAdapter.getAdapterItemCount() - count;
                realOffset = mAdapter.getAdapterItemCount() - count;
            } else {
                offset = mAdapter.getAdapterItemCount();
                realOffset = mAdapter.getAdapterItemCount();
            }

            // The subscribe component occupies one row, so one more is subtracted while the offset
            // is not negative.
            if (mAdapter.getCompSubscirbeBase() != null) {
                offset = offset >= 0 ? offset - 1 : offset;
                realOffset = realOffset >= 0 ? realOffset - 1 : realOffset;
            }
            //增加普通广告位后offset  realOffset处理
            if (adBeans != null && adBeans.size() > 0) {
                int count = 0;
                for (int i = 0; i < adBeans.size(); i++) {
                    NewsBean bean = (NewsBean) adBeans.get(i);
                    if (mAdapter.getAdapterItemCount() >= bean.getAdPos()) {
                        count++;
                    }
                }
                offset -= count;
                realOffset -= count;
            }
            //cdsp广告位的offset  realOffset处理
            if (adcdspBean != null) {
                try {
                    if (mAdapter.getAdapterItemCount() + 1 >= adcdspBean.getAdPos()) {
                        offset = offset - 1;
                        realOffset = realOffset - 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // When no API map is available, it is loaded from the module config by sign. An empty sign
        // or "web" shows the content view and stops without a request.
        if (api_data == null) {
            if (TextUtils.isEmpty(sign) || TextUtils.equals("web", sign)) {
                showContentView(false, smartRecycleViewLayout);
                return;
            }
            module_data = ConfigureUtils.getModuleData(sign);
            api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        }
        String url1 = ConfigureUtils.getUrl(api_data, "content_url");
        // Without mxu_params, or with sub-columns, the selected sub tag's id and name replace the
        // column. Otherwise keywords build a search query. column_id is added unless the base URL
        // already names it, and column_name is URL-encoded.
        if (TextUtils.isEmpty(mxu_params) || haveSecondColumn) {
            if (smartRecycleViewLayout.getSubTag() != null) {
                audio_column_id = column_id = smartRecycleViewLayout.getSubTag().getId();
                column_name = smartRecycleViewLayout.getSubTag().getName();
            } else if (!TextUtils.isEmpty(keywords)) {
                params = "&a=xs_get_content&title=" + keywords + "&search_text=" + keywords;
            } else if (!TextUtils.isEmpty(column_id)) {
                audio_column_id = column_id;
            }
            if (!TextUtils.isEmpty(column_id) && !url1.contains("column_id")) {
                params = params + "&column_id=" + column_id;
            }
            if (!TextUtils.isEmpty(column_name)) {
                params = params + "&column_name=" + EncodeUtils.urlEncode(column_name);
            }
        } else {
            // With plain mxu_params the string is used as-is, and the column id is parsed out of
            // the mxu_param field for the audio list.
            audio_column_id = column_id = getColumnId();
            params = mxu_params;
        }
        // Guarantees a leading "&" so the parameters join the URL as separate pairs. Example:
        // "column_id=7" becomes "&column_id=7".
        if (!params.startsWith("&")) {
            params = "&" + params;
        }
        // Pages are requested 20 at a time. Example: realOffset 22 and thirdOffset 4 append
        // "&count=20&offset=22&third_offset=4" and then the parameters. A refresh has already
        // zeroed both offsets, so a refresh URL is the same every time, and it doubles as the
        // database cache key.
        final String url = url1 + "&count=20" + "&offset=" + realOffset + "&third_offset=" + thirdOffset + params;
        if (isRefresh) {
            offset = 0;
            realOffset = 0;
            thirdOffset = 0;
            //商栏广告
            final String adUrl = ConfigureUtils.getUrl(api_data, "ad_news") + "&colid=" + column_id;
            DataRequestUtil.getInstance(BaseApplication.getInstance()).request(adUrl, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                        List<NewsBean> ad = NewsJsonUtil.getNewsAdBean(response);
                        sunroofBean = getSunroofBean(ad);
                        showSunroofView();
                        adBeans.clear();
                        adBeans.addAll(ad);
                    }
                }
            }, null);
        }
        if (isRefresh) {
            offset = 0;
            realOffset = 0;
            thirdOffset = 0;
            //获取列表cdsp广告数据
            AdCDSPUtil.requestCDSPData(mContext, 0, 0, Variable.ADCDSP_Mix_POSTID, new AdCDSPUtil.AdCDSPResponseListener() {
                @Override
                public void successAD(View view) {
                    adcdspBean = new NewsBean();
                    adcdspBean.setCssid("49");
                    adcdspBean.setModule_id("ad");
                    adcdspBean.setAdPos(Variable.ADCDSP_Mix_LIST_POSITION);
                    adcdspBean.setAd(true);
                    mAdapter.setAdcdspBean(adcdspBean);
                }

                @Override
                public void click(String jumpUrl) {

                }
            });
            //获取广告的轮播图数据
            AdCDSPUtil.requestCDSPBannerData(mContext, Variable.WIDTH, slideHeight, Variable.ADCDSP_Banner_Mix_POSTID, new AdCDSPUtil.AdCDSPResponseListener() {
                @Override
                public void successAD(View view) {
                    mixHepler.setCDSPAdView(view);
                }

                @Override
                public void click(String url) {
                    Go2Util.goTo(mContext, "", url, "", null);
                }
            });
        }
        // The network load is delayed 30 by default. A refresh of an empty list first tries the
        // database cache, which returns 100 when cached rows were shown and 50 otherwise.
        int delayReqTime = 30;
        if (isRefresh) {
            if (mAdapter.getAdapterItemCount() == 0) {
                delayReqTime = loadDataFromDB(url, isRefresh);
            }
        }
        ThreadPoolUtil.executeScheduledThread(new Runnable() {
            @Override
            public void run() {
                loadDataFromUrl(url, isRefresh);
                showSunroofView(isRefresh);
            }
        }, delayReqTime);
    }

    /**
     * Looks up a DBListBean saved under the same URL key. On a hit it replaces the list and header
     * data with the cached response, sets realOffset to the row count, and shows the data before
     * the network reply arrives.
     */
    private int loadDataFromDB(String url, boolean isRefresh) {
        int delayedTime = 50;
        DBListBean tmp = (DBListBean) Util.find(fdb, DBListBean.class, url);

        if (tmp != null) {
            ArrayList<NewsBean> newItems = NewsJsonUtil.getNewsListWithThird(fdb, tmp.getData(), offset, "");
            realOffset = newItems.size();
            mAdapter.clearData();
            mAdapter.appendData(newItems);
            mixHepler.adapterData(tmp.getData(), slideAdBean);
            smartRecycleViewLayout.showData(false);
            refreshSearchHintText();
            delayedTime = 100;
        }
        return delayedTime;
    }

    /**
     * Requests one page. An empty reply on refresh clears the list and caches the empty string
     * under the URL. A non-empty reply is cached on refresh, parsed from offset with the previous
     * loadedId, and updates thirdOffset, loadedId and loadedCount from the parser.
     */
    private void loadDataFromUrl(final String url, final boolean isRefresh) {
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                if (Util.isEmpty(t)) {
                    if (isRefresh) {
                        loadedId = "";
                        loadedCount = 0;
                        mAdapter.clearData();
                        Util.save(fdb, DBListBean.class, t, url);
                    }
                    smartRecycleViewLayout.showData(false);
                } else {
                    // The validation tip is shown only while the page is visible to the user.
                    if (getUserVisibleHint()) {
                        showValidateTip(t);
                    }
                    if (isRefresh) {
                        loadedId = "";
                        loadedCount = 0;
                        Util.save(fdb, DBListBean.class, t, url);
                    }

                    final ArrayList<NewsBean> newItems = NewsJsonUtil.getNewsListWithThird(fdb, t, offset, loadedId);
                    realOffset += realOffset;
                    thirdOffset = NewsJsonUtil.getThirdNewsOffset(t);
                    loadedId = NewsJsonUtil.getLoadedId();
                    loadedCount += NewsJsonUtil.getLoadedCount();

                    // A refresh clears the rows and passes the raw response to the helper for
                    // header content. A page with no new rows during load-more shows the "no more
                    // data" toast instead.
                    if (isRefresh) {
                        mAdapter.clearData();
                        mixHepler.adapterData(t, slideAdBean);
                    } else {
                        if (newItems.size() == 0) {
                            CustomToast.showToast(mContext, R.string.mix_no_more_data, 0);
                        }
                    }

                    if (newItems.size() > 0) {
                        // Normal ads are handed to the adapter only on refresh, before the first
                        // rows are appended. The read-aloud task starts from the first new row
                        // when the speech service was found.
                        if (isRefresh) {
                            mAdapter.setNormalAdData(adBeans);
                        }

                        mAdapter.appendData(newItems);
                        if (null != isExistSpeechService) {
                            mNewsAsyncTask = new NewsAsyncTask(newItems.get(0), mAdapter.getItems(), audio_column_id);
                            mNewsAsyncTask.execute();
                        }
                    }
                    refreshSearchHintText();

                    // Paging stays enabled only when the latest response reported at least 5
                    // loaded items. For example, a final page of 3 turns load-more off.
                    // loadedCount, by contrast, accumulates across pages.
                    smartRecycleViewLayout.setPullLoadEnable(NewsJsonUtil.getLoadedCount() >= 5);
                    smartRecycleViewLayout.showData(false);

                    // When the search bar is configured as hidden ("1"), each refresh scrolls the
                    // list by the header height so the header starts off screen. The first time
                    // this happens it runs at once; later refreshes wait 50.
                    if (isRefresh && !TextUtils.isEmpty(searchSign) && topSearchView != null && TextUtils.equals("1", isSearchBarHidden)) {
                        int delayedTime = 50;
                        if (isFirst) {
                            delayedTime = 0;
                            isFirst = false;
                        }
                        Util.getHandler(mContext).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                smartRecycleViewLayout.getRecyclerView().scrollBy(0, topSearchHeight);
                            }
                        }, delayedTime);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(final String error) {
                // The failure view appears only when there are no rows to show. The error message
                // is shown either way, on the layout's UI thread.
                smartRecycleViewLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter.getAdapterItemCount() == 0) {
                            smartRecycleViewLayout.showFailure();
                        }
                        ValidateHelper.showFailureError(mActivity, error);
                    }
                });
            }
        });
    }

    /**
     * A validation tip is shown at most once per fragment instance, and never while a previous
     * dialog is still showing.
     */
    private void showValidateTip(String t) {
        if (!TextUtils.isEmpty(NewsJsonUtil.getValidatebyTip(t)) && !hasShow && (dialog == null || !dialog.isShowing())) {
            hasShow = true;
            dialog = MMAlert.showAlert(mContext, null, NewsJsonUtil.getValidatebyTip(t), getString(R.string.normal_tip_title), null, getString(R.string.app_cancel), null, false, false);
        }
    }


    /**
     * Puts the first row's title into each search hint registered for this list. Only the type-"1"
     * header registers a hint, and nothing happens while the list is empty.
     */
    public void refreshSearchHintText() {
        if (searchList != null) {
            for (Map<SmartRecyclerListener, TextView> map : searchList) {
                if (map.get(smartRecycleViewLayout) != null && mAdapter != null && mAdapter.getAdapterItemCount() > 0) {
                    String title = mAdapter.getItem(0).getTitle();
                    map.get(smartRecycleViewLayout).setText(title);
                }
            }
        }
    }

    /**
     * The first time the page becomes visible with no rows and no earlier load, initData runs.
     * Hiding the page destroys the player, tells the flipper it is hidden and resets the cdsp
     * view. The city check runs on every call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !dataIsInView) {
            if (mAdapter != null && mAdapter.getAdapterItemCount() == 0) {
                initData();
            }
        }
        if (!isVisibleToUser && listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
        }
        if (isVisibleToUser) {
            setOnWindowVisibilityChangedListener(View.VISIBLE);
        } else {
            setOnWindowVisibilityChangedListener(1);
            destoryCdspView();
        }
        refreshCity();
    }

    /**
     * Posts the visibility under this module's sign and also sets it on the helper's view flipper
     * directly when one exists.
     */
    private void setOnWindowVisibilityChangedListener(int visibility) {
        EventUtil.getInstance().post(sign, "view_flipper_visibility", visibility);
        if (mixHepler != null && mixHepler.getViewFlipper() != null) {
            mixHepler.getViewFlipper().setOnWindowVisibilityChanged(visibility);
        }
    }

    /**
     * Runs for events posted to EventUtil after initReadNews registered this fragment. Most events
     * are matched by this module's sign.
     */
    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        if (EventUtil.isEvent(event, sign, "refresh")) {
            mAdapter.notifyDataSetChanged();
        } else if (EventUtil.isEvent(event, "ReadNewsService", "refrashitem")) {
            // The event object is the id of the news item currently being read aloud. It is passed
            // to the adapter and every row is redrawn.
            mNowNewsId = (String) event.object;
            mAdapter.setmNowNewsId(mNowNewsId);
            mAdapter.notifyDataSetChanged();

        } else if (EventUtil.isEvent(event, sign, "share_action_collect_from_list")) {
            Bundle bundle = (Bundle) event.object;
            onStoreAction(bundle);
        } else if (EventUtil.isEvent(event, sign, "refreshMixList")) {//移除指定位置的条目并刷新
            // The position is a data index. Adapter positions add the start offset, so with a
            // start of 2, removing data position 3 notifies position 5.
            int position = (int) event.object;
            try {
                mAdapter.getItems().remove(position);
                mAdapter.notifyItemRemoved(mAdapter.getStart() + position);
                mAdapter.notifyItemRangeChanged(mAdapter.getStart() + position, mAdapter.getItemCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (EventUtil.isEvent(event, "sign", Constants.RefreshData)) { //刷新列表页事件
            if (getUserVisibleHint()) {
                smartRecycleViewLayout.getRecyclerView().smoothScrollToPosition(0);
                smartRecycleViewLayout.autoRefresh();
            }
        }
    }

    /**
     * Splits mxu_param on "&" and returns the first piece containing "column_id=", with that text
     * removed. For example, "a=1&column_id=7" gives "7". Null is returned when the string is empty
     * or has no such piece.
     */
    private String getColumnId() {
        String column_id = null;
        if (!TextUtils.isEmpty(mxu_param)) {
            String[] param = mxu_param.split("&");
            if (param != null && param.length > 0) {
                for (int i = 0; i < param.length; i++) {
                    if (param[i].contains("column_id=")) {
                        column_id = param[i].replace("column_id=", "");
                        return column_id + "";
                    }
                }
            }
        }
        return column_id;
    }

    @Override
    public void goBack() {

    }

    /**
     * Allows going back unless the list header is a slider that is not showing its first page.
     */
    public boolean canGoBack() {
        View siv = smartRecycleViewLayout.getHeaderView();
        return siv == null || !(siv instanceof SliderImageViewBase) || ((SliderImageViewBase) siv).getCurrentPos() == 0;
    }

    /**
     * Builds the sub-column URL from "column_url": either fid and name, or secondColumnParams with
     * "&" added unless the URL ends in "?". Tags become tab data on the layout, where onLoadMore
     * reads the selected one through getSubTag. No tags or an error falls back to a direct
     * refresh.
     */
    private void loadSubTag() {
        String subTagUrl = ConfigureUtils.getUrl(api_data, "column_url", null);
        if (TextUtils.isEmpty(secondColumnParams)) {
            subTagUrl += "&fid=" + column_id + "&name=" + column_name;
        } else {
            subTagUrl += (subTagUrl.endsWith("?") ? "" : "&") + secondColumnParams;
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(subTagUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<TagBean> tag_list = JsonUtil.getTagBeanList(response);
                if (tag_list == null || tag_list.size() == 0) {
                    onLoadMore(smartRecycleViewLayout, true);

                } else {
                    List<TabData> datas = new ArrayList<>();
                    for (int i = 0; i < tag_list.size(); i++) {
                        datas.add(new TabData(tag_list.get(i).getName(), tag_list.get(i)));
                    }
                    smartRecycleViewLayout.setSubTagDatas(datas);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                onLoadMore(smartRecycleViewLayout, true);
            }
        });
    }

    /**
     * Each entry maps this list layout to a search hint TextView, and refreshSearchHintText fills
     * it from the first row.
     */
    private List<Map<SmartRecyclerListener, TextView>> searchList = new ArrayList<>();

    /**
     * Search type "1" uses a 48dp header with a hint text field, which is registered for updates,
     * and an optional left button to the configured edit module. Any other type uses a 55dp header
     * showing today's month, day and weekday. Tapping the content area in either header opens the
     * searchSign module.
     */
    private void addNewsSearchLayout() {
        if ("1".equals(ConfigureUtils.getMultiValue(module_data, "attrs/searchType", "0"))) {
            topSearchHeight = SizeUtils.dp2px(48);
            topSearchView = LayoutInflater.from(mContext).inflate(R.layout.mix1_extra_search_header2, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topSearchHeight);
            topSearchView.setLayoutParams(params);
            TextView mix1_search_text = (TextView) topSearchView.findViewById(R.id.mix1_search_text);

            Map<SmartRecyclerListener, TextView> map = new HashMap<>();
            map.put(smartRecycleViewLayout, mix1_search_text);
            searchList.add(map);

            RelativeLayout content_ll = (RelativeLayout) topSearchView.findViewById(R.id.search_content_ll);
            RelativeLayout search_left_btn = (RelativeLayout) topSearchView.findViewById(R.id.search_left_btn);
            content_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Go2Util.goTo(mContext, Go2Util.join(searchSign, "", null), null, null, null);
                }
            });
            if (mAdapter != null && mAdapter.getAdapterItemCount() > 0) {
                mix1_search_text.setText(mAdapter.getItem(0).getTitle());
            }
            // The header is visible either way; isShowEdit only controls the left edit button.
            boolean isShowEdit = ConfigureUtils.getMultiValue(module_data, "attrs/isShowEdit", "0").equals("1");
            if (isShowEdit) {
                topSearchView.setVisibility(View.VISIBLE);
                search_left_btn.setVisibility(View.VISIBLE);
            } else {
                topSearchView.setVisibility(View.VISIBLE);
                search_left_btn.setVisibility(View.GONE);
            }

            smartRecycleViewLayout.setSearchView(topSearchView);

            search_left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String sign = ConfigureUtils.getMultiValue(module_data, "attrs/editJumpModuleSign", "contribute");
                    Bundle bundle = new Bundle();
                    bundle.putString("sign", sign);
                    Go2Util.startDetailActivity(mContext, sign, "ModContributeStyle6Edit", null, bundle);
                }
            });
        } else {
            topSearchHeight = SizeUtils.dp2px(55);
            topSearchView = LayoutInflater.from(mContext).inflate(R.layout.mix1_extra_search_header, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topSearchHeight);
            topSearchView.setLayoutParams(params);
            TextView time_text = (TextView) topSearchView.findViewById(R.id.time_text);
            LinearLayout content_ll = (LinearLayout) topSearchView.findViewById(R.id.search_content_ll);
            String date = DataConvertUtil.timestampToString(System.currentTimeMillis(), "MM月dd日");
            String day = DataConvertUtil.getNowWeek();
            Util.setText(time_text, date + " " + day);
            smartRecycleViewLayout.setSearchView(topSearchView);
            content_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Go2Util.goTo(mContext, Go2Util.join(searchSign, "", null), null, null, null);
                }
            });
        }
    }

    /**
     * Unregisters from EventUtil, pairing with the registration done in initReadNews.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventUtil.getInstance().unregister(this);
    }

    /**
     * Handles a favorite action from the share panel using the bundle's id, module id, title,
     * image and comment count. With cloud collection "1", the network favorite call is made with
     * separate listeners for add and remove, each updating isFavor and showing a toast. Otherwise
     * a local favorite is toggled in fdb.
     */
    protected void onStoreAction(Bundle bundle) {
        String collect_id = bundle.getString("id", "");
        String collect_moduleId = bundle.getString("module_id", "");
        String collect_title = bundle.getString("title", "");
        String collect_indexpic = bundle.getString("pic1", "");
        String collect_commNum = bundle.getString("comment_count", "");
        isFavor = bundle.getBoolean("share_is_favor");
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            FavorBean favorBean = new FavorBean();
            favorBean.setApp_uniqueid(collect_moduleId);
            favorBean.setMod_uniqueid(collect_moduleId);
            favorBean.setContent_id(collect_id);
            favorBean.setTitle(collect_title);
            IndexPicBean bean = new IndexPicBean();
            bean.setUrl(collect_indexpic);
            favorBean.setIndexpic(bean);
            favorBean.setModule_id(collect_moduleId);
            favorBean.setContent_url(bundle.getString("content_url", ""));
            favorBean.setBrief(collect_title);
            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, favorBean, new FavoriteUtil.FavorListener() {

                @Override
                public void success(String response) {
                    ThirdStatisticsUtil.onEventMAgent(mContext, "shoucang", sign);
                    isFavor = true;
                    CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);

                }
            }, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String response) {
                    isFavor = false;
                    CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);

                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.remove_favor_fail, 0);

                }
            });
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", collect_id);
        map.put("module_id", collect_moduleId);
        // A local favorite needs a title. A missing comment count is stored as "0", and without a
        // title the add-failure toast is shown and nothing is saved.
        if (!TextUtils.isEmpty(collect_title)) {
            map.put("title", collect_title);
            map.put("pic1", collect_indexpic);
            if (TextUtils.isEmpty(collect_commNum)) {
                collect_commNum = "0";
            }
            map.put("comment_count", collect_commNum);
            FavoriteUtil.handlerFavor(isFavor, fdb, map, new FavoriteUtil.HandleFavor() {

                @Override
                public void removeFavorite() {
                    isFavor = false;
                    CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                }

                @Override
                public void addFavorite() {
                    ThirdStatisticsUtil.onEventMAgent(mContext, "shoucang", sign);
                    isFavor = true;
                    CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                }
            });
            return;
        }
        CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
    }
}
