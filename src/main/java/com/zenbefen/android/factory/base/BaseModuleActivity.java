/*
 * Activity that hosts one BaseSimpleFragment in fragment_container, built from the intent's
 * "extra" bundle both on creation and on each new intent. HomeEvent swipe calls go to the current
 * fragment, while toHome and the back key both call goBack. Subclasses choose the fragment type
 * through getChildFragment.
 */
package com.zenbefen.android.factory.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.interfaces.HomeEvent;

public class BaseModuleActivity extends BaseActivity implements HomeEvent {
    /**
     * Null until gotoChild first receives a non-null bundle.
     */
    private BaseSimpleFragment mFragment;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.main_fragment_layout);
        // Reads the "extra" bundle and passes it to gotoChild; a null bundle shows nothing.
        getModuleDate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getModuleDate();
    }

    private void getModuleDate() {
        bundle = getIntent().getBundleExtra("extra");
        gotoChild(bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, so no key event is reported as consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
        }
        return false;
    }

    @Override
    public void left2Right() {
        if (mFragment != null) {
            mFragment.left2Right();
        }
    }

    @Override
    public void right2Left() {
        if (mFragment != null) {
            mFragment.right2Left();
        }
    }

    @Override
    public void rightClick() {

    }

    @Override
    public void toHome() {
        goBack();
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public void gotoChild(Bundle bundle) {
        if (bundle != null) {
            if (mFragment == null || mFragment.isAdded()) {
                // A fragment that is already added cannot take new arguments, so a new intent
                // creates a fresh fragment that replaces it.
                mFragment = getChildFragment();
            }
            mFragment.setArguments(bundle);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, mFragment);
            // Allows the replace to run after state was saved, as can happen from onNewIntent; the
            // change may then be lost if the activity is restored.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Called each time a fresh fragment is needed; override to host a different fragment type.
     */
    protected BaseSimpleFragment getChildFragment() {
        return new BaseSimpleFragment();
    }

}
