/*
 * Declares the asynchronous operations a news, video or photo detail screen needs: loading detail
 * and related content, reading and changing praise, reward and digg state, fetching comment lists
 * and counts, and third-party statistics. Every method takes a request URL, some also a comment
 * id, a sign or a bean, and returns nothing; results arrive later through the listener passed in.
 * Implementations may call a data listener more than once for one request, when a cached copy is
 * shown before the fresh data.
 */
package com.zenbefen.android.factory.newsdetialbiz;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.callbacks.ICommentCountListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.IDataRequestListener;
import com.zenbefen.android.factory.callbacks.IMultiParamsRequestListenter;

/**
 * Four callback types are used: IDataRequestListener receives a body string plus a boolean flag,
 * or a failure; ICommonRequestListenter receives a single string; IMultiParamsRequestListenter
 * receives two strings, such as a total and an is-up value; and ICommentCountListener receives an
 * integer count. getCommentCount is overloaded on the bean type, taking either a NewsDetailBean or
 * a PhotosBean.
 */
public interface INewsDetailBiz {
    /**
     * 获取详情数据
     *
     */
    void getDetailData(String url, IDataRequestListener listener);

    /**
     * 获取视频详情数据
     *
     */
    void getVideoDetailData(String url, IDataRequestListener listener, boolean isCache);

    /**
     * 获取内容数据
     *
     */
    void getContents(String url, IDataRequestListener listener);

    /**
     * 获取点赞数据（总数及是否已赞）
     *
     */
    void getPariseNumData(String url, IMultiParamsRequestListenter listenter);

    /**
     * 点赞
     *
     */
    void praiseAction(String url, ICommonRequestListenter listener);

    /**
     * 取消点赞
     *
     */
    void cancelPraiseAction(String url, ICommonRequestListenter listener);

    /**
     * 获取自定义相关新闻数据
     *
     */
    void getNewsRelateData(boolean isRefresh, String url, IDataRequestListener listener);

    /**
     * 获取图片详情数据
     *
     */
    void getPhotoDetailData(String url, IDataRequestListener listener);

    /**
     * 获取相关图片数据
     *
     */
    void getPhotoRelateData(String url, ICommonRequestListenter listener);

    /**
     * 评论列表打赏
     *
     */
    void commentZanAction(String url, ICommonRequestListenter listener);

    /**
     * 打赏信息
     *
     */
    void loadPariseInfo(String url, ICommonRequestListenter listener);

    /**
     * Digg信息
     *
     */
    void loadDiggInfo(String url, ICommonRequestListenter listener);

    /**
     * digg需登录
     *
     */
    void diggOfLogin(String url, ICommonRequestListenter listener);

    /**
     * 打赏需登录
     *
     */
    void rewardOfLogin(String url, ICommonRequestListenter listener);
    
    /**
     * 获取子评论列表
     *
     */
    void getMoreChildCommentList(String url, ICommonRequestListenter listenter);

    /**
     * 获取热门评论列表
     *
     */
    void getHotCommentList(String cid, String url, String sign, ICommonRequestListenter listenter);
    
    
    /**
     * 获取相关新闻数据
     *
     */
    void getAboutNews(String url, ICommonRequestListenter listenter);

    /**
     * 获取评论数量
     *
     */
    void getCommentCount(String url, NewsDetailBean newsDetailBean, String cid, ICommentCountListener countListener);

    /**
     * 获取评论数量
     *
     */
    void getCommentCount(String url, PhotosBean detailBean, String cid, ICommentCountListener countListener);

    /**
     * 获取评论列表
     *
     */
    void getCommentList(String cid, String url, String sign, IDataRequestListener listener);

    /**
     * 获取详情数据，不使用本地缓存
     *
     */
    void getDetailDataOutDB(String url, IDataRequestListener listenter);

    /**
     * 第三方内容统计信息
     *
     */
    void getThirdpartyContentStatistics(String url, ICommonRequestListenter listener);

    /**
     * @param refresh 回调时原样传回的刷新标记
     */
    void getColumn_contents(boolean refresh, String url, IDataRequestListener listener);
}
