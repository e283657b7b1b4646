/*
 * Fetches the userInfo/tab_module list, replaces the contents of the shared
 * ConfigureUtils.mAppFloatList with it and tells the optional listener whether this worked.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwithTabbarFloatUtil {
	public interface HandleTabFloatListener{
		void tabFloatSuccess();
		void tabFloatError();
	}
	/**
	 *  切换悬浮标签数据
	 * @param mContext
	 * @param tabFloatListener
	 */
	public static void getSwithTabFloatData(final Context mContext,final HandleTabFloatListener tabFloatListener){
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/tab_module");
		DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
			
			@Override
			public void successResponse(String response) {
				if (ValidateHelper.isValidData(mContext, response)) {
					try {
						JSONObject obj = new JSONObject(response);
						// A plain substring test: if "module" appears but not as a top-level
						// array, getJSONArray throws and tabFloatError runs; a response failing
						// validation or lacking the word gets no callback at all.
						if (response.contains("module")) {
							JSONArray moduleArray = obj.getJSONArray("module");
							List<ModuleBean> appList = JsonUtil.parseModuleList(moduleArray);

							// Parsing finishes before the clear, so an exception leaves the old
							// list intact.
							ConfigureUtils.mAppFloatList.clear();
							ConfigureUtils.mAppFloatList.addAll(appList);
							if (tabFloatListener != null) {
								tabFloatListener.tabFloatSuccess();
							}
						}
					} catch (Exception e) {
						if (tabFloatListener != null) {
							tabFloatListener.tabFloatError();
						}
						e.printStackTrace();
					}
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			
			@Override
			public void errorResponse(String error) {
				// Network errors also report tabFloatError and leave the list unchanged.
				if (tabFloatListener != null) {
					tabFloatListener.tabFloatError();
				}
			}
		});
	}		
}
