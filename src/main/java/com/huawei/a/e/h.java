// Stand-in for the push SDK's endpoint settings (the SDK is not served and not part of this build): the endpoint set is kept and read back; the other addresses read as "".
package com.huawei.a.e;

public class h {

    private String endpoint = "";

    public String a() {
        return endpoint;
    }

    public void a(String endpoint) {
        this.endpoint = endpoint;
    }

    public String b() {
        return "";
    }

    public String c() {
        return "";
    }
}
