/*
 * Builds a list row with a wide image block, a title above it and a bottom block, followed by a
 * separate divider view. init inflates the content layout and the divider as children 0 and 1 and
 * caches the image, side-padding and bottom views. resetView reads configured spacing and colours
 * to place the card, its divider lines and paddings, and works out the image size. setData then
 * uses that stored size to load the item's image, so it relies on resetView having run first.
 * initView routes taps on the image to setListener.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import net.tsz.afinal.db.FinalDb;

public class ItemView50 extends BaseItemView {
    /**
     * 天窗布局
     */
    private LinearLayout sunroof_layout;
    /**
     * 天窗内容布局左右边距
     */
    private View padding_left, padding_right;
    /**
     * 天窗图片
     */
    private ImageView sunroof_view;

    /**
     * 提供外部调用的接口函数
     */
    public static ItemView50 getInstance(Context context) {
        return new ItemView50(context);
    }


    /**
     * 构造函数
     */
    public ItemView50(Context context) {
        super(context);
        init();
    }

    /**
     * 广告TextView
     */
    private TextView ad_tv;
    private LinearLayout sunroof_bottom_layout;

    /**
     * 初始化
     */
    @SuppressLint("InflateParams")
    private void init() {
        // Inflated with a null parent so it can be added directly; its position as child 0 matters
        // because resetView treats child 0 as the card content.
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.view_50, null);

        addView(rootView);

        // Added second, so resetView finds this divider as child 1 and uses it as
        // holder.bottom_line.
        View line = LayoutInflater.from(context).inflate(
                R.layout.h_line_e0, null);

        addView(line);

        // Fallback width-to-height ratio for the image, used in resetView when no usable ratio is
        // configured; a 690 px wide image gets 690 / 1.42 = 485 px height.
        defaultImgWidthRadio = 1.42f;

        sunroof_layout = (LinearLayout) rootView.findViewById(R.id.sunroof_layout);
        padding_left = rootView.findViewById(R.id.padding_left);
        padding_right = rootView.findViewById(R.id.padding_right);
        sunroof_view = (ImageView) rootView.findViewById(R.id.sunroof_view);
        ad_tv = (TextView) rootView.findViewById(R.id.ad_tv);
        // The ad label takes the colorScheme colour once, at construction.
        ad_tv.setTextColor(colorScheme);

        sunroof_bottom_layout = (LinearLayout) rootView.findViewById(R.id.sunroof_bottom_layout);
    }

    public View getSunroof_view() {
        return sunroof_view;
    }

    @Override
    public void initView(final ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);

        // The holder is captured as final so the click can pass the same holder to setListener.
        sunroof_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                setListener(holder);
            }
        });
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        // Does not call super; it redoes the card layout itself from baseView's children: child 0
        // is the content, child 1 the bottom line, and an optional child 2 the top line.
        View view = null;

        int childCount = baseView.getChildCount();
        if (childCount > 0) {
            view = baseView.getChildAt(0);

            // Each distance is looked up by its own key, then by the attrs path, then falls back
            // to the class default; the result is scaled by Util.parseSize320.
            outSideDistance = Util.parseSize320(getConfigNum(getConfigData("contentOutSideDistance", "attrs/card_horizontal_space", default_out_sideDiatance + "")));
            outTopDistance = Util.parseSize320(getConfigNum(getConfigData("contentOutTopDistance", "attrs/card_vertical_space", default_out_topDiatance + "")));

            sideDistance = Util.parseSize320(getConfigNum(getConfigData("contentSideDistance", "" + default_sideDistance)));
            topDistance = Util.parseSize320(getConfigNum(getConfigData("contentTopDistance", "" + default_topDistance)));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // Outer margins go on the left, top and right only; the bottom margin stays 0, so
            // outTopDistance sets the gap between stacked cards.
            lp.setMargins(outSideDistance, outTopDistance, outSideDistance, 0);
            view.setLayoutParams(lp);

            if (childCount > 1) {
                holder.bottom_line = baseView.getChildAt(1);
                if (childCount == 3) {
                    holder.top_line = baseView.getChildAt(2);
                }

                if (holder.bottom_line != null) {
                    String lineColor = getConfigData("contentLineColor", "");
                    // With no vertical gap the cards touch, so the divider stays visible unless
                    // the configured colour is empty or "none" and no default colour exists; a
                    // configured colour is used first, otherwise default_line_color.
                    if (outTopDistance == 0) {
                        if ((TextUtils.isEmpty(lineColor) || "none".equals(lineColor))
                                && TextUtils.isEmpty(default_line_color)) {
                            setViewVisibility(holder.bottom_line, View.GONE);
                        } else {
                            setViewVisibility(holder.bottom_line, View.VISIBLE);
                            if (TextUtils.isEmpty(lineColor) || "none".equals(lineColor)) {
                                lineColor = default_line_color;
                            }

                            holder.bottom_line.setBackgroundColor(Color.parseColor(lineColor));
                        }
                    } else {
                        // With a vertical gap, the divider appears only when an explicit colour
                        // other than "none" is configured.
                        if (!TextUtils.isEmpty(lineColor) & !"none".equals(lineColor)) {
                            setViewVisibility(holder.bottom_line, View.VISIBLE);
                            holder.bottom_line.setBackgroundColor(Color.parseColor(lineColor));
                        } else {
                            setViewVisibility(holder.bottom_line, View.GONE);
                        }
                    }

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.bottom_line.getLayoutParams();
                    if (params != null) {
                        // With a gap, the line spans the card minus the outer margins; without
                        // one, it is also inset by the inner side distance. WIDTH 720, outer 10
                        // and side 15 give 720 − 30 − 20 = 670 px with 25 px margins.
                        params.height = 1;
                        if (outTopDistance > 0) {
                            params.width = Variable.WIDTH - outSideDistance * 2;
                            params.setMargins(outSideDistance, 0, outSideDistance, 0);
                        } else {
                            params.width = Variable.WIDTH - sideDistance * 2 - outSideDistance * 2;
                            params.setMargins(sideDistance + outSideDistance, 0, sideDistance + outSideDistance, 0);
                        }
                        params.gravity = Gravity.BOTTOM;
                        holder.bottom_line.setLayoutParams(params);
                    }
                }

                if (holder.top_line != null) {
                    String lineColor = getConfigData("contentTopLineColor", "");
                    if (!TextUtils.isEmpty(lineColor) && !"none".equals(lineColor)) {
                        // Unlike the bottom line, this colour goes through
                        // ConfigureUtils.parseColor, and the line is hidden unless a colour other
                        // than "none" is set.
                        holder.top_line.setBackgroundColor(ConfigureUtils.parseColor(lineColor));
                        setViewVisibility(holder.top_line, View.VISIBLE);

                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.top_line.getLayoutParams();
                        if (params != null) {
                            params.height = 1;
                            if (outTopDistance > 0) {
                                params.width = Variable.WIDTH - outSideDistance * 2;
                                // The top margin equals outTopDistance, so the line sits on the
                                // card's top edge below the gap rather than inside the gap.
                                params.setMargins(outSideDistance, outTopDistance, outSideDistance, 0);
                            } else {
                                params.width = Variable.WIDTH - sideDistance * 2 - outSideDistance * 2;
                                params.setMargins(sideDistance + outSideDistance, 0, sideDistance + outSideDistance, 0);
                            }
                            params.gravity = Gravity.TOP;
                            holder.top_line.setLayoutParams(params);
                        }
                    } else {
                        setViewVisibility(holder.top_line, View.GONE);
                    }
                }
            }

            // The content view's background and padding are cleared because the title, padding
            // strips and bottom block below each carry contentColor and their own padding.
            setViewBackground(view, 0);
            view.setPadding(0, 0, 0, 0);
        }

        if (holder.title_tv != null) {
            title_color = getConfigColor(getConfigData("titleFontColor", "attrs/titleColor", default_title_color));

            initText(holder, holder.title_tv, getConfigData("titleFontSize", "attrs/titleTextSize", ""), title_color, getConfigData("titleLineDistance", "attrs/titleTextLeading", ""), getConfigData("titleLineNum", "attrs/titleLines", ""));

            if (Build.VERSION.SDK_INT > 15 && holder.title_tv.getMaxLines() >= 2) {
                holder.title_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            }

            holder.title_tv.setEllipsize(TextUtils.TruncateAt.END);
            // The title takes the inner side and top distances, a fixed 10dp bottom, and
            // contentColor so it blends with the rest of the card.
            holder.title_tv.setPadding(sideDistance, topDistance, sideDistance, SizeUtils.dp2px(10));
            holder.title_tv.setBackgroundColor(contentColor);
        }



        // These strips sit on either side of the image with width sideDistance, insetting the
        // image while keeping the card colour on both sides.
        if (null != padding_left) {
            padding_left.setBackgroundColor(contentColor);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) padding_left.getLayoutParams();
            layoutParams.width = sideDistance;
            padding_left.setLayoutParams(layoutParams);
        }
        if (null != padding_right) {
            padding_right.setBackgroundColor(contentColor);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) padding_right.getLayoutParams();
            layoutParams.width = sideDistance;
            padding_right.setLayoutParams(layoutParams);
        }

        if (null != sunroof_bottom_layout) {
            // The bottom block gets the topDistance bottom padding only when showNewBottom is
            // false.
            if (showNewBottom) {
                sunroof_bottom_layout.setPadding(sideDistance, SizeUtils.dp2px(10), sideDistance, 0);
            } else {
                sunroof_bottom_layout.setPadding(sideDistance, SizeUtils.dp2px(10), sideDistance, topDistance);
            }

            sunroof_bottom_layout.setBackgroundColor(contentColor);
        }


        if(null != sunroof_view){
            String imgWidthRadio = getConfigData("imageHeightAsWidthRatio", "");
            // The image fills the card between the inner and outer side distances on both sides:
            // 720 − 30 − 20 = 670 px.
            index_pic_width = Variable.WIDTH - sideDistance * 2 - outSideDistance * 2;

            // The configured value is read as width over height; "2" gives 670 / 2 = 335 px.
            if (!TextUtils.isEmpty(imgWidthRadio)) {
                index_pic_height = (int) (index_pic_width / ConvertUtils.toFloat(imgWidthRadio));
            }
            // Falls back to 1.42 only while the height is still 0, for example when no ratio is
            // configured and no earlier pass set a height.
            if (index_pic_height == 0) {
                index_pic_height = (int) (index_pic_width / defaultImgWidthRadio);
            }
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) sunroof_view.getLayoutParams();
            linearLayoutParams.width = index_pic_width;
            linearLayoutParams.height = index_pic_height;
            sunroof_view.setLayoutParams(linearLayoutParams);
        }


    }



    @Override
    public void setData(ListViewHolder holder, ItemBaseBean itemBaseBean) {
        super.setData(holder, itemBaseBean);
        // Only NewsBean items change the image; any other bean leaves it as it was.
        if (itemBaseBean instanceof NewsBean) {
            NewsBean newsBean = (NewsBean) itemBaseBean;
            // Sunroof items show a transparent drawable stretched over the computed area instead
            // of loading a remote image.
            if (newsBean.isIs_sunroof()) {
                sunroof_view.setScaleType(ImageView.ScaleType.FIT_XY);
                ThemeUtil.setImageResource(sunroof_view, R.drawable.mix_transparent);
            } else {
                sunroof_view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Other items load their image URL cropped to fill the size computed in resetView.
                ImageLoaderUtil.loadingImg(context, newsBean.getImgUrl(), sunroof_view, index_pic_width, index_pic_height);
            }
        }
    }
}
