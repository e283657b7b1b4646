/*
 * Fills a grid of image thumbnails in reverse list order and lets the user open a full-screen
 * viewer or toggle a selection mark on each cell. Thumbnails load through BitmapCache, and the
 * callback paints a bitmap only if the ImageView's tag still holds the requested path, because
 * recycled cells may have been rebound. Selection state lives on each ImageItem and in the
 * adapter's selectTotal counter, the public map and the tempSelectBitmap list. The limit is
 * Bimp.drr.size() plus selectTotal against max_count. TextCallback gets the new count after each
 * toggle, and an empty what-0 message goes to the given handler when the limit blocks a selection.
 */
package com.zenbefen.android.factory.images;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {
    private TextCallback textcallback = null;
    private final String TAG = getClass().getSimpleName();
    private Activity act;
    private List<ImageItem> dataList;
    private BitmapCache cache;
    public Map<String, String> map = new HashMap<>();
    private int selectTotal = 0;
    private int max_count;
    private Handler mHandler;
    public List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
    /**
     * params[0] is read as the path the load was requested for. Comparing it with the tag set in
     * getView drops a result that arrives after the cell was reused for another item.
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
     * The list is stored without copying. max_count caps Bimp.drr.size() plus the selections made
     * through this adapter.
     */
    public ImageGridAdapter(Activity act, List<ImageItem> list, Handler mHandler, int max_count) {
        this.max_count = max_count;
        this.act = act;
        dataList = list;
        cache = new BitmapCache();
        this.mHandler = mHandler;
    }

    /**
     * Called with selectTotal after every select or deselect. Binding a cell does not call it.
     */
    public interface TextCallback {
        void onListen(int count);
    }

    public void setTextCallback(TextCallback listener) {
        textcallback = listener;
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid instead of failing.
        int count = 0;
        if (dataList != null) {
            count = dataList.size();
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

    /**
     * Each cell has two listeners: the thumbnail opens the viewer, and the mark toggles selection.
     */
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Holder viewHolder = null;
        // A new cell inflates the layout and makes the thumbnail square at 24% of Variable.WIDTH;
        // for example, 1080 gives 259 after the int cast drops 259.2. The Holder is kept as the
        // view's tag, so recycled views skip the lookups.
        if (convertView == null) {
            viewHolder = new Holder();
            convertView = View.inflate(act, R.layout.images_item_image_grid, null);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.image);
            RelativeLayout.LayoutParams image_params = (RelativeLayout.LayoutParams) viewHolder.iv.getLayoutParams();
            image_params.height = (int) (Variable.WIDTH * 0.24);
            image_params.width = (int) (Variable.WIDTH * 0.24);
            viewHolder.iv.setLayoutParams(image_params);
            viewHolder.selected = (ImageView) convertView.findViewById(R.id.isselected);
            viewHolder.text = (TextView) convertView.findViewById(R.id.item_image_grid_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }

        // Positions are mirrored. With 10 items, position 0 shows index 9 and position 9 shows
        // index 0, so the list's last item comes first.
        final ImageItem item = dataList.get(dataList.size() - 1 - position);
        // The tag must be set before displayBmp so the callback's match check sees this cell's
        // current path.
        viewHolder.iv.setTag(item.imagePath);
        cache.displayBmp(viewHolder.iv, item.thumbnailPath, item.imagePath, callback);
        // The mark is reset before the isSelected check so that a recycled cell never keeps the
        // previous item's state.
        ThemeUtil.setImageResource(viewHolder.selected, R.drawable.pics_icon_data);
        //是否选择
        if (item.isSelected) {
            ThemeUtil.setImageResource(viewHolder.selected, R.drawable.pics_icon_data_select);
        } else {
            ThemeUtil.setImageResource(viewHolder.selected, R.drawable.pics_icon_data);
        }
        final Holder finalViewHolder = viewHolder;
        // The path array is built in the grid's mirrored order, so the tapped position indexes the
        // same image in the viewer. For example, 3 items give [path2, path1, path0].
        viewHolder.iv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (dataList != null) {
                    String[] pics = new String[dataList.size()];
                    for (int i = dataList.size() - 1; i >= 0; i--) {
                        if (dataList.size() - 1 - i >= 0 && dataList.size() - 1 - i < dataList.size()) {
                            pics[dataList.size() - 1 - i] = dataList.get(i).imagePath;
                        }
                    }
                    if (null == pics || pics.length == 0) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("urls", pics);
                    bundle.putInt("position", position);
                    bundle.putString("needSave", "0");//不显示保存图片按钮
                    Go2Util.startDetailActivity(parent.getContext(), "", "ImageViewer", null, bundle);
                }
            }
        });
        viewHolder.selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same mirrored index as item, so path is the tapped item's imagePath.
                String path = dataList.get(dataList.size() - 1 - position).imagePath;
// 已经选择的图片
                if ((Bimp.drr.size() + selectTotal) < max_count) {
                    item.isSelected = !item.isSelected;
                    if (item.isSelected) {
                        ThemeUtil.setImageResource(finalViewHolder.selected, R.drawable.pics_icon_data_select);
                        selectTotal++;
                        if (textcallback != null) {
                            textcallback.onListen(selectTotal);
                        }
                        // The key joins path and position, so the same path at two positions gets
                        // two entries. Removal builds the key the same way.
                        map.put(path + position, path);
                        tempSelectBitmap.add(item);
                    } else if (!item.isSelected) {
                        ThemeUtil.setImageResource(finalViewHolder.selected, R.drawable.pics_icon_data);
                        // The counter never drops below zero.
                        selectTotal = selectTotal > 0 ? --selectTotal : 0;
                        if (textcallback != null) {
                            textcallback.onListen(selectTotal);
                        }
                        //去除map
                        map.remove(path + position);
                        //去除上传图片
                        for (int i = 0; i < tempSelectBitmap.size(); i++) {
                            // Entries are matched by imagePath, not by object identity.
                            if (path.equals(tempSelectBitmap.get(i).imagePath)) {
                                tempSelectBitmap.remove(i);
                            }
                        }
                    }
                } else if ((Bimp.drr.size() + selectTotal) >= max_count) {
                    if (item.isSelected) {
                        item.isSelected = item.isSelected ? false : true;
                        ThemeUtil.setImageResource(finalViewHolder.selected, R.drawable.pics_icon_data);
                        selectTotal = selectTotal > 0 ? --selectTotal : 0;
                        if (textcallback != null) {
                            textcallback.onListen(selectTotal);
                        }
                        map.remove(path + position);
                        for (int i = 0; i < tempSelectBitmap.size(); i++) {
                            if (path.equals(tempSelectBitmap.get(i).imagePath)) {
                                tempSelectBitmap.remove(i);
                            }
                        }
                    } else {
                        Message message = Message.obtain(mHandler, 0);
                        message.sendToTarget();
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the views looked up once per inflated cell. It is stored as the cell's tag.
     */
    class Holder {
        private ImageView iv;
        private ImageView selected;
        private RelativeLayout rl;
        private TextView text;
    }

}
