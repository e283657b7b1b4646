/*
 * Lists the downloads held by a DownloadManager and lets the user pause, resume or pick them for
 * deletion. Each row's ViewHolder draws a DownloadInfo's name, progress, rate and state, and is
 * handed to the download's callback through a WeakReference. In delete mode, removeIds holds the
 * picked row positions as strings. checkAll drives a select-all or clear-all pass as rows are
 * bound. The header icon and label passed to the constructor switch between "select all" and
 * "cancel all" as the picks reach or leave the full count.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.videocache.BaseDownloadHolder;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.videocache.DownloadRequestCallBack;
import com.zenbefen.android.util.ResourceUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CacheAdapter extends BaseAdapter {

    private DownloadManager downloadManager;
    private Context mContext;
    private ImageView cache_check;
    private TextView cache_check_text;
    /**
     * Holds positions as decimal strings, so entries are added and removed with position + ""
     * rather than as Integer objects.
     */
    private List<String> removeIds = new ArrayList<>();
    private boolean showDelete;
    /**
     * A value of 0 means no bulk pass. A value of 1 checks each row as it binds, and 2 unchecks
     * each row. The value is reset to 0 once the last position has been bound.
     */
    private int checkAll;
    private int listTitleColor;

    /**
     * Replaces the list rather than clearing it, so a list taken earlier from getRemoveIds keeps
     * its contents. The redraw then applies the new mode and any bulk pass.
     */
    public void setState(boolean showDelete, int checkAll) {
        this.checkAll = checkAll;
        this.showDelete = showDelete;
        removeIds = new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<String> getRemoveIds() {
        return removeIds;
    }

    public CacheAdapter(DownloadManager downloadManager, Context mContext, ImageView cache_check, TextView cache_check_text, int listTitleColor) {
        this.downloadManager = downloadManager;
        this.mContext = mContext;
        this.cache_check = cache_check;
        this.cache_check_text = cache_check_text;
        this.listTitleColor = listTitleColor;
    }


    @Override
    public int getCount() {
        // Count and items both come from the manager, so rows change as downloads are added or
        // removed there.
        return downloadManager.getDownloadingInfosCount();
    }

    @Override
    public Object getItem(int position) {
        return downloadManager.getDownloadingInfos(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadInfo downloadInfo = downloadManager.getDownloadingInfos(position);
        ViewHolder holder = null;
        // A fresh row builds a holder bound to this download, caches its child views, and draws it
        // straight away. The title colour is set only here, since a recycled row already has it.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.download_item, null);
            holder = new ViewHolder(downloadInfo);
            holder.cache_index_pic = (ImageView) convertView.findViewById(R.id.cache_index_pic);
            holder.cache_title = (TextView) convertView.findViewById(R.id.cache_title);
            holder.cache_rate = (TextView) convertView.findViewById(R.id.cache_rate);
            holder.cache_state = (TextView) convertView.findViewById(R.id.cache_state);
            holder.cache_size = (TextView) convertView.findViewById(R.id.cache_size);
            holder.cache_progress = (ProgressBar) convertView.findViewById(R.id.cache_progress);
            holder.cache_layout = (LinearLayout) convertView.findViewById(R.id.cache_layout);
            holder.cache_state_item = (LinearLayout) convertView.findViewById(R.id.cache_state_item);
            holder.cache_check = (CheckBox) convertView.findViewById(R.id.cache_check);

            holder.cache_title.setTextColor(listTitleColor);

            convertView.setTag(holder);
            holder.refresh(); // 初始化holder中的数据.
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled holder is pointed at the download now at this position, so that it does
            // not keep drawing the one it was first built for.
            holder.update(downloadInfo);
        }

        // For a download with an active handler, the holder is attached as the callback's user tag
        // through a WeakReference, so the download does not keep the row view alive. The cast
        // needs the handler's request callback to be a DownloadManager.ManagerCallBack. A base
        // callback is added if none is set.
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (handler != null) {
            DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) handler.getRequestCallBack();
            if (managerCallBack.getBaseCallBack() == null) {
                managerCallBack.setBaseCallBack(new DownloadRequestCallBack<File>());
            }
            managerCallBack.setUserTag(new WeakReference<>(holder));
        }

        Util.setVisibility(holder.cache_check, showDelete ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(downloadInfo.getIndexpic())) {
            ImageLoaderUtil.loadingImg(mContext, downloadInfo.getIndexpic(), holder.cache_index_pic, ImageLoaderUtil.loading_50, Util.toDip(96), Util.toDip(53));
        }
        // The tag carries the position to the listener below. The selected state comes from
        // removeIds, so a recycled checkbox does not keep another row's mark.
        holder.cache_check.setTag(position);
        if (removeIds.contains(position + "")) {
            holder.cache_check.setSelected(true);
        } else {
            holder.cache_check.setSelected(false);
        }

        final ViewHolder finalHolder = holder;
        // The listener is replaced on each bind, before the check-all pass below calls
        // setChecked, so it records the row this view shows now.
        holder.cache_check.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read from the tag when the event fires, not taken from the
                // enclosing getView call.
                int position = (int) finalHolder.cache_check.getTag();
                if (isChecked) {
                    removeIds.add(position + "");
                    // When every download is picked, for example 5 of 5, checkAll becomes 1 and
                    // the header switches to its "cancel all" icon and label.
                    if (removeIds.size() == downloadManager.getDownloadingInfosCount()) {
                        checkAll = 1;
                        ThemeUtil.setImageResource(cache_check, R.drawable.cache_check_active);
                        cache_check_text.setText(ResourceUtils.getString(R.string.video_cache_cancel_all_select));
                    }
                } else {
                    removeIds.remove(position + "");
                    // During a clear-all pass the header is left alone, because it was already
                    // reset when that pass began.
                    if (checkAll == 2) {
                    } else {
                        checkAll = 0;
                        // The header reverts only when the list drops from full to one short. For
                        // example, with 5 downloads, unchecking one leaves 4, which equals 5 − 1.
                        if (removeIds.size() == downloadManager.getDownloadingInfosCount() - 1) {
                            ThemeUtil.setImageResource(cache_check, R.drawable.cache_check);
                            cache_check_text.setText(ResourceUtils.getString(R.string.video_cache_all_select));
                        }
                    }
                }
            }
        });


        // Runs only in delete mode. The call to setChecked goes through the listener set just
        // above, so the listener updates removeIds as it would for a tap.
        if (showDelete && checkAll != 0) {
            if (checkAll == 1) {
                // setChecked(true) on a box that is already checked would not fire the listener,
                // so the position is added here directly, with a guard against adding it twice.
                if (holder.cache_check.isChecked()) {
                    if (!removeIds.contains(position + "")) {
                        removeIds.add(position + "");
                    }
                } else {
                    holder.cache_check.setChecked(true);
                }
            } else if (checkAll == 2) {
                holder.cache_check.setChecked(false);
            }
            // Binding the last position ends the bulk pass, so later binds show each row's own
            // state.
            if (position == getCount() - 1) {
                checkAll = 0;
            }
        }

        // In delete mode a tap on the row toggles its checkbox, which goes through the listener.
        // Otherwise the tap pauses or resumes the download.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showDelete) {
                    finalHolder.cache_check.setChecked(!finalHolder.cache_check.isChecked());
                } else {
                    finalHolder.pause();
                }
            }
        });

        return convertView;
    }

    /**
     * Being an inner class, the holder can reach the adapter's manager and notifyDataSetChanged.
     * The downloadInfo it draws is kept by BaseDownloadHolder.
     */
    public class ViewHolder extends BaseDownloadHolder {

        private ImageView cache_index_pic;
        private TextView cache_title;
        private ProgressBar cache_progress;
        private TextView cache_rate;
        private TextView cache_state;
        private TextView cache_size;
        private LinearLayout cache_layout, cache_state_item;
        private CheckBox cache_check;

        public ViewHolder(DownloadInfo downloadInfo) {
            super(downloadInfo);
        }

        @Override
        public void refresh() {
            cache_title.setText(downloadInfo.getFileName());
            cache_progress.setProgress(downloadInfo.getProgress());
            cache_size.setText(downloadInfo.getProgress() + "%");
            long download_rate = downloadInfo.getDownload_rate();
            String netRateStr;
            DecimalFormat df = new DecimalFormat("#.#");
            // Below 1000 the rate is shown in bytes. Otherwise it is divided by 1000 with integer
            // division. For example, 2500 becomes 2 and shows as "2KB/s", while 1,500,000 becomes
            // 1500 and shows as 1500/1024.0, formatted as "1.5M/s".
            if (download_rate < 1000) {
                netRateStr = download_rate + "B/s";
            } else {
                download_rate = download_rate / 1000;
                if (download_rate < 1024) {
                    netRateStr = download_rate + "KB/s";
                } else {
                    netRateStr = df.format(download_rate / 1024.0) + "M/s";
                }
            }
            // When no live state is set, it is rebuilt from the stored integer form.
            HttpHandler.State state = downloadInfo.getState();
            if (state == null) {
                state = HttpHandler.State.valueOf(downloadInfo.getState_int());
            }
            switch (state) {
                case WAITING:
                    cache_rate.setText(ResourceUtils.getString(R.string.video_cache_wait_download));
                    Util.setVisibility(cache_state_item, View.GONE);
                    break;
                case STARTED:
                    cache_rate.setText(ResourceUtils.getString(R.string.video_cache_pauseing));
                    Util.setVisibility(cache_state_item, View.GONE);
                    break;
                case LOADING:
                    cache_rate.setText(netRateStr);
                    Util.setVisibility(cache_state_item, View.GONE);
                    break;
                case CANCELLED:
                    Util.setVisibility(cache_state_item, View.VISIBLE);
                    cache_rate.setText(ResourceUtils.getString(R.string.video_cache_continue));
                    break;
                // On success the list is redrawn, and the rest of the row is left unchanged.
                case SUCCESS:
                    notifyDataSetChanged();
                    break;
                case FAILURE:
                    Util.setVisibility(cache_state_item, View.VISIBLE);
                    cache_rate.setText(ResourceUtils.getString(R.string.video_cache_retry));
                    break;
            }
        }

        /**
         * 当View中的暂停按钮被按下时, 执行此方法.
         */
        private void pause() {
            // The state is read the same way as in refresh. Any active state, whether waiting,
            // started or loading, is stopped.
            HttpHandler.State state = downloadInfo.getState();
            if (state == null) {
                state = HttpHandler.State.valueOf(downloadInfo.getState_int());
            }
            switch (state) {
                case WAITING:
                case STARTED:
                case LOADING:

                    downloadManager.stopDownload(downloadInfo);
                    cache_state.setText(ResourceUtils.getString(R.string.video_cache_continue));
                    break;

                // A cancelled or failed task restarts with its create time set to now and a new
                // callback. The list is then redrawn so that rows pick up the new state.
                case CANCELLED:
                case FAILURE:
                    downloadInfo.setCreate_time(System.currentTimeMillis() + "");//重新启动任务刷新时间
                    downloadManager.resumeDownload(downloadInfo, new DownloadRequestCallBack<File>(), false);
                    cache_state.setText(ResourceUtils.getString(R.string.video_cache_download_failure));
                    notifyDataSetChanged();
                    break;
                case SUCCESS:
                    break;
            }
        }

    }
}
