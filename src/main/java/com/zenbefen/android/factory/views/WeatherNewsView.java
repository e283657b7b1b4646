/*
 * Fills a vertical list with one single-line white title per news item. Each title opens its item
 * when tapped, with the item's id and title, module id and outlink passed to Go2Util. setData
 * clears the old rows first, so repeated calls replace the list rather than add to it. The list
 * passed in must not be null, since the for-each loop would throw.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 天气页下方的相关新闻：每条一行标题，点击打开新闻
 */
public class WeatherNewsView extends LinearLayout {

    public WeatherNewsView(Context context) {
        this(context, null);
    }

    public WeatherNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(ArrayList<NewsBean> newsBeans) {
        removeAllViews();
        // bean is final so each row's click listener keeps its own item, not the last one in the
        // loop.
        for (final NewsBean bean : newsBeans) {
            TextView title = new TextView(getContext());
            title.setTextSize(15);
            title.setTextColor(Color.WHITE);
            title.setSingleLine();
            title.setText(bean.getTitle());
            title.setPadding(Util.toDip(15), Util.toDip(12), Util.toDip(15), Util.toDip(12));
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> args = new HashMap<>();
                    args.put("id", bean.getId());
                    args.put("title", bean.getTitle());
                    // The module id and an id/title map are joined into the target; the outlink
                    // goes along as a separate argument.
                    Go2Util.goTo(getContext(), Go2Util.join(bean.getModule_id(), "", args), bean.getOutlink(), "", null);
                }
            });
            addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
