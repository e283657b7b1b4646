/*
 * Shows a scrolling cover flow of twelve constellation images above a panel of star ratings and
 * texts. Construction inflates the layout, looks up the child views and fills the cover flow,
 * preselecting the entry for today's date. setData later fills the ratings and texts from a
 * response bean and installs a selection listener that asks the fragment, after a delay, to load
 * the chosen constellation.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.ModWeatherStyle1PagerFragment;
import com.zenbefen.android.factory.adapter.WeatherConstellationAdapter;
import com.zenbefen.android.factory.bean.WeatherConsBean;
import com.zenbefen.android.factory.fancy.FancyCoverFlow;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeatherConstellationView extends RelativeLayout{

	private WeatherConstellationAdapter adapter;
	private List<Integer> mList;
	private FancyCoverFlow fancyCoverFlow;
	private Calendar c;
	private int posStr;
	private TextView weatherConDescribe,weatherConHealth,weatherConColor;
	private TextView weatherConLucky,weatherConFit;
	private WeatherStarView weatherConStarAll,weatherConStarLove;
	private WeatherStarView weatherConStarMoney,weatherConStarWork;
	private Context mContext;
	
	public WeatherConstellationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public WeatherConstellationView(Context context) {
		super(context);
		initView(context);
	}
	
	public void initView(Context context){
		mContext = context;
		c = Calendar.getInstance();
		View.inflate(context, R.layout.view_weather_constellation, this);
		// assignViews must come after inflate, since the child views only exist once the layout is
		// added; initData in turn needs fancyCoverFlow.
		assignViews();
	}
	
	private void assignViews() {
		fancyCoverFlow = (FancyCoverFlow) findViewById(R.id.fancyCoverFlow);
		weatherConDescribe = (TextView) findViewById(R.id.weather_con_describe);
		weatherConStarAll = (WeatherStarView) findViewById(R.id.weather_con_star_all);
		weatherConHealth = (TextView) findViewById(R.id.weather_con_health);
		weatherConStarLove = (WeatherStarView) findViewById(R.id.weather_con_star_love);
		weatherConColor = (TextView) findViewById(R.id.weather_con_color);
		weatherConStarMoney = (WeatherStarView) findViewById(R.id.weather_con_star_money);
		weatherConLucky = (TextView) findViewById(R.id.weather_con_lucky);
		weatherConStarWork = (WeatherStarView) findViewById(R.id.weather_con_star_work);
		weatherConFit = (TextView) findViewById(R.id.weather_con_fit);
		
		initData();
	}
	
	public void initData(){		
		mList = new ArrayList<Integer>();
		
		// The order of these twelve drawables fixes what each index means; getIndex and the
		// listener's posStr + 1 both rely on it.
		mList.add(R.drawable.weather_con1);
		mList.add(R.drawable.weather_con2);
		mList.add(R.drawable.weather_con3);
		mList.add(R.drawable.weather_con4);
		mList.add(R.drawable.weather_con5);
		mList.add(R.drawable.weather_con6);
		mList.add(R.drawable.weather_con7);
		mList.add(R.drawable.weather_con8);
		mList.add(R.drawable.weather_con9);
		mList.add(R.drawable.weather_con10);
		mList.add(R.drawable.weather_con11);
		mList.add(R.drawable.weather_con12);
		
		adapter = new WeatherConstellationAdapter(mContext, fancyCoverFlow, mList);
		fancyCoverFlow.setAdapter(adapter);
		
		// Calendar.MONTH is 0-based (January = 0), matching the dayArr index in getIndex.
		int index = getIndex(c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
	    // Adding 12 × 40 = 480 keeps pos non-negative even when getIndex returns −1, and as a
	    // multiple of 12 it keeps pos % 12 equal to the index; e.g. 10 January gives −1, pos 479,
	    // and 479 % 12 = 11.
	    int pos = index + 12 * 40;		        
		fancyCoverFlow.setSelection(pos);
	}
	
	/**
	 * 根据日期锁定item
	 */
	private int getIndex(int month,int day){
		int s = month;
				
		int dayArr[] = {20,19,21,21,21,22,23,23,23,23,22,22};
		// Days before the month's cutoff belong to the previous entry: 25 March gives month 2 and
		// 25 ≥ 21, so index 2, while 10 March gives 1.
		if(day < dayArr[month]){
			s = s-1;
		}	
		return s;
	}
	
	/*****
	 * 设置请求的数据
	 */
	public void setData(WeatherConsBean bean,final ModWeatherStyle1PagerFragment fragment){
		
		// Integer.parseInt throws NumberFormatException on an empty or non-numeric rating string.
		weatherConStarAll.showStart(Integer.parseInt(bean.getZhys()));
		weatherConStarLove.showStart(Integer.parseInt(bean.getAqys()));
		weatherConStarMoney.showStart(Integer.parseInt(bean.getLctz()));
		weatherConStarWork.showStart(Integer.parseInt(bean.getGzzk()));
		
		Util.setText(weatherConDescribe, bean.getZhgs());
		Util.setText(weatherConHealth, bean.getJkzs());
		Util.setText(weatherConColor, bean.getXyys());
		Util.setText(weatherConLucky, bean.getXysz());
		Util.setText(weatherConFit, bean.getSpxz());
		
		// Each setData call replaces the listener, so the fragment from the latest call is the one
		// asked to load.
		fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// 改变当前的selection的值,变成0-11而已
				if(position > 12){
					posStr = position % 12;
				}				
				// posStr is read when the runnable runs 500 ms later, so rapid selections each
				// post a call and each call uses the latest value.
				Util.getHandler(mContext).postDelayed(new Runnable() {					
					@Override
					public void run() {						
						// Adding 1 turns the 0–11 position into 1–12.
						fragment.loadConstellation(posStr+1);
					}
				}, 500);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
}
