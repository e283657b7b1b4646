/*
 * Shows the comment feed for one topic in a reversed RecyclerView and keeps it current by polling.
 * getModuleData reads sign and id from the arguments and resolves the module and API config, and
 * getContentView builds the list once and reuses it. onResume starts a handler loop that calls
 * onLoadMore with isRefresh false every REFRESH_TIME ms, and onPause and onDestroy clear that
 * queue. onLoadMore either pages items by offset or fetches items after firstNewId, then
 * optionally queues one danmu event per item. A reply tap on an item reaches sendReplyMsg, which
 * needs a login token.
 */
package com.zenbefen.android.factory;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.Spot7DetailChatAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModSpotStyle7DetailChatFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    private RecyclerViewLayout mSpot7_detail_chat_rv;

    private Spot7DetailChatAdapter spot7ChatDetailAdapter;
    private ArrayList<Spot4LiveMessageBean> spot4LiveMessageList;
    /**
     * Id of the first item in the latest polled batch. While it is null or empty, polling asks by
     * offset; once set, polling asks only for comments after it through last_comment_id.
     */
    private String firstNewId = null;

    private static final int MSG_REFRESH = 0;
    private static final int MSG_DANMU = 1;
    /**
     * Polling interval in milliseconds: 10 * 1000 = 10 seconds between MSG_REFRESH ticks.
     */
    private static int REFRESH_TIME = 10 * 1000;
    private String id;
    /**
     * First completely visible position, saved whenever scrolling goes idle; polling adds the new
     * batch size to it to keep the viewport in place.
     */
    private int stop_position;
    private String sign;


    /**
     * Stores sign and id as arguments so getModuleData can read them back after the fragment is
     * created.
     */
    public static final ModSpotStyle7DetailChatFragment newInstance(String sign, String id) {
        ModSpotStyle7DetailChatFragment modSpotStyle7DetailChatFragment = new ModSpotStyle7DetailChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("id", id);
        modSpotStyle7DetailChatFragment.setArguments(bundle);
        return modSpotStyle7DetailChatFragment;
    }

    @Override
    protected void getModuleData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().finish();
        }
        sign = getArguments().getString("sign");
        // module_data is looked up by sign; api_data stays null when no module config exists, and
        // the "comment" URL is later built from it.
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        id = bundle.getString("id");
    }

    @Override
    protected View getContentView(LayoutInflater mLayoutInflater) {
        // The list and adapter are built only on the first call; later calls reuse the same view,
        // so adapter data survives view recreation.
        if (mSpot7_detail_chat_rv == null) {
            mSpot7_detail_chat_rv = new RecyclerViewLayout(mContext);
            spot7ChatDetailAdapter = new Spot7DetailChatAdapter(mContext, sign, fdb);
            mSpot7_detail_chat_rv.setAdapter(spot7ChatDetailAdapter);
            mSpot7_detail_chat_rv.setListLoadCall(this);
            mSpot7_detail_chat_rv.setPadding(0, 0, 0, Util.dip2px(8));
            mSpot7_detail_chat_rv.setItemAnimator(new DefaultItemAnimator());
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mLinearLayoutManager.setStackFromEnd(true);
            // Reverse layout lays items out from the bottom edge; position 0 is the end that the
            // scroll listener and the polling code check for visibility.
            mLinearLayoutManager.setReverseLayout(true);
            mSpot7_detail_chat_rv.setLayoutManager(mLinearLayoutManager);
            mSpot7_detail_chat_rv.getRecyclerview().setHasFixedSize(true);
            mSpot7_detail_chat_rv.getRecyclerview().getItemAnimator().setAddDuration(100L);
            mSpot7_detail_chat_rv.setPullRefreshEnable(true);
            mSpot7_detail_chat_rv.setPullLoadEnable(false);
            mSpot7_detail_chat_rv.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
            setListeners();
        }
        // A view can have only one parent, so the reused list is detached from its old container
        // before it is returned; adding it again would otherwise throw IllegalStateException.
        ViewGroup parent = (ViewGroup) mSpot7_detail_chat_rv.getParent();
        if (parent != null) {
            parent.removeView(mSpot7_detail_chat_rv);
        }
        // Registration happens on each content-view request and is undone in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
        EventUtil.getInstance().register(this);
        return mSpot7_detail_chat_rv;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, so polling starts only in portrait,
        // with the first tick after 100 ms.
        if (getResources().getConfiguration().orientation == 1) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_REFRESH, 100);
            }
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // Passing null removes every pending message, both the next poll and any danmu not yet
            // sent, so the loop stays stopped until onResume.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * MSG_REFRESH runs a poll and then schedules itself again, which forms the polling loop.
     * MSG_DANMU forwards one message bean through EventUtil under "DanMu_Content".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH:
                    onLoadMore(mSpot7_detail_chat_rv, false);
                    handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_TIME);
                    break;
                case MSG_DANMU:
                    Spot4LiveMessageBean danmu = (Spot4LiveMessageBean) msg.getData().getSerializable("danmu");
                    EventUtil.getInstance().post(sign, "DanMu_Content", danmu);
                    break;
            }
        }
    };


    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private void setListeners() {
        mSpot7_detail_chat_rv.getRecyclerview().setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Runs on every scroll-state change: when item 0 is fully visible, it posts
                // "hidenewmessagesign" with true.
                if (manager.findFirstCompletelyVisibleItemPosition() == 0) {
                    EventUtil.getInstance().post(sign, "hidenewmessagesign", true);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Saved only on SCROLL_STATE_IDLE, so the value reflects where the user
                    // stopped, not positions passed mid-fling.
                    stop_position = manager.findFirstCompletelyVisibleItemPosition();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }

            }
        });
        spot7ChatDetailAdapter.setOnReplyClickListener(new Spot7DetailChatAdapter.SetOnReplyClickListener() {

            @Override
            public void onReplyClickLsitener(String reply_id) {
                sendReplyMsg(reply_id);
            }
        });
    }

    /**
     * Does nothing when id is null. Without a user token it shows a toast and starts login;
     * otherwise it opens "Spot4CreateComment" with topic_id, reply_id and sendComment false under
     * request code 112.
     */
    private void sendReplyMsg(String reply_id) {
        if (id != null) {
            Bundle bundle = new Bundle();
            bundle.putString("topic_id", id);
            bundle.putBoolean("sendComment", false);
            bundle.putString("reply_id", reply_id);
            if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                CustomToast.showToast(mContext, getResources().getString(R.string.spot_live_login), 100);
                LoginUtil.getInstance(mContext).goLogin(sign, null);
            } else {
                Go2Util.startDetailActivityForResult(mContext, sign, "Spot4CreateComment", null, bundle, 112);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        LoginUtil.getInstance(mContext).unregister(this);
        EventUtil.getInstance().unregister(this);
    }


    /**
     * Builds the comment URL from api_data plus topic_id. With isRefresh and 35 items shown, it
     * appends &offset=35&count=20, and appendData adds the result. When polling before any batch
     * has arrived, it appends &offset=0&count=20; after that it appends
     * &last_comment_id=firstNewId, and appendNewData adds the result.
     */
    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        int offset = 0;
        if (isRefresh) {
            offset = spot7ChatDetailAdapter.getAdapterItemCount();
        }
        String url = ConfigureUtils.getUrl(api_data, "comment") + "&topic_id=" + id;
        if (isRefresh) {
            url += "&offset=" + offset + "&count=" + 20;
        } else {
            if (!Util.isEmpty(firstNewId)) {
                url += "&last_comment_id=" + firstNewId;
            } else {
                url += "&offset=" + offset + "&count=" + 20;
            }
        }
        // The URL has to be copied into a final local for the callback, which also checks it to
        // tell whether the response answered a last_comment_id poll.
        final String finalUrl = url;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @TargetApi(Build.VERSION_CODES.FROYO)
            @Override
            public void successResponse(String response_str) {
                try {
                    // Refresh is stopped before validation so the pull indicator ends even when
                    // the response is rejected.
                    mSpot7_detail_chat_rv.stopRefresh();
                    if (!ValidateHelper.isValidData(mContext, response_str, false)) {
                        mSpot7_detail_chat_rv.showData(false);
                        return;
                    }
                    spot4LiveMessageList = SpotJsonUtil.getSpot4DetailList(response_str);
                    if (spot4LiveMessageList != null && spot4LiveMessageList.size() > 0) {
                        if (isRefresh) {
                            spot7ChatDetailAdapter.appendData(spot4LiveMessageList);
                        } else {
                            // Only for last_comment_id polls while item 0 is not fully visible: it
                            // posts "hasnewmessage" and shifts the saved position by the batch
                            // size. For example, stopped at 5 with 3 new items, it scrolls to 8.
                            if (finalUrl.contains("last_comment_id")) {
                                LinearLayoutManager manager = (LinearLayoutManager) mSpot7_detail_chat_rv.getRecyclerview().getLayoutManager();
                                if (manager.findFirstCompletelyVisibleItemPosition() != 0) {
                                    EventUtil.getInstance().post(sign, "hasnewmessage", finalUrl.contains("last_comment_id"));
                                    mSpot7_detail_chat_rv.getRecyclerview().scrollToPosition(stop_position + spot4LiveMessageList.size());
                                }
                            }
                            // The first element of the batch becomes the anchor for the next poll,
                            // so consecutive polls ask only for newer comments.
                            firstNewId = spot4LiveMessageList.get(0).getId();
                            spot7ChatDetailAdapter.appendNewData(spot4LiveMessageList);
                        }
                        mSpot7_detail_chat_rv.setPullLoadEnable(false);
                        // Danmu events are queued only when the global HASDANMU is 1 and the
                        // stored "danmuopen" preference is true; it defaults to false.
                        boolean isOpen = mSharedPreferenceService.get("danmuopen", false);
                        if (Variable.HASDANMU == 1 && isOpen) {
                            for (int i = 0; i < spot4LiveMessageList.size(); i++) {
                                Message message = new Message();
                                message.what = MSG_DANMU;
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("danmu", spot4LiveMessageList.get(i));
                                message.setData(bundle);
                                // Messages are staggered by 2000 * (i + 1) ms, so items 0, 1 and 2
                                // fire at 2 s, 4 s and 6 s. onPause cancels any that are still
                                // pending.
                                handler.sendMessageDelayed(message, 2 * 1000 * (i + 1));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including invalid data and exceptions, so
                    // showData(false) is always applied after a response.
                    mSpot7_detail_chat_rv.showData(false);
                }
            }
        }, null);
    }

    /**
     * Exposes the list layout to the hosting screen.
     */
    public RecyclerViewLayout getmSpot7_detail_chat_rv() {
        return mSpot7_detail_chat_rv;
    }
}
