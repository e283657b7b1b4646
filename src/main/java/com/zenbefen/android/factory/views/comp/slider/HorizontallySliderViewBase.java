/*
 * Base layout for a horizontal news slider: subclasses fill it in load(), read the map stored by
 * setAttr(), and override the empty lifecycle hooks.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.Map;

public abstract class HorizontallySliderViewBase extends RelativeLayout{
    protected int rootBg = 0;
    /**
     * Converted to pixels once when the instance is created, so both margins equal 12dp at the
     * density current then.
     */
    protected int marginTop = SizeUtils.dp2px(12);
    protected int marginLeft = SizeUtils.dp2px(12);

    public HorizontallySliderViewBase(Context context) {
        super(context);
    }

    public void load(ArrayList<NewsBean> beans){}

    protected Map<String, String> module_data;

    public void setAttr( Map<String, String> module_data) {
        this.module_data = module_data;
    }

    public void onResume(){}

    public void onPause(){}

    public void onStop() {}

    public void onDestroy(){}

}
