/*
 * Shows the signed-in user's points balance in a header and a paged history list below it, with an
 * optional shop button and, in one header style, a check-in button. onCreate reads configuration,
 * builds the header (assignViews), the action bar and the list (initView), in that order, because
 * later steps read fields the earlier ones set. Each time the screen resumes, the balance is read
 * from the local database and then from the server, and the first page of the history reloads.
 * onLoadMore shows a cached first page at once, then fetches from the network. Paging advances by
 * counting the nested entries in each page, not the groups. A successful check-in reloads both the
 * list and the user info.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.MyJiFenAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CheckInBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MyJiFenBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShareCallBack;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.json.WidgetJsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements DataLoadListener so the ListViewLayout built in initView calls onLoadMore for
 * pull-to-refresh and load-more.
 */
public class JiFenCenterActivity extends BaseSimpleActivity implements DataLoadListener {

    /**
     * Bundle key for the starting balance string, which onCreate reads and initView shows until
     * the database or server value arrives.
     */
    public static final String JIFEN = "JIFEN";
    public static final String JIFEN_CARD = "JIFEN_CARD";
    /**
     * Page size sent as the count parameter. Load-more stays enabled only while a page returns at
     * least this many nested entries.
     */
    public static final int DETAULT_COUNT = 10;
    /**
     * Menu id of the action bar icon added in initActionBar and matched in onMenuClick.
     */
    public static final int JIFENQAMID = 106;

    private LinearLayout jifengCheckoutListBg;
    private LinearLayout jifengMainLl;
    private TextView jifengTvLab;
    private TextView jifengTv;
    /**
     * Set once the list has been shown from the cache or from a network response, so onStart does
     * not start another load.
     */
    private boolean dataIsInView = false;
    private ListViewLayout listViewLayout;
    private MyJiFenAdapter adapter;
    private RelativeLayout listviewLayout;
    /**
     * Groups held for the load-more merge in onLoadMore, where the last group is compared with the
     * first group of the next page.
     */
    private ArrayList<MyJiFenBean> mMyJiFenBean = new ArrayList<MyJiFenBean>();
    /**
     * Number of nested entries already loaded, sent as the offset parameter. It is reset to 0 on
     * refresh and advanced by setOffsetNum.
     */
    private int currentoffset = 0;
    private View jifengShopBtn;
    private LinearLayout jifen_top_ll;
    private View jifen_top_view;

    /**
     * Static module list read from module_data in onCreate, so it is shared across instances. An
     * entry "creditsshop" makes the header's shop button visible.
     */
    private static List<String> solidify;
    /**
     * Read from config attrs/jifenCenterTopStyle with default 0. Values 1, 2 and 3 pick their own
     * header layouts and 4 hides the header and list background. Any other value uses the default
     * header.
     */
    private int jifenCenterTopStyle;

    private String jifen_center_type;
    private String jifen = "0";
    private TextView jifen_sign_in_tv;
    /**
     * Parsed from the user's isSign value. When true, the label shows the signed text and checkIn
     * refuses with a toast instead of sending a request.
     */
    private boolean userCanCheckIn = false;
    private String signFailTip;
    private View mSignInView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.myjifen_layout);
        // Must run before assignViews, which checks this list for the shop entry.
        solidify = ConfigureUtils.readModuleSolidify(module_data);
        assignViews();
        // bundle comes from the base class. This value is the balance initView first displays.
        jifen = bundle.getString(JIFEN);

        // The api_map value is the default. A non-empty config attrs/integral_type overrides it,
        // and that same string also serves as the label type in the title, the empty text and the
        // About page.
        jifen_center_type = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "userInfo/jifen_center_type", "积分");
        if (ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/integral_type", "").length() != 0) {
            jifen_center_type = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/integral_type", "积分");
        }
        // jifenCenterTopStyle and jifengTvLab are only set in assignViews, which is why that call
        // comes first. Style 2 uses a label form ending in a colon.
        if (jifenCenterTopStyle == 2) {
            jifengTvLab.setText("可用" + jifen_center_type + ":");
        } else {
            jifengTvLab.setText("可用的" + jifen_center_type);
        }

        // Cached once for the several failure toasts in checkInBase.
        signFailTip = ResourceUtils.getString(mContext, R.string.jifen_sign_fail);
        // initActionBar builds the title from jifen_center_type, so it must run after the type is
        // resolved above.
        initActionBar();
        initView();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unlike onStart, this always refreshes both the balance and the first page whenever the
        // screen returns to the foreground.
        getUserFromDB();
        onLoadMore(listViewLayout, true);
    }

    private void assignViews() {
        jifenCenterTopStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/jifenCenterTopStyle", "0"), 0);
        listviewLayout = (RelativeLayout) findViewById(R.id.listview_layout);
        jifengCheckoutListBg = (LinearLayout) findViewById(R.id.jifeng_checkout_list_bg);
        jifen_top_ll = (LinearLayout) findViewById(R.id.jifen_top_ll);
        // The base height is 113dp. Styles 2 and 3 add room for the shop entry: style 2 with the
        // shop gives 156dp, and style 3 gives 190dp with the shop or 135dp without. Style 1 and
        // the default style keep 113dp.
        int topHeight = Util.dip2px(113);
        boolean hasShopEnter = solidify.contains("creditsshop");


        // Styles 1 to 3 look up the same ids in different layouts. Only style 3 assigns
        // mSignInView and jifen_sign_in_tv, so both stay null for the other styles.
        if (jifenCenterTopStyle == 1) {
            jifen_top_view = mLayoutInflater.inflate(R.layout.myjifen_detail_header2, null);
            jifengMainLl = (LinearLayout) jifen_top_view.findViewById(R.id.jifeng_main_ll2);
            jifengTvLab = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv_lab2);
            jifengTv = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv2);
            jifengShopBtn = jifen_top_view.findViewById(R.id.jifeng_shop_btn2);

        } else if (jifenCenterTopStyle == 2) {
            topHeight = Util.dip2px((hasShopEnter ? 43 : 0) + 113);
            jifen_top_view = mLayoutInflater.inflate(R.layout.myjifen_detail_header1, null);
            jifengMainLl = (LinearLayout) jifen_top_view.findViewById(R.id.jifeng_main_ll2);
            jifengTvLab = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv_lab2);
            jifengTv = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv2);
            jifengShopBtn = jifen_top_view.findViewById(R.id.jifeng_shop_btn2);

        } else if (jifenCenterTopStyle == 3) {
            topHeight = Util.dip2px((hasShopEnter ? 55 : 0) + 135);
            jifen_top_view = mLayoutInflater.inflate(R.layout.myjifen_detail_header3, null);
            jifengMainLl = (LinearLayout) jifen_top_view.findViewById(R.id.jifeng_main_ll2);
            jifengTvLab = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv_lab2);
            jifengTv = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv2);
            jifengShopBtn = jifen_top_view.findViewById(R.id.jifeng_shop_btn2);
            mSignInView = jifen_top_view.findViewById(R.id.jifeng_signin_rl);
            jifen_sign_in_tv = (TextView) jifen_top_view.findViewById(R.id.jifen_sign_in_tv);

        } else {
            jifen_top_view = mLayoutInflater.inflate(R.layout.myjifen_detail_header, null);
            jifengMainLl = (LinearLayout) jifen_top_view.findViewById(R.id.jifeng_main_ll);
            jifengTvLab = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv_lab);
            jifengTv = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv);
            jifengShopBtn = jifen_top_view.findViewById(R.id.jifeng_shop_btn);

        }

        // Fixes the header to the pixel height computed above, converted from dp.
        jifen_top_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topHeight));

        jifen_top_ll.addView(jifen_top_view);
        jifengShopBtn.setVisibility(hasShopEnter ? View.VISIBLE : View.GONE);

        // Style 4 still inflates the default header but hides its container and the list
        // background. All other styles make both visible.
        if (jifenCenterTopStyle == 4) {
            Util.setVisibility(jifen_top_ll, View.GONE);
            Util.setVisibility(jifengCheckoutListBg, View.GONE);
        } else {
            Util.setVisibility(jifen_top_ll, View.VISIBLE);
            Util.setVisibility(jifengCheckoutListBg, View.VISIBLE);
        }
    }

    //从数据库查询用户信息，进行派发
    private void getUserFromDB() {
        // With no token the database lookup is skipped, but getUserInfo still runs below.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            // Uses the first row stored for the current token so a balance shows immediately,
            // before the server reply.
            List<UserBean> list = fdb.findAllByWhere(UserBean.class, "access_token='" + Variable.SETTING_USER_TOKEN + "'");
            if (list != null && list.size() > 0) {
                UserBean bean = list.get(0);
                if (bean != null) {
                    initJifenSign(bean);
                    jifen = bean.getCredit1();
                    // An empty credit value is shown as "0" instead of a blank.
                    if (!Util.isEmpty(jifen)) {
                        jifengTv.setText(jifen);
                    } else {
                        jifengTv.setText("0");
                    }
                }
            }
        }
        getUserInfo();
    }

    /**
     * Leaves the label untouched when isSign is empty. A parse failure counts as not signed, and
     * the outer try only logs other errors.
     */
    private void initJifenSign(UserBean bean) {
        try {
            if (!TextUtils.isEmpty(bean.getIsSign())) {
                try {
                    userCanCheckIn = ConvertUtils.toBoolean(bean.getIsSign(), false);
                } catch (Exception e) {
                    userCanCheckIn = false;
                }
                if (userCanCheckIn) {
                    Util.setTextView(jifen_sign_in_tv, ResourceUtils.getString(mContext, R.string.jifen_signed));
                } else {
                    Util.setTextView(jifen_sign_in_tv, ResourceUtils.getString(mContext, R.string.jifen_sign_in));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUserInfo() {
        // Repeats the database update with the server's user. The error callback is empty, so the
        // last shown balance and label remain.
        Util.getUserInfo(mContext, new LoadUserInfoListener() {
            @Override
            public void success(UserBean bean) {
                if (null != bean) {
                    initJifenSign(bean);
                    jifen = bean.getCredit1();
                    if (!Util.isEmpty(jifen)) {
                        jifengTv.setText(jifen);
                    } else {
                        jifengTv.setText("0");
                    }
                }
            }

            @Override
            public void error() {
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(jifen_center_type + "中心");
        actionBar.setBackView(R.drawable.nav_back_selector);

        // Alpha is set on the current background before the configured navigation bar colours,
        // which default to white, are applied.
        actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
        actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarBackground", "#ffffff"));
        actionBar.setTitleColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", "#ffffff"));

        ImageView qaBut = new ImageView(mContext);
        ThemeUtil.setImageResource(qaBut, R.drawable.navbar_icon_jifen);
        actionBar.addMenu(JIFENQAMID, qaBut, false);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case JIFENQAMID:
                // Opens the About target derived from sign, passing type "1" and the resolved
                // label type as its title.
                Bundle bundle = new Bundle();
                bundle.putString("ABOUT_TYPE", "1");
                bundle.putString("TITLE_MESSAGE", jifen_center_type);
                Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
                break;
        }
    }

    private void initView() {
        // Style 2 keeps its layout's own background. Style 1 uses the main colour, and other
        // styles use config attrs/jifencenter_bg, falling back to the main colour when it is
        // empty.
        if (jifenCenterTopStyle != 2) {
            if (jifenCenterTopStyle == 1) {
                jifengMainLl.setBackgroundColor(Variable.MAIN_COLOR);
            } else {
                String bg_colorStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/jifencenter_bg", "");
                if (TextUtils.isEmpty(bg_colorStr)) {
                    jifengMainLl.setBackgroundColor(Variable.MAIN_COLOR);
                } else {
                    jifengMainLl.setBackgroundColor(ColorUtil.getColor(bg_colorStr));
                }
            }
        }
        jifengTv.setText(jifen);

        jifengShopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The shop button goes to the "duihuan" link with no extras.
                Go2Util.goTo(mContext, "", "duihuan", "", null);
            }
        });
        // Only style 3 has a sign-in view. Its clicks go through OnClickEffectiveListener before
        // checkIn runs.
        if (mSignInView != null)
            mSignInView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    checkIn();
                }
            });


        // The list is built in code and added to the listview_layout container. Registering this
        // activity as the load callback routes pull actions to onLoadMore.
        listViewLayout = new ListViewLayout(mContext, null, Util.toDip(0), Util.toDip(10));
        listViewLayout.setListLoadCall(this);
        adapter = new MyJiFenAdapter(mContext);
        listViewLayout.setAdapter(adapter);
        listViewLayout.setEmptyText("暂时没有" + jifen_center_type + "记录");
        listViewLayout.setEmptyTextColor("#999999");
        listViewLayout.setBackgroundColor(Color.TRANSPARENT);
        listViewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
        // Load-more starts enabled. onLoadMore turns it off after an empty page or a page with
        // fewer than DETAULT_COUNT entries.
        listViewLayout.getListView().setPullLoadEnable(true);
        listViewLayout.getListView().setDividerHeight(0);
        listviewLayout.addView(listViewLayout);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only when nothing has been shown yet; onResume triggers a refresh regardless.
        if (!dataIsInView) {
            onLoadMore(listViewLayout, true);
        }
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        // Uses the adapter of the layout passed in rather than the field.
        final MyJiFenAdapter adapter = (MyJiFenAdapter) xListLayout.getAdapter();
        if (isRefresh) {
            currentoffset = 0;
        }
        // With the default page size the first request carries offset 0 and count 10. If it
        // returns 10 entries, the next load-more sends offset 10.
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_credit_log") + "&offset=" + currentoffset + "&count=" + DETAULT_COUNT;

        // Only a refresh into an empty adapter reads the response cached under this URL. It shows
        // that cached page and its save time at once, and the network request below still runs.
        if (isRefresh && adapter.getCount() == 0) {
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (bean != null) {
                ArrayList<MyJiFenBean> mCityList = null;
                try {
                    mCityList = WidgetJsonUtil.parseMyjiFen(bean.getData());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                if (mCityList != null && mCityList.size() > 0) {
                    if (jifenCenterTopStyle != 4) {
                        jifengCheckoutListBg.setVisibility(View.VISIBLE);
                    }
                    adapter.clearData();
                    adapter.appendData(mCityList);
                    xListLayout.setRefreshTime(bean.getSave_time());
                    xListLayout.showData(true);
                    dataIsInView = true;
                    // Shows the refresh progress, sized at 60dp scaled by screen density, while
                    // the network request is in flight.
                    listViewLayout.getListView().showRefreshProgress((int) (60 * Variable.DESITY));
                }
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                try {
                    // An invalid reply for the first page clears the list and returns, and the
                    // finally block still marks data as shown. On later pages it falls through to
                    // parsing.
                    if (!ValidateHelper.isValidData(mActivity, response) && currentoffset == 0) {
                        adapter.clearData();
                        return;
                    }

                    if (isRefresh) {
                        // Only refresh replies are saved, keyed by the offset-0 URL that the cache
                        // lookup above reads.
                        Util.save(fdb, DBListBean.class, response, url);
                    }

                    ArrayList<MyJiFenBean> mCityList = WidgetJsonUtil.parseMyjiFen(response);
                    // An empty page shows a no-more-data toast on load-more, or hides the list
                    // background on refresh; INVISIBLE keeps its space. Both cases disable
                    // load-more.
                    if (mCityList == null || mCityList.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        } else {
                            if (jifenCenterTopStyle != 4) {
                                jifengCheckoutListBg.setVisibility(View.INVISIBLE);
                            }
                        }
                        listViewLayout.getListView().setPullLoadEnable(false);
                    } else {
                        if (isRefresh) {
                            // Resets the offset again so that after a refresh it equals exactly
                            // the entries in this page.
                            currentoffset = 0;
                        }
                        // For groups holding 4 and 6 entries this returns 10 and moves the offset
                        // from 0 to 10, so load-more stays enabled below.
                        int beanscount = setOffsetNum(mCityList);

                        if (isRefresh) {
                            if (jifenCenterTopStyle != 4) {
                                jifengCheckoutListBg.setVisibility(View.VISIBLE);
                            }
                            adapter.clearData();
                            xListLayout.updateRefreshTime();
                        } else {
                            // When the last held group and the first new group share a dateline,
                            // the new group's entries move into the held group, which is then
                            // placed first in the new page. This keeps one date from appearing as
                            // two groups.
                            if (mMyJiFenBean != null && mMyJiFenBean.size() > 0) {
                                MyJiFenBean endBean = mMyJiFenBean.get(mMyJiFenBean.size() - 1);
                                MyJiFenBean startBean = mCityList.get(0);
                                if (endBean.getDateline().equals(startBean.getDateline())) {
                                    mMyJiFenBean.remove(endBean);
                                    mCityList.remove(startBean);
                                    endBean.getLists().addAll(startBean.getLists());
                                    mCityList.add(0, endBean);
                                }
                            }
                        }
                        adapter.appendData(mCityList);

                        listViewLayout.getListView().setPullLoadEnable(beanscount >= DETAULT_COUNT ? true : false);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every outcome above, including the early return and parse
                    // exceptions.
                    dataIsInView = true;
                    listViewLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(mActivity, error);
                listViewLayout.showData(true);
            }
        });
    }

    /**
     * Sums the entries nested in every group, adds the total to currentoffset and returns it. An
     * empty list returns 0 and leaves the offset unchanged.
     */
    private int setOffsetNum(ArrayList<MyJiFenBean> bean) {
        int beanscount = 0;
        for (MyJiFenBean myJiFenBean : bean) {
            beanscount += myJiFenBean.getLists().size();
        }
        currentoffset += beanscount;

        return beanscount;
    }

    private void checkIn() {
        // Without a token, the user is sent to login instead.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Go2Util.goLoginActivity(mContext, sign);
        } else {
            if (!userCanCheckIn) {
                checkInBase();
            } else {
                showToast(ResourceUtils.getString(mContext, R.string.jifen_already_sign), 100);
            }
        }
    }

    private void checkInBase() {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_membersign");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @SuppressLint("NewApi")
            @Override
            public void successResponse(String response) {
                // Does nothing further unless the reply passes validation with signFailTip as the
                // failure text.
                if (ValidateHelper.isHogeValidData(mContext, response, signFailTip)) {
                    CheckInBean bean = null;
                    try {
                        bean = JsonUtil.getCheckInBean(response);
                        // A non-empty goTo in the reply is opened before the status is checked.
                        if (bean != null && !TextUtils.isEmpty(bean.getGoTo())) {
                            Go2Util.goTo(mContext, null, bean.getGoTo(), null, null);
                        }
                        // Status "1" shows the score animation with the returned credit and lasted
                        // values, then reloads the first page and the user info so the balance and
                        // the sign label update. Any other status, or a parse exception, shows the
                        // failure tip.
                        if (bean != null && "1".equals(bean.getStatus())) {
                            ShareCallBack.showScoreAnimofCenterText(mContext, bean.getCredit1(), bean.getLasted(), "", 0, true);
                            onLoadMore(listViewLayout, true);
                            getUserInfo();
                        } else {
                            showToast(signFailTip, 101);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(signFailTip, 101);
                    }


                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Chooses the no-connection or error-connection message based on connectivity,
                // then always adds the failure tip.
                if (!Util.isConnected()) {
                    showToast(ResourceUtils.getString(mContext, R.string.no_connection), 0);
                } else {
                    showToast(ResourceUtils.getString(mContext, R.string.error_connection), 0);
                }
                showToast(signFailTip, 101);
            }
        });
    }
}
