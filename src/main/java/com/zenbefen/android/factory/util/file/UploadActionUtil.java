/*
 * Lets the user pick or capture an image, video or audio file, then turns the returned result into
 * a file path and a preview Bitmap. Each onUpload*Action shows an MMAlert choice list. A choice
 * either calls a caller-supplied listener directly, or hands the caller an Intent plus a request
 * code through OnUploadActionListener so the caller can launch it. The caller later passes the
 * activity result to onUploadResult, which switches on the same request codes to resolve a path
 * and preview and reports them through OnSaveResultListener. The camera target path is kept in
 * imgPath between the two calls, so the instance that starts a capture must also receive its
 * result.
 */
package com.zenbefen.android.factory.util.file;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ImageCaptureUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.bitmap.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class UploadActionUtil {

    /**
     * Request codes sent out with intents and matched again in getUploadResult; the 11–13 codes
     * are capture results and the 21–23 codes are picks from a content provider.
     */
    private static final int IMAGE_CAPTURE_CODE = 11;
    private static final int VIDEO_CAPTURE_CODE = 12;
    private static final int RECORD_CAPTURE_CODE = 13;
    private static final int IMAGE_CODE = 21;
    private static final int VIDEO_CODE = 22;
    private static final int RECORD_CODE = 23;

    private Context mContext;
    /**
     * Path built for the camera photo in the first onUploadImageAction and read back when
     * IMAGE_CAPTURE_CODE returns; it is also passed as the url for IMAGE_CODE picks, where it is
     * null until a photo path has been built.
     */
    private String imgPath;
    private String videoUrl;
    private String recordUrl;
    /**
     * Resolved path of the latest image result; the IMAGE_CODE save callback reads this field
     * rather than the path it is given.
     */
    private String filepath;
    /**
     * Default cap on how many images the in-app selection may return, used when no imageSize is
     * given.
     */
    private int maxSize = 9;
    /**
     * Latest decoded image; the save callbacks read this field instead of a local copy.
     */
    private Bitmap bitmap = null;
    /**
     * Shared by the record and image branches of getUploadResult; only the IMAGE_CODE branch
     * closes it, in its finally block.
     */
    private Cursor cursor;
    /**
     * True on API 19 and above, where content Uris are resolved through ImagePathUtil.getPath
     * instead of reading the DATA column directly.
     */
    private final boolean mIsKitKat;

    /**
     * Uses the default cap of 9 images.
     */
    public UploadActionUtil(Context context) {
        mIsKitKat = Build.VERSION.SDK_INT >= 19;
        this.mContext = context;
    }

    /**
     * maxSize becomes the cap for in-app selection when the caller gives no imageSize.
     */
    public UploadActionUtil(Context context, int maxSize) {
        mIsKitKat = Build.VERSION.SDK_INT >= 19;
        this.mContext = context;
        this.maxSize = maxSize;
    }

    /**
     * 是否是原生的
     */
    public void onUploadImageAction(final OnUploadActionListener onUploadActionListener, final boolean isProtogenesis) {
        // Index 0 takes a photo and index 1 picks from storage; any other index does nothing.
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_picture),
                mContext.getResources().getStringArray(R.array.select_img_item), null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                // The file name is a yyyyMMdd_HHmmss timestamp plus .jpg inside
                                // the capture folder; the full path is stored in imgPath because
                                // the camera intent only gets the folder and the name.
                                String path = ImageCaptureUtil.getPicSavePath(mContext);
                                String picName = new SimpleDateFormat("yyyyMMdd_HHmmss",
                                        Locale.CHINA).format(new Date()) + ".jpg";
                                imgPath = path + picName;
                                Intent intent = ImageCaptureUtil.getCaptureIntent(mContext, path, picName);
                                // isImageType is false for a camera shot and true for a gallery
                                // pick.
                                onUploadActionListener.onUploadAction(imgPath, intent, IMAGE_CAPTURE_CODE, false);
                                break;
                            case 1:

                                // When isProtogenesis is true, the system picker is asked for any
                                // image type and its result comes back as IMAGE_CODE; otherwise
                                // the in-app selection opens with the cap in a Bundle and the
                                // caller's listener is not called.
                                if (isProtogenesis) {
                                    Intent intent1 = new Intent();
                                    intent1.setAction(Intent.ACTION_GET_CONTENT);
                                    intent1.setType("image/*");
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    onUploadActionListener.onUploadAction(imgPath, intent1, IMAGE_CODE, true);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(CameraConfig.camera_image_max_num, maxSize);
                                    Go2Util.go2ImagesSelection(mContext, bundle);
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * 是否是原生的
     *
     */
    public void onUploadImageAction(final OnUploadActionListener onUploadActionListener,
                                    ImageUploadListener imageUploadListener, boolean isProtogenesis, String sign, int imageSize) {
        // imageSize replaces the instance's maxSize as the selection cap.
        onUploadImage(onUploadActionListener, imageUploadListener, isProtogenesis, sign, imageSize);
    }

    /**
     * 是否是原生的
     */
    public void onUploadImageAction(final OnUploadActionListener onUploadActionListener,
                                    ImageUploadListener imageUploadListener, boolean isProtogenesis, String sign) {
        // Falls back to the cap set in the constructor.
        onUploadImage(onUploadActionListener, imageUploadListener, isProtogenesis, sign, maxSize);
    }

    private void onUploadImage(final OnUploadActionListener onUploadActionListener,
                               final ImageUploadListener imageUploadListener, final boolean isProtogenesis, final String sign, final int imageSize) {
        // Same chooser as the first variant, but option 0 is handed to imageUploadListener, so no
        // capture path is built here and imgPath keeps whatever an earlier call left.
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_picture),
                mContext.getResources().getStringArray(R.array.select_img_item), null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                imageUploadListener.imageUpload();
                                break;
                            case 1:
                                if (isProtogenesis) {
                                    Intent intent1 = new Intent();
                                    intent1.setAction(Intent.ACTION_GET_CONTENT);
                                    intent1.setType("image/*");
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    onUploadActionListener.onUploadAction(imgPath, intent1, IMAGE_CODE, true);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(CameraConfig.camera_image_max_num, imageSize);
                                    // sign goes into the same Bundle as the cap, under the key
                                    // "sign".
                                    bundle.putString("sign", sign);
                                    Go2Util.go2ImagesSelection(mContext, bundle);
                                }
                                break;
                        }
                    }
                });
    }

    public void onUploadRecordAction(final OnUploadActionListener onUploadActionListener) {
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_audio),
                mContext.getResources().getStringArray(R.array.select_micor_item), null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                onUploadActionListener.onUploadAction(null, null, -1, true);
                                break;
                            case 1:
                                // Any exception from building the intent or from the listener is
                                // only printed, and the chooser closes with no feedback.
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    intent.setType("audio/*"); // 选择音频
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    onUploadActionListener.onUploadAction(null, intent, RECORD_CODE, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                });
    }

    public void onUploadVideoAction(final OnUploadActionListener onUploadActionListener, final VideoUploadListener listener) {
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_video),
                mContext.getResources().getStringArray(R.array.select_img_item), null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                listener.videoUpload();
                                break;
                            case 1:
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                intent.setType("video/*"); // 选择视频
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                onUploadActionListener.onUploadAction(null, intent, VIDEO_CODE, false);
                                break;
                        }
                    }
                });
    }

    public void onUploadVideoAction(final OnUploadActionListener onUploadActionListener) {
        // Unlike the overload above, option 0 builds the system video capture intent itself, and
        // its result comes back as VIDEO_CAPTURE_CODE.
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_video),
                mContext.getResources().getStringArray(R.array.select_img_item), null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                // Any exception the listener throws while handling the capture
                                // intent shows the "not supported" toast instead of propagating.
                                try {

                                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                    onUploadActionListener.onUploadAction(null, intent, VIDEO_CAPTURE_CODE, false);
                                } catch (Exception e) {
                                    CustomToast.showToast(mContext,
                                            mContext.getString(R.string.no_support_the_function), 0);
                                }
                                break;
                            case 1:
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                intent.setType("video/*"); // 选择视频
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                onUploadActionListener.onUploadAction(null, intent, VIDEO_CODE, false);
                                break;
                        }
                    }
                });
    }

    /**
     * Call this from the caller's onActivityResult with the arguments unchanged and on the same
     * instance that produced the request code.
     */
    public void onUploadResult(int requestCode, int resultCode, Intent data,
                               OnSaveResultListener onSaveResultListener) {
        getUploadResult(requestCode, resultCode, data, onSaveResultListener);
    }

    /**
     * Only resultCode -1, Activity.RESULT_OK, is handled; a cancelled result or an unknown request
     * code produces no callback.
     */
    private void getUploadResult(int requestCode, int resultCode, Intent data, final OnSaveResultListener onSaveResultListener) throws OutOfMemoryError {
        ContentResolver cr = mContext.getContentResolver();
        if (-1 == resultCode) {
            switch (requestCode) {
                case IMAGE_CAPTURE_CODE:
                    // The camera wrote to imgPath; the photo is decoded downscaled, rotated by the
                    // degree readPictureDegree reports, and saved back over the same path.
                    filepath = imgPath;
                    bitmap = BitmapCompressUtil.getSmallBitmap(filepath);
                    if (bitmap != null) {
                        int degree = BitmapCompressUtil.readPictureDegree(filepath);
                        bitmap = BitmapCompressUtil.rotateBitmap(bitmap, degree);
                        // 储存拍照到sd卡
                        BitmapCompressUtil.saveBitmapToSD(filepath, bitmap, new BitmapCompressUtil.ISaveImageListener() {
                            @Override
                            public void success(String path) {
                                if (onSaveResultListener != null) {
                                    onSaveResultListener.onSaveImageResult(path, bitmap, false);
                                }
                            }

                            @Override
                            public void failed() {
                            }
                        });
                    } else {
                        // When decoding fails, imgPath is still reported, with a null bitmap.
                        if (onSaveResultListener != null) {
                            onSaveResultListener.onSaveImageResult(imgPath, null, false);
                        }
                    }
                    break;
                case VIDEO_CAPTURE_CODE:
                    // Queries the _ID and DATA columns of the returned Uri; _ID selects the
                    // MediaStore MINI_KIND thumbnail and DATA gives the file path, reported with
                    // isSelf true.
                    if (data != null) {
                        if (data.getData() != null) {
                            String[] filePath = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
                            Cursor cursor = cr.query(data.getData(), filePath, null, null, null);
                            cursor.moveToFirst();
                            String id = cursor.getString(cursor.getColumnIndex(filePath[0]));
                            videoUrl = cursor.getString(cursor.getColumnIndex(filePath[1]));
                            cursor.close();
                            long videoId = Long.parseLong(id);
                            Bitmap b = MediaStore.Video.Thumbnails.getThumbnail(cr, videoId,
                                    MediaStore.Video.Thumbnails.MINI_KIND, null);
                            if (onSaveResultListener != null) {
                                onSaveResultListener.onSaveVideoResult(videoUrl, b, true);
                            }
                        } else {
                            // A result without a Uri only shows a toast; a null data Intent
                            // produces nothing.
                            CustomToast.showToast(mContext, mContext.getString(R.string.video_resources_error), 0);
                        }
                    }
                    break;
                case RECORD_CAPTURE_CODE:
                    if (data != null) {
                        // Same DATA-column lookup as RECORD_CODE on older devices, but without the
                        // API 19 path.
                        Uri uri = data.getData();
                        String[] filePath = {MediaStore.Audio.Media.DATA};
                        cursor = cr.query(uri, filePath, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            int index = cursor.getColumnIndex(filePath[0]);
                            recordUrl = cursor.getString(index);
                            // Audio has no preview, so a fixed drawable stands in as the bitmap.
                            Bitmap b = ImageUtils.getBitMapFromResource(mContext, R.drawable.audio_2x);
                            if (onSaveResultListener != null) {
                                onSaveResultListener.onSaveRecordResult(recordUrl, b);
                            }
                        }
                    }
                    break;
                case IMAGE_CODE:
                    if (data != null) {
                        if (data.getData() != null) {
                            try {
                                Uri uri = data.getData();
                                String[] filePath = {MediaStore.Audio.Media.DATA};
                                if (data.getData() != null && data.getData().toString().startsWith("file:///")) {
                                    String url = data.getData().toString();
                                    filepath = Uri.parse(url).getPath();
                                } else if (mIsKitKat) {
                                    filepath = ImagePathUtil.getPath(mContext, uri);
                                } else {
                                    cursor = cr.query(uri, filePath, null, null, null);
                                    cursor.moveToFirst();
                                    filepath = cursor.getString(cursor.getColumnIndex(filePath[0]));
                                }
                                bitmap = BitmapCompressUtil.getSmallBitmap(filepath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Closes the shared cursor field, whichever branch last set it.
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        } else {
                            // With no Uri, the image is taken from the "data" extra, and filepath
                            // keeps its previous value.
                            Bundle extras = data.getExtras();
                            Object bitmapObject = extras.get("data");
                            bitmap = (Bitmap) bitmapObject;
                        }
                    }
                    //压缩并保存Bitmap
                    BitmapCompressUtil.saveBitmapToSD(filepath, bitmap, new BitmapCompressUtil.ISaveImageListener() {
                        @Override
                        public void success(String path) {
                            if (onSaveResultListener != null) {
                                onSaveResultListener.onSaveImageResult(filepath, bitmap, true);
                            }
                        }

                        @Override
                        public void failed() {

                        }
                    });
                    break;
                case VIDEO_CODE:
                    if (data != null) {
                        try {
                            String[] filePath = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
                            String id = "";
                            Bitmap b = null;
                            Cursor cursor = null;
                            if (data.getData() != null && data.getData().toString().startsWith("file:///")) {
                                String url = data.getData().toString();
                                videoUrl = Uri.parse(url).getPath();
                                b = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                            } else {
                                // Content Uris are queried for _ID and DATA; on API 19 and above
                                // the path comes from ImagePathUtil and the id from
                                // getSelectionId, falling back to the cursor's _ID when that id is
                                // empty.
                                cursor = cr.query(data.getData(), filePath, null, null, null);
                                if (mIsKitKat) {
                                    try {
                                        videoUrl = ImagePathUtil.getPath(mContext, data.getData());
                                        id = ImagePathUtil.getSelectionId();
                                        if (TextUtils.isEmpty(id)) {
                                            if (cursor != null) {
                                                cursor.moveToFirst();
                                                id = cursor.getString(cursor.getColumnIndex(filePath[0]));
                                                cursor.close();
                                            } else {
                                                CustomToast.showToast(mContext, "视频选择不正确", 0);
                                                // This break leaves the whole switch, so no result
                                                // callback follows the toast.
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                } else {
                                    try {
                                        if (cursor != null) {
                                            cursor.moveToFirst();
                                            id = cursor.getString(cursor.getColumnIndex(filePath[0]));
                                            // Below API 19 both the id and the path come straight
                                            // from the cursor row.
                                            videoUrl = cursor.getString(cursor.getColumnIndex(filePath[1]));
                                            cursor.close();
                                        } else {
                                            CustomToast.showToast(mContext, mContext.getString(R.string.video_file_does_not_exist), 0);
                                            break;
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                                // A non-empty id fetches the MediaStore MINI_KIND thumbnail; if
                                // that yields nothing, one is generated from the file path.
                                if (!TextUtils.isEmpty(id)) {
                                    long videoId = Long.parseLong(id);
                                    b = MediaStore.Video.Thumbnails.getThumbnail(cr, videoId,
                                            MediaStore.Video.Thumbnails.MINI_KIND, null);
                                }
                                if (b == null) {
                                    b = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.MINI_KIND);
                                }
                            }
                            if (onSaveResultListener != null) {
                                // isSelf is false because the video was picked, not recorded here.
                                onSaveResultListener.onSaveVideoResult(videoUrl, b, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case RECORD_CODE:
                    if (data != null) {
                        Uri uri = data.getData();
                        String[] filePath = {MediaStore.Audio.Media.DATA};
                        // The path is resolved as for images: ImagePathUtil on API 19 and above,
                        // otherwise the DATA column; if the query returns no cursor, recordUrl
                        // keeps its earlier value.
                        if (mIsKitKat) {
                            recordUrl = ImagePathUtil.getPath(mContext, uri);
                        } else {
                            cursor = cr.query(uri, filePath, null, null, null);
                            if (cursor != null) {
                                cursor.moveToFirst();
                                int index = cursor.getColumnIndex(filePath[0]);
                                recordUrl = cursor.getString(index);
                            }
                        }
                        // Audio gets the same fixed drawable as its preview.
                        Bitmap b = ImageUtils.getBitMapFromResource(mContext, R.drawable.audio_2x);
                        if (onSaveResultListener != null) {
                            onSaveResultListener.onSaveRecordResult(recordUrl, b);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 上传多媒体
     */
    public interface OnUploadActionListener {

        /**
         * 请求多媒体
         *
         * @param url
         * @param intent
         * @param requestCode
         */
        void onUploadAction(String url, Intent intent, int requestCode, Boolean isImageType);
    }

    /**
     * 上传多媒体(自带)
     */
    public interface ImageUploadListener {

        /**
         * 请求多媒体
         */
        void imageUpload();
    }

    /**
     * Invoked when option 0 is chosen in the onUploadVideoAction overload that takes it, so the
     * caller can handle recording itself.
     */
    public interface VideoUploadListener {

        /**
         * 请求多媒体
         */
        void videoUpload();
    }

    /**
     * Receives the results of getUploadResult; the bitmap can be null when decoding or thumbnail
     * lookup fails.
     */
    public interface OnSaveResultListener {
        /**
         * 选取图片
         *
         * @param url
         * @param bitmap
         * @param isOriginal 是否是原图（压缩过的）
         */
        void onSaveImageResult(String url, Bitmap bitmap, Boolean isOriginal);

        /**
         * 选择录音
         *
         * @param url
         * @param bitmap
         */
        void onSaveRecordResult(String url, Bitmap bitmap);

        /**
         * 选择视频
         *
         * @param url
         * @param bitmap
         * @param isSelf 是否自己录制
         */
        void onSaveVideoResult(String url, Bitmap bitmap, Boolean isSelf);
    }
}
