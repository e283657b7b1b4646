/*
 * Key strings for the contribution feature, naming its top module and its report-reason and
 * report-create requests.
 */
package com.zenbefen.android.factory.constants;

/**
 * 互动投稿
 *
 */
public class ContributeApi {
    public static final String TOP_MODULE = "contribute_top_module";
    //举报原因
    public static final String REPORT_REASON = "report_reason";
    //举报
    public static final String REPORT_CREATE = "report_create";
}
