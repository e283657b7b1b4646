/*
 * Backs a news or photo-gallery detail screen bound to one Activity. It loads the HTML template
 * from assets with localized text, builds share Bundles, applies font size and night style,
 * toggles favorites, posts quick comments, opens image viewers and sends statistics reports.
 * Favorites go either over the network or to the local FinalDb, chosen once in the constructor
 * from attrs/cloudCollection. The fields isFavor, fontSize and isNightMode are shared state: the
 * favorite, font and style methods write them and the share bundle copies them. So checkFavorite,
 * getTextSize and getNightStyle should run before sharing or storing, and setParams and
 * setItemBaseBean before the calls that read their values.
 */
package com.zenbefen.android.factory.simpleutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.bean.QuickCommentBean;
import com.zenbefen.android.factory.bean.ScoreBean;
import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.CommentJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.FavoriteJsonUtil;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShareCallBack;
import com.zenbefen.android.factory.util.ThirdStatisticsReflectUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.cert.AuthenticationUtil;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.DingTalk;
import com.zenbefen.android.factory.utils.share.FaceBook;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsActionType;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.file.FileHelper;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-screen state, so one instance should serve a single detail page. Its methods read each
 * other's fields rather than taking them as arguments, which makes the call order set out in
 * setParams, checkFavorite and the style getters matter.
 */
public class NewsDetailSimpleUtil {
    /**
     * String flags written into share Bundles and compared against configuration values and server
     * fields, where "0" means off and "1" means on.
     */
    public static final String HOGE_FALSE = "0";
    public static final String HOGE_TRUE = "1";
    /**
     * Optional hook, null unless setiShareCallBack was called. startShare invokes it only on the
     * direct-platform branch, after the statistics report and before the image load or share
     * begins.
     */
    private IShareCallBack iShareCallBack;
    /**
     * Activity used for toasts, navigation, network requests and login. Its toString() is also
     * written into the share bundle under share_brightness.
     */
    private Activity mContext;
    /**
     * Cached favorite state for the current item, false until checkFavorite or a store action
     * updates it. FavoriteUtil receives it to choose between adding and removing, and share
     * bundles copy it as share_collect_state "1" or "0". If it is stale, the next store action
     * goes the wrong way.
     */
    private boolean isFavor = false;
    /**
     * Current font step from 0 to 3, written by getTextSize and setAdjustFontSize and copied into
     * share bundles as share_font_size.
     */
    private int fontSize;
    private boolean isNightMode;
    /**
     * sign is passed to navigation, sharing, login and favorite requests. isCloudCollection is
     * read once in the constructor, and "1" sends every favorite check and toggle through the
     * network path instead of the local database.
     */
    private String sign, isCloudCollection;

    /**
     * Null until a getQuickCommentList request succeeds. Each success replaces it with a fresh
     * list, so getQuickCommentContext returns "" before the first response arrives.
     */
    private List<QuickCommentBean> quickCommentBeanList;

    /**
     * Set together by setParams. moduleId keys favorites, statiticsPreAction goes into every
     * statistics bean, and hgOutlink is appended to share links, filled with a default by
     * getShareBundle when it is empty.
     */
    private String hgOutlink, moduleId, statiticsPreAction;

    public NewsDetailSimpleUtil(Activity mContext, String sign) {
        this.mContext = mContext;
        this.sign = sign;
        // Read once here, so a configuration change after construction does not switch an existing
        // instance between the network and local favorite paths.
        isCloudCollection = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", HOGE_FALSE);
    }

    /**
     * Should run before any share, favorite or statistics call. Until then moduleId and
     * statiticsPreAction are null in favorite requests and statistics beans.
     */
    public void setParams(String hgOutlink, String moduleId, String statiticsPreAction) {
        this.hgOutlink = hgOutlink;
        this.moduleId = moduleId;
        this.statiticsPreAction = statiticsPreAction;
    }

    /**
     * When non-null and cloud collection is on, every store action diverts to the private
     * onStoreAction overloads, which serialize this bean to JSON for FavoriteJsonUtil. It is also
     * forwarded to the comment screen as itemBaseBean.
     */
    private ItemBaseBean itemBaseBean;

    // 云台关联参数
    public void setItemBaseBean(ItemBaseBean itemBaseBean) {
        this.itemBaseBean = itemBaseBean;
    }

    /**
     * Reads the asset named by template, decodes it as UTF-8, then swaps the localized
     * placeholders before applying the configuration-driven edits. It returns the page's HTML
     * source, not a URL. If opening or reading fails, the exception is printed and the value built
     * so far is returned, which is "" when the read never completed.
     */
    public String getHtmlUrl(String template) {
        String htmlUrl = "";
        InputStream in = null;
        try {
            in = CoreUtils.getContext().getResources().getAssets().open(template);

            // The buffer is sized from available() on the asset stream, and the single read() call
            // is expected to fill it with the whole template.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            htmlUrl = new String(buffer, "UTF-8");
            // Placeholders must be replaced before replaceInTemplate runs, because that step
            // matches exact script text inside the finished template.
            htmlUrl = replaceChineseInTemplate(htmlUrl);
            htmlUrl = replaceInTemplate(htmlUrl);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return htmlUrl;
    }

    /**
     * Each {##name##} token is replaced by the string resource with the same name. For example
     * {##newspage_qq##} becomes the text of R.string.newspage_qq. String.replace swaps every
     * occurrence, and a token that is absent from the template leaves it unchanged, so the order
     * of these calls has no effect on the result.
     */
    public String replaceChineseInTemplate(String htmlUrl) {
        /**分享**/
        htmlUrl = htmlUrl.replace("{##newspage_pengyouquan##}", ResourceUtils.getString(R.string.newspage_pengyouquan));
        htmlUrl = htmlUrl.replace("{##newspage_weixinfriend##}", ResourceUtils.getString(R.string.newspage_weixinfriend));
        htmlUrl = htmlUrl.replace("{##newspage_sina##}", ResourceUtils.getString(R.string.newspage_sina));
        htmlUrl = htmlUrl.replace("{##newspage_qq##}", ResourceUtils.getString(R.string.newspage_qq));
        htmlUrl = htmlUrl.replace("{##newspage_dingtalk##}", ResourceUtils.getString(R.string.newspage_dingtalk));
        htmlUrl = htmlUrl.replace("{##newspage_qzone##}", ResourceUtils.getString(R.string.newspage_qzone));
        htmlUrl = htmlUrl.replace("{##newspage_shareto##}", ResourceUtils.getString(R.string.newspage_shareto));
        /**相关新闻**/
        htmlUrl = htmlUrl.replace("{##newspage_aboutnews##}", ResourceUtils.getString(R.string.newspage_aboutnews));
        /**来源**/
        htmlUrl = htmlUrl.replace("{##newspage_source##}", ResourceUtils.getString(R.string.newspage_source));
        // The remaining tokens follow the same rule: the token name equals the resource name.
        htmlUrl = htmlUrl.replace("{##newspage_qqfriend##}", ResourceUtils.getString(R.string.newspage_qqfriend));
        htmlUrl = htmlUrl.replace("{##newspage_more##}", ResourceUtils.getString(R.string.newspage_more));
        htmlUrl = htmlUrl.replace("{##newspage_hot_recommend##}", ResourceUtils.getString(R.string.newspage_hot_recommend));
        return htmlUrl;
    }

    /**
     * 替换Moban中提前想要进行的一些操作
     */
    public String replaceInTemplate(String htmlUrl) {
        // When attrs/daftDigg is "1", the template's script statement that removes .article_footer
        // is deleted, so the footer stays on the page. The match is exact text, so any change of
        // spacing or quotes in the template makes this a no-op.
        if (TextUtils.equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftDigg", "0"), "1")) {
            htmlUrl = htmlUrl.replace("MC.find('.article_footer').remove();", "");
        }
        return htmlUrl;
    }

    /**
     * Passes a null outBundle, so show_other_menu ends up "0" and all share text comes from the
     * bean.
     */
    public void goShareActivity(String sign, NewsDetailBean object, String id, boolean full_screen) {
        goShareActivity(sign, object, id, full_screen, null);
    }

    /**
     * Builds the base bundle through getShareBundle, adds menu, favorite, video and statistics
     * flags, then hands it with the bean's share map to Go2Util. It returns silently when the bean
     * is null or its title is empty. A non-null outBundle is the same object that is filled and
     * sent, so the caller's Bundle is modified.
     */
    public void goShareActivity(String sign, NewsDetailBean object, String id, boolean full_screen, Bundle outBundle) {
        Bundle bundle = getShareBundle(object, id, outBundle);
        if (bundle == null) return;
        // Because bundle is outBundle whenever outBundle is non-null, this keeps the caller's
        // show_other_menu value and only defaults it to "0" when the caller gave none.
        bundle.putString("show_other_menu", outBundle != null ? outBundle.getString("show_other_menu", HOGE_FALSE) : HOGE_FALSE);
        // Reflects isFavor at the moment of sharing, so checkFavorite should have completed for
        // the share screen to show the right collect state.
        bundle.putString("share_collect_state", isFavor ? HOGE_TRUE : HOGE_FALSE);
        // Set to "1" for a full-screen video and to an empty string otherwise, not "0".
        bundle.putString("from_full_video", full_screen ? HOGE_TRUE : "");
        bundle.putString("share_brightness", mContext.toString());

        // Only when attrs/newReportLink is configured are the bundle, module and source content
        // ids and the link itself added. Otherwise these keys are left as getShareBundle or the
        // caller set them, and content_id holds the plain id.
        String newReportLink = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/newReportLink", "");
        if (!TextUtils.isEmpty(newReportLink)) {
            bundle.putString("app_uniqueid", object.getBundle_id());
            bundle.putString("mod_uniqueid", object.getModule_id());
            bundle.putString("content_id", object.getContent_fromid());
            bundle.putString("newReportLink", newReportLink);
        }
        bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(object));
        // Both extra maps are merged into one HashMap. The getTRSExtraParams entries are added
        // last, so they win on any shared key. An empty or null result from either helper simply
        // adds nothing.
        HashMap<String, Object> yichunDatas = new HashMap<>();
        HashMap<String, Object> yichunDatas2 = NewsReportExtraUtil.getYiChunNewsExtras(object.getSite_id(), "yichun_news_action", "sw_forward", "");
        if (yichunDatas2 != null && yichunDatas2.size() > 0) {
            yichunDatas.putAll(yichunDatas2);
        }
        // Module "vod" selects the video-detail page label, and any other module uses the ordinary
        // article-detail label.
        HashMap<String, Object> trsDatas = NewsReportExtraUtil.getTRSExtraParams(TextUtils.equals(object.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页", "点击分享标识", "", "C01");
        if (trsDatas != null && trsDatas.size() > 0) {
            yichunDatas.putAll(trsDatas);
        }
        bundle.putSerializable("Statitics_data_extras", yichunDatas);
        Go2Util.goShareActivity(mContext, sign, bundle, object.getShareMap());
    }

    /**
     * Picks the share link, then fills the common share keys. It returns null when the bean is
     * null or has an empty title, which callers treat as "do not share". The link comes from
     * ShareUtils.getShareLink when a prefix is configured. Otherwise it falls back to the share
     * bean URL, then the content URL, with the outlink and id appended. For example, with no
     * prefix, no share bean, content_url "a.html", module "news", no default link and id "42", the
     * result is "a.html?_hgOutLink=news/NewsDetail&id=42".
     */
    public Bundle getShareBundle(NewsDetailBean object, String id, Bundle outBundle) {
        if (object == null || TextUtils.isEmpty(object.getTitle())) return null;

        String sharelink = "";
        if (!TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
            sharelink = ShareUtils.getShareLink(object.getModule_id(), object.getId(), object.getInfoId(), object.getInfoType());
        }
        // The literal text "null" from getShareLink counts as no link, so the fallback chain runs.
        if (TextUtils.isEmpty(sharelink) || "null".equals(sharelink)) {
            if (object.getShareBean() != null && !TextUtils.isEmpty(object.getShareBean().getContent_url())) {
                sharelink = object.getShareBean().getContent_url();
            } else if (!Util.isEmpty(object.getContent_url())) {
                sharelink = object.getContent_url();
            }
            // The default is stored in the hgOutlink field, not a local, so later calls on this
            // instance reuse it.
            if (Util.isEmpty(hgOutlink)) {
                if (TextUtils.equals("vod", object.getModule_id())) {
                    hgOutlink = "vod/VideoDetail";
                } else {
                    hgOutlink = "news/NewsDetail";
                }
            }
            // A configured SHARE_Default_Link replaces the fallback link completely with its
            // pages/news/index.html form. The outlink computed above is then not used in the link.
            if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                // Chooses "&" or "?" so the extra query parameters join an existing query string
                // correctly, for example "a.html?x=1" becomes "a.html?x=1&_hgOutLink=...".
                if (sharelink.contains("?")) {
                    sharelink = sharelink + "&_hgOutLink=" + hgOutlink + "&id=" + id;
                } else {
                    sharelink = sharelink + "?_hgOutLink=" + hgOutlink + "&id=" + id;
                }
            } else {
                sharelink = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + id;
            }
        }

        String pic_url = object.getIndexpic();
        // Reusing the caller's Bundle lets a caller pre-set title, content or sub_title: each is
        // filled from the bean only when the Bundle's own value is empty.
        Bundle bundle = outBundle != null ? outBundle : new Bundle();
        bundle.putString("id", id);
        bundle.putString("content_id", id);
        // Content is derived from the bean's brief through ShareUtils.getShareContent, while
        // sub_title keeps the raw brief.
        bundle.putString("content", TextUtils.isEmpty(bundle.getString("content")) ? ShareUtils.getShareContent(object.getBrief()) : bundle.getString("content"));
        bundle.putString("title", TextUtils.isEmpty(bundle.getString("title")) ? object.getTitle() : bundle.getString("title"));
        bundle.putString("sub_title", TextUtils.isEmpty(bundle.getString("sub_title")) ? object.getBrief() : bundle.getString("sub_title"));

        bundle.putString("content_url", sharelink);
        // The separate weibo URL is added only when the bean has one, so receivers must fall back
        // to content_url when it is absent.
        if (!Util.isEmpty(object.getContent_urls_www())) {
            bundle.putString("content_url_weibo", object.getContent_urls_www());
        }
        // The index picture URL is requested at 640 by 480 converted through Util.toDip, so the
        // share thumbnail follows the device density.
        bundle.putString("pic_url", Util.getImageUrlByWidthHeight(pic_url, Util.toDip(640.0F), Util.toDip(480.0F)));
        // Copies the current style and font state, so a share screen opened before getNightStyle
        // or getTextSize receives the defaults false and 0.
        bundle.putBoolean("is_night_mode", isNightMode);
        bundle.putInt("share_font_size", fontSize);
        if (object.getShareBean() != null) {
            bundle.putSerializable("mxushare_bean", object.getShareBean());
        }
        return bundle;
    }

    /**
     * Shares one picture from a gallery. It uses the current picture and its brief rather than the
     * gallery cover, and the fixed outlink tuji/PhotosDetail. Unlike the news path, getShareLink
     * is used only when the prefix contains share_pics_url_prefix, and the title is not checked. A
     * non-null outBundle is modified and sent.
     */
    public void goShareActivity(PhotosBean object, String id, String currentPicUrl, String currentBrief, boolean buttomCommentIsStyle2, Bundle outBundle) {
        if (object == null) {
            return;
        }
        String sharelink = "";
        if (!TextUtils.isEmpty(ShareVariable.share_url_prefix) && ShareVariable.share_url_prefix.contains("share_pics_url_prefix")) {
            sharelink = ShareUtils.getShareLink(object.getModule_id(), object.getId(), object.getInfoId(), object.getInfoType());
        } else {
            if (object.getShareBean() != null && !TextUtils.isEmpty(object.getShareBean().getContent_url())) {
                sharelink = object.getShareBean().getContent_url();
            } else if (!Util.isEmpty(object.getContent_url())) {
                sharelink = object.getContent_url();
            }
            // Same link rule as the news path. For example, with no default link, content_url
            // "p.html" and id "7", the result is "p.html?_hgOutLink=tuji/PhotosDetail&id=7". With
            // a default link configured, it becomes that link plus "pages/tuji/index.html?id=7".
            if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                if (sharelink.contains("?")) {
                    sharelink = sharelink + "&_hgOutLink=tuji/PhotosDetail&id=" + id;
                } else {
                    sharelink = sharelink + "?_hgOutLink=tuji/PhotosDetail&id=" + id;
                }
            } else {
                sharelink = Variable.SHARE_Default_Link + "pages/tuji/index.html?id=" + id;
            }

        }
        Bundle bundle = outBundle != null ? outBundle : new Bundle();
        bundle.putString("content", ShareUtils.getShareContent(currentBrief));
        bundle.putString("content_url", sharelink);
        if (!Util.isEmpty(object.getContent_urls_www())) {
            bundle.putString("content_url_weibo", object.getContent_urls_www());
        }
        bundle.putString("title", object.getTitle());
        bundle.putString("pic_url", Util.getImageUrlByWidthHeight(currentPicUrl, Util.toDip(640.0F), Util.toDip(480.0F)));
        // With the second bottom-comment style, neither the extra menu flag nor the collect state
        // is written. The share screen then sees whatever the caller's outBundle already held, or
        // nothing.
        if (!buttomCommentIsStyle2) {
            bundle.putString("show_other_menu", HOGE_TRUE);
            bundle.putString("share_collect_state", isFavor ? HOGE_TRUE : HOGE_FALSE);
        }
        bundle.putString("id", id);
        // Always "1" on this path, which lets the share screen tell a gallery share from a news
        // share.
        bundle.putString("from_full_photo", HOGE_TRUE);//是在全秀阅读界面进行的分享
        bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(object));
        if (object.getShareBean() != null) {
            bundle.putSerializable("mxushare_bean", object.getShareBean());
        }
        // Only the getTRSExtraParams extras are attached here, with the fixed article-detail
        // label. The merge done on the news path is not repeated.
        HashMap<String, Object> trsDatas2 = NewsReportExtraUtil.getTRSExtraParams("普通稿件详情页", "点击分享标识", "", "C01");
        bundle.putSerializable("Statitics_data_extras", trsDatas2);
        Go2Util.goShareActivity(mContext, sign, bundle, object.getShareMap());
    }

    /***
     * 外链分享
     */
    public void startShare(String plat_name, final NewsDetailBean object, final String id) {
        if (object == null) {
            return;
        }
        if (TextUtils.equals(plat_name, "more")) {//分享至
            goShareActivity(sign, object, id, false);
        } else {//各个分平台直接分享
            IShare iShare = null;
            if (TextUtils.equals("weiXinFriend", plat_name)) {
                iShare = new WeiXin(mContext, false);
            } else if (TextUtils.equals("weiXinTimeline", plat_name)) {
                iShare = new WeiXinMoments(mContext, false);
            } else if (TextUtils.equals("sina", plat_name)) {
                iShare = new SinaWeibo(mContext);
            } else if (TextUtils.equals("qq", plat_name)) {
                iShare = new QQ(mContext);
            } else if (TextUtils.equals("qzone", plat_name)) {
                iShare = new QQZone(mContext);
            } else if (TextUtils.equals("facebook", plat_name)) {
                iShare = new FaceBook(mContext);
            } else if (TextUtils.equals("dingtalk", plat_name)) {
                iShare = new DingTalk(mContext);
            }
            if (iShare != null && !TextUtils.isEmpty(object.getTitle())) {
                // The statistics call and the caller's next() hook run only for a known platform
                // name and a non-empty title. Otherwise nothing happens at all.
                onStatiticsShareAction(object, plat_name);

                if (iShareCallBack != null) {
                    iShareCallBack.next();
                }
                // When the sized picture URL is empty, the share starts at once with no bitmap.
                // Otherwise the bundle is built inside the image callback.
                String img_url = Util.getImageUrlByWidthHeight(object.getIndexpic(), Util.toDip(640.0F), Util.toDip(480.0F));
                if (TextUtils.isEmpty(img_url)) {
                    ShareUtils.startShare(mContext, sign, iShare, getShareBundle(object, id, null), null, false);
                } else {
                    final IShare finalIShare = iShare;
                    // The bundle is rebuilt in the callback, so it reflects the favorite, style
                    // and font state at the time the image arrives rather than when the share was
                    // requested.
                    ShareUtils.displayImg(mContext, img_url, new ShareUtils.IDisplayImgListener() {
                        @Override
                        public void displayListener(Bitmap loadedImage) {
                            Bundle b = getShareBundle(object, id, null);
                            // A null image from the loader still shares, just without the "bitmap"
                            // bytes. The 100 quality argument has no effect on PNG output, which
                            // is lossless.
                            if (loadedImage != null) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                loadedImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                byte[] bitmapByte = baos.toByteArray();
                                b.putByteArray("bitmap", bitmapByte);
                            }
                            ShareUtils.startShare(mContext, sign, finalIShare, b, null, false);
                        }
                    });
                }

            }

        }
    }

    public void setiShareCallBack(IShareCallBack iShareCallBack) {
        this.iShareCallBack = iShareCallBack;
    }

    /**
     * Lets the screen react once, just before a direct platform share begins.
     */
    public interface IShareCallBack {
        void next();
    }

    /**
     * Reads the DBDetailBean stored under "myFontUrl" and maps data "0" to "3" to the same step. A
     * missing row, or data outside those four values, gives the middle step 1. The result is
     * passed to the callback, stored in fontSize for share bundles, and returned. For example,
     * stored "2" returns 2, and stored "5" returns 1.
     */
    public int getTextSize(SharedPreferenceService sharedPreferenceService, INewsDetailCallBack iNewsDetailCallBack) {
        int size = 1;
        FinalDb finalDb = Util.getFinalDb();
        DBDetailBean dbDetail = (DBDetailBean) Util.find(finalDb, DBDetailBean.class, "myFontUrl");
        if (dbDetail == null) {
            size = 1;
        } else {
            if (dbDetail.getData().equals("1")) {
                size = 1;
            } else if (dbDetail.getData().equals("0")) {
                size = 0;
            } else if (dbDetail.getData().equals("2")) {
                size = 2;
            } else if (dbDetail.getData().equals("3")) {
                size = 3;
            }
        }
        if (iNewsDetailCallBack != null) {
            iNewsDetailCallBack.setFontSize(size);
        }
        fontSize = size;
        return size;
    }


    /**
     * Applies a font step by calling the template's JavaScript size function and records it in
     * fontSize. It does not write the step back to the database, so getTextSize still returns the
     * stored value. Values outside 0 to 3 fall through to default, which is grouped with case 1,
     * so adjust 7 gives fontSize 1 and showMidSize().
     */
    public void setAdjustFontSize(WebView mWebView, int adjust) {

        switch (adjust) {
            case 0:
                fontSize = 0;
                mWebView.loadUrl("javascript:showSmallSize()");
                break;
            case 1:
            default:
                fontSize = 1;
                mWebView.loadUrl("javascript:showMidSize()");
                break;
            case 2:
                fontSize = 2;
                mWebView.loadUrl("javascript:showBigSize()");
                break;
            case 3:
                fontSize = 3;
                mWebView.loadUrl("javascript:showMostBigSize()");
                break;
        }
    }

    /**
     * Night style holds only when the DBDetailBean under "myStyleUrl" has data exactly "1". A
     * missing row or any other value means day style. Either way isNightMode is updated and
     * changeStyle is called with the caller's isAnim, so the screen is always told the current
     * style.
     */
    public boolean getNightStyle(FinalDb finalDb, boolean isAnim, INewsDetailCallBack iNewsDetailCallBack) {
        DBDetailBean dbDetail = (DBDetailBean) Util.find(finalDb, DBDetailBean.class, "myStyleUrl");
        boolean isNightStyle = false;
        if (dbDetail != null && dbDetail.getData().equals("1")) {
            isNightStyle = true;
            isNightMode = true;
            if (iNewsDetailCallBack != null) {
                iNewsDetailCallBack.changeStyle(true, isAnim);
            }
        } else {
            isNightStyle = false;
            isNightMode = false;
            if (iNewsDetailCallBack != null) {
                iNewsDetailCallBack.changeStyle(false, isAnim);
            }
        }
        return isNightStyle;
    }

    /**
     * Only switches the page through the template's changeStyle function. It does not touch the
     * isNightMode field, so callers also use setNightMode or getNightStyle to keep share and
     * comment bundles in step.
     */
    public void setNightStyle(WebView mWebView, boolean isNightMode) {
        if (isNightMode) {
            mWebView.loadUrl("javascript:changeStyle('nightStyle')");
        } else {
            mWebView.loadUrl("javascript:changeStyle('dayStyle')");
        }
    }

    public void setNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
    }

    /**
     * In cloud mode it asks the server and converts the reply with ConvertUtils.toBoolean. On
     * error nothing changes and the listener is not called. Otherwise it looks up the local
     * FinalDb by id and moduleId inside FavoriteUtil's IsFavor callback. Both branches set isFavor
     * before notifying the listener, so a later store action toggles from the right state.
     */
    public void checkFavorite(final String id, final FinalDb fdb, final INewsDetailCallBack listener) {
        if (TextUtils.equals(isCloudCollection, HOGE_TRUE)) {
            FavorBean bean = new FavorBean();
            bean.setContent_id(id);
            bean.setMod_uniqueid(moduleId);
            FavoriteUtil.queryNetFavor(mContext, sign, bean, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String data) {
                    if (ConvertUtils.toBoolean(data)) {
                        isFavor = true;
                    } else {
                        isFavor = false;
                    }
                    if (listener != null) {
                        listener.setFavor(isFavor);
                    }
                }

                @Override
                public void error() {

                }
            });
        } else {
            FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {
                @Override
                public void isFavorite() {
                    boolean result = FavoriteUtil.isFavor(fdb, id, moduleId);
                    if (result) {
                        isFavor = true;
                    } else {
                        isFavor = false;
                    }
                    if (listener != null) {
                        listener.setFavor(isFavor);
                    }
                }
            });

        }
    }

    /**
     * 收藏
     */
    public void onStoreAction(final FinalDb fdb, final NewsDetailBean bean, final String id, String special_outlink, final INewsDetailCallBack listener) {
        if (bean == null) {
            return;
        }
        if (TextUtils.equals(isCloudCollection, HOGE_TRUE)) {
            if (itemBaseBean != null) {
                // The linked item's infoId, when non-empty, replaces the page id as the favorite
                // key. An empty infoId keeps the page id.
                String collectId = id;//云台时收藏的id
                if (itemBaseBean != null && !TextUtils.isEmpty(itemBaseBean.getInfoId())) {
                    collectId = itemBaseBean.getInfoId();
                }
                onStoreAction(collectId, bean, listener);
                return;
            }
            FavorBean favorBean = new FavorBean();
            // moduleId fills both the app and module unique ids, so setParams must have run or the
            // server receives nulls.
            favorBean.setApp_uniqueid(moduleId);
            favorBean.setMod_uniqueid(moduleId);
            favorBean.setContent_id(id);
            favorBean.setTitle(bean.getTitle());
            favorBean.setIndexpic(bean.getIndexpicBean());
            favorBean.setModule_id(bean.getModule_id());
            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, favorBean, special_outlink, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String data) {
                    // Sends a third-party "collect" event before updating state. The vod module is
                    // labeled as video and every other module as text news.
                    ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(), statiticsPreAction, bean.getId(), TextUtils.equals(bean.getModule_id(), "vod") ? "视频" : "文字新闻", "收藏");
                    onStatiticsAction(bean, String.valueOf(StatsEventType.collect));
                    isFavor = true;
                    CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                    onCollectAction(bean);
                    if (listener != null) {
                        listener.setFavor(true);
                    }
                }

                @Override
                public void error() {
                    CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
                }
            }, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String data) {
                    ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(), statiticsPreAction, bean.getId(), TextUtils.equals(bean.getModule_id(), "vod") ? "视频" : "文字新闻", "取消收藏");
                    isFavor = false;
                    CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                    onCollectCancel(bean);
                    if (listener != null) {
                        listener.setFavor(false);

                    }
                }

                @Override
                public void error() {
                    CustomToast.showToast(mContext, R.string.remove_favor_fail, 0);
                }
            });

        } else {
            // With cloud collection off, special_outlink is not used.
            localCollocate(fdb, bean, id, listener);
        }


    }

    /**
     * Same flow as the overload above, without special_outlink. On a successful add it also calls
     * CCMemberCreditUtil with "collect" and the page id, and it notifies the listener before
     * sending the collect report.
     */
    public void onStoreAction(final FinalDb fdb, final NewsDetailBean bean, final String id, final INewsDetailCallBack listener) {
        if (bean == null) {
            return;
        }
        if (TextUtils.equals(isCloudCollection, HOGE_TRUE)) {
            if (itemBaseBean != null) {
                String collectId = id;//云台时收藏的id
                if (itemBaseBean != null && !TextUtils.isEmpty(itemBaseBean.getInfoId())) {
                    collectId = itemBaseBean.getInfoId();
                }
                onStoreAction(collectId, bean, listener);
                return;
            }
            FavorBean favorBean = new FavorBean();
            favorBean.setApp_uniqueid(moduleId);
            favorBean.setMod_uniqueid(moduleId);
            favorBean.setContent_id(id);
            favorBean.setTitle(bean.getTitle());
            favorBean.setIndexpic(bean.getIndexpicBean());
            favorBean.setModule_id(bean.getModule_id());
            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String data) {
                    ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(), statiticsPreAction, bean.getId(), TextUtils.equals(bean.getModule_id(), "vod") ? "视频" : "文字新闻", "收藏");
                    onStatiticsAction(bean, String.valueOf(StatsEventType.collect));
                    isFavor = true;
                    // Uses the page id even when an infoId exists, since this line is reached only
                    // when itemBaseBean is null.
                    CCMemberCreditUtil.creditOprationWithParam("collect", id, null);
                    CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                    if (listener != null) {
                        listener.setFavor(true);
                    }
                    onCollectAction(bean);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
                }
            }, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String data) {
                    ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(), statiticsPreAction, bean.getId(), TextUtils.equals(bean.getModule_id(), "vod") ? "视频" : "文字新闻", "取消收藏");
                    isFavor = false;
                    CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                    if (listener != null) {
                        listener.setFavor(false);

                    }
                    onCollectCancel(bean);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mContext, R.string.remove_favor_fail, 0);
                }
            });

        } else {
            localCollocate(fdb, bean, id, listener);
        }
    }

    /**
     * Stores or removes the favorite in the local FinalDb through FavoriteUtil.handlerFavor,
     * choosing by isFavor. A null bean or empty title shows the add-failure toast and leaves
     * isFavor unchanged. A missing comment count is stored as "0". The remove callback reports
     * statistics without onStatiticsAction, while the add callback also sends the collect report.
     */
    public void localCollocate(final FinalDb fdb, final NewsDetailBean bean, String id, final INewsDetailCallBack listener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("module_id", moduleId);
        if (bean == null || TextUtils.isEmpty(bean.getTitle())) {
            CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
            return;
        }
        map.put("title", bean.getTitle());
        map.put("pic1", bean.getIndexpic());
        map.put("comment_count", TextUtils.isEmpty(bean.getComm_num()) ? "0" : bean.getComm_num());
        FavoriteUtil.handlerFavor(isFavor, fdb, map, new FavoriteUtil.HandleFavor() {
            @Override
            public void removeFavorite() {
                isFavor = false;
                ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(), statiticsPreAction, bean.getId(), TextUtils.equals(bean.getModule_id(), "vod") ? "视频" : "文字新闻", "取消收藏");
                CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                if (listener != null) {
                    listener.setFavor(false);
                }
                onCollectCancel(bean);
            }

            @Override
            public void addFavorite() {
                ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(), statiticsPreAction, bean.getId(), TextUtils.equals(bean.getModule_id(), "vod") ? "视频" : "文字新闻", "收藏");
                isFavor = true;
                onStatiticsAction(bean, String.valueOf(StatsEventType.collect));
                CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                if (listener != null) {
                    listener.setFavor(true);
                }
                onCollectAction(bean);
            }
        });
    }

    /**
     * Cloud toggle for a news page with a linked item. The whole itemBaseBean goes as a JSON
     * string to FavoriteJsonUtil, with moduleId in both unique-id slots. Unlike the public
     * overloads, it awards no member credit.
     */
    private void onStoreAction(String id, final NewsDetailBean bean, final INewsDetailCallBack listener) {
        FavoriteJsonUtil.handlerNetFavor(isFavor, mContext, sign, id, moduleId, moduleId, JsonUtil.getJsonString(itemBaseBean), new FavoriteUtil.FavorListener() {
            @Override
            public void success(String data) {
                ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(), statiticsPreAction, bean.getId(), TextUtils.equals(bean.getModule_id(), "vod") ? "视频" : "文字新闻", "收藏");
                onStatiticsAction(bean, String.valueOf(StatsEventType.collect));
                isFavor = true;
                CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                onCollectAction(bean);
                if (listener != null) {
                    listener.setFavor(true);
                }
            }

            @Override
            public void error() {
                CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
            }
        }, new FavoriteUtil.FavorListener() {
            @Override
            public void success(String data) {
                ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(), statiticsPreAction, bean.getId(), TextUtils.equals(bean.getModule_id(), "vod") ? "视频" : "文字新闻", "取消收藏");
                isFavor = false;
                CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                onCollectCancel(bean);
                if (listener != null) {
                    listener.setFavor(false);
                }
            }

            @Override
            public void error() {
                CustomToast.showToast(mContext, R.string.remove_favor_fail, 0);
            }
        });
    }

    /**
     * Gallery counterpart of the JSON toggle. On add it also sends the "shoucang" agent event and
     * uses the photo collect reports. The third-party label is always text news, because no module
     * check is made here.
     */
    private void onStoreAction(String id, final PhotosBean bean, final INewsDetailCallBack listener) {
        FavoriteJsonUtil.handlerNetFavor(isFavor, mContext, sign, id, moduleId, moduleId, JsonUtil.getJsonString(itemBaseBean), new FavoriteUtil.FavorListener() {
            @Override
            public void success(String data) {
                ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(), statiticsPreAction, bean.getId(), "文字新闻", "收藏");
                ThirdStatisticsReflectUtil.onEventMAgent(mContext, "shoucang", sign);
                onStatiticsAction(bean, String.valueOf(StatsEventType.collect));
                isFavor = true;
                CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                if (listener != null) {
                    listener.setFavor(true);
                }
                onPhotoCollect(bean);
            }

            @Override
            public void error() {
                CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
            }
        }, new FavoriteUtil.FavorListener() {
            @Override
            public void success(String data) {
                isFavor = false;
                ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(), statiticsPreAction, bean.getId(), "文字新闻", "取消收藏");
                CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                if (listener != null) {
                    listener.setFavor(false);
                }
                onPhotoCollectCancel(bean);
            }

            @Override
            public void error() {
                CustomToast.showToast(mContext, R.string.remove_favor_fail, 0);
            }
        });
    }

    /**
     * Gallery favorite toggle. Cloud mode with a linked item uses the JSON overload. Cloud mode
     * without one sends a FavorBean with the fixed unique ids "tuji", the image count, brief and
     * content URL. Otherwise a map is written to the local database. As with news, isFavor chooses
     * add or remove and is updated only in the success callbacks.
     */
    public void onStoreAction(final FinalDb fdb, final PhotosBean bean, final String id, final INewsDetailCallBack listener) {
        if (bean == null) {
            return;
        }
        if (TextUtils.equals(isCloudCollection, HOGE_TRUE)) {
            if (itemBaseBean != null) {
                String collectId = id;//云台时收藏的id
                if (itemBaseBean != null && !TextUtils.isEmpty(itemBaseBean.getInfoId())) {
                    collectId = itemBaseBean.getInfoId();
                }
                onStoreAction(collectId, bean, listener);
                return;
            }
            FavorBean favorBean = new FavorBean();
            favorBean.setApp_uniqueid("tuji");
            favorBean.setMod_uniqueid("tuji");
            favorBean.setContent_id(id);
            favorBean.setTitle(bean.getTitle());
            favorBean.setIndexpic(bean.getIndexpicBean());
            // Prefers the size of the loaded image list, so a gallery with 5 images reports "5"
            // even if the bean's own child_num differs. An empty or null list falls back to
            // child_num.
            if (bean.getImgs() != null && bean.getImgs().size() > 0) {
                favorBean.setChild_num("" + bean.getImgs().size());
            } else {
                favorBean.setChild_num(bean.getChild_num());
            }
            favorBean.setModule_id(bean.getModule_id());
            favorBean.setBrief(bean.getBrief());
            favorBean.setContent_url(bean.getContent_url());
            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String data) {

                    ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(), statiticsPreAction, bean.getId(), "文字新闻", "收藏");
                    ThirdStatisticsReflectUtil.onEventMAgent(mContext, "shoucang", sign);
                    onStatiticsAction(bean, String.valueOf(StatsEventType.collect));
                    isFavor = true;
                    CCMemberCreditUtil.creditOprationWithParam("collect", id, null);
                    CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                    onPhotoCollect(bean);
                    if (listener != null) {
                        listener.setFavor(true);
                    }
                }

                @Override
                public void error() {
                    CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
                }
            }, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String data) {
                    isFavor = false;
                    ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(), statiticsPreAction, bean.getId(), "文字新闻", "取消收藏");
                    CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                    onPhotoCollectCancel(bean);
                    if (listener != null) {
                        listener.setFavor(false);
                    }
                }

                @Override
                public void error() {
                    CustomToast.showToast(mContext, R.string.remove_favor_fail, 0);
                }
            });

        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", id);
            map.put("module_id", "tuji");
            // comment_count is filled before the validity check, but the map is only used when the
            // images list exists and the title is set.
            map.put("comment_count", TextUtils.isEmpty(bean.getComment_num()) ? "0" : bean.getComment_num());
            if (bean.getImgs() == null || TextUtils.isEmpty(bean.getTitle())) {
                CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
                return;
            }
            map.put("title", bean.getTitle());
            // Stores the image count and up to three preview URLs. Each image's index decides its
            // slot, so a skipped entry leaves its slot empty. For example, images [a, null, c, d]
            // give pic1=a, no pic2, pic3=c, and the loop stops after index 2, so d is never read.
            if (bean.getImgs() != null && bean.getImgs().size() > 0 && !TextUtils.isEmpty(bean.getTitle())) {
                map.put("count", "" + bean.getImgs().size());
                for (int i = 0, length = bean.getImgs().size(); i < length; i++) {
                    ImageData data = bean.getImgs().get(i);
                    if (data == null || TextUtils.isEmpty(data.url)) {
                        continue;
                    } else if (i == 0) {
                        map.put("pic1", data.url);
                    } else if (i == 1) {
                        map.put("pic2", data.url);
                    } else if (i == 2) {
                        map.put("pic3", data.url);
                        break;
                    }

                }
            }
            FavoriteUtil.handlerFavor(isFavor, fdb, map, new FavoriteUtil.HandleFavor() {
                @Override
                public void removeFavorite() {
                    isFavor = false;
                    ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(), statiticsPreAction, bean.getId(), "文字新闻", "取消收藏");
                    CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                    onPhotoCollectCancel(bean);
                    if (listener != null) {
                        listener.setFavor(false);
                    }
                }

                @Override
                public void addFavorite() {
                    ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(), statiticsPreAction, bean.getId(), "文字新闻", "收藏");
                    ThirdStatisticsReflectUtil.onEventMAgent(mContext, "shoucang", sign);
                    onStatiticsAction(bean, String.valueOf(StatsEventType.collect));
                    isFavor = true;
                    CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                    onPhotoCollect(bean);
                    if (listener != null) {
                        listener.setFavor(true);
                    }
                }
            });
        }
    }

    /**
     * 打开评论
     *
     * @param id               cmid
     * @param moduleSignForApi api中后缀
     * @param toCreate         是否去到创建
     */
    public void goCommentActivity(String sign, NewsDetailBean object, String id, String moduleSignForApi, boolean toCreate) {
        if (object == null) {
            return;
        }
        if (HOGE_FALSE.equals(object.getIsComment())) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.news_detail_uncomment), 0);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("cmid", id);
            bundle.putString("app_uniqueid", object.getBundle_id());
            bundle.putString("mod_uniqueid", object.getModule_id());
            bundle.putString("content_id", object.getContent_fromid());
            bundle.putString("contentid", object.getContent_id());
            bundle.putString("column_id", object.getColumn_id());
            bundle.putString("column_name", object.getColumn_name());
            bundle.putString("content_title", object.getTitle());
            bundle.putBoolean("is_night_mode", isNightMode);
            bundle.putString("comment_content_url", object.getContent_url());
            bundle.putString("moduleSignForApi", moduleSignForApi);
            bundle.putSerializable("itemBaseBean", itemBaseBean);
            bundle.putString("site_id", object.getSite_id());
            bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(object));
            // The comment screen bundle carries "0" here, while quick comments send 1 under the
            // same key.
            bundle.putString("praise_comment", "0");
            if (TextUtils.equals("youliao", object.getBundle_id())) {
                bundle.putString("third_sec_id", object.getThird_sec_id());
                bundle.putString("third_id", object.getThird_id());
                bundle.putString("third_type", object.getInfoType());
                bundle.putString("app_uniqueid", "youliao");
                bundle.putString("mod_uniqueid", "youliao");
            }
            bundle.putString("trs_third_id", object.getTrsThirdId());
            Go2Util.goToComment(mContext, sign, toCreate, bundle);
        }
    }

    /**
     * Loads the quick-comment phrases unless comments are disabled with "0". On success a new list
     * replaces the old one before parsing. If the JSON fails partway, the phrases parsed so far
     * stay in the list and the error is only printed. A request error is shown to the user through
     * ValidateHelper.
     */
    public void getQuickCommentList(NewsDetailBean object) {
        if (!TextUtils.equals(HOGE_FALSE, object.getIsComment())) {
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/comment_praise_bords");
            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String s) {
                    quickCommentBeanList = new ArrayList<>();
                    try {
                        JSONArray array = new JSONArray(s);
                        QuickCommentBean bean;
                        JSONObject obj;
                        // Each array entry becomes one QuickCommentBean. Only name is read later,
                        // by getQuickCommentContext.
                        for (int i = 0, length = array.length(); i < length; i++) {
                            bean = new QuickCommentBean();
                            obj = array.getJSONObject(i);
                            bean.setId(JsonUtil.parseIntJsonBykey(obj, "id"));
                            bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                            bean.setCreated_at(JsonUtil.parseJsonBykey(obj, "created_at"));
                            bean.setUpdated_at(JsonUtil.parseJsonBykey(obj, "updated_at"));
                            quickCommentBeanList.add(bean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(final String error) {
                    ValidateHelper.showFailureError(mContext, error);
                }
            });
        }
    }

    /**
     * Same request and parsing as the news overload, gated on the gallery's own isComment value,
     * and writing the same shared list.
     */
    public void getQuickCommentList(PhotosBean object) {
        if (!TextUtils.equals(HOGE_FALSE, object.getIsComment())) {
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/comment_praise_bords");
            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String s) {
                    quickCommentBeanList = new ArrayList<>();
                    try {
                        JSONArray array = new JSONArray(s);
                        QuickCommentBean bean;
                        JSONObject obj;
                        for (int i = 0, length = array.length(); i < length; i++) {
                            bean = new QuickCommentBean();
                            obj = array.getJSONObject(i);
                            bean.setId(JsonUtil.parseIntJsonBykey(obj, "id"));
                            bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                            bean.setCreated_at(JsonUtil.parseJsonBykey(obj, "created_at"));
                            bean.setUpdated_at(JsonUtil.parseJsonBykey(obj, "updated_at"));
                            quickCommentBeanList.add(bean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(final String error) {
                    ValidateHelper.showFailureError(mContext, error);
                }
            });
        }
    }


    /**
     * Picks a random stored phrase, or "" when nothing is loaded. With 3 phrases, nextInt(3)
     * yields 0, 1 or 2, so each is equally likely.
     */
    public String getQuickCommentContext() {
        return quickCommentBeanList != null && quickCommentBeanList.size() > 0 ? quickCommentBeanList.get(new Random().nextInt(quickCommentBeanList.size())).getName() : "";
    }

    /**
     * Posts a one-tap comment. Without a network it shows a toast and returns. platformType "plus"
     * selects the comment_plus endpoint, and anything else the normal one. A valid reply sends an
     * analytics event and may show earned credit. A login error opens login after one second and,
     * once login succeeds, repeats this same call with the same arguments. Any other reply goes to
     * AuthenticationUtil. Request errors are ignored.
     */
    public void goQuickComment(final NewsDetailBean bean, final String id, final String context, final String platformType) {
        if (!Util.isConnected()) {
            CustomToast.showToast(mContext, "网络无连接", 100);
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("content", context);
        params.put("baidu_latitude", Variable.LAT);
        params.put("baidu_longitude", Variable.LNG);
        params.put("address", Variable.LOCATION_CITY_NAME);
        // The third-party ids are sent even when null, while the optional fields below are added
        // only when non-empty.
        params.put("third_sec_id", bean.getThird_sec_id());
        params.put("third_id", bean.getThird_id());
        params.put("third_type", bean.getInfoType());
        params.put("praise_comment", 1);
        if (!TextUtils.isEmpty(bean.getContent_fromid())) {
            params.put("content_id", bean.getContent_fromid());
        }
        // Missing module or bundle ids default to "news", so the server always receives both
        // unique ids.
        if (!TextUtils.isEmpty(bean.getModule_id())) {
            params.put("mod_uniqueid", bean.getModule_id());
        } else {
            params.put("mod_uniqueid", "news");
        }
        if (!TextUtils.isEmpty(bean.getBundle_id())) {
            params.put("app_uniqueid", bean.getBundle_id());
        } else {
            params.put("app_uniqueid", "news");
        }
        if (!TextUtils.isEmpty(bean.getTitle())) {
            params.put("content_title", bean.getTitle());
        }
        if (!TextUtils.isEmpty(id)) {
            params.put("cmid", id);
        }
        if (!TextUtils.isEmpty(bean.getColumn_id())) {
            params.put("column_id", bean.getColumn_id());
        }
        if (!TextUtils.isEmpty(bean.getSite_id())) {
            params.put("site_id", bean.getSite_id());
        }
        // A token is attached only when one is stored, so a logged-out user gets a login error
        // reply, which the branch below handles.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            params.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        if (!TextUtils.isEmpty(bean.getTitle())) {
            params.put("content_title", bean.getTitle());
        }
        if (!TextUtils.isEmpty(bean.getSite_id())) {
            params.put("site_id", bean.getSite_id());
        }
        String CreateUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "plus".equals(platformType) ? "comment_plus/addComment_url" : "comment/addComment_url");

        DataRequestUtil.getInstance(mContext).post(CreateUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                if (ValidateHelper.isHogeValidData(mContext, s)) {
                    ThirdStatisticsReflectUtil.onEventMAgent(mContext, "comment", sign);

                    final List<ScoreBean> list = CommentJsonUtil.getScore(s);
                    String score = "";
                    String toastContent = "";
                    if (list != null && list.size() > 0) {
                        if (list.get(0) == null) {
                            if (mContext != null) {
                            }
                        } else {
                            // Only the first score entry is read. State "0" means the comment
                            // awaits review and "1" means it was published. Other states leave the
                            // prefix empty.
                            score = list.get(0).getCopywriting_credit();
                            String state = list.get(0).getState();
                            if (TextUtils.equals("0", state)) {
                                toastContent = "评论成功，等待审核！";
                            } else if (TextUtils.equals("1", state)) {
                                toastContent = "评论成功！";
                            }
                            // Credit is shown only when the score is non-empty and is neither
                            // "false" nor "0". For example, state "1" with score "5" shows the
                            // published prefix followed by 5.
                            if (Util.isEmpty(score) || TextUtils.equals("false", score) || TextUtils.equals("0", score)) {
                                if (mContext != null) {
                                }
                            } else {
                                if (mContext != null) {//评论奖积分
                                    ShareCallBack.showScoreAnimofCenterText(mContext, toastContent + score, "", 0, true);
                                }
                            }
                        }
                    }
                } else if (s.contains("USER_NOT_LOGIN") || s.contains("NOTLOGIN") || s.contains("NO_ACCESS_TOKEN")) {
                    // NO_ACCESS_TOKEN skips the toast and goes straight to login, while the other
                    // two login errors show the notice first.
                    if (!s.contains("NO_ACCESS_TOKEN")) {
                        CustomToast.showToast(mContext, "需登录后才可评论", 100);
                    }
                    // The one-second delay gives the toast time to show before the login screen
                    // opens.
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context mContext) {
                                    // Retrying through the same overload keeps the platformType
                                    // choice of endpoint on the second attempt.
                                    goQuickComment(bean, id, context, platformType);
                                }
                            });
                        }
                    }, 1000);

                } else {
                    AuthenticationUtil.goAuthentication(mContext, s);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        }, params);

    }

    /**
     * Same as the four-argument news overload, except that it always posts to
     * comment/addComment_url, and its login retry calls this three-argument form.
     */
    public void goQuickComment(final NewsDetailBean bean, final String id, final String context) {
        if (!Util.isConnected()) {
            CustomToast.showToast(mContext, "网络无连接", 100);
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("content", context);
        params.put("baidu_latitude", Variable.LAT);
        params.put("baidu_longitude", Variable.LNG);
        params.put("address", Variable.LOCATION_CITY_NAME);
        params.put("third_sec_id", bean.getThird_sec_id());
        params.put("third_id", bean.getThird_id());
        params.put("third_type", bean.getInfoType());
        params.put("praise_comment", 1);
        if (!TextUtils.isEmpty(bean.getContent_fromid())) {
            params.put("content_id", bean.getContent_fromid());
        }
        if (!TextUtils.isEmpty(bean.getModule_id())) {
            params.put("mod_uniqueid", bean.getModule_id());
        } else {
            params.put("mod_uniqueid", "news");
        }
        if (!TextUtils.isEmpty(bean.getBundle_id())) {
            params.put("app_uniqueid", bean.getBundle_id());
        } else {
            params.put("app_uniqueid", "news");
        }
        if (!TextUtils.isEmpty(bean.getTitle())) {
            params.put("content_title", bean.getTitle());
        }
        if (!TextUtils.isEmpty(id)) {
            params.put("cmid", id);
        }
        if (!TextUtils.isEmpty(bean.getColumn_id())) {
            params.put("column_id", bean.getColumn_id());
        }
        if (!TextUtils.isEmpty(bean.getSite_id())) {
            params.put("site_id", bean.getSite_id());
        }
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            params.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        if (!TextUtils.isEmpty(bean.getTitle())) {
            params.put("content_title", bean.getTitle());
        }
        if (!TextUtils.isEmpty(bean.getSite_id())) {
            params.put("site_id", bean.getSite_id());
        }
        String CreateUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/addComment_url");
        DataRequestUtil.getInstance(mContext).post(CreateUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                if (ValidateHelper.isHogeValidData(mContext, s)) {
                    ThirdStatisticsReflectUtil.onEventMAgent(mContext, "comment", sign);

                    final List<ScoreBean> list = CommentJsonUtil.getScore(s);
                    String score = "";
                    String toastContent = "";
                    if (list != null && list.size() > 0) {
                        if (list.get(0) == null) {
                            if (mContext != null) {
                            }
                        } else {
                            score = list.get(0).getCopywriting_credit();
                            String state = list.get(0).getState();
                            if (TextUtils.equals("0", state)) {
                                toastContent = "评论成功，等待审核！";
                            } else if (TextUtils.equals("1", state)) {
                                toastContent = "评论成功！";
                            }
                            if (Util.isEmpty(score) || TextUtils.equals("false", score) || TextUtils.equals("0", score)) {
                                if (mContext != null) {
                                }
                            } else {
                                if (mContext != null) {//评论奖积分
                                    ShareCallBack.showScoreAnimofCenterText(mContext, toastContent + score, "", 0, true);
                                }
                            }
                        }
                    }
                } else if (s.contains("USER_NOT_LOGIN") || s.contains("NOTLOGIN") || s.contains("NO_ACCESS_TOKEN")) {
                    if (!s.contains("NO_ACCESS_TOKEN")) {
                        CustomToast.showToast(mContext, "需登录后才可评论", 100);
                    }
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context mContext) {
                                    goQuickComment(bean, id, context);
                                }
                            });
                        }
                    }, 1000);

                } else {
                    AuthenticationUtil.goAuthentication(mContext, s);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        }, params);

    }

    /**
     * Gallery version of the platform-aware quick comment. It reads the same fields from
     * PhotosBean and follows the same endpoint choice, reply handling and login retry.
     */
    public void goQuickComment(final PhotosBean bean, final String id, final String context, final String platformType) {
        if (!Util.isConnected()) {
            CustomToast.showToast(mContext, "网络无连接", 100);
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("content", context);
        params.put("baidu_latitude", Variable.LAT);
        params.put("baidu_longitude", Variable.LNG);
        params.put("address", Variable.LOCATION_CITY_NAME);
        params.put("third_sec_id", bean.getThird_sec_id());
        params.put("third_id", bean.getThird_id());
        params.put("third_type", bean.getInfoType());
        params.put("praise_comment", 1);
        if (!TextUtils.isEmpty(bean.getContent_fromid())) {
            params.put("content_id", bean.getContent_fromid());
        }
        if (!TextUtils.isEmpty(bean.getModule_id())) {
            params.put("mod_uniqueid", bean.getModule_id());
        } else {
            params.put("mod_uniqueid", "news");
        }
        if (!TextUtils.isEmpty(bean.getBundle_id())) {
            params.put("app_uniqueid", bean.getBundle_id());
        } else {
            params.put("app_uniqueid", "news");
        }

        if (!TextUtils.isEmpty(bean.getTitle())) {
            params.put("content_title", bean.getTitle());
        }
        if (!TextUtils.isEmpty(id)) {
            params.put("cmid", id);
        }
        if (!TextUtils.isEmpty(bean.getColumn_id())) {
            params.put("column_id", bean.getColumn_id());
        }
        if (!TextUtils.isEmpty(bean.getSite_id())) {
            params.put("site_id", bean.getSite_id());
        }
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            params.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        if (!TextUtils.isEmpty(bean.getTitle())) {
            params.put("content_title", bean.getTitle());
        }
        if (!TextUtils.isEmpty(bean.getSite_id())) {
            params.put("site_id", bean.getSite_id());
        }
        String CreateUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "plus".equals(platformType) ? "comment_plus/addComment_url" : "comment/addComment_url");

        DataRequestUtil.getInstance(mContext).post(CreateUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                if (ValidateHelper.isHogeValidData(mContext, s)) {
                    ThirdStatisticsReflectUtil.onEventMAgent(mContext, "comment", sign);

                    final List<ScoreBean> list = CommentJsonUtil.getScore(s);
                    String score = "";
                    String toastContent = "";
                    if (list != null && list.size() > 0) {
                        if (list.get(0) == null) {
                            if (mContext != null) {
                            }
                        } else {
                            score = list.get(0).getCopywriting_credit();
                            String state = list.get(0).getState();
                            if (TextUtils.equals("0", state)) {
                                toastContent = "评论成功，等待审核！";
                            } else if (TextUtils.equals("1", state)) {
                                toastContent = "评论成功！";
                            }
                            if (Util.isEmpty(score) || TextUtils.equals("false", score) || TextUtils.equals("0", score)) {
                                if (mContext != null) {
                                }
                            } else {
                                if (mContext != null) {//评论奖积分
                                    ShareCallBack.showScoreAnimofCenterText(mContext, toastContent + score, "", 0, true);
                                }
                            }
                        }
                    }
                } else if (s.contains("USER_NOT_LOGIN") || s.contains("NOTLOGIN") || s.contains("NO_ACCESS_TOKEN")) {
                    if (!s.contains("NO_ACCESS_TOKEN")) {
                        CustomToast.showToast(mContext, "需登录后才可评论", 100);
                    }
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context mContext) {
                                    goQuickComment(bean, id, context, platformType);
                                }
                            });
                        }
                    }, 1000);


                } else {
                    AuthenticationUtil.goAuthentication(mContext, s);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        }, params);

    }

    /**
     * Gallery quick comment on the fixed comment/addComment_url endpoint. After login it retries
     * through this same overload.
     */
    public void goQuickComment(final PhotosBean bean, final String id, final String context) {
        if (!Util.isConnected()) {
            CustomToast.showToast(mContext, "网络无连接", 100);
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("content", context);
        params.put("baidu_latitude", Variable.LAT);
        params.put("baidu_longitude", Variable.LNG);
        params.put("address", Variable.LOCATION_CITY_NAME);
        params.put("third_sec_id", bean.getThird_sec_id());
        params.put("third_id", bean.getThird_id());
        params.put("third_type", bean.getInfoType());
        params.put("praise_comment", 1);
        if (!TextUtils.isEmpty(bean.getContent_fromid())) {
            params.put("content_id", bean.getContent_fromid());
        }
        if (!TextUtils.isEmpty(bean.getModule_id())) {
            params.put("mod_uniqueid", bean.getModule_id());
        } else {
            params.put("mod_uniqueid", "news");
        }
        if (!TextUtils.isEmpty(bean.getBundle_id())) {
            params.put("app_uniqueid", bean.getBundle_id());
        } else {
            params.put("app_uniqueid", "news");
        }

        if (!TextUtils.isEmpty(bean.getTitle())) {
            params.put("content_title", bean.getTitle());
        }
        if (!TextUtils.isEmpty(id)) {
            params.put("cmid", id);
        }
        if (!TextUtils.isEmpty(bean.getColumn_id())) {
            params.put("column_id", bean.getColumn_id());
        }
        if (!TextUtils.isEmpty(bean.getSite_id())) {
            params.put("site_id", bean.getSite_id());
        }
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            params.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        if (!TextUtils.isEmpty(bean.getTitle())) {
            params.put("content_title", bean.getTitle());
        }
        if (!TextUtils.isEmpty(bean.getSite_id())) {
            params.put("site_id", bean.getSite_id());
        }
        String CreateUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/addComment_url");
        DataRequestUtil.getInstance(mContext).post(CreateUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                if (ValidateHelper.isHogeValidData(mContext, s)) {
                    ThirdStatisticsReflectUtil.onEventMAgent(mContext, "comment", sign);

                    final List<ScoreBean> list = CommentJsonUtil.getScore(s);
                    String score = "";
                    String toastContent = "";
                    if (list != null && list.size() > 0) {
                        if (list.get(0) == null) {
                            if (mContext != null) {
                            }
                        } else {
                            score = list.get(0).getCopywriting_credit();
                            String state = list.get(0).getState();
                            if (TextUtils.equals("0", state)) {
                                toastContent = "评论成功，等待审核！";
                            } else if (TextUtils.equals("1", state)) {
                                toastContent = "评论成功！";
                            }
                            if (Util.isEmpty(score) || TextUtils.equals("false", score) || TextUtils.equals("0", score)) {
                                if (mContext != null) {
                                }
                            } else {
                                if (mContext != null) {//评论奖积分
                                    ShareCallBack.showScoreAnimofCenterText(mContext, toastContent + score, "", 0, true);
                                }
                            }
                        }
                    }
                } else if (s.contains("USER_NOT_LOGIN") || s.contains("NOTLOGIN") || s.contains("NO_ACCESS_TOKEN")) {
                    if (!s.contains("NO_ACCESS_TOKEN")) {
                        CustomToast.showToast(mContext, "需登录后才可评论", 100);
                    }
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context mContext) {
                                    goQuickComment(bean, id, context);
                                }
                            });
                        }
                    }, 1000);
                } else {
                    AuthenticationUtil.goAuthentication(mContext, s);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        }, params);

    }

    /**
     * Computes the new praise count as the larger of the server count and the locally stored
     * count, plus one, and writes it back to the bean. For example, server "10" and local "12"
     * give "13". Any exception leaves the count unchanged. The statistics bean is built afterwards
     * so its praise_num carries the new value into onPraiseAction.
     */
    public void goPraise(NewsDetailBean object) {
        try {
            int iInteractionData = ConvertUtils.toInt(object.getPraiseCount());

            DBPraiseBean dbPraiseModel = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), object.getId(), object.getModule_id());
            if (dbPraiseModel != null) {
                int localPraiseNum = ConvertUtils.toInt(dbPraiseModel.getPraiseNum());
                iInteractionData = Math.max(iInteractionData, localPraiseNum);
            }
            iInteractionData++;
            object.setPraiseCount(String.valueOf(iInteractionData));

        } catch (Exception e) {

        }

        CloudStatisticsShareBean mShareBean = getCloudStatiticsBean(object);
        CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), mShareBean);
    }

    /**
     * Same count update for a gallery. The private PhotosBean mapping used next does not copy the
     * praise count or share URL, so the increment reaches only the bean itself.
     */
    public void goPraise(PhotosBean object) {
        try {
            int iInteractionData = ConvertUtils.toInt(object.getPraiseCount());

            DBPraiseBean dbPraiseModel = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), object.getId(), object.getModule_id());
            if (dbPraiseModel != null) {
                int localPraiseNum = ConvertUtils.toInt(dbPraiseModel.getPraiseNum());
                iInteractionData = Math.max(iInteractionData, localPraiseNum);
            }
            iInteractionData++;
            object.setPraiseCount(String.valueOf(iInteractionData));

        } catch (Exception e) {

        }

        CloudStatisticsShareBean mShareBean = getCloudStatiticsBean(object);
        CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), mShareBean);
    }

    /**
     * Gallery comment entry. An empty id is a no-op, and isComment is not checked here. The bundle
     * carries fewer fields than the news version. For "youliao", the third-party ids and both
     * unique ids are replaced the same way.
     */
    public void goCommentActivity(String sign, PhotosBean object, String id, String moduleSignForApi, boolean toCreate) {
        if (object == null || TextUtils.isEmpty(id)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("cmid", id);
        bundle.putString("app_uniqueid", object.getBundle_id());
        bundle.putString("content_id", object.getContent_fromid());
        bundle.putString("column_id", object.getColumn_id());
        bundle.putString("mod_uniqueid", object.getModule_id());
        bundle.putString("moduleSignForApi", moduleSignForApi);
        bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(object));
        bundle.putString("praise_comment", "0");
        if (TextUtils.equals("youliao", object.getBundle_id())) {
            bundle.putString("third_sec_id", object.getThird_sec_id());
            bundle.putString("third_type", object.getInfoType());
            bundle.putString("third_id", object.getThird_id());
            bundle.putString("mod_uniqueid", "youliao");
            bundle.putString("app_uniqueid", "youliao");
        }
        Go2Util.goToComment(mContext, sign, toCreate, bundle);
    }

    /**
     * Saves a gallery picture under Util.getPicSavePath, named by the MD5 of its URL plus ".png",
     * so the same URL always maps to the same file. An existing file only reports its path and no
     * download starts. Otherwise the directory is created if needed, and after the download the
     * gallery is refreshed with that path. An empty URL does nothing.
     */
    public void downloadTujiPic(final String url) {
        if (!TextUtils.isEmpty(url)) {
            final String path = Util.getPicSavePath();
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            File picFile = new File(path + EncodeUtils.md5(url) + ".png");
            if (picFile.exists()) {
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.news_detail_saved_as) + picFile.getAbsolutePath(), 0);
            } else {
                CustomToast.showToast(mContext, R.string.news_detail_downloading, 0);
                DataRequestUtil.getInstance(mContext).
                        downLoad(url, path, EncodeUtils.md5(url) + ".png", new HGLNet.FileResponseListener() {
                            @Override
                            public void successResponse(File file) {
                                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.news_detail_saved_as) + file.getAbsolutePath(), 0);
                                Util.updateGallery(mContext, path + EncodeUtils.md5(url) + ".png");
                            }
                        }, new HGLNet.ErrorResponseListener() {
                            @Override
                            public void errorResponse(String s) {

                                CustomToast.showToast(mContext, R.string.download_fail, 0);
                            }
                        }, null);
            }
        }
    }

    /**
     * Opens the image viewer on a list of URLs, starting at index page.
     */
    public void openImageUrl(String url, String[] urls, int page) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("urls", urls);
        bundle.putInt("position", page);
        bundle.putBoolean("noWifiShowPic", true);
        Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), null, null, bundle);
    }

    /**
     * Single-image variant, passed under "url" with no position.
     */
    public void openImageUrl(String imgUrl) {
        //展示图片
        Bundle bundle = new Bundle();
        bundle.putString("url", imgUrl);
        bundle.putBoolean("noWifiShowPic", true);
        Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), null, null, bundle);
    }

    /**
     * Looks up the entry for id in the content_material JSON and builds one URL per img_src item
     * by joining host, dir, filepath and filename. Missing parts become "", so host "h/", dir
     * "d/", filepath "p/" and filename "f.jpg" give "h/d/p/f.jpg". An unknown id opens nothing,
     * and malformed JSON is only printed. No start position is passed.
     */
    public void openImageUrls(String content_material, String id) {
        //展示图片
        try {
            JSONObject contentObject = new JSONObject(content_material);
            JSONObject content_material_tuji_object = contentObject.optJSONObject(id);
            if (content_material_tuji_object != null) {
                JSONArray content_material_jsonArray = content_material_tuji_object.optJSONArray("img_src");
                String[] urlsArray = new String[content_material_jsonArray.length()];
                JSONObject content_material_obj;
                for (int i = 0, size = content_material_jsonArray.length(); i < size; i++) {
                    content_material_obj = content_material_jsonArray.getJSONObject(i);
                    urlsArray[i] = content_material_obj.optString("host") + content_material_obj.optString("dir") + content_material_obj.optString("filepath") + content_material_obj.optString("filename");
                }
                Bundle bundle = new Bundle();
                bundle.putStringArray("urls", urlsArray);
                bundle.putBoolean("noWifiShowPic", true);
                Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), null, null, bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /***
     * 保存文件内容 用于查看
     */
    public static String save(String logMsg, boolean netData) {
        String time = null;
        try {
            if (netData) {
                time = "接口数据 ";
            } else {
                time = "本地数据库数据 ";
            }
            time += "正文.log";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (!FileHelper.fileExist(Variable.LOG_PATH, time)) {
                    FileHelper.createFile(Variable.LOG_PATH, time);
                }
                FileOutputStream fos = new FileOutputStream(Variable.LOG_PATH + time);
                fos.write(logMsg.getBytes());
                fos.close();

            }
        } catch (Exception e) {
        }
        return time;
    }


    /**************************************云端效果统计********************************************/

    public void onStatiticsAction(NewsDetailBean newsDetailBean, String op_type) {
        if (newsDetailBean == null) {
            return;
        }
        CloudStatisticsShareBean cloudStatisticsShareBean = getCloudStatiticsBean(newsDetailBean);

        Bundle bundle = getShareBundle(newsDetailBean, newsDetailBean.getId(), new Bundle());
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("content_url"))) {
                cloudStatisticsShareBean.setShareUrl(bundle.getString("content_url"));
            }
        }

        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, cloudStatisticsShareBean, op_type));
    }

    /**
     * Reports a share to the named platform. Unlike onStatiticsAction, shareUrl stays the bean's
     * content URL.
     */
    public void onStatiticsShareAction(NewsDetailBean newsDetailBean, String shareAction) {
        if (newsDetailBean == null) {
            return;
        }
        CloudStatisticsShareBean cloudStatisticsShareBean = getCloudStatiticsBean(newsDetailBean);

        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentShareParams(mContext, cloudStatisticsShareBean, shareAction));
    }

    /**
     * Gallery counterpart, built from the private mapping, so no share URL or praise count is
     * reported.
     */
    public void onStatiticsAction(PhotosBean photosBean, String op_type) {
        if (photosBean == null) {
            return;
        }
        CloudStatisticsShareBean cloudStatisticsShareBean = getCloudStatiticsBean(photosBean);
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, cloudStatisticsShareBean, op_type));
    }

    /**
     * Copies the content's identifying fields into a CloudStatisticsShareBean, with content_type
     * fixed to content and the statistics pre-action from setParams. It returns null for a null
     * bean. Share and comment bundles, statistics and praise all use it.
     */
    public CloudStatisticsShareBean getCloudStatiticsBean(NewsDetailBean bean) {
        CloudStatisticsShareBean cloudStatisticsShareBean = null;
        if (bean != null) {
            cloudStatisticsShareBean = new CloudStatisticsShareBean();
            cloudStatisticsShareBean.setSite_id(bean.getSite_id());
            cloudStatisticsShareBean.setBundle_id(bean.getBundle_id());
            cloudStatisticsShareBean.setColumn_id(bean.getColumn_id());
            cloudStatisticsShareBean.setColumn_name(bean.getColumn_name());
            cloudStatisticsShareBean.setContent_fromid(bean.getContent_fromid());
            cloudStatisticsShareBean.setContent_id(bean.getContent_id());
            cloudStatisticsShareBean.setPublish_time(bean.getPublish_time());
            cloudStatisticsShareBean.setTitle(bean.getTitle());
            cloudStatisticsShareBean.setModule_id(bean.getModule_id());
            cloudStatisticsShareBean.setContent_type(String.valueOf(StatsContentType.content));
            cloudStatisticsShareBean.setId(bean.getId());
            cloudStatisticsShareBean.setStatiticsPreAction(statiticsPreAction);
            cloudStatisticsShareBean.setShareUrl(bean.getContent_url());
            cloudStatisticsShareBean.setPraise_num(bean.getPraiseCount());
            cloudStatisticsShareBean.setTrsThirdId(bean.getTrsThirdId());
        }
        return cloudStatisticsShareBean;
    }

    /**
     * Gallery mapping without share URL or praise count. It is used for share, comment, praise and
     * gallery statistics.
     */
    private CloudStatisticsShareBean getCloudStatiticsBean(PhotosBean photosBean) {
        CloudStatisticsShareBean cloudStatisticsShareBean = null;
        if (photosBean != null) {
            cloudStatisticsShareBean = new CloudStatisticsShareBean();
            cloudStatisticsShareBean.setSite_id(photosBean.getSite_id());
            cloudStatisticsShareBean.setBundle_id(photosBean.getBundle_id());
            cloudStatisticsShareBean.setColumn_id(photosBean.getColumn_id());
            cloudStatisticsShareBean.setColumn_name(photosBean.getColumn_name());
            cloudStatisticsShareBean.setContent_fromid(photosBean.getContent_fromid());
            cloudStatisticsShareBean.setContent_id(photosBean.getContent_id());
            cloudStatisticsShareBean.setPublish_time(photosBean.getPublish_time());
            cloudStatisticsShareBean.setTitle(photosBean.getTitle());
            cloudStatisticsShareBean.setModule_id(photosBean.getModule_id());
            cloudStatisticsShareBean.setId(photosBean.getId());
            cloudStatisticsShareBean.setContent_type(String.valueOf(StatsContentType.content));
            cloudStatisticsShareBean.setStatiticsPreAction(statiticsPreAction);
            cloudStatisticsShareBean.setTrsThirdId(photosBean.getTrsThirdId());
        }
        return cloudStatisticsShareBean;
    }

    /**
     * Fuller gallery mapping that also carries the content URL and praise count. Only the photo
     * collect reports use it.
     */
    public CloudStatisticsShareBean getPhotosBean(PhotosBean bean) {
        CloudStatisticsShareBean cloudStatisticsShareBean = null;
        if (bean != null) {
            cloudStatisticsShareBean = new CloudStatisticsShareBean();
            cloudStatisticsShareBean.setSite_id(bean.getSite_id());
            cloudStatisticsShareBean.setBundle_id(bean.getBundle_id());
            cloudStatisticsShareBean.setColumn_id(bean.getColumn_id());
            cloudStatisticsShareBean.setColumn_name(bean.getColumn_name());
            cloudStatisticsShareBean.setContent_fromid(bean.getContent_fromid());
            cloudStatisticsShareBean.setContent_id(bean.getContent_id());
            cloudStatisticsShareBean.setPublish_time(bean.getPublish_time());
            cloudStatisticsShareBean.setTitle(bean.getTitle());
            cloudStatisticsShareBean.setModule_id(bean.getModule_id());
            cloudStatisticsShareBean.setContent_type(String.valueOf(StatsContentType.content));
            cloudStatisticsShareBean.setId(bean.getId());
            cloudStatisticsShareBean.setStatiticsPreAction(statiticsPreAction);
            cloudStatisticsShareBean.setShareUrl(bean.getContent_url());
            cloudStatisticsShareBean.setPraise_num(bean.getPraiseCount());
            cloudStatisticsShareBean.setTrsThirdId(bean.getTrsThirdId());
        }
        return cloudStatisticsShareBean;
    }

    /**
     * Sends an article-open event when isEnter is true and an article-finish event otherwise,
     * keyed only by the news id.
     */
    public void recordEvent(String newsId, boolean isEnter) {
        Bundle b = new Bundle();
        b.putString("id", newsId);
        if (isEnter) {
            ThirdStatisticsUtil.onArticalClickAction(b);
        } else {
            ThirdStatisticsUtil.onArticalFinishAction(b);
        }
    }

    /**
     * Merges the getYiChunNewsExtras and getTRSExtraParams extras, registers them with
     * HGLNewsReport, then sends the collect report under code A0024. The extras must be set before
     * sending so they travel with this report. A vod module is labeled as video, and anything else
     * as an article.
     */
    public void onCollectAction(NewsDetailBean detailBean) {
        HashMap<String, Object> yichunDatas = new HashMap<>();
        HashMap<String, Object> yichunDatas2 = NewsReportExtraUtil.getYiChunNewsExtras(detailBean.getSite_id(), "yichun_news_action", "sw_collect", "");
        if (yichunDatas2 != null && yichunDatas2.size() > 0) {
            yichunDatas.putAll(yichunDatas2);
        }
        HashMap<String, Object> trsDatas2 = NewsReportExtraUtil.getTRSExtraParams(TextUtils.equals(detailBean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页", "收藏成功", TextUtils.equals(detailBean.getModule_id(), "vod") ? "视频" : "稿件", "C01");
        if (trsDatas2 != null && trsDatas2.size() > 0) {
            yichunDatas.putAll(trsDatas2);
        }
        HGLNewsReport.setExtraDatas(yichunDatas);
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataByCode(mContext, "A0024", getCloudStatiticsBean(detailBean), String.valueOf(StatsEventType.collect)));
    }

    /**
     * Mirror of onCollectAction for removal. It uses the cancel-collect action and code A0124,
     * while the event type stays collect.
     */
    public void onCollectCancel(NewsDetailBean detailBean) {
        HashMap<String, Object> yichunDatas = new HashMap<>();
        HashMap<String, Object> yichunDatas2 = NewsReportExtraUtil.getYiChunNewsExtras(detailBean.getSite_id(), "yichun_news_action", "sw_cancel_collect", "");
        if (yichunDatas2 != null && yichunDatas2.size() > 0) {
            yichunDatas.putAll(yichunDatas2);
        }
        HashMap<String, Object> trsDatas2 = NewsReportExtraUtil.getTRSExtraParams(TextUtils.equals(detailBean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页", "取消收藏成功", TextUtils.equals(detailBean.getModule_id(), "vod") ? "视频" : "稿件", "C01");
        if (trsDatas2 != null && trsDatas2.size() > 0) {
            yichunDatas.putAll(trsDatas2);
        }
        HGLNewsReport.setExtraDatas(yichunDatas);
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataByCode(mContext, "A0124", getCloudStatiticsBean(detailBean), String.valueOf(StatsEventType.collect)));
    }

    /**
     * Gallery collect report with fixed article labels. The extras are registered only when
     * getTRSExtraParams returns entries.
     */
    public void onPhotoCollect(PhotosBean photosBean) {
        if (photosBean == null) return;
        HashMap<String, Object> trsDatas2 = NewsReportExtraUtil.getTRSExtraParams("普通稿件详情页", "收藏成功", "稿件", "C01");
        if (trsDatas2 != null && trsDatas2.size() > 0) {
            HGLNewsReport.setExtraDatas(trsDatas2);
        }
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataByCode(mContext, "A0024", getPhotosBean(photosBean), String.valueOf(StatsEventType.collect)));
    }

    /**
     * Gallery removal report under code A0124, built the same way as onPhotoCollect.
     */
    public void onPhotoCollectCancel(PhotosBean photosBean) {
        if (photosBean == null) return;
        HashMap<String, Object> trsDatas2 = NewsReportExtraUtil.getTRSExtraParams("普通稿件详情页", "取消收藏成功", "稿件", "C01");
        if (trsDatas2 != null && trsDatas2.size() > 0) {
            HGLNewsReport.setExtraDatas(trsDatas2);
        }
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataByCode(mContext, "A0124", getPhotosBean(photosBean), String.valueOf(StatsEventType.collect)));
    }

    /**
     * Sends a menu-click report for a news page with the given user action. The
     * getYiChunNewsExtras result is registered only when it has entries. The report dictionary is
     * then built by hand with duration as op_type, column as content type, the current tab name
     * and the page's site, id, title and content URL.
     */
    public static void sendStatisticsEventToYichun(NewsDetailBean detailBean, String userAction, String actionArgs) {
        if (detailBean == null) return;
        HashMap<String, Object> yichunDatas = NewsReportExtraUtil.getYiChunNewsExtras(detailBean.getSite_id(), "yichun_news_action", userAction, actionArgs);
        if (yichunDatas.size() > 0) {
            HGLNewsReport.setExtraDatas(yichunDatas);
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("op_type", String.valueOf(StatsEventType.duration));
        data.put("content_type", String.valueOf(StatsContentType.column));
        data.put("event_type", String.valueOf(StatsActionType.menu_click));
        data.put("data_tab_name", NewsReportDataUtil.getCurrentTabName());
        data.put("site_id", detailBean.getSite_id());
        data.put("data_content_id", detailBean.getId());
        data.put("data_title", detailBean.getTitle());
        data.put("share_url", detailBean.getContent_url());
        HGLNewsReport.sendNewsReportWithDict(data);
    }
}
