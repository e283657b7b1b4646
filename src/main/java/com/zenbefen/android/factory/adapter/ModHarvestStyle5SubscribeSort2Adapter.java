/*
 * A horizontal list of subscription categories, each cell showing a 30dp icon and a name. It reads
 * the shared items list from BaseSimpleRecycleAdapter. Cell width depends on how many items there
 * are, and tapping a cell follows that category's outlink through Go2Util.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.Harvest5SubscribeSortBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.SizeUtils;

public class ModHarvestStyle5SubscribeSort2Adapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    protected int imgWidth, imgHeight;
    private Context mContext;

    public ModHarvestStyle5SubscribeSort2Adapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The layout is inflated without a parent view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.harvest5_subscribe_sort_list_style2_item_layout, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int pos, boolean isItem) {
        // The base class bind runs first, before this class fills in the cell.
        super.onBindViewHolder(holder, pos, isItem);
        final Harvest5SubscribeSortBean subscribeSortBean = (Harvest5SubscribeSortBean) items.get(pos);

        holder.setTextView(R.id.harvest5_subscribe_sort_name_tv, subscribeSortBean.getName());
        holder.setImageView(R.id.harvest5_subscribe_sort_iv, subscribeSortBean.getIndexpic(), SizeUtils.dp2px(30), SizeUtils.dp2px(30));

        LinearLayout harvest5_subscribe_root = (LinearLayout) holder.retrieveView(R.id.harvest5_subscribe_root);
        if(null != harvest5_subscribe_root) {
            // With 1 to 5 items the screen width is split evenly, so 4 items on a 1080 px screen
            // give 270 px each. With more than 5 items each cell is WIDTH/4.6, which is 234 px, so
            // about four and a half cells show. An empty list also takes this branch.
            if(items.size() > 0 && items.size() <= 5) {
                harvest5_subscribe_root.getLayoutParams().width = Variable.WIDTH/items.size();
            } else {
                harvest5_subscribe_root.getLayoutParams().width = (int) (Variable.WIDTH/4.6);
            }
        }

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Navigation uses the category's outlink with an empty sign.
                Go2Util.goTo(mContext, "", subscribeSortBean.getOutlink(), null, null);
            }
        });
    }
}
