/*
 * Drives one screen that serves several account flows, chosen by opration_type: registering by
 * mobile or email, logging in by SMS code, binding a mobile number or email, and changing either.
 * onCreate and onNewIntent read the mode and flags from a bundle. initView and changeRegisterType
 * then set the title, the visible inputs and the button text, and setListener wires the taps. The
 * main button routes through oprationNextStep to one method per mode. That method validates input
 * through the shared MobileLoginUtil, then either calls it directly or hands a bundle to
 * Go2Util.goTo for EmailConfirmStyle1 or PasswordSettingStyle1.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.zenbefen.android.factory.comploginstyle1.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

/**
 * 注册
 */
public class RegisterStyle1Activity extends BaseSimpleActivity {

    // operation_type 1、2为注册，3为登录，4、5为绑定，9、10为重置
    private int opration_type = 1;
    // UI
    private LinearLayout register_edit_mobile_layout, register_edit_email_layout, tel_confirm_graph_code_layout;
    /**
     * user_name_et holds the mobile number in every mobile mode and user_code_et the SMS code.
     * email_et holds the email in the email modes, and tel_confirm_graph_code_et holds the graphic
     * code typed by the user.
     */
    private EditText user_name_et, user_code_et, email_et, tel_confirm_graph_code_et;
    /**
     * user_send_code requests an SMS code, register_by_email flips between modes 1 and 2, and
     * login_info shows the login tip with the agreement span that initView appends.
     */
    private TextView user_send_code, register_by_email, login_info;
    /**
     * The single action button for every mode; listenEditView and, in modes 1 and 2, the protocol
     * check box decide when it is enabled.
     */
    private Button register_next_btn;
    /**
     * login1_register_user_protocal_choose acts as a check box whose checked state lives only in
     * View.isSelected, with no separate field.
     */
    private ImageView tel_confirm_graph_img, login1_register_user_protocal_choose;
    /**
     * Shown together with the graphic-code row, and only in mode 1 when is_register_verifycode is
     * set.
     */
    private View tel_confirm_graph_view;

    //注册工具类
    private MobileLoginUtil loginUtil;
    /**
     * Latest result of getIndentifyImg. Its session id goes out with the typed graphic code when
     * an SMS code is requested, and an empty string is sent if no image was ever fetched.
     */
    private GraphCodeBean graphCodeBean;
    //手机号已被绑定时是否显示特殊提示
    private boolean isShowSpecialTips;
    /**
     * Read from the launch bundle. Only mode 1 uses it to show the graphic-code row, and the
     * send-code flow uses it to require that code before sending.
     */
    private boolean is_register_verifycode;//注册的时候图形验证码验证功能开关
    /**
     * Set from configuration in assignViews, which must run before changeRegisterType reads it to
     * decide whether the check box gets a click listener.
     */
    private boolean open_user_protocol; //用户协议开关，控制服务协议和隐私条款是否显示
    /**
     * The two check-box images are built once in assignViews and swapped by the click listeners,
     * so the shown image always matches isSelected.
     */
    private Drawable protocalNoChooseBg, protocalChoosedBg;

    /**
     * The order of steps matters. loginUtil must exist before any view work, assignViews must come
     * before initView because it sets open_user_protocol and the drawables, and the bundle must be
     * read before initView so the right mode is laid out. If there is no bundle, the screen shows
     * mode 1 with both flags false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window background, so only the inflated layout is drawn behind the content.
        getWindow().setBackgroundDrawable(null);
        // 数据处理
        mContext = this;
        // Registers this screen in the shared LoginConstant.login_activities list as soon as it is
        // created.
        LoginConstant.login_activities.add(this);
        setContentView(R.layout.login1_register_layout_new);
        // Created before assignViews and initView, since changeRegisterType and every listener
        // call into it.
        loginUtil = MobileLoginUtil.getInstance(mActivity, fdb, 1);
        //初始化界面
        assignViews();
        if (null != bundle) {
            opration_type = bundle.getInt("opration_type", 1);
            isShowSpecialTips = bundle.getBoolean(Constants.IS_SHOW_SPECIAL_TIPS, false);
            is_register_verifycode = bundle.getBoolean("is_register_verifycode", false);
        }

        initView();
        setListener();
    }

    // 收到新的Intent时重新读取参数并刷新界面
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike onCreate, this reads the nested "extra" bundle of the new Intent and overwrites
        // the inherited bundle field. When that extra is absent, the previous mode and flags stay
        // as they were.
        bundle = intent.getBundleExtra("extra");
        if (null != bundle) {
            opration_type = bundle.getInt("opration_type", 1);
            isShowSpecialTips = bundle.getBoolean(Constants.IS_SHOW_SPECIAL_TIPS, false);
            is_register_verifycode = bundle.getBoolean("is_register_verifycode", false);
        }
        // 重新加载界面
        initView();
        // Running this again replaces the earlier listeners instead of adding to them, because
        // setOnClickListener keeps only one listener per view.
        setListener();
    }

    //初始化界面
    private void assignViews(){
        // Each view is looked up once here. All later methods assume these fields are non-null, so
        // this must run before initView or setListener.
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

        // The protocol row and its two link texts are kept as locals. Only their style, listeners
        // and visibility are set here, and later code reaches the check box through its field.
        LinearLayout login1_user_protocal_layout = (LinearLayout)findViewById(R.id.login1_register_user_protocal_layout);
        login1_register_user_protocal_choose = (ImageView) findViewById(R.id.login1_register_user_protocal_choose);
        TextView login1_user_protocal_txt = (TextView) findViewById(R.id.login1_register_user_protocal_txt);
        TextView login1_privacy_policy_txt = (TextView) findViewById(R.id.login1_register_privacy_policy_txt);

        //主题色
        int mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme",
                "#22ade6");
        // When the configured scheme is pure white, the same blue as the fallback string is used
        // instead, so the check-box stroke and link text are never drawn in white.
        if(mainColor == Color.WHITE){
            mainColor = 0xFF22ADE6;
        }
        // The unchecked image uses a fixed color and the checked one uses mainColor; the two also
        // differ in one size argument.
        protocalNoChooseBg = ShapeUtil.getDrawable(Util.dip2px(6), 0, Util.dip2px(1), 0xFF808080);
        protocalChoosedBg = ShapeUtil.getDrawable(Util.dip2px(6), 0, Util.dip2px(3), mainColor);
        // The box always starts unchecked, and the selected flag and image are then kept in step
        // by hand in the listeners.
        login1_register_user_protocal_choose.setSelected(false);
        login1_register_user_protocal_choose.setImageDrawable(protocalNoChooseBg);
        login1_user_protocal_txt.setTextColor(mainColor);
        login1_user_protocal_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        login1_privacy_policy_txt.setTextColor(mainColor);
        login1_privacy_policy_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The configured string defaults to "0" when missing and is converted with false as the
        // fallback. The protocol row, and every protocol listener, exists only when this comes out
        // true.
        open_user_protocol = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/open_user_protocol", "0"),false);
        if(open_user_protocol){
            Util.setVisibility(login1_user_protocal_layout, View.VISIBLE);
            Util.setVisibility(login1_register_user_protocal_choose, View.VISIBLE);

            // Both links open the About screen through Go2Util with ABOUT_TYPE "0", a title and a
            // URL taken from api_map. The two listeners differ only in the title and the api key.
            login1_user_protocal_txt.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ABOUT_TYPE", "0");
                    bundle.putString("about_title", "用户协议");
                    bundle.putString("url", ConfigureUtils.getUrl(ConfigureUtils.api_map,"userInfo/aboutplant"));
                    Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
                }
            });
            login1_privacy_policy_txt.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ABOUT_TYPE", "0");
                    bundle.putString("about_title", "隐私政策");
                    bundle.putString("url", ConfigureUtils.getUrl(ConfigureUtils.api_map,"userInfo/aboutprivacy"));
                    Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
                }
            });
        }else{
            // With the protocol switched off, the check box is hidden, and changeRegisterType
            // skips attaching its click listener.
            Util.setVisibility(login1_user_protocal_layout,View.GONE);
            Util.setVisibility(login1_register_user_protocal_choose, View.GONE);
        }
    }

    /**
     * 1：初始化页面内容
     */
    private void initView() {
        // The mode layout comes first, then the shared widgets are reset. Here the scheme color
        // falls back to white when unset, unlike the blue fallback in assignViews.
        changeRegisterType();
        int main_color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff");
        // The button starts disabled each time the screen is laid out, onNewIntent included. The
        // input listeners and the protocol box turn it back on.
        loginUtil.enableButton(register_next_btn, false);
        loginUtil.setStrokeBg(user_send_code, main_color);
        user_send_code.setTextColor(main_color);
        // setText clears login_info before the span is appended, so calling initView again does
        // not show the agreement text twice.
        login_info.setText(getString(R.string.quick_login_tip));
        String string = mContext.getString(R.string.user_agreement);
        SpannableString spStr = new SpannableString(string);

        // The span covers the whole agreement string, from 0 to its length. updateDrawState paints
        // it in main_color with no underline, and the LinkMovementMethod set below is what lets
        // the span receive taps.
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                ds.setColor(main_color);
                //去除超链接的下划线  
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                System.out.println("onClick");
            }
        }, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A highlight color of 0 is fully transparent, so no background flashes when the span is
        // pressed.
        login_info.setHighlightColor(0);
        login_info.append(spStr);
        login_info.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 2：改变UI
     */
    private void changeRegisterType() {
        // Each case sets the title, shows the fields for its mode and registers which inputs gate
        // the next button. A value outside the listed cases leaves the layout untouched. Only
        // cases 1 and 2 set all three row visibilities, because these are the modes the toggle
        // switches between while the screen is open.
        switch (opration_type) {
            case 1: //1或2为注册
                actionBar.setTitle(mContext.getString(R.string.user_register));
                Util.setVisibility(register_by_email, View.GONE);
                Util.setVisibility(register_edit_email_layout, View.GONE);
                Util.setVisibility(register_edit_mobile_layout, View.VISIBLE);
                register_by_email.setText(mContext.getString(R.string.user_register_by_email));
                // The mobile field takes digits only; cases 3, 4 and 9 do the same.
                user_name_et.setInputType(InputType.TYPE_CLASS_NUMBER);
                //监听输入，控制下一步按钮是否可用
                loginUtil.listenEditView(register_next_btn, login1_register_user_protocal_choose, user_name_et, user_code_et);
                // The first graphic-code image is requested as soon as this row is shown.
                if(is_register_verifycode){
                    getIndentifyImg();
                    Util.setVisibility(tel_confirm_graph_code_layout, View.VISIBLE);
                    Util.setVisibility(tel_confirm_graph_view, View.VISIBLE);
                }
                if(open_user_protocol){
                    // Tapping flips isSelected and the image. Unchecking always disables the
                    // button. Checking enables it only when both the mobile and the code fields
                    // are non-empty, so a ticked box with an empty code field leaves the button
                    // disabled.
                    login1_register_user_protocal_choose.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            if(login1_register_user_protocal_choose.isSelected()){
                                login1_register_user_protocal_choose.setSelected(false);
                                login1_register_user_protocal_choose.setImageDrawable(protocalNoChooseBg);
                                loginUtil.enableButton(register_next_btn, false);
                            }else{
                                login1_register_user_protocal_choose.setSelected(true);
                                login1_register_user_protocal_choose.setImageDrawable(protocalChoosedBg);
                                if(!Util.isEmpty(user_name_et.getText().toString()) && !Util.isEmpty(user_code_et.getText().toString())){
                                    loginUtil.enableButton(register_next_btn, true);
                                }
                            }
                        }
                    });
                }
                break;
            case 2:
                actionBar.setTitle(mContext.getString(R.string.user_register));
                Util.setVisibility(register_by_email, View.VISIBLE);
                Util.setVisibility(register_edit_email_layout, View.VISIBLE);
                Util.setVisibility(register_edit_mobile_layout, View.GONE);
                // The label now offers the mobile route, matching the 1/2 toggle in setListener.
                register_by_email.setText(mContext.getString(R.string.user_register_by_mobile));
                register_next_btn.setText(mContext.getString(R.string.user_next_step));
                // In this mode only email_et, together with the check box, gates the button.
                loginUtil.listenEditView(register_next_btn, login1_register_user_protocal_choose, email_et);
                if(open_user_protocol){
                    // Same toggle as in mode 1, except that checking needs only a non-empty email
                    // to enable the button.
                    login1_register_user_protocal_choose.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            if(login1_register_user_protocal_choose.isSelected()){
                                login1_register_user_protocal_choose.setSelected(false);
                                login1_register_user_protocal_choose.setImageDrawable(protocalNoChooseBg);
                                loginUtil.enableButton(register_next_btn, false);
                            }else{
                                login1_register_user_protocal_choose.setSelected(true);
                                login1_register_user_protocal_choose.setImageDrawable(protocalChoosedBg);
                                if(!Util.isEmpty(email_et.getText().toString())){
                                    loginUtil.enableButton(register_next_btn, true);
                                }
                            }
                        }
                    });
                }
                break;
            case 3://登录
                actionBar.setTitle(mContext.getString(R.string.user_login_by_msg));
                Util.setVisibility(register_edit_mobile_layout, View.VISIBLE);
                register_next_btn.setText(mContext.getString(R.string.user_confirm_and_login));
                Util.setVisibility(login_info, View.VISIBLE);
                user_name_et.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Login mode passes no check box and attaches no protocol listener.
                loginUtil.listenEditView(register_next_btn, user_name_et, user_code_et);
                break;
            case 4: //绑定手机号
                actionBar.setTitle(mContext.getString(R.string.user_bind_mobile));
                Util.setVisibility(register_edit_mobile_layout, View.VISIBLE);
                register_next_btn.setText(mContext.getString(R.string.user_confirm_bind));
                user_name_et.setInputType(InputType.TYPE_CLASS_NUMBER);
                //做按钮是否可用的监测
                loginUtil.listenEditView(register_next_btn, user_name_et, user_code_et);
                break;
            case 5: //绑定邮箱
                actionBar.setTitle(mContext.getString(R.string.user_bind_email));
                Util.setVisibility(register_edit_email_layout, View.VISIBLE);
                register_next_btn.setText(mContext.getString(R.string.user_next_step));
                // Binding and changing an email use the same email_et and differ only in the hint
                // and title.
                email_et.setHint(mContext.getString(R.string.user_input_email));
                loginUtil.listenEditView(register_next_btn, email_et);
                break;
            case 9: //重置手机号
                actionBar.setTitle(mContext.getString(R.string.user_update_mobile));
                Util.setVisibility(register_edit_mobile_layout, View.VISIBLE);
                register_next_btn.setText(mContext.getString(R.string.user_confrim_update));
                // The hint asks for the new number, and the same two fields then feed
                // resetByMobile.
                user_name_et.setHint(mContext.getString(R.string.user_input_new_mobile));
                user_name_et.setInputType(InputType.TYPE_CLASS_NUMBER);
                loginUtil.listenEditView(register_next_btn, user_name_et, user_code_et);
                break;
            case 10: //重置邮箱
                actionBar.setTitle(mContext.getString(R.string.user_update_email));
                Util.setVisibility(register_edit_email_layout, View.VISIBLE);
                register_next_btn.setText(mContext.getString(R.string.user_next_step));
                email_et.setHint(mContext.getString(R.string.user_input_new_email));
                loginUtil.listenEditView(register_next_btn, email_et);
                break;
        }
    }

    /**
     * 3：点击事件
     */
    private void setListener() {
        //注册按钮或是登录按钮
        register_next_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Every mode shares this one button. oprationNextStep reads opration_type at tap
                // time, so a mode toggled at runtime takes effect right away.
                oprationNextStep();
            }
        });
        //切换是否进入手机验证注册，或是邮箱注册
        register_by_email.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Flips between mobile (1) and email (2) registration: 1 becomes 2, and any other
                // value, 2 included, becomes 1. changeRegisterType then redraws the screen in
                // place. This view is hidden while in mode 1.
                opration_type = opration_type == 1 ? 2 : 1;
                changeRegisterType();
            }
        });
        user_send_code.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Made unclickable right away to block repeated taps. Each branch below that does
                // not hand the view on to a send call makes it clickable again.
                user_send_code.setClickable(false);
                final String mobile = user_name_et.getText().toString();
                // An invalid number stops here and nothing is sent.
                boolean trueMobile = loginUtil.judgeMobile(mobile);
                if (!trueMobile) {
                    user_send_code.setClickable(true);
                    return;
                }
                // 发送验证码
                if (opration_type == 3)//只针对于登录手机验证码，跳过判断直接获取验证码
                {
                    // Login mode skips the bind check. The view is handed to sendMobileCode, and
                    // its callback closes this screen.
                    loginUtil.sendMobileCode(mobile, opration_type, null, new MobileLoginUtil.IMobileLogin() {
                        @Override
                        public void callBack(Object obj) {
                            goBack();
                        }
                    }, user_send_code);
                    return;
                }
                //判断手机号是否已经绑定
                loginUtil.checkBind(mobile, null, new MobileLoginUtil.IMobileLogin() {
                    @Override
                    public void callBack(Object obj) {
                        // The check result is compared as a string. "errorResponse" only
                        // re-enables the view, and "0" continues to the send step. Any other value
                        // is treated as a number that is already bound.
                        if (TextUtils.equals("errorResponse", obj.toString())) {
                            user_send_code.setClickable(true);
                        } else if (TextUtils.equals("0", obj.toString())) {
                            //开启图形验证码时需先填写图形验证码
                            if (is_register_verifycode && TextUtils.isEmpty(tel_confirm_graph_code_et.getText().toString())) {
                                showToast(R.string.user_grahp_code_title, 0);
                                user_send_code.setClickable(true);
                                return;
                            }
                            // The session id is "" when no image was ever loaded, and the typed
                            // graphic code is sent with it. The view is handed to sendMobileCode2
                            // and is not re-enabled here.
                            loginUtil.sendMobileCode2(mobile, opration_type, null, new MobileLoginUtil.IMobileLogin() {
                                @Override
                                public void callBack(Object obj) {
                                    if(!is_register_verifycode){
                                    }
                                }
                            },user_send_code, (null == graphCodeBean) ? "" : graphCodeBean.getSession_id(),tel_confirm_graph_code_et.getText().toString());
                        } else {
                            //手机号已被绑定
                            if (opration_type == 4) {
                                // Binding mode stays open and chooses between two messages by
                                // isShowSpecialTips. Every other mode shows the already-registered
                                // message and closes the screen.
                                if (isShowSpecialTips) {
                                    showToast(R.string.user_mobile_bind_by_other_xx, 0);
                                } else {
                                    showToast(R.string.user_mobile_bind_by_other, 0);
                                }
                            } else {
                                showToast(R.string.user_mobile_registed_and_login, 0);
                                // 关闭注册页
                                goBack();
                            }
                            user_send_code.setClickable(true);
                        }
                    }
                });
            }
        });
        tel_confirm_graph_img.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Each tap fetches a fresh image and replaces graphCodeBean, so the session id
                // sent later always belongs to the newest image.
                getIndentifyImg();
            }
        });
    }

    /**
     * 4：界面点击的下一步
     */
    private void oprationNextStep() {
        // Uses the same codes as changeRegisterType; an unlisted value makes the tap do nothing.
        switch (opration_type) {
            case 1: //1或2 都为注册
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
     * 5.1：手机注册
     */
    public void registerByMobile() {
        String mobile = user_name_et.getText().toString();
        String code = user_code_et.getText().toString();
        // valideJudge gates the request, and when it returns false nothing is sent.
        if (loginUtil.valideJudge(mobile, code)) {
            onRegisterAction(mobile, code);
        }
    }

    /**
     * 5.2：邮箱注册
     */
    public void registerByEmail() {
        //1判断邮箱格式
        final String email = email_et.getText().toString();
        // A malformed email stops here, before any request.
        if (!loginUtil.judgeEmail(email)) {
            return;
        }
        //判断邮箱是否已经存在或是绑定
        loginUtil.checkBind(null, email, new MobileLoginUtil.IMobileLogin() {
            @Override
            public void callBack(Object obj) {
                // For "0", the email code is sent and EmailConfirmStyle1 opens with the email and
                // mode 2. "errorResponse" does nothing. Any other value means the email is taken,
                // so a message is shown and the screen closes.
                String is_bind = (String) obj;
                if ("0".equals(is_bind)) { //2发送验证邮箱button跳下一步界面
                    // The send is started before navigation, and with no callback its result is
                    // not awaited.
                    loginUtil.sendEmailCode(email, opration_type, false, null, null);
                    //发送带参数，跳到邮箱验证界面
                    Bundle bundle = new Bundle();
                    bundle.putString("email", email);
                    bundle.putInt("opration_type", 2);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "EmailConfirmStyle1", null), null, null, bundle);
                } else if ("errorResponse".equals(is_bind)) {
                    return;
                } else {
                    //该邮箱已经被注册
                    showToast(R.string.user_email_registed_and_login, 0);
                    goBack();
                }
            }
        });
    }

    /**
     * 5.3：手机登录
     */
    public void loginByMobile() {
        String mobile = user_name_et.getText().toString();
        String code = user_code_et.getText().toString();
        if (loginUtil.valideJudge(mobile, code)) {
            // The code is validated first, and checkVerifyCode then logs in with the same mobile
            // and code pair.
            checkVerifyCode(mobile, code);
        }
    }

    /**
     * 5.4：绑定手机
     */
    public void bindByMobile() {
        final String mobile = user_name_et.getText().toString();
        final String code = user_code_et.getText().toString();
        if (loginUtil.valideJudge(mobile, code)) {
            // The callback only sets RESULT_OK; this screen is not closed here.
            loginUtil.onBindAction(mobile, "shouji", code, new MobileLoginUtil.IMobileLogin() {
                @Override
                public void callBack(Object obj) {
                    setResult(Activity.RESULT_OK);
                }
            });
        }
    }

    /**
     * 5.5：绑定邮箱
     */
    public void bindByEmail() {
        //邮箱
        final String email = email_et.getText().toString();
        if (!loginUtil.judgeEmail(email)) {
            return;
        }
        //判断邮箱是否已经被绑定
        loginUtil.checkBind(null, email, new MobileLoginUtil.IMobileLogin() {
            @Override
            public void callBack(Object obj) {
                // Any result other than "0", "errorResponse" included, is reported as an email
                // that is already bound.
                String is_bind = (String) obj;
                if ("0".equals(is_bind)) {
                    //0：未绑定
                    //发送验证邮箱
                    loginUtil.sendEmailCode(email, opration_type, false, null, null);
                    Bundle bundle = new Bundle();
                    bundle.putString("email", email);
                    bundle.putInt("opration_type", 5);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "EmailConfirmStyle1", null), null, null, bundle);
                } else {
                    //已经绑定
                    showToast(R.string.user_email_binded, 0);
                }
            }
        });
    }

    /**
     * 5.6：重置手机号
     */
    public void resetByMobile() {
        final String mobile = user_name_et.getText().toString();
        String code = user_code_et.getText().toString();
        if (loginUtil.valideJudge(mobile, code)) {
            loginUtil.onMobileRebindAction(mobile, code, new MobileLoginUtil.IMobileLogin() {
                @Override
                public void callBack(Object obj) {
                    // The new number is written to the shared Variable.SETTING_USER_MOBILE only
                    // from this callback.
                    Variable.SETTING_USER_MOBILE = mobile;
                }
            });
        }
    }

    /**
     * 5.7：重置邮箱
     */
    public void resetByEmail() {
        final String email = email_et.getText().toString();
        // Unlike registering or binding an email, no bind check is made. After the format check,
        // the code is sent and EmailConfirmStyle1 opens with mode 10.
        if (!loginUtil.judgeEmail(email)) {
            return;
        }
        //发送验证邮件
        loginUtil.sendEmailCode(email, opration_type, false, null, null);
        //跳到邮箱验证界面
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        bundle.putInt("opration_type", 10);
        Go2Util.goTo(mContext, Go2Util.join(sign, "EmailConfirmStyle1", null), null, null, bundle);
    }

    /**
     * 6：按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        switch (keyCode) {
            // Back is consumed by returning true, so goBack with its slide animation replaces the
            // default finish.
            case KeyEvent.KEYCODE_BACK:
                goBack();
                b = true;
                break;

            default:
                b = super.onKeyDown(keyCode, event);
                break;
        }
        return b;
    }

    /**
     * 7.1：注册请求
     *
     * @param tel
     * @param verifyCode
     */
    private void onRegisterAction(final String tel, final String verifyCode) {
        loginUtil.onValidateCodeAction(tel, null, verifyCode, opration_type, new MobileLoginUtil.IMobileLogin() {
            @Override
            public void callBack(Object obj) {
                // Navigation happens only for a non-null result. The bundle carries the mobile,
                // the validated code and mode 1 to PasswordSettingStyle1.
                if (obj != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", tel);
                    bundle.putString("code", verifyCode);
                    bundle.putInt("opration_type", 1);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "PasswordSettingStyle1", null), null, null, bundle);
                }
            }
        });
    }


    /**
     * 7.2：注册请求
     *
     * @param tel
     * @param password
     * @param verifyCode
     */
    private void onRegisterAction(final String tel, final String password, final String verifyCode) {
        // This overload also forwards a password and navigates for any callback result, null
        // included.
        loginUtil.onValidateCodeAction(tel, null, verifyCode, opration_type, new MobileLoginUtil.IMobileLogin() {
            @Override
            public void callBack(Object obj) {
                Bundle bundle = new Bundle();
                bundle.putString("mobile", tel);
                bundle.putString("code", verifyCode);
                bundle.putString("password", password);
                bundle.putInt("opration_type", 1);
                Go2Util.goTo(mContext, Go2Util.join(sign, "PasswordSettingStyle1", null), null, null, bundle);
            }
        });
    }

    /**
     * 7.3：验证码验证
     *
     * @param tel
     * @param verifyCode
     */
    private void checkVerifyCode(final String tel, final String verifyCode) {
        loginUtil.onValidateCodeAction(tel, null, verifyCode, opration_type, new MobileLoginUtil.IMobileLogin() {
            @Override
            public void callBack(Object obj) {
                // Login is called from the validation callback, so it starts only after
                // onValidateCodeAction reports back.
                loginUtil.onLoginAction(tel, verifyCode);
            }
        });
    }

    /**
     * 8：获取图形验证码
     */
    private void getIndentifyImg() {
        loginUtil.getIndentifyImg(new MobileLoginUtil.IMobileLogin() {
            @Override
            public void callBack(Object obj) {
                if (null != obj) {
                    // The result is stored even when it has no image URL, so its session id is
                    // still sent later. The image loads only for a non-empty URL and is sized 60
                    // by 30 through Util.toDip.
                    graphCodeBean = (GraphCodeBean) obj;
                    if (null != graphCodeBean && !TextUtils.isEmpty(graphCodeBean.getImg())) {
                        ImageLoaderUtil.loadingImg(mContext, graphCodeBean.getImg(),
                                tel_confirm_graph_img, Util.toDip(60),
                                Util.toDip(30));
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and calls destory on the loginUtil obtained in onCreate.
        loginUtil.destory();
    }

    @Override
    public void goBack() {
        // overridePendingTransition is called right after finish, so the
        // slide_in_left/slide_out_right pair applies to this exit.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
