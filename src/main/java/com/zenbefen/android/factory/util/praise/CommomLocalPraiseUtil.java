/*
 * Records a user's like for a content item in a local FinalDb table keyed by id plus module_id,
 * and reports like events to the news statistics service. The first onPraiseAction builds a row
 * from a share bean and replaces any stored row with the same key, while the second inserts or
 * updates a DBPraiseBean it is given. isPraise, checkPraise and canclePraiseAction read or delete
 * by that same key, and every where clause passes its values through escapeSql.
 */
package com.zenbefen.android.factory.util.praise;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class CommomLocalPraiseUtil {
	
	
	
	/**
	 * Changes the caller's share bean by setting its content_type before saving, so the later
	 * report sees the new value.
	 */
	public static void onPraiseAction(Context mContext, FinalDb fdb, CloudStatisticsShareBean statisticsShareBean) {
		DBPraiseBean bean = new DBPraiseBean();
		if (statisticsShareBean != null) {
			statisticsShareBean.setContent_type(String.valueOf(StatsContentType.content));
		}
		// Without a share bean there is no id or module_id to store, so nothing is saved.
		if (statisticsShareBean == null) {
			return;
		}
		bean.setId(statisticsShareBean.getId());
		bean.setModule_id(statisticsShareBean.getModule_id());
		bean.setPraiseNum(statisticsShareBean.getPraise_num());
		// Deleting before saving keeps at most one row per id and module_id pair, even when the
		// same item is liked twice.
		fdb.deleteByWhere(DBPraiseBean.class, "id='" + escapeSql(statisticsShareBean.getId()) + "' and module_id='" + escapeSql(statisticsShareBean.getModule_id()) + "'");
		fdb.save(bean);
		onStatiticsAction(mContext, statisticsShareBean, String.valueOf(StatsEventType.like));
	}
	
	
	/**
	 * A null dbBean does nothing; a report is sent only when a share bean is given and the row's
	 * type is 0.
	 */
	public static void onPraiseAction(Context mContext, FinalDb fdb, DBPraiseBean dbBean, CloudStatisticsShareBean statisticsShareBean) {
		if (dbBean != null) {
			if (checkPraise(fdb, dbBean.getId(), dbBean.getModule_id()) != null) {
				fdb.update(dbBean);
			} else {
				fdb.save(dbBean);
			}
			if (statisticsShareBean != null && dbBean.getType() == 0) {
				onStatiticsAction(mContext, statisticsShareBean, String.valueOf(StatsEventType.like));
			}
		}
	}
	
	/**
	 * A content_type of exactly "default" selects the default parameter set; any other value,
	 * including null, selects the content-data set.
	 */
	private static void onStatiticsAction(Context mContext, CloudStatisticsShareBean statisticsShareBean, String op_type) {
		if (statisticsShareBean != null) {
			if (TextUtils.equals("default", statisticsShareBean.getContent_type())) {
				HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getDefaultContentParams(mContext, statisticsShareBean,op_type));
			} else {
				HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, statisticsShareBean, op_type));
			}
		}
	}
	
	
	
	
	
	
	
	public static void canclePraiseAction(FinalDb fdb, String id, String module_id) {
		// Removes every row matching both keys and does nothing if none match.
		fdb.deleteByWhere(DBPraiseBean.class, "id='" + escapeSql(id) + "' and module_id='" + escapeSql(module_id) + "'");
	}
	
	
	
	public static boolean isPraise(FinalDb fdb, String id,String module_id){
		// Query failures are printed and reported as false, the same result as having no matching
		// row.
		try {
			List<DBPraiseBean> list = fdb.findAllByWhere(DBPraiseBean.class, "id='" + escapeSql(id) + "' and module_id='" + escapeSql(module_id) + "'");
			if(null!=list&&list.size()>0){
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	
	/**
	 * 获取当前赞的信息
	 * @param fdb
	 * @param id
	 * @param module_id
	 * @return
	 */
	public static DBPraiseBean checkPraise(FinalDb fdb, String id, String module_id) {
		// Returns the first matching row, or null when there is no match or the query throws.
		try {
			List<DBPraiseBean> list = fdb.findAllByWhere(DBPraiseBean.class, "id='" + escapeSql(id) + "' and module_id='" + escapeSql(module_id) + "'");
			if (list != null && list.size() > 0) {
				return list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	// Doubles single quotes so the value can be embedded in an SQL string literal
	private static String escapeSql(String value) {
		// Turns it's into it''s; a null value stays null, so the clause compares against the text
		// null.
		return value == null ? null : value.replace("'", "''");
	}
	
	
}
