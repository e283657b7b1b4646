/*
 * Keeps local like state for each (id, module_id) pair in the FinalDb DBPraiseBean table: liking
 * saves a row, cancelling deletes matching rows, and isPraise checks whether any row exists.
 */
package com.zenbefen.android.factory.simpleutil;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.statistics.bean.StatsEventType;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class NewsDetailLocalPraiseUtil {

    /**
     * Deletes existing rows for the pair before saving, so repeated likes leave a single row, then
     * reports a like statistic through simpleUtil. mDetail must not be null.
     */
    public static void onPraiseAction(NewsDetailSimpleUtil simpleUtil, FinalDb mFinalDb, NewsDetailBean mDetail) {
        //添加赞，数据库增加一条本地数据
        DBPraiseBean dbBean = new DBPraiseBean();
        dbBean.setId(mDetail.getId());
        dbBean.setModule_id(mDetail.getModule_id());
        mFinalDb.deleteByWhere(DBPraiseBean.class, "id='" + escapeSql(mDetail.getId()) + "' and module_id='" + escapeSql(mDetail.getModule_id())
                + "'");
        mFinalDb.save(dbBean);
        simpleUtil.onStatiticsAction(mDetail, StatsEventType.like + "");
    }

    public static void canclePraiseAction(FinalDb mFinalDb, String id, String module_id) {
        mFinalDb.deleteByWhere(DBPraiseBean.class, "id='" + escapeSql(id) + "' and module_id='" + escapeSql(module_id) + "'");
    }

    /**
     * Returns false when the query returns null or no rows, or when it throws.
     */
    public static boolean isPraise(FinalDb mFinalDb, String id, String module_id) {
        try {
            List<DBPraiseBean> list = mFinalDb.findAllByWhere(DBPraiseBean.class, "id='" + escapeSql(id) + "' and module_id='"
                    + escapeSql(module_id) + "'");
            if (list != null && list.size() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 转义单引号，防止拼接的查询条件被破坏
    private static String escapeSql(String value) {
        // Doubling quotes keeps a value such as O'Neil inside the quoted literal as O''Neil. A
        // null passes through and is concatenated as the text "null".
        return value == null ? null : value.replace("'", "''");
    }
}
