/*
 * Shows the user's cached videos: a header summarises the download in progress and the count of
 * finished downloads, and a list below shows each finished download with its size and watch
 * progress. Row data is read straight from the shared DownloadManager. A Watcher registered on
 * DataChanger in onCreate and removed in onDestroy refreshes the header and list when download
 * data changes. The menu entry toggles an edit mode in which rows show checkboxes, their positions
 * are collected in removeIds, and the bottom button deletes them. Tapping a row outside edit mode
 * starts a local VideoServer once and opens the player on a localhost URL built from the file's
 * save path.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.cacheserver.VideoServer;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.videocache.BaseDownloadHolder;
import com.zenbefen.android.factory.videocache.DataChanger;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.videocache.DownloadRequestCallBack;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.factory.videocache.Watcher;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.util.ResourceUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyCacheActivity extends BaseSimpleActivity {

    private LinearLayout cache_layout;
    private TextView caching_num;
    private ProgressBar cache_progress;
    private LinearLayout cache_finish_layout;
    private TextView cache_finish_num;
    private XListView mListView;
    private LinearLayout cache_check_layout;
    private ImageView cache_check;
    private TextView cache_check_text;
    private Button cache_bottom_delete;  // 批量删除
    private LinearLayout cache_list_layout;
    private ListViewLayout mListViewLayout;
    private TextView caching_title, caching_percent;
    private TextView editView;
    /**
     * Resolved in onCreate from module config, falling back to the global background and then
     * white; applied to both the list container and the ListViewLayout.
     */
    private int listBackgroundColor;
    private int listTitleColor;     // 列表标题内容颜色值
    private int listLineColor;      // 列表分割线颜色值

    /**
     * Both lists are replaced in initData with the manager's lists; header text and the delete
     * button's empty check read them, while the adapter queries downloadManager directly.
     */
    private List<DownloadInfo> downloadFinishInfos;
    private List<DownloadInfo> downloadingInfos;
    /**
     * Obtained once in onCreate and used by every callback here, so it must be set before
     * initListView, which already reads its finished count.
     */
    private DownloadManager downloadManager;

    private View cache_finish_line;

    private CacheFinishAdapter adapter;

    /**
     * Set when a row launches the player, so the next onResume reloads the finished list; cleared
     * once that reload is scheduled.
     */
    private boolean isPlayBack;
    /**
     * True while edit mode is on; toggled by menu id 7 and reset after a batch delete. Drives
     * checkbox visibility in rows and the bottom delete button.
     */
    private boolean showDelete;
    //记录删除item的ID ，通过ID 批量删除
    private List<String> removeIds = new ArrayList<String>();

    /**
     * Rows read this in getView: only state 1 checks every row, while states 0 and 2 leave bound
     * rows unchecked.
     */
    private int checkAll = 0; //点击选择全部 0--->默认状态 1--->选种所有条目 2--->取消选种所有条目

    /**
     * Used by onResume to post the delayed reload after playback.
     */
    private Handler handler = new Handler();

    /**
     * Stays null until the first row tap starts it; onDestroy checks for null before stopping it.
     */
    private VideoServer server;

    /**
     * Order matters here: colors are resolved before views are tinted, the manager exists before
     * initListView reads its counts, and initListView (which binds the header views) runs before
     * initData, which writes into cache_finish_num and caching_num.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.my_cache_layout);
        listBackgroundColor = ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#ffffff");
        listTitleColor = ConfigureUtils.getMultiColor(module_data, "attrs/listTitleColor", "#333333");
        listLineColor = ConfigureUtils.getMultiColor(module_data, "attrs/listLineColor", "#D9D9D9");

        cache_bottom_delete = findViewById(R.id.cache_bottom_delete);

        cache_list_layout = findViewById(R.id.cache_list_layout);
        cache_list_layout.setBackgroundColor(listBackgroundColor);
        // The list container is built in code and added to cache_list_layout rather than inflated
        // from the layout.
        mListViewLayout = new ListViewLayout(this, null);
        mListViewLayout.setModeBg(listBackgroundColor);
        cache_list_layout.addView(mListViewLayout);

        downloadFinishInfos = new ArrayList<DownloadInfo>();
        downloadingInfos = new ArrayList<DownloadInfo>();
        if (downloadManager == null) {
            downloadManager = DownloadService.getDownloadManager(BaseApplication.getInstance(), fdb, R.drawable.app_logo);
        }

        initListView();

        initData();

        // Registered last, so the first notification finds the adapter and the header views
        // already in place.
        DataChanger.getInstance().addObserver(watcher);
    }

    /**
     * Takes the manager's current lists, then shows the finished section and both counts only when
     * the matching list is non-empty; otherwise those header views keep their layout state. Each
     * call sets a new adapter on the list.
     */
    public void initData() {
        downloadFinishInfos.clear();
        downloadingInfos.clear();

        downloadingInfos = downloadManager.getDownloadingInfos();
        downloadFinishInfos = downloadManager.getDownloadFinishList();
        if (!downloadFinishInfos.isEmpty()) {
            showCacheFinshedView();
            cache_finish_num.setText(mContext.getResources().getString(R.string.video_cache_my_downloaded, downloadFinishInfos.size()));
        }
        if (!downloadingInfos.isEmpty()) {
            caching_num.setText(mContext.getResources().getString(R.string.video_cache_my_download_file, downloadingInfos.size()));
        }
        adapter = new CacheFinishAdapter();
        mListViewLayout.getListView().setAdapter(adapter);
        // All finished downloads come from the manager at once, so the list has no load-more
        // footer.
        mListView.setPullLoadEnable(false);
    }

    private void initListView() {
        mListViewLayout.setEmptyImage(R.drawable.nodata_pic);

        mListViewLayout.firstLoad();
        mListView = mListViewLayout.getListView();

        mListView.setPullRefreshEnable(false);
        mListView.setDividerHeight(1);

        actionBar.setTitle(ResourceUtils.getString(R.string.video_cache_my_download_file_tv));

        editView = Util.getNewTextView(mContext);
        editView.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
        editView.setPadding(Util.toDip(8), 0, Util.toDip(8), 0);
        editView.setGravity(Gravity.CENTER_VERTICAL);
        editView.setText(ResourceUtils.getString(R.string.video_cache_edit));
        editView.setTextSize(14);
        // The edit entry is hidden while there are 0 finished downloads; onResume, change and the
        // watcher repeat this same check.
        Util.setVisibility(editView, downloadManager.getDownloadFinishInfosCount() == 0 ? View.GONE : View.VISIBLE);
        // Menu id 7 is the id onMenuClick switches on to toggle edit mode.
        actionBar.addMenu(7, editView);

        // Hides the loading layout and shows the list directly, since rows come from the local
        // manager.
        Util.setVisibility(mListViewLayout.getmRequestLayout(), View.GONE);
        Util.setVisibility(mListViewLayout.getListView(), View.VISIBLE);

        initHeaderView();

        // Deletes the checked rows, leaves edit mode, then shows or hides the finished header by
        // the remaining count; change(editView) finally resets the menu text, padding, select-all
        // row and redraws the list.
        cache_bottom_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                remove();
                showDelete = false;
                if (!downloadFinishInfos.isEmpty()) {
                    showCacheFinshedView();
                    cache_finish_num.setText(mContext.getResources().getString(R.string.video_cache_my_downloaded, downloadFinishInfos.size()));
                } else {
                    Util.setVisibility(cache_finish_layout, View.GONE);
                }
                change(editView);
            }
        });
    }

    /**
     * All header fields are looked up here, so any code touching them (initData, the watcher,
     * change) must run after initHeaderView.
     */
    private void bindViews(View headerView) {
        cache_layout = (LinearLayout) headerView.findViewById(R.id.cache_layout);
        caching_num = (TextView) headerView.findViewById(R.id.caching_num);
        caching_title = (TextView) headerView.findViewById(R.id.caching_title);
        caching_percent = (TextView) headerView.findViewById(R.id.caching_percent);
        cache_progress = (ProgressBar) headerView.findViewById(R.id.cache_progress);
        cache_finish_layout = (LinearLayout) headerView.findViewById(R.id.cache_finish_layout);
        cache_finish_num = (TextView) headerView.findViewById(R.id.cache_finish_num);
        cache_check_layout = (LinearLayout) headerView.findViewById(R.id.cache_check_layout);
        cache_check = (ImageView) headerView.findViewById(R.id.cache_check);
        cache_check_text = (TextView) headerView.findViewById(R.id.cache_check_text);
        cache_finish_line = headerView.findViewById(R.id.cache_finish_line);

        caching_num.setTextColor(listTitleColor);
        caching_title.setTextColor(listTitleColor);
        cache_finish_num.setTextColor(listTitleColor);
        cache_check_text.setTextColor(listTitleColor);
        cache_finish_line.setBackgroundColor(listLineColor);
    }

    /**
     * The header is added to the list here, before initData sets the adapter.
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.my_cache_header, null);
        bindViews(headerView);
        mListView.addHeaderView(headerView);
        cache_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the download-progress screen only while something is still downloading;
                // with 0 active downloads the tap does nothing.
                if (downloadManager.getDownloadingInfosCount() > 0) {
                    Go2Util.goTo(mContext, Go2Util.join(sign, "VideoCache", null), null, null, null);
                }
            }
        });

        cache_check_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Case 0 falls through to case 2, so from the initial or the cleared state one tap
                // selects all, and from state 1 it clears. Both branches redraw the list so
                // getView re-checks or unchecks every row, and the row checkbox listeners then
                // update removeIds.
                switch (checkAll) {
                    case 0://此时点击选择全部   选中checkbox

                    case 2:
                        checkAll = 1;
                        ThemeUtil.setImageResource(mContext,cache_check, R.drawable.cache_check_active);
                        cache_check_text.setText(ResourceUtils.getString(R.string.video_cache_cancel_all_select));
                        adapter.notifyDataSetChanged();
                        break;

                    case 1:  // 此时点击取消选择全部
                        checkAll = 2;
                        ThemeUtil.setImageResource(mContext,cache_check, R.drawable.cache_check);
                        cache_check_text.setText(ResourceUtils.getString(R.string.video_cache_all_select));
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Called through DataChanger on download data changes. The finished section is refreshed only
     * when the finished count differs from finishCount, while the in-progress part is recomputed
     * on every call from the head of the download queue.
     */
    private Watcher watcher = new Watcher() {

        @Override
        public void ontifyDownloadDataChange() {
            // finishCount starts at 0, so the first call with any finished downloads refreshes.
            // Example: count goes from 3 to 4, so the list redraws, the header shows 4 and the
            // edit entry is visible.
            if (finishCount != downloadManager.getDownloadFinishInfosCount()) {
                if (adapter != null) {
                    // The finished header is not re-shown in edit mode, where change hides it.
                    if (!downloadManager.getDownloadFinishList().isEmpty() && !showDelete) {
                        Util.setVisibility(cache_finish_layout, View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
                finishCount = downloadManager.getDownloadFinishInfosCount();
                cache_finish_num.setText(mContext.getResources().getString(R.string.video_cache_my_downloaded, finishCount));
                Util.setVisibility(editView, finishCount == 0 ? View.GONE : View.VISIBLE);
            }

            if (downloadManager.getDownloadingInfosCount() > 0) {
                Util.setVisibility(cache_progress, View.VISIBLE);
                Util.setVisibility(caching_title, View.VISIBLE);
                Util.setVisibility(caching_percent, View.VISIBLE);
                // Only the first queued item is shown; the count text uses
                // getDownloadingInfosCount rather than the queue size.
                if (downloadManager.getDownloadQueue() != null && downloadManager.getDownloadQueue().size() > 0) {
                    DownloadInfo downloadInfo = downloadManager.getDownloadQueue().get(0);
                    if (caching_title != null) {
                        caching_title.setText(downloadInfo.getFileName());
                    }
                    if (caching_num != null) {
                        caching_num.setText(mContext.getResources().getString(R.string.video_cache_my_download, downloadManager.getDownloadingInfosCount()));
                    }
                    if (cache_progress != null) {
                        cache_progress.setProgress(downloadInfo.getProgress());
                    }
                    if (caching_percent != null) {
                        // Progress is a whole percent: 42 sets the bar to 42 and the text to
                        // "42%".
                        caching_percent.setText(downloadInfo.getProgress() + "%");
                    }
                }
            } else {
                // With nothing downloading, the bar, title and percent are hidden and the count
                // text shows 0.
                Util.setVisibility(cache_progress, View.GONE);
                Util.setVisibility(caching_title, View.GONE);
                Util.setVisibility(caching_percent, View.GONE);
                caching_num.setText(mContext.getResources().getString(R.string.video_cache_my_download, 0));
            }
        }
    };

    private void showCacheFinshedView() {
        Util.setVisibility(cache_finish_line, View.VISIBLE);
        Util.setVisibility(cache_finish_layout, View.VISIBLE);
    }


    /**
     * The toggle is ignored when there are no finished downloads. Each toggle starts a fresh
     * removeIds and resets checkAll to 0, so selections do not carry over between edit sessions.
     */
    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case 7:
                if (!(downloadManager.getDownloadFinishInfosCount() <= 0)) {
                    showDelete = !showDelete;
                    removeIds = new ArrayList<String>();
                    change((TextView) v);
                    checkAll = 0;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies showDelete to the whole screen: the menu text, a 50dp bottom padding that leaves
     * room for the delete button, the visibility of the button, the select-all row and the
     * finished header, and the select-all icon and text; then redraws rows so their checkboxes
     * follow.
     */
    private void change(TextView menuView) {
        menuView.setText(showDelete ? ResourceUtils.getString(R.string.video_cache_cancel) : ResourceUtils.getString(R.string.video_cache_edit));
        if (showDelete) { //编辑状态模式
            mListViewLayout.setPadding(0, 0, 0, Util.dip2px(50));
        } else {                //完成状态模式
            mListViewLayout.setPadding(0, 0, 0, 0);
        }
        Util.setVisibility(cache_bottom_delete, showDelete ? View.VISIBLE : View.GONE);
        Util.setVisibility(cache_check_layout, showDelete ? View.VISIBLE : View.GONE);
        Util.setVisibility(cache_finish_layout, showDelete ? View.GONE : (downloadManager.getDownloadFinishInfosCount() != 0 ? View.VISIBLE : View.GONE));
        Util.setVisibility(editView, (downloadManager.getDownloadFinishInfosCount() != 0) ? View.VISIBLE : View.GONE);
        ThemeUtil.setImageResource(mContext,cache_check, checkAll==1&&showDelete ? R.drawable.cache_check_active : R.drawable.cache_check);
        cache_check_text.setText(ResourceUtils.getString(R.string.video_cache_all_select));
        adapter.notifyDataSetChanged();
    }


    /**
     * With nothing checked it only shows a reminder toast. Otherwise it copies the finished list
     * first, so each stored position indexes the list as it stands before any removal rather than
     * the live list. Example: removeIds ["0", "2"] removes snapshot items 0 and 2 even after item
     * 0 is gone from the manager.
     */
    private void remove() {
        if (removeIds.isEmpty()) {
            showToast(ResourceUtils.getString(R.string.video_cache_delete_remind));
        } else {
            List<DownloadInfo> list = new ArrayList<DownloadInfo>();
            list.addAll(downloadManager.getDownloadFinishList());
            for (int i = 0; i < removeIds.size(); i++) {
                try {
                    downloadManager.removeDownload(list.get(Integer.parseInt(removeIds.get(i))));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * After returning from the player, the finished list is reloaded 700 ms later and the rows
     * redrawn; the edit entry's visibility is rechecked on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isPlayBack && adapter != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    downloadManager.refreshDownloadFinishList();
                    adapter.notifyDataSetChanged();
                }
            }, 700);
            isPlayBack = false;
        }
        Util.setVisibility(editView, downloadManager.getDownloadFinishInfosCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Count and items are read from downloadManager on each call, so notifyDataSetChanged is
     * enough to show changes; item ids are simply positions.
     */
    class CacheFinishAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return downloadManager.getDownloadFinishInfosCount();
        }

        @Override
        public Object getItem(int position) {
            return downloadManager.getDownloadFinishInfos(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * New rows inflate the item layout, cache their views in a ViewHolder and call refresh;
         * recycled rows rebind their holder to this position's DownloadInfo through update. The
         * checkbox state follows checkAll on every bind, and a new listener is attached each time
         * so it captures the current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final DownloadInfo downloadInfo = downloadManager.getDownloadFinishInfos(position);

            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder(downloadInfo);

                convertView = LayoutInflater.from(mContext).inflate(R.layout.cache_finish_item, null);
                holder.cache_index_pic = (ImageView) convertView.findViewById(R.id.cache_index_pic);
                holder.cache_title = (TextView) convertView.findViewById(R.id.cache_title);
                holder.cache_state = (TextView) convertView.findViewById(R.id.cache_state);
                holder.cache_size = (TextView) convertView.findViewById(R.id.cache_size);
                holder.cache_check = (CheckBox) convertView.findViewById(R.id.cache_check);
                holder.cache_title.setTextColor(listTitleColor);

                convertView.setTag(holder);
                holder.refresh();
            } else {
                holder = (ViewHolder) convertView.getTag();
                holder.update(downloadInfo);
            }
            // While the download has an HTTP handler, its ManagerCallBack gets a weak reference to
            // this holder, so callbacks can reach the row without keeping it from being collected;
            // a DownloadRequestCallBack is installed first if none is set.
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) handler.getRequestCallBack();
                if (managerCallBack.getBaseCallBack() == null) {
                    managerCallBack.setBaseCallBack(new DownloadRequestCallBack());
                }
                managerCallBack.setUserTag(new WeakReference<ViewHolder>(holder));
            }

            Util.setVisibility(holder.cache_check, showDelete ? View.VISIBLE : View.GONE);

            if (checkAll == 1) {
                holder.cache_check.setChecked(true);
            } else{
                holder.cache_check.setChecked(false);
            }

            // A watched time of 0 shows the not-watched text in the theme color; otherwise the
            // text shows the watched time formatted by getDuration.
            if (downloadInfo.getWatched_time() == 0) {
                holder.cache_state.setText(ResourceUtils.getString(R.string.video_cache_no_watch));
                holder.cache_state.setTextColor( ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#999999"));
            } else {
                holder.cache_state.setText(mContext.getResources().getString(R.string.video_cache_watch_progress, getDuration(downloadInfo.getWatched_time())));
                holder.cache_state.setTextColor(0xff999999);
            }
            // Final copy so the click listener below can toggle this row's checkbox.
            final ViewHolder clickHolder = holder;
            holder.cache_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Positions are stored as strings and parsed back in remove(). When removeIds
                    // reaches the finished count, every row is checked and the header switches to
                    // the all-selected state.
                    if (isChecked) {
                        removeIds.add("" + position);
                        if (removeIds.size() == downloadManager.getDownloadFinishInfosCount()) {
                            checkAll = 1;
                            ThemeUtil.setImageResource(mContext,cache_check, R.drawable.cache_check_active);
                            cache_check_text.setText(ResourceUtils.getString(R.string.video_cache_cancel_all_select));
                        }
                    } else {
                        // Removing by String value takes out this position's entry. Outside state
                        // 2 unchecking drops to state 0, and when exactly one row is left
                        // unchecked (e.g. 4 of 5) the header icon and text go back to select-all.
                        removeIds.remove("" + position);
                        if (checkAll != 2) {
                            checkAll = 0;
                            if (removeIds.size() == (downloadManager.getDownloadFinishInfosCount() - 1)) {
                                ThemeUtil.setImageResource(mContext,cache_check, R.drawable.cache_check);
                                cache_check_text.setText(ResourceUtils.getString(R.string.video_cache_all_select));
                            }
                        }
                    }
                }
            });

            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a tap toggles the checkbox, which runs the listener above.
                    if (showDelete) {
                        clickHolder.cache_check.setChecked(clickHolder.cache_check.isChecked() ? false : true);
                    } else {
                        try {
                            // The server is created and started on the first tap and reused for
                            // later ones; an IOException from it skips opening the player.
                            if (server == null) {
                                server = new VideoServer();
                                server.start();
                            }
                            Bundle bundle = new Bundle();
                            // The player gets a localhost URL ending in the playlist file under
                            // the download's save path.
                            bundle.putString("url", "http://localhost:" + 12345 + downloadInfo.getFileSavePath() + "m3u8File.m3u8");
                            bundle.putString("is_audio", downloadInfo.getIs_audio());
                            bundle.putString("audio_pic_url", downloadInfo.getIndexpic());
                            bundle.putInt("videotype",12);
                            // Timestamp and duration are passed only when watched and total times
                            // differ in whole seconds. Example: 30,500 and 60,000 ms give 30 and
                            // 60, so 30,500 is sent; 59,800 and 59,400 both give 59, so nothing is
                            // sent.
                            if (downloadInfo.getWatched_time() / 1000 != downloadInfo.getDuration() / 1000) {
                                bundle.putString("timestamp", "" + downloadInfo.getWatched_time());
                                bundle.putLong("duration", downloadInfo.getDuration());
                            }
                            Go2Util.goTo(mContext,Go2Util.join("video","VideoPlayer",null),null,null,bundle);
                            // Makes the next onResume reload the finished list.
                            isPlayBack = true;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // The cover loads at 96 by 53 dp only when the download has an index picture.
            if (!TextUtils.isEmpty(downloadInfo.getIndexpic())) {
                ImageLoaderUtil.loadingImg(mContext, downloadInfo.getIndexpic(), clickHolder.cache_index_pic, Util.toDip(96), Util.toDip(53));
            }
            return convertView;
        }

    }

    /**
     * 将毫秒数转化为时分秒的形式
     */
    public String getDuration(long second) {
        String time;
        // Milliseconds are truncated to whole seconds, then split into hours, minutes and seconds.
        // Example: 3,725,000 ms gives 3725 s, 62 min, so formatTime(1, 2, 5).
        int second1 = (int) (second / 1000);
        if (second1 < 60) { //小于60s
            time = formatTime(0, 0, second1);
        } else {
            int minute = second1 / 60;
            if (minute < 60) { //大于60s小于60min
                time = formatTime(0, minute, second1 % 60);
            } else { //大于60min
                time = formatTime(minute / 60, minute % 60, second1 % 60);
            }
        }
        return time;
    }

    /**
     * Seconds are appended only when minutes are 0, so (1, 2, 5) prints hours and minutes only,
     * (0, 0, 45) prints seconds only, and (0, 0, 0) gives an empty string.
     */
    private String formatTime(int hour, int minute, int second) {
        String timeStr = "";
        if (hour > 0) {
            timeStr += hour + ResourceUtils.getString(R.string.video_cache_hour);
        }
        if (minute > 0) {
            timeStr += minute + ResourceUtils.getString(R.string.video_cache_min);
        } else {
            if (second > 0) {
                timeStr += (second) + ResourceUtils.getString(R.string.video_cache_second);
            }
        }
        return timeStr;
    }

    /**
     * Holds one row's views on top of the DownloadInfo kept by BaseDownloadHolder; refresh redraws
     * the title and size from that info.
     */
    public class ViewHolder extends BaseDownloadHolder {
        ImageView cache_index_pic;
        TextView cache_title;
        TextView cache_state;
        TextView cache_size;
        CheckBox cache_check;

        public ViewHolder(DownloadInfo downloadInfo) {
            super(downloadInfo);
        }

        @Override
        public void refresh() {
            cache_title.setText(downloadInfo.getFileName());

            // Size divides by 1000 for KB but by 1024 for M. Example: 5,000,000 bytes gives 5000
            // KB, then 5000 / 1024.0 ≈ 4.88 shown as "4.9M"; 800,000 bytes shows "800KB".
            long totalSize = downloadInfo.getFileLength() / 1000;
            if (totalSize < 1024) {
                cache_size.setText((totalSize) + "KB");
            } else {
                DecimalFormat df = new DecimalFormat("#.#");
                cache_size.setText(df.format((totalSize) / 1024.0) + "M");
            }
            // When no live state is set, it is rebuilt from the stored integer with
            // HttpHandler.State.valueOf; a finished download redraws the whole list.
            HttpHandler.State state = downloadInfo.getState();
            if (state == null) {
                state = HttpHandler.State.valueOf(downloadInfo.getState_int());
            }
            switch (state) {
                case SUCCESS:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Last finished count the watcher has seen; starts at 0 and only the watcher updates it.
     */
    private int finishCount;

    /**
     * Unregisters the watcher so DataChanger stops calling into this activity, and stops the video
     * server if a row tap started one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DataChanger.getInstance().deleteObserver(watcher);
        if (server != null) {
            server.stop();
        }
    }

}
