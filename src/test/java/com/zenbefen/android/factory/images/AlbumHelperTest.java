/*
 * Feeds AlbumHelper a content provider registered under the media store authority and checks how
 * getImagesBucketList groups pictures into buckets and attaches thumbnails. It also checks the
 * order in which ImageBucketAdapter shows those buckets. MediaProvider answers every query with
 * fixed rows. The helper from getHelper is given the application context before the bucket list is
 * requested.
 */
package com.zenbefen.android.factory.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumHelperTest {

    /**
     * The phone's media store with three pictures in two folders; only picture 1 has a thumbnail.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Values are placed by position into whatever projection the caller passes, so each row
         * lines up with the columns only if the caller's projection lists them in this order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI)) {
                cursor.addRow(new Object[]{1, "/thumbs/1.jpg"});
            } else {
                // Images 1 and 3 share bucket b1 and image 2 is alone in b2, which yields two
                // buckets.
                cursor.addRow(new Object[]{"1", "/DCIM/a.jpg", "b1", "Camera"});
                cursor.addRow(new Object[]{"2", "/Pictures/b.png", "b2", "Screenshots"});
                cursor.addRow(new Object[]{"3", "/DCIM/c.jpg", "b1", "Camera"});
            }
            return cursor;
        }

        /**
         * The remaining provider methods are not reached by the queries and return empty values.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picturesAreGroupedByFolderAndShownLastFolderFirst() {
        // Registering under MediaStore.AUTHORITY routes the helper's media store queries to
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumHelper helper = AlbumHelper.getHelper();
        helper.init(activity.getApplicationContext());

        List<ImageBucket> buckets = helper.getImagesBucketList(true);

        // Camera holds a.jpg and c.jpg in query order, so index 0 carries image 1's thumbnail and
        // index 1, c.jpg, has none.
        assertEquals(2, buckets.size());
        assertEquals("Camera", buckets.get(0).bucketName);
        assertEquals(2, buckets.get(0).count);
        assertEquals("/thumbs/1.jpg", buckets.get(0).imageList.get(0).thumbnailPath);
        assertNull(buckets.get(0).imageList.get(1).thumbnailPath);
        assertEquals("c.jpg", buckets.get(0).imageList.get(1).getImageName());

        // The album screens map grid position p to bucket size - 1 - p.
        ImageBucketAdapter adapter = new ImageBucketAdapter(activity, buckets);
        // Position 0 in a two-bucket list maps to bucket 2 - 1 - 0 = 1, Screenshots, whose name
        // the row shows in its second child view.
        View first = adapter.getView(0, null, new LinearLayout(activity));
        assertEquals("Screenshots", ((TextView) ((ViewGroup) first).getChildAt(1)).getText().toString());
    }
}
