package com.zenbefen.android.factory.constants;

/**
 * Alipay account keys, filled from thirdparty/CompPayUnion in the app config when it is read.
 */
public class AlipayKeys {
    public static String DEFAULT_PARTNER = "";
    public static String DEFAULT_SELLER = "";
    public static String PRIVATE = "";
    public static String PUBLIC = "";
}
