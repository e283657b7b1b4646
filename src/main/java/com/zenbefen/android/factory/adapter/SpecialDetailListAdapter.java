/*
 * Renders the items of a special-topic list through mixlist item views, picking the view class
 * from specialType, module_id and cssid. When specialType is "SpecialDetail", "tuji" items use
 * ItemView5 and all others SpecialDetailOldItemView; for any other specialType the class ItemView
 * plus cssid is created by reflection, with ItemView5 or ItemView9 as fallback. getItemViewType
 * has to map each item to the same class the builder picks, because a recycled row is only rebound
 * with setData, not rebuilt. setModuleData should be called before rows are created, since getView
 * hands module_data and list_data to each new view.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.mixlist.ItemView5;
import com.zenbefen.android.factory.views.mixlist.ItemView9;
import com.zenbefen.android.factory.views.mixlist.SpecialDetailOldItemView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ReflectUtil;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class SpecialDetailListAdapter extends DataListAdapter {

    private Context mContext;
    /**
     * Holds the type last computed by getItemViewType; it is written and returned only there.
     */
    private int item_Type = 1;

    /**
     * Reported as the view-type count, so numeric cssids from 0 to 100 can be used as types
     * directly.
     */
    private static int MAX_ITEM_COUNT = 101;

    private Map<String, String> module_data;
    private Map<String, String> list_data;
    private FinalDb fdb;
    private String specialType = "SpecialDetail";

    public SpecialDetailListAdapter(Context context, ItemViewCallBack itemViewCallBack, FinalDb fdb, String specialType) {
        super(itemViewCallBack);
        this.mContext = context;
        this.fdb = fdb;
        this.specialType = specialType;
    }

    public void setModuleData(Map<String, String> data) {
        this.module_data = data;
        // list_data is parsed from the module's attrs/_listStyleSet value, with an empty string as
        // the default.
        this.list_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", ""));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder = null;
        ItemBaseBean bean = (ItemBaseBean) items.get(position);
        BaseItemView itemView = (BaseItemView) convertView;
        if (convertView == null) {
            // A row's view is built once; here initView runs before setModuleData, the reverse of
            // SpecialDetailListType2Adapter.
            itemView = getViewByCssid(bean.getCssid(), bean.getModule_id());
            holder = new ListViewHolder(itemView);
            itemView.initView(holder, itemView, fdb);
            itemView.setModuleData(module_data, list_data);
            itemView.setImageSize();
            itemView.resetView(holder, itemView);
            itemView.setTag(holder);
        } else {
            // A recycled row reuses its holder; only its data and position are rebound.
            holder = (ListViewHolder) itemView.getTag();
        }
        itemView.setData(holder, bean);
        itemView.setPosition(position);
        return itemView;
    }

    /**
     * 获取相应的view
     */
    public BaseItemView getViewByCssid(String cssid, String module_id) {
        BaseItemView itemView = null;
        // In SpecialDetail mode cssid is ignored and setCssid is never called.
        if (TextUtils.equals(specialType, "SpecialDetail")) {
            if (TextUtils.equals("tuji", module_id)) {
                itemView = ItemView5.getInstance(mContext);
            } else {
                itemView = SpecialDetailOldItemView.getInstance(mContext);
            }
        } else {
            if (!TextUtils.isEmpty(cssid)) {
                // Builds the class name from cssid, e.g. "23" gives ItemView23, and calls its
                // getInstance(Context) through ReflectUtil; a null result drops to the fallback
                // below.
                itemView = (BaseItemView) ReflectUtil.invokeByConstructor("com.zenbefen.android.factory.views.mixlist.ItemView" + cssid, new Class<?>[]{Context.class}, new Object[]{mContext}, "getInstance", new Class<?>[]{Context.class}, new Object[]{mContext});
            }
            if (itemView == null) {
                if (TextUtils.equals("tuji", module_id)) {
                    // cssid is rewritten so setCssid records the fallback class actually used.
                    cssid = "5";
                    itemView = ItemView5.getInstance(mContext);
                } else {
                    cssid = "9";
                    itemView = ItemView9.getInstance(mContext);
                }
            }
            itemView.setCssid(cssid);
        }
        return itemView;
    }

    @Override
    public int getItemViewType(int position) {
        ItemBaseBean bean = (ItemBaseBean) items.get(position);
        if (TextUtils.equals(specialType, "SpecialDetail")) {
            // Returns 5 or 9, matching the ItemView5 or SpecialDetailOldItemView choice in
            // getViewByCssid.
            item_Type = TextUtils.equals("tuji", bean.getModule_id()) ? 5 : 9;
            return item_Type;
        }
        String cssid = bean.getCssid();
        if (TextUtils.isEmpty(cssid)) {
            if (TextUtils.equals("tuji", bean.getModule_id())) {
                cssid = "5";
            } else {
                cssid = "9";
            }
        } else if (TextUtils.equals("100", bean.getCssid())) {
            if (TextUtils.equals("tuji", bean.getModule_id())) {
                cssid = "5";
            } else {
                cssid = "9";
            }
        }
        // The cssid string becomes the type, e.g. "23" gives 23, with 1 passed as the default.
        item_Type = ConvertUtils.toInt(cssid, 1);
        return item_Type;
    }

    @Override
    public int getViewTypeCount() {
        return MAX_ITEM_COUNT;
    }
}
