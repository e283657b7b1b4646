/*
 * Shows the detail screen for one spot topic. A header holds the topic's title, text, picture,
 * author and counts, and below it a list has two tabs: tab 0 lists threads in a sortable order and
 * tab 1 lists comments. onCreate reads the module configuration and builds the views and the
 * header, then getDetailData fills the header while onLoadMore fills the list for the tab held in
 * currentPostion. The tab menu exists twice, pinned in the activity layout (menu* fields) and
 * inside the list header (mMenu* fields), and tab and sort changes update both copies. Footer
 * buttons, the action-bar menu and the management dialogs send follow, praise, share, report,
 * comment and audit requests through mDataRequestUtil. record_handler lets the adapter drive one
 * shared MediaPlayer for voice clips and ask for a sort refresh.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModSpotDefaultDetailAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotPraiseBean;
import com.zenbefen.android.factory.constants.SpotManageCallBack;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.DialogOnClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.SpotManageUtil;
import com.zenbefen.android.factory.util.SpotPraiseDataUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.AudioViewLayout;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DataLoadListener so the ListViewLayout calls onLoadMore for pull-to-refresh and
 * load-more; the activity also registers itself with LoginUtil in onCreate and unregisters in
 * onDestroy.
 */
public class ModSpotDefaultDetailActivity extends BaseSimpleActivity implements DataLoadListener {
    /**
     * Message code for record_handler that reloads the current tab; the sort buttons send it as
     * the literal 4, so the two values must stay equal.
     */
    public static final int SORT_REFRESH = 4;
    /**
     * Request code passed when the report and comment screens are started for a result.
     */
    public static final int SPOTDETAILSCALLBACK = 112;
    /**
     * STATE_PLAY, STATE_PLAYING, STATE_PAUSE and STATE_STOP are msg.what codes handled by
     * record_handler, not values of a player state field.
     */
    public static final int STATE_PAUSE = 2;
    public static final int STATE_PLAY = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_STOP = 3;
    /**
     * Selected tab: 0 is the thread list with sort controls and report footer, 1 is the comment
     * list; onLoadMore, setReportAuthority and getMemberGroup all branch on it.
     */
    protected int currentPostion = 0;
    protected LinearLayout menuRightLl;
    protected ImageView menuSortIv;
    protected TextView menuSortTv;
    protected View menuRightLine;
    protected TextView menuTv1;
    protected TextView menuTv2;
    protected ImageView menuRedTip;
    protected View menuBottomLine;

    protected View mMenuRightLine;
    protected LinearLayout mMenuRightLl;
    protected TextView mMenuSortTv;
    protected ImageView mMenuSortIv;
    protected TextView mMenuTv1;
    protected TextView mMenuTv2;
    protected ImageView mMenuRedTip;
    protected View mMenuBottomLine;
    protected LinearLayout oldFooter;
    protected TextView spotFooterComment;
    protected LinearLayout spotFooterZanLayout;
    protected ImageView spotFooterZan;
    protected ImageView spotFooterShare;
    protected RelativeLayout newFooter;
    protected LinearLayout spotFooterFollowingLl;
    protected ImageView spotFooterFollowingIv;
    protected TextView spotFooterReportTv;
    /**
     * Set from the header item's tuwenol_manage flag in setData2View; it turns on the status
     * prefix in the content text, the manage entry in the more menu, and is handed to the adapter
     * and the personal home page.
     */
    protected boolean isManage = false;//判断是否是管理部门
    protected String url;
    /**
     * True asks for the default order; false adds order_by=asc to the thread URL in onLoadMore.
     * onCreate sets it false when contentSortType is "0", and the sort buttons flip it.
     */
    protected boolean sort_positive = true;
    protected String updateTime = "";
    /**
     * Set when the delayed check in getLastMessage finds newer comments; while true a later check
     * skips its request, and a comment-tab load clears it again.
     */
    protected boolean isHasLastestMessage = false;
    /**
     * Guard that lets only one praise request run at a time; both the success and the error
     * callback clear it.
     */
    protected boolean isInZanClickAction = false;// 是否正在进行点赞请求
    protected String topic_id;
    protected SpotBean spotBean;
    protected boolean isOpenShare;
    protected String status;// 文帖状态
    /**
     * Whether the user follows the topic, as last read by checkForWard or toggled by a successful
     * forWard; the follow button sends "ignore" when true and "focus" when false.
     */
    protected boolean isFroWard = false;
    protected int currentReportCount = 0;// 当前吐槽报料个数
    protected LinearLayout detailListHeader;
    protected LinearLayout detailHeaderLl;//头部信息展示
    protected RelativeLayout mContentView;
    protected LinearLayout header;
    protected LinearLayout menuRoot;//中间层model
    protected LinearLayout mMenuRoot;//中间层model
    protected TextView spotDetailTheme;//标题
    protected TextView spotDetailReportCountTv;//报料
    protected TextView spotDetailViewCountTv;//参与度
    protected LinearLayout spotHeadContentLayout;//内容布局
    protected CircleImageView soptDetailHeadImg;//头像
    protected ImageView isReporter;//报料人标识
    protected TextView spotDetailName;//名称
    protected ImageView spotDetailRangeIv;
    protected TextView spotDetailRange;
    protected TextView spotDetailTime;//时间
    protected TextView spotDetailContentTv;//内容
    protected AudioViewLayout audioLayout;//语音播放
    protected LinearLayout spotDetailImgLayout;//图片
    protected ListViewLayout listView;//list
    protected ModSpotDefaultDetailAdapter adapter;
    protected String liveChat;//直播查看的名称
    /**
     * Last page of SpotBean items loaded per tab, keyed by currentPostion; clickZanAction reads it
     * to find the praised row by its list position.
     */
    protected SparseArray<ArrayList<SpotBean>> listMap = new SparseArray<>();//各标签页的数据
    /**
     * Marks, per tab key, that a load has been placed in the adapter.
     */
    protected SparseArray<Boolean> dataIsInView = new SparseArray<>();
    /**
     * onStart reports the detail page to statistics again only when this is -1 and a statistics
     * bean exists.
     */
    protected int videoState = 0;// 视频播放器播放状态 0 为播放 ，1为正在播放 2 为暂停 3 为停止,-1 为暂停
    protected String[] spotButtonPlaceholder;//底部文字
    protected String contenSortType;//配置内容排序
    protected CloudStatisticsShareBean statisticsShareBean;  // app统计、分享的参数bean
    protected String play;//录音播放状态
    protected boolean showSpotCompere;//是否显示吐槽主持人，true显示主持人，false显示昵称
    protected int sort_text_color;//字体相关
    protected boolean open_report;//是否开启举报
    protected boolean openManualSlideSwitch = true;//是否开启左右滑动切换标签
    protected float downX;
    protected float downY;
    protected String content_title;//内容标题
    protected String content;//内容主体
    protected String userid;//发表人ID
    protected String username;//发表人昵称
    protected boolean should_report = true;//是否开启报料
    protected String tuwenol_should_report = "";//报料开关配置
    protected boolean reportDefaultStatus = true;//报料（发言）展示状态，开关
    protected String spot_detail_foot_type = "";//底部样式，1为新样式
    /**
     * Read from the reportIsNeedPermission setting; when true, getMemberGroup asks the server
     * whether the user may post reports, and the answer goes into hasReportAuthority.
     */
    private boolean reportIsNeedPermission = false;//是否需要权限
    private boolean hasReportAuthority = false;//已有权限
    // 录音播放及排序刷新
    protected Handler record_handler = new Handler() {
        // Runs on the thread that created the handler, which is the UI thread here since the field
        // is built during construction; the adapter posts play commands with the clip URL in obj
        // and its row position in arg1.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Always starts the clip from the beginning through playRecord, replacing any
                // current player; an exception is swallowed and play is left unchanged.
                case STATE_PLAY: {
                    String url = "" + msg.obj;
                    int position = msg.arg1;
                    try {
                        playRecord(url, position);
                        play = "play";
                    } catch (Exception e) {
                    }
                    break;
                }
                // Resumes the existing player when one is held; only when none exists does it fall
                // back to the same fresh start as STATE_PLAY.
                case STATE_PLAYING: {
                    if (player != null) {
                        player.start();
                        play = "playing";
                        break;
                    }
                    String url = "" + msg.obj;
                    int position = msg.arg1;
                    try {
                        playRecord(url, position);
                        play = "play";
                    } catch (Exception e) {
                    }
                    break;
                }
                // Pause keeps the position, so a later STATE_PLAYING resumes where it stopped;
                // onPause sends this code as well.
                case STATE_PAUSE:
                    if (player != null) {
                        player.pause();
                        play = "pause";
                    }
                    break;
                // Stop is done as pause plus seek to 0, so the player stays allocated and a later
                // STATE_PLAYING plays from the start.
                case STATE_STOP:
                    if (player != null) {
                        player.pause();
                        player.seekTo(0);
                        play = "pause";
                    }
                    break;
                // Reloads the current tab from the first page after the sort order has been
                // flipped.
                case SORT_REFRESH:
                    onLoadMore(listView, true);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Single player shared by every row's voice clip; playRecord releases and replaces it, and
     * onDestroy stops it and drops the reference.
     */
    protected MediaPlayer player = null;

    /**
     * Switches tabs; tapping or swiping to the tab already shown returns at once, so no duplicate
     * reload is sent.
     */
    protected void changeConfig(int position) {
        if (position == currentPostion) {
            return;
        }
        currentPostion = position;
        // Tab 0 gets the theme color and shows the sort controls, tab 1 greys the first label and
        // hides them; INVISIBLE keeps their space so the menu row does not shift.
        switch (currentPostion) {
            case 0:
                menuTv1.setTextColor(sort_text_color);
                mMenuTv1.setTextColor(sort_text_color);
                menuTv2.setTextColor(0xff666666);
                mMenuTv2.setTextColor(0xff666666);
                Util.setVisibility(menuRightLine, View.VISIBLE);//竖线显示
                Util.setVisibility(mMenuRightLine, View.VISIBLE);
                Util.setVisibility(menuRightLl, View.VISIBLE);//布局显示
                Util.setVisibility(mMenuRightLl, View.VISIBLE);
                break;
            case 1:
                menuTv1.setTextColor(0xff666666);
                mMenuTv1.setTextColor(0xff666666);
                menuTv2.setTextColor(sort_text_color);
                mMenuTv2.setTextColor(sort_text_color);
                Util.setVisibility(menuRightLine, View.INVISIBLE);
                Util.setVisibility(mMenuRightLine, View.INVISIBLE);
                Util.setVisibility(menuRightLl, View.INVISIBLE);
                Util.setVisibility(mMenuRightLl, View.INVISIBLE);
                break;
        }
        // The footer text and visibility depend on the tab, so they are reset before the reload;
        // getMemberGroup only sends a request on tab 0.
        setReportAuthority();
        getMemberGroup();//权限
        onLoadMore(listView, true);//加载数据
    }

    /**
     * Turns horizontal swipes into tab switches when openManualSlideSwitch is on, while letting
     * vertical scrolls reach the list.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With swiping off, every event goes straight to the normal dispatch.
        if (!openManualSlideSwitch) {
            return super.dispatchTouchEvent(ev);
        }
        // Only DOWN records the start point and only UP decides; MOVE events pass through
        // untouched.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = ev.getX();
                float upY = ev.getY();
                float disX = upX - downX;
                float disY = upY - downY;
                // A short horizontal move with some vertical travel counts as a scroll: dx 50, dy
                // 10 returns here and nothing changes.
                if (Math.abs(disX) < 120.0 && Math.abs(disY) > 5) {
                    return super.dispatchTouchEvent(ev);
                }
                // A swipe right of more than 20 px with less than 120 px vertical travel picks tab
                // 0: dx 150, dy 30 calls changeConfig(0) and the UP is consumed by returning
                // false.
                if (Math.abs(disY) < 120.0 && disX > 20) {
                    changeConfig(0);
                    return false;
                } else if (Math.abs(disY) < 100.0 && disX < -20) {
                    changeConfig(1);
                    return false;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Order matters: the configuration fields must be read before initViews uses them, initViews
     * creates listView before initHeader attaches the header to it, and setListener needs views
     * from both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so it can be passed to setContentView as the root.
        mContentView = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.spot1_detail_list, null);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        setContentView(mContentView);
        // Each "attrs/..." lookup falls back to the default given, so a missing setting means
        // share off, report menu off, old footer, and no permission check.
        isOpenShare = TextUtils.equals("1", ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"));
        open_report = TextUtils.equals("1", ConfigureUtils.getMultiValue(module_data, "attrs/hasReportFunction", "0"));
        sort_text_color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#4c8fcc");
        contenSortType = ConfigureUtils.getMultiValue(module_data, "attrs/contentSortType", "0");
        showSpotCompere = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showSpotCompere", "0"));
        spot_detail_foot_type = ConfigureUtils.getMultiValue(module_data, "attrs/spot_detail_foot_type", "0");
        reportIsNeedPermission = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/reportIsNeedPermission", "0"), false);
        // Content sort type "0" selects the ascending request order, shown with the reverse-order
        // label.
        if (TextUtils.equals("0", contenSortType)) {
            sort_positive = false;
        }
        // Only the explicit value "0" turns reporting off; any other value, including the default
        // "1", leaves should_report true.
        tuwenol_should_report = ConfigureUtils.getMultiValue(module_data, "attrs/tuwenol_should_report", "1");
        if (TextUtils.equals(tuwenol_should_report, "0")) {
            should_report = false;
        }
        reportDefaultStatus = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/reportDefaultStatus", "1"), true);
        // Index 0 is the tab-0 footer text and index 1 the tab-1 text; a setting without a comma
        // yields one element, and the footer code catches the missing index and uses built-in
        // text.
        spotButtonPlaceholder = ConfigureUtils.getMultiValue(module_data, "attrs/spotButtonPlaceholder", "我要报道,我要评论").split(",");//底部报料评论切换
        // Registration lets LoginUtil call back into this activity; it is undone in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
        // The topic id passed by the caller; every request URL here appends it.
        topic_id = bundle.getString("id");
        initMyActionBar();//更多
        initViews();
        initHeader();
        resetSortViewAndText(menuSortIv, menuSortTv);
        resetSortViewAndText(mMenuSortIv, mMenuSortTv);
        initMenuColors();
        // Loads the header data; the list itself is loaded from onResume, which follows onCreate.
        getDetailData();
        setListener();
    }

    /**
     * Fetches the topic detail and shows it in the header, falling back to the cached copy when
     * the request fails.
     */
    protected void getDetailData() {
        // The full URL is both the request and the cache key, so the lookup and the save below hit
        // the same entry.
        final String url = ConfigureUtils.getUrl(api_data, "tuwenol_detail") + "&id=" + topic_id;
        // Read before the request is sent, so the error path can use the cache without another
        // lookup.
        final DBDetailBean detailBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Only a response that passes validation is cached and shown; an invalid response
                // leaves the header as it is and shows no failure view.
                if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                    Util.save(fdb, DBDetailBean.class, response, url);
                    setData2View(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // With no network but a cached response, the header is filled from the cache and
                // no failure view appears.
                if (detailBean != null) {
                    setData2View(detailBean.getData());
                } else {
                    // With nothing cached, the failure layout becomes a retry button that hides
                    // itself, shows the loading layout and runs the request again.
                    listView.showFailure();
                    listView.getmFailureLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            listView.getmFailureLayout().setVisibility(View.GONE);
                            listView.getmRequestLayout().setVisibility(View.VISIBLE);
                            getDetailData();
                        }
                    });
                }
            }
        });
    }

    /**
     * Statistics are reported from onStart only for the videoState -1 case; the normal report
     * happens when detail data is shown.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (videoState == -1) {
            if (statisticsShareBean != null) {
                SpotUtil.onSpotDetailPageFinish(mContext, statisticsShareBean);
            }
        }
    }

    /**
     * Parses a detail response and fills the header from its first item; an empty or null list, or
     * a null first item, leaves the header unchanged.
     */
    protected void setData2View(String t) {
        ArrayList<SpotBean> list = SpotJsonUtil.getSpotDetailList(t);
        // The refresh time is set before the empty check, so it changes even when the response
        // holds no item.
        listView.setRefreshTime(System.currentTimeMillis() + "");
        if (list == null || list.size() == 0) {
            return;
        }
        spotBean = list.get(0); //头部的数据
        if (spotBean == null) {
            return;
        }
        // The statistics bean is rebuilt on each detail load and reused by share, comment and
        // onStart.
        statisticsShareBean = SpotUtil.getCloudBean(spotBean);
        SpotUtil.onSpotDetailPageFinish(mContext, statisticsShareBean);

        // Only "1" marks the user as a manager; any other value, including null, gives false.
        isManage = TextUtils.equals("1", spotBean.getTuwenol_manage());//是否是管理人

        // Null or empty status becomes "", which matches none of the status checks in showMenu and
        // manageMenu.
        status = TextUtils.isEmpty(spotBean.getStatus()) ? "" : spotBean.getStatus();//管理权限

        updateTime = list.get(0).getCreate_time();

        //图片
        if (spotBean.getIndexPic() != null) {
            // The picture fills the screen width minus 26 dp of margins, and its height keeps the
            // source aspect ratio.
            int picWidth = Variable.WIDTH - Util.toDip(26);
            int i3 = (int) (picWidth * 0.6);
            int pic_width = spotBean.getIndexPic().getWidth();
            int pic_height = spotBean.getIndexPic().getHeight();
            int i4 = 0;
            // With picWidth 1000 and a 800x600 source, height is 1000 * 600 / 800 = 750; if either
            // source side is 0 or negative, the height is 60% of the width, here 600.
            if (pic_width > 0 && pic_height > 0) {
                i4 = picWidth * pic_height / pic_width;
            } else {
                i4 = (int) (picWidth * 0.6);
            }

            // Width and height are passed to the image loader as well, so the fetched image is
            // sized to the box.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(picWidth, i4);
            params.setMargins(0, Util.toDip(0), 0, 0);
            ImageView imageView = new ImageView(mContext);
            imageView.setBackgroundColor(Color.parseColor("#eeeeee"));
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);
            ImageLoaderUtil.loadingImg(mContext, imageView,
                    ImageLoaderUtil.setImageLoadMap(spotBean.getIndexPic().getUrl(), ImageLoaderUtil.loading_400, picWidth,
                            i4, pic_width, pic_height), null);
            // Tapping the picture opens the ImageViewer module with that picture's URL.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("url", spotBean.getIndexPic().url);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
                }
            });
            // Old children are removed so a second detail load, such as after an audit, shows only
            // one picture.
            if (spotDetailImgLayout.getChildCount() > 0) {
                spotDetailImgLayout.removeAllViews();
            }
            spotDetailImgLayout.addView(imageView);
            spotDetailImgLayout.setVisibility(View.VISIBLE);
        } else {
            spotDetailImgLayout.setVisibility(View.GONE);
        }
        //内容
        if (!TextUtils.isEmpty(spotBean.getBrief())) {
            // Managers see the status text in brackets before the content, colored from
            // status_colour or white when that is empty; others see the plain brief.
            if (isManage) {
                String status_text = "[ " + spotBean.getStatus_text() + " ]";
                String status_colour = "";
                if (TextUtils.isEmpty(spotBean.getStatus_colour())) {
                    status_colour = "#ffffff";
                } else {
                    status_colour = spotBean.getStatus_colour();
                }
                // The HTML is built by string concatenation, so markup characters inside the
                // status text or brief are parsed as HTML by Html.fromHtml.
                String text_html = "<strong><font color='" + status_colour + "'>" + status_text + "</font><font color='#000000'>" + (TextUtils.isEmpty(spotBean.getBrief()) ? "" : spotBean.getBrief()) + "</font></strong>";
                spotDetailContentTv.setText(Html.fromHtml(text_html));
            } else {
                spotDetailContentTv.setText(spotBean.getBrief());
            }
        }
        // The range row is hidden on every load, whatever the data holds.
        spotDetailRangeIv.setVisibility(View.GONE);
        spotDetailRange.setVisibility(View.GONE);
        //时间
        if (!TextUtils.isEmpty(spotBean.getCreate_time())) {
            spotDetailTime.setText(SpotUtil.getStrTime(spotBean.getCreate_time()));
        }
        //头像
        RelativeLayout.LayoutParams user_img_params = (RelativeLayout.LayoutParams) soptDetailHeadImg
                .getLayoutParams();
        // The avatar is forced to 35 dp square before the image loader is asked for the same size.
        user_img_params.height = Util.toDip(35);//大小
        user_img_params.width = Util.toDip(35);

        soptDetailHeadImg.setLayoutParams(user_img_params);
        if (spotBean.getAvatar() != null) {
            SpotUtil.loadImage(mContext, spotBean.getAvatar(), soptDetailHeadImg, Util.toDip(35),
                    Util.toDip(35), 0);
        } else {
            ThemeUtil.setImageResource(mContext, soptDetailHeadImg, R.drawable.spot_default_user_2x);
        }

        // The reporter badge is 10 dp square with a 26 dp left margin, which places it over the
        // avatar's lower right area.
        RelativeLayout.LayoutParams is_reporter_params = (RelativeLayout.LayoutParams) isReporter
                .getLayoutParams();
        is_reporter_params.height = Util.toDip(10);
        is_reporter_params.width = Util.toDip(10);
        int margins = Util.toDip(26);
        is_reporter_params.setMargins(margins, 0, 0, 0);
        isReporter.setLayoutParams(is_reporter_params);
        // The badge shows only when is_reporter is exactly "1".
        if (TextUtils.equals(spotBean.getIs_reporter(), "1")) {
            Util.setVisibility(isReporter, View.VISIBLE);
        } else {
            Util.setVisibility(isReporter, View.GONE);
        }
        //昵称
        if (!TextUtils.isEmpty(spotBean.getUsername())) {
            // With showSpotCompere on, the host label replaces the name; either way the name view
            // is set only when a username exists.
            spotDetailName.setText(showSpotCompere ? ResourceUtils.getString(R.string.spot_compere_tv) : "" + spotBean.getUsername());
        }
        //标题
        if (!TextUtils.isEmpty(spotBean.getTitle())) {
            spotDetailTheme.setText(spotBean.getTitle());
        }
        //报料
        spotDetailReportCountTv.setText(ResourceUtils.getString(R.string.spot_report_tv) + (TextUtils.isEmpty(spotBean.getTotal()) ? "0" : spotBean.getTotal()));
        //参与
        spotDetailViewCountTv.setText(ResourceUtils.getString(R.string.spot_participator_tv) + (TextUtils.isEmpty(spotBean.getClickCount()) ? "0" : spotBean.getClickCount()));
        // A non-numeric or missing total gives 0 here, while the text above shows the raw value or
        // "0".
        currentReportCount = ConvertUtils.toInt(spotBean.getTotal(), 0);
        content_title = spotBean.getTitle();
        content = spotBean.getBrief();
        userid = spotBean.getUser_id();
        username = spotBean.getUsername();
    }

    /**
     * Height of the action bar plus status bar; the scroll listener subtracts it from the menu
     * row's window position.
     */
    protected int getMenuHeight() {
        return Util.dip2px(45) + ScreenUtil.getStatusBarHeight(this);
    }

    /**
     * Wires scroll, footer, tab, sort and avatar listeners; it must run after initViews and
     * initHeader.
     */
    protected void setListener() {
        // Both callbacks apply the same rule: the pinned menu copy is hidden while the header's
        // menu row is still below the action bar, and shown once the row reaches or passes it.
        listView.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                int[] startLocation = new int[2];
                mMenuRoot.getLocationInWindow(startLocation);
                // The window y of the header menu row minus the bar height; for a 45 dp bar plus
                // status bar, a row at that exact y gives 0.
                final int y = startLocation[1] - getMenuHeight();
                // The two checks together mean y greater than 0: the header row is still visible,
                // so the pinned copy is hidden to avoid a duplicate menu.
                if (y >= 0 && y != 0) {
                    Util.setVisibility(detailListHeader, View.GONE);
                } else {
                    Util.setVisibility(detailListHeader, View.VISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                int[] startLocation = new int[2];
                mMenuRoot.getLocationInWindow(startLocation);
                final int y = startLocation[1] - getMenuHeight();
                if (y >= 0 && y != 0) {
                    Util.setVisibility(detailListHeader, View.GONE);
                } else {
                    Util.setVisibility(detailListHeader, View.VISIBLE);
                }
            }
        });

        // 关注
        spotFooterFollowingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // An empty token means the user is not signed in: a toast is shown and the login
                // screen opens 500 ms later; the login callback does nothing, so the follow must
                // be tapped again.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot_live_login), 100);
                    ThreadPoolUtil.executeScheduledThread(new Runnable() {
                        @Override
                        public void run() {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context mContext) {
                                }
                            });
                        }
                    }, 500);
                } else {
                    // The op sent depends on the last known follow state, so the button acts as a
                    // toggle.
                    if (isFroWard) {
                        forWard("ignore");
                    } else {
                        forWard("focus");
                    }
                }
            }
        });
        //举报
        spotFooterReportTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                bottomCreate();
            }

        });
        // 评论
        spotFooterComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                bottomCreate();
            }
        });
        // 赞
        spotFooterZanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Unlike the follow button, the login screen opens at once here without a delay.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot_live_zan_login), 100);
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {

                        }
                    });
                } else {
                    // The local praise record is read off the UI thread after 200 ms; a topic
                    // already praised by this user is not sent again.
                    ThreadPoolUtil.executeScheduledThread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<SpotPraiseBean> praiseNum = SpotPraiseDataUtil
                                    .getSupportDate(fdb, sign, topic_id, Variable.SETTING_USER_ID);
                            // An id of "-1" and position -1 tell clickZanAction this is a praise
                            // of the topic itself, not of a list row.
                            if (praiseNum == null || praiseNum.size() <= 0) {
                                clickZanAction("-1", -1, spotFooterZan);
                            }
                        }
                    }, 200);
                }
            }
        });

        // 分享
        spotFooterShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The header data must have loaded, since every share field comes from spotBean.
                if (spotBean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("content", spotBean.getBrief());
                bundle.putString("module", sign);
                // getShareText returns "" here, so the title is the topic title alone.
                bundle.putString("title", getShareText() + spotBean.getTitle());
                if (spotBean.getIndexPic() != null) {
                    bundle.putString("pic_url", spotBean.getIndexPic().getUrl());
                }
                // content_url is preferred; an empty content_url falls back to share_url.
                if (TextUtils.isEmpty(spotBean.getContent_url())) {
                    bundle.putString("content_url", spotBean.getShare_url());
                } else {
                    bundle.putString("content_url", spotBean.getContent_url());
                }
                // The same statistics bean lets the share screen report the share.
                bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);  // 分享进行app统计
                Go2Util.goShareActivity(mContext, sign, bundle, null);
            }
        });
        // menu中tip1
        mMenuTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeConfig(0);
            }
        });
        menuTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeConfig(0);
            }
        });
        // menu中tip2
        mMenuTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeConfig(1);
            }
        });
        menuTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeConfig(1);
            }
        });
        //menu右侧排序0为正序
        if (currentPostion == 0) {
            // setListener runs from onCreate while currentPostion is still 0, so both sort
            // listeners are attached; changeConfig later only changes visibility.
            Util.setVisibility(mMenuRightLl, View.VISIBLE);
            mMenuRightLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both sort views are refreshed from the new flag, then a SORT_REFRESH message
                    // reloads the list through the handler.
                    sort_positive = !sort_positive;
                    resetSortViewAndText(menuSortIv, menuSortTv);
                    resetSortViewAndText(mMenuSortIv, mMenuSortTv);
                    // what 4 is SORT_REFRESH, handled by record_handler with a full refresh.
                    Message msg = new Message();
                    msg.what = 4;
                    record_handler.sendMessage(msg);
                }
            });
        } else {
            Util.setVisibility(mMenuRightLl, View.INVISIBLE);
        }
        if (currentPostion == 0) {
            Util.setVisibility(menuRightLl, View.VISIBLE);
            menuRightLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sort_positive = !sort_positive;
                    resetSortViewAndText(menuSortIv, menuSortTv);
                    resetSortViewAndText(mMenuSortIv, mMenuSortTv);
                    Message msg = new Message();
                    msg.what = 4;
                    record_handler.sendMessage(msg);
                }
            });
        } else {
            Util.setVisibility(menuRightLl, View.INVISIBLE);
        }

        //头像点击
        soptDetailHeadImg.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goToHomePage();
            }
        });

    }

    /**
     * true shows the up icon with the normal-order label, false the down icon with the
     * reverse-order label.
     */
    protected void resetSortViewAndText(ImageView spot_out_sort_iv, TextView spot_out_sort_tv) {
        if (sort_positive) {
            ThemeUtil.setImageResource(mContext, spot_out_sort_iv, R.drawable.spot_sort_up);
            spot_out_sort_tv.setText(ResourceUtils.getString(R.string.spot_positive_order));
        } else {
            ThemeUtil.setImageResource(mContext, spot_out_sort_iv, R.drawable.spot_sort_down);
            spot_out_sort_tv.setText(ResourceUtils.getString(R.string.spot_reverse_order));
        }
    }

    /**
     * 底部点击
     */
    protected void bottomCreate() {
        // Nothing happens until the header data has loaded, since the bundles need the topic's id.
        if (spotBean == null) {
            return;
        }
        // Tab 0 with reporting on opens the report screen; tab 1, or tab 0 with reporting off,
        // opens the comment screen.
        if (currentPostion == 0 && should_report) {
            Bundle bundle = new Bundle();// 吐槽回传的
            bundle.putString("tid", spotBean.getId());//主体ID
            bundle.putString("title", spotBean.getTitle());
            bundle.putString("t_title", spotBean.getTitle());
            bundle.putString("prefx", spotBean.getTopic_prefix());//top_prefix
            // Signed-out users get a toast and the login screen 500 ms later; the report screen is
            // not opened after login.
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                CustomToast.showToast(mContext,
                        ResourceUtils.getString(R.string.spot_live_login),
                        100);
                ThreadPoolUtil.executeScheduledThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginUtil.getInstance(mContext).goLogin(sign, null);
                    }
                }, 500);
            } else {
                // Started for a result with SPOTDETAILSCALLBACK, so the screen returns to this
                // activity when done.
                Go2Util.startDetailActivityForResult(mContext, sign, "SpotReport", null,
                        bundle, SPOTDETAILSCALLBACK);
            }
        } else {
            // 评论
            Bundle bundle = new Bundle();// 吐槽回传的
            // topic_id is the id from the launching bundle, while thread_id is the header item's
            // own id from the detail response.
            bundle.putString("topic_id", topic_id);
            bundle.putString("thread_id", spotBean.getId());
            bundle.putBoolean("sendComment", true);
            bundle.putSerializable("statiscsBean", statisticsShareBean);   // 评论点击事件进行app统计
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                CustomToast.showToast(mContext,
                        ResourceUtils.getString(R.string.spot_live_login),
                        100);
                ThreadPoolUtil.executeScheduledThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginUtil.getInstance(mContext).goLogin(sign, null);
                    }
                }, 500);
            } else {
                // Also started with SPOTDETAILSCALLBACK, the same request code as the report
                // screen.
                Go2Util.startDetailActivityForResult(mContext, sign, "SpotCreateComment", null,
                        bundle, SPOTDETAILSCALLBACK);
            }
        }
    }

    //跳转主页面
    private void goToHomePage() {
        // Opens the author's personal home page, passing the manager flag so that page can show
        // manager options.
        if (spotBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("user_id", spotBean.getUser_id());
            bundle.putBoolean("isManage", isManage);
            Go2Util.goTo(mContext, Go2Util.join(sign, "SpotPersonalHomePage", null), "", "", bundle);
        }
    }

    /**
     * 点赞
     *
     * @param id
     * @param position
     * @param mSpotItemzanImg
     */
    protected void clickZanAction(final String id, final int position,
                                  final ImageView mSpotItemzanImg) {
        // A second tap while a request is running is dropped until a callback clears the flag.
        if (!isInZanClickAction) {
            isInZanClickAction = true;
            String url = "";
            // "-1" praises the topic; any other id praises that thread, so thread_id is added to
            // the URL.
            if (id.equals("-1")) { // id为-1 就是点赞本部分 类型为topic ==>topic_id
                url = ConfigureUtils.getUrl(api_data, "tuwenol_interact") + "&type=ding&topic_id=" + topic_id;
            } else { // 点赞评论
                url = ConfigureUtils.getUrl(api_data, "tuwenol_interact") + "&type=ding&topic_id=" + topic_id + "&thread_id=" + id;
            }
            // Only a response that passes validation updates the icon, counts and local record.
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    // Unlike getDetailData, this validation uses the two-argument form.
                    if (ValidateHelper.isHogeValidData(mContext, response)) {
                        // position is a row index into the list last loaded for the current tab.
                        if (position != -1) { // 不为－1就是点赞某条评论
                            // If the tab changed since the row was drawn, this list belongs to the
                            // new tab and the index may point at a different item.
                            ArrayList<SpotBean> list = listMap.get(currentPostion);
                            SpotBean b = list.get(position);
                            try {
                                // A count equal to the placeholder text means no praise yet, so it
                                // becomes "1".
                                if (TextUtils.equals("赞",
                                        b.getDingCount())) {
                                    b.setDingCount("1");
                                    ThemeUtil.setImageResource(mContext,
                                            mSpotItemzanImg, R.drawable.spot_detail_zan_on);
                                    ThreadPoolUtil.executeScheduledThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            SpotPraiseDataUtil.saveSupportDate(fdb, sign, id,
                                                    Variable.SETTING_USER_ID);
                                        }
                                    }, 200);
                                } else {
                                    // A numeric count goes up by one: "4" becomes "5".
                                    b.setDingCount(Integer
                                            .parseInt(b.getDingCount()) + 1 + "");
                                    ThemeUtil.setImageResource(mContext,
                                            mSpotItemzanImg, R.drawable.spot_detail_zan_on);
                                    ThreadPoolUtil.executeScheduledThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            SpotPraiseDataUtil.saveSupportDate(fdb, sign, id,
                                                    Variable.SETTING_USER_ID);
                                        }
                                    }, 200);
                                }
                            } catch (NumberFormatException e) {
                                // Any other non-numeric count becomes "1"; in this case the icon
                                // and local record are not updated.
                                b.setDingCount("1");
                            }
                            // The bean is written back at the same index and the adapter is told
                            // to redraw.
                            list.set(position, b);
                            adapter.notifyDataSetChanged();
                        } else { // 为－1就是点赞本部分
                            // For the topic praise, only the footer icon and the local record
                            // change; no count is shown for the topic.
                            ThemeUtil.setImageResource(mContext,
                                    mSpotItemzanImg, R.drawable.spot_z2_active);
                            ThreadPoolUtil.executeScheduledThread(new Runnable() {
                                @Override
                                public void run() {
                                    SpotPraiseDataUtil.saveSupportDate(fdb, sign, topic_id,
                                            Variable.SETTING_USER_ID);
                                }
                            }, 200);
                        }
                    }
                    // Cleared after both valid and invalid responses, so the next tap can send
                    // again.
                    isInZanClickAction = false;
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // Cleared on error too; no message is shown.
                    isInZanClickAction = false;
                }
            });
        }
    }

    /**
     * 检查是否已关注
     */
    protected void checkForWard() {
        // Skipped when offline; the follow icon then keeps its current image.
        if (!Util.isConnected()) {
            return;
        }
        // Asks whether the signed-in user follows this topic.
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_check_fav") + "&topic_id=" + topic_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The response is a JSON array whose first object's "fav" field is "1" when
                // followed.
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    try {
                        // A parse error leaves isFroWard as it was, and the icon below is set from
                        // that value.
                        JSONArray array = new JSONArray(response);
                        if (TextUtils.equals("1",
                                JsonUtil.parseJsonBykey(
                                        array.getJSONObject(0), "fav"))) {
                            isFroWard = true;
                        } else {
                            isFroWard = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The icon is set after every success callback, valid or not, so it always matches
                // isFroWard.
                if (isFroWard) {
                    ThemeUtil.setImageResource(mContext, spotFooterFollowingIv, R.drawable.spot_following_on);
                } else {
                    ThemeUtil.setImageResource(mContext, spotFooterFollowingIv, R.drawable.spot_following);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        });

    }

    /**
     * 关注/取消关注
     *
     * @param op
     */
    protected void forWard(String op) {
        // op is "focus" to follow and "ignore" to unfollow; the result is read from the response
        // text.
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_forward") + "&op=" + op + "&topic_id=" + topic_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An empty body, "[]", an empty JSON string or "null" counts as failure, and the
                // toast names the action that was tried.
                if (TextUtils.isEmpty(response) || response.equals("[]") || response.equals("\"\"") || response.equalsIgnoreCase("null")) {
                    String msg = "";
                    if (isFroWard) {
                        msg = ResourceUtils.getString(R.string.spot_cancle_follow_defeat_tv);
                    } else {
                        msg = ResourceUtils.getString(R.string.spot_follow_defeat_tv);
                    }
                    showToast(msg, 101);
                } else {
                    // A body with ErrorText is parsed and its text shown; the follow state does
                    // not change.
                    if (!TextUtils.isEmpty(response) && response.contains("ErrorText")) {// 返回异常
                        try {
                            JSONObject obj = new JSONObject(response);
                            String errortext = JsonUtil.parseJsonBykey(obj, "ErrorText");
                            if (!TextUtils.isEmpty(errortext)) {
                                showToast(errortext, 102);
                            }
                        } catch (JSONException e) {
                        }
                    } else {
                        // Any other body counts as success: the state and icon flip and a matching
                        // toast is shown.
                        String msg;
                        if (isFroWard) {
                            msg = ResourceUtils.getString(R.string.spot_cancle_follow_tv);
                            isFroWard = false;
                            ThemeUtil.setImageResource(mContext,spotFooterFollowingIv,R.drawable.spot_following);
                        } else {
                            msg = ResourceUtils.getString(R.string.spot_follow_tv);
                            isFroWard = true;
                            ThemeUtil.setImageResource(mContext, spotFooterFollowingIv, R.drawable.spot_following_on);
                        }
                        showToast(msg, 102);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network error shows the same failure toast as an empty body.
                String msg = "";
                if (isFroWard) {
                    msg = ResourceUtils.getString(R.string.spot_cancle_follow_defeat_tv);
                } else {
                    msg = ResourceUtils.getString(R.string.spot_follow_defeat_tv);
                }
                showToast(msg, 101);
            }
        });
    }

    /**
     * Only the first tab label gets the theme color at start, matching currentPostion 0.
     */
    protected void initMenuColors() {
        mMenuTv1.setTextColor(sort_text_color);//颜色
        menuTv1.setTextColor(sort_text_color);
    }

    // 顶部"更多"按钮
    protected void initMyActionBar() {
        // Builds the "more" icon and adds it to the action bar under menu id 3.
        ImageView img = new ImageView(mContext);
        img.setPadding(0, Util.toDip(10), Util.toDip(10), Util.toDip(10));
        ThemeUtil.setImageResource(mContext, img, R.drawable.spot_detail_more);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.toDip(37), Util.toDip(25));
        img.setLayoutParams(lp);
        // Id 3 must match the case in onMenuClick.
        actionBar.addMenu(3, img, false);
    }

    /**
     * Id 3 opens the more menu with manager entries when isManage is set; other ids go to the base
     * class.
     */
    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case 3:
                showMenu(isManage);
                break;
            default:
                super.onMenuClick(mid, v);
                break;
        }
    }

    /**
     * Releases the login registration, the audio receiver and the player when the screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginUtil.getInstance(mContext).unregister(this);
        if (audioLayout != null) {
            audioLayout.unregisterReceiver(false);
        }
        // The player is stopped and the reference dropped; release is not called here.
        if (player != null) {
            player.stop();
            player = null;
        }
    }

    /**
     * Refreshes follow state, report permission and the list each time the screen returns to the
     * front, for example after login or after posting.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (audioLayout != null) {
            audioLayout.registerReceiver();
        }
        // Any clip still held stops when the screen returns.
        if (player != null) {
            player.stop();
        }
        // A signed-in user gets the follow check and permission request; a signed-out user loses
        // report permission and the footer is updated at once.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
            checkForWard();
            getMemberGroup();//权限
        } else {
            hasReportAuthority = false;
            setReportAuthority();
        }
        // The list refresh is delayed 100 ms and run from the pool.
        ThreadPoolUtil.executeScheduledThread(new Runnable() {
            @Override
            public void run() {
                onLoadMore(listView, true);
            }
        }, 100);
        //设置状态栏  字体颜色
        SystemBarTintUtil.StatusBarLightMode(mActivity);
    }

    /**
     * Pauses voice playback through the handler and lets the adapter reset its play state so no
     * row shows as playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (record_handler != null) {
            record_handler.sendEmptyMessage(STATE_PAUSE);
            if (adapter != null) {
                adapter.resetState();
            }
        }
    }

    /**
     * Protected so a subclass can supply its own adapter; it must set adapter before initViews
     * passes it to listView.
     */
    protected void initDetailAdapter() {
        adapter = new ModSpotDefaultDetailAdapter(record_handler, mContext, module_data, api_data, sign);
    }

    /**
     * Binds the list and footer views and picks the footer style; it must run after onCreate has
     * read the configuration fields.
     */
    protected void initViews() {
        listView = (ListViewLayout) findViewById(R.id.listView);
        listView.setEmptyText(Util.getString(R.string.no_data));
        listView.setEmptyTextColor("#999999");
        listView.setListLoadCall(this);//listview监听器
        // The adapter gets record_handler so its play controls can drive the shared player here.
        initDetailAdapter();
        listView.setAdapter(adapter);
        oldFooter = (LinearLayout) findViewById(R.id.old_footer);
        spotFooterComment = (TextView) findViewById(R.id.spot_footer_comment);
        spotFooterZanLayout = (LinearLayout) findViewById(R.id.spot_footer_zan_layout);
        spotFooterZan = (ImageView) findViewById(R.id.spot_footer_zan);
        spotFooterShare = (ImageView) findViewById(R.id.spot_footer_share);
        newFooter = (RelativeLayout) findViewById(R.id.new_footer);
        spotFooterReportTv = (TextView) findViewById(R.id.spot_footer_report_tv);
        spotFooterReportTv.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(8, Color.parseColor("#ffffff"), 1, Color.parseColor("#999999")));
        spotFooterFollowingLl = (LinearLayout) findViewById(R.id.spot_footer_following_ll);
        spotFooterFollowingIv = (ImageView) findViewById(R.id.spot_footer_following_iv);

        detailListHeader = (LinearLayout) findViewById(R.id.detail_list_header);
        menuRoot = (LinearLayout) findViewById(R.id.menu_root);
        menuTv1 = (TextView) findViewById(R.id.menu_tv1);
        menuTv2 = (TextView) findViewById(R.id.menu_tv2);
        menuRedTip = (ImageView) findViewById(R.id.menu_red_tip);
        menuRightLine = findViewById(R.id.menu_right_line);
        menuRightLl = (LinearLayout) findViewById(R.id.menu_right_ll);
        menuSortTv = (TextView) findViewById(R.id.menu_sort_tv);
        menuSortIv = (ImageView) findViewById(R.id.menu_sort_iv);
        menuBottomLine = findViewById(R.id.menu_bottom_line);
        menuBottomLine.setVisibility(View.VISIBLE);

        //根据本地点赞记录设置点赞图标
        // The record is read on the pool thread; the icon is set on the UI thread.
        ThreadPoolUtil.executeScheduledThread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<SpotPraiseBean> praiseNum = SpotPraiseDataUtil
                        .getSupportDate(fdb, sign, topic_id, Variable.SETTING_USER_ID);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (praiseNum != null && praiseNum.size() > 0) {
                            ThemeUtil.setImageResource(mContext, spotFooterZan, R.drawable.spot_z2_active);
                        } else {
                            ThemeUtil.setImageResource(mContext, spotFooterZan, R.drawable.spot_z2_a);
                        }
                    }
                });
            }
        }, 200);
        //底部样式兼容,spot_detail_foot_type判断是否使用旧样式（0,""：旧样式；1：新样式）
        if (TextUtils.equals(spot_detail_foot_type, "1")) {
            // Style "1" uses the new footer with the report button, any other value the old footer
            // with the comment button; both take placeholder 0 or the built-in text.
            oldFooter.setVisibility(View.GONE);
            // A missing array element is caught and replaced with the built-in text.
            try {
                spotFooterReportTv.setText(spotButtonPlaceholder[0]);
            } catch (Exception e) {
                spotFooterReportTv.setText("我要报道");
            }
            newFooter.setVisibility(View.VISIBLE);
        } else {
            oldFooter.setVisibility(View.VISIBLE);
            newFooter.setVisibility(View.GONE);
            try {
                spotFooterComment.setText(spotButtonPlaceholder[0]);
            } catch (Exception e) {
                spotFooterComment.setText("我要报道");
            }
        }
    }

    /**
     * Asks the server whether the user's group may report; it runs only when permission is needed,
     * on tab 0, and with a login token.
     */
    private void getMemberGroup() {
        if (reportIsNeedPermission && currentPostion == 0 && !Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            // The group id comes from Variable.GID, not from the topic.
            String url = ConfigureUtils.getUrl(api_data, "tuwenol_member_group") + "&id=" + Variable.GID;
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    // The answer is stored and the footer updated; no error listener is passed, so
                    // a failed request keeps the last value.
                    hasReportAuthority = SpotJsonUtil.isHasReportAuthority(response);
                    setReportAuthority();
                }
            }, null);
        }
    }

    /**
     * Decides footer visibility and text from the tab, the report switches and the permission
     * flags.
     */
    private void setReportAuthority() {
        if (currentPostion == 0) {
            // On tab 0 the footer shows when reporting is on and any one of these holds:
            // default-visible, no permission needed, or permission granted. With reporting on,
            // default status off, permission needed and not granted, both footers are hidden.
            if (should_report && (reportDefaultStatus || !reportIsNeedPermission || hasReportAuthority)) {
                // The style choice here matches initViews, so the footer that was set up is the
                // one made visible.
                if (TextUtils.equals(spot_detail_foot_type, "1")) {
                    oldFooter.setVisibility(View.GONE);
                    newFooter.setVisibility(View.VISIBLE);
                } else {
                    oldFooter.setVisibility(View.VISIBLE);
                    newFooter.setVisibility(View.GONE);
                }
                // Both footer texts use placeholder 0 for tab 0; if the array is too short both
                // fall back to built-in text.
                try {
                    spotFooterComment.setText(spotButtonPlaceholder[0]);
                    spotFooterReportTv.setText(spotButtonPlaceholder[0]);
                } catch (Exception e) {
                    spotFooterComment.setText("我要发言");
                    spotFooterReportTv.setText("我要报道");
                }
            } else {
                // Hiding both footers removes the report entry for users without permission.
                oldFooter.setVisibility(View.GONE);
                newFooter.setVisibility(View.GONE);
            }
        } else {
            // Tab 1 always shows a footer for commenting, whatever the report switches say.
            if (TextUtils.equals(spot_detail_foot_type, "1")) {
                oldFooter.setVisibility(View.GONE);
                newFooter.setVisibility(View.VISIBLE);
            } else {
                oldFooter.setVisibility(View.VISIBLE);
                newFooter.setVisibility(View.GONE);
            }
            // Placeholder 1 is the comment text; a placeholder setting with no comma has no
            // element 1, so the built-in text is used.
            try {
                spotFooterComment.setText(spotButtonPlaceholder[1]);
                spotFooterReportTv.setText(spotButtonPlaceholder[1]);
            } catch (Exception e) {
                spotFooterComment.setText("我要评论");
                spotFooterReportTv.setText("我要评论");
            }
        }
    }

    /**
     * Builds the list header holding the topic views and a second copy of the tab menu; listView
     * must already exist.
     */
    protected void initHeader() {
        // Inflated without a parent because it becomes the list's header view below.
        View view = LayoutInflater.from(this).inflate(R.layout.spot1_detail_header, null);
        view.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        detailHeaderLl = (LinearLayout) view.findViewById(R.id.detail_header_ll);
        spotDetailTheme = (TextView) view.findViewById(R.id.spot_detail_theme);//标题
        spotDetailReportCountTv = (TextView) view.findViewById(R.id.spot_detail_report_count_tv);//报料
        spotDetailViewCountTv = (TextView) view.findViewById(R.id.spot_detail_view_count_tv);//参与
        spotHeadContentLayout = (LinearLayout) view.findViewById(R.id.spot_head_content_layout);//整体内容布局
        soptDetailHeadImg = (CircleImageView) view.findViewById(R.id.sopt_detail_head_img);//头像
        isReporter = (ImageView) view.findViewById(R.id.is_reporter);//标识
        spotDetailName = (TextView) view.findViewById(R.id.spot_detail_name);//名字
        spotDetailRangeIv = (ImageView) view.findViewById(R.id.spot_detail_range_iv);
        spotDetailRange = (TextView) view.findViewById(R.id.spot_detail_range);
        spotDetailTime = (TextView) view.findViewById(R.id.spot_detail_time);//时间
        spotDetailContentTv = (TextView) view.findViewById(R.id.spot_detail_content_tv);//内容
        audioLayout = (AudioViewLayout) view.findViewById(R.id.audio_layout);//声音
        audioLayout.setBackgroundColor(0xffededed);
        spotDetailImgLayout = (LinearLayout) view.findViewById(R.id.spot_detail_img_layout);//图片

        // These ids repeat the ones found in the activity layout, so looking them up in view gets
        // the header's copy, not the pinned one.
        header = (LinearLayout) view.findViewById(R.id.header);
        mMenuRoot = (LinearLayout) view.findViewById(R.id.menu_root);//中间层
        mMenuTv1 = (TextView) view.findViewById(R.id.menu_tv1);//第一个标签
        mMenuTv2 = (TextView) view.findViewById(R.id.menu_tv2);//第二个标签
        // The second tab label uses the liveChat setting, or a string resource when it is empty.
        liveChat = ConfigureUtils.getMultiValue(module_data, "attrs/liveChat", "");//直播名称
        if (Util.isEmpty(liveChat)) {
            mMenuTv2.setText(R.string.spot_live_chat);
        } else {
            mMenuTv2.setText(liveChat);
        }

        mMenuRedTip = (ImageView) view.findViewById(R.id.menu_red_tip);
        mMenuRightLine = view.findViewById(R.id.menu_right_line);
        mMenuRightLl = (LinearLayout) view.findViewById(R.id.menu_right_ll);
        mMenuSortTv = (TextView) view.findViewById(R.id.menu_sort_tv);
        mMenuSortIv = (ImageView) view.findViewById(R.id.menu_sort_iv);
        mMenuBottomLine = view.findViewById(R.id.menu_bottom_line);

        // Attaching the header here makes it scroll with the list, which is why the scroll
        // listener compares its menu row with the pinned copy.
        listView.setHeaderView(view);
    }

    /**
     * Loads one page for the current tab; isRefresh true starts from the first page, false adds
     * the current adapter count as the offset.
     */
    @Override
    public void onLoadMore(DataListView xListLayout, final boolean isRefresh) {
        // Tab 0 requests threads and adds order_by=asc when sort_positive is false; tab 1 requests
        // comments with no order parameter.
        if (currentPostion == 0) {
            url = ConfigureUtils.getUrl(api_data, "tuwenol_thread") + "&topic_id=" + topic_id;
            if (!sort_positive) { //不是正序
                url += "&order_by=asc"; //逆序
            }
        } else {
            url = ConfigureUtils.getUrl(api_data, "tuwenol_comment") + "&topic_id=" + topic_id;
        }
        // With 20 items already shown, a load-more sends offset=20.
        if (!isRefresh) { //上拉加载的
            url += "&offset=" + adapter.getCount();
        }
        // The URL is stored in the url field before the request, so a later call overwrites it.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    ArrayList<SpotBean> list = new ArrayList<>();
                    listView.setVisibility(View.VISIBLE);
                    // Validation here uses the quiet form with false, as in getDetailData.
                    if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                        list = SpotJsonUtil.getSpotDetailList(response);//请求Json数据
                        // updateTime and the refresh time change only when the page has items.
                        if (list != null && list.size() > 0) {//判断是否有新数据
                            if (isRefresh) {//下拉刷新
                                updateTime = list.get(0).getCreate_time();
                                xListLayout.setRefreshTime(System.currentTimeMillis() + "");
                                adapter.clearData();//下拉就全部清空
                            }
                            // Each comment-tab load clears the red dots and starts one delayed
                            // check for comments newer than the first comment shown.
                            if (currentPostion == 1) {//如果是评论页
                                isHasLastestMessage = false;
                                menuRedTip.setVisibility(View.GONE);
                                mMenuRedTip.setVisibility(View.GONE);
                                SpotBean bean = list.get(0);
                                if (bean != null) {
                                    // The second argument is the header item's id, which
                                    // getLastMessage sends as topic_id.
                                    getLastMessage(bean.getCreate_time(), spotBean.getId());
                                }
                            }
                        }
                        // The adapter is cleared for every refresh, also when the page was empty,
                        // so an empty refresh empties the list.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        // The new page is appended; after a refresh it becomes the whole list.
                        adapter.appendData(list);//list实体类数据
                        // Only the latest page is stored per tab, so after a load-more listMap
                        // holds that page, not the full list.
                        listMap.put(currentPostion, list);//保存到数组里
                        dataIsInView.put(currentPostion, true);
                        // Passes the manager flag, topic and tab so the adapter can draw rows for
                        // the right tab.
                        adapter.setData(isManage, topic_id,
                                currentPostion);//刷新
                    } else {
                        // An invalid response on load-more shows a no-more-data toast; on refresh
                        // it clears the list.
                        if (!isRefresh) {
                            CustomToast.showToast(mContext,
                                    Util.getString(R.string.no_more_data),
                                    0);
                        } else {
                            adapter.clearData();
                        }
                    }
                    // Load-more stays on only when the page held at least 5 items: a page of 3
                    // turns it off.
                    xListLayout.setPullLoadEnable(list.size() >= 5);//具体多少行
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even after an exception, so the loading state always ends after a
                    // successful request.
                    xListLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network error shows the failure view; the adapter data is left as it was.
                listView.showFailure();
            }
        });
    }

    /**
     * 获取最新评论
     *
     * @param create_time
     * @param topic_id
     */
    protected void getLastMessage(final String create_time,
                                  final String topic_id) {
        // A new thread per call sleeps 10 seconds and then asks for comments newer than
        // create_time.
        new Thread() {
            @Override
            public void run() {
                // 10秒后请求一次，有最新评论就显示顶部红点
                try {
                    // An interrupt ends the wait early and the request is still sent.
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Skipped when an earlier check already found newer comments.
                if (!isHasLastestMessage) {
                    // The comment endpoint with create_time filters to newer items; a valid,
                    // non-empty answer means new comments exist.
                    String url = ConfigureUtils.getUrl(api_data, "tuwenol_comment") + "&create_time=" + create_time + "&topic_id="
                            + topic_id;
                    mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                        @Override
                        public void successResponse(String response) {
                            // Valid data shows the red dot on both menu copies and sets the flag;
                            // anything else hides both.
                            if (ValidateHelper.isHogeValidData(mContext, response)) {
                                isHasLastestMessage = true;
                                mMenuRedTip.setVisibility(View.VISIBLE);
                                menuRedTip.setVisibility(View.VISIBLE);
                            } else {
                                mMenuRedTip.setVisibility(View.GONE);
                                menuRedTip.setVisibility(View.GONE);
                            }
                        }
                    }, null);
                }
            }
        }.start();
    }

    // 播放录音
    protected void playRecord(final String recordUrl, final int pos) throws Exception {
        // An empty URL returns without touching the current player.
        if (TextUtils.isEmpty(recordUrl)) {
            return;
        }
        // The previous clip's player is released first, so only one player exists at a time.
        if (player != null) {
            player.release();
            player = null;
        }
        // A new player per clip; reset is called before the data source is set.
        player = new MediaPlayer();
        player.reset();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(recordUrl);
            // prepareAsync() returns at once; the prepared listener set below starts playback.
            player.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Set after prepareAsync, and prepared callbacks arrive later, so playback waits until
        // preparation ends.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer arg0) {
                // Starts only if the prepared instance is still the one in player.
                if (arg0 == player) {
                    player.start();
                }
            }
        });
        // On completion the adapter is told which row finished so it can reset that row's control.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                if (adapter != null) {
                    adapter.setPlayState(pos);
                }
            }
        });
    }

    /**
     * Builds the more menu from the manager flag, share switch, report switch and topic status;
     * indexes in the click handler depend on this order.
     */
    protected void showMenu(final boolean showManage) {
        if (spotBean == null) {
            return;
        }
        String[] items;
        // Managers get the manage entry first, then share when sharing is on and the status is
        // "1", then report when reporting is on.
        if (showManage) {
            if (isOpenShare && TextUtils.equals(status, "1")) {
                //(吐槽状态 1 ：通过； 2 :未通过；0：未审核)
                if (open_report) {
                    items = new String[]{ResourceUtils.getString(R.string.spot_menu_manage_tv),
                            ResourceUtils.getString(R.string.spot_menu_share_tv),
                            ResourceUtils.getString(R.string.spot_menu_inform_tv)};
                } else {
                    items = new String[]{ResourceUtils.getString(R.string.spot_menu_manage_tv),
                            ResourceUtils.getString(R.string.spot_menu_share_tv)};
                }
            } else {
                if (open_report) {
                    items = new String[]{ResourceUtils.getString(R.string.spot_menu_manage_tv),
                            ResourceUtils.getString(R.string.spot_menu_inform_tv)};
                } else {
                    items = new String[]{ResourceUtils.getString(R.string.spot_menu_manage_tv)};
                }
            }
        } else {
            if (isOpenShare && TextUtils.equals(status, "1")) {
                if (open_report) {
                    items = new String[]{ResourceUtils.getString(R.string.spot_menu_share_tv),
                            ResourceUtils.getString(R.string.spot_menu_inform_tv)};
                } else {
                    items = new String[]{ResourceUtils.getString(R.string.spot_menu_share_tv)};
                }
            } else {
                if (open_report) {
                    items = new String[]{ResourceUtils
                            .getString(R.string.spot_menu_inform_tv)};
                } else {
                    // A non-manager with sharing not available and reporting off gets no dialog.
                    return;
                }
            }
        }

        // whichButton is the index into items; the same tests used to build items are repeated to
        // map it back.
        DialogUtil.showMoreDialog(mContext, items, new DialogOnClickListener() {
            @Override
            public void onDialogClick(int whichButton) {
                // For managers, index 0 opens manageMenu. With share and report on the list is
                // manage, share, report, so index 1 shares and 2 reports; with share off it is
                // manage, report, so index 1 reports.
                if (showManage) {
                    switch (whichButton) {
                        case 0: // 审核
                            manageMenu(status, topic_id);
                            break;
                        case 1: // 分享或举报
                            if (isOpenShare && TextUtils.equals(status, "1")) {
                                share();
                            } else if (open_report) {
                                report(topic_id);
                            }
                            break;
                        case 2: // 举报
                            if (isOpenShare && TextUtils.equals(status, "1") && open_report) {
                                report(topic_id);
                            }
                            break;
                    }
                } else {
                    // For non-managers the index is one lower: share first when available,
                    // otherwise report at index 0.
                    switch (whichButton) {
                        case 0: // 分享或举报
                            if (isOpenShare && TextUtils.equals(status, "1")) {
                                share();
                            } else if (open_report) {
                                report(topic_id);
                            }
                            break;
                        case 1: // 举报
                            if (isOpenShare && TextUtils.equals(status, "1") && open_report) {
                                report(topic_id);
                            }
                            break;
                    }
                }
            }

            protected void share() {
                // Gives up when share_url is null and content_url is null or empty, as share_url is
                // then the link; an empty content_url falls back to share_url below.
                if (spotBean == null || (spotBean.getShare_url() == null && TextUtils.isEmpty(spotBean.getContent_url()))) {
                    return;
                }
                // share_url is the content URL when present, otherwise the share URL.
                String share_url = "";
                if (!TextUtils.isEmpty(spotBean.getContent_url())) {
                    share_url = spotBean.getContent_url();
                } else {
                    share_url = spotBean.getShare_url();
                }
                String outlink = "";
                // The out-link parameters join with "&" when the URL already has a query,
                // otherwise with "?": "a?x=1" gets "&_hgOutLink=...", "a" gets "?_hgOutLink=...".
                if (share_url.contains("?")) {
                    outlink = "&_hgOutLink=tuwenol/tuwenol&id=" + topic_id;
                } else {
                    outlink = "?_hgOutLink=tuwenol/tuwenol&id=" + topic_id;
                }
                // The picture is optional; without one pic_url stays "" and is still passed
                // through the size helper.
                String pic_url = "";
                try {
                    if (spotBean.getIndexPic() != null && !TextUtils.isEmpty(spotBean.getIndexPic()
                            .getUrl())) {
                        pic_url = spotBean.getIndexPic().url;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Bundle bundle = new Bundle();
                bundle.putString("content", ShareUtils.getShareContent(spotBean.getBrief()));
                bundle.putString("title", getShareText() + spotBean.getTitle());
                bundle.putString("content_url", share_url + outlink);
                // The picture URL asks for a 640 by 480 dp size through the helper.
                bundle.putString("pic_url", Util.getImageUrlByWidthHeight(pic_url, Util.toDip(640), Util.toDip(480)));
                bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);  // 分享进行app统计
                Go2Util.goShareActivity(mContext, sign, bundle, null);
            }

            // Opens the report screen with the header's title, content and author as saved by
            // setData2View.
            protected void report(String id) {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("content_title", getShareText() + content_title);
                bundle.putString("content", content);
                bundle.putString("userid", userid);
                bundle.putString("username", username);
                Go2Util.goTo(mContext, Go2Util.join(sign, "SpotCreateReport", null), "", "", bundle);
            }
        });
    }

    /**
     * Prefix added to share and report titles; empty here and protected so a subclass can supply
     * one.
     */
    protected String getShareText() {
        return "";
    }

    /**
     * Shows manager actions for the topic: status "0" or "2" offers pass and delete, "1" offers
     * reject and delete, any other status shows nothing.
     */
    public void manageMenu(final String status, final String id) {// 管理菜单
        String[] items;
        if (TextUtils.equals("0", status) || TextUtils.equals("2", status)) {
            items = new String[]{ResourceUtils.getString(R.string.spot_menu_pass_tv),
                    ResourceUtils.getString(R.string.spot_menu_delete_tv)};
        } else if (TextUtils.equals("1", status)) {
            items = new String[]{ResourceUtils.getString(R.string.spot_menu_repulse_tv),
                    ResourceUtils.getString(R.string.spot_menu_delete_tv)};

        } else {
            return;
        }
        // Index 0 is pass or reject depending on the status, index 1 is delete.
        DialogUtil.showMoreDialog(mContext, items, new DialogOnClickListener() {
            @Override
            public void onDialogClick(int which) {
                // The callback is stored in a static field of SpotManageUtil before the request,
                // so the result reaches this activity; each branch calls clearManageCallBack when
                // it finishes.
                SpotManageUtil.MANAGE_CALLBACK = new SpotManageCallBack() {

                    @Override
                    public void manageSuccess(String state) {
                        super.manageSuccess(state);
                        // A delete closes the screen; any other result reloads the detail so the
                        // header shows the new status.
                        if (TextUtils.equals("delete", state)) {
                            goBackFI_SR();
                        } else {
                            getDetailData();
                        }
                        clearManageCallBack();
                    }

                    @Override
                    public void manageFailed() {
                        super.manageFailed();
                        clearManageCallBack();
                    }

                };
                String url = "";
                // Status "0" or "2" sends status=1 to pass, status "1" sends status=2 to reject.
                switch (which) {
                    case 0: // 通过/未通过
                        url = ConfigureUtils.getUrl(api_data, "tuwenol_thread_audit") + "&id=" + id;
                        if (TextUtils.equals("0", status) || TextUtils.equals("2", status)) {
                            url += "&status=1"; // 到1 是通过
                        } else {
                            url += "&status=2";// 驳回
                        }
                        SpotManageUtil.doPassOrBack(mContext, url);
                        break;
                    case 1: // 删除
                        // Delete uses its own endpoint with type=1.
                        String deleteurl = ConfigureUtils.getUrl(api_data, "tuwenol_delete") + "&id=" + id + "&type=1";
                        SpotManageUtil.doDelete(mContext, deleteurl);
                        break;
                }
            }
        });
    }
}
