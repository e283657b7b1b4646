/*
 * Builds a list screen: a header with a live-channel list, a scrolling notice, an optional
 * highlighted first VOD item and column titles, followed by a list of news or VOD items.
 * getContentView reads module config flags, creates the ListViewLayout, builds the header through
 * initLiveHeader, picks the row adapter, and then starts getLiveData and getScrollNotice. When
 * either of those requests finishes, successfully or not, it calls onLoadMore(listViewLayout,
 * true, false), which fills the main list from cache first and then from the network. As a result,
 * one refresh sends the list request once for each finished header request. The header starts
 * hidden, and each header part makes it visible when it receives data.
 */
package com.zenbefen.android.factory.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3ListAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3NewsAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3VodAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3VodNoImageAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.ui.views.NoScrollListview;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.MarqueeView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModMixMediaStyle3LiveVodFragment extends BaseSimpleFragment implements DataLoadListener {

    /**
     * Defaults to on. It controls the first column title row, the second title row, and whether
     * setFirstItem shows anything at all.
     */
    private boolean showColumnTitle;
    /**
     * The module config overwrites all of these in getContentView. The initial true for
     * showPlayBtn applies only until that runs.
     */
    private boolean showPlayBtn = true, isShowScrollNotice, showVodListFirstItem, isShowNoImageList;
    private String vodListCustomOutlink;
    /**
     * Adapter for the live-channel rows inside the header. It is filled by getLiveData and its
     * cache is released in onDestroy.
     */
    private ModMixMediaStyle3ListAdapter headerAdapter;
    private ListViewLayout listViewLayout;
    private View header, live_view, line_v;
    private NoScrollListview mixmedia3_list_header_listlayout;
    private LinearLayout mixmedia_list_header_mark1_layout, mixmedia_list_header_mark2_layout, mixmedia3_first_item_layout;
    /**
     * is_news chooses the news endpoint and parser instead of the VOD ones. hasHeader is set only
     * when cached live data is non-empty, and it stops an invalid list response from calling
     * showData.
     */
    private boolean is_news, hasHeader;
    private LinearLayout mixmedia3_list_header_baselayout, mixmedia3_scroll_notice_layout;
    private MarqueeView mixmedia3_scroll_notice_marquee;
    private ImageView mixmedia3_first_item_img;
    private TextView mixmedia3_first_item_title, mixmedia3_first_item_time;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        super.getContentView(inflater);
        // showColumnTitle is the only flag here that defaults to "1". Every other flag is off
        // unless the module config turns it on.
        showColumnTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showColumnTitle", "1"));
        showPlayBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showPlayBtn", "0"));
        isShowScrollNotice = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowScrollNotice", "0"));
        showVodListFirstItem = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showVodListFirstItem", "0"));
        // Passed to Go2Util when the highlighted first item is clicked. It has no effect on the
        // list rows.
        vodListCustomOutlink = ConfigureUtils.getMultiValue(module_data, "attrs/vodListCustomOutlink", "0");
        // Uses the menu height from the arguments when it is set. Otherwise, for modules that are
        // not "more" modules, it tries menuActualHeight, then menuHeight, then 0. The value is
        // converted with Util.toDip before it reaches ListViewLayout.
        int menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
        if (menuHight == 0 && !ConfigureUtils.isMoreModule(sign)) {
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        listViewLayout = new ListViewLayout(mContext, null, 0, Util.toDip(menuHight));
        listViewLayout.setBackgroundColor(0xFFF9F9F9);
        listViewLayout.setPadding(0, Util.dip2px(10.0F), 0, 0);

        // Must run after listViewLayout exists, because the method attaches the header to it. It
        // must also come after the flag reads above, because it uses isShowScrollNotice,
        // showPlayBtn and showColumnTitle.
        initLiveHeader();

        // Stops views inside rows from taking focus ahead of the list, so taps on a row still
        // reach the list.
        listViewLayout.getListView().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        is_news = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/is_news", "0"));

        isShowNoImageList = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowNoImageList", "0"));

        // is_news takes priority over isShowNoImageList. The chosen adapter decides the data shape
        // later: the no-image adapter receives a flat item list, and the other two receive items
        // grouped in twos.
        if (is_news) {
            listViewLayout.setAdapter(new ModMixMediaStyle3NewsAdapter(mContext, module_data));
        } else if (isShowNoImageList) {
            listViewLayout.setAdapter(new ModMixMediaStyle3VodNoImageAdapter(mContext, module_data));
        } else {
            listViewLayout.setAdapter(new ModMixMediaStyle3VodAdapter(mContext, module_data));
        }

        // The fragment handles pull-to-refresh itself. Paging by pulling up stays disabled, both
        // here and again after every list response.
        listViewLayout.setListLoadCall(this);
        listViewLayout.setPullLoadEnable(false);

        // Both requests are asynchronous, so the view is returned at once. Their callbacks start
        // the first list load.
        getLiveData();
        getScrollNotice();

        return listViewLayout;
    }

    @Override
    protected boolean isBelowActionBar() {
        return true;
    }

    /**
     * Inflates the header, finds its views, styles the two marks and sets the column titles. The
     * header is hidden until a data callback reveals it.
     */
    private void initLiveHeader() {
        header = LayoutInflater.from(mContext).inflate(
                R.layout.mixmedia3_header_layout, null);
        mixmedia3_list_header_listlayout = (NoScrollListview) header
                .findViewById(R.id.mixmedia3_list_header_list);
        mixmedia_list_header_mark1_layout = (LinearLayout) header
                .findViewById(R.id.mixmedia_list_header_mark1_layout);
        mixmedia_list_header_mark2_layout = (LinearLayout) header
                .findViewById(R.id.mixmedia_list_header_mark2_layout);
        mixmedia3_list_header_baselayout = (LinearLayout) header.findViewById(R.id.mixmedia_list_header_baselayout);
        TextView mixmedia3_list_header_mark = (TextView) header.findViewById(R.id.mixmedia_list_header_mark);
        TextView mixmedia_list_header_name = (TextView) header.findViewById(R.id.mixmedia_list_header_name);
        TextView mixmedia_list_header_name2 = (TextView) header.findViewById(R.id.mixmedia_list_header_name2);
        TextView mixmedia3_list_header_mark2 = (TextView) header.findViewById(R.id.mixmedia_list_header_mark2);

        mixmedia3_scroll_notice_layout = (LinearLayout) header.findViewById(R.id.mixmedia3_scroll_notice_layout);
        mixmedia3_scroll_notice_marquee = (MarqueeView) header.findViewById(R.id.mixmedia3_scroll_notice_marquee);

        // The notice row's visibility is fixed here from config. Later it can only be hidden, when
        // the notice response is invalid or empty.
        Util.setVisibility(mixmedia3_scroll_notice_layout, isShowScrollNotice ? View.VISIBLE : View.GONE);

        mixmedia3_first_item_layout = (LinearLayout) header.findViewById(R.id.mixmedia3_first_item_layout);
        mixmedia3_first_item_img = (ImageView) header.findViewById(R.id.mixmedia3_first_item_img);
        mixmedia3_first_item_title = (TextView) header.findViewById(R.id.mixmedia3_first_item_title);
        mixmedia3_first_item_time = (TextView) header.findViewById(R.id.mixmedia3_first_item_time);

        line_v = header.findViewById(R.id.line_v);
        // The divider and the live view are hidden unconditionally, and nothing else here shows
        // them again.
        line_v.setVisibility(View.GONE);

        live_view = header.findViewById(R.id.live_view);
        live_view.setVisibility(View.GONE);

        ConfigureUtils.getMultiColor(module_data,
                "attrs/button_backgroundcolor", "#fa4347");

        // One rounded background in the main color is shared by both marks. The eight values are
        // the x and y radii of the four corners, each 2dp.
        GradientDrawable mark_bg = new GradientDrawable();
        mark_bg.setColor(Variable.MAIN_COLOR);
        int r = Util.toDip(2.0F);
        float[] radius = {r, r, r, r, r, r, r, r};
        mark_bg.setCornerRadii(radius);

        mixmedia3_list_header_mark.setBackgroundDrawable(mark_bg);
        mixmedia3_list_header_mark2.setBackgroundDrawable(mark_bg);

        // Uses navBarTitle when it is non-empty, otherwise the module's name. This is the base
        // text for the fallback column titles.
        String title = ConvertUtils.outFirstNotEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", ""),
                module_data != null ? module_data.get("name") : "");
        // mixmedia_column may hold one value per language, separated by ";". The value for the
        // current app language is used, and the raw string is the fallback when no entry is found.
        // If parsing fails, the value stays "".
        String mixmedia_column = "";
        try {
            String language_mixmedia_column = ConfigureUtils.getMultiValue(module_data, "attrs/mixmedia_column", "");
            Map<String, String> languageMap = Util.getSplitMap(language_mixmedia_column, ";");
            mixmedia_column = ConvertUtils.outFirstNotEmpty(languageMap != null ? languageMap.get(Variable.APP_LANGUAGE) : "", language_mixmedia_column);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The column string is split on commas. A single part uses title plus the channel and
            // boutique strings. Two or more parts use the first two, so "Live,Replay,Other" gives
            // "Live" and "Replay".
            if (!TextUtils.isEmpty(mixmedia_column)) {
                String[] titlearr = mixmedia_column.split(",");
                if (titlearr.length == 1) {
                    mixmedia_list_header_name.setText(title
                            + ResourceUtils.getString(mContext, R.string.channle));
                    mixmedia_list_header_name2.setText(title
                            + ResourceUtils.getString(mContext, R.string.boutique));
                } else if (titlearr.length == 2) {
                    mixmedia_list_header_name.setText(titlearr[0]);
                    mixmedia_list_header_name2.setText(titlearr[1]);
                } else {
                    mixmedia_list_header_name.setText(titlearr[0]);
                    mixmedia_list_header_name2.setText(titlearr[1]);
                }

            } else {
                mixmedia_list_header_name.setText(title
                        + ResourceUtils.getString(mContext, R.string.channle));
                mixmedia_list_header_name2.setText(title
                        + ResourceUtils.getString(mContext, R.string.boutique));
            }
        } catch (Exception e) {
            mixmedia_list_header_name.setText(title
                    + ResourceUtils.getString(mContext, R.string.channle));
            mixmedia_list_header_name2.setText(title
                    + ResourceUtils.getString(mContext, R.string.boutique));
        }

        // Hidden here and shown by whichever callback first has something to display.
        Util.setVisibility(header, View.GONE);
        listViewLayout.setHeaderView(header);
        headerAdapter = new ModMixMediaStyle3ListAdapter(mContext, module_data, showPlayBtn);
        mixmedia3_list_header_listlayout.setAdapter(headerAdapter);
        // Only the first title row depends on the flag here. The second row's visibility is set by
        // setFirstItem and the list callbacks.
        if (showColumnTitle) {
            Util.setVisibility(mixmedia_list_header_mark1_layout, View.VISIBLE);
        } else {
            Util.setVisibility(mixmedia_list_header_mark1_layout, View.GONE);
        }
    }

    /**
     * Loads the live channels into the header: cached data first, then the network. Whatever the
     * result, the network callback moves on to the main list load.
     */
    private void getLiveData() {
        // The request always asks for Variable.DEFAULT_COUNT channels. The full URL is also the
        // cache key.
        String url = ConfigureUtils.getUrl(api_data, "channel") + "&count=" + Variable.DEFAULT_COUNT;

        // Cached items fill the header list at once and set hasHeader. The header container itself
        // stays hidden until a network callback or setFirstItem shows it.
        DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (bean != null) {
            ArrayList<MixMediaBean> newItems = MixMediaJsonParse.getLiveData(bean.getData());
            if (newItems != null && newItems.size() > 0) {
                Util.setVisibility(mixmedia3_list_header_baselayout, View.VISIBLE);
                headerAdapter.clearData();
                headerAdapter.appendData(newItems);
                hasHeader = true;
            } else {
                Util.setVisibility(mixmedia3_list_header_baselayout, View.GONE);
            }
        }

        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                // An invalid response hides the live section but still starts the list load. This
                // keeps the list from waiting on the live data.
                if (!ValidateHelper.isValidData(mContext, response)) {
                    Util.setVisibility(mixmedia3_list_header_baselayout, View.GONE);
                    onLoadMore(listViewLayout, true, false);
                    return;
                }

                // The raw response is cached before parsing, so it is saved even when the parsed
                // list turns out to be empty.
                Util.save(fdb, DBListBean.class, response, url);
                ArrayList<MixMediaBean> newItems = MixMediaJsonParse.getLiveData(response);
                if (newItems != null && newItems.size() > 0) {
                    Util.setVisibility(header, View.VISIBLE);
                    Util.setVisibility(mixmedia3_list_header_baselayout, View.VISIBLE);
                    headerAdapter.clearData();
                    headerAdapter.appendData(newItems);
                    listViewLayout.showData(true);
                } else {
                    Util.setVisibility(mixmedia3_list_header_baselayout, View.GONE);
                }
                // Runs whether or not channels were found, so the main list always loads after the
                // live data.
                onLoadMore(listViewLayout, true, false);
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // On a network error the live section is hidden, but the list load still starts.
                Util.setVisibility(mixmedia3_list_header_baselayout, View.GONE);
                onLoadMore(listViewLayout, true, false);
            }
        });
    }

    /**
     * Fetches notice items for the marquee. Like getLiveData, every outcome ends with a list load.
     */
    private void getScrollNotice() {
        String url = ConfigureUtils.getUrl(api_data, "get_notice");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A response is accepted only if it looks like JSON (see isJson) and passes the
                // validity check. Otherwise the notice row is hidden.
                if (!isJson(response) || !ValidateHelper.isValidData(mContext, response, false)) {
                    Util.setVisibility(mixmedia3_scroll_notice_layout, View.GONE);
                    onLoadMore(listViewLayout, true, false);
                    return;
                }
                final List<NewsBean> noticeBeanList = MixMediaJsonParse.getNewsBeanList(response);

                if (noticeBeanList != null && noticeBeanList.size() > 0) {
                    Util.setVisibility(header, View.VISIBLE);
                    mixmedia3_scroll_notice_marquee.setNewsList(noticeBeanList);
                    // A tap opens the notice through Go2Util. The item's title, site id, source id
                    // and id are passed as parameters under its own module id.
                    mixmedia3_scroll_notice_marquee.setOnItemClickListener(new MarqueeView.OnItemClickListener() {

                        @Override
                        public void onItemClick(int position, View view) {
                            // The index comes from the marquee and refers to the same list passed
                            // to setNewsList.
                            NewsBean noticeBean = noticeBeanList.get(position);
                            Map<String, String> map = new HashMap<>();
                            map.put("title", noticeBean.getTitle());
                            map.put("site_id", noticeBean.getSite_id());
                            map.put("content_fromid", noticeBean.getContent_fromid());
                            map.put("id", noticeBean.getId());

                            Go2Util.goTo(mContext, Go2Util.join(noticeBean.getModule_id(), "", map), "", "", null);
                        }
                    });

                    // The marquee asks this fragment to build each item's view from its NewsBean.
                    mixmedia3_scroll_notice_marquee.setIMarqueeCallback(new MarqueeView.IMarqueeItem() {

                        @Override
                        public View getItemView(int position, Object object) {
                            return getChildView((NewsBean) object);
                        }
                    });

                    mixmedia3_scroll_notice_marquee.start();
                } else {
                    Util.setVisibility(mixmedia3_scroll_notice_layout, View.GONE);
                }

                onLoadMore(listViewLayout, true, false);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Unlike the invalid-response path, a network error leaves the notice row's
                // visibility as it was set in initLiveHeader.
                onLoadMore(listViewLayout, true, false);
            }
        });
    }

    /**
     * Inflates a fresh single-line view showing the notice title. A new view is inflated on every
     * call.
     */
    private View getChildView(NewsBean noticeBean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_marquee_item_layout, null);
        TextView item1Layout = (TextView) view.findViewById(R.id.marquee_item_text);
        item1Layout.setText(noticeBean.getTitle());
        return view;
    }

    /**
     * A shape check only: after trimming, the string must start and end with matching braces or
     * brackets. For example, "{abc}" returns true. Null or empty input returns false.
     */
    public boolean isJson(String str) {
        boolean result = false;
        if (!TextUtils.isEmpty(str)) {
            str = str.trim();
            if (str.startsWith("{") && str.endsWith("}")) {
                result = true;
            } else if (str.startsWith("[") && str.endsWith("]")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Shows a VOD item as a large banner in the header. It does nothing when column titles are
     * turned off.
     */
    private void setFirstItem(final VodBean vodBean) {
        if (!showColumnTitle) {
            return;
        }
        Util.setVisibility(header, View.VISIBLE);
        Util.setVisibility(mixmedia3_first_item_layout, View.VISIBLE);
        Util.setVisibility(mixmedia_list_header_mark2_layout, View.VISIBLE);

        // Finds the image view in the header again, which overwrites the reference saved in
        // initLiveHeader.
        mixmedia3_first_item_img = (ImageView) header.findViewById(R.id.mixmedia3_first_item_img);

        int imgWidth = Variable.WIDTH;
        // The height is 0.524 times the screen width, cut to an int. For example, a width of 1080
        // gives 565.92, so the height is 565.
        int imgHeight = (int) (imgWidth * 0.524);

        // The height is changed only when the view already has layout params. Otherwise the
        // layout's own size is kept.
        if (mixmedia3_first_item_img.getLayoutParams() != null) {
            mixmedia3_first_item_img.getLayoutParams().height = imgHeight;
        }

        ImageLoaderUtil.loadingImgWithOutAnim(mContext, vodBean.getIcon(), mixmedia3_first_item_img, imgWidth, imgHeight);
        Util.setText(mixmedia3_first_item_title, vodBean.getName());

        String time = "";

        try {
            // content_update_time is in seconds, so it is multiplied by 1000 to get milliseconds
            // before formatting as month and day. On any failure the time stays empty, and the
            // label shows only the prefix.
            time = DataConvertUtil.timestampToString(ConvertUtils.toLong(vodBean.getContent_update_time()) * 1000, "MM月dd日");
        } catch (Exception e) {
        }

        Util.setText(mixmedia3_first_item_time, mContext.getString(R.string.update_to) + "  " + time);
        mixmedia3_first_item_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", vodBean.getId());
                bundle.putString("name", vodBean.getName());

                // Opens the column detail page for this module, passing the item's id and name.
                // The item's linkurl and the configured custom outlink are passed to Go2Util as
                // well.
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModMixMediaStyle3ColumnDetail1", null), vodBean.getLinkurl(), vodListCustomOutlink, bundle);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyList();
    }

    private void notifyList() {
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
        // listViewLayout is used without a null check. This assumes getContentView has already run
        // before onResume.
        if (listViewLayout.getAdapter() != null) {
            listViewLayout.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Loads the main list. When isRefresh and refresh are both true, it reloads the header
     * requests instead, and their callbacks call back here with refresh set to false. Otherwise it
     * shows cached data when the list is empty, then fetches from the network. A refresh replaces
     * the rows, while a load-more appends to them.
     */
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh, final boolean refresh) {
        // Assumes the layout's adapter is a DataListAdapter, which is true of all three adapters
        // set in getContentView.
        DataListAdapter adapter = (DataListAdapter) xListLayout.getAdapter();
        final String url;
        if (is_news) {
            url = ConfigureUtils.getUrl(api_data, "tgb_list");
        } else {
            url = ConfigureUtils.getUrl(api_data, "column");
        }
        // Pull-to-refresh takes this branch. The list itself is reloaded only through the header
        // requests' callbacks.
        if (isRefresh && refresh) {
            getLiveData();
            getScrollNotice();
        } else {
            // The cache is read only on refresh when the list is still empty, so existing rows are
            // never replaced with cached data.
            if (isRefresh && xListLayout.getAdapter().isEmpty()) {
                DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
                if (bean != null) {
                    ArrayList<?> newItems;
                    if (is_news) {
                        newItems = MixMediaJsonParse.getNewsBeanList(bean.getData());
                    } else {
                        newItems = MixMediaJsonParse.getVodList(bean.getData());
                    }

                    // With showVodListFirstItem on, the first VOD item moves to the header banner
                    // and is removed from the rows. News lists are never split this way.
                    if (newItems.size() > 0 && !is_news && showVodListFirstItem) {
                        setFirstItem((VodBean) newItems.get(0));
                        newItems.remove(0);
                    }
                    adapter.clearData();
                    xListLayout.setRefreshTime(bean.getSave_time());
                    // The no-image adapter takes items one per row. The other adapters take
                    // sublists made by Util.splitList with a chunk size of 2.
                    if (isShowNoImageList) {
                        adapter.appendData((ArrayList) newItems);
                    } else {
                        ArrayList<List> list = (ArrayList<List>) Util.splitList((ArrayList) newItems, 2);
                        adapter.appendData(list);
                    }
                    xListLayout.showData(false);
                }
            }
            DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        // An invalid refresh hides the second title row. If no cached live header
                        // exists, it ends the loading state with showData.
                        if (!ValidateHelper.isValidData(mActivity, response)) {
                            if (isRefresh) {
                                Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                                if (!hasHeader) {
                                    xListLayout.showData(true);
                                }
                            }
                            return;
                        }
                        // The header is shown on any valid response when column titles are on,
                        // even if the list turns out to be empty.
                        if (showColumnTitle) {
                            Util.setVisibility(header, View.VISIBLE);
                            Util.setVisibility(mixmedia_list_header_mark2_layout, View.VISIBLE);
                        } else {
                            Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                        }

                        // Only refresh responses are cached, so the cache always holds the first
                        // page.
                        if (isRefresh) {
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                        ArrayList<?> items;
                        if (is_news) {
                            items = MixMediaJsonParse.getNewsBeanList(response);
                        } else {
                            items = MixMediaJsonParse.getVodList(response);
                        }
                        // An empty load-more shows a "no more data" toast. An empty refresh hides
                        // the second title row but leaves the current rows in place.
                        if (items.size() == 0) {
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            }
                            if (isRefresh) {
                                Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                            }
                        } else {
                            // A refresh clears the adapter and updates the refresh time before
                            // appending. A load-more only appends.
                            if (isRefresh) {
                                if (!is_news && showVodListFirstItem) {
                                    setFirstItem((VodBean) items.get(0));
                                    items.remove(0);
                                }
                                adapter.clearData();
                                xListLayout.updateRefreshTime();
                            }
                            if (isShowNoImageList) {
                                adapter.appendData((ArrayList) items);
                            } else {
                                ArrayList<List> list = (ArrayList<List>) Util.splitList((ArrayList) items, 2);
                                adapter.appendData(list);
                            }

                        }

                        xListLayout.setPullLoadEnable(false);
                        xListLayout.showData(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        xListLayout.showData(true);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    if (isRefresh) {
                        Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                    }
                    // The connection toast appears only when the device is offline. Other errors
                    // fail silently and just end the loading state.
                    if (!Util.isConnected()) {
                        showToast(R.string.error_connection, 100);
                    }
                    xListLayout.showData(true);
                }
            });
        }
    }

    /**
     * Called by the list layout itself. Because refresh is passed as true, a pull-to-refresh
     * reruns the live and notice requests.
     */
    @Override
    public void onLoadMore(DataListView xListLayout, boolean isRefresh) {
        onLoadMore(xListLayout, isRefresh, true);
    }

    @Override
    public void onDestroy() {
        // Releases the header adapter's cache before the base class is destroyed. headerAdapter is
        // always set by initLiveHeader, so it is non-null here.
        headerAdapter.clearCache();
        super.onDestroy();
    }
}
