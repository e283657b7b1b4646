/*
 * Turns JSON array text into bean lists for widgets: user messages, point records grouped by date,
 * and image descriptors. getMessageList also checks the local database for each message id to mark
 * it read and records read ids in a shared collection. parseMyjiFen builds one bean per date entry
 * and hands each entry's "lists" text to parseMyJiFenItem. parseMyJiFenItem in turn passes each
 * item's "icon" object to parsePic.
 */
package com.zenbefen.android.factory.util.json;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBReadedBean;
import com.zenbefen.android.factory.bean.MyJiFenBean;
import com.zenbefen.android.factory.bean.MyJiFenItemBean;
import com.zenbefen.android.factory.bean.PicBean;
import com.zenbefen.android.factory.bean.UserMessageBean;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WidgetJsonUtil {

	/**
	 * If parsing fails, the error is logged and the messages parsed before the failure are
	 * returned, so a bad array string gives an empty list.
	 */
	public static ArrayList<UserMessageBean> getMessageList(FinalDb fdb, String data) {
		JSONArray array;
		ArrayList<UserMessageBean> list = new ArrayList<UserMessageBean>();
		try {
			array = new JSONArray(data);
			if (array != null && array.length() > 0) {
				int size = array.length();
				for (int i = 0; i < size; i++) {
					JSONObject obj = array.getJSONObject(i);
					if (obj == null) {
						return null;
					}
					UserMessageBean bean = new UserMessageBean();
					bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
					bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
					bean.setTime(JsonUtil.parseJsonBykey(obj, "send_time"));
					bean.setDetail(JsonUtil.parseJsonBykey(obj, "content"));
					try {
						// 转义单引号，避免拼接的查询条件被篡改
						List<DBReadedBean> rs = fdb.findAllByWhere(DBReadedBean.class, "dataId='"
								+ String.valueOf(bean.getId()).replace("'", "''") + "'");
						if (rs != null && rs.get(0) != null) {
							bean.setRead(true);
							// Read ids are also added to the shared Variable.READED_ITEM_IDS, so
							// other code can see read state without querying the database.
							Variable.READED_ITEM_IDS.add(bean.getId());
						} else {
							bean.setRead(false);
						}
					} catch (Exception e) {

					}
					list.add(bean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	}

	/**
	 * Returns null for empty input or an empty array, and throws to the caller if the outer text
	 * is not a JSON array.
	 */
	public static ArrayList<MyJiFenBean> parseMyjiFen(String data) throws Exception {
		ArrayList<MyJiFenBean> list = null;
		if (!TextUtils.isEmpty(data)) {
			JSONArray obj = new JSONArray(data);
			if (obj != null && obj.length() != 0) {
				list = new ArrayList<MyJiFenBean>();
				int l = obj.length();
				for (int i = 0; i < l; i++) {
					JSONObject object = obj.getJSONObject(i);

					if (object != null) {
						MyJiFenBean jfBean = new MyJiFenBean();
						jfBean.setDateline(JsonUtil.parseJsonBykey(object, "dateline"));
						try {
							// The "lists" value is read as text and parsed again as an array; if
							// that fails, the bean is still added with no item list.
							jfBean.setLists(parseMyJiFenItem(JsonUtil.parseJsonBykey(object,
									"lists")));
						} catch (Exception e) {
							e.printStackTrace();
						}

						list.add(jfBean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * There is no empty-input check here: text that is not a JSON array throws to the caller, and
	 * an empty array gives null rather than an empty list.
	 */
	public static ArrayList<MyJiFenItemBean> parseMyJiFenItem(String data) throws Exception {

		JSONArray obj = new JSONArray(data);
		ArrayList<MyJiFenItemBean> list;

		if (obj != null && obj.length() != 0) {
			list = new ArrayList<MyJiFenItemBean>();
			int l = obj.length();
			for (int i = 0; i < l; i++) {
				JSONObject object = obj.getJSONObject(i);

				if (object != null) {
					MyJiFenItemBean iBean = new MyJiFenItemBean();
					iBean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
					iBean.setRemark(JsonUtil.parseJsonBykey(object, "remark"));
					iBean.setCredit1(JsonUtil.parseJsonBykey(object, "credit1"));
					iBean.setCredit2(JsonUtil.parseJsonBykey(object, "credit2"));
					iBean.setDateline(JsonUtil.parseJsonBykey(object, "dateline"));
					iBean.setOperationTime(JsonUtil.parseJsonBykey(object, "operation_time"));
					try {
						// The icon is optional: a missing or non-object "icon" throws here and is
						// only logged, so the item is kept without an icon.
						JSONObject indexObj = object.getJSONObject("icon");
						if (indexObj != null) {
							iBean.setIcon(parsePic(indexObj));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					list.add(iBean);
				}
			}
		} else {
			list = null;
		}
		return list;
	}

	public static PicBean parsePic(JSONObject obj) {
		String host = JsonUtil.parseJsonBykey(obj, "host");
		String dir = JsonUtil.parseJsonBykey(obj, "dir");
		String filepath = JsonUtil.parseJsonBykey(obj, "filepath");
		String filename = JsonUtil.parseJsonBykey(obj, "filename");
		String imgwidth = JsonUtil.parseJsonBykey(obj, "imgwidth");
		String imgheight = JsonUtil.parseJsonBykey(obj, "imgheight");
		// The parts are joined with no separators added, so they must carry their own slashes; for
		// example "a/" + "b/" + "c/" + "d.png" gives "a/b/c/d.png".
		String url = host + dir + filepath + filename;
		PicBean pBean = new PicBean();
		pBean.setUrl(url);
		pBean.setImgheight(imgheight);
		pBean.setImgwidth(imgwidth);
		return pBean;
	}
}
