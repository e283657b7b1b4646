package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Endless row of dots for the live room's loading strip; LiveLoading keeps scrolling it sideways
 * while the stream is loading, so the dots seem to run.
 */
public class Spot7ShowHostLiveLoadingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private int dotSize;

    public Spot7ShowHostLiveLoadingAdapter(Context mContext) {
        this.mContext = mContext;
        this.dotSize = (int) (8 * mContext.getResources().getDisplayMetrics().density);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View dot = new View(mContext);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xAAFFFFFF);
        dot.setBackground(circle);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(dotSize, dotSize);
        params.setMargins(dotSize, 0, dotSize, 0);
        dot.setLayoutParams(params);
        return new RecyclerView.ViewHolder(dot) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every dot looks the same; only its place in the row differs.
    }

    /**
     * As good as endless, so the strip never runs out while scrolling.
     */
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }
}
