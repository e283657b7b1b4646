/*
 * Generic view holder that finds child views by id once, caches them in a SparseArray, and offers
 * setters for text, color, visibility, images and clicks. Each setter goes through retrieveView
 * and checks for null, so an id absent from the row layout is skipped instead of throwing.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * RecyclerView 通用 ViewHolder，按 id 缓存子控件
 */
public class RVBaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache from view id to child view; a null result is stored too, and SparseArray.get cannot
     * tell it from a missing key, so an id not in the layout is searched again on every call.
     */
    private SparseArray<View> views = new SparseArray<>();

    /**
     * 根视图；子类的构造方法会给它赋值（RecyclerView.ViewHolder 的 itemView 是 final）
     */
    public View itemView;

    public RVBaseViewHolder(View itemView) {
        super(itemView);
        // Keeps its own reference to the root view for retrieveView and for the image loader's
        // context.
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T retrieveView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // The first lookup walks the item view tree; later calls reuse the cached view.
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the caller's target type decides T, so asking for the wrong widget type
        // throws ClassCastException at the assignment.
        return (T) view;
    }

    public void setTextView(int viewId, CharSequence text) {
        TextView textView = retrieveView(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setTextView(int viewId, CharSequence text, int color) {
        setTextView(viewId, text);
        setTexColor(viewId, color);
    }

    /**
     * 文字为空时隐藏
     */
    public void setTextViewVisible(int viewId, String text) {
        setTextView(viewId, text);
        // With null or "" the view becomes GONE; any other text makes it VISIBLE.
        setVisibiity(viewId, !TextUtils.isEmpty(text));
    }

    public void setTexColor(int viewId, int color) {
        TextView textView = retrieveView(viewId);
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setVisibility(int viewId, int visibility) {
        View view = retrieveView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setVisibility(int viewId, boolean visible) {
        // false maps to GONE, not INVISIBLE, so the hidden view also gives up its layout space.
        setVisibility(viewId, visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibiity(int viewId, boolean visible) {
        setVisibility(viewId, visible);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView imageView = retrieveView(viewId);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public void setImageView(int viewId, String url, int width, int height) {
        setImageView(viewId, url, width, height, ImageLoaderUtil.loading_400);
    }

    public void setImageView(int viewId, String url, int width, int height, int placeholder) {
        ImageView imageView = retrieveView(viewId);
        if (imageView != null) {
            ImageLoaderUtil.loadingImg(itemView.getContext(), url, imageView, placeholder, width, height);
        }
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = retrieveView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
