/*
 * Uploads local image files as a multipart identity certificate to a URL taken from the start
 * intent, and reports progress and outcome by broadcasts limited to the app's package.
 * onStartCommand reads the paths and the URL, then submits the service itself as a Runnable to a
 * cached pool thread, whose run calls sendData. The network callbacks only post Messages with a
 * what code: 0 for success, 1 for generic failure, 2 for progress and 3 for failure with a text.
 * The handler turns each code into a toast, a broadcast and, for every code except 2, stopSelf.
 * onDestroy releases the pool task through the Future kept at start.
 */
package com.zenbefen.android.factory.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class ModUserCenterAuthenticationService extends Service implements Runnable {

    /**
     * Replaced by the intent's list on each start, then read by sendData on the worker thread.
     */
    private List<String> picUrlList = new ArrayList<String>();
    /**
     * Last progress value that was forwarded; handler case 2 measures the next step from it.
     */
    private int currentCount = 0;
    private String uploadUrl;
    private Future<String> future;

    @Override
    public void onCreate() {
        super.onCreate();
        // Sent once per service creation, before any command arrives, so a second start while the
        // service is alive broadcasts no new "start".
        sendBroad("start");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Android passes a null intent when it restarts a sticky service after its process was
        // killed; such a start has no paths or URL, so it is dropped without a restart.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        picUrlList = intent.getStringArrayListExtra("picUrlList");
        uploadUrl = intent.getStringExtra("uploadUrl");
        // Runs run, and so sendData, off the main thread; the Future is kept only so onDestroy can
        // release it.
        future = ThreadPoolUtil.executeCachedThread(ModUserCenterAuthenticationService.this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void run() {
        sendData();
    }

    /**
     * Both overloads use the same action and package; receivers tell them apart by upload_state
     * and the optional progress extra.
     */
    private void sendBroad(String state) {
        Intent uploadIntent = new Intent();
        uploadIntent.setPackage(Variable.PACKAGE_NAME);
        uploadIntent.setAction("UserIdentityVerification_Updata");
        uploadIntent.putExtra("upload_state", state);
        sendBroadcast(uploadIntent);
    }

    private void sendBroad(String state, int progress) {
        Intent uploadIntent = new Intent();
        uploadIntent.setPackage(Variable.PACKAGE_NAME);
        uploadIntent.setAction("UserIdentityVerification_Updata");
        uploadIntent.putExtra("upload_state", state);
        uploadIntent.putExtra("progress", progress);
        sendBroadcast(uploadIntent);
    }

    private void sendData() {
        HashMap<String, Object> map = new HashMap<>();
        // Every non-empty path goes under the same key, so the map keeps one file: paths "a.jpg",
        // "", "b.jpg" post only b.jpg.
        for (int i = 0; i < picUrlList.size(); i++) {
            String photoPath = picUrlList.get(i);
            if (!TextUtils.isEmpty(photoPath)) {
                map.put("real_name_certificate", new File(photoPath));
            }
        }

        // Checked after the map is built; an empty URL goes straight to code 3 with the
        // invalid-address text, and no request is made.
        if (TextUtils.isEmpty(uploadUrl)) {
            Message msg1 = new Message();
            msg1.what = 3;
            msg1.obj = getResources().getString(R.string.user_invalid_address);
            handler.sendMessage(msg1);
        } else {
            DataRequestUtil.getInstance(this).postWithProgress(uploadUrl, new HGLNet.SuccessResponseListener() {

                @Override
                public void successResponse(String result) {
                    // Order matters: a body containing "ErrorText" is a failure even if it also
                    // contains "notice", and unparsable JSON falls back to code 1.
                    if (!TextUtils.isEmpty(result) && result.contains("ErrorText")) {
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(result);
                            String err = JsonUtil.parseJsonBykey(obj, "ErrorText");
                            Message msg = new Message();
                            msg.obj = err;
                            msg.what = 3;
                            handler.sendMessage(msg);
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(1);
                        }
                    } else if (!TextUtils.isEmpty(result) && result.contains("notice")) {
                        JSONObject obj;
                        try {
                            obj = new JSONObject(result);
                            String copywriting = getResources().getString(R.string.user_upload_success);
                            String notice = JsonUtil.parseJsonBykey(obj, "notice");
                            String copywriting_credit = JsonUtil.parseJsonBykey(obj, "copywriting_credit");
                            // A non-empty notice replaces the default success text, then a
                            // non-empty credit text is appended after a full-width comma: notice
                            // "Done" and credit "+5" give "Done，+5".
                            if (!TextUtils.isEmpty(notice)) {
                                copywriting = notice;
                            }
                            if (!TextUtils.isEmpty(copywriting_credit)) {
                                copywriting = copywriting + "，" + copywriting_credit;
                            }
                            Message msg = new Message();
                            msg.obj = copywriting;
                            msg.what = 0;
                            handler.sendMessage(msg);
                        } catch (JSONException e1) {
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        // Any other body, an empty one included, counts as success with the
                        // default text.
                        Message msg = new Message();
                        msg.obj = getResources().getString(R.string.user_upload_success);
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {

                @Override
                public void errorResponse(String error) {
                    handler.sendEmptyMessage(1);
                }
            }, new HGLNet.ProgressResponseListener() {

                @Override
                public void progressResponse(int count) {
                    Message msg1 = new Message();
                    msg1.what = 2;
                    msg1.arg1 = count;
                    handler.sendMessage(msg1);
                }
            }, map);
        }
    }

    /**
     * Built when the service object is constructed, so handleMessage runs on the looper of the
     * constructing thread, whatever thread the callbacks post from.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    CustomToast.showToast(getApplicationContext(), (String) msg.obj, 102);
                    sendBroad("success");
                    // stopSelf without an id ends the service even if later starts are pending;
                    // onDestroy then releases the pool task.
                    stopSelf();
                    break;
                case 1:
                    CustomToast.showToast(getApplicationContext(), (String) msg.obj, 101);
                    sendBroad("fail");
                    stopSelf();
                    break;
                case 2:
                    // Only an exact step of five is forwarded. From 0, counts 3 then 5 send one
                    // update at 5. From 5, a jump from 9 to 11 never equals 10, so no later count
                    // is sent unless 10 arrives.
                    if (msg.arg1 == currentCount + 5) {
                        currentCount = msg.arg1;
                        sendBroad("update", msg.arg1);
                    }
                    break;
                case 3:
                    CustomToast.showToast(getApplicationContext(), (String) msg.obj, 0);
                    sendBroad("fail");
                    stopSelf();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThreadPoolUtil.releaseThreadPool(future);
    }

}
