/*
 * Callback that receives the result of a request as one string.
 */
package com.zenbefen.android.factory.callbacks;

public interface ICommonRequestListenter {

    public void next(String str);
}
