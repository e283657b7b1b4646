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

    public String getReason_id() {
        return reason_id;
    }
}
