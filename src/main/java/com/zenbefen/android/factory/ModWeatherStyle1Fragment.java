/*
 * Pages through one ModWeatherStyle1PagerFragment per stored city, with the city name in the title
 * and a round page indicator. initData builds the pages from fdb, adding Variable.CITY_NAME when
 * nothing is stored. Events from the city activity keep it in step: a String marks a pending
 * change and retitles from the first stored city. A WeatherCityBean either jumps to its position
 * or rebuilds every page from fdb. onResume rebuilds too while a change is pending. The add button
 * opens ModWeatherStyle1CityActivity with the last built page's background URL.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.WeatherPagerAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.WeatherCityBean;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.WeatherRoundView;
import com.zenbefen.android.library.EventUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModWeatherStyle1Fragment extends BaseSimpleFragment implements
        ModuleBackEvent{
    // 标题栏
    private RelativeLayout weather_title_layout;
    private ImageView weatherBack; // 返回
    private TextView weatherCity; // 城市
    private ImageView weatherAddCity; // 添加按钮
    private MyViewPager weatherViewpager; // ViewPager
    private List<WeatherCityBean> citys; // 城市
    private WeatherPagerAdapter adapter;
    private WeatherRoundView weather_round;
    /**
     * Holds the last page fragment created, because each build loop overwrites it; the add button
     * reads its background URL.
     */
    private ModWeatherStyle1PagerFragment fragment;
    /**
     * Set from String events; while true, WeatherCityBean events and onResume rebuild the pages
     * instead of just moving.
     */
    private boolean isChange = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtil.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String change){
        // Boolean.parseBoolean is true only for "true" in any case, so any other String posted on
        // the bus clears the flag.
        isChange=Boolean.parseBoolean(change);
        if(isChange){
            List<WeatherCityBean> mList = fdb.findAll(WeatherCityBean.class);
            // Retitles from the first stored row; this expects fdb to hold at least one city.
            Util.setText(weatherCity,mList.get(0).getCity_name());
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeatherCityBean bean){
        String city = bean.getCity_name();
        String position = bean.getPosition();
        List<WeatherCityBean> mList = fdb.findAll(WeatherCityBean.class);
        // Same city count and no pending change means only the page moves, e.g. 3 stored and 3
        // shown with position "1" selects page 1. Anything else rebuilds the adapter and pages
        // from fdb.
        if(mList.size()== citys.size()&&!isChange){
            fdb.findAllByWhere(WeatherCityBean.class, "city_name='" + (city == null ? null : city.replace("'", "''")) + "'");
            weatherViewpager.setCurrentItem(Integer.parseInt(position));
        }else{
            citys=mList;
            ArrayList<Fragment> fragments=new ArrayList<Fragment>();
            for (int i = 0; i < citys.size(); i++) {
                fragment = new ModWeatherStyle1PagerFragment(citys.get(i).getCity_name(), api_data,module_data);
                fragments.add(fragment);
            }
            // The position string is parsed to an int and used to index the fresh list, so it must
            // lie inside it.
            Util.setText(weatherCity,citys.get(Integer.parseInt(position)).getCity_name());
            adapter = new WeatherPagerAdapter(getChildFragmentManager(), fragments);
            weatherViewpager.setAdapter(adapter);
            weatherViewpager.setCurrentItem(Integer.parseInt(position));
            adapter.updateData(fragments);
        }
        // The indicator shows only for two or more cities and is then set to the count and
        // selected position.
        if (mList.size()>1){
            Util.setVisibility(weather_round,View.VISIBLE);
        }else{
            Util.setVisibility(weather_round,View.GONE);
        }
        weather_round.setNum(mList.size(), Integer.parseInt(position));
    }
    private void assignViews(View view) {
        weather_title_layout = (RelativeLayout) view.findViewById(R.id.weather_title_layout);
        weatherBack = (ImageView) view.findViewById(R.id.weather_back);
        weatherCity = (TextView) view.findViewById(R.id.weather_city);
        weatherAddCity = (ImageView) view.findViewById(R.id.weather_add_city);
        weatherViewpager = (MyViewPager) view.findViewById(R.id.weather_viewpager);
        weather_round = (WeatherRoundView) view.findViewById(R.id.weather_round);
    }

    @Override
    protected boolean isBelowActionBar() {
        return false;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        Util.setVisibility(actionBar, View.GONE);
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) weather_title_layout.getLayoutParams();
        params.setMargins(0,barHeight,0,0);
    }

    @Override
    public void onResume() {
        // Rebuilds the pages before the base resume while a change is pending, and resets the
        // indicator to page 0.
        if(isChange){
            List<WeatherCityBean> mList = fdb.findAll(WeatherCityBean.class);
            citys=mList;
            ArrayList<Fragment> fragments=new ArrayList<Fragment>();
            for (int i = 0; i < citys.size(); i++) {
                fragment = new ModWeatherStyle1PagerFragment(citys.get(i).getCity_name(), api_data,module_data);
                fragments.add(fragment);
            }
            adapter.updateData(fragments);
            if (mList.size()>1){
                Util.setVisibility(weather_round,View.VISIBLE);
            }else{
                Util.setVisibility(weather_round,View.GONE);
            }
            weather_round.setNum(mList.size(), 0);
        }
        super.onResume();
    }

    @Override
    public void left2Right() {

    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // assignViews must run first because initData and initListener write to those views;
        // initListener also needs the fragment created by initData.
        mContentView = inflater.inflate(R.layout.mod_weather, null);
        assignViews(mContentView);
        initData();
        initListener();
        return mContentView;
    }
    public void initData() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        citys=fdb.findAll(WeatherCityBean.class);
        // With nothing stored, a bean for Variable.CITY_NAME is created and saved, so there is
        // always at least one page and title.
        if (citys == null || citys.size()==0) {
            WeatherCityBean bean = new WeatherCityBean();
            bean.setCity_name(Variable.CITY_NAME);
            if (citys == null) {
                citys = new ArrayList<WeatherCityBean>();
            }
            citys.add(bean);
            fdb.save(bean);
            fragment = new ModWeatherStyle1PagerFragment(Variable.CITY_NAME, api_data,module_data);
            weatherCity.setText(Variable.CITY_NAME);
            fragments.add(fragment);
        } else {
            for (int i = 0; i < citys.size(); i++) {
                fragment = new ModWeatherStyle1PagerFragment(citys.get(i).getCity_name(), api_data,module_data);
                fragments.add(fragment);
            }
            // The title is taken from the first city only when no change is pending.
            if (!isChange){
                Util.setText(weatherCity, citys.get(0).getCity_name());
            }
        }
        // The indicator is only touched here for two or more cities; with one city it keeps its
        // layout state.
        if (citys.size()>1){
            Util.setVisibility(weather_round,View.VISIBLE);
            weather_round.setNum(citys.size(), 0);
        }
        adapter = new WeatherPagerAdapter(getChildFragmentManager(), fragments);
        weatherViewpager.setAdapter(adapter);
    }

    public void initListener() {
        weatherBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        weatherAddCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ModWeatherStyle1CityActivity.class);
                // The URL comes from the last page fragment built, not from the page on screen.
                // The "sign" value travels inside an "extra" bundle.
                String url = fragment.getBgUrl();
                if (url != null) {
                    intent.putExtra("bg", url);
                }
                Bundle bundle = new Bundle();
                bundle.putString("sign",sign);
                intent.putExtra("extra", bundle);
                startActivity(intent);
            }
        });
        // 延时300显示viewPager
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                Util.setVisibility(weatherViewpager, View.VISIBLE);
            }
        }, 300);

        weatherViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Title and indicator follow the selected page; the index is read from citys, so
                // it must match the adapter's pages.
                weatherCity.setText(citys.get(position).getCity_name());
                weather_round.setNum(citys.size(),position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
