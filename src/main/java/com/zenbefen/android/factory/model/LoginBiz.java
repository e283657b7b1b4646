/*
 * Drives the login flow against configured API endpoints. getPlatData fetches the list of login
 * platforms and falls back to a database cache. onLoginAction builds and posts the login form, and
 * on a valid response chains into getUserInfo to fetch the member profile. All requests go through
 * the injected DataRequestUtil and answer asynchronously: platform data through GetPlatListener,
 * login outcomes through LoginListener. A login counts as successful only after the profile call,
 * so loginSuccess is only ever called from getUserInfo. Successful logins update MemberManager,
 * the stored last login name and, when app id and secret are both set, the static YOUZAN_ fields
 * in Variable.
 */
package com.zenbefen.android.factory.model;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserConfigBean;
import com.zenbefen.android.factory.bean.YouZanBean;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.AESUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.LoginJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.cert.AuthenticationUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.db.FinalDb;

public class LoginBiz implements ILoginBiz {

    /**
     * Caches the platform list; the YouZanBean rows go through Util.getFinalDb() instead of this
     * instance.
     */
    private FinalDb fdb;
    private Context mContext;
    private DataRequestUtil mDataRequestUtil;

    public LoginBiz(FinalDb fdb, DataRequestUtil dataRequestUtil, Context context) {
        this.fdb = fdb;
        this.mContext = context;
        this.mDataRequestUtil = dataRequestUtil;
    }

    @Override
    public void getPlatData(final GetPlatListener platListener) {
        // The cached copy is read before the request starts and is captured by the error listener,
        // so a failed request can still show the last platform list saved under the same url.
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_plant");
        final DBListBean listBean = Util.find(fdb, DBListBean.class, url);

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                // Only data accepted by isHogeValidData is saved under the url and passed on.
                if (ValidateHelper.isHogeValidData(mContext, t)) {
                    Util.save(fdb, DBListBean.class, t, url);
                    platListener.initLoginPlat(t);
                    // Config parsing runs after initLoginPlat, so a response whose config list
                    // fails to parse still delivers the platform data but skips handlerPlatConfig.
                    if (!TextUtils.isEmpty(t) && t.contains("config")) {
                        try {
                            ArrayList<UserConfigBean> configBeans = LoginJsonUtil.getSettingConfigList(t);
                            platListener.handlerPlatConfig(configBeans);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // Invalid data still calls initLoginPlat, with an empty string, so the caller
                    // always gets an answer on a successful request.
                    platListener.initLoginPlat("");
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The toast appears only when the device is offline. With no cached entry, or a
                // cached one that fails isValidData, the listener is not called at all.
                if (!Util.isConnected()) {
                    showToast(mContext.getString(R.string.load_failure), 100);
                }
                if (listBean != null) {
                    String platData = listBean.getData();
                    if (ValidateHelper.isValidData(mContext, platData)) {
                        platListener.initLoginPlat(platData);
                    }
                }
            }
        });

    }

    /**
     * Passes an empty data string, so no authentication step follows the profile fetch.
     */
    public void getUserInfo(final String access_token, final LoginListener listener) {
        getUserInfo(access_token, listener, "");
    }

    /**
     * Attaches the given access token to the fetched profile before handing it on. When data is
     * non-empty, goLoginAuthentication runs with it on every outcome: success, parse failure and
     * network error. The listener may be null here, unlike in onLoginAction.
     */
    public void getUserInfo(final String access_token, final LoginListener listener, final String data) {

        String apiName = "userInfo/m_member";
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, apiName);

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                try {
                    ArrayList<UserBean> beans = JsonUtil.getSettingList(t);
                    // An empty list throws here and lands in the catch, so the listener gets a
                    // failure instead of loginSuccess.
                    UserBean bean = beans.get(0);
                    bean.setAccess_token(access_token);
                    // The profile is stored before loginSuccess fires, so listeners see the
                    // updated member state.
                    MemberManager.onUserInfoUpdate(mContext, bean);
                    if (listener != null) {
                        listener.loginSuccess(bean);
                    }

                    if (!TextUtils.isEmpty(data)) {
                        AuthenticationUtil.goLoginAuthentication(mContext, data);
                    }

                } catch (Exception e) {
                    // A parse failure passes null as the message, while a network error passes the
                    // load_failure text.
                    if (listener != null) {
                        listener.loginFailure(null);
                    }
                    if (!TextUtils.isEmpty(data)) {
                        AuthenticationUtil.goLoginAuthentication(mContext, data);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (listener != null) {
                    listener.loginFailure(mContext.getString(R.string.load_failure));
                }
                if (!TextUtils.isEmpty(data)) {
                    AuthenticationUtil.goLoginAuthentication(mContext, data);
                }
            }
        });
    }

    @Override
    public void onLoginAction(final String name, String avatar, final UserBean bean, String platform_id, ThirdBean third, final LoginListener listener) {

        String type_name = bean.getName();
        final HashMap<String, Object> params = new HashMap<>();

        // Encryption is used only for a key of exactly 16 characters, the AES-128 key size; any
        // other length, or no key, sends member_name and password as given. encrypt_field is sent
        // even when no password is present.
        String aes_private_key = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/aes_private_key", "");
        if (!TextUtils.isEmpty(aes_private_key) && aes_private_key.length() == 16) {
            params.put("member_name", AESUtils.encrypt(name, aes_private_key));
            if (!TextUtils.isEmpty(bean.getPassword())) {
                params.put("password", AESUtils.encrypt(bean.getPassword(), aes_private_key));
            }
            params.put("encrypt_field", "member_name,password");
        } else {
            params.put("member_name", name);
            if(!TextUtils.isEmpty(bean.getPassword())){
                params.put("password", bean.getPassword());
            }
        }

        // Optional fields are left out when empty rather than sent blank.
        if (!Util.isEmpty(bean.getCode())) {
            params.put("area_code", bean.getCode());
        }
        if (!TextUtils.isEmpty(bean.getMark())) {
            params.put("type", bean.getMark());
        }

        if (!TextUtils.isEmpty(Variable.GETUI_INSTALLATIONID)) {
            params.put("client_id_android", Variable.GETUI_INSTALLATIONID);
        }

        // Third-party profile fields are sent only with a platform_id; nick_name reuses the login
        // name, while type_name comes from the bean's name.
        if (!TextUtils.isEmpty(platform_id)) {
            params.put("platform_id", platform_id);
            params.put("nick_name", name);
            params.put("avatar_url", avatar);
            params.put("type_name", type_name);
        }
        // Both app id and secret must be set; the same test on the response decides whether the
        // YouZan data is parsed.
        if (!(Util.isEmpty(Variable.YOUZAN_APPID) || Util.isEmpty(Variable.YOUZAN_APPSECRET))) {
            params.put("client_id", Variable.YOUZAN_APPID);
            params.put("client_secret", Variable.YOUZAN_APPSECRET);
        }

        // Null token fields are replaced by empty strings on the caller's ThirdBean itself, so all
        // five oauth keys carry a string.
        if (third != null) {
            if (third.getOpenid() == null) {
                third.setOpenid("");
            }
            if (third.getAccess_token() == null) {
                third.setAccess_token("");
            }
            if (third.getExpires_in() == null) {
                third.setExpires_in("");
            }
            if (third.getRefresh_token() == null) {
                third.setRefresh_token("");
            }
            if (third.getUnionid() == null) {
                third.setUnionid("");
            }
            params.put("openid", third.getOpenid());
            params.put("oauth2_access_token", third.getAccess_token());
            params.put("oauth2_expires_in", third.getExpires_in());
            params.put("oauth2_refresh_token", third.getRefresh_token());
            params.put("unionid", third.getUnionid());
        }

        String apiName = "userInfo/m_login";
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, apiName);

        // When offline, the failure is reported at once with no_connection and no request is made.
        if (!Util.isConnected()) {
            listener.loginFailure(mContext.getString(R.string.no_connection));
        } else {
            mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String t) {
                    try {
                        // A response that fails validation ends in loginFailure(null), as does an
                        // empty user list, whose get(0) throws into the catch.
                        if (ValidateHelper.isHogeValidData(mContext, t)) {
                            ArrayList<UserBean> beans = JsonUtil.getSettingList(t);
                            UserBean user = beans.get(0);

                            if (!(Util.isEmpty(Variable.YOUZAN_APPID) || Util.isEmpty(Variable.YOUZAN_APPSECRET))) {
                                ArrayList<YouZanBean> youZanBeans = JsonUtil.getYouZanList(t);
                                // Throws if the list is empty, which the catch below reports
                                // to the listener as a failure.
                                YouZanBean youZanBean = youZanBeans.get(0);
                                if (youZanBean != null) {
                                    Variable.YOUZAN_ACCESS_TOKEN = youZanBean.getYouzan_access_token();
                                    Variable.YOUZAN_COOKIE_KEY = youZanBean.getYouzan_cookie_key();
                                    Variable.YOUZAN_COOKIE_VALUE = youZanBean.getYouzan_cookie_value();
                                    Variable.YOUZAN_OPEN_USER_ID = youZanBean.getYouzan_open_user_id();
                                    // Stored YouZanBean rows are cleared before the new one is
                                    // saved.
                                    Util.getFinalDb().deleteByWhere(YouZanBean.class,null);
                                    Util.getFinalDb().save(youZanBean);
                                }
                            }

                            // The login name is remembered only for password logins; other logins
                            // clear it.
                            if (!TextUtils.isEmpty(bean.getPassword())) {
                                SharedPreferenceService.getInstance(mContext).put("last_login_name", name);
                            } else {
                                SharedPreferenceService.getInstance(mContext).put("last_login_name", "");
                            }
                            // No loginSuccess here: the flow continues in getUserInfo, which
                            // reports the final outcome and runs authentication with the raw
                            // response t.
                            MemberManager.onUserLogin(mContext, user);
                            getUserInfo(user.getAccess_token(), listener, t);
                        } else {
                            listener.loginFailure(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.loginFailure(null);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // Network errors both notify the listener and show a toast, whereas the
                    // offline check above only notifies.
                    listener.loginFailure(mContext.getString(R.string.load_failure));
                    showToast(mContext.getString(R.string.load_failure), 100);
                }
            }, params);
        }
    }

    /**
     * Empty or null messages are dropped; type is passed through to CustomToast unchanged.
     */
    private void showToast(String msg, int type) {
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.showToast(mContext, msg, type);
        }
    }


    /**
     * Callback for getPlatData: initLoginPlat receives raw platform JSON, or an empty string on
     * invalid data; handlerPlatConfig receives the parsed config list when the response has one.
     */
    public interface GetPlatListener {

        public void initLoginPlat(String data);

        public void handlerPlatConfig(ArrayList<UserConfigBean> configBeans);

    }

    /**
     * Callback for login results; loginFailure's message is null when a response could not be
     * used, or a localized error text otherwise.
     */
    public interface LoginListener {

        public void loginSuccess(UserBean bean);

        public void loginFailure(String msg);

    }

}
