/*
 * Builds the configurable module-list screen. getContentView inflates the layout, copies colors,
 * spacing and flags from module_data and the global config_map into protected fields, and works
 * out the bottom menu height. onStart calls listViewLayout.firstLoad until a response has been
 * shown, and the list layout then calls back into onLoadMore. onLoadMore first fills an empty list
 * from the database copy cached under the request URL, then requests that URL and saves fresh
 * refresh responses under the same key. When showModuleCustomization is set, an action-bar entry
 * opens the AppsSort screen for the same sign.
 */
package com.zenbefen.android.factory;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.apps.R;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.AppsModuleJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.widget.GuideDialog;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppsBaseFragment extends BaseSimpleFragment implements DataLoadListener{
    protected RelativeLayout mContentView;
    /**
     * Becomes true once a successful network response has been handled, after which onStart no
     * longer triggers a first load; a failed request leaves it false so the next start tries
     * again.
     */
    protected boolean dataIsInView = false;
    protected int appLines;
    protected float moduleIconPercent;
    protected int titleMarginBottom;
    protected int itemVerticalSpace;
    protected int imageMarginTop;
    protected boolean showModelListColumnTitle;
    protected boolean showModuleCustomization;
    protected boolean hasModuleCustomization;
    protected String showModuleSort;
    protected int columnTitileColor;
    protected int modelListColumnHeight;
    protected ListViewLayout listViewLayout;
    /**
     * Height reserved for the bottom menu; stays 0 unless the arguments carry MENU_HEIGHT or the
     * tabbed-UI fallback in getContentView finds a configured value.
     */
    protected int menuHight = 0;
    protected int listbgc;
    protected int buttonColor;
    protected List<LifeModuleBean> items = new ArrayList<>();

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = (RelativeLayout) inflater.inflate(R.layout.main_layout, null);
        listbgc = ConfigureUtils.getMultiColor(module_data,"attrs/listBackground","#ffffff");

        mContentView.setBackgroundColor(listbgc);
        mContentView.findViewById(R.id.space).setVisibility(View.GONE);
        initBaseViews(mContentView);
        hasModuleCustomization = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/hasModuleCustomization", ""));
        showModuleCustomization = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showModuleCustomization", ""));
        showModuleSort = ConfigureUtils.getMultiValue(module_data, "attrs/showModuleSort", "");
        moduleIconPercent = Float.parseFloat(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIconPercent", "0.3"));
        // The configured spacing values are halved with integer division, so the default "18"
        // gives 9 and "10" gives 5, while an odd value such as 25 gives 12.
        titleMarginBottom = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/titleMarginBottom", "18")) / 2;
        itemVerticalSpace = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/itemVerticalSpace", "10")) / 2;
        imageMarginTop = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/imageMarginTop", "22")) / 2;
        showModelListColumnTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showModelListColumnTitle", "1"));
        modelListColumnHeight = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/modelListColumnHeight", "35"));
        columnTitileColor = ConfigureUtils.getMultiColor(module_data, "attrs/columnTitleColor", "#888888");
        buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#888888");

        try {
            // A positive height from the arguments wins. Only when there is none, the main UI is
            // tabbed and isMoreModule(sign) is false does the height come from
            // attrs/menuActualHeight, falling back to attrs/menuHeight and then 0. Any exception
            // here is swallowed, and menuHight keeps whatever value it already holds.
            if(getArguments() != null){
                menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
            }
            if (menuHight <= 0 && ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)) {
                menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
            }
        } catch (Exception e) {
        }
        GuideDialog.checkNeedGuide(module_data, mContext, "guide_1080_1920_apps");
        return mContentView;
    }

    /**
     * appLines is not read in getContentView, so it stays 0 until this runs; the caller supplies
     * the fallback used when module_data has no attrs/appModelListNumberOfLines.
     */
    protected void setAppLinesDefault(String default_lines) {
        appLines = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/appModelListNumberOfLines", default_lines));
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // The sort entry uses menu id 1004, which onMenuClick maps to the AppsSort route; its text
        // color is the module's navBarTitleColor, else the global one, else white.
        if (showModuleCustomization) {
            TextView textmenu = Util.getNewTextView(mContext);
            textmenu.setText(Util.getString(R.string.life_sort_sub));
            textmenu.setTextSize(18);
            textmenu.setGravity(Gravity.CENTER_VERTICAL);
            textmenu.setPadding(0, 0, Util.toDip(10), 0);
            textmenu.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
            actionBar.addMenu(1004, textmenu, false);
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case 1004:
                Go2Util.goTo(mContext, Go2Util.join(sign, "AppsSort", null), "", "", null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the request layout and hides the failure layout before firstLoad; once data is on
        // screen, later starts keep the current list instead of reloading.
        if (!dataIsInView) {//数据尚未展示时才首次加载
            mRequestLayout.setVisibility(View.VISIBLE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            listViewLayout.firstLoad();
        }
        if(mContentView != null){
            ConfigureUtils.addIngoreView(mContentView);
        }
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        mRequestLayout.setVisibility(View.GONE);
        final DataListAdapter adapter = xListLayout.getAdapter();
        HashMap<String, String> map = new HashMap<>();
        map.put("version_code", String.valueOf(Util.getVersionCode(mContext)));
        map.put("version", Util.getVersionName(mContext));
        map.put("debug", Util.getDebug());
        map.put("adimg", mSharedPreferenceService.get("AD_IMG",""));
        final String url = ConfigureUtils.getUrl(api_data, "app_list", map);
        // Cached data is used only on a refresh of an empty list, so items already on screen are
        // not replaced by an older copy; the network request below still runs afterward.
        if (isRefresh && adapter.getCount() == 0) {
            DBListBean bean = Util.find(fdb, DBListBean.class, url);
            if (bean != null) {
                ArrayList<LifeModuleBean> items = null;
                try {
                    items = AppsModuleJsonUtil.getLifeModuleList(bean.getData(), mContext);
                } catch (Exception e) {
                }
                adapter.clearData();
                adapter.appendData(items);
                listViewLayout.setRefreshTime(bean.getSave_time());
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                try {
                    // An invalid response clears the list and returns, but the finally block still
                    // marks data as shown and calls showData.
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        adapter.clearData();
                        return;
                    }
                    // Only refresh responses are stored, and they are what the cache lookup above
                    // reads back on a later refresh of an empty list.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url);

                    }
                    ArrayList<LifeModuleBean> items = AppsModuleJsonUtil.getLifeModuleList(response, mContext);
                    // An empty page during paging shows the no-more-data toast; an empty refresh
                    // leaves whatever is listed, including cached items.
                    if (items.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                            listViewLayout.setRefreshTime(System.currentTimeMillis() + "");
                        }
                        adapter.appendData(items);
                    }
                } catch (Exception e) {
                } finally {
                    // Runs after every successful HTTP response, even when parsing throws;
                    // pull-to-load-more is then switched off, so the list shows a single page.
                    dataIsInView = true;
                    listViewLayout.showData(true);
                    listViewLayout.getListView().setPullLoadEnable(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // A network error shows the failure view and leaves dataIsInView unchanged.
                xListLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }
}
