/*
 * Shows a header with an icon, a title and a tag above a horizontally scrolling list of child
 * items that MixListCss57Adapter renders. initView builds the list once per holder, with a 10 dp
 * gap after every item but the last and a click handler that opens the tapped child. setData
 * restyles the header and replaces the adapter's data. resetView reads the spacing config and
 * applies it as margins to the first child of the row. initView must run before setData, which
 * uses the adapter created there.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.MixListCss57Adapter;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * 水平app列表
 */
public class ItemView57 extends BaseItemView {

    public static ItemView57 getInstance(Context context) {
        return new ItemView57(context);
    }

    /**
     * One adapter per row view, created in initView and refilled by each setData.
     */
    private MixListCss57Adapter adapter;

    public ItemView57(Context context) {
        super(context);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_57, null);
        addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);
    }

    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);
        holder.header_left_icon = (ImageView) convertView.findViewById(R.id.header_left_icon);
        holder.header_left_title = (TextView) convertView.findViewById(R.id.header_left_title);
        holder.header_txt_tag = (TextView) convertView.findViewById(R.id.header_txt_tag);
        holder.content_recyclerview = (RecyclerView) convertView.findViewById(R.id.content_recyclerview);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.content_recyclerview.setLayoutManager(manager);

        // showTime is turned into a string and converted to the adapter's boolean flag, with true
        // as the fallback.
        adapter = new MixListCss57Adapter(context,ConvertUtils.toBoolean(""+showTime,true));
        holder.content_recyclerview.setAdapter(adapter);
        holder.content_recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Adds 10 dp on the right of each item except the last, so gaps fall only between
                // items; with 4 items, positions 0 to 2 get the gap.
                int childPosition = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter().getItemCount();

                if(childPosition != itemCount-1){
                    outRect.right = SizeUtils.dp2px(10.0F);
                }
            }
        });
        holder.content_recyclerview.setFocusableInTouchMode(false);
        holder.content_recyclerview.requestFocus();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(Object object) {
                super.setOnItemClickListener(object);
                ItemBaseBean bean = (ItemBaseBean) object;

                // Builds the link from the child's module id plus its id, title and
                // content_fromid, sends the outlink and the module's sign (as sign_of_draft) along
                // with it, then marks the row as read.
                Map<String,String> map = new HashMap<>();
                map.put("id",bean.getId());
                map.put("title",bean.getTitle());
                map.put("content_fromid",bean.getContent_fromid());
                Bundle bundle = new Bundle();
                bundle.putString("sign_of_draft", module_data.get("sign"));
                Go2Util.goTo(context, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", bundle);
                setReaded();
            }
        });


    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean bean) {
        super.setData(holder, bean);

        holder.header_txt_tag.setTextColor(tagTextColor);
        holder.header_txt_tag.setBackgroundColor(tagBgColor);


        // The header icon loads at 21 by 20 dip with the placeholder.
        ImageLoaderUtil.loadingImg(context,itemBaseBean.getImgUrl(),holder.header_left_icon, placeIndexpic,
                Util.toDip(21.0F), Util.toDip(20.0F));

        // Clears before appending, so a reused row shows only the new bean's children.
        adapter.clearData();
        adapter.appendData(bean.getChild_list_datas());
    }

    @Override
    public void setListener(ListViewHolder holder) {

    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);

        // Spacing is applied only when the row has a child, and only to the first one.
        int itemViewChildCount = baseView.getChildCount();
        if(itemViewChildCount > 0){
            View view = baseView.getChildAt(0);
            // The four distances are recomputed after super.resetView from the shown config keys
            // and defaults, each through getConfigNum and Util.parseSize320.
            outSideDistance = Util.parseSize320(getConfigNum(getConfigData("contentOutSideDistance", "attrs/card_horizontal_space", default_out_sideDiatance + "")));
            outbottomDistance = Util.parseSize320(getConfigNum(getConfigData("contentOutBottomDistance", "attrs/card_vertical_space", default_out_bottomDiatance + "")));
            sideDistance = Util.parseSize320(getConfigNum(getConfigData("contentSideDistance", default_sideDistance + "")));
            topDistance = Util.parseSize320(getConfigNum(getConfigData("contentTopDistance", default_topDistance + "")));

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The side and bottom margins come from config, and the top margin is a fixed 7 passed
            // through the same size conversion.
            params.setMargins(outSideDistance, Util.parseSize320(getConfigNum("7")), outSideDistance, outbottomDistance);
            view.setLayoutParams(params);
        }
    }
}
