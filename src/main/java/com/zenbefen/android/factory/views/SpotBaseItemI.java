/*
 * Declares the hooks a list item style provides: setting up views, binding a SpotBean, taking
 * module data, attaching listeners and sizing images.
 */
package com.zenbefen.android.factory.views;

import android.view.View;

import com.zenbefen.android.factory.bean.SpotBean;

import java.util.Map;

/**
 * 现场列表一项的样式
 */
public interface SpotBaseItemI {

    void initView(SpotBaseItemViewHolder viewHolder, View view, boolean showStatus);

    void setData(SpotBaseItemViewHolder viewHolder, SpotBean item);

    void setModuleData(Map<String, String> module_data);

    void setListener(SpotBaseItemViewHolder viewHolder, SpotBean item, boolean isShowFrom);

    void setImageSize();
}
