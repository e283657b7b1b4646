package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.view.View;

import com.slidingmenu.lib.SlidingMenu;

/**
 * A main screen with side menus: the activity's content lies above a left menu (set with
 * setBehindContentView) and an optional right menu, and slides aside to show them. The menus'
 * views are found by findViewById like the content's, so fragments can be put into them.
 */
public class BaseSlidingActivity extends BaseActivity {

    private SlidingMenu mSlidingMenu;
    private boolean mMenuAttached = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSlidingMenu = new SlidingMenu(this);
    }

    /**
     * The content view set by the subclass is moved into the sliding menu once the activity is
     * set up.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!mMenuAttached) {
            mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
            mMenuAttached = true;
        }
    }

    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        if (view == null && mSlidingMenu != null) {
            view = mSlidingMenu.findViewById(id);
        }
        return view;
    }

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    /**
     * The left menu's layout.
     */
    public void setBehindContentView(int layoutResID) {
        mSlidingMenu.setMenu(layoutResID);
    }

    public void showMenu() {
        mSlidingMenu.showMenu();
    }

    public void showSecondaryMenu() {
        mSlidingMenu.showSecondaryMenu();
    }

    public void toggle() {
        mSlidingMenu.toggle();
    }
}
