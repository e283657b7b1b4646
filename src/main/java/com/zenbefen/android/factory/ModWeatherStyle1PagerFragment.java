/*
 * Shows the weather for one city as a scrolling stack of panels. initData asks IWeatherModel for
 * the weather and, when enabled, for news and a constellation reading. The model reports back
 * through the IWeatherView callbacks, which fill and show the matching panel or hide it. Module
 * flags equal to "1" switch the optional panels on. The three-argument constructor must supply the
 * city and the two config maps before onCreateView, because assignViews reads module_data and
 * initData builds its URLs from api_data.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.WeatherCityBean;
import com.zenbefen.android.factory.bean.WeatherConsBean;
import com.zenbefen.android.factory.bean.WeatherDayBean;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.model.IWeatherModel;
import com.zenbefen.android.factory.model.WeatherModel;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.shswiperefresh.core.SHSwipeRefreshLayout;
import com.zenbefen.android.factory.util.shswiperefresh.view.ShareScrollView;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.IWeatherView;
import com.zenbefen.android.factory.views.WeatherBaseView;
import com.zenbefen.android.factory.views.WeatherConstellationView;
import com.zenbefen.android.factory.views.WeatherIndexView;
import com.zenbefen.android.factory.views.WeatherNewsView;
import com.zenbefen.android.factory.views.WeatherQualityView;
import com.zenbefen.android.factory.views.WeatherReportView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own IWeatherView, so every model result comes back to the callback methods below.
 * Pull-to-refresh and a tap on the failure layout both run initData again.
 */
public class ModWeatherStyle1PagerFragment extends BaseSimpleFragment implements IWeatherView {

    private static final String TAG = "ModWeatherStyle1PagerFragment";
    private String bg_url;
    private WeatherBaseView weatherBaseLayout;
    private WeatherNewsView weatherNewsLayout;
    private IWeatherModel weatherModel;
    private WeatherIndexView weather_index_layout;
    private WeatherQualityView weather_quality_layout;
    private WeatherReportView weather_report_layout;
    private WeatherConstellationView weather_cons_layout;
    private ImageView weatherBg;
    private String cityName;
    private SHSwipeRefreshLayout weather_refesh_layout;
    private Map<String,String> api_data;
    private Map<String,String> module_data;
    private ShareScrollView weather_scrollview;
    /**
     * Holds the id of the most recent constellation request and is stamped onto the reply in
     * onConstellationSuccess. If a second request starts before the first reply arrives, both
     * replies get the later id.
     */
    private int con_index = 0;
    /**
     * Each flag shows its panel only when it equals "1". Any other value, including the empty
     * default, leaves the panel hidden.
     */
    public String show_constellation = "";//星座显示
    public String show_weather_forecast = "";//天气预报显示
    public String show_weather_index = "";//天气指数
    public String show_air_quality = "";//空气质量
    public String show_play_audio = "";//语音播放显示
    public String show_hot_attention = "";//热点关注

    /**
     * Leaves cityName, api_data and module_data null, so the city and URLs come only from the
     * three-argument constructor.
     */
    public ModWeatherStyle1PagerFragment(){
    }

    /**
     * The maps are kept by reference, not copied.
     */
    public ModWeatherStyle1PagerFragment(String city_name,Map<String,String> api,Map<String,String> module){
        cityName = city_name;
        api_data  = api;
        module_data = module;
    }

    @Override
    protected boolean isBelowActionBar() {
        return false;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Base views are set up before assignViews, which then looks up this page's own panels in
        // the same inflated tree.
        mContentView = inflater.inflate(R.layout.view_weather_pager, null);
        initBaseViews(mContentView);
        assignViews(mContentView);
        return mContentView;
    }
    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Together with isBelowActionBar returning false, this lets the content start at the top
        // of the page, with no bar above it.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }
    private void assignViews(View view){
        // The flags are read here, before the first initData at the end of this method, because
        // the delayed task in initData checks them.
        show_constellation = ConfigureUtils.getMultiValue(module_data, "attrs/show_constellation", "");
        show_weather_forecast = ConfigureUtils.getMultiValue(module_data, "attrs/show_weather_forecast", "");
        show_weather_index = ConfigureUtils.getMultiValue(module_data, "attrs/show_weather_index", "");
        show_air_quality = ConfigureUtils.getMultiValue(module_data, "attrs/show_air_quality", "");
        show_play_audio = ConfigureUtils.getMultiValue(module_data, "attrs/show_play_audio", "");
        show_hot_attention = ConfigureUtils.getMultiValue(module_data, "attrs/show_hot_attention", "");

        weatherBg = (ImageView) view.findViewById(R.id.weather_bg);
        weather_scrollview = (ShareScrollView) view.findViewById(R.id.weather_scrollview);

        weatherBaseLayout = (WeatherBaseView) view.findViewById(R.id.weather_base_layout);
        weatherNewsLayout = (WeatherNewsView) view.findViewById(R.id.weather_news_layout);
        weather_quality_layout = (WeatherQualityView) view.findViewById(R.id.weather_quality_layout);
        weather_index_layout = (WeatherIndexView) view.findViewById(R.id.weather_index_layout);
        weather_report_layout = (WeatherReportView) view.findViewById(R.id.weather_report_layout);
        weather_cons_layout = (WeatherConstellationView) view.findViewById(R.id.weather_cons_layout);
        weather_refesh_layout = (SHSwipeRefreshLayout) view.findViewById(R.id.weather_refesh_layout);


        WindowManager vm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // getHeight returns the display height in pixels.
        int height =  vm.getDefaultDisplay().getHeight();

        // The base panel fills the screen minus barHeight, so the other panels start below the
        // first screen. For example, a height of 1920 with a barHeight of 72 gives 1848 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height-barHeight);
        weatherBaseLayout.setLayoutParams(params);

        // Created with this fragment as the view, so it must exist before initData calls it.
        weatherModel = new WeatherModel(this);

        ((RelativeLayout.LayoutParams)weather_refesh_layout.getLayoutParams()).setMargins(0,barHeight,0,0);
        // The margin set just above moves the refresh layout down by barHeight. Load-more is off,
        // so pull-down refresh is the only gesture.
        weather_refesh_layout.setLoadmoreEnable(false);
        weather_refesh_layout.setHeaderView(R.layout.xlistview_header);
        weather_refesh_layout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onRefresh() {
                // A pull reloads everything. loadSuccess or loadFail then ends the refresh header.
                initData();
            }

            @Override
            public void onRefreshPulStateChange(float percent, int state) {

            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {

            }
        });
        initData();

    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops a running refresh animation when the page leaves the screen. The null check covers
        // an onPause that comes before assignViews has run.
        if (weather_refesh_layout != null){
            weather_refesh_layout.finishRefresh();
        }
    }

    public void initData(){

        // The city is appended as given, so the base URL for "weather_index" plus cityName
        // "Beijing" gives "...&city_name=Beijing".
        String url = ConfigureUtils.getUrl(api_data,"weather_index") + "&city_name="+ cityName;
        weatherModel.getWeather(url,mContext,mDataRequestUtil);

        // News and constellation requests start 300 ms after the weather request, and they repeat
        // on every refresh.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(TextUtils.equals("1", show_hot_attention)){
                    // Always asks for three items from the news bundle, with empty keywords.
                    String newsUrl = ConfigureUtils.getUrl(api_data,"related_content") + "&bundle_id=news&keywords=&count=3";
                    weatherModel.getNewsBeanList(newsUrl,mDataRequestUtil,mContext,fdb);
                }
                if(TextUtils.equals("1",show_constellation)){
                    // Always loads constellation id 7.
                    loadConstellation(7);
                }
            }
        },300);
    }
    public void loadConstellation(int i){
        con_index = i;
        Long time = System.currentTimeMillis();
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // Example: the base URL for "constellation" with i = 7 becomes "...&id=7&type=1".
        String cUrl = ConfigureUtils.getUrl(api_data,"constellation")+"&id="+i+"&type=1";
        weatherModel.getConstellation(cUrl,mContext,mDataRequestUtil);
    }

    /**
     * Null until the first successful weather load, and null again after a load whose response has
     * no background.
     */
    public String getBgUrl(){
        return bg_url;
    }

    /**
     * Hides the loading layout and ends any refresh in progress.
     */
    public void loadSuccess() {
        Util.setVisibility(mRequestLayout, View.GONE);
        if (weather_refesh_layout != null) {
            weather_refesh_layout.finishRefresh();
        }
    }

    /**
     * Hides the loading layout and shows the failure layout. A tap on it retries, and each failure
     * sets a new listener.
     */
    public void loadFail() {
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
        if (weather_refesh_layout != null) {
            weather_refesh_layout.finishRefresh();
        }
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    public void onWeatherSuccess(final WeatherStye1Bean bean) {
        loadSuccess();
        WeatherCityBean cityBean = new WeatherCityBean();
        List<WeatherDayBean> dailyBean = bean.getDailyBean();
        // Uses only the first day of the list. For example, tmpMin 12 and tmpMax 20 give "12/20℃".
        // With no daily data the bean stays empty but is still written.
        if(dailyBean!= null && dailyBean.size() > 0){
            cityBean.setCity_temp(dailyBean.get(0).getTmpMin() + "/" + dailyBean.get(0).getTmpMax() + "℃");
            cityBean.setCity_img(dailyBean.get(0).getIcon_d().getUrl());
        }

        // An update error is only printed, so the panels below still get filled.
        try {
            // escape single quotes so the city name cannot break out of the where clause
            fdb.update(cityBean, "city_name='" + String.valueOf(cityName).replace("'", "''") + "'");
        } catch (Exception e) {
            e.printStackTrace();
        }

        bg_url = bean.getBackground() != null ? bean.getBackground().getUrl() : null;
        if (weatherBaseLayout != null) {
            // The base panel is filled at once. The other panels wait 300 ms.
            weatherBaseLayout.setData(bean,this,sign,show_play_audio);
            Util.setVisibility(weatherBaseLayout, View.VISIBLE);
        }

        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The index, quality and forecast panels and the background image all depend on a
                // background being present. Without one, none of them change.
                if (bean.getBackground() != null) {
                    if(TextUtils.equals("1",show_weather_index)){
                        if (weather_index_layout != null) {
                            // The panel becomes visible only when getDrsg_brf() is non-empty, but
                            // setData runs either way.
                            if(!TextUtils.isEmpty(bean.getDrsg_brf())){
                                Util.setVisibility(weather_index_layout, View.VISIBLE);
                            }
                            weather_index_layout.setData(bean);
                        }
                    }

                    if(TextUtils.equals("1",show_air_quality)){
                        if(weather_quality_layout != null){
                            weather_quality_layout.setData(bean);
                            Util.setVisibility(weather_quality_layout, View.VISIBLE);
                        }
                    }

                    if(TextUtils.equals("1",show_weather_forecast)){
                        if (weather_report_layout != null) {
                            weather_report_layout.setData(bean);
                            Util.setVisibility(weather_report_layout, View.VISIBLE);
                        }
                    }
                    // Loads the background scaled to Variable.WIDTH and HEIGHT through dip2px,
                    // with weather_bg_img as the fallback drawable.
                    ImageLoaderUtil.loadingImg(mContext, weatherBg, ImageLoaderUtil.setImageLoadMap(bean.getBackground().getUrl(), R.drawable.weather_bg_img, false, true, Util.dip2px(Variable.WIDTH), Util.dip2px(Variable.HEIGHT), -1, -1), null);
                }
            }
        },300);


    }

    @Override
    public void onWeatherFail(String error) {
        loadFail();
        Util.log(TAG, "weather fail==>" + error);
    }
    @Override
    public void onNewsSuccess(ArrayList<NewsBean> newsBean) {
        // An empty list hides the news panel.
        if (newsBean.size() > 0 && weatherNewsLayout != null) {
            weatherNewsLayout.setData(newsBean);
            Util.setVisibility(weatherNewsLayout, View.VISIBLE);
        } else {
            Util.setVisibility(weatherNewsLayout, View.GONE);
        }
        if (weather_scrollview != null){
            // After each news result the page scrolls back to its top.
            weather_scrollview.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onNewsFail(String error) {
        // On failure the news panel is hidden rather than left showing stale items.
        if (weatherNewsLayout != null) {
            Util.setVisibility(weatherNewsLayout, View.GONE);
        }
        Util.log(TAG, "weather_news fail==>" + error);

    }
    @Override
    public void onConstellationSuccess(WeatherConsBean cBean) {
        // The reply gets the requested id and today's date in yyyy/MM/dd format before it is
        // shown.
        cBean.setId(con_index);
        Long time = System.currentTimeMillis();
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        cBean.setTime(sdf.format(date));
        if (weather_cons_layout != null) {
            // The fragment passes itself, so the panel can call back into it.
            weather_cons_layout.setData(cBean,this);
            Util.setVisibility(weather_cons_layout, View.VISIBLE);
        }
    }

    @Override
    public void onConstellationFail(String error) {
        // On failure the constellation panel is hidden. The error is only logged.
        if (weather_cons_layout != null) {
            Util.setVisibility(weather_cons_layout, View.GONE);
        }
        Util.log(TAG, "weather_cons fail==>" + error);

    }


}
