/*
 * Shows poster cards at 65% of screen width with a 244:331 aspect ratio. The last position is
 * always drawn as a "more" tile that opens its bean's outlink. Every other position shows an image
 * and title and passes its bean to the listener. Data grows through appendData and is emptied with
 * clearData.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MixListCss53Adapter extends RecyclerView.Adapter<RVBaseViewHolder> {

    private Context mContext;
    private List<ItemBaseBean> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int imgWidth;
    private int imgHeight;

    public MixListCss53Adapter(Context mContext) {
        this.mContext = mContext;
        imgWidth = (int) (Variable.WIDTH * 0.65);
        // For example, WIDTH 1080 gives 702 width and 702*331/244=952 height, after integer
        // truncation.
        imgHeight = imgWidth * 331 / 244;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void clearData() {
        // Does not notify the RecyclerView. A later appendData or notify must refresh it.
        items.clear();
    }

    public void appendData(List<ItemBaseBean> data) {
        if (data != null) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the XML root's layout params.
        View item = LayoutInflater.from(mContext).inflate(R.layout.view_53_list_item, parent, false);
        return new RVBaseViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position) {
        final ItemBaseBean bean = items.get(position);
        // A fresh params object sizes the content layout to imgWidth by imgHeight on each bind.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(imgWidth, imgHeight);
        holder.retrieveView(R.id.item_content_layout).setLayoutParams(lp);
        // The last item, whatever its data, becomes the more tile, and only its outlink is used.
        // With a single item, that item is the more tile.
        if (position == getItemCount() - 1) {//更多
            holder.setVisibility(R.id.item_more_layout, true);
            holder.setVisibility(R.id.item_big_shape_iv, true);

            holder.setVisibility(R.id.item_title_tv, false);
            holder.setVisibility(R.id.item_shape_iv, false);
            // Both branches set all four visibilities because holders are recycled; otherwise a
            // reused view could keep the other layout's state.
            holder.setImageResource(R.id.item_iv, R.drawable.mix_item_more_bg);
        } else {//一般
            holder.setImageView(R.id.item_iv, bean.getImgUrl(), imgWidth, imgHeight, ImageLoaderUtil.loading_400);
            holder.setTextView(R.id.item_title_tv, bean.getTitle());
            holder.setVisibility(R.id.item_more_layout, false);
            holder.setVisibility(R.id.item_big_shape_iv, false);

            holder.setVisibility(R.id.item_title_tv, true);
            holder.setVisibility(R.id.item_shape_iv, true);
        }

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // position is captured at bind time and compared with the count at click time. A
                // tap on the last item navigates straight to its outlink with an empty sign.
                if (position == getItemCount() - 1) {
                    Go2Util.goTo(mContext, "", bean.getOutlink(), "", null);
                } else {
                    if (onItemClickListener != null) {
                        onItemClickListener.setOnItemClickListener(bean);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
