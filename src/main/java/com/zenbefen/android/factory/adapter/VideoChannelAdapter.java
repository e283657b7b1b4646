/*
 * Backs a RecyclerView of channel names in which the channel whose id equals id_2 is drawn in blue
 * and every other one in white. Each bind reads both items and id_2, so setIdState moves the
 * highlight by replacing id_2 and rebinding all rows. A tap on a channel that is not highlighted
 * passes its position and bean to the listener. Taps on the highlighted channel do nothing.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.LiveBaseBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VideoChannelAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {


    protected List<LiveBaseBean> items = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private String module_sign;
    private String id_2;

    public VideoChannelAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Empties the list without notifying the view; a following appendData or setIdState call
     * refreshes it.
     */
    public void clearData() {
        items.clear();
    }

    /**
     * Sets the highlighted id without rebinding, unlike setIdState.
     */
    public void setSign(String id, String sign) {
        this.module_sign = sign;
        id_2 = id;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * A null list is ignored and triggers no refresh.
     */
    public void appendData(List<LiveBaseBean> list) {
        if (list != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setIdState(String id) {
        id_2 = id ;
        notifyDataSetChanged();
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_channel_list_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position) {
        final LiveBaseBean bean = items.get(position);

        // TextUtils.equals treats two nulls as equal, so a bean with no id is highlighted while
        // id_2 is also null.
        if (TextUtils.equals(id_2, bean.getId())) {
            holder.setTexColor(R.id.video_channel_tv, Color.parseColor("#108EE9"));
        } else {
            holder.setTexColor(R.id.video_channel_tv, Color.parseColor("#ffffff"));
        }
        holder.setTextView(R.id.video_channel_tv, bean.getName());
        holder.setOnClickListener(R.id.video_channel_tv, new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (onItemClickListener != null) {
                    // The position passed on is the one captured when the row was bound.
                    if (!TextUtils.equals(id_2, bean.getId())) {
                        onItemClickListener.setOnItemClickListener(position, bean);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
