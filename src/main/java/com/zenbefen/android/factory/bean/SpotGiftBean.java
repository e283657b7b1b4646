/*
 * Holds the reply to a gift request: a numeric status code, a status text and a nested
 * SpotGiftResultBean, each with a plain getter and setter.
 */
package com.zenbefen.android.factory.bean;

public class SpotGiftBean {

    /**
     * ErrorCode : 1
     * ErrorText : 接收礼物成功
     * module_type : gift
     * result : {"uid":8,"id":1,"uuid":"bb3600f0-c20c-4d08-a421-5519e95d2600"}
     */

    private int ErrorCode;
    /**
     * module_type in the sample reply above has no field here, so that value is not kept.
     */
    private String ErrorText;
    /**
     * Nested result object; it stays null until set.
     */
    private SpotGiftResultBean result;

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getErrorText() {
        return ErrorText;
    }

    public void setErrorText(String ErrorText) {
        this.ErrorText = ErrorText;
    }

    public SpotGiftResultBean getResult() {
        return result;
    }

    public void setResult(SpotGiftResultBean result) {
        this.result = result;
    }

}
