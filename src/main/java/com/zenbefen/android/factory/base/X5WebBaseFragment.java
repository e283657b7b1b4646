/*
 * Base for fragments that show an X5BridgeWebView. onCreate fills the URL and flag fields from the
 * fragment arguments; for URLs ending in webtype=vr it also makes the window translucent and
 * hardware-accelerated. The flags come from substrings of the params and the URL, so subclasses
 * can rely on them after onCreate. Resume and pause are passed on to the WebView, which is
 * destroyed only when the activity is finishing; webGoBack and clearAllWeb step back through its
 * history.
 */
package com.zenbefen.android.factory.base;

import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.zenbefen.android.factory.WebActivity;
import com.zenbefen.android.factory.util.IWebViewPermission;
import com.zenbefen.android.factory.util.IWebViewPermissionCallBack;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.X5WebViewUtil;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.zenbefen.android.util.rom.PermissionUtil;

public class X5WebBaseFragment extends BaseSimpleFragment {

    protected X5BridgeWebView web_view;
    protected String mUrl;
    protected String mCurrentUrl;
    protected String mParams;
    protected boolean isModSignUp = false;
    protected boolean showOutlinkMenu = false;//outlink页面是否显示右上角menu
    protected boolean webSpecialBack = false;//进入outlink是否需要给定用爱你web回退标识
    protected boolean isHideProgress = false;
    public X5WebViewUtil.X5WebViewParams mX5WebViewParams;
    public X5WebViewUtil mX5WebViewUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgumentParams();

        if (!Util.isEmpty(mUrl) && mUrl.endsWith("webtype=vr")) {
            mActivity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
            try {
                // The SDK string is parsed to a number; any failure here is swallowed and the flag
                // is simply not set.
                if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                    mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fields already set before this runs are kept, and only empty ones are filled from the
     * arguments. The arguments bundle is used without a null check, so it must be present.
     */
    protected void getArgumentParams() {
        Bundle bundle = getArguments();
        if (Util.isEmpty(mParams)) {
            mParams = bundle.getString("mxu_params");
            if (!Util.isEmpty(mParams)) {
                // For example, params "a=1&showProgress=0" set isHideProgress to true.
                isHideProgress = mParams.contains("showProgress=0");
            }
        }
        if (Util.isEmpty(mUrl)) {
            mUrl = bundle.getString("outLink");
        }

        if (!TextUtils.isEmpty(mUrl) && mUrl.startsWith("file://")) {
            mUrl = mUrl.replace("file://", "file:///android_asset/");
        }

        mCurrentUrl = mUrl;
        if (!Util.isEmpty(mCurrentUrl)) {
            // Both flags are plain substring checks on the full URL, for example
            // "...?showOutlinkMenu=1".
            showOutlinkMenu = mCurrentUrl.contains("showOutlinkMenu=1");
            webSpecialBack = mCurrentUrl.contains("webSpecialBack=1");
        }
        isModSignUp = bundle.getBoolean("is_sign_up", false);
        // isH5Web is true whenever the host activity is anything other than a WebActivity.
        isH5Web = !isSubActivityWeb();
    }

    protected void initWebViewExtension() {
        // Video parameters are sent only when the WebView reports an extension object.
        if (web_view.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", true);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 1);
            web_view.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    protected boolean isSubActivityWeb() {
        if (getActivity() instanceof WebActivity) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isBelowActionBar() {
        // Sign-up pages are never placed below the action bar.
        return isModSignUp ? false : super.isBelowActionBar();
    }

    protected IWebViewPermission webViewPermission = new IWebViewPermission() {
        @Override
        public void requestWebPermission(String[] permissios, final IWebViewPermissionCallBack iWebViewPermissionCallBack) {
            requestPermission(0, permissios, new PermissionUtil.IPermissionCallBack() {
                @Override
                public void permissionsGranted() {
                    iWebViewPermissionCallBack.callback(true);
                }

                @Override
                public void permissionsDenied() {
                    iWebViewPermissionCallBack.callback(false);
                }
            });
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (web_view != null) {
            web_view.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (web_view != null) {
            web_view.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed only when the activity itself is finishing; otherwise the
        // fragment is torn down but the WebView is left alone.
        if (getActivity().isFinishing() && web_view != null) {
            web_view.destroy();
            web_view = null;
        }
    }


    public boolean webGoBack() {
        // A null WebView counts as having no history, so callers get false.
        boolean canback = true;
        if (web_view == null) {
            canback = false;
        } else {
            canback = web_view.canGoBack();
            if (canback) {
                web_view.goBack();
            }
        }
        return canback;
    }

    //回退当前web下所有的历史网页
    public void clearAllWeb() {
        // Calls webGoBack until it returns false. It returns at once when web_view is null.
        while (true) {
            if (!webGoBack()) {
                break;
            }
        }
    }
}
