/*
 * Builds the data for posting a danmu from a DanmuBean and the user values held in Variable,
 * either as a map or as a URL-encoded query string. Both forms add the fixed msg_type "content"
 * and group_bundle "app". Both also carry the styling fields as a JSON string under "extend",
 * built by getDanmaExtra.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.DanmuBean;
import com.zenbefen.android.factory.variable.Variable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class DanmuUtil {
	public static HashMap<String, Object> getDanmuMap(DanmuBean danmuBean) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("content", danmuBean.getContent());
		map.put("play_time", danmuBean.getPlaytime());
		map.put("user_id", Variable.SETTING_USER_ID);
		map.put("user_name", Variable.SETTING_USER_NAME);
		map.put("msg_type", "content");
		map.put("group_bundle", "app");
		map.put("source_id", danmuBean.getSource_id());
		map.put("source_bundle", danmuBean.getSource_bundle());
		map.put("source_title", danmuBean.getSource_title());
		map.put("original_content_title", danmuBean.getOriginal_content_title());
		map.put("original_content_id", danmuBean.getOriginal_content_id());
		// Putting these keys again overwrites them with the same values, so the map holds one
		// entry for each key.
		map.put("user_id", Variable.SETTING_USER_ID);
		map.put("user_name", Variable.SETTING_USER_NAME);
		map.put("user_pic", Variable.SETTING_USER_AVATAR);
		map.put("extend", getDanmaExtra(danmuBean));
		return map;
	}

	/**
	 * Same fields as getDanmuMap joined into a query string with a leading "&". Values are
	 * URL-encoded as UTF-8;
	 * user_id and user_name appear twice.
	 */
	public static String getDanmuParams(DanmuBean danmuBean) {
		String danmaParams = "&content=" + encode(danmuBean.getContent()) + "&source_id=" + encode(danmuBean.getSource_id())
				+ "&play_time=" + encode(danmuBean.getPlaytime()) + "&user_id=" + encode(Variable.SETTING_USER_ID) + "&user_name="
				+ encode(Variable.SETTING_USER_NAME) + "&msg_type=content&group_bundle=app&source_bundle="
				+ encode(danmuBean.getSource_bundle()) + "&source_title=" + encode(danmuBean.getSource_title())
				+ "&original_content_title=" + encode(danmuBean.getOriginal_content_title()) + "&original_content_id="
				+ encode(danmuBean.getOriginal_content_id()) + "&user_id=" + encode(Variable.SETTING_USER_ID) + "&user_name="
				+ encode(Variable.SETTING_USER_NAME) + "&user_pic=" + encode(Variable.SETTING_USER_AVATAR) + "&extend="
				+ encode(getDanmaExtra(danmuBean));
		return danmaParams;
	}

	/**
	 * String.valueOf turns a null field into the text "null" before encoding. If UTF-8 were
	 * unsupported, the plain unencoded text would be returned instead.
	 */
	private static String encode(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	/**
	 * Packs color, font_size and model into a JSON object string. The key order follows the
	 * HashMap, so it is not fixed.
	 */
	public static String getDanmaExtra(DanmuBean danmuBean) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("color", danmuBean.getColor());
		map.put("font_size", danmuBean.getFontsize());
		map.put("model", danmuBean.getModel());
		JSONObject jsonObject = new JSONObject(map);
		return jsonObject.toString();
	}
}
