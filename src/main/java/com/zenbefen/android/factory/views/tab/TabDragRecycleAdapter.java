/*
 * Shows tag beans as a drag-sortable RecyclerView grid whose cells are a quarter of the screen
 * width. The constructors choose the item layout and the lock-aware mode, and resolve a scheme
 * color that falls back to red. bindView styles the locked leading cells (positions below
 * columnLockNum while isDrag is set) and shrinks each title until it fits its cell. It also wires
 * delete, click, long-click and touch handlers that forward to the base listener when one is set.
 * moveLimit flags any move whose source or target lies among the locked cells.
 */
package com.zenbefen.android.factory.views.tab;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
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

public class TabDragRecycleAdapter extends DragBaseRecyclerAdapter {

    /**
     * Text color of locked cells. A lookup result of -1, which is also the int form of opaque
     * white, is replaced by red.
     */
    private int maincolor;
    /**
     * Controls only the locked styling in bindView; moveLimit ignores it.
     */
    private boolean isDrag;

    public TabDragRecycleAdapter(List<TagBean> items) {
        // The one-argument form uses the default layout with locking on.
        this(items, true);
    }

    public TabDragRecycleAdapter(List<TagBean> items, boolean isDrag) {
        super(items);
        // res is the layout field inherited from the base class and read by onCreateViewHolder.
        res = R.layout.tab_drag_item;
        this.isDrag = isDrag;
        maincolor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff0000");
        if (maincolor ==-1) {
            maincolor = Color.RED;
        }
    }


    /**
     * This constructor takes the item layout, and looks up the scheme color the same way.
     */
    public TabDragRecycleAdapter(List<TagBean> items, int res, boolean isDrag) {
        super(items);
        this.res = res;
        this.isDrag = isDrag;
        maincolor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff0000");
        if (maincolor ==-1) {
            maincolor = Color.RED;
        }
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext is set here, so it exists before any bind runs.
        mContext = parent.getContext();
        // Inflating against the parent without attaching gives the view layout params, which
        // TabViewHolder needs in order to resize it.
        View itemView = LayoutInflater.from(mContext).inflate(res, parent, false);
        return new TabViewHolder(itemView);
    }

    @Override
    public void bindView(final DragBaseViewHolder dragBaseViewHolder, final int position) {
        final TabViewHolder holder = (TabViewHolder) dragBaseViewHolder;
        final TagBean bean = (TagBean) items.get(position);
        holder.titleTv.setSingleLine(true);
        holder.titleTv.setEllipsize(TextUtils.TruncateAt.END);
        // Both branches set color, background and delete visibility, so a recycled holder never
        // keeps the styling of its previous position.
        if (isDrag && position < columnLockNum) {
            holder.titleTv.setTextColor(maincolor);
            holder.titleTv.setBackgroundColor(Color.TRANSPARENT);
            Util.setVisibility(holder.deleteImg, View.GONE);
        } else {
            // Unlocked cells use grey text and the item background, and show the delete icon only
            // while showDelete is set.
            holder.titleTv.setTextColor(0xff999999);
            holder.titleTv.setBackgroundResource(R.drawable.sort_item_bg);
            Util.setVisibility(holder.deleteImg, showDelete ? View.VISIBLE : View.GONE);
        }
        holder.titleTv.setText(bean.getName());
        // The available width is a quarter of the screen minus 25dp, and fitting starts at 39 px.
        refitText(holder.titleTv,bean.getName(),Variable.WIDTH / 4 - Util.toDip(25),39);
        // The listeners read the current adapter position when they fire, so they follow moves.
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos >= 0) {
                    listener.dragDelete(pos, (TagBean) items.get(pos));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongClick();
                }
                // Returning false leaves the long press unconsumed for other handlers.
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos >= 0) {
                    listener.onClick(pos);
                }
            }
        });
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN hands the holder to the listener. Returning false lets the
                // click and long-click handlers still fire.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (listener != null) {
                        listener.onTouch(holder);
                    }
                }
                return false;
            }
        });
    }

    // Shrinks the text size step by step until the text fits into the given width
    private void refitText(TextView textView, String text, int textWidth,float defaultTextSize)
    {
        // When the width or the start size is not positive, the title keeps its current size.
        if (textWidth > 0&&defaultTextSize>0)
        {
            Paint testPaint = new Paint();
            testPaint.set(textView.getPaint());
            // A further 6dp is reserved inside the given width.
            int width = textWidth-Util.toDip(6);
            float cTextSize=defaultTextSize;
            float[] fs=new float[text.length()];
            Rect rect=new Rect();
            // The first measurement uses the TextView's current paint size. Later passes measure
            // at defaultTextSize minus 1, then minus 2, and so on; for example, a title too wide
            // at the start is tried at 38 px next.
            testPaint.getTextBounds(text,0,text.length(),rect);
            int ts=rect.width();
            while (ts>width) {
                cTextSize--;
                testPaint.setTextSize(cTextSize);
                ts= (int) testPaint.measureText(text);
            }
            // The size is set in pixels. A title that already fits is set to the full default, for
            // example 39 px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,cTextSize);
        }
    }

    @Override
    public boolean moveLimit(int fromPosition, int toPosition) {
        // With columnLockNum 2, moves from 3 to 1 and from 0 to 4 are flagged, but a move from 3
        // to 5 is not.
        return fromPosition < columnLockNum || toPosition < columnLockNum;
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
            this.itemView = itemView;
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // The inflated size is overridden to a quarter of the screen minus 15dp wide by 50dp
            // high.
            lp.width = Variable.WIDTH / 4 - Util.toDip(15);
            lp.height = Util.toDip(50);
            itemView.setLayoutParams(lp);
            titleTv = (TextView) itemView.findViewById(R.id.item_text);
            deleteImg = (ImageView) itemView.findViewById(R.id.item_del);
        }


    }

}
