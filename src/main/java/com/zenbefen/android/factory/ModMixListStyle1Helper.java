/*
 * Turns a module's JSON feed into the header components of a SmartRecyclerViewLayout: a slider, a
 * card module, a marquee, a horizontal title strip and a Google ad banner. It also builds a
 * subscribe component and loads AdHub ads through reflection. adapterData is the entry point; each
 * adapter step pulls one list out of the JSON with NewsJsonUtil. A step reuses the component
 * already held by the layout, or creates and installs one when there is none, then feeds it; an
 * empty list removes that header instead. setCDSPAdView must be called before adapterData for the
 * CDSP slide to be added.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.facroty.mixliststyle1.R;
import com.zenbefen.android.factory.bean.AdHubResponseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.MarqueeFlipperView;
import com.zenbefen.android.factory.view.MixTitleHScrollView;
import com.zenbefen.android.factory.views.MarqueeView;
import com.zenbefen.android.factory.views.comp.CompGoogleAdBase;
import com.zenbefen.android.factory.views.comp.CompModuleBase;
import com.zenbefen.android.factory.views.comp.CompSubscirbeBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ModMixListStyle1Helper {
    private Context mContext;
    private CompSubscirbeBase compSubscirbeBase;
    private SmartRecyclerViewLayout smartRecycleViewLayout;
    /**
     * Module configuration; the "attrs/..." paths below are read from it and it is also handed to
     * every component this helper creates.
     */
    private Map<String, String> module_data;
    /**
     * Kept as the raw configuration string (default "1") and converted to a boolean only when the
     * slider is filled.
     */
    private String shouldShowSlideTitle;
    private boolean rollNewsAboveCards;
    /**
     * Slider image height in pixels, used to request images sized to the slider. It stays 0 when
     * the ratio is empty or "0".
     */
    private int slideHeight;
    private MixTitleHScrollView mMixTitleHScrollView;
    /**
     * Ad unit ids parsed from the ";"-separated attrs/gooleAdUnitId value; only the
     * Constants.indexTopUnitId entry is used.
     */
    private Map<String, String> GoogleAdUnidMap;
    private View cdspAdView;
    private final String subscribeLine;
    /**
     * Shared with the AdHub proxy callback: position is the slot passed with each load request,
     * and count is the number of callbacks received since the last adHubDataAccept call.
     */
    private int position, count;

    public ModMixListStyle1Helper(Context mContext, Map<String, String> module_data, SmartRecyclerViewLayout smartRecycleViewLayout) {
        this.smartRecycleViewLayout = smartRecycleViewLayout;
        this.mContext = mContext;
        this.module_data = module_data;
        shouldShowSlideTitle = ConfigureUtils.getMultiValue(module_data, "attrs/shouldShowSlideTitle", "1");
        subscribeLine = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/subscribeLine", "");
        rollNewsAboveCards = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/rollNewsAboveCards", "0"));
        // Height is width times ratio, and the subtracted margin is zero because def is 0. With
        // WIDTH 1080 and the default 0.563 this gives (int) 608.04 = 608. A non-numeric ratio
        // makes Float.parseFloat throw out of the constructor.
        String radio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        if (!TextUtils.isEmpty(radio) && !"0".equals(radio)) {
            int def = 0;
            slideHeight = (int) ((Variable.WIDTH - def * Variable.DESITY) * Float.parseFloat(radio));
        }
        GoogleAdUnidMap = Util.getSplitMap(ConfigureUtils.getMultiValue(module_data, "attrs/gooleAdUnitId", ""), ";");
    }

    /**
     * Does nothing unless data looks like a JSON object. Both branches run the same steps;
     * rollNewsAboveCards only moves the title-strip step from last to directly after the slider.
     * An exception in any step is printed, and the steps after it are skipped.
     */
    public void adapterData(String data, NewsBean slideAdBean) {
        if (!TextUtils.isEmpty(data) && data.trim().startsWith("{")) {
            try {
                if (rollNewsAboveCards) {
                    JSONObject o = new JSONObject(data);
                    adapterSliderData(o, slideAdBean);
                    adapterMixTitleHScrollView(o);
                    adapterModuleData(o);
                    adapterMarqueeView(o);
                    insertGoogleAd();
                } else {
                    JSONObject o = new JSONObject(data);
                    adapterSliderData(o, slideAdBean);
                    adapterModuleData(o);
                    adapterMarqueeView(o);
                    insertGoogleAd();
                    adapterMixTitleHScrollView(o);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds the banner only when an index-top unit id is configured; otherwise any existing Google
     * ad view is left as it is.
     */
    private void insertGoogleAd() {
        if (GoogleAdUnidMap != null && !TextUtils.isEmpty(GoogleAdUnidMap.get(Constants.indexTopUnitId))) {
            adapterGoogleAdView(GoogleAdUnidMap.get(Constants.indexTopUnitId));
        }
    }

    /**
     * The view is held, not attached here. adapterSliderData adds a slide for it, and
     * initImageView moves it into that slide.
     */
    public void setCDSPAdView(View cdspAdView) {
        this.cdspAdView = cdspAdView;
    }

    /**
     * The marquee is removed only when both the turn list and the roll item are missing; either
     * one alone keeps it shown.
     */
    private void adapterMarqueeView(JSONObject o) {
        ArrayList<NewsBean> turnList = NewsJsonUtil.getNewsListOfTurn(o);
        NewsBean rollWeather = NewsJsonUtil.getNewsBeanOfRoll(o);
        if (listIsEmpty(turnList) && rollWeather == null) {
            smartRecycleViewLayout.removeMarQHeaderView();
        } else {
            MarqueeFlipperView marqueeView = (MarqueeFlipperView) smartRecycleViewLayout.getMarqueeView();
            if (marqueeView == null) {
                marqueeView = MarqueeFlipperView.getInstance(mContext);
                marqueeView.setModule_data(module_data);
                smartRecycleViewLayout.setMarQHeaderView(marqueeView);
            }
            marqueeView.initData(turnList, rollWeather);
        }
    }

    /**
     * Reuses the layout's existing ad view when present, so the ad unit id only matters the first
     * time.
     */
    private void adapterGoogleAdView(String ad_unit_id) {
        CompGoogleAdBase compGoogleAd = (CompGoogleAdBase) smartRecycleViewLayout.getGoogleAdView();
        if (compGoogleAd == null) {
            compGoogleAd = CompUtil.getCompGoogleAd(mContext, ad_unit_id, Constants.CompGoogleAdBannerStyle);
            smartRecycleViewLayout.setGoogleAdView(compGoogleAd);
        }
        smartRecycleViewLayout.setGoogleAdView(compGoogleAd);
    }

    /**
     * The created strip is cached in mMixTitleHScrollView so that getViewFlipper can reach its
     * flipper.
     */
    private void adapterMixTitleHScrollView(JSONObject o) {
        ArrayList<NewsBean> titleScrollItems = NewsJsonUtil.getNewsBeanOfCycle(o);
        if (listIsEmpty(titleScrollItems)) {
            smartRecycleViewLayout.removeMixTitleHScrollView();
        } else {
            mMixTitleHScrollView = (MixTitleHScrollView) smartRecycleViewLayout.getMixTitleHScrollView();
            if (mMixTitleHScrollView == null) {
                mMixTitleHScrollView = MixTitleHScrollView.getInstance(mContext);
                mMixTitleHScrollView.setModule_data(module_data);
                smartRecycleViewLayout.setMixTitleHScrollView(mMixTitleHScrollView);
            }
            mMixTitleHScrollView.showRollNews(titleScrollItems);
        }
    }

    /**
     * Returns null until adapterMixTitleHScrollView has found or created a strip.
     */
    public MarqueeView getViewFlipper() {
        if (mMixTitleHScrollView != null) {
            return mMixTitleHScrollView.getViewFlipper();
        }
        return null;
    }

    /**
     * Unlike the other steps, an empty module list does not remove the card here. The card itself
     * reports through the listener whether it should show, and a false result removes the header.
     * The card is also left out when CompUtil returns no component for this configuration.
     */
    private void adapterModuleData(JSONObject o) {
        ArrayList<NewsBean> moduleList = NewsJsonUtil.getNewsListOfModule(o);
        CompModuleBase cardItem = (CompModuleBase) smartRecycleViewLayout.getCardView();
        if (cardItem == null) {
            cardItem = CompUtil.getCompModule(mContext, module_data);
            if (cardItem != null) {
                smartRecycleViewLayout.setCardHeaderView(cardItem, false);
            }
        }
        if (cardItem != null) {
            cardItem.initData(moduleList, new CompModuleBase.INavigatorListener() {
                @Override
                public void handleCompModuleView(boolean isShow) {
                    if (!isShow)
                        smartRecycleViewLayout.removeCardHeaderView();
                }
            });
        }
    }

    /**
     * Builds the slide list in display order: feed slides, then an empty-titled CDSP placeholder
     * if a CDSP view is set, then slideAdBean. titleList is filled in step, so titles line up with
     * slides. For example, 3 feed slides plus the CDSP view and an ad give 5 entries.
     */
    private void adapterSliderData(JSONObject o, NewsBean slideAdBean) {
        ArrayList<NewsBean> slideList = NewsJsonUtil.getNewsListOfSlide(o);
        final ArrayList<String> titleList = new ArrayList<String>();
        if (listIsEmpty(slideList)) {
            smartRecycleViewLayout.removeHeaderView();
        } else {
            // The placeholder is appended before titles are collected, so it contributes its empty
            // title at the matching index.
            if (cdspAdView != null) {
                NewsBean newsBean = new NewsBean();
                newsBean.setCDSPAd(true);
                newsBean.setTitle("");
                slideList.add(newsBean);
            }
            for (int i = 0; i < slideList.size(); i++) {
                titleList.add(slideList.get(i).getTitle());
            }
            if (slideAdBean != null) {
                slideList.add(slideAdBean);
                titleList.add(slideAdBean.getTitle());
            }
            SliderImageViewBase sliderImageView = (SliderImageViewBase) smartRecycleViewLayout.getHeaderView();
            if (sliderImageView == null) {
                sliderImageView = getSlideImage();
                if (sliderImageView != null) {
                    smartRecycleViewLayout.setHeaderView(sliderImageView);
                }
            }
            if (sliderImageView != null) {
                sliderImageView.setVisibility(View.VISIBLE);
                sliderImageView.setShowTitle(ConvertUtils.toBoolean(shouldShowSlideTitle));
                sliderImageView.setTitles(titleList);
                // AdHub slider data is built only when a slide ad is present. Each SliderDataBean
                // copies the ad flag, title and raw response of the slide at the same index.
                if (Variable.IS_OPEN_ADHUB && slideAdBean != null) {
                    List<SliderDataBean> sliderDataBeanList = new ArrayList<>();
                    for (int i = 0; i < slideList.size(); i++) {
                        NewsBean newsBean = slideList.get(i);
                        SliderDataBean bean = new SliderDataBean();
                        bean.setAd(newsBean.isAd());
                        bean.setTitle(newsBean.getTitle());
                        bean.setResponse(newsBean.getResponse());
                        sliderDataBeanList.add(bean);
                    }
                    if (sliderDataBeanList.size() > 0) {
                        sliderImageView.setSliderData(sliderDataBeanList, null);
                    }
                }
                sliderImageView.setHeadItems(slideList);
                // Images are bound lazily; the slider calls back with an index into slideList for
                // each item it needs filled.
                sliderImageView.setImages(slideList.size() - 2, new LoadImageCallback() {
                    @Override
                    public void loadImage(int pos, SliderImageViewItem slideItem) {
                        initImageView(slideList, pos, slideItem);
                    }
                });
                sliderImageView.show(mContext);
            }
        }
    }

    /**
     * A CDSP slide gets the shared ad view, and every other slide gets an image, date and title,
     * and a click handler.
     */
    private void initImageView(List headerItems, int pos, SliderImageViewItem slideItem) {
        final NewsBean bean = (NewsBean) headerItems.get(pos);
        if (bean.isCDSPAd() && cdspAdView != null) {
            slideItem.removeAllViews();
            // An Android View can have only one parent, so the shared ad view is detached from any
            // slide it was in before being added to this one.
            if (cdspAdView.getParent() != null) {
                ((ViewGroup) (cdspAdView.getParent())).removeView(cdspAdView);
            }
            slideItem.addView(cdspAdView);
        } else {
            if (slideItem.getSlider_suspend_view() != null) {
                // The date is formatted as month then day, each followed by its localized unit
                // string.
                slideItem.getSuspend_date().setText(DataConvertUtil.formatTime(bean.getPublish_time(), "MM" + Util.getString(R.string.mix_month) + "dd" + Util.getString(R.string.mix_day)));
                slideItem.getSuspend_title().setText(bean.getTitle());
            }
            ImageView imageView = slideItem.getImageView();
            if (!TextUtils.isEmpty(bean.getImgUrl())) {
                // Requests an image sized to the screen width and slideHeight; a missing URL shows
                // the loading placeholder instead.
                String url = Util.getImageUrlByWidthHeight(bean.getImgUrl(), Variable.WIDTH, slideHeight);
                ImageLoaderUtil.loadingImg(mContext, url, imageView, ImageLoaderUtil.loading_400);
            } else {
                ThemeUtil.setImageResource(mContext, imageView, ImageLoaderUtil.loading_400);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    // An AdHub click is reported only for ad slides with a response while AdHub is
                    // enabled. Statistics are sent only for slides with an outlink.
                    if (bean.isAd() && Variable.IS_OPEN_ADHUB && bean.getResponse() != null) {
                        Util.AdHubClickEvent(bean.getResponse());
                    }
                    if (!TextUtils.isEmpty(bean.getOutlink())) {
                        NewsJsonUtil.onNewsStatiticsAction(mContext, bean);
                    }
                    map.put("title", bean.getTitle());
                    map.put("content_fromid", bean.getContent_fromid());
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putSerializable("CloudStatisticsbean", NewsJsonUtil.getCloudShareBean(bean));
                    // Navigation uses the module id plus the title and content_fromid from map,
                    // along with the outlink. The item is then saved to browse history.
                    Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", bundle);
                    BrowseHistoryDBUtil.save(Util.getFinalDb(), bean.getContent_id(), bean.getId(), bean.getContent_fromid(), bean.getImgUrl(), bean.getOutlink(), bean.getModule_id(), bean.getTitle(), bean.getPublish_time(), "");
                }
            });
        }
    }

    private SliderImageViewBase getSlideImage() {
        int width = Variable.WIDTH;
        // The height starts from attrs/slideHeight (default 200 scaled by parseSize320). A
        // non-empty ratio other than "0" replaces it, as in the constructor; with the default
        // ratio it is always replaced.
        int height = Util.parseSize320(ConfigureUtils.getMultiNum(module_data, "attrs/slideHeight", 200));
        String radio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        if (!TextUtils.isEmpty(radio) && !"0".equals(radio)) {
            int def = 0;
            height = (int) ((Variable.WIDTH - def * Variable.DESITY) * Float.parseFloat(radio));
        }
        SliderImageViewBase slideImageView = CompUtil.getSliderImage(mContext, module_data);
        if (slideImageView != null) {
            slideImageView.setAttr(mContext, module_data, width, height);
            slideImageView.setPageIndicator(0);
            slideImageView.setVisibility(View.VISIBLE);
        }
        return slideImageView;
    }

    /**
     * Treats null and size zero alike, so a missing list in the JSON removes the header just as an
     * empty one does.
     */
    private boolean listIsEmpty(List list) {
        return list == null || list.size() == 0;
    }

    /**
     * subscribeLine must parse as an integer, otherwise the cached component is dropped and null
     * is returned; the empty default always fails. The first valid call creates the component and
     * applies preAction. Later calls only refresh the same instance, so a different preAction is
     * ignored.
     */
    public CompSubscirbeBase getComSubscribeView(String preAction) {
        try {
            Integer.parseInt(subscribeLine);
        } catch (Exception e) {
            compSubscirbeBase = null;
            return null;
        }
        if (compSubscirbeBase == null) {
            compSubscirbeBase = CompUtil.getCompSubscribe(mContext, module_data);
            if (compSubscirbeBase != null) {
                compSubscirbeBase.setParams(preAction);
                compSubscirbeBase.setModule_data(module_data);
            }
        } else {
            compSubscirbeBase.refreshData();
        }
        return compSubscirbeBase;
    }

    /**
     * Has an effect only after getComSubscribeView has returned a component.
     */
    public void setSubscribePosition(ArrayList list) {
        if (compSubscirbeBase != null) {
            compSubscirbeBase.setDataList(list, new NewsBean());
        }
    }

    /**
     * Requests one AdHub ad per id in a slice of the comma-separated ADHUB_AD_ID_SETS. The slice
     * and the starting slot depend on the column. Loaded ads are delivered to the listener through
     * a reflective proxy, and the listener is told the batch has ended after four callbacks.
     */
    public void adHubDataAccept(String sign, String column_name, String mxu_params, AdResponseListener listener) {
        if (!Variable.IS_OPEN_ADHUB || !Variable.ADHUB_SHOW_CONTENT) {
            return;
        }
        ArrayList<NewsBean> adHubBeans;
        position = 0;
        count = 0;
        int start = 0;
        int end = 0;
        // For this column the slice is ids 0 to 4, and position starts at -1, so the slots are -1,
        // 0, 1, 2, 3. count starts at -1, so four callbacks are reached only after five.
        if (TextUtils.equals(column_name, "推荐") || (mxu_params != null && mxu_params.contains("推荐")) || TextUtils.equals(sign, "tuijian")) {
            position = -1;
            count = -1;
            start = 0;
            end = 5;
        }
        // For this column the slice is ids 5 to 8 with slots 0 to 3, unless the first match also
        // applied, which keeps position at -1. If neither column matches, start and end are both 0
        // and nothing is loaded.
        if (TextUtils.equals(column_name, "民生") || (mxu_params != null && mxu_params.contains("民生"))) {
            start = 5;
            end = 9;
        }
        if (!TextUtils.isEmpty(Variable.ADHUB_AD_ID_SETS)) {
            String adIds = Variable.ADHUB_AD_ID_SETS;
            String[] idArrs = adIds.split(",");
            adHubBeans = new ArrayList<>();
            try {
                // The AdHub module is optional, so it is loaded and called through reflection
                Class<?> clazz = Class.forName("com.zenbefen.android.factory.AdHubUtils");
                Class<?> proxyClass = Class.forName("com.zenbefen.android.factory.AdHubResponseListener");
                Method method = clazz.getMethod("loadAdHubData", Context.class, String.class, int.class, proxyClass);
                // Each call on the proxy goes through invoke, and count is bumped before the
                // method name is checked. So every callback counts toward the end signal, not just
                // onAdLoaded.
                Object  proxyInstance = Proxy.newProxyInstance(ModMixListStyle1SubFragment.class.getClassLoader(),
                        new Class[]{proxyClass}, new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                count++;
                                if (TextUtils.equals(method.getName(), "onAdLoaded")) {
                                    AdHubResponseBean response = (AdHubResponseBean) args[0];
                                    Log.e("AdHub", "onAdLoaded:" + response.toString());
                                    final NewsBean newsBean = new NewsBean();
                                    // Slot -1 marks a slider ad; slots 0 to 3 become list
                                    // positions 4, 10, 16 and 25. Any other slot leaves the
                                    // position unset.
                                    switch (response.getPosition()) {
                                        case -1:
                                            newsBean.setSlide(true);
                                            break;
                                        case 0:
                                            newsBean.setAdPos(4);
                                            break;
                                        case 1:
                                            newsBean.setAdPos(10);
                                            break;
                                        case 2:
                                            newsBean.setAdPos(16);
                                            break;
                                        case 3:
                                            newsBean.setAdPos(25);
                                            break;
                                    }
                                    newsBean.setResponse(response.getResponse());
                                    newsBean.setCssid("9");
                                    newsBean.setModule_id("ad");
                                    newsBean.setCard_mark("");
                                    newsBean.setCard_mark_color("");
                                    newsBean.setTitle(response.getHeadline());
                                    newsBean.setOutlink(response.getClickUrl());
                                    newsBean.setImgUrl(response.getImageUrls() != null && response.getImageUrls().size() > 0 ? response.getImageUrls().get(0) : "");
                                    newsBean.setAd(true);
                                    // The slider ad is delivered alone and kept out of adHubBeans.
                                    // The accumulated list is still sent after every loaded ad, so
                                    // the listener receives the same growing list each time.
                                    if(response.getPosition() != -1){
                                        adHubBeans.add(newsBean);
                                    }else{
                                        if (listener != null) {
                                            listener.adResponse(newsBean, false);
                                        }
                                    }

                                    if (listener != null) {
                                        listener.adResponse(adHubBeans,false);
                                    }
                                }
                                if (count >= 4 && listener != null) {
                                    listener.adResponse(null, true);
                                }
                                return null;
                            }
                        });
                // The loop stops at the end of the slice or at the number of configured ids,
                // whichever comes first. Each request carries the current slot and then advances
                // it.
                for (int i = start; i < (idArrs.length < end ? idArrs.length : end); i++) {
                    method.invoke(null, mContext, idArrs[i], position, proxyInstance);
                    position++;
                }
            } catch (InvocationTargetException e) {
                System.out.println("此处接收被调用方法内部未被捕获的异常");
                Throwable t = e.getTargetException();//获取目标异常
                t.printStackTrace();
            } catch (Exception e) {
                Log.e("AdHub", "loadAdHubData:" + e.getMessage());
            }
        }
    }


    /**
     * object is a single slider NewsBean, the list of positioned ad beans, or null. isEnd is true
     * only with null, once the callback count reaches four.
     */
    public interface AdResponseListener {
        void adResponse(Object object, Boolean isEnd);
    }
}
