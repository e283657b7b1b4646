/*
 * A dropdown popup that lists ListOtherLanguageBean items in a vertical RecyclerView with
 * dividers. The constructor inflates the layout, sets the width to one third of the screen width
 * and the height to wrap the content. It also connects the adapter's item clicks to the caller's
 * OnItemClick callback, followed by dismissal. showPopupWindow acts as a toggle: it shows the
 * popup near the top-right of the parent's window, or closes it if it is already showing.
 */
package com.zenbefen.android.factory.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenbefen.android.factory.adapter.ModListContainerStyle1PopupWindowAdapter;
import com.zenbefen.android.factory.bean.ListOtherLanguageBean;
import com.zenbefen.android.factory.modlistcontainer1.R;
import com.zenbefen.android.factory.util.Util;

import java.util.List;

public class ModListContainerStyle1PopupWindow extends PopupWindow {

    /**
     * Receives the adapter position of the tapped item.
     */
    public interface OnItemClick {
        void OnClick(int position);
    }

    private final View contentView;

    public ModListContainerStyle1PopupWindow(Activity context, List<ListOtherLanguageBean> mData, OnItemClick click) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.list_container1_pop_window_layout, null);
        // 获取屏幕的高、宽
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();

        this.setContentView(contentView);
        // 设置PopupWindow的宽度
        this.setWidth(w / 3);
        // 设置PopupWindow的高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置PopupWindow可获得焦点
        this.setFocusable(true);
        // 设置PopupWindow可点击
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable();
        // 设置PopupWindow的背景
        this.setBackgroundDrawable(dw);
        // The RecyclerView is looked up in the inflated layout, so that layout must contain
        // R.id.recyclerView.
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ModListContainerStyle1PopupWindowAdapter myAdapter = new ModListContainerStyle1PopupWindowAdapter(context, mData);
        recyclerView.setAdapter(myAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        myAdapter.setOnItemClickListener(new ModListContainerStyle1PopupWindowAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // The caller's callback runs before the popup is dismissed.
                click.OnClick(position);
                dismiss();
            }
        });
    }

    /**
     * 显示popupWindow，已显示时则关闭
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // A second call while the popup is open closes it instead of showing it again.
        if (!this.isShowing()) {
            // 在右上角显示popupwindow
            this.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, Util.dip2px(8), Util.dip2px(58));
        } else {
            // The offsets are 8dp from the right edge and 58dp from the top, converted to pixels
            // by Util.dip2px.
            this.dismiss();
        }
    }
}
