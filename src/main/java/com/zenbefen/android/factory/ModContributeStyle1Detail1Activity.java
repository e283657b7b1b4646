/*
 * Shows the detail of one contributed post, fetched by the id passed in the launch bundle, as a
 * header view placed above a list of comments. onCreate reads the id, sizes pictures from the
 * screen width, reads two module flags, builds the header and list, wires listeners and then
 * requests the detail. On success, the first parsed item is bound to the header, and only then is
 * the first comment page requested through onLoadMore. A floating video player is created on the
 * first tap on the video; from then on it receives list scroll and header-move events and is
 * driven by the lifecycle methods. isRefreshComment is set when the user opens a comment screen,
 * so that onResume reloads the comments afterwards.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.adapter.NewCommentListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ContributeAudioViewLayout;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModContributeStyle1Detail1Activity extends BaseSimpleActivity implements
        RecyclerDataLoadListener{
    private ContributeAudioViewLayout audio_layout;
    /**
     * Both stay empty until setDataToView finds a video source; the video tap handler does nothing
     * while videoUrl is empty.
     */
    private String videoUrl = "", audioUrl = "";
    private RecyclerViewLayout mListView;
    private NewCommentListAdapter adapter;
    private ContributeBean detailBean;
    /**
     * Appended to the detail request URL, and sent as cid and content_id to the comment requests
     * and comment screens.
     */
    private String id_2;// 投稿id
    /**
     * Inflated in initHeader and attached to the list in initViews, so initHeader must run first.
     */
    private View detailHeaderView;// 列表的头部
    private ImageView shareImg;
    private LinearLayout root_main;
    private CircleImageView contribute_detail_head_img;// 用户头像
    private TextView contribute_detail_tag;//话题标签
    private TextView contribute_detail_name;// 用户姓名
    private TextView contribute_detail_time;// 提交时间
    private TextView contribute_detail_content;// 详情内容
    private RelativeLayout contribute_detail_video_layout;// 视频布局
    private ImageView contribute_detail_video_img;// 视频图片
    private ImageView img;
    private LinearLayout contribute_header_pic_layout;// 图片布局
    private RelativeLayout contribute_views_layout;// 回复及下面divider的父布局
    private LinearLayout contribute_detail_location_layout;// 地址布局
    private TextView contribute_detail_location, contribute_detail_commentnum;
    private LinearLayout contribute_detail_edit_reply_layout;// 编辑回复布局

    private LinearLayout comment_new_view_layout;
    private View contribute_new_hot_view;
    private TextView contribute_reply_content;
    private LinearLayout contribute2_detail_comment_layout;
    private FrameLayout comment_list_layout;
    private TextView contribute2_comment_num_tv;
    private LinearLayout note_footer_ll;
    private LinearLayout video_parent_ll;

    /**
     * Parsed from the detail only in the video branch of setDataToView, falling back to 4 and 3
     * when the values don't convert.
     */
    private int ratioWidth;
    private int ratioHeight;

    /**
     * picWidth is the screen width minus 24dp of margin, and picHeight is 0.56 of it; at 1080px
     * wide and 24dp = 72px this gives 1008 by 564.
     */
    private int picWidth;// 图片的宽度
    private int picHeight;// 图片的高度
    /**
     * Null until the first video tap, then reused by later taps; onDestroy destroys it and sets it
     * back to null.
     */
    private VideoPlayerOfRecyclerView listVideoPlayer;
    private ListVideoBean videobean;
    /**
     * Taken from the player when it starts, and called from the list's scroll listener only once
     * both it and the player exist.
     */
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;

    private RecyclerHeaderMoveListener headerMoveListener;
    /**
     * Set to true when the user opens a comment screen and false on share or video taps; while
     * true, every onResume reloads the first comment page.
     */
    private boolean isRefreshComment;
    /**
     * Built from the detail in setDataToView, so it is null until the detail loads; it is passed
     * to the share and comment screens.
     */
    private CloudStatisticsShareBean statisticsShareBean;
    /**
     * Together with the audit state, decides in setDataToView whether the action-bar share icon is
     * shown.
     */
    private boolean detailShowRightShare;
    /**
     * When true, the share bundle gets an empty pic_url instead of the post's picture.
     */
    private boolean shareImageIsAppIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contribute2_detail_layout);
        // bundle, module_data, api_data, sign, fdb and mDataRequestUtil are not declared here and
        // come from BaseSimpleActivity.
        id_2 = bundle.getString("id");
        picWidth = Variable.WIDTH - Util.dip2px(24);
        picHeight = (int) (picWidth * 0.56);

        // Registration lets onEventMainThread receive events; onDestroy unregisters it.
        EventUtil.getInstance().register(this);
        detailShowRightShare = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/detailShowRightShare", "1"), true);
        shareImageIsAppIcon = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/shareImageIsAppIcon", "0"));

        // Order matters: initViews attaches the header view, setLisetents uses views from both the
        // header and the content layout, and the request comes last so that every view exists when
        // the data arrives.
        initHeader();
        initViews();
        setLisetents();
        getDataFromNet();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Right margin of 10dp keeps the icon off the screen edge.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp1.setMargins(0, 0, Util.toDip(10), 0);

        shareImg = new ImageView(mContext);
        shareImg.setLayoutParams(lp1);
        ThemeUtil.setImageResource(mContext, shareImg, R.drawable.contribute1_detail_more);


        // Hidden at first; setDataToView shows it only for an audited post when
        // detailShowRightShare is on.
        Util.setVisibility(shareImg, View.GONE);


        // Menu id 3 is the id that onMenuClick matches to open the report/share menu.
        actionBar.addMenu(3, shareImg);

    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        // Only the share icon's id 3 is handled here; every other id goes only to the superclass.
        switch (mid) {
            case 3:
                showMenu();
                break;
            default:
                break;
        }

    }

    /**
     * Item 0 opens the report screen and item 1 shares; both rely on detailBean, so neither does
     * anything before the detail has loaded.
     */
    private void showMenu() {
        String[] items = new String[]{getString(R.string.contribute_report),
                getString(R.string.contribute_share)};
        MMAlert.showAlert(mContext, null, items, null, new MMAlert.OnAlertSelectId() {

            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:
                        if (detailBean != null) {
                            // The report screen gets the post id, title, brief and author id and
                            // name.
                            Bundle bundle = new Bundle();
                            bundle.putString("id", id_2);
                            bundle.putString("content_title", detailBean.getTitle());
                            bundle.putString("content", detailBean.getBrief());
                            bundle.putString("userid", detailBean.getUser_id());
                            bundle.putString("username", detailBean.getUserName());
                            Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeBaseReport", null), "","", bundle);
                        }
                        break;
                    case 1:
                        // An empty string marks a share that did not start from full-screen video;
                        // resetting the flag keeps the return from the share screen from reloading
                        // the comments.
                        clickOnShare("");
                        isRefreshComment = false;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds the share text, link and picture from detailBean and opens the share screen; it does
     * nothing while the detail is not loaded.
     */
    private void clickOnShare(String isFromFull) {
        if (detailBean != null) {
            final String brief = detailBean.getBrief();
            String content = "";
            // The text is at most the first 25 characters of the brief followed by the client
            // name; a 40-character brief keeps 25 characters, and an empty brief leaves only the
            // name.
            if (!TextUtils.isEmpty(brief)) {
                if (brief.length() > 25) {
                    content = brief.substring(0, 25);
                } else
                    content = brief;
            }
            content = content + ShareCommonUtil.getShareClientName();
            final String contentUrl = detailBean.getContent_url();

            String sharelink = "";
            // Link priority: the shared link builder when a share prefix is set, then the
            // default-link page with the id, then the content URL tagged with the detail route,
            // and last SHARE_URL_DEFAULT.
            if (!TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
                sharelink = ShareUtils.getShareLink("contribute", detailBean.getId(), null, null);
            }
            if (TextUtils.isEmpty(sharelink)) {
                if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                    if (!TextUtils.isEmpty(contentUrl)) {
                        // A content URL that already has a query string gets the tag joined with
                        // '&', otherwise with '?', so the tag always forms a valid query
                        // parameter.
                        if (contentUrl.contains("?")) {
                            sharelink = contentUrl + "&_hgOutLink=contribute/contributeDetail&id=" + id_2;
                        } else {
                            sharelink = contentUrl + "?_hgOutLink=contribute/contributeDetail&id=" + id_2;
                        }
                    } else {
                        sharelink = Variable.SHARE_URL_DEFAULT;
                    }
                } else {
                    sharelink = Variable.SHARE_Default_Link +
                            "pages/contribute/index.html?id=" + id_2;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("content", content);
            bundle.putString("module", sign);
            bundle.putString("title", TextUtils.isEmpty(detailBean.getTitle()) ? "" : detailBean.getTitle());
            bundle.putString("content_url", sharelink);
            String picUrl = "";
            // The index picture wins; otherwise the URL of the first picture entry is used, and
            // with neither the picture stays empty.
            if (!Util.isEmpty(detailBean.getIndexPic())) {
                picUrl = detailBean.getIndexPic();
            } else if (detailBean.getPicList() != null && detailBean
                    .getPicList().size() > 0 && detailBean.getPicList().get(0) != null) {
                picUrl = detailBean.getPicImageDataLists().get(0).getUrl();
            }
            // Only the value "1" adds the full-video flag; the caller in this class passes an
            // empty string.
            if (TextUtils.equals("1", isFromFull)) {
                bundle.putString("from_full_video", "1");
            }
            bundle.putString("pic_url", shareImageIsAppIcon ? "" : picUrl);
            bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
            Go2Util.goShareActivity(mContext, sign, bundle, null);
        }
    }

    /**
     * Looks up every header child in the inflated header view, not in the activity content,
     * because the header belongs to the list.
     */
    private void assignViews(View detailHeaderView) {
        root_main = (LinearLayout) detailHeaderView.findViewById(R.id.root_main);
        contribute_detail_head_img = (CircleImageView) detailHeaderView.findViewById(R.id.contribute_detail_head_img);
        contribute_detail_tag = (TextView) detailHeaderView.findViewById(R.id.contribute_detail_tag);
        contribute_detail_name = (TextView) detailHeaderView.findViewById(R.id.contribute_detail_name);
        contribute_detail_time = (TextView) detailHeaderView.findViewById(R.id.contribute_detail_time);
        contribute_detail_content = (TextView) detailHeaderView.findViewById(R.id.contribute_detail_content);
        contribute_detail_video_layout = (RelativeLayout) detailHeaderView.findViewById(R.id.contribute_detail_video_layout);
        contribute_detail_video_img = (ImageView) detailHeaderView.findViewById(R.id.contribute_detail_video_img);
        audio_layout = (ContributeAudioViewLayout) detailHeaderView.findViewById(R.id.audio_layout);
        contribute_header_pic_layout = (LinearLayout) detailHeaderView.findViewById(R.id.contribute_header_pic_layout);
        contribute_detail_location_layout = (LinearLayout) detailHeaderView.findViewById(R.id.contribute_detail_location_layout);
        contribute_detail_location = (TextView) detailHeaderView.findViewById(R.id.contribute_detail_location);
        contribute_detail_commentnum = (TextView) detailHeaderView.findViewById(R.id.contribute_detail_commentnum);
        img = (ImageView) detailHeaderView.findViewById(R.id.img);
        contribute_detail_edit_reply_layout = (LinearLayout) detailHeaderView.findViewById(R.id.contribute_detail_edit_reply_layout);
        contribute_new_hot_view = detailHeaderView.findViewById(R.id.contribute_new_hot_view);
        contribute_reply_content = (TextView) detailHeaderView.findViewById(R.id.contribute_reply_content);
        contribute_views_layout = (RelativeLayout) detailHeaderView.findViewById(R.id.contribute_views_layout);
        comment_new_view_layout = (LinearLayout) detailHeaderView.findViewById(R.id.comment_new_view_layout);
    }

    private void initHeader() {
        // Inflated without a parent, so it has no layout params until initViews gives it
        // match-parent width and wrap-content height.
        detailHeaderView = LayoutInflater.from(mContext)
                .inflate(R.layout.contribute2_detail_header_layout, null);

        assignViews(detailHeaderView);
        // The video thumbnail gets the same picWidth by picHeight box as pictures that have no
        // size.
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(picWidth, picHeight);
        contribute_detail_video_img.setLayoutParams(videoParams);
        // Gives the topic tag a grey stroke border with 3dp corners and the location row a light
        // grey rounded background.
        ThemeUtil.setStrokeBg(contribute_detail_tag, Color.parseColor("#999999"), Util.toDip(3));
        contribute_detail_location_layout.setBackgroundDrawable(ContributeJsonUtil.getGradientDrawable(Color.parseColor("#f2f2f2"), Util.toDip(15)));
    }

    private void setLisetents() {
        contribute_detail_video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setDataToView has stored a video source.
                if (!TextUtils.isEmpty(videoUrl)) {
                    // Stops the audio service so that audio does not play over the video.
                    stopService(new Intent(mContext, AudioService.class));
                    try {
                        // The first tap creates the player; a later tap destroys the current
                        // session and re-initialises the same object.
                        if (listVideoPlayer == null) {
                            listVideoPlayer = new VideoPlayerOfRecyclerView();
                        } else {
                            listVideoPlayer.onDestroy();
                        }
                        // The player starts at the tapped view's measured size, so the view must
                        // already be laid out.
                        listVideoPlayer.initVideoView(mContext, module_data, v.getMeasuredWidth(), v.getMeasuredHeight());
                        listVideoPlayer.setParams(video_parent_ll, (LinearLayoutManager) mListView.getRecyclerview().getLayoutManager());
                        listVideoPlayer.setFragmentParent(tintManager, layout_4);
                        // The scroll and header-move listeners let the floating player follow the
                        // list; the header listener goes into the refresh view.
                        listScrollListener = listVideoPlayer.getScrollListener();
                        headerMoveListener = listVideoPlayer.getHeaderMoveListener();
                        mListView.getxRefreshRecycleView().setHeaderMoveListener(headerMoveListener);
                        listVideoPlayer.setPlayInfo(videobean, sign);
                        listVideoPlayer.startMoveFloatContainer(v, true);
                        listVideoPlayer.getVideoPlayer().setVideoVerticalFullListener(verticalFullListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isRefreshComment = false;
                }
            }
        });

        // Scroll events reach the player only after a first video tap has created it.
        mListView.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (null != listVideoPlayer && listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (null != listVideoPlayer && listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
        contribute2_detail_comment_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The comment editor needs the loaded detail for its title, so taps before the
                // load, or without an id, do nothing.
                if (detailBean == null || Util.isEmpty(id_2)) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("content_id", id_2);
                bundle.putString("content_title", TextUtils.isEmpty(detailBean.getTitle()) ? "" : detailBean.getTitle());
                bundle.putString("app_uniqueid", "contribute");
                bundle.putString("mod_uniqueid", "contribute");
                bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
                // Opens the comment screen with true, unlike the list tap below, which passes
                // false.
                Go2Util.goToComment(mContext, sign, true, bundle);
                isRefreshComment = true;
            }
        });
        // Unlike the editor tap, this does not wait for the detail; it sends the id as both cid
        // and content_id.
        comment_list_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("cid", id_2);
                bundle.putString("app_uniqueid", "contribute");
                bundle.putString("mod_uniqueid", "contribute");
                bundle.putString("content_id", id_2);
                bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
                Go2Util.goToComment(mContext, sign, false, bundle);

                isRefreshComment = true;
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregisterReceiver call in onDestroy.
        audio_layout.registerReceiver();
    }

    /**
     * Finds the views of the activity layout and connects the comment adapter, with this activity
     * as the load callback.
     */
    private void initViews() {
        mListView = (RecyclerViewLayout) findViewById(R.id.listView);
        note_footer_ll = (LinearLayout) findViewById(R.id.note_footer_ll);
        video_parent_ll = (LinearLayout) findViewById(R.id.video_play_full_ll);
        contribute2_detail_comment_layout = (LinearLayout) findViewById(R.id.contribute2_detail_comment_layout);
        contribute2_comment_num_tv = (TextView) findViewById(R.id.contribute2_comment_num_tv);
        comment_list_layout = (FrameLayout) findViewById(R.id.comment_list_layout);
        mListView.setListLoadCall(this);
        adapter = new NewCommentListAdapter(mContext, mDataRequestUtil, sign, fdb);
        mListView.setAdapter(adapter);
        // Loading more starts disabled; each successful page in onLoadMore turns it on again when
        // the page is full.
        mListView.setPullLoadEnable(false);
        detailHeaderView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mListView.setHeaderView(detailHeaderView);

    }

    /**
     * Binds detailBean to the header, showing or hiding each section by whether its data is
     * present; nothing happens when detailBean is null.
     */
    private void setDataToView() {
        if (detailBean != null) {
            // The statistics bean is built here and sent right away, before the share and comment
            // actions read it.
            statisticsShareBean = ContributeJsonUtil.getCloudBean(detailBean);
            ContributeJsonUtil.onContributeStatic(mContext, statisticsShareBean);
            adapter.setBundleData(sign, "", id_2, "contribute", "contribute", "",
                    TextUtils.isEmpty(detailBean.getTitle()) ? "" : detailBean.getTitle(), "");
            // The share icon shows only when the audit value is "2" and detailShowRightShare is
            // on.
            Util.setVisibility(shareImg, TextUtils.equals("2", detailBean.getAudit()) && detailShowRightShare ? View.VISIBLE : View.GONE);
            Util.setVisibility(root_main, View.VISIBLE);

            // With no avatar data the default icon is used; otherwise the image is loaded at 30dp
            // square with the same icon as placeholder.
            ImageData imageData = detailBean.getAvatarUrl();
            if (imageData != null) {
                ImageLoaderUtil.loadingImg(mContext, imageData.url, contribute_detail_head_img, R.drawable.contribute2_user_default_icon,
                        Util.toDip(30), Util.toDip(30));
            } else {
                ThemeUtil.setImageResource(mContext, contribute_detail_head_img, R.drawable.contribute2_user_default_icon);
            }
            // Name fallback order: nickname, then user name, then masked phone number, then a
            // label chosen from the client field.
            if (!Util.isEmpty(detailBean.getNickName())) {
                contribute_detail_name.setText(detailBean.getNickName());
            } else {
                if (!Util.isEmpty(detailBean.getUserName())) {
                    contribute_detail_name.setText(detailBean.getUserName());
                } else if (!Util.isEmpty(detailBean.getTel())) {
                    contribute_detail_name.setText(getTelText(detailBean.getTel()));
                } else {
                    contribute_detail_name.setText(getNameText(detailBean.getClient()));
                }
            }
            Util.setText(contribute_detail_tag, detailBean.getName());

            String commNum = detailBean.getComm_num();
            // Count views show only for a positive count; a non-numeric non-empty count throws
            // NumberFormatException from parseInt.
            if (!TextUtils.isEmpty(commNum) && Integer.parseInt(commNum) > 0) {

                Util.setText(contribute2_comment_num_tv, commNum);
                Util.setText(contribute_detail_commentnum, commNum);
                Util.setVisibility(contribute2_comment_num_tv, View.VISIBLE);
                Util.setVisibility(img, View.VISIBLE);
                Util.setVisibility(contribute_detail_commentnum, View.VISIBLE);
            } else {
                Util.setVisibility(contribute2_comment_num_tv, View.GONE);
                Util.setVisibility(img, View.GONE);
                Util.setVisibility(contribute_detail_commentnum, View.GONE);
            }

            if (!Util.isEmpty(detailBean.getAddr())) {
                Util.setVisibility(contribute_detail_location_layout, View.VISIBLE);
                contribute_detail_location.setText(detailBean.getAddr());
            } else {
                Util.setVisibility(contribute_detail_location_layout, View.GONE);
            }
            // The create time is parsed as seconds turned into milliseconds; a non-numeric
            // create_time throws NumberFormatException.
            contribute_detail_time.setText(Util.isEmpty(detailBean
                    .getCreate_time()) ? "" : DataConvertUtil.timestampToString(
                    Long.parseLong(detailBean.getCreate_time()) * 1000, "yyyy年MM月dd日 HH:mm"));
            contribute_detail_content.setText(detailBean.getText());
            // The reply section shows only when the post has a non-empty opinion text.
            if (!TextUtils.isEmpty(detailBean.getOpinion())) {
                Util.setVisibility(contribute_detail_edit_reply_layout, View.VISIBLE);
                contribute_reply_content.setText(detailBean.getOpinion());
            } else {
                Util.setVisibility(contribute_detail_edit_reply_layout, View.GONE);
            }

            if (!TextUtils.isEmpty(detailBean.getVideoSource())) {// 视频播放地址

                // One source field carries both media types: is_audio "1" routes it to the audio
                // view, and any other value shows the video thumbnail.
                if (!TextUtils.isEmpty(detailBean.getIs_audio()) && "1".equals(detailBean.getIs_audio())) {
                    contribute_detail_video_layout.setVisibility(View.GONE);
                    audio_layout.setVisibility(View.VISIBLE);
                    audioUrl = detailBean.getVideoSource();
                    audio_layout.setAudioUrl(audioUrl);
                } else {
                    audio_layout.setVisibility(View.GONE);
                    contribute_detail_video_layout.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(detailBean.getIndexPic())) {
                        // Thumbnail loaded at picWidth by 0.56 of it, the same box set in
                        // initHeader.
                        ImageLoaderUtil.loadingImg(mContext, detailBean.getIndexPic(), contribute_detail_video_img, ImageLoaderUtil.loading_400, picWidth, (int) (picWidth * 0.56));

                    } else {
                        ThemeUtil.setImageResource(mContext, contribute_detail_video_img, ImageLoaderUtil.loading_400);
                    }
                    videoUrl = detailBean.getVideoSource();
                    videobean = new ListVideoBean();
                    videobean.setVideoId(detailBean.getId());
                    // Position -1 is stored on the bean the player receives in setPlayInfo.
                    videobean.setPosition(-1);
                    videobean.setUrl(videoUrl);
                    ratioWidth = ConvertUtils.toInt(detailBean.getRatioWidth(), 4);
                    ratioHeight = ConvertUtils.toInt(detailBean.getRatioHeight(), 3);
                    LogUtil.e("1detailBean.getRatioWidth() = " + detailBean.getRatioWidth());
                    LogUtil.e("1detailBean.getRatioHeight() = " + detailBean.getRatioHeight());
                }

            } else {
                contribute_detail_video_layout.setVisibility(View.GONE);
                audio_layout.setVisibility(View.GONE);
            }

            // The check reads getPicList, but setImgView builds the images from
            // getPicImageDataLists.
            if (detailBean.getPicList() != null && detailBean.getPicList().size() > 0) {// 图片列表
                Util.setVisibility(contribute_header_pic_layout, View.VISIBLE);
                setImgView();
            } else {
                Util.setVisibility(contribute_header_pic_layout, View.GONE);
            }

        }
    }

    // 动态设置图片的布局
    private void setImgView() {
        // Adds one ImageView per picture entry, each picWidth wide with its height kept to the
        // picture's aspect ratio; 800x600 at picWidth 1008 gives 1008*600/800 = 756.
        final ArrayList<ImageData> picList = detailBean.getPicImageDataLists();
        for (int i = 0; i < picList.size(); i++) {
            ImageView img = new ImageView(mContext);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A null entry still gets an ImageView added, with no layout params or image, so view
            // indexes keep matching list positions.
            if (picList.get(i) != null) {
                int pic_width = picList.get(i).getWidth();
                int pic_height = picList.get(i).getHeight();
                int itemHeight;
                // With a zero or negative size the height falls back to 0.56 of picWidth, for
                // example 564 for 1008.
                if (pic_width > 0 && pic_height > 0) {
                    itemHeight = picWidth * pic_height / pic_width;
                } else {
                    itemHeight = (int) (picWidth * 0.56);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(picWidth,
                        itemHeight);
                params.setMargins(0, Util.toDip(10), 0, 0);
                img.setLayoutParams(params);
                ImageLoaderUtil.loadingImg(mContext, img, ImageLoaderUtil.setImageLoadMap(
                        picList.get(i).getUrl(), ImageLoaderUtil.loading_400, picWidth, itemHeight,
                        pic_width, pic_height), null);
            }
            contribute_header_pic_layout.addView(img);
            // The tag holds the index, which the click handler sends as the viewer's start
            // position.
            img.setTag(i);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    ArrayList<String> pic = new ArrayList<String>();
                    // Every tap rebuilds the full URL array, using an empty string for null
                    // entries, so the viewer can page through all pictures.
                    for (int i = 0; i < picList.size(); i++) {
                        pic.add(picList.get(i) == null ? "" : picList.get(i).getUrl());
                    }
                    String[] pics = new String[pic.size()];
                    pic.toArray(pics);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("urls", pics);
                    bundle.putInt("position", (Integer) arg0.getTag());
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "","", bundle);
                }
            });
        }
    }

    /**
     * The id is joined with "&id=", so the configured detail URL is expected to carry a query
     * string already.
     */
    private void getDataFromNet() {
        final String url = ConfigureUtils.getUrl(api_data, "contribute_detail") + "&id="
                + id_2;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response stops here without calling showFailure on the list.
                if (!ValidateHelper.isValidData(mActivity, response)) {
                    return;
                }else{
                    // The raw response is saved under the request URL before parsing.
                    Util.save(fdb, DBDetailBean.class, response, url);
                    ArrayList<ContributeBean> submitList = ContributeJsonUtil.getSubmitList(response);
                    // Only the first parsed item is used; an empty or null list binds nothing and
                    // loads no comments.
                    if (submitList != null && submitList.size() > 0) {
                        detailBean = submitList.get(0);
                        setDataToView();
                        if (null != detailBean) {
                            // The first comment page is requested only after the header is bound,
                            // so that the bundle data is already set on the adapter.
                            onLoadMore(mListView, true);
                        }
                    }

                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(mActivity, error);
                // Only a network error, not invalid data, switches the list to its failure state.
                mListView.showFailure();
            }
        });
    }

    /**
     * Keeps the first three and last four characters with four asterisks between them; 11 digits
     * become 3 digits, ****, 4 digits.
     */
    private String getTelText(String tel) {
        String result = "";
        if (Util.isEmpty(tel))
            return result;
        // Text shorter than four characters makes substring throw; the exception is caught and the
        // empty result is returned.
        try {
            result = tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4, tel.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Maps two fixed client labels to their string resources; any other value, null included,
     * gives the user_other string.
     */
    private String getNameText(String client) {
        if ("Android客户端".equals(client)) {
            return getString(R.string.user_android);
        } else if ("ios客户端".equals(client)) {
            return getString(R.string.user_ios);
        } else
            return getString(R.string.user_other);

    }

    /**
     * 竖屏全屏视频切换时隐藏或恢复其他界面
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {

        // Going full the player updates first, then the action bar, list and footer are hidden;
        // leaving it reverses both steps.
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void verticalFull(boolean isfull) {
            if (isfull) {
                if (null != listVideoPlayer) {
                    listVideoPlayer.updateVericalFull();
                }
                Util.setVisibility(actionBar, View.GONE);
                Util.setVisibility(mListView, View.GONE);
                Util.setVisibility(note_footer_ll, View.GONE);
            } else {
                if (null != listVideoPlayer) {
                    listVideoPlayer.updatePortraitVideo();
                }
                Util.setVisibility(actionBar, View.VISIBLE);
                Util.setVisibility(mListView, View.VISIBLE);
                Util.setVisibility(note_footer_ll, View.VISIBLE);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is not cleared here, so each resume reloads the first comment page until a
        // share or video tap clears it.
        if (isRefreshComment) {
            onLoadMore(mListView, true);
        }
        // Resume, pause and stop reach the player only after a first video tap has created it.
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listVideoPlayer != null) {
            listVideoPlayer.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (listVideoPlayer != null) {
            listVideoPlayer.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver and the event registration are released before super.onDestroy; the player
        // is destroyed after it and set to null.
        audio_layout.unregisterReceiver(false);
        EventUtil.getInstance().unregister(this);
        super.onDestroy();
        if (listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
            listVideoPlayer = null;
        }
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void right2Left() {

    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        if (EventUtil.isEvent(event, sign, "comment_action_comment")) {
            if (event.object instanceof String) {
                if (TextUtils.equals((String) event.object, "success")) {

                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player is told about the change only once it holds a video view.
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }
        // Landscape hides the action bar, footer and list so that the video fills the screen;
        // portrait restores them, and other orientations change nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // land
            enabledActionBar(false);
            Util.setVisibility(note_footer_ll, View.GONE);
            Util.setVisibility(mListView, View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // port
            enabledActionBar(true);
            Util.setVisibility(note_footer_ll, View.VISIBLE);
            Util.setVisibility(mListView, View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle = true;
        // Back leaves vertical full screen when the video is in it; otherwise it calls goBack.
        // Either way the key is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null &&listVideoPlayer.getVideoPlayer().isVerticalFull()) {
                listVideoPlayer.getVideoPlayer().updateOrientationPortraitFull();
            } else {
                goBack();
            }
        } else {
            handle = super.onKeyDown(keyCode, event);
        }
        return handle;
    }


    /**
     * Loads a comment page into the list's adapter: a refresh uses offset 0, and a load-more
     * starts after the items already shown, for example offset 20 when 20 are loaded.
     */
    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        BaseSimpleRecycleAdapter adapter = recyclerLayout.getAdapter();
        if (adapter != null) {
            int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
            Map<String, String> map = new HashMap<String, String>();
            map.put("cid", id_2);
            map.put("offset", offset + "");
            map.put("mod_uniqueid", "contribute");
            map.put("app_uniqueid", "contribute");
            final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", map);
            // On a refresh with an empty adapter, the cached page for the same URL is shown at
            // once, before the network request returns.
            if (isRefresh && recyclerLayout.getAdapter().isEmpty()) {

                DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
                if (bean != null) {
                    ArrayList<CommentBean> newItems = JsonUtil.getCommentBeanList(bean.getData());
                    if (newItems != null && newItems.size() != 0) {
                        adapter.clearData();
                        adapter.appendData(newItems);
                        recyclerLayout.showData(false);
                    }
                }
            }

            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        // An invalid or empty response hides the comment header sections; on a
                        // refresh an "[]" reply is cached and the list is cleared, so the cache
                        // does not bring back deleted comments.
                        if (!ValidateHelper.isValidData(mActivity, response, false)) {
                            Util.setVisibility(contribute_views_layout, View.GONE);
                            Util.setVisibility(comment_new_view_layout, View.GONE);
                            if (isRefresh && TextUtils.equals("[]", response)) {
                                Util.save(fdb, DBListBean.class, response, url);
                                adapter.clearData();
                            }
                            return;
                        }

                        Util.setVisibility(contribute_views_layout, View.VISIBLE);
                        Util.setVisibility(comment_new_view_layout, View.VISIBLE);

                        // Only the first page is cached, which is the only page the refresh path
                        // reads back.
                        if (isRefresh) {
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                        ArrayList<CommentBean> newItems = JsonUtil.getCommentBeanList(response);
                        if (newItems.size() == 0) {
                            // An empty page shows the no-more-data toast only on load-more; a
                            // refresh that is empty keeps its current items.
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            }
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            adapter.appendData(newItems);
                        }
                        // Loading more stays enabled only when the page has at least DEFAULT_COUNT
                        // items; a shorter page is treated as the last one.
                        recyclerLayout.setPullLoadEnable(newItems.size() >= Variable.DEFAULT_COUNT);

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // showData runs even when parsing throws, so the list always leaves its
                        // loading state after a reply.
                        recyclerLayout.showData(true);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {

                @Override
                public void errorResponse(String error) {
                    recyclerLayout.showFailure();
                    ValidateHelper.showFailureError(mActivity, error);
                }
            });
        }
    }
}
