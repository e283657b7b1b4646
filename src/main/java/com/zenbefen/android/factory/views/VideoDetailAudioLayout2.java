/*
 * An audio player view with a rotating cover image, a swinging needle, a play/pause button, a seek
 * bar and two time labels, which drives AudioService through intents. Button clicks and startPlay
 * post codes to mHandler, which starts the service with a "state" extra, swaps the button icon,
 * records the new state in the shared play string and calls updateTrackInfo to run or stop the
 * animations. Four broadcast receivers, registered at construction on actions prefixed with the
 * package name, feed state, progress, completion and telephone events back into the same play
 * field and widgets. Callers use startPlay to begin and destory to unregister the receivers and
 * drop the handler.
 */
package com.zenbefen.android.factory.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.VideoDetailAudioLayoutListener;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;

public class VideoDetailAudioLayout2 extends RelativeLayout {

    private CircleImageView video_news_logo;
    private ImageView pause_btn;
    private TextView cur_time, end_time;
    private NoDragSeekBar seek_bar;
    private Context mContext;
    private PlayCompletionBroadCastReceiver playReceiver;
    private MediaStateBroadcastReceiver stateReceiver;
    private TelephoneBroadcastReceiver telReceiver;
    private MyProgressBroadCastReceiver progressReceiver;
    private VideoDetailAudioLayoutListener audioLayoutListener;
    /**
     * play holds the last known playback state string: "play", "playing", "pause" or "stop", or
     * empty/null before any playback. url is the address last set by startPlay's new-track branch.
     */
    private String play, url;
    /**
     * Message codes for mHandler, mapped to the service commands "play" (start url), "playing"
     * (resume) and "pause".
     */
    private static final int STATE_PLAY = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;
    private ImageView video_needle;
    private ObjectAnimator mNeedleAnim;
    private AnimatorSet mAnimatorSet;
    private ObjectAnimator animator;


    public VideoDetailAudioLayout2(Context context) {
        super(context);
        initView(context);
    }

    public VideoDetailAudioLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        mContext = context;
        // With a null root the XML root's layout params are dropped, and addView attaches it with
        // default params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_news_audio_layout2, null);
        video_news_logo = (CircleImageView) view.findViewById(R.id.video_news_logo);
        pause_btn = (ImageView) view.findViewById(R.id.pause_btn);
        cur_time = (TextView) view.findViewById(R.id.cur_time);
        seek_bar = (NoDragSeekBar) view.findViewById(R.id.seek_bar);
        end_time = (TextView) view.findViewById(R.id.end_time);
        video_needle = (ImageView) view.findViewById(R.id.video_needle);
        addView(view);
        // Receivers are registered here, so each instance needs a matching destory call to
        // unregister them from mContext.
        initRegisterReceiver();
        loadAnimation();
        setLisenter();
    }

    private void initRegisterReceiver() {
        playReceiver = new PlayCompletionBroadCastReceiver();
        // Only broadcasts whose action equals package name plus suffix reach each receiver; for
        // package "a.b" this one listens for "a.b.complete".
        IntentFilter filter = new IntentFilter(mContext.getPackageName() + ".complete");
        mContext.registerReceiver(playReceiver, filter);

        progressReceiver = new MyProgressBroadCastReceiver();
        IntentFilter filter1 = new IntentFilter(mContext.getPackageName() + ".progress");
        mContext.registerReceiver(progressReceiver, filter1);

        stateReceiver = new MediaStateBroadcastReceiver();
        IntentFilter filter2 = new IntentFilter(mContext.getPackageName() + ".media.state");
        mContext.registerReceiver(stateReceiver, filter2);

        telReceiver = new TelephoneBroadcastReceiver();
        IntentFilter filter3 = new IntentFilter(mContext.getPackageName() + ".telephone");
        mContext.registerReceiver(telReceiver, filter3);
    }

    public void setLisenter() {
        pause_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: a playing state pauses, a paused state resumes, and any other value
                // (null, empty, "stop") starts fresh only when url has been set.
                if ("play".equals(play) || "playing".equals(play)) {
                    mHandler.sendEmptyMessage(STATE_PAUSE);
                } else if ("pause".equals(play)) {
                    mHandler.sendEmptyMessage(STATE_PLAYING);
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        mHandler.sendEmptyMessage(STATE_PLAY);
                    }
                }
            }
        });

        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.setProgress(seekBar.getProgress());
                Intent intent = new Intent(mContext.getPackageName() + ".seekBar");
                // The position sent is the bar's progress value, which the progress receiver keeps
                // as a 0–100 percentage of the total.
                intent.putExtra("seekBarPosition", seekBar.getProgress());
                mContext.sendBroadcast(intent);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // After a user drag the button shows the pause icon and the state becomes "play",
                // so the next click sends a pause.
                if (fromUser) {
                    ThemeUtil.setImageResource(pause_btn, R.drawable.videonews_audio_pause);
                    play = "play";
                }
            }
        });
    }

    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs this
     * view, so service starts and icon changes run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATE_PLAY:
                    Intent intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "play");
                    intent.putExtra("url", url);
                    mContext.startService(intent);
                    ThemeUtil.setImageResource(pause_btn, R.drawable.videonews_audio_pause);
                    play = "play";
                    updateTrackInfo();
                    break;
                case STATE_PLAYING:
                    Intent intent2 = new Intent(mContext, AudioService.class);
                    intent2.putExtra("state", "playing");
                    mContext.startService(intent2);
                    ThemeUtil.setImageResource(pause_btn, R.drawable.videonews_audio_pause);
                    play = "playing";
                    updateTrackInfo();
                    break;
                case STATE_PAUSE:
                    Intent intent3 = new Intent(mContext, AudioService.class);
                    intent3.putExtra("state", "pause");
                    intent3.putExtra("continue_play", false);
                    mContext.startService(intent3);
                    ThemeUtil.setImageResource(pause_btn, R.drawable.videonews_audio_play);
                    play = "pause";
                    updateTrackInfo();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void setVideoDetailAudioLayoutListener(VideoDetailAudioLayoutListener listener) {
        audioLayoutListener = listener;
    }

    public void startPlay(String url, String title) {
        // A stored state for the same url means the track is already known to the service: "pause"
        // resumes it, while any other stored state keeps playback as is and only restores the
        // pause icon and animations. this.url is assigned only in the other branch.
        play = SharedPreferenceService.getInstance(mContext).get("audio_play_state", "");
        String playUrl = SharedPreferenceService.getInstance(mContext).get("vod_detail_play_url", "");
        if (!TextUtils.isEmpty(play) && TextUtils.equals(url, playUrl)) {
            if (TextUtils.equals(play, "pause")) {
                mHandler.sendEmptyMessage(STATE_PLAYING);
            } else {
                ThemeUtil.setImageResource(pause_btn, R.drawable.videonews_audio_pause);
                updateTrackInfo();
            }

        } else {
            // The url is stored before playback starts so a later startPlay with the same url
            // takes the resume branch; the handler reads the url field, not msg.obj.
            SharedPreferenceService.getInstance(mContext).put("vod_detail_play_url", url);
            this.url = url;
            Message msg = new Message();
            msg.obj = url;
            msg.what = STATE_PLAY;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 设置播放背景图片
     *
     * @param url
     */
    public void setIndexPic(String url) {
        // The cover is loaded at 130dp by 130dp into the circular view that the disc animation
        // rotates.
        ImageLoaderUtil.loadingImg(mContext, url, video_news_logo, ImageLoaderUtil.loading_50, SizeUtils.dp2px(130), SizeUtils.dp2px(130));
    }


    private class MediaStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getStringExtra returns null when the extra is missing; such a broadcast is ignored.
            if (intent.getStringExtra("state") == null) {
                return;
            }
            // "pause" and "stop" both show the play icon and "playing" shows the pause icon; other
            // values only update play, leaving the icon unchanged.
            play = intent.getStringExtra("state");
            if (play.equals("pause")) {
                ThemeUtil.setImageResource(pause_btn, R.drawable.videonews_audio_play);
            }
            if (play.equals("playing")) {
                ThemeUtil.setImageResource(pause_btn, R.drawable.videonews_audio_pause);
            }
            if (play.equals("stop")) {
                ThemeUtil.setImageResource(pause_btn, R.drawable.videonews_audio_play);
            }
        }
    }

    private class TelephoneBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast on the telephone action forces the paused look without telling the
            // service or calling updateTrackInfo, so the animations keep running or stopped as
            // they were.
            ThemeUtil.setImageResource(pause_btn, R.drawable.videonews_audio_play);
            play = "pause";
        }
    }

    private class MyProgressBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // Both extras default to 0, which routes a broadcast missing either one to the reset
            // branch.
            long audioCurPostiopn = intent.getLongExtra("position", 0);
            long total = intent.getLongExtra("total", 0);
            if (total > 0 && audioCurPostiopn > 0) {
                // The multiply happens in long before the divide, so large positions don't
                // overflow int; e.g. position 30000 of total 120000 gives 30000*100/120000 = 25.
                int progress = (int) (audioCurPostiopn * 100 / total);
                seek_bar.setProgress(progress);
                seek_bar.invalidate();
                String time = Util.generateTime(audioCurPostiopn);
                cur_time.setText(time);
                end_time.setText(Util.generateTime(total));
            } else {
                if (cur_time != null) {
                    // With no usable position or total, the end label shows the current clock time
                    // in the "HH:mm:ss" pattern and the current label resets to "00:00".
                    end_time.setText(DataConvertUtil.getNowTime("HH:mm:ss"));
                }
                if (cur_time != null) {
                    cur_time.setText("00:00");
                }

            }
        }
    }

    private class PlayCompletionBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // Completion resets the bar and label and records "pause", so the next click sends
            // STATE_PLAYING rather than starting the url again.
            seek_bar.setProgress(0);
            ThemeUtil.setImageResource(pause_btn, R.drawable.videonews_audio_play);
            cur_time.setText("00:00");
            play = "pause";
            updateTrackInfo();
        }
    }


    private void loadAnimation() {
        try {
            // A new AnimatorSet is built on every call; the two animators are built only when
            // their fields are null.
            mAnimatorSet = new AnimatorSet();
            if (animator == null) {
                // From -1 to 359 is one full 360-degree turn every 20 seconds, 18 degrees per
                // second at a constant rate, restarting forever.
                animator = ObjectAnimator.ofFloat(video_news_logo, "rotation", -1, 359);
                animator.setDuration(20 * 1000);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.RESTART);
            }

            if (mNeedleAnim == null) {
                // The needle swings 30 degrees in 200 ms and runs once per start.
                mNeedleAnim = ObjectAnimator.ofFloat(video_needle, "rotation", 0, 30);
                mNeedleAnim.setDuration(200);
                mNeedleAnim.setRepeatMode(0);
                mNeedleAnim.setInterpolator(new LinearInterpolator());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTrackInfo() {
        if ("play".equals(play) || "playing".equals(play)) {
            // Rebuilds the needle animator with the same values as loadAnimation when its field is
            // null and the disc animator exists but is not running.
            if (mNeedleAnim == null && animator != null && !animator.isRunning()) {
                mNeedleAnim = ObjectAnimator.ofFloat(video_needle, "rotation", 0, 30);
                mNeedleAnim.setDuration(200);
                mNeedleAnim.setRepeatMode(0);
                mNeedleAnim.setInterpolator(new LinearInterpolator());
            }
            // Starting the set swings the needle to 30 degrees, then the disc rotation starts.
            mAnimatorSet.play(mNeedleAnim);
            mAnimatorSet.start();
            if (animator != null) {
                animator.start();
            }

        } else {
            if (mNeedleAnim != null) {
                // reverse() runs the needle back toward 0 and end() finishes that reversed run at
                // once, so the needle lands at 0 without animating.
                mNeedleAnim.reverse();
                mNeedleAnim.end();
            }
            if (animator != null && animator.isRunning()) {
                // pause() freezes the disc at its current angle instead of resetting it.
                animator.pause();
            }
        }
    }

    public void destory() {
        // Receivers are unregistered first so no broadcast touches the widgets afterwards; each
        // field is nulled so a second call skips unregisterReceiver, which throws
        // IllegalArgumentException for a receiver that is not registered.
        if (progressReceiver != null) {
            mContext.unregisterReceiver(progressReceiver);
            progressReceiver = null;
        }
        if (playReceiver != null) {
            mContext.unregisterReceiver(playReceiver);
            playReceiver = null;
        }
        if (telReceiver != null) {
            mContext.unregisterReceiver(telReceiver);
            telReceiver = null;
        }
        if (stateReceiver != null) {
            mContext.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
        if (mHandler != null) {
            // Drops any queued state messages so none starts the service after teardown.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (animator != null) {
            animator = null;
        }
        if (mNeedleAnim != null) {
            mNeedleAnim = null;
        }
        if (mAnimatorSet != null) {
            mAnimatorSet = null;
        }
    }

}
