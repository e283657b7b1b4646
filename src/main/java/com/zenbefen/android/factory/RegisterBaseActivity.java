/*
 * Runs one screen that, depending on an integer operation type read from the launch bundle,
 * handles mobile or email registration, SMS-code login, binding a mobile or email, or changing
 * either one. onCreate and onNewIntent load the type and two flags, then initView and
 * changeRegisterType set the title, visible fields and button text, and setListener wires the
 * buttons. The next button goes through oprationNextStep to one method per type. Each of those
 * checks input with the shared MobileLoginUtil and continues in its callback by opening a password
 * or email-confirmation screen, logging in, or storing the result. The send-code button asks
 * whether the mobile is already bound before requesting a code, optionally with an image code
 * whose session id comes from graphCodeBean, and goBack is the exit used by the back key and by
 * several callbacks.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.GraphCodeBean;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;

public class RegisterBaseActivity extends BaseSimpleActivity {
    /**
     * Selects the screen mode: 1 mobile register, 2 email register, 3 SMS login, 4 bind mobile, 5
     * bind email, 9 change mobile, 10 change email. Any other value matches no case in
     * changeRegisterType or oprationNextStep, so the screen keeps its layout defaults and the next
     * button does nothing.
     */
    private int opration_type = 1;
    /**
     * Only changes which toast is shown when, in mode 4, the entered mobile turns out to be bound
     * already.
     */
    private boolean isShowSpecialTips;
    /**
     * When true, mode 1 shows the image-code row, and sending an SMS code requires that the
     * image-code field is not empty.
     */
    private boolean is_register_verifycode;//图片验证码
    public LinearLayout register_root;
    private MobileLoginUtil loginUtil;
    public LinearLayout register_edit_mobile_layout;
    public EditText user_name_et;
    public TextView user_send_code;
    public EditText user_code_et;
    private LinearLayout register_edit_email_layout;
    private EditText email_et;
    public Button register_next_btn;
    private TextView login_info;
    private TextView register_by_email;
    private LinearLayout tel_confirm_graph_code_layout;
    private EditText tel_confirm_graph_code_et;
    /**
     * Stays null until the first image-code callback arrives; until then, code requests send an
     * empty session id.
     */
    private GraphCodeBean graphCodeBean;
    private ImageView tel_confirm_graph_img;
    private View tel_confirm_graph_view;

    protected View register_base_line0, register_base_line1, register_base_line2;

    /**
     * The order matters: the layout must be set before assignViews can find views, loginUtil must
     * exist before initView uses it, and the bundle must be read before initView, because
     * changeRegisterType switches on opration_type.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background, leaving the layout to draw its own.
        getWindow().setBackgroundDrawable(null);
        mContext = this;
        // Adds this activity to the shared LoginConstant.login_activities list.
        LoginConstant.login_activities.add(this);
        setContentView(R.layout.login0_register_base_layout);

        loginUtil = MobileLoginUtil.getInstance(mActivity, fdb, 1);
        assignViews();
        // The bundle field belongs to the base class. When it is null, mode 1 and both flags false
        // are kept.
        if (bundle != null) {
            opration_type = bundle.getInt("opration_type", 1);
            isShowSpecialTips = bundle.getBoolean(Constants.IS_SHOW_SPECIAL_TIPS, false);
            is_register_verifycode = bundle.getBoolean("is_register_verifycode", false);
        }

        initView();
        setListener();
    }

    /**
     * A reused instance receives a new bundle here and rebuilds its views. Calling setListener
     * again replaces each click listener instead of adding a second one, because
     * setOnClickListener holds only one listener.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the "extra" bundle of the new intent is read. If it is missing, the previous mode
        // and flags stay in effect.
        bundle = intent.getBundleExtra("extra");
        if (bundle != null) {
            opration_type = bundle.getInt("opration_type", 1);
            isShowSpecialTips = bundle.getBoolean(Constants.IS_SHOW_SPECIAL_TIPS, false);
            is_register_verifycode = bundle.getBoolean("is_register_verifycode", false);
        }
        initView();
        setListener();
    }

    /**
     * Can run more than once per instance, through onNewIntent. login_info is reset with setText
     * before the agreement span is appended, so the link text does not pile up on repeated calls.
     */
    private void initView() {
        changeRegisterType();
        // Falls back to "#ffffff" when the config map has no colorScheme entry. The send-code
        // outline, its text and the agreement link all use this color.
        final int main_color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff");
        // The next button starts disabled. Afterwards it is handed, together with the fields of
        // the current mode, to loginUtil.listenEditView in changeRegisterType.
        loginUtil.enableButton(register_next_btn, false);
        loginUtil.setStrokeBg(user_send_code, main_color);
        user_send_code.setTextColor(main_color);
        login_info.setText(getString(R.string.quick_login_tip));
        String agreement = mContext.getString(R.string.user_agreement);
        SpannableString spStr = new SpannableString(agreement);
        // The span covers the whole agreement string, from 0 to its length. It recolors the text
        // and removes the underline, and its click handler only prints a line.
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(main_color);//设置文字颜色
                ds.setUnderlineText(false);//不显示下划线
            }

            @Override
            public void onClick(View widget) {
                System.out.println("onClick");
            }
        }, 0, agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the link from showing a colored background while it is
        // pressed.
        login_info.setHighlightColor(Color.TRANSPARENT);
        login_info.append(spStr);
        // ClickableSpan receives taps only when the TextView has LinkMovementMethod set.
        login_info.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Casts each view found in the layout to its widget type. A view id missing from the layout
     * leaves its field null, and the first later call on that field fails.
     */
    private void assignViews() {
        register_root = (LinearLayout) findViewById(R.id.register_root);
        register_edit_mobile_layout = (LinearLayout) findViewById(R.id.register_edit_mobile_layout);
        user_name_et = (EditText) findViewById(R.id.user_name_et);
        user_send_code = (TextView) findViewById(R.id.user_send_code);
        user_code_et = (EditText) findViewById(R.id.user_code_et);

        register_edit_email_layout = (LinearLayout) findViewById(R.id.register_edit_email_layout);
        email_et = (EditText) findViewById(R.id.email_et);

        register_next_btn = (Button) findViewById(R.id.register_next_btn);

        login_info = (TextView) findViewById(R.id.login_info);
        register_by_email = (TextView) findViewById(R.id.register_by_email);

        tel_confirm_graph_code_layout = (LinearLayout) findViewById(R.id.tel_confirm_graph_code_layout);
        tel_confirm_graph_code_et = (EditText) findViewById(R.id.tel_confirm_graph_code_et);
        tel_confirm_graph_img = (ImageView) findViewById(R.id.tel_confirm_graph_img);
        tel_confirm_graph_view = findViewById(R.id.tel_confirm_graph_view);

        register_base_line0 = findViewById(R.id.register_base_line0);
        register_base_line1 = findViewById(R.id.register_base_line1);
        register_base_line2 = findViewById(R.id.register_base_line2);
    }

    /**
     * Each case sets the title and visible fields for one mode and registers the fields that
     * loginUtil.listenEditView watches for the next button. Modes 1 and 2 set visibility both
     * ways, but modes 3 and up only make views visible and leave the rest as they already were.
     */
    public void changeRegisterType() {
        switch (opration_type) {
            case 1:
                actionBar.setTitle(mContext.getString(R.string.user_register));
                Util.setVisibility(register_by_email, View.GONE);
                Util.setVisibility(register_edit_email_layout, View.GONE);
                Util.setVisibility(register_edit_mobile_layout, View.VISIBLE);
                register_by_email.setText(mContext.getString(R.string.user_register_by_email));
                // Mobile modes (1, 3, 4, 9) switch the user name field to numeric input.
                user_name_et.setInputType(InputType.TYPE_CLASS_NUMBER);
                loginUtil.listenEditView(register_next_btn, new EditText[]{user_name_et, user_code_et});
                // Starts loading the image code and reveals its row only in mode 1. No other mode
                // hides or shows this row.
                if (is_register_verifycode) {
                    getIndentifyImg();
                    Util.setVisibility(tel_confirm_graph_code_layout, View.VISIBLE);
                    Util.setVisibility(tel_confirm_graph_view, View.VISIBLE);
                }
                break;
            case 2:
                actionBar.setTitle(mContext.getString(R.string.user_register));
                Util.setVisibility(register_by_email, View.VISIBLE);
                Util.setVisibility(register_edit_email_layout, View.VISIBLE);
                Util.setVisibility(register_edit_mobile_layout, View.GONE);
                // In email mode the toggle link offers a switch back to mobile registration, and
                // in mode 1 the same link is hidden.
                register_by_email.setText(mContext.getString(R.string.user_register_by_mobile));
                register_next_btn.setText(mContext.getString(R.string.user_next_step));
                loginUtil.listenEditView(register_next_btn, new EditText[]{email_et});
                break;
            case 3:
                actionBar.setTitle(mContext.getString(R.string.user_login_by_msg));
                Util.setVisibility(register_edit_mobile_layout, View.VISIBLE);
                register_next_btn.setText(mContext.getString(R.string.user_confirm_and_login));
                Util.setVisibility(login_info, View.VISIBLE);
                user_name_et.setInputType(InputType.TYPE_CLASS_NUMBER);
                loginUtil.listenEditView(register_next_btn, new EditText[]{user_name_et, user_code_et});
                break;
            case 4:
                actionBar.setTitle(mContext.getString(R.string.user_bind_mobile));
                Util.setVisibility(register_edit_mobile_layout, View.VISIBLE);
                register_next_btn.setText(mContext.getString(R.string.user_confirm_bind));
                user_name_et.setInputType(InputType.TYPE_CLASS_NUMBER);
                loginUtil.listenEditView(register_next_btn, new EditText[]{user_name_et, user_code_et});
                break;
            case 5:
                actionBar.setTitle(mContext.getString(R.string.user_bind_email));
                Util.setVisibility(register_edit_email_layout, View.VISIBLE);
                register_next_btn.setText(mContext.getString(R.string.user_next_step));
                email_et.setHint(mContext.getString(R.string.user_input_email));
                loginUtil.listenEditView(register_next_btn, new EditText[]{email_et});
                break;
            case 9:
                actionBar.setTitle(mContext.getString(R.string.user_update_mobile));
                Util.setVisibility(register_edit_mobile_layout, View.VISIBLE);
                register_next_btn.setText(mContext.getString(R.string.user_confrim_update));
                user_name_et.setHint(mContext.getString(R.string.user_input_new_mobile));
                user_name_et.setInputType(InputType.TYPE_CLASS_NUMBER);
                loginUtil.listenEditView(register_next_btn, new EditText[]{user_name_et, user_code_et});
                break;
            case 10:
                actionBar.setTitle(mContext.getString(R.string.user_update_email));
                Util.setVisibility(register_edit_email_layout, View.VISIBLE);
                register_next_btn.setText(mContext.getString(R.string.user_next_step));
                email_et.setHint(mContext.getString(R.string.user_input_new_email));
                loginUtil.listenEditView(register_next_btn, new EditText[]{email_et});
                break;
        }
    }


    /**
     * Wires the next button, the mobile/email toggle, the send-code button and the image refresh.
     * Calling this again rebinds the same handlers.
     */
    private void setListener() {
        register_next_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                oprationNextStep();
            }
        });
        register_by_email.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Any mode other than 1 switches to 1. For example, 2 becomes 1 and 1 becomes 2,
                // after which the views are rebuilt for the new mode.
                opration_type = opration_type == 1 ? 2 : 1;
                changeRegisterType();
            }
        });
        // Sending proceeds only if loginUtil.judgeMobile accepts the number. In mode 3 the code is
        // sent straight away, and in every other mode the bind status is checked first.
        user_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String mobile = user_name_et.getText().toString();
                if (loginUtil.judgeMobile(mobile)) {
                    if (opration_type == 3) {
                        loginUtil.sendMobileCode(mobile, opration_type, null, new MobileLoginUtil.IMobileLogin() {
                            @Override
                            public void callBack(Object msg) {
                                // In SMS-login mode the send-code callback leaves the screen
                                // through goBack.
                                goBack();
                            }
                        }, user_send_code);
                    } else {
                        loginUtil.checkBind(mobile, null, new MobileLoginUtil.IMobileLogin() {
                            @Override
                            public void callBack(Object msg) {
                                // A bind-status reply of "0" means the number is free, so a code
                                // may be sent. Any other reply is treated as already bound or
                                // registered.
                                if (TextUtils.equals("0", msg.toString())) {
                                    // With image codes enabled, an empty image-code field blocks
                                    // the request and shows a prompt instead.
                                    if (is_register_verifycode && TextUtils.isEmpty(tel_confirm_graph_code_et.getText().toString())) {
                                        showToast(R.string.user_grahp_code_title, 0);
                                    } else
                                        loginUtil.sendMobileCode2(mobile, opration_type, null, new MobileLoginUtil.IMobileLogin() {
                                            @Override
                                            public void callBack(Object msg) {
                                                // After the code is sent, the screen closes through
                                                // goBack only when image codes are disabled.
                                                // Otherwise the user stays on the screen to type the
                                                // SMS code.
                                                if (!is_register_verifycode)
                                                    goBack();
                                            }
                                        }, user_send_code, graphCodeBean != null ? graphCodeBean.getSession_id() : "", tel_confirm_graph_code_et.getText().toString());
                                } else {
                                    // In bind mode a taken number only shows a toast. Other modes
                                    // tell the user the number is registered and close the screen.
                                    if (opration_type == 4) {
                                        if (isShowSpecialTips)
                                            showToast(R.string.user_mobile_bind_by_other_xx, 0);
                                        else
                                            showToast(R.string.user_mobile_bind_by_other, 0);
                                    } else {
                                        showToast(R.string.user_mobile_registed_and_login, 0);
                                        goBack();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
        // Tapping the image requests a new image code, which replaces graphCodeBean and the
        // picture.
        tel_confirm_graph_img.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                getIndentifyImg();
            }
        });
    }

    /**
     * Dispatches the next button to the handler for the current mode.
     */
    private void oprationNextStep() {
        switch (opration_type) {
            case 1:
                registerByMobile();
                break;
            case 2:
                registerByEmail();
                break;
            case 3:
                loginByMobile();
                break;
            case 4:
                bindByMobile();
                break;
            case 5:
                bindByEmail();
                break;
            case 9:
                resetByMobile();
                break;
            case 10:
                resetByEmail();
                break;
        }

    }

    /**
     * loginUtil.valideJudge must accept both the mobile and the code before the code is validated
     * and the password screen opens.
     */
    public void registerByMobile() {
        final String tel = user_name_et.getText().toString();
        final String code = user_code_et.getText().toString();
        if (loginUtil.valideJudge(tel, code)) {
            onRegisterAction(tel, code);
        }
    }

    /**
     * Checks the bind status first. The reply "0" sends an email code and opens EmailConfirmStyle1
     * with the email and mode 2. "errorResponse" ends the callback with no further action, and any
     * other reply shows a registered-email toast and closes the screen.
     */
    public void registerByEmail() {
        final String email = email_et.getText().toString();
        if (loginUtil.judgeEmail(email)) {
            loginUtil.checkBind(null, email, new MobileLoginUtil.IMobileLogin() {
                @Override
                public void callBack(Object msg) {
                    String is_bind = (String) msg;
                    if ("0".equals(is_bind)) {
                        loginUtil.sendEmailCode(email, opration_type, false, null, null);
                        Bundle bundle = new Bundle();
                        bundle.putString("email", email);
                        bundle.putInt("opration_type", 2);
                        Go2Util.goTo(mContext, Go2Util.join(sign, "EmailConfirmStyle1", null), null, null, bundle);
                    } else if ("errorResponse".equals(is_bind)) {
                        return;
                    } else {
                        showToast(R.string.user_email_registed_and_login, 0);
                        goBack();
                    }
                }
            });
        }
    }

    /**
     * Validates the SMS code first, then logs in with the same mobile and code through
     * checkVerifyCode.
     */
    public void loginByMobile() {
        final String tel = user_name_et.getText().toString();
        final String code = user_code_et.getText().toString();
        if (loginUtil.valideJudge(tel, code)) {
            checkVerifyCode(tel, code);
        }
    }

    //绑定
    public void bindByMobile() {
        final String mobile = user_name_et.getText().toString();
        final String code = user_code_et.getText().toString();
        if (loginUtil.valideJudge(mobile, code)) {
            loginUtil.onBindAction(mobile, "shouji", code, new MobileLoginUtil.IMobileLogin() {
                @Override
                public void callBack(Object msg) {
                    setResult(RESULT_OK);
                }
            });
        }
    }

    /**
     * Uses the same bind-status check as registerByEmail, but passes mode 5 on to the confirmation
     * screen. It has no "errorResponse" branch, so any reply other than "0" shows the
     * already-bound toast.
     */
    public void bindByEmail() {
        final String email = email_et.getText().toString();
        if (loginUtil.judgeEmail(email)) {
            loginUtil.checkBind(null, email, new MobileLoginUtil.IMobileLogin() {
                @Override
                public void callBack(Object msg) {
                    String is_bind = (String) msg;
                    if ("0".equals(is_bind)) {
                        loginUtil.sendEmailCode(email, opration_type, false, null, null);
                        Bundle bundle = new Bundle();
                        bundle.putString("email", email);
                        bundle.putInt("opration_type", 5);
                        Go2Util.goTo(mContext, Go2Util.join(sign, "EmailConfirmStyle1", null), null, null, bundle);
                    } else {
                        showToast(R.string.user_email_binded, 0);
                    }
                }
            });
        }
    }

    /**
     * 重绑定手机
     */
    public void resetByMobile() {
        final String mobile = user_name_et.getText().toString();
        final String code = user_code_et.getText().toString();
        if (loginUtil.valideJudge(mobile, code)) {
            loginUtil.onMobileRebindAction(mobile, code, new MobileLoginUtil.IMobileLogin() {
                @Override
                public void callBack(Object msg) {
                    Variable.SETTING_USER_MOBILE = mobile;
                }
            });
        }
    }

    /**
     * 重设邮箱
     */
    public void resetByEmail() {
        final String email = email_et.getText().toString();
        if (loginUtil.judgeEmail(email)) {
            loginUtil.sendEmailCode(email, opration_type, false, null, null);
            Bundle bundle = new Bundle();
            bundle.putString("email", email);
            bundle.putInt("opration_type", 10);
            Go2Util.goTo(mContext, Go2Util.join(sign, "EmailConfirmStyle1", null), null, null, bundle);
        }
    }

    /**
     * The back key always goes through goBack and reports the event as handled, so the default
     * back handling never runs. All other keys go to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                handle = true;
                break;
        }
        if (!handle) {
            handle = super.onKeyDown(keyCode, event);
        }
        return handle;
    }

    /**
     * After the code is validated, opens PasswordSettingDefault with the mobile, the code and mode
     * 1, where registration continues with a password.
     */
    private void onRegisterAction(final String tel, final String verifyCode) {
        loginUtil.onValidateCodeAction(tel, null, verifyCode, opration_type, new MobileLoginUtil.IMobileLogin() {
            @Override
            public void callBack(Object msg) {
                Bundle bundle = new Bundle();
                bundle.putString("mobile", tel);
                bundle.putString("code", verifyCode);
                bundle.putInt("opration_type", 1);
                Go2Util.goTo(mContext, Go2Util.join(sign, "PasswordSettingDefault", null), null, null, bundle);
            }
        });
    }

    private void onRegisterAction(final String tel, final String password, final String verifyCode) {
        loginUtil.onValidateCodeAction(tel, null, verifyCode, opration_type, new MobileLoginUtil.IMobileLogin() {
            @Override
            public void callBack(Object msg) {
                Bundle bundle = new Bundle();
                bundle.putString("mobile", tel);
                bundle.putString("code", verifyCode);
                bundle.putString("password", password);
                bundle.putInt("opration_type", 1);
                Go2Util.goTo(mContext, Go2Util.join(sign, "PasswordSettingDefault", null), null, null, bundle);
            }
        });
    }

    /**
     * Logs in only inside the validation callback, so an invalid code never reaches onLoginAction.
     */
    private void checkVerifyCode(final String tel, final String verifyCode) {
        loginUtil.onValidateCodeAction(tel, null, verifyCode, opration_type, new MobileLoginUtil.IMobileLogin() {
            @Override
            public void callBack(Object msg) {
                loginUtil.onLoginAction(tel, verifyCode);
            }
        });
    }

    /**
     * The callback keeps the returned GraphCodeBean for its session id and loads its image into
     * the view at Util.toDip(60) by Util.toDip(30). A null reply keeps the previous bean, and an
     * empty image URL keeps the bean but loads nothing.
     */
    private void getIndentifyImg() {//获取图形验证码
        loginUtil.getIndentifyImg(new MobileLoginUtil.IMobileLogin() {
            @Override
            public void callBack(Object msg) {
                if (msg != null) {
                    graphCodeBean = (GraphCodeBean) msg;
                    if (graphCodeBean != null && !TextUtils.isEmpty(graphCodeBean.getImg()))
                        ImageLoaderUtil.loadingImg(mContext, graphCodeBean.getImg(), tel_confirm_graph_img, Util.toDip(60.0f), Util.toDip(30.0f));
                }
            }
        });
    }

    /**
     * Releases loginUtil after the base class has finished its own teardown.
     */
    protected void onDestroy() {
        super.onDestroy();
        loginUtil.destory();
    }

    /**
     * In bind mode, when the user has no bound mobile and IS_FORCE_MOBILE_BIND is non-empty and
     * not "0" (for example "1"), leaving is blocked by a dialog. Cancelling it logs out and
     * finishes the screen, and the OK action does nothing. In every other case the screen finishes
     * with a slide-right animation.
     */
    public void goBack() {
        if (!Variable.IS_BIND_MOBILE && !TextUtils.equals("0", Variable.IS_FORCE_MOBILE_BIND) && !TextUtils.isEmpty(Variable.IS_FORCE_MOBILE_BIND) && opration_type == 4) {
            MMAlert.showAlert(mContext, null, mContext.getString(R.string.user_bind_dialog_title), mContext.getString(R.string.user_tips), mContext.getString(R.string.user_goto_bind), mContext.getString(R.string.cancle), new MMAlert.OnDialogClick() {
                @Override
                public void onOkListener(String msg) {
                }

                @Override
                public void onClickPreListener(EditText et) {

                }

                @Override
                public void onCancelListener(EditText et) {
                    Util.loginOut(mContext);
                    finish();
                }
            }, true);
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
