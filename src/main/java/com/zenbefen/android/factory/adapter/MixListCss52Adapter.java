/*
 * Shows items as image-only cards at 52% of screen width with a 195:115 aspect ratio. Tapping a
 * card's image passes its bean to the listener, if one is set. Data grows through appendData and
 * is emptied with clearData.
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
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MixListCss52Adapter extends RecyclerView.Adapter<RVBaseViewHolder> {

    private Context mContext;
    protected List<ItemBaseBean> items = new ArrayList<>();
    protected OnItemClickListener onItemClickListener;
    protected int imgWidth;
    protected int imgHeight;

    public MixListCss52Adapter(Context mContext) {
        this.mContext = mContext;
        imgWidth = (int) (Variable.WIDTH * 0.52);
        // For example, WIDTH 1080 gives 561 width and 561*115/195=330 height, after integer
        // truncation.
        imgHeight = imgWidth * 115 / 195;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void clearData() {
        // Does not notify the RecyclerView. A following appendData with non-null data, or an
        // explicit notify, is needed to refresh.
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
        // Inflated with no parent, so the XML root's layout params are dropped and RecyclerView
        // applies its defaults.
        View item = LayoutInflater.from(mContext).inflate(R.layout.view_52_list_item, null);
        return new RVBaseViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position) {
        final ItemBaseBean bean = items.get(position);
        RoundedImageView itemIv = (RoundedImageView) holder.retrieveView(R.id.item_iv);

        // The image's params are changed in place before loading, so the loader and layout use the
        // same target size.
        itemIv.getLayoutParams().width = imgWidth;
        itemIv.getLayoutParams().height = imgHeight;
        ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), itemIv, imgWidth, imgHeight);
        // Only the image, not the whole row, reports clicks. Without a listener a tap does
        // nothing.
        itemIv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.setOnItemClickListener(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
