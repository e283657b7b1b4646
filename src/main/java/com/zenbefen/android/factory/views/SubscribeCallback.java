/*
 * Contract for checking subscription state and starting a subscription.
 */
package com.zenbefen.android.factory.views;

public interface SubscribeCallback {

    public boolean isSubscribe();

    public void doSubscribe();

}
