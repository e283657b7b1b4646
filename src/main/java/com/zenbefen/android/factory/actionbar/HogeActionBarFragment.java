/*
 * Builds a fragment screen whose root is a full-size RelativeLayout holding a subclass-supplied
 * content view and a configurable action bar, both styled from per-module and global configuration
 * maps. onCreateView builds the root once, reads the fragment arguments through getModuleData,
 * then either installs a MultiAppsActionBar or a HogeActionBar that initActionBar and
 * initOldActionBar fill with back, logo, title, weather and right-hand menu views. Later taps
 * reach onMenuClick through menu ids, which route to navigation helpers or to the host activity's
 * HomeEvent callbacks. onResume reapplies the status-bar text mode and refreshes avatar-style
 * right menus, and two Handler callbacks fill the weather view asynchronously.
 */
package com.zenbefen.android.factory.actionbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.base.BaseSlidingActivity;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.WeatherBean;
import com.zenbefen.android.factory.bean.WeatherCloudBean;
import com.zenbefen.android.factory.bean.WeatherCloudDayBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpecialGo2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.WeatherProcessor;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base fragment meant to be extended: subclasses supply content through getContentView and may
 * override the protected hooks. It listens to its own action bar for menu taps and long presses on
 * the back view.
 */
public class HogeActionBarFragment extends Fragment implements
        HogeActionBar.OnMenuClickListener, HogeActionBar.OnBackLongClickListener {
    private static final String TAG = "HogeActionBarFragment";

    /**
     * Instance finals with constant initializers are compile-time constants, which lets
     * onMenuClick use them as case labels. ACTIONBAR_ID is a view id used for RelativeLayout.BELOW
     * rules, while the MENU_INFO values are menu ids passed to the action bar, so the equal values
     * 1 and 1 live in separate namespaces.
     */
    protected final int ACTIONBAR_ID = 1;
    protected final int MENU_INFO = 1;
    protected final int MENU_INFO_2 = 11;
    protected final int MENU_INFO_3 = 111;

    /**
     * Edge length handed to Util.toDip for left and right menu icons; avatar-style icons use this
     * minus 6, that is 32.
     */
    public static final int ACTION_ICON_SIZE = 38;

    protected HogeActionBar actionBar;
    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected SystemBarTintManager tintManager = null;
    /**
     * Root view of the fragment, created once on the first onCreateView and reused afterwards;
     * findViewById and initActionBarProgressBar add to or search inside it, so they need
     * onCreateView to have run.
     */
    protected RelativeLayout layout_4 = null;
    /**
     * Module key from the "sign" argument; it selects the module configuration and is passed to
     * every navigation call.
     */
    protected String sign = null;
    protected boolean hide_actionBar;
    protected Map<String, String> api_data;
    protected Map<String, String> module_data;
    protected boolean moduleBatteryBar;
    protected String navigate_left_action;
    protected String navigate_right_action;
    protected String navigate_right_action_2;
    protected String navigate_right_action_3;

    /**
     * True when the global attribute selects the cloud weather source; set inside addWeatherView
     * and read again in onMenuClick to choose which fetch to retry.
     */
    private boolean isCloudServicesWeather = false;
    /**
     * Set to true once a weather response with data codes arrives, reset on failure codes; while
     * false a weather tap refetches instead of navigating.
     */
    private boolean weatherIsLoad = false;
    private ImageView weather_icon_iv;
    private TextView weather_icon_tv;
    private TextView weather_info;
    /**
     * Read once when the fragment is constructed; compared with sign so drawerList screens other
     * than the main module open the user center instead of the host's right-click handler.
     */
    private String mainModule = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "mainModule", "");
    public static final int WEATHER_ICON_MID = 10042;
    /**
     * Computed in initActionBar just before initOldActionBar reads it, so that order must be kept.
     */
    private boolean globalShouldShowNavLogo;

    /**
     * Must be set by a subclass before onCreateView runs to make addTitleView show the loading
     * string instead of the configured title.
     */
    protected boolean isH5Web = false;
    /**
     * Incremented once for each left or right item initOldActionBar adds, so after initialisation
     * they count what was placed on each side.
     */
    protected int leftMenuCount = 0;
    protected int rightMenuCount = 0;
    protected MultiAppsActionBar multiAppsActionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mContext and mActivity both hold the host activity; they stay null until this runs, so
        // nothing that uses them may run earlier.
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mActivity = getActivity();
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root is built only once; on later calls the cached tree, including its action bar
        // state, is returned as is.
        if (layout_4 == null) {
            layout_4 = new RelativeLayout(mContext);
            layout_4.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Must run before either action bar is created, because module_data, sign and
            // hide_actionBar are passed into the bar setup.
            getModuleData();
            actionBar = new HogeActionBar(mContext, null);
            // The multi-app bar is used only for the main module when the app is in multi-app
            // mode; that branch skips the menu listeners and initActionBar.
            if (ConfigureUtils.isMultiAppModle() && TextUtils.equals(sign, Variable.MainModuleSign)) {
                multiAppsActionBar = new MultiAppsActionBar(mContext,null);
                multiAppsActionBar.setModule_data(module_data);
                multiAppsActionBar.setHide_actionBar(hide_actionBar);

                tintManager = SystemBarTintUtil.initBarFragmentForLollipop(mActivity, 0, layout_4, module_data, multiAppsActionBar);
                multiAppsActionBar.setId(ACTIONBAR_ID);

                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // When the action bar is not hidden by the "HIDE_ACTIONBAR" argument, the content
                // is laid out below it; otherwise it fills the whole root.
                if (isBelowActionBar()) {
                    lp.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
                }
                // Content is added before the bar so that the bar, as the later child, is drawn on
                // top of the content in the RelativeLayout.
                layout_4.addView(getContentView(mLayoutInflater), lp);
                layout_4.addView(multiAppsActionBar);
            } else {
                actionBar = new HogeActionBar(mContext, null);
                actionBar.setModule_data(module_data);
                actionBar.setHide_actionBar(hide_actionBar);

                // Goes through the overridable hook so subclasses can change how the status-bar
                // tint is set up for the standard bar.
                setTintManager();

                actionBar.setMenuClickListener(this);
                actionBar.setOnBackLongClickListener(this);
                actionBar.setId(ACTIONBAR_ID);
                actionBar.setBelowActionBar(isBelowActionBar());

                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                if (isBelowActionBar()) {
                    lp.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
                }
                layout_4.addView(getContentView(mLayoutInflater), lp);
                layout_4.addView(actionBar);

                // Runs after the bar has been added to the root, because the logo, title and
                // progress bar code changes layout params of views inside it.
                initActionBar();
            }
        }
        // A view can have only one parent, so a cached root still attached to an earlier container
        // is detached before being returned to the new one.
        ViewGroup parent = (ViewGroup) layout_4.getParent();
        if (parent != null) {
            parent.removeView(layout_4);
        }

        return layout_4;
    }

    /**
     * Hook used by the standard-bar branch; it gives the tint helper the activity, the root and
     * the bar so the status bar area can be matched to the bar.
     */
    protected void setTintManager() {
        tintManager = SystemBarTintUtil.initBarFragmentForLollipop(mActivity, 0, layout_4, module_data, actionBar);
    }

    /**
     * Runs on every resume so that status-bar icon colour and login-dependent avatars are
     * refreshed after returning from other screens.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mActivity != null) {
            String className = null != mActivity.getComponentName() ? mActivity.getComponentName().getClassName() : null;
            // Only known host types, or the web activity matched by class name, get their
            // status-bar mode changed; any other host keeps its own setting.
            if (mActivity instanceof MainActivity || mActivity instanceof ModuleActivity
                    || TextUtils.equals(className, "com.zenbefen.android.factory.WebActivity")
                    || mActivity instanceof BaseActivity) {
                if (moduleBatteryBar) {
                    //黑色电量条
                    SystemBarTintUtil.StatusBarDarkMode(mActivity);
                } else {
                    //白色电量条
                    SystemBarTintUtil.StatusBarLightMode(mActivity);
                }
            }
        }

        //头像
        if (!TextUtils.isEmpty(navigate_right_action) && navigate_right_action.contains("updateAvatar=1")) {
            // Each right menu whose action contains "updateAvatar=1" was built as a
            // CircleImageView by getRightMenuView, so it can show the user's avatar; the
            // configured icon is the fallback image.
            String icon = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action_icon", "");
            updateUserAvatar(actionBar.getMenu(MENU_INFO), icon);
        }
        if (!TextUtils.isEmpty(navigate_right_action_2) && navigate_right_action_2.contains("updateAvatar=1")) {
            String icon = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_2_action_icon", "");
            updateUserAvatar(actionBar.getMenu(MENU_INFO_2), icon);
        }
        if (!TextUtils.isEmpty(navigate_right_action_3) && navigate_right_action_3.contains("updateAvatar=1")) {
            String icon = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_3_action_icon", "");
            updateUserAvatar(actionBar.getMenu(MENU_INFO_3), icon);
        }
    }

    /**
     * Does nothing unless the menu view is a CircleImageView. A logged-in user gets the saved
     * avatar loaded asynchronously, falling back to the default drawable on failure; a logged-out
     * user gets the default drawable at once, and a null drawable leaves the view unchanged.
     */
    private void updateUserAvatar(View ivMenu, String defaultImg) {
        if (ivMenu instanceof CircleImageView) {
            final CircleImageView img = (CircleImageView) ivMenu;
            final Drawable drawable = ThemeUtil.getDrawable(defaultImg);
            if (MemberManager.isUserLogin()) {
                ImageLoaderUtil.loadingImg(mContext, Variable.SETTING_USER_AVATAR, new LoadingImageListener() {
                    @Override
                    public <T> void onResourceReady(T t) {
                        if (t instanceof Bitmap) {
                            img.setImageBitmap((Bitmap) t);
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                        if (drawable != null) {
                            img.setImageDrawable(drawable);
                        }
                    }

                });
            } else {
                if (drawable != null) {
                    img.setImageDrawable(drawable);
                }
            }
        }
    }

    /**
     * Reads everything from the fragment arguments; with no arguments every field keeps its
     * default, so module_data stays null and all lookups fall back to their default values.
     */
    protected void getModuleData() {
        if (getArguments() != null) {
            sign = getArguments().getString("sign");

            module_data = ConfigureUtils.getModuleData(sign);
            api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;

            hide_actionBar = ConvertUtils.toBoolean(getArguments().getString("HIDE_ACTIONBAR"));
            // Falls back from the module attribute to the global attribute and finally to "1", so
            // the status bar defaults to dark mode when neither is set.
            moduleBatteryBar = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleBatteryBar", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/moduleBatteryBar", "1")));
            navigate_left_action = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_left_action", "");
            navigate_right_action = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action", "");
            navigate_right_action_2 = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_2_action", "");
            navigate_right_action_3 = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_3_action", "");
        }
    }

    /**
     * Meant to be called by subclasses after onCreateView; it puts the bar's progress bar under
     * the action bar by id and adds it to the root only if the progress bar already has
     * RelativeLayout params, since they are cast to that type.
     */
    protected void initActionBarProgressBar() {
        ProgressBar bar = actionBar.initActionBarProgressBar();
        LayoutParams lp = (LayoutParams) bar.getLayoutParams();
        if (lp != null) {
            lp.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
            bar.setLayoutParams(lp);
            layout_4.addView(bar);
        }
    }

    /**
     * Styles the standard action bar from configuration; without arguments nothing is styled. The
     * steps run in order: visibility, drawerRight check, logo flag, left/right/title views,
     * divider, background, title colour and size.
     */
    protected void initActionBar() {
        if (getArguments() != null) {
            if (hide_actionBar) {
                Util.setVisibility(actionBar, View.GONE);
            } else {
                // In drawerRight mode the bar is hidden for every module except more-modules that
                // have no entry of their own in mAppMap.
                if (ConfigureUtils.getMainUI() == MainUI.drawerRight) {
                    ModuleBean bean = ConfigureUtils.mAppMap.get(sign);
                    if (null == bean && ConfigureUtils.isMoreModule(sign)) {
                        //未单独配置的更多模块保留ActionBar
                    } else {
                        // INVISIBLE keeps the bar's space, so content laid out below it does not
                        // move up; the early return skips all styling.
                        actionBar.setVisibility(View.INVISIBLE);
                        return;
                    }
                }
                // The global logo is switched off for the module whose sign is "weather", whatever
                // the global setting says.
                globalShouldShowNavLogo = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/globalShouldShowNavLogo", "0")) &&
                        !TextUtils.equals("weather", sign);
                initOldActionBar(module_data);
                actionBar.setDividerColor(ConfigureUtils.getMultiColor(module_data, "attrs/firstNavbarDividerColor",
                        ConfigureUtils.getMultiValue(module_data, "attrs/navbarDividerColor", "#333333")));
                //设置背景
                String menuImg = ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackgroundImage", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackgroundImage", ""));
                // A background image takes precedence over any background colour; colours are used
                // only when the image cannot be resolved.
                Drawable drawable = ThemeUtil.getDrawable(menuImg);

                if (drawable != null) {
                    actionBar.setBackground(drawable);
                } else {
                    // If the module has no navBarBackground of its own, the global colour is used;
                    // otherwise firstNavbarBackground wins, falling back to the module's
                    // navBarBackground.
                    if (TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackground", ""))) {
                        actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", ""));
                    } else {
                        //第一屏ActionBar的顏色
                        actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/firstNavbarBackground", ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackground", "")));
                    }
                }

                //标题颜色
                actionBar.setTitleColor(ConfigureUtils.getMultiColor(module_data, "attrs/firstTitleColor",
                        ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitleColor",
                                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"))));
                // A zero size, which is also the default when unset, leaves the bar's own title
                // size untouched.
                float size = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/naviTitleSize", 0);
                if (size != 0) {
                    actionBar.setTitleTextSize(size);
                }
            }
        }
    }

    /**
     * Fills the left and right slots according to the main UI style and then places the logo and
     * title; other UI styles add nothing to the left or right, and only the logo and title steps
     * run.
     */
    private void initOldActionBar(Map<String, String> module_data) {
        String navigate_left_action_icon = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_left_action_icon", "");
        String navigate_right_action_icon = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action_icon", "");

        switch (ConfigureUtils.getMainUI()) {
            case tabbed:
                // The left weather view is shown only on modules that are not more-modules.
                boolean isOnTabbed = ConfigureUtils.isMoreModule(sign) ? false : true;
                if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showWeather", ""), false)
                        && !ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showWeatherRight", "")) && isOnTabbed) {
                    addWeatherView(module_data);
                    leftMenuCount++;
                } else if (!TextUtils.isEmpty(navigate_left_action_icon)) {
                    addLeftMenu(navigate_left_action_icon);
                    leftMenuCount++;
                } else if (null == module_data || ConfigureUtils.isMoreModule(sign) || ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/tabar_navi", "0"))) {
                    actionBar.setBackView(R.drawable.nav_back_selector);
                    leftMenuCount++;
                }
                break;
            case drawer:
            case drawerList:
                // Level-two modules always get a plain back button; top-level modules hosted in
                // the sliding, module or main activity get the modules icon, and any other host
                // gets a back button.
                if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIsLevel2", ""))) {
                    actionBar.setBackView(R.drawable.nav_back_selector);
                    leftMenuCount++;
                } else if (mContext instanceof BaseSlidingActivity ||
                        mContext instanceof ModuleActivity ||
                        mContext instanceof MainActivity) {
                    actionBar.setBackView(R.drawable.navbar_icon_modules_selector);
                    leftMenuCount++;
                } else {
                    actionBar.setBackView(R.drawable.nav_back_selector);
                    leftMenuCount++;
                }
                break;
            default:
                break;
        }
        switch (ConfigureUtils.getMainUI()) {
            case tabbed:
                // Right items are added in the order 3, 2, 1, then weather, each only when its
                // action (or, for item 1, its icon) is configured; item ids 111, 11 and 1 let
                // onMenuClick tell them apart.
                if (!TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_3_action", ""))) {
                    String menuImg = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_3_action_icon", "");
                    addRightMenu(MENU_INFO_3, menuImg, navigate_right_action_3);
                    rightMenuCount++;
                }

                if (!TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_2_action", ""))) {
                    String menuImg = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_2_action_icon", "");
                    addRightMenu(MENU_INFO_2, menuImg, navigate_right_action_2);
                    rightMenuCount++;
                }

                // Item 1 in tabbed mode depends on its icon being set, not on its action, so an
                // icon with an empty action still gets a menu whose tap goes through
                // onNavRightAction.
                if (!TextUtils.isEmpty(navigate_right_action_icon)) {
                    addRightMenu(MENU_INFO, navigate_right_action_icon, navigate_right_action);
                    rightMenuCount++;
                }

                // Right-hand weather needs both showWeather and showWeatherRight; the left-side
                // check above excludes this case, so weather is placed on one side at most.
                if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showWeather", ""), false)
                        && ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showWeatherRight", ""))) {
                    addWeatherView(module_data);
                    rightMenuCount++;
                }
                break;
            case drawer:
            case drawerList:
                //非二级模块在主屏显示右侧按钮
                if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIsLevel2", ""))) {
                    //二级模块不显示右侧按钮
                } else if (mContext instanceof BaseSlidingActivity || mContext instanceof ModuleActivity ||
                        mContext instanceof MainActivity) {
                    //有右侧动作时按配置显示, 否则显示info按钮
                    if (!TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action", ""))) {
                        String menuImg = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action_icon", "");
                        addRightMenu(MENU_INFO, menuImg, navigate_right_action);
                        rightMenuCount++;
                    } else {
                        actionBar.addMenu(MENU_INFO, R.drawable.navbar_icon_info_selector);
                        rightMenuCount++;
                    }
                }
                break;
            default:
                break;
        }

        // Logo position comes from the global attribute and defaults to "left"; values other than
        // "left" and "right" are treated as centred by the logo builders.
        String logoPosition = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navigate_magin_left", "left");
        boolean showLogo = globalShouldShowNavLogo;
        boolean showMoudleLogo = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/shouldShowNavLogo", "0"));
        String navigationSearchLink = ConfigureUtils.getMultiValue(module_data, "attrs/navigationSearchLink", "");
        if (showLogo) {
            if (!ConfigureUtils.isMoreModule(sign)) {
                addLogoView(logoPosition);
            }
        } else if (showMoudleLogo) {
            addMoudleLogoView(module_data, logoPosition);
        }

        // The title is skipped when a logo flag is set with centred position, or when a search
        // link is configured. With the global flag on but a more-module, no logo is added, yet a
        // centred position still skips the title.
        if (!((showLogo || showMoudleLogo) && TextUtils.equals(logoPosition, "center")) &&
                TextUtils.isEmpty(navigationSearchLink)) {
            addTitleView();
        }
    }

    /**
     * Builds the app-wide logo image and makes it the bar's title view.
     */
    private void addLogoView(String logoPosition) {
        // Width is the 40 value passed through Util.toDip, multiplied by navigate_magin_percent;
        // with the default "4" the logo is four times as wide as it is tall. Float.valueOf throws
        // on a value that is not a number.
        float navigate_magin_percent = Float.valueOf(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navigate_magin_percent", "4"));
        LayoutParams params = new LayoutParams((int) (Util.toDip(40) * navigate_magin_percent), Util.toDip(40));
        // For left or right placement the centre layout is stretched to the full bar so the
        // alignment rules can reach the edges.
        if (!"center".equals(logoPosition)) {
            LayoutParams lpCenter = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            actionBar.getCenterLayout().setLayoutParams(lpCenter);
        }
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        if ("right".equals(logoPosition)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if ("left".equals(logoPosition)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        ImageView img = new ImageView(mContext);
        img.setLayoutParams(params);
        ThemeUtil.setImageResource(img, R.drawable.app_left_log);
        actionBar.setTitleView(img);
    }

    /**
     * Same layout as addLogoView, but uses the module's own logo image and, for left placement, a
     * configurable left margin.
     */
    private void addMoudleLogoView(Map<String, String> module_data, String logoPosition) {
        String menuImg = ConfigureUtils.getMultiValue(module_data, "attrs/moduleLogoImage", "");
        float navigate_magin_percent = Float.valueOf(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navigate_magin_percent", "4"));
        // moduleLogoLeftDistance is only applied when the logo is aligned left.
        float logo_left_distance = Float.valueOf(ConfigureUtils.getMultiValue(module_data, "attrs/moduleLogoLeftDistance", "0"));

        LayoutParams params = new LayoutParams((int) (Util.toDip(40) * navigate_magin_percent), Util.toDip(40));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        if (!"center".equals(logoPosition)) {
            LayoutParams lpCenter = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            actionBar.getCenterLayout().setLayoutParams(lpCenter);
        }
        if ("right".equals(logoPosition)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if ("left".equals(logoPosition)) {
            params.leftMargin = Util.toDip(logo_left_distance);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        ImageView img = new ImageView(mContext);
        img.setLayoutParams(params);

        // An empty or unresolvable module image falls back to the bundled app logo, so a logo view
        // is always set.
        if (TextUtils.isEmpty(menuImg)) {
            ThemeUtil.setImageResource(img, R.drawable.app_left_log);
            actionBar.setTitleView(img);
        } else {
            Drawable drawable = ThemeUtil.getDrawable(menuImg);
            if (drawable != null) {
                img.setImageDrawable(drawable);
            } else {
                ThemeUtil.setImageResource(img, R.drawable.app_left_log);
            }
            actionBar.setTitleView(img);
        }
    }

    /**
     * Sets the title text and then positions the title view according to the global
     * navBarTitlePosition.
     */
    private void addTitleView() {
        if (!isH5Web) {
            try {
                //多语言title设置
                String navBarTitle = ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", "");
                // navBarTitle may hold per-language titles separated by ";"; the entry for the
                // current app language is preferred.
                Map<String, String> languageMap = Util.getSplitMap(navBarTitle, ";");
                String languageTitle = null != languageMap ? languageMap.get(Variable.APP_LANGUAGE) : "";
                String moduleName = ConfigureUtils.getMultiValue(module_data, "name", "");
                // The first non-empty of the language-specific title, the raw navBarTitle and the
                // module name is used; any exception while resolving leaves the title unset.
                actionBar.setTitle(ConvertUtils.outFirstNotEmpty(languageTitle, navBarTitle, moduleName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isAdded()) {
            // getString needs the fragment to be attached, so for web screens the loading text is
            // set only when isAdded is true.
            actionBar.setTitle(getString(R.string.base_web_loading));
        }
        View titleView = actionBar.getTitleView();

        // Position 1 aligns the title left, 2 aligns it right, and 0 or any other value centres
        // it.
        int titlePosition = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/navBarTitlePosition", 0);

        // Any non-zero position widens the centre layout to the full bar so the left or right rule
        // can take effect.
        if (titlePosition != 0) {
            LayoutParams lpCenter = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            actionBar.getCenterLayout().setLayoutParams(lpCenter);
        }
        LayoutParams params = (LayoutParams) titleView.getLayoutParams();
        switch (titlePosition) {
            case 1:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case 2:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case 0:
            default:
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
        }
        titleView.setLayoutParams(params);
    }

    /**
     * Builds one of two weather layouts, starts its data fetch and adds it to the bar under the
     * WEATHER_ICON_MID id that onMenuClick uses to recognise weather taps.
     */
    private void addWeatherView(final Map<String, String> data) {
        isCloudServicesWeather = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isCloudServicesWeather", ""));
        final int titleColor = ConfigureUtils.getMultiColor(data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
        int weatherFontTextColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/weatherFontTextColor", "#ffffff");

        View weatherLayout;
        // The cloud layout shows the weather as a glyph from the bundled font in a TextView; the
        // other layout uses an ImageView, so only one of weather_icon_tv and weather_icon_iv is
        // set by this call.
        if (isCloudServicesWeather) {
            weatherLayout = LayoutInflater.from(mContext).inflate(R.layout.nav_weather_layout2, null);
            weather_icon_tv = (TextView) weatherLayout.findViewById(R.id.weather_icon);
            weather_info = (TextView) weatherLayout.findViewById(R.id.weather_info);
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/weathericons-regular-webfont.ttf");
            weather_icon_tv.setTypeface(typeface);
            weather_icon_tv.setTextColor(weatherFontTextColor);

            weather_info.setTextColor(weatherFontTextColor);
            getWeatherCloudInfo(data);
        } else {
            weatherLayout = LayoutInflater.from(mContext).inflate(R.layout.nav_weather_layout, null);
            weather_icon_iv = (ImageView) weatherLayout.findViewById(R.id.weather_icon);
            weather_info = (TextView) weatherLayout.findViewById(R.id.weather_info);
            weather_info.setTextColor(titleColor);

            // The non-cloud fetch starts 1500 ms later on the handler returned by Util.getHandler,
            // while the cloud fetch starts at once.
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWeatherInfo(data);
                }
            }, 1500);
        }
        weatherLayout.setLayoutParams(new ViewGroup.LayoutParams(Util.toDip(55), ViewGroup.LayoutParams.MATCH_PARENT));
        // Side is chosen from the fragment's module_data field rather than the data argument; the
        // weather view is added without the third-argument option that addMenu and addLeftView are
        // given here.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showWeatherRight", ""))) {
            actionBar.addMenu(WEATHER_ICON_MID, weatherLayout, false);
        } else {
            actionBar.addLeftView(WEATHER_ICON_MID, weatherLayout, false);
        }
    }

    /**
     * Fetches local weather unless a result is already loaded and fills the weather view from the
     * reply.
     */
    @SuppressLint("HandlerLeak")
    private void getWeatherInfo(Map<String, String> data) {
        if (!weatherIsLoad) {
            // A Handler created without a Looper binds to the current thread's Looper, so the
            // replies are handled on the thread that made this call, which the view updates below
            // depend on.
            new WeatherProcessor().getWeather(mContext, new Handler() {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                        case 3:
                            if (null == msg.obj) {
                                weatherIsLoad = false;
                                break;
                            }
                            // Message codes 1 and 3 carry a list of WeatherBean; only its first
                            // element is shown. An empty list still marks the weather as loaded.
                            List<WeatherBean> data_list = (List<WeatherBean>) msg.obj;
                            if (data_list != null && data_list.size() > 0) {
                                WeatherBean bean = data_list.get(0);
                                // weather_icon_tv is only set by the cloud layout, so this step
                                // usually runs only when that layout was built earlier; the
                                // empty-value branch uses a fixed entity as the glyph.
                                if (weather_icon_tv != null) {
                                    String iconstr = bean.getWeather_font();
                                    if (TextUtils.isEmpty(iconstr)) {
                                        weather_icon_tv.setText(Html.fromHtml("&#xf002;"));
                                    } else {
                                        weather_icon_tv.setText(Html.fromHtml("&#x" + iconstr + ";"));
                                    }
                                }
                                if (weather_icon_iv != null && bean.getImage_url_list() != null &&
                                        bean.getImage_url_list().size() > 0) {
                                    ImageLoaderUtil.loadingImg(mContext, bean.getImage_url_list().get(0), weather_icon_iv, R.drawable.icon_weather);
                                }
                                // The current temperature is preferred, e.g. "21" becomes "21 ℃";
                                // without it the temperature range text is shown as given.
                                if (!TextUtils.isEmpty(bean.getCur_temp())) {
                                    weather_info.setText(bean.getCur_temp() + " ℃");
                                } else {
                                    weather_info.setText(bean.getTemp_range());
                                }
                            }
                            // Code 2 clears the flag so the next tap on the weather view retries;
                            // other codes leave it as it was.
                            weatherIsLoad = true;
                            break;
                        case 2:
                            weatherIsLoad = false;
                            break;
                    }
                }
            });
        }
    }

    /**
     * Cloud variant of the weather fetch; codes 1 and 3 carry a single WeatherCloudBean rather
     * than a list.
     */
    @SuppressLint("HandlerLeak")
    private void getWeatherCloudInfo(Map<String, String> data) {
        if (!weatherIsLoad) {
            new WeatherProcessor().getCloudWeather(mContext, new Handler() {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                        case 3:
                            // A data code with no payload shows the fixed glyph and the
                            // unknown-weather string and keeps the flag false so a tap retries.
                            if (null == msg.obj) {
                                weatherIsLoad = false;
                                weather_icon_tv.setText(Html.fromHtml("&#xf002;"));
                                weather_info.setText(Util.getString(R.string.unknow));
                                return;
                            }
                            WeatherCloudBean bean = (WeatherCloudBean) msg.obj;
                            if (bean != null) {
                                if (weather_icon_tv != null) {
                                    String iconstr = bean.getTypeface();
                                    if (TextUtils.isEmpty(iconstr)) {
                                        weather_icon_tv.setText(Html.fromHtml("&#xf002;"));
                                    } else {
                                        weather_icon_tv.setText(Html.fromHtml("&#x" + iconstr + ";"));
                                    }
                                }

                                // When daily forecasts exist, the first day's range is shown; with
                                // min 3 and max 12 the text is "3°C~12°C".
                                if (bean.getDailyBean() != null && bean.getDailyBean().size() > 0) {
                                    WeatherCloudDayBean cbean = bean.getDailyBean().get(0);
                                    if (cbean != null) {
                                        weather_info.setText(cbean.getTmpMin() + "°C" + "~" + cbean.getTmpMax() + "°C");
                                    }
                                } else {
                                    // Without forecasts the current temperature is shown with
                                    // "°C", or a fixed text when that value is empty.
                                    weather_info.setText(!Util.isEmpty(bean.getNow_tmp()) ? bean.getNow_tmp() + "°C" : "未知");
                                }
                            }
                            weatherIsLoad = true;
                            break;
                        case 2:
                            weatherIsLoad = false;
                            break;
                    }
                }
            });
        }

    }

    /**
     * A resolvable icon goes into a sized ImageView used as the back view; otherwise the bundled
     * app logo is set as the back view with a false flag.
     */
    private void addLeftMenu(String menuImg) {
        Drawable drawable = ThemeUtil.getDrawable(menuImg);
        if (drawable != null) {
            ImageView menuView = getLeftMenuView();
            menuView.setImageDrawable(drawable);
            actionBar.setBackView(menuView);
        } else {
            actionBar.setBackView(R.drawable.app_left_log, false);
        }
    }

    /**
     * Icon is ACTION_ICON_SIZE square after Util.toDip, with a left margin from
     * navigate_left_action_space converted by SizeUtils.dp2px; an unset spacing gives 0.
     */
    private ImageView getLeftMenuView() {
        int navigate_left_action_space = SizeUtils.dp2px(ConfigureUtils.getMultiNum(module_data, "attrs/navigate_left_action_space", 0));
        LayoutParams params = new LayoutParams(Util.toDip(ACTION_ICON_SIZE), Util.toDip(ACTION_ICON_SIZE));
        params.leftMargin = navigate_left_action_space;
        ImageView menuView = new ImageView(mContext);
        menuView.setLayoutParams(params);
        return menuView;
    }

    /**
     * Adds a right menu under id mid, using the configured icon when it resolves and a bundled
     * settings icon otherwise; only the configured-icon path uses getRightMenuView, so only it can
     * produce an avatar view.
     */
    private void addRightMenu(int mid, String menuImg, String action) {
        Drawable drawable = ThemeUtil.getDrawable(menuImg);
        if (drawable != null) {
            ImageView menuView = getRightMenuView(action);
            menuView.setImageDrawable(drawable);
            actionBar.addMenu(mid, menuView);
        } else {
            actionBar.addMenu(mid, R.drawable.navbar_icon_rightsetting);
        }
    }

    /**
     * Right margin defaults to 10 before dp2px conversion. Actions containing "updateAvatar=1" get
     * a CircleImageView 6 units smaller than normal (32 instead of 38) so onResume can load the
     * avatar into it.
     */
    private ImageView getRightMenuView(String action) {
        int navigate_right_action_space = SizeUtils.dp2px(ConfigureUtils.getMultiNum(module_data, "attrs/navigate_right_action_space", 10));
        ImageView menuView;
        if (!TextUtils.isEmpty(action) && action.contains("updateAvatar=1")) {
            menuView = new CircleImageView(mContext);
            LayoutParams params = new LayoutParams(Util.toDip(ACTION_ICON_SIZE - 6), Util.toDip(ACTION_ICON_SIZE - 6));
            params.rightMargin = navigate_right_action_space;
            menuView.setLayoutParams(params);
        } else {
            menuView = new ImageView(mContext);
            LayoutParams params = new LayoutParams(Util.toDip(ACTION_ICON_SIZE), Util.toDip(ACTION_ICON_SIZE));
            params.rightMargin = navigate_right_action_space;
            menuView.setLayoutParams(params);
        }
        return menuView;
    }

    /**
     * Subclasses override this to supply the screen content that onCreateView places in the root;
     * this base returns null.
     */
    protected View getContentView(LayoutInflater inflater) {
        return null;
    }

    /**
     * Only the exact argument string "1" puts the content under the bar instead of below it;
     * missing arguments or any other value keep the content below. hide_actionBar is parsed
     * separately by ConvertUtils.toBoolean.
     */
    protected boolean isBelowActionBar() {
        boolean result = true;
        if (getArguments() != null) {
            String hide_actionBar = getArguments().getString("HIDE_ACTIONBAR");
            if (TextUtils.equals("1", hide_actionBar)) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Dispatches action bar taps by menu id; ids not listed here are ignored.
     */
    @Override
    public void onMenuClick(int mid, View v) {
        // Module data is fetched again by sign and only used to restart a weather fetch.
        Map<String, String> data = ConfigureUtils.getModuleData(sign);
        switch (mid) {
            case MENU_INFO:
                onNavRightAction(navigate_right_action);
                break;
            // An action of "goSign" runs the check-in flow; any other non-empty action is opened
            // through Go2Util with the module sign; with no action, drawerList screens outside the
            // main module open the user center, otherwise the host's right-click handler runs.
            case MENU_INFO_2:
                if (!TextUtils.isEmpty(navigate_right_action_2)) {
                    if ("goSign".equals(navigate_right_action_2)) {
                        ConfigureUtils.checkInBase(mContext, sign);
                    } else {
                        Go2Util.goTo(mContext, Go2Util.join(sign, "", null), navigate_right_action_2, "", null);
                    }
                } else {
                    // This cast requires the host activity to implement HomeEvent, or a
                    // ClassCastException is thrown.
                    if (ConfigureUtils.getMainUI() == MainUI.drawerList && !mainModule.equals(sign)) {
                        Go2Util.goUserCenterActivity(mContext, sign);
                    } else {
                        //右滑菜单点击事件
                        ((HomeEvent) mContext).rightClick();
                    }
                }
                break;
            case MENU_INFO_3:
                if (!TextUtils.isEmpty(navigate_right_action_3)) {
                    if ("goSign".equals(navigate_right_action_3)) {
                        ConfigureUtils.checkInBase(mContext, sign);
                    } else {
                        Go2Util.goTo(mContext, Go2Util.join(sign, "", null), navigate_right_action_3, "", null);
                    }
                } else {
                    if (ConfigureUtils.getMainUI() == MainUI.drawerList && !mainModule.equals(sign)) {
                        Go2Util.goUserCenterActivity(mContext, sign);
                    } else {
                        //右滑菜单点击事件
                        ((HomeEvent) mContext).rightClick();
                    }
                }
                break;
            // Id of the bar's own icon or back view.
            case HogeActionBar.ACTIONBAR_ICON:
                // An empty or numeric left action means "go home", which happens only when the
                // host implements HomeEvent; any other value is treated as a navigation target.
                if (TextUtils.isEmpty(navigate_left_action) || Util.isNumeric(navigate_left_action)) {
                    if (mContext instanceof HomeEvent) {
                        ((HomeEvent) mContext).toHome();
                    }
                } else {
                    Go2Util.goTo(mContext, Go2Util.join(sign, "", null), navigate_left_action, "", null);
                }
                break;
            // While no weather has loaded, a tap retries the fetch from the same source that
            // addWeatherView chose; once loaded, a tap opens the "weather" target instead.
            case WEATHER_ICON_MID:
                if (!weatherIsLoad) {
                    if (isCloudServicesWeather) {
                        getWeatherCloudInfo(data);
                    } else {
                        getWeatherInfo(data);
                    }
                } else {
                    Go2Util.goTo(mContext, "", "weather", "", null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Overridable handler for the first right menu. A non-empty action is offered to
     * SpecialGo2Util first and falls back to generic navigation when that returns false; an empty
     * action follows the same fallback as the other right menus.
     */
    protected void onNavRightAction(String rightAction) {
        if (!TextUtils.isEmpty(rightAction)) {
            // The module sign is passed along so the special handler and Go2Util can resolve the
            // action in this module's context.
            if (!SpecialGo2Util.actionBarRightAction(mContext, sign, rightAction)) {
                Go2Util.goTo(mContext, Go2Util.join(sign, "", null), rightAction, "", null);
            }
        } else {
            // Same fallback as for right menus 2 and 3, so the host must implement HomeEvent when
            // the else branch is reached.
            if (ConfigureUtils.getMainUI() == MainUI.drawerList && !mainModule.equals(sign)) {
                Go2Util.goUserCenterActivity(mContext, sign);
            } else {
                //右滑菜单点击事件
                ((HomeEvent) mContext).rightClick();
            }
        }
    }


    /**
     * Reacts only to a long press that reports mid -2; it closes stacked second-level and module
     * activities and then posts an event so other listeners can react.
     */
    @Override
    public void OnBackLongClickListener(int mid, View v) {
        if (-2 == mid) {
            Go2Util.clearAllSecondActivity(mContext);
            //清除二级模块中回退的Activity
            Go2Util.clearAllModuleActivity(mContext);
            // Posted after the activities are cleared, with an empty payload.
            EventUtil.getInstance().post("back_long_click_sign", "back_long_click_action", "");
        }
    }

    /**
     * Looks only inside the root built by onCreateView, so calling it before that throws on the
     * null root.
     */
    protected View findViewById(int id) {
        return layout_4.findViewById(id);
    }

    /**
     * Forwards permission results to EasyPermissions with the host activity as the receiver of the
     * annotated callbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Any exception from the forwarding call is caught and discarded, so the result
            // callback never throws from here.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, getActivity());
        } catch (Exception e) {

        }
    }

    /**
     * Delegates to the host's permission flow only when the host is a BaseFragmentActivity; with
     * any other host nothing is requested and the callback is never invoked.
     */
    public void requestPermission(int requestCode, String[] permissions, PermissionUtil.IPermissionCallBack callBack) {
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).requestPermission(requestCode, permissions, callBack);
        }
    }
}
