package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.NewsDetailBean;

import java.util.List;

import org.json.JSONObject;

/**
 * Callbacks through which the news detail loader reports results to the screen.
 */
public interface INewsDetailView {

    /**
     * 成功时调用
     * @param response
     * @param newsDetailBean
     * @param fromCache 是否来自缓存
     */
    void showSuccessPage(JSONObject response, NewsDetailBean newsDetailBean, boolean fromCache);

    /**
     * 失败时调用
     */
    void showFailurePage();

    /**
     * 设置评论数量
     * @param commentCount
     */
    void setCommentCount(int commentCount);

    /**
     * 加载html字段，返回已经处理过的html
     * @param html
     */
    void loadWebData(String html);

    /**
     * 图片加载成功
     * @param imgUrl
     * @param filePath
     */
    void loadimgSuccess(String imgUrl, String filePath);

    /**
     * 图片加载失败
     * @param imgUrl
     * @param failReason
     */
    void loadimgFailed(String imgUrl, String failReason);

    /**
     * 显示所有图片，imgUrls是新闻详情中所有的图片，在setAllPictures中使用imageloader加载
     * @param imgUrls
     */
    void showAllImg(List<String> imgUrls);
}
