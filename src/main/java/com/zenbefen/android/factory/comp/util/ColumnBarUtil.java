/*
 * Asks the server about update notices for one content item: it builds a
 * publish/content_update_notify URL with the content id and the current time, sends it, and on
 * success parses the validated response into a ContentNotifyBean for the listener.
 */
package com.zenbefen.android.factory.comp.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ContentNotifyBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;

public class ColumnBarUtil {
	
	
	public static  void requestNotification(Context mContext,String content_id,final DoNextListener listener) {
		HashMap<String, String> params = new HashMap<>();
		// The millisecond timestamp gives each call a different URL, even for the same content_id.
		params.put("time", "" + System.currentTimeMillis());
		params.put("content_id",content_id);
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/content_update_notify", params);
		
		DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener(){

			@Override
			public void successResponse(String response) {
				String data = ValidateHelper.getValidDataStyle3(mContext, response,"",false);
				// Empty validated data ends the call, so the listener runs only when data came
				// back.
				if(!TextUtils.isEmpty(data)){
					ContentNotifyBean bean = ContentNotifyBean.parse(data);
					if(listener != null){
						listener.doNext(bean);
					}
				}
			}
			
		}, new HGLNet.ErrorResponseListener(){
			
			// Errors are ignored, and the listener gets no call at all on failure.
			@Override
			public void errorResponse(String error) {
			}
		});
	}
}
