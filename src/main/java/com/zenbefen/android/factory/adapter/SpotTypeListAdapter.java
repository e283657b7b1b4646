/*
 * Shows spot categories as a selectable row of names and highlights the selected one with a red
 * text colour and underline. A tap records the position, posts the category bean on the event bus
 * under the adapter's sign with the "SPOT_TYPE" key, and redraws every row so the highlight moves.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotTypeBean;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.library.EventUtil;

public class SpotTypeListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private String sign;
    /**
     * Static, so every instance of this adapter shares one selected position, and it starts at 0
     * before any tap.
     */
    private static int selectedItem = 0;

    public SpotTypeListAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return super.getAdapterItemViewType(position);
    }

    @Override
    public int getAdapterItemCount() {
        return super.getAdapterItemCount();
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.spot_type_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        TextView tv_spot_type = (TextView) holder.retrieveView(R.id.tv_spot_type);
        View view_line = holder.retrieveView(R.id.view_line);
        final SpotTypeBean spotTypeBean = (SpotTypeBean) items.get(position);
        tv_spot_type.setText(spotTypeBean.getName());
        // Each bind sets both colours, so a recycled row never keeps the highlight of an earlier
        // position.
        if (selectedItem == position) {
            tv_spot_type.setTextColor(0xffba1214);
            view_line.setBackgroundColor(0xffba1214);
        } else {
            tv_spot_type.setTextColor(0xff333333);
            view_line.setBackgroundColor(0xffeef1f6);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is stored before the full refresh so the redraw colours the tapped
                // row as selected. The event is posted and the list refreshed only when the bean
                // is non-null.
                selectedItem = position;
                if (spotTypeBean != null) {
                    EventUtil.getInstance().post(sign, "SPOT_TYPE", spotTypeBean);
                    notifyDataSetChanged();
                }


            }
        });
    }
}
