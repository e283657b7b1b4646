/*
 * Static pass-throughs over the object returned by com.huawei.a.e.a.a(): a() calls its c(), four
 * methods go through its g(), and the rest read from its e(). Each method fetches these again, so
 * values read by separate calls come from separate fetches. The e()-based readers check that
 * result for null and fall back to fixed defaults.
 */
package com.huawei.a.a;

import com.huawei.a.e.f;

public abstract class d {

    public static void a() {
        com.huawei.a.e.a.a().c();
    }

    /**
     * a(String) writes through g().a(String) and d() reads the value back through g().a(); b() and
     * c() read other getters on the same object.
     */
    public static void a(String endpoint) {
        com.huawei.a.e.a.a().g().a(endpoint);
    }

    public static String b() {
        return com.huawei.a.e.a.a().g().b();
    }

    public static String c() {
        return com.huawei.a.e.a.a().g().c();
    }

    public static String d() {
        return com.huawei.a.e.a.a().g().a();
    }

    public static int e() {
        f config = com.huawei.a.e.a.a().e();
        if (config != null) {
            return config.a();
        }

        // Fallbacks when e() is null: 4 here, 3 in f, 5 in g, 0 in k, "" for strings and false for
        // booleans.
        return 4;
    }

    public static int f() {
        f config = com.huawei.a.e.a.a().e();
        if (config != null) {
            return config.b();
        }

        return 3;
    }

    public static int g() {
        f config = com.huawei.a.e.a.a().e();
        if (config != null) {
            return config.c();
        }

        return 5;
    }

    public static String h() {
        f config = com.huawei.a.e.a.a().e();
        if (config != null) {
            return config.d();
        }

        return "";
    }

    public static String i() {
        f config = com.huawei.a.e.a.a().e();
        if (config != null) {
            return config.e();
        }

        return "";
    }

    public static String[] j() {
        f config = com.huawei.a.e.a.a().e();
        if (config != null) {
            return config.f();
        }

        // Builds a new empty array on each fallback, so callers get length 0 rather than null and
        // never share the array.
        return new String[0];
    }

    public static int k() {
        f config = com.huawei.a.e.a.a().e();
        if (config != null) {
            return config.g();
        }

        return 0;
    }

    public static boolean l() {
        f config = com.huawei.a.e.a.a().e();
        if (config != null) {
            return config.h();
        }

        return false;
    }

    public static boolean m() {
        f config = com.huawei.a.e.a.a().e();
        if (config != null) {
            return config.i();
        }

        return false;
    }

    public static boolean n() {
        f config = com.huawei.a.e.a.a().e();
        if (config != null) {
            return config.j();
        }

        return false;
    }

    public static String o() {
        f config = com.huawei.a.e.a.a().e();
        if (config != null) {
            return config.k();
        }

        return "";
    }

    public static String p() {
        f config = com.huawei.a.e.a.a().e();
        if (config != null) {
            return config.l();
        }

        return "";
    }

    public static String q() {
        f config = com.huawei.a.e.a.a().e();
        if (config != null) {
            return config.m();
        }

        return "";
    }
}
