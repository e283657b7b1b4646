package com.zenbefen.android.library;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.guoxiaoxing.phoenix.core.listener.ImageLoader;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.file.CloseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one photo or one video from the device with the system's picker. The
 * result comes back to the activity's onActivityResult under the request code 77 (photo) or 78
 * (video), where handlePickResult or getResult turn it into file paths.
 */
public class MediaSelectorUtil {

    /** The request codes the screens' onActivityResult compare with. */
    private static final int REQUEST_PICK_PHOTO = 77;
    private static final int REQUEST_PICK_VIDEO = 78;

    /** Draws the thumbnails of the media lists; set once by the application. */
    private static ImageLoader imageLoader;

    private final Activity activity;

    private MediaSelectorUtil(Builder builder) {
        this.activity = builder.activity;
    }

    public static void initWithImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static class Builder {
        private Activity activity;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public MediaSelectorUtil build() {
            return new MediaSelectorUtil(this);
        }
    }

    public void pickOnePhtot() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    public void pickOneVideo() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_PICK_VIDEO);
    }

    /**
     * The file path of the picked photo; null when nothing was picked.
     */
    public String handlePickResult(Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        return resolvePath(activity, data.getData());
    }

    /**
     * The picked item as a MediaEntity whose final path is its file; an empty list when nothing
     * was picked.
     */
    public static List<MediaEntity> getResult(Intent data) {
        List<MediaEntity> list = new ArrayList<>();
        if (data == null || data.getData() == null) {
            return list;
        }
        String path = resolvePath(com.zenbefen.android.util.CoreUtils.getContext(), data.getData());
        if (path != null) {
            list.add(new MediaEntity(path));
        }
        return list;
    }

    /**
     * The file behind the uri: the media store's own path when it has one, otherwise a copy in
     * the app's storage folder.
     */
    private static String resolvePath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            File copy = new File(StorageUtils.getPath(context), "picked_" + System.currentTimeMillis());
            in = resolver.openInputStream(uri);
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return copy.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            CloseUtils.closeIO(in, out);
        }
    }
}
