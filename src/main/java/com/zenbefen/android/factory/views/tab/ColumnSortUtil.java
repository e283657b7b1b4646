/*
 * Keeps column records (TagBean) in a FinalDb table, with every row scoped by sign so that several
 * instances can share the table. saveColumn keys each row as md5(sign + id), so saving the same id
 * under the same sign always produces the same key. getComparedList2 merges a column list from the
 * network with the stored rows, according to the SortEd preference. Subscription state is held in
 * two fields: subscribe "1" marks an added column, and is_dy "1" or "0" marks a shown or hidden
 * one. The reads below filter on these fields.
 */
package com.zenbefen.android.factory.views.tab;

import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.security.EncodeUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class ColumnSortUtil implements IColumnSortUtil {
    private FinalDb fdb;
    private SharedPreferenceService sharedPreferenceService;
    /**
     * Every sign-filtered query, and every key built in saveColumn, uses this value.
     */
    private String sign;

    public ColumnSortUtil(FinalDb fdb, String sign) {
        this.fdb = fdb;
        this.sign = sign;
        // Used only to read the SortEd flag in getComparedList2.
        sharedPreferenceService = SharedPreferenceService.getInstance(BaseApplication.getInstance());
    }

    public boolean isListEmpty(List<TagBean> netlist) {
        return netlist == null || netlist.size() == 0;
    }

    /**
     * 转义SQL字符串中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so the value can sit inside a quoted SQL literal; for example,
        // it's becomes it''s. Null passes through unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public List<TagBean> getComparedList2(ArrayList<TagBean> netlist, int isOpenSort, TagBean localTagBean, String localSubscribeSign) {
        // When isOpenSort is not 1, the network list comes back as-is and the database is not
        // touched.
        List<TagBean> result = netlist;
        if (1 == isOpenSort) {
            // If the network sent nothing, the stored selection is used.
            if (isListEmpty(netlist)) {
                result = getSelectedTags();
            } else {
                List<TagBean> dblist = getAllTags();
                // On a first run with nothing stored, the network list is saved and then read
                // back.
                if (isListEmpty(dblist)) {
                    saveAllColumn(netlist);
                    result = getSelectedTags();
                } else {
                    // If the user has not reordered, the network order replaces the stored rows
                    // completely.
                    if (!sharedPreferenceService.get(Variable.SortEd, false)) {//客户端未排序
                        deleteAllColumn();
                        saveAllColumn(netlist);
                        result = getSelectedTags();
                    } else {
                        // 客户端排序后修改
                        deleteAllColumn();
                        // Keeps the stored order. For each stored row, the network list is
                        // scanned. A network entry with the same id takes the stored sign, is_dy
                        // and subscribe and is kept. A stored row whose subscribe is "1" is kept
                        // as stored at the first network entry with a different id. Other stored
                        // rows are not saved again.
                        List<TagBean> newlist = new ArrayList<>();
                        for (TagBean dbtagBean : dblist) {
                            for (TagBean tagBean : netlist) {
                                if (TextUtils.equals(tagBean.getId(), dbtagBean.getId())) {
                                    tagBean.setSign(dbtagBean.getSign());
                                    tagBean.setIs_dy(dbtagBean.getIs_dy());
                                    tagBean.setSubscribe(dbtagBean.getSubscribe());
                                    newlist.add(tagBean);
                                    saveColumn(tagBean);
                                    break;
                                } else {
                                    // 已经订阅的数据 不删除
                                    if ("1".equals(dbtagBean.getSubscribe())) {
                                        newlist.add(dbtagBean);
                                        saveColumn(dbtagBean);
                                        break;
                                    }
                                }
                            }
                        }
                        // Network entries already placed are taken out; the rest are new columns,
                        // saved under this sign after the merged ones.
                        netlist.removeAll(newlist);
                        for (TagBean tagBean : netlist) {
                            tagBean.setSign(sign);
                            saveColumn(tagBean);
                        }
                        newlist.addAll(netlist);
                        // The result is read back from the database, so only rows that pass the
                        // getSelectedTags filter are returned.
                        result = getSelectedTags();
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void updateColumn(TagBean tagBean) {
        try {
            // Failures are printed and not thrown, so the caller cannot tell whether the update
            // happened.
            fdb.update(tagBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateAllColumn(List<TagBean> tagBeans) {
        // Replaces all rows of this sign with the given list, in the list's order.
        deleteAllColumn();
        for (TagBean tagBean : tagBeans) {
            tagBean.setSign(sign);
            saveColumn(tagBean);
        }
    }

    @Override
    public void saveColumn(TagBean tagBean) {
        try {
            // Overwrites any _id already on the bean. Save errors, such as a key clash, are only
            // printed.
            tagBean.set_id(EncodeUtils.md5(sign + tagBean.getId()));
            fdb.save(tagBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveAllColumn(List<TagBean> tagBeans) {
        for (TagBean tagBean : tagBeans) {
            tagBean.setSign(sign);
            fdb.deleteByWhere(TagBean.class, "_id='" + tagBean.get_id() + "'");
            saveColumn(tagBean);
        }
    }

    @Override
    public void deleteColumn(TagBean tagBean) {
        fdb.deleteByWhere(TagBean.class, "_id='" + tagBean.get_id() + "'");
    }

    @Override
    public void deleteAllColumn() {
        // Removes only this instance's rows; rows of other signs stay.
        fdb.deleteByWhere(TagBean.class, "sign='" + sign + "'");
    }

    @Override
    public void saveSubscribeColumn(String tagId, String tagName) {
        // A new id becomes a row with subscribe "1". An existing row is marked is_dy "1", and its
        // old row is deleted before it is saved again under the same key.
        TagBean tagBean = getColumnById(tagId);
        if (tagBean == null) {
            tagBean = new TagBean();
            tagBean.setSign(sign);
            tagBean.setId(tagId);
            tagBean.setName(tagName);
            tagBean.setSubscribe("1");
        } else {
            tagBean.setIs_dy("1");
            deleteColumn(tagBean);
        }
        saveColumn(tagBean);
    }

    @Override
    public void saveSearcheColumn(String keyword) {
        // A search keyword is stored as a column whose id, name and keyword are all the keyword,
        // with subscribe "1".
        TagBean tagBean = new TagBean();
        tagBean.setName(keyword);
        tagBean.setKeyword(keyword);
        tagBean.setSubscribe("1");
        tagBean.setId(keyword);
        tagBean.setSign(sign);
        saveColumn(tagBean);
    }

    @Override
    public void deleteSubscribeColumn(String tagId) {
        TagBean tagBean = getColumnById(tagId);
        if (tagBean != null) {
            // is_dy为“1”的栏目：标记为隐藏并取消订阅
            if ("1".equals(tagBean.getIs_dy())) {
                tagBean.setIs_dy("0");
                tagBean.setSubscribe("");
                // Updated rather than deleted, so the row stays and getHideColumns returns it.
                updateColumn(tagBean);
            }
            // 其他栏目直接删除
            else {
                deleteColumn(tagBean);
            }
        }
    }

    @Override
    public void deleteSearchColumn(String keyword) {
        try {
            // No sign filter here, so matching keyword rows are removed for every sign.
            fdb.deleteByWhere(TagBean.class, "keyword='" + escapeSql(keyword) + "'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public TagBean getColumnById(String tagId) {
        if (!TextUtils.isEmpty(tagId)) {
            // Returns the first row with this id under this sign; an empty id returns null without
            // a query.
            List<TagBean> tagBeans = fdb.findAllByWhere(TagBean.class, "id='" + escapeSql(tagId) + "' and sign='" + sign + "'");
            if (tagBeans != null && tagBeans.size() > 0) {
                return tagBeans.get(0);
            }
        }
        return null;
    }

    @Override
    public TagBean getColumnByKeyword(String keyword) {
        // Unlike getColumnById, this lookup is not limited to this sign.
        List<TagBean> tagBeans = fdb.findAllByWhere(TagBean.class, "keyword='" + escapeSql(keyword) + "'");
        if (tagBeans != null && tagBeans.size() != 0) {
            return tagBeans.get(0);
        } else {
            return null;
        }
    }

    @Override
    public boolean isSubscribed(String tagId) {
        TagBean tagBean = getColumnById(tagId);
        // 已订阅的标签 有以下几种情况：
        // 1、该标签subscribe字段为“1”  2、该标签is_dy的字段为“1”
        return tagBean != null && (TextUtils.equals("1", tagBean.getSubscribe()) || TextUtils.equals("1", tagBean.getIs_dy()));
    }

    @Override
    public boolean isSubscribeColumn(TagBean tagBean) {
        if (tagBean == null) {
            return false;
        }
        // Checks only subscribe, whereas isSubscribed also accepts is_dy "1".
        return "1".equals(tagBean.getSubscribe());
    }

    @Override
    public List<TagBean> getHideColumns() {
        // Hidden columns are exactly those with is_dy '0'.
        return fdb.findAllByWhere(TagBean.class, "is_dy='0' and sign='" + sign + "'");
    }

    @Override
    public List<TagBean> getAllTags() {
        return fdb.findAllByWhere(TagBean.class, "sign='" + sign + "'");
    }

    @Override
    public List<TagBean> getSelectedTags() {
        // In SQL, a NULL is_dy fails the != test, so such a row is selected only when subscribe is
        // '1'.
        return fdb.findAllByWhere(TagBean.class, "(is_dy!='0' or subscribe =='1') and sign='" + sign + "'");
    }

    @Override
    public TagBean findColumnByName(String tagTitle) {
        if (!TextUtils.isEmpty(tagTitle)) {
            // Rows with a keyword, which are search columns, are skipped. The name lookup covers
            // every sign.
            List<TagBean> tagBeans = fdb.findAllByWhere(TagBean.class, "name='" + escapeSql(tagTitle) + "' and keyword is null");
            if (tagBeans != null && tagBeans.size() > 0) {
                return tagBeans.get(0);
            }
        }
        return null;
    }
}
