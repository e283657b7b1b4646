/*
 * Renders a list row with a thumbnail, a time line shown by default, and a praise counter. init
 * inflates the row, a divider and a transparent line. initView then keeps the praise TextView in
 * an instance field rather than in the holder. setData fills it after the base class has bound the
 * item. setImageSize makes the thumbnail a fixed fraction of the content width.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import net.tsz.afinal.db.FinalDb;

public class ItemView29 extends BaseItemView {

    /**
     * Praise counter assigned in initView. Because it lives on this view and not in the holder,
     * setData writes to whichever TextView the latest initView call found.
     */
    private TextView zan_tv;

    public static ItemView29 getInstance(Context mContext) {
        return new ItemView29(mContext);
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_29, null);

        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(view);
        addView(line);
        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        addView(lineTop);
        // Defaults to showing the time and uses the shared divider color.
        default_showTime = 1;
        default_line_color = Variable.DividerColor;
    }

    public ItemView29(Context context) {
        super(context);
        init();
    }

    @Override
    public void initView(ListViewHolder holder, View view, FinalDb db) {
        super.initView(holder, view, db);
        zan_tv = (TextView) view.findViewById(R.id.zan_tv);

    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        // A missing or empty praise count is shown as "0". Otherwise the raw string is shown
        // unchanged.
        zan_tv.setText(TextUtils.isEmpty(itemBaseBean.getPraise_num()) ? "0" : itemBaseBean.getPraise_num());
    }

    /*************************************** 设置标准宽高比 ***********************************************/

    @Override
    public void setImageSize() {
        super.setImageSize();
        // The thumbnail takes 40% of the content width. With WIDTH 1080 and margins 15 and 10,
        // that is (1080 - 50) * 0.4 = 412, and the height is 412 * 0.6 = 247.2, truncated to 247.
        index_pic_width = (int) ((Variable.WIDTH - (outSideDistance + sideDistance) * 2) * 0.4);
        index_pic_height = (int) (index_pic_width * 0.6);
    }

}
