/*
 * Forwards static reads and writes to the object returned by com.huawei.a.e.a.a().f(), fetched
 * again on every call, plus one set read from com.huawei.a.e.a.a().b(). No state is held here.
 */
package com.huawei.a.a;

import java.util.Set;

public abstract class b {

    public static Set<String> a() {
        return com.huawei.a.e.a.a().b();
    }

    /**
     * Overloads with the same name don't pair as getter and setter: a(String) writes through
     * n(String), which i() reads back, and d(String) writes g(String) while d() reads h(), which
     * b(String) writes.
     */
    public static void a(String accountName) {
        com.huawei.a.e.a.a().f().n(accountName);
    }

    public static void a(boolean enabled) {
        com.huawei.a.e.a.a().f().a(enabled);
    }

    public static String b() {
        return com.huawei.a.e.a.a().f().l();
    }

    /**
     * With ex true this returns exactly what i() returns; with false it returns "" without
     * touching the store.
     */
    public static String b(boolean ex) {
        if (ex) {
            return com.huawei.a.e.a.a().f().n();
        }

        return "";
    }

    public static void b(String token) {
        com.huawei.a.e.a.a().f().h(token);
    }

    public static String c() {
        return com.huawei.a.e.a.a().f().e();
    }

    public static void c(String url) {
        com.huawei.a.e.a.a().f().k(url);
    }

    public static String d() {
        return com.huawei.a.e.a.a().f().h();
    }

    public static void d(String userName) {
        com.huawei.a.e.a.a().f().g(userName);
    }

    public static String e() {
        return com.huawei.a.e.a.a().f().i();
    }

    public static void e(String region) {
        com.huawei.a.e.a.a().f().i(region);
    }

    public static String f() {
        return com.huawei.a.e.a.a().f().j();
    }

    public static void f(String language) {
        com.huawei.a.e.a.a().f().j(language);
    }

    public static String g() {
        return com.huawei.a.e.a.a().f().k();
    }

    public static boolean h() {
        return com.huawei.a.e.a.a().f().m();
    }

    public static String i() {
        return com.huawei.a.e.a.a().f().n();
    }

    public static String j() {
        return com.huawei.a.e.a.a().f().q();
    }

    public static boolean k() {
        return com.huawei.a.e.a.a().f().r();
    }

    /**
     * Both int getters pass the raw value through with no default or range check.
     */
    public static int l() {
        return com.huawei.a.e.a.a().f().a();
    }


    public static int m() {
        return com.huawei.a.e.a.a().f().b();
    }
}
