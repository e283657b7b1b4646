/*
 * Drives subscribing to and unsubscribing from a subscription source, and loading its details,
 * over the network. goSetSubscribe and goRemoveSubscribe check the shared login token and send the
 * user through login when it is empty. They then tell the listener through startSubscribe whether
 * login was needed, and call setSubscribe or removeSubscribe. Both build the same endpoint URL
 * from the configured path plus the id and post an operation field. getValidateData turns the
 * response into next() or error() and shows any server message as a toast.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻订阅订阅
 */
public class NewsSubscribeUtil {
    public static final String ACTION_REFRESH_SUBSCRIBE_DETAIL = "action_refresh_subscribe_list";

    /**
     * Callbacks for one subscribe or unsubscribe attempt. startSubscribe fires before the request
     * is sent. next fires on a usable response. error fires otherwise, with null, an empty value
     * or "repeat".
     */
    public interface ISubscribeLustener {
        public void startSubscribe(boolean need_login);

        public void next();

        public void error(String error_code);

    }

    public interface ISubscribeInfoCallBack {
        public void next(String data);
    }

    /**
     * Builds the URL the same way as setSubscribe, but from the list_subscribe path. The body
     * reaches the listener only when DetailJsonUtil yields non-empty data; an empty result ends
     * with no callback, and no error listener is passed to the request.
     */
    public static void loadSubscribeInfo(final Context mContext, String subsId, final ISubscribeInfoCallBack listener) {
        String data = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "publish/list_subscribe", "");
        // Joins path and id with exactly one slash: "a/b/" or "a/b" with id 7 both give "a/b/7",
        // while an empty configured path gives "/7".
        if (!TextUtils.isEmpty(data) && data.endsWith("/")) {
            data = data + subsId;
        } else {
            data += "/" + subsId;
        }

        String url = ConfigureUtils.getUrl(data);
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                String data = DetailJsonUtil.getValidateData(mContext, response);
                if (TextUtils.isEmpty(data)) return;
                if (listener != null) {
                    listener.next(data);
                }
            }
        }, null);
    }

    /**
     * 添加订阅，检测是否登录并引导登录
     */
    public static void goSetSubscribe(final Context mContext, final String id, String faction, final ISubscribeLustener listener) {
        // An empty token means no logged-in user, so the request runs only inside onLoginSuccess
        // and nothing reaches the listener until login succeeds.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin("harvest", faction, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    if (listener != null) {
                        // true tells the caller that this request follows a login step.
                        listener.startSubscribe(true);
                    }
                    setSubscribe(mContext, id, listener);
                }
            });
        } else {
            if (listener != null) {
                listener.startSubscribe(false);
            }
            setSubscribe(mContext, id, listener);
        }
    }

    /**
     * 取消订阅，检测是否登录并引导登录
     */
    public static void goRemoveSubscribe(final Context mContext, final String id,
                                         String faction, final ISubscribeLustener listener) {
        // Same login gate as goSetSubscribe, leading to removeSubscribe instead.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin("harvest",faction, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    if (listener != null) {
                        listener.startSubscribe(true);
                    }
                    removeSubscribe(mContext, id, listener);
                }
            });
        } else {
            if (listener != null) {
                listener.startSubscribe(false);
            }
            removeSubscribe(mContext, id, listener);
        }
    }

    /**
     * Posts operation=sub to the har_to_subscribe endpoint for this id; removeSubscribe uses the
     * same URL and sends unsub instead.
     */
    public static void setSubscribe(final Context mContext, final String id, final ISubscribeLustener listener) {

        String data = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "publish/har_to_subscribe", "");
        if (!TextUtils.isEmpty(data) && data.endsWith("/")) {
            data = data + id;
        } else {
            data += "/" + id;
        }

        String url = ConfigureUtils.getUrl(data);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("operation", "sub");

        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String data) {
                        // A blank body counts as failure, so the listener gets error(null) and a
                        // fixed failure toast is shown.
                        if (Util.isEmpty(data)) {
                            if (listener != null) {
                                listener.error(null);
                            }
                            CustomToast.showToast(mContext, "操作失败", 0);
                        } else {
                            String validData = getValidateData(mContext, data);
                            // getValidateData returns null for a non-zero error code or unparsable
                            // JSON, so those arrive as error(null), and code 10007 arrives as
                            // error("repeat"). Any other value, including "success", leads to
                            // next().
                            if (TextUtils.isEmpty(validData) || "repeat".equals(validData)) {
                                if (listener != null) {
                                    listener.error(validData);
                                }
                            } else {
                                if (listener != null) {
                                    listener.next();
                                }
                            }
                        }
                    }
                },
                new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String error) {
                        if (listener != null) {
                            listener.error(null);
                        }
                        // The listener is notified first; the toast wording then depends on
                        // whether the device currently reports a connection.
                        if (!Util.isConnected()) {
                            CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string.no_connection), 0);
                        } else {
                            CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string.error_connection), 0);
                        }
                    }
                },
                map);
    }

    /**
     * Unsubscribe counterpart of setSubscribe with the same URL and result mapping; here the
     * failure toast is shown before error(null) is delivered.
     */
    public static void removeSubscribe(final Context mContext, final String id, final ISubscribeLustener listener) {
        String data = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "publish/har_to_subscribe", "");

        if (!TextUtils.isEmpty(data) && data.endsWith("/")) {
            data = data + id;
        } else {
            data += "/" + id;
        }

        String url = ConfigureUtils.getUrl(data);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("operation", "unsub");
        DataRequestUtil.getInstance(mContext).post(url,
                new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String data) {
                        if (Util.isEmpty(data)) {
                            CustomToast.showToast(mContext, "操作失败", 0);
                            if (listener != null) {
                                listener.error(null);
                            }
                        } else {
                            String validData = getValidateData(mContext, data);
                            if (TextUtils.isEmpty(validData) || "repeat".equals(validData)) {
                                if (listener != null) {
                                    listener.error(validData);
                                }
                            } else {
                                if (listener != null) {
                                    listener.next();
                                }
                            }
                        }
                    }
                },
                new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String error) {
                        if (listener != null) {
                            listener.error(null);
                        }
                        if (!Util.isConnected()) {
                            CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string.no_connection), 0);
                        } else {
                            CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string.error_connection), 0);
                        }
                    }
                }, map);
    }

    /**
     * Reads error_code from the JSON response and maps it to a result string. Code 10007 gives
     * "repeat". Code 0 gives "success" after toasting success_message, or else the data field. Any
     * other code toasts error_message and gives null. Empty input or a JSONException also gives
     * null.
     */
    public static String getValidateData(Context mContext, String response) {
        String data = null;
        if (!Util.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                String error_code = JsonUtil.parseJsonBykey(json, "error_code");
                if ("10007".equals(error_code)) {
                    data = "repeat";
                } else {
                    if (TextUtils.equals("0", error_code)) {
                        // Tests the raw response text rather than a parsed key, so the word
                        // appearing anywhere in the body selects this branch. Example:
                        // {"error_code":"0","data":"x"} does not contain it and returns "x".
                        if (response.contains("success_message")) {
                            String success_message = JsonUtil.parseJsonBykey(json, "success_message");
                            CustomToast.showToast(mContext, success_message, 0);
                            data = "success";
                        } else {
                            data = JsonUtil.parseJsonBykey(json, "data");
                        }

                    } else {
                        String msg = JsonUtil.parseJsonBykey(json, "error_message");
                        CustomToast.showToast(mContext, msg, 0);
                    }
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return data;


    }

}
