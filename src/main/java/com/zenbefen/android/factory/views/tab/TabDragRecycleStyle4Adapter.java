/*
 * Shows tag beans as a drag-sortable RecyclerView grid with 56dp-high cells slightly narrower than
 * a quarter of the screen. Locked leading cells in drag mode get Variable.MAIN_COLOR, no container
 * background and no delete icon. Other cells get grey text, a theme drawable behind an inner
 * layout and a delete icon that follows showDelete. The add icon shows only outside drag mode, and
 * title size shrinks with name length. While delete mode is on, a tap on an unlocked cell deletes
 * it rather than reporting a click.
 */
package com.zenbefen.android.factory.views.tab;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.DragBaseViewHolder;

import java.util.List;

public class TabDragRecycleStyle4Adapter extends DragBaseRecyclerAdapter {
	/**
	 * When false, no cell is styled as locked, yet moveLimit still applies.
	 */
	private boolean isDrag;

	public TabDragRecycleStyle4Adapter(List<TagBean> items) {
		this(items, true);
	}

	public TabDragRecycleStyle4Adapter(List<TagBean> items, boolean isDrag) {
		super(items);
		// Uses the fourth-style layout, which must contain item_ll and item_add besides the text
		// and delete views.
		res = R.layout.tab_drag_item4;
		this.isDrag = isDrag;
	}

	public TabDragRecycleStyle4Adapter(List<TagBean> items, int res,
			boolean isDrag) {
		super(items);
		this.res = res;
		this.isDrag = isDrag;
	}

	@Override
	public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// mContext is taken from the parent at view creation.
		mContext = parent.getContext();
		View itemView = LayoutInflater.from(mContext).inflate(res, parent,
				false);
		return new TabViewHolder(itemView);
	}

	@Override
	public void bindView(DragBaseViewHolder dragBaseViewHolder,
			final int position) {
		final TabViewHolder holder = (TabViewHolder) dragBaseViewHolder;
		final TagBean bean = (TagBean) items.get(position);
		// The background is set on the inner item_ll, not the cell root, and both branches set it
		// so recycled cells are restyled.
		if (isDrag && position < columnLockNum) {
			holder.titleTv.setTextColor(Variable.MAIN_COLOR);
			holder.item_ll.setBackground(null);
			Util.setVisibility(holder.deleteImg, View.GONE);
		} else {
			holder.titleTv.setTextColor(0xff999999);
			// The drawable is resolved through ThemeUtil on every bind.
			holder.item_ll.setBackground(ThemeUtil
					.getDrawable(R.drawable.tab4_sort_item_select_bg));
			Util.setVisibility(holder.deleteImg, showDelete ? View.VISIBLE
					: View.GONE);
		}
		if (isDrag) {
			Util.setVisibility(holder.addImg, View.GONE);
		} else {
			Util.setVisibility(holder.addImg, View.VISIBLE);
		}
		// Name length picks the size in sp: up to 2 characters gives 15, exactly 3 gives 12, and 4
		// or more gives 10.
		if (bean.getName().length() <= 2) {
			holder.titleTv.setTextSize(15);
		} else if (bean.getName().length() == 3) {
			holder.titleTv.setTextSize(12);
		} else {
			holder.titleTv.setTextSize(10);
		}
		holder.titleTv.setText(bean.getName());
		// The delete handler sends the position and bean captured when the cell was bound.
		holder.deleteImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.dragDelete(position, bean);
				}
			}
		});
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (listener != null) {
					listener.onLongClick();
				}
				return false;
			}
		});
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// Locked cells are excluded from tap-to-delete only while isDrag is set;
					// without it, every cell deletes on tap in delete mode.
					if (isShowDelete() && !(isDrag && position < columnLockNum)) {
						listener.dragDelete(position, bean);
					} else {
						listener.onClick(position);
					}
				}
			}
		});
		holder.itemView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A press down hands the holder to the listener. Returning false lets click and
				// long-click continue.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (listener != null) {
						listener.onTouch(holder);
					}
				}
				return false;
			}
		});
	}

	@Override
	public boolean moveLimit(int fromPosition, int toPosition) {
		// A move is flagged when either index is below columnLockNum.
		return fromPosition < columnLockNum || toPosition < columnLockNum;
	}

	@Override
	public void finishDrag() {

	}

	class TabViewHolder extends DragBaseViewHolder {

		public View itemView;
		public TextView titleTv;
		public ImageView deleteImg;
		public LinearLayout item_ll;
		public ImageView addImg;

		public TabViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			ViewGroup.LayoutParams lp = itemView.getLayoutParams();
			// This cell is 20dp narrower than a quarter of the screen, where the other recycler
			// styles subtract 15dp, and it is 56dp high.
			lp.width = Variable.WIDTH / 4 - Util.toDip(20);
			lp.height = Util.toDip(56);
			itemView.setLayoutParams(lp);
			titleTv = (TextView) itemView.findViewById(R.id.item_text);
			deleteImg = (ImageView) itemView.findViewById(R.id.item_del);
			item_ll = (LinearLayout) itemView.findViewById(R.id.item_ll);
			addImg = (ImageView) itemView.findViewById(R.id.item_add);

		}
	}
}
