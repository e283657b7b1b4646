/*
 * Shows a tabbed screen of modules. It requests the "app_head" module list, and if the response is
 * invalid or the request fails it uses the cached copy. It builds one child fragment per module
 * inside a ViewPager and draws a RadioGroup of tabs as the action bar title. Page changes go
 * through changeState, which recolours the tabs, updates index and curModule_id, and may open a
 * module as its own page and bounce back. Page 1 can also show search and layout-switch icons, but
 * only after a child fragment enables them through the SearchSwitchCaller observer callbacks.
 * getContentView reads the arguments, colours and menu height before the request is sent, because
 * adapterModuleData depends on all of them.
 */
package com.zenbefen.android.factory;

import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.InformationPagerAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.SearchSwitchCaller;
import com.zenbefen.android.factory.modinformationstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class ModInformationStyle1Fragment extends BaseSimpleFragment implements SearchSwitchCaller.Observer {
    private ViewPager mViewPager;
    /**
     * Holds one entry per parsed module, in the same order as list and btn_list, so one position
     * indexes all three.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private InformationPagerAdapter adapter;
    private String module_id;
    /**
     * Last accepted page position; adapterModuleData sets it to the tab matching module_id, and
     * changeState updates it except when a page opens as a separate module.
     */
    private int index = 0;
    private List<ModuleBean> list;
    private ArrayList<RadioButton> btn_list = new ArrayList<>();
    private String columnFilletStyle;
    private int titleUnCheckedColor;
    private int titleCheckedColor;
    /**
     * Starts at 15dp; setActionBarTab reassigns it to 15dp or 4dp according to columnFilletStyle.
     */
    private int corner = Util.dip2px(15);
    private int menuHeight;
    //圆角设置
    private float[] ALLCorner = {corner, corner, corner, corner, corner, corner, corner, corner};
    private boolean showVodSearch;
    private boolean showListSwitch;
    /**
     * Ids passed to the action bar when icons are added, and received back in onMenuClick.
     */
    private final int MENU_SEARCH = 6;
    private final int MENU_LIST_SWITCH = 7;
    private ImageView mMenuSearchIv;
    private ImageView mMenuSwitchIv;
    private String curModule_id;
    /**
     * Chooses which switch icon the next click shows; the icon is first drawn as switch2.
     */
    private boolean isDefaultMenuIcon = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration for onEventMainThread; onDestroy undoes it.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.info_layout, null);
        // Id of the module whose tab should be selected first once the list loads.
        module_id = getArguments().getString("m");
        // The unchecked text colour is also the tab fill and stroke colour. The checked text uses
        // the navBarBackground colour, so selected text stands out against the filled tab.
        titleUnCheckedColor = ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", "#2f8ddf");
        titleCheckedColor = ConfigureUtils.getMultiColor(module_data, "attrs/navBarBackground", "#f9f9f9");
        columnFilletStyle = ConfigureUtils.getMultiValue(module_data, "attrs/columnFilletStyle", "1");
        // The views and the page listener must exist before the request, because its callbacks
        // fill mViewPager.
        initBaseViews(mContentView);
        initViews();
        setListener();
        getAppModuleData();
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Cleared because setActionBarTab puts the tab group in the title position.
        actionBar.setTitle("");
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case MENU_SEARCH:
                // Searches within curModule_id, the module of the page last accepted by
                // changeState.
                Go2Util.startDetailActivity(mContext, curModule_id, "ModSearchStyle8", null, null);
                break;
            case MENU_LIST_SWITCH:
                // Assumes the layout-switchable child sits at position 1, the only page where
                // mayShowFuncButton shows this icon.
                Fragment fragment = fragmentList.get(1);
                if (fragment instanceof SearchSwitchCaller) {
                    ((SearchSwitchCaller) fragment).switchLayout();
                }
                if (mContext != null && mMenuSwitchIv != null) {
                    // Alternates the icon: the first click from the initial switch2 shows switch,
                    // the next shows switch2, and so on.
                    if (isDefaultMenuIcon) {
                        ThemeUtil.setImageResource(mContext, mMenuSwitchIv, R.drawable.mod_info_style1_switch);
                    } else {
                        ThemeUtil.setImageResource(mContext, mMenuSwitchIv, R.drawable.mod_info_style1_switch2);
                    }
                    isDefaultMenuIcon = isDefaultMenuIcon ? false : true;
                }
                break;
            default:
                super.onMenuClick(mid, v);
                break;
        }
    }

    private void initViews() {
        mViewPager = (ViewPager) mContentView.findViewById(R.id.view_pager);
        // In a "more" module menuHeight stays 0; children receive the value through their bundle.
        if (!ConfigureUtils.isMoreModule(sign)) {
            // Prefers menuActualHeight, falls back to menuHeight, then to 0.
            menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
    }

    private void getAppModuleData() {
        final String url = ConfigureUtils.getUrl(api_data, "app_head");
        // Looked up before the request and captured by both callbacks, so a bad or failed response
        // can still show the last saved data.
        final DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Only validated responses are cached and shown. An invalid success response
                // falls back to the cached copy, or the failure view, as an error does.
                if (ValidateHelper.isValidData(mContext, response)) {
                    // Only data that passes validation replaces the cache.
                    Util.save(fdb, DBListBean.class, response, url);
                    showContentView(false, mContentView);
                    adapterModuleData(response);
                } else if (bean != null) {
                    adapterModuleData(bean.getData());
                    showContentView(false, mContentView);
                } else {
                    showLoadingFailureContainer(false, mContentView);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Same fallback as an invalid success response: cached data if present, otherwise
                // the failure view.
                if (bean != null) {
                    adapterModuleData(bean.getData());
                    showContentView(false, mContentView);
                } else {
                    showLoadingFailureContainer(false, mContentView);
                }
            }
        });
    }

    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Runs before mayShowFuncButton, so curModule_id is already current when the
                // search icon can be used.
                changeState(i);
                mayShowFuncButton(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void mayShowFuncButton(int position) {
        if (position == 1) {
            if (showVodSearch) {
                // Each icon is created once and reused; later visits to page 1 only change its
                // visibility.
                if (mMenuSearchIv == null) {
                    mMenuSearchIv = new ImageView(mContext);
                    mMenuSearchIv.setPadding(SizeUtils.dp2px(2), SizeUtils.dp2px(2), SizeUtils.dp2px(2), SizeUtils.dp2px(2));
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(SizeUtils.dp2px(22), SizeUtils.dp2px(22));
                    lp.leftMargin = SizeUtils.dp2px(10);
                    mMenuSearchIv.setLayoutParams(lp);
                    ThemeUtil.setImageResource(mContext, mMenuSearchIv, R.drawable.mod_info_style1_search);
                    actionBar.addLeftView(MENU_SEARCH, mMenuSearchIv);
                }
                mMenuSearchIv.setVisibility(View.VISIBLE);
            }
            if (showListSwitch) {
                if (mMenuSwitchIv == null) {
                    mMenuSwitchIv = new ImageView(mContext);
                    mMenuSwitchIv.setPadding(SizeUtils.dp2px(2), SizeUtils.dp2px(2), SizeUtils.dp2px(2), SizeUtils.dp2px(2));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.toDip(22), Util.toDip(22));
                    params.rightMargin = SizeUtils.dp2px(10);
                    mMenuSwitchIv.setLayoutParams(params);
                    ThemeUtil.setImageResource(mContext, mMenuSwitchIv, R.drawable.mod_info_style1_switch2);
                    // Removing first keeps a second entry with the same menu id from being added.
                    actionBar.removeMenu(MENU_LIST_SWITCH);
                    actionBar.addMenu(MENU_LIST_SWITCH, mMenuSwitchIv);
                }
                mMenuSwitchIv.setVisibility(View.VISIBLE);
            }
        } else {
            // Every page other than 1 hides whichever icons have been created.
            if (mMenuSearchIv != null) {
                mMenuSearchIv.setVisibility(View.GONE);
            }
            if (mMenuSwitchIv != null) {
                mMenuSwitchIv.setVisibility(View.GONE);
            }
        }
    }

    private void changeState(int i) {
        if (btn_list != null) {
            // Ignores positions with no tab button, for example before any tabs are built.
            if (btn_list.size() > i) {
                // Checking one RadioButton in the group unchecks the others, so the selector
                // drawables follow the page.
                btn_list.get(i).setChecked(true);

                for (int j = 0; j < btn_list.size(); j++) {
                    if (j == i) {
                        btn_list.get(j).setTextColor(titleCheckedColor);
                    } else {
                        btn_list.get(j).setTextColor(titleUnCheckedColor);
                    }
                }

                try {
                    ModuleBean bean = list.get(i);
                    // A missing attribute defaults to "0", which is read as false.
                    boolean informationLevel = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(bean.getModule_id()), "attrs/InformationLevel2", "0"));
                    // Example: on tab 0, the user moves to tab 2, which has the flag. goTo opens
                    // that module, and the return leaves index at 0. One second later the pager
                    // goes back to tab 0, which runs changeState(0) again.
                    if (informationLevel) {
                        // open the module as its own page and return to the previous tab
                        Go2Util.goTo(mContext, "", bean.getModule_id(), "", null);
                        Util.getHandler(mContext).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mViewPager.setCurrentItem(index);
                            }
                        }, 1000);
                        return;
                    } else {
                        curModule_id = bean.getModule_id();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only for pages that stay inside the pager.
                index = i;
            }
        }
    }

    private void adapterModuleData(String response) {
        // A null or empty parse returns early and leaves the existing pages and tabs as they are.
        list = JsonUtil.parseModule(response);
        if (list == null || list.size() == 0) {
            return;
        }
        // Pages are rebuilt from scratch on every successful load, including a cached one.
        fragmentList.clear();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ModuleBean bean = list.get(i);
            Bundle bundle = new Bundle();
            // If several entries match, the last wins. If none match, index keeps its previous
            // value, 0 on the first load.
            if (TextUtils.equals(module_id, bean.getModule_id())) {
                index = i;
            }
            bundle.putString("sign", bean.getModule_id());
            bundle.putString("HIDE_ACTIONBAR", "1");
            bundle.putBoolean("NORMAL_LOAD", true);
            bundle.putString("outLink", bean.getOutlink());
            bundle.putInt(Constants.MENU_HEIGHT, menuHeight);

            Fragment fragment;
            boolean informationLevel = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(bean.getModule_id()), "attrs/InformationLevel2", "0"));
            // A module that opens as its own page gets an empty placeholder fragment, since
            // changeState navigates away before it is seen.
            if (informationLevel) {
                fragment = new Fragment();
            } else {
                fragment = ConfigureUtils.getFragment(bundle);
                // An unconfigured module still gets an empty page, so the positions stay aligned
                // with the tabs; debug builds also show a toast.
                if (fragment == null) {
                    fragment = new Fragment();
                    if (Variable.IS_DEBUG) {
                        CustomToast.showToast(mContext, bean.getModule_id() + "改模块未配置");
                    }
                }
            }
            // Lets the child call showMenuSearch and showMenuSwitch on this fragment.
            if (fragment instanceof SearchSwitchCaller) {
                ((SearchSwitchCaller) fragment).setObserver(this);
            }
            fragmentList.add(fragment);

        }
        setActionBarTab(list);
        // The first load creates the adapter on the child fragment manager; later loads hand it
        // the rebuilt list.
        if (adapter == null) {
            FragmentManager fm = getChildFragmentManager();
            adapter = new InformationPagerAdapter(fm, fragmentList);
            mViewPager.setAdapter(adapter);
        } else {
            adapter.setList(fragmentList);
        }
        // Called directly so tab colours and curModule_id are set even if the pager reports no
        // page change.
        changeState(index);
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void showMenuSearch(boolean show) {
        // Only read when page 1 is selected, so it must be set before that selection for the icon
        // to appear.
        showVodSearch = show;
    }

    @Override
    public void showMenuSwitch(boolean show) {
        // Same as the search flag: only takes effect on the next selection of page 1.
        showListSwitch = show;
    }

    @Override
    public void showRightMenuSwitch(boolean show, String outLink) {
    }


    /**
     * Needs API 16 for View.setBackground used on each button.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setActionBarTab(List<ModuleBean> tag_list) {

        btn_list.clear();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.wx_style_tab2, null);
        RadioGroup group = (RadioGroup) view.findViewById(R.id.tab_radio_group);
        group.setGravity(Gravity.CENTER);

        // Sets the radius for the group background and for the square-style end tabs: 15dp in
        // rounded style, otherwise 4dp.
        if ("1".equals(columnFilletStyle)) {
            corner = Util.dip2px(15);
        } else {
            corner = Util.dip2px(4);
        }
        group.setBackgroundDrawable(geGradientDrawable());

        // With more than two tabs the group takes the screen width minus 90dp; otherwise it takes
        // 53% of the width. For example, 1080px with two tabs gives 572px.
        int width = (int) (tag_list.size() > 2 ? Variable.WIDTH - Util.toDip(90) : 0.53 * Variable.WIDTH);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, Util.toDip(30));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(lp);

        RadioGroup.LayoutParams rad_lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
        rad_lp.gravity = Gravity.CENTER;
        // Equal weights split the group width evenly among the buttons.
        rad_lp.weight = 1;

        for (int i = 0; i < tag_list.size(); i++) {
            final ModuleBean bean = tag_list.get(i);
            RadioButton btn = new RadioButton(mContext);
            btn.setGravity(Gravity.CENTER);
            // No radio circle is drawn; the state drawables set as background show the selection.
            btn.setButtonDrawable(null);
            btn.setBackground(null);
            // The position is stored as the tag and read back by the click listener to choose the
            // page.
            btn.setTag(i);
            btn.setLayoutParams(rad_lp);
            btn.setText(bean.getName());
            btn.setTextSize(16);
            btn.setTextColor(titleUnCheckedColor);

            //圆角样式
            if ("1".equals(columnFilletStyle)) {
                btn.setBackgroundDrawable(getModuleIconSelector());
            } else {
                //直角样式
                if (i == 0) {
                    // The first tab rounds its left corners, the last its right, and middle tabs
                    // are square. A single tab takes the first branch. ALLCorner must be set
                    // before getModuleIconSelector2 reads it.
                    ALLCorner = new float[]{corner, corner, 0, 0, 0, 0, corner, corner};
                } else if (tag_list.size() - 1 == i) {
                    ALLCorner = new float[]{0, 0, corner, corner, corner, corner, 0, 0};
                } else {
                    ALLCorner = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
                }
                btn.setBackgroundDrawable(getModuleIconSelector2());
            }
            bean.getId();
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mViewPager.setCurrentItem(ConvertUtils.toInt(view.getTag().toString()));
                }
            });

            group.addView(btn);

            // Dividers are added only in style "0" and only between buttons. They are not put in
            // btn_list, so btn_list positions still match the page positions.
            View lineview = new View(mContext);
            ViewGroup.LayoutParams lineLp = new ViewGroup.LayoutParams(Util.dip2px(1), ViewGroup.LayoutParams.MATCH_PARENT);
            lineview.setBackgroundColor(titleUnCheckedColor);
            lineview.setLayoutParams(lineLp);
            if ("0".equals(columnFilletStyle)) {
                if (i < tag_list.size() - 1) {
                    group.addView(lineview);
                }
                // The 1dp inset lets the group's filled background show as a border around the
                // buttons.
                group.setPadding(Util.dip2px(1), Util.dip2px(1), Util.dip2px(1), Util.dip2px(1));
            }

            btn_list.add(btn);
        }

        actionBar.removeTitleViews();
        actionBar.setTitleView(view);
        // Queues a delayed selection of index once the tabs are in place.
        dynamicChangeTab();
    }

    /**
     * All four corners use the current corner. Style "0" fills and strokes with the title colour,
     * which shows through the dividers' gaps and padding; other styles draw only a 1px outline.
     */
    public GradientDrawable geGradientDrawable() {
        GradientDrawable gdBG = new GradientDrawable();
        gdBG.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        if ("0".equals(columnFilletStyle)) {
            gdBG.setStroke(Util.dip2px(1), titleUnCheckedColor);
            gdBG.setColor(titleUnCheckedColor);
        } else {
            gdBG.setStroke(1, titleUnCheckedColor);
        }
        return gdBG;
    }

    /**
     * Rounded style: a checked or selected tab is filled with the title colour, and the
     * empty-state entry, added last, matches every other tab with a blank drawable.
     */
    public StateListDrawable getModuleIconSelector() {
        GradientDrawable normalBG = new GradientDrawable();

        GradientDrawable clickableBG = new GradientDrawable();
        clickableBG.setCornerRadii(ALLCorner);
        clickableBG.setShape(GradientDrawable.RECTANGLE);
        clickableBG.setStroke(Util.toDip(1), titleUnCheckedColor);
        clickableBG.setColor(titleUnCheckedColor);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, clickableBG);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, clickableBG);
        stateListDrawable.addState(new int[]{}, normalBG);
        return stateListDrawable;
    }

    /**
     * Square style: unchecked tabs are filled with titleCheckedColor, and checked tabs with
     * titleUnCheckedColor, both clipped to ALLCorner.
     */
    public StateListDrawable getModuleIconSelector2() {
        GradientDrawable normalBG = new GradientDrawable();
        normalBG.setCornerRadii(ALLCorner);
        normalBG.setShape(GradientDrawable.RECTANGLE);
        normalBG.setColor(titleCheckedColor);

        GradientDrawable clickableBG = new GradientDrawable();
        clickableBG.setCornerRadii(ALLCorner);
        clickableBG.setShape(GradientDrawable.RECTANGLE);
        clickableBG.setColor(titleUnCheckedColor);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, clickableBG);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, clickableBG);
        stateListDrawable.addState(new int[]{}, normalBG);
        return stateListDrawable;
    }

    @Override
    protected void dynamicChangeTab() {
        // Reads index when it runs rather than when it is posted, so a later change of page is
        // honoured.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(index);
            }
        }, Variable.DYNAMIC_TAB_DELAY);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the lifecycle to the current child by hand. The bounds check covers an index left
        // over from an earlier, longer list.
        if (fragmentList != null && fragmentList.size() > 0 && fragmentList.size() > index && fragmentList.get(index) != null) {
            fragmentList.get(index).onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (fragmentList != null && fragmentList.size() > 0 && fragmentList.size() > index && fragmentList.get(index) != null) {
            fragmentList.get(index).onPause();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the action bar and drops the BELOW rule so the content can fill the
        // space. Portrait shows the bar again and re-adds the rule, anchored to id 1.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            actionBar.setHide_actionBar(true);
            ResourceUtils.setVisibility(actionBar, View.GONE);
            if (isBelowActionBar()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContentView.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.BELOW);
                mContentView.setLayoutParams(layoutParams);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            actionBar.setHide_actionBar(false);
            ResourceUtils.setVisibility(actionBar, View.VISIBLE);
            if (isBelowActionBar()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContentView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, 1);
                mContentView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Reacts only when this screen's sign is "shiting", and only position 0 moves the pager,
        // to its first page.
        if (EventUtil.isEvent(event, "main_tab_change_sign", "main_tab_change_action")
                && TextUtils.equals(sign, "shiting")) {
            int position = (Integer) event.object;
            if (position == 0 && mViewPager != null) {
                mViewPager.setCurrentItem(position);
            }
        }
    }
}
