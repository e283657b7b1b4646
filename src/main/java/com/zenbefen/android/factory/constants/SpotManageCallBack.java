package com.zenbefen.android.factory.constants;

/**
 * Result of a live-room management action (audit, send back, delete); state is "refresh" or
 * "delete". Both hooks do nothing here: each page overrides what it needs.
 */
public class SpotManageCallBack {

    public void manageSuccess(String state) {
    }

    public void manageFailed() {
    }
}
