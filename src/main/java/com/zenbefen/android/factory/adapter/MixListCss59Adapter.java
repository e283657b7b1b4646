/*
 * Gives a grid its cells, each a picture above a one-line title for one NewsBean of the given
 * list. The cells are built in code rather than inflated from a layout. The first call for a
 * position builds a vertical LinearLayout and keeps its two child views in a Holder stored as the
 * view's tag. Later calls reuse a recycled cell through that tag and only rebind the text and
 * image.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.List;

/**
 * Cells of the list style 59 grid: each child item's picture over its one-line title.
 */
public class MixListCss59Adapter extends BaseAdapter {

    private Context mContext;
    private List<NewsBean> list;

    public MixListCss59Adapter(Context context, List<NewsBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so getItem and getView, which index the list directly,
        // are never asked for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means nothing can be reused, so a new cell is built and its Holder is
        // attached with setTag for later reuse.
        if (convertView == null) {
            holder = new Holder();
            LinearLayout cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // Converts 48dp to pixels using the screen density. At density 2.0 the picture becomes
            // a 96×96 px square, and CENTER_CROP fills it without distortion.
            int size = (int) (48 * mContext.getResources().getDisplayMetrics().density);
            holder.image = new ImageView(mContext);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(holder.image, new LinearLayout.LayoutParams(size, size));
            holder.title = new TextView(mContext);
            holder.title.setSingleLine(true);
            holder.title.setEllipsize(TextUtils.TruncateAt.END);
            holder.title.setGravity(Gravity.CENTER);
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // With the title as wide as the cell, single-line mode plus END ellipsizing cuts a
            // long title with "…" at the cell edge.
            cell.addView(holder.title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            convertView = cell;
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        NewsBean bean = list.get(position);
        // Title and picture are set on every bind, so a recycled cell shows the current item
        // rather than the one it last held.
        holder.title.setText(bean.getTitle());
        ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), holder.image);
        return convertView;
    }

    private static class Holder {
        ImageView image;
        TextView title;
    }
}
