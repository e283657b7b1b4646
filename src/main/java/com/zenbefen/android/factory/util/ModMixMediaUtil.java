/*
 * Helpers for the mixed-media module: a rounded badge background, a three-layer gradient SeekBar
 * drawable built from configured colors, image loading with a placeholder fallback, and statistics
 * for live and on-demand playback. Live and VOD content each become a CloudStatisticsShareBean
 * first, through getLiveCloudBean or getVodCloudBean. The reporting methods then take that bean,
 * do nothing when it is null, and write values such as duration into it before sending.
 * onLiveStatisticsAction returns the executor from the online reporting, and
 * sendStatisticsLiveDisconnet later sends the duration and offline reports for the same bean.
 */
package com.zenbefen.android.factory.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.MixMediaChannelBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

public class ModMixMediaUtil {
    /**
     * Returns a solid rectangle with every corner rounded by Util.toDip(2); the eight-element
     * array holds an x and a y radius for each of the four corners.
     */
    public static GradientDrawable getGradientDrawable(int color) {
        GradientDrawable mark_bg = new GradientDrawable();
        mark_bg.setColor(color);
        int radius = Util.toDip(2);
        mark_bg.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        return mark_bg;
    }

    /**
     * 设置进度条颜色
     *
     * @param mContext
     * @param seekbar
     */
    public static void setSeekBarBg(Context mContext, SeekBar seekbar) {
        // Each color is looked up in ConfigureUtils.config_map under its attrs key, with the hex
        // string passed in as the default.
        int backColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoProgressBackColor", "#777777");
        int startColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoProgressStartColor", "#f1a24d");
        int endColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoProgressEndColor", "#ef4850");
        int secondStartColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoSecondProgressStartColor", "#585757");
        int secondEndColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoSecondProgressEndColor", "#585757");

        // Both gradient ends are backColor, so the track is flat; the 15-unit inset at top and
        // bottom makes the visible bar thinner than the view, while the left and right edges stay
        // flush.
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{backColor, backColor});
        background.setCornerRadius(Util.dip2px(3));
        InsetDrawable insetDrawable = new InsetDrawable(background, Util.toDip(0), Util.toDip(15), Util.toDip(0), Util.toDip(15));

        GradientDrawable progress = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        progress.setShape(GradientDrawable.RECTANGLE);
        progress.setCornerRadius(Util.dip2px(3));
        InsetDrawable progressInset = new InsetDrawable(progress, Util.toDip(0), Util.toDip(15), Util.toDip(0), Util.toDip(15));
        // ClipDrawable shows only the left share of the gradient, in proportion to its level, and
        // SeekBar sets that level from progress; this is what makes the fill grow.
        ClipDrawable clipDrawable = new ClipDrawable(progressInset, Gravity.LEFT, ClipDrawable.HORIZONTAL);


        // The colors are given end first, the reverse of the primary array, so this gradient runs
        // from secondEndColor on the left to secondStartColor on the right.
        GradientDrawable secondprogress = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{secondEndColor, secondStartColor});
        secondprogress.setShape(GradientDrawable.RECTANGLE);
        secondprogress.setCornerRadius(Util.dip2px(3));
        InsetDrawable secondprogressInset = new InsetDrawable(secondprogress, Util.toDip(0), Util.toDip(15), Util.toDip(0), Util.toDip(15));
        ClipDrawable secondclipDrawable = new ClipDrawable(secondprogressInset, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // Layer order sets drawing order: track first, then secondary progress, then progress, so
        // the primary layer is drawn on top of the secondary.
        Drawable[] layers = {insetDrawable, secondclipDrawable, clipDrawable};
        LayerDrawable layer = new LayerDrawable(layers);
        // These ids tell the SeekBar which layer is the track, the secondary fill and the primary
        // fill; without them the clip layers would not follow the progress values.
        layer.setId(0, android.R.id.background);
        layer.setId(1, android.R.id.secondaryProgress);
        layer.setId(2, android.R.id.progress);
        seekbar.setProgressDrawable(layer);
        seekbar.setProgress(0);
        // Progress restarts at 0 on the new drawable, and the thumb may extend half its own width
        // past each end of the track; for example, a 30px thumb gives an offset of 15.
        seekbar.setThumbOffset(seekbar.getThumb().getIntrinsicWidth() / 2);
    }


    /**
     * Shows default_pic when there is no data, when the context's activity is gone, or when the
     * URL is empty. Otherwise it passes the URL, the placeholder, the source size and the wanted
     * size to ImageLoaderUtil.loadingImg. A default_pic of 0 is replaced by
     * ImageLoaderUtil.loading_50.
     */
    public static void loadImage(Context mContext, ImageData imagesData, ImageView imageView, int width, int height, int default_pic) {
        if (default_pic == 0) {
            default_pic = ImageLoaderUtil.loading_50;
        }

        // isActivityFinished returns true when the activity is finishing or destroyed. In that case
        // no image is loaded into the dead view.
        if (imagesData == null || isActivityFinished(mContext)) {
            ThemeUtil.setImageResource(mContext, imageView, default_pic);
        } else {
            // 增加非空判读，防止空url传递
            if (TextUtils.isEmpty(imagesData.getUrl())) {
                //      默认图
                ThemeUtil.setImageResource(mContext, imageView, default_pic);
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put(ImageLoaderUtil.IMAGE_URL, TextUtils.isEmpty(imagesData.getUrl()) ? "" : imagesData.getUrl());
                int pic_w = 0;
                // Concatenating with "" gives a non-empty string for any value, so the bean's
                // width and height are always copied, and a size of 0 is sent as 0.
                if (!TextUtils.isEmpty("" + imagesData.getWidth())) {
                    pic_w = imagesData.getWidth();
                }
                int pic_h = 0;
                if (!TextUtils.isEmpty("" + imagesData.getHeight())) {
                    pic_h = imagesData.getHeight();
                }
                map.put(ImageLoaderUtil.PLEASE_HOLDER, default_pic);
                // Sizes are sent as "width,height" strings; an 800x600 source shown at 200x150
                // gives "800,600" and "200,150".
                map.put(ImageLoaderUtil.ORIGINAL_WIDTH_HEIGHT, pic_w + "," + pic_h);
                map.put(ImageLoaderUtil.WIDTH_HEIGHT, width + "," + height);
                ImageLoaderUtil.loadingImg(mContext, imageView, map, null);
            }
        }
    }

    /**
     * Any context that is not an Activity, such as the application context, counts as not
     * finished. Below API 17 only isFinishing is checked, because isDestroyed exists only from API
     * 17. From API 17 on only isDestroyed is checked, so an activity that is finishing but not yet
     * destroyed still gets its image.
     */
    @SuppressLint("NewApi")
    private static boolean isActivityFinished(Context mContext) {
        boolean isFinishing = false;
        if (mContext instanceof Activity) {
            if (Build.VERSION.SDK_INT < 17) {
                isFinishing = ((Activity) mContext).isFinishing();
            } else {
                isFinishing = ((Activity) mContext).isDestroyed();
            }
        }
        return isFinishing;
    }

    /**
     * The channel id fills both id and content_id, the name becomes the title, and the bundle,
     * sign and content type all mark the bean as live. A null channel gives null, which the
     * reporting methods then skip.
     */
    public static CloudStatisticsShareBean getLiveCloudBean(MixMediaChannelBean mLiveChannelBean) {
        CloudStatisticsShareBean shareBean = null;
        if (mLiveChannelBean != null) {
            shareBean = new CloudStatisticsShareBean();
            shareBean.setId(mLiveChannelBean.getId());
            shareBean.setBundle_id("live");// 代表直播
            shareBean.setContent_id(mLiveChannelBean.getId());
            shareBean.setTitle(mLiveChannelBean.getName());
            shareBean.setStsatis_sign("live");
            shareBean.setContent_type(String.valueOf(StatsContentType.live));
        }
        return shareBean;
    }


    /**
     * Sends one click event, then starts the online reporting and returns its executor. A null
     * bean sends nothing and returns null.
     */
    public static ScheduledExecutorService onLiveStatisticsAction(Context mContext, CloudStatisticsShareBean statisticsBean) {
        ScheduledExecutorService service = null;
        if (statisticsBean != null) {
            CloudStatisticsUtil.sendLiveContent(mContext, statisticsBean, String.valueOf(StatsEventType.click));
            service = CloudStatisticsUtil.sendLiveOnlineContent(mContext, statisticsBean);
        }
        return service;
    }

    public static void sendStatisticsLiveDisconnet(Context mContext, CloudStatisticsShareBean statisticsBean, long duration) {
        if (statisticsBean != null) {
            // The duration is taken as milliseconds and sent as whole seconds, truncated: 65432
            // becomes "65". The bean is changed in place, so data_num stays set on it afterwards.
            statisticsBean.setData_num(ConvertUtils.toString(duration / 1000));
            CloudStatisticsUtil.sendLiveContent(mContext, statisticsBean, String.valueOf(StatsEventType.duration));
            //直播离线上报
            CloudStatisticsUtil.sendLiveOnDisContent(mContext, statisticsBean);
        }
    }


    /**
     * Sends a click event built by getContentDataParams; a null bean sends nothing.
     */
    public static void vodPageFinished(Context mContext, CloudStatisticsShareBean mVodBean) {
        if (null != mVodBean) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, mVodBean, String.valueOf(StatsEventType.click)));
        }

    }


    /**
     * 收藏
     *
     * @param mContext
     * @param mVodBean
     */
    public static void vodCollectEvent(Context mContext, CloudStatisticsShareBean mVodBean) {
        if (null != mVodBean) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, mVodBean, String.valueOf(StatsEventType.collect)));
        }
    }


    /**
     * Builds its params with getLiveContentParams, unlike the two methods above, and stores
     * duration as given, with no unit change; the bean keeps that data_num afterwards.
     */
    public static void onVodStatisticAction(Context mContext, CloudStatisticsShareBean bean, String duration) {
        if (bean != null) {
            bean.setData_num(duration);
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLiveContentParams(mContext, bean, String.valueOf(StatsEventType.duration)));
        }
    }


    /**
     * Copies the VOD's site, column, content, publish time, title, module and third-party id into
     * a new bean, with content_url used as the share URL and the content type set to content. A
     * null VOD gives null.
     */
    public static CloudStatisticsShareBean getVodCloudBean(VodBean mVodBean) {
        CloudStatisticsShareBean shareBean = null;
        if (mVodBean != null) {
            shareBean = new CloudStatisticsShareBean();
            shareBean.setSite_id(mVodBean.getSite_id());
            // A null or empty bundle id falls back to "vod".
            if (TextUtils.isEmpty(mVodBean.getBundle_id())) {
                shareBean.setBundle_id("vod");// 代表回看
            } else {
                shareBean.setBundle_id(mVodBean.getBundle_id());
            }
            shareBean.setShareUrl(mVodBean.getContent_url());
            shareBean.setColumn_id(mVodBean.getColumn_id());
            shareBean.setColumn_name(mVodBean.getColumn_name());
            shareBean.setContent_fromid(mVodBean.getContent_fromid());
            shareBean.setContent_id(mVodBean.getContent_id());
            shareBean.setPublish_time(mVodBean.getPublish_time());
            shareBean.setTitle(mVodBean.getTitle());
            shareBean.setModule_id(mVodBean.getModule_id());
            shareBean.setContent_type(String.valueOf(StatsContentType.content));
            shareBean.setTrsThirdId(mVodBean.getTrsThirdId());
        }
        return shareBean;
    }
}
