/*
 * Keeps the current member in one place: the in-memory currentUser, the global Variable fields and
 * the stored UserBean row are updated together by the login, update and clear paths. saveUserInfo
 * does the syncing, and login and info updates also push the profile to the cloud outside debug
 * builds. getUserInfo either returns the cached user or fetches the profile from the API, storing
 * it on success and clearing everything when the server reports invalid data. Login state itself
 * is read from the token in Variable, not from currentUser.
 */
package com.zenbefen.android.factory.member;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

/**
 * 该类用于单独处理用户信息的存储与提取工作, 尽可能将存储的各个变量整合在一处，避免工程中有多种处理用户信息的方法
 */
public class MemberManager {


    /**
     * 判断用户是否登录
     *
     * @return
     */
    public static boolean isUserLogin() {
        // Depends only on the saved token, so it may be true while currentUser is null.
        return !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN);
    }

    /**
     * Cached member for this process; null until a login, register, update or successful fetch,
     * and reset on clear or invalid server data.
     */
    private static UserBean currentUser;

    public static void onUserLogin(Context context, UserBean userBean) {
        currentUser = userBean;
        saveUserInfo(userBean);

        // Debug builds skip the cloud sync; local state is saved either way.
        if (!Variable.IS_DEBUG) {
            LoginCloudPresenter.postUserInfo(userBean, DataRequestUtil.getInstance(context));
        }
    }

    /**
     * Registration stores through Util.saveUserInfo instead of this class's saveUserInfo and does
     * not post to the cloud.
     */
    public static void onUserRegister(Context context, UserBean userBean) {
        currentUser = userBean;
        Util.saveUserInfo(userBean);
    }

    public static void onUserInfoUpdate(Context context, UserBean userBean) {
        currentUser = userBean;
        saveUserInfo(userBean);

        if (!Variable.IS_DEBUG) {
            LoginCloudPresenter.postUserInfo(userBean, DataRequestUtil.getInstance(context));
        }
    }

    /**
     * Does nothing without a current user; otherwise the change goes through onUserInfoUpdate, so
     * it is persisted and synced like a full update.
     */
    public static void onUserMobileUpdate(Context context, String mobile) {
        if (currentUser != null) {
            currentUser.setMobile(mobile);
            onUserInfoUpdate(context, currentUser);
        }
    }

    public static void onUserInfoClear() {
        currentUser = null;
        saveUserInfo(null);
    }

    /**
     * A null bean means logout: the fields are blanked and the stored row is deleted.
     */
    private static void saveUserInfo(UserBean bean) {
        if (bean != null) {
            Variable.SETTING_USER_NAME = bean.getNick_name();

            /**
             * 避免有的接口，没有access_token,导致清除了Token，此处若发现Token为空则将原保存的Token赋值到新的bean中
             */
            if (!TextUtils.isEmpty(bean.getAccess_token())) {
                Variable.SETTING_USER_TOKEN = bean.getAccess_token();
            } else {
                if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    bean.setAccess_token(Variable.SETTING_USER_TOKEN);
                }
            }

            // Empty flags keep their previous global value instead of being reset.
            if (!TextUtils.isEmpty(bean.getIs_bind_mobile())) {
                Variable.IS_BIND_MOBILE = ConvertUtils.toBoolean(bean.getIs_bind_mobile());
            }

            if (!TextUtils.isEmpty(bean.getIs_force_mobile_bind())) {
                Variable.IS_FORCE_MOBILE_BIND = bean.getIs_force_mobile_bind();
            }

            Variable.SETTING_USER_ID = bean.getMember_id();
            Variable.SETTING_AUTH_ID = bean.getAuth_id();
            Variable.SETTING_USER_AVATAR = bean.getAvatar();
            Variable.SETTING_USER_NAME = bean.getNick_name();
            Variable.SETTING_USER_TYPE = bean.getType();
            Variable.SETTING_USER_MOBILE = bean.getMobile();
            Variable.IS_EXIST_PASSWORD = bean.getIs_exist_password();
            Variable.IDENTITY_VERIFICATION_ISVERIFY = bean.getIsVerify();
            Variable.TUWENOL_SORT_ID = bean.getTuwenol_sort_id();
            Variable.SUBSCRIBE_IS_BROADCAST = bean.getSubcribe_is_broadcast();

            // Credit and gold follow the same rule, and the clear branch below does not touch them
            // either.
            if (!Util.isEmpty(bean.getCredit1())) {
                Variable.GOLD_OR_JIFEN = bean.getCredit1();
            }

            if (!Util.isEmpty(bean.getGold())) {
                Variable.MEMBER_GOLD = bean.getGold();
            }

            // Deleting all UserBean rows first leaves the new bean as the only stored user.
            Util.getFinalDb().deleteByWhere(UserBean.class, null);
            Util.getFinalDb().save(bean);
        } else {
            Variable.SETTING_USER_TOKEN = "";
            Variable.IS_BIND_MOBILE = false;
            Variable.IS_FORCE_MOBILE_BIND = "0";
            Variable.SETTING_USER_ID = "";
            Variable.SETTING_AUTH_ID = "";
            Variable.SETTING_USER_AVATAR = "";
            Variable.SETTING_USER_NAME = "";
            Variable.SETTING_USER_TYPE = "";
            Variable.SETTING_USER_MOBILE = "";
            Variable.IS_EXIST_PASSWORD = "";
            Variable.IDENTITY_VERIFICATION_ISVERIFY = "";
            Variable.TUWENOL_SORT_ID = "";
            Variable.SUBSCRIBE_IS_BROADCAST = "";

            Util.getFinalDb().deleteByWhere(UserBean.class, null);
        }

        // Runs after both branches, so addCommonConfigers is invoked on every login, update and
        // clear.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).addCommonConfigers();
    }

    /**
     * 获取用户信息，优先从网络获取最新信息
     *
     * @param mContext
     * @param mLoadUserInfoListener
     */
    public static void getUserInfo(Context mContext, LoadUserInfoListener mLoadUserInfoListener) {
        getUserInfo(mContext, true, mLoadUserInfoListener);
    }

    /**
     * 优先从本地，还是网络获取用户信息
     *
     * @param mContext
     * @param updateFromNet         true
     * @param mLoadUserInfoListener
     */
    public static void getUserInfo(final Context mContext, boolean updateFromNet, final LoadUserInfoListener mLoadUserInfoListener) {
        // On the cache-only path the listener gets success with currentUser if it is set, else
        // error; the listener must be non-null here since it is called without a check.
        if (!updateFromNet) {
            if (currentUser != null) {
                mLoadUserInfoListener.success(currentUser);
                return;
            }
            mLoadUserInfoListener.error();
        } else {
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_member");
            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    UserBean userInfoBean = null;
                    // Data the validator rejects logs the member out locally before error is
                    // reported.
                    if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
                        currentUser = null;
                        saveUserInfo(null);
                        if (mLoadUserInfoListener != null) {
                            mLoadUserInfoListener.error();
                        }
                    } else {
                        // An empty or missing result, or a first element that is not a UserBean,
                        // throws here and is caught, leaving the bean null so error is reported
                        // without clearing the saved user.
                        try {
                            userInfoBean = (UserBean) JsonUtil.getSettingList(response).get(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (userInfoBean != null) {
                            currentUser = userInfoBean;
                            saveUserInfo(userInfoBean);
                            if (mLoadUserInfoListener != null) {
                                mLoadUserInfoListener.success(userInfoBean);
                            }
                        } else {
                            if (mLoadUserInfoListener != null) {
                                mLoadUserInfoListener.error();
                            }
                        }
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // The no-connection toast shows only when the device is offline; the listener
                    // gets error either way.
                    if (!Util.isConnected()) {
                        CustomToast.showToast(mContext, R.string.no_connection, 0, 100);
                    }
                    if (mLoadUserInfoListener != null) {
                        mLoadUserInfoListener.error();
                    }
                }
            });
        }
    }
}
