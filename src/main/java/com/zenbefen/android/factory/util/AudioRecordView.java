/*
 * A press-and-hold recording view: touching down starts a MediaRecorder writing to the path given
 * by setSavePath, lifting finishes, and a cancelled gesture stops without delivering a file. While
 * recording, a background thread samples the recorder's peak amplitude every 200 ms, converts it
 * to decibels and sends one of three icon indices to a handler that swaps the volume image.
 * recorder and thread are shared by the touch code, the delayed stop task and the sampling thread,
 * and recorder access is synchronized on the view. Recordings under two seconds are deleted;
 * longer ones are reported by path to OnFinishedRecordListener, and their duration is kept for
 * getRecordTime.
 */
package com.zenbefen.android.factory.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.modcontributebase.R;
import com.zenbefen.android.util.CustomToast;

import java.io.File;
import java.io.IOException;

public class AudioRecordView extends LinearLayout{
	
	private View recordView;
	private MediaRecorder recorder;
	private ObtainDecibelThread thread;
	private OnFinishedRecordListener finishedListener;
    /**
     * recordTime holds the length in ms of the last accepted recording.
     */
    private long startTime,recordTime=0;
 	private String mFileName = null;
 	private static final int MIN_INTERVAL_TIME = 2000;// 2s
 	/**
 	 * recordType equal to AAC selects the AAC encoder; any other value records AMR-NB.
 	 */
 	public final static int AAC=3;
 	private int recordType=0;
 	
 	/**
 	 * Static so the static handler can reach it; each new view overwrites it, so the most recently
 	 * built view's image is the one updated.
 	 */
 	private static ImageView recordImg;
 	private ShowVolumeHandler volumeHandler;
 	/**
 	 * Indices 0 to 2 match the message codes sent by ObtainDecibelThread.
 	 */
 	private static int[] res = {//音量图标
 		R.drawable.contribute_recording_01_2x, R.drawable.contribute_recording_02_2x,R.drawable.contribute_recording_03_2x };
 	
	private long clicktime = 0;
	private long downTime = 0; 					// 按下的时间
	public static final int DEFAULT_DELAY = 1000;// 两次按下之间的最短间隔
	private Context mContext;
	public AudioRecordView(Context context) {
		super(context);
		this.mContext=context;
		initView(context);
		volumeHandler = new ShowVolumeHandler();
	}
	
	private void initView(Context context){
		recordView = LayoutInflater.from(context).inflate( R.layout.audio_record_layout, null);
		recordImg=(ImageView) recordView.findViewById(R.id.recordImg);
		addView(recordView);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a save path the view does not consume the gesture, so no recording can start.
		if(mFileName==null){
			return false;
		}
		int action = event.getAction();
		switch (action) {
			// 手指按下
			case MotionEvent.ACTION_DOWN:
				// Time since the last accepted press; a press 600 ms after it gives 600, below
				// DEFAULT_DELAY, so no new recording starts. downTime starts at 0, so the first
				// press always passes.
				clicktime = System.currentTimeMillis() - downTime;
				if (clicktime >= DEFAULT_DELAY) {
					// 开始录音
					downTime = System.currentTimeMillis();
					StartRecord();
				}
				break;
			case MotionEvent.ACTION_UP:
				finishRecord();
				break;
			case MotionEvent.ACTION_CANCEL:// 手指移出了该view
				cancelRecord();
				break;
		}
		// Returning true keeps the later UP and CANCEL events coming to this view.
		return true;
	}
	
	/*
	 * 准备录音
	 */
	private void StartRecord() {
		startTime = System.currentTimeMillis();
		startRecording();
	}
	
	/*
	 * 完成录音，生成音频文件
	 */
	private void finishRecord() {
		stopRecording();
		long intervalTime = System.currentTimeMillis() - startTime;
		if (finishedListener != null) {
			// goFinish is called on every finish, before the length check decides the outcome.
			finishedListener.goFinish();
		}
		// Released at 1500 ms the file is deleted with a toast; at 2500 ms recordTime becomes 2500
		// and the listener gets the path.
		if (intervalTime < MIN_INTERVAL_TIME) {
			CustomToast.showToast(mContext, "录音时间过短，请重试", 0);
			File file = new File(mFileName);
			file.delete();
		} else {
			recordTime=intervalTime;
			if(finishedListener != null){
				finishedListener.onFinishedRecord(mFileName);
			}
		}
	}
	
	@SuppressLint("InlinedApi")
	private void startRecording() {
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		if(recordType==AAC){
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		}else{
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		}
		recorder.setOutputFile(mFileName);
		try {
			// A failed prepare is logged and the recorder is released without starting.
			recorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
			return;
		}
		recorder.start();
		//获取分贝的线程
		thread = new ObtainDecibelThread();
		// The sampling thread is started only after start(), so it never reads amplitude from an
		// unstarted recorder.
		thread.start();
	}

	/**
	 * 释放资源
	 */
	private void stopRecording() {
		long intervalTime = System.currentTimeMillis() - startTime;
		//录音时长短于一秒，先完成另1秒操作
		if(intervalTime<1000){
			// The stop is held back so the recorder runs at least one second: released at 300 ms,
			// the stop runs 700 ms later; at 1200 ms it stops at once.
			intervalTime=1000-intervalTime;
		}else{
			intervalTime=0;
		}
		Runnable stopTask = new Runnable() {
			
			@Override
			public void run() {
				try{
					if (thread != null) {
						// The sampling loop is told to exit first so it stops polling before the
						// recorder is torn down.
						thread.exit();
						thread = null;
					}
					// The sampling thread reads amplitude under the same lock and re-checks
					// recorder for null, so it never polls a released recorder.
					synchronized (AudioRecordView.this) {
						if (recorder != null) {
							recorder.stop();
							recorder.release();
							recorder = null;
						}
					}
				}catch(Exception e){
					//ignore
				}
			}
		};
		if(intervalTime==0){
			stopTask.run();
		}else{
			Util.getHandler(mContext).postDelayed(stopTask,intervalTime);
		}
	}
	
	private void cancelRecord() {
		stopRecording();
		if(finishedListener != null){
			finishedListener.goFinish();
		}
	};

	/**
	 * 获取分贝大小并设置录音图
	 */
	private class ObtainDecibelThread extends Thread {

		private volatile boolean running = true;

		public void exit() {
			running = false;
		}

		@Override
		public void run() {

			int x = 0;
			double db = 0;// 分贝
			while (running) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				synchronized (AudioRecordView.this) {
					// running is checked again under the lock because exit may be called while the
					// thread sleeps.
					if (recorder == null || !running) {
						break;
					}
					x = recorder.getMaxAmplitude();// 获取最大振幅
				}
				// A zero amplitude is skipped because its logarithm is undefined.
				if (x != 0) {
					// This is 10·log10(x): x = 1000 gives 30, which falls in the 26–37 band and
					// sends icon 1.
					db = 10 * Math.log(x) / Math.log(10.0);// 计算分贝
					int f = (int) db;
					if (f < 26) {
						volumeHandler.sendEmptyMessage(0);
					} else if (f < 38) {
						volumeHandler.sendEmptyMessage(1);
					} else {
						volumeHandler.sendEmptyMessage(2);
					}
				}
			}

		}

	}

	/**
	 * Created in the constructor, so messages are handled on the thread that built the view,
	 * letting it touch the ImageView.
	 */
	static class ShowVolumeHandler extends Handler {// 设置录音大小图片
		@Override
		public void handleMessage(Message msg) {
			recordImg.setImageResource(res[msg.what]);
		}
	}
	
	public void setSavePath(String savePath){
		this.mFileName=savePath;
	}
	
	public long getRecordTime(){
		return recordTime;
	}
	
	public void setRecordType(int type){
		this.recordType=type;
	}
	
	public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
		this.finishedListener = listener;
	}
	
	public interface OnFinishedRecordListener {
		public void goFinish();
		public void onFinishedRecord(String audioPath);
    }
}
