/*
 * Lists subscribable sites, each row showing an avatar, a name, a brief and a subscribe button
 * whose text and colours follow the row's subscription state. Tapping a row opens its detail page.
 * Tapping the button runs the shared subscribe action with the row's current state. On success the
 * new state is stored back into the bean and the whole list is redrawn, which restyles the button.
 * The accent colour is read once, in the constructor, from the global configuration.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

/**
 * App精选列表数据适配器
 */
public class ModHarvestStyle5ChoiceAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /**
     * Accent colour from "attrs/colorScheme" in the global config, default "#FD5056"; used for the
     * button of rows that are not subscribed.
     */
    private int colorScheme;
    private String sign;
    /**
     * Forwarded, together with sign, to the subscribe action.
     */
    private String className;

    public ModHarvestStyle5ChoiceAdapter(Context mContext, String sign, String className) {
        super(mContext);
        this.sign = sign;
        this.className = className;
        colorScheme = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FD5056");
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Every view type inflates the same row layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.harvest5_choice_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);

        // Items must be SubscribeBean instances; anything else in the list fails this cast.
        final SubscribeBean subscribeBean = (SubscribeBean) items.get(position);

        // Loads the avatar at 44dp square, with the default avatar image as fallback.
        holder.setImageView(R.id.harvest5_choice_item_civ, subscribeBean.getIndexpic(),
                SizeUtils.dp2px(44), SizeUtils.dp2px(44),
                ImageLoaderUtil.default_avatar);
        holder.setTextView(R.id.harvest5_choice_item_name_tv, subscribeBean.getName());
        holder.setTextView(R.id.harvest5_choice_item_brief_tv, subscribeBean.getBrief());

        // Button styling is recomputed from the bean on every bind, so a state change needs only a
        // rebind to show.
        showSubscribeView(holder, subscribeBean);

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", subscribeBean.getSite_id());
                bundle.putString("sort_id", subscribeBean.getSort_id());
                Go2Util.startDetailActivity(mContext, sign, "ModHarvestStyle5UserCenter", null, bundle);
            }
        });

        holder.retrieveView(R.id.harvest5_choice_item_subscribe_tv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign);
                bundle.putString("className", className);
                bundle.putString("id", subscribeBean.getSite_id());
                // Passes the current state so the action knows whether to subscribe or
                // unsubscribe; a success keeps the new state in the bean and redraws the row.
                bundle.putBoolean("isSubsbried", ConvertUtils.toBoolean(subscribeBean.getIs_subscribe()));
                // The start and error callbacks change nothing, so a failed request leaves the row
                // as it was.
                SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                    @Override
                    public void startSubscribe(boolean isUnsubscribe) {

                    }

                    @Override
                    public void subscribeSuccess(boolean isSubscribe, String is_subscribe) {
                        // Stores "1" or "0", the two values showSubscribeView interprets; the
                        // is_subscribe string passed to the callback is not used.
                        subscribeBean.setIs_subscribe(isSubscribe ? "1" : "0");
                        // Redraws every row, not only the changed one.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void subscribeError(boolean isUnsubscribe, String error) {

                    }
                });
            }
        });
    }

    private void showSubscribeView(RVBaseViewHolder holder, SubscribeBean subscribeBean) {
        // A row counts as subscribed when its flag is neither "0" nor empty, so "1" is subscribed
        // while "0" or "" is not.
        boolean isSubscribed = !TextUtils.equals("0", subscribeBean.getIs_subscribe()) && !Util.isEmpty(subscribeBean.getIs_subscribe());
        if (!isSubscribed) {
            // Not subscribed: the label comes from harvest_unsubscribe, with accent-coloured text
            // and a 1dp accent border on white, 11.5dp corner radius.
            holder.setTextView(R.id.harvest5_choice_item_subscribe_tv, ResourceUtils.getString(R.string.harvest_unsubscribe));
            holder.setTexColor(R.id.harvest5_choice_item_subscribe_tv, colorScheme);
            holder.retrieveView(R.id.harvest5_choice_item_subscribe_tv).setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), Color.WHITE, SizeUtils.dp2px(1), colorScheme));
        } else {
            // Subscribed: the label comes from harvest_subscribe, with gray #999999 text and a
            // border of the same shape.
            holder.setTextView(R.id.harvest5_choice_item_subscribe_tv, ResourceUtils.getString(R.string.harvest_subscribe));
            holder.setTexColor(R.id.harvest5_choice_item_subscribe_tv, ColorUtil.getColor("#999999"));
            holder.retrieveView(R.id.harvest5_choice_item_subscribe_tv).setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), Color.WHITE, SizeUtils.dp2px(1), ColorUtil.getColor("#999999")));
        }
    }
}
