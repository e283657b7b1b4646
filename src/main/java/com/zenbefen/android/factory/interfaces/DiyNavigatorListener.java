/*
 * A pair of navigator callbacks: success receives a JSONObject, and error carries no detail.
 */
package com.zenbefen.android.factory.interfaces;

import org.json.JSONObject;

public interface DiyNavigatorListener {

    void success(JSONObject json);

    void error();
}
