/*
 * Shows a topic's live feed as a paged, scrolling list of posts, each with time, author, text, a
 * video, an audio clip or a picture grid, plus like and comment actions. newInstance packs the
 * arguments, getModuleData reads them back, and getContentView builds the list, whose first load
 * goes through onLoadMore to fetch 20-item pages from the "thread" API into the inner adapter.
 * While the fragment is resumed in portrait, handler asks the server every 10 seconds whether
 * posts newer than last_thread_id exist, and reloads the first page when they do. Audio taps go
 * from the adapter's playAudio to record_handler, which drives one shared MediaPlayer prepared on
 * a background thread. onPause and onDestroy stop the polling and the playback.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.Spot7DetailPicGridAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SpotAudioPlayBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotPraiseBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.SpotPraiseDataUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint check is suppressed because the fragment has a constructor with arguments. A fragment
 * the system recreates is built through the no-argument constructor, so videoPlayer is then null,
 * and record_handler checks for that before pausing video.
 */
@SuppressLint("ValidFragment")
public class ModSpotStyle7DetailLiveFragment extends BaseSimpleFragment implements DataLoadListener {

    private ListViewLayout mSpot7_detail_live_lv;
    private String sign;
    /**
     * Replaced by each successful page response in onLoadMore, or set to null when that response
     * has no list.
     */
    private ArrayList<SpotBean> list;
    private String topic_id;
    private boolean isManage = false;
    private TextView mSpot7_detail_live_time;
    /**
     * When false, onLoadMore adds order_by=asc to the page request; getModuleData defaults it to
     * true when the argument is absent.
     */
    private boolean sort_positive;

    public View mContentView;
    /**
     * Size of a loaded page, taken from the first non-empty page and again after each
     * scroll-position adjustment; onLoadMore uses the difference from it as the fallback count of
     * new items.
     */
    private int lastListSize;
    /**
     * Delay in milliseconds between two new-message checks, so the server is polled every 10
     * seconds.
     */
    private static int REFRESH_TIME = 10000;
    private Spot7DetailLiveAdapter spot7DetailLiveAdapter;
    /**
     * Most recent poll message; a new Message is made for every post because a Message already
     * queued cannot be sent again.
     */
    private Message hasnewmsg;
    /**
     * Set by each poll response; onLoadMore reads it to decide whether to keep the reader's row in
     * place after a refresh.
     */
    private boolean hasNewMessage;
    /**
     * Id of the first item of the most recently loaded page. Polling does nothing until it is set,
     * and it is sent to the server as the point to compare against.
     */
    private String last_thread_id;
    /**
     * What-code for handler; it shares the value 0 with STATE_PLAY, but the two go to different
     * handlers, so they do not collide.
     */
    public static final int REFRESH = 0;
    /**
     * What-codes understood by record_handler, the audio player's handler.
     */
    public static final int STATE_PLAY = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;
    /**
     * Paused by record_handler before audio starts, so video and audio do not play at the same
     * time.
     */
    private VideoPlayerBase videoPlayer;
    /**
     * First visible row when scrolling last came to rest; onLoadMore adds the count of new items
     * to it to restore the reading position.
     */
    private int stop_position;
    /**
     * True until the first non-empty page arrives, which seeds lastListSize.
     */
    private boolean fristLoad = true;

    /**
     * Used by newInstance to hand over the video player; the arguments themselves travel in the
     * Bundle.
     */
    public ModSpotStyle7DetailLiveFragment(VideoPlayerBase videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    /**
     * Needed for recreation by the system; leaves videoPlayer null.
     */
    public ModSpotStyle7DetailLiveFragment() {
    }

    /**
     * The Bundle keys written here are the same ones getModuleData reads, so the two must change
     * together.
     */
    public static final ModSpotStyle7DetailLiveFragment newInstance(String sign, String topic_id, boolean isManage, VideoPlayerBase videoPlayerBase, boolean sort_positive) {
        ModSpotStyle7DetailLiveFragment fragment = new ModSpotStyle7DetailLiveFragment(videoPlayerBase);
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("topic_id", topic_id);
        bundle.putBoolean("isManage", isManage);
        bundle.putBoolean("sort_positive", sort_positive);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getModuleData() {
        // Without arguments there is no sign or topic_id to build any request URL, so the hosting
        // activity is closed instead.
        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        sign = bundle.getString("sign");
        module_data = ConfigureUtils.getModuleData(sign);
        // api_data stays null when no module configuration exists for the sign; every URL below is
        // built from it through ConfigureUtils.getUrl.
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        topic_id = bundle.getString("topic_id");
        isManage = bundle.getBoolean("isManage");
        sort_positive = bundle.getBoolean("sort_positive", true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * The inflated view is kept in mContentView and reused when the view is created again. It is
     * detached from any old parent first, because a view that still has a parent cannot be added
     * to a new one. Each call also registers for events, rebuilds the adapter and starts a first
     * load again.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        if (mContentView == null) {
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.spot7_detail_live_layout, null);
        }
        // Registration lets onEventMainThread receive ReportSuccess; onDestroy unregisters.
        EventUtil.getInstance().register(this);
        initView(mContentView);
        setListener();
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The fragment sits inside another screen, so its own action bar is hidden and removed
        // from layout.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Polling starts only in portrait. The first check runs after 100 ms, and the handler then
     * reschedules itself; onPause removes all queued messages, so the loop runs only while the
     * fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (handler != null) {
                hasnewmsg = new Message();
                hasnewmsg.what = REFRESH;
                handler.sendMessageDelayed(hasnewmsg, 100);
            }
        }
    }

    /**
     * Each REFRESH message runs one check and queues the next one REFRESH_TIME later, forming a
     * loop that ends only when removeCallbacksAndMessages clears the queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH:
                    getNewDataCount();
                    if (handler != null) {
                        hasnewmsg = new Message();
                        hasnewmsg.what = REFRESH;
                        handler.sendMessageDelayed(hasnewmsg, REFRESH_TIME);
                    }
                    break;
            }
        }
    };

    /**
     * Reads result.data.has_new_message from the response. The text "true" triggers a first-page
     * reload through onLoadMore; any other value posts hasnewreport false for this sign. If a
     * level is missing, nothing changes, and with no error listener a failed request is not
     * reported.
     */
    protected void getNewDataCount() {
        if (!Util.isEmpty(last_thread_id)) {
            String url = ConfigureUtils.getUrl(api_data, "tuwenol_hasNewMessage") + "&topic_id=" + topic_id + "&last_thread_id=" + last_thread_id;
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj != null && !TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "result"))) {
                            JSONObject resultObj = obj.getJSONObject("result");
                            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(resultObj, "data"))) {
                                JSONObject dataObj = resultObj.getJSONObject("data");
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(dataObj, "has_new_message"))) {
                                    String has_new_message = JsonUtil.parseJsonBykey(dataObj, "has_new_message");
                                    if (!Util.isEmpty(has_new_message) && "true".equals(has_new_message)) {
                                        hasNewMessage = true;
                                        // The reload sees hasNewMessage set and, if the reader is
                                        // scrolled down, keeps their row in place.
                                        onLoadMore(mSpot7_detail_live_lv, true);
                                    } else {
                                        hasNewMessage = false;
                                        EventUtil.getInstance().post(sign, "hasnewreport", false);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, null);
        }
    }

    /**
     * Tracks where scrolling stops and keeps the date label in step with the rows on screen.
     */
    private void setListener() {
        mSpot7_detail_live_lv.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {//滚动停止时
                    // Saved for onLoadMore, which shifts the selection from this row when newer
                    // items arrive.
                    stop_position = mSpot7_detail_live_lv.getListView().getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                // The visible row is shifted up by one before indexing the data, so rows 0 and 1
                // both show the first item's date and row 5 shows the item at index 4.
                int position = firstVisibleItem - 1;
                // The adapter's data holds every loaded page, so whole-list positions index it.
                List<SpotBean> list = spot7DetailLiveAdapter.data_list;
                if (position <= 0) {
                    // At the top of the list this tells other views on the same sign to hide the
                    // new-posts marker.
                    EventUtil.getInstance().post(ModSpotStyle7DetailLiveFragment.this.sign, "hidenewreportsign", true);
                    // An empty list shows no date.
                    if (list != null && !list.isEmpty() && list.get(0).getCreate_time() != null) {
                        // Create times are whole seconds; appending "000" turns them into
                        // milliseconds before formatting, e.g. "1500000000" becomes 1500000000000.
                        // A non-numeric value leaves the date as it is.
                        setLiveTime(list.get(0).getCreate_time());
                    }
                } else if (list != null && position >= list.size()) {
                    // Rows beyond the loaded data, such as a footer, show the date of the last
                    // loaded item.
                    if (list.get(list.size() - 1).getCreate_time() != null) {
                        setLiveTime(list.get(list.size() - 1).getCreate_time());
                    }
                } else if (list != null && list.get(position).getCreate_time() != null) {
                    // Any other row shows its own item's date.
                    setLiveTime(list.get(position).getCreate_time());
                }
            }
        });
    }

    /**
     * Writes the day, as yyyy-MM-dd, into the floating date label; a NumberFormatException is
     * caught and printed, and the label is left unchanged.
     */
    private void setLiveTime(String create_time) {
        try {
            mSpot7_detail_live_time.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(create_time + "000"))));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * The date label stays hidden until a page with data arrives, and pull-to-load stays off until
     * a full page of 20 has come back. The fragment is given to the list layout as its
     * DataLoadListener, whose onLoadMore fetches the pages that firstLoad starts.
     */
    private void initView(View contentView) {
        mSpot7_detail_live_time = (TextView) contentView.findViewById(R.id.spot7_detail_live_time);
        mSpot7_detail_live_lv = (ListViewLayout) contentView.findViewById(R.id.spot7_detail_live_lv);
        Util.setVisibility(mSpot7_detail_live_time, View.GONE);
        mSpot7_detail_live_lv.setEmptyText(getResources().getString(R.string.spot_live_nodata));
        mSpot7_detail_live_lv.setEmptyTextColor("#999999");
        mSpot7_detail_live_lv.setListLoadCall(this);
        mSpot7_detail_live_lv.setPullLoadEnable(false);
        spot7DetailLiveAdapter = new Spot7DetailLiveAdapter();
        mSpot7_detail_live_lv.setAdapter(spot7DetailLiveAdapter);
        mSpot7_detail_live_lv.firstLoad();
    }

    /**
     * Changes the sort order, scrolls to the top and reloads the first page. Before the view
     * exists, only the order is stored, and the first load then uses it.
     */
    public void refreshData(boolean sort_positive) {
        this.sort_positive = sort_positive;
        if (null != mSpot7_detail_live_lv) {
            mSpot7_detail_live_lv.setSelection(0);
            onLoadMore(mSpot7_detail_live_lv, true);
        }

    }

    /**
     * A refresh requests offset 0; a load-more asks for the next 20 after the rows already held,
     * e.g. with 40 rows loaded it sends offset=40&count=20. With sort_positive false, order_by=asc
     * is added; otherwise the server's default order applies.
     */
    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        final DataListAdapter adapter = xListLayout.getAdapter();
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getCount();
        }
        String url = ConfigureUtils.getUrl(api_data, "thread") + "&topic_id=" + topic_id + "&offset=" + offset + "&count=20";
        if (!sort_positive) {
            url += ("&order_by=asc");
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // For an invalid response the "no more data" toast is shown only when loading
                    // more, and the date label is hidden; the finally block still runs after this
                    // return.
                    if (!ValidateHelper.isValidData(mActivity, response, false)) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                        Util.setVisibility(mSpot7_detail_live_time, View.GONE);
                        return;
                    }

                    // The list field holds only the latest page, not everything in the adapter.
                    // The scroll listener reads the adapter's data instead; the position math
                    // below indexes this page.
                    list = SpotJsonUtil.getSpotDetailList(response);
                    // Both branches show the same toast; the label is hidden and the adapter is
                    // left as it was.
                    if (list == null) {
                        Util.setVisibility(mSpot7_detail_live_time, View.GONE);
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        } else {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    } else {
                        Util.setVisibility(mSpot7_detail_live_time, View.VISIBLE);
                        // A refresh clears the old rows before appending, so the first page
                        // replaces everything instead of being added twice.
                        if (isRefresh) {
                            adapter.clearData();
                            xListLayout.updateRefreshTime();
                        }
                        // An empty page after a refresh leaves the adapter cleared, so the
                        // empty-state text shows.
                        if (list.size() > 0) {
                            if (fristLoad) {
                                fristLoad = false;
                                lastListSize = list.size();
                            }
                            adapter.appendData(list);
                            // The old newest id is kept before it is overwritten, so the loop
                            // below can find where that item moved in the new page.
                            String previous_thread_id = last_thread_id;
                            // The first item of the page just loaded becomes the point the next
                            // poll compares against.
                            last_thread_id = list.get(0).getId();
                            int firstVisiblePosition = mSpot7_detail_live_lv.getListView().getFirstVisiblePosition();
                            // This indexes the page just fetched with the list's first visible
                            // row. On a load-more page that row can be past the end of the page;
                            // the date is then left as it is.
                            if (firstVisiblePosition < list.size() && list.get(firstVisiblePosition).getCreate_time() != null) {
                                mSpot7_detail_live_time.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(list.get(firstVisiblePosition).getCreate_time() + "000"))));
                            }
                            // A full page of 20 means more may follow, so pull-to-load is switched
                            // on; for example 13 items switch it off.
                            if (list.size() >= 20) {
                                xListLayout.setPullLoadEnable(true);
                            } else {
                                xListLayout.setPullLoadEnable(false);
                            }

                            // Only when the reader is scrolled away from the top, the new-posts
                            // marker is posted as true and the list is repositioned; at the top,
                            // the new rows are simply shown.
                            if (hasNewMessage && mSpot7_detail_live_lv.getListView().getFirstVisiblePosition() != 0) {
                                EventUtil.getInstance().post(sign, "hasnewreport", true);
                                // This keeps the row the user was reading in place after a refresh
                                // adds newer items above it. The selection moves down by the
                                // position of the previous first item in the new page, or by how
                                // much the page grew if it is not there, e.g. stop_position 5 with
                                // 3 new items gives 8.
                                int added = list.size() - lastListSize;
                                for (int i = 0; i < list.size(); i++) {
                                    if (TextUtils.equals(list.get(i).getId(), previous_thread_id)) {
                                        added = i;
                                        break;
                                    }
                                }
                                mSpot7_detail_live_lv.getListView().setSelection(stop_position + added);
                                // The next fallback count is measured against this page's size.
                                lastListSize = list.size();
                            }
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // Runs on every success path, including the early return and any exception
                    // caught above, so the list layout always leaves its loading state.
                    xListLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failed request hides the date label and lets the list layout show its failure
                // view.
                Util.setVisibility(mSpot7_detail_live_time, View.GONE);
                xListLayout.showFailure();
            }
        });
    }

    /**
     * Exposes the list layout so a host can call setSelection or adjust it.
     */
    public ListViewLayout getmSpot7_detail_live_lv() {
        return mSpot7_detail_live_lv;
    }

    /**
     * Holds every loaded page in data_list and renders each post. It also tracks one audio play
     * state per row position and remembers the last row whose audio was toggled, so only one clip
     * plays and animates at a time.
     */
    private class Spot7DetailLiveAdapter extends DataListAdapter {
        /**
         * All pages in the order they were appended; read by the scroll listener and by the like
         * handler to update counts.
         */
        private List<SpotBean> data_list = new ArrayList<>();
        /**
         * Keyed by row position as decimal text, e.g. "3"; getView creates an entry when it first
         * shows an audio row at that position.
         */
        private Map<String, SpotAudioPlayBean> states = new HashMap<>();
        /**
         * Position of the last audio row toggled; -1 means none yet, which resetState and
         * playAudio check before using it.
         */
        private int play_position = -1;

        @Override
        public int getCount() {
            return data_list.size();
        }

        /**
         * Appends a raw list and redraws; clearData and appendData are the only ways onLoadMore
         * changes the rows.
         */
        @Override
        public void appendData(ArrayList data) {
            data_list.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public void clearData() {
            data_list.clear();
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows are recycled through the ViewHolder kept in the view's tag, so every part below
         * sets both the shown and the hidden state; otherwise a reused row would keep the previous
         * post's media.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.spot7_detail_live_list_item, null);
                holder.mSpot7_detail_live_item_time_line = convertView.findViewById(R.id.spot7_detail_live_item_time_line);
                holder.mSpot7_detail_live_item_time = (TextView) convertView.findViewById(R.id.spot7_detail_live_item_time);
                holder.mSpot7_detail_live_item_content_layout = (RelativeLayout) convertView.findViewById(R.id.spot7_detail_live_item_content_layout);
                holder.mSpot7_detail_live_item_name_tv = (TextView) convertView.findViewById(R.id.spot7_detail_live_item_name_tv);
                holder.mSpot7_detail_live_item_content_tv = (TextView) convertView.findViewById(R.id.spot7_detail_live_item_content_tv);
                holder.mSpot7_detail_live_item_content = (LinearLayout) convertView.findViewById(R.id.spot7_detail_live_item_content);
                holder.mSpot7_detail_live_item_video_layout = (LinearLayout) convertView.findViewById(R.id.spot7_detail_live_item_video_layout);
                holder.mSpot7_detail_live_item_audio_layout = (RelativeLayout) convertView.findViewById(R.id.spot7_detail_live_item_audio_layout);
                holder.spot7_audioImg = (ImageView) convertView.findViewById(R.id.spot7_audio_btn);
                holder.spot7_audioIcon = (ImageView) convertView.findViewById(R.id.spot7_audio_icon);
                holder.spot7_audioTime = (TextView) convertView.findViewById(R.id.spot7_audio_time);
                holder.spot7_detail_pic_gridview = (NoScrollGridView) convertView.findViewById(R.id.spot7_detail_pic_gridview);
                holder.spot7_funtion_commemnt = (LinearLayout) convertView.findViewById(R.id.spot7_funtion_commemnt);
                holder.spot7_function_commemnt_num = (TextView) convertView.findViewById(R.id.spot7_function_commemnt_num);
                holder.spot7_live_zan = (LinearLayout) convertView.findViewById(R.id.spot7_live_zan);
                holder.spot7_live_zan_icon = (ImageView) convertView.findViewById(R.id.spot7_live_zan_icon);
                holder.spot7_live_zan_num = (TextView) convertView.findViewById(R.id.spot7_live_zan_num);
                holder.spot7_live_item_outlink = (ImageView) convertView.findViewById(R.id.spot7_live_item_outlink);
                holder.spot7_funtion_top = (LinearLayout) convertView.findViewById(R.id.spot7_funtion_top);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The timeline segment above the first row is half height, 17 against 34 passed to
            // Util.toDip, so the line starts at the first entry instead of above it.
            RelativeLayout.LayoutParams user_img_params = (RelativeLayout.LayoutParams) holder.mSpot7_detail_live_item_time_line.getLayoutParams();
            if (position == 0) {
                user_img_params.height = Util.toDip(17);
            } else {
                user_img_params.height = Util.toDip(34);
            }
            holder.mSpot7_detail_live_item_time_line.setLayoutParams(user_img_params);

            final SpotBean bean = data_list.get(position);
            // The author name is filled into a formatted string resource.
            holder.mSpot7_detail_live_item_name_tv.setText(String.format(getResources().getString(R.string.spot_live_live_item_name_tv), bean.getUsername()));
            // A final copy of the holder is needed because holder is assigned in two branches, and
            // the anonymous classes below can only capture final or effectively final variables.
            final ViewHolder holder1 = holder;

            if (!Util.isEmpty(bean.getContent())) {
                Util.setVisibility(holder.mSpot7_detail_live_item_content_tv, View.VISIBLE);
                holder.mSpot7_detail_live_item_content_tv.setText(bean.getContent());
            } else {
                Util.setVisibility(holder.mSpot7_detail_live_item_content_tv, View.GONE);
            }

            // The top badge shows only when getTop is exactly "1"; the outlink icon shows when the
            // post has a non-empty outlink.
            Util.setVisibility(holder.spot7_funtion_top, TextUtils.equals("1", bean.getTop()) ? View.VISIBLE : View.GONE);
            Util.setVisibility(holder.spot7_live_item_outlink, !TextUtils.isEmpty(bean.getThread_outlink()) ? View.VISIBLE : View.GONE);
            // Seconds from create_time get "000" appended to become milliseconds for
            // getRefrshTime, which returns a relative or HH:mm time. If that parse fails, the raw
            // text is passed to DataConvertUtil.getRefrshTime; an empty create_time gives an empty
            // label.
            String time = "";
            try {
                if (Util.isEmpty(bean.getCreate_time())) {
                    time = "";
                } else {
                    time = getRefrshTime(Long.parseLong(bean.getCreate_time() + "000"), "HH:mm");
                }
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
                if (Util.isEmpty(bean.getCreate_time())) {
                    time = "";
                } else {
                    time = DataConvertUtil.getRefrshTime(bean.getCreate_time(), "HH:mm", "HH:mm");
                }
            }
            holder.mSpot7_detail_live_item_time.setText(time);

            // Counts are written only when the bean has text for them; otherwise the TextView is
            // not changed here.
            if (!Util.isEmpty(bean.getCommentCount())) {
                holder.spot7_function_commemnt_num.setText(bean.getCommentCount());
            }
            if (!Util.isEmpty(bean.getDingCount())) {
                holder.spot7_live_zan_num.setText(bean.getDingCount());
            }
            // After 200 ms the local praise store is checked for this post and the current user
            // id, and the liked or the unliked icon is shown.
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ArrayList<SpotPraiseBean> praiseNum = SpotPraiseDataUtil.getSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
                    if (praiseNum != null && praiseNum.size() > 0) {
                        ThemeUtil.setImageResource(mContext, holder1.spot7_live_zan_icon, R.drawable.spot7_detail_liked_icon);
                    } else {
                        ThemeUtil.setImageResource(mContext, holder1.spot7_live_zan_icon, R.drawable.spot7_detail_like_icon);
                    }
                }
            }, 200);
            // Positions are stored in the tags, and the post id is stored on the comment button,
            // which the shared commentListener reads back.
            holder.spot7_live_zan_num.setTag(position);
            holder.spot7_live_zan_icon.setTag(position);
            holder.spot7_funtion_commemnt.setOnClickListener(commentListener);
            holder.spot7_funtion_commemnt.setTag(bean.getId());
            // The like tap hands the bean and position to zanAction, which checks login and
            // earlier likes before sending anything.
            holder.spot7_live_zan.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    zanAction(bean, position, holder1.spot7_live_zan_icon);
                }
            });
            // The video container is emptied first because addVideoToView2 adds a view into it,
            // and a recycled row would otherwise stack a second player.
            if (bean.getMaterial() != null && bean.getMaterial().size() > 0) {
                if (holder.mSpot7_detail_live_item_video_layout.getChildCount() > 0) {
                    holder.mSpot7_detail_live_item_video_layout.removeAllViews();
                }
                ImageData video_imageDate = null;
                ImageData audio_imageDate = null;
                ImageData imageData = null;
                int materialCount = bean.getMaterial().size();
                // The search stops at the first material titled "video" or "audio", so a post
                // shows at most one of them; for materials [image, audio, video] only the audio is
                // used.
                for (int i = 0; i < materialCount; i++) {
                    imageData = bean.getMaterial().get(i);
                    if (TextUtils.equals(imageData.getTitle(), "video")) {
                        video_imageDate = imageData;
                        break;
                    } else if (TextUtils.equals(imageData.getTitle(), "audio")) {
                        audio_imageDate = imageData;
                        break;
                    }
                }

                // A video replaces the text line of the post.
                if (video_imageDate != null) {
                    Util.setVisibility(holder.mSpot7_detail_live_item_content_tv, View.GONE);
                    Util.setVisibility(holder.mSpot7_detail_live_item_video_layout, View.VISIBLE);
                    SpotUtil.addVideoToView2(mContext, video_imageDate, holder.mSpot7_detail_live_item_video_layout);
                } else {
                    Util.setVisibility(holder.mSpot7_detail_live_item_video_layout, View.GONE);
                }

                if (audio_imageDate != null) {
                    Util.setVisibility(holder.mSpot7_detail_live_item_content_tv, View.GONE);
                    Util.setVisibility(holder.mSpot7_detail_live_item_audio_layout, View.VISIBLE);
                    // The play button is 16% of Variable.WIDTH wide and 40% of that high, e.g.
                    // 1080 gives 172 by 68.
                    int width = (int) (Variable.WIDTH * 0.16);
                    int height = (int) (width * 0.4);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    holder.spot7_audioImg.setLayoutParams(params);
                    ThemeUtil.setImageResource(mContext, holder.spot7_audioImg, R.drawable.spot7_audio_player_icon1);
                    SpotAudioPlayBean audioBean;
                    // Both paths return the stored state for this position, or create and store a
                    // not-playing entry the first time the position shows audio.
                    if (states.size() > 0) {
                        if (states.containsKey("" + position)) {
                            audioBean = states.get("" + position);
                        } else {
                            audioBean = new SpotAudioPlayBean();
                            audioBean.setPlay_state(false);
                            states.put("" + position, audioBean);
                        }
                    } else {
                        audioBean = new SpotAudioPlayBean();
                        audioBean.setPlay_state(false);
                        states.put("" + position, audioBean);
                    }
                    final String audio_url = audio_imageDate.getContent();
                    final ImageData finalAudio_imageDate = audio_imageDate;
                    // The small audio marker is hidden once the praise store holds a record for
                    // this clip's aid under the fixed key "1"; the click handler below saves that
                    // record on the first tap.
                    final ArrayList<SpotPraiseBean> praiseNum = SpotPraiseDataUtil.getSupportDate(fdb, sign, finalAudio_imageDate.getAid(), "1");
                    if (praiseNum != null && praiseNum.size() > 0) {
                        Util.setVisibility(holder.spot7_audioIcon, View.GONE);
                    } else {
                        Util.setVisibility(holder.spot7_audioIcon, View.VISIBLE);
                    }
                    // The duration text is parsed as a double and rounded to whole seconds, e.g.
                    // "12.6" becomes 13 for DataConvertUtil.getAudioTime. Zero or unparsable text
                    // clears the label, and an empty duration leaves it unchanged.
                    if (!TextUtils.isEmpty(audio_imageDate.getDuration())) {
                        long l;
                        try {
                            l = Math.round(Double.parseDouble(audio_imageDate.getDuration()));
                            if (l == 0) {
                                holder.spot7_audioTime.setText("");
                            } else {
                                String vtime = DataConvertUtil.getAudioTime(l);
                                holder.spot7_audioTime.setText(vtime);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.spot7_audioTime.setText("");
                        }
                    }
                    // notifyDataSetChanged rebinds rows after every toggle, so the playing row
                    // gets its frame animation again here, while the other rows keep the still
                    // icon set above.
                    if (audioBean != null && audioBean.isPlay_state()) {
                        startAnim(holder.spot7_audioImg);
                    }
                    // A tap records the clip as heard, hides the marker and toggles playback
                    // through playAudio.
                    holder.mSpot7_detail_live_item_audio_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ArrayList<SpotPraiseBean> praiseNum = SpotPraiseDataUtil.getSupportDate(fdb, sign, finalAudio_imageDate.getAid(), "1");
                                if (praiseNum != null && praiseNum.size() > 0) {
                                    Util.setVisibility(holder1.spot7_audioIcon, View.GONE);
                                } else {
                                    SpotPraiseDataUtil.saveSupportDate(fdb, sign, finalAudio_imageDate.getAid(), "1");
                                }
                                holder1.spot7_audioIcon.setVisibility(View.GONE);
                                playAudio(audio_url, position, holder1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    Util.setVisibility(holder.mSpot7_detail_live_item_audio_layout, View.GONE);
                }
                // Picture grid layout by count: 1 picture uses 1 column at 80% of Variable.WIDTH
                // with a 0.67 ratio, 2 to 4 use 2 columns at 43%, and 5 or more use 3 columns at
                // 28%, both with a 0.75 ratio. With a width of 1080 and 3 pictures, each cell is
                // 464 by 348.
                ArrayList<String> picsUrlList = bean.getPicsUrlList();
                ArrayList<ImageData> picList = bean.getPicList();
                if (picsUrlList != null && picsUrlList.size() > 0) {
                    holder.spot7_detail_pic_gridview.setVisibility(View.VISIBLE);
                    int width = (int) (Variable.WIDTH * 0.8);
                    int height = (int) (width * 0.67);
                    if (picsUrlList.size() == 1) {
                        holder.spot7_detail_pic_gridview.setNumColumns(1);
                    } else if (picsUrlList.size() >= 2 && picsUrlList.size() <= 4) {
                        width = (int) (Variable.WIDTH * 0.43);
                        height = (int) (width * 0.75);
                        holder.spot7_detail_pic_gridview.setNumColumns(2);
                    } else {
                        width = (int) (Variable.WIDTH * 0.28);
                        height = (int) (width * 0.75);
                        holder.spot7_detail_pic_gridview.setNumColumns(3);
                    }
                    Spot7DetailPicGridAdapter spot7DetailPicGridAdapter = new Spot7DetailPicGridAdapter(mContext, sign, picsUrlList, picList, width, height);
                    holder.spot7_detail_pic_gridview.setAdapter(spot7DetailPicGridAdapter);
                } else {
                    holder.spot7_detail_pic_gridview.setVisibility(View.GONE);
                }
            } else {
                // A post without materials shows no video, audio or pictures.
                Util.setVisibility(holder.mSpot7_detail_live_item_video_layout, View.GONE);
                Util.setVisibility(holder.mSpot7_detail_live_item_audio_layout, View.GONE);
                Util.setVisibility(holder.spot7_detail_pic_gridview, View.GONE);
            }

            // Tapping the post body opens the comment-detail screen with the topic, thread and
            // manage flag, and passes the post's outlink to Go2Util.goTo; it does nothing when the
            // post has no id.
            holder.mSpot7_detail_live_item_content_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Util.isEmpty(bean.getId())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", bean.getTopic_title());
                        bundle.putString("topic_id", topic_id);
                        bundle.putString("thread_id", bean.getId());
                        bundle.putBoolean("isManage", isManage);
                        Go2Util.goTo(mContext, Go2Util.join(sign, "SpotCommentDetail", null), bean.getThread_outlink(), null, bundle);
                    }
                }
            });
            return convertView;
        }

        /**
         * Without a user token, the toast is shown and the login screen opens 500 ms later.
         * Otherwise the comment editor opens for a result with request code 111 and the thread id
         * read from the button's tag.
         */
        View.OnClickListener commentListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, "请先登录", 100);
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoginUtil.getInstance(mContext).goLogin(sign, null);
                        }
                    }, 500);
                } else {
                    String id = (String) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("topic_id", topic_id);
                    bundle.putString("thread_id", id);
                    bundle.putBoolean("sendComment", true);
                    Go2Util.startDetailActivityForResult(mContext, sign, "SpotCreateComment", null, bundle, 111);
                }
            }
        };

        /**
         * Holds the row's child views, found once when the row is inflated and reused on every
         * rebind.
         */
        class ViewHolder {
            private View mSpot7_detail_live_item_time_line;
            private TextView mSpot7_detail_live_item_time;
            private RelativeLayout mSpot7_detail_live_item_content_layout;
            private TextView mSpot7_detail_live_item_name_tv;
            private LinearLayout mSpot7_detail_live_item_content;
            private TextView mSpot7_detail_live_item_content_tv;
            private LinearLayout mSpot7_detail_live_item_video_layout;
            private RelativeLayout mSpot7_detail_live_item_audio_layout;
            private ImageView spot7_audioImg;
            private TextView spot7_audioTime;
            private ImageView spot7_audioIcon;
            private NoScrollGridView spot7_detail_pic_gridview;
            private LinearLayout spot7_funtion_commemnt;
            private TextView spot7_function_commemnt_num;
            private LinearLayout spot7_live_zan;
            private ImageView spot7_live_zan_icon;
            private TextView spot7_live_zan_num;
            private ImageView spot7_live_item_outlink;
            private LinearLayout spot7_funtion_top;
        }

        /**
         * Builds a looping four-frame animation at 100 ms per frame, one 400 ms cycle, and starts
         * it on the given button.
         */
        public void startAnim(ImageView img) {
            AnimationDrawable animation = new AnimationDrawable();
            int[] res = {R.drawable.spot7_audio_player_icon1, R.drawable.spot7_audio_player_icon2,
                    R.drawable.spot7_audio_player_icon3, R.drawable.spot7_audio_player_icon4};
            for (int i = 0; i < res.length; i++) {
                animation.addFrame(ThemeUtil.getDrawable(res[i]), 100);
            }
            animation.setOneShot(false);
            img.setImageDrawable(animation);
            animation.start();
        }

        /**
         * Called from onPause. If the last toggled row is marked playing, its flag is cleared and
         * STATE_STOP pauses the player and rewinds it to the start; the redraw then removes the
         * animation.
         */
        public void resetState() {
            if (states != null && states.size() > 0 && play_position >= 0) {
                int i = 0;
                int size = states.size();
                for (; i < size; i++) {
                    if (states.get("" + play_position) != null && states.get("" + play_position).isPlay_state()) {
                        states.get("" + play_position).setPlay_state(false);
                        Message msg = new Message();
                        msg.what = STATE_STOP;
                        msg.arg1 = play_position;
                        record_handler.sendMessage(msg);
                        break;
                    }
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Without a user token, the login screen opens with an empty callback. Otherwise, after
         * 200 ms the local praise store is checked, and a like is sent only when this user has no
         * record for the post, so a post is liked once per user on this device.
         */
        protected void zanAction(final SpotBean bean, final int position, final ImageView imageview) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                CustomToast.showToast(mContext, "需登录后才可点赞", 100);
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                    }
                });
            } else {
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<SpotPraiseBean> praiseNum = SpotPraiseDataUtil.getSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
                        if (praiseNum != null && praiseNum.size() > 0) {
                        } else {
                            clickZanAction(bean.getId(), position, imageview);
                        }
                    }
                }, 200);
            }
        }

        /**
         * The id "-1" sends a topic-level like without thread_id; any other id likes that thread.
         * An invalid response changes nothing.
         */
        private void clickZanAction(final String id, final int position, final ImageView mSpotItemzanImg) {
            String url = "";
            if (id.equals("-1")) {
                url = ConfigureUtils.getUrl(api_data, "tuwenol_interact") + "&type=ding&topic_id=" + topic_id;
            } else {
                url = ConfigureUtils.getUrl(api_data, "tuwenol_interact") + "&type=ding&topic_id=" + topic_id + "&thread_id=" + id;
            }
            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    if (!ValidateHelper.isHogeValidData(mContext, response)) {

                    } else {
                        // Position -1 marks a topic-level like: it switches to the active icon and
                        // stores the record under the topic id instead of a thread id.
                        if (position != -1) {
                            List<SpotBean> list = data_list;
                            if (list != null && list.size() > position) {
                                SpotBean b = list.get(position);
                                try {
                                    // When the count holds the label "赞" rather than a number, the
                                    // first like sets it to "1"; otherwise the number goes up by
                                    // one, e.g. "7" becomes "8". Other non-numeric text throws
                                    // before the icon or the store are touched, and the catch then
                                    // sets "1".
                                    if (TextUtils.equals("赞", b.getDingCount())) {//赞
                                        b.setDingCount("1");
                                        ThemeUtil.setImageResource(mContext, mSpotItemzanImg, R.drawable.spot7_detail_liked_icon);
                                        Util.getHandler(mContext).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                SpotPraiseDataUtil.saveSupportDate(fdb, sign, id, Variable.SETTING_USER_ID);
                                            }
                                        }, 200);
                                    } else {
                                        b.setDingCount((Integer.parseInt(b.getDingCount()) + 1) + "");
                                        ThemeUtil.setImageResource(mContext, mSpotItemzanImg, R.drawable.spot7_detail_liked_icon);
                                        Util.getHandler(mContext).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                SpotPraiseDataUtil.saveSupportDate(fdb, sign, id, Variable.SETTING_USER_ID);
                                            }
                                        }, 200);
                                    }
                                } catch (NumberFormatException e) {
                                    b.setDingCount("1");
                                }
                                // The same bean is written back, and the redraw shows the new
                                // count.
                                list.set(position, b);
                                Spot7DetailLiveAdapter.this.notifyDataSetChanged();
                            }
                        } else {
                            ThemeUtil.setImageResource(mContext, mSpotItemzanImg, R.drawable.spot_z2_active);
                            Util.getHandler(mContext).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SpotPraiseDataUtil.saveSupportDate(fdb, sign, ModSpotStyle7DetailLiveFragment.this.topic_id, Variable.SETTING_USER_ID);
                                }
                            }, 200);
                        }
                    }
                }
            }, null);
        }

        /**
         * Toggles the row's state. A playing row is marked stopped, AudioService gets state
         * "playing" with mode "live", and STATE_PAUSE pauses the player. A stopped row is marked
         * playing, AudioService gets state "pause", and STATE_PLAY starts the url; if a different
         * row was last toggled, its flag is cleared first so only one row animates. Nothing
         * happens for a position getView never stored a state for.
         */
        private void playAudio(String url, int position, ViewHolder holder) {
            SpotAudioPlayBean audiobean = states.get("" + position);
            if (audiobean != null) {
                if (audiobean.isPlay_state()) {
                    audiobean.setPlay_state(false);
                    Intent intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "playing");
                    intent.putExtra("mode", "live");
                    mContext.startService(intent);
                    record_handler.sendEmptyMessage(ModSpotStyle7DetailLiveFragment.STATE_PAUSE);
                } else {
                    audiobean.setPlay_state(true);
                    Intent intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "pause");
                    intent.putExtra("mode", "live");
                    mContext.startService(intent);
                    if (play_position != position && play_position > -1) {
                        states.get("" + play_position).setPlay_state(false);
                        Message msg = new Message();
                        msg.what = ModSpotStyle7DetailLiveFragment.STATE_PLAY;
                        msg.obj = url;
                        msg.arg1 = position;
                        record_handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = ModSpotStyle7DetailLiveFragment.STATE_PLAY;
                        msg.obj = url;
                        msg.arg1 = position;
                        record_handler.sendMessage(msg);
                    }
                }
                play_position = position;
                notifyDataSetChanged();
            }
        }

        /**
         * Called when a clip finishes, so the row's flag is cleared and its animation stops on the
         * redraw.
         */
        public void setPlayState(int position) {
            states.get("" + position).setPlay_state(false);
            notifyDataSetChanged();
        }

        /**
         * Relative time for a millisecond timestamp: 0 or under one minute gives the just-now
         * text, 1 to 9 minutes give the count plus the minutes-ago text, and 10 minutes or more
         * are formatted with the pattern. For example, a post from 5 minutes ago shows 5 followed
         * by the minutes-ago text, and a timestamp in the future counts as just now.
         */
        public String getRefrshTime(long time, String pattern) {
            String string1;
            if (time == 0) {
                string1 = Util.getString(R.string.time_justnow);
            } else {
                long cur_time = System.currentTimeMillis();
                long min = (cur_time - time) / 1000 / 60;
                if (min < 10) {
                    if (min < 1)
                        string1 = Util.getString(R.string.time_justnow);
                    else
                        string1 = min + Util.getString(R.string.time_mins_ago);
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
                    string1 = sdf.format(new Date(time));
                }

            }
            return string1;
        }
    }

    /**
     * Runs on the main thread and owns the shared MediaPlayer. STATE_PLAY pauses the video and
     * starts a new clip, STATE_PLAYING resumes the existing player or starts one, STATE_PAUSE
     * pauses, and STATE_STOP pauses and rewinds to 0. The play field records the last action
     * taken.
     */
    private Handler record_handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case STATE_PLAY: {
                    if (videoPlayer != null) {
                        videoPlayer.onPause();
                    }
                    String url = msg.obj + "";
                    int position = msg.arg1;
                    try {
                        playRecord(url, position);
                        play = "play";
                    } catch (Exception e) {
                    }

                    break;
                }
                case STATE_PLAYING:
                    if (videoPlayer != null) {
                        videoPlayer.onPause();
                    }
                    if (player != null) {
                        player.start();
                        play = "playing";
                    } else {
                        String url = msg.obj + "";
                        int position = msg.arg1;
                        try {
                            playRecord(url, position);
                            play = "play";
                        } catch (Exception e) {
                        }
                    }
                    break;
                case ModSpotStyle7DetailLiveFragment.STATE_PAUSE: {
                    if (player != null) {
                        player.pause();
                        play = "pause";
                    }
                    break;
                }
                case ModSpotStyle7DetailLiveFragment.STATE_STOP: {
                    if (player != null) {
                        player.pause();
                        player.seekTo(0);
                        play = "pause";
                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };
    private String play;
    /**
     * The one player shared by all rows; playRecord releases it before making a new one.
     */
    private MediaPlayer player = null;
    /**
     * Thread preparing the newest clip; onDestroy interrupts it.
     */
    private Thread playThread;

    /**
     * A ReportSuccess event for this sign carrying true reloads the first page, so a post just
     * made appears.
     */
    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        if (EventUtil.isEvent(event, sign, "ReportSuccess")) {
            boolean reportSuccess = (boolean) event.object;
            if (reportSuccess) {
                onLoadMore(mSpot7_detail_live_lv, true);
            }
        }
    }

    /**
     * Pauses audio and clears the playing row before polling stops, so nothing plays or refreshes
     * while the fragment is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (record_handler != null) {
            record_handler.sendEmptyMessage(ModSpotStyle7DetailLiveFragment.STATE_PAUSE);
            if (spot7DetailLiveAdapter != null) {
                spot7DetailLiveAdapter.resetState();
            }
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Stops and drops the player, interrupts the prepare thread, clears queued polls and
     * unregisters from events, in that order.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            player = null;
        }
        if (playThread != null) {
            playThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
        EventUtil.getInstance().unregister(this);
    }

    /**
     * Releases any previous player, then makes a new one for the url. prepare() blocks while the
     * stream loads, so it runs on a background thread, and start() follows there. Exceptions from
     * setDataSource are caught and printed; an empty url does nothing.
     */
    private void playRecord(String url, final int position) throws Exception {
        if (!Util.isEmpty(url)) {
            if (player != null) {
                player.release();
                player = null;
            }
            player = new MediaPlayer();
            player.reset();
            try {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(url);
                // The thread works on the player it was made for, so a later tap that replaces the
                // player field does not change which instance this thread prepares.
                final MediaPlayer currentPlayer = player;
                playThread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        boolean prepared = false;
                        try {
                            currentPlayer.prepare();
                            prepared = true;
                            // When the clip ends, AudioService is told state "playing" with mode
                            // "live", and the row's playing flag is cleared.
                            currentPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    Intent intent = new Intent(mContext, AudioService.class);
                                    intent.putExtra("state", "playing");
                                    intent.putExtra("mode", "live");
                                    mContext.startService(intent);
                                    if (spot7DetailLiveAdapter != null) {
                                        spot7DetailLiveAdapter.setPlayState(position);
                                    }
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } finally {
                            // start() runs only when prepare succeeded and this is still the
                            // current player.
                            if (prepared && currentPlayer == player) {
                                try {
                                    currentPlayer.start();
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
                playThread.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 去除列表的外边距
     */
    public void hideBottomEmptySpace() {


        // The null check covers calls made before getContentView has found the list; the margins
        // are zeroed in the list's current layout parameters.
        if (mSpot7_detail_live_lv != null) {
            RelativeLayout.MarginLayoutParams layoutparams = (RelativeLayout.MarginLayoutParams) mSpot7_detail_live_lv.getLayoutParams();
            layoutparams.setMargins(0, 0, 0, 0);
        }


    }

    /**
     * 添加图片到布局
     *
     * @param picsUrlList
     * @param imagesLayout
     * @param height
     */
    public static void addImagesToViewSpot7(final String sign, Context mContext, final ArrayList<String> picsUrlList, ArrayList<ImageData> picList, LinearLayout imagesLayout,
                                            float width, float height, boolean preview) {

        // Every cell shares one params object, with a 5 dp top margin and a grey background. Each
        // picture is fitted inside the cell keeping its ratio: with a 300 by 200 cell, a 1000 by
        // 500 picture becomes 300 by 150, and a 400 by 800 picture becomes 100 by 200. With a null
        // or empty picList, the image view is neither sized nor loaded.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) width, (int) height);
        params.setMargins(0, Util.toDip(5), 0, 0);
        for (int i = 0; i < picsUrlList.size(); i++) {
            float pic_widths = 0;
            float pic_heights = 0;
            final View imgLayout = LayoutInflater.from(mContext).inflate(com.zenbefen.android.factory.modspotbase.R.layout.spot_img_new_layout, null);
            final ImageView imageView = (ImageView) imgLayout.findViewById(com.zenbefen.android.factory.modspotbase.R.id.spot_list_img);
            imgLayout.setBackgroundColor(Color.parseColor("#eeeeee"));
            imgLayout.setLayoutParams(params);
            if (picList != null && picList.size() > 0) {
                if (picList.get(i) != null) {
                    float pic_width = picList.get(i).getWidth();
                    float pic_height = picList.get(i).getHeight();

                    // Equal sides take the first branch, so a square picture fills the cell
                    // height; a picture with zero height and width keeps the size 0 by 0.
                    if (pic_height > 0 && pic_height >= pic_width) {//竖屏
                        pic_heights = height;
                        pic_widths = (pic_width * height) / pic_height;
                    } else if (pic_width > 0 && pic_width > pic_height) {//横屏
                        pic_widths = width;
                        pic_heights = (pic_height * width) / pic_width;
                    }
                }
                int widths = (int) (pic_widths);
                int heights = (int) pic_heights;
                RelativeLayout.LayoutParams params01 = new RelativeLayout.LayoutParams(widths, heights);
                params01.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(params01);
                // The picture is loaded at the fitted size, with a default logo shown until it
                // arrives.
                if (picList.get(i) != null) {
                    ImageLoaderUtil.loadingImg(mContext, picList.get(i).getUrl(), imageView, (int) pic_widths, (int) pic_heights, com.zenbefen.android.factory.modspotbase.R.drawable.default_logo_50);
                }
            }
            final int pos = i;
            // With preview on, a tap opens the full-screen viewer. It passes the image's screen
            // position, the fitted size, the picture URL and isvideo "false", all as strings.
            if (preview) {
                final int finalPic_widths = (int) pic_widths;
                final int finalPic_heights = (int) pic_heights;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int[] location = new int[2];
                        imageView.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];
                        Bundle bundle = new Bundle();
                        bundle.putString("left", String.valueOf(x));
                        bundle.putString("top", String.valueOf(y));
                        bundle.putString("width", String.valueOf(finalPic_widths));
                        bundle.putString("height", String.valueOf(finalPic_heights));
                        bundle.putString("isvideo", "false");
                        bundle.putString("pic_url", picsUrlList.get(pos));
                        Go2Util.startDetailActivity(mContext, "", "VideoFullPlay", null, bundle);
                    }
                });
            }
            imagesLayout.addView(imgLayout);
        }
        // The container is made visible after the loop, even when picsUrlList is empty.
        imagesLayout.setVisibility(View.VISIBLE);
    }


}
