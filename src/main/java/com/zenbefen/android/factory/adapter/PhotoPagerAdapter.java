/*
 * Pages through the images of a PhotosBean in a ViewPager, one zoomable PhotoView page per image.
 * When the page count is one more than the image count, a final page holds a related-galleries
 * grid set up by IRelateTujiCallback. Page views are built once per position and kept in
 * itemViews, so instantiateItem reuses them and destroyItem only detaches them. Image load results
 * go to ITujiItemCallback, and the PhotoView's show and hide events are forwarded to the
 * related-gallery callback.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.callbacks.IRelateTujiCallback;
import com.zenbefen.android.factory.callbacks.ITujiItemCallback;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.util.NestViewPager;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.widget.fimg.interfaces.OnImageViewHideListener;
import com.zenbefen.android.widget.fimg.interfaces.OnImageViewShowListener;
import com.zenbefen.android.widget.fimg.zoom.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {

    private PhotosBean photosBean;
    private Context mContext;
    /**
     * Page count, set independently of the image list; if it is one larger, the last page is the
     * related grid.
     */
    private int size;

    private ITujiItemCallback callback;

    /**
     * Must be set before the related page is first built, because that page is set up once and
     * then cached; the show and hide handlers read the field only when they fire.
     */
    public void setRelateTujiCallback(IRelateTujiCallback relateTujiCallback) {
        this.relateTujiCallback = relateTujiCallback;
    }

    private IRelateTujiCallback relateTujiCallback;

    /**
     * Page views keyed by position; entries are never removed, so each view lives as long as the
     * adapter.
     */
    private SparseArray<View> itemViews;

    public PhotoPagerAdapter(PhotosBean photosBean, Context context, int size) {
        this.photosBean = photosBean;
        this.mContext = context;
        this.size = size;
        itemViews = new SparseArray<>();
    }

    /**
     * Does not notify; callers follow it with notifyDataSetChanged, because ViewPager expects a
     * count change to be announced.
     */
    public void setSize(int size) {
        this.size = size;
    }


    public void setTujiItemCallBack(ITujiItemCallback callback) {
        this.callback = callback;
    }


    @Override
    public int getCount() {
        return size;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return (arg0 == arg1);
    }

    /**
     * Only detaches the page; its view stays in itemViews for reuse.
     */
    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);

    }

    @Override
    public Object instantiateItem(View collection, final int position) {
        View view;
        // Example: with 5 images and size 6, position 5 becomes the related page; with size 5,
        // every position is a photo.
        if (position == getCount() - 1 && photosBean.getImgs() != null && getCount() > photosBean.getImgs().size()) {
            view = itemViews.get(position);
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.photo_detail_related_pic_base, null);
                final NestViewPager mRelateViewPager = (NestViewPager) view.findViewById(R.id.photodetail_pagerview);
                final RelativeLayout mRelateItemLayout = (RelativeLayout) view.findViewById(R.id.photodetail_item_layout);
                final LinearLayout mRelateIndicator = (LinearLayout) view.findViewById(R.id.photodetail_indicator_layout);
                if (relateTujiCallback != null) {
                    relateTujiCallback.initModuleGridViews(mRelateViewPager, mRelateItemLayout, mRelateIndicator);
                }
                itemViews.put(position, view);
            }
            ((ViewPager) collection).addView(view, 0);
        } else {
            view = itemViews.get(position);
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.photo_pager, null);
                final PhotoView img = (PhotoView) view.findViewById(R.id.photo_pager_img);
                final ImageView emptyView = (ImageView) view.findViewById(R.id.photo_empty_img);
                ImageData bean = (ImageData) photosBean.getImgs().get(position);
                // GIFs are loaded into the plain ImageView instead of the PhotoView and get no
                // load listener, so the item callback is not run for them.
                if (bean.url.endsWith("gif")) {
                    ImageLoaderUtil.loadingImg(mContext, bean.url, emptyView,
                            R.drawable.transparence);
                } else {
                    ImageLoaderUtil.loadingImg(mContext, bean.url, img, R.drawable.transparence, new LoadingImageListener() {
                        @Override
                        public <T> void onResourceReady(T resource) {
                            Bitmap bitmap = (Bitmap) resource;
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            emptyView.getLayoutParams().width = Variable.WIDTH;
                            emptyView.getLayoutParams().height = Variable.WIDTH * height / width;
                            if (callback != null) {
                                callback.callback(position, img, emptyView);
                            }
                        }

                        @Override
                        public void onLoadFailed() {
                        }
                    }, 0, 0);
                }
                // The PhotoView's show and hide events are passed on to the related-gallery
                // callback when one is set.
                img.setOnImageViewShowListener(new OnImageViewShowListener() {
                    @Override
                    public void show() {
                        if (relateTujiCallback != null) {
                            relateTujiCallback.show();
                        }
                    }
                });
                img.setOnImageViewHideListener(new OnImageViewHideListener() {
                    @Override
                    public void hide() {
                        if (relateTujiCallback != null) {
                            relateTujiCallback.hide();
                        }
                    }
                });
                itemViews.put(position, view);
            }
            ((ViewPager) collection).addView(view, 0);
        }
        return view;
    }

    /**
     * Reports every page as changed, so the pager removes and re-adds all pages on
     * notifyDataSetChanged, still taking their views from the cache.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Returns null, so the pager saves and restores no adapter state.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
