/*
 * Shows a form for reporting a piece of content, fetches the list of report reasons from the
 * server and submits the chosen reason with an optional note. onCreate reads the content's fields
 * from the bundle, finds the views, requests the reasons and wires the listeners. The reasons
 * arrive through getColumn and setColumn2View, which lay them out as radio buttons over two
 * side-by-side groups. radioGroupChecked keeps only one of those groups checked and records the
 * choice in reason_radio_id. submitConfirm, reached directly or after a login, posts that choice
 * and closes the screen on success.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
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
import com.zenbefen.android.factory.bean.ContributeReportBean;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcontributebase.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ShapeUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ModContributeBaseReportActivity extends BaseSimpleActivity {
    private String id_2,username,content_title,content,userid;
    private EditText reason;
    private TextView submmit;
    private RadioGroup radioGroup_left,radioGroup_right;
    private LinearLayout radiogroup_ll;
    private int reason_radio_id = -1;
    private String reason_radio;
    private boolean isChangeGroup;//for click
    private ArrayList<ContributeReportBean> column_data;
    private RadioButton default_radio;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setTitle(getResources().getString(R.string.contribute_report));
        setContentView(R.layout.contribute_create_report);
        id_2 = bundle.getString("id");
        content_title = bundle.getString("content_title");
        content = bundle.getString("content");
        userid = bundle.getString("userid");
        username = bundle.getString("username");
        initViews();
        getColumn();
        setListener();
        LoginUtil.getInstance(mContext).register(this);
    }

    //获取举报原因
    private void getColumn() {
        // Submit stays disabled if the reason list is invalid, so a report can't be sent without
        // reasons. On a request error, a toast appears only when the device is offline.
        String url = ConfigureUtils.getUrl(api_data, "report_reason");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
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
                if (!Util.isConnected()) {
                    showToast(getResources().getString(R.string.error_connection),100);
                }
            }
        });
    }

    //根据原因,几个参数,开始显示内容
    protected void setColumn2View(String response) {
        // Reasons are split by index: even indices go to the left group and odd ones to the right.
        // The loop advances i twice per pass. For size 4 it places 0 and 1, then 2 and 3. For size
        // 5 it stops with count 4 and adds index 4 on the left. A single reason goes left and is
        // pre-checked.
        column_data = ContributeJsonUtil.getReportReason(response);

        if (column_data != null && column_data.size() > 0) {
            int size = column_data.size();

            if (size == 1) {//只有一个
                radioGroup_left.addView(getCommenRadioButton(0, false));
                radioGroup_left.check(0);
            } else {
                if (size % 2 == 0) {//双数
                    for (int i = 0; i < size; i++) {
                        radioGroup_left.addView(getCommenRadioButton(i++, false));//左边
                        radioGroup_right.addView(getCommenRadioButton(i, false));//右边
                    }
                } else {
                    int count = 0;
                    for (int i = 0; i < size - 1; i++) {//单数
                        radioGroup_left.addView(getCommenRadioButton(i++, false));//左边
                        radioGroup_right.addView(getCommenRadioButton(i, false));//右边
                        count = i + 1;
                    }
                    if (count < size) {
                        radioGroup_left.addView(getCommenRadioButton(count, false));
                    }
                }
            }
        }
    }
    /**
     * The button's view id is set to its index in column_data. radioGroupChecked and submitConfirm
     * rely on this to map a checked id back to a reason and its reason_id.
     */
    private RadioButton getCommenRadioButton(int i, boolean checked) {
        RadioButton radioButton = new RadioButton(mContext);
        radioButton.setText(" " + column_data.get(i).getReason());
        radioButton.setTextColor(0xFF333333);
        radioButton.setChecked(checked);
        radioButton.setId(i);
        radioButton.setTextSize(14);
        radioButton.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.dip2px(45));
        radioButton.setLayoutParams(l);
        radioButton.setButtonDrawable(R.drawable.contribute_radiobutton_selector);
        return radioButton;
    }

    /**
     * Sets resize mode so the layout shrinks rather than being covered, then toggles the soft
     * keyboard.
     */
    private void showInput() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void setListener(){
        radioGroup_left.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                radioGroupChecked(radioGroup,i);
            }
        });
        radioGroup_right.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                radioGroupChecked(radioGroup,i);
            }
        });
        submmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a user token, the user is told to log in first. The login screen opens
                // after a 500 ms delay, and the submission continues only on a successful login.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
                    CustomToast.showToast(mContext,getResources().getString(R.string.login_first),100);
                    android.os.Handler handler = new android.os.Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context mContext) {
                                    submitConfirm();
                                }
                            });
                        }
                    };
                    handler.sendEmptyMessageDelayed(0,500);
                }else {
                    submitConfirm();
                }
            }
        });
    }

    private void radioGroupChecked(RadioGroup radioGroup,int checkedId){
        // Calling clearCheck on the other group fires that group's listener with -1. The checkedId
        // > -1 test and the isChangeGroup flag stop that callback from clearing the first group in
        // turn, so exactly one button stays checked across both groups.
        if (radioGroup != null && checkedId > -1 && !isChangeGroup) {
            if (radioGroup.equals(radioGroup_left)) {
                isChangeGroup = true;
                radioGroup_right.clearCheck();
                isChangeGroup = false;
            } else if (radioGroup.equals(radioGroup_right)) {
                isChangeGroup = true;
                radioGroup_left.clearCheck();
                isChangeGroup = false;
            }
            // The button is found through the activity by the id, which is its index in
            // column_data. Its text and id are stored, and the submit button is restyled as
            // active.
            RadioButton rb = (RadioButton) mActivity.findViewById(checkedId);
            reason_radio = rb.getText().toString().trim();
            reason_radio_id = checkedId;
            submmit.setTextColor(Color.WHITE);
            submmit.setBackground(ShapeUtil.getDrawable(Util.toDip(5), Variable.MAIN_COLOR));
        }
    }
    private void initViews(){
        radiogroup_ll = (LinearLayout) findViewById(R.id.radiogroup_ll);
        radioGroup_left = (RadioGroup) findViewById(R.id.radiogroup1);
        radioGroup_right = (RadioGroup) findViewById(R.id.radiogroup2);
        reason = (EditText) findViewById(R.id.reason);
        submmit = (TextView) findViewById(R.id.submmit);
        submmit.setBackground(ShapeUtil.getDrawable(Util.toDip(5), Variable.MAIN_COLOR));
    }
    private void submitConfirm(){
        final HashMap<String,Object> params = new HashMap<String,Object>();
        params.put("app_uniqueid", "contribute");
        params.put("mod_uniqueid", "contribute");
        params.put("userid", userid);
        params.put("content_id", id_2);
        // This fallback overwrites the content_title field itself, so an empty title is replaced
        // by the content for every later submission too.
        if (TextUtils.isEmpty(content_title))
            content_title = content;
        params.put("content_title", content_title);
        params.put("content", content);
        params.put("username", username);

        // No reason selected (-1), or an id outside the loaded list, stops the submission with a
        // toast before any request is made.
        if (column_data == null ||reason_radio_id >= column_data.size() || reason_radio_id == -1){
            CustomToast.showToast(mContext,getResources().getString(R.string.contribute_report_type),100);
            return;
        }

        String reason_id = column_data.get(reason_radio_id).getReason_id();
        params.put("reason_id", reason_id);

        // The free-text note is optional and is sent only when non-empty.
        if (!TextUtils.isEmpty(reason.getText().toString())) {
            String report_content = reason.getText().toString();
            params.put("report_content", report_content);
        }

        String url = ConfigureUtils.getUrl(api_data, "report_create");
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // On an invalid response, a message is shown only if the body mentions ErrorText
                // or ErrorCode. ErrorText is preferred over ErrorCode, and a literal "null" counts
                // as absent. Parse failures are swallowed, leaving nothing shown.
                if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
                    if (response.contains("ErrorText") || response.contains("ErrorCode")){
                        String error = "";
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj != null){
                                String eText = JsonUtil.parseJsonBykey(obj,"ErrorText");
                                String eCode = JsonUtil.parseJsonBykey(obj, "ErrorCode");
                                if (!TextUtils.isEmpty(eText) && !TextUtils.equals(eText,"null"))
                                    error = eText;
                                else if (!TextUtils.isEmpty(eCode) && !TextUtils.equals(eCode, "null"))
                                    error = eCode;
                            }
                        }catch (Exception e){

                        }
                        if (!TextUtils.isEmpty(error))
                            CustomToast.showToast(mContext,error,100);
                        return;
                    }
                }else {
                    // On success, the server's "result" text is shown if present, otherwise the
                    // default success string, and the screen is closed.
                    String result ="";
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj != null) {
                            result = JsonUtil.parseJsonBykey(obj, "result");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(result)){
                        showToast(result,0);
                    }else {
                        showToast(getResources().getString(R.string.contribute_report_success),102);
                    }
                    goBackFI_SR();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (!Util.isConnected()) {
                    showToast(getResources().getString(R.string.error_connection),100);
                }
            }
        }, params);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginUtil.getInstance(mContext).unregister(this);
    }
}
