/*
 * Hosts a ViewPager of SpotStyle7ReyclerViewLayout pages, one per category fetched from the
 * "get_tuwenol_sort" API. When there is more than one category, a tab strip is built into the
 * title area; otherwise the title area is hidden. The category response is cached, and on a
 * network error the cached copy is used, falling back to a single default page. Separately, when a
 * user token exists, member-group permissions are requested, and these can reveal the menu-list
 * icon. The getMemberGroup flag records that permissions were received and is checked again in
 * setUserVisibleHint and onResume as the login state changes.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.Spot7SortPagerAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotTypeBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.SpotStyle7ReyclerViewLayout;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModSpotStyle7Fragment extends BaseSimpleFragment {
    private ImageView icon_spot6_menu_list;
    private RelativeLayout mRlTitleView;
    private ViewPager mViewPager;
    private String id_2;
    private boolean isShowSearch;
    private String params;
    private boolean getMemberGroup;
    private int isFromListContainer;
    private MagicIndicator titleView;

    private int menuHeight;
    private RelativeLayout main_layout;
    private Spot7SortPagerAdapter adapter;
    /**
     * Shared with the pager adapter. adapterModuleData clears and refills this list before handing
     * it to the adapter.
     */
    private List<SpotStyle7ReyclerViewLayout> fragmentList = new ArrayList<>();

    private ArrayList<SpotTypeBean> columnContent;
    private int searchActionBarBg;
    private int searchActionBarTitleColor;
    private int selectedColor;
    private TagBean tagBean;

    public ModSpotStyle7Fragment() {

    }

    /**
     * params becomes "&sid=<id>" only when the tag has a non-empty id. Otherwise it stays null and
     * is passed as mxu_params unchanged.
     */
    public ModSpotStyle7Fragment(Map<String, String> data, TagBean fackBean) {
        this.module_data = data;
        this.tagBean = fackBean;
        if (tagBean != null && !Util.isEmpty(tagBean.getId())) {
            params = "&sid=" + tagBean.getId();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set before onCreate. The sign comes from the activity's "extra"
        // bundle and is "" when that bundle is absent.
        searchActionBarBg = getArguments().getInt("ActionBarBg");
        searchActionBarTitleColor = getArguments().getInt("ActionBarTitleColor");
        Bundle extra = mActivity.getIntent().getBundleExtra("extra");
        sign = extra != null ? extra.getString("sign") : "";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only once the pager content exists, permissions have not yet been received, and a
        // user token is present.
        if (isVisibleToUser && adapter != null && !getMemberGroup) {
            if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                //登录浮窗
                getMemberGroup();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // After a logout, the flag is reset and the icon hidden, so a later login fetches the
            // permissions again.
            if (getMemberGroup && TextUtils
                    .isEmpty(Variable.SETTING_USER_TOKEN)) {//未登录之前已经获取过了，浮窗需要隐藏
                getMemberGroup = false;
                icon_spot6_menu_list.setVisibility(View.GONE);
            } else if (!getMemberGroup && !TextUtils
                    .isEmpty(Variable.SETTING_USER_TOKEN)) {//未登录之前未获取过了
                //登录浮窗
                getMemberGroup();
                // The icon is hidden right after the asynchronous request starts. Its success
                // callback may make the icon visible again when posting is allowed.
                icon_spot6_menu_list.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // A value of 1 in the isFromListContainer argument hides this fragment's own action bar.
        if (isFromListContainer == 1) {
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        Bundle bundle = getArguments();
        // Uses the menu height from the arguments. For modules that are not sub-modules of a
        // "more" module, it is replaced by attrs/menuActualHeight from the global config, then
        // attrs/menuHeight, then 0.
        menuHeight = getArguments().getInt(Constants.MENU_HEIGHT);
        if (!ConfigureUtils.isMoreModule(sign)) {//非更多模块的子模块
            menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        String showSearch = ConfigureUtils.getMultiValue(module_data, "attrs/isShowSearch", "0");
        // Search is enabled only when the configured value is exactly "1".
        if (!Util.isEmpty(showSearch) && TextUtils.equals("1", showSearch))
            isShowSearch = true;
        else
            isShowSearch = false;

        id_2 = bundle.getString("id");
        isFromListContainer = getArguments().getInt("isFromListContainer");
        mContentView = mLayoutInflater.inflate(R.layout.spot7_fragment_layout, null);
        // Bottom padding of the menu height keeps the pages clear of the bottom menu.
        mContentView.setPadding(0, 0, 0, Util.toDip(menuHeight));
        icon_spot6_menu_list = (ImageView) mContentView.findViewById(R.id.icon_spot7_menu_list);
        main_layout = (RelativeLayout) mContentView.findViewById(R.id.main_layout);
        initBaseViews(mContentView);
        // The progress view stays up until the category request has been handled by
        // showContentView or showDefaultFragment.
        showProgressView(false, main_layout);
        initViews();
        // Must come after initViews, because the response handlers use mViewPager and
        // mRlTitleView.
        getAppModuleData();
        return mContentView;
    }

    private void getAppModuleData() {
        final String url = ConfigureUtils.getUrl(api_data, "get_tuwenol_sort");
        // The cached copy is read before the request so the error callback can fall back to it.
        DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // A valid response is cached and used. An invalid but successful response
                        // goes straight to the default page without consulting the cache.
                        if (ValidateHelper.isValidData(mContext, response)) {
                            Util.save(fdb, DBListBean.class, response, url);
                            showContentView(false, main_layout);
                            adapterModuleData(response);
                        } else {
                            showDefaultFragment();
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        if (bean != null) {
                            adapterModuleData(bean.getData());
                            showContentView(false, main_layout);
                        } else {
                            showDefaultFragment();
                        }
                    }
                });
    }

    /**
     * 加载一个默认的fragment
     **/
    private void showDefaultFragment() {
        // The default is a single page for the id_2 argument with a null fid, and the tab title
        // area is hidden.
        showContentView(false, main_layout);
        Util.setVisibility(mRlTitleView, View.GONE);
        SpotStyle7ReyclerViewLayout fragment = new SpotStyle7ReyclerViewLayout(mContext, sign,
                id_2, null, isShowSearch, searchActionBarBg, searchActionBarTitleColor);
        fragmentList.add(fragment);
        if (adapter == null) {
            getChildFragmentManager();
            adapter = new Spot7SortPagerAdapter(fragmentList);
            mViewPager.setAdapter(adapter);
        } else {
            adapter.setList(fragmentList);
        }
        // Selects the page at the inherited index.
        mViewPager.setCurrentItem(index);
    }

    private void initViews() {
        mRlTitleView = (RelativeLayout) mContentView.findViewById(R.id.spot7_title_view);
        mViewPager = (ViewPager) mContentView.findViewById(R.id.spot7_view_pager);
        selectedColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme",
                "#2f8ddf");

        // The menu icon opens "ModSpotStyle7SpotList" under the same sign, passing params as
        // mxu_params.
        icon_spot6_menu_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("mxu_params", params);
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpotStyle7SpotList", null), null, "", bundle);
            }
        });
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {//已经登录
            getMemberGroup();
        }
    }


    /**
     * Builds the pages in one of three ways. With no categories, one page for id_2 is created and
     * the title is hidden. With one category, one page is created for it and the title is hidden.
     * With several, there is one tab and one page each; for 3 categories that gives 3 pages, and
     * only the first receives isShowSearch while the others get false.
     */
    private void adapterModuleData(String response) {
        fragmentList.clear();
        columnContent = SpotJsonUtil.getSpotSortList(response);
        if (columnContent == null || columnContent.size() == 0) {
            Util.setVisibility(mRlTitleView, View.GONE);
            SpotStyle7ReyclerViewLayout fragment = new SpotStyle7ReyclerViewLayout(mContext, sign,
                    id_2, null, isShowSearch, searchActionBarBg, searchActionBarTitleColor);
            fragmentList.add(fragment);
        } else {
            if (columnContent.size() == 1) {
                Util.setVisibility(mRlTitleView, View.GONE);
                SpotStyle7ReyclerViewLayout fragment = new SpotStyle7ReyclerViewLayout(mContext, sign,
                        columnContent.get(0).getId(), columnContent.get(0).getFid(), isShowSearch, searchActionBarBg, searchActionBarTitleColor);
                fragmentList.add(fragment);
            } else {
                customActionBar();
                int size = columnContent.size();
                for (int i = 0; i < size; i++) {
                    SpotTypeBean bean = columnContent.get(i);
                    SpotStyle7ReyclerViewLayout fragment;
                    if (i == 0) {
                        fragment = new SpotStyle7ReyclerViewLayout(mContext, sign,
                                bean.getId(), bean.getFid(), isShowSearch, searchActionBarBg, searchActionBarTitleColor);
                    } else {
                        fragment = new SpotStyle7ReyclerViewLayout(mContext, sign,
                                bean.getId(), bean.getFid(), false, searchActionBarBg, searchActionBarTitleColor);
                    }
                    fragmentList.add(fragment);
                }

            }

        }

        // The first call creates the adapter and attaches it. Later calls only replace its list.
        if (adapter == null) {
            getChildFragmentManager();
            adapter = new Spot7SortPagerAdapter(fragmentList);
            mViewPager.setAdapter(adapter);
        } else {
            adapter.setList(fragmentList);
        }
        mViewPager.setCurrentItem(index);
    }

    /**
     * 自定义标题栏的方法
     */
    private void customActionBar() {
        titleView = new MagicIndicator(mContext);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // With fewer than 5 categories, adjust mode is turned on. With 5 or more it stays off.
        if (columnContent.size() < 5) {
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                if (columnContent == null) {
                    return 0;
                }
                return columnContent.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // Unselected tabs are grey and the selected tab uses the attrs/colorScheme color.
                // A max scale of 1.0 means the title does not enlarge when selected.
                simplePagerTitleView.setNormalColor(0xff999999);
                simplePagerTitleView.setSelectedColor(selectedColor);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setMaxScale(1.0f);
                simplePagerTitleView.setText(columnContent.get(index).getName());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab click moves the pager, and the pager listener added in
                        // setViewPagerListener then updates the tab highlight.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator line is drawn under the tabs.
                return null;
            }
        });
        titleView.setNavigator(commonNavigator);
        setViewPagerListener();
        initCusActionBar();
    }

    protected void initCusActionBar() {
        // The tab strip spans Variable.WIDTH and is 35 units high, centred vertically. The title
        // area is cleared first, so a rebuilt strip replaces the old one instead of stacking.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Variable.WIDTH,
                Util.toDip(35));
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleView.setLayoutParams(lp);
        mRlTitleView.removeAllViews();
        mRlTitleView.addView(titleView);
    }

    /**
     * viewPager的监听,处理标志栏样式的变化
     */
    private void setViewPagerListener() {
        // Forwards every pager event to the indicator so the tab highlight follows swipes as well
        // as clicks.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                titleView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                titleView.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                titleView.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    protected void dynamicChangeTab() {
        // Switches to the requested tab after Variable.DYNAMIC_TAB_DELAY, and only when index is
        // not 0.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (index != 0) {
                    mViewPager.setCurrentItem(index);
                }
            }
        }, Variable.DYNAMIC_TAB_DELAY);
    }

    private void getMemberGroup() {
        String getMemberGoupUrl = ConfigureUtils.getUrl(api_data, "tuwenol_member_group");
        // The group id in Variable.GID is appended as the id parameter.
        String url = getMemberGoupUrl + "&id=" + Variable.GID;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String info) {
                if (!TextUtils.isEmpty(info)) {
                    JSONArray bodyArray = null;
                    try {
                        // Expects a JSON array whose first object has a "pid" object holding the
                        // permission entries.
                        bodyArray = new JSONArray(info);
                        if (bodyArray != null) {
                            if (bodyArray.length() > 0) {
                                JSONObject pidObj = bodyArray.optJSONObject(0);
                                if (pidObj != null && pidObj.has("pid")) {
                                    JSONObject configObj = pidObj.optJSONObject("pid");
                                    if (configObj != null) {
                                        // Finding either key marks permissions as received. Only a
                                        // tuwenol_topic entry with allow "1" makes the menu icon
                                        // visible.
                                        if (configObj.has("tuwenol_topic")) {//微语
                                            getMemberGroup = true;
                                            JSONObject object = configObj.optJSONObject("tuwenol_topic");
                                            if (object != null && TextUtils
                                                    .equals("1", object.optString("allow"))) {
                                                icon_spot6_menu_list.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        if (configObj.has("tuwenol_thread")) {//图文
                                            getMemberGroup = true;
                                            JSONObject object = configObj.optJSONObject("tuwenol_thread");
                                            if (object != null && TextUtils
                                                    .equals("1", object.optString("allow"))) {
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON leaves both the flag and the icon as they were, so a
                        // later check tries again.
                        e.printStackTrace();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failed request hides the icon. The flag stays unset, so setUserVisibleHint or
                // onResume can retry.
                icon_spot6_menu_list.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void left2Right() {
    }
}
