/*
 * Follows or unfollows a subscription item by id. The public go* entry points check the shared
 * Variable.SETTING_USER_TOKEN. Without a token they mark LoginUtil as unregistered and open login,
 * and they post only after onLoginSuccess. setSubscribe and removeSubscribe build the target URL
 * from the "har_to_subscribe" config entry plus the id, post an operation flag, and map the reply
 * onto ISubscribeLustener. They also record a third-party statistics event using keys taken from
 * api_data.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modharvestbase.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class ModHarvestSubscribeUtil {


    /**
     * startSubscribe(true) follows a successful login. startSubscribe(false) means the user was
     * already logged in or cancelled login. error receives "repeat", the empty raw reply, or null.
     */
    public interface ISubscribeLustener {
        void startSubscribe(boolean isLoading);

        void next();

        void error(String code);
    }

    /**
     * 关注操作
     */
    public static void goSetSubscribe(final Context mContext, final Map<String, String> api_data, final String id, final String action, final ISubscribeLustener listener) {
        // setUnregister(true) is set before goLogin; action is forwarded both to the login call
        // and to the listener's constructor.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).setUnregister(true);
            LoginUtil.getInstance(mContext).goLogin("harvest", action, new ILoginListener(action) {
                @Override
                public void onLoginSuccess(Context mContext) {
                    if (listener != null) {
                        listener.startSubscribe(true);
                    }
                    setSubscribe(mContext, api_data, id, listener);
                }

                @Override
                public void onLoginCancel(Context mContext) {
                    if (listener != null) {
                        listener.startSubscribe(false);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.startSubscribe(false);
            }
            setSubscribe(mContext, api_data, id, listener);
        }
    }

    /**
     * 取消关注操作
     */
    public static void goRemoveSubscribe(final Context mContext, final Map<String, String> api_data, final String id, final String action, final ISubscribeLustener listener) {
        // This has the same login gate as goSetSubscribe, but it continues with removeSubscribe.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).setUnregister(true);
            LoginUtil.getInstance(mContext).goLogin("harvest", action, new ILoginListener(action) {
                @Override
                public void onLoginSuccess(Context mContext) {
                    if (listener != null) {
                        listener.startSubscribe(true);
                    }
                    removeSubscribe(mContext, api_data, id, listener);
                }

                @Override
                public void onLoginCancel(Context mContext) {
                    if (listener != null) {
                        listener.startSubscribe(false);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.startSubscribe(false);
            }
            removeSubscribe(mContext, api_data, id, listener);
        }
    }

    /**
     * 关注
     */
    public static void setSubscribe(final Context mContext, final Map<String, String> api_data, final String id, final ISubscribeLustener listener) {
        // The id is appended directly when the configured value ends in '/' or '='; otherwise a
        // '/' is inserted. For id 7: "a/b/" gives "a/b/7", "a?id=" gives "a?id=7", "a/b" gives
        // "a/b/7", and an empty value gives "/7" before getUrl resolves it.
        String data = ConfigureUtils.getMultiValue(api_data, "har_to_subscribe", "");
        if (!TextUtils.isEmpty(data) && (data.endsWith("/") || data.endsWith("="))) {
            data += id;
        } else {
            data = data + "/" + id;
        }
        String url = ConfigureUtils.getUrl(data);

        HashMap<String, Object> map = new HashMap<>();
        map.put("operation", "sub");

        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String jsonStr) {
                    // An empty reply passes the empty string itself to error and shows a failure
                    // toast.
                    if (Util.isEmpty(jsonStr)) {
                        if (listener != null) {
                            listener.error(jsonStr);
                        }
                        CustomToast.showToast(mContext, "操作失败", 0);
                        return;
                    }
                    String data = ModHarvestJsonUtil.isValidateData(mContext, jsonStr);
                    // "repeat" is forwarded as the error code and "failure" as null; any other
                    // validated result counts as a successful follow.
                    if (TextUtils.equals("repeat", data)) {
                        if (listener != null) {
                            listener.error(data);
                        }
                    } else if ("failure".equals(data)) {
                        if (listener != null) {
                            listener.error(null);
                        }
                    } else {
                        if (listener != null) {
                            listener.next();
                        }

                        // api_data must be non-null here because get is called on it directly. The
                        // event is logged after listener.next.
                        ThirdStatisticsUtil.onNormalAction(mContext, api_data.get("statisticsActionName"),api_data.get("Statitics_Action_Name"),
                                "","订阅号","订阅号_关注");
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String result) {

                    // The error path logs the same follow event before reporting the error.
                    ThirdStatisticsUtil.onNormalAction(mContext, api_data.get("statisticsActionName"),api_data.get("Statitics_Action_Name"),
                            "","订阅号","订阅号_关注");

                    if (listener != null) {
                        listener.error(null);
                    }
                    if (!Util.isConnected()) {
                        CustomToast.showToast(mContext,ResourceUtils.getString(mContext, R.string.no_connection), 0);
                    } else {
                        CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string.error_connection), 0);
                    }
                }
            }, map);

    }

    /**
     * 取消关注
     */
    public static void removeSubscribe(final Context mContext, final Map<String, String> api_data, final String id, final ISubscribeLustener listener) {
        // The URL is built exactly as in setSubscribe, so both operations hit the same endpoint
        // and differ only by the operation flag.
        String data = ConfigureUtils.getMultiValue(api_data, "har_to_subscribe", "");
        if (!TextUtils.isEmpty(data) && (data.endsWith("/") || data.endsWith("="))) {
            data += id;
        } else {
            data = data + "/" + id;
        }
        String url = ConfigureUtils.getUrl(data);

        HashMap<String, Object> map = new HashMap<>();
        map.put("operation", "unsub");
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String jsonStr) {
                    // Unlike setSubscribe, an empty reply shows the toast first and then reports
                    // error(null), not the empty string.
                    if (Util.isEmpty(jsonStr)) {
                        CustomToast.showToast(mContext,"操作失败", 0);
                        if (listener != null) {
                            listener.error(null);
                        }
                        return;
                    }
                    String data = ModHarvestJsonUtil.isValidateData(mContext, jsonStr);
                    if (TextUtils.equals("repeat", data)) {
                        if (listener != null) {
                            listener.error(data);
                        }
                    } else if ("failure".equals(data)) {
                        if (listener != null) {
                            listener.error(null);
                        }
                    } else {
                        // The unfollow event uses statisticsPreAction as its second key and is
                        // logged before listener.next, the reverse of the follow path.
                        ThirdStatisticsUtil.onNormalAction(mContext, api_data.get("statisticsActionName"),api_data.get("statisticsPreAction"),
                                "","订阅号","订阅号_取消关注");

                        if (listener != null) {
                            listener.next();
                        }
                    }
                }
            } , new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String result) {
                    if (listener != null) {
                        listener.error(null);
                    }
                    if (!Util.isConnected()) {
                        // The toast strings come from Util.getString here rather than
                        // ResourceUtils.getString.
                        CustomToast.showToast(mContext,Util.getString(mContext,R.string.no_connection), 0);
                    } else {
                        CustomToast.showToast(mContext, Util.getString(mContext, R.string.error_connection), 0);
                    }
                }
            }, map);

    }
}
