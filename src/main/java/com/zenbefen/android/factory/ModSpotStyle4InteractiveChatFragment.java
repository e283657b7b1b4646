/*
 * Shows a live topic's comment list as a chat room. It polls the server for newer comments on a
 * timer and lets the user like or reply to a comment. onCreateView builds the list and adapter
 * once and wires the activity and adapter callbacks. onResume posts MSG_REFRESH, which runs
 * onLoadMore; most response paths then queue the next poll through refreshChatList, and onPause
 * and onDestroy drop queued messages. firstNewId holds the newest comment id shown, which turns
 * refreshes into incremental "last_comment_id" queries.
 */
package com.zenbefen.android.factory;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.zenbefen.android.factory.adapter.Spot4ChatDetailAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.bean.SpotPraiseBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.SpotPraiseDataUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Map;

/**
 * 说点什么聊天室界面
 */
public class ModSpotStyle4InteractiveChatFragment extends BaseSimpleFragment implements DataLoadListener {
    /**
     * Kept across onCreateView calls, so the list and adapter are built only on the first call and
     * reused when the view is recreated.
     */
    public View mContentView;
    private String chat_url = "";
    private ListViewLayout mSpot4_detail_chat_lv;
    /**
     * Checked by refreshChatList; while false, no follow-up poll is queued.
     */
    private boolean canAutoRefresh = true;
    private static final int MSG_REFRESH = 0x0000;
    /**
     * Delay between polls in milliseconds: 30 * 1000 = 30 seconds.
     */
    private static int REFRESH_TIME = 30 * 1000;
    /**
     * Id of the first item of the last full refresh or accepted incremental batch; while it is
     * non-empty, pull-to-refresh and timed polls ask only for comments after it.
     */
    private String firstNewId = null;
    /**
     * Built in onCreateView: the show animation slides the like tip up from one own-height below
     * its place to its place, and the hide animation does the reverse.
     */
    private TranslateAnimation showAnim, hideAnim;
    private Spot4ChatDetailAdapter spot4ChatDetailAdapter;
    private ModSpotDefaultLiveDetail2Activity modSpotStyle4LiveDetailActivity;

    public ModSpotStyle4InteractiveChatFragment() {
    }


    /**
     * Created without a looper argument, so it uses the looper of the thread that creates the
     * fragment. Each MSG_REFRESH runs a refresh-type load, and these messages are queued by
     * onResume, refreshChatList and nothing else.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH:
                    onLoadMore(mSpot4_detail_chat_lv, true);
                    break;
            }
        }
    };

    private String sign;
    private Map<String, String> api_data;
    private ArrayList<Spot4LiveMessageBean> spot4LiveMessageList;
    private String topic_id;
    private String thread_id;
    private String channel_id;

    //定义软键盘高度变化的接口回调
    protected OnSoftKeyWordHeightListener monSoftKeyWordHeightListener;

    /**
     * The activity is needed by setListeners, api_data supplies the request URLs, and topic_id
     * must be non-null for replies to open the comment screen.
     */
    public ModSpotStyle4InteractiveChatFragment(ModSpotDefaultLiveDetail2Activity modSpotStyle4LiveDetailActivity, String sign, Map<String, String> api_data, String topic_id, String thread_id, String channel_id) {
        this.sign = sign;
        this.api_data = api_data;
        this.topic_id = topic_id;
        this.thread_id = thread_id;
        this.channel_id = channel_id;
        this.modSpotStyle4LiveDetailActivity = modSpotStyle4LiveDetailActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, adapter creation and listener wiring run only once per fragment instance.
        if (mContentView == null) {
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.spot4_detail_interactive_chat_layout, null);
            assignViews(mContentView);

            // Pull-down refresh stays on, while load-more is off until a response brings a full
            // page of 20 items.
            mSpot4_detail_chat_lv.setListLoadCall(this);
            mSpot4_detail_chat_lv.setPullRefreshEnable(true);
            mSpot4_detail_chat_lv.setPullLoadEnable(false);

            spot4ChatDetailAdapter = new Spot4ChatDetailAdapter(mContext, sign, fdb);
            mSpot4_detail_chat_lv.setAdapter(spot4ChatDetailAdapter);

            setListeners();
        }

        // Detaches the reused view from its previous container, because a view that still has a
        // parent cannot be returned for a new one.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }

        //点赞框显示动画
        showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        showAnim.setDuration(200);
        //点赞框隐藏动画
        hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        hideAnim.setDuration(200);


        // onDestroy repeats this LoginUtil call and unregisters from EventUtil, pairing with the
        // registration below.
        LoginUtil.getInstance(mContext).unregister(this);
        EventUtil.getInstance().register(this);
        return mContentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }


    @Override
    public void onResume() {
        super.onResume();
        // The value 2 is Configuration.ORIENTATION_LANDSCAPE, so polling is restarted on resume
        // only when the screen is not landscape.
        if (this.getResources().getConfiguration().orientation != 2 && handler != null) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // Clears every queued refresh so polling stops while paused; onResume restarts it with
            // an immediate load.
            handler.removeCallbacksAndMessages(null);
        }
    }


    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private void setListeners() {

        // Tapping the activity's new-messages notice scrolls to the top and runs a refresh, which
        // uses firstNewId when it is set.
        modSpotStyle4LiveDetailActivity.setOnHasNewLiveMessagesClickListener(new ModSpotDefaultLiveDetail2Activity.OnHasNewLiveMessagesClickListener() {
            @Override
            public void OnNewLiveMessagesClick() {
                if (mSpot4_detail_chat_lv != null && mSpot4_detail_chat_lv.getListView() != null) {
                    mSpot4_detail_chat_lv.setSelection(0);
                    onLoadMore(mSpot4_detail_chat_lv, true);
                }
            }
        });

        spot4ChatDetailAdapter.setOnDianZanClickListener(new Spot4ChatDetailAdapter.SetOnDianZanClickListener() {
            @Override
            public void onDianZanClickListener(Spot4LiveMessageBean bean, Spot4ChatDetailAdapter.ViewHolder holder) {
                doDianZan(bean, holder);
            }
        });

        spot4ChatDetailAdapter.setOnReplyClickListener(new Spot4ChatDetailAdapter.SetOnReplyClickListener() {
            @Override
            public void onReplyClickLsitener(String reply_id) {
                sendReplyMsg(reply_id);
            }
        });
    }

    private void doDianZan(final Spot4LiveMessageBean bean, final Spot4ChatDetailAdapter.ViewHolder holder) {
        // An empty user token means not logged in: a toast is shown and login is opened, and the
        // empty success callback means the like is not retried afterwards.
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            CustomToast.showToast(mContext, getResources().getString(R.string.spot_live_zan_login), 100);
            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                public void onLoginSuccess(Context mContext) {

                }
            });
        } else {
            // Likes are recorded locally per sign, comment id and user id. If a record already
            // exists, only an "already liked" tip shows for 500 ms, with no request and no count
            // change.
            ArrayList<SpotPraiseBean> praiseNum = SpotPraiseDataUtil.getSupportDate(fdb,sign, bean.getId(), Variable.SETTING_USER_ID);
            if (praiseNum != null && praiseNum.size() > 0) {
                Util.setVisibility(holder.item_left_zan_tip, View.VISIBLE);
                holder.item_left_zan_tip.setText(getResources().getString(R.string.spot_live_zaned));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Util.setVisibility(holder.item_left_zan_tip, View.GONE);
                    }
                }, 500);
            } else {
                clickZanAction(bean, holder);
            }
        }
    }

    /**
     * Updates the row before the server answers. For example, a zan value of "7" becomes 8, is
     * written back to the bean as "8", and is shown in the count view.
     */
    private void clickZanAction(final Spot4LiveMessageBean bean, final Spot4ChatDetailAdapter.ViewHolder holder) {
        Util.setVisibility(holder.item_left_zan_tip, View.GONE);
        holder.item_left_zan_tip.setText(getResources().getString(R.string.spot_live_zan_one));
        int currentCount = ConvertUtils.toInt(bean.getZan());
        currentCount++;
        bean.setZan(currentCount + "");
        holder.item_left_zan.setText(currentCount + "");
        //点赞
        if (bean.getUser_id().equals(Variable.SETTING_USER_ID)) {
            ThemeUtil.setImageResource(mContext, holder.item_left_zan_icon, R.drawable.live_interaction_like_press_icon2);
        } else {
            ThemeUtil.setImageResource(mContext, holder.item_left_zan_icon, R.drawable.live_interaction_like_press_icon1);
        }

        // The tip slides in and, 1000 ms later, plays the hide animation and is set to GONE.
        holder.item_left_zan_tip.startAnimation(showAnim);
        Util.setVisibility(holder.item_left_zan_tip, View.VISIBLE);
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.item_left_zan_tip.clearAnimation();
                holder.item_left_zan_tip.startAnimation(hideAnim);
                Util.setVisibility(holder.item_left_zan_tip, View.GONE);
            }
        }, 1000);
        // The response is only passed to isValidData; the count shown was already raised above.
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_comment_zan");
        url = url + "&comment_id=" + bean.getId();
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!ValidateHelper.isValidData(mContext, result, false)) {
                }

            }
        }, null);

        // Saved right away, whatever the response, so the next tap on this comment takes the
        // already-liked branch in doDianZan.
        SpotPraiseDataUtil.saveSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
    }


    private void sendReplyMsg(String reply_id) {
        // Without a topic id a reply tap does nothing.
        if (topic_id != null) {
            Bundle bundle = new Bundle();
            bundle.putString("topic_id", topic_id);
            bundle.putString("thread_id", thread_id);
            bundle.putBoolean("sendComment", false);
            bundle.putString("reply_id", reply_id);
            //未登录时先提示并跳转登录
            if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                CustomToast.showToast(mContext, getResources().getString(R.string.spot_live_login), 100);
                // A one-off Handler opens login 500 ms after the toast, with no callback, so the
                // reply screen is not opened after login.
                new Handler() {
                    public void handleMessage(android.os.Message msg) {
                        LoginUtil.getInstance(mContext).goLogin(sign, null);
                    }
                }.sendEmptyMessageDelayed(0, 500);
            } else {
                // Starts the "Spot4CreateComment" screen with request code 112, passing the topic,
                // thread and reply target in the bundle.
                Go2Util.startDetailActivityForResult(mContext, sign, "Spot4CreateComment", null, bundle, 112);
            }
        }
    }

    private void assignViews(View mContentView) {
        mSpot4_detail_chat_lv = (ListViewLayout) mContentView.findViewById(R.id.spot4_detail_chat_lv);

    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        // Offset is 0 on refresh; on load-more it is the adapter's current count. For example, 20
        // items shown gives "&offset=20&count=20".
        int offset = 0;
        if (!isRefresh) {
            offset = spot4ChatDetailAdapter.getCount();
        }
        String url = ConfigureUtils.getUrl(api_data, "comment");
        url = url + "&topic_id=" + topic_id;
        // A refresh with a known firstNewId asks only for newer comments; any other request asks
        // for a page of 20 from the offset.
        if (isRefresh) {
            if (!Util.isEmpty(firstNewId)) {
                url = url + "&last_comment_id=" + firstNewId;
            } else {
                url = url + "&offset=" + offset + "&count=20";
            }
        } else {
            url = url + "&offset=" + offset + "&count=20";
        }
        final String finalUrl = url;

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @TargetApi(Build.VERSION_CODES.FROYO)
            @Override
            public void successResponse(String result) {
                // Ends the pull indicator on every successful response before the data is checked.
                mSpot4_detail_chat_lv.stopRefresh();
                if (!ValidateHelper.isValidData(mContext, result, false)) {
                    refreshChatList(false);//30秒后下一次刷新
                    
                    mSpot4_detail_chat_lv.showData(true);
                    return;
                } else {
                    // Only load-more pages are cached in fdb, keyed by their URL.
                    if (!isRefresh) {
                        Util.save(fdb, DBListBean.class, result, finalUrl);
                    }
                }
                spot4LiveMessageList = SpotJsonUtil.getSpot4DetailList(result);
                if (spot4LiveMessageList != null && spot4LiveMessageList.size() > 0) {
                    // For an incremental result while the list is scrolled away from the top, the
                    // "hasnewmessage" event is posted. It then returns before showData and
                    // refreshChatList, so this response queues no further poll and leaves
                    // firstNewId unchanged.
                    if (finalUrl.contains("last_comment_id")) {//判断是否是新消息提醒的请求
                        //判断listview是否滚动到第一行，滚动到列表第一行时，直接刷新第一行数据，不用显示新消息
                        if (mSpot4_detail_chat_lv.getListView().getFirstVisiblePosition() != 0) {
                            EventUtil.getInstance().post(sign, "hasnewmessage", finalUrl.contains("last_comment_id"));
                            return;
                        } else {
                            // At the top of the list, the new batch's first id becomes firstNewId
                            // and the batch goes through appendNewData.
                            firstNewId = spot4LiveMessageList.get(0).getId();
                            spot4ChatDetailAdapter.appendNewData(spot4LiveMessageList);
                        }
                    } else {
                        if (isRefresh) {
                            // A full refresh replaces the list, and its first item's id starts
                            // incremental polling from then on.
                            spot4ChatDetailAdapter.clearData();
                            firstNewId = spot4LiveMessageList.get(0).getId();
                        }

                        spot4ChatDetailAdapter.appendData(spot4LiveMessageList);
                        // Load-more is enabled only after a full page: 20 items enables it, and 15
                        // disables it.
                        xListLayout.setPullLoadEnable(spot4LiveMessageList.size() >= 20);
                    }
                }
                mSpot4_detail_chat_lv.showData(true);
                refreshChatList(false);//30秒后下一次刷新
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                mSpot4_detail_chat_lv.stopRefresh();
                mSpot4_detail_chat_lv.showData(true);
                refreshChatList(false);//30秒后下一次刷新
            }
        });
    }


    /**
     * 是否刷新直播列表，是否立即刷新
     *
     * @param isSoon 是否立即刷新
     */
    private void refreshChatList(boolean isSoon) {
        // Drops any queued refresh before queuing one, so repeated calls leave a single pending
        // poll.
        if (canAutoRefresh) {
            handler.removeMessages(MSG_REFRESH);
            if (isSoon) {
                handler.sendEmptyMessage(MSG_REFRESH);
            } else {
                // With isSoon false, the next poll runs after REFRESH_TIME, which is 30 seconds.
                handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_TIME);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops polling for good and undoes the registrations made in onCreateView.
        handler.removeCallbacksAndMessages(null);
        LoginUtil.getInstance(mContext).unregister(this);
        EventUtil.getInstance().unregister(this);
    }


    /**
     * 定义软键盘高度变化的接口回调
     */
    public interface OnSoftKeyWordHeightListener {
        void onHeight(int height);
    }

    /**
     * Must be called before GetKeyRoardHight reports a height, because the layout callback calls
     * this listener without a null check.
     */
    public void setOnSoftKeyWordHeightListener(OnSoftKeyWordHeightListener onSoftKeyWordHeightListener) {
        this.monSoftKeyWordHeightListener = onSoftKeyWordHeightListener;
    }


    /**
     * 获取软件盘的高度
     */
    public void GetKeyRoardHight(final View rootView) {
        // On each layout pass, this compares the root view's height with the visible window frame.
        // The keyboard counts as shown when the hidden part exceeds a third of the root height: a
        // root of 1920 with 1000 visible gives 920, which is greater than 640, so 920 is reported.
        // The listener then removes itself, so it reports at most once.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                int heightDifference = screenHeight - r.height();
                boolean visible = heightDifference - rootView.getRootView().getHeight() / 3 > 0;
                if (visible) {
                    int softhight = heightDifference;
                    monSoftKeyWordHeightListener.onHeight(softhight);
                    // removeOnGlobalLayoutListener needs API 16, which the annotation above
                    // declares.
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                }
            }
        });
    }


}
