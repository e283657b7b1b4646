/*
 * Uploads one SingleUploadTask to its upload URL, one request per chunk when the task has several
 * chunks, then posts the returned id with the task's extra parameters to its second URL. Each
 * chunk's success starts the next chunk from inside the response listener, so a task resumes from
 * whatever chunk it holds. Results reach the service through UploadSingleCallback, and stopService
 * cancels requests through DataRequestUtil by the current task id.
 */
package com.zenbefen.android.factory.fileupload;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.SingleUploadTask;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.encrypt.MD5;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.file.RandomFileUtil;
import com.zenbefen.android.factory.util.file.SingleFileUploadUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.EmptyUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.json.CoreJsonUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * m2o单独处理文件上传
 */
public class SingleM2OFileUpload {

    /**
     * Last task started here; stopService needs it to know which task id to cancel.
     */
    public SingleUploadTask uploadTask;

    public void upLoadFile(Context mContext, SingleUploadTask bundle, UploadSingleCallback callback) {
        // Starts at the chunk the task already records, so a resumed task skips chunks that were
        // already sent.
        upLoadFile(bundle.getChunk(), mContext, bundle, callback);
    }

    /**
     * 文件上传
     *
     * @param chunk
     * @param mContext
     * @param bundle
     * @param callback
     */
    public void upLoadFile(final int chunk, final Context mContext, final SingleUploadTask bundle, final UploadSingleCallback callback) {
        File localFile = new File(bundle.getLocalPath());
        String path;
        // A chunked task uploads a part file under Variable.FILE_PATH named .part, then the index,
        // then the file name; RandomFileUtil makes it only when missing. A single-chunk task sends
        // the whole file, and with 3 chunks, indexes 0, 1 and 2 each use a part file.
        if (bundle.getChunks() > 1 && chunk <= bundle.getChunks() - 1) {
            File destFile = new File(Variable.FILE_PATH + "/" + ".part" + chunk + localFile.getName());
            if (!destFile.exists()) {
                RandomFileUtil randomFileUtil = new RandomFileUtil(bundle.getLocalPath());
                randomFileUtil.splitIndexFile(chunk);
            }
            path = destFile.getPath();
        } else {
            path = bundle.getLocalPath();
        }
        uploadTask = bundle;
        HashMap<String, Object> params = new HashMap<>();
        params.put("file", new File(path));
        // Media files also send the name, the chunk index, the access token, the chunk count on
        // the last chunk only, and an MD5 of the whole local file, computed again for every chunk.
        if (SingleFileUploadUtil.isMedia(path)) {
            params.put("filename", localFile.getName());
            params.put("blobname", chunk);
            params.put("access_token", Variable.SETTING_USER_TOKEN);
            if (chunk == bundle.getChunks() - 1) {
                params.put("lastone", bundle.getChunks());
            }
            File file = new File(bundle.getLocalPath());
            String fileMd5 = MD5.getFileMD5(file);
            if (EmptyUtils.isNotEmpty(fileMd5)) {
                params.put("Content", fileMd5);
                LogUtil.d("upload", "\u89c6\u9891\u65ad\u70b9\u4e0a\u4f20Md5 \u6821\u9a8c\uff1a" + fileMd5);
            }
        }
        // Recorded before the request so that progress and error handling save the chunk being
        // sent.
        bundle.setChunk(chunk);
        DataRequestUtil.getInstance(mContext).postWithProgress(bundle.getUploadUrl(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A non-final chunk of a multi-chunk task deletes its part file and sends the next
                // index. The final or only chunk has its JSON checked: error_code 0 or 200 goes on
                // to updataFile, while any other code or unparseable JSON sets status 3 and
                // reports an error.
                if (chunk != bundle.getChunks() - 1 && bundle.getChunks() > 1) {
                    //删除分片文件
                    File destFile = new File(Variable.FILE_PATH + "/", ".part" + chunk + new File(bundle.getLocalPath()).getName());
                    destFile.delete();
                    upLoadFile(chunk + 1, mContext, bundle, callback);
                } else {
                    try {
                        JSONObject object = new JSONObject(response);
                        String error_code = CoreJsonUtil.parseJsonBykey(object, "error_code");
                        if (TextUtils.equals(error_code, "0") || TextUtils.equals(error_code, "200")) {
                            JSONObject data = object.optJSONObject("data");
                            if (SingleFileUploadUtil.isMedia(bundle.getLocalPath()) && TextUtils.equals(error_code, "0") && data != null) {//视频断点续传
                                //视频在获取到 列表vid之后
                                updataFile(bundle, callback, data);
                            } else {
                                updataFile(bundle, callback, data);
                            }
                        } else {
                            bundle.setUploadStatu(3);
                            callback.onError(bundle, mContext.getString(R.string.file_upload_error));
                        }
                    } catch (Exception e) {
                        bundle.setUploadStatu(3);
                        callback.onError(bundle, mContext.getString(R.string.file_upload_error));
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Network errors pass the library's message straight to onError.
                bundle.setUploadStatu(3);
                callback.onError(bundle, error);
            }
        }, new HGLNet.ProgressResponseListener() {
            @Override
            public void progressResponse(int progress) {
                callback.onProgress(bundle, progress);
            }
        }, params);
    }

    /**
     * 名称vid获取到之后上传
     *
     * @param callback
     * @param data
     */
    private void updataFile(final SingleUploadTask bundle, final UploadSingleCallback callback, JSONObject data) {
        HashMap<String, Object> params = new HashMap<>();
        // The second request sends the returned data id as vid, plus every key of the task's
        // updataParam JSON as a string; if updataParam is not valid JSON, only vid is sent.
        params.put("vid", CoreJsonUtil.parseJsonBykey(data, "id"));
        String updataParam = bundle.getUpdataParam();
        try {
            JSONObject jsonObject = new JSONObject(updataParam);
            if (jsonObject != null) {
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.optString(key);
                    params.put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = bundle.getUpdataUrl();
        DataRequestUtil.getInstance(BaseApplication.getInstance()).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String error_code = CoreJsonUtil.parseJsonBykey(jsonObject, "error_code");
                    String error_message = CoreJsonUtil.parseJsonBykey(jsonObject, "error_message");
                    CoreJsonUtil.parseJsonBykey(jsonObject, "success_message");
                    // Only error_code 0 counts as success; any other code reports error_message
                    // through onError.
                    if (TextUtils.equals("0", error_code)) {
                        //上传成功
                        callback.onSucess(bundle);
                    }else{
                        callback.onError(bundle,error_message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                callback.onError(bundle,error);
            }
        }, params);
    }

    public void stopService() {
        // Does nothing before the first upload call, because uploadTask is still null then.
        if (uploadTask != null) {
            DataRequestUtil.getInstance(BaseApplication.getInstance()).cancel(uploadTask.getTaskid());
        }
    }
}
