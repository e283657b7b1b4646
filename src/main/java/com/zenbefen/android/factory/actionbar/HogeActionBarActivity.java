/*
 * Builds an activity whose content sits in a RelativeLayout root with a custom action bar at its
 * top. onCreate creates that root and reads the module configuration from the intent's "extra"
 * bundle through getModuleData. It then adds the bar and styles it in initActionBar, so
 * module_data is loaded before any styling reads it. Every setContentView variant inserts the
 * caller's view at index 0 of the root, optionally anchored below the bar by its fixed id. A back
 * click finishes the activity, and a back long-press with id -2 clears stacked activities and
 * posts an event.
 */
package com.zenbefen.android.factory.actionbar;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

public class HogeActionBarActivity extends BaseFragmentActivity implements HogeActionBar.OnMenuClickListener, HogeActionBar
        .OnBackLongClickListener {

    /**
     * Fixed id for the action bar, so the progress bar and content views can be anchored with
     * RelativeLayout.BELOW; it must stay unique among layout_4's children.
     */
    protected final int ACTIONBAR_ID = 1;
    protected HogeActionBar actionBar;
    protected int barHeight;
    protected SystemBarTintManager tintManager = null;
    /**
     * Root of the activity; the action bar, the optional progress bar and every content view are
     * added to it.
     */
    protected RelativeLayout layout_4 = null;

    protected String sign = null;
    protected Bundle bundle;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected boolean moduleBatteryBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout_4 = new RelativeLayout(this);
        // Calls the superclass directly because the overrides below add views into layout_4, and
        // routing layout_4 through them would add it into itself.
        super.setContentView(layout_4);
        // Must run before initActionBar, because initActionBarColor and the tint setup read
        // module_data.
        getModuleData();
        actionBar = new HogeActionBar(mContext, null);
        actionBar.setMenuClickListener(this);
        actionBar.setOnBackLongClickListener(this);
        actionBar.setId(ACTIONBAR_ID);
        layout_4.addView(actionBar);
        barHeight = ScreenUtil.getStatusBarHeight(mActivity);
        initActionBar();
    }

    protected void initActionBarProgressBar() {
        final ProgressBar bar = actionBar.initActionBarProgressBar();
        // The cast requires the bar to carry RelativeLayout params; if it has no params yet, it is
        // never added to the layout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bar.getLayoutParams();
        if (lp != null) {
            lp.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
            bar.setLayoutParams(lp);
            layout_4.addView(bar);
        }
    }

    protected void initActionBar() {
        actionBar.setBackView(R.drawable.nav_back_selector);
        actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
        initActionBarColor();
        // A size of 0, the default when "attrs/naviTitleSize" is absent, keeps the bar's own title
        // size.
        float size = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/naviTitleSize", 0);
        if (size != 0) {
            actionBar.setTitleTextSize(size);
        }
        // Runs last so the tint setup receives the fully styled bar and the populated root.
        tintManager = SystemBarTintUtil.initBarFragmentForLollipop(mActivity, 0, layout_4, module_data, actionBar);
    }

    protected void initActionBarColor() {
        // A configured background image wins; only when ThemeUtil resolves no drawable is a plain
        // color used.
        String menuImg = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackgroundImage", "");
        Drawable drawable = ThemeUtil.getDrawable(menuImg);
        if (drawable != null) {
            actionBar.setBackground(drawable);
        } else {
            // Each color is looked up in module_data first, then in the global config_map, then
            // falls back to a literal: white background, white title and "#333333" divider.
            actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarBackground",
                    ConfigureUtils.getMultiValue(ConfigureUtils
                    .config_map, "attrs/navBarBackground", "#ffffff")));
        }
        actionBar.setTitleColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils
                .getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
        actionBar.setDividerColor(ConfigureUtils.getMultiColor(module_data, "attrs/navbarDividerColor", ConfigureUtils
                .getMultiValue(ConfigureUtils.config_map, "attrs/navbarDividerColor", "#333333")));
    }

    @Override
    protected void getModuleData() {
        bundle = getIntent().getBundleExtra("extra");
        // Without an "extra" bundle the sign is the empty string rather than null.
        sign = bundle != null ? bundle.getString("sign") : "";
        module_data = ConfigureUtils.getModuleData(sign);
        // api_data is null whenever module_data is null.
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        // The flag falls back to "1" when neither module_data nor config_map has the key.
        moduleBatteryBar = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,
                "attrs/moduleBatteryBar", ConfigureUtils
                        .getMultiValue(ConfigureUtils.config_map, "attrs/moduleBatteryBar", "1")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mActivity != null) {
            if (moduleBatteryBar) {
                SystemBarTintUtil.StatusBarDarkMode(mActivity);
            } else {
                SystemBarTintUtil.StatusBarLightMode(mActivity);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // A resource id or view passed without a flag is placed below the action bar.
        setContentView(layoutResID, true);
    }

    public void setContentView(int layoutResID, boolean isBelowActionBar) {
        View v = mLayoutInflater.inflate(layoutResID, null);
        this.setContentView(v, isBelowActionBar);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, true);
    }

    public void setContentView(View view, boolean isBelowActionBar) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (isBelowActionBar) {
            lp.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
        }
        // Index 0 puts the content first in drawing order, so with isBelowActionBar false the bar
        // and progress bar are drawn over it.
        layout_4.addView(view, 0, lp);
    }

    /**
     * Adds the view full size without placing it below the action bar.
     */
    public void setContentViewOfBelowActionBar(View view) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout_4.addView(view, 0, lp);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            // The back button's id; the same id triggers the long-press handling below.
            case HogeActionBar.ACTIONBAR_ICON:
                finish();
                break;
        }
    }

    /**
     * Enabling only restores visibility; the hide flag set by an earlier disable call is left as
     * it is.
     */
    public void enabledActionBar(boolean enable) {
        if (!enable) {
            actionBar.setHide_actionBar(true);
        }
        actionBar.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        actionBar.hideProgress();
    }

    @Override
    public void OnBackLongClickListener(int mid, View v) {
        // Only id -2 reacts: both activity stacks are cleared, then an event with the
        // "back_long_click_sign" and "back_long_click_action" keys is posted.
        if (-2 == mid) {
            Go2Util.clearAllSecondActivity(mContext);
            Go2Util.clearAllModuleActivity(mContext);
            EventUtil.getInstance().post("back_long_click_sign", "back_long_click_action", "");
        }
    }
}
