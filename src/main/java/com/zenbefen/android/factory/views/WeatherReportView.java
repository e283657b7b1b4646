/*
 * Horizontally scrolling daily forecast chart. setData builds a new WeatherChartView from the bean
 * and puts it in the item layout as its only child. The chart is Util.toDip(800) tall and
 * Util.toDip(70) wide per daily entry, so supplying more days makes the scroll content wider.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.Util;

public class WeatherReportView extends RelativeLayout {

	private Context mContext;
	private RelativeLayout weatherLayoutReportMain;
	private LinearLayout weatherReportTitleLl;
	private View weatherReportDividerV;
	private LinearLayout weatherReportLlMain;
	private HorizontalScrollView weatherReportLl;
	private LinearLayout weather_report_horizontal_item_layout;
	private WeatherChartView chartView;
	
	public WeatherReportView(Context context) {
		super(context);
		initView(context);
	}

	public WeatherReportView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void initView(Context context) {
		View.inflate(context, R.layout.view_weather_report, this);
		mContext = context;
		assignViews();
	}

	private void assignViews() {
		weatherLayoutReportMain = (RelativeLayout) findViewById(R.id.weather_layout_report_main);
		weatherReportTitleLl = (LinearLayout) findViewById(R.id.weather_report_title_ll);
		weatherReportDividerV = findViewById(R.id.weather_report_divider_v);
		weatherReportLlMain = (LinearLayout) findViewById(R.id.weather_report_ll_main);
		weatherReportLl = (HorizontalScrollView) findViewById(R.id.weather_report_ll);
		weather_report_horizontal_item_layout = (LinearLayout)findViewById(R.id.weather_report_horizontal_item_layout);
	}

	public void setData(WeatherStye1Bean bean) {
		
		// The number of daily entries sets the chart width: seven days give seven times
		// Util.toDip(70).
		int size = bean.getDailyBean().size();
		chartView = new WeatherChartView(mContext, bean);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.toDip(70)*size,Util.toDip(800));
		// Any earlier chart is removed first, so repeated setData calls replace the chart instead
		// of stacking them.
		if(weather_report_horizontal_item_layout.getChildCount()>0){
			weather_report_horizontal_item_layout.removeAllViews();
		}
		weather_report_horizontal_item_layout.addView(chartView,lp);
	}

}
