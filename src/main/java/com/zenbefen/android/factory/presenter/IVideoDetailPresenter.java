/*
 * Declares, with no implementation, nine void operations keyed by detail, column, content or site
 * id strings, some with boolean flags for refresh, showing or end state; results must therefore
 * reach callers by other channels.
 */
package com.zenbefen.android.factory.presenter;

import com.zenbefen.android.factory.bean.NewsDetailBean;

public interface IVideoDetailPresenter {
    void getDetailData(String detailid);

    void cancelPraiseAction(String detailid);

    void praiseAction(String detailid);

    void getColumn_contents(boolean isRefresh, String detailid);

    void getVideoDetailData(String detailid, boolean isShow);

    void getContents(String column_id, String displayType, boolean isShow);

    void getCommentCount(String site_id, NewsDetailBean newsDetailBean, String module_id);

    void getPariseData(String site_id);

    void getRelateData(boolean isDetial, boolean isEnd, String mContentId);
}
