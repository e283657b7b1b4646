/*
 * Shows an audio player panel with a spinning cover, a needle, a seek bar and times, and drives
 * playback by sending state intents to AudioService. Button taps and startPlay post messages to
 * the handler. The handler sends the service a play, playing or pause command, records the state
 * in the play string and calls updateTrackInfo to move the needle and cover animations. Four
 * receivers, registered at construction on package-prefixed actions, update the same play string,
 * seek bar and times from broadcasts. destory must be called to unregister them and drop the
 * handler and animators, since they are registered on the host context.
 */
package com.zenbefen.android.factory.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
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
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.VideoDetailAudioLayoutListener;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;

public class VideoDetailAudioLayout extends RelativeLayout {

    /**
     * This is also the registration context for every receiver. initView casts it to Activity for
     * the status bar height, so the view must be created with an Activity context.
     */
    private Context mContext;
    private MediaStateBroadcastReceiver stateReceiver;
    private PlayCompletionBroadCastReceiver playReceiver;
    private MyProgressBroadCastReceiver progressReceiver;
    private TelephoneBroadcastReceiver telReceiver;
    private CircleImageView video_news_logo;
    private ImageView pause_btn, video_news_back, video_news_share, video_needle;
    private TextView cur_time, end_time;
    private NoDragSeekBar seek_bar;
    private RelativeLayout top_layout;
    /**
     * play holds the last known state: empty or null before anything starts, then "play",
     * "playing", "pause", or any state string a broadcast delivers, such as "stop". The button
     * handler, startPlay and updateTrackInfo all branch on it. url is the source attached to a
     * fresh start.
     */
    private String url, play;
    /**
     * Message codes for handler: a fresh start that carries url, a resume with no url, and a
     * pause.
     */
    private final static int STATE_PLAY = 0;
    private final static int STATE_PLAYING = 1;
    private final static int STATE_PAUSE = 2;
    private ObjectAnimator animator, mNeedleAnim;
    private AnimatorSet mAnimatorSet;
    private VideoDetailAudioLayoutListener audioLayoutListener;

    /**
     * Each branch tells the service what to do, swaps the button icon, records the new state and
     * syncs the animations. The UI therefore reflects a command as soon as it is sent, before any
     * broadcast reports back.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case STATE_PLAY: {
                    Intent intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "play");
                    intent.putExtra("url", url);
                    mContext.startService(intent);
                    ThemeUtil.setImageResource(pause_btn, R.drawable.videonews_audio_pause);
                    play = "play";
                    updateTrackInfo();
                }
                break;
                case STATE_PLAYING:
                    // Unlike STATE_PLAY, no url is attached here.
                    Intent intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "playing");
                    mContext.startService(intent);
                    ThemeUtil.setImageResource(pause_btn, R.drawable.videonews_audio_pause);
                    play = "playing";
                    updateTrackInfo();
                    break;
                case STATE_PAUSE: {
                    Intent audioService = new Intent(mContext, AudioService.class);
                    audioService.putExtra("state", "pause");
                    audioService.putExtra("continue_play", false);
                    mContext.startService(audioService);
                    ThemeUtil.setImageResource(pause_btn, R.drawable.videonews_audio_play);
                    play = "pause";
                    updateTrackInfo();
                }
                break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    public VideoDetailAudioLayout(Context context) {
        super(context);
        initView(context);
    }

    public VideoDetailAudioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.video_news_audio_layout, null);
        video_news_logo = (CircleImageView) view.findViewById(R.id.video_news_logo);
        pause_btn = (ImageView) view.findViewById(R.id.pause_btn);
        cur_time = (TextView) view.findViewById(R.id.cur_time);
        seek_bar = (NoDragSeekBar) view.findViewById(R.id.seek_bar);
        end_time = (TextView) view.findViewById(R.id.end_time);
        video_needle = (ImageView) view.findViewById(R.id.video_needle);
        top_layout = (RelativeLayout) view.findViewById(R.id.top_layout);
        video_news_back = (ImageView) view.findViewById(R.id.video_news_back);
        video_news_share = (ImageView) view.findViewById(R.id.video_news_share);
        // The top bar is padded by the status bar height so its contents sit below the status bar.
        top_layout.setPadding(0, ScreenUtil.getStatusBarHeight((Activity)mContext), 0, 0);
        addView(view);
        // Receivers are registered before any playback can start. loadAnimation must run before
        // updateTrackInfo, which uses mAnimatorSet without a null check.
        initRegisterReceiver();
        loadAnimation();
        setLisenter();
    }

    private void initRegisterReceiver() {
        playReceiver = new PlayCompletionBroadCastReceiver();
        // Each action is prefixed with the package name, so a receiver only matches broadcasts
        // built with the same prefix, like the seek broadcast sent below.
        String action = mContext.getPackageName() + ".complete";
        IntentFilter filter = new IntentFilter(action);
        registerLocalReceiver(playReceiver, filter);

        progressReceiver = new MyProgressBroadCastReceiver();
        String action2 = mContext.getPackageName() + ".progress";
        IntentFilter filter2 = new IntentFilter(action2);
        registerLocalReceiver(progressReceiver, filter2);

        stateReceiver = new MediaStateBroadcastReceiver();
        String action3 = mContext.getPackageName() + ".media.state";
        IntentFilter filter3 = new IntentFilter(action3);
        registerLocalReceiver(stateReceiver, filter3);

        telReceiver = new TelephoneBroadcastReceiver();
        String action4 = mContext.getPackageName() + ".telephone";
        IntentFilter filter4 = new IntentFilter(action4);
        registerLocalReceiver(telReceiver, filter4);
    }

    private void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From Android 13 (TIRAMISU), runtime receivers take an export flag; RECEIVER_NOT_EXPORTED
        // limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter);
        }
    }

    public void setLisenter() {
        pause_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while playing pauses and a tap while paused resumes. From any other state
                // (nothing started, or "stop"), a tap starts fresh, but only if startPlay has set
                // a url.
                if ("play".equals(play) || "playing".equals(play)) {
                    handler.sendEmptyMessage(STATE_PAUSE);
                } else if ("pause".equals(play)) {
                    handler.sendEmptyMessage(STATE_PLAYING);
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        handler.sendEmptyMessage(STATE_PLAY);
                    }
                }
            }
        });

        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the release of the thumb is reported. The service receives the seek bar's
                // progress value, the same percentage of total that the progress receiver writes.
                seekBar.setProgress(seekBar.getProgress());
                Intent intent = new Intent(mContext.getPackageName() + ".seekBar");
                intent.putExtra("seekBarPosition", seekBar.getProgress());
                mContext.sendBroadcast(intent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A user drag marks the state as "play" and shows the pause icon, so the next tap
                // on the button sends a pause.
                if (fromUser) {
                    ThemeUtil.setImageResource(pause_btn, R.drawable.videonews_audio_pause);
                    play = "play";
                }
            }
        });

        video_news_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (audioLayoutListener != null) {
                    audioLayoutListener.audioBack();
                }
            }
        });

        video_news_share.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (audioLayoutListener != null) {
                    audioLayoutListener.audioShare();
                }
            }
        });
    }

    public void setVideoDetailAudioLayoutListener(VideoDetailAudioLayoutListener audioLayoutListener) {
        this.audioLayoutListener = audioLayoutListener;
    }

    public void startPlay(String url, String audio_logo) {
        // Both values come from shared preferences. A missing state, or a url different from the
        // saved one, means a new source, so the url is saved and a fresh start is posted.
        play = SharedPreferenceService.getInstance(mContext).get("audio_play_state", "");
        String savePlayUrl = SharedPreferenceService.getInstance(mContext).get("vod_detail_play_url", "");
        if (TextUtils.isEmpty(play) || !TextUtils.equals(url, savePlayUrl)) {
            SharedPreferenceService.getInstance(mContext).put("vod_detail_play_url", url);
            this.url = url;
            Message msg = new Message();
            msg.obj = url;
            msg.what = STATE_PLAY;
            handler.sendMessage(msg);
        } else {
            this.url = url;
            if (TextUtils.equals(play, "pause")) {
                handler.sendEmptyMessage(STATE_PLAYING);
            } else {
                ThemeUtil.setImageResource(pause_btn, R.drawable.videonews_audio_pause);
                updateTrackInfo();
            }
        }
    }

    public void setIndexPic(String pic){
        ImageLoaderUtil.loadingImg(mContext, pic, video_news_logo, ImageLoaderUtil.loading_50, SizeUtils.dp2px(130), SizeUtils.dp2px(130));
    }

    private void loadAnimation() {
        try {
            mAnimatorSet = new AnimatorSet();
            if (animator == null) {
                // The cover turns one full circle (-1 to 359 degrees) every 20 s at constant speed
                // and restarts forever; the needle swings 0 to 30 degrees in 200 ms.
                animator = ObjectAnimator.ofFloat(video_news_logo, "rotation", -1.0F, 359F);
                animator.setDuration(1000 * 20);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.RESTART);
            }
            if (mNeedleAnim == null) {
                mNeedleAnim = ObjectAnimator.ofFloat(video_needle, "rotation", 0F, 30F);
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
            if (mNeedleAnim == null && (animator != null && !animator.isRunning())) {
                mNeedleAnim = ObjectAnimator.ofFloat(video_needle, "rotation", 0F, 30F);
                mNeedleAnim.setDuration(200);
                mNeedleAnim.setRepeatMode(0);
                mNeedleAnim.setInterpolator(new LinearInterpolator());
            }
            // When playing, the needle swings onto the cover and the cover spins.
            mAnimatorSet.play(mNeedleAnim);
            mAnimatorSet.start();

            if (animator != null) {
                animator.start();
            }
        } else {
            if (mNeedleAnim != null) {
                // In any other state, the needle animation is reversed and then ended, so it
                // finishes at its starting angle, and a running cover rotation is paused.
                mNeedleAnim.reverse();
                mNeedleAnim.end();
            }
            if (animator != null && animator.isRunning()) {
                animator.pause();
            }
        }
    }

    private class PlayCompletionBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion rewinds the display to zero and records "pause", so the next button tap
            // sends a resume rather than a fresh start.
            seek_bar.setProgress(0);
            ThemeUtil.setImageResource(pause_btn, R.drawable.videonews_audio_play);
            cur_time.setText("00:00");
            play = "pause";
            updateTrackInfo();
        }
    }

    private class MediaStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the "state" extra is ignored, so play never becomes null here.
            String state = intent.getStringExtra("state");
            if (state == null) {
                return;
            }
            // The broadcast state replaces the local one. Values other than "pause", "playing" and
            // "stop" change the state but keep the current icon, and no animation is synced here.
            play = state;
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

    /**
     * 广播监听来电or去电
     */
    private class TelephoneBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A call only flips the icon and state to paused; no message goes to the service and
            // the animations are left as they are.
            ThemeUtil.setImageResource(pause_btn, R.drawable.videonews_audio_play);
            play = "pause";
        }
    }

    private class MyProgressBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long audioCurPostiopn = intent.getLongExtra("position", 0);
            long total = intent.getLongExtra("total", 0);
            // Missing or zero extras default to 0 and take the else branch. Otherwise progress is
            // a percentage computed with the multiplication first, so integer division doesn't
            // round it down to 0. For example, position 30000 of total 120000 gives 3000000 /
            // 120000 = 25.
            if (total > 0 && audioCurPostiopn > 0) {
                int progress = (int) ((audioCurPostiopn * 100) / total);
                seek_bar.setProgress(progress);
                seek_bar.invalidate();
                String cur_time_str = Util.generateTime(audioCurPostiopn);
                cur_time.setText(cur_time_str);
                String total_str = Util.generateTime(total);
                end_time.setText(total_str);
            } else {
                if (cur_time != null) {
                    // With no usable position, the current clock time in HH:mm:ss is shown as the
                    // end time and the current time resets to 00:00.
                    end_time.setText(DataConvertUtil.getNowTime("HH:mm:ss"));
                }
                if (cur_time != null) {
                    cur_time.setText("00:00");
                }
            }

        }
    }

    public void destory() {
        // Each receiver is unregistered once and then nulled, so a second call skips it.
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
        if (handler != null) {
            // Pending messages are dropped before the handler is nulled, so no queued command
            // reaches the service afterwards.
            handler.removeCallbacksAndMessages(null);
            handler = null;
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
