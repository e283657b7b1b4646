/*
 * Answers the Youzan SDK's auth request by logging the app's current user into Youzan. call first
 * copies a cached token from the local database into Variable's static fields. If an app user id
 * exists, it then posts the user's details to the Youzan open-login endpoint. Without a user id,
 * or when that request fails, it opens the app's login and retries after success. On a good
 * response the returned token and cookie are stored in Variable, and initToken pushes them to the
 * SDK and the optional web view.
 */
package com.zenbefen.android.factory.youzan;

import android.content.Context;

import com.zenbefen.android.factory.bean.YouZanBean;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class UserEvent extends AbsAuthEvent {

    private DataRequestUtil mDataRequestUtil;
    private Context mContext;
    private HogeYouZanWebView web_view;
    /**
     * Passed to LoginUtil as the login sign; an empty value is replaced by "sign".
     */
    private String sign;

    public UserEvent(String sign, Context mContext, HogeYouZanWebView web_view) {
        this.sign = sign;
        this.mContext = mContext;
        this.web_view = web_view;
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
    }

    @Override
    public void call(Context context, boolean needLogin) {
        // Only the first stored row is read. These cached values are not synced from this method;
        // loginRequest overwrites them when it succeeds.
        List<YouZanBean> list = Util.getFinalDb().findAll(YouZanBean.class);
        if (list != null && list.size() > 0) {
            YouZanBean bean = list.get(0);
            if (bean != null) {
                Variable.YOUZAN_ACCESS_TOKEN = bean.getYouzan_access_token();
                Variable.YOUZAN_COOKIE_VALUE = bean.getYouzan_cookie_value();
                Variable.YOUZAN_COOKIE_KEY = bean.getYouzan_cookie_key();
            }
        }

        // Whether the user counts as logged in is decided only by a non-empty SETTING_USER_ID.
        if (!Util.isEmpty(Variable.SETTING_USER_ID)) {
            loginRequest();
        } else {
            goLogin();
        }
    }

    /**
     * 用当前用户信息登录有赞
     */
    private void loginRequest() {
        HashMap<String, Object> map = new HashMap<>();
        // The shop id is parsed to an int, and becomes 0 if it cannot be parsed.
        map.put("kdt_id", ConvertUtils.toInt(Variable.YOUZAN_KDT_ID, 0));
        map.put("client_id", Variable.YOUZAN_APPID);

        map.put("client_secret", Variable.YOUZAN_APPSECRET);
        map.put("open_user_id", Variable.SETTING_USER_ID);//用户ID唯一

        map.put("nick_name", Variable.SETTING_USER_NAME);
        map.put("telephone", Variable.SETTING_USER_MOBILE);
        // Gender and extra are always sent as empty strings.
        map.put("gender", "");
        map.put("avatar", Variable.SETTING_USER_AVATAR);
        map.put("extra", "");
        map.put("device_id", Variable.DEVICE_TOKEN);
        mDataRequestUtil.post("https://uic.youzan.com/sso/open/login", new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONObject dataObj = obj.optJSONObject("data");
                    // A response without "data" makes dataObj null, and the resulting exception is
                    // caught below and leads to the login screen. A missing key gives "", which
                    // initToken rejects.
                    Variable.YOUZAN_ACCESS_TOKEN = dataObj.optString("access_token");
                    Variable.YOUZAN_COOKIE_KEY = dataObj.optString("cookie_key");
                    Variable.YOUZAN_COOKIE_VALUE = dataObj.optString("cookie_value");
                    initToken();
                } catch (Exception e) {
                    // Malformed JSON is treated like a failed request and sends the user to the
                    // app login.
                    goLogin();
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                goLogin();
            }
        }, map);
    }

    private void goLogin() {
        LoginUtil.getInstance(mContext).goLogin(Util.isEmpty(sign) ? "sign" : sign, new ILoginListener() {
            @Override
            public void onLoginSuccess(Context mContext) {
                // After a successful app login, the Youzan login is retried with the current user
                // fields.
                loginRequest();
            }

            @Override
            public void onLoginCancel(Context mContext) {
                super.onLoginCancel(mContext);
                // Cancelling clears the app user token and leaves the Youzan token untouched, so
                // nothing is synced.
                Variable.SETTING_USER_TOKEN = "";
            }
        });
    }

    private void initToken() {
        // All three values must be non-empty; if any one is missing, the whole token is treated as
        // failed.
        if (!Util.isEmpty(Variable.YOUZAN_ACCESS_TOKEN) && !Util.isEmpty(Variable.YOUZAN_COOKIE_KEY) && !Util.isEmpty(Variable.YOUZAN_COOKIE_VALUE)) {
            YouzanToken token = new YouzanToken();
            token.setAccessToken(Variable.YOUZAN_ACCESS_TOKEN);
            token.setCookieKey(Variable.YOUZAN_COOKIE_KEY);
            token.setCookieValue(Variable.YOUZAN_COOKIE_VALUE);
            // The token goes to the SDK globally first, and then to this browser instance if one
            // was given.
            YouzanSDK.sync(mContext, token);
            if (web_view != null) {
                web_view.sync(token);
            }
        } else {
            CustomToast.showToast(mContext, R.string.web_youzan_fail, 0,101);
            // Going back happens only when the browser has history, so on the first page the
            // failure shows only as a toast.
            if (web_view != null && web_view.canGoBack()) {
                web_view.goBack();
            }
        }
    }
}
