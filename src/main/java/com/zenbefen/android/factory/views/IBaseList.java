/*
 * Contract that lets different list item styles be driven the same way. One group of methods takes
 * configuration: position, holder type, params, platform id, module and config maps, css id and
 * the full list. The other group works on a ListViewHolder: initView with its convertView and a
 * FinalDb, then resetView, setData, setListener and the more-button listener.
 */
package com.zenbefen.android.factory.views;

import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;

import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * 用于将ListBaseView统一起来
 */
public interface IBaseList{

    public void setPosition(int position);

    public void setType(ListViewHolder holder);

    public void setParams(int params);

    public void getNewsId(String id);

    public void changeTextColorOfListener(TextView view, int position);

    public void setImageSize();

    public void setListener(ListViewHolder holder);

    public void setPlatformType(String platFormId);

    public void setModuleData(Map<String,String> moduleDataMap,Map<String,String> configMap);

    /**
     * The list parameter is a raw ArrayList, so its element type is not checked at compile time.
     */
    public void setList(ArrayList allList);

    public void setCssid(String cssId);

    public void setOnMoreClickListener(final ListViewHolder holder, final ItemBaseBean item);

    public void initView(final ListViewHolder viewHolder, final View convertView, FinalDb finalDb);

    public void resetView(final ListViewHolder viewHolder,final BaseItemView itemView);

    public void setData(final ListViewHolder viewHolder, final ItemBaseBean itemBaseBean);

}
