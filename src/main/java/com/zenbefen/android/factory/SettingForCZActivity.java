/*
 * Builds the settings screen and hands nearly every action to a UserSettingUtil that shares this
 * activity's context, fdb, mSharedPreferenceService and sign. onCreate must run its steps in
 * order: set the layout and action bar, create settingUtil, then initView, initData and
 * setListener. initData and setListener both use the views that initView finds, and both call
 * settingUtil. The image-mode, clear-cache, update, feedback, about and sign-out rows call
 * settingUtil, while the push and night rows only flip their checkbox. The sign-out button is
 * shown only while Variable.SETTING_USER_TOKEN is non-empty and is hidden again when sign-out
 * reports back.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.variable.Variable;

/**
 * 设置界面：推送、无图模式、夜间模式、清除缓存、检查更新、意见反馈、关于我们和退出登录，
 * 各项的动作都交给 UserSettingUtil。
 */
public class SettingForCZActivity extends BaseSimpleActivity {

    private UserSettingUtil settingUtil;

    private LinearLayout setting_notify_btn, setting_loadimg_btn, setting_neight_btn, setting_clear_btn;
    private LinearLayout setting_update_btn, setting_feedback_btn, setting_about_btn;
    private CheckBox setting_push, setting_loadimg, setting_neight;
    private TextView setting_clear_cache_size, setting_version_name;
    private View user_center_logout_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_for_cz_layout);
        actionBar.setTitle(getResources().getString(R.string.setting));
        actionBar.setBackView(R.drawable.nav_back_selector);
        // settingUtil has to exist before initData and setListener, since both call it right away.
        settingUtil = new UserSettingUtil(mContext, fdb, mSharedPreferenceService, sign);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        setting_notify_btn = (LinearLayout) findViewById(R.id.setting_notify_btn);
        setting_push = (CheckBox) findViewById(R.id.setting_push);
        setting_loadimg_btn = (LinearLayout) findViewById(R.id.setting_loadimg_btn);
        setting_loadimg = (CheckBox) findViewById(R.id.setting_loadimg);
        setting_neight_btn = (LinearLayout) findViewById(R.id.setting_neight_btn);
        setting_neight = (CheckBox) findViewById(R.id.setting_neight);
        setting_clear_btn = (LinearLayout) findViewById(R.id.setting_clear_btn);
        setting_clear_cache_size = (TextView) findViewById(R.id.setting_clear_cache_size);
        setting_update_btn = (LinearLayout) findViewById(R.id.setting_update_btn);
        setting_version_name = (TextView) findViewById(R.id.setting_version_name);
        setting_feedback_btn = (LinearLayout) findViewById(R.id.setting_feedback_btn);
        setting_about_btn = (LinearLayout) findViewById(R.id.setting_about_btn);
        user_center_logout_btn = findViewById(R.id.user_center_logout_btn);
    }

    private void initData() {
        // The night checkbox's first state is left to settingUtil here, while the push and
        // image-mode checkboxes are set straight from Variable values two lines below.
        settingUtil.setNewsDetailNeight(setting_neight);
        settingUtil.setPushSwitcher2(setting_push);
        setting_push.setChecked(Variable.IS_RECEIVE_NOTIFY);
        setting_loadimg.setChecked(Variable.NO_WIFI_NO_PIC);
        // Both text views are filled through settingUtil and not from values held in this
        // activity.
        settingUtil.getCacheSize(setting_clear_cache_size);
        settingUtil.getVersion(true, setting_version_name);
        // The sign-out button is only for a signed-in user.
        user_center_logout_btn.setVisibility(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) ? View.GONE : View.VISIBLE);
    }

    private void setListener() {
        // Only this row passes its checkbox to settingUtil. The push and night rows below just
        // toggle their checkbox, and their handlers store nothing themselves.
        setting_loadimg_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                settingUtil.setNoWifiNoPic(setting_loadimg);
            }
        });
        setting_neight_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                setting_neight.setChecked(!setting_neight.isChecked());
            }
        });
        setting_notify_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                setting_push.setChecked(!setting_push.isChecked());
            }
        });
        // The cache-size text view is passed along so settingUtil can update the shown size after
        // clearing.
        setting_clear_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                settingUtil.clearCacheSize(setting_clear_cache_size);
            }
        });
        setting_update_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                settingUtil.goCheckUpdate();
            }
        });
        setting_feedback_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                settingUtil.goJubao();
            }
        });
        setting_about_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                settingUtil.goAboutUs();
            }
        });
        user_center_logout_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // When the callback runs is up to settingUtil. Once it does, the button is hidden,
                // the same state initData gives a user with no token.
                settingUtil.goLoginOut(new UserSettingUtil.LoginOutExtraActionListener() {
                    @Override
                    public void loginOutExtraAction() {
                        user_center_logout_btn.setVisibility(View.GONE);
                    }
                });
            }
        });
    }
}
