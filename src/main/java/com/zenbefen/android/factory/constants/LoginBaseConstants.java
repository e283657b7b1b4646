/*
 * Holds one key for a successful mandatory bind, with the value MANDATORY_BIND_SUCCESS.
 */
package com.zenbefen.android.factory.constants;

public class LoginBaseConstants {
    public static final String BIND_SUCCESS = "MANDATORY_BIND_SUCCESS";
}
