/*
 * Fetches a comment total from the server and passes it to a Handler as message 2000, with the
 * count in arg1, arg2 and obj. Two overloads build the URL from the configured api map after
 * adding a=count to the caller's params. One of them switches to the "comment_plus" endpoint when
 * comment_type is "plus", and the third overload takes a ready-made URL. All three return silently
 * when offline and send nothing on an empty or unparsable response, so the handler only hears
 * about successes.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentCountProcessor {
    public static final String TAG = "CommentCountProcessor";

    public void getCommentCount(Context mContext, String comment_type, Map<String, String> params, final Handler mHandler) {
        // Writes into the caller's map, so a=count stays in it if the map is reused.
        params.put("a", "count");
        String comment_url = "comment/comment_url";
        if ("plus".equals(comment_type)) {
            comment_url = "comment_plus/comment_url";
        }
        String Url = ConfigureUtils.getUrl(ConfigureUtils.api_map, comment_url, params);
        if (!Util.isConnected()) {
            return;
        }
        DataRequestUtil.getInstance(mContext).request(
                Url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                JSONObject object = new JSONObject(data);
                                int count = object.getInt("total");
                                // The count is also boxed into obj.
                                mHandler.obtainMessage(2000, count, count, count).sendToTarget();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, null);
    }

    /**
     * Same as the overload above, but always uses the "comment/comment_url" endpoint.
     */
    public void getCommentCount(Context mContext, Map<String, String> params, final Handler mHandler) {
        params.put("a", "count");
        String comment_url = "comment/comment_url";
        String Url = ConfigureUtils.getUrl(ConfigureUtils.api_map, comment_url, params);
        if (!Util.isConnected()) {
            return;
        }
        DataRequestUtil.getInstance(mContext).request(
                Url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                JSONObject object = new JSONObject(data);
                                int count = object.getInt("total");
                                mHandler.obtainMessage(2000, count, count, count).sendToTarget();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, null);
    }

    public void getCommentCount(Context mContext, String Url, final Handler mHandler) {
        if (!Util.isConnected()) {
            return;
        }
        DataRequestUtil.getInstance(mContext).request(
                Url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                JSONObject object = new JSONObject(data);
                                // Unlike the other two overloads, a missing total doesn't throw
                                // here. optString yields an empty string, which is handed to
                                // ConvertUtils.toInt instead.
                                int count = ConvertUtils.toInt(object.optString("total"));
                                mHandler.obtainMessage(2000, count, count, count).sendToTarget();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, null);
    }
}
