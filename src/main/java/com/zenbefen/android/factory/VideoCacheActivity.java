/*
 * Lists the videos still downloading from the shared download manager, with a header row that
 * pauses or resumes all of them and an edit mode for selecting and deleting entries. onCreate
 * builds the list, header and adapter, restores the saved pause/resume state, then registers a
 * watcher with the data-change notifier; onDestroy unregisters it. The watcher refreshes the rows
 * and derives the header state from the download and wait queues. Edit mode is toggled by
 * action-bar item 7 and pushed to the adapter, with the select-all flag, through change.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.CacheAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.videocache.DataChanger;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.factory.videocache.Watcher;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.factory.actionbar.HogeActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 *   离线缓存视频
 */
public class VideoCacheActivity extends BaseSimpleActivity {
    private XListView mListView;
    private ImageView change_all,//全部开始/暂停
            cache_check;
    private TextView change_text, editView, cache_check_text;

    private Button cache_bottom_delete;//删除按钮

    private LinearLayout cache_check_layout,
            cache_update_layout;

    private DownloadManager downloadManager;//下载管理器

    private CacheAdapter adapter;

    /**
     * STOPALL means downloads are stopped, so the header offers "start all"; RESUMEALL means they
     * run, so it offers "pause all".
     */
    private final int STOPALL = 1, RESUMEALL = 2;

    /**
     * Saved in onStop and restored in initState; stays RESUMEALL when the saved value is not
     * reused.
     */
    private int state = RESUMEALL;//当前按钮状态

    private boolean showDelete;//编辑（删除）模式

    /**
     * Select-all flag passed to the adapter: 1 means everything is selected, while 0 and 2 both
     * mean nothing is; 0 is only the starting value, and entering or leaving edit mode sets 2.
     */
    private int checkAll = 0;//全部选择状态

    private int listBackgroundColor, listLineColor, listTitleColor;

    /**
     * Preference keys; the state and the download count are stored as a pair so the state is only
     * reused for the same list.
     */
    private String VIDEO_CACHE_STATE = "video_cache_state";

    private String VIDEO_CACHE_COUNT = "video_cache_count";

    private LinearLayout cache_list_layout;

    private ListViewLayout mListViewLayout;

    @Override
    protected void onRestart() {
        adapter.notifyDataSetChanged();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the edit item when nothing is downloading, so edit mode cannot be entered on an
        // empty list.
        Util.setVisibility(editView, downloadManager.getDownloadingInfosCount() == 0 ? View.GONE : View.VISIBLE);
    }

    private void initState() {
        // The saved state applies only if the count matches the one saved in onStop; e.g. saved 3
        // but now 4 downloads means the list changed, so the default RESUMEALL is kept and the
        // header is left as inflated.
        if (mSharedPreferenceService.get(VIDEO_CACHE_COUNT, 0) == downloadManager.getDownloadingInfosCount()) {
            state = mSharedPreferenceService.get(VIDEO_CACHE_STATE, RESUMEALL);
            updateLayout();
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters the watcher so notifications stop reaching this activity's views after it is
        // destroyed.
        DataChanger.getInstance().deleteObserver(watcher);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saved together with the count below so initState can tell whether this state still
        // describes the same downloads.
        mSharedPreferenceService.put(VIDEO_CACHE_STATE, state);
        mSharedPreferenceService.put(VIDEO_CACHE_COUNT, downloadManager.getDownloadingInfosCount());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background is dropped because the list layout paints its own configured
        // color.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.my_cache_layout);
        // Each color comes from module configuration, with the hex string as the fallback.
        listBackgroundColor = ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#ffffff");
        listTitleColor = ConfigureUtils.getMultiColor(module_data, "attrs/listTitleColor", "#333333");
        listLineColor = ConfigureUtils.getMultiColor(module_data, "attrs/listLineColor", "#D9D9D9");

        cache_bottom_delete = (Button) findViewById(R.id.cache_bottom_delete);
        cache_list_layout = (LinearLayout) findViewById(R.id.cache_list_layout);
        cache_list_layout.setBackgroundColor(listBackgroundColor);
        mListViewLayout = new ListViewLayout(this, null);
        mListViewLayout.setModeBg(listBackgroundColor);

        cache_list_layout.addView(mListViewLayout);
        // Must be obtained before initListView, which reads the download count and hands the
        // manager to the adapter.
        downloadManager = DownloadService.getDownloadManager(BaseApplication.getInstance(), fdb, R.drawable.app_logo);
        initListView();
        // Runs after initListView because updateLayout writes to header views created in
        // initHeaderView.
        initState();
        // Registered last, once the adapter exists; the watcher still null-checks the adapter.
        DataChanger.getInstance().addObserver(watcher);
    }


    private void initListView() {
        mListViewLayout.setEmptyImage(R.drawable.favor_nodata_2x);
        mListViewLayout.firstLoad();
        mListView = mListViewLayout.getListView();
        mListView.setPullRefreshEnable(false);
        mListView.setDividerHeight(1);
        actionBar.setTitle(ResourceUtils.getString(R.string.video_cache_downloading));
        editView = Util.getNewTextView(mContext);
        editView.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
        editView.setPadding(Util.toDip(8), 0, Util.toDip(8), 0);
        editView.setText(ResourceUtils.getString(R.string.video_cache_edit));
        editView.setGravity(Gravity.CENTER_VERTICAL);
        Util.setVisibility(editView, downloadManager.getDownloadingInfosCount() == 0 ? View.GONE : View.VISIBLE);
        // Menu id 7 is the one onMenuClick handles as the edit toggle.
        actionBar.addMenu(7, editView);

        // Hides the loading view and shows the list at once.
        Util.setVisibility(mListViewLayout.getmRequestLayout(), View.GONE);
        Util.setVisibility(mListViewLayout.getListView(), View.VISIBLE);

        // Has to come before the adapter is built, since cache_check and cache_check_text passed
        // to it are found in the header.
        initHeaderView();
        adapter = new CacheAdapter(this.downloadManager, this, cache_check, cache_check_text, listTitleColor);
        mListView.setAdapter(adapter);
        mListView.setPullLoadEnable(false);

        cache_bottom_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletes the selected rows, then leaves edit mode; change also hides the edit
                // item if no downloads remain.
                remove();
                showDelete = false;
                change(editView);
            }
        });

    }

    private void initHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.video_cache_header, null);
        change_all = (ImageView) headerView.findViewById(R.id.change_all);
        change_text = (TextView) headerView.findViewById(R.id.change_text);
        cache_check_layout = (LinearLayout) headerView.findViewById(R.id.cache_check_layout);
        cache_check = (ImageView) headerView.findViewById(R.id.cache_check);
        cache_update_layout = (LinearLayout) headerView.findViewById(R.id.cache_update_layout);
        cache_check_text = (TextView) headerView.findViewById(R.id.cache_check_text);
        View cache_line0 = headerView.findViewById(R.id.cache_line0);
        change_text.setTextColor(listTitleColor);
        cache_check_text.setTextColor(listTitleColor);
        cache_line0.setBackgroundColor(listLineColor);

        mListView.addHeaderView(headerView);

        cache_update_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // changeAll flips state and starts or stops the downloads first, then updateLayout
                // redraws the header for the new state.
                changeAll();
                updateLayout();
            }
        });
        cache_check_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 0 and 2 are handled alike: an unselected list becomes all selected, and 1 clears
                // it again.
                switch (checkAll) {
                    case 0:
                    case 2:
                        checkAll = 1;
                        ThemeUtil.setImageResource(cache_check, R.drawable.cache_check_active);
                        cache_check_text.setText(ResourceUtils.getString(R.string.video_cache_cancel_all_select));
                        adapter.setState(showDelete, checkAll);
                        break;
                    case 1:
                        checkAll = 2;
                        ThemeUtil.setImageResource(cache_check, R.drawable.cache_check);
                        cache_check_text.setText(ResourceUtils.getString(R.string.video_cache_all_select));
                        adapter.setState(showDelete, checkAll);
                        break;
                }
            }
        });
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case HogeActionBar.ACTIONBAR_ICON:
                finish();
                break;
            case 7:
                // Edit mode is entered only when downloads exist; each toggle resets selection to
                // 2 so the mode always starts with nothing selected.
                if (downloadManager.getDownloadingInfosCount() > 0) {
                    showDelete = !showDelete;
                    checkAll = 2;
                    cache_check_text.setText(ResourceUtils.getString(R.string.video_cache_all_select));
                    change((TextView) v);
                }
                break;
            default:
                break;
        }
    }

    private void change(TextView menuView) {
        menuView.setText(showDelete ? ResourceUtils.getString(R.string.video_cache_cancel) : ResourceUtils.getString(R.string.video_cache_edit));
        if (showDelete) {
            // Bottom padding of 50dp keeps the last rows above the delete button that edit mode
            // shows.
            mListViewLayout.setPadding(0, 0, 0, Util.dip2px(50));
        } else {
            mListViewLayout.setPadding(0, 0, 0, 0);
        }
        Util.setVisibility(cache_bottom_delete, showDelete ? View.VISIBLE : View.GONE);
        Util.setVisibility(cache_check_layout, showDelete ? View.VISIBLE : View.GONE);
        Util.setVisibility(cache_update_layout, showDelete ? View.GONE : View.VISIBLE);
        // The check icon shows active only when everything is selected and edit mode is on.
        ThemeUtil.setImageResource(cache_check, (checkAll == 1 && showDelete) ? R.drawable.cache_check_active : R.drawable.cache_check);
        Util.setVisibility(editView, downloadManager.getDownloadingInfosCount() == 0 ? View.GONE : View.VISIBLE);
        adapter.setState(showDelete, checkAll);
    }

    private void changeAll() {
        // Any value other than the two constants leaves both the downloads and state unchanged.
        switch (state) {
            case STOPALL:
                downloadManager.resumeAllDownload();
                state = RESUMEALL;
                break;
            case RESUMEALL:
                downloadManager.stopAllDownload();
                state = STOPALL;
                break;
        }
    }

    private void remove() {
        // The adapter supplies selected row positions as strings.
        List<String> removeIds = adapter.getRemoveIds();
        if (removeIds.isEmpty()) {
            showToast(ResourceUtils.getString(R.string.video_cache_delete_remind));
        } else {
            // Positions are resolved against a copy taken before any removal, so they keep
            // pointing at the same entries; e.g. ids "0" and "2" of three rows remove the first
            // and third.
            List<DownloadInfo> list = new ArrayList<DownloadInfo>();
            list.addAll(downloadManager.getDownloadingInfos());
            for (int i = 0; i < removeIds.size(); i++) {
                try {
                    downloadManager.removeDownload(list.get(Integer.parseInt(removeIds.get(i))));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void updateLayout() {
        switch (state) {
            case STOPALL:
                change_text.setText(ResourceUtils.getString(R.string.video_cache_all_start));
                ThemeUtil.setImageResource(change_all, R.drawable.cache_resume);
                break;
            case RESUMEALL:
                change_text.setText(ResourceUtils.getString(R.string.video_cache_all_pause));
                ThemeUtil.setImageResource(change_all, R.drawable.cache_pause);
                break;
        }
    }

    /**
     * Called when download data changes; refreshes the rows and keeps the header button consistent
     * with the queues.
     */
    private Watcher watcher = new Watcher() {
        @Override
        public void ontifyDownloadDataChange() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // An empty download queue means nothing runs, so the header offers "start all";
            // otherwise an empty wait queue means downloads are active, so it offers "pause all".
            // With both queues non-empty the state is left as it was.
            if (downloadManager.getDownloadQueue() == null || downloadManager.getDownloadQueue().isEmpty()) {
                state = STOPALL;
                updateLayout();
            } else if (downloadManager.getWaitQueue() == null || downloadManager.getWaitQueue().isEmpty()) {
                state = RESUMEALL;
                updateLayout();
            }
        }
    };

}
