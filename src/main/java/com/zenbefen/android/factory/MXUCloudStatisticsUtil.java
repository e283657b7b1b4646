/*
 * Keeps one WebSocket connection to a statistics server and sends text events over it. getInstance
 * stores the URL in a static field and returns one shared instance. connect builds an
 * auto-reconnecting WsManager from that URL and attaches the listener. An event that fails to send
 * while connected is stored in the local database, and each time the socket opens the stored rows
 * are resent and deleted once sent. Server messages carrying a "k" field schedule a ping task,
 * which disconnect releases along with the socket.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.json.CoreJsonUtil;
import com.rabtman.wsmanager.WsManager;
import com.rabtman.wsmanager.listener.WsStatusListener;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

import org.json.JSONObject;

public class MXUCloudStatisticsUtil {
    private static final String TAG = "MXUCloudStatisticsUtil";
    private Context mContext;
    private String liveUrl;
    private static MXUCloudStatisticsUtil mInstance;
    private WsManager wsManager;
    private Future<String> future;
    /**
     * Static, so each getInstance call replaces it for the existing instance as well; connect and
     * sendEvent read it at call time.
     */
    private static String CLOUDSTATISTICURL;

    public MXUCloudStatisticsUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The context is used only on the first call, which creates the instance; later calls return
     * that same instance and just update the URL.
     */
    public static synchronized MXUCloudStatisticsUtil getInstance(Context context, String socketURL) {
        CLOUDSTATISTICURL = socketURL;
        if (mInstance == null) {
            mInstance = new MXUCloudStatisticsUtil(context);
        }
        return mInstance;
    }

    public void connect() {
        LogUtil.d(TAG, "开始连线..." + CLOUDSTATISTICURL);
        liveUrl = CLOUDSTATISTICURL;
        // A plain substring test: an empty URL, or one without "ws" anywhere in it, is rejected
        // and nothing is connected.
        if (TextUtils.isEmpty(liveUrl) || !liveUrl.contains("ws")) {
            LogUtil.e(TAG, "请填写 websocket 有效地址！");
            return;
        }
        // Stopping the earlier manager first keeps a repeated connect from leaving two sockets
        // feeding the same listener.
        if (wsManager != null) {
            wsManager.stopConnect();
            wsManager = null;
        }
        // 初始化websocket
        wsManager = new WsManager.Builder(mContext)
                .client(new OkHttpClient().newBuilder()
                        .pingInterval(5, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build())
                .needReconnect(true)
                .wsUrl(liveUrl)
                .build();

        // The OkHttp client above sends its own protocol ping every 5 seconds, separate from the
        // application ping that scheduledPingBack schedules.
        wsManager.setWsStatusListener(wsStatusListener);
        wsManager.startConnect();
    }

    public void disconnect() {
        if (wsManager != null) {
            wsManager.stopConnect();
            wsManager = null;
        }
        if (future != null) {
            ThreadPoolUtil.releaseThreadPool(future);
        }
    }

    public boolean sendEvent(String text) {
        return sendEvent(text, true);
    }

    private boolean sendEvent(String text, boolean resend) {
        boolean send = false;
        // Needs a URL and a connected socket; otherwise it returns false without storing the text,
        // so events raised while offline are dropped.
        if (!TextUtils.isEmpty(CLOUDSTATISTICURL) && wsManager != null && wsManager.isWsConnected()) {
            LogUtil.d(TAG, "统计Json:" + text);
            send = wsManager.sendMessage(text);
            LogUtil.d(TAG, "发送状态:" + send);
            // A failed send with resend true is saved with the current milliseconds as savetime,
            // the value later used to delete the row.
            if (!send && resend) {
                StatisticsDBBean bean = new StatisticsDBBean();
                bean.setSavetime(System.currentTimeMillis() + "");
                bean.setMessage(text);
                AppStatisticsUtil.getFinalDb(mContext).save(bean);
            }
        }
        return send;
    }

    private void sendDBAllMessage() {
        // Called from onOpen; each stored event is resent with resend false, so a failed replay is
        // not saved again and simply stays for the next open.
        List<StatisticsDBBean> list = AppStatisticsUtil.getFinalDb(mContext).findAll(StatisticsDBBean.class);
        if (list != null && list.size() > 0) {
            LogUtil.d(TAG, "数据库数据 :" + list.size());
            for (int i = 0; i < list.size(); i++) {
                String text = list.get(i).getMessage();
                boolean send = sendEvent(text, false);
                if (send) {
                    // Deletion matches on savetime, so all rows saved in the same millisecond are
                    // removed together once one of them is sent.
                    String time = list.get(i).getSavetime();
                    AppStatisticsUtil.getFinalDb(mContext)
                            .deleteByWhere(StatisticsDBBean.class, "savetime='" + time + "'");
                }
            }
        }
    }

    private WsStatusListener wsStatusListener = new WsStatusListener() {
        @Override
        public void onOpen(Response response) {
            LogUtil.d(TAG, "WsManager-----服务器连接成功");
            sendDBAllMessage();
        }

        @Override
        public void onMessage(String text) {
            LogUtil.d(TAG, "WsManager-----服务器接收新消息" + text);
            scheduledPingBack(text);
        }

        @Override
        public void onMessage(ByteString bytes) {
            LogUtil.d(TAG, "WsManager-----服务器接收新消息bytes");
        }

        @Override
        public void onReconnect() {
            LogUtil.d(TAG, "WsManager-----服务器重连接中");
        }

        @Override
        public void onClosing(int code, String reason) {
            LogUtil.d(TAG, "WsManager-----服务器连接关闭中");
        }

        @Override
        public void onClosed(int code, String reason) {
            LogUtil.d(TAG, "WsManager-----服务器连接已关闭");
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            LogUtil.d(TAG, "WsManager-----服务器连接失败");
        }
    };

    //定时ping
    private void scheduledPingBack(String text) {
        try {
            JSONObject obj = new JSONObject(text);
            // Skips messages without a non-empty "k"; non-JSON text or a non-integer "k" throws
            // and ends in the catch below.
            if (obj.has("k") && !TextUtils.isEmpty(obj.optString("k"))) {
                int time = obj.getInt("k");
                LogUtil.d(TAG, "WsManager-----Ping间隔：" + time);
                // Every server message that carries "k" schedules a new ping task. The earlier task
                // is released first, so only the latest one runs and disconnect() releases it.
                if (future != null) {
                    ThreadPoolUtil.releaseThreadPool(future);
                }
                // The delay passed is k times 1000, so k = 30 gives 30000; the task sends a
                // one-pair JSON object built from "a" and "p" with resend false, so a failed ping
                // is never stored.
                future = ThreadPoolUtil.executeScheduledThread(new Runnable() {
                    @Override
                    public void run() {
                        StringBuilder sb = new StringBuilder();
                        sb.append("{")
                                .append(CoreJsonUtil.object2json("a"))
                                .append(":")
                                .append(CoreJsonUtil.object2json("p"))
                                .append("}");
                        sendEvent(sb.toString(), false);
                        LogUtil.d(TAG, "WsManager-----Ping");
                    }
                }, time * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, e.getMessage());
        }
    }
}
