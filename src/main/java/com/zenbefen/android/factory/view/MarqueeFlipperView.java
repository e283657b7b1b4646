/*
 * Builds a vertical header with two flipping marquees, one of news titles and one of weather
 * pictures, above a separator view. The constructor inflates both and keeps them hidden, and
 * setModule_data reads the colour and display flags from the module configuration. initData fills
 * the title marquee, wires its click navigation and hands over to initWeather, which fills or
 * hides the weather marquee, starts both flipping and only then makes the header visible. Item
 * views are built later by the marquee callbacks, so they use checkedColor and isHiddenSourceTag
 * as they stand when each view is made.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsRollBean;
import com.zenbefen.android.factory.bean.WeatherCloudBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.MarqueeView;
import com.zenbefen.android.util.ConvertUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarqueeFlipperView extends LinearLayout{
    private Context context;
    private View child,space;
    private ImageView img_sign;
    private MarqueeView weather_marqueeView,title_marqueeView;
    private List<WeatherCloudBean> data_list;
    private View viewline;
    /**
     * Accent colour for the source tag: the module's button colour, else the global colour scheme,
     * else #ff4c87.
     */
    private int checkedColor;
    private Map<String, String> module_data;
    /**
     * True when the module attribute is "0" or absent; initWeather then shows img_sign and hides
     * viewline, and shows the reverse otherwise.
     */
    private boolean rollingShowWeather;
    private boolean isHiddenSourceTag;//是否隐藏信息来源

    public MarqueeFlipperView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        initView(context);
    }

    public static MarqueeFlipperView getInstance(Context context) {
        return new MarqueeFlipperView(context);
    }

    public void startFlipping() {
        if(!weather_marqueeView.isFlipping()){
            weather_marqueeView.start(); // 开始滚动
        }
        if(!title_marqueeView.isFlipping()){
            title_marqueeView.start(); // 开始滚动
        }
    }

    /**
     * Returns this, so it can be chained after getInstance.
     */
    public MarqueeFlipperView setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
        checkedColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87"));
        rollingShowWeather = TextUtils.equals("0", ConfigureUtils.getMultiValue(module_data, "attrs/rollingShowWeather", "0"));
        isHiddenSourceTag = ConvertUtils.toBoolean(ConfigureUtils
                .getMultiValue(module_data, "attrs/isHiddenSourceTag", "0"));
        return this;
    }

    private void initView(Context context) {
        child = LayoutInflater.from(context).inflate(R.layout.mix_marquee_header_layout, null);
        img_sign = (ImageView)child.findViewById(R.id.img_sign);
        viewline = child.findViewById(R.id.viewline);
        weather_marqueeView = (MarqueeView)child.findViewById(R.id.mix_header_weather_marqueeView);
        title_marqueeView = (MarqueeView)child.findViewById(R.id.mix_header_title_marqueeView);
        addView(child);

        space = LayoutInflater.from(context).inflate(R.layout.marquee_line, null);
        addView(space);

		//默认隐藏此View,获取到数据后，再显示
        child.setVisibility(GONE);
        space.setVisibility(GONE);
    }

    public void initData(final List<NewsBean> list, final NewsBean weatherBean) {
        title_marqueeView.setNewsList(list);//加载title数据
        // A fresh item view is inflated on every call, with the source tag outlined and tinted in
        // checkedColor.
        title_marqueeView.setIMarqueeCallback(new MarqueeView.IMarqueeItem() {
            @Override
            public View getItemView(int position, Object object) {
                NewsBean bean = (NewsBean) object;

                View view = LayoutInflater.from(context).inflate(R.layout.marquee_title_layout, null);
                TextView mark = (TextView)view.findViewById(R.id.marquee_title_mark);
                TextView title = (TextView)view.findViewById(R.id.marquee_title);

                ThemeUtil.setStrokeBg(mark,checkedColor,Util.toDip(3));
                mark.setTextColor(checkedColor);
                if (bean!=null){
                    Util.setText(mark, bean.getSource());
                    title.setText(bean.getTitle());
                }
                // When the tag is not hidden, it is made visible only if the bean has a non-empty
                // source; otherwise it keeps the visibility it was inflated with.
                if(isHiddenSourceTag) {//隐藏信息来源
                    Util.setVisibility(mark, View.GONE);
                }else if (bean != null && !Util.isEmpty(bean.getSource()))
                    Util.setVisibility(mark, View.VISIBLE);
                return view;
            }
        });

        title_marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // position indexes the same list passed to initData, so that list must still hold
                // the entry when it is clicked.
                Map<String,String> args = new HashMap<>();
                args.put("id",list.get(position).getId());
                args.put("title",list.get(position).getTitle());
                // Navigates through the item's module id, with id and title as arguments, and
                // passes the item's outlink.
                Go2Util.goTo(context, Go2Util.join(list.get(position).getModule_id(),"", args),
                        list.get(position).getOutlink(),"", null);
            }
        });

        initWeather(weatherBean);
    }

    /**
     * 天气
     */
    public void initWeather(final NewsBean weatherBean){
        if (weatherBean!=null){
            // Weather items come from the bean's roll list; each shows its picture, with
            // weather_weather_img as the placeholder.
            Util.setVisibility(weather_marqueeView,View.VISIBLE);
            weather_marqueeView.setNewsList(weatherBean.getRollList());
            weather_marqueeView.setIMarqueeCallback(new MarqueeView.IMarqueeItem() {

                @Override
                public View getItemView(int position, Object object) {
                    NewsRollBean bean = (NewsRollBean) object;
                    View weatherView = LayoutInflater.from(context).inflate(R.layout.marquee_weather_layout, null);
                    ImageView icon = (ImageView)weatherView.findViewById(R.id.marquee_weather_icon);
                    ImageLoaderUtil.loadingImg(context,bean.getPic(),icon, R.drawable.weather_weather_img);
                    return weatherView;
                }
            });

            weather_marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    // Guards against a null or empty roll list; an item with an empty outlink does
                    // nothing when clicked.
                    if (weatherBean.getRollList() != null && weatherBean.getRollList().size() > 0) {
                        NewsRollBean bean = weatherBean.getRollList().get(position);
                        if (!TextUtils.isEmpty(bean.getOutLink())) {
                            Go2Util.goTo(context, "", bean.getOutLink(), "", null);
                        }
                    }
                }
            });
        }else{
            Util.setVisibility(weather_marqueeView,View.GONE);
        }

        // Runs whether or not weather data was given, so the title marquee still flips when the
        // weather one is hidden.
        startFlipping();
        //数据都获取完成后，设置为VISIBLE
        child.setVisibility(VISIBLE);
        space.setVisibility(VISIBLE);

        if(rollingShowWeather) {
            img_sign.setVisibility(VISIBLE);
            viewline.setVisibility(GONE);
            // Loads the animated mix_head_jurassic image into img_sign.
            ImageLoaderUtil.loadingApngQuickImage(context, img_sign, R.drawable.mix_head_jurassic);
        }else{
            img_sign.setVisibility(GONE);
            viewline.setVisibility(VISIBLE);
        }
    }

}
