/*
 * The fragment's whole view is a bare SurfaceView whose holder callbacks drive the camera:
 * surfaceCreated opens it and starts the preview with this fragment as the frame callback, and
 * surfaceDestroyed releases it. Each frame reaches onPreviewFrame on the camera side and, if no
 * decode is running, goes to a cached worker thread that decodes it with the shared reader. The
 * volatile decoding and done flags are shared between those threads. deliver sets done so that
 * later frames and results are dropped, then posts the single callback to the main thread.
 */
package com.zenbefen.android.lib_zxing;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.zxingutil.CodeUtils;

import java.io.ByteArrayOutputStream;

/**
 * The camera scanner: shows the back camera's preview and reads each frame for a code until one
 * is found. The first code found goes to the callback with the frame it was in, once; a camera that
 * cannot be opened (no camera, no permission) is reported as onAnalyzeFailed.
 */
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Read on the main thread only when the posted result runs, so it can be set any time before
     * then; null drops the result.
     */
    private CodeUtils.AnalyzeCallback analyzeCallback;

    private Camera camera;
    /**
     * One reader serves every decode run. The decoding flag keeps runs from overlapping, and each
     * run resets the reader in finally.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** True while a frame is being read, so frames are not read in parallel. */
    private volatile boolean decoding;
    /**
     * Set by the first deliver call and never cleared, so after one success or failure no frame is
     * decoded again and no second callback fires.
     */
    private volatile boolean done;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SurfaceView surfaceView = new SurfaceView(inflater.getContext());
        // Registering this fragment as the holder callback ties the camera's open and release to
        // the surface's life.
        surfaceView.getHolder().addCallback(this);
        return surfaceView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() without an id opens the first back-facing camera and returns null when
            // there is none. The null is turned into an exception so it takes the same failure
            // path as a refused or failed open.
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            // Rotates only the shown preview for portrait; the frames given to onPreviewFrame keep
            // the sensor's unrotated layout, which is what the decoder reads.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            // Continuous focus is set only when the camera lists it; otherwise its default focus
            // mode stays.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // The half-opened camera is freed first; deliver(null, null) then reports
            // onAnalyzeFailed and sets done.
            releaseCamera();
            deliver(null, null);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Frames that arrive during a decode are dropped, not queued, so at most one worker
        // decodes at a time.
        if (decoding || done) {
            return;
        }
        decoding = true;
        // The preview size is read here, on the camera side, so the worker never touches the
        // camera.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The whole frame is used at offset 0,0, not mirrored; the source reads only
                    // the luminance plane, the first width*height bytes.
                    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                            0, 0, size.width, size.height, false);
                    Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                    deliver(toBitmap(data, size.width, size.height), result.getText());
                } catch (NotFoundException e) {
                    // No code in this frame: wait for the next one.
                } finally {
                    // decoding is cleared in finally, so the next frame is taken even when
                    // decoding throws.
                    reader.reset();
                    decoding = false;
                }
            }
        });
    }

    /**
     * For a 640x480 NV21 frame (460800 bytes), this compresses the full frame to JPEG at quality
     * 80 and decodes that back into an unrotated Bitmap.
     */
    private static Bitmap toBitmap(byte[] nv21, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 80, out);
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /**
     * Reports the result on the main thread, once; a null result is a failure.
     */
    private void deliver(final Bitmap bitmap, final String result) {
        if (done) {
            return;
        }
        done = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (analyzeCallback == null) {
                    return;
                }
                if (result != null) {
                    analyzeCallback.onAnalyzeSuccess(bitmap, result);
                } else {
                    analyzeCallback.onAnalyzeFailed();
                }
            }
        });
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping and releasing, and camera is nulled so a
            // second call does nothing.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
