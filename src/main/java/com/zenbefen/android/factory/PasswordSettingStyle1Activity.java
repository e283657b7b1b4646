/*
 * Runs the screen where a user types a new password twice (and, when changing a password, the old
 * one too), then acts on it according to the integer opration_type from the launching bundle:
 * mobile or email registration, binding a phone or email with a password, setting a password, or
 * changing it. onCreate reads the bundle extras and configuration, initView adapts labels and
 * hands the input fields to MobileLoginUtil, and setListener checks the input on click and
 * dispatches to one action method. Most actions build a parameter map, turn it into a URL with
 * ConfigureUtils.getUrl and send it through mDataRequestUtil. Each success callback checks the
 * reply with ValidateHelper.isHogeValidData before acting, and each error callback shows an
 * offline or connection-error toast. The fields tel, email, code and mDialog are shared by these
 * callbacks.
 */
package com.zenbefen.android.factory;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginstyle1.R;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.LoginBaseUtil;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mContext, mActivity, actionBar, bundle, fdb, mDataRequestUtil and mSharedPreferenceService are
 * not declared here; they come from BaseSimpleActivity or its ancestors.
 */
public class PasswordSettingStyle1Activity extends BaseSimpleActivity {
    private EditText set_pwd_et;
    private EditText set_pwd_again_et;
    private EditText set_old_pwd_et;
    private Button set_pwd_login_btn;

    /**
     * These are filled from the bundle keys "mobile", "email" and "code". Registration and binding
     * send tel or email as the account name, and send code as the verification code.
     */
    private String email, tel, code;

    private LinearLayout login_set_invitecode_layout;//邀请码输入框布局
    private EditText login_set_invitecode;//邀请码输入框

    private ProgressBar login_psw_progress;//密码强度进度条
    private TextView login_psw_level;//密码强度

    /**
     * Only onBindMobileAction creates this dialog, so dismissDialog must tolerate null for the
     * other flows.
     */
    private ProgressDialog mDialog;
    /**
     * The value is read with Bundle.getInt, so a missing key gives 0. Since 0 matches no case,
     * both switches then do nothing and the button does nothing on click.
     */
    private int opration_type;//操作类型 1：注册（手机） 2：注册（邮箱） 4：手机绑定 5：邮箱绑定 8：设置密码 11：修改密码
    private MobileLoginUtil loginUtil;

    /**
     * Taken from the configuration entry "attrs/inviteCodeForRegistr", with "0" used when the
     * entry is absent.
     */
    private boolean inviteCodeForRegistr;//是否开启注册邀请码

    private View set_old_pwd_line;

    /**
     * Must run after setContentView, because findViewById only resolves ids in the inflated
     * layout.
     */
    private void assignViews() {
        set_old_pwd_et = (EditText) findViewById(R.id.set_old_pwd_et);
        set_old_pwd_line=findViewById(R.id.set_old_pwd_line);
        set_pwd_et = (EditText) findViewById(R.id.set_pwd_et);
        set_pwd_again_et = (EditText) findViewById(R.id.set_pwd_again_et);
        set_pwd_login_btn = (Button) findViewById(R.id.set_pwd_login_btn);
        login_set_invitecode_layout = (LinearLayout) findViewById(R.id.login_set_invitecode_layout);
        login_set_invitecode = (EditText) findViewById(R.id.login_set_invitecode);
        login_psw_progress = (ProgressBar) findViewById(R.id.login_psw_progress);
        login_psw_level = (TextView) findViewById(R.id.login_psw_level);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.login1_mobile_set_pwd_for_new);
        // Adds this activity to the shared LoginConstant.login_activities collection, which the
        // other login screens also use.
        LoginConstant.login_activities.add(this);
        actionBar.setTitle(mContext.getString(R.string.user_set_pwd));
        assignViews();
        loginUtil = MobileLoginUtil.getInstance(mActivity, fdb, 1);
        // bundle must be non-null here. A missing key leaves the field null, and it is sent as
        // null in the request maps.
        tel = bundle.getString("mobile");
        code = bundle.getString("code");
        email = bundle.getString("email");
        opration_type = bundle.getInt("opration_type");
        inviteCodeForRegistr = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/inviteCodeForRegistr", "0"));
        // The invite-code row is shown only for mobile registration with the config flag on. For
        // email registration (mode 2), visibility is left as the layout sets it.
        if (opration_type == 1 && inviteCodeForRegistr) {
            Util.setVisibility(login_set_invitecode_layout, View.VISIBLE);
        }
        initView();
        setListener();
    }

    private void initView() {
        // The button starts disabled. listenEditView then receives the button and the fields to
        // watch, and mode 11 adds the old-password field to that list.
        loginUtil.enableButton(set_pwd_login_btn, false);
        switch (opration_type) {
            case 1:
                // Only the button label depends on this flag; the registration request is the same
                // either way.
                if (Variable.HAS_INVITATIONCODE) {   //是否具备邀请码
                    set_pwd_login_btn.setText(mContext.getString(R.string.user_next_step));
                }
                loginUtil.listenEditView(set_pwd_login_btn, new EditText[]{set_pwd_et, set_pwd_again_et});
                break;
            case 2:
                loginUtil.listenEditView(set_pwd_login_btn, new EditText[]{set_pwd_et, set_pwd_again_et});
                break;
            case 4:
                set_pwd_login_btn.setText(mContext.getString(R.string.user_confirm_submit));
                loginUtil.listenEditView(set_pwd_login_btn, new EditText[]{set_pwd_et, set_pwd_again_et});
                break;
            case 5:
                set_pwd_login_btn.setText(mContext.getString(R.string.user_confirm_submit));
                loginUtil.listenEditView(set_pwd_login_btn, new EditText[]{set_pwd_et, set_pwd_again_et});
                break;
            case 8:
                set_pwd_login_btn.setText(mContext.getString(R.string.user_confirm_submit));
                loginUtil.listenEditView(set_pwd_login_btn, new EditText[]{set_pwd_et, set_pwd_again_et});
                break;
            case 11:
                // Mode 11 is the only one that shows the old-password field and its divider line.
                // It also swaps the hints and the title to their change-password versions.
                Util.setVisibility(set_old_pwd_et,View.VISIBLE);
                Util.setVisibility(set_old_pwd_line,View.VISIBLE);
                set_pwd_et.setHint(R.string.new_pwd_hint);
                set_pwd_again_et.setHint(R.string.new_pwd_again_hint);
                actionBar.setTitle(mContext.getString(R.string.user_update_pwd));
                set_pwd_login_btn.setText(mContext.getString(R.string.user_confirm_submit));
                loginUtil.listenEditView(set_pwd_login_btn, new EditText[]{set_old_pwd_et,set_pwd_et, set_pwd_again_et});
                break;
            default:
                break;

        }
        // Refreshes the strength bar and level text after each edit. An input that is empty after
        // trimming skips the check, so deleting everything leaves the last strength on screen.
        set_pwd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pswStr = s.toString().trim();

                if (!TextUtils.isEmpty(pswStr)) {
                    LoginBaseUtil.checkPswSecurity(mContext, pswStr, login_psw_progress, login_psw_level);
                }
            }
        });
    }

    private void setListener() {
        set_pwd_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before any check, so it is gone even when a toast rejects
                // the input.
                Util.hideSoftInput(set_pwd_login_btn);
                final String pwd = set_pwd_et.getText().toString().trim();
                // The old password is read in every mode but only used in mode 11, where
                // onUpdatePasswordAction rejects it when empty.
                String oldPwd=set_old_pwd_et.getText().toString().trim();
                String repwd = set_pwd_again_et.getText().toString().trim();
                // The checks run in order: connectivity, then both fields non-empty, then the two
                // fields equal. For example, "abc1" and "abc2" show the pwd_again toast, clear the
                // confirm field and send nothing.
                if (!Util.isConnected()) {
                    showToast(getResources().getString(R.string.no_connection), 100);
                    return;
                }
                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(repwd)) {
                    showToast(R.string.pwd_empty, 0);
                    return;
                }
                if (!pwd.equals(repwd)) {
                    showToast(R.string.pwd_again, 100);
                    set_pwd_again_et.setText("");
                    set_pwd_again_et.setText("");
                    return;
                }
                // Modes 4 and 5 both call onBindMobileAction. Mode 5 passes email and the type
                // "email" instead of tel and "shouji". Any value not listed falls through without
                // action.
                switch (opration_type) {
                    case 1:
                        onRegistAction(tel, pwd, "shouji", getResources().getString(R.string.user_mobile));
                        break;
                    case 2:
                        onRegistAction(email, pwd, "email", getResources().getString(R.string.user_email));
                        break;
                    case 4:
                        onBindMobileAction(tel, pwd, "shouji", getResources().getString(R.string.user_mobile));
                        break;
                    case 5:
                        onBindMobileAction(email, pwd, "email", getResources().getString(R.string.user_email));
                        break;
                    case 8:
                        onSetPasswordAction(pwd);
                        break;
                    case 11:
                        onUpdatePasswordAction(pwd,oldPwd);
                        break;
                }
            }
        });
        // Passes whether the old-password field currently holds text to
        // LoginBaseUtil.setWindowSecure. The flag is recomputed after every edit, so clearing the
        // field passes false again.
        set_old_pwd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LoginBaseUtil.setWindowSecure(getWindow(), s != null && s.length() > 0);
            }
        });
    }

    ////////////////////////////////////////////////////设置密码接口//////////////////////////

    //设置密码
    private void onSetPasswordAction(String pwd) {
        // Setting a password is handed entirely to MobileLoginUtil.setPassword. Its outcome and
        // screen handling are not dealt with here.
        loginUtil.setPassword(pwd);
    }

    //绑定手机或邮箱并设置密码
    private void onBindMobileAction(String name, String pwd, String type, String type_name) {
        // The progress dialog is built once and kept in mDialog. A second tap after a failure
        // reuses the same instance.
        if (mDialog == null) {
            mDialog = MMProgress.showProgressDlg(mContext, null, R.string.user_pwd_setting, false, true, null);
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("access_token", Variable.SETTING_USER_TOKEN);
        map.put("mobile_verifycode", code);
        // The account name is sent as both platform_id and nick_name. code always goes under
        // mobile_verifycode, even for the email binding of mode 5.
        map.put("platform_id", name);
        map.put("nick_name", name);
        map.put("password", pwd);
        map.put("type", type);
        try {
            // If UTF-8 encoding throws, type_name is simply missing from the map and the request
            // is still sent.
            map.put("type_name", Util.enCodeUtf8(type_name));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_bind", map);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                dismissDialog();
                // On a valid reply this shows a success toast, calls LoginConstant.clearAll and
                // sets a slide transition. The method itself never calls finish.
                if (ValidateHelper.isHogeValidData(mActivity, result)) {
                    showToast(R.string.user_set_success, 102);
                    LoginConstant.clearAll();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                } else {
                    showToast(R.string.user_set_fail, 101);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String exception) {
                dismissDialog();
                // Connectivity is re-checked after a failure to choose between the "no connection"
                // toast and the generic connection-error toast.
                if (!Util.isConnected()) {
                    showToast(R.string.no_connection, 100);
                } else {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }



    /**
     * Resets the password for tel with the verification code. On a valid reply it chains straight
     * into onLoginAction with the same new password; on an invalid reply it only closes the
     * dialog, with no toast.
     */
    @SuppressWarnings("unused")
    private void onResetAction(final String pwd) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("access_token", Variable.SETTING_USER_TOKEN);
        map.put("verifycode", code);
        map.put("member_name", tel);
        map.put("password", pwd);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_reset_password", map);

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (ValidateHelper.isHogeValidData(mActivity, result)) {
                    onLoginAction(pwd);
                } else {
                    dismissDialog();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String exception) {
                dismissDialog();
                if (!Util.isConnected()) {
                    showToast(R.string.no_connection, 100);
                } else {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }


    /**
     * An empty old password stops here with a hint toast. Otherwise MobileLoginUtil.changeUserInfo
     * receives the old and new passwords, with null for its first three arguments. The activity
     * finishes only when that utility invokes the callback.
     */
    public void onUpdatePasswordAction(String password, String old) {
        if (TextUtils.isEmpty(old)) {
            showToast(getResources().getString(R.string.old_pwd_hint));
            return;
        }
        loginUtil.changeUserInfo(null, null, null, old, password, new MobileLoginUtil.IMobileLogin() {
            @Override
            public void callBack(Object obj) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });


    }

    /**
     * Fetches the profile, attaches the access_token from login and clears the login stack. It
     * then either posts a LOGIN_SUCCESS event (when LoginUtil needs a callback) or just sets the
     * slide transition. A null bean or an error() call does nothing at all.
     */
    private void getUserInfo(final String access_token) {
        Util.getUserInfo(mContext, new LoadUserInfoListener() {
            @Override
            public void success(UserBean userBean) {
                if (userBean != null) {
                    userBean.setAccess_token(access_token);
                    LoginConstant.clearAll();
                    if (LoginUtil.getInstance(mContext).needCallback()) {
                        LoginUtil.getInstance(mContext).post(new LoginEvent(getResources().getString(R.string.user_login_success), LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
                    } else {
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }

                }
            }

            @Override
            public void error() {
            }
        });
    }

    /**
     * Logs in with tel as member name, platform id and nick name, using type "shouji" and an empty
     * avatar_url.
     */
    private void onLoginAction(final String pwd) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("member_name", tel);
            map.put("password", pwd);
            map.put("type", "shouji");
            // If encoding throws here, the keys after it (verify code, avatar, platform id, nick
            // name) are never added, yet the login request is still sent.
            map.put("type_name", Util.enCodeUtf8(getResources().getString(R.string.user_mobile)));
            map.put("mobile_verifycode", code);
            map.put("avatar_url", "");
            map.put("platform_id", tel);
            map.put("nick_name", tel);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login", map);

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                dismissDialog();
                if (ValidateHelper.isHogeValidData(mActivity, result)) {
                    // last_login_name is stored before parsing. If the list is empty or parsing
                    // fails, get(0) throws into the catch, and getUserInfo is skipped while the
                    // stored name remains.
                    mSharedPreferenceService.put("last_login_name", tel);
                    try {
                        UserBean userBean = JsonUtil.getSettingList(result).get(0);
                        getUserInfo(userBean.getAccess_token());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String exception) {
                dismissDialog();
                if (!Util.isConnected()) {
                    showToast(R.string.no_connection, 100);
                } else {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    /**
     * Posts member_name and password to the login endpoint as a form map rather than a query URL.
     * Both listeners are empty, so the reply is ignored.
     */
    private void goLoginAction(String name, String password, String type) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("member_name", name);
        map.put("password", password);

        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login");
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String exception) {
            }
        }, map);

    }

    /**
     * Does nothing when no dialog was shown. mDialog is not reset to null, so onBindMobileAction
     * reuses the closed instance on the next call.
     */
    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.cancel();
            mDialog.dismiss();
        }
    }

    ////////////////////////////////////////////////////注册接口////////////////////////////////////////
    private void onRegistAction(final String name, final String pwd, final String type, String type_name) {
        // Mode 1 sends the code as mobile_verifycode and mode 2 as email_verifycode.
        Map<String, String> map = new HashMap<String, String>();
        map.put("member_name", name);
        map.put("password", pwd);
        map.put("type", type);
        if (opration_type == 1) {
            map.put("mobile_verifycode", code);
        } else if (opration_type == 2) {
            map.put("email_verifycode", code);
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_register", map);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                dismissDialog();
                // goLoginAction is fired before the reply is validated, so it runs even when
                // registration was rejected.
                goLoginAction(name, pwd, type);
                try {
                    // On a valid reply the steps are: save the name, take the first UserBean,
                    // update MemberManager, mark a password as existing, optionally submit the
                    // invite code, send statistics, post LOGIN_SUCCESS, and clear the login stack.
                    // Any exception jumps to the catch and skips the remaining steps.
                    if (ValidateHelper.isHogeValidData(mActivity, result)) {
                        mSharedPreferenceService.put("last_login_name", name);
                        UserBean userBean = JsonUtil.getSettingList(result).get(0);
                        MemberManager.onUserInfoUpdate(mContext, userBean);
                        Variable.IS_EXIST_PASSWORD = "1";
                        // The invite code is sent only when the config flag is on and the user
                        // typed something. The field is only visible in mode 1.
                        if (inviteCodeForRegistr && !TextUtils.isEmpty(login_set_invitecode.getText().toString())) {
                            sendInvitePersonAction();
                        }
                        LoginBaseUtil.sendStatisticsUserInfoToYichun(userBean);
                        LoginUtil.getInstance(mContext).post(new LoginEvent(getResources().getString(R.string.user_login_success), LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
                        LoginConstant.clearAll();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String exception) {
                dismissDialog();
                if (!Util.isConnected()) {
                    showToast(R.string.no_connection, 100);
                } else {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    /**
     * "&a=commit_code" is appended to the URL after getUrl builds it, so getUrl's output must
     * already contain a query string for the '&' to join correctly. On a valid reply, a non-empty
     * "copywriting" value is shown as a toast. The null error listener means failures are silent.
     */
    private void sendInvitePersonAction() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("invite_code", login_set_invitecode.getText().toString());
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl", map) + "&a=commit_code";
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    String text = "";
                    try {
                        JSONObject obj = new JSONObject(response);
                        text = JsonUtil.parseJsonBykey(obj, "copywriting");
                        if (!TextUtils.isEmpty(text)) {
                            showToast(text, 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, null);
    }


    /**
     * Back navigation finishes the screen with the same left-slide transition the success paths
     * use.
     */
    @Override
    public void goBack() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


}
