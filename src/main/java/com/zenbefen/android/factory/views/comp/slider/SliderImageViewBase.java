/*
 * Abstract contract for an image carousel exposed through a ViewPager: setAttr() stores the config
 * map and size, and subclasses build the pager, indicator and title area in their init methods and
 * serve page images via setImages() with a LoadImageCallback. Optional features such as video
 * lists, load listeners, rounded images and the total count are no-op or zero defaults, as are the
 * lifecycle hooks, so a subclass overrides only what it supports.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.interfaces.SliderImageLoadListener;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class SliderImageViewBase extends RelativeLayout {

    /**
     * Indicator style codes 0 to 4; the trailing comments give the shape each one stands for.
     */
    public static final int CIRCLEPOINT = 0;//原点
    public static final int DASHPOINT = 1;//白色点
    public static final int UNDERLINEPOINT = 2;//直线
    public static final int YOUKULINEPOINT = 3;//直线
    public static final int SUZHOULINEPOINT = 4;//直线

    public enum PageIndicatorAlign{
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /**
     * Read through isForbitScroll(); this base only stores it, so honouring it is up to the
     * subclass's pager.
     */
    protected boolean forbitScroll;//禁止滚动
    protected int width,height;
    protected Map<String, String> module_data;

    public SliderImageViewBase(Context context) {
        super(context);
    }

    /**
     * Stores the config map, width and height in protected fields that subclasses read; nothing is
     * computed here.
     */
    public void setAttr( Context context, Map<String, String> module_data, int mWidth, int mHeight) {
        this.module_data = module_data;
        this.width = mWidth;
        this.height = mHeight;
    }

    /**
     * Clears a layout rule on every API level: from API 17 removeRule() exists, and below it
     * addRule(rule, 0) sets the rule's anchor to 0, which RelativeLayout treats as the rule being
     * absent. Example: removing ALIGN_PARENT_BOTTOM on API 16 takes the else branch.
     */
    public void removeRule(RelativeLayout.LayoutParams par,int rule) {
        if (Build.VERSION.SDK_INT >= 17) {
            par.removeRule(rule);
        } else {
            par.addRule(rule, 0);
        }

    }
    public void setSliderImageLoadListener(SliderImageLoadListener mImageLoadListener){}

    public void setVideoList(List<String> list){}

    public abstract void initModuleData();

    public abstract void initBaseView();// 初始化基础控件

    public abstract void initViewPagerScroll();//初始化viewpager和滑动监听

    public abstract List<SliderDataBean> getSliderData();//获取数据

    public abstract void setSliderData(List<SliderDataBean> slides, List<SliderDataBean> titles);

    public void userRoundedImageView(boolean user){}

    /**
     * Defaults to 0 for sliders that do not count their pages.
     */
    public int getTotalNum() {
        return 0;
    }

    public abstract void show(Context context);

    public void onResume(){}

    public void onPause(){}

    public void onStop(){}

    public void onDestroy(){}

    public void stopPlay(){}

    public abstract void setPageStart(Context context);

    public abstract void setPageStop();

    public abstract void initPageIndicator();

    @SuppressLint("NewApi")
    public abstract void initTitleLayout();

    public abstract void setPageSelectListener(OnPageSelectListener listener);

    public abstract void setTitles(List<String> titles);

    public abstract void setTitlelayoutBackground(int color);

    public abstract void setShowTitle(boolean showTitle);

    public abstract List<String> getTitles();

    public abstract void setImages(int pos, LoadImageCallback loadImageCallback);

    public abstract void setHeadItems(List headItems);

    public abstract void setPageIndicator(int type);

    public abstract void setSlidesMainColor(ArrayList<Integer> image_main_color, String text_main_color);

    public abstract int getCurrentPos();

    public abstract void setScollTime(int millionSeconds);

    public abstract void changPinctureText();

    public abstract void removeItemImage(View view);

    public abstract void destoryView();

    public boolean isForbitScroll() {
        return forbitScroll;
    }

    public abstract ViewPager getPager();

    public void setForbitScroll(boolean forbitScroll) {
        this.forbitScroll = forbitScroll;
    }

}
