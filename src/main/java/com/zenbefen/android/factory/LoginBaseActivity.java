/*
 * Shared base for login screens. Subclasses bind the views and supply the register and
 * forgot-password actions; this class wires the clicks, shows login progress, applies the server's
 * login configuration, and sends account and third-party logins through a LoginPresenter. onCreate
 * registers the activity with LoginUtil and adds it to LoginConstant.login_activities. destory
 * undoes the registration exactly once, either from onPause while finishing or from onDestroy,
 * guarded by isDestory. On success, loginSuccessToView decides whether to steer the user to phone
 * binding, then loginSuccessBack either posts a LoginEvent to the waiting caller or just finishes;
 * backing out posts a cancel event instead.
 */
package com.zenbefen.android.factory;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserConfigBean;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.presenter.LoginPresenter;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LoginBaseUtil;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.ThirdPlatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.system.AntiHijackingUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.ILoginView;
import com.zenbefen.android.factory.views.LoginGridView;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.factory.actionbar.HogeActionBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the third-party callback interface and the login view contract, so ThirdPlatUtil
 * and LoginPresenter both report their results back into this same activity.
 */
public abstract class LoginBaseActivity extends BaseSimpleActivity implements ThirdPlatUtil.IThirdPlat, ILoginView {

    public static String IS_FROM_FORGET = "flag";//是否是忘记密码入口来的

    /**
     * Read from configuration in onCreate with an empty default; handlerPlatConfig uses them as
     * fallback hints when a "login" entry carries no hint of its own.
     */
    protected String loginUserNamePlaceholder;
    protected String loginPasswordPlaceholder;
    /**
     * Loaded from shared preferences with an empty default; getPlatData prefills the name field
     * only when it is non-empty.
     */
    protected String last_login_name;

    /**
     * Non-null only while the progress dialog is showing: showLoginProgress creates it only when
     * null and hideLoginProgress clears it, so repeated show calls never stack dialogs.
     */
    protected ProgressDialog mDialog;
    protected ThirdPlatUtil platUtil;
    protected UserBean telBean;
    /**
     * Reset to "" on every initLoginPlat call; changeThirdPlatState displays it only when the
     * third-party grid is hidden.
     */
    protected String decscription;

    protected LoginPresenter loginPresenter;
    protected final int RIGHT_MENU = 11;

    // UI 内部页面
    protected LinearLayout mLoginLayout;

    /**
     * Subclasses assign these views; every use here checks for null first, so a subclass layout
     * may leave any of them out.
     */
    protected EditText mNameEt;
    protected EditText mPwdEt;
    protected Button mLoginBtn;
    protected Button mRegisterBtn;
    protected TextView mobile_quick_login;
    protected TextView forgot_psw;
    protected LinearLayout mM2oLayout, mEditLayout;

    protected LoginGridView mGridLayout;
    protected View mLoginLine;
    protected TextView mLoginDecscription;


    /**
     * Called by the register button only when the button has no URL tag from the server
     * configuration.
     */
    abstract void registerAction();

    /**
     * Called when the forgot-password link is clicked.
     */
    abstract void forgetPwdAction();


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // mContext must be set before LoginUtil, the presenter and the preference lookups below
        // use it.
        mContext = this;
        // Tracked so that loginSuccessBack can close every open login screen at once through
        // clearLoginActivities.
        LoginConstant.login_activities.add(this);
        platUtil = ThirdPlatUtil.getInstance(mActivity, this);
        // The presenter gets this activity as its ILoginView and calls back into methods such as
        // initLoginPlat, handlerPlatConfig and loginSuccessToView.
        loginPresenter = new LoginPresenter(this, fdb, mDataRequestUtil, mContext);
        //注册登录事件监听
        LoginUtil.getInstance(mContext).register(this);

        last_login_name = mSharedPreferenceService.get("last_login_name", "");
        loginUserNamePlaceholder = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/loginUserNamePlaceholder", "");
        loginPasswordPlaceholder = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/loginPasswordPlaceholder", "");
    }

    /**
     * Sets up only the base views; subclasses extend this to bind their own widgets before
     * setListener runs.
     */
    protected void initView() {
        initBaseViews();
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            // Only menu id ACTIONBAR_ICON is handled, and it maps to back handling.
            case HogeActionBar.ACTIONBAR_ICON:
                goBackFI_SR();
                break;

            default:
                break;
        }
    }

    @Override
    public void goBackFI_SR() {
        // Posts a cancel event only when LoginUtil reports a caller waiting for the result. The
        // action string from the launch bundle lets the receiver tell which request was cancelled.
        if (LoginUtil.getInstance(mContext).needCallback()) {
            LoginEvent event = new LoginEvent(mContext.getString(R.string.user_login_cancel));
            event.setState(LoginEvent.LOGIN_STATE.LOGIN_CANCEL);
            event.setAction(bundle != null ? bundle.getString(Constants.ACTION) : null);
            LoginUtil.getInstance(mContext).post(event);
        }
        // super runs after the event is posted, so the event goes out before the screen closes.
        super.goBackFI_SR();
    }

    @Override
    protected void left2Right() {
        super.left2Right();
        // Swipe-back is treated like the back button so that the cancel event is still posted.
        goBackFI_SR();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the key-down half of the back press triggers the back handling, so one
                // press runs it once.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    goBackFI_SR();
                }
                break;
        }
        return false;
    }

    protected void setListener() {
        if (mLoginBtn != null) {
            mLoginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果是自定义登录，就用自定义交互
                    if (mLoginBtn.getTag() != null) {
                        String url = mLoginBtn.getTag().toString();
                        Go2Util.goTo(mContext, "", url, "", null);
                    } else {
                        Util.hideSoftInput(mLoginBtn);
                        String name = mNameEt.getText().toString();
                        String pwd = mPwdEt.getText().toString();
                        // The name is checked before the password, so only one toast appears even
                        // when both fields are empty.
                        if (TextUtils.isEmpty(name)) {
                            showToast(R.string.user_name_empty, 100);
                        } else if (TextUtils.isEmpty(pwd)) {
                            showToast(R.string.user_pwd_empty, 100);
                        } else {
                            loginOfM2o(name, pwd);
                        }
                    }
                }
            });
        }
        if (mRegisterBtn != null) {
            mRegisterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.hideSoftInput(mRegisterBtn);
                    // Same tag rule as the login button: a configured URL takes precedence over
                    // the subclass registerAction.
                    if (mRegisterBtn.getTag() != null) {
                        String url = mRegisterBtn.getTag().toString();
                        Go2Util.goTo(mContext, "", url, "", null);
                    } else {
                        registerAction();
                    }
                }
            });
        }
        if (forgot_psw != null) {
            forgot_psw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    forgetPwdAction();
                }
            });
        }
        if (mobile_quick_login != null) {
            mobile_quick_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mobileLoginQiuck();
                }
            });
        }
        if (mPwdEt != null) {
            mPwdEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Window security follows the password field: it is turned on when the first
                    // character is typed and off again when the field becomes empty.
                    LoginBaseUtil.setWindowSecure(getWindow(), null != s && s.length() > 0);
                }
            });
        }
    }



    /** 显示登录进度条 **/
    @Override
    public void showLoginProgress() {
        {
            // Posted to the UI thread so the presenter can call this from any thread. The null
            // check keeps a second call from opening another dialog, and a failure while showing
            // is logged and leaves mDialog null.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mDialog == null) {
                            mDialog = MMProgress.showProgressDlg(mContext, null, getString(R.string.logining), false, true, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void hideLoginProgress() {
        if (mDialog != null) {
            // Dismisses the dialog and drops the reference, so the next showLoginProgress builds a
            // fresh dialog.
            mDialog.dismiss();
            mDialog.cancel();
            mDialog = null;
        }
    }

    /**
     * true shows the platform grid and the divider and hides the description. false hides the grid
     * and shows the description with its divider only when decscription is non-empty; otherwise
     * both are hidden.
     */
    protected void changeThirdPlatState(boolean isNull) {
        if (isNull) {
            Util.setVisibility(mLoginLine, View.VISIBLE);
            Util.setVisibility(mGridLayout, View.VISIBLE);
            Util.setVisibility(mLoginDecscription, View.GONE);
        } else {
            Util.setVisibility(mGridLayout, View.GONE);
            if (!Util.isEmpty(decscription)) {
                Util.setText(mLoginDecscription, decscription);
                Util.setVisibility(mLoginDecscription, View.VISIBLE);
                Util.setVisibility(mLoginLine, View.VISIBLE);
            } else {
                Util.setVisibility(mLoginDecscription, View.GONE);
                Util.setVisibility(mLoginLine, View.GONE);
            }
        }
    }

    @Override
    public void initLoginPlat(String data) {
        if (mRequestLayout != null) {
            mRequestLayout.setVisibility(View.GONE);
        }

        // With no platform data there is nothing to separate, so the divider is hidden.
        if (TextUtils.isEmpty(data)) {
            if (mLoginLine != null) {
                mLoginLine.setVisibility(View.GONE);
            }
        }

        decscription = "";
        // Cheap string checks run before parsing. For example,
        // {"config":[...],"decscription":"Hi"} gives "Hi"; malformed JSON is caught and leaves the
        // value at "".
        if (!TextUtils.isEmpty(data) && data.contains("decscription") && data.contains("config") && data.startsWith("{")) {
            try {
                decscription = JsonUtil.parseJsonBykey(new JSONObject(data), "decscription");
            } catch (JSONException e) {
                e.printStackTrace();
                decscription = "";
            }
        }
    }

    /**
     * 根据配置初始化界面
     */
    @Override
    public void handlerPlatConfig(ArrayList<UserConfigBean> arrayList) {
        // Quits unless every required view is bound and the list is non-null; mRegisterBtn alone
        // is optional and is checked separately.
        if (mEditLayout == null || mLoginBtn == null || mNameEt == null || mPwdEt == null || mM2oLayout == null || null == arrayList) {
            return;
        }

        // Entries are applied in order, so a later entry of the same type overrides the text and
        // tag set by an earlier one.
        for (UserConfigBean bean : arrayList) {
            if (TextUtils.equals("login", bean.getType())) {
                // Any opened value other than "0", null included, means custom login: the input
                // fields are hidden and the button is either hidden (no URL) or tagged with the
                // URL that its click will open.
                if (!TextUtils.equals("0", bean.getOpened())) {
                    mEditLayout.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(bean.getUrl())) {
                        mLoginBtn.setVisibility(View.GONE);
                    } else {
                        mLoginBtn.setTag(bean.getUrl());
                    }
                } else {
                    // opened "0" keeps the built-in name and password fields; each hint falls back
                    // to the configured placeholder when the entry has none.
                    mNameEt.setHint(TextUtils.isEmpty(bean.getMember_name_hint()) ? loginUserNamePlaceholder : bean.getMember_name_hint());
                    mPwdEt.setHint(TextUtils.isEmpty(bean.getPassword_hint()) ? loginPasswordPlaceholder : bean.getPassword_hint());
                }
                // 按钮操作
                mLoginBtn.setText(TextUtils.isEmpty(bean.getText()) ? mContext.getString(R.string.user_login) : bean.getText());
            }

            if (mRegisterBtn != null && TextUtils.equals("register", bean.getType()) && mRegisterBtn != null) {

                // 支持自定义文字
                mRegisterBtn.setText(TextUtils.isEmpty(bean.getText()) ? mContext.getString(R.string.user_register) : bean.getText());

                // An opened register entry with no URL hides the button. With a URL, the URL
                // becomes the click target, and a URL containing "shouji_login" also reveals the
                // forgot-password link. opened "0" leaves the button untagged, so its click goes
                // to registerAction.
                if (!TextUtils.equals("0", bean.getOpened())) {//注册按钮开
                    if (TextUtils.isEmpty(bean.getUrl())) {// url为空，隐藏按钮
                        mRegisterBtn.setVisibility(View.GONE);
                    } else {// 说明目标为接口或者其他内置跳转
                        if (bean.getUrl().contains("shouji_login")) {//手机快捷登录
                            addForgetMenu();
                        }
                        mRegisterBtn.setTag(bean.getUrl());
                    }
                }
            }

        }

        // Hides the whole button area once both buttons are gone; a register button that is not
        // bound counts as gone.
        if ((mRegisterBtn == null || mRegisterBtn.getVisibility() == View.GONE) && mLoginBtn.getVisibility() == View.GONE) {
            mM2oLayout.setVisibility(View.GONE);
        }

    }

    /** 获取平台的数据 **/
    public void getPlatData() {

        if (mNameEt != null && !TextUtils.isEmpty(last_login_name)) {
            mNameEt.setText(last_login_name);
            // Places the cursor after the prefilled name.
            mNameEt.setSelection(last_login_name.length());
        }

        loginPresenter.getPlatDataToShow();
    }

    /**
     * Account login is marked "m2o" and sends the name as the first goLogin argument, with empty
     * source and result and no third-party bean.
     */
    public void loginOfM2o(String name, String pwd) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)) {
            UserBean user = new UserBean();
            user.setMark("m2o");
            user.setPassword(pwd);
            loginPresenter.goLogin(name, "", user, "", null);
        } else {
            showToast(R.string.ucenter_name_empty, 100);
        }
    }

    /**
     * Same as loginOfM2o, but also puts the area code on the user bean.
     */
    public void loginOfM2oWithAreaCode(String name, String pwd, String areaCode) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)) {
            UserBean user = new UserBean();
            user.setMark("m2o");
            user.setPassword(pwd);
            user.setCode(areaCode);
            loginPresenter.goLogin(name, "", user, "", null);
        } else {
            showToast(R.string.ucenter_name_empty, 100);
        }
    }

    public void loginOfSina(UserBean bean) {
        // The bean must be set before the fetch starts, because ThirdPlatUtil reports back through
        // callBack, which hands its data to loginPresenter.goLogin.
        platUtil.setUserBean(bean);
        platUtil.getSinaData();
    }

    public void loginOfQQ(UserBean bean) {
        platUtil.setUserBean(bean);
        platUtil.getQQData();
    }

    public void loginOfWeixin(UserBean bean) {
        platUtil.setUserBean(bean);
        platUtil.bindOfWeixin();
    }

    protected void loginOfShouji(UserBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("telBean", bean);
    }

    @Override
    public void hideRequestLayout() {
        Util.setVisibility(mRequestLayout, View.GONE);
    }

    /** 登录成功后的处理 **/
    @Override
    public void loginSuccessToView(UserBean user) {
        // The binding flow runs only when a token exists, no mobile number is bound, and the
        // "goBindAfterLogin" preference is still true (its default).
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && !Variable.IS_BIND_MOBILE && mSharedPreferenceService.get("goBindAfterLogin", true)) {// 是否强制绑定手机号，
            //配置了绑定手机号的策略时
            if (!TextUtils.isEmpty(Variable.IS_FORCE_MOBILE_BIND)) {
                // "0" or "false" (any case) skips binding; "1" opens the binding screen and
                // finishes the login at the same time; any other non-empty value, such as "3",
                // shows the choice dialog, and the login finishes only after the user picks an
                // option.
                boolean isReturn = (TextUtils.equals("0", Variable.IS_FORCE_MOBILE_BIND)|| TextUtils.equals("false", Variable.IS_FORCE_MOBILE_BIND.toLowerCase())  //绑定手机号不启用
                );
                if (isReturn) {
                    loginSuccessBack();
                } else if (TextUtils.equals("1", Variable.IS_FORCE_MOBILE_BIND)) {//强制绑定
                    Go2Util.goBindActivity(mContext, "user", null, true);
                    loginSuccessBack();
                } else {
                    showBindChoice();
                }
            } else {
                loginSuccessBack();
            }
        } else {
            loginSuccessBack();
        }
        // Runs on every path, including the dialog path, before the user has chosen.
        LoginBaseUtil.sendStatisticsUserInfoToYichun(user);
    }


    /** 登录成功后 **/
    protected void loginSuccessBack() {
        startIBGP2P();
        // When a caller is waiting, all login screens are closed and a success event is built. The
        // subscription helper posts it either at once or after loading. The care helper posts the
        // same event at once only when care data already exists or the load throws; otherwise it
        // emits "community_care_success" when loading ends.
        if (LoginUtil.getInstance(mContext).needCallback()) {
            LoginConstant.clearLoginActivities();
            LoginEvent event = new LoginEvent(mContext.getString(R.string.user_login_success));
            event.setState(LoginEvent.LOGIN_STATE.LOGIN_SUCCESS);
            event.setAction(bundle != null ? bundle.getString(Constants.ACTION) : null);
            getMySubscribtion(event);
            getCommunityCare(event);
        } else {
            // No caller is waiting, so only this screen closes.
            finish();
        }
    }

    /** 通过反射启动P2P服务 **/
    private void startIBGP2P() {
        // Runs only when a mobile number is known; the static method is reached through
        // ReflectUtil by class and method name, with the context and that number as arguments.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_MOBILE)) {
            ReflectUtil.invokeByStaticMethod( "com.zenbefen.android.factory.SDKUtils", "startP2PService",  new Class[]{Context.class, String.class},new Object[]{mContext, Variable.SETTING_USER_MOBILE});
            LogUtil.d("IBG_USER_ID_LOGIN_START_SERVICE --> " + Variable.SETTING_USER_MOBILE);
        }
    }


    /** 获取我的订阅信息 **/
    private void getMySubscribtion(final LoginEvent event) {
        try {
            // Subscriptions that are already loaded skip the request; an exception still posts the
            // event, so the caller is never left waiting.
            if (SubscribeActionUtil.subscribeMap.size() != 0) {
                LoginUtil.getInstance(mContext).post(event);
            } else {
                loginPresenter.getMySubscribtion(mContext, new DoNextListener() {
                    @Override
                    public void doNext() {
                        LoginUtil.getInstance(mContext).post(event);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoginUtil.getInstance(mContext).post(event);
        }
    }

    /** 获取我的关注数据 **/
    private void getCommunityCare(final LoginEvent event) {
        try {
            if (SubscribeActionUtil.careMap.size() != 0) {
                LoginUtil.getInstance(mContext).post(event);
            } else {
                loginPresenter.getMyCommunityCareList(mContext, new DoNextListener() {
                    @Override
                    public void doNext() {
                        EventUtil.getInstance().post(sign, "community_care_success", "");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoginUtil.getInstance(mContext).post(event);
        }
    }

    @Override
    public void callBack(String respons, String source, UserBean info, String result, ThirdBean threeBean) {
        loginPresenter.goLogin(respons, source, info, result, threeBean);
    }

    @Override
    public void callBack(String result, String accessToken, String openid, String contentJson, ThirdBean threeBean) {
    }

    /**
     * Quick mobile login hook; the base does nothing and subclasses override it.
     */
    protected void mobileLoginQiuck() {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
        // weixin登录时，获取code后授权完成，返回data
        if (EventUtil.isEvent(event, "weixin", "weixin_entry_action")) {
            // The authorization code carried in the event object is handed back to ThirdPlatUtil
            // to continue the third-party login.
            platUtil.getCode((String) event.object);
        }

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {

    }

    protected void addForgetMenu() {
        if (forgot_psw != null) {
            forgot_psw.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result so that third-party login flows started through platUtil
        // can complete.
        platUtil.onActivityResultAction(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleans up early while finishing and sets the flag so that onDestroy does not run destory
        // again.
        if (mActivity.isFinishing()) {
            isDestory = true;
            destory();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isDestory) {
            destory();
        }
    }

    private boolean isDestory = false;

    private void destory() {
        LoginUtil.getInstance(mContext).unregister(this);
        if (platUtil != null) {
            platUtil.destory();
        }
    }

    protected void showBindChoice() {
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setTitle(getString(R.string.user_bind_phonenum_ornot));
        // Binding now opens the binding screen and completes the login; binding later only
        // completes it.
        dialog.addButton(this.getString(R.string.user_goto_bind), 13, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Go2Util.goBindActivity(mContext, "user");
                loginSuccessBack();
            }
        });
        dialog.addButton(this.getString(R.string.user_bind_later), 13, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginSuccessBack();
            }
        });
        // Only policy "3" offers never asking again; choosing it stores false under
        // "goBindAfterLogin", which later logins check before starting the binding flow.
        if (TextUtils.equals("3", Variable.IS_FORCE_MOBILE_BIND)) {
            dialog.addButton(this.getString(R.string.user_nomore_remind), 13, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSharedPreferenceService.put("goBindAfterLogin", false);
                    loginSuccessBack();
                }
            });
        }
        dialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The checks run on a background thread. The toast appears only when all three checks are
        // false, and Looper.prepare gives this thread the message queue that showing a toast
        // needs.
        new Thread(new Runnable() {

            @Override
            public void run() {
                boolean safe = AntiHijackingUtil.checkActivity(getApplicationContext());
                boolean isHome = AntiHijackingUtil.isHome(getApplicationContext());
                boolean isReflect = AntiHijackingUtil.isReflectScreen(getApplicationContext());
                if (!safe && !isHome && !isReflect) {
                    Looper.prepare();
                    CustomToast.showToast(mContext, String.format(getString(R.string.hijack_toast), Variable.APP_NAME),
                            100);
                    Looper.loop();
                }
            }
        }).start();
    }

}
