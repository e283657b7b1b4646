package com.zenbefen.android.factory.danma;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.rabtman.wsmanager.WsManager;
import com.rabtman.wsmanager.listener.WsStatusListener;
import com.zenbefen.android.factory.bean.DanmuBean;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.util.DanmuUtil;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import org.json.JSONObject;

import okhttp3.OkHttpClient;

/**
 * Live danmaku over a WebSocket: every comment message that arrives is shown at once on the
 * player's danmaku view, and sendMessage posts the user's comment to the same socket. The
 * SharedPreferenceService argument is not kept.
 */
public class DanmakuLiveDataUtil {

    private static final String TAG = "DanmakuLiveDataUtil";

    private Context mContext;
    private VideoPlayerBase mVideoPlayer;
    private WsManager wsManager;

    public DanmakuLiveDataUtil(Context context, VideoPlayerBase videoPlayer, SharedPreferenceService shared) {
        this.mContext = context;
        this.mVideoPlayer = videoPlayer;
    }

    /**
     * Opens the socket at url (ws:// or wss://), reconnecting when it drops; an earlier
     * connection is closed first. Other addresses are ignored.
     */
    public void connect(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("ws")) {
            LogUtil.e(TAG, "no websocket address: " + url);
            return;
        }
        disconnect();
        wsManager = new WsManager.Builder(mContext)
                .client(new OkHttpClient())
                .needReconnect(true)
                .wsUrl(url)
                .build();
        wsManager.setWsStatusListener(new WsStatusListener() {
            @Override
            public void onMessage(String text) {
                showMessage(text);
            }
        });
        wsManager.startConnect();
    }

    public void disconnect() {
        if (wsManager != null) {
            wsManager.stopConnect();
            wsManager = null;
        }
    }

    /**
     * Sends the comment as the JSON form of DanmuUtil.getDanmuMap; false when the socket is not
     * open.
     */
    public boolean sendMessage(DanmuBean bean) {
        if (wsManager == null || !wsManager.isWsConnected()) {
            return false;
        }
        return wsManager.sendMessage(new JSONObject(DanmuUtil.getDanmuMap(bean)).toString());
    }

    /**
     * A message is {"msg_type":"content","content":...,"extend":{"color","font_size","model"}},
     * with extend also accepted as a JSON string; font_size 2 is shown at 16, anything else at 14.
     */
    private void showMessage(String text) {
        try {
            JSONObject obj = new JSONObject(text);
            String msgType = obj.optString("msg_type", "content");
            String content = obj.optString("content");
            if (!TextUtils.equals("content", msgType) || TextUtils.isEmpty(content)) {
                return;
            }
            JSONObject extend = obj.optJSONObject("extend");
            if (extend == null && !TextUtils.isEmpty(obj.optString("extend"))) {
                extend = new JSONObject(obj.optString("extend"));
            }
            int size = 14;
            int mode = DanmakuUtil.TYPE_SCROLL;
            int color = Color.WHITE;
            if (extend != null) {
                size = extend.optInt("font_size") == 2 ? 16 : 14;
                mode = extend.optInt("model", DanmakuUtil.TYPE_SCROLL);
                String c = extend.optString("color");
                if (!TextUtils.isEmpty(c)) {
                    color = Color.parseColor(c.startsWith("#") ? c : "#" + c);
                }
            }
            DanmakuUtil danmakuUtil = mVideoPlayer.getDanmakuUtil();
            if (danmakuUtil != null) {
                danmakuUtil.addDanmaku(content, mode, 12, false, true, 0, size, color);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "bad danmaku message: " + text);
        }
    }
}
