/*
 * Loads article and photo-gallery detail data through an INewsDetailBiz and hands the parsed
 * results to the view the presenter was built with. The article constructor sets mNewsDetailView
 * and creates the HTML helper. The photo constructor sets only mPhotoDetailView, so the
 * article-side methods depend on the first constructor. Article payloads go first to the view and
 * then to the helper, which rewrites the HTML on a worker thread and loads it into the view. Photo
 * results go straight to the photo view, with null checks on most paths.
 */
package com.zenbefen.android.factory.presenter;

import android.app.Activity;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.callbacks.ICommentCountListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.IDataRequestListener;
import com.zenbefen.android.factory.newsdetialbiz.INewsDetailBiz;
import com.zenbefen.android.factory.newsdetialbiz.NewsDetailBiz;
import com.zenbefen.android.factory.simpleutil.NewsDetailSimpleUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.INewsDetailView;
import com.zenbefen.android.factory.views.IPhotoDetailView;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;
import com.zenbefen.android.statistics.HGLNewsReport;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDetailPresenter{

    private INewsDetailView mNewsDetailView;
    private IPhotoDetailView mPhotoDetailView;
    private INewsDetailBiz mNewsDetailBiz;
    private SimpleBridgeWebView mWebView;
    /**
     * Set only by the article constructor; it keeps the image URL lists that the startLoadImg
     * overloads later read.
     */
    private NewsDetailPresenterHelper mNewsDetailPresenterHelper;

    public NewsDetailPresenter(Activity mContext, INewsDetailView view) {
        this.mNewsDetailView = view;
        // Both constructors build the business object the same way, from the app database returned
        // by Util.getFinalDb and the request utility obtained for this context.
        mNewsDetailBiz = new NewsDetailBiz(mContext, Util.getFinalDb(), DataRequestUtil.getInstance(mContext));
        mNewsDetailPresenterHelper = new NewsDetailPresenterHelper(view);
    }

    public NewsDetailPresenter(Activity mContext, IPhotoDetailView view) {
        this.mPhotoDetailView = view;
        mNewsDetailBiz = new NewsDetailBiz(mContext, Util.getFinalDb(), DataRequestUtil.getInstance(mContext));
    }

    /**
     * Failures are ignored here: loadFailure is empty, and a parse exception is only printed, so
     * the view receives no callback at all in either case.
     */
    public void getDetailData(String url) {
        mNewsDetailBiz.getDetailData(url, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object, boolean isNet) {
                String data = (String) object;
                try {
                    JSONObject obj = null;
                    // The payload can be a JSON array or a single object; for "[{...},{...}]" only
                    // the first element is passed to the view as obj.
                    if (data.startsWith("[")) {
                        obj = new JSONArray(data).getJSONObject(0);
                    } else {
                        obj = new JSONObject(data);
                    }
                    // The bean is parsed from the raw string rather than from obj, so
                    // DetailJsonUtil handles the array/object choice on its own.
                    NewsDetailBean bean = DetailJsonUtil.getNewsDetailContent(data);
                    mNewsDetailView.showSuccessPage(obj, bean, isNet);
                    // The view gets the page first; the helper then rewrites bean content in the
                    // background and calls loadWebData later, from its worker thread.
                    mNewsDetailPresenterHelper.handlerHtmlThread(bean,isNet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loadFailure() {
            }
        });
    }
    /**
     * Same parsing and display path as getDetailData, using the biz call with the OutDB suffix,
     * followed by two statistics reports once the page is shown.
     */
    public void getDetailDataOutDB(String url) {
        mNewsDetailBiz.getDetailDataOutDB(url, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object, boolean isNet) {
                String data = (String) object;
                try {
                    JSONObject obj = null;
                    if (data.startsWith("[")) {
                        obj = new JSONArray(data).getJSONObject(0);
                    } else {
                        obj = new JSONObject(data);
                    }
                    NewsDetailBean bean = DetailJsonUtil.getNewsDetailContent(data);
                    mNewsDetailView.showSuccessPage(obj, bean, isNet);
                    mNewsDetailPresenterHelper.handlerHtmlThread(bean,isNet);

                    //逸村统计
                    NewsDetailSimpleUtil.sendStatisticsEventToYichun(bean,
                            "sw_clicknews","");
                    // The timestamp is in whole seconds, for example 1234567 ms becomes "1234";
                    // the report is sent only if the parsing above did not throw.
                    HGLNewsReport.sendNewsReportByPlat("YiChun_statistics",
                            NewsReportExtraUtil.getNewYiChunUserInfoParams(
                                    "visit",
                                    System.currentTimeMillis() / 1000 + "",
                                    Variable.SETTING_USER_ID,
                                    Variable.DEVICE_TOKEN,
                                    Variable.APP_VERSION_NAME,
                                    "enter",
                                    "文稿详情",
                                    "","","",""
                            )
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loadFailure() {
            }
        });
    }

    /**
     * 获取FeedsURL返回的数据
     */
    public void getNewsFeedsDetailData(String data){
        try {
            // Unlike the URL-based loaders, this expects a single JSON object and does not unwrap
            // arrays.
            JSONObject obj = new JSONObject(data);
            NewsDetailBean bean = DetailJsonUtil.getNewsDetailContent(data);
            mNewsDetailView.showSuccessPage(obj, bean, false);
            // The content goes to the view unchanged and the helper is skipped, so image
            // placeholders are not rewritten and no image lists are built for startLoadImg.
            mNewsDetailView.loadWebData(bean.getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图集详情数据
     */
    public void getPhotoDetailData(String url) {
        // Both a parse exception and a load failure lead to the failure page, so the photo view
        // always gets a callback when one is delivered.
        mNewsDetailBiz.getPhotoDetailData(url, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object, boolean isNet) {
                String data = (String) object;
                try {
                    PhotosBean photosBean = DetailJsonUtil.getPhotosBean(data);
                    if (mPhotoDetailView != null) {
                        mPhotoDetailView.showSuccessPage(photosBean, isNet);
                    }
                } catch (Exception e) {
                    if (mPhotoDetailView != null) {
                        mPhotoDetailView.showFailurePage();
                    }
                }
            }

            @Override
            public void loadFailure() {
                if (mPhotoDetailView != null) {
                    mPhotoDetailView.showFailurePage();
                }
            }
        });
    }

    /**
     * 获取图集FeedsUrl返回的数据
     */
    public void getNewsFeedsPhotoDetailData(String data){
        try {
            PhotosBean photosBean = DetailJsonUtil.getPhotosBean(data);
            if (mPhotoDetailView != null) {
                // isNet is always passed as true here, whatever the source of the data string.
                mPhotoDetailView.showSuccessPage(photosBean, true);
            }
        } catch (Exception e) {
            if (mPhotoDetailView != null) {
                mPhotoDetailView.showFailurePage();
            }
        }
    }

    /**
     * 加载文章评论条数
     */
    public void getCommentCount(String url, NewsDetailBean bean, String id) {
        mNewsDetailBiz.getCommentCount(url, bean, id, new ICommentCountListener() {
            @Override
            public void onNext(int count) {
                // Forwards the count as delivered by the biz listener; the article view must have
                // been set through the first constructor.
                mNewsDetailView.setCommentCount(count);
            }
        });
    }

    /**
     * 加载图集评论条数
     */
    public void getCommentCount(String url, PhotosBean bean, String id) {
        mNewsDetailBiz.getCommentCount(url, bean, id, new ICommentCountListener() {
            @Override
            public void onNext(int count) {
                // There is no null check here, unlike the other photo callbacks, so this relies on
                // the photo constructor having been used.
                mPhotoDetailView.setCommentCount(count);
            }
        });
    }



    public void startLoadImg() {
        // Downloads the URLs the helper collected in its last handlerHtmlThread run, so a detail
        // load must already have finished its rewrite.
        mNewsDetailPresenterHelper.startLoadImg();
    }

    public void startLoadImg(String imgUrl) {
        mNewsDetailPresenterHelper.startLoadImg(imgUrl);
    }

    /**
     * 加载图集相关推荐数据
     */
    public void getPhotoRelateData(String url) {
        mNewsDetailBiz.getPhotoRelateData(url, new ICommonRequestListenter() {
            @Override
            public void next(String json) {
                ArrayList<PhotosBean> datas = DetailJsonUtil.getRelateList(json);
                // A null or empty list returns early, so the view keeps whatever related data it
                // already shows.
                if (datas == null || datas.size() <= 0) {
                    return;
                }
                mPhotoDetailView.setPhotoRelateData(datas);
            }
        });
    }

    /**
     * 第三方内容统计 Url 请求
     * @param url
     * @param listen
     */
    public void getThirdpartyContentStatistics(String url,ICommonRequestListenter listen){
        // Pure pass-through; the caller's listener receives the response directly.
        mNewsDetailBiz.getThirdpartyContentStatistics(url,listen);
    }
}
