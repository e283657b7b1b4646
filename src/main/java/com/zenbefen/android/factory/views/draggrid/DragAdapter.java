/*
 * Builds each app cell in code as an icon over a one-line name, sized so appLines cells fill
 * Variable.WIDTH. getView makes a new view on every call and ignores convertView. It hides a cell
 * with INVISIBLE, which keeps its space, for the held slot, the last item when isVisible is false,
 * or the pending removal. createItemView is static and package-visible so OtherAdapter uses the
 * same cell layout.
 */
package com.zenbefen.android.factory.views.draggrid;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.apps.R;
import com.zenbefen.android.factory.bean.ChannelItem;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.drag.DragBaseAdapter;

import java.util.List;

/**
 * 用户应用格子的适配器：图标加名字，可拖动排序
 */
public class DragAdapter extends DragBaseAdapter {

    private int appLines;
    private int imgWidth;
    private int titleMarginBottom;
    /**
     * titleMarginBottom, itemVerticalSpace and imageMarginTop are turned into pixels with
     * Util.toDip in getView. imgWidth is used as given.
     */
    private int itemVerticalSpace;
    private int imageMarginTop;

    /**
     * 间距为 dp
     */
    public DragAdapter(Context context, List<ChannelItem> channelList, int appLines, int imgWidth, int titleMarginBottom,
                       int itemVerticalSpace, int imageMarginTop) {
        super(context, channelList);
        this.appLines = appLines;
        this.imgWidth = imgWidth;
        this.titleMarginBottom = titleMarginBottom;
        this.itemVerticalSpace = itemVerticalSpace;
        this.imageMarginTop = imageMarginTop;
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
        ChannelItem item = getItem(position);
        // createItemView takes already-converted margins, so they are converted here.
        View view = createItemView(context, item, appLines, imgWidth, Util.toDip(imageMarginTop), Util.toDip(titleMarginBottom), R.id.life_sort_drag_item_title);
        view.setPadding(0, Util.toDip(itemVerticalSpace), 0, Util.toDip(itemVerticalSpace));
        // INVISIBLE rather than GONE keeps each cell's place, so the grid does not reflow while a
        // slot is empty.
        boolean hidden = (!isItemShow && position == holdPosition)
                || (!isVisible && position == getCount() - 1)
                || position == remove_position;
        view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    /**
     * 一个应用：上面图标，下面名字（名字带 titleId，AppsSortActivity 按它找名字）
     */
    static View createItemView(Context context, ChannelItem item, int appLines, int imgWidth, int imageMarginTop, int titleMarginBottom, int titleId) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Example: with Variable.WIDTH 1080 and appLines 4, each cell is 270 wide. An appLines of
        // zero or less counts as 1, avoiding division by zero.
        layout.setLayoutParams(new AbsListView.LayoutParams(Variable.WIDTH / Math.max(1, appLines), AbsListView.LayoutParams.WRAP_CONTENT));

        ImageView icon = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(imgWidth, imgWidth);
        iconParams.topMargin = imageMarginTop;
        layout.addView(icon, iconParams);
        ThemeUtil.setTabSelector(context, icon, item.getModule_id());

        TextView title = new TextView(context);
        // The title gets the caller's id so it can be found in the cell later.
        title.setId(titleId);
        title.setTextSize(12);
        title.setTextColor(Color.parseColor("#333333"));
        title.setSingleLine();
        title.setGravity(Gravity.CENTER);
        title.setText(item.getName());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = Util.toDip(5);
        // Margins here are taken as pixels, unlike the constructor values.
        titleParams.bottomMargin = titleMarginBottom;
        layout.addView(title, titleParams);
        return layout;
    }
}
