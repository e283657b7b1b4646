// Stand-in for a category entry of the push SDK's feature config (the SDK is not served and not part of this build): no item, and the values com.huawei.a.a.a and c fall back to.
package com.huawei.a.e;

public class c {

    public b a() {
        return null;
    }

    public int b() {
        return 7;
    }

    public int c() {
        return 10;
    }

    public boolean d() {
        return false;
    }

    public boolean e() {
        return false;
    }

    public String f() {
        return "";
    }

    public String g() {
        return "";
    }

    public String h() {
        return "";
    }

    public String i() {
        return "";
    }

    public String j() {
        return "";
    }

    public String k() {
        return "";
    }

    public boolean l() {
        return true;
    }
}
