/*
 * Runs the second half of password recovery as a three-step screen: step 1 picks a verification
 * channel, step 2 checks a code sent by mobile or email, and step 3 sets the new password.
 * onCreate asks MobileLoginUtil for the channels bound to the account name passed in the "name"
 * extra, and it shows only those options. nextStep and backStep swap the layouts and
 * step-indicator colours. They also record the current step and channel in shared fields, which
 * onNextStepAction reads to decide whether to validate a code or submit the password. The code
 * accepted in step 2 stays in currentCode and is reused when the password is reset.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.GraphCodeBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginstyle1.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.LoginBaseUtil;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.actionbar.HogeActionBar;

import java.util.List;

public class RetrievePasswordNextStepStyle1Activity extends BaseSimpleActivity {

    private EditText pwd_et, pwd_again_et, user_name_et, user_code_et, email_et;
    private Button confirm_btn;
    private TextView email_send_again,step_1_mark, step_1_text, email_confirm_tv,mobile_confirm_tv, step_2_mark, step_2_text,
            step_3_mark, step_3_text, login_psw_level, user_send_code, email_text;
    private RelativeLayout email_confirm, mobile_confirm;
    private View step_1_line, step_2_line, step_3_line,mobile_graph_view;
    private LinearLayout step_1_layout, step_2_email_layout, step_2_mobile_layout, step_3_layout,mobile_confirm_graph_code_layout;
    private EditText mobile_confirm_graph_code_et;
    private ImageView mobile_confirm_graph_img;

    /**
     * step tracks which of the three layouts is showing and starts at 1. opration_type is 6 for
     * the email channel and 7 for mobile; the channel click handlers set it, and it is passed to
     * the MobileLoginUtil calls.
     */
    private int step = 1, main_color, opration_type;
    private MobileLoginUtil loginUtil;
    private String userName;
    private BindPlatBean emailBean, shoujiBean;
    /**
     * Set to true when any returned channel reports "1" for its verify-code flag, and never set
     * back to false; once true, the mobile channel also needs a picture code.
     */
    private boolean is_resetpassword_verifycode;
    private GraphCodeBean graphCodeBean;

    /**
     * currentBean is the channel chosen in step 1 and currentCode the code entered in step 2; step
     * 3 passes both to resetPassword.
     */
    BindPlatBean currentBean;
    String currentCode;
    private ProgressBar login_psw_progress;
    /**
     * Nothing here fills this bean; its getEmail() result is what both email send calls pass.
     */
    private UserBean bean = new UserBean();

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case HogeActionBar.ACTIONBAR_ICON:
                // The step is decremented before the call, so Back from step 3 lands on step 2
                // with the same channel, and Back from step 2 lands on step 1; at step 1 the base
                // class handles the icon.
                if (step > 1) {
                    backStep(--step, opration_type);
                } else {
                    super.onMenuClick(mid, v);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.login1_retrieve_pwd_next_step);
        assignViews();
        // Registered in LoginConstant.login_activities, as the first recovery screen also is.
        LoginConstant.login_activities.add(this);
        loginUtil = MobileLoginUtil.getInstance(mActivity, 1);
        // The "name" key is the one RetrievePasswordStyle1Activity puts in the Bundle it passes
        // here.
        userName = bundle.getString("name");
        actionBar.setTitle(mContext.getString(R.string.user_get_pwd));
        initView();
        setListener();
        // A null result closes the screen, and an empty list returns before step_1_layout is made
        // visible, so no channel can be tapped.
        loginUtil.getValidatePlat(userName, new MobileLoginUtil.IMobileLogin() {

            @Override
            public void callBack(Object obj) {
                if (obj == null) {
                    finish();
                } else {
                    List<BindPlatBean> list = (List<BindPlatBean>) obj;
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    Util.setVisibility(step_1_layout, View.VISIBLE);
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        BindPlatBean platBean = list.get(i);
                        // The mobile entry also pre-fills user_name_et with its platform id, which
                        // onNextStepAction later requires to be non-empty.
                        if ("shouji".equals(platBean.getType())) {
                            shoujiBean = platBean;
                            mobile_confirm.setVisibility(View.VISIBLE);
                            user_name_et.setText(platBean.getPlatform_id());
                        }

                        if ("email".equals(platBean.getType())) {
                            email_confirm.setVisibility(View.VISIBLE);
                            emailBean = platBean;
                            email_text.setText(mContext.getString(R.string.user_reset_email_text, platBean.getPlatform_id()));
                        }

                        if (TextUtils.equals("1", platBean.getIs_resetpassword_verifycode())) {
                            is_resetpassword_verifycode = true;
                        }
                    }
                    // step_1_line is shown only when exactly two channels came back.
                    if (list.size() == 2) {
                        Util.setVisibility(step_1_line, View.VISIBLE);
                    }
                }

            }
        });
    }

    private void assignViews() {
        step_1_mark = (TextView) findViewById(R.id.step_1_mark);
        step_2_line = findViewById(R.id.step_2_line);
        step_2_mark = (TextView) findViewById(R.id.step_2_mark);
        step_3_line = findViewById(R.id.step_3_line);
        step_3_mark = (TextView) findViewById(R.id.step_3_mark);
        step_1_text = (TextView) findViewById(R.id.step_1_text);
        step_2_text = (TextView) findViewById(R.id.step_2_text);
        step_3_text = (TextView) findViewById(R.id.step_3_text);
        step_1_layout = (LinearLayout) findViewById(R.id.step_1_layout);
        mobile_confirm = (RelativeLayout) findViewById(R.id.mobile_confirm);
        mobile_confirm_tv = (TextView) findViewById(R.id.mobile_confirm_tv);
        step_1_line = findViewById(R.id.step_1_line);
        email_confirm = (RelativeLayout) findViewById(R.id.email_confirm);
        email_confirm_tv = (TextView) findViewById(R.id.email_confirm_tv);
        step_2_email_layout = (LinearLayout) findViewById(R.id.step_2_email_layout);
        email_text = (TextView) findViewById(R.id.email_text);
        email_et = (EditText) findViewById(R.id.email_et);
        email_send_again = (TextView) findViewById(R.id.email_send_again);
        step_2_mobile_layout = (LinearLayout) findViewById(R.id.step_2_mobile_layout);
        user_name_et = (EditText) findViewById(R.id.user_name_et);
        user_send_code = (TextView) findViewById(R.id.user_send_code);
        user_code_et = (EditText) findViewById(R.id.user_code_et);
        step_3_layout = (LinearLayout) findViewById(R.id.step_3_layout);
        pwd_et = (EditText) findViewById(R.id.pwd_et);
        pwd_again_et = (EditText) findViewById(R.id.pwd_again_et);
        confirm_btn = (Button) findViewById(R.id.confirm_btn);
        mobile_confirm_graph_code_layout = (LinearLayout) findViewById(R.id.mobile_confirm_graph_code_layout);
        mobile_confirm_graph_code_et = (EditText) findViewById(R.id.mobile_confirm_graph_code_et);
        mobile_confirm_graph_img = (ImageView) findViewById(R.id.mobile_confirm_graph_img);
        mobile_graph_view = findViewById(R.id.mobile_graph_view);
        login_psw_progress = (ProgressBar) findViewById(R.id.login_psw_progress);
        login_psw_level = (TextView) findViewById(R.id.login_psw_level);
    }

    private void initView() {
        // Falls back to white when no colour scheme is configured; the result tints the step 1
        // options, the send buttons and each step indicator as it becomes active.
        main_color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff");
        loginUtil.enableButton(confirm_btn, false);
        email_confirm_tv.setTextColor(main_color);
        mobile_confirm_tv.setTextColor(main_color);
        loginUtil.setStrokeBg(email_confirm_tv, main_color);
        loginUtil.setStrokeBg(mobile_confirm_tv, main_color);

        loginUtil.setStrokeBg(user_send_code, main_color);
        loginUtil.setStrokeBg(email_send_again, main_color);

        user_send_code.setTextColor(main_color);
        step_1_text.setTextColor(main_color);
        email_send_again.setTextColor(main_color);

        pwd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString().trim();
                if (!TextUtils.isEmpty(pwd)) {
                    LoginBaseUtil.checkPswSecurity(mContext, pwd, login_psw_progress, login_psw_level);
                }
            }
        });
    }

    /**
     * Moves forward to step 2 or 3 and stores the step and channel; any other value updates only
     * those two fields.
     */
    private void nextStep(int step, int opration_type) {
        this.opration_type = opration_type;
        this.step = step;
        switch (step) {
            case 2:
                Util.setVisibility(step_1_layout, View.GONE);
                // 7: mobile verification, otherwise email
                if (opration_type == 7) {
                    Util.setVisibility(step_2_mobile_layout, View.VISIBLE);
                    Util.setVisibility(step_2_email_layout, View.GONE);
                    // The button state is computed from the field's current text before listening
                    // starts, so text left from an earlier visit keeps the button enabled.
                    loginUtil.enableButton(confirm_btn, !TextUtils.isEmpty(user_code_et.getText().toString()));
                    loginUtil.listenEditView(confirm_btn, user_code_et);
                    // A new picture code is requested each time the mobile channel is entered
                    // through this path, and its layout is revealed with it.
                    if (is_resetpassword_verifycode) {

                        getIndentifyImg();

                        Util.setVisibility(mobile_confirm_graph_code_layout, View.VISIBLE);
                        Util.setVisibility(mobile_graph_view, View.VISIBLE);

                    }
                } else {
                    Util.setVisibility(step_2_email_layout, View.VISIBLE);
                    Util.setVisibility(step_2_mobile_layout, View.GONE);
                    loginUtil.enableButton(confirm_btn, !TextUtils.isEmpty(email_et.getText().toString()));
                    loginUtil.listenEditView(confirm_btn, email_et);
                }
                // Turns the step 2 indicator to the active colour; backStep greys it out again.
                step_2_mark.setBackgroundResource(R.drawable.usercenter_step_bg_blue);
                step_2_text.setTextColor(main_color);
                step_2_line.setBackgroundColor(main_color);
                Util.setVisibility(confirm_btn, View.VISIBLE);
                confirm_btn.setText(mContext.getString(R.string.user_varify));
                break;

            // Both step 2 layouts are hidden, so the code does not need to check which channel was
            // taken.
            case 3:
                Util.setVisibility(step_2_email_layout, View.GONE);
                Util.setVisibility(step_2_mobile_layout, View.GONE);
                Util.setVisibility(step_3_layout, View.VISIBLE);
                step_3_mark.setBackgroundResource(R.drawable.usercenter_step_bg_blue);
                step_3_text.setTextColor(main_color);
                step_3_line.setBackgroundColor(main_color);

                confirm_btn.setText(mContext.getString(R.string.user_confirm_submit));
                // Submit is enabled only when both password fields hold text.
                loginUtil.enableButton(confirm_btn, !TextUtils.isEmpty(pwd_et.getText().toString()) && !TextUtils.isEmpty(pwd_again_et.getText().toString()));
                loginUtil.listenEditView(confirm_btn, pwd_et, pwd_again_et);
                break;

            default:
                break;
        }
    }

    /**
     * Undoes one step of nextStep. Going to 1 hides the confirm button and greys step 2. Going to
     * 2 shows the chosen channel's layout again and greys step 3, but it requests no new picture
     * code. Any other value only updates the fields.
     */
    private void backStep(int step, int bind_type) {
        opration_type = bind_type;
        this.step = step;
        switch (step) {
            case 1:
                Util.setVisibility(step_1_layout, View.VISIBLE);
                // With the button hidden, onNextStepAction cannot run at step 1.
                Util.setVisibility(confirm_btn, View.GONE);
                step_2_mark.setBackgroundResource(R.drawable.usercenter_step_bg_grey);
                step_2_text.setTextColor(0xff808080);
                step_2_line.setBackgroundColor(0xffcccccc);
                Util.setVisibility(step_2_mobile_layout, View.GONE);
                Util.setVisibility(step_2_email_layout, View.GONE);
                break;
            case 2:
                if (bind_type == 7) {
                    loginUtil.enableButton(confirm_btn, !TextUtils.isEmpty(user_code_et.getText().toString()));
                    loginUtil.listenEditView(confirm_btn, user_code_et);
                    Util.setVisibility(step_2_mobile_layout, View.VISIBLE);

                    if (is_resetpassword_verifycode) {
                        Util.setVisibility(mobile_confirm_graph_code_layout, View.VISIBLE);
                        Util.setVisibility(mobile_graph_view, View.VISIBLE);
                    }
                } else {
                    loginUtil.enableButton(confirm_btn, !TextUtils.isEmpty(email_et.getText().toString()));
                    loginUtil.listenEditView(confirm_btn, email_et);
                    Util.setVisibility(step_2_email_layout, View.VISIBLE);
                }
                confirm_btn.setText(mContext.getString(R.string.user_varify));
                Util.setVisibility(step_3_layout, View.GONE);
                step_3_mark.setBackgroundResource(R.drawable.usercenter_step_bg_grey);
                step_3_text.setTextColor(0xff808080);
                step_3_line.setBackgroundColor(0xffcccccc);
                break;
        }
    }

    private void setListener() {
        confirm_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Every confirm press goes to onNextStepAction, which branches on step.
                onNextStepAction();
            }
        });

        email_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing email stores its bean, moves to step 2 with type 6 and sends the email
                // code at once; the mobile channel instead waits for a tap on user_send_code.
                currentBean = emailBean;
                nextStep(2, 6);
                loginUtil.sendEmailCode(bean.getEmail(), opration_type, false, null, emailBean);
            }
        });

        mobile_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentBean = shoujiBean;
                nextStep(2, 7);
            }
        });

        email_send_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is tagged "show" first. The resend then passes true and the send-again
                // view, while the first send passes false and null.
                email_send_again.setTag("show");
                loginUtil.sendEmailCode(bean.getEmail(), opration_type, true, email_send_again, emailBean);
            }
        });

        user_send_code.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // When a picture code is required and empty, a toast stops the request. Otherwise
                // the last picture code's session id goes along, or an empty string if none has
                // loaded yet. The result callback does nothing.
                if (is_resetpassword_verifycode && TextUtils.isEmpty(mobile_confirm_graph_code_et.getText().toString())) {
                    showToast(R.string.user_grahp_code_title, 0);
                    return;
                }
                loginUtil.sendMobileCode2(userName, opration_type, shoujiBean, new MobileLoginUtil.IMobileLogin() {
                    @Override
                    public void callBack(Object obj) {

                    }
                }, user_send_code, graphCodeBean != null ? graphCodeBean.getSession_id() : "", mobile_confirm_graph_code_et.getText().toString());
            }
        });

        mobile_confirm_graph_img.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                getIndentifyImg();
            }
        });
    }

    /**
     * Handles the confirm button for steps 2 and 3; the button is hidden at step 1, so the else
     * branch serves step 3.
     */
    private void onNextStepAction() {
        if (step == 2) {
            // All three fields are read, but only the chosen channel's code becomes currentCode;
            // for example, with type 6 and "1234" in email_et, currentCode is "1234" whatever
            // user_code_et holds.
            String name = user_name_et.getText().toString();
            String code = user_code_et.getText().toString();
            String email_code = email_et.getText().toString();
            if (opration_type == 7) {
                currentCode = code;
                // For mobile, the name field, pre-filled from the mobile channel, must also be
                // non-empty.
                if (TextUtils.isEmpty(name)) {
                    showToast(R.string.user_input_name, 0);
                    return;
                }
            } else {
                currentCode = email_code;
            }
            if (TextUtils.isEmpty(currentCode)) {
                showToast(R.string.confirm_hint, 0);
            } else {
                loginUtil.onValidateCodeAction(userName, null, currentCode, opration_type, currentBean, new MobileLoginUtil.IMobileLogin() {
                    @Override
                    public void callBack(Object obj) {
                        // Only a non-null result advances to step 3; a null result leaves step 2
                        // on screen.
                        if (obj != null) {
                            nextStep(3, opration_type);
                        }
                    }
                });
            }
        } else {
            String password = pwd_et.getText().toString();
            String passwordAgain = pwd_again_et.getText().toString();
            // Rejects an empty password or a mismatch; for example, "abc1" and "abc2" show
            // user_pwd_error without sending a request.
            if (TextUtils.isEmpty(password) || !TextUtils.equals(password, passwordAgain)) {
                showToast(R.string.user_pwd_error, 0);
            } else {
                // Sends the code validated in step 2 and the chosen channel with the new password.
                // The callback ignores its result, shows the success toast and then calls
                // LoginConstant.clearRetrievePasswordActivities.
                loginUtil.resetPassword(password, currentCode, currentBean, new MobileLoginUtil.IMobileLogin() {
                    @Override
                    public void callBack(Object obj) {
                        showToast(R.string.user_reset_pwd_success, 0);
                        LoginConstant.clearRetrievePasswordActivities();
                    }
                });
            }
        }
    }

    /**
     * Requests a picture code and keeps the returned GraphCodeBean for its session id, which
     * user_send_code sends. Its image loads at 60 by 30 dip into mobile_confirm_graph_img, and
     * tapping that image requests a new one.
     */
    private void getIndentifyImg() {
        loginUtil.getIndentifyImg(new MobileLoginUtil.IMobileLogin() {

            @Override
            public void callBack(Object obj) {
                if (obj != null) {
                    graphCodeBean = (GraphCodeBean) obj;
                    if (graphCodeBean != null && !TextUtils.isEmpty(graphCodeBean.getImg())) {
                        ImageLoaderUtil.loadingImg(mContext, graphCodeBean.getImg(), mobile_confirm_graph_img, Util.toDip(60.0F), Util.toDip(30.0F));
                    }
                }
            }
        });
    }
}
