/*
 * Reports a click on a news detail or photo item to the publish/click API, with the query built
 * from the item's id, source id, bundle, module, column and title. The NewsDetailBean overload
 * passes a non-empty success response to its listener; the PhotosBean overload sends with no
 * listeners at all.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

public class NewsRequestUtil {

    /**
     * No error listener is passed, so listenter is called only on a non-empty success response and
     * hears nothing of failures.
     */
    public static void onClickAction(NewsDetailBean bean, final ICommonRequestListenter listenter) {
        Map<String, String> map = new HashMap<>();
        map.put("id", bean.getId());
        map.put("content_fromid", bean.getContent_fromid());
        map.put("app_uniqueid", bean.getBundle_id());
        map.put("mod_uniqueid", bean.getModule_id());
        map.put("column_id", bean.getColumn_id());
        map.put("title", bean.getTitle());

        // The API's own key names apply here: the bundle id is sent as app_uniqueid and the module
        // id as mod_uniqueid.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/click", map);

        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(null != listenter && !TextUtils.isEmpty(response)){
                    listenter.next(response);
                }
            }
        },null);
    }

    private HGLNet.ErrorResponseListener errorResponseListener;

    public interface NewsRequestListener {
        public void next(Object bean);
    }


    public static void onClickAction(PhotosBean bean) {

        Map<String, String> map = new HashMap<>();
        map.put("id", bean.getId());
        map.put("content_fromid", bean.getContent_fromid());
        map.put("app_uniqueid", bean.getBundle_id());
        map.put("mod_uniqueid", bean.getModule_id());
        map.put("column_id", bean.getColumn_id());
        map.put("title", bean.getTitle());

        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/click", map);

        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, null, null);
    }
}
