package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.VideoDetailBean;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 视频详情view的接口
 *
 */
public interface IVideoDetailView {
    /**
     * 显示详情界面
     * @param mResponse 返回的json数据
     * @param mVideoDetailBean 解析成bean
     * @param fromCache 是否来自缓存
     */
    void showSuccessPage(JSONObject mResponse, VideoDetailBean mVideoDetailBean, boolean fromCache);

    /**
     * 显示加载失败界面
     */
    void showFailurePage();

    /**
     * 设置评论数量
     * @param commentCount
     */
    void setCommentCount(int commentCount);

    /**
     * 设置推荐新闻信息
     * @param newsList
     * @param isRefresh
     * @param needShowMoreButton
     */
    void loadRelateNewsSuccess(ArrayList<VideoDetailBean> newsList, boolean isRefresh, boolean needShowMoreButton);

    /**
     * 加载推荐新闻信息失败
     * @param isRefresh
     */
    void loadRelateNewsFailure(boolean isRefresh);

    /**
     * 加载过往节目单成功
     * @param pastProgrameList
     */
    void loadPastProgrameSuccess(ArrayList<VideoDetailBean> pastProgrameList);

    /**
     * 加载过往节目单失败
     */
    void loadPastProgrameFailure();

    /**
     * 加载评论成功
     * @param commentList
     * @param needShowMoreButton
     */
    void loadCommentSuccess(ArrayList<CommentBean> commentList, boolean needShowMoreButton);

    /**
     * 加载热门评论成功
     * @param hotCommentList
     * @param needShowMoreButton
     */
    void loadHotCommentSuccess(ArrayList<CommentBean> hotCommentList, boolean needShowMoreButton);

    /**
     * 对右边的点赞控件设置内容( 点赞数以及点赞状态)
     * @param priaiseCount
     * @param priaiseState "0"是未点赞，“1”是点赞
     */
    void setDataToPraiseView(String priaiseCount, String priaiseState);

    /**
     * 点赞成功
     */
    void praiseSuccess();

    /**
     * 点赞取消成功
     */
    void canclePraiseSuccess();
}
