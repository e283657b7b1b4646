/*
 * Reports a member action to the credit-rules endpoint and shows the returned credit message as a
 * plain toast. creditOpration(String) wraps the code in a map under the operation key and passes
 * it to creditOpration(Map). That method builds the URL with ConfigureUtils, sends it through
 * DataRequestUtil, and handles only replies that pass validation.
 */
package com.zenbefen.android.factory.util.credit;

import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:积分逻辑
 */

public class MemberCreditUtil {

    public static void creditOpration(String opration) {

        Map<String, String> params = new HashMap<>();
        params.put(MemberCreditConstant.OPERATION, opration);
        creditOpration(params);
    }

    public static void creditOpration(Map<String, String> opration) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_member_credit_rules_update", opration);
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(BaseApplication.getInstance(), response, "", false)) {
                    try {
                        JSONObject object;
                        // An array reply is reduced to its first element. A reply that is neither
                        // an array nor an object throws into the catch and shows nothing.
                        if (response.startsWith("[")) {
                            object = new JSONArray(response).optJSONObject(0);
                        } else {
                            object = new JSONObject(response);
                        }
                        String copyright_credit = object.optString("copyright_credit");
                        if (!TextUtils.isEmpty(copyright_credit)) {
                            CustomToast.showToast(BaseApplication.getInstance(), copyright_credit);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);
    }
}
