// Stand-in for the push SDK's shared config instance (the SDK is not served and not part of this build): no feature config, an empty set, the default general config, and settings kept as set.
package com.huawei.a.e;

import java.util.Collections;
import java.util.Set;

public class a {

    private static final a INSTANCE = new a();

    private final f config = new f();

    private final g settings = new g();

    private final h endpoints = new h();

    public static a a() {
        return INSTANCE;
    }

    // No feature is configured.
    public e a(String feature) {
        return null;
    }

    public Set<String> b() {
        return Collections.emptySet();
    }

    // There is no remote config to fetch.
    public void c() {
    }

    public f e() {
        return config;
    }

    public g f() {
        return settings;
    }

    public h g() {
        return endpoints;
    }
}
