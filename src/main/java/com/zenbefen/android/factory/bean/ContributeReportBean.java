package com.zenbefen.android.factory.bean;

/**
 * A reason to report a contribution.
 */
public class ContributeReportBean {
    private String reason;
    private String reason_id;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason_id() {
        return reason_id;
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }
}
