/*
 * Hosts a single module fragment that fills the whole screen. On create it reads the sign from the
 * inherited bundle, builds the fragment from configuration and places it in the content root; it
 * shows a toast and goes back when no fragment can be made. The HomeEvent swipe calls go to that
 * fragment. Back in landscape first rotates the screen to portrait. Every activity result is
 * re-posted as a WEIBO_LOGIN_ACTION event carrying the request code, result code and intent.
 */
package com.zenbefen.android.factory.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.EventUtil;

public class ModuleActivity extends BaseActivity implements HomeEvent {

    /**
     * Null until gotoChild succeeds; the swipe forwarders check for null before using it.
     */
    private BaseSimpleFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getModuleDate();
    }

    private void getModuleDate() {
        // Without a bundle nothing is attached and the activity stays empty.
        if (bundle != null) {
            gotoChild(bundle);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape only switches to portrait; a second back in portrait goes back. The
        // method returns false for every key, whether it acted or not.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                goBack();
            }
        }
        return false;
    }

    @Override
    public void left2Right() {
        if (mFragment != null)
            mFragment.left2Right();
    }

    @Override
    public void right2Left() {
        if (mFragment != null)
            mFragment.right2Left();
    }

    @Override
    public void rightClick() {

    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirdStatisticsUtil.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ThirdStatisticsUtil.onPause(this);

    }

    @Override
    public void toHome() {
        goBack();
    }

    @Override
    public void gotoChild(Bundle bundle) {
        String sign = bundle.getString("sign");
        if (!TextUtils.isEmpty(sign)) {
            // The ModLiveStyle3 native UI keeps the soft keyboard hidden, while every other module
            // pans the window when the keyboard opens.
            if ("ModLiveStyle3".equals(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "native_ui", ""))) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
            mFragment = (BaseSimpleFragment) ConfigureUtils.getFragment(bundle);
            if (mFragment == null) {
                // A tip from the bundle is used in preference to the default no-module string.
                if (!TextUtils.isEmpty(bundle.getString("no_module_tip")))
                    showToast(bundle.getString("no_module_tip"), 101);
                else
                    showToast(Util.getString(R.string.no_module), 101);
                goBack();
            } else {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(android.R.id.content, mFragment);
                // commitAllowingStateLoss lets the replace go through even after state has been
                // saved, at the cost of the change not being restored.
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded whatever their request code, under an empty first event field.
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", requestCode);
        bundle.putInt("resultCode", resultCode);
        bundle.putParcelable("intent", data);
        EventUtil.getInstance().post("", "WEIBO_LOGIN_ACTION", bundle);
    }
}
