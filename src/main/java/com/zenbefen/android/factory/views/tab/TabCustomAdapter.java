/*
 * List adapter that shows each TagBean's name in a tag_sort_hide_item cell, where a cell can be
 * blanked while its item is being moved or removed. Two flags blank a cell: isVisible set to false
 * blanks the last item, and remove_position blanks the item at that index until remove() deletes
 * it. getView inflates a fresh view on every call and ignores convertView.
 */
package com.zenbefen.android.factory.views.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

public class TabCustomAdapter extends BaseAdapter {

    /**
     * 是否可见
     */
    boolean isVisible = true;
    /**
     * 用来控制是否删除用
     */
    public int remove_position = -1;
    /** 资讯类别model(Channel) */
    public List<TagBean> channelList;

    private Context context;
    private LinearLayout.LayoutParams par;
    private int width;

    public TabCustomAdapter(Context context, List<TagBean> channelList) {
        this.context = context;
        this.channelList = channelList;
        // Twelve percent of Variable.WIDTH, truncated; a WIDTH of 1080 gives 129, and par is a
        // width-by-width square.
        width = (int) (Variable.WIDTH * 0.12);
        par = new LinearLayout.LayoutParams(width, width);
    }

    @Override
    public int getCount() {
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public TagBean getItem(int position) {
        // An empty or null list gives null.
        if (channelList != null && channelList.size() != 0) {
            return channelList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with a null parent ignores the root's XML layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.tag_sort_hide_item, null);
        TextView item_text = (TextView) view.findViewById(R.id.sort_hide_item);
        TagBean channel = getItem(position);
        item_text.setText(channel.getName());
        // The index size minus 1 is the last item; with 5 items and isVisible false, position 4
        // shows no text and a transparent background.
        if (!isVisible && (position == -1 + channelList.size())) {
            item_text.setText("");
            item_text.setBackgroundColor(0);
        }
        // The pending removal shows as an empty, transparent cell until remove() runs.
        if (remove_position == position) {
            item_text.setText("");
            item_text.setBackgroundColor(0);
        }
        return view;
    }

    /** 获取频道列表 */
    public List<TagBean> getChannnelLst() {
        return channelList;
    }

    /** 添加频道列表 */
    public void addItem(TagBean channel) {
        // Adds to the caller's list itself, then refreshes.
        channelList.add(channel);
        notifyDataSetChanged();
    }

    /**
     * 设置删除的position
     */
    public void setRemove(int position) {
        remove_position = position;
    }

    /**
     * 删除
     */
    public void remove() {
        // -1 means no removal is pending; after deleting, the index is reset so no other cell
        // stays blanked.
        if (remove_position >= 0) {
            channelList.remove(remove_position);
            remove_position = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * 设置频道列表
     */
    public void setListDate(List<TagBean> list) {
        // Swaps the list without refreshing, so the caller must call notifyDataSetChanged.
        channelList = list;
    }

    /**
     * 获取是否可见
     */
    public boolean isVisible() {
        return isVisible;
    }

    /**
     * 设置是否可见
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }

}
