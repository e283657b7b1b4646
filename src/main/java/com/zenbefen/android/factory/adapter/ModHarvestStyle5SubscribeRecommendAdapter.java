/*
 * A horizontal strip of recommended subscription sources, each showing an avatar, a name and a
 * subscribe button. setData replaces the list and redraws it. Tapping a cell opens a user-center
 * detail page for that source. Tapping the button hands the current state to
 * SubscribeActionUtil.goSubscribe, whose callback repaints the button through
 * changeSubscribeState. changeSubscribeState also writes the new state back into the bean, so
 * cells rebound later show the same state. Button captions come from module config when set and
 * fall back to string resources when empty.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class ModHarvestStyle5SubscribeRecommendAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {

    private List<SubscribeBean> items = new ArrayList<>();
    private Context mContext;
    private int colorScheme;
    private int width;
    private String sign;
    private String className;
    //订阅
    private String subscribedCopy;
    private String subscriptionCopy;
    private DoNextListener doNextListener;

    public ModHarvestStyle5SubscribeRecommendAdapter(Context mContext, String sign, String className) {
        this.mContext = mContext;
        this.sign = sign;
        this.className = className;
        // Each cell is one fifth of the screen width, using integer division; a 1080 px screen
        // gives 216 px cells, so five fit across.
        width = Variable.WIDTH / 5;
        // The color comes from the global config map, not the module's own data, and defaults to
        // the given hex value when the key is absent.
        colorScheme = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FFF9C302");
        // Both captions are read from this module's data, found by sign, and default to empty
        // strings; an empty caption makes changeSubscribeState use the resource string instead.
        subscriptionCopy = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/subscriptionCopy", "");
        subscribedCopy = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/subscribedCopy", "");
    }

    /**
     * 设置数据
     *
     * @param itemBeans
     */
    public void setData(List<SubscribeBean> itemBeans) {
        // A null list is ignored and the current items stay. Any other list is stored as given,
        // and the whole view is refreshed.
        if (itemBeans != null) {
            items = itemBeans;
            notifyDataSetChanged();
        }
    }

    /**
     * 设置订阅回调
     */
    public void setSubscribeCallBack(DoNextListener doNextListener) {
        this.doNextListener = doNextListener;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.harvest5_subscribe_recommend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position) {
        SubscribeBean bean = items.get(position);
        // The cell's width is overwritten on every bind so each cell keeps the fixed one-fifth
        // width computed in the constructor.
        holder.itemView.getLayoutParams().width = width;
        holder.setTextView(R.id.harvest5_subscribe_list_name_tv, bean.getName());
        // Loads a 44dp by 44dp image with a 22dp corner radius, which is half its side, so it
        // draws as a circle.
        ImageLoaderUtil.loadingCircleImage(mContext, bean.getIndexpic(), (ImageView) holder.retrieveView(R.id.harvest5_subscribe_list_civ),
                SizeUtils.dp2px(44), SizeUtils.dp2px(44), SizeUtils.dp2px(22), ImageLoaderUtil.loading_400);

        // Holders are reused, so the button is made visible again on every bind.
        holder.retrieveView(R.id.harvest5_subscribe_list_subscribe_tv).setVisibility(View.VISIBLE);
        // Only the exact string "1" counts as subscribed; null or any other value shows the
        // unsubscribed look.
        changeSubscribeState(TextUtils.equals("1", bean.getIs_subscribe()), holder, bean);
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                Bundle bundle= new Bundle();
                bundle.putString("id",bean.getSite_id());
                bundle.putString("sort_id",bean.getSort_id());
                // Opens the detail screen for this module, passing the source's site id and sort
                // id in the bundle.
                Go2Util.startDetailActivity(mContext,sign,"ModHarvestStyle5UserCenter",null,bundle);
            }
        });
        holder.retrieveView(R.id.harvest5_subscribe_list_subscribe_tv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign);
                bundle.putString("className", className);
                bundle.putString("id", bean.getSite_id());
                // The bundle carries the bean's current state, which changeSubscribeState has
                // already normalized to "1" or "0".
                bundle.putBoolean("isSubsbried", ConvertUtils.toBoolean(bean.getIs_subscribe()));
                SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                    @Override
                    public void startSubscribe(boolean hasLogin) {

                    }

                    @Override
                    public void subscribeSuccess(boolean isSubscribe, String msg) {
                        // Success and error both repaint from the state the callback reports,
                        // which keeps the button, the bean and the server result in step.
                        changeSubscribeState(isSubscribe, holder, bean);
                    }

                    @Override
                    public void subscribeError(boolean isSubscribe, String error) {
                        changeSubscribeState(isSubscribe, holder, bean);
                    }
                });
            }
        });
    }

    /**
     * 更改订阅状态UI
     */
    private void changeSubscribeState(boolean isSubscribe, RVBaseViewHolder holder, SubscribeBean bean) {
        if (isSubscribe) {
            holder.setTextView(R.id.harvest5_subscribe_list_subscribe_tv, TextUtils.isEmpty(subscribedCopy)? ResourceUtils.getString(R.string.harvest_subscribe):subscribedCopy, colorScheme);
            holder.retrieveView(R.id.harvest5_subscribe_list_subscribe_tv).setBackgroundResource(R.drawable.harvest5_recommend_subscribe_bg);
            bean.setIs_subscribe("1");
        } else {
            holder.setTextView(R.id.harvest5_subscribe_list_subscribe_tv, TextUtils.isEmpty(subscriptionCopy)? ResourceUtils.getString(R.string.harvest_unsubscribe):subscriptionCopy, colorScheme);
            holder.retrieveView(R.id.harvest5_subscribe_list_subscribe_tv).setBackgroundResource(R.drawable.harvest5_recommend_cancel_subscribe_bg);
            bean.setIs_subscribe("0");
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 rather than failing if items is null.
        return items == null ? 0 : items.size();
    }
}
