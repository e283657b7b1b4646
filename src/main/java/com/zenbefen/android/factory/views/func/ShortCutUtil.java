/*
 * Picks the shortcut popup class and loads shortcut modules from the publish/shortcut API. A good
 * response is cached in DBListBean under its url. On a network error the cached copy is parsed the
 * same way, so the listener can still get a list while offline.
 */
package com.zenbefen.android.factory.views.func;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortCutUtil {
	
	/**
	 * Every style value, including '2', gives a ShortCutStyle2Layout.
	 */
	public static IShortCutView getShortCutView(Context mContext, String style) {
		IShortCutView shortCutView;
		switch (style) {
		case "2":// 向左，向上，吸顶
			shortCutView = new ShortCutStyle2Layout(mContext);
			break;
		default:
			shortCutView = new ShortCutStyle2Layout(mContext);
			break;
		}
		return shortCutView;
	}

	/**
	 * 获取快捷栏操作config
	 */
	public static void getShortCutData(final Context mContext,final IShortCutListener cutListener) {
		final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,
				"publish/shortcut");
		DataRequestUtil.getInstance(mContext).request(url,
				new HGLNet.SuccessResponseListener() {
					@Override
					public void successResponse(String response) {
						// If validation fails, the module key is empty, or the JSON is bad,
						// cutListener is never called.
						if (ValidateHelper.isHogeValidData(mContext, response)) {
							try {
								JSONObject moduleObj = new JSONObject(response);
								ArrayList<ModuleBean> shortMouleList;
								String moduleStr = JsonUtil.parseJsonBykey(moduleObj,"module");
								if (!TextUtils.isEmpty(moduleStr)) {
									shortMouleList = (ArrayList) JsonUtil.getModuleData(moduleStr, mContext);
									// The cache is written only when a module list exists, and the
									// error path reads it back under the same url.
									Util.save(Util.getFinalDb(),DBListBean.class,response,url);
									if (cutListener != null) {
										cutListener.next(shortMouleList);
									}
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new HGLNet.ErrorResponseListener() {
					@Override
					public void errorResponse(String response) {
						// With no cached row, an empty module, or bad JSON, nothing is delivered.
						DBListBean dbBean = (DBListBean) Util.find(Util.getFinalDb(),DBListBean.class,url);
						try {
							if(dbBean != null){
								JSONObject moduleObj = new JSONObject(dbBean.getData());
								String moduleStr = JsonUtil.parseJsonBykey(moduleObj,"module");
								if (!TextUtils.isEmpty(moduleStr)) {
									ArrayList<ModuleBean> shortMouleList = (ArrayList) JsonUtil.getModuleData(moduleStr, mContext);
									if (cutListener != null) {
										cutListener.next(shortMouleList);
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				});
	}

}
