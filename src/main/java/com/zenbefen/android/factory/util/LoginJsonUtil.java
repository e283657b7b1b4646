/*
 * Reads login-related server JSON into beans. parseJsonBykey is the shared field reader,
 * getSettingConfigList turns the config object into register and login entries, and getGraphCode
 * pulls a graphic-code session and its image address from the first array element.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.GraphCodeBean;
import com.zenbefen.android.factory.bean.UserConfigBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginJsonUtil {
    /**
     * Gives "" for a null object or an absent key; otherwise optString, which renders a nested
     * object or array as its JSON text.
     */
    public static String parseJsonBykey(JSONObject jsonObject, String key) {
        return jsonObject != null && jsonObject.has(key) ? jsonObject.optString(key) : "";
    }


    /**
     * 获取登录 忘记密码功能的 本地配置
     */
    public static ArrayList<UserConfigBean> getSettingConfigList(String jsonString) throws Exception {
        ArrayList<UserConfigBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject jsonO = null;
            // Because the value is read as text and parsed again, "config" works both as a nested
            // object and as a string holding JSON.
            if (!TextUtils.isEmpty(parseJsonBykey(jsonObject, "config"))) {
                jsonO = new JSONObject(parseJsonBykey(jsonObject, "config"));
            }
            // The method returns null, not an empty list, when the input or config is empty; a
            // malformed top-level string throws out of the method.
            if (jsonO != null) {
                // Each section has its own try, so a bad regConfig still lets loginConfig be read;
                // getJSONObject throws when the value is not an object.
                try {
                    if (!Util.isEmpty(parseJsonBykey(jsonO, "regConfig"))) {
                        UserConfigBean configBean = new UserConfigBean();
                        JSONObject jo = jsonO.getJSONObject("regConfig");
                        if (jo != null) {
                            configBean.setType("register");
                            configBean.setUrl(parseJsonBykey(jo, "url"));
                            // The raw "close" string is stored as-is through setOpened, with no
                            // conversion.
                            configBean.setOpened(parseJsonBykey(jo, "close"));
                            configBean.setText(parseJsonBykey(jo, "title"));
                            list.add(configBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!Util.isEmpty(parseJsonBykey(jsonO, "loginConfig"))) {
                        UserConfigBean configBean = new UserConfigBean();
                        JSONObject jo = jsonO.getJSONObject("loginConfig");
                        if (jo != null) {
                            configBean.setType("login");
                            configBean.setUrl(parseJsonBykey(jo, "url"));
                            configBean.setOpened(parseJsonBykey(jo, "close"));
                            configBean.setText(parseJsonBykey(jo, "title"));
                            configBean.setPassword_hint(parseJsonBykey(jo, "password_hint"));
                            configBean.setMember_name_hint(parseJsonBykey(jo, "member_name_hint"));
                            list.add(configBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                list = null;
            }

        } else {
            list = null;
        }

        return list;
    }

    public static GraphCodeBean getGraphCode(String jsonString) {
        GraphCodeBean bean = null;
        // The bean is created before parsing, so on a JSONException the caller still gets a
        // non-null bean holding whatever fields were set.
        try {
            bean = new GraphCodeBean();
            JSONArray array = new JSONArray(jsonString);
            JSONObject object = array.getJSONObject(0);
            bean.setIs_dipartite(parseJsonBykey(object, "is_dipartite"));
            bean.setSession_id(parseJsonBykey(object, "session_id"));
            JSONObject img = object.getJSONObject("img");
            if (img != null) {
                // Parts are joined with no separator and missing ones add "", e.g. "h/" + "d/" +
                // "" + "f.png" gives "h/d/f.png".
                String headUrl = parseJsonBykey(img, "host") + parseJsonBykey(img, "dir") + parseJsonBykey(img, "filepath") + parseJsonBykey(img, "filename");
                bean.setImg(headUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bean;
    }
}
