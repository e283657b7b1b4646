/*
 * Exposes static lookups keyed by feature and category that, unlike k in the sibling class a, read
 * directly from the object returned by a(category) instead of going one step further. j yields
 * null when the feature is missing or when a(category) itself returns null, and every accessor
 * then falls back to a fixed default: "" for strings, 7 for g, 10 for h and true for i.
 */
package com.huawei.a.a;

import com.huawei.a.e.e;

public abstract class c {

    public static String a(String feature, String category) {
        com.huawei.a.e.c value = j(feature, category);

        if (value != null) {
            // The getters don't follow the method names: a reads k(), while b through f read f()
            // through j() in order.
            return value.k();
        }

        return "";
    }

    public static String b(String feature, String category) {
        com.huawei.a.e.c value = j(feature, category);

        if (value != null) {
            return value.f();
        }

        return "";
    }


    public static String c(String feature, String category) {
        com.huawei.a.e.c value = j(feature, category);

        if (value != null) {
            return value.g();
        }

        return "";
    }

    public static String d(String feature, String category) {
        com.huawei.a.e.c value = j(feature, category);

        if (value != null) {
            return value.h();
        }

        return "";
    }

    public static String e(String feature, String category) {
        com.huawei.a.e.c value = j(feature, category);

        if (value != null) {
            return value.i();
        }

        return "";
    }

    public static String f(String feature, String category) {
        com.huawei.a.e.c value = j(feature, category);

        if (value != null) {
            return value.j();
        }

        return "";
    }

    public static int g(String feature, String category) {
        com.huawei.a.e.c value = j(feature, category);

        if (value != null) {
            return value.b();
        }

        // A missing entry reports 7 rather than 0.
        return 7;
    }

    public static int h(String feature, String category) {
        com.huawei.a.e.c value = j(feature, category);

        if (value != null) {
            return value.c();
        }

        return 10;
    }

    /**
     * Defaults to true, unlike every boolean accessor in class a, so a missing entry reads as
     * true.
     */
    public static boolean i(String feature, String category) {
        com.huawei.a.e.c value = j(feature, category);

        if (value != null) {
            return value.l();
        }

        return true;
    }

    // Looks up the entry for the given feature and category, or null if the feature is missing.
    private static com.huawei.a.e.c j(String feature, String category) {
        e featureItem = com.huawei.a.e.a.a().a(feature);

        if (featureItem != null) {
            return featureItem.a(category);
        }

        return null;
    }
}
