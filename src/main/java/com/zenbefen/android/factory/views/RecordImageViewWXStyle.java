/*
 * Turns press-and-hold on an image into a microphone recording at the path given to setSavePath. A
 * press opens a bottom-anchored dialog, whose level image, hint text and state icon are held in
 * static fields, and starts a MediaRecorder plus a thread feeding input levels to a handler.
 * Dragging out of the view's vertical band shows the cancel hint and icon; releasing inside keeps
 * recordings of at least MIN_INTERVAL_TIME ms, and releasing outside or cancelling deletes the
 * file. Any dismissal of the dialog stops the recorder, no sooner than DEFAULT_DELAY ms after
 * start.
 */
package com.zenbefen.android.factory.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.io.File;
import java.io.IOException;

public class RecordImageViewWXStyle extends ImageView {
    /**
     * Value for setRecordType that selects ADTS output with encoder value 3; any other value
     * records AMR_NB.
     */
    public static final int AAC = 3;
    /**
     * Both the minimum gap in ms between accepted presses and the minimum time from startTime
     * before the recorder is stopped.
     */
    public static final int DEFAULT_DELAY = 1000;
    private long clicktime;
    /**
     * startTime feeds the minimum-length check and the stop delay; downTime is the last accepted
     * press, and clicktime is its gap to the current one.
     */
    private long startTime, downTime;
    /**
     * While null, onTouchEvent returns false; reset skips deletion when it is null or empty.
     */
    private String mFileName = null;
    private MediaRecorder recorder;
    private int recordType = 0;
    private ObtainDecibelThread thread;
    /**
     * Created in init on the constructing thread; runs level updates, delayed stops and the
     * failure dismiss. Its callbacks are removed on detach, but the handler is kept.
     */
    private Handler volumeHandler;
    private OnStateChangedListener onStateChangedListener;
    private int height, width;

    /**
     * Static, so all instances share the controls of the most recently opened dialog; view is the
     * level image the handler updates.
     */
    private static ImageView view;
    private static TextView recordingTv;
    private static ImageView recordingStateIv;
    private Dialog recordIndicator;

    /**
     * Hint shown while the finger is inside the band.
     */
    private String recording_common = "手指上滑，取消发送";
    /**
     * Hint shown once the finger leaves the band.
     */
    private String recording_cancel = "手指松开，取消发送";
    /**
     * Hint shown when the recording is too short.
     */
    private String recording_retry = "录音时间太短！";

    private long recordTime = 0;
    /**
     * Whether the finger was inside the band at the previous event, so the icon and level image
     * are swapped only when the band is crossed.
     */
    private boolean onView = false;
    private boolean isRecording;

    /**
     * Any dismissal, including the timed one after a too-short recording, stops the recorder.
     */
    private DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            stopRecording();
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
        void onStart();

        /**
         * 录音时间过短
         */
        void onFailure();

        /**
         * 录音结束
         *
         * @param path
         */
        void onFinish(String path, long time);

        /**
         * 拖动手势
         *
         * @param inside true内部 false移出 区域
         */
        void onMove(boolean inside);
    }

    public void setSavePath(String path) {
        mFileName = path;
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }

    /**
     * Level images indexed by msg.what from the level thread, which sends 0 to 6.
     */
    private static int[] res = {
            R.drawable.recording_signal001,
            R.drawable.recording_signal002,
            R.drawable.recording_signal003,
            R.drawable.recording_signal004,
            R.drawable.recording_signal005,
            R.drawable.recording_signal006,
            R.drawable.recording_signal007,
            R.drawable.recording_signal008};

    /**
     * 自定义声音处理，只用指定的路径
     *
     * @param context
     */
    public RecordImageViewWXStyle(Context context) {
        super(context);
        init();
    }

    public RecordImageViewWXStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordImageViewWXStyle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    private void init() {
        volumeHandler = new ShowVolumeHandler();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing callbacks first drops any posted stop, so the recorder is stopped here
        // directly.
        if (volumeHandler != null) {
            volumeHandler.removeCallbacksAndMessages(null);
        }
        if (thread != null) {
            thread.exit();
            thread = null;
        }
        if (recorder != null) {
            try {
                // stop can throw, for example on a recorder that never started; it is swallowed so
                // release still runs.
                recorder.stop();
            } catch (Exception e) {

            }
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Dismissal stops the recorder through onDismiss; the direct stopRecording covers a dialog
     * that is not showing, and an extra posted stop finds recorder null.
     */
    public void reset() {
        if (recordIndicator != null && recordIndicator.isShowing()) {
            recordIndicator.dismiss();
        }
        stopRecording();
        if (!TextUtils.isEmpty(mFileName)) {
            File file = new File(mFileName);
            file.delete();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mFileName == null) {
            return false;
        } else {
            // Events other than ACTION_DOWN are consumed without effect unless a recording is
            // running.
            if (event.getAction() != MotionEvent.ACTION_DOWN && !isRecording) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Debounce: with downTime 5000 and a press at 5600 the gap is 600 < 1000, so
                    // nothing starts; at 6200 the gap is 1200 and recording starts.
                    clicktime = System.currentTimeMillis() - downTime;
                    if (clicktime < DEFAULT_DELAY) {
                        return true;
                    }
                    downTime = System.currentTimeMillis();
                    isRecording = true;
                    initDialogAndStartRecord();
                    // The finger starts inside, so the first move out of the band shows the cancel
                    // state.
                    onView = true;
                    break;
                case MotionEvent.ACTION_UP:
                    isRecording = false;
                    // up = y - height, so 0 <= y <= 2 * height counts as inside: with height 100,
                    // release at y = 150 gives up 50 and finishes, at y = 250 gives up 150 and
                    // resets.
                    int up = (int) event.getY() - height;
                    if (up >= -height && up <= height) {
                        finishRecord();
                    } else {
                        reset();
                        if (onStateChangedListener != null) {
                            onStateChangedListener.onFinish("", 0);
                        }
                    }
                    onView = false;
                    break;

                case MotionEvent.ACTION_CANCEL:
                    isRecording = false;
                    reset();
                    if (onStateChangedListener != null) {
                        onStateChangedListener.onFinish("", 0);
                    }
                    onView = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    int move = (int) event.getY() - height;
                    if (move >= -height && move <= height) {
                        // The normal hint, background icon and level image come back only when the
                        // finger re-enters the band.
                        if (!onView) {
                            Util.setText(recordingTv, recording_common);
                            ThemeUtil.setImageResource(getContext(), recordingStateIv, R.drawable.recording_bkg);
                            Util.setVisibility(view, View.VISIBLE);
                        }
                        onView = true;
                        Util.setText(recordingTv, recording_common);
                        if (onStateChangedListener != null) {
                            onStateChangedListener.onMove(true);
                        }
                    } else {
                        // The cancel state is shown only on leaving; moving out never stops
                        // recording, only the position at ACTION_UP decides.
                        if (onView) {
                            Util.setText(recordingTv, recording_cancel);
                            ThemeUtil.setImageResource(getContext(), recordingStateIv, R.drawable.recording_cancel);
                            Util.setVisibility(view, View.GONE);
                        }
                        onView = false;
                        if (onStateChangedListener != null) {
                            onStateChangedListener.onMove(false);
                        }
                    }
                    break;

            }
            return true;
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = getMeasuredHeight();
        width = getMeasuredWidth();
    }

    /**
     * 初始化录制界面
     */
    private void initDialogAndStartRecord() {
        // startTime is set before the dialog and recorder, so the measured length includes setup.
        startTime = System.currentTimeMillis();
        recordIndicator = new Dialog(getContext(), R.style.like_toast_dialog_style);

        View v = LayoutInflater.from(getContext()).inflate(R.layout.recording_audio_dialog_view, null);
        // The static fields are overwritten here, so ShowVolumeHandler and the move handling act
        // on this dialog's views.
        view = (ImageView) v.findViewById(R.id.dialog_sound);
        recordingTv = (TextView) v.findViewById(R.id.dialog_tv);
        recordingStateIv = (ImageView) v.findViewById(R.id.dialog_iv);

        ThemeUtil.setImageResource(getContext(), recordingStateIv, R.drawable.recording_bkg);
        ThemeUtil.setImageResource(getContext(), view, R.drawable.recording_signal001);
        Util.setText(recordingTv, recording_common);
        Util.setVisibility(view, View.VISIBLE);

        recordIndicator.setContentView(v, new WindowManager.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        recordIndicator.setOnDismissListener(onDismiss);
        WindowManager.LayoutParams lp = recordIndicator.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        // v has not been measured yet at this point, so getMeasuredHeight returns 0 and the bottom
        // padding equals Variable.HEIGHT / 2.
        v.setPadding(0, 0, 0, Variable.HEIGHT / 2 - v.getMeasuredHeight());
        recordIndicator.show();
        startRecording();
    }

    /**
     * 结束录音
     */
    private void finishRecord() {
        // Length is taken before anything stops. Example: 1500 ms is under 2000, so the dialog
        // shows the retry hint, the file is deleted and onFailure fires; at 2500 ms recordTime
        // becomes 2500.
        long intervalTime = System.currentTimeMillis() - startTime;

        if (intervalTime < MIN_INTERVAL_TIME) {
            // The indicator stays open with the retry hint; its timed dismissal then stops the
            // recorder through onDismiss.
            showFailureDialog();
            File file = new File(mFileName);
            file.delete();
            if (onStateChangedListener != null) {
                onStateChangedListener.onFailure();
            }
        } else {

            // Dismissal stops the recorder through onDismiss; stopRecording is called directly
            // only when no dialog is showing, so one stop is posted.
            if (recordIndicator != null && recordIndicator.isShowing()) {
                recordIndicator.dismiss();
            } else {
                stopRecording();
            }
            recordTime = intervalTime;
            // The listener gets the path and recordTime 300 ms later, on the handler that
            // Util.getHandler returns.
            Util.getHandler(getContext()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (onStateChangedListener != null) {
                        onStateChangedListener.onFinish(mFileName, recordTime);
                    }
                }
            }, 300);
        }
    }

    /**
     * 展示失败的界面
     */

    private void showFailureDialog() {

        // Reuses the open indicator for the failure state instead of a separate dialog, hiding the
        // level image.
        Util.setText(recordingTv, recording_retry);
        ThemeUtil.setImageResource(getContext(), recordingStateIv, R.drawable.recording_error);
        Util.setVisibility(view, View.GONE);

        // Dismisses 1 s later; onDismiss then stops the recorder.
        volumeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recordIndicator != null && recordIndicator.isShowing()) {
                    recordIndicator.dismiss();
                }
            }
        }, 1000);
    }

    /**
     * 开始录制
     */
    @SuppressLint ( "InlinedApi" )
    private void startRecording() {
        if (onStateChangedListener != null) {
            onStateChangedListener.onStart();
        }

        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // The output format and the encoder both depend on recordType.
        if (recordType == AAC) {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(AAC);
        } else {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        }
        recorder.setOutputFile(mFileName);
        // On prepare failure the recorder is released and cleared and no level thread starts;
        // onStart has already gone out and no listener call is made here, so the release that
        // follows goes through finishRecord or reset as usual.
        try {
            recorder.prepare();
        } catch (IOException e) {
            Log.e("zl", "record error");
            e.printStackTrace();
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();

        // The level thread always starts once recording begins, since this view always has a
        // dialog image for it.
        thread = new ObtainDecibelThread();
        thread.start();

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
                // Runs on the handler's thread; exceptions from stop are swallowed.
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
                // Ends once the recorder field is cleared or exit was called.
                if (recorder == null || !running) {
                    break;
                }
                int volume = recorder.getMaxAmplitude();
                // Zero amplitude sends nothing, which also avoids log(0).
                if (volume != 0) {
                    // 10 * log10(amplitude) in bands 6 wide: amplitude 10 gives 10, level 0; 100
                    // gives 20, level 2; 1000 gives 30, level 3; 20000 gives 43, level 5.
                    int dbR = (int) (Math.log(volume) * 10 / Math.log(10));
                    if (dbR < 14) {
                        volumeHandler.sendEmptyMessage(0);
                    } else if (dbR < 20) {
                        volumeHandler.sendEmptyMessage(1);
                    } else if (dbR < 26) {
                        volumeHandler.sendEmptyMessage(2);
                    } else if (dbR < 32) {
                        volumeHandler.sendEmptyMessage(3);
                    } else if (dbR < 38) {
                        volumeHandler.sendEmptyMessage(4);
                    } else if (dbR < 44) {
                        volumeHandler.sendEmptyMessage(5);
                    } else {
                        volumeHandler.sendEmptyMessage(6);
                    }

                }
            }
        }
    }

    /**
     * Built with no Looper argument, so it binds to the creating thread; sets the static level
     * image of the latest dialog to res[msg.what].
     */
    static class ShowVolumeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            view.setImageResource(res[msg.what]);
        }
    }
}
