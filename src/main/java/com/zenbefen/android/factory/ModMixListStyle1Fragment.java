/*
 * Shows a pager of column tabs built from module configuration. The tab list comes first from a
 * cached database entry and then from the network. When sorting is on, an optional location tag is
 * inserted and the list is reordered by ColumnSortUtil. Every render goes through showTagView,
 * which posts message 4 to mHandler; that runs setTagsToView and then showInPagerView. A subscribe
 * menu toggles the column subscription and broadcasts the change, and the matching receiver
 * rebuilds tabs from the selected tags. Video play events from the event bus hide or restore the
 * action bar, the tab bar and paging.
 */
package com.zenbefen.android.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.facroty.mixliststyle1.R;
import com.zenbefen.android.factory.adapter.ModMixListStyle1PagerView;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ActionbarSearchLayout;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModMixListStyle1Fragment extends BaseSimpleFragment {
    /**
     * 0 means a single list with no column request; it is forced to 0 when opened from a list
     * container or when no tags are available.
     */
    private int openColumn;
    /**
     * When 1, tag lists get the location tag inserted and are reordered by sortUtil, and an
     * unsorted copy goes to net_list.
     */
    private int openColumnSort;
    private String column_id;
    private String subscribeSign;
    private RefreshColumnBR mRefreshColumnBR;
    private TextView textmenu;
    private boolean canSubscribe;
    private ActionbarSearchLayout groupbuy_search_ll;
    private int isFromListContainer;
    private String fid;
    private TagBean localTag;
    /**
     * 1-based position for the location tag, so the default 1 puts it first; it is parsed from the
     * first part of columnLocalCity.
     */
    private int localTagIndex = 1;
    /**
     * Expected as "index|defaultCity". For example "2|Foo" gives localTagIndex 2, so the tag is
     * inserted at list position 1.
     */
    private String columnLocalCity;
    private boolean firstHintColumnSort;
    private int menuHight;
    /**
     * tag_list is the list actually displayed; net_list is the pre-sort copy handed to the pager.
     */
    private ArrayList<TagBean> tag_list;
    private ArrayList<TagBean> net_list;
    private ModMixListStyle1PagerView mPagerView;
    private ColumnSortUtil sortUtil;
    private Handler handler = new Handler();
    /**
     * Called by the tab sort view with a reordered list and the chosen index; it does nothing for
     * a null or empty list, or when both list and index are unchanged.
     */
    TabSortBaseViewNew.ITabSort listener = new TabSortBaseViewNew.ITabSort() {

        @Override
        public void callBack(ArrayList<TagBean> list, int index, boolean justAddData) {
            if (list != null && !list.isEmpty()) {
                if (!list.equals(tag_list) || index != mPagerView.getCurrentIndex()) {
                    if (!list.equals(tag_list)) {
                        // Copies into the existing list rather than replacing the reference, so
                        // the object this fragment already passed to the pager stays the same.
                        tag_list.clear();
                        for (TagBean bean : list) {
                            tag_list.add(bean);
                        }
                        // This only queues message 4, so setTagsToView runs after this callback
                        // returns, after the index calls below.
                        showTagView(false, false);
                    }

                    mPagerView.setIndex(index);
                    mPagerView.setCurrentIndex(index);

                    mPagerView.getCompColumnBarBase().getTabLayout().onPageSelected(index);
                    mPagerView.getCompColumnBarBase().getTabLayout().invalidate();
                }
            }
        }
    };

    /**
     * Only what == 4 is handled; arg1 and arg2 carry the isChangedTab and justAddData flags as 1
     * or 0.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    setTagsToView();
                    showInPagerView(msg.arg1 == 1, msg.arg2 == 1);
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Must run first, because openColumn and columnLocalCity read below are set there.
        initModuleData();
        menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
        fid = getArguments().getString("fid");
        isFromListContainer = getArguments().getInt("isFromListContainer");
        firstHintColumnSort = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/firstHintColumnSort", "0"));
        if (isFromListContainer == 1) {
            openColumn = 0;
        }
        mContentView = inflater.inflate(R.layout.main_layout, null);
        initBaseViews(mContentView);
        mPagerView = new ModMixListStyle1PagerView(mContext, module_data, actionBar, getChildFragmentManager(), fdb, sign);
        mPagerView.setMenuHight(menuHight);
        mPagerView.setBundle(getArguments());
        mPagerView.setTabListener(listener);
        mPagerView.setIndex(index);
        sortUtil = new ColumnSortUtil(fdb, sign);
        ((ViewGroup) mContentView).addView(mPagerView);
        mPagerView.setColumnBarModule(module_data, actionBar);
        // The progress view stays until setTagsToView calls showContentView.
        showProgressView(false, mPagerView);
        EventUtil.getInstance().register(this);
        // There are three start paths: no columns shows a single blank tab, no location city goes
        // straight to loadTab, and otherwise loadLocateTab resolves the city before calling
        // loadTab.
        if (openColumn == 0) {
            showTagView(false, false);
        } else if (TextUtils.isEmpty(columnLocalCity)) {
            loadTab();
        } else {
            loadLocateTab();
        }
        return mContentView;
    }

    private void initModuleData() {
        columnLocalCity = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnLocalCity", "");
        canSubscribe = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/canSubscribe", "0"));
        // Read from the global config map, not module_data; the refresh receiver is registered
        // only when it is non-empty.
        subscribeSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/subscribeSign", "");
        if (!TextUtils.isEmpty(subscribeSign)) {
            initColumnBR();
        }
        column_id = ConfigureUtils.getMultiValue(module_data, "attrs/column_id", "");
        openColumnSort = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0);
        openColumn = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumn", 0);
    }

    private void loadLocateTab() {
        // If the number fails to parse or the second part is missing, the exception is swallowed.
        // localTagIndex then keeps its earlier value, and defaultcity stays empty unless it was
        // set before the failure.
        String[] columnInfo = columnLocalCity.split("\\|");
        String defaultcity = "";
        try {
            localTagIndex = Integer.valueOf(columnInfo[0]);
            if (TextUtils.isEmpty(defaultcity)) {
                defaultcity = columnInfo[1];
            }
        } catch (Exception e) {
        }
        // The configured default city is used only when no located district name is already
        // stored.
        if (TextUtils.isEmpty(Variable.LOCATION_DISTRICT_NAME)) {
            Variable.LOCATION_DISTRICT_NAME = defaultcity;
        }
        // Placeholder tag with id "-1" and the current district name; the server reply below may
        // replace its id and name.
        localTag = new TagBean();
        localTag.setId("-1");
        localTag.setName(Variable.LOCATION_DISTRICT_NAME);
        localTag.setHaveSecondColumn("1");

        String url = ConfigureUtils.getUrl(api_data, "locate_column", null)
                + "&name=" + Variable.LOCATION_DISTRICT_NAME;
        // loadTab is called on success and on error alike, so tabs still load when the location
        // lookup fails, keeping the placeholder tag.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                if (!TextUtils.isEmpty(response) && ValidateHelper.isHogeValidData(mContext,
                        response)) {
                    try {
                        JSONArray carray = new JSONArray(response);
                        // Only the first element of the returned array is used.
                        JSONObject cityobj = carray.getJSONObject(0);
                        localTag.setId(JsonUtil.parseJsonBykey(cityobj, "id"));
                        localTag.setName(JsonUtil.parseJsonBykey(cityobj, "name"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                loadTab();
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                loadTab();
            }
        });
    }

    @Override
    protected void initActionBar() {
        // Added as menu 8 before super.initActionBar, and onMenuClick handles that same id.
        groupbuy_search_ll = new ActionbarSearchLayout(mContext);
        groupbuy_search_ll.setModuleData(module_data);
        actionBar.addMenu(8, groupbuy_search_ll, false);
        super.initActionBar();

        // The title prefers fid_name and falls back to column_name; if neither is present it is
        // left unchanged.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("fid_name"))) {
            actionBar.setTitle(getArguments().getString("fid_name"));
        } else if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("column_name"))) {
            actionBar.setTitle(getArguments().getString("column_name"));
        }

        // The subscribe text menu (id 11) exists only when subscribing is enabled and a column_id
        // is configured; its label reflects the current subscription state.
        if (canSubscribe && !TextUtils.isEmpty(column_id)) {
            try {
                textmenu = Util.getNewTextView(mContext);
                textmenu.setTextSize(18);
                textmenu.setGravity(Gravity.CENTER_VERTICAL);
                textmenu.setPadding(0, 0, Util.toDip(10), 0);
                textmenu.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
                actionBar.addMenu(11, textmenu, false);
                if (sortUtil.isSubscribed(column_id)) {
                    textmenu.setText(Util.getString(R.string.mix_cancle_subscribe));
                } else {
                    textmenu.setText(Util.getString(R.string.mix_subscribe));
                }
            } catch (Exception e) {
            }
        }
        if (groupbuy_search_ll != null){
            LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) groupbuy_search_ll.getLayoutParams();
            // Uses a 15dp right margin when the search layout is the only child on the right side,
            // and 5dp when other menus share it.
            ps.rightMargin = ((LinearLayout)actionBar.getRightLayout()).getChildCount() == 1? SizeUtils.dp2px(15) : SizeUtils.dp2px(5);
            groupbuy_search_ll.setLayoutParams(ps);
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case 8:
                if (groupbuy_search_ll != null) {
                    Go2Util.goTo(mContext, "", groupbuy_search_ll.getLink(), "", groupbuy_search_ll.getParamBundle());
                }
                break;
            case 11:
                // Toggles the subscription, updates the menu label and broadcasts the change.
                subscribeAction();
                break;
            default:
                break;
        }
    }

    /**
     * Any cached tab list is rendered at once; the network request runs 50 ms later on the thread
     * pool and receives the cached bean so it can skip an identical response.
     */
    public void loadTab() {
        if (openColumn == 0) {
            showTagView(false, false);
            return;
        }
        String params = "";
        // fid is appended only when the arguments contain that key; the resulting URL is also the
        // cache key.
        if (getArguments() != null && getArguments().containsKey("fid")) {
            params = "&fid=" + fid;
        }
        final String url = ConfigureUtils.getUrl(api_data, "column_url", null) + params;
        final DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (bean != null) {
            loadTabFromDB(bean);
        }

        ThreadPoolUtil.executeScheduledThread(new Runnable() {
            @Override
            public void run() {
                loadTabFromNet(bean, url);
            }
        }, 50);
    }

    private void showTagView(boolean isChangedTab, boolean justAddData) {
        Message msg = new Message();
        msg.what = 4;
        msg.arg1 = isChangedTab ? 1 : 0;
        msg.arg2 = justAddData ? 1 : 0;
        mHandler.sendMessage(msg);
    }

    /**
     * Parses the cached data twice so tag_list and net_list are independent lists. The local tag
     * goes in at localTagIndex - 1 (index 1 gives position 0), and net_list gets a clone so the
     * two lists don't share one object. Any exception is printed and nothing is shown from the
     * cache.
     */
    private void loadTabFromDB(DBListBean bean) {
        try{
            tag_list = JsonUtil.getTagBeanList(bean.getData());
            if (openColumnSort == 1) {
                net_list = JsonUtil.getTagBeanList(bean.getData());
                if (localTagIndex > 0 && localTag != null) {
                    tag_list.add(localTagIndex - 1, localTag);
                    net_list.add(localTagIndex - 1, localTag.clone());
                }
                mPagerView.setNetList(net_list);
                tag_list = (ArrayList<TagBean>) sortUtil.getComparedList2(tag_list, openColumnSort, localTag, subscribeSign);
            }
            showTagView(false, false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loadTabFromNet(final DBListBean bean, final String url) {
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String t) {
                        try {
                            // On invalid data the current tag_list is shown as is; that is the
                            // cached list, or null, which setTagsToView turns into a single blank
                            // tab.
                            if (!ValidateHelper.isValidData(mActivity, t, false)) {
                                showTagView(false, false);
                                return;
                            }
                            // Re-renders only when there is no cache or the response differs from
                            // it; an identical response leaves the cached view in place.
                            if (bean == null || !bean.getData().equals(t)) {
                                tag_list = JsonUtil.getTagBeanList(t);
                                if (tag_list != null && tag_list.size() > 0) {
                                    // Only a non-empty list is written to the cache.
                                    Util.save(fdb, DBListBean.class, t, url);
                                }
                                if (openColumnSort == 1) {
                                    net_list = JsonUtil.getTagBeanList(t);
                                    if (localTagIndex > 0 && localTag != null) {
                                        tag_list.add(localTagIndex - 1, localTag);
                                        net_list.add(localTagIndex - 1, localTag.clone());
                                    }
                                    mPagerView.setNetList(net_list);
                                    tag_list = (ArrayList<TagBean>) sortUtil.getComparedList2(tag_list, openColumnSort, localTag, subscribeSign);
                                }
                                showTagView(false, false);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        mRequestLayout.setVisibility(View.GONE);
                        // With no tags at all, an error is shown only in multi-column mode;
                        // otherwise the pager is shown with whatever it has.
                        if (null == tag_list || tag_list.size() == 0) {
                            if (openColumn == 1) {
                                ValidateHelper.showFailureError(mActivity, error);
                            } else {
                                mPagerView.show(false, false);
                            }
                        } else {
                            mPagerView.show(false, false);
                        }
                    }
                });
    }

    /**
     * Normalises tag_list before handing it to the pager: null becomes empty, and empty switches
     * to single-list mode with one blank TagBean so the pager has a page.
     */
    private void setTagsToView() {
        if (tag_list == null) {
            tag_list = new ArrayList<>();
        }

        if (tag_list.size() == 0) {
            openColumn = 0;
            mPagerView.enableTabBar(false);
            tag_list.add(new TagBean());
        }

        // A single tag without sorting needs no tab bar.
        if (tag_list.size() == 1 && openColumnSort == 0) {
            mPagerView.enableTabBar(false);
        }

        mPagerView.setTabList(tag_list);
        mPagerView.setTagBeans(tag_list);
        mPagerView.setCompColumnBarData();
        // Clamps the stored index to the list, e.g. index 5 with 3 tags gives 2.
        mPagerView.setIndex(index >= tag_list.size() ? tag_list.size() - 1 : index);
        showContentView(false, mPagerView);
        showopenColumnSortTip();
    }

    /**
     * 栏目排序功能第一次打开时的提示
     */
    private void showopenColumnSortTip() {
        // Shown at most once. The preference flag is saved before the dialog opens, and it also
        // needs firstHintColumnSort and multi-column mode; OK opens the sort panel.
        if (firstHintColumnSort
                && !mSharedPreferenceService.get("IS_FIRST_OPEN", false) && openColumn != 0) {
            mSharedPreferenceService.put("IS_FIRST_OPEN", true);
            MMAlert.showAlert(mContext, null, getString(R.string.column_sort_tip), getString(R.string.column_sort_tip_title), getString(R.string.app_ok), getString(R.string.app_cancel), new MMAlert.OnDialogClick() {

                @Override
                public void onOkListener(String content) {
                    if (mPagerView.getCompColumnBarBase() != null) {
                        mPagerView.getCompColumnBarBase().openColumnSort(false, 0);
                    }
                }

                @Override
                public void onClickPreListener(EditText edit) {

                }

                @Override
                public void onCancelListener(EditText edit) {

                }
            }, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the sort indicator on resume, when the column bar exists.
        if (mPagerView != null && mPagerView.getCompColumnBarBase() != null) {
            mPagerView.getCompColumnBarBase().refreshSortLogo();
        }
        if (mPagerView != null) {
            mPagerView.onResume();
        }
    }

    @Override
    public void goBack() {
        // Back is passed to the base class only when the pager reports it can go back; otherwise
        // it is ignored here.
        if (null != mPagerView && mPagerView.canGoBack()) {
            super.goBack();
        }
    }

    @Override
    public void setDynamicBundle(Bundle bundle) {
        // index arrives as a string, e.g. "2" scrolls with animation to the third page; a
        // non-numeric value makes Integer.valueOf throw. The bundle is then always passed to
        // dynamicChangeTabWithBundle.
        if (bundle.getString("index") != null) {
            index = Integer.valueOf(bundle.getString("index")); // 当前tab的索引
            dynamicChangeTab();
        }
        dynamicChangeTabWithBundle(bundle);
    }

    @Override
    public void dynamicChangeTab() {
        mPagerView.getViewPager().setCurrentItem(index, true);
    }

    /**
     * 当订阅或者退订后进行广播，然后更新界面
     */
    private void initColumnBR() {
        mRefreshColumnBR = new RefreshColumnBR();
        IntentFilter intentFilter = new IntentFilter();
        // The action ends with this fragment's sign. Senders append their subscribeSign, so this
        // receiver fires only for a subscribeSign equal to this sign.
        intentFilter.addAction("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + sign);
        mContext.registerReceiver(mRefreshColumnBR, intentFilter);
    }

    /**
     * 订阅操作
     */
    private void subscribeAction() {
        try {
            // If the column is not subscribed, it saves it under the module name and shows the
            // cancel label; otherwise it deletes it and shows the subscribe label. The same
            // broadcast is sent either way.
            if (!isFastDoubleClick()) {//判断防止多次点击
                if (!sortUtil.isSubscribed(column_id)) {
                    sortUtil.saveSubscribeColumn(column_id, module_data.get("name"));
                    mContext.sendBroadcast(new Intent("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
                    textmenu.setText(Util.getString(R.string.mix_cancle_subscribe));
                } else {
                    sortUtil.deleteSubscribeColumn(column_id);
                    mContext.sendBroadcast(new Intent("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
                    textmenu.setText(Util.getString(R.string.mix_subscribe));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so the 1500 ms window is shared by every instance of this fragment.
     */
    private static long lastClickTime;

    private static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // Example: clicks at 1000 and 2000 ms accept the first and ignore the second, leaving
        // lastClickTime at 1000. A click at 2600 passes, since 1600 is not under 1500.
        if (time - lastClickTime < 1500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(null);
        }
        // The receiver is unregistered only if initColumnBR registered it; the event bus
        // unregister pairs with the register in getContentView.
        if (mRefreshColumnBR != null) {
            mContext.unregisterReceiver(mRefreshColumnBR);
        }
        EventUtil.getInstance().unregister(this);
    }

    private void showInPagerView(boolean isChangedTab, boolean justAddData) {
        mPagerView.show(isChangedTab, justAddData);
        showContentView(false, mPagerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPagerView != null) {
            mPagerView.onPause();
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        // The same handling applies to the global video sign and to this fragment's own sign;
        // object carries the integer play state.
        if (EventUtil.isEvent(eventBean, "video_play_sign", "video_play_action")
                || EventUtil.isEvent(eventBean, sign, "video_play_action")) {
            int state = (Integer) eventBean.object;
            if (state == 2) {// 视频开始播放
                actionBar.setHide_actionBar(true);
                Util.setVisibility(actionBar, View.GONE);
                // The tab bar is toggled only in multi-column mode; in single-list mode
                // setTagsToView may already have disabled it.
                if (openColumn == 1) {
                    mPagerView.enableTabBar(false);// 如果是多分类
                }
                mPagerView.setCanScroll(false);// 禁止item滑动事件
            } else {
                // The action bar comes back only when the column bar reports it should be visible.
                if(mPagerView.getCompColumnBarBase()!= null && mPagerView.getCompColumnBarBase().getActionBarVisibility()) {
                    Util.setVisibility(actionBar, View.VISIBLE);
                }
                if (openColumn == 1) {
                    mPagerView.enableTabBar(true);// 如果是多分类
                }
                mPagerView.setCanScroll(true);// 可以滑动
            }
        } else if (EventUtil.isEvent(eventBean, Variable.InterceptSystemBackSign, "system_exit_action")) {
            // On the system exit event the column sort panel is closed.
            mPagerView.getCompColumnBarBase().closeColumnSort();
        } else if (EventUtil.isEvent(eventBean, sign, "view_flipper_visibility")) {
            if (groupbuy_search_ll != null && groupbuy_search_ll.getViewFlipper() != null) {
                // Forwards the window visibility value carried in the event to the search bar's
                // view flipper.
                groupbuy_search_ll.getViewFlipper().setOnWindowVisibilityChanged((Integer) eventBean.object);
            }
        }
    }

    public class RefreshColumnBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
             // Rebuilds the tabs from sortUtil's selected tags, then selects the last tab and
             // shows the pager after Variable.DYNAMIC_TAB_DELAY.
             tag_list = (ArrayList<TagBean>) sortUtil.getSelectedTags();
             setTagsToView();
             mPagerView.setIndex(tag_list.size() - 1);
            Util.getHandler(mContext).postDelayed(new Runnable() {

                @Override
                public void run() {
                    mPagerView.show(false, false);
                }
            }, Variable.DYNAMIC_TAB_DELAY);
        }

    }

}
