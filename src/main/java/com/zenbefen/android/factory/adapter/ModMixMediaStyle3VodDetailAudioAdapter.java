/*
 * Lists audio programs vertically and marks the one currently playing. The constructor reads
 * module settings once; getView compares shared preference values ("vod_play_name",
 * "vod_play_url", "audio_play_state") with this adapter's program name and each item's video url
 * to pick the playing look, and records that row in cur_pos for getPosition. A tap does not play
 * anything here: it posts the tapped VodBean through EventUtil under sign and PLAY_ACTION for a
 * subscriber to handle.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.Map;

public class ModMixMediaStyle3VodDetailAudioAdapter extends DataListAdapter{
	/**
	 * Action key posted together with the tapped bean so a subscriber can tell this event apart.
	 */
	public static String PLAY_ACTION = "mixmedia_vod_play_audio";
	private Context mContext;
	private SharedPreferenceService mSharedPreferenceService;
	/**
	 * Position of the row last bound as playing; stays -1 until such a row has been bound.
	 */
	private int cur_pos = -1;
	private String sign;
	private String program;
	private String isAddTimeToTitle;
	private int buttonColor;
	private int detailListFormatTime;
	
	public ModMixMediaStyle3VodDetailAudioAdapter(Context mContext, Map<String, String> module_data, String program){
		this.mContext = mContext;
		this.program = program;
		mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
		sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", null);
		isAddTimeToTitle = ConfigureUtils.getMultiValue(module_data, "attrs/isAddTimeToTitle", "0");
		buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ef4850");
		detailListFormatTime = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/detailListFormatTime", ""));
	}
	
	/**
	 * Formats a duration in milliseconds with a trailing space: 3725000 ms is 3725 s, so hours 1,
	 * minutes 2, seconds 5 give "01:02′05″ "; under an hour the hour part is dropped, so 125000 ms
	 * gives "02′05″ ".
	 */
	public static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d′%02d″ ", hours, minutes, seconds) : String
                .format("%02d′%02d″ ", minutes, seconds);
    }

	
	class ViewHolder{
		TextView program_name;
		TextView program_time;
		ImageView program_play_marker;
	}

	public int getPosition(){
		return this.cur_pos;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row and ignores convertView, so no text colour, icon or
		// ellipsize setting carries over from another row.
		final ViewHolder holder = new ViewHolder();
		View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_vod_detail_audio_program_item, null);
		holder.program_name = (TextView) view.findViewById(R.id.program_name);
		holder.program_time = (TextView) view.findViewById(R.id.program_time);
		holder.program_play_marker = (ImageView) view.findViewById(R.id.program_play_marker);
		// Rows have a fixed height of Util.toDip(46), and the name is capped at the screen width
		// less Util.toDip(120) to leave room for the marker and duration.
		view.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, Util.toDip(46)));
		holder.program_name.setMaxWidth(Variable.WIDTH - Util.toDip(120));
		
		final VodBean bean = (VodBean) items.get(position);
		// A row counts as playing only when both the stored program name equals this adapter's
		// program and the stored url equals this item's video.
		if (TextUtils.equals(mSharedPreferenceService.get("vod_play_name", ""), program)
				&& TextUtils.equals(mSharedPreferenceService.get("vod_play_url", ""), bean.getVideo())) {
			cur_pos = position;
			// A stored state of "pause" shows the pause icon; any other state shows the animated
			// GIF.
			if(TextUtils.equals(mSharedPreferenceService.get("audio_play_state", ""), "pause")){
				ThemeUtil.setImageResource(mContext, holder.program_play_marker, R.drawable.mixmedia_audio_pause);
			}else{
				ThemeUtil.loadGif(mContext, holder.program_play_marker, R.raw.mixmedia_audio_isliving);
			}

			holder.program_name.setTextColor(buttonColor);
			holder.program_time.setTextColor(buttonColor);
			holder.program_name.setEllipsize(TextUtils.TruncateAt.MARQUEE);			
		} else {
			// Rows that are not playing cut long names with an ellipsis, while the playing row
			// scrolls its name as a marquee.
			holder.program_name.setEllipsize(TextUtils.TruncateAt.END);
			holder.program_name.setFocusableInTouchMode(false);

			holder.program_name.setTextColor(0xff333333);
			holder.program_time.setTextColor(0xff999999);
			ThemeUtil.setImageResource(mContext, holder.program_play_marker, R.drawable.mixmedia_audio_play_icon3);
		}
		
		// 显示发布时间
		switch (isAddTimeToTitle) {
		case "0":
			holder.program_name.setText(bean.getTitle());
			break;
		// With "1" the title gets a space and the date from getShowTime; "0" and any other value
		// show the title alone.
		case "1":
			holder.program_name.setText(bean.getTitle() + " " + getShowTime(bean));
			break;

		default:
			holder.program_name.setText(bean.getTitle());
			break;
		}
	    
		// The bean's duration is converted to long and read as milliseconds by generateTime.
		holder.program_time.setText(generateTime(ConvertUtils.toLong(bean.getDuration())));

		view.setOnClickListener(new OnClickEffectiveListener() {
			
			@Override
			public void onClickEffective(View v) {
				EventUtil.getInstance().post(sign, PLAY_ACTION, bean);
			}
		});

		return view;
	}
	
	/**
	 * Uses the create time for 0 and the publish time for 1, and returns empty for other values or
	 * an empty timestamp; seconds are multiplied by 1000 before formatting as "yyyy-MM-dd".
	 */
	private String getShowTime(VodBean bean) {
		String t = "";
		switch (detailListFormatTime) {
		case 0:
			t = bean.getCreate_time_stamp();
			break;
		case 1:
			t = bean.getPublish_time_stamp();
			break;
		}
		
		return !TextUtils.isEmpty(t) ? DataConvertUtil.timestampToString(ConvertUtils.toLong(t) * 1000, "yyyy-MM-dd") : "";
	}


}
