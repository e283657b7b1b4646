/*
 * Turns JSON array strings from the user-center endpoints into lists of entry-type and comment
 * beans. Both methods build the list as they go and return it even if parsing stops early. Image
 * addresses come from several URL parts joined into one string. Comment avatars are handed to
 * IndexPicBean.parse.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ApplyEnterBean;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.MyCommentBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterJsonUtil {
	
	/**
	 * Parses a JSON array of entry types. A string that is not a JSON array yields an empty list;
	 * an exception partway keeps the items added so far.
	 */
	public static ArrayList<ApplyEnterBean> getApplyEnterTypeList(String json){
		ArrayList<ApplyEnterBean> applyEnterTypes = new ArrayList<ApplyEnterBean>();
		try {
			JSONArray app_bodyObj = new JSONArray(json);
			for (int i = 0, ii = app_bodyObj.length(); i < ii; i++) {
				// An element that is not an object gives null here, and the next line then throws,
				// which ends the loop.
				JSONObject jSitem = app_bodyObj.optJSONObject(i);
				ApplyEnterBean applyEnterType = new ApplyEnterBean();
				applyEnterType.setId(jSitem.optString("id"));
				applyEnterType.setName(jSitem.optString("name"));
				applyEnterType.setBrief(jSitem.optString("brief"));
				
				JSONObject post_jSO1 = jSitem.optJSONObject("indexpic");
				if (post_jSO1 != null) {
					// Missing parts become empty strings through optString. For example, host
					// "h/", dir "d/", filepath "f/" and filename "a.jpg" give "h/d/f/a.jpg".
					String indexpic=post_jSO1.optString("host")+post_jSO1.optString("dir")+post_jSO1.optString("filepath")+post_jSO1.optString("filename");
					applyEnterType.setIndexpic(indexpic);
				}
				applyEnterTypes.add(applyEnterType);
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return applyEnterTypes;
	}

	
	 /**
	  * Parses a JSON array of comments, reading each scalar field through JsonUtil.parseJsonBykey.
	  * A string that is not an array yields an empty list, and an error in one element stops the
	  * loop but keeps the earlier comments.
	  */
	 public static ArrayList<MyCommentBean> getCommentList(String json){
		 ArrayList<MyCommentBean> commentlist=new ArrayList<MyCommentBean>();
			try {
				JSONArray packageBody = new JSONArray(json);
				for (int i = 0, ii = packageBody.length(); i < ii; i++) {
					JSONObject jSItem=packageBody.optJSONObject(i);
					MyCommentBean myComment=new MyCommentBean();
					myComment.setId(JsonUtil.parseJsonBykey(jSItem, "id"));
					myComment.setCmid(JsonUtil.parseJsonBykey(jSItem, "cmid"));
					myComment.setContent(JsonUtil.parseJsonBykey(jSItem, "content"));
					myComment.setContent_title(JsonUtil.parseJsonBykey(jSItem, "content_title"));
					myComment.setContentid(JsonUtil.parseJsonBykey(jSItem, "contentid"));
					myComment.setIs_my(JsonUtil.parseJsonBykey(jSItem, "is_my"));
					myComment.setMod_uniqueid(JsonUtil.parseJsonBykey(jSItem, "mod_uniqueid"));
					myComment.setOri_content(JsonUtil.parseJsonBykey(jSItem, "ori_content"));
					myComment.setOri_username(JsonUtil.parseJsonBykey(jSItem, "ori_username"));
					myComment.setPub_time(JsonUtil.parseJsonBykey(jSItem, "pub_time"));
					myComment.setUsername(JsonUtil.parseJsonBykey(jSItem, "username"));
					// This inner try means a bad member_info block only loses that block, and the
					// comment itself is still added.
					try {
						JSONObject member_info=jSItem.optJSONObject("member_info");
						// When there is no member_info object, an empty MemberInfo with no avatar
						// is still attached.
						MyCommentBean.MemberInfo mymemberInfo= new MyCommentBean.MemberInfo();
						if(member_info!=null){
							// getJSONObject throws when "avatar" is missing, so the catch runs and
							// no MemberInfo is set on this comment.
							JSONObject jsonObj = member_info.getJSONObject("avatar");
							IndexPicBean indexPicBean = IndexPicBean.parse(jsonObj);
							mymemberInfo.setAvatar(indexPicBean);
						}
						myComment.setMember_info(mymemberInfo);
					} catch (Exception e) {
						e.printStackTrace();
					}
					commentlist.add(myComment);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return commentlist;
			}

}
