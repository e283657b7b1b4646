package com.zenbefen.android.library;

/**
 * One HTTP answer as the listeners get it: status code, status message and body. A request that
 * is refused before it is sent carries only the error text, as its message.
 */
public class HCNetResponse {

    private int code;

    private String message;

    private String body;

    public HCNetResponse() {
    }

    public HCNetResponse(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
