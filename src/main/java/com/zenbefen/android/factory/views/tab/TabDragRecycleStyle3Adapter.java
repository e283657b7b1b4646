/*
 * Shows tag beans as a drag-sortable RecyclerView grid with quarter-width, 42dp-high cells. In
 * drag mode the add icon is hidden and the locked leading cells take Variable.MAIN_COLOR.
 * Otherwise the add icon shows and the title is grey. Title size steps down with name length.
 * While delete mode is on, tapping an unlocked cell deletes it instead of reporting a click. Every
 * handler captures the position from bind time.
 */
package com.zenbefen.android.factory.views.tab;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.DragBaseViewHolder;

import java.util.List;

public class TabDragRecycleStyle3Adapter extends DragBaseRecyclerAdapter {
	/**
	 * When false, no cell counts as locked in bindView, and every cell shows the add icon.
	 */
	private boolean isDrag;

	public TabDragRecycleStyle3Adapter(List<TagBean> items) {
		this(items, true);
	}

	public TabDragRecycleStyle3Adapter(List<TagBean> items, boolean isDrag) {
		super(items);
		// Uses the default third-style layout; the three-argument constructor takes any layout
		// that has the same view ids.
		res = R.layout.tab_drag_item3;
		this.isDrag = isDrag;
	}

	public TabDragRecycleStyle3Adapter(List<TagBean> items, int res,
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
		// Only color and delete visibility are set, so the title background comes from the layout.
		if (isDrag && position < columnLockNum) {
			holder.titleTv.setTextColor(Variable.MAIN_COLOR);
			Util.setVisibility(holder.deleteImg, View.GONE);
		} else {
			holder.titleTv.setTextColor(0xff999999);
			Util.setVisibility(holder.deleteImg, showDelete ? View.VISIBLE
					: View.GONE);
		}
		if (isDrag) {
			Util.setVisibility(holder.addImg, View.GONE);
		} else {
			Util.setVisibility(holder.addImg, View.VISIBLE);
		}
		// Sizes are in sp: a two-character name gets 15, a three-character one 12, and a
		// four-character one 10.
		if (bean.getName().length() <= 2) {
			holder.titleTv.setTextSize(15);
		} else if (bean.getName().length() == 3) {
			holder.titleTv.setTextSize(12);
		} else {
			holder.titleTv.setTextSize(10);
		}
		holder.titleTv.setText(bean.getName());
		// The handler reports the position and bean captured at bind time.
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
					// In delete mode a tap on an unlocked cell deletes it. A tap on a locked cell,
					// or any tap outside delete mode, is reported as a click.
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
				// Only ACTION_DOWN reaches the listener, and returning false lets the click
				// handlers still run.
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
		// For example, with columnLockNum 2, moving 4 to 0 is flagged but moving 4 to 2 is not.
		return fromPosition < columnLockNum || toPosition < columnLockNum;
	}

	@Override
	public void finishDrag() {

	}

	class TabViewHolder extends DragBaseViewHolder {

		public View itemView;
		public TextView titleTv;
		public ImageView deleteImg;
		public ImageView addImg;

		public TabViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			ViewGroup.LayoutParams lp = itemView.getLayoutParams();
			lp.width = Variable.WIDTH / 4 - Util.toDip(15);
			// The cell is set to a quarter of the screen minus 15dp wide by 42dp high.
			lp.height = Util.toDip(42);
			itemView.setLayoutParams(lp);
			titleTv = (TextView) itemView.findViewById(R.id.item_text);
			deleteImg = (ImageView) itemView.findViewById(R.id.item_del);
			addImg = (ImageView) itemView.findViewById(R.id.item_add);

		}
	}
}
