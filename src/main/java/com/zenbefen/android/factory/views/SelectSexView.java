/*
 * Builds a dialog body with a title, a male/female radio group, and OK and cancel buttons, and
 * reports through OnSexSelectListener. A checked-change listener stores the localized string for
 * the checked option in sex. OK passes that string to onSexSelect and then calls goFinish; cancel
 * only calls goFinish. The constructor's default string can preselect an option.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.usercenter.R;

public class SelectSexView extends LinearLayout {
	private OnSexSelectListener sexSelectListener;
	private View rootView,btnSubmit,btnCancel;
	private RadioButton update_sex_man,update_sex_woman;
	private RadioGroup update_sex;
	private String defautsex,sex;
	private TextView dialog_title;
	public SelectSexView(Context context,String title,String defautsex) {
		super(context);
		initView(context, title , defautsex);
	}
	private void initView(Context context,String title,String defautsex) {
		rootView = LayoutInflater.from(context).inflate(R.layout.usercenter0_update_select_sex_layout, null);
		btnSubmit = rootView.findViewById(R.id.dialog_ok_btn);
		btnCancel = rootView.findViewById(R.id.dialog_cancel_btn);
		update_sex_man = (RadioButton) rootView.findViewById(R.id.update_sex_man);
		update_sex_woman = (RadioButton) rootView.findViewById(R.id.update_sex_woman);
		update_sex = (RadioGroup) rootView.findViewById(R.id.update_sex);
		dialog_title  = (TextView) rootView.findViewById(R.id.dialog_title);
		dialog_title.setText(title);
		setListens();
		// A null or empty default leaves both buttons unchecked. A value equal to the male
		// resource string checks male, and any other non-empty value, for example unexpected text,
		// checks female.
		if (!TextUtils.isEmpty(defautsex)) {
			if (TextUtils.equals(defautsex, getResources().getString(R.string.user_male))) {
				update_sex_man.setChecked(true);
			}else {
				update_sex_woman.setChecked(true);
			}
		}
		addView(rootView);
	}
	private void setListens() {
		btnSubmit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// sex is only set by the change listener, which is attached before the default is
				// preselected, so confirming without touching the group passes that default, or
				// null when none was given.
				if (sexSelectListener != null) {
					sexSelectListener.onSexSelect(sex);
					sexSelectListener.goFinish();
				}
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (sexSelectListener != null) {
					sexSelectListener.goFinish();
				}
			}
		});
		update_sex.setOnCheckedChangeListener(new schoolCheckedchangeLisenter());
	}
	/**
	 * Maps the checked button id to its string resource. Any other id, such as -1 after the group
	 * is cleared, leaves sex unchanged.
	 */
	private class schoolCheckedchangeLisenter implements RadioGroup.OnCheckedChangeListener {
		 
	     @Override  
	     public void onCheckedChanged(RadioGroup group, int checkedid) {  
	         if(checkedid==update_sex_man.getId()){  
	             sex =  getResources().getString(R.string.user_male);
	         }
	         else if (checkedid==update_sex_woman.getId()) {
	        	 sex =  getResources().getString(R.string.user_female);
			}
	     }
	}
	public void setOnSexSelectListener(OnSexSelectListener sexSelectListener) {
		this.sexSelectListener = sexSelectListener;
	}
	/**
	 * onSexSelect receives the localized string from user_male or user_female, or null, not a
	 * code.
	 */
	public interface OnSexSelectListener{
		public void onSexSelect(String sex);
		public void goFinish();
	}
}
