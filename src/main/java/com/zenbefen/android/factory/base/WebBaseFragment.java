/*
 * Base for fragments that show a BridgeWebView. It keeps the starting and current URL, passes web
 * permission requests on to the fragment's permission flow, and steps the WebView back through its
 * history. webGoBack expects a subclass to have set web_view first.
 */
package com.zenbefen.android.factory.base;

import com.zenbefen.android.factory.util.IWebViewPermission;
import com.zenbefen.android.factory.util.IWebViewPermissionCallBack;
import com.zenbefen.android.factory.util.WebViewUtil;
import com.zenbefen.android.factory.views.jswebview.BridgeWebView;
import com.zenbefen.android.util.rom.PermissionUtil;

public class WebBaseFragment extends BaseSimpleFragment {
    protected BridgeWebView web_view;
    protected String mUrl;
    protected String currentUrl;

    /***
     * 权限处理
     *
     */
    protected IWebViewPermission webViewPermission = new IWebViewPermission() {
        @Override
        public void requestWebPermission(String[] permissios, final IWebViewPermissionCallBack iWebViewPermissionCallBack) {
            // Uses request code 0 and reports true to the web callback on grant and false on
            // denial.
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

    protected boolean isMenuFramLeftWebFragment = false;
    /**
     * Static, so one instance is shared by every fragment of this class.
     */
    public static WebViewUtil mWebViewUtil;

    public WebBaseFragment() {
        super();
    }

    public WebBaseFragment(String url) {
        super();
        this.mUrl = url;
        this.currentUrl = mUrl;
    }

    public WebBaseFragment(boolean isMenuFramLeftWebFragment, String url) {
        super();
        this.isMenuFramLeftWebFragment = isMenuFramLeftWebFragment;
        this.mUrl = url;
        this.currentUrl = mUrl;
    }

    /**
     * Returns true only when a history step was taken; false means the WebView is already at its
     * first page.
     */
    public boolean webGoBack() {
        boolean canback = web_view.canGoBack();
        if (canback) {
            web_view.goBack();
        }
        return canback;
    }
}
