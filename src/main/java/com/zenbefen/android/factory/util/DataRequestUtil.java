/*
 * Wraps the HGLNet request methods in per-Context instances whose overloads fill in defaults
 * before reaching HGLNet: the Context, a timeout of 0, the header map from Util.getRequestHeader
 * and null listeners. Several entry points return without sending anything when the URL is null or
 * empty, and then no listener fires. The xx-style methods use other header maps and pass each
 * successful response through ValidateHelper.getXXValidData before the caller sees it. The class
 * also builds the common device, app, user and location parameter map from the global Variable
 * fields, and a User-Agent header map.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DataRequestUtil extends HGLNet {

    /**
     * Instances are cached by Context key, so each distinct Context object gets its own instance,
     * created with that Context.
     */
    public static HashMap<Context, DataRequestUtil> mDataRequestUtilMap = new HashMap<>();

    public DataRequestUtil(Context mContext) {
        super(mContext);
    }

    /**
     * Returns the cached instance for this Context, or creates and stores one. The method is
     * synchronized on the class, so two threads asking with the same Context cannot both create an
     * instance and overwrite each other's map entry.
     */
    synchronized public static DataRequestUtil getInstance(Context context) {
        DataRequestUtil mInstance = mDataRequestUtilMap.get(context);
        if (mInstance == null) {
            mInstance = new DataRequestUtil(context);
            mDataRequestUtilMap.put(context, mInstance);
        }
        return mInstance;
    }

    /**
     * 添加公共参数
     */
    public void addCommonConfigers() {
        // Registers the User-Agent map from getHttpHeaders with HGLNet's common configuration,
        // using the application object rather than this instance's Context.
        addCommonConfig(BaseApplication.getInstance(), getHttpHeaders());
    }

    /**
     * 发起请求
     *
     * @param url
     * @param successResponseListener
     * @param errorResponseListener
     */
    public void requestForNavi(String url, SuccessResponseListener successResponseListener,
                               ErrorResponseListener errorResponseListener) {
        // Plain alias of the two-listener request overload.
        request(url, successResponseListener, errorResponseListener);
    }

    public void request(final String url, final SuccessResponseListener successResponseListener,
                        final ErrorResponseListener errorResponseListener) {
        // Each short overload fills in one default and calls the next: a timeout of 0 here, then
        // the default header map, then the Context-taking HGLNet method.
        request(url, 0, successResponseListener, errorResponseListener);
    }

    public void request(String url, int timeout, final SuccessResponseListener successResponseListener,
                        final ErrorResponseListener errorResponseListener) {

        // The header map is fetched from Util.getRequestHeader on every call rather than kept on
        // the instance.
        request(url, timeout, Util.getRequestHeader(mContext), successResponseListener, errorResponseListener);
    }

    public void request(String url, int timeout, Map<String, String> requestHeader, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        // Unlike the params-listener variant below, this overload hands the URL to HGLNet without
        // checking it first.
        request(mContext, url, timeout, requestHeader, successResponseListener, errorResponseListener);
    }

    public void post(String url, SuccessResponseListener successResponseListener,
                     ErrorResponseListener errorResponseListener, HashMap<String, Object> params) {
        // Supplies a timeout of 0; the chain then continues through postWithProgress with a null
        // progress listener.
        post(url, 0, successResponseListener, errorResponseListener, params);
    }

    public void request(String url, int timeout, final Map<String, String> requestHeader, final SuccessResponseWithParamsListener successResponseListener,
                        final ErrorResponseWithParamsListener errorResponseListener) {
        // A null or empty URL makes this a no-op, and neither listener is called.
        if (!TextUtils.isEmpty(url)) {
            request(mContext, url, timeout, requestHeader, successResponseListener, errorResponseListener);
        }
    }

    public void post(String url, int timeout, final Map<String, String> requestHeader, final SuccessResponseWithParamsListener successResponseListener,
                     final ErrorResponseWithParamsListener errorResponseListener, HashMap<String, Object> params) {
        // Goes straight to HGLNet.postRequest without a URL check.
        postRequest(mContext, url, timeout, requestHeader, successResponseListener, errorResponseListener, params);
    }

    public void post(String url, int timeout, SuccessResponseListener successResponseListener,
                     ErrorResponseListener errorResponseListener, HashMap<String, Object> params) {
        // Routes to postWithProgress with a null progress listener; that overload then adds the
        // default header map and checks the URL.
        postWithProgress(url, successResponseListener, errorResponseListener, null, params);
    }

    public void post(String url, int timeout, final Map<String, String> requestHeader, final SuccessResponseListener successResponseListener,
                     final ErrorResponseListener errorResponseListener, HashMap<String, Object> params) {
        if (!TextUtils.isEmpty(url)) {
            // An empty URL returns without calling either listener; otherwise the caller's headers
            // are used as supplied.
            postWithProgress(url, timeout, requestHeader, successResponseListener, errorResponseListener, null, params);
        }
    }

    public void postWithProgress(String url, SuccessResponseListener successResponseListener,
                                 ErrorResponseListener errorResponseListener, ProgressResponseListener progressResponseListener,
                                 HashMap<String, Object> params) {
        // Supplies 0 as the timeout and continues to the overload that adds Util.getRequestHeader.
        postWithProgress(url, 0, successResponseListener, errorResponseListener, progressResponseListener, params);
    }

    public void postWithProgress(String url, int timeout, SuccessResponseListener successResponseListener,
                                 ErrorResponseListener errorResponseListener, ProgressResponseListener progressResponseListener,
                                 HashMap<String, Object> params) {
        postWithProgress(url, 0, Util.getRequestHeader(mContext), successResponseListener, errorResponseListener,
                progressResponseListener, params);
    }

    public void postWithProgress(String url, int timeout, Map<String, String> requestHeader, final SuccessResponseListener successResponseListener,
                                 final ErrorResponseListener errorResponseListener, final ProgressResponseListener progressResponseListener,
                                 HashMap<String, Object> params) {
        if (!TextUtils.isEmpty(url)) {
            // The URL check in this last step is the only one on the postWithProgress path, and
            // every post overload that uses SuccessResponseListener ends here. So for all of them
            // a null or empty URL means no request and no callback.
            postWithProgress(mContext, url, requestHeader, successResponseListener, errorResponseListener,
                    progressResponseListener, params);
        }
    }

    public void downLoad(String url, String filepath, String filename, FileResponseListener fileResponseListener,
                         ErrorResponseListener errorResponseListener, ProgressResponseListener progressResponseListener) {
        // Passes a null total-file listener.
        this.downLoad(url, filepath, filename, fileResponseListener, errorResponseListener, progressResponseListener,
                null);
    }

    public void downLoad(String url, String filepath, String filename, FileResponseListener fileResponseListener,
                         ErrorResponseListener errorResponseListener, ProgressResponseListener progressResponseListener,
                         TotalFileResponseListener totalFileResponseListener) {
        if (!TextUtils.isEmpty(url)) {
            // Skips when the URL is empty; otherwise passes filepath and filename on to HGLNet
            // along with the default header map.
            downLoad(mContext, url, filepath, filename, Util.getRequestHeader(mContext), fileResponseListener, errorResponseListener, progressResponseListener, totalFileResponseListener);
        }
    }

    public void delete(String url, final SuccessResponseListener successResponseListener,
                       final ErrorResponseListener errorResponseListener) {
        if (!TextUtils.isEmpty(url)) {
            // An empty URL gives no request and no listener call; otherwise the delete goes out
            // with the default header map.
            deleteRequest(mContext, url, Util.getRequestHeader(mContext), successResponseListener, errorResponseListener);
        }
    }

    public void put(String url, SuccessResponseListener successResponseListener,
                    ErrorResponseListener errorResponseListener, HashMap<String, Object> params) {
        // Supplies a timeout of 0 for put.
        put(url, 0, successResponseListener, errorResponseListener, params);
    }

    public void put(String url, int timeout, SuccessResponseListener successResponseListener,
                    ErrorResponseListener errorResponseListener, HashMap<String, Object> params) {
        if (!TextUtils.isEmpty(url)) {
            // Continues through putWithProgress with a null progress listener. This is the only
            // empty-URL check on the put path, so calling putWithProgress directly skips it.
            putWithProgress(url, successResponseListener, errorResponseListener, null, params);
        }
    }

    public void putWithProgress(String url, SuccessResponseListener successResponseListener,
                                ErrorResponseListener errorResponseListener, ProgressResponseListener progressResponseListener, HashMap<String, Object> params) {
        this.putWithProgress(url, 0, successResponseListener, errorResponseListener, progressResponseListener, params);
    }

    public void putWithProgress(String url, int timeout, SuccessResponseListener successResponseListener,
                                ErrorResponseListener errorResponseListener, ProgressResponseListener progressResponseListener, HashMap<String, Object> params) {
        // Adds the default header map and reaches HGLNet's Context-taking putWithProgress.
        putWithProgress(mContext, url, Util.getRequestHeader(mContext), successResponseListener, errorResponseListener, progressResponseListener, params);
    }

    public void xxrequest(String url, final SuccessResponseListener successResponseListener,
                          final ErrorResponseListener errorResponseListener) {
        // Sends the request with the headers from Util.getXXRequestHeaders instead of the default
        // ones. The wrapper listeners tolerate null caller listeners.
        request(url, 0, Util.getXXRequestHeaders(), new SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (successResponseListener != null) {
                    // The caller receives the result of ValidateHelper.getXXValidData, not the raw
                    // response body.
                    successResponseListener.successResponse(ValidateHelper.getXXValidData(mContext, response));
                }
            }
        }, new ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(error);
                }
            }
        });
    }

    public void xxpost(String url, final SuccessResponseListener successResponseListener,
                       final ErrorResponseListener errorResponseListener, HashMap<String, Object> params) {
        // Goes through the header-taking post overload, so an empty URL means no request and no
        // callback.
        post(url, 0, Util.getXXRequestHeaders(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (successResponseListener != null) {
                    // Filters the response through getXXValidData in the same way as xxrequest.
                    successResponseListener.successResponse(ValidateHelper.getXXValidData(mContext, response));
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(error);
                }
            }
        }, params);
    }


    public void getSocketRequestHeaders(String url,
                                        final SuccessResponseListener successResponseListener,
                                        final ErrorResponseListener errorResponseListener) {
        // Despite its name, this issues a request to url with the headers from
        // Util.getSocketRequestHeaders and returns the filtered response, like xxrequest. It goes
        // through the header-taking request overload, which does no URL check.
        request(url, 0, Util.getSocketRequestHeaders(), new SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(ValidateHelper.getXXValidData(mContext, response));
                }
            }
        }, new ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(error);
                }
            }
        });
    }

    /**
     * Returns true only when json parses as an object whose code field converts to 300; for
     * example, a code of 300 gives true and 200 gives false. An empty string, invalid JSON or any
     * exception while reading gives false.
     */
    private static boolean needLogin(String json) {
        boolean result = false;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                String code = JsonUtil.parseJsonBykey(obj, "code");
                JsonUtil.parseJsonBykey(obj, "msg");
                int intCode = ConvertUtils.toInt(code);
                if (intCode == 300) {
                    result = true;
                }
            } catch (Exception e) {
            }

        }
        return result;

    }

    private static String replaceSpecial(String json) {
        // Replaces every empty-array and empty-object literal with null, so {"a":[],"b":{}}
        // becomes {"a":null,"b":null}. This is plain substring replacement, so the same text
        // inside a string value is replaced too, and a null json throws NullPointerException.
        return json.replace("[]", "null").replace("{}", "null");

    }

    /**
     * Builds the common parameter map: the device and app fields always, the user token and member
     * id only when set, location fields with fallbacks, and client_type android. Optional values
     * that are empty are left out rather than sent as empty strings.
     */
    public Map<String, String> getHttpParams() {
        Map<String, String> params = new HashMap<>();

        params.put("phone_models", android.os.Build.MODEL);
        params.put("system_version", android.os.Build.VERSION.RELEASE);
        params.put("appid", Variable.ANDROID_ID);
        params.put("appkey", Variable.ANDROID_KEY);
        params.put("version", Variable.APP_VERSION_NAME);
        params.put("app_version", Variable.APP_CONFIG_VERSION_NAME);
        params.put("package_name", Variable.PACKAGE_NAME);//包名
        // device_token is put whatever Util.getDeviceToken returns, unlike the optional keys
        // below.
        params.put("device_token", Util.getDeviceToken(BaseApplication.getInstance()));
        if (!TextUtils.isEmpty(Variable.GETUI_INSTALLATIONID)) {
            params.put("client_id_android", Variable.GETUI_INSTALLATIONID);
        }
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            params.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        if (!TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
            params.put("_member_id", Variable.SETTING_USER_ID);
        }
        // Changes global state: an empty MIX8_CITY_NAME is filled from LOCATION_CITY_NAME, or else
        // from CITY_NAME, and keeps that value for later calls. For example, with MIX8 and
        // LOCATION empty and CITY "A", the code stores and sends A. A later change to
        // LOCATION_CITY_NAME then no longer affects location_city.
        if (TextUtils.isEmpty(Variable.MIX8_CITY_NAME)) {
            Variable.MIX8_CITY_NAME = Variable.LOCATION_CITY_NAME;
            if (TextUtils.isEmpty(Variable.MIX8_CITY_NAME)) {
                Variable.MIX8_CITY_NAME = Variable.CITY_NAME;
            }
        }
        params.put("location_city", Variable.MIX8_CITY_NAME);//用户所在地

        if (!TextUtils.isEmpty(Variable.MIX8_CITY_LATITUDE)) {
            params.put("city_latitude", Variable.MIX8_CITY_LATITUDE);
        }
        if (!TextUtils.isEmpty(Variable.MIX8_CITY_LONGITUDE)) {
            params.put("city_longitude", Variable.MIX8_CITY_LONGITUDE);
        }
        // locating_city prefers the located city and falls back to CITY_NAME, reading both fresh
        // instead of using the stored MIX8 value.
        if (TextUtils.isEmpty(Variable.LOCATION_CITY_NAME)) {
            params.put("locating_city", Variable.CITY_NAME);//用户所在地
        } else {
            params.put("locating_city", Variable.LOCATION_CITY_NAME);//用户所在地
        }
        if (!TextUtils.isEmpty(Variable.LAT)) {
            params.put("latitude", Variable.LAT);//纬度
        }
        if (!TextUtils.isEmpty(Variable.LNG)) {
            params.put("longitude", Variable.LNG);//经度
        }
        if (!TextUtils.isEmpty(Variable.APP_LANGUAGE)) {
            params.put("language", Variable.APP_LANGUAGE);
        }
        params.put("client_type", "android");

        return params;
    }


    /**
     * Builds the same map as getHttpParams(), except that access_token and _member_id are added
     * only when the flag is true. With true, the two results are identical.
     */
    public Map<String, String> getHttpParams(boolean is_contain_access_token) {
        Map<String, String> params = new HashMap<>();

        params.put("phone_models", android.os.Build.MODEL);
        params.put("system_version", android.os.Build.VERSION.RELEASE);
        params.put("appid", Variable.ANDROID_ID);
        params.put("appkey", Variable.ANDROID_KEY);
        params.put("version", Variable.APP_VERSION_NAME);
        params.put("app_version", Variable.APP_CONFIG_VERSION_NAME);
        params.put("package_name", Variable.PACKAGE_NAME);//包名
        params.put("device_token", Util.getDeviceToken(BaseApplication.getInstance()));
        if (!TextUtils.isEmpty(Variable.GETUI_INSTALLATIONID)) {
            params.put("client_id_android", Variable.GETUI_INSTALLATIONID);
        }
        if (is_contain_access_token) {
            if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                params.put("access_token", Variable.SETTING_USER_TOKEN);
            }
            if (!TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
                params.put("_member_id", Variable.SETTING_USER_ID);
            }
        }

        // Applies the same global fallback into MIX8_CITY_NAME as the no-argument version.
        if (TextUtils.isEmpty(Variable.MIX8_CITY_NAME)) {
            Variable.MIX8_CITY_NAME = Variable.LOCATION_CITY_NAME;
            if (TextUtils.isEmpty(Variable.MIX8_CITY_NAME)) {
                Variable.MIX8_CITY_NAME = Variable.CITY_NAME;
            }
        }
        params.put("location_city", Variable.MIX8_CITY_NAME);//用户所在地

        if (!TextUtils.isEmpty(Variable.MIX8_CITY_LATITUDE)) {
            params.put("city_latitude", Variable.MIX8_CITY_LATITUDE);
        }
        if (!TextUtils.isEmpty(Variable.MIX8_CITY_LONGITUDE)) {
            params.put("city_longitude", Variable.MIX8_CITY_LONGITUDE);
        }
        if (TextUtils.isEmpty(Variable.LOCATION_CITY_NAME)) {
            params.put("locating_city", Variable.CITY_NAME);//用户所在地
        } else {
            params.put("locating_city", Variable.LOCATION_CITY_NAME);//用户所在地
        }
        if (!TextUtils.isEmpty(Variable.LAT)) {
            params.put("latitude", Variable.LAT);//纬度
        }
        if (!TextUtils.isEmpty(Variable.LNG)) {
            params.put("longitude", Variable.LNG);//经度
        }
        if (!TextUtils.isEmpty(Variable.APP_LANGUAGE)) {
            params.put("language", Variable.APP_LANGUAGE);
        }
        params.put("client_type", "android");

        return params;
    }

    /**
     * Returns a new map holding only User-Agent, which is what addCommonConfigers registers.
     */
    public Map<String, String> getHttpHeaders() {
        Map<String, String> httpHeaders = new HashMap<String, String>();
        httpHeaders.put("User-Agent", Util.getRequestUserAgent());
        return httpHeaders;
    }
}
