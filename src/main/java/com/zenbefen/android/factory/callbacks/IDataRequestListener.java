/*
 * Request callback: success carries the data and an offline flag, or failure.
 */
package com.zenbefen.android.factory.callbacks;

public interface IDataRequestListener {
    void loadSuccess(Object o, boolean offline);
    void loadFailure();
}
