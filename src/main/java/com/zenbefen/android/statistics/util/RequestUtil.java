/*
 * Static helpers that send statistics HTTP requests through one shared StatisticsOkGoImpl
 * instance. request goes to its request call, while post and postRequest go to its postWithJSON
 * call with a HashMap body. The short overloads take their header from createRequestHeader. Each
 * helper wraps the caller's HGLNet listeners in ICoreNet listeners, which forward the response
 * string or error message and skip a listener that is null.
 */
package com.zenbefen.android.statistics.util;

import android.content.Context;

import com.zenbefen.android.library.ICoreNet;
import com.zenbefen.android.statistics.net.StatisticsOkGoImpl;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

public class RequestUtil {
    /**
     * Created once when the class loads and shared by every helper here.
     */
    private static StatisticsOkGoImpl statisticsOkGo = new StatisticsOkGoImpl();


    public static void request(Context context, String url, HGLNet.SuccessResponseListener successResponseListener, HGLNet.ErrorResponseListener errorResponseListener
    ) {
        // Takes the header from createRequestHeader at call time, then delegates to the
        // header-taking overload below.
        request(context, url, statisticsOkGo.createRequestHeader(), successResponseListener, errorResponseListener);
    }

    public static void request(Context context, String url, Map<String, String> header, HGLNet.SuccessResponseListener successResponseListener, HGLNet.ErrorResponseListener errorResponseListener) {
        statisticsOkGo.request(context, url, header, new ICoreNet.SuccessResponseListener() {
            @Override
            public void successResponse(String xml_str) {
                // Null listeners are allowed: each adapter checks before forwarding, so a caller
                // can ignore either outcome.
                if (successResponseListener != null) {
                    successResponseListener.successResponse(xml_str);
                }
            }
        }, new ICoreNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(message);
                }
            }
        });
    }

    public static void post(Context context, String url, HGLNet.SuccessResponseListener successResponseListener, HGLNet.ErrorResponseListener errorResponseListener, HashMap<String, Object> map
    ) {
        postRequest(context, url, statisticsOkGo.createRequestHeader(), successResponseListener, errorResponseListener, map);
    }


    public static void postRequest(Context context, String url, Map<String, String> header, HGLNet.SuccessResponseListener successResponseListener, HGLNet.ErrorResponseListener errorResponseListener, HashMap<String, Object> map) {

        // Unlike request, this sends map through postWithJSON; the HGLNet listeners are adapted
        // the same null-checked way.
        statisticsOkGo.postWithJSON(context, url, header, new ICoreNet.SuccessResponseListener() {
            @Override
            public void successResponse(String xml_str) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(xml_str);
                }
            }
        }, new ICoreNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(message);
                }
            }
        }, map);
    }
}
