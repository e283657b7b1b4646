/*
 * Shows a logged-in user's subscribed-content list, with an optional recommended-subscriptions
 * header, inline video playback inside the list, and a login prompt when no user token is set.
 * onCreateView builds the views, wires listeners and registers with LoginUtil and EventUtil;
 * onDestroy unregisters both. onLoadMore handles both refresh and paging: it reloads the header
 * and fills the adapter first from the cached response for the URL, then from the network.
 * showLayout switches between login prompt and list and triggers a refresh; it runs on visibility
 * and login events. One VideoPlayerOfRecyclerView is created on the first video tap and reused;
 * scroll, lifecycle and orientation callbacks are forwarded to it.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.ModHarvestStyle5Adapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.list.OnDestoryListener;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Harvest5JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.Harvest5SubscribeRecommendView;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModHarvestStyle5SubscribedFragment extends BaseFragment implements SmartRecyclerDataLoadListener {

    private LinearLayout login_layout;
    private SmartRecyclerViewLayout smartRecyclerViewLayout;
    private ViewGroup video_container;
    private VideoPlayerOfRecyclerView listVideoPlayer;
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    private SmartRecycleMoveListener smartRecycleMoveListener;
    private Button submit_login_btn;
    private ModHarvestStyle5Adapter adapter;

    private Harvest5SubscribeRecommendView fuseView;
    private LinearLayout headerView;
    private boolean hasRecommendList;

    /**
     * Radius of 5dp converted to pixels; ALLCorner repeats it eight times because setCornerRadii
     * takes an x and y radius for each of the four corners.
     */
    private int corner = Util.dip2px(5);
    private float[] ALLCorner = {
            corner,
            corner,
            corner,
            corner,
            corner,
            corner,
            corner,
            corner
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from XML are not applied here.
        mContentView = inflater.inflate(R.layout.harvest5_subscribed_layout, null);
        initView();
        setListener();
        // Both registrations are undone in onDestroy; the EventUtil registration is what delivers
        // onEventMainThread.
        LoginUtil.getInstance(mContext).register(this);
        EventUtil.getInstance().register(this);

        return mContentView;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // Only used in loadHeaderData to decide whether a non-empty recommendation list makes the
        // header visible.
        hasRecommendList = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/mySubscribeHasRecommend", ""));
    }

    /**
     * The ListVideoBean tag of the most recently tapped video view; overwritten on every tap.
     */
    private ListVideoBean listVideoBean;

    private void initView() {
        video_container = (ViewGroup) mContentView.findViewById(R.id.video_container);

        submit_login_btn = (Button) mContentView.findViewById(R.id.submit_login_btn);
        submit_login_btn.setBackgroundDrawable(getModuleIconSelector());
        login_layout = (LinearLayout) mContentView.findViewById(R.id.login_layout);
        smartRecyclerViewLayout = (SmartRecyclerViewLayout) mContentView.findViewById(R.id.smartRecyclerViewLayout);
        smartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);

        // The adapter shares module_data and sign with the fragment, and imgListener becomes the
        // click handler for its video views.
        adapter = new ModHarvestStyle5Adapter(mContext, module_data, sign, getClass().getName());
        adapter.setVideoPlayListener(imgListener);
        smartRecyclerViewLayout.setAdapter(adapter);
        adapter.setShowSubscribeTextView(false);
        smartRecyclerViewLayout.setPullLoadEnable(false);
        smartRecyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#f6f6f6"));

        smartRecyclerViewLayout.getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // getChildAdapterPosition returns -1 for a view without an adapter position, which
                // is not 0, so such a view also gets the top offset.
                int position = parent.getChildAdapterPosition(view);
                //第一个不显示，其他的间隔为7dp
                if (position != 0) {
                    outRect.top = SizeUtils.dp2px(7);
                }
            }
        });


        // headerView and fuseView are created here; loadHeaderData dereferences both, so it must
        // not run before this line.
        smartRecyclerViewLayout.setHeaderView(getHeaderView());
        smartRecyclerViewLayout.startRefresh();

    }

    private View getHeaderView() {
        headerView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.harvest5_subscribe_recommend, null, false);
        // Starts hidden; loadHeaderData shows it only when recommendations exist and
        // hasRecommendList is true, and onLoadMore uses its GONE state to choose the empty view.
        headerView.setVisibility(View.GONE);
        FrameLayout subscribe_layout = (FrameLayout) headerView.findViewById(R.id.subscribe_layout);
        fuseView = new Harvest5SubscribeRecommendView(mContext, module_data, sign);
        fuseView.showTopPosImage(false);
        subscribe_layout.removeAllViews();
        subscribe_layout.addView(fuseView);
        return headerView;
    }

    /**
     * Cache-then-network: a response cached in fdb under the same URL is shown first, then the
     * network response is saved under that URL and replaces it. An empty list or a failed request
     * leaves the header as it was.
     */
    private void loadHeaderData() {
        final String url = ConfigureUtils.getUrl(api_data, "get_recommend_subscribe_list");
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            ArrayList<SubscribeBean> subscribeBeans = Harvest5JsonUtil.getSubscribeRecommendList(dbListBean.getData());
            if (subscribeBeans != null && subscribeBeans.size() > 0) {
                headerView.setVisibility(hasRecommendList ? View.VISIBLE : View.GONE);
                fuseView.updateData(subscribeBeans);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                Util.save(fdb, DBListBean.class, response, url);
                ArrayList<SubscribeBean> subscribeBeans = Harvest5JsonUtil.getSubscribeRecommendList(response);
                if (subscribeBeans != null && subscribeBeans.size() > 0) {
                    headerView.setVisibility(hasRecommendList ? View.VISIBLE : View.GONE);
                    fuseView.updateData(subscribeBeans);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        });
    }

    /**
     * Pressed shows gray; all other states use the configured button color, "#FD5056" by default.
     * StateListDrawable uses the first matching entry, so a focused and pressed button shows the
     * normal color, and the empty-state entry must stay last because it matches every state.
     */
    public StateListDrawable getModuleIconSelector() {
        GradientDrawable normalBG = new GradientDrawable();
        normalBG.setCornerRadii(ALLCorner);
        normalBG.setShape(GradientDrawable.RECTANGLE);
        normalBG.setColor(ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#FD5056"));

        GradientDrawable clickableBG = new GradientDrawable();
        clickableBG.setCornerRadii(ALLCorner);
        clickableBG.setShape(GradientDrawable.RECTANGLE);
        clickableBG.setColor(Color.parseColor("#dddddd"));

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, normalBG);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, clickableBG);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, normalBG);
        stateListDrawable.addState(new int[]{}, normalBG);
        return stateListDrawable;
    }

    /**
     * Handles taps on video views whose tag is a ListVideoBean. An empty URL only shows a toast;
     * otherwise the single player is created once and reused, with any previous playback destroyed
     * before the new one starts.
     */
    OnClickEffectiveListener imgListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            try {
                listVideoBean = (ListVideoBean) v.getTag();
                if (listVideoBean != null) {
                    if (TextUtils.isEmpty(listVideoBean.getUrl())) {
                        showToast(ResourceUtils.getString(R.string.no_video));
                    } else {
                        if (listVideoPlayer == null) {
                            listVideoPlayer = new VideoPlayerOfRecyclerView();
                        } else {
                            listVideoPlayer.onDestroy();
                        }

                        // Stores this module's sign so that onEventMainThread can match a
                        // "system_exit_action" event against it and leave vertical full screen.
                        Variable.InterceptSystemBackSign = sign;

                        int width = v.getMeasuredWidth();
                        int height = v.getMeasuredHeight();
                        // Width is rounded to a multiple of 16 and height is 9/16 of that. For
                        // example, a view 1000px wide gives 1000/16 = 62.5, rounded to 63, so 1008
                        // by 63*9 = 567. The measured height is read but not used.
                        int align_width = (int) (Math.round(width * 1.0 / 16) * 16);
                        int align_height = (int) (Math.round(align_width * 1.0 / 16) * 9);


                        listVideoPlayer.initVideoView(mContext, module_data, align_width, align_height);
                        listVideoPlayer.setParams(video_container, (LinearLayoutManager) smartRecyclerViewLayout.getRecyclerView().getLayoutManager());
                        // The player's scroll listener is kept in a field so the RecyclerView
                        // listener from setListener can forward to it; until the first tap it is
                        // null and nothing is forwarded.
                        listScrollListener = listVideoPlayer.getScrollListener();
                        smartRecycleMoveListener = listVideoPlayer.getSmartRecycleMoveListener();
                        smartRecyclerViewLayout.setSmartRecycleMoveListener(smartRecycleMoveListener);

                        listVideoPlayer.setPlayInfo(listVideoBean, sign);
                        listVideoPlayer.startMoveFloatContainer(v, true);

                        listVideoPlayer.getVideoPlayer().setVideoVerticalFullListener(verticalFullListener);


                        // A final copy is needed because listVideoBean is replaced on the next
                        // tap, while this destroy callback must report the bean that was actually
                        // played.
                        final ListVideoBean playedBean = listVideoBean;
                        listVideoPlayer.setOnDestoryListener(new OnDestoryListener() {
                            @Override
                            public void destory() {
                                if (adapter != null) {
                                    int pos = playedBean.getPosition();

                                    // Duration stats are sent only when the played position is
                                    // below item count minus one; with 10 items, positions 0 to 8
                                    // report. The stats read the player's current position, so
                                    // this runs while the player still exists.
                                    if (pos < adapter.getAdapterItemCount() - 1) {

                                        Harvest5ItemBean bean = adapter.getItems().get(playedBean.getPosition());
                                        CloudStatisticsUtil.sendDuraContent(mContext, getCloudStatisticsShareBean(bean), String.valueOf(CloudEvent.duration));
                                    }
                                }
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
     * Entering vertical full screen hides the list and switches the player layout; leaving
     * restores both.
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void verticalFull(boolean full) {//true 全屏
            if (full) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.updateVericalFull();
                }
                Util.setVisibility(smartRecyclerViewLayout, View.GONE);
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.updatePortraitVideo();
                }
                Util.setVisibility(smartRecyclerViewLayout, View.VISIBLE);

            }
        }
    };


    /**
     * Copies the item's identifiers into a stats bean. data_num is the playback position in whole
     * seconds: 83500 ms becomes "83". It dereferences listVideoPlayer and is only called from the
     * player's destroy callback.
     */
    private CloudStatisticsShareBean getCloudStatisticsShareBean(Harvest5ItemBean bean) {
        CloudStatisticsShareBean cloudStatisticsShareData = new CloudStatisticsShareBean();

        cloudStatisticsShareData.setId(bean.getId());
        cloudStatisticsShareData.setSite_id(bean.getSite_id());
        cloudStatisticsShareData.setContent_id(bean.getContent_id());
        cloudStatisticsShareData.setContent_fromid(bean.getContent_fromid());
        cloudStatisticsShareData.setTitle(bean.getTitle());
        cloudStatisticsShareData.setColumn_id(bean.getColumn_id());
        cloudStatisticsShareData.setColumn_name(bean.getColumn_name());
        cloudStatisticsShareData.setBundle_id(bean.getBundle_id());
        cloudStatisticsShareData.setData_num(String.valueOf(listVideoPlayer.getVideoPlayer().getCurrentPosition() / 1000));
        cloudStatisticsShareData.setContent_type(String.valueOf(CloudContentType.content));
        return cloudStatisticsShareData;
    }


    private void setListener() {
        submit_login_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The success callback is empty; the list is switched by onEventMainThread when an
                // AUTHORITY_LOGIN_SUCCESS event arrives.
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {

                    }
                });
            }
        });

        // Scroll events go to the player only after a video has been tapped, because both fields
        // are set in imgListener.
        smartRecyclerViewLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            showLayout();
        }

        if (!isVisibleToUser) {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        if (eventBean != null) {
            switch (eventBean.action) {
                // Both login outcomes re-evaluate the token and redraw via showLayout.
                case "AUTHORITY_LOGIN_SUCCESS":
                case "AUTHORITY_PRMS_FAIL":
                    showLayout();
                    break;
            }

            // A refresh request for this module is handled only while the fragment is visible: it
            // scrolls to the top and refreshes.
            if (EventUtil.isEvent(eventBean, "sign", Constants.RefreshData) && getUserVisibleHint()) {

                smartRecyclerViewLayout.getRecyclerView().smoothScrollToPosition(0);
                smartRecyclerViewLayout.autoRefresh();
            } else if (EventUtil.isEvent(eventBean, Variable.InterceptSystemBackSign, "system_exit_action")) {
                // Back from vertical full screen returns to portrait playback instead of leaving
                // the screen.
                if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer().isVerticalFull()) {
                    listVideoPlayer.getVideoPlayer().updateOrientationPortraitFull();
                }
            }
        }
    }


    /**
     * Without a token only the login prompt is shown. With a token the list is shown, a loading
     * view appears if the adapter is empty, and every call starts a full refresh from offset 0.
     */
    private void showLayout() {
        if (login_layout == null || smartRecyclerViewLayout == null) {
            return;
        }
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            login_layout.setVisibility(View.VISIBLE);
            smartRecyclerViewLayout.setVisibility(View.GONE);
        } else {
            login_layout.setVisibility(View.GONE);
            smartRecyclerViewLayout.setVisibility(View.VISIBLE);
            if (adapter != null && adapter.getAdapterItemCount() == 0) {
                smartRecyclerViewLayout.showLoading();
            }
            onLoadMore(smartRecyclerViewLayout, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
            LoginUtil.getInstance(mContext).unregister(this);
            EventUtil.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        int offset;
        // A refresh starts at offset 0, stores the refresh time in seconds under "harvest_time"
        // and posts "update_harvest_data"; paging uses the current item count as offset, e.g. 20
        // items loaded gives offset 20.
        if (isRefresh) {
            offset = 0;
            mSharedPreferenceService.put("harvest_time", System.currentTimeMillis() / 1000 + "");
            EventUtil.getInstance().post(sign, "update_harvest_data", "");
        } else {
            offset = adapter.getAdapterItemCount();
        }
        // The header is reloaded on every call, paging included.
        loadHeaderData();
        Map<String, String> params = new HashMap<>();
        params.put("offset", offset + "");

        String url = ConfigureUtils.getUrl(api_data, "my_subscribe_content", params);

        // On refresh the cached response for the same URL is shown at once, before the network
        // answers; parse failures are only logged.
        if (isRefresh) {
            try {
                DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
                if (bean != null) {
                    JSONArray jsonArray = null;
                    // Any occurrence of "data" in the text selects parsing as an object with a
                    // "data" array, e.g. {"data":[...]}; otherwise the whole text is parsed as a
                    // bare array.
                    if (bean.getData().contains("data")) {
                        jsonArray = (new JSONObject(bean
                                .getData())).optJSONArray("data");
                    } else {
                        jsonArray = new JSONArray(bean.getData());
                    }
                    ArrayList<Harvest5ItemBean> newItems = Harvest5JsonUtil.getItemBeanList(jsonArray);

                    if (newItems != null && newItems.size() > 0) {
                        adapter.clearData();
                        adapter.appendData(newItems);
                    }
                    smartRecyclerViewLayout.showData(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final String finalUrl = url;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {

                try {
                    JSONArray jsonArray = null;

                    boolean hasMore = false;

                    if (response.contains("data")) {
                        jsonArray = (new JSONObject(response)).optJSONArray("data");
                    } else {
                        jsonArray = new JSONArray(response);
                    }

                    ArrayList<Harvest5ItemBean> newItems = Harvest5JsonUtil.getItemBeanList(jsonArray);

                    // Only a refresh response is cached, and it replaces the adapter content,
                    // including items shown from the cache.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, finalUrl);
                        adapter.clearData();
                    }

                    if (newItems != null && newItems.size() > 0) {
                        adapter.appendData(newItems);
                    } else {
                        // An empty refresh shows the empty view only when the header is hidden;
                        // otherwise the list stays shown so the recommendations remain visible.
                        if (isRefresh) {
                            adapter.clearData();
                            if (headerView != null && headerView.getVisibility() == View.GONE) {
                                smartRecyclerViewLayout.showEmpty();
                                return;
                            }
                            smartRecyclerViewLayout.showData(false);
                            return;
                        } else {
                            // An empty page only shows a toast; execution continues to the hasMore
                            // check below.
                            showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                        }
                    }
                    // A full page of 20 or more items enables pull-to-load; a page of 13 disables
                    // it.
                    hasMore = newItems.size() >= 20;
                    smartRecyclerViewLayout.setPullLoadEnable(hasMore);
                    smartRecyclerViewLayout.showData(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure view appears only when nothing is shown, so cached or earlier pages
                // stay visible after an error.
                if (adapter.getAdapterItemCount() == 0) {
                    smartRecyclerViewLayout.showFailure();
                }
                smartRecyclerViewLayout.stopRefresh();
                // An extra connection toast is shown only when the device reports no network.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resumes playback only if a player was created by a tap.
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // In portrait, pausing destroys the player; in any other orientation it is only paused
            // so it can continue.
            if (mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onDestroy();
                }
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onPause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        try {
            // Same rule as onPause: destroyed in portrait, otherwise only stopped.
            if (mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onDestroy();
                }
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onStop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player is informed first so it can resize, then the list is shown only in portrait
        // and hidden in any other orientation.
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(smartRecyclerViewLayout, View.VISIBLE);
        } else {
            Util.setVisibility(smartRecyclerViewLayout, View.GONE);
        }
    }

}
