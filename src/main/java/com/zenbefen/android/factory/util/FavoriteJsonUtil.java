/*
 * Adds, removes and queries a server-side favorite for a content id through DataRequestUtil, and
 * reports the outcome to FavorListener callbacks. Adding and removing first check
 * Variable.SETTING_USER_TOKEN. With no token they show a login toast and open login, and only
 * adding resumes its request after a login succeeds. Adding uses the shared static
 * FavoriteUtil.isFirst flag so the resumed request runs once. Success is judged from the response
 * body: ValidateHelper.isHogeValidData for adds, and the ErrorCode field for removes and queries.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;

import org.json.JSONObject;

public class FavoriteJsonUtil extends FavoriteUtil {


    /***
     * 处理json 收藏
     *
     * @param isFavor
     * @param mContext
     * @param sign
     * @param id
     * @param mod_uniqueid
     * @param app_uniqueid
     * @param favorJson
     * @param addFavorListener
     * @param deleteFavorListener
     */
    public static void handlerNetFavor(boolean isFavor, final Context mContext, final String sign, final String id,
                                       final String mod_uniqueid, final String app_uniqueid, final String favorJson,
                                       final FavorListener addFavorListener, final FavorListener deleteFavorListener) {
        // isFavor is the current state: true removes and false adds, and only the listener for the
        // chosen action is used.
        if (isFavor) {
            FavoriteJsonUtil.removeNetFavor(mContext, sign, id, mod_uniqueid, app_uniqueid, deleteFavorListener);
        } else {
            FavoriteJsonUtil.addNetFavor(mContext, sign, id, mod_uniqueid, app_uniqueid, favorJson, addFavorListener);
        }
    }


    /**
     * 增加网络
     *
     * @param mContext
     * @param sign
     * @param id
     * @param mod_uniqueid
     * @param app_uniqueid
     * @param favorJson
     * @param mFavorListener
     */
    public static void addNetFavor(final Context mContext, final String sign, final String id, final String mod_uniqueid,
                                   final String app_uniqueid, final String favorJson, final FavorListener mFavorListener) {
        // The body parameters are built before the login check, so the request resumed after login
        // sends the same values. title is always the literal test, and extends carries favorJson
        // as given.
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", "test");
        params.put("content_id", id);
        params.put("app_uniqueid", app_uniqueid);
        params.put("mod_uniqueid", mod_uniqueid);
        params.put("extends", favorJson);
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            CustomToast.showToast(mContext, Util.getString(R.string.login_first), 100);
            // Set before login opens. onLoginSuccess clears it on its first run, so any later
            // login-success call skips the post while the flag stays false.
            FavoriteUtil.isFirst = true;
            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    if (FavoriteUtil.isFirst) {
                        FavoriteUtil.isFirst = false;
                        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudCollection/favorite_create", null);
                        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
                            @Override
                            public void successResponse(String response) {
                                // A body that fails isHogeValidData counts as an error even though
                                // the request completed: the listener gets error() and success is
                                // not called.
                                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                                    if (mFavorListener != null) {
                                        mFavorListener.error();
                                    }
                                    return;
                                }
                                if (mFavorListener != null) {
                                    mFavorListener.success(response);
                                }
                            }
                        }, new HGLNet.ErrorResponseListener() {
                            @Override
                            public void errorResponse(String error) {
                                if (mFavorListener != null) {
                                    mFavorListener.error();
                                }
                            }
                        }, params);
                    }
                }
            });
        } else {
            // When logged in, the same create request is sent at once and handled the same way.
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudCollection/favorite_create", null);
            DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    if (!ValidateHelper.isHogeValidData(mContext, response)) {
                        if (mFavorListener != null) {
                            mFavorListener.error();
                        }
                        return;
                    }
                    if (mFavorListener != null) {
                        mFavorListener.success(response);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    if (mFavorListener != null) {
                        mFavorListener.error();
                    }
                }
            }, params);
        }

    }

    /**
     * 删除网络
     *
     * @param sign
     * @param id
     * @param mod_uniqueid
     * @param app_uniqueid
     * @param mFavorListener
     */
    public static void removeNetFavor(final Context mContext, final String sign, final String id, final String mod_uniqueid,
                                      final String app_uniqueid, final FavorListener mFavorListener) {
        // Without a token this only prompts for login. The callback returns at once, so no delete
        // is sent and the listener gets no call on this path.
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            CustomToast.showToast(mContext, Util.getString(R.string.login_first), 100);
            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    return;
                }
            });
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("content_id", id);
            params.put("mod_uniqueid", mod_uniqueid);
            params.put("app_uniqueid", app_uniqueid);
            // Here the ids go to ConfigureUtils.getUrl as URL parameters rather than in a post
            // body, and the request uses DataRequestUtil's default headers.
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudCollection/favorite_delete", params);
            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String eCode = JsonUtil.parseJsonBykey(json, "ErrorCode");
                        // Success needs ErrorCode to convert to true through
                        // ConvertUtils.toBoolean, and the listener then receives the raw response.
                        // A false code, a missing field or an unparsable body ends in error().
                        if (ConvertUtils.toBoolean(eCode)) {
                            if (mFavorListener != null) {
                                mFavorListener.success(response);
                            }
                        } else {
                            if (mFavorListener != null) {
                                mFavorListener.error();
                            }
                        }
                    } catch (Exception e) {
                        if (mFavorListener != null) {
                            mFavorListener.error();
                        }
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    if (mFavorListener != null) {
                        mFavorListener.error();
                    }
                }
            });
        }

    }

    /***
     * 查询是否收藏
     *
     * @param mContext
     * @param sign
     * @param id
     * @param mFavorListener
     */
    public static void queryNetFavor(final Context mContext, final String sign, final String id,
                                     final FavorListener mFavorListener) {

        // No login check here; the query carries only content_id.
        HashMap<String, String> urlparams = new HashMap<>();
        urlparams.put("content_id", id);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudCollection/favorite_has", urlparams);
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String eCode = JsonUtil.parseJsonBykey(json, "ErrorCode");
                    // Maps the answer to "1" when ErrorCode is true and "0" otherwise. A body that
                    // cannot be parsed is also reported as "0" through success, so only the
                    // error-listener path reaches error().
                    if (ConvertUtils.toBoolean(eCode)) {
                        if (mFavorListener != null) {
                            mFavorListener.success("1");
                        }
                    } else {
                        if (mFavorListener != null) {
                            mFavorListener.success("0");
                        }
                    }
                } catch (Exception e) {
                    if (mFavorListener != null) {
                        mFavorListener.success("0");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (mFavorListener != null) {
                    mFavorListener.error();
                }
            }
        });
    }


}
