package com.zenbefen.android.factory.listeners;

/**
 * Result of a payment made through one of the pay channels.
 */
public interface OrderPayCallBack {

    void paySuccessListener();

    void payFailListener();

    void payCancleListener();
}
