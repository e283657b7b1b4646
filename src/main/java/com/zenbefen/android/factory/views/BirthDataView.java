/*
 * Dialog-style date picker content: a titled layout with OK and cancel buttons around a WheelDate
 * built on the timepicker view, reporting the result through OnDateSelectListener. Clicks are told
 * apart by the string tags set in initView. Cancel calls goFinish, and any other click passes the
 * wheel's year, month and day strings to onDateSelect; nothing is reported while no listener is
 * set.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.variable.Variable;

public class BirthDataView extends LinearLayout implements View.OnClickListener{
	private View rootView;
	private TextView dialog_title;
	private View btnSubmit,btnCancel;
	private static final String TAG_SUBMIT = "submit";
	private static final String TAG_CANCEL = "cancel";
	private OnDateSelectListener dateSelectListener;
	WheelDate wheelTime;
	public static final int MIN_DAY = 1;
	public static final int MIN_MONTH = 1;
	public static final int MIN_YEAR = 1930;



	public BirthDataView(Context context,String title) {
		super(context);
		initView(context, title);
	}

	private void initView(Context context,String title){
		rootView = LayoutInflater.from(context).inflate(R.layout.usercenter0_birth_data_layout, null);
		btnSubmit = rootView.findViewById(R.id.dialog_ok_btn);
		btnSubmit.setTag(TAG_SUBMIT);
		btnCancel = rootView.findViewById(R.id.dialog_cancel_btn);
		btnCancel.setTag(TAG_CANCEL);
		dialog_title = (TextView) rootView.findViewById(R.id.dialog_title);

		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		dialog_title.setText(title);
		View timepickerview = rootView.findViewById(R.id.timepicker);
		wheelTime = new WheelDate(timepickerview);
		// The wheel gets Variable.HEIGHT before the layout is added to this view.
		wheelTime.screenheight = Variable.HEIGHT;
		addView(rootView);
	}


	/**
	 * Passes its three values straight to WheelDate.setPicker in the same order.
	 */
	public void setTime(int  day,int hours,int minute){
		wheelTime.setPicker(day,hours, minute);
	}


	public void setCyclic(boolean flag){
		wheelTime.setCyclic(flag);
	}

	@Override
	public void onClick(View v) {
		// Both buttons are tagged before this listener is attached, so the cast and equals see a
		// non-null String; any view not tagged "cancel" counts as submit.
		String tag = (String) v.getTag();
		if(tag.equals(TAG_CANCEL)){
			if(dateSelectListener != null){
				dateSelectListener.goFinish();
			}
		}else{
			if(dateSelectListener != null){
				dateSelectListener.onDateSelect(wheelTime.getYear(),wheelTime.getMonth(),wheelTime.getDay());
			}
		}
	}
	public void setOnDateSelectListener(OnDateSelectListener listener){
		this.dateSelectListener  = listener;
	}

	public interface OnDateSelectListener {
		public void goFinish();

		public void onDateSelect(String year, String month, String day);
	}
}
