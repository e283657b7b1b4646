/*
 * Contract for a network component that callers use without seeing its implementation. Most calls
 * report asynchronously through a success and error callback pair: one pair passes plain strings,
 * the other passes HCNetResponse objects. getResponse is the one call that returns its result
 * directly, as a String. Progress comes in three shapes, from a bare percentage up to current and
 * total sizes, and addCommonConfig and clearCommonConfig take the Application, the first with a
 * string map.
 */
package com.zenbefen.android.library;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络组件HC接口
 */
public interface ICoreNet {

    /**
     * Success callback that gets the response as a String; pairs with ErrorResponseListener.
     */
    public interface SuccessResponseListener {
        void successResponse(String obj);
    }

    public interface ErrorResponseListener {
        void errorResponse(String errorMsg);
    }

    /**
     * Same role as SuccessResponseListener but receives an HCNetResponse object instead of a
     * string.
     */
    public interface SuccessResponseWithParamsListener {
        void successResponse(HCNetResponse response);
    }

    public interface ErrorResponseWithParamsListener {
        void errorResponse(HCNetResponse response);
    }

    /**
     * Receives the File that a download produced.
     */
    public interface FileResponseListener {
        void successResponse(File file);
    }

    /**
     * Reports progress as a single int.
     */
    public interface ProgressResponseListener {
        void progressResponse(int progress);
    }

    /**
     * Adds the bytes handled so far to the int progress.
     */
    public interface ProgressWithCurrentSizeResponseListener {
        void progressResponse(long currentSize, int progress);
    }

    /**
     * Reports bytes handled, total bytes and the int progress together.
     */
    public interface ProgressAllResponseListener {
        void progressResponse(long currentSize, long totalSize, int progress);
    }

    /**
     * The three request overloads differ in whether a reqType is passed and in which listener pair
     * receives the result.
     */
    void request(Context context, String urlStr, int reqType, Map<String, String> params, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener);

    void request(Context context, String urlStr, int reqType, Map<String, String> params, SuccessResponseWithParamsListener successResponseWithParamsListener, ErrorResponseWithParamsListener errorResponseWithParamsListener);

    void request(Context context, String urlStr, Map<String, String> params, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener);

    /**
     * The post and put variants take a HashMap of Object values alongside the string params map.
     */
    void postRequest(Context context, String urlStr, Map<String, String> params, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, HashMap<String, Object> objectsMap);

    void postRequest(Context context, String urlStr, int reqType, Map<String, String> params, SuccessResponseWithParamsListener successResponseWithParamsListener, ErrorResponseWithParamsListener errorResponseWithParamsListener, HashMap<String, Object> objectsMap);

    void putRequest(Context context, String urlStr, Map<String, String> params, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, HashMap<String, Object> objectsMap);

    void deleteRequest(Context context, String urlStr, Map<String, String> params, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener);

    /**
     * Returns its result to the caller directly and takes two separate string maps.
     */
    String getResponse(Context context, String urlStr, int reqType, Map<String, String> addPararms, Map<String, String> entiryParams);

    /**
     * Takes any Object as the tag that names what to cancel.
     */
    void cancel(Object tag);

    void putWithProgress(Context context, String urlStr, int reqType, Map<String, String> params, SuccessResponseWithParamsListener successResponseWithParamsListener, ErrorResponseWithParamsListener errorResponseWithParamsListener, ProgressResponseListener progressResponseListener, HashMap<String, Object> objectsMap);

    void putWithProgress(Context context, String urlStr, Map<String, String> params, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, ProgressResponseListener progressResponseListener, HashMap<String, Object> objectsMap);

    void postWithProgress(Context context, String urlStr, Map<String, String> params, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, ProgressWithCurrentSizeResponseListener progressWithCurrentSizeResponseListener, HashMap<String, Object> objectsMap);

    /**
     * The directory and file name are passed separately, with a string map for tags and four
     * callbacks for the file, errors and both progress shapes.
     */
    void downLoad(Context context, String urlStr, String filePath, String fileName, Map<String, String> tagConfig,
                  FileResponseListener fileResponseListener, ErrorResponseListener errorResponseListener, ProgressResponseListener progressResponseListener, ProgressAllResponseListener progressAllResponseListener);

    void addCommonConfig(Application application, Map<String, String> configMap);

    void clearCommonConfig(Application application);
}
