/*
 * A FrameLayout for audio-only playback that inflates a layout and keeps its circular image with
 * animation turned on. pause and resume pass through to that image, so its animation can follow
 * the playback state. All three constructors end in init.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;

public class VideoPlayerAudioLayout extends FrameLayout {
    private CircleImageView circleImageView;

    public VideoPlayerAudioLayout(Context context) {
        this(context, null);
    }

    public VideoPlayerAudioLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VideoPlayerAudioLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    public void init() {
        // With a null parent, the inflated root's layout_ attributes are ignored, so addView gives
        // it this FrameLayout's default layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.video_player_audio_layout, null);
        circleImageView = (CircleImageView) view.findViewById(R.id.video_player_audio_circle_bg);
        circleImageView.setAnimation(true);
        addView(view);
    }

    public void pause() {
        circleImageView.pause();
    }

    public void resume() {
        circleImageView.resume();
    }

    /**
     * Returned as a plain ImageView, so callers can set the picture without depending on
     * CircleImageView.
     */
    public ImageView getCircleImageView() {
        return circleImageView;
    }
}
