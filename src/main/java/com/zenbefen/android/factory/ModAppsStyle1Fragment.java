/*
 * Shows a pull-to-refresh list whose header is an image slider and whose rows are titled grids of
 * module icons. getContentView reads the layout settings, and initViews builds the ListViewLayout
 * around MXUAppAdapter and attaches the header. getSlideDataFromDB then shows any cached slider
 * response before getSlideData fetches a fresh one, caches it and redraws the slider. A
 * pull-to-refresh reaches onLoadMore, which can request the slider again. onResume and onPause
 * start and stop slider paging, and onDestroy releases the slider. For each row, MXUAppAdapter
 * turns the row's modules into string maps and hands them to an MXUGridAdapter, which draws one
 * cell per map.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.MXUDataBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modappsstyle1.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.AppsModuleJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUAppUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModAppsStyle1Fragment extends AppsBaseFragment {

    /**
     * This initial value only lasts until getContentView replaces it with the configured
     * slider_aspect_ratio (default "0.563"). It is used as the height-to-width ratio of the slider
     * and of its image requests.
     */
    private float cardScale = 0.506F;

    private LinearLayout mux_life_pager_layout;

    private SliderImageViewBase slideImageView;

    /**
     * Stays null until a cached or fetched news_top_pic_find response is parsed. setSlideData, the
     * image-load callback and initImageView all read this field.
     */
    private List<MXUDataBean> header_items = null;
    private MXUAppAdapter adapter;

    private LayoutInflater mInflater;
    private View mHeaderView;

    /**
     * Read from modelListSplitColor (default #dbdbdb) and painted behind each row's grid. The
     * 2-pixel grid spacing set in getView lets this colour show between cells.
     */
    private int gridlistBackgroundColor;

    /**
     * Taken from the fragment arguments under Constants.MENU_HEIGHT. Bundle.getInt returns 0 for a
     * missing key, and in that case initViews falls back to Util.toDip(menuHight).
     */
    private int menuHight2;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        super.getContentView(inflater);
        mInflater = inflater;
        // Float.valueOf throws NumberFormatException if the configured ratio is not a number, so
        // this setting must hold a plain decimal such as 0.563.
        cardScale = Float.valueOf(ConfigureUtils.getMultiValue(module_data,
                "attrs/CompSlider/slider_aspect_ratio", "0.563"));
        gridlistBackgroundColor=ConfigureUtils.getMultiColor(module_data, "attrs/modelListSplitColor", "#dbdbdb");
        menuHight2 = getArguments().getInt(Constants.MENU_HEIGHT);
        setAppLinesDefault("3");
        initViews();
        return mContentView;
    }


    private void initViews() {
        // The last argument is menuHight2 when it is non-zero; otherwise it is menuHight converted
        // with Util.toDip.
        listViewLayout = new ListViewLayout(mContext, null, 0,menuHight2 == 0 ? Util.toDip(menuHight):menuHight2);
        listViewLayout.setListLoadCall(this);
        // The adapter keeps the inherited items list itself, not a copy, so appendData and
        // clearData change that same list.
        adapter = new MXUAppAdapter(items);
        listViewLayout.setAdapter(adapter);
        listViewLayout.setEmptyText(Util.getString(R.string.no_data));

        // Loading more by pulling is turned off and only pull-to-refresh stays on, which is how
        // onLoadMore is reached from a gesture.
        listViewLayout.getListView().setPullLoadEnable(false);
        listViewLayout.getListView().setPullRefreshEnable(true);

        listViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data,"attrs/listBackground", "#ffffff"));

        // The header is attached while it is still empty. setSlideData later fills
        // mux_life_pager_layout inside it whenever slider data arrive.
        initHeader();

        mContentView.addView(listViewLayout, 0);
        // Cached data are shown first, so the header is not blank while the network request runs.
        getSlideDataFromDB();
    }

    private void initHeader() {
        mHeaderView = mInflater.inflate(R.layout.mxu_slide_header, null);
        mux_life_pager_layout = (LinearLayout) mHeaderView.findViewById(R.id.mux_life_pager_layout);

        listViewLayout.setHeaderView(mHeaderView);
    }

    /**
     * Looks up the response saved under the news_top_pic_find URL. A non-empty cached body is
     * parsed and shown at once. getSlideData runs whether or not a cache entry exists, and its
     * result replaces the cached slider.
     */
    private void getSlideDataFromDB() {
        String url = ConfigureUtils.getUrl(api_data, "news_top_pic_find");
        DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        if (bean != null && !TextUtils.isEmpty(bean.getData())) {
            header_items = AppsModuleJsonUtil.getIndexList(bean.getData());
            setSlideData();
        }
        getSlideData();
    }


    /**
     * Does nothing when header_items is null or empty, so an empty result leaves any earlier
     * slider on screen. The container is cleared before the slider is added, so a second call
     * (cache, then network) replaces the slider instead of stacking a second one. The slider view
     * itself is created once and reused.
     */
    private void setSlideData() {
        if (header_items != null && header_items.size() > 0) {
            mux_life_pager_layout.removeAllViews();

            int tCount = header_items.size();

            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tCount; i++) {
                titles.add(header_items.get(i).getTitle());
            }

            if (slideImageView == null) {
                // CompUtil.getSliderImage can yield null here, and the check below then skips the
                // slider setup and adds nothing to the container.
                slideImageView = CompUtil.getSliderImage(mContext,module_data);
            }
            if (slideImageView != null) {
                // The slider is sized Variable.WIDTH wide and width times cardScale high. For
                // example, 1080 × 0.563 = 608.04, truncated to 608.
                slideImageView.setAttr(mContext,module_data, (int) (Variable.WIDTH - Variable.DESITY * 0), (int) ((Variable.WIDTH - Variable.DESITY * 0) * cardScale));
                slideImageView.setPageIndicator(0);
                slideImageView.setTitles(titles);
                slideImageView.setHeadItems(header_items);

                // Images are requested per page through this callback. The callback reads the
                // header_items field when it fires, so it sees the list assigned most recently.
                slideImageView.setImages(tCount, new LoadImageCallback() {
                    @Override
                    public void loadImage(final int pos, SliderImageViewItem slideItem) {
                        initImageView(header_items,pos,slideItem);
                    }
                });
                slideImageView.show(mContext);
                mux_life_pager_layout.addView(slideImageView);
            }

            Util.setVisibility(mux_life_pager_layout, View.VISIBLE);

        }

    }


    /**
     * Restarts slider paging if a slider has been built; onPause stops paging, so the two calls
     * stay paired across the lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (slideImageView != null){
            slideImageView.setPageStart(mContext);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (slideImageView != null) {
            slideImageView.setPageStop();
        }
    }


    /**
     * An item's imageUrl string wins and is loaded as given. Otherwise indexpic is loaded through
     * MXUAppUtils at half the slider's size. For example, with 1080 and 0.563 the request is 540 ×
     * 304, since (int)(1080 × 0.563) = 608 and 608 / 2 = 304.
     */
    private void initImageView(final List<MXUDataBean> childs_data,final int pos,
                               SliderImageViewItem slideItem) {
        ImageView imageView = slideItem.getImageView();
        ImageData imgurl = childs_data.get(pos).getIndexpic();
        if (!TextUtils.isEmpty(childs_data.get(pos).getImageUrl())){
            ImageLoaderUtil.loadingImg(mContext, childs_data.get(pos).getImageUrl(), imageView, ImageLoaderUtil.loading_400);
        }else {
            MXUAppUtils.loadImage(mContext, imgurl, imageView, Variable.WIDTH / 2, (int) ((Variable.WIDTH - 0 * Variable.DESITY) * cardScale) / 2, ImageLoaderUtil.loading_400);
        }
        imageView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The item is read from the list captured when this page was bound. Its
                // content_fromid, id and title become the arguments for navigation, alongside its
                // module id and outlink.
                MXUDataBean bean = childs_data.get(pos);
                if (bean != null) {
                    Map<String, String> args = new HashMap<String, String>();
                    args.put("content_fromid", bean.getContent_fromid());
                    args.put("id", bean.getId());
                    args.put("title", bean.getTitle());
                    Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", args), bean.getOutlink(), "", null);
                }
            }
        });
    }



    /**
     * Both the success and the error path stop the refresh indicator 500 ms later through the
     * context's handler; success also stamps the refresh time. A response that is empty, "[]",
     * "\"\"" or "null" in any case returns early without caching or parsing, so the slider already
     * shown stays. Any other response is saved under the URL for the next getSlideDataFromDB, then
     * parsed and displayed.
     */
    private void getSlideData() {
        final String url = ConfigureUtils.getUrl(api_data, "news_top_pic_find");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url
                , new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // The delayed stop is posted before the response is checked, so the
                        // indicator stops even when the response is rejected below.
                        Util.getHandler(mContext).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewLayout.getListView().stopRefresh();
                                listViewLayout.setRefreshTime(System.currentTimeMillis() + "");
                            }
                        }, 500);
                        if (!TextUtils.isEmpty(response) && !response.equals("[]") && !response.equals("\"\"") && !response.equalsIgnoreCase("null")) {

                        } else {
                            return;
                        }
                        if (!TextUtils.isEmpty(response)) {
                            Util.save(fdb, DBDetailBean.class, response, url);
                            header_items = AppsModuleJsonUtil.getIndexList(response);
                            setSlideData();
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        Util.getHandler(mContext).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewLayout.getListView().stopRefresh();
                            }
                        }, 500);
                    }
                });
    }

    /**
     * The slider is requested again only when dataIsInView is true. The base class's onLoadMore
     * runs in both branches to load the list itself.
     */
    @Override
    public void onLoadMore(DataListView xListLayout, boolean isRefresh) {
        if (dataIsInView) {
            getSlideData();
            super.onLoadMore(xListLayout, isRefresh);
        } else {
            super.onLoadMore(xListLayout, isRefresh);
        }

    }

    /**
     * Releases the slider's resources after the base teardown, if a slider was ever created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (slideImageView != null) {
            slideImageView.destoryView();
        }
    }



    /**
     * Each list row is a LifeModuleBean: an optional title bar above a non-scrolling grid that
     * holds one cell per module, padded to full rows.
     */
    private class MXUAppAdapter extends DataListAdapter {

        private List<LifeModuleBean> list;
        private Map<String, MXUGridAdapter> adapter_Map = new HashMap<>();
        private float width;
        private int imgWidth;

        public MXUAppAdapter(List<LifeModuleBean> list) {
            this.list = list;
            // Cell width is fixed when the adapter is built: Variable.WIDTH divided by appLines,
            // for example 1080 / 3 = 360. Later changes to appLines do not change it.
            width = Variable.WIDTH / appLines;
        }

        @Override
        public void appendData(ArrayList data) {
            // Adds the new rows to the shared list and redraws. clearData empties that same list.
            list.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public void clearData() {
            list.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.mxu_list_item, null);
                holder.mList = (NoScrollGridView) convertView.findViewById(R.id.item_list);
                holder.mName = (TextView) convertView.findViewById(R.id.item_name);
                holder.mLine1 = convertView.findViewById(R.id.item_list_line1);
                holder.mLine2 = convertView.findViewById(R.id.item_list_line2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mName.setTextColor(columnTitileColor);
            final LifeModuleBean bean = list.get(position);
            holder.mList.setNumColumns(appLines);
            holder.mList.setHorizontalSpacing(2);
            holder.mList.setVerticalSpacing(2);
            holder.mList.setPadding(0, 1, 0, 2);

            // Icon edge length: the column width times moduleIconPercent, minus 2. For example,
            // 1080 / 3 = 360, and with a percentage of 0.5 this gives 180 − 2 = 178.
            imgWidth = (int) ((Variable.WIDTH / appLines) * moduleIconPercent) - 2;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mName.getLayoutParams();
            // Only showModuleSort equal to "1" shows the title bar. Even then the text is set only
            // when showModelListColumnTitle is true; otherwise the bar stays visible but empty.
            // The two divider lines are hidden in both branches.
            if (!showModuleSort.equals("1")) {
                holder.mName.setVisibility(View.GONE);
                holder.mLine1.setVisibility(View.GONE);
                holder.mLine2.setVisibility(View.GONE);
            } else {
                holder.mName.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground","#eeeeee"));
                holder.mName.setVisibility(View.VISIBLE);
                params.height = Util.dip2px(modelListColumnHeight);
                if (showModelListColumnTitle) {
                    holder.mName.setText(bean.getName());
                } else {
                    holder.mName.setText("");
                }
                holder.mLine1.setVisibility(View.GONE);
                holder.mLine2.setVisibility(View.GONE);
            }
            holder.mList.setBackgroundColor(gridlistBackgroundColor);
            final List<ModuleBean> subs = bean.getModules();

            if (subs != null && subs.size() > 0) {
                holder.mList.setVisibility(View.VISIBLE);

                ArrayList<Map<String, String>> data = new ArrayList<>();
                // Each module becomes a map with a "name", an "img" and, unless customization is
                // on, an "imageUrl". The grid adapter uses "imageUrl" before "img".
                for (ModuleBean module : subs) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("name", module.getName());
                    // With customization on, only icon2 is stored and no "imageUrl" key exists, so
                    // the grid cell always loads from "img".
                    if (hasModuleCustomization) {
                        map.put("img", module.getIcon2());
                    } else {
                        map.put("img", module.getIcon());
                        map.put("imageUrl", module.getImageUrl());
                    }

                    // A missing or empty is_new is stored as "", which keeps the cell's badge
                    // hidden.
                    if (module.getIs_new() != null && !TextUtils.isEmpty(module.getIs_new())) {
                        map.put("is_new", module.getIs_new());
                    } else {
                        map.put("is_new", "");
                    }
                    data.add(map);
                }

                // pad the last row with empty cells
                int span = subs.size() % appLines;
                // For example, 7 modules in 3 columns give span = 1, so 2 empty maps are added for
                // 9 cells. With no "img" or "name", those maps render as blank cells.
                if (span != 0) {
                    for (int i = 0; i < appLines - span; i++) {
                        data.add(new HashMap());
                    }
                }
                if (data != null && data.size() > 0) {
                    if (adapter_Map != null && adapter_Map.size() > 0) {
                        if (adapter_Map.get("" + position) != null) {
                            MXUGridAdapter adpter = adapter_Map.get(position);
                            adpter.update(data);
                        } else {
                            MXUGridAdapter adpter = new MXUGridAdapter(data, width, imgWidth);
                            holder.mList.setAdapter(adpter);
                            adapter_Map.put("" + position, adpter);
                        }
                    } else {
                        MXUGridAdapter adpter = new MXUGridAdapter(data, width, imgWidth);
                        holder.mList.setAdapter(adpter);
                    }
                }


                // position < subs.size() ignores taps on padding cells. A real cell reports a menu
                // action with the row name and module name, then opens the module's id or outlink.
                // The listener is set again on each bind, so it captures the current row's bean
                // and subs.
                holder.mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position < subs.size()) {
                            ModuleBean module = subs.get(position);
                            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getMenuActionParams(mContext, bean.getName(), module.getName()));
                            Go2Util.goTo(mContext, Go2Util.join(module.getModule_id(), "", null), module.getOutlink(), "", null);
                        }
                    }
                });
            } else {
                // A row with no modules hides both its grid and its title, leaving only the row
                // container.
                holder.mList.setVisibility(View.GONE);
                holder.mName.setVisibility(View.GONE);

            }
            return convertView;
        }
    }

    /**
     * Holds the views of one inflated row so recycled rows skip the findViewById calls.
     */
    class ViewHolder {
        NoScrollGridView mList;
        TextView mName;
        View mLine1, mLine2;
    }

    /**
     * Draws the cell maps built by MXUAppAdapter. width sets each cell's width, and imgWidth sets
     * the square icon size.
     */
    public class MXUGridAdapter extends BaseAdapter {

        private ArrayList<Map<String, String>> data;
        private float width;
        private int imgWidth;

        public MXUGridAdapter(ArrayList<Map<String, String>> data, float width, int imgWidth) {
            this.data = data;
            this.width = width;
            this.imgWidth = imgWidth;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        /**
         * Adds the given cells after the ones already held and redraws, so the count grows by
         * data.size().
         */
        public void update(ArrayList<Map<String, String>> data) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHolder holder;
            if (convertView == null) {
                holder = new GridViewHolder();
                convertView = mInflater.inflate(R.layout.mxu_sub_list_item, null);
                convertView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", "#ffffff"));
                holder.item_ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.item_ll.getLayoutParams();
                params.width = (int) width;
                holder.item_ll.setLayoutParams(params);
                holder.rl_layout = (FrameLayout) convertView.findViewById(R.id.rl_layout);
                LinearLayout.LayoutParams rl_layoutParams = (LinearLayout.LayoutParams) holder.rl_layout.getLayoutParams();
                rl_layoutParams.setMargins(0, Util.dip2px(imageMarginTop), 0, 0);
                // The icon's frame is imgWidth plus Util.toDip(10.0F) wide, with the configured
                // top margin above it.
                rl_layoutParams.width = imgWidth + Util.toDip(10.0F);
                holder.rl_layout.setLayoutParams(rl_layoutParams);
                holder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
                FrameLayout.LayoutParams imgpar = (FrameLayout.LayoutParams) holder.item_img.getLayoutParams();
                imgpar.width = imgWidth;
                imgpar.height = imgWidth;
                holder.item_img.setLayoutParams(imgpar);
                holder.point_circle = (ImageView) convertView.findViewById(R.id.msg_function_1_right_tip);
                holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
                LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) holder.item_name.getLayoutParams();
                textParams.setMargins(0, Util.dip2px(itemVerticalSpace), 0, Util.dip2px(titleMarginBottom));
                convertView.setTag(holder);
            } else {
                holder = (GridViewHolder) convertView.getTag();
            }
            holder.item_name.setTextColor(buttonColor);
            Map<String, String> bean = data.get(position);
            // Padding cells are empty maps, so they fail this test and get INVISIBLE contents.
            // INVISIBLE keeps their space, so the grid keeps its shape.
            if (bean != null && (bean.get("img") != null || bean.get("name") != null)) {
                holder.item_img.setVisibility(View.VISIBLE);
                holder.item_name.setVisibility(View.VISIBLE);
                // With neither "img" nor "imageUrl" the default logo is shown. "imageUrl" is used
                // before "img", and "img" is loaded bounded to imgWidth by imgWidth.
                if (TextUtils.isEmpty(bean.get("img")) && TextUtils.isEmpty(bean.get("imageUrl"))) {
                    ThemeUtil.setImageResource(holder.item_img,R.drawable.default_logo_50);
                } else if (!TextUtils.isEmpty(bean.get("imageUrl"))) {
                    ImageLoaderUtil.loadingImg(mContext, bean.get("imageUrl"), holder.item_img, ImageLoaderUtil.loading_50);
                } else {
                    ImageLoaderUtil.loadingImg(mContext, bean.get("img"), holder.item_img, ImageLoaderUtil.loading_50, null, true, true, imgWidth, imgWidth);
                }
                holder.item_name.setText(bean.get("name"));
                // A non-empty "is_new" shows the badge. Otherwise it is made INVISIBLE, which also
                // clears a badge left over from a recycled cell.
                if (bean.get("is_new") != null && !TextUtils.isEmpty(bean.get("is_new"))){
                    holder.point_circle.setVisibility(View.VISIBLE);
                }else {
                    holder.point_circle.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.item_img.setVisibility(View.INVISIBLE);
                holder.item_name.setVisibility(View.INVISIBLE);
                holder.point_circle.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

    }

    /**
     * Holds the views of one inflated grid cell so recycled cells skip the lookups and the
     * one-time sizing.
     */
    class GridViewHolder {
        LinearLayout item_ll;
        ImageView item_img;
        ImageView point_circle;
        TextView item_name;
        FrameLayout rl_layout;
    }



}
