/*
 * Renders the bottom row of the list as a single subscribe button. setData only stores the item
 * and wires the click, which posts an app event rather than subscribing itself. resetView reads
 * configuration to set the button's text, colour and background, and to show or hide the entire
 * row.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

/**
 * Description :最底下的订阅栏
 */
public class Harvest5ContentFooterViewHolder extends Harvest5BaseHolder {

    public Harvest5ContentFooterViewHolder(Context mContext, ViewGroup parent) {
        super(mContext, R.layout.harvest5_content_footer_layout, parent);
    }

    @Override
    public void setData(Harvest5ItemBean itemBean) {
        this.itemBaseBean = itemBean;
        setListener();
    }

    @Override
    public void setListener() {

        retrieveView(R.id.harvest5_content_footer_subscribe_tv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The event carries only fixed sign and action strings with an empty payload, so
                // it does not identify the bound item.
                EventUtil.getInstance().post("content_footer_subscribe_sign", "content_footer_subscribe_action", "");
            }
        });

    }

    @Override
    public void resetView() {
        // The copy and the show flag come from this module's own data, while the border and
        // background settings come from the global config map. The defaults are no copy, bordered,
        // white and shown.
        String subscriptionCopy = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/subscriptionCopy", "");
        boolean subscribed_button_has_border = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/subscribed_button_has_border", "1"));
        String subscribed_button_bg_color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/subscribed_button_bg_color", "#ffffff");

        boolean is_show_subscribe_btn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/is_show_subscribe_btn", "1"));
        // An empty configured copy falls back to the harvest_unsubscribe string resource.
        setTextView(R.id.harvest5_content_footer_subscribe_tv, TextUtils.isEmpty(subscriptionCopy) ? ResourceUtils.getString(R.string.harvest_unsubscribe) : subscriptionCopy);
        // The text always takes the main colour, whatever the background setting.
        setTexColor(R.id.harvest5_content_footer_subscribe_tv, Variable.MAIN_COLOR);

        if (subscribed_button_has_border) {
            // Both branches use the same 11.5 dp value and fill colour; the bordered one also
            // passes 1 dp and the main colour to ShapeUtil.
            retrieveView(R.id.harvest5_content_footer_subscribe_tv).setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), ColorUtil.getColor(subscribed_button_bg_color), SizeUtils.dp2px(1), Variable.MAIN_COLOR));
        } else {
            retrieveView(R.id.harvest5_content_footer_subscribe_tv).setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), ColorUtil.getColor(subscribed_button_bg_color)));

        }
        // Visibility is applied to itemView, so the whole row disappears, not just the button.
        if (is_show_subscribe_btn) {
            Util.setVisibility(itemView, View.VISIBLE);
        } else {
            Util.setVisibility(itemView, View.GONE);
        }
    }
}
