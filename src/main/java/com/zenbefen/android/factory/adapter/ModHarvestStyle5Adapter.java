/*
 * Lists Harvest5ItemBean rows in a smart-refresh RecyclerView and picks each row's holder class by
 * reflection from a view type derived from the bean's cssid. The view type is turned into a class
 * name, and the matching holder is built with a Context and the parent. Binding pushes the
 * adapter's sign, class name, module data and subscribe flag into the holder before its data. A
 * payload-only update refreshes just the subscribe state.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.views.Harvest5BaseHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.ConvertUtils;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

public class ModHarvestStyle5Adapter extends  BaseSimpleSmartRecyclerAdapter<Harvest5ItemBean, Harvest5BaseHolder>{
    private String className;
    private String sign;
    private Map<String, String> module_data;
    private OnClickEffectiveListener listener;
    private boolean showSubscribeTextView=true;
    /**
     * View type reserved for column header rows, far from the small types derived from cssid.
     */
    private int headerCssid =10000;

    public ModHarvestStyle5Adapter(Context mContext,
                                   Map<String, String> module_data,String sign,String className) {
        super(mContext);
        this.module_data = module_data;
        this.sign=sign;
        this.className=className;
    }


    public void setVideoPlayListener(OnClickEffectiveListener listener){
        this.listener=listener;
    }

    public void setShowSubscribeTextView(boolean showSubscribeTextView) {
        this.showSubscribeTextView = showSubscribeTextView;
    }

    @Override
    public Harvest5BaseHolder getViewHolder(View view) {
        return new Harvest5BaseHolder(mContext,view);
    }

    /**
     * cssid 3 maps to type 2; 1, 2 and 4 map to type 1; 5 maps to type 3; any other number maps to
     * 0. Only a bean with an empty cssid that is a column head gets the header type.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        Harvest5ItemBean itemBean = items.get(position);
        int type=0;
        if(!TextUtils.isEmpty(itemBean.getCssid())){
            switch (ConvertUtils.toInt(itemBean.getCssid())) {
                case 3:
                    type=2;
                    break;
                case 1:
                case 2:
                case 4:
                    type=1;
                    break;
                case 5:
                    type=3;
                    break;
            }
        }else if(itemBean.isColumnHead()){
            type =headerCssid;
        }
        return type;
    }

    @Override
    public Harvest5BaseHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        Harvest5BaseHolder holder = getViewHolder(parent,viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(Harvest5BaseHolder holder, int position, List<Object> payloads) {
        int start =getStart();
        // Header and footer positions get no binding here. For items, an empty payload list does a
        // full bind, while any payload only refreshes the subscribe data, offsetting the position
        // by getStart().
        if(!isHeader(position)&&!isFooter(position)) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                final Harvest5ItemBean itemBean = items.get(position -start);
                holder.setSubscribeData(itemBean);
            }
        }
    }

    @Override
    public void onBindViewHolder(Harvest5BaseHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        onBindViewHolderAction(holder,position);
    }

    /**
     * The holder calls run in a fixed order: sign, class name and subscribe flag before initView;
     * cssid and module data before image sizing and data; resetView after the data; and the video
     * listener last. Any exception is printed and swallowed, so the row keeps whatever the earlier
     * calls set.
     */
    public void onBindViewHolderAction(final Harvest5BaseHolder holder, int position){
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
            holder.setVideoListener(listener,position);
        }catch (Exception e){e.printStackTrace();}
    }

    public Harvest5BaseHolder getViewHolder(ViewGroup parent, int viewType) {
        Harvest5BaseHolder itemView = null;
        if(itemView==null) {
            // The type is appended to the class name, so type 2 loads Harvest5ViewHolder2. A
            // missing class or constructor makes getInstance return null, which triggers the
            // fallbacks below.
            itemView = (Harvest5BaseHolder) getInstance("com.zenbefen.android.factory.views.Harvest5ViewHolder" + (viewType),
                    new Class[]{Context.class, ViewGroup.class}, new Object[]{mContext, parent});
        }
        if(itemView==null&&viewType== headerCssid){
            itemView = (Harvest5BaseHolder) getInstance("com.zenbefen.android.factory.views.Harvest5ViewHolderHeader",
                    new Class[]{Context.class,ViewGroup.class}, new Object[]{mContext, parent});
        }

        // Any type still without a holder, including header rows whose class fails to load, gets
        // Harvest5ViewHolder1.
        if(itemView==null){
            itemView = (Harvest5BaseHolder) getInstance("com.zenbefen.android.factory.views.Harvest5ViewHolder1",
                    new Class[]{Context.class,ViewGroup.class}, new Object[]{mContext, parent});
        }


        return itemView;
    }

    /**
     * Needs a public constructor that matches the parameter types exactly. Any failure in lookup
     * or construction is printed and yields null instead of throwing.
     */
    public Object getInstance(String name, Class[] classParam, Object[] paramValues) {
        Object obj = null;
        try {
            Class<?> c = Class.forName(name);
            Constructor<?> con = c.getConstructor(classParam);

            obj = con.newInstance(paramValues);
        }catch(Exception e){
            e.printStackTrace();
        }
        return obj;
    }

}
