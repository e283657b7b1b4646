/*
 * Abstract FrameLayout contract for a module view fed a list of NewsBean. CompUtil.getCompModule
 * creates it and passes in module_data. initData reports back through INavigatorListener whether
 * there was data to show.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.bean.NewsBean;

import java.util.List;
import java.util.Map;

public abstract class CompModuleBase extends FrameLayout {

    public CompModuleBase(Context context) {
        super(context);
    }

    public abstract CompModuleBase setModule_data(Map<String, String> module_data);

    public abstract void initData(List<NewsBean> newsList, INavigatorListener iNavigatorListener);

    public interface INavigatorListener {
        public void handleCompModuleView(boolean hasData);
    }

}
