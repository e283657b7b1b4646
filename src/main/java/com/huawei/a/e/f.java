package com.huawei.a.e;

/**
 * Stand-in for the push SDK's general config (the SDK is not part of this build): every value is
 * the default that com.huawei.a.a.d falls back to when there is no config.
 */
public class f {

    public int a() {
        return 4;
    }

    public int b() {
        return 3;
    }

    public int c() {
        return 5;
    }

    public String d() {
        return "";
    }

    public String e() {
        return "";
    }

    public String[] f() {
        return new String[0];
    }

    public int g() {
        return 0;
    }

    public boolean h() {
        return false;
    }

    public boolean i() {
        return false;
    }

    public boolean j() {
        return false;
    }

    public String k() {
        return "";
    }

    public String l() {
        return "";
    }

    public String m() {
        return "";
    }
}
