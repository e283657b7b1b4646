/*
 * Builds a weather panel from an inflated layout: current temperature in a custom font, wind,
 * humidity, an air-quality badge, publish time, date, weekday, lunar date, today's and tomorrow's
 * forecasts with icons, a share button and an optional voice section. setData fills every view
 * from a WeatherStye1Bean and stores the fragment and sign that sharing needs. The share button is
 * wired only in setData. Tapping it runs a background task that shows a progress dialog, captures
 * the fragment's activity, saves the capture as a PNG named after the current milliseconds, and
 * then opens the share screen with that file path.
 */
package com.zenbefen.android.factory.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MyProgressDialog;
import com.zenbefen.android.factory.ModWeatherStyle1PagerFragment;
import com.zenbefen.android.factory.bean.WeatherDayBean;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.DateLunarUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenShotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WeatherBaseView extends RelativeLayout {
    // 底部
    private ImageView weatherAd1, weatherTodayImg, weatherTomorrowImg;
    private RelativeLayout weatherBottomLayout;
    private TextView weatherTodayTemp, weatherTomorrowTemp, weatherTodayStatus, weatherTomorrowStatus, weatherWind,
            weatherRain, weatherQuality, weatherPublishTime;
    private Context mContext;
    // 顶部
    private LinearLayout weatherTempLayout;
    private TextView weatherTemp, weatherStatus;
    /**
     * Loaded from an asset in initView and applied only to the large temperature text.
     */
    private Typeface typeface;
    // 语音播报
    private TextView weatherDate, weatherWeek, weatherDate2, weatherVoiceHost, weatherVoiceMessage, weatherVoiceChange;
    private ImageView weatherVoiceImg, weatherShareImg;
    private LinearLayout weatherVoiceLayout;
    /**
     * Set by setData; the share task takes its activity for the screenshot, so sharing works only
     * after setData with a non-null bean.
     */
    private ModWeatherStyle1PagerFragment fragment;
    /**
     * Passed unchanged to Go2Util.goShareActivity when the share screen opens.
     */
    private String sign;

    public WeatherBaseView(Context context) {
        super(context);
        initView(context);
    }

    public WeatherBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    // 初始化控件
    public void initView(Context context) {
        // 加载xml控件
        View view = LayoutInflater.from(context).inflate(R.layout.view_weather_base, null);
        // The typeface must be loaded before assignViews, which applies it to weatherTemp; in the
        // other order, assignViews would pass the still-null field.
        mContext = context;
        addView(view);
        typeface = Typeface.createFromAsset(context.getAssets(), "Helvetica_Neue_UltraLight.ttf");
        // 绑定ID
        assignViews(view);
    }

    private void assignViews(View view) {
        weatherAd1 = (ImageView) view.findViewById(R.id.weather_ad_1);
        weatherBottomLayout = (RelativeLayout) view.findViewById(R.id.weather_bottom_layout);
        weatherTodayTemp = (TextView) view.findViewById(R.id.weather_today_temp);
        weatherTodayStatus = (TextView) view.findViewById(R.id.weather_today_status);
        weatherTodayImg = (ImageView) view.findViewById(R.id.weather_today_img);
        weatherTomorrowTemp = (TextView) view.findViewById(R.id.weather_tomorrow_temp);
        weatherTomorrowStatus = (TextView) view.findViewById(R.id.weather_tomorrow_status);
        weatherTomorrowImg = (ImageView) view.findViewById(R.id.weather_tomorrow_img);
        weatherWind = (TextView) view.findViewById(R.id.weather_wind);
        weatherRain = (TextView) view.findViewById(R.id.weather_rain);
        weatherQuality = (TextView) view.findViewById(R.id.weather_quality);
        weatherPublishTime = (TextView) view.findViewById(R.id.weather_publish_time);
        weatherTempLayout = (LinearLayout) view.findViewById(R.id.weather_temp_layout);
        weatherTemp = (TextView) view.findViewById(R.id.weather_temp);
        weatherStatus = (TextView) view.findViewById(R.id.weather_status);
        weatherVoiceImg = (ImageView) view.findViewById(R.id.weather_voice_img);
        weatherShareImg = (ImageView) view.findViewById(R.id.weather_share_img);
        weatherVoiceLayout = (LinearLayout) view.findViewById(R.id.weather_voice_layout);
        weatherVoiceHost = (TextView) view.findViewById(R.id.weather_voice_host);
        weatherVoiceMessage = (TextView) view.findViewById(R.id.weather_voice_message);
        weatherVoiceChange = (TextView) view.findViewById(R.id.weather_voice_change);
        weatherDate = (TextView) view.findViewById(R.id.weather_date);
        weatherWeek = (TextView) view.findViewById(R.id.weather_week);
        weatherDate2 = (TextView) view.findViewById(R.id.weather_date2);
        weatherTemp.setTypeface(typeface);

        // The density term is multiplied by zero, so the ad is Variable.WIDTH wide and 0.374 of
        // that tall, truncated. Example: a width of 1080 gives 1080 x 403.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (Variable.WIDTH - Variable.DESITY * 0),
                (int) ((Variable.WIDTH - Variable.DESITY * 0) * 0.374f));
        weatherAd1.setLayoutParams(lp); // 广告大小
    }

    /**
     * Nothing happens for a null bean. Otherwise the bean must carry at least two daily entries,
     * because get(1) throws on less. An empty or missing update_timestamp hides the publish time,
     * date and weekday.
     */
    public void setData(final WeatherStye1Bean bean, ModWeatherStyle1PagerFragment f, String s, String show_play_audio) {
        if (bean != null) {
            fragment = f;
            sign = s;
            // 温度
            Util.setText(weatherTemp, bean.getNow_tmp());
            // 右侧风力
            Util.setText(weatherWind, bean.getNow_sc() + Util.getString(R.string.weather_wind_unit));
            // 空气质量
            if (!TextUtils.isEmpty(bean.getQlty())) {
                Util.setVisibility(weatherQuality, View.VISIBLE);
                weatherQuality.setText(bean.getQlty()); // 空气质量
                // Thresholds give six bands: below 51, 51–100, 101–150, 151–200, 201–300, and
                // above 300. Example: aqi 120 fails < 101 and passes < 151, so it gets the bg_150
                // background. When qlty is empty, the badge's visibility and background are left
                // unchanged.
                int aqi = ConvertUtils.toInt(bean.getAqi());
                if (aqi < 51) {
                    weatherQuality.setBackground(getResources().getDrawable(R.drawable.weather_quality_bg_50));
                } else if (aqi < 101) {
                    weatherQuality.setBackground(getResources().getDrawable(R.drawable.weather_quality_bg_100));
                } else if (aqi < 151) {
                    weatherQuality.setBackground(getResources().getDrawable(R.drawable.weather_quality_bg_150));
                } else if (aqi < 201) {
                    weatherQuality.setBackground(getResources().getDrawable(R.drawable.weather_quality_bg_200));
                } else if (aqi < 301) {
                    weatherQuality.setBackground(getResources().getDrawable(R.drawable.weather_quality_bg_300));
                } else {
                    weatherQuality.setBackground(getResources().getDrawable(R.drawable.weather_quality_bg_500));
                }
            }
            // 更新信息<-时间戳转字符串
            boolean hasTime = !Util.isEmpty(bean.getUpdate_timestamp());
            // The timestamp is in seconds and is multiplied by 1000 for Date; a non-numeric value
            // throws NumberFormatException. With no timestamp, t is 0, but the three hasTime
            // checks below blank the formatted texts.
            long t = hasTime ? Long.parseLong(bean.getUpdate_timestamp()) : 0;
            // These formats use the device's default locale and time zone, so the weekday name
            // follows the device language.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("EEEE");
            Date date = new Date(t * 1000);
            Util.setText(weatherPublishTime, hasTime ? mContext.getString(R.string.weather_publish_time, sdf.format(date)) : "");
            // 日期
            Util.setText(weatherDate, hasTime ? sdf1.format(date) : "");
            // 湿度
            Util.setText(weatherRain, bean.getHum() + "%");
            // 农历
            Util.setText(weatherDate2, DateLunarUtil.getNongLi());
            // 星期
            Util.setText(weatherWeek, hasTime ? sdf2.format(date) : "");
            WeatherDayBean today = bean.getDailyBean().get(0);
            WeatherDayBean tomrrow = bean.getDailyBean().get(1);
            // 天气状况
            Util.setText(weatherStatus, bean.getTxt());
            // 最高最低温
            Util.setText(weatherTodayTemp, today.getTmpMin() + "/" + today.getTmpMax() + "℃");
            Util.setText(weatherTodayStatus, today.getTxt_d());
            Util.setText(weatherTomorrowTemp, tomrrow.getTmpMin() + "/" + tomrrow.getTmpMax() + "℃");
            Util.setText(weatherTomorrowStatus, tomrrow.getTxt_d());
            // Both icons go into 30-dip targets with the default weather icon as placeholder,
            // passing the bean's own icon width and height.
            ImageLoaderUtil.loadingImg(mContext, weatherTodayImg,
                    ImageLoaderUtil.setImageLoadMap(today.getIcon_d().getUrl(), R.drawable.weather_default_icon, false,
                            true, Util.toDip(30), Util.toDip(30), today.getIcon_d().getWidth(), today.getIcon_d()
                                    .getHeight()), null);
            ImageLoaderUtil.loadingImg(mContext, weatherTomorrowImg,
                    ImageLoaderUtil.setImageLoadMap(tomrrow.getIcon_d().getUrl(), R.drawable.weather_default_icon,
                            false, true, Util.toDip(30), Util.toDip(30), tomrrow.getIcon_d().getWidth(), tomrrow
                                    .getIcon_d().getHeight()), null);
            // 分享
            weatherShareImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goShare(bean);
                }
            });
            // The voice views are shown only for exactly "1". Other values leave their visibility
            // unchanged, so a later call cannot hide them here.
            if (TextUtils.equals("1", show_play_audio)) {
                Util.setVisibility(weatherVoiceImg, View.VISIBLE);
                // 语音UI
                Util.setVisibility(weatherVoiceLayout, View.VISIBLE);
            }
        }
    }

    private void goShare(WeatherStye1Bean bean) {
        new ScreenShot2ShareTask().execute();
    }

    /**
     * Runs onPreExecute and onPostExecute on the UI thread around a background capture. The path
     * travels through the screenShotPath field, not the result parameter.
     */
    private class ScreenShot2ShareTask extends AsyncTask<String, Void, String> {
        private Dialog dialog;
        private String screenShotPath;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new MyProgressDialog(mContext, R.style.CommunityDialogStyle, false);
            dialog.setCancelable(true);
            dialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // The share screen opens only when a path was produced; the dialog is dismissed first
            // in either case.
            if (!TextUtils.isEmpty(screenShotPath)) {
                Bundle bundle = new Bundle();
                bundle.putString("pic_path", screenShotPath);
                bundle.putString("wx_share_is_bitmap", "1");// 以bitmap方式分享截图
                Go2Util.goShareActivity(mContext, sign, bundle, null);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // The directory is created if missing. The file name is appended to the path string
            // with no separator added.
            File file = new File(StorageUtils.getPath(mContext));
            if (!file.exists()) {
                file.mkdirs();
            }
            screenShotPath = StorageUtils.getPath(mContext) + System.currentTimeMillis() + ".png";
            // The capture and the PNG write both run off the UI thread, and fragment must already
            // be set by setData.
            Bitmap bitmap = ScreenShotUtil.takeScreenShot(fragment.getActivity());
            ScreenShotUtil.savePic(bitmap, screenShotPath);
            return screenShotPath;
        }
    }
}
