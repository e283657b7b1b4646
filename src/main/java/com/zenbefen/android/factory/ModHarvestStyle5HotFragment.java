/*
 * Shows a hot-content list with a slider header, an optional grid header of subscription-sort
 * items, and inline video playback over list rows. A refresh runs a chain of requests: slide
 * pictures, then the sort list, then page 0 of content. Each step moves on to the next even when
 * its request fails. Content responses for a refresh are cached in fdb under the request URL and
 * shown first on the next refresh. A player is created on the first video tap and reused after
 * that; scroll callbacks, lifecycle methods and subscription events keep the player and item flags
 * in step with the list.
 */
package com.zenbefen.android.factory;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModHarvestStyle5Adapter;
import com.zenbefen.android.factory.adapter.ModHarvestStyle5SubscribeSortAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.bean.Harvest5SubscribeSortBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.list.OnDestoryListener;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Harvest5Helper;
import com.zenbefen.android.factory.util.Harvest5JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 收割机样式5 热门页面
 */
public class ModHarvestStyle5HotFragment extends BaseFragment implements SmartRecyclerDataLoadListener {
    /**
     * Handed to the video player in setParams together with the list's layout manager.
     */
    private ViewGroup video_container;
    private SmartRecyclerViewLayout smartRecyclerViewLayout;
    /**
     * Grid built in code for the subscription-sort items; it is attached as the list's card header
     * only when the sort list comes back non-empty.
     */
    private RecyclerView recyclerView;
    private ModHarvestStyle5Adapter adapter;
    private ModHarvestStyle5SubscribeSortAdapter subscribeSortAdapter;

    private Harvest5Helper harvest5Helper;
    /**
     * The Variable.Mix12SubscribeRefreshTime value last applied by refreshAllData; it starts at 0,
     * so the first login event after creation re-applies subscription flags.
     */
    private long lastLoadTimestamp;

    /**
     * Bean of the most recently tapped video; it is replaced on every tap.
     */
    private ListVideoBean listVideoBean;
    /**
     * Null until the first video tap, then kept and reused; lifecycle methods call its onDestroy
     * rather than dropping the reference.
     */
    private VideoPlayerOfRecyclerView listVideoPlayer;
    /**
     * Taken from the current player on each play; the scroll forwarding in setListener does
     * nothing while this or the player is null.
     */
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    private SmartRecycleMoveListener smartRecycleMoveListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initSmartRecyclerViewLayout must run before setListener, because setListener reads
        // smartRecyclerViewLayout.
        mContentView = inflater.inflate(R.layout.harvest5_hot_layout, null);
        initSmartRecyclerViewLayout();
        setListener();
        // Registration lets onEventMainThread receive events; it is paired with unregister in
        // onDestroy.
        EventUtil.getInstance().register(this);
        return mContentView;
    }

    private void initSmartRecyclerViewLayout() {
        video_container = (ViewGroup) mContentView.findViewById(R.id.video_container);
        smartRecyclerViewLayout = (SmartRecyclerViewLayout) mContentView.findViewById(R.id.smartRecyclerViewLayout);
        smartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        adapter = new ModHarvestStyle5Adapter(mContext, module_data, sign, getClass().getName());
        adapter.setVideoPlayListener(imgListener);
        smartRecyclerViewLayout.setAdapter(adapter);
        // Pull-to-load stays off until the first content response with items turns it on in
        // getContentData.
        smartRecyclerViewLayout.setPullLoadEnable(false);
        smartRecyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#f6f6f6"));
        // Gives every item except adapter position 0 a 7dp top gap, so the first row sits flush
        // with the top.
        smartRecyclerViewLayout.getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                if (position != 0) {
                    outRect.top = SizeUtils.dp2px(7);
                }
            }
        });

        recyclerView = new RecyclerView(mContext);
        // 60 spans divide evenly by 1, 2, 3, 4 and 5, so equal-width cells fill a row for each of
        // those counts.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 60);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every cell gets the same span, chosen from the total item count: 60/count for
                // 1–4 items, otherwise 12, which gives five per row. For example, 3 items take 20
                // spans each and fill one row; 7 items take 12 each, so five sit on the first row
                // and two on the second.
                int spanSize = 12;
                // subscribeSortAdapter is read only when layout runs, and it is assigned at 135
                // before the grid gets data.
                int size = subscribeSortAdapter.getItemCount();
                switch (size) {
                    case 1:
                        spanSize = 60;
                        break;
                    case 2:
                        spanSize = 30;
                        break;
                    case 3:
                        spanSize = 20;
                        break;
                    case 4:
                        spanSize = 15;
                        break;
                }
                return spanSize;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        subscribeSortAdapter = new ModHarvestStyle5SubscribeSortAdapter(mContext);
        recyclerView.setAdapter(subscribeSortAdapter);
        recyclerView.setBackgroundColor(Color.WHITE);

        // The helper receives the list layout, and getSlideData passes slider responses to it.
        harvest5Helper = new Harvest5Helper(mContext, module_data, smartRecyclerViewLayout);
        // The first load starts only after the adapter, the header grid and the helper exist,
        // since the load callbacks use all three.
        smartRecyclerViewLayout.startRefresh();
    }

    /**
     * Runs when a video item is clicked; the clicked view's tag must hold a ListVideoBean, and any
     * failure is printed and ignored.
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
                        // The first play creates the player; later plays destroy the current
                        // playback before reusing the same instance, so one video plays at a time.
                        if (listVideoPlayer == null) {
                            listVideoPlayer = new VideoPlayerOfRecyclerView();
                        } else {
                            listVideoPlayer.onDestroy();
                        }
                        // Publishing this fragment's sign lets system_exit_action events for it
                        // reach the back-intercept branch in onEventMainThread.
                        Variable.InterceptSystemBackSign = sign;
                        int width = v.getMeasuredWidth();
                        int height = v.getMeasuredHeight();
                        // Width is rounded to a multiple of 16 and height is set to 9/16 of it;
                        // the measured height is ignored. Example: 358px wide gives 358/16 =
                        // 22.375, rounded to 22, so width 352 and height 22 × 9 = 198.
                        width = (int) (Math.round(width * 1.0 / 16) * 16);
                        height = (int) (Math.round(width * 1.0 / 16) * 9);
                        listVideoPlayer.initVideoView(mContext, module_data, width, height);
                        // The cast requires the list's layout manager to be a LinearLayoutManager
                        // or a subclass of it.
                        listVideoPlayer.setParams(video_container, (LinearLayoutManager) smartRecyclerViewLayout.getRecyclerView().getLayoutManager());
                        listScrollListener = listVideoPlayer.getScrollListener();
                        smartRecycleMoveListener = listVideoPlayer.getSmartRecycleMoveListener();
                        // The list layout's move callbacks are rebound to the current player on
                        // every play.
                        smartRecyclerViewLayout.setSmartRecycleMoveListener(smartRecycleMoveListener);
                        listVideoPlayer.setPlayInfo(listVideoBean, sign);
                        listVideoPlayer.startMoveFloatContainer(v, true);
                        listVideoPlayer.getVideoPlayer().setVideoVerticalFullListener(verticalFullListener);
                        // Capturing the bean here means the destroy callback reports the video
                        // that was playing, even if a later tap has replaced listVideoBean.
                        final ListVideoBean playedBean = listVideoBean;
                        listVideoPlayer.setOnDestoryListener(new OnDestoryListener() {
                            @Override
                            public void destory() {
                                // Finds the played item by its stored position and, when the
                                // position passes this bound, sends a duration statistic built
                                // from that item.
                                if (adapter != null && playedBean.getPosition() < adapter.getAdapterItemCount() - 1) {
                                    Harvest5ItemBean itemBean = adapter.getItems().get(playedBean.getPosition());
                                    CloudStatisticsUtil.sendDuraContent(mContext, getCloudStatisticsShareBean(itemBean), String.valueOf(CloudEvent.duration));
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
     * Copies the item's identifiers into a statistics bean. data_num is the player's current
     * position in whole seconds; for example, 65,400 ms becomes "65". The method needs
     * listVideoPlayer to be non-null, which holds for its only caller, the player's destroy
     * callback.
     */
    private CloudStatisticsShareBean getCloudStatisticsShareBean(Harvest5ItemBean itemBean) {
        CloudStatisticsShareBean cloudStatisticsShareBean = new CloudStatisticsShareBean();
        cloudStatisticsShareBean.setId(itemBean.getId());
        cloudStatisticsShareBean.setSite_id(itemBean.getSite_id());
        cloudStatisticsShareBean.setContent_id(itemBean.getContent_id());
        cloudStatisticsShareBean.setContent_fromid(itemBean.getContent_fromid());
        cloudStatisticsShareBean.setTitle(itemBean.getTitle());
        cloudStatisticsShareBean.setColumn_id(itemBean.getColumn_id());
        cloudStatisticsShareBean.setColumn_name(itemBean.getColumn_name());
        cloudStatisticsShareBean.setBundle_id(itemBean.getBundle_id());
        cloudStatisticsShareBean.setData_num(String.valueOf(listVideoPlayer.getVideoPlayer().getCurrentPosition() / 1000L));
        cloudStatisticsShareBean.setContent_type(String.valueOf(CloudContentType.content));
        return cloudStatisticsShareBean;
    }

    /**
     * Forwards the list's scroll events to the current player's scroll listener, so the floating
     * video can follow its row.
     */
    private void setListener() {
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
    public void onLoadMore(SmartRecyclerListener smartRecyclerListener, boolean isRefresh) {
        if (isRefresh) {
            getSlideData(isRefresh);
        } else {
            getContentData(isRefresh);
        }
    }

    //获取内容列表数据
    private void getContentData(final boolean isRefresh) {
        // Paging offset is the number of items already shown: 20 loaded items request offset "20",
        // and a refresh always requests 0.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }
        Map<String, String> params = new HashMap<>();
        params.put("offset", "" + offset);
        final String url = ConfigureUtils.getUrl(api_data, "get_subscribe_hot_content_list", params);

        // On refresh, the cached response for this exact URL is shown first, so the list has
        // content before the network answers. It replaces the adapter data only when it parses to
        // at least one item.
        if (isRefresh) {
            try {
                DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
                if (dbListBean != null) {
                    ArrayList<Harvest5ItemBean> newItems = Harvest5JsonUtil.getItemBeanList(new JSONArray(dbListBean.getData()));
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

        // The network result always follows the cache. On refresh it overwrites both the cache and
        // the displayed list.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    ArrayList<Harvest5ItemBean> newItems = Harvest5JsonUtil.getItemBeanList(new JSONArray(response));
                    // The raw response is saved before it is checked for items, so an empty
                    // refresh result is cached too.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url);
                        adapter.clearData();
                    }

                    if (newItems != null && newItems.size() > 0) {
                        adapter.appendData(newItems);
                    } else {
                        // An empty refresh clears the list and returns before pull-to-load is
                        // enabled; an empty load-more keeps the existing items and shows the
                        // no-more-data toast.
                        if (isRefresh) {
                            adapter.clearData();
                            smartRecyclerViewLayout.showData(false);
                            return;
                        }
                        showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                    }
                    smartRecyclerViewLayout.setPullLoadEnable(true);
                    smartRecyclerViewLayout.showData(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A response that fails to parse still ends the loading state without changing
                    // the list.
                    smartRecyclerViewLayout.showData(false);
                }
            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure view appears only when nothing is shown, counting items from the
                // cache. The refresh spinner always stops, and the connection toast appears only
                // when offline.
                if (adapter.getAdapterItemCount() == 0) {
                    smartRecyclerViewLayout.showFailure();
                }
                smartRecyclerViewLayout.stopRefresh();
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }

    //获取滚播图
    private void getSlideData(final boolean isRefresh) {
        String url = ConfigureUtils.getUrl(api_data, "get_subscribe_hot_slide_pics");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                harvest5Helper.adapterSliderData(response);
                getSubscribeSortList(isRefresh);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                getSubscribeSortList(isRefresh);
            }
        });
    }

    // 获取订阅排序信息
    private void getSubscribeSortList(final boolean isRefresh) {
        String url = ConfigureUtils.getUrl(api_data, "get_subscribe_sort_list");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                ArrayList<Harvest5SubscribeSortBean> subscribeSortBeans = Harvest5JsonUtil.getSubscribeSortList(s);
                if (subscribeSortBeans != null && subscribeSortBeans.size() > 0) {
                    subscribeSortAdapter.clearData();
                    subscribeSortAdapter.appendData(subscribeSortBeans);
                    if (smartRecyclerViewLayout.getCardView() == null) {
                        smartRecyclerViewLayout.setCardHeaderView(recyclerView, false);
                    }
                } else {
                    smartRecyclerViewLayout.removeCardHeaderView();
                }
                getContentData(isRefresh);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                getContentData(isRefresh);
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Sets is_subscribe to "1" or "0" on every item whose site id equals the bundle's "id",
        // then rebinds all items with the "notifyChange" payload. Any exception, such as an event
        // object that is not a Bundle, falls back to reloading content from offset 0.
        if (EventUtil.isEvent(eventBean, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            try {
                Bundle bundle = (Bundle) eventBean.object;
                String subscribeId = bundle.getString("id", "");
                boolean isSubscribe = bundle.getBoolean("isSubsbried");
                if (adapter != null && adapter.getItems() != null) {
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        Harvest5ItemBean itemBean = adapter.getItems().get(i);
                        SubscribeBean subscribeBean = itemBean.getSubscribeBean();
                        if (TextUtils.equals(subscribeId, subscribeBean.getSite_id())) {
                            subscribeBean.setIs_subscribe(isSubscribe ? "1" : "0");
                        }
                    }
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                e.printStackTrace();
                getContentData(true);
            }
        } else if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", eventBean.action) || TextUtils.equals("AUTHORITY_PRMS_FAIL", eventBean.action)) {
            refreshAllData();
        }
        // Reacts only while this fragment is visible to the user: it scrolls to the top and
        // triggers an automatic refresh.
        if (EventUtil.isEvent(eventBean, "sign", Constants.RefreshData) && getUserVisibleHint()) {
            smartRecyclerViewLayout.getRecyclerView().smoothScrollToPosition(0);
            smartRecyclerViewLayout.autoRefresh();
        } else if (EventUtil.isEvent(eventBean, Variable.InterceptSystemBackSign, "system_exit_action") && listVideoPlayer != null && listVideoPlayer.getVideoPlayer().isVerticalFull()) {
            // 竖屏全屏时，拦截返回操作并退出全屏
            listVideoPlayer.getVideoPlayer().updateOrientationPortraitFull();
        }
    }

    /**
     * Runs only when the global subscribe refresh time differs from the one last applied. The
     * timestamp is recorded only once an item list exists, so an early event does not block a
     * later one. Items with an empty site id are left unchanged, and a site missing from
     * SubscribeActionUtil.subscribeMap counts as unsubscribed.
     */
    private void refreshAllData() {
        if (lastLoadTimestamp != Variable.Mix12SubscribeRefreshTime) { //刷新时间未变化时不重复刷新
            try {
                if (adapter != null && adapter.getItems() != null) {
                    lastLoadTimestamp = Variable.Mix12SubscribeRefreshTime;
                    for (int i = 0, l = adapter.getItems().size(); i < l; i++) {
                        Harvest5ItemBean itemBean = adapter.getItems().get(i);
                        SubscribeBean subscribeBean = itemBean.getSubscribeBean();
                        if (!TextUtils.isEmpty(subscribeBean.getSite_id())) {
                            Boolean isSubs = SubscribeActionUtil.subscribeMap.get(subscribeBean.getSite_id());
                            subscribeBean.setIs_subscribe(isSubs != null && isSubs ? "1" : "0");
                        }
                    }
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                // If applying the flags fails, content is reloaded from offset 0 instead.
                getContentData(true);
                e.printStackTrace();
            }
        }
    }


    /**
     * Hides the list while the video is in vertical fullscreen and shows it again when fullscreen
     * ends.
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void verticalFull(boolean isFull) {
            if (isFull) {
                if (listVideoPlayer != null) listVideoPlayer.updateVericalFull();
                Util.setVisibility(smartRecyclerViewLayout, View.GONE);
            } else {
                if (listVideoPlayer != null) listVideoPlayer.updatePortraitVideo();
                Util.setVisibility(smartRecyclerViewLayout, View.VISIBLE);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onDestroy();
                }
            } else {
                if (listVideoPlayer != null) listVideoPlayer.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if (mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onDestroy();
                }
            } else {
                if (listVideoPlayer != null) listVideoPlayer.onStop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
            EventUtil.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (listVideoPlayer != null) listVideoPlayer.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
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
