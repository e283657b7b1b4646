/*
 * Hosts the main screen inside a left-right sliding menu: a left menu fragment and a right
 * user-center fragment sit behind a content area whose fragment gotoChild switches by sign.
 * Navigation requests arrive through the HomeEvent calls or as an "extra" bundle in the launching
 * intent, which onResume reads and then empties so it is handled once. Content fragments are
 * cached by sign, and switches are posted on a handler, sometimes after a delay; onDestroy drops
 * those pending posts. A configured first-show time opens the menu at start and keeps gotoChild
 * from closing it until the time ends.
 */
package com.zenbefen.android.factory.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.MineRightForDefaultFragment;
import com.zenbefen.android.factory.application.MainApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.base.BaseSlidingActivity;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.main.menu.slide.SlideLeftMenuFragment;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.file.UpDateInfoUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ReflectUtil;
import com.slidingmenu.lib.SlidingMenu;

import java.util.HashMap;
import java.util.Map;

public class MainSlideActivity extends BaseSlidingActivity implements HomeEvent {
    /**
     * Static so other code can reach the menu; it is assigned in onCreate, and isMenuOpen reads
     * it.
     */
    public static SlidingMenu mSlidingMenu;
    private Fragment mLeftFragment;
    /**
     * False only during the configured first-show period; while false, gotoChild leaves the open
     * menu showing.
     */
    private boolean isOpenDelay = true;
    private Fragment rightFragment = null;
    /**
     * Fraction of the screen width taken by the left menu, kept as a string and converted in
     * initSlidingMenu.
     */
    private String leftMenuWeight = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/leftMenuWeight",
            "0.4");
    /**
     * Seconds the menu stays open at start; 0 or less turns the first-show behaviour off.
     */
    private int time = ConvertUtils
            .toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuFirstShowTime", "0"));
    /**
     * True when the configured showWebTitle value is "0", which is also the default; gotoChild
     * refreshes a reselected fragment only when this is false.
     */
    private boolean showWebTitle = "0"
            .equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "showWebTitle", "0"));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_slide);
        mSlidingMenu = getSlidingMenu();
        initSlidingMenu();
        UpDateInfoUtil.checkUpdate(MainSlideActivity.this);
        MainApplication.getInstance().setActivity(this);
        // With time 3, the menu opened in onPostCreate stays up for 3000 ms, after which
        // isOpenDelay turns true and the content is shown.
        if (time > 0) {
            isOpenDelay = false;
            Util.getHandler(mContext).postDelayed(new Runnable() {

                @Override
                public void run() {
                    isOpenDelay = true;
                    mSlidingMenu.showContent();
                }
            }, time * 1000);
        }
        // The update check runs again 3 seconds after the one made directly above.
        Util.getHandler(mContext).postDelayed(new Runnable() {

            @Override
            public void run() {
                UpDateInfoUtil.checkUpdate(mContext);
            }
        }, 3000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets getModuleDate in onResume read the extras of the newest
        // launch.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getModuleDate();
        ThirdStatisticsUtil.onResume(mContext);

    }

    @Override
    public void onPause() {
        super.onPause();
        ThirdStatisticsUtil.onPause(mContext);
    }

    private void getModuleDate() {
        bundle = getIntent().getBundleExtra("extra");

        if (bundle != null) {
            gotoChild(bundle);
            // The extra is overwritten with an empty, non-null Bundle so later resumes don't
            // repeat this navigation; gotoChild then finds no sign and only shows content.
            getIntent().putExtra("extra", new Bundle());

            if (mLeftFragment instanceof SlideLeftMenuFragment) {
                ((SlideLeftMenuFragment) mLeftFragment).isWelcomeClick(true);
            }
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The open is posted to the handler, so it runs after onPostCreate has returned.
        if (time > 0) {
            Util.getHandler(mContext).post(new Runnable() {

                @Override
                public void run() {
                    mSlidingMenu.showMenu(true);
                }
            });
        }
    }

    /**
     * 初始化侧边栏菜单
     */
    public void initSlidingMenu() {

        SlidingMenu menu = getSlidingMenu();
        // 设置阴影
        menu.setShadowDrawable(R.drawable.homepage_shadow_left);
        menu.setSecondaryMenu(R.layout.menu_right_frame);
        menu.setSecondaryShadowDrawable(R.drawable.homepage_shadow_right);
        menu.setTouchModeAbove(1);
        menu.setMode(SlidingMenu.LEFT_RIGHT);
        // With Variable.WIDTH 1080 and weight 0.4, the offset is 1080 * 0.6 = 648 px of content
        // left visible, so the left menu spans 432 px.
        menu.setBehindOffset((int) (Variable.WIDTH * (1 - ConvertUtils.toFloat(leftMenuWeight))));
        // The right menu leaves 20 percent of the width visible; at 1080 px that is 216 px.
        menu.setBehindSecondaryOffset((int) (Variable.WIDTH * 0.2));
        menu.setBehindScrollScale(0.43f);
        menu.setShadowWidth(20);
        menu.setFadeEnabled(true);
        menu.setFadeDegree(0.66f);
        menu.invalidate();
        initMenuView();// 初始化菜单内容

    }

    private HashMap<String, Fragment> fmap = new HashMap<String, Fragment>();
    private Fragment fragment;

    /**
     * 初始化菜单内容
     */
    private void initMenuView() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        setBehindContentView(R.layout.menu_left_frame);
        // An existing left fragment is reused, so it is created only once.
        if (mLeftFragment == null) {
            mLeftFragment = new SlideLeftMenuFragment();
        }
        ft.add(R.id.menu_frame, mLeftFragment);

        userCenterSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/UserCenterSign", "");

        // Picks the right menu: the ModUserCenterStyle8 module is loaded by class name through
        // reflection, and every other case uses MineRightForDefaultFragment. sign is set to
        // userCenterSign only when module data is found; otherwise the arguments carry whatever
        // the sign field already holds.
        if (!TextUtils.isEmpty(userCenterSign)) {
            Map<String, String> module_data = ConfigureUtils.getModuleData(userCenterSign);
            if (module_data != null) {
                String navUi = ConfigureUtils.getMultiValue(module_data, "native_ui", "");
                if (TextUtils.equals("ModUserCenterStyle8", navUi)) {
                    //独立模块
                    sign = userCenterSign;
                    rightFragment = ReflectUtil
                            .getFragment("com.zenbefen.android.factory.ModUserCenterStyle8Fragment");
                } else {
                    //默认模块
                    sign = userCenterSign;
                    rightFragment = new MineRightForDefaultFragment();
                }
            } else {
                //默认模块
                rightFragment = new MineRightForDefaultFragment();
            }
        } else {
            //默认模块
            rightFragment = new MineRightForDefaultFragment();
        }

        // The right fragment receives sign under the "sign" argument key.
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        rightFragment.setArguments(bundle);

        ft.add(R.id.menu_frame_two, rightFragment);
        // Commits even after state has been saved, so adding the menus doesn't throw once
        // onSaveInstanceState has run.
        ft.commitAllowingStateLoss();
        // Open and close each broadcast the SLIDE_ACTION action with isOpen true or false, limited
        // to this app's package.
        mSlidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {

            @Override
            public void onOpen() {
                Intent intent = new Intent();
                intent.setAction("com.zenbefen.android.factory.main.SLIDE_ACTION");
                intent.setPackage(Variable.PACKAGE_NAME);
                intent.putExtra("isOpen", true);
                sendBroadcast(intent);
            }
        });
        mSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

            @Override
            public void onClosed() {
                Intent intent = new Intent();
                intent.setAction("com.zenbefen.android.factory.main.SLIDE_ACTION");
                intent.setPackage(Variable.PACKAGE_NAME);
                intent.putExtra("isOpen", false);
                sendBroadcast(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back can return true here; the Menu key and every other key return false without
        // reaching super.
        boolean key = false;
        // While a menu is showing, Back asks to exit the app instead of passing on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!getSlidingMenu().isMenuShowing()) {
                key = super.onKeyDown(keyCode, event);
            } else {
                MainApplication.getInstance().exitApp(MainSlideActivity.this, getString(R.string.confirm_exit_system));
                key = true;
            }
        }else if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (getSlidingMenu().isMenuShowing()) {
                // The Menu key closes the menu through toggle when one is showing, and opens the
                // left menu otherwise.
                toggle();
            } else {
                showMenu();
            }
        }
        return key;
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void toHome() {
        getSlidingMenu().showMenu();
    }

    @Override
    public void rightClick() {
        // Opens the right menu, then 500 ms later calls the right fragment's onResume directly to
        // refresh it.
        showSecondaryMenu();
        if (rightFragment != null) {
            Util.getHandler(mContext).postDelayed(new Runnable() {

                @Override
                public void run() {
                    rightFragment.onResume();
                }
            }, 500);
        }
    }

    /**
     * Sign of the content fragment currently shown; it is updated from changeMainFragment's return
     * value.
     */
    private String oldSign = null;
    private String userCenterSign = null;

    @Override
    public void gotoChild(final Bundle bundle) {

        // A missing or empty sign only closes the menu, and not even that while the first-show
        // period is running.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("sign"))) {
            if (isOpenDelay)
                getSlidingMenu().showContent();
            return;
        }
        sign = bundle.getString("sign");

        // The special sign "showMenu" opens the left menu instead of switching content.
        if (TextUtils.equals("showMenu", sign)) {
            getSlidingMenu().showMenu();
            return;
        }

        ThirdStatisticsUtil.onEventUmeng(mContext, sign);

        if (isOpenDelay)
            getSlidingMenu().showContent();

        // 选中当前的点击的栏目，如果当前栏目没有改变，仅仅是在选中栏目中跳转
        if (TextUtils.equals(oldSign, sign)) {
            // 如果showWebTitle不为0的话，则仅刷新页面
            if (!showWebTitle && fragment != null && fragment.isAdded() && fragment instanceof BaseSimpleFragment) {
                // A reselected sign doesn't rebuild the fragment: when the config value is not
                // "0", an added BaseSimpleFragment receives the bundle with index "1" through
                // setDynamicBundle.
                bundle.putString("index", "1");
                ((BaseSimpleFragment) fragment).setDynamicBundle(bundle);
            }
            return;
        }
        // fmap caches one fragment per sign, so revisiting a column reuses its instance.
        fragment = fmap.get(sign);
        // 避免左边栏动画没有完成的时候，更改主界面
        int timeDelay = 0;
        // Cached fragments and the very first switch (empty cache) run at once; a newly built
        // fragment after the first waits 350 ms.
        if (fragment != null || fmap.size() == 0) {
            timeDelay = 0;
        } else {
            timeDelay = 350;
        }
        if (fragment == null) {
            fragment = ConfigureUtils.getFragment(bundle);
            // When no fragment can be built, a toast appears and oldSign stays unchanged, so the
            // same sign can be tried again.
            if (fragment == null) {
                CustomToast.showToast(mContext, Util.getString(R.string.no_module), 100);
                return;
            }
            fmap.put(sign, fragment);
        }

        // The runnable reads the sign and fragment fields when it runs, and changeMainFragment's
        // result becomes the new oldSign.
        Util.getHandler(mContext).postDelayed(new Runnable() {

            @Override
            public void run() {
                FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
                oldSign = Util.changeMainFragment(tran, R.id.sild_menu, fmap, oldSign, sign, fragment, bundle);
            }
        }, timeDelay);
    }

    @Override
    public boolean isMenuOpen() {
        // Reads the static menu assigned in onCreate.
        return this.mSlidingMenu.isMenuShowing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending callback and message on this handler, including the delayed menu,
        // update and fragment-switch runnables posted above.
        Util.getHandler(mContext).removeCallbacksAndMessages(null);
    }
}
