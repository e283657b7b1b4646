/*
 * Turns server JSON text for special topics into beans. getSpecialList and getSpecialDetail accept
 * either a bare array or an object with a "slide" array plus a "list" or "detail" array. Slide
 * entries become Summary items, array entries become SpecialBean items, and both lists are wrapped
 * in a SpecialSlideBean. getSpecialContent reads only a bare array into SpecialContent items.
 * Image URLs are built by joining host, dir, filepath and filename. The static flag set by
 * setShowColumn changes how getSpecialContent names columns, so it must be set before parsing.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.bean.Summary;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialListJsonUtil {
	/**
	 * Read only by getSpecialContent. It is false until setShowColumn is called, and because it is
	 * static it applies to every later parse in the process.
	 */
	private static boolean defaultColumn;
	public static void setShowColumn(boolean showColumn){
		defaultColumn = showColumn;
	}
	public static SpecialSlideBean getSpecialList(String data) throws Exception {
		
		ArrayList<SpecialBean> list = new ArrayList<SpecialBean>();
		List<Summary> slideImgs = new ArrayList<Summary>();
		JSONArray array = null;
		// This is a plain substring test: text that starts with "{" and has "slide" anywhere, even
		// inside a value, takes the object branch. Any other text is parsed as a JSON array, and
		// org.json throws JSONException when that text is an object.
		if (data.contains("slide") && data.startsWith("{")) {
			JSONObject jsonObject = new JSONObject(data);
			// The slide value is read back as a string and parsed again as an array.
			if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "slide"))) {
				JSONArray slideArray = new JSONArray(JsonUtil.parseJsonBykey(jsonObject,
						"slide"));
				int l = slideArray.length();
				for (int i = 0; i < l; i++) {
					JSONObject obj = slideArray.getJSONObject(i);
					if (obj != null) {
						Summary summary = new Summary();
						// The four parts are joined with no separator, for example "H" + "D/" +
						// "P/" + "f.jpg" gives "HD/P/f.jpg", so each part must carry its own
						// slashes.
						if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
							JSONObject imgObj = obj.getJSONObject("indexpic");
							String imgUrl = JsonUtil.parseJsonBykey(imgObj, "host")
									+ JsonUtil.parseJsonBykey(imgObj, "dir")
									+ JsonUtil.parseJsonBykey(imgObj, "filepath")
									+ JsonUtil.parseJsonBykey(imgObj, "filename");
							// When all four parts are empty, content stays unset, but the summary
							// is still added with its title and id.
							if (!Util.isEmpty(imgUrl)) {
								summary.setContent(imgUrl);
							}
						}
						summary.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
						summary.setId(JsonUtil.parseJsonBykey(obj, "id"));
						slideImgs.add(summary);
					}
				}
			}

			if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "list"))) {
				array = new JSONArray(JsonUtil.parseJsonBykey(jsonObject,
						"list"));
			}
		} else {
			array = new JSONArray(data);
		}
		
		int size = array.length();
		for (int i = 0; i < size; i++) {
			SpecialBean bean = new SpecialBean();
			JSONObject obj = array.getJSONObject(i);
			bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
			bean.setTitle(JsonUtil.parseJsonBykey(obj, "name"));
			bean.setOutlink(JsonUtil.parseJsonBykey(obj, "linkurl"));
			bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
			bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "create_time"));
			bean.setUpdate_time(JsonUtil.parseJsonBykey(obj, "update_time"));
			bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
			bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
			
			JSONObject img_obj = null;
			// If indexpic is missing or is not an object, the parse fails and is only logged.
			// imgUrl stays unset and the bean is still added.
			try {
				img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj,
						"indexpic"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (img_obj != null) {
				bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host")
						+ JsonUtil.parseJsonBykey(img_obj, "dir")
						+ JsonUtil.parseJsonBykey(img_obj, "filepath")
						+ JsonUtil.parseJsonBykey(img_obj, "filename"));
			}
			list.add(bean);
		}

		SpecialSlideBean slideBean = new SpecialSlideBean();
		slideBean.setList(list);
		slideBean.setSlideImgs(slideImgs);
		return slideBean;
	}
	
	/**
	 * Same input shapes as getSpecialList, but it reads the "detail" array. Slide entries here
	 * also keep their link and module id. Items read pub_time, their summary sections, a cover
	 * image and a separate indexpic URL.
	 */
	public static SpecialSlideBean getSpecialDetail(String data) throws Exception {

		List<Summary> slideImgs = new ArrayList<Summary>();
		ArrayList<SpecialBean> list = new ArrayList<SpecialBean>();
		JSONArray array = null;
		if (data.contains("slide") && data.startsWith("{")) {
			JSONObject jsonObject = new JSONObject(data);
			if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "slide"))) {
				JSONArray slideArray = new JSONArray(JsonUtil.parseJsonBykey(jsonObject,
						"slide"));
				int l = slideArray.length();
				for (int i = 0; i < l; i++) {
					JSONObject obj = slideArray.getJSONObject(i);
					if (obj != null) {
						Summary summary = new Summary();
						if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
							JSONObject imgObj = obj.getJSONObject("indexpic");
							String imgUrl = JsonUtil.parseJsonBykey(imgObj, "host")
									+ JsonUtil.parseJsonBykey(imgObj, "dir")
									+ JsonUtil.parseJsonBykey(imgObj, "filepath")
									+ JsonUtil.parseJsonBykey(imgObj, "filename");
							if (!Util.isEmpty(imgUrl)) {
								summary.setContent(imgUrl);
							}
						}
						summary.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
						summary.setId(JsonUtil.parseJsonBykey(obj, "id"));
						summary.setOutLink(JsonUtil.parseJsonBykey(obj, "link"));// 轮播图外链

						summary.setModuleId(JsonUtil.parseJsonBykey(obj, "module_id"));// 轮播图内容 模块id
						slideImgs.add(summary);
					}
				}
			}

			if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "detail"))) {
				array = new JSONArray(JsonUtil.parseJsonBykey(jsonObject,
						"detail"));
			}
		} else {
			array = new JSONArray(data);
		}
		
		int size = array.length();
		for (int i = 0; i < size; i++) {
			SpecialBean bean = new SpecialBean();
			JSONObject obj = array.getJSONObject(i);
			bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
			bean.setTitle(JsonUtil.parseJsonBykey(obj, "name"));
			bean.setOutlink(JsonUtil.parseJsonBykey(obj, "linkurl"));
			bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
			bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "pub_time"));
			bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
			bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
			bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
			bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));

			bean.setTrsThirdId(JsonUtil.parseJsonBykey(obj, "third_id"));// trs第三方id

			// summary holds JSON array text, and each element becomes one Summary. If any element
			// fails to parse, the exception skips setSummary, so the bean gets no summaries at all
			// rather than a partial array.
			String summary = JsonUtil.parseJsonBykey(obj, "summary");
			if (!TextUtils.isEmpty(summary)) {
				try {
					JSONArray jsons = new JSONArray(summary);
					Summary[] summarys = new Summary[jsons.length()];
					for(int n = 0,size2 = jsons.length();n < size2;n++){
						JSONObject json = jsons.getJSONObject(n);
						summarys[n] = new Summary();
						summarys[n].setId(JsonUtil.parseJsonBykey(json, "id"));
						summarys[n].setTitle(JsonUtil.parseJsonBykey(json, "title"));
						summarys[n].setContent(JsonUtil.parseJsonBykey(json, "content"));
					}
					bean.setSummary(summarys);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// top_pic is tried first, and indexpic is used for imgUrl only when top_pic fails to
			// parse as an object.
			JSONObject img_obj = null;
			try {
				img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj,
						"top_pic"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (img_obj != null) {// 优先用top_pic作为首页图, 否则用indexpic
				bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host")
						+ JsonUtil.parseJsonBykey(img_obj, "dir")
						+ JsonUtil.parseJsonBykey(img_obj, "filepath")
						+ JsonUtil.parseJsonBykey(img_obj, "filename"));
			} else {
				JSONObject indexpic = null;
				try {
					indexpic = new JSONObject(JsonUtil.parseJsonBykey(obj,
						"indexpic"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (indexpic != null) {
					bean.setImgUrl(JsonUtil.parseJsonBykey(indexpic, "host")
						+ JsonUtil.parseJsonBykey(indexpic, "dir")
						+ JsonUtil.parseJsonBykey(indexpic, "filepath")
						+ JsonUtil.parseJsonBykey(indexpic, "filename"));
				}
			}
			
			//indexpic 图片单独保存
			try{
				// indexpic is stored again on its own whatever imgUrl was set to. With both images
				// present, imgUrl holds the top_pic URL and indexpic holds the indexpic URL.
				JSONObject indexpic = new JSONObject(JsonUtil.parseJsonBykey(obj, "indexpic"));
				if(indexpic != null){
					bean.setIndexpic((JsonUtil.parseJsonBykey(indexpic, "host")
							+ JsonUtil.parseJsonBykey(indexpic, "dir")
							+ JsonUtil.parseJsonBykey(indexpic, "filepath")
							+ JsonUtil.parseJsonBykey(indexpic, "filename")));
				}
			}catch(Exception e){
				e.printStackTrace();
			}

			list.add(bean);
		}

		SpecialSlideBean bean = new SpecialSlideBean();
		bean.setList(list);
		bean.setSlideImgs(slideImgs);
		return bean;
	}

	/**
	 * Accepts only a bare JSON array. A malformed top-level entry throws out of the method, while
	 * failures in child images or indexpic only leave those fields unset.
	 */
	public static ArrayList<SpecialContent> getSpecialContent(String data) throws Exception {
		
		ArrayList<SpecialContent> list = new ArrayList<SpecialContent>();
		
		JSONArray array = new JSONArray(data);
		int size = array.length();
		for (int i = 0; i < size; i++) {
			SpecialContent bean = new SpecialContent();
			JSONObject obj = array.getJSONObject(i);
			bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
			bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
			bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
			bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
			bean.setColumnId(JsonUtil.parseJsonBykey(obj, "column_id"));
			bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
			bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
			bean.setContent_fromid(JsonUtil
					.parseJsonBykey(obj, "content_fromid"));
			bean.setCssid(JsonUtil.parseJsonBykey(obj, "cssid"));
			bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
			bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
			bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
			bean.setColumn_num(JsonUtil.parseJsonBykey(obj, "column_num"));
			// The server's child_num field is stored as the tuji count.
			bean.setTuji_num(JsonUtil.parseJsonBykey(obj, "child_num"));
			bean.setDuration(JsonUtil.parseJsonBykey(obj, "format_duration"));
			bean.setTopic_column_id(JsonUtil.parseJsonBykey(obj,
					"topic_column_id"));
			bean.setSpecial_column_url(JsonUtil.parseJsonBykey(obj,
					"special_column_url"));
			bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
			bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));

			bean.setTrsThirdId(JsonUtil.parseJsonBykey(obj, "third_id")); // 第三方id
			String sccolum = JsonUtil.parseJsonBykey(obj, "special_content_column");
			// Empty names, whitespace-only names, and the escaped default column name while
			// defaultColumn is false all become the literal four-character string "null", not a
			// null reference. Callers compare against that text.
			if (TextUtils.isEmpty(sccolum) || TextUtils.isEmpty(sccolum.trim()) || (TextUtils.equals("\u9ed8\u8ba4\u680f\u76ee", sccolum) && !defaultColumn)) {
				sccolum = "null";
			}
			bean.setSpecialContentColumn(sccolum);
			
			
			try {
				// Each childs_data element gives one URL from the same four-part join. A missing
				// array or an element that is not an object throws, the exception is logged, and
				// child_datas stays unset.
				JSONArray imgPath = new JSONArray(JsonUtil.parseJsonBykey(obj,
						"childs_data"));
				ArrayList<String> imgs = new ArrayList<String>();
				int size2 = imgPath.length();
					for (int n = 0; n < size2; n++) {
						JSONObject json = (JSONObject) imgPath.get(n);
						String url = JsonUtil.parseJsonBykey(json, "host")
								+ JsonUtil.parseJsonBykey(json, "dir")
								+ JsonUtil.parseJsonBykey(json, "filepath")
								+ JsonUtil.parseJsonBykey(json, "filename");
						imgs.add(url);
					}

				bean.setChild_datas(imgs);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Unlike getSpecialDetail, there is no top_pic fallback here: imgUrl comes only from
			// indexpic.
			JSONObject img_obj = null;
			try {
				img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj,
						"indexpic"));
				if (img_obj != null) {
					bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host")
							+ JsonUtil.parseJsonBykey(img_obj, "dir")
							+ JsonUtil.parseJsonBykey(img_obj, "filepath")
							+ JsonUtil.parseJsonBykey(img_obj, "filename"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			list.add(bean);
		}
		
		return list;
	}

}
