/*
 * Builds a slider header for a SmartRecyclerViewLayout from a JSON array of Harvest5ItemBean
 * entries, and offers static builders for share and comment Bundles from a single bean. The
 * constructor stores the module configuration and derives slideHeight once. adapterSliderData
 * parses the data, creates or reuses the header slider, and registers a callback through which
 * initImageView loads each slide image at Variable.WIDTH by slideHeight and attaches its click
 * handling. The static builders use no instance state.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class Harvest5Helper {
    /**
     * Module configuration read for the slider aspect ratio and, through CompUtil, for the slider
     * view and its attributes; its "uniqueid" is also sent with each slide click.
     */
    private Map<String, String> module_data;
    private Context mContext;
    private SmartRecyclerViewLayout smartRecyclerViewLayout;
    private int slideHeight;
    private SliderImageViewBase sliderImageView;

    public Harvest5Helper(Context mContext, Map<String, String> module_data, SmartRecyclerViewLayout smartRecyclerViewLayout) {
        this.mContext = mContext;
        this.module_data = module_data;
        this.smartRecyclerViewLayout = smartRecyclerViewLayout;

        // The ratio is height over width. With the default "0.563" and a WIDTH of 1080, the
        // product is 608.04, which is truncated to a slideHeight of 608.
        String radio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        slideHeight = (int) (Variable.WIDTH * ConvertUtils.toFloat(radio));
    }

    public void adapterSliderData(String data) {
        try {
            final ArrayList<Harvest5ItemBean> slideList = Harvest5JsonUtil.getItemBeanList(new JSONArray(data));
            ArrayList<String> titleList = new ArrayList<>();
            // A null or empty list removes the header entirely instead of showing an empty slider.
            if (listIsEmpty(slideList)) {
                smartRecyclerViewLayout.removeHeaderView();
            } else {
                for (int i = 0; i < slideList.size(); i++) {
                    titleList.add(slideList.get(i).getTitle());
                }

                // An existing header is reused, so repeated calls refresh the same slider instead
                // of stacking new ones.
                SliderImageViewBase sliderImageView = (SliderImageViewBase) smartRecyclerViewLayout.getHeaderView();
                if (sliderImageView == null) {
                    // A new slider is built and attached only when no header exists yet.
                    sliderImageView = getSlideImage();
                    if (sliderImageView != null) {
                        smartRecyclerViewLayout.setHeaderView(sliderImageView);
                    }
                }
                sliderImageView.setVisibility(View.VISIBLE);
                sliderImageView.setTitles(titleList);
                sliderImageView.setHeadItems(slideList);
                // The slider calls this callback per position, and each call looks up the bean at
                // that position in slideList.
                sliderImageView.setImages(slideList.size() - 2, new LoadImageCallback() {

                    @Override
                    public void loadImage(int pos, SliderImageViewItem slideItem) {
                        initImageView(slideList, pos, slideItem);
                    }
                });
                sliderImageView.show(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private void initImageView(final List headerItems, int pos, SliderImageViewItem slideItem) {
        // headerItems must hold Harvest5ItemBean instances; pos indexes it directly.
        final Harvest5ItemBean bean = (Harvest5ItemBean) headerItems.get(pos);
        try {
            ImageView imageView = slideItem.getImageView();

            ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), imageView,
                    ImageLoaderUtil.loading_400, Variable.WIDTH, slideHeight);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    // Ad clicks are reported only when all three hold: the bean is marked as an
                    // ad, the global switch is on, and there is a response object to report.
                    if (bean.isAd() && Variable.IS_OPEN_ADHUB && bean.getResponse() != null) {
                        Util.AdHubClickEvent(bean.getResponse());
                    }
                    // Statistics are recorded only for slides with an outlink, and before
                    // navigation starts.
                    if (!TextUtils.isEmpty(bean.getOutlink())) {
                        NewsJsonUtil.onNewsStatiticsAction(mContext, bean);
                    }
                    map.put("id", bean.getId());
                    map.put("title", bean.getTitle());
                    map.put("content_fromid", bean.getContent_fromid());
                    // Go2Util.join combines the module id with these parameters to form the
                    // target; the outlink is passed separately.
                    map.put("moduleSignForApi", module_data.get("uniqueid"));

                    Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", null);
                    // Every click is also saved to browse history once navigation has been
                    // started.
                    BrowseHistoryDBUtil.save(Util.getFinalDb(), bean.getContent_id(), bean.getId(), bean.getContent_fromid(), bean.getImgUrl(), bean.getOutlink(), bean.getModule_id(), bean.getTitle(), bean.getPublish_time(), "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when CompUtil provides no slider for this module configuration. Otherwise the
     * view gets its attributes at WIDTH by slideHeight and starts on the first indicator.
     */
    private SliderImageViewBase getSlideImage() {
        SliderImageViewBase slideImageView = CompUtil.getSliderImage(mContext, module_data);
        if (slideImageView != null) {
            slideImageView.setAttr(mContext, module_data, Variable.WIDTH, slideHeight);

            slideImageView.setPageIndicator(0);

            slideImageView.setVisibility(View.VISIBLE);
        }
        return slideImageView;
    }

    private boolean listIsEmpty(List list) {
        return list == null || list.size() == 0;
    }

    /**
     * Treats "0" the same as empty text, so a zero value shows as blank.
     */
    public static String getText(String str) {
        if (TextUtils.equals(str, "0") || TextUtils.isEmpty(str)) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * Returns null when the bean is null or has no title. Otherwise the bundle carries the id,
     * link, brief, title, picture URL and the showCopyLink flag.
     */
    public static Bundle getShareBundle(Harvest5ItemBean bean) {
        Bundle bundle = null;
        if (null != bean && !TextUtils.isEmpty(bean.getTitle())) {
            String sharelink = "";
            // A generated link is tried only when a share prefix is configured; if that yields
            // nothing, the fallback below starts from content_url.
            if (!TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
                sharelink = ShareUtils.getShareLink(bean.getModule_id(),
                        bean.getId(), null, null);
            }
            if (Util.isEmpty(sharelink)) {
                if (Util.isEmpty(bean.getContent_url())) {
                    sharelink = "";
                } else {
                    sharelink = bean.getContent_url();
                }
                String hgOutlink = "";
                // bundle_id selects the in-app target: vod, news and tuji map to their detail
                // pages, and any other id leaves hgOutlink empty.
                if (!TextUtils.isEmpty(bean.getBundle_id())) {
                    if (TextUtils.equals(bean.getBundle_id(), "vod")) {
                        hgOutlink = "vod/VideoDetail";
                    } else if (TextUtils.equals(bean.getBundle_id(), "news")) {
                        hgOutlink = "news/NewsDetail";
                    } else if (TextUtils.equals(bean.getBundle_id(), "tuji")) {
                        hgOutlink = "tuji/PhotosDetail";
                    }
                    if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                        // Without a default link, the parameters are appended to content_url,
                        // starting with & if it already has a query. For example, a news bean with
                        // id 42 on a link containing "?" gets "&_hgOutLink=news/NewsDetail&id=42".
                        if (sharelink.contains("?")) {
                            sharelink += "&_hgOutLink=" + hgOutlink + "&id="
                                    + bean.getId();
                        } else {
                            sharelink += "?_hgOutLink=" + hgOutlink + "&id="
                                    + bean.getId();
                        }
                    } else {

                        // With a default link, content_url is replaced by a page under that link.
                        // vod and news share the news page, and an unlisted bundle_id keeps
                        // content_url.
                        if (TextUtils.equals(bean.getBundle_id(), "vod")) {
                            sharelink = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + bean.getId();
                        } else if (TextUtils.equals(bean.getBundle_id(), "news")) {
                            sharelink = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + bean.getId();
                        } else if (TextUtils.equals(bean.getBundle_id(), "tuji")) {
                            sharelink = Variable.SHARE_Default_Link + "pages/tuji/index.html?id=" + bean.getId();
                        }

                    }
                }
            }
            bundle = new Bundle();
            bundle.putString("id", bean.getId());
            bundle.putString("content_url", sharelink);
            bundle.putString("content", Variable.briefPrefix
                    + ShareUtils.getShareContent(bean.getBrief()));
            bundle.putString("title", bean.getTitle()
                    + Variable.titlePostfix);
            // The picture URL is sized through getImageUrlByWidthHeight using Util.toDip of 640
            // and 480.
            bundle.putString(
                    "pic_url",
                    Util.getImageUrlByWidthHeight(bean.getImgUrl(),
                            Util.toDip(640), Util.toDip(480)));
            bundle.putBoolean("showCopyLink", true);
        }
        return bundle;
    }

    /**
     * bean must not be null here, since its getters are called directly. The statistics bean is
     * attached under "CloudStatisticsbean".
     */
    public static Bundle getCommentBundle(Harvest5ItemBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("cmid", bean.getId());
        bundle.putString("app_uniqueid", bean.getBundle_id());
        bundle.putString("mod_uniqueid", bean.getModule_id());
        bundle.putString("content_id", bean.getContent_fromid());
        bundle.putString("column_id", bean.getColumn_id());
        bundle.putString("column_name", bean.getColumn_name());
        bundle.putString("content_title", bean.getTitle());

        bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(bean));
        return bundle;
    }

    /**
     * Copies the bean's identity, column, title and publish fields into a statistics bean and tags
     * it with the content type; a null bean gives null.
     */
    private static CloudStatisticsShareBean getCloudStatiticsBean(Harvest5ItemBean bean) {
        CloudStatisticsShareBean csb = null;
        if (bean != null) {
            csb = new CloudStatisticsShareBean();
            csb.setSite_id(bean.getSite_id());
            csb.setBundle_id(bean.getBundle_id());
            csb.setColumn_id(bean.getColumn_id());
            csb.setColumn_name(bean.getColumn_name());
            csb.setContent_fromid(bean.getContent_fromid());
            csb.setContent_id(bean.getContent_id());
            csb.setPublish_time(bean.getPublish_time());
            csb.setTitle(bean.getTitle());
            csb.setModule_id(bean.getModule_id());
            csb.setContent_type(String.valueOf(CloudContentType.content));
            csb.setId(bean.getId());
        }
        return csb;
    }
}
