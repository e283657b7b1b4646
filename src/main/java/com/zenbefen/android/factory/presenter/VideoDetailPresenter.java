/*
 * Connects a video detail screen to a news-detail business object. Each public method passes a URL
 * or ids to the business object built in the constructor, together with an anonymous callback. The
 * callback turns the returned string into JSON or beans and hands the result to the view. For
 * contents and column lists, it first shows any record cached in the local database under the same
 * URL. It then sends the request and saves the raw response over the cache once that response
 * parses.
 */
package com.zenbefen.android.factory.presenter;

import android.app.Activity;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.VideoDetailBean;
import com.zenbefen.android.factory.callbacks.ICommentCountListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.IDataRequestListener;
import com.zenbefen.android.factory.callbacks.IMultiParamsRequestListenter;
import com.zenbefen.android.factory.newsdetialbiz.INewsDetailBiz;
import com.zenbefen.android.factory.newsdetialbiz.NewsDetailBiz;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.IVideoDetailView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoDetailPresenter implements IVideoDetailPresenter {

    /**
     * Both fields are set once in the constructor; every callback reads mVideoDetailView, so the
     * view has to stay usable until outstanding requests return.
     */
    private IVideoDetailView mVideoDetailView;
    private INewsDetailBiz mNewsDetailBiz;

    public VideoDetailPresenter(Activity mContext, IVideoDetailView mVideoDetailView) {
        this.mVideoDetailView = mVideoDetailView;
        // The business object gets the activity, the shared database from Util.getFinalDb() and
        // the request helper for this context; all network and cache work below goes through it.
        mNewsDetailBiz = new NewsDetailBiz(mContext,Util.getFinalDb(), DataRequestUtil.getInstance(mContext));
    }

    @Override
    public void getDetailData(String url) {
        mNewsDetailBiz.getDetailData(url, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object, boolean isNet) {
                JSONObject jsonObject;
                String data = (String) object;
                try {
                    // A response may be a bare object or an array; for "[{...},{...}]" only the
                    // first element is kept.
                    if (data.startsWith("[")) {
                        jsonObject = new JSONArray(data).getJSONObject(0);
                    } else {
                        jsonObject = new JSONObject(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loadFailure() {
                mVideoDetailView.showFailurePage();
            }
        });
    }

    @Override
    public void getVideoDetailData(String url, boolean needDB) {
        mNewsDetailBiz.getVideoDetailData(url, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object, boolean isNet) {
                JSONObject jsonObject;
                String data = (String) object;
                try {
                    // Same array-or-object unwrapping as getDetailData, giving the single object
                    // that is later sent to the view.
                    if (data.startsWith("[")) {
                        jsonObject = new JSONArray(data).getJSONObject(0);
                    } else {
                        jsonObject = new JSONObject(data);
                    }
                    // DetailJsonUtil receives the whole raw response, including any outer array,
                    // while the view also gets the unwrapped object.
                    VideoDetailBean bean = DetailJsonUtil.getVideoDetailContent(data);
                    mVideoDetailView.showSuccessPage(jsonObject, bean, isNet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loadFailure() {
                mVideoDetailView.showFailurePage();
            }
        }, needDB);
    }

    @Override
    public void getRelateData(boolean isRefresh, boolean isEmpty, String url) {
        mNewsDetailBiz.getNewsRelateData(isRefresh, url, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object, boolean isNet) {
            }

            @Override
            public void loadFailure() {
                // The refresh flag is passed back so the view can tell which kind of load failed.
                mVideoDetailView.loadRelateNewsFailure(isRefresh);
            }
        });
    }

    @Override
    public void getPariseData(String url) {
        mNewsDetailBiz.getPariseNumData(url, new IMultiParamsRequestListenter() {
            @Override
            public void next(String... data) {
                // The listener has to supply at least two values, and the first and second are
                // forwarded in that order; fewer would throw ArrayIndexOutOfBoundsException.
                mVideoDetailView.setDataToPraiseView(data[0], data[1]);
            }
        });
    }

    @Override
    public void cancelPraiseAction(String url) {
        mNewsDetailBiz.cancelPraiseAction(url, new ICommonRequestListenter() {
            @Override
            public void next(String data) {
                // The data string from the business layer is ignored; only the fact that next was
                // called matters.
                mVideoDetailView.canclePraiseSuccess();
            }
        });
    }

    @Override
    public void praiseAction(String url) {
        mNewsDetailBiz.praiseAction(url, new ICommonRequestListenter() {
            @Override
            public void next(String data) {
                mVideoDetailView.praiseSuccess();
            }
        });

    }

    @Override
    public void getCommentCount(String url, NewsDetailBean bean, String id) {
        mNewsDetailBiz.getCommentCount(url, bean, id, new ICommentCountListener() {
            @Override
            public void onNext(int count) {
                // The count worked out by the business layer from url, bean and id goes straight
                // to the view.
                mVideoDetailView.setCommentCount(count);
            }
        });
    }

    @Override
    public void getContents(String url, final String id, final boolean isNeedRevert) {
        // Cache first: a stored record keyed by url is parsed and shown at once, so the view may
        // receive loadPastProgrameSuccess twice, once from cache and once from the network.
        DBDetailBean bean = Util.find(Util.getFinalDb(), DBDetailBean.class, url);
        if (bean != null) {
            try {
                // id and isNeedRevert go to the same parser on both the cached and the network
                // path, so both lists are built the same way.
                ArrayList<VideoDetailBean> list = DetailJsonUtil.getContentsList(bean.getData(), id, isNeedRevert);
                mVideoDetailView.loadPastProgrameSuccess(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mNewsDetailBiz.getContents(url, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object, boolean isNet) {
                String data = (String) object;
                try {
                    ArrayList<VideoDetailBean> list = DetailJsonUtil.getContentsList(data, id, isNeedRevert);
                    // The raw string is saved only after parsing succeeds, so a response that
                    // fails to parse never replaces the cached copy.
                    Util.save(Util.getFinalDb(), DBDetailBean.class, data, url);
                    mVideoDetailView.loadPastProgrameSuccess(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loadFailure() {
                // Reported only when the network request fails; a list already shown from the
                // cache stays on screen.
                mVideoDetailView.loadPastProgrameFailure();
            }
        });
    }

    @Override
    public void getColumn_contents(final boolean isRefresh, final String url) {
        DBDetailBean bean = Util.find(Util.getFinalDb(), DBDetailBean.class, url);
        if (bean != null) {
            try {

                ArrayList<VideoDetailBean> list = DetailJsonUtil.getColumnContentsList(bean.getData());
                // false marks this list as coming from the cache; the network callback passes true
                // for the same view method.
                mVideoDetailView.loadRelateNewsSuccess(list, isRefresh, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mNewsDetailBiz.getColumn_contents(isRefresh, url, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object, boolean isNet) {
                String data = (String) object;
                try {
                    ArrayList<VideoDetailBean> list = DetailJsonUtil.getColumnContentsList(data);
                    // As in getContents, the cache is overwritten only after the response has
                    // parsed.
                    Util.save(Util.getFinalDb(), DBDetailBean.class, data, url);
                    mVideoDetailView.loadRelateNewsSuccess(list, isRefresh, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loadFailure() {
                mVideoDetailView.loadRelateNewsFailure(isRefresh);
            }
        });
    }

    /**
     * A failure is reported through the success method with a null list, so loadCommentSuccess has
     * to accept null.
     */
    public void getCommnetList(final boolean isRefresh, String id, String sign, String url) {
        mNewsDetailBiz.getCommentList(id, url, sign, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object, boolean isNet) {
                String data = (String) object;
                ArrayList<CommentBean> list = JsonUtil.getCommentBeanList(data);
                mVideoDetailView.loadCommentSuccess(list, isRefresh);
            }

            @Override
            public void loadFailure() {
                mVideoDetailView.loadCommentSuccess(null, isRefresh);
            }
        });
    }

    /**
     * Makes the same getCommentList call as getCommnetList; only the view method differs, and it
     * also receives null on failure.
     */
    public void getHotCommnetList(final boolean isRefresh, String id, String sign, String url) {
        mNewsDetailBiz.getCommentList(id, url, sign, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object, boolean isNet) {
                String data = (String) object;
                ArrayList<CommentBean> list = JsonUtil.getCommentBeanList(data);
                mVideoDetailView.loadHotCommentSuccess(list, isRefresh);
            }

            @Override
            public void loadFailure() {
                mVideoDetailView.loadHotCommentSuccess(null, isRefresh);
            }
        });
    }
}
