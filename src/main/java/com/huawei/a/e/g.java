// Stand-in for the push SDK's user settings (the SDK is not served and not part of this build): what the setters set is kept and read back; what nothing sets reads as "", false or 0.
package com.huawei.a.e;

public class g {

    private boolean enabled;

    private String userName = "";

    private String token = "";

    private String region = "";

    private String language = "";

    private String url = "";

    private String accountName = "";

    public int a() {
        return 0;
    }

    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    public int b() {
        return 0;
    }

    public String e() {
        return "";
    }

    public void g(String userName) {
        this.userName = userName;
    }

    public String h() {
        return token;
    }

    public void h(String token) {
        this.token = token;
    }

    public String i() {
        return region;
    }

    public void i(String region) {
        this.region = region;
    }

    public String j() {
        return language;
    }

    public void j(String language) {
        this.language = language;
    }

    public String k() {
        return url;
    }

    public void k(String url) {
        this.url = url;
    }

    public String l() {
        return "";
    }

    public boolean m() {
        return false;
    }

    public String n() {
        return accountName;
    }

    public void n(String accountName) {
        this.accountName = accountName;
    }

    public String q() {
        return "";
    }

    public boolean r() {
        return false;
    }
}
