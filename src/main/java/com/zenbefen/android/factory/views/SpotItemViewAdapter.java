/*
 * Feeds a ListView with SpotBean rows drawn in one of three item styles, chosen by css_id for
 * every row at once. getView builds a new item view only when no recycled one is passed in. It
 * configures the new view in a fixed order: module data, then image size, then view lookup into a
 * fresh holder kept as the view's tag. Every call, with a new or a recycled view, then binds the
 * bean with setData and setListener.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Map;

public class SpotItemViewAdapter extends DataListAdapter {
    private Context mContext;
    private ArrayList<SpotBean> list = new ArrayList<SpotBean>();
    private Map<String, String> module_data;
    private String sign;
    private int css_id;
    private boolean showState = false;
    private boolean forumClick = true;
    /**
     * The number of view types reported, matching styles 0 to 2.
     */
    private static int MAX_ITEM_COUNT = 3;
    private int item_Type;

    public SpotItemViewAdapter(Context context, String sign, Map<String, String> module_data, boolean showState, boolean forumClick) {
        this.mContext = context;
        this.sign = sign;
        this.module_data = module_data;
        this.showState = showState;
        this.forumClick = forumClick;
    }

    /**
     * The shorter constructors chain down with showState and forumClick false, so the field
     * default of true for forumClick is overwritten on every path.
     */
    public SpotItemViewAdapter(Context context, String sign, Map<String, String> module_data) {
        this(context, sign, module_data, false);
    }

    public SpotItemViewAdapter(Context context, String sign, Map<String, String> module_data, boolean showState) {
        this(context, sign, module_data, showState, false);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns css_id as its type. ListView expects a value below
        // getViewTypeCount(), so a css_id outside 0 to 2 maps to type 0, like the SpotItemView0 fallback.
        item_Type =ConvertUtils.toInt(css_id+"", 0);
        if (item_Type < 0 || item_Type >= MAX_ITEM_COUNT) {
            item_Type = 0;
        }
        return item_Type;
    }
    @Override
    public int getViewTypeCount() {
        return MAX_ITEM_COUNT;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when rows shift.
        return position;
    }

    @Override
    public void appendData(ArrayList data) {
        // Elements must be SpotBean, because getView hands them to setData as such.
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void setCssId(int cssid){
        // The new id applies to views created afterwards and to the type getItemViewType reports.
        this.css_id = cssid;
    }
    @Override
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    private SpotBaseItemView getViewByCssid(String cssid) {
        SpotBaseItemView itemView;
        // Empty text, text that toInt maps to its default 0, and any number outside 0 to 2 all
        // give SpotItemView0; "7" gives SpotItemView0.
        if (TextUtils.isEmpty(cssid)) {
              itemView = new SpotItemView0(mContext);
        } else {
            int cssid_ = ConvertUtils.toInt(cssid, 0);
            switch (cssid_) {
                case 0:
                   itemView = new SpotItemView0(mContext);
                    break;
                case 1:
                    itemView = new SpotItemView1(mContext);
                    break;
                case 2:
                   itemView = new SpotItemView2(mContext);
                    break;
                default:
                   itemView = new SpotItemView0(mContext);
                    break;
            }
        }
       return itemView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes the ListView hands back only views this adapter built.
        SpotBaseItemView itemView = (SpotBaseItemView) convertView;
        SpotBaseItemViewHolder holder;
        if (convertView == null) {
            holder = new SpotBaseItemViewHolder();
            itemView = getViewByCssid(css_id+"");
            itemView.setModuleData(module_data);
            // This must come before initView, because SpotItemView1 sizes its picture there from
            // the values set in this call.
            itemView.setImageSize();
            itemView.initView(holder, itemView, showState);
            itemView.setTag(holder);
        } else {
            holder = (SpotBaseItemViewHolder) itemView.getTag();
        }
        // Binding runs on every call, so each style must reset any view a previous bean may have
        // changed.
        itemView.setData(holder, list.get(position));
        itemView.setListener(holder, list.get(position), forumClick);
        return itemView;
    }
}
