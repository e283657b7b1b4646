/*
 * Full-screen welcome ad that plays a video from a URL, with a mute toggle and a skip button. init
 * inflates the layout and wires the listeners, and setAdUrl sizes the view to the screen and
 * starts playback. When the player is prepared it starts playing and passes the duration in
 * milliseconds, as a string, to the prepared listener. Natural completion and the skip button both
 * call the complete listener. mMediaPlayer exists only after preparation, and the mute toggle
 * relies on it.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.NormalPlayer;
import com.zenbefen.android.factory.variable.Variable;

/**
 * 首页广告视频页面
 */
public class WelcomeAdVideoLayout extends RelativeLayout {

    private Context mContext;
    private NormalPlayer mVideoView;
    private ImageView mVoiceMute;
    private DoNextListener videoPreparedListener;
    private DoNextListener completeListener;
    private MediaPlayer mMediaPlayer;
    private boolean isMute;
    private TextView adJumpTv;

    public WelcomeAdVideoLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public WelcomeAdVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with a null root drops the layout root's own params, so addView gives it
        // RelativeLayout's default wrap-content params.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.welcome_ad_video_layout, null);
        mVoiceMute = (ImageView) inflate.findViewById(R.id.ad_mute);
        mVideoView = (NormalPlayer) inflate.findViewById(R.id.video_view);
        adJumpTv = (TextView) inflate.findViewById(R.id.ad_jump);
        mVideoView.setShowCenterCrop(true);
        addView(inflate);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Crop scaling fills the view by cutting off the edges rather than letterboxing.
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mMediaPlayer = mediaPlayer;
                mediaPlayer.start();
                if (videoPreparedListener != null) {
                    // A 15-second video, for example, passes "15000".
                    videoPreparedListener.doNext(String.valueOf(mediaPlayer.getDuration()));
                }
            }
        });

        mVoiceMute.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // 视频尚未准备好时没有播放器可调音量
                if (mMediaPlayer == null) {
                    return;
                }
                // isMute starts false, so the first tap silences the video and the next restores
                // full volume.
                if (isMute) {
                    mMediaPlayer.setVolume(1, 1);
                } else {
                    mMediaPlayer.setVolume(0, 0);

                }
                isMute = !isMute;
            }
        });

        adJumpTv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Skip does nothing when no complete listener is set; otherwise it notifies, then
                // stops and drops the player.
                if (completeListener != null) {
                    completeListener.doNext();
                    destory();
                }
            }
        });
    }

    public void setVideoPreparedListener(DoNextListener listener) {
        videoPreparedListener = listener;
    }

    public void setCompleteListener(DoNextListener listener) {
        completeListener = listener;
    }

    public void setAdUrl(String url) {
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(Variable.WIDTH, Variable.HEIGHT);
        setLayoutParams(layoutParams);
        mVideoView.getLayoutParams().width = Variable.WIDTH;
        mVideoView.getLayoutParams().height = Variable.HEIGHT;
        mVideoView.setUrl(url);
        mVideoView.start();

        // Natural completion only notifies; unlike skip, it does not stop or drop the player.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (completeListener != null) {
                    completeListener.doNext();
                }
            }
        });
    }

    public void resume() {
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    public void pause() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    /**
     * Afterwards mVideoView is null, so resume, pause and any further destory call do nothing.
     */
    public void destory() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView = null;
        }
    }
}
