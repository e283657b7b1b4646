/*
 * Shows an invitation-code screen that can also be part of the login flow. When the launching
 * bundle sets skip_invitationcode, a Skip item appears in the action bar, and after a submit
 * goLogin may post a LOGIN_SUCCESS LoginEvent and clear CompLoginConstant. On creation the
 * activity registers with EventUtil, styles the rounded submit button, asks the
 * inviterUserUpdateUrl endpoint with a=completed_qrcode for a code already bound to the account,
 * and loads the invite_url HTML into the WebView. Submitting sends the typed code with
 * a=commit_code, and a validated reply posts an InviteNum EventBean carrying that code before the
 * screen closes. The EventUtil registration made in onCreate is removed in onDestroy.
 */
package com.zenbefen.android.factory;

import android.app.ProgressDialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.constants.CompLoginConstant;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitePersonNewActivity extends BaseSimpleActivity {
    private EditText userTel;
    private Button okBtn;
    private ProgressDialog mDialog;
    private WebView invate_plan;
    public LinearLayout mBackLayout;
    public LinearLayout mInvateLayout;
    private String content = "";
    String hintTel = "";
    /**
     * Set from the launching bundle in initActionBar. It controls the Skip menu item and the login
     * hand-off after a submit.
     */
    private boolean show_skip = false;
    /**
     * A 5dp radius converted to pixels. setCornerRadii takes an x and a y radius for each of the
     * four corners, so the array repeats the value eight times.
     */
    private int corner = Util.dip2px(5);//圆角
    private float[] ALLCorner = new float[]{corner, corner, corner, corner, corner, corner, corner, corner};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.usercenter0_setting_invite2_person);
        hintTel = ConfigureUtils.getMultiValue(module_data, "attrs/inviterText", getResources().getString(R.string.user_input_invitation));
        // Registration is paired with the unregister call in onDestroy.
        EventUtil.getInstance().register(this);
        userTel = (EditText) this.findViewById(R.id.user_tel);
        okBtn = (Button) this.findViewById(R.id.edit_ok_recom_btn);

        okBtn.setBackgroundDrawable(getGradientDrawable());
        // An alpha of 153 out of 255 is about 60% opacity, the dimmed look used while the field is
        // empty; the text watcher switches between dimmed and full opacity.
        okBtn.getBackground().setAlpha(153);
        // The button is shown from the start; getInvitePersionAction hides it only when a code is
        // already bound.
        okBtn.setVisibility(View.VISIBLE);
        userTel.setHint(hintTel);
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!Util.isConnected()) {
                    showToast(R.string.no_connection, 100);
                    return;
                }
                content = userTel.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    sendInvitePersonAction();
                } else {
                    CustomToast.showToast(mContext, getResources().getString(R.string.user_empty_invitation));
                }
            }
        });

        mBackLayout = (LinearLayout) findViewById(R.id.layout_back);
        mBackLayout.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff"));
        mInvateLayout = (LinearLayout) findViewById(R.id.invate_ll);
        invate_plan = (WebView) findViewById(R.id.invate_plan);
        invate_plan.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                return !imm.isActive();
            }
        });
        // The watcher is attached before the lookup request, so the setText call in that request's
        // callback also passes through afterTextChanged.
        setLisenter();
        getInvitePersionAction();
        getInvatePlan();
    }

    /**
     * 圆角按钮背景
     */
    public GradientDrawable getGradientDrawable() {
        // Each call returns a new drawable at full alpha. That is why the non-empty branch of the
        // watcher ends up fully opaque without resetting the alpha.
        GradientDrawable gdBG = new GradientDrawable();
        gdBG.setShape(GradientDrawable.RECTANGLE); // 画出来的是个矩形
        gdBG.setCornerRadii(ALLCorner);
        // The fill colour is the module's attrs/button_backgroundcolor, which defaults to #2f8dd2.
        gdBG.setColor(ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#2f8dd2"));// 填充颜色
        return gdBG;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.setting_yaoqingpeople));
        // Reads the skip_invitationcode key from the launch bundle, which is false when the key is
        // absent.
        show_skip = bundle.getBoolean("skip_invitationcode", false);
        if (show_skip) {
            TextView txt= Util.getNewTextView(mContext);
            txt.setText(getResources().getString(R.string.user_skip));
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setPadding(0,0,Util.toDip(10),0);
            // The text colour is the module's navBarTitleColor; if that is unset, the global
            // config's navBarTitleColor is used, and failing both, #ffffff.
            txt.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor",  ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor","#ffffff")));
            // The menu id 1002 is the value that onMenuClick matches to handle Skip.
            actionBar.addMenu(1002,txt,false);
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        // Skip closes the screen. It posts LOGIN_SUCCESS when LoginUtil needs a callback, and
        // clears CompLoginConstant in both branches. Unlike goLogin, it does not check
        // Variable.HAS_INVITATIONCODE.
        switch (mid) {
            case 1002:
                finish();
                if (LoginUtil.getInstance(mContext).needCallback()) {
                    LoginUtil.getInstance(mContext).post(new LoginEvent(getResources().getString(R.string.user_login_success), LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
                    CompLoginConstant.clearAll();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                } else {
                    CompLoginConstant.clearAll();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
                break;
        }
    }

    private void getInvatePlan() {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/invite_url");
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
        } else {
            // The section stays hidden unless the array's first object has non-empty "content";
            // any exception leaves it hidden.
            mInvateLayout.setVisibility(View.GONE);
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

                @Override
                public void successResponse(String response) {
                    try {
                        JSONArray array = new JSONArray(response);
                        JSONObject obj = array.getJSONObject(0);
                        String content = JsonUtil.parseJsonBykey(obj, "content");
                        if (!TextUtils.isEmpty(content)) {
                            // The same style block is prepended here: 16px base text, with
                            // body.middle and body.big set to 26px and 38px.
                            content = "<style>*{background: none;} body, body.small{margin:0;padding-top:23px; padding-left:18px; padding-right:18px; " +
                                    "font-size:16px; line-height:1.5;word-wrap:break-word;word-break:break-all;}body.middle{font-size:26px;}body.big{font-size:38px;}p{padding:0;margin:0px; " +
                                    "line-height:1.8;color:#5a5a5a}</style>" + content;
                            invate_plan.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                            mInvateLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }
                }
            }, null);
        }
    }

    private void setLisenter() {
        userTel.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 对按钮的操作
                if (s.length() == 0 || s.toString().trim().equals("")) {
                    okBtn.setBackgroundDrawable(getGradientDrawable());
                    okBtn.getBackground().setAlpha(153);
                } else {
                    okBtn.setBackgroundDrawable(getGradientDrawable());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 获取邀请人信息
     */
    private void getInvitePersionAction() {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl");
        // The completed_qrcode action makes this request read the code that is already bound.
        url += "&a=completed_qrcode";
        mDialog = MMProgress.showProgressDlg(mContext, "", R.string.user_getinvitecode, false, false, null);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {

                if (mDialog != null) {
                    mDialog.cancel();
                    mDialog = null;
                }

                String spreadCode = "";

                try {
                    // Expects a top-level JSON object with "invite_code"; if the reply cannot be
                    // parsed as an object, the code is left empty.
                    JSONObject obj2 = new JSONObject(response);
                    spreadCode = JsonUtil.parseJsonBykey(obj2, "invite_code");
                } catch (Exception e) {
                    spreadCode = "";
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(spreadCode)) {
                    // A bound code hides the submit button and fills the field with the label
                    // followed directly by the code, with no separator, and disables editing.
                    okBtn.setVisibility(View.GONE);
                    userTel.setText(getResources().getString(R.string.user_you_invite_code) + spreadCode);
                    userTel.setEnabled(false);
                } else {
                    okBtn.setVisibility(View.VISIBLE);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String message) {

                if (mDialog != null) {
                    mDialog.cancel();
                    mDialog = null;
                }
                okBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    private void sendInvitePersonAction() {
        Map<String, String> map = new HashMap<String, String>();
        // The typed code is sent under the key invite_code.
        map.put("invite_code", content);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl", map);
        url += "&a=commit_code";
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {

                // On a valid reply, the server's copywriting text or the default
                // user_setting_success message is shown. An EventBean tagged InviteNum then
                // carries the submitted code to EventUtil subscribers before the screen closes.
                boolean result = ValidateHelper.isHogeValidData(mContext, response);
                if (result) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        String copywriting = JsonUtil.parseJsonBykey(obj, "copywriting");
                        if (!TextUtils.isEmpty(copywriting)) {
                            showToast(copywriting, 0);
                        } else {
                            showToast(R.string.user_setting_success, 0);
                        }
                        EventUtil.getInstance().post(new EventBean(sign,"InviteNum",content));
                        finish();
                        if (show_skip) {
                            goLogin();
                        }
                        overridePendingTransition(R.anim.slide_in_left,
                                R.anim.slide_out_right);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // An invalid reply leaves the screen open unless it was opened with skip
                    // enabled; in that case it closes and the login hand-off is attempted.
                    if (show_skip) {
                        finish();
                        goLogin();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String message) {
                // A network error always closes the screen, and then also attempts the login
                // hand-off when skip is enabled.
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                if (show_skip) {
                    goLogin();
                }
            }
        });
    }

    public void goLogin() {
        // Does nothing unless Variable.HAS_INVITATIONCODE and show_skip are both true; callers in
        // this class already check show_skip before calling.
        if (Variable.HAS_INVITATIONCODE && show_skip) {
            if (LoginUtil.getInstance(mContext).needCallback()) {
                LoginUtil.getInstance(mContext).post(new LoginEvent(getResources().getString(R.string.user_login_success), LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
                CompLoginConstant.clearAll();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            } else {
                CompLoginConstant.clearAll();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreate.
        EventUtil.getInstance().unregister(this);
    }
}
