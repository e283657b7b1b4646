/*
 * A single round button that toggles playback by sending start-service requests to AudioService
 * and tells an AudioLayoutListener whether playback is running through isPlaying. A click picks a
 * Handler message from the string state exactly as a null or "" state starts with the url, "play"
 * or "playing" pauses and "pause" or "stop" resumes. Receivers added by registerReceiver keep the
 * icon and state in line with broadcasts whose actions are prefixed with the package name.
 * pausePlaying lets the host ask for a pause.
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

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.CustomToast;

/**
 * 播放器控件
 */
public class CircuseeAudioViewLayout extends FrameLayout
{
	private ImageView audio_circusee_btn;
	private Handler handler;
	/**
	 * Null before the first action, "" after completion, otherwise "play", "playing", "pause",
	 * "stop" or a string from the state broadcast.
	 */
	private String state;

	private String audioUrl;

	private static final int STATE_PLAY = 0;

	private static final int STATE_PLAYING = 1;

	private static final int STATE_PAUSE = 2;

	private AudioLayoutListener listener;

	/**
	 * isPlaying gets true after play or resume requests and false after a pause request or
	 * completion; the telephone and state receivers do not call it.
	 */
	public interface AudioLayoutListener
	{
		void onProgressChangedListener(long position);
		void onCompleteListener();
		void isPlaying(boolean isPlaying);
	}

	/** 播放完成 */
	private CompleteBroadCastReceiver completeReceiver;

	/** 进度 */
	private MyProgressBroadCastReceiver progressReceiver;

	/** 电话来电 */
	private TelephoneBroadcastReceiver telReceiver;

	private MediaStateBroadcastReceiver stateReceiver;

	private boolean showPlayTime = false;

	private Context context;

	public CircuseeAudioViewLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	public CircuseeAudioViewLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public CircuseeAudioViewLayout(Context context)
	{
		super(context);
		initView(context);
	}

	private void initView(Context context)
	{

		this.context = context;
		// Bound to the looper of the thread creating the view; each case sends the request, swaps
		// the icon, records state and then notifies the listener.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
					case STATE_PLAY:
						Intent service = new Intent(CircuseeAudioViewLayout.this.context, AudioService.class);
						service.putExtra("state", "play");
						// Only the first start carries the url; later resumes rely on the service
						// side already having it.
						service.putExtra("url", audioUrl);
						CircuseeAudioViewLayout.this.context.startService(service);
						audio_circusee_btn.setImageDrawable(ThemeUtil.getDrawable(R.drawable.audio_play_circusee_stop));
						state = "play";
						if(listener != null){
							listener.isPlaying(true);
						}
						break;
					case STATE_PLAYING:
						Intent service1 = new Intent(CircuseeAudioViewLayout.this.context, AudioService.class);
						service1.putExtra("state", "playing");
						CircuseeAudioViewLayout.this.context.startService(service1);
						audio_circusee_btn.setImageDrawable(ThemeUtil.getDrawable(R.drawable.audio_play_circusee_stop));
						state = "playing";
						if(listener != null){
							listener.isPlaying(true);
						}
						break;
					case STATE_PAUSE:
						Intent service2 = new Intent(CircuseeAudioViewLayout.this.context, AudioService.class);
						service2.putExtra("state", "pause");
						CircuseeAudioViewLayout.this.context.startService(service2);
						audio_circusee_btn.setImageDrawable(ThemeUtil.getDrawable(R.drawable.audio_play_circusee_start));
						state = "pause";
						if(listener != null){
							listener.isPlaying(false);
						}
						break;

				}
				super.handleMessage(msg);
			}
		};
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Inflated without a parent, so layout_* attributes on the inflated root are not applied
		// when it is added.
		View view = mInflater.inflate(R.layout.audio_circusee_layout, null);
		audio_circusee_btn = (ImageView) view.findViewById(R.id.audio_circusee_btn);
		this.setBackgroundColor(0xFF404141);
		addView(view);
		setListener();
	}

	public void setAudioUrl(String audio_url)
	{
		this.audioUrl = audio_url;
	}

	private void setListener()
	{
		audio_circusee_btn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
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
						// Any state string outside the four handled ones, such as one stored from
						// a state broadcast, lands here; both toasts use fixed text rather than
						// string resources.
						CustomToast.showToast(context, "请选择要播放的音频", 100);
					}
				}
				else
				{
					CustomToast.showToast(context, "播放地址不存在", 100);
				}
			}
		});

	}

	/**
	 * Queues a pause only when a url is set and state is "play" or "playing"; while paused,
	 * stopped, finished or before the first play it does nothing.
	 */
	public void pausePlaying()
	{
		if (!TextUtils.isEmpty(audioUrl))
		{
			if ("play".equals(state) || "playing".equals(state))
			{
				handler.sendEmptyMessage(STATE_PAUSE);
			}
		}
	}
	public void setAudioLayoutBg(int color)
	{
		this.setBackgroundColor(color);
	}

	/**
	 * Milliseconds to elapsed time: 8000 gives sum 8 and "0:08"; 130000 gives sum 130, min 2 and
	 * "2:10"; from an hour up it joins min / 60, min % 60 and sum % 60.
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
	 * Creates new receivers on each call; without a Handler argument their onReceive runs on the
	 * main thread, where the button can be changed.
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
	 * Fields stay set after unregistering, so call this once per registerReceiver, because
	 * Context.unregisterReceiver throws for a receiver already removed. With needPlayBack false
	 * the service is stopped; otherwise, off Wi-Fi while AudioService.playing is set, a toast is
	 * shown.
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
			// Clearing state sends the next click through STATE_PLAY, so the url is sent again.
			state = "";
			ThemeUtil.setImageResource(audio_circusee_btn, R.drawable.audio_play_circusee_start);
			if (listener != null)
			{
				listener.onCompleteListener();
				listener.isPlaying(false);
			}
		}
	}

	/**
	 * Registered and removed with the others, but it ignores the broadcast, so
	 * onProgressChangedListener is never called from here.
	 */
	private class MyProgressBroadCastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{

		}
	}

	private class TelephoneBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Shows the start icon and marks paused without a service request or isPlaying call,
			// so the next click resumes.
			ThemeUtil.setImageResource(audio_circusee_btn, R.drawable.audio_play_circusee_start);
			state = "pause";
		}
	}

	private class MediaStateBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Uses the service's state string directly; a broadcast without this extra is ignored.
			if (intent.getStringExtra("state") == null)
			{
				return;
			}
			state = intent.getStringExtra("state");
			// Strings other than these three are stored but leave the icon as it is; after "stop"
			// a click resumes rather than resending the url.
			if (state.equals("pause"))
			{
				audio_circusee_btn.setImageDrawable(ThemeUtil.getDrawable(R.drawable.audio_play_circusee_start));
			}

			if (state.equals("playing"))
			{
				audio_circusee_btn.setImageDrawable(ThemeUtil.getDrawable(R.drawable.audio_play_circusee_stop));
			}

			if (state.equals("stop"))
			{
				audio_circusee_btn.setImageDrawable(ThemeUtil.getDrawable(R.drawable.audio_play_circusee_start));
			}
		}
	}

}
