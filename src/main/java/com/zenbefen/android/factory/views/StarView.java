/*
 * Draws a horizontal row of five star images, with the first starnum shown as selected and the
 * rest unselected. Every setter rebuilds all five children from the current size, gap and count.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

public class StarView extends LinearLayout {
    public StarView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public static final int STAR_TITAL_NUM = 5;
    private Context context;
    /**
     * Kept in the converted units returned by Util.toDip, set once here and again in setStarSzie.
     */
    private int starSize = Util.toDip(5);
    private int starGap = Util.toDip(2);

    private int starnum = 0;

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        // Old children are removed first, so each rebuild leaves exactly five stars instead of
        // adding five more.
        removeAllViewsInLayout();
        // A single LayoutParams object is shared by all five images.
        LayoutParams starpar = new LayoutParams(starSize, starSize);
        for (int pos = 0; pos < STAR_TITAL_NUM; pos++) {
            ImageView img = new ImageView(context);
            // With starnum 3, positions 0 to 2 are selected and 3 to 4 unselected; a value of 5 or
            // more selects all stars, and zero or a negative value selects none.
            if (pos < starnum) {
                ThemeUtil.setImageResource(getContext(), img, R.drawable.rate_select);
            } else {
                ThemeUtil.setImageResource(getContext(), img, R.drawable.rate_unselect);
            }
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            starpar.setMargins(0, 0, starGap, 0);
            img.setLayoutParams(starpar);
            addView(img);
        }
    }

    /**
     * 设置单个星星的尺寸和星星之间的间距
     *
     * @param starSize
     * @param starGap
     */
    public void setStarSzie(int starSize, int starGap) {
        // Arguments are passed through Util.toDip here, so callers pass unconverted values.
        this.starSize = Util.toDip(starSize);
        this.starGap = Util.toDip(starGap);
        initView();
    }

    /**
     * 设置星星的数量
     *
     * @param starnum
     */
    public void setStarNum(int starnum) {
        this.starnum = starnum;
        initView();
    }

    /**
     * 获取当前星星数量
     */
    public int getStarNum() {
        return starnum;
    }
}
