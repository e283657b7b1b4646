/*
 * Shows a screen of vote categories with a slider of featured vote items as the list header.
 * onStart schedules loadHeader, which shows any cached header, fetches it again, saves it and
 * rebuilds the slider, then starts the list load with firstLoad, which this class receives through
 * onLoadMore. onLoadMore works the same way for the category list: cached data first, then the
 * network, with each result replacing what the adapter holds. The two loads share header_items and
 * dataIsInView, and tapping the failure layout restarts the whole chain from the header.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.VoteSortAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VoteBean;
import com.zenbefen.android.factory.bean.VoteSortBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.VoteJsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.votestyle1.R;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class ModVoteStyle1Fragment extends BaseSimpleFragment implements DataLoadListener {
    /**
     * Set in the finally block of onLoadMore's success callback, so it also becomes true when the
     * response fails validation. Once true, onStart no longer reloads the header.
     */
    private boolean dataIsInView = false;
    /**
     * Latest parsed header items, from cache or network. The header error callback checks it to
     * choose between loading the list anyway and showing the failure layout.
     */
    private ArrayList<VoteBean> header_items;
    /**
     * Columns per row for VoteSortAdapter. getContentView replaces this default with the
     * configured value, whose fallback is 3.
     */
    private int showNumRow = 2;
    private float vote_rate = 1;
    private int type = 0;
    /**
     * listview
     **/
    private ListViewLayout listViewLayout;
    private LinearLayout mHeaderView;
    /**
     * Slider height as a fraction of screen width. It is read from config with the fallback 0.563,
     * so a 1080 px wide screen gives a header height of (int)(1080 * 0.563) = 608.
     */
    private float cardScale = 0.506f;

    @Override
    protected boolean isBelowActionBar() {
        return true;
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The configuration values must be read before initHeader and the adapter are set up,
        // because the adapter takes showNumRow, vote_rate and type and createHeaderViews uses
        // cardScale and type.
        listViewLayout = new ListViewLayout(mContext, null, 0, Util.toDip(64));
        showNumRow = ConfigureUtils.getMultiNum(module_data, "attrs/showNumRow", 3);
        vote_rate = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/widthHeightPercent", "1"));
        type = ConfigureUtils.getMultiNum(module_data, "attrs/voteNodeType", 0);
        cardScale = Float.valueOf(ConfigureUtils.getMultiValue(module_data,"attrs/CompSlider/slider_aspect_ratio","0.563"));
        // The header container is added to the list once here. Later loads only replace its
        // children in createHeaderViews.
        initHeader();
        listViewLayout.setListLoadCall(this);
        listViewLayout.setAdapter(new VoteSortAdapter(mContext, sign, showNumRow, vote_rate, type));
        listViewLayout.setEmptyText(Util.getString(R.string.no_data));
        // Only pull-to-refresh is enabled. onLoadMore always clears the adapter before appending,
        // so there are no extra pages to load.
        listViewLayout.getListView().setPullLoadEnable(false);
        listViewLayout.getListView().setPullRefreshEnable(true);
        listViewLayout.setBackgroundColor(Color.WHITE);
        setListener();
        return listViewLayout;
    }

    private void initHeader() {
        mHeaderView = new LinearLayout(mContext);
        listViewLayout.getListView().addHeaderView(mHeaderView);
    }

    @Override
    public void left2Right() {
        // 此方法为空方法
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first load is deferred by 500 ms. It is skipped when a list response has already
        // been handled, so returning to the fragment keeps the shown data.
        if (!dataIsInView) {
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadHeader();
                }
            }, 500);
        }
        if(listViewLayout!=null) {
            ConfigureUtils.addIngoreView(listViewLayout);
        }
    }

    protected void setListener() {
        // Retry: the header load restarts the chain, and the request layout replaces the failure
        // layout while the new load runs.
        listViewLayout.getmFailureLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHeader();
                listViewLayout.getmRequestLayout().setVisibility(View.VISIBLE);
                listViewLayout.getmFailureLayout().setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        // This URL is also the cache key, so the cached copy read here is the one saved by an
        // earlier refresh.
        final String url = ConfigureUtils.getUrl(api_data, "vote_node");
        final DataListAdapter adapter = xListLayout.getAdapter();
        DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
        // Cached categories are shown straight away while the network request runs. If parsing
        // fails, the finally block still switches the layout to the data view.
        if (dbListBean != null) {
            try {
                ArrayList<VoteSortBean> sortItems = VoteJsonUtil.getVoteSortList(dbListBean.getData());
                adapter.clearData();
                adapter.appendData(sortItems);
                listViewLayout.setRefreshTime(dbListBean.getSave_time());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                listViewLayout.showData(true);
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                try {
                    if (!ValidateHelper.isValidData(mActivity, t)) {
                        return;
                    }
                    // Only refresh responses are cached. A successful refresh therefore overwrites
                    // the cached copy that was shown a moment before.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, t, url);
                    }

                    ArrayList<VoteSortBean> sortItems = VoteJsonUtil.getVoteSortList(t);
                    // An empty result leaves the current rows in place. The no-more-data toast
                    // appears only on a load-more call, which cannot be triggered while pull-load
                    // is disabled.
                    if (sortItems.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    } else {
                        adapter.clearData();
                        adapter.appendData(sortItems);
                    }

                } catch (Exception e) {
                } finally {
                    // This runs even after the early return for invalid data, because finally runs
                    // on return as well.
                    dataIsInView = true;
                    listViewLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure view is shown even if cached rows were displayed above.
                xListLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    public void loadHeader() {
        final String url = ConfigureUtils.getUrl(api_data, "vote_list");

        DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);

        // A cached header is drawn immediately. The network result below rebuilds it.
        if (dbListBean != null) {
            try {
                header_items = VoteJsonUtil.getVoteList(dbListBean.getData());
                createHeaderViews(header_items);
            } catch (Exception e) {
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                try {
                    listViewLayout.getmFailureLayout().setVisibility(View.GONE);
                    // With invalid data, createHeaderViews(null) returns at once, so any header
                    // built from the cache stays visible. The list is still loaded.
                    if (!ValidateHelper.isValidData(mActivity, t)) {
                        createHeaderViews(null);

                        // 没有头部数据时直接加载列表
                        listViewLayout.firstLoad();
                        return;
                    }

                    // The raw response is saved before parsing, so it becomes the cache for the
                    // next loadHeader call.
                    Util.save(fdb, DBListBean.class, t, url);
                    header_items = VoteJsonUtil.getVoteList(t);

                    setHeader(header_items);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {

                ValidateHelper.showFailureError(mActivity, error);

                // A header that was parsed earlier (for example from the cache) is enough to go on
                // and refresh the list. With no header at all, the whole screen shows the failure
                // state.
                if (header_items != null && header_items.size() != 0) {
                    onLoadMore(listViewLayout, true);
                } else {
                    listViewLayout.showFailure();
                }
            }
        });
    }

    /**
     * 加载头置
     */
    private void setHeader(ArrayList<VoteBean> header_items) {

        // The header is built before firstLoad, so the list load starts only after a valid header
        // response.
        createHeaderViews(header_items);
        listViewLayout.firstLoad();

    }

    /**
     * 创建头部轮播图
     */
    private void createHeaderViews(final List<VoteBean> data_list) {
        // Empty or null input keeps whatever header views already exist, rather than clearing
        // them.
        if (data_list == null || data_list.size() == 0) {
            return;
        }

        List<String> titles = new ArrayList<String>();
        // Titles and slides are capped at five. For 8 items, tCount is 5 and only positions 0–4
        // get images, while setHeadItems still receives all 8 items.
        for (int i = 0, l = data_list.size(); i < l; i++) {
            if(i<5){
                titles.add(data_list.get(i).getTitle());
            }
        }
        int tCount = titles.size();

        // Old children are removed so that a cached header followed by a network header does not
        // stack two sliders.
        if (mHeaderView.getChildCount() > 0) {
            mHeaderView.removeAllViews();
        }

        SliderImageViewBase slideImageView = CompUtil.getSliderImage(mContext, module_data);
        if (slideImageView != null) {
            // Width is the full screen and height is width times cardScale, for example 1080 ×
            // 0.506 = 546 px when the config leaves cardScale at 0.506.
            slideImageView.setAttr(mContext, module_data, Variable.WIDTH, (int) (((Variable.WIDTH - 0 * Variable.DESITY) * cardScale)));
            slideImageView.setPageIndicator(0);
            slideImageView.setTitles(titles);
            slideImageView.setHeadItems(data_list);
            slideImageView.setImages(tCount, new LoadImageCallback() {
                @Override
                public void loadImage(int pos, SliderImageViewItem slideItem) {

                    initImageView(data_list, pos, slideItem);
                }
            });
            /**
             * 最后调用此方法
             */
            slideImageView.show(mContext);
            mHeaderView.addView(slideImageView);
        }
        // Vote node type 1 adds a 9 dp light-grey divider below the slider. The divider is added
        // even when no slider was created.
        if (type == 1) {
            mHeaderView.setOrientation(LinearLayout.VERTICAL);
            View view = new View(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.toDip(9));
            view.setLayoutParams(lp);
            view.setBackgroundColor(0xFFF4F4F4);
            mHeaderView.addView(view);
        }
    }

    /**
     * Binds one slide: loads its picture and attaches the click target for item pos of the list
     * given to createHeaderViews.
     */
    private void initImageView(final List<VoteBean> childs_data, final int pos, SliderImageViewItem slideItem) {
        ImageView imageView = slideItem.getImageView();
        String imgurl = childs_data.get(pos).getPicUrl();

        if (!TextUtils.isEmpty(imgurl)) {
            // The image is requested at screen width × 0.487, for example (int)(1080 × 0.487) =
            // 525 px high. This ratio is separate from cardScale.
            ImageLoaderUtil.loadingImg(mContext, imgurl, imageView, ImageLoaderUtil.loading_400, Variable.WIDTH, (int) (((Variable.WIDTH - 0 * Variable.DESITY) * 0.487f)));
        } else {
            ThemeUtil.setImageResource(mContext,imageView, ImageLoaderUtil.loading_400);
        }

        imageView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {

                VoteBean bean = childs_data.get(pos);
                // A non-empty item URL is opened directly. Otherwise a ModVoteStyle1Detail route
                // is built with the item id and its status flag passed as isActive.
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    Go2Util.goTo(mContext, null, bean.getUrl(), null, null);
                } else {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", bean.getId());
                    map.put("isActive", bean.getStatus_flag());
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModVoteStyle1Detail", map), "", "", null);
                }

            }
        });

    }
}
