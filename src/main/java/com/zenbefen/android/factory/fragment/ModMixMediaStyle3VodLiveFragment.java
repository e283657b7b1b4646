/*
 * Shows a two-part list screen: a header block of video-on-demand or news items, with a main list
 * of live channel data below it. getContentView reads module settings, builds the ListViewLayout,
 * fills its header through initLiveHeader and registers this fragment as the load callback. When
 * the layout asks for a refresh, onLoadMore reloads the header through getVodData and loads the
 * "channel" endpoint into the main list. Both paths first show any cached response from fdb, keyed
 * by request URL, and then replace it with the network result. Loading more is switched off, so
 * the main list holds a single page.
 */
package com.zenbefen.android.factory.fragment;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3ListAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3NewsAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3VodAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.ui.views.NoScrollListview;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements DataLoadListener so that listViewLayout can call onLoadMore for refresh and paging.
 */
public class ModMixMediaStyle3VodLiveFragment extends BaseSimpleFragment implements DataLoadListener {
    /**
     * The mark1 layout titles the header column and mark2 titles the live column; both follow
     * showColumnTitle.
     */
    private LinearLayout mixmedia_list_header_mark1_layout, mixmedia_list_header_mark2_layout;
    private LinearLayout mixmedia3_list_header_baselayout;
    private ListViewLayout listViewLayout;
    private View live_view;
    private NoScrollListview mixmedia3_list_header_listlayout;
    private DataListAdapter headerAdapter;
    /**
     * showColumnTitle comes from attrs/showColumnTitle with default "1", so it is true unless
     * configured otherwise; is_news comes from attrs/is_news with default "0" and selects the news
     * endpoint and parser in getVodData.
     */
    private boolean showColumnTitle, is_news;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        super.getContentView(inflater);
        showColumnTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showColumnTitle", "1"));
        // A height of 0 means no menu height was passed; it then falls back to
        // attrs/menuActualHeight, then attrs/menuHeight, then 0, but only for modules that are not
        // "more" modules.
        int menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
        if (menuHight == 0 && !ConfigureUtils.isMoreModule(sign)) {
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        listViewLayout = new ListViewLayout(mContext, null, 0, Util.toDip(menuHight));
        listViewLayout.setBackgroundColor(0xfff9f9f9);
        // Must run after listViewLayout is created, because initLiveHeader attaches the header
        // with listViewLayout.setHeaderView.
        initLiveHeader();
        // Blocks focus on row children so the row itself keeps focus instead of the views inside
        // it.
        listViewLayout.getListView().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        is_news = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,"attrs/is_news","0"));
        listViewLayout.setAdapter(new ModMixMediaStyle3ListAdapter(mContext, module_data));
        listViewLayout.setListLoadCall(this);
        // Paging stays off here, and onLoadMore turns it off again after each valid response.
        listViewLayout.setPullLoadEnable(false);
        // Runs only after the adapter and load callback are set, because the load it starts
        // reports back to this fragment.
        listViewLayout.firstLoad();
        return listViewLayout;
    }

    @Override
    protected boolean isBelowActionBar() {
        return true;
    }

    private void initLiveHeader() {
        View header = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_header_layout, null);
        mixmedia3_list_header_listlayout = (NoScrollListview) header.findViewById(R.id.mixmedia3_list_header_list);
        mixmedia_list_header_mark1_layout = (LinearLayout) header.findViewById(R.id.mixmedia_list_header_mark1_layout);
        mixmedia_list_header_mark2_layout = (LinearLayout) header.findViewById(R.id.mixmedia_list_header_mark2_layout);
        mixmedia3_list_header_baselayout = (LinearLayout) header.findViewById(R.id.mixmedia_list_header_baselayout);
        TextView mixmedia3_list_header_mark = (TextView) header.findViewById(R.id.mixmedia_list_header_mark);
        TextView mixmedia_list_header_name = (TextView) header.findViewById(R.id.mixmedia_list_header_name);
        TextView mixmedia_list_header_name2 = (TextView) header.findViewById(R.id.mixmedia_list_header_name2);
        TextView mixmedia3_list_header_mark2 = (TextView) header.findViewById(R.id.mixmedia_list_header_mark2);
        live_view = header.findViewById(R.id.live_view);
        ((LinearLayout.LayoutParams) live_view.getLayoutParams()).bottomMargin = 0;
        LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) mixmedia3_list_header_listlayout.getLayoutParams();
        ps.topMargin = Util.toDip(10.0F);
        int button_color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#fa4347");
        GradientDrawable mark_bg = new GradientDrawable();
        mark_bg.setColor(button_color);
        int r = Util.toDip(2.0F);
        // Eight radii give an x and y value for each of the four corners, so all corners are
        // rounded by 2dp.
        mark_bg.setCornerRadii(new float[]{r, r, r, r, r, r, r, r});
        mixmedia3_list_header_mark.setBackgroundDrawable(mark_bg);
        // Both marks share one GradientDrawable, so they draw the same color and shape.
        mixmedia3_list_header_mark2.setBackgroundDrawable(mark_bg);

        // Uses attrs/navBarTitle when it is not empty, else the module's "name", and "" when
        // module_data is null.
        String title = ConvertUtils.outFirstNotEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", ""),module_data != null ? module_data.get("name") : "");
        String mixmedia_column = "";
        try {
            String language_mixmedia_column = ConfigureUtils.getMultiValue(module_data, "attrs/mixmedia_column", "");
            // attrs/mixmedia_column may hold per-language entries separated by ";". The entry for
            // Variable.APP_LANGUAGE wins, else the raw string is used. On any exception the error
            // is printed and mixmedia_column stays "".
            Map<String, String> languageMap = Util.getSplitMap(language_mixmedia_column, ";");
            mixmedia_column = ConvertUtils.outFirstNotEmpty(languageMap != null ?languageMap.get(Variable.APP_LANGUAGE):"",language_mixmedia_column);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(mixmedia_column)) {
                // Expects two comma-separated names, e.g. "Channels,Picks" sets the first name to
                // "Channels" and the second to "Picks". With only one part, titlearr[1] throws and
                // the catch below overwrites both names with the defaults.
                String[] titlearr = mixmedia_column.split(",");
                mixmedia_list_header_name.setText(titlearr[0]);
                mixmedia_list_header_name2.setText(titlearr[1]);
            } else {
                // Default labels append the boutique and channle strings to the title.
                mixmedia_list_header_name2.setText(title + ResourceUtils.getString(mContext, R.string.boutique));
                mixmedia_list_header_name.setText(title + ResourceUtils.getString(mContext, R.string.channle));
            }
        } catch (Exception e) {
            mixmedia_list_header_name2.setText(title + ResourceUtils.getString(mContext, R.string.boutique));
            mixmedia_list_header_name.setText(title + ResourceUtils.getString(mContext, R.string.channle));
        }
        listViewLayout.setHeaderView(header);
        if(is_news){
            headerAdapter = new ModMixMediaStyle3NewsAdapter(mContext, module_data);
        }else {
            headerAdapter = new ModMixMediaStyle3VodAdapter(mContext, module_data);
        }
        mixmedia3_list_header_listlayout.setAdapter(headerAdapter);
        // showColumnTitle only toggles the header's first title mark; the live column's mark is
        // set later in onLoadMore.
        if (showColumnTitle) {
            Util.setVisibility(mixmedia_list_header_mark1_layout, View.VISIBLE);
        } else {
            Util.setVisibility(mixmedia_list_header_mark1_layout, View.GONE);
        }
    }

    private void getVodData() {
        String url;
        // News mode reads the "tgb_list" endpoint and the default mode reads "column"; the URL
        // also keys the cache.
        if(is_news){
            url = ConfigureUtils.getUrl(api_data, "tgb_list");
        }else {
            url = ConfigureUtils.getUrl(api_data, "column");
        }
        // Cached data fills the header at once, before the network reply arrives; the same
        // non-empty check hides the block when the cache holds no items.
        DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (bean != null) {
            ArrayList newItems;
            if(is_news){
                newItems = MixMediaJsonParse.getNewsBeanList(bean.getData());
            }else {
                newItems = MixMediaJsonParse.getVodList(bean.getData());
            }
            if (newItems != null && newItems.size() > 0) {
                Util.setVisibility(mixmedia3_list_header_baselayout, View.VISIBLE);
                headerAdapter.clearData();
                // Util.splitList is called with 2, and the adapter receives the resulting list of
                // lists after clearData, so repeated loads replace rather than append.
                ArrayList<List> list = (ArrayList) Util.splitList(newItems, 2);
                headerAdapter.appendData(list);
            } else {
                Util.setVisibility(mixmedia3_list_header_baselayout, View.GONE);
            }
        }
        // A final copy of the URL for the listener, which saves the response under the same key it
        // was looked up with.
        final String cacheUrl = url;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response hides the header block but leaves the cached entry
                // untouched.
                if (!ValidateHelper.isValidData(mContext, response)) {
                    Util.setVisibility(mixmedia3_list_header_baselayout, View.GONE);
                } else {
                    // Saved before parsing, so the next open shows this response from cache.
                    Util.save(fdb, DBListBean.class, response, cacheUrl);
                    ArrayList newItems;
                    if(is_news){
                        newItems = MixMediaJsonParse.getNewsBeanList(response);
                    }else {
                        newItems = MixMediaJsonParse.getVodList(response);
                    }

                    if (newItems != null && newItems.size() > 0) {
                        Util.setVisibility(mixmedia3_list_header_baselayout, View.VISIBLE);
                        headerAdapter.clearData();
                        ArrayList<List> list = (ArrayList) Util.splitList(newItems, 2);
                        headerAdapter.appendData(list);
                        listViewLayout.showData(true);
                    } else {
                        Util.setVisibility(mixmedia3_list_header_baselayout, View.GONE);
                    }
                }
            }
        }, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws both lists on return without fetching new data.
        notifyList();
    }

    private void notifyList() {
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
        // listViewLayout is created in getContentView, so this relies on that having run first.
        if (listViewLayout.getAdapter() != null) {
            listViewLayout.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        // Only a refresh reloads the header; a load-more call touches the main list alone.
        if (isRefresh) {
            getVodData();
        }
        final DataListAdapter adapter = xListLayout.getAdapter();
        final String url = ConfigureUtils.getUrl(api_data, "channel");
        // The cache is used only on refresh with an empty list, so cached rows never replace data
        // already on screen. The refresh time shown is the cache's save time.
        if (isRefresh && xListLayout.getAdapter().isEmpty()) {
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (bean != null) {
                ArrayList<MixMediaBean> newItems = MixMediaJsonParse.getLiveData(bean.getData());
                if (newItems != null && newItems.size() > 0) {
                    adapter.clearData();
                    xListLayout.setRefreshTime(bean.getSave_time());
                    adapter.appendData(newItems);
                    // showData(false) marks the cached content as shown; the network callback
                    // later calls showData(true).
                    xListLayout.showData(false);
                }
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {

                try {
                    // On refresh, invalid data hides the live title mark and empties the list. On
                    // load-more it shows a "no more data" toast and disables paging. The return
                    // still runs the finally block.
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        if (isRefresh) {
                            Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                            adapter.clearData();
                        }
                        if(!isRefresh){
                            CustomToast.showToast(mContext, getResources().getString(
                                    R.string.no_more_data), 0);
                            xListLayout.setPullLoadEnable(false);
                        }
                        return;
                    }
                    if (showColumnTitle) {
                        Util.setVisibility(mixmedia_list_header_mark2_layout, View.VISIBLE);
                    } else {
                        Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                    }
                    // Only refresh responses are cached, so the cache always holds the first page.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    ArrayList<MixMediaBean> newItems = MixMediaJsonParse.getLiveData(response);

                    // Empty results append nothing: load-more shows a toast and refresh hides the
                    // live title mark, leaving older rows in the adapter.
                    if (newItems.size() == 0) {
                        if(!isRefresh){
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                        if (isRefresh) {
                            Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                        }
                    } else {
                        // A refresh clears the old rows and stamps a new refresh time before
                        // appending; load-more appends to the existing rows.
                        if (isRefresh) {
                            adapter.clearData();
                            xListLayout.updateRefreshTime();
                        }
                        adapter.appendData(newItems);
                    }
                    xListLayout.setPullLoadEnable(false);
                } catch (Exception e) {

                } finally {
                    xListLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a failed refresh the live title mark is hidden. The connection toast appears
                // only when Util.isConnected reports no network, and showData(true) ends the
                // loading state either way.
                if (isRefresh) {
                    Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                }
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                xListLayout.showData(true);
            }
        });
    }
}
