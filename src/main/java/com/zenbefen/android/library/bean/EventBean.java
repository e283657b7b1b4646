package com.zenbefen.android.library.bean;

/**
 * Message posted through EventUtil: the sign of the module it belongs to, the action name, and any
 * payload.
 */
public class EventBean {
    public String sign;
    public String action;
    public Object object;

    public EventBean(String sign, String action, Object object) {
        this.sign = sign;
        this.action = action;
        this.object = object;
    }
}
