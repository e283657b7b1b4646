/*
 * Renders a list of items with one mixlist item view per row. getViewByCssid creates the class
 * ItemView plus cssid by reflection, falling back to ItemView5 for module "tuji" or ItemView9
 * otherwise, and marks every view with item type item_special_more. getItemViewType derives the
 * recycling type from the same cssid and fallback rules, treating cssid 100 like an empty one, so
 * a recycled row of a type already holds a view built for it. setModuleData should run before rows
 * are built, and platformType is passed to every row on each bind.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.mixlist.ItemView5;
import com.zenbefen.android.factory.views.mixlist.ItemView9;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ReflectUtil;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class SpecialDetailListType2Adapter extends DataListAdapter {

    private Context mContext;
    private int item_Type = 1;

    /**
     * Used as the view-type count so numeric cssid types from 0 to 100 fit.
     */
    private static int MAX_ITEM_COUNT = 101;

    private Map<String, String> module_data;
    private Map<String, String> list_data;
    private FinalDb fdb;
    private String platformType;

    /**
     * platformType stays null with this constructor, and each row then receives null.
     */
    public SpecialDetailListType2Adapter(Context context, ItemViewCallBack itemViewCallBack, FinalDb fdb) {
        super(itemViewCallBack);
        this.mContext = context;
        this.fdb = fdb;
    }

    public SpecialDetailListType2Adapter(Context context, ItemViewCallBack itemViewCallBack, FinalDb fdb, String platformType) {
        super(itemViewCallBack);
        this.mContext = context;
        this.fdb = fdb;
        this.platformType = platformType;
    }

    public void setModuleData(Map<String, String> data) {
        this.module_data = data;
        // list_data is parsed from the module's attrs/_listStyleSet value, with an empty string as
        // the default.
        this.list_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", ""));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemBaseBean bean = (ItemBaseBean) items.get(position);
        BaseItemView itemView = (BaseItemView) convertView;
        ListViewHolder holder;
        if (convertView == null) {
            itemView = getViewByCssid(bean.getCssid(), bean.getModule_id());
            holder = new ListViewHolder(itemView);
            // Module data is set before initView, and setImageSize before resetView.
            itemView.setModuleData(module_data, list_data);
            itemView.initView(holder, itemView, fdb);
            itemView.setImageSize();
            itemView.resetView(holder, itemView);
            itemView.setTag(holder);
        } else {
            // A recycled row reuses its holder; data, platformType and position are rebound below.
            holder = (ListViewHolder) itemView.getTag();
        }
        itemView.setData(holder, bean);
        itemView.setPlatformType(platformType);
        itemView.setPosition(position);

        return itemView;
    }

    public BaseItemView getViewByCssid(String cssid, String module_id) {
        BaseItemView itemView = null;
        if (!Util.isEmpty(cssid)) {
            // e.g. cssid "10" loads ItemView10 through its getInstance(Context).
            itemView = (BaseItemView) ReflectUtil.invokeByConstructor("com.zenbefen.android.factory.views.mixlist.ItemView" + cssid, new Class<?>[]{Context.class}, new Object[]{mContext}, "getInstance", new Class<?>[]{Context.class}, new Object[]{mContext});
        }
        // The fallback applies whenever reflection yields no view, whether or not module_id is empty.
        if (itemView == null) {
            if (TextUtils.equals("tuji", module_id)) {
                cssid = "5";
                itemView = ItemView5.getInstance(mContext);
            } else {
                cssid = "9";
                itemView = ItemView9.getInstance(mContext);
            }
        }
        // cssid holds the rewritten "5" or "9" when the fallback ran.
        itemView.setCssid(cssid);
        itemView.setItemType("item_special_more");

        return itemView;
    }

    @Override
    public int getItemViewType(int position) {
        ItemBaseBean bean = (ItemBaseBean) items.get(position);
        String cssid = bean.getCssid();
        if (TextUtils.isEmpty(cssid)) {
            if (TextUtils.equals("tuji", bean.getModule_id())) {
                cssid = "5";
            } else {
                cssid = "9";
            }
        } else if (TextUtils.equals("100", cssid)) {
            if (TextUtils.equals("tuji", bean.getModule_id())) {
                cssid = "5";
            } else {
                cssid = "9";
            }
        }
        // The cssid string becomes the type, e.g. "39" gives 39, with 1 passed as the default.
        item_Type = ConvertUtils.toInt(cssid, 1);
        return item_Type;
    }

    @Override
    public int getViewTypeCount() {
        return MAX_ITEM_COUNT;
    }

}
