/*
 * Picks a camera size whose shape matches a view of the given width and height. It prefers the
 * video sizes and falls back to the preview sizes when the camera reports no video list, and it
 * accepts a candidate only if the preview list also contains it. A first pass keeps sizes within
 * 0.1 of the view's width/height ratio and takes the one whose height is nearest the view height.
 * If none qualifies, a second pass drops the ratio test. A text summary of the lists and the
 * choice is built afterward, and only the size is returned.
 */
package com.zenbefen.android.factory.util;

import android.hardware.Camera;

import java.util.List;

public class CameraUtil {

    public static final int IMAGE_SELECT_COUNT = 15;

    public static Camera.Size getCameraPreviewSize(Camera.Parameters parms,
                                                   int screenWidth, int screenHeight) {
        List<Camera.Size> mSupportedVideoSizes = parms.getSupportedVideoSizes();
        List<Camera.Size> mSupportedPreviewSizes = parms.getSupportedPreviewSizes();
        Camera.Size mOptimalVideoSize = null;
        double aspectTolerance = 0.1;
        // Example: a 1080 x 1920 view gives 0.5625; a 720 x 1280 size also gives 0.5625 and
        // passes, while 640 x 480 gives 1.333 and fails.
        double targetRatio = (double) screenWidth / screenHeight;
        List<Camera.Size> videoSizes = mSupportedVideoSizes;
        // Android returns null here when video has no separate output sizes from preview.
        if (videoSizes == null) {
            videoSizes = mSupportedPreviewSizes;
        }
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : videoSizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) <= aspectTolerance) {
                // The strict less-than keeps the earliest size among equal height differences.
                // contains matches Camera.Size entries by width and height.
                if (Math.abs(size.height - screenHeight) < minDiff
                        && mSupportedPreviewSizes.contains(size)) {
                    mOptimalVideoSize = size;
                    minDiff = Math.abs(size.height - screenHeight);
                }
            }
        }
        // When no size fits the ratio, the nearest height wins regardless of shape. The result can
        // still be null if no candidate appears in the preview list.
        if (mOptimalVideoSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : videoSizes) {
                if (Math.abs(size.height - screenHeight) < minDiff
                        && mSupportedPreviewSizes.contains(size)) {
                    mOptimalVideoSize = size;
                    minDiff = Math.abs(size.height - screenHeight);
                }
            }
        }

        // Summary of the size choice; built but not output anywhere
        StringBuilder builder = new StringBuilder();
        builder.append("Supported Video Sizes:\n");
        if (mSupportedVideoSizes != null) {
            for (Camera.Size size : mSupportedVideoSizes) {
                builder.append(size.width).append(" x ").append(size.height)
                        .append(",  w/h=" + (float)size.width/size.height).append("\n");
            }
        } else {
            builder.append("null").append("\n");
        }
        builder.append("Supported Preview Sizes:\n");
        if (mSupportedPreviewSizes != null) {
            for (Camera.Size size : mSupportedPreviewSizes) {
                builder.append(size.width).append(" x ").append(size.height)
                        .append(",  w/h=" + (float)size.width/size.height).append("\n");
            }
        } else {
            builder.append("null").append("\n");
        }
        builder.append("View is: ").append(screenWidth).append(" x ").append(screenHeight)
                .append(",  w/h=" + (float)screenWidth/screenHeight).append("\n");
        if (mOptimalVideoSize != null) {
            builder.append("Chosen Video Size is: ").append(mOptimalVideoSize.width)
                    .append(" x ").append(mOptimalVideoSize.height)
                    .append(",  w/h=" + (float)mOptimalVideoSize.width/mOptimalVideoSize.height);
        } else {
            builder.append("Chosen Video Size is: null");
        }
        // May be null, so callers must check before using it.
        return mOptimalVideoSize;
    }
}
