package com.huawei.a.e;

/**
 * Stand-in for one feature of the push SDK's remote config (the SDK is not part of this build):
 * no category is configured, so every lookup finds nothing and the callers use their defaults.
 */
public class e {

    public c a(String category) {
        return null;
    }
}
