/*
 * Base for the host and non-host roles in a live room: it holds the shared engine handle, the room
 * data and the pusher control dialog, and maps Activity lifecycle onto engine push pause and
 * resume. init runs the subclass view and listener hooks, then defers dialog creation and start()
 * to the UI queue. Camera, beauty, mirror, flash and mute calls pass through to the engine only
 * when isHost() is true. Otherwise they do nothing, and isFrontCamera reports false.
 */
package com.zenbefen.android.factory.tencentlive7.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.comptencentplayer.TencentLiveCallback;
import com.zenbefen.android.factory.dialog.Spot7ShowHostPusherDialog;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.tencentlive7.SpotTencentLiveEngine;

import java.util.Map;

public abstract class LivePerson {
    private static final int REQCODE_BALANCE_RECHARGE = 0x1025;
    protected ViewGroup view_preview;
    protected Spot7ShowHostPusherDialog mXXLivePusherDialog;

    protected SpotTencentLiveEngine mXXLiveEngine;


    protected SpotBean mContentLiveBean;
    protected View view_live;
    protected Activity mContext;
    protected View view_root;
    protected String sign;
    protected Map<String, String> module_data;
    protected String hostId;
    /**
     * Set by callers through setAppRedirection; LiveHost reads it to skip one pause and resume
     * cycle.
     */
    protected boolean isAppRedirection = false;
    protected boolean startLive;
    protected boolean isHorizontalPush = false;

    protected String currentFramePath;

    public LivePerson(Activity mContext, View view_root, String sign, boolean startLive, Map<String, String> module_data, boolean isHorizontalPush) {
        this.mContext = mContext;
        this.view_root = view_root;
        this.sign = sign;
        this.startLive = startLive;
        this.module_data = module_data;
        this.isHorizontalPush = isHorizontalPush;
        // The engine is a single shared instance, so every role object talks to the same player
        // and pusher.
        mXXLiveEngine = SpotTencentLiveEngine.get(mContext);
    }

    public abstract boolean isHost();
    public void init() {
        initView();
        initListener();


        // Posting to the root view delays the dialog and start() until after the current UI pass,
        // so start() sees the dialog already created; subclasses that use the dialog in start()
        // depend on this order.
        view_root.findViewById(R.id.view_root).post(new Runnable() {
            @Override
            public void run() {
                mXXLivePusherDialog = new Spot7ShowHostPusherDialog(mContext, LivePerson.this, sign, module_data, isHorizontalPush);
                mXXLivePusherDialog.show();
                start();
            }
        });
    }

    public void initView() {
        initLiveView();
    }

    public void initListener() {
        initLiveListener();
    }
    protected void onPause() {
        if (mXXLiveEngine != null) {
            mXXLiveEngine.didEnterBackground();
        }
    }

    protected void onResume() {
        if (mXXLiveEngine != null) {
            mXXLiveEngine.didEnterForeground();
        }
    }

    protected abstract void initLiveView();

    protected abstract void initLiveListener();


    public String getHostId() {
        return hostId;
    }

    /**
     * Dismisses the dialog only while it is showing, then finishes the Activity unless it is
     * already finishing, so repeated calls do not finish it twice.
     */
    protected void onDestroy() {
        if (mXXLivePusherDialog != null && mXXLivePusherDialog.isShowing()) {
            mXXLivePusherDialog.dismiss();
            mXXLivePusherDialog = null;
        }
        if (mContext != null && !mContext.isFinishing()) {
            mContext.finish();
        }
    }

    protected void start() {

    }

    public void resume() {

    }

    public void hostLeave() {

    }

    /**
     * The pusher controls from here on check isHost() first, so on the non-host role they are
     * no-ops even if the engine holds a pusher.
     */
    public void beautyFilter(int styleType, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        if (isHost() && mXXLiveEngine != null) {
            mXXLiveEngine.beautyFilter(styleType, beautyLevel, whiteningLevel, ruddyLevel);
        }
    }

    public void setMirror(boolean isMirror) {
        if (isHost() && mXXLiveEngine != null) {
            mXXLiveEngine.setMirror(isMirror);
        }
    }

    public void switchCamera() {
        if (isHost() && mXXLiveEngine != null) {
            mXXLiveEngine.switchCamera();
        }
    }

    public boolean isFrontCamera() {
        return isHost() && mXXLiveEngine != null ? mXXLiveEngine.isFrontCamera() : false;
    }

    public void switchFlash() {
        if (isHost() && mXXLiveEngine != null) {
            mXXLiveEngine.switchFlash();
        }
    }

    public void setMute(boolean isMute) {
        if (isHost() && mXXLiveEngine != null) {
            mXXLiveEngine.setMute(isMute);
        }
    }

    public void setAppRedirection(boolean appRedirection) {
        isAppRedirection = appRedirection;
    }

    public void sendMessage(TencentLiveCallback liveCallback) {
    }

    /**
     * 关闭直播间
     */
    public abstract void closeRoom();

    /**
     * 点击返回键时的点击
     */
    public abstract void backPressed();

    /**
     * 获取进入直播间回传的直播间Bean
     */
    public SpotBean getContentLiveBean() {
        return this.mContentLiveBean;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the balance-recharge request code is handled, refreshing the dialog's balance;
        // every other code is ignored.
        switch (requestCode) {
            case REQCODE_BALANCE_RECHARGE:
                if (mXXLivePusherDialog != null) {
                    mXXLivePusherDialog.updateBalance();
                }
                break;
        }
    }
}
