/*
 * Shows one live channel's program schedule as a row of day tabs, each page holding its own list,
 * and lets a tap on a program start playback through a MixMediaListener. getChannelData fetches
 * the channel detail, and its save_time decides how many day pages setTagData builds. Each page's
 * list and spinner are stored under a zone number, where 0 is today, -1 yesterday and 1 tomorrow.
 * Switching pages queues a delayed request through mLoadDataHandler, and setProgramData then fills
 * that zone's list from the network or from the fdb cache. setAdapterPoition keeps a single
 * highlighted row across all pages, and audio mode saves the playing program to shared
 * preferences.
 */
package com.zenbefen.android.factory.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3LiveProgramAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MixMediaChannelBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.interfaces.MixMediaListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ModMixMediaStyle3LiveProgramFragment extends BaseFragment{

    /**
     * save_time holds the channel's save_time value as text; setTagData divides it by 24 to get
     * the number of day tabs.
     */
    private String channel_id = "", channel_name = "", save_time;
    /**
     * num is the tab count (at least 3), begin is the week index of the first tab, and day is the
     * zone of the playing program in audio mode. nowPosition is that program's row, and
     * oldPosition is the row of the last highlighted item.
     */
    private int nowPosition = 0, oldPosition, day = 0, num, begin, dayOfWeek;
    private boolean isFirst = false, isAudio = false;
    private RelativeLayout empty_layout;
    private SimplePagerView mPagerView;
    private FrameLayout programLayout;
    /**
     * Keyed by zone, not by pager position: for pager position p the zone is p + 2 - num.
     */
    private SparseArray<XListView> mListMap = new SparseArray<>();
    /**
     * Filled only after a zone's data has parsed into a non-empty list, so a missing entry means
     * onPageSelected still has to load that zone.
     */
    private SparseArray<ModMixMediaStyle3LiveProgramAdapter> mAdapterMap = new SparseArray<>();
    /**
     * Static, so the value read from attrs/canSeeBack is shared by every instance and visible
     * outside this fragment.
     */
    public static boolean canSeeBack = false;
    private String[] week;
    /**
     * The adapter holding the one highlighted row, with oldPosition as its row; onPageSelected
     * uses the pair to scroll back to that row.
     */
    private ModMixMediaStyle3LiveProgramAdapter oldAdapter;
    private MixMediaListener mLiveInteractiveListener;
    /**
     * Per-zone loading spinners, hidden by getProgramData once its request returns either way.
     */
    private SparseArray<LinearLayout> mRequestLayoutMap = new SparseArray<>();

    public ModMixMediaStyle3LiveProgramFragment() {
    }

    /**
     * day and nowPosition locate the program already playing: day is a zone and nowPosition a row
     * in that zone's list. isFirst marks the first load, when the parser's current position is
     * taken over.
     */
    public ModMixMediaStyle3LiveProgramFragment(Map<String, String> module_data, String channel_name, String channel_id, int day, int nowPosition, boolean isFirst, boolean isAudio) {
        this.module_data = module_data;
        this.channel_name = channel_name;
        this.channel_id = channel_id;
        this.day = day;
        this.nowPosition = nowPosition;
        this.isFirst = isFirst;
        this.isAudio = isAudio;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the fragment only takes events between
        // onCreate and onDestroy.
        EventUtil.getInstance().register(this);
    }

    public void setLiveInteractiveListener(MixMediaListener mLiveInteractiveListener) {
        this.mLiveInteractiveListener = mLiveInteractiveListener;
    }

    @Override
    public void initBaseViews() {
        mRequestLayout = (LinearLayout) mContentView.findViewById(R.id.request_layout);
        mLoadingFailureLayout = (LinearLayout) mContentView.findViewById(R.id.loading_failure_layout);
        ImageView request_loading_iv = (ImageView) mContentView.findViewById(R.id.request_loading_iv);
        startRequestLoadingAnimation(request_loading_iv, mContext);

        if (mRequestLayout != null) {
            // Consuming every touch keeps taps from reaching the views under the loading overlay
            // while the channel request runs.
            mRequestLayout.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        // Relies on liveDetailThemeStyle already being set, which is why onCreateView reads it
        // before calling initBaseViews.
        mRequestLayout.setBackgroundColor(mContext.getResources().getColor(liveDetailThemeStyle ? R.color.mixmedia3_background : R.color.mixmedia3_request_background));
        mLoadingFailureLayout.setBackgroundColor(mContext.getResources().getColor(liveDetailThemeStyle ? R.color.mixmedia3_background : R.color.mixmedia3_request_background));
    }

    private boolean liveDetailThemeStyle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view reuses the same hierarchy and does not
        // send the channel request again.
        if (mContentView == null) {
            week = mContext.getResources().getStringArray(R.array.week_array);
            mContentView = (RelativeLayout) mLayoutInflater
                    .inflate(R.layout.mixmedia3_program, null);
            // The flag picks between the two background colour pairs used throughout this
            // fragment, and the default is off.
            liveDetailThemeStyle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/liveDetailThemeStyle", "0"));
            mContentView.setBackgroundColor(mContext.getResources().getColor(liveDetailThemeStyle ? R.color.mixmedia3_background : R.color.mixmedia3_request_background));
            programLayout = (FrameLayout) mContentView.findViewById(R.id.mixmedia3_program_layout);
            empty_layout = (RelativeLayout) mContentView.findViewById(R.id.empty_layout);
            empty_layout.setBackgroundColor(mContext.getResources().getColor(liveDetailThemeStyle ? R.color.mixmedia3_background : R.color.mixmedia3_request_background));
            initBaseViews();
            canSeeBack = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/canSeeBack", ""));
            // Writes into the shared module_data map before the pager is built. setTagData later
            // reads this key too, so the tab list height comes from 200 and not from its default
            // of 35.
            module_data.put("attrs/CompColumnBar/columnHeight", "200");
            mPagerView = new SimplePagerView(mContext, R.layout.default_tag_pager_layout, module_data, null);
            mPagerView.enableTabBar(true);
            mPagerView.setTabDividerBgColor(mContext.getResources().getColor(liveDetailThemeStyle ? R.color.mixmedia3_background : R.color.mixmedia3_divider_background));
            if (mPagerView.getCompColumnBarBase() != null) {
                mPagerView.getCompColumnBarBase().setColumnAverage(true);
                mPagerView.getCompColumnBarBase().setColumnBarItemBg(mContext.getResources().getColor(liveDetailThemeStyle ? R.color.mixmedia3_background : R.color.mixmedia3_request_background))
                        .showDriver(false).hideFadeView(true);
            }
            programLayout.addView(mPagerView);
            setListeners();
            // Runs only on the first inflation; the tabs and the lists all follow from this
            // request's callback.
            getChannelData();
        }
        // A view can have only one parent, so the cached view is detached from its old container
        // before being returned again.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in onCreate, so the event bus drops this
        // fragment once it is destroyed.
        EventUtil.getInstance().unregister(this);
    }



    private void setListeners() {
        mPagerView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int arg2) {
                // Moves the tab indicator with the swipe offset so it tracks the drag.
                mPagerView.getCompColumnBarBase().move(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                mPagerView.getCompColumnBarBase().updatePosition(position, true);
                // Maps a pager position to a zone. With num = 5, position 3 is today: 2 - 5 + 3 =
                // 0.
                int zone = 2 - num + position;
                if (mAdapterMap.get(zone) == null) {
                    // The 500 ms delay means a page scrolled past quickly still gets its request,
                    // but only after the delay; msg.what carries the zone, which may be negative.
                    mLoadDataHandler.sendEmptyMessageDelayed(zone, 500);
                } else {
                    // Coming back to the page that holds the highlighted row scrolls its list to
                    // that row again.
                    if (oldAdapter != null && oldAdapter == mAdapterMap.get(zone)) {
                        if (mListMap.get(zone) != null) {
                            mListMap.get(zone).setSelection(oldPosition);
                        }
                    }
                }
            }
        });
    }

    /**
     * GET_CHANNEL
     */
    private void getChannelData() {
        // Without a connection it shows a toast and returns before any request. An empty
        // channel_id also returns, because nothing can be looked up.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
            return;
        }
        if (TextUtils.isEmpty(channel_id)) {
            return;
        }
        // The channel_detail endpoint from api_data, with the channel id appended as a query
        // parameter.
        String url = ConfigureUtils.getUrl(api_data, "channel_detail") + "&channel_id=" + channel_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The spinner is hidden on every reply, and the response then decides between the
                // schedule and the empty view.
                mRequestLayout.setVisibility(View.GONE);
                if (!Util.isEmpty(response)) {
                    try {
                        // Only the first parsed channel is used. An empty list, or a save_time
                        // that Integer.parseInt cannot read in setTagData, throws and falls into
                        // the catch, which shows the empty view.
                        MixMediaChannelBean channel = MixMediaJsonParse
                                .getChannelData(response).get(0);
                        save_time = channel.getSave_time();
                        programLayout.setVisibility(View.VISIBLE);
                        setTagData(save_time);
                    } catch (Exception e) {
                        empty_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    empty_layout.setVisibility(View.VISIBLE);
                }
            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String e) {
                mRequestLayout.setVisibility(View.GONE);
                mLoadingFailureLayout.setVisibility(View.VISIBLE);
                // Tapping the failure view resets every state view to just the spinner and sends
                // the channel request again.
                mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        empty_layout.setVisibility(View.GONE);
                        programLayout.setVisibility(View.GONE);
                        mLoadingFailureLayout.setVisibility(View.GONE);
                        mRequestLayout.setVisibility(View.VISIBLE);
                        getChannelData();
                    }
                });
            }
        });

    }

    /**
     * Builds num tab pages ending with yesterday, today and tomorrow; the earlier pages are
     * labelled with weekday names from week_array.
     */
    private void setTagData(String save_time) {
        if (TextUtils.isEmpty(save_time)) {
            num = 3;
        } else {
            // An empty save_time or a value under 72 gives 3 tabs; 120 gives 5.
            num = (Integer.parseInt(save_time) / 24);
            if (num < 3) {
                num = 3;
            }
        }
        //处理5,6,0,1,2,3,4
        Calendar cal = Calendar.getInstance();
        Date date = new Date();
        cal.setTime(date);
        // Calendar.DAY_OF_WEEK runs from 1 to 7 starting on Sunday, so dayOfWeek runs from 0
        // (Sunday) to 6.
        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        // Adding 7 and taking the remainder again keeps the index non-negative, because Java's %
        // can return a negative result. For dayOfWeek = 1 and num = 5: (1 - 5 + 2) % 7 = -2, then
        // (-2 + 7) % 7 = 5. The tabs then cover i = 5 to 9, and today's i = 8 gives 8 % 7 = 1.
        begin = ((dayOfWeek - num + 2) % 7 + 7) % 7;

        List<View> views = new ArrayList<>();
        ArrayList<TabData> tabList = new ArrayList<>();
        int columnHeight = Util.toDip(ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnHeight", "35")));
        for (int i = begin; i < num + begin; i++) {
            TabData tabData;
            // The last three tabs get fixed labels. Any earlier tab uses week[i % 7], so the week
            // array is expected to hold at least seven entries.
            if (i == begin + num - 3) {
                tabData = new TabData(mContext.getString(R.string.yesterday_str), mContext.getString(R.string.yesterday_str));
            } else if (i == begin + num - 2) {
                tabData = new TabData(mContext.getString(R.string.today_str), mContext.getString(R.string.today_str));
            } else if (i == begin + num - 1) {
                tabData = new TabData(mContext.getString(R.string.tomorrow_str), mContext.getString(R.string.tomorrow_str));
            } else {
                tabData = new TabData(week[(i % 7)], week[(i % 7)]);
            }
            tabList.add(tabData);

            View view = mLayoutInflater.inflate(R.layout.mixmedia3_detail_pager, null);
            XListView mListView = (XListView) view.findViewById(R.id.list_view);
            // Each day page has its own list and spinner, built here once, even though data
            // arrives only when the page is selected.
            mListView.init(columnHeight, 0);
            LinearLayout requestLayout = (LinearLayout) view.findViewById(R.id.request_layout);
            ImageView request_loading_iv = (ImageView) view.findViewById(R.id.request_loading_iv);
            startRequestLoadingAnimation(request_loading_iv, mContext);
            requestLayout.setBackgroundColor(mContext.getResources().getColor(liveDetailThemeStyle ? R.color.mixmedia3_background : R.color.mixmedia3_request_background));
            views.add(view);

            // i - begin - num + 2 turns the loop index into a zone. For num = 5, i = begin gives
            // -3 and the last page gives 1.
            mListMap.put(i - begin - num + 2, mListView);
            mRequestLayoutMap.put(i - begin - num + 2, requestLayout);
        }
        mPagerView.getCompColumnBarBase().setTagsList(tabList).showColunmBar();
        mPagerView.setViews(views);


        // The 100 ms post lets the pager attach its views before switching. Moving to page num - 2
        // (zone 0) fires onPageSelected, which queues today's load.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                mPagerView.getViewPager().setCurrentItem(num - 2, true);
            }
        }, 100);
    }

    /**
     * Loads the request_loading resource from the compbase module as an animated APNG drawable and
     * sets it on the given spinner.
     */
    @SuppressLint("ResourceType")
    private void startRequestLoadingAnimation(ImageView imageView, Context mContext) {
        int resourceId = com.zenbefen.android.factory.compbase.R.drawable.request_loading;
        Drawable drawable = APNGDrawable.fromResource(mContext, resourceId);
        imageView.setImageDrawable(drawable);
    }

    /**
     * The zone goes to the program endpoint as-is, so yesterday is requested as zone=-1. The full
     * URL also serves as the cache key.
     */
    private void getProgramData(final int zone) {
        String url = ConfigureUtils.getUrl(api_data, "program") + "&channel_id=" + channel_id + "&zone=" + zone;
        final LinearLayout requestLayout = mRequestLayoutMap.get(zone);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The spinner looked up before the request is hidden once it completes; it is null
                // if the zone never got a page.
                if (requestLayout != null) {
                    requestLayout.setVisibility(View.GONE);
                }
                if (!Util.isEmpty(response)) {
                    // A non-empty reply is cached under its URL before being shown, so the error
                    // path below can fall back to it later.
                    Util.save(fdb, DBListBean.class, response, url);
                    setProgramData(url, response, zone);
                }
            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String e) {
                if (requestLayout != null) {
                    requestLayout.setVisibility(View.GONE);
                }
                // Shows the error toast only when the device is connected, then shows any cached
                // copy of this URL.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
                if (dbListBean != null) {
                    setProgramData(url, dbListBean.getData(), zone);
                }
            }
        });
    }

    /**
     * Does nothing if the zone has no list or the parsed list is empty. In that case no adapter is
     * stored, and a later visit to the page will request the zone again.
     */
    private void setProgramData(String url, String response, final int zone) {
        if (mListMap.get(zone) != null) {
            final XListView mListView = mListMap.get(zone);
            ArrayList<PlayBean> list = MixMediaJsonParse.parseProgramData(response);
            if (list != null && list.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                ModMixMediaStyle3LiveProgramAdapter mAdapter = new ModMixMediaStyle3LiveProgramAdapter(mContext, list, module_data);
                mAdapterMap.put(zone, mAdapter);
                mListView.setAdapter(mAdapter);
                mListView.setBackgroundColor(mContext.getResources().getColor(liveDetailThemeStyle ? R.color.mixmedia3_background : R.color.mixmedia3_request_background));
                mListView.setPullLoadEnable(false);
                mListView.setPullRefreshEnable(false);
                // In audio mode, the first load reads the parser's static nowPosition and saves
                // it, with day as the zone, to shared preferences. isFirst is cleared so later
                // zones do not overwrite them.
                if (isAudio) {
                    if (isFirst) {
                        nowPosition = MixMediaJsonParse.nowPosition;
                        isFirst = false;
                        mSharedPreferenceService.put("live_play_position", nowPosition);
                        mSharedPreferenceService.put("live_play_zone", day);
                        mListView.setSelection(nowPosition);
                    }
                    // Only the zone holding the playing program, and only for the channel stored
                    // as live_play_id, highlights that row and puts its title in the program text.
                    // The bounds check skips the title when nowPosition lies past the list end.
                    if (zone == day) {
                        if (channel_id.equals(mSharedPreferenceService.get("live_play_id", ""))) {
                            setAdapterPoition(mAdapterMap.get(zone), zone, nowPosition);
                            mListView.setSelection(nowPosition);
                            PlayBean playBean = (nowPosition < list.size()) ? list.get(nowPosition) : null;
                            if (playBean != null) {
                                mLiveInteractiveListener.setProgramText(channel_name, playBean.getTitle());
                            }
                        }
                    }
                } else {
                    // In video mode only today's zone, on a first load, highlights the parser's
                    // current program and posts refreshDrama with that adapter.
                    if (zone == 0 && isFirst) {
                        setAdapterPoition(mAdapterMap.get(zone), zone, MixMediaJsonParse.nowPosition);
                        mListView.setSelection(MixMediaJsonParse.nowPosition);
                        EventUtil.getInstance().post(sign, "refreshDrama", mAdapterMap.get(zone));
                    }
                }
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The first two list positions are not adapter rows, so the click position
                        // is shifted by two and clicks on them are ignored. Position 5, for
                        // example, maps to adapter item 3.
                        int realPotion = position - 2;
                        if (realPotion >= 0) {
                            PlayBean bean = (PlayBean) ((ModMixMediaStyle3LiveProgramAdapter) mAdapterMap.get(zone)).getItem(realPotion);
                            String date = bean.getDates() + " " + bean.getStart_time();
                            // A program plays only if its display flag is not "0" and compareTime
                            // returns false for its start date and time against now, both in
                            // yyyy-MM-dd HH:mm form.
                            if (!"0".equals(bean.getDisplay())
                                    && !DataConvertUtil.compareTime(DataConvertUtil.formatTime(date, "yyyy-MM-dd HH:mm"), DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm")
                            ) {
                                mLiveInteractiveListener.setProgramText(channel_name, bean.getTitle());
                                // Audio mode gets the program's m3u8 address, while video mode
                                // gets the whole PlayBean; both also get the channel stream.
                                if (isAudio) {
                                    mLiveInteractiveListener.loadVideoHandler(bean.getM3u8(), bean.getChannel_stream());
                                } else {
                                    mLiveInteractiveListener.loadVideoHandler(bean, bean.getChannel_stream());

                                }
                                // Saves the tapped program as the playing one, so a later load of
                                // this zone highlights it again.
                                if (isAudio) {
                                    day = zone;
                                    nowPosition = realPotion;
                                    mSharedPreferenceService.put("live_play_program", bean.getTitle());
                                    mSharedPreferenceService.put("live_play_position", nowPosition);
                                    mSharedPreferenceService.put("live_play_zone", day);
                                }
                                setAdapterPoition(mAdapterMap.get(zone), zone, realPotion);
                                if(!isAudio){
                                    EventUtil.getInstance().post(sign, "refreshDrama", mAdapterMap.get(zone));
                                }
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * 处理点击状态
     */
    private void setAdapterPoition(ModMixMediaStyle3LiveProgramAdapter adapter, int zone, int position) {
        // Clears the highlight on whichever adapter had it, which may belong to another day page,
        // so only one row across all lists stays selected.
        if (oldAdapter != null) {
            oldAdapter.setSelected(-1);
        }
        adapter.setSelected(position);
        oldAdapter = adapter;
        oldPosition = position;
    }

    /**
     * A Handler built with no Looper uses the Looper of the thread that creates the fragment. Each
     * queued message loads the zone carried in msg.what.
     */
    @SuppressLint("HandlerLeak")
    private Handler mLoadDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int zone = msg.what;
            getProgramData(zone);
        }
    };


}
