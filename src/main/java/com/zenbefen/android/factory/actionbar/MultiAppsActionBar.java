/*
 * Builds a multi-app action bar by inflating a layout of back, location, search, title, voice and
 * language-switch controls, then wiring each to a config-driven action. Every constructor runs
 * initView, which finds the views, styles them from MultiAppsConfigureUtil.origin_config_map and
 * ConfigureUtils.config_map, and attaches the click listeners. setModule_data relies on those
 * views already being found: it toggles the language switch and shifts the search and title views
 * to fit. The location, search and voice clicks open outlinks read from MultiAppsConfigureUtil at
 * click time.
 */
package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.util.appdata.MultiAppsInitDateUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

public class MultiAppsActionBar extends BaseActionBar {
    private Context mContext;
    private ImageView multiapp_actionbar_back;
    private ImageView multiapp_actionbar_location;
    private TextView multiapp_actionbar_searchtext;
    private TextView multiapp_actionbar_title;
    private ImageView multiapp_actionbar_voice;
    private ImageView multiapp_actionbar_switch;
    /**
     * Only "1" shows the language switch; any other value, including the default "0", hides it.
     */
    private String showLanguageSwitch;

    public MultiAppsActionBar(Context context) {
        super(context);
        initView(context);
    }

    public MultiAppsActionBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MultiAppsActionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void setModule_data(Map<String, String> module_data) {
        super.setModule_data(module_data);
        showLanguageSwitch = ConfigureUtils.getMultiValue(module_data, "attrs/language_switch", "0");
        // Both casts require the inflated views to sit in a RelativeLayout; the params objects are
        // changed in place.
        RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) multiapp_actionbar_searchtext.getLayoutParams();
        RelativeLayout.LayoutParams titleps = (RelativeLayout.LayoutParams) multiapp_actionbar_title.getLayoutParams();
        if (TextUtils.equals("1", showLanguageSwitch)) {
            multiapp_actionbar_switch.setVisibility(VISIBLE);
            // Leaves 100 for the search text via Util.toDip when the switch is shown, against 50
            // when it is hidden.
            ps.leftMargin = Util.toDip(100.0F);
            String appLanguage = AppLanguageUtils.getAppLanguage(mContext);
            // Only an exact "Korean" shows the Korean icon; any other result, including null,
            // shows the Chinese icon.
            if (TextUtils.equals("Korean", appLanguage)) {
                ThemeUtil.setImageResource(multiapp_actionbar_switch, R.drawable.switch_korean_icon);
            } else {
                ThemeUtil.setImageResource(multiapp_actionbar_switch, R.drawable.switch_chinese_icon);
            }
            // This rule is added only in this branch and is not removed in the else branch, so a
            // later call with the switch off keeps it.
            titleps.addRule(RelativeLayout.RIGHT_OF, multiapp_actionbar_switch.getId());
        } else {
            multiapp_actionbar_switch.setVisibility(GONE);
            ps.leftMargin = Util.toDip(50.0F);
        }
        ThemeUtil.setDrawableLeft(mContext, multiapp_actionbar_title, "daohanglogo");
        // Sizes the title's compound drawable to 35 by 35 after dip2px conversion.
        Util.setCompoundDrawables(multiapp_actionbar_title, Util.dip2px(35.0F), Util.dip2px(35.0F), 0);
    }


    private void initView(Context context) {
        mContext = context;
        // Inflated with a null root, so the layout's own root params are dropped; addView below
        // supplies full width and 45dp height.
        ViewGroup layoutView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.multiapp_actionbar_layout,
                null);
        // The color comes from origin_config_map, not module_data, which is only supplied later
        // through setModule_data.
        setBackgroundColor(ConfigureUtils.getMultiColor(MultiAppsConfigureUtil.origin_config_map, "attrs/navBarBackground", ""));
        multiapp_actionbar_back = (ImageView) layoutView.findViewById(R.id.multiapp_actionbar_back);
        multiapp_actionbar_location = (ImageView) layoutView.findViewById(R.id.multiapp_actionbar_location);
        multiapp_actionbar_searchtext = (TextView) layoutView.findViewById(R.id.multiapp_actionbar_searchtext);
        multiapp_actionbar_title = (TextView) layoutView.findViewById(R.id.multiapp_actionbar_title);
        multiapp_actionbar_voice = (ImageView) layoutView.findViewById(R.id.multiapp_actionbar_voice);
        multiapp_actionbar_switch = (ImageView) layoutView.findViewById(R.id.multiapp_actionbar_switch);
        // The location icon is shown only when a right outlink is configured; this is decided
        // once, at construction.
        Util.setVisibility(multiapp_actionbar_location, TextUtils.isEmpty(MultiAppsConfigureUtil
                .getActionBarRightOutlink()) ? GONE : VISIBLE);
        boolean isHideMainAppName = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(MultiAppsConfigureUtil
                .origin_config_map, "attrs/isHiddenMainAppName", "0"));
        String MainAppName = ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map, "app_name", "");
        String MultiAppName = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "app_name", "");
        // With main name "A" and multi-app name "B", the title reads "B" when hiding is on and
        // "A•B" otherwise.
        if (isHideMainAppName) {
            Util.setText(multiapp_actionbar_title, MultiAppName);
        } else {
            Util.setText(multiapp_actionbar_title, MainAppName + "•" + MultiAppName);
        }
        multiapp_actionbar_title.setTextColor(ConfigureUtils.getMultiColor(MultiAppsConfigureUtil.origin_config_map,
                "attrs/navBarTitleColor", ""));
        Util.setCompoundDrawables(multiapp_actionbar_searchtext, Util.dip2px(20.0F), Util.dip2px(20.0F), 0);
        // The search text always starts hidden; setModule_data changes its margin but not its
        // visibility.
        Util.setVisibility(multiapp_actionbar_searchtext, GONE);
        addView(layoutView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SizeUtils
                .dp2px(45.0F)));
        // Listeners are attached after all views are found, because each one refers to a field set
        // above.
        setListener();
    }

    private void setListener() {
        multiapp_actionbar_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Back resets the app configuration rather than finishing an activity.
                MultiAppsInitDateUtil.resetAppConfig(mContext);
            }
        });

        multiapp_actionbar_location.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The outlink is read at click time, so config changes after construction take
                // effect, while the icon's visibility was fixed in initView.
                Go2Util.goTo(mContext, "", MultiAppsConfigureUtil.getActionBarRightOutlink(), "", null);
            }
        });

        multiapp_actionbar_searchtext.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, "", MultiAppsConfigureUtil.getSearchOutlink(), "", null);
            }
        });
        multiapp_actionbar_voice.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, "", MultiAppsConfigureUtil.getVoiceOutlink(), "", null);
            }
        });
        multiapp_actionbar_switch.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Passes the switch view itself along with the context to the language dialog.
                DialogUtil.showSwitchingLanguageDialog2(mContext,multiapp_actionbar_switch);

            }
        });
    }
}
