/*
 * Shows one audio column as a list of episodes under a header with the column's picture, name and
 * brief, plus a bottom control bar with a pause button, a seek bar and time labels. The list
 * layout calls onLoadMore, which can show a page cached in fdb and then requests the vod API; on
 * the first refreshed page it starts the first item unless AudioService is already playing. Every
 * playback command goes through the handler, which sends intents to AudioService and writes the
 * shared play string to the "audio_play_state" preference. The service answers with completion,
 * progress and state broadcasts, and these update the bar and move on to the next item. Item taps
 * from the adapter arrive as events carrying the same sign.
 */
package com.zenbefen.android.factory.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModMixMediaStyle3VodDetailAudioAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.util.AudioSharedPreference;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModMixMediaUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.ModMixMediaStyle3FolderTextView;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 音频点播详情列表
 *
 */
public class ModMixMediaStyle3VodDetailAudioFragment extends BaseSimpleFragment implements DataLoadListener {
    private ListViewLayout mixmediaVodDetailAudioList;//列表
    private ImageView mixmedia_vod_detail_topview_indeximage; //列表头部图片
    private TextView mixmedia_vod_detail_topview_title;//列表头部标题
    private ModMixMediaStyle3FolderTextView mixmedia_vod_detail_topview_brief;//列表头部简介
    private LinearLayout mixmedia_vod_detail_topview_markerlayout;
    private TextView mixmedia_detail__list_header_mark;//标签
    private TextView mixmedia_detail__list_header_text;
    private View divider1;
    private View divider2;
    private LinearLayout controlLayout;//控制栏的线性布局
    private Animation anim_bottom_in;
    private ImageView pauseBtn;//暂停播放
    private ImageView nextBtn;//下一集
    private TextView curTime;//当前时间
    private NoDragSeekBar seekBar;//进度条
    private TextView endTime;//结束时间
    private LinearLayout videoExtraLayout;
    /**
     * Message codes the handler understands: STATE_PLAY starts a new url, STATE_PLAYING resumes
     * and STATE_PAUSE pauses.
     */
    private static final int STATE_PLAY = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;
    private TelephoneBroadcastReceiver telReceiver;
    /**
     * Holds "play", "playing" or "pause" as set by the handler, "stop" or other values from the
     * state broadcast, or an empty string before anything has played; the pause button and the
     * first refresh branch on it.
     */
    private String play;//播放状态
    private PlayCompletionBroadCastReceiver playreceiver;
    private MyProgressBroadCastReceiver progressreceiver;
    private MediaStateBroadcastReceiver stateReceiver;// 播放状态广播
    private ModMixMediaStyle3VodDetailAudioAdapter adapter;//适配器
    /**
     * The column shown by this screen; it stays null with the no-argument constructor, and then
     * the list never loads and the header and title stay empty.
     */
    private VodBean mbean;
    /**
     * Column id used in the list query, the share link and the outLink given to AudioService.
     */
    private String id_2 = "";//id

    /**
     * Item most recently passed to playAudio; saveSharePre stores it as the current track.
     */
    VodBean nowbean;

    private CloudStatisticsShareBean statisticsShareBean;  //统计相关
    /**
     * Set to -1 by onStop so that the next onStart records a new page visit; it starts at 0
     * because getContentView already records the first visit.
     */
    private int videoState = 0;
    /**
     * Last playback position from the progress broadcast; onStop divides it by 1000 for the
     * statistics report.
     */
    private long audioCurPos;
    private String isOpenQuitEnter;


    /**
     * Leaves sign unset, id_2 empty and mbean null.
     */
    public ModMixMediaStyle3VodDetailAudioFragment() {
    }

    /**
     * Builds the statistics bean from the column once, so share, visit and listening reports all
     * use the same bean.
     */
    public ModMixMediaStyle3VodDetailAudioFragment(String sign, String id, VodBean bean) {
        this.sign = sign;
        this.id_2 = id;
        mbean = bean;
        statisticsShareBean = ModMixMediaUtil.getVodCloudBean(mbean);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view is built only once and cached in mContentView; later calls return the same
        // view.
        if (mContentView == null) {
            mContentView = (RelativeLayout) mLayoutInflater.inflate(R.layout.mixmedia3_vod_detail_audio_layout, null);
            assignViews();
            anim_bottom_in = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_bottom_in);
            mixmediaVodDetailAudioList.getListView().init(0, Util.toDip(40));
            //设置空数据
            mixmediaVodDetailAudioList.setEmptyText(Util.getString(R.string.no_data));
            //设置listview回调事件
            mixmediaVodDetailAudioList.setListLoadCall(this);
            //设置头部
            mixmediaVodDetailAudioList.setHeaderView(getHeaderView());
            //设置适配器
            adapter = new ModMixMediaStyle3VodDetailAudioAdapter(mContext, module_data, mbean == null ? "" : mbean.getName());
            mixmediaVodDetailAudioList.setAdapter(adapter);
            // Loading starts only when a column bean was supplied.
            if (mbean != null)
                mixmediaVodDetailAudioList.firstLoad();

            //设置监听事件
            setListener();

            // Restores the last state the handler saved, so the pause button and refresh logic
            // work while the service is already playing from an earlier visit.
            play = mSharedPreferenceService
                    .get("audio_play_state", "");

            // Sets the global quick-entry flag for the floating window from app configuration,
            // using "0" when the key is missing.
            FloatViewUtil.OPENSHOWQUICKENTRY = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/canShowQuickEntry", "0"));
            // Records the first page visit for statistics.
            ModMixMediaUtil.vodPageFinished(mContext, statisticsShareBean);

        }
        // A view that still has a parent cannot be added again, so the cached view is detached
        // before it is returned to a new container.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the floating window service is running, it is stopped after a 100 ms delay, so the
        // floating player does not stay up on top of this screen's own control bar.
        if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mContext.stopService(new Intent(mContext, FloatWindowService.class));
                }
            }, 100);

        }
    }

    @Override
    protected void initActionBar() {
        if (mbean != null)
            actionBar.setTitle(mbean != null ? mbean.getName() : "");
        actionBar.setBackView(R.drawable.nav_back_selector);
        // Each colour uses the module value first, then the global config value, then the literal
        // default.
        actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarBackground", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff")));
        actionBar.setTitleColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
        actionBar.setDividerColor(ConfigureUtils.getMultiColor(module_data, "attrs/navbarDividerColor", "#333333"));
        // The share menu gets id 3 only when the module sets isOpenShare to "1"; onMenuClick
        // checks for the same id.
        if (TextUtils.equals("1", ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", ""))) {
            int pading = Util.toDip(12f);
            ImageView menuView = new ImageView(mContext);
            menuView.setPadding(pading, pading, pading, pading);
            ThemeUtil.setImageResource(mContext, menuView, R.drawable.mixmedia3_icon_cloumn_share);
            actionBar.addMenu(3, menuView);
        }
    }


    /**
     * @Description 绑定所有控件
     */
    private void assignViews() {
        mixmediaVodDetailAudioList = (ListViewLayout) mContentView
                .findViewById(R.id.mixmedia_vod_detail_audio_list);
        controlLayout = (LinearLayout) mContentView
                .findViewById(R.id.control_layout);
        pauseBtn = (ImageView) mContentView.findViewById(R.id.pause_btn);
        nextBtn = (ImageView) mContentView.findViewById(R.id.next_btn);
        curTime = (TextView) mContentView.findViewById(R.id.cur_time);
        seekBar = (NoDragSeekBar) mContentView
                .findViewById(R.id.seek_bar);
        endTime = (TextView) mContentView.findViewById(R.id.end_time);
        videoExtraLayout = (LinearLayout) mContentView
                .findViewById(R.id.video_extra_layout);
        // The extra video controls are hidden; audio uses only pause, next and the seek bar.
        Util.setVisibility(videoExtraLayout, View.GONE);
        controlLayout.setBackgroundColor(0xff434343);
        // Styles the seek bar the same way as the video player.
        VideoPlayerUtil.setSeekBarBg(seekBar);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are delivered to onEventMainThread until onDestroy unregisters.
        EventUtil.getInstance().register(this);
        // playreceiver stays non-null after the first registration, so the three receivers are
        // registered once per instance even though onStart runs again after each onStop. Their
        // actions are the package name plus ".complete", ".progress" and ".media.state".
        if (playreceiver == null) {
            playreceiver = new PlayCompletionBroadCastReceiver();
            IntentFilter filter = new IntentFilter(mContext.getPackageName()
                    + ".complete");
            mContext.registerReceiver(playreceiver, filter);

            progressreceiver = new MyProgressBroadCastReceiver();
            IntentFilter progressFilter = new IntentFilter(mContext.getPackageName() + ".progress");
            mContext.registerReceiver(progressreceiver, progressFilter);

            stateReceiver = new MediaStateBroadcastReceiver();
            IntentFilter stateFilter = new IntentFilter(mContext.getPackageName() + ".media.state");
            mContext.registerReceiver(stateReceiver, stateFilter);
        }
        // Only true after an onStop, so returning to the screen counts as a new visit.
        if (videoState == -1 && statisticsShareBean != null)
            ModMixMediaUtil.vodPageFinished(mContext, statisticsShareBean);
    }

    @Override
    public void onStop() {
        super.onStop();
        videoState = -1;
        // Reports the listening position in seconds; a position of 125400 gives "125".
        ModMixMediaUtil.onVodStatisticAction(mContext, statisticsShareBean, String.valueOf(audioCurPos / 1000));
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        // 3 is the menu id assigned in initActionBar.
        if (3 == mid) share();
    }

    /**
     * 分享
     */
    public void share() {
        // Sharing needs the fragment to have been built with a bean; without one it does nothing.
        if (mbean == null)
            return;
        String content_url = mbean.getContent_url();
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(content_url))
            content_url = Variable.SHARE_URL_DEFAULT;
        // Adds the out-link parameters with "&" if the URL already has a query and with "?"
        // otherwise; for "page?b=1" and id "12" the result is
        // "page?b=1&_hgOutLink=musiclist/musiclistDetail&id=12".
        if (!TextUtils.isEmpty(content_url)) {
            //outLink
            if (content_url.contains("?")) {
                content_url += "&_hgOutLink=musiclist/musiclistDetail&id=" + id_2;
            } else {
                content_url += "?_hgOutLink=musiclist/musiclistDetail&id=" + id_2;
            }
        }
        bundle.putString("content", mbean.getBrief());
        bundle.putString("pic_url", mbean.getIndexpic());
        bundle.putString("title", mbean.getName());
        bundle.putString("content_url", content_url);
        // The statistics bean goes along with the share, so the share can be reported against this
        // column.
        bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    @Override
    public void onDestroy() {// 退出时需注意释放各种资源
        // Receivers are registered once, on the first onStart, and released here.
        if (playreceiver != null)
            mContext.unregisterReceiver(playreceiver);
        if (progressreceiver != null)
            mContext.unregisterReceiver(progressreceiver);
        if (telReceiver != null)
            mContext.unregisterReceiver(telReceiver);
        if (stateReceiver != null) {
            mContext.unregisterReceiver(stateReceiver);
        }

        // If AudioService keeps playing after the screen closes and Wi-Fi is off, the
        // audio_playing_tip message is shown.
        if (!Util.isWifiActive(mContext) && AudioService.playing) {
            showToast(mContext.getString(R.string.audio_playing_tip), 100);
        }
        EventUtil.getInstance().unregister(this);
        super.onDestroy();
    }

    @SuppressLint("InflateParams")
    private View getHeaderView() {
        View headView = LayoutInflater.from(mContext).inflate(
                R.layout.mixmedia3_vod_detail_list_header, null);
        mixmedia_vod_detail_topview_indeximage = (ImageView) headView.findViewById(R.id.mixmedia_vod_detail_topview_indeximage);
        mixmedia_vod_detail_topview_title = (TextView) headView.findViewById(R.id.mixmedia_vod_detail_topview_title);
        mixmedia_vod_detail_topview_brief = (ModMixMediaStyle3FolderTextView) headView.findViewById(R.id.mixmedia_vod_detail_topview_brief);
        mixmedia_vod_detail_topview_markerlayout = (LinearLayout) headView.findViewById(R.id.mixmedia_vod_detail_topview_markerlayout);
        mixmedia_detail__list_header_mark = (TextView) headView.findViewById(R.id.mixmedia_detail__list_header_mark);
        mixmedia_detail__list_header_text = (TextView) headView.findViewById(R.id.mixmedia_detail__list_header_text);
        divider1 = headView.findViewById(R.id.divider_1);
        divider2 = headView.findViewById(R.id.divider_2);
        // The tag background uses the module button colour, with "#ef4850" as the default.
        int button_color = ConfigureUtils.getMultiColor(module_data,
                "attrs/button_backgroundcolor", "#ef4850");
        GradientDrawable mark_bg = new GradientDrawable();
        mark_bg.setColor(button_color);
        int radius = Util.toDip(2);
        // The eight values are the x and y radii of the four corners, so every corner is rounded
        // by 2 dp.
        mark_bg.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        mixmedia_detail__list_header_mark.setBackgroundDrawable(mark_bg);
        // The tag row is always hidden; only the picture, title and brief are filled in.
        Util.setVisibility(mixmedia_vod_detail_topview_markerlayout,View.GONE);
        if (mbean != null) {
            // The cover image is loaded at 110 by 80 dp.
            ImageLoaderUtil.loadingImg(mContext, mbean.getIndexpic(), mixmedia_vod_detail_topview_indeximage, Util.toDip(110), Util.toDip(80));
            mixmedia_vod_detail_topview_title.setText(mbean.getName());
            mixmedia_vod_detail_topview_brief.setText(Util.getString(R.string.introduction) + ": " + mbean.getBrief());
        }
        return headView;
    }


    @Override
    public void onLoadMore(final DataListView xListLayout,
                           final boolean isRefresh) {
        // adapter is null until getContentView has run, and no load happens before then.
        if (adapter != null) {
            // A refresh starts at offset 0, and a load-more starts after the items already in the
            // adapter; after two full pages the offset is twice Variable.DEFAULT_COUNT.
            int offset = 0;
            if (!isRefresh) {
                offset = adapter.getSize();
            }

            // The same url string is the cache key for Util.find and Util.save.
            final String url = ConfigureUtils.getUrl(api_data, "vod")
                    + "&count=" + Variable.DEFAULT_COUNT + "&column_id="
                    + id_2 + "&offset=" + offset;

            // A cached first page is shown at once only when a refresh finds the list empty; the
            // network request below still runs and replaces it.
            if (isRefresh && xListLayout.getAdapter().isEmpty()) {
                DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);

                if (bean != null) {
                    final ArrayList<VodBean> newItems = MixMediaJsonParse.getVodList(bean.getData());
                    adapter.clearData();
                    xListLayout.showRefreshProgress((int) (Variable.DESITY * 60));
                    xListLayout.setRefreshTime(bean.getSave_time());
                    adapter.appendData(newItems);
                    xListLayout.showData(false);
                }
            }
            // The network request is made only when the list layout does not report local mode.
            if (!xListLayout.isLocal()) {

                DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String t) {
                        // An invalid response on a refresh shows the empty state, turns off
                        // pull-to-load and hides both header dividers; on a load-more it is
                        // ignored.
                        if (!ValidateHelper.isValidData(mActivity, t)) {
                            if (isRefresh) {
                                xListLayout.showData(true);
                                xListLayout.setPullLoadEnable(false);
                                Util.setVisibility(divider1, View.GONE);
                                Util.setVisibility(divider2, View.GONE);
                            }

                        } else {
                            if (isRefresh) {
                                // Only first pages are cached, which matches the lookup above,
                                // since that also happens only on a refresh.
                                Util.save(fdb, DBListBean.class, t, url);
                            }
                            ArrayList<VodBean> newItems = new ArrayList<VodBean>();
                            try {
                                newItems = MixMediaJsonParse.getVodList(t);
                            } catch (Exception e) {
                                e.getStackTrace();
                            }
                            // If parsing threw, newItems is still an empty list here.
                            if (newItems.size() == 0) {
                                if (!isRefresh) {
                                    CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                                }
                            } else {
                                if (isRefresh) {
                                    // Clears any cached items shown earlier, so the fresh first
                                    // page does not repeat them.
                                    adapter.clearData();
                                    xListLayout.updateRefreshTime();
                                    // With nothing playing, the first item starts at once;
                                    // otherwise the bar is synced with the saved state and nothing
                                    // new starts.
                                    if (!AudioService.playing) {
                                        playAudio(newItems.get(0));
                                    } else {//正在听音乐时
                                        if ("play".equals(play) || "playing".equals(play)) {
                                            ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_pause);
                                        } else if ("pause".equals(play)) {
                                            ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_play);
                                        }
                                        // While paused, no progress broadcasts arrive, so the bar
                                        // is rebuilt from the saved positions; position 30000 and
                                        // total 120000 give progress 25.
                                        if (!TextUtils.isEmpty(play) && TextUtils.equals(play, "pause")) {
                                            long position = mSharedPreferenceService.get("vod_play_currentpos", 0L);
                                            long total = mSharedPreferenceService.get("vod_play_totalpos", 0L);
                                            if (total > 0) {
                                                // The product is worked out as a long before the
                                                // cast, so large positions do not overflow int.
                                                int progress = (int) (position * 100 / total);
                                                seekBar.setProgress(progress);
                                                seekBar.invalidate();
                                                String time = Util.generateTime(position);
                                                curTime.setText(time);
                                                endTime.setText(Util.generateTime(total));
                                            }
                                        }
                                        Util.setVisibility(controlLayout, View.VISIBLE);
                                        Util.startAnimation(controlLayout, anim_bottom_in);
                                    }
                                }
                                // Items are appended after the refresh branch, so a refresh both
                                // clears and refills, and a load-more only appends.
                                adapter.appendData(newItems);
                            }
                            xListLayout.showData(true);
                            // Pull-to-load stays on only when a full page came back; a shorter
                            // page means the end of the column.
                            xListLayout
                                    .setPullLoadEnable(newItems.size() >= Variable.DEFAULT_COUNT);
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // A failed request only ends the loading state and keeps the items already
                        // shown.
                        xListLayout.showData(true);
                    }
                });
            }
        }
    }

    private void setListener() {
        // The click toggles between pause and resume based on play; with an empty state or "stop",
        // the user is asked to select a program.
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("play".equals(play) || "playing".equals(play))
                    handler.sendEmptyMessage(STATE_PAUSE);
                else if ("pause".equals(play)) {
                    handler.sendEmptyMessage(STATE_PLAYING);
                } else {
                    showToast(Util.getString(R.string.select_program), 0);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // A user drag marks the state as "play" and shows the pause icon, so the next
                // click sends a pause.
                if (fromUser && !TextUtils.equals(play, "play")) {
                    ThemeUtil.setImageResource(mContext,
                            pauseBtn, R.drawable.video_player_pause);
                    play = "play";
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the bar's progress value, which uses the same percentage scale that the
                // progress receiver sets, for the service to seek to.
                Intent it = new Intent(mContext.getPackageName()
                        + ".seekBar");
                it.putExtra("seekBarPosition", seekBar.getProgress());
                mContext.sendBroadcast(it);
            }
        });

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {//处理播放暂停状态
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATE_PLAY:
                    AudioService.MODE = "vod";
                    Intent intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "play");
                    // loadVideoHandler sends this code only with a non-empty url string.
                    intent.putExtra("url", msg.obj + "");
                    Map<String, String> params = new HashMap<String,
                            String>();
                    params.put("id", id_2);
                    intent.putExtra("outLink", Go2Util.join(sign,
                            "ModMixMediaStyle3ColumnDetail1", params));
                    mContext.startService(intent);
                    ThemeUtil.setImageResource(mContext, pauseBtn,
                            R.drawable.video_player_pause);
                    play = "play";
                    break;
                case STATE_PLAYING:
                    intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "playing");
                    params = new HashMap<String, String>();
                    params.put("id", id_2);
                    intent.putExtra("outLink", Go2Util.join(sign,
                            "ModMixMediaStyle3ColumnDetail1", params));
                    mContext.startService(intent);
                    ThemeUtil.setImageResource(mContext, pauseBtn,
                            R.drawable.video_player_pause);
                    play = "playing";
                    break;
                case STATE_PAUSE:
                    intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "pause");
                    params = new HashMap<String, String>();
                    params.put("id", id_2);
                    intent.putExtra("outLink", Go2Util.join(sign,
                            "ModMixMediaStyle3ColumnDetail1", params));
                    mContext.startService(intent);
                    ThemeUtil.setImageResource(mContext, pauseBtn,
                            R.drawable.video_player_play);
                    play = "pause";
                    break;
                default:
                    break;
            }
            // The state is saved after every message, even an unknown one, so a later
            // getContentView restores the latest value.
            mSharedPreferenceService.put("audio_play_state", play);
            super.handleMessage(msg);
            // Redraws the list after every state change.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    };


    /**
     * 音频完成监听
     */
    private class PlayCompletionBroadCastReceiver extends BroadcastReceiver {// 音频听完广播
        @Override
        public void onReceive(Context context, Intent intent) {
            // Playback wraps around: with 5 items and position 4, 4 + 1 >= 5, so item 0 plays
            // next.
            if ((adapter.getPosition() + 1) >= adapter.getCount()) {
                playAudio((VodBean) adapter.getItem(0));
            } else {
                playAudio((VodBean) adapter.getItem(adapter.getPosition() + 1));
            }
        }
    }

    /**
     * 音频进度条监听
     */
    private class MyProgressBroadCastReceiver extends BroadcastReceiver {// 播放进度广播
        @Override
        public void onReceive(Context context, Intent intent) {
            // The position is kept even when total is 0; the bar and labels change only when total
            // is positive, which also avoids dividing by zero.
            audioCurPos = intent.getLongExtra("position", 0);
            long total = intent.getLongExtra("total", 0);
            if (total > 0) {
                int progress = (int) (audioCurPos * 100 / total);
                seekBar.setProgress(progress);
                seekBar.invalidate();
                String time = Util.generateTime(audioCurPos);
                curTime.setText(time);
                endTime.setText(Util.generateTime(total));
            }
        }
    }

    private class TelephoneBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_pause);
            play = "pause";
        }
    }

    /**
     * 播放状态监听
     */
    private class MediaStateBroadcastReceiver extends BroadcastReceiver {// 播放状态广播
        @Override
        public void onReceive(Context context, Intent intent) {
            // The state extra is expected to be present. A broadcast without it is ignored.
            if (intent.getStringExtra("state") == null) {
                return;
            }
            // Only "pause", "playing" and "stop" change the icon; any other value only updates
            // play.
            play = intent.getStringExtra("state");
            if (play.equals("pause")) {
                ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_play);
            }
            if (play.equals("playing")) {
                ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_pause);
            }
            if (play.equals("stop")) {
                ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_play);
            }
        }
    }

    /**
     * 播放声音
     */
    protected void playAudio(VodBean bean) {
        // Shows the control bar with its slide-in animation after 100 ms, but only if it is still
        // hidden.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (controlLayout.getVisibility() == View.GONE) {
                    Util.setVisibility(controlLayout, View.VISIBLE);
                    Util.startAnimation(controlLayout,
                            anim_bottom_in);
                }
            }

        }, 100);

        nowbean = bean;
        // The new url is compared with the last url saved, so choosing the item that is already
        // loaded does not restart it; the audio preference is cleared in both cases.
        String old_url = mSharedPreferenceService.get("vod_play_url", "");
        AudioSharedPreference audioSharedPreference = AudioSharedPreference.getInstance(BaseApplication.getInstance());
        audioSharedPreference.clear();

        String url = bean.getVideo();
        if (!TextUtils.equals(old_url, url)) {
            // The column name and logo are saved only when a column bean exists; the item title,
            // id and url are always saved.
            if (mbean != null) {
                mSharedPreferenceService.put("vod_play_name", mbean.getName());
                mSharedPreferenceService.put("vod_play_logo", mbean.getIndexpic());
            }
            mSharedPreferenceService.put("vod_play_program", bean.getTitle());
            mSharedPreferenceService.put("vod_play_id", bean.getId());
            mSharedPreferenceService.put("vod_play_url", url);

            // Playback starts first, and then the playlist is saved for the floating window.
            loadVideoHandler(url);
            saveSharePre();
        }
    }

    private void loadVideoHandler(String url) {
        // With no connection a toast is shown; an empty url is skipped without any message.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
        } else if (!TextUtils.isEmpty(url)) {
            Message msg = new Message();
            msg.what = STATE_PLAY;
            msg.obj = url;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Events are matched on sign, so events from other instances of this module are ignored; a
        // PLAY_ACTION event carries the VodBean that was tapped.
        if (null!=event&&TextUtils.equals(sign, event.sign)) {
            if (TextUtils.equals(event.action, ModMixMediaStyle3VodDetailAudioAdapter.PLAY_ACTION)){
                VodBean cur_bean = (VodBean) event.object;
                playAudio(cur_bean);
            }
        }
    }

    private void saveSharePre() {
        if (nowbean != null) {
            // Saves the current item together with the adapter's full list and the column picture
            // (an empty string without a column), so the floating window can show this playlist.
            FloatViewUtil.saveMusic2DBTask(mContext, nowbean, adapter.getItems(), null == mbean ? "" : mbean.getIndexpic(), false);
        }
    }
}
