package com.zenbefen.android.factory.interfaces;

import android.graphics.Bitmap;

/**
 * Slider callbacks: subclasses must handle a bitmap per position plus page selection and scroll
 * events, while setSliderHeight has an empty default.
 */
public abstract class SliderImageLoadListener {

    public abstract void putImageBitmap(int position, Bitmap bitmap);

    public void setSliderHeight(int position){};

    public abstract void onPageSelected(int position);

    public abstract void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

}
