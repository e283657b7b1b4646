/*
 * A playback control strip with a play/pause button, a 0–100 seek bar and a duration label. It
 * drives AudioService through intents and follows playback through broadcasts whose actions are
 * the package name plus a suffix. A click posts a message to the handler. The handler starts the
 * service with a "state" extra, swaps the button image, records the state string and notifies the
 * listener. The string field state is shared by click handling, the handler and every receiver.
 * registerReceiver must be called for the view to follow playback. unregisterReceiver detaches the
 * receivers and, when asked to, stops the service.
 */
package com.zenbefen.android.factory.util;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.modcontributebase.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.CustomToast;

public class ContributeAudioViewLayout extends FrameLayout {
	private AudioLayoutListener listener;
	private ImageView pause_btn;
	private SeekBar seek_bar;
	private TextView end_time;
	/**
	 * Playback state as a string. It is empty or null before the first play and after completion,
	 * and otherwise "play", "playing", "pause" or whatever a state broadcast delivers, such as
	 * "stop". It decides which message a click sends.
	 */
	private String state;
	private CompleteBroadCastReceiver completeReceiver;
	private MyProgressBroadCastReceiver progressReceiver;
	private TelephoneBroadcastReceiver telReceiver;
	private MediaStateBroadcastReceiver stateReceiver;
	private String audioUrl;
	private Context context;
	/**
	 * Handler message codes. STATE_PLAY starts playback and sends the URL, STATE_PLAYING resumes
	 * without the URL, and STATE_PAUSE pauses.
	 */
	private static final int STATE_PLAY = 0;
	private static final int STATE_PLAYING = 1;
	private static final int STATE_PAUSE = 2;

	public ContributeAudioViewLayout(Context context) {
		super(context);
		initView(context);
	}

	public ContributeAudioViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ContributeAudioViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// The layout is inflated with a null parent, so the XML root's layout params are not
		// applied; the view is added as a child below.
		View view = LayoutInflater.from(context).inflate(R.layout.contribute_audio_layout, null);
		assignViews(view);
		setBackgroundColor(0xFF404141);
		addView(view);
		setListener();
	}

	private void assignViews(View view) {
		pause_btn = (ImageView) view.findViewById(R.id.pause_btn);
		seek_bar = (SeekBar) view.findViewById(R.id.seek_bar);
		// Progress is kept in percent; the progress receiver converts position over total to this
		// 0–100 scale.
		seek_bar.setMax(100);
		end_time = (TextView) view.findViewById(R.id.end_time);
	}

	public void setAudioUrl(String audio_url) {
		this.audioUrl = audio_url;
	}

	private void setListener() {
		pause_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no URL, only a toast is shown. An empty state starts a fresh play, "play"
				// or "playing" pauses, and "pause" or "stop" resumes. Any other string only shows
				// a toast.
				if (!TextUtils.isEmpty(audioUrl)) {
					if (TextUtils.isEmpty(state)) {
						handler.sendEmptyMessage(STATE_PLAY);
					} else {
						if ("play".equals(state) || "playing".equals(state)) {
							handler.sendEmptyMessage(STATE_PAUSE);
						} else if ("pause".equals(state) || "stop".equals(state)) {
							handler.sendEmptyMessage(STATE_PLAYING);
						} else {
							CustomToast.showToast(context, "请选择要播放的音频", 100);
						}
					}
				} else {
					CustomToast.showToast(context, "播放地址不存在", 100);
				}
			}
		});

		seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The position is sent as a percentage from 0 to 100, not as a time, on the action
				// package name + ".seekBar".
				Intent it = new Intent(context.getPackageName() + ".seekBar");
				it.putExtra("seekBarPosition", seekBar.getProgress());
				context.sendBroadcast(it);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags while the state is "play" reset the pause image; the assignment
				// leaves the state unchanged.
				if (fromUser && TextUtils.equals(state, "play")) {
					ThemeUtil.setImageResource(context, pause_btn, R.drawable.contribute_pause_btn_hover);
					state = "play";
				}
			}
		});
	}

	public void registerReceiver() {
		progressReceiver = new MyProgressBroadCastReceiver();
		IntentFilter filter = new IntentFilter(context.getPackageName() + ".progress");
		context.registerReceiver(progressReceiver, filter);

		telReceiver = new TelephoneBroadcastReceiver();
		IntentFilter filter1 = new IntentFilter(context.getPackageName() + ".telephone");
		context.registerReceiver(telReceiver, filter1);

		stateReceiver = new MediaStateBroadcastReceiver();
		IntentFilter filter2 = new IntentFilter(context.getPackageName() + ".media.state");
		context.registerReceiver(stateReceiver, filter2);

		completeReceiver = new CompleteBroadCastReceiver();
		IntentFilter filter3 = new IntentFilter(context.getPackageName() + ".complete");
		context.registerReceiver(completeReceiver, filter3);
	}

	/**
	 * When needPlayBack is true, AudioService is stopped. When it is false, the service keeps
	 * running, and a toast with audio_playing_tip is shown if Wi‑Fi is not active and
	 * AudioService.playing is set.
	 */
	public void unregisterReceiver(boolean needPlayBack) {
		if (progressReceiver != null) {
			context.unregisterReceiver(progressReceiver);
		}

		if (telReceiver != null) {
			context.unregisterReceiver(telReceiver);
		}

		if (stateReceiver != null) {
			context.unregisterReceiver(stateReceiver);
		}

		if (completeReceiver != null) {
			context.unregisterReceiver(completeReceiver);
		}
		if (needPlayBack) {
			Intent it = new Intent(context, AudioService.class);
			context.stopService(it);
		} else {
			if (!Util.isWifiActive(context) && AudioService.playing) {
				CustomToast.showToast(context, context.getString(R.string.audio_playing_tip), 100);
			}
		}
	}

	private class CompleteBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Clearing the state makes the next click send STATE_PLAY, so playback restarts with
			// the URL.
			state = "";
			ThemeUtil.setImageResource(ContributeAudioViewLayout.this.context, pause_btn,
					R.drawable.contribute_play_btn_hover);
			seek_bar.setProgress(0);
			seek_bar.invalidate();
			if (listener != null) {
				listener.onCompleteListener();
			}
		}
	}

	private class MyProgressBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			long position = intent.getLongExtra("position", 0);
			long mDuration = intent.getLongExtra("total", 0);

			// A zero or missing total skips the bar and label update, which avoids dividing by
			// zero; the listener still gets the position.
			if (mDuration > 0) {
				// The multiplication is done in long before dividing. Example: position 45000 and
				// total 180000 give 4500000 / 180000 = 25.
				int progress = (int) ((position * 100) / mDuration);
				seek_bar.setProgress(progress);
				seek_bar.invalidate();

				Util.generateTime(position);
				String allDuration = Util.generateTime(mDuration);
				end_time.setText(allDuration);
			}
			if (listener != null) {
				listener.onProgressChangedListener(position);
			}
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so clicks are
	 * handled there in posting order.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case STATE_PLAY:
				// Only this case passes the URL; the other cases send just a state.
				Intent it = new Intent(context, AudioService.class);
				it.putExtra("state", "play");
				it.putExtra("url", audioUrl);
				context.startService(it);

				ThemeUtil.setImageResource(context, pause_btn, R.drawable.contribute_pause_btn_hover);
				state = "play";
				if (listener != null) {
					listener.isPlaying(true);
				}
				break;
			case STATE_PLAYING:
				Intent it2 = new Intent(context, AudioService.class);
				it2.putExtra("state", "playing");
				context.startService(it2);

				ThemeUtil.setImageResource(context, pause_btn, R.drawable.contribute_pause_btn_hover);
				state = "playing";
				if (listener != null) {
					listener.isPlaying(true);
				}
				break;
			case STATE_PAUSE:
				Intent it3 = new Intent(context, AudioService.class);
				it3.putExtra("state", "pause");
				context.startService(it3);

				ThemeUtil.setImageResource(context, pause_btn, R.drawable.contribute_play_btn_hover);
				state = "pause";
				if (listener != null) {
					listener.isPlaying(false);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * An incoming telephone broadcast shows the play image and sets the state to "pause", so the
	 * next click resumes through STATE_PLAYING. Nothing is sent to the service.
	 */
	private class TelephoneBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ThemeUtil.setImageResource(context, pause_btn,
					R.drawable.contribute_play_btn_hover);
			state = "pause";
		}
	}

	private class MediaStateBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast's state string replaces the local state directly; a broadcast without
			// a "state" extra is ignored.
			if (intent.getStringExtra("state") == null) {
				return;
			}
			state = intent.getStringExtra("state");
			// Values other than "pause", "playing" and "stop", such as "play", update the state
			// but keep the current image.
			if (state.equals("pause")) {
				ThemeUtil.setImageResource(context, pause_btn, R.drawable.contribute_play_btn_hover);
			}
			if (state.equals("playing")) {
				ThemeUtil.setImageResource(context, pause_btn, R.drawable.contribute_pause_btn_hover);
			}
			if (state.equals("stop")) {
				ThemeUtil.setImageResource(context, pause_btn, R.drawable.contribute_play_btn_hover);
			}
		}
	}

	public void setAudioLayoutListener(AudioLayoutListener listener) {
		this.listener = listener;
	}

	/**
	 * onProgressChangedListener gets the raw position from each progress broadcast, even when the
	 * total is zero. isPlaying gets true after play or resume requests from this view and false
	 * after pause requests.
	 */
	public interface AudioLayoutListener {
		public void onProgressChangedListener(long current_progress);

		public void onCompleteListener();

		public void isPlaying(boolean isPlaying);
	}
}
