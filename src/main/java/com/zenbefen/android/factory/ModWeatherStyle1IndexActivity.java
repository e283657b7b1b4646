/*
 * Shows one weather index as a bottom-anchored window as wide as Variable.WIDTH, opening and
 * closing with bottom animations. onCreate reads the "name", "hint" and "des" extras, finds the
 * views, then fills them, in that order. goBack finishes with its own exit animation.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

public class ModWeatherStyle1IndexActivity extends BaseActivity {
	private TextView mNameTv,mDesTv,mHintTv;
	private ImageView mImageIv;
	private String mName,mHint,mDes;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 进入、退出的动画
		overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
		setContentView(R.layout.weather2_index_layout);
		setFullScreen();
		getIntentData();
		initViews();
		showDataToViews();
	}

	private void setFullScreen() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Only the width and bottom gravity are changed; the height keeps the window's existing
		// value.
		lp.width = Variable.WIDTH;
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp);
	}

	private void getIntentData() {
		Intent intent = getIntent();
		mName = intent.getStringExtra("name");
		mHint = intent.getStringExtra("hint");
		mDes = intent.getStringExtra("des");
	}
	private void initViews() {
		mNameTv = (TextView) findViewById(R.id.weather_index_name);
		mHintTv = (TextView) findViewById(R.id.weather_index_hint);
		mDesTv = (TextView) findViewById(R.id.weather_index_des);
		mImageIv = (ImageView) findViewById(R.id.weather_index_img);
	}
	private void showDataToViews() {
		// A missing hint or description leaves that view's layout text in place.
		if(mHint!=null){
			mHintTv.setText(mHint);
		}
		if(mDes!=null){
			mDesTv.setText(mDes);
		}
		// The "name" extra is a code from "0" to "5" that selects the title and icon. A null or
		// other value leaves both views untouched.
		if (TextUtils.equals(mName, "0")) {
			mNameTv.setText("穿衣指数");
			ThemeUtil.setImageResource(mContext,mImageIv,R.drawable.weather_index_shirt);
		}else if (TextUtils.equals(mName, "2")) {
			mNameTv.setText("洗车指数");
			ThemeUtil.setImageResource(mContext,mImageIv,R.drawable.weather_index_car_washing);
		}else if(TextUtils.equals(mName, "5")) {
			mNameTv.setText("出行指数");
			ThemeUtil.setImageResource(mContext,mImageIv,R.drawable.weather_index_traffic);
		}else if(TextUtils.equals(mName, "3")) {
			mNameTv.setText("运动指数");
			ThemeUtil.setImageResource(mContext,mImageIv,R.drawable.weather_index_sports);
		}else if(TextUtils.equals(mName, "4")) {
			mNameTv.setText("感冒指数");
			ThemeUtil.setImageResource(mContext,mImageIv,R.drawable.weather_index_capsule);
		}else if(TextUtils.equals(mName, "1")) {
			mNameTv.setText("紫外线指数");
			ThemeUtil.setImageResource(mContext,mImageIv,R.drawable.weather_index_sunshine);
		}
	}
	@Override
	public void goBack() {
		finish();
		// 退出的动画
		overridePendingTransition(R.anim.slide_null, R.anim.anim_bottom_out);
	}
	}
