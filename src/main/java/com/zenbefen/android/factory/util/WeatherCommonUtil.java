package com.zenbefen.android.factory.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.Weather2DataBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Helpers of the weather chart.
 */
public class WeatherCommonUtil {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * The dates of the chart's columns: today first ("今天"), then the following days with their
     * week day; month and day without leading zeros.
     */
    public static List<Weather2DataBean> getDateBeanList(int length) {
        List<Weather2DataBean> list = new ArrayList<Weather2DataBean>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < length; i++) {
            Weather2DataBean bean = new Weather2DataBean();
            bean.setWeekDay(i == 0 ? "今天" : WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
            bean.setMonth(String.valueOf(calendar.get(Calendar.MONTH) + 1));
            bean.setDay(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            list.add(bean);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * Draws an image view that is not on screen (the weather icons drawn into the chart): it is
     * measured and laid out first, at the size of its layout params when they give one.
     */
    public static Bitmap convertViewToBitmap(ImageView view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        view.measure(getMeasureSpec(params != null ? params.width : 0), getMeasureSpec(params != null ? params.height : 0));
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int getMeasureSpec(int size) {
        return size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
