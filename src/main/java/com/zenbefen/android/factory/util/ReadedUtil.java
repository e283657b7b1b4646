package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBReadedBean;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

/**
 * Marks list items as read in the DBReadedBean table, the one the list parsers look data ids up
 * in, so an opened item is drawn in the read colour.
 */
public class ReadedUtil {

    /**
     * Saves the item once; an item already marked read is left as it is.
     */
    public static void saveReaded(FinalDb fdb, String sign, String dataId) {
        if (fdb == null || TextUtils.isEmpty(dataId) || isReaded(fdb, sign, dataId)) {
            return;
        }
        DBReadedBean bean = new DBReadedBean();
        bean.setSign(sign);
        bean.setDataId(dataId);
        fdb.save(bean);
    }

    /**
     * Looks the item up by data id, as the list parsers do.
     */
    public static boolean isReaded(FinalDb fdb, String sign, String dataId) {
        if (fdb == null || TextUtils.isEmpty(dataId)) {
            return false;
        }
        try {
            List<DBReadedBean> all = fdb.findAll(DBReadedBean.class);
            if (all != null) {
                for (DBReadedBean bean : all) {
                    if (TextUtils.equals(dataId, bean.getDataId())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
