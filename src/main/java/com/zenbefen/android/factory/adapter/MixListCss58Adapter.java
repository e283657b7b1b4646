/*
 * Shows ItemBaseBean rows in a RecyclerView as an icon, a title and an optional brief. appendData
 * adds rows and redraws the list. Each bind fills the row from its bean and sends taps anywhere on
 * the row to the registered OnItemClickListener with that bean.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MixListCss58Adapter extends RecyclerView.Adapter<RVBaseViewHolder> {

    private Context mContext;
    protected OnItemClickListener onItemClickListener;
    protected List<ItemBaseBean> items = new ArrayList<>();


    public MixListCss58Adapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Clears the rows without notifying; the view updates on the next appendData.
     */
    public void clearData(){
        items.clear();
    }

    /**
     * Null input is skipped. Otherwise the new rows go after the current ones and the whole list
     * is redrawn.
     */
    public void appendData(List<ItemBaseBean> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_58_list_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position) {
        final ItemBaseBean bean = items.get(position);
        ImageView module_icon = holder.retrieveView(R.id.module_icon);
        TextView module_name = holder.retrieveView(R.id.module_name);
        TextView module_brief = holder.retrieveView(R.id.module_brief);

        Util.setText(module_name,bean.getTitle());
        // A brief that is empty or only whitespace hides the brief view. Any other brief is shown
        // as given, untrimmed.
        if(TextUtils.isEmpty(bean.getBrief().trim())){
            Util.setVisibility(module_brief,View.GONE);
        }else{
            Util.setText(module_brief,bean.getBrief());
            Util.setVisibility(module_brief, View.VISIBLE);
        }

        ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(),module_icon);

        // The click handler is set on the whole row on every bind, replacing the one left from the
        // row's previous bean.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.setOnItemClickListener(bean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
