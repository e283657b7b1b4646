/*
 * Shows one on-demand video's detail screen: it fetches the item, builds a PlayBean for the
 * embedded player, fills a header view with title, play count, share and favorite buttons and a
 * brief popup, then loads comments, the comment count and related items. Control runs getItemData,
 * then setDataToView, then initView, which starts onLoadMore and getRelatedList; related results
 * go through parseData, which puts the current PlayBean first in the player's drama list. A
 * "drama_change" event calls refreshData, which reruns setDataToView without reconfiguring the
 * player. The lifecycle callbacks forward to the player and send statistics, and favorites are
 * kept either on the network or in the local database, chosen by the cloudCollection setting.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import com.zenbefen.android.factory.bean.ThirdActionStatisticsBean;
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
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModMixMediaUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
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
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the comment list's load listener through onLoadMore and receives the player callbacks it
 * overrides, such as loadVideoUrl, fullScreen, share and comment.
 */
public class ModMixMediaStyle3VodDetail1Activity extends BaseSimpleActivity implements
        RecyclerDataLoadListener, VideoPlayListener {

    private ImageView share_buttom;
    private ImageView favor_buttom;
    private TextView play_num;
    /**
     * Mirrors the current item's favorite state; checkFavor, the local isFavorite callback and
     * favor() results set it, and favor() passes it to the handlers to choose between adding and
     * removing.
     */
    private boolean isFavor = false;
    private RecyclerViewLayout listViewLayout;
    private NewCommentListAdapter comment_adapter;
    private LinearLayout comment_create_layout;
    private FrameLayout comment_list_layout;
    private TextView mComment_num;
    private VodBean bean;
    private ModMixMediaStyle3VodPlayerListAdapter relate_adapter;
    private TextView title_tv;
    private RelativeLayout title_rl, root_layout, mixmedia_player_layout;
    private ImageView title_tv_intro;
    private PopupWindow popupWindow;
    /**
     * True when the next tap on the title row should open the brief popup; the popup's dismiss
     * listener resets it to true, so outside touches and rotation dismissals also re-arm the tap.
     */
    private boolean brief_isshow = true;
    private TextView mixmedia3_vod_comment;
    private TextView mixmedia_vod_player_comment_num;
    /**
     * Posts the delayed comment-count load, comment reload and float-window stop; onDestroy
     * removes every pending callback.
     */
    private Handler myHandler = new Handler();
    private RelativeLayout video_container;
    private TextView mixmedia3_vod_related_num;
    private TextView mixmedia3_vod_player_listview_more;
    private LinearLayout mixmedia_vod_player_comment;
    private RelativeLayout mixmedia_vod_player_header;
    /**
     * Starts at 0 and becomes -1 in onStop, so onStart can tell a return to the screen from the
     * first start.
     */
    private int videoState = 0;
    private LinearLayout mixmedia_vod_player_marker_mainlayout;
    private View mixmedia3_vod_player_line1;
    private View headerview;
    /**
     * Expanded state of the related list; the "more" button toggles it and pushes it to
     * relate_adapter.
     */
    private boolean isShowMore = false;
    private String moduleSignForApi;
    private NoScrollListview mixmedia3_vod_player_listview;
    private VideoPlayerBase mixmedia_video_detail_video_layout;
    /**
     * Reused drama list that parseData clears and refills on every related-list load.
     */
    private List<PlayBean> playBeans = new ArrayList<>();
    /**
     * True after the comment-list path comment(boolean) and false after the input path comment();
     * the comment event handler only reports and reloads while it is false.
     */
    private boolean isGoCommentList = false;

    /**
     * PlayBean built from the loaded detail; parseData inserts it at the head of the drama list
     * and loadVideoUrl plays it.
     */
    private PlayBean mPlayBean;
    /**
     * A value of "1" selects network favorites in setDataToView and favor(); any other value uses
     * the local database.
     */
    private String isCloudCollection;
    private String bundle_id;
    private String module_id;
    private String column_id;
    private String column_name;
    private String content_id;
    private String content_fromid;
    /**
     * is_audio is a string flag read through ConvertUtils.toBoolean and chooses between audio and
     * video handling.
     */
    private String logo_url, video_url, title, is_audio;
    private String pic_url, content_url;
    private String id_2;
    /**
     * When non-null, every request URL comes from its keys (detail_url, related_content_url,
     * comment_url); otherwise the URLs come from api_data or the global api map.
     */
    private Map<String, String> detail_api_data;
    private Map<String, String> share_map;
    private CloudStatisticsShareBean statisticsShareBean;

    /**
     * Default player aspect of 4:3; a valid customScale setting replaces it, and otherwise a video
     * item's own ratio does.
     */
    private int ratioWidth = 4, ratioHeight = 3;
    private boolean isCustomScale;
    private boolean isShowClickNum;//是否展示点击量
    private String mVodProfilePlotTitle;//剧情简介标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mixmedia3_video_layout, false);
        // Configuration is read before any view exists because play_num visibility, the brief
        // title and the player ratio depend on it.
        isCloudCollection = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0");
        isShowClickNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowClickNum", "1"));
        mVodProfilePlotTitle = ConfigureUtils.getMultiValue(module_data, "attrs/vodProfilePlotTitle", "");
        String customScale = ConfigureUtils.getMultiValue(module_data, "attrs/customScale", "");
        // Custom scale needs a colon, e.g. "16:9" gives ratioWidth 16 and ratioHeight 9; "16:"
        // splits to one element, so reading index 1 throws, and the catch restores 4:3 and clears
        // isCustomScale so the item's ratio is used instead.
        isCustomScale = !TextUtils.isEmpty(customScale) && customScale.contains(":");
        if (isCustomScale) {
            try {
                String[] customScaleArr = customScale.split(":");
                ratioWidth = Integer.parseInt(customScaleArr[0]);
                ratioHeight = Integer.parseInt(customScaleArr[1]);
            } catch (Exception e) {
                ratioWidth = 4;
                ratioHeight = 3;
                isCustomScale = false;
            }
        }
        root_layout = (RelativeLayout) findViewById(R.id.root_layout);
        mixmedia_player_layout = (RelativeLayout) findViewById(R.id.mixmedia_player_layout);
        video_container = (RelativeLayout) findViewById(R.id.video_container);
        // The player is created in code and placed in video_container before the base views are
        // set up.
        mixmedia_video_detail_video_layout = VideoPlayer.createVideoPlayer(mContext);
        video_container.addView(mixmedia_video_detail_video_layout);
        initBaseViews();

        // The regular action bar is hidden; setDataToView hands it to the player through
        // showWithActionBar.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        listViewLayout = (RecyclerViewLayout) findViewById(R.id.comment_lv);
        comment_create_layout = (LinearLayout) findViewById(R.id.comment_create_layout);
        comment_list_layout = (FrameLayout) findViewById(R.id.comment_list_layout);
        mComment_num = (TextView) findViewById(R.id.comment_num);
        mixmedia_vod_player_header = (RelativeLayout) findViewById(R.id.mixmedia_vod_player_header);
        // Registration lets onEventMainThread receive drama and comment events; onDestroy
        // unregisters.
        EventUtil.getInstance().register(this);
        // init has to run before getItemData because the load callbacks write into the header
        // views and relate_adapter that init creates.
        init();
        showProgressView(false, mixmedia_player_layout);
        getItemData();
        // Retry repeats the same load with the progress view shown again.
        mFailureRetryText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showProgressView(false, mixmedia_player_layout);
                getItemData();
            }
        });
    }

    @Override
    protected void getModuleData() {
        // moduleSignForApi names a second module whose "api" entry supplies detail_api_data; if
        // the sign is empty, detail_api_data keeps the value it already held.
        super.getModuleData();
        moduleSignForApi = bundle.getString("moduleSignForApi");
        if (!TextUtils.isEmpty(moduleSignForApi)) {
            Map<String, String> map_module = ConfigureUtils.getModuleData(moduleSignForApi);
            detail_api_data = map_module != null ? ConfigureUtils.toMap(map_module.get("api")) : null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored before the module data and the item are reloaded, so reads
        // through getIntent see the new extras.
        setIntent(intent);
        getModuleData();
        getItemData();
    }

    private void init() {
        // The header is inflated without a parent and later attached as the comment list's header,
        // so the title, buttons and related list scroll with the comments.
        headerview = mLayoutInflater.inflate(R.layout.mixmedia3_vod_play_header, null);
        title_rl = (RelativeLayout) headerview.findViewById(R.id.title_rl);
        title_tv = (TextView) headerview.findViewById(R.id.title_tv);
        title_tv_intro = (ImageView) headerview.findViewById(R.id.title_tv_intro);
        play_num = (TextView) headerview.findViewById(R.id.play_num);
        // Play count is shown unless the isShowClickNum setting (default "1") turns false.
        Util.setVisibility(play_num, isShowClickNum ? View.VISIBLE : View.GONE);
        share_buttom = (ImageView) headerview.findViewById(R.id.share_buttom);
        favor_buttom = (ImageView) headerview.findViewById(R.id.favor_buttom);
        mixmedia_vod_player_marker_mainlayout = (LinearLayout) headerview.findViewById(R.id.mixmedia_vod_player_marker_mainlayout);
        mixmedia3_vod_related_num = (TextView) headerview.findViewById(R.id.mixmedia3_vod_related_num);
        mixmedia_vod_player_comment = (LinearLayout) headerview.findViewById(R.id.mixmedia_vod_player_comment);
        mixmedia_vod_player_comment_num = (TextView) headerview.findViewById(R.id.mixmedia_vod_player_comment_num);
        mixmedia3_vod_player_listview = (NoScrollListview) headerview.findViewById(R.id.mixmedia3_vod_player_listview);
        mixmedia3_vod_player_line1 = headerview.findViewById(R.id.mixmedia3_vod_player_line1);
        mixmedia3_vod_comment = (TextView) headerview.findViewById(R.id.mixmedia3_vod_comment);
        mixmedia3_vod_player_listview_more = (TextView) headerview.findViewById(R.id.mixmedia3_vod_player_listview_more);

        relate_adapter = new ModMixMediaStyle3VodPlayerListAdapter(mContext, module_data);
        // The related list starts folded; the "more" button changes it through setShowMore.
        relate_adapter.setFold(true);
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

        // Title row width is forced to the screen width held in Variable.WIDTH.
        title_rl.getLayoutParams().width = Variable.WIDTH;
        title_rl.requestLayout();

        listViewLayout.setHeaderView(headerview);
        // The create area opens the comment input through comment(), which may go through login
        // first.
        comment_create_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                comment();
            }
        });


        // The header comment row and the comment list area both open the comment list through
        // comment(false).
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

        mixmedia3_vod_player_listview_more.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                // The label shows what the next tap will do: after expanding it shows the collapse
                // text, after collapsing the expand text, and the adapter gets the new state.
                if (isShowMore) {
                    mixmedia3_vod_player_listview_more.setText("展开全部");
                } else {
                    mixmedia3_vod_player_listview_more.setText("收起");
                }
                isShowMore = !isShowMore;
                relate_adapter.setShowMore(isShowMore);

            }
        });
    }

    private void getItemData() {
        // The id is re-read from bundle on every load and appended as "&id=", so the configured
        // URL must already have a query string, e.g. "detail?a=1" becomes "detail?a=1&id=42".
        id_2 = bundle.getString("id");
        String url;
        if (detail_api_data != null) {
            url = ConfigureUtils.getUrl(detail_api_data, "detail_url") + "&id=" + id_2;
        } else {
            url = ConfigureUtils.getUrl(api_data, "item") + "&id=" + id_2;
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // A response that starts with "[{" is a JSON array and its first item is used;
                    // anything else is parsed as a single detail object.
                    if (response.startsWith("[{")) {
                        bean = MixMediaJsonParse.getVodList(response).get(0);
                    } else {
                        bean = MixMediaJsonParse.getVodDetailBean(new JSONObject(response));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // A null bean after parsing switches to the failure view, whose retry text calls
                // getItemData again.
                if (bean == null) {
                    showLoadingFailureContainer(false, mixmedia_player_layout);
                } else {
                    // The PlayBean copies id, title, stream, image and bundle id from the detail
                    // and is marked playable.
                    mPlayBean = new PlayBean();

                    mPlayBean.setCanplay(true);
                    mPlayBean.setId(bean.getId());
                    mPlayBean.setTitle(bean.getTitle());
                    mPlayBean.setM3u8(bean.getVideo());
                    mPlayBean.setImg(bean.getIndexpic());
                    mPlayBean.setBundle_id(bean.getBundle_id());
                    showContentView(false, mixmedia_player_layout);
                    // refresh is true here so setDataToView configures the player; it also sets
                    // is_audio, which the branch below reads.
                    setDataToView(bean, true);

                    //获取清晰度列表
                    try {
                        JSONObject object = new JSONObject(response);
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
                        // Player setup is wrapped so an exception from statistics or ad parsing is
                        // only printed and the shown content stays.
                        ThirdStatisticsUtil.onVideoClickAction(mContext, getThirdStaticBean(bean));
                        mixmedia_video_detail_video_layout.getIgnoredataAgain();
                        // Audio items go straight to setPlayBean after resetting the tip; video
                        // items go through initAdData with ad data parsed from the same response
                        // and the PlayBean.
                        if (ConvertUtils.toBoolean(is_audio)) {
                            mixmedia_video_detail_video_layout.resetShowtip();
                            mixmedia_video_detail_video_layout.setPlayBean(mPlayBean);

                        } else {
                            mixmedia_video_detail_video_layout.initAdData(ADJsonUtil.parseAdData(response), mPlayBean);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // Network failure shows the same failure view as an unparsable response.
                showLoadingFailureContainer(false, mixmedia_player_layout);
            }
        });
    }
    private void setDataToView(VodBean vodBean, boolean refresh) {
        // Reads the field bean rather than the parameter; both callers assign bean before the
        // call, so they are the same object.
        statisticsShareBean = ModMixMediaUtil.getVodCloudBean(bean);
        // Page-finished statistics are sent each time an item is shown, both on first load and on
        // a drama switch.
        ModMixMediaUtil. vodPageFinished(mContext, statisticsShareBean);
        video_url = bean.getVideo();
        title = bean.getTitle();
        is_audio = bean.getIs_audio();
        SharedPreferenceService shared = SharedPreferenceService.getInstance(mContext);
        // The "IS_USE_4G" preference is stored true for audio items and false for video items.
        if (ConvertUtils.toBoolean(is_audio)) {
            shared.put("IS_USE_4G", true);
        } else {
            shared.put("IS_USE_4G", false);
        }
        // The item's own ratio applies only to video when no custom scale was configured; audio
        // keeps the current ratio.
        if (!ConvertUtils.toBoolean(is_audio) && !isCustomScale) {
            ratioWidth = bean.getRatioWidth();
            ratioHeight = bean.getRatioHeight();
        }
        // Logo falls back to the index picture when the item has no logo.
        logo_url = TextUtils.isEmpty(bean.getLogo()) ? bean.getIndexpic() : bean.getLogo();
        column_id = bean.getColumn_id();
        column_name = bean.getColumn_name();
        bundle_id = bean.getBundle_id();
        module_id = bean.getModule_id();
        content_id = bean.getContent_id();
        content_fromid = bean.getContent_fromid();
        // Cloud mode asks the server through checkFavor; local mode checks the database inside the
        // isFavor callback, and both set the button icon and isFavor.
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            checkFavor();
        } else {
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

        actionBar.setTitle(title);
        // Only the first load configures the player chain; a drama switch keeps the player's setup
        // but still reloads the header, comments and related list through initView.
        if (refresh) {
            mixmedia_video_detail_video_layout
                    .showWithActionBar(actionBar)
                    .setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH)
                    .displayLogo(logo_url)
                    .setProgramName(title)
                    .setUploadData(false, id_2, title, column_id, column_name)
                    .setOnVideoPlayListener(this)
                    .setTopShareBtnVisible(false)
                    .setIs_audio(is_audio)
                    .setAutoRoate(true)
                    .setAudioLogo(logo_url)
                    .onOrientationPortrait();
            mixmedia_video_detail_video_layout.setDramaText(getString(R.string.relation));
        }
        initView();
    }

    private void checkFavor() {
        FavorBean favorBean = new FavorBean();
        favorBean.setContent_id(id_2);
        favorBean.setMod_uniqueid("video");
        FavoriteUtil.queryNetFavor(mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
            @Override
            public void success(String response) {
                // The response text is converted to a boolean for the favorite state; on error
                // neither the icon nor isFavor changes.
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
        // Play count is the click number plus a suffix string; an empty click number becomes "0"
        // plus the suffix.
        String clickStr = bean.getClick_num() + Util.getString(R.string.play_num);
        if (Util.isEmpty(bean.getClick_num())) {
            clickStr = "0" + Util.getString(R.string.play_num);
        }
        play_num.setText(clickStr);
        title_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The title row's screen position is used to size the popup so it fills the space
                // below the row.
                int[] location = new int[2];
                title_rl.getLocationOnScreen(location);
                if (brief_isshow) {
                    brief_isshow = false;
                    View view = createContent();
                    // Height is screen height minus the row's top and Util.dip2px(40), minus the
                    // navigation bar if one shows; e.g. 1920 - 600 - 120 = 1200, then 1200 - 144 =
                    // 1056 with a 144-pixel bar.
                    int pos = Variable.HEIGHT - location[1] - Util.dip2px(40);
                    if (ScreenUtil.isNavigationBarShow(ModMixMediaStyle3VodDetail1Activity.this)) {
                        int navigationBarHeight = ScreenUtil.getNavigationBarHeight(mContext);
                        pos = pos - navigationBarHeight;
                    }
                    popupWindow = new PopupWindow(view, Variable.WIDTH, pos, false);
                    popupWindow.setFocusable(true);

                    // A background drawable together with focusable lets touches outside the popup
                    // and the back key dismiss it.
                    popupWindow.setBackgroundDrawable(new PaintDrawable());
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
                    brief_isshow = true;
                    popupWindow.dismiss();
                    title_tv_intro.setSelected(false);
                }
            }
        });

        // The comment adapter is created once and reused on drama switches, while its bundle data
        // is reset each time for the current id.
        if (comment_adapter == null) {
            comment_adapter = new NewCommentListAdapter(mContext, mDataRequestUtil, sign, fdb, false, detail_api_data);
        }
        comment_adapter.setBundleData(sign, id_2, content_id, module_id, null, column_id, null, id_2);
        listViewLayout.setAdapter(comment_adapter);
        listViewLayout.setEmpty_tip(Util.getString(R.string.no_comment));
        listViewLayout.setEmptyTipColor(0xff999999);
        listViewLayout.setListLoadCall(this);
        // Clearing first and loading with isRefresh true requests from offset 0 and also schedules
        // the comment count.
        comment_adapter.clearData();
        onLoadMore(listViewLayout, true);

        getRelatedList();

    }

    private View createContent() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_brief_tv, null);
        TextView brief_type = (TextView) view.findViewById(R.id.brief_type);
        TextView summary_tv = (TextView) view.findViewById(R.id.summary_tv);
        TextView brief_tv = (TextView) view.findViewById(R.id.brief_tv);
        brief_tv.setText(bean.getBrief());
        // The plot heading uses the vodProfilePlotTitle setting when non-empty, otherwise a string
        // resource.
        summary_tv.setText(TextUtils.isEmpty(mVodProfilePlotTitle) ? ResourceUtils.getString(R.string.mixmedia3_plot) : mVodProfilePlotTitle);
        brief_type.setText(bean.getColumn_name());
        return view;
    }

    private void getRelatedList() {
        // Related items are requested for the current item with offset 0 and count 4, passing
        // content_id as exclude_id.
        Map<String, String> map = new HashMap<>();
        map.put("id", bean.getId());
        map.put("site_id", bean.getSite_id());
        map.put("column_id", bean.getColumn_id());
        map.put("title", bean.getTitle());
        map.put("exclude_id", bean.getContent_id());
        map.put("bundle_id", bean.getBundle_id());
        map.put("keywords", bean.getKeywords());
        map.put("offset", "0");
        map.put("count", "4");
        // The adapter is cleared before the request, so a failed load leaves the list empty and
        // hidden.
        relate_adapter.clearData();
        String url;
        if (detail_api_data != null) {
            url = ConfigureUtils.getUrl(detail_api_data, "related_content_url", map);
        } else {
            url = ConfigureUtils.getUrl(api_data, "related_content", map);
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                // Every outcome calls listViewLayout.showData(false), so the comment list ends its
                // loading state even when the related part fails or is empty.
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    Util.setVisibility(mixmedia_vod_player_marker_mainlayout, View.GONE);
                    listViewLayout.showData(false);
                    return;
                }
                ArrayList<?> listItems = MixMediaJsonParse.getVodList(response);
                if (listItems != null && listItems.size() > 0) {
                    Util.setVisibility(mixmedia_vod_player_marker_mainlayout, View.VISIBLE);
                    Util.setVisibility(mixmedia3_vod_player_listview_more, View.VISIBLE);
                    relate_adapter.appendData(listItems);
                    // The same list feeds the player's drama list through parseData, which puts
                    // mPlayBean first.
                    parseData((ArrayList<VodBean>) listItems);
                    // The count label shows how many related items this response returned.
                    Util.setText(mixmedia3_vod_related_num, String.valueOf(listItems.size()));
                } else {
                    Util.setVisibility(mixmedia_vod_player_marker_mainlayout, View.GONE);
                    Util.setVisibility(mixmedia3_vod_player_listview_more, View.GONE);
                }
                listViewLayout.showData(false);
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                Util.setVisibility(mixmedia_vod_player_marker_mainlayout, View.GONE);
                listViewLayout.showData(false);
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape sets mCanL2R false, switches the player to landscape, hides the header and
        // closes the brief popup; portrait reverses the first three steps, and other orientations
        // change nothing.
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

    @Override
    protected void initActionBar() {
        super.initActionBar();

        actionBar.setBackView(R.drawable.nav_back_reversed_selector);
        actionBar.setTitle("");

        // A share menu with id 3 is added only when vodIsOpenShare is "1"; onMenuClick maps id 3
        // to share().
        if (TextUtils.equals("1", ConfigureUtils.getMultiValue(module_data, "attrs/vodIsOpenShare", "0"))) {
            ImageView menuView = new ImageView(mContext);
            menuView.setPadding(Util.toDip(10), Util.toDip(10), Util.toDip(10), Util.toDip(10));
            ThemeUtil.setImageResource(mContext, menuView, R.drawable.mixmedia3_share);
            actionBar.addMenu(3, menuView);
        }
    }
    @Override
    public void onMenuClick(int mid, View v) {
        // Menu id 3 shares; every other id goes to the base class.
        switch (mid) {
            case 3:
                share();
                break;
            default:
                super.onMenuClick(mid, v);
                break;
        }
    }
    @Override
    public void loadVideoUrl(String url) {
        // The url only decides whether to play; a non-empty url sends statistics and plays
        // mPlayBean, and a null or empty one shows a toast.
        if (!"".equals(url) && url != null) {
            ThirdStatisticsUtil.onVideoClickAction(mContext, getThirdStaticBean(bean));
            mixmedia_video_detail_video_layout.setPlayBean(mPlayBean);
        } else {
            showToast(Util.getString(R.string.invalid_addres), 100);
        }
    }

    public ThirdActionStatisticsBean getThirdStaticBean(VodBean bean) {
        // A null bean gives a null result; video_url is set only when the item has a non-empty
        // video address.
        ThirdActionStatisticsBean td = bean == null ? null : new ThirdActionStatisticsBean();
        if (td != null) {
            td.setArticle_id(bean.getId());
            td.setTitle(bean.getTitle());
            td.setColumn(bean.getColumn_name());
            td.setAuthor(bean.getAuthor());
            td.setIssue_date(bean.getPublish_time());
            if (!TextUtils.isEmpty(bean.getVideo())) {
                td.setVideo_url(bean.getVideo());
            }
        }

        return td;
    }

    @Override
    public void fullScreen() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
    }

    /**
     * Empty override, so the base class's handling does nothing on this screen.
     */
    @Override
    protected void left2Right() {

    }

    @Override
    public void share() {
        // Share text combines the app name and the title.
        String content = "我正通过@" + Variable.APP_NAME + " 客户端观看《" + title + "》 ";

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("module", sign);

        // A configured default link takes priority and builds a page URL with the id; otherwise
        // the parameters are appended with "&" or "?", e.g. "a.html?x=1" becomes
        // "a.html?x=1&_hgOutLink=vod/NewsDetail&id=7".
        content_url = bean.getContent_url();
        if (!TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            content_url = Variable.SHARE_Default_Link + "pages/dianbo/index.html?id=" + id_2;
        } else if (content_url.contains("?")) {
            content_url += ("&_hgOutLink=vod/NewsDetail&id=" + id_2);
        } else {
            content_url += ("?_hgOutLink=vod/NewsDetail&id=" + id_2);
        }
        bundle.putString("content_url", content_url);
        // When pic_url is empty the item's index picture is shared instead.
        if (TextUtils.isEmpty(pic_url) && bean != null) {
            bundle.putString("pic_url", bean.getIndexpic());
        } else {
            bundle.putString("pic_url", pic_url);
        }
        bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
        // The same extras map goes to the share screen and to the share report sent right after.
        HashMap<String, Object> exMap = NewsReportExtraUtil.getTRSExtraParams("广播回顾详情页", "点击分享标识", "", "C01");

        bundle.putSerializable("Statitics_data_extras", exMap);
        Go2Util.goShareActivity(mContext, sign, bundle, share_map);

        HGLNewsReport.setExtraDatas(exMap);
        HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(mContext, "300001", statisticsShareBean, String.valueOf(StatsEventType.share)));

    }
    @Override
    public void comment() {
        // Opening the comment input needs a non-empty module_id; the report below is sent either
        // way.
        if (!TextUtils.isEmpty(module_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("cmid", id_2);
            bundle.putString("app_uniqueid", bundle_id);
            bundle.putString("mod_uniqueid", module_id);
            bundle.putString("content_id", content_fromid);
            bundle.putString("column_id", column_id);
            bundle.putString("content_title", title);
            bundle.putString("column_name", null != bean ? bean.getColumn_name() : "");
            bundle.putString("comment_content_url", null != bean ? bean.getContent_url() : "");
            bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
            LoginUtil.goLoginComment(mContext, sign, bundle);
        }
        // Cleared so the comment event that follows a posted comment triggers the report and
        // reload in onEventMainThread.
        isGoCommentList = false;
        HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("广播回顾详情页", "点击评论框", "", ""));
        HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(mContext, "300028", statisticsShareBean, String.valueOf(StatsEventType.comment)));
    }
    //评论统计
    private void comment(boolean create) {
        if (!TextUtils.isEmpty(module_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("cid", bean.getContent_fromid());
            bundle.putString("app_uniqueid", bean.getBundle_id());
            bundle.putString("mod_uniqueid", bean.getModule_id());
            bundle.putString("content_id", bean.getContent_fromid());
            bundle.putString("column_id", bean.getColumn_id());
            bundle.putString("content_title", bean.getTitle());
            bundle.putString("column_name", bean.getColumn_name());
            bundle.putString("comment_content_url", bean.getContent_url());
            Go2Util.goToComment(mContext, sign, create, bundle);
        }

        // Set so comment events that arrive after visiting the list neither report nor reload
        // here.
        isGoCommentList = true;
        HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("广播回顾详情页", "点击评论标识", "", ""));
        HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(mContext, "300013", statisticsShareBean, String.valueOf(StatsEventType.comment)));

    }
    @Override
    public void back() {
        // In landscape, back first returns to portrait; only in portrait does it leave the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        } else {
            goBack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HGLNewsReport.onPageStart("广播回顾详情页");
        mixmedia_video_detail_video_layout.onResume();
        // When the float-window service is running it is stopped 100 ms later through myHandler,
        // so the floating player gives way to this screen.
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
        // videoState is -1 only after onStop, so page-finished is reported again on a return, and
        // only once an item has loaded.
        if (videoState == -1) {
            if (null != bean) {
                ModMixMediaUtil.vodPageFinished(mContext, statisticsShareBean);
            }
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        mixmedia_video_detail_video_layout.onStop();

        // Marks that the screen was stopped, for onStart to check.
        videoState = -1;
        // Reported play time is the player's current duration divided by 1000 with integer
        // division, e.g. 65432 becomes "65".
        ModMixMediaUtil.onVodStatisticAction(mContext, statisticsShareBean, String.valueOf(((mixmedia_video_detail_video_layout.getCurrentDuration()) / 1000)));
    }
    @Override
    protected void onPause() {
        super.onPause();
        HGLNewsReport.onPageEnd("广播回顾详情页", null);
        mixmedia_video_detail_video_layout.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mixmedia_video_detail_video_layout.onDestroy();
        // Removing all callbacks keeps the delayed count, reload and service-stop tasks from
        // running after the activity is destroyed.
        myHandler.removeCallbacksAndMessages(null);
        EventUtil.getInstance().unregister(this);

    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        final BaseSimpleRecycleAdapter adapter = recyclerLayout.getAdapter();
        if (adapter == null)
            return;

        // A refresh starts at 0; a load-more starts after the items already held, e.g. 20 items
        // give offset 20.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }

        // Each refresh also fetches the comment count 300 ms later.
        if (isRefresh) {
            myHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    getCommentNum();
                }
            }, 300);
        }


        Map<String, String> map = new HashMap<>();
        map.put("cid", content_fromid);
        map.put("contentid", content_fromid);
        map.put("content_id", content_fromid);
        map.put("column_id", column_id);
        map.put("mod_uniqueid", module_id);
        map.put("app_uniqueid", bundle_id);
        map.put("offset", String.valueOf(offset));
        String requesturl;
        if (detail_api_data != null) {
            requesturl = ConfigureUtils.getUrl(detail_api_data, "comment_url", map);
        } else {
            requesturl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", map);
        }
        // On a refresh with an empty list, the copy cached under the same URL is shown at once
        // while the network request runs.
        if (isRefresh && recyclerLayout.getAdapter().isEmpty()) {//刷新并且当前数据为空
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, requesturl);
            if (bean != null) {
                adapter.clearData();
                ArrayList<?> listItems = JsonUtil.getCommentBeanList(bean.getData());
                adapter.appendData(listItems);
                recyclerLayout.showData(false);
            }
        }

        // The full request URL is the cache key, so the cached copy matches the same item, column
        // and offset.
        final String cacheKey = requesturl;
        mDataRequestUtil.request(requesturl, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                try {
                    // An invalid response on refresh clears the list and hides the comment divider
                    // and label; the finally block still calls showData(true).
                    if (!ValidateHelper.isValidData(mActivity, response, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                            Util.setVisibility(mixmedia3_vod_player_line1, View.GONE);
                            Util.setVisibility(mixmedia3_vod_comment, View.GONE);
                        }
                        return;
                    }
                    // Only refresh responses are cached, so the cache holds the first page.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, cacheKey);
                    }
                    ArrayList<?> listItems = JsonUtil.getCommentBeanList(response);
                    // An empty result shows "no more data" on load-more but hides the comment
                    // header on refresh.
                    if (listItems == null || listItems.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        } else {
                            Util.setVisibility(mixmedia3_vod_player_line1, View.GONE);
                            Util.setVisibility(mixmedia3_vod_comment, View.GONE);
                        }
                    } else {
                        // A refresh clears old comments only once new ones arrived, so the cached
                        // copy stays visible until then.
                        if (isRefresh) {
                            adapter.clearData();
                            Util.setVisibility(mixmedia3_vod_player_line1, View.VISIBLE);
                            Util.setVisibility(mixmedia3_vod_comment, View.VISIBLE);
                        }
                        adapter.appendData(listItems);
                    }
                    // Pull loading stays on only when a full page came back, i.e. at least
                    // Variable.DEFAULT_COUNT items.
                    recyclerLayout.setPullLoadEnable(listItems != null && listItems.size() >= Variable.DEFAULT_COUNT);
                } finally {
                    recyclerLayout.showData(true);
                }

            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // Errors only show a failure message; showData is not called on this path.
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key always calls goBack directly, without the landscape-to-portrait step
            // that back() takes.
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getCommentNum() {

        Map<String, String> map = new HashMap<>();
        map.put("cid", content_fromid);
        map.put("contentid", content_fromid);
        map.put("content_id", content_fromid);
        map.put("column_id", column_id);
        map.put("mod_uniqueid", module_id);
        map.put("app_uniqueid", bundle_id);
        String url;
        if (detail_api_data != null) {
            // The count uses the comment URL and parameters with "&a=count" appended and without
            // an offset.
            url = ConfigureUtils.getUrl(detail_api_data, "comment_url", map) + "&a=count";
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", map) + "&a=count";
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    String text = ValidateHelper.getHogeValidData(mActivity, response);
                    // The count is read only when the validity check returns "success"; any
                    // exception leaves both labels unchanged.
                    if (TextUtils.equals("success", text)) {
                        JSONObject jsonObject = new JSONObject(response);
                        String total = JsonUtil.parseJsonBykey(jsonObject, "total");
                        mixmedia_vod_player_comment_num.setText(total + mContext.getResources().getString(R.string.mixmedia3_vod_player_comment_num));
                        // The list-area badge is shown only for a positive total; the header label
                        // is set for any total.
                        if (mComment_num != null && ConvertUtils.toInt(total) > 0) {
                            mComment_num.setVisibility(View.VISIBLE);
                            mComment_num.setText(total);
                        }
                    }
                } catch (Exception e) {
                    return;
                }
            }
        }, null);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);

        // A drama change carries an int position into the related adapter and reloads the page for
        // that item.
        if (EventUtil.isEvent(eventBean, "vod", "drama_change")) {
            int position = (int) eventBean.object;
            refreshData(position);
        }
        if (EventUtil.isEvent(eventBean, sign, "comment_action_comment")) {
            if (eventBean.object instanceof String) {
                String str = (String) eventBean.object;
                if (!TextUtils.isEmpty(str)) {
                    // A posted comment, whether accepted or waiting for verification, is reported
                    // when the input path was used; only "success" reloads the comments 200 ms
                    // later.
                    if (TextUtils.equals(str, "success") || TextUtils.equals(str, "WAIT_FOR_VERIFYING_COMMENT")) {
                        if (!isGoCommentList) {
                            if (null != statisticsShareBean) {
                                HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("广播回顾详情页", "评论成功", "广播", "C01"));
                                HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(mContext, "A0023", statisticsShareBean, String.valueOf(StatsEventType.comment)));
                            }
                            if (eventBean.object instanceof String && TextUtils.equals((String) eventBean.object, "success")) {
                                myHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        onLoadMore(listViewLayout, true);
                                    }
                                }, 200);
                            }
                        }
                    }
                }
            }
        }
    }

    public void refreshData(int position) {
        // Out-of-range positions are ignored, e.g. with 4 related items position 4 does nothing.
        if (relate_adapter != null && relate_adapter.getCount() > position) {
            bean = (VodBean) relate_adapter.getItems().get(position);
            // bean and id_2 change before setDataToView, which reads both fields.
            id_2 = bean.getId();
            setDataToView(bean, false);
        }
    }

    private void favor() {
        // Cloud mode sends a FavorBean with "video" identifiers and an outlink of sign plus the
        // detail path; isFavor chooses add or remove, the first listener handling the add outcome
        // and the second the remove outcome.
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            FavorBean favorBean = new FavorBean();
            favorBean.setApp_uniqueid("video");
            favorBean.setMod_uniqueid("video");
            favorBean.setContent_id(id_2);
            favorBean.setTitle(bean.getTitle());
            favorBean.setIndexpic(bean.getIndexpicBean());
            favorBean.setModule_id(bean.getModule_id());
            favorBean.setOutlink(sign + "/ModMixMediaStyle3VodDetail1?id=" + id_2);
            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String message) {
                    ModMixMediaUtil.vodCollectEvent(mContext, statisticsShareBean);
                    isFavor = true;
                    ThemeUtil.setImageResource(mContext, favor_buttom, R.drawable.mixmedia3_isfavor);
                    CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                    HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("广播回顾详情页", "点击收藏", "", "C01"));
                    HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(mContext, "A0024", statisticsShareBean, String.valueOf(StatsEventType.collect)));
                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
                }
            }, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String message) {
                    isFavor = false;
                    ThemeUtil.setImageResource(mContext, favor_buttom, R.drawable.mixmedia3_favor);
                    CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                    HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("广播回顾详情页", "点击取消收藏", "", "C01"));
                    HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(mContext, "A0124", statisticsShareBean, String.valueOf(StatsEventType.collect)));
                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.remove_favor_fail, 0);
                }
            });
        } else {
            // Local mode needs a loaded bean with a non-empty title; otherwise it only shows the
            // add-failure toast.
            Map<String, String> map = new HashMap<>();
            map.put("id", id_2);
            map.put("module_id", "video");
            map.put("outlink", sign + "/ModMixMediaStyle3VodDetail1?id=" + id_2);
            if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
                map.put("title", bean.getTitle());
                map.put("pic1", bean.getIndexpic());
                // The local handler also picks add or remove from isFavor and updates icon and
                // state in the matching callback.
                FavoriteUtil.handlerFavor(isFavor, fdb, map, new FavoriteUtil.HandleFavor() {

                    @Override
                    public void removeFavorite() {
                        isFavor = false;
                        ThemeUtil.setImageResource(mContext, favor_buttom, R.drawable.mixmedia3_favor);
                        CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                    }

                    @Override
                    public void addFavorite() {
                        ModMixMediaUtil.vodCollectEvent(mContext, statisticsShareBean);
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
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION) {
            // The media projection result is kept only when it succeeded and none is stored yet,
            // and a preference records the granted permission.
            if (resultCode == RESULT_OK && Variable.CAPTUREINTENT == null) {
                Variable.CAPTUREINTENT = data;
                Variable.CAPTURERESULT = resultCode;
                mSharedPreferenceService.put("screenpermission", true);
            }
        }
    }

    public List<PlayBean> parseData(ArrayList<VodBean> mixMediaBeans) {
        // Each call rebuilds the drama list; related items become playable non-live PlayBeans and
        // mPlayBean is inserted at index 0, so 4 related items give 5 entries.
        playBeans.clear();
        for (int i = 0; i < mixMediaBeans.size(); i++) {
            VodBean vodBean= mixMediaBeans.get(i);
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
