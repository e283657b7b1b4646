/*
 * Callback that receives a request result as several strings.
 */
package com.zenbefen.android.factory.callbacks;

public interface IMultiParamsRequestListenter {
    public void next(String...string);
}
