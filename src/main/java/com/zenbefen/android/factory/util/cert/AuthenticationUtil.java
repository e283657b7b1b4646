/*
 * Reads mobile certification flags from a server response and, when certification is still needed,
 * opens the certification URL through Go2Util. goLoginAuthentication takes either a login config
 * object with a plat array or a bare JSON array, and checks the first entry of that array.
 * goAuthentication checks the ErrorInfo object of a response instead. Both apply the same three
 * checks, and any parse failure lands in a catch that only prints the stack trace.
 */
package com.zenbefen.android.factory.util.cert;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthenticationUtil {

    public static void goLoginAuthentication(Context mContext, String data) {
        try {
            JSONArray plat_jsonArray = null;
            // Only a string that starts with { and contains config is parsed as an object. Any
            // other input, including an object without config, is parsed as an array, and if it is
            // not one the exception goes to the catch.
            if (data.contains("config") && data.startsWith("{")) {
                JSONObject runJson = new JSONObject(data);
                String runJsonPlat = JsonUtil.parseJsonBykey(runJson, "plat");
                if (!TextUtils.isEmpty(runJsonPlat)) {
                    plat_jsonArray = runJson.optJSONArray("plat");

                }

            } else {
                plat_jsonArray = new JSONArray(data);
            }


            if (plat_jsonArray != null && plat_jsonArray.length() > 0) {
                JSONObject plat_jsonObject = plat_jsonArray.optJSONObject(0);
                // optString gives an empty string for a missing key. So the jump happens only when
                // is_mobilecert is 1, mobilecert_status is anything but 1, and the URL is
                // non-empty.
                if (!TextUtils.equals("1", plat_jsonObject.optString("is_mobilecert"))
                        || TextUtils.equals(("1"), plat_jsonObject.optString("mobilecert_status"))
                        || Util.isEmpty(plat_jsonObject.optString("mobilecert_url"))) {
                    return;
                }
                Go2Util.goTo(mContext, "", plat_jsonObject.optString("mobilecert_url"), null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 运行接口认证
     */

    public static void goAuthentication(Context mContext, String data) {
        try {
            // If the response has no ErrorInfo object, object is null, the call below throws into
            // the catch, and nothing opens.
            JSONObject object = new JSONObject(data).optJSONObject("ErrorInfo");

            if (!TextUtils.equals("1", object.optString("is_mobilecert"))
                    || TextUtils.equals(("1"), object.optString("mobilecert_status"))
                    || Util.isEmpty(object.optString("mobilecert_url"))) {
                return;
            }
            Go2Util.goTo(mContext, "", object.optString("mobilecert_url"), null, null);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
