/*
 * Full-screen video view that wraps a player from VideoPlayer.getVideoView and adds a bottom
 * control bar, a seek bar, time labels, a cover image, a loading spinner and a close button. A
 * handler loop starts in the constructor and runs about once a second. Each run mirrors the
 * playback position on a 0–1000 seek bar, auto-hides the controls and shows the spinner when
 * playback stalls. Taps go through doPauseOrResume, which records the pause state and 200 ms later
 * either shows the controls and pauses or hides them and plays. Player callbacks arrive through
 * VideoPlayerListener, update the controls and are forwarded to the listener set with
 * setPlayListener.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.ResourceUtils;

public class FullVideoPlayer extends FrameLayout implements IVideoPlayerLifeCycle, VideoPlayerListener {
    private Context context;
    private View contentView;
    private RelativeLayout full_video_container;                // 视频容器
    private LinearLayout full_video_bottom_layout;
    private ImageView full_video_loading_icon;
    private TextView full_video_total_time;
    private TextView full_video_current_time;
    private ImageView full_video_cover;
    private ImageView full_video_close;
    private NoDragSeekBar full_video_seekbar;             // 滚动条
    private ImageView full_video_center_sign_img;     // 播放按钮
    private ImageView full_video_control_img;         // 控制按钮

    /**
     * Underlying player; every playback command and position query goes through it, and it reports
     * back to this class as its listener.
     */
    private IVideoPlayer video_view;                    // 视频控件

    private PlayBean playbean;
    /**
     * True between the host's onPause and onResume; it keeps the spinner hidden while the host is
     * in the background.
     */
    private boolean onPause;
    /**
     * Set only when the cover image loaded, so prepared and completed hide or re-show the cover
     * only if there is one.
     */
    private boolean withCover;
    /**
     * Counts one-second polling ticks while the controls are visible; touches reset it so the bar
     * hides after five idle ticks.
     */
    private int flag = 0;
    /**
     * Last position seen advancing; -1 after a seek so the next positive position counts as
     * progress and hides the spinner.
     */
    private long oldPosition = 0;
    /**
     * Position saved in onPause and restored in onResume for player type 0.
     */
    private long lastPosition;

    /**
     * While true the polling loop leaves the seek bar and time label alone so they follow the
     * user's finger.
     */
    private boolean mDragging = false; //seekbar拖拽
    /**
     * Duration in milliseconds from the player, read in prepared; zero or less disables dragging.
     */
    private long mDuration;
    private boolean isShow = false;
    /**
     * User-chosen pause state (true = paused), distinct from the lifecycle flag onPause.
     */
    private boolean isPause;

    private Handler handler = new Handler();
    private VideoPlayerListener listener;

    private Animation anim_bottom_in;
    private Animation anim_bottom_out;


    public FullVideoPlayer(Context context) {
        this(context, null);
    }

    public FullVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
        initAnim();
        setListener();
        setTimer();
    }


    private void setTimer() {
        // First tick of the polling loop; every later tick is re-posted by getCurrentPosition
        // itself.
        handler.postDelayed(progress, 1000);
    }


    private void init() {
        this.contentView = LayoutInflater.from(getContext()).inflate(R.layout.full_videoplayer_layout, null);
        this.addView(this.contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        full_video_container = contentView.findViewById(R.id.full_video_container);
        full_video_bottom_layout = contentView.findViewById(R.id.full_video_bottom_layout);
        full_video_loading_icon = contentView.findViewById(R.id.full_video_loading_icon);
        full_video_total_time = contentView.findViewById(R.id.full_video_total_time);
        full_video_current_time = contentView.findViewById(R.id.full_video_current_time);
        full_video_cover = contentView.findViewById(R.id.full_video_cover);
        full_video_close = contentView.findViewById(R.id.full_video_close);
        full_video_seekbar = contentView.findViewById(R.id.full_video_seekbar);
        full_video_center_sign_img = contentView.findViewById(R.id.full_video_center_sign_img);
        full_video_control_img = contentView.findViewById(R.id.full_video_control_img);

        ImageLoaderUtil.loadingApngImage(context, full_video_loading_icon, R.drawable.video_loading_icon);
        video_view = VideoPlayer.getVideoView(getContext());
        // Sizes the player view to Variable.WIDTH by Variable.HEIGHT before it is added to the
        // container.
        video_view.setParams(new RelativeLayout.LayoutParams(Variable.WIDTH, Variable.HEIGHT));
        full_video_container.addView(video_view.getView());

        // The seek bar works in thousandths of the duration, so position and progress convert
        // through 1000.
        full_video_seekbar.setMax(1000);
        video_view.setPlayerListener(this);
    }

    public void initAnim() {
        anim_bottom_in = AnimationUtils.loadAnimation(getContext(), R.anim.video_anim_bottom_in);
        anim_bottom_out = AnimationUtils.loadAnimation(getContext(), R.anim.video_anim_bottom_out);
    }

    public void setListener() {
        full_video_control_img.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The button is selected while paused, so a tap on an unselected button passes
                // true and pauses, and a tap on a selected one resumes.
                doPauseOrResume(!full_video_control_img.isSelected());
            }
        });
        full_video_center_sign_img.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                doPauseOrResume(false);
            }
        });
        full_video_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores changes until a duration is known and dragging has been enabled by
                // prepared.
                if (video_view.getTime() < 1 || full_video_seekbar.getDragEnable() == false)
                    return;

                if (fromUser) {
                    // Integer division runs first: 120,000 ms / 1000 = 120 per step, so progress
                    // 500 seeks to 60,000 ms; a 1,999 ms duration maps each step to 1 ms.
                    long newposition = (mDuration / 1000) * progress;
                    video_view.seek((int) newposition);
                    if (full_video_current_time != null)
                        full_video_current_time.setText(generateTime(newposition));

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (video_view.getTime() < 1 || full_video_seekbar.getDragEnable() == false) {
                    return;
                }
                // Freezes the polling loop's seek-bar updates until the finger lifts.
                mDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (video_view.getTime() < 1 || full_video_seekbar.getDragEnable() == false) {
                    return;
                }
                // Resetting the last seen position makes the spinner logic treat the first
                // position after the seek as progress.
                oldPosition = -1;
                mDragging = false;

                // When paused, the seek from onProgressChanged stands and playback is not
                // restarted.
                if (!isPause) {
                    long newpostion = (mDuration / 1000) * seekBar.getProgress();
                    video_view.seek((int) newpostion);
                    if (full_video_current_time != null)
                        full_video_current_time.setText(generateTime(newpostion));
                    video_view.play();
                    handler.removeCallbacks(progress);
                    // Restarts the polling loop with a two-second delay so the player can settle
                    // at the new position before the bar is read again.
                    handler.postDelayed(progress, 2000);
                }
            }
        });
        full_video_close.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                close();
            }
        });
    }

    public void setPlayListener(VideoPlayerListener listener) {
        this.listener = listener;

    }

    /**
     * 获取播放进度
     */
    public void getCurrentPosition() {
        long currentPosition = video_view.getCurrentPos();
        if (!mDragging) {
            // A position past the duration, or an unknown duration, shows 00:00 instead of a bar
            // position.
            if (mDuration > 0 && currentPosition > 0 && mDuration >= currentPosition) {
                // Example: 30,000 ms of 120,000 ms gives 1000 × 30,000 / 120,000 = 250, a quarter
                // of the bar.
                float pos = 1000L * currentPosition / mDuration;//转换成1000而不是100
                if (pos > 0) {
                    full_video_seekbar.setProgress((int) pos);
                }
                if (full_video_current_time != null)
                    full_video_current_time.setText(generateTime(currentPosition));
            } else {
                if (full_video_current_time != null)
                    full_video_current_time.setText(generateTime(0));
            }
        }

        // Re-posting at the end of each run keeps the one-second loop alive until onDestroy clears
        // the handler.
        int delay = 1000;
        handler.postDelayed(progress, delay);

        //控制栏自动隐藏
        if (!mDragging && isShow) {
            // With one tick per second, the bar hides about five seconds after it was shown or
            // last touched.
            flag++;
            if (flag % 5 == 0) {
                hide();
                flag = 0;
            }
        }

        //旋转
        if (video_view.isplay() || isPause) {
            full_video_loading_icon.setVisibility(GONE);
        } else {
            if (currentPosition > oldPosition && currentPosition > 0 || onPause) {
                oldPosition = currentPosition;
                full_video_loading_icon.setVisibility(GONE);
            } else {
                full_video_loading_icon.setVisibility(VISIBLE);
            }
        }
    }

    private Runnable progress = new Runnable() {
        @Override
        public void run() {
            getCurrentPosition();
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch restarts the auto-hide count.
        flag = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                showOrHide();
                break;
        }
        // Consuming every event, including ACTION_DOWN, is what lets this view receive the
        // ACTION_UP that toggles the controls.
        return true;
    }
    //暂停和播放切换

    public void doPauseOrResume(boolean isChecked) {
        // Controls update at once, but the player command runs through the delayed showOrHide
        // runnable.
        isPause = isChecked;
        // Cancelling the pending runnable first means rapid taps within 200 ms apply only the last
        // state.
        handler.removeCallbacks(showOrHide);
        handler.postDelayed(showOrHide, 200);
        if (!isChecked) {

            full_video_control_img.setSelected(false);
            full_video_center_sign_img.setVisibility(GONE);
        } else {
            full_video_control_img.setSelected(true);
            full_video_center_sign_img.setVisibility(VISIBLE);
        }
    }

    private Runnable showOrHide = new Runnable() {
        @Override
        public void run() {
            // Paused means controls stay visible and playback stops; playing means controls hide
            // and playback starts.
            if (isPause) {
                show();
                video_view.onpause();
            } else {
                hide();
                video_view.play();
            }
        }
    };

    public void showOrHide() {
        if (full_video_bottom_layout.getVisibility() == View.VISIBLE) {
            hide();
        } else {
            show();
        }

    }

    public void hide() {
        // Both show and hide check visibility first, so isShow and the animation change only on a
        // real transition, and the close button follows the bar.
        if (full_video_bottom_layout.getVisibility() == View.VISIBLE) {
            isShow = false;
            full_video_bottom_layout.setAnimation(anim_bottom_out);
            full_video_bottom_layout.setVisibility(GONE);
            full_video_close.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (full_video_bottom_layout.getVisibility() == View.GONE) {
            isShow = true;
            full_video_bottom_layout.setAnimation(anim_bottom_in);
            full_video_bottom_layout.setVisibility(VISIBLE);
            full_video_close.setVisibility(View.VISIBLE);
        }
    }

    public void setPlayBean(PlayBean playbean) {
        this.playbean = playbean;
        playbean.setM3u8(playbean.getM3u8());
        video_view.setUrl(playbean.getM3u8());
        // The cover is requested only when the bean's img is empty, and loads from getUrl() at the
        // player's size; a failed load hides it.
        if (TextUtils.isEmpty(playbean.getImg())) {
            full_video_cover.setVisibility(VISIBLE);
            ImageLoaderUtil.loadingImg(getContext(), playbean.getUrl(), full_video_cover, new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T resource) {
                    withCover = true;
                }

                @Override
                public void onLoadFailed() {
                    full_video_cover.setVisibility(GONE);
                }
            }, Variable.WIDTH, Variable.HEIGHT);
        }
    }

    /**
     * Starts playback and hides the cover at once, without the 200 ms delay of doPauseOrResume.
     */
    public void play() {
        video_view.play();
        ResourceUtils.setVisibility(full_video_cover, GONE);
    }


    @Override
    public void onResume() {
        if (!isPause) {
            video_view.play();
            // Only player type 0 is moved back to the position saved in onPause.
            if (video_view.getPlayerType() == 0)
                video_view.seek(lastPosition);
        }
        this.onPause = false;
    }

    @Override
    public void onPause() {
        // Saves the position before pausing so onResume can restore it.
        this.lastPosition = video_view.getCurrentPos();
        video_view.onpause();
        this.onPause = true;
    }

    @Override
    public void onStop() {
        video_view.onstop();
    }

    /**
     * After this call the handler field is null, so nothing that posts to it may run again.
     */
    @Override
    public void onDestroy() {
        if (video_view.isplay())
            video_view.onstop();
        if (video_view != null)
            video_view.onDestroy();
        if (handler != null) {
            // Drops the pending polling tick and any delayed showOrHide so no callback reaches the
            // released player.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 视频信息监听
     **/

    @Override
    public void prepared() {
        mDuration = video_view.getTime();
        // A live or unknown stream reporting no duration keeps the seek bar fixed.
        full_video_seekbar.setDragEnable(mDuration > 0);
        full_video_total_time.setText(generateTime(video_view.getTime()));
        // Entering the playing state here hides the controls and calls play 200 ms after the
        // player is ready.
        doPauseOrResume(false);
        if (withCover) {
            full_video_cover.setVisibility(GONE);
        }
        if (listener != null) {
            listener.prepared();
        }
        video_view.getVideoWidth();
        video_view.getVideoHeight();
    }

    @Override
    public void getVideoSize(int w, int h) {

    }

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss from one hour: 65,000 gives "01:05" and 3,725,000
     * gives "01:02:05"; minutes wrap at 60.
     */
    public static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    @Override
    public void error(String type, int what, int extra) {
        if (listener != null) {
            listener.error(type, what, extra);
        }
    }

    @Override
    public void info(String type, int what, int extra) {
        if (listener != null) {
            listener.info(type, what, extra);
        }
    }

    @Override
    public void completed() {
        // Switches to the paused state, so the controls come back and the player is paused after
        // 200 ms.
        this.doPauseOrResume(true);
        full_video_seekbar.setProgress(0);
        full_video_seekbar.setSecondaryProgress(0);
        // Rewinds so the next resume starts from the beginning, matching the cleared bar and the
        // 00:00 label.
        video_view.seek(0L);
        if (withCover) {
            full_video_cover.setVisibility(VISIBLE);
        }
        full_video_current_time.setText("00:00");
        if (listener != null) {
            listener.completed();
        }
    }

    @Override
    public void seekCompleted() {
        if (listener != null) {
            listener.seekCompleted();
        }
    }

    @Override
    public void buffered(String type, int buffered) {
        // The buffered value goes straight into the bar's secondary progress, which shares the
        // 0–1000 scale of the main progress.
        full_video_seekbar.setSecondaryProgress(buffered);
        if (listener != null) {
            listener.buffered(type, buffered);
        }
    }


    /**
     * Called by the close button and by the player; this view only forwards it to the host
     * listener.
     */
    @Override
    public void close() {
        if (listener != null) {
            listener.close();
        }
    }

}
