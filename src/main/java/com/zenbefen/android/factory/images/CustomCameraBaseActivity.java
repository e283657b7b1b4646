package com.zenbefen.android.factory.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Camera screen base: runs the camera behind mCameraPreview, switches between the cameras and
 * flash modes, takes the picture (the subclass receives it in onPictureTaken) and saves pictures
 * to files.
 */
public abstract class CustomCameraBaseActivity extends BaseSimpleActivity implements Camera.PictureCallback, SurfaceHolder.Callback {

    private static final String TAG = "CustomCameraBaseActivity";

    protected Camera mCamera;
    protected SquareCameraPreview mCameraPreview;
    protected boolean hasStartPreview = false;
    /**
     * Degrees the camera's picture is turned to show upright on the screen.
     */
    protected int mDisplayOrientation;
    /**
     * Degrees the screen layout is turned (0 for this portrait screen).
     */
    protected int mLayoutOrientation = 0;
    protected CameraOrientationListener mOrientationListener;

    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private String mFlashMode = Camera.Parameters.FLASH_MODE_OFF;
    private SurfaceHolder mSurfaceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrientationListener = new CameraOrientationListener(this);
    }

    /**
     * Starts the camera as soon as the preview surface exists; call after mCameraPreview is set.
     */
    protected void initCameraView() {
        mOrientationListener.enable();
        if (mCameraPreview != null) {
            mCameraPreview.getHolder().addCallback(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mOrientationListener.disable();
        stopCameraPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        startCameraPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        stopCameraPreview();
        hasStartPreview = false;
    }

    private void startCameraPreview() {
        if (mSurfaceHolder == null || hasStartPreview) {
            return;
        }
        try {
            mCamera = Camera.open(mCameraId);
            mDisplayOrientation = getDisplayOrientation();
            mCamera.setDisplayOrientation(mDisplayOrientation);
            applyFlashMode();
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
            hasStartPreview = true;
        } catch (Exception e) {
            LogUtil.e(TAG, "camera not started: " + e);
            stopCameraPreview();
        }
    }

    /**
     * Stops the preview and lets the camera go.
     */
    protected void stopCameraPreview() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (Exception ignored) {
            }
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Switches between the back and front camera.
     */
    protected void mClickCameraChange() {
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        mCameraId = mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        stopCameraPreview();
        hasStartPreview = false;
        startCameraPreview();
    }

    /**
     * Steps the flash through off, auto and on.
     */
    protected void mClickCameraFlash() {
        if (Camera.Parameters.FLASH_MODE_OFF.equals(mFlashMode)) {
            mFlashMode = Camera.Parameters.FLASH_MODE_AUTO;
        } else if (Camera.Parameters.FLASH_MODE_AUTO.equals(mFlashMode)) {
            mFlashMode = Camera.Parameters.FLASH_MODE_ON;
        } else {
            mFlashMode = Camera.Parameters.FLASH_MODE_OFF;
        }
        applyFlashMode();
    }

    /**
     * Hides the flash button when the camera in use has no flash (e.g. the front one).
     */
    protected void hideFlashView(ImageView flashView) {
        boolean hasFlash = false;
        if (mCamera != null) {
            List<String> modes = mCamera.getParameters().getSupportedFlashModes();
            hasFlash = modes != null && modes.contains(Camera.Parameters.FLASH_MODE_ON);
        }
        flashView.setVisibility(hasFlash ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes a picture; it arrives in onPictureTaken.
     */
    protected void mClickTakePicture() {
        if (mCamera != null && hasStartPreview) {
            mCamera.takePicture(null, null, this);
            hasStartPreview = false;
        }
    }

    /**
     * Saves bitmap as a JPEG file off the main thread, restarts the preview, and then hands the
     * file's path to listener on the main thread.
     */
    protected void onUploadResult(final Bitmap bitmap, final OnSaveResultListener listener) {
        if (mCamera != null) {
            try {
                mCamera.startPreview();
                hasStartPreview = true;
            } catch (Exception ignored) {
            }
        }
        new Thread() {
            @Override
            public void run() {
                File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
                final File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    LogUtil.e(TAG, "picture not saved: " + e);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSaveImageResult(file.getAbsolutePath());
                        }
                    }
                });
            }
        }.start();
    }

    private void applyFlashMode() {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes != null && modes.contains(mFlashMode)) {
                parameters.setFlashMode(mFlashMode);
                mCamera.setParameters(parameters);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The camera's turn to the screen, as in Camera.setDisplayOrientation's documentation.
     */
    private int getDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Follows how the phone is held and remembers it, in steps of 90 degrees, at the moment a
     * picture is asked for.
     */
    protected static class CameraOrientationListener extends OrientationEventListener {

        private int mCurrentNormalizedOrientation;
        private int mRememberedNormalOrientation;

        public CameraOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation != ORIENTATION_UNKNOWN) {
                mCurrentNormalizedOrientation = normalize(orientation);
            }
        }

        /**
         * 0 to 359 rounded to the nearest of 0, 90, 180, 270 (e.g. 50 gives 90, 330 gives 0).
         */
        private int normalize(int degrees) {
            return ((degrees + 45) / 90 * 90) % 360;
        }

        public void rememberOrientation() {
            mRememberedNormalOrientation = mCurrentNormalizedOrientation;
        }

        public int getRememberedNormalOrientation() {
            rememberOrientation();
            return mRememberedNormalOrientation;
        }
    }
}
