/*
 * Shows the comment list for one piece of content. The argument bundle supplies content, module,
 * app and column ids, which become request parameters for a hot-comment request and then paged
 * requests for regular comments. Both lists go into one adapter, hot comments first, and the
 * adapter's item count sets the offset for the next page. A configured comment style chooses the
 * layouts, the empty-state look and the footer, and a night flag recolours the views. The list
 * reloads on every resume, on pull-to-refresh and on event-bus messages; the bottom bar and the
 * list's comment callback both open the compose screen.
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
import com.zenbefen.android.factory.base.BaseSimpleFragment;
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
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.listener.OnCommentListener;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 评论列表页
 */
public class CommentListFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    private static final int DEFAULT_PAGE_SIZE = 20;
    private static final String TAG = "CommentListFragment";
    private RecyclerViewLayout commentListView;
    /**
     * Ids filled from the argument bundle by initData and replaced by getRefreshArguments.
     * contentid, mod_id, app_id, cmid and column_id become request parameters; platformType
     * chooses the endpoint.
     */
    private String contentid, cmid, mod_id, app_id, platformType, content_title, client_url, column_id, cid;
    /**
     * Per-module API map read from the module named by moduleSignForApi. When it is non-null and
     * platformType is not "plus", its "comment_url" and "report_reason" entries replace the global
     * endpoints.
     */
    private Map<String, String> detailApiData;
    /**
     * Sent only when app_id is "youliao".
     */
    private String third_id, third_sec_id;
    //热门评论
    private ArrayList<CommentBean> hotCommentList;
    //评论
    private ArrayList<CommentBean> commentList;
    private LinearLayout comment_create_layout;
    private ImageView comment_bottom_left_iv, comment_num_iv3, comment_bottom_share3;
    private TextView comment_hint_tv;
    private NewCommentListAdapter commentAdapter;
    private RelativeLayout hotLayout;
    private TextView comment_new_hot_title;
    private View hotView;
    private int columnListStatusBarStyle;
    private Bundle bundle;
    private String commentStyle;
    /**
     * Style flags decided once in getContentView from commentStyle. Style 3 has its own layouts
     * and header; style 5 has no footer and skips hot comments.
     */
    private boolean isStyle3, isStyle5;
    private String siteId;
    private ItemBaseBean itemBaseBean;
    private View headView;
    private boolean isNight;
    private View foot_layout;
    private String moduleSignForApi;
    /**
     * Called by the list view; it opens the compose screen with the same bundle that the bottom
     * bar uses.
     */
    private OnCommentListener onCommentListener = new OnCommentListener() {
        @Override
        public void setOnCommentListener() {
            Go2Util.goToComment(mContext, sign, true, bundle);
        }
    };
    private ArrayList<ReasonBean> report_list;
    /**
     * 1 turns on the report-reason request; any other value, including the default 0, skips it.
     */
    private int isExistReport;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so onEventMainThread gets
        // refresh events for the whole fragment lifetime.
        EventUtil.getInstance().register(this);
        LogUtil.i(TAG, "register event bus");
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // "default" matches none of the style names compared below, so it falls through to the
        // plain layouts and empty state.
        commentStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/commentStyle", "default");

        isStyle3 = TextUtils.equals("CompCommentStyle3", commentStyle);
        isStyle5 = TextUtils.equals("CompCommentStyle5", commentStyle);
        if (isStyle3) {
            mContentView = inflater.inflate(R.layout.comment_list_layout_style3, null);
        } else if (isStyle5) {
            mContentView = inflater.inflate(R.layout.comment_list_layout5, null);
        } else {
            mContentView = inflater.inflate(R.layout.comment_list_layout, null);
        }
        actionBar.setTitle(getString(R.string.comment_));
        isExistReport = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/isExistReport", 0);
        // Paired with the unregister in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
        // The order matters: initData sets the ids and detailApiData that the adapter needs;
        // initMainLayout finds the views and creates commentListView, which initHeaderView
        // attaches its header to; style 2 in initHeaderView also changes comment_bottom_left_iv,
        // which initMainLayout looks up.
        initData();
        initMainLayout();
        initHeaderView();
        setListener();

        // Runs after the header exists, because changeToNight recolours hotLayout and headView.
        if (isNight) {
            changeToNight();
        }
        if (isExistReport == 1) {
            // Runs after initMainLayout, so when the reasons arrive the adapter exists to take
            // them.
            getReportReasonList();
        }
        onStatisticAction();
        return mContentView;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // Reads the status-bar style number from the global config, default 0, after the base
        // class has loaded the module data.
        columnListStatusBarStyle = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/columnListStatusBarStyle", 0);

    }

    private void onStatisticAction() {
        // Sends a content report of type comment for this item, with an empty comment text because
        // nothing has been posted yet.
        CloudStatisticsShareBean statisticsShareBean = new CloudStatisticsShareBean();
        statisticsShareBean.setModule_id(mod_id);
        statisticsShareBean.setContent_id(contentid);
        statisticsShareBean.setTitle(content_title);
        statisticsShareBean.setColumn_id(column_id);
        statisticsShareBean.setCommentContent("");
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, statisticsShareBean, String.valueOf(StatsEventType.comment)));
    }

    @Override
    public void onResume() {
        super.onResume();
        //评论添加后，回来时刷新数据
        onRefresh();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The fragment's own action bar is hidden.
        actionBar.setVisibility(View.GONE);
        actionBar.setHide_actionBar(true);
    }

    @SuppressLint("NewApi")
    private void initHeaderView() {
        if (isStyle3) {
            headView = LayoutInflater.from(mContext).inflate(R.layout.comment_list_head_style3, null);
        } else {
            headView = LayoutInflater.from(mContext).inflate(R.layout.comment_list_head, null);
        }
        hotLayout = (RelativeLayout) headView.findViewById(R.id.comment_new_hot_view_layout);
        hotView = headView.findViewById(R.id.comment_new_hot_view);
        // Styles other than 3 draw the hot-section marker as a shape with a 6dip radius in the
        // colorScheme colour, default "#ef4850".
        if (!isStyle3) {
            hotView.setBackground(ViewBackGroundUtil.myCustomShape(Util.toDip(6),
                    ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850"), 0, 0));
        }
        comment_new_hot_title = (TextView) headView.findViewById(R.id.comment_new_hot_title);
        // Style 2 uses a black title on a transparent hot section and its own edit icon in the
        // bottom bar.
        if (TextUtils.equals("CompCommentStyle2", commentStyle)) {
            comment_new_hot_title.setTextColor(Color.BLACK);
            hotLayout.setBackgroundColor(0);
            ThemeUtil.setImageResource(comment_bottom_left_iv, R.drawable.edit_tab_style2);
        }

        // Full width and content height, so the header grows with its contents above the list
        // rows.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);
        commentListView.setHeaderView(headView);

    }

    private void initMainLayout() {

        foot_layout = mContentView.findViewById(R.id.foot_layout);

        comment_bottom_left_iv = (ImageView) mContentView.findViewById(R.id.comment_bottom_left_iv);
        comment_hint_tv = (TextView) mContentView.findViewById(R.id.comment_hint_tv);
        comment_create_layout = (LinearLayout) mContentView.findViewById(R.id.comment_create_layout);
        // Styles 3 and 5 keep the background from their own layout; the rest get the rounded
        // bottom-bar shape.
        if (!isStyle3 && !isStyle5) {//style3独立样式
            comment_create_layout.setBackgroundResource(R.drawable.comment_round_detail_bottom_background);
        }
        comment_num_iv3 = (ImageView) mContentView.findViewById(R.id.comment_num_iv3);
        comment_bottom_share3 = (ImageView) mContentView.findViewById(R.id.comment_bottom_share3);

        commentListView = (RecyclerViewLayout) mContentView.findViewById(R.id.comment_list);
        // This fragment gets the list's refresh and load-more callbacks through
        // onLoadMore(RecyclerListener, boolean).
        commentListView.setListLoadCall(this);

        // Style 5 hides the footer and drops the list's bottom margin to 0; other styles show the
        // footer and keep a 51dp bottom margin so the bar does not cover the last rows.
        if (isStyle5) {
            Util.setVisibility(foot_layout, View.GONE);
            RelativeLayout.LayoutParams commentListViewlayoutParams = new RelativeLayout.LayoutParams(commentListView.getLayoutParams());
            commentListViewlayoutParams.bottomMargin = 0;
            commentListView.setLayoutParams(commentListViewlayoutParams);
        } else {
            //设置foot_layout。和调整commentListView底边界距
            Util.setVisibility(foot_layout, View.VISIBLE);
            RelativeLayout.LayoutParams commentListViewlayoutParams = new RelativeLayout.LayoutParams(commentListView.getLayoutParams());
            commentListViewlayoutParams.bottomMargin = Util.dip2px(51f);
            commentListView.setLayoutParams(commentListViewlayoutParams);
        }

        // Style 4 shows an image with no text when empty, hides the left edit icon and uses the
        // footer hint string.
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
        // Later calls override this: any style but 3 ends with 0xfff9f9f9, and style 5 then with
        // white. Only style 3 keeps the configured listBackground, default opaque white.
        commentListView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#FFFFFFFF"));
        if (!isStyle3) {
            commentListView.setBackgroundColor(0xfff9f9f9);
        }
        if (isStyle5) {
            commentListView.setBackgroundColor(0xffffffff);
        }

        commentAdapter = new NewCommentListAdapter(mContext, mDataRequestUtil, sign, fdb, detailApiData);
        // Hot comments are shown as their own section; setHotCommentSize in loadCommentList tells
        // the adapter how many leading items belong to it.
        commentAdapter.setSupportHot(true);
        commentAdapter.setIsNight(isNight);
        // Passes the ids read at creation time so the adapter can build its own requests and
        // navigation for each comment.
        commentAdapter.setBundleData(sign, cmid, contentid, mod_id, app_id, column_id, content_title, cid);
        commentAdapter.setSite_id(siteId);
        commentAdapter.setItemBaseBean(itemBaseBean);
        commentListView.setAdapter(commentAdapter);

        // Load-more stays off until a page comes back with comments; loadCommentList then turns it
        // on or off.
        commentListView.setPullLoadEnable(false);
        commentListView.setOnCommentListener(onCommentListener);
    }

    /**
     * Applies night colours. Style 3 uses black bars and white icons; other styles use the night
     * background and text colours on the list, header, hot title and bars.
     */
    public void changeToNight() {
        actionBar.setTitleColor(getResources().getColor(R.color.night_text_color));
        actionBar.setDividerColor(getResources().getColor(R.color.night_line_color));
        hotLayout.setBackgroundColor(getResources().getColor(R.color.night_gloable_bg_color));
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
                // Opens the compose screen with the current bundle; after posting, onResume
                // reloads the list.
                Go2Util.goToComment(mContext, sign, true, bundle);
            }
        });
    }

    private void initData() {
        // getArguments may be null; then every id stays null and detailApiData stays unset.
        bundle = getArguments();
        if (bundle != null) {
            contentid = bundle.getString("content_id");
            platformType = bundle.getString("platformType");
            cmid = bundle.getString("cmid");
            mod_id = bundle.getString("mod_uniqueid");
            app_id = bundle.getString("app_uniqueid");
            content_title = bundle.getString("content_title");
            client_url = bundle.getString("client_url");
            column_id = bundle.getString("column_id");
            cid = bundle.getString("cid");
            isNight = bundle.getBoolean("is_night_mode");
            moduleSignForApi = bundle.getString("moduleSignForApi");
            third_sec_id = bundle.getString("third_sec_id");
            third_id = bundle.getString("third_id");
            siteId = bundle.getString("site_id");
            itemBaseBean = (ItemBaseBean) bundle.getSerializable("itemBaseBean");
            // detailApiData is built only when a module sign is given and that module exists, from
            // the "api" entry of its data.
            if (!TextUtils.isEmpty(moduleSignForApi)) {
                Map<String, String> module_data = ConfigureUtils.getModuleData(moduleSignForApi);
                detailApiData = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
            }
        }
    }

    /**
     * 接收 EventBus 刷新事件时，更新页面参数
     */
    private void getRefreshArguments(Bundle bundle) {
        if (bundle != null) {
            // Replaces the stored bundle as well, so later compose screens open with the new
            // arguments.
            this.bundle = bundle;
            contentid = bundle.getString("content_id");
            platformType = bundle.getString("platformType");
            cmid = bundle.getString("cmid");
            mod_id = bundle.getString("mod_uniqueid");
            app_id = bundle.getString("app_uniqueid");
            content_title = bundle.getString("content_title");
            client_url = bundle.getString("client_url");
            column_id = bundle.getString("column_id");
            cid = bundle.getString("cid");
            isNight = bundle.getBoolean("is_night_mode");
            moduleSignForApi = bundle.getString("moduleSignForApi");
            third_sec_id = bundle.getString("third_sec_id");
            third_id = bundle.getString("third_id");
            siteId = bundle.getString("site_id");
            itemBaseBean = (ItemBaseBean) bundle.getSerializable("itemBaseBean");
            // With an empty moduleSignForApi this block is skipped and detailApiData keeps its
            // previous value.
            if (!TextUtils.isEmpty(moduleSignForApi)) {
                Map<String, String> module_data = ConfigureUtils.getModuleData(moduleSignForApi);
                detailApiData = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
            }
        }
    }

    /**
     * 获取置顶评论
     */
    private void loadHotCommentList() {
        // contentid is sent as both "contentid" and "content_id", and again as "cid" when
        // non-empty.
        Map<String, String> map = new HashMap<>();
        map.put("contentid", contentid);
        map.put("content_id", contentid);
        map.put("mod_uniqueid", mod_id);
        map.put("app_uniqueid", app_id);
        if (!TextUtils.isEmpty(cmid)) {
            map.put("cmid", cmid);
        }

        if (!TextUtils.isEmpty(contentid)) {
            map.put("cid", contentid);
        }

        if (!TextUtils.isEmpty(column_id)) {
            map.put("column_id", column_id);
        }

        // For "youliao" the third-party ids are added and both unique ids are overwritten with
        // "youliao".
        if (TextUtils.equals(app_id, "youliao")) {
            map.put("third_sec_id", third_sec_id);
            map.put("third_id", third_id);
            map.put("mod_uniqueid", "youliao");
            map.put("app_uniqueid", "youliao");
        }

        // Marks this request as the one for hot comments; loadCommentList sends no such key.
        map.put("hot_comment", "2");

        String url;
        // Endpoint choice: "plus" uses the global comment_plus URL, otherwise the module's own
        // comment_url if present, otherwise the global comment URL. loadCommentList uses the same
        // order.
        if ("plus".equals(platformType)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/comment_url", map);
        } else if (detailApiData != null) {
            url = ConfigureUtils.getUrl(detailApiData, "comment_url", map);
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", map);
        }

        // The first regular page is requested only from these callbacks, so hot comments are
        // already known when that page is built. On a network error the hot section is hidden and
        // the regular list is still loaded.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String response) {
                        // With an invalid response the hot section is hidden and hotCommentList
                        // keeps its earlier value, cleared by onRefresh, so no stale hot comments
                        // are added back.
                        if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
                            hotLayout.setVisibility(View.GONE);
                            loadCommentList(0, false);
                        } else {
                            try {
                                ValidateHelper.getHogeValidData(mActivity, response);
                                hotCommentList = JsonUtil.getCommentBeanList(response);
                                // Only style 3 shows the count in the title, as the hot label
                                // followed by "(3)" for three comments.
                                if (!TextUtils.isEmpty(response) && hotCommentList.size() > 0) {
                                    hotLayout.setVisibility(View.VISIBLE);
                                    if (isStyle3) {
                                        Util.setText(comment_new_hot_title, Util.getString(R.string.comment_list_hot) + "(" + hotCommentList.size() + ")");
                                    }
                                } else {
                                    hotLayout.setVisibility(View.GONE);
                                }
                                loadCommentList(0, false);
                            } catch (Exception e) {
                                // If parsing throws, loadCommentList is not reached from this
                                // path, so the first regular page is not requested.
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String error) {
                        ValidateHelper.showFailureError(mActivity, error);
                        hotLayout.setVisibility(View.GONE);
                        loadCommentList(0, false);
                    }
                });
    }

    /**
     * 分页加载数据
     */
    private void loadCommentList(int offset, final boolean isLoadMore) {

        Map<String, String> map = new HashMap<>();
        map.put("contentid", contentid);
        map.put("content_id", contentid);
        map.put("mod_uniqueid", mod_id);
        map.put("app_uniqueid", app_id);

        if (!TextUtils.isEmpty(cmid)) {
            map.put("cmid", cmid);
        }

        if (!TextUtils.isEmpty(contentid)) {
            map.put("cid", contentid);
        }

        if (!TextUtils.isEmpty(column_id)) {
            map.put("column_id", column_id);
        }

        if (!TextUtils.isEmpty(client_url)) {
            map.put("client_url", client_url);
        }

        if (TextUtils.equals(app_id, "youliao")) {
            map.put("third_sec_id", third_sec_id);
            map.put("third_id", third_id);
        }

        // The server gets only an offset; the number of items per page is left to the server.
        map.put("offset", String.valueOf(offset));

        String url;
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
                            String text = ValidateHelper.getHogeValidData(mActivity, response);
                            // A text other than "success" means the server returned an error
                            // message or no valid data; a non-empty message is shown as a toast.
                            if (!TextUtils.equals("success", text)) {
                                if (!TextUtils.isEmpty(text)) {
                                    showToast(text, 102);
                                }
                                showContentView(false, commentListView);
                                // A failed first page empties the adapter and shows the empty
                                // state; a failed later page keeps the loaded rows.
                                if (!isLoadMore) {
                                    commentAdapter.clearData();
                                    commentListView.showCommentEmpty();
                                } else {
                                    commentListView.showDataComment(false);
                                    // Load-more is turned off only when a later page came back
                                    // empty or as "[]".
                                    if ((TextUtils.isEmpty(response) || TextUtils.equals("[]", response)) && offset != 0) {
                                        commentListView.setPullLoadEnable(false);
                                    }
                                }
                                return;
                            }
                            commentList = JsonUtil.getCommentBeanList(response);
                            if (!TextUtils.isEmpty(response) && commentList.size() > 0) {
                                // On the first page the adapter is rebuilt with hot comments
                                // first. With 3 hot and 20 regular comments it holds 23 items and
                                // its hot size is 3.
                                if (!isLoadMore) {
                                    commentAdapter.clearData();

                                    if (hotCommentList != null && hotCommentList.size() > 0) {  //置顶的的数据添加
                                        commentAdapter.appendData(hotCommentList);
                                        commentAdapter.setHotCommentSize(hotCommentList.size());
                                    }
                                }
                                commentAdapter.appendData(commentList);
                                commentListView.showDataComment(true);
                                // Each non-empty page turns load-more on again, even if it is the
                                // last page, so the end is found by the next empty request.
                                commentListView.setPullLoadEnable(true);
                            } else {
                                // The "no more" toast is shown only for later pages; an empty
                                // first page just shows no data.
                                if ((TextUtils.isEmpty(response) || TextUtils.equals("[]", response)) && offset != 0) {
                                    showToast(getString(R.string.comment_list_no_more), 0);
                                }
                                commentListView.showDataComment(false);
                                commentListView.setPullLoadEnable(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure on any page shows the empty state, and the adapter
                            // keeps whatever it already held.
                            commentListView.showCommentEmpty();
                        }

                    }
                },
                new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String error) {
                        commentListView.showCommentEmpty();
                        ValidateHelper.showFailureError(mActivity, error);
                        // The failure view with its retry state is shown only when the device is
                        // offline; other errors leave the empty state.
                        if (!Util.isConnected()) {
                            commentListView.showFailure();
                        }
                    }
                });
    }


    public void onRefresh() {
        // The lists are cleared in place, so hot comments from an earlier load are not added again
        // if the new hot request fails.
        if (hotCommentList != null) {
            hotCommentList.clear();
        }
        if (commentList != null) {
            commentList.clear();
        }

        // Style 5 skips hot comments and sends no request at all without a content id; other
        // styles always start with the hot request, which then asks for the first page.
        if (isStyle5) {
            if (!TextUtils.isEmpty(contentid)) {
                loadCommentList(0, false);
            }
        } else {
            loadHotCommentList();
        }
    }

    public void onLoadMore() {
        // The adapter holds hot and regular comments together, so the hot count is subtracted.
        // With 3 hot and 20 regular comments, 23 - 3 gives offset 20.
        int hotSize = hotCommentList == null ? 0 : hotCommentList.size();
        int offset = commentAdapter.getAdapterItemCount() - hotSize;
        loadCommentList(offset, true);
    }

    /**
     * 获取举报理由列表
     */
    private void getReportReasonList() {
        String url;
        // "plus" and a missing module API map both use the global publish/report_reason URL; only
        // the module map gives a different one.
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
                            // Set only on success; on error the adapter gets no report reasons and
                            // the error is just logged.
                            if (commentAdapter != null) {
                                commentAdapter.setReportList(report_list);
                            }
                        }
                    }
                },

                new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String error) {
                        LogUtil.e(error);
                    }
                });
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Refreshes only for "fresh_comment_list" events matching this fragment's sign.
        if (EventUtil.isEvent(event, sign, "fresh_comment_list")) {
            onRefresh();
        } else if (event.action.equals("REFRESH_COMMENT_XM")) {
            // REFRESH_COMMENT_XM carries a new argument bundle in event.object; the ids are
            // swapped first, so the reload asks for the new content.
            Bundle bundle = (Bundle) event.object;
            getRefreshArguments(bundle);
            LogUtil.i(TAG, "receive REFRESH_COMMENT_XM action and refresh data");
            onRefresh();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations from getContentView and onCreate, so no events or login
        // callbacks reach a destroyed fragment.
        LoginUtil.getInstance(mContext).unregister(this);
        EventUtil.getInstance().unregister(this);
        LogUtil.i(TAG, "unregister event bus");

    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
        // Pull-to-refresh reloads from offset 0 with hot comments; otherwise the next page is
        // appended.
        if (isRefresh) {
            onRefresh();
        } else {
            onLoadMore();
        }
    }
}
