/*
 * Builds a page that shows a set of columns as tabs over a pager, with action-bar extras that
 * module configuration switches on: a search box, a city switcher and city logo, a points or login
 * entry, an other-language popup, and floating buttons. Column tags load along one path:
 * initLocalNavigator, then initNavigator, then setTagsToView, then showInPagerView. The retry
 * button reruns that path, and the tab-sort callback reruns its last two steps. An event-bus
 * registration from onCreate to onDestroy lets outside events toggle video full-screen mode,
 * rename the location column, and switch tabs. The clipboard is checked for an invite phrase when
 * the view is built and again when the app comes back from the background.
 */
package com.zenbefen.android.factory;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ContentNotifyBean;
import com.zenbefen.android.factory.bean.ListLocationCityBean;
import com.zenbefen.android.factory.bean.ListOtherLanguageBean;
import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modlistcontainer1.R;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModListContainerDataUtil;
import com.zenbefen.android.factory.util.NewsLocationTabUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ActionbarSearchLayout;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.factory.views.tab.IColumnSortUtil;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.GuideDialog;
import com.zenbefen.android.factory.widget.ModListContainerStyle1PopupWindow;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModListContainerStyle1Fragment extends BaseSimpleFragment {
    private ActionbarSearchLayout groupbuy_search_ll;// 本地搜索控件
    /**
     * Value "1" makes each page selection request a content notification through the cb callback;
     * any other value makes onResume request one without a callback. Neither happens when quick
     * entry is on.
     */
    private String suspendValue;
    private View buttonLayout, buttonClose;
    private ImageView button;
    /**
     * tag_list is the display list, sorted by sortUtil; net_list keeps the network order and is
     * handed to dataView. Each is parsed separately so sorting one never reorders the other.
     */
    private ArrayList<TagBean> tag_list, net_list;
    /**
     * Tag of the page that is selected now, set by the page-selected listener; cb compares
     * notification column ids against its id.
     */
    private TagBean currentBean;
    /**
     * Once-only flags for the bottom button and the notify dialog. A click or close clears them,
     * and so does onDestroy, so cb stops offering the same content.
     */
    private boolean contentIsFrist = true,
            content2IsFrist = true,
            isClickTabRefresh = false;
    /**
     * currentIndex of -1 means no pending page; setTagsToView applies any other value once and
     * resets it. tabRefreshIndex is the main-tab position whose re-selection triggers a refresh.
     */
    private int
            currentIndex = -1, tabRefreshIndex = -1;
    private ModListContainerPagerView dataView;
    /**
     * Passed to the column sorter together with openColumnSort when tags are ordered.
     */
    private String subscribeSign = "";
    private int openColumnSort;
    private String offscreenPageLimit;//支持的页面数
    /**
     * Bound to the Looper of the thread that constructs the fragment; onDestroy clears its queue
     * so a posted showContentView cannot run after destruction.
     */
    private Handler handler;
    private String suspensionButtonOutLink;
    /**
     * Bottom padding reserved for the menu; video full-screen mode sets it to zero and leaving
     * that mode restores it.
     */
    int menuHight;
    private IColumnSortUtil sortUtil;
    private RelativeLayout locationLayout;

    protected final int READNEWS_COLUMN = 6;
    protected final int DOWNLOAD_COLUMN = 7;
    /**
     * Turns true the first time tags reach dataView; while false, becoming visible starts the tag
     * load.
     */
    private boolean dataIsInView = false;
    private int navLeftLocationCityFont;                            //顶部左侧城市字体大小
    private TextView navLeftTextView;
    private ArrayList<ListLocationCityBean> cityList;               //城市数据
    private boolean isShowCityLogo;                                 //是否显示城市切换logo内容
    private String defaultCityShow;                                 //定位城市名称
    private String showJifenModuleSign;                             //点击进入积分页面
    private TextView navRightTextView;                              //顶部 "元宝" "积分"等字样
    private TextView jifenTextView;                              //顶部 "元宝" "积分"等字样
    /**
     * Read from the "sign_of_listcontainer" argument. A non-empty value also decides whether
     * visibility hints are forwarded to dataView.
     */
    String lastFromContainerSign;                                   //群组标识
    protected String otherLanguage;                                 //其他语言版本menu，json["name","link"]
    private ModListContainerStyle1PopupWindow languageSwitchMenu;   //其他语言menu
    private boolean clickTabbarToColumn0;                           //点击tab切换到column0
    private boolean showQuickEntry;                                 //是否开启快捷入口
    /**
     * Stays 1 unless setTagsToView finds zero tags, or one tag with sorting off; the video event
     * then picks enableTabBar when it is 1 and enableOpenColmn otherwise.
     */
    private int openColumn = 1;                                     //是否开启列表按钮
    private boolean navLeftIsShowChangeCity;                        //左上角是否显示切换城市

    /**
     * Arguments must carry the keys getContentView reads, such as the menu height and the
     * container sign.
     */
    public static ModListContainerStyle1Fragment newInstance(Bundle bundle) {
        ModListContainerStyle1Fragment localList = new ModListContainerStyle1Fragment();
        localList.setArguments(bundle);
        return localList;
    }

    /**
     * The no-argument constructor is what the system calls to re-create the fragment, so the
     * handler is created here and not in newInstance.
     */
    public ModListContainerStyle1Fragment() {
        handler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onEventMainThread to receive events; onDestroy removes the registration.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // initModuleData runs before the pager is built because the flags it reads feed
        // setlistener and the later steps.
        mContentView = inflater.inflate(R.layout.list_container1_layout, null);
        initBaseViews(mContentView);
        initModuleData();
        if (hide_actionBar) {
            Util.setVisibility(actionBar, View.GONE);
        }
        // The pager gets the main action bar for the main module and the multi-app action bar
        // otherwise.
        dataView = new ModListContainerPagerView(mActivity, module_data, MultiAppsConfigureUtil.IS_MAIN_MODULE ? actionBar : multiAppsActionBar, getChildFragmentManager(), fdb);
        lastFromContainerSign = getArguments().getString("sign_of_listcontainer");
        dataView.setLastFromContainerSign(lastFromContainerSign);
        dataView.setTabListener(listener);
        // Passes on the tab index that was requested dynamically, so the first display can open on
        // that tab.
        dataView.setDynamicChangeTabIndex(index);
        ((ViewGroup) mContentView).addView(dataView);
        menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
        // A zero height from the arguments falls back, for modules that are not "more" modules, to
        // menuActualHeight, then menuHeight, then 0.
        if (menuHight == 0 && !ConfigureUtils.isMoreModule(sign)) {
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        offscreenPageLimit = ConfigureUtils.getMultiValue(module_data, "attrs/offscreenPageLimit", "");
        // The limit is applied only when it parses to a non-zero number. For example "3" keeps
        // three pages on each side alive, while "" or "0" leaves the pager's default.
        if (!Util.isEmpty(offscreenPageLimit) && ConvertUtils.toInt(offscreenPageLimit) != 0) {
            dataView.getViewPager().setOffscreenPageLimit(ConvertUtils.toInt(offscreenPageLimit));
        }
        suspensionButtonOutLink = ConfigureUtils.getMultiValue(module_data, "attrs/suspensionButtonOutLink", "");
        mContentView.setPadding(0, 0, 0, Util.toDip(menuHight));
        // Must exist before initNavigator runs, because the success callback sorts tags through
        // it.
        sortUtil = new ColumnSortUtil(fdb, sign);

        // The floating link button is added only when a link is configured and the app is not in
        // multi-app mode.
        if (!TextUtils.isEmpty(suspensionButtonOutLink) && !ConfigureUtils.isMultiAppModle()) {
            addLocationbtn();
        }
        setlistener();
        // Shows progress until showInPagerView posts showContentView once tags arrive.
        showProgressView(false, dataView);
        initLocalNavigator();

        checkDensity();

        // Both flags are read when the runnable runs, 300 ms after posting, not when it is posted.
        // This runnable goes to Util's handler, not the field handler, so onDestroy does not
        // cancel it.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isShowCityLogo){
                    loadCityData();
                }
                if (showQuickEntry) {
                    loadMenuContent();
                }
            }
        }, 300);

        RelativeLayout rlRoot = (RelativeLayout) (mContentView.findViewById(R.id.root));
        // The static request method is looked up by class name at runtime. The argument array must
        // match the six parameter types in order: context, sign, launch API URL, empty value,
        // "launch", root layout.
        ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.comp.factory.ActivityPutFactory",
                "request",
                new Class[]{Context.class, String.class, String.class, String.class, String.class, RelativeLayout.class},
                new Object[]{mContext, sign, ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/activity_put/getLaunch", ""),
                        "", "launch", rlRoot});

        // The timestamp is in whole seconds; for example 1234567 ms becomes "1234".
        HGLNewsReport.sendNewsReportByPlat("YiChun_statistics",
                NewsReportExtraUtil.getNewYiChunUserInfoParams("login", "" + System.currentTimeMillis() / 1000L,
                        Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, Variable.APP_VERSION_NAME, "", "", "", "", "", ""));
        // First clipboard check. Later checks happen only in onStart, after the app was seen
        // leaving the foreground.
        getClipBoardContent();
        return mContentView;
    }

    @Override
    protected void getModuleData() {
        // Extends the base module-data read with the city-switch, language and tab-refresh
        // settings. Tab refresh comes from the global config, not this module's data.
        super.getModuleData();
        navLeftIsShowChangeCity = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowChangeCity","0"),false);
        otherLanguage = ConfigureUtils.getMultiValue(module_data, "attrs/other_language", "");
        isClickTabRefresh = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isClickTabToRefresh", "0"));
        // The default of -1 means no main-tab position normally matches, so re-selection refreshes
        // nothing.
        tabRefreshIndex = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/refreshTabIndex", "-1"));
    }

    /**
     * Shows a first-run guide only when moduleGuideFirstShow is on. The image is chosen by screen
     * aspect ratio height / width: above 16:9 the 2160-high variant is used, otherwise the
     * 1920-high one. For example, 2340 / 1080 ≈ 2.17 picks the 2160 variant, and 1600 / 1080 ≈
     * 1.48 picks the 1920 variant.
     */
    private void checkDensity() {
        if (module_data != null && ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleGuideFirstShow", "0"))) {
            float des = (Variable.HEIGHT * 1f) / Variable.WIDTH;
            // Module-specific guide images are used only when the module's 1080×1920 drawable
            // exists; otherwise both ratios use the shared style images.
            int drawable = ReflectResourceUtil.getDrawableId(mContext, sign + "_guide_1080_1920");
            if (drawable != 0) {
                if (des > 16f / 9f) {
                    GuideDialog.checkNeedGuide(module_data, mContext, sign + "_guide_1080_2160");
                } else {
                    GuideDialog.checkNeedGuide(module_data, mContext, sign + "_guide_1080_1920");
                }
            } else {
                if (des > 16f / 9f) {
                    GuideDialog.checkNeedGuide(module_data, mContext, "guide_1080_2160_mixlistcontainer_style1");
                } else {
                    GuideDialog.checkNeedGuide(module_data, mContext, "guide_1080_1920_mixlistcontainer_style1");
                }
            }
        }
    }

    /**
     * 添加右下角悬浮按钮
     */
    private void addLocationbtn() {
        // A 40 dp circle pinned 15 dp from the right edge and 20 dp from the bottom, holding a
        // centered 30 dp icon.
        locationLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Util.dip2px(40), Util.dip2px(40));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = Util.dip2px(15);
        lp.bottomMargin = Util.dip2px(20);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(Util.dip2px(30), Util.dip2px(30));
        lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView locationbtn = new ImageView(mContext);
        locationbtn.setLayoutParams(lp1);
        ThemeUtil.setImageResource(mContext, locationbtn, R.drawable.mixcontrain_icon_location);
        locationLayout.addView(locationbtn);
        // Must follow the creation of locationLayout, since it sets that layout's background.
        creatShapePress();
        ((ViewGroup) mContentView).addView(locationLayout, lp);
        locationLayout.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, "", suspensionButtonOutLink, "", null);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This callback can arrive before the view exists, hence the null check.
        if (dataView != null) {
            dataView.notifyOnHiddenChanged(hidden);
        }
    }

    /**
     * Oval filled with the main color, with a 1 px stroke in the same color. Used as the floating
     * button's background.
     */
    private void creatShapePress() {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(Variable.MAIN_COLOR);
        gd.setStroke(1, Variable.MAIN_COLOR);
        locationLayout.setBackgroundDrawable(gd);
    }

    @Override
    protected void initActionBar() {
        groupbuy_search_ll = new ActionbarSearchLayout(mContext);
        groupbuy_search_ll.setModuleData(module_data);
        // A centered search box becomes the title view and handles its own clicks. Otherwise it is
        // menu item 8, whose clicks arrive through onMenuClick.
        if (groupbuy_search_ll.getCentered()) {
            actionBar.setTitleView(groupbuy_search_ll);
            groupbuy_search_ll.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Go2Util.goTo(mContext, "", groupbuy_search_ll.getLink(), "", groupbuy_search_ll.getParamBundle());
                }
            });
        } else {
            actionBar.addMenu(8, groupbuy_search_ll, false);
        }
        // Runs after the search view is placed, so the base setup sees it. The early return below
        // means centered mode never gets the city switcher, points entry, language popup or city
        // logo.
        super.initActionBar();

        if(groupbuy_search_ll != null && groupbuy_search_ll.getCentered()){
            //居中样式直接return
            return;
        }

        if (groupbuy_search_ll != null && groupbuy_search_ll.getChildCount() > 0) {
            // Once added as a menu item, the search view carries LinearLayout params; its margins
            // are then taken from its own configuration.
            LinearLayout.LayoutParams ps = (android.widget.LinearLayout.LayoutParams) groupbuy_search_ll.getLayoutParams();
            ps.rightMargin = groupbuy_search_ll.getRightMargin();
            ps.leftMargin = groupbuy_search_ll.getLeftMargin();
            groupbuy_search_ll.setLayoutParams(ps);
        }

        //城市切换
        if (navLeftIsShowChangeCity) {
            // Starting font size of the city name, 13 by default; autoSizeCityShow only shrinks
            // from here.
            navLeftLocationCityFont = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/locationCity_font", "13"), 13);
            navLeftTextView = Util.getNewTextView(mContext);
            navLeftTextView.setPadding(Util.dip2px(4), 0, Util.dip2px(1), 0);
            // Color falls back from firstTitleColor to the module's navBarTitleColor, then the
            // global navBarTitleColor, then white.
            navLeftTextView.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/firstTitleColor", ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"))));
            navLeftTextView.setGravity(Gravity.CENTER);
            navLeftTextView.setMaxLines(1);
            navLeftTextView.setEllipsize(TextUtils.TruncateAt.END);
            navLeftTextView.setTextSize(navLeftLocationCityFont);
            defaultCityShow = NewsLocationTabUtil.getLocalColumnName(module_data);
            // The name is fitted into 70 dp of the 80 dp switcher, which leaves room for the 10 dp
            // arrow beside it.
            autoSizeCityShow(navLeftTextView, defaultCityShow, Util.dip2px(70));

            ImageView imageView = new ImageView(mContext);
            ThemeUtil.setImageResource(imageView, R.drawable.nav_left_textview_down_icon);
            ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(Util.dip2px(10), Util.dip2px(9));
            imageView.setLayoutParams(layoutParams1);

            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.addView(navLeftTextView);
            linearLayout.addView(imageView);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Util.dip2px(80), RelativeLayout.LayoutParams.MATCH_PARENT);
            linearLayout.setLayoutParams(layoutParams);
            // The switcher takes the back-button slot on the left of the action bar.
            actionBar.setBackView(linearLayout);
        }

        //显示积分ui
        if (!Util.isEmpty(showJifenModuleSign)) {
            LinearLayout navRightLayout = new LinearLayout(mContext);
            navRightLayout.setOrientation(LinearLayout.HORIZONTAL);
            navRightLayout.setGravity(Gravity.CENTER_VERTICAL);

            jifenTextView = Util.getNewTextView(mContext);
            jifenTextView.setTextColor(Color.parseColor("#ffffff"));
            jifenTextView.setGravity(Gravity.CENTER_VERTICAL);
            // The negative right padding draws the value text closer to this label.
            jifenTextView.setPadding(0, 0, Util.dip2px(-2), 0);
            jifenTextView.setText("积\n分");
            jifenTextView.setTextSize(9);
            jifenTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            navRightTextView = Util.getNewTextView(mContext);
            navRightTextView.setTextColor(Color.parseColor("#ffffff"));
            navRightTextView.setGravity(Gravity.CENTER_VERTICAL);
            navRightTextView.setPadding(0, 0, Util.dip2px(4), 0);
            // A logged-out user sees a login prompt and a logged-in user sees the points value.
            // onResume refreshes this, since login state can change while the page is away.
            if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                navRightTextView.setTextSize(17);
                navRightTextView.setText("登录");
            } else {
                navRightTextView.setTextSize(24);
                navRightTextView.setText(Variable.GOLD_OR_JIFEN);
                navRightTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            navRightLayout.addView(jifenTextView);
            navRightLayout.addView(navRightTextView);
            // Menu id 2002 for the points entry.
            actionBar.addMenu(2002, navRightLayout, false);
            navRightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Logged out leads to login. Logged in opens the target module's jifenLink if
                    // it has one, else the "jifen" page under this module's sign, and then reports
                    // the click.
                    if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        Go2Util.goLoginActivity(mContext, sign);
                    } else {
                        if (!TextUtils.isEmpty(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(showJifenModuleSign), "attrs/jifenLink", ""))) {
                            Go2Util.goTo(mContext, showJifenModuleSign, ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(showJifenModuleSign), "attrs/jifenLink", ""), "", null);
                        } else {
                            Go2Util.goTo(mContext, Go2Util.join(sign, "", null), "jifen", "", null);
                        }

                        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getMenuActionParams(mContext, "我的", "积分"));
                    }
                }
            });
        }

        /**
         * 设置其他语言版本标志的菜单
         */
        if (!TextUtils.isEmpty(otherLanguage)) {
            final List<ListOtherLanguageBean> otherLanguageList = new ArrayList<>();
            // If parsing fails midway, the entries parsed before the error remain and the popup is
            // still built from them.
            try {
                JSONArray array = new JSONArray(otherLanguage);
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = (JSONObject) array.get(i);
                    ListOtherLanguageBean languageBean = new ListOtherLanguageBean();
                    languageBean.setType(obj.optString("type"));
                    languageBean.setName(obj.optString("name"));
                    languageBean.setLink(obj.optString("link"));
                    otherLanguageList.add(languageBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The popup opens from onNavRightAction; the clicked position indexes
            // otherLanguageList.
            languageSwitchMenu = new ModListContainerStyle1PopupWindow(getActivity(), otherLanguageList, new ModListContainerStyle1PopupWindow.OnItemClick() {
                @Override
                public void OnClick(int position) {
                    Go2Util.goTo(mContext, Go2Util.join(sign, "", null), otherLanguageList.get(position).getLink(), "", null);
                }
            });
        }

        // Also read by the delayed loadCityData call in getContentView.
        isShowCityLogo = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowCityLogo", "0"));
        if(navLeftIsShowChangeCity && isShowCityLogo){
            setActionbarCityLogo(defaultCityShow);
        }
    }

    /**
     * 单行显示文字，根据控件宽度自动缩小字体
     */
    private void autoSizeCityShow(TextView textView, String content, int viewWidth) {
        textView.setText(content);
        textView.setTextSize(navLeftLocationCityFont);

        while (true) {
            float textWidth = textView.getPaint().measureText(textView.getText().toString());
            if (textWidth > viewWidth) {
                int textSize = (int) textView.getTextSize();
                // The unit must be pixels here, because getTextSize returns pixels; an sp value
                // would grow the text again on scaled displays.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX , textSize - 2);
            } else {
                break;
            }
        }
    }

    /**
     * 设置actionbar 城市logo的内容
     * @param cityName 城市名称
     */
    private void setActionbarCityLogo(String cityName){
        if(navLeftIsShowChangeCity && isShowCityLogo && !TextUtils.isEmpty(cityName)){
            //先从存储中找图片地址
            String cityLogoUrl = "";
            String data = SharedPreferenceService.getInstance(mContext)
                    .get("location_city_logo_url", "");
            if (!TextUtils.isEmpty(data)) {
                // The stored value counts only when it splits into exactly two parts on ':' and
                // the first part equals cityName. For example, "CityA:abc" gives "abc" for CityA
                // and "" for CityB.
                String[] datas = data.split(":");
                if (datas.length == 2) {
                    //地区已更换时不使用上一次的地区logo
                    cityLogoUrl = TextUtils.equals(cityName, datas[0])  ? datas[1] : "";
                }
            }
            //如果存储中没有，则从后台拉回的数据中查找
            if(TextUtils.isEmpty(cityLogoUrl)){
                if(cityList != null){
                    // Scans every child city; when more than one child has the same name, the last
                    // match wins.
                    for(ListLocationCityBean cityBean : cityList){
                        ArrayList<LocationCityBean> childs = cityBean.getChilds_column_data();
                        if(childs != null){
                            for(LocationCityBean child : childs){
                                if(TextUtils.equals(child.getCity(), cityName)){
                                    cityLogoUrl = child.getIndexpic();
                                }
                            }
                        }
                    }
                }
            }

            int placeholder = 0;
            if(Util.isEmpty(cityLogoUrl)){
                placeholder = ReflectResourceUtil.getDrawableId(mContext, "containerstyle1_default_city_logo");
            }
            if(placeholder == 0 && Util.isEmpty(cityLogoUrl)){
                return;
            }

            View tempTitleView = actionBar.getTitleView();
            if(tempTitleView != null){
                if(tempTitleView instanceof ActionbarSearchLayout){
                    //如果存在搜索框，那么直接返回，不显示title logo
                }else{
                    // An earlier city logo, recognized by its tag, is reloaded in place instead of
                    // stacking a new view.
                    if(tempTitleView instanceof ImageView && TextUtils.equals(String.valueOf(tempTitleView.getTag()), "location_logo")){
                        ImageLoaderUtil.loadingImg(mContext, cityLogoUrl, (ImageView) tempTitleView, placeholder);
                    }else{
                        // Any other title content is removed before the logo view is added.
                        actionBar.removeTitleViews();
                        ImageView cityLogoView = new ImageView(mContext);
                        cityLogoView.setTag("location_logo");
                        cityLogoView.setPadding(0, Util.dip2px(11), 0, Util.dip2px(11));
                        ImageLoaderUtil.loadingImg(mContext, cityLogoUrl, cityLogoView, placeholder);
                        actionBar.setTitleView(cityLogoView);
                    }
                }
            }else{
                ImageView cityLogoView = new ImageView(mContext);
                cityLogoView.setTag("location_logo");
                cityLogoView.setPadding(0, Util.dip2px(11), 0, Util.dip2px(11));
                ImageLoaderUtil.loadingImg(mContext, cityLogoUrl, cityLogoView, placeholder);
                actionBar.setTitleView(cityLogoView);
            }
        }
    }

    /**
     * 加载城市数据
     */
    private void loadCityData() {
        // Used only to refresh the city logo. Parse exceptions are swallowed and errors are
        // silent, so the current logo stays when the request fails.
        String url = ConfigureUtils.getUrl(api_data, "area");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (ValidateHelper.isValidData(mContext, response)) {
                        cityList = ModListContainerDataUtil.getNewCityDatas(response);
                        // The logo is refreshed with the configured default city name, not with a
                        // name received later by event.
                        setActionbarCityLogo(defaultCityShow);
                    }
                } catch (Exception e) {

                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                //此请求仅用于刷新地区logo，失败不需要提示用户
            }
        });

    }

    @Override
    protected void onNavRightAction(String rightAction) {

        // With a language list configured, the right action opens the popup anchored to menu 1
        // instead of doing the base action.
        if (!TextUtils.isEmpty(otherLanguage) && languageSwitchMenu != null) {
            languageSwitchMenu.showPopupWindow(actionBar.getMenu(1));
        } else {
            super.onNavRightAction(rightAction);
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            // Menu 8 is the non-centered search box added in initActionBar.
            case 8:
                if (groupbuy_search_ll != null) {
                    Go2Util.goTo(mContext, "", groupbuy_search_ll.getLink(), "", groupbuy_search_ll.getParamBundle());
                }
                break;
            default:
                break;
        }
    }

    private void setlistener() {
        // Retry reruns the whole tag load, starting with the progress view.
        if (mFailureRetryText != null) {
            mFailureRetryText.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    showProgressView(false, dataView);
                    initLocalNavigator();
                }
            });
        }

        dataView.setOnColumnBarPageSelectedListener(new ModListContainerPagerView.OnColumnBarPageSelectedListener() {
            @Override
            public void columnBarPageSelected(TagBean mTagBean) {
                // cb relies on this being set before any notification arrives, since it compares
                // against currentBean's id.
                currentBean = mTagBean;
                if (!showQuickEntry && TextUtils.equals("1", suspendValue)) {
                    dataView.getCompColumnBarBase().requestNotification(cb);
                }
            }
        });
    }

    private void initModuleData() {
        // Runs before dataView exists, so it only stores flags for later steps.
        subscribeSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/subscribeSign", "");
        openColumnSort = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0);
        suspendValue = ConfigureUtils.getMultiValue(module_data, "attrs/isSuspendUpdate", "0");
        showJifenModuleSign = ConfigureUtils.getMultiValue(module_data, "attrs/showJifenModuleSign", "");
        clickTabbarToColumn0 = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/clickTabbarToColumn0",""));
        showQuickEntry = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showQuickEntry", "0"));
    }

    @Override
    protected boolean isBelowActionBar() {
        // Only a non-main module in multi-app mode is placed below the action bar.
        return ConfigureUtils.isMultiAppModle() && !TextUtils.equals(sign, Variable.MainModuleSign);
    }

    private void initLocalNavigator() {
        // Resolves the optional local-location tag first; localTag may be null, in which case only
        // network tags are shown.
        NewsLocationTabUtil.loadLocateTab(mContext, module_data, api_data, new NewsLocationTabUtil.IDoNextListener() {
            @Override
            public void doNext(final TagBean localTag) {
                initNavigator(localTag);
            }
        });
    }

    private void initNavigator(final TagBean localTag) {
        if (dataView.getCompColumnBarBase() != null) {
            dataView.getCompColumnBarBase().initNavigatorData(mContext, "column_url", new CompColumnBarBaseOfTabLayout.IColumnNavigatorListener() {
                @Override
                public void success(NavBean newNavBean, String response) {
                    // With no parsed nav bean the raw response is parsed. Each list comes from its
                    // own parse, so the two lists do not share TagBean objects.
                    if (newNavBean == null) {
                        tag_list = JsonUtil.getTagBeanList(response);
                        net_list = JsonUtil.getTagBeanList(response);
                    } else {
                        tag_list = JsonUtil.convertNavList2TagList(newNavBean);
                        net_list = JsonUtil.convertNavList2TagList(newNavBean);
                    }
                    if (localTag != null) {
                        tag_list.add(localTag);
                        // A clone keeps the unsorted list from sharing the local tag object with
                        // the display list.
                        net_list.add(localTag.clone());
                    }

                    // dataView receives the unsorted list before sorting and display.
                    dataView.setNetList(net_list);

                    tag_list = (ArrayList<TagBean>) sortUtil.getComparedList2(tag_list, openColumnSort, null, subscribeSign);

                    setTagsToView();
                    showInPagerView(false, false);
                }

                @Override
                public void error() {
                }
            });
        }
    }

    /**
     * Normalizes tag_list before display. An empty list gets one default tag built from the module
     * name and column_id. An empty list, or a single tag with sorting off, disables the tab bar
     * and sets openColumn to 0; a single tag with sorting on keeps the bar.
     */
    private void setTagsToView() {
        if (tag_list == null) {
            tag_list = new ArrayList<>();
        }
        if (tag_list.size() == 0) {
            openColumn = 0;
            TagBean def = new TagBean();
            def.setName(module_data.get("name"));
            def.setId(ConfigureUtils.getMultiValue(module_data, "column_id", ""));
            // The module-data flag keeps the column-bar setting in step with the disabled tab bar.
            module_data.put("attrs/CompColumnBar/openColumn", "0");
            dataView.enableTabBar(false);
            tag_list.add(def);
        }
        if (tag_list.size() == 1 && openColumnSort == 0) {
            openColumn = 0;
            module_data.put("attrs/CompColumnBar/openColumn", "0");
            dataView.enableTabBar(false);
        }
        if (currentIndex != -1) {
            dataView.setIndex(currentIndex);
            currentIndex = -1;
        }
        dataIsInView = true;
        dataView.setTabList(tag_list);
        dynamicChangeTab();
        // localPosition becomes the first tag whose link contains "localColumn=1". When none
        // matches it keeps its previous value, 0 at first.
        for (int i = 0; i < tag_list.size(); i++) {
            if (!Util.isEmpty(tag_list.get(i).getLinkUrl()) && tag_list.get(i).getLinkUrl().contains("localColumn=1")) {
                localPosition = i;
                break;
            }
        }
    }


    /**
     * Fetches the quick-entry content. A valid reply with an outlink shows the bottom button,
     * while a missing bean, a missing outlink or a request error hides it. A JSON parse error
     * leaves the button as it was.
     */
    private void loadMenuContent() {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/content_update_notify");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String s) {
                        if (ValidateHelper.isHogeValidData(mContext, s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String data = JsonUtil.parseJsonBykey(jsonObject, "data");

                                ContentNotifyBean bean = ContentNotifyBean.parse(data);
                                if (bean != null) {
                                    ContentNotifyBean.ContentBean content = bean.getContent();
                                    if (content != null && !Util.isEmpty(content.getOutlink())) {
                                        showBottomButton(content);
                                    } else {
                                        Util.setVisibility(buttonLayout, View.GONE);
                                    }

                                } else {
                                    Util.setVisibility(buttonLayout, View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                , new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String s) {
                        Util.setVisibility(buttonLayout, View.GONE);
                    }
                });
    }

    /**
     * Clicking or cancelling the dialog clears content2IsFrist, so cb does not show this dialog
     * again.
     */
    private void showNotifyView(final ContentNotifyBean.ContentBean content2) {
        DialogUtil.showNotifyDialog(mContext, content2.getIndex_pic(), new DialogUtil.OnDialogClickListener() {
            @Override
            public void onClick() {
                content2IsFrist = false;
                Go2Util.goTo(mContext, "", content2.getOutlink(), "", null);
            }
        }, new DialogUtil.OnDialogCancleListener() {
            @Override
            public void cancel() {
                content2IsFrist = false;
            }
        });
    }

    private void showBottomButton(final ContentNotifyBean.ContentBean content) {
        // The layout is inflated once and reused. It sits at the bottom right, 80 dp above the
        // bottom edge.
        if (buttonLayout == null) {
            buttonLayout = LayoutInflater.from(mContext).inflate(R.layout.list_container_button_layout, null);
            button = buttonLayout.findViewById(R.id.list_container_button);
            buttonClose = buttonLayout.findViewById(R.id.list_container_button_close);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.bottomMargin = Util.dip2px(80);
            ((ViewGroup) mContentView).addView(buttonLayout, lp);
        }

        Util.setVisibility(buttonLayout, View.VISIBLE);
        // Listeners are replaced on every call so they always use the latest content.
        button.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                contentIsFrist = false;
                Go2Util.goTo(mContext, "", content.getOutlink(), "", null);
            }
        });
        // The close button shows when showClose is absent or cannot be parsed, because the default
        // is true.
        if (ConvertUtils.toBoolean(content.getShowClose(), true)) {
            Util.setVisibility(buttonClose, View.VISIBLE);
            buttonClose.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    contentIsFrist = false;
                    Util.setVisibility(buttonLayout, View.GONE);
                }
            });
        } else {
            Util.setVisibility(buttonClose, View.GONE);
        }
        ImageLoaderUtil.loadingImg(mContext, content.getIndex_pic(), button, Util.dip2px(60), Util.dip2px(60));
    }

    /**
     * Compares each content's column id as a string with the current tag's id; for example,
     * column_id 12 becomes "12" and matches a tag with id "12". The button shows only while
     * contentIsFrist holds and is hidden otherwise; the dialog shows only while content2IsFrist
     * holds.
     */
    CompColumnBarBaseOfTabLayout.ShowButtonCallback cb = new CompColumnBarBaseOfTabLayout.ShowButtonCallback() {
        @Override
        public void show(ContentNotifyBean bean) {
            ContentNotifyBean.ContentBean content = bean.getContent();
            if (content != null && !Util.isEmpty(content.getOutlink())
                    && TextUtils.equals(currentBean.getId(), content.getColumn_id() + "")
                    && contentIsFrist) {
                showBottomButton(content);
            } else {
                Util.setVisibility(buttonLayout, View.GONE);
            }

            ContentNotifyBean.ContentBean content2 = bean.getContent2();
            if (content2 != null && !Util.isEmpty(content2.getOutlink())
                    && TextUtils.equals(currentBean.getId(), content2.getColumn_id() + "")
                    && content2IsFrist) {
                showNotifyView(content2);
            }
        }
    };

    @Override
    public void onResume() {
        // Forwards resume to the pager and refreshes the sort logo. Without quick entry, and with
        // suspendValue other than "1", it requests notifications here without a callback.
        super.onResume();

        if (dataView != null) {
            dataView.onResume();
        }
        if (dataView != null && dataView.getCompColumnBarBase() != null) {
            dataView.getCompColumnBarBase().refreshSortLogo();
            if (!showQuickEntry && !TextUtils.equals("1", suspendValue)) {
                dataView.getCompColumnBarBase().requestNotification();
            }
        }

        /**
         * 刷新元宝/积分控件的内容
         */
        if (!Util.isEmpty(showJifenModuleSign) && navRightTextView!=null && jifenTextView != null) {
            if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                navRightTextView.setTextSize(17);
                navRightTextView.setText("登录");
                navRightTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                jifenTextView.setVisibility(View.GONE);
            } else {
                navRightTextView.setTextSize(24);
                jifenTextView.setVisibility(View.VISIBLE);
                navRightTextView.setText(Variable.GOLD_OR_JIFEN);
                navRightTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
    }
    /**
     * Starts true so the first onStart skips the clipboard, which getContentView already reads.
     * onStop records whether the app is still in the foreground.
     */
    private boolean isCurrentRunningForeground = true;
    @Override
    public void onStart() {
        super.onStart();
        // A false value means the app went to the background, so the clipboard is checked again on
        // return.
        if(!isCurrentRunningForeground){
            getClipBoardContent();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isCurrentRunningForeground = isRunningForeground();
    }

    /**
     * 程序是否在前台运行
     */
    public boolean isRunningForeground() {
        try {
            ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
                if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (appProcessInfo.processName.equals(mContext.getApplicationInfo().processName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any posted showContentView so it cannot run on a destroyed view.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventUtil.getInstance().unregister(this);
        contentIsFrist = false;
        content2IsFrist = false;
    }

    /**
     * Position of the local column, set by setTagsToView and used by the "changetabTolocal" event.
     */
    protected int localPosition = 0;
    /**
     * Tab-sort callback; an empty or null list is ignored. The index is set before setTagsToView,
     * and the pager is told to move to it.
     */
    TabSortBaseViewNew.ITabSort listener = new TabSortBaseViewNew.ITabSort() {
        @Override
        public void callBack(ArrayList<TagBean> newTabList, int changePosition, boolean justRefreshTabSort) {
            if (newTabList == null || newTabList.isEmpty()) {
                return;
            }

            tag_list = newTabList;
            dataView.setIndex(changePosition);
            setTagsToView();

            showInPagerView(true, justRefreshTabSort);
        }
    };

    /**
     * showContentView is posted to the handler so it runs after dataView.show finishes in the
     * current message.
     */
    private void showInPagerView(boolean move2Index, boolean justAddData) {
        dataView.show(move2Index, justAddData);
        handler.post(new Runnable() {
            @Override
            public void run() {
                showContentView(false, dataView);
            }
        });
    }

    @Override
    public void setDynamicBundle(Bundle bundle) {
        super.setDynamicBundle(bundle);
        // change_position is parsed as an integer and used directly as the page index.
        if (!TextUtils.isEmpty(bundle.getString("change_position", ""))) {
            String positon = bundle.getString("change_position", "");
            dataView.setCurrentIndex(Integer.parseInt(positon));
        } else {
            String column_id = bundle.getString("column_id");
            // A column id is ignored before tags load. Otherwise the first tag with that id is
            // selected, and no match leaves the page unchanged.
            if (TextUtils.isEmpty(column_id) || tag_list == null) {
                return;
            }
            int l = tag_list.size();
            for (int i = 0; i < l; i++) {
                if (TextUtils.equals(column_id, tag_list.get(i).getId())) {
                    dataView.setCurrentIndex(i);
                    break;
                }
            }
        }
    }

    @Override
    protected void dynamicChangeTabWithBundle(Bundle params) {
        super.dynamicChangeTabWithBundle(params);
        if (dataView != null) {
            // -1 means the bundle carries no selectedPosition.
            int position = params.getInt("selectedPosition", -1);
            if (position != -1) {
                dataView.setCurrentIndex(position);
            }
        }
    }

    @Override
    public void goBack() {
        // Back goes to the base behavior only on the first tab; on any other tab this method does
        // nothing.
        if (dataView.getCurrentIndex() == 0) {
            super.goBack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dataView != null) {
            dataView.onPause();
        }
    }

    /**
     * Shown at most until a commit succeeds. The FIRST_INVATE_OPEN flag is set only in the success
     * response, so a failed commit lets a later clipboard check show the dialog again.
     */
    private void showInvateCodeDialog(String name, String code) {
        final boolean isOpened = mSharedPreferenceService.get("FIRST_INVATE_OPEN", false);
        if (isOpened) {
            return;
        }
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setDialogCancleable(false);

        dialog.setTitle(name + "邀请您的邀请码为", 17);
        dialog.setMessage(code, 15);
        dialog.addButton("我知道了", null);
        dialog.show();
        sendInvitePersonAction(code);
    }

    private void sendInvitePersonAction(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("invite_code", code);
        // The invite code goes in as a URL parameter, and "&a=commit_code" is appended after the
        // built URL. No error listener is passed.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl", map) + "&a=commit_code";
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                mSharedPreferenceService.put("FIRST_INVATE_OPEN", true);
            }
        }, null);
    }

    /**
     * 解析剪贴板中获取的邀请码
     */
    public String getClipBoardContent() {
        String clipContent = null;
        try {
            clipContent = "";
            // 读取剪切板内容
            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {

                if (mSharedPreferenceService.get("FIRST_INVATE_OPEN", false)) {
                    return clipContent;
                }
                // 判断剪切板是否有内容
                if (!clipboardManager.hasPrimaryClip()) {
                    return clipContent;
                }else {
                    ClipData data = clipboardManager.getPrimaryClip();
                    ClipData.Item item = data.getItemAt(0);
                    String boardContent = item.getText().toString();
                    /*
                     * 复制：
                     * xxx邀请您复制这行话[邀请码]打开[应用名]
                     */
                    if(!Util.isEmpty(boardContent)){
                        String name="", code="";
                        // Group 1 captures the text before the fixed phrase and group 2 the text
                        // inside the first brackets; the brackets that follow must hold
                        // Variable.APP_NAME. For example, "X邀请您复制这行话[K7]打开[" + APP_NAME + "]"
                        // yields name "X" and code "K7".
                        String regex = "(.*?)"+"邀请您复制这行话\\[(.*?)\\]打开\\[+"+ Variable.APP_NAME+"\\]";
                        String string = boardContent;
                        Pattern p = Pattern.compile(regex);
                        Matcher m = p.matcher(string);
                        if (m.find()) {
                            if (!TextUtils.isEmpty(m.group(1))) {
                                name = m.group(1);
                            }
                            if (!TextUtils.isEmpty(m.group(2))) {
                                code = m.group(2);
                            }
                            // Both a name and a code are needed to show the dialog.
                            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(code)) {
                                showInvateCodeDialog(name, code);
                            }
                        }
                        // 清空
                        ClipData mClipData = ClipData.newPlainText("Label", "");
                        clipboardManager.setPrimaryClip(mClipData);
                    }
                }
            }
        }catch (Exception e){}
        return clipContent;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Loads tags on first visibility only while nothing has been shown yet.
        if (isVisibleToUser) {
            //当加载到tablayout 模块是再进行首次点击tab 进行初始化数据，节省无意义的资源开销。
            if (dataView != null && !dataIsInView) {
                initLocalNavigator();
            }
        }
        //处理为了避免existTime 统计出现异常问题
        if (dataView != null && !TextUtils.isEmpty(lastFromContainerSign)) {
            dataView.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        // Video value 2 enters full-screen mode: padding and action bar are removed, the tab bar
        // or open-column bar is disabled, and paging stops. Any other value restores padding and
        // paging, and shows the action bar only if the column bar allows it and the config does
        // not hide it.
        if (EventUtil.isEvent(eventBean, "video_play_sign", "video_play_action") ||
                EventUtil.isEvent(eventBean, sign, "video_play_action")) {
            if (((Integer) eventBean.object) == 2) {
                mContentView.setPadding(0, 0, 0, 0);
                actionBar.setHide_actionBar(true);
                Util.setVisibility(actionBar, View.GONE);
                if (openColumn == 1) {
                    dataView.enableTabBar(false);
                } else {
                    dataView.enableOpenColmn(false);
                }
                dataView.setCanScroll(false);
            } else {
                mContentView.setPadding(0, 0, 0, Util.toDip(menuHight));
                if (dataView.getCompColumnBarBase() != null && dataView.getCompColumnBarBase().getActionBarVisibility() && !hide_actionBar) {
                    Util.setVisibility(actionBar, View.VISIBLE);
                } else {
                    actionBar.setHide_actionBar(false);
                    Util.setVisibility(actionBar, View.GONE);
                }
                if (openColumn == 1) {
                    dataView.enableTabBar(true);
                } else {
                    dataView.enableOpenColmn(true);
                }
                dataView.setCanScroll(true);
            }
        } else if (EventUtil.isEvent(eventBean, Variable.InterceptSystemBackSign, "system_exit_action")) {
            // A system exit action closes an open column-sort panel.
            dataView.getCompColumnBarBase().closeColumnSort();
        } else if (EventUtil.isEvent(eventBean, "fresh_column_name_sign", "fresh_column_name")) {
            // The new location name refits the left switcher, updates the city logo and the
            // column-bar title, and sets a shared flag asking the city list to reload.
            String locationAdd = (String) eventBean.object;
            if (navLeftIsShowChangeCity && navLeftTextView != null) {
                autoSizeCityShow(navLeftTextView, locationAdd, Util.dip2px(70));
            }
            setActionbarCityLogo(locationAdd);
            
            if (dataView.getCompColumnBarBase() != null) {
                dataView.getCompColumnBarBase().updateTitleText(locationAdd);
            }
            Variable.Mix12NeedRefreshCityDataList = true;
        } else if (EventUtil.isEvent(eventBean, "", "changetabTolocal")) {
            dataView.setCurrentIndex(localPosition);
        } else if (EventUtil.isEvent(eventBean, "", "changeTabTo0")) {
            // Switching to column 0 on tab-bar click happens only when clickTabbarToColumn0 is
            // configured.
            if (clickTabbarToColumn0) {
                dataView.setCurrentIndex(0);
            }
        }else if (EventUtil.isEvent(eventBean, "main_tab_change_sign", "main_tab_change_action")) {
            int position = (Integer) eventBean.object;
            // Re-selecting the configured main tab posts RefreshData carrying the pager's current
            // index.
            if (isClickTabRefresh && tabRefreshIndex == position) {
                if(dataView != null){
                    int current = dataView.getCurrentIndex();
                    EventUtil.getInstance().post("sign", Constants.RefreshData, current);
                }
            }
        }
    }
}
