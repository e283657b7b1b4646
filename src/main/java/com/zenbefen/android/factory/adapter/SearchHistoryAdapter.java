/*
 * Lists past search keywords for a search fragment, each row with a title and a delete icon.
 * appendData adds keywords to an internal list and redraws. getView binds each keyword and routes
 * a row tap to the fragment's goSearchList and a delete tap to its deleteFormHistory, leaving it
 * to the fragment to rebuild the list afterwards. Every row is forced to full screen width and 40
 * dip height.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.ModSearchStyle1Fragment;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    /**
     * Created here and never reassigned, so the null checks in getCount and getItem always find a
     * list.
     */
    private List<SearchHistoryBean> list = new ArrayList<SearchHistoryBean>();
    private Context mContext;
    private ModSearchStyle1Fragment mSearchFragment;

    public SearchHistoryAdapter(Context mContext, ModSearchStyle1Fragment mSearchFragment) {
        this.mContext = mContext;
        this.mSearchFragment = mSearchFragment;
        // One shared params object, screen width by 40 dip, is applied to every row in getView.
        itempar = new AbsListView.LayoutParams(Variable.WIDTH, Util.toDip(40));
    }

    public void appendData(List<SearchHistoryBean> data) {
        // Adds to the end of the existing entries rather than replacing them, so callers clear
        // first to show a fresh history.
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void clearList() {
        // Unlike appendData, this does not call notifyDataSetChanged.
        list.clear();
    }


    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the SearchHistoryBean itself, and throws for a position outside the list.
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private AbsListView.LayoutParams itempar;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_history_list_item, null);
            holder.search_history_list_item_title = (TextView) convertView.findViewById(R.id.search_history_list_item_title);
            holder.search_history_list_item_delete = (ImageView) convertView.findViewById(R.id.search_history_list_item_delete);
            // The compound drawable is sized 17 by 17 dip once, when the row is inflated, so
            // recycled rows keep that setting.
            Util.setCompoundDrawables(holder.search_history_list_item_title, Util.toDip(17), Util.toDip(17), 0);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SearchHistoryBean bean = list.get(position);

        // A null entry leaves a recycled row's old text and listeners in place.
        if (bean != null) {

            holder.search_history_list_item_title.setText(bean.getKeyword());

            // Listeners are replaced on each bind, so a recycled row deletes or searches the
            // keyword it now shows.
            holder.search_history_list_item_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSearchFragment.deleteFormHistory(bean.getKeyword());

                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSearchFragment.goSearchList(bean.getKeyword());
                }
            });

        }
        convertView.setLayoutParams(itempar);
        return convertView;
    }

    class ViewHolder {
        TextView search_history_list_item_title;
        ImageView search_history_list_item_delete;
    }

}
