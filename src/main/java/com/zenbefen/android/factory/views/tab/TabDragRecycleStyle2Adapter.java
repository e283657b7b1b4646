/*
 * Shows tag beans as a drag-sortable RecyclerView grid with quarter-width cells and a second item
 * layout. While isDrag is set, cells below columnLockNum get the scheme color, a transparent
 * background and no delete icon. The other cells get dark text, the item background and a delete
 * icon that follows showDelete. Delete, click, long-click and touch events are forwarded to the
 * base listener. moveLimit flags any move that touches the locked cells.
 */
package com.zenbefen.android.factory.views.tab;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.DragBaseViewHolder;

import java.util.List;

public class TabDragRecycleStyle2Adapter extends DragBaseRecyclerAdapter {
    /**
     * Controls only the locked styling; moveLimit applies the lock even when it is false.
     */
    private boolean isDrag;
    /**
     * Text color of locked cells.
     */
    private int checkedColor;

    public TabDragRecycleStyle2Adapter(List<TagBean> items) {
        this(items, true);
    }

    public TabDragRecycleStyle2Adapter(List<TagBean> items, boolean isDrag) {
        super(items);
        res = R.layout.tab_drag_style2_item;
        this.isDrag = isDrag;
        // The lookup falls back to #ff4c87. Unlike the first recycler adapter, a result of -1 is
        // kept as it is.
        checkedColor  = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87");

    }
    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext is captured from the parent before the view is inflated with it.
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(mContext).inflate(res, parent, false);
        return new TabViewHolder(itemView);
    }

    @Override
    public void bindView(DragBaseViewHolder dragBaseViewHolder, final int position) {
        final TabViewHolder holder= (TabViewHolder) dragBaseViewHolder;
        final TagBean bean=  ( TagBean) items.get(position);
        // Each branch sets all three properties, so a recycled holder is fully restyled.
        if (isDrag&&position<columnLockNum){
            holder.titleTv.setTextColor(checkedColor);
            holder.titleTv.setBackgroundColor(Color.TRANSPARENT);
            Util.setVisibility(holder.deleteImg,View.GONE);
        }else{
            holder.titleTv.setTextColor(0xff333333);
            holder.titleTv.setBackgroundResource(R.drawable.sort_item_bg);
            Util.setVisibility(holder.deleteImg,showDelete?View.VISIBLE:View.GONE);
        }
        holder.titleTv.setText(bean.getName());
        // The handlers capture the bound position and bean, and every handler does nothing when no
        // listener is set. Delete reads the current adapter position, so it follows moves.
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener!=null && pos>=0){
                    // The current position is paired with the bean captured at bind time.
                    listener.dragDelete(pos,bean);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener!=null){
                    listener.onLongClick();
                }
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // Passes position as it was when the cell was bound.
                    listener.onClick(position);
                }
            }
        });
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is forwarded. Returning false keeps click and long-click
                // working.
                if (event.getAction()==MotionEvent.ACTION_DOWN){
                    if (listener!=null){
                        listener.onTouch(holder);
                    }
                }
                return  false;
            }
        });
    }

    @Override
    public boolean moveLimit(int fromPosition, int toPosition) {
        // With columnLockNum 1, any move from or to position 0 is flagged.
        return fromPosition <columnLockNum||toPosition<columnLockNum;
    }

    @Override
    public void finishDrag() {

    }

    class TabViewHolder extends DragBaseViewHolder {
        public View itemView;
        public TextView titleTv;
        public ImageView deleteImg;
        public TabViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            ViewGroup.LayoutParams lp=itemView.getLayoutParams();
            // The cell is resized to a quarter of the screen minus 15dp wide by 50dp high; this
            // needs the params created by inflating against the parent.
            lp.width =Variable.WIDTH/4-Util.toDip(15);
            lp.height =Util.toDip(50);
            itemView.setLayoutParams(lp);
            titleTv= (TextView) itemView.findViewById(R.id.item_text);
            deleteImg= (ImageView) itemView.findViewById(R.id.item_del);
        }


    }
}
