/*
 * Shows the signed-in user's favorites as tabbed lists, one tab per collection type named in the
 * module config, with an optional extra live-hall tab. Each tab is a RecyclerViewLayout with its
 * own UserCenterFavorAdapter, and every tab calls back into onLoadMore, which fills the list from
 * the cloud favorites API or from the local favorites database, depending on config. The action
 * bar switches between a normal mode and an edit mode with select-all and a delete bar, and
 * deletions go through a confirm dialog. All of this shares currentPosition, the adapter field,
 * isEdit and isChoose. A single inline video player, started from list items, follows the current
 * tab and the activity lifecycle.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.adapter.UserCenterFavorAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.tab.SimplePagerViewOfTabLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.factory.actionbar.HogeActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements RecyclerDataLoadListener so that every tab's RecyclerViewLayout calls onLoadMore
 * here, both for pull-to-refresh and for load-more.
 */
public class ModUserCenterDefaultFavoriteActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    /**
     * Holds the page most recently parsed or read; each load replaces it.
     */
    private ArrayList<FavorBean> favorList;
    private TextView user_center_favor_edit, user_center_favor_delete_tv, textmenu;
    /**
     * Collection keys parsed from attrs/collectionStyle; getModUniqueId reads it by
     * currentPosition to pick the key for the tab being shown.
     */
    private List<String> collectlist;
    private LinearLayout user_center_favor_content_ll;
    private boolean isCloudCollection = false;//是否云端收藏
    private boolean spotIsSupportCollect = false;//  本地直播大厅是否支持收藏

    /**
     * One RecyclerViewLayout per tab, in the same order as the tag list; it is cast to
     * RecyclerListener for loads and to RecyclerViewLayout for its recycler view.
     */
    private List<View> recyclerViews;
    private SimplePagerViewOfTabLayout simplePagerViewOfTabLayout;
    /**
     * Toggled by menu 7; forced back to false on every tab switch and after every delete.
     */
    private boolean isEdit = false;
    /**
     * Static, so the select-all state is shared by every instance of this activity; setChoose lets
     * other code reset it.
     */
    private static boolean isChoose = false;
    /**
     * Index of the selected tab. It is the key into the adapter's delete_state map and the index
     * into collectlist.
     */
    private int currentPosition = 0;
    /**
     * Keyed by collection key; set to true only when a cloud response arrives, and the page-select
     * handler uses it to skip reloading a tab.
     */
    private Map<String, Boolean> loadState;
    /**
     * Points at the adapter of whichever tab was last loaded or selected, not at one fixed tab;
     * menu, select-all and delete all act on it.
     */
    private UserCenterFavorAdapter adapter;
    /**
     * Empty frame inserted into the tab layout at child index 1; the inline video player receives
     * it as its container.
     */
    private ViewGroup parent;

    /**
     * Instance getter that reads the static flag.
     */
    public boolean isChoose() {
        return isChoose;
    }

    public static void setChoose(boolean choose) {
        isChoose = choose;
    }

    /**
     * The order matters: initView fills collectlist and finds the content container, initConfigure
     * sets the flags that initTagList needs, and initTagList builds recyclerViews before the first
     * load uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter0_favor_layout);
        initView();
        initConfigure();
        initTagList();

        // Loads the first tab as a refresh; this also sets the adapter field, and onMenuClick
        // ignores every click until that field is set.
        onLoadMore((RecyclerListener) recyclerViews.get(currentPosition), true);
        setListener();

        // Pairs with the unregister call in onDestroy.
        EventUtil.getInstance().register(mContext);
    }


    /**
     * Builds the "edit" text view once; the same view is re-added under menu id 7 by
     * resetActionBar, by the page-select handler and by deleteData.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.info_myfavor_text));
        actionBar.removeAllLeftView();
        user_center_favor_edit = Util.getNewTextView(mContext);
        user_center_favor_edit.setText(getResources().getString(R.string.user_edit));
        actionBar.addLeftView(HogeActionBar.ACTIONBAR_ICON, actionBar.getBackView());
        user_center_favor_edit.setTextSize(14);
        user_center_favor_edit.setGravity(Gravity.CENTER_VERTICAL);
        user_center_favor_edit.setPadding(0, 0, Util.toDip(10), 0);
        user_center_favor_edit.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
        // Id 7 is the case in onMenuClick that toggles edit mode.
        actionBar.addMenu(7, user_center_favor_edit, false);
        actionBar.setDividerVisible(true);
    }

    /**
     * Rebuilds the action bar to match isEdit. In edit mode the back button is replaced by a
     * select-all label under id 2001, and the delete bar appears only when the current adapter has
     * at least one item. Outside edit mode the back button returns and the delete bar is hidden.
     */
    protected void resetActionBar() {
        actionBar.removeAllLeftView();
        actionBar.removeMenu(7);
        if (isEdit) {
            textmenu = Util.getNewTextView(mContext);
            textmenu.setText(getResources().getString(R.string.user_choose_all));
            textmenu.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
            textmenu.setTextSize(16);
            textmenu.setGravity(Gravity.CENTER_VERTICAL);
            textmenu.setPadding(Util.toDip(10), 0, Util.toDip(10), 0);
            // Id 2001 is the case in onMenuClick that toggles select-all.
            actionBar.addLeftView(2001, textmenu, false);

            user_center_favor_edit.setText(getResources().getString(R.string.user_finish));
            if (adapter != null && adapter.getAdapterItemCount() > 0) {
                user_center_favor_delete_tv.setVisibility(View.VISIBLE);
            } else {
                user_center_favor_delete_tv.setVisibility(View.GONE);
            }
        } else {
            actionBar.removeAllLeftView();
            user_center_favor_edit.setText(getResources().getString(R.string.user_edit));
            actionBar.addLeftView(HogeActionBar.ACTIONBAR_ICON, actionBar.getBackView());
            user_center_favor_delete_tv.setVisibility(View.GONE);
        }
        // Shared styling for both modes; the size here is 16, while initActionBar and the reset
        // paths use 14.
        user_center_favor_edit.setTextSize(16);
        user_center_favor_edit.setGravity(Gravity.CENTER_VERTICAL);
        user_center_favor_edit.setPadding(0, 0, Util.toDip(10), 0);
        user_center_favor_edit.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
        actionBar.addMenu(7, user_center_favor_edit, false);
    }


    /**
     * When no adapter has been set yet, every menu click is dropped, including those the base
     * class would handle.
     */
    @Override
    public void onMenuClick(int mid, View v) {
        if (adapter == null) {
            return;
        }
        switch (mid) {
            case 7:
                // Flips edit mode, tells the current adapter, then redraws the bar for the new
                // mode.
                if (isEdit) {
                    isEdit = false;
                } else {
                    isEdit = true;
                }
                if (adapter != null) {
                    adapter.setEdit(isEdit);
                }
                resetActionBar();
                break;
            case 2001:
                // The static flag decides the direction: the first press selects all, the next
                // clears all.
                if (!isChoose) {
                    changechoose();
                } else {
                    changenotchoose();
                }
                break;
            default:
                super.onMenuClick(mid, v);
                break;
        }

    }

    /**
     * Clears the selection of the current tab by storing one null per item under currentPosition,
     * so the list keeps the item count. For example, 3 items give [null, null, null]. textmenu is
     * null-checked because it exists only after edit mode has been entered once, and the
     * page-select handler calls this method regardless.
     */
    private void changenotchoose() {
        ArrayList<FavorBean> bean = adapter.getItems();
        Map<Integer, List<String>> delete_state = adapter.getDelete_state();
        if (bean != null) {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < bean.size(); i++) {
                ids.add(null);
            }
            delete_state.put(currentPosition, ids);
            adapter.setDelete_state(delete_state);
        }
        if (textmenu != null) {
            textmenu.setText(getResources().getString(R.string.user_choose_all));
        }
        isChoose = false;
    }

    /**
     * Selects every item of the current tab by storing all of its content ids, in item order,
     * under currentPosition. For example, items with ids "12" and "40" give ["12", "40"]. It is
     * reached only from menu 2001, which exists only in edit mode, so textmenu is already built.
     */
    private void changechoose() {
        ArrayList<FavorBean> bean = adapter.getItems();
        Map<Integer, List<String>> delete_state = adapter.getDelete_state();
        if (bean != null) {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < bean.size(); i++) {
                ids.add(bean.get(i).getContent_id());
            }
            delete_state.put(currentPosition, ids);
            adapter.setDelete_state(delete_state);
        }
        textmenu.setText(getResources().getString(R.string.user_choose_all_not));
        isChoose = true;
    }


    /**
     * Passes the gesture to the base class only while the first tab is showing; on any other tab
     * it does nothing here.
     */
    @Override
    protected void left2Right() {
        if (simplePagerViewOfTabLayout != null && simplePagerViewOfTabLayout.getCurrentIndex() == 0) {
            super.left2Right();
        }
    }

    @Override
    protected void onResume() {
        // Resumes the inline player if one was ever created.
        super.onResume();
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
    }

    private void initView() {
        // Created before any load, because cloud responses and page selects both read or write it.
        loadState = new HashMap<>();
        user_center_favor_content_ll = (LinearLayout) findViewById(R.id.user_center_favor_content_ll);
        user_center_favor_delete_tv = (TextView) findViewById(R.id.user_center_favor_delete_tv);
        // The delete bar starts hidden; resetActionBar and the page-select handler show it only in
        // edit mode with items.
        user_center_favor_delete_tv.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ffffff"));
        user_center_favor_delete_tv.setVisibility(View.GONE);

        // If the config cannot be split, this yields null.
        collectlist = readModuleSolidify();
    }

    /**
     * Both flags fall back to false when their keys are missing, because the default string is
     * "0".
     */
    private void initConfigure() {
        //获取云端收藏配置
        isCloudCollection = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0"), false);
        //  本地直播大厅是否支持收藏
        spotIsSupportCollect = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/spotIsSupportCollect", "0"), false);
    }

    /**
     * Each collectlist entry that equals one of the four known keys adds a tab whose id is that
     * entry's index i; any other entry adds no tab. For example, "news,video" gives tabs with ids
     * "0" and "1". Matching is exact, because entries are not trimmed.
     */
    private void initTagList() {

        ArrayList<TagBean> tagBeanList = new ArrayList<>();

        for (int i = 0; i < collectlist.size(); i++) {
            if(TextUtils.equals(collectlist.get(i), "news")){
                tagBeanList.add(new TagBean("" + i, ResourceUtils.getString(mContext,R.string.user_collect_article)));
            }

            if(TextUtils.equals(collectlist.get(i), "tuji")){
                tagBeanList.add(new TagBean("" + i, ResourceUtils.getString(mContext,R.string.user_store_tuji)));
            }

            if(TextUtils.equals(collectlist.get(i), "video")){
                tagBeanList.add(new TagBean("" + i, ResourceUtils.getString(mContext,R.string.user_store_video)));
            }

            if(TextUtils.equals(collectlist.get(i), "contribute")){
                tagBeanList.add(new TagBean("" + i, ResourceUtils.getString(mContext,R.string.user_store_contribute)));
            }

        }

        // 是否开启服务器收藏，且已开启现场直播
        if (isCloudCollection && spotIsSupportCollect) {
            // The live-hall tab takes index collectlist.size(), one past the last key, so
            // getModUniqueId maps it to "wzxc". With 3 keys it is tab 3.
            tagBeanList.add(new TagBean("" + collectlist.size(), ResourceUtils.getString(mContext,R.string.user_wzxc_video)));
        }
        // Tab bar height in dp, default 35; it is used below as the top padding of the pager.
        int columnHeight = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35);

        // 循环创建列表及其适配器
        recyclerViews = new ArrayList<>();
        // Each tab gets its own adapter, so item lists and edit flags stay separate per tab. Loads
        // route back to this activity, and a click on a video item goes to imgListener.
        for (int i = 0; i < tagBeanList.size(); i++) {
            RecyclerViewLayout recyclerViewLayout = new RecyclerViewLayout(mContext);
            recyclerViewLayout.setEmpty_tip(ResourceUtils.getString(mContext,R.string.no_data));
            recyclerViewLayout.setListLoadCall(this);
            UserCenterFavorAdapter adapter = new UserCenterFavorAdapter(mContext, sign, module_data);
            // currentPosition is still 0 here, so every adapter starts with position 0; the
            // page-select handler updates the adapter of the tab being shown.
            adapter.setCurrentPosition(currentPosition);
            adapter.setVideoPlayListener(imgListener);
            recyclerViewLayout.setAdapter(adapter);
            recyclerViewLayout.setPullLoadEnable(true);
            recyclerViewLayout.setItemAnimator(new DefaultItemAnimator());
            recyclerViews.add(recyclerViewLayout);
        }
        simplePagerViewOfTabLayout = new SimplePagerViewOfTabLayout(mContext, module_data, actionBar);
        parent = new FrameLayout(mContext);
        parent.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        simplePagerViewOfTabLayout.addView(parent, 1);
        simplePagerViewOfTabLayout.setModuleData(module_data);
        simplePagerViewOfTabLayout.setViewPagerAdapter(recyclerViews, tagBeanList, true);
        // 如果只有一个Tab, 隐藏
        if (tagBeanList.size() <= 1) {
            simplePagerViewOfTabLayout.getCompColumnBarBase().setVisibility(View.GONE);
            simplePagerViewOfTabLayout.getViewPager().setPadding(0, 0, 0, 0);
        } else {
            // Leaves room for the tab bar at the top (columnHeight dp) and 8 dp at the bottom.
            simplePagerViewOfTabLayout.getViewPager().setPadding(0, SizeUtils.dp2px(columnHeight), 0, SizeUtils.dp2px(8f));
        }
        // isScoll guards against adding the scroll listener twice; once set, no other tab's
        // recycler gets one.
        if (TextUtils.equals("contribute", getModUniqueId()) && !isScoll){
            setScrollListener();
        }
        user_center_favor_content_ll.addView(simplePagerViewOfTabLayout);

    }


    /**
     * Called for the first load, on pulls, on tab switches and after deletes. It first makes the
     * given layout's adapter the current one, so edits and deletes act on that tab, and syncs its
     * edit flag. The collection key comes from currentPosition, not from the layout passed in.
     */
    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
        adapter = (UserCenterFavorAdapter) recyclerLayout.getAdapter();
        adapter.setEdit(isEdit);
        String mod_uniqueid = getModUniqueId();

        if (isCloudCollection) {
            cloudCollectionRequest(mod_uniqueid, recyclerLayout, isRefresh);
        } else {
            localFavorRequest(mod_uniqueid, recyclerLayout);

        }
    }


    /**
     * Splits attrs/collectionStyle on commas, with "news,tuji,video" as the default. Entries are
     * kept exactly as written, including empty ones, and any exception makes the result null.
     */
    public List<String> readModuleSolidify() {
        List<String> list;
        try {
            String[] solidifyStr = ConfigureUtils.getMultiValue(module_data, "attrs/collectionStyle", "news,tuji,video").split(",");
            list = new ArrayList<>();
            for (String solidify : solidifyStr) {

                list.add(solidify);
            }
        } catch (Exception e) {
            list = null;
        }
        return list;
    }

    private void setListener() {
        // Switching tabs both loads the new tab (or reuses its loaded data) and resets edit mode
        // and selection.
        simplePagerViewOfTabLayout.setPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelect(int position) {
                // Must be set first, because getModUniqueId and the delete_state key both depend
                // on it.
                currentPosition = position;
                // Only cloud loads ever set loadState, so in local mode every tab switch reloads
                // from the database.
                if (loadState.get(getModUniqueId()) != null && loadState.get(getModUniqueId())) {
                    adapter = (UserCenterFavorAdapter) ((RecyclerViewLayout) recyclerViews.get(currentPosition)).getAdapter();
                    adapter.setEdit(isEdit);
                } else {
                    onLoadMore((RecyclerListener) recyclerViews.get(currentPosition), true);
                }

                // The delete bar is visible only in edit mode and only when the new tab has items;
                // the code below then leaves edit mode and resetActionBar hides it again.
                if (isEdit) {
                    if (adapter != null && adapter.getAdapterItemCount() > 0) {
                        Util.setVisibility(user_center_favor_delete_tv, View.VISIBLE);
                    } else {
                        Util.setVisibility(user_center_favor_delete_tv, View.GONE);
                    }
                } else {
                    Util.setVisibility(user_center_favor_delete_tv, View.GONE);
                }
                // Keeps the current adapter aware of which tab index it is showing.
                adapter.setCurrentPosition(currentPosition);

                // Clears all menus and re-adds the edit menu, then clears the new tab's selection
                // and leaves edit mode before redrawing the bar.
                actionBar.removeAllMenu();
                user_center_favor_edit.setText(getResources().getString(R.string.user_edit));
                actionBar.addLeftView(HogeActionBar.ACTIONBAR_ICON, actionBar.getBackView());
                user_center_favor_edit.setTextSize(14);
                user_center_favor_edit.setGravity(Gravity.CENTER_VERTICAL);
                user_center_favor_edit.setPadding(0, 0, Util.toDip(10), 0);
                user_center_favor_edit.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
                actionBar.addMenu(7, user_center_favor_edit, false);
                changenotchoose();
                isEdit = false;
                if (adapter != null) {
                    adapter.setEdit(isEdit);
                }
                resetActionBar();
                // Stops any inline video bound to the previous tab's list.
                if (listVideoPlayer != null){
                    listVideoPlayer.onDestroy();
                }

                if (TextUtils.equals("contribute", getModUniqueId()) && !isScoll){
                    setScrollListener();
                }
            }
        });
        // Reads the id list of the current tab from delete_state and asks for confirmation only
        // when that list is non-empty.
        user_center_favor_delete_tv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (adapter != null && adapter.getDelete_state() != null) {
                    final Map<Integer, List<String>> delete_state = adapter.getDelete_state();
                    final List<String> dele_ids = delete_state.get(currentPosition);
                    if (dele_ids != null && dele_ids.size() > 0) {
                        showDelete(delete_state, dele_ids);
                    }
                }
            }
        });
    }

    /**
     * Becomes true once a scroll listener has been attached; it is never reset.
     */
    private boolean isScoll;
    /**
     * Forwards scroll events of the current tab's recycler to the video player's scroll listener,
     * but only while a player and its listener exist; imgListener sets both.
     */
    private void setScrollListener(){
        isScoll = true;
        ((RecyclerViewLayout) recyclerViews.get(currentPosition)).getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    /**
     * 控制弹窗
     *
     * @param delete_state
     * @param dele_ids
     */
    private void showDelete(final Map<Integer, List<String>> delete_state, final List<String> dele_ids) {
        // Only the confirm button triggers deleteData; the cancel button has no listener, so it
        // only closes the dialog.
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(mContext,R.string.usercenter_delete_favor_title), "", ResourceUtils.getString(mContext,R.string.usercenter_delete_favor_cancel), null, ResourceUtils.getString(mContext,R.string.usercenter_delete_favor_ok), new DialogUtil.OnDialogClickListener() {
            @Override
            public void onClick() {

                deleteData(delete_state, dele_ids);
            }
        });
    }

    // 删除数据
    private void deleteData(Map<Integer, List<String>> delete_state, List<String> dele_ids) {
        String mod_uniqueid = getModUniqueId();
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < dele_ids.size(); i++) {
            sb.append(dele_ids.get(i)).append(",");
        }
        String content_ids = sb.toString().substring(0, sb.toString().length() - 1);

        if (isCloudCollection) {
            // For a cloud delete, the collection key is sent as both the app and the module id,
            // with every selected id in one comma-joined content id.
            FavorBean favorBean = new FavorBean();
            favorBean.setApp_uniqueid(mod_uniqueid);
            favorBean.setMod_uniqueid(mod_uniqueid);
            favorBean.setContent_id(content_ids);
            deleteFavor(favorBean, dele_ids);
        } else {
            // A local delete removes the rows from the favorites database right away.
            FavoriteUtil.removeFavors(fdb, dele_ids, mod_uniqueid);
        }


        // Clears the same list object that delete_state holds, so the selection is emptied in
        // place; deleteFavor has already taken its own copy.
        dele_ids.clear();
        delete_state.put(currentPosition, dele_ids);

        // A local delete reloads right away; a cloud delete reloads only after the server
        // confirms, inside deleteFavor.
        if (!isCloudCollection) {
            //要转多去请求下数据
            onLoadMore((RecyclerListener) recyclerViews.get(currentPosition), true);
        }
        // Returns the bar to normal mode, the same way a tab switch does.
        actionBar.removeAllMenu();
        user_center_favor_edit.setText(getResources().getString(R.string.user_edit));
        actionBar.addLeftView(HogeActionBar.ACTIONBAR_ICON, actionBar.getBackView());
        user_center_favor_edit.setTextSize(14);
        user_center_favor_edit.setGravity(Gravity.CENTER_VERTICAL);
        user_center_favor_edit.setPadding(0, 0, Util.toDip(10), 0);
        user_center_favor_edit.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
        actionBar.addMenu(7, user_center_favor_edit, false);
        changenotchoose();
        isEdit = false;
        if (adapter != null) {
            adapter.setEdit(isEdit);
        }
        resetActionBar();
    }


    /**
     * 云端收藏网络请求
     *
     * @param mod_uniqueid
     * @param recyclerLayout
     * @param isRefresh
     */
    private void cloudCollectionRequest(final String mod_uniqueid, final RecyclerListener recyclerLayout, final boolean isRefresh) {
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            //未登录
            CustomToast.showToast(mContext, Util.getString(R.string.login_first), 100);
            LoginUtil.getInstance(mContext).goLogin(sign, this.getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {

                }

                @Override
                public void onLoginCancel(Context mContext) {
                    finish();
                }

                @Override
                public void onLoginFailure(Context mContext) {
                    finish();
                }
            });
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("app_uniqueid", mod_uniqueid);
            params.put("orderby", "update_time");
            // Paging: a refresh asks from offset 0, and load-more asks from the number of items
            // already shown. For example, with 20 items loaded and a page size of 20, the next
            // request uses offset 20 and count 20.
            params.put("offset", String.valueOf(
                    isRefresh ? 0 : adapter.getAdapterItemCount()));
            params.put("count", String.valueOf(Variable.DEFAULT_COUNT));
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudCollection/favorite_show", params);
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                                         @Override
                                         public void successResponse(String response) {
                                             // Uses the requesting layout's own adapter rather
                                             // than the field, so the response lands in the tab
                                             // that asked for it even if the user has switched
                                             // tabs since.
                                             UserCenterFavorAdapter adapter = (UserCenterFavorAdapter) recyclerLayout.getAdapter();
                                             try {
                                                 // Marked as loaded before validation, so even an
                                                 // invalid response counts as loaded for later tab
                                                 // switches.
                                                 loadState.put(mod_uniqueid, true);
                                                 if (!ValidateHelper.isValidData(mActivity, response, false)) {
                                                     // Invalid data: a refresh empties the list, and a
                                                     // load-more stops further paging and tells the user
                                                     // there is no more data.
                                                     if (isRefresh) {
                                                         adapter.clearData();
                                                     } else {
                                                         recyclerLayout.setPullLoadEnable(false);
                                                         showToast(ResourceUtils.getString(mContext,R.string.no_more_data));
                                                     }
                                                     return;
                                                 }

                                                 favorList = JsonUtil.getJsonList(response, FavorBean.class);

                                                 if (favorList != null && favorList.size() > 0) {
                                                     if (isRefresh) {
                                                         adapter.clearData();
                                                     }
                                                     adapter.appendData(favorList);
                                                     // A page shorter than the page size marks the end.
                                                     // For example, 7 results with a page size of 20 turn
                                                     // load-more off.
                                                     recyclerLayout.setPullLoadEnable(favorList.size() < Variable.DEFAULT_COUNT ? false : true);
                                                 } else {
                                                     if (isRefresh) {
                                                         adapter.clearData();
                                                     } else {
                                                         showToast(ResourceUtils.getString(mContext,R.string.no_more_data));
                                                     }
                                                     recyclerLayout.setPullLoadEnable(false);
                                                 }
                                             } catch (Exception e) {
                                                 e.printStackTrace();
                                             } finally {
                                                 // Runs on every path, including the early return: it
                                                 // shows the list, then the empty view if no items
                                                 // are left.
                                                 recyclerLayout.showData(false);
                                                 if (adapter.getAdapterItemCount() == 0) {
                                                     recyclerLayout.showEmpty();
                                                 }
                                             }
                                         }
                                     }

                    , new HGLNet.ErrorResponseListener()

                    {
                        @Override
                        public void errorResponse(String error) {
                            // The failure view is shown only for a refresh, so a failed load-more
                            // keeps the items already shown; the offline toast appears only when
                            // there is no connection.
                            if (isRefresh) {
                                recyclerLayout.showFailure();
                            }
                            recyclerLayout.stopRefresh();
                            if (!Util.isConnected()) {
                                CustomToast.showToast(mContext, ResourceUtils.getString(mContext,R.string.error_connection), 100);
                            }
                        }
                    }

            );
        }
    }

    /**
     * 本地收藏请求
     *
     * @param mod_uniqueid
     * @param recyclerLayout
     */
    private void localFavorRequest(String mod_uniqueid, RecyclerListener recyclerLayout) {
        try {
            // Copying into a new ArrayList throws if the helper returns null; the catch below
            // absorbs that, and the finally block still shows the list.
            favorList = new ArrayList<>(FavoriteUtil.getFavorListByModule(fdb, mod_uniqueid));
            if (favorList != null && favorList.size() > 0) {
                adapter.clearData();
                adapter.appendData(favorList);
            }else {
                if (isEdit){
                    adapter.clearData();
                    adapter.appendData(favorList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            recyclerLayout.showData(false);
            recyclerLayout.setPullLoadEnable(false);
        }
    }


    /**
     * 获取收藏标记，区分视频，图集等之类的
     *
     * @return
     */
    private String getModUniqueId() {
        String mod_uniqueid = null;
        if (currentPosition >= 0 && currentPosition < collectlist.size()) {
            mod_uniqueid = collectlist.get(currentPosition);
        } else {
            mod_uniqueid = "wzxc";
        }
        return mod_uniqueid;
    }


    /**
     * 删除收藏
     *
     * @param id
     * @param moudule_id
     */
    private void removeFavor(String id, String moudule_id) {
        DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(fdb, id, moudule_id);
        if (praiseBean != null) {
            praiseBean.setCollect(false);
            CommomLocalPraiseUtil.onPraiseAction(mContext, fdb, praiseBean, null);
        }
    }

    /**
     * 删除收藏
     *
     * @param bean
     */
    private void deleteFavor(final FavorBean bean, List<String> dele_ids) {
        final List<String> list = new ArrayList<>();
        list.addAll(dele_ids);
        FavoriteUtil.removeNetFavor(mContext, sign, bean, new FavoriteUtil.FavorListener() {
            @Override
            public void success(String response) {
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        removeFavor(list.get(i), bean.getMod_uniqueid());
                    }
                }
                CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Called directly so that the inline player resumes before the reload.
                        onResume();
                        if (recyclerViews != null && recyclerViews.size() > 0) {
                            onLoadMore((RecyclerListener) recyclerViews.get(currentPosition), true);
                        }
                        EventUtil.getInstance().post(sign, "cancle_collect","");

                    }
                }, 500);
            }

            @Override
            public void error() {
                CustomToast.showToast(mActivity, R.string.remove_favor_fail, 0);
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        if (event != null) {
            if (event.action == "change_choosenot") {
                textmenu.setText(getResources().getString(R.string.user_choose_all));
            } else if (event.action == "change_choose") {
                textmenu.setText(getResources().getString(R.string.user_choose_all_not));
                isChoose = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listVideoPlayer != null){
            listVideoPlayer.onDestroy();
        }
        EventUtil.getInstance().unregister(mContext);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(actionBar, View.VISIBLE);
            Util.setVisibility(simplePagerViewOfTabLayout.getCompColumnBarBase(), View.VISIBLE);
            Util.setVisibility(simplePagerViewOfTabLayout.getViewPager(), View.VISIBLE);
        } else {
            Util.setVisibility(simplePagerViewOfTabLayout.getCompColumnBarBase(), View.GONE);
            Util.setVisibility(simplePagerViewOfTabLayout.getViewPager(), View.GONE);
            actionBar.setHide_actionBar(true);
            Util.setVisibility(actionBar, View.GONE);

        }
    }

    /**
     * These three are created and wired by imgListener; they stay null until the first video item
     * is clicked.
     */
    private RecyclerHeaderMoveListener headerMoveListener;
    private VideoPlayerOfRecyclerView listVideoPlayer;
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;

    /**
     * Given to every tab's adapter. On a click it creates the player once and reuses it later,
     * stopping earlier playback, and sizes it to the clicked view. It binds the player to the
     * current tab's layout manager and to the parent frame, wires the scroll and header-move
     * listeners, and plays the ListVideoBean stored in the view's tag. Any exception, for example
     * a tag of another type, is caught and printed.
     */
    OnClickEffectiveListener imgListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            try {
                if (listVideoPlayer == null) {
                    listVideoPlayer = new VideoPlayerOfRecyclerView();
                } else {
                    listVideoPlayer.onDestroy();
                }

                listVideoPlayer.initVideoView(mContext, module_data, v.getMeasuredWidth(), v.getMeasuredHeight());
                listVideoPlayer.setParams(parent, (LinearLayoutManager) ((RecyclerViewLayout) recyclerViews.get(currentPosition)).getRecyclerview().getLayoutManager());
                listVideoPlayer.setFragmentParent(tintManager, layout_4);
                listScrollListener = listVideoPlayer.getScrollListener();
                headerMoveListener = listVideoPlayer.getHeaderMoveListener();
                ((RecyclerViewLayout) recyclerViews.get(currentPosition)).getxRefreshRecycleView().setHeaderMoveListener(headerMoveListener);
                listVideoPlayer.setPlayInfo((ListVideoBean) v.getTag(),sign);
                listVideoPlayer.startMoveFloatContainer(v, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
        } else {
            if (listVideoPlayer != null) {
                listVideoPlayer.onPause();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int back = KeyEvent.KEYCODE_BACK;
        if (keyCode == back) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (
                    getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
