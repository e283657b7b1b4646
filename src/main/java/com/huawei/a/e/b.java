// Stand-in for an item of the push SDK's feature config (the SDK is not served and not part of this build): empty strings and false, the values com.huawei.a.a.a falls back to.
package com.huawei.a.e;

public class b {

    public boolean a() {
        return false;
    }

    public boolean b() {
        return false;
    }

    public boolean c() {
        return false;
    }

    public boolean d() {
        return false;
    }

    public String e() {
        return "";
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
}
