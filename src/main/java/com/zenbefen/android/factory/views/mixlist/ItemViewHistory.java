/*
 * Displays a history row on the view_9 layout with a fixed 86 by 69 dp image box, a divider
 * colored from Variable.DividerColor and comments hidden by default. The image box is shown only
 * when the bound item has an image URL, and the row never renders as read. setListener attaches no
 * click listener; instead it opens the item's module at once, passing the id, title and
 * content_fromid, each time it is called.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 历史记录样式
 */
public class ItemViewHistory extends BaseItemView {
    public static ItemViewHistory getInstance(Context context) {
        return new ItemViewHistory(context);
    }

    // 初始化页面,设置默认参数
    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_9, null);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(view);
        addView(line);
        default_line_color = Variable.DividerColor;
        default_showComment = 0;
    }

    public ItemViewHistory(Context context) {
        super(context);
        init();
    }

    @Override
    public void setImageSize() {
        index_pic_width = Util.toDip(86);
        index_pic_height = Util.toDip(69);
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);
        if (holder.index_layout != null) {
            // Requires index_layout to sit in a ConstraintLayout, because the cast throws
            // otherwise.
            android.support.constraint.ConstraintLayout.LayoutParams params = (android.support.constraint.ConstraintLayout.LayoutParams) holder.index_layout
                    .getLayoutParams();
            params.width = index_pic_width;
            params.height = index_pic_height;
            holder.index_layout.setLayoutParams(params);
        }
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        // Reads the itemBaseBean field rather than the data argument.
        if (!TextUtils.isEmpty(itemBaseBean.getImgUrl())) {
            Util.setVisibility(holder.index_layout, View.VISIBLE);
        } else {
            Util.setVisibility(holder.index_layout, View.GONE);
        }
    }

    @Override
    protected boolean isReaded() {
        return false;
    }

    @Override
    public void setListener(ListViewHolder holder) {
        // Opens the target right away rather than registering a click handler.
        Map<String, String> map = new HashMap<>();
        map.put("id", itemBaseBean.getId());
        map.put("title", itemBaseBean.getTitle());
        map.put("content_fromid", itemBaseBean.getContent_fromid());
        Go2Util.goTo(context, Go2Util.join(itemBaseBean.getModule_id(), "", map), itemBaseBean.getOutlink(), "", null);
    }
}
