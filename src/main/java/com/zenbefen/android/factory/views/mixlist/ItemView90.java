/*
 * Shows a carousel of child news items inside one list row. setImageSize works out the slide box
 * from the screen width and the module config. On every bind, setData builds a fresh slider from
 * the bean's child list, gives it titles, items and the box size, and makes it the only child of
 * content_layout. Each page's image and caption are filled lazily through the LoadImageCallback,
 * which calls initImageView with the page position. Tapping a page image runs statistics for items
 * with an outlink, opens the item and sends a slider report.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 轮播图控件
 */
public class ItemView90 extends BaseItemView {
    /**
     * Replaced on each bind by a newly created slider, and the previous one is emptied first.
     */
    protected SliderImageViewBase slideImageView;

    public ItemView90(Context context) {
        super(context);
        init();
    }

    public static ItemView90 getInstance(Context context) {
        return new ItemView90(context);
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_90, null);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(view);
        addView(line);
        default_sideDistance = 0;
        default_topDistance = 0;
    }

    private int width;
    private int height;

    @Override
    public void setImageSize() {
        super.setImageSize();
        // The slide width is the screen width minus the outer and inner margins on both sides.
        width = Variable.WIDTH - outSideDistance * 2 - sideDistance * 2;

        height = Util.parseSize320(ConfigureUtils.getMultiNum(module_data, "attrs/slideHeight", 200));

        String radio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");

        // A non-empty, non-zero aspect ratio overrides the configured slideHeight, and the height
        // then uses the full screen width; for example, WIDTH 1080 with the default "0.563" gives
        // (int)(1080 × 0.563) = 608. A value that is not a number makes parseFloat throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(radio) && !radio.equals("0")) {
            height = (int) ((Variable.WIDTH - 0 * Variable.DESITY) * Float.parseFloat(radio));
        }
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean bean) {
        super.setData(holder, bean);
        List<NewsBean> slideList = bean.getChild_list_datas();
        // The callback reads pages from this copy, so positions match the list as it stood at bind
        // time.
        final List<NewsBean> cacheList = new ArrayList<>();
        final ArrayList<String> titleList = new ArrayList<>();
        // With no children the method returns early and leaves content_layout as it was.
        if (slideList == null || slideList.size() <= 0) {
            return;
        }
        cacheList.addAll(slideList);
        final int tCount = slideList.size();
        if (tCount != 0) {
            for (int i = 0; i < slideList.size(); i++) {
                titleList.add(slideList.get(i).getTitle());
            }
            if (slideImageView != null) {
                slideImageView.removeAllViews();
            }
            slideImageView = CompUtil.getSliderImage(context, module_data);
            if (slideImageView != null) {
                slideImageView.setAttr(context, module_data, width, height);
                // Sets the indicator to the first page before the titles and items are set.
                slideImageView.setPageIndicator(0);
                slideImageView.setTitles(titleList);
                slideImageView.setHeadItems(cacheList);
                slideImageView.setImages(tCount, new LoadImageCallback() {
                    @Override
                    public void loadImage(int pos, SliderImageViewItem slideItem) {
                        initImageView(cacheList, pos, slideItem);
                    }
                });
                slideImageView.show(context);
                slideImageView.setVisibility(View.VISIBLE);
            }
            // Clearing first keeps exactly one slider in the row when a recycled view is bound
            // again.
            holder.content_layout.removeAllViews();
            holder.content_layout.addView(slideImageView);
        }
    }

    private void initImageView(final List headerItems, int pos, SliderImageViewItem slideItem) {
        // pos indexes the copied list, and each entry must be a NewsBean.
        final NewsBean bean = (NewsBean) headerItems.get(pos);
        // The date and title captions are filled only when the slider item has a suspend overlay.
        // The date uses a month-day pattern built from the localized month and day strings.
        if (slideItem.getSlider_suspend_view() != null) {
            slideItem.getSuspend_date().setText(DataConvertUtil.formatTime(
                    bean.getPublish_time(),
                    "MM" + Util.getString(R.string.mix_month) + "dd" + Util.getString(R.string.mix_day)));
            slideItem.getSuspend_title().setText(bean.getTitle());
        }
        ImageView imageView = slideItem.getImageView();
        // The image URL is requested at the slide box size; without a URL the loading_400
        // placeholder is shown.
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            String url = Util.getImageUrlByWidthHeight(bean.getImgUrl(), width, height);
            ImageLoaderUtil
                    .loadingImg(context, url, imageView, ImageLoaderUtil.loading_400);
        } else {
            ThemeUtil.setImageResource(context, imageView,
                    ImageLoaderUtil.loading_400);
        }


        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 若有外链则执行访问服务的操作
                if (!TextUtils.isEmpty(bean.getOutlink())) {
                    NewsJsonUtil.onNewsStatiticsAction(context,bean);
                }

                // The target is the item's module id joined with its title and content_fromid,
                // together with its outlink and a bundle carrying the id. The slider report is
                // sent on every tap.
                Map<String, String> map = new HashMap<String, String>();
                map.put("title", bean.getTitle());
                map.put("content_fromid", bean.getContent_fromid());
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                Go2Util.goTo(context, Go2Util.join(bean.getModule_id(), "",
                        map), bean.getOutlink(), "", bundle);
                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getSliderDataParams(context, bean));
            }
        });

    }

}
