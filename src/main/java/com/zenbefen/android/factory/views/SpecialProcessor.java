/*
 * Loads the detail and content list of the special whose id is mid, and reports outcomes as
 * Handler messages whose what is one of the constants below. For most content messages, arg1
 * carries the tag and arg2 is 1 for cached data or 0 otherwise, while obj holds a list, a bean or
 * an error string. Content requests read the FinalDb cache keyed by URL unless tag is 2; detail
 * requests only write to it. It also updates the given ListViewLayout's refresh time and disables
 * its pull-up loading when an empty response arrives.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.modspecialbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.SpecialListJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class SpecialProcessor {

    public static final String TAG = "SpecialProcessor";

    /**
     * Values for Message.what; the receiving Handler distinguishes outcomes only by these.
     */
    public static final int SPECIAL_START = 1000;// 网络请求开始
    public static final int SPECIAL_DETAIL_SUCCESS = 2000;// 请求成功
    public static final int SPECIAL_DETAIL_FAILURE = 3000;// 请求失败
    public static final int SPECIAL_CONTENT_SUCCESS = 4000;// 请求成功
    public static final int SPECIAL_CONTENT_FAILURE = 5000;// 请求失败

    private ListViewLayout listViewLayout;
    private String mid;
    private Context mContext;
    private Handler mHandler;
    public FinalDb fdb;
    private String specialUrl;
    private DataRequestUtil mDataRequestUtil;
    protected Map<String, String> api_data;

    public SpecialProcessor(Context mContext,String mid,Handler mHandler,FinalDb fdb, Map<String, String> api_data,ListViewLayout listViewLayout) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.mid = mid;
        this.fdb = fdb;
        this.api_data = api_data;
        this.listViewLayout = listViewLayout;

        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
    }

    /**
     * No cache is read here. Success saves the response under the URL and sends
     * SPECIAL_DETAIL_SUCCESS with the bean. An empty response or a null bean sends
     * SPECIAL_DETAIL_FAILURE with a message string, and a parse exception is only printed, so no
     * message is sent.
     */
    public void getSpecialDeatail() {
        final String url = ConfigureUtils.getUrl(api_data, "special_detail") + "&id=" + mid;

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (Util.isEmpty(response)) {
                    mHandler.obtainMessage(SPECIAL_DETAIL_FAILURE, "response body is null").sendToTarget();
                } else {
                    try {
                        SpecialSlideBean bean = SpecialListJsonUtil.getSpecialDetail(response);
                        if(bean != null){
                            Util.save(fdb, DBListBean.class, response, url);
                            mHandler.obtainMessage(SPECIAL_DETAIL_SUCCESS, bean).sendToTarget();
                        }else {
                            mHandler.obtainMessage(SPECIAL_DETAIL_FAILURE, "response body is null").sendToTarget();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                mHandler.obtainMessage(SPECIAL_DETAIL_FAILURE, error).sendToTarget();
            }
        });
    }

    public void getSpecialList(final int tag,final int offset,int limitColumnNum) {
        // Built the same way as in SpecialData.getSpecialList. For example, limitColumnNum 2
        // appends &new_style=2, and values outside 0 to 2 append nothing.
        specialUrl = ConfigureUtils.getUrl(api_data, "special_content") + "&column_id=" + mid + "&offset=" + offset;
        if (limitColumnNum == 1) {
            specialUrl += "&new_style=1";
        }
        if (limitColumnNum == 2) {
            specialUrl += "&new_style=2";
        }
        if (limitColumnNum == 0) {
            specialUrl += "&new_style=0";
        }

        if(tag != 2){
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, specialUrl);
            if (dbListBean != null
                    && !TextUtils.isEmpty(dbListBean.getData())) {
                try {
                    List<SpecialContent> list = SpecialListJsonUtil.getSpecialContent(dbListBean.getData());
                    // The list view's refresh time is taken from the cached entry's save time, and
                    // the cached list is sent with arg2 set to 1.
                    listViewLayout.getListView().setRefreshTime(dbListBean.getSave_time());
                    mHandler.obtainMessage(SPECIAL_CONTENT_SUCCESS, tag, 1, list).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // SPECIAL_START is queued after any cached SPECIAL_CONTENT_SUCCESS, so the handler
        // receives the cached content before the start signal.
        mHandler.obtainMessage(SPECIAL_START, tag, 0).sendToTarget();
        mDataRequestUtil.request(specialUrl,new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    try {
                         List<SpecialContent> list = SpecialListJsonUtil.getSpecialContent(response);
                         // A non-empty list is cached unless tag is 2 and sent with arg2 set to 0.
                         // An empty list sends SPECIAL_CONTENT_FAILURE and shows a toast.
                         if (list.size() > 0) {
                            if (tag != 2) {
                                Util.save(fdb, DBListBean.class, response, specialUrl);
                            }
                            mHandler.obtainMessage(SPECIAL_CONTENT_SUCCESS, tag, 0, list).sendToTarget();
                        }else {
                            mHandler.obtainMessage(SPECIAL_CONTENT_FAILURE, tag, 0, "response body is null").sendToTarget();
                            CustomToast.showToast(mContext, "出错啦！", 100);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        mHandler.obtainMessage(SPECIAL_CONTENT_FAILURE, tag, 0, e.toString()).sendToTarget();
                    }
                } else {
                    // Only an empty invalid response is handled; a non-empty one that fails
                    // validation sends no message. With offset above 0, only a toast is shown.
                    // With offset 0, a failure is sent without the tag, so arg1 is 0. In both
                    // cases pull-up loading is disabled.
                    if (Util.isEmpty(response)) {
                        if (offset != 0) {
                            CustomToast.showToast(mContext, "当前已是最后一条了！", 0);
                        } else {
                            mHandler.obtainMessage(SPECIAL_CONTENT_FAILURE, "response body is null").sendToTarget();
                        }
                        listViewLayout.getListView().setPullLoadEnable(false);
                    }
                }
            }
        },new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure message goes out first, then the toast reports either no connection
                // or a connection error, depending on Util.isConnected.
                mHandler.obtainMessage(SPECIAL_CONTENT_FAILURE, tag, 0, error).sendToTarget();
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, R.string.no_connection, 100);
                }else {
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                }
            }
        });

    }
}
