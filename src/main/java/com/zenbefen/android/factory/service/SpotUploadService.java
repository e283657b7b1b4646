/*
 * Posts a multipart scene submission to a URL from the start intent: text fields, an optional
 * video or audio file, images and coordinates. Progress appears in a custom-view notification, and
 * each state goes out as a package-scoped broadcast. onCreate prepares the notification and
 * broadcasts "start". onStartCommand copies the extras into fields and starts a plain thread whose
 * run calls sendData. The request listeners only post Messages with codes 0–3 to the handler,
 * which redraws or cancels notification 0, broadcasts, and stops the service on every code except
 * 2.
 */
package com.zenbefen.android.factory.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpotUploadService extends Service implements Runnable {

    private List<String> picUrlList = new ArrayList<String>();
    /**
     * All set from intent extras in onStartCommand; type "0" selects the create-style form in
     * sendData, and any other value, null included, selects the post-style form.
     */
    private String content, type, videoUrl, address, latitude, longitude, audioUrl, duration, uploadUrl, title, id;

    @Override
    public void onCreate() {
        super.onCreate();
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        view = new RemoteViews(getPackageName(), R.layout.spot_progressbar);
        view.setImageViewResource(R.id.image, R.drawable.uplpoading);
        // The notification field already exists because instance initializers run at construction,
        // before onCreate; here it only receives its icon, tap intent and the progress layout that
        // handler case 2 later redraws.
        intent = new Intent(this, Notification.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.icon = R.drawable.uplpoading;
        notification.contentIntent = pIntent;
        notification.contentView = view;
        // The start broadcast carries type -1; the success and failure broadcasts carry 102 and
        // 101.
        sendBroad("start", "", -1);
    }

    /**
     * Both overloads share one package-restricted action; this one carries a text and a numeric
     * type, the other a progress value.
     */
    private void sendBroad(String state, String backstr, int type) {
        Intent uploadIntent = new Intent();
        uploadIntent.setPackage(Variable.PACKAGE_NAME);
        uploadIntent.setAction("Spot_Scene_Updata");
        uploadIntent.putExtra("upload_state", state);
        uploadIntent.putExtra("backstr", backstr);
        uploadIntent.putExtra("type", type);
        sendBroadcast(uploadIntent);
    }

    private void sendBroad(String state, int progress) {
        Intent uploadIntent = new Intent();
        uploadIntent.setPackage(Variable.PACKAGE_NAME);
        uploadIntent.setAction("Spot_Scene_Updata");
        uploadIntent.putExtra("upload_state", state);
        uploadIntent.putExtra("progress", progress);
        sendBroadcast(uploadIntent);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The fields are overwritten on every start, so a start that arrives while an earlier
        // upload thread runs changes values that thread may still read.
        type = intent.getStringExtra("type");
        picUrlList = intent.getStringArrayListExtra("picUrlList");
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        address = intent.getStringExtra("address");
        content = intent.getStringExtra("brief");
        videoUrl = intent.getStringExtra("videoUrl");
        audioUrl = intent.getStringExtra("audioUrl");
        duration = intent.getStringExtra("duration");
        uploadUrl = intent.getStringExtra("uploadUrl");
        latitude = intent.getStringExtra("lat");
        longitude = intent.getStringExtra("lon");
        // Each start spawns its own thread running sendData; onDestroy holds no reference to it.
        new Thread(SpotUploadService.this).start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void run() {
        sendData();
    }

    private RemoteViews view = null;
    /**
     * Declared after the methods that use it, but assigned at construction, so onCreate configures
     * an existing object.
     */
    private Notification notification = new Notification();
    private NotificationManager manager = null;
    private Intent intent = null;
    private PendingIntent pIntent = null;

    private void sendData() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Type "0" sends title and brief and picks the create wording for tip; other types send
        // the content as "thread" and pick the publish wording. Every later result text starts
        // with tip.
        if (TextUtils.equals("0", type)) {
            map.put("title", title);
            map.put("brief", content);
            tip = "创建";
        } else {
            map.put("thread", content);
            tip = "发布";
        }
        map.put("address", address);

        // Video and audio share the key "media[]"; when both paths are set, the audio, put later,
        // replaces the video.
        if (!TextUtils.isEmpty(videoUrl)) {
            map.put("media[]", new File(videoUrl));
        }
        if (TextUtils.equals("0", type)) {
            if (picUrlList != null) {
                // Type "0" reuses the key "indexpic" for every non-empty path, so only the last
                // survives. Other types key images by list position, so empty entries leave gaps:
                // paths "a", "", "b" give image[0] and image[2].
                for (int i = 0; i < picUrlList.size(); i++) {
                    String photoPath = picUrlList.get(i);
                    if (!TextUtils.isEmpty(photoPath))
                        map.put("indexpic", new File(photoPath));
                }
            }
        } else {
            if (picUrlList != null) {
                for (int i = 0; i < picUrlList.size(); i++) {
                    String photoPath = picUrlList.get(i);
                    if (!TextUtils.isEmpty(photoPath))
                        map.put("image[" + i + "]", new File(photoPath));
                }
            }
        }
        if (!TextUtils.isEmpty(audioUrl)) {
            map.put("media[]", new File(audioUrl));
            // The duration is treated as milliseconds and truncated to whole seconds: "65432"
            // becomes "65". A missing or non-numeric duration makes parseLong throw on the worker
            // thread.
            long l = Long.parseLong(duration) / 1000;
            map.put("duration", l + "");
        }
        // Empty coordinates from the intent fall back to the global Variable.LAT and Variable.LNG
        // values.
        if (TextUtils.isEmpty(latitude)) {
            map.put("baidu_latitude", Variable.LAT);
        } else {
            map.put("baidu_latitude", latitude);
        }
        if (TextUtils.isEmpty(longitude)) {
            map.put("baidu_longitude", Variable.LNG);
        } else {
            map.put("baidu_longitude", longitude);
        }

        // An empty URL posts code 3 with a fixed text and sends no request.
        if (TextUtils.isEmpty(uploadUrl)) {
            Message msg1 = new Message();
            msg1.what = 3;
            msg1.obj = "无效地址";
            handler.sendMessage(msg1);
        } else {
            DataRequestUtil.getInstance(this).postWithProgress(uploadUrl, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String result) {
                    // A body starting with "[{" is read as an array whose first object holds
                    // copywriting and status; a parse failure leaves both empty and still reports
                    // success.
                    if (!TextUtils.isEmpty(result) && result.startsWith("[{")) {
                        JSONArray array = null;
                        String copywriting = "";
                        String status = "";
                        try {
                            array = new JSONArray(result);
                            JSONObject object = array.getJSONObject(0);
                            copywriting = JsonUtil.parseJsonBykey(object, "copywriting");
                            status = JsonUtil.parseJsonBykey(object, "status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("copywriting", copywriting);
                        bundle.putString("status", status);
                        Message msg = new Message();
                        msg.obj = bundle;
                        msg.what = 0;
                        handler.sendMessage(msg);
                    } else if (!result.contains("ErrorText") && !result.contains("ErrorCode")) {
                        JSONObject object = null;
                        String copywriting = "";
                        String status = "";
                        try {
                            object = new JSONObject(result);
                            copywriting = JsonUtil.parseJsonBykey(object, "copywriting");
                            status = JsonUtil.parseJsonBykey(object, "status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("copywriting", copywriting);
                        bundle.putString("status", status);

                        Message msg = new Message();
                        msg.obj = bundle;
                        msg.what = 0;
                        handler.sendMessage(msg);
                    } else {
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(result);
                            String err = JsonUtil.parseJsonBykey(obj, "ErrorText");
                            // ErrorText wins, and ErrorCode is used only when it is empty; if both
                            // are empty, handler case 3 shows the tip failure text.
                            if (TextUtils.isEmpty(err))
                                err = JsonUtil.parseJsonBykey(obj, "ErrorCode");
                            Message msg = new Message();
                            msg.obj = err;
                            msg.what = 3;
                            handler.sendMessage(msg);

                        } catch (JSONException e) {
                            handler.sendEmptyMessage(1);
                        }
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
                    int a = count;
                    // Progress is capped at 92, so a count of 97 shows as 92 and the bar stops
                    // short of full until it is cancelled at completion.
                    if (a > 92)
                        a = 92;
                    Message msg1 = new Message();
                    msg1.what = 2;
                    msg1.arg1 = a;
                    handler.sendMessage(msg1);
                }
            }, map);
        }

    }

    /**
     * Written by sendData on the upload thread and read by the handler when it builds toast and
     * broadcast texts.
     */
    private String tip = "";

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    String copywriting = "";
                    String status = "";
                    Bundle bundle = (Bundle) msg.obj;
                    if (bundle != null) {
                        copywriting = bundle.getString("copywriting");
                        status = bundle.getString("status");
                    }
                    // Server copywriting wins; otherwise status "0" and "1" select two different
                    // tip-prefixed texts, and any other status leaves showText empty. Success
                    // shows no toast here; the text travels only in the broadcast.
                    String showText = "";
                    if (!TextUtils.isEmpty(copywriting))
                        showText = copywriting;
                    else if (TextUtils.equals("0", status)) {
                        showText = tip + "成功，等待审核";
                    } else if (TextUtils.equals("1", status)) {
                        showText = tip + "成功";
                    }

                    if (manager != null) {
                        // Removes the progress notification that case 2 posts under id 0.
                        manager.cancel(0);
                    }
                    sendBroad("success", showText, 102);
                    // Ends the service once the result is handled; the upload thread was never
                    // tracked, so nothing else is released.
                    stopSelf();
                }
                break;
                case 1:
                    CustomToast.showToast(getApplicationContext(), tip + "失败", 101);
                    if (manager != null) {
                        manager.cancel(0);
                    }
                    sendBroad("fail", tip + "失败", 101);
                    stopSelf();
                    break;
                case 2:
                    // Each capped progress value redraws the bar and its percent label, reposts
                    // notification 0 and is broadcast unchanged.
                    notification.contentView.setProgressBar(R.id.pb, 100, msg.arg1, false);
                    notification.contentView.setTextViewText(R.id.tv, "上传" + msg.arg1 + "%");
                    manager.notify(0, notification);
                    sendBroad("update", msg.arg1);
                    break;
                case 3:
                    if (msg != null && !TextUtils.isEmpty((String) msg.obj))
                        CustomToast.showToast(getApplicationContext(), (String) msg.obj, 0);
                    else
                        CustomToast.showToast(getApplicationContext(), tip + "失败", 0);
                    if (manager != null) {
                        manager.cancel(0);
                    }
                    // Code 3 broadcasts "error" through the progress overload with 0, so the
                    // failure text reaches the user only as a toast.
                    sendBroad("error", 0);
                    stopSelf();
                    break;
            }
        }
    };

}
