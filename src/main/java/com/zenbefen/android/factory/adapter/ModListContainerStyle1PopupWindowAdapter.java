/*
 * A list adapter for a language-picker popup. Each row is styled by the bean's type: "Mongolian"
 * and "Tibetan" rows show a fixed native-script label above the bean's name, and every other row
 * shows only the name. A row tap reports its position to the OnItemClickListener set through
 * setOnItemClickListener.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ListOtherLanguageBean;
import com.zenbefen.android.factory.modlistcontainer1.R;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ModListContainerStyle1PopupWindowAdapter extends RecyclerView.Adapter<ModListContainerStyle1PopupWindowAdapter.ViewHolder> {

    private List<ListOtherLanguageBean> mData = new ArrayList<>();

    private Context context;

    public ModListContainerStyle1PopupWindowAdapter(Context context, List<ListOtherLanguageBean> list) {
        this.context = context;
        // The list is stored as passed, replacing the empty default, and may be null.
        this.mData = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_container1_pop_window_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The type string must match exactly; any other value, or null, falls through to the
        // plain-name branch.
        if (TextUtils.equals("Mongolian", mData.get(position).getType())) {
            // The fixed label has a line break and is rotated 90 degrees at size 10. The name row
            // gets a -3dp right padding to pull it closer.
            holder.language_name.setText("\u182c\u1821\u182f\u1821     \n\u182e\u1823\u1829\u182d\u1823\u182f");
            holder.language_name.setTextSize(10);
            holder.language_name.setRotation(90);
            holder.language_name_cn.setPadding(0,0, Util.dip2px(-3),0);
            holder.language_name_cn.setText(mData.get(position).getName());
        } else if (TextUtils.equals("Tibetan", mData.get(position).getType())) {
            holder.language_name.setText("\u0f56\u0f7c\u0f51\u0f0b\u0f66\u0f90\u0f51\u0f0d");
            holder.language_name.setTextSize(13);
            // Rotation is set back to 0 because a reused holder may still carry the 90-degree
            // rotation from a Mongolian row.
            holder.language_name.setRotation(0);
            holder.language_name_cn.setText(mData.get(position).getName());
        } else {
            holder.language_name.setText(mData.get(position).getName());
            holder.language_name.setTextSize(13);
            holder.language_name.setRotation(0);
            // Plain rows hide the second label, since the name already appears in the main label.
            holder.language_name_cn.setVisibility(View.GONE);
        }
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed to the listener registered through
                // setOnItemClickListener.
                listener.OnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData != null ? mData.size() : 0;
    }

    /**
     * Holds the row container, which takes the clicks, and the two labels, looked up once per
     * inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout item;

        TextView language_name;
        TextView language_name_cn;

        public ViewHolder(View itemView) {
            super(itemView);

            item = (LinearLayout) itemView.findViewById(R.id.item_layout);
            language_name = (TextView) itemView.findViewById(R.id.language_name);
            language_name_cn = (TextView) itemView.findViewById(R.id.language_name_cn);
        }
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

}
