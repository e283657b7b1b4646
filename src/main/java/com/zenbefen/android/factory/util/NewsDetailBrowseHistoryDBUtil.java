/*
 * Keeps the news-detail browse history in a FinalDb table. getList returns every row newest first
 * by _id; save trims the history and removes any row for the same content_id before inserting;
 * clear deletes all rows.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.NewsDetailBrowseHistoryBean;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class NewsDetailBrowseHistoryDBUtil {

    public static List<NewsDetailBrowseHistoryBean> getList(FinalDb fdb) {
        return fdb.findAllByWhere(NewsDetailBrowseHistoryBean.class, null, "_id", "desc");
    }
    public static void save(FinalDb fdb, NewsDetailBrowseHistoryBean bean) {
        List<NewsDetailBrowseHistoryBean> List = getList(fdb);

        if (List == null) {
        }else{
            // At 100 or more rows, the last entry of the descending list, the oldest, is deleted,
            // so the table stays near 100 rows.
            if(List.size()>=100){
                fdb.deleteById(NewsDetailBrowseHistoryBean.class, List.get(List.size()-1).getId());
            }
        }

        try {
            // 转义单引号，避免拼接进 SQL 条件时被注入
            fdb.deleteByWhere(NewsDetailBrowseHistoryBean.class, "content_id='" + String.valueOf(bean.getContent_id()).replace("'", "''") + "'");
            fdb.save(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clear(FinalDb fdb) {
        fdb.deleteByWhere(NewsDetailBrowseHistoryBean.class, null);
    }

}
