/*
 * Shows a special-topic detail screen: a header with either an image slider or a single theme
 * image and brief, followed by a list of contents grouped under column headers. onCreate reads
 * configuration and intent extras, builds the list and header, then asks SpecialPresenter for the
 * topic detail; success and failure of that request both trigger a content refresh through
 * onLoadMore. Content results are grouped by column name in specialMap, flattened by getlist into
 * header rows plus items, and handed to SpecialDetailAdapter. When the column shortcut is on, a
 * grid of column names is added once as a list header and as a floating copy that scrolling
 * toggles, and a column tap arrives as an event that opens its URL or scrolls to its header.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.SpecialDetailAdapter;
import com.zenbefen.android.factory.adapter.SpecialDetailGridStyle1Type1Adapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialFloatColumnBean;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.bean.Summary;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspecial1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpecialDataUtil;
import com.zenbefen.android.factory.util.SpecialListJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ISpecialView;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.SpecialPresenter;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.drag.OtherGridView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ModSpecialStyle1Detail1Activity extends BaseSimpleActivity implements DataLoadListener, ISpecialView {

    private static final int SHARE_MENU = 1;
    private ListViewLayout xRefreshRecycleView;
    private SpecialDetailAdapter adapter;
    private SpecialDetailGridStyle1Type1Adapter gridAdpater;
    private RelativeLayout mContentView;
    /**
     * limitColumnNum is passed to both the adapter and every content request, and a value of 2
     * keeps paging off in resetContentData; ColumnShortCut equal to 1 enables the column grid and
     * the floating bar.
     */
    private int limitColumnNum = 0, ColumnShortCut = 0;
    private Map<String, String> list_data;
    /**
     * Groups loaded contents by column name; the LinkedHashMap keeps columns in the order they
     * first arrive, which fixes both the list order and the header positions counted by
     * getComparisonKeyCount. A null key is allowed and holds items shown without a header.
     */
    private Map<String, List<SpecialContent>> specialMap = Collections.synchronizedMap(new LinkedHashMap<String, List<SpecialContent>>());  //专栏数据
    /**
     * gridList and keyList grow together: keyList only serves to skip column names already placed
     * in the grid, so each named column appears once even across several loads.
     */
    private List<SpecialFloatColumnBean> gridList = new ArrayList<>();
    private List<String> keyList = new ArrayList<>();
    private String id_2, specialDetailId, column_name, platformType, title, column_id;
    /**
     * Replaced in initParams by the configured slider aspect ratio, so this starting value is not
     * used once the screen is created.
     */
    private float cardScale = (float) 0.506;
    private boolean isShowAbstract, openLocationColumn;
    private CloudStatisticsShareBean statisticsShareBean;
    private SpecialSlideBean slideBean;
    private ImageView themeImageView;
    private View themeView;
    private RelativeLayout special_theme_brief_layout;
    private TextView themeBriefView, themeAbstractView;
    /**
     * Set once the column grid has been built, so later loads update data without adding another
     * header or floating bar.
     */
    private boolean isSetGrid = false;
    private View columView, floatView;
    private OtherGridView gridView;
    private float speicialTopImageScale;
    private SpecialPresenter presenter;
    private SliderImageViewBase slideImageView;
    private LinearLayout themeSlideLayout;
    private SpecialBean mSpecialBean;
    private boolean mIsShowIndexPic;
    /**
     * Header rows produced by the last getlist call, in list order; getComparisonKeyCount reads
     * their list_num values to turn a column name into a list position.
     */
    private List<SpecialContent> keyCountlist = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is a RelativeLayout so the list (index 0) and the floating column bar
        // (index 1, added later) can overlap, with the bar drawn on top.
        mContentView = (RelativeLayout) mLayoutInflater.inflate(R.layout.main_layout, null);
        setContentView(mContentView, true);
        mContentView.findViewById(R.id.space).setVisibility(View.GONE);
        EventUtil.getInstance().register(this);
        mIsShowIndexPic = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowIndexPic", "0"));
        initBaseViews(mContentView);
        initActionBar();
        // initParams must run before initView, because the adapter built there takes
        // limitColumnNum, list_data and platformType read here.
        initParams();
        initView();
        // Needs xRefreshRecycleView from initView, since the header is attached to it.
        initHeaderView();
        initListener();
        SpecialListJsonUtil.setShowColumn(true);
        presenter = new SpecialPresenter(this, fdb, mDataRequestUtil, mContext, api_data);
        // The detail request comes first; its success or error callback is what starts the first
        // content load.
        presenter.getSpecialDetail(id_2);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (!TextUtils.isEmpty(title)) {
            actionBar.setTitle(title);
        } else {
            actionBar.setTitle(getString(R.string.special_detail));
        }
        // The share button is only added when the module configuration turns sharing on; its menu
        // id is handled in onMenuClick.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"))) {
            ImageView share = new ImageView(mContext);
            share.setPadding(Util.toDip(0), 0, Util.toDip(0), 0);
            share.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ThemeUtil.setImageResource(share, R.drawable.special_share_selected);
            actionBar.addMenu(SHARE_MENU, share);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //trs统计
        HGLNewsReport.onPageStart("专题详情页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //trs统计
        String pageName = "专题详情页";
        // The end-of-page report carries the detail id from the intent, so it is sent even if
        // loading never succeeded.
        HashMap<String, Object> trsExtras = NewsReportExtraUtil.getTRSExtraParams(pageName, "", "", "C01");
        trsExtras.put("data_content_id", specialDetailId);
        HGLNewsReport.onPageEnd(pageName, trsExtras);
    }


    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case SHARE_MENU:
                // Sharing needs the first entry of the loaded detail list, so the button does
                // nothing until specialDetailSuccess has stored a non-empty slideBean.
                if (slideBean != null && slideBean.getList() != null && slideBean.getList().size() > 0) {
                    String sharelink;
                    String shareTitle = "";
                    String shareBrief = "";
                    String shareImagUrl = "";
                    String outlink = slideBean.getList().get(0).getContent_url();
                    // Without a configured default share link, the first entry's external URL is
                    // used and tagged with a special-detail marker and id; the separator is "&"
                    // when the URL already has a query and "?" otherwise, so the result stays a
                    // valid query string.
                    if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                        if (!Util.isEmpty(outlink)) {
                            if (outlink.contains("?")) {
                                sharelink = outlink + "&_hgOutLink=special/specialDetail&id=" + slideBean.getList().get(0).getId();
                            } else {
                                sharelink = outlink + "?_hgOutLink=special/specialDetail&id=" + slideBean.getList().get(0).getId();
                            }
                            shareTitle = slideBean.getList().get(0).getTitle();
                            shareBrief = slideBean.getList().get(0).getBrief();
                            shareImagUrl = slideBean.getList().get(0).getImgUrl();
                        } else {
                            // No external URL: fall back to the default share URL with the screen
                            // title and, if present, the topic brief and image.
                            sharelink = Variable.SHARE_URL_DEFAULT;
                            shareTitle = title;
                            if (mSpecialBean != null) {
                                shareBrief = mSpecialBean.getBrief();
                                shareImagUrl = mSpecialBean.getImgUrl();
                            }
                        }
                    } else {
                        // A configured default share link wins over the entry's URL and points to
                        // the topic page built from the intent id.
                        sharelink = Variable.SHARE_Default_Link + "pages/special/index.html?id=" + id_2;
                        shareTitle = title;
                        if (mSpecialBean != null) {
                            shareBrief = mSpecialBean.getBrief();
                            shareImagUrl = mSpecialBean.getImgUrl();
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("title", shareTitle);
                    bundle.putString("content", shareBrief);
                    bundle.putString("module", sign);
                    bundle.putString("content_url", sharelink);
                    bundle.putString("pic_url", shareImagUrl);
                    //点击分享统计
                    CloudStatisticsShareBean shareBean = SpecialDataUtil.getCloudShareBean(slideBean.getList().get(0), sharelink);
                    // A share bean whose column id holds several comma-separated ids is narrowed
                    // to the single column id that opened this screen, when one was passed in.
                    if (!TextUtils.isEmpty(column_id) && !TextUtils.isEmpty(shareBean.getColumn_id()) && shareBean.getColumn_id().contains(",")) {
                        shareBean.setColumn_id(column_id);
                    }
                    bundle.putSerializable("CloudStatisticsbean", shareBean);
                    //trs统计
                    HashMap<String, Object> trsExtras = NewsReportExtraUtil.getTRSExtraParams("专题详情页", "点击分享标识", "", "C01");
                    bundle.putSerializable("Statitics_data_extras", trsExtras);
                    Go2Util.goShareActivity(ModSpecialStyle1Detail1Activity.this, sign, bundle, null);
                    HGLNewsReport.setExtraDatas(trsExtras);
                    //点击分享统计
                    HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(mContext, "300001", shareBean, String.valueOf(StatsEventType.share)));
                }
                break;
        }
    }

    private void initParams() {
        // Reads the list style settings used by the adapter, then intent extras; all later
        // requests are keyed by id_2.
        list_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", ""));
        id_2 = bundle.getString("id");
        specialDetailId = bundle.getString(Constants.SPECIAL_DETAIL_ID);
        platformType = bundle.getString("platformType");
        title = bundle.getString("title");
        column_id = bundle.getString("column_id");
        column_name = bundle.getString("column_name");
        statisticsShareBean = (CloudStatisticsShareBean) bundle.get("CloudStatisticsbean");
        // When the caller passed no column id, it is taken from the statistics bean, and arriving
        // through such a bean is reported as a click on that content.
        if (statisticsShareBean != null && TextUtils.isEmpty(column_id)) {
            column_id = statisticsShareBean.getColumn_id();
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, statisticsShareBean, String.valueOf(StatsEventType.click)));
        }
        limitColumnNum = ConfigureUtils.getMultiNum(module_data, "attrs/specialColumnLimit", 0);
        ColumnShortCut = ConfigureUtils.getMultiNum(module_data, "attrs/SpecialColumnShortCut", 0);
        // The column grid is shown by default ("1"); abstract and index picture flags default to
        // off.
        openLocationColumn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/openLocationColumn", "1"));
        isShowAbstract = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowAbstract", "0"));
        // Header image height as a fraction of screen width, 0.25 by default: on a 1080 px wide
        // screen the image is 270 px tall.
        speicialTopImageScale = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/speicialTopImageScale", "0.25"));
        // Float.valueOf throws NumberFormatException if the configured ratio is not a number.
        cardScale = Float.valueOf(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563"));
    }

    private void initView() {
        // Hides the base loading and failure layouts; the list handles its own loading state
        // through showData.
        mRequestLayout.setVisibility(View.GONE);
        mLoadingFailureLayout.setVisibility(View.GONE);
        xRefreshRecycleView = new ListViewLayout(mContext, null);
        xRefreshRecycleView.setListLoadCall(this);
        adapter = new SpecialDetailAdapter(mContext, limitColumnNum, sign, list_data, fdb, platformType);
        xRefreshRecycleView.setAdapter(adapter);
        // Paging stays off until resetContentData decides from the first batch whether more pages
        // can exist.
        xRefreshRecycleView.setPullLoadEnable(false);
        // Inserted at index 0 so anything added later to the content view is drawn above the list.
        mContentView.addView(xRefreshRecycleView, 0);
    }

    private void initHeaderView() {
        themeView = LayoutInflater.from(mContext).inflate(R.layout.special_detail_header, null);
        themeImageView = (ImageView) themeView.findViewById(R.id.special_theme_img);
        themeBriefView = (TextView) themeView.findViewById(R.id.special_theme_brief);
        themeAbstractView = (TextView) themeView.findViewById(R.id.special_theme_abstract);
        themeSlideLayout = (LinearLayout) themeView.findViewById(R.id.special_slide_layout);
        special_theme_brief_layout = (RelativeLayout) themeView.findViewById(R.id.special_theme_brief_layout);
        // This header is added first, before any column grid header, so it sits at the top of the
        // list.
        xRefreshRecycleView.setHeaderView(themeView);
    }

    private void initListener() {
        if (null != actionBar.getTitleView()) {
            // Tapping the title scrolls the list back to its first row.
            actionBar.getTitleView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (xRefreshRecycleView != null)
                        xRefreshRecycleView.getListView().setSelection(0);
                }

            });
        }
        mLoadingFailureLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Retrying requests the detail and the content together, so the content list is
                // refilled even if the detail call fails again.
                presenter.getSpecialDetail(id_2);
                onLoadMore(xRefreshRecycleView, true);
            }
        });

        //悬停栏  滑动监听方法
        if (xRefreshRecycleView != null && ColumnShortCut == 1) {
            xRefreshRecycleView.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Positions count header views too. Once the list has scrolled past its first
                    // three rows, the inline column grid is swapped for the floating copy pinned
                    // at the top; scrolling back shows the inline one again.
                    if (firstVisibleItem >= 3) {
                        Util.setVisibility(floatView, View.VISIBLE);
                        Util.setVisibility(columView, View.GONE);
                    } else {
                        Util.setVisibility(floatView, View.GONE);
                        Util.setVisibility(columView, View.VISIBLE);
                    }
                }

            });
        }
    }

    @Override
    public void onLoadMore(DataListView xListLayout, boolean isRefresh) {
        // A refresh asks for the first page (offset 0, mode 1); loading more asks from an offset
        // equal to the number of items already held.
        if (isRefresh) {
            presenter.getSpecialContent(id_2, 0, 1, limitColumnNum);
        } else {
            // The offset is the sum of all column group sizes: with groups A of 3 items and B of
            // 5, the next request starts at 8 in mode 2.
            int total = 0;
            Iterator<String> it = specialMap.keySet().iterator();
            while (it.hasNext()) {
                total = total + specialMap.get(it.next()).size();
            }
            presenter.getSpecialContent(id_2, total, 2, limitColumnNum);
        }
    }

    @Override
    public void specialDetailSuccess(SpecialSlideBean bean) {
        if (bean != null) {
            // Content loading starts as soon as the detail arrives, independent of how the header
            // below is filled.
            onLoadMore(xRefreshRecycleView, true);
            slideBean = bean;
            mSpecialBean = null;
            List<Summary> slideLists = null;
            // Missing slide data or an empty list throws here, leaving slideLists or mSpecialBean
            // null so the header falls back or stays unchanged.
            try {
                slideLists = slideBean.getSlideImgs();
                mSpecialBean = slideBean.getList().get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Slide images take precedence; the single theme image, title and brief are only used
            // when there are no slides.
            if (slideLists != null && slideLists.size() > 0) {
                createHeaderViews(slideLists);
            } else if (mSpecialBean != null) {
                Util.setVisibility(themeSlideLayout, View.GONE);
                Util.setVisibility(themeImageView, View.VISIBLE);
                title = mSpecialBean.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    actionBar.setTitle(title);
                }
                if (mIsShowIndexPic) {
                    showThemeImage(mSpecialBean.getIndexpic());
                } else {
                    showThemeImage(mSpecialBean.getImgUrl());
                }
                String brief = mSpecialBean.getBrief();
                // Line breaks are removed so the brief shows as one flowing paragraph.
                if (!Util.isEmpty(brief) && brief.contains("\n")) {
                    brief = brief.replace("\n", "");
                }
                if (!Util.isEmpty(brief)) {
                    Util.setVisibility(special_theme_brief_layout, View.VISIBLE);
                    if (isShowAbstract) {
                        Util.setVisibility(themeAbstractView, View.VISIBLE);
                        // When the abstract view is visible the brief is indented with leading
                        // spaces on its first line.
                        themeBriefView.setText("           " + brief);
                    } else {
                        Util.setVisibility(themeAbstractView, View.GONE);
                        themeBriefView.setText(brief);
                    }
                } else {
                    Util.setVisibility(special_theme_brief_layout, View.GONE);
                }
            }

        }
    }

    private void showThemeImage(String themeImageUrl) {
        // Empty URLs leave the image view untouched. The cast below requires the image's parent in
        // the header layout to be a LinearLayout.
        if (!Util.isEmpty(themeImageUrl)) {
            if (themeImageUrl.contains(".gif")) {
                int index_pic_width = Variable.WIDTH;
                // GIFs use a fixed ratio instead of the configured scale: a 1080 px wide screen
                // gives a height of 1080 / 1.90 = 568 px.
                int index_pic_height = (int) (index_pic_width / 1.90);
                ViewGroup.LayoutParams params = themeImageView.getLayoutParams();
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) params;
                params1.width = index_pic_width;
                params1.height = index_pic_height;
                themeImageView.setLayoutParams(params1);
                ImageLoaderUtil.loadingImg(mContext, themeImageUrl, themeImageView, index_pic_width, index_pic_height);
            } else {
                ViewGroup.LayoutParams params = themeImageView.getLayoutParams();
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) params;
                params1.width = Variable.WIDTH;
                // Other images use the configured scale; with the default 0.25 a 1080 px width
                // gives 270 px, and the same size is requested from the image loader.
                params1.height = (int) (Variable.WIDTH * speicialTopImageScale);
                themeImageView.setLayoutParams(params1);
                ImageLoaderUtil.loadingImg(mContext, themeImageUrl, themeImageView, Variable.WIDTH, (int) (Variable.WIDTH * speicialTopImageScale));
            }
        }
    }

    @Override
    public void specialDetailError() {
        // Even without the detail, the content list is still loaded.
        onLoadMore(xRefreshRecycleView, true);
    }

    @Override
    public void specialContentSuccess(List<SpecialContent> list) {
        // A refresh discards previously grouped content before regrouping the new first page.
        specialMap.clear();
        adapter.clearData();
        resetContentData(list);
    }

    @Override
    public void specialMoreContentSuceess(List<SpecialContent> list) {
        // Loading more keeps specialMap and only rebuilds the adapter's flat list, so new items
        // join their existing column groups.
        adapter.clearData();
        resetContentData(list);
    }

    @Override
    public void specialContentError() {
        // Ends the list's loading state on failure without changing the data already shown.
        xRefreshRecycleView.showData(true);
    }

    /**
     * Adds each content to its column group, creating the group in arrival order; named columns
     * seen for the first time are also added to the shortcut grid data. The whole flattened list
     * is then given to the cleared adapter.
     */
    private void resetContentData(List<SpecialContent> list) {
        int size = list.size();
        int beforeSize = specialMap.size();
        for (int i = 0; i < size; i++) {
            SpecialContent content = list.get(i);
            String key = content.getSpecialContentColumn();
            String keyUrl = content.getSpecial_column_url();
            if (specialMap.containsKey(key)) {
                specialMap.get(key).add(content);
            } else {
                List<SpecialContent> lt = new ArrayList<SpecialContent>();
                lt.add(content);
                specialMap.put(key, lt);
                // A null key and the literal string "null" both mean "no column", so neither gets
                // a grid entry.
                if (key != null && !TextUtils.equals(key, "null") && !keyList.contains(key)) {
                    SpecialFloatColumnBean floatColumnBean = new SpecialFloatColumnBean();
                    floatColumnBean.setKey(key);
                    floatColumnBean.setSpecial_column_url(keyUrl);
                    gridList.add(floatColumnBean);
                    keyList.add(key);
                }
            }
        }
        adapter.appendData((ArrayList<SpecialContent>) getlist());
        if (ColumnShortCut == 1) {
            addColumn(gridList);
        }
        // Paging is enabled only for plain lists: no grid columns, limitColumnNum not 2, and a
        // full batch of at least 20 items, e.g. a refresh returning 25 unnamed items turns paging
        // on while 12 turns it off.
        if (limitColumnNum == 2 || (gridList != null && gridList.size() > 0)) {
            xRefreshRecycleView.setPullLoadEnable(false);
        } else {
            xRefreshRecycleView.setPullLoadEnable(size >= 20);
        }
        adapter.notifyDataSetChanged();
        xRefreshRecycleView.showData(true);
    }

    @SuppressLint("NewApi")
    public void addColumn(List<SpecialFloatColumnBean> gridList) {
        // Runs once: later calls return at once because isSetGrid is set, and the grid data is
        // shared through gridList.
        if (!isSetGrid && gridList != null && gridList.size() > 0) {
            isSetGrid = true;
            columView = LayoutInflater.from(mContext).inflate(R.layout.specail_detail_column_title, null);
            gridView = (OtherGridView) columView.findViewById(R.id.special_column_grid);
            gridAdpater = new SpecialDetailGridStyle1Type1Adapter(mContext, sign);
            // The inline grid and the floating grid share this adapter, so a notifyDataSetChanged
            // updates both.
            gridAdpater.setData(gridList);
            gridView.setAdapter(gridAdpater);
            gridView.setBackgroundColor(Color.parseColor("#ffffff"));
            xRefreshRecycleView.setHeaderView(columView);
            // With openLocationColumn off, the grid header is still added but its grid is hidden.
            gridView.setVisibility(openLocationColumn ? View.VISIBLE : View.GONE);
            //悬停栏
            floatView = LayoutInflater.from(mContext).inflate(R.layout.specail_detail_column_title, null);
            OtherGridView floatGridView = (OtherGridView) floatView.findViewById(R.id.special_column_grid);
            floatGridView.setAdapter(gridAdpater);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            floatView.setLayoutParams(params);
            Util.setVisibility(floatView, View.GONE);
            // Index 1 places the floating bar just above the list in the RelativeLayout; it starts
            // hidden and the scroll listener shows it.
            mContentView.addView(floatView, 1);
        }
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // A column tap in either grid is delivered as this event, carrying the tapped
        // SpecialFloatColumnBean.
        if (EventUtil.isEvent(event, sign, "special_refsh")) {
            gridAdpater.notifyDataSetChanged();
            SpecialFloatColumnBean bean = (SpecialFloatColumnBean) event.object;
            if (!TextUtils.isEmpty(bean.getSpecial_column_url())) {
                Go2Util.goTo(mContext, "", bean.getSpecial_column_url(), "", null);
            } else if (columView != null) {
                // Scrolls to the column's header row: its index among the content rows plus the
                // number of list header views, with the inline grid's height as top offset so the
                // row lands below the floating bar.
                xRefreshRecycleView.getListView().setSelectionFromTop(getComparisonKeyCount(bean.getKey()) + xRefreshRecycleView.getListView().getHeaderViewsCount(), columView.getHeight());
            }
        }
    }

    //顶部轮播图-----start
    private void createHeaderViews(List<Summary> slideLists) {
        Util.setVisibility(themeSlideLayout, View.VISIBLE);
        Util.setVisibility(themeImageView, View.GONE);
        // Clearing first lets a repeated detail load replace the slider rather than stack a second
        // one.
        themeSlideLayout.removeAllViews();
        int tCount = slideLists.size();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < tCount; i++) {
            titles.add(slideLists.get(i).getTitle());
        }
        // The slider view is created once and reused on later calls.
        if (slideImageView == null) {
            slideImageView = CompUtil.getSliderImage(mContext, module_data);
        }
        if (slideImageView != null) {
            // The slider is full screen width and its height follows cardScale: with the default
            // 0.563 on a 1080 px screen it is 608 px tall.
            slideImageView.setAttr(mContext, module_data, (int) (Variable.WIDTH - (0 * Variable.DESITY)), (int) ((Variable.WIDTH - (0 * Variable.DESITY)) * cardScale));
            slideImageView.setPageIndicator(0);
            slideImageView.setTitles(titles);
            slideImageView.setHeadItems(slideLists);
            // Images are filled per page through this callback, which hands each position to
            // initImageView.
            slideImageView.setImages(tCount, new LoadImageCallback() {
                @Override
                public void loadImage(int pos, SliderImageViewItem slideItem) {
                    initImageView(slideLists, pos, slideItem);
                }
            });
            slideImageView.show(mContext);
            themeSlideLayout.addView(slideImageView);
        }
    }

    private void initImageView(List<Summary> childs_data, int pos, SliderImageViewItem slideItem) {
        final Summary summary = childs_data.get(pos);
        ImageView imageView = slideItem.getImageView();
        // The image URL is requested at screen width and the slider's height, so the server can
        // return a matching size.
        String url = Util.getImageUrlByWidthHeight(summary.getContent(), Variable.WIDTH, (int) ((Variable.WIDTH - 0 * Variable.DESITY) * cardScale));
        ImageLoaderUtil.loadingImg(mContext, url, imageView, ImageLoaderUtil.loading_400);
        imageView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // A tap opens the slide's module with its id and title, with the slide's external
                // link passed as well.
                if (summary != null) {
                    Map<String, String> args = new HashMap<>();
                    args.put("id", summary.getId());
                    args.put("title", summary.getTitle());
                    Go2Util.goTo(mContext, Go2Util.join(summary.getModuleId(), "", args),
                            "", summary.getOutLink(), null);
                }
            }
        });
    }
    //顶部轮播图-----end

    private List<SpecialContent> getlist() {
        List<SpecialContent> list = new ArrayList<SpecialContent>();
        keyCountlist.clear();
        for (Map.Entry<String, List<SpecialContent>> entry : specialMap.entrySet()) {
            String key = entry.getKey();
            if (key != null) {
                SpecialContent content = new SpecialContent();
                content.setColumn_name(key);
                content.setCssid("special_header");
                List<SpecialContent> childlist = entry.getValue();
                if (childlist != null && childlist.size() > 0) {
                    SpecialContent sp = childlist.get(0);
                    // The "no column" key only gets a header when the declared column count is at
                    // least 4 and exceeds what was loaded, e.g. a declared count of 6 with 3
                    // loaded items gets a header, a declared count of 3 does not.
                    if ("null".equals(key)) {
                        if (ConvertUtils.toInt(sp.getColumn_num()) > childlist.size() && ConvertUtils.toInt(sp.getColumn_num()) >= 4) {
                            content.setColumnId(sp.getColumnId());
                            content.setColumn_num(sp.getColumn_num());
                            content.setList_num(childlist.size());
                            // Marks the current last item of the group so the adapter can treat it
                            // as the end of the column.
                            childlist.get(childlist.size() - 1).setLastItem(true);
                            list.add(content);
                            keyCountlist.add(content);
                        }
                    } else {
                        content.setColumnId(sp.getColumnId());
                        content.setColumn_num(sp.getColumn_num());
                        content.setList_num(childlist.size());
                        childlist.get(childlist.size() - 1).setLastItem(true);
                        list.add(content);
                        keyCountlist.add(content);
                    }
                }
                list.addAll(entry.getValue());
            } else {
                list.addAll(entry.getValue());
            }
        }
        return list;
    }

    //通过栏目名得到listview滑动的item数量
    private int getComparisonKeyCount(String key) {
        int keyPosion = 0;
        int num = 0;
        if (keyCountlist != null && keyCountlist.size() > 0) {
            for (int i = 0; i < keyCountlist.size(); i++) {
                SpecialContent bean = keyCountlist.get(i);
                // If several headers share the name, the last match wins because the loop does not
                // stop early.
                if (!TextUtils.isEmpty(key) && TextUtils.equals(key, bean.getColumn_name())) {
                    keyPosion = i;
                }
            }
            if (keyPosion != 0) {
                for (int i = keyPosion; i > 0; i--) {
                    num = num + keyCountlist.get(i - 1).getList_num() + 1;
                }
            }
        }
        return num;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the event bus stops delivering to this
        // destroyed screen.
        EventUtil.getInstance().unregister(this);
    }
}
