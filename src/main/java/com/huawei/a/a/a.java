/*
 * Exposes static string and boolean lookups keyed by a feature name and a category, and keeps no
 * state, so each call resolves the entry again. Most accessors go through k, which chains
 * com.huawei.a.e.a.a().a(feature), then a(category) on that result, then a() on the next, and read
 * one getter off the end. e and f stop a step earlier and read directly from the category-level
 * object. Any null along the chain yields "" for strings and false for booleans.
 */
package com.huawei.a.a;

import com.huawei.a.e.e;

public abstract class a {

    /**
     * An empty result can mean either a missing entry or a stored empty value, since both come
     * back as "".
     */
    public static String a(String feature, String category) {
        com.huawei.a.e.b item = k(feature, category);

        if (item != null) {
            return item.e();
        }

        return "";
    }

    public static String b(String feature, String category) {
        com.huawei.a.e.b item = k(feature, category);

        if (item != null) {
            return item.f();
        }

        return "";
    }

    public static String c(String feature, String category) {
        com.huawei.a.e.b item = k(feature, category);

        if (item != null) {
            return item.g();
        }

        return "";
    }

    public static String d(String feature, String category) {
        com.huawei.a.e.b item = k(feature, category);

        if (item != null) {
            return item.h();
        }

        return "";
    }

    /**
     * Reads d() from the category-level object itself rather than from its a() result, so it can
     * return true even when k would yield null for the same arguments.
     */
    public static boolean e(String feature, String category) {
        e featureItem = com.huawei.a.e.a.a().a(feature);

        if (featureItem != null) {
            com.huawei.a.e.c configItem = featureItem.a(category);
            if (configItem != null) {
                return configItem.d();
            }
        }

        return false;
    }

    public static boolean f(String feature, String category) {
        e featureItem = com.huawei.a.e.a.a().a(feature);

        if (featureItem != null) {
            com.huawei.a.e.c configItem = featureItem.a(category);
            if (configItem != null) {
                return configItem.e();
            }
        }

        return false;
    }

    public static boolean g(String feature, String category) {
        com.huawei.a.e.b item = k(feature, category);

        // The short-circuit keeps item.a() from running on null, so missing entries read as false.
        return (item != null) && item.a();
    }

    public static boolean h(String feature, String category) {
        com.huawei.a.e.b item = k(feature, category);

        return (item != null) && item.c();
    }

    public static boolean i(String feature, String category) {
        com.huawei.a.e.b item = k(feature, category);

        return (item != null) && item.d();
    }

    public static boolean j(String feature, String category) {
        com.huawei.a.e.b item = k(feature, category);

        return (item != null) && item.b();
    }

    // Looks up the item for the given feature and category, or null if either is missing.
    private static com.huawei.a.e.b k(String feature, String category) {
        e featureItem = com.huawei.a.e.a.a().a(feature);

        if (featureItem != null) {
            com.huawei.a.e.c configItem = featureItem.a(category);
            if (configItem != null) {
                return configItem.a();
            }
        }

        return null;
    }
}
