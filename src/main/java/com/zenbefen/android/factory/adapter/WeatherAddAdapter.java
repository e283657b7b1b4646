/*
 * Shows the saved weather cities as a grid followed by one extra cell that opens the add-city
 * screen. getCount is therefore always the city count plus one, and the last position is the add
 * cell. The adapter shares the citys list given by its caller and edits it in place through
 * updateCity. setStatus switches a delete mode in which each city cell shows a delete button.
 * Pressing that button deletes the matching rows from the FinalDb store by city name, removes the
 * entry from the list and tells the activity through isChange; with fewer than two cities, delete
 * mode shows no buttons and calls the activity's cancel.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.ModWeatherStyle1AddCityActivity;
import com.zenbefen.android.factory.ModWeatherStyle1CityActivity;
import com.zenbefen.android.factory.bean.WeatherCityBean;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class WeatherAddAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * The list is owned by the caller and changed here, so the caller sees every addition and
     * removal.
     */
    private List<WeatherCityBean> citys;

    /**
     * True while delete buttons are shown; it is set only through setStatus, which also redraws.
     */
    private boolean isDelete = false;

    private ModWeatherStyle1CityActivity activity;

    private FinalDb fdb;

    public WeatherAddAdapter(ModWeatherStyle1CityActivity activity,
                             List<WeatherCityBean> citys,FinalDb fdb) {
        super();
        this.activity = activity;
        // The application context is used for inflation and image loading, while activity is kept
        // for callbacks and startActivityForResult.
        this.mContext = activity.getApplicationContext();
        this.citys = citys;
        this.fdb = fdb;
    }

    @Override
    public int getCount() {
        // The extra position is the trailing add cell, so an empty list still shows one cell.
        return citys.size() + 1;
    }

    public List<WeatherCityBean> getData() {
        return citys;
    }

    public void setStatus(boolean isDelete) {
        this.isDelete = isDelete;
        this.notifyDataSetChanged();
    }

    /**
     * Adding appends a bean that carries only the name. Removing uses position and ignores
     * city_name, and an invalid position makes List.remove throw IndexOutOfBoundsException.
     */
    public void updateCity(String city_name, boolean isAdd, int position) {
        if (isAdd) {
            WeatherCityBean bean = new WeatherCityBean();
            bean.setCity_name(city_name);
            citys.add(bean);
        } else {
            citys.remove(position);
        }
        notifyDataSetChanged();
    }

    public void updateCity(WeatherCityBean bean, boolean isAdd, int position) {
        // A null bean changes nothing and skips the redraw, even for a removal.
        if (bean == null) {
            return;
        }
        if (isAdd) {
            citys.add(bean);
        } else {
            citys.remove(position);
        }
        notifyDataSetChanged();
    }

    public String getCity(int index) {
        return citys.get(index).getCity_name();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a city, since the last position has no city.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder hodler;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_weather_add_grid, null);
            hodler = new Holder();
            hodler.weather_add_city_layout = (RelativeLayout) convertView
                    .findViewById(R.id.weather_add_city_layout);
            hodler.weather_add_city_show_layout = (LinearLayout) convertView
                    .findViewById(R.id.weather_add_city_show_layout);
            hodler.weatherAddCityName = (TextView) convertView
                    .findViewById(R.id.weather_add_city_name);
            hodler.weatherAddCityIcon = (ImageView) convertView
                    .findViewById(R.id.weather_add_city_icon);
            hodler.weatherAddCityTemp = (TextView) convertView
                    .findViewById(R.id.weather_add_city_temp);
            hodler.weatherCityAddImg = (ImageView) convertView
                    .findViewById(R.id.weather_city_add_img);
            hodler.weatherCityDelete = (ImageView) convertView
                    .findViewById(R.id.weather_city_delete);
            convertView.setTag(hodler);
        } else {
            hodler = (Holder) convertView.getTag();
        }
        // Cells are square, 0.267 of the screen width: 288 px on a 1080 px screen.
        int m = (int) (Variable.WIDTH * 0.267);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(m, m);
        hodler.weather_add_city_layout.setLayoutParams(params);
        // The last cell shows only the add image; every other cell shows the city's name,
        // temperature and icon.
        if (position == getCount() - 1) {
            Util.setVisibility(hodler.weather_add_city_show_layout, View.GONE);
            Util.setVisibility(hodler.weatherCityAddImg, View.VISIBLE);
        } else {
            Util.setVisibility(hodler.weather_add_city_show_layout, View.VISIBLE);
            Util.setVisibility(hodler.weatherCityAddImg, View.GONE);
        }
        if (position != getCount() - 1) {
            Util.setText(hodler.weatherAddCityName, citys.get(position)
                    .getCity_name());
            // Temperature and icon are cleared when absent, so a recycled view does not keep the
            // previous city's values.
            if (citys.get(position).getCity_temp() != null) {
                Util.setText(hodler.weatherAddCityTemp, citys
                        .get(position).getCity_temp());
            } else {
                Util.setText(hodler.weatherAddCityTemp, "");
            }
            if (citys.get(position).getCity_img() != null) {
                // The loader gets weather_default_icon, the same drawable used below when no image
                // is set, and toDip(30) for each size argument.
                ImageLoaderUtil.loadingImg(mContext,
                        hodler.weatherAddCityIcon,
                        ImageLoaderUtil.setImageLoadMap(citys
                                        .get(position).getCity_img(),
                                R.drawable.weather_default_icon, false, true,
                                Util.toDip(30), Util.toDip(30), Util.toDip(30),
                                Util.toDip(30)), null);
            } else {
                hodler.weatherAddCityIcon.setImageResource(R.drawable.weather_default_icon);
            }
        }
        if (isDelete) {
            // A count above 2 means at least two cities. With one city or none, no delete button
            // appears, and the activity's cancel is called each time such a cell is bound.
            if (getCount() > 2) {
                if (position != getCount() - 1) {
                    Util.setVisibility(hodler.weatherCityDelete, View.VISIBLE);
                } else {
                    Util.setVisibility(hodler.weatherCityDelete, View.GONE);
                }
            } else {
                Util.setVisibility(hodler.weatherCityDelete, View.GONE);
                activity.cancel();
            }
        } else {
            Util.setVisibility(hodler.weatherCityDelete, View.GONE);
        }
        // Listeners are set again on every bind, so the captured position matches the city now
        // shown in this view.
        hodler.weatherCityDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //删除相应城市信息
                String cityName = citys.get(position).getCity_name();
                // escape quotes so the name cannot break the where clause
                String safeName = cityName == null ? null : cityName.replace("'", "''");
                // A name such as Xi'an is matched as 'Xi''an'. Every stored row with that name is
                // deleted, not just one.
                fdb.deleteByWhere(WeatherCityBean.class,
                        "city_name='" + safeName + "'");
                // Only position matters for the removal, and the cities after it move down one
                // place in the redraw triggered here.
                updateCity(citys.get(position).getCity_name(), false, position);
                activity.isChange();
            }
        });
        hodler.weatherCityAddImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext,
                        ModWeatherStyle1AddCityActivity.class);
                String url = activity.getBgUrl();
                if (url != null) {
                    intent.putExtra("bg", url);
                }
                // Request code 4098 marks the add-city screen's result when it returns to the
                // activity. The background url is passed as "bg" only when the activity has one.
                activity.startActivityForResult(intent, 4098);
            }
        });
        return convertView;
    }

    /**
     * Caches a cell's views in the recycled convertView's tag, so lookups run only on inflation.
     */
    class Holder {
        private RelativeLayout weather_add_city_layout;
        private LinearLayout weather_add_city_show_layout;
        private TextView weatherAddCityName;
        private TextView weatherAddCityTemp;
        private ImageView weatherAddCityIcon;
        private ImageView weatherCityAddImg;
        private ImageView weatherCityDelete;
    }

}
