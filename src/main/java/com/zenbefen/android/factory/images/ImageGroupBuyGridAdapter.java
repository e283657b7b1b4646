/*
 * Backs the album grid of ImageGroupBuyGridActivity. Cell 0 opens CustomCameraActivity, and the
 * other cells show thumbnails in reverse list order with a check mark. Selection lives in the
 * static Bimp.tempSelectBitmap instead of the adapter, and each bind re-derives item.isSelected by
 * matching imageId against it, so picks survive the adapter being recreated. Every bind and toggle
 * reports tempSelectBitmap size plus cameradrr size through TextCallback. The limit compares
 * Bimp.drr, tempSelectBitmap and cameradrr against max_count, where -1 means no limit.
 */
package com.zenbefen.android.factory.images;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import java.util.List;

public class ImageGroupBuyGridAdapter extends BaseAdapter {
    private TextCallback textcallback = null;
    private final String TAG = getClass().getSimpleName();
    private Activity act;
    private List<ImageItem> dataList;
    private BitmapCache cache;
    private int max_count;
    /**
     * Paints only if params[0] still equals the cell's tag, so a late load cannot land on a reused
     * cell.
     */
    BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
            if (imageView == null || bitmap == null) {
                Log.e(TAG, "callback, bmp null");
                return;
            }
            String url = (String) params[0];
            if (url != null && url.equals((String) imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            } else {
                Log.e(TAG, "callback, bmp not match");
            }
        }

    };

    /**
     * A max_count of -1 turns off the limit check in the click handler.
     */
    public ImageGroupBuyGridAdapter(Activity act, List<ImageItem> list, int max_count) {
        this.max_count = max_count;
        this.act = act;
        dataList = list;
        cache = new BitmapCache();
    }

    public interface TextCallback {
        void onListen(int count);
    }

    public void setTextCallback(TextCallback listener) {
        textcallback = listener;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (dataList != null) {
            // One extra cell holds the camera entry. A null list gives zero cells, so the camera
            // cell is missing too.
            count = dataList.size()+1;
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

    public View getView(final int position, View convertView, final ViewGroup parent) {
        Holder viewHolder = null;
        if (convertView == null) {
            viewHolder = new Holder();
            convertView = View.inflate(act, R.layout.images_groupbuy_item_grid, null);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.image);
            RelativeLayout.LayoutParams image_params = (RelativeLayout.LayoutParams) viewHolder.iv.getLayoutParams();
            image_params.height = (int) (Variable.WIDTH * 0.24);
            image_params.width = (int) (Variable.WIDTH * 0.24);
            viewHolder.iv.setLayoutParams(image_params);
            viewHolder.selected = (ImageView) convertView.findViewById(R.id.isselected);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }
        // 第一格为拍照入口
        if (position == 0) {
            // The camera cell hides the mark. Image cells set it visible again, since a recycled
            // view may have been the camera cell.
            ThemeUtil.setImageResource(viewHolder.iv, R.drawable.pics_camera_shot_bg_2x);
            viewHolder.selected.setVisibility(View.GONE);
            viewHolder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(act, CustomCameraActivity.class);
                    // Before the camera opens, this activity and the earlier picker screens are
                    // recorded in allPicsList, and max_count is passed along.
                    ImageGroupBuyGridActivity.allPicsList.add(act);
                    if (ImagesSelectionActivity.choicePicsList != null) {
                        ImageGroupBuyGridActivity.allPicsList.addAll(ImagesSelectionActivity.choicePicsList);
                    }
                    intent.putExtra("max_count", max_count);
                    act.startActivity(intent);
                }
            });
        } else {
            // The camera cell's offset absorbs the usual minus one. With 5 items, position 1 shows
            // index 4 and position 5 shows index 0.
            final ImageItem item = dataList.get(dataList.size() - position);
            viewHolder.iv.setTag(item.imagePath);
            viewHolder.selected.setVisibility(View.VISIBLE);
            cache.displayBmp(viewHolder.iv, item.thumbnailPath, item.imagePath, callback);
            // 是否选择
            if (Bimp.tempSelectBitmap.size() != 0) {
                for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                    if (item.imageId.equals(Bimp.tempSelectBitmap.get(i).imageId)) {
                        item.isSelected = true;
                        ThemeUtil.setImageResource(viewHolder.selected, R.drawable.pics_checked_2x);
                        break;
                    } else {
                        item.isSelected = false;
                        ThemeUtil.setImageResource(viewHolder.selected, R.drawable.pics_uncheck_2x);
                    }
                }
                if (textcallback != null) {
                    textcallback.onListen(Bimp.tempSelectBitmap.size() + Bimp.cameradrr.size());
                }
            } else {
                item.isSelected = false;
                ThemeUtil.setImageResource(viewHolder.selected, R.drawable.pics_uncheck_2x);
                if (textcallback != null) {
                    textcallback.onListen(Bimp.tempSelectBitmap.size() + Bimp.cameradrr.size());
                }
            }
            final Holder finalViewHolder = viewHolder;
            viewHolder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 已选中的图片始终可以取消选择
                    if (max_count != -1 && !item.isSelected) {
                        // For example, with max_count 9, 3 paths in drr, 4 picks and 2 camera
                        // shots, the sum 9 reaches the limit, so a toast shows and nothing
                        // changes.
                        if (Bimp.drr.size() >= max_count || (Bimp.drr.size() + Bimp.tempSelectBitmap.size() + Bimp.cameradrr.size()) >= max_count) {
                            CustomToast.showToast(act, "选择的图片不能超过" + max_count + "张", 100);
                            return;
                        }
                    }
                    item.isSelected = !item.isSelected;
                    if (item.isSelected) {
                        item.isSelected = true;
                        ThemeUtil.setImageResource(finalViewHolder.selected, R.drawable.pics_checked_2x);
                        // The item object itself is staged. Removal below matches entries by
                        // imagePath.
                        Bimp.tempSelectBitmap.add(item);
                        if (textcallback != null) {
                            textcallback.onListen(Bimp.tempSelectBitmap.size() + Bimp.cameradrr.size());
                        }
                    } else if (!item.isSelected) {
                        item.isSelected = false;
                        ThemeUtil.setImageResource(finalViewHolder.selected, R.drawable.pics_uncheck_2x);
                        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                            if (item.imagePath.equals(Bimp.tempSelectBitmap.get(i).imagePath)) {
                                Bimp.tempSelectBitmap.remove(i);
                            }
                        }
                        if (textcallback != null) {
                            textcallback.onListen(Bimp.tempSelectBitmap.size() + Bimp.cameradrr.size());
                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the views looked up once per inflated cell. It is stored as the cell's tag.
     */
    class Holder {
        private ImageView iv;
        private ImageView selected;
    }

}
