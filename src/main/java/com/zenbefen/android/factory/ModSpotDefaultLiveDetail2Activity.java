/*
 * Runs a live-event detail screen: a video player above a two-page pager with its own tab row, a
 * footer with comment, gift and like buttons, floating hearts, and a stack of animated gift
 * banners. getDetailData loads the detail JSON, falling back to a cached copy on a network error.
 * setData2View turns that JSON into play beans, starts playback (waiting until start_time if it is
 * still ahead) and lays out the footer through setReportAuthority. The shared handler runs three
 * self-rescheduling loops; onResume and portrait mode start them, and onPause and landscape mode
 * stop them. Gifts picked in the inner SpotGiftDialog and gifts fetched by polling both pass
 * through showGift, addGiftToGroupView and removeGiftView.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.util.Util.setVisibility;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenbefen.android.factory.adapter.MyPagerAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotGiftBean;
import com.zenbefen.android.factory.bean.SpotGiftContentBean;
import com.zenbefen.android.factory.bean.SpotLiveInfo;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.MagicTextView;
import com.zenbefen.android.factory.views.RippleImageView;
import com.zenbefen.android.factory.views.SpotFavorLayout;
import com.zenbefen.android.factory.views.tab.FragmentPagerView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers as the player's VideoPlayListener, so the player calls back into fullScreen, share,
 * back and the other listener overrides further down. The inner SpotGiftDialog reads and writes
 * this activity's fields directly: its initViews fills the mSpot_live_detail_gift_* views, and
 * showGift later updates them.
 */
public class ModSpotDefaultLiveDetail2Activity extends BaseSimpleActivity implements VideoPlayListener {

    /**
     * Static, so the like-button throttle is shared by every instance of this screen in the
     * process, not kept per activity.
     */
    private static long     lastClickTime             = 0;
    private static long     removeClickTime;
    /**
     * Request code that sendMsg passes when it opens the comment-creation screen for a result.
     */
    public static final int SPOTDETAILSCALLBACK       = 112;

    private static final int MIN_CLICK_DELAY_TIME     = 1000;

    /**
     * Keys for the share bundle built by sharePage and share; both the bundle id and the module id
     * get sign, and the column id is always empty.
     */
    public static final String SHARE_BUNDLE_ID = "bundle_id";
    public static final String SHARE_MODULE_ID = "modle_id";
    public static final String SHARE_COLUMN_ID = "column_id";
    public static final String SHARE_CONTENT_FROMID = "content_fromid";

    /**
     * These are the what codes of the shared handler below; each code marks one kind of timed or
     * queued job in the gift and heart loops.
     */
    public static final int         ADD_GIFT_TO_VIEW                = 0;      //逐条显示礼物
    public static final int         GIFT_NUM_CHANGE                 = 1;      //真人送礼物，一直点击，礼物数量一直增加
    public static final int         ADD_GIFT_TO_EMPTYVIEW           = 2;      //礼物容器未满时继续显示礼物
    public static final int         GIFT_Heart_TIME                 = 3;      //每30秒请求一次礼物和心的数据
    public static final int         Heart_TIME                      = 4;      //定时添加心形动画
    public static final int         CLEAR_GIFT                      = 5;      //清除礼物

    private             RelativeLayout failure_layout;

    protected View   mContentView;
    private SpotGiftDialog spotGiftDialog;

    private ViewPager mSpot_live_detail_gift_vp;
    private LinearLayout mSpot_live_detail_gift_point;
    private LinearLayout mSpot_live_detail_gift_footer;

    private NoScrollGridView live_gift_gv;
    private TextView mSpot_live_detail_gift_gold_tv;
    private TextView mSpot_live_detail_gift_send_tv;
    private TextView mSpot_live_detail_gift_con_send_tv;
    private TextView mSpot_live_detail_gift_tip_tv;

    private RelativeLayout mSpot_live_detail_gift_layout;
    private RelativeLayout mSpot_live_detail_gift_item_layout;
    private RelativeLayout mSpot_live_detail_gift_send;
    private RelativeLayout mSpot_live_detail_gift_link_send;
    private ImageView      mSpot_live_detail_gift_single_send;

    /**
     * Static count of combo sends still allowed. The gift button sets it to 20, initTip caps it by
     * the balance, and each combo send lowers it by one. When it reaches 0, showGift disables the
     * send button.
     */
    private static int   sendLinkNum   = 0;

    /**
     * Callback from the gift dialog's send button to the activity; it receives the grid item
     * picked last, or null if none has been picked yet.
     */
    public interface SetOnSendClickListener {
        void onSendClickLsitener(SpotGiftContentBean spotGiftContentBean);
    }

    /**
     * Callback for a tap on the low-balance tip inside the gift dialog.
     */
    public interface SetOnGoldClickListener {
        void onGoldClickLsitener();
    }

    private FragmentPagerView mPagerView;

    private FrameLayout mSpot4_live_detail_pager_layout;
    private RelativeLayout mSpot4_live_detail_rl;
    private RelativeLayout mSpot4_detail_live_news;
    private TextView mSpot4_detail_footer_comment;
    private ImageView mSpot4_detail_footer_gift;
    private ImageView mSpot4_detail_footer_like;
    /**
     * One PlayBean per SpotLiveInfo, in the same order as infos. setData2View rebuilds it, so
     * currentPlayerIndex indexes both lists.
     */
    private ArrayList<PlayBean> playBeans = new ArrayList<PlayBean>();
    private VideoPlayerBase videoPlayer;

    private RippleImageView mRippleImageView;
    private CloudStatisticsShareBean statisticsShareBean;
    private boolean isManage = false;
    private String updateTime = "";
    private SpotBean spotBean;
    private String isOpenShare;
    /**
     * Selects which stream in infos and playBeans gets played; setVideoDatas plays nothing unless
     * it lies within 0..infos.size()-1.
     */
    private int currentPlayerIndex = 0;
    private String current_program_name;
    private String topic_id;
    private String thread_id;
    private String content_title;
    private String content;
    private String userid;
    private String username;
    private String channel_id;
    private ArrayList<TabData> tag_list = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Page 0 of the pager; this is the fragment that receives the video player in its constructor.
     */
    private ModSpotStyle4InteractiveLiveFragment modSpotStyle4InteractiveLiveFragment;
    private ModSpotStyle4InteractiveChatFragment modSpotStyle4InteractiveChatFragment;

    /**
     * Currently selected pager page, kept by changeState. Page 1 is the only page on which gift
     * polling and CLEAR_GIFT cleanup run, and the only page where the new-messages hint may show.
     */
    private int current_index = 0;
    private long upTime = 0;

    private SpotFavorLayout mHeartLayout;
    private LinearLayout mGiftContainer;
    private LinearLayout gift_layout;
    private LinearLayout newFooter;
    private RelativeLayout video_container;
    private int sendLinkNumToNet = 0;
    /**
     * Player height divided by width, read in initLiveViews; the player gets a height of
     * Variable.WIDTH times this ratio.
     */
    private float heightWidthRatio;

    /**
     * Pool of gift banner views; addGiftView takes from it before it inflates a new one.
     */
    private List<View> giftViewCollection = new ArrayList<>();
    /**
     * Single shared enter and exit animations for every banner. Each use replaces their listener,
     * so only the newest listener fires.
     */
    private ScaleAnimation inAnim;
    private AlphaAnimation outAnim;
    private NumAnim giftNumAnim;
    /**
     * Gift picked last in the dialog grid, with the current user's details filled in; the send
     * button hands it to SetOnSendClickListener.
     */
    private SpotGiftContentBean giftBean;
    private View gridpic;
    /**
     * Full gift list from the gift-list request; initModuleGridViews splits it into pages of
     * eight.
     */
    private ArrayList<SpotGiftContentBean> fixed_num;
    private RadioGroup mTab_radio_group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pager's fragments take this screen, its player and data in their constructors, which a
        // restored fragment would lack; they are not restored, initLiveViews makes them anew.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        // Runs after the saved fragment state is removed, so the base class does not re-create the
        // pager fragments from that state.
        super.onCreate(savedInstanceState);
        // The content view is inflated without a parent and then passed to setContentView, which
        // lets the background color from the module configuration be set on it first.
        mContentView = LayoutInflater.from(this).inflate(R.layout.spot4_live_detail_layout, null);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        setContentView(mContentView, false);

        // Only the exact value "1" turns sharing on. It adds menu item 3 here, which onMenuClick
        // maps to sharePage, and it shows the player's action bar in initLiveViews.
        isOpenShare = ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0");

        Bundle bundle = getIntent().getBundleExtra("extra");
        sign = bundle != null ? bundle.getString("sign") : "";
        topic_id = bundle.getString("id");
        thread_id = bundle.getString("thread_id");
        channel_id = bundle.getString("channel_id");
        // The comment and reward switches become true only for the exact string "1"; any other
        // value or a missing key makes them false.
        openComment = TextUtils.equals(bundle.getString("is_comment"), "1");
        hasReward = TextUtils.equals(bundle.getString("is_reward"), "1");
        // Report authority can come from the launching bundle, or be granted later by
        // getMemberGroup while the screen is running.
        hasReportAuthority = bundle.getBoolean("SpotReportAuthority");
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);

        if (!Util.isEmpty(isOpenShare) && isOpenShare.equals("1")){
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(Util.toDip(26f), Util.toDip(26f));
            lp1.gravity = Gravity.CENTER_VERTICAL;
            lp1.setMargins(0, 0, Util.toDip(12f), 0);
            imageView.setLayoutParams(lp1);
            ThemeUtil.setBackground(mContext, imageView, R.drawable.nav_share_selector);
            actionBar.addMenu(3, imageView, false);
        }

        // The order is required: initLiveViews creates videoPlayer and the footer views,
        // setListener attaches listeners to them, and getDetailData needs mSpot4_live_detail_rl
        // for its progress and failure states.
        initBaseViews(mContentView);
        initLiveViews();
        setListener();
        getDetailData();

        // Both registrations are undone in onDestroy; the event registration is what delivers the
        // hasnewmessage and hasnewreport events to onEventMainThread.
        LoginUtil.getInstance(mContext).register(this);
        EventUtil.getInstance().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onResume();
        // Each loop message reschedules itself, so sending one while another is still queued would
        // run two copies of that loop; the hasMessages checks keep one copy of each.
        if (!handler.hasMessages(GIFT_Heart_TIME)) {
            handler.sendEmptyMessage(GIFT_Heart_TIME);
        }

        if (!handler.hasMessages(Heart_TIME)) {
            handler.sendEmptyMessage(Heart_TIME);
        }

        if (!handler.hasMessages(CLEAR_GIFT)) {
            handler.sendEmptyMessage(CLEAR_GIFT);
        }
        // The gift dialog is created once and kept; its views and its gift-list request exist only
        // after its first show, when its onCreate runs.
        if (spotGiftDialog == null) {
            spotGiftDialog = new SpotGiftDialog(this);
        }

        // The member-group check runs only for a signed-in user who does not already have report
        // authority.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && !hasReportAuthority) {
            getMemberGroup();
        }
        // Runs on every resume; it replaces the dialog's two callbacks with new listeners that
        // behave the same.
        setGiftListener();
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
    }

    private void setGiftListener() {
        spotGiftDialog.setOnSendClickListener(new SetOnSendClickListener() {

            @Override
            public void onSendClickLsitener(SpotGiftContentBean spotGiftContentBean) {
                // A null bean, meaning nothing has been picked, is ignored. A bean without a title
                // produces the pick-a-gift toast.
                if (spotGiftContentBean != null) {
                    if (spotGiftContentBean.getGoods_title() == null) {
                        CustomToast.showToast(mContext, getString(R.string.spot_live_send_gift), 0);
                    } else {
                        // Variable.GOLD_OR_JIFEN must hold a decimal integer string, or
                        // Integer.valueOf throws. A negative balance shows the tip and disables
                        // sending, and the gift is not displayed.
                        if (Integer.valueOf(Variable.GOLD_OR_JIFEN) < 0) {
                            mSpot_live_detail_gift_tip_tv.setVisibility(View.VISIBLE);
                            mSpot_live_detail_gift_send.setEnabled(false);
                            mSpot_live_detail_gift_tip_tv.setEnabled(true);
                        } else {
                            mSpot_live_detail_gift_gold_tv.setText(String.valueOf(Integer.valueOf(Variable.GOLD_OR_JIFEN)));
                            mSpot_live_detail_gift_tip_tv.setVisibility(View.GONE);
                            mSpot_live_detail_gift_send.setEnabled(true);
                            mSpot_live_detail_gift_tip_tv.setEnabled(false);
                            // The ripple plays only when the combo-send button is the one showing,
                            // meaning initTip chose a combo gift.
                            if (mSpot_live_detail_gift_link_send.getVisibility() == View.VISIBLE) {
                                mRippleImageView.startWaveAnimation();
                            }
                            // The new-content hint and the banner stack share the same space, so
                            // the hint is hidden before the banner is added.
                            if(mSpot4_detail_live_news.getVisibility() == View.VISIBLE){
                                Util.setVisibility(mSpot4_detail_live_news, View.GONE);
                            }
                            Util.setVisibility(mGiftContainer, View.VISIBLE);
                            showGift(spotGiftContentBean);
                        }

                    }
                }
            }
        });

        // The gold tip opens the About page with ABOUT_TYPE "1".
        spotGiftDialog.setOnGoldClickListener(new SetOnGoldClickListener() {
            @Override
            public void onGoldClickLsitener() {
                Bundle bundle = new Bundle();
                bundle.putString("ABOUT_TYPE", "1");

                Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);


            }
        });

    }

    @Override
    public void onMenuClick(int mid, View v) {
        // Menu id 3 is the share icon added in onCreate; every other id goes to the base class.
        switch (mid) {
            case 3:
                sharePage();
                break;
            default:
                super.onMenuClick(mid, v);
                break;
        }
    }

    private void sharePage() {
        // Sharing needs loaded detail data and at least one URL; a non-empty content_url takes
        // priority over share_url.
        if (spotBean != null && (spotBean.getShare_url() != null || !TextUtils.isEmpty(spotBean.getContent_url()))) {
            String share_url = "";
            if (!TextUtils.isEmpty(spotBean.getContent_url())) {
                share_url = spotBean.getContent_url();
            } else {
                share_url = spotBean.getShare_url();
            }

            String outlink = "";
            // The outlink parameters join the URL with "&" when it already has a query string,
            // otherwise with "?". For example, "page?a=1" with topic 7 becomes
            // "page?a=1&_hgOutLink=tuwenol/tuwenol&id=7".
            if (share_url.contains("?")) {
                outlink = "&_hgOutLink=tuwenol/tuwenol&id=" + topic_id;
            } else {
                outlink = "?_hgOutLink=tuwenol/tuwenol&id=" + topic_id;
            }
            String pic_url = "";
            // Any exception while reading the index picture leaves pic_url empty, and the share
            // still goes ahead.
            try {
                if (spotBean.getIndexPic() != null && !TextUtils.isEmpty(spotBean.getIndexPic().getUrl())) {
                    pic_url = spotBean.getIndexPic().url;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Bundle bundle = new Bundle();
            bundle.putString("content", ShareUtils.getShareContent(spotBean.getBrief()));
            bundle.putString("title", spotBean.getTitle());
            bundle.putString("content_url", share_url + outlink);
            // The picture URL is requested at toDip(640) by toDip(480).
            bundle.putString("pic_url", Util.getImageUrlByWidthHeight(pic_url, Util.toDip(640), Util.toDip(480)));
            bundle.putString(SHARE_BUNDLE_ID, sign);
            bundle.putString(SHARE_MODULE_ID, sign);
            bundle.putString(SHARE_COLUMN_ID, "");
            bundle.putString(SHARE_CONTENT_FROMID, topic_id);
            bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
            Go2Util.goShareActivity(mContext, sign, bundle, null);
        }
    }


    /**
     * Called when the new-report hint on page 0 is tapped. This screen clears its own flag first,
     * then calls the listener.
     */
    public static interface OnHasNewLiveReportClickListener {
        public void OnNewLiveReportClick();
    }

    private OnHasNewLiveReportClickListener mOnHasNewLiveReportClickListener;

    public void setOnHasNewLiveReportClickListener(OnHasNewLiveReportClickListener onHasNewLiveReportClickListener) {
        mOnHasNewLiveReportClickListener = onHasNewLiveReportClickListener;
    }

    /**
     * Called when the new-messages hint on page 1 is tapped, after hasnewlivemessages has been
     * cleared.
     */
    public static interface OnHasNewLiveMessagesClickListener {
        public void OnNewLiveMessagesClick();
    }

    private OnHasNewLiveMessagesClickListener mOnHasNewLiveMessagesClickListener;

    public void setOnHasNewLiveMessagesClickListener(OnHasNewLiveMessagesClickListener onHasNewLiveMessagesClickListener) {
        mOnHasNewLiveMessagesClickListener = onHasNewLiveMessagesClickListener;
    }



    private void getDetailData() {
        showProgressView(false, mSpot4_live_detail_rl);
        final String url = ConfigureUtils.getUrl(api_data, "tuwenol_detail") + "&id=" + topic_id;
        // The cache lookup happens before the request, and the request URL is the cache key, so
        // the error path can fall back to the last saved response.
        final DBDetailBean detailBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                // An invalid response shows the failure view even when a cached copy exists. Only
                // a network error falls back to the cache.
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    showLoadingFailureContainer(false, mSpot4_live_detail_rl);
                } else {
                    setVisibility(mHeartLayout, View.VISIBLE);
                    // Each valid response overwrites the cached copy for this URL before it is
                    // rendered.
                    Util.save(fdb, DBDetailBean.class, response, url);
                    setData2View(response);
                    showContentView(false, mSpot4_live_detail_rl);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                if (detailBean != null) {
                    setData2View(detailBean.getData());
                    setVisibility(mHeartLayout, View.VISIBLE);
                    showContentView(false, mSpot4_live_detail_rl);
                } else {
                    setVisibility(mHeartLayout, View.GONE);
                    showLoadingFailureContainer(false, mSpot4_live_detail_rl);
                }
            }
        });
    }

    private void setData2View(String t) {
        // playBeans is cleared even when the parse then returns early, while spotBean and the
        // other fields keep their earlier values.
        playBeans.clear();
        ArrayList<SpotBean> list = SpotJsonUtil.getSpotDetailList(t);
        if (list == null || list.size() == 0) {
            return;
        }

        spotBean = list.get(0);

        if (spotBean == null) {
            return;
        }

        statisticsShareBean = SpotUtil.getCloudBean(spotBean);
        // Creates a new statistics executor from the share bean. onStop releases it, and onStart
        // calls this again after a stop.
        onStatisticsAction();

        isManage = TextUtils.equals("1", list.get(0).getTuwenol_manage());
        status = TextUtils.isEmpty(list.get(0).getStatus()) ? "" : list.get(0).getStatus();
        updateTime = list.get(0).getCreate_time();
        content_title = spotBean.getTitle();
        content = spotBean.getBrief();
        userid = spotBean.getUser_id();
        username = spotBean.getUsername();

        infos = list.get(0).getSpot_live_infos();

        if (infos != null && infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                SpotLiveInfo info = infos.get(i);
                PlayBean playBean = new PlayBean();
                playBean.setChannel_id(info.getId());
                playBean.setCanplay(true);
                // Only a type equal to "live" marks the bean as live; getType must not be null.
                playBean.setLive(info.getType().equals("live"));
                playBean.setM3u8(info.getUrl());
                playBeans.add(playBean);
            }
        }

        if(!TextUtils.isEmpty(spotBean.getStart_time())){
            // start_time is in seconds and is turned into milliseconds; a non-numeric value makes
            // parseLong throw. For example, a start 60 s from now gives time of about 60000, so
            // playback is set up 60 s later through the handler. A start already past gives time
            // <= 0 and plays at once.
            long start_time = Long.parseLong(spotBean.getStart_time()) * 1000;

            long now_time = System.currentTimeMillis();

            long time = start_time - now_time;

            if(time > 0){
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setVideoDatas();
                    }
                }, time);
                // On this early-return path the footer is set up now, and playback is set up
                // after the delay.
                setReportAuthority();
                return;
            }
        }

        // This path plays the video immediately, and only after that sets up the footer.
        setVideoDatas();

        setReportAuthority();
    }

    private void setReportAuthority(){
        // Three layouts. With report authority, the footer always shows and its label depends on
        // the page. Otherwise, with comments open, the footer shows with the footer02 label.
        // Otherwise the footer, hearts and banners are hidden. In the first two cases hasReward
        // decides whether the gift control, hearts and like button show.
        if (hasReportAuthority) {

            setVisibility(newFooter, View.VISIBLE);
            // Page 0 with authority reads footer01, which makes the comment button open the report
            // editor; any other page reads footer02.
            if (mPagerView.getViewPager().getCurrentItem() == 0) {
                mSpot4_detail_footer_comment.setText(mContext.getResources().getString(R.string.spot_detail_footer01));
            } else {
                mSpot4_detail_footer_comment.setText(mContext.getResources().getString(R.string.spot_detail_footer02));
            }

            if (hasReward) {
                videoPlayer.showGift();
                       setVisibility(gift_layout, View.VISIBLE);
                       setVisibility(mHeartLayout, View.VISIBLE);
                       setVisibility(mSpot4_detail_footer_like, View.VISIBLE);
            } else {
                videoPlayer.hideGift();
                       setVisibility(gift_layout, View.GONE);
                       setVisibility(mHeartLayout, View.GONE);
                       setVisibility(mSpot4_detail_footer_like, View.GONE);
            }

        } else {
            if (openComment) {
                mSpot4_detail_footer_comment.setText(mContext.getResources().getString(R.string.spot_detail_footer02));

                setVisibility(newFooter, View.VISIBLE);
                if (hasReward) {
                    videoPlayer.showGift();
                    setVisibility(gift_layout, View.VISIBLE);
                    setVisibility(mHeartLayout, View.VISIBLE);
                    setVisibility(mSpot4_detail_footer_like, View.VISIBLE);
                } else {
                    videoPlayer.hideGift();
                    setVisibility(gift_layout, View.GONE);
                    setVisibility(mHeartLayout, View.GONE);
                    setVisibility(mSpot4_detail_footer_like, View.GONE);
                }
            } else {
                videoPlayer.hideGift();
                // With no footer, the 44 dp bottom padding set in initLiveViews is removed, so the
                // pager fills the space the footer would take.
                mPagerView.setPadding(0, 0, 0, 0);
                setVisibility(newFooter, View.GONE);
                setVisibility(mSpot4_detail_footer_like, View.GONE);
                setVisibility(mHeartLayout, View.GONE);
                setVisibility(mGiftContainer, View.GONE);
            }
        }
    }


    private void setVideoDatas(){

        // Does nothing if there are no streams or currentPlayerIndex is out of range.
        if (infos != null && infos.size() > 0 && currentPlayerIndex >= 0 && currentPlayerIndex <= infos.size()-1) {

            String channel_url = infos.get(currentPlayerIndex).getUrl();
            current_program_name = infos.get(currentPlayerIndex).getName();
            loadVideo(playBeans.get(currentPlayerIndex));

            // This local list hides the field of the same name. It holds only the angle labels for
            // the player's stream switcher, formatted from spot_live_play with a 1-based number,
            // so three streams get 1, 2 and 3.
            List<PlayBean> playBeans = new ArrayList<>();
            for (int i = 0; i < infos.size(); i++) {
                PlayBean bean = new PlayBean();
                bean.setM3u8(infos.get(i).getUrl());
                bean.setAngle(String.format(getResources().getString(R.string.spot_live_play), i + 1));
                bean.setTitle(infos.get(i).getName());
                playBeans.add(bean);
            }
            videoPlayer.setVisualangle(playBeans);

        }
    }

    public void loadVideo(PlayBean bean) {
        // Stream details come from infos at currentPlayerIndex, not from the bean argument, so the
        // two must point to the same stream.
        SpotLiveInfo info = infos.get(currentPlayerIndex);
        channel_id = info.getId();
        videoPlayer.setProgramName(current_program_name);
        videoPlayer.setPlayBean(bean);

        // A second, live bean is passed last. Its URL is the HLS address from play_stream when
        // that is non-empty, otherwise the info URL.
        final PlayBean liveBean = new PlayBean();
        liveBean.setLive(true);
        liveBean.setId(channel_id);
        if (info.getPlay_stream() != null && !Util.isEmpty(info.getPlay_stream().getHls())) {
            liveBean.setUrl(info.getPlay_stream().getHls());
        } else {
            liveBean.setUrl(info.getUrl());
        }
        videoPlayer.setPlayBean(liveBean);
    }

    private void setListener() {
        videoPlayer.setOnGiftOPenListener(new VideoPlayerBase.OnGiftOPenListener() {
            @Override
            public void onGiftOPenListener(ToggleButton gift_state_tb) {
                // open_gift mirrors the player's toggle. Turning it on restarts CLEAR_GIFT, which
                // only reschedules itself on page 1 with gifts open, and shows the messages hint
                // only while no banners are on screen.
                open_gift = gift_state_tb.isChecked();
                if (open_gift) {
                    handler.sendEmptyMessage(CLEAR_GIFT);
                    setVisibility(mGiftContainer, View.VISIBLE);
                    if (hasnewlivemessages && mGiftContainer.getChildCount() == 0) {
                        setVisibility(mSpot4_detail_live_news, View.VISIBLE);
                    } else {
                        setVisibility(mSpot4_detail_live_news, View.GONE);
                    }
                } else {
                    setVisibility(mGiftContainer, View.GONE);
                    if (hasnewlivemessages) {
                        setVisibility(mSpot4_detail_live_news, View.VISIBLE);
                    } else {
                        setVisibility(mSpot4_detail_live_news, View.GONE);
                    }
                }
            }
        });
        mSpot4_detail_footer_comment.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {

                // With report authority on page 0 the button opens the report editor for this
                // topic, after a login if needed. In every other case it switches to page 1 and
                // opens the comment editor.
                if (hasReportAuthority && current_index == 0) {
                    if (spotBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("tid", spotBean.getId());
                        bundle.putString("title", spotBean.getTitle());
                        bundle.putString("t_title", spotBean.getTitle());
                        bundle.putString("prefx", spotBean.getTopic_prefix());

                        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                            CustomToast.showToast(ModSpotDefaultLiveDetail2Activity.this.mContext, "请先登录", 100);
                            // The login screen opens 500 ms after the toast, so the toast is
                            // visible first; the login callback does nothing.
                            Util.getHandler(ModSpotDefaultLiveDetail2Activity.this.mContext).postDelayed(new Runnable() {
                                public void run() {
                                    LoginUtil.getInstance(ModSpotDefaultLiveDetail2Activity.this.mContext).goLogin(sign, new ILoginListener() {

                                        @Override
                                        public void onLoginSuccess(Context mContext) {

                                        }
                                    });
                                }
                            }, 500);
                        } else {
                            Go2Util.goTo(mContext, Go2Util.join(sign, "SpotReport", null), "", "", bundle);
                        }
                    }
                } else {
                    mPagerView.onPageSelected(1);
                    mPagerView.getViewPager().setCurrentItem(1);

                    sendMsg();

                }
            }
        });
        mSpot4_detail_footer_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gift button always switches to page 1 first, because banners are only shown
                // and cleaned up on that page.
                mPagerView.onPageSelected(1);
                mPagerView.getViewPager().setCurrentItem(1);
                if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, getString(R.string.spot_live_gift_login), 100);
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {

                        @Override
                        public void onLoginSuccess(Context mContext) {

                        }
                    });
                } else {
                    // show() runs the dialog's onCreate on the first call, so the combo label
                    // exists when it is reset to 20. Before the first show it is still null, which
                    // is why it is checked.
                    spotGiftDialog.show();
                    sendLinkNum = 20;
                    if (null != mSpot_live_detail_gift_con_send_tv) {
                        mSpot_live_detail_gift_con_send_tv.setText("20");
                    }
                }
            }
        });

        mSpot4_detail_footer_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A heart is added on every tap, but the like request is sent at most once per
                // MIN_CLICK_DELAY_TIME. Taps at 0, 400 and 1100 ms send requests at 0 and 1100
                // only.
                mHeartLayout.addHeart();

                long curClickTime = System.currentTimeMillis();
                if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
                    lastClickTime = curClickTime;

                    String url = ConfigureUtils.getUrl(api_data, "tuwenol_xin") + "&topic_id=" + topic_id;
                    // The like request is sent without callbacks, so its result is ignored.
                    mDataRequestUtil.request(url, null, null);
                }
            }
        });


    }

    private void getMemberGroup() {
        // Queries the member group Variable.GID; the response is expected to be an array.
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_member_group") + "&id=" + Variable.GID;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // Report authority is granted only when the first element has
                        // pid.tuwenol_thread.allow equal to "1"; any other shape, a parse error or
                        // a request error leaves it unchanged.
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray != null && jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            if (jsonObject != null && jsonObject.has("pid")) {
                                JSONObject jsonObject1 = jsonObject.optJSONObject("pid");
                                if (jsonObject1 != null && jsonObject1.has("tuwenol_thread")) {
                                    JSONObject thread = jsonObject1.optJSONObject("tuwenol_thread");
                                    if (thread != null) {
                                        if (TextUtils.equals("1", thread.optString("allow"))) {
                                            hasReportAuthority = true;
                                            setReportAuthority();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }

        });
    }

    private void sendMsg() {
        // Nothing happens without a topic id. Signed-out users get a toast and the login screen
        // 500 ms later; signed-in users open the comment editor for a result with
        // SPOTDETAILSCALLBACK.
        if (topic_id != null) {
            Bundle bundle = new Bundle();
            bundle.putString("topic_id", topic_id);
            bundle.putString("thread_id", thread_id);
            bundle.putBoolean("sendComment", true);
            bundle.putSerializable("statiscsBean", statisticsShareBean);
            if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                CustomToast.showToast(mContext, getString(R.string.spot_live_login), 100);
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        LoginUtil.getInstance(mContext).goLogin(sign, null);
                    }
                }.sendEmptyMessageDelayed(0, 500);
            } else {
                Go2Util.startDetailActivityForResult(mContext, sign, "Spot4CreateComment", null, bundle, SPOTDETAILSCALLBACK);
            }
        }

    }

    private void getHeartData() {

        String url = ConfigureUtils.getUrl(api_data, "tuwenol_get_xin_number") + "&topic_id=" + topic_id;

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response, false)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // The count is read only when ErrorText is "SUCCESS" and result,
                        // result.data and data.xin_number are all present.
                        if (obj != null && JsonUtil.parseJsonBykey(obj, "ErrorText").equals("SUCCESS") && !TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "result"))) {
                            JSONObject result = obj.getJSONObject("result");
                            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(result, "data"))) {
                                JSONObject data = result.getJSONObject("data");
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(data, "xin_number"))) {
                                    int xin_number = Integer.parseInt(JsonUtil.parseJsonBykey(data, "xin_number"));
                                    // The heart rate follows the growth in likes since the last
                                    // poll. From 0 to 25 is more than 10, so hearts come every 150
                                    // ms. From 25 to 30 is 5, so every 200 ms. The Heart_TIME loop
                                    // returns to 300 ms after about 31 fast hearts.
                                    if ((xin_number - start_xin_number) > 10) {
                                        heartTime = 150;
                                    } else {
                                        heartTime = 200;
                                    }
                                    start_xin_number = xin_number;

                                }
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }
            }
        }, null);

    }

    protected void getNewGiftData() {
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_comment") + "&topic_id=" + topic_id;
        // Polling is incremental: after the first batch, the id of the last gift received is sent
        // as last_comment_id; type=3 appears on every request.
        if (giftList != null && giftList.size() > 0) {
            url += "&last_comment_id=" + giftList.get(giftList.size() - 1).getId() + "&type=3";
        } else {
            url += "&type=3";
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response, false)) {

                    // Each response replaces giftList, so the next poll continues from the end of
                    // this batch.
                    giftList = SpotJsonUtil.getSpot4DetailList(response);
                    if (giftList != null && giftList.size() > 0) {
                        spotGiftShowList.clear();
                        // Walks the batch backwards, so the queue receives the gifts in the
                        // reverse of their response order.
                        for (int i = giftList.size() - 1; i >= 0; i--) {
                            Spot4LiveMessageBean spot4LiveMessageBean = giftList.get(i);
                            SpotGiftContentBean spotGiftContentBean = new SpotGiftContentBean();
                            spotGiftContentBean.setGoods_id(spot4LiveMessageBean.getGoods_id());
                            spotGiftContentBean.setGoods_title(spot4LiveMessageBean.getGoods_title());
                            spotGiftContentBean.setGoods_value(spot4LiveMessageBean.getGoods_value());
                            // A quantity above one marks the gift as a combo, and GIFT_NUM_CHANGE
                            // then counts its banner up to that quantity.
                            if (Integer.valueOf(spot4LiveMessageBean.getGoods_num()) > 1) {
                                spotGiftContentBean.setIs_segno(1);
                            } else {
                                spotGiftContentBean.setIs_segno(0);
                            }
                            spotGiftContentBean.setSend_user_id(spot4LiveMessageBean.getUser_id());
                            spotGiftContentBean.setSend_user_name(spot4LiveMessageBean.getUser_name());
                            spotGiftContentBean.setSend_goods_num(spot4LiveMessageBean.getGoods_num());
                            // Polled gifts are not local: removeGiftView posts only local gifts
                            // back to the server, and their cost is not taken from the balance.
                            spotGiftContentBean.setLocalData(false);
                            spotGiftShowList.add(spotGiftContentBean);
                        }

                        if (mSpot4_detail_live_news.getVisibility() == View.VISIBLE) {
                            setVisibility(mSpot4_detail_live_news, View.GONE);
                        }
                        // Starts the queue-draining loop, which fills up to three banners at 300
                        // ms steps.
                        handler.sendEmptyMessage(ADD_GIFT_TO_EMPTYVIEW);
                    }
                }
            }
        }, null);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        videoPlayer.onDestroy();
        if (handler != null) {
            // removeCallbacksAndMessages(null) also drops the delayed setVideoDatas runnable and
            // every loop message before the handler is released.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        LoginUtil.getInstance(mContext).unregister(this);
        EventUtil.getInstance().unregister(this);
        super.onDestroy();
    }

    private void initLiveViews() {
        gift_layout = (LinearLayout) findViewById(R.id.gift_layout);
        newFooter = (LinearLayout) findViewById(R.id.new_footer);
        video_container = (RelativeLayout) findViewById(R.id.video_container);
        mGiftContainer = (LinearLayout) findViewById(R.id.ll_gift_container);
        mSpot4_live_detail_rl = (RelativeLayout) findViewById(R.id.spot4_live_detail_rl);
        mSpot4_live_detail_pager_layout = (FrameLayout) findViewById(R.id.spot4_live_detail_pager_layout);
        mSpot4_detail_footer_comment = (TextView) findViewById(R.id.spot4_detail_footer_comment);
        mSpot4_detail_live_news = (RelativeLayout) findViewById(R.id.spot4_detail_live_news);
        mSpot4_detail_footer_gift = (ImageView) findViewById(R.id.spot4_detail_footer_gift);
        mSpot4_detail_footer_like = (ImageView) findViewById(R.id.spot4_detail_footer_like);
        mHeartLayout = (SpotFavorLayout) findViewById(R.id.heart_layout);
        mTab_radio_group = (RadioGroup) this.findViewById(R.id.tab_radio_group);

        /**
         * detail_gift的相关设置
         */
        int giftHeight = (int) (Variable.WIDTH * 0.36);
        // The banner stack is 0.36 of the screen width tall; a 1080 px wide screen gives 388 px,
        // placed under R.id.line.
        final RelativeLayout.LayoutParams giftparams = new RelativeLayout.LayoutParams(Variable.WIDTH, giftHeight);
        giftparams.setMargins(0, 10, 0, 0);
        giftparams.addRule(RelativeLayout.BELOW, R.id.line);
        giftparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mGiftContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
        mGiftContainer.setOrientation(LinearLayout.VERTICAL);
        mGiftContainer.setLayoutParams(giftparams);

        /**
         * detail_news相关设置
         */
        int width = (int) (Variable.WIDTH * 0.37);
        // The new-content hint is 0.37 of the width wide and 0.26 of that tall; at 1080 px that is
        // 399 by 103 px.
        int height = (int) (width * 0.26);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.setMargins(0, 10, 0, 0);
        params.addRule(RelativeLayout.BELOW, R.id.line);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mSpot4_detail_live_news.setLayoutParams(params);

        // A missing or unparseable ratio falls back to 0.56, so a 1080 px wide player gets a
        // height of 604 px.
        final String heightWidthRatioStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/heightWidthRatio", "0.56");
        if (!Util.isEmpty(heightWidthRatioStr)) {
            try {
                heightWidthRatio = Float.parseFloat(heightWidthRatioStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                heightWidthRatio = 0.56f;
            }
        } else {
            heightWidthRatio = 0.56f;
        }


        videoPlayer = VideoPlayer.getVideoPlayerPro(mActivity, 11);
        // setOnVideoPlayListener(this) routes the player's fullScreen, share and back events to
        // this activity.
        videoPlayer.setVideoLayoutBaseData(sign, module_data, Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio), Variable.WIDTH).setOnVideoPlayListener(this);
        videoPlayer.onOrientationPortrait();
        video_container.addView(videoPlayer);
        videoPlayer.setLiveInteractive(true);
        videoPlayer.setTopShareBtnVisible(false);
        if (!Util.isEmpty(isOpenShare) && isOpenShare.equals("1")){
            videoPlayer.showWithActionBar(actionBar);
        }
        videoPlayer.setHasFixedActionBar(false);

        // Stores the starting state of open_gift, which is true by default, under "giftopen".
        mSharedPreferenceService.put("giftopen", open_gift);

        mPagerView = new FragmentPagerView(mContext, R.layout.default_tag_pager_layout, null, null);
        mPagerView.setEnablePager(true);
        mPagerView.enableTabBar(false);
        // The 44 dp bottom padding keeps pager content clear of the footer; setReportAuthority
        // removes it when no footer is shown.
        mPagerView.setPadding(0, 0, 0, Util.dip2px(44));
        fragmentList.clear();
        tag_list.clear();

        TabData data0 = new TabData();
        data0.setTag(0);
        data0.setTitle(getString(R.string.spot_live_tab_data0));
        // The order in which fragments are added sets the page indexes: this fragment is page 0
        // and the next one is page 1. Every current_index check in this class depends on that
        // order.
        modSpotStyle4InteractiveLiveFragment = new ModSpotStyle4InteractiveLiveFragment(this, sign, api_data, topic_id, thread_id, videoPlayer);
        fragmentList.add(modSpotStyle4InteractiveLiveFragment);
        tag_list.add(data0);


        TabData data1 = new TabData();
        data1.setTag(1);
        data1.setTitle(getString(R.string.spot_live_tab_data1));
        modSpotStyle4InteractiveChatFragment = new ModSpotStyle4InteractiveChatFragment(this, sign, api_data, topic_id, thread_id, channel_id);
        fragmentList.add(modSpotStyle4InteractiveChatFragment);
        tag_list.add(data1);



        // The selection is posted to run later, so it happens after the pager views and tab
        // buttons below exist.
        dynamicChangeTab();

        mPagerView.setPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelect(int position) {
                // Every page change hides the keyboard and restyles the tabs, then rebuilds the
                // footer label and the hint for the new page.
                Util.hideSoftInput(mPagerView);
                changeState(position);
                if (position == 0) {

                    if (hasReportAuthority) {
                        mSpot4_detail_footer_comment.setText(mContext.getResources().getString(R.string.spot_detail_footer01));
                    } else {
                        mSpot4_detail_footer_comment.setText(mContext.getResources().getString(R.string.spot_detail_footer02));
                    }

                    setVisibility(mGiftContainer, View.GONE);
                    if (hasnewreport) {
                        setVisibility(mSpot4_detail_live_news, View.VISIBLE);
                    } else {
                        setVisibility(mSpot4_detail_live_news, View.GONE);
                    }
                    // The shared hint view gets a new click listener on each page change, so a tap
                    // clears whichever flag belongs to the current page.
                    mSpot4_detail_live_news.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            hasnewreport = false;
                            setVisibility(mSpot4_detail_live_news, View.GONE);
                            mOnHasNewLiveReportClickListener.OnNewLiveReportClick();
                        }
                    });
                } else {

                    mSpot4_detail_footer_comment.setText(mContext.getResources().getString(R.string.spot_detail_footer02));

                    // On page 1 the banner stack shows only if gifts are toggled on, and the
                    // messages hint shows only when there are no banners.
                    if (open_gift) {
                        setVisibility(mGiftContainer, View.VISIBLE);
                        handler.sendEmptyMessage(CLEAR_GIFT);
                        if (hasnewlivemessages && mGiftContainer.getChildCount() == 0) {
                            setVisibility(mSpot4_detail_live_news, View.VISIBLE);
                        } else {
                            setVisibility(mSpot4_detail_live_news, View.GONE);
                        }
                    } else {
                        setVisibility(mGiftContainer, View.GONE);
                        if (hasnewlivemessages) {
                            setVisibility(mSpot4_detail_live_news, View.VISIBLE);
                        } else {
                            setVisibility(mSpot4_detail_live_news, View.GONE);
                        }
                    }
                    mSpot4_detail_live_news.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            hasnewlivemessages = false;
                            setVisibility(mSpot4_detail_live_news, View.GONE);
                            mOnHasNewLiveMessagesClickListener.OnNewLiveMessagesClick();
                        }
                    });
                }
                if (hasReward) {

                }
            }
        });
        // The fragments are attached through the support fragment manager, and the pager view is
        // added to its frame layout.
        mPagerView.setViews(fragmentList, getSupportFragmentManager());
        mSpot4_live_detail_pager_layout.addView(mPagerView);
        // Creates one radio button for each TabData, in the same order as fragmentList.
        setActionBarTab(tag_list);

        // The casts require gift_in to be a scale animation and gift_out an alpha animation.
        inAnim = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim.gift_in);
        outAnim = (AlphaAnimation) AnimationUtils.loadAnimation(mContext, R.anim.gift_out);
        giftNumAnim = new NumAnim();

    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Events are matched by sign. Their object must be a Boolean, because the cast unboxes it.
        if (EventUtil.isEvent(event, sign, "hasnewmessage")) {
            hasnewlivemessages = (boolean) event.object;
            // The messages hint appears only on page 1 with an empty banner stack, and the report
            // hint only on page 0. Because they share one view, either event can hide a hint the
            // other one showed.
            if (hasnewlivemessages && current_index == 1 && mGiftContainer.getChildCount() == 0) {
                setVisibility(mSpot4_detail_live_news, View.VISIBLE);
            } else {
                setVisibility(mSpot4_detail_live_news, View.GONE);
            }
        }

        if (EventUtil.isEvent(event, sign, "hasnewreport")) {
            hasnewreport = (boolean) event.object;
            if (hasnewreport && current_index == 0) {
                setVisibility(mSpot4_detail_live_news, View.VISIBLE);
            } else {
                setVisibility(mSpot4_detail_live_news, View.GONE);
            }
        }

    }


    private void changeState(int position) {
        // Assumes the button at position matches pager page position, so btn_list must be filled
        // before any page is selected.
        current_index = position;
        btn_list.get(position).setChecked(true);
        for (int i = 0; i < btn_list.size(); i++) {
            if (i == position) {
                // The selected tab uses 15 sp text in the configured color scheme, defaulting to
                // #4c8fcc; the other tabs use 14 sp black.
                btn_list.get(i).setTextSize(15f);
                btn_list.get(i).setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#4c8fcc"));
            } else {
                btn_list.get(i).setTextColor(getResources().getColor(R.color.black));
                btn_list.get(i).setTextSize(14f);
            }
        }
    }
    private ArrayList<RadioButton> btn_list = new ArrayList<>();
    private void setActionBarTab(ArrayList<TabData> tag_list) {
        btn_list.clear();
        // One layout-params object, with weight 1, is shared by every button, so the tabs split
        // the row evenly.
        RadioGroup.LayoutParams rad_lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rad_lp.gravity = Gravity.CENTER;
        rad_lp.weight = 1;

        for (int index = 0; index < tag_list.size(); index++) {
            TabData bean = tag_list.get(index);
            RadioButton btn = new RadioButton(mContext);
            btn.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
            btn.setGravity(Gravity.CENTER);
            // Each button is tagged with its index, and its click sets the pager to that page,
            // which then fires the page-select listener.
            btn.setTag(index);
            btn.setLayoutParams(rad_lp);
            btn.setText(bean.getTitle());
            btn.setTextSize(14f);
            btn.setTextColor(getResources().getColor(R.color.live_detail_tabtv_color));
            btn.setBackgroundDrawable(null);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPagerView.getViewPager().setCurrentItem((int) v.getTag());
                }
            });
            mTab_radio_group.addView(btn, index);
            btn_list.add(btn);
        }
        dynamicChangeTab();
    }

    protected void dynamicChangeTab() {
        // Calls onPageSelected explicitly besides setCurrentItem. A ViewPager gives no
        // page-selected callback when the item is already current, and the listener still has to
        // style the tabs and footer.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mPagerView.onPageSelected(current_index);
                mPagerView.getViewPager().setCurrentItem(current_index);
            }
        }, Variable.DYNAMIC_TAB_DELAY);
    }

    @Override
    protected void left2Right() {
        /*不需要滑动返回*/
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onPause();
        // Stops all three loops while paused; onResume starts them again.
        if (handler.hasMessages(GIFT_Heart_TIME)) {
            handler.removeMessages(GIFT_Heart_TIME);
        }
        if (handler.hasMessages(Heart_TIME)) {
            handler.removeMessages(Heart_TIME);
        }
        if (handler.hasMessages(CLEAR_GIFT)) {
            handler.removeMessages(CLEAR_GIFT);
        }
    }

    /**
     * Set to -1 in onStop, so onStart restarts statistics only when returning from a stop, not on
     * the first start.
     */
    private int videoState = 0;

    @Override
    protected void onStart() {
        super.onStart();
        if (videoState == -1 && spotBean != null) {
            onStatisticsAction();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        videoPlayer.onStop();
        videoState = -1;
        // Reports the disconnect with the player's current position, then releases the executor
        // that onStatisticsAction created.
        SpotUtil.onSpotLiveStatisticsDisconnet(mContext, statisticsShareBean, videoPlayer.getCurrentDuration());
        if (mScheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
            mScheduledExecutorService = null;
        }
    }
    private ScheduledExecutorService mScheduledExecutorService;
    private void onStatisticsAction() {
        mScheduledExecutorService = SpotUtil.onSpotLiveStatistic(mContext, statisticsShareBean);
    }

    @Override
    public void loadVideoUrl(String s) {
    }

    /**
     * Only requests landscape; onConfigurationChanged then hides the overlays and stops the loops.
     */
    @Override
    public void fullScreen() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void share() {
        // In landscape the share bundle also carries from_full_video "1"; in portrait it is the
        // same as the menu share.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (spotBean != null && (spotBean.getShare_url() != null || !TextUtils.isEmpty(spotBean.getContent_url()))) {
                String share_url = "";
                if (!TextUtils.isEmpty(spotBean.getContent_url())) {
                    share_url = spotBean.getContent_url();
                } else {
                    share_url = spotBean.getShare_url();
                }
                String outlink = "";
                if (share_url.contains("?")) {
                    outlink = "&_hgOutLink=tuwenol/tuwenol&id=" + topic_id;
                } else {
                    outlink = "?_hgOutLink=tuwenol/tuwenol&id=" + topic_id;
                }
                String pic_url = "";
                try {
                    if (spotBean.getIndexPic() != null && !TextUtils.isEmpty(spotBean.getIndexPic().getUrl())) {
                        pic_url = spotBean.getIndexPic().url;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bundle bundle = new Bundle();
                bundle.putString("content", ShareUtils.getShareContent(spotBean.getBrief()));
                bundle.putString("title", spotBean.getTitle());
                bundle.putString("content_url", share_url + outlink);
                bundle.putString("pic_url", Util.getImageUrlByWidthHeight(pic_url, Util.toDip(640), Util.toDip(480)));
                bundle.putString("from_full_video", "1");
                bundle.putString(SHARE_BUNDLE_ID, sign);
                bundle.putString(SHARE_MODULE_ID, sign);
                bundle.putString(SHARE_COLUMN_ID, "");
                bundle.putString(SHARE_CONTENT_FROMID, topic_id);
                bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
                Go2Util.goShareActivity(mContext, sign, bundle, null);
            }
        } else {
            sharePage();
        }
    }


    @Override
    public void comment() {

    }

    @Override
    public void back() {
        // In full screen, back returns to portrait instead of leaving the screen.
        if (videoPlayer.isFull()) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed: first it closes the gift dialog, and only when the
            // dialog is not showing does it go back.
            if (spotGiftDialog.isShowing()) {
                spotGiftDialog.dismiss();
            } else {
                back();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides every overlay, closes the gift dialog, stops all three loops and turns
        // off the player's interactive mode.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCanL2R = false;
            spotGiftDialog.dismiss();
            setVisibility(newFooter, View.GONE);
            setVisibility(mSpot4_detail_footer_like, View.GONE);
            setVisibility(mHeartLayout, View.GONE);
            setVisibility(mGiftContainer, View.GONE);
            setVisibility(mSpot4_detail_live_news, View.GONE);
            if (handler.hasMessages(GIFT_Heart_TIME)) {
                handler.removeMessages(GIFT_Heart_TIME);
            }
            if (handler.hasMessages(Heart_TIME)) {
                handler.removeMessages(Heart_TIME);
            }
            if (handler.hasMessages(CLEAR_GIFT)) {
                handler.removeMessages(CLEAR_GIFT);
            }
            videoPlayer.setLiveInteractive(false);
            videoPlayer.onOrientationLandscape();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait rebuilds the footer from the same flags as setReportAuthority, restarts the
            // loops, then restores the hint that matches the current page.
            mCanL2R = true;
            if (hasReportAuthority) {
                setVisibility(newFooter, View.VISIBLE);
                if (hasReward) {
                    setVisibility(mHeartLayout, View.VISIBLE);
                    setVisibility(mSpot4_detail_footer_like, View.VISIBLE);
                }
            } else {
                if (openComment) {
                    setVisibility(newFooter, View.VISIBLE);
                    if (hasReward) {
                        setVisibility(mGiftContainer, View.VISIBLE);
                        setVisibility(mHeartLayout, View.VISIBLE);
                        setVisibility(mSpot4_detail_footer_like, View.VISIBLE);
                    } else {
                        setVisibility(mSpot4_detail_footer_like, View.GONE);
                        setVisibility(mHeartLayout, View.GONE);
                        setVisibility(mGiftContainer, View.GONE);
                    }
                } else {

                    setVisibility(newFooter, View.GONE);
                    setVisibility(mHeartLayout, View.GONE);
                    setVisibility(mSpot4_detail_footer_like, View.GONE);

                }
            }
            if (!handler.hasMessages(GIFT_Heart_TIME)) {
                handler.sendEmptyMessage(GIFT_Heart_TIME);
            }
            if (!handler.hasMessages(Heart_TIME)) {
                handler.sendEmptyMessage(Heart_TIME);
            }
            if (!handler.hasMessages(CLEAR_GIFT)) {
                handler.sendEmptyMessage(CLEAR_GIFT);
            }
            if (current_index == 0) {
                if (hasnewreport) {
                    setVisibility(mSpot4_detail_live_news, View.VISIBLE);
                } else {
                    setVisibility(mSpot4_detail_live_news, View.GONE);
                }
            } else {
                if (open_gift) {
                    handler.sendEmptyMessage(CLEAR_GIFT);
                    setVisibility(mGiftContainer, View.VISIBLE);
                    if (hasnewlivemessages && mGiftContainer.getChildCount() == 0) {
                        setVisibility(mSpot4_detail_live_news, View.VISIBLE);
                    } else {
                        setVisibility(mSpot4_detail_live_news, View.GONE);
                    }
                } else {

                    setVisibility(mSpot4_detail_live_news, View.GONE);
                    if (hasnewlivemessages) {
                        setVisibility(mSpot4_detail_live_news, View.VISIBLE);
                    } else {
                        setVisibility(mSpot4_detail_live_news, View.GONE);
                    }
                }

            }
            videoPlayer.setLiveInteractive(true);
            videoPlayer.onOrientationPortrait();
        }
    }


    private long beforeClearTime = 0;//避免重复移除同一个礼物
    private boolean isLocalData;
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows the next queued gift. removeGiftView sends this when the stack drops to
                // two banners.
                case ADD_GIFT_TO_VIEW: {
                    if (spotGiftShowList != null && spotGiftShowList.size() > 0) {
                        setVisibility(mGiftContainer, View.VISIBLE);
                        showGift(spotGiftShowList.get(0));
                        spotGiftShowList.remove(0);
                    }
                }
                break;
                case ADD_GIFT_TO_EMPTYVIEW: {
                    // 礼物个数不超过2且还有待显示礼物时循环显示
                    if (mGiftContainer.getChildCount() <= 2 && spotGiftShowList != null && spotGiftShowList.size() > 0) {
                        setVisibility(mGiftContainer, View.VISIBLE);
                        showGift(spotGiftShowList.get(0));
                        spotGiftShowList.remove(0);
                        handler.sendEmptyMessageDelayed(ADD_GIFT_TO_EMPTYVIEW, 300);
                    }
                }
                break;
                case GIFT_NUM_CHANGE: {
                    Bundle bundle = msg.getData();
                    SpotGiftContentBean tag = (SpotGiftContentBean) bundle.getSerializable("gift");
                    // The view is found through the bean stored as its tag. The count tag is an
                    // Integer and the time tag a Long, both set in addGiftToGroupView.
                    View giftView = mGiftContainer.findViewWithTag(tag);
                    if (giftView != null) {
                        TextView giftName = (TextView) giftView.findViewById(R.id.gift_name);
                        MagicTextView giftNum = (MagicTextView) giftView.findViewById(R.id.giftNum);
                        int num = Integer.parseInt(tag.getSend_goods_num());
                        int showNum = (int) giftNum.getTag() + 1;
                        giftNum.setText("x" + showNum);
                        giftNum.setTag(showNum);
                        // Updating the time stamp on each step keeps CLEAR_GIFT from removing the
                        // banner while it counts. A quantity of 5 shows x2 through x5 at 200 ms
                        // steps.
                        giftName.setTag(System.currentTimeMillis());
                        giftNumAnim.start(giftNum);
                        if (showNum < num) {
                            Message message = new Message();
                            message.what = GIFT_NUM_CHANGE;
                            Bundle bundle1 = new Bundle();
                            bundle1.putSerializable("gift", tag);
                            message.setData(bundle1);
                            handler.sendMessageDelayed(message, 200);
                        }
                    }
                }
                break;
                case GIFT_Heart_TIME: {
                    // Gift polling runs only on page 1 with gifts turned on; the heart count is
                    // polled on every 30 s tick.
                    if (current_index == 1 && open_gift) {
                        getNewGiftData();
                    }
                    getHeartData();//获取心数据
                    handler.sendEmptyMessageDelayed(GIFT_Heart_TIME, 30000);
                }
                break;
                case Heart_TIME: {
                    mHeartLayout.addHeart();
                    // Below the 300 ms default, hearts are counted; the 31st resets the counter to
                    // 0 and the interval to 300 ms.
                    if (heartTime != 300) {
                        xin_num++;
                        while (xin_num > 30) {
                            xin_num = 0;
                            heartTime = 300;
                        }
                    }
                    handler.sendEmptyMessageDelayed(Heart_TIME, heartTime);
                }
                break;
                case CLEAR_GIFT: {
                    // Runs every second only on page 1 with gifts turned on; once either condition
                    // is false it stops, until something sends the message again.
                    if (current_index == 1 && open_gift) {
                        // Scans from the bottom banner upward and removes at most one banner per
                        // tick, the lowest one not updated for 2000 ms.
                        for (int i = mGiftContainer.getChildCount() - 1; i >= 0; i--) {
                            View view = mGiftContainer.getChildAt(i);
                            TextView gift_Name = (TextView) view.findViewById(R.id.gift_name);
                            long nowtime = System.currentTimeMillis();
                            long upTime = (long) gift_Name.getTag();
                            if (nowtime - upTime >= 2000) {
                                removeGiftView(i, upTime);
                                break;
                            }
                        }
                        handler.sendEmptyMessageDelayed(CLEAR_GIFT, 1000);
                    }
                }
                break;
            }
        }
    };
    private ArrayList<Spot4LiveMessageBean> giftList = null;
    /**
     * Heart interval in milliseconds; getHeartData lowers it to 150 or 200, and the Heart_TIME
     * loop brings it back to 300.
     */
    private int heartTime = 300;
    /**
     * Heart count from the previous poll; it starts at 0, so the first poll usually counts as fast
     * growth.
     */
    private int start_xin_number = 0;
    private int xin_num = 0;
    private boolean open_gift = true;
    private boolean hasnewlivemessages = false;//是否有新评论
    private boolean hasnewreport = false;//是否有新报道
    private ArrayList<SpotGiftContentBean> spotGiftShowList = new ArrayList<>();
    private boolean hasReportAuthority;
    private boolean openComment = true;
    private boolean hasReward = true;
    private String status;

    public class NumAnim {
        private Animator lastAnimator = null;

        public void start(View view) {
            // The previous animator's listeners are removed before it is ended, so a quick second
            // count restarts the pop from 1.4x instead of overlapping with the first.
            if (lastAnimator != null) {
                lastAnimator.removeAllListeners();
                lastAnimator.end();
                lastAnimator.cancel();
            }

            ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1.4f, 1f);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1.4f, 1f);
            AnimatorSet animSet = new AnimatorSet();
            lastAnimator = animSet;
            animSet.setDuration(200);
            animSet.setInterpolator(new OvershootInterpolator());
            animSet.playTogether(anim1, anim2);
            animSet.start();
        }
    }

    private ArrayList<SpotLiveInfo> infos;
    private void showGift(final SpotGiftContentBean tag) {
        // The field is set here so that addGiftToGroupView, called below, reads the origin of this
        // gift.
        this.isLocalData = tag.isLocalData();
        View giftView = mGiftContainer.findViewWithTag(tag);
        View firstChild = null;
        long firstChildTime = 0;
        if (mGiftContainer.getChildCount() > 0) {
            firstChild = mGiftContainer.getChildAt(0);
            TextView giftName = (TextView) firstChild.findViewById(R.id.gift_name);
            firstChildTime = (long) giftName.getTag();
        }
        long currentTime = System.currentTimeMillis();
        // A quick repeat of a local combo gift adds to the top banner instead of creating a new
        // one. It must be the same bean, already at index 0, and less than 1500 ms since that
        // banner's last update.
        if (giftView != null && giftView == firstChild && isLocalData && tag.getIs_segno() != 0 && currentTime - firstChildTime <= 1500) {//控制用户快速点击同一种礼物来连送，避免动画重复展示。
            TextView giftName = (TextView) giftView.findViewById(R.id.gift_name);
            MagicTextView giftNum = (MagicTextView) giftView.findViewById(R.id.giftNum);
            int showNum = (int) giftNum.getTag() + 1;
            giftNum.setText("x" + showNum);
            giftNum.setTag(showNum);
            giftName.setTag(System.currentTimeMillis());
            giftNumAnim.start(giftNum);
            mSpot_live_detail_gift_con_send_tv.setText(String.valueOf(--sendLinkNum));

        } else {// 添加新的礼物类型
            // A local combo gift that starts a new banner more than 1500 ms after the top banner's
            // last update resets the combo allowance to 20; an empty stack counts as time 0.
            if (isLocalData && tag.getIs_segno() == 1 && currentTime - firstChildTime > 1500) {
                sendLinkNum = 20;
            }
            // Local gifts make room by removing the third banner, so the sender's gift never waits
            // in the queue.
            if (isLocalData && mGiftContainer.getChildCount() > 2) {
                View view = mGiftContainer.getChildAt(2);
                TextView giftName = (TextView) view.findViewById(R.id.gift_name);
                long clearTime = (long) giftName.getTag();
                removeGiftView(2, clearTime);
            }

            giftView = addGiftView();
            giftView.setTag(tag);
            addGiftToGroupView(giftView, tag);
        }

        if (isLocalData) {
            // Subtracts the price from the shared balance string. With 100 and a price of 30, the
            // balance becomes 70 and sending stays on; after three sends it is 10, below 30, so
            // sending is disabled and the tip shows.
            Variable.GOLD_OR_JIFEN = String.valueOf(Integer.valueOf(Variable.GOLD_OR_JIFEN) - Integer.parseInt(tag.getGoods_value()));
            mSpot_live_detail_gift_gold_tv.setText(String.valueOf(Integer.valueOf(Variable.GOLD_OR_JIFEN)));

            if(Integer.valueOf(Variable.GOLD_OR_JIFEN) < Integer.parseInt(tag.getGoods_value())){
                mSpot_live_detail_gift_tip_tv.setVisibility(View.VISIBLE);
                mSpot_live_detail_gift_send.setEnabled(false);
                mSpot_live_detail_gift_tip_tv.setEnabled(true);
            } else {
                mSpot_live_detail_gift_tip_tv.setVisibility(View.GONE);
                mSpot_live_detail_gift_send.setEnabled(true);
                mSpot_live_detail_gift_tip_tv.setEnabled(false);
            }

            // When the allowance runs out the send button is disabled and the combo counter is
            // hidden. With the reset to 20, the twentieth combo send brings the counter to 0.
            if (sendLinkNum == 0) {
                mSpot_live_detail_gift_send.setEnabled(false);
                mSpot_live_detail_gift_send_tv.setText(R.string.spot_live_detail_gift_send_tv02);
                Util.setVisibility(mSpot_live_detail_gift_con_send_tv, View.GONE);
            }

        }
    }

    /**
     * 把礼物数据设置给view，添加到礼物容器中并播放进入动画
     *
     * @param tag
     */
    private void addGiftToGroupView(View giftView, final SpotGiftContentBean tag) {
        //把礼物数据设置给view
        RelativeLayout rlparent = (RelativeLayout) giftView.findViewById(R.id.rlparent);
        TextView giftName = (TextView) giftView.findViewById(R.id.gift_name);
        TextView sendUser = (TextView) giftView.findViewById(R.id.send_user);
        final ImageView giftIcon = (ImageView) giftView.findViewById(R.id.ivgift);
        CircleImageView userIcon = (CircleImageView) giftView.findViewById(R.id.user_icon);

        // The banner is 0.51 of the screen width wide and 0.21 of that tall; at 1080 px that is
        // 550 by 115 px. The avatar is 0.9 of the banner height, 103 px.
        int widths = (int) (Variable.WIDTH * 0.51);
        int heights = (int) (widths * 0.21);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widths, heights);
        params.setMargins(0, 10, 0, 0);
        rlparent.setLayoutParams(params);


        final int usericonwidth = (int) (heights * 0.9);
        RelativeLayout.LayoutParams usericonparams = new RelativeLayout.LayoutParams(usericonwidth, usericonwidth);
        usericonparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        usericonparams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        usericonparams.setMargins(4, 0, 0, 0);
        userIcon.setLayoutParams(usericonparams);
        // Every banner loads the avatar from Variable.SETTING_USER_AVATAR, with live_chat_avatar
        // as the placeholder.
        ImageLoaderUtil.loadingImgWithOutAnim(mContext, Variable.SETTING_USER_AVATAR, userIcon, R.drawable.live_chat_avatar, usericonwidth, usericonwidth);

        giftName.setText(String.format(getResources().getString(R.string.spot_live_send_gift_name), tag.getGoods_title()));
        sendUser.setText(String.format(getResources().getString(R.string.spot_live_send_gift_user), tag.getSend_user_name()));

        //设置礼物图片
        int width = (int) (Variable.WIDTH * 0.16);
        RelativeLayout.LayoutParams params02 = new RelativeLayout.LayoutParams(width, width);
        params02.addRule(RelativeLayout.ALIGN_LEFT, R.id.view);
        params02.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rlparent);
        giftIcon.setLayoutParams(params02);

        //设置礼物数量
        MagicTextView giftNum = (MagicTextView) giftView.findViewById(R.id.giftNum);
        // A new local combo banner uses up one send from the allowance.
        if (isLocalData && tag.getIs_segno() == 1) {
            mSpot_live_detail_gift_con_send_tv.setText(String.valueOf(--sendLinkNum));
        }

        /**
         * 将礼物view添加到礼物的容器中
         */
        if (mGiftContainer.getChildCount() > 0) {
            View view01 = mGiftContainer.getChildAt(0);
            SpotGiftContentBean tagBean = (SpotGiftContentBean) view01.getTag();
            // The condition holds only for a polled gift arriving while the top banner is local;
            // that gift goes to index 1 so the sender's banner stays on top. All other gifts go to
            // index 0.
            if (!isLocalData && (tagBean.isLocalData() || isLocalData)) {
                mGiftContainer.addView(giftView, 1);
            } else {
                mGiftContainer.addView(giftView, 0);
            }
        } else {
            mGiftContainer.addView(giftView, 0);
        }

        final View finalGiftView = giftView;
        final MagicTextView finalGiftNum = giftNum;
        finalGiftView.startAnimation(inAnim);
        // The count tag starts at Integer 1 and the time tag at the current time. Other code casts
        // both tags, so they must be set before any loop touches this view.
        giftNum.setText("x1");
        giftNum.setTag(1);
        giftName.setTag(System.currentTimeMillis());
        inAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finalGiftView.clearAnimation();
                // When the enter animation ends, a polled combo gift starts counting up through
                // GIFT_NUM_CHANGE; any other gift only gets one pop of its count.
                if (tag.getIs_segno() != 0 && !tag.isLocalData()) {
                    Message msg1 = new Message();
                    msg1.what = GIFT_NUM_CHANGE;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("gift", tag);
                    msg1.setData(bundle);
                    handler.sendMessage(msg1);
                } else {
                    giftNumAnim.start(finalGiftNum);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private View addGiftView() {
        View view;
        // Takes a pooled view when there is one; otherwise it inflates item_gift_layout.
        if (giftViewCollection.size() <= 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_gift_layout, null);
            mGiftContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    giftViewCollection.add(view);
                }
            });
        } else {
            view = giftViewCollection.get(0);
            giftViewCollection.remove(view);
        }
        return view;
    }


    private void removeGiftView(int index, long clearTime) {
        // The same time stamp is never removed twice in a row. CLEAR_GIFT can pick the same banner
        // again on the next tick while its fade is still running.
        if (clearTime != beforeClearTime) {
            beforeClearTime = clearTime;
            final View removeView = mGiftContainer.getChildAt(index);
            final MagicTextView giftNum = (MagicTextView) removeView.findViewById(R.id.giftNum);
            final TextView giftName = (TextView) removeView.findViewById(R.id.gift_name);
            // Count and time are read before the fade, because the view's position can change
            // while it fades out.
            final int giftNums = (int) giftNum.getTag();
            final long clearGiftTime = (long) giftName.getTag();
            final SpotGiftContentBean bean = (SpotGiftContentBean) removeView.getTag();
            removeView.startAnimation(outAnim);
            outAnim.setAnimationListener(new Animation.AnimationListener() {
                                             @Override
                                             public void onAnimationStart(Animation animation) {
                                             }

                                             @Override
                                             public void onAnimationEnd(Animation animation) {

                                                 // The banner is found again by its time stamp rather
                                                 // than by index, since banners may have been
                                                 // inserted or removed during the fade.
                                                 for (int i = mGiftContainer.getChildCount() - 1; i >= 0; i--) {
                                                     View view = mGiftContainer.getChildAt(i);
                                                     TextView gift_Name = (TextView) view.findViewById(R.id.gift_name);
                                                     long upTime = (long) gift_Name.getTag();
                                                     if (clearGiftTime == upTime) {
                                                         mGiftContainer.removeViewAt(i);
                                                         break;
                                                     }
                                                 }

                                                 // Dropping to exactly two banners pulls the next
                                                 // queued gift from spotGiftShowList.
                                                 if (mGiftContainer.getChildCount() == 2) {
                                                     handler.sendEmptyMessage(ADD_GIFT_TO_VIEW);
                                                 }

                                                 // Only local gifts are reported, once per banner,
                                                 // with the final displayed count. A combo tapped
                                                 // five times is posted as a single comment with
                                                 // goods_num 5; the response is not acted on.
                                                 if (bean.isLocalData()) {
                                                     final String url = ConfigureUtils.getUrl(api_data, "tuwenol_comment_create");
                                                     HashMap<String, Object> params = new HashMap<>();
                                                     params.put("type", "comment");
                                                     params.put("goods_title", bean.getGoods_title());
                                                     params.put("goods_id", bean.getGoods_id());
                                                     params.put("goods_num", giftNums);
                                                     params.put("goods_value", bean.getGoods_value());
                                                     params.put("topic_id", topic_id);
                                                     mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {

                                                         @Override
                                                         public void successResponse(String response) {
                                                             if (!ValidateHelper.isValidData(mActivity, response, false)) {

                                                             }
                                                         }
                                                     }, new HGLNet.ErrorResponseListener() {

                                                         @Override
                                                         public void errorResponse(String error) {

                                                         }
                                                     }, params);

                                                 }
                                                 // An empty stack is hidden, and the messages hint
                                                 // returns if new messages are waiting.
                                                 if (mGiftContainer.getChildCount() == 0) {
                                                     setVisibility(mGiftContainer, View.GONE);
                                                     if (hasnewlivemessages) {
                                                         setVisibility(mSpot4_detail_live_news, View.VISIBLE);
                                                     } else {
                                                         setVisibility(mSpot4_detail_live_news, View.GONE);
                                                     }
                                                 } else {
                                                     setVisibility(mGiftContainer, View.VISIBLE);
                                                 }

                                             }

                                             @Override
                                             public void onAnimationRepeat(Animation animation) {
                                             }
                                         }

            );

        }
    }

    /**
     * Bottom sheet for picking and sending gifts. Its first show runs onCreate, which lays out the
     * window, fills the activity's gift views, sets up the send and tip listeners, and requests
     * the gift list.
     */
    class SpotGiftDialog extends Dialog {
        private Context mContext;

        private List<View> mModuleViews = new ArrayList<>();
        Map<Integer, MyGvAdapter> map = new HashMap<>();
        private List<ImageView> mPointViews = new ArrayList<>();
        private MyGvAdapter adapter;
        /**
         * This field hides the activity field of the same name; initViews and initTip inside the
         * dialog use this one.
         */
        private ImageView mSpot_live_detail_gift_single_send;
        protected SetOnGoldClickListener msetOnGoldClickListener;
        protected SetOnSendClickListener msetOnSendClickListener;
        private int[] page_indicatorId = {
                R.drawable.gift_red_circle, R.drawable.gift_gray_circle};

        public SpotGiftDialog(Context context) {
            super(context, R.style.spotgiftdialog);
            mContext = context;
            this.setCanceledOnTouchOutside(true);

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.spot_live_detail_gift_layout);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = Variable.WIDTH;
            // The window spans the screen width and is 0.72 of it tall, anchored to the bottom.
            lp.height = (int) (lp.width * 0.72);
            lp.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(lp);

            initViews();
            setListener();
            getData();
        }

        private void setListener() {
            mSpot_live_detail_gift_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //给直播页面传递这个bean
                    msetOnSendClickListener.onSendClickLsitener(giftBean);
                }
            });

            mSpot_live_detail_gift_tip_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    msetOnGoldClickListener.onGoldClickLsitener();
                }
            });
        }

        public void setOnSendClickListener(SetOnSendClickListener setOnSendClickListener) {
            msetOnSendClickListener = setOnSendClickListener;
        }

        public void setOnGoldClickListener(SetOnGoldClickListener setOnGoldClickListener) {
            msetOnGoldClickListener = setOnGoldClickListener;
        }

        private void getData() {
            String url = ConfigureUtils.getUrl(api_data, "tuwenol_get_gift_list");
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

                @Override
                public void successResponse(String response) {
                    if (!ValidateHelper.isValidData(mContext, response, false)) {
                        setVisibility(failure_layout, View.VISIBLE);
                    }
                    SpotGiftBean giftBean = JsonUtil.getJsonBean(response, SpotGiftBean.class);
                    // Pages are built only for a "SUCCESS" reply that has a gift list; a request
                    // error or any other ErrorText shows failure_layout.
                    if (giftBean != null && giftBean.getErrorText().equals("SUCCESS")) {
                        if (giftBean.getResult().getData().getGift_list() != null) {
                            fixed_num = giftBean.getResult().getData().getGift_list();
                            initData();
                            initModuleGridViews(mSpot_live_detail_gift_item_layout);
                        }
                    } else {
                        setVisibility(failure_layout, View.VISIBLE);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    setVisibility(failure_layout, View.VISIBLE);
                }
            });
        }


        private void initViews() {
            mSpot_live_detail_gift_layout = (RelativeLayout) findViewById(R.id.spot_live_detail_gift_layout);
            mSpot_live_detail_gift_item_layout = (RelativeLayout) findViewById(R.id.spot_live_detail_gift_item_layout);

            mSpot_live_detail_gift_vp = (ViewPager) findViewById(R.id.spot_live_detail_gift_vp);
            mSpot_live_detail_gift_point = (LinearLayout) findViewById(R.id.spot_live_detail_gift_point);

            mSpot_live_detail_gift_footer = (LinearLayout) findViewById(R.id.spot_live_detail_gift_footer);

            mSpot_live_detail_gift_gold_tv = (TextView) findViewById(R.id.spot_live_detail_gift_gold_tv);
            mSpot_live_detail_gift_tip_tv = (TextView) findViewById(R.id.spot_live_detail_gift_tip_tv);

            mSpot_live_detail_gift_send = (RelativeLayout) findViewById(R.id.spot_live_detail_gift_send);
            mSpot_live_detail_gift_link_send = (RelativeLayout) findViewById(R.id.spot_live_detail_gift_link_send);
            mSpot_live_detail_gift_send_tv = (TextView) findViewById(R.id.spot_live_detail_gift_send_tv);
            mSpot_live_detail_gift_con_send_tv = (TextView) findViewById(R.id.spot_live_detail_gift_con_send_tv);

            failure_layout = (RelativeLayout) findViewById(R.id.failure_layout);

            mSpot_live_detail_gift_single_send = (ImageView) findViewById(R.id.spot_live_detail_gift_single_send);

            mRippleImageView = (RippleImageView) findViewById(R.id.rippleImageView);

            mSpot_live_detail_gift_item_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));

            mSpot_live_detail_gift_tip_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mSpot_live_detail_gift_tip_tv.setVisibility(View.GONE);

            ThemeUtil.setImageResource(mSpot_live_detail_gift_single_send, R.drawable.spot_detail_gift_nosend);
            int width = Variable.WIDTH;

            // A starting height of 0.58 of the width; initModuleGridViews replaces it once the
            // gift count is known.
            int height = (int) (width * 0.58);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            mSpot_live_detail_gift_item_layout.setLayoutParams(params);

            mSpot_live_detail_gift_con_send_tv.setText("20");

        }

        private void initData() {
            mSpot_live_detail_gift_gold_tv.setText(Integer.valueOf(Variable.GOLD_OR_JIFEN) + "金币");
        }


        private void initModuleGridViews(final RelativeLayout photodetail_item_layout) {

            if (fixed_num != null && fixed_num.size() > 0) {
                mModuleViews.clear();
                int tCount = 0;

                // Each page holds eight gifts in a grid four cells wide.
                List<List> pagerList = Util.splitList(fixed_num, 8);
                if (pagerList != null) {
                    tCount = pagerList.size();
                }

                int grid_height = 0;
                for (int i = 0, l = pagerList.size(); i < l; i++) {
                    ArrayList<SpotGiftContentBean> item_list = (ArrayList<SpotGiftContentBean>) pagerList.get(i);
                    gridpic = LayoutInflater.from(mContext).inflate(R.layout.live_detail_gift_gridview, null);
                    live_gift_gv = (NoScrollGridView) gridpic.findViewById(R.id.live_gift_gv);

                    int width = Variable.WIDTH / 4;
                    int picHeight = width * 201 / 189;
                    // The height is fixed once, from the first page: with more than one page it is
                    // two rows, otherwise ceil(n/4) rows. At 1080 px a cell is 270 wide and
                    // 270*201/189 = 287 tall, so 11 gifts give 574 and 3 gifts give 287.
                    if (grid_height == 0) {
                        if (l > 1) {
                            grid_height = picHeight * 2;
                        } else {
                            grid_height = picHeight * (item_list.size() % 4 == 0 ? item_list.size() / 4 : item_list.size() / 4 + 1);
                        }
                    }
                    if (item_list != null && item_list.size() > 0) {
                        adapter = new MyGvAdapter(item_list);
                        live_gift_gv.setAdapter(adapter);
                        // Adapters are stored by page index, so the page-change listener can look
                        // up the one for the selected page.
                        map.put(i, adapter);
                    }

                    mModuleViews.add(gridpic);

                }
                LinearLayout.LayoutParams layoutpar = (LinearLayout.LayoutParams) photodetail_item_layout.getLayoutParams();
                // The final height is the grid height plus 24 dp.
                layoutpar.height = Util.dip2px(24) + grid_height;
                photodetail_item_layout.setLayoutParams(layoutpar);

                mSpot_live_detail_gift_vp.setAdapter(new MyPagerAdapter(mModuleViews));
                mSpot_live_detail_gift_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public void onPageSelected(int position) {
                        scrollModulePoint(position);
                        MyGvAdapter ma = map.get(position);
                        // The selected page's grid has its children reset using that page's item
                        // count.
                        NoScrollGridView gv = (NoScrollGridView) mModuleViews.get(position).findViewById(R.id.live_gift_gv);
                        for (int i = 0; i < ma.getCount(); i++) {
                            gv.getChildAt(i).setBackgroundResource(R.drawable.spot_gift_item_bg);
                        }
                    }

                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
                initModulePoint(tCount);

            }


        }


        private void scrollModulePoint(int position) {
            // The selected page's dot uses the first indicator drawable and all the others use the
            // second.
            for (int i = 0; i < mPointViews.size(); i++) {
                if (position != i) {
                    mPointViews.get(i).setBackgroundResource(page_indicatorId[1]);
                } else {
                    mPointViews.get(position).setBackgroundResource(page_indicatorId[0]);
                }
            }

        }

        private void initModulePoint(int tCount) {
            mSpot_live_detail_gift_point.removeAllViews();
            mPointViews.clear();
            if (tCount != 0) {
                for (int count = 0; count < tCount; count++) {
                    ImageView pointView = new ImageView(mContext);
                    LinearLayout.LayoutParams pointpar = new LinearLayout.LayoutParams(Util.toDip(6), Util.toDip(6));
                    pointpar.leftMargin = Util.toDip(4);
                    pointpar.rightMargin = Util.toDip(4);
                    pointpar.topMargin = Util.toDip(4);
                    pointpar.bottomMargin = Util.toDip(4);
                    // The first dot starts as selected, matching page 0.
                    pointView.setBackgroundResource(mPointViews.isEmpty() ? page_indicatorId[0] : page_indicatorId[1]);
                    mPointViews.add(pointView);
                    mSpot_live_detail_gift_point.addView(pointView, pointpar);
                }
            }
        }

        private void initTip(SpotGiftContentBean giftBean) {
            int price = ConvertUtils.toInt(giftBean.getGoods_value());
            // A gift that costs more than the balance, or a zero balance, shows the disabled
            // single-send icon and the tip, and turns sending off.
            if (price > Integer.valueOf(Variable.GOLD_OR_JIFEN) || Integer.valueOf(Variable.GOLD_OR_JIFEN) == 0) {
                setVisibility(mSpot_live_detail_gift_single_send, View.VISIBLE);
                setVisibility(mSpot_live_detail_gift_link_send, View.GONE);
                setVisibility(mSpot_live_detail_gift_tip_tv, View.VISIBLE);

                ThemeUtil.setImageResource(mSpot_live_detail_gift_single_send, R.drawable.spot_detail_gift_nosend);

                mSpot_live_detail_gift_tip_tv.setEnabled(true);
                mSpot_live_detail_gift_send.setEnabled(false);
            } else {
                mSpot_live_detail_gift_send.setEnabled(true);
                mSpot_live_detail_gift_tip_tv.setEnabled(false);
                mSpot_live_detail_gift_tip_tv.setVisibility(View.GONE);

                if (giftBean.getIs_segno() != 1) {
                    setVisibility(mSpot_live_detail_gift_single_send, View.VISIBLE);
                    setVisibility(mSpot_live_detail_gift_link_send, View.GONE);
                    ThemeUtil.setImageResource(mSpot_live_detail_gift_single_send, R.drawable.spot_detail_gift_send);
                } else {
                    setVisibility(mSpot_live_detail_gift_single_send, View.GONE);
                    setVisibility(mSpot_live_detail_gift_link_send, View.VISIBLE);
                    setVisibility(mSpot_live_detail_gift_con_send_tv, View.VISIBLE);
                    mSpot_live_detail_gift_send_tv.setText(R.string.spot_live_detail_gift_send_tv01);
                    // The combo allowance is the number of gifts the balance can buy, capped at
                    // 20. A balance of 100 at a price of 30 gives 3; a balance of 1000 at a price
                    // of 10 gives 20.
                    sendLinkNum = price > 0 && Integer.valueOf(Variable.GOLD_OR_JIFEN)/price <= 20 ? Integer.valueOf(Variable.GOLD_OR_JIFEN)/price : 20;
                    mSpot_live_detail_gift_con_send_tv.setText(String.valueOf(sendLinkNum));
                }
            }

        }

        public class MyGvAdapter extends BaseAdapter {
            int count = 0;
            /**
             * Position of the selected cell, or -1 when none; setSeclection redraws the grid to
             * show it.
             */
            int clickTemp = -1;


            ArrayList<SpotGiftContentBean> fixed_num = new ArrayList<>();
            private int width;
            private int height;
            private int width01;
            private int height01;

            public MyGvAdapter(ArrayList<SpotGiftContentBean> fixed_num) {
                this.fixed_num = fixed_num;
                // The gift icon is a square of a quarter of the width minus 40 dp; each cell is a
                // quarter of the width by 1.12 times that.
                width = Variable.WIDTH / 4 - Util.dip2px(40);
                height = width;
                width01 = Variable.WIDTH / 4;
                height01 = (int) (width01 * 1.12);
            }

            public void setSeclection(int position) {
                clickTemp = position;
                notifyDataSetChanged();
            }

            public int getCount() {
                return fixed_num != null && fixed_num.size() > 0 ? fixed_num.size() : 0;
            }

            public Object getItem(int position) {
                return null;
            }

            public long getItemId(int position) {
                return 0;
            }

            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.spot_live_detail_gift_item, null);
                    holder = new ViewHolder();
                    holder.gift_item_name = (TextView) convertView.findViewById(R.id.gift_item_name);
                    holder.gift_item_gold = (TextView) convertView.findViewById(R.id.gift_item_gold);
                    holder.gift_item_img = (ImageView) convertView.findViewById(R.id.gift_item_img);
                    holder.gift_item_icon = (ImageView) convertView.findViewById(R.id.gift_item_icon);
                    holder.gift_item_lian = (TextView) convertView.findViewById(R.id.gift_item_lian);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    params.setMargins(0, 20, 0, 0);
                    holder.gift_item_img.setLayoutParams(params);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width01, height01);
                    convertView.setLayoutParams(lp);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                final SpotGiftContentBean giftContentBean = fixed_num.get(position);
                holder.gift_item_name.setText(giftContentBean.getGoods_title());
                holder.gift_item_gold.setText(String.format(getResources().getString(R.string.spot_live_send_gift_gold), giftContentBean.getGoods_value()));
                if (clickTemp == position) {
                    convertView.setBackgroundResource(R.drawable.spot_gift_item_selected_bg);
                    setVisibility(holder.gift_item_icon, View.VISIBLE);
                } else {
                    convertView.setBackgroundResource(R.drawable.spot_gift_item_bg);
                    setVisibility(holder.gift_item_icon, View.GONE);
                }

                if(giftContentBean.getIs_segno() == 1){
                    setVisibility(holder.gift_item_lian, View.VISIBLE);
                } else {
                    setVisibility(holder.gift_item_lian, View.GONE);
                }


                convertView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        setSeclection(position);
                        // giftBean points to the list entry itself, so these setters change the
                        // entry in fixed_num. Marking it local with a quantity of "1" makes
                        // showGift charge for it, and lets removeGiftView post it.
                        giftBean = fixed_num.get(position);
                        giftBean.setSend_user_id(Variable.SETTING_USER_ID);
                        giftBean.setSend_user_name(Variable.SETTING_USER_NAME);
                        giftBean.setSend_goods_num("1");
                        giftBean.setLocalData(true);
                        initTip(giftBean);
                    }
                });
                return convertView;
            }

            private class ViewHolder {
                TextView gift_item_name;
                TextView gift_item_gold;
                TextView gift_item_lian;
                ImageView gift_item_img;
                ImageView gift_item_icon;
            }

        }

    }

}
