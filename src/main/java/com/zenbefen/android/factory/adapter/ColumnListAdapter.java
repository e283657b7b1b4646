/*
 * Shows a RecyclerView list of selected columns. Each row's string is split on commas into
 * sub-column names, which are laid out side by side in a horizontal container. Every name except
 * the last gets a trailing arrow icon. Callers fill the adapter through setData and read back the
 * current names and ids with getItems and getSelectIds. When the adapter is built with the cancel
 * flag, tapping a row's icon deletes that row from both lists and redraws the list.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

public class ColumnListAdapter extends RecyclerView.Adapter<ColumnListAdapter.ViewHolder> {
    /**
     * Row strings, one per row; one string may hold several comma-separated sub-column names.
     */
    private ArrayList<String> data = new ArrayList<String>();
    /**
     * Ids kept by index alongside data; only the two-list setData fills it, and a delete removes
     * the same index from both lists.
     */
    private ArrayList<String> ids = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * When true, the row icon gets a click handler that deletes the row; when false, no handler is
     * attached here.
     */
    private boolean canCanel;

    public ColumnListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public ColumnListAdapter(Context context, boolean canCanel) {
        mContext = context;
        this.canCanel = canCanel;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mLayoutInflater.inflate(
                R.layout.select_column_item, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String name = data.get(position);
        // A lone row hides its bottom divider; with two or more rows every row shows it, including
        // the last.
        if (data.size() == 1) {
            holder.column_bottom_line.setVisibility(View.GONE);
        } else {
            holder.column_bottom_line.setVisibility(View.VISIBLE);
        }
        ThemeUtil.setImageResource(holder.column_iv, R.drawable.selection_selected);
        //按逗号拆分出子栏目
        List<String> columns = new ArrayList<>();
        // For example "News,Local,City" becomes three segments; String.split drops trailing empty
        // strings, so "News," yields only "News".
        if (name.contains(",")){
            String[] newstr = name.split(",");
            for (int i = 0 ; i < newstr.length;i++){
                columns.add(newstr[i]);
            }
        }else {
            columns.add(name);
        }
        addTitleColumn(holder.column_hs_layout,columns);

        // The handler deletes by the position captured at bind time; notifyDataSetChanged rebinds
        // every row, so the remaining rows get handlers with their new positions.
        if (canCanel) {
            //直接删除
            holder.column_iv.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    data.remove(position);
                    ids.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Appends to the existing rows and does not refresh the view, so the caller must notify the
     * adapter before the new rows appear.
     */
    public void setData(List<String> pDatas) {
        data.addAll(pDatas);
    }

    public void setData(List<String> pDatas, List<String> pids) {
        data.addAll(pDatas);
        ids.addAll(pids);
    }

    public void clearData() {
        data.clear();
        ids.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so it reflects later deletions, and any change made by the
     * caller changes the adapter's data.
     */
    public List<String> getItems() {
        return data;
    }

    public List<String> getSelectIds() {
        return ids;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout content_rl;
        ImageView column_iv, column_enter;
        LinearLayout column_hs_layout;
        View column_bottom_line;

        public ViewHolder(View view) {
            super(view);
            content_rl = (RelativeLayout) view.findViewById(R.id.content_rl);
            column_iv = (ImageView) view.findViewById(R.id.column_iv);
            //一个栏目下有多个子栏目的情况
            column_hs_layout = (LinearLayout)view.findViewById(R.id.column_hs_layout);
            column_enter = (ImageView) view.findViewById(R.id.column_enter);
            column_enter.setVisibility(View.GONE);
            column_bottom_line = (View)view.findViewById(R.id.column_bottom_line);
        }

    }

    //添加子集栏目
    private void addTitleColumn(LinearLayout linearLayout,List<String> columns){
        // Recycled holders still hold the previous row's TextViews, so the container is emptied
        // before the new segments are added.
        linearLayout.removeAllViews();
        for (int i = 0;i<columns.size();i++){
            String name = columns.get(i);
            TextView tv;
            // With segments [A, B, C], A and B get the arrow and C does not; a single segment
            // never gets one.
            if (columns.size() != 1 && i != (columns.size()-1)){
                tv = getTextView(mContext, Color.parseColor("#333333"), true,
                        name);
            }else {
                tv = getTextView(mContext, Color.parseColor("#333333"), false,
                        name);
            }
            linearLayout.addView(tv);
        }
    }

    /**
     * Builds one segment label with 16sp text and small side padding; with hasEnter, the icon_more
     * drawable is placed on the right and sized through Util.setCompoundDrawables.
     */
    public TextView getTextView(Context context, int color, boolean hasEnter,
                                String text) {
        TextView textView = Util.getNewTextView(context);
        textView.setTextSize((float) 16);
        textView.setTextColor(color);
        textView.setText(text);
        textView.setPadding(Util.toDip(2), 0, Util.toDip(2), 0);
        if (hasEnter) {
            textView.setCompoundDrawables(null, null, context.getResources()
                    .getDrawable(R.drawable.icon_more), null);
            Util.setCompoundDrawables(textView, Util.toDip(8), Util.toDip(12),
                    2);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
        return textView;
    }

}
