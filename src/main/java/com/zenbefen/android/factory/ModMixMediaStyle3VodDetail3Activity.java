/*
 * Shows one video-on-demand item. The screen has an embedded player, a header (title, play count,
 * favourite and share buttons, related items, comment count) and a paged comment list, all driven
 * by the "id" extra. getItemData fetches the item. Its success handler builds mPlayBean, and
 * setDataToView copies the item into the activity's fields, configures the player on the first
 * load, and calls initView. initView rebinds the comment adapter and starts the comment,
 * comment-count and related-item requests. The related items become the player's playlist with the
 * current item first. A "drama_change" event swaps bean and id_2 and reruns setDataToView without
 * reconfiguring the player. Lifecycle callbacks are forwarded to the player, and onStart and
 * onStop send playback statistics.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModMixMediaStyle3VodPlayerListAdapter;
import com.zenbefen.android.factory.adapter.NewCommentListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.ui.views.NoScrollListview;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModMixMediaUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版式3-视频详情
 */
public class ModMixMediaStyle3VodDetail3Activity extends BaseSimpleActivity implements RecyclerDataLoadListener, VideoPlayListener {

    /**
     * Recycler that holds the inflated header view and the comment list; comment_adapter is its
     * adapter and this activity is its load listener, so pull-to-refresh and load-more arrive in
     * onLoadMore.
     */
    private RecyclerViewLayout listViewLayout;
    private RelativeLayout title_rl, video_container;
    private LinearLayout comment_create_layout;
    private FrameLayout comment_list_layout;
    private ImageView title_tv_intro, share_buttom, favor_buttom;
    private VideoPlayerBase mixmedia_video_detail_video_layout;
    private TextView title_tv, play_num;
    /**
     * The item currently shown; null until the first item response parses, then replaced by
     * getItemData on reloads and by refreshData when a related item is picked.
     */
    private VodBean bean;
    private View headerview;
    /**
     * "1" selects network favourites (queryNetFavor and handlerNetFavor); any other value,
     * including the "0" default, uses the local database fdb.
     */
    private String isCloudCollection;
    /**
     * Rebuilt from bean on every setDataToView and handed to share, comment, favourite events and
     * the onStart and onStop statistics calls; null before the first successful load.
     */
    private CloudStatisticsShareBean statisticsShareBean;
    private RelativeLayout mixmedia_vod_player_header, mixmedia_player_layout;
    private View mixmedia3_vod_player_line1;
    /**
     * Mirrors the icon on favor_buttom; set by both favourite checks and after each add or remove,
     * and passed to the favourite handlers so they know whether to add or remove.
     */
    private boolean isFavor = false;
    /**
     * Playlist given to the player; parseData clears and refills it each time the related list
     * loads.
     */
    private List<PlayBean> playBeans = new ArrayList<>();
    private NoScrollListview mixmedia3_vod_player_listview;
    private ModMixMediaStyle3VodPlayerListAdapter relate_adapter;
    private LinearLayout mixmedia_vod_player_marker_mainlayout, mixmedia_vod_player_comment;
    private TextView mixmedia_vod_player_comment_num;
    private RelativeLayout root_layout;
    private NewCommentListAdapter comment_adapter;
    private TextView vod_player_header_edit;
    private CircleImageView vod_player_header_img;

    /**
     * Aspect ratio for the player, 4:3 by default; overwritten from bean only for non-audio items
     * and only applied to the player when setDataToView runs with refresh true.
     */
    private int ratioWidth = 4;
    private int ratioHeight = 3;
    /**
     * Set by setDataToView from bean, except id_2, which comes from the intent in getItemData or
     * from a related item in refreshData; comment(), onLoadMore and getCommentNum read these
     * cached copies, not bean.
     */
    private String video_url, title, column_id, column_name, pic_url, id_2, is_audio, logo_url, bundle_id, module_id, content_id, content_fromid, content_url;
    private Map<String, String> share_map;


    /**
     * Main-thread handler for the delayed comment-count, comment-reload and service-stop tasks;
     * onDestroy removes all of its callbacks so none run after the activity is gone.
     */
    private Handler myHandler = new Handler();
    private PopupWindow popupWindow;
    /**
     * True while the brief popup is not showing: a tap on the title row opens it when true and
     * closes it when false, and the popup's dismiss listener sets it back to true.
     */
    private boolean brief_isshow = true;

    /**
     * Stays 0 until the first onStop sets it to -1; onStart uses -1 to tell a return to the screen
     * from the first start.
     */
    private int videoState = 0;
    /**
     * Play data for the item from the latest successful item response; handed to the player with
     * the ad data, placed at index 0 of the playlist and passed to setPlayBean by loadVideoUrl.
     */
    private PlayBean mPlayBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mixmedia3_video_layout, false);
        root_layout = findViewById(R.id.root_layout);
        // Read once at creation; with no configured value the default "0" selects local
        // favourites.
        isCloudCollection = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0");//是否为云收藏

        mixmedia_player_layout = findViewById(R.id.mixmedia_player_layout);
        video_container = (RelativeLayout) findViewById(R.id.video_container);
        // The player is created in code and added into video_container; every later player call
        // goes through this field.
        mixmedia_video_detail_video_layout = VideoPlayer.createVideoPlayer(mContext);
        video_container.addView(mixmedia_video_detail_video_layout);
        initBaseViews();
        // The screen has no visible action bar; the player receives it through showWithActionBar
        // in setDataToView instead.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        listViewLayout = (RecyclerViewLayout) findViewById(R.id.comment_lv);
        comment_create_layout = (LinearLayout) findViewById(R.id.comment_create_layout);
        comment_list_layout = (FrameLayout) findViewById(R.id.comment_list_layout);
        mixmedia_vod_player_header = (RelativeLayout) findViewById(R.id.mixmedia_vod_player_header);

        actionBar.setHide_actionBar(true);
        // Registers for events delivered to onEventMainThread; the matching unregister is in
        // onDestroy.
        EventUtil.getInstance().register(this);
        // init builds the header views and relate_adapter that the response handlers write to, so
        // it runs before the first request is sent.
        init();
        // The progress view covers mixmedia_player_layout until the item response swaps it for the
        // content or the failure container.
        showProgressView(false, mixmedia_player_layout);
        getItemData();
        // Tapping the failure layout repeats the item request, reading the id again from the
        // extras.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getItemData();
            }
        });
    }

    private void init() {
        // Inflated without a parent and attached below by setHeaderView, so the header scrolls
        // together with the comments.
        headerview = mLayoutInflater.inflate(R.layout.mixmedia3_vod_play_header, null);
        title_rl = (RelativeLayout) headerview.findViewById(R.id.title_rl);
        title_tv = (TextView) headerview.findViewById(R.id.title_tv);
        title_tv_intro = (ImageView) headerview.findViewById(R.id.title_tv_intro);
        play_num = (TextView) headerview.findViewById(R.id.play_num);
        share_buttom = (ImageView) headerview.findViewById(R.id.share_buttom);
        favor_buttom = (ImageView) headerview.findViewById(R.id.favor_buttom);
        mixmedia_vod_player_marker_mainlayout = (LinearLayout) headerview.findViewById(R.id.mixmedia_vod_player_marker_mainlayout);
        mixmedia_vod_player_comment = (LinearLayout) headerview.findViewById(R.id.mixmedia_vod_player_comment);
        mixmedia_vod_player_comment_num = (TextView) headerview.findViewById(R.id.mixmedia_vod_player_comment_num);
        mixmedia3_vod_player_listview = (NoScrollListview) headerview.findViewById(R.id.mixmedia3_vod_player_listview);
        mixmedia3_vod_player_line1 = headerview.findViewById(R.id.mixmedia3_vod_player_line1);
        vod_player_header_edit = (TextView) headerview.findViewById(R.id.vod_player_header_edit);
        vod_player_header_img = (CircleImageView) headerview.findViewById(R.id.vod_player_header_img);
        // The related-item adapter; refreshData later casts its items to VodBean by position.
        relate_adapter = new ModMixMediaStyle3VodPlayerListAdapter(mContext, module_data);
        mixmedia3_vod_player_listview.setAdapter(relate_adapter);

        share_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        favor_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favor();
            }
        });

        // Button colour from the module attributes, "#ef4850" when unset, filled into a drawable
        // with 2dp rounded corners on all four sides.
        int button_color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ef4850");
        GradientDrawable mark_bg = new GradientDrawable();
        mark_bg.setColor(button_color);
        int r = Util.toDip(2);
        mark_bg.setCornerRadii(new float[]{r, r, r, r, r, r, r, r});
        listViewLayout.setHeaderView(headerview);

        // The header's edit field goes through the login-gated comment(), while the comment-count
        // row and the comment list area open the comment screen through comment(false).
        vod_player_header_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comment();
            }
        });

        mixmedia_vod_player_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment(false);
            }
        });

        comment_list_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                comment(false);
            }
        });
    }

    /**
     * Does nothing until module_id is non-empty, which only happens after setDataToView has run,
     * so bean is set whenever the bundle below reads it; create is passed through to
     * Go2Util.goToComment.
     */
    private void comment(final boolean create) {
        if (!TextUtils.isEmpty(module_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("cmid", id_2);
            bundle.putString("app_uniqueid", bean.getBundle_id());
            bundle.putString("mod_uniqueid", bean.getModule_id());
            bundle.putString("content_id", bean.getContent_fromid());
            bundle.putString("column_id", bean.getColumn_id());
            bundle.putString("content_title", bean.getTitle());
            Go2Util.goToComment(mContext, sign, create, bundle);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the new intent from here on, before the module data
        // and the item are reloaded.
        setIntent(intent);
        this.getModuleData();
        getItemData();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Uses the reversed back icon and an empty title; the bar itself stays hidden.
        actionBar.setBackView(R.drawable.nav_back_reversed_selector);
        actionBar.setTitle("");
    }

    private void getItemData() {
        // The id is read from the extras on every call, so a retry or onNewIntent also resets id_2
        // over any value set by refreshData.
        id_2 = bundle.getString("id");
        // The id is appended with "&id=", so an id of 42 adds "&id=42" to the configured "item"
        // URL.
        String url = ConfigureUtils.getUrl(api_data, "item") + "&id=" + id_2;

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                try {
                    // The endpoint may return either a JSON array or a single object: text
                    // starting with "[{" is parsed as a list and its first element taken. A
                    // JSONException leaves bean as it was, so a first load that fails to parse
                    // ends in the failure container.
                    if (t.startsWith("[{")) {
                        bean = MixMediaJsonParse.getVodList(t).get(0);
                    } else {
                        bean = MixMediaJsonParse.getVodDetailBean(new JSONObject(t));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (bean == null) {
                    showLoadingFailureContainer(false, mixmedia_player_layout);
                } else {
                    // mPlayBean is built before setDataToView so that it exists when the related
                    // list later arrives and parseData puts it first in the playlist.
                    mPlayBean = new PlayBean();
                    mPlayBean.setCanplay(true);
                    mPlayBean.setId(bean.getId());
                    mPlayBean.setTitle(bean.getTitle());
                    mPlayBean.setM3u8(bean.getVideo());
                    mPlayBean.setImg(bean.getIndexpic());
                    showContentView(false, mixmedia_player_layout);
                    // refresh is true here, so the player is configured for this item.
                    setDataToView(bean, true);

                    // Reads the "video" object's "stream" array into rate beans (m3u8, name,
                    // unique_id); any exception, such as a missing key, is swallowed so the rest
                    // of the handler still runs.
                    try {
                        JSONObject object = new JSONObject(t);
                        ArrayList<VideoRateBean> rateList = new ArrayList<>();
                        JSONObject videoObj = new JSONObject(JsonUtil.parseJsonBykey(object, "video"));
                        JSONArray ratearray = new JSONArray(JsonUtil.parseJsonBykey(videoObj, "stream"));
                        int len = ratearray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject rateobj = ratearray.getJSONObject(i);
                            VideoRateBean rbean = new VideoRateBean();
                            rbean.setM3u8(JsonUtil.parseJsonBykey(rateobj, "m3u8"));
                            rbean.setName(JsonUtil.parseJsonBykey(rateobj, "name"));
                            rbean.setStream_name(JsonUtil.parseJsonBykey(rateobj, "unique_id"));
                            rateList.add(rbean);
                        }
                    } catch (Exception e) {
                    }
                    try {
                        // Ad data is parsed from the same raw response; a failure is only logged,
                        // so a bad ad payload does not stop the item from loading.
                        mixmedia_video_detail_video_layout.initAdData(ADJsonUtil.parseAdData(t), mPlayBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String t) {
                // On a network error the failure layout is shown, so the user can retry, and this
                // falls back to whatever video_url holds. On a first load that is still null, so
                // the invalid-address toast appears.
                showLoadingFailureContainer(false, mixmedia_player_layout);
                loadVideoUrl(video_url);
            }
        });
    }

    /**
     * Reads the bean field, not its parameter; both callers assign bean first. It caches the
     * item's fields, sends a page statistic, refreshes the favourite icon, configures the player
     * when refresh is true, and always ends in initView.
     */
    private void setDataToView(VodBean vodBean, boolean refresh) {
        video_url = bean.getVideo();
        title = bean.getTitle();
        is_audio = bean.getIs_audio();
        // Audio items keep the current ratio, either the 4:3 default or the ratio of the previous
        // item.
        if (!ConvertUtils.toBoolean(is_audio)) {
            ratioWidth = bean.getRatioWidth();
            ratioHeight = bean.getRatioHeight();
        }
        // Falls back to the index picture when the item has no logo.
        logo_url = TextUtils.isEmpty(bean.getLogo()) ? bean.getIndexpic() : bean.getLogo();

        column_id = bean.getColumn_id();
        column_name = bean.getColumn_name();
        bundle_id = bean.getBundle_id();
        module_id = bean.getModule_id();
        content_id = bean.getContent_id();
        content_fromid = bean.getContent_fromid();

        statisticsShareBean = ModMixMediaUtil.getVodCloudBean(bean);
        // Runs on every call, so switching to a related item also sends a page-finished statistic
        // for it.
        ModMixMediaUtil.vodPageFinished(mContext, statisticsShareBean);

        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            checkFavor();
        } else {
            // Local mode: the callback checks fdb for id_2 under "video" and sets both the icon
            // and isFavor to match.
            FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {
                @Override
                public void isFavorite() {
                    if (FavoriteUtil.isFavor(fdb, id_2, "video")) {
                        ThemeUtil.setImageResource(mContext, favor_buttom, R.drawable.mixmedia3_isfavor);
                        isFavor = true;
                    } else {
                        ThemeUtil.setImageResource(mContext, favor_buttom, R.drawable.mixmedia3_favor);
                        isFavor = false;
                    }
                }
            });
        }
        if (refresh) {
            // Chained player setup, done only on the first load for an item: size from
            // Variable.WIDTH and the ratio, logo, title, upload data, this activity as the play
            // listener, top share button hidden, audio flag, auto-rotation, then portrait layout.
            mixmedia_video_detail_video_layout.showWithActionBar(actionBar)
                    .setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH)
                    .displayLogo(logo_url)
                    .setProgramName(title)
                    .setUploadData(false, id_2, title, column_id, column_name)
                    .setOnVideoPlayListener(this)
                    .setTopShareBtnVisible(false)
                    .setIs_audio(is_audio)
                    .setAutoRoate(true)
                    .onOrientationPortrait();
            mixmedia_video_detail_video_layout.setDramaText(getString(R.string.relation));
        }
        // initView runs for refreshes and item switches alike, so comments and related items
        // always reload for the current item.
        initView();
    }

    /**
     * Network mode: the server's response is converted to a boolean to set the icon and isFavor;
     * on error both are left as they were.
     */
    private void checkFavor() {
        FavorBean favorBean = new FavorBean();
        favorBean.setContent_id(id_2);
        favorBean.setMod_uniqueid("video");
        FavoriteUtil.queryNetFavor(mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
            @Override
            public void success(String response) {
                if (ConvertUtils.toBoolean(response)) {
                    ThemeUtil.setImageResource(mContext, favor_buttom, R.drawable.mixmedia3_isfavor);
                    isFavor = true;
                } else {
                    ThemeUtil.setImageResource(mContext, favor_buttom, R.drawable.mixmedia3_favor);
                    isFavor = false;
                }
            }

            @Override
            public void error() {

            }
        });
    }

    private void initView() {
        title_tv.setText(bean.getTitle());
        // Play count text is the click count followed by the localized suffix.
        play_num.setText(ConvertUtils.toString(bean.getClick_num() + Util.getString(R.string.play_num)));

        // Re-registered on each initView call, replacing the previous listener.
        title_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup fills the space below the title row: screen height minus the row's top
                // on screen minus 40dp. For example, 1920px height, a row top of 600px and 40dp =
                // 120px at density 3 give 1200px.
                int location[] = new int[2];
                title_rl.getLocationOnScreen(location);
                if (brief_isshow) {
                    brief_isshow = false;
                    View contentView = createContent();
                    popupWindow = new PopupWindow(contentView, Variable.WIDTH, Variable.HEIGHT - location[1] - Util.dip2px(40), false);
                    // Focusable with a background drawable so a back press or an outside tap can
                    // dismiss it, which goes through the dismiss listener.
                    popupWindow.setFocusable(true);
                    popupWindow.setBackgroundDrawable(new PaintDrawable());
                    // Covers every dismissal, including outside taps and the dismiss on rotation,
                    // by resetting the flag and the arrow state.
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            brief_isshow = true;
                            title_tv_intro.setSelected(false);
                        }
                    });
                    popupWindow.showAsDropDown(v);
                    title_tv_intro.setSelected(true);
                } else {
                    // This dismiss also fires the listener above, which resets the same state
                    // again.
                    brief_isshow = true;
                    popupWindow.dismiss();
                    title_tv_intro.setSelected(false);
                }
            }
        });

        //评论
        if (comment_adapter == null) {
            comment_adapter = new NewCommentListAdapter(mContext, mDataRequestUtil, sign, fdb);
        }
        comment_adapter.setBundleData(sign, id_2, content_id, module_id, null, column_id, null, id_2);
        listViewLayout.setAdapter(comment_adapter);
        listViewLayout.setEmpty_tip(Util.getString(R.string.no_comment));
        listViewLayout.setEmptyTipColor(0xff999999);
        listViewLayout.setListLoadCall(this);
        // Clears the old item's comments, then loads page one (offset 0) as a refresh, which also
        // schedules the comment count.
        comment_adapter.clearData();
        onLoadMore(listViewLayout, true);
        getRelatedList();
    }

    private View createContent() {
        // Popup content: the item's brief, labelled with its column name.
        View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_brief_tv, null);
        TextView brief_type = (TextView) view.findViewById(R.id.brief_type);
        TextView brief_tv = (TextView) view.findViewById(R.id.brief_tv);
        brief_tv.setText(bean.getBrief());
        brief_type.setText(bean.getColumn_name());
        return view;
    }

    /* 相关列表 */
    private void getRelatedList() {
        // Asks for at most four items from offset 0, excluding the current content id, matched by
        // site, column, title, bundle and keywords.
        Map<String, String> map = new HashMap<>();
        map.put("site_id", bean.getSite_id());
        map.put("column_id", bean.getColumn_id());
        map.put("title", bean.getTitle());
        map.put("exclude_id", bean.getContent_id());
        map.put("bundle_id", bean.getBundle_id());
        map.put("keywords", bean.getKeywords());
        map.put("offset", "0");
        map.put("count", "4");

        String url = ConfigureUtils.getUrl(api_data, "related_content", map);
        // Cleared before the request is sent, so the previous item's related entries are gone
        // while it is pending.
        relate_adapter.clearData();
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response, an empty list or a network error all hide the related
                // section.
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    Util.setVisibility(mixmedia_vod_player_marker_mainlayout, View.GONE);
                } else {
                    ArrayList<?> listItems = MixMediaJsonParse.getVodList(response);
                    if (listItems != null && listItems.size() > 0) {
                        Util.setVisibility(mixmedia_vod_player_marker_mainlayout, View.VISIBLE);
                        // The same list fills the adapter and, through parseData, the player's
                        // playlist; the cast assumes getVodList returns VodBeans.
                        relate_adapter.appendData(listItems);
                        parseData((ArrayList<VodBean>)listItems);
                    } else {
                        Util.setVisibility(mixmedia_vod_player_marker_mainlayout, View.GONE);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                Util.setVisibility(mixmedia_vod_player_marker_mainlayout, View.GONE);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // In landscape, mCanL2R is set to false, the player switches layout, the header is hidden
        // and any open brief popup is closed; portrait reverses the first three steps.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCanL2R = false;
            mixmedia_video_detail_video_layout.onOrientationLandscape();
            mixmedia_vod_player_header.setVisibility(View.GONE);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mCanL2R = true;
            mixmedia_video_detail_video_layout.onOrientationPortrait();
            mixmedia_vod_player_header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the player through VideoPlayListener and from the item error handler. A null or
     * empty URL shows the invalid-address toast; otherwise the player is given mPlayBean, not the
     * URL.
     */
    @Override
    public void loadVideoUrl(String url) {
        if ("".equals(url) || url == null) {
            showToast(Util.getString(R.string.invalid_addres), 100);
        } else {
            mixmedia_video_detail_video_layout.setPlayBean(mPlayBean);
        }
    }

    /**
     * Requests landscape; back() requests portrait again.
     */
    @Override
    public void fullScreen() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void left2Right() {

    }

    @Override
    public void share() {
        // Nothing to share before an item has loaded.
        if (bean == null) {
            return;
        }
        // The share text combines the app name and the item title.
        String content = "我正通过@" + Variable.APP_NAME + " 客户端观看《" + title + "》 ";
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("module", sign);
        content_url = bean.getContent_url();
        String shareUrl;
        // A configured default link wins and points at its dianbo page with the id. Otherwise the
        // out-link parameters go after the content URL, using "&" when it already contains "?" and
        // "?" when it does not.
        if (!TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            shareUrl = Variable.SHARE_Default_Link + "pages/dianbo/index.html?id=" + id_2;
        } else if (content_url.contains("?")) {
            shareUrl = content_url + "&_hgOutLink=vod/NewsDetail&id=" + id_2;
        } else {
            shareUrl = content_url + "?_hgOutLink=vod/NewsDetail&id=" + id_2;
        }
        bundle.putString("content_url", shareUrl);
        bundle.putString("pic_url", pic_url);

        // The statistics bean travels with the share so the share screen can report it.
        bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
        Go2Util.goShareActivity(mContext, sign, bundle, share_map);
    }

    /**
     * Same guard as comment(boolean), but it goes through the login check and builds the bundle
     * from the cached fields rather than bean.
     */
    @Override
    public void comment() {
        if (!TextUtils.isEmpty(module_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("cmid", id_2);
            bundle.putString("app_uniqueid", bundle_id);
            bundle.putString("mod_uniqueid", module_id);
            bundle.putString("content_id", content_id);
            bundle.putString("column_id", column_id);
            bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
            LoginUtil.goLoginComment(mContext, sign, bundle);
        }
    }

    @Override
    public void back() {
        // In landscape, the first back only returns to portrait; in portrait it leaves the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            goBack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Player resume comes first; a running float-window service is then stopped 100ms later
        // through myHandler.
        mixmedia_video_detail_video_layout.onResume();
        if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mContext.stopService(new Intent(mContext, FloatWindowService.class));
                }
            }, 100);
        }
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first start is covered by setDataToView, so this only resends the page statistic
        // when returning after an onStop with an item loaded.
        if (videoState == -1 && bean != null) {
            ModMixMediaUtil.vodPageFinished(mContext, statisticsShareBean);// 页面统计
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // After the player stops, videoState becomes -1 and the player's current duration, divided
        // by 1000, is sent with the statistics bean.
        mixmedia_video_detail_video_layout.onStop();
        videoState = -1;
        ModMixMediaUtil.onVodStatisticAction(mContext, statisticsShareBean, String.valueOf(mixmedia_video_detail_video_layout.getCurrentDuration() / 1000));
    }

    @Override
    protected void onPause() {
        super.onPause();
        mixmedia_video_detail_video_layout.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Player teardown, pending delayed tasks dropped, then event unregistration; these mirror
        // onCreate's setup.
        mixmedia_video_detail_video_layout.onDestroy();
        myHandler.removeCallbacksAndMessages(null);
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // Called by the list for refresh and load-more and directly by initView and the comment
        // event. A refresh starts at offset 0; a load-more starts at the current item count, so
        // with 20 comments shown the next request uses offset 20.
        final BaseSimpleRecycleAdapter adapter = recyclerLayout.getAdapter();
        if (adapter == null) {
            return;
        }
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }

        if (isRefresh) {
            // The comment count is fetched separately, 300ms after each refresh.
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCommentNum();
                }
            }, 300);
        }

        Map<String, String> map = new HashMap<>();
        // The same content id goes under three keys, cid, contentid and content_id.
        map.put("cid", content_fromid);
        map.put("contentid", content_fromid);
        map.put("content_id", content_fromid);
        map.put("column_id", column_id);
        map.put("mod_uniqueid", module_id);
        map.put("app_uniqueid", bundle_id);
        map.put("offset", String.valueOf(offset));
        // The full request URL, including the offset, also serves as the cache key for the first
        // page.
        final String requesturl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", map);

        // On a refresh with an empty list, the cached first page is shown at once; the network
        // response below then replaces it.
        if (isRefresh && recyclerLayout.getAdapter().isEmpty()) {
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, requesturl);
            if (bean != null) {
                adapter.clearData();
                ArrayList<?> listItems = JsonUtil.getCommentBeanList(bean.getData());
                adapter.appendData(listItems);
                recyclerLayout.showData(false);
            }
        }
        mDataRequestUtil.request(requesturl, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String t) {
                try {
                    // An invalid response on refresh empties the list and hides the divider; the
                    // early return still passes through the finally block.
                    if (!ValidateHelper.isValidData(mActivity, t, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                            Util.setVisibility(mixmedia3_vod_player_line1, View.GONE);
                        }
                        return;
                    }
                    if (isRefresh) {
                        // Only refresh (offset 0) responses are cached, so the cache always holds
                        // the first page.
                        Util.save(fdb, DBListBean.class, t, requesturl);
                    }
                    ArrayList<?> listItems = JsonUtil.getCommentBeanList(t);
                    // No items: a load-more shows the no-more-data toast, and a refresh only hides
                    // the divider.
                    if (listItems == null || listItems.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        } else {
                            Util.setVisibility(mixmedia3_vod_player_line1, View.GONE);
                        }
                    } else {

                        if (isRefresh) {
                            adapter.clearData();
                            Util.setVisibility(mixmedia3_vod_player_line1, View.VISIBLE);
                        }
                        adapter.appendData(listItems);
                    }
                    // Further pages are enabled only when this page had at least
                    // Variable.DEFAULT_COUNT items; a shorter page marks the end.
                    recyclerLayout.setPullLoadEnable(listItems != null && listItems.size() >= Variable.DEFAULT_COUNT);
                } finally {
                    // Runs on every path, including the early return and any runtime exception
                    // from parsing, so the list leaves its loading state.
                    recyclerLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Shows the list's failure state and the error message; the data already shown is
                // left as it is.
                recyclerLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key calls goBack directly in either orientation, unlike back(), and
        // consumes the event; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /*评论个数单独请求*/
    private void getCommentNum() {
        // Same parameters as the comment list, without an offset, plus "&a=count".
        Map<String, String> map = new HashMap<>();
        map.put("cid", content_fromid);
        map.put("contentid", content_fromid);
        map.put("content_id", content_fromid);
        map.put("column_id", column_id);
        map.put("mod_uniqueid", module_id);
        map.put("app_uniqueid", bundle_id);

        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", map) + "&a=count";
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                try {
                    // Only a "success" result is parsed; the "total" value is shown with the
                    // localized suffix, and any parse error or network error, which has no
                    // listener, leaves the old count.
                    String text = ValidateHelper.getHogeValidData(mActivity, t);
                    if (TextUtils.equals("success", text)) {
                        JSONObject object = new JSONObject(t);
                        String total = JsonUtil.parseJsonBykey(object, "total");
                        mixmedia_vod_player_comment_num.setText(total + mContext.getResources().getString(R.string.mixmedia3_vod_player_comment_num));
                    }
                } catch (Exception e) {

                }
            }
        }, null);
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // The playlist's selection event carries an Integer position, which is unboxed and passed
        // to refreshData.
        if (EventUtil.isEvent(event, "vod", "drama_change")) {//播放列表切换到新的数据
            int position = (int) event.object;
            refreshData(position);
        }
        // A successful comment post for this module reloads the first comment page 200ms later,
        // which also refreshes the count.
        if (EventUtil.isEvent(event, sign, "comment_action_comment") && event.object instanceof String) {
            if (TextUtils.equals((String) event.object, "success")) {
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onLoadMore(listViewLayout, true);
                    }
                }, 200);
            }
        }
    }

    /**
     * Positions outside the related adapter's range are ignored. A valid position makes that item
     * current and reruns setDataToView with refresh false, so the player keeps its configuration.
     */
    public void refreshData(int position) {
        if (relate_adapter != null) {
            if (relate_adapter.getCount() > position) {
                bean = (VodBean) relate_adapter.getItems().get(position);
                id_2 = bean.getId();
                setDataToView(bean, false);
            }
        }
    }

    private void favor() {
        // Network mode needs a loaded item. handlerNetFavor receives isFavor with two listeners:
        // the first handles the add result, the second the remove result, and each updates the
        // icon, isFavor and a toast.
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            if (bean == null) {
                CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
                return;
            }
            FavorBean favorBean = new FavorBean();
            favorBean.setApp_uniqueid("video");
            favorBean.setMod_uniqueid("video");
            favorBean.setContent_id(id_2);
            favorBean.setTitle(bean.getTitle());
            favorBean.setIndexpic(bean.getIndexpicBean());
            favorBean.setModule_id(bean.getModule_id());
            // The out-link stored with the favourite is the module sign,
            // "/ModMixMediaStyle3VodDetail1?id=" and the id.
            favorBean.setOutlink(sign + "/ModMixMediaStyle3VodDetail1?id=" + id_2);
            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String response) {
                    ModMixMediaUtil.vodCollectEvent(mContext, statisticsShareBean);// 收藏统计
                    isFavor = true;
                    ThemeUtil.setImageResource(mContext, favor_buttom, R.drawable.mixmedia3_isfavor);
                    CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
                }
            }, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String response) {
                    isFavor = false;
                    ThemeUtil.setImageResource(mContext, favor_buttom, R.drawable.mixmedia3_favor);
                    CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.remove_favor_fail, 0);
                }
            });
        } else {
            // Local mode stores the id, "video", the out-link, the title and the index picture in
            // fdb; an item without a title fails with the add-failure toast.
            Map<String, String> map = new HashMap<>();
            map.put("id", id_2);
            map.put("module_id", "video");
            map.put("outlink", sign + "/ModMixMediaStyle3VodDetail1?id=" + id_2);
            if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
                map.put("title", bean.getTitle());
                map.put("pic1", bean.getIndexpic());
                FavoriteUtil.handlerFavor(isFavor, fdb, map, new FavoriteUtil.HandleFavor() {
                    @Override
                    public void removeFavorite() {
                        isFavor = false;
                        ThemeUtil.setImageResource(mContext, favor_buttom, R.drawable.mixmedia3_favor);
                        CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                    }

                    @Override
                    public void addFavorite() {
                        // Only adding a favourite sends the collect statistic; removing does not.
                        ModMixMediaUtil.vodCollectEvent(mContext, statisticsShareBean);// 收藏统计
                        isFavor = true;
                        ThemeUtil.setImageResource(mContext, favor_buttom, R.drawable.mixmedia3_isfavor);
                        CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                    }
                });
            } else {
                CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen-capture grant is stored globally only the first time it is granted, and a
        // "screenpermission" flag is persisted.
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION && resultCode == Activity.RESULT_OK) {
            if (Variable.CAPTUREINTENT == null) {
                Variable.CAPTUREINTENT = data;
                Variable.CAPTURERESULT = resultCode;
                mSharedPreferenceService.put("screenpermission", true);
            }
        }
    }

    /**
     * 组建播放数据结构
     */
    public List<PlayBean> parseData(ArrayList<VodBean> vodBeens) {
        // Converts each related item into a non-live, playable entry, then puts mPlayBean at index
        // 0. Four related items give a five-entry playlist with the current item first, and the
        // result is handed to the player.
        playBeans.clear();
        for (int i = 0; i < vodBeens.size(); i++) {
            VodBean vodBean = vodBeens.get(i);
            PlayBean playBean = new PlayBean();
            playBean.setId(vodBean.getBundle_id());
            playBean.setTitle(vodBean.getTitle());
            playBean.setLive(false);
            playBean.setCanplay(true);
            playBean.setM3u8(vodBean.getVideo());
            playBean.setImg(vodBean.getIndexpic());
            playBeans.add(playBean);
        }
        playBeans.add(0, mPlayBean);
        mixmedia_video_detail_video_layout.setDramaDataList(playBeans);
        return playBeans;
    }


}
