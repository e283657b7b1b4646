/*
 * Shows search results for a keyword in a pull-to-load list, narrowed by a row of type filters and
 * a collapsible row of time filters, with an optional subscribe button for the keyword. Filter
 * options come from the search_type endpoint. A copy stored under that URL is parsed first, then a
 * network request rebuilds the radio groups. Each rebuild or filter change calls onLoadMore with a
 * refresh. The selected filters live in bundle_id and time, and together with keyword and an
 * offset they form the search_list URL, while subclasses set up the list and decide whether the
 * filter bar is shown.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SearchFliterBaseBean;
import com.zenbefen.android.factory.bean.SearchFliterBean;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modsearchstylebase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply InitListView, which runs on every getContentView call before the filter data
 * is fetched, and setVisiableFilterLayout, which is consulted each time filter data arrives or the
 * filter buttons are rebuilt.
 */
public abstract class SearchResultBaseFragment extends BaseSimpleFragment
        implements DataLoadListener {

    protected ListViewLayout listView;
    private RadioGroup.LayoutParams fliterpar;
    private LinearLayout search_result_fliter_layout;
    private RadioGroup search_result_type_rg;
    private LinearLayout search_result_time_layout;
    private RadioGroup search_result_time_rg;
    protected Animation anim_fade_in;
    protected Animation anim_fade_out;
    private SearchFliterBaseBean mSearchFliterBaseBean;
    private CheckedTextView search_result_filter_tv;
    /**
     * Read in initView from attrs/menuActualHeight, falling back to attrs/menuHeight and then to
     * 0; it is exposed to subclasses and not used in this class.
     */
    protected int menuHight = 0;
    /**
     * Highlight colour for selected filters, the checked filter toggle and the subscribe button
     * background, read from attrs/button_backgroundcolor with #448aff as the default on every
     * getContentView call.
     */
    private int buttonColor;
    protected abstract void InitListView();
    protected abstract boolean setVisiableFilterLayout();
    /**
     * keyword is set only through startSearch; bundle_id and time start empty and are sent as
     * empty query values until filter data picks defaults or the user selects a filter.
     */
    private String keyword;
    private String bundle_id = "";
    private String time = "";

    private TextView search_dy;
    private boolean canSubscribe;
    /**
     * Built from fdb and subscribeSign; the subscribe button uses it to look up, save and delete
     * the keyword's column entry.
     */
    private ColumnSortUtil sortUtil;
    private String subscribeSign;

    private RelativeLayout search_dy_bootom;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The inflated view is kept across calls, so the views are looked up and the action bar is
        // hidden only once.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.search_result_layout, null);
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
            initView();
        }
        // A reused view may still be attached to an earlier container, and Android refuses to add
        // a view that already has a parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        buttonColor = ConfigureUtils.getMultiColor(module_data,
                "attrs/button_backgroundcolor", "#448aff");
        // These steps run on every call, so each time the list is set up again, the listeners are
        // reattached and the filter data is fetched again.
        InitListView();
        getFliterDataFromDB();
        setListener();
        canSubscribe = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/canSubscribe", "0"));
        subscribeSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/subscribeSign", "");
        sortUtil = new ColumnSortUtil(fdb, subscribeSign);
        return mContentView;
    }

    private void initView() {
        listView = (ListViewLayout) mContentView.findViewById(R.id.listView);
        search_result_fliter_layout = (LinearLayout) mContentView
                .findViewById(R.id.search_result_fliter_layout);
        search_result_type_rg = (RadioGroup) mContentView
                .findViewById(R.id.search_result_type_rg);
        search_result_filter_tv = (CheckedTextView) mContentView.findViewById(R.id.search_result_filter_tv);
        search_result_time_layout = (LinearLayout) mContentView.findViewById(R.id.search_result_time_layout);
        search_result_time_rg = (RadioGroup) mContentView.findViewById(R.id.search_result_time_rg);
        search_dy = (TextView) mContentView.findViewById(R.id.search_dy);
        search_dy_bootom = (RelativeLayout) mContentView.findViewById(R.id.search_dy_bootom);
        // One shared layout params object is given to every filter radio button: wrap-content
        // width and the full height of the group.
        fliterpar = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
        menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map,
                "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        anim_fade_in = AnimationUtils.loadAnimation(mContext,
                R.anim.anim_fade_in);
        anim_fade_out = AnimationUtils.loadAnimation(mContext,
                R.anim.anim_fade_out);
    }

    public String getKeyWord(){
        return keyword;
    }

    /**
     * Sets the subscribe button's label and gives it a fresh rounded background in buttonColor.
     */
    private void setTextView(String breife){
        search_dy.setText(breife);
        search_dy.setBackgroundDrawable(getGradientDrawable());
    }

    /**
     * Builds a filled rectangle with a one-pixel border, both in buttonColor. The radii array
     * holds an x and a y radius for each of the four corners, so eight equal values of
     * Util.toDip(15) round every corner alike.
     */
    public GradientDrawable getGradientDrawable() {
        int corner = Util.toDip(15);
        GradientDrawable gdBG = new GradientDrawable();
        gdBG.setShape(GradientDrawable.RECTANGLE);
        gdBG.setColor(buttonColor);
        gdBG.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        gdBG.setStroke(1, buttonColor);
        return gdBG;
    }

    private void setListener() {
        search_result_filter_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checked state acts as the toggle. Checking shows the time filter row and
                // colours the label with buttonColor, while unchecking hides the row and turns the
                // label grey.
                if (search_result_filter_tv.isChecked()) {
                    search_result_filter_tv.setChecked(false);
                    search_result_filter_tv.setTextColor(Color.parseColor("#999999"));
                    showFilter(false);
                } else {
                    search_result_filter_tv.setChecked(true);
                    search_result_filter_tv.setTextColor(buttonColor);
                    showFilter(true);
                }
            }
        });

        search_result_type_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Buttons built by setFliterLayout carry their SearchFliterBean as the tag; only a
                // tagged button changes bundle_id and triggers a refreshing load.
                RadioButton tempButton = (RadioButton) group.findViewById(checkedId);
                if (tempButton.getTag() != null) {
                    SearchFliterBean bean = (SearchFliterBean) tempButton.getTag();
                    bundle_id = bean.getBundle_id();
                    onLoadMore(listView, true);
                }

                // Recolours every child so that only the selected button keeps buttonColor and the
                // rest turn #262626.
                int j = group.getChildCount();
                for (int i = 0; i < j; i++) {
                    RadioButton bt = (RadioButton) group.getChildAt(i);
                    if (bt == tempButton) {
                        bt.setTextColor(buttonColor);
                    } else {
                        bt.setTextColor(Color.parseColor("#262626"));
                    }

                }

            }
        });

        search_result_time_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Works like the type group, except that the chosen bean's day value becomes the
                // time query parameter.
                RadioButton tempButton = (RadioButton) group.findViewById(checkedId);
                if (tempButton.getTag() != null) {
                    SearchFliterBean bean = (SearchFliterBean) tempButton.getTag();
                    time = bean.getDay();
                    onLoadMore(listView, true);
                }

                int j = group.getChildCount();
                for (int i = 0; i < j; i++) {
                    RadioButton bt = (RadioButton) group.getChildAt(i);
                    if (bt == tempButton) {
                        bt.setTextColor(buttonColor);
                    } else {
                        bt.setTextColor(Color.parseColor("#262626"));
                    }
                }
            }
        });

        search_dy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored TagBean for the keyword means it is already subscribed, so the click
                // removes the entry; otherwise the click saves it. In both cases a broadcast whose
                // action ends with subscribeSign lets receivers for that sign refresh, and the
                // label switches to the opposite action.
                TagBean bean = sortUtil.getColumnByKeyword(keyword);
                if (bean == null) {
                    //添加关注
                    sortUtil.saveSearcheColumn(keyword);
                    mContext.sendBroadcast(new Intent("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
                    setTextView(getString(R.string.search_cancle_subscribe));
                } else {
                    //取消关注
                    sortUtil.deleteSearchColumn(keyword);
                    mContext.sendBroadcast(new Intent("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
                    setTextView(getString(R.string.search_subscribe));
                }

            }
        });

    }

    /**
     * Shows stored filter data first when a copy saved under the search_type URL exists, then
     * always asks the network. A parse failure leaves mSearchFliterBaseBean as it was.
     */
    private void getFliterDataFromDB() {
        String url = ConfigureUtils.getUrl(api_data, "search_type");
        DBListBean bean = (DBListBean) Util.find(fdb,
                DBListBean.class, url);
        if (bean != null) {
            try {
                mSearchFliterBaseBean = SearchParseJson
                        .getFliterList(bean.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        getFliterDataFromNet();
    }

    /**
     * A non-empty reply re-evaluates the filter bar visibility, is stored under the same URL for
     * the next start, and is then parsed and turned into radio buttons. An empty reply hides the
     * filter bar.
     */
    private void getFliterDataFromNet() {
        final String url = ConfigureUtils.getUrl(api_data, "search_type");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url,
                new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String response) {
                        if (!Util.isEmpty(response)) {
                            IsVisiableFilterLayout();
                            Util.save(fdb, DBListBean.class, response, url);
                            mSearchFliterBaseBean = SearchParseJson
                                    .getFliterList(response);
                            setFliterLayout();

                        } else {
                            Util.setVisibility(search_result_fliter_layout, View.GONE);

                        }
                    }
                }, new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String error) {
                        // Without the network, stored filter data is still used if present. With
                        // none at all, the result list is loaded anyway using the current
                        // bundle_id and time, and tapping the failure view shows the loading view
                        // and retries both the filter request and the list load.
                        if (mSearchFliterBaseBean != null) {
                            setFliterLayout();
                        } else {
                            onLoadMore(listView, true);
                            listView.getmFailureLayout().setOnClickListener(
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View arg0) {
                                            listView.getmRequestLayout()
                                                    .setVisibility(View.VISIBLE);
                                            listView.getmFailureLayout()
                                                    .setVisibility(View.GONE);
                                            getFliterDataFromNet();
                                            onLoadMore(listView, true);
                                        }
                                    });
                        }
                    }
                });

    }

    /**
     * Radio buttons already in the groups are removed before a new set is added, so each call
     * leaves one full set.
     */
    protected void setFliterLayout() {
        listView.getmFailureLayout().setVisibility(View.GONE);
        if (mSearchFliterBaseBean == null) {
            Util.setVisibility(search_result_fliter_layout, View.GONE);
        } else {
            IsVisiableFilterLayout();
            search_result_type_rg.removeAllViews();
            search_result_time_rg.removeAllViews();
            ArrayList<SearchFliterBean> typelist = mSearchFliterBaseBean.getType();
            ArrayList<SearchFliterBean> timelist = mSearchFliterBaseBean.getTime();
            if (typelist != null && typelist.size() > 0) {
                int j = typelist.size();
                for (int i = 0; i < j; i++) {
                    SearchFliterBean bean = typelist.get(i);
                    RadioButton fliterbt = new RadioButton(mContext);
                    fliterbt.setTag(bean);
                    fliterbt.setText(bean.getTitle());
                    // The first entry of each list is the default: it gets buttonColor, padding on
                    // both sides, and its bundle_id or day value becomes the active filter. Later
                    // entries are black, with left padding only.
                    if (i == 0) {
                        fliterbt.setTextColor(buttonColor);
                        fliterbt.setPadding(Util.toDip(10), 0, Util.toDip(10), 0);
                        bundle_id = bean.getBundle_id();
                    } else {
                        fliterbt.setTextColor(Color.parseColor("#000000"));
                        fliterbt.setPadding(Util.toDip(10), 0, 0, 0);
                    }
                    fliterbt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    fliterbt.setButtonDrawable(R.drawable.transparence);
                    fliterbt.setLayoutParams(fliterpar);
                    search_result_type_rg.addView(fliterbt, i);
                }
            }
            if (timelist != null && timelist.size() > 0) {
                int j = timelist.size();
                for (int i = 0; i < j; i++) {
                    SearchFliterBean bean = timelist.get(i);
                    RadioButton fliterbt = new RadioButton(mContext);
                    fliterbt.setTag(bean);
                    fliterbt.setText(bean.getTitle());
                    if (i == 0) {
                        fliterbt.setTextColor(buttonColor);
                        fliterbt.setPadding(Util.toDip(10), 0, Util.toDip(10), 0);
                        time = bean.getDay();
                    } else {
                        fliterbt.setTextColor(Color.parseColor("#000000"));
                        fliterbt.setPadding(Util.toDip(10), 0, 0, 0);
                    }
                    fliterbt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    fliterbt.setButtonDrawable(R.drawable.transparence);
                    fliterbt.setLayoutParams(fliterpar);
                    search_result_time_rg.addView(fliterbt, i);
                }
            }

            // A single refreshing load at the end uses the defaults just chosen, rather than one
            // load per button.
            onLoadMore(listView, true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only stores the keyword and makes no request, so a load has to follow, for example through
     * the filter flow or onLoadMore.
     */
    public void startSearch(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Shows or hides the time filter row with a fade: showing runs anim_fade_in and hiding runs
     * anim_fade_out.
     */
    private void showFilter(boolean show) {
        if (show) {
            Util.setVisibility(search_result_time_layout, View.VISIBLE);
            search_result_time_layout.startAnimation(anim_fade_in);
        } else {
            Util.setVisibility(search_result_time_layout, View.GONE);
            search_result_time_layout.startAnimation(anim_fade_out);
        }
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        final DataListAdapter adapter = xListLayout.getAdapter();
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getCount();
        }
        final String url = ConfigureUtils.getUrl(api_data, "search_list") + "&bundle_id=" + bundle_id + "&column_id=&time=" + time + "&search_text=" + Uri.encode(keyword) +
                "&offset=" + offset;
        // Only when a refresh lands on an empty list is a stored copy for this exact URL shown
        // first, so earlier results appear while the request runs.
        if (isRefresh && adapter.getCount() == 0) {
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (bean != null) {
                adapter.clearData();
                ArrayList<SearchResultBean> resultDataList = SearchParseJson
                        .getNewsResultBeanList(bean.getData());
                xListLayout.setRefreshTime(bean.getSave_time());
                adapter.appendData(resultDataList);
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url,
                new HGLNet.SuccessResponseListener() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void successResponse(String response) {
                        try {
                            // Invalid data ends the handling. A refresh then empties the list,
                            // while a failed load-more keeps the existing rows, and the finally
                            // block still runs.
                            if (!ValidateHelper.isValidData(mActivity, response, true)) {
                                if (isRefresh) {
                                    adapter.clearData();
                                }
                                return;
                            }
                            // Only refresh responses are stored, and these are the offset 0 URLs
                            // that the stored-copy lookup above reads.
                            if (isRefresh) {
                                Util.save(fdb, DBListBean.class, response, url);
                            }

                            // When subscribing is enabled, the bottom bar is shown, and its label
                            // depends on whether a TagBean row with this keyword already exists.
                            if (canSubscribe) {
                                search_dy_bootom.setVisibility(View.VISIBLE);
                                // quotes are doubled so the keyword stays a single SQL string literal
                                String safeKeyword = keyword == null ? null : keyword.replace("'", "''");
                                List<TagBean> list = fdb.findAllByWhere(TagBean.class, "keyword='" + safeKeyword + "'");
                                if (list == null || list.size() == 0) {
                                    setTextView("+ 订阅");
                                } else {
                                    setTextView("取消订阅");
                                }
                            }

                            ArrayList<SearchResultBean> resultDataList = SearchParseJson
                                    .getNewsResultBeanList(response);
                            // With no results, a refresh clears the list, while a load-more keeps
                            // it and shows the no-more-data toast.
                            if (resultDataList == null || resultDataList.size() == 0) {
                                if (isRefresh) {
                                    adapter.clearData();
                                }
                                if (!isRefresh) {
                                    CustomToast.showToast(mContext,
                                            Util.getString(R.string.no_more_data), 0);
                                }
                            } else {
                                if (isRefresh) {
                                    adapter.clearData();
                                    xListLayout.updateRefreshTime();
                                }
                                adapter.appendData(resultDataList);
                            }
                            // Pull-to-load stays enabled only when a full page of at least 20
                            // results came back; a page of 7 results, for example, turns it off.
                            xListLayout
                                    .setPullLoadEnable(resultDataList.size() >= 20);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs after success, invalid data and exceptions alike.
                            xListLayout.showDataSearch(true);
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String error) {
                        // A failed list request swaps the loading view for the failure view and
                        // leaves the list's contents as they were.
                        listView.getmRequestLayout().setVisibility(View.GONE);
                        listView.getmFailureLayout().setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * Lets the subclass decide, through setVisiableFilterLayout, whether the filter bar is shown.
     */
    private void IsVisiableFilterLayout() {
        boolean falge = setVisiableFilterLayout();
        if (falge) {
            Util.setVisibility(search_result_fliter_layout, View.VISIBLE);
        } else {
            Util.setVisibility(search_result_fliter_layout, View.GONE);
        }
    }

}
