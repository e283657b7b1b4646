/*
 * Records audio to a file while the button is held: a press starts a MediaRecorder and a dialog
 * showing a microphone image, a release finishes, and a cancel discards the recording. While
 * recording, ObtainDecibelThread samples the amplitude every 200 ms and sends a level from 0 to 3
 * to ShowVolumeHandler, which swaps the image held in the static view field. setSavePath must be
 * called first, because touches are not handled while the path is null. Stopping is deferred so
 * the recorder runs at least one second. Recordings shorter than two seconds are deleted and
 * reported with a brief failure dialog instead of onFinish.
 */
package com.zenbefen.android.factory.views;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.CustomToast;

import java.io.File;
import java.io.IOException;

public class RecordButton extends Button {
	/**
	 * Recordings shorter than this many milliseconds are discarded in finishRecord.
	 */
	private static final int MIN_INTERVAL_TIME = 2000;// 2s
	/**
	 * Value for setRecordType that selects the AAC encoder; any other value selects AMR_NB.
	 */
	public static final int AAC = 3;
	private String mFileName = null;
	private int recordType = 0;
	private OnRecordListener mListener;
	private MediaRecorder recorder;
	private ObtainDecibelThread thread;
	private Handler volumeHandler;
	private Dialog recordIndicator;
	private Dialog failureDialog;
	private Context context;
	/**
	 * Static so the static ShowVolumeHandler can reach it; each accepted press replaces it with
	 * the new dialog's image.
	 */
	private static ImageView view;
	/**
	 * Set when recording starts; both the two-second minimum and the one-second stop delay are
	 * measured from it.
	 */
	private long startTime;// 按下时间
	/**
	 * Time of the last accepted press; the debounce in onTouchEvent measures from it.
	 */
	private long downTime;
	private long clicktime;
	/**
	 * Length in ms of the last recording that passed the minimum; failed or cancelled recordings
	 * leave it unchanged.
	 */
	private long recordTime = 0;
	/**
	 * True between an accepted press and its UP or CANCEL; other events are consumed but ignored
	 * while it is false.
	 */
	private boolean isRecording;

	/**
	 * Attached to both dialogs, so dismissing either one, including the explicit dismiss calls in
	 * finishRecord and cancelRecord, calls stopRecording. A second call does nothing more, because
	 * the stop runnable checks for null.
	 */
	private DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {

		@Override
		public void onDismiss(DialogInterface dialog) {
			stopRecording();
		}

	};

	public RecordButton(Context context) {
		super(context);
		init(context);
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RecordButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setSavePath(String path) {
		mFileName = path;
	}

	public long getRecordTime() {
		return this.recordTime;
	}

	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}

	public void setRecordListener(OnRecordListener l) {
		this.mListener = l;
	}

	private void init(Context context) {
		this.context = context;
		volumeHandler = new ShowVolumeHandler(context);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Returning false leaves the touch unconsumed, so the button does nothing until a save
		// path is set.
		if (mFileName == null)
			return false;
		if (event.getAction() != MotionEvent.ACTION_DOWN && !isRecording)
			return true;

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			// downTime starts at 0, so the first press always passes the debounce.
			clicktime = System.currentTimeMillis() - downTime;
			// A press within DEFAULT_DELAY (1s) of the last accepted press is ignored, and so are
			// its UP and CANCEL.
			if (clicktime >= DEFAULT_DELAY) {// 忽略过快的重复按下
				downTime = System.currentTimeMillis();
				isRecording = true;
				initDialogAndStartRecord();
			}
			break;
		case MotionEvent.ACTION_UP:
			isRecording = false;
			finishRecord();
			break;
		case MotionEvent.ACTION_CANCEL:
			isRecording = false;
			cancelRecord();
			break;
		}

		return true;
	}

	public static final int DEFAULT_DELAY = 1000;

	// 初始化对话框并开始录音
	private void initDialogAndStartRecord() {
		setText(getResources().getString(R.string.release_over));
		startTime = System.currentTimeMillis();
		recordIndicator = new Dialog(getContext(), R.style.like_toast_dialog_style);
		// A new image per press; ShowVolumeHandler later swaps its drawable to show the volume
		// level.
		view = new ImageView(getContext());
		ThemeUtil.setImageResource(getContext(), view, R.drawable.micro_loading_0_2x);
		recordIndicator.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
		recordIndicator.setOnDismissListener(onDismiss);
		WindowManager.LayoutParams wl = recordIndicator.getWindow().getAttributes();
		wl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		// Recording starts before the dialog is shown, so the listener's onStart fires first.
		startRecording();
		recordIndicator.show();
	}

	// 完成录音
	private void finishRecord() {
		setText(getResources().getString(R.string.pressed_record));
		// Dismissing already triggers stopRecording through onDismiss; the direct call follows
		// anyway.
		recordIndicator.dismiss();
		stopRecording();
		// Measured from startTime, not from when the recorder actually stops. Example: a 1500 ms
		// hold is below 2000, so the file is deleted and onFinish is not called; a 2500 ms hold
		// sets recordTime to 2500.
		long intervalTime = System.currentTimeMillis() - startTime;
		if (intervalTime < MIN_INTERVAL_TIME) {
			showFailureDialog();
			File file = new File(mFileName);
			file.delete();
			return;
		}

		recordTime = intervalTime;
		if (mListener != null) {
			mListener.onFinish(mFileName);
		}
	}

	private void showFailureDialog() {
		failureDialog = new Dialog(getContext(), R.style.like_toast_dialog_style);
		ImageView view = new ImageView(getContext());
		ThemeUtil.setImageResource(getContext(), view, R.drawable.micro_failure_2x);
		failureDialog.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
		failureDialog.setOnDismissListener(onDismiss);
		WindowManager.LayoutParams wl = failureDialog.getWindow().getAttributes();
		wl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		failureDialog.show();
		// Auto-dismisses after 1000 ms; posted on volumeHandler, so it runs on that handler's
		// thread.
		volumeHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				failureDialog.dismiss();
			}
		}, 1000);
	}

	// 取消录音
	private void cancelRecord() {
		// The listener hears onCancle before the recorder is stopped and the file is deleted.
		if (mListener != null) {
			mListener.onCancle();
		}
		setText(getResources().getString(R.string.pressed_record));
		stopRecording();

		recordIndicator.dismiss();
		CustomToast.showToast(getContext(), Util.getString(R.string.cancel_recording), Toast.LENGTH_SHORT, 0);
		File file = new File(mFileName);
		file.delete();

	}

	@SuppressLint("InlinedApi")
	private void startRecording() {
		if (mListener != null) {
			mListener.onStart();
		}
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		if (recordType == AAC)
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		else
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(mFileName);
		// If prepare fails the error is logged and the recorder is released without starting.
		try {
			recorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
			return;
		}
		// The sampling thread starts only after start succeeds, so it never polls a recorder that
		// failed to prepare.
		recorder.start();
		thread = new ObtainDecibelThread();
		thread.start();
	}

	private void stopRecording() {
		// Works out how long to wait so the recorder has run at least 1000 ms. Example: a stop 300
		// ms after startTime waits 700 ms, and a stop at 1000 ms or later runs at once.
		long intervalTime = System.currentTimeMillis() - startTime;
		if (intervalTime < 1000)
			intervalTime = 1000 - intervalTime;
		else
			intervalTime = 0;
		Runnable stop = new Runnable() {
			public void run() {
				// Errors from MediaRecorder.stop, which throws a RuntimeException when no valid
				// audio was captured, are swallowed here.
				try {
					if (thread != null) {
						thread.exit();
						thread = null;
					}
					if (recorder != null) {
						recorder.stop();
						recorder.release();
						recorder = null;
					}
				} catch (Exception e) {
				}
			}
		};
		if (intervalTime == 0)
			stop.run();
		else
			volumeHandler.postDelayed(stop, intervalTime);
	}

	private class ObtainDecibelThread extends Thread {

		/**
		 * volatile so a call to exit from another thread is seen by the sampling loop.
		 */
		private volatile boolean running = true;

		public void exit() {
			running = false;
		}

		@Override
		public void run() {
			while (running) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (recorder == null) {
					break;
				}

				// Rechecked after the sleep so no level is sent once exit has been called during
				// it.
				if (!running) {
					break;
				}

				// getMaxAmplitude returns the peak since the previous call, and 0 on the first
				// call; 0 is skipped, which also avoids taking the log of 0.
				int x = recorder.getMaxAmplitude();
				if (x != 0) {
					// f is 10·log10(x): x = 100 gives 20 (level 0), x = 1000 gives 30 (level 1), x
					// = 5000 gives 36 (level 2), and x = 32767 gives 45 (level 3).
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

	/**
	 * Static nested, so it holds no reference to the button. Created in init with no Looper
	 * argument, it handles messages on the thread that built the button, where the image is
	 * updated.
	 */
	static class ShowVolumeHandler extends Handler {

		/**
		 * Indexed by msg.what, which the sampling thread keeps within 0 to 3.
		 */
		private static int[] res = { R.drawable.micro_loading_0_2x, R.drawable.micro_loading_1_2x, R.drawable.micro_loading_2_2x,
				R.drawable.micro_loading_3_2x };

		private Context context;

		public ShowVolumeHandler(Context context) {
			this.context = context;
		}

		public void handleMessage(Message msg) {
			ThemeUtil.setImageResource(context, view, res[msg.what]);
		}

	}

	/**
	 * onStart comes before the recorder is created, onFinish carries the path of a kept recording,
	 * and onCancle follows a cancelled touch.
	 */
	public interface OnRecordListener {

		public void onStart();

		public void onFinish(String path);

		public void onCancle();

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// After detach volumeHandler is null, so a later touch would throw. Any running
		// recording is stopped here before the pending messages are dropped.
		if (thread != null) {
			thread.exit();
			thread = null;
		}
		if (recorder != null) {
			try {
				// Stopped directly, without the one-second delay, because the handler that would
				// run a deferred stop is cleared next.
				recorder.stop();
			} catch (Exception e) {
			}
			recorder.release();
			recorder = null;
		}
		if (volumeHandler != null) {
			volumeHandler.removeCallbacksAndMessages(null);
			volumeHandler = null;
		}
	}

}
