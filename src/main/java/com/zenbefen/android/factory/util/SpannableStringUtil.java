/*
 * Builds SpannableString values for TextViews: coloured ranges, foreground plus background colour,
 * and inline drawables. A drawable is inserted by adding a "." placeholder character to the text
 * and covering it with an ImageSpan, so the result is one character longer than the input.
 * setIdentification places up to five tag icons before a title and sets the result on the TextView
 * itself.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;

import java.util.ArrayList;

public class SpannableStringUtil {

    public static SpannableString addColor(Context context, String data, int start, int end, int intColor) {
        // 实例化SpannableString
        SpannableString spannableString = new SpannableString(data);
        return addColor(context, spannableString, start, end, intColor);
    }

    /**
     * start and end must satisfy 0 <= start <= end <= length, or setSpan throws
     * IndexOutOfBoundsException; with EXCLUSIVE_EXCLUSIVE, text later inserted at either edge is
     * not coloured.
     */
    public static SpannableString addColor(Context context, SpannableString spannableString, int start, int end, int intColor) {
        spannableString.setSpan(new ForegroundColorSpan(intColor), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The result is "." followed by the fixed text, and the leading dot at [0,1) is drawn as the
     * common_post_no_theme drawable at half size, because str is always empty here.
     */
    public static SpannableString showNoTheme(Context context) {
        String data = "无主题";
        String str = data.substring(0, 0);
        String sta = data.substring(0, data.length());

        // 实例化SpannableString
        SpannableString spannableString = new SpannableString(str + "."
                + sta);

        Drawable d = context.getResources().getDrawable(R.drawable.common_post_no_theme);
        // Integer division rounds down; for example a 45x45 drawable is drawn at 22x22.
        d.setBounds(0, 0, d.getIntrinsicWidth() / 2,
                d.getIntrinsicHeight() / 2);

        ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(imageSpan, str.length(), str.length() + 1,
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * A scale below 1 is raised to 1, which also keeps the division below from dividing by zero.
     * index must lie in 0..length; for example data "abc" with index 1 gives "a.bc" with the image
     * on [1,2).
     */
    public static SpannableString addDrawable(Context context, String data, int index, int drawable, int scale) {
        if (scale < 1) {
            scale = 1;
        }
        String str = data.substring(0, index);
        String sta = data.substring(index, data.length());

        // 实例化SpannableString
        SpannableString spannableString = new SpannableString(str + "."
                + sta);

        Drawable d = context.getResources().getDrawable(drawable);
        // For example, a 60x40 drawable with scale 3 is drawn at 20x13.
        d.setBounds(0, 0, d.getIntrinsicWidth() / scale, d.getIntrinsicHeight() / scale);

        ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(imageSpan, str.length(), str.length() + 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The drawable is used as given, so the caller must set its bounds first; ImageSpan draws it
     * at those bounds.
     */
    public static SpannableString addDrawable(Context context, String data, int index, Drawable drawable) {
        String str = data.substring(0, index);
        String sta = data.substring(index, data.length());

        // 实例化SpannableString
        SpannableString spannableString = new SpannableString(str + "."
                + sta);

        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(imageSpan, str.length(), str.length() + 1,
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    public static SpannableString addBackgrounkColor(Context context, String data, int start, int end, int textColor, int textBackgroundColor) {
        // 实例化SpannableString
        SpannableString spannableString = new SpannableString(data);
        return addBackgrounkColor(context, spannableString, start, end, textColor, textBackgroundColor);
    }

    /**
     * Applies the text colour and the background colour over the same start..end range, under the
     * same range rules as addColor.
     */
    public static SpannableString addBackgrounkColor(Context context, SpannableString spannableString, int start, int end, int textColor, int textBackgroundColor) {
        spannableString.setSpan(new ForegroundColorSpan(textColor), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new BackgroundColorSpan(textBackgroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    /**
     * Each tag icon is drawn at half its intrinsic size, rounded down.
     */
    private static ImageSpan getImageSpan(Context context, int drawable) {
        Drawable mDraw = context.getResources().getDrawable(drawable);
        mDraw.setBounds(0, 0, mDraw.getIntrinsicWidth() / 2, mDraw.getIntrinsicHeight() / 2);
        return new ImageSpan(mDraw, ImageSpan.ALIGN_BASELINE);
    }

    /**
     * Each true flag adds ". " and one span, always in the order picture, video, jing, re, ding.
     * Span i covers the dot at index i*2. For example, isPicture and isRe give ". . title", with
     * picture on [0,1), re on [2,3), and the title starting at index 4.
     */
    public static void setIdentification(Context mContext, TextView textview, String data,
                                         boolean isPicture, boolean isVideo, boolean isJing, boolean isRe, boolean isDing) {
        ArrayList<ImageSpan> spans = new ArrayList<ImageSpan>();
        String tab = "";
        String realTitle = data;
        if (isPicture) {
            tab += ". ";
            ImageSpan span_picture = getImageSpan(mContext, R.drawable.common_icon_picture);
            spans.add(span_picture);
        }
        if (isVideo) {
            tab += ". ";
            ImageSpan span_video = getImageSpan(mContext, R.drawable.common_icon_video);
            spans.add(span_video);

        }
        if (isJing) {
            tab += ". ";
            ImageSpan span_jing = getImageSpan(mContext, R.drawable.common_icon_jing);
            spans.add(span_jing);
        }
        if (isRe) {
            tab += ". ";
            ImageSpan span_re = getImageSpan(mContext, R.drawable.common_icon_re);
            spans.add(span_re);
        }
        if (isDing) {
            tab += ". ";
            ImageSpan span_ding = getImageSpan(mContext, R.drawable.common_icon_ding);
            spans.add(span_ding);
        }
        SpannableString spannableString = new SpannableString(tab + realTitle);
        for (int i = 0; i < spans.size(); i++) {
            spannableString.setSpan(spans.get(i), i * 2, i * 2 + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textview.setText(spannableString);// 在TextView上显示出来;
    }

}
