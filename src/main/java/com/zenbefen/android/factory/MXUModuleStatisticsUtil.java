/*
 * Maintains a single WebSocket link to a statistics endpoint and sends text through it.
 * getInstance records the URL in a static field and hands back one shared instance, and connect
 * creates an auto-reconnecting WsManager for that URL with the listener attached. When the socket
 * opens, events saved earlier to the local database are resent and removed once delivered. A text
 * message from the server with a "k" field sets up a ping task, released again by disconnect or by
 * the next such message.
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

public class MXUModuleStatisticsUtil {
    private static final String TAG = "MXUModuleStatisticsUtil";
    private Context mContext;
    private String liveUrl;
    private static MXUModuleStatisticsUtil mInstance;
    private WsManager wsManager;
    private Future<String> future;
    /**
     * Static and reassigned by every getInstance call; connect and sendEvent read its current
     * value.
     */
    private static String SOCKETSTATISTICURL;

    public MXUModuleStatisticsUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Only the first call's context is kept, since the instance is created once; later calls only
     * swap the URL.
     */
    public static synchronized MXUModuleStatisticsUtil getInstance(Context context, String socketURL) {
        SOCKETSTATISTICURL = socketURL;
        if (mInstance == null) {
            mInstance = new MXUModuleStatisticsUtil(context);
        }
        return mInstance;
    }

    public void connect() {
        LogUtil.d(TAG, "开始连线..." + SOCKETSTATISTICURL);
        liveUrl = SOCKETSTATISTICURL;
        // Any URL that is empty or lacks the substring "ws" is refused before anything is built.
        if (TextUtils.isEmpty(liveUrl) || !liveUrl.contains("ws")) {
            LogUtil.e(TAG, "请填写 websocket 有效地址！");
            return;
        }
        // An existing manager is stopped first, so calling connect twice does not leave two live
        // sockets on one listener.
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

        // Besides the application ping from scheduledPingBack, the OkHttp client above pings at
        // the protocol level every 5 seconds.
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

    private boolean sendEvent(String text) {
        return sendEvent(text, true);
    }

    private boolean sendEvent(String text, boolean resend) {
        boolean send = false;
        // Without a URL or a connected socket this returns false and stores nothing, so events
        // produced while offline are lost.
        if (!TextUtils.isEmpty(SOCKETSTATISTICURL) && wsManager != null && wsManager.isWsConnected()) {
            LogUtil.d(TAG, "sendEvent:" + text);
            send = wsManager.sendMessage(text);
            // Only a failed send with resend true is kept, stamped with System.currentTimeMillis
            // as savetime.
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
        // Invoked on open; stored events are resent with resend false, so one that fails again is
        // neither duplicated nor removed.
        List<StatisticsDBBean> list = AppStatisticsUtil.getFinalDb(mContext).findAll(StatisticsDBBean.class);
        if (list != null && list.size() > 0) {
            LogUtil.d(TAG, "数据库数据 :" + list.size());
            for (int i = 0; i < list.size(); i++) {
                String text = list.get(i).getMessage();
                boolean send = sendEvent(text, false);
                if (send) {
                    // Rows are deleted by savetime, so every row sharing that millisecond stamp is
                    // removed when one of them is sent.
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
            // Messages lacking a non-empty "k" are ignored; invalid JSON or a non-numeric "k"
            // throws into the catch below.
            if (obj.has("k") && !TextUtils.isEmpty(obj.optString("k"))) {
                int time = obj.getInt("k");
                LogUtil.d(TAG, "WsManager-----Ping间隔：" + time);
                // Each server message containing "k" schedules a new ping task. The earlier task is
                // released first, so only the latest one runs and disconnect() releases it.
                if (future != null) {
                    ThreadPoolUtil.releaseThreadPool(future);
                }
                // k is multiplied by 1000 for the delay, so k = 15 gives 15000; the task sends a
                // single-pair JSON object made from "a" and "p" with no database fallback.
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
