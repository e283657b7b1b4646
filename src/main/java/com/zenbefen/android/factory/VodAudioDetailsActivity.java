/*
 * Shows one column's on-demand audio programs in a pull-to-refresh list, with a play/pause button,
 * a seek bar and a "now playing" label that drive AudioService. onCreate reads the column id and
 * the previous session's playback state from shared preferences, then requests the column's title
 * and image and its first page of programs. setData either starts the first program or reselects
 * the saved one. Play, resume and pause requests all go through the handler, which starts
 * AudioService with a "state" extra. The service's broadcasts for completion, progress, media
 * state and calls update the shared `play` string, the button icon and the seek bar.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.VodAudioAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on members inherited from BaseSimpleActivity such as bundle, sign,
 * mSharedPreferenceService, mDataRequestUtil, api_data, fdb and the request and failure layouts.
 */
public class VodAudioDetailsActivity extends BaseSimpleActivity {

    private LinearLayout mLayout;
    private XListView mListView;
    private VodAudioAdapter adapter;

    private ImageView mPlayBtn;
    private TextView mProgramText;

    private SeekBar mSeekBar;

    /**
     * Percentage from 0 to 100 that the progress receiver last computed; it is reset to 0 when a
     * new program is chosen or one completes.
     */
    private int progress;
    /**
     * Index in items of the current program, or -1 until one is chosen; the completion receiver
     * plays index nowPosition + 1, so from -1 it starts at 0.
     */
    private int nowPosition = -1;
    /**
     * Program last chosen by playPreStart or playAudio; saveSharePre writes nothing while it is
     * null.
     */
    VodBean vodbean;
    private PlayCompletionBroadCastReceiver playreceiver;
    private MediaStateBroadcastReceiver stateReceiver;
    private MyProgressBroadCastReceiver progressreceiver;
    private TelephoneBroadcastReceiver telReceiver;

    /**
     * items backs the adapter and grows with each loaded page; refreshItems holds only the latest
     * full-refresh parse.
     */
    private ArrayList<VodBean> items = new ArrayList<>();
    private ArrayList<VodBean> refreshItems = new ArrayList<>();

    private ImageView mPreview;
    private TextView mDescription;
    /**
     * Handler message codes: STATE_PLAY starts a new URL, STATE_PLAYING resumes, STATE_PAUSE
     * pauses, and NO_STATE_PAUSE pauses and also clears the saved program id.
     */
    private final static int STATE_PLAY = 0;
    private final static int STATE_PLAYING = 1;
    private final static int STATE_PAUSE = 2;
    private final static int NO_STATE_PAUSE = 3;
    /**
     * Column id, taken from the "id" extra or, when that is empty, from the saved "vod_play_fid".
     */
    private String id_2;
    /**
     * Playback state string that the play button switches on; the handler and the receivers set it
     * to "play", "playing", "pause" or any state string the service broadcasts.
     */
    private String play;
    private String name;
    private String content;
    private String imgUrl;
    /**
     * Id of the last played program, read once in onCreate and matched against the loaded ids in
     * setData.
     */
    private String vod_id;
    private String currentId;
    /**
     * When "1", setData restarts the saved program instead of only reselecting it.
     */
    private String isClose;

    /**
     * Static, so the 700 ms double-click guard is shared by every instance of this activity.
     */
    private static long lastClickTime;

    /**
     * Value of "attrs/canShowQuickEntry", "0" by default; only "1" makes back and menu clicks save
     * the list for the floating window.
     */
    private String isOpenQuitEnter;
    /**
     * Separate "audios" preferences file, wiped and rewritten by saveSharePre.
     */
    private SharedPreferences mSharedPreferenceService2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.vod_bc_detail, null);
        setContentView(mLayout);
        // Keeps a non-empty sign that is already set, and otherwise takes it from the extras.
        sign = !Util.isEmpty(sign) ? sign : bundle.getString("sign");
        // 清除点播悬浮窗
        boolean isRun = Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService2");
        // If the named floating-window service is running, the quick-entry flag is reset to "0"
        // and FloatWindowService is stopped.
        if (isRun) {
            Variable.OPENSHOWQUICKENTRY = "0";
            mContext.stopService(new Intent(mContext, FloatWindowService.class));
        }

        isOpenQuitEnter = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/canShowQuickEntry", "0");

        id_2 = bundle.getString("id");
        // These saved values describe the previous playback, and setData uses them to decide
        // between restoring that program and starting the first one.
        play = mSharedPreferenceService.get("audio_play_state", "");
        vod_id = mSharedPreferenceService.get("vod_play_id", "");
        mSharedPreferenceService2 = BaseApplication.getInstance().getSharedPreferences("audios",
                Context.MODE_PRIVATE);
        isClose = mSharedPreferenceService.get("is_quick_close", "");

        if (Util.isEmpty(id_2)) {
            id_2 = mSharedPreferenceService.get("vod_play_fid", "");
        }

        // The views must exist before listeners are attached and before any response callback
        // writes to them.
        getViews();
        setListeners();

        // The two requests run independently, so name stays null until the column response arrives
        // and STATE_PLAY may save it as null.
        getTitle(id_2);
        getData();

        telReceiver = new TelephoneBroadcastReceiver();
        // Registered in onCreate and removed in onDestroy; the receivers below are registered
        // once, in the first onStart, and also removed in onDestroy.
        IntentFilter filter = new IntentFilter(getPackageName() + ".telephone");
        registerReceiver(telReceiver, filter);
        // Shows the last saved program label until playPreStart replaces it.
        String program = mSharedPreferenceService.get("vod_play_program", "");
        mProgramText.setText(program);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        // Only the exact value "1" triggers saving the current list.
        if (!Util.isEmpty(isOpenQuitEnter) && TextUtils.equals("1", isOpenQuitEnter)) {
            saveSharePre();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null check makes these three receivers register once per instance, although onStart
        // runs again after every stop.
        if (playreceiver == null) {
            playreceiver = new PlayCompletionBroadCastReceiver();
            IntentFilter pcbcr_filter = new IntentFilter(this.getPackageName() + ".complete");
            registerReceiver(this.playreceiver, pcbcr_filter);

            progressreceiver = new MyProgressBroadCastReceiver();
            IntentFilter pbcr_filter = new IntentFilter(this.getPackageName() + ".progress");
            registerReceiver(this.progressreceiver, pbcr_filter);

            stateReceiver = new MediaStateBroadcastReceiver();
            IntentFilter mbcr_filter = new IntentFilter(this.getPackageName() + ".media.state");
            registerReceiver(this.stateReceiver, mbcr_filter);
        }

    }

    @Override
    protected void onDestroy() {
        if (this.playreceiver != null) {
            unregisterReceiver(this.playreceiver);
        }
        if (this.progressreceiver != null) {
            unregisterReceiver(this.progressreceiver);
        }

        if (this.telReceiver != null) {
            unregisterReceiver(this.telReceiver);
        }
        if (this.stateReceiver != null) {
            unregisterReceiver(this.stateReceiver);
        }

        // Warns if audio is still flagged as playing while Wi-Fi is not active.
        if (!Util.isWifiActive(mContext) && AudioService.playing) {
            showToast(mContext.getString(R.string.audio_playing_tip), 100);
        }
        super.onDestroy();

    }

    /**
     * Left empty, so this hook does nothing in this activity.
     */
    @Override
    protected void left2Right() {
    }

    /* 视图相关 */
    public void getViews() {
        initBaseViews();
        mPlayBtn = (ImageView) findViewById(R.id.footer_left_btn);
        mSeekBar = (SeekBar) findViewById(R.id.footer_seekbar);
        mProgramText = (TextView) findViewById(R.id.vod_bc_program_name);

        mListView = (XListView) findViewById(R.id.list_view);

        mListView.init(0, Util.toDip(30));

        mPreview = (ImageView) findViewById(R.id.vod_bc_detail_preview);
        mDescription = (TextView) findViewById(R.id.vod_bc_detail_description);

        // A single adapter is created here; setData clears and refills it, and getMoreData appends
        // to it.
        adapter = new VodAudioAdapter(mContext);
        mListView.setAdapter(adapter);

    }

    public void setListeners() {
        mPlayBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // "play" or "playing" sends a pause and "pause" sends a resume; any other value,
                // including an empty string or "stop", only shows a hint to pick a program.
                if ("play".equals(play) || "playing".equals(play)) {
                    handler.sendEmptyMessage(STATE_PAUSE);
                } else if ("pause".equals(play)) {
                    handler.sendEmptyMessage(STATE_PLAYING);
                } else {
                    showToast(getString(R.string.vod_select_program), 0);
                }
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the bar's raw progress, which is on the same scale the progress receiver
                // writes.
                mSeekBar.setProgress(seekBar.getProgress());
                Intent intent = new Intent(getPackageName() + ".seekBar");
                intent.putExtra("seekBarPosition", seekBar.getProgress());
                sendBroadcast(intent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A user drag only switches the icon and the local state to "play"; no message
                // reaches the service until the touch ends.
                if (fromUser && !TextUtils.equals(play, "play")) {
                    // 更改为播放状态
                    ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_pause_2x);
                    play = "play";
                }
            }
        });

        // Pull-to-refresh reloads the first page, and load-more appends the next page.
        mListView.setXListViewListener(new IXListViewListener() {

            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {
                getMoreData();

            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks less than 700 ms after the last accepted click are ignored.
                if (isFastDoubleClick()) {
                    return;
                }
                // Progress is reset before the new program starts so the seek bar starts from 0.
                progress = 0;
                // The list's header rows are counted in the click position, so they are subtracted
                // to index items; playAudio ignores results at or past the end, and a negative
                // index from a header click.
                position = position - mListView.getHeaderViewsCount();
                playAudio(position);
            }
        });

        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingFailureLayout.setVisibility(View.GONE);
                mRequestLayout.setVisibility(View.VISIBLE);
                getData();
            }
        });
    }

    /**
     * Example: a click at 1000 ms is accepted and stored; one at 1500 ms differs by 500, so it is
     * rejected without updating the time; one at 1800 ms differs by 800 from 1000 and is accepted.
     */
    private static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 700) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /* 数据相关 */
    private void getTitle(String id) {
        // Requests the column record and reads only the first array element.
        String url = ConfigureUtils.getUrl(api_data, "column") + "&id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    JSONObject obj = array.getJSONObject(0);
                    name = JsonUtil.parseJsonBykey(obj, "name");
                    // The literal string "null" counts as absent as well as an empty value.
                    if (!TextUtils.isEmpty(name) && !TextUtils.equals(name, "null")) {
                        actionBar.setTitle(name);
                        mSharedPreferenceService.put("vod_play_name", name);
                    }
                    content = JsonUtil.parseJsonBykey(obj, "content");
                    if (!TextUtils.isEmpty(content) && !TextUtils.equals(content, "null")) {
                        mDescription.setText(content);
                    }
                    // Any exception here is swallowed, so fields set before it stay set; a missing
                    // icon leaves the title and description shown with no preview.
                    JSONObject iconObj = obj.getJSONObject("icon");
                    JSONObject icon1Obj = iconObj.getJSONObject("icon_1");
                    JSONObject defaultObj = icon1Obj.getJSONObject("default");
                    // The image URL is the plain concatenation of host, dir, filepath and
                    // filename, with no separators added.
                    imgUrl = JsonUtil.parseJsonBykey(defaultObj, "host") + JsonUtil.parseJsonBykey(defaultObj, "dir")
                            + JsonUtil.parseJsonBykey(defaultObj, "filepath")
                            + JsonUtil.parseJsonBykey(defaultObj, "filename");
                    ImageLoaderUtil.loadingImg(mContext, imgUrl, mPreview, 90, 60);

                } catch (Exception e) {
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {

            }
        });
    }

    private void getData() {
        final String url = ConfigureUtils.getUrl(api_data, "vod") + "&column_id=" + id_2;
        // Warns when offline but still sends the request.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                mRequestLayout.setVisibility(View.GONE);
                mListView.stopRefresh();
                // Caches the raw response in fdb under the request URL before parsing.
                Util.save(fdb, DBListBean.class, response, url);
                // The current time in milliseconds, as a string, becomes the list's refresh time.
                setData(response, System.currentTimeMillis() + "");
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                mRequestLayout.setVisibility(View.GONE);
                mListView.stopRefresh();
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                // The failure layout appears only when nothing has loaded yet, but the pause below
                // runs in every error case.
                if (items == null || items.size() <= 0) {
                    mLoadingFailureLayout.setVisibility(View.VISIBLE);
                }
                // Pauses the service and clears the saved program id, even if items from an
                // earlier load are still on screen.
                Message msg = new Message();
                msg.what = NO_STATE_PAUSE;
                handler.sendMessage(msg);
            }
        });
    }

    private void getMoreData() {

        String url;
        // When offline, the load-more spinner is stopped and no request is made.
        if (!Util.isConnected()) {
            mListView.stopLoadMore();
            showToast(R.string.no_connection, 100);
        } else {
            // The offset is the number of items already held, so every loaded item shifts the
            // next page.
            url = ConfigureUtils.getUrl(api_data, "vod") + "&column_id=" + id_2 + "&offset=" + items.size()
                    + "&count=" + Variable.DEFAULT_COUNT;
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    mListView.stopLoadMore();
                    // A parse failure leaves moreData null, which takes the branch that disables
                    // load-more.
                    ArrayList<VodBean> moreData = null;
                    try {
                        moreData = VodJsonParse.parseJsonData(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (moreData != null && moreData.size() > 0) {
                        items.addAll(moreData);
                        adapter.appendData(moreData);
                        // Compares the total held rather than the page just received, so once the
                        // first page is full, load-more stays enabled until a page comes back
                        // empty or unparseable.
                        mListView.setPullLoadEnable(items.size() >= Variable.DEFAULT_COUNT);
                    } else {
                        mListView.setPullLoadEnable(false);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {

                @Override
                public void errorResponse(String error) {
                    mListView.stopLoadMore();
                    if (Util.isConnected()) {
                        showToast(R.string.error_connection, 100);
                    }
                }
            });
        }
    }

    /**
     * Space-separated ids of the loaded items, with a trailing space.
     */
    String net_listString = "";

    private void setData(String ret, String date) {
        // The date only sets the list's refresh time.
        if (!TextUtils.isEmpty(date)) {
            mListView.setRefreshTime(date);
        }
        // A null response changes nothing.
        if (ret != null) {
            try {
                // If parsing throws before the clear, items keeps its previous contents and those
                // are shown again below.
                refreshItems = VodJsonParse.parseJsonData(ret);
                // Refreshed results replace the contents of items; the adapter is cleared and
                // refilled from items below.
                items.clear();
                items.addAll(refreshItems);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (items != null && items.size() > 0) {
                adapter.clearData();
                adapter.appendData(items);
                int ss = items.size();
                mLoadingFailureLayout.setVisibility(View.GONE);
                mListView.setPullLoadEnable(items.size() >= Variable.DEFAULT_COUNT);
                net_listString = "";
                // Example: ids "11" and "12" give "11 12 ".
                for (int j = 0; j < ss; j++) {
                    net_listString = net_listString + items.get(j).getId() + " ";
                }
                // net_listString is a space-joined list of the loaded ids, rebuilt on each load,
                // and the saved id is matched only as a whole space-delimited entry.
                if (TextUtils.isEmpty(vod_id) || !(" " + net_listString).contains(" " + vod_id + " ")) {
                    // No saved id, or one not on this page, starts the first program
                    // automatically.
                    playAudio(0);
                } else {
                    int s = items.size();
                    // The loop does not break, so the last matching index wins.
                    for (int i = 0; i < s; i++) {
                        if (vod_id.equals(items.get(i).getId())) {
                            nowPosition = i;
                        }
                    }
                    // An empty play state only records nowPosition, without selecting or starting
                    // anything.
                    if (!TextUtils.isEmpty(play)) {
                        if (!Util.isEmpty(isClose) && "1".equals(isClose)) {
                            playAudio(nowPosition);
                        } else {
                            // Reselects the saved program without restarting it, then sets the
                            // icon from the saved state.
                            playPreStart(nowPosition);
                            if ("play".equals(play) || "playing".equals(play)) {
                                ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_pause_2x);
                            } else if ("pause".equals(play)) {
                                ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_play_2x);
                            }
                        }
                    }
                }
            } else {
                // An empty list pauses the service and clears the saved id.
                Message msg = new Message();
                msg.what = NO_STATE_PAUSE;
                handler.sendMessage(msg);
            }
        }
    }

    private void playPreStart(int position) {
        // Does no bounds check, so callers must pass an index within items.
        vodbean = items.get(position);
        currentId = vodbean.getId();
        mProgramText.setText(getString(R.string.vod_isplaying) + "：" + vodbean.getTitle() + " "
                + vodbean.getPublish_time());
        // The label and the position are saved so a later onCreate can show them again.
        mSharedPreferenceService.put("vod_play_program", mProgramText.getText().toString());
        adapter.setSelectedItem(position);
        mListView.setSelection(position);
        nowPosition = position;
        mSharedPreferenceService.put("vod_play_position", nowPosition);
    }

    protected void playAudio(int position) {
        // Out-of-range positions, such as -1 from a header click or any index on an empty list,
        // are ignored.
        if (position >= 0 && position < items.size()) {
            vodbean = items.get(position);
            // The seek bar is reset to 0 before the new program is requested.
            mSeekBar.setProgress(0);
            mSeekBar.invalidate();
            if (vodbean != null) {
                playPreStart(position);
                loadVideoHandler(vodbean.getVideo());
            }
        }
    }

    /* supporter */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case STATE_PLAY:

                    // Saves the program, column name and column id that onCreate and setData read
                    // on the next visit.
                    mSharedPreferenceService.put("vod_play_id", currentId);
                    mSharedPreferenceService.put("vod_play_name", name);
                    mSharedPreferenceService.put("vod_play_fid", id_2);

                    AudioService.MODE = "vod";
                    Intent intent = new Intent(VodAudioDetailsActivity.this, AudioService.class);
                    intent.putExtra("state", "play");
                    // The URL travels in msg.obj; loadVideoHandler only posts a non-empty one.
                    intent.putExtra("url", msg.obj + "");

                    Map<String,String> params = new HashMap<>();
                    params.put("id",id_2);
                    // Every case builds the same outLink from sign, "VodAudioDetails" and the
                    // column id.
                    String str = Go2Util.join(sign, "VodAudioDetails",params);
                    intent.putExtra("outLink", str);

                    startService(intent);

                    ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_pause_2x);
                    play = "play";
                    break;
                case STATE_PLAYING:
                    // Resumes without a URL, so the service is expected to continue its current
                    // program.
                    intent = new Intent(VodAudioDetailsActivity.this, AudioService.class);
                    intent.putExtra("state", "playing");

                    Map<String,String> params2 = new HashMap<>();
                    params2.put("id",id_2);
                    String str2 = Go2Util.join(sign, "VodAudioDetails",params2);
                    intent.putExtra("outLink", str2);

                    startService(intent);

                    ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_pause_2x);
                    play = "playing";
                    break;
                case STATE_PAUSE:
                    intent = new Intent(VodAudioDetailsActivity.this, AudioService.class);
                    intent.putExtra("state", "pause");

                    Map<String,String> params3 = new HashMap<>();
                    params3.put("id",id_2);
                    String str3 = Go2Util.join(sign, "VodAudioDetails",params3);
                    intent.putExtra("outLink", str3);

                    startService(intent);

                    ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_play_2x);
                    play = "pause";
                    break;
                case NO_STATE_PAUSE:
                    // Clearing the saved id means the next setData starts from the first program
                    // instead of restoring this one; the icon is not changed here.
                    mSharedPreferenceService.put("vod_play_id", "");
                    intent = new Intent(VodAudioDetailsActivity.this, AudioService.class);
                    intent.putExtra("state", "pause");

                    Map<String,String> params4 = new HashMap<>();
                    params4.put("id",id_2);
                    String str4 = Go2Util.join(sign, "VodAudioDetails",params4);
                    intent.putExtra("outLink", str4);

                    startService(intent);
                    play = "pause";
                    break;
            }
            // Unknown codes fall through to the default handling.
            super.handleMessage(msg);
        }
    };

    private void loadVideoHandler(String url) {
        // 判断是否有网络信号
        if (!Util.isConnected()) {
            // When offline, only a toast is shown and the playing state is left unchanged.
            showToast(R.string.no_connection, 100);
        } else {
            if (!TextUtils.isEmpty(url)) {
                Message msg = new Message();
                msg.what = STATE_PLAY;
                msg.obj = url;
                // Playback starts when the handler processes this message, not within this call.
                handler.sendMessage(msg);
            }
        }
    }

    private void saveSharePre() {
        if (vodbean != null) {
            // 检测悬浮窗权限
            if (!FloatViewUtil.isMiuiFloatWindowOpAllowed(mContext)) {
                // Warns about the floating-window permission but saves the data anyway.
                CustomToast.showToast(mContext, getString(R.string.vod_open_suspension_permission), 0);
            }
            // The whole "audios" file is cleared before the new values are written, each with its
            // own commit.
            mSharedPreferenceService2.edit().clear().commit();

            mSharedPreferenceService2.edit().putString("vod_bean", JsonUtil.getJsonFromObject(vodbean)).commit();
            String jsonString = "";
            for (VodBean b : items) {
                // Each bean's JSON is followed by ";"; two beans give "{...};{...};".
                jsonString += JsonUtil.getJsonFromObject(b) + ";";
            }
            mSharedPreferenceService2.edit().putString("vod_content", jsonString).commit();
            mSharedPreferenceService2.edit().putString("sign", sign).commit();

            // Passes the configured quick-entry flag on through the shared Variable.
            Variable.OPENSHOWQUICKENTRY = isOpenQuitEnter;
        }
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, and the save follows only when quick entry is "1".
        super.onBackPressed();
        if (!Util.isEmpty(isOpenQuitEnter) && TextUtils.equals("1", isOpenQuitEnter)) {
            saveSharePre();
        }

	}

	/* 广播接收器 */
    private class PlayCompletionBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            progress = 0;
            // Wraps around: with 5 rows and nowPosition 4, 4 + 1 >= 5, so playback restarts at 0.
            if (nowPosition + 1 >= adapter.getCount()) {// 如果是最后一位的话从零位开始继续播放下一资源
                playAudio(0);
            } else {
                LogUtil.d(">>>>>>>>>>");
                playAudio(nowPosition + 1);
            }
        }
    }

    private class TelephoneBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Changes only the local state and icon; no pause is sent to the service from here.
            ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_play_2x);
            play = "pause";
        }
    }

    private class MediaStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a state is ignored.
            String state = intent.getStringExtra("state");
            if (state == null) {
                return;
            }
            // Any non-null state is stored, but the icon changes only for "pause", "playing" and
            // "stop".
            play = state;
            if (play.equals("pause")) {
                ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_play_2x);
            }
            if (play.equals("playing")) {
                ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_pause_2x);
            }
            if (play.equals("stop")) {
                ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_play_2x);
            }
        }
    }

    private class MyProgressBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long position = intent.getLongExtra("position", 0);
            long total = intent.getLongExtra("total", 0);
            // A zero total is skipped, which avoids dividing by zero.
            if (total > 0) {
                // Computed in long before the cast; position 30000 with total 120000 gives 3000000
                // / 120000 = 25.
                progress = (int) ((100 * position) / total);
                mSeekBar.setProgress(progress);
                mSeekBar.invalidate();
            }
        }
    }

}
