/*
 * Stores browsing history records in a FinalDb table, listed newest first by _id. The shorter save
 * overloads fill the missing fields with empty strings and pass everything to the full one, which
 * stamps the save time and chooses the publish time. That method hands the bean to save(fdb,
 * bean), which removes one old row once 100 are stored and replaces any earlier record with the
 * same content_id.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class BrowseHistoryDBUtil {

	public static List<BrowseHistoryBean> getList(FinalDb fdb) {
		// A null where clause selects every row; ordering by _id descending puts the oldest record
		// last.
		return fdb.findAllByWhere(BrowseHistoryBean.class, null, "_id", "desc");
	}

	public static void save(FinalDb fdb, String content_id, String id, String content_fromId, String imgUrl, String outlink, String module_id, String title, String publish_time) {
		save(fdb, content_id, id, content_fromId, imgUrl, outlink, module_id, title, publish_time, "");
	}

	public static void save(FinalDb fdb, String content_id, String id, String content_fromId, String imgUrl, String outlink, String module_id, String title, String publish_time, String content_url) {
		save(fdb, content_id, id, content_fromId, imgUrl, outlink, module_id, title, publish_time, content_url, "", "", "");
	}

	public static void save(FinalDb fdb, String content_id, String id, String content_fromId, String imgUrl, String outlink, String module_id, String title, String publish_time, String content_url,
							String is_have_content_tuji, String is_have_content_video, String is_have_content_audio) {
		BrowseHistoryBean bean = new BrowseHistoryBean();
		bean.setId(id);
		bean.setContent_fromid(content_fromId);
		bean.setImgUrl(imgUrl);
		bean.setOutlink(outlink);
		bean.setModule_id(module_id);
		bean.setTitle(title);
		bean.setContent_id(content_id);
		// When the flag is set, the current time formatted as "yyyy-MM-dd HH:mm:ss" replaces the
		// given publish_time.
		bean.setPublish_time(Variable.BROWSEHISTORY_SHOW_CURRENTTIME
				? DataConvertUtil.timestampToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") : publish_time);
		bean.setContent_url(content_url);
		bean.setSaveTime(System.currentTimeMillis());
		bean.setIs_have_content_tuji(is_have_content_tuji);
		bean.setIs_have_content_video(is_have_content_video);
		bean.setIs_have_content_audio(is_have_content_audio);
		save(fdb, bean);
	}

	public static void save(FinalDb fdb, BrowseHistoryBean bean) {
		List<BrowseHistoryBean> list = getList(fdb);
		// At 100 or more records, the last entry of the newest-first list is deleted by its id
		// before the new one is stored.
		if (list != null && list.size() >= 100) {
			fdb.deleteById(BrowseHistoryBean.class, list.get(list.size() - 1).getId());
		}
		try {
			// quotes are doubled so the id stays a single SQL literal
			String contentId = bean.getContent_id() == null ? null : bean.getContent_id().replace("'", "''");
			// Deleting earlier rows with the same content_id means a revisited item appears once,
			// at the top of the list.
			fdb.deleteByWhere(BrowseHistoryBean.class, "content_id='" + contentId + "'");
			fdb.save(bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void clear(FinalDb fdb) {
		// A null where clause removes every history row.
		fdb.deleteByWhere(BrowseHistoryBean.class, null);
	}

}
