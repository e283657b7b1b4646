/*
 * RecyclerView that reports to an optional listener the adapter position of each child view as it
 * is attached to or detached from the window.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerChildAttachedListener;

public class CCRecyclerView extends RecyclerView {


	/**
	 * Null until setChildAttachedListener is called; while it is null, attach and detach events
	 * are dropped.
	 */
	private RecyclerChildAttachedListener listener;

	public CCRecyclerView(Context context) {
		super(context);
	}

	public CCRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public CCRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setChildAttachedListener(RecyclerChildAttachedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onChildAttachedToWindow(View child) {
		ViewHolder viewHolder = getChildViewHolder(child);
		if (viewHolder != null) {
			// getAdapterPosition can return RecyclerView.NO_POSITION (-1) when the holder is
			// unbound or its data has changed, so the listener may receive -1.
			int pos = viewHolder.getAdapterPosition();
			if(listener != null) {
				listener.onChildAttachedToWindow(pos);
			}
		}
	}

	public void explosureImp(int pos){

	}

	@Override
	public void onChildDetachedFromWindow(View child) {
		ViewHolder viewHolder = getChildViewHolder(child);
		if (viewHolder != null) {
			int pos = viewHolder.getAdapterPosition();
			if(listener != null) {
				listener.onChildDetachedFromWindow(pos);
			}
		}
	}
}
