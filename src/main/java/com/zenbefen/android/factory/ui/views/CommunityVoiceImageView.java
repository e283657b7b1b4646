/*
 * Press-and-hold voice recorder view: a press starts a MediaRecorder writing to the save path, a
 * release stops it and either reports the file or deletes it if too short, and a cancel stops and
 * deletes it. With showDialog on, a top-centred dialog shows a microphone image whose frame is
 * chosen by a background thread that polls the recorder's amplitude and posts a level 0–3 to a
 * handler. The recorder and polling-thread fields are shared by the UI thread, that polling thread
 * and scheduled stop tasks; access to the recorder is guarded by synchronizing on the view. No
 * recording starts until setSavePath has given a path.
 */
package com.zenbefen.android.factory.ui.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.File;
import java.io.IOException;

public class CommunityVoiceImageView extends ImageView
{
	/**
	 * Minimum gap in milliseconds between two presses that each start a recording.
	 */
	public static final int DEFAULT_DELAY = 1000;
	/**
	 * Recordings released sooner than this after starting are deleted instead of reported.
	 */
	private static final int MIN_INTERVAL_TIME = 2000; // 2s
	/**
	 * recordType value that selects the AAC encoder; every other value records AMR narrowband.
	 */
	public static final int AAC = 3;
	private Dialog recordIndicator;
	private Handler volumeHandler;
	private String mFileName;
	private boolean showDialog = true;
	/**
	 * Indicator frames from quietest to loudest, indexed by the level sent to ShowVolumeHandler.
	 */
	private static int[] res =
	{ R.drawable.micro_loading_0_2x, R.drawable.micro_loading_1_2x, R.drawable.micro_loading_2_2x, R.drawable.micro_loading_3_2x };
	private OnFinishedRecordListener finishedListener;
	private ObtainDecibelThread thread;
	private MediaRecorder recorder;
	/**
	 * Image inside the latest indicator dialog created by any instance; static so the static
	 * handler can reach it.
	 */
	private static ImageView view;
	private long startTime;
	private OnStartListener onStartListener;
	private OnTouchUpListener onTouchUpListener;
	private OnCancelListener onCancelListener;
	@SuppressLint("StaticFieldLeak")
	private static Context mContext;
	/**
	 * Length in milliseconds of the last recording long enough to be reported; unchanged by
	 * discarded ones.
	 */
	private long recordTime;
	private Dialog failureDialog;
	private int recordType;
	/**
	 * Time the last recording-starting press began; 0 at first, so the first press always passes
	 * the delay check.
	 */
	private long downTime;
	private long clicktime;

	public CommunityVoiceImageView(Context context)
	{
		super(context);
		init();
	}

	public CommunityVoiceImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public CommunityVoiceImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public void setSavePath(String path)
	{
		this.mFileName = path;
	}

	public void setShowDialog(boolean show)
	{
		this.showDialog = show;
	}

	public void setOnFinishedRecordListener(OnFinishedRecordListener onFinishedRecordListener)
	{
		finishedListener = onFinishedRecordListener;
	}

	public long getRecordTime()
	{
		return recordTime;
	}

	public void setRecordType(int recordType)
	{
		this.recordType = recordType;
	}

	public void setOnStartListener(OnStartListener l)
	{
		this.onStartListener = l;
	}

	public void setOnTouchUpListener(OnTouchUpListener l)
	{
		this.onTouchUpListener = l;
	}

	public void setOnCancelListener(OnCancelListener l)
	{
		this.onCancelListener = l;
	}

	private void init()
	{
		volumeHandler = new ShowVolumeHandler();
		mContext = getContext();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean result = true;
		// Returning false on the down event means the view receives no later events of that
		// gesture.
		if (mFileName == null)
		{
			result = false;
		} else
		{
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					// The start listener is told of every press, even one that the delay check
					// below ignores.
					onStartListener.onStartRecord();
					// Example: a press 500 ms after the last started one gives 500 < 1000, so no
					// new recording starts; release and cancel still run their handling either
					// way.
					clicktime = System.currentTimeMillis() - downTime;
					if (clicktime >= DEFAULT_DELAY)
					{
						downTime = System.currentTimeMillis();
						startTime = System.currentTimeMillis();
						startRecording();
						if (showDialog)
							initDialogAndStartRecord();
					}
					break;

				case MotionEvent.ACTION_UP:
					onTouchUpListener.onTouchUp();
					finishRecord();
					break;
				case MotionEvent.ACTION_CANCEL:
					onCancelListener.onCancel();
					cancelRecord();
					break;
			}
		}
		return result;
	}

	private void initDialogAndStartRecord()
	{
		recordIndicator = new Dialog(getContext(),R.style.like_toast_dialog_style);
		view = new ImageView(getContext());
		ThemeUtil.setImageResource(getContext(),view, R.drawable.micro_loading_0_2x);
		recordIndicator.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
		// Dismissing this dialog stops the recording through onDismiss.
		recordIndicator.setOnDismissListener(onDismiss);
		recordIndicator.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		recordIndicator.show();
	}

	private void finishRecord()
	{
		// This dismissal fires onDismiss, which already calls stopRecording; the null checks in
		// the stop task make the repeated call find nothing left to stop.
		if (recordIndicator != null)
			recordIndicator.dismiss();

		stopRecording();

		// Example: released 1500 ms after starting gives 1500 < 2000, so the failure image shows,
		// the file is deleted and the finished listener is not called; at 2500 ms recordTime
		// becomes 2500 and the path is reported.
		long intervalTime = System.currentTimeMillis() - startTime;
		if (intervalTime < MIN_INTERVAL_TIME)
		{
			showFailureDialog();
			File file = new File(mFileName);
			file.delete();
			return;
		} else
			recordTime = intervalTime;
		if (finishedListener != null)
			finishedListener.onFinishedRecord(mFileName);
	}

	private void showFailureDialog()
	{
		failureDialog = new Dialog(getContext(),R.style.like_toast_dialog_style);
		ImageView view = new ImageView(getContext());
		ThemeUtil.setImageResource(getContext(),view, R.drawable.micro_failure_2x);
		failureDialog.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
		failureDialog.setOnDismissListener(onDismiss);
		failureDialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		failureDialog.show();

		// The failure image closes itself after 1s. Its dismissal also runs onDismiss, which leaves
		// the recorder alone.
		ThreadPoolUtil.executeScheduledThread(new Runnable(){
            @Override
            public void run() {
                failureDialog.dismiss();
            }
        }, 1000);

	}

	private void cancelRecord()
	{

		stopRecording();

		if (recordIndicator != null)
			recordIndicator.dismiss();
		// Cancelling always deletes the output file, whatever its length.
		CustomToast.showToast(getContext(), "取消录音！", 0, 0);
		File file = new File(mFileName);
		file.delete();
	}

	@SuppressLint("InlinedApi")
	private void startRecording()
	{
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		if (recordType == AAC)
		{
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		} else
		{
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		}

		recorder.setOutputFile(mFileName);
		try
		{
			// A failed prepare is only printed; start is still attempted.
			recorder.prepare();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		recorder.start();
		// The polling thread starts after the recorder so its first amplitude read has a running
		// recorder.
		thread = new ObtainDecibelThread();
		thread.start();
	}

	private void stopRecording()
	{
		// The recorder is kept running for at least 1 s: a stop 300 ms after start is scheduled
		// 700 ms later, while one at 1200 ms gets delay 0 and runs at once on the calling thread.
		long delayTime = System.currentTimeMillis() - startTime;
		if (delayTime < 1000)
		{
			delayTime = 1000 - delayTime;
		} else
		{
			delayTime = 0;
		}

		Runnable stopTask = new Runnable(){
			@Override
			public void run() {
				try
				{
					if (thread != null)
					{
						thread.exit();
						thread = null;
					}

					// Shares the view's lock with the polling loop, so amplitude is never read
					// while the recorder is being stopped and released.
					synchronized (CommunityVoiceImageView.this)
					{
						if (recorder != null)
						{
							recorder.stop();
							recorder.release();
							recorder = null;
						}
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};
		if (delayTime == 0)
			stopTask.run();
		else
			ThreadPoolUtil.executeScheduledThread(stopTask, delayTime);

	}

	private class ObtainDecibelThread extends Thread
	{
		/**
		 * Volatile so a call to exit from another thread is seen by the loop.
		 */
		private volatile boolean running = true;

		public void exit()
		{
			running = false;
		}

		@Override
		public void run()
		{
			while (running)
			{
				try
				{
					// Samples about five times a second.
					Thread.sleep(200);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				int x = 0;
				synchronized (CommunityVoiceImageView.this)
				{
					// Rechecked under the lock after sleeping, since the recorder may have been
					// released or exit called meanwhile.
					if (recorder == null || !running)
						break;
					if (showDialog)
						x = recorder.getMaxAmplitude();
				}
				if (showDialog)
				{
					if (x != 0)
					{
						// f is 10·log10(x): x = 300 gives 24 (level 0), 1000 gives 30 (level 1),
						// 5000 gives 36 (level 2), 10000 gives 40 (level 3); x = 0 sends nothing.
						int f = (int) (10 * Math.log(x) / Math.log(10));
						if (f < 26)
							volumeHandler.sendEmptyMessage(0);
						else if (f < 32)
							volumeHandler.sendEmptyMessage(1);
						else if (f < 38)
							volumeHandler.sendEmptyMessage(2);
						else
							volumeHandler.sendEmptyMessage(3);
					}
				}
			}
		}
	}

	/**
	 * Dismissing the current volume indicator stops the recording.
	 */
	private DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener()
	{

		@Override
		public void onDismiss(DialogInterface dialog)
		{
			// Only the indicator's dismissal stops recording; the failure dialog uses the same
			// listener and is ignored here.
			if (dialog == recordIndicator)
				stopRecording();
		}
	};

	/**
	 * Created with no looper argument in init, so it runs on the thread that constructed the view,
	 * letting the polling thread update the image through it.
	 */
	static class ShowVolumeHandler extends Handler
	{
		public void handleMessage(Message msg)
		{
			ThemeUtil.setImageResource(mContext,view, res[msg.what]);
		}
	}

	/**
	 * Called only for recordings at least MIN_INTERVAL_TIME long, with the save path.
	 */
	public interface OnFinishedRecordListener
	{
		public void onFinishedRecord(String audioPath);
	}

	public interface OnStartListener
	{
		public void onStartRecord();
	}

	public interface OnCancelListener
	{
		public void onCancel();
	}

	public interface OnTouchUpListener
	{
		public void onTouchUp();
	}
}
