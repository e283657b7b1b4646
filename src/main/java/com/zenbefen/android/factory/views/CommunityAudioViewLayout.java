/*
 * Shows a tappable audio bubble with an animated icon and a duration label, and drives a shared
 * AudioService through start intents. A tap reads the string state and posts a message to the
 * handler. The handler sends an intent with state, url and stopmedia extras, then records the new
 * state. Every instance registers three broadcast receivers for actions prefixed with the package
 * name. Only the bubble held in the static activeLayout reference follows state broadcasts, so one
 * bubble animates at a time, and the receivers stay registered until unregisterReceiver is called.
 */
package com.zenbefen.android.factory.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.CustomToast;

import java.lang.ref.WeakReference;

public class CommunityAudioViewLayout extends FrameLayout {

	private View view;
	private RelativeLayout communityAudioLayout;
	private ImageView communityAudioBtn;
	private TextView communityAudioTime;
	private AnimationDrawable animation;
	private Context context;
	private MediaStateBroadcastReceiver stateReceiver;
	private TelephoneBroadcastReceiver telReceiver;
	private CompleteBroadCastReceiver completeReceiver;
	private String audioUrl;
	private String state;
	/**
	 * These message codes are handler what values only; the state field holds the strings play,
	 * playing, pause, stop, or is empty or null.
	 */
	private static final int STATE_PLAY = 0;// 立即播放
	private static final int STATE_PLAYING = 1;// 正在播放
	private static final int STATE_PAUSE = 2;// 暂停
	private static final int STATE_STOP = 3;// 停止
	// The bubble that last asked AudioService to play; only it follows state broadcasts.
	private static WeakReference<CommunityAudioViewLayout> activeLayout;
	/**
	 * Animation frames, where index 2 also serves as the idle icon shown after pause, stop or
	 * completion, so any replacement array needs at least three entries.
	 */
	private int[] res = new int[] { R.drawable.audio_player_one_icon, R.drawable.audio_player_two_icon, R.drawable.audio_player_three_icon };

	public CommunityAudioViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public CommunityAudioViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

	}

	public CommunityAudioViewLayout(Context context) {
		super(context);
		initView(context);
	}
	
	/**
	 * Stops AudioService for the whole app, not just this bubble, since every instance sends its
	 * intents to the same service class.
	 */
	public void stopAudioService(){
		context.stopService(new Intent(context, AudioService.class));
	}

	@SuppressLint("InflateParams")
	private void initView(final Context context) {
		this.context = context;
		// Inflated without a parent and then attached with addView, so the root gets its layout
		// params from this FrameLayout rather than from its XML attributes.
		view = LayoutInflater.from(context).inflate(R.layout.community_audio_layout, null);
		assignViews(view);
		addView(view);
		// Every constructed bubble therefore holds three receivers on context until
		// unregisterReceiver runs.
		registerReceiver();
		setListener();
	}

	private void assignViews(View view) {
		communityAudioLayout = (RelativeLayout) view.findViewById(R.id.community_audio_layout);
		communityAudioBtn = (ImageView) view.findViewById(R.id.community_audio_btn);
		communityAudioTime = (TextView) view.findViewById(R.id.community_audio_time);
	}

	/**
	 * A zero width or height keeps that dimension unchanged; for example, resetViewSize(300, 0)
	 * changes only the width. Nothing happens if the inner layout has no params yet.
	 */
	public void resetViewSize(int width, int height) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) communityAudioLayout.getLayoutParams();
		if (lp != null) {
			if (width != 0) {
				lp.width = width;
			}
			if (height != 0) {
				lp.height = height;
			}
			communityAudioLayout.setLayoutParams(lp);
		}
	}

	/**
	 * Builds a fresh looping AnimationDrawable from res on each call at 500 ms per frame, so the
	 * default three frames cycle every 1500 ms; the new drawable replaces whatever the button
	 * showed.
	 */
	public void startAnim() {
		animation = new AnimationDrawable();
		for (int i = 0; i < res.length; i++) {
			animation.addFrame(context.getResources().getDrawable(res[i]), 500);
		}
		animation.setOneShot(false);
		communityAudioBtn.setImageDrawable(animation);
		animation.start();
	}

	public void showPlayTime(String duration) {
		communityAudioTime.setText(duration);
	}

	public void setTextColor() {
		communityAudioTime.setTextColor(Color.parseColor("#999999"));
	}

	public TextView getTextTimeView() {
		return communityAudioTime;
	}

	/**
	 * The visible icon is only updated when at least three ids are given, while other methods read
	 * res[2] without checking the length.
	 */
	public void setResIds(int[] res) {
		this.res = res;
		if (res.length > 2) {
			communityAudioBtn.setImageResource(res[2]);
		}
	}

	public void setAudioBackground(int color) {
		communityAudioLayout.setBackgroundColor(color);
	}

	public void setAudioUrl(String audio_url) {
		this.audioUrl = audio_url;
	}

	/**
	 * Same decision table as setPlayClick. Empty state starts playback from the url, play or
	 * playing pauses, pause or stop resumes, and any other value shows a toast. The callback
	 * receives the handler first, before the message is posted.
	 */
	private void setListener() {
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(audioUrl)) {
					if (playListener != null) {
						playListener.playListener(handler);
					}
					if (TextUtils.isEmpty(state)) {// 直接播放
						handler.sendEmptyMessage(STATE_PLAY);
					} else {
						if("play".equals(state) || "playing".equals(state)){
							handler.sendEmptyMessage(STATE_PAUSE);
						}else if("pause".equals(state) || "stop".equals(state)){
							handler.sendEmptyMessage(STATE_PLAYING);
						}else{
							CustomToast.showToast(context, "请选择要播放的音频", 100);
						}
					}
				} else {
					CustomToast.showToast(context, "播放地址不存在", 100);
				}
			}
		});
	}
	
	public void setPlayClick(){
		if (!TextUtils.isEmpty(audioUrl)) {
			if (playListener != null) {
				playListener.playListener(handler);
			}
			if (TextUtils.isEmpty(state)) {// 直接播放
				handler.sendEmptyMessage(STATE_PLAY);
			} else {
				if("play".equals(state) || "playing".equals(state)){
					handler.sendEmptyMessage(STATE_PAUSE);
				}else if("pause".equals(state) || "stop".equals(state)){
					handler.sendEmptyMessage(STATE_PLAYING);
				}else{
					CustomToast.showToast(context, "请选择要播放的音频", 100);
				}
			}
		} else {
			CustomToast.showToast(context, "播放地址不存在", 100);
		}
	}
	
	/**
	 * Posts instead of acting directly, so the pause intent goes out when the handler's looper
	 * runs the message.
	 */
	public void pausePlayer(){
		handler.sendEmptyMessage(STATE_PAUSE);
	}

	/**
	 * Makes this bubble the one that follows state broadcasts. A different previous bubble is put
	 * back to idle: its animation stops, its icon resets and its state is cleared, so its next tap
	 * sends a fresh play rather than a resume.
	 */
	private void setActive() {
		CommunityAudioViewLayout last = activeLayout != null ? activeLayout.get() : null;
		if (last != null && last != this) {
			if (last.animation != null && last.animation.isRunning()) {
				last.animation.stop();
			}
			last.communityAudioBtn.setImageResource(last.res[2]);
			last.state = "";
		}
		// The static reference is weak, so it does not by itself keep a bubble alive.
		activeLayout = new WeakReference<CommunityAudioViewLayout>(this);
	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that
	 * constructed the view. Play and resume both call setActive before starting the animation and
	 * the service. Pause only swaps the icon back to res[2], which replaces the animated drawable
	 * on the button.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STATE_PLAY:// 立即播放
				setActive();
				startAnim();
				Intent intantPlay = new Intent(context, AudioService.class);
				intantPlay.putExtra("state", "play");
				intantPlay.putExtra("url", audioUrl);
				intantPlay.putExtra("stopmedia", true);
				context.startService(intantPlay);
				state = "play";
				break;
			case STATE_PLAYING:// 播放
				setActive();
				startAnim();
				Intent play = new Intent(context, AudioService.class);
				play.putExtra("state", "playing");
				play.putExtra("url", audioUrl);
				play.putExtra("stopmedia", true);
				context.startService(play);
				state = "playing";
				break;
			case STATE_PAUSE:// 暂停
				Intent pause = new Intent(context, AudioService.class);
				pause.putExtra("state", "pause");
				pause.putExtra("stopmedia", true);
				context.startService(pause);
				communityAudioBtn.setImageResource(res[2]);
				state = "pause";
				break;
			case STATE_STOP:// 停止
				Intent stop = new Intent(context, AudioService.class);
				// Unlike STATE_PAUSE, this intent carries no stopmedia extra.
				stop.putExtra("state", "pause");
				context.startService(stop);
				communityAudioBtn.setImageResource(res[2]);
				state = "pause";
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	public void setPlayListener(IPlayCallBack playListener) {
		this.playListener = playListener;
	}

	/**
	 * Treats time as seconds, possibly fractional, and rounds them: 65.4 becomes 65 and shows
	 * 1'5". Empty input is skipped, and unparsable input leaves the label unchanged.
	 */
	public void setTimeText(String time) {
		if (!TextUtils.isEmpty(time)) {
			try {
				String vtime = getTime(Math.round(Double.parseDouble(time)));
				communityAudioTime.setText(vtime);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private IPlayCallBack playListener;

	/**
	 * The host receives the internal handler on each tap, before the play or pause message is
	 * posted.
	 */
	public interface IPlayCallBack {
		void playListener(Handler handler);
	}

	public void registerReceiver() {
		telReceiver = new TelephoneBroadcastReceiver();
		IntentFilter tfilter = new IntentFilter();
		tfilter.addAction(context.getPackageName() + ".telephone");
		context.registerReceiver(telReceiver, tfilter);

		stateReceiver = new MediaStateBroadcastReceiver();
		IntentFilter sfilter = new IntentFilter();
		sfilter.addAction(context.getPackageName() + ".media.state");
		context.registerReceiver(stateReceiver, sfilter);

		completeReceiver = new CompleteBroadCastReceiver();
		IntentFilter cfilter = new IntentFilter();
		cfilter.addAction(context.getPackageName() + ".complete");
		context.registerReceiver(completeReceiver, cfilter);
	}

	/**
	 * With needPlayBack false, the shared service is stopped. With true, playback continues, and a
	 * tip toast appears when Wi-Fi is inactive and AudioService.playing is set. Each set receiver
	 * is unregistered, and unregistering the same receiver twice throws, so call this once per
	 * registerReceiver.
	 */
	public void unregisterReceiver(boolean needPlayBack) {
		if (telReceiver != null) {
			context.unregisterReceiver(telReceiver);
		}
		if (stateReceiver != null) {
			context.unregisterReceiver(stateReceiver);
		}
		if (completeReceiver != null) {
			context.unregisterReceiver(completeReceiver);
		}
		
		if(!needPlayBack){
			context.stopService(new Intent(context, AudioService.class));
		}else{
			if(!Util.isWifiActive(context) && AudioService.playing){
				CustomToast.showToast(context, context.getString(R.string.audio_playing_tip), 100);
				return;
			}
		}
	}

	private class MediaStateBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts are ignored unless this bubble is the active one, so idle bubbles keep
			// their own state while another plays.
			if (activeLayout == null || activeLayout.get() != CommunityAudioViewLayout.this) {
				return;
			}
			// A broadcast without the "state" extra is ignored, so state never becomes null here.
			if (intent.getStringExtra("state") == null) {
				return;
			}
			state = intent.getStringExtra("state");// 获取广播发送过来的播放状态

			// Pause and stop both return the icon to idle and playing restarts the animation; any
			// other value is stored without changing the view.
			if (state.equals("pause")) {
				if (animation != null && animation.isRunning()) {
					animation.stop();
				}
				communityAudioBtn.setImageResource(res[2]);
			}
			if (state.equals("playing")) {
				startAnim();
			}
			if (state.equals("stop")) {
				if (animation != null && animation.isRunning()) {
					animation.stop();
				}
				communityAudioBtn.setImageResource(res[2]);
			}
		}
	}

	private class TelephoneBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs on every registered bubble, not only the active one, and forces state to pause
			// so the next tap resumes instead of restarting.
			communityAudioBtn.setImageResource(res[2]);
			state = "pause";
		}
	}

	/**
	 * Formats whole seconds as minutes and seconds: 0 gives 0", 45 gives 45", 125 gives 2'5" and
	 * 120 gives 2'0".
	 */
	private String getTime(long time) {
		String formatTime = "";
		if (time == 0) {// 赋初值
			return "0" + "\"";
		}
		if (time < 60) {
			return time + "\"";
		} else {
			long seconds = time % 60;
			long minutes = time / 60;
			if (minutes > 0) {
				formatTime = minutes + "'";
			}
			if (seconds >= 0) {
				formatTime += seconds + "\"";
			}
		}
		return formatTime;
	}

	private class CompleteBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Clearing state makes the next tap send a fresh play for the url. Like the telephone
			// receiver, this runs on every registered bubble.
			state = "";
			if (animation != null && animation.isRunning()) {
				animation.stop();
			}
			communityAudioBtn.setImageResource(res[2]);
			if (listener != null) {
				listener.onCompleteListener();
			}
		}
	}

	private AudioLayoutListener listener;

	public void setAudioLayoutListener(AudioLayoutListener listener) {
		this.listener = listener;
	}

	/**
	 * Only onCompleteListener is invoked in this class.
	 */
	public interface AudioLayoutListener {
		public void onCompleteListener();

		public void onProgressChangedListener(long progress);
	}

}
