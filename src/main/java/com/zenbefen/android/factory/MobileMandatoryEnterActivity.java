/*
 * Lets the user enter the mobile number to bind during a mandatory binding flow, then routes to
 * the next binding screen. onCreate reads the intent bundle and several configuration flags. It
 * also registers for events and adds the activity to the shared LoginConstant.binding_activities
 * list, which the set-password and no-replacement screens clear through
 * LoginConstant.clearBindActivities. The next button is enabled only while the field has text. A
 * click validates the number, asks loginUtil.checkBind about it, and opens a detail activity
 * picked from the callback result. The screen closes itself when a MANDATORY_BIND_SUCCESS event
 * arrives, and a back press may first log the user out.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.callback.LoginOutListener;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LoginBaseUtil;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.factory.actionbar.HogeActionBar;

public class MobileMandatoryEnterActivity extends BaseSimpleActivity {

    private EditText user_name_et;
    private TextView bind_next;
    private MobileLoginUtil loginUtil;
    private boolean mustBindPhoneToLogin;
    /**
     * Filled from the intent bundle; together with mustBindPhoneToLogin it decides whether leaving
     * this screen logs the user out.
     */
    private boolean loginNeedBind = false;
    /**
     * Chooses between MobileMandatoryBinding and MobileMandatoryAuthority when checkBind returns
     * the entered number.
     */
    private boolean shouldNoReplacement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setTitle(ResourceUtils.getString(R.string.user_bind_mobile));
        // Paired with unregister in onDestroy; without this, a MANDATORY_BIND_SUCCESS post would
        // not close this screen.
        EventUtil.getInstance().register(this);
        setContentView(R.layout.login0_bind_mandatory_enter);
        loginNeedBind = bundle.getBoolean("loginNeedBind", false);
        // The login type is read from attrs/userLoginType with "1" as the fallback, converted to
        // int, and passed to getInstance along with fdb.
        loginUtil = MobileLoginUtil.getInstance(mActivity, fdb, ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/userLoginType", "1")));
        // An absent or unset attrs/mustBindPhoneToLogin falls back to 1, which compares equal to
        // 1, so the flag is true unless configured to another number.
        mustBindPhoneToLogin = 1 == ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/mustBindPhoneToLogin", 1);
        // Read from attrs/shouldNoReplacement with "0" as the fallback before conversion.
        shouldNoReplacement = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/shouldNoReplacement", "0"));
        initViews();
        setListener();
        LoginConstant.binding_activities.add(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onMenuClick(int key, View menuItemView) {
        switch (key) {
            // Key ACTIONBAR_ICON is handled by this class's own onBackPressed, so the logout rule
            // applies to the action bar button as well.
            case HogeActionBar.ACTIONBAR_ICON:
                onBackPressed();
                break;
            default:
                super.onMenuClick(key, menuItemView);
                break;
        }
    }

    /**
     * Overridden with an empty body, so the base class's left2Right behaviour does not run for
     * this screen.
     */
    @Override
    protected void left2Right() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Both flags must be true: a bundle without loginNeedBind gives false, and the else branch
        // simply goes back.
        if (loginNeedBind && mustBindPhoneToLogin) {
            showToast(ResourceUtils.getString(R.string.login0_mobile_bind_quit_by_login));
            // goBack is called only from loginOutSuccess, so the screen stays open until the
            // logout reports success.
            LoginBaseUtil.loginOut(mContext, false, new LoginOutListener() {
                @Override
                public void loginOutSuccess() {
                    goBack();
                }
            });
        } else {
            goBack();
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Finishes when the set-password screen posts MANDATORY_BIND_SUCCESS; other actions only
        // reach the base handler.
        if (eventBean != null && !TextUtils.isEmpty(eventBean.action) && TextUtils.equals("MANDATORY_BIND_SUCCESS", eventBean.action)) {
            finish();
        }
    }

    private void initViews() {
        // The button colour comes from attrs/button_backgroundcolor in module_data, falling back
        // to the global attrs/colorScheme value and then to "#ffffff".
        int button_backgroundcolor = ConfigureUtils.getMultiColor(module_data,
                "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(
                        ConfigureUtils.config_map, "attrs/colorScheme",
                        "#ffffff"));

        user_name_et = (EditText) findViewById(R.id.user_name_et);
        bind_next = (TextView) findViewById(R.id.bind_next);
        bind_next.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(3), button_backgroundcolor, 0, button_backgroundcolor));
        // The button starts dimmed and disabled because the field starts empty; the text watcher
        // below is what enables it.
        bind_next.setAlpha(0.5f);
        bind_next.setEnabled(false);
    }

    private void setListener() {
        bind_next.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                checkMobile();
            }
        });

        user_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty checks only length, so whitespace alone enables the button;
                // checkPHONE then rejects it on click.
                if (TextUtils.isEmpty(user_name_et.getText().toString())) {
                    bind_next.setAlpha(0.5f);
                    bind_next.setEnabled(false);
                } else {
                    bind_next.setAlpha(1f);
                    bind_next.setEnabled(true);
                }
            }
        });
    }

    private void checkMobile() {
        final String mobile = user_name_et.getText().toString();
        // The format check runs before any request, so an invalid number only shows a toast and
        // never reaches checkBind.
        if (!CheckUtil.checkPHONE(mobile)) {
            showToast(ResourceUtils.getString(R.string.user_mobile_error));
            return;
        }
        loginUtil.checkBind(mobile, "", new MobileLoginUtil.IMobileLogin() {
            @Override
            public void callBack(Object o) {
                // The callback result is cast to String, so the callback is expected to pass a
                // String or null.
                String result = (String) o;
                // If the result equals the typed number, shouldNoReplacement picks the next
                // screen. Any other result goes to MobileMandatoryBinding, including null, since
                // mobile is never null. Example: entering "13800000000" and getting "13800000000"
                // back with shouldNoReplacement false opens MobileMandatoryAuthority.
                if (TextUtils.equals(mobile, result)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", user_name_et.getText().toString());
                    bundle.putString("type", "0");
                    // fromAuthorityActivity is set to false only on this branch; the other branch
                    // leaves the key out.
                    bundle.putBoolean("fromAuthorityActivity", false);
                    String nextIndex = shouldNoReplacement ? "MobileMandatoryBinding" : "MobileMandatoryAuthority";
                    Go2Util.startDetailActivity(mContext, sign, nextIndex, null, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", user_name_et.getText().toString());
                    bundle.putString("type", "0");
                    Go2Util.startDetailActivity(mContext, sign, "MobileMandatoryBinding", null, bundle);
                }
            }
        });
    }
}
