/*
 * Shows a horizontal strip of child items ending in an extra entry whose outlink is
 * littleVideoMoreLinks, with a separate "more" area that opens the same link. setModuleData reads
 * that link from module config. initView creates the adapter, spacing and click handlers. setData
 * copies the children and appends the extra entry. Because setData and the more click use the
 * stored link, setModuleData must run before them, or the link is still null. Tapping a child goes
 * through goDetail, which navigates and marks the row read.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.MixListCss53Adapter;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class ItemView53 extends BaseItemView {
    private MixListCss53Adapter adapter;
    private LinearLayout content_more_layout;
    public static ItemView53 getInstance(Context context) {
        return new ItemView53(context);
    }

    public ItemView53(Context context) {
        super(context);
        // All default distances are zeroed before init, so any later fallback to these defaults
        // leaves the strip without outer or inner spacing unless config sets some.
        default_out_sideDiatance = 0;
        default_out_topDiatance = 0;
        default_out_bottomDiatance = 0;

        default_sideDistance = 0;
        default_topDistance = 0;

        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_53, null);
        addView(view);
        View h_line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(h_line);
    }


    @Override
    public void initView(final ListViewHolder holder, View itemView, FinalDb fdb) {
        super.initView(holder, itemView, fdb);
        // Kept in a field rather than on the holder, because only the click listener below uses
        // it.
        content_more_layout = (LinearLayout) itemView.findViewById(R.id.content_more_layout);
        holder.content_recyclerview = (RecyclerView) itemView.findViewById(R.id.content_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        holder.content_recyclerview.setLayoutManager(linearLayoutManager);


        adapter = new MixListCss53Adapter(context);
        holder.content_recyclerview.setAdapter(adapter);
        holder.content_recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemPosition = parent.getChildAdapterPosition(view);
                int count = parent.getAdapter().getItemCount();
                // The first item gets 15dp on the left and 7dp on the right, the last gets 15dp on
                // the right, and the rest get 7dp on the right. With a single item, position 0
                // takes the first branch, so it gets 7dp rather than 15dp on the right.
                if (itemPosition == 0) {
                    outRect.left = SizeUtils.dp2px(15);
                    outRect.right = SizeUtils.dp2px(7);
                } else if (itemPosition == count - 1) {
                    outRect.right = SizeUtils.dp2px(15);
                } else {
                    outRect.right = SizeUtils.dp2px(7);
                }
            }
        });
        holder.content_recyclerview.setFocusableInTouchMode(false);
        holder.content_recyclerview.requestFocus();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(Object data) {
                super.setOnItemClickListener(data);
                ItemBaseBean itemBaseBean = (ItemBaseBean) data;
                // Every adapter click, including one on the appended extra entry, goes through
                // goDetail.
                goDetail(itemBaseBean);

            }
        });
        content_more_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Navigation uses only the outlink, with an empty target and no bundle.
                Go2Util.goTo(context, "", littleVideoMoreLinks, "", null);
            }
        });
    }

    /**
     * Null until setModuleData runs; an empty string there means nothing is configured.
     */
    private String littleVideoMoreLinks;

    @Override
    public void setModuleData(Map<String, String> module_data, Map<String, String> listStyle_data) {
        super.setModuleData(module_data, listStyle_data);
        // Falls back to an empty string when the attrs path is absent.
        littleVideoMoreLinks = ConfigureUtils.getMultiValue(module_data, "attrs/littleVideoMoreLinks", "");
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseItemView) {
        super.resetView(holder, baseItemView);
    }

    private void goDetail(ItemBaseBean itemBaseBean) {
        Map<String, String> params = new HashMap<>();
        params.put("id", itemBaseBean.getId());
        params.put("title", itemBaseBean.getTitle());
        params.put("content_fromid", itemBaseBean.getContent_fromid());
        Bundle bundle = new Bundle();
        // Relies on module_data holding the module's settings; its "sign" value is forwarded as
        // sign_of_draft.
        bundle.putString("sign_of_draft", module_data.get("sign"));
        Go2Util.goTo(context, Go2Util.join(itemBaseBean.getModule_id(), "", params), itemBaseBean.getOutlink(), "", bundle);
        // Marks this row as read after navigation starts.
        setReaded();
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean item) {
        super.setData(holder, item);

        // Builds a new list so the bean's own child list is not changed by adding the extra entry.
        List<ItemBaseBean> all_child_list_datas = new ArrayList<>();

        List<ItemBaseBean> child_list_datas = item.getChild_list_datas();

        // The extra entry carries only an outlink; 3 children give the adapter 4 entries, with
        // this one last.
        ItemBaseBean moreItemBeseBean = new ItemBaseBean();
        moreItemBeseBean.setOutlink(littleVideoMoreLinks);

        // getChild_list_datas() must not return null here, because addAll would throw a
        // NullPointerException.
        all_child_list_datas.addAll(child_list_datas);
        all_child_list_datas.add(moreItemBeseBean);
        adapter.clearData();
        adapter.appendData(all_child_list_datas);
    }

    /**
     * Left empty, so this row attaches no listener of its own; the adapter and the more area
     * handle taps.
     */
    @Override
    public void setListener(ListViewHolder holder) {

    }
}
