/*
 * Shows a single play/pause button on a dim screen that can appear over the lock screen, and taps
 * outside the button close it. The initial state comes from the launch intent. The button only
 * sends a play or pause request to AudioService; the icon changes when a state broadcast arrives.
 * A "stop" broadcast closes the screen. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.Util;

/**
 * 锁屏时的音频控制页：一个播放/暂停按钮，点空白处关闭
 * 启动参数 state 为 AudioService 当前的状态
 */
public class AudioControllActivity extends Activity {

    private ImageView playButton;
    private String state;
    private StateReceiver stateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the window show over the lock screen and turn the screen on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        state = getIntent().getStringExtra("state");

        FrameLayout root = new FrameLayout(this);
        // Alpha 0x99 of 0xFF gives a translucent black backdrop.
        root.setBackgroundColor(0x99000000);
        // The button takes its own clicks, so only taps on the backdrop close the screen.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        playButton = new ImageView(this);
        int size = Util.toDip(64);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        root.addView(playButton, lp);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 暂停时重新播放，否则暂停
                Intent intent = new Intent(AudioControllActivity.this, AudioService.class);
                // state is not changed here, so the icon waits for the service's broadcast.
                intent.putExtra("state", isPlaying() ? "pause" : "playing");
                startService(intent);
            }
        });
        setContentView(root);
        updateButton();

        stateReceiver = new StateReceiver();
        registerReceiver(stateReceiver, new IntentFilter(getPackageName() + ".media.state"));
    }

    private boolean isPlaying() {
        // "play" and "playing" both count as playing. Any other value, or null, shows the paused
        // icon.
        return TextUtils.equals("play", state) || TextUtils.equals("playing", state);
    }

    private void updateButton() {
        playButton.setImageResource(isPlaying() ? R.drawable.float_window_vod_playing : R.drawable.float_window_vod_pause);
    }

    @Override
    protected void onDestroy() {
        if (stateReceiver != null) {
            unregisterReceiver(stateReceiver);
        }
        super.onDestroy();
    }

    private class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast replaces the state; a missing extra reads as not playing.
            state = intent.getStringExtra("state");
            if (TextUtils.equals("stop", state)) {
                finish();
            } else {
                updateButton();
            }
        }
    }
}
