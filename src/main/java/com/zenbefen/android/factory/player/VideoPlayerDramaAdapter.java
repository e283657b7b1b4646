/*
 * A list adapter for the episode list inside a player. It draws each PlayBean row and switches
 * playback on the shared VideoPlayerBase, either when a row is tapped (onClick) or when playback
 * advances (next). The selection lives in the inherited selected index over items. Both paths
 * update the selection, send the chosen bean to the player through initAdData when an ad bean
 * exists or through setPlayBean otherwise, and then hide the player's dialog. getView colours each
 * row by whether it can play and whether it is selected.
 */
package com.zenbefen.android.factory.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewHolder;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.Map;

public class VideoPlayerDramaAdapter extends DataListAdapter {
    private Context mContext;
    private VideoPlayerBase mVideoPlayerBase;
    private Map<String, String> module_data;
    private int mainColor;
    private View convertView;

    public VideoPlayerDramaAdapter(Context context, VideoPlayerBase player, Map<String, String> module_data) {
        this.mContext = context;
        this.mVideoPlayerBase = player;
        // Read once at construction; this is the highlight colour for the selected playable row.
        mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FF148F50");
    }

    /**
     * 切换选集
     */
    public void next() {
        // -1 means nothing is selected and still advances, to index 0; any value below -1 disables
        // the next button instead.
        if (selected >= -1) {
            // Wraps around: with 5 items and selected 4, selected becomes -1, so the target is
            // index 0. Requires a non-empty items list.
            if (selected >= items.size() - 1) {//最后一个
                selected = -1;
            }
            // The change event is posted before the playability check, so listeners hear of it
            // even when the bean cannot play and the selection stays put.
            EventUtil.getInstance().post("vod", "drama_change", selected + 1);
            PlayBean bean = (PlayBean) items.get(selected + 1);
            if (bean != null && bean.isCanplay()) {
                setSelected(selected + 1);
                if (mVideoPlayerBase.getDataListAdapter() != null) {
                    // Keeps the player's own list adapter on the same index as this one.
                    mVideoPlayerBase.getDataListAdapter().setSelected(selected);
                }
                if (mVideoPlayerBase.getAdbasebean() != null) {
                    mVideoPlayerBase.initAdData(mVideoPlayerBase.getAdbasebean(), bean);
                } else {
                    mVideoPlayerBase.setPlayBean(bean);
                }
            }
        } else {
            mVideoPlayerBase.banNextBtn();
        }
        // Runs on every path, including when the next button is disabled.
        mVideoPlayerBase.hideDialog();
    }

    /**
     * 选中
     *
     * @param position 选中的位置
     */
    public void onClick(int position) {
        PlayBean bean = (PlayBean) items.get(position);
        String dateStr = bean.getDates() + " " + bean.getStart_time();
        // The row is acted on only if display is not "0" and compareTime returns false for the
        // start time (dates plus start_time, as yyyy-MM-dd HH:mm) against the current minute;
        // otherwise the tap does nothing and the dialog stays open.
        if (!"0".equals(bean.getDisplay()) && !DataConvertUtil.compareTime(DataConvertUtil.formatTime(dateStr,
                "yyyy-MM-dd HH:mm"), DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm"),
                "yyyy-MM-dd HH:mm")) {
            // Tapping the row that is already selected, or a bean that cannot play, changes
            // nothing but still closes the dialog.
            if (bean.isCanplay() && position != selected) {
                setSelected(position);
                // Unlike next, this assigns mPlayBean directly before the ad or play step.
                mVideoPlayerBase.mPlayBean = bean;
                if (mVideoPlayerBase.getAdbasebean() != null) {
                    mVideoPlayerBase.initAdData(mVideoPlayerBase.getAdbasebean(), bean);
                } else {
                    mVideoPlayerBase.setPlayBean(bean);
                }
            }
            mVideoPlayerBase.hideDialog();
        }
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public View getView(int pos, View view, ViewGroup group) {
        this.convertView = view;
        if (view == null) {
            new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.video_typetwo_player_drama, null);
        }
        ImageView icon = ViewHolder.getView(view, R.id.player_drama_video_icon);
        TextView title = ViewHolder.getView(view, R.id.player_drama_video_title);
        TextView time = ViewHolder.getView(view, R.id.player_drama_video_time);
        PlayBean bean = (PlayBean) items.get(pos);
        // Falls back to the theme when the title is empty.
        title.setText(Util.isEmpty(bean.getTitle()) ? bean.getTheme() : bean.getTitle());
        // Without dates, the publish time is shown; with dates, the text is set but the view is
        // hidden.
        if (TextUtils.isEmpty(bean.getDates())) {
            time.setText(bean.getPublishtime());
            time.setVisibility(View.VISIBLE);
        } else {
            time.setText(bean.getDates());
            time.setVisibility(View.GONE);
        }
        ImageLoaderUtil.loadingImg(mContext, bean.getImg(), icon, R.drawable.default_logo_50);
        // Rows that cannot play are grey whatever the selection; the selected playable row uses
        // the scheme colour, and other playable rows are white.
        if (bean.isCanplay()) {
            if (selected == pos) {
                title.setTextColor(mainColor);
                time.setTextColor(mainColor);
            } else {
                title.setTextColor(Color.parseColor("#FFFFFF"));
                time.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            title.setTextColor(Color.parseColor("#666666"));
            time.setTextColor(Color.parseColor("#666666"));
        }
        return view;
    }
}
