/*
 * BaseAdapter for a shortcut list. Each row is built in code as a 24 dp icon followed by the
 * module name. Tapping a row navigates through Go2Util using the bean's module id and outlink,
 * then tells the optional listener, passing the row view.
 */
package com.zenbefen.android.factory.views.func;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * 快捷方式列表：每行图标加模块名，点击打开模块
 */
public class ShortCutStyle2Adapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, so changes made by the caller show up only after notifyDataSetChanged.
     */
    private ArrayList<ModuleBean> shortMouleList;
    private OnShortCutClickListener listener;

    public ShortCutStyle2Adapter(Context context, ArrayList<ModuleBean> shortMouleList, OnShortCutClickListener listener) {
        this.mContext = context;
        this.shortMouleList = shortMouleList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return shortMouleList == null ? 0 : shortMouleList.size();
    }

    @Override
    public ModuleBean getItem(int position) {
        return shortMouleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is used as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a fresh row is built on every call and recycled rows are
        // never reused.
        final ModuleBean bean = getItem(position);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(Util.toDip(15), Util.toDip(10), Util.toDip(20), Util.toDip(10));

        ImageView icon = new ImageView(mContext);
        int iconSize = Util.toDip(24);
        layout.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        // Loaded at the same 24 dp size as the view, so the image is requested at its display
        // size.
        ImageLoaderUtil.loadingImg(mContext, bean.getIcon(), icon, iconSize, iconSize);

        TextView name = new TextView(mContext);
        name.setTextSize(15);
        name.setTextColor(Color.parseColor("#333333"));
        name.setText(bean.getName());
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameParams.leftMargin = Util.toDip(10);
        layout.addView(name, nameParams);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The module id is joined with no extra arguments. Navigation starts before the
                // listener is called.
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", null), bean.getOutlink(), "", null);
                if (listener != null) {
                    listener.onShortCutClick(v);
                }
            }
        });
        return layout;
    }

    /**
     * Receives the clicked row view after navigation has been requested.
     */
    public interface OnShortCutClickListener {
        void onShortCutClick(View v);
    }
}
