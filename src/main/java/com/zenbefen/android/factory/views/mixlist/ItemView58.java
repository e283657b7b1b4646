/*
 * Shows a row holding a two-column grid of child items in a RecyclerView, followed by a divider
 * layout. initView builds the grid, its adapter, a spacing decoration and a tap handler; setData
 * then refills that adapter with the bean's child list, so initView has to run first or the
 * adapter field is still null. A tapped child is opened through Go2Util and the row then calls
 * setReaded. resetView pads the inflated content and hides the holder's bottom line.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.MixListCss58Adapter;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class ItemView58 extends BaseItemView {

    /**
     * Replaced on every initView call; setData and the tap handler both work on whichever adapter
     * the latest initView installed.
     */
    private MixListCss58Adapter adapter;

    public static ItemView58 getInstance(Context context) {
        return new ItemView58(context);
    }

    public ItemView58(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The content layout is added before the divider, so it becomes child 0, which is the view
        // resetView pads.
        View convertView = LayoutInflater.from(context).inflate(R.layout.view_58, null);
        addView(convertView);
        View convertViewline = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(convertViewline);
    }

    @Override
    public void initView(final ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);
        holder.content_recyclerview = (RecyclerView) convertView.findViewById(R.id.content_recyclerview);
        // Two spans, so positions 0, 2, 4 fall in the left column and 1, 3, 5 in the right one.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        holder.content_recyclerview.setLayoutManager(manager);
        adapter = new MixListCss58Adapter(context);
        holder.content_recyclerview.setAdapter(adapter);
        holder.content_recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int index = parent.getChildAdapterPosition(view);
                // Even positions get a 5dp right inset and odd ones a 5dp left inset, giving a
                // 10dp gap between the columns and nothing at the outer edges. A view with no
                // adapter position yields -1, whose remainder in Java is -1, so it takes the
                // left-inset branch.
                if(index % 2 == 0) {
                    outRect.right = SizeUtils.dp2px(5);
                }else {
                    outRect.left = SizeUtils.dp2px(5);
                }
            }
        });
        holder.content_recyclerview.setFocusableInTouchMode(false);
        holder.content_recyclerview.requestFocus();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(Object object) {
                super.setOnItemClickListener(object);
                ItemBaseBean temp = (ItemBaseBean) object;
                // The child's id, title and content_fromid are joined with its module id by
                // Go2Util.join to form the target, and its outlink is passed alongside it.
                Map<String, String> notRepeatOption = new HashMap<String, String>();
                notRepeatOption.put("id", temp.getId());
                notRepeatOption.put("title", temp.getTitle());
                notRepeatOption.put("content_fromid", temp.getContent_fromid());
                Bundle bundle = new Bundle();
                // The "sign" entry of module_data goes along as "sign_of_draft".
                bundle.putString("sign_of_draft", module_data.get("sign"));
                Go2Util.goTo(context, Go2Util.join(temp.getModule_id(), "", notRepeatOption), temp.getOutlink(),
                        "", bundle);
                // Called only after Go2Util.goTo has been invoked for the tapped child.
                setReaded();
            }
        });
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        // Clearing first keeps children of an earlier bound item from staying ahead of the new
        // ones.
        adapter.clearData();
        adapter.appendData(data.getChild_list_datas());
    }

    @Override
    public void setListener(ListViewHolder holder) {

    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView view) {
        super.resetView(holder, view);
        int childCount = view.getChildCount();
        // With no children nothing is padded and the bottom line is left as it was.
        if (childCount > 0) {
            View v = view.getChildAt(0);
            // With showNewBottom the bottom padding equals topDistance only when cssid is "10" and
            // is 0 otherwise; without it topDistance is split evenly, so 20 gives 10 above and 10
            // below, and an odd 15 gives 7 and 7 through integer division.
            if(showNewBottom){
                v.setPadding(sideDistance,topDistance,sideDistance, TextUtils.equals("10",cssid)?topDistance:0);
            } else{
                v.setPadding(sideDistance, topDistance / 2, sideDistance, topDistance / 2);
            }
            // INVISIBLE hides the line but keeps its layout space, unlike GONE.
            Util.setVisibility(holder.bottom_line, View.INVISIBLE);
        }
    }
}
