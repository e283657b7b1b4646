/*
 * Collects the account name for password recovery and hands it to the next-step screen. The next
 * button starts disabled and is tied to the name field through MobileLoginUtil.listenEditView.
 * Tapping the button checks the name and opens RetrievePasswordNextStepStyle1 with the name in a
 * Bundle.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.comploginstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.MobileLoginUtil;

public class RetrievePasswordStyle1Activity extends BaseSimpleActivity {

    private EditText user_name_et;
    private Button next_btn;
    MobileLoginUtil loginUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.login1_retrieve_pwd);

        assignViews();
        LoginConstant.login_activities.add(this);
        loginUtil = MobileLoginUtil.getInstance(mActivity, 1);
        actionBar.setTitle(mContext.getString(R.string.user_get_pwd));
        initView();
        setListener();
    }

    private void assignViews() {
        user_name_et = (EditText) findViewById(R.id.user_name_et);
        next_btn = (Button) findViewById(R.id.next_btn);
    }

    private void initView() {
        // The hint comes from the module's CompLogin forget_pass_hint setting and falls back to
        // the user_mobile string.
        String forget_pass_hint = ConfigureUtils.getMultiValue(module_data, "attrs/CompLogin/forget_pass_hint", mContext.getString(R.string.user_mobile));
        user_name_et.setHint(forget_pass_hint);
        loginUtil.enableButton(next_btn, false);
    }

    private void setListener() {
        loginUtil.listenEditView(next_btn, user_name_et);
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextStep();
            }
        });
    }

    private void nextStep() {
        String name = user_name_et.getText().toString();
        // An empty name gets a toast. Otherwise the name is stored under "name", the key the
        // next-step screen reads in onCreate, and the route is built from this module's sign.
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.user_input_name, 0);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            Go2Util.goTo(mContext, Go2Util.join(sign, "RetrievePasswordNextStepStyle1", null), null, null, bundle);
        }
    }
}
