/*
 * Stores, deletes and lists search keywords through a FinalDb handle. Before saving, it looks for
 * a row with the same keyword and skips the save if one exists. The save, delete and clear methods
 * only log an error when the handle is null.
 */
package com.zenbefen.android.factory.utils;

import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.util.LogUtil;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class ModSearchHistoryUtil {


    public static void deleteSearchHistory(FinalDb fb, String keyword){
        if(fb != null){
            // The keyword is escaped and then quoted into the where clause, so a keyword such as
            // it's becomes 'it''s' and matches the stored text it's.
            fb.deleteByWhere(SearchHistoryBean.class, "keyword='"+escapeSql(keyword)+"'");
        }else{
            LogUtil.e(ModSearchHistoryUtil.class.getSimpleName()+">>>>"+"FinalDb为null");
        }
    }

    public static void saveSearchHistory(FinalDb fb, String keyword){
        if(fb != null){
            List<SearchHistoryBean> list = fb.findAllByWhere(SearchHistoryBean.class, "keyword='"+escapeSql(keyword)+"'");
            // An existing row for the keyword leaves its savetime unchanged. Searching the same
            // keyword again does not refresh its time.
            if (list == null || list.size() <= 0){
                SearchHistoryBean bean = new SearchHistoryBean();
                bean.setKeyword(keyword);
                // Savetime is the current epoch time in milliseconds, stored as a string.
                bean.setSavetime(""+System.currentTimeMillis());
                fb.save(bean);
            }
        }else{
            LogUtil.e(ModSearchHistoryUtil.class.getSimpleName()+">>>>"+"FinalDb为null");
        }
    }
    public static void ClearSearchHisrtory(FinalDb fb){
        if(fb != null){
            // Passes no where condition, so the delete is not limited to any keyword.
            fb.deleteByWhere(SearchHistoryBean.class,null);
        }else{
            LogUtil.e(ModSearchHistoryUtil.class.getSimpleName()+">>>>"+"FinalDb为null");
        }
    }
    public static List<SearchHistoryBean> GetAllSearchHistory(FinalDb fd){

        // Rows are requested ordered by the id column.
        List<SearchHistoryBean> list = fd.findAll(SearchHistoryBean.class, "id");

        return  list;
    }

    // Doubles single quotes so the keyword stays a literal inside the where clause
    private static String escapeSql(String value){
        // String.valueOf turns a null keyword into the text null instead of throwing.
        return String.valueOf(value).replace("'", "''");
    }
}
