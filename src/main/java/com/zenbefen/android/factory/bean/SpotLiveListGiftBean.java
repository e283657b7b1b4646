/*
 * Holds the reply to a gift-list request: a numeric status code, a status text and a list of
 * SpotLiveGiftBean entries.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * 获取礼物列表
 *
 */

public class SpotLiveListGiftBean {

    /**
     * ErrorCode : 1
     * ErrorText :
     * module_type : gift
     * result : [{"goods_id":1,"goods_title":"xxxxxx","goods_img":"http://img.example/xxxxxxx","goods_value":1,"score":{"num":1,"source":"C"}},{"goods_id":2,"goods_title":"xxxxxx","goods_img":"http://img.example/xxxxxxx","goods_value":1,"score":{"num":1,"source":"C"}}]
     */

    private int ErrorCode;
    /**
     * May be blank, as in the sample reply above.
     */
    private String ErrorText;
    /**
     * One SpotLiveGiftBean per element of the result array. The list is null until set, not empty,
     * so check it before iterating.
     */
    private List<SpotLiveGiftBean> result;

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

    public List<SpotLiveGiftBean> getResult() {
        return result;
    }

    public void setResult(List<SpotLiveGiftBean> result) {
        this.result = result;
    }

}
