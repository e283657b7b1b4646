/*
 * Binds a list of Harvest5ItemBean rows in which each item's cssid selects its view type. Holders
 * are created by reflection from a class name built from that type: type 100 maps to a footer
 * holder, and any other type N maps to Harvest5ContentViewHolderN. When a class cannot be
 * instantiated, Harvest5ContentViewHolder2 is used instead. Each bind pushes sign, className, the
 * subscribe-button flag and module data into the holder before giving it the item.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.views.Harvest5BaseHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.ConvertUtils;

import java.lang.reflect.Constructor;
import java.util.Map;

public class ModHarvestStyle5ContentAdapter extends BaseSimpleSmartRecyclerAdapter<Harvest5ItemBean, Harvest5BaseHolder> {

    /**
     * View type that selects the footer holder.
     */
    public static final String SUBSCRIBE_TYPE = "100";

    private Map<String, String> module_data;
    /**
     * Read on each bind, so changing it affects only rows bound afterwards.
     */
    private boolean showSubscribeTextView = true;
    private String sign;
    private String className;

    public ModHarvestStyle5ContentAdapter(Context mContext, Map<String, String> module_data, String sign, String className) {
        super(mContext);
        this.module_data = module_data;
        this.sign = sign;
        this.className = className;
    }

    public void setShowSubscribeTextView(boolean showSubscribeTextView) {
        this.showSubscribeTextView = showSubscribeTextView;
    }

    @Override
    public Harvest5BaseHolder getViewHolder(View view) {
        return new Harvest5BaseHolder(mContext, view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        Harvest5ItemBean itemBean = items.get(position);
        // Parses cssid as the view type, so "3" gives 3; an empty cssid gives 2, and a non-numeric
        // one makes Integer.parseInt throw.
        return !TextUtils.isEmpty(itemBean.getCssid()) ? Integer.parseInt(itemBean.getCssid()) : 2;
    }

    @Override
    public Harvest5BaseHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        Harvest5BaseHolder holder = getViewHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(Harvest5BaseHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        onBindViewHolderAction(holder, position);
    }

    /**
     * 列表绑定
     */
    public void onBindViewHolderAction(Harvest5BaseHolder holder, int position) {

        // The holder is set up in a fixed sequence: sign, className and the flag first, then
        // initView, cssid and module data, image sizing, the item, and finally resetView. Any
        // exception is printed and the row stays partly bound.
        try {
            Harvest5ItemBean itemBean = items.get(position);
            holder.setSign(sign);
            holder.setClassName(className);
            holder.setShowSubscribeTextView(showSubscribeTextView);
            holder.initView();
            holder.setCssid(itemBean.getCssid());
            holder.setModuleData(module_data);
            holder.setImageSize();
            holder.setData(itemBean);
            holder.resetView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取自定义ViewHolder
     */
    public Harvest5BaseHolder getViewHolder(ViewGroup parent, int viewType) {
        Harvest5BaseHolder baseViewHolder = null;
        // Type 100 is resolved to the footer holder before the generic name lookup is tried.
        if (viewType == ConvertUtils.toInt(SUBSCRIBE_TYPE)) {
            baseViewHolder = (Harvest5BaseHolder) getInstance("com.zenbefen.android.factory.views.Harvest5ContentFooterViewHolder", new Class[]{Context.class, ViewGroup.class}, new Object[]{mContext, parent});
        }

        // Appends the type to the class name, so type 3 loads Harvest5ContentViewHolder3; a
        // missing class or constructor leaves the holder null.
        if (baseViewHolder == null)
            baseViewHolder = (Harvest5BaseHolder) getInstance("com.zenbefen.android.factory.views.Harvest5ContentViewHolder" + viewType, new Class[]{Context.class, ViewGroup.class}, new Object[]{mContext, parent});


        // Falls back to Harvest5ContentViewHolder2, the same holder an empty cssid selects; if
        // this also fails, null is returned.
        if (baseViewHolder == null)
            baseViewHolder = (Harvest5BaseHolder) getInstance("com.zenbefen.android.factory.views.Harvest5ContentViewHolder2", new Class[]{Context.class, ViewGroup.class}, new Object[]{mContext, parent});
        return baseViewHolder;
    }

    /**
     * 反射实例出ViewHolder
     */
    public Object getInstance(String cName, Class<?>[] classParam, Object[] paramVules) {
        // Needs a public constructor matching classParam exactly, here (Context, ViewGroup). Any
        // failure, such as a missing class, no such constructor or a constructor that throws, is
        // printed and yields null.
        Object obj = null;
        try {
            Class<?> c = Class.forName(cName);
            Constructor con = c.getConstructor(classParam);
            obj = con.newInstance(paramVules);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
