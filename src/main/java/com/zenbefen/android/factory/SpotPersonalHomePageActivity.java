/*
 * Shows another member's home page: a header with the member's avatar, reporter badge, name,
 * group, level and three counts, above a paged list whose contents depend on which of three count
 * areas is selected. onCreate reads user_id and isManager, builds and binds the views, requests
 * the member summary, then schedules a first list refresh 300 ms later. current_cssid (0, 1 or 2)
 * picks both the list endpoint and the parser, and tempId keeps the tab of the previous list
 * request so a changed tab can be detected. Refresh responses are stored under their URL and
 * replayed from that store when a refresh fails while the list is empty.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotMemberInfoBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.SpotItemViewAdapter;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.List;

public class SpotPersonalHomePageActivity extends BaseSimpleActivity implements DataLoadListener {

    /**
     * Created from mContext in onCreate and used for both the main layout and the list header.
     */
    private LayoutInflater inflate;
    private ListViewLayout listviewLayout;
    /**
     * Single adapter shared by all three tabs; setCssId tells it which tab's items it currently
     * holds.
     */
    private SpotItemViewAdapter spotReportAdapter;
    private View mContentView;
    private View mHeaderView;
    private RelativeLayout user_home_layout;
    private RelativeLayout user_home_header_bg_rl;
    private RelativeLayout user_home_header_layout1;
    private CircleImageView user_home_head_img;
    private ImageView is_reporter;
    private LinearLayout user_home_content_layout;
    private TextView user_home_content_name_tv;
    private TextView user_home_content_identity_tv;
    private TextView user_home_content_level_tv;
    private LinearLayout user_home_header_footer_ll;
    private RelativeLayout user_home_content_scene_num_rl;
    private TextView user_home_content_scene_num;
    private TextView user_home_content_scene_num_tv;
    private RelativeLayout user_home_content_report_num_rl;
    private TextView user_home_content_report_num;
    private TextView user_home_content_report_num_tv;
    private RelativeLayout user_home_content_comment_num_rl;
    private TextView user_home_content_comment_num;
    private TextView user_home_content_comment_num_tv;
    private TextView user_home_content_recently_report_title_tv;
    /**
     * Id of the member whose page is shown; it is appended to the member info URL and to every
     * list URL.
     */
    private String user_id;
    private SpotMemberInfoBean infoBean;
    /**
     * When true, the member info request gets "&is_admin=1" added.
     */
    private boolean isManager;
    /**
     * Selected tab: 0, 1 or 2, matching the titles set after a list response (created scenes,
     * reports, comments). Each count area's click listener sets it before refreshing.
     */
    private int current_cssid = 0;
    /**
     * Page size sent as count; a page holding fewer items than this turns pull-to-load off.
     */
    private int DEFAULT_COUNT = 10;
    /**
     * Last list URL built by onLoadMore; it is also the key used to save and look up cached
     * responses.
     */
    private String url = "";
    /**
     * Starts at -1 so the first list request always counts as a tab change.
     */
    private int tempId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflate = LayoutInflater.from(mContext);
        mContentView = inflate.inflate(R.layout.main_layout, null);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        setContentView(mContentView);
        // Both values must be read before getHeadInfoFromNet and onLoadMore run, since both build
        // URLs from them.
        user_id = bundle.getString("user_id");
        isManager = bundle.getBoolean("isManager", false);
        initBaseViews();// 实例化公用布局
        initViews();
        setListener();
        getHeadInfoFromNet();
        // The first list load goes through the same refresh path as a tab click: isRefresh true
        // gives offset 0.
        ThreadPoolUtil.executeScheduledThread(new Runnable() {

            @Override
            public void run() {
                onLoadMore(listviewLayout, true);
            }
        }, 300);
    }

    /**
     * Each count area switches the tab and reloads from offset 0; since tempId still holds the old
     * tab, that request has clearList set.
     */
    private void setListener() {
        user_home_content_scene_num_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                current_cssid = 0;
                onLoadMore(listviewLayout, true);
            }
        });
        user_home_content_report_num_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                current_cssid = 1;
                onLoadMore(listviewLayout, true);
            }
        });
        user_home_content_comment_num_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                current_cssid = 2;
                onLoadMore(listviewLayout, true);
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Fixed title; it does not depend on the member being shown.
        actionBar.setTitle("他人主页");
    }

    /**
     * All header sizes scale with the screen width Variable.WIDTH; for a width of 1080 the
     * background is 1080 by 475 and the avatar 172 by 172.
     */
    @SuppressLint("NewApi")
    private void initViews() {
        // The request and failure layouts stay hidden; the list shows its own state through
        // showData and showFailure.
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(mLoadingFailureLayout, View.GONE);
        mHeaderView = inflate.inflate(R.layout.spot1_user_home_header, null);
        assetsViews(mHeaderView);
        // Hidden until the first list response arrives, when the finally block shows it with the
        // tab's title.
        user_home_content_recently_report_title_tv.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * 0.44));
        user_home_header_bg_rl.setLayoutParams(lp0);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((int) (Variable.WIDTH * 0.16), (int) (Variable.WIDTH * 0.16));
        user_home_head_img.setLayoutParams(lp1);

        // The badge is a third of the avatar size and is offset by the other two thirds, so it
        // sits at the avatar's lower right corner; for 172 that is a 57 pixel badge with 115 pixel
        // top and left margins.
        int reporter_size = (int) (Variable.WIDTH * 0.16);
        RelativeLayout.LayoutParams is_reporter_params = (RelativeLayout.LayoutParams) is_reporter.getLayoutParams();
        is_reporter_params.height = reporter_size / 3;
        is_reporter_params.width = reporter_size / 3;
        int margins = reporter_size - reporter_size / 3;
        is_reporter_params.setMargins(margins, margins, 0, 0);
        is_reporter.setLayoutParams(is_reporter_params);
        Util.setVisibility(is_reporter, View.GONE);
        // Identity label is 0.18 of the width wide and 0.35 × 0.16 of the width tall; for 1080
        // that gives 194 by 60.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams((int) (Variable.WIDTH * 0.18), (int) ((Variable.WIDTH * 0.35) * 0.16));
        lp2.setMargins(Util.toDip(15), 0, 0, 0);
        user_home_content_identity_tv.setPadding(Util.toDip(4), Util.toDip(2), Util.toDip(4), Util.toDip(2));
        user_home_content_identity_tv.setLayoutParams(lp2);
        listviewLayout = new ListViewLayout(mContext, null, Util.toDip(0), Util.toDip(0), true, module_data);
        listviewLayout.setDividerPadding(Util.toDip(4));
        listviewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        // This activity receives the list's load callbacks, so pulling to refresh or to load more
        // calls onLoadMore.
        listviewLayout.setListLoadCall(this);
        spotReportAdapter = new SpotItemViewAdapter(mContext, sign, module_data, false);
        listviewLayout.setAdapter(spotReportAdapter);
        spotReportAdapter.setCssId(current_cssid);
        listviewLayout.setEmptyText(Util.getString(R.string.no_data));
        listviewLayout.setEmptyTextColor("#999999");
        listviewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
        listviewLayout.setPullRefreshEnable(true);
        // Pull-to-load stays off until a list response brings a full page.
        listviewLayout.setPullLoadEnable(false);
        listviewLayout.setHeaderView(mHeaderView);
        ((ViewGroup) mContentView).addView(listviewLayout, 0);
    }

    /**
     * Binds every header field; it has to run before setListener and initHeaderData, which use
     * these views.
     */
    private void assetsViews(View view) {
        user_home_layout = view.findViewById(R.id.user_home_layout);
        user_home_header_bg_rl = view.findViewById(R.id.user_home_header_bg_rl);
        user_home_header_layout1 = view.findViewById(R.id.user_home_header_layout1);
        user_home_head_img = view.findViewById(R.id.user_home_head_img);
        is_reporter = view.findViewById(R.id.is_reporter);
        user_home_content_layout = view.findViewById(R.id.user_home_content_layout);
        user_home_content_name_tv =  view.findViewById(R.id.user_home_content_name_tv);
        user_home_content_identity_tv =  view.findViewById(R.id.user_home_content_identity_tv);
        user_home_content_level_tv =  view.findViewById(R.id.user_home_content_level_tv);
        user_home_header_footer_ll =  view.findViewById(R.id.user_home_header_footer_ll);
        user_home_content_scene_num_rl = view.findViewById(R.id.user_home_content_scene_num_rl);
        user_home_content_scene_num =  view.findViewById(R.id.user_home_content_scene_num);
        user_home_content_scene_num_tv =  view.findViewById(R.id.user_home_content_scene_num_tv);
        user_home_content_report_num_rl = view.findViewById(R.id.user_home_content_report_num_rl);
        user_home_content_report_num =  view.findViewById(R.id.user_home_content_report_num);
        user_home_content_report_num_tv =  view.findViewById(R.id.user_home_content_report_num_tv);
        user_home_content_comment_num_rl = view.findViewById(R.id.user_home_content_comment_num_rl);
        user_home_content_comment_num =  view.findViewById(R.id.user_home_content_comment_num);
        user_home_content_comment_num_tv =  view.findViewById(R.id.user_home_content_comment_num_tv);
        user_home_content_recently_report_title_tv = view.findViewById(R.id.user_home_content_recently_report_title_tv);
    }

    /**
     * Member summary URL, rebuilt on each call to getHeadInfoFromNet.
     */
    String titleurl;

    /**
     * 获取会员概括数据
     */
    private void getHeadInfoFromNet() {
        // Called before the request while infoBean is still null, so this only hides the reporter
        // badge.
        initHeaderData();
        titleurl = ConfigureUtils.getUrl(api_data, "tuwenol_member_info") + "&user_id=" + user_id;
        if (isManager) {
            titleurl = titleurl + "&is_admin=1";
        }
        mDataRequestUtil.request(titleurl, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                try {
                    if (ValidateHelper.isValidData(mActivity, response)) {
                        List<SpotMemberInfoBean> list = SpotJsonUtil.getMemberInfo(response);
                        // Only the first member in the parsed list is used; an empty or null list
                        // leaves infoBean as it was.
                        if (list != null && list.size() > 0) {
                            infoBean = list.get(0);
                        }
                        // Fills the header again now that infoBean may be set.
                        initHeaderData();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    /**
     * With no member data the header keeps its layout defaults and only the badge is hidden.
     */
    private void initHeaderData() {
        if (infoBean != null) {
            // The avatar is requested at the same size given to its view in initViews, with a
            // default image as fallback.
            SpotUtil.loadImage(mContext, infoBean.getAvatar(), user_home_head_img, (int) (Variable.WIDTH * 0.16), (int) (Variable.WIDTH * 0.16), R.drawable.spot_default_user_2x);
            // The badge shows only when is_reporter is exactly "1"; any other value, including
            // null, hides it.
            if (TextUtils.equals(infoBean.getIs_reporter(), "1")) {
                Util.setVisibility(is_reporter, View.VISIBLE);
            } else {
                Util.setVisibility(is_reporter, View.GONE);
            }
            Util.setText(user_home_content_name_tv, infoBean.getNick_name());
            Util.setText(user_home_content_identity_tv, infoBean.getGroupname());
            Util.setText(user_home_content_level_tv, "Lv." + infoBean.getDigital());
            Util.setText(user_home_content_scene_num_tv, infoBean.getTopic_num());
            Util.setText(user_home_content_report_num_tv, infoBean.getThread_num());
            Util.setText(user_home_content_comment_num_tv, infoBean.getComment_num());
        } else {
            Util.setVisibility(is_reporter, View.GONE);
        }

    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        if (!Util.isConnected()) {
            showToast(R.string.error_connection, 100);
        }
        final boolean clearList;
        // clearList is true when this request's tab differs from the previous request's tab; it
        // matters only when the response fails validation.
        if (tempId != current_cssid) {
            clearList = true;
        } else {
            clearList = false;
        }
        final DataListAdapter adapter = xListLayout.getAdapter();
        // A refresh starts at 0; loading more starts after the items already shown, so with 10
        // items loaded the next request asks for offset 10, count 10.
        final int offset = isRefresh ? 0 : adapter.getCount();
        // A tab value other than 0, 1 or 2 leaves url as the previous request's URL.
        switch (current_cssid) {
            case 0:
                url = ConfigureUtils.getUrl(api_data, "tuwenol") + "&user_id=" + user_id + "&offset=" + offset + "&count=" + DEFAULT_COUNT;
                break;
            case 1:
                url = ConfigureUtils.getUrl(api_data, "tuwenol_thread") + "&user_id=" + user_id + "&offset=" + offset + "&count=" + DEFAULT_COUNT;
                break;
            case 2:
                url = ConfigureUtils.getUrl(api_data, "tuwenol_comment") + "&user_id=" + user_id + "&offset=" + offset + "&count=" + DEFAULT_COUNT;
                break;
        }
        tempId = current_cssid;
        // Captured so the callback can tell whether the user switched tabs while this request was
        // in flight.
        final int cssid = current_cssid;

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                if (cssid != current_cssid) {
                    return;
                }
                try {
                    if (ValidateHelper.isValidData(mActivity, response, false)) {
                        if (isRefresh) {
                            // Only refresh pages are saved, keyed by this URL, so the error path
                            // can replay the first page offline.
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                        // The parser is chosen by the tab captured when the request was sent;
                        // responses for a tab that is no longer selected are ignored.
                        ArrayList<SpotBean> data = getDataList(cssid, response);
                        if (data.size() == 0 || data == null) {
                            if (!isRefresh) {
                                showToast(Util.getString(R.string.no_more_data), 0);
                            } else {
                                spotReportAdapter.clearData();
                            }
                            // An empty page, whether a refresh or a load-more, turns pull-to-load
                            // off; a refresh also empties the list.
                            xListLayout.setPullLoadEnable(false);
                        } else {
                            if (isRefresh) {
                                spotReportAdapter.clearData();
                                xListLayout.updateRefreshTime();
                            }
                            spotReportAdapter.appendData(data);
                            spotReportAdapter.setCssId(current_cssid);
                            xListLayout.setRefreshTime("" + System.currentTimeMillis());
                            // A full page suggests more items exist: 10 items keep pull-to-load
                            // on, 7 turn it off.
                            xListLayout.setPullLoadEnable(data.size() >= DEFAULT_COUNT);
                        }
                    } else {
                        // On invalid data the old list is kept unless this refresh switched tabs,
                        // in which case the other tab's items are removed.
                        if (isRefresh && clearList) {
                            spotReportAdapter.clearData();
                        }
                        xListLayout.setPullLoadEnable(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success, invalid data or a parse exception alike, so the list and
                    // its section title are always shown with the selected tab's title.
                    listviewLayout.showData(true);
                    user_home_content_recently_report_title_tv.setVisibility(View.VISIBLE);
                    if (current_cssid == 0) {
                        user_home_content_recently_report_title_tv.setText("最近创建现场");
                    } else if (current_cssid == 1) {
                        user_home_content_recently_report_title_tv.setText("最近参与报道");
                    } else {
                        user_home_content_recently_report_title_tv.setText("最近参与评论");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // Fallback applies only to a refresh while the list is empty; a failed load-more
                // or a refresh over existing items leaves the list unchanged.
                if (isRefresh && adapter.getCount() == 0) {
                    DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
                    if (bean == null || TextUtils.isEmpty(url)) {
                        xListLayout.showFailure();
                        ValidateHelper.showFailureError(mActivity, error);
                    } else {
                        // The cached body is parsed with the same tab-based parser as a live
                        // response.
                        ArrayList<SpotBean> dataList = getDataList(current_cssid, bean.getData());
                        spotReportAdapter.clearData();
                        spotReportAdapter.appendData(dataList);
                        spotReportAdapter.setCssId(current_cssid);
                        // The refresh time shown is the time the cached page was saved, not the
                        // current time.
                        xListLayout.setRefreshTime(bean.getSave_time());
                        xListLayout.showData(false);
                    }

                }
            }
        });
    }

    /**
     * Tab 0 is parsed as a spot list, while tabs 1 and 2 share one parser; any other id returns
     * the empty list created here.
     */
    private ArrayList<SpotBean> getDataList(int css_id, String response) {
        ArrayList<SpotBean> data = new ArrayList<SpotBean>();
        switch (css_id) {
            case 0:
                data = SpotJsonUtil.getSpotList(response);
                break;
            case 1:
                data = SpotJsonUtil.getHotSpotData(response);
                break;
            case 2:
                data = SpotJsonUtil.getHotSpotData(response);
                break;
        }
        return data;
    }
}
