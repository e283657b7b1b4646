/*
 * Uploads a task's files one at a time to the task's URL, each as a POST through DataRequestUtil,
 * and reports through UploadCallback. upLoadFile always sends the first entry of the task's image
 * list. When the reply holds valid data, it removes that entry and calls itself again, so the list
 * shrinks until it is empty and onComplete fires. An invalid reply, a JSON parse failure or a
 * transport error calls onError and ends the chain. stopM2OUpload cancels OkGo requests registered
 * under a given tag.
 */
package com.zenbefen.android.factory.fileupload;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:提供给Service使用，上传文件
 */
public class M2OFileUpload {

    /**
     * Static and shared by every upload; it is not reset here, so it keeps counting across tasks.
     */
    static int index = 0;

    /**
     * 上传文件(递归)
     *
     * @param mContext
     * @param type     暂时没用到
     * @param bean
     * @param callback
     */
    public static void upLoadFile(final Context mContext, final String type, final UploadTask bean, final UploadCallback callback) {
        // Also reached with a null bean or a null list, which is handed to onComplete as it is.
        if (bean != null && bean.getImgList() != null && bean.getImgList().size() > 0) {
            final String fileUrl = bean.getImgList().get(0);
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_id", bean.getUser_id());
            // Each request carries the user id and a single file under the "img[]" field.
            params.put("img[]", new File(fileUrl));
            LogUtil.d("文件上传大小：" + new File(fileUrl).length());
            LogUtil.d("文件上传链接：" + bean.getUrl());
            DataRequestUtil.getInstance(mContext).postWithProgress(bean.getUrl(), new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String s) {
                    LogUtil.d("文件上传成功！：" + s);
                    //成功处理
                    try {
                        // Parsing runs first, so a reply that is not JSON goes to the
                        // JSONException branch.
                        JSONObject jsonObject = new JSONObject(s);
                        String data = ValidateHelper.getValidDataStyle2(mContext, s);
                        if (!Util.isEmpty(data)) {
                            // Removing the sent entry drives the recursion, and it shrinks the
                            // task's own list, so after a partial run that list holds only unsent
                            // files.
                            bean.getImgList().remove(0);
                            callback.onSucess(bean, index);

                            upLoadFile(mContext, type, bean, callback);
                            // onSucess sees the index before the increment, so with two files the
                            // callbacks get 0 and then 1.
                            index++;
                        } else {
                            OkGo.getInstance().cancelTag(bean.getTaskid());
                            // optInt yields 0 when error_code is absent. Example: a reply with
                            // error_code 5 reports "5  error code".
                            callback.onError(bean, index, jsonObject.optInt("error_code") + "  error code");
                        }
                    } catch (JSONException e) {
                        LogUtil.d("文件上传成功  异常！：" + e.getMessage());
                        e.printStackTrace();
                        OkGo.getInstance().cancelTag(bean.getTaskid());
                        callback.onError(bean, index,e.getMessage());
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String s) {
                    LogUtil.d("文件上传失败：" + s);
                    // Transport errors report the raw message without cancelling the task's tagged
                    // requests.
                    callback.onError(bean, index, s);
                }
            }, new HGLNet.ProgressResponseListener() {
                @Override
                public void progressResponse(int i) {
                    LogUtil.d("文件上传进度：" + i);
                    callback.onProgress(bean, i);
                }
            }, params);
        } else {
            callback.onComplete(bean);
        }
    }

    public static void stopM2OUpload(String taskId) {
        if (!TextUtils.isEmpty(taskId)) {
            OkGo.getInstance().cancelTag(taskId);
        }
    }


}
