/*
 * Shows the user's finished video downloads in a list, with a header that tracks the download in
 * progress, and lets the user either play an entry through a local video server or enter an edit
 * mode to select and delete entries. Every row, count and progress value is read from the shared
 * DownloadManager. A Watcher registered with DataChanger refreshes the header and list when
 * download data changes. Selection lives in three shared fields: removeIds holds row positions as
 * strings, checkAll holds the select-all state, and showDelete holds the edit mode. onCreate must
 * build the list and header before initData, because initData writes to header views and to
 * mListView.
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
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HGVideoCacheActivity extends BaseSimpleActivity {
	private XListView mListView;
	private ListViewLayout mListViewLayout;
	private Button cache_bottom_delete;
	private LinearLayout cache_list_layout;
	private CacheFinishAdapter adapter;
	/**
	 * While true, tapping a row toggles its checkbox instead of starting playback, and the
	 * finished-count header is hidden.
	 */
	private boolean showDelete;// 编辑状态
	private DownloadManager downloadManager;
	/**
	 * Holds adapter positions written as decimal strings, not download ids. remove() parses them
	 * back into indexes of the finished list. onMenuClick replaces the list with a new one on
	 * every toggle of edit mode.
	 */
	private List<String> removeIds = new ArrayList<String>();
	/**
	 * The three states are 0 for initial, 1 for all selected and 2 for all cancelled. Every
	 * adapter refresh checks each row whose position is in removeIds and unchecks it otherwise.
	 */
	private int checkAll = 0;//0:初始状态，1：全选，2：取消全选

	/**
	 * 顶部
	 */
	private LinearLayout cacheLayout, cacheFinishLayout, cacheCheckLayout;
	private TextView cachingNum, cachingTitle, cacheFinishNum, cacheCheckText;
	private ProgressBar cacheProgress;
	private ImageView cacheCheck;
	private View cacheFinishLine;
	/**
	 * Last finished count the watcher acted on. The list is refreshed only when the manager's
	 * count differs from it. It starts at 0, so the first notification with any finished entries
	 * causes a refresh.
	 */
	private int finishCount;
	private List<DownloadInfo> downloadFinishInfos, downloadingInfos;

	/**
	 * Created on the first playback and kept until onDestroy stops it.
	 */
	private VideoServer server;
	/**
	 * Set when a row starts playback and cleared by onResume after it schedules one refresh.
	 */
	private boolean isPlayBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_cache_layout);
		cache_bottom_delete = (Button) findViewById(R.id.cache_bottom_delete);
		cache_list_layout = (LinearLayout) findViewById(R.id.cache_list_layout);

		mListViewLayout = new ListViewLayout(this, null);
		cache_list_layout.addView(mListViewLayout);

		downloadFinishInfos = new ArrayList<DownloadInfo>();
		downloadingInfos = new ArrayList<DownloadInfo>();
		if (downloadManager == null) {
			downloadManager = DownloadService.getDownloadManager(
					BaseApplication.getInstance(), fdb, R.drawable.app_logo);
		}

		initListView();
		initData();
		// The watcher uses the adapter and the header views, and those exist only after
		// initListView and initData have run.
		DataChanger.getInstance().addObserver(watcher);
	}
	private Handler handler= new Handler();
	/**
	 * Works in two independent parts. The finished part runs only when the count changed: it
	 * refreshes the list, shows the finished header unless edit mode is on, and rewrites the count
	 * label. The downloading part shows the progress bar and the title of the first queued item
	 * whenever any download is active. Otherwise it hides both and resets the label to zero.
	 */
	private Watcher watcher = new Watcher() {
		
		@Override
		public void ontifyDownloadDataChange() {
			if (finishCount!= downloadManager.getDownloadFinishInfosCount()) {
				if (adapter!=null) {
					if (!downloadManager.getDownloadFinishList().isEmpty()&&!showDelete)  Util.setVisibility(cacheFinishLayout, View.VISIBLE);
					adapter.notifyDataSetChanged();
				}
				finishCount = downloadManager.getDownloadFinishInfosCount();
				cacheFinishNum.setText("已下载  (" + finishCount + ")");
			}
            if (downloadManager.getDownloadingInfosCount()>0){
				Util.setVisibility(cacheProgress, View.VISIBLE);
				Util.setVisibility(cachingTitle, View.VISIBLE);
				// The active count can be positive while the queue is null or empty. In that case
				// only the visibility changes, and the title and progress keep their old values.
				if (downloadManager.getDownloadQueue()!=null&&downloadManager.getDownloadQueue().size()>0) {
					DownloadInfo downloadInfo = downloadManager.getDownloadQueue().get(0);
					if (cachingTitle !=null) cachingTitle.setText(downloadInfo.getFileName());
					if (cachingNum!=null) cachingNum.setText("我的下载 ("+downloadManager.getDownloadingInfosCount()+")");
					if (cacheProgress!=null) cacheProgress.setProgress(downloadInfo.getProgress());
				}
            }else{
            	Util.setVisibility(cacheProgress, View.GONE);
				Util.setVisibility(cachingTitle, View.GONE);
				cachingNum.setText("我的下载 (0)");
            }
		}
	};

	/**
	 * Takes both lists from the manager and sets the header labels only for lists that are not
	 * empty. It then attaches a new adapter, which reads the manager directly rather than these
	 * lists.
	 */
	public void initData() {
		downloadFinishInfos.clear();
		downloadingInfos.clear();
		downloadingInfos = downloadManager.getDownloadingInfos();
		downloadFinishInfos = downloadManager.getDownloadFinishList();
		if (!downloadFinishInfos.isEmpty()) {
			showCacheFinshedView();
			cacheFinishNum.setText("已下载  (" + downloadFinishInfos.size() + ")");
		}
		if (!downloadingInfos.isEmpty()) {
			cachingNum.setText("下载文件  (" + downloadingInfos.size() + ")");
		}

		adapter = new CacheFinishAdapter();

		mListViewLayout.getListView().setAdapter(adapter);
		mListView.setPullLoadEnable(false);

	}

	private void initListView() {
		mListViewLayout.setEmptyImage(R.drawable.favor_nodata_2x);
		mListViewLayout.firstLoad();
		mListView = mListViewLayout.getListView();
		mListView.setPullRefreshEnable(false);
		mListView.setDividerHeight(1);
		actionBar.setTitle("下载文件");
		// The text colour comes from the module config, then the global config, and finally falls
		// back to white.
		final TextView editView = Util.getNewTextView(mContext);
		editView.setTextColor(ConfigureUtils.getMultiColor(module_data,
				"attrs/navBarTitleColor", ConfigureUtils.getMultiValue(
						ConfigureUtils.config_map, "attrs/navBarTitleColor",
						"#ffffff")));
		editView.setPadding(Util.toDip(8), 0, Util.toDip(8), 0);
		editView.setGravity(Gravity.CENTER_VERTICAL);
		editView.setText("编辑");
		// Id 7 is the value that onMenuClick handles to toggle edit mode.
		actionBar.addMenu(7, editView);

		Util.setVisibility(mListViewLayout.getmRequestLayout(), View.GONE);
		Util.setVisibility(mListViewLayout.getListView(), View.VISIBLE);

		initHeaderView();

		// Deletes the selection, leaves edit mode, and then shows or hides the finished header
		// based on downloadFinishInfos. The change(editView) call then restores the "编辑" label and
		// hides the delete controls.
		cache_bottom_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				remove();
				showDelete = false;

				if (!downloadFinishInfos.isEmpty()) {
					showCacheFinshedView();
					cacheFinishNum.setText("已下载  (" + downloadFinishInfos.size()
							+ ")");
				} else {
					Util.setVisibility(cacheFinishLayout, View.GONE);// 隐藏已下载view
				}
				change(editView);

			}
		});
	}

	/*
	 * headerview布局 点击正在下载跳转到下载管理页面 点击全选切换全选状态
	 */
	private void initHeaderView() {
		// The header views must be assigned before any listener, the watcher or initData uses
		// them.
		View headerView = LayoutInflater.from(mContext).inflate(
				R.layout.my_cache_header, null);
		assignViews(headerView);
		mListView.addHeaderView(headerView);

		cacheLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Navigation happens only when downloads are in progress, so tapping the header
				// does nothing when there are none.
				if (downloadManager.getDownloadingInfosCount() > 0)
					Go2Util.goTo(mContext, Go2Util.join(sign, "VideoCache", null),
							null, null, null);
			}

		});

		cacheCheckLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// States 0 and 2 select everything: with 3 finished entries, removeIds becomes
				// "0", "1", "2". State 1 clears the selection. The refresh makes getView re-check
				// each box against removeIds.
				switch (checkAll) {
				case 0:
				case 2:
					checkAll=1;
					removeIds.clear();
					for (int i = 0; i < downloadManager.getDownloadFinishInfosCount(); i++) {
						removeIds.add(i + "");
					}
					ThemeUtil.setImageResource(mContext, cacheCheck, R.drawable.cache_check_active);
					cacheCheckText.setText("取消全选");
					adapter.notifyDataSetChanged();
					break;
				case 1:
					checkAll=2;
					removeIds.clear();
					ThemeUtil.setImageResource(mContext, cacheCheck, R.drawable.cache_check);
					cacheCheckText.setText("全选");
					adapter.notifyDataSetChanged();
					break;
				}
			}
		});
	}

	private void assignViews(View v) {
		cacheLayout = (LinearLayout) v.findViewById(R.id.cache_layout);
		cachingNum = (TextView) v.findViewById(R.id.caching_num);
		cachingTitle = (TextView) v.findViewById(R.id.caching_title);
		cacheProgress = (ProgressBar) v.findViewById(R.id.cache_progress);
		cacheFinishLayout = (LinearLayout) v
				.findViewById(R.id.cache_finish_layout);
		cacheFinishNum = (TextView) v.findViewById(R.id.cache_finish_num);
		cacheCheckLayout = (LinearLayout) v.findViewById(R.id.cache_check_layout);
		cacheCheck = (ImageView) v.findViewById(R.id.cache_check);
		cacheCheckText = (TextView) v.findViewById(R.id.cache_check_text);
		cacheFinishLine = v.findViewById(R.id.cache_finish_line);

	}

	private void showCacheFinshedView() {
		Util.setVisibility(cacheFinishLine, View.VISIBLE);
		Util.setVisibility(cacheFinishLayout, View.VISIBLE);
	}

	/*
	 * 编辑删除 click
	 */
	@Override
	public void onMenuClick(int mid, View v) {
		super.onMenuClick(mid, v);
		switch (mid) {
		case 7:
			if (downloadManager.getDownloadFinishInfosCount()>0){
				showDelete = !showDelete;
				removeIds = new ArrayList<String>();
				change((TextView) v);
				checkAll=0;
			}
			break;

		}

	}

	/*
	 * 文字切换
	 */
	private void change(TextView v) {
		v.setText(showDelete ? "取消" : "编辑");
		Util.setVisibility(cache_bottom_delete, showDelete ? View.VISIBLE
				: View.GONE);
		Util.setVisibility(cacheCheckLayout, showDelete ? View.VISIBLE
				: View.GONE);
		Util.setVisibility(cacheFinishLayout, showDelete
				|| downloadManager.getDownloadFinishInfosCount() == 0 ? View.GONE
				: View.VISIBLE);// 隐藏已下载view
		ThemeUtil.setImageResource(mContext, cacheCheck,checkAll==1&&showDelete?R.drawable.cache_check_active:R.drawable.cache_check);
		cacheCheckText.setText("全选");
		adapter.notifyDataSetChanged();
	}

	/**
	 * With an empty selection this shows a toast and removes nothing. Entries that fail to parse
	 * as numbers are skipped.
	 */
	private void remove() {
		if (removeIds.isEmpty()) {
			showToast("请选择要删除的视频");
		} else {
			List<DownloadInfo> list  = new ArrayList<DownloadInfo>();
			// The finished list is copied first so that indexes stay fixed while removeDownload
			// changes the manager's list. For example, removeIds "0" and "2" removes the first and
			// third items of the copy, even though the live list shrinks after the first removal.
			list.addAll(downloadManager.getDownloadFinishList()) ;
			for (int i = 0; i < removeIds.size(); i++) {
				try {
					downloadManager.removeDownload(list.get(Integer.parseInt(removeIds.get(i))));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// After returning from the player, this waits 700 ms, reloads the finished list and
		// refreshes the rows so they show current data such as watched time. It runs once for each
		// playback.
		if (isPlayBack&&adapter!=null) {
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					downloadManager.refreshDownloadFinishList();
					adapter.notifyDataSetChanged();
				}
			}, 700);
			isPlayBack = false;
		}
	}

	/**
	 * Row positions are indexes into the manager's finished list. These are the same numbers that
	 * removeIds stores.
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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final DownloadInfo downloadInfo = downloadManager.getDownloadFinishInfos(position);
			final ViewHolder holder;
			// A new holder is bound to its views before refresh() fills in the title and size. A
			// recycled holder is given the new item through update().
			if (convertView == null) {
				holder = new ViewHolder(downloadInfo);

				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.cache_finish_item, null);
				holder.cache_index_pic = (ImageView) convertView.findViewById(R.id.cache_index_pic);
				holder.cache_title = (TextView) convertView.findViewById(R.id.cache_title);
				holder.cache_state = (TextView) convertView.findViewById(R.id.cache_state);
				holder.cache_size = (TextView) convertView.findViewById(R.id.cache_size);
				holder.cacheCheck = (CheckBox) convertView.findViewById(R.id.cache_check);
				convertView.setTag(holder);
				holder.refresh();
			} else {
				holder = (ViewHolder) convertView.getTag();
				holder.update(downloadInfo);
			}
			// An item that still has an HttpHandler gets a default base callback if it has none.
			// It also gets a weak reference to this holder, so the download does not keep the
			// holder reachable.
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) handler.getRequestCallBack();
				if (managerCallBack.getBaseCallBack() == null) {
					managerCallBack
							.setBaseCallBack(new DownloadRequestCallBack<File>());
				}
				managerCallBack.setUserTag(new WeakReference<ViewHolder>(
						holder));
			}
			Util.setVisibility(holder.cacheCheck, showDelete ? View.VISIBLE:View.GONE);
			// The old listener is removed before setChecked, so restoring a recycled box from
			// removeIds cannot fire the listener of a previous row and change the selection.
			holder.cacheCheck.setOnCheckedChangeListener(null);
			holder.cacheCheck.setChecked(removeIds.contains(position + ""));

			// A watched time of 0 means the item was never played. Any other value is formatted by
			// getDuration.
			if (downloadInfo.getWatched_time() == 0l) {
				holder.cache_state.setText("未观看");
				holder.cache_state.setTextColor(ConfigureUtils.getMultiColor(
						ConfigureUtils.config_map, "attrs/colorScheme", "#999999"));
			} else {
				holder.cache_state.setText("已观看至" + getDuration(downloadInfo.getWatched_time()));
				holder.cache_state.setTextColor(0xff999999);
			}
			// Checking a box adds its position and switches to select-all once every row is
			// selected. Unchecking removes the position and, unless the state is 2, sets the state
			// to 0. With 4 finished entries all checked, unchecking one leaves 3, which equals 4 -
			// 1, so the icon and label go back to "全选".
			holder.cacheCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						removeIds.add(position + "");
						if (removeIds.size()==downloadManager.getDownloadFinishInfosCount()) {
							checkAll = 1;
							ThemeUtil.setImageResource(mContext, cacheCheck, R.drawable.cache_check_active);
							cacheCheckText.setText("取消全选");
						}
					} else {
						removeIds.remove(position + "");
						if (checkAll!=2) {
							checkAll=0;
							if (removeIds.size()==downloadManager.getDownloadFinishInfosCount()-1) {
								ThemeUtil.setImageResource(mContext, cacheCheck, R.drawable.cache_check);
								cacheCheckText.setText("全选");
							}
						}
					}
				}
			});

			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (showDelete) {
						// Toggling the box fires the listener above, so a row tap updates
						// removeIds the same way a direct checkbox tap does.
						holder.cacheCheck.setChecked(holder.cacheCheck.isChecked()?false:true);
					} else {
						try {
							if (server == null) {
								server = new VideoServer();
								server.start();
							}
							Bundle mBundle = new Bundle();
							// The save path and playlist name are appended directly after the
							// port, with no separator added between them.
							mBundle.putString("url", "http://localhost:12345"+ downloadInfo.getFileSavePath() + "m3u8File.m3u8");
							mBundle.putString("is_audio", downloadInfo.getIs_audio());
							mBundle.putString("audio_pic_url", downloadInfo.getIndexpic());
							// The resume position is passed only when the whole-second values
							// differ. For example, 61500 ms watched with a 61900 ms duration gives
							// 61 and 61, so the player gets no timestamp.
							if (downloadInfo.getWatched_time()/1000l!=downloadInfo.getDuration()/1000l) {
								mBundle.putString("timestamp",downloadInfo.getWatched_time()+"");
								mBundle.putLong("duration",downloadInfo.getDuration());
							}
							Go2Util.goTo(mContext,
									Go2Util.join("video", "VideoPlayer", null),
									null, null, mBundle);
							isPlayBack = true;
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			});
			if (!TextUtils.isEmpty(downloadInfo.getIndexpic())) {
				// The thumbnail is requested at 96 by 53 dp and only when the item has a picture
				// URL.
				ImageLoaderUtil.loadingImg(mContext, downloadInfo.getIndexpic(),holder.cache_index_pic, Util.toDip(96), Util.toDip(53));
			}
			return convertView;
		}
	}

	public class ViewHolder extends BaseDownloadHolder {

		ImageView cache_index_pic;
		CheckBox cacheCheck;
		TextView cache_title;
		TextView cache_state;
		TextView cache_size;

		public ViewHolder(DownloadInfo downloadInfo) {
			super(downloadInfo);
		}

		/**
		 * Divides the length by 1000 to get KB. Values under 1024 show as whole KB, and larger
		 * values show as MB with one decimal. For example, 5,000,000 gives 5000 KB, and 5000 /
		 * 1024 ≈ 4.88 shows as "4.9M".
		 */
		@Override
		public void refresh() {
			cache_title.setText(downloadInfo.getFileName());
			long length = downloadInfo.getFileLength() / 1000;
			if (length < 1024) {
				cache_size.setText(length + "KB");
			} else {
				DecimalFormat df = new DecimalFormat("#.#");
				cache_size.setText(df.format(length / 1024.00) + "M");
			}
			HttpHandler.State state = downloadInfo.getState();
			// When no live state exists, the stored integer state is used instead. A SUCCESS state
			// refreshes the whole list.
			if (state == null)
				state = HttpHandler.State.valueOf(downloadInfo
						.getState_int());
			switch (state) {
			case SUCCESS:
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Converts milliseconds to hours, minutes and seconds. For example, 3,725,000 ms is 3725 s,
	 * which is 62 minutes, which is 1 hour 2 minutes 5 seconds.
	 */
	public String getDuration(long position) {
		int minutes;
		int hours;
		int totalSeconds = (int) (position / 1000);
		String duration = null;
		if (totalSeconds < 60) {
			duration = formatTime(0, 0, totalSeconds);
		} else {

			minutes = totalSeconds / 60;

			if (minutes < 60) {
				int seconds = totalSeconds % 60;
				duration = formatTime(0, minutes, seconds);
			} else {
				int seconds = totalSeconds % 60;
				hours = minutes / 60;
				minutes = minutes % 60;
				duration = formatTime(hours, minutes, seconds);
			}
		}

		return duration;
	}

	/**
	 * Seconds appear only when minutes are 0, and zero parts are left out. So (1,2,5) gives
	 * "1时2分钟", (1,0,5) gives "1时5秒", and (0,0,0) gives an empty string.
	 */
	private String formatTime(int hour, int minute, int second) {
		String timeStr = "";
		if (hour > 0) {
			timeStr += hour + "时";
		}
		if (minute > 0) {
			timeStr += minute + "分钟";
		} else if (second > 0) {
			timeStr += second + "秒";
		}
		return timeStr;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops DataChanger from calling into this destroyed activity. The server is
		// stopped only if a playback started it.
		DataChanger.getInstance().deleteObserver(watcher);
		if (server!=null) {
			server.stop();
		}
	}
}
