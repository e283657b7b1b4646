/*
 * Static helpers for on-demand video screens: they pack a VodBean into Bundles or PlayBeans for
 * navigation and playback, derive a CloudStatisticsShareBean from it for reporting and sharing,
 * keep per-user support records in FinalDb, and manage favorites through either a network call or
 * the local database depending on a flag. getCloudBean feeds the statistics reporters
 * (vodPageFinished, vodCollectAction, onVodStatisticAction), onFavorAction and goShare. Favorite
 * results reach the caller only through VodFavoriteCallBack, from inside the FavoriteUtil
 * listeners. The class has no fields, so any state lives in the programs preferences file and the
 * database it reads.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.bean.VodDataBean;
import com.zenbefen.android.factory.interfaces.VodFavoriteCallBack;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.tsz.afinal.db.FinalDb;

public class VodUtil {

    /**
     * Picks the detail page name: a vod_detail_type of 1 or 2 in the module attrs selects
     * ModVodStyle4Detail1, and any other value, including the fallback 0 passed to getMultiNum,
     * keeps VodDetails.
     */
    public static String getDetailName(Map<String, String> module_data) {
        String detailName = "VodDetails";
        int type = ConfigureUtils.getMultiNum(module_data, "attrs/vod_detail_type", 0);
        if (type == 1 || type == 2) {
            detailName = "ModVodStyle4Detail1";
        }
        return detailName;
    }

    /**
     * Makes the same choice as getDetailName, but maps types 1 and 2 to ModVodStyle13Detail.
     */
    public static String getVod13DetailName(Map<String, String> module_data) {
        String detailName = "VodDetails";
        int type = ConfigureUtils.getMultiNum(module_data, "attrs/vod_detail_type", 0);
        if (type == 1 || type == 2) {
            detailName = "ModVodStyle13Detail";
        }
        return detailName;
    }

    /**
     * Copies the fields a detail or player page needs into one Bundle under fixed string keys; a
     * null bean gives null, not an empty Bundle.
     */
    public static Bundle getBundle(VodBean bean) {
        if (bean == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        // The cast succeeds only if the share map's runtime type is Serializable or the map is
        // null; any other type throws ClassCastException here.
        bundle.putSerializable("share_map", (Serializable) bean.getShareMap());
        bundle.putSerializable("vod_bean", bean);
        bundle.putString("id", bean.getId());
        bundle.putString("url", bean.getVideo());
        bundle.putString("title", bean.getTitle());
        bundle.putString("pic_url", bean.getIndexpic());
        String outlink;
        // The tracking suffix is joined with & when the URL already has a query string and with ?
        // otherwise; e.g. content_url a/b?x=1 and id 7 give
        // a/b?x=1&_hgOutLink=vod/newsDetail&id=7.
        if (!TextUtils.isEmpty(bean.getContent_url()) && bean.getContent_url().contains("?")) {
            outlink = "&_hgOutLink=vod/newsDetail&id=" + bean.getId();
        } else {
            outlink = "?_hgOutLink=vod/newsDetail&id=" + bean.getId();
        }
        // A null content_url is not skipped: concatenation turns it into the text null followed by
        // the ? suffix.
        bundle.putString("content_url", bean.getContent_url() + outlink);
        bundle.putString("is_audio", bean.getIs_audio());
        // Appending an empty string turns each value into its string form; a null reference
        // becomes the text null.
        bundle.putString("ratio_width", bean.getRatioWidth() + "");
        bundle.putString("ratio_height", bean.getRatioHeight() + "");
        bundle.putString("column_id", bean.getColumn_id() + "");
        bundle.putString("column_name", bean.getColumn_name() + "");
        bundle.putString("publish_time", bean.getPublish_time() + "");
        bundle.putString("logo_url", bean.getLogo());
        bundle.putString("bundle_id", bean.getBundle_id());
        bundle.putString("module_id", bean.getModule_id());
        bundle.putString("content_fromid", bean.getContent_fromid());
        return bundle;
    }


    /**
     * Bundles a whole playlist with its start position; index is not checked against the list
     * size, and the list must be Serializable at runtime for the cast to work.
     */
    public static Bundle getListBundle(List<VodBean> beans, int index) {
        if (beans == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("playIndex", index);
        bundle.putSerializable("vodlist", (Serializable) beans);
        return bundle;
    }

    /**
     * 获取所有播放纪录
     */
    public static List<String> getAllPrograms() {
        // Each key of the programs preferences file is one play record; any exception while
        // reading yields an empty list, and the order follows the key set, which SharedPreferences
        // does not define.
        List<String> set;
        try {
            SharedPreferences preferences = getPres2();
            Set<String> tmp = preferences.getAll().keySet();
            set = new ArrayList<String>(tmp);
        } catch (Exception e) {
            set = new ArrayList<String>();
        }
        return set;
    }

    /**
     * Opens the private programs preferences file through the application instance, so callers
     * need no Context.
     */
    private static SharedPreferences getPres2() {
        return BaseApplication.getInstance().getSharedPreferences("programs", Context.MODE_PRIVATE);
    }

    // 转义 SQL 字符串中的单引号
    private static String escapeSql(String value) {
        // Doubling each single quote keeps the value inside the quoted literal of the where
        // clauses built below; e.g. a'b becomes a''b. Null stays null and is then concatenated as
        // the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Inserts one support row via fdb.save, stamped with the current time in milliseconds as text
     * and the token held in Variable.SETTING_USER_TOKEN.
     */
    public static void saveSupportDate(FinalDb fdb, String sign, String contentId, String userId) {
        VodDataBean bean = new VodDataBean();
        bean.setSavetime(System.currentTimeMillis() + "");
        bean.setSign(sign);
        bean.setContentId(contentId);
        bean.setUserId(userId);
        bean.setAccess_token(Variable.SETTING_USER_TOKEN);
        fdb.save(bean);
    }

    public static void deleteSupportDate(FinalDb fdb, String sign, String contentId, String userId) {
        // Deletes every support row for this content that belongs to the user id held in
        // Variable.SETTING_USER_ID, whatever its sign.
        fdb.deleteByWhere(VodDataBean.class,
                "userId='" + escapeSql(Variable.SETTING_USER_ID) + "' and contentId='" + escapeSql(contentId) + "'");
    }

    public static ArrayList<VodDataBean> getSupportDate(FinalDb fdb, String sign, String contentId, String userId) {
        ArrayList<VodDataBean> hasSupportList = null;
        // Returns null, not an empty list, when contentId or userId is empty or userId is the
        // string 0, so callers must check for null before reading the result.
        if (!TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(userId) && !userId.equals("0")) {
            hasSupportList = new ArrayList<VodDataBean>();
            // A row must match sign, contentId and userId together; each value is escaped before
            // being quoted into the where clause.
            hasSupportList.addAll(fdb.findAllByWhere(VodDataBean.class,
                    "sign='" + escapeSql(sign) + "' and contentId='" + escapeSql(contentId) + "' and userId='" + escapeSql(userId) + "'"));
        }
        return hasSupportList;
    }

    /**
     * Copies playback fields into a PlayBean marked playable; the video URL goes into the m3u8
     * field whatever its format. A null vodBean throws NullPointerException at the first getter.
     */
    public static PlayBean getPlaybean(VodBean vodBean) {
        PlayBean playBean = new PlayBean();
        playBean.setId(vodBean.getId());
        playBean.setImg(vodBean.getIndexpic());
        playBean.setCanplay(true);
        playBean.setTitle(vodBean.getTitle());
        playBean.setM3u8(vodBean.getVideo());
        playBean.setIs_audio(vodBean.getIs_audio());
        playBean.setPublishtime(vodBean.getPublish_time());
        playBean.setBundle_id(vodBean.getBundle_id());
        return playBean;
    }

    /**
     * Converts each VodBean in order through getPlaybean, so positions in the result match the
     * source list; an empty list gives an empty result and a null list throws.
     */
    public static ArrayList<PlayBean> getPlayList(List<VodBean> vodBeans) {
        ArrayList<PlayBean> playBeans = new ArrayList<>();
        for (int i = 0; i < vodBeans.size(); i++) {
            VodBean vodbean = vodBeans.get(i);
            PlayBean playbean = getPlaybean(vodbean);
            playBeans.add(playbean);
        }
        return playBeans;
    }

    public static void vodPageFinished(Context mContext, CloudStatisticsShareBean statisticsShareBean) {
        // Sends a click event built from the statistics bean; a null bean sends nothing.
        if (statisticsShareBean != null)
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, statisticsShareBean, StatsEventType.click + ""));
    }

    public static void vodCollectAction(Context mContext, CloudStatisticsShareBean statisticsShareBean) {
        // Reports a collect event; onFavorAction calls this only after an add succeeds.
        if (statisticsShareBean != null)
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, statisticsShareBean, StatsEventType.collect + ""));
    }

    /***
     * 点播的时长统计
     */
    public static void onVodStatisticAction(Context mContext, CloudStatisticsShareBean bean, String duration) {
        // Writes the duration into data_num on the caller's bean before reporting, so the bean
        // keeps that value afterwards; unlike the other reporters this one builds its params with
        // getLiveContentParams.
        if (bean != null) {
            bean.setData_num(duration);
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLiveContentParams(mContext, bean, StatsEventType.duration + ""));
        }
    }


    /**
     * Maps a VodBean onto the statistics bean used by the reporters and by sharing; null in gives
     * null out.
     */
    public static CloudStatisticsShareBean getCloudBean(VodBean mVodBean) {
        CloudStatisticsShareBean statisticsShareBean = null;
        if (mVodBean != null) {
            statisticsShareBean = new CloudStatisticsShareBean();
            statisticsShareBean.setSite_id(mVodBean.getSite_id());
            // An empty or null bundle id falls back to vod, so the statistics bean never carries
            // an empty bundle id.
            if (TextUtils.isEmpty(mVodBean.getBundle_id())) {
                statisticsShareBean.setBundle_id("vod");
            } else {
                statisticsShareBean.setBundle_id(mVodBean.getBundle_id());
            }
            statisticsShareBean.setColumn_id(mVodBean.getColumn_id());
            statisticsShareBean.setColumn_name(mVodBean.getColumn_name());
            statisticsShareBean.setContent_fromid(mVodBean.getContent_fromid());
            statisticsShareBean.setContent_id(mVodBean.getId());
            statisticsShareBean.setPublish_time(mVodBean.getPublish_time());
            statisticsShareBean.setTitle(mVodBean.getTitle());
            statisticsShareBean.setModule_id(mVodBean.getModule_id());
            statisticsShareBean.setContent_type(StatsContentType.content + "");
            statisticsShareBean.setShareUrl(mVodBean.getContent_url());
            statisticsShareBean.setTrsThirdId(mVodBean.getTrsThirdId());
        }
        return statisticsShareBean;
    }

    /**
     * Reports through the callback whether the item is a favorite: when isCloudCollection is
     * exactly 1 the server is asked, otherwise the local database is checked. A failed network
     * query leaves the callback uncalled.
     */
    public static void checkFavor(Context mContext, String sign, String isCloudCollection, String id, VodFavoriteCallBack callBack) {
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            FavorBean favorBean = new FavorBean();
            favorBean.setContent_id(id);
            favorBean.setMod_uniqueid("video");
            FavoriteUtil.queryNetFavor(mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
                @Override
                public void error() {

                }

                @Override
                public void success(String response) {
                    // ConvertUtils turns the response text into a boolean; true reports the item
                    // as favorited.
                    if (ConvertUtils.toBoolean(response)) {
                        if (callBack != null) {
                            callBack.onFavor(true);
                        }
                    } else {
                        if (callBack != null)
                            callBack.onFavor(false);
                    }
                }
            });
        } else {
            FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {
                @Override
                public void isFavorite() {
                    // The lookup keys on the id and the fixed module name video, the same
                    // module_id value that the local branch of onFavorAction stores.
                    if (FavoriteUtil.isFavor(Util.getFinalDb(), id, "video")) {
                        if (callBack != null)
                            callBack.onFavor(true);
                    } else {
                        if (callBack != null)
                            callBack.onFavor(false);
                    }
                }
            });
        }
    }

    /**
     * Adds or removes a favorite, using the same cloud or local split as checkFavor; FavoriteUtil
     * decides from isFavor which action to take. The outlink is sign/clasName?column_id=id, e.g.
     * sign news, class VodDetail and id 5 give news/VodDetail?column_id=5.
     */
    public static void onFavorAction(final Context mContext, VodBean bean, String sign, String isCloudCollection, boolean isFavor, String id, String clasName, final VodFavoriteCallBack callBack) {
        // The statistics bean is built before the request so that the success listeners can report
        // a collect event with it later.
        final CloudStatisticsShareBean statisticsShareBean = getCloudBean(bean);
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            FavorBean favorBean = new FavorBean();
            favorBean.setApp_uniqueid("video");
            favorBean.setMod_uniqueid("video");
            favorBean.setContent_id(bean.getId());
            favorBean.setTitle(bean.getTitle());
            favorBean.setIndexpic(bean.getIndexpicBean());
            favorBean.setModule_id(bean.getModule_id());
            favorBean.setOutlink(sign + "/" + clasName + "?column_id=" + id);
            // The first listener handles the add result and the second the remove result; only a
            // successful add sends the collect event and reports true.
            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
                @Override
                public void error() {
                    CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
                }

                @Override
                public void success(String response) {
                    vodCollectAction(mContext, statisticsShareBean);
                    if (callBack != null)
                        callBack.onFavor(true);
                    CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                }
            }, new FavoriteUtil.FavorListener() {
                @Override
                public void error() {
                    CustomToast.showToast(mContext, R.string.remove_favor_fail, 0);
                }

                @Override
                public void success(String response) {
                    if (callBack != null)
                        callBack.onFavor(false);
                    CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                }
            });
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", bean.getId());
            map.put("module_id", "video");
            map.put("outlink", sign + "/" + clasName + "?column_id=" + id);
            // A missing title stops the local path with the add-failure toast before FavoriteUtil
            // is called.
            if (bean == null || TextUtils.isEmpty(bean.getTitle())) {
                CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
                return;
            }
            map.put("title", bean.getTitle());
            map.put("pic1", bean.getIndexpic());
            // HandleFavor signals which action took place, so the callback value and the toast
            // follow that outcome.
            FavoriteUtil.handlerFavor(isFavor, Util.getFinalDb(), map, new FavoriteUtil.HandleFavor() {
                @Override
                public void removeFavorite() {
                    if (callBack != null)
                        callBack.onFavor(false);
                    CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                }

                @Override
                public void addFavorite() {
                    vodCollectAction(mContext, statisticsShareBean);
                    if (callBack != null)
                        callBack.onFavor(true);
                    CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                }
            });
        }
    }


    /**
     * Builds the share link and opens the share page: a configured SHARE_Default_Link wins and
     * gets the dianbo page path plus the id; otherwise content_url gets the tracking suffix joined
     * with ? or &, and an empty content_url falls back to SHARE_URL_DEFAULT.
     */
    public static void goShare(Context mContext, String sign, VodBean bean, String full_screen) {
        String content_url = bean.getContent_url();
        String shareUrl;
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            if (!TextUtils.isEmpty(content_url)) {
                if (content_url.contains("?")) {
                    shareUrl = content_url + "&_hgOutLink=vod/NewsDetail&id=" + bean.getId();
                } else {
                    shareUrl = content_url + "?_hgOutLink=vod/NewsDetail&id=" + bean.getId();
                }
            } else {
                shareUrl = Variable.SHARE_URL_DEFAULT;
            }
        } else {
            shareUrl = Variable.SHARE_Default_Link + "pages/dianbo/index.html?id=" + bean.getId();
        }
        // from_full_video is set only when full_screen is non-empty; otherwise the key is absent
        // from the Bundle.
        if (!TextUtils.isEmpty(full_screen)) {
            bundle.putString("from_full_video", full_screen);
        }
        bundle.putString("content", bean.getBrief());
        bundle.putString("pic_url", bean.getIndexpic());
        bundle.putString("title", bean.getTitle());
        bundle.putString("content_url", shareUrl);
        // bean has already been dereferenced above, so getCloudBean returns a non-null statistics
        // bean here.
        bundle.putSerializable("CloudStatisticsbean", getCloudBean(bean));

        Go2Util.goShareActivity(mContext, sign, bundle, null);

    }
}
