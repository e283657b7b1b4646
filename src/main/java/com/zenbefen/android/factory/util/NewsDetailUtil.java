/*
 * Turns a news article's HTML and its material JSON into the page shown in a WebView, and handles
 * the calls that page makes back into the app. handelHtmlThread runs first on a pooled worker
 * thread. It scans the m2o_mark placeholders and fills the per-column maps for galleries, media
 * and votes. getBody then reads those maps, swaps each placeholder for markup and fills urls,
 * which startLoadImage downloads one image at a time, telling the page about each through
 * javascript: calls. The remaining methods build comment, praise, digg, related-news and share
 * requests or bundles, push the JSON replies into page functions, and manage optional video
 * download icons laid over the WebView.
 */
package com.zenbefen.android.factory.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.NewsDetailBaseActivity;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.bean.ThirdActionStatisticsBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.SolidifyData;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.views.imageview.RoundAngleImageView;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.videocache.DownloadRequestCallBack;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.security.EncodeUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * One instance serves one detail page. The maps below are keyed by the m2o_mark column name, such
 * as a tuji_, livmedia_ or vote_ value. The worker in handelHtmlThread writes them, and getBody
 * and the click and download handlers read them afterwards.
 */
public class NewsDetailUtil {
    /**
     * Progress dialog shown while the article praise request runs; both of that request's
     * callbacks dismiss it.
     */
    private Dialog progressDialog;
    protected Context mContext;
    protected String main_color;
    protected WebView mWebView;
    /**
     * Handler that worker-thread results are posted back through, so listener calls and View
     * creation run on its thread rather than on the pool thread.
     */
    protected Handler handler;
    /**
     * Per-module API map set through setApiData. When non-null, every request builder below reads
     * its URL from this map instead of the global ConfigureUtils.api_map, and ignores
     * platformType.
     */
    private Map<String, String> detail_api_data;
    private String moduleSignForApi;
    protected List<String> share_plat;
    /**
     * Directory that holds downloaded images; each file is named by the md5 of its URL, the same
     * value used as the img id in the page.
     */
    protected String path = StorageUtils.getPath(BaseApplication.getInstance());
    /**
     * Cursor into urls for the sequential image loader. downLoadImage advances it before each
     * load, and nothing in this class resets it.
     */
    protected int index = 0;
    /**
     * Image URLs in the order they are loaded. getBody clears and rebuilds it, and getSpecialData
     * appends to it.
     */
    protected ArrayList<String> urls;
    /**
     * href of every anchor in the content, collected by the worker; handleLink rewrites each one
     * into a goToLink call.
     */
    protected ArrayList<String> urlsList;
    /**
     * m2o_mark values in document order, without the pic_ ones, which getBody matches by material
     * index instead.
     */
    protected ArrayList<String> columnList;
    /**
     * Gallery column to its full list of image URLs; the first entry is the cover drawn in the
     * body.
     */
    protected HashMap<String, ArrayList<String>> tuji_listMap;
    /**
     * Media column to the URL that is played or downloaded.
     */
    protected HashMap<String, String> videoUrlMap;
    /**
     * Media column to its numeric id as text, taken from the part of the column name after
     * livmedia_.
     */
    protected HashMap<String, String> videoIdMap;
    /**
     * Media column to its sized cover URL, or to the column name itself for an audio item without
     * a cover, so the item still gets a key and an md5 id.
     */
    protected HashMap<String, String> videoImgUrlMap;
    /**
     * Media column to its is_audio flag; "1" marks audio.
     */
    protected HashMap<String, String> videoTypeUrlMap;
    /**
     * Media column to its height divided by its width; it holds entries only for columns whose
     * aspect parsed.
     */
    protected HashMap<String, Float> videoRatioMap;
    /**
     * Image URL to whether its file is ready in the cache. getBody seeds false, loadimgSuccess
     * sets true and loadimgFailed sets false; the click handlers check it before opening a viewer
     * or player.
     */
    protected HashMap<String, Boolean> isSuccessLoadImageMap;
    /**
     * Caption text per column: gallery brief, media title or vote description, with a JSON null
     * stored as an empty string.
     */
    protected HashMap<String, String> mBriefMap;
    /**
     * Vote title per vote column.
     */
    protected HashMap<String, String> mVoteTitleMap;
    /**
     * Vote id per vote column, taken from the part of the column name after vote_.
     */
    protected HashMap<String, String> mVoteIDMap;
    /**
     * Localized single or multiple choice label per vote column.
     */
    protected HashMap<String, String> mVoteTypeMap;
    /**
     * Option titles per vote column, in server order.
     */
    protected HashMap<String, ArrayList<String>> mVoteOptionsMap;
    /**
     * Download icon per media column. Entries exist only when needDownload is set, and they are
     * added later on the handler thread.
     */
    protected HashMap<String, VideoDownloadIcon> mDownloadViewMap;


    /**
     * mm:ss text of every media column that had a parseable duration, in scan order.
     */
    protected ArrayList<String> durationList = new ArrayList<String>();
    /**
     * URL of the media last opened by openVideoUrl or openAudioUrl.
     */
    protected String mCurrentVideoUrl;
    /**
     * Id of the media last opened by openVideoUrl or openAudioUrl.
     */
    protected String mCurrentVideoId;
    /**
     * Parsed content_material_list. It stays null when the list is "[]" or cannot be parsed as an
     * object, and then the per-column scan is skipped.
     */
    protected JSONObject object = null;
    /**
     * Screen bucket "1" to "5" from getScreenLevel, sent to the page with the related news.
     */
    protected String level = "2";
    /**
     * is_audio flag of the media item most recently scanned or rendered. Each livmedia_ column
     * overwrites it, so with several media items it holds the last one.
     */
    protected String is_audio;
    /**
     * mm:ss duration of the last media item that parsed; openAudioUrl passes it to the audio
     * listener.
     */
    protected String duration;

    /**
     * Height over width for media covers, 9/16 = 0.5625 by default. Each aspect that parses
     * overwrites it, so the last valid one wins.
     */
    protected float video_ratio = 9.0f / 16.0f;

    public int night_text_color = -6710887;
    public int night_bg_color = -13421773;
    public int day_text_color = -13421773;
    public int day_bg_color = -1;
    public int night_line_color = -10066330;
    public int day_line_color = -5066062;

    /**
     * Font size level from getTextSize or setFontSize, sent in the share bundle as
     * share_font_size.
     */
    private int fontSize;
    /**
     * When "1", replaceInTemplate keeps the article footer.
     */
    private String daftDigg;
    //是否显示音频
    protected String draftHideAudio;
    //当前播放
    protected PlayBean currentPlayBean;
    // 是否显示复制链接
    private String showCopyLink;
    /**
     * Handle of the parsing worker; clearVariable passes it to ThreadPoolUtil.releaseThreadPool.
     */
    protected Future<String> future;
    /**
     * Gates every download feature. When false, downloadManager is never created and the download
     * methods do nothing or return early.
     */
    protected boolean needDownload;
    protected DownloadManager downloadManager;
    /**
     * Last DownloadInfo reported by getDownloadState or by a finished download.
     */
    protected DownloadInfo mDownloadInfo;
    /**
     * Number of pieces from splitting, on pic_ markers, the text before the first livmedia_
     * marker, which is the pic placeholders ahead of the first video plus one. Example: text with
     * pic_0 and pic_1 before a video gives 3.
     */
    private int picBrforeVideoNum = 0;
    /**
     * Night mode flag, sent in the comment and share bundles; getStyle and setNightMode set it.
     */
    protected boolean isNightMode;// 是否开启夜间模式

    /**
     * Builds every collection empty, so handelHtmlThread and getBody can run straight away. The
     * download manager is created only when video download is enabled.
     */
    public NewsDetailUtil(Context mContext,
                          WebView webView, Handler handler, boolean needVideoDownload) {
        super();
        this.mContext = mContext;

        this.mWebView = webView;
        this.handler = handler;

        this.needDownload = needVideoDownload;

        // Share platforms from the app configuration; has_SharePlat only checks that this list is
        // non-empty.
        this.share_plat = ConfigureUtils.readSharePlat();

        this.urls = new ArrayList<String>();
        this.urlsList = new ArrayList<String>();
        this.columnList = new ArrayList<String>();
        this.tuji_listMap = new HashMap<String, ArrayList<String>>();
        this.videoUrlMap = new HashMap<String, String>();
        this.videoIdMap = new HashMap<String, String>();
        this.videoImgUrlMap = new HashMap<String, String>();
        this.videoTypeUrlMap = new HashMap<String, String>();
        this.videoRatioMap = new HashMap<String, Float>();
        this.isSuccessLoadImageMap = new HashMap<String, Boolean>();
        this.mBriefMap = new HashMap<String, String>();
        this.mVoteTitleMap = new HashMap<String, String>();
        this.mVoteIDMap = new HashMap<String, String>();
        this.mVoteTypeMap = new HashMap<String, String>();
        this.mVoteOptionsMap = new HashMap<String, ArrayList<String>>();
        this.mDownloadViewMap = new HashMap<>();

        // downloadManager is always null at this point, so this check comes down to needDownload;
        // the manager uses the shared FinalDb and the app logo for its notifications.
        if (downloadManager == null && this.needDownload) {
            downloadManager = DownloadService.getDownloadManager(BaseApplication.getInstance(), Util.getFinalDb(), R.drawable.app_logo);
        }
        // Reads Variable.WIDTH, so the screen width must already be known when this object is
        // built.
        level = getScreenLevel();

        // Copy-link setting with "0" as the default; getShareBundle forwards it both as the raw
        // string and as a boolean.
        showCopyLink = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showCopyLink", "0");
    }

    /**
     * 是否有分享平台
     */
    public boolean has_SharePlat() {
        // True only for a non-null list with at least one platform.
        return share_plat != null && share_plat.size() > 0;
    }

    public HashMap<String, Boolean> getIsSuccessLoadImageMap() {
        return isSuccessLoadImageMap;
    }

    public String getmCurrentVideoUrl() {
        return mCurrentVideoUrl;
    }

    public String getmCurrentVideoId() {
        return mCurrentVideoId;
    }

    public PlayBean getCurrentPlayBean() {
        return currentPlayBean;
    }

    public void setDraftHideAudio(String draftHideAudio) {
        this.draftHideAudio = draftHideAudio;
    }

    public void setDraftDigg(String daftDigg) {
        this.daftDigg = daftDigg;
    }

    /**
     * Must be called before the request methods for the per-module URLs to take effect; until then
     * every URL comes from the global api_map.
     */
    public void setApiData(String moduleSign, Map<String, String> detail_api_data) {
        this.moduleSignForApi = moduleSign;
        this.detail_api_data = detail_api_data;
    }

    /**
     * Must run before getBody. It sets main_color, then parses the article on a cached pool thread
     * and posts doNext and Audio(is_audio) to the handler when done. Each column kind has its own
     * try, so a malformed gallery does not stop the vote or media parsing of the same column. If
     * the outer try fails, for example because the content is null, the listener is never called.
     */
    public void handelHtmlThread(final NewsDetailBean bean, final HandelHtmlListener mHandelHtmlListener) {

        String color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme",
                "#03b6a7");

        main_color = color;
        // A nine-character colour is #AARRGGBB, and the alpha pair is cut out. Example:
        // "#FF03B6A7" takes "FF" from index 1, and replaceFirst removes that first occurrence,
        // giving "#03B6A7". The character at index 0 is "#", so the first match is always that
        // alpha pair.
        if (main_color.length() == 9) {
            String str = main_color.substring(1, 3);
            main_color = main_color.replaceFirst(str, "");
        }
        // Only columnList is cleared before the worker refills it; the maps and urlsList keep
        // earlier entries.
        columnList.clear();
        future = ThreadPoolUtil.executeCachedThread(new Runnable() {

            @Override
            public void run() {

                try {
                    // select on an element also matches the element itself, and attr() returns the
                    // first match's value, which is the element's own mark. pic_ marks are left
                    // out because getBody replaces them by material index.
                    Elements divs = Jsoup.parse(bean.getContent()).getElementsByAttribute("m2o_mark");
                    for (Element ele : divs) {
                        Elements divElements = ele.select("[m2o_mark]");
                        if (!divElements.attr("m2o_mark").contains("pic_")) {
                            columnList.add(divElements.attr("m2o_mark"));
                        }
                    }

                    // The content is parsed again to collect every anchor href; handleLink later
                    // turns these into goToLink calls.
                    Elements links = Jsoup.parse(bean.getContent()).getElementsByTag("a");
                    for (Element ele : links) {
                        urlsList.add(ele.attr("href"));
                    }
                    String content_material_list = bean.getContent_material_list();
                    // "[]" means there is no material. Any other text that fails to parse as an
                    // object is ignored, so object keeps its earlier value.
                    if (!content_material_list.equals("[]")) {
                        try {
                            object = new JSONObject(content_material_list);
                        } catch (Exception e) {
                        }
                    }
                    if (object != null) {
                        for (String column : columnList) {
                            try {
                                // A gallery needs a non-empty entry of its own. img_src is an
                                // array held as a string, and each image URL is host + dir +
                                // filepath + filename concatenated.
                                if (column.contains("tuji_") && !Util.isEmpty(JsonUtil.parseJsonBykey(object, column))) {
                                    ArrayList<String> tuji_list = new ArrayList<String>();
                                    JSONObject tuji_obj = object.optJSONObject(column);
                                    JSONArray tuji_array = new JSONArray(tuji_obj
                                            .getString("img_src"));

                                    // getString returns the text "null" for a JSON null, so it is
                                    // stored as an empty caption instead.
                                    if (tuji_obj.getString("brief").equals("null")) {
                                        mBriefMap.put(column, "");
                                    } else {
                                        mBriefMap.put(column, tuji_obj.getString("brief"));
                                    }

                                    for (int j = 0; j < tuji_array.length(); j++) {
                                        JSONObject img_obj = tuji_array
                                                .optJSONObject(j);

                                        String img_url = img_obj.getString("host")
                                                + img_obj.getString("dir")
                                                + img_obj.getString("filepath")
                                                + img_obj.getString("filename");

                                        tuji_list.add(img_url);
                                    }
                                    tuji_listMap.put(column, tuji_list);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            try {
                                // Media column: records URL, id, title, audio flag, aspect ratio
                                // and cover, and optionally creates a download icon.
                                if (column.contains("livmedia_") && !Util.isEmpty(JsonUtil.parseJsonBykey(object, column))) {

                                    final JSONObject video_obj = object.optJSONObject(column);
                                    is_audio = JsonUtil.parseJsonBykey(video_obj, "is_audio");
                                    try {
                                        // duration is in milliseconds and is formatted through a
                                        // Date as mm:ss; 95000 becomes "01:35". A missing or
                                        // non-numeric value leaves duration and durationList
                                        // unchanged.
                                        long time = Long.parseLong(JsonUtil.parseJsonBykey(video_obj, "duration"));
                                        String format = "mm:ss";
                                        SimpleDateFormat sdf = new SimpleDateFormat(format);
                                        Date date = new Date(time);
                                        duration = sdf.format(date);
                                        durationList.add(sdf.format(date));
                                    } catch (Exception e) {

                                    }
                                    JSONObject index_pic_obj = video_obj.optJSONObject("indexpic");

                                    videoUrlMap.put(column, video_obj.optString("video_url"));
                                    // "livmedia_123" gives the id "123", which downloadVideo later
                                    // parses as an int.
                                    videoIdMap.put(column, column.replace("livmedia_", ""));

                                    if (video_obj.optString("title").equals("null")) {
                                        mBriefMap.put(column, "");
                                    } else {
                                        mBriefMap.put(column, video_obj.optString("title"));
                                    }
                                    videoTypeUrlMap.put(column, JsonUtil.parseJsonBykey(video_obj, "is_audio"));

                                    // 比例解析失败时跳过本视频后续处理
                                    String aspect = JsonUtil.parseJsonBykey(video_obj,
                                            "aspect");
                                    // "16:9" splits into 16 and 9, and the stored ratio is 9/16 =
                                    // 0.5625. Zero or negative parts are skipped without a ratio.
                                    // Non-numeric parts throw, and the outer catch then skips the
                                    // rest of this column.
                                    String[] ratio = aspect.split(":");
                                    if (ratio != null && ratio.length > 1 && Integer.parseInt(ratio[0]) > 0 && Integer.parseInt(ratio[1]) > 0) {
                                        videoRatioMap.put(column, (float) (Integer.parseInt(ratio[1]) * 1.0 / Integer.parseInt(ratio[0])));
                                        video_ratio = (float) (Integer.parseInt(ratio[1]) * 1.0 / Integer.parseInt(ratio[0]));
                                    }
                                    // The cover is requested at screen width and ratio height in
                                    // density units. A 1080-pixel screen at density 3 with ratio
                                    // 0.5625 asks for 360 by 202.
                                    String indexPic = JsonUtil.getIndexPic(index_pic_obj);
                                    if (!TextUtils.isEmpty(indexPic)) {
                                        String img_url = Util.getImageUrlByWidthHeight(indexPic, (int) (Variable.WIDTH / Variable.DESITY), (int) (Variable.WIDTH * video_ratio / Variable.DESITY));

                                        videoImgUrlMap.put(column,
                                                img_url);
                                    } else if (TextUtils.equals(is_audio, "1")) {
                                        videoImgUrlMap.put(column,
                                                column);
                                    }

                                    // The icon is a View, so it is created on the handler's thread
                                    // instead of the pool thread. Clicking it downloads this
                                    // column's media.
                                    if (needDownload) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    VideoDownloadIcon icon = new VideoDownloadIcon(mContext);
                                                    icon.setVideoUrl(video_obj.getString("video_url"));
                                                    icon.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            downloadVideo(column);
                                                        }
                                                    });
                                                    mDownloadViewMap.put(column, icon);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }

                                    Log.d("app_factory", "videoImgUrl = " + videoImgUrlMap.get(column));
                                }
                            } catch (Exception e22) {
                                e22.printStackTrace();
                            }


                            try {
                                // Vote column: title, description, id, choice type label and
                                // option titles.
                                if (column.contains("vote_") && !Util.isEmpty(JsonUtil.parseJsonBykey(object, column))) {
                                    JSONObject vote_obj = object.optJSONObject(column);
                                    JSONArray options_arr = vote_obj.getJSONArray("option_title");

                                    if (vote_obj.getString("title").equals("null")) {
                                        mVoteTitleMap.put(column, "");
                                    } else {
                                        mVoteTitleMap.put(column,
                                                vote_obj.getString("title"));
                                    }

                                    if (vote_obj.getString("describes").equals("null")) {
                                        mBriefMap.put(column, "");
                                    } else {
                                        mBriefMap.put(column, vote_obj.getString("describes"));
                                    }
                                    try {
                                        mVoteIDMap.put(column,
                                                column.replace("vote_", ""));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // option_type "1" gives the single-choice label and "2" the
                                    // multiple-choice label. Any other non-null value adds no
                                    // entry.
                                    if (vote_obj.getString("option_type")
                                            .equals("null")) {
                                        mVoteTypeMap.put(column, "");
                                    } else {
                                        if (TextUtils.equals(vote_obj.getString("option_type"), "1")) {
                                            mVoteTypeMap.put(column, mContext.getResources().getString(R.string.news_detail_single));
                                        } else if (TextUtils.equals(vote_obj.getString("option_type"), "2")) {
                                            mVoteTypeMap.put(column, mContext.getResources().getString(R.string.news_detail_multiselect));
                                        }
                                    }

                                    // Option titles are kept in array order, and the page numbers
                                    // them through its decimal list.
                                    if (options_arr != null && options_arr.length() > 0) {
                                        ArrayList<String> list = new ArrayList<String>();
                                        for (int vi = 0, vl = options_arr.length(); vi < vl; vi++) {

                                            JSONObject option_obj = options_arr
                                                    .optJSONObject(vi);
                                            String option = JsonUtil.parseJsonBykey(
                                                    option_obj, "title");
                                            list.add(option);
                                        }
                                        mVoteOptionsMap.put(column, list);
                                    }
                                }
                            } catch (Exception e33) {
                                e33.printStackTrace();
                            }
                        }
                    }
                    // Posted only after every column is scanned, so the listener runs on the
                    // handler thread with the maps filled. is_audio here is the flag of the last
                    // media column.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mHandelHtmlListener != null) {
                                mHandelHtmlListener.doNext();
                                mHandelHtmlListener.Audio(is_audio);
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Builds the article body HTML from bean content plus the maps filled by handelHtmlThread, and
     * rebuilds urls in load order. Inline pictures come first, in material order without
     * duplicates, then one cover per gallery and per media column. Every image starts as a bundled
     * placeholder, with the real cache path kept in src_link and an id equal to the md5 of its
     * URL, which downLoadImage later passes to showPic.
     */
    public String getBody(NewsDetailBean bean, int style) {
        urls.clear();
        String data = bean.getContent();

        // Anchors are rewritten first, so links wrapped around picture placeholders are unwrapped
        // before those placeholders are matched exactly below.
        data = handleLink(urlsList, data);

        // Counts the pictures before the first video, used later to decide when download icons
        // must be repositioned.
        handlerPicBeforeVideo(data);
        String[] matericalpic = bean.getMaterial();
        String[] outurl = bean.getOuturl();
        if (matericalpic != null && matericalpic.length > 0) {
            for (int i = 0, l = matericalpic.length; i < l; i++) {

                String picurl = matericalpic[i];
                // outurl[i] is the link for material picture i; an empty link gives a plain image,
                // and a non-empty one adds a view-link anchor.
                String link = outurl[i];
                // Seeded false so that a click before the download finishes triggers a reload
                // instead of opening the viewer.
                isSuccessLoadImageMap.put(picurl, false);
                if (picurl != null) {
                    if (!urls.contains(picurl)) {
                        urls.add(picurl);
                    }
                    StringBuilder img;
                    // picurl is escaped for a JavaScript string inside a double-quoted HTML
                    // attribute, so quotes and backslashes in the URL cannot end the onclick code.
                    if (TextUtils.isEmpty(link)) {
                        img = new StringBuilder();
                        img.append("<span class='medias'>").append(
                                "<img onclick=\"window.news.openImageUrl('")
                                .append(escapeJsInAttr(picurl)).append("')\" class=\"medias-img\"")
                                .append(" name='").append(EncodeUtils.md5(picurl))
                                .append("' id='")
                                .append(EncodeUtils.md5(picurl))
                                .append("' src='file:///android_asset/default_pic.png' ")
                                .append("src_link='file://" + getCacheFileName(picurl) + "' /></span>");
                    } else {
                        img = new StringBuilder();
                        img.append("<span class='medias'>")
                                .append("<img onclick=\"window.news.openImageUrl('")
                                .append(escapeJsInAttr(picurl))
                                .append("')\" class=\"medias-img\"")
                                .append(" name='")
                                .append(EncodeUtils.md5(picurl))
                                .append("' id='")
                                .append(EncodeUtils.md5(picurl))
                                .append("' src='file:///android_asset/default_pic.png' ")
                                .append("src_link='file://" + getCacheFileName(picurl) + "' />")
                                .append(" <a onclick=\"window.news.goToLink('")
                                .append(escapeJsInAttr(link))
                                .append("')\" ")
                                .append("class='articleLink'>")
                                .append("<span class='icon'></span>")
                                .append(mContext.getResources().getString(
                                        R.string.news_detail_view_link))
                                .append("</a></span>");
                    }
                    // The placeholder must match character for character, including the style
                    // attribute. Picture i replaces the div marked pic_i, and a missing
                    // placeholder leaves data unchanged.
                    data = data.replace("<div m2o_mark=\"pic_" + i
                            + "\" style=\"display:none\"></div>", img);
                }
            }
        }
        for (String column : columnList) {

            // A gallery with at least one image becomes its cover with a set badge; a click passes
            // the column to openImageUrls, and the caption is HTML-escaped.
            if (column.contains("tuji_")
                    && tuji_listMap.get(column) != null
                    && tuji_listMap.get(column).size() > 0) {
                StringBuilder img = new StringBuilder();
                img.append("<div class='medias'>")
                        .append("<a onclick=\"window.news.openImageUrls('")
                        .append(column)
                        .append("')\"><img class=\"medias-img\" ")
                        .append("name='")
                        .append(EncodeUtils.md5(tuji_listMap.get(column).get(0)))
                        .append("' id='")
                        .append(EncodeUtils.md5(tuji_listMap.get(column).get(0)))
                        .append("' src='file:///android_asset/default_pic.png' ")
                        .append("src_link='file://" + getCacheFileName(tuji_listMap.get(column).get(0)) + "' /> ")
                        .append("<img class='tuji' src='file:///android_asset/img_set_flag.png'/></a></div>")
                        .append("<div class='livemedia-title'>")
                        .append(escapeHtml(mBriefMap.get(column)))
                        .append("</div>")
                ;

                data = data.replace("<div m2o_mark=\"" + column
                        + "\" style=\"display:none\"></div>", img);
                // The cover URL is seeded as not loaded so that openImageUrls downloads it first
                // if clicked too early.
                isSuccessLoadImageMap.put(
                        tuji_listMap.get(column).get(0), false);
            }

            // A media column is drawn only when it has a cover key. That includes coverless audio,
            // whose key is the column name.
            if (column.contains("livmedia_")) {

                if (!TextUtils.isEmpty(videoImgUrlMap.get(column))) {
                    final JSONObject video_obj = object.optJSONObject(column);
                    this.is_audio = JsonUtil.parseJsonBykey(video_obj, "is_audio");

                    StringBuilder img;
                    // Audio is drawn as a coloured audio bar with its formatted duration, unless
                    // draftHideAudio is "1", in which case it gets the video-style card.
                    if (TextUtils.equals(is_audio, "1") && !TextUtils.equals(draftHideAudio, "1")) {
                        img = new StringBuilder();
                        img.append("<div class='voice mb15' style='background-color:").append(main_color).append("' name='").append(EncodeUtils.md5(videoImgUrlMap.get(column))).append("' id='").append(EncodeUtils.md5(videoImgUrlMap.get(column))).append("'>")
                                .append("<a class='voice-img' onclick=\"window.news.openAudioUrl('").append(column).append("')\"></a>")
                                .append("<div class='hg-flex voice-box' onclick=\"window.news.openAudioUrl('").append(column).append("')\">")
                                .append("<span class='voice-box-img' onclick=\"window.news.openAudioUrl('").append(column).append("')\">").append("<img src='file:///android_asset/audio_on.png' />").append("</span>")
                                .append("<span  class='play-voice  hg-flex-one  overhidden' style='color:white'>").append(escapeHtml(mBriefMap.get(column))).append("</span>")
                                .append("<span  class='play-time' style='color:white'>").append(formatDuration(video_obj)).append("</span></div></div>");
                    } else {
                        String widStr = "";
                        try {
                            // When this column's ratio is known, an explicit size is written: 1080
                            // pixels at density 3 with ratio 0.5625 gives width 360 and height 607
                            // divided by 3, about 202. A column with no ratio while others have
                            // one returns null here, and unboxing it throws into the catch, so no
                            // size is written.
                            if (videoRatioMap.size() > 0 && videoRatioMap.get(column) > 0) {
                                widStr = "width=\"" + (Variable.WIDTH / Variable.DESITY) + "\" height=\"" + (int) (videoRatioMap.get(column) * Variable.WIDTH) / Variable.DESITY + "\"";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        img = new StringBuilder();
                        img.append("<div class='medias'>").append("<a onclick=\"window.news.openVideoUrl('").append(column).append("')\">")
                                .append("<img class='medias-img' " + widStr).append(" name='").append(EncodeUtils.md5(videoImgUrlMap.get(column))).append("' id='").append(EncodeUtils.md5(videoImgUrlMap.get(column))).append("'")
                                .append(" src='file:///android_asset/default_pic.png' ")
                                .append("src_link='file://" + getCacheFileName(videoImgUrlMap.get(column)) + "'/>")
                                .append("<img class='play' src='file:///android_asset/video_set_flag.png'/>")
                                .append("</a></div>")
                                .append("<div class='livemedia-title'>")
                                .append(escapeHtml(mBriefMap.get(column)))
                                .append("</div>");
                    }

                    data = data.replace("<div m2o_mark=\"" + column + "\" style=\"display:none\"></div>", img);


                    try {
                        // If this media was downloaded earlier, its icon is restored: SUCCESS
                        // marks it done, FAILURE or CANCELLED shows the saved progress, and other
                        // states change nothing.
                        getDownloadState(videoUrlMap.get(column), new IVideoDownloadCallBack() {

                            @Override
                            public void doNext(DownloadInfo downloadInfo) {
                                if (downloadInfo != null) {
                                    mDownloadInfo = downloadInfo;
                                    int state = downloadInfo.getState_int();
                                    int progress = downloadInfo.getProgress();

                                    switch (HttpHandler.State.valueOf(state)) {
                                        case SUCCESS:
                                            mDownloadViewMap.get(column).downloadSuccess();
                                            break;
                                        case FAILURE:
                                        case CANCELLED:
                                            mDownloadViewMap.get(column).setProgress(progress);
                                            break;
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The cover counts as not loaded until the sequential loader reaches it.
                    isSuccessLoadImageMap.put(videoImgUrlMap.get(column), false);

                }
            }

            // Vote block: type label, escaped title and description, numbered options, then a
            // view-results button (multivotesubmit) and a vote button (submitVote), both given the
            // vote id.
            if (column.contains("vote_")) {

                StringBuilder img = new StringBuilder();
                img.append("<div class='votes'>")
                        .append("<span class='votetype' style='margin-right:5px;'>")
                        .append(mVoteTypeMap.get(column)).append("</span>")
                        .append(escapeHtml(mVoteTitleMap.get(column)))
                        .append("<br /><p style='font-size:14px;line-height:18px;'>")
                        .append(
                                TextUtils.isEmpty(mBriefMap.get(column)) ? "" : escapeHtml(mBriefMap
                                        .get(column))).append("</p>")
                        .append("<ul class='decimal'>");
                for (int i = 0, l = mVoteOptionsMap.get(column).size(); i < l; i++) {
                    img.append("<li>")
                            .append(escapeHtml(mVoteOptionsMap.get(column).get(i)))
                            .append("</li>");
                }

                img.append("<div class='btns'>")
                        .append("<a class='votebutton' style='margin-right:10px;' type='button' ")
                        .append("onclick=\"window.news.multivotesubmit('")
                        .append(mVoteIDMap.get(column)).append("')\">")
                        .append(mContext.getResources().getString(R.string.news_detail_view))
                        .append("</a>").append(
                        "<a class='votebutton' type='button' onclick=\"window.news.submitVote('")
                        .append(mVoteIDMap.get(column))
                        .append("')\">")
                        .append(mContext.getResources().getString(R.string.news_detail_vote))
                        .append("</a>").append("</div></div>");

                data = data.replace("<div m2o_mark=\"" + column + "\" style=\"display:none\"></div>", img);

            }
        }
        // Covers are appended after the inline pictures, so the loader fetches body pictures
        // first. Only gallery columns with a list and media columns reach urls.
        for (String column : columnList) {
            if (column.contains("tuji_")
                    && tuji_listMap.get(column) != null) {
                urls.add(tuji_listMap.get(column).get(0));
            }

            if (column.contains("livmedia_")) {
                urls.add(videoImgUrlMap.get(column));
            }
        }

        return data;
    }

    /**
     * Replaces each {##key##} token in the template with its localized string; every occurrence of
     * a token is replaced.
     */
    public String replaceChineseInTemplate(String html) {
        html = html.replace("{##newspage_pengyouquan##}",
                mContext.getResources().getString(R.string.newspage_pengyouquan))
                .replace("{##newspage_weixinfriend##}",
                        mContext.getResources().getString(R.string.newspage_weixinfriend))
                .replace("{##newspage_sina##}",
                        mContext.getResources().getString(R.string.newspage_sina))
                .replace("{##newspage_qq##}",
                        mContext.getResources().getString(R.string.newspage_qq))
                .replace("{##newspage_qzone##}",
                        mContext.getResources().getString(R.string.newspage_qzone))
                .replace("{##newspage_shareto##}",
                        mContext.getResources().getString(R.string.newspage_shareto))
                .replace("{##newspage_aboutnews##}",
                        mContext.getResources().getString(R.string.newspage_aboutnews))
                .replace("{##newspage_source##}",
                        mContext.getResources().getString(R.string.newspage_source))
                .replace("{##newspage_qqfriend##}",
                        mContext.getResources().getString(R.string.newspage_qqfriend))
                .replace("{##newspage_more##}",
                        mContext.getResources().getString(R.string.newspage_more))
                .replace(
                        "{##newspage_hot_recommend##}",
                        mContext.getResources().getString(
                                R.string.newspage_hot_recommend))
                .replace("{##newspage_dingtalk##}", ResourceUtils.getString(R.string.newspage_dingtalk));

        return html;

    }

    /**
     * When daftDigg is "1", the script statement that would remove the article footer is deleted,
     * so the footer stays.
     */
    public String replaceInTemplate(String html) {
        if (TextUtils.equals(daftDigg, "1")) {
            html = html.replace("MC.find('.article_footer').remove();", "");
        }
        return html;
    }

    /**
     * Returns null for a null bean. The video URL is the current player's m3u8, but the article's
     * own video_url replaces it when that is non-empty.
     */
    public ThirdActionStatisticsBean getThirdStaticBean(NewsDetailBean bean) {
        ThirdActionStatisticsBean thirdActionStatisticsBean = null;
        if (bean != null) {
            thirdActionStatisticsBean = new ThirdActionStatisticsBean();
            thirdActionStatisticsBean.setName(mContext.getClass().getName());
            thirdActionStatisticsBean.setArticle_id(bean.getId());
            thirdActionStatisticsBean.setTitle(bean.getTitle());
            thirdActionStatisticsBean.setArticle_url(bean.getContent_url());
            thirdActionStatisticsBean.setColumn(bean.getColumn_name());
            thirdActionStatisticsBean.setAuthor(bean.getAuthor());
            thirdActionStatisticsBean.setIssue_date(bean.getPublish_time());
            if (getCurrentPlayBean() != null) {
                thirdActionStatisticsBean.setVideo_url(getCurrentPlayBean().getM3u8());
            }
            if (!TextUtils.isEmpty(bean.getVideo_url())) {
                thirdActionStatisticsBean.setVideo_url(bean.getVideo_url());
            }
        }
        return thirdActionStatisticsBean;
    }


    /**
     * Same fields as the news variant plus source, and no video URL.
     */
    public ThirdActionStatisticsBean getThirdStaticBean(PhotosBean bean) {
        ThirdActionStatisticsBean thirdActionStatisticsBean = null;
        if (bean != null) {
            thirdActionStatisticsBean = new ThirdActionStatisticsBean();
            thirdActionStatisticsBean.setName(mContext.getClass().getName());
            thirdActionStatisticsBean.setArticle_id(bean.getId());
            thirdActionStatisticsBean.setTitle(bean.getTitle());
            thirdActionStatisticsBean.setArticle_url(bean.getContent_url());
            thirdActionStatisticsBean.setColumn(bean.getColumn_name());
            thirdActionStatisticsBean.setAuthor(bean.getAuthor());
            thirdActionStatisticsBean.setIssue_date(bean.getPublish_time());
            thirdActionStatisticsBean.setSource(bean.getSource());
        }
        return thirdActionStatisticsBean;
    }


    /**
     * Does anything only when downloads are enabled. If the content has no livmedia_ marker,
     * str[0] is the whole text, so every picture is counted.
     */
    public void handlerPicBeforeVideo(String data) {
        if (needDownload) {
            String[] str = data.split("<div m2o_mark=\"livmedia_");
            if (str != null && str.length > 0) {
                String[] substr = str[0].split("<div m2o_mark=\"pic_");
                picBrforeVideoNum = substr != null ? substr.length : 0;
            }
        }
    }

    public DownloadInfo getDownloadInfo() {
        return mDownloadInfo;
    }

    /**
     * The folder cache path + md5(url) + "/" marks a download. If it is missing, it is created and
     * the task queued, so a second tap finds it and shows the already-downloaded toast. This
     * variant keeps the DownloadInfo's own save path.
     */
    public void downloadVideo(DownloadInfo downloadInfo) {
        String target = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(downloadInfo.getDownloadUrl()) + "/";
        File fileDir = new File(target);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
            downloadManager.addNewDownload(mContext, downloadInfo, new DownloadRequestCallBack<>());
        } else {
            CustomToast.showToast(mContext, R.string.news_detail_downloaded, 0);
        }
    }

    /**
     * Same as downloadVideo(DownloadInfo), except that the save path is set to that folder first.
     */
    public void downloadAudio(DownloadInfo downloadInfo) {
        String target = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(downloadInfo.getDownloadUrl()) + "/";
        downloadInfo.setFileSavePath(target);
        File fileDir = new File(target);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
            downloadManager.addNewDownload(mContext, downloadInfo, new DownloadRequestCallBack<>());
        } else {
            CustomToast.showToast(mContext, R.string.news_detail_downloaded, 0);
        }
    }

    /**
     * Does nothing unless downloads are enabled. The column's id must parse as an int; otherwise
     * the error is logged and nothing is queued.
     */
    public void downloadVideo(String column) {
        if (needDownload) {
            String videoUrl = videoUrlMap.get(column);
            String id = videoIdMap.get(column);
            int videoId;
            try {
                videoId = Integer.parseInt(id);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return;
            }
            String target = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(videoUrl) + "/";
            File fileDir = new File(target);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.setDownloadUrl(videoUrl);
                downloadInfo.setAutoRename(true);
                downloadInfo.setAutoResume(true);
                downloadInfo.setFileName(mBriefMap.get(column));
                downloadInfo.setFileSavePath(target);
                downloadInfo.setVideo_id(videoId);
                downloadInfo.setIndexpic(videoImgUrlMap.get(column));
                downloadInfo.setCreate_time("" + System.currentTimeMillis());
                // Uses the class-wide is_audio, which holds the flag of the media item last parsed
                // or rendered.
                downloadInfo.setIs_audio(is_audio);
                downloadManager.addNewDownload(mContext, downloadInfo, new DownloadRequestCallBack<>());
            } else {
                CustomToast.showToast(mContext, R.string.news_detail_downloaded, 0);
            }
        }

    }

    /**
     * Places the download icon for a column over its cover. positionStr is "left,top,width,height"
     * in CSS pixels from getDownloadPosition; left, top and width are multiplied by density, and
     * top gets scrollY added because getBoundingClientRect is relative to the viewport. Example:
     * top 100, density 3, scrollY 0 gives y 300. Nothing is placed for audio drawn as an audio
     * bar.
     */
    public void addDownloadView(String positionStr, final String column, boolean mustAdd) {
        if (needDownload && !(TextUtils.equals(is_audio, "1") && !TextUtils.equals(draftHideAudio, "1"))) {
            String[] str = positionStr.split(",");
            int x = (int) (ConvertUtils.toFloat(str[0]) * Variable.DESITY);
            int y = (int) (ConvertUtils.toFloat(str[1].trim()) * Variable.DESITY + mWebView.getScrollY());
            int ratioWidth = (int) (ConvertUtils.toFloat(str[2]) * Variable.DESITY);
            VideoDownloadIcon view = mDownloadViewMap.get(column);
            // When the icon is already attached and mustAdd is false, only its vertical position
            // is updated, keeping x; otherwise it is removed if attached and added again.
            if (!mustAdd && view.getParent() != null) {
                AbsoluteLayout.LayoutParams lp = (android.widget.AbsoluteLayout.LayoutParams) view.getLayoutParams();
                if (lp != null) {
                    lp.y = y + Util.toDip(10);
                    mWebView.updateViewLayout(view, lp);
                }
            } else {
                if (view.getParent() != null) {
                    mWebView.removeView(view);
                }
                // The icon is Util.toDip(30) square, set Util.toDip(40) in from the cover's right
                // edge and Util.toDip(10) below its top.
                AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(Util.toDip(30), Util.toDip(30), x + ratioWidth - Util.toDip(40), y + Util.toDip(10));
                mWebView.addView(view, params);
            }
        }
    }

    /**
     * Reads only the head of the download queue. If the passed icon shows that URL it is updated;
     * otherwise the first icon whose URL matches is. Progress of 100 or more marks the icon done.
     */
    public void notifyDownloadDataChange(VideoDownloadIcon progressView, String videoUrl) {
        if (needDownload && downloadManager.getDownloadQueue() != null && downloadManager.getDownloadQueue().size() > 0) {
            DownloadInfo downloadInfo = downloadManager.getDownloadQueue().get(0);
            if (downloadInfo != null) {
                if (progressView != null && TextUtils.equals(downloadInfo.getDownloadUrl(), videoUrl)) {
                    progressView.setProgress(downloadInfo.getProgress());
                    if (downloadInfo.getProgress() >= 100) {
                        progressView.downloadSuccess();
                    }
                } else {
                    for (Map.Entry<String, VideoDownloadIcon> entry : mDownloadViewMap.entrySet()) {
                        VideoDownloadIcon view = entry.getValue();
                        if (TextUtils.equals(downloadInfo.getDownloadUrl(), view.getVideoUrl())) {
                            view.setProgress(downloadInfo.getProgress());
                            if (downloadInfo.getProgress() >= 100) {
                                mDownloadInfo = downloadInfo;
                                view.downloadSuccess();
                            }
                            return;
                        } else {
                            continue;
                        }
                    }

                }
            }
        }
    }

    /**
     * Calls back only when the download folder exists and the manager has a record for the URL;
     * otherwise the listener is never called.
     */
    public void getDownloadState(String videoUrl, IVideoDownloadCallBack listener) {
        if (needDownload) {
            String target = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(videoUrl) + "/";
            File fileDir = new File(target);
            if (fileDir.exists()) {
                DownloadInfo downloadInfo = downloadManager.getDownloadInfoByVideoUrl(videoUrl);
                if (downloadInfo != null && listener != null) {
                    listener.doNext(downloadInfo);
                }
            }
        }
    }

    /**
     * Receives the stored download record for a media URL.
     */
    public interface IVideoDownloadCallBack {
        void doNext(DownloadInfo downloadInfo);
    }

    public float getVideo_ratio() {
        return video_ratio;
    }

    /**
     * Asks the page for each media cover's viewport rectangle, found by its md5 id. The page
     * answers through window.news.getDownloadPosition with the column, which leads to
     * addDownloadView.
     */
    public void loadDownloadPosition(WebView mWebView) {
        try {
            for (Map.Entry<String, String> entry : videoImgUrlMap.entrySet()) {
                String imgName = EncodeUtils.md5(entry.getValue());
                String s = "javascript:(function f(){ var imgs = document.getElementById('" + imgName + "');" +
                        "var retVal = []; var r = imgs.getBoundingClientRect(); retVal.push(''+r.left+','+r.top+','+r.width+','+r.height+''); " +
                        "window.news.getDownloadPosition(retVal.join(';'),'" + entry.getKey() + "'); })()";
                mWebView.loadUrl(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same as loadDownloadPosition, but top adds document.body.scrollTop, so the reported value is
     * relative to the page instead of the viewport.
     */
    public void loadAudioPosition(WebView mWebView) {
        try {
            for (Map.Entry<String, String> entry : videoImgUrlMap.entrySet()) {
                String imgName = EncodeUtils.md5(entry.getValue());
                String s = "javascript:(function f(){ var imgs = document.getElementById('" + imgName + "');" +
                        "var retVal = []; var r = imgs.getBoundingClientRect(); retVal.push(''+r.left+','+(r.top+document.body.scrollTop)+','+r.width+','+r.height+''); " +
                        "window.news.getAudioPosition(retVal.join(';'),'" + entry.getKey() + "'); })()";
                mWebView.loadUrl(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null view applies the visibility to every icon; a non-null view changes only that one.
     */
    public void updateDownloadIcon(View view, int visibility) {
        if (needDownload && mDownloadViewMap != null) {
            if (view != null) {
                Util.setVisibility(view, visibility);
            } else {
                for (Map.Entry<String, VideoDownloadIcon> entry : mDownloadViewMap.entrySet()) {
                    Util.setVisibility(entry.getValue(), visibility);
                }
            }
        }
    }


    /**
     * Reports the cover's rectangle through getPosition and then makes the cover transparent, so a
     * player placed at that spot is not hidden by it.
     */
    public void loadVideoPosition(WebView mWebView, String imgName, String column) {
        String s = "javascript:(function f(){ var imgs = document.getElementById('" + imgName + "');" +
                "var retVal = []; var r = imgs.getBoundingClientRect(); retVal.push(''+r.left+','+r.top+','+r.width+','+r.height+''); " +
                "window.news.getPosition(retVal.join(';'),'" + column + "');imgs.style.opacity= 0; })()";
        mWebView.loadUrl(s);
    }

    /**
     * Reports the rectangle of the element with id content_head_img through getPosition, without a
     * column argument.
     */
    public void getHeadImgPosition(WebView mWebView) {
        String s = "javascript:(function f(){ var imgs = document.getElementById('content_head_img');" +
                "var retVal = []; var r = imgs.getBoundingClientRect(); retVal.push(''+r.left+','+r.top+','+r.width+','+r.height+''); " +
                "window.news.getPosition(retVal.join(';')); })()";
        mWebView.loadUrl(s);
    }


    /**
     * Single-item form of loadAudioPosition(WebView), with the same page-relative top.
     */
    public void loadAudioPosition(WebView mWebView, String imgName, String column) {
        String s = "javascript:(function f(){ var imgs = document.getElementById('" + imgName + "');" +
                "var retVal = []; var r = imgs.getBoundingClientRect(); retVal.push(''+r.left+','+(r.top+document.body.scrollTop)+','+r.width+','+r.height+''); " +
                "window.news.getAudioPosition(retVal.join(';'),'" + column + "'); })()";
        mWebView.loadUrl(s);
    }


    /**
     * Removes the anchor around each picture placeholder, then turns each collected href into a
     * goToLink call with a fixed link colour. The lazy pattern can start at an earlier anchor and
     * stretch up to the placeholder, so the match is cut back to its last "<a href". Example: "<a
     * href=x>t</a><a href=y><div pic_0></div></a>" keeps only the part starting at the anchor for
     * y.
     */
    public String handleLink(final ArrayList<String> urlsList, String data) {
        try {
            Pattern p = Pattern
                    .compile("<a href=\"(.*?)\"><div m2o_mark=\"pic_(.*?)\" style=\"display:none\"></div></a>");
            Matcher m = p.matcher(data);
            while (m.find()) {
                String string = m.group(0);
                int last = string.lastIndexOf("<a href");
                if (last > 0) {
                    string = string.substring(last, string.length());
                }

                p = Pattern
                        .compile("<div m2o_mark=\"pic_(.*?)\" style=\"display:none\"></div>");
                Matcher m1 = p.matcher(string);
                if (m1.find()) {
                    // The anchor and placeholder together are replaced by the bare placeholder, so
                    // the picture's link is dropped.
                    data = data.replace(string, m1.group(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (urlsList != null) {
            for (String url : urlsList) {
                data = data.replace("href=\"" + url + "\"", "onclick=\"window.news.goToLink('" + escapeJsInAttr(url) + "')\" style=\"color:rgb(79, 148, 205)\";");
            }
        }
        return data;

    }


    /**
     * Builds one banner per special item, at screen width minus 40 by 60 density units, and
     * appends each banner URL to urls for the loader. An item without an outlink links to
     * "special#" plus its id.
     */
    public String getSpecialData(NewsDetailBean bean) {
        ArrayList<NewsBean> specialList = bean.getSpecialData();

        String specialHtml = "";
        if (specialList != null && specialList.size() != 0) {
            for (int i = 0, l = specialList.size(); i < l; i++) {
                String outLink = specialList.get(i).getOutlink();
                String imgUrl = Util.getImageUrlByWidthHeight(specialList.get(i).getImgUrl(), Variable.WIDTH - 40, (int) (60 * Variable.DESITY));
                urls.add(imgUrl);
                if (TextUtils.isEmpty(outLink)) {
                    outLink = "special#" + specialList.get(i).getId();
                }
                specialHtml += ("<div class='ad-place'>"
                        + "<img onclick=\"window.news.goToLink('" + escapeJsInAttr(outLink)
                        + "')\" id='" + EncodeUtils.md5(imgUrl) + "' "
                        + "src='file:///android_asset/default_pic.png' " + "src_link='file://" + getCacheFileName(imgUrl) + "' "
                        + "/></div>");
            }
        }
        return specialHtml;

    }

    /**
     * Makes this column the current media. If its cover is cached, the listener gets the cover URL
     * only for audio ("1") and null otherwise, and the page is asked on the UI thread for the
     * cover's position. If not, the cover is reset to the placeholder and downloaded again, which
     * the no-Wi-Fi setting can still block.
     */
    public void openVideoUrl(String column, OpenVideoListener listener) {
        mCurrentVideoUrl = videoUrlMap.get(column);
        mCurrentVideoId = videoIdMap.get(column);
        this.currentPlayBean = new PlayBean();
        currentPlayBean.setId(mCurrentVideoId);
        currentPlayBean.setM3u8(mCurrentVideoUrl);
        final String imgUrl = videoImgUrlMap.get(column);
        if (isSuccessLoadImageMap.get(imgUrl)) {
            if (listener != null) {
                if ("1".equals(videoTypeUrlMap.get(column))) {
                    listener.setImageOnVideo(imgUrl);
                } else {
                    listener.setImageOnVideo(null);
                }
            }
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadVideoPosition(mWebView, EncodeUtils.md5(imgUrl), column);
                }
            });
        } else {
            mWebView.loadUrl("javascript:(function(){"
                    + "var obj = document.getElementById('"
                    + EncodeUtils.md5(imgUrl) + "'); "
                    + "obj.setAttribute(\"src\",'file:///android_asset/default_pic.png');"
                    + "})()");
            downLoadImage(imgUrl, path, false);

        }

    }

    /**
     * Makes this column the current media, hands URL, title and the last parsed duration to the
     * listener, then asks the page for the audio bar's page-relative position on the UI thread.
     */
    public void openAudioUrl(String column, OpenAudioListener listener) {
        mCurrentVideoUrl = videoUrlMap.get(column);
        mCurrentVideoId = videoIdMap.get(column);
        final String imgUrl = videoImgUrlMap.get(column);
        if (listener != null) {
            listener.setAudio(videoUrlMap.get(column), mBriefMap.get(column), duration);
        }
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadAudioPosition(mWebView, EncodeUtils.md5(imgUrl), column);
            }
        });
    }

    /**
     * Opens the image viewer when the picture is cached and storage is available. position starts
     * as columnList.indexOf(url) and becomes the picture's index in bean.getMaterialForTuji() when
     * found there. If the picture is not cached, its placeholder is restored and a forced download
     * runs, ignoring the no-Wi-Fi setting.
     */
    public void openImageUrl(final String url, final String sign, final NewsDetailBean bean) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isSuccessLoadImageMap != null
                        && isSuccessLoadImageMap.get(url)) {
                    if (Util.hasStorage()) {
                        String[] imgUrls = bean.getMaterialForTuji();
                        int position = columnList.indexOf(url);
                        for (int i = 0; i < imgUrls.length; i++) {
                            if (("" + imgUrls[i]).equals(url)) {
                                position = i;
                                break;
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putStringArray("urls", imgUrls);
                        bundle.putInt("position", position);
                        bundle.putBoolean("noWifiShowPic", true);
                        Go2Util.goTo(mContext,
                                Go2Util.join(sign, "ImageViewer",
                                        null), null, null, bundle);
                    } else {
                        showToast(mContext, mContext.getResources().getString(
                                R.string.news_detail_no_sdcard), 0);
                    }
                } else {
                    mWebView.loadUrl("javascript:(function(){"
                            + " var obj = document.getElementById('"
                            + EncodeUtils.md5(url) + "'); "
                            + " obj.setAttribute(\"src\",'file:///android_asset/default_pic.png');"
                            + " })()");
                    downLoadImage(url, path, true);
                }
            }
        });
    }

    /**
     * Opens all of a gallery's images in the viewer once its cover is cached. Otherwise the cover
     * is reset and downloaded again on the handler thread, and that download can be blocked on a
     * network without Wi-Fi.
     */
    public void openImageUrls(final String column, final String sign) {
        final String url = tuji_listMap.get(column).get(0);
        if (isSuccessLoadImageMap.get(url)) {
            if (Util.hasStorage()) {
                ArrayList<String> urls = tuji_listMap.get(column);
                String[] pics = new String[urls.size()];
                urls.toArray(pics);
                Bundle bundle = new Bundle();
                bundle.putStringArray("urls", pics);
                bundle.putBoolean("noWifiShowPic", true);
                Go2Util.goTo(mContext,
                        Go2Util.join(sign, "ImageViewer",
                                null), null, null, bundle);
            } else {
                showToast(mContext, mContext.getResources().getString(
                        R.string.news_detail_no_sdcard), 0);
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:(function(){"
                            + "var obj = document.getElementById('"
                            + EncodeUtils.md5(url) + "'); "
                            + " obj.setAttribute(\"src\",'file:///android_asset/default_pic.png');"
                            + "})()");
                    downLoadImage(url, path, false);
                }
            });

        }
    }

    /**
     * Loads urls[index] if index is in range. loadimgSuccess and loadimgFailed call this again, so
     * images load strictly one after another in urls order, and the chain stops once index passes
     * the end.
     */
    public void startLoadImage() {
        if (urls != null && urls.size() > 0 && index <= urls.size() - 1) {
            String url = urls.get(index);
            downLoadImage(url, path, false, true);
        }
    }

    private void downLoadImage(final String url, final String path,
                               final boolean isFShow) {
        downLoadImage(url, path, isFShow, false);
    }

    /**
     * Empty URLs are skipped without moving index. Every other call advances index first,
     * including calls from the click handlers, which also moves the sequential cursor forward.
     */
    private void downLoadImage(final String url, final String path,
                               final boolean isFShow, final boolean needToAddVideo) {
        if (!TextUtils.isEmpty(url)) {
            index++;
            final String filename = EncodeUtils.md5(url);
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            final File file = new File(path, filename);
            // A non-empty cached file counts as loaded at once, without any network request.
            if (file.exists() && file.length() > 0) {
                loadimgSuccess(url, filename, index);
            } else if (!Util.isWifiActive(mContext) && Variable.NO_WIFI_NO_PIC && !isFShow) {
                loadimgFailed(url, filename);
            } else {
                DataRequestUtil.getInstance(mContext).downLoad(url, path, filename, new HGLNet.FileResponseListener() {

                    @Override
                    public void successResponse(File pFile) {
                        loadimgSuccess(url, filename, index);
                    }
                }, new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String error) {
                        loadimgFailed(url, filename);
                    }
                }, null);
            }
        }
    }

    /**
     * Marks the URL loaded and has the page swap in the picture. When more than one download icon
     * exists, or this image comes before the first video, icon positions are refreshed after 200
     * ms because a newly shown image can push the covers below it. The next image is then started.
     */
    private void loadimgSuccess(String url, String filename, int index) {
        try {
            if (isSuccessLoadImageMap != null) {
                isSuccessLoadImageMap.put(url, true);
            }
            if (mWebView != null) {
                mWebView.loadUrl("javascript:showPic('" + filename + "')");
            }
            if (mDownloadViewMap.size() > 1 || index < picBrforeVideoNum) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadDownloadPosition(mWebView);
                    }
                }, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startLoadImage();
    }

    /**
     * Marks the URL as not loaded, has the page show its reload picture, and moves on so one
     * failure does not stop the rest.
     */
    private void loadimgFailed(String url, String filename) {
        if (isSuccessLoadImageMap != null) {
            isSuccessLoadImageMap.put(url, false);
        }
        if (mWebView != null) {
            mWebView.loadUrl("javascript:showReloadPic('"
                    + filename + "')");
        }
        startLoadImage();
    }

    /**
     * Buckets Variable.WIDTH in pixels: up to 320 is "1", 321 to 720 "2", 721 to 960 "3", 961 to
     * 1080 "4", and anything wider "5". Example: 1080 gives "4" and 1440 gives "5".
     */
    public String getScreenLevel() {
        String scrLv = "2";
        if (Variable.WIDTH <= 320) {
            scrLv = "1";
        } else if (Variable.WIDTH > 320 && Variable.WIDTH <= 720) {
            scrLv = "2";
        } else if (Variable.WIDTH > 720 && Variable.WIDTH <= 960) {
            scrLv = "3";
        } else if (Variable.WIDTH > 960 && Variable.WIDTH <= 1080) {
            scrLv = "4";
        } else {
            scrLv = "5";
        }

        return scrLv;
    }

    /**
     * Returns path + md5(url), the file downLoadImage writes. An empty URL gives "". When external
     * storage is not mounted, the app cache directory path is returned without a file name.
     */
    public String getCacheFileName(String url) {
        String s = "";
        if (TextUtils.isEmpty(url)) {
            s = "";
        } else {
            s = path + EncodeUtils.md5(url);
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                s = mContext.getCacheDir().getPath();
            }
        }
        return s;
    }

    /**
     * Fetches comments and passes the parsed list to the listener only when ValidateHelper reports
     * "success". For the "plus" platform the global URL is built without the parameter map. Parse
     * errors and network failures are dropped silently.
     */
    public void loadCommentList(final NewsDetailBean bean, final String platformType, final String id, final ICommentListListener listener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("cmid", id);
        map.put("app_uniqueid", bean.getBundle_id());
        map.put("mod_uniqueid", bean.getModule_id());
        map.put("content_id", bean.getContent_fromid());
        map.put("column_id", bean.getColumn_id());
        String url = "";
        if (detail_api_data != null) {
            url = ConfigureUtils.getUrl(detail_api_data, "comment_url", map);
        } else {
            if ("plus".equals(platformType)) {
                url = ConfigureUtils.getUrl(
                        ConfigureUtils.api_map, "comment_plus/comment_url");
            } else {
                url = ConfigureUtils.getUrl(
                        ConfigureUtils.api_map, "comment/comment_url", map);
            }
        }

        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String t) {
                try {
                    String text = ValidateHelper.getHogeValidData(mContext, t);
                    if (TextUtils.equals("success", text)) {
                        ArrayList<CommentBean> list = JsonUtil.getCommentBeanList(t);
                        if (listener != null) {
                            listener.onNext(list);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, null);
    }

    /**
     * Same as the platform-aware loadCommentList, always using the comment/comment_url entry when
     * no per-module API is set.
     */
    public void loadCommentList(final NewsDetailBean bean, final String id, final ICommentListListener listener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("cmid", id);
        map.put("app_uniqueid", bean.getBundle_id());
        map.put("mod_uniqueid", bean.getModule_id());
        map.put("content_id", bean.getContent_fromid());
        map.put("column_id", bean.getColumn_id());
        String url = "";
        if (detail_api_data != null) {
            url = ConfigureUtils.getUrl(detail_api_data, "comment_url", map);
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", map);

        }

        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String t) {
                try {
                    String text = ValidateHelper.getHogeValidData(mContext, t);
                    if (TextUtils.equals("success", text)) {
                        ArrayList<CommentBean> list = JsonUtil.getCommentBeanList(t);
                        if (listener != null) {
                            listener.onNext(list);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, null);
    }

    public interface ICommentListListener {
        void onNext(ArrayList<CommentBean> list);
    }

    /**
     * Adds a=count to the comment parameters. CommentCountProcessor answers through a Handler:
     * what 2000 carries the count in arg1, and only counts above zero reach the listener. The
     * Handler binds to the calling thread's Looper, so this must be called on a thread that has
     * one.
     */
    public void getCommentCount(final NewsDetailBean bean, final String id, final String platformType, final ICommentCountListener listener) {
        if (bean != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("cmid", id);
            map.put("app_uniqueid", bean.getBundle_id());
            map.put("mod_uniqueid", bean.getModule_id());
            map.put("content_id", bean.getContent_fromid());
            map.put("column_id", bean.getColumn_id());
            map.put("a", "count");
            String url = "";
            if (detail_api_data != null) {
                url = ConfigureUtils.getUrl(detail_api_data, "comment_url", map);
            } else {
                if ("plus".equals(platformType)) {
                    url = ConfigureUtils.getUrl(
                            ConfigureUtils.api_map, "comment_plus/comment_url");
                } else {
                    url = ConfigureUtils.getUrl(
                            ConfigureUtils.api_map, "comment/comment_url", map);

                }
            }
            new CommentCountProcessor().getCommentCount(mContext, url, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2000 && msg.arg1 > 0 && listener != null) {
                        listener.onNext(msg.arg1);
                    }
                }
            });
        }
    }


    /**
     * Same as the platform-aware getCommentCount, without the "plus" variant.
     */
    public void getCommentCount(final NewsDetailBean bean, final String id, final ICommentCountListener listener) {
        if (bean != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("cmid", id);
            map.put("app_uniqueid", bean.getBundle_id());
            map.put("mod_uniqueid", bean.getModule_id());
            map.put("content_id", bean.getContent_fromid());
            map.put("column_id", bean.getColumn_id());
            map.put("a", "count");
            String url = "";
            if (detail_api_data != null) {
                url = ConfigureUtils.getUrl(detail_api_data, "comment_url", map);
            } else {
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", map);

            }
            new CommentCountProcessor().getCommentCount(mContext, url, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2000 && msg.arg1 > 0 && listener != null) {
                        listener.onNext(msg.arg1);
                    }
                }
            });
        }
    }

    public interface ICommentCountListener {
        void onNext(int count);
    }

    /**
     * isComment "0" means commenting is closed and only a toast is shown. Otherwise the comment
     * screen gets the ids, push and source ids, platform, title, night mode, API module sign, the
     * statistics bean, and a client_url built from the module id with the article id.
     */
    public void goCommentActivity(String sign, NewsDetailBean bean,
                                  String id, boolean toCreate, String platformType) {
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getIsComment()) && "0".equals(bean.getIsComment())) {
                showToast(mContext, mContext.getResources().getString(R.string.news_detail_uncomment), 0);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("cmid", id);
                bundle.putString("data_content_push_id", bean.getRid());
                bundle.putString("data_content_fromid", bean.getContent_fromid());
                bundle.putString("platformType", platformType);
                bundle.putString("site_id", bean.getSite_id());
                bundle.putString("app_uniqueid", bean.getBundle_id());
                bundle.putString("mod_uniqueid", bean.getModule_id());
                bundle.putString("content_id", bean.getContent_fromid());
                bundle.putString("column_id", bean.getColumn_id());
                bundle.putString("content_title", bean.getTitle());
                bundle.putBoolean("is_night_mode", isNightMode);
                bundle.putString("moduleSignForApi", moduleSignForApi);
                bundle.putSerializable("CloudStatisticsbean", getCloudShareBean(bean));
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", id);
                bundle.putString("client_url",
                        Go2Util.join(bean.getModule_id(), "",
                                map));
                Go2Util.goToComment(
                        mContext, sign, toCreate, bundle);
            }
        }
    }

    /**
     * Same as the platform-aware goCommentActivity, without the push id, source id and platform
     * type in the bundle.
     */
    public void goCommentActivity(String sign, NewsDetailBean bean,
                                  String id, boolean toCreate) {
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getIsComment()) && "0".equals(bean.getIsComment())) {
                showToast(mContext, mContext.getResources().getString(R.string.news_detail_uncomment), 0);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("cmid", id);
                bundle.putString("site_id", bean.getSite_id());
                bundle.putString("app_uniqueid", bean.getBundle_id());
                bundle.putString("mod_uniqueid", bean.getModule_id());
                bundle.putString("content_id", bean.getContent_fromid());
                bundle.putString("column_id", bean.getColumn_id());
                bundle.putString("content_title", bean.getTitle());
                bundle.putBoolean("is_night_mode", isNightMode);
                bundle.putString("moduleSignForApi", moduleSignForApi);
                bundle.putSerializable("CloudStatisticsbean", getCloudShareBean(bean));
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", id);
                bundle.putString("client_url",
                        Go2Util.join(bean.getModule_id(), "",
                                map));
                Go2Util.goToComment(
                        mContext, sign, toCreate, bundle);
            }
        }
    }


    /**
     * Records the support locally before the request, under the user id when logged in and
     * anonymously otherwise. Then it sends the vote with the comment's ids appended using "&". A
     * first object with status "1" shows success, and "-2" shows the server's text. The listener
     * is notified after any reply that arrives, even one that fails to parse; network errors are
     * ignored.
     */
    public void praiseAction(String platformType, final String sign,
                             final FinalDb fdb, final CommentBean bean, final NewsDetailBaseActivity.NotifyDataListener listener) {
        if (bean != null) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                SupportUtil.saveUnLoginSupportDate(fdb,
                        sign, bean.getId());
            } else {
                SupportUtil.saveSupportDate(fdb, sign,
                        bean.getId(), Variable.SETTING_USER_ID);
            }

            String url = "";
            if (detail_api_data != null) {
                url = ConfigureUtils.getUrl(
                        detail_api_data, "comment/comment_vote_url");
            } else {
                if ("plus".equals(platformType)) {
                    url = ConfigureUtils.getUrl(
                            ConfigureUtils.api_map, "comment_plus/comment_vote_url");
                } else {
                    url = ConfigureUtils.getUrl(
                            ConfigureUtils.api_map, "comment/comment_vote_url");
                }
            }

            url += "&app_uniqueid="
                    + bean.getApp_uniqueid() + "&mod_uniqueid="
                    + bean.getMod_uniqueid() + "&content_id="
                    + bean.getContentID() + "&id=" + bean.getId() + "&cmid=" + bean.getCmid();
            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {

                @Override
                public void successResponse(String response) {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(response);
                        // optJSONObject(0) is null for an empty array or a non-object first entry,
                        // both treated as failure.
                        if (null == jsonArray || null == jsonArray.optJSONObject(0)) {
                            showToast(mContext, mContext.getResources().getString(R.string.praise_failed), 0);
                        } else {
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            String status = JsonUtil.parseJsonBykey(jsonObject, "status");
                            if ("1".equals(status)) {
                                showToast(mContext, mContext.getResources().getString(R.string.praise_ok), 0);
                            } else if ("-2".equals(status)) {
                                String backStr = JsonUtil.parseJsonBykey(jsonObject, "text");
                                showToast(mContext, backStr, 0);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // jsonArray is still null only when the reply itself was not a JSON array;
                        // a later parsing error shows no toast.
                        if (null == jsonArray) {
                            showToast(mContext, mContext.getResources().getString(R.string.praise_failed), 0);
                        }
                    }

                    if (listener != null) {
                        listener.notifyData();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {

                @Override
                public void errorResponse(String error) {
                }
            });
        }

    }

    /**
     * Same as the platform-aware comment praiseAction, without the "plus" variant.
     */
    public void praiseAction(String sign, final FinalDb fdb, final CommentBean bean, final NewsDetailBaseActivity.NotifyDataListener listener) {
        if (bean != null) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                SupportUtil.saveUnLoginSupportDate(fdb,
                        sign, bean.getId());
            } else {
                SupportUtil.saveSupportDate(fdb, sign,
                        bean.getId(), Variable.SETTING_USER_ID);
            }

            String url = "";
            if (detail_api_data != null) {
                url = ConfigureUtils.getUrl(
                        detail_api_data, "comment/comment_vote_url");
            } else {
                url = ConfigureUtils.getUrl(
                        ConfigureUtils.api_map, "comment/comment_vote_url");
            }

            url += "&app_uniqueid="
                    + bean.getApp_uniqueid() + "&mod_uniqueid="
                    + bean.getMod_uniqueid() + "&content_id="
                    + bean.getContentID() + "&id=" + bean.getId() + "&cmid=" + bean.getCmid();
            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {

                @Override
                public void successResponse(String response) {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(response);
                        if (null == jsonArray || null == jsonArray.optJSONObject(0)) {
                            showToast(mContext, mContext.getResources().getString(R.string.praise_failed), 0);
                        } else {
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            String status = JsonUtil.parseJsonBykey(jsonObject, "status");
                            if ("1".equals(status)) {
                                showToast(mContext, mContext.getResources().getString(R.string.praise_ok), 0);
                            } else if ("-2".equals(status)) {
                                String backStr = JsonUtil.parseJsonBykey(jsonObject, "text");
                                showToast(mContext, backStr, 0);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (null == jsonArray) {
                            showToast(mContext, mContext.getResources().getString(R.string.praise_failed), 0);
                        }
                    }

                    if (listener != null) {
                        listener.notifyData();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {

                @Override
                public void errorResponse(String error) {
                }
            });
        }

    }

    /**
     * 文章点赞
     */
    public void praiseAction(NewsDetailBean data, final NewsDetailBaseActivity.NotifyDataListener listener) {
        // Praises the article with type 1 while a progress dialog is shown. A valid reply and a
        // reply containing HAS_OPERATION (already praised) both notify the listener; any other
        // reply only shows a failure toast.
        Map<String, String> params = new HashMap<String, String>();
        progressDialog = MMProgress.showProgress(mContext, "点赞中...",
                false);
        params.put("bundle_id", data.getBundle_id());
        params.put("module_id", data.getModule_id());
        params.put("column_id", data.getColumn_id());
        params.put("content_fromid", data.getContent_fromid());
        params.put("type", "1");
        String url = ConfigureUtils.getUrl(
                ConfigureUtils.api_map, "publish/praise", params);
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                MMProgress.dismissProgress(progressDialog);
                if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                    CustomToast.showToast(mContext, "点赞成功!", 0);
                    if (listener != null) {
                        listener.notifyData();
                    }
                } else if (response.contains("HAS_OPERATION")) {//已点赞
                    CustomToast.showToast(mContext, "已点赞!", 0);
                    if (listener != null) {
                        listener.notifyData();
                    }
                } else {
                    CustomToast.showToast(mContext, "点赞失败!", 0);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                MMProgress.dismissProgress(progressDialog);
                CustomToast.showToast(mContext, "网络链接错误!", 101);
            }
        });
    }


    /**
     * Defaults: no full-screen flag and the extra menu shown.
     */
    public void goShareActivity(String sign, NewsDetailBean bean,
                                String id, String hgOutlink, boolean isFavor) {
        shareActivity(sign, bean, id, hgOutlink, "", isFavor, true);
    }

    /**
     * Default: no full-screen flag.
     */
    public void goShareActivity(String sign, NewsDetailBean bean,
                                String id, String hgOutlink, boolean isFavor, boolean showOtherMenu) {
        shareActivity(sign, bean, id, hgOutlink, "", isFavor, showOtherMenu);
    }

    /**
     * Default: the extra menu shown.
     */
    public void goShareActivity(String sign, NewsDetailBean bean,
                                String id, String hgOutlink, String full_screen, boolean isFavor) {
        shareActivity(sign, bean, id, hgOutlink, full_screen, isFavor, true);
    }

    public void goShareActivity(String sign, NewsDetailBean bean,
                                String id, String hgOutlink, String full_screen, boolean isFavor, boolean showOtherMenu) {
        shareActivity(sign, bean, id, hgOutlink, full_screen, isFavor, showOtherMenu);
    }


    /**
     * Does nothing for a null bean or a bundle that getShareBundle could not build. When
     * showOtherMenu is true, getShareBundle has set show_other_menu to "1" and it is overwritten
     * with "0" here, while the menu flags it set stay. A configured report link adds the content
     * ids for reporting.
     */
    public void shareActivity(String sign, NewsDetailBean bean,
                              String id, String hgOutlink, String full_screen, boolean isFavor, boolean showOtherMenu) {
        if (bean != null) {
            Bundle bundle = getShareBundle(bean, id, hgOutlink, showOtherMenu);
            if (bundle != null) {
                if (showOtherMenu) {
                    bundle.putString("show_other_menu", "0");
                }
                bundle.putString("share_collect_state", isFavor ? "1" : "0");
                if (!TextUtils.isEmpty(full_screen)) {
                    bundle.putString("from_full_video", full_screen);
                }

                String newReportLink = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/newReportLink", "");
                if (!TextUtils.isEmpty(newReportLink)) {
                    bundle.putString("app_uniqueid", bean.getBundle_id());
                    bundle.putString("mod_uniqueid", bean.getModule_id());
                    bundle.putString("content_id", bean.getContent_fromid());
                    bundle.putString("newReportLink", newReportLink);
                }
                Go2Util.goShareActivity(mContext, sign, bundle, bean.getShareMap());
            }
        }
    }


    public Bundle getShareBundle(NewsDetailBean bean, String id, String hgOutlink) {
        return getShareBundle(bean, id, hgOutlink, true);
    }

    /**
     * Wraps a URL in the single-key map that ImageLoaderUtil.getImageUrlByWidthHeight takes.
     */
    private HashMap<String, Object> getMap(String url) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(ImageLoaderUtil.IMAGE_URL, url);
        return map;
    }

    /**
     * Returns null without a bean or title. The share link prefers the share bean's URL. Without a
     * default share link, _hgOutLink and id are appended with "?" or "&" as needed: "a.html?x=1"
     * becomes "a.html?x=1&_hgOutLink=L&id=7". With one, the link is that base plus
     * pages/news/index.html?id= and the id.
     */
    public Bundle getShareBundle(NewsDetailBean bean, String id, String hgOutlink, boolean showOtherMenu) {
        Bundle bundle = null;
        if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
            String sharelink = "";
            if (bean.getShareBean() != null && !TextUtils.isEmpty(bean.getShareBean().getContent_url())) {
                sharelink = bean.getShareBean().getContent_url();
            } else {
                sharelink = bean.getContent_url();
            }
            if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                if (sharelink.contains("?")) {
                    sharelink = sharelink + "&_hgOutLink="
                            + hgOutlink + "&id=" + id;
                } else {
                    sharelink = sharelink + "?_hgOutLink="
                            + hgOutlink + "&id=" + id;
                }
            } else {
                sharelink = Variable.SHARE_Default_Link
                        + "pages/news/index.html?id=" + id;
            }
            String pic_url = bean.getIndexpic();
            bundle = new Bundle();
            bundle.putString("content", bean.getBrief());
            bundle.putString("content_url", sharelink);
            bundle.putString("title", bean.getTitle());
            // The share picture is requested at Util.toDip(200) by Util.toDip(150).
            bundle.putString("pic_url", ImageLoaderUtil.getImageUrlByWidthHeight(getMap(pic_url), Util.toDip(200), Util.toDip(150)));
            bundle.putString("id", id);
            bundle.putBoolean("is_night_mode", isNightMode);
            bundle.putSerializable("CloudStatisticsbean", getCloudShareBean(bean));
            if (bean.getShareBean() != null) {
                bundle.putSerializable("mxushare_bean", bean.getShareBean());
                bundle.putString("miniProgram_id", bean.getShareBean().getMiniprogram_username());
            }

            // Extra menu options: font size, copy link as text and as a boolean, collection, night
            // mode from configuration (on by default), font, report and function menu.
            if (showOtherMenu) {
                bundle.putString("show_other_menu", "1");
                bundle.putInt("share_font_size", fontSize);
                bundle.putString("show_copylink", showCopyLink);
                boolean openNightMode = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/openNightMode", "1"));
                bundle.putBoolean("showCopyLink", TextUtils.equals(showCopyLink, "1"));
                bundle.putBoolean("showCollection", true);
                bundle.putBoolean("showNightMode", openNightMode);
                bundle.putBoolean("showFont", true);
                bundle.putBoolean("showNewReport", true);
                bundle.putBoolean("showFuncMenu", true);
            }
        }
        return bundle;
    }

    /**
     * Nulls most collections and releases the worker. Methods that read these collections must not
     * run afterwards.
     */
    public void clearVariable() {
        tuji_listMap = null;
        videoUrlMap = null;
        videoIdMap = null;
        videoImgUrlMap = null;
        isSuccessLoadImageMap = null;
        mBriefMap = null;
        columnList = null;
        mVoteTitleMap = null;
        urls = null;
        mVoteIDMap = null;
        mVoteTypeMap = null;
        mVoteOptionsMap = null;
        share_plat = null;
        ThreadPoolUtil.releaseThreadPool(future);
    }

    /**
     * On a valid reply, reads credit_show, the backdrop image URL and the first treasure_adv
     * entry's image URL and link, then shows the dialog. Missing parts stay null and the dialog
     * skips them. A network error shows a failure toast.
     */
    public void getWabaoData(String url) {
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                boolean hogeValidData = ValidateHelper.isHogeValidData(mContext, response);
                try {
                    if (hogeValidData) {
                        JSONObject obj = new JSONArray(response).optJSONObject(0);
                        String backimgUrl = null;
                        String creditShow = JsonUtil.parseJsonBykey(obj, "credit_show");
                        String adUrl = null;
                        String link = null;
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "backdrop_img"))) {
                            try {
                                JSONObject backimg = obj.optJSONObject("backdrop_img");
                                backimgUrl = JsonUtil.parseJsonBykey(backimg, "host") +
                                        JsonUtil.parseJsonBykey(backimg, "dir") +
                                        JsonUtil.parseJsonBykey(backimg, "filepath") +
                                        JsonUtil.parseJsonBykey(backimg, "filename");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "treasure_adv"))) {
                            try {
                                JSONArray advs = obj.getJSONArray("treasure_adv");
                                JSONObject adv_obj = advs.optJSONObject(0);
                                if (!Util.isEmpty(JsonUtil.parseJsonBykey(adv_obj, "material"))) {
                                    JSONObject material = adv_obj.optJSONObject("material");
                                    adUrl = JsonUtil.parseJsonBykey(material, "host") +
                                            JsonUtil.parseJsonBykey(material, "dir") +
                                            JsonUtil.parseJsonBykey(material, "filepath") +
                                            JsonUtil.parseJsonBykey(material, "filename");
                                }
                                link = JsonUtil.parseJsonBykey(adv_obj, "link");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        showWabaoDialog(mContext, creditShow, backimgUrl, adUrl, link);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                showToast(mContext, mContext.getResources().getString(R.string.news_detail_wabao_fail), 0);
            }
        });
    }


    /**
     * Shows the dialog at 90 percent of screen width. The ad block appears only with an ad image,
     * and the background is loaded at 90 percent width by 135 dp only when a URL is given. Tapping
     * the ad opens its link when non-empty, and the cancel icon dismisses the dialog.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void showWabaoDialog(final Context mContext, String credit, String backUrl, String adUrl, final String link) {
        View childView = LayoutInflater.from(mContext).inflate(
                R.layout.news_wabao_layout, null);
        ImageView wabao_back_img = (ImageView) childView
                .findViewById(R.id.wabao_back_img);
        final ImageView wabao_cancle_img = (ImageView) childView
                .findViewById(R.id.wabao_cancle_img);
        TextView wabao_text = (TextView) childView.findViewById(R.id.wabao_text);
        RoundAngleImageView wabao_ad_img = (RoundAngleImageView) childView
                .findViewById(R.id.wabao_ad_img);
        LinearLayout wabao_ad_layout = (LinearLayout) childView
                .findViewById(R.id.wabao_ad_layout);

        TextView left_dash = (TextView) childView.findViewById(R.id.left_dash);
        TextView right_dash = (TextView) childView.findViewById(R.id.right_dash);
        // The dash TextViews are switched to software layers before the dialog is shown.
        left_dash.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        right_dash.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        final Dialog dialog = MMAlert.showAlert(mContext, childView, true, (int) (Variable.WIDTH * 0.9), 0);

        if (!TextUtils.isEmpty(adUrl)) {
            wabao_ad_layout.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, adUrl, wabao_ad_img);
        }
        if (!TextUtils.isEmpty(backUrl)) {
            ImageLoaderUtil.loadingImg(mContext, backUrl, wabao_back_img, (int) (Variable.WIDTH * 0.9), Util.dip2px(135));
        }

        wabao_text.setText(credit);
        wabao_ad_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!Util.isEmpty(link)) {
                    Go2Util.goTo(mContext, null, link, null, null);
                }
            }
        });
        wabao_cancle_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Calls the page's changeNight function.
     */
    public void changeNight() {
        mWebView.loadUrl("javascript:changeNight()");
    }

    /**
     * Calls the page's changeDay function.
     */
    public void changeDay() {
        mWebView.loadUrl("javascript:changeDay()");
    }

    /**
     * Night mode is on only when the stored record named myStyleUrl holds "1". isNightMode is
     * updated and the listener told in every branch, so listener must be non-null.
     */
    public boolean getStyle(FinalDb fdb, boolean change, INewsDetailCallBack listener) {
        boolean isNight = false;
        DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, "myStyleUrl");
        if (bean != null) {
            if (bean.getData().equals("1")) {
                isNight = true;
                isNightMode = true;
                listener.changeStyle(true, change);
            } else {
                isNightMode = false;
                listener.changeStyle(false, change);
            }
        } else {
            isNightMode = false;
            listener.changeStyle(false, change);
        }
        return isNight;
    }


    public void setNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
    }

    /**
     * Stored values "0" to "3" map to sizes 0 to 3; a missing record or any other value gives 1.
     * The result is also kept for the share bundle.
     */
    public int getTextSize(FinalDb fdb, INewsDetailCallBack listener) {
        int size = 1;
        DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, "myFontUrl");

        if (bean == null) {
            size = 1;
        } else if (bean.getData().equals("1")) {
            size = 1;
        } else if (bean.getData().equals("0")) {
            size = 0;
        } else if (bean.getData().equals("2")) {
            size = 2;
        } else if (bean.getData().equals("3")) {
            size = 3;
        }

        if (listener != null) {
            listener.setFontSize(size);
        }
        fontSize = size;
        return size;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public interface AboutNewsCallBack {
        void aboutNews(String news);
    }

    /**
     * 相关新闻
     */
    public void getAboutNews(NewsDetailBean bean, final String platformType, final AboutNewsCallBack callback) {
        // Builds the related-content URL with the current article excluded and count 3, encoding
        // title and keywords as UTF-8. If encoding fails, url keeps its base value without the
        // appended parameters. On a "success" reply the JSON and level go to initaboutNews, and
        // the callback runs only while the WebView exists.
        String url = "";

        try {
            if (detail_api_data != null) {
                url = ConfigureUtils.getUrl(
                        detail_api_data, "related_content_url");
            } else {
                if ("plus".equals(platformType)) {
                    url = ConfigureUtils.getUrl(
                            ConfigureUtils.api_map, "publish/related_content_url_plus");
                } else {
                    url = ConfigureUtils.getUrl(
                            ConfigureUtils.api_map, "publish/related_content_url");
                }
            }
            url += "&exclude_id=" + bean.getContent_id()
                    + "&column_id=" + bean.getColumn_id()
                    + "&title=" + Util.enCodeUtf8(bean.getTitle())
                    + "&bundle_id=" + bean.getBundle_id()
                    + "&keywords=" + Util.enCodeUtf8(bean.getKeywords())
                    + "&count=3" + "&id=" + bean.getId();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String t) {
                String state = ValidateHelper.getHogeValidData(mContext, t);
                if (TextUtils.equals("success", state)) {
                    try {
                        if (mWebView != null) {
                            // toJsValue inlines a JSON object or array as a literal and quotes
                            // anything else, so the page always receives one valid JavaScript
                            // value.
                            mWebView.loadUrl("javascript:initaboutNews("
                                    + toJsValue(t) + ",'" + level + "')");
                            callback.aboutNews(t);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);
    }


    /**
     * Same as the platform-aware getAboutNews, without the "plus" variant.
     */
    public void getAboutNews(NewsDetailBean bean, final AboutNewsCallBack callback) {
        String url = "";
        try {
            if (detail_api_data != null) {
                url = ConfigureUtils.getUrl(
                        detail_api_data, "related_content_url");
            } else {
                url = ConfigureUtils.getUrl(
                        ConfigureUtils.api_map, "publish/related_content_url");
            }
            url += "&exclude_id=" + bean.getContent_id()
                    + "&column_id=" + bean.getColumn_id()
                    + "&title=" + Util.enCodeUtf8(bean.getTitle())
                    + "&bundle_id=" + bean.getBundle_id()
                    + "&keywords=" + Util.enCodeUtf8(bean.getKeywords())
                    + "&count=3" + "&id=" + bean.getId();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String t) {
                String state = ValidateHelper.getHogeValidData(mContext, t);
                if (TextUtils.equals("success", state)) {
                    try {
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:initaboutNews("
                                    + toJsValue(t) + ",'" + level + "')");
                            callback.aboutNews(t);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);
    }

    /**
     * 热门评论list
     */
    public void getHotCommentList(String id, NewsDetailBean bean, String platformType) {
        // Skipped when commenting is closed. The app and module ids are sent only when non-empty,
        // and type is 1. A "success" reply goes to getCommentlist, and any other valid reply calls
        // getCommentNodata; network errors are ignored.
        if (bean != null && !TextUtils.equals("0", bean.getIsComment())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("cmid", id);
            if (!TextUtils.isEmpty(bean.getBundle_id())) {
                map.put("app_uniqueid", bean.getBundle_id());
            }
            if (!TextUtils.isEmpty(bean.getModule_id())) {
                map.put("mod_uniqueid", bean.getModule_id());
            }
            map.put("content_id", bean.getContent_fromid());
            map.put("column_id", bean.getColumn_id());
            map.put("type", "1");
            String url = "";
            if (detail_api_data != null) {
                url = ConfigureUtils.getUrl(
                        detail_api_data, "comment_hot_url", map);
            } else {
                if ("plus".equals(platformType)) {
                    url = ConfigureUtils.getUrl(
                            ConfigureUtils.api_map, "comment_plus/comment_hot_url", map);
                } else {
                    url = ConfigureUtils.getUrl(
                            ConfigureUtils.api_map, "comment/comment_hot_url", map);
                }
            }

            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {

                @Override
                public void successResponse(String response) {
                    String state = ValidateHelper.getHogeValidData(mContext, response);
                    if (TextUtils.equals("success", state)) {
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:getCommentlist("
                                    + toJsValue(response) + ")");
                        }
                    } else {
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:getCommentNodata()");
                        }
                    }
                }
            }, new HGLNet.ErrorResponseListener() {

                @Override
                public void errorResponse(String error) {
                }
            });
        }
    }


    /**
     * 热门评论list
     */
    public void getHotCommentList(String id, NewsDetailBean bean) {
        // Same as the platform-aware getHotCommentList, without the "plus" variant.
        if (bean != null && !TextUtils.equals("0", bean.getIsComment())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("cmid", id);
            if (!TextUtils.isEmpty(bean.getBundle_id())) {
                map.put("app_uniqueid", bean.getBundle_id());
            }
            if (!TextUtils.isEmpty(bean.getModule_id())) {
                map.put("mod_uniqueid", bean.getModule_id());
            }
            map.put("content_id", bean.getContent_fromid());
            map.put("column_id", bean.getColumn_id());
            map.put("type", "1");
            String url = "";
            if (detail_api_data != null) {
                url = ConfigureUtils.getUrl(
                        detail_api_data, "comment_hot_url", map);
            } else {
                url = ConfigureUtils.getUrl(
                        ConfigureUtils.api_map, "comment/comment_hot_url", map);
            }

            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {

                @Override
                public void successResponse(String response) {
                    String state = ValidateHelper.getHogeValidData(mContext, response);
                    if (TextUtils.equals("success", state)) {
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:getCommentlist("
                                    + toJsValue(response) + ")");
                        }
                    } else {
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:getCommentNodata()");
                        }
                    }

                }
            }, new HGLNet.ErrorResponseListener() {

                @Override
                public void errorResponse(String error) {
                }
            });
        }
    }

    /**
     * Without a user token, login runs first and the digg is sent from the login success callback;
     * otherwise it is sent at once.
     */
    public void diggOfLogin(final String action, final NewsDetailBean bean, final String id) {
        if(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
            LoginUtil.getInstance(mContext).goLogin("news", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    digg(action, bean, id);
                }
            });
        }else {
            digg(action, bean, id);
        }

    }

    /**
     * action is sent both as sign and as Constants.Type, and the id is sent both as content_id and
     * as id. A valid reply triggers loadDiggInfo with that reply, so the counts refresh and the
     * action's name can be shown.
     */
    private void digg(final String action, final NewsDetailBean bean, final String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sign", action);
        map.put("app_uniqueid",
                bean.getBundle_id());
        map.put("mod_uniqueid",
                bean.getModule_id());
        map.put("content_id", id);
        map.put("title", bean.getTitle());
        map.put("id", id);
        map.put(Constants.Type, action);

        String url = "";
        if (detail_api_data != null) {
            url = ConfigureUtils.getUrl(
                    detail_api_data, "web_update", map);
        } else {
            url = ConfigureUtils.getUrl(
                    ConfigureUtils.api_map, "publish/web_update", map);
        }
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response)) {
                    // 加载点赞数并显示
                    loadDiggInfo(id, bean, response);
                }

            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
            }
        });
    }

    /**
     * Fetches the up and down counts and pushes them to getText. A like statistic is sent for
     * every valid reply, before parsing. A missing count is sent as "0". If the operation reply's
     * first object has sign "ding", the flags are '1','0'; for "cai" they are '0','1'; with an
     * empty reply both are '0' and no toast appears. Parse errors are dropped.
     */
    public void loadDiggInfo(final String id, final NewsDetailBean bean, final String oprationResponse) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("app_uniqueid",
                bean.getBundle_id());
        map.put("mod_uniqueid",
                bean.getModule_id());
        map.put("cid", id);
        map.put("id", id);

        String url = "";
        if (detail_api_data != null) {
            url = ConfigureUtils.getUrl(
                    detail_api_data, "web", map);
        } else {
            url = ConfigureUtils.getUrl(
                    ConfigureUtils.api_map, "publish/web", map);
        }
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response)) {
                    try {
                        onNewsStatiticsAction(bean, String.valueOf(StatsEventType.like));
                        JSONObject obj = new JSONObject(response);
                        String digNum = "";
                        String hitNum = "";
                        String opration = "";
                        if (obj.has("ding")) {
                            JSONArray ding_arr = obj.getJSONArray("ding");
                            JSONObject ding_obj = ding_arr.optJSONObject(0);
                            String total_score = JsonUtil.parseJsonBykey(
                                    ding_obj, "total_score");
                            digNum = total_score;
                        }
                        if (obj.has("cai")) {
                            JSONArray cai_arr = obj.getJSONArray("cai");
                            JSONObject cai_obj = cai_arr.optJSONObject(0);
                            String total_score = JsonUtil.parseJsonBykey(
                                    cai_obj, "total_score");

                            hitNum = total_score;
                        }

                        if (!TextUtils.isEmpty(oprationResponse)) {
                            JSONArray oprarion = new JSONArray(
                                    oprationResponse);
                            JSONObject obj_opr = oprarion.optJSONObject(0);
                            if (obj_opr != null) {
                                opration = JsonUtil.parseJsonBykey(
                                        obj_opr, "sign");
                                String oprationName = JsonUtil.parseJsonBykey(
                                        obj_opr, "sign_name");
                                if (!TextUtils.isEmpty(oprationName)) {
                                    showToast(mContext, oprationName + "+1",
                                            0);
                                }
                            }

                        }
                        mWebView.loadUrl("javascript:getText("
                                + JSONObject.quote(TextUtils.isEmpty(digNum) ? "0" : digNum)
                                + ","
                                + JSONObject.quote(TextUtils.isEmpty(hitNum) ? "0" : hitNum)
                                + ",'"
                                + (TextUtils.equals("ding", opration) ? 1 : 0)
                                + "','"
                                + (TextUtils.equals("cai", opration) ? 1 : 0) + "')");

                    } catch (Exception e) {

                    }
                }
            }
        }, null);
    }

    /**
     * Skipped when commenting is closed; otherwise the raw reply is passed to getRewardInfo as a
     * quoted string.
     */
    public void loadPariseInfo(NewsDetailBean bean) {
        if (!TextUtils.equals("0", bean.getIsComment())) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("module_id", bean.getModule_id());
            params.put("bundle_id", bean.getBundle_id());
            params.put("column_id", bean.getColumn_id());
            params.put("content_fromid", bean.getContent_fromid());
            params.put("type", "1");

            String url = "";
            if (detail_api_data != null) {
                url = ConfigureUtils.getUrl(
                        detail_api_data, "praise_info",
                        params);
            } else {
                url = ConfigureUtils.getUrl(
                        ConfigureUtils.api_map, "publish/praise_info",
                        params);
            }

            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {

                @Override
                public void successResponse(String response) {
                    mWebView.loadUrl("javascript:getRewardInfo(" + JSONObject.quote(response)
                            + ")");
                }

            }, new HGLNet.ErrorResponseListener() {

                @Override
                public void errorResponse(String error) {
                }
            });
        }

    }


    /**
     * Passes the raw reply to getContentData as a quoted string; failures are not handled here.
     */
    public void loadContentData(DataRequestUtil mDataRequestUtil, String url) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String t) {
                mWebView.loadUrl("javascript:getContentData(" + JSONObject.quote(t) + ")");
            }
        }, null);
    }

    /**
     * Runs only when the keyword search flag is "1". Keywords are comma separated, and each
     * becomes an object with name and search URL: "a,b" gives two objects with search_text=a and
     * search_text=b. A keyword containing a double quote breaks the JSON, and the caught error
     * means no keywords reach the page.
     */
    public void setKeyWords(String keywords, String daftKeywordsSearch) {
        if (TextUtils.equals("1", daftKeywordsSearch) && !TextUtils.isEmpty(keywords)) {
            String searchLink = SolidifyData.search + "?";
            String json = "";
            if (!TextUtils.isEmpty(keywords)) {
                String[] keys = keywords.split(",");
                for (int index = 0, l = keys.length; index < l; index++) {
                    json += ("{\"name\":\"" + keys[index] + "\",\"url\":\"" + searchLink + "search_text=" + keys[index] + "\"}");
                    if (index < l - 1) {
                        json += ",";
                    }
                }
                try {
                    JSONArray jsonArray = new JSONArray("[" + json + "]");
                    mWebView.loadUrl("javascript:getKeywords(" + jsonArray + ")");
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Sends the article enter or finish event with the id in a Bundle.
     */
    public void recordEvent(String id, boolean isEnter) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        if (isEnter) {
            ThirdStatisticsUtil.onArticalClickAction(bundle);
        } else {
            ThirdStatisticsUtil.onArticalFinishAction(bundle);
        }
    }

    /**
     * Sends a content statistic of type op_type built from getCloudShareBean; a null bean sends
     * nothing.
     */
    public void onNewsStatiticsAction(NewsDetailBean bean, String op_type) {
        if (bean != null) {
            CloudStatisticsShareBean statisticsShareBean = getCloudShareBean(bean);
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, statisticsShareBean, op_type));
        }
    }

    /**
     * Sends a share statistic naming the platform; a null bean sends nothing.
     */
    public void onNewsStatiticsShareAction(NewsDetailBean bean, String platName) {
        if (bean != null) {
            CloudStatisticsShareBean statisticsShareBean = getCloudShareBean(bean);
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentShareParams(mContext, statisticsShareBean, platName));
        }
    }

    /**
     * Shows the larger of the server praise count and the locally stored count: server 5 and local
     * 6 gives 6. The praised state comes from the local database. The JSON is placed inside single
     * quotes in the script call.
     */
    public void getMyPraise(NewsDetailBean bean) {
        try {
            String praise_num = bean.getPraiseCount();
            int praiseNum = ConvertUtils.toInt(praise_num);
            DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
            if (praiseBean != null) {
                int value = ConvertUtils.toInt(praiseBean.getPraiseNum());
                praiseNum = Math.max(praiseNum, value);
            }
            boolean prais_state = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
            JSONObject obj = new JSONObject();
            obj.put("status", (prais_state ? "1" : "0"));
            obj.put("praise_count", praiseNum);
            mWebView.loadUrl("javascript:getMyPraise('" + obj.toString() + "')");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null for a null bean; otherwise copies ids, title, times and share URL, and marks
     * the content type as content.
     */
    public CloudStatisticsShareBean getCloudShareBean(NewsDetailBean bean) {
        CloudStatisticsShareBean shareBean = null;
        if (bean != null) {
            shareBean = new CloudStatisticsShareBean();
            shareBean.setSite_id(bean.getSite_id());
            shareBean.setBundle_id(bean.getBundle_id());
            shareBean.setColumn_id(bean.getColumn_id());
            shareBean.setColumn_name(bean.getColumn_name());
            shareBean.setContent_fromid(bean.getContent_fromid());
            shareBean.setContent_id(bean.getContent_id());
            shareBean.setPublish_time(bean.getPublish_time());
            shareBean.setTitle(bean.getTitle());
            shareBean.setModule_id(bean.getModule_id());
            shareBean.setContent_type(String.valueOf(StatsContentType.content));
            shareBean.setShareUrl(bean.getContent_url());
            shareBean.setPraise_num(bean.getPraiseCount());
            shareBean.setId(bean.getId());
            shareBean.setRid(bean.getRid());
        }
        return shareBean;
    }


    /**
     * Photo variant without share URL, praise count or id.
     */
    public CloudStatisticsShareBean getCloudPhotoBean(PhotosBean photosBean) {
        CloudStatisticsShareBean shareBean = null;
        if (photosBean != null) {
            shareBean = new CloudStatisticsShareBean();
            shareBean.setRid(photosBean.getRid());
            shareBean.setSite_id(photosBean.getSite_id());
            shareBean.setBundle_id(photosBean.getBundle_id());
            shareBean.setColumn_id(photosBean.getColumn_id());
            shareBean.setColumn_name(photosBean.getColumn_name());
            shareBean.setContent_fromid(photosBean.getContent_fromid());
            shareBean.setContent_id(photosBean.getContent_id());
            shareBean.setPublish_time(photosBean.getPublish_time());
            shareBean.setTitle(photosBean.getTitle());
            shareBean.setModule_id(photosBean.getModule_id());
            shareBean.setContent_type(String.valueOf(StatsContentType.content));
        }

        return shareBean;
    }

    /**
     * Receives favourite state, style changes and the font size from getStyle and getTextSize.
     */
    public interface INewsDetailCallBack {
        void setFavor(boolean favor);

        void changeStyle(boolean changeStyle, boolean change);

        void setFontSize(int fontSize);
    }

    /**
     * doNext tells the caller the maps are filled and getBody can run; Audio passes the last media
     * item's is_audio flag.
     */
    public interface HandelHtmlListener {
        void doNext();

        void Audio(String audio);
    }

    /**
     * Receives the cover URL for audio items, or null for video.
     */
    public interface OpenVideoListener {
        void setImageOnVideo(String imgUrl);
    }

    /**
     * Receives URL, title and duration for the audio player.
     */
    public interface OpenAudioListener {
        void setAudio(String audioUrl, String audioTitle, String duration);
    }

    protected static void showToast(Context mContext, String msg, int type) {
        CustomToast.showToast(mContext, msg, 0, type);
    }

    /**
     * Escapes text for HTML; null is returned unchanged.
     */
    private static String escapeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Formats a duration in milliseconds as mm:ss; a missing or invalid value gives "".
     */
    private static String formatDuration(JSONObject video_obj) {
        try {
            long time = Long.parseLong(JsonUtil.parseJsonBykey(video_obj, "duration"));
            return new SimpleDateFormat("mm:ss").format(new Date(time));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Escapes for a single-quoted JavaScript string and then HTML-encodes the result, because it
     * sits inside a double-quoted onclick attribute that the browser decodes before the script
     * runs. Backslashes are doubled first, so the backslashes added later are not doubled again.
     * Example: O'Neil becomes O\'Neil and then O\&#39;Neil.
     */
    private static String escapeJsInAttr(String text) {
        if (text == null) {
            return null;
        }
        String js = text.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        return TextUtils.htmlEncode(js);
    }

    /**
     * A reply that parses as a JSON object or array is returned as literal JSON; anything else,
     * including a parse failure, is returned as a quoted string.
     */
    private static String toJsValue(String json) {
        try {
            Object value = new JSONTokener(json).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return value.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JSONObject.quote(json);
    }
}
