/*
 * Shows a play/pause button, a seek bar and optional elapsed and total time texts, and drives
 * playback by sending start-service intents to AudioService while following it through broadcasts
 * whose actions are prefixed with the package name. A click reads the string field state to pick a
 * message code, and the Handler sends the matching request, swaps the button icon and records the
 * new state. Four receivers, created by registerReceiver and removed by unregisterReceiver, update
 * the bar, the time text, the icon and state from the service side. They also forward progress and
 * completion to an optional AudioLayoutListener.
 */
package com.zenbefen.android.factory.views;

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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

/**
 * 播放器控件
 * 可显示当前时长及总时长
 */
public class AudioViewLayout extends FrameLayout
{

	private RelativeLayout optionAudioLayout;

	private TextView audioStartText, audioEndText;

	private SeekBar audioSeekbar;

	private ImageView audioBtn;

	private Handler handler;

	/**
	 * Playback state shared by the click handler, the Handler and the receivers: null before the
	 * first action, "" after completion, otherwise "play", "playing", "pause", "stop" or whatever
	 * string the state broadcast carries.
	 */
	private String state;

	/**
	 * Sent only with the first play request; resume and pause requests carry no url, and a click
	 * while it is empty or null only shows a toast.
	 */
	private String audioUrl;

	/**
	 * Message codes for the Handler: STATE_PLAY sends "play" with the url, STATE_PLAYING sends
	 * "playing" without it, STATE_PAUSE sends "pause".
	 */
	private static final int STATE_PLAY = 0;

	private static final int STATE_PLAYING = 1;

	private static final int STATE_PAUSE = 2;

	private AudioLayoutListener listener;

	public interface AudioLayoutListener
	{
		public void onProgressChangedListener(long position);

		public void onCompleteListener();
	}

	/** 播放完成 */
	private CompleteBroadCastReceiver completeReceiver;

	/** 进度 */
	private MyProgressBroadCastReceiver progressReceiver;

	/** 电话来电 */
	private TelephoneBroadcastReceiver telReceiver;

	private MediaStateBroadcastReceiver stateReceiver;

	/**
	 * When true, progress and completion broadcasts also rewrite the elapsed-time text; only
	 * showPlayTime(String) sets it.
	 */
	private boolean showPlayTime = false;

	private Context context;

	public AudioViewLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	public AudioViewLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public AudioViewLayout(Context context)
	{
		super(context);
		initView(context);
	}

	private void initView(Context context)
	{

		this.context = context;
		// The no-argument Handler is bound to the looper of the thread creating the view, so the
		// requests and icon changes queued by clicks run there after the click returns.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
					case STATE_PLAY:
						// This branch is the only one that puts the url into the request.
						Intent service = new Intent(AudioViewLayout.this.context, AudioService.class);
						service.putExtra("state", "play");
						service.putExtra("url", audioUrl);
						AudioViewLayout.this.context.startService(service);
						ThemeUtil.setImageResource(audioBtn, R.drawable.player_icon_pause_2x);
						state = "play";
						break;
					case STATE_PLAYING:
						Intent service1 = new Intent(AudioViewLayout.this.context, AudioService.class);
						service1.putExtra("state", "playing");
						AudioViewLayout.this.context.startService(service1);
						ThemeUtil.setImageResource(audioBtn, R.drawable.player_icon_pause_2x);
						state = "playing";
						break;
					case STATE_PAUSE:
						Intent service2 = new Intent(AudioViewLayout.this.context, AudioService.class);
						service2.putExtra("state", "pause");
						AudioViewLayout.this.context.startService(service2);
						ThemeUtil.setImageResource(audioBtn, R.drawable.player_icon_play_2x);
						state = "pause";
						break;

				}
				super.handleMessage(msg);
			}
		};
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Inflated without a parent and then added with addView, so layout_* attributes on the
		// inflated root are not applied.
		View view = mInflater.inflate(R.layout.audio_layout, null);
		assignViews(view);
		this.setBackgroundColor(0xFF404141);
		addView(view);
		// Listeners are attached last because they use audioBtn and audioSeekbar, which
		// assignViews has just looked up.
		setListener();
	}

	private void assignViews(View view)
	{
		optionAudioLayout = (RelativeLayout) view.findViewById(R.id.option_audio_layout);
		audioBtn = (ImageView) view.findViewById(R.id.audio_btn);
		audioSeekbar = (SeekBar) view.findViewById(R.id.audio_seekbar);
		audioStartText = (TextView) view.findViewById(R.id.audio_start_text);
		audioEndText = (TextView) view.findViewById(R.id.audio_end_text);
	}

	public void setAudioUrl(String audio_url)
	{
		this.audioUrl = audio_url;
	}

	private void setListener()
	{
		audioBtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// A null or "" state starts with the url, "play" or "playing" pauses, and "pause"
				// or "stop" resumes; any other string, such as one stored from a state broadcast,
				// only shows a toast.
				if (!TextUtils.isEmpty(audioUrl))
				{
					if (TextUtils.isEmpty(state))
					{
						handler.sendEmptyMessage(STATE_PLAY);
					}
					else if ("play".equals(state) || "playing".equals(state))
					{
						handler.sendEmptyMessage(STATE_PAUSE);
					}
					else if ("pause".equals(state) || "stop".equals(state))
					{
						handler.sendEmptyMessage(STATE_PLAYING);
					}
					else
					{
						CustomToast.showToast(context, Util.getString(R.string.select_play_audio), 100);
					}
				}
				else
				{
					CustomToast.showToast(context, Util.getString(R.string.no_play_address), 100);
				}
			}
		});

		audioSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				audioSeekbar.setProgress(seekBar.getProgress());
				// On release the chosen progress goes out as "seekBarPosition" in the bar's own
				// units, which the progress receiver fills as a 0–100 percentage.
				Intent intent = new Intent(context.getPackageName() + ".seekBar");
				intent.setPackage(Variable.PACKAGE_NAME);
				intent.putExtra("seekBarPosition", seekBar.getProgress());
				context.sendBroadcast(intent);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{

			}
		});
	}

	/**
	 * Makes both time texts visible; an empty or null duration keeps whatever end text is already
	 * shown.
	 */
	public void showPlayTime(String duration)
	{
		showPlayTime = true;
		audioStartText.setVisibility(VISIBLE);
		audioEndText.setVisibility(VISIBLE);
		if (!TextUtils.isEmpty(duration))
		{
			audioEndText.setText(duration);
		}
	}

	public void setTimeTextColor(int color)
	{
		audioStartText.setTextColor(color);
		audioEndText.setTextColor(color);
	}

	public void setAudioLayoutBg(int color)
	{
		this.setBackgroundColor(color);
	}

	/**
	 * Milliseconds to elapsed time: 5000 gives sum 5 and "0:05"; 75000 gives sum 75, min 1 and
	 * "1:15"; from 3600000 up the last branch joins min / 60, min % 60 and sum % 60.
	 */
	private String transPosition(long position)
	{
		long sum = position / 1000;
		long min = sum / 60;
		String str;
		if (sum < 60)
		{
			if (sum < 10)
			{
				str = "0:0" + sum;
			}
			else
			{
				str = "0:" + sum;
			}
		}
		else if (min >= 1 && min < 60)
		{
			if (sum % 60 < 10)
			{
				str = min + ":0" + sum % 60;
			}
			else
			{
				str = min + ":" + sum % 60;
			}
		}
		else
		{
			long hour = min / 60;
			str = hour + ":" + min % 60 + ":" + sum % 60;
		}
		return str;
	}

	/**
	 * Each call creates new receivers; with no Handler passed, onReceive runs on the main thread,
	 * so the views can be changed there.
	 */
	public void registerReceiver()
	{
		progressReceiver = new MyProgressBroadCastReceiver();
		IntentFilter filter = new IntentFilter(context.getPackageName() + ".progress");
		context.registerReceiver(progressReceiver, filter);

		telReceiver = new TelephoneBroadcastReceiver();
		IntentFilter telfilter = new IntentFilter(context.getPackageName() + ".telephone");
		context.registerReceiver(telReceiver, telfilter);

		stateReceiver = new MediaStateBroadcastReceiver();
		IntentFilter stateFilter = new IntentFilter(context.getPackageName() + ".media.state");
		context.registerReceiver(stateReceiver, stateFilter);

		completeReceiver = new CompleteBroadCastReceiver();
		IntentFilter completeFilter = new IntentFilter(context.getPackageName() + ".complete");
		context.registerReceiver(completeReceiver, completeFilter);

	}

	/**
	 * The receiver fields are not cleared, so call this once per registerReceiver, since
	 * Context.unregisterReceiver throws for a receiver already removed. With needPlayBack false
	 * the service is stopped; with true it keeps running, and off Wi-Fi while AudioService.playing
	 * is set a toast is shown.
	 */
	public void unregisterReceiver(boolean needPlayBack)
	{
		if (progressReceiver != null)
		{
			context.unregisterReceiver(progressReceiver);
		}

		if (telReceiver != null)
		{
			context.unregisterReceiver(telReceiver);
		}
		if (stateReceiver != null)
		{
			context.unregisterReceiver(stateReceiver);
		}
		if (completeReceiver != null)
		{
			context.unregisterReceiver(completeReceiver);
		}
		if (!needPlayBack)
		{
			context.stopService(new Intent(context, AudioService.class));
		}
		else
		{
			if (!Util.isWifiActive(context))
			{
				if (AudioService.playing)
				{
					CustomToast.showToast(context, context.getString(R.string.audio_playing_tip), 100);
				}
			}
		}
	}

	public void onResume()
	{
	}

	public void setAudioLayoutListener(AudioLayoutListener listener)
	{
		this.listener = listener;
	}

	private class CompleteBroadCastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Clearing state makes the next click go through STATE_PLAY and resend the url.
			state = "";
			ThemeUtil.setImageResource(audioBtn, R.drawable.player_icon_play_2x);
			audioSeekbar.setProgress(0);
			if (showPlayTime)
			{
				audioStartText.setText("0:00");
			}
			if (listener != null)
			{
				listener.onCompleteListener();
			}
		}
	}

	private class MyProgressBroadCastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Missing extras default to 0, and the bar moves only when total is positive, which
			// also avoids dividing by zero; the text and the listener still get the position.
			// Example: position 30000 and total 120000 give 3000000 / 120000 = 25.
			long position = intent.getLongExtra("position", 0);
			long total = intent.getLongExtra("total", 0);
			if (total > 0)
			{
				int progress = (int) ((position * 100) / total);
				audioSeekbar.setProgress(progress);
				audioSeekbar.invalidate();
			}
			if (showPlayTime)
			{
				audioStartText.setText(transPosition(position));
			}
			if (listener != null)
			{
				listener.onProgressChangedListener(position);
			}
		}
	}

	private class TelephoneBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Marks the view paused without sending any request, so the next click sends a
			// "playing" resume.
			ThemeUtil.setImageResource(audioBtn, R.drawable.player_icon_play_2x);
			state = "pause";
		}
	}

	private class MediaStateBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Takes the service's state as-is; a broadcast without a "state" extra is ignored.
			if (intent.getStringExtra("state") == null)
			{
				return;
			}
			state = intent.getStringExtra("state");
			// Any other stored string leaves the icon unchanged, and after "stop" the next click
			// resumes rather than resending the url.
			if (state.equals("pause"))
			{
				ThemeUtil.setImageResource(audioBtn, R.drawable.player_icon_play_2x);
			}

			if (state.equals("playing"))
			{
				ThemeUtil.setImageResource(audioBtn, R.drawable.player_icon_pause_2x);
			}

			if (state.equals("stop"))
			{
				ThemeUtil.setImageResource(audioBtn, R.drawable.player_icon_play_2x);
			}
		}
	}

}
