/*
 * Builds a configurable column (tab) bar. It reads its colours, sizes and options from module
 * configuration, creates one title view per TagBean inside a CommonNavigator bound to a ViewPager,
 * and can open a column-sort panel either inline, as a sliding container, or as a popup. Calls
 * must come in order: setModuleData once the view has layout params, then setTagBeanList, then
 * setCompBar. initColumnSortLayout must run before the sort panel is fed data or opened. Panel
 * state lives in sortPageVisibility, sortPop and the global Variable.InterceptSystemBackAction
 * flag, which is true while the panel is open.
 */
package com.zenbefen.android.factory.comp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compcolumnbarbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.NavigatorListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsLocationTabUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.navigator.NavigatorUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.views.tab.TabSortStyle1LayoutNew;
import com.zenbefen.android.factory.views.tab.TabSortStyle2LayoutNew;
import com.zenbefen.android.factory.views.tab.TabSortStyle3Layout;
import com.zenbefen.android.factory.views.tab.TabSortStyle3LayoutPop;
import com.zenbefen.android.factory.views.tab.TabSortStyle4Layout;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class CompColumnBarBaseViewOfTabLayout extends CompColumnBarBaseOfTabLayout {
    /**
     * Link opened by the right-hand button when column sorting is off; when empty, the button does
     * nothing in that case.
     */
    private String columnBarRightOutlink;
    protected Context mContext;
    private RelativeLayout mTabSortContainerLayout;
    /**
     * The sort button actually in use. It is assigned one of the two inflated images by
     * initTabSortView or initColumnSortLayout, and stays null until one of them runs, so
     * setListener and openColumnSort depend on that call.
     */
    protected ImageView mTabSortView;
    private FinalDb fdb;
    protected int columnBottomLineColor = 0xffcccccc;
    /**
     * Kept as a string in dp and parsed with ConvertUtils.toFloat wherever the divider height or
     * the bar height is computed, so "0.5" and "1" both work.
     */
    protected String columnBottomLineHeight = "0.5";
    /**
     * 栏目默认高度
     */
    protected float columnHeight = 35;
    private int columnSelectColor = 0xffcccccc;
    private int columnDefaultColor = 0xffcccccc;
    /**
     * 栏目选中背景颜色
     */
    protected int cursorBackground = 0;
    /**
     * 栏目下导线颜色
     */
    protected int cursorLineColor = 0;
    /**
     * Indicator line thickness in pixels, overwritten from columnUnderLineHeight (default "2") by
     * setModuleData.
     */
    protected int cursorLineHeight = Util.dip2px(1.5f);
    protected int columnLineWidth = 0;
    protected int columnLineCorner = 0;
    protected int columnBackgroundColor = 0xffffffff;
    /**
     * 蓝线距离底部线的距离
     */
    protected int columnBottomLineDistance = 0;

    private int lastIndex = 0;
    protected View view;
    protected BaseActionBar actionBar;
    protected int marginLeft;
    protected int marginTop;
    protected int paddingLeft;
    protected int paddingTop;
    protected boolean selectedItemIsBold;
    protected Animation animIn, animOut;
    /**
     * 1 enables the column-sort button and panel; it also reserves 50 for the button in the width
     * estimate and the navigator padding.
     */
    protected int openColumnSort;
    protected List<TagBean> tagBeanList;
    private List<TagBean> net_list;
    protected ViewPager mViewPager;
    protected int barHeight;
    protected HogeTabLayout mTabLayout;
    private RelativeLayout mTabSortTopLayout;
    private RelativeLayout mTabSortHeader1;
    private RelativeLayout mTabSortHeader2;
    private TextView mTabSortSearchCancle;
    private ImageView mTabSortViewStyle1;
    private ImageView mTabSortViewStyle2;
    private TabSortBaseViewNew mTabSortBase;
    protected ImageView mFadeLeftView, mFadeRightView;
    private RelativeLayout.LayoutParams fadeleftpar;
    protected boolean rightDisplayAudioStatus;
    protected int showLeftNotification;
    protected int displayRedPoint;
    protected Map<String, String> module_data;
    protected boolean columnAverage = true;
    // 是否显示栏目分割线
    protected int columnShowSeparationLine;
    /**
     * True while the inline sort panel is open. In popup mode it mirrors sortPop.isShowing() after
     * each toggle.
     */
    private boolean sortPageVisibility;
    /**
     * Horizontal spacing per tab. setCompBar gives each side of a tab 0.8 / 2 of it, and
     * checkAvrage counts it once per tab.
     */
    protected int tagPading = Util.toDip(12f);
    protected int tagPadingForAndroid;
    protected float columnFontSize = 15;
    protected float selectedColumnFontSize = 15;
    private boolean sortBtnChangeAnim = true; //排序按钮是否有旋转动画
    protected CommonNavigator commonNavigator;
    /**
     * Non-null only for column order types "3" and "4". Its presence switches openColumnSort and
     * closeColumnSort to popup behaviour.
     */
    private TabSortStyle3LayoutPop sortPop;
    private String colunnOrderType;
    protected boolean is_match_width = false; //控制columnbar的宽高是否设置为match_parent
    /**
     * Created on the thread that constructs the view, so posted runnables run on that thread's
     * looper.
     */
    private Handler handler = new Handler();

    public CompColumnBarBaseViewOfTabLayout(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public CompColumnBarBaseViewOfTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public static CompColumnBarBaseViewOfTabLayout getInstance(Context mContext) {
        return new CompColumnBarBaseViewOfTabLayout(mContext);
    }

    /**
     * initConfig runs first so subclasses can set fields such as margins, paddings or columnHeight
     * before the layout is inflated and the fade views are sized. Because this runs inside the
     * constructor, subclass field initializers have not run yet at that point.
     */
    private void initView() {
        initConfig();
        // Inflating with a null root gives the layout no parent params; the explicit params below
        // decide its size when it is added.
        view = LayoutInflater.from(mContext).inflate(getContentLayout(), null);
        mTabLayout = (HogeTabLayout) view.findViewById(R.id.hoge_tab_layout);


        //tab sort view
        mTabSortViewStyle1 = (ImageView) view.findViewById(R.id.tab_right_sort_style1);
        mTabSortViewStyle2 = (ImageView) view.findViewById(R.id.tab_right_sort_style2);
        mTabSortTopLayout = (RelativeLayout) view.findViewById(R.id.tab_sort_top_layout);
        mTabSortHeader1 = (RelativeLayout) view.findViewById(R.id.tab_sort_style1_header_layout);
        mTabSortHeader2 = (RelativeLayout) view.findViewById(R.id.tab_sort_style2_header_layout);
        mTabSortSearchCancle = (TextView) view.findViewById(R.id.tab_sort_search_cancle);

        mFadeRightView = (ImageView) view.findViewById(R.id.fade_view);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(view, layoutParams);
        // Runs after the content is added, so the left fade view created here is stacked above the
        // inflated layout.
        initFadeView();
    }

    /**
     * Each call adds a new bottom divider as wide as Variable.WIDTH, using the current colour and
     * height fields. setModuleData calls it at its end so the configured values are used.
     */
    protected void addDivider() {
        View divider = new View(mContext);
        divider.setBackgroundColor(columnBottomLineColor);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.WIDTH, Util.dip2px(ConvertUtils.toFloat(columnBottomLineHeight)));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        divider.setLayoutParams(params);
        addView(divider);
    }

    protected void initConfig() {

    }

    protected int getContentLayout() {
        return R.layout.default_tablayout;
    }

    /**
     * Both fades take their height from columnHeight as it is at construction time: the default 35
     * unless initConfig changed it. The later value from setModuleData does not resize them.
     */
    protected void initFadeView() {
        if (mFadeLeftView == null) {
            mFadeLeftView = new ImageView(mContext);
            mFadeLeftView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The left fade is 10 wide and pinned to the left edge; it is created once, guarded by
            // the null check.
            fadeleftpar = new RelativeLayout.LayoutParams(Util.toDip(10f), Util.toDip(columnHeight));
            fadeleftpar.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            addView(mFadeLeftView, fadeleftpar);
        }
        if (mFadeRightView != null) {
            mFadeRightView.setScaleType(ImageView.ScaleType.FIT_XY);

            mFadeRightView.getLayoutParams().height = Util.toDip(columnHeight);
        }
    }

    @Override
    public void setFadeView(boolean isLeftVisibility, boolean isRightVisibility) {
        Util.setVisibility(mFadeLeftView, isLeftVisibility ? View.VISIBLE : View.GONE);
        Util.setVisibility(mFadeRightView, isRightVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void changeCompBarBg(boolean isChange, String backgroundColor, int selectColor, int defautColor) {
        if (isChange) {
            setBackgroundColor(Color.parseColor(backgroundColor));
        } else {
            setBackgroundColor(columnBackgroundColor);
        }

        //重绘栏目
        commonNavigator.updateTitle(isChange, Variable.selectedPosition, columnDefaultColor, columnSelectColor, defautColor, selectColor);
    }

    @Override
    public void updateTitleText(String title) {
        // Only the first location column is renamed. The navigator title is then updated at that
        // column's index; with no location column no tab is renamed.
        int locationIndex = -1;
        for (int i = 0, l = tagBeanList.size(); i < l; i++) {
            if (!TextUtils.isEmpty(tagBeanList.get(i).getLinkUrl()) && tagBeanList.get(i).getLinkUrl().contains("localColumn=1")) {
                tagBeanList.get(i).setName(title);
                locationIndex = i;
                break;
            }
        }
        commonNavigator.updateTitleText(locationIndex, title);
    }

    @Override
    public void setModuleData(Map<String, String> module_data) {
        // Stored before setColumnBarBg, which reads the field rather than the parameter.
        this.module_data = module_data;
        mTabLayout.setModuleData(module_data);
        // 设置整个栏目条背景颜色
        setColumnBarBg();
        //栏目文字字号
        columnFontSize = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnFontSize", 14);
        //选中栏目字号
        selectedColumnFontSize = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/selectedColumnFontSize", 14);


        // Equal-width tabs are forced only when columnAverage is configured truthy; otherwise
        // setCompBar relies on checkAvrage.
        columnAverage = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnAverage", "0"));

        tagPading = Util.dip2px(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnSpace", 30));
        tagPadingForAndroid = Util.dip2px(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnSpaceForAndroid", 30));
        columnBottomLineHeight = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnBottomLineHeight", "1");
        columnBottomLineColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnBottomLineColor", "#cccccc");
        columnHeight = ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompColumnBar/columnHeight", 35);
        columnSelectColor = ConfigureUtils.getButtonColor(module_data);
        columnDefaultColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnFontColor", "#999999");
        cursorBackground = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnCheckedBackgroundColor", "#00000000");
        openColumnSort = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0);
        columnBarRightOutlink = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnBarRightOutlink", "");
        columnBackgroundColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnBackgroundColor", "#ffffff");
        // Needs layout params already assigned to this view, otherwise getLayoutParams() is null.
        // The height includes the divider and barHeight, so initStateBarHeight must run earlier
        // for the status bar to be counted.
        getLayoutParams().height = getColumnBarHeight();
        mTabLayout.getLayoutParams().height = Util.toDip(columnHeight);
        // The indicator colour comes from the general button colour key, not from a CompColumnBar
        // key.
        cursorLineColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#00000000");
        cursorLineHeight = Util.dip2px(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnUnderLineHeight", "2")));
        // The value is truncated to int before conversion, so a configured "2.5" becomes a width
        // of 2.
        columnLineWidth = Util.toDip((int) ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnUnderLineWidth", "0")));
        columnLineCorner = Util.toDip(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnUnderLineCorner", "0")));
        columnShowSeparationLine = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnShowSeparationLine", 0);
        columnBottomLineDistance = Util.dip2px(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnBottomLineDistance", "0")));
        displayRedPoint = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/displayRedPoint", 0);
        showLeftNotification = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/showLeftNotification", 0);
        is_match_width = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/is_match_width", "0"));
        selectedItemIsBold = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/selectedItemIsBold", "0"));//是否选中栏目加粗显示

        // Runs last, so the divider uses the colour and height just read.
        addDivider();
    }

    protected void setColumnBarBg() {
        setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnBackgroundColor", "#ffffff"));
    }

    /**
     * 设置 栏目真实数据
     */
    @Override
    public void setTagBeanList(List<TagBean> tagBeanList) {
        this.tagBeanList = tagBeanList;
    }

    @Override
    public MagicIndicator getTabLayout() {
        return mTabLayout;
    }

    protected void initStateBarHeight() {
        // The context must be an Activity or the cast throws. Until this runs barHeight stays 0,
        // which leaves the status bar out of getColumnBarHeight and the sort container padding.
        barHeight = ScreenUtil.getStatusBarHeight((Activity) mContext);
    }

    @Override
    public void setActionBar(BaseActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public int getColumnBarHeight() {

        // Sum of the bar, the divider and the status bar. In dp terms, a columnHeight of 35, a
        // line of "1" and barHeight 0 give 35 + 1, each converted separately.
        return Util.toDip(columnHeight) + Util.dip2px(ConvertUtils.toFloat(columnBottomLineHeight)) + barHeight;
    }

    @Override
    public void updateViewPager(boolean isScroll) {
        // Does nothing until setCompBar has created the navigator and the adapter has been built,
        // because commonNavigatorAdapter is only set lazily.
        if (commonNavigator != null && commonNavigatorAdapter != null) {
            commonNavigator.notifyDataSetChanged(isScroll);
        }
    }


    /**
     * Decides whether all tabs fit the screen width so they can share it evenly. More than 8 tabs
     * always returns false, and fewer than 3 always returns true. Otherwise it estimates the pixel
     * width from the total character count, per-tab spacing and margins, and extra space for the
     * sort button and red dots.
     */
    protected boolean checkAvrage() {
        if (tagBeanList.size() <= 8) {
            if (tagBeanList.size() < 3) {
                return true;
            } else {
                int size = tagBeanList.size();
                int len = 0;
                for (int i = 0, l = tagBeanList.size(); i < l; i++) {
                    String name = tagBeanList.get(i).getName();
                    if (!TextUtils.isEmpty(name)) {
                        len += name.length();
                    }
                }
                float fonesize = 0;
                // The selected font size is added once, and only when it is larger than the normal
                // size; otherwise it adds 0.
                if (selectedColumnFontSize != 0 && selectedColumnFontSize > columnFontSize) {
                    fonesize = selectedColumnFontSize;
                }
                // Example: 4 tabs of 2 characters each give len 8. With sp2px(columnFontSize) =
                // 42, tagPading = 90 and marginLeft = 0, columnlen = 42*8 + 90*4 = 696.
                float columnlen = fonesize + (SizeUtils.sp2px(columnFontSize) * len) + tagPading * size + marginLeft * 2 * size;
                double leng = columnlen + getOtherLen();
                // A margin of toDip(30) is added at densities of 3 or less, and the total must
                // stay below Variable.WIDTH for true.
                if (Variable.DESITY <= 3) {
                    leng += Util.toDip(30f);
                }
                if (displayRedPoint != 0) {
                    // Each tab gains room for a badge on both sides when red dots are on.
                    leng += Util.toDip(8f) * 2 * size;
                }
                if (leng < Variable.WIDTH) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 栏目栏布局中除去栏目后的其他控件的总宽度
     */
    protected int getOtherLen() {
        // Subclasses add the widths of their own extra controls here. The base class reserves 50
        // for the sort button, matching the navigator's right padding in setCompBar.
        int leng = 0;
        if (openColumnSort == 1) {
            leng += Util.toDip(50f);
        }
        return leng;
    }

    /**
     * ViewPager 与TabLayout 进行关联
     */
    @Override
    public void setCompBar(ViewPager mViewPager, ViewPager.OnPageChangeListener pageChangeListener) {
        // Kept for the title click handlers, which switch pages through it. tagBeanList must
        // already be set because checkAvrage reads it.
        this.mViewPager = mViewPager;
        commonNavigator = new CommonNavigator(mContext);

        // Adjust mode spreads tabs evenly when they fit (checkAvrage) or when columnAverage is
        // configured.
        if (checkAvrage() || columnAverage) {
            commonNavigator.setAdjustMode(true);
        }

        if (openColumnSort == 1 || !TextUtils.isEmpty(columnBarRightOutlink)) {//如果栏目栏需要展示栏目的话，reset右边区域大小
            // Leaves the right 50 free for the sort or outlink button so tabs don't run under it.
            commonNavigator.setPadding(0, 0, Util.toDip(50f), 0);
        }
        // Each side of a tab gets 0.8 / 2 of the spacing: a tagPading of 90 gives 36 on the left
        // and 36 on the right.
        commonNavigator.setTabItemPadding((int) (tagPading * 0.8 / 2), paddingTop);
        commonNavigator.setTabItemMargin(marginLeft, marginTop);

        // The adapter is set before the navigator is attached to the indicator.
        commonNavigator.setAdapter(getCommonNavigatorAdapter());
        mTabLayout.setNavigator(commonNavigator);
    }

    private CommonNavigatorAdapter commonNavigatorAdapter;

    /**
     * Built once and cached. The anonymous adapter reads tagBeanList on each call, so later list
     * replacements are picked up when updateViewPager notifies it.
     */
    protected CommonNavigatorAdapter getCommonNavigatorAdapter() {
        if (this.commonNavigatorAdapter != null) {
            return this.commonNavigatorAdapter;
        }

        this.commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero tabs instead of throwing.
                return tagBeanList == null ? 0 : tagBeanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                IPagerTitleView pagerTitleView;
                final SimplePagerTitleView simplePagerTitleView = getPagerTitleView();
                TagBean timeBean = tagBeanList.get(index);
                // A per-tag colour string overrides the configured defaults; an empty or
                // unparseable string falls back to them.
                if (!TextUtils.isEmpty(timeBean.getNormal_color())) {
                    try {
                        simplePagerTitleView.setNormalColor(Color.parseColor(timeBean.getNormal_color()));
                    } catch (Exception e) {
                        simplePagerTitleView.setNormalColor(columnDefaultColor);
                    }
                } else {
                    simplePagerTitleView.setNormalColor(columnDefaultColor);
                }

                if (!TextUtils.isEmpty(timeBean.getSelected_color())) {
                    try {
                        simplePagerTitleView.setSelectedColor(Color.parseColor(timeBean.getSelected_color()));
                    } catch (Exception e) {
                        simplePagerTitleView.setSelectedColor(columnSelectColor);
                    }
                } else {
                    simplePagerTitleView.setSelectedColor(columnSelectColor);
                }
                simplePagerTitleView.setTextSize(columnFontSize);

                // Link URLs containing "localColumn=1" mark the location column. The tag lets it
                // be found later, and its TagBean name is rewritten to a city name before the text
                // is set.
                if (!TextUtils.isEmpty(tagBeanList.get(index).getLinkUrl()) && tagBeanList.get(index).getLinkUrl().contains("localColumn=1")) {
                    simplePagerTitleView.setTag("localColumn");

                    //如果配置了直接定位，并且，在定位城市里面，则显示定位城市，反之则显示当前城市
                    String locationCityName = NewsLocationTabUtil.getLocalColumnName(module_data);
                    // The location-based name is used unless isShowLocationCity is configured off,
                    // in which case the current city name replaces it.
                    boolean isShowLocationCity = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isShowLocationCity", "1"), true);
                    if (!isShowLocationCity){
                        locationCityName = Variable.CITY_NAME;
                    }
                    // With the city model off, the tab is always renamed to the name chosen above.
                    boolean isOpenColumCity = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/columnCityModel", "0"), false);
                    if(!isOpenColumCity){
                        tagBeanList.get(index).setName(locationCityName);
                    }else {
                        // With the city model on, a city selection saved as JSON takes priority.
                        // If parsing gives null, the name chosen above is used instead.
                        String selectLocationCityInfo = SharedPreferenceService.getInstance(mContext).get("sp_key_current_selected_location", "");
                        if (!TextUtils.isEmpty(selectLocationCityInfo)) {
                            LocationCityBean locationCityBean = JSON.parseObject(selectLocationCityInfo, LocationCityBean.class);
                            if (locationCityBean != null) {
                                locationCityName = locationCityBean.getCity();
                            }
                            tagBeanList.get(index).setName(locationCityName);
                        } else {
                            // With no saved selection, the tab is renamed only when both names are
                            // known and the located city name contains the current city name;
                            // otherwise it keeps its name.
                            if (!TextUtils.isEmpty(Variable.LOCATION_CITY_NAME) && !TextUtils.isEmpty(Variable.CITY_NAME)) {
                                if (Variable.LOCATION_CITY_NAME.contains(Variable.CITY_NAME)) {
                                    tagBeanList.get(index).setName(locationCityName);
                                }
                            }
                        }
                    }
                }
                ThemeUtil.setTextFont(mContext, simplePagerTitleView);
                // The name is read again because the branches above may have just changed it on
                // the TagBean itself.
                simplePagerTitleView.setText(tagBeanList.get(index).getName());
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the scroll-to-top option is on, a tab click also posts a refresh
                        // event before switching pages.
                        if (Variable.ListScroll2TopAction) {
                            EventUtil.getInstance().post("sign", Constants.RefreshData, null);
                        }
                        // Smooth-scrolls the ViewPager, which needs setCompBar to have stored it;
                        // the listener is told the index afterwards.
                        mViewPager.setCurrentItem(index, true);
                        if (iPagerSelectedListener != null)
                            iPagerSelectedListener.setOnPagerSelectListener(index);
                    }
                });

                // With red points on, the title view is wrapped in a badge view. Value 1 places
                // the dot drawable 10 left of the content and 3 above centre; value 2 uses another
                // drawable aligned to the content top.
                if (displayRedPoint != 0) {
                    final BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                    badgePagerTitleView.setAutoCheckBadge(true);
                    ImageView badgeHintImageView = new ImageView(mContext);
                    if (displayRedPoint == 1) {
                        ThemeUtil.setImageResource(badgeHintImageView, R.drawable.column_red_dot);
                        badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                        badgePagerTitleView.setBadgeView(badgeHintImageView);
                        badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_LEFT, -Util.dip2px(10f)));
                        badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CENTER_Y, -Util.dip2px(3f)));
                    } else if (displayRedPoint == 2) {
                        ThemeUtil.setImageResource(badgeHintImageView, R.drawable.column_red_point2);
                        badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                        badgePagerTitleView.setBadgeView(badgeHintImageView);
                        badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_LEFT, -Util.dip2px(10f)));
                        badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                    }
                    pagerTitleView = badgePagerTitleView;
                } else {
                    pagerTitleView = simplePagerTitleView;
                }

                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return getPagerIndicator();
            }
        };

        return this.commonNavigatorAdapter;
    }

    private IPagerSelectedListener iPagerSelectedListener;

    @Override
    public void setPagerSelectedListener(IPagerSelectedListener iPagerSelectedListener) {
        this.iPagerSelectedListener = iPagerSelectedListener;
    }

    /**
     * Subclass hook for the tab title view; the default fades between the normal and selected
     * colours.
     */
    protected SimplePagerTitleView getPagerTitleView() {
        return new ColorTransitionPagerTitleView(mContext);
    }

    /**
     * Subclass hook for the indicator drawn under the selected tab.
     */
    protected IPagerIndicator getPagerIndicator() {
        return new LinePagerIndicator(mContext);
    }

    @Override
    public int getPosition() {
        // Needs commonNavigator, so it is only valid after setCompBar.
        return commonNavigator.getCurrentPosition();
    }

    @Override
    public boolean isOutLinkTag() {
        return false;
    }


    /**
     * Requires mTabSortView to be assigned first. A click toggles the sort panel when sorting is
     * on and opens the configured outlink otherwise. The panel is opened at the currently selected
     * tab.
     */
    protected void setListener() {
        mTabSortView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openColumnSort == 1) {
                    openColumnSort(sortPageVisibility, getPosition());
                } else if (!TextUtils.isEmpty(columnBarRightOutlink)) {
                    Go2Util.goTo(mContext, "", columnBarRightOutlink, "", null);//从配置获取外链，跳转，直接默认为外链
                }

            }
        });
    }

    @Override
    public void initTabSortView() {
        mTabSortView = mTabSortViewStyle1;
        mTabSortView.setBackgroundColor(columnBackgroundColor);
        Util.setVisibility(mTabSortView, View.VISIBLE);
        setListener();
    }

    private void initFullLayout() {
        mTabSortBase = TabSortStyle3Layout.getInstance(mContext);

        sortPop = new TabSortStyle3LayoutPop(mContext, mTabSortBase, colunnOrderType);
        mTabSortView = mTabSortViewStyle1;
        mTabSortView.setBackgroundColor(columnBackgroundColor);
        Util.setVisibility(mTabSortView, View.VISIBLE);
    }


    @Override
    public void initColumnSortLayout(RelativeLayout mTabSortContainerLayout) {
        this.mTabSortContainerLayout = mTabSortContainerLayout;
        animIn = AnimationUtils.loadAnimation(mContext, com.zenbefen.android.factory.compbase.R.anim.slide_in_top);
        animOut = AnimationUtils.loadAnimation(mContext, com.zenbefen.android.factory.compbase.R.anim.slide_out_top);

        colunnOrderType = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnOrderType", "1");
        if (mTabSortHeader2 != null && mTabSortHeader1 != null) {
            if (TextUtils.equals("3", colunnOrderType)) {
                sortBtnChangeAnim = true;
                mTabSortView = mTabSortViewStyle1;
                mTabSortBase = TabSortStyle3Layout.getInstance(mContext);
                sortPop = new TabSortStyle3LayoutPop(mContext, mTabSortBase, colunnOrderType);
            } else if (TextUtils.equals("4", colunnOrderType)) {
                sortBtnChangeAnim = true;
                mTabSortView = mTabSortViewStyle1;
                mTabSortBase = TabSortStyle4Layout.getInstance(mContext);
                sortPop = new TabSortStyle3LayoutPop(mContext, mTabSortBase, colunnOrderType);
            } else if (TextUtils.equals("2", colunnOrderType)) {
                sortBtnChangeAnim = false;
                mTabSortView = mTabSortViewStyle2;
                mTabSortBase = TabSortStyle2LayoutNew.getInstance(mContext);
                mTabSortSearchCancle.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87"));
                Util.setVisibility(mTabSortHeader2, View.VISIBLE);
                mTabSortHeader2.setPadding(Util.toDip(12f), Util.toDip(5f), Util.toDip(12f), Util.toDip(5f));

                // The container is pushed below the style-2 header: 5 plus the status bar, plus 68
                // more when an action bar is showing.
                if (actionBar != null && actionBar.isShown()) {
                    mTabSortContainerLayout.setPadding(0, Util.toDip(5f) + Util.toDip(68f) + barHeight, 0, 0);
                } else {
                    mTabSortContainerLayout.setPadding(0, Util.toDip(5f) + barHeight, 0, 0);
                }

            } else {
                sortBtnChangeAnim = true;
                mTabSortView = mTabSortViewStyle1;
                mTabSortBase = TabSortStyle1LayoutNew.getInstance(mContext);
                Util.setVisibility(mTabSortHeader1, View.VISIBLE);
            }
            mTabSortBase.setModule_data(module_data);
        }


        //右边渐变色给排序按钮留出位置
        if (mFadeRightView != null) {
            ((RelativeLayout.LayoutParams) mFadeRightView.getLayoutParams()).setMargins(0, 0, Util.toDip(45f), 0);
        }

        // The listener is set after the branch above so it acts on the button chosen there.
        setListener();
        mTabSortView.setBackgroundColor(columnBackgroundColor);
        Util.setVisibility(mTabSortView, View.VISIBLE);

        mTabSortBase.initHeaderView(mTabSortTopLayout);


        // The button matches the tab height, and the top layout is 1 taller.
        mTabSortView.getLayoutParams().height = Util.toDip(columnHeight);
        mTabSortTopLayout.getLayoutParams().height = Util.toDip(columnHeight) + Util.toDip(1f);

        mTabSortBase.setOnTabItemClickListener(new TabSortBaseViewNew.OnTabItemClickListener() {
            @Override
            public void onTabItemClick(int position) {
                // Clicking a column inside the panel toggles the panel with that column as
                // position, passing the current visibility as openColumnSort expects.
                openColumnSort(sortPageVisibility, position);
            }
        });

        // Only inline modes place the sort view into the caller's container, clearing it first so
        // repeated calls don't stack views; popup modes leave the container untouched.
        if (sortPop == null && mTabSortContainerLayout != null && mTabSortBase != null) {
            mTabSortContainerLayout.removeAllViews();
            mTabSortContainerLayout.addView(mTabSortBase, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setColumnSortParams(final List<TagBean> tagBeanList, final List<TagBean> net_list, int selectIndex, final FinalDb fdb) {
        // Replaces the list the tab adapter reads as well as feeding the sort panel.
        this.tagBeanList = tagBeanList;
        this.net_list = net_list;
        this.fdb = fdb;
        // Deferred through the handler so the panel receives its data on the view's thread after
        // the current work; mTabSortBase must exist by then. The module's uniqueid, default
        // "news", is passed along with the lists.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mTabSortBase.setTagList(tagBeanList, net_list, fdb, ConfigureUtils.getMultiValue(module_data, "uniqueid", "news"));
            }
        });
    }

    private TabSortBaseViewNew.ITabSort listener;

    @Override
    public void setTabSortListener(TabSortBaseViewNew.ITabSort listener) {
        this.listener = listener;
    }

    @Override
    public boolean getTabSortVibility() {

        return sortPageVisibility;
    }

    @Override
    public CommonNavigator getCommonNavigator() {
        return commonNavigator;
    }

    @Override
    public void refreshSortLogo() {

    }

    @Override
    public CompColumnBarBaseOfTabLayout initNavigatorData(final Context mContext, String default_url, final IColumnNavigatorListener mIColumnNavigatorListener) {
        NavigatorUtil.getNavigatorData(mContext, module_data, default_url, "/CompColumnBar", new NavigatorListener() {
            @Override
            public void success(final NavBean mNavBean, final String response) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIColumnNavigatorListener != null) {
                            mIColumnNavigatorListener.success(mNavBean, response);
                        }
                    }
                });

            }

            @Override
            public void error() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIColumnNavigatorListener != null) {
                            mIColumnNavigatorListener.error();
                        }
                    }
                });

            }
        });
        return this;
    }

    @Override
    public void closeColumnSort() {
        // The popup is dismissed directly. The inline panel is closed by passing true, which only
        // acts when it is currently open.
        if (sortPop != null) {
            Variable.InterceptSystemBackAction = false;
            sortPop.dismiss();
        } else {
            openColumnSort(true, getPosition());
        }
    }

    @Override
    public void openColumnSort(boolean sortPageVisibility, int position) {

        // Nothing can be toggled before a sort button has been set up.
        if (mTabSortView == null) {
            return;
        }
        if (sortPop != null) {
            if (!sortPop.isShowing()) {
                // System back is intercepted only while the panel is open, so back can close it
                // first.
                Variable.InterceptSystemBackAction = true;
                mTabSortBase.setTabSortVisibility(true, position, listener);
                sortPop.showAtLocation((View) findViewById(R.id.main_tablayout), Gravity.BOTTOM, 0, 0);
            } else {
                Variable.InterceptSystemBackAction = false;
                mTabSortBase.setTabSortVisibility(false, position, listener);
                sortPop.dismiss();
            }
            this.sortPageVisibility = sortPop.isShowing();
        } else {
            // The rotation runs before the state check, so it plays even when the check below
            // skips the toggle: 0 to 45 when opening, 45 back to 0 when closing.
            if (sortBtnChangeAnim) {
                Animation rotateAnim = sortPageVisibility ? getRotateAnim(45f, 0f) : getRotateAnim(0f, 45f);
                mTabSortView.startAnimation(rotateAnim);
            }

            if (this.sortPageVisibility == sortPageVisibility) {
                if (sortPageVisibility) {
                    Variable.InterceptSystemBackAction = false;
                    mTabSortContainerLayout.startAnimation(animOut);
                    Util.setVisibility(mTabSortContainerLayout, View.GONE);
                    Util.setVisibility(mTabSortTopLayout, View.GONE);
                    mTabSortView.setBackgroundColor(columnBackgroundColor);
                    mTabSortBase.setTabSortVisibility(false, position, listener);
                } else {
                    Variable.InterceptSystemBackAction = true;
                    mTabSortView.setBackgroundColor(Color.TRANSPARENT);

                    Util.setVisibility(mTabSortContainerLayout, View.VISIBLE);
                    Util.setVisibility(mTabSortTopLayout, View.VISIBLE);
                    mTabSortBase.setTabSortVisibility(true, position, listener);
                    mTabSortContainerLayout.startAnimation(animIn);
                }
                // Both fades are hidden after either toggle.
                setFadeView(false, false);
                // Flipping the stored state here is what makes the next call with the same
                // argument a no-op.
                this.sortPageVisibility = !sortPageVisibility;
            }
        }
    }

    /**
     * 获取旋转动画
     *
     * @param fromRotate 开始角度
     * @param toRotate   结束角度
     */
    public static RotateAnimation getRotateAnim(Float fromRotate, Float toRotate) {
        // Rotates around the view's centre for 500 ms. Fill-after keeps the final angle, so the
        // sort button stays turned by 45 while the panel is open.
        RotateAnimation rotateAnimation = new RotateAnimation(fromRotate, toRotate, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(0);
        return rotateAnimation;
    }

}
