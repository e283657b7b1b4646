/*
 * Shows advertising images as ViewPager pages and passes the tapped page's ad bean to a listener
 * given at construction. Each page is inflated in instantiateItem, filled from the launcher ad
 * bean at the same position, and removed again in destroyItem. The page object returned is the
 * view itself, which is why isViewFromObject compares by identity.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.LauncherAdBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.io.File;
import java.util.ArrayList;

public class MultiAdImgAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<LauncherAdBean> launcherAdBeans;
    private ArrayList<CustomAdBean> adBeanLists;

    public MultiAdImgAdapter(Context context, ArrayList<LauncherAdBean> launcherAdBeans, ArrayList<CustomAdBean> adBeanLists, OnMutliAdImageClickListener listener) {
        mContext = context;
        this.launcherAdBeans = launcherAdBeans;
        this.adBeanLists = adBeanLists;
        mListener = listener;
    }

    @Override
    public int getCount() {
        // The page count comes from the shared static Variable.adBeanList, not from either
        // constructor list. instantiateItem indexes launcherAdBeans and adBeanLists by the same
        // position, so both lists need at least this many entries.
        return Variable.adBeanList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.multi_ad_img_item, container, false);
        ImageView img_multi_ad = view.findViewById(R.id.img_multi_ad);
        // With no launcher list, the page is still added, with its empty image and no click
        // handler.
        if (launcherAdBeans != null) {
            // The image loads from the locally stored file path, with a transparent placeholder
            // until it arrives.
            File file = new File(launcherAdBeans.get(position).getAdLocalImg());
            ImageLoaderUtil.loadingImg(mContext, file, img_multi_ad, R.drawable.transparent_pic);
            img_multi_ad.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // A tap reports the bean from adBeanLists at this page's index, not the
                    // launcher bean whose image is shown.
                    mListener.onMutliAdImageClick(adBeanLists.get(position));
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // A container that is not a ViewPager makes this cast throw ClassCastException.
        ViewPager pager = (ViewPager) container;
        pager.removeView((View) object);
    }

    private OnMutliAdImageClickListener mListener;

    public interface OnMutliAdImageClickListener {
        void onMutliAdImageClick(CustomAdBean adBean);
    }

}
