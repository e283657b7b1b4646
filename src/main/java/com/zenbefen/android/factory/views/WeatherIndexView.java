/*
 * Six tappable index rows, each with a brief line and a longer text, filled from a weather bean,
 * where each row opens a detail screen. setData keeps the bean and copies its twelve text values
 * into the rows. Taps on any of the six rows reach onClick, which maps the row's id to an index
 * from 0 to 5. onClick then hands that index and the row's two texts to showIndex, which starts
 * ModWeatherStyle1IndexActivity with them as extras. Until setData has been called the bean is
 * null, and taps do nothing.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.ModWeatherStyle1IndexActivity;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.Util;

public class WeatherIndexView extends RelativeLayout implements View.OnClickListener{

	/**
	 * Bean from the last setData call. It is null until then, and both onClick and showIndex check
	 * it before doing anything.
	 */
	private WeatherStye1Bean bean;
	/**
	 * Context used to build and start the detail activity's Intent.
	 */
	private Context mContext;
	
	private ImageView weatherAd2,weatherIndexIcon1,weatherIndexIcon2,weatherIndexIcon3,weatherIndexIcon4,weatherIndexIcon5,weatherIndexIcon6,weatherAd3;
	private LinearLayout weatherIndexTitleLl;
	private TextView weatherDrsgBrf,weatherDrsgTxt,weatherUvBrf,weatherUvTxt,weatherCwBrf,weatherCwTxt,weatherSportBrf,weatherSportTxt,weatherFluBrf,weatherFluTxt,weatherTravBrf,weatherTravTxt;
	private RelativeLayout weatherIndexRl1,weatherIndexRl2,weatherIndexRl3,weatherIndexRl4,weatherIndexRl5,weatherIndexRl6;
	
	public WeatherIndexView(Context context) {
		super(context);
		initView(context);
	}
	
	public WeatherIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	/**
	 * The layout is inflated into this view itself, so assignViews can find the rows directly.
	 * Views must be assigned before setListener, which dereferences the six row fields.
	 */
	public void initView(Context context){
		mContext = context;
		View.inflate(context, R.layout.weather_layout_index, this);
		assignViews();
		setListener();
	}
	
	private void assignViews(){
		weatherAd2 = (ImageView) findViewById(R.id.weather_ad_2);
		weatherIndexTitleLl = (LinearLayout) findViewById(R.id.weather_index_title_ll);
		weatherIndexRl1 = (RelativeLayout) findViewById(R.id.weather_index_rl1);
		weatherIndexIcon1 = (ImageView) findViewById(R.id.weather_index_icon1);
		weatherDrsgBrf = (TextView) findViewById(R.id.weather_drsg_brf);
		weatherDrsgTxt = (TextView) findViewById(R.id.weather_drsg_txt);
		weatherIndexRl2 = (RelativeLayout) findViewById(R.id.weather_index_rl2);
		weatherIndexIcon2 = (ImageView) findViewById(R.id.weather_index_icon2);
		weatherUvBrf = (TextView) findViewById(R.id.weather_uv_brf);
		weatherUvTxt = (TextView) findViewById(R.id.weather_uv_txt);
		weatherIndexRl3 = (RelativeLayout) findViewById(R.id.weather_index_rl3);
		weatherIndexIcon3 = (ImageView) findViewById(R.id.weather_index_icon3);
		weatherCwBrf = (TextView) findViewById(R.id.weather_cw_brf);
		weatherCwTxt = (TextView) findViewById(R.id.weather_cw_txt);
		weatherIndexRl4 = (RelativeLayout) findViewById(R.id.weather_index_rl4);
		weatherIndexIcon4 = (ImageView) findViewById(R.id.weather_index_icon4);
		weatherSportBrf = (TextView) findViewById(R.id.weather_sport_brf);
		weatherSportTxt = (TextView) findViewById(R.id.weather_sport_txt);
		weatherIndexRl5= (RelativeLayout) findViewById(R.id.weather_index_rl5);
		weatherIndexIcon5 = (ImageView) findViewById(R.id.weather_index_icon5);
		weatherFluBrf = (TextView) findViewById(R.id.weather_flu_brf);
		weatherFluTxt = (TextView) findViewById(R.id.weather_flu_txt);
		weatherIndexRl6 = (RelativeLayout) findViewById(R.id.weather_index_rl6);
		weatherIndexIcon6 = (ImageView) findViewById(R.id.weather_index_icon6);
		weatherTravBrf = (TextView) findViewById(R.id.weather_trav_brf);
		weatherTravTxt = (TextView) findViewById(R.id.weather_trav_txt);
		weatherAd3 = (ImageView) findViewById(R.id.weather_ad_3);
	}
	
	RelativeLayout[] weather_index_ll_arr = null;
	
	/**
	 * onClick reads the same bean getters again, so the detail screen receives exactly the text
	 * the row displays. Calling setData again replaces both the text and the bean.
	 */
	public void setData(WeatherStye1Bean bean){
		this.bean = bean;
		Util.setText(weatherDrsgBrf, bean.getDrsg_brf());
		Util.setText(weatherDrsgTxt, bean.getDrsg_txt());
		Util.setText(weatherUvBrf, bean.getUv_brf());
		Util.setText(weatherUvTxt, bean.getUv_txt());
		Util.setText(weatherCwBrf, bean.getCw_brf());
		Util.setText(weatherCwTxt, bean.getCw_txt());
		Util.setText(weatherSportBrf, bean.getSport_brf());
		Util.setText(weatherSportTxt, bean.getSport_txt());
		Util.setText(weatherFluBrf, bean.getFlu_brf());
		Util.setText(weatherFluTxt, bean.getFlu_txt());
		Util.setText(weatherTravBrf, bean.getTrav_brf());
		Util.setText(weatherTravTxt, bean.getTrav_txt());
	}
	
	/**
	 * The index travels as the string extra "name", so the third row sends "2". The brief text
	 * goes as "hint" and the long text as "des".
	 */
	public void showIndex(int index,String hint,String des){
		if(bean!=null){
			Intent intent = new Intent(mContext,ModWeatherStyle1IndexActivity.class);
			intent.putExtra("name", index+"");
			intent.putExtra("hint", hint);
			intent.putExtra("des", des);
			mContext.startActivity(intent);
		}
	}
	
	private void setListener(){
		// All six rows share this view as their listener, and onClick tells them apart by view id.
		weatherIndexRl1.setOnClickListener(this);
		weatherIndexRl2.setOnClickListener(this);
		weatherIndexRl3.setOnClickListener(this);
		weatherIndexRl4.setOnClickListener(this);
		weatherIndexRl5.setOnClickListener(this);
		weatherIndexRl6.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(bean == null){
			return;
		}
		// Rows 1 to 6 map to indexes 0 to 5, in the order of the bean's drsg, uv, cw, sport, flu
		// and trav fields. A click on any other id falls through and does nothing.
		if(v.getId() == R.id.weather_index_rl1){
			showIndex(0, bean.getDrsg_brf(), bean.getDrsg_txt());
		}else if(v.getId() == R.id.weather_index_rl2){
			showIndex(1, bean.getUv_brf(), bean.getUv_txt());
		}else if(v.getId() == R.id.weather_index_rl3){
			showIndex(2, bean.getCw_brf(), bean.getCw_txt());
		}else if(v.getId() == R.id.weather_index_rl4){
			showIndex(3, bean.getSport_brf(), bean.getSport_txt());
		}else if(v.getId() == R.id.weather_index_rl5){
			showIndex(4, bean.getFlu_brf(), bean.getFlu_txt());
		}else if(v.getId() == R.id.weather_index_rl6){
			showIndex(5, bean.getTrav_brf(), bean.getTrav_txt());
		}
	}
	
}
