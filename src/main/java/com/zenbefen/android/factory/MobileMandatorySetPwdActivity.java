/*
 * Sets a password as the last step of mandatory phone binding, with an optional invite code. On a
 * click, the listener checks connectivity, then that both fields are non-empty, then that they
 * match. Only then does setPWD send both values with Variable.SETTING_USER_TOKEN. When a valid
 * response arrives, it posts MANDATORY_BIND_SUCCESS, which finishes the number-entry and
 * no-replacement screens, and goBack clears the remaining binding activities. When configured, the
 * invite code goes out as a separate request right after setPWD starts, without waiting for its
 * result.
 */
package com.zenbefen.android.factory;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.constants.LoginBaseApi;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

public class MobileMandatorySetPwdActivity extends BaseSimpleActivity {

    private EditText set_pwd_et, set_pwd_again_et;
    private EditText login_set_invitecode;
    private LinearLayout login_set_invitecode_layout;
    private Button set_pwd_login_btn;
    private ProgressDialog mDialog;
    /**
     * Controls both whether the invite-code row is made visible and whether a filled-in code is
     * submitted.
     */
    private boolean inviteCodeForRegistr;

    private void assignViews() {
        set_pwd_et = (EditText) findViewById(R.id.set_pwd_et);
        set_pwd_again_et = (EditText) findViewById(R.id.set_pwd_again_et);
        set_pwd_login_btn = (Button) findViewById(R.id.set_pwd_login_btn);

        login_set_invitecode_layout = (LinearLayout) findViewById(R.id.login_set_invitecode_layout);
        login_set_invitecode = (EditText) findViewById(R.id.login_set_invitecode);

        // Reuses the static getBtnDrawable so this button follows the same colour rule as other
        // binding screens.
        set_pwd_login_btn.setBackgroundDrawable(getBtnDrawable(module_data));

        if (inviteCodeForRegistr) {
            login_set_invitecode_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.login0_bind_mandatory_pwd);
        actionBar.setTitle(mContext.getString(R.string.user_set_pwd));
        // Must be read before assignViews, which uses it to decide the invite-code row's
        // visibility.
        inviteCodeForRegistr = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/inviteCodeForRegistr", "0"));
        assignViews();
        setListener();
    }

    private void setListener() {
        set_pwd_login_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Util.hideSoftInput(set_pwd_login_btn);
                // Both inputs are trimmed, so "abc " and "abc" count as equal and as the same
                // password.
                String firstInp = set_pwd_et.getText().toString().trim();
                String secondInp = set_pwd_again_et.getText().toString().trim();

                // Connectivity is checked first, so with no connection the no-connection toast
                // wins even when the fields are empty.
                if (!Util.isConnected()) {
                    showToast(getResources().getString(R.string.no_connection), 100);
                } else if (TextUtils.isEmpty(firstInp) || TextUtils.isEmpty(secondInp)) {
                    showToast(R.string.pwd_empty, 0);
                } else if (!firstInp.equals(secondInp)) {
                    showToast(R.string.pwd_again, 100);
                    // Only the confirmation field is cleared on a mismatch; the first password
                    // stays for the user to retype against.
                    set_pwd_again_et.setText("");
                    set_pwd_again_et.setText("");
                } else {
                    setPWD();
                    // The code is sent untrimmed and only when non-empty. It goes out regardless
                    // of whether setPWD later succeeds.
                    if (inviteCodeForRegistr && !TextUtils.isEmpty(login_set_invitecode.getText().toString())) {
                        sendInvitePersonAction();
                    }
                }
            }
        });
    }

    /**
     * 设置密码
     */
    private void setPWD() {
        // dismissDialog relies on this reference to close the progress dialog when either response
        // arrives.
        if (mDialog == null) {
            mDialog = MMProgress.showProgressDlg(mContext, null, R.string.user_pwd_setting, false, true, null);
        }

        String pwd = set_pwd_et.getText().toString().trim();
        String confirm_pwd = set_pwd_again_et.getText().toString().trim();
        // Query parameters are appended with "&", so the configured set-password URL must already
        // contain a query string. Uri.encode percent-escapes both values, for example "a&b"
        // becomes "a%26b", so they cannot split the query.
        String url = ConfigureUtils.getUrl(LoginBaseApi.getSetPWDUrl()) + "&access_token=" + Variable.SETTING_USER_TOKEN + "&pwd=" + Uri.encode(pwd) + "&password=" + Uri.encode(confirm_pwd);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                dismissDialog();
                // The success toast, event and goBack happen only when ValidateHelper accepts the
                // response body.
                if (ValidateHelper.isHogeValidData(mActivity, s)) {
                    showToast(R.string.user_set_success, 102);
                    MobileMandatorySetPwdActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    // Posted with this screen's sign; the other binding screens finish when they
                    // receive this action.
                    EventUtil.getInstance().post(sign, "MANDATORY_BIND_SUCCESS", null);
                    goBack();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                dismissDialog();
                // Connectivity is checked again to tell a lost connection apart from a server or
                // request error.
                if (!Util.isConnected()) {
                    showToast(R.string.no_connection, 100);
                } else {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    /**
     * 填写邀请码上送
     */
    private void sendInvitePersonAction() {
        Map<String, String> map = new HashMap<>();
        map.put("invite_code", login_set_invitecode.getText().toString());
        // The invite code goes in through the map given to getUrl, and "&a=commit_code" is
        // appended afterwards.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl", map) + "&a=commit_code";
        // Both listeners are null, so the response and any failure are ignored.
        mDataRequestUtil.request(url, null, null);
    }

    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.cancel();
            mDialog.dismiss();
        }
    }

    @Override
    public void goBack() {
        finish();
        LoginConstant.clearBindActivities();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    /**
     * The colour resolves from attrs/button_backgroundcolor in uiData, then from the global
     * attrs/colorScheme, then "#ffffff". It is used as both colour arguments of a 3dp ShapeUtil
     * drawable.
     */
    public static Drawable getBtnDrawable(Map<String, String> uiData) {
        int btnBgColor = ConfigureUtils.getMultiColor(uiData, "attrs/button_backgroundcolor",
                ConfigureUtils.getMultiValue(
                        ConfigureUtils.config_map,
                        "attrs/colorScheme", "#ffffff"));
        return ShapeUtil.getDrawable(SizeUtils.dp2px(3), btnBgColor, 0, btnBgColor);
    }

}
