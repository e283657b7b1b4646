/*
 * Callbacks through which a photo detail load reports back: a success page with a PhotosBean and
 * whether it came from cache, a failure page, the comment count, and related photo sets.
 */
package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.PhotosBean;

import java.util.ArrayList;

public interface IPhotoDetailView {
    /**
     * 显示页面
     */
    void showSuccessPage(PhotosBean photosBean, boolean fromCache);
    /**
     * 显示错误页面
     */
    void showFailurePage();
    /**
     * 设置界面描述
     */
    void setCommentCount(int commentCount);

    /**
     * 设置相关推荐
     */
    void setPhotoRelateData(ArrayList<PhotosBean> phtotosList);

}
