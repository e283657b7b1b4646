/*
 * Binds a list of SubscribeBean sites, each with a round avatar, a name, a brief and a subscribe
 * button, in either a default or a recommend layout chosen by subscribeListStyle. The button's
 * text and look are read once from module and global config in the constructor. showSubscribeView
 * then applies them per row, and a payload bind calls it alone. Tapping the button passes a Bundle
 * to SubscribeActionUtil.goSubscribe, and in the isMy case a successful action removes that row
 * from items. Tapping the row itself opens the ModHarvestStyle5UserCenter detail page.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.List;

public class ModHarvestStyle5SubscribeListAdapter extends BaseSimpleSmartRecyclerAdapter<SubscribeBean, RVBaseViewHolder> {
    private String sign;
    /**
     * When true, every successful subscribe action removes its row from the list.
     */
    private boolean isMy;
    private String className;
    /**
     * 未关注时的文案
     */
    private String subscriptionCopy;
    /**
     * 已关注时的文案
     */
    private String subscribedCopy;
    /**
     * Read from the global config map with a default of "1"; it chooses whether the button
     * background gets a 1dp border.
     */
    private boolean subscribed_button_has_border;
    /**
     * Fill color of the not-subscribed button in the non-recommend styles, read from the global
     * config map with a default of white.
     */
    private String subscribed_button_bg_color;
    /**
     * 1：默认列表样式
     * 2：推荐样式列表
     */
    private String subscribeListStyle;

    /**
     * This constructor leaves subscribeListStyle null, which selects the default list layout and
     * view type 0.
     */
    public ModHarvestStyle5SubscribeListAdapter(Context mContext, String sign, boolean isMy, String className) {
        super(mContext);
        this.sign = sign;
        this.isMy = isMy;
        this.className = className;
        // The two copies come from the module data for sign, while the border flag and fill color
        // come from the global config map. An empty copy falls back to a string resource when the
        // button is drawn.
        subscriptionCopy = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/subscriptionCopy", "");
        subscribedCopy = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/subscribedCopy", "");
        subscribed_button_has_border = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/subscribed_button_has_border","1"));
        subscribed_button_bg_color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/subscribed_button_bg_color","#ffffff");
    }

    /**
     * Same setup as the other constructor, but it also sets the list style that picks the layout,
     * view type and padding.
     */
    public ModHarvestStyle5SubscribeListAdapter(Context mContext, String sign, boolean isMy, String subscribeListStyle, String className) {
        super(mContext);
        this.sign = sign;
        this.isMy = isMy;
        this.className = className;
        this.subscribeListStyle = subscribeListStyle;
        subscriptionCopy = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/subscriptionCopy", "");
        subscribedCopy = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/subscribedCopy", "");
        subscribed_button_has_border = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/subscribed_button_has_border","1"));
        subscribed_button_bg_color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/subscribed_button_bg_color","#ffffff");
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view;
        // Styles "2" and "3" share the recommend item layout. Any other value, including null,
        // uses the list item layout.
        if (TextUtils.equals("2", subscribeListStyle) || TextUtils.equals("3", subscribeListStyle)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.harvest5_subscribe_recommend_item, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.harvest5_subscribe_list_item_layout, parent, false);
        }
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, List<Object> payloads) {
        int header_count = getStart();
        if (!isHeader(position) && !isFooter(position)) {
            // Empty payloads mean a full rebind. Otherwise header_count is subtracted from the
            // adapter position to find the bean, and only the button is redrawn.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                SubscribeBean subscribeBean = (SubscribeBean) items.get(position - header_count);
                //说明只需要更新关注按钮
                showSubscribeView(holder,subscribeBean);
            }
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Only style "2" reports view type 11. Style "3" uses the recommend layout but keeps type
        // 0, so the bind gives it a separate padding branch.
        if (TextUtils.equals("2", subscribeListStyle)) {
            return 11;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        SubscribeBean subscribeBean = items.get(position);
        // The avatar is loaded as a 44dp circle with a 22dp radius, and
        // ImageLoaderUtil.default_avatar is passed as the default image.
        ImageLoaderUtil.loadingCircleImage(mContext, subscribeBean.getIndexpic(), (ImageView) holder.retrieveView(R.id.harvest5_subscribe_list_civ)
                , SizeUtils.dp2px(44), SizeUtils.dp2px(44), SizeUtils.dp2px(22), ImageLoaderUtil.default_avatar);
        holder.setTextView(R.id.harvest5_subscribe_list_name_tv, subscribeBean.getName());
        holder.setTextView(R.id.harvest5_subscribe_list_brief_tv, subscribeBean.getBrief());
        // The button is made visible on every full bind.
        holder.retrieveView(R.id.harvest5_subscribe_list_subscribe_tv).setVisibility(View.VISIBLE);

        // Type 11 rows (style "2") get 15dip of top padding.
        if (getAdapterItemViewType(position) == 11) {
            holder.itemView.setPadding(0, Util.dip2px(15), 0, 0);
        }

        // Style "3" rows get a white background and 15dip of top and bottom padding.
        if(TextUtils.equals("3", subscribeListStyle)){
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.itemView.setPadding(0, Util.dip2px(15), 0, Util.dip2px(15));
        }

        showSubscribeView(holder,subscribeBean);
        // The row tap opens the detail page keyed by the bean's site_id and sort_id.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", subscribeBean.getSite_id());
                bundle.putString("sort_id", subscribeBean.getSort_id());
                Go2Util.startDetailActivity(mContext, sign, "ModHarvestStyle5UserCenter", null, bundle);
            }
        });
        holder.retrieveView(R.id.harvest5_subscribe_list_subscribe_tv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign);
                bundle.putString("className", className);
                bundle.putString("id", subscribeBean.getSite_id());
                // The current state is sent as a boolean under the key isSubsbried. The bean
                // itself is not changed here, so the button redraws only when the bean changes
                // elsewhere and the row is rebound.
                bundle.putBoolean("isSubsbried", ConvertUtils.toBoolean(subscribeBean.getIs_subscribe()));
                SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                    @Override
                    public void startSubscribe(boolean isSubscribe) {

                    }

                    @Override
                    public void subscribeSuccess(boolean isSubscribe, String response) {
                        // Removal runs on any successful action, whatever the value of
                        // isSubscribe. Outside the isMy case the callback changes nothing in this
                        // adapter.
                        if (isMy) {
                            // The bean's current index is looked up, since earlier removals can
                            // shift it; the whole range is then rebound.
                            int index = items.indexOf(subscribeBean);
                            if (index >= 0) {
                                items.remove(index);
                                notifyItemRemoved(index);
                                notifyItemRangeChanged(0, getAdapterItemCount());
                            }
                        }
                    }

                    @Override
                    public void subscribeError(boolean isSubscribe, String response) {

                    }
                });
            }
        });
    }

    private void showSubscribeView(RVBaseViewHolder holder, SubscribeBean subscribeBean) {
        // An is_subscribe of "0" or an empty value counts as not subscribed; the button then shows
        // the configured copy or the harvest_unsubscribe string in MAIN_COLOR. Style "2" uses a
        // fixed drawable. Other styles use an 11.5dp-radius shape filled with the configured
        // color, plus a 1dp MAIN_COLOR border when the border flag is set.
        if (TextUtils.equals("0", subscribeBean.getIs_subscribe()) || Util.isEmpty(subscribeBean.getIs_subscribe())) {
            holder.setTextView(R.id.harvest5_subscribe_list_subscribe_tv, TextUtils.isEmpty(subscriptionCopy) ? ResourceUtils.getString(R.string.harvest_unsubscribe) : subscriptionCopy);
            holder.setTexColor(R.id.harvest5_subscribe_list_subscribe_tv, Variable.MAIN_COLOR);
            if (TextUtils.equals("2", subscribeListStyle)) {
                holder.retrieveView(R.id.harvest5_subscribe_list_subscribe_tv).setBackgroundResource(R.drawable.harvest5_recommend_cancel_subscribe_bg);
            } else {
                if (subscribed_button_has_border) {
                    holder.retrieveView(R.id.harvest5_subscribe_list_subscribe_tv)
                            .setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f),ColorUtil.getColor(subscribed_button_bg_color),SizeUtils.dp2px(1),Variable.MAIN_COLOR));
                } else {
                    holder.retrieveView(R.id.harvest5_subscribe_list_subscribe_tv)
                            .setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f),ColorUtil.getColor(subscribed_button_bg_color)));
                }
            }
        } else {
            // Any other value counts as subscribed and shows the configured copy or the
            // harvest_subscribe string. Style "2" keeps MAIN_COLOR text on its own drawable. Other
            // styles use grey #999999 text on a #F6F6F6 shape, with an optional 1dp grey border.
            holder.setTextView(R.id.harvest5_subscribe_list_subscribe_tv, TextUtils.isEmpty(subscribedCopy) ? ResourceUtils.getString(R.string.harvest_subscribe) : subscribedCopy);
            if (TextUtils.equals("2", subscribeListStyle)) {
                holder.setTexColor(R.id.harvest5_subscribe_list_subscribe_tv, Variable.MAIN_COLOR);
                holder.retrieveView(R.id.harvest5_subscribe_list_subscribe_tv).setBackgroundResource(R.drawable.harvest5_recommend_subscribe_bg);
            } else {
                holder.setTexColor(R.id.harvest5_subscribe_list_subscribe_tv, ColorUtil.getColor("#999999"));
                if (subscribed_button_has_border) {
                    holder.retrieveView(R.id.harvest5_subscribe_list_subscribe_tv)
                            .setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f),ColorUtil.getColor("#F6F6F6"),SizeUtils.dp2px(1),ColorUtil.getColor("#999999")));
                } else {
                    holder.retrieveView(R.id.harvest5_subscribe_list_subscribe_tv)
                            .setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f),ColorUtil.getColor("#F6F6F6")));
                }
            }
        }
    }
}
