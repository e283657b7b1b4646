/*
 * Extends MagicIndicator with a stored context and a module configuration map. setModuleData fills
 * the map, which subclasses can read because it is protected; nothing in this class reads the map,
 * tagBeanList or isHasFadeView.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;

import java.util.List;
import java.util.Map;

public class HogeTabLayout extends MagicIndicator {
    private Context mContext;
    protected Map<String, String> module_data;
    private List<TagBean> tagBeanList;
    protected boolean isHasFadeView;

    public HogeTabLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public HogeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Keeps the map as given, so later changes to it by the caller are seen through module_data.
     */
    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
    }

}
