/*
 * Shows a paged list of subscription entries under two drop-down filter panels: one lists
 * categories that arrive with unfiltered responses, the other holds a fixed set of three sort
 * orders. onCreateView inflates the layout, wires views and adapters, builds the sort list and
 * starts the first load. Each panel selection rewrites the shared query suffix `params` and the
 * `isDistrict` flag, then reloads from offset 0. onLoadMore picks the endpoint from `isDistrict`,
 * builds the URL and feeds parsed items to the main adapter. Event-bus messages patch each item's
 * subscribe flag in place; the fragment registers in onCreateView and unregisters in onDestroy.
 */
package com.zenbefen.android.factory;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModHarvestStyle5SortAdapter;
import com.zenbefen.android.factory.adapter.ModHarvestStyle5SubscribeAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.bean.ModHarvestSortBean;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Harvest5JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.recyclerview.sticky.StickyDecoration;
import com.zenbefen.android.factory.views.recyclerview.sticky.listener.GroupListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * Implements RecyclerDataLoadListener so that RecyclerViewLayout, given this fragment through
 * setListLoadCall, calls onLoadMore for pull-to-refresh and for paging.
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class ModHarvestStyle5HomeFragment extends BaseFragment implements
        RecyclerDataLoadListener {

    private LinearLayout harvestDistrictLayout, harvestSortLayout, mSortRecyclerLayout, mDistrictRecyclerLayout;
    private RecyclerViewLayout mRecyclerView;
    /**
     * Both panels use the same adapter class; each is built over its own list, and each receives a
     * replacement list later through setData in notifySortDataChanged.
     */
    private ModHarvestStyle5SortAdapter mSortAdapter, mDistrictAdapter;
    private ModHarvestStyle5SubscribeAdapter mAdapter;
    private RecyclerView mSortRecyclerView, mDistrictRecyclerView;
    private Animation animIn, animOut;
    private int main_color;
    private TextView harvestDistrictText;
    private TextView harvestSortText;
    private ImageView harvestSort;
    private ImageView harvestSortArrow;
    private ImageView harvestDistrict;
    private ImageView harvestDistrictArrow;
    private RelativeLayout harvestSubHeader;
    private String defaultStr;
    private View harvestSortLine;

    /**
     * Read from the fragment arguments in initConfig and appended to every request URL by
     * getUrlType.
     */
    private String type;
    /**
     * Holds the last Variable.Mix12SubscribeRefreshTime value that refreshAllData applied, so each
     * change of that value is synced only once.
     */
    private long lastLoadTimestamp;
    /**
     * Open state of the sort panel; the click handlers close the other panel before opening one,
     * so at most one flag is true after a tap.
     */
    private boolean show_sort;
    private boolean show_district;
    /**
     * Replaced or extended in initDistrictList; the district adapter only sees the current
     * contents when notifySortDataChanged runs while show_district is true.
     */
    private ArrayList<ModHarvestSortBean> mDisctrictList = new ArrayList<>();
    /**
     * Reassigned by initSortList after mSortAdapter was built over the initial empty list, so the
     * filled list reaches that adapter only through notifySortDataChanged.
     */
    private ArrayList<ModHarvestSortBean> mSortList = new ArrayList<>();
    /**
     * Query suffix appended to every request; empty means no filter, and onLoadMore rebuilds the
     * category list only in that case.
     */
    private String params = "";
    /**
     * True selects the "har_subscribe_list" endpoint, false selects "har_subscribe"; both panel
     * handlers set it false for any non-default choice.
     */
    private boolean isDistrict = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.harvest5_home_layout, null);
        // Paired with the unregister in onDestroy; onEventMainThread receives events only between
        // the two.
        EventUtil.getInstance().register(this);
        // Must run before onLoadMore, which uses mRecyclerView and mAdapter created here.
        assignViews();
        initSortList();
        // First load is a refresh, so the request starts at offset 0 with the empty params.
        onLoadMore(mRecyclerView, true);
        return mContentView;
    }

    private void assignViews() {
        // Runs first because main_color feeds the adapters below and defaultStr feeds getSortText
        // at the district label.
        initConfig();
        harvestSubHeader = mContentView.findViewById(R.id.harvest_sub_header);
        harvestDistrictLayout = mContentView.findViewById(R.id.harvest_district_layout);
        harvestDistrict = mContentView.findViewById(R.id.harvest_district);
        harvestDistrictText = mContentView.findViewById(R.id.harvest_district_text);

        harvestSortLayout = mContentView.findViewById(R.id.harvest_sort_layout);
        harvestSort = mContentView.findViewById(R.id.harvest_sort);
        harvestSortText = mContentView.findViewById(R.id.harvest_sort_text);

        mRecyclerView = mContentView.findViewById(R.id.recycler_layout);

        harvestDistrictText.setText(getSortText());
        harvestDistrictArrow = mContentView.findViewById(R.id.harvest_district_arrow);
        harvestSortArrow = mContentView.findViewById(R.id.harvest_sort_arrow);
        harvestSortLine = mContentView.findViewById(R.id.harvest_sort_line);

        mRecyclerView.setListLoadCall(this);
        mAdapter = new ModHarvestStyle5SubscribeAdapter(mContext, sign, main_color, api_data, getClass().getName());
        mRecyclerView.setAdapter(mAdapter);

        mSortRecyclerView = mContentView.findViewById(R.id.sort_recycler_view);
        mDistrictRecyclerView = mContentView.findViewById(R.id.district_recycler_view);
        mSortRecyclerLayout = mContentView.findViewById(R.id.sort_recycler_layout);
        mDistrictRecyclerLayout = mContentView.findViewById(R.id.district_recycler_layout);
        mSortRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDistrictRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSortAdapter = new ModHarvestStyle5SortAdapter(mContext, main_color, mSortList);
        mSortRecyclerView.setAdapter(mSortAdapter);
        mDistrictAdapter = new ModHarvestStyle5SortAdapter(mContext, main_color, mDisctrictList);
        mDistrictRecyclerView.setAdapter(mDistrictAdapter);

        // Integer division splits the width between the two header buttons; with a width of 1080
        // each gets 539, leaving 2 pixels uncovered.
        harvestDistrictLayout.getLayoutParams().width = (Variable.WIDTH - 1) / 2;
        harvestSortLayout.getLayoutParams().width = (Variable.WIDTH - 1) / 2;
        // The category panel is capped at half the screen height minus 40dp; the sort panel keeps
        // its layout height.
        mDistrictRecyclerView.getLayoutParams().height = Variable.HEIGHT / 2 - Util.toDip(40);
        mRecyclerView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        // setStickyHeader replaces the layout manager on mRecyclerView, and setListener needs
        // mSortAdapter and mDistrictAdapter to exist.
        setStickyHeader();
        setListener();
    }

    protected String getSortText() {
        // Falls back to the "all" string resource when no "default" argument was passed or it is
        // empty.
        return TextUtils.isEmpty(defaultStr) ? getResources().getString(R.string.harvest_all) : defaultStr;
    }

    private void initConfig() {
        main_color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#333333");
        animIn = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_top);
        animOut = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top);
        // getArguments() is dereferenced directly, so this fragment must be created with an
        // arguments Bundle.
        defaultStr = getArguments().getString("default");
        type = getArguments().getString("type");
    }

    /**
     * Draws group headers over the list, using each item's title as its group name.
     */
    private void setStickyHeader() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        StickyDecoration decoration = StickyDecoration.Builder.init(new GroupListener() {
            @Override
            public String getGroupName(int position) {
                // Returns null for positions beyond the adapter's items and for items with no
                // title.
                String s = null;
                if (mAdapter.getAdapterItemCount() > position) {
                    ModHarvestDetailBean bean = mAdapter.getItemData(position);
                    if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
                        s = bean.getTitle();
                    }
                }
                return s;
            }
        }).setGroupBackground(0xffEEF1F6)
                .setGroupHeight(Util.toDip(33))
                .setGroupTextColor(0xff666666)
                .setGroupTextSize(Util.toDip(13))
                .setTextSideMargin(Util.toDip(15))
                .isAlignLeft(true)
                .build();
        mRecyclerView.getRecyclerview().addItemDecoration(decoration);
    }

    /**
     * Builds three entries: a preselected default with no order field, then entries ordered by
     * "num" and by "article_num".
     */
    private void initSortList() {
        mSortList = new ArrayList<>();
        ModHarvestSortBean bean = new ModHarvestSortBean();
        bean.setTitle(getResources().getString(R.string.harvest_sort_default));
        bean.setSelected(true);
        mSortList.add(bean);
        ModHarvestSortBean bean1 = new ModHarvestSortBean();
        bean1.setTitle(getResources().getString(R.string.harvest_sort_subs));
        bean1.setOrder_field("num");
        mSortList.add(bean1);
        ModHarvestSortBean bean2 = new ModHarvestSortBean();
        bean2.setTitle(getResources().getString(R.string.harvest_sort_publish));
        bean2.setOrder_field("article_num");
        mSortList.add(bean2);
    }

    private void initDistrictList(boolean isInit, ArrayList<ModHarvestSortBean> list) {
        // Skips the update while the fragment is not visible, so a response arriving then leaves
        // the category list unchanged.
        if (isVisible()) {
            // On a refresh the list is rebuilt with the "all" entry at index 0, which the district
            // click handler treats as clearing the filter; later pages only append.
            if (isInit) {
                mDisctrictList = new ArrayList<>();
                ModHarvestSortBean bean = new ModHarvestSortBean();
                bean.setTitle(getSortText());
                bean.setSelected(true);
                mDisctrictList.add(bean);
            }
            mDisctrictList.addAll(list);
        }
    }

    /**
     * Opens one panel with a slide-in animation and pushes list data to its adapter if that
     * adapter is still empty.
     */
    private void showPop(boolean isSort) {
        Util.setVisibility(harvestSortLine, View.VISIBLE);
        if (isSort) {
            ThemeUtil.setImageResource(harvestSort, R.drawable.harvest5_arrow_close);
            Util.setVisibility(mSortRecyclerLayout, View.VISIBLE);
            mSortRecyclerView.startAnimation(animIn);
            Util.setVisibility(harvestSortArrow, View.VISIBLE);
            // notifySortDataChanged checks show_district first, so this refill acts only when the
            // category panel's flag is off.
            if (mSortAdapter.getItemCount() == 0) {
                notifySortDataChanged();
            }
        } else {
            ThemeUtil.setImageResource(harvestDistrict, R.drawable.harvest5_arrow_close);
            Util.setVisibility(mDistrictRecyclerLayout, View.VISIBLE);
            Util.setVisibility(harvestDistrictArrow, View.VISIBLE);
            mDistrictRecyclerView.startAnimation(animIn);
            if (mDistrictAdapter.getItemCount() == 0) {
                notifySortDataChanged();
            }
        }
    }

    /**
     * Closes one panel and clears its open flag, so toggling and item selection stay in step with
     * what is shown.
     */
    private void hidePop(boolean isSort) {
        Util.setVisibility(harvestSortLine, View.GONE);
        if (isSort) {
            show_sort = false;
            ThemeUtil.setImageResource(harvestSort, R.drawable.harvest5_arrow_open);
            Util.setVisibility(mSortRecyclerLayout, View.GONE);
            Util.setVisibility(harvestSortArrow, View.INVISIBLE);
        } else {
            show_district = false;
            ThemeUtil.setImageResource(harvestDistrict, R.drawable.harvest5_arrow_open);
            Util.setVisibility(mDistrictRecyclerLayout, View.GONE);
            Util.setVisibility(harvestDistrictArrow, View.INVISIBLE);
        }
    }


    /**
     * The category panel takes precedence; when neither flag is set, nothing is pushed.
     */
    private void notifySortDataChanged() {
        if (show_district) {
            mDistrictAdapter.setData(mDisctrictList);
            mDistrictAdapter.notifyDataSetChanged();
        } else if (show_sort) {
            mSortAdapter.setData(mSortList);
            mSortAdapter.notifyDataSetChanged();
        }
    }

    private void setListener() {
        harvestSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until the main list holds at least one item.
                if (mAdapter.getAdapterItemCount() == 0) return;
                show_sort = !show_sort;
                if (!show_sort) {
                    hidePop(true);
                } else {
                    if (show_district) {
                        show_district = false;
                        hidePop(false);
                    }
                    notifySortDataChanged();
                    showPop(true);
                }
            }
        });

        mSortAdapter.setOnItemClickListener(new ModHarvestStyle5SortAdapter.onItemClickListener() {
            @Override
            public void onItemClickListener(ModHarvestSortBean bean, int position) {
                hidePop(true);
                // The category selection is reset to its first entry, so only one filter applies
                // at a time.
                mSortAdapter.setCheckedPosition(position);
                if (mDistrictAdapter.getItemCount() > 0) {
                    mDistrictAdapter.setCheckedPosition(0);
                    harvestDistrictText.setText(mDisctrictList.get(0).getTitle());
                }
                show_sort = false;
                harvestSortText.setText(bean.getTitle());
                // Position 0 or a missing order field clears the filter; picking the "num" entry
                // at position 1 gives params "&order_field=num&order_type=desc" and switches to
                // "har_subscribe".
                if (position == 0 || TextUtils.isEmpty(bean.getOrder_field())) {
                    isDistrict = true;
                    params = "";
                } else {
                    isDistrict = false;
                    params = "&order_field=" + bean.getOrder_field() + "&order_type=desc";
                }
                // Reloads as a refresh so the new params start again from offset 0.
                mRecyclerView.showLoading();
                onLoadMore(mRecyclerView, true);
            }
        });

        harvestDistrictLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same empty-list guard as the sort button.
                if (mAdapter.getAdapterItemCount() == 0) return;
                show_district = !show_district;
                if (!show_district) {
                    hidePop(false);
                } else {
                    if (show_sort) {
                        show_sort = false;
                        hidePop(true);
                    }
                    notifySortDataChanged();
                    showPop(false);
                }

            }
        });

        mDistrictAdapter.setOnItemClickListener(new ModHarvestStyle5SortAdapter.onItemClickListener() {
            @Override
            public void onItemClickListener(ModHarvestSortBean bean, int position) {
                // Mirrors the sort handler: resets the sort panel to its default entry and updates
                // the header label.
                hidePop(false);
                mDistrictAdapter.setCheckedPosition(position);
                if (mSortAdapter.getItemCount() > 0) {
                    mSortAdapter.setCheckedPosition(0);
                    harvestSortText.setText(mSortList.get(0).getTitle());
                }
                harvestDistrictText.setText(bean.getTitle());
                // Index 0 is the "all" entry added by initDistrictList; any other entry with id 7
                // gives params "&sort_id=7&order_type=desc".
                if (position == 0) {
                    isDistrict = true;
                    params = "";
                } else {
                    isDistrict = false;
                    params = "&sort_id=" + bean.getId() + "&order_type=desc";
                }
                mRecyclerView.showLoading();
                onLoadMore(mRecyclerView, true);
            }
        });

        // Taps on the panel container that its list does not consume close the panel.
        mSortRecyclerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePop(true);
            }
        });

        mDistrictRecyclerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePop(false);
            }
        });

    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // The event object is expected to be a Bundle with "id" and "isSubsbried" keys; every item
        // whose id matches gets is_subscribe "1" or "0".
        if (EventUtil.isEvent(eventBean, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            try {
                Bundle bundle = (Bundle) eventBean.object;
                String subscribeId = bundle.getString("id", "");
                boolean isSubscribe;
                isSubscribe = bundle.getBoolean("isSubsbried");
                if (mAdapter != null && mAdapter.getItems() != null) {
                    for (int i = 0; i < mAdapter.getItems().size(); i++) {
                        ModHarvestDetailBean itemBean = (ModHarvestDetailBean) mAdapter.getItems().get(i);
                        if (TextUtils.equals(subscribeId, itemBean.getId())) {
                            itemBean.setIs_subscribe(isSubscribe ? "1" : "0");
                        }
                    }
                    // Rebinds every row with the "notifyChange" payload so the adapter can update
                    // rows instead of recreating them.
                    mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                // Any failure, such as a non-Bundle object, falls back to a full reload from
                // offset 0.
                e.printStackTrace();
                onLoadMore(mRecyclerView, true);
            }
        } else if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", eventBean.action) || TextUtils.equals("AUTHORITY_PRMS_FAIL", eventBean.action)) {
            refreshAllData();
        }
    }

    private void refreshAllData() {
        // Does nothing if this refresh time was already applied, which avoids repeated passes for
        // repeated events.
        if (lastLoadTimestamp == Variable.Mix12SubscribeRefreshTime) {
            return;
        }
        try {
            if (mAdapter != null && mAdapter.getItems() != null) {
                lastLoadTimestamp = Variable.Mix12SubscribeRefreshTime;
                for (int i = 0, l = mAdapter.getItems().size(); i < l; i++) {
                    ModHarvestDetailBean itemBean = (ModHarvestDetailBean) mAdapter.getItems().get(i);
                    if (!TextUtils.isEmpty(itemBean.getId())) {
                        // Ids missing from SubscribeActionUtil.subscribeMap are marked "0", as are
                        // ids mapped to false.
                        Boolean isSubs = SubscribeActionUtil.subscribeMap.get(itemBean.getId());
                        itemBean.setIs_subscribe(isSubs != null && isSubs ? "1" : "0");
                    }
                }
                mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "notifyChange");
            }
        } catch (Exception e) {
            onLoadMore(mRecyclerView, true);
            e.printStackTrace();
        }
    }

    /**
     * Protected so subclasses can change how the type parameter is added to the URL.
     */
    protected String getUrlType() {
        return "&type=" + type;
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerListener, boolean isRefresh) {
        // A refresh starts at 0; a page load starts after the rows already shown, so 20 loaded
        // items give "&offset=20".
        int offset = 0;
        if (!isRefresh) {
            offset = mAdapter.getAdapterItemCount();
        }

        String url = "";
        if (isDistrict) {
            url = ConfigureUtils.getUrl(api_data, "har_subscribe_list") + "&offset=" + offset + params + getUrlType();
        } else {
            url = ConfigureUtils.getUrl(api_data, "har_subscribe") + "&offset=" + offset + params + getUrlType();
        }
        DataRequestUtil.getInstance(mContext.getApplicationContext()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // A response that fails validation shows the error state and stops paging.
                if (!ValidateHelper.isValidData(mActivity, result, false)) {
                    mRecyclerView.showData(false);
                    mRecyclerView.setPullLoadEnable(false);
                } else {
                    ArrayList<ModHarvestDetailBean> list = Harvest5JsonUtil.getAllDataList(result);
                    ArrayList<ModHarvestSortBean> sortList = Harvest5JsonUtil.getAllSortList(result);
                    if (list != null && list.size() > 0) {
                        if (sortList != null && sortList.size() > 0) {
                            // The category list is only refreshed from unfiltered responses, so
                            // choosing a filter keeps the original category entries.
                            if (TextUtils.isEmpty(params)) {
                                initDistrictList(isRefresh, sortList);
                            }
                        }

                        if (isRefresh) {
                            // Cleared here, after a non-empty result arrives, so a refresh keeps
                            // old rows until new data is ready.
                            mAdapter.clearData();
                        }

                        // The second argument is true only for an unfiltered refresh.
                        mAdapter.appendData(list, isRefresh && TextUtils.isEmpty(params));
                        // Paging stays enabled only when the parsed sortList size reaches
                        // Variable.DEFAULT_COUNT.
                        mRecyclerView.setPullLoadEnable(sortList.size() >= Variable.DEFAULT_COUNT);
                    } else {
                        // An empty refresh shows the empty state and returns before
                        // showData(true); an empty later page only shows a toast and stops paging.
                        if (isRefresh) {
                            mAdapter.clearData();
                            mRecyclerView.showEmpty();
                            mRecyclerView.setPullLoadEnable(false);
                            mRecyclerView.showData(false);
                            return;
                        } else {
                            showToast(Util.getString(mContext, R.string.no_more_data));
                            mRecyclerView.setPullLoadEnable(false);
                        }
                    }
                    mRecyclerView.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                // Any request error switches the list to its no-data state without changing
                // paging.
                mRecyclerView.showData(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreateView so the event bus stops delivering to this
        // fragment.
        EventUtil.getInstance().unregister(this);
    }
}
