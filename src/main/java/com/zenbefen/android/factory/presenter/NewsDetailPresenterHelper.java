/*
 * Rewrites an article's HTML on a pooled thread and then passes it to the view. Anchors that wrap
 * hidden image placeholders are unwrapped, the remaining links are rewritten, and numbered pic_
 * placeholders are replaced with image markup built from the bean's material and outurl arrays.
 * When the bean has a content material list, gallery, media and vote placeholders are also
 * replaced from that JSON. Image URLs found along the way go into materialArray, which
 * startLoadImg downloads, and showImgList, which is sent to the view. Both lists are written on
 * the worker thread and read later by startLoadImg, so image loading depends on a finished
 * rewrite.
 */
package com.zenbefen.android.factory.presenter;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.INewsDetailView;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NewsDetailPresenterHelper {

    private INewsDetailView mNewsDetailView;
    /**
     * Holds only numbered picture URLs, without duplicates; materialArray also receives gallery
     * covers and media posters, which are not deduplicated.
     */
    private ArrayList<String> showImgList;
    protected Future<String> future;
    /**
     * Matches an anchor whose only child is a hidden pic_ placeholder div; group 1 is the href and
     * group 2 the picture index.
     */
    private Pattern hrefPattern = Pattern.compile("<a href=\"(.*?)\"><div m2o_mark=\"pic_(.*?)\" style=\"display:none\"></div></a>");
    /**
     * Matches a bare placeholder; group 1 must be numeric because it is later parsed with
     * Integer.parseInt.
     */
    private Pattern m2omarkPattern = Pattern.compile("<div m2o_mark=\"pic_(.*?)\" style=\"display:none\"></div>");
    private ArrayList<String> materialArray;
    private  NewsDetailMediaUtil mediaUtil;

    public NewsDetailPresenterHelper(INewsDetailView view) {
        mNewsDetailView = view;
        mediaUtil = new NewsDetailMediaUtil();
    }

    /**
     * Each call recreates both lists and overwrites future, so only the latest run's results and
     * task handle are kept.
     */
    public void handlerHtmlThread(NewsDetailBean bean,boolean isNet) {
        future = ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                materialArray = new ArrayList<>();
                showImgList = new ArrayList<>();
                //处理文章内容中的图片,由于在超链接没有H5mark标签，故在此对超链接进行过滤
                String content = bean.getContent();
                // Image-wrapping anchors are unwrapped before the anchor scan, so those anchors no
                // longer appear in the set passed to handleLink.
                content = filterImgOutlink(content);
                Elements hrefElements = Jsoup.parse(content).getElementsByTag("a");
                for (Element element : hrefElements) {
                    String link = element.attr("href");
                    content = handleLink(link, content);
                }
                String[] matericalpic = bean.getMaterial();
                String[] outurl = bean.getOuturl();
                Matcher m2omarkMatcher = m2omarkPattern.matcher(content);
                // The matcher stays bound to the string that existed when it was created, so
                // reassigning content inside the loop does not change which placeholders are
                // found.
                while (m2omarkMatcher.find()) {
                    // For pic_2, index 2 selects matericalpic[2] and outurl[2]; the loop stops at
                    // the first index past the end of the material array, and outurl must be at
                    // least as long.
                    int pos = Integer.parseInt(m2omarkMatcher.group(1));
                    if (pos >= matericalpic.length) {
                        break;
                    }
                    content = NewsDetailH5MarkUtil.replaceImgMark(content, pos, NewsDetailH5MarkUtil.getImgMark(matericalpic[pos], outurl[pos], pos));
                    if (!materialArray.contains(matericalpic[pos])) {
                        materialArray.add(matericalpic[pos]);
                    }

                    if (!showImgList.contains(matericalpic[pos])) {
                        showImgList.add(matericalpic[pos]);
                    }
                }
                // The view receives the picture list from the worker thread, before any HTML is
                // loaded.
                mNewsDetailView.showAllImg(showImgList);
                String content_material_list = bean.getContent_material_list();
                // Without a material list, the content is loaded with only the link and
                // numbered-image rewrites.
                if (Util.isEmpty(content_material_list)) {
                    mNewsDetailView.loadWebData(content);
                } else {
                    try {
                        JSONObject contentObject = new JSONObject(content_material_list);
                        if (contentObject == null) {
                            return;
                        }
                        Document document = Jsoup.parse(content);
                        // The elements come from one parse taken before any replacement, and each
                        // handler then rewrites the string by mark name.
                        Elements elements = document.getElementsByAttribute("m2o_mark");
                        for (Element element : elements) {
                            String m2o_mark = element.select("[m2o_mark]").attr("m2o_mark");
                            // The checks use contains rather than a prefix test and run in the
                            // order gallery, media, vote; marks matching none of them are left as
                            // they are.
                            if (m2o_mark.contains("tuji_")) {
                                content = handlerTuji(content, m2o_mark, contentObject);
                            } else if (m2o_mark.contains("livmedia_")) {
                                content = handlerLivmedia(content, m2o_mark, contentObject);
                            } else if (m2o_mark.contains("vote_")) {
                                content = handlerVote(content, m2o_mark, contentObject);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Running in finally means the view is loaded even when the material list
                        // is not valid JSON, using the content as rewritten up to that point.
                        mNewsDetailView.loadWebData(content);
                    }
                }
            }
        });
    }

    public void startLoadImg() {
        // The URLs come from the last handlerHtmlThread run; the list is still null if no run has
        // started.
        mediaUtil.setImageUrls(materialArray);
        mediaUtil.startLoadImage(new NewsDetailMediaUtil.INewsDetailDisplayImgListener() {

            @Override
            public void loadimgSuccess(String localPath, String netPath) {
                mNewsDetailView.loadimgSuccess(localPath, netPath);
            }
            @Override
            public void loadimgFailed(String netPath, String localPath) {
                mNewsDetailView.loadimgFailed(netPath, localPath);
            }
        });
    }

    public void startLoadImg(String imgUrl) {
        // This path downloads one URL and is independent of the lists collected during the
        // rewrite.
        mediaUtil.startLoadSingleImage(imgUrl, new NewsDetailMediaUtil.INewsDetailDisplayImgListener() {
            @Override
            public void loadimgSuccess(String localPath, String netPath) {
                mNewsDetailView.loadimgSuccess(localPath, netPath);
            }

            @Override
            public void loadimgFailed(String netPath, String localPath) {
                mNewsDetailView.loadimgFailed(netPath, localPath);
            }
        });
    }


    private String handlerTuji(String content, String m2o_mark, JSONObject contentObject) {
        try {
            // img_src holds a JSON array string, and only its first entry is used; for instance
            // host "h/", dir "d/", filepath "p/" and filename "x.jpg" give "h/d/p/x.jpg". On any
            // error the content is returned unchanged.
            String tuji_list = JsonUtil.parseJsonBykey(contentObject.optJSONObject(m2o_mark), "img_src");
            JSONObject obj = new JSONArray(tuji_list).getJSONObject(0);
            String img_url = obj.optString("host") + obj.optString("dir") + obj.optString("filepath") + obj.optString("filename");
            materialArray.add(img_url);
            content = NewsDetailH5MarkUtil.replaceOtherMark(content, m2o_mark, NewsDetailH5MarkUtil.getTujiMark(m2o_mark, img_url, obj.optString("brief")));
        } catch (Exception e) {
            LogUtil.e("NewsDetail 图集数据异常~~");
        }
        return content;
    }

    private String handlerLivmedia(String content, String m2o_mark, JSONObject contentObject) {
        try {
            // A missing or null entry for this mark leaves the content untouched.
            if (!contentObject.isNull(m2o_mark)) {
                JSONObject video_obj = contentObject.optJSONObject(m2o_mark);
                JSONObject index_pic_obj = video_obj.optJSONObject("indexpic");
                String img_url = "";
                if (index_pic_obj != null) {
                    img_url = index_pic_obj.optString("host") + index_pic_obj.optString("dir") + index_pic_obj.optString("filepath") + index_pic_obj.optString("filename");
                }
                String videoUrl = video_obj.optString("video_url");
                String brief = video_obj.optString("title");
                String is_audio = JsonUtil.parseJsonBykey(video_obj, "is_audio");
                if (TextUtils.equals(is_audio, "1")) {//音频
                    String duration = "";
                    try {
                        String times = JsonUtil.parseJsonBykey(video_obj, "duration");
                        // The duration is treated as milliseconds and formatted as mm:ss, so
                        // 125000 becomes "02:05"; any parse error leaves it empty.
                        long time = Long.parseLong(times);
                        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                        duration = sdf.format(new Date(time));
                    } catch (Exception e) {
                    }
                    String color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#03b6a7");
                    // A nine-character "#AARRGGBB" value has its first two hex digits removed, so
                    // "#FF03B6A7" becomes "#03B6A7".
                    if (color.length() == 9) {
                        String str = color.substring(1, 3);
                        color = color.replaceFirst(str, "");
                    }
                    if (!TextUtils.isEmpty(img_url)) {
                        materialArray.add(img_url);
                    }
                    content = NewsDetailH5MarkUtil.replaceOtherMark(content, m2o_mark, NewsDetailH5MarkUtil.getAudioMark(color, img_url, brief, videoUrl, duration));
                } else {
                    String aspect = JsonUtil.parseJsonBykey(video_obj, "aspect");
                    String[] ratioStr = aspect.split(":");
                    // The default is 9/16; an aspect of "4:3" gives 3/4 = 0.75, and a non-numeric
                    // aspect throws into the outer catch.
                    float ratio = 0.5625f;
                    if (ratioStr != null && ratioStr.length > 1 && (Integer.parseInt(ratioStr[0]) > 0 && Integer.parseInt(ratioStr[1]) > 0)) {
                        ratio = (float) (Integer.parseInt(ratioStr[1]) * 1.0 / Integer.parseInt(ratioStr[0]));
                    }
                    if (!TextUtils.isEmpty(img_url)) {
                        // For example, with a screen width of 1080 and a density of 3, 24dp is 72
                        // px, which leaves 1008 px; that requests a 336 by 189 image at ratio
                        // 0.5625.
                        int picWidth = Variable.WIDTH - SizeUtils.dp2px(24);
                        img_url = Util.getImageUrlByWidthHeight(img_url, (int) (picWidth / Variable.DESITY), (int) (picWidth * ratio / Variable.DESITY));
                        materialArray.add(img_url);
                    }
                    content = NewsDetailH5MarkUtil.replaceOtherMark(content, m2o_mark, NewsDetailH5MarkUtil.getVideoMark(m2o_mark, ratio, img_url, videoUrl, brief));
                }
            }
        } catch (Exception e) {
            content = "";
            LogUtil.e("NewsDetail 视频数据异常~~");
        }
        return content;
    }


    private String handlerVote(String content, String m2o_mark, JSONObject contentObject) {
        try {
            // option_type "1" selects the single-choice label and "2" the multiple-choice label,
            // and any other value leaves the label empty; getString throws when title, describes
            // or option_type is missing.
            JSONObject vote_obj = contentObject.optJSONObject(m2o_mark);
            JSONArray options_arr = vote_obj.optJSONArray("option_title");
            String type = "";

            if (TextUtils.equals(vote_obj.getString("option_type"), "1")) {
                type = ResourceUtils.getString(R.string.news_detail_single);
            } else if (TextUtils.equals(vote_obj.getString("option_type"), "2")) {
                type = ResourceUtils.getString(R.string.news_detail_multiselect);
            }

            ArrayList<String> list = new ArrayList<>();

            if (options_arr != null && options_arr.length() > 0) {
                int vl = options_arr.length();
                for (int vi = 0; vi < vl; vi++) {
                    JSONObject vobj = options_arr.getJSONObject(vi);
                    // Option titles keep their array order; a null or empty option array gives an
                    // empty list.
                    list.add(JsonUtil.parseJsonBykey(vobj, "title"));
                }
            }
            content = NewsDetailH5MarkUtil.replaceOtherMark(content, m2o_mark,NewsDetailH5MarkUtil.getVoteMark(type,
                    vote_obj.getString("title"), vote_obj.getString("describes"), m2o_mark.replace("vote_", ""), list));
        } catch (Exception e) {
            content = "";
            LogUtil.e("NewsDetail 投票数据异常~~");
        }
        return content;
    }

    /**
     * Each anchor around a placeholder is replaced by the bare placeholder, unless its href
     * contains "</", which means the lazy match ran across other markup.
     */
    private String filterImgOutlink(String content) {
        try {
            Matcher m = hrefPattern.matcher(content);
            while (m.find()) {
                Matcher m1 = m2omarkPattern.matcher(m.group(0));
                if (m1.find()) {
                    try {
                        if (!m.group(1).contains("</")) {
                            content = content.replace(m.group(0), m1.group(0));
                        }
                    } catch (Exception e) {
                        // If reading the href group fails, the anchor is unwrapped anyway.
                        content = content.replace(m.group(0), m1.group(0));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    private String handleLink(String url, String data) {
        return NewsDetailH5MarkUtil.replaceHrefMark(data, url);
    }

    public void releaseVariable(){
        // Hands the most recent task to the pool for release; future is null if handlerHtmlThread
        // never ran.
        ThreadPoolUtil.releaseThreadPool(future);
    }
}
