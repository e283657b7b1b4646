/*
 * Hosts one web fragment that fills the activity's content area, chosen from the "url" in the
 * latest intent's "extra" bundle. On create and on each new intent, getModuleDate reloads the
 * bundle and url, and gotoChild picks YouZanWebFragment, OutLinkFragment or
 * X5BridgeOutLInkFragment from the url's host and text, then puts it in place of the content view.
 * The back key goes through the fragment first: for WebBaseFragment a fullscreen custom view is
 * closed, then in-page history is used, then landscape drops to portrait, and only then does the
 * activity go back. Swipe callbacks and activity results are forwarded to the same fragment, and
 * statistics events are sent on entry and on destroy when the bundle has an id.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.base.WebBaseFragment;
import com.zenbefen.android.factory.base.X5WebBaseFragment;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.CustomToast;

import java.net.MalformedURLException;
import java.net.URL;

public class WebActivity extends BaseActivity implements HomeEvent {

    /**
     * The one fragment placed in android.R.id.content. It is null until gotoChild builds one, and
     * a new instance replaces it whenever the current one is already added.
     */
    private BaseSimpleFragment mFragment;
    /**
     * Changed through setWebBackEnable. When false, onKeyDown consumes back presses at the checks
     * that read it instead of leaving the page or the activity.
     */
    private boolean isWebBackEnable = true;
    private String url;
    private String targetId;
    private String webstyle;
    /**
     * The latest intent's "extra" bundle. gotoChild reads the sign-up values from it, and
     * recordEvent sends it with each event.
     */
    private Bundle bundle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getModuleDate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that getIntent() in getModuleDate reads the new intent's
        // extras and not the ones the activity started with.
        setIntent(intent);
        getModuleDate();
    }

    /**
     * Runs on both create and new intent, reading the "extra" bundle of the latest intent. The code
     * assumes "extra" is present, since the bundle is used without a null check.
     */
    private void getModuleDate() {
        webstyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/webViewStyle", "web");
        bundle = getIntent().getBundleExtra("extra");
        url = bundle.getString("url");
        if (TextUtils.equals(webstyle, "OutLink")) {
            bundle.putString("sign", "outlink");
        }
        // gotoChild parses the url field, so url must be assigned before this call.
        gotoChild(bundle);
        targetId = bundle.getString("id");
        recordEvent(true);
    }

    private void recordEvent(boolean isEnter) {
        // Nothing is recorded when the bundle has no id. Entry sends "comment" and destroy sends
        // "leave", both with the whole extra bundle.
        if (!TextUtils.isEmpty(targetId)) {
            Bundle b = new Bundle();
            b.putString("id", targetId);
            b.putString("url", url);
            ThirdStatisticsUtil.onEventSHW(bundle, isEnter ? "comment" : "leave");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press is handled, not the release. Any path that doesn't return true early ends
        // at return false, which leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With no fragment yet, BaseActivity's goBack runs directly.
            if (mFragment == null) {
                super.goBack();
            } else {
                if (mFragment instanceof WebBaseFragment) {// webview全屏播放视频时，点击返回先退出播放窗口
                    if (!isWebBackEnable) {
                        return true;
                    }
                    if (WebBaseFragment.mWebViewUtil != null && WebBaseFragment.mWebViewUtil.inCustomView()) {
                        WebBaseFragment.mWebViewUtil.new GeoClient().onHideCustomView();
                        return true;
                    }
                }
                if (mFragment instanceof WebBaseFragment) {
                    // webGoBack returning false means the page had no history to go back through.
                    // In landscape that press only turns the screen to portrait. A later press in
                    // portrait goes back, unless back is disabled.
                    if (!((WebBaseFragment) mFragment).webGoBack()) {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            if (!isWebBackEnable) {
                                return true;
                            }
                            goBack();
                        }
                    }
                }
                // X5 fragments take the same steps, but the back-enabled flag is read only in
                // portrait and there is no custom-view step.
                if (mFragment instanceof X5WebBaseFragment) {
                    if (!((X5WebBaseFragment) mFragment).webGoBack()) {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            if (!isWebBackEnable) {
                                return true;
                            }
                            goBack();
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void left2Right() {
        // Swipe callbacks go to the fragment and are ignored before one exists.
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void toHome() {
        // toHome takes the same goBack step as the back key.
        goBack();
    }

    @Override
    public void rightClick() {
    }

    /**
     * Passing false makes onKeyDown consume back presses for web fragments; with no fragment the
     * back key still goes back.
     */
    public void setWebBackEnable(boolean enable) {
        this.isWebBackEnable = enable;
    }

    @Override
    public void gotoChild(Bundle bundle) {
        // A url that can't be parsed ends in the catch below, which leaves the current fragment
        // and screen unchanged.
        URL murl = null;
        try {
            murl = new URL(url);
            String urlhost = murl.getHost();
            if (null != bundle) {
                bundle.putString("sign", sign);
                bundle.putString("outLink", url);
                // The sign-up values come from this.bundle, so a different bundle passed in still
                // carries them. id and mod_sign are copied only when is_sign_up is true.
                bundle.putBoolean("is_sign_up", this.bundle.getBoolean("is_sign_up", false));
                if (this.bundle.getBoolean("is_sign_up", false)) {
                    bundle.putString("id", this.bundle.getString("id"));
                    bundle.putString("mod_sign", this.bundle.getString("mod_sign"));
                }

                // Hosts matching any of the three YouZan constants get YouZanWebFragment. Every
                // other host gets an out-link fragment. A fragment that is already added cannot
                // take new arguments, so a new intent's url gets a fresh fragment.
                if (urlhost.contains(Constants.YouZanSign1) || urlhost.contains(Constants.YouZanSign2) || urlhost.contains(Constants.YouZanSign3)) {
                    if (mFragment == null || mFragment.isAdded()) {
                        mFragment = new YouZanWebFragment();
                    }
                    mFragment.setArguments(bundle);
                } else {
                    // A url containing "TBS_ISX5", or a run on a simulator, gets OutLinkFragment,
                    // and any other case gets X5BridgeOutLInkFragment. A fragment that exists but
                    // is not yet added is reused and keeps its type, even if the new url would
                    // pick another.
                    if (mFragment == null || mFragment.isAdded()) {
                        if (url.contains("TBS_ISX5")) {
                            mFragment = new OutLinkFragment();
                        } else if (Util.isSimulator(mContext)) {
                            mFragment = new OutLinkFragment();
                        } else {
                            mFragment = new X5BridgeOutLInkFragment();
                        }
                    }
                    mFragment.setArguments(bundle);
                }

                if (mFragment == null) {
                    CustomToast.showToast(mContext, Util.getString(R.string.no_module), 100);
                    goBack();
                } else {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(android.R.id.content, mFragment);
                    // commitAllowingStateLoss does not throw when state was already saved, as can
                    // happen when a new intent arrives while the activity is stopped. In that case
                    // the replace may be lost on restore.
                    ft.commitAllowingStateLoss();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends the "leave" event with the bundle from the last intent.
        recordEvent(false);
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only OutLinkFragment gets this handling. Going landscape hides every sibling of the
        // content view at each level up to the root and stores each sibling's prior visibility in
        // its tag. Going portrait reads those tags back; a sibling whose tag holds no visibility,
        // as when the activity started in landscape, keeps its own.
        super.onConfigurationChanged(newConfig);
        if (mFragment != null && mFragment instanceof OutLinkFragment) {
            View contentView = findViewById(android.R.id.content);
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Hide every sibling up the view tree, remembering its visibility in the tag
                if (contentView != null && contentView.getParent() != null) {
                    while (contentView.getParent() != null && contentView.getParent() instanceof ViewGroup) {
                        ViewGroup parentView = (ViewGroup) contentView.getParent();
                        View childView = contentView;
                        for (int i = 0; i < parentView.getChildCount(); i++) {
                            if (parentView.getChildAt(i) != childView && parentView.getChildAt(i) != null) {
                                // setTag overwrites any tag the sibling already held.
                                parentView.getChildAt(i).setTag(parentView.getChildAt(i).getVisibility());
                                Util.setVisibility(parentView.getChildAt(i), View.GONE);
                            }
                        }
                        contentView = parentView;
                    }
                }

            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Restore the visibility saved in each sibling's tag
                if (contentView != null && contentView.getParent() != null) {
                    // Walks the same ancestor chain as the landscape branch, so it reaches the
                    // same siblings whose tags were set there (if it ran).
                    while (contentView.getParent() != null && contentView.getParent() instanceof ViewGroup) {
                        ViewGroup parentView = (ViewGroup) contentView.getParent();
                        View childView = contentView;
                        for (int i = 0; i < parentView.getChildCount(); i++) {
                            if (parentView.getChildAt(i) != childView && parentView.getChildAt(i) != null && parentView.getChildAt(i).getTag() instanceof Integer) {
                                Util.setVisibility(parentView.getChildAt(i), (int) parentView.getChildAt(i).getTag());
                            }
                        }
                        contentView = parentView;
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mFragment must be non-null here, since it is called without a check. The fragment
        // receives every request code.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }
}
