/*
 * Shows a city-name input over a background image and sends the typed name back to the activity
 * that started it. onCreate sets the layout and calls assignViews, which finds the views, moves
 * the title row down by the base class's barHeight, loads the background and wires the two
 * buttons. The back button just finishes. The confirm button trims the input and passes it to
 * addCity, which sets the result and finishes only when the name is non-empty.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

/**
 * 添加城市：输入城市名，确定后把城市名（extra "city"）以 RESULT_CITY 交回城市管理页，
 * 由它去取该城市的天气并保存。背景用城市管理页传来的背景图（extra "bg"）。
 */
public class ModWeatherStyle1AddCityActivity extends BaseSimpleActivity {

    private ImageView weatherAddBg;
    private ImageView weather_add_back;
    private RelativeLayout weather_add_title_layout;
    private EditText weather_search_city_et;
    private TextView weather_search_city_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_search_city);
        assignViews();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The action bar is hidden both by its own flag and by view visibility, because this page
        // uses its own back button and title row from the layout.
        actionBar.setHide_actionBar(true);
        Util.setVisibility(actionBar, View.GONE);
    }

    private void assignViews() {
        weatherAddBg = (ImageView) findViewById(R.id.weather_add_bg);
        weather_add_back = (ImageView) findViewById(R.id.weather_add_back);
        weather_add_title_layout = (RelativeLayout) findViewById(R.id.weather_add_title_layout);
        weather_search_city_et = (EditText) findViewById(R.id.weather_search_city_et);
        weather_search_city_btn = (TextView) findViewById(R.id.weather_search_city_btn);
        ((RelativeLayout.LayoutParams) weather_add_title_layout.getLayoutParams()).topMargin = barHeight;
        // A missing or empty "bg" extra skips loading, so the image view keeps whatever the layout
        // gives it; otherwise the load is sized from Variable.WIDTH and Variable.HEIGHT through
        // Util.dip2px.
        String bg_url = getIntent().getStringExtra("bg");
        if (!TextUtils.isEmpty(bg_url)) {
            ImageLoaderUtil.loadingImg(mContext, weatherAddBg, ImageLoaderUtil.setImageLoadMap(bg_url, R.drawable.weather_bg_img,
                    false, true, Util.dip2px(Variable.WIDTH), Util.dip2px(Variable.HEIGHT), -1,
                    -1), null);
        }
        weather_add_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller RESULT_CANCELED and no "city"
                // extra.
                finish();
            }
        });
        weather_search_city_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces becomes empty, and addCity drops
                // it.
                addCity(weather_search_city_et.getText().toString().trim());
            }
        });
    }

    /**
     * An empty name is not sent back.
     */
    private void addCity(String city) {
        if (TextUtils.isEmpty(city)) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("city", city);
        // The caller tells this result apart by the result code
        // ModWeatherStyle1CityActivity.RESULT_CITY, not RESULT_OK.
        setResult(ModWeatherStyle1CityActivity.RESULT_CITY, data);
        finish();
    }
}
