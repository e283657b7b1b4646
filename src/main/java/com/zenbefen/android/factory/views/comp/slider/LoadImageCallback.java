/*
 * Asks the caller to load the image for one page into an item.
 */
package com.zenbefen.android.factory.views.comp.slider;

public interface LoadImageCallback {
    void loadImage( int pos, SliderImageViewItem sliderImageViewItem);
}
