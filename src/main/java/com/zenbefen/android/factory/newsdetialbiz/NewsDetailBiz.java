/*
 * Implements the detail-screen operations by sending HTTP requests through DataRequestUtil and
 * handing response strings, or values pulled out of them, to listeners supplied by the caller.
 * Several loaders first read a DBDetailBean cached in FinalDb under the request URL and deliver it
 * at once. They then request fresh data and save it back under the same key, so one listener can
 * be called twice for one request. Responses are screened by ValidateHelper before use, and on
 * some paths a rejected response closes the hosting Activity. Comment lists are enriched with a
 * local yizan flag taken from support records in the same database.
 */
package com.zenbefen.android.factory.newsdetialbiz;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.bean.SupportBean;
import com.zenbefen.android.factory.callbacks.ICommentCountListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.IDataRequestListener;
import com.zenbefen.android.factory.callbacks.IMultiParamsRequestListenter;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.CommentCountProcessor;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three fields are set only in the constructor and never reassigned; beyond them, methods read
 * global state from Variable and ConfigureUtils.config_map.
 */
public class NewsDetailBiz implements INewsDetailBiz {

    /**
     * Serves both as the URL-keyed detail cache (DBDetailBean rows) and as the store of support
     * records that decide each comment's yizan flag.
     */
    private FinalDb fdb;
    /**
     * Used by most methods; the NewsDetailBean overload of getCommentCount, getHotCommentList,
     * getCommentList and getThirdpartyContentStatistics call DataRequestUtil.getInstance(mContext)
     * instead.
     */
    private DataRequestUtil mDataRequestUtil;
    /**
     * Serves as the context for validation, toasts and the login flow; several success handlers
     * call finish() on it when a response fails validation.
     */
    private Activity mContext;

    public NewsDetailBiz(Activity context, FinalDb fdb, DataRequestUtil util) {
        this.fdb = fdb;
        this.mDataRequestUtil = util;
        this.mContext = context;
    }

    @Override
    public void getDetailData(final String url, final IDataRequestListener listener) {

        // The cache lookup is keyed by the full URL string, so the same endpoint with different
        // query parameters is a different entry. A hit is delivered synchronously, before the
        // request is sent, with the flag false.
        final DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);

        if (bean != null && listener != null) {
            listener.loadSuccess(bean.getData(), false);
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                // A rejected body closes the Activity and returns before saving or notifying, so a
                // listener that already got the cached copy receives no second call.
                if (!ValidateHelper.isValidData(mContext, t)) {
                    mContext.finish();
                    return;
                }
                // The body is saved before notifying so the cache for this URL holds the latest
                // valid response. The flag is true only when a cached copy went out earlier, so
                // the listener can tell this call follows one.
                Util.save(fdb, DBDetailBean.class, t, url);
                if (listener != null) {
                    listener.loadSuccess(t, bean != null);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Once the Activity is finishing, neither a toast nor loadFailure is produced.
                // Otherwise the toast text depends on whether Util reports a connection, and
                // loadFailure follows the toast.
                if (!mContext.isFinishing()) {
                    if (!Util.isConnected()) {
                        CustomToast.showToast(mContext, R.string.no_connection, 100);
                    } else {
                        CustomToast.showToast(mContext, R.string.error_connection, 100);
                    }
                    if (listener != null) {
                        listener.loadFailure();
                    }
                }
            }
        });

    }

    /**
     * Uses the same validation and error handling as getDetailData but never reads or writes the
     * cache, so the success path reports once with the flag false.
     */
    @Override
    public void getDetailDataOutDB(String url, final IDataRequestListener listener) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                if (!ValidateHelper.isValidData(mContext, t)) {
                    mContext.finish();
                    return;
                }
                if (listener != null) {
                    listener.loadSuccess(t, false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (!mContext.isFinishing()) {
                    if (!Util.isConnected()) {
                        CustomToast.showToast(mContext, R.string.no_connection, 100);
                    } else {
                        CustomToast.showToast(mContext, R.string.error_connection, 100);
                    }
                    if (listener != null) {
                        listener.loadFailure();
                    }
                }
            }
        });

    }

    /**
     * Builds the count query from the bean's ids plus a=count, merged into api by
     * ConfigureUtils.getUrl. A null bean sends nothing and calls nothing. When the bundle id is
     * youliao, the third-party ids are added and both unique ids are overwritten with youliao. For
     * example, a module id of m1 still sends mod_uniqueid=youliao.
     */
    @Override
    public void getCommentCount(String api, NewsDetailBean newsDetailBean, String cid, final ICommentCountListener listener) {
        if (newsDetailBean != null) {
            Map<String, String> map = new HashMap<>();
            map.put("cmid", cid);
            map.put("app_uniqueid", newsDetailBean.getBundle_id());
            map.put("mod_uniqueid", newsDetailBean.getModule_id());
            map.put("content_id", newsDetailBean.getContent_fromid());
            map.put("column_id", newsDetailBean.getColumn_id());
            if (TextUtils.equals(newsDetailBean.getBundle_id(), "youliao")) {
                map.put("third_sec_id", newsDetailBean.getThird_sec_id());
                map.put("third_id", newsDetailBean.getThird_id());
                map.put("app_uniqueid", "youliao");
                map.put("mod_uniqueid", "youliao");
            }
            map.put("a", "count");
            String url = ConfigureUtils.getUrl(api, map);

            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    // An empty body or a JSON parse error ends without a callback. No error
                    // listener is passed, so a failed request is silent as well.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // total is read as a string and converted to int, so a numeric total
                            // sent either as a JSON number or as a quoted string gives the same
                            // count.
                            int commentCount = ConvertUtils.toInt(jsonObject.optString("total"));
                            if (listener != null) {
                                listener.onNext(commentCount);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, null);
        }
    }

    /**
     * Builds the same query as the NewsDetailBean overload, but the third-party branch tests
     * module_id rather than bundle_id and leaves the unique ids as the bean supplies them. The
     * request runs through CommentCountProcessor, which reports back through the Handler passed
     * in.
     */
    @Override
    public void getCommentCount(String url, PhotosBean detailBean, String cid, final ICommentCountListener listener) {
        if (detailBean != null) {
            Map<String, String> map = new HashMap<>();
            map.put("cmid", cid);
            map.put("app_uniqueid", detailBean.getBundle_id());
            map.put("mod_uniqueid", detailBean.getModule_id());
            map.put("content_id", detailBean.getContent_fromid());
            map.put("column_id", detailBean.getColumn_id());
            if (TextUtils.equals(detailBean.getModule_id(), "youliao")) {
                map.put("third_sec_id", detailBean.getThird_sec_id());
                map.put("third_id", detailBean.getThird_id());
            }
            map.put("a", "count");
            String api = ConfigureUtils.getUrl(url, map);

            // A Handler built with no arguments binds to the calling thread's Looper, so this
            // method has to be called on a thread that has one, such as the main thread.
            new CommentCountProcessor().getCommentCount(mContext, api, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // 2000: count request succeeded, count is in arg1
                    if (msg.what == 2000) {
                        if (listener != null) {
                            listener.onNext(msg.arg1);
                        }
                    }
                }
            });

        }
    }

    /**
     * Forwards the raw body only when getHogeValidData returns the exact string success. Any other
     * result, and any request error (no error listener is given), produces no callback.
     */
    @Override
    public void getAboutNews(String url, final ICommonRequestListenter listenter) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String informations) {
                if (!TextUtils.equals("success", ValidateHelper.getHogeValidData(mContext, informations))) {
                    return;
                }
                // An exception thrown by the listener's next is caught and logged here instead of
                // escaping into the request callback.
                try {
                    if (listenter != null) {
                        listenter.next(informations);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * The interface's sign parameter arrives here as typeId and selects which support records are
     * checked. A rejected response and a request error both report an empty string, so callers
     * should handle "" as "no list".
     */
    @Override
    public void getHotCommentList(String cid, final String url, final String typeId, final ICommonRequestListenter callback) {
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!TextUtils.equals("success", ValidateHelper.getHogeValidData(mContext, response))) {
                    if (callback != null) {
                        callback.next("");
                    }
                    return;
                }
                try {
                    // The body is expected to be a JSON array of comment objects. Each object gets
                    // yizan 1 when the database holds at least one support record for its id and
                    // typeId, and 0 otherwise. For example, three comments with a record only for
                    // the second give 0, 1, 0. A parse error is logged and no callback follows.
                    JSONArray jsonArray = new JSONArray(response);
                    int count = jsonArray.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String commentid = JsonUtil.parseJsonBykey(jsonObject, "id");
                        ArrayList<SupportBean> yizanBean;
                        // With no token, support records are looked up under the anonymous user id
                        // through the logged-out query. With a token, they are looked up under
                        // SETTING_USER_ID.
                        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                            yizanBean = SupportUtil.getUnLoginSupportDate(fdb, typeId, commentid, Variable.ANONYMITY_SETTING_USER_ID);
                        } else {
                            yizanBean = SupportUtil.getSupportDate(fdb, typeId, commentid, Variable.SETTING_USER_ID);
                        }
                        if (yizanBean != null && yizanBean.size() > 0) {
                            jsonObject.put("yizan", 1);
                        } else {
                            jsonObject.put("yizan", 0);
                        }
                        jsonArray.put(i, jsonObject);
                    }
                    if (callback != null) {
                        callback.next(jsonArray.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (callback != null) {
                    callback.next("");
                }
            }
        });
    }

    /**
     * Forwards the raw body only when isValidData accepts it. Rejected bodies and request failures
     * produce no callback.
     */
    @Override
    public void getMoreChildCommentList(String url, final ICommonRequestListenter callback) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                if (ValidateHelper.isValidData(mContext, t)) {
                    if(callback != null) {
                        callback.next(t);
                    }
                }
            }
        }, null);
    }

    /**
     * Reads the draftPraiseNeedLogin setting, which defaults to 1. Only the value 0 skips the
     * login check and sends the reward request at once; any other value requires a token.
     */
    @Override
    public void rewardOfLogin(final String url, final ICommonRequestListenter listener) {
        String value = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/draftPraiseNeedLogin", "1");
        if (TextUtils.equals(value, "0")) {
            reward(url, listener);
            return;
        }

        // With no token, the login screen opens and the request waits for onLoginSuccess. That
        // callback appends the new token as access_token using &, so url is expected to carry a
        // query string already. If login never succeeds, the listener is never called.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin("news", mContext.getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    String url_temp = url + "&access_token=" + Variable.SETTING_USER_TOKEN;
                    reward(url_temp, listener);
                }
            });

        } else {
            // When already logged in, url is sent exactly as given and no token is appended here.
            reward(url, listener);
        }
    }

    /**
     * For a body isValidData rejects, the only reaction is a built {"yizan":1} when the text
     * contains HAS_OPERATION; yizan 1 is the same flag the comment lists use for "supported".
     * Other rejected bodies produce no callback.
     */
    private void reward(String url, final ICommonRequestListenter listener) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!ValidateHelper.isValidData(mContext, result)) {
                    try {
                        if (!TextUtils.isEmpty(result) && result.contains("HAS_OPERATION") && listener != null) {
                            JSONObject js = new JSONObject();
                            js.put("yizan", 1);
                            listener.next(js.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                if (listener != null) {
                    // An array response is unwrapped to its first element as a string; for
                    // example, [{"a":1}] becomes {"a":1}. An empty array throws, is logged, and
                    // produces no callback.
                    if (result.startsWith("[")) {
                        try {
                            JSONArray js = new JSONArray(result);
                            listener.next(js.getString(0));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        listener.next(result);
                    }
                }
            }
        }, null);
    }

    @Override
    public void diggOfLogin(String url, final ICommonRequestListenter listener) {
    }

    /**
     * Uses the same first-element unwrapping as reward, but a rejected body is simply dropped,
     * with no HAS_OPERATION handling.
     */
    @Override
    public void loadDiggInfo(String url, final ICommonRequestListenter listener) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                if (!ValidateHelper.isValidData(mContext, t)) {
                    return;
                }
                if (listener != null) {
                    if (t.startsWith("[")) {
                        try {
                            JSONArray json = new JSONArray(t);
                            listener.next(json.getString(0));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        listener.next(t);
                    }
                }
            }
        }, null);
    }

    /**
     * With a listener present, this always answers with a JSON object that carries yizan. A
     * rejected body gives {"yizan":0}. Otherwise DetailJsonUtil.getIsReward derives yizan from the
     * first array element, or from the object itself, and it is written back into that object. A
     * parse error is logged and produces no callback.
     */
    @Override
    public void loadPariseInfo(String url, final ICommonRequestListenter listenter) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                try {
                    if (listenter != null) {
                        JSONObject js = null;
                        if (!ValidateHelper.isValidData(mContext, t)) {
                            js = new JSONObject();
                            js.put("yizan", 0);
                        } else {
                            if (t.startsWith("[")) {
                                JSONArray json = new JSONArray(t);
                                js = json.getJSONObject(0);
                            } else {
                                js = new JSONObject(t);
                            }

                            int yizan = DetailJsonUtil.getIsReward(js);
                            js.put("yizan", yizan);
                        }
                        listenter.next(js.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * Reports the fixed body {"ErrorCode":0} both for an empty response and for one
     * isHogeValidData accepts. Any other body, and any request error, produces no callback.
     */
    @Override
    public void commentZanAction(String url, final ICommonRequestListenter listenter) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                if (Util.isEmpty(t)) {
                    if (listenter != null) {
                        listenter.next("{\"ErrorCode\":0}");
                    }
                    return;
                }
                if (ValidateHelper.isHogeValidData(mContext, t)) {
                    if (listenter != null) {
                        listenter.next("{\"ErrorCode\":0}");
                    }
                    return;
                }
            }
        }, null);
    }

    /**
     * Uses the same cache-then-network flow as getDetailData, including saving the body and
     * closing the Activity on a rejected one. Request errors, however, only call loadFailure, with
     * no toast and no isFinishing check.
     */
    @Override
    public void getPhotoDetailData(final String url, final IDataRequestListener listener) {
        final DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);

        if (bean != null && listener != null) {
            listener.loadSuccess(bean.getData(), false);
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                if (!ValidateHelper.isValidData(mContext, t)) {
                    mContext.finish();
                    return;
                }
                Util.save(fdb, DBDetailBean.class, t, url);
                if (listener != null) {
                    listener.loadSuccess(t, bean != null);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (listener != null) {
                    listener.loadFailure();
                }
            }
        });
    }

    /**
     * Validates with the three-argument isValidData and false, as the related-news loader does.
     * Only accepted bodies reach the listener, and errors are not reported.
     */
    @Override
    public void getPhotoRelateData(String url, final ICommonRequestListenter listenter) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                if (ValidateHelper.isValidData(mContext, t, false)) {
                    if (listenter != null) {
                        listenter.next(t);
                    }
                }
            }
        }, null);
    }

    /**
     * The cache is read only on a pull-down refresh and is never written here, so it returns
     * whatever a caching loader such as getDetailData saved under the same URL. Fresh data always
     * arrives with the flag true. A rejected body becomes loadFailure instead of closing the
     * Activity.
     */
    @Override
    public void getNewsRelateData(boolean downRefresh, String url, final IDataRequestListener listenter) {

        if (downRefresh) {
            DBDetailBean detailBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
            if (detailBean != null) {
                listenter.loadSuccess(detailBean.getData(), false);
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                if (!ValidateHelper.isValidData(mContext, t, false)) {
                    if (listenter != null) {
                        listenter.loadFailure();
                    }
                    return;
                }
                if (listenter != null) {
                    listenter.loadSuccess(t, true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (listenter != null) {
                    listenter.loadFailure();
                }
            }
        });
    }

    /**
     * Reports the fixed string 1 for an accepted response. The error handler is empty, so the
     * listener hears nothing when the request fails.
     */
    @Override
    public void praiseAction(String url, final ICommonRequestListenter listener) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                if (ValidateHelper.isValidData(mContext, t)) {
                    listener.next("1");
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }

    /**
     * Mirrors praiseAction and also reports 1 on success, so the listener cannot tell from the
     * value which action ran and has to track that itself.
     */
    @Override
    public void cancelPraiseAction(String url, final ICommonRequestListenter listener) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                if (ValidateHelper.isValidData(mContext, t)) {
                    listener.next("1");
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }

    /**
     * needCache only controls whether the cached copy is delivered early; the cache is still read,
     * and the fresh body is still saved. The flag on the fresh delivery is true only when the
     * cached copy actually went out. For example, needCache false with a cache hit gives
     * loadSuccess(t, false).
     */
    @Override
    public void getVideoDetailData(final String url, final IDataRequestListener listener, final boolean needCache) {
        final DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);

        if (needCache && bean != null && listener != null) {
            listener.loadSuccess(bean.getData(), false);
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                if (!ValidateHelper.isValidData(mContext, t)) {
                    mContext.finish();
                    return;
                }
                Util.save(fdb, DBDetailBean.class, t, url);
                if (listener != null) {
                    listener.loadSuccess(t, needCache && bean != null);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (!mContext.isFinishing()) {
                    if (!Util.isConnected()) {
                        CustomToast.showToast(mContext, R.string.no_connection, 100);
                    } else {
                        CustomToast.showToast(mContext, R.string.error_connection, 100);
                    }
                    if (listener != null) {
                        listener.loadFailure();
                    }
                }
            }
        });
    }

    /**
     * Delivers any cached copy first, then the network body with the flag true whether or not it
     * passes validation, so callers parse the body themselves. Nothing here writes the cache.
     */
    @Override
    public void getContents(String url, final IDataRequestListener listener) {
        final DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        if (bean != null) {
            listener.loadSuccess(bean.getData(), false);
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                if (!ValidateHelper.isValidData(mContext, t, false)) {
                    if (listener != null) {
                        listener.loadSuccess(t, true);
                    }
                    return;
                }
                if (listener != null) {
                    listener.loadSuccess(t, true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (listener != null) {
                    listener.loadFailure();
                }
            }
        });
    }

    /**
     * Network only, with no cache read or write. The refresh flag is passed back unchanged as the
     * second argument of loadSuccess, for accepted and rejected bodies alike.
     */
    @Override
    public void getColumn_contents(final boolean isFormpullrefresh, String url, final IDataRequestListener listener) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                if (!ValidateHelper.isValidData(mContext, t, false)) {
                    if (listener != null) {
                        listener.loadSuccess(t, isFormpullrefresh);
                    }
                    return;
                }
                if (listener != null) {
                    listener.loadSuccess(t, isFormpullrefresh);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (listener != null) {
                    listener.loadFailure();
                }
            }
        });
    }

    /**
     * Reads total and is_up as strings from a JSON object body and passes them in that order.
     * Rejected bodies, parse errors and request errors produce no callback.
     */
    @Override
    public void getPariseNumData(String url, final IMultiParamsRequestListenter listenter) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                if (ValidateHelper.isValidData(mContext, t)) {
                    try {
                        JSONObject js = new JSONObject(t);
                        String total = js.optString("total");
                        String isup = js.optString("is_up");
                        listenter.next(total, isup);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }

    /**
     * Applies the same yizan enrichment as getHotCommentList, but screens with isValidData instead
     * of getHogeValidData and reports through IDataRequestListener. A rejected body gives
     * loadSuccess("", true), a request error gives loadFailure, and a successful list always
     * carries the flag true.
     */
    @Override
    public void getCommentList(final String cid, final String api, final String typeId, final IDataRequestListener callback) {
        DataRequestUtil.getInstance(mContext).request(api, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response)) {
                    if (callback != null) {
                        callback.loadSuccess("", true);
                    }
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    int count = jsonArray.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String commentid = JsonUtil.parseJsonBykey(jsonObject, "id");
                        ArrayList<SupportBean> yizanBean;
                        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                            yizanBean = SupportUtil.getUnLoginSupportDate(fdb, typeId, commentid, Variable.ANONYMITY_SETTING_USER_ID);
                        } else {
                            yizanBean = SupportUtil.getSupportDate(fdb, typeId, commentid, Variable.SETTING_USER_ID);
                        }
                        if (yizanBean != null && yizanBean.size() > 0) {
                            jsonObject.put("yizan", 1);
                        } else {
                            jsonObject.put("yizan", 0);
                        }
                        jsonArray.put(i, jsonObject);
                    }
                    if (callback != null) {
                        callback.loadSuccess(jsonArray.toString(), true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (callback != null) {
                    callback.loadFailure();
                }
            }
        });
    }

    /**
     * Forwards the raw body without any validation, so an empty or error body reaches the listener
     * as is. Request errors are ignored.
     */
    @Override
    public void getThirdpartyContentStatistics(String api, final ICommonRequestListenter callback) {
        DataRequestUtil.getInstance(mContext).request(api, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (callback != null) {
                    callback.next(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }
}
