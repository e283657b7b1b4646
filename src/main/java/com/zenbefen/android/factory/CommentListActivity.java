/*
 * Shows the comment list for one piece of content, with an optional block of hot comments above
 * the ordinary ones, and opens the compose screen from a bottom bar. onCreate reads the comment
 * style from configuration, then runs initData, initMainLayout and initHeaderView in that order:
 * the adapter needs the bundle values, and the header needs the list view and the bottom icon that
 * initMainLayout looks up. Each onResume calls onRefresh, which requests hot comments first and
 * then chains into the first page of ordinary comments, so the adapter holds hot items followed by
 * paged items. Load-more subtracts the hot count from the adapter size to get the server offset.
 * Event bus messages filtered by sign trigger a reload, store the draft text handed back on close,
 * or send a statistics report after a successful post.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.NewCommentListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.listener.OnCommentListener;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentListActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
    private static final int DEFAULT_PAGE_SIZE = 20;
    private LinearLayout comment_create_layout;
    private TextView comment_hint_tv;
    private View foot_layout;
    private ImageView comment_num_iv3, comment_bottom_left_iv, comment_bottom_share3;
    private RecyclerViewLayout commentListView;
    private TextView comment_new_hot_title;
    private RelativeLayout hotLayout;
    private View hotView;
    private String trsThirdId;
    private String moduleSignForApi;
    /**
     * Endpoint map from the module named by moduleSignForApi; stays null when that sign is empty
     * or its module is not found, and the request methods then fall back to the global api map.
     */
    private Map<String, String> detailApiData;
    private String cmid, contentid, cid, app_id;

    /**
     * Static, so one value is shared by every instance of this screen; onEventMainThread reads it
     * to choose between the reply and new-comment action names.
     */
    public static boolean isReply = false;// 标记为回复评论，作二次统计用;
    private String mod_id;
    private String column_id;
    private String content_title;
    private String platformType;
    private String third_sec_id;
    private String third_id;

    private boolean isNight;

    private String data_content_push_id;
    private String data_content_fromid;
    private String contentUrl;// 分享链接、统计用
    private String client_url;
    private String columnName;
    private String siteId;
    private int columnListStatusBarStyle;// 导航栏样式(0:默认 1:白底黑字)

    private NewCommentListAdapter commentAdapter;
    /**
     * Holds only the most recently parsed page; the adapter keeps the accumulated items.
     */
    private ArrayList<CommentBean> commentList;
    private int isExistReport;// 是否开启举报
    private ArrayList<ReasonBean> report_list;

    private String leaveContentWhenClosed;
    private String contentIdForAnalysis;
    private String commentStyle;
    private boolean isStyle3;
    private View headView;
    private boolean isStyle5;
    private ItemBaseBean itemBaseBean;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        // The style string decides the layout here and several later branches: Style2 in the
        // header, Style3 and Style5 almost everywhere, Style4 in the empty view and footer.
        commentStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/commentStyle", "default");
        isStyle3 = TextUtils.equals("CompCommentStyle3", commentStyle);
        isStyle5 = TextUtils.equals("CompCommentStyle5", commentStyle);
        if (isStyle3) {

            setContentView(R.layout.comment_list_layout_style3);
        } else if (isStyle5) {
            setContentView(R.layout.comment_list_layout5);
        } else {
            setContentView(R.layout.comment_list_layout);
        }
        actionBar.setTitle(getString(R.string.comment_));
        isExistReport = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/isExistReport", 0);
        // Both registrations are undone in onDestroy; without that the singletons would keep
        // delivering events to a finished activity.
        LoginUtil.getInstance(mContext).register(this);
        EventUtil.getInstance().register(this);
        // initData must run first because initMainLayout passes the bundle values and
        // detailApiData to the adapter.
        initData();
        initMainLayout();
        // Runs after initMainLayout because it attaches the header to commentListView and may
        // change comment_bottom_left_iv, both found there.
        initHeaderView();
        setListener();
        // Applied only after every view is built, because changeToNight touches the header, footer
        // and list.
        if (isNight) {
            changeToNight();
        }
        // Report reasons are fetched only when the configured flag is exactly 1; any other value,
        // including the default 0, skips the request.
        if (isExistReport == 1) {
            getReportReasonList();
        }
        // Sends one content-level comment statistics event when the page opens, with an empty
        // comment body.
        onStatisticAction();
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        columnListStatusBarStyle = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/columnListStatusBarStyle", 0);
        // The config value defaults to "1" and is converted to a boolean; onRefresh reads it to
        // decide whether to request hot comments at all.
        showHotComment = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showHotComment", "1"));
    }


    private void onStatisticAction() {
        // Packs the content identifiers from the bundle into a statistics bean for the open event.
        CloudStatisticsShareBean statisticsShareBean = new CloudStatisticsShareBean();
        statisticsShareBean.setModule_id(mod_id);
        statisticsShareBean.setContent_id(contentid);
        statisticsShareBean.setTitle(content_title);
        statisticsShareBean.setColumn_id(column_id);
        statisticsShareBean.setContent_fromid(data_content_fromid);
        statisticsShareBean.setRid(data_content_push_id);
        statisticsShareBean.setCommentContent("");
        HGLNewsReport.sendNewsReportWithDict(
                NewsReportDataUtil.getContentDataParams(mContext, statisticsShareBean, String.valueOf(StatsEventType.comment)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        HGLNewsReport.onPageStart("评论页");
        // Reloading on every resume means the list reflects a comment posted from the compose
        // screen once the user comes back.
        onRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HGLNewsReport.onPageEnd("评论页", null);
    }

    @Override
    protected void initActionBar() {
        // Style 1 gives a white bar with a black back arrow and dark title; the battery bar flag
        // is cleared so the module styling is not applied on top.
        if (columnListStatusBarStyle == 1) {
            actionBar.setBackView(R.drawable.nav_back_black);
            initActionBarColor();
            tintManager = SystemBarTintUtil.initBarFragmentForLollipop(mActivity, 0, layout_4, module_data, actionBar);
            moduleBatteryBar = false;
        } else {
            super.initActionBar();
        }
    }

    @Override
    protected void initActionBarColor() {
        if (columnListStatusBarStyle == 1) {
            // Dark grey title on a white background, matching the black back arrow set in
            // initActionBar.
            actionBar.setTitleColor(0xff1A1A1A);
            actionBar.setBackgroundColor(0xffffffff);
        } else {
            super.initActionBarColor();
        }
    }

    @SuppressLint("NewApi")
    private void initHeaderView() {
        // Style3 has its own header layout; every other style shares the default one.
        if (isStyle3) {
            headView = LayoutInflater.from(mContext).inflate(R.layout.comment_list_head_style3, null);
        } else {
            headView = LayoutInflater.from(mContext).inflate(R.layout.comment_list_head, null);
        }
        hotLayout = (RelativeLayout) headView.findViewById(R.id.comment_new_hot_view_layout);
        hotView = headView.findViewById(R.id.comment_new_hot_view);
        // For the non-Style3 header, the hot marker gets a 6 dp shape in the configured
        // colorScheme color, with a red default.
        if (!isStyle3) {
            hotView.setBackground(ViewBackGroundUtil.myCustomShape(Util.toDip(6f), ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850"), 0, 0));
        }
        comment_new_hot_title = (TextView) headView.findViewById(R.id.comment_new_hot_title);
        // Style2 uses a black title on a transparent hot row and swaps the bottom edit icon; this
        // works only because initMainLayout has already set comment_bottom_left_iv.
        if (TextUtils.equals("CompCommentStyle2", commentStyle)) {
            comment_new_hot_title.setTextColor(Color.BLACK);
            hotLayout.setBackgroundColor(Color.TRANSPARENT);
            ThemeUtil.setImageResource(comment_bottom_left_iv, R.drawable.edit_tab_style2);
        }
        // Match-parent width and wrap-content height, so the header spans the list and is only as
        // tall as its content.
        headView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        commentListView.setHeaderView(headView);
    }

    private void initMainLayout() {
        foot_layout = findViewById(R.id.foot_layout);
        comment_bottom_left_iv = (ImageView) findViewById(R.id.comment_bottom_left_iv);
        comment_hint_tv = (TextView) findViewById(R.id.comment_hint_tv);
        comment_create_layout = (LinearLayout) findViewById(R.id.comment_create_layout);
        // Styles 3 and 5 keep the background from their own layouts; all others get the rounded
        // bottom bar.
        if (!isStyle3 && !isStyle5) {
            comment_create_layout.setBackgroundResource(R.drawable.comment_round_detail_bottom_background);
        }
        comment_num_iv3 = (ImageView) findViewById(R.id.comment_num_iv3);
        comment_bottom_share3 = (ImageView) findViewById(R.id.comment_bottom_share3);
        commentListView = (RecyclerViewLayout) findViewById(R.id.comment_list);
        // The list calls back into onLoadMore(RecyclerListener, boolean) for both pull-to-refresh
        // and paging.
        commentListView.setListLoadCall(this);

        // Style4 uses its own empty image with no tip text, hides the left edit icon and shows a
        // footer hint; Style3 blanks only the tip; other styles get the standard empty image and
        // text.
        if (TextUtils.equals(commentStyle, "CompCommentStyle4")) {
            commentListView.setEmpty_Img(R.drawable.comment_no_data);
            commentListView.setEmpty_tip("");
            comment_bottom_left_iv.setVisibility(View.GONE);
            comment_hint_tv.setText(ResourceUtils.getString(R.string.comment_footer_hint));
        } else if (isStyle3) {
            commentListView.setEmpty_tip("");
        } else {
            commentListView.setEmpty_Img(R.drawable.comment_empty);
            commentListView.setEmpty_tip(ResourceUtils.getString(R.string.comment_empty_tv));
        }

        // 设置模块背景
        commentListView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#fff4f4f4"));
        // The later calls overwrite the configured color, so Style3 keeps the module
        // listBackground (default #fff4f4f4), Style5 ends up white, and every other style ends up
        // light grey 0xfff9f9f9.
        if (!isStyle3) {
            commentListView.setBackgroundColor(0xfff9f9f9);
        }
        if (isStyle5) {
            commentListView.setBackgroundColor(0xffffffff);
        }
        commentAdapter = new NewCommentListAdapter(mContext, mDataRequestUtil, sign, fdb, detailApiData);
        // Hot support lets the adapter treat the first setHotCommentSize items as the hot block.
        commentAdapter.setSupportHot(true);
        commentAdapter.setIsNight(isNight);
        commentAdapter.setBundleData(sign, cmid, contentid, mod_id, app_id, column_id, content_title, cid, columnName,
                contentUrl, trsThirdId, contentIdForAnalysis);
        commentAdapter.setSite_id(siteId);
        commentAdapter.setItemBaseBean(itemBaseBean);
        commentListView.setAdapter(commentAdapter);
        // Paging stays off until a first page actually returns comments; loadCommentList switches
        // it on then.
        commentListView.setPullLoadEnable(false);
        commentListView.setOnCommentListener(onCommentListener);
    }

    /**
     * Lets the list open the compose screen; unlike the bottom bar click, it leaves isReply
     * unchanged.
     */
    private OnCommentListener onCommentListener = new OnCommentListener() {
        @Override
        public void setOnCommentListener() {
            if (bundle != null) {
                // Hands the compose screen the text received in the last CLOSE_COMMENT event, or
                // an empty string if none was received.
                bundle.putString("CLOSE_COMMENT", TextUtils.isEmpty(leaveContentWhenClosed) ? "" : leaveContentWhenClosed);
            }
            Go2Util.goToComment(mContext, sign, true, bundle);
        }
    };

    /**
     * Needs hotLayout, headView and the footer views, so it is valid only after initMainLayout and
     * initHeaderView have run.
     */
    public void changeToNight() {
        actionBar.setTitleColor(getResources().getColor(R.color.night_text_color));
        actionBar.setDividerColor(getResources().getColor(R.color.night_line_color));
        hotLayout.setBackgroundColor(getResources().getColor(R.color.night_gloable_bg_color));
        // Style3 uses plain black bars and white icons; other styles use the night palette for the
        // list, header, title and bottom bar.
        if (isStyle3) {
            actionBar.setBackgroundResource(R.color.black);
            foot_layout.setBackgroundResource(R.color.black);
            ThemeUtil.setImageResource(mContext, comment_bottom_left_iv, R.drawable.base_comment_edit_white);
            ThemeUtil.setImageResource(mContext, comment_num_iv3, R.drawable.base_item_comment_icon_white);
            ThemeUtil.setImageResource(mContext, comment_bottom_share3, R.drawable.base_item_share_icon_white);
        } else {
            commentListView.setBackgroundColor(getResources().getColor(R.color.night_gloable_bg_color));
            comment_new_hot_title.setTextColor(getResources().getColor(R.color.night_text_color));
            headView.setBackgroundColor(getResources().getColor(R.color.night_gloable_bg_color));
            comment_create_layout.setBackgroundResource(R.drawable.round_bottom_background_black);
            actionBar.setBackgroundResource(R.color.night_bg_color);
            foot_layout.setBackgroundResource(R.color.night_bg_color);
        }
    }

    private void setListener() {
        comment_create_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A comment started from the bottom bar is a new comment, so the reply flag is
                // cleared before the statistics event can read it.
                isReply = false;
                if (bundle != null) {
                    bundle.putString("CLOSE_COMMENT", TextUtils.isEmpty(leaveContentWhenClosed) ? "" : leaveContentWhenClosed);
                }
                Go2Util.goToComment(mContext, sign, true, bundle);
            }
        });
    }

    private void initData() {
        if (bundle != null) {
            // Two ids are kept apart: content_id drives the comment requests, while contentid goes
            // to the adapter and to the post-comment statistics.
            contentid = bundle.getString("content_id");
            contentIdForAnalysis = bundle.getString("contentid");
            platformType = bundle.getString("platformType");
            cmid = bundle.getString("cmid");
            mod_id = bundle.getString("mod_uniqueid");
            app_id = bundle.getString("app_uniqueid");
            content_title = bundle.getString("content_title");
            // 内容链接
            contentUrl = bundle.getString("comment_content_url");
            columnName = bundle.getString("column_name");
            client_url = bundle.getString("client_url");
            column_id = bundle.getString("column_id");
            data_content_push_id = bundle.getString("data_content_push_id");
            data_content_fromid = bundle.getString("data_content_fromid");
            cid = bundle.getString("cid");
            // Missing key yields false, so day mode is the default.
            isNight = bundle.getBoolean("is_night_mode");
            moduleSignForApi = bundle.getString("moduleSignForApi");
            third_sec_id = bundle.getString("third_sec_id");
            third_id = bundle.getString("third_id");
            siteId = bundle.getString("site_id");
            itemBaseBean = (ItemBaseBean) bundle.getSerializable("itemBaseBean");
            // The module's "api" entry is converted to a map; a missing module sets detailApiData
            // to null so requests fall back to the global endpoints.
            if (!TextUtils.isEmpty(moduleSignForApi)) {
                Map<String, String> module_data = ConfigureUtils.getModuleData(moduleSignForApi);
                if (module_data != null) {
                    detailApiData = ConfigureUtils.toMap(module_data.get("api"));
                } else {
                    detailApiData = null;
                }
            }
            trsThirdId = bundle.getString("trs_third_id");
        }
    }

    /**
     * Kept between page loads so the first page can put it in front of the ordinary comments and
     * onLoadMore can subtract its size from the adapter count.
     */
    private ArrayList<CommentBean> hotCommentList;

    private void loadHotCommentList() {
        // Query shared with loadCommentList; optional ids are added only when non-empty, so the
        // server never sees empty parameters.
        Map<String, String> map = new HashMap<String, String>();
        map.put("contentid", contentid);
        map.put("content_id", contentid);
        map.put("mod_uniqueid", mod_id);
        map.put("app_uniqueid", app_id);
        if (!TextUtils.isEmpty(cmid)) {
            map.put("cmid", cmid);
        }
        if (!TextUtils.isEmpty(cid)) {
            map.put("cid", cid);
        }

        if (!TextUtils.isEmpty(column_id)) {
            map.put("column_id", column_id);
        }
        // Titles containing "#" are left out of the query entirely.
        if (!TextUtils.isEmpty(content_title) && !content_title.contains("#")) {
            map.put("content_title", content_title);
        }
        // 幼聊需要添加的参数
        if (TextUtils.equals(app_id, "youliao")) {
            // Unlike loadCommentList, the hot request also forces both unique ids to "youliao".
            map.put("third_sec_id", third_sec_id);
            map.put("third_id", third_id);
            map.put("mod_uniqueid", "youliao");
            map.put("app_uniqueid", "youliao");
        }

        map.put("hot_comment", "2");// 查询热门评论

        // A "plus" platform uses the plus endpoint; otherwise the module-specific map is
        // preferred, and the global comment endpoint is the last choice.
        String url = "";
        if ("plus".equals(platformType)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/comment_url", map);
        } else if (detailApiData != null) {
            url = ConfigureUtils.getUrl(detailApiData, "comment_url", map);
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", map);
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // An invalid response only hides the hot row; the ordinary list is still
                        // requested, so one failing call does not leave the page empty.
                        boolean isHogeValid = ValidateHelper.isHogeValidData(CommentListActivity.this, response, false);
                        if (!isHogeValid) {
                            hotLayout.setVisibility(View.GONE);
                            loadCommentList(0, false);
                        } else {
                            try {
                                String state = ValidateHelper.getHogeValidData(mActivity, response);
                                hotCommentList = JsonUtil.getCommentBeanList(response);
                                // The hot row shows only when the parse returned at least one
                                // comment; for example, three hot comments under Style3 give a
                                // title ending in "(3)".
                                if (!TextUtils.isEmpty(response) && hotCommentList.size() > 0) {
                                    hotLayout.setVisibility(View.VISIBLE);
                                    if (isStyle3) {
                                        Util.setText(comment_new_hot_title, Util.getString(R.string.comment_list_hot) + "(" + hotCommentList.size() + ")");
                                    }
                                } else {
                                    hotLayout.setVisibility(View.GONE);
                                }
                                // Chained from the callback so the first page is built only after
                                // hotCommentList is known and can be placed ahead of it.
                                loadCommentList(0, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String message) {
                        // On network error the hot row is hidden and the ordinary list is still
                        // loaded.
                        ValidateHelper.showFailureError(mActivity, message);
                        hotLayout.setVisibility(View.GONE);
                        loadCommentList(0, false);
                    }
                });

    }

    /**
     * offSet is the server offset of ordinary comments; isRefresh false means a first page that
     * replaces the adapter contents, while true means a page appended by load-more.
     */
    private void loadCommentList(final int offSet, final boolean isRefresh) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("contentid", contentid);
        map.put("content_id", contentid);
        map.put("mod_uniqueid", mod_id);
        map.put("app_uniqueid", app_id);
        if (!TextUtils.isEmpty(cmid)) {
            map.put("cmid", cmid);
        }
        if (!TextUtils.isEmpty(cid)) {
            map.put("cid", cid);
        }

        if (!TextUtils.isEmpty(column_id)) {
            map.put("column_id", column_id);
        }
        if (!TextUtils.isEmpty(content_title) && !content_title.contains("#")) {
            map.put("content_title", content_title);
        }

        // Only this request passes client_url; the hot request does not.
        if (!TextUtils.isEmpty(client_url)) {
            map.put("client_url", client_url);
        }
        // 幼聊需要添加的参数
        if (TextUtils.equals(app_id, "youliao")) {
            map.put("third_sec_id", third_sec_id);
            map.put("third_id", third_id);
        }
        // For example, the first page sends offset 0 and, after 20 ordinary comments, the next
        // request sends offset 20.
        map.put("offset", String.valueOf(offSet));

        String url = "";
        if ("plus".equals(platformType)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/comment_url", map);
        } else if (detailApiData != null) {
            url = ConfigureUtils.getUrl(detailApiData, "comment_url", map);
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", map);
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        try {
                            String state = ValidateHelper.getHogeValidData(mActivity, response);
                            // Any state other than "success" is shown as a toast when non-empty
                            // and treated as no data.
                            if (!TextUtils.equals("success", state)) {
                                if (!TextUtils.isEmpty(state)) {
                                    showToast(state, 102);
                                }
                                showContentView(false, commentListView);
                                // On a first page the adapter is cleared and the empty view shown;
                                // on an appended page the existing items stay.
                                if (!isRefresh) {
                                    commentAdapter.clearData();
                                    commentListView.showCommentEmpty();
                                } else {
                                    commentListView.showData(false);
                                    // An empty or "[]" body for a page after the first means there
                                    // is nothing more, so paging is switched off.
                                    if ((TextUtils.isEmpty(response) || TextUtils.equals("[]", response)) && offSet != 0) {
                                        commentListView.setPullLoadEnable(false);
                                    }
                                }
                            } else {
                                commentList = JsonUtil.getCommentBeanList(response);
                                if (!TextUtils.isEmpty(response) && commentList.size() > 0) {
                                    if (!isRefresh) {// 刷新才放热门评论
                                        commentAdapter.clearData();
                                        // Hot comments go in first and their count is passed on,
                                        // so the adapter can mark exactly those leading items.
                                        if (hotCommentList != null && hotCommentList.size() > 0) {
                                            commentAdapter.appendData(hotCommentList);
                                            commentAdapter.setHotCommentSize(hotCommentList.size());
                                        }
                                    }
                                    commentAdapter.appendData(commentList);
                                    commentListView.showData(true);
                                    commentListView.setPullLoadEnable(true);
                                } else {
                                    // Only a later page that comes back empty shows the no-more
                                    // toast; an empty first page just shows no data.
                                    if ((TextUtils.isEmpty(response) || TextUtils.equals("[]", response)) && offSet != 0) {
                                        showToast(getString(R.string.comment_list_no_more), 0);
                                    }
                                    commentListView.showData(false);
                                    commentListView.setPullLoadEnable(false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure falls back to the empty view instead of leaving a
                            // stale list.
                            commentListView.showCommentEmpty();
                        }
                    }
                },
                new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String message) {
                        // The empty view is shown on every error; when the device has no
                        // connection, the failure view replaces it.
                        commentListView.showCommentEmpty();
                        ValidateHelper.showFailureError(mActivity, message);
                        if (!Util.isConnected()) {
                            commentListView.showFailure();
                        }
                    }
                });
    }

    /**
     * Starts true and is replaced by the configured value in getModuleData.
     */
    private boolean showHotComment = true;

    public void onRefresh() {
        // Clearing both lists in place makes onLoadMore count zero hot items until the new hot
        // response arrives.
        if (hotCommentList != null) {
            hotCommentList.clear();
        }
        if (commentList != null) {
            commentList.clear();
        }
        // Style5 never requests hot comments, whatever showHotComment says.
        if (isStyle5) {
            loadCommentList(0, false);
        } else if (showHotComment) {
            loadHotCommentList();
        } else {
            loadCommentList(0, false);
        }
    }

    public void onLoadMore() {
        int hot_comment_size = hotCommentList == null ? 0 : hotCommentList.size();
        // The adapter holds hot plus ordinary items, so the hot count is removed: with 3 hot and
        // 20 ordinary comments shown, the adapter reports 23 and the next request asks for offset
        // 20.
        int offset = commentAdapter.getAdapterItemCount() - hot_comment_size;
        loadCommentList(offset, true);
    }

    private void getReportReasonList() {
        String url = "";
        // Plus and the global fallback use the same report_reason key; only a module map gives a
        // different endpoint.
        if ("plus".equals(platformType)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/report_reason");
        } else if (detailApiData != null) {
            url = ConfigureUtils.getUrl(detailApiData, "report_reason");
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/report_reason");
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        if (ValidateHelper.isValidData(mContext, response)) {
                            report_list = JsonUtil.getCommentReasonList(response);
                            // The adapter gets the reasons whenever this response arrives; the
                            // null check covers a response that comes back before the adapter
                            // exists.
                            if (commentAdapter != null) {
                                commentAdapter.setReportList(report_list);
                            }
                        }

                    }
                },
                new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String message) {
                        // A failed fetch is only logged, so the adapter keeps whatever report list
                        // it already had.
                        LogUtil.e(message);
                    }
                });
    }

    /**
     * EventBus
     */
    @Override
    public void onEventMainThread(EventBean bean) {
        super.onEventMainThread(bean);
        // Every event is matched against this screen's sign, so events meant for other screens are
        // ignored.
        if (EventUtil.isEvent(bean, sign, "fresh_comment_list")) {
            onRefresh();
        } else if (EventUtil.isEvent(bean, sign, "CLOSE_COMMENT")) {
            // Stores the text passed back when the compose screen closes; both compose entry
            // points send it out again as CLOSE_COMMENT.
            leaveContentWhenClosed = (String) bean.object;
        } else if (EventUtil.isEvent(bean, sign, "comment_action_comment")) {
            if (bean.object instanceof String) {
                String commentResult = (String) bean.object;
                if (!TextUtils.isEmpty(commentResult)) {
                    // A comment waiting for verification counts as posted for statistics just like
                    // an immediate success.
                    if (TextUtils.equals(commentResult, "success") || TextUtils.equals(commentResult, "WAIT_FOR_VERIFYING_COMMENT")) {
                        //进行二次统计
                        if (!isFinishing()) {
                            String actionName;
                            if (isReply) {
                                actionName = "回复评论成功";
                            } else {
                                actionName = "发布评论成功";
                            }
                            // Labels the target as a comment when replying, or as the article
                            // otherwise.
                            String s = isReply ? "评论" : "稿件";
                            CloudStatisticsShareBean shareBean = new CloudStatisticsShareBean();
                            // Reads straight from the bundle, so these fields reflect the launch
                            // extras rather than the fields copied in initData.
                            shareBean.setTitle(bundle.getString("content_title"));
                            shareBean.setColumn_id(bundle.getString("column_id"));
                            shareBean.setColumn_name(bundle.getString("column_name"));
                            shareBean.setContent_id(bundle.getString("contentid"));
                            shareBean.setTrsThirdId(bundle.getString("trs_third_id"));
                            shareBean.setShareUrl(bundle.getString("comment_content_url"));

                            // The extra TRS parameters are set first; the report is then sent on
                            // the TRS_statistics platform with event code A0023.
                            HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("评论页", actionName, s, "C01"));
                            HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(mContext,
                                    "A0023", shareBean, String.valueOf(StatsEventType.comment)));
                        }

                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the two registrations in onCreate.
        LoginUtil.getInstance(mContext).unregister(this);
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
        if (isRefresh) {
            onRefresh();
        } else {
            onLoadMore();
        }
    }

}
