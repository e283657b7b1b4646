/*
 * Turns server JSON text for detail screens into app beans: news articles, photo galleries,
 * videos, related-content lists, episode lists, comments, subscription info and reward goods. Most
 * methods parse a string into an org.json object or array, read fields through
 * JsonUtil.parseJsonBykey, and build picture URLs by joining an object's host, dir, filepath and
 * filename. The detail parsers wrap optional sections in their own try blocks, so one malformed
 * section leaves only those bean fields unset while the rest still fills. Separately, parseJson
 * walks a key path and appends what it finds to a static string, so callers reset it with
 * initJsonString, run parseJson, then read getJsonString.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.NewsRewardBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.bean.ShareBean;
import com.zenbefen.android.factory.bean.SubscribeInfo;
import com.zenbefen.android.factory.bean.VideoDetailBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情页JSON工具类
 */
public class DetailJsonUtil {
	/**
	 * Accumulator shared by every parseJson call in the process; it is static and changes only by
	 * appending, so an old value stays until initJsonString resets it.
	 */
	private static String jsonstr;

	/**
	 * 获取json字段的值，比如 indexpic.host.filepath，则返回此json对象的值
	 */
	public static String getJsonString() {
		// Returns whatever parseJson appended since the last initJsonString; read it only after
		// the walk has finished.
		return jsonstr;
	}

	/**
	 * 初始化数据
	 */
	public static void initJsonString() {
		// Must run before each parseJson walk, because parseJson appends to this value rather than
		// assigning it.
		jsonstr = "";
	}

	/**
	 * Follows keys[index..] down from obj, one key per level, and appends the values found at the
	 * last key to jsonstr. For keys {"indexpic","host"} it descends into indexpic and appends its
	 * host; if indexpic were an array of two objects, both hosts are appended back to back with no
	 * separator. Call with index 0 after initJsonString.
	 */
	public static void parseJson(JSONObject obj, String[] keys, int index)
			throws JSONException {
		// Ends the recursion; with an empty keys array nothing is appended.
		if (index >= keys.length) {
			return;
		}
		String key = keys[index];
		String jsonStr = JsonUtil.parseJsonBykey(obj, key);
		// At the final key the value is appended as text whatever its type, so a path ending on an
		// object appends that object's JSON string.
		if (index == keys.length - 1) {
			jsonstr+= jsonStr;
		} else if (isJsonObj(jsonStr)) {
			JSONObject jsonObj = obj.optJSONObject(key);
			if (jsonObj != null) {
				parseJson(jsonObj, keys, index + 1);
			}
		} else if (isJsonArr(jsonStr)) {
			JSONArray jsonArr = obj.optJSONArray(key);
			int l = jsonArr.length();
			for (int i = 0; i < l; i++) {
				JSONObject jsonObj = jsonArr.optJSONObject(i);
				if (jsonObj != null) {
					parseJson(jsonObj, keys, index + 1);
				}
			}
		} else {
            // A scalar or empty value met before the last key is appended as it is and the walk
            // stops there, so a short or mismatched path still leaves text in jsonstr.
            jsonstr += jsonStr;

		}
	}

	/**
	 * Checks the text only; a string starting with "{" that is not valid JSON still passes, and
	 * the later optJSONObject decides.
	 */
	private static boolean isJsonObj(String json) {
		return (!TextUtils.isEmpty(json)) && json.startsWith("{");
	}

	private static boolean isJsonArr(String json) {
		return (!TextUtils.isEmpty(json)) && json.startsWith("[");
	}

	/**
	 * 获取验证后的data数据
	 * 
	 * @param data
	 * @return
	 */
	public static String getValidateData(Context mContext, String data) {
		// Returns null unless parsing succeeds and error_code reads exactly "0". On success it
		// returns "success" after toasting success_message, or else the data field as text; on any
		// other code it toasts error_message and returns null.
		String s = null;
		if (!Util.isEmpty(data)) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				String errorCode = JsonUtil.parseJsonBykey(jsonObject,
						"error_code");
				if (TextUtils.equals("0", errorCode)) {
					// This tests the raw response text, not the parsed keys, so the words
					// success_message appearing anywhere, even inside a nested value, send control
					// to the toast branch and the data field is not returned.
					if (data.contains("success_message")) {
						String success_message = JsonUtil.parseJsonBykey(
								jsonObject, "success_message");
						CustomToast.showToast(mContext, success_message, 0);
						s ="success";
					} else {
						s = JsonUtil.parseJsonBykey(jsonObject,
								"data");
					}
				} else {
					String errorMsg = JsonUtil.parseJsonBykey(jsonObject,
							"error_message");
					CustomToast.showToast(mContext, errorMsg, 0);

				}
			} catch (JSONException e) {
				// Malformed JSON is only logged; the caller sees null, the same as for an error
				// code.
				e.printStackTrace();
			}
		}
		return s;
	}

	/**
	 * 解析订阅号信息
	 * 
	 * @param data
	 * @return
	 */
	public static SubscribeInfo getSubscribeData(String data) {
		// The bean is always returned, never null; if data does not parse, it comes back with no
		// fields set.
		SubscribeInfo bean = new SubscribeInfo();
		try {
			JSONObject detail = new JSONObject(data);
			if (detail != null) {
				bean.setSeekhelp_quiz_link(JsonUtil.parseJsonBykey(detail,"seekhelp_quiz_link"));
				bean.setBrief(JsonUtil.parseJsonBykey(detail, "brief"));
				bean.setIs_subscribe(JsonUtil.parseJsonBykey(detail,
						"is_subscribe"));
				try {
					// getJSONObject throws when indexpic is absent or not an object; the catch
					// then sets an empty avatar instead of leaving it unset.
					JSONObject img_obj = detail.getJSONObject("indexpic");
					String indexpic = (JsonUtil.parseJsonBykey(img_obj, "host")
							+ JsonUtil.parseJsonBykey(img_obj, "dir")
							+ JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil
								.parseJsonBykey(img_obj, "filename"));
					bean.setAvatar(indexpic);
				} catch (Exception e) {
					bean.setAvatar("");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;

	}

	/**
	 * 解析图集内容
	 * 
	 * @param data
	 * @return
	 */
	public static PhotosBean getPhotosBean(String data) throws Exception {
		// Stays null if any step in the main try fails, so callers must check for null; the
		// optional sections below have their own catches and do not null the result.
		PhotosBean bean = null;
		try {
			JSONObject obj;
			// An array of objects is reduced to its first element; any other text is parsed as a
			// single object. The prefix tested here is "[{", while the news and video parsers test
			// only "[".
			if (data.startsWith("[{")) {
				obj = new JSONArray(data).getJSONObject(0);
			} else {
				obj = new JSONObject(data);
			}
			bean = new PhotosBean();
			bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
			bean.setRid(JsonUtil.parseJsonBykey(obj, "rid"));
			bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
			bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
			bean.setPublish_user_name(JsonUtil.parseJsonBykey(obj,
					"publish_user_name"));
			bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
			bean.setOriginal_statement(JsonUtil.parseJsonBykey(obj,
					"original_statement"));
			bean.setChild_num(JsonUtil.parseJsonBykey(obj, "child_num"));
			bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
			bean.setPraiseCount(JsonUtil.parseJsonBykey(obj, "praise_num"));
			bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
			bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
			bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
			bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
			bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
			bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
			bean.setContent_fromid(JsonUtil.parseJsonBykey(obj,
					"content_fromid"));
			bean.setIsComment(JsonUtil.parseJsonBykey(obj, "iscomment"));
			bean.setKeywords(JsonUtil.parseJsonBykey(obj, "keywords"));
			// The image list starts empty here so the tuji_pics, youliao_tuji and childs_data
			// steps below can all append to it.
			bean.setImgs(new ArrayList<ImageData>());
			bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
			bean.setAuthor(JsonUtil.parseJsonBykey(obj, "author"));
			bean.setEditor(JsonUtil.parseJsonBykey(obj, "editor"));
			bean.setAudit_user_name(JsonUtil.parseJsonBykey(obj, "audit_user_name"));
			bean.setAuthor_prefix(JsonUtil.parseJsonBykey(obj, "author_prefix"));
			bean.setEditor_prefix(JsonUtil.parseJsonBykey(obj, "editor_prefix"));
			bean.setAudit_prefix(JsonUtil.parseJsonBykey(obj, "audit_prefix"));
			bean.setInfoId(JsonUtil.parseJsonBykey(obj, "infoId"));
			bean.setInfoType(JsonUtil.parseJsonBykey(obj, "infoType"));
			// Falls back to the category field when column_name is empty.
			if (TextUtils.isEmpty(bean.getColumn_name())) {
				bean.setColumn_name(obj.optString("category"));
			}
			bean.setRecId(obj.optString("recId"));
			bean.setTrsThirdId(obj.optString("third_id"));
			// indexpic is optional; a missing or non-object value throws from getJSONObject and
			// the empty catch leaves both index picture fields unset.
			try {
				JSONObject ipicObj = obj.getJSONObject("indexpic");
				if (ipicObj != null) {
					IndexPicBean indexPicBean = IndexPicBean.parse(ipicObj);
					bean.setIndexpicBean(indexPicBean);
					bean.setIndexPic(JsonUtil.parseJsonBykey(ipicObj, "host")
							+ JsonUtil.parseJsonBykey(ipicObj, "dir")
							+ JsonUtil.parseJsonBykey(ipicObj, "filepath") + JsonUtil
								.parseJsonBykey(ipicObj, "filename"));
				}
			} catch (Exception e1) {
			}
			JSONArray picsArray = obj.optJSONArray("tuji_pics");
			// tuji_pics takes precedence: youliao_tuji is read only when tuji_pics is absent or
			// empty.
			if (picsArray != null && picsArray.length() > 0) {
				int size = picsArray.length();
				for (int i = 0; i < size; i++) {
					// Each entry must hold a pic object; getJSONObject throws otherwise, which
					// reaches the outer catch and makes the whole method return null.
					JSONObject imgObj = picsArray.getJSONObject(i).getJSONObject("pic");
					ImageData imageData = new ImageData();
					imageData.url = JsonUtil.parseJsonBykey(imgObj, "host")
							+ JsonUtil.parseJsonBykey(imgObj, "dir")
							+ JsonUtil.parseJsonBykey(imgObj, "filepath")
							+ JsonUtil.parseJsonBykey(imgObj, "filename");
					// imgwidth and imgheight are converted with 0 passed as the fallback.
					imageData.width = ConvertUtils.toInt(JsonUtil.parseJsonBykey(imgObj,	"imgwidth"), 0);
					imageData.height = ConvertUtils.toInt(JsonUtil.parseJsonBykey(imgObj, "imgheight"), 0);
					imageData.content = JsonUtil.parseJsonBykey(picsArray.getJSONObject(i), "brief");
					imageData.title = JsonUtil.parseJsonBykey(picsArray.getJSONObject(i), "title");
					// content_url is reassigned on every iteration, so only the last picture
					// decides it: with content_url U and a last pic id of 7 the result is U#7;
					// with an empty id it is just U.
					if (TextUtils.isEmpty(JsonUtil.parseJsonBykey(imgObj, "id"))) {
						bean.setContent_url(JsonUtil.parseJsonBykey(obj,"content_url"));
					} else {
						bean.setContent_url(JsonUtil.parseJsonBykey(obj,"content_url")+ "#"+ JsonUtil.parseJsonBykey(imgObj, "id"));
					}
					bean.getImgs().add(imageData);
				}
			} else {
				// youliao_tuji holds a JSON array encoded as a string, so it is read with
				// optString and parsed a second time; its entries use url, width, height and note
				// instead of the host and dir path parts.
				String tujiString = obj.optString("youliao_tuji");
				if (!TextUtils.isEmpty(tujiString)) {
					JSONArray tujiArr = new JSONArray(tujiString);
					int l = tujiArr.length();
					for (int i = 0; i < l; i++) {
						JSONObject tujiObj = tujiArr.getJSONObject(i);
						ImageData imageData = new ImageData();
						imageData.url = tujiObj.optString("url");
						// Unlike the tuji_pics branch, no fallback argument is passed to toInt
						// here.
						imageData.width = ConvertUtils.toInt(tujiObj.optString("width"));
						imageData.height = ConvertUtils.toInt(tujiObj.optString("height"));
						imageData.content = tujiObj.optString("note");
						bean.getImgs().add(imageData);
					}
				}
			}

			// childs_data images are appended after whichever gallery branch ran, so the list can
			// hold both sources in that order; only their URL is filled.
			if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "childs_data"))) {
				JSONObject imgObj;
				JSONArray array1 = obj.getJSONArray("childs_data");
				int size = array1.length();
				for (int i = 0; i < size; i++) {
					imgObj = array1.getJSONObject(i);
					ImageData imageData = new ImageData();
					imageData.url = JsonUtil.parseJsonBykey(imgObj, "host")
							+ JsonUtil.parseJsonBykey(imgObj, "dir")
							+ JsonUtil.parseJsonBykey(imgObj, "filepath")
							+ JsonUtil.parseJsonBykey(imgObj, "filename");
					bean.getImgs().add(imageData);
				}
			}
			JSONObject subscribeInfo = obj.optJSONObject("subscribe");
			if (subscribeInfo != null) {
				bean.setSubscribe_id(JsonUtil.parseJsonBykey(subscribeInfo,
						"site_id"));
				bean.setSubscribe_name(JsonUtil.parseJsonBykey(subscribeInfo,
						"name"));
				bean.setSubscribe_brief(JsonUtil.parseJsonBykey(subscribeInfo,
						"brief"));
				bean.setSubscribe_is_subscribe(JsonUtil.parseJsonBykey(
						subscribeInfo, "is_subscribe"));
				bean.setSubscribe_publish_time(JsonUtil.parseJsonBykey(
						subscribeInfo, "publish_time"));
				// The subscriber picture is stored both as its four path parts and as their
				// concatenation in host, dir, filepath, filename order.
				JSONObject indexpic = subscribeInfo.optJSONObject("indexpic");
				bean.setSubscribe_indexpic_host(JsonUtil.parseJsonBykey(
						indexpic, "host"));
				bean.setSubscribe_indexpic_dir(JsonUtil.parseJsonBykey(
						indexpic, "dir"));
				bean.setSubscribe_indexpic_filepath(JsonUtil.parseJsonBykey(
						indexpic, "filepath"));
				bean.setSubscribe_indexpic_filename(JsonUtil.parseJsonBykey(
						indexpic, "filename"));
				bean.setSubscribe_indexpic_url(JsonUtil
						.parseJsonBykey(indexpic, "host")
						+ JsonUtil.parseJsonBykey(indexpic, "dir")
						+ JsonUtil.parseJsonBykey(indexpic, "filepath")
						+ JsonUtil.parseJsonBykey(indexpic, "filename"));

			}
			try {
				// The share bean is built only when the share field reads non-empty; any failure
				// inside is logged and leaves shareBean unset without affecting the rest of the
				// bean.
				if(!Util.isEmpty(JsonUtil.parseJsonBykey(obj,"share"))){
					JSONObject shareObj = obj.getJSONObject("share");
					if (shareObj != null) {
						ShareBean shareBean = new ShareBean();
						shareBean.setTitle(JsonUtil.parseJsonBykey(shareObj,
								"title"));
						shareBean.setSmallprogram_pic(JsonUtil.parseJsonBykey(shareObj,"smallprogram_pic"));
						shareBean.setBrief(JsonUtil.parseJsonBykey(shareObj,
								"brief"));
						shareBean.setContent_url(JsonUtil.parseJsonBykey(
								shareObj, "link"));
						// The share picture and the mini-program user name and path are each
						// optional and checked separately.
						if (!Util.isEmpty(JsonUtil.parseJsonBykey(shareObj,"indexpic"))) {
							JSONObject picObj =shareObj.getJSONObject("indexpic");
							shareBean.setIndexpic(JsonUtil.parseJsonBykey(picObj,
								"host")
								+ JsonUtil.parseJsonBykey(picObj, "dir")
								+ JsonUtil.parseJsonBykey(picObj, "filepath")
								+ JsonUtil.parseJsonBykey(picObj, "filename"));
						}
						if (!Util.isEmpty(JsonUtil.parseJsonBykey(shareObj, "smallProgram"))) {
							JSONObject programObj =shareObj.getJSONObject("smallProgram");
							shareBean.setMiniprogram_username(JsonUtil.parseJsonBykey(programObj,"userName"));
							shareBean.setMiniprogram_path(JsonUtil.parseJsonBykey(programObj, "path"));
						}
						bean.setShareBean(shareBean);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Only the www entry of content_urls is kept; a content_urls value that is not an
			// object is ignored.
			if(obj.has("content_urls")){
				JSONObject content_urls = obj.optJSONObject("content_urls");
				if(content_urls != null){
					bean.setContent_urls_www(JsonUtil.parseJsonBykey(content_urls, "www"));
				}
			}
			
			//把其他接口输出的分享字段保存到bean中
			bean.setShareMap(JsonUtil.getShareMap(obj));
			

		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

	/**
	 * 去掉无用的数据
	 * 
	 * @param data
	 * @return
	 */
	public static String getNewsDetailResponse(String data) {
		// Empty input returns an empty string, as does text that fails to parse.
		if (TextUtils.isEmpty(data)) {
			return "";
		}
		String s = "";
		try {
			JSONObject obj;
			// For array input only the first element survives; the other elements are dropped from
			// the returned text.
			if (data.startsWith("[")) {
				obj = new JSONArray(data).getJSONObject(0);
			} else {
				obj = new JSONObject(data);
			}
			if (obj != null) {
				// Removes the body and material keys so the returned JSON carries only the lighter
				// metadata; remove does nothing for keys that are absent.
				obj.remove("content");
				obj.remove("content_material_list");
				obj.remove("material");
			}
			s = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
		return s;
	}


	/**
	 * Returns 1 when any person_info entry's member_id equals Variable.SETTING_USER_ID, and 0
	 * otherwise. A missing person_info array makes getJSONArray throw, which also yields 0.
	 */
	public static int getIsReward(JSONObject object) {
		try {
			JSONArray jsonArray = object.getJSONArray("person_info");
			int l = jsonArray.length();
			for (int i = 0; i < l; i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				String member_id = JsonUtil.parseJsonBykey(jsonObj, "member_id");
				if (TextUtils.equals(Variable.SETTING_USER_ID, member_id)) {
					return 1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return 0;
		}
		return 0;
	}

	/**
	 * 解析新闻内容
	 * 
	 * @param data
	 * @return
	 */
	public static NewsDetailBean getNewsDetailContent(String data) throws Exception {
		// Parse failures of the top-level text reach the caller as exceptions; only the optional
		// sections below catch their own errors.
		NewsDetailBean bean = new NewsDetailBean();
			// Newlines are stripped from the whole text before parsing, including any inside
			// string values such as content.
			data = data.replaceAll("\n", "");
			JSONObject obj;
			if (data.startsWith("[")) {
				obj = new JSONArray(data).getJSONObject(0);
			} else {
				obj = new JSONObject(data);
			}
			bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
			bean.setRid(JsonUtil.parseJsonBykey(obj, "rid"));
			bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
			bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
			bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
			bean.setContent_read(JsonUtil.parseJsonBykey(obj, "content_read"));
			bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
			bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
			bean.setComm_num(JsonUtil.parseJsonBykey(obj, "comm_num"));
			bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
			bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
			bean.setPraiseCount(JsonUtil.parseJsonBykey(obj, "praise_num"));
			bean.setTrsThirdId(JsonUtil.parseJsonBykey(obj, "third_id"));
			if (TextUtils.isEmpty(bean.getColumn_name())) {
				bean.setColumn_name(obj.optString("category"));
			}
			bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
			bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
			bean.setDuration(JsonUtil.parseJsonBykey(obj, "duration"));
			bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
			bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
			bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
			bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
			bean.setKeywords(JsonUtil.parseJsonBykey(obj, "keywords"));
			bean.setIsComment(JsonUtil.parseJsonBykey(obj, "iscomment"));
			bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
			bean.setAuthor(JsonUtil.parseJsonBykey(obj, "author"));
			bean.setInfoId(JsonUtil.parseJsonBykey(obj,	"infoId"));
			bean.setInfoType(JsonUtil.parseJsonBykey(obj, "infoType"));
			bean.setRecId(obj.optString("recId"));
			bean.setType(obj.optString("type"));
			// attr and voice_read are optional; failures are swallowed and voice_read stays unset.
			try {// 解析语音
				JSONObject voice_readobj = obj.getJSONObject("attr");
				bean.setVoice_read(JsonUtil.parseJsonBykey(voice_readobj, "voice_read"));
			} catch (Exception e) {
			}
			try {
				JSONObject ipicObj = obj.getJSONObject("indexpic");
				if (ipicObj != null) {
					IndexPicBean indexPicBean = IndexPicBean.parse(ipicObj);
					bean.setIndexpicBean(indexPicBean);
					bean.setIndexpic(JsonUtil.parseJsonBykey(ipicObj, "host")
							+ JsonUtil.parseJsonBykey(ipicObj, "dir")
							+ JsonUtil.parseJsonBykey(ipicObj, "filepath") + JsonUtil
								.parseJsonBykey(ipicObj, "filename"));
				}
			} catch (Exception e1) {
			}
			try {
				JSONObject vObj = obj.getJSONObject("video");
				bean.setVideo_id(JsonUtil.parseJsonBykey(vObj, "id"));
				// Unlike the picture URLs, a "/" is inserted between host and dir for the video
				// URL.
				bean.setVideo_url(JsonUtil.parseJsonBykey(vObj, "host") + "/"
						+ JsonUtil.parseJsonBykey(vObj, "dir")
						+ JsonUtil.parseJsonBykey(vObj, "filepath")
						+ JsonUtil.parseJsonBykey(vObj, "filename"));
				bean.setVideoInfoType(JsonUtil.parseJsonBykey(vObj, "infoType"));
				bean.setIs_audio(JsonUtil.parseJsonBykey(vObj, "is_audio"));
				bean.setIs_svideo(JsonUtil.parseJsonBykey(vObj, "is_svideo"));
				// aspect is read as "w:h". "16:9" gives 16 and 9; a zero or negative side falls
				// back to 4 or 3 on its own; anything that throws, such as "abc" or "16" with no
				// colon, reaches the catch and sets 4:3, overwriting a width already stored.
				try {
					String aspect = JsonUtil.parseJsonBykey(vObj, "aspect");
					String[] ratio = aspect.split(":");
					if (Integer.parseInt(ratio[0]) <= 0) {
						bean.setRatio_width(4);
					} else {
						bean.setRatio_width(Integer.parseInt(ratio[0]));
					}
					if (Integer.parseInt(ratio[1]) <= 0) {
						bean.setRatio_height(3);
					} else {
						bean.setRatio_height(Integer.parseInt(ratio[1]));
					}
				} catch (Exception e) {
					bean.setRatio_width(4);
					bean.setRatio_height(3);
				}
			} catch (Exception e) {
			}
			// pics and outurls grow together from material, so their indexes match; tujiPics gets
			// only the subset whose material entry has an empty id.
			ArrayList<String> pics = new ArrayList<String>();
			ArrayList<String> tujiPics = new ArrayList<String>();
			ArrayList<String> outurls = new ArrayList<>();
			try {
				JSONArray materialArr = obj.optJSONArray("material");
				if (materialArr != null) {
					int size = materialArr.length();
					for (int k = 0; k < size; k++) {
						JSONObject ma = materialArr.getJSONObject(k);
						JSONObject defaObj = ma.getJSONObject("pic");
						String icon;
						// Outlinked or .gif pictures keep the plain path; others get
						// Variable.WIDTH followed by "x/" inserted after dir. If WIDTH were 720,
						// host H, dir D/, filepath P/ and filename f.jpg would become
						// HD/720x/P/f.jpg.
						if (JsonUtil.parseJsonBykey(defaObj, "is_outlink").equals("1") || JsonUtil.parseJsonBykey(defaObj, "filename").endsWith(".gif")) {
							icon = JsonUtil.parseJsonBykey(defaObj, "host") + JsonUtil.parseJsonBykey(defaObj, "dir") + JsonUtil.parseJsonBykey(defaObj, "filepath")
									+ JsonUtil.parseJsonBykey(defaObj, "filename");
						} else {
							icon = JsonUtil.parseJsonBykey(defaObj, "host") + JsonUtil.parseJsonBykey(defaObj, "dir")+Variable.WIDTH+"x/"
									+ JsonUtil.parseJsonBykey(defaObj, "filepath") + JsonUtil.parseJsonBykey(defaObj, "filename");
						}
						String outurl = JsonUtil.parseJsonBykey(defaObj, "outurl");
						outurls.add(outurl);
						pics.add(icon);
						if (TextUtils.isEmpty(JsonUtil.parseJsonBykey(ma, "id"))) {
							tujiPics.add(icon);
						}
					}
				}else {
					String youliao_pics = obj.optString("youliao_tuji");
					if(!TextUtils.isEmpty(youliao_pics)){
						JSONArray youliaoPics = new JSONArray(youliao_pics);
						if(youliao_pics != null){
							int size = youliaoPics.length();
							for(int k = 0;k<size;k++){
								JSONObject picsObj = youliaoPics.optJSONObject(k);
								if(k == 0){
									bean.setIndexpic(picsObj.optString("url"));
								}
								pics.add(picsObj.optString("url"));
							}
						}
					}
				}
			} catch (Exception e) {
			}
			// The conversion to arrays happens outside the try, so entries added before any
			// failure are still stored.
			String[] materal = new String[pics.size()];
			String[] materalForTuji = new String[tujiPics.size()];
			String[] outurl = new String[outurls.size()];
			bean.setMaterial(pics.toArray(materal));
			bean.setMaterialForTuji(tujiPics.toArray(materalForTuji));
			bean.setOuturl(outurls.toArray(outurl));
			bean.setContent_material_list(JsonUtil.parseJsonBykey(obj, "content_material_list"));
			ArrayList<NewsBean> specialList = new ArrayList<NewsBean>();
			try {
				// The treasure block sits inside this try, so an exception while reading
				// special_datas skips treasure parsing as well.
				if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "special_datas"))) {
					JSONArray specialArr = obj.getJSONArray("special_datas");
					int sl = specialArr.length();
					JSONObject sobj;
					for (int si = 0; si < sl; si++) {
						sobj = specialArr.getJSONObject(si);
						NewsBean newsBean = new NewsBean();
						newsBean.setId(JsonUtil.parseJsonBykey(sobj, "id"));
						newsBean.setOutlink(JsonUtil.parseJsonBykey(sobj, "link"));
						if (!Util.isEmpty(JsonUtil.parseJsonBykey(sobj, "indexpic"))) {
							JSONObject picObj = sobj.getJSONObject("indexpic");
							newsBean.setImgUrl(JsonUtil.parseJsonBykey(picObj, "host") + JsonUtil.parseJsonBykey(picObj, "dir") + JsonUtil.parseJsonBykey(picObj, "filepath") + JsonUtil.parseJsonBykey(picObj, "filename"));
						}
						specialList.add(newsBean);
					}
					bean.setSpecialData(specialList);
				}
				try {
					if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "treasure"))) {
						// treasure is an array; only its first element is read.
						JSONObject treasure = obj.getJSONArray("treasure").getJSONObject(0);
						if (treasure != null) {
							bean.setTreasure_img(JsonUtil.parseJsonBykey(treasure, "treasure_img"));
							bean.setTreasure_id(JsonUtil.parseJsonBykey(treasure, "treasure_id"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// catalog may be missing; any failure is logged and the four fee fields stay
				// unset.
				JSONObject catalogObj = obj.optJSONObject("catalog");
				bean.setFee(JsonUtil.parseJsonBykey(catalogObj, "fee"));
				bean.setFree_time(JsonUtil.parseJsonBykey(catalogObj, "free_time"));
				bean.setPay_member_free(JsonUtil.parseJsonBykey(catalogObj, "pay_member_free"));
				bean.setIs_fee(JsonUtil.parseJsonBykey(catalogObj, "is_fee"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			JSONObject columnInfo = obj.optJSONObject("column_info");
			if(columnInfo != null){
				// harvest_id is read only when column_info is an object.
				bean.setHarvest_id(JsonUtil.parseJsonBykey(columnInfo, "harvest_id"));
			}

			JSONObject subscribeInfo = obj.optJSONObject("subscribe");
			if (subscribeInfo != null) {
				bean.setSubscribe_id(JsonUtil.parseJsonBykey(subscribeInfo,	"site_id"));
				bean.setSubscribe_name(JsonUtil.parseJsonBykey(subscribeInfo, "name"));
				bean.setIs_subscribe(JsonUtil.parseJsonBykey(subscribeInfo, "is_subscribe"));
				// getIndexPic accepts a null indexpic and yields an empty avatar.
				bean.setSubscribe_avatar(getIndexPic(subscribeInfo.optJSONObject("indexpic")));
			}
			try {
				if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj,	"share"))) {
					JSONObject shareObj = obj.getJSONObject("share");
					if (shareObj != null) {
						ShareBean shareBean = new ShareBean();
						shareBean.setTitle(JsonUtil.parseJsonBykey(shareObj, "title"));
						shareBean.setSmallprogram_pic(JsonUtil.parseJsonBykey(	shareObj, "smallprogram_pic"));
						shareBean.setBrief(JsonUtil.parseJsonBykey(shareObj, "brief"));
						shareBean.setContent_url(JsonUtil.parseJsonBykey(shareObj, "link"));
						if (!Util.isEmpty(JsonUtil.parseJsonBykey(shareObj, "indexpic"))) {
							JSONObject picObj = shareObj.getJSONObject("indexpic");
							shareBean.setIndexpic(
											JsonUtil.parseJsonBykey(picObj,"host") + JsonUtil.parseJsonBykey(picObj, "dir")
													+ JsonUtil.parseJsonBykey(picObj,"filepath") + JsonUtil.parseJsonBykey(picObj,"filename"));
						}
						if (!Util.isEmpty(JsonUtil.parseJsonBykey(shareObj, "smallProgram"))) {
							JSONObject programObj = shareObj.getJSONObject("smallProgram");
							shareBean.setMiniprogram_username(JsonUtil.parseJsonBykey(programObj,"userName"));
							shareBean.setMiniprogram_path(JsonUtil.parseJsonBykey(programObj, "path"));
						}
						bean.setShareBean(shareBean);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (obj.has("content_urls")) {
				JSONObject content_urls = obj.optJSONObject("content_urls");
				if (content_urls != null) {
					bean.setContent_urls_www(JsonUtil.parseJsonBykey(content_urls, "www"));
				}
			}
			try {
				// optJSONObject returns null for a missing key, so if ad or news_detail is absent
				// the next chained call throws NullPointerException and the empty catch leaves no
				// ad set; a missing "1" entry gives null and is skipped by the check below.
				JSONObject adObj = obj.optJSONObject("ad").optJSONObject("news_detail").optJSONObject("1");
				if (adObj != null) {
					CustomAdBean adBean = new CustomAdBean();
					adBean.setAd_name(adObj.optString("name"));
					adBean.setAd_title(adObj.optString("title"));
					adBean.setAd_id(adObj.optString("id"));
					adBean.setAd_pos_id(adObj.optString("pos_id"));
					adBean.setAd_outlink(adObj.optString("link"));
					adBean.setAd_publish_time(adObj.optString("start_time"));
					bean.setCustomAd(adBean);
				}
			} catch (Exception e) {

			}
//			把其他接口输出的分享字段保存到bean中
			bean.setShareMap(JsonUtil.getShareMap(obj));
		return bean;
	}

	/**
	 * 相关内容
	 * 
	 * @param data
	 * @return
	 */
	public static ArrayList<PhotosBean> getRelateList(String data) {
		// Parses an array of related items; if the top-level text fails to parse the list is
		// empty, and a failure partway through returns the items built so far.
		PhotosBean bean;
		JSONObject obj;
		ArrayList<PhotosBean> list = new ArrayList<PhotosBean>();
		try {
			JSONArray array = new JSONArray(data);
			int size = array.length();
			for (int i = 0; i < size; i++) {
				bean = new PhotosBean();
				obj = array.getJSONObject(i);
				bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
				bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
				bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
				bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
				bean.setFrom(obj.optString("from"));
				bean.setChannelTag(obj.optString("channelTag"));
				bean.setThird_id(obj.optString("third_id"));
				bean.setThird_sec_id(obj.optString("third_sec_id"));
				try {
					// The related image is filled only when indexpic reads non-empty; errors
					// reading it are logged and the item is still added without an image.
					if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
						JSONObject indexPicObj = obj.getJSONObject("indexpic");
						if (indexPicObj != null) {
							ImageData imageData = new ImageData();
							imageData.url = JsonUtil.parseJsonBykey(indexPicObj, "host") + JsonUtil.parseJsonBykey(indexPicObj, "dir") + JsonUtil.parseJsonBykey(indexPicObj, "filepath") + JsonUtil.parseJsonBykey(indexPicObj, "filename");
							imageData.width = ConvertUtils.toInt(JsonUtil.parseJsonBykey(indexPicObj, "imgwidth"), 0);
							imageData.height = ConvertUtils.toInt(JsonUtil.parseJsonBykey(indexPicObj, "imgheight"), 0);
							bean.setRelateImg(imageData);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 相关内容底部的列表，新闻详情页
	 * 
	 * @param data
	 * @return
	 */
	public static ArrayList<NewsDetailBean> getAboutBeanList(String data) {
		// Follows the same pattern as getRelateList but produces NewsDetailBean items, with the
		// picture stored as a plain URL string.
		NewsDetailBean bean;
		JSONObject jsonObject;
		ArrayList<NewsDetailBean> list = new ArrayList<NewsDetailBean>();
		try {
			JSONArray array = new JSONArray(data);
			int l = array.length();
			for (int i = 0; i < l; i++) {
				jsonObject = array.optJSONObject(i);
				bean = new NewsDetailBean();
				bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
				bean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
				bean.setColumn_name(JsonUtil.parseJsonBykey(jsonObject,"column_name"));
				bean.setContent_fromid(JsonUtil.parseJsonBykey(jsonObject,"content_fromid"));
				bean.setContent_id(JsonUtil.parseJsonBykey(jsonObject,"content_id"));
				bean.setBundle_id(JsonUtil.parseJsonBykey(jsonObject,"bundle_id"));
				bean.setModule_id(JsonUtil.parseJsonBykey(jsonObject,"module_id"));
				bean.setColumn_id(JsonUtil.parseJsonBykey(jsonObject,"column_id"));
				bean.setOutlink(JsonUtil.parseJsonBykey(jsonObject, "outlink"));
				if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "indexpic"))){
					bean.setIndexpic(getImgUrl(jsonObject.optJSONObject("indexpic")));
				}
				try {
					// catalog supplies the tag label and the duration; its absence is caught and
					// logged, and the item is still added.
					JSONObject catalogObj=jsonObject.optJSONObject("catalog");
					bean.setTag(JsonUtil.parseJsonBykey(catalogObj,"label"));
					bean.setDuration(JsonUtil.parseJsonBykey(catalogObj,"duration"));
				}catch (Exception e){
					e.printStackTrace();
				}

				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Joins the four path parts with no separator, so each part must carry its own slashes.
	 */
	private static String getImgUrl(JSONObject obj) {
		return JsonUtil.parseJsonBykey(obj, "host") + JsonUtil.parseJsonBykey(obj, "dir") + JsonUtil.parseJsonBykey(obj, "filepath") + JsonUtil.parseJsonBykey(obj, "filename");
	}
	
	//----------------------------------------视频直播--------------------------
	/**
	 * 获取基于单位视频或音频栏目 的内容列表
	 * @param data
	 * @return
	 */
	public static ArrayList<VideoDetailBean> getColumnContentsList(String data){
		// Produces one flat list: for every group, a header bean holding only the group name,
		// followed by one bean per entry in its data array. Two groups with 2 and 1 entries give
		// five items: header, item, item, header, item.
		ArrayList<VideoDetailBean> list = new ArrayList<VideoDetailBean>();
		try {
			JSONArray array = new JSONArray(data);
			int l = array.length();
			for (int i = 0; i < l; i++) {
				JSONObject jsonObject = array.optJSONObject(i);
				VideoDetailBean bean = new VideoDetailBean();
				bean.setCss_type_title(jsonObject.optString("name"));
				list.add(bean);
				JSONArray dataArr = jsonObject.optJSONArray("data");
				if (dataArr != null && dataArr.length() > 0) {
					int len = dataArr.length();
					for (int index = 0; index < len; index++) {
						JSONObject obj = dataArr.optJSONObject(index);
						list.add(getVideoDetailBean(obj));
					}
				}
			}
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return list;

	}

	/**
	 * 封装VideoDetailBeanobj
	 * @param jsonObject
	 * @return
	 */
	private static VideoDetailBean getVideoDetailBean(JSONObject jsonObject){
		// Duration comes from format_duration here, while the two-argument overload reads
		// duration_format.
		VideoDetailBean bean = new VideoDetailBean();
		bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
		bean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
		bean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
		bean.setColumn_name(JsonUtil.parseJsonBykey(jsonObject, "column_name"));
		bean.setContent_fromid(JsonUtil.parseJsonBykey(jsonObject, "content_fromid"));
		bean.setContent_id(JsonUtil.parseJsonBykey(jsonObject, "content_id"));
		bean.setBundle_id(JsonUtil.parseJsonBykey(jsonObject, "bundle_id"));
		bean.setModule_id(JsonUtil.parseJsonBykey(jsonObject, "module_id"));
		bean.setOutlink(JsonUtil.parseJsonBykey(jsonObject, "outlink"));
		bean.setPraise_count(JsonUtil.parseJsonBykey(jsonObject, "praise_num"));
		bean.setComm_num(JsonUtil.parseJsonBykey(jsonObject, "comment_num"));
		bean.setPublish_time(JsonUtil.parseJsonBykey(jsonObject, "publish_time"));
		bean.setColumn_id(JsonUtil.parseJsonBykey(jsonObject, "column_id"));
		if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "indexpic"))) {
			bean.setIndexpic(getImgUrl(jsonObject.optJSONObject("indexpic")));
		}
		bean.setDuration(JsonUtil.parseJsonBykey(jsonObject,"format_duration"));
		return bean;
	}

	/**
	 * 获取基于单位视频或音频栏目的 期数列表
	 * @param data
	 * @return
	 */
	public static ArrayList<VideoDetailBean> getContentsList(String data, String id, boolean isNeedRevert){
		// Builds the episode list and marks the entry whose id equals id; that entry's list index
		// is written onto the first list element as the last programme position. With isNeedRevert
		// the JSON order is reversed, so for five entries a match at JSON index 3 sits at list
		// index 5-1-3 = 1, which is the value stored.
		ArrayList<VideoDetailBean> list = new ArrayList<VideoDetailBean>();
		JSONObject jsonObject;
		try {
			JSONArray array = new JSONArray(data);
			if (isNeedRevert) {
				for (int i = array.length() - 1; i >= 0; i--) {
					jsonObject = array.optJSONObject(i);
					VideoDetailBean videoDetailBean = getVideoDetailBean(jsonObject, id);
					list.add(videoDetailBean);
					if (videoDetailBean.isCurrentPlay()) {
						// list.get(0) always exists at this point because the matching bean was
						// added just before.
						list.get(0).setLastProgramePosition(array.length() - 1 - i);
					}
				}
			} else {
				int l = array.length();
				for (int i = 0; i < l; i++) {
					jsonObject = array.optJSONObject(i);
					VideoDetailBean videoDetailBean = getVideoDetailBean(jsonObject, id);
					list.add(videoDetailBean);
					if (videoDetailBean.isCurrentPlay()) {
						list.get(0).setLastProgramePosition(i);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	private static VideoDetailBean getVideoDetailBean(JSONObject jsonObject,String id){
		VideoDetailBean bean = new VideoDetailBean();
		bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
		// TextUtils.equals treats two nulls as equal, so a null id also matches an entry whose id
		// is null.
		bean.setCurrentPlay(TextUtils.equals(id, bean.getId()));//设置是否当前正在播发的节目
		bean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
		bean.setColumn_name(JsonUtil.parseJsonBykey(jsonObject, "column_name"));
		bean.setContent_fromid(JsonUtil.parseJsonBykey(jsonObject,"content_fromid"));
		bean.setContent_id(JsonUtil.parseJsonBykey(jsonObject,"content_id"));
		bean.setBundle_id(JsonUtil.parseJsonBykey(jsonObject,"bundle_id"));
		bean.setModule_id(JsonUtil.parseJsonBykey(jsonObject,"module_id"));
		bean.setOutlink(JsonUtil.parseJsonBykey(jsonObject,"outlink"));
		bean.setPraise_count(JsonUtil.parseJsonBykey(jsonObject,"praise_num"));
		bean.setComm_num(JsonUtil.parseJsonBykey(jsonObject,"comment_num"));
		bean.setColumn_id(JsonUtil.parseJsonBykey(jsonObject, "column_id"));
		if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject,"indexpic"))) {
			bean.setIndexpic(getImgUrl(jsonObject.optJSONObject("indexpic")));
		}

		// The optional _extend object supplies the video type and the two corner tags; without it
		// those fields stay unset.
		JSONObject extendsObj = jsonObject.optJSONObject("_extend");
		if (extendsObj != null) {
			bean.set_extend_vtype(JsonUtil.parseJsonBykey(extendsObj, "_ext_vtype"));
			bean.set_extend_tag_lt(JsonUtil.parseJsonBykey(extendsObj, "_ext_tag_lt"));
			bean.set_extend_tag_rb(JsonUtil.parseJsonBykey(extendsObj, "_ext_tag_rb"));
		}
		bean.setDuration(JsonUtil.parseJsonBykey(jsonObject, "duration_format"));
		bean.setPublish_time(JsonUtil.parseJsonBykey(jsonObject, "publish_time"));

		return bean;
	}

	/**
	 * Video counterpart of getNewsDetailContent: top-level parse failures reach the caller, while
	 * the indexpic, video, aspect and streams sections each fail on their own.
	 */
	public static VideoDetailBean getVideoDetailContent(String data) throws Exception {
		VideoDetailBean bean = new VideoDetailBean();
			data = data.replaceAll("\n", "");
			JSONObject obj;
			if (data.startsWith("[")) {
				obj = new JSONArray(data).getJSONObject(0);
			} else {
				obj = new JSONObject(data);
			}
			bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
			bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
			bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
			bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
			bean.setContent_read(JsonUtil.parseJsonBykey(obj, "content_read"));
			bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
			bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
			bean.setComm_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
			bean.setPraise_count(JsonUtil.parseJsonBykey(obj, "praise_num"));
			bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
			bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
			bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
			bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
			bean.setDuration(JsonUtil.parseJsonBykey(obj, "duration"));
			bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
			bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
			bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
			bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
			bean.setKeywords(JsonUtil.parseJsonBykey(obj, "keywords"));
			bean.setIsComment(JsonUtil.parseJsonBykey(obj, "iscomment"));
			bean.setContent_fromid(JsonUtil.parseJsonBykey(obj,"content_fromid"));
			bean.setAuthor(JsonUtil.parseJsonBykey(obj, "author"));
			bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
			bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
			bean.setClarity(JsonUtil.parseJsonBykey(obj, "clarity"));
			try {
				JSONObject ipicObj = obj.getJSONObject("indexpic");
				if (ipicObj != null) {
					IndexPicBean indexPicBean = IndexPicBean.parse(ipicObj);
					bean.setIndexpicBean(indexPicBean);
					bean.setIndexpic(JsonUtil.parseJsonBykey(ipicObj, "host")
							+ JsonUtil.parseJsonBykey(ipicObj, "dir")
							+ JsonUtil.parseJsonBykey(ipicObj, "filepath")
							+ JsonUtil.parseJsonBykey(ipicObj, "filename"));
				}
			} catch (Exception e1) {
			}
			try {
				JSONObject vObj = obj.getJSONObject("video");
				bean.setVideo_id(JsonUtil.parseJsonBykey(vObj, "id"));
				bean.setVideo_url(JsonUtil.parseJsonBykey(vObj, "host") + "/"
						+ JsonUtil.parseJsonBykey(vObj, "dir")
						+ JsonUtil.parseJsonBykey(vObj, "filepath")
						+ JsonUtil.parseJsonBykey(vObj, "filename"));
				bean.setIs_audio(JsonUtil.parseJsonBykey(vObj, "is_audio"));
				// Same aspect rule as the news parser: each side falls back to 4 or 3 when zero or
				// negative, and any parse error gives 4:3.
				try {
					String aspect = JsonUtil.parseJsonBykey(vObj, "aspect");
					String[] ratio = aspect.split(":");
					if (Integer.parseInt(ratio[0]) <= 0) {
						bean.setRatio_width(4);
					} else {
						bean.setRatio_width(Integer.parseInt(ratio[0]));
					}
					if (Integer.parseInt(ratio[1]) <= 0) {
						bean.setRatio_height(3);
					} else {
						bean.setRatio_height(Integer.parseInt(ratio[1]));
					}
				} catch (Exception e) {
					bean.setRatio_width(4);
					bean.setRatio_height(3);
				}
			} catch (Exception e) {
			}
			try {
				ArrayList<VideoRateBean> rateList = new ArrayList<VideoRateBean>();
				VideoRateBean rbean;
				JSONObject rateobj ;
				// Each streams entry becomes a VideoRateBean with its m3u8 address, name and
				// clarity; setChannel_stream is reached only after the loop, so one failing entry
				// drops the whole stream list.
				JSONArray ratearray = obj.getJSONArray("streams");
				int len1 = ratearray.length();
				for (int j = 0; j < len1; j++) {
					rateobj = ratearray.getJSONObject(j);
					rbean = new VideoRateBean();
					rbean.setId(JsonUtil.parseJsonBykey(rateobj, "id"));
					rbean.setM3u8(JsonUtil.parseJsonBykey(rateobj, "media_m3u8"));
					rbean.setName(JsonUtil.parseJsonBykey(rateobj, "name"));
					rbean.setClarity(JsonUtil.parseJsonBykey(rateobj, "clarity"));
					rateList.add(rbean);
				}
				bean.setChannel_stream(rateList);
			} catch (Exception e) {
			}

			// Here _extend supplies only the video type and the rb tag.
			JSONObject extendObj = obj.optJSONObject("_extend");
			if (extendObj != null) {
				bean.set_extend_vtype(JsonUtil.parseJsonBykey(extendObj, "_ext_vtype"));
				bean.set_extend_tag_rb(JsonUtil.parseJsonBykey(extendObj, "_ext_tag_rb"));
			}

		//取出剧集的总数
		JSONObject columnInfo = obj.optJSONObject("column");
		// The episode total comes from column._extend._ext_total and is set only when both objects
		// exist.
		if(columnInfo != null){
			JSONObject column_extendObj = columnInfo.optJSONObject("_extend");
			if(column_extendObj != null){
				bean.set_ext_total(JsonUtil.parseJsonBykey(column_extendObj, "_ext_total"));
			}
		}

		if(obj.has("content_urls")){
			JSONObject content_urls = obj.optJSONObject("content_urls");
			if(content_urls != null){
				bean.setContent_urls_www(JsonUtil.parseJsonBykey(content_urls, "www"));
			}
		}

		
		return bean;
	}


	/**
	 * Uses optString, so a missing part adds an empty string, and a null picObj gives "" instead
	 * of throwing.
	 */
	private static String getIndexPic(JSONObject picObj) {
		return picObj != null ? (picObj.optString("host") + picObj.optString("dir") + picObj.optString("filepath") + picObj.optString("filename")) : "";
	}


	/**
	 * 相关内容底部的列表，视频详情页
	 * 
	 * @param data
	 * @return
	 */
	public static ArrayList<VideoDetailBean> getVideoAboutBeanList(String data) {
		// Related videos for the video detail page; besides the list fields it also reads each
		// item's video URL, audio flag and aspect ratio.
		VideoDetailBean bean;
		JSONObject jsonObject;
		ArrayList<VideoDetailBean> list = new ArrayList<VideoDetailBean>();
		try {
			JSONArray array = new JSONArray(data);
			int l = array.length();
			for (int i = 0; i < l; i++) {
				jsonObject = array.optJSONObject(i);
				bean = new VideoDetailBean();
				bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
				bean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
				bean.setColumn_name(JsonUtil.parseJsonBykey(jsonObject,
						"column_name"));
				bean.setContent_fromid(JsonUtil.parseJsonBykey(jsonObject,
						"content_fromid"));
				bean.setContent_id(JsonUtil.parseJsonBykey(jsonObject,
						"content_id"));
				bean.setBundle_id(JsonUtil.parseJsonBykey(jsonObject,
						"bundle_id"));
				bean.setModule_id(JsonUtil.parseJsonBykey(jsonObject,
						"module_id"));
				bean.setColumn_id(JsonUtil.parseJsonBykey(jsonObject,
						"column_id"));
				bean.setOutlink(JsonUtil.parseJsonBykey(jsonObject, "outlink"));
				bean.setPublish_time(JsonUtil.parseJsonBykey(jsonObject,
						"publish_time"));
				bean.setSource(JsonUtil.parseJsonBykey(jsonObject, "source"));
				bean.setClick_num(JsonUtil.parseJsonBykey(jsonObject,
						"click_num"));
				if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "indexpic"))){
					bean.setIndexpic(getImgUrl(jsonObject.optJSONObject("indexpic")));
				}
				bean.setDuration(JsonUtil.parseJsonBykey(jsonObject,"format_duration"));
				try {//相关视频的时候，is_audio参数设置
					// Any exception in this block is swallowed, so the item is still added even
					// when its video section is missing or malformed.
					JSONObject vObj = jsonObject.optJSONObject("video");
					bean.setVideo_id(JsonUtil.parseJsonBykey(vObj, "id"));
					bean.setVideo_url(JsonUtil.parseJsonBykey(vObj, "host") + "/"
							+ JsonUtil.parseJsonBykey(vObj, "dir")
							+ JsonUtil.parseJsonBykey(vObj, "filepath")
							+ JsonUtil.parseJsonBykey(vObj, "filename"));
					bean.setIs_audio(JsonUtil.parseJsonBykey(vObj, "is_audio"));
					try {
						String aspect = JsonUtil.parseJsonBykey(vObj, "aspect");
						String[] ratio = aspect.split(":");
						if (Integer.parseInt(ratio[0]) <= 0) {
							bean.setRatio_width(4);
						} else {
							bean.setRatio_width(Integer.parseInt(ratio[0]));
						}
						if (Integer.parseInt(ratio[1]) <= 0) {
							bean.setRatio_height(3);
						} else {
							bean.setRatio_height(Integer.parseInt(ratio[1]));
						}
					} catch (Exception e) {
						bean.setRatio_width(4);
						bean.setRatio_height(3);
					}
				}catch (Exception e){

				}

				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 评论列表
	 * 
	 * @param data
	 * @return
	 */
	public static ArrayList<CommentBean> getCommentBeanList(String data) {
		// Each top-level comment carries its replies; a failure on one reply list drops only that
		// comment's replies, while a failure elsewhere stops the loop and returns the comments
		// collected so far.
		ArrayList<CommentBean> list = new ArrayList<CommentBean>();
		try {
			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				CommentBean bean = getCommentBean(obj);
				try {
					List<CommentBean> replies = new ArrayList<CommentBean>();
					// optJSONArray gives null when replies is absent, so length() throws and the
					// catch leaves replies unset for that comment.
					JSONArray repliesArray = obj.optJSONArray("replies");
					for (int j = 0; j < repliesArray.length(); j++) {
						JSONObject repliesObj = repliesArray.optJSONObject(j);
						CommentBean commentBean = getCommentBean(repliesObj);
						replies.add(commentBean);
					}
					bean.setReplies(replies);
				} catch (Exception e) {
					e.printStackTrace();
				}
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Maps a single comment or reply object; getCommentBeanList calls it for comments and for
	 * every reply.
	 */
	public static CommentBean getCommentBean(JSONObject obj) {
		CommentBean bean = new CommentBean();
		bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
		bean.setFid(JsonUtil.parseJsonBykey(obj, "fid"));
		bean.setTitle(JsonUtil.parseJsonBykey(obj, "content_title"));
		bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
		bean.setContentID(JsonUtil.parseJsonBykey(obj, "contentid"));
		bean.setUserID(JsonUtil.parseJsonBykey(obj, "userid"));
		bean.setUserName(JsonUtil.parseJsonBykey(obj, "username"));
		bean.setMemberId(JsonUtil.parseJsonBykey(obj, "member_id"));
		bean.setAuthor(JsonUtil.parseJsonBykey(obj, "author"));
		// Prefers pubtime and falls back to pub_time when pubtime reads empty.
		if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "pubtime"))) {
			bean.setPubTime(JsonUtil.parseJsonBykey(obj, "pubtime"));
		} else {
			bean.setPubTime(JsonUtil.parseJsonBykey(obj, "pub_time"));
		}
		bean.setFloor(JsonUtil.parseJsonBykey(obj, "floor"));
		// The avatar is set only when its host is non-empty, while nick_name is read whenever
		// member_info reads non-empty.
		if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "member_info"))) {

			JSONObject member_infoObj = obj.optJSONObject("member_info");
			try {
				JSONObject avatarObj = member_infoObj.optJSONObject("avatar");
				if (!Util.isEmpty(JsonUtil.parseJsonBykey(avatarObj, "host"))) {
					bean.setAvatar(JsonUtil.parseJsonBykey(avatarObj, "host")+ JsonUtil.parseJsonBykey(avatarObj, "dir")+ JsonUtil.parseJsonBykey(avatarObj, "filepath")+ JsonUtil.parseJsonBykey(avatarObj, "filename"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			bean.setNickName(JsonUtil.parseJsonBykey(member_infoObj, "nick_name"));
		}
		bean.setUseful(JsonUtil.parseJsonBykey(obj, "useful"));
		bean.setReplyNum(JsonUtil.parseJsonBykey(obj, "reply_num"));
		bean.setState(JsonUtil.parseJsonBykey(obj, "state"));
		bean.setAddress(JsonUtil.parseJsonBykey(obj, "address"));
		bean.setApp_uniqueid(JsonUtil.parseJsonBykey(obj, "app_uniqueid"));
		bean.setMod_uniqueid(JsonUtil.parseJsonBykey(obj, "mod_uniqueid"));
		bean.setCmid(JsonUtil.parseJsonBykey(obj, "cmid"));
		bean.setOri_content(JsonUtil.parseJsonBykey(obj, "ori_content"));
		bean.setOri_title(JsonUtil.parseJsonBykey(obj, "ori_title"));
		bean.setOri_username(JsonUtil.parseJsonBykey(obj, "ori_username"));
		bean.setOri_useful(JsonUtil.parseJsonBykey(obj, "ori_useful"));
		bean.setTablename(JsonUtil.parseJsonBykey(obj, "tablename"));
		bean.setOri_release_time(JsonUtil.parseJsonBykey(obj, "ori_release_time"));
		bean.setClient_url(JsonUtil.parseJsonBykey(obj, "client_url"));
		bean.setIs_praise(JsonUtil.parseJsonBykey(obj, "is_praise"));
		return bean;
	}

	/**
	 * 获取积分商品的列表
	 * 
	 * @param data
	 * @return
	 */
	public static ArrayList<NewsRewardBean> getGoodsList(String data) {
		// Each goods entry yields one bean; if the top-level text fails to parse, the entries
		// built so far are returned.
		ArrayList<NewsRewardBean> list = new ArrayList<NewsRewardBean>();
		try {
			JSONArray array = new JSONArray(data);
			int l = array.length();
			for (int i = 0; i < l; i++) {
				NewsRewardBean bean = new NewsRewardBean();
				JSONObject object = array.optJSONObject(i);
				bean.setGoods_id(object.optString("goods_id"));
				bean.setGoods_title(object.optString("goods_title"));
				
				JSONObject imgObj = object.optJSONObject("goods_img");
				if (imgObj != null) {
					// Picks the first non-empty of medium_image, large_image and mini_image.
					String goodsImg = imgObj.optString("medium_image");
					if (TextUtils.isEmpty(goodsImg)) {
						goodsImg = imgObj.optString("large_image");
						if (TextUtils.isEmpty(goodsImg)) {
							goodsImg = imgObj.optString("mini_image");
						}
					}
					bean.setGoods_img(goodsImg);
				}
				
				// Score icon, name and slug stay unset when score is missing.
				JSONObject scoreObj = object.optJSONObject("score");
				if (scoreObj != null) {
					bean.setScoreIcon(scoreObj.optString("icon"));
					bean.setScoreName(scoreObj.optString("name"));
					bean.setScoreSlug(scoreObj.optString("slug"));
				}

				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
