/*
 * Toggles a user's subscription to a site through a POST request and keeps an in-memory record of
 * the result. goSubscribe reads its options from a Bundle and either starts the login flow or
 * calls onSubscribeAction. onSubscribeAction posts the request, runs the response through
 * getValidateData, then updates subscribeMap, notifies the ISubscribeCallback, shows toasts and,
 * if asked, broadcasts the new state with setSubscribeEvent. subscribeMap and careMap are static
 * and shared by every caller. add, clear and a parsed response also stamp
 * Variable.Mix12SubscribeRefreshTime, so other code can tell that the state changed.
 */
package com.zenbefen.android.factory.util.fusion;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeActionUtil {

    /**
     * Maps a site id to its last known subscribed state; add and each parsed response write to it,
     * and clear empties it.
     */
    public static HashMap<String,Boolean> subscribeMap;
    /**
     * Maps an id to a care flag; changes made here through addCare leave the refresh time alone,
     * though clear still stamps it.
     */
    public static HashMap<String,Boolean> careMap;

    static{
        subscribeMap = new HashMap<>();
        careMap = new HashMap<>();
    }


    public static void addCare(String id,Boolean isCare){
        careMap.put(id,isCare);
    }


    /**
     * Stores the state and stamps the refresh time, so code comparing
     * Variable.Mix12SubscribeRefreshTime sees a change.
     */
    public static void add(String id,Boolean isSubed){
        subscribeMap.put(id,isSubed);
        Variable.Mix12SubscribeRefreshTime = System.currentTimeMillis();
    }



    public static void clear(){
        subscribeMap.clear();
        careMap.clear();
        Variable.Mix12SubscribeRefreshTime = System.currentTimeMillis();
    }



    public static void goSubscribe(final Context mContext, final Bundle bundle, final ISubscribeCallback listener) {

        final String sign = bundle.getString(SubscribeConstants.SUBSCRIBE_SIGN);
        String className = bundle.getString(SubscribeConstants.SUBSCRIBE_CLASSNAME);
        // needLogin defaults to true, so a Bundle without the key requires a token; sign and
        // className are only passed on to the login flow.
        boolean needLogin = bundle.getBoolean(SubscribeConstants.SUBSCRIBE_NEED_LOGIN, true);
        String id = bundle.getString(SubscribeConstants.SUBSCRIBE_ID);
        // isSubscribed is the state before the request: true makes it an unsubscribe, while false,
        // which is also the value when the key is missing, makes it a subscribe.
        boolean isSubscribed = bundle.getBoolean(SubscribeConstants.SUBSCRIBE_IS_SUBED);
        // needSendEvent defaults to true, so the list-refresh event is posted unless a caller
        // turns it off.
        boolean needSendEvent = bundle.getBoolean(SubscribeConstants.SUBSCRIBE_NEED_SEND_EVENT, true);

        // With no stored user token the request is never sent; only the login flow starts, and the
        // listener is not called.
        if (needLogin && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin(sign, className, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                }
            });
        } else {
            onSubscribeAction(mContext, needSendEvent, id, isSubscribed, listener);
        }
    }

    private static void onSubscribeAction(final Context mContext, final boolean needSendEvent, final String id, final boolean isSubscribed,
                                          final ISubscribeCallback listener) {
        if (listener != null) {
            // startSubscribe always receives true, and it is called before the network call so a
            // screen can show progress.
            listener.startSubscribe(true);
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        // Example: isSubscribed true sends operation=unsub with site_id set to id.
        params.put("operation", isSubscribed ? "unsub" : "sub");
        params.put("site_id", id);

        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/har_to_subscribe");
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
                    public void successResponse(String content) {

                        if (Util.isEmpty(content)) {
                            if (listener != null) {
                                listener.subscribeError(isSubscribed, null);
                            }
                            CustomToast.showToast(mContext, "请求失败", 0);
                        } else {
                            // getValidateData returns null for a non-zero error_code or unreadable
                            // JSON, after it has already shown the server's message, so this
                            // branch only reports the error.
                            String validate = getValidateData(mContext, content);
                            if (TextUtils.isEmpty(validate)) {
                                if (listener != null) {
                                    listener.subscribeError(isSubscribed, null);
                                }
                            } else {
                                try {
                                    // The validated payload must be a JSON object; the 'repeat'
                                    // and 'success' markers from getValidateData are not, so they
                                    // throw here and end in subscribeError.
                                    JSONObject dataObj = new JSONObject(validate);
                                    String is_subscribe = dataObj.optString("is_subscribe");
                                    // The server's is_subscribe decides the stored state, not the
                                    // operation that was requested: only the string 1 counts as
                                    // subscribed.
                                    subscribeMap.put(id, TextUtils.equals("1", is_subscribe));

                                    if (listener != null) {
                                        // subscribeSuccess receives the new state, while every
                                        // subscribeError call passes the state from before the
                                        // request.
                                        listener.subscribeSuccess(TextUtils.equals("1", is_subscribe), validate);
                                    }
                                    if (TextUtils.equals("1", is_subscribe)) {
                                        CustomToast.showToast(mContext, "订阅成功", 0);
                                    } else {
                                        CustomToast.showToast(mContext, "取消订阅成功", 0);
                                    }

                                    // 记录最后一次订阅刷新时间
                                    Variable.Mix12SubscribeRefreshTime = System.currentTimeMillis();

                                    if (needSendEvent) {
                                        // The event carries a false footer-refresh flag and the
                                        // new state, so list screens can update the entry for id.
                                        setSubscribeEvent(null, false, (TextUtils.equals("1", is_subscribe)), id);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (listener != null) {
                                        listener.subscribeError(isSubscribed, null);
                                    }
                                }

                                // Both credit operations run whenever a subscribe request returned
                                // a non-empty validated payload, whether or not the JSON parsing
                                // above succeeded.
                                if (!isSubscribed)
                                    CCMemberCreditUtil.creditOpration("first_sure_add", null);

                                if(!isSubscribed){
                                    CCMemberCreditUtil.creditOpration("fusion_subscribe",null);
                                }

                            }
                        }
                    }
                },

                new HGLNet.ErrorResponseListener() {
                    // On a network failure subscribeMap and the refresh time stay unchanged; the
                    // second toast depends on whether a connection exists.
                    public void errorResponse(String error) {

                        if (listener != null) {
                            listener.subscribeError(isSubscribed, null);
                        }

                        CustomToast.showToast(mContext, "请求失败", 0);
                        if (!Util.isConnected()) {
                            CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string.no_connection), 0);
                        } else {
                            CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string.error_connection), 0);
                        }
                    }
                }, params);

    }


    /**
     * Reduces a raw response to what the caller uses: 'repeat' for error_code 10007; for
     * error_code 0, either 'success' after toasting success_message or the data field; otherwise
     * null after toasting error_message. Unparseable or empty content also gives null.
     */
    private static String getValidateData(Context context, String content) {
        String result = null;
        if (!Util.isEmpty(content)) {
            try {
                JSONObject dataJson = new JSONObject(content);
                String error_code = JsonUtil.parseJsonBykey(dataJson, "error_code");
                if ("10007".equals(error_code)) {
                    result = "repeat";
                } else if ("0".equals(error_code)) {
                    // This is a substring test on the whole response text, so the key appearing
                    // anywhere, even nested, selects the success_message branch.
                    if (content.contains("success_message")) {
                        String success_message = JsonUtil.parseJsonBykey(dataJson, "success_message");
                        CustomToast.showToast(context, success_message, 0);
                        result = "success";
                    } else {
                        result = JsonUtil.parseJsonBykey(dataJson, "data");
                    }
                } else {
                    String error_message = JsonUtil.parseJsonBykey(dataJson, "error_message");
                    CustomToast.showToast(context, error_message, 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }


    /**
     * A null bundle is replaced with a new one; a bundle that is passed in is filled in place and
     * keeps any other extras the caller put in it.
     */
    public static void setSubscribeEvent(Bundle bundle,boolean subscribeIsFooterRefresh, boolean isSubscribe,String subscribeId){
        if(bundle==null){
            bundle=new Bundle();
        }
        bundle.putString(SubscribeConstants.SUBSCRIBE_ID, subscribeId);
        bundle.putBoolean(SubscribeConstants.SUBSCRIBE_IS_FOOTER_REFRESH,subscribeIsFooterRefresh);
        bundle.putBoolean(SubscribeConstants.SUBSCRIBE_IS_SUBED, isSubscribe);
        EventUtil.getInstance().post("refresh_subscribe_sign", "action_refresh_subscribe_list", bundle);
    }


}
