/*
 * Renders one recommended subscription account per row: an avatar, a name, a brief, and a
 * subscribe button whose text and colours show whether the account is already subscribed. A full
 * bind fills the row, styles the button and sets two click listeners, while a bind with payloads
 * only restyles the button. Colours and button texts come from configuration read once in the
 * constructor and shared by all rows.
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

import java.util.List;

/**
 * 互动区 ： 推荐订阅号列表
 */
public class ModHarvestStyle5RecommendSubscribeListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /**
     * Module sign; it keys the config lookups and is passed along when opening the detail page and
     * when subscribing.
     */
    private String sign;
    private String className;
    /**
     * Not-subscribed colour from the global config, "#FD5056" when unset.
     */
    private int colorScheme;
    private String subscriptionCopy;
    private String subscribedCopy;

    /**
     * Both copy strings are read from the module data for this sign and default to ""; an empty
     * value later means the built-in string resources are shown instead.
     */
    public ModHarvestStyle5RecommendSubscribeListAdapter(Context mContext,String sign,String className) {
        super(mContext);
        this.sign = sign;
        this.className = className;
        colorScheme = ConfigureUtils.getMultiColor(ConfigureUtils.config_map,"attrs/colorScheme","#FD5056");
        subscriptionCopy = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/subscriptionCopy", "");
        subscribedCopy = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/subscribedCopy", "");
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    /**
     * viewType and isItem are not used; every row uses the same layout.
     */
    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType,boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.harvest5_recommend_subscribe_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    /**
     * Header and footer positions are skipped. With no payloads this delegates to the full bind;
     * with any payload only the button is restyled, for the bean at position minus the offset from
     * getStart().
     */
    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, List<Object> payloads) {
        int offset = getStart();
        if(isHeader(position) || isFooter(position)){
            return ;
        }
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else {
            SubscribeBean subscribeBean = (SubscribeBean) items.get(position - offset);
            showSubscribeView(holder,subscribeBean);
        }
    }

    /**
     * Rows are reused, so the image, texts, button style and both listeners are all set again on
     * every full bind.
     */
    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder,position,isItem);

        SubscribeBean subscribeBean = (SubscribeBean) items.get(position);
        holder.setImageView(R.id.harvest5_recommend_subscribe_list_civ,subscribeBean.getIndexpic(),
                SizeUtils.dp2px(44),SizeUtils.dp2px(44),ImageLoaderUtil.default_avatar);
        holder.setTextView(R.id.harvest5_recommend_subscribe_list_name_tv,subscribeBean.getName());
        holder.setTextView(R.id.harvest5_recommend_subscribe_list_brief_tv,subscribeBean.getBrief());
        showSubscribeView(holder,subscribeBean);

        // Tapping the row opens the "ModHarvestStyle5UserCenter" detail page with the account's
        // site id as "id" and its sort id.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id",subscribeBean.getSite_id());
                bundle.putString("sort_id",subscribeBean.getSort_id());
                Go2Util.startDetailActivity(mContext,sign,"ModHarvestStyle5UserCenter",null,bundle);
            }
        });

        // The button passes sign, className, the site id and the current state under "isSubsbried"
        // to SubscribeActionUtil.goSubscribe. Its callbacks are empty, so the row is restyled only
        // when it is bound again.
        holder.retrieveView(R.id.harvest5_recommend_subscribe_list_subscribe_tv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("sign",sign);
                bundle.putString("className",className);
                bundle.putString("id",subscribeBean.getSite_id());
                bundle.putBoolean("isSubsbried", ConvertUtils.toBoolean(subscribeBean.getIs_subscribe()));
                SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                    @Override
                    public void startSubscribe(boolean isSubscribe) {

                    }

                    @Override
                    public void subscribeSuccess(boolean isSubscribe, String msg) {

                    }

                    @Override
                    public void subscribeError(boolean isSubscribe, String error) {

                    }
                });
            }
        });
    }

    /**
     * Subscribed means is_subscribe is neither "0" nor empty. That case shows the subscribed copy
     * (or harvest_subscribe) in grey #999999, while "0" or an empty value shows the subscription
     * copy (or harvest_unsubscribe) in colorScheme. Both use a white ShapeUtil background built
     * from 11.5dp, 1dp and the text colour.
     */
    private void showSubscribeView(RVBaseViewHolder holder, SubscribeBean subscribeBean) {
        if (!TextUtils.equals("0", subscribeBean.getIs_subscribe()) && !Util.isEmpty(subscribeBean.getIs_subscribe())) {
            holder.setTextView(R.id.harvest5_recommend_subscribe_list_subscribe_tv,TextUtils.isEmpty(subscribedCopy)? ResourceUtils.getString(R.string.harvest_subscribe):subscribedCopy);
            holder.setTexColor(R.id.harvest5_recommend_subscribe_list_subscribe_tv,ColorUtil.getColor("#999999"));
            holder.retrieveView(R.id.harvest5_recommend_subscribe_list_subscribe_tv).setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), Color.WHITE, SizeUtils.dp2px(1),ColorUtil.getColor("#999999")));
        } else {
            holder.setTextView(R.id.harvest5_recommend_subscribe_list_subscribe_tv,TextUtils.isEmpty(subscriptionCopy)? ResourceUtils.getString(R.string.harvest_unsubscribe):subscriptionCopy);
            holder.setTexColor(R.id.harvest5_recommend_subscribe_list_subscribe_tv,colorScheme);
            holder.retrieveView(R.id.harvest5_recommend_subscribe_list_subscribe_tv).setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), Color.WHITE, SizeUtils.dp2px(1),colorScheme));
        }
    }

}
