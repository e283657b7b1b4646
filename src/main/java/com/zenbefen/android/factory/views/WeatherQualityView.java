/*
 * Air-quality panel that shows the AQI on a disabled seek bar, plus pollutant pairs, the AQI
 * value, the quality level and a publish time. initView inflates the layout, sizes the seven
 * labels under the bar to the screen width and locks the bar. setData then places the thumb on a
 * piecewise scale and shows or hides each row according to which bean fields are present.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeatherQualityView extends RelativeLayout {

	private TextView weather_air_pm2_tv, weather_air_pm_pollute_tv, weather_air_pm_pollute_level_tv, weather_air_pm10_tv, weather_air_no2_tv, weather_air_so2_tv, weather_air_co_tv, weather_air_o3_tv, weather_air_publicer_tv;
	private LinearLayout weather_air_pm_layout_1, weather_air_pm_layout_2, weather_air_pm_layout_3;
	private View weather_air_pm_divider_1, weather_air_pm_divider_2;
	/**
	 * Read-only gauge whose maximum is set to 500 in setData.
	 */
	private SeekBar seekBar;

	public WeatherQualityView(Context context) {
		super(context);
		initView(context);
	}

	public WeatherQualityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_weather_quality, null);
		this.addView(view);
		weather_air_pm_layout_1 = (LinearLayout) view.findViewById(R.id.weather_air_pm_layout_1);
		weather_air_pm_layout_2 = (LinearLayout) view.findViewById(R.id.weather_air_pm_layout_2);
		weather_air_pm_layout_3 = (LinearLayout) view.findViewById(R.id.weather_air_pm_layout_3);
		weather_air_pm_divider_1 = view.findViewById(R.id.weather_air_pm_divider_1);
		weather_air_pm_divider_2 = view.findViewById(R.id.weather_air_pm_divider_2);
		weather_air_publicer_tv = (TextView) view.findViewById(R.id.weather_air_publicer_tv);
		weather_air_pm_pollute_tv = (TextView) view.findViewById(R.id.weather_air_pm_pollute_tv);
		weather_air_pm_pollute_level_tv = (TextView) view.findViewById(R.id.weather_air_pm_pollute_level_tv);
		weather_air_pm2_tv = (TextView) view.findViewById(R.id.weather_air_pm2_tv);
		weather_air_pm10_tv = (TextView) view.findViewById(R.id.weather_air_pm10_tv);
		weather_air_no2_tv = (TextView) view.findViewById(R.id.weather_air_no2_tv);
		weather_air_so2_tv = (TextView) view.findViewById(R.id.weather_air_so2_tv);
		weather_air_co_tv = (TextView) view.findViewById(R.id.weather_air_co_tv);
		weather_air_o3_tv = (TextView) view.findViewById(R.id.weather_air_o3_tv);

		LinearLayout weather_air_scroll_ll = (LinearLayout) findViewById(R.id.weather_air_scroll_ll);
		seekBar = (SeekBar) findViewById(R.id.weather_air_seekBar);
		LinearLayout weather_air_seekBar_ll = (LinearLayout) findViewById(R.id.weather_air_seekBar_ll);
		TextView weather_air_seekBar_tv1 = (TextView) view.findViewById(R.id.weather_air_seekBar_tv1);
		TextView weather_air_seekBar_tv2 = (TextView) view.findViewById(R.id.weather_air_seekBar_tv2);
		TextView weather_air_seekBar_tv3 = (TextView) view.findViewById(R.id.weather_air_seekBar_tv3);
		TextView weather_air_seekBar_tv4 = (TextView) view.findViewById(R.id.weather_air_seekBar_tv4);
		TextView weather_air_seekBar_tv5 = (TextView) view.findViewById(R.id.weather_air_seekBar_tv5);
		TextView weather_air_seekBar_tv6 = (TextView) view.findViewById(R.id.weather_air_seekBar_tv6);
		TextView weather_air_seekBar_tv7 = (TextView) view.findViewById(R.id.weather_air_seekBar_tv7);
		// The seven labels share the screen width minus 60 px. The two end labels get a twelfth
		// each and the five inner ones a sixth, which adds up to the whole remainder. With width
		// 1080, the remainder is 1020, the ends get 85 and the inner labels 170: 2*85 + 5*170 =
		// 1020.
		int width1 = (Variable.WIDTH - 10 * 6) / 12;
		int width2 = (Variable.WIDTH - 10 * 6) / 6;
		int width3 = (Variable.WIDTH - 10 * 6) / 6;
		int width4 = (Variable.WIDTH - 10 * 6) / 6;
		int width5 = (Variable.WIDTH - 10 * 6) / 6;
		int width6 = (Variable.WIDTH - 10 * 6) / 6;
		int width7 = (Variable.WIDTH - 10 * 6) / 12;
		weather_air_seekBar_tv1.getLayoutParams().width = width1;
		weather_air_seekBar_tv2.getLayoutParams().width = width2;
		weather_air_seekBar_tv3.getLayoutParams().width = width3;
		weather_air_seekBar_tv4.getLayoutParams().width = width4;
		weather_air_seekBar_tv5.getLayoutParams().width = width5;
		weather_air_seekBar_tv6.getLayoutParams().width = width6;
		weather_air_seekBar_tv7.getLayoutParams().width = width7;
		// Disabling the bar stops the user from dragging the thumb, so it only reflects the data.
		seekBar.setEnabled(false);
	}

	public void setData(WeatherStye1Bean bean) {

		try {
			seekBar.setMax(500);
			// A missing or non-numeric AQI throws here. The catch leaves the thumb where it was,
			// and the pollutant rows below are still filled.
			int aqi = Integer.parseInt(bean.getAqi());
			// Map the AQI onto the unevenly sized segments of the scale
			if (aqi < 200) {
				// Below 200 the scale is stretched by 5/3, so AQI 150 maps to 250 and AQI 199 maps
				// to 331.
				seekBar.setProgress(aqi * 5 / 3);
			} else if (aqi < 300 && aqi >= 200) {
				// From 200 to 299 progress starts at 339 and grows by 5/6 per point, so AQI 250
				// maps to 50*5/6 + 339 = 380.
				seekBar.setProgress((aqi - 200) * 5 / 6 + 333 + 6);
			} else if (aqi >= 300) {
				// From 300 up, progress starts at 422; AQI 500 gives 505, which the bar clamps to
				// its max of 500.
				seekBar.setProgress((aqi - 300) * 5 / 12 + 416 + 6);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each pair row shows only when both of its values are non-empty; otherwise the row is
		// hidden. For the second and third rows, the divider is shown or hidden with it.
		if (!Util.isEmpty(bean.getPm25()) && !Util.isEmpty(bean.getPm10())) {
			Util.setText(weather_air_pm2_tv, bean.getPm25());
			Util.setText(weather_air_pm10_tv, bean.getPm10());
			Util.setVisibility(weather_air_pm_layout_1, View.VISIBLE);
		} else
			Util.setVisibility(weather_air_pm_layout_1, View.GONE);

		if (!Util.isEmpty(bean.getNo2()) && !Util.isEmpty(bean.getSo2())) {
			Util.setText(weather_air_no2_tv, bean.getNo2());
			Util.setText(weather_air_so2_tv, bean.getSo2());
			Util.setVisibility(weather_air_pm_layout_2, View.VISIBLE);
			Util.setVisibility(weather_air_pm_divider_1, View.VISIBLE);
		} else {
			Util.setVisibility(weather_air_pm_layout_2, View.GONE);
			Util.setVisibility(weather_air_pm_divider_1, View.GONE);
		}

		if (!Util.isEmpty(bean.getCo()) && !Util.isEmpty(bean.getO3())) {
			Util.setText(weather_air_co_tv, bean.getCo());
			Util.setText(weather_air_o3_tv, bean.getO3());
			Util.setVisibility(weather_air_pm_layout_3, View.VISIBLE);
			Util.setVisibility(weather_air_pm_divider_2, View.VISIBLE);
		} else {
			Util.setVisibility(weather_air_pm_layout_3, View.GONE);
			Util.setVisibility(weather_air_pm_divider_2, View.GONE);
		}

		if (Util.isEmpty(bean.getAqi())) {
			Util.setVisibility(weather_air_pm_pollute_tv, View.GONE);
		} else {
			Util.setText(weather_air_pm_pollute_tv, bean.getAqi());
			Util.setVisibility(weather_air_pm_pollute_tv, View.VISIBLE);
		}

		// The level text is gated on the AQI field, not on the level field, so it is shown
		// whenever an AQI is present.
		if (Util.isEmpty(bean.getAqi())) {
			Util.setVisibility(weather_air_pm_pollute_level_tv, View.GONE);
		} else {
			Util.setText(weather_air_pm_pollute_level_tv, bean.getQlty());
			Util.setVisibility(weather_air_pm_pollute_level_tv, View.VISIBLE);
		}
		// An empty or missing timestamp hides the publish time. The value is in seconds, hence the
		// *1000.
		if (Util.isEmpty(bean.getUpdate_timestamp())) {
			Util.setVisibility(weather_air_publicer_tv, View.GONE);
		} else {
			// A non-numeric timestamp throws NumberFormatException here, because this parse sits
			// outside the try above.
			long t = Long.parseLong(bean.getUpdate_timestamp());
			// HH:mm uses the device's default time zone. A timestamp of 3600 becomes 3,600,000 ms,
			// which reads 01:00 in UTC.
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			Date date = new Date(t * 1000);
			Util.setText(weather_air_publicer_tv, Util.getString(R.string.weather_publisher) + sdf.format(date) + Util.getString(R.string.weather_publish));
		}

	}

}
