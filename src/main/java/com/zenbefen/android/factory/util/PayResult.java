package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import java.util.Map;

/**
 * The answer of the Alipay SDK's pay call: resultStatus ("9000" paid, "6001" cancelled, other
 * values failed) and result (the signed text to verify).
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
