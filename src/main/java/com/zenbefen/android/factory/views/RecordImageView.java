/*
 * Turns press-and-hold on an image into a microphone recording at the path given to setSavePath. A
 * press starts a MediaRecorder and, when the default animation is on, a top-anchored dialog whose
 * image a background thread updates with the input level through a handler. Releasing within the
 * view's vertical band keeps recordings of at least MIN_INTERVAL_TIME ms and reports them; shorter
 * ones, releases outside the band and cancels delete the file. stopRecording posts the stop
 * through the handler so the recorder runs at least DEFAULT_DELAY ms, and the view's monitor
 * guards the recorder it shares with the level thread.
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
import android.widget.ImageView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.CustomToast;

import java.io.File;
import java.io.IOException;

public class RecordImageView extends ImageView {

    /**
     * Milliseconds since the last accepted press, computed on each ACTION_DOWN; under
     * DEFAULT_DELAY the press is ignored.
     */
    private long clicktime;

    /**
     * startTime marks when the current recording began and feeds both the minimum-length check and
     * the stop delay; downTime is the last press that started a recording, used to debounce
     * presses.
     */
    private long startTime, downTime;

    /**
     * Output path for the recorder and the file deleted on discard; while it is null onTouchEvent
     * returns false, so the view does not take touches.
     */
    private String mFileName = null;

    private MediaRecorder recorder;

    /**
     * Value for setRecordType that passes encoder value 3 instead of AMR_NB; any other value
     * records AMR_NB.
     */
    public static final int AAC = 3;

    private int recordType = 0;

    /**
     * Both the minimum gap in ms between accepted presses and the minimum time from startTime
     * before the recorder is stopped.
     */
    public static final int DEFAULT_DELAY = 1000;

    /**
     * Level polling thread, started only when the default animation is on; cleared when it is
     * stopped.
     */
    private ObtainDecibelThread thread;

    /**
     * Created in init on the constructing thread; receives level messages and runs the delayed
     * stop and the failure-dialog dismiss. Set to null on detach.
     */
    private Handler volumeHandler;

    private OnFinishedRecordListener finishedListener;

    private OnStateChangedListener onStateChangedListener;

    private int height, width;

    /**
     * Indicator dialog of the current press; replaced on each recording and compared by identity
     * in onDismiss.
     */
    private Dialog recordIndicator;

    private Dialog failureDialog;

    /**
     * Static, so one image is shared by all instances: the indicator image of the most recent
     * recording, which the static handler updates. Cleared on detach.
     */
    private static ImageView view;

    /**
     * Length in ms of the last kept recording; discarded recordings leave it unchanged.
     */
    private long recordTime = 0;

    /**
     * True from an accepted press until release, cancel or cancelRecord; while false, every event
     * other than ACTION_DOWN is consumed and ignored.
     */
    private boolean isRecording;

    /**
     * When false, no indicator, failure dialog, level thread or cancel toast is shown; recording
     * and listener calls still happen.
     */
    private boolean isShowDefaultAninm = true;

    /**
     * A dismissal of the indicator calls stopRecording, so dismissing it is enough to end a
     * recording; the failure dialog's dismissal leaves a newer recording alone.
     */
    private DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (dialog == recordIndicator) {
                stopRecording();
            }
        }
    };

    /**
     * Recordings shorter than this many ms, measured from startTime at release, are deleted and
     * reported through onFailure.
     */
    private static final int MIN_INTERVAL_TIME = 2000;

    public interface OnStateChangedListener {
        /**
         * 录音开始
         */
        public void onStart();

        /**
         * 录音时间过短
         */
        public void onFailure();

        /**
         * 录音结束
         *
         * @param path
         */
        public void onFinish(String path, long time);

        /**
         * 拖动手势
         *
         * @param inside true内部 false移出 区域
         */

        public void onMove(boolean inside);
    }

    /**
     * Must be set before touches are handled; every recording writes to this same path, and
     * discards delete it.
     */
    public void setSavePath(String path) {
        mFileName = path;
    }

    public interface OnFinishedRecordListener {
        public void onFinishedRecord(String audioPath);
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener onFinishedRecordListener) {
        this.finishedListener = onFinishedRecordListener;
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }

    /**
     * Level images indexed by msg.what 0 to 3 from the level thread, quietest first.
     */
    private static int[] res = {
            R.drawable.micro_loading_0_2x,
            R.drawable.micro_loading_1_2x,
            R.drawable.micro_loading_2_2x,
            R.drawable.micro_loading_3_2x,};

    /**
     * 自定义声音处理，只用指定的路径
     *
     * @param context
     */
    public RecordImageView(Context context) {
        super(context);
        init();
    }

    public RecordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    public long getRecordTime() {
        return recordTime;
    }

    /**
     * Read when a recording starts, so a change applies from the next press.
     */
    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    /**
     * Read each time a recording starts, is cancelled or fails.
     */
    public void setShowDefaultAninm(boolean isShowDefaultAninm) {
        this.isShowDefaultAninm = isShowDefaultAninm;
    }


    private void init() {
        volumeHandler = new ShowVolumeHandler();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the level thread and releases the recorder, then drops pending level updates and
        // any delayed recorder stop once the view leaves the window.
        if (thread != null) {
            thread.exit();
            thread = null;
        }
        synchronized (this) {
            if (recorder != null) {
                // stop can throw, for example on a recorder that never started; the exception is
                // swallowed so release still runs.
                try {
                    recorder.stop();
                } catch (Exception e) {
                }
                recorder.release();
                recorder = null;
            }
        }
        view = null;
        if (volumeHandler != null) {
            volumeHandler.removeCallbacksAndMessages(null);
            volumeHandler = null;
        }
    }

    @SuppressLint ( "ClickableViewAccessibility" )
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mFileName == null) {
            return false;
        } else {
            // Events other than ACTION_DOWN are consumed without effect unless a recording is
            // running, for example after cancelRecord ended it mid-gesture.
            if (event.getAction() != MotionEvent.ACTION_DOWN && !isRecording) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Debounce: with downTime 5000 and a press at 5600 the gap is 600 < 1000, so
                    // the press is consumed and nothing starts; at 6200 the gap is 1200 and
                    // recording starts.
                    clicktime = System.currentTimeMillis() - downTime;
                    if (clicktime < DEFAULT_DELAY) {
                        return true;
                    }
                    downTime = System.currentTimeMillis();
                    isRecording = true;
                    initDialogAndStartRecord();
                    break;
                case MotionEvent.ACTION_UP:
                    isRecording = false;
                    // up = y - height, so the range check accepts 0 <= y <= 2 * height: with
                    // height 120, release at y = 200 gives up 80 and finishes, release at y = -30
                    // gives up -150 and discards.
                    int up = (int) event.getY() - height;
                    if (up >= -height && up <= height) {
                        finishRecord();
                    } else {
                        // Dismissing the indicator already calls stopRecording through onDismiss;
                        // the direct call covers the case with no indicator, and a second posted
                        // stop finds recorder null.
                        if (recordIndicator != null && recordIndicator.isShowing())
                            recordIndicator.dismiss();
                        stopRecording();
                        File file = new File(mFileName);
                        file.delete();
                        if (onStateChangedListener != null) {
                            // An empty path and zero time tell the listener the recording was
                            // discarded.
                            onStateChangedListener.onFinish("", 0);
                        }
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Same band as the release check.
                    int move = (int) event.getY() - height;
                    if (move >= -height && move <= height) {
                        if (onStateChangedListener != null) {
                            onStateChangedListener.onMove(true);
                        }
                    } else {
                        if (onStateChangedListener != null) {
                            onStateChangedListener.onMove(false);
                        } else {
                            cancelRecord();
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // cancelRecord clears isRecording, so the rest of this gesture is ignored.
                    cancelRecord();
                    if (onStateChangedListener != null) {
                        onStateChangedListener.onFinish("", 0);
                    }
                    break;

            }
            return true;
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Saved for the band checks in onTouchEvent.
        height = getMeasuredHeight();
        width = getMeasuredWidth();
    }

    /**
     * 初始化录制界面
     */
    private void initDialogAndStartRecord() {
        // startTime is set before the dialog and recorder start, so the measured length includes
        // setup time.
        startTime = System.currentTimeMillis();
        if (isShowDefaultAninm) {
            recordIndicator = new Dialog(getContext(), R.style.like_toast_dialog_style);
            // Assigned to the static field so ShowVolumeHandler updates this image.
            view = new ImageView(getContext());

            ThemeUtil.setImageResource(getContext(), view, R.drawable.micro_loading_0_2x);
            recordIndicator.setContentView(view, new WindowManager.LayoutParams(android.view
                    .ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT));
            recordIndicator.setOnDismissListener(onDismiss);
            WindowManager.LayoutParams lp = recordIndicator.getWindow().getAttributes();
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            recordIndicator.show();
        }
        startRecording();
    }

    /**
     * 结束录音
     */
    private void finishRecord() {
        // Stop is requested before the length is measured; the recorder itself stops later in the
        // posted runnable.
        if (recordIndicator != null && recordIndicator.isShowing())
            recordIndicator.dismiss();
        stopRecording();
        long intervalTime = System.currentTimeMillis() - startTime;
        // Example: release 1500 ms after startTime gives 1500 < 2000, so the file is deleted and
        // onFailure fires; at 2500 ms recordTime becomes 2500 and both listeners get the path.
        if (intervalTime < MIN_INTERVAL_TIME) {
            showFailureDialog();
            File file = new File(mFileName);
            file.delete();
            if (onStateChangedListener != null) {
                onStateChangedListener.onFailure();
            }
        } else {
            recordTime = intervalTime;
            if (finishedListener != null) {
                finishedListener.onFinishedRecord(mFileName);
            }
            if (onStateChangedListener != null) {
                onStateChangedListener.onFinish(mFileName, recordTime);
            }
        }
    }

    /**
     * 展示失败的界面
     */

    private void showFailureDialog() {
        if (isShowDefaultAninm) {
            failureDialog = new Dialog(getContext(), R.style.like_toast_dialog_style);
            // Local variable shadows the static view, so level messages keep targeting the
            // indicator image rather than this one.
            ImageView view = new ImageView(getContext());
            ThemeUtil.setImageResource(getContext(), view, R.drawable.micro_failure_2x);
            failureDialog.setContentView(view,
                    new WindowManager.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT));
            failureDialog.setOnDismissListener(onDismiss);
            WindowManager.LayoutParams lp = failureDialog.getWindow().getAttributes();
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            failureDialog.show();
            // The failure dialog dismisses itself after 1 s. That dismissal leaves the recorder
            // alone.
            volumeHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    failureDialog.dismiss();
                }
            }, 1000);
        }

    }

    private void cancelRecord() {
        // Notifies no listener; callers that need onFinish with an empty path send it themselves.
        isRecording = false;
        stopRecording();
        if (isShowDefaultAninm) {
            if (recordIndicator != null && recordIndicator.isShowing())
                recordIndicator.dismiss();
            CustomToast.showToast(getContext(), Util.getString(R.string
                    .cancel_recording), 0, 0);
        }
        // The file is deleted whether or not an indicator was shown.
        File file = new File(mFileName);
        file.delete();
    }

    /**
     * 开始录制
     */
    @SuppressLint ( "InlinedApi" )
    private void startRecording() {
        // onStart goes out before prepare, so a failed prepare is followed by onFinish with an
        // empty path.
        if (onStateChangedListener != null) {
            onStateChangedListener.onStart();
        }

        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        // The output format stays DEFAULT for either encoder.
        if (recordType == AAC) {
            recorder.setAudioEncoder(AAC);
        } else {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        }
        recorder.setOutputFile(mFileName);
        try {
            // On prepare failure the recorder is released and cleared before cancelRecord, so the
            // stop that cancelRecord posts finds nothing to stop.
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            cancelRecord();
            if (onStateChangedListener != null) {
                onStateChangedListener.onFinish("", 0);
            }
            return;
        }
        recorder.start();
        // The level thread runs only when there is an indicator image for it to update.
        if (isShowDefaultAninm) {
            thread = new ObtainDecibelThread();
            thread.start();
        }
    }

    private void stopRecording() {

        // Delay keeps the recorder alive until DEFAULT_DELAY ms after startTime: a stop requested
        // 300 ms in is posted 700 ms later, one at 1500 ms runs with no delay.
        long intervalTime = System.currentTimeMillis() - startTime;
        if (intervalTime < DEFAULT_DELAY) {
            intervalTime = DEFAULT_DELAY - intervalTime;
        } else {
            intervalTime = 0;
        }
        volumeHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    if (thread != null) {
                        thread.exit();
                        thread = null;
                    }
                    // Runs on the handler's thread; the lock is the one the level thread and
                    // onDetachedFromWindow use for the recorder.
                    synchronized (RecordImageView.this) {
                        if (recorder != null) {
                            recorder.stop();
                            recorder.release();
                            recorder = null;
                        }
                    }
                } catch (Exception e) {

                }

            }
        }, intervalTime);
    }


    /***
     * 获取dB 值
     */

    private class ObtainDecibelThread extends Thread {

        /**
         * Volatile so a call to exit from another thread is seen by the polling loop.
         */
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    // Polls every 200 ms; an interrupt is only logged and the loop goes on.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Copied to a local because onDetachedFromWindow can set the field to null between
                // the check and the send.
                Handler handler = volumeHandler;
                int volume;
                // Reading the amplitude under the view's monitor keeps it from running while the
                // recorder is being stopped and released.
                synchronized (RecordImageView.this) {
                    if (recorder == null || !running || handler == null) {
                        break;
                    }
                    volume = recorder.getMaxAmplitude();
                }
                // Zero is skipped, which also avoids log(0); the image then keeps its last level.
                if (volume != 0) {
                    // 10 * log10(amplitude): amplitude 100 gives 20, level 0; 1000 gives 30, level
                    // 1; 10000 gives 40, level 3.
                    int dbR = (int) (Math.log(volume) * 10 / Math.log(10));
                    if (dbR < 26) {
                        handler.sendEmptyMessage(0);
                    } else if (dbR < 32) {
                        handler.sendEmptyMessage(1);
                    } else if (dbR < 38) {
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(3);
                    }

                }
            }
        }
    }

    /**
     * Built with no Looper argument, so it binds to the thread that created the view; msg.what
     * picks the res entry for the static view, and messages are skipped once that is cleared.
     */
    static class ShowVolumeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                view.setImageResource(res[msg.what]);
            }
        }

    }
}
