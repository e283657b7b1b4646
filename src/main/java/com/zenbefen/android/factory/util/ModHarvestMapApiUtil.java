/*
 * Loads a province map list with a cache-then-network pattern, and subscribes or unsubscribes a
 * map entry behind a login gate. getMapProvince can first answer from a local database row keyed
 * by the request URL, then requests the URL and rewrites that row when the reply holds items. The
 * subscribe entry points read the shared Variable.SETTING_USER_TOKEN. When it is empty they open
 * login and only post after onLoginSuccess; otherwise they post at once. Both post paths report
 * through MapSubscribeListener, and transport errors also show a connectivity toast.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ModHarvestMapBean;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modharvestbase.R;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ModHarvestMapApiUtil {
    /**
     * startSubscribe fires just before a request is posted; after that, each posted request ends
     * in exactly one success() or error().
     */
    public interface MapSubscribeListener {
        void startSubscribe();

        void success();

        void error();
    }

    /**
     * onLocalResp carries cached items synchronously. onNetResp carries parsed network items, or
     * null when the reply is invalid. onNetError carries the transport error text.
     */
    public interface MapProvinceListener {
        void onLocalResp(ArrayList<ModHarvestMapBean> mapProvinceBeans);

        void onNetResp(ArrayList<ModHarvestMapBean> mapProvinceBeans);

        void onNetError(String error);
    }

    /**
     * With isNeedLocal, any cached list is delivered before the network request even starts, so
     * the caller may get onLocalResp and later onNetResp. With no cached row, only the network
     * callbacks occur.
     */
    public static void getMapProvince(final Context context, boolean isNeedLocal, final String url, final MapProvinceListener mapProvinceListener) {
        if (isNeedLocal) {
            DBListBean detailBean = (DBListBean) Util.find(Util.getFinalDb(),DBListBean.class, url);
            if(detailBean != null){
                // The cached data is the JSON array string written by the save below, under the
                // same url key.
                ArrayList<ModHarvestMapBean> items = JsonUtil.getJsonList(detailBean.getData(),ModHarvestMapBean.class);
                if (mapProvinceListener != null) {
                    mapProvinceListener.onLocalResp(items);
                }
            }
        }

        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                String data = ModHarvestJsonUtil.isValidateData(context, response);
                // An empty or "failure" validation result reports null and leaves the cache
                // untouched, so the previous cached list survives.
                if (TextUtils.isEmpty(data) || "failure".equals(data)) {
                    if (mapProvinceListener != null) {
                        mapProvinceListener.onNetResp(null);
                    }
                    return;
                }
                ArrayList<ModHarvestMapBean> items = JsonUtil.getJsonList(data,ModHarvestMapBean.class);
                // Only a non-empty list overwrites the cache, so an empty network result does not
                // erase cached provinces; the listener still receives that empty (or null) list.
                if (items != null && items.size() > 0) {
                    Util.save(Util.getFinalDb(),DBListBean.class,JSON.toJSONString(items),url);
                }

                if (mapProvinceListener != null) {
                    mapProvinceListener.onNetResp(items);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                if (mapProvinceListener != null) {
                    mapProvinceListener.onNetError(result);
                }
            }
        });
    }

    /**
     * Without a token, the subscription proceeds only from onLoginSuccess. No other login outcome
     * is handled here, so the listener hears nothing if login does not succeed.
     */
    public static void doSubscribeAction(final Context mContext, final String url, final MapSubscribeListener listener) {

        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin("harvest",new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    if (listener != null) {
                        listener.startSubscribe();
                    }
                    // This uses the Context handed back by the login callback, not the one passed
                    // to doSubscribeAction.
                    setSubscribe(mContext, url, listener);
                }
            });
        } else {
            if (listener != null) {
                listener.startSubscribe();
            }
            setSubscribe(mContext, url, listener);
        }
    }

    /**
     * This mirrors doSubscribeAction, including calling startSubscribe, but ends in an unsubscribe
     * post.
     */
    public static void doRemoveSubscribeAction(final Context mContext, final String url, final MapSubscribeListener listener) {

        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin("harvest",
                    new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            if (listener != null) {
                                listener.startSubscribe();
                            }
                            setRemoveSubscribe(mContext, url, listener);
                        }
                    });
        } else {
            if (listener != null) {
                listener.startSubscribe();
            }
            setRemoveSubscribe(mContext, url, listener);
        }
    }

    /**
     * The operation flag travels as a post parameter on the given url, not in the URL itself.
     */
    private static void setSubscribe(final Context mContext, final String url, final MapSubscribeListener listener) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("operation", "sub");
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String jsonStr) {
                    String data = ModHarvestJsonUtil.isValidateData(mContext, jsonStr);
                    // Only the exact "failure" result counts as an error here; any other
                    // validation result, even an empty one, is reported as success.
                    if ("failure".equals(data)) {
                        if (listener != null) {
                            listener.error();
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.success();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String result) {
                    if (listener != null) {
                        listener.error();
                    }
                    // The toast text depends on whether any connection exists, so users can tell
                    // offline from a server or request failure; 0 is passed as the toast duration.
                    if (!Util.isConnected()) {
                        CustomToast.showToast(mContext,ResourceUtils.getString(mContext, R.string.no_connection), 0);
                    } else {
                        CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string.error_connection), 0);
                    }

                }
            }, map);

    }

    /**
     * This is identical to setSubscribe except that it posts operation=unsub.
     */
    private static void setRemoveSubscribe(final Context mContext, final String url, final MapSubscribeListener listener) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("operation", "unsub");
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String jsonStr) {
                    String data = ModHarvestJsonUtil.isValidateData(mContext, jsonStr);
                    if ("failure".equals(data)) {
                        if (listener != null) {
                            listener.error();
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.success();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String result) {
                    if (listener != null) {
                        listener.error();
                    }
                    if (!Util.isConnected()) {
                        CustomToast.showToast(mContext,ResourceUtils.getString(mContext, R.string.no_connection), 0);
                    } else {
                        CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string.error_connection), 0);
                    }
                }
            }, map);

    }
}
