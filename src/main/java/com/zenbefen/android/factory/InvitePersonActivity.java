/*
 * Shows a screen where the user either sees the invitation code already bound to their account or
 * types one in and submits it. On creation it sends two separate requests. One goes to the
 * inviterUserUpdateUrl endpoint; a returned code fills the input field and locks it, and no code
 * reveals the submit button. The other goes to invite_url, and its HTML content is shown in the
 * WebView. The submit button copies the field text into content before sendInvitePersonAction
 * builds the commit request from it, and the screen closes with a slide animation on a validated
 * reply or on a network error.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses the lint warning for the WebView touch listener below, which returns a result without
 * calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class InvitePersonActivity extends BaseSimpleActivity {
    private EditText userTel;
    private Button okBtn;
    private ProgressDialog mDialog;
    private WebView invate_plan;
    public LinearLayout mBackLayout;
    public LinearLayout mInvateLayout;
    /**
     * Holds the text read from the input field at the moment submit is tapped;
     * sendInvitePersonAction reads it, so it must be set before that call.
     */
    private String content = "";
    /**
     * Hint comes from the module's attrs/inviterText and falls back to the user_input_invitation
     * string.
     */
    String hintTel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window draws no background of its own; mBackLayout's configured colour fills the
        // screen instead.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.usercenter0_setting_invite_person);
        hintTel = ConfigureUtils.getMultiValue(module_data, "attrs/inviterText", getResources().getString(R.string.user_input_invitation));
        userTel = (EditText) this.findViewById(R.id.user_tel);
        okBtn = (Button) this.findViewById(R.id.edit_ok_recom_btn);
        // ThemeUtil.getButtonSelector combines two colours into the selector: a fixed #dddddd and
        // the module's attrs/button_backgroundcolor, which defaults to #2f8dd2.
        okBtn.setBackgroundDrawable(ThemeUtil.getButtonSelector(new ColorDrawable(Color.parseColor("#dddddd")),
                new ColorDrawable(ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#2f8dd2"))));
        userTel.setHint(hintTel);
        // userTel and okBtn are already bound at this point, and the callbacks of this request
        // write to both of them.
        getInvitePersionAction();
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Connectivity is checked before the text is read, so nothing is submitted while
                // offline.
                if (!Util.isConnected()) {
                    showToast(R.string.no_connection, 100);
                    return;
                }
                content = userTel.getText().toString();
                // TextUtils.isEmpty tests only for null or zero length, so a field holding only
                // spaces still gets submitted.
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
        // Returning true consumes the touch. The WebView therefore ignores touches while
        // imm.isActive() is false and handles them normally while it is true.
        invate_plan.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                return !imm.isActive();
            }
        });

        // Runs after mInvateLayout and invate_plan are bound, because its success callback uses
        // both.
        getInvatePlan();

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.setting_yaoqingpeople));
    }

    private void getInvatePlan() {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/invite_url");
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
        } else {
            // The section stays hidden until usable content arrives. An empty "content" value or
            // any parse failure leaves it hidden.
            mInvateLayout.setVisibility(View.GONE);
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

                @Override
                public void successResponse(String response) {
                    try {
                        // Expects a JSON array whose first object carries the HTML under
                        // "content".
                        JSONArray array = new JSONArray(response);
                        JSONObject obj = array.getJSONObject(0);
                        String content = JsonUtil.parseJsonBykey(obj, "content");
                        if (!TextUtils.isEmpty(content)) {
                            // Prepends a style block: 23px top padding, 18px side padding and 16px
                            // text by default, with body.middle and body.big raising the text to
                            // 26px and 38px.
                            content = "<style>*{background: none;} body, body.small{margin:0;padding-top:23px; padding-left:18px; padding-right:18px; " +
                                    "font-size:16px; line-height:1.5;word-wrap:break-word;word-break:break-all;}body.middle{font-size:26px;}body.big{font-size:38px;}p{padding:0;margin:0px; " +
                                    "line-height:1.8;color:#5a5a5a}</style>" + content;
                            // A null base URL makes relative links in the HTML resolve against
                            // about:blank.
                            invate_plan.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                            mInvateLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }
                }
            }, null);
        }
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
        // The same endpoint as the commit request, but with no action parameter, so here it only
        // reads the existing code.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl");

        // Both callbacks cancel the dialog and null the field, and the null check keeps it from
        // being cancelled twice.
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
                    // The code is read from data.spreadcode of array element 0. Any parse failure
                    // resets it to an empty string.
                    JSONArray array = new JSONArray(response);
                    JSONObject obj1 = array.getJSONObject(0);
                    JSONObject dataObj = obj1.getJSONObject("data");
                    spreadCode = JsonUtil.parseJsonBykey(dataObj, "spreadcode");
                    if (TextUtils.isEmpty(spreadCode)) {
                        JSONObject obj2 = new JSONObject(response);
                        spreadCode = JsonUtil.parseJsonBykey(obj2, "invite_code");
                    }
                } catch (Exception e) {
                    spreadCode = "";
                    e.printStackTrace();
                }
                // A found code is shown after the user_you_invite_code label and a full-width
                // colon, and the field is disabled so it cannot be edited; with no code, the
                // submit button appears instead.
                if (!TextUtils.isEmpty(spreadCode)) {
                    userTel.setText(getResources().getString(R.string.user_you_invite_code) + "：" + spreadCode);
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
        // The typed text is sent under the key spreadcode.
        map.put("spreadcode", content);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl", map);
        // The action parameter is appended with '&' after the query that getUrl builds from the
        // map.
        url += "&a=commit_code";
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {

                // ValidateHelper decides whether the reply counts as valid. On an invalid reply
                // nothing else happens and the screen stays open.
                boolean result = ValidateHelper.isHogeValidData(mContext, response);
                if (result) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        String copywriting = JsonUtil.parseJsonBykey(obj, "copywriting");
                        if (!TextUtils.isEmpty(copywriting)) {
                            // The server's copywriting text is shown when present; otherwise the
                            // default user_set_success message is shown.
                            showToast(copywriting, 0);
                        } else {
                            showToast(R.string.user_set_success, 0);
                        }
                        // The activity finishes first, and overridePendingTransition then replaces
                        // the default exit animation with the slide pair.
                        finish();
                        overridePendingTransition(R.anim.slide_in_left,
                                R.anim.slide_out_right);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String message) {
                // A network error closes the screen too, without showing any message.
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);

            }
        });
    }
}
