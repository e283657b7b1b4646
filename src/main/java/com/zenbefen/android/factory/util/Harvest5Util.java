/*
 * Asks the server whether subscribed content has changed since a stored harvest time, and reports
 * the answer through a two-method listener. It also splits a list into pages of a fixed size. The
 * request URL is the configured "subscribeUpdateNum" endpoint with last_time appended. The
 * data.total field of the JSON reply decides which listener method fires. The two static helpers
 * share no state.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class Harvest5Util {

    public static void getUpdateNumData(Context mContex, Map<String, String> api_data, SharedPreferenceService mSharedPreferenceService, UpdateNumListener listener) {

        // Falls back to an empty value when nothing is stored under "harvest_time". The key is
        // only read in this method, never written.
        String last_time = mSharedPreferenceService.get("harvest_time", "");

        String url = ConfigureUtils.getUrl(api_data, "subscribeUpdateNum") + "&last_time=" + last_time;
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // If validation fails, or parsing throws in the catch below, neither
                        // listener method is called, so the caller gets no callback at all.
                        if (ValidateHelper.isHogeValidData(mContex, response, false)) {
                            try {
                                JSONObject object = new JSONObject(response);
                                JSONObject dataObj = object.getJSONObject("data");

                                if (dataObj != null) {
                                    // optInt gives 0 when total is absent or not numeric, which
                                    // sends the flow to dismiss().
                                    int total = dataObj.optInt("total");
                                    if (total > 0) {
                                        if (listener != null) {
                                            listener.success();
                                        }
                                    } else {
                                        if (listener != null) {
                                            listener.dismiss();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                null);
    }


    /**
     * 按照固定展示个数进行list展示
     */
    public static ArrayList<ArrayList> splitList(ArrayList targe, int size) {
        ArrayList<ArrayList> listArr = new ArrayList<ArrayList>();
        int arrSize;
        // The page count is the ceiling of total / size. For example, 7 items with size 3 give
        // 7/3+1 = 3 pages. A size of 0 throws ArithmeticException here.
        if (targe.size() % size == 0) {
            arrSize = targe.size() / size;
        } else {
            arrSize = targe.size() / size + 1;
        }
        for (int i = 0; i < arrSize; i++) {
            ArrayList sub = new ArrayList();
            // The index runs over the whole page window, and the check below skips positions past
            // the end. So for 7 items and size 3, page 2 covers j = 6..8 but holds only item 6.
            for (int j = i * size; j <= size * (i + 1) - 1; j++) {
                if (j <= targe.size() - 1) {
                    sub.add(targe.get(j));
                }
            }
            listArr.add(sub);
        }
        return listArr;
    }

    /**
     * The success method is called when total > 0; dismiss is called when a valid reply has total
     * <= 0.
     */
    public interface UpdateNumListener {
        void success();

        void dismiss();
    }
}
