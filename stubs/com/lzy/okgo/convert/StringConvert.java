/* Replacement for OkGo's StringConvert (not served), written from its callers: reads an okhttp3 response body as text. */
package com.lzy.okgo.convert;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class StringConvert {

    public String convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            return body.string();
        } finally {
            response.close();
        }
    }
}
