/*
 * Shows a list of category titles in which one entry is selected. The selected entry draws both
 * its title and its underline view in the main colour, while the others use fixed grey tones.
 * Tapping a different entry moves the selection, redraws the whole list and then reports the bean
 * and position to the registered listener.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ModHarvestSortBean;
import com.zenbefen.android.factory.modharveststyle5.R;

import java.util.ArrayList;

/**
 * 分类
 */
public class ModHarvestStyle5SortAdapter  extends RecyclerView.Adapter<ModHarvestStyle5SortAdapter.Holder>{

    private Context mContext;
    private ArrayList<ModHarvestSortBean> mList;
    /**
     * 颜色设置
     */
    private int main_color,default_line_color,default_text_color;
    /**
     * Index of the highlighted entry; it starts at 0, so the first entry is selected until
     * setCheckedPosition is called.
     */
    private int selectPos;
    /**
     * Single listener slot; it stays null until setOnItemClickListener is called.
     */
    private onItemClickListener listener;//点击事件

    /**
     * The line colour 0xffe7eaef and text colour 0xff666666 are fixed here; only the selected
     * colour comes from the caller.
     */
    public ModHarvestStyle5SortAdapter(Context mContext, int main_color, ArrayList<ModHarvestSortBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        this.main_color = main_color;
        this.default_line_color = 0xffe7eaef;
        this.default_text_color = 0xff666666;
    }

    /**
     * Refreshes every row, since both the previously selected row and the new one need
     * recolouring.
     */
    public void setCheckedPosition(int pos){
        this.selectPos = pos;
        notifyDataSetChanged();
    }
    /**
     * A null list is ignored and the current data kept.
     */
    public void setData(ArrayList<ModHarvestSortBean> mList) {
        if(null != mList){
            this.mList = mList;
            notifyDataSetChanged();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.harvest5_sort_item, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final ModHarvestSortBean bean = mList.get(position);
        holder.itemSortName.setText(bean.getTitle());
        // Each branch sets both colours, because a recycled row may still carry the highlight from
        // another position.
        if(selectPos == position){
            holder.itemSortName.setTextColor(main_color);
            holder.itemSortLine.setBackgroundColor(main_color);
        }else {
            holder.itemSortName.setTextColor(default_text_color);
            holder.itemSortLine.setBackgroundColor(default_line_color);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the entry that is already selected does nothing, so the listener fires
                // only on a real change, after the list has been redrawn.
                if(selectPos != position){
                    setCheckedPosition(position);
                    if(listener != null){
                        listener.onItemClickListener(bean,position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        private TextView itemSortName;
        private View itemSortLine;

        private void assignViews(View convertView){
            itemSortName = convertView.findViewById(R.id.item_sort_name);
            itemSortLine = convertView.findViewById(R.id.item_sort_line);

        }
        public Holder(View itemView) {
            super(itemView);
            assignViews(itemView);
        }
    }
    /**
     * 添加一个set方法来设置条目监听
     */

    public void setOnItemClickListener(onItemClickListener listener) {

        // Only one listener is kept; a new one replaces the old one, and passing null stops the
        // callbacks.
        this.listener = listener;
    }

    /**
     *   创建一个条目监听接口onItemClickListener，将点击事件的变量传递出去
     */
    public interface onItemClickListener {

        /**
         * Receives the tapped bean and its position after the selection has moved to it.
         */
        void onItemClickListener(ModHarvestSortBean bean, int position);

    }

}
