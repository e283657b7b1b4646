/*
 * Loads a special topic's detail and its column content, reading any cached copy from FinalDb
 * first and then requesting fresh data. Each request URL is built from api_data and also serves as
 * the cache key. A listener may therefore be called twice, once synchronously with cached data and
 * once with the network result. Valid non-empty network responses overwrite the cache for that
 * URL. Results and errors go back through getDetailListener and getContentListener. When tag is 2,
 * content requests neither read nor write the cache, and results go to initMoreSpecialContent.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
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

public class SpecialData implements ISpecialData{

    private FinalDb fdb;
    String specialUrl;
    private Context mContext;
    private DataRequestUtil mDataRequestUtil;
    private  Map<String, String> api_data;

    public SpecialData(FinalDb fdb, DataRequestUtil mDataRequestUtil, Context context,Map<String, String> api_data) {
        this.fdb = fdb;
        this.mContext = context;
        this.mDataRequestUtil = mDataRequestUtil;
        this.api_data = api_data;
    }

    @Override
    public void getSpecialDeatail(String id,final getDetailListener listen) {
       // The special_detail endpoint plus the id; the same string is the key for Util.find and
       // Util.save.
       final String url = ConfigureUtils.getUrl(api_data, "special_detail") + "&id=" + id;
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null
                && !TextUtils.isEmpty(dbListBean.getData())) {
            // A cache parse failure is only printed, and the network request below still runs.
            try {
                SpecialSlideBean bean = SpecialListJsonUtil
                        .getSpecialDetail(dbListBean.getData());
                if (null != bean) {
                    listen.initSpecialDetail(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An empty response or a null parsed bean calls initError. A parse exception is only
        // printed, so in that case the listener gets no callback.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(
                url, new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String response) {
                        if (Util.isEmpty(response)) {
                            listen.initError();
                        } else {
                            try {
                                SpecialSlideBean bean = SpecialListJsonUtil
                                        .getSpecialDetail(response);
                                if (null != bean) {
                                    Util.save(fdb, DBListBean.class, response,
                                            url);
                                    listen.initSpecialDetail(bean);
                                } else {
                                    listen.initError();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String error) {
                        listen.initError();
                    }
                });
    }

    @Override
    public void getSpecialList(String id,final int offset,final int tag,int limitColumnNum,final getContentListener listener) {
         // For example, id 5, offset 0 and limitColumnNum 1 give the content endpoint plus
         // &column_id=5&offset=0&new_style=1. A limitColumnNum other than 0, 1 or 2 adds no
         // new_style.
         specialUrl = ConfigureUtils.getUrl(api_data, "special_content") + "&column_id=" + id + "&offset=" + offset;
        if (limitColumnNum == 1) {
            specialUrl += "&new_style=1";
        }
        if (limitColumnNum == 2) {
            specialUrl += "&new_style=2";
        }
        if (limitColumnNum == 0) {
            specialUrl += "&new_style=0";
        }

        // The cached list is delivered before the network request is even sent.
        if(tag != 2){
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, specialUrl);
            if (dbListBean != null
                    && !TextUtils.isEmpty(dbListBean.getData())) {
                try {
                    List<SpecialContent> list = SpecialListJsonUtil.getSpecialContent(dbListBean.getData());
                    listener.initSpecialContent(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(specialUrl,new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Data that fails ValidateHelper calls initError, and when tag is 2 it also shows
                // no_more_data.
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    try {
                        List<SpecialContent> list = SpecialListJsonUtil.getSpecialContent(response);
                        // An empty list calls no listener method. The no_more_data toast shows
                        // only when tag is not 2, so a load-more with no items stays silent.
                        if (list.size() > 0) {
                            if (tag != 2) {
                                Util.save(fdb, DBListBean.class, response, specialUrl);
                            }
                                if(tag == 2){
                                    listener.initMoreSpecialContent(list);
                                }else {
                                    listener.initSpecialContent(list);
                                }
                        } else {
                            if (tag != 2) {
                                CustomToast.showToast(mContext, mContext.getResources().getString(R.string.no_more_data), 0);
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        listener.initError();
                    }
                } else {
                    listener.initError();
                    if (tag == 2) {
                        CustomToast.showToast(mContext, mContext.getResources().getString(R.string.no_more_data), 0);
                    }
                }
            }
        },new HGLNet.ErrorResponseListener() {
            // initError is called first, then the toast reports either no connection or a
            // connection error, depending on Util.isConnected.
            @Override
            public void errorResponse(String error) {
                listener.initError();
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, R.string.no_connection, 100);
                }else {
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                }
            }
        });

    }

    public interface getDetailListener{
        void initSpecialDetail(SpecialSlideBean content);
        void initError();
    }

    /**
     * initSpecialContent carries cached or first-page results; initMoreSpecialContent carries
     * results of a request made with tag 2.
     */
    public interface getContentListener{
        void initSpecialContent(List<SpecialContent> contents);

        void initMoreSpecialContent(List<SpecialContent> contents);

        void initError();
    }
}
