/*
 * Signs in to QQ through the Tencent SDK and returns the account's token, openid, expiry, nickname
 * and avatar URL in a Bundle. The expected order is getInstance, init, goLogin, one login
 * overload, then forwarding the host's onActivityResult to onActivityResultAction. goLogin ends
 * any valid session and prepares a one-shot SDK listener, which gets the login result through
 * onActivityResultAction. On completion it hands the SDK's JSON to getQQInfo, which fetches the
 * profile over HTTP on a new thread and calls the caller's listener from that thread.
 */
package com.zenbefen.android.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class HGQQLogin {

    private static HGQQLogin hgqqLogin;
    private Context mContext;
    private BaseUiListener qqlistener;
    private Tencent mTencent;
    private String appid;

    /**
     * The Context from the first call is kept for the life of the singleton; contexts passed later
     * are ignored.
     */
    public static synchronized HGQQLogin getInstance(Context mContext){
        if(hgqqLogin == null){
            hgqqLogin = new HGQQLogin(mContext);
        }
        return hgqqLogin;
    }

    private HGQQLogin(Context mContext){
        this.mContext = mContext;
    }

    public void init(String appid){
        this.appid = appid;
        // The Tencent instance is created only on the first init; a later init with another appid
        // changes the appid used in the profile URL but keeps the first instance.
        if (mTencent == null)
            mTencent = Tencent.createInstance(appid, mContext);
    }

    public HGQQLogin goLogin(final QQLoginListener loginListener){
        if (mTencent != null && mTencent.isSessionValid())
            mTencent.logout(mContext);
        // If a listener is still pending from an unfinished login, it is reused, so the result
        // goes to the callback captured by that earlier goLogin, not to this loginListener.
        if (qqlistener == null){
            qqlistener = new BaseUiListener() {
                @Override
                protected void doComplete(JSONObject values) {
                    getQQInfo(values, loginListener);
                    // Clearing the field lets the next goLogin build a listener bound to its own
                    // callback; this override does not call the base doComplete, so it clears the
                    // field itself.
                    qqlistener = null;
                }
            };
        }

        return this;
    }

    /**
     * Activity 登录
     * @param activity
     */
    public void login(Activity activity){
        // mTencent is set only by init, so init must run first; the listener passed is whatever
        // goLogin last prepared.
        mTencent.login(activity, "all", qqlistener);
    }

    /**
     * Fragment 登录（必须调用goLogin方法先）
     * @param fragment
     */
    public void login(Fragment fragment){
        mTencent.login(fragment, "all", qqlistener);
    }

    /**
     * 注销
     * @param appid
     */
    public void logout(String appid){
        // Builds a Tencent instance from the given appid rather than using the one from init, and
        // logs out only when that instance's session is valid.
        Tencent mQQAuth = Tencent.createInstance(appid, mContext);
        if (mQQAuth != null && mQQAuth.isSessionValid())
            mQQAuth.logout(mContext);
    }

    public void onActivityResultAction(int requestCode, int resultCode, Intent data){
        // Other request codes are ignored, and nothing happens when no login is pending because
        // the listener was cleared or never built.
        if (requestCode == Constants.REQUEST_LOGIN) {
            if (mTencent != null && qqlistener != null) {
                Tencent.handleResultData(data, qqlistener);
                Tencent.onActivityResultData(requestCode, resultCode, data, qqlistener);
            }
        }
    }

    /**
     * 获取用户信息
     */
    private void getQQInfo(JSONObject openValues, final QQLoginListener loginListener) {
        // optString yields an empty string for a missing key, so absent values reach the URL and
        // the Bundle as empty strings.
        final String access_token = openValues.optString(QQConstant.ACCESS_TOKEN);
        final String openId = openValues.optString(QQConstant.OPENID);
        final String expires_in = openValues.optString(QQConstant.EXPIRES_IN);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The values are joined into the query as they are, without URL encoding; appid is
                // the one last given to init.
                String url = "https://openmobile.qq.com/user/get_simple_userinfo?access_token="
                        + access_token + "&openid=" + openId + "&oauth_consumer_key=" + appid ;
                // When the user info can't be read (no answer, an empty or a bad one), the login
                // still calls back, with an empty nickname and avatar.
                JSONObject response = new JSONObject();
                try {
                    String data = loadUrl(url);
                    if (!TextUtils.isEmpty(data)){
                        response = new JSONObject(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bundle bundle = new Bundle();
                bundle.putString(QQConstant.OPENID, openId);
                bundle.putString(QQConstant.ACCESS_TOKEN, access_token);
                bundle.putString(QQConstant.EXPIRES_IN, expires_in);
                bundle.putString(QQConstant.NICKNAME, response.optString("nickname"));
                bundle.putString(QQConstant.AVATAR, response.optString("figureurl_qq_2"));

                // Runs on the worker thread, not the main thread, so the callback must post any UI
                // work back itself.
                loginListener.loginCallBack(bundle);
            }
        }).start();
    }

    /**
     * Reads the whole body line by line and joins the lines with no separator, giving up after 30
     * seconds to connect or to read; HttpURLConnection throws from getInputStream on an error
     * status, and that exception reaches the caller.
     */
    public String loadUrl(String url) throws Exception {
        StringBuilder sb = new StringBuilder();

        URL newurl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) newurl.openConnection();
        conn.setUseCaches(true);
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);

        BufferedReader br = new BufferedReader(new InputStreamReader(
                conn.getInputStream()));
        String line;
        while ((line = br.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString();
    }

    /**
     * Each outcome clears qqlistener so a later goLogin can build a fresh one; onComplete casts
     * the SDK response to JSONObject.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {
            qqlistener = null;
        }

        @Override
        public void onError(UiError e) {
            qqlistener = null;
        }

        @Override
        public void onCancel() {
            qqlistener = null;
        }
    }

    /**
     * The Bundle holds the QQConstant keys OPENID, ACCESS_TOKEN, EXPIRES_IN, NICKNAME and AVATAR.
     */
    public interface QQLoginListener{
        void loginCallBack(Bundle bundle);
    }


}
