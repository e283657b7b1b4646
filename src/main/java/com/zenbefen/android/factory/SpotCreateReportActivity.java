/*
 * Report screen: it loads report reasons from the "report_reason" endpoint and lays them out as
 * radio buttons split between a left and a right group. A shared handler keeps at most one reason
 * checked across both groups. Submit needs a user token; without one it opens login after a short
 * delay and submits once login succeeds. submitConfirm requires a chosen reason and posts to
 * "report_create", then shows the server's message. The activity registers with LoginUtil in
 * onCreate and unregisters in onDestroy.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.SpotDataBean;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpotCreateReportActivity extends BaseSimpleActivity {

	private RadioGroup radioGroup_left;
	private RadioGroup radioGroup_right;
	private TextView submmit;
	private EditText reason;
	private LinearLayout radiogroup_ll;
	private RadioButton default_radio;

	private String id_2;
	private String userid;
	private String content_title;
	private String username;
	private String content;

	private String reason_radio;
	/**
	 * -1 means nothing is chosen yet; any other value is both the radio button's view ID and its
	 * index in column_data.
	 */
	private int reason_radio_id = -1;// reason选中项id
	/**
	 * Set while one group clears the other, so the checked-change callbacks this causes are
	 * ignored.
	 */
	private boolean isChangeGroup;

	private List<SpotDataBean> column_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar.setTitle("举报");
		setContentView(R.layout.spot1_create_report);
		id_2 = bundle.getString("id");
		content_title = bundle.getString("content_title");
		content = bundle.getString("content");
		userid = bundle.getString("userid");
		username = bundle.getString("username");
		initViews();
		// Runs after initViews because its callbacks use submmit and the radio groups.
		getColumn();
		setListener();
		LoginUtil.getInstance(mContext).register(this);
	}

	private void getColumn() {
		String url = ConfigureUtils.getUrl(api_data, "report_reason");
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

			@Override
			public void successResponse(String response) {
				// An invalid reason list disables submit, since no reason_id could be sent.
				if (!ValidateHelper.isValidData(mContext, response, false)) {
					submmit.setEnabled(false);
				} else {
					submmit.setEnabled(true);
					setColumn2View(response);
				}
			}

		}, new HGLNet.ErrorResponseListener() {

			@Override
			public void errorResponse(String error) {
				// Other request errors fail silently; only a lost connection shows a toast.
				if (!Util.isConnected()) {
					showToast(getResources().getString(R.string.error_connection), 100);
				}

			}
		});
	}

	/**
	 * 设置column数据到view
	 * 
	 * @param response
	 */
	protected void setColumn2View(String response) {
		column_data = SpotJsonUtil.getReportReason(response);
		// A null or empty list adds no buttons, so submitConfirm will always ask the user to pick
		// a type.
		if (column_data == null || column_data.size() <= 0) {
			return;
		}

		int size = column_data.size();
		// A single reason goes in the left group and is checked at once through its ID 0.
		if (size == 1) {
			radioGroup_left.addView(getCommenRadioButton(0, false));
			radioGroup_left.check(0);
		} else {
			// Even counts alternate: with 4 reasons, left gets 0 and 2, right gets 1 and 3.
			if (size % 2 == 0) {
				for (int i = 0; i < size; i = i + 2) {
					radioGroup_left.addView(getCommenRadioButton(i, false));
					radioGroup_right.addView(getCommenRadioButton(i + 1, false));
				}
			} else {
				// Odd counts pair all but the last, which goes left: with 5 reasons, the loop runs
				// i=0,2, count ends at 4, left gets 0,2,4 and right gets 1,3.
				int count = 0;
				for (int i = 0; i < size - 1; i = i + 2) {
					radioGroup_left.addView(getCommenRadioButton(i, false));
					radioGroup_right.addView(getCommenRadioButton(i + 1, false));
					count = i + 2;
				}
				if (count < size) {
					radioGroup_left.addView(getCommenRadioButton(count, false));
				}
			}
		}

	}

	/**
	 * The view ID is set to the list index so radioGroupChecked and submitConfirm can map a
	 * checked button back to column_data; the leading space keeps the text apart from the
	 * drawable.
	 */
	private RadioButton getCommenRadioButton(int i, boolean checked) {
		RadioButton radioButton = new RadioButton(mContext);
		radioButton.setText(" " + column_data.get(i).getContent());
		radioButton.setTextColor(0xff333333);
		radioButton.setChecked(checked);
		radioButton.setId(i);
		radioButton.setTextSize(14);
		radioButton.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.dip2px(45));
		radioButton.setLayoutParams(l);
		radioButton.setButtonDrawable(R.drawable.spot_radiobutton_selector);
		return radioButton;
	}

	private void showInput() {
		// Makes the window resize for the keyboard, then toggles the soft keyboard's visibility.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		InputMethodManager inputMngr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMngr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void setListener() {
		radioGroup_left.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				radioGroupChecked(group, checkedId);
			}
		});
		radioGroup_right.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				radioGroupChecked(group, checkedId);
			}
		});
		submmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no token, the login screen opens after 500 ms, and submitConfirm runs from
				// the login success callback.
				if(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
					CustomToast.showToast(mContext, "请先登录", 100);
					ThreadPoolUtil.executeScheduledThread(new Runnable() {
						@Override
						public void run() {
							LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
								@Override
								public void onLoginSuccess(Context mContext) {
									submitConfirm();
								}
							});
						}
					}, 500);
				} else{
					submitConfirm();
				}
			}

		});
	}

	private void radioGroupChecked(RadioGroup radioGroup, int checkedId) {
		// clearCheck reports -1, which is filtered here, and isChangeGroup blocks re-entry while
		// the other group is being cleared.
		if (radioGroup != null && checkedId > -1) {
			if (!isChangeGroup) {
				if (radioGroup.equals(radioGroup_left)) {
					isChangeGroup = true;
					radioGroup_right.clearCheck();
					isChangeGroup = false;
				} else if (radioGroup.equals(radioGroup_right)) {
					isChangeGroup = true;
					radioGroup_left.clearCheck();
					isChangeGroup = false;
				}
				// IDs are unique list indices across both groups, so this lookup finds the button
				// in either group.
				RadioButton rb = (RadioButton) findViewById(checkedId);
				reason_radio = rb.getText().toString().trim();
				reason_radio_id = checkedId;
				submmit.setTextColor(Color.WHITE);
			}
		}
	}

	private void initViews() {
		radiogroup_ll = (LinearLayout) findViewById(R.id.radiogroup_ll);
		radioGroup_left = (RadioGroup) findViewById(R.id.radiogroup1);
		radioGroup_right = (RadioGroup) findViewById(R.id.radiogroup2);
		reason = (EditText) findViewById(R.id.reason);
		submmit = (TextView) findViewById(R.id.submmit);
	}

	private void submitConfirm() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("app_uniqueid", "spot");
		params.put("mod_uniqueid", "spot");
		params.put("userid", userid);
		params.put("content_id", id_2);
		// An empty title falls back to the content, and the field keeps that value for later
		// submits.
		if (TextUtils.isEmpty(content_title)) {
			content_title = content;
		}
		params.put("content_title", content_title);
		params.put("content", content);
		params.put("username", username);

		// A valid selection is required; otherwise a toast is shown and no request is made.
		if (column_data != null && reason_radio_id < column_data.size() && reason_radio_id != -1) {

			String reason_id = column_data.get(reason_radio_id).getId();
			params.put("reason_id", reason_id);

			// The optional free-text reason is sent only when the user typed something.
			if (!TextUtils.isEmpty(reason.getText().toString())) {
				String report_content = reason.getText().toString();
				params.put("report_content", report_content);
			}
		} else {
			CustomToast.showToast(mContext, "请选择举报类型", 100);
			return;
		}

		String url = ConfigureUtils.getUrl(api_data, "report_create");

		mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {

			@Override
			public void successResponse(String response) {
				// For an invalid reply, ErrorText is preferred over ErrorCode, a literal "null" is
				// ignored, and the screen stays open.
				if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
					if (response.contains("ErrorText") || response.contains("ErrorCode")) {
						String error = "";
						try {
							JSONObject obj = new JSONObject(response);
							if (obj != null) {
								String eText = JsonUtil.parseJsonBykey(obj, "ErrorText");
								String eCode = JsonUtil.parseJsonBykey(obj, "ErrorCode");
								if (!TextUtils.isEmpty(eText) && !TextUtils.equals(eText, "null")) {
									error = eText;
								} else if (!TextUtils.isEmpty(eCode) && !TextUtils.equals(eCode, "null")) {
									error = eCode;
								}
							}
						} catch (Exception e) {
						}
						if (!TextUtils.isEmpty(error)) {
							CustomToast.showToast(mContext, error, 100);
						}
					}
					return;
				}
				// The server's "result" text is shown when present, otherwise "举报成功", before the
				// screen closes.
				String result = "";
				try {
					JSONObject obj = new JSONObject(response);
					if (obj != null) {
						result = JsonUtil.parseJsonBykey(obj, "result");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (!TextUtils.isEmpty(result)) {
					showToast(result, 0);
				} else {
					showToast("举报成功", 102);
				}
				goBackFI_SR();
			}

		}, new HGLNet.ErrorResponseListener() {

			@Override
			public void errorResponse(String error) {
				if (!Util.isConnected())
					showToast(getResources().getString(R.string.error_connection), 100);

			}
		}, params);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the register call in onCreate.
		LoginUtil.getInstance(mContext).unregister(this);
	}

}
