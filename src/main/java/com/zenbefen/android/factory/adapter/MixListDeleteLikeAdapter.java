/*
 * Shows a list of ReasonBean entries as toggleable tags and tracks which ones are selected. A map
 * from list index to a selected flag is the single selection state, filled with false for every
 * entry at construction. Bind reads it to color each tag, and a tap flips it, redraws the list and
 * reports how many are selected. getTags and getTagLists read it to build the current selection.
 * Selected tags take the configured button color for text and border, and unselected ones take
 * fixed gray tones.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MixListDeleteLikeAdapter extends RecyclerView.Adapter<MixListDeleteLikeAdapter.MyViewHolder> {

    /**
     * Keys run from 0 to the list size minus one, so looping i below map.size() visits every entry
     * once. Entries added to the list after construction have no key, so bind leaves their colors
     * untouched and taps cannot select them.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    private OnItemClickListener onItemClickListener;
    private ArrayList<ReasonBean> delete_like_list;
    /**
     * Reused buffer for the selection; getTags and getTagLists both clear and refill it.
     */
    private ArrayList<ReasonBean> select_delete_like_list = new ArrayList<>();
    private Context context;
    private int button_color;
    private int border_select_color, border_unselect_color;
    private int text_select_color, text_unselect_color;
    private Drawable drawable;

    /**
     * The int passed on each tap is the number of selected tags, not a position.
     */
    public interface OnItemClickListener {
        void setOnItemClickListener(int position);
    }

    public MixListDeleteLikeAdapter(Map<String,String> module_data, Context context, ArrayList<ReasonBean> delete_like_list) {
        this.context = context;
        this.delete_like_list = delete_like_list;
        for (int i = 0; i < delete_like_list.size(); i++) {
            map.put(i, false);
        }
        // An empty or missing button_backgroundcolor attribute falls back to the app's main color.
        String buttonBackground = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", "");
        if (!TextUtils.isEmpty(buttonBackground)) {
            button_color = ColorUtil.getColor(buttonBackground);
        } else {
            button_color = Variable.MAIN_COLOR;
        }
        border_select_color = button_color;
        border_unselect_color = ConfigureUtils.parseColor("#E6E6E6");

        text_select_color = button_color;
        text_unselect_color = ConfigureUtils.parseColor("#333333");
    }

    /**
     * Joins the selected entries in list order with commas and no spaces, using each ReasonBean's
     * string form. With entries 0 and 2 selected, the result is their two strings joined by one
     * comma. No selection gives an empty string.
     */
    public String getTags() {
        // Rebuilds select_delete_like_list from the current selection on each call.
        select_delete_like_list.clear();
        for (int i = 0; i < map.size(); i++) {
            if (map.get(i).booleanValue()) {
                select_delete_like_list.add(delete_like_list.get(i));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < select_delete_like_list.size(); i++) {
            if (i == select_delete_like_list.size() - 1) {
                sb.append(select_delete_like_list.get(i));
            } else {
                sb.append(select_delete_like_list.get(i) + ",");
            }
        }
        return sb.toString().trim();
    }

    /**
     * The buffer is shared, so a list returned earlier is altered by any later call to this method
     * or to getTags.
     */
    public ArrayList<ReasonBean> getTagLists() {
        // Rebuilds the same list as getTags from the current selection. The returned list is the
        // adapter's own list.
        select_delete_like_list.clear();
        for (int i = 0; i < map.size(); i++) {
            if (map.get(i).booleanValue()) {
                select_delete_like_list.add(delete_like_list.get(i));
            }
        }
        return select_delete_like_list;
    }

    private int getSelectSize() {
        int selectSize = 0;
        for (int i = 0; i < map.size(); i++) {
            if (map.get(i).booleanValue()) {
                selectSize++;
            }
        }
        return selectSize;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.mix_list_delete_like_list_item, parent, false);
        return new MyViewHolder(inflate);
    }

    /**
     * Positions beyond the list are skipped entirely. Positions without a map key get their text
     * but keep whatever colors the recycled holder had.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (position < delete_like_list.size()) {
            String tag = delete_like_list.get(position).getReason();
            holder.mix_list_delete_like_tv.setText(tag);
            if (position < map.size()) {
                if (map.get(position).booleanValue()) {
                    holder.mix_list_delete_like_tv.setTextColor(text_select_color);
                    // Each bind builds a fresh background drawable whose border color follows the
                    // selection. Only the border and the text color differ between the two states.
                    drawable = ShapeUtil.getDrawable(SizeUtils.dp2px(4f), ConfigureUtils.parseColor("#ffffff"), SizeUtils.dp2px(0.8f), border_select_color);
                    holder.itemView.setBackgroundDrawable(drawable);
                } else {
                    holder.mix_list_delete_like_tv.setTextColor(text_unselect_color);
                    drawable = ShapeUtil.getDrawable(SizeUtils.dp2px(4f), ConfigureUtils.parseColor("#ffffff"), SizeUtils.dp2px(0.8f), border_unselect_color);
                    holder.itemView.setBackgroundDrawable(drawable);
                }
            }

            // The click is on the inner layout. Toggling redraws every tag because the whole data
            // set is notified, and then the listener gets the new selected count from
            // getSelectSize.
            holder.mix_list_delete_like_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position < map.size()) {
                        if (map.get(position)) {
                            map.put(position, false);
                        } else {
                            map.put(position, true);
                        }
                    }
                    notifyDataSetChanged();
                    if (onItemClickListener != null) {
                        onItemClickListener.setOnItemClickListener(getSelectSize());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return delete_like_list != null ? delete_like_list.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mix_list_delete_like_tv;
        private LinearLayout mix_list_delete_like_ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            mix_list_delete_like_tv = itemView.findViewById(R.id.mix_list_delete_like_tv);
            mix_list_delete_like_ll = itemView.findViewById(R.id.mix_list_delete_like_ll);
        }
    }
}
