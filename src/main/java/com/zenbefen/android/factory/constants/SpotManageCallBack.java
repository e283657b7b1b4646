package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.SpotManageUtil;

/**
 * Result of a live-room management action (audit, send back, delete); state is "refresh" or
 * "delete". Both hooks do nothing here: each page overrides what it needs.
 */
public class SpotManageCallBack {

    public void manageSuccess(String state) {
    }

    public void manageFailed() {
    }

    /**
     * 操作结束后清除 SpotManageUtil 中保存的回调
     */
    public void clearManageCallBack() {
        SpotManageUtil.MANAGE_CALLBACK = null;
    }
}
