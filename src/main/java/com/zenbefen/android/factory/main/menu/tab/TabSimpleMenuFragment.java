/*
 * Hosts a bottom tab bar built from the configured module list and puts the matching child
 * fragment into a content area when a tab is chosen. onCreateView inflates the layout once, builds
 * one equal-width tab per entry of ConfigureUtils.mAppList, then selects the first entry. Tab
 * clicks, external switchModual calls and the failure-layout retry all lead into changeChild and
 * goChild, which either open the module outside this fragment or show a cached or newly created
 * child fragment. Tab icons are state-list drawables built from theme assets and from images
 * downloaded on a worker thread, and selection state drives both icon and text colour. The shared
 * bundle, current position and sign fields carry state between these steps.
 */
package com.zenbefen.android.factory.main.menu.tab;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.IGoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import net.ellerton.japng.android.api.PngAndroid;

public class TabSimpleMenuFragment extends BaseFragment {
    /**
     * Child fragment most recently looked up or created in goChild; it is handed to
     * Util.changeMainFragment for display.
     */
    private Fragment fragment;
    /**
     * Child fragments keyed by module sign; goChild looks here before asking ConfigureUtils for a
     * new fragment, and passes the map on to Util.changeMainFragment.
     */
    private HashMap<String, Fragment> fmap = new HashMap<>();
    /**
     * Tab icon and label views keyed by tab position (0-based index into mAppList); setPosition
     * and changeTabImageSize expect an entry for every index.
     */
    private HashMap<Integer, View> iConViewMap = new HashMap<>();
    private HashMap<Integer, View> textViewMap = new HashMap<>();
    /**
     * Sign of the child fragment currently shown, as returned by Util.changeMainFragment; null
     * before the first switch.
     */
    private String oldSign = null;
    /**
     * Argument bundle reused across switches, so switchModual(ModuleBean) strips keys left over
     * from an earlier module before filling in the new sign.
     */
    private Bundle bundle;
    /**
     * Index of the selected tab; a click on this index refreshes the page instead of switching.
     * switchModual(Bundle) can set it to -1 when the module is not a tab.
     */
    private int currentPos;
    private ViewStub mLoadingFailureViewStub;
    private ViewStub mRequestLoadingViewStub;
    private int menuTextPressColor;//文字按下颜色
    private int menuTextNormalColor;//文字正常颜色
    private int menuTextSize;//文字大小
    private int menuIconSize;//图标的宽高
    private int listBg;
    private int menuStyle;
    private int menuHeight;
    private int menuBackgroundColor;
    private FrameLayout columnBarLayout;
    private FrameLayout tab_child_layout;
    private View divider;
    /**
     * Decoded selected and unselected icon drawables keyed by module sign; setApngTabSelector
     * rebuilds an icon from whatever both maps hold at that moment.
     */
    private HashMap<String, Drawable> pressMap = new HashMap<>();
    private HashMap<String, Drawable> normalMap = new HashMap<>();

    @Override
    protected View findViewById(int id) {
        // Searches only the inflated root, so it returns nothing useful before onCreateView has
        // set mContentView.
        return mContentView.findViewById(id);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs on every call, even when the cached view is reused, so the style values are re-read
        // from ConfigureUtils.config_map each time the view is requested.
        initConfig();
        // The layout is inflated and wired only once; later calls return the same view tree with
        // its tabs and child fragments intact.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.main_simple_tab, null);
            initBaseViewStub();
            initTabLayout();
            SystemBarTintUtil.initBarFragmentForLollipop(getActivity(), 0, mContentView, ConfigureUtils.config_map, null);
            EventUtil.getInstance().register(this);
            setAppDataToView();
            if (ConfigureUtils.mAppList != null && ConfigureUtils.mAppList.size() > 0) {
                // Selecting the first module is posted to the handler so it runs after
                // onCreateView has returned the view, not during inflation.
                Util.getHandler(mContext).post(new Runnable() {
                    @Override
                    public void run() {
                        switchModual(ConfigureUtils.mAppList.get(0), 0);
                    }
                });
            }
        }
        // A View can have only one parent, so a cached view still attached to an earlier container
        // is detached before being returned; adding it again would otherwise throw.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    private void initConfig() {
        // Sizes given in dp are converted to pixels here, e.g. the default icon size of 40 dp
        // becomes SizeUtils.dp2px(40). menuTextSize stays a plain number because
        // TextView.setTextSize takes scaled sp units.
        menuStyle = ConfigureUtils.getMenuStyle();
        menuTextPressColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/menuTextPressColor", "#666666");
        menuTextNormalColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/menuTextNormalColor", "#333333");
        menuTextSize = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuTextSize", "15"));
        listBg = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
        menuHeight = SizeUtils.dp2px(ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 50));
        menuBackgroundColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/menuBackgroundColor", "#ffffff");
        menuIconSize = SizeUtils.dp2px(ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuIconSize", "40")));
    }

    public void initBaseViewStub() {
        // The stubs are only located here; the loading and failure layouts are inflated lazily by
        // showProgressView and showLoadingFailureContainer the first time they are needed.
        mRequestLoadingViewStub = (ViewStub) mContentView.findViewById(R.id.request_loading_layout_viewstub);
        mLoadingFailureViewStub = (ViewStub) mContentView.findViewById(R.id.loading_failure_layout_viewstub);
    }

    @Override
    protected void showProgressView(boolean isNeedFadeAnim, final View mContentLayout) {
        // A ViewStub can be inflated only once, so the inflated layout is kept in mRequestLayout
        // and later calls only toggle its visibility.
        if (mRequestLayout == null) {
            mRequestLayout = (LinearLayout) mRequestLoadingViewStub.inflate();
            mRequestLayout.setBackgroundColor(listBg);
        }
        // Each of the three layouts changes only when its visibility actually differs, so no fade
        // animation plays on a view that is already in the target state.
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.GONE) {
            if (isNeedFadeAnim) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            mRequestLayout.setVisibility(View.VISIBLE);
        }
        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFadeAnim) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mLoadingFailureLayout.setVisibility(View.GONE);
        }
        if (mContentLayout != null && mContentLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFadeAnim) {
                mContentLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mContentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showLoadingFailureContainer(boolean isNeedFadeAnim, final View mContentLayout) {
        // The failure layout is inflated once, and its click handler acts as a retry: it clears
        // the tab bar, rebuilds it from mAppList and selects the first module again.
        if (mLoadingFailureLayout == null) {
            mLoadingFailureLayout = (LinearLayout) mLoadingFailureViewStub.inflate();
            mLoadingFailureLayout.setBackgroundColor(listBg);
            initFailureLayout(mLoadingFailureLayout);
            mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // setAppDataToView adds a new LinearLayout on every call, so the old bar is
                    // removed first to avoid stacking two tab bars.
                    columnBarLayout.removeAllViews();
                    setAppDataToView();
                    if (ConfigureUtils.mAppList != null && ConfigureUtils.mAppList.size() > 0) {
                        switchModual(ConfigureUtils.mAppList.get(0), 0);
                    }
                }
            });
        }
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFadeAnim) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(mRequestLayout, View.GONE);
        }
        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.GONE) {
            if (isNeedFadeAnim) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
        }
        // Unlike the other two display methods this one reads mContentLayout without a null check,
        // so callers must pass a non-null view.
        if (mContentLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFadeAnim) {
                mContentLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(mContentLayout, View.GONE);
        }
    }

    @Override
    protected void showContentView(boolean isNeedFadeAnim, final View mContentLayout) {
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFadeAnim) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mRequestLayout.setVisibility(View.GONE);
        }
        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFadeAnim) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mLoadingFailureLayout.setVisibility(View.GONE);
        }
        if (mContentLayout != null && mContentLayout.getVisibility() == View.GONE) {
            if (isNeedFadeAnim) {
                mContentLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            mContentLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initTabLayout() {
        tab_child_layout = (FrameLayout) findViewById(R.id.tab_child_layout);
        columnBarLayout = (FrameLayout) findViewById(R.id.tab_layout);
        divider = findViewById(R.id.divider);
        RelativeLayout.LayoutParams dividerpar = (RelativeLayout.LayoutParams) divider.getLayoutParams();
        // Divider height comes from config, default 1, and is converted by Util.toDip; the default
        // colour has zero alpha, so the divider is invisible unless a colour is configured.
        dividerpar.height = Util.toDip(ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/menuDividerHeight", 1));
        divider.setBackgroundColor(ConfigureUtils.parseColor(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuDividerColor", "#00ffffff")));
    }

    protected void setAppDataToView() {
        // With no modules there is nothing to build, so the failure layout, with its retry click,
        // is shown in place of the content area.
        if (ConfigureUtils.mAppList == null || ConfigureUtils.mAppList.size() == 0) {
            showLoadingFailureContainer(false, tab_child_layout);
            return;
        }

        LinearLayout tabLayout = new LinearLayout(mContext);
        tabLayout.setClipChildren(false);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabLayout.setGravity(Gravity.CENTER_VERTICAL);
        // One tab view is inflated per module in list order, so a tab's position equals its index
        // in mAppList, which all the position-keyed maps rely on.
        for (int position = 0; position < ConfigureUtils.mAppList.size(); position++) {
            final ModuleBean moduleBean = ConfigureUtils.mAppList.get(position);
            View view = mLayoutInflater.inflate(R.layout.main_simple_tab_item, null);
            ImageView tabIcon = (ImageView) view.findViewById(R.id.tab_icon);
            TextView tabText = (TextView) view.findViewById(R.id.tab_text);
            // Both colours go into a state list, so changing the view's selected state alone
            // switches between the press and normal colours.
            tabText.setTextColor(getTextColorStateList());
            tabText.setTextSize(menuTextSize);
            tabText.setText(moduleBean.getName());
            iConViewMap.put(position, tabIcon);
            textViewMap.put(position, tabText);
            loadApngTabImage(position, moduleBean.getModule_id(), tabIcon);
            // Width 0 with weight 1 makes every tab an equal share of the bar, e.g. four modules
            // each get a quarter of the width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            view.setLayoutParams(lp);
            final int finalPosition = position;
            view.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Tapping the selected tab posts a refresh event with sign "sign" and action
                    // Constants.RefreshData instead of switching modules.
                    if (currentPos == finalPosition) {//如果点击的是当前选中的tab，刷新页面
                        EventUtil.getInstance().post("sign", Constants.RefreshData, null);
                    } else {
                        switchModual(moduleBean, finalPosition);
                    }
                }
            });
            tabLayout.addView(view);
        }
        tabLayout.setBackgroundColor(menuBackgroundColor);
        // Both the inner bar and its FrameLayout container are set to the configured menuHeight in
        // pixels, so the container does not size itself to the tab content.
        columnBarLayout.addView(tabLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, menuHeight));
        columnBarLayout.getLayoutParams().height = menuHeight;
    }

    /**
     * Selected state drives both the icon's StateListDrawable and the text ColorStateList, so this
     * loop alone updates every tab's look; only the newly selected icon has its animation started.
     */
    private void setPosition(int position) {
        currentPos = position;
        for (int i = 0; i < ConfigureUtils.mAppList.size(); i++) {
            if (i == position) {
                iConViewMap.get(i).setSelected(true);
                textViewMap.get(i).setSelected(true);
                startApngAnimation((ImageView) iConViewMap.get(position));
            } else {
                iConViewMap.get(i).setSelected(false);
                textViewMap.get(i).setSelected(false);
            }
        }
        // Icon sizes are recalculated after the selection change, because selected and unselected
        // images may have different dimensions.
        changeTabImageSize(position);
    }

    /**
     * 根据选中状态来切换图片大小
     */
    private void changeTabImageSize(int position) {
        if (ConfigureUtils.mAppList == null || ConfigureUtils.mAppList.size() <= 0) {
            return;
        }
        for (int i = 0; i < ConfigureUtils.mAppList.size(); i++) {
            ModuleBean moduleBean = ConfigureUtils.mAppList.get(i);
            ImageData normalData = moduleBean.getNormal_pic();
            ImageData pressData = moduleBean.getPress_pic();
            // The icon's layout params must be ConstraintLayout.LayoutParams, which the tab item
            // layout has to provide for this cast to succeed.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iConViewMap.get(i).getLayoutParams();
            if (position == i) {//选中项使用按下图片的尺寸
                if (pressData != null) {
                    // Image dimensions are halved before dp conversion, e.g. a press image 88 wide
                    // becomes dp2px(44). Without image data the configured menuIconSize is used
                    // for both width and height.
                    lp.width = SizeUtils.dp2px(pressData.getWidth() / 2);
                    lp.height = SizeUtils.dp2px(pressData.getHeight() / 2);
                } else {
                    lp.width = menuIconSize;
                    lp.height = menuIconSize;
                }
            } else {
                if (normalData != null) {
                    lp.width = SizeUtils.dp2px(normalData.getWidth() / 2);
                    lp.height = SizeUtils.dp2px(normalData.getHeight() / 2);
                } else {
                    lp.width = menuIconSize;
                    lp.height = menuIconSize;
                }
            }

            iConViewMap.get(i).setLayoutParams(lp);
        }
    }

    /**
     * 获取文字的颜色选择器
     */
    private ColorStateList getTextColorStateList() {
        // ColorStateList uses the first state set that matches, so the selected entry comes first
        // and the not-selected entry second.
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};//指定选中状态的颜色
        states[1] = new int[]{-android.R.attr.state_selected};//指定非选中状态的颜色
        int[] color = new int[]{menuTextPressColor, menuTextNormalColor};//选中与非选中的颜色
        return new ColorStateList(states, color);
    }

    /**
     * 开始png动画
     */
    private void startApngAnimation(ImageView imageView) {
        try {
            // Works only when the icon holds a StateListDrawable, as set by setApngTabSelector;
            // the animation starts only if the drawable for the current state is an
            // AnimationDrawable. A cast failure or missing drawable is caught and printed.
            StateListDrawable stateListDrawable = (StateListDrawable) imageView.getDrawable();
            Drawable drawable = stateListDrawable.getCurrent();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Analytics for the tab click are sent before the module id is checked, so they are recorded
     * even when an empty id stops the switch.
     */
    public void switchModual(ModuleBean moduleBean, int position) {
        String module_id = moduleBean.getModule_id();
        Variable.CURRENT_MAIN_TAB_INDEX = position;
        NewsReportDataUtil.onTabClick(moduleBean.getName());
        ThirdStatisticsUtil.onTabMenuAction(mContext, moduleBean.getName(), "", "", "按钮", "导航点击");
        if (!Util.isEmpty(module_id)) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            // The bundle is reused between switches, so keys that belonged to another module are
            // removed; this also lets goChild fill in a fresh default "index" for
            // ModInformationStyle2 modules.
            if (bundle.containsKey("index")) {
                bundle.remove("index");
            }
            if (bundle.containsKey("force_change")) {
                bundle.remove("force_change");
            }
            if (bundle.containsKey("live7_channel_id")) {
                bundle.remove("live7_channel_id");
            }
            if (bundle.containsKey("info_module_id")) {
                bundle.remove("info_module_id");
            }
            if (bundle.containsKey("firstColumn")) {
                bundle.remove("firstColumn");
            }
            bundle.putString("sign", module_id);
            // goChild reads the bundle field, not this parameter; both refer to the same object
            // here because the field was filled just above.
            changeChild(bundle, position);
            showContentView(false, tab_child_layout);
        }
    }

    /**
     * Entry point for switching by a prepared bundle: the bundle becomes the shared one, its
     * "sign" is mapped to module data, and the module id is searched among the tabs.
     */
    public void switchModual(Bundle bundle) {
        if (bundle != null) {
            this.bundle = bundle;
            sign = bundle.getString("sign");
            Map<String, String> moduleData = ConfigureUtils.getModuleData(sign);
            if (moduleData != null) {
                currentPos = containsModule(moduleData.get("id"));
                // When the module is one of the tabs, its sign is replaced with that tab's
                // module_id and it opens in place; otherwise it is started as a separate module.
                // Null module data does nothing.
                if (ConfigureUtils.mAppList.size() > currentPos && currentPos >= 0) {
                    bundle.putString("sign", ConfigureUtils.mAppList.get(currentPos).getModule_id());
                    changeChild(bundle, currentPos);
                } else {
                    Go2Util.startExtraModule(mContext, bundle);
                }
            }
        }
    }

    /**
     * Linear search by module id that returns the first matching index, skipping null entries, or
     * -1 when no tab matches.
     */
    public int containsModule(String id) {
        for (int i = 0, j = ConfigureUtils.mAppList.size(); i < j; i++) {
            ModuleBean modualData = ConfigureUtils.mAppList.get(i);
            if (modualData != null && TextUtils.equals(modualData.getId(), id)) {
                return i;
            }
        }
        return -1;
    }

    @SuppressLint("CommitTransaction")
    public void changeChild(final Bundle bundle, final int position) {
        // The sign field is set here and read by goChild, which may still change it when parsing
        // an outlink.
        sign = bundle.getString("sign");
        final Map<String, String> chlidData = ConfigureUtils.getModuleData(sign);
        Map<String, String> api_data = null;
        if (chlidData != null) {
            api_data = ConfigureUtils.toMap(chlidData.get("api"));
        }
        // When the module's api data has needVerifyPassword equal to "1", goChild runs only if
        // Util.isNeedCheck reports a pass; a failed check leaves the current tab unchanged.
        if (api_data != null && TextUtils.equals("1", ConfigureUtils.getMultiValue(api_data, "needVerifyPassword", ""))) {
            String url = ConfigureUtils.getUrl(api_data, "activity_go");
            Util.isNeedCheck(mContext, url, sign, new IGoNextListener() {
                @Override
                public void goNext(boolean pass) {
                    if (pass) {
                        goChild(chlidData, position);
                    }
                }
            });
        } else {
            goChild(chlidData, position);
        }
    }

    private void goChild(Map<String, String> chlidData, final int position) {
        // When the module's attrs/tabar_navi flag is true, it is opened outside this fragment and
        // the tab selection does not change. A non-empty outlink that is not an http or https
        // address goes to Go2Util.goTo; otherwise the module starts via startExtraModule.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(chlidData, "attrs/tabar_navi", "0"))) {
            ModuleBean mBean = ConfigureUtils.getModuleBeanBySign(sign);
            String outlink = mBean == null ? "" : mBean.getOutlink();
            if (!TextUtils.isEmpty(outlink) && !outlink.startsWith("http://") && !outlink.startsWith("https://")) {
                Go2Util.goTo(mContext, "", outlink, "", null);
            } else {
                bundle.putString("sign", sign);
                Go2Util.startExtraModule(mContext, bundle);
            }
        } else {
            ModuleBean mBean = ConfigureUtils.getModuleBeanBySign(sign);
            String outlink = mBean == null ? "" : mBean.getOutlink();
            // A non-http outlink is read as a sign with an optional single parameter, e.g.
            // "news?index=2" makes the sign "news" and puts "index" = "2" into the bundle. Parsing
            // errors are ignored, and the sign and bundle keep what was set so far.
            if (!TextUtils.isEmpty(outlink) && !outlink.startsWith("http://") && !outlink.startsWith("https://")) {
                try {
                    if (outlink.contains("?")) {
                        String[] outs = outlink.split("\\?");
                        sign = outs[0];
                        if (outs.length > 1 && outs[1].contains("=")) {
                            String[] params = outs[1].split("=");
                            if (params.length > 1)
                                bundle.putString(params[0], params[1]);
                        }
                    }
                } catch (Exception e) {
                }

            }
            // Tab selection and icon sizes change before the fragment lookup, so the tab shows as
            // selected even when no fragment exists for the sign and a toast is shown.
            setPosition(position);
            ThirdStatisticsUtil.onEventUmeng(mContext, sign);
            fragment = fmap.get(sign);
            if (fragment == null) {
                // A new fragment is created from the shared bundle with the final sign and
                // "maintab" set to true; a null result means the sign has no fragment.
                bundle.putString("sign", sign);
                bundle.putBoolean("maintab", true);
                fragment = ConfigureUtils.getFragment(bundle);
                if (fragment == null) {
                    CustomToast.showToast(mContext, Util.getString(R.string.no_module), 100);
                    return;
                }
            }
            try {
                if (TextUtils.equals("ModInformationStyle2", chlidData.get("native_ui"))) {
                    String moduleIndex = ConfigureUtils.getMultiValue(chlidData, "attrs/moduleIndex", "0");
                    // The configured moduleIndex is only a default; an "index" already in the
                    // bundle, for example from switchModual(Bundle), is kept.
                    if (!bundle.containsKey("index")) {
                        bundle.putString("index", moduleIndex);
                    }
                }
            } catch (Exception e) {
            }
            try {
                FragmentTransaction tran = getChildFragmentManager().beginTransaction();
                // The transaction runs on the child fragment manager inside R.id.tab_child_layout;
                // Util.changeMainFragment gets the cache, the previous sign and the new fragment,
                // and its return value becomes the next oldSign.
                oldSign = Util.changeMainFragment(tran, R.id.tab_child_layout, fmap, oldSign, sign, fragment, bundle);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Removes this fragment from the login and event listeners registered elsewhere, then
            // clears the support Fragment's private mChildFragmentManager field by reflection. A
            // missing field or refused access is rethrown as a RuntimeException.
            LoginUtil.getInstance(mContext).unregister(this);
            EventUtil.getInstance().unregister(this);
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        if (EventUtil.isEvent(event, "hide_main_tab_sign", "hide_main_tab_action")) {
            // event.object must be an Integer. A value of 2 hides both the tab bar and the
            // divider, and any other value shows them again.
            if (((int) event.object) == 2) {
                Util.setVisibility(columnBarLayout, View.GONE);
                Util.setVisibility(divider, View.GONE);
            } else {
                Util.setVisibility(columnBarLayout, View.VISIBLE);
                Util.setVisibility(divider, View.VISIBLE);
            }
        }
    }

    /**
     * 加载apng图标
     */
    private void loadApngTabImage(final int position, final String sign, final ImageView tabImage) {
        // Icons are looked up by module sign in mAppMap; an unknown sign leaves the icon empty.
        final ModuleBean bean = ConfigureUtils.mAppMap.get(sign);
        if (bean != null) {
            //优先加载主题包里的图片
            final String module_Id = bean.getId();
            // A theme asset, when one exists, is applied at once, so the tab has an icon before
            // any download finishes; the press asset is read only when a normal asset was found.
            Drawable normalDrawable = ThemeUtil.getDrawableFromAssets("module_" + bean.getId() + "_normal");
            if (normalDrawable != null) {
                normalMap.put(sign, normalDrawable);
                Drawable pressDrawable = ThemeUtil.getDrawableFromAssets("module_" + module_Id + "_press");
                pressMap.put(sign, pressDrawable);
                setApngTabSelector(sign, tabImage);
            }
            // Both images are fetched on a pool thread. Each decoded file replaces the map entry,
            // falling back to the theme asset when decoding yields null, and the selector is
            // rebuilt on the UI thread.
            ThreadPoolUtil.executeCachedThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A module without normal image data throws here before the press download
                        // starts; the outer catch prints the error and the press image is not
                        // fetched.
                        String normalUrl = bean.getNormal_pic().getUrl();
                        String normalFileName = "module_" + module_Id + "_normal";
                        download(normalUrl, normalFileName, new HGLNet.FileResponseListener() {
                            @Override
                            public void successResponse(File file) {
                                try {
                                    Drawable normalDrawable = PngAndroid.readDrawable(mContext, new FileInputStream(file));
                                    if (normalDrawable == null) {
                                        normalDrawable = ThemeUtil.getDrawableFromAssets("module_" + module_Id + "_normal");
                                    }
                                    normalMap.put(sign, normalDrawable);
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setApngTabSelector(sign, tabImage);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        String pressUrl = bean.getPress_pic().getUrl();
                        String pressFileName = "module_" + module_Id + "_press";
                        download(pressUrl, pressFileName, new HGLNet.FileResponseListener() {
                            @Override
                            public void successResponse(File file) {
                                try {
                                    Drawable pressDrawable = PngAndroid.readDrawable(mContext, new FileInputStream(file));
                                    if (pressDrawable == null) {
                                        pressDrawable = ThemeUtil.getDrawableFromAssets("module_" + module_Id + "_press");
                                    }
                                    pressMap.put(sign, pressDrawable);
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setApngTabSelector(sign, tabImage);
                                            // The first tab is selected at start-up, so its
                                            // animation is restarted once its selected image
                                            // arrives.
                                            if (position == 0) {
                                                startApngAnimation(tabImage);
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 设置apng图片选择器
     */
    private void setApngTabSelector(String sign, ImageView tabImage) {
        // A new StateListDrawable is built on each call, so an image that arrives later replaces
        // the earlier icon.
        Drawable pressed = pressMap.get(sign);
        Drawable normal = normalMap.get(sign);
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (pressed != null) {
            // The selected entry is added before the empty state set, which matches every state;
            // in the reverse order the selected image would never be chosen.
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pressed);
        }
        if (normal != null) {
            stateListDrawable.addState(new int[]{}, normal);
        }
        tabImage.setImageDrawable(stateListDrawable);
    }

    /**
     * 下载图片
     */
    private void download(String picUrl, String fileName, final HGLNet.FileResponseListener fileResponseListener) {
        // Files are cached on disk by name, e.g. "module_7_normal" is stored as
        // "module_7_normal.png" under Util.getPath() without a theme, or as
        // "module_7_normal_<theme>.png" under the theme's android/images/ folder.
        String imgpath = null;
        String imgname = null;
        // An empty URL returns without calling the listener, so the icon keeps whatever it already
        // shows.
        if (!Util.isEmpty(picUrl)) {
            if (TextUtils.isEmpty(ThemeUtil.getThemeName())) {

                imgpath = Util.getPath();
            } else {
                imgpath = ThemeUtil.getThemeDir() + "android/images/";
            }
            if (TextUtils.isEmpty(ThemeUtil.getThemeName())) {
                imgname = fileName + ".png";
            } else {
                imgname = fileName + "_" + ThemeUtil.getThemeName() + ".png";
            }
            final String path = imgpath;
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File filePic = new File(path + imgname);
            // A file already on disk is passed straight to the listener on the calling thread,
            // with no network request.
            if (filePic.exists()) {
                if (fileResponseListener != null) {
                    fileResponseListener.successResponse(filePic);
                }
            } else {
                // On a download error no listener is called, and no file is written for the next
                // attempt to reuse.
                mDataRequestUtil.downLoad(picUrl, path, imgname, new HGLNet.FileResponseListener() {
                    @Override
                    public void successResponse(final File file) {
                        if (fileResponseListener != null) {
                            fileResponseListener.successResponse(file);
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String msg) {

                    }
                }, null);
            }
        }
    }

    /**
     * Returns the shared argument bundle, which stays null until a module has been switched to.
     */
    public Bundle getBundle() {
        return bundle;
    }
}
