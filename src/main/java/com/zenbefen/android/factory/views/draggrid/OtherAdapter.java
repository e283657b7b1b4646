/*
 * Shows the other apps with the same cells as DragAdapter, using fixed margins of 13 above the
 * icon and 11 below the name, with no vertical padding. It never checks holdPosition, so a cell is
 * hidden only when it is the last item while isVisible is false, or the pending removal.
 */
package com.zenbefen.android.factory.views.draggrid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.apps.R;
import com.zenbefen.android.factory.bean.ChannelItem;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.drag.DragBaseAdapter;

import java.util.List;

/**
 * 其它（未添加的）应用格子的适配器
 */
public class OtherAdapter extends DragBaseAdapter {

    private int appLines;
    private int imgWidth;

    public OtherAdapter(Context context, List<ChannelItem> channelList, int appLines, int imgWidth) {
        super(context, channelList);
        this.appLines = appLines;
        this.imgWidth = imgWidth;
    }

    @Override
    public ChannelItem getItem(int position) {
        return (ChannelItem) super.getItem(position);
    }

    @SuppressWarnings("unchecked")
    public List<ChannelItem> getChannnelLst() {
        return tabsList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built on each call; convertView is ignored.
        View view = DragAdapter.createItemView(context, getItem(position), appLines, imgWidth, Util.toDip(13), Util.toDip(11), R.id.life_sort_other_item_title);
        boolean hidden = (!isVisible && position == getCount() - 1) || position == remove_position;
        view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        return view;
    }
}
