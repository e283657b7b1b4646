/*
 * Shows a header icon and title above a horizontal RecyclerView of child items fed by
 * MixListCss52Adapter. initView stores the views in the holder and creates the layout manager,
 * adapter, spacing decoration and item-click navigation. setData then fills the header and
 * replaces the adapter's contents, so initView must run before setData. Tapping a child opens it
 * through Go2Util and marks this row as read.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.MixListCss52Adapter;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class ItemView52 extends BaseItemView {
    /**
     * Created in initView; setData uses it, so it is null until initView has run.
     */
    private MixListCss52Adapter adapter;

    public static ItemView52 getInstance(Context context) {
        return new ItemView52(context);
    }

    public ItemView52(Context context) {
        super(context);
        init();

    }


    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_52, null);
        addView(view);
        View h_line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(h_line);
    }

    @Override
    public void initView(ListViewHolder holder, View itemView, FinalDb fdb) {
        super.initView(holder, itemView, fdb);
        // Stored on the holder so that setData can reach these views later.
        holder.header_left_icon = (ImageView) itemView.findViewById(R.id.header_left_icon);
        holder.header_left_title = (TextView) itemView.findViewById(R.id.header_left_title);
        holder.content_recyclerview = (RecyclerView) itemView.findViewById(R.id.content_recyclerview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        holder.content_recyclerview.setLayoutManager(linearLayoutManager);


        adapter = new MixListCss52Adapter(context);
        holder.content_recyclerview.setAdapter(adapter);
        holder.content_recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item except the last gets a 10dp gap on its right; with 4 items, positions
                // 0 to 2 get the gap and position 3 gets none.
                int itemPosition = parent.getChildAdapterPosition(view);
                int count = parent.getAdapter().getItemCount();

                if (itemPosition != count - 1) {
                    outRect.right = SizeUtils.dp2px(10);
                }
            }
        });
        holder.content_recyclerview.setFocusableInTouchMode(false);
        holder.content_recyclerview.requestFocus();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(Object data) {
                super.setOnItemClickListener(data);
                // The clicked child is cast to ItemBaseBean. Its id, title and content_fromid are
                // joined with its module id into the target, and its outlink is passed as well.
                // The module's "sign" value travels in the bundle as sign_of_draft.
                ItemBaseBean itemBaseBean = (ItemBaseBean) data;
                Map<String, String> params = new HashMap<>();
                params.put("id", itemBaseBean.getId());
                params.put("title", itemBaseBean.getTitle());
                params.put("content_fromid", itemBaseBean.getContent_fromid());
                Bundle bundle = new Bundle();
                bundle.putString("sign_of_draft", module_data.get("sign"));
                Go2Util.goTo(context, Go2Util.join(itemBaseBean.getModule_id(), "", params), itemBaseBean.getOutlink(), "", bundle);
                // Marks this row as read after navigation starts.
                setReaded();
            }
        });
    }

    /**
     * Left empty, so this row attaches no listener of its own here; navigation comes only from the
     * adapter's item clicks.
     */
    @Override
    public void setListener(ListViewHolder holder) {

    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean item) {
        super.setData(holder, item);
        holder.header_left_title.setText(item.getTitle());
        // The icon comes from the itemBaseBean field set by super.setData, with the placeIndexpic
        // placeholder at 21 × 20 dip-converted size.
        ImageLoaderUtil.loadingImg(context, itemBaseBean.getImgUrl(), holder.header_left_icon, placeIndexpic, Util.toDip(21), Util.toDip(20));

        // Clears the adapter before appending, so a reused row does not keep the previous item's
        // children.
        adapter.clearData();
        adapter.appendData(item.getChild_list_datas());
    }
}
