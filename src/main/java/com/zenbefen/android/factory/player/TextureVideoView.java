/*
 * Plays a video from a URI onto the view's own SurfaceTexture through a MediaPlayer. Two fields
 * drive it: mCurrentState is what the player has reached and mTargetState is what the caller asked
 * for, so start and seekTo called before preparation are recorded and carried out in the prepared
 * callback. openVideo does nothing until both the URI and the surface exist, so whichever arrives
 * second opens the video. When the surface is destroyed, the position is saved and the player
 * released; resume opens it again from that position.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.util.Map;

/**
 * Video view drawn on a TextureView (so it can be moved, scaled and captured like any view),
 * playing through the platform MediaPlayer. It follows VideoView: set a URI, start, pause, seek;
 * the video opens once both the URI and the surface are there, and a seek or start asked for
 * before that is done when it is prepared.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * The player's lifecycle as this class tracks it; ERROR is negative, and only PREPARED and the
     * states after it count as ready for playback calls.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Current is what the player has actually reached; target is what callers last asked for, and
     * it is applied once preparation finishes.
     */
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;

    private Uri mUri;
    private Map<String, String> mHeaders;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    /**
     * Position in ms to seek to on the next onPrepared; 0 means start from the beginning, and a
     * seek that reaches a ready player clears it.
     */
    private int mSeekWhenPrepared;

    /**
     * When true the video fills the view and may be cropped; subclasses read it when sizing.
     */
    protected boolean showCenterCrop = false;

    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private MediaPlayer.OnInfoListener mOnInfoListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSurfaceTextureListener(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    /**
     * The player in use; null before a video is opened.
     */
    public MediaPlayer getmMediaPlayer() {
        return mMediaPlayer;
    }

    public void setVideoURI(Uri uri, Map<String, String> headers) {
        mUri = uri;
        mHeaders = headers;
        // A position saved before this call is dropped, but one saved after it still applies if it
        // is set before onPrepared fires.
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Position (ms) to continue from when the video is opened again, e.g. after coming back to
     * the page.
     */
    public void saveToBackVideoDuration(int duration) {
        mSeekWhenPrepared = duration;
    }

    private void openVideo() {
        // Called from both setVideoURI and onSurfaceTextureAvailable, so the second of the two to
        // arrive is the one that opens the video.
        if (mUri == null || mSurface == null) {
            return;
        }
        // Passing false keeps mTargetState, so a start asked for before the reopen still plays
        // once the new player is prepared.
        release(false);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            // The caller's info listener is handed straight to this player, so it must be set
            // before the video opens to reach it.
            mMediaPlayer.setOnInfoListener(mOnInfoListener);
            mMediaPlayer.setDataSource(getContext(), mUri, mHeaders);
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.prepareAsync();
            // Preparation is asynchronous; the state moves on to PREPARED only in
            // mPreparedListener.
            mCurrentState = STATE_PREPARING;
        } catch (Exception ex) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            // A failure while setting up goes through the same error path as a player error, so
            // both states become ERROR and the caller's error listener is told.
            mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private final MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mCurrentState = STATE_PREPARED;
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mMediaPlayer);
            }
            // onPrepared has already set PREPARED, so this seekTo reaches the player and then
            // clears the saved position.
            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared);
            }
            // This plays only if start was called at some point and was not overridden by pause,
            // completion, an error or release(true).
            if (mTargetState == STATE_PLAYING) {
                start();
            }
        }
    };

    private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    };

    private final MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            // Reports the error as handled only when a caller listener exists and returns true.
            return mOnErrorListener != null && mOnErrorListener.onError(mMediaPlayer, what, extra);
        }
    };

    /**
     * True only from PREPARED onward, meaning PREPARED, PLAYING, PAUSED or PLAYBACK_COMPLETED, and
     * only while a player exists.
     */
    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        // The target is set even when the player is not ready, which is what lets onPrepared start
        // playback later.
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    /**
     * Opens the video again (e.g. after the surface was lost), continuing from the saved position.
     */
    public void resume() {
        openVideo();
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    public int getDuration() {
        // Returns -1 until the player is prepared, whereas getCurrentPosition returns 0 in the
        // same case.
        return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            // Before preparation the position is only remembered; onPrepared applies it later.
            mSeekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    private void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The Surface wraps the view's texture; openVideo gives it to the player with setSurface.
        mSurface = new Surface(surface);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * Without a surface the player stops; the position is kept so resume continues from it.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (isInPlaybackState()) {
            // Saved so that resume, which calls openVideo, continues from where playback stopped.
            mSeekWhenPrepared = mMediaPlayer.getCurrentPosition();
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Passing true resets the target to IDLE, so a reopened video waits for a new start call
        // instead of playing on its own.
        release(true);
        // Returning true tells TextureView that this view no longer uses the SurfaceTexture, so
        // the platform can release it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
