package com.zenbefen.android.factory.bean;

/**
 * A reason to report a contribution: the same fields as a comment's report reason.
 */
public class ContributeReportBean extends ReasonBean {
}
