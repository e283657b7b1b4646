/* Stand-in for the BeeCloud payment SDK (not served): how a payment ended: SUCCESS, CANCEL or FAIL. */
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCPayResult implements BCResult {

    public static final String RESULT_SUCCESS = "SUCCESS";
    public static final String RESULT_CANCEL = "CANCEL";
    public static final String RESULT_FAIL = "FAIL";

    private final String result;

    public BCPayResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
