/*
 * Lays out each album folder as a square cover picture over a one-line name and a grey picture
 * count, with views built in code rather than inflated. Row views are reused through a Holder kept
 * as the view's tag. Cover pictures come from a BitmapCache owned by this adapter, and a result is
 * drawn only if the view still shows that cover.
 */
package com.zenbefen.android.factory.images;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Grid of album folders: the folder's first picture over its name and picture count. Folders are
 * shown last first, as the album screens map a position p to dataList.size() - 1 - p.
 */
public class ImageBucketAdapter extends BaseAdapter {

    private Activity act;
    private List<ImageBucket> dataList;
    private BitmapCache cache;

    /**
     * Draws a loaded bitmap only when the first extra value matches the view's current tag, the
     * cover path set in getView; a reused view already tagged with another folder's cover ignores
     * a late result for the old one.
     */
    private BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
            if (imageView != null && bitmap != null && params.length > 0 && params[0] != null
                    && params[0].equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    };

    public ImageBucketAdapter(Activity act, List<ImageBucket> list) {
        this.act = act;
        this.dataList = list;
        this.cache = new BitmapCache();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Reverses the index: with five folders, position 0 gives index 4 and position 4 gives
        // index 0.
        return dataList.get(dataList.size() - 1 - position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the shown position, not the reversed list index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            LinearLayout item = new LinearLayout(act);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            // Cover side is a third of the screen width less 20 pixels, e.g. 1080 / 3 - 20 = 340.
            int size = act.getResources().getDisplayMetrics().widthPixels / 3 - 20;
            holder.iv = new ImageView(act);
            holder.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.iv.setBackgroundColor(Color.LTGRAY);
            item.addView(holder.iv, new LinearLayout.LayoutParams(size, size));
            holder.name = new TextView(act);
            holder.name.setSingleLine(true);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.name.setGravity(Gravity.CENTER);
            item.addView(holder.name, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.count = new TextView(act);
            holder.count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.count.setTextColor(Color.GRAY);
            item.addView(holder.count);
            item.setPadding(0, 10, 0, 10);
            convertView = item;
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ImageBucket bucket = (ImageBucket) getItem(position);
        holder.name.setText(bucket.bucketName);
        holder.count.setText(String.valueOf(bucket.count));
        if (bucket.imageList != null && bucket.imageList.size() > 0) {
            ImageItem cover = bucket.imageList.get(0);
            // The tag has to be set before displayBmp so the callback can match the result to this
            // view.
            holder.iv.setTag(cover.imagePath);
            cache.displayBmp(holder.iv, cover.thumbnailPath, cover.imagePath, callback);
        } else {
            // Clears a reused view's old cover when this folder has no pictures.
            holder.iv.setImageBitmap(null);
        }
        return convertView;
    }

    private static class Holder {
        ImageView iv;
        TextView name;
        TextView count;
    }
}
