/*
 * Lists the audio files saved on the device (NewsMp3Bean rows read from fdb) and lets the user
 * play one or delete several. onCreate builds the list and a hidden delete bar and creates the
 * adapter. onResume reloads the rows through initData and sets FloatViewUtil.ISAUDIODOWNLOAD,
 * which onDestroy clears. The action-bar item 7 switches the adapter's edit mode, which shows the
 * delete bar and a select-all item (2001). Ticks live in the adapter's position-keyed checkedMap,
 * which deleteDate reads and then clears; a tap outside edit mode starts playback through the
 * handler.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.NewsMp3Bean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.file.FileHelper;

import java.io.File;
import java.util.ArrayList;

public class ModUserCenterAudioCacheActivity extends BaseSimpleActivity {
	private ListViewLayout listlayout;
	private AudioDownAdapter adapter;
	private RelativeLayout deletelayout;
	private boolean isEditting;
	private TextView editView, deleteAll;
	private int currPos = -1;
	private String playId;
	private Button deletebutton;
	/**
	 * Turns message codes into AudioService commands: 0 starts playback of the URL in msg.obj in
	 * "live" mode, 1 sends "playing", 2 sends "pause" and 3 stops the service. Every start carries
	 * an outLink built from sign and this module's name. getView posts code 0.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				AudioService.MODE = "live";
				Intent intent = new Intent(mContext, AudioService.class);
				intent.putExtra("state", "play");
				intent.putExtra("url", msg.obj + "");
				intent.putExtra("outLink", Go2Util.join(sign, "ModUserCenterAudioCache", null));
				mContext.startService(intent);
				break;
			}
			case 1: {
				Intent intent = new Intent(mContext, AudioService.class);
				intent.putExtra("state", "playing");
				intent.putExtra("outLink", Go2Util.join(sign, "ModUserCenterAudioCache", null));
				mContext.startService(intent);
				break;
			}
			case 2: {
				Intent intent = new Intent(mContext, AudioService.class);
				intent.putExtra("state", "pause");
				intent.putExtra("outLink", Go2Util.join(sign, "ModUserCenterAudioCache", null));
				mContext.startService(intent);
				break;
			}
			case 3: {
				Intent intent = new Intent(mContext, AudioService.class);
				mContext.stopService(intent);
				break;
			}
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Collects the beans ticked for one delete pass.
	 */
	private ArrayList<NewsMp3Bean> deletecollectlist = new ArrayList<>();
	/**
	 * Subdirectory of Variable.FILE_PATH that holds the files, each named after its news title
	 * with ".mp3" added.
	 */
	private String mFileName = "NewsDetailMp3";
	/**
	 * While true, the next select-all press ticks every row; each press flips it.
	 */
	private boolean isAgainPublish = true;
	/**
	 * Class whose static CloseServices(Context) is called by reflection before a new track is
	 * started.
	 */
	private String mReflectServices_Path = "com.zenbefen.android.factory.baiduspeech.utils.ReflectServices";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout rl = new RelativeLayout(mContext);
		listlayout = new ListViewLayout(mContext, null, 0, 0);
		listlayout.setPullRefreshEnable(false);
		listlayout.setEmptyHeadImage(R.drawable.default_null_icon);
		listlayout.setEmptyText("暂无收藏记录");
		listlayout.setEmptyTextColor("#999999");
		listlayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
		// The list sits at index 0 and the delete bar at index 1, so the 45dp bar is drawn on top
		// of the list's bottom edge.
		rl.addView(listlayout, 0);

		deletelayout = new RelativeLayout(mContext);
		deletelayout.setVisibility(View.GONE);
		deletelayout.setGravity(Gravity.CENTER);
		deletebutton = new Button(mContext);
		deletebutton.setText("删除");
		deletebutton.setTextSize(17);
		deletebutton.setTextColor(Color.WHITE);
		// Must run after deletebutton is created, because it styles that button.
		initDeleteView();
		deletelayout.addView(deletebutton, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.dip2px(45)));
		RelativeLayout.LayoutParams deletepar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.dip2px(45));
		deletepar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		deletelayout.setLayoutParams(deletepar);
		rl.addView(deletelayout, 1);

		setContentView(rl);
		// Creates the adapter, which initData in onResume needs.
		initView();
		deletebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteDate();
				// Code 105 is not handled by this class's switch and goes only to the superclass.
				onMenuClick(105, v);
			}
		});
	}

	/**
	 * Treats map keys 0..size-1 as list positions. For example, with three rows and positions 0
	 * and 2 ticked, two beans are collected. For each, playback is closed if its cid matches the
	 * playing track, then its file and its cid row are deleted.
	 */
	private void deleteDate() {
		SparseArray<Boolean> checkmap = adapter.getCheckedMap();
		for (int i = 0, j = checkmap.size(); i < j; i++) {
			if (checkmap.get(i) && adapter.getItem(i) != null) {
				deletecollectlist.add((NewsMp3Bean) adapter.getItem(i));
			}
		}
		// deletecollectlist is emptied after each pass, so a press removes only the items ticked
		// for it.
		if (deletecollectlist.size() > 0) {
			for (int i = 0; i < deletecollectlist.size(); i++) {
				String id = deletecollectlist.get(i).getCid();
				if (TextUtils.equals(id, playId)) {
					//关闭正在播放的音频
					FloatViewUtil.closeFloatViewAndSerivce(mContext);
				}
				delete(deletecollectlist.get(i));
				// 转义单引号，避免拼接进 SQL 条件时出错
				String safeId = id == null ? null : id.replace("'", "''");
				fdb.deleteByWhere(NewsMp3Bean.class, "cid='" + safeId + "'");
			}
			deletecollectlist.clear();
			adapter.clearMap();
			// Reloads the rows so the list matches the database after the deletes.
			initData();
		}

	}

	/**
	 * 删除音频
	 */
	private void delete(NewsMp3Bean mNewsDetailBean) {
		File file = new File(Variable.FILE_PATH, mFileName);

		if (!file.exists()) {
			file.mkdirs();
		}
		File targetfile = new File(file.getPath() + File.separator + mNewsDetailBean.getNews_title() + ".mp3");
		FileHelper.deleteFile(targetfile);
	}

	private void initDeleteView() {
		// Uses the module's button colour, or the app-wide colorScheme when the module sets none.
		int bntColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", ""));
		// A radius of 0 gives square corners on all four sides.
		int corner = Util.toDip(0);
		GradientDrawable send_gd_nor = new GradientDrawable();
		send_gd_nor.setColor(bntColor);
		send_gd_nor.setStroke(1, bntColor);
		send_gd_nor.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});

		GradientDrawable send_gd_pre = new GradientDrawable();
		send_gd_pre.setColor(Color.parseColor("#c6c6c6"));
		send_gd_pre.setStroke(Util.toDip(1), Color.parseColor("#c6c6c6"));
		send_gd_pre.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});

		deletebutton.setBackgroundDrawable(send_gd_nor);

		deletebutton.setTextColor(Color.WHITE);
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("我的下载");
		editView = Util.getNewTextView(mContext);
		editView.setText("编辑");
		editView.setPadding(0, 0, Util.toDip(15), 0);
		editView.setGravity(Gravity.CENTER);
		editView.setTextColor(Color.WHITE);
		editView.setTextSize(15);
		// Menu id 7 is the edit/cancel toggle handled in onMenuClick.
		actionBar.addMenu(7, editView, false);
	}

	/**
	 * Called each time edit mode is entered, adding a select-all item with id 2001 on the left.
	 */
	private void addAllSelect() {
		deleteAll = Util.getNewTextView(mContext);
		deleteAll.setText("全选");
		deleteAll.setPadding(Util.toDip(15), 0, 0, 0);
		deleteAll.setGravity(Gravity.CENTER);
		deleteAll.setTextColor(Color.WHITE);
		deleteAll.setTextSize(15);
		actionBar.addLeftView(2001, deleteAll, false);
	}

	@Override
	public void onMenuClick(int mid, View v) {
		super.onMenuClick(mid, v);
		switch (mid) {
			case 7:
				// Leaving edit mode restores the stock action bar, which drops the select-all
				// item, and hides the delete bar.
				if (isEditting) {
					isEditting = false;
					editView.setText("编辑");
					super.initActionBar();
					Util.setVisibility(deletelayout, View.GONE);
				} else {
					// With no rows, edit mode is not entered; the bar is only reset.
					if (list == null || list.size() <= 0) {
						super.initActionBar();
						Util.setVisibility(deletelayout, View.GONE);
						break;
					}
					// Removes the left view with id -2 to make room for the select-all item.
					actionBar.removeLeftView(-2);
					Util.setVisibility(deletelayout, View.VISIBLE);
					addAllSelect();
					isEditting = true;
					editView.setText("取消");
				}
				if (adapter == null && adapter.getCount() <= 0) {
					break;
				}
				// After the adapter's mode is switched, every existing tick is cleared, so each
				// edit session starts with nothing selected.
				adapter.isEditting(isEditting);
				SparseArray<Boolean> map = adapter.getCheckedMap();
				if (map != null && map.size() > 0) {
					for (int i = 0; i < map.size(); i++) {
						adapter.setCancleChecked(i);
					}
				}
				break;
			case 2001:
				// Ticks or unticks positions 0 to list.size()-1 and swaps the label to match the
				// next action.
				if (isAgainPublish) {
					deleteAll.setText("取消全选");
					int size = list.size();
					for (int i = 0; i < size; i++) {
						adapter.setChecked(i);
					}
				} else {
					deleteAll.setText("全选");
					int size = list.size();
					for (int i = 0; i < size; i++) {
						adapter.setCancleChecked(i);
					}
				}
				isAgainPublish = !isAgainPublish;
		}
	}

	/**
	 * Raw list of NewsMp3Bean rows from the last initData call.
	 */
	private ArrayList list;

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so files added while the screen was hidden are shown.
		initData();
		FloatViewUtil.ISAUDIODOWNLOAD = true;
	}

	private void initData() {
		// A null where clause requests every NewsMp3Bean row.
		list = (ArrayList) fdb.findAllByWhere(NewsMp3Bean.class, null);
		adapter.clearData();
		if (list != null && list.size() > 0) {
			adapter.appendData(list);
		}
		// Called with true whether or not any rows were found.
		listlayout.showData(true);
		listlayout.setPullLoadEnable(false);
	}

	private void initView() {
		adapter = new AudioDownAdapter();
		listlayout.setAdapter(adapter);
	}

	/**
	 * Adapter whose rows show a thumbnail, a title and, in edit mode, a tick mark. checkedMap maps
	 * a row position to its ticked state.
	 */
	public class AudioDownAdapter extends DataListAdapter {
		private boolean isEditting;
		private SparseArray<Boolean> checkedMap = new SparseArray<Boolean>();

		public void isEditting(boolean isEditting) {
			this.isEditting = isEditting;
			notifyDataSetChanged();
		}

		public SparseArray<Boolean> getCheckedMap() {
			return checkedMap;
		}

		public void clearMap() {
			checkedMap.clear();
		}

		/**
		 * Reuses the row view through ViewHolder. It renders the tick state and binds a click that
		 * ticks the row in edit mode or starts playback otherwise.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.usercenter0_audio_cache_item, null);
				holder.img = (ImageView) convertView.findViewById(R.id.index_img);
				holder.name = (TextView) convertView.findViewById(R.id.audio_title);
				holder.img_del = (ImageView) convertView.findViewById(R.id.index_img_checkmark);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final NewsMp3Bean bean = (NewsMp3Bean) items.get(position);
			ImageLoaderUtil.loadingImg(mContext, bean.getImage_path(), holder.img, Util.toDip(86), Util.toDip(65));
			holder.name.setText(bean.getNews_title());
			checkIsEdited(holder, position);
			convertView.setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					if (isEditting) {
						setChecked(position);
					} else {
						// Tapping the row already recorded in currPos does nothing, so the track
						// is not restarted.
						if (currPos != position) {
							currPos = position;
							playId = bean.getCid();
							// Closes the services named by mReflectServices_Path before the new
							// track is recorded and started.
							ReflectUtil.invoke(mReflectServices_Path, "CloseServices", new Class[]{Context.class}, mContext);
							VodBean bean1 = new VodBean();
							bean1.setTitle(bean.getNews_title());
							bean1.setIndexpic(bean.getImage_path());
							FloatViewUtil.saveMusic2DBTask(mContext, bean1, null, null, true);
							// Sending the play message 300 ms later keeps it after the
							// CloseServices call and the saveMusic2DBTask call.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									Message msg = new Message();
									msg.what = 0;
									String url = bean.getNews_mp3_path();
									if (!Util.isEmpty(url)) {
										// A non-empty path without the extension gets it, e.g.
										// "a/b" becomes "a/b.mp3"; an empty path is sent
										// unchanged.
										if (!url.endsWith(".mp3")) {
											url = url + ".mp3";
										}
									}
									msg.obj = url;
									handler.sendMessage(msg);
									FloatViewUtil.showFloatView(mContext,sign);
								}
							}, 300);
						}
					}
				}
			});
			return convertView;
		}

		/**
		 * A position is seen as new when it is at or past the map size, as when keys were added in
		 * order from 0. In that case the row is stored as false and no tick image is set. Outside
		 * edit mode every rendered row is reset to false and its tick mark hidden.
		 */
		private void checkIsEdited(ViewHolder holder, int position) {
			if (isEditting) {
				holder.img_del.setVisibility(View.VISIBLE);
				if (position >= checkedMap.size()) {
					checkedMap.put(position, false);
				} else {
					if (checkedMap.get(position)) {
						ThemeUtil.setImageResource(mContext, holder.img_del, R.drawable.mine_audio_del_checked);
					} else {
						ThemeUtil.setImageResource(mContext, holder.img_del, R.drawable.mine_audio_del_uncheck);
					}
				}
			} else {
				checkedMap.put(position, false);
				holder.img_del.setVisibility(View.GONE);
			}
		}

		/**
		 * Toggles the tick at position. A position not yet in the map is stored as true.
		 */
		protected void setChecked(int position) {
			if (position >= checkedMap.size()) {
				checkedMap.put(position, true);
			} else {
				if (!checkedMap.get(position)) {
					checkedMap.put(position, true);
				} else {
					checkedMap.put(position, false);
				}
				notifyDataSetChanged();
			}
		}

		/**
		 * Unticks position and redraws when the map already covered it. A new position is just
		 * stored as false.
		 */
		public void setCancleChecked(int position) {
			if (position >= checkedMap.size()) {
				checkedMap.put(position, false);
			} else {
				if (checkedMap.get(position)) {
					checkedMap.put(position, false);
				}
				notifyDataSetChanged();
			}
		}

		class ViewHolder {
			ImageView img, img_del;
			TextView name;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the flag that onResume set.
		FloatViewUtil.ISAUDIODOWNLOAD = false;
	}
}
