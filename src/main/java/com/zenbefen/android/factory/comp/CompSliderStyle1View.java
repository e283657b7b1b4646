/*
 * Builds one style of image carousel on top of CompSliderBaseView. initModuleData reads colors,
 * sizes and flags from module_data; initBaseView inflates the slider layout, places the title
 * block relative to the dot indicator and installs the title TextSwitcher factory; initTitleLayout
 * sizes the title strip and aligns the indicator; initPageIndicator creates the dots.
 * changPinctureText then refreshes the title, the video status tag, the ad label and the selected
 * dot. The configured fields must be read before the layout methods use them, and mPointViews must
 * be built before dots are switched.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.slider1.R;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderIndicatorDrawable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ShapeUtil;

import java.util.ArrayList;
import java.util.List;

public class CompSliderStyle1View extends CompSliderBaseView {

    private TextSwitcher titleView;
    /**
     * Pair of indicator images: index 0 is an unselected dot and index 1 the selected one. Each
     * entry is either an Integer drawable resource id or a Drawable, and every place that applies
     * them checks which.
     */
    private Object[] page_indicatorId;
    private TextView mark_ad_tv;
    private ImageView slider_item_status;
    //pageControl
    private LinearLayout indicator_layout;
    /**
     * Color strings for unselected and selected dots, parsed when the indicator drawables are
     * built.
     */
    private String offColor, onColor;
    /**
     * Pixel sizes converted from configured dp values; indicatorSpace holds half of the configured
     * gap because it is applied as both the left and the right margin of every dot.
     */
    private int indicatorDiameter, indicatorSpace, indicator_bottom, indicator_right, title_bottom, title_left, indicator_select_Diameter;
    private boolean pageControl_hidden;
    /**
     * Dot views in page order, rebuilt by initPageIndicator and restyled by changPinctureText;
     * getTotalNum reports its size.
     */
    private ArrayList<ImageView> mPointViews = new ArrayList<>();
    private View slider_title_layout_bg;
    private String indicator_alignment;//对齐方式

    private RelativeLayout slider_title_rl;
    private String title_bg_color;
    private int openVideoStatus = 0;//是否开启是视频  1开启
    /**
     * Height of an empty title TextView as measured in the TextSwitcher factory; initTitleLayout
     * adds 20 dp to it to size the title strip.
     */
    private int measuredHeight;

    private int slider_horizontal_margin = 0;//滚播自带的水平显示间距
    private int slider_vertical_margin = 0;//滚播自带的垂直显示间距
    private boolean title_leftof_indicator; //标题自由换行时，标题位于指示器的左侧


    public CompSliderStyle1View(Context context) {
        super(context);
    }

    public static CompSliderStyle1View getInstance(Context context) {
        return new CompSliderStyle1View(context);
    }

    @Override
    public void initModuleData() {
        super.initModuleData();
        offColor = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/offColor", "#ffffff");
        onColor = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/onColor", "#ef4850");
        indicatorDiameter = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicatorDiameter", 5));
        indicator_select_Diameter = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicator_select_Diameter", 0));
        // Halved so that the right margin of one dot plus the left margin of the next add up to
        // the configured gap: a configured 8 gives 4 dp on each side and 8 dp between two dots.
        indicatorSpace = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicatorSpace", 8)) / 2;
        indicator_bottom = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicator_bottom", 5));
        indicator_right = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicator_right", 5));
        title_bottom = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/title_bottom", 10));
        title_left = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/title_left", 10));
        pageControl_hidden = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/pageControl_hidden", "1"));
        indicator_alignment = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/indicator_alignment", "0");//0 右对齐  1 中间  2 左对齐
        title_bg_color = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/title_bg_color", "");

        openVideoStatus = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/openVideoStatus", 0);
        slider_horizontal_margin = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/slider_horizontal_margin", 0));
        slider_vertical_margin = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/slider_vertical_margin", 0));
        title_leftof_indicator = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/title_leftof_indicator", "0"), false);
        // Picks the dot images by indicatorStyle: style 1 uses packaged resources, style 2 builds
        // shapes of indicatorDiameter from the configured colors, and any other style uses dot
        // drawables from SliderIndicatorDrawable.
        try {
            switch (indicatorStyle) {
                case 1:
                    page_indicatorId = new Object[]{R.drawable.indicator_common, R.drawable.indicator_selected};
                    break;

                case 2:
                    page_indicatorId = new Object[]{ShapeUtil.getDrawable(indicatorDiameter, ColorUtil.getColor(offColor)),
                            ShapeUtil.getDrawable(indicatorDiameter, ColorUtil.getColor(onColor))};
                    break;

                default:
                    // Color.parseColor throws IllegalArgumentException on an unparsable color
                    // string, and the empty catch swallows it, which can leave page_indicatorId
                    // null.
                    page_indicatorId = new Object[]{
                            SliderIndicatorDrawable.getDotDrawable(Color.parseColor(offColor)),
                            SliderIndicatorDrawable.getDotDrawable(Color.parseColor(onColor))};
                    break;

            }
        } catch (Exception e) {

        }
        // Falls back to the packaged resource pair so the indicator code has both entries even
        // when building the drawables failed.
        if (page_indicatorId == null) {
            page_indicatorId = new Object[]{R.drawable.indicator_common, R.drawable.indicator_selected};
        }
    }


    @Override
    public void initBaseView() {
        // slideView is inflated before the base initBaseView runs, so it is already set during
        // that call; the lookups below all search inside it.
        slideView = LayoutInflater.from(getContext()).inflate(R.layout.slider_image_view, null);
        super.initBaseView();
        slider_title_rl = (RelativeLayout) slideView.findViewById(R.id.slider_title_rl);
        slider_item_status = (ImageView) slideView.findViewById(R.id.slider_item_status);
        titleView = (TextSwitcher) slideView.findViewById(R.id.slider_title);
        mark_ad_tv = (TextView) slideView.findViewById(R.id.mark_ad_tv);
        indicator_layout = (LinearLayout) slideView.findViewById(R.id.indicator_layout);
        slider_title_layout_bg = slideView.findViewById(R.id.slider_title_layout_bg);

        // Adjusts the title block per indicator_alignment: centered dots put the title centered
        // above them, left-aligned dots put the title to their right, and the right-aligned
        // default keeps the rules from the layout file.
        RelativeLayout.LayoutParams titlepar = (RelativeLayout.LayoutParams) slider_title_rl.getLayoutParams();
        if (TextUtils.equals(indicator_alignment, "1")) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    titleView.getLayoutParams();
            // Existing horizontal rules are removed first so they do not compete with the new
            // centering rule.
            titlepar.removeRule(RelativeLayout.LEFT_OF);
            titlepar.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            titleView.setLayoutParams(params);
            titlepar.addRule(RelativeLayout.CENTER_HORIZONTAL);
            titlepar.addRule(RelativeLayout.ABOVE, indicator_layout.getId());
        } else if (TextUtils.equals(indicator_alignment, "2")) {
            titlepar.removeRule(RelativeLayout.LEFT_OF);
            titlepar.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titlepar.addRule(RelativeLayout.RIGHT_OF, indicator_layout.getId());
        }
        ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).bottomMargin = title_bottom;
        ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).leftMargin = title_left;
        // Runs after the alignment branch, so when title_leftof_indicator is on, the LEFT_OF rule
        // is added back even in the centered and left cases that removed it.
        if (title_leftof_indicator) {
            titlepar.addRule(RelativeLayout.LEFT_OF, indicator_layout.getId());
        }
        slider_title_rl.setLayoutParams(titlepar);
        //滚播的真实显示高度
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.setMargins(slider_horizontal_margin, slider_vertical_margin, slider_horizontal_margin, slider_vertical_margin);
        addView(slideView, params);

        // Calls setPageStop when a touch on the pager begins and setPageStart when it ends.
        viewPager.setOnDispatchTouchEventListener(
                new SlideViewPager.OnDispatchTouchEventListener() {

                    @Override
                    public void onTouchDown() {
                        setPageStop();
                    }

                    @Override
                    public void onTouchUp() {
                        setPageStart(getContext());
                    }
                });

        // Must come after titleView is looked up above; if titleView were null, initTextSwitcher
        // would install no factory.
        initTextSwitcher();
    }

    public void initTextSwitcher() {
        if (titleView != null) {
            final FrameLayout.LayoutParams title_tvpar = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // ViewSwitcher.setFactory creates the switcher's two child views through makeView at
            // once, so measuredHeight is set when this call returns.
            titleView.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView tv = Util.getNewTextView(getContext());
                    tv.setMaxLines(title_lines);
                    tv.setTextColor(title_textColor);
                    tv.setTextSize(title_font_size);
                    tv.setEllipsize(TextUtils.TruncateAt.END);

                    // Measured unconstrained while the TextView is still empty and before bold is
                    // applied, so measuredHeight reflects the empty view at the configured text
                    // size.
                    int spec = MeasureSpec.makeMeasureSpec(0,
                            MeasureSpec.UNSPECIFIED);
                    tv.measure(spec, spec);
                    measuredHeight = tv.getMeasuredHeight();

                    if (isFontBold) {
                        tv.getPaint().setFakeBoldText(true);
                    }
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setLayoutParams(title_tvpar);
                    return tv;
                }
            });
        }

    }

    @Override
    public void initTitleLayout() {
        super.initTitleLayout();

        // Title and status tag setup runs only when there is slider data or a plain title list;
        // the indicator alignment below is applied either way.
        if ((sliderDatas != null && sliderDatas.size() > 0) || (titles != null && titles.size() > 0)) {
            if (showTitle) {
                Util.setVisibility(titleView, View.VISIBLE);
                RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) titlelayout.getLayoutParams();
                par.width = width;
                // Without a title background color and with more than one title line, the strip
                // takes half the slider height, so a 400 px slider gives 200 px; otherwise it is
                // the measured title height plus 20 dp.
                par.height = TextUtils.isEmpty(title_bg_color) && title_lines > 1 ? height / 2 : measuredHeight + Util.toDip(20.0F);
                titlelayout.setLayoutParams(par);
                titlelayout.setGravity(Gravity.BOTTOM);
                if (isShowtitleBackground) {
                    int rid = 0;
                    // Background priority: a configured shadow image resource, then
                    // title_bg_color, then the packaged gradient view. A resource id of 0 falls
                    // through to the color options.
                    if (!TextUtils.isEmpty(titleShadowImage)) {
                        rid = Util.getConfigDrawable(context, titleShadowImage);
                    }
                    if (rid != 0) {
                        titlelayout.setBackgroundResource(rid);
                    } else {
                        if (!TextUtils.isEmpty(title_bg_color)) {
                            titlelayout.setBackgroundColor(ColorUtil.getColor(title_bg_color));
                        } else {
                            slider_title_layout_bg.setVisibility(View.VISIBLE);
                            slider_title_layout_bg.setBackgroundResource(R.drawable.slide_item_title_bg);
                        }
                    }
                }

            } else {
                Util.setVisibility(titleView, View.GONE);
            }

            if (openVideoStatus == 1) {
                Util.setVisibility(slider_item_status, View.VISIBLE);
            } else {
                Util.setVisibility(slider_item_status, View.GONE);
            }
        }
        // Values other than 0, 1 or 2 leave the indicator's horizontal rules as they are.
        if (TextUtils.equals(indicator_alignment, "0")) {
            setPageIndicatorAlign(SliderImageViewBase.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        } else if (TextUtils.equals(indicator_alignment, "1")) {
            setPageIndicatorAlign(SliderImageViewBase.PageIndicatorAlign.CENTER_HORIZONTAL);
        } else if (TextUtils.equals(indicator_alignment, "2")) {
            setPageIndicatorAlign(SliderImageViewBase.PageIndicatorAlign.ALIGN_PARENT_LEFT);
        }

        ((RelativeLayout.LayoutParams) indicator_layout.getLayoutParams()).bottomMargin = indicator_bottom;
        ((RelativeLayout.LayoutParams) indicator_layout.getLayoutParams()).rightMargin = indicator_right;

        // Any other status value leaves both title and indicator as set above.
        if (TextUtils.equals(title_show_status, "1")) {//只显示标题
            Util.setVisibility(indicator_layout, View.GONE);
        }
        if (TextUtils.equals(title_show_status, "0")) {//只显示指示器
            Util.setVisibility(titleView, View.GONE);
        }

    }

    /**
     * Passing -1 (RelativeLayout.TRUE) turns a rule on and 0 turns it off, so after this call at
     * most one of the three horizontal rules is active.
     */
    public void setPageIndicatorAlign(final SliderImageViewBase.PageIndicatorAlign align) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator_layout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, align == SliderImageViewBase.PageIndicatorAlign.ALIGN_PARENT_LEFT ? -1 : 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, align == SliderImageViewBase.PageIndicatorAlign.ALIGN_PARENT_RIGHT ? -1 : 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, align == SliderImageViewBase.PageIndicatorAlign.CENTER_HORIZONTAL ? -1 : 0);
        indicator_layout.setLayoutParams(layoutParams);
    }

    //方法：指示器
    @Override
    public void initPageIndicator() {
        if (indicator_layout == null) {
            return;
        }
        indicator_layout.removeAllViews();

        mPointViews.clear();

        // The loop skips two entries of views and creates views.size() - 2 dots: 5 entries give 3
        // dots, and two or fewer entries give none.
        if (views == null) {
            return;
        }
        for (int count = 0; count < views.size() - 2; ++count) {
            ImageView pointView = new ImageView(getContext());
            LinearLayout.LayoutParams pointpar;
            if (indicatorStyle == 1) {
                pointpar = new LinearLayout.LayoutParams(Util.toDip(7.0F), Util.toDip(3.0F));
            } else {
                pointpar = new LinearLayout.LayoutParams(indicatorDiameter, indicatorDiameter);
            }
            pointpar.leftMargin = indicatorSpace;
            pointpar.rightMargin = indicatorSpace;
            Object page_indicator;
            // The first dot created starts selected and is enlarged by indicator_select_Diameter;
            // style 2 only widens it, while other styles grow it in both directions.
            if (mPointViews.isEmpty()) {
                page_indicator = page_indicatorId[1];
                if (indicatorStyle == 2) {
                    pointpar.height = indicatorDiameter;
                    pointpar.width = indicatorDiameter + indicator_select_Diameter;
                } else {
                    pointpar.height = indicatorDiameter + indicator_select_Diameter;
                    pointpar.width = indicatorDiameter + indicator_select_Diameter;
                }

            } else {
                page_indicator = page_indicatorId[0];
            }

            // Resource ids become the image content while Drawables are set as the background, the
            // same split changPinctureText uses when it swaps them.
            if (page_indicator instanceof Integer) {
                pointView.setImageResource((Integer) page_indicator);
            } else if (page_indicator instanceof Drawable) {
                pointView.setBackgroundDrawable((Drawable) page_indicator);
            }
            mPointViews.add(pointView);
            indicator_layout.addView(pointView, pointpar);
        }
    }

    @Override
    public void changPinctureText() {
        super.changPinctureText();
        // pos, the real page index, drives the dot list and plain titles, while sliderDatas is
        // indexed by the pager's current item and only when that index is in range; otherwise the
        // title stays unchanged.
        final int pos = getRealPosition();
        if ((sliderDatas != null && sliderDatas.size() > 0) && showTitle) {
            if (titleView != null) {
                SliderDataBean sliderDataBean = null;
                if (sliderDatas != null) {
                    if (viewPager.getCurrentItem() < sliderDatas.size()) {
                        sliderDataBean = sliderDatas.get(viewPager.getCurrentItem());
                    }
                }
                if (sliderDataBean != null) {
                    String title = sliderDataBean.getTitle();
                    titleView.setText(TextUtils.isEmpty(title) ? "" : title);

                    // video_status 0, 1 and 2 select the preview, live and review tags; any other
                    // value hides the tag that was just made visible.
                    if (openVideoStatus == 1) {
                        Util.setVisibility(slider_item_status, VISIBLE);
                        if (sliderDataBean.getVideo_status() == 0) {
                            ThemeUtil.setImageResource(slider_item_status, R.drawable.tag_preview);
                        } else if (sliderDataBean.getVideo_status() == 1) {
                            ThemeUtil.setImageResource(slider_item_status, R.drawable.tag_live);
                        } else if (sliderDataBean.getVideo_status() == 2) {
                            ThemeUtil.setImageResource(slider_item_status, R.drawable.tag_review);
                        } else {
                            Util.setVisibility(slider_item_status, GONE);
                        }
                    }
                    // Per-item ad styling overrides the component defaults: empty text falls back
                    // to the slider_ad string, empty colors fall back to adTextColor and
                    // adBackgroundColor, and ConvertUtils.toInt is given adTextFontSize and
                    // adBackgroundCorner as defaults.
                    if (sliderDataBean.isAd()) {
                        String ad_text = sliderDataBean.getAd_text();
                        String ad_textFontSize = sliderDataBean.getAd_textFontSize();
                        String ad_bgColor = sliderDataBean.getAd_bgColor();
                        String ad_textColor = sliderDataBean.getAd_textColor();
                        String ad_bgCorner = sliderDataBean.getAd_bgCorner();
                        mark_ad_tv.setText(TextUtils.isEmpty(ad_text) ? Util.getString(R.string.slider_ad) : ad_text);
                        mark_ad_tv.setTextSize(ConvertUtils.toInt(ad_textFontSize, adTextFontSize));
                        mark_ad_tv.setTextColor(TextUtils.isEmpty(ad_textColor) ? adTextColor : ColorUtil.getColor(ad_textColor));
                        mark_ad_tv.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(ConvertUtils.toInt(ad_bgCorner, adBackgroundCorner), TextUtils.isEmpty(ad_bgColor) ? adBackgroundColor : ColorUtil.getColor(ad_bgColor), 0, 0));
                        Util.setVisibility(mark_ad_tv, View.VISIBLE);
                    } else {
                        Util.setVisibility(mark_ad_tv, View.GONE);
                    }
                }
            }


        } else if (titles != null && titleView != null && showTitle) {
            // Works on a copy so the titles list itself is not changed; with more than one page
            // the first entry is dropped before indexing, so for titles a, b, c, d and pos 0 the
            // title shown is b.
            List<String> titleCopy = new ArrayList<String>();
            titleCopy.addAll(titles);
            if (mCount > 1) {
                titleCopy.remove(0);
            }
            String title = titleCopy.get(pos);
            titleView.setText(title);
        }

        // 改变小圆点
        if (mCount <= 1) {
            Util.setVisibility(indicator_layout, View.GONE);
        } else {
            // A single page always hides the dots; with more pages they show unless
            // pageControl_hidden is set.
            Util.setVisibility(indicator_layout, pageControl_hidden ? View.GONE : View.VISIBLE);
            // Each pass marks the dot at pos as selected again and resets dot i to unselected when
            // it differs, so after the loop only pos carries the selected image; get(pos) throws
            // if pos is outside the dot list.
            for (int i = 0; i < mPointViews.size(); i++) {
                if (page_indicatorId[1] instanceof Integer) {
                    mPointViews.get(pos).setImageResource((Integer) page_indicatorId[1]);
                } else if (page_indicatorId[1] instanceof Drawable) {
                    mPointViews.get(pos).setBackgroundDrawable((Drawable) page_indicatorId[1]);
                }

                if (pos != i) {
                    if (page_indicatorId[0] instanceof Integer) {
                        mPointViews.get(i).setImageResource((Integer) page_indicatorId[0]);
                    } else if (page_indicatorId[0] instanceof Drawable) {
                        mPointViews.get(i).setBackgroundDrawable((Drawable) page_indicatorId[0]);

                        // Only Drawable-based dots are shrunk back to indicatorDiameter here;
                        // resource-based unselected dots keep the size they already have.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) (mPointViews.get(i).getLayoutParams());
                        params.width = indicatorDiameter;
                        params.height = indicatorDiameter;
                        mPointViews.get(i).setLayoutParams(params);
                    }
                } else {
                    // The selected dot gets the same enlarged size initPageIndicator gives the
                    // first dot, so a dot's size in either state matches what it had when created.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) (mPointViews.get(i).getLayoutParams());
                    if (indicatorStyle == 2) {
                        params.width = indicatorDiameter + indicator_select_Diameter;
                        params.height = indicatorDiameter;
                    } else {
                        params.width = indicatorDiameter + indicator_select_Diameter;
                        params.height = indicatorDiameter + indicator_select_Diameter;
                    }
                    mPointViews.get(i).setLayoutParams(params);
                }
            }
        }
    }

    @Override
    public int getTotalNum() {
        // Counts the dots built: views.size() - 2 after initPageIndicator completes, or 0 before
        // it runs or when it returns early.
        return mPointViews == null ? 0 : mPointViews.size();
    }
}
