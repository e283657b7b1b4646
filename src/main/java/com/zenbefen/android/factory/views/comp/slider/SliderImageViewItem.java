/*
 * Builds one slider page: an image view filling the item, plus an optional overlay chosen by the
 * configured style key. The map constructors read the style, the rounded-corner switch and the
 * radius before initView(), which branches on them; the AttributeSet constructor reads no map and
 * ends with a plain image and no overlay. Getters hand the image and overlay views to the slider
 * to fill.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Map;

public class SliderImageViewItem extends RelativeLayout {
    protected Context mContext;

    protected ImageView imageView;
    protected View slider_suspend_view, suspend_line;
    protected TextView suspend_date, suspend_title, titleView;
    /**
     * When false, a plain ImageView is used even where the style asks for rounded corners; only
     * the three-argument constructor can change it.
     */
    protected boolean user = true;//其他模块 根据实际情况设置。
    /**
     * Radius passed through Util.toDip for rounded images; 6 unless configured, and 0 when no map
     * was given.
     */
    protected int slider_item_image_corner;
    protected String sliderStyle;
    protected Map<String, String> module_data;
    protected boolean contentShowCircularBead;

    public SliderImageViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public SliderImageViewItem(Context context, Map<String, String> module_data) {
        super(context);
        mContext = context;
        this.module_data = module_data;
        // A null map leaves the style null and the flags false, so initView() picks a plain
        // ImageView and adds no overlay, because TextUtils.equals returns false against null.
        if (module_data != null) {
            sliderStyle = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/compUIStyleUniqueid", "CompSliderStyle1");
            contentShowCircularBead = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/contentShowCircularBead", "0"));
            slider_item_image_corner = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/slider_item_image_corner", 6);
        }
        initView();
    }

    public SliderImageViewItem(Context context, Map<String, String> module_data, boolean user) {
        super(context);
        mContext = context;
        this.user = user;
        this.module_data = module_data;
        if (module_data != null) {
            sliderStyle = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/compUIStyleUniqueid", "CompSliderStyle1");
            contentShowCircularBead = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/contentShowCircularBead", "0"));
            slider_item_image_corner = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/slider_item_image_corner", 6);
        }
        initView();
    }

    protected void initView() {
        // Rounded corners when the switch is on or the style is 11 or 18, and only if user is
        // true. Example: CompSliderStyle18 with no corner key and user true gives a
        // RoundedImageView of radius Util.toDip(6); user false gives a square ImageView.
        if (contentShowCircularBead || TextUtils.equals("CompSliderStyle11", sliderStyle) || TextUtils.equals("CompSliderStyle18", sliderStyle)) {
            if (user) {
                imageView = new RoundedImageView(mContext, null);
                ((RoundedImageView) imageView).setCornerRadius(Util.toDip(slider_item_image_corner));
            } else {
                imageView = new ImageView(mContext, null);
            }
        } else {
            imageView = new ImageView(mContext, null);
        }

        imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(imageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Overlays are added after the image, so RelativeLayout draws them on top. Style 2 gets a
        // dimmed suspend layout, styles 11, 18, 20 and 21 a title bar, style 13 a bottom shade;
        // any other style shows the image alone.
        if (TextUtils.equals("CompSliderStyle2", sliderStyle)) {
            findSuspendView();
        } else if (TextUtils.equals("CompSliderStyle11", sliderStyle) || TextUtils.equals("CompSliderStyle18", sliderStyle) || TextUtils.equals("CompSliderStyle20", sliderStyle) || TextUtils.equals("CompSliderStyle21", sliderStyle)) {
            initSliderTitleView();
        } else if (TextUtils.equals("CompSliderStyle13", sliderStyle)) {
            initSliderShadeView();
        }
    }

    //遮罩,图片下方
    protected void initSliderShadeView() {
        // A strip 75dp tall pinned to the bottom edge; FIT_XY stretches whatever it shows across
        // the full width.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(75));
        ImageView shade_iv = new ImageView(mContext);
        shade_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(shade_iv, lp);
    }


    protected void initSliderTitleView() {
        // When the flag reads false, nothing is added and titleView stays null, so callers of
        // getTitleView() must handle null.
        boolean title_show_status = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/title_show_status", "0"));
        if (!title_show_status) return;

        int title_textColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/title_textColor", "#ffffff");
        int title_font_size = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/title_font_size", 18);
        // Height defaults to 45 before Util.toDip converts it; the bar spans the item's width at
        // that height, with text centred vertically.
        int titleHeight = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/titleHeight", 45));
        int titleLines = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/title_numLines", 1);

        titleView = Util.getNewTextView(getContext());
        titleView.setTextColor(title_textColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, title_font_size);
        titleView.setMaxLines(titleLines);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, titleHeight);
        par.addRule(RelativeLayout.CENTER_VERTICAL);
        par.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        par.addRule(RelativeLayout.BELOW, imageView.getId());
        addView(titleView, par);
    }

    /**
     * Stacks two layers over the image: a full-size black view at alpha 76, then the inflated
     * suspend layout.
     */
    protected void findSuspendView() {
        View alphaView = new View(mContext);
        alphaView.setBackgroundColor(Color.parseColor("#000000"));
        alphaView.getBackground().setAlpha(76);
        RelativeLayout.LayoutParams viewpar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(alphaView, viewpar);

        // Inflating with a null root drops the layout's own root params; the params built below
        // are applied by addView instead.
        slider_suspend_view = LayoutInflater.from(mContext).inflate(R.layout.slider_suspend_view, null);
        suspend_date = (TextView) slider_suspend_view.findViewById(R.id.suspend_date);
        suspend_line = slider_suspend_view.findViewById(R.id.suspend_line);
        suspend_title = (TextView) slider_suspend_view.findViewById(R.id.suspend_title);

        suspend_date.getTextColors().withAlpha(178);
        // Requires the inflated suspend_line to have a background, since getBackground() is
        // dereferenced directly.
        suspend_line.getBackground().setAlpha(178);

        RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        par.addRule(RelativeLayout.CENTER_HORIZONTAL);
        par.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Keeps the text block 50dp from each side and 30dp above the bottom edge, as converted by
        // Util.dip2px.
        par.setMargins(Util.dip2px(50), 0, Util.dip2px(50), Util.dip2px(30));
        addView(slider_suspend_view, par);
    }


    /**
     * Non-null after any constructor, since initView() sets it on every branch.
     */
    public ImageView getImageView() {
        return imageView;
    }

    /**
     * The suspend getters return null unless the style was CompSliderStyle2.
     */
    public View getSlider_suspend_view() {
        return slider_suspend_view;
    }

    public TextView getSuspend_date() {
        return suspend_date;
    }

    public View getSuspend_line() {
        return suspend_line;
    }

    public TextView getSuspend_title() {
        return suspend_title;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
