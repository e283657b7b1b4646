/*
 * Shows a grid of float-column labels and highlights the one tapped last. Tapping a cell records
 * its position through setClick, which redraws the grid after a 100 ms delay, and posts the tapped
 * bean as a special_refsh event under sign so listeners elsewhere can act on the chosen column.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpecialFloatColumnBean;
import com.zenbefen.android.factory.modspecial1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.EventUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecialDetailGridStyle1Type1Adapter extends BaseAdapter {

    private Context mContext;
    private List<SpecialFloatColumnBean> mList = new ArrayList<SpecialFloatColumnBean>();
    /**
     * -1 means no cell is highlighted; it is a position, so after setData it marks whatever item
     * now sits there.
     */
    private int mClick = -1;
    private String sign;

    public SpecialDetailGridStyle1Type1Adapter(Context context, String sign) {
        this.mContext = context;
        this.sign = sign;
    }

    public void setClick(final int position) {
        this.mClick = position;
        // The redraw is posted to the handler from Util.getHandler with a 100 ms delay rather than
        // run at once.
        Util.getHandler(mContext).postDelayed(new Runnable() {

            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 100);
    }

    public void setData(List<SpecialFloatColumnBean> list) {
        // The given list is stored as is and must not be null, since getCount reads its size.
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_specialgrid_2, parent, false);
            holder.specialGridText = (TextView) convertView.findViewById(R.id.special_grid_text2);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (mList.size() > 0)
            holder.specialGridText.setText(mList.get(position).getKey().toString());
        // Colour is set on every bind so a recycled cell drops an earlier highlight.
        if (mClick == position) {
            holder.specialGridText.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#E8442B"));
        } else {
            holder.specialGridText.setTextColor(Color.parseColor("#535353"));
        }

        // The listener is set again on each bind so it captures this cell's position.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setClick(position);
                EventUtil.getInstance().post(sign, "special_refsh", mList.get(position));
            }
        });
        return convertView;
    }

    class Holder {
        private TextView specialGridText;
    }

}
