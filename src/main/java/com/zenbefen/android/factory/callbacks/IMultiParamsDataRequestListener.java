/*
 * Request callback whose success and failure both carry variable parameters.
 */
package com.zenbefen.android.factory.callbacks;

public interface IMultiParamsDataRequestListener {
    void loadSuccess(boolean offline, Object... params);
    void loadFailure(Object... params);
}
