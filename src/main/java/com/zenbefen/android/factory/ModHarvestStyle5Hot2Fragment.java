/*
 * Shows a hot subscription feed: a refreshable list with a slider, a horizontal category row, a
 * paged recommendation carousel with dot indicators, and content items that can play video inline.
 * A network refresh runs a fixed chain of requests: slider, then categories, then recommendations,
 * then content. Each step moves on to the next whether it succeeds or fails, so the content list
 * is still requested when the header parts fail. Loading more skips the chain and fetches only the
 * next content page. One VideoPlayerOfRecyclerView is created on the first video click and then
 * reused, and the lifecycle callbacks, scroll listener and event-bus handler forward to it or tear
 * it down.
 */
package com.zenbefen.android.factory;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.ModHarvestStyle5Adapter;
import com.zenbefen.android.factory.adapter.ModHarvestStyle5HotRecommendSubscribeListAdapter;
import com.zenbefen.android.factory.adapter.ModHarvestStyle5SubscribeSort2Adapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.bean.Harvest5SubscribeBean;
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
import com.zenbefen.android.factory.util.Harvest5Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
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

public class ModHarvestStyle5Hot2Fragment extends BaseFragment implements SmartRecyclerDataLoadListener {
    private ModHarvestStyle5Adapter adapter;
    private Harvest5Helper harvest5Helper;
    /**
     * Created lazily by the first video click and reused afterwards; stays null until a video has
     * been played, and every caller checks for that.
     */
    private VideoPlayerOfRecyclerView listVideoPlayer;
    /**
     * Taken from the player after each click; the list scroll listener forwards events here so the
     * floating video can follow its item.
     */
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    private SmartRecycleMoveListener smartRecycleMoveListener;
    /**
     * The bean of the last clicked video; overwritten on every click, which is why the destroy
     * callback captures its own copy.
     */
    private ListVideoBean listVideoBean;
    /**
     * Container the player floats its video view into, handed to the player in setParams.
     */
    private ViewGroup video_container;
    private SmartRecyclerViewLayout smartRecyclerViewLayout;

    private RecyclerView mSubscribeSortRecyclerView;
    private ModHarvestStyle5SubscribeSort2Adapter subscribeSortAdapter;

    private RecyclerView mSubscribeRecommendRecyclerView;
    private ModHarvestStyle5HotRecommendSubscribeListAdapter mRecommendSubscribeListAdapter;
    private LinearLayout mSubscribeRecommendIndicatorLayout;
    private LinearLayoutManager mRecommendListLayoutManager;
    /**
     * Header view that holds both the category row and the recommendation carousel; it is attached
     * to the list only once, when a non-empty category list first arrives.
     */
    private View harvest5_subscribe_sort_list_style2_layout;
    private RelativeLayout harvest5_subscribe_recommend_layout;
    private RelativeLayout harvest5_subscribe_sort_layout;
    /**
     * Number of carousel pages, set from the number of groups splitList returns; it sizes the dot
     * row and is the modulus for the selected dot.
     */
    private int mIndicatorSize;
    /**
     * One ImageView per carousel page, in page order; changeIndicator indexes into it by page
     * number.
     */
    private ArrayList<ImageView> mPointViews = new ArrayList<>();
    /**
     * Index 0 holds the unselected dot drawable, index 1 the selected one; built in
     * initPageIndicator, so changeIndicator relies on that having run first.
     */
    private Object[] page_indicatorId;
    /**
     * Dot sizes and spacing in pixels, filled by initPageIndicator; a selected dot is
     * indicatorDiameterWidth plus indicator_select_Diameter wide.
     */
    int indicatorDiameterWidth, indicatorDiameterHeight;
    int indicatorSpace;
    int indicator_select_Diameter;
    /**
     * 上次加载数据的时间戳
     */
    private long lastLoadTimestamp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated without a parent, and every later findViewById goes through
        // mContentView, so it must be set before initSmartRecyclerViewLayout runs.
        mContentView = inflater.inflate(R.layout.harvest5_hot_layout, null);
        initSmartRecyclerViewLayout();
        setListener();
        // Registration is paired with the unregister in onDestroy; without it, onEventMainThread
        // receives no subscribe, login or refresh events.
        EventUtil.getInstance().register(this);
        return mContentView;
    }

    private void initSmartRecyclerViewLayout() {
        video_container = mContentView.findViewById(R.id.video_container);
        smartRecyclerViewLayout = mContentView.findViewById(R.id.smartRecyclerViewLayout);
        smartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        // The adapter gets the class name, likely as a source tag; the same name goes to the
        // recommendation adapter below.
        adapter = new ModHarvestStyle5Adapter(mContext, module_data, sign, getClass().getName());
        adapter.setVideoPlayListener(imgListener);
        smartRecyclerViewLayout.setAdapter(adapter);
        // Pull-to-load-more stays off until the first content response succeeds, so no load-more
        // request can run before the first page exists.
        smartRecyclerViewLayout.setPullLoadEnable(false);
        smartRecyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#f6f6f6"));
        smartRecyclerViewLayout.getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Items from adapter position 3 on get a 7dp gap above them; the first three
                // positions sit flush.
                if (parent.getChildAdapterPosition(view) > 2) {
                    outRect.top = SizeUtils.dp2px(7);
                }
            }
        });

        // Inflated once and kept as a field, so later refreshes reuse the same header and adapters
        // instead of building new ones.
        harvest5_subscribe_sort_list_style2_layout = LayoutInflater.from(mContext).inflate(R.layout.harvest5_subscribe_sort_list_style2_layout, null);
        mSubscribeSortRecyclerView = harvest5_subscribe_sort_list_style2_layout.findViewById(R.id.harvest5_subscribe_sort_recycler);
        mSubscribeSortRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        subscribeSortAdapter = new ModHarvestStyle5SubscribeSort2Adapter(mContext);
        mSubscribeSortRecyclerView.setAdapter(subscribeSortAdapter);

        mSubscribeRecommendRecyclerView = harvest5_subscribe_sort_list_style2_layout.findViewById(R.id.harvest5_subscribe_recommend_recycler);
        mSubscribeRecommendIndicatorLayout = harvest5_subscribe_sort_list_style2_layout.findViewById(R.id.harvest5_subscribe_recommend_indicator_layout);
        harvest5_subscribe_recommend_layout = harvest5_subscribe_sort_list_style2_layout.findViewById(R.id.harvest5_subscribe_recommend_layout);
        harvest5_subscribe_sort_layout = harvest5_subscribe_sort_list_style2_layout.findViewById(R.id.harvest5_subscribe_sort_layout);
        mRecommendListLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mSubscribeRecommendRecyclerView.setLayoutManager(mRecommendListLayoutManager);
        mRecommendSubscribeListAdapter = new ModHarvestStyle5HotRecommendSubscribeListAdapter(mContext, sign, getClass().getName());
        mSubscribeRecommendRecyclerView.setAdapter(mRecommendSubscribeListAdapter);

        // The snap helper makes the carousel stop on whole pages, so the first visible position at
        // rest is the page that is showing.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mSubscribeRecommendRecyclerView);
        mSubscribeRecommendRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops, the first visible page picks the dot. With 3 pages and
                    // first visible position 2, 2 % 3 = 2, so the third dot is selected.
                    if (mIndicatorSize >= 0) {
                        changeIndicator(mRecommendListLayoutManager.findFirstVisibleItemPosition() % mIndicatorSize);
                    }
                }
            }
        });

        // The helper gets the list layout so it can place the slider that getSlideData feeds it.
        harvest5Helper = new Harvest5Helper(mContext, module_data, smartRecyclerViewLayout);
        // Starts the refresh as the last step, after the adapter, header and helper all exist, so
        // the load callbacks find every field they need.
        smartRecyclerViewLayout.startRefresh();
    }

    /**
     * Click handler for video items; the clicked view carries its ListVideoBean as its tag, and a
     * null tag makes the click do nothing.
     */
    OnClickEffectiveListener imgListener = new OnClickEffectiveListener() {

        @Override
        public void onClickEffective(View v) {
            try {
                listVideoBean = (ListVideoBean) v.getTag();
                if (listVideoBean != null) {
                    // A bean with an empty url gets a "no video" toast and never reaches the
                    // player.
                    if (TextUtils.isEmpty(listVideoBean.getUrl())) {
                        showToast(ResourceUtils.getString(R.string.no_video));
                        return;
                    }
                    if (listVideoPlayer == null) {
                        listVideoPlayer = new VideoPlayerOfRecyclerView();
                    } else
                        listVideoPlayer.onDestroy();
                    // Marks this fragment as the owner of back-key handling; onEventMainThread
                    // matches system_exit_action against this same sign to leave vertical full
                    // screen.
                    Variable.InterceptSystemBackSign = sign;
                    // 宽度取16的倍数，高度按16:9计算
                    int width = v.getMeasuredWidth();
                    int height = v.getMeasuredHeight();
                    width = (int)(Math.round(width * 1d / 16) * 16);
                    height = (int)(Math.round(width * 1d / 16) * 9);
                    listVideoPlayer.initVideoView(mContext, module_data, width, height);
                    // The list's layout manager is cast to LinearLayoutManager, so this relies on
                    // the list keeping a linear layout.
                    listVideoPlayer.setParams(video_container, (LinearLayoutManager) smartRecyclerViewLayout.getRecyclerView().getLayoutManager());
                    listScrollListener = listVideoPlayer.getScrollListener();
                    smartRecycleMoveListener = listVideoPlayer.getSmartRecycleMoveListener();
                    // The move listener is swapped in on every click, so the list always reports
                    // movement to the player's current setup.
                    smartRecyclerViewLayout.setSmartRecycleMoveListener(smartRecycleMoveListener);

                    listVideoPlayer.setPlayInfo(listVideoBean, sign);
                    // Moves the float container over the clicked view so the video appears in
                    // place of the item.
                    listVideoPlayer.startMoveFloatContainer(v, true);
                    listVideoPlayer.getVideoPlayer().setVideoVerticalFullListener(verticalFullListener);
                    // Captured as a final copy, so a later click replacing listVideoBean does not
                    // change which item this playback reports its duration for.
                    final ListVideoBean playedBean = listVideoBean;
                    listVideoPlayer.setOnDestoryListener(new OnDestoryListener() {
                        @Override
                        public void destory() {
                            // Sends the watched duration only when the played position is below
                            // the last adapter index, then looks up that item and reports it as
                            // content.
                            if (adapter != null && playedBean.getPosition() < adapter.getAdapterItemCount() - 1) {
                                Harvest5ItemBean itemBean = adapter.getItems().get(playedBean.getPosition());
                                CloudStatisticsUtil.sendDuraContent(mContext, getCloudStatisticsShareBean(itemBean), String.valueOf(CloudEvent.duration));
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Copies the item's identifiers and column data into a statistics bean. It reads the live
     * playback position from listVideoPlayer, so it needs the player to exist.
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
        // Playback position converted from milliseconds to whole seconds; 95400 ms gives 95.
        cloudStatisticsShareBean.setData_num(String.valueOf(listVideoPlayer.getVideoPlayer().getCurrentPosition() / 1000L));
        cloudStatisticsShareBean.setContent_type(String.valueOf(CloudContentType.content));
        return cloudStatisticsShareBean;
    }

    /**
     * 视频全屏监听
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void verticalFull(boolean fullScreen) {
            // In vertical full screen the video takes over and the list is hidden; leaving it
            // restores the portrait video and shows the list again.
            if (fullScreen) {
                if (listVideoPlayer != null)
                    listVideoPlayer.updateVericalFull();
                Util.setVisibility(smartRecyclerViewLayout, View.GONE);
            } else {
                if (listVideoPlayer != null)
                    listVideoPlayer.updatePortraitVideo();
                Util.setVisibility(smartRecyclerViewLayout, View.VISIBLE);
            }
        }
    };

    private void setListener() {
        // Forwards list scrolls to the player's listener, but only after a video click has created
        // both the player and the listener.
        smartRecyclerViewLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (listVideoPlayer != null && listScrollListener != null)
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listVideoPlayer != null && listScrollListener != null)
                    listScrollListener.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecyclerListener, boolean requestFromNet) {
        // A true flag starts the full refresh chain from the slider; false only appends the next
        // content page.
        if (requestFromNet) {
            getSlideData(requestFromNet);
        } else {
            getContentData(requestFromNet);
        }
    }

    /**
     * Loads one page of content items. On refresh it first shows the cached response for the same
     * url, then replaces it with the network result and caches that.
     */
    private void getContentData(final boolean isRefresh) {
        // A refresh asks from offset 0; loading more asks from the current item count, so with 20
        // items loaded the next request uses offset 20.
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();

        Map<String, String> params = new HashMap<>();
        params.put("offset", offset + "");
        // The offset is part of the url, and that url is the cache key below, so only the offset-0
        // page is read from or written to the cache here.
        final String url = ConfigureUtils.getUrl(api_data, "get_subscribe_hot_content_list", params);

        if (isRefresh) {
            try {
                // Shows cached items at once while the network request runs. A missing or
                // unparsable cache entry is ignored, and the request still goes out.
                DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
                if (dbListBean != null) {
                    ArrayList<Harvest5ItemBean> items = Harvest5JsonUtil.getItemBeanList(new JSONArray(dbListBean.getData()));
                    if (items != null && items.size() > 0) {
                        adapter.clearData();
                        adapter.appendData(items);
                    }
                    smartRecyclerViewLayout.showData(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String content) {
                try {
                    ArrayList<Harvest5ItemBean> items = Harvest5JsonUtil.getItemBeanList(new JSONArray(content));

                    // On a refresh with content, a synthetic item flagged as the column head is put
                    // at index 0, so the adapter draws the column header row before the real content items.
                    if (isRefresh && items != null && items.size() > 0) {
                        Harvest5ItemBean head = new Harvest5ItemBean();
                        head.setIsColumnHead(true);
                        items.add(0, head);
                    }
                    // The raw response is cached without the head item, and the old items are
                    // cleared before the new page is appended.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, content, url);
                        adapter.clearData();
                    }

                    if (items != null && items.size() > 0) {
                        adapter.appendData(items);
                    } else {
                        // An empty refresh leaves an empty list and returns early, so pull-to-load
                        // stays as it was.
                        if (isRefresh) {
                            adapter.clearData();
                            smartRecyclerViewLayout.showData(false);
                            return;
                        } else {
                            // An empty load-more page only shows a "no more data" toast; the
                            // loaded items stay.
                            showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                        }
                    }
                    // Load-more is switched on here, after the first page that returned items or
                    // an empty load-more page.
                    smartRecyclerViewLayout.setPullLoadEnable(true);
                    smartRecyclerViewLayout.showData(false);

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure shows the list's empty or error state and stops the refresh
                    // indicator.
                    smartRecyclerViewLayout.showData(true);
                    smartRecyclerViewLayout.stopRefresh();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String content) {
                // The failure view appears only if nothing is loaded; with items on screen, a
                // failed request just stops the indicator.
                if (adapter.getAdapterItemCount() == 0)
                    smartRecyclerViewLayout.showFailure();
                smartRecyclerViewLayout.stopRefresh();
                // The connection toast is shown only when the device is offline; other request
                // errors show no message.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }

    /**
     * 顶部滚动信息数据
     *
     * @param isRefresh
     */
    private void getSlideData(final boolean isRefresh) {
        String url = ConfigureUtils.getUrl(api_data, "get_subscribe_hot_slide_pics");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String content) {
                // The helper receives the raw slider response. Success or error, the chain
                // continues to the category list with the same refresh flag.
                harvest5Helper.adapterSliderData(content);
                getSubscribeSortList(isRefresh);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String content) {
                getSubscribeSortList(isRefresh);
            }
        });
    }

    /**
     * 获取分类
     *
     * @param isRefresh
     */
    private void getSubscribeSortList(final boolean isRefresh) {
        String url = ConfigureUtils.getUrl(api_data, "get_subscribe_sort_list");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String content) {
                ArrayList<Harvest5SubscribeSortBean> subscribeSortBeans = Harvest5JsonUtil.getSubscribeSortList(content);
                // A non-empty category list replaces the old one. The shared header is attached
                // only if the list has no card header yet, so repeated refreshes do not add it
                // twice.
                if (subscribeSortBeans != null && subscribeSortBeans.size() > 0) {
                    subscribeSortAdapter.clearData();
                    subscribeSortAdapter.appendData(subscribeSortBeans);
                    if (smartRecyclerViewLayout.getCardView() == null) {
                        smartRecyclerViewLayout.setCardHeaderView(harvest5_subscribe_sort_list_style2_layout, false);
                    }
                }else{
                    // An empty category list or a failed request hides only the category part; the
                    // chain still goes on to recommendations.
                    Util.setVisibility(harvest5_subscribe_sort_layout,View.GONE);
                }
                getRecommendList(isRefresh);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String content) {
                Util.setVisibility(harvest5_subscribe_sort_layout,View.GONE);
                getRecommendList(isRefresh);
            }
        });
    }

    /**
     * 推荐
     *
     * @param isRefresh
     */
    private void getRecommendList(final boolean isRefresh) {
        String url = ConfigureUtils.getUrl(api_data, "recommend");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    // Recommendations are split into groups, and each group becomes one carousel
                    // page. The adapter is cleared first, so a refresh never mixes old and new
                    // pages.
                    ArrayList<SubscribeBean> subscribeBeanArrayList = Harvest5JsonUtil.getSubscribeList(result, "");
                    mRecommendSubscribeListAdapter.clearData();
                    if (subscribeBeanArrayList != null && subscribeBeanArrayList.size() > 0) {
                        ArrayList<Harvest5SubscribeBean> harvest5SubscribeBeanLists = new ArrayList<>();
                        ArrayList<ArrayList> arrayLists = Harvest5Util.splitList(subscribeBeanArrayList, 3);
                        for (int i = 0; i < arrayLists.size(); i++) {
                            Harvest5SubscribeBean harvest5SubscribeBean = new Harvest5SubscribeBean();
                            harvest5SubscribeBean.setSubscribeBeans(arrayLists.get(i));
                            harvest5SubscribeBeanLists.add(harvest5SubscribeBean);
                        }
                        // The page count drives both the dot count and the modulus used by the
                        // carousel scroll listener.
                        mIndicatorSize = arrayLists.size();
                        mRecommendSubscribeListAdapter.appendData(harvest5SubscribeBeanLists);
                    }else{
                        // An empty recommendation list hides the whole carousel section.
                        Util.setVisibility(harvest5_subscribe_recommend_layout,View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Content is requested even if parsing failed above, so the content list does not
                // depend on recommendations.
                getContentData(isRefresh);
                // Dots are built only for two or more pages; a single page hides the dot row.
                if (mIndicatorSize > 1) {
                    initPageIndicator();
                } else {
                    Util.setVisibility(mSubscribeRecommendIndicatorLayout, View.GONE);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                Util.setVisibility(harvest5_subscribe_recommend_layout,View.GONE);
                getContentData(isRefresh);
            }
        });
    }

    /**
     * 初始化指示器
     */
    public void initPageIndicator() {
        Util.setVisibility(mSubscribeRecommendIndicatorLayout, View.VISIBLE);
        indicatorDiameterWidth = Util.dip2px(5);
        indicatorDiameterHeight = Util.dip2px(3);
        indicatorSpace = Util.dip2px(5);
        indicator_select_Diameter = Util.dip2px(5);

        // Both drawables use a 2dp corner radius; gray for unselected dots, the app's main color
        // for the selected one.
        page_indicatorId = new Object[]{ShapeUtil.getDrawable(SizeUtils.dp2px(2), Color.parseColor("#CCCCCC"))
                , ShapeUtil.getDrawable(SizeUtils.dp2px(2), Variable.MAIN_COLOR)};
        if (null != mSubscribeRecommendIndicatorLayout) {
            // Clears the old dots and the list together, so index i in mPointViews always matches
            // the i-th child of the layout.
            mSubscribeRecommendIndicatorLayout.removeAllViews();
            mPointViews.clear();
            for (int i = 0; i < mIndicatorSize; i++) {
                ImageView pointview = new ImageView(mContext);
                Object page_indicator;
                LinearLayout.LayoutParams pointpar = new LinearLayout.LayoutParams
                        (indicatorDiameterWidth, indicatorDiameterHeight);
                pointpar.leftMargin = indicatorSpace;
                pointpar.rightMargin = indicatorSpace;
                // An empty list means this is the first dot, so it gets the selected drawable and
                // the wider width.
                if (mPointViews.isEmpty()) {
                    page_indicator = page_indicatorId[1];
                    pointpar.height = indicatorDiameterHeight;
                    pointpar.width = indicatorDiameterWidth + indicator_select_Diameter;
                } else {
                    page_indicator = page_indicatorId[0];
                }
                if (page_indicator instanceof Drawable) {
                    pointview.setBackgroundDrawable((Drawable) page_indicator);
                }
                mPointViews.add(pointview);
                mSubscribeRecommendIndicatorLayout.addView(pointview, pointpar);
            }
        }
    }

    /**
     * 切换指示器
     *
     * @param scrollPosition
     */
    private void changeIndicator(int scrollPosition) {
        for (int i = 0; i < mPointViews.size(); i++) {
            if (page_indicatorId[1] instanceof Drawable) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPointViews.get(scrollPosition).getLayoutParams();
                params.width = indicatorDiameterWidth + indicator_select_Diameter;
                params.height = indicatorDiameterHeight;
                mPointViews.get(scrollPosition).setBackgroundDrawable((Drawable) page_indicatorId[1]);
                mPointViews.get(scrollPosition).setLayoutParams(params);
            }

            if (scrollPosition != i && page_indicatorId[0] instanceof Drawable) {
                mPointViews.get(i).setBackgroundDrawable((Drawable) page_indicatorId[0]);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPointViews.get(i).getLayoutParams();
                params.width = indicatorDiameterWidth;
                params.height = indicatorDiameterHeight;
                mPointViews.get(i).setLayoutParams(params);
            }
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // A subscribe change made elsewhere sets the matching site_id's flag to "1" or "0" in the
        // content list and in every carousel page, then redraws both lists.
        if (EventUtil.isEvent(eventBean, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {//刷新订阅
            try {
                Bundle bundle = (Bundle) eventBean.object;
                String subscribeId = bundle.getString("id", "");
                boolean isSubscribe = bundle.getBoolean("isSubsbried");
                if (adapter != null && adapter.getItems() != null) {
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        Harvest5ItemBean itemBean = adapter.getItems().get(i);
                        SubscribeBean subscribeBean = itemBean.getSubscribeBean();
                        if (subscribeBean != null && TextUtils.equals(subscribeId, subscribeBean.getSite_id())) {
                            subscribeBean.setIs_subscribe(isSubscribe ? "1" : "0");
                        }
                    }
                    // The "notifyChange" payload lets the adapter rebind only the changed parts of
                    // rows instead of redrawing them fully.
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "notifyChange");
                }

                if (mRecommendSubscribeListAdapter != null && mRecommendSubscribeListAdapter.getItems() != null) {
                    for (int i = 0; i < mRecommendSubscribeListAdapter.getItems().size(); i++) {
                        Harvest5SubscribeBean harvest5SubscribeBean = (Harvest5SubscribeBean) mRecommendSubscribeListAdapter.getItems().get(i);
                        ArrayList<SubscribeBean> subscribeBeans = harvest5SubscribeBean.getSubscribeBeans();
                        for (SubscribeBean subscribeBean : subscribeBeans) {
                            if (TextUtils.equals(subscribeId, subscribeBean.getSite_id())) {
                                subscribeBean.setIs_subscribe(isSubscribe ? "1" : "0");
                            }
                        }
                    }
                    mRecommendSubscribeListAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // If the in-place update fails, the content list is reloaded from offset 0 so it
                // shows the server's subscribe state.
                e.printStackTrace();
                //更新失败的时候进行接口更新
                getContentData(true);
            }
        } else if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", eventBean.action) ||
                TextUtils.equals("AUTHORITY_PRMS_FAIL", eventBean.action)) {
            // Login success and permission failure both resync the content list's subscribe flags
            // from the shared subscribe map.
            refreshAllData();
        }

        // A refresh request for this sign is acted on only while the fragment is visible; it
        // scrolls to the top and starts an automatic refresh.
        if (EventUtil.isEvent(eventBean, "sign", Constants.RefreshData) && getUserVisibleHint()) {
            smartRecyclerViewLayout.getRecyclerView().smoothScrollToPosition(0);
            smartRecyclerViewLayout.autoRefresh();
        } else if (EventUtil.isEvent(eventBean, Variable.InterceptSystemBackSign, "system_exit_action")) {
            // The back action for this fragment's sign leaves vertical full screen if the player
            // is in it.
            if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer().isVerticalFull())
                listVideoPlayer.getVideoPlayer().updateOrientationPortraitFull();
        }

    }

    /**
     * 订阅相关的接口进行刷新
     */
    private void refreshAllData() {
        // Syncs each content item's subscribe flag from SubscribeActionUtil.subscribeMap. The
        // timestamp guard skips the work when the shared refresh time has not changed since the
        // last sync.
        if (lastLoadTimestamp != Variable.Mix12SubscribeRefreshTime) {
            try {
                if (adapter != null && adapter.getItems() != null) {
                    // The timestamp is stored before the loop, so a sync that throws is not
                    // retried for the same refresh time; the catch reloads content instead.
                    lastLoadTimestamp = Variable.Mix12SubscribeRefreshTime;
                    int l = adapter.getItems().size();
                    for (int i = 0; i < l; i++) {
                        Harvest5ItemBean itemBean = adapter.getItems().get(i);
                        SubscribeBean subscribeBean = itemBean.getSubscribeBean();
                        if (!TextUtils.isEmpty(subscribeBean.getSite_id())) {
                            Boolean isSubs = SubscribeActionUtil.subscribeMap.get(subscribeBean.getSite_id());
                            // A site missing from the map counts as not subscribed and is set to
                            // "0".
                            subscribeBean.setIs_subscribe((isSubs != null && isSubs) ? "1" : "0");
                        }
                    }
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                getContentData(true);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page destroys the player, so a video never keeps playing on a hidden tab.
        if (!isVisibleToUser && listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
        }
    }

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
            // In portrait, pausing destroys inline playback. In landscape the player is only
            // paused, so a full-screen video can resume.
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
            // Same orientation rule as onPause: portrait destroys the player, landscape only stops
            // it.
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
    public void onDestroy() {
        super.onDestroy();
        try {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
            // Unregisters from the event bus, matching the register call in onCreateView.
            EventUtil.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player handles the rotation first; then the list is shown only in portrait and
        // hidden in landscape, where the video fills the screen.
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null)
            listVideoPlayer.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(smartRecyclerViewLayout, View.VISIBLE);
        } else {
            Util.setVisibility(smartRecyclerViewLayout, View.GONE);
        }
    }
}
