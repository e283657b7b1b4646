/*
 * Offers a choice between cancelling and giving up the current account during mandatory binding.
 * Cancel just finishes this screen. Next calls loginUtil.cancleUserInfo and logs the user out,
 * opening the login activity once the logout succeeds. It also clears every activity in
 * LoginConstant.binding_activities, which this screen joins in onCreate. Like the number-entry
 * screen, it finishes on a MANDATORY_BIND_SUCCESS event.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;

public class MobileMandatoryNoReplacementActivity extends BaseSimpleActivity {
    private TextView cancel, next;
    private MobileLoginUtil loginUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setTitle(ResourceUtils.getString(R.string.user_bind_mobile));
        // Uses the two-argument getInstance with a fixed 1. The number-entry screen instead passes
        // fdb and the configured attrs/userLoginType.
        loginUtil = MobileLoginUtil.getInstance(this, 1);
        EventUtil.getInstance().register(this);
        setContentView(R.layout.login0_bind_mandatory2_layout);
        initViews();
        setListener();
        LoginConstant.binding_activities.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (eventBean != null && !TextUtils.isEmpty(eventBean.action) && TextUtils.equals("MANDATORY_BIND_SUCCESS", eventBean.action)) {
            finish();
        }
    }

    private void initViews() {
        int button_backgroundcolor = ConfigureUtils.getMultiColor(module_data,
                "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(
                        ConfigureUtils.config_map, "attrs/colorScheme",
                        "#ffffff"));
        // The cancel button always uses this fixed grey, whatever the configured scheme.
        int button_cancel = Color.parseColor("#ACACAC");

        cancel = (TextView) findViewById(R.id.bind_cancel);
        next = (TextView) findViewById(R.id.bind_next);
        cancel.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(3), button_cancel, 0, button_cancel));
        next.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(3), button_backgroundcolor, 0, button_backgroundcolor));
    }

    private void setListener() {
        cancel.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                finish();
            }
        });

        next.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                loginUtil.cancleUserInfo(null);
                LoginBaseUtil.loginOut(mContext, false, new LoginOutListener() {
                    @Override
                    public void loginOutSuccess() {
                        Go2Util.goLoginActivity(mContext, sign);
                    }
                });
                // Placed after loginOut rather than inside loginOutSuccess, so the binding screens
                // are cleared whether or not the logout succeeds; only opening the login activity
                // waits for the callback.
                LoginConstant.clearBindActivities();
            }
        });
    }
}
