/*
 * Builds the menu once per fragment instance: it reads the styling from ConfigureUtils.config_map,
 * wraps a vertical LinearLayout in a ScrollView, and adds one row per entry of
 * ConfigureUtils.mAppList. Later onCreateView calls return that same view after detaching it from
 * any old parent. A tap on a row and the automatic start on the first module both go through
 * goModule, which hands the module id to the host activity only when it is a HomeEvent. The
 * welcome flag only has an effect if it is set before the posted start-up runs.
 */
package com.zenbefen.android.factory.main.menu.slide;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.main.menu.slide.constants.SlideConstants;
import com.zenbefen.android.factory.main.menu.ui.LeftMenuView2;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.List;

/**
 * The left menu of the slide main screen: one row per main module (icon and, unless
 * attrs/showMenuTitle is "0", its name), styled from the SlideConstants attributes. A tap opens
 * the module in the main screen (HomeEvent.gotoChild). The first module is opened when the menu
 * starts, unless the welcome page has already opened one (isWelcomeClick).
 */
public class SlideLeftMenuFragment extends BaseFragment {

    /**
     * Read only when the posted start-up runnable runs, not when the view is built, so a call to
     * isWelcomeClick made up to that moment still wins.
     */
    private boolean isWelcomeClick = false;
    private LinearLayout menuLayout;
    private int menuTextColor;
    private int menuTextSize;
    private int menuDividerHeight;
    private boolean showMenuTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its rows are built only the first time, so a config or module list changed
        // later is not picked up by this instance.
        if (mContentView == null) {
            initConfig();
            mContentView = createMenuView();
            setAppDataToView();
            final List<ModuleBean> appList = ConfigureUtils.mAppList;
            // With a null or empty module list, nothing is opened automatically.
            if (appList != null && appList.size() > 0) {
                // Posted, so a module chosen on the welcome page (told through isWelcomeClick
                // while the screen resumes) is not replaced by the first one.
                Util.getHandler(mContext).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isWelcomeClick) {
                            goModule(appList.get(0));
                        }
                    }
                });
            }
        }
        // A View can have only one parent, and the cached view may still sit in the container of
        // an earlier onCreateView; adding it again while attached would throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    /**
     * Called when the welcome page opened a module, so the menu does not open its first one.
     */
    public void isWelcomeClick(boolean isWelcomeClick) {
        this.isWelcomeClick = isWelcomeClick;
    }

    private void initConfig() {
        // Defaults when a key is absent: white text, 15 sp, no gap between rows.
        menuTextColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, SlideConstants.menuTextColor, "#ffffff");
        menuTextSize = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, SlideConstants.menuTextSize, "15"));
        menuDividerHeight = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, SlideConstants.menuDividerHeight, "0"));
        // Any value other than exactly "0" shows titles, including an absent key, which defaults
        // to "1".
        showMenuTitle = !TextUtils.equals("0", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, SlideConstants.showMenuTitle, "1"));
    }

    private View createMenuView() {
        ScrollView scrollView = new ScrollView(mContext);
        scrollView.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, SlideConstants.menuBackgroundColor, "#333333"));
        // Each padding side comes from its own attribute, default 0, passed through Util.toDip.
        scrollView.setPadding(
                Util.toDip(ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, SlideConstants.paddingLeft, "0"))),
                Util.toDip(ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, SlideConstants.paddingTop, "0"))),
                Util.toDip(ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, SlideConstants.paddingRight, "0"))),
                Util.toDip(ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, SlideConstants.paddingBottom, "0"))));
        menuLayout = new LinearLayout(mContext);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(menuLayout, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    private void setAppDataToView() {
        // Clears any earlier rows, so a second call would not duplicate them.
        menuLayout.removeAllViews();
        List<ModuleBean> appList = ConfigureUtils.mAppList;
        // A null list leaves the menu empty.
        if (appList == null) {
            return;
        }
        for (final ModuleBean bean : appList) {
            LeftMenuView2 item = new LeftMenuView2(mContext, null);
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(Util.toDip(15), Util.toDip(10), Util.toDip(15), Util.toDip(10));
            ImageView icon = new ImageView(mContext);
            item.addView(icon, new LinearLayout.LayoutParams(Util.toDip(30), Util.toDip(30)));
            // With no icon URL the 30x30 ImageView stays empty but still takes its space, so
            // titles stay aligned.
            if (!TextUtils.isEmpty(bean.getIcon())) {
                ImageLoaderUtil.loadingImg(mContext, bean.getIcon(), icon, Util.toDip(30), Util.toDip(30));
            }
            if (showMenuTitle) {
                TextView title = new TextView(mContext);
                title.setText(bean.getName());
                title.setTextColor(menuTextColor);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, menuTextSize);
                title.setPadding(Util.toDip(10), 0, 0, 0);
                item.addView(title);
            }
            item.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // bean is the loop's final variable, so each row's listener opens its own
                    // module.
                    goModule(bean);
                }
            });
            // Every row is 56 tall through Util.toDip, whatever it holds; the divider is only the
            // bottom margin, so the scroll view's background colour shows between rows.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Util.toDip(56));
            params.bottomMargin = Util.toDip(menuDividerHeight);
            menuLayout.addView(item, params);
        }
    }

    private void goModule(ModuleBean bean) {
        // If the host activity is not a HomeEvent, both taps and the start-up do nothing.
        if (getActivity() instanceof HomeEvent) {
            Bundle bundle = new Bundle();
            // The module id goes under the key "sign", which is the bundle gotoChild receives.
            bundle.putString("sign", bean.getModule_id());
            ((HomeEvent) getActivity()).gotoChild(bundle);
        }
    }
}
