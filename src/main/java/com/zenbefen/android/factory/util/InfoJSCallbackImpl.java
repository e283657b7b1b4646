/*
 * Exposes native actions to page script in an X5 web view through methods marked with
 * JavascriptInterface. Each bridge call usually posts its work to the handler borrowed from
 * X5WebViewUtil, then either writes share and upload state back into that helper or starts native
 * screens such as login, sharing, dialing, maps and installing or opening other apps. Results go
 * back to the page by loading "javascript:" URLs that call named page functions, for example
 * getUserInfo, getSystemInfo and getLocation. The app-state methods share the isInstalled field as
 * their last result.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.WebActivity;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.StorageUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @discrtption url中jscallback方法抽取
 */
public class InfoJSCallbackImpl implements InfoJSCallBack {

    /**
     * Comes from X5WebViewUtil and carries nearly every bridge call's work off the bridge thread,
     * which is not the UI thread.
     */
    public Handler handler;
    public Context mContext;
    public BaseSimpleFragment mFragment;
    public Activity mActivity;
    public String sign;
    /**
     * Last result of getAppState, which both openApp(String, String, String) and getAppState
     * overwrite and return.
     */
    boolean isInstalled = false;
    public X5BridgeWebView mX5BridgeWebView;
    X5WebViewUtil mX5WebViewUtil;

    /**
     * Copies X5WebViewUtil's handler, context, fragment, activity, sign and web view references
     * once, so that object must already have them set; if it reassigns any field later, this
     * object keeps the earlier reference.
     */
    public InfoJSCallbackImpl(X5WebViewUtil mX5WebViewUtil) {
        this.mX5WebViewUtil = mX5WebViewUtil;
        this.handler = mX5WebViewUtil.mHandler;
        this.mContext = mX5WebViewUtil.mContext;
        this.mFragment = mX5WebViewUtil.mFragment;
        this.mActivity = mX5WebViewUtil.mActivity;
        this.sign = mX5WebViewUtil.mSign;
        this.mX5BridgeWebView = mX5WebViewUtil.mX5BridgeWebView;

    }


    /**
     * Stores only the share image URL; title, link and text are left as they were, so getShareData
     * or getShareContent must also run for a complete share.
     */
    @JavascriptInterface
    public void getShareImg(final String img) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                mX5WebViewUtil.page_share_imgurl = img;
            }
        });
    }

    @JavascriptInterface
    public void getShareData(final String title, final String url, final String content) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                mX5WebViewUtil.page_share_title = title;
                mX5WebViewUtil.page_share_content_url = url;
                mX5WebViewUtil.page_share_content = content;
            }
        });
    }

    /**
     * Sets all four share fields together, replacing anything getShareImg or getShareData stored
     * before.
     */
    @JavascriptInterface
    public void getShareContent(final String page_share_title, final String page_share_content, final String page_share_content_url, final String page_share_imgurl) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                mX5WebViewUtil.page_share_title = page_share_title;
                mX5WebViewUtil.page_share_content = page_share_content;
                mX5WebViewUtil.page_share_content_url = page_share_content_url;
                mX5WebViewUtil.page_share_imgurl = page_share_imgurl;
            }


        });
    }

    @JavascriptInterface
    public void deleteImg() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                // Builds a script that hides elements whose class equals mCurrentClickImg and,
                // inside every iframe, the element with id "box_" plus that name; with "img3" it
                // hides .img3 and #box_img3. The page must provide jQuery's $ for the first step.
                String del = "javascript:(function(){$('." + mX5WebViewUtil.mCurrentClickImg + "').hide();" + "" +
                        "var wid = document.getElementsByTagName('iframe');" + "var img_name = '" + mX5WebViewUtil.mCurrentClickImg + "';" + "if(wid.length){for(k=0 ; k<wid.length ; k++){wid[k].contentWindow.document.getElementById('box_' + img_name).style.display='none';}}})()";
                mX5WebViewUtil.loadUrl(del);
            }
        });
    }

    /**
     * Passes the serialized form string from the page straight to uploadFormData on the handler
     * thread.
     */
    @JavascriptInterface
    public void getSerializValue(final String value) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                mX5WebViewUtil.uploadFormData(value);
            }
        });
    }

    @JavascriptInterface
    public void chooseFile(final String tagName, final String key) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                mX5WebViewUtil.mCurrentClickTag = tagName;
                mX5WebViewUtil.mCurrentClickTag = key;

                // Shows the file-source list from feedback_select_file_item; only index 0 acts,
                // starting an image picker through the fragment with request code 1, so that
                // fragment's result handling receives the chosen file.
                MMAlert.showAlert(mContext, Util.getString(R.string.web_choose_file),
                        mContext.getResources().getStringArray(R.array.feedback_select_file_item), null, new MMAlert.OnAlertSelectId() {

                            @Override
                            public void onClick(int whichButton) {
                                switch (whichButton) {
                                    case 0:
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_GET_CONTENT);
                                        intent.setType("image/*");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mFragment.startActivityForResultByChild(intent, 1);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            }
        });
    }

    /**
     * Asks the helper to read the form values for actionUrl; the page answers through
     * getSerializValue, which then uploads them.
     */
    @JavascriptInterface
    public void uploadFormFile(final String actionUrl) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                mX5WebViewUtil.getFormValue(actionUrl);
            }
        });
    }


    @JavascriptInterface
    public void callSystemInfo() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                // Wraps the device info text, which includes the cached Variable.LAT and
                // Variable.LNG, as {"deviceInfo": ...} and passes that object literal to the
                // page's getSystemInfo.
                String info = "{\"deviceInfo\":" + Util.getDeviceInfo(mContext, Variable.LAT, Variable.LNG) + "}";
                mX5WebViewUtil.loadUrl("javascript:getSystemInfo(" + info + ")");
            }
        });
    }

    @JavascriptInterface
    public void callUserInfo() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                // User data goes to the page only when a token exists and the current URL's host
                // passes ConfigureUtils.isConfigHost; otherwise the page's getUserInfo is still
                // called, but with no argument, so the page always gets a reply.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) || !ConfigureUtils.isConfigHost(mX5BridgeWebView.getUrl())) {
                    mX5WebViewUtil.loadUrl("javascript:getUserInfo()");
                } else {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("username", Variable.SETTING_USER_NAME);
                    map.put("picurl", Variable.SETTING_USER_AVATAR);
                    map.put("userid", Variable.SETTING_USER_ID);
                    map.put("userTokenKey", Variable.SETTING_USER_TOKEN);
                    map.put("telephone", Variable.SETTING_USER_MOBILE);
                    // Joins the English app name and user ID with no separator, so "demo" and "42"
                    // give "demo42".
                    map.put("m2ouid", Variable.APP_NAME_EN + Variable.SETTING_USER_ID);

                    String userinfo = "{\"userInfo\":" + JsonUtil.map2json(map) + "}";
                    mX5WebViewUtil.loadUrl("javascript:getUserInfo(" + userinfo + ")");
                }
            }
        });
    }

    /**
     * Alias for callUserInfo, so page script can use either name and get the same reply.
     */
    @JavascriptInterface
    public void getUserInfo() {
        callUserInfo();
    }

    /**
     * Casts mContext to Activity to run on its UI thread, so this works only when the context is
     * an Activity; otherwise the cast throws.
     */
    @JavascriptInterface
    public void goOutlink(final String outlink) {
        ((Activity) mContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Go2Util.goTo(mContext, null, outlink, null, null);

            }
        });
    }


    @JavascriptInterface
    public void makeTelephone(final String tel) {
        handler.post(new Runnable() {

            @Override
            public void run() {
        // Dialing starts only when the dialog's first button is pressed; ACTION_CALL needs the
        // CALL_PHONE permission when the intent is started.
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.show(Util.getString(R.string.web_dial_tel), tel, new String[]{Util
                .getString(R.string.web_dial), Util.getString(R.string.web_cancel)}, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                mFragment.startActivity(dialIntent);

            }
        }, null);
            }
        });
    }

    /**
     * Runs directly on the bridge thread rather than through handler; Util.sendEmail receives only
     * the address.
     */
    @JavascriptInterface
    public void makeMail(String email) {
        Util.sendEmail(mContext, email, null, null);
    }

    /**
     * Also calls Util directly on the bridge thread, passing only the phone number.
     */
    @JavascriptInterface
    public void makeMsm(String tel) {
        Util.sendMsg(mContext, tel, null);
    }


    /**
     * Without a token this opens login and calls onRefresh on success; with a token it opens the
     * user center. An empty sign is replaced by the literal "sign" in both cases.
     */
    @JavascriptInterface
    public void goUcenter() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(Util.isEmpty(sign) ? "sign" : sign, new ILoginListener() {

                        @Override
                        public void onLoginSuccess(Context mContext) {

                            onRefresh();

                        }
                    });
                } else {
                    Go2Util.goUserCenterActivity(mContext, Util.isEmpty(sign) ? "sign" : sign);
                }
            }
        });
    }

    /**
     * Same login step as goUcenter, but does nothing when a token is already present.
     */
    @JavascriptInterface
    public void goLogin() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(Util.isEmpty(sign) ? "sign" : sign, new ILoginListener() {

                        @Override
                        public void onLoginSuccess(Context mContext) {

                            onRefresh();

                        }
                    });
                }
            }
        });
    }

    /**
     * Works only when the hosting activity implements HomeEvent; otherwise the ClassCastException
     * is caught and printed and the call has no effect.
     */
    @JavascriptInterface
    public void goHome() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {

                    ((HomeEvent) mActivity).toHome();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Goes back in web history first; when there is none, the activity finishes only if it is a
     * WebActivity, so a web view in any other screen stays put.
     */
    @JavascriptInterface
    public void goBack() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (mX5BridgeWebView.canGoBack()) {

                    mX5BridgeWebView.goBack();

                } else {
                    if (mActivity instanceof WebActivity) {
                        mActivity.finish();
                    }
                }
            }
        });
    }


    /**
     * Uses the activity's UI thread instead of handler and passes the flag unchanged, so its
     * meaning is decided by X5WebViewUtil.hideTopView.
     */
    @JavascriptInterface
    public void hideTopView(final boolean isShow) {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mX5WebViewUtil.hideTopView(isShow);
            }
        });
    }

    /**
     * Called after each successful login started from this class; here it does nothing, so a
     * subclass override decides what follows a login.
     */
    public void onRefresh() {
        // do nothing
    }

    /**
     * Starts a plain image picker from the context with no request code, so no result comes back
     * to this class or the page.
     */
    @JavascriptInterface
    public void showPhotoActionSheet() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Same as showPhotoActionSheet but for video types, and likewise returns no result.
     */
    @JavascriptInterface
    public void showVideoActionSheet() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        });
    }
    /**
     * Runs on the bridge thread and navigates to the innerLink value of the JSON argument; empty
     * input is ignored and malformed JSON is printed and dropped.
     */
    @JavascriptInterface
    public void linkTo(final String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                final String param = JsonUtil.parseJsonBykey(jsonObject, "innerLink");
                Go2Util.goTo(mContext, null, param, null, null);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    @JavascriptInterface
    public void sharePlatsAction(final String title, final String content_url, final String pic) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Both title and content_url must be non-empty; title fills both the "content" and
                // "title" keys, and pic may be empty.
                if (!Util.isEmpty(title) && !Util.isEmpty(content_url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("content", title);
                    bundle.putString("content_url", content_url);
                    bundle.putString("title", title);
                    bundle.putString("pic_url", pic);
                    Go2Util.goShareActivity(mContext, sign, bundle, null);
                }
            }
        });

    }

    /**
     * Same as goLogin: login is requested only when no token is stored, and onRefresh runs after
     * success.
     */
    @JavascriptInterface
    public void checkLoginAction() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(Util.isEmpty(sign) ? "sign" : sign, new ILoginListener() {

                        @Override
                        public void onLoginSuccess(Context mContext) {

                            onRefresh();

                        }
                    });
                }
            }
        });

    }

    @JavascriptInterface
    public void callLocation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Both outcomes call the page's getLocation, so page script always gets one reply.
                // On success it sends the values stored in Variable.LAT and Variable.LNG; on
                // failure it sends empty strings, for example {"latitude":"","longitude":""}.
                LocationUtil.getLocation(BaseApplication.getInstance(), new CurrentLocationListener() {
                    @Override
                    public void onReceiveLocationSuccess(BDLocation location) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("latitude", Variable.LAT);
                        map.put("longitude", Variable.LNG);

                        mX5WebViewUtil.loadUrl("javascript:getLocation(" + JsonUtil.map2json(map) + ")");
                    }

                    @Override
                    public void onReceiveLocationFail() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("latitude", "");
                        map.put("longitude", "");

                        mX5WebViewUtil.loadUrl("javascript:getLocation(" + JsonUtil.map2json(map) + ")");
                    }
                });
            }
        });

    }

    //安装app
    @JavascriptInterface
    public void installApp(final String url) {
        // Needs a non-empty name from getApkName(url) and a current page on a configured host;
        // otherwise a toast appears and nothing downloads. The file is saved under
        // StorageUtils.getPath.
        handler.post(new Runnable() {
            @Override
            public void run() {
                String packageName = HandlerWebAppUtil.getApkName(url);
                if (TextUtils.isEmpty(packageName) || !ConfigureUtils.isConfigHost(mX5BridgeWebView.getUrl())) {
                    mFragment.showToast(R.string.web_install_error, 100);
                    return;
                }
                HandlerWebAppUtil.downloadAndInstall(mContext, url, StorageUtils.getPath(mContext));
            }
        });


    }

    //打开app
    @JavascriptInterface
    public void openApp(final String packageName, final String mainActivity) {
        // Opens the package with an empty parameter string; it does not check whether the app is
        // installed before calling HandlerWebAppUtil.openApp.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(packageName)) {
                    mFragment.showToast(R.string.web_open_error, 100);
                    return;
                }
                HandlerWebAppUtil.openApp(mContext, packageName, mainActivity, "");
            }
        });

    }

    //打开app
    @JavascriptInterface
    public boolean openApp(final String packageName, final String mainActivity, final String params) {
        // Checks installation on the bridge thread so the page gets a boolean right away, then
        // copies it into a local so the posted task uses this call's result even if another call
        // changes isInstalled first.
        isInstalled = getAppState(packageName);
        final boolean installed = isInstalled;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // When the package is not installed nothing opens, and the page learns this only
                // from the false return value.
                if (!installed) {
                    return;
                }
                if (TextUtils.isEmpty(packageName)) {
                    mFragment.showToast(R.string.web_open_error, 100);
                    return;
                }
                HandlerWebAppUtil.openApp(mContext, packageName, mainActivity, params);
            }
        });
        return isInstalled;
    }

    //获取app安装状态
    @JavascriptInterface
    public boolean getAppState(final String packageName) {
        // An empty name gives false and shows a toast; any other name is answered by
        // HandlerWebAppUtil.getAppState, and the result is kept in isInstalled.
        if (TextUtils.isEmpty(packageName)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mFragment.showToast(R.string.web_get_state_error, 0);
                }
            });
            isInstalled = false;
        } else {
            isInstalled = HandlerWebAppUtil.getAppState(packageName, mContext);
        }
        return isInstalled;
    }


    @JavascriptInterface
    public void makeTel(final String tel) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                // A one-item list, so only index 0 dials; any other index the alert reports fails
                // the length check and is ignored.
                final String tels[] = {tel,};
                MMAlert.showAlert(mContext, Util.getString(R.string.web_choose_tel), tels, null, new MMAlert.OnAlertSelectId() {

                    @Override
                    public void onClick(int whichButton) {
                        if (whichButton < tels.length) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tels[whichButton]));
                            mFragment.startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void goToMap(final String address, final String lat, final String lng, final String name) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                bundle.putString("address", address);
                bundle.putString("lat", lat);
                bundle.putString("lng", lng);
                // The target is built from sign and "DiscountDetailMap", and the four strings go
                // on unchanged in the bundle, so any parsing of the coordinates happens in the map
                // screen.
                Go2Util.goTo(mContext, Go2Util.join(sign, "DiscountDetailMap", null), "", "", bundle);
            }
        });
    }

    /**
     * Hands the order id to the helper's Alipay flow on the handler thread.
     */
    @JavascriptInterface
    public void appALiPay(final String order_id) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mX5WebViewUtil.aliPayInvoke(order_id);
            }
        });

    }

    @JavascriptInterface
    public void showShareBtn(final String title, final String brief, final String content_url, final String imgUrl) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Clears hideShare before showing the button, so a share button the helper had
                // hidden is shown again with these values.
                mX5WebViewUtil.hideShare = false;
                mX5WebViewUtil.showShareBtn(title, brief, content_url, imgUrl);
            }
        });
    }

    /**
     * Has no JavascriptInterface annotation, so on Android 4.2 and later page script cannot call
     * it; Java code can, and the image opens on the handler thread.
     */
    public void clickImage(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mX5WebViewUtil.openImage(url);
            }
        });
    }

    /**
     * Also not annotated; it hands the raw params string to the helper's bcAliPayInvoke on the
     * handler thread.
     */
    public void appCommonPay(final String params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mX5WebViewUtil.bcAliPayInvoke(params);
            }
        });

    }


}
