/*
 * Shows the saved cities in a draggable grid over an optional background image, and sends the
 * chosen city back through the event bus. Tapping a city posts a WeatherCityBean with its position
 * and name and finishes. Dragging swaps two entries and rewrites the whole stored list. A city
 * returned for REQUEST_CITY is looked up in fdb and, if new, fetched from the weather API and
 * saved. The flags isLong, isChange and isMove are shared by the listeners: they decide whether
 * taps select, whether back posts an event, and whether the store must be rewritten first.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.WeatherAddAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.WeatherCityBean;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.WeatherJsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.WeatherDragGridView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加城市
 */

public class ModWeatherStyle1CityActivity extends BaseSimpleActivity {
    // GridView
    private WeatherDragGridView weatherAddGridview;
    private WeatherAddAdapter adapter;
    /**
     * Starts empty and is replaced in assignViews by the rows from fdb; after a drag it is
     * reassigned to the adapter's data, so resetCity writes the reordered list.
     */
    private List<WeatherCityBean> cityBeanList= new ArrayList<WeatherCityBean>();
    private TextView weather_add_finish;
    // 返回
    private ImageView weather_add_back;
    private RelativeLayout weather_add_title_layout;

    // 是否长按
    private boolean isLong = false;
    // 是否改变了数据
    private boolean isChange = false;
    // 是否移动了城市位置
    private boolean isMove = false;
    // 背景图片
    private ImageView weatherAddBg;
    private String bg_url;
    private static final String TAG = "ModWeatherStyle1AddCity";
    /**
     * Only a result whose request code is REQUEST_CITY and whose result code is RESULT_CITY is
     * handled in onActivityResult.
     */
    public static final int REQUEST_CITY = 0x1002;// 添加城市的请求码
    public static final int RESULT_CITY = 0x1003;

    public void onEventMainThread(){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_add_city);
        // Registered here and unregistered in onDestroy, so posts and subscriptions only span the
        // activity's lifetime.
        EventUtil.getInstance().register(this);
        assignViews();
        isChange = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        Util.setVisibility(actionBar, View.GONE);
    }

    private void assignViews() {
        weatherAddBg = (ImageView) findViewById(R.id.weather_add_bg);
        weatherAddGridview = (WeatherDragGridView) findViewById(R.id.weather_add_gridview);
        weather_add_back = (ImageView) findViewById(R.id.weather_add_back);
        weather_add_finish = (TextView) findViewById(R.id.weather_add_finish);
        weather_add_title_layout= (RelativeLayout) findViewById(R.id.weather_add_title_layout);
        ((RelativeLayout.LayoutParams)weather_add_title_layout.getLayoutParams()).topMargin=barHeight;
        bg_url = getIntent().getStringExtra("bg");
        // The background is loaded only when the caller passed a non-empty "bg" extra; otherwise
        // the layout's own image stays.
        if (bg_url != null && !TextUtils.isEmpty(bg_url)) {
            ImageLoaderUtil.loadingImg(mContext, weatherAddBg, ImageLoaderUtil.setImageLoadMap(bg_url, R.drawable.weather_bg_img,
                    false, true, Util.dip2px(Variable.WIDTH), Util.dip2px(Variable.HEIGHT), -1,
                    -1), null);
        }
        weather_add_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back posts an event only after a change. If cities were dragged, the store is
                // rewritten first, so listeners reading fdb see the new order. The event always
                // points at position 0.
                if (adapter != null && isChange) {
                    if (isMove) {
                        resetCity();
                    }
                    WeatherCityBean bean = new WeatherCityBean();
                    bean.setPosition(String.valueOf(0));
                    bean.setCity_name(adapter.getCity(0));
                    EventUtil.getInstance().post(bean);
                }
                finish();
            }
        });
        // Whatever fdb returns is shared with the adapter, which also gets fdb so it can change
        // rows itself.
        cityBeanList= fdb.findAll(WeatherCityBean.class);
        adapter = new WeatherAddAdapter(ModWeatherStyle1CityActivity.this,cityBeanList,fdb);
        weatherAddGridview.setAdapter(adapter);
        weatherAddGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while in long-press edit status. The last cell never selects:
                // with 4 cells, only positions 0 to 2 do. A second post on the "weather" channel
                // carries the chosen name.
                if (!isLong && position < adapter.getCount() - 1) {
                    if (isMove){
                        resetCity();
                    }
                    WeatherCityBean bean = new WeatherCityBean();
                    bean.setPosition(String.valueOf(position));
                    bean.setCity_name(adapter.getCity(position));
                    EventUtil.getInstance().post(bean);
                    EventUtil.getInstance().post("weather", "weather_change_city",bean.getCity_name());
                    finish();
                }
            }
        });
        weatherAddGridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Edit status is entered only when the grid holds more than two cells. Returning
                // false lets the tap pass on to other handlers.
                if(adapter.getCount()>2){
                    isLong = true;
                    adapter.setStatus(true);
                    Util.setVisibility(weather_add_finish, View.VISIBLE);
                }
                return false;
            }
        });
        weatherAddGridview.setOnChangeListener(new WeatherDragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                cityBeanList = adapter.getData();
                // Swaps the two beans and also their ids, so each id keeps its slot. Example:
                // from=0 (id 5) and to=2 (id 7). After the swap, slot 0 holds the old slot-2 bean
                // with id 5, and slot 2 holds the old slot-0 bean with id 7.
                WeatherCityBean fbean = cityBeanList.get(from);
                WeatherCityBean tbean = cityBeanList.get(to);
                int fid = fbean.getId();
                fbean.setId(tbean.getId());
                tbean.setId(fid);
                cityBeanList.set(from, tbean);
                cityBeanList.set(to, fbean);
                Log.d(TAG, "onChange() called with: from = [" + from + "], to = [" + to + "]");
                adapter.notifyDataSetChanged();
                // The store is rewritten right away, and isMove is set so that back or a tap
                // rewrites it again before leaving.
                resetCity();
                isMove = true;
                isChange();
            }
        });
        weather_add_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves edit status: the adapter is told to stop editing, the finish button
                // hides, and taps select cities again.
                adapter.setStatus(false);
                Util.setVisibility(weather_add_finish, View.GONE);
                isLong = false;
            }
        });
    }

    public String getBgUrl() {
        return bg_url;
    }

    /**
     * Posts the String "true", which the weather fragment's String subscriber parses to mark that
     * its page list must be rebuilt.
     */
    public void isChange(){
        EventUtil.getInstance().post("true");
        isChange = true;
    }
    /**
     * Same reset as the finish button, without touching the adapter.
     */
    public void cancel() {
        Util.setVisibility(weather_add_finish, View.GONE);
        isLong = false;
    }

    @Override
    protected void left2Right() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CITY && resultCode == RESULT_CITY) {
            final String city = data.getStringExtra("city");
            // The name is quoted with single quotes, so any single quote inside it is doubled by
            // escapeQuote before it goes into the where clause.
            List<WeatherCityBean> list = fdb.findAllByWhere(WeatherCityBean.class, "city_name='" + escapeQuote(city, "'") + "'");
            // An unknown city triggers a weather fetch. A known one with an exact name match only
            // shows the "city exists" toast, once per matching row.
            if (list == null || list.size() == 0) {
                    getCurrentWeather(city);
            } else {
                for (WeatherCityBean bean : list) {
                    if (bean.getCity_name().equals(city)) {
                        CustomToast.showToast(mContext, Util.getString(R.string.weather_city_exist), 0);
                    }
                }
            }
        }
    }

    private void getCurrentWeather(final String cityName) {
        // The weather_index URL from api_data gets the raw city name appended as city_name.
        String url = ConfigureUtils.getUrl(api_data, "weather_index") + "&city_name=" + cityName;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                WeatherCityBean bean = WeatherJsonUtil.getCityWeatherBean(response, cityName);
                // A response that WeatherJsonUtil can't turn into a bean is dropped silently. A
                // good one is added to the adapter, saved, and announced through isChange.
                if (bean != null) {
                    adapter.updateCity(bean, true, 0);
                    fdb.save(bean);
                    isChange();
                }
            }
        }, null);
    }
    /**
     * Deletes every listed city by name, then saves them all again in list order, so the stored
     * order follows cityBeanList. Both loops must finish; stopping after the first would leave the
     * rows deleted.
     */
    public void resetCity() {
        for (int i=0;i<cityBeanList.size();i++){
            Log.d(TAG, "resetCity() called city_name==>"+cityBeanList.get(i).getCity_name());
            fdb.deleteByWhere(WeatherCityBean.class, "city_name=\""+escapeQuote(cityBeanList.get(i).getCity_name(), "\"")+"\"");
        }
        for (int i = 0; i < cityBeanList.size(); i++) {
            Log.d(TAG, "resetCity() called city_name==>"+cityBeanList.get(i).getCity_name());
            fdb.save(cityBeanList.get(i));
        }
    }

    // 转义SQL字符串中的引号
    private static String escapeQuote(String value, String quote) {
        // Doubles each quote so it reads as a literal inside a quoted SQL string, e.g. with "'"
        // the value O'Hare becomes O''Hare. Null passes through as null.
        return value == null ? null : value.replace(quote, quote + quote);
    }
}
