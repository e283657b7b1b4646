/*
 * Collects thumbnail paths by image id first, then walks the image rows and files each under its
 * bucket id, attaching its thumbnail. One shared instance holds the ContentResolver from init and
 * the built folders, which getImagesBucketList returns until a refresh is asked for.
 */
package com.zenbefen.android.factory.images;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the phone's pictures from the media store and groups them by album folder. The result is
 * kept, so later calls are cheap unless a refresh is asked for.
 */
public class AlbumHelper {

    /**
     * Made on the first getHelper call and shared by every caller afterwards.
     */
    private static AlbumHelper instance;

    private ContentResolver cr;
    private HashMap<String, String> thumbnailList = new HashMap<String, String>();
    private LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
    private boolean hasBuildImagesBucketList = false;

    private AlbumHelper() {
    }

    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    /**
     * Must run before getImagesBucketList, or the list comes back empty; only the first context's
     * resolver is kept.
     */
    public void init(Context context) {
        if (cr == null) {
            cr = context.getContentResolver();
        }
    }

    /**
     * The album folders in the order the media store lists them. refresh reads the store again;
     * otherwise the folders of the first read are returned.
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuildImagesBucketList) {
            buildImagesBucketList();
        }
        // A new list each call, so callers can reorder it without touching the kept map.
        return new ArrayList<ImageBucket>(bucketList.values());
    }

    private void getThumbnail() {
        thumbnailList.clear();
        Cursor cursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA},
                null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                // Keyed by image id as text; a second thumbnail row for the same image replaces
                // the first.
                thumbnailList.put(String.valueOf(cursor.getInt(0)), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
    }

    private void buildImagesBucketList() {
        // Cleared before reading, so a refresh never mixes old and new folders.
        bucketList.clear();
        // No init yet: the list is empty and the built flag stays false, so the next call tries
        // again.
        if (cr == null) {
            return;
        }
        getThumbnail();
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                String path = cursor.getString(1);
                String bucketId = cursor.getString(2);
                String bucketName = cursor.getString(3);
                // Rows 1 and 3 in bucket "A" and row 2 in "B" give A with two items then B with
                // one, A first because it was seen first.
                ImageBucket bucket = bucketList.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.imageList = new ArrayList<ImageItem>();
                    bucket.bucketName = bucketName;
                    bucketList.put(bucketId, bucket);
                }
                ImageItem item = new ImageItem();
                item.imageId = id;
                item.imagePath = path;
                // Null when the store lists no thumbnail for this image.
                item.thumbnailPath = thumbnailList.get(id);
                bucket.imageList.add(item);
                // Kept equal to imageList's size, one increment per added item.
                bucket.count++;
            }
        } finally {
            cursor.close();
        }
        // Set only after a full read; a null cursor returns early and leaves it false.
        hasBuildImagesBucketList = true;
    }
}
