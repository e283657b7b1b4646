/*
 * Shows a live feed of posts for one topic inside a live-detail activity, and checks every 30
 * seconds whether newer posts exist. The list control calls back into onLoadMore, which fetches
 * the topic's posts, stores them in the shared `list` field, feeds the inner adapter and keeps the
 * first post's id in last_thread_id. getNewDataCount sends that id to the server: if the list is
 * at the top it reloads at once, and otherwise it posts a "hasnewreport" event under `sign` for
 * the host activity. A scroll listener keeps a date label in step with the visible row. Audio
 * clips in rows go through messages to record_handler, which drives a single MediaPlayer, while
 * the adapter keeps a play flag for each row.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.res.Configuration;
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
import android.widget.Toast;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SpotAudioPlayBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotPraiseBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.SpotPraiseDataUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.library.EventUtil;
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
 * Description:直播详情
 */
public class ModSpotStyle4InteractiveLiveFragment extends BaseSimpleFragment implements DataLoadListener {

    /**
     * Message code for the polling handler. It has the same value as STATE_PLAY, but the two go to
     * different Handlers, so they never meet.
     */
    public static final int REFRESH = 0;
    /**
     * Key passed with every EventUtil post and to the praise-record lookups, so events and stored
     * records stay separate for each `sign`.
     */
    private String sign;
    /**
     * Source map from which ConfigureUtils.getUrl builds both request URLs.
     */
    private Map<String, String> api_data;
    public View mContentView;
    private TextView mSpot4_detail_live_time;
    private ListViewLayout mSpot4_detail_live_lv;
    private ImageView mSpot4_detail_live_icon;
    /**
     * The most recent non-null result of onLoadMore. Each load replaces it, and the scroll
     * listener and the new-report click read it.
     */
    private ArrayList<SpotBean> list;
    private String topic_id;
    /**
     * Id of the first post from the latest non-empty load. getNewDataCount sends no request while
     * it is empty, so polling only starts after a load succeeds.
     */
    private String last_thread_id;
    private String thread_id;
    /**
     * Holds the most recently queued poll message.
     */
    private Message hasnewmsg;
    private Spot4DetailLiveAdapter spot4DetailLiveAdapter;
    /**
     * Host activity. setListener registers a click callback on it, so it must be set before
     * onCreateView runs.
     */
    private ModSpotDefaultLiveDetail2Activity modSpotStyle4LiveDetailActivity;

    /**
     * Leaves every field at its default. onCreateView relies on the host activity and api_data,
     * which only the other constructor sets.
     */
    public ModSpotStyle4InteractiveLiveFragment() {
    }

    /**
     * Takes the host activity, the event and storage key, URL configuration, topic id and the
     * video player that is paused whenever a clip starts.
     */
    public ModSpotStyle4InteractiveLiveFragment(ModSpotDefaultLiveDetail2Activity modSpotStyle4LiveDetailActivity, String sign, Map<String, String> api_data, String topic_id, String thread_id, VideoPlayerBase videoPlayer) {
        this.sign = sign;
        this.api_data = api_data;
        this.topic_id = topic_id;
        this.thread_id = thread_id;
        this.modSpotStyle4LiveDetailActivity = modSpotStyle4LiveDetailActivity;
        this.videoPlayer = videoPlayer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is inflated once and kept, so later view creations reuse the same widgets
        // instead of inflating again.
        if (mContentView == null) {
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.spot4_detail_interactive_live_layout, null);
        }
        // Runs on every view creation. A new adapter replaces any earlier one, and firstLoad is
        // requested again.
        initView(mContentView);
        setListener();
        // A reused view may still be attached to its old parent. Detaching it first avoids the
        // IllegalStateException the framework throws when it adds a child that already has a
        // parent.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        // Registration is paired with the unregister in onDestroy.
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
        // Polling only starts when not in landscape. The first check runs after 100 ms, and
        // handleMessage then reschedules itself every 30 s until onPause clears the queue.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (handler != null) {
                // A new Message is built for each send, because a queued Message may not be sent a
                // second time.
                hasnewmsg = new Message();
                hasnewmsg.what = REFRESH;
                handler.sendMessageDelayed(hasnewmsg, 100);
            }
        }
    }


    /**
     * Asks the server whether posts newer than last_thread_id exist, and either reloads or tells
     * the activity. Nothing happens until a load has set last_thread_id.
     */
    protected void getNewDataCount() {
        if (!Util.isEmpty(last_thread_id)) {
            String url = ConfigureUtils.getUrl(api_data, "tuwenol_hasNewMessage") + "&topic_id=" + topic_id + "&last_thread_id=" + last_thread_id;
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // Walks result, then data, then has_new_message. Each level is checked
                        // before getJSONObject, so a missing key ends quietly; a value that is not
                        // an object throws JSONException, which is caught and logged.
                        if (obj != null && !TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "result"))) {
                            JSONObject resultObj = obj.getJSONObject("result");
                            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(resultObj, "data"))) {
                                JSONObject dataObj = resultObj.getJSONObject("data");
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(dataObj, "has_new_message"))) {
                                    String has_new_message = JsonUtil.parseJsonBykey(dataObj, "has_new_message");
                                    // Only the exact string "true" counts as new. Any other
                                    // non-empty value posts false, so the activity can hide its
                                    // notice.
                                    if (!Util.isEmpty(has_new_message) && "true".equals(has_new_message)) {
                                        // At the top of the list (first visible position 0), the
                                        // new posts are fetched at once as a refresh. Otherwise
                                        // the user is mid-scroll, and the activity is told
                                        // instead, so the view does not jump.
                                        if (mSpot4_detail_live_lv.getListView().getFirstVisiblePosition() == 0) {
                                            ModSpotStyle4InteractiveLiveFragment.this.onLoadMore(mSpot4_detail_live_lv, true);
                                        } else {
                                            EventUtil.getInstance().post(sign, "hasnewreport", true);
                                        }
                                    } else {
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
     * Connects the activity's "new report" click and the date-tracking scroll listener. The click
     * path and the poll path both end in onLoadMore with isRefresh true.
     */
    private void setListener() {
        modSpotStyle4LiveDetailActivity.setOnHasNewLiveReportClickListener(new ModSpotDefaultLiveDetail2Activity.OnHasNewLiveReportClickListener() {
            @Override
            public void OnNewLiveReportClick() {
                // Acts only once a list has loaded: it jumps to the top and reloads as a refresh,
                // which clears the adapter before appending.
                if (list != null && list.size() > 0) {
                    mSpot4_detail_live_lv.setSelection(0);
                    onLoadMore(mSpot4_detail_live_lv, true);
                }

            }
        });

        mSpot4_detail_live_lv.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // a is the first visible position minus one. The branches clamp it: 0 or below
                // uses the first item, list.size() or above uses the last, and anything else uses
                // item a. With 5 items, position 3 gives item 2 and position 7 gives item 4.
                int a = i - 1;
                // Without loaded data no date is shown.
                if (list == null || list.isEmpty()) {
                    return;
                }
                try {
                if (a <= 0) {
                    // Create_time holds seconds; appending "000" as text turns it into
                    // milliseconds for Date. A value like "1700000000" becomes 1700000000000. A
                    // non-numeric value leaves the date as it is.
                    if (list.get(0).getCreate_time() != null) {
                        mSpot4_detail_live_time.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(list.get(0).getCreate_time() + "000"))));
                    }

                } else if (a >= list.size()) {
                    if (list.get(list.size() - 1).getCreate_time() != null) {
                        mSpot4_detail_live_time.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(list.get(list.size() - 1).getCreate_time() + "000"))));
                    }
                } else {
                    if (list.get(a).getCreate_time() != null) {
                        mSpot4_detail_live_time.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(list.get(a).getCreate_time() + "000"))));
                    }
                }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void initView(View contentView) {
        mSpot4_detail_live_time = (TextView) contentView.findViewById(R.id.spot4_detail_live_time);
        mSpot4_detail_live_lv = (ListViewLayout) contentView.findViewById(R.id.spot4_detail_live_lv);
        mSpot4_detail_live_icon = (ImageView) contentView.findViewById(R.id.spot4_detail_live_icon);

        Util.setVisibility(mSpot4_detail_live_time, View.GONE);

        mSpot4_detail_live_lv.setEmptyText(getResources().getString(R.string.spot_live_nodata));
        mSpot4_detail_live_lv.setEmptyTextColor("#999999");
        mSpot4_detail_live_lv.setListLoadCall(this);
        mSpot4_detail_live_lv.setPullLoadEnable(false);
        spot4DetailLiveAdapter = new Spot4DetailLiveAdapter();
        mSpot4_detail_live_lv.setAdapter(spot4DetailLiveAdapter);
        mSpot4_detail_live_lv.firstLoad();

    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        // The adapter is taken from the calling layout, so the results go to whichever adapter
        // that layout holds.
        final DataListAdapter adapter = xListLayout.getAdapter();
        // The URL has no paging value, so a refresh and a load-more fetch the same data. A refresh
        // clears the adapter first, and a non-refresh call appends on top of the existing rows.
        String url = ConfigureUtils.getUrl(api_data, "thread") + "&topic_id=" + topic_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // On an invalid response, the toast shows only for a load-more and the date
                    // label is hidden. The finally block below still runs after this return.
                    if (!ValidateHelper.isValidData(mActivity, response, false)) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                        }
                        Util.setVisibility(mSpot4_detail_live_time, View.GONE);
                        return;
                    }
                    // Assigned before any checks, so the scroll listener and the click callback
                    // see the new result even when nothing is appended below.
                    ModSpotStyle4InteractiveLiveFragment.this.list = SpotJsonUtil.getSpotDetailList(response);

                    // A null result hides the date. Both branches show the same no-more-data
                    // toast.
                    if (list == null) {
                        Util.setVisibility(mSpot4_detail_live_time, View.GONE);
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                        } else {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                        }

                    } else {
                        Util.setVisibility(mSpot4_detail_live_time, View.VISIBLE);
                        if (isRefresh) {
                            adapter.clearData();
                            xListLayout.updateRefreshTime();
                        }

                        // A non-null empty result leaves a refreshed adapter empty and keeps
                        // last_thread_id as it was, so polling keeps comparing against the
                        // previous id.
                        if (list.size() > 0) {
                            adapter.appendData(list);
                            // The first item is the one whose id is sent as last_thread_id in the
                            // next has-new-message poll.
                            last_thread_id = list.get(0).getId();

                            // Sets the date label at once from the row at the current first
                            // visible position, before any scroll event arrives.
                            int firstVisiblePosition = mSpot4_detail_live_lv.getListView().getFirstVisiblePosition();

                            if (list.get(firstVisiblePosition).getCreate_time() != null) {
                                mSpot4_detail_live_time.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(list.get(firstVisiblePosition).getCreate_time() + "000"))));
                            }

                            // Load-more stays off after each non-empty load, matching initView,
                            // because a further load would only fetch the same data again.
                            xListLayout.setPullLoadEnable(false);
                        }

                    }

                } catch (Exception e) {

                } finally {
                    // Runs on every success path, including the early return and any exception
                    // swallowed above, so the list always leaves its loading state.
                    xListLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network error hides the date and switches the list to its failure view.
                Util.setVisibility(mSpot4_detail_live_time, View.GONE);
                xListLayout.showFailure();
            }
        });
    }


    /**
     * Pauses the clip and clears the playing row through resetState, which also queues STATE_STOP
     * to pause and rewind. It then drops queued polls, so polling stays stopped until onResume
     * schedules it again. Messages already on record_handler are not removed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (record_handler != null) {
            record_handler.sendEmptyMessage(STATE_PAUSE);
            if (spot4DetailLiveAdapter != null) {
                spot4DetailLiveAdapter.resetState();
            }

        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Poll loop. Each REFRESH message runs one check and queues the next one 30 * 1000 = 30000 ms
     * later. Only removeCallbacksAndMessages in onPause or onDestroy ends it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH:
                    getNewDataCount();
                    // The null check runs inside the handler's own callback, where the field is
                    // already assigned, so the next poll is always queued.
                    if (handler != null) {
                        hasnewmsg = new Message();
                        hasnewmsg.what = REFRESH;
                        handler.sendMessageDelayed(hasnewmsg, 30 * 1000);
                    }
                    break;

            }

        }
    };


    /**
     * Message codes for record_handler. `play` keeps the last applied state as text.
     */
    public static final int STATE_PLAY = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;
    /**
     * Background thread that prepares the newest player. onDestroy interrupts it.
     */
    private Thread playThread;
    /**
     * The one MediaPlayer shared by all rows. Each playRecord call replaces it, so at most one
     * clip plays at a time.
     */
    private MediaPlayer player = null;
    private String play;
    /**
     * Host video player, paused before any clip plays or resumes.
     */
    private VideoPlayerBase videoPlayer;

    @Override
    public void onDestroy() {
        // Stops and drops the player, interrupts the prepare thread, clears queued polls and
        // unregisters from EventUtil. This mirrors what onCreateView and onResume set up.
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
     * Created with the default constructor, so it runs on the looper of the thread that builds the
     * fragment. Every playback command from rows and lifecycle calls is handled there in the order
     * it was sent.
     */
    private Handler record_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATE_PLAY:
                    // Pausing the video first stops the video and the clip from sounding together.
                    videoPlayer.onPause();
                    // msg.obj carries the clip URL and arg1 the row position; playAudio fills
                    // both.
                    String url_temp = msg.obj + "";
                    int position = msg.arg1;
                    try {
                        playRecord(url_temp, position);
                        play = "play";
                    } catch (Exception e) {

                    }

                    break;
                // Resumes the existing player if there is one. Otherwise it builds one from the
                // URL, as STATE_PLAY does.
                case STATE_PLAYING:
                    videoPlayer.onPause();
                    if (player != null) {
                        player.start();
                        play = "playing";
                    } else {
                        String url_temp1 = msg.obj + "";
                        int position1 = msg.arg1;
                        try {
                            playRecord(url_temp1, position1);
                            play = "play";
                        } catch (Exception e) {
                        }
                    }
                    break;
                case STATE_PAUSE:
                    if (player != null) {
                        player.pause();
                        play = "pause";
                    }
                    break;
                // Pausing and seeking to 0, rather than stopping, keeps the player prepared, so a
                // later start needs no new prepare.
                case STATE_STOP:
                    if (player != null) {
                        player.pause();
                        player.seekTo(0);
                        play = "pause";
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Plays a clip from its URL on a fresh MediaPlayer, releasing the previous one first. An empty
     * URL does nothing. prepare() blocks while the data loads, so it runs on playThread instead of
     * the handler's thread.
     */
    private void playRecord(final String url_temp, final int position) throws Exception {
        if (!Util.isEmpty(url_temp)) {
            if (player != null) { // 如果正在滚动条播放中，重置
                player.release();
                player = null;
            }

            player = new MediaPlayer();
            player.reset();
            try {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(url_temp);
                // The thread keeps this instance. If another row starts a newer player while this
                // one is still preparing, the check in finally sees a different `player` and
                // leaves the older one unstarted.
                final MediaPlayer currentPlayer = player;
                playThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean prepared = false;
                        try {
                            currentPlayer.prepare();
                            prepared = true;
                            // The completion listener is set only after a successful prepare. When
                            // the clip ends, it sends AudioService the same "playing" and "live"
                            // extras that playAudio sends on a manual stop, and clears the row's
                            // flag so the animation stops at the next redraw.
                            currentPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer arg0) {
                                    Intent intent = new Intent(mContext, AudioService.class);
                                    intent.putExtra("state", "playing");
                                    intent.putExtra("mode", "live");
                                    mContext.startService(intent);
                                    if (spot4DetailLiveAdapter != null) {
                                        spot4DetailLiveAdapter.setPlayState(position);
                                    }
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } finally {
                            // start runs only when prepare succeeded and this is still the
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
                // Exceptions from setDataSource are logged in the catches below. Failures during
                // prepare are caught inside the thread.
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
     * Holds the rows in data_list and audio play flags in states, keyed by position as a string.
     * play_position is the last row whose clip was tapped, and -1 means none yet.
     */
    private class Spot4DetailLiveAdapter extends DataListAdapter {
        private List<SpotBean> data_list = new ArrayList<SpotBean>();
        /**
         * Keys are position strings such as "3", created in getView when an audio row is first
         * drawn. clearData leaves this map alone, so flags stay tied to positions across reloads.
         */
        private Map<String, SpotAudioPlayBean> states = new HashMap<>();
        private int play_position = -1;

        @Override
        public int getCount() {
            return data_list.size();
        }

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

        /**
         * Rows are read straight from data_list in getView, so getItem and getItemId are never
         * needed for display.
         */
        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Builds a row: timeline segment, author name, text, relative time, then at most one video
         * or audio block plus any images.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            // Standard holder reuse. The name colour comes from app configuration and does not
            // depend on the row, so it is set only when the row view is created.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.spot4_detail_live_list_item, null);
                holder.mSpot4_detail_live_item_time_line = convertView.findViewById(R.id.spot4_detail_live_item_time_line);
                holder.mSpot4_detail_live_item_time = (TextView) convertView.findViewById(R.id.spot4_detail_live_item_time);
                holder.mSpot4_detail_live_item_content_layout = (RelativeLayout) convertView.findViewById(R.id.spot4_detail_live_item_content_layout);
                holder.mSpot4_detail_live_item_name_tv = (TextView) convertView.findViewById(R.id.spot4_detail_live_item_name_tv);
                holder.mSpot4_detail_live_item_content_tv = (TextView) convertView.findViewById(R.id.spot4_detail_live_item_content_tv);
                holder.mSpot4_detail_live_item_content = (LinearLayout) convertView.findViewById(R.id.spot4_detail_live_item_content);
                holder.mSpot4_detail_live_item_video_layout = (LinearLayout) convertView.findViewById(R.id.spot4_detail_live_item_video_layout);
                holder.mSpot4_detail_live_item_audio_layout = (RelativeLayout) convertView.findViewById(R.id.spot4_detail_live_item_audio_layout);
                holder.audioImg = (ImageView) convertView.findViewById(R.id.spot_audio_btn);
                holder.audioIcon = (ImageView) convertView.findViewById(R.id.spot_audio_icon);
                holder.audioTime = (TextView) convertView.findViewById(R.id.spot_audio_time);
                holder.mSpot4_detail_live_item_name_tv.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#4c8fcc"));
                holder.mSpot4_detail_live_item_image_layout = (LinearLayout) convertView.findViewById(R.id.spot4_detail_live_item_image_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            RelativeLayout.LayoutParams user_img_params = (RelativeLayout.LayoutParams) holder.mSpot4_detail_live_item_time_line.getLayoutParams();
            // The first row gets a shorter timeline segment, 17 dip instead of 34.
            if (position == 0) {
                user_img_params.height = Util.toDip(17);
            } else {
                user_img_params.height = Util.toDip(34);
            }
            holder.mSpot4_detail_live_item_time_line.setLayoutParams(user_img_params);
            final SpotBean bean = data_list.get(position);
            holder.mSpot4_detail_live_item_name_tv.setText(String.format(getResources().getString(R.string.spot_live_live_item_name_tv), bean.getUsername()));
            if (!Util.isEmpty(bean.getContent())) {
                Util.setVisibility(holder.mSpot4_detail_live_item_content_tv, View.VISIBLE);
                holder.mSpot4_detail_live_item_content_tv.setText(bean.getContent());
            } else {
                Util.setVisibility(holder.mSpot4_detail_live_item_content_tv, View.GONE);
            }


            String time;
            try {
                // create_time holds seconds and becomes milliseconds for getRefrshTime. If it is
                // not numeric, DataConvertUtil formats the raw string instead. An empty value
                // shows nothing.
                time = Util.isEmpty(bean.getCreate_time()) ? "" : getRefrshTime(Long.parseLong(bean.getCreate_time() + "000"), "HH:mm");
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
                time = Util.isEmpty(bean.getCreate_time()) ? "" : DataConvertUtil.getRefrshTime(bean.getCreate_time(), "HH:mm", "HH:mm");
            }
            holder.mSpot4_detail_live_item_time.setText(time);

            // Rows with material get the media background. Their image and video containers are
            // emptied first, because a recycled view may still hold children from another row.
            if (bean.getMaterial() != null && bean.getMaterial().size() > 0) {
                holder.mSpot4_detail_live_item_content_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.spot4_detail_live_item_content_bg2));
                if (holder.mSpot4_detail_live_item_image_layout.getChildCount() > 0) {
                    holder.mSpot4_detail_live_item_image_layout.removeAllViews();
                }

                if (holder.mSpot4_detail_live_item_video_layout.getChildCount() > 0) {
                    holder.mSpot4_detail_live_item_video_layout.removeAllViews();
                }
                ImageData video_imageDate = null;
                ImageData audio_imageDate = null;
                // The loop stops at the first material titled "video" or "audio", so a row shows
                // at most one of them, whichever comes first. Materials [audio, video] show audio
                // only.
                for (int i = 0, l = bean.getMaterial().size(); i < l; i++) {
                    ImageData imageData = bean.getMaterial().get(i);
                    if (TextUtils.equals(imageData.getTitle(), "video")) {
                        video_imageDate = imageData;
                        break;
                    } else if (TextUtils.equals(imageData.getTitle(), "audio")) {
                        audio_imageDate = imageData;
                        break;
                    }
                }

                if (video_imageDate != null) {
                    Util.setVisibility(holder.mSpot4_detail_live_item_video_layout, View.VISIBLE);
                    SpotUtil.addVideoToView2(mContext, video_imageDate, holder.mSpot4_detail_live_item_video_layout);
                } else {
                    Util.setVisibility(holder.mSpot4_detail_live_item_video_layout, View.GONE);

                }

                if (audio_imageDate != null) {
                    Util.setVisibility(holder.mSpot4_detail_live_item_audio_layout, View.VISIBLE);
                    // For example, with Variable.WIDTH at 1080 the bar is (int) 172.8 = 172 px
                    // wide and (int) 68.8 = 68 px high.
                    int width = (int) (Variable.WIDTH * 0.16);//预先设置width的值
                    int height = (int) (width * 0.4);//设置音频条高度
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    holder.audioImg.setLayoutParams(params); // 宽度动态调整
                    // Each redraw resets the icon to the still first frame. Only playing rows get
                    // the animation below.
                    ThemeUtil.setImageResource(mContext, holder.audioImg, R.drawable.audio_player_icon1);

                    SpotAudioPlayBean audioBean;
                    // Looks up this position's state, or creates a not-playing one. Every drawn
                    // audio row then has an entry that playAudio can toggle.
                    if (states.size() > 0) {
                        if (states.containsKey(position + "")) {
                            audioBean = states.get(position + "");
                        } else {
                            audioBean = new SpotAudioPlayBean();
                            audioBean.setPlay_state(false);
                            states.put(position + "", audioBean);
                        }
                    } else {
                        audioBean = new SpotAudioPlayBean();
                        audioBean.setPlay_state(false);
                        states.put(position + "", audioBean);
                    }

                    final String audio_url = audio_imageDate.getContent();
                    final ImageData finalAudio_imageDate = audio_imageDate;


                    // The small audioIcon shows until a praise record for this clip's aid exists
                    // in fdb. The click handler saves that record, so later draws keep the icon
                    // hidden.
                    ArrayList<SpotPraiseBean> praiseNum = SpotPraiseDataUtil.getSupportDate(fdb, sign, finalAudio_imageDate.getAid(), "1");
                    if (praiseNum != null && praiseNum.size() > 0) {
                        Util.setVisibility(holder.audioIcon, View.GONE);
                    } else {
                        Util.setVisibility(holder.audioIcon, View.VISIBLE);
                    }

                    // The duration is parsed as a double and rounded, so "12.6" becomes 13 before
                    // getAudioTime formats it. A result of 0 or a parse failure shows empty text;
                    // an empty duration leaves the text as it was.
                    if (!TextUtils.isEmpty(audio_imageDate.getDuration())) {
                        try {
                            long l = Math.round(Double.parseDouble(audio_imageDate.getDuration()));
                            if (l == 0) {
                                holder.audioTime.setText("");
                            } else {
                                String vtime = DataConvertUtil.getAudioTime(l);
                                holder.audioTime.setText(vtime);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.audioTime.setText("");
                        }
                    }
                    // notifyDataSetChanged from playAudio or resetState redraws rows, which turns
                    // this animation on or off.
                    if (audioBean != null && audioBean.isPlay_state()) {
                        startAnim(holder.audioImg);
                    }
                    final ViewHolder holder1 = holder;
                    // A tap stores a praise record if none exists, hides the icon and toggles
                    // playback for this row's URL and position.
                    holder.mSpot4_detail_live_item_audio_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ArrayList<SpotPraiseBean> praiseNum = SpotPraiseDataUtil.getSupportDate(fdb, sign, finalAudio_imageDate.getAid(), "1");
                                if (praiseNum != null && praiseNum.size() > 0) {
                                    Util.setVisibility(holder1.audioIcon, View.GONE);
                                } else {
                                    SpotPraiseDataUtil.saveSupportDate(fdb, sign, finalAudio_imageDate.getAid(), "1");
                                }
                                holder1.audioIcon.setVisibility(View.GONE);
                                playAudio(audio_url, position, holder1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    Util.setVisibility(holder.mSpot4_detail_live_item_audio_layout, View.GONE);
                }


                // Images are laid out at 80% of Variable.WIDTH with a 0.67 height ratio; 1080
                // gives 864 by 578.
                ArrayList<String> picsUrlList = bean.getPicsUrlList();
                ArrayList<ImageData> picList = bean.getPicList();
                if (picsUrlList != null && picsUrlList.size() > 0) {
                    holder.mSpot4_detail_live_item_image_layout.setVisibility(View.VISIBLE);
                    int width = (int) (Variable.WIDTH * 0.8);
                    int height = (int) (width * 0.67);
                    SpotUtil.addImagesToView2(sign, mContext, picsUrlList, picList, holder.mSpot4_detail_live_item_image_layout, width, height, true);
                } else {
                    holder.mSpot4_detail_live_item_image_layout.setVisibility(View.GONE);
                }

            } else {
                // A row without material gets a plain white background and hides all three media
                // blocks, so no recycled content shows.
                holder.mSpot4_detail_live_item_content_layout.setBackgroundColor(getResources().getColor(R.color.white));
                Util.setVisibility(holder.mSpot4_detail_live_item_video_layout, View.GONE);
                Util.setVisibility(holder.mSpot4_detail_live_item_audio_layout, View.GONE);
                Util.setVisibility(holder.mSpot4_detail_live_item_image_layout, View.GONE);
            }
            return convertView;
        }


        /**
         * Builds a looping four-frame animation at 100 ms per frame, so one cycle takes 400 ms.
         */
        public void startAnim(ImageView img) {
            AnimationDrawable animation = new AnimationDrawable();
            int res[] = {R.drawable.audio_player_icon1, R.drawable.audio_player_icon2, R.drawable.audio_player_icon3, R.drawable.audio_player_icon4};
            for (int i = 0; i < res.length; i++) {
                animation.addFrame(ThemeUtil.getDrawable(res[i]), 100);
            }
            animation.setOneShot(false);
            img.setImageDrawable(animation);
            animation.start();
        }

        /**
         * Clears the play flag of the last tapped row if it is playing, and queues STATE_STOP to
         * pause and rewind. Every pass of the loop looks only at the play_position entry, so the
         * result is the same as a single check.
         */
        public void resetState() {
            if (states != null && states.size() > 0 && play_position >= 0) {
                for (int i = 0, j = states.size(); i < j; i++) {
                    if (states.get(play_position + "") != null) {
                        if (states.get(play_position + "").isPlay_state()) {
                            states.get(play_position + "").setPlay_state(false);
                            Message msg = new Message();
                            msg.what = STATE_STOP;
                            msg.arg1 = play_position;
                            record_handler.sendMessage(msg);
                            break;
                        }
                    }
                }
                // Redraws so any animation on the cleared row stops.
                notifyDataSetChanged();
            }
        }

        /**
         * Toggles playback for a tapped row. If it is playing, the flag is cleared, AudioService
         * is sent "playing" and the player is paused. Otherwise the flag is set, AudioService is
         * sent "pause", the previous row's flag is cleared and STATE_PLAY builds a new player. For
         * example, after row 2 plays, tapping row 5 makes row 2 false and row 5 true.
         */
        private void playAudio(String url, int position, ViewHolder holder) {
            SpotAudioPlayBean audiobean = states.get(position + "");
            if (audiobean != null) {
                if (audiobean.isPlay_state()) {
                    audiobean.setPlay_state(false);
                    Intent intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "playing");
                    intent.putExtra("mode", "live");
                    mContext.startService(intent);

                    record_handler.sendEmptyMessage(STATE_PAUSE);
                } else {
                    audiobean.setPlay_state(true);
                    Intent intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "pause");
                    intent.putExtra("mode", "live");
                    mContext.startService(intent);

                    // Both branches queue the same STATE_PLAY message. They differ only in
                    // clearing the previously played row's flag. Because STATE_PLAY always builds
                    // a new player, a paused row that is tapped again restarts from the beginning.
                    if (play_position != position && play_position > -1) {
                        states.get(play_position + "").setPlay_state(false);
                        Message msg = new Message();
                        msg.what = STATE_PLAY;
                        msg.obj = url;
                        msg.arg1 = position;
                        record_handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = STATE_PLAY;
                        msg.obj = url;
                        msg.arg1 = position;
                        record_handler.sendMessage(msg);
                    }
                }
                // Records the tapped row in both cases, and the redraw updates every row's
                // animation.
                play_position = position;
                notifyDataSetChanged();
            }
        }

        /**
         * Called from the completion listener to clear the finished row's flag. The entry already
         * exists because the row was drawn and tapped before playing.
         */
        public void setPlayState(int position) {
            states.get(position + "").setPlay_state(false);
            notifyDataSetChanged();
        }

        /**
         * Turns a millisecond time into relative text. 0 or under one minute gives "just now", 1
         * to 9 minutes gives the number plus the minutes-ago suffix, and 10 minutes or more uses
         * pattern. For example, 5.5 minutes ago gives 5 plus the suffix. A future time gives a
         * negative minute count and so also shows "just now".
         */
        public String getRefrshTime(long time, String pattern) {
            String string;
            long min;
            if (time == 0) {//未刷新过
                string = Util.getString(R.string.time_justnow);
            } else {
                long cur_time = System.currentTimeMillis();

                min = (cur_time - time) / 1000 / 60;
                if (min < 10) {
                    if (min < 1) {
                        string = Util.getString(R.string.time_justnow);
                    } else {
                        string = min + Util.getString(R.string.time_mins_ago);
                    }
                } else {
                    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                    Date date = new Date(time);
                    string = format.format(date);
                }
            }
            return string;
        }

        /**
         * Caches the row's child views so a recycled row does not search for them again.
         */
        class ViewHolder {
            private View mSpot4_detail_live_item_time_line;
            private TextView mSpot4_detail_live_item_time;
            private RelativeLayout mSpot4_detail_live_item_content_layout;
            private TextView mSpot4_detail_live_item_name_tv;
            private TextView mSpot4_detail_live_item_content_tv;
            private LinearLayout mSpot4_detail_live_item_content;
            private LinearLayout mSpot4_detail_live_item_image_layout;
            private LinearLayout mSpot4_detail_live_item_video_layout;
            private RelativeLayout mSpot4_detail_live_item_audio_layout;

            private ImageView audioImg;
            private ImageView audioIcon;
            private TextView audioTime;
        }
    }

    /**
     * Zeroes all margins on the list's existing layout params, and does nothing before the view
     * exists. The params object is changed in place, so the change shows at the next layout pass.
     */
    public void hideBottomEmptySpace() {
        if (mSpot4_detail_live_lv != null) {
            ViewGroup.MarginLayoutParams layoutparams =
                    (ViewGroup.MarginLayoutParams) mSpot4_detail_live_lv.getLayoutParams();
            layoutparams.setMargins(0, 0, 0, 0);
        }
    }
}
