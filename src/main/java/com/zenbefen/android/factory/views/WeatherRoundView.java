/*
 * Row of indicator dots. setNum clears the row and adds num images, giving the one at position the
 * weather_round_c drawable and every other dot weather_round_n.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

public class WeatherRoundView extends LinearLayout {
	
	private Context mContext;

	public WeatherRoundView(Context context) {
		super(context);
		mContext = context;
	}

	public WeatherRoundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	public void setNum(int num,int position){
		removeAllViews();
		this.setOrientation(LinearLayout.HORIZONTAL);
		
		// One params object is shared by every dot after the first, giving each a left margin of
		// Util.dip2px(6) so the first dot sits flush.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(Util.dip2px(6), 0, 0, 0);
		for (int i = 0; i < num; i++) {
			ImageView img = new ImageView(mContext);
			// A position outside 0 to num-1 leaves every dot unmarked.
			if(i == position){
				ThemeUtil.setImageResource(img, R.drawable.weather_round_c);
			}else{
				ThemeUtil.setImageResource(img, R.drawable.weather_round_n);
			}
			if(i != 0){
				img.setLayoutParams(lp);
			}
			this.addView(img);
		}
	}

}
