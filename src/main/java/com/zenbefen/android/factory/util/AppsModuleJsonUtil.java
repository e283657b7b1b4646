/*
 * Turns JSON text into lists of module and content beans. getLifeModuleList accepts either an
 * object holding a "module" array or a bare array, builds one LifeModuleBean per group, and passes
 * each group's "modules" string to getModuleData. getModuleData builds ModuleBean entries and, as
 * a side effect, stores each module's name in shared preferences under "m_" plus its module id.
 * getIndexList builds MXUDataBean items, using parseImages to join an image's host, dir, filepath
 * and filename into one URL, with setImages as the empty fallback. Bad fields mostly fall back to
 * defaults, and a failing outer loop ends parsing instead of throwing.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.MXUDataBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppsModuleJsonUtil {

	public static ArrayList<LifeModuleBean> getLifeModuleList(String data,Context mContext){
		ArrayList<LifeModuleBean> beans = new ArrayList<LifeModuleBean>();
		JSONArray array;
		try {
			// getJSONArray throws when data is not an object or has no "module" key, which sends
			// control to the plain-array fallback in the catch.
			array = new JSONObject(data).getJSONArray("module");
			if(array==null){
				array=new JSONArray(data);
			}
		} catch (Exception e) {
			// not wrapped in an object: read the data as a plain array
			try {
				array = new JSONArray(data);
			} catch (JSONException e1) {
				e1.printStackTrace();
				// With neither shape readable, array stays null; array.length() below then throws
				// and the outer catch returns an empty list.
				array = null;
			}
		}
		try {
			LifeModuleBean bean;
			JSONObject object;
			for (int i = 0, len = array.length(); i < len; i++) {
				object = array.getJSONObject(i);
				bean = new LifeModuleBean();
				bean.setName(JsonUtil.parseJsonBykey(object, "name"));
				try {
					// A missing or non-numeric module_style throws, so the group defaults to style
					// 1.
					bean.setModule_style(object.getInt("module_style"));
				} catch (Exception e) {
					bean.setModule_style(1);
				}
				try {
					bean.setModules(getModuleData(object.getString("modules"), mContext));
					// A group whose modules parse to an empty list is dropped entirely.
					if(bean.getModules().size()==0){
						continue;
					}
				} catch (Exception e) {
					// no "modules" entry: the bean is still kept
				}
				// i counts source entries, not kept beans, so if the group at index 0 is dropped
				// for having no modules, every kept bean gets cssid 2.
				if(i==0){
					bean.setCssid(1);
				}else {						
					bean.setCssid(2);
				}
				beans.add(bean);
			}
		} catch (Exception e) {
			// Any failure in the loop, such as an entry that is not an object, discards every bean
			// built so far.
			beans.clear();
		}
		return beans;
	}
	
	public static List<ModuleBean> getModuleData(String data, Context mContext){
		SharedPreferenceService mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
		List<ModuleBean> categoryBeans = new ArrayList<ModuleBean>();
		try {
			JSONArray jsonArray = new JSONArray(data);
			int len=jsonArray.length();
			ModuleBean bean;
			JSONObject object;
			for (int i = 0; i < len; i++) {
				object = jsonArray.getJSONObject(i);
				bean = new ModuleBean();
				bean.setId(JsonUtil.parseJsonBykey(object, "id"));
				bean.setName(JsonUtil.parseJsonBykey(object, "name"));
				bean.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
				bean.setType(JsonUtil.parseJsonBykey(object, "type"));
				bean.setOutlink(JsonUtil.parseJsonBykey(object, "url"));
				bean.setIs_open(JsonUtil.parseJsonBykey(object, "is_open"));
				bean.setBrief(JsonUtil.parseJsonBykey(object, "brief"));
				// is_new is only set when present, so the bean keeps its own default otherwise.
				if (object.has("is_new")) {
					bean.setIs_new(JsonUtil.parseJsonBykey(object, "is_new"));
				}
				try {
					StringBuilder sb=new StringBuilder();
					// Each icon block has its own try, so a missing icon object only leaves that
					// icon's fields unset and the bean is still added.
					JSONObject icon=object.getJSONObject("icon");
					bean.setForce(JsonUtil.parseJsonBykey(icon, "force"));
					// The parts are joined with no separators, so host "h/", dir "d/", filepath
					// "p/" and filename "f.png" give "h/d/p/f.png".
					sb.append(JsonUtil.parseJsonBykey(icon, "host"))
							.append(JsonUtil.parseJsonBykey(icon, "dir"))
							.append(JsonUtil.parseJsonBykey(icon, "filepath"))
							.append(JsonUtil.parseJsonBykey(icon, "filename"));
					bean.setIcon(sb.toString());
					if (icon.has("imageUrl")) {
						bean.setImageUrl(JsonUtil.parseJsonBykey(icon, "imageUrl"));
					}
				} catch (Exception e) {

				}
				try {
					StringBuilder sb=new StringBuilder();
					JSONObject icon1=object.getJSONObject("icon1");
					sb.append(JsonUtil.parseJsonBykey(icon1, "host"))
							.append(JsonUtil.parseJsonBykey(icon1, "dir"))
							.append(JsonUtil.parseJsonBykey(icon1, "filepath"))
							.append(JsonUtil.parseJsonBykey(icon1, "filename"));
					bean.setIcon1(sb.toString());
				} catch (Exception e) {

				}

				try {
					StringBuilder sb=new StringBuilder();
					JSONObject icon2=object.getJSONObject("icon2");
					// When icon2 is present, its force value replaces the one already read from
					// icon.
					bean.setForce(JsonUtil.parseJsonBykey(icon2, "force"));
					sb.append(JsonUtil.parseJsonBykey(icon2, "host"))
							.append(JsonUtil.parseJsonBykey(icon2, "dir"))
							.append(JsonUtil.parseJsonBykey(icon2, "filepath"))
							.append(JsonUtil.parseJsonBykey(icon2, "filename"));
					bean.setIcon2(sb.toString());
				} catch (Exception e) {
					
				}

				categoryBeans.add(bean);
				// The name is cached only when both module_id and name are non-empty; module_id
				// "12" with name "News" stores "News" under key "m_12".
				if(!TextUtils.isEmpty(bean.getModule_id()) && !TextUtils.isEmpty(bean.getName())){
					 mSharedPreferenceService.put("m_"+bean.getModule_id(),  bean.getName());
				}
			}
		} catch (Exception e) {
			// A failure discards the whole list, but names already written to preferences for
			// earlier entries stay there.
			categoryBeans.clear();
		}
		return categoryBeans;
	}
	
	
	public static ArrayList<MXUDataBean> getIndexList(String data){
		ArrayList<MXUDataBean> fbBeans = new ArrayList<MXUDataBean>();
		try {
			JSONArray categoryArray = new JSONArray(data);
			MXUDataBean cBean;
			JSONObject object;
			for (int i = 0, len=categoryArray.length(); i < len; i++) {
				cBean = new MXUDataBean();
				object = categoryArray.getJSONObject(i);
				cBean.setId(JsonUtil.parseJsonBykey(object, "id"));
				cBean.setContent_fromid(JsonUtil.parseJsonBykey(object, "content_fromid"));
				cBean.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
				cBean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
				cBean.setOutlink(JsonUtil.parseJsonBykey(object, "outlink"));
				try {
					// getJSONObject throws when indexpic is missing, and the catch then gives the
					// item an empty image from setImages.
					JSONObject indexpic=object.getJSONObject("indexpic");
					if(indexpic != null) {
						cBean.setIndexpic(parseImages(indexpic));
					} else {
						cBean.setIndexpic(setImages());
					}
					
					if(indexpic.has("imageUrl")){
						cBean.setImageUrl(JsonUtil.parseJsonBykey(indexpic, "imageUrl"));
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					cBean.setIndexpic(setImages());
				}
				fbBeans.add(cBean);
			}
		} catch (Exception e) {
			// Unlike the other parsers, an outer failure here keeps the items parsed before it.
			e.printStackTrace();
		}
		return fbBeans;
	}
	
	public static ImageData parseImages(JSONObject object){
		ImageData bean = new ImageData();
		StringBuilder sb = new StringBuilder();
		sb.append(JsonUtil.parseJsonBykey(object, "host"))
				.append(JsonUtil.parseJsonBykey(object, "dir"))
				.append(JsonUtil.parseJsonBykey(object, "filepath"))
				.append(JsonUtil.parseJsonBykey(object, "filename"));
		bean.setUrl(sb.toString());

		try {
			// Height and width are set only when their keys exist; if reading or converting
			// throws, the value falls back to 0.
			if (object.has("imgheight")) {
				bean.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(object,
						"imgheight")));
			}
		} catch (Exception e) {
			bean.setHeight(0);
		}
		try {
			if (object.has("imgwidth")) {
				bean.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(object,
						"imgwidth")));
			}
		} catch (Exception e) {
			bean.setWidth(0);
		}
		return bean;
	}
	
	/**
	 * Placeholder image with a blank URL and zero size, used when an item has no readable
	 * indexpic.
	 */
	public static ImageData setImages(){
		ImageData bean = new ImageData();
		bean.setUrl("");
		bean.setHeight(0);
		bean.setWidth(0);
		return bean;
	}
	
}
