/*
 * Hosts ModHarvestStyle5SubscribeListFragment as the whole screen, passing the activity's bundle
 * to it as arguments. It forwards the HomeEvent swipe callbacks to that fragment. Back handling
 * first rotates to portrait when the screen is in landscape, instead of leaving.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;

public class ModHarvestStyle5SubscribeListActivity extends BaseSimpleActivity implements HomeEvent {
    private BaseSimpleFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDetailFragment();
    }

    private void getDetailFragment() {
        // The fragment is created once here. gotoChild ignores its own bundle parameter and always
        // shows this instance.
        mFragment = new ModHarvestStyle5SubscribeListFragment();
        mFragment.setArguments(bundle);
        gotoChild(null);
    }

    @Override
    public void toHome() {
        goBack();
    }

    @Override
    public void gotoChild(Bundle bundle) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(android.R.id.content, mFragment);
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the risk of losing the change on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void rightClick() {

    }

    @Override
    public void left2Right() {
        if (mFragment != null) {
            mFragment.left2Right();
        }
    }

    /**
     * 是否已打开菜单
     */
    @Override
    public boolean isMenuOpen() {
        // Always false, since this screen has no menu.
        return false;
    }

    @Override
    public void right2Left() {
        if (mFragment != null) {
            mFragment.right2Left();
        }
    }

    @Override
    public void goBack() {
        // In landscape a back action only switches to portrait, so a second back is needed to
        // leave. toHome goes through this path too.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.goBack();
        }
    }
}
