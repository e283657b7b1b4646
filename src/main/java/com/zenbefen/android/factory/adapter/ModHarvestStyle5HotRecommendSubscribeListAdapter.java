/*
 * Renders each list item as a row of up to three recommended subscription accounts, each with an
 * avatar, a name, a brief and a subscribe button. Every item is a Harvest5SubscribeBean that wraps
 * a list of SubscribeBean. A full bind sizes and shows the three slots, fills them, wires their
 * clicks and then styles the buttons, while a bind with payloads only restyles the buttons. Button
 * colours and texts come from configuration read once in the constructor and shared by every row.
 * Tapping a slot opens the account's user center, and tapping its button passes the subscribe
 * action to SubscribeActionUtil.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Harvest5SubscribeBean;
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
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点资讯 ： 推荐订阅号列表
 */
public class ModHarvestStyle5HotRecommendSubscribeListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /**
     * Colour for the not-subscribed button text and border, read from the global config with
     * "#FD5056" as the fallback.
     */
    private int colorScheme;
    /**
     * Module-configured button text for the not-subscribed state; an empty value means the
     * harvest_unsubscribe string is shown instead.
     */
    private String subscriptionCopy;
    /**
     * Module-configured button text for the subscribed state; an empty value falls back to the
     * harvest_subscribe string.
     */
    private String subscribedCopy;
    /**
     * Module sign; it keys the module config lookups and is passed on when opening the detail page
     * and when subscribing.
     */
    private String sign;
    private String className;

    /**
     * The sign must be assigned before the two copy strings are read, because both come from the
     * module data for that sign; each defaults to "" when the key is absent.
     */
    public ModHarvestStyle5HotRecommendSubscribeListAdapter(Context mContext,String sign,String className) {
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
     * Every item uses the same three-slot layout; viewType and isItem are not used.
     */
    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType,boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.harvest5_hot_recommend_subscribe_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    /**
     * Partial-bind entry point: header and footer positions are skipped, and an empty payload list
     * falls back to the full bind. Any payload only refreshes the subscribe buttons, leaving
     * avatars, texts and listeners as they were.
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
            // The item index is the adapter position minus getStart(); for example, if getStart()
            // returns 1, adapter position 3 reads items index 2.
            Harvest5SubscribeBean harvest5Bean = (Harvest5SubscribeBean) items.get(position - offset);
            showSubscribeView(holder,harvest5Bean);
        }
    }

    /**
     * Full bind: reads the item at position and does nothing more when the bean or its account
     * list is null.
     */
    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position,isItem);
        Harvest5SubscribeBean harvest5SubscribeBean = (Harvest5SubscribeBean) items.get(position);
        if (harvest5SubscribeBean != null) {
            ArrayList<SubscribeBean> subscribeBeans = harvest5SubscribeBean.getSubscribeBeans();
            if (subscribeBeans != null) {
                // initData sets slot sizes, visibility, texts and listeners; showSubscribeView
                // then applies the subscribed or not-subscribed look to each filled slot's button.
                initData(holder,subscribeBeans);
                showSubscribeView(holder,harvest5SubscribeBean);
            }
        }
    }

    /**
     * Lays out the three fixed slots and fills one slot per account; only the first three accounts
     * are shown, and any beyond them are ignored.
     */
    private void initData(RVBaseViewHolder holder,ArrayList<SubscribeBean> subscribeBeans) {
        // Three equal columns with four 12-unit gaps, two at the edges and two between columns.
        // For example, if Variable.WIDTH is 1080 and Util.toDip(12) returns 36, then (1080 - 144)
        // / 3 = 312; integer division drops any remainder.
        int size_width = (Variable.WIDTH - Util.toDip(12) * 4) / 3;
        holder.retrieveView(R.id.harvest5_recommend_subscribe_list1).getLayoutParams().width = size_width;
        holder.retrieveView(R.id.harvest5_recommend_subscribe_list2).getLayoutParams().width = size_width;
        holder.retrieveView(R.id.harvest5_recommend_subscribe_list3).getLayoutParams().width = size_width;

        // Visibility follows the account count: three or more shows every slot, two hides slot 3,
        // one hides slots 2 and 3, and an empty list hides all three. Each branch sets all three
        // slots because a recycled row may still carry the visibility of a previous item.
        if (subscribeBeans.size() > 2) {
            Util.setVisibility(holder.retrieveView(R.id.harvest5_recommend_subscribe_list1), View.VISIBLE);
            Util.setVisibility(holder.retrieveView(R.id.harvest5_recommend_subscribe_list2), View.VISIBLE);
            Util.setVisibility(holder.retrieveView(R.id.harvest5_recommend_subscribe_list3), View.VISIBLE);
        } else if (subscribeBeans.size() > 1) {
            Util.setVisibility(holder.retrieveView(R.id.harvest5_recommend_subscribe_list1), View.VISIBLE);
            Util.setVisibility(holder.retrieveView(R.id.harvest5_recommend_subscribe_list2), View.VISIBLE);
            Util.setVisibility(holder.retrieveView(R.id.harvest5_recommend_subscribe_list3), View.GONE);
        } else if (subscribeBeans.size() > 0) {
            Util.setVisibility(holder.retrieveView(R.id.harvest5_recommend_subscribe_list1), View.VISIBLE);
            Util.setVisibility(holder.retrieveView(R.id.harvest5_recommend_subscribe_list2), View.GONE);
            Util.setVisibility(holder.retrieveView(R.id.harvest5_recommend_subscribe_list3), View.GONE);
        } else {
            Util.setVisibility(holder.retrieveView(R.id.harvest5_recommend_subscribe_list1), View.GONE);
            Util.setVisibility(holder.retrieveView(R.id.harvest5_recommend_subscribe_list2), View.GONE);
            Util.setVisibility(holder.retrieveView(R.id.harvest5_recommend_subscribe_list3), View.GONE);
        }

        // Maps list index 0, 1 and 2 to the matching slot's view ids; indices 3 and above match no
        // branch.
        for (int i = 0; i < subscribeBeans.size(); i++) {
            if (i == 0) {
                setInitViewAndData(holder,R.id.harvest5_recommend_subscribe_list1,
                        R.id.harvest5_recommend_subscribe_list_civ1,
                        R.id.harvest5_recommend_subscribe_list_name_tv1,
                        R.id.harvest5_recommend_subscribe_list_brief_tv1,
                        R.id.harvest5_recommend_subscribe_list_subscribe_tv1,
                        subscribeBeans.get(0));
            } else if (i == 1) {
                setInitViewAndData(holder,R.id.harvest5_recommend_subscribe_list2,
                        R.id.harvest5_recommend_subscribe_list_civ2,
                        R.id.harvest5_recommend_subscribe_list_name_tv2,
                        R.id.harvest5_recommend_subscribe_list_brief_tv2,
                        R.id.harvest5_recommend_subscribe_list_subscribe_tv2,
                        subscribeBeans.get(1));
            } else if (i == 2) {
                setInitViewAndData(holder,R.id.harvest5_recommend_subscribe_list3,
                        R.id.harvest5_recommend_subscribe_list_civ3,
                        R.id.harvest5_recommend_subscribe_list_name_tv3,
                        R.id.harvest5_recommend_subscribe_list_brief_tv3,
                        R.id.harvest5_recommend_subscribe_list_subscribe_tv3,
                        subscribeBeans.get(2));
            }
        }
    }

    /**
     * Fills one slot with a 44dp avatar (the default avatar as placeholder), the name and the
     * brief, then sets two click listeners that capture this slot's bean, replacing the listeners
     * from any earlier bind.
     */
    private void setInitViewAndData(RVBaseViewHolder holder,int rl_resId, int civ_resId, int name_resId,int brief_resId, int subscribe_resId,SubscribeBean subscribeBean) {
        holder.setImageView(civ_resId, subscribeBean.getIndexpic(),
                SizeUtils.dp2px(44), SizeUtils.dp2px(44), ImageLoaderUtil.default_avatar);
        holder.setTextView(name_resId,subscribeBean.getName());
        holder.setTextView(brief_resId, subscribeBean.getBrief());

        // Tapping the slot opens the "ModHarvestStyle5UserCenter" detail page, passing the
        // account's site id as "id" along with its sort id.
        holder.retrieveView(rl_resId).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", subscribeBean.getSite_id());
                bundle.putString("sort_id", subscribeBean.getSort_id());
                Go2Util.startDetailActivity(mContext, sign, "ModHarvestStyle5UserCenter", null, bundle);
            }
        });
        // Tapping the button passes sign, className, the site id and the current state
        // (is_subscribe converted by ConvertUtils.toBoolean, under the key "isSubsbried") to
        // SubscribeActionUtil.goSubscribe.
        holder.retrieveView(subscribe_resId).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("sign",sign);
                bundle.putString("className",className);
                bundle.putString("id",subscribeBean.getSite_id());
                bundle.putBoolean("isSubsbried", ConvertUtils.toBoolean(subscribeBean.getIs_subscribe()));
                // All three callbacks are empty, so nothing in this adapter restyles the button
                // after the action; its look changes only when the row is bound again.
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
     * Restyles the button of each filled slot from the current is_subscribe values; a null bean or
     * account list leaves the row untouched, and only the first three accounts are considered.
     */
    private void showSubscribeView(RVBaseViewHolder holder, Harvest5SubscribeBean harvest5SubscribeBean) {
        if(harvest5SubscribeBean != null){
            ArrayList<SubscribeBean> subscribeBeans = harvest5SubscribeBean.getSubscribeBeans();
            if(subscribeBeans != null){
                for (int i = 0; i < subscribeBeans.size(); i++) {
                    if (i == 0) {
                        initSubscribeView(holder,R.id.harvest5_recommend_subscribe_list_subscribe_tv1,subscribeBeans.get(0));
                    } else if (i == 1) {
                        initSubscribeView(holder,R.id.harvest5_recommend_subscribe_list_subscribe_tv2,subscribeBeans.get(1));
                    } else if (i == 2) {
                        initSubscribeView(holder,R.id.harvest5_recommend_subscribe_list_subscribe_tv3,subscribeBeans.get(2));
                    }
                }
            }
        }
    }
    /**
     * An account counts as subscribed when is_subscribe is neither empty nor "0". "1" gives grey
     * #999999 text and border with the subscribed copy, while "0" or an empty value gives
     * colorScheme with the subscription copy. Both states get a white ShapeUtil background built
     * from 11.5dp, 1dp and the same colour as the text.
     */
    private void initSubscribeView(RVBaseViewHolder holder,int subscribe_resId,SubscribeBean subscribeBean){
        if (!TextUtils.equals("0", subscribeBean.getIs_subscribe()) && !Util.isEmpty(subscribeBean.getIs_subscribe())) {
            holder.setTextView(subscribe_resId,TextUtils.isEmpty(subscribedCopy)? ResourceUtils.getString(R.string.harvest_subscribe):subscribedCopy);
            holder.setTexColor(subscribe_resId,ColorUtil.getColor("#999999"));
            holder.retrieveView(subscribe_resId).setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), Color.WHITE, SizeUtils.dp2px(1),ColorUtil.getColor("#999999")));
        } else {
            holder.setTextView(subscribe_resId,TextUtils.isEmpty(subscriptionCopy)?ResourceUtils.getString(R.string.harvest_unsubscribe):subscriptionCopy);
            holder.setTexColor(subscribe_resId,colorScheme);
            holder.retrieveView(subscribe_resId).setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), Color.WHITE, SizeUtils.dp2px(1),colorScheme));
        }
    }
}
