package com.zenbefen.android.library;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.lib.hglnet.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkGoImpl implements ICoreNet {
    /**
     * Published through double-checked locking in getInstance; volatile makes the fully built
     * instance visible to other threads once it is assigned.
     */
    private static volatile OkGoImpl singleton = null;
    /**
     * Fallback connect and read timeout in milliseconds (30 000), used by getClient when a caller
     * passes 0.
     */
    private static final long DEFAULT_TIMEOUT_MS = 30 * 1000;

    private OkGoImpl() {
    };

    /**
     * Creates the instance on first use and returns that same instance afterwards. The second null
     * check inside the lock stops two threads that both saw null from each building one. The lock
     * is the ICoreNet class object, so any other code that locks on that class shares it.
     */
    public static OkGoImpl getInstance() {
        if (singleton == null) {
            synchronized (ICoreNet.class) {
                if (singleton == null) {
                    singleton = new OkGoImpl();
                }
            }
        }
        return singleton;
    }

    @Override
    public void addCommonConfig(Application application, Map<String, String> commonConfig) {
        // Headers from commonConfig are registered as OkGo common headers on top of each request's
        // own headers; a null map registers an empty header set.
        OkGo.getInstance().init(application).addCommonHeaders(getRequestHeader(commonConfig));
    }

    @Override
    public void clearCommonConfig(Application application) {
    }

    @Override
    public void cancel(Object object) {
        // Every request built here is tagged with the Context passed to it, so passing that
        // Context cancels its pending calls, including the GETs that run on a per-timeout client.
        OkGo.getInstance().cancelTag(object);
    }

    /**
     * Runs a blocking GET on the calling thread and converts the body to a String. Any exception,
     * including a Throwable that is not an IOException, is printed and turns into an empty string,
     * so callers can't tell a failure from an empty body. Unlike the asynchronous methods, the URL
     * is not validated here.
     */
    @Override
    public String getResponse(Context mContext, String uri, int timeOut, Map<String, String> headerMap,
            Map<String, String> params) {
        GetRequest<String> build = OkGo.<String>get(convertChinese(uri)).headers(getRequestHeader(headerMap)).tag(mContext);
        // A null params map sends the request with no parameters; otherwise each entry is added to
        // the GET as one parameter.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                build.params(entry.getKey(), entry.getValue());
            }
        }
        try {
            Response response = build.execute();
            return new StringConvert().convertResponse(response);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    @Override
    public void request(Context mContext, String uri, Map<String, String> headerMap,
            final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        // Timeout 0 makes getClient use DEFAULT_TIMEOUT_MS, so this overload waits up to 30
        // seconds to connect and up to 30 seconds to read.
        request(mContext, uri, 0, headerMap, successResponseListener, errorResponseListener);

    }

    @Override
    public void request(Context mContext, String uri, int timeOut, Map<String, String> headerMap,
            final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        // On an invalid URL, isInvalidUrl has already sent the localized request-error text to
        // errorResponseListener, so nothing is sent and nothing more is reported.
        if (isInvalidUrl(mContext, uri, errorResponseListener)) {
            return;
        }
        HttpHeaders headers = getRequestHeader(headerMap);
        // This timeout applies to this call only. The client is derived from OkGo's shared client,
        // so it shares its dispatcher and cancel(mContext) still reaches this request.
        OkGo.<String>get(convertChinese(uri)).headers(headers).tag(mContext).client(getClient(timeOut)).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(response.body());
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                if (errorResponseListener != null) {
                    // Concatenating with an empty string turns a null message into the text null,
                    // so the listener always receives a non-null String.
                    errorResponseListener.errorResponse("" + response.message());
                }
            }
        });
    }

    /**
     * Runs the same GET flow as the String overload, but wraps both outcomes in HCNetResponse with
     * body, status code and message, so callers can also read the HTTP code on errors.
     */
    @Override
    public void request(Context mContext, String uri, int timeOut, Map<String, String> headerMap,
            final SuccessResponseWithParamsListener successResponseListener,
            final ErrorResponseWithParamsListener errorResponseListener) {
        // Repeats the isInvalidUrl checks inline because that helper only accepts the String-based
        // ErrorResponseListener. Here the error goes out as an HCNetResponse built from the
        // localized request-error text.
        if (TextUtils.isEmpty(uri)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(new HCNetResponse(mContext.getString(R.string.core_net_request_error)));
            }
            return;
        } else if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(new HCNetResponse(mContext.getString(R.string.core_net_request_error)));
            }
            return;
        }
        // This timeout applies to this call only, as in the request above.
        HttpHeaders headers = getRequestHeader(headerMap);
        OkGo.<String>get(convertChinese(uri)).headers(headers).tag(mContext).client(getClient(timeOut)).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                if (successResponseListener != null) {
                    HCNetResponse netResponse = new HCNetResponse();
                    netResponse.setBody(response.body());
                    netResponse.setCode(response.code());
                    netResponse.setMessage(response.message());
                    successResponseListener.successResponse(netResponse);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                if (errorResponseListener != null) {
                    HCNetResponse netResponse = new HCNetResponse();
                    netResponse.setBody(response.body());
                    netResponse.setCode(response.code());
                    netResponse.setMessage(response.message());
                    errorResponseListener.errorResponse(netResponse);
                }
            }
        });
    }

    @Override
    public void postRequest(Context mContext, String uri, Map<String, String> headerMap,
            final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener,
            HashMap<String, Object> fileMap) {
        // Delegates with a null progress listener, so the upload runs exactly as postWithProgress
        // does but reports no progress.
        postWithProgress(mContext, uri, headerMap, successResponseListener, errorResponseListener, null, fileMap);
    }

    /**
     * 上传成功返回信息(包含ResponseCode、ResponseInfo等参数)
     */
    @Override
    public void postRequest(Context mContext, String uri, int timeOut, Map<String, String> headerMap,
            final SuccessResponseWithParamsListener successResponseListener,
            final ErrorResponseWithParamsListener errorResponseListener, HashMap<String, Object> fileMap) {

        // Validation is written inline for the same reason as in the HCNetResponse GET overload,
        // since the error listener here takes an HCNetResponse.
        if (TextUtils.isEmpty(uri)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(new HCNetResponse(
                        mContext.getString(R.string.core_net_request_error)));
            }
            return;
        } else if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(new HCNetResponse(
                        mContext.getString(R.string.core_net_request_error)));
            }
            return;
        }

        PostRequest<String> post = OkGo.<String>post(convertChinese(uri)).headers(getRequestHeader(headerMap)).tag(mContext);
        // Handles each value by its runtime type: a File becomes a file part, a String a form
        // field and an Integer its decimal text. A value of any other type, including null, is
        // skipped without error.
        if (fileMap != null) {
            for (Map.Entry<String, Object> entry : fileMap.entrySet()) {
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    post.params(entry.getKey(), file);
                } else if (entry.getValue() instanceof String) {
                    post.params(entry.getKey(), (String) entry.getValue());
                } else if (entry.getValue() instanceof Integer) {
                    post.params(entry.getKey(), String.valueOf(entry.getValue()));
                } else if (entry.getValue() instanceof ArrayList) {
                    // Sends each list element under key[index]; for a key images holding two
                    // files, this yields images[0] and images[1]. An element that is neither a
                    // File nor a String fails the String cast with ClassCastException before
                    // anything is sent. An empty list adds nothing.
                    ArrayList<Object> arrayList = (ArrayList) entry.getValue();
                    if (arrayList != null && arrayList.size() > 0) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (arrayList.get(i) instanceof File) {
                                File file = (File) arrayList.get(i);
                                post.params(entry.getKey() + "[" + i + "]", file);
                            } else {
                                post.params(entry.getKey() + "[" + i + "]", (String) arrayList.get(i));
                            }
                        }
                    }
                }
            }
        }

        post.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                if (successResponseListener != null) {
                    HCNetResponse netResponse = new HCNetResponse();
                    netResponse.setBody(response.body());
                    netResponse.setCode(response.code());
                    netResponse.setMessage(response.message());
                    successResponseListener.successResponse(netResponse);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                if (errorResponseListener != null) {
                    HCNetResponse netResponse = new HCNetResponse();
                    netResponse.setBody(response.body());
                    netResponse.setCode(response.code());
                    netResponse.setMessage(response.message());
                    errorResponseListener.errorResponse(netResponse);
                }
            }

            // Only forwards to the base callback, because this overload has no progress listener
            // to notify.
            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
            }
        });
    }

    /**
     * 上传进度
     */
    @Override
    public void postWithProgress(Context mContext, String uri, Map<String, String> headerMap,
            final SuccessResponseListener successResponseListener,
            final ErrorResponseListener errorResponseListener, final ProgressWithCurrentSizeResponseListener curProgressResponseListener,
            HashMap<String, Object> fileMap) {
        // An invalid URL is reported as the localized request-error text, and no request is built.
        if (isInvalidUrl(mContext, uri, errorResponseListener)) {
            return;
        }
        PostRequest<String> post = OkGo.<String>post(convertChinese(uri)).headers(getRequestHeader(headerMap))
                .tag(mContext);
        // Converts values by type as postRequest does: File, String and Integer values, plus
        // ArrayLists of File or String elements keyed as key[index].
        if (fileMap != null) {
            for (Map.Entry<String, Object> entry : fileMap.entrySet()) {
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    post.params(entry.getKey(), file);
                } else if (entry.getValue() instanceof String) {
                    post.params(entry.getKey(), (String) entry.getValue());
                } else if (entry.getValue() instanceof Integer) {
                    post.params(entry.getKey(), String.valueOf(entry.getValue()));
                } else if (entry.getValue() instanceof ArrayList) {
                    ArrayList<Object> arrayList = (ArrayList) entry.getValue();
                    if (arrayList != null && arrayList.size() > 0) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (arrayList.get(i) instanceof File) {
                                File file = (File) arrayList.get(i);
                                post.params(entry.getKey() + "[" + i + "]", file);
                            } else {
                                post.params(entry.getKey() + "[" + i + "]", (String) arrayList.get(i));
                            }
                        }
                    }
                }
            }
        }

        // Success passes the raw body text and error passes only the message, matching the
        // String-based GET.
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(response.body());
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse("" + response.message());
                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                if (curProgressResponseListener != null) {
                    // The percentage is truncated, not rounded: fraction 0.456 gives (int) 45.6 =
                    // 45, and a finished upload at fraction 1.0 gives 100. currentSize is the
                    // number of bytes sent so far.
                    curProgressResponseListener.progressResponse(progress.currentSize, (int) (progress.fraction * 100));
                }
            }
        });
    }

    @Override
    public void deleteRequest(Context mContext, String uri, Map<String, String> headerMap,
            final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        if (isInvalidUrl(mContext, uri, errorResponseListener)) {
            return;
        }

        // A DELETE here carries no body, so any parameters must already be in the URL, which still
        // has its spaces stripped.
        OkGo.<String>delete(convertChinese(uri)).headers(getRequestHeader(headerMap)).tag(mContext)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        if (successResponseListener != null) {
                            successResponseListener.successResponse(response.body());
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        if (errorResponseListener != null) {
                            String retString = "" + response.message();
                            errorResponseListener.errorResponse(retString);
                        }
                    }
                });
    }

    @Override
    public void putRequest(Context mContext, String uri, Map<String, String> headerMap,
            final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener,
            HashMap<String, Object> contentMap) {
        // Passes a null progress listener, making this a PUT that reports only success or error.
        putWithProgress(mContext, uri, headerMap, successResponseListener, errorResponseListener, null, contentMap);
    }

    @Override
    public void putWithProgress(Context mContext, String uri, Map<String, String> headerMap,
            final SuccessResponseListener successResponseListener,
            final ErrorResponseListener errorResponseListener, final ProgressResponseListener progressResponseListener,
            HashMap<String, Object> contentMap) {
        if (isInvalidUrl(mContext, uri, errorResponseListener)) {
            return;
        }
        PutRequest<String> put = OkGo.<String>put(convertChinese(uri)).headers(getRequestHeader(headerMap)).tag(mContext);

        // Also skips an empty map explicitly, although the loop would add nothing anyway. Each
        // entry is converted as in the POST paths, with list items keyed as key[index].
        if (contentMap != null && contentMap.size() > 0) {
            for (Map.Entry<String, Object> entry : contentMap.entrySet()) {
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    put.params(entry.getKey(), file);
                } else if (entry.getValue() instanceof String) {
                    put.params(entry.getKey(), (String) entry.getValue());
                } else if (entry.getValue() instanceof Integer) {
                    put.params(entry.getKey(), String.valueOf(entry.getValue()));
                } else if (entry.getValue() instanceof ArrayList) {
                    ArrayList<Object> arrayList = (ArrayList) entry.getValue();
                    if (arrayList != null && arrayList.size() > 0) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (arrayList.get(i) instanceof File) {
                                File file = (File) arrayList.get(i);
                                put.params(entry.getKey() + "[" + i + "]", file);
                            } else {
                                put.params(entry.getKey() + "[" + i + "]", (String) arrayList.get(i));
                            }
                        }
                    }
                }
            }
        }

        put.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(response.body());
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse("" + response.message());
                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                if (progressResponseListener != null) {
                    // Reports only the truncated whole percent, so fraction 0.999 gives 99. Unlike
                    // postWithProgress, no byte count is passed.
                    progressResponseListener.progressResponse((int) (progress.fraction * 100));
                }
            }
        });
    }

    /**
     * HCNetResponse variant of putWithProgress. An invalid URL is reported inline as an
     * HCNetResponse, both outcomes carry body, code and message, and upload progress still arrives
     * as a whole percent.
     */
    @Override
    public void putWithProgress(Context mContext, String uri, int timeOut, Map<String, String> headerMap,
            final SuccessResponseWithParamsListener successResponseListener, final ErrorResponseWithParamsListener errorResponseListener,
            final ProgressResponseListener progressResponseListener, HashMap<String, Object> fileMap) {
        if (TextUtils.isEmpty(uri)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(new HCNetResponse(mContext.getString(R.string.core_net_request_error)));
            }
            return;
        } else if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(new HCNetResponse(mContext.getString(R.string.core_net_request_error)));
            }
            return;
        }
        PutRequest<String> put = OkGo.<String>put(convertChinese(uri)).headers(getRequestHeader(headerMap)).tag(mContext);

        if (fileMap != null && fileMap.size() > 0) {
            for (Map.Entry<String, Object> entry : fileMap.entrySet()) {
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    put.params(entry.getKey(), file);
                } else if (entry.getValue() instanceof String) {
                    put.params(entry.getKey(), (String) entry.getValue());
                } else if (entry.getValue() instanceof Integer) {
                    put.params(entry.getKey(), String.valueOf(entry.getValue()));
                } else if (entry.getValue() instanceof ArrayList) {
                    ArrayList<Object> arrayList = (ArrayList) entry.getValue();
                    if (arrayList != null && arrayList.size() > 0) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (arrayList.get(i) instanceof File) {
                                File file = (File) arrayList.get(i);
                                put.params(entry.getKey() + "[" + i + "]", file);
                            } else {
                                put.params(entry.getKey() + "[" + i + "]", (String) arrayList.get(i));
                            }
                        }
                    }
                }
            }
        }

        // The response is copied into a fresh HCNetResponse on each path, so listeners never share
        // an instance between calls.
        put.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                if (successResponseListener != null) {
                    HCNetResponse netResponse = new HCNetResponse();
                    netResponse.setBody(response.body());
                    netResponse.setCode(response.code());
                    netResponse.setMessage(response.message());
                    successResponseListener.successResponse(netResponse);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                if (errorResponseListener != null) {
                    HCNetResponse netResponse = new HCNetResponse();
                    netResponse.setBody(response.body());
                    netResponse.setCode(response.code());
                    netResponse.setMessage(response.message());
                    errorResponseListener.errorResponse(netResponse);
                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                if (progressResponseListener != null) {
                    progressResponseListener.progressResponse((int) (progress.fraction * 100));
                }
            }
        });
    }

    @Override
    public void downLoad(Context mContext, String uri, final String destFileDir, final String destFileName,
            Map<String, String> headerMap, final FileResponseListener fileResponseListener,
            final ErrorResponseListener errorResponseListener, final ProgressResponseListener progressResponseListener,
            final ProgressAllResponseListener progressAllResponseListener) {
        if (isInvalidUrl(mContext, uri, errorResponseListener)) {
            return;
        }
        GetRequest<File> get = OkGo.<File>get(convertChinese(uri)).headers(getRequestHeader(headerMap)).tag(mContext);
        // FileCallback saves the downloaded body as destFileName inside destFileDir and hands the
        // finished File to onSuccess.
        get.execute(new FileCallback(destFileDir, destFileName) {  //文件下载时，可以指定下载的文件目录和文件名

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<File> response) {
                if (fileResponseListener != null) {
                    fileResponseListener.successResponse(response.body());
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<File> response) {
                super.onError(response);
                if (errorResponseListener != null) {
                    // The message is passed as is, without the "" + used elsewhere, so a null
                    // message reaches the listener as null rather than as the text null.
                    errorResponseListener.errorResponse(response.message());
                }
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                // Both listeners may be set at once; each progress event notifies them in this
                // order, and the second also receives the bytes received so far and the total
                // size.
                if (progressResponseListener != null) {
                    progressResponseListener.progressResponse((int) (progress.fraction * 100));
                }
                if (progressAllResponseListener != null) {
                    progressAllResponseListener.progressResponse(progress.currentSize, progress.totalSize,(int) (progress.fraction * 100));
                }
            }
        });
    }


    //============================================= 内部方法 ======================================//

    /**
     * 构造 HttpHeaders
     */
    private HttpHeaders getRequestHeader(Map<String, String> headersMap) {
        // A null map yields an empty header set rather than null, so callers can pass the result
        // straight to headers or addCommonHeaders.
        HttpHeaders headers = new HttpHeaders();
        if (headersMap != null) {
            Set<String> keySet = headersMap.keySet();
            // Each key is looked up again with get, and each entry becomes one header whose name
            // matches the map key.
            for (String key : keySet) {
                headers.put(key, headersMap.get(key));
            }
        }
        return headers;
    }

    private String convertChinese(String strName) {
        if (TextUtils.isEmpty(strName)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        char[] ch = strName.replace(" ", "").toCharArray();
        for (int i = 0; i < ch.length; i++) {
            char c = ch[i];
            String s = String.valueOf(c);
            if (isChinese(c)) {
                try {
                    // UTF-8 is a charset every Java runtime must support, so this checked
                    // exception is not expected; if it were thrown, s would keep the original
                    // character.
                    s = URLDecoder.decode(s, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
            }
            sb.append(s);
        }

        return sb.toString();
    }

    /**
     * 根据Unicode编码判断中文汉字和符号
     */
    private boolean isChinese(char c) {
        // Classifies by Unicode block, so besides ideographs it accepts CJK symbols and
        // punctuation, half- and full-width forms and general punctuation. A fullwidth comma or an
        // em dash returns true, while any ASCII character returns false.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION) {
            return true;
        }
        return false;
    }


    private boolean isInvalidUrl(Context mContext, String uri, ErrorResponseListener errorResponseListener) {
        if (TextUtils.isEmpty(uri)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(mContext.getString(R.string.core_net_request_error));
            }
            return true;
        } else if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(mContext.getString(R.string.core_net_request_error));
            }
            return true;
        }
        return false;
    }

    /**
     * Builds a new client from OkGo's shared one with connect and read timeouts in milliseconds. A
     * value of 0 selects 30 000 ms, while 5000 gives 5 seconds for each phase. The write timeout
     * is inherited unchanged, and OkHttp's builder rejects a negative value with
     * IllegalArgumentException.
     */
    private static OkHttpClient getClient(int timeOut) {
        OkHttpClient.Builder builder = OkGo.getInstance().getOkHttpClient().newBuilder();
        builder.connectTimeout(timeOut == 0 ? DEFAULT_TIMEOUT_MS : timeOut, TimeUnit.MILLISECONDS);
        builder.readTimeout(timeOut == 0 ? DEFAULT_TIMEOUT_MS : timeOut, TimeUnit.MILLISECONDS);
        return builder.build();
    }
}
