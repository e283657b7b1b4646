/*
 * Shows app entries in a grid whose cell count is rounded up to a multiple of four, so the last
 * row is always full. Cells within the real list get a square icon, a name sized from module
 * configuration, and a click that opens the detail screen. Cells past the real list are cleared.
 * getRealItemCount reports the unpadded size for callers that need the actual number of apps.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Dimension;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Harvest5ModuleItemBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.List;
import java.util.Map;

/**
 * 我的App数据列表Adapter
 */
public class ModHarvestStyle5AppsGridAdapter extends RecyclerView.Adapter<ModHarvestStyle5AppsGridAdapter.ViewHolder> {

    private Context mContext;
    private String sign;
    private List<Harvest5ModuleItemBean> list;
    /**
     * Side length in pixels that each icon is given, for both width and height.
     */
    private int imgWidth;
    /**
     * Module configuration map; only the "attrs/itemFontSize" entry is read from it.
     */
    private Map<String, String> moduleData;

    public ModHarvestStyle5AppsGridAdapter(Context mContext, String sign, List<Harvest5ModuleItemBean> list, int imgWidth, Map<String, String> moduleData) {
        this.mContext = mContext;
        this.sign = sign;
        this.list = list;
        this.imgWidth = imgWidth;
        this.moduleData = moduleData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.harvest5_apps_sub_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Padded positions past the real list are bound as empty cells with no icon, name or
        // click action.
        if (position < list.size()) {
            final Harvest5ModuleItemBean bean = list.get(position);

            // The icon's parent layout must be a RelativeLayout, because the layout params are
            // cast to RelativeLayout.LayoutParams before they are resized.
            RelativeLayout.LayoutParams imgpar = (RelativeLayout.LayoutParams) holder.item_img.getLayoutParams();
            imgpar.width = imgWidth;
            imgpar.height = imgWidth;
            holder.item_img.setLayoutParams(imgpar);

            // Requests the image at the same square size the view was just given.
            ImageLoaderUtil.loadingImg(mContext, bean.getIcon(), holder.item_img, imgpar.width, imgpar.width);
            holder.item_name.setText(bean.getName());

            // Reads the font size from "attrs/itemFontSize" with a default of "12", and passes 12
            // as the conversion fallback; the value is applied in sp.
            float textSize = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(moduleData, "attrs/itemFontSize", "12"), 12);
            holder.item_name.setTextSize(Dimension.SP,textSize);

            // Opens the "ModHarvestStyle5UserCenter" detail page, passing the item's site id as
            // "id" and its sort id as "sort_id".
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getSite_id());
                    bundle.putString("sort_id", bean.getSort_id());
                    Go2Util.startDetailActivity(mContext, sign, "ModHarvestStyle5UserCenter", null, bundle);
                }
            });
        } else {
            // Holders are recycled, so a padding cell must clear the icon, text and listener a
            // real item may have left behind.
            holder.item_img.setImageDrawable(null);
            holder.item_name.setText("");
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * 行数补齐为4的倍数
     */
    @Override
    public int getItemCount() {
        // Rounds the size up to the next multiple of four, for example 5 items gives 5 + 4 - 1 = 8
        // cells and 8 items stays 8; 0 items or a null list gives 0.
        return list != null ? (list.size() % 4 == 0 ? list.size() : (list.size() + 4 - list.size() % 4)) : 0;
    }

    /**
     * 获取真实大小
     */
    public int getRealItemCount(){
        // Returns the unpadded list size, or 0 when the list is null.
        return list!=null?list.size():0;
    }

    /**
     * Looks up the icon and name views once when the holder is created, so binding can reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        ImageView item_img;
        TextView item_name;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            item_img = (ImageView) rootView.findViewById(R.id.item_img);
            item_name = (TextView) rootView.findViewById(R.id.item_name);
        }
    }
}
