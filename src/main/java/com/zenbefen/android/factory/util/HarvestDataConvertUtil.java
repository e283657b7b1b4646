/*
 * Maps each module bean to a tab titled with the bean's name, keeping order and count. A null
 * entry still yields a tab with an empty title rather than being skipped, while a null list
 * throws.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ModHarvestModuleBean;
import com.zenbefen.android.factory.bean.TabData;

import java.util.ArrayList;
import java.util.List;

public class HarvestDataConvertUtil {

    public static List<TabData> modGovData2Tab(List<ModHarvestModuleBean> data) {
        List<TabData> dataBeans = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ModHarvestModuleBean bean = data.get(i);
            TabData tab = new TabData();
            tab.setTitle(bean != null ? bean.getName() : "");
            dataBeans.add(tab);
        }
        return dataBeans;
    }

}
