/*
 * Runs third-party account authorization for Weibo, QQ and WeChat, then hands the resulting
 * nickname, avatar, openid and token data to an IThirdPlat listener. One shared instance is
 * reused: getInstance swaps in the current Activity and listener each time and calls initPlat,
 * which sets up the QQ helper and the WeChat API only while mWApi is null. Each flow starts an SDK
 * login and receives credentials in a callback; for WeChat, the code arrives through getCode,
 * called from outside. It then fetches profile data over HTTP on a background thread and ends in
 * onBindAction. The hosting Activity must forward onActivityResult to onActivityResultAction for
 * Weibo and QQ results to arrive.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.utils.AccessTokenKeeper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.lib.HGQQLogin;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * 第三方平台操作
 */

public class ThirdPlatUtil {
    /**
     * Process-wide instance created on the first getInstance call; later calls reuse it and
     * replace its Activity and listener.
     */
    private static ThirdPlatUtil platUtil;
    private Activity mContext;
    protected IWXAPI mWApi;
    protected SsoHandler mSsoHandler;
    private Oauth2AccessToken accessToken;
    /**
     * When non-null, onBindAction passes this bean to the listener in place of the platform type
     * string.
     */
    private UserBean bean;
    /**
     * Time in milliseconds of the previous isLoginCall check; the starting value -1 makes the
     * first check report "not fast", because now minus -1 is far above 500.
     */
    private long lastLoginCall = -1;
    /**
     * Handle to the Weibo profile task, kept so that destory can release it.
     */
    private Future<String> future;
    private IThirdPlat listener;


    /**
     * On the first call the constructor already runs initPlat, so the call below does nothing
     * unless destory has since set mWApi to null, in which case QQ and WeChat are set up again.
     */
    public static ThirdPlatUtil getInstance(Activity context, IThirdPlat listener) {
        if (null == platUtil) {
            platUtil = new ThirdPlatUtil(context, listener);
        }
        platUtil.mContext = context;
        platUtil.listener = listener;
        platUtil.initPlat();
        return platUtil;
    }


    private ThirdPlatUtil(Activity context, IThirdPlat listener) {
        this.mContext = context;
        this.listener = listener;
        initPlat();
    }


    public void setIThreadPlat(IThirdPlat listener) {
        this.listener = listener;
    }

    /**
     * The null check on mWApi ties both the QQ init and the WeChat registration to the lifetime of
     * mWApi.
     */
    protected void initPlat() {
        if (null == mWApi) {
            HGQQLogin.getInstance(mContext).init(Variable.TENCENT_ZONE_APP_ID);
            mWApi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), Variable.WEIXIN_APP_ID, false);
            mWApi.registerApp(Variable.WEIXIN_APP_ID);
        }
    }

    public void setUserBean(UserBean bean) {
        this.bean = bean;
    }


    /**
     * Uses reflection to set the private wbAppInfo field of the WeiboAppManager instance to null,
     * then starts Weibo SSO. The result comes back through onActivityResultAction to
     * authorizeCallBack and then to AuthDialogListener.
     */
    public void getSinaData() {
        Field mInstance = null;
        try {
            mInstance = WeiboAppManager.class.getDeclaredField("wbAppInfo");
        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();
        }
        mInstance.setAccessible(true);
        try {
            mInstance.set(WeiboAppManager.getInstance(mContext), null);
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        }
        // Kept in a field because onActivityResultAction must pass the activity result to this
        // same handler.
        mSsoHandler = new SsoHandler(mContext);
        mSsoHandler.authorize(new AuthDialogListener());
    }

    /**
     * On success it continues to the Weibo profile fetch; on cancel or failure it only shows a
     * toast, with request type 0 or 101.
     */
    class AuthDialogListener implements WbAuthListener {

        @Override
        public void onSuccess(Oauth2AccessToken values) {
            accessToken = values;
            getUserInfoOfSina(accessToken.getToken(), accessToken.getUid(), String.valueOf(accessToken.getExpiresTime()), accessToken.getRefreshToken());
        }

        @Override
        public void cancel() {
            showToast(mContext.getString(R.string.cancle_auth), 0);
        }

        @Override
        public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
            showToast(mContext.getString(R.string.auth_failed), 101);
        }
    }

    /**
     * Loads users/show for the uid on the cached thread pool, parses it with
     * JsonUtil.getSettingBean, and binds as type "sina" using the Weibo name and avatar from that
     * parse. An empty response or any exception ends quietly, without calling the listener.
     */
    private void getUserInfoOfSina(final String token, final String uid, final String expires_in, final String refresh_token) {
        future = ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "https://api.weibo.com/2/users/show.json?uid=" + uid + "&access_token=" + token;
                    String json = Util.loadUrl(url);
                    if (!TextUtils.isEmpty(json)) {
                        // This local bean shadows the field; onBindAction still reads the field
                        // set through setUserBean.
                        UserBean bean = JsonUtil.getSettingBean(json);
                        ThirdBean thirdBean = new ThirdBean();
                        thirdBean.setAccess_token(token);
                        thirdBean.setOpenid(uid);
                        thirdBean.setExpires_in(expires_in);
                        thirdBean.setRefresh_token(refresh_token);
                        onBindAction(bean.getSina_name(), bean.getSina_avatar_url(), "sina", uid, thirdBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Starts QQ login from the Activity; loginCallBack runs once onActivityResultAction has passed
     * the result to HGQQLogin.
     */
    public void getQQData() {
        HGQQLogin.getInstance(mContext).goLogin(new HGQQLogin.QQLoginListener() {
            @Override
            public void loginCallBack(final Bundle bundle) {
                // A callback arriving within 500 ms of the previous check is dropped, so a
                // repeated result does not bind twice.
                if (!isLoginCall()) {
                    getQQUnionid(bundle);
                }
            }
        }).login(mContext);
    }

    /**
     * Same flow as getQQData(), but the login is started from the given Fragment.
     */
    public void getQQData(final Fragment fragment) {
        HGQQLogin.getInstance(mContext).goLogin(new HGQQLogin.QQLoginListener() {
            @Override
            public void loginCallBack(final Bundle bundle) {
                if (!isLoginCall()) {
                    getQQUnionid(bundle);
                }
            }
        }).login(fragment);
    }

    /**
     * Asks graph.qq.com for the unionid of the bundle's access token, then binds as type "qq" with
     * the bundle's nickname, figureurl_qq_2 and openid. If fetching or parsing throws, it still
     * binds, with an empty unionid. An empty response binds nothing.
     */
    public void getQQUnionid(final Bundle bundle) {
        //获取unionid失败不影响QQ绑定
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://graph.qq.com/oauth2.0/me?access_token=" + bundle.getString("access_token") + "&unionid=1";
                try {
                    String json = Util.loadUrl(url);
                    if (!TextUtils.isEmpty(json)) {
                        // Cuts out the text from the first "{" to the last "}". For the input
                        // "callback( {...} );", firstIndex is 10 and the substring is the bare
                        // object. If the text starts with "{", firstIndex is 0 and the text is
                        // parsed unchanged.
                        int firstIndex = json.indexOf("{");
                        int lastIndex = json.lastIndexOf("}") + 1;
                        if (firstIndex > 0 && lastIndex > 0) {
                            json = json.substring(firstIndex, lastIndex);
                        }
                        JSONObject object = new JSONObject(json);
                        if (object != null) {
                            String unionid = object.optString("unionid");
                            onBindActionForQQ(unionid);
                        }
                    }
                } catch (Exception e) {
                    onBindActionForQQ("");
                }
            }

            private void onBindActionForQQ(String unionid) {
                ThirdBean thirdBean = new ThirdBean();
                thirdBean.setAccess_token(bundle.getString("access_token"));
                thirdBean.setOpenid(bundle.getString("openid"));
                thirdBean.setExpires_in(bundle.getString("expires_in"));
                // The QQ bundle holds no refresh token, so an empty string is stored.
                thirdBean.setRefresh_token("");
                thirdBean.setUnionid(unionid);
                onBindAction(bundle.getString("nickname"), bundle.getString("figureurl_qq_2"), "qq", bundle.getString("openid"), thirdBean);
            }
        }).start();
    }

    /**
     * The authorization code is delivered outside this class and must be passed to getCode to
     * continue the flow.
     */
    public void bindOfWeixin() {
        if (isWeChatAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            mWApi.sendReq(req);
        } else {
            CustomToast.showToast(mContext, "您尚未安装微信或者安装的微信版本不支持", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Trusts the SDK check first; if that reports false, it scans the installed packages for
     * com.tencent.mm, ignoring case.
     */
    public boolean isWeChatAppInstalled() {
        boolean result = false;
        if (mWApi.isWXAppInstalled()) {
            result = true;
        } else {
            PackageManager pManager = mContext.getPackageManager();
            List<PackageInfo> paklist = pManager.getInstalledPackages(0);
            for (int i = 0; paklist != null && i < paklist.size(); i++) {
                PackageInfo pak = paklist.get(i);
                if (pak.packageName.equalsIgnoreCase("com.tencent.mm")) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * First WeChat step: exchanges the code for a token on a new thread, subject to the same 500
     * ms guard. A response containing "errcode" anywhere in its raw text shows errmsg with request
     * type 101 and stops.
     */
    public void getCode(final String code) {
        if (!isLoginCall()) {
            // 获取openId
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + Variable.WEIXIN_APP_ID + "&secret=" + Variable.WEIXIN_SECRET + "&code=" + code + "&grant_type=authorization_code";
                    try {
                        String repose = Util.loadUrl(url);
                        if (!TextUtils.isEmpty(repose)) {
                            JSONObject json = new JSONObject(repose);
                            if (repose.contains("errcode")) {
                                showToast(JsonUtil.parseJsonBykey(json, "errmsg") + "!", 101);
                            } else {
                                String accessToken = JsonUtil.parseJsonBykey(json, "access_token");
                                String openId = JsonUtil.parseJsonBykey(json, "openid");
                                String expires_in = JsonUtil.parseJsonBykey(json, "expires_in");
                                String refresh_token = JsonUtil.parseJsonBykey(json, "refresh_token");
                                String unionid = JsonUtil.parseJsonBykey(json, "unionid");
                                // The unionid comes from this token response; the userinfo step
                                // reads only nickname and headimgurl.
                                getWXUserInfo(accessToken, openId, expires_in, refresh_token, unionid);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Second WeChat step: fetches the profile and binds as type "weixin". The "errcode" check
     * works the same way as in getCode.
     */
    private void getWXUserInfo(final String accessToken, final String openId, final String expires_in, final String refresh_token, final String unionid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
                try {
                    String repose = Util.loadUrl(url);
                    if (!TextUtils.isEmpty(repose)) {
                        JSONObject json = new JSONObject(repose);
                        if (repose.contains("errcode")) {
                            showToast(JsonUtil.parseJsonBykey(json, "errmsg") + "!", 101);
                        } else {
                            String name = JsonUtil.parseJsonBykey(json, "nickname");
                            String avatar = JsonUtil.parseJsonBykey(json, "headimgurl");
                            ThirdBean thirdBean = new ThirdBean();
                            thirdBean.setAccess_token(accessToken);
                            thirdBean.setOpenid(openId);
                            thirdBean.setExpires_in(expires_in);
                            thirdBean.setRefresh_token(refresh_token);
                            thirdBean.setUnionid(unionid);
                            onBindAction(name, avatar, "weixin", openId, thirdBean);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * With no listener the result is discarded. With a bean set, the type string is not passed on
     * and the UserBean overload is called instead.
     */
    private void onBindAction(String name, String avatar, String type, String openId, ThirdBean thirdBean) {
        if (listener != null) {
            if (null == bean) {
                listener.callBack(name, avatar, type, openId, thirdBean);
            } else {
                listener.callBack(name, avatar, bean, openId, thirdBean);
            }
        }
    }

    /**
     * Which overload is called depends only on whether setUserBean last received a non-null bean.
     */
    public interface IThirdPlat {

        void callBack(String name, String avatar, UserBean bean, String openId, ThirdBean thirdBean);

        void callBack(String name, String avatar, String type, String openId, ThirdBean thirdBean);
    }

    public void unBindQQ() {
        HGQQLogin.getInstance(mContext).logout(Variable.TENCENT_ZONE_APP_ID);
    }

    public void unBindSina() {
        AccessTokenKeeper.clear(mContext);
    }

    public void unBindTencent() {
        // Fully qualified so that it does not resolve to the Util class in this package.
        com.tencent.weibo.sdk.android.api.util.Util.clearSharePersistent(mContext);
    }

    public void showToast(String string, int RequestType) {
        CustomToast.showToast(mContext, string, Toast.LENGTH_SHORT, RequestType);
    }


    /**
     * Reports true when called within 500 ms of the previous call. Calls at 1000 and 1300 ms make
     * the second return true. The timestamp updates even on a true result, so calls every 400 ms
     * keep returning true.
     */
    private boolean isLoginCall() {
        boolean isFast = false;
        long now = System.currentTimeMillis();
        if (now - lastLoginCall < 500) {
            isFast = true;
        }
        lastLoginCall = now;
        return isFast;
    }

    /**
     * 该方法在 Activity#onActivityResult 函数内调用
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResultAction(int requestCode, int resultCode, Intent data) {
        // Weibo receives the result only after getSinaData has created a handler; QQ receives it
        // on every call.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        HGQQLogin.getInstance(mContext).onActivityResultAction(requestCode, resultCode, data);
    }

    /**
     * Sets mWApi to null, so a later getInstance runs initPlat again and re-registers WeChat and
     * re-inits QQ.
     */
    public void destory() {
        if (mWApi != null) {
            mWApi.unregisterApp();
            mWApi = null;
        }
        if (future != null) {
            ThreadPoolUtil.releaseThreadPool(future);
        }
    }
}
