/*
 * Declares the store for column tags: search entries, subscriptions, the full, selected and hidden
 * tag lists, single-tag save, update and delete, lookups by id, keyword and name, and merging a
 * server list with local state. Behaviour lies entirely in implementations.
 */
package com.zenbefen.android.factory.views.tab;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.ArrayList;
import java.util.List;

public interface IColumnSortUtil  {

    void saveSearcheColumn(String searcheData);

    void deleteSearchColumn(String column_action);

    TagBean getColumnByKeyword(String keyword);

    void  saveSubscribeColumn(String column_id,String column_action);
    void deleteSubscribeColumn(String column_id);

    boolean isSubscribeColumn(TagBean bean);

    List<TagBean> getAllTags();

    List<TagBean> getSelectedTags();

    TagBean getColumnById(String id);

    /**
     * Two subscription checks exist: isSubscribeColumn takes the whole TagBean, isSubscribed only
     * its id.
     */
    boolean isSubscribed(String id);

    void deleteAllColumn();

    void  saveAllColumn(List<TagBean> tagBeans);

    void  updateAllColumn(List<TagBean> tagBeans);

    void saveColumn(TagBean tagBean);

    void updateColumn(TagBean bean);

    void deleteColumn(TagBean tagBean);

    /**
     * Builds a compared tag list from the server's list, the open-sort flag, a local tag and a
     * local subscribe sign.
     */
    List<TagBean> getComparedList2(ArrayList<TagBean> netlist, int isOpenSort, TagBean localTagBean, String localSubscribeSign);

    List<TagBean> getHideColumns();

    TagBean findColumnByName(String moduleName);
}
