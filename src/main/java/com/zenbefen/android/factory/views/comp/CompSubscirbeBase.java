/*
 * Abstract FrameLayout contract for a subscription list view that CompUtil.getCompSubscribe builds
 * by reflection. Callers give it module data, an adapter and a data list, and then refresh it.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Map;

public abstract class CompSubscirbeBase extends FrameLayout {

    /**
     * Starts at 1000 and changes only through setServerType.
     */
    public int currentServerType = 1000;

    public CompSubscirbeBase(Context context) {
        super(context);
    }

    public abstract boolean hasData();

    public abstract void hideTopLayout();

    public abstract CompSubscirbeBase refreshData();

    /**
     * Does nothing by default; subclasses that take this parameter override it.
     */
    public void setParams(String recursive) {
    }

    public abstract CompSubscirbeBase setAdapter(Object adapter);

    public abstract ArrayList setDataList(ArrayList list, Object dataBean);

    public abstract CompSubscirbeBase setModule_data(Map<String, String> module_data);

    public abstract void setSubscribe_pos(int position);

    public void setServerType(int type_id) {
        currentServerType = type_id;
    }
}
