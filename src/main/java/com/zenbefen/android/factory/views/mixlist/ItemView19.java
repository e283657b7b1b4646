/*
 * Builds a list row from view_19 with white title and brief text, the brief shown, corner picture
 * location 5 and a picture 0.625 of its width in height. setData reuses the brief line to show the
 * column name, and gives vod items a 40dp right padding when the corner picture is at location 5.
 * setParams stores a flag that setListener reads on click. A click opens either the
 * VodDetailsTypeTwoPlayer page or the module's default page, saves the item as read, and paints
 * the title and brief in the after-click color.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import java.util.HashMap;
import java.util.Map;

public class ItemView19 extends BaseItemView {

    public ItemView19(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_19, null);
        this.addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        this.addView(line);
        default_title_color = "#ffffff";
        default_brief_color = "#ffffff";
        default_showBrief = 1;
        cornerPicLocationInt = 5;
        default_topDistance = 0;
        default_sideDistance = 0;
        default_out_topDiatance = 5;
        default_spaceBriefToTitle = 0;
        placeIndexpic = R.drawable.default_logo_loading_400;
    }

    public static ItemView19 getInstance(Context context) {
        return new ItemView19(context);
    }

    /**
     * This is set through setParams. A value of 1 routes vod items to VodDetailsTypeTwoPlayer on
     * click; any other value uses the default route.
     */
    private int isVodTypeTwo = 0;

    @Override
    public void setParams(int position) {
        // The argument is named position but is stored as the vod routing flag.
        this.isVodTypeTwo = position;
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        // For width 1060, 1060 * 0.625 = 662.5, which is truncated to 662.
        index_pic_height = (int) (index_pic_width * 0.625);
    }

    @Override
    public void setData(ListViewHolder viewHolder, ItemBaseBean itemBaseBean) {
        super.setData(viewHolder, itemBaseBean);
        if (viewHolder.brief_tv != null && showBrief == 1) {
            // With centered text (textAlign 1), the brief is left as the base class set it.
            if (textAlign == 1) {
                //居中的时候不向下面增加行了
            } else {
                // Both the raw and trimmed column names are checked, so a name made only of spaces
                // hides the brief line instead of showing blank text.
                if (!TextUtils.isEmpty(itemBaseBean.getColumn_name()) && !TextUtils.isEmpty(itemBaseBean.getColumn_name().trim())) {
                    //设置显示的频道名称
                    setText(viewHolder.brief_tv, itemBaseBean.getColumn_name());
                    setViewVisibility(viewHolder.brief_tv, View.VISIBLE);
                    // isReaded always returns false here, so this applies title_color.
                    changeOtherColorAfterClick(viewHolder.brief_tv, isReaded());
                } else {
                    setViewVisibility(viewHolder.brief_tv, View.GONE);
                }
            }
        }
        // Padding is set on every call whenever the layout exists. This way a 40dp right padding
        // from a vod item never carries over when the holder is bound to another item.
        if (TextUtils.equals("vod", itemBaseBean.getModule_id()) && 5 == cornerPicLocationInt && viewHolder.content_layout != null) {
            viewHolder.content_layout.setPadding(Util.toDip(10), Util.toDip(8), Util.toDip(40), Util.toDip(8));
        } else if (viewHolder.content_layout != null) {
            viewHolder.content_layout.setPadding(Util.toDip(10), Util.toDip(8), Util.toDip(10), Util.toDip(8));
        }
    }

    @Override
    public void setListener(ListViewHolder viewHolder) {
        // This replaces the base click handling entirely, since super.setListener is not called.
        // It reads the inherited itemBaseBean field rather than taking an item argument.
        Map<String, String> params = new HashMap<>();
        // Vod items with the flag set open VodDetailsTypeTwoPlayer with id and name. Every other
        // case passes id, title and content_fromid with an empty page name.
        if (isVodTypeTwo == 1 && TextUtils.equals("vod", itemBaseBean.getModule_id())) {
            params.put("id", itemBaseBean.getId());
            params.put("name", itemBaseBean.getTitle());
            Bundle bundle = new Bundle();
            Go2Util.goTo(context, Go2Util.join(itemBaseBean.getModule_id(),
                    "VodDetailsTypeTwoPlayer", params), itemBaseBean.getOutlink(), "", bundle);

        } else {
            params.put("id", itemBaseBean.getId());
            params.put("title", itemBaseBean.getTitle());
            params.put("content_fromid", itemBaseBean.getContent_fromid());
            Bundle bundle = new Bundle();
            Go2Util.goTo(context, Go2Util.join(itemBaseBean.getModule_id(), "",
                    params), itemBaseBean.getOutlink(), "", bundle);
        }
        // The item is saved as read in fdb, keyed by module id and item id. The colors are then
        // changed at once rather than on the next bind.
        ReadedUtil.saveReaded(fdb, itemBaseBean.getModule_id(), itemBaseBean.getId());
        viewHolder.title_tv.setTextColor(context.getResources().getColor(R.color.list_item_dark_after_click));

        if (viewHolder.brief_tv != null) {
            viewHolder.brief_tv.setTextColor(context.getResources().getColor(R.color.list_item_dark_after_click));
        }
    }

    @Override
    public void changeOtherColorAfterClick(TextView tv, boolean isReaded) {
        if (isReaded) {
            tv.setTextColor(context.getResources().getColor(R.color.list_item_dark_after_click));
        } else {
            tv.setTextColor(title_color);
        }
    }

    @Override
    protected boolean isReaded() {
        // This always returns false, so setData's changeOtherColorAfterClick call shows the brief
        // in title_color until a click recolors it.
        return false;
    }

    @Override
    public void changeTextColorOfListener(TextView textView, int type) {

    }

}
