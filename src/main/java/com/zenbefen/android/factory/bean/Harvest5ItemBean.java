/*
 * Extends NewsBean with four extra properties, two booleans, a String and a SubscribeBean, each
 * with a direct getter and setter.
 */
package com.zenbefen.android.factory.bean;

public class Harvest5ItemBean extends NewsBean {
    //是否是订阅列表
    private boolean isColumnHead;
    //该订阅在列表或者在详情页时的ID
    private String extend_tag_lt;
    //该文是否点赞
    private boolean isPraise;
    //订阅实体
    private SubscribeBean subscribeBean;

    public String getExtend_tag_lt() {
        return extend_tag_lt;
    }

    public void setExtend_tag_lt(String extend_tag_lt) {
        this.extend_tag_lt = extend_tag_lt;
    }

    public SubscribeBean getSubscribeBean() {
        return subscribeBean;
    }

    public void setSubscribeBean(SubscribeBean subscribeBean) {
        this.subscribeBean = subscribeBean;
    }

    /**
     * Both booleans start as false. Their accessors are isPraise/setPraise and
     * isColumnHead/setIsColumnHead, so callers must use those exact names.
     */
    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }


    public boolean isColumnHead() {
        return isColumnHead;
    }

    public void setIsColumnHead(boolean columnHead) {
        isColumnHead = columnHead;
    }

}
