/*
 * Shows hot search terms for a search fragment, each row being a numbered badge and a name, on top
 * of DataListAdapter, whose items list holds the SearchHotBean entries. getView recycles rows
 * through a ViewHolder, sets the name and hands the bean's index to setIndexBg. setIndexBg picks
 * the badge colour and writes the number. Each row is sized to half the screen width and 35 dip in
 * height.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zenbefen.android.factory.ModSearchStyle1Fragment;
import com.zenbefen.android.factory.bean.SearchHotBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

public class SearchHotAdapter extends DataListAdapter {

    private Context mContext;
    private ModSearchStyle1Fragment mSearchFragment;

    public SearchHotAdapter( Context mContext, ModSearchStyle1Fragment mSearchFragment) {
        this.mContext = mContext;
        this.mSearchFragment = mSearchFragment;
        // One params object, half the screen width by 35 dip, is shared by every row.
        itempar = new AbsListView.LayoutParams(Variable.WIDTH / 2, Util.toDip(35));
    }

    private AbsListView.LayoutParams itempar;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_history_hot_item, null);
            holder.search_history_hot_item_index = (TextView) convertView.findViewById(R.id.search_history_hot_item_index);
            holder.search_history_hot_item_title = (TextView) convertView.findViewById(R.id.search_history_hot_item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Entries are cast to SearchHotBean, so items holding any other type would throw
        // ClassCastException here.
        SearchHotBean bean = (SearchHotBean) items.get(position);
        // A null entry leaves a recycled row showing the previous name and badge.
        if (bean != null) {
            holder.search_history_hot_item_title.setText(bean.getName());
            setIndexBg(bean.getIndex(), holder.search_history_hot_item_index);
        }
        convertView.setLayoutParams(itempar);
        return convertView;
    }

    /**
     * Gives ranks 1, 2 and 3 their own colours and every other index, including 0 or negatives,
     * the default. For example, rank 2 gets 0xFFFF9100 and rank 7 gets 0xFFD2D2D2.
     */
    private void setIndexBg(int index, TextView tv) {
        int color;
        switch (index) {
            case 1:
                color = 0xFFFF5252;
                break;
            case 2:
                color = 0xFFFF9100;
                break;
            case 3:
                color = 0xFF40C4FF;
                break;
            default:
                color = 0xFFD2D2D2;
                break;
        }
        // A new drawable with 4 dip rounded corners is built on every bind, since the colour
        // differs per row.
        GradientDrawable gd_nor = new GradientDrawable();
        gd_nor.setColor(color);
        gd_nor.setCornerRadius(Util.toDip(4));
        tv.setBackgroundDrawable(gd_nor);
        // Appending an empty string turns the int into its decimal text, so rank 12 shows "12".
        tv.setText(index + "");
    }

    class ViewHolder {
        private TextView search_history_hot_item_index;
        private TextView search_history_hot_item_title;

    }

}
