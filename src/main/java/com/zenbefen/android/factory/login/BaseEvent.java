package com.zenbefen.android.factory.login;

/**
 * Base of the events posted on the login bus; msg is the text the event was posted with.
 */
public class BaseEvent {

    protected String msg;

    public BaseEvent() {
    }

    public BaseEvent(String msg) {
        this.msg = msg;
    }
}
