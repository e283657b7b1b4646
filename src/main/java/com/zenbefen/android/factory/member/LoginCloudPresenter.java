/*
 * Sends the logged-in member's profile to a cloud endpoint as a fire-and-forget POST: it builds
 * form parameters from a UserBean, resolves the URL from the base settings map, and posts only
 * when the device is online. Responses and failures are only logged, so callers get no result
 * back.
 */
package com.zenbefen.android.factory.member;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  Login in Cloud Presenter
 */

public class LoginCloudPresenter {

    private static final String POST_USER_INFO_URL = "info_report";
    private static final String TAG = "LoginCloudPresenter";

    /**
     * The m, c and a keys are fixed routing values sent with every request, alongside the member
     * fields copied straight from the bean.
     */
    public static void postUserInfo(final UserBean userBean, DataRequestUtil mDataRequestUtil) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("m", "sys");
        params.put("c", "sys");
        params.put("a", "index");
        params.put("member_id", userBean.getMember_id());
        params.put("member_name", userBean.getMember_name());
        params.put("nick_name", userBean.getNick_name());
        params.put("mobile", userBean.getMobile());
        params.put("group", userBean.getGroupId());
        params.put("access_token", userBean.getAccess_token());
        // The avatar is sent only when non-empty, as a JSON string with the avatar value under
        // host and the other path fields blank; if building it throws, the avatar key is simply
        // left out.
        if(!TextUtils.isEmpty(userBean.getAvatar())){
            JSONObject avatarObj = new JSONObject();
            try {
                avatarObj.put("host",userBean.getAvatar());
                avatarObj.put("dir","");
                avatarObj.put("path","");
                avatarObj.put("filepath","");
                avatarObj.put("filename","");
                params.put("avatar", avatarObj.toString());
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.baseset_map, POST_USER_INFO_URL);
        // Offline calls send nothing and are not retried.
        if (Util.isConnected()) {
            mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    LogUtil.d(TAG, "云平台会员同步成功：" + response);
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    LogUtil.d(TAG, "云平台会员同步失败：" + error);
                }
            }, params);
        }
    }
}
