/*
 * Runs the full-screen overlay drawn over a live stream, for either the streaming host or a viewer
 * as reported by LivePerson.isHost(). Once startLive supplies the content bean, one Handler drives
 * three self-rescheduling loops: a 10-second poll for comments, gifts and like counts; a
 * floating-heart animation whose pace follows the like count; and, for the host, a 5-second poll
 * for reminder hints shown in at most three swipeable rows. Chat text arrives from the edit box
 * through sendMessage. Viewers send gifts through the gift window after a local balance check, and
 * the host toggles beauty, camera, mirror and mute through the function popup. onCreate must run,
 * through the first show, before startLive, because setData writes to the views it builds; dismiss
 * stops the host timer, the hint countdowns and every pending handler message.
 */
package com.zenbefen.android.factory.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.Spot7ShowHostLiveChatAdapter;
import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotGiftContentBean;
import com.zenbefen.android.factory.bean.SpotHintBean;
import com.zenbefen.android.factory.bean.SpotLiveGiftBean;
import com.zenbefen.android.factory.bean.SpotLiveListGiftBean;
import com.zenbefen.android.factory.listener.SpotLiveSendGiftListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.popupwindos.Spot7ShowHostFunctionPop;
import com.zenbefen.android.factory.popupwindos.SpotLiveGiftWindow;
import com.zenbefen.android.factory.tencentlive7.helper.LivePerson;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotApiUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ScrollAlwaysTextView;
import com.zenbefen.android.factory.views.Spot7ShowHostChatEditBox;
import com.zenbefen.android.factory.views.Spot7ShowHostFavorLayout;
import com.zenbefen.android.factory.views.SpotLiveSendGiftAnim;
import com.zenbefen.android.factory.views.SpotRewardSwipeMenuLayout;
import com.zenbefen.android.factory.views.SpotShowHostChatRecyclerView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own buttons through onClick, receives typed chat text through sendMessage and host
 * tool choices through OnFunction, so one instance is the listener for all three sources.
 */
public class Spot7ShowHostPusherDialog extends Dialog implements View.OnClickListener, Spot7ShowHostChatEditBox.ChatMessageSendListener, Spot7ShowHostFunctionPop.OnHostFunctionListener {
    protected DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Threshold for treating the hidden part of the window as the soft keyboard; init sets it to a
     * quarter of the screen height, so a 1920 px tall display gives 480 px.
     */
    protected int keyBoardHeight = 0;
    protected LivePerson mLivePerson;
    protected View view_root;
    protected View view_bottom_utils;
    protected View view_parent;
    protected View view_live;
    protected View view_gift_anim;
    protected RoundImageView iv_anchor_avatar;
    protected TextView tv_anchor_name;
    protected TextView tv_living_time;
    protected TextView tv_live_type;
    protected ImageView iv_live_close;
    protected ImageView iv_chat;
    protected ImageView iv_scale;
    protected ImageView iv_live_host_tab;
    protected ImageView iv_live_scale;
    protected ImageView iv_share;
    protected ImageView iv_gift;
    public SpotShowHostChatRecyclerView rv_chat;
    public LinearLayoutManager mLinearLayoutManager;
    protected Spot7ShowHostChatEditBox chatBottomEditBox;
    protected SpotLiveGiftWindow mGiftWindow;
    protected InputMethodManager imm;
    protected SpotLiveSendGiftAnim mSendGiftAnim;
    protected Activity mContext;
    protected SpotBean mContentLiveBean;
    /**
     * Bounds of the clear-screen icon, captured the first time clearScreen runs; showScreen only
     * starts the show animation once this is set.
     */
    protected Rect rectScale;
    protected Animation animBottomUtilShow;
    protected Animation animBottomUtilHide;
    protected DataRequestUtil mDataRequestUtil;
    protected String sign;
    /**
     * Set from the content bean in setData and appended to every request URL, so requests only
     * carry a real topic after startLive.
     */
    protected String topic_id;
    protected RelativeLayout host_live_info;
    /**
     * Endpoint map taken from the module's "api" entry, looked up by name through
     * ConfigureUtils.getUrl; it stays null when no module data is found for the sign.
     */
    private Map<String, String> api_data;
    /**
     * Settings map passed to the constructor, read only in onCreate for the share, recharge and
     * persistent-float flags.
     */
    private Map<String, String> module_data;
    private TranslateAnimation animation_clear, animation_show;
    private List<SpotLiveGiftBean> giftListBeans;
    private List<Spot4LiveMessageBean> messageLists;
    /**
     * Body of the latest chat post, rebuilt on every sendMessage call.
     */
    HashMap<String, Object> params;
    /**
     * Interval in milliseconds between rounds of the comment, gift and like poll.
     */
    private static int REFRESH_TIME = 10000;
    private String currencyType;
    public List<Spot4LiveMessageBean> messages = new ArrayList<>();
    /**
     * Comma-ended list of hint ids already shown, built in addRewardView, such as "12,15,", and
     * sent with every hint request.
     */
    private String remind_ids = "";
    /**
     * Like count from the previous successful poll; getHeartData compares each new count with it
     * to pick the heart pace.
     */
    private int start_xin_number = 0;
    private LinearLayout spot6HostLiveHintView;
    /**
     * Delay in milliseconds between floating hearts; 300 is the resting pace, and getHeartData
     * lowers it to 150 or 200.
     */
    private int heartTime = 300;
    /**
     * Counts hearts shown since the pace left 300; after more than 30 the handler resets both
     * values.
     */
    private int xin_num = 0;
    private Spot7ShowHostFavorLayout live_fl_live_favor;
    protected boolean isBeauty = true;
    protected boolean isMirror = false;
    protected boolean isMute = false;
    public Spot7ShowHostLiveChatAdapter mLiveChatAdapter;
    /**
     * Set for landscape pushing; it moves the hint column to the right, switches the camera at
     * start, turns mirroring off and changes the swipe direction of hint rows.
     */
    private boolean isHorizontalPush;
    /**
     * Set when the chat icon opens the keyboard, so the next layout pass that sees the keyboard
     * scrolls the edit box into view once and clears it.
     */
    private boolean isShowKey = false;
    /**
     * Gates the gift request inside each 10-second poll round.
     */
    private boolean open_gift = true;
    private Spot7ShowHostFunctionPop hostFunctionWindow;
    /**
     * Id of the first comment in the latest non-empty comment reply, sent as last_comment_id so
     * later polls ask only for newer comments.
     */
    private String firstNewId = null;
    /**
     * Keys (sender id followed by create time) of gifts this user sent and already animated
     * locally, so the gift poll skips animating each of them a second time.
     */
    private ArrayList<String> mineSendData = new ArrayList<>();
    /**
     * Built without a looper argument, so it posts to the looper of the thread that constructs the
     * dialog; each message type re-arms itself, which keeps a loop running until dismiss removes
     * all messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Asks for new hints only when the waiting queue is empty, and keeps polling every
                // 5 seconds whether or not a request was made.
                case REMIND_TIME:
                    if (mLivePerson.isHost()) {
                        if (rewardInfoList == null || rewardInfoList.size() <= 0) {
                            getHintData();
                        }
                    }
                    handler.sendEmptyMessageDelayed(REMIND_TIME, 5000);
                    break;
                // Adds one heart per tick. Once the pace is faster than 300 ms, the 31st heart
                // pushes xin_num past 30, the body resets both values and runs once, and the pace
                // returns to 300 until the next like poll.
                case Heart_TIME:
                    live_fl_live_favor.addHeart();
                    if (heartTime != 300) {
                        xin_num++;
                        while (xin_num > 30) {
                            xin_num = 0;
                            heartTime = 300;
                        }
                    }
                    handler.sendEmptyMessageDelayed(Heart_TIME, heartTime);
                    break;
                // Gift and comment refreshes depend on the topic id set in setData, which is why
                // setData, and not onCreate, normally starts this loop.
                case GIFT_Heart_TIME:
                    if (open_gift) {
                        getNewGiftData();
                    }
                    getMSGData();
                    getHeartData();
                    // This re-arms this same poll every REFRESH_TIME (10 s), and it keeps going
                    // until dismiss() clears the handler.
                    handler.sendEmptyMessageDelayed(GIFT_Heart_TIME, REFRESH_TIME);
                    // Refreshes the balance shown in the gift window on each round, once it
                    // exists.
                    if (mGiftWindow != null)
                        mGiftWindow.updateBalance();
                    break;
            }
        }
    };
    /**
     * Latest non-empty gift batch; its first element's id is the cursor for the next gift poll.
     */
    private ArrayList<SpotGiftContentBean> giftList = null;
    private boolean isShowRecharge = false;
    private boolean isPersistFloat = false;
    private boolean isOpenShare = false;
    /**
     * Hints waiting for a free row; rows are filled from its front.
     */
    private ArrayList<SpotHintBean> rewardInfoList = new ArrayList<>();
    /**
     * Hint rows currently on screen, kept in the same order as the children of the hint container,
     * at most three.
     */
    private ArrayList<View> rewardViewList = new ArrayList<>();
    /**
     * Daemon timer that counts seconds on air for the host, so it does not keep the process alive.
     */
    private Timer mBroadcastTimer;
    private Spot7ShowHostPusherDialog.BroadcastTimerTask mBroadcastTimerTask;
    private boolean openComment = false;
    /**
     * Seconds on air, increased on the timer thread and read on the UI thread to format the clock.
     */
    private long mSecond = 0;
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the one-second like throttle is shared by every instance of this dialog.
     */
    private static long lastClickTime;
    public static final int Heart_TIME = 1;
    public static final int GIFT_Heart_TIME = 0;
    public static final int REMIND_TIME = 2;
    /**
     * Distance in pixels the clear-screen icon slides right; -1 until clearScreenScale first
     * computes it from the icon's position.
     */
    private int scale_translate_offset = -1;
    protected static final int CHAT_SPACE_DP = 4;

    // 连续点击事件
    OnClickEffectiveListener mOnClickEffectiveListener = new OnClickEffectiveListener() {

        @Override
        public void onClickEffective(View v) {
            // Without a login token it shows a toast and opens login after 500 ms; otherwise it
            // resets the header margins, swaps the bottom bar for the edit box, toggles the
            // keyboard and requests focus 100 ms later, once the box is visible.
            if (v.getId() == iv_chat.getId()) {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, "请先登录", 100);
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoginUtil.getInstance(mContext).goLogin(sign, null);
                        }
                    }, 500);
                } else {
                    // Copies the header's current size into new margin params so only the margins
                    // change.
                    ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(host_live_info.getLayoutParams());
                    margin.setMargins(Util.dip2px(12), Util.dip2px(15), Util.dip2px(12), margin.height);
                    RelativeLayout.LayoutParams chatParams = new RelativeLayout.LayoutParams(margin);
                    host_live_info.setLayoutParams(chatParams);
                    // Tells the layout listener to scroll the edit box above the keyboard on its
                    // next keyboard-shown pass.
                    isShowKey = !isShowKey;
                    view_bottom_utils.setVisibility(View.INVISIBLE);
                    chatBottomEditBox.setVisibility(View.VISIBLE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chatBottomEditBox.requestEditFocus();
                        }
                    }, 100);
                }
            }
        }
    };

    /**
     * Only stores its arguments; views and the polling loops are created in onCreate, which runs
     * on the first show.
     */
    public Spot7ShowHostPusherDialog(Activity context, LivePerson livePerson, String sign, Map<String, String> moduleData, boolean isHorizontalPush) {
        super(context, R.style.Dialog_Fullscreen_Transparent);
        this.mContext = context;
        this.mLivePerson = livePerson;
        this.sign = sign;
        this.module_data = moduleData;
        this.isHorizontalPush = isHorizontalPush;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spot7_tx_live_view_live_popupwindow);
        // Each flag is read from the module attributes with "0" as default, so a missing attribute
        // leaves the feature off.
        isOpenShare = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"), false);
        isShowRecharge = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowRecharge", "0"), false);
        isPersistFloat = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isPersistFloat", "0"), false);

        // Back presses never cancel the dialog; onKeyDown sends them to the live session instead.
        setCancelable(false);//按返回键不响应
        init();
    }

    /**
     * Back calls LivePerson.backPressed and returns false without passing the key on; every other
     * key goes to Dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mLivePerson.backPressed();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * 初始化
     */
    private void init() {
        // A local map, looked up again by sign, that hides the field of the same name; only its
        // "api" entry is used here.
        Map<String, String> module_data = ConfigureUtils.getModuleData(sign);
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;

        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // Example: a 1920 px tall display makes 480 px the keyboard threshold used by
        // controlKeyboardLayout.
        keyBoardHeight = displayMetrics.heightPixels / 4;
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        // Order matters: views must exist before listeners are attached, and initOther creates the
        // gift window that the layout listener and the poll loop use.
        initView();
        initData();
        initListener();
        initOther();
    }

    private void initView() {
        view_root = findViewById(R.id.view_parent);
        host_live_info = (RelativeLayout) view_root.findViewById(R.id.host_live_info);
        iv_live_close = (ImageView) view_root.findViewById(R.id.iv_live_close);
        iv_chat = (ImageView) view_root.findViewById(R.id.iv_live_chat);
        iv_share = (ImageView) view_root.findViewById(R.id.iv_live_share);
        iv_live_scale = (ImageView) view_root.findViewById(R.id.iv_live_scale);
        iv_scale = (ImageView) view_root.findViewById(R.id.iv_scale);
        iv_gift = (ImageView) view_root.findViewById(R.id.iv_live_watch_gift);
        iv_live_host_tab = (ImageView) view_root.findViewById(R.id.iv_live_host_tab);
        view_parent = view_root.findViewById(R.id.view_parent);
        view_live = view_root.findViewById(R.id.view_live);
        view_bottom_utils = view_root.findViewById(R.id.live_view_live_bottom);
        chatBottomEditBox = (Spot7ShowHostChatEditBox) view_root.findViewById(R.id.cbeb);

        view_gift_anim = view_root.findViewById(R.id.view_gift_anim);
        live_fl_live_favor = (Spot7ShowHostFavorLayout) view_root.findViewById(R.id.live_fl_live_favor);
        iv_anchor_avatar = (RoundImageView) view_root.findViewById(R.id.iv_host_anchor_avatar);
        tv_anchor_name = (TextView) view_root.findViewById(R.id.tv_host_anchor_name);
        tv_living_time = (TextView) view_root.findViewById(R.id.tv_host_living_time);
        // Starts the on-air clock at "00:00:00" before the first timer tick.
        tv_living_time.setText(String.format(Locale.US, "%s", "00:00:00"));
        tv_live_type = (TextView) view_root.findViewById(R.id.tv_host_live_type);
        spot6HostLiveHintView = (LinearLayout) findViewById(R.id.spot6_item_host_live_hint_view);
        // In landscape the hint column is aligned to the parent's right edge.
        if (isHorizontalPush) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) spot6HostLiveHintView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            spot6HostLiveHintView.setLayoutParams(layoutParams);

        }

        rv_chat = (SpotShowHostChatRecyclerView) view_root.findViewById(R.id.rv_live_chat);
        rv_chat.setItemAnimator(new DefaultItemAnimator());
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Reverse layout puts adapter position 0 at the bottom, so updateMessage, which inserts at
        // 0, shows the newest comment at the bottom of the list.
        mLinearLayoutManager.setReverseLayout(true);
        rv_chat.setLayoutManager(mLinearLayoutManager);
        rv_chat.setHasFixedSize(true);
        rv_chat.getItemAnimator().setAddDuration(100);
        mLiveChatAdapter = new Spot7ShowHostLiveChatAdapter(mContext, mLivePerson, messages);
        rv_chat.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds CHAT_SPACE_DP below every chat row.
                outRect.bottom = Util.dip2px(CHAT_SPACE_DP);
            }
        });
        rv_chat.setAdapter(mLiveChatAdapter);
        // Taps on the chat list add a heart only for viewers.
        rv_chat.setOnclickClistener(new SpotShowHostChatRecyclerView.OnclickClistener() {

            @Override
            public void onClick() {
                if (!mLivePerson.isHost()) {
                    live_fl_live_favor.addHeart();
                }
            }
        });

        // The host sees the on-air clock and the tools tab but no gift icon; viewers see the
        // live-type label instead.
        if (mLivePerson.isHost()) {
            tv_living_time.setVisibility(View.VISIBLE);
            tv_live_type.setVisibility(View.GONE);
            iv_live_host_tab.setVisibility(View.VISIBLE);
            iv_gift.setVisibility(View.GONE);
        } else {
            tv_living_time.setVisibility(View.GONE);
            tv_live_type.setVisibility(View.VISIBLE);
            iv_live_host_tab.setVisibility(View.GONE);
        }
        controlKeyboardLayout();

        //镜像设置
        if (mLivePerson.isHost()) {
            if (isHorizontalPush) {
                mLivePerson.switchCamera();
                isMirror = false;
                mLivePerson.setMirror(false);
            } else {
                isMirror = true;
                mLivePerson.setMirror(true);
            }
        }

        // The tools popup is built once and reports choices to OnFunction.
        if (hostFunctionWindow == null) {
            hostFunctionWindow = new Spot7ShowHostFunctionPop(mContext);
            hostFunctionWindow.setIsHorizontal(isHorizontalPush);
            hostFunctionWindow.setOnHostFunctionListener(this);
            hostFunctionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
    }

    /**
     * Attaches a listener that runs on every layout pass of the root and infers whether the
     * keyboard is showing from how much of the root lies below the visible frame.
     */
    private void controlKeyboardLayout() {
        view_root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                view_root.getWindowVisibleDisplayFrame(rect);
                int screenHeight = view_root.getRootView().getHeight();
                int bottom = view_root.getRootView().getBottom();
                // Example: root height 1920 and visible bottom 1100 give 820 hidden pixels, above
                // a 480 threshold, so the keyboard counts as shown.
                int rootInvisibleHeight = view_root.getRootView().getHeight() - rect.bottom;
                if (rootInvisibleHeight > keyBoardHeight) {
                    chatBottomEditBox.setVisibility(View.VISIBLE);
                    view_bottom_utils.setVisibility(View.INVISIBLE);
                    if (isShowKey) {
                        isShowKey = !isShowKey;
                        int srollHeight;
                        int[] location = new int[2];
                        chatBottomEditBox.getLocationInWindow(location);
                        // Scrolls the root just enough for the edit box's bottom to meet the
                        // visible bottom; a box at y 1800 with height 100 and visible bottom 1100
                        // gives a scroll of 800.
                        srollHeight = (location[1] + chatBottomEditBox.getHeight()) - rect.bottom;
                        view_root.scrollTo(0, srollHeight);
                    }

                } else {
                    view_root.scrollTo(0, 0);
                    // While the gift window is open the bottom bar is left alone, since that
                    // window's dismiss listener restores it.
                    if (!mGiftWindow.isShowing()) {
                        chatBottomEditBox.setVisibility(View.INVISIBLE);
                        view_bottom_utils.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 获取评论数据
     *
     */
    public void getMSGData() {
        // The first fetch asks for 20 comments from offset 0; later fetches use the
        // last_comment_id cursor, or fall back to the current item count as offset when no cursor
        // is known yet.
        String url = ConfigureUtils.getUrl(api_data, "comment") + "&topic_id=" + topic_id;
        int offset = mLiveChatAdapter.getItemCount();
        if (offset == 0) {
            url += "&offset=" + offset + "&count=20";
        } else {
            if (!Util.isEmpty(firstNewId)) {
                url += "&last_comment_id=" + firstNewId;
            } else {
                url += "&offset=" + offset + "&count=20";
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.FROYO)
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response, false)) {
                    messageLists = SpotJsonUtil.getSpot4DetailList(response);
                    if (messageLists != null && messageLists.size() > 0) {
                        // The reply's first element becomes the new cursor, and inserting from
                        // last to first leaves the reply's order intact with its first element at
                        // position 0.
                        firstNewId = messageLists.get(0).getId();
                        for (int i = messageLists.size() - 1; i >= 0; i--) {
                            updateMessage(messageLists.get(i));
                        }
                    }
                }
            }
        }, null);
    }

    /**
     * 在线参数获取礼物信息
     */
    private void initGiftByOnlineParams() {
        // Keeps the earlier gift list when the reply is invalid or empty; until a reply arrives,
        // giftListBeans is null when the gift window opens.
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_get_startshow_gift_list");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response, false)) {
                    SpotLiveListGiftBean giftBean = JsonUtil.getJsonBean(response, SpotLiveListGiftBean.class);
                    if (giftBean != null && giftBean.getResult() != null && giftBean.getResult().size() > 0) {
                        giftListBeans = giftBean.getResult();
                    }
                }
            }
        }, null);
    }

    private void initData() {
        // openComment is false when onCreate runs, so these two loops normally start in setData;
        // hasMessages prevents a second copy of a loop.
        if (!handler.hasMessages(Spot7ShowHostPusherDialog.GIFT_Heart_TIME) && openComment) {
            handler.sendEmptyMessage(Spot7ShowHostPusherDialog.GIFT_Heart_TIME);
        }
        if (isPersistFloat && openComment) {
            if (!handler.hasMessages(Heart_TIME))
                handler.sendEmptyMessage(Heart_TIME);
        }

        // The host's hint loop starts here, independently of comments.
        if (mLivePerson.isHost()) {
            if (!handler.hasMessages(Spot7ShowHostPusherDialog.REMIND_TIME))
                handler.sendEmptyMessage(Spot7ShowHostPusherDialog.REMIND_TIME);
        }
    }

    private void initListener() {
        iv_share.setOnClickListener(this);
        iv_live_scale.setOnClickListener(this);
        iv_gift.setOnClickListener(this);
        live_fl_live_favor.setOnClickListener(this);
        view_root.setOnClickListener(this);
        iv_live_close.setOnClickListener(this);
        chatBottomEditBox.setListener(this);
        iv_scale.setOnClickListener(this);
        view_parent.setOnClickListener(this);
        iv_live_host_tab.setOnClickListener(this);

        // Only viewers can tap the anchor avatar.
        if (!mLivePerson.isHost()) {
            iv_anchor_avatar.setOnClickListener(this);
        }

        // The chat icon uses its own listener instead of onClick.
        iv_chat.setOnClickListener(mOnClickEffectiveListener);
    }

    /**
     * Cancels the clock task, posts cancellation of every hint countdown to the main handler and
     * empties the row list, then removes all handler messages so the three loops stop before the
     * dialog closes.
     */
    @Override
    public void dismiss() {
        if (mBroadcastTimer != null) {
            mBroadcastTimerTask.cancel();
        }
        if (mLivePerson.isHost()) {
            for (int i = 0; i < rewardViewList.size(); i++) {
                final CountDownTimer rewardTimer = (CountDownTimer) rewardViewList.get(i).getTag(R.id.rewardTimer);
                if (rewardTimer != null) {
                    Util.getHandler(mContext).post(new Runnable() {
                        @Override
                        public void run() {
                            rewardTimer.cancel();
                        }
                    });
                }
            }
            rewardViewList.clear();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

    private void initOther() {
        // The gift window and send animation are created here, after the views exist; many methods
        // read mGiftWindow, so it must be created before they run.
        mGiftWindow = new SpotLiveGiftWindow(mContext, isShowRecharge);
        mSendGiftAnim = new SpotLiveSendGiftAnim(mContext, view_gift_anim, isHorizontalPush);
        mGiftWindow.setOnSendGiftListener(new SpotLiveSendGiftListener() {

            int balance;

            @Override
            public void onLiveSendGift(final SpotLiveGiftBean gift, final int amount) {
                if (mLivePerson == null) {
                    return;
                }
                // An empty stored balance counts as 0. Example: goods value 10 times amount 3 is
                // 30, and a balance of 25 opens the no-money dialog instead of sending.
                balance = 0;
                if (!Util.isEmpty(SpotApiUtils.getCurrenyByType(currencyType))) {
                    balance = Integer.parseInt(SpotApiUtils.getCurrenyByType(currencyType));
                }
                int moneyPay = gift.getGoods_value() * amount;
                if (balance < moneyPay) {
                    SpotUtil.showSpotSendGiftNoMoneyDialog(mContext);
                    return;
                } else {
                    SendGiftData(gift, amount, moneyPay);
                }
            }
        });

        mGiftWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                view_bottom_utils.setVisibility(View.VISIBLE);
                rv_chat.setVisibility(View.VISIBLE);
                // animBottomUtilShow is assigned later in this method, but the listener only runs
                // on a later dismiss, by which time the field is set.
                view_bottom_utils.startAnimation(animBottomUtilShow);
            }
        });
        // Starts with the beauty filter on, matching isBeauty being true; OnFunction case 0 uses
        // the same arguments to turn it back on.
        mLivePerson.beautyFilter(0, 7, 3, 3);
        animBottomUtilShow = AnimationUtils.loadAnimation(mContext, R.anim.xx_core_anim_bottom_utils_show);
        animBottomUtilHide = AnimationUtils.loadAnimation(mContext, R.anim.xx_core_anim_bottom_utils_hide);
        animBottomUtilHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }


            @Override
            public void onAnimationEnd(Animation animation) {

                // The hide animation does not keep the bar hidden by itself, so its end makes the
                // bar invisible.
                view_bottom_utils.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Posts the gift as a comment; on success it records the gift's key, animates it, deducts the
     * server's goods value from the local balance and refreshes the window. Failures are silently
     * ignored.
     */
    private void SendGiftData(final SpotLiveGiftBean bean, final int amount, final int moneyPay) {
        String giftUrl = ConfigureUtils.getUrl(api_data, "tuwenol_comment_create");
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "comment");
        params.put("goods_title", bean.getGoods_title());
        params.put("goods_id", bean.getGoods_id());
        params.put("goods_num", amount);
        params.put("goods_value", moneyPay);
        params.put("goods_img", bean.getGoods_img().getMedium_image());
        params.put("topic_id", topic_id);
        mDataRequestUtil.post(giftUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response, false)) {
                    ArrayList<SpotGiftContentBean> giftBackBeans = SpotJsonUtil.getSpotLiveGiftLists(response);
                    if (null != giftBackBeans && giftBackBeans.size() > 0 && giftBackBeans.get(0) != null) {
                        // The recorded key lets the next gift poll skip this gift, which is
                        // already being animated here.
                        mineSendData.add(giftBackBeans.get(0).getSend_user_id() + giftBackBeans.get(0).getCreate_time());
                        mSendGiftAnim.addGift(giftBackBeans.get(0));
                        SpotApiUtils.updateCostByType(currencyType, Integer.parseInt(giftBackBeans.get(0).getGoods_value()));
                        mGiftWindow.updateBalance();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        }, params);
    }

    /**
     * Routes taps by view id; the background, chat list and heart layer share one branch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == iv_live_close.getId()) {
            mLivePerson.backPressed();
        } else if (id == view_parent.getId() || id == rv_chat.getId() || id == live_fl_live_favor.getId()) {
            // A tap outside while the edit box is visible closes the box and the keyboard;
            // otherwise a viewer's tap is sent as a like.
            if (chatBottomEditBox.getVisibility() == View.VISIBLE) {
                view_bottom_utils.setVisibility(View.VISIBLE);
                chatBottomEditBox.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } else {
                if (mLivePerson.isHost()) {

                } else {
                    requestLike();
                }
            }
        } else if (id == iv_share.getId()) {
            String shareUrl = getShareUrl();
            Bundle bundle = new Bundle();
            bundle.putString("title", getShareTitle());
            bundle.putString("text", getShareContent(shareUrl));
            bundle.putString("url", shareUrl);
            // The share image comes from the live session's bean, while the share link comes from
            // the bean passed to startLive.
            bundle.putString("imageUrl", mLivePerson.getContentLiveBean().getIndexPic().getUrl());
            Go2Util.goToXXShare(mContext, sign, bundle);
        } else if (id == iv_live_scale.getId()) {
            clearScreenScale();
        } else if (id == iv_scale.getId()) {
            showScreenScale();
        } else if (id == iv_gift.getId()) {

            // Without a login token it prompts for login instead of opening the gift window.
            if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                CustomToast.showToast(mContext, mContext.getString(R.string.spot_live_gift_login), 100);
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                    }
                });
            } else {
                showGiftWindow();
            }
        } else if (id == iv_live_host_tab.getId()) {
            // Places the tools popup 37 dp left of and 187 dp above the tab icon's screen
            // position.
            int[] location = new int[2];
            iv_live_host_tab.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            hostFunctionWindow.showAtLocation(v, Gravity.NO_GRAVITY, x - Util.dip2px(37), y - Util.dip2px(187));
            hostFunctionWindow.show();
        }
    }

    /**
     * 直播点赞
     */
    private void requestLike() {
        // Every tap adds a heart, but a like request is sent at most once per 1000 ms; taps at 0,
        // 400 and 1100 ms send requests at 0 and 1100. lastClickTime starts at 0, so the first tap
        // always sends.
        live_fl_live_favor.addHeart();
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            String url = ConfigureUtils.getUrl(api_data, "tuwenol_xin") + "&topic_id=" + topic_id;
            mDataRequestUtil.request(url, null, null);
        }
    }

    private void getHeartData() {
        // Reads result.data.xin_number and compares it with the previous count; a jump of more
        // than 10 sets a 150 ms pace, otherwise 200 ms. Example: 100 then 115 gives 150 ms.
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_get_xin_number") + "&topic_id=" + topic_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response, false)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj != null && JsonUtil.parseJsonBykey(obj, "ErrorText").equals("SUCCESS")) {
                            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "result"))) {
                                JSONObject result = obj.getJSONObject("result");
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(result, "data"))) {
                                    JSONObject data = result.getJSONObject("data");
                                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(data, "xin_number"))) {
                                        int xin_number = Integer.parseInt(JsonUtil.parseJsonBykey(data, "xin_number"));
                                        if ((xin_number - start_xin_number) > 10) {
                                            heartTime = 150;
                                        } else {
                                            heartTime = 200;
                                        }
                                        // Stores the count for the next comparison; after any
                                        // successful parse the pace is no longer 300, so the heart
                                        // loop starts counting toward its reset.
                                        start_xin_number = xin_number;
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);
    }

    private void getHintData() {
        // Sends the ids already shown so the server can leave them out.
        String url = ConfigureUtils.getUrl(api_data, "get_report_message") + "&remind_ids=" + remind_ids + "&topic_id=" + topic_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response, false)) {
                    ArrayList<SpotHintBean> hintList = SpotJsonUtil.getLiveHintList(response);
                    if (null != hintList && hintList.size() > 0) {
                        for (int i = 0; i < hintList.size(); i++) {
                            rewardInfoList.add(hintList.get(i));
                        }
                        setHintContent();
                    }
                }
            }
        }, null);
    }

    /**
     * Fills free rows from the queue: with 2 rows shown and 4 hints queued, 3 - 2 leaves one slot,
     * so one row is added and one hint is dequeued.
     */
    private void setHintContent() {
        int infosize = rewardInfoList.size();
        if (infosize > 0) {
            int viewSize = 3 - rewardViewList.size();
            int size;
            if (infosize > viewSize) {
                size = viewSize;
            } else {
                size = infosize;
            }
            for (int i = 0; i < size; i++) {
                addRewardView(rewardInfoList.get(i));
            }
            // Removes from the end of the dequeued range so earlier indices stay valid.
            for (int i = size - 1; i >= 0; i--) {
                rewardInfoList.remove(i);
            }
            // The rows' parent is the hint container, so removeAllViews empties it and every row
            // is then added back in list order, which keeps the child order equal to
            // rewardViewList.
            for (int i = 0; i < rewardViewList.size(); i++) {
                ViewGroup parent = (ViewGroup) rewardViewList.get(i).getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                spot6HostLiveHintView.addView(rewardViewList.get(i));
            }
        }
    }

    /**
     * Builds one hint row; it closes when swiped shut, when its close button is tapped, or when
     * its countdown of duration seconds ends, and every path goes through updataRemidView.
     */
    private void addRewardView(final SpotHintBean spotHintBean) {
        final View rewardView = LayoutInflater.from(mContext).inflate(R.layout.spot7_host_live_hint_view, null);
        SpotRewardSwipeMenuLayout spot6HostLiveHintView = (SpotRewardSwipeMenuLayout) rewardView.findViewById(R.id.spot7_host_live_hint_item);
        ScrollAlwaysTextView spot6HostLiveHintTv = (ScrollAlwaysTextView) rewardView.findViewById(R.id.spot7_host_live_hint_tv);
        ImageView spot6HostLiveHintClose = (ImageView) rewardView.findViewById(R.id.spot7_host_live_hint_close);
        if (isHorizontalPush) {
            spot6HostLiveHintView.setLeftSwipe(false);
        } else {
            spot6HostLiveHintView.setLeftSwipe(true);
        }

        if (Util.isEmpty(spotHintBean.getUser_name())) {
            spot6HostLiveHintTv.setText(spotHintBean.getContent());
        } else {
            spot6HostLiveHintTv.setText(spotHintBean.getUser_name() + ":" + spotHintBean.getContent());
        }
        // Appends the id once so the next hint request leaves it out.
        if (!remind_ids.contains(spotHintBean.getId()))
            remind_ids = remind_ids + spotHintBean.getId() + ",";

        // The id tag is how updataRemidView finds the row to remove.
        rewardView.setTag(spotHintBean.getId());
        spot6HostLiveHintView.setOnCloseEndListener(new SpotRewardSwipeMenuLayout.OnCloseEndListener() {
            @Override
            public void onCloseEnd() {
                updataRemidView(rewardView);
            }
        });
        spot6HostLiveHintClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updataRemidView(rewardView);
            }
        });

        long duration0 = 0;
        if (!Util.isEmpty(spotHintBean.getDuration())) {
            // Duration is in seconds; "8" makes an 8000 ms countdown that ticks every second and
            // closes the row when it finishes.
            duration0 = Long.parseLong(spotHintBean.getDuration());
        }
        if (duration0 > 0) {
            CountDownTimer countDownTimer = new CountDownTimer((duration0) * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    updataRemidView(rewardView);
                }
            }.start();
            // Keeping the timer on the row lets dismiss and updataRemidView cancel it.
            rewardView.setTag(R.id.rewardTimer, countDownTimer);
        }
        rewardViewList.add(rewardView);
    }

    private void updataRemidView(View rewardView) {
        // Removes the list entry and the container child at the same index, which relies on
        // setHintContent keeping the two in the same order.
        String rewardId = (String) rewardView.getTag();
        for (int i = 0; i < rewardViewList.size(); i++) {
            String id1 = (String) rewardViewList.get(i).getTag();
            if (TextUtils.equals(rewardId, id1)) {
                final CountDownTimer rewardTimer = (CountDownTimer) rewardViewList.get(i).getTag(R.id.rewardTimer);
                if (rewardTimer != null) {
                    // Cancellation is posted to the main handler.
                    Util.getHandler(mContext).post(new Runnable() {
                        @Override
                        public void run() {
                            rewardTimer.cancel();
                        }
                    });
                }
                if (rewardViewList.size() > 0 && spot6HostLiveHintView != null && spot6HostLiveHintView.getChildCount() > 0) {
                    rewardViewList.remove(i);
                    spot6HostLiveHintView.removeViewAt(i);
                }
            }
        }
        // Refills freed rows from the queue; when the queue is empty it asks the server for more
        // hints instead.
        int size;
        int infosize = rewardInfoList.size();
        if (infosize > 0) {
            int viewSize = 3 - rewardViewList.size();
            if (infosize > viewSize) {
                size = viewSize;
            } else {
                size = infosize;
            }
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    addRewardView(rewardInfoList.get(i));
                }
                for (int i = size - 1; i >= 0; i--) {
                    rewardInfoList.remove(i);
                }
                // 3 - viewSize is the number of rows present before this refill, so only the new
                // rows are added to the container.
                for (int i = 3 - viewSize; i < rewardViewList.size(); i++) {
                    ViewGroup parent = (ViewGroup) rewardViewList.get(i).getParent();
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                    spot6HostLiveHintView.addView(rewardViewList.get(i));
                }
            }
        } else {
            getHintData();
        }
    }


    protected void getNewGiftData() {
        // type=3 asks for gift entries; after the first non-empty batch the newest id is sent as a
        // cursor.
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_comment") + "&topic_id=" + topic_id;
        if (null != giftList && giftList.size() > 0) {
            url = url + "&last_comment_id=" + giftList.get(0).getId() + "&type=3";
        } else {
            url = url + "&type=3";
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response, false)) {
                    // giftList is replaced only by a non-empty response, so an empty reply keeps
                    // the cursor and the next poll still asks only for newer gifts.
                    ArrayList<SpotGiftContentBean> newGifts = SpotJsonUtil.getSpotLiveGiftLists(response);
                    if (null != newGifts && newGifts.size() > 0) {
                        giftList = newGifts;
                        // Walks the batch from last to first; each own gift is skipped once and
                        // its key dropped, and every other gift is queued for animation.
                        for (int i = giftList.size() - 1; i >= 0; i--) {
                            if (giftList.get(i) != null) {
                                if (mineSendData.contains(giftList.get(i).getSend_user_id() + giftList.get(i).getCreate_time())) {
                                    mineSendData.remove(giftList.get(i).getSend_user_id() + giftList.get(i).getCreate_time());
                                } else {
                                    mSendGiftAnim.addGift(giftList.get(i));
                                }
                            }
                        }
                    }
                }
            }
        }, null);
    }

    /**
     * 清屏
     */
    private void clearScreenScale() {
        // Offset = screen width - 12 dp - the icon's right edge; e.g. width 1080, 12 dp at 3x
        // density = 36 and right edge 900 give 144 px. It is computed once and reused.
        if (scale_translate_offset <= 0) {
            scale_translate_offset = (int) (Variable.WIDTH - Util.dip2px(12) - ((View) iv_live_scale.getParent()).getX() - iv_live_scale.getX() - iv_live_scale.getWidth());
        }
        TranslateAnimation ta_go_to_right = new TranslateAnimation(0, scale_translate_offset, 0, 0);
        ta_go_to_right.setDuration(200);
        ta_go_to_right.setFillAfter(true);
        // Fill-after keeps the icon off to the right until inVisibilityScreen clears the
        // animation.
        iv_live_scale.startAnimation(ta_go_to_right);
        ta_go_to_right.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the live controls and shows the restore icon only after the slide has
                // finished.
                inVisibilityScreen();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 显示画面
     */
    private void showScreenScale() {
        // If no slide offset was ever computed, the controls are restored at once without
        // animation.
        if (scale_translate_offset <= 0) {
            visibilityScreen();
        } else {
            // Slides the restore icon left by the same offset before the controls return.
            TranslateAnimation ta_go_to_original = new TranslateAnimation(0, -scale_translate_offset, 0, 0);
            ta_go_to_original.setDuration(200);
            ta_go_to_original.setFillAfter(true);
            iv_scale.startAnimation(ta_go_to_original);
            ta_go_to_original.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    visibilityScreen();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Clearing both animations drops the fill-after offsets so each icon is drawn at its layout
     * position again.
     */
    private void inVisibilityScreen() {
        view_live.setVisibility(View.GONE);
        iv_scale.setVisibility(View.VISIBLE);
        clearScaleAnimation();
    }

    private void visibilityScreen() {
        iv_scale.setVisibility(View.GONE);
        view_live.setVisibility(View.VISIBLE);
        clearScaleAnimation();
    }

    private void clearScaleAnimation() {
        iv_scale.clearAnimation();
        iv_live_scale.clearAnimation();
    }

    @Override
    public void sendMessage(final String text) {

        if (TextUtils.isEmpty(text)) {
            CustomToast.showToast(mContext, R.string.create_comment_content, 100);
        } else {
            params = new HashMap<>();
            params.put("content", text);
            params.put("topic_id", topic_id);
            params.put("type", "comment");
            String url = ConfigureUtils.getUrl(api_data, "tuwenol_comment_create");
            DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String t) {
                    if (ValidateHelper.isHogeValidData(mContext, t)) {
                        try {
                            JSONArray arrRe = new JSONArray(t);
                            JSONObject obj = arrRe.optJSONObject(0);
                            if (obj != null) {
                                String copywriting = JsonUtil.parseJsonBykey(obj, "copywriting");
                                if(!Util.isEmpty(copywriting)) {
                                    CustomToast.showToast(mContext, copywriting);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs even when reading copywriting fails, since parsing errors are
                        // caught above.
                        getMSGData();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    ValidateHelper.showFailureError(mContext, error);
                }
            }, params);
        }
    }

    /**
     * Must be called after the dialog has been shown, because setData writes to the views built in
     * onCreate.
     */
    public void startLive(SpotBean contentLiveBean) {
        mContentLiveBean = contentLiveBean;
        setData();
    }

    public void showView() {
        // Skips showing over a finishing activity, where Dialog.show can fail for lack of a valid
        // window.
        if (mContext != null && !mContext.isFinishing()) {
            super.show();
        }
    }

    public void showScreen() {
        view_live.setVisibility(View.VISIBLE);
        if (rectScale != null) {
            animationShow();
        }
    }

    public void clearScreen() {
        // Records the icon's bounds once, relative to its parent's left edge, before
        // animationClear builds its animation from them.
        if (rectScale == null) {
            int left = ((View) iv_live_scale.getParent()).getLeft() + iv_live_scale.getLeft();
            rectScale = new Rect(left, 0, left + iv_live_scale.getWidth(), iv_live_scale.getHeight());
        }
        view_live.setVisibility(View.GONE);
        animationClear();
    }


    /**
     * Reads the topic id, starts the host clock once, applies the share, chat and gift settings,
     * and restarts the comment and heart loops when comments are on.
     */
    public void setData() {
        topic_id = mContentLiveBean.getId();
        if (mLivePerson.isHost()) {
            tv_living_time.setText("00:00:00");
            if (mBroadcastTimer == null) {
                mBroadcastTimer = new Timer(true);
                mBroadcastTimerTask = new Spot7ShowHostPusherDialog.BroadcastTimerTask();
                // First tick after one second, then every second; mBroadcastTimer being non-null
                // keeps repeated calls from starting a second timer.
                mBroadcastTimer.schedule(mBroadcastTimerTask, 1000, 1000);
            }
        }
        setAnchorInfo();

        if (isOpenShare) {
            Util.setVisibility(iv_share, View.VISIBLE);
        } else {
            Util.setVisibility(iv_share, View.GONE);
        }
        if (TextUtils.equals("1", mContentLiveBean.getIs_comment())) {
            //开启评论
            openComment = true;
            Util.setVisibility(iv_chat, View.VISIBLE);
            Util.setVisibility(rv_chat, View.VISIBLE);
            // Removing a pending round first guarantees only one poll loop runs after repeated
            // startLive calls.
            if (handler.hasMessages(Spot7ShowHostPusherDialog.GIFT_Heart_TIME)) {
                handler.removeMessages(Spot7ShowHostPusherDialog.GIFT_Heart_TIME);
            }
            handler.sendEmptyMessage(Spot7ShowHostPusherDialog.GIFT_Heart_TIME);
            if (isPersistFloat) {
                if (handler.hasMessages(Heart_TIME)) {
                    handler.removeMessages(Heart_TIME);
                }
                handler.sendEmptyMessage(Heart_TIME);
            }
        } else {
            openComment = false;
            Util.setVisibility(iv_chat, View.GONE);
            Util.setVisibility(rv_chat, View.GONE);
        }

        if (!mLivePerson.isHost()) {
            // Viewers get gifts only when the content allows rewards; the gift list and currency
            // type are loaded then.
            if (TextUtils.equals("1", mContentLiveBean.getIs_reward())) {
                Util.setVisibility(iv_gift, View.VISIBLE);
                Util.setVisibility(view_gift_anim, View.VISIBLE);
                initGiftByOnlineParams();
                SpotApiUtils.initCurrenyType(mContext);
            } else {
                Util.setVisibility(iv_gift, View.GONE);
                Util.setVisibility(view_gift_anim, View.GONE);
            }
        } else {
            Util.setVisibility(iv_gift, View.GONE);
        }

        if (mLivePerson.isHost()) {
            Util.setVisibility(spot6HostLiveHintView, View.VISIBLE);
        }
    }

    /**
     * Positions 0 to 3 toggle beauty, switch camera, toggle mirror and toggle mute; each toggle
     * flips its flag and passes the new state on to the live session.
     */
    @Override
    public void OnFunction(View view, int position) {
        switch (position) {
            case 0:
                if (!isBeauty) {
                    isBeauty = true;
                    mLivePerson.beautyFilter(0, 7, 3, 3);
                } else {
                    isBeauty = false;
                    mLivePerson.beautyFilter(1, 0, 0, 0);
                }
                break;
            case 1:
                mLivePerson.switchCamera();
                break;
            case 2:
                if (!isMirror) {
                    isMirror = true;
                    mLivePerson.setMirror(true);
                } else {
                    isMirror = false;
                    mLivePerson.setMirror(false);
                }
                break;
            case 3:
                if (!isMute) {
                    isMute = true;
                    mLivePerson.setMute(isMute);
                } else {
                    isMute = false;
                    mLivePerson.setMute(isMute);
                }
                break;
        }
    }


    /**
     * 秒数转化为时:分:秒
     */
    public static String formattedTime(long second) {
        // Splits seconds into hours, minutes and seconds, each padded to two digits; 3725 gives 1,
        // 2 and 5, so "01:02:05". Hours above 99 print with more digits.
        long h = second / 3600;
        long m = (second % 3600) / 60;
        long s = (second % 3600) % 60;

        String hs;
        if(h < 10) {
            hs = "0" + h;
        } else {
            hs = h + "";
        }

        String ms;
        if (m < 10) {
            ms = "0" + m;
        } else {
            ms = m + "";
        }

        String ss;
        if(s < 10) {
            ss = "0" + s;
        } else {
            ss = s + "";
        }
        return hs + ":" + ms + ":" + ss;
    }

    /**
     * Runs on the timer's background thread and posts the text change to the UI thread, since
     * views may only be touched there.
     */
    private class BroadcastTimerTask extends TimerTask {

        @Override
        public void run() {
            mSecond++;
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_living_time.setText(formattedTime(mSecond));
                }
            });
        }
    }

    public void setAnchorInfo() {
        tv_anchor_name.setText(mContentLiveBean.getUsername());
        if (mContentLiveBean.getAvatar() != null) {
            // Loads the avatar at 32 dp square, with a default anchor icon.
            ImageLoaderUtil.loadingImg(mContext, mContentLiveBean.getAvatar().getUrl(),
                    iv_anchor_avatar, R.drawable.spot7_tx_icon_anchor_40, Util.dip2px(32), Util.dip2px(32));
        }
    }

    /**
     * 清屏动画
     */
    public void animationClear() {
        // Built once from rectScale, which must already be set; clearScreen sets it first.
        if (animation_clear == null) {
            int offset = Util.dip2px(10);
            animation_clear = new TranslateAnimation(0, -rectScale.left + offset, rectScale.top, rectScale.top);
            animation_clear.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            animation_clear.setDuration(200);
            animation_clear.setFillAfter(false);
        }
    }

    /**
     * 显示屏幕动画
     */
    public void animationShow() {
        // Built once from rectScale, which showScreen checks before calling this.
        if (animation_show == null) {
            int offset = Util.dip2px(10);
            animation_show = new TranslateAnimation(0, rectScale.left - offset, rectScale.top, rectScale.top);
            animation_show.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view_live.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            animation_show.setDuration(250);
            animation_show.setFillAfter(false);
        }
    }

    public void showGiftWindow() {
        // Reads the currency type before opening, so the send listener checks the balance in the
        // right currency.
        currencyType = SpotApiUtils.getCurrenyType(mContext);
        mGiftWindow.show(view_root, giftListBeans);
        view_bottom_utils.startAnimation(animBottomUtilHide);
    }

    public void updateMessage(Spot4LiveMessageBean msg) {
        // Inserting at 0 and scrolling to position 0 keeps the newest comment in view at the
        // bottom of the reversed list.
        messages.add(0, msg);
        mLiveChatAdapter.notifyItemInserted(0);
        mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * 分享标题
     */
    private String getShareTitle() {
        return mLivePerson.getContentLiveBean().getTitle();
    }

    /**
     * 分享内容
     */
    private String getShareContent(String mShareUrl) {
        // Returns the session's brief; the share URL argument is not used.
        return mLivePerson.getContentLiveBean().getBrief();
    }

    /**
     * 分享链接
     */
    private String getShareUrl() {
        // Comes from the bean passed to startLive, so it needs startLive first.
        return mContentLiveBean.getShare_url();
    }

    /**
     * Lets outside code, such as after a recharge, refresh the gift window's balance; it does
     * nothing before initOther has run.
     */
    public void updateBalance() {
        if (mGiftWindow != null) {
            mGiftWindow.updateBalance();
        }
    }
}
