/*
 * Builds HTML fragments and javascript: URLs for a news detail page shown in a WebView, and
 * splices them into the article body. Each builder writes onclick handlers that call window.news
 * methods, with values passed through escapeJs inside JavaScript strings and escapeHtml inside
 * text or attributes. Image elements start on a bundled placeholder and record in src_link the
 * local cache file named by the MD5 of the image URL. Element ids are MD5s of a URL or start time,
 * which the position and reload scripts rebuild from the same key. The replace methods swap hidden
 * m2o_mark placeholder divs in the content for built markup.
 */
package com.zenbefen.android.factory.presenter;

import android.os.Environment;
import android.text.TextUtils;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.security.EncodeUtils;

import java.util.ArrayList;

public class NewsDetailH5MarkUtil {
    /**
     * Prefixes for placeholder mark names; PIC_MARK matches the fixed "pic_" text that
     * replaceImgMark builds.
     */
    public static final String PIC_MARK = "pic_";
    public static final String TUJI_MARK = "tuji_";
    public static final String LIVMEDIA_MARK = "livmedia_";
    public static final String VOTE_MARK = "vote_";
    /**
     * The index is handed unchanged to window.news.openImageUrl as a number, so it is not escaped;
     * the link below is added only when url is non-empty.
     */
    public static String getImgMark(String imgUrl,String url, int index) {
        StringBuilder mark = new StringBuilder();
        mark.append("<span class=\"medias\">")
                .append("<img onclick=\"window.news.openImageUrl('")
                .append(escapeJs(imgUrl)).append("',").append(index)
                .append(")\" class=\"medias-img\"")
                .append(" id=\"").append(EncodeUtils.md5(imgUrl)).append("\" ")
                .append(" name=\"").append(EncodeUtils.md5(imgUrl)).append("\" ")
                .append("src=\"file:///android_asset/default_pic.png\" ")
                .append("src_link=\"file://").append(getCacheFileName(imgUrl)).append("\" ")
                .append("/></span>");
        if (!TextUtils.isEmpty(url)) {
            mark.append("<a onclick=\"window.news.goToLink('").append(escapeJs(url))
                    .append("')\" class=\"articleLink\"")
                    .append(" style=\"display:block;text-align:center !important;color:rgb(23,27,239);\"")
                    .append(">")
                    .append(ResourceUtils.getString(R.string.news_detail_view_link))
                    .append("</a>");
        }
        return mark.toString();
    }

    /**
     * The first argument of openImageUrls is the cover image and the second the gallery URL; the
     * title is HTML-escaped into a caption div below the link.
     */
    public static String getTujiMark(String tujiurl, String img, String title) {
        StringBuilder mark = new StringBuilder();
        mark.append("<div class=\"medias\">").append("<a onclick=\"window.news.openImageUrls('")
                .append(escapeJs(img))
                .append("','")
                .append(escapeJs(tujiurl)).append("')\">").append("<img class=\"medias-img\" ")
                .append("id=\"").append(EncodeUtils.md5(img)).append("\" ")
                .append("name=\"").append(EncodeUtils.md5(img)).append("\" ")
                .append("src=\"file:///android_asset/default_pic.png\"")
                .append(" src_link=\"file://").append(getCacheFileName(img)).append("\"")
                .append("/>")
                .append("<img class=\"tuji\" src=\"file:///android_asset/img_set_flag.png\"/>")
                .append("</a></div>").append("<div class=\"livemedia-title\">").append(escapeHtml(title)).append("</div>");
        return mark.toString();
    }


    /**
     * The same four escaped values are written into three onclick handlers, on the icon, the box
     * and the inner span, so a tap anywhere on the player makes the same call. The id is the MD5
     * of startTime, the key getJSOfAudioPosition expects; endTime is shown in the play-voice span
     * and audioName in the play-time span.
     */
    public static String getAudioMark(String main_color ,String startTime, String endTime, String audioUrl, String audioName ){
        StringBuilder mark = new StringBuilder();
        String jsAudioUrl = escapeJs(audioUrl);
        String jsStartTime = escapeJs(startTime);
        String jsEndTime = escapeJs(endTime);
        String jsAudioName = escapeJs(audioName);
        // main_color is HTML-escaped, with ' written as &#39;, before it goes into the
        // single-quoted style attribute.
        mark.append("<div class=\"voice mb15\" style='background-color:")
                .append(escapeHtml(main_color))
                .append("' id=\"").append(EncodeUtils.md5(startTime)).append("\"")
                .append(" name=\"").append(EncodeUtils.md5(startTime)).append("\"")
                .append("><a class=\"voice-img\" onclick=\"window.news.openAudioUrl('")
                .append(jsAudioUrl).append("','")
                .append(jsStartTime).append("','")
                .append(jsEndTime).append("','")
                .append(jsAudioName).
                append("')\"></a>")
                .append("<div class=\"hg-flex voice-box\" onclick=\"window.news.openAudioUrl('")
                .append(jsAudioUrl).append("','")
                .append(jsStartTime).append("','")
                .append(jsEndTime).append("','")
                .append(jsAudioName).
                append("')\">")
                .append("<span class=\"voice-box-img\" onclick=\"window.news.openAudioUrl('")
                .append(jsAudioUrl).append("','")
                .append(jsStartTime).append("','")
                .append(jsEndTime).append("','")
                .append(jsAudioName).
                append("')\">")
                .append("<img src=\"file:///android_asset/audio_on.png\" /> </span>")
                .append("<span  class=\"play-voice  hg-flex-one  overhidden\" style=\"color:white\">")
                .append(escapeHtml(endTime))
                .append("</span>")
                .append("<span  class=\"play-time\" style=\"color:white\">")
                .append(escapeHtml(audioName))
                .append("</span>").append("</div></div>");
        return mark.toString();
    }

    public static String getVideoMark(String videoUrl, Float ratio, String imgUrl, String url, String title) {
        StringBuilder mark = new StringBuilder();
        // The video spans the screen width less 24dp of margin.
        int videoWidth = Variable.WIDTH - SizeUtils.dp2px(24);
        String size = "";
        // A null ratio throws on unboxing and a ratio of zero or less skips sizing; either way
        // size stays empty and the img gets no width or height attributes.
        try {
            if (ratio > 0) {
                // Both sizes are divided by Variable.DESITY; the height is cast to int before that
                // division, e.g. a 1056-pixel width at ratio 0.5625 gives 594 before dividing.
                size = "width=\"" + videoWidth / Variable.DESITY + "\" " + "height=\""
                        + (int) (videoWidth * ratio) / Variable.DESITY + "\"";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The id is the MD5 of imgUrl, so getJSOfVideoPosition must be given imgUrl as its key to
        // find this element.
        mark.append("<div class=\"medias video-desc\">").append("<a onclick=\"window.news.openVideoUrl('")
                .append(escapeJs(videoUrl)).append("','").append(escapeJs(imgUrl))
                .append("','").append(escapeJs(url)).append("')\">")
                .append("<img class=\"medias-img\" ").append(size)
                .append(" id=\"").append(EncodeUtils.md5(imgUrl)).append("\"")
                .append(" name=\"").append(EncodeUtils.md5(imgUrl)).append("\"")
                .append(" src=\"file:///android_asset/default_pic.png\" ")
                .append("src_link=\"file://").append(getCacheFileName(imgUrl)).append("\"")
                .append("/>")
                .append("<img class=\"play ximg\" src=\"file:///android_asset/video_set_flag.png\"/>")
                .append("</a></div>");
        return mark.toString();
    }

    /**
     * Options become list items in their given order; an empty brief yields an empty paragraph.
     * Both buttons pass the same escaped id, one to multivotesubmit and one to submitVote.
     */
    public static String getVoteMark(String typeName, String title, String brief,
                                     String id, ArrayList<String> options) {
        StringBuilder mark = new StringBuilder();
        mark.append("<div class=\"votes\">")
                .append("<span class=\"votetype\" style=\"margin-right:5px;\">")
                .append(escapeHtml(typeName)).append("</span>")
                .append(escapeHtml(title))
                .append("<br /><p style=\"font-size:14px;line-height:18px;\">")
                .append(TextUtils.isEmpty(brief) ? "" : escapeHtml(brief))
                .append("</p>").append("<ul class=\"decimal\">");
        int count = options.size();
        for (int i = 0; i < count; i++) {
            mark.append("<li>").append(escapeHtml(options.get(i))).append("</li>");
        }
        String jsId = escapeJs(id);
        mark.append("<div class=\"btns\">")
                .append("<a class=\"votebutton\" style=\"margin-right:10px;\" type=\"button\" ")
                .append("onclick=\"window.news.multivotesubmit('")
                .append(jsId)
                .append("')\">")
                .append(ResourceUtils.getString(R.string.news_detail_view))
                .append("</a>")
                .append("<a class=\"votebutton\" type=\"button\" onclick=\"window.news.submitVote('")
                .append(jsId)
                .append("')\">")
                .append(ResourceUtils.getString(R.string.news_detail_vote))
                .append("</a>")
                .append("</div></div>");
        return mark.toString();
    }

    /**
     * String.replace swaps every copy of the exact hidden div, e.g. index 3 targets the div with
     * m2o_mark="pic_3" and style="display:none"; a placeholder with other spacing or attribute
     * order is left as is.
     */
    public static String replaceImgMark(String content, int index, String imgMark) {
        return content.replace("<div m2o_mark=\"pic_" + index + "\" style=\"display:none\"></div>",
                imgMark);
    }

    /**
     * Same exact-text replacement, with the whole mark name supplied by the caller.
     */
    public static String replaceOtherMark(String content, String mark, String otherMark) {
        return content.replace("<div m2o_mark=\"" + mark + "\" style=\"display:none\"></div>", otherMark);
    }

    /**
     * Turns every href attribute naming exactly this URL into a goToLink click handler with a blue
     * link color; the URL is matched raw but written escaped.
     */
    public static String replaceHrefMark(String content,String urls){
        return content.replace("href=\""+urls+"\"","onclick=\"window.news.goToLink('"+escapeJs(urls)+"')\""+" style=\"color:rgb(79, 148, 205)\"");
    }

    /**
     * Returns a javascript: URL that finds the element whose id is the MD5 of key, reads its
     * bounding box and reports "left,top,width,height" with the video and image URLs to
     * window.news.getPosition; top is relative to the viewport.
     */
    public static String getJSOfVideoPosition(String key, String videoUrl, String imgUrl) {
        String js = "javascript:(function f(){ var imgs = document.getElementById('" + EncodeUtils.md5(key) + "');"
                + "var retVal = []; var r = imgs.getBoundingClientRect(); retVal.push('' + r.left + ',' + r.top + ',' + r.width + ','"
                + " + r.height + ''); window.news.getPosition(retVal.join(';'),'" + escapeJs(videoUrl) + "','" + escapeJs(imgUrl)
                + "'); })()";
        return js;
    }

    /**
     * Unlike the video version, adds document.body.scrollTop to the top, so the reported top is
     * measured from the start of the page rather than the viewport.
     */
    public static String getJSOfAudioPosition(String key, String audioUrl) {
        String js = "javascript:(function f(){ var imgs = document.getElementById('" + EncodeUtils.md5(key) + "');"
                + "var retVal = []; var r = imgs.getBoundingClientRect(); retVal.push('' + r.left + ',' + (r.top+document.body.scrollTop) + ',' + r.width + ','"
                + " + r.height + ''); window.news.getAudioPosition(retVal.join(';'),'" + escapeJs(audioUrl)
                + "'); })()";
        return js;
    }

    /**
     * Resets the element's src to the bundled placeholder; src_link is left as it was.
     */
    public static String getJSOfReloadImg(String key) {
        String js = "javascript:(function(){ var obj = document.getElementById('" + EncodeUtils.md5(key) + "'); "
                + " obj.setAttribute(\"src\",'file:///android_asset/default_pic.png');" + " })()";
        return js;
    }

    /**
     * Empty URLs give an empty path. Otherwise the result is the storage path followed by the MD5
     * of the URL, the same MD5 name NewsDetailMediaUtil gives its downloads; without mounted
     * external storage the app cache directory path is returned instead.
     */
    public static String getCacheFileName(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return "";
        }
        String path = StorageUtils.getPath(CoreUtils.getContext()) + EncodeUtils.md5(imgUrl);
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = CoreUtils.getContext().getCacheDir().getPath();
        }
        return path;
    }

    /**
     * Null passes through as null; otherwise the five characters & < > " ' become entities and the
     * rest is copied, e.g. a<b becomes a&lt;b.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Backslash, quotes, angle brackets, &, %, control characters below 0x20 and the two Unicode
     * line and paragraph separators become backslash-u escapes with four hex digits, so they read
     * as literal characters in the JavaScript string and leave no raw quote in the surrounding
     * HTML attribute.
     */
    private static String escapeJs(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c == '%'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                // toHexString drops leading zeros, so the loop pads to four digits: ' has hex 27
                // and is written as backslash-u 0027, a newline has hex a and becomes backslash-u
                // 000a.
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int p = hex.length(); p < 4; p++) {
                    sb.append('0');
                }
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
