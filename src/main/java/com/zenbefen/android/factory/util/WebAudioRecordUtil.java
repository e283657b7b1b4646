/*
 * Records microphone audio into a file named after its start time, in the storage directory,
 * through one shared instance. startRecord builds the path and prepares and starts a
 * MediaRecorder. finishRecord calls goFinish at once and stores the elapsed time. The actual stop
 * is posted to a Handler, and onFinishedRecord gets the file path only after the recorder has been
 * stopped and released. isRecording stops a second start and decides whether finishRecord reports
 * a file or null, while notifyAfterStop carries finishRecord's request over to the posted stop.
 */
package com.zenbefen.android.factory.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.StorageUtils;

import java.io.File;
import java.io.IOException;

public class WebAudioRecordUtil {

    public static final int AAC = 3;
    private static WebAudioRecordUtil mInstance;
    private Context mContext;
    private long startTime;//开始录音的时间
    private long recordTime = 0;  //录音时长
    private MediaRecorder recorder;
    private int recordType = 0;
    private String mFileName = null;
    private OnFinishedRecordListener finishedListener;
    public static final int DEFAULT_DELAY = 0;

    private boolean isRecording = false;
    private boolean notifyAfterStop = false;
    private static final int MIN_INTERVAL_TIME = 0; //最短录音时间(毫秒)
    private static final String TAG = "AudioRecordUtil";

    private WebAudioRecordUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Lazily creates the single instance; only the context passed on the first call is kept and
     * later contexts are ignored.
     */
    public static WebAudioRecordUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WebAudioRecordUtil(context);
        }
        return mInstance;
    }

    /**
     * Calls made while already recording do nothing. The file name is the start time in
     * milliseconds, so a startTime of 12345 gives <dir>/12345.aac.
     */
    public void startRecord() {
        if (!isRecording) {
            File path = null;
            path = new File(StorageUtils.getPath(mContext));
            if (!path.exists()) {
                path.mkdirs();
            }
            if (path == null) {
                CustomToast.showToast(mContext, "录音失败");
                return;
            }
            startTime = System.currentTimeMillis();

            mFileName = path.getAbsolutePath() + "/" + startTime + ".aac";
            startRecording();
        }
    }

    // 结束录音
    public void finishRecord() {
        // With nothing recording, the listener gets onFinishedRecord(null) straight away and
        // goFinish is not called.
        if (!isRecording) {
            if (finishedListener != null) {
                finishedListener.onFinishedRecord(null);
            }
            return;
        }
        stopRecording();

        // Elapsed milliseconds, which getRecordTime later reports in seconds.
        final long intervalTime = System.currentTimeMillis() - startTime;
        if (finishedListener != null) {
            finishedListener.goFinish();
        }
        recordTime = intervalTime;
        // This is set after stopRecording has posted its runnable. That works because the runnable
        // runs on this thread's looper after the current call returns, so it sees the flag and
        // delivers mFileName.
        notifyAfterStop = true;
    }

    @SuppressLint("InlinedApi")
    private void startRecording() {
        // A new recorder is built for each recording, with the calls in the order MediaRecorder
        // requires: source, format, encoder, output file, then prepare.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        // Only recordType equal to AAC (3) selects AAC; the default 0 and any other value select
        // AMR_NB.
        if (recordType == AAC) {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        } else {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        }
        recorder.setOutputFile(mFileName);
        try {
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            return;
        }
        // isRecording is set once prepare has succeeded; if start throws, the flag stays true
        // until stopRecording clears it.
        isRecording = true;
        recorder.start();
    }

    private void stopRecording() {
        // delayTime is non-zero only when the clock reads earlier than startTime; an interval of
        // -200 ms, for example, delays the stop by 200 ms. Otherwise the runnable is posted with
        // no delay.
        final long intervalTime = System.currentTimeMillis() - startTime;
        long delayTime = 0;
        if (intervalTime < 0) {
            delayTime = 0 - intervalTime;
        }
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (recorder != null) {
                        recorder.stop();
                        recorder.release();
                        recorder = null;
                        // isRecording is cleared after stop; if stop throws, the recorder is
                        // released and the flag cleared in the catch.
                        isRecording = false;
                    }
                } catch (Exception e) {
                    if (recorder != null) {
                        recorder.release();
                        recorder = null;
                    }
                    isRecording = false;
                }
                // The flag is cleared before notifying, so one finishRecord yields one path
                // callback.
                if (notifyAfterStop) {
                    notifyAfterStop = false;
                    if (finishedListener != null) {
                        finishedListener.onFinishedRecord(mFileName);
                    }
                }
            }
        }, delayTime);

    }

    /**
     * Stops without setting notifyAfterStop, so the listener gets goFinish but no file path.
     */
    private void cancelRecord() {
        stopRecording();
        if (finishedListener != null) {
            finishedListener.goFinish();
        }
    }

    /**
     * 获取录音时间
     *
     * @return 返回录音时间
     */
    public long getRecordTime() {
        // Integer division truncates, so 2999 ms reports 2 seconds.
        return recordTime / 1000;
    }

    /**
     * 设置录音格式
     * @param recordType 录音格式，
     *                   默认使用 AMR_NB 编码，为 AAC 时使用 AAC 编码
     */
    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedListener = listener;
    }

    public interface OnFinishedRecordListener {
        public void onFinishedRecord(String audioPath);

        public void goFinish();
    }
}
