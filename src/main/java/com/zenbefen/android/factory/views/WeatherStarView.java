/*
 * Shows a rating of zero to five stars by inflating a layout that holds five ImageViews and
 * switching each one between an "on" and an "off" drawable through ThemeUtil. Both constructors
 * call initView, which must run before showStart or noStart because those read the five image
 * fields. showStart clamps its input, resets every star to off with noStart, and then lights the
 * first s stars in order with Start.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

public class WeatherStarView extends RelativeLayout {
    /**
     * Looked up by initView from the ids start1 to start5 of the inflated layout, and unset until
     * initView has run.
     */
    private ImageView mStart1, mStart2, mStart3, mStart4, mStart5;

    public WeatherStarView(Context context) {
        super(context);
        initView(context);
    }

    public WeatherStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates view_start with this view as its parent, so the ids are found among this view's own
     * children.
     */
    public void initView(Context context){
        View.inflate(context, R.layout.view_start, this);
        mStart1 = (ImageView)findViewById(R.id.start1);
        mStart2 = (ImageView)findViewById(R.id.start2);
        mStart3 = (ImageView)findViewById(R.id.start3);
        mStart4 = (ImageView)findViewById(R.id.start4);
        mStart5 = (ImageView)findViewById(R.id.start5);
    }



    /**
     * Any int is accepted: values above 5 act as 5 and values below 0 act as 0, so showStart(7)
     * lights all five stars and showStart(-2) lights none.
     */
    public void showStart(int s){
        if(s>5)
            s = 5;
        else if(s<0)
            s = 0;

        // All stars are turned off first, then ratings 1 to 5 switch the needed stars on.
        noStart();
        switch (s){
            //无星星
            case 0:
                // The reset has already happened above, so this only repeats it, and a rating of 0
                // leaves every star off.
                noStart();
                break;
            case 1:
                Start(mStart1);
                break;
            case 2:
                Start(mStart1);
                Start(mStart2);
                break;
            case 3:
                Start(mStart1);
                Start(mStart2);
                Start(mStart3);
                break;
            case 4:
                Start(mStart1);
                Start(mStart2);
                Start(mStart3);
                Start(mStart4);
                break;
            case 5:
                Start(mStart1);
                Start(mStart2);
                Start(mStart3);
                Start(mStart4);
                Start(mStart5);
                break;
            // Unreachable after the clamp above, since s is always within 0 to 5 here.
            default:
                break;
        }
    }

    /**
     * Turns only the given star on and leaves the others as they are, so callers reset first to
     * drop stars lit earlier.
     */
    public void Start(ImageView imageView){
        ThemeUtil.setImageResource(imageView, R.drawable.weather_star_on);
    }

    /**
     * Sets all five stars to the off drawable, whatever state they were in before.
     */
    public void noStart(){
        ThemeUtil.setImageResource(mStart1, R.drawable.weather_star_off);
        ThemeUtil.setImageResource(mStart2, R.drawable.weather_star_off);
        ThemeUtil.setImageResource(mStart3, R.drawable.weather_star_off);
        ThemeUtil.setImageResource(mStart4, R.drawable.weather_star_off);
        ThemeUtil.setImageResource(mStart5, R.drawable.weather_star_off);
    }
}
