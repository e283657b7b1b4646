/*
 * Shows a grid of images for picking, with a camera tile in the first cell and the images after it
 * in reverse list order. Picks are kept in the shared Bimp lists: tempSelectBitmap holds the
 * current picks, and Bimp.max counts the slots left, going down on each pick and up on each
 * removal. Every bind and every tap reports the pick count through TextCallbackForHotShot. Tapping
 * the camera tile finishes the listed selection screens, moves the temporary picks into
 * Bimp.selectBitmap, and opens the camera route built from sign.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.CameraSelectionActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.images.BitmapCache;
import com.zenbefen.android.factory.images.ImageItem;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import java.util.List;

/**
 * 类描述：选中后 展示选中的数量
 */
public class CameraGridAdapter extends BaseAdapter {

    /**
     * The same list the caller passed in. The grid reads it back to front.
     */
    private List<ImageItem> dataList;
    private BitmapCache cache;
    private Context mContext;
    /**
     * Optional listener. Each call is guarded by a null check.
     */
    private TextCallbackForHotShot textcallback = null;
    private final String TAG = getClass().getSimpleName();
    private String sign;

    public CameraGridAdapter(Context mContext, List<ImageItem> list, String sign) {
        this.sign = sign;
        this.mContext = mContext;
        dataList = list;
        cache = new BitmapCache();

    }

    /**
     * 设置选中数量变化的回调
     *
     * @param listener
     */
    public void setTextCallbackForHotShot(TextCallbackForHotShot listener) {
        textcallback = listener;
    }

    @Override
    public int getCount() {
        // Adds one cell for the camera tile. A null list gives 0 cells, so no camera tile either.
        int count = 0;
        if (dataList != null) {
            count = dataList.size() + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.v_images_groupbuy_item_grid, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.image);
            // 根据屏幕分辨率来设置图片的宽高
            RelativeLayout.LayoutParams image_params = (RelativeLayout.LayoutParams) holder.iv.getLayoutParams();
            // The tile is square, at 0.24 of Variable.WIDTH. For example, a width of 1080 gives
            // 259 px per side after truncation.
            image_params.height = (int) (Variable.WIDTH * 0.24);
            image_params.width = (int) (Variable.WIDTH * 0.24);
            holder.iv.setLayoutParams(image_params);
            holder.selected = (ImageView) convertView.findViewById(R.id.isselected);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Position 0 is always the camera tile. A recycled view that held an image has its marker
        // hidden here.
        if (position == 0) {// 拍照界面
            ThemeUtil.setImageResource(mContext, holder.iv, R.drawable.pics_camera_shot_bg_2x);
            holder.selected.setVisibility(View.GONE);
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each entry in CameraSelectionActivity.choicePicsList has finish called on it
                    // before the camera is opened.
                    if (CameraSelectionActivity.choicePicsList != null) {
                        for (int i = 0; i < CameraSelectionActivity.choicePicsList.size(); i++) {
                            CameraSelectionActivity.choicePicsList.get(i).finish();
                        }
                    }
                    // selectBitmap is cleared, then filled with a copy of the temporary picks, and
                    // the temporary list is emptied before navigation.
                    Bimp.selectBitmap.clear();
                    if (Bimp.tempSelectBitmap.size() != 0) {
                        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                            Bimp.selectBitmap.add(Bimp.tempSelectBitmap.get(i));
                        }
                    }
                    Bimp.tempSelectBitmap.clear();
                    Go2Util.goTo(mContext, Go2Util.join(sign, "Camera", null),
                            "", "", null);
                }
            });
        } else { // 图片界面
            // Position p maps to index size − p. For example, with 10 images, position 1 shows
            // index 9 and position 10 shows index 0.
            final ImageItem item = dataList.get(dataList.size() - position);
            // The path tag is what the image callback compares against, so a recycled tile does
            // not take a bitmap meant for its old image.
            holder.iv.setTag(item.imagePath);
            holder.selected.setVisibility(View.VISIBLE);
            cache.displayBmp(holder.iv, item.thumbnailPath, item.imagePath, callback);

            final Holder finalHolder = holder;
            // Ends on a match with the checked mark. Each miss before that sets the tile
            // unchecked, so a tile with no match in the list stays unchecked. The item's
            // isSelected flag is rebuilt from the shared list on each bind.
            if (Bimp.tempSelectBitmap.size() != 0) {
                for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                    if (item.imagePath.equals(Bimp.tempSelectBitmap.get(i).imagePath)) {
                        item.isSelected = true;
                        ThemeUtil.setImageResource(mContext, holder.selected, R.drawable.common_pics_checked_2x);
                        break;
                    } else {
                        item.isSelected = false;
                        ThemeUtil.setImageResource(mContext, holder.selected, R.drawable.common_pics_uncheck_2x);
                    }
                }
                if (textcallback != null) {
                    textcallback.onListen(Bimp.tempSelectBitmap.size());
                }
            } else {
                item.isSelected = false;
                ThemeUtil.setImageResource(mContext, holder.selected, R.drawable.common_pics_uncheck_2x);
                if (textcallback != null) {
                    textcallback.onListen(Bimp.tempSelectBitmap.size());
                }
            }

            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.isSelected = !item.isSelected;
                    if (item.isSelected) {  //这张图片是选中状态
                        // A pick is refused when no slots are left, meaning Bimp.max is 0 or less.
                        // The toggle is then undone.
                        int temp_count = Bimp.max - 1;
                        if (temp_count < 0) {
                            CustomToast.showToast(mContext, "图片选择已达上限", 100);
                            item.isSelected = false;
                        } else {

                            item.isSelected = true;
                            ThemeUtil.setImageResource(mContext, finalHolder.selected, R.drawable.common_pics_checked_2x);
                            Bimp.tempSelectBitmap.add(item);
                            Bimp.max--;
                            if (textcallback != null) {
                                textcallback.onListen(Bimp.tempSelectBitmap.size());
                            }
                        }
                    } else if (item.isSelected == false) {  //这张图片是取消选中状态
                        item.isSelected = false;
                        ThemeUtil.setImageResource(mContext, finalHolder.selected, R.drawable.common_pics_uncheck_2x);
                        // Every entry with the same path is removed, and each removal gives one
                        // slot back to Bimp.max.
                        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                            if (item.imagePath.equals(Bimp.tempSelectBitmap.get(i).imagePath)) {
                                Bimp.tempSelectBitmap.remove(i);
                                Bimp.max++;
                            }
                        }
                        if (textcallback != null) {
                            textcallback.onListen(Bimp.tempSelectBitmap.size());
                        }
                    }

                }
            });
        }

        return convertView;
    }

    class Holder {
        private ImageView iv;
        private ImageView selected;
    }

    /**
     * Sets the bitmap only when params[0] equals the view's current tag. Otherwise it logs, so a
     * late load for a reused view is dropped.
     */
    BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {

        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                if (url != null && url.equals((String) imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    Log.e(TAG, "callback, bmp not match");
                }
            } else {
                Log.e(TAG, "callback, bmp null");
            }
        }
    };

    /**
     * Receives the size of Bimp.tempSelectBitmap after each bind or toggle.
     */
    public interface TextCallbackForHotShot {
        void onListen(int count);
    }
}
