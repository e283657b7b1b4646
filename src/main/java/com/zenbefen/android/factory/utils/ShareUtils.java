/*
 * Builds the list of share targets from the configured platform ids, fills in default share text,
 * title, link and cover image, and runs a share through an IShare while reacting to its success or
 * failure callbacks. displayImg() loads and shrinks a cover into the static loadBitmap.
 * editParams(), called from startShare(), attaches that cover when the caller's bundle has none,
 * so the cover load normally comes first. The static sign is overwritten by each startShare() and
 * read later by the callbacks and the handler, so only the latest share's sign is seen.
 * getShareLink() turns a module id and item ids into a URL using prefixes parsed from
 * configuration.
 */
package com.zenbefen.android.factory.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.utils.share.DingTalk;
import com.zenbefen.android.factory.utils.share.Email;
import com.zenbefen.android.factory.utils.share.FaceBook;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.LINE;
import com.zenbefen.android.factory.utils.share.PicShare;
import com.zenbefen.android.factory.utils.share.PosterShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SMS;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.StorageUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareUtils {


    /**
     * Overwritten by every startShare() call and read when callbacks fire later, so overlapping
     * shares all report the sign of the most recent one.
     */
    private static String sign = "web";
    /**
     * Set by displayImg() to the compressed cover, cleared at the start of each load, and read by
     * editParams() and getShareUtilBmp(); it stays null while a load is running or after one
     * fails.
     */
    public static Bitmap loadBitmap;

    /**
     * Created with no Looper argument, so it runs messages on the Looper of the thread that first
     * initialises ShareUtils; msg.obj must be an Activity. A what of 0 shows the success toast and
     * calls back with the current sign, and a what of 1 shows the error toast and posts the
     * share-error event.
     */
    static Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Activity mContext = (Activity) msg.obj;
            switch (msg.what) {
                case 0:
                    CustomToast.showToast(mContext, mContext.getString(R.string.share_success), 102);
                    ShareCallBackUtil.goShareBack(mContext, sign);
                    break;
                case 1:
                    CustomToast.showToast(mContext, mContext.getString(R.string.share_error), 101);
                    EventUtil.getInstance().post("share_error_sign", "share_error_action", null);
                    break;
            }
        }
    };

    /**
     * Returns a new list each call, empty when no platforms are configured; each recognised id
     * adds one share target in configured order, and unknown ids are skipped.
     */
    public static ArrayList<IShare> getSharePlats(final Activity mContext) {
        ArrayList<IShare> shareplats = new ArrayList<>();
        if (TextUtils.isEmpty(ShareVariable.SHARE_PLATS)) {
            return shareplats;
        }
        // Ids are compared exactly after splitting on commas, so an id with surrounding spaces
        // matches nothing, and a repeated id adds that platform twice.
        String[] share_plats = ShareVariable.SHARE_PLATS.split(",");
        boolean hasPicShare = false;
        for (String platId : share_plats) {
            if (platId.equals(SharePlatform.SHARE_SINA)) {
                shareplats.add(new SinaWeibo(mContext));
            } else if (platId.equals(SharePlatform.SHARE_MESSAGE)) {
                shareplats.add(new SMS(mContext));
            } else if (platId.equals(SharePlatform.SHARE_EMAIL)) {
                shareplats.add(new Email(mContext));
            } else if (platId.equals(SharePlatform.SHARE_QQ)) {
                shareplats.add(new QQ(mContext));
            } else if (platId.equals(SharePlatform.SHARE_QQZONE)) {
                shareplats.add(new QQZone(mContext));
            } else if (platId.equals(SharePlatform.SHARE_WEIXINFRIEND)) {
                shareplats.add(new WeiXin(mContext));
            } else if (platId.equals(SharePlatform.SHARE_WEIXINTIMELINE)) {
                shareplats.add(new WeiXinMoments(mContext));
            } else if (platId.equals(SharePlatform.SHARE_FACEBOOK)) {
                shareplats.add(new FaceBook(mContext));
            } else if (platId.equals(SharePlatform.SHARE_DINGTALK)) {
                shareplats.add(new DingTalk(mContext));
            } else if (platId.equals(SharePlatform.SHARE_LINE)) {
                shareplats.add(new LINE(mContext));
            } else if (platId.equals(SharePlatform.SHARE_PICTURE)) {
                hasPicShare = true;
            } else if (platId.equals(SharePlatform.SHARE_POSTER)) {
                shareplats.add(new PosterShare(mContext));
            }
        }
        // The picture share is always placed first, wherever its id appears in the list, and it is
        // added only once even if listed more than once.
        if (hasPicShare) {
            shareplats.add(0, new PicShare(mContext));
        }
        return shareplats;
    }

    /**
     * Returns the caller's bundle, changed in place, or a new one when it is null; later steps
     * depend on the values the earlier defaulting steps write.
     */
    private static Bundle editParams(Activity activity, Bundle params, Map<String, String> mMap) {
        if (null == params) {
            params = new Bundle();
        }

        //处理从cms传递过来的默认的分享文案，内容，标题，地址
        if (null != mMap && mMap.size() > 0) {
            // Any non-empty map replaces all three keys, even with null for a key the map lacks;
            // the empty-value defaults below then refill those keys.
            params.putString("content", mMap.get("content"));
            params.putString("title", mMap.get("title"));
            params.putString("content_url", mMap.get("content_url"));
        }

        // 处理空参
        if (TextUtils.isEmpty(params.getString("content_url")))
            params.putString("content_url", ShareVariable.SHARE_URL_DEFAULT);
        if (TextUtils.isEmpty(params.getString("pic_url")))
            params.putString("pic_url", "");
        if (TextUtils.isEmpty(params.getString("title")))
            params.putString("title", ShareVariable.APP_NAME);
        // The app client label becomes the content only when content is empty and the prefix flag
        // is on; otherwise empty content stays as it was.
        if (TextUtils.isEmpty(params.getString("content")) && ShareVariable.SHARE_PREIX_CONMENT) {
            params.putString("content", ShareCommonUtil.getShareClientName());
        }

        // An explicit share_from line is appended on a new line unless the content already
        // contains it, e.g. content "Hi" with share_from "S" becomes "Hi\nS".
        if (!TextUtils.isEmpty(params.getString("share_from"))) {
            // Content is null when it was empty and SHARE_PREIX_CONMENT is false, so it is read
            // as an empty string here.
            if (!params.getString("content", "").contains(params.getString("share_from"))) {
                params.putString("content", params.getString("content", "") + "\n" + params.getString("share_from"));
            }
        } else {
            // Without share_from, the client label from getShareClientName() is appended on a new
            // line only when content is non-empty, does not already contain it, the prefix flag is
            // on and no title replacement suffix is configured; e.g. "Hi" becomes "Hi\n" plus the
            // label.
            if (!TextUtils.isEmpty(params.getString("content")) && !params.getString("content").contains(ShareCommonUtil.getShareClientName()) && ShareVariable.SHARE_PREIX_CONMENT) {
                if (TextUtils.isEmpty(Variable.ShareTitleReplacementSuffix)) {
                    params.putString("content", params.getString("content") + "\n" + ShareCommonUtil.getShareClientName());
                }
            }
        }

        // A bitmap already in the bundle is kept; otherwise the cover from displayImg(), if any,
        // is encoded as PNG bytes under the same key.
        byte[] bis = params.getByteArray("bitmap");
        if (bis == null || bis.length <= 0) {
            if (loadBitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                loadBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] bitmapByte = baos.toByteArray();
                params.putByteArray("bitmap", bitmapByte);
            }
        }
        return params;
    }

    /**
     * Content that already contains the link is returned unchanged. Otherwise empty content is
     * replaced by the title and the text is rebuilt; e.g. content "Hi", link "L", prefix flag on
     * and no suffix give "Hi" + "L " + " " + the client label, i.e. "HiL  " followed by the label.
     * When a replacement suffix is configured, the text is only the suffix and the link, and the
     * content is dropped.
     */
    public static String getContent(Activity activity, String shareTitle, String content, String link) {
        String contentText;
        if (TextUtils.isEmpty(content) || !content.contains(link)) {
            if (TextUtils.isEmpty(content)) {
                content = shareTitle;
            }
            try {
                if (TextUtils.isEmpty(Variable.ShareTitleReplacementSuffix)) {
                    // split() treats the share_from string as a regular expression, and only the
                    // text before its first match is kept, which removes an earlier "from" label
                    // before a new one is added.
                    String contentarr[] = content.split(activity.getString(R.string.share_from));
                    contentText = contentarr[0] + (TextUtils.isEmpty(link) ? "" : link + " ") + " " + (ShareVariable.SHARE_PREIX_CONMENT ? ShareCommonUtil.getShareClientName() : "");
                } else {
                    contentText = " " + Variable.ShareTitleReplacementSuffix + " " + link;
                }
            } catch (Exception e) {
                // Reached when building the text throws, for example if the split pattern is not a
                // valid expression; the content and link are then joined plainly.
                contentText = content + " " + (TextUtils.isEmpty(link) ? "" : link + " ");
            }
        } else {
            contentText = content;
        }
        return contentText;

    }

    /**
     * 不带正文格式、只含链接的分享文案
     */
    public static String getContentNoForm(Activity activity, String shareTitle, String content, String link) {
        // Applies the same containment test as getContent(), but the content only appears in the
        // exception fallback; the normal result is just the link followed by a space, or the
        // suffix and the link.
        String contentText;
        if (TextUtils.isEmpty(content) || !content.contains(link)) {
            if (TextUtils.isEmpty(content)) {
                content = shareTitle;
            }
            try {
                if (TextUtils.isEmpty(Variable.ShareTitleReplacementSuffix))
                    contentText = (TextUtils.isEmpty(link) ? "" : link + " ");
                else
                    contentText = " " + Variable.ShareTitleReplacementSuffix + " " + link;
            } catch (Exception e) {
                // Same plain join as getContent() uses when building the text throws.
                contentText = content + " " + (TextUtils.isEmpty(link) ? "" : link + " ");
            }
        } else {
            contentText = content;
        }
        return contentText;
    }

    /**
     * Finishes the share page after success by default.
     */
    public static void startShare(final Activity context, String _sign, final IShare iShare, final Bundle bundle, Map<String, String> mMap) {
        startShare(context, _sign, iShare, bundle, mMap, true);
    }

    /**
     * Stores the sign, installs a listener on the target and sends the filled-in parameters; the
     * listener callbacks run whenever the target reports back, after this method returns.
     */
    public static void startShare(final Activity context, final String _sign, final IShare iShare, final Bundle bundle, Map<String, String> mMap, final boolean finishAfterShare) {
        // Written before send() so that callbacks and handler messages for this share read this
        // sign.
        sign = _sign;
        iShare.setShareListener(new IShare.ShareListener() {
            @Override
            public void startShare() {

            }

            /**
             * 分享成功
             */
            public void shareSuccess() {
                ShareCallBackUtil.onEventMAgent(context, sign);

                // The two WeiXin targets get no success toast here; every other target shows one
                // through the application context.
                if (!(iShare instanceof WeiXin) && !(iShare instanceof WeiXinMoments)) {
                    CustomToast.showToast(BaseApplication.getInstance(), ResourceUtils.getString(R.string.share_success), 102);
                }

                // Reports a forum share count only when the bundle carries a forum id; see
                // shareCommiunityNum().
                shareCommiunityNum(bundle.getString("bbs_forumid"));

                // The page is finished and the finish event is posted only when requested, before
                // the credit and success events.
                if (finishAfterShare) {
                    iShare.finishActivity();
                    EventUtil.getInstance().post("sign", "share_action_page_finished", null);
                }
                CCMemberCreditUtil.creditShareOpration("share", bundle.getString("content_id"));
                EventUtil.getInstance().post("share_success_sign", "share_success_action", null);

            }

            /**
             * 分享失败
             */
            public void shareFail() {
                // Failure goes through the handler rather than showing a toast here, so the toast
                // is shown on the handler's Looper thread with the activity as message object.
                Message msg = new Message();
                msg.obj = context;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
        // editParams() may return a new bundle, but the callbacks above still read forum and
        // content ids from the original bundle.
        iShare.send(editParams(context, bundle, mMap));
    }

    /**
     * 统计分享次数
     */
    private static void shareCommiunityNum(String id) {
        // Empty or null ids skip the request; the response is only logged, and no error listener
        // is passed.
        if (!TextUtils.isEmpty(id)) {
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/bbs_share_statistics") + "&post_id=" + id;
            DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    Log.i("ShareUtils", response);
                }
            }, null);
        }
    }

    /**
     * 获取当前图片封面的bitmap，给微信和微信朋友圈
     */
    public static Bitmap getShareUtilBmp() {
        return loadBitmap;
    }

    /**
     * 加载封面，给微信和微信朋友圈使用
     */
    public static void displayImg(final Activity context, String img_url, final IDisplayImgListener listener) {
        // Cleared first so that a share started while this load runs, or after it fails, does not
        // pick up an earlier cover.
        loadBitmap = null;
        // A density of 0 means the metrics were never copied, which would make the requested size
        // below 0 pixels.
        if (ShareVariable.DENSITY == 0) {
            ShareCommonUtil.initScreenSize();
        }
        final String path = StorageUtils.getPath(CoreUtils.getContext());

        // Only a non-empty URL other than the literal "hoge" starts a load and shows the progress
        // dialog; otherwise nothing loads and the listener is not called.
        if (!TextUtils.isEmpty(img_url) && !TextUtils.equals(img_url, "hoge")) {
            final Dialog mDialog = MMProgress.showProgress(context, context.getString(R.string.share_prepare_image), true);
            File Pathfile = new File(path);
            if (!Pathfile.exists()) {
                Pathfile.mkdirs();
            }

            // The requested size is 200 dip each way, e.g. 400 by 400 pixels at density 2.
            HGLImageLoader.loadingImg(context, img_url, new LoadingImageListener() {
                @Override
                public void onLoadFailed() {
                    // A failed load closes the dialog and reports null to the listener, leaving
                    // loadBitmap null.
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    if (listener != null) {
                        listener.displayListener(null);
                    }
                }

                @Override
                public <T> void onResourceReady(T resource) {
                    MMProgress.dismissProgress(mDialog);
                    // A null resource only shows a failure toast; the listener is not called in
                    // that case.
                    if (resource == null) {
                        CustomToast.showToast(context, context.getString(R.string.share_prepare_image_fail), 101);
                    } else {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Quality starts at 100 and drops by 10 while the JPEG is over 35 KB and
                        // quality is above 10, so it stops at 10 after at most nine
                        // recompressions. Integer division means an image of 36 KB or more counts
                        // as over the limit, while 35.9 KB does not.
                        int options = 100;
                        // 100表示不进行压缩，70表示压缩率为30%
                        ((Bitmap) resource).compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        // 循环判断如果压缩后图片是否大于35kb,大于继续压缩
                        while (baos.toByteArray().length / 1024 > 35 && options > 10) {
                            // 重置baos即清空baos
                            baos.reset();
                            options -= 10;
                            ((Bitmap) resource).compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                        }
                        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
                        // The JPEG bytes are decoded back into a Bitmap, so the stored cover
                        // carries the compression loss; editParams() later encodes it again as
                        // PNG.
                        loadBitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片

                        if (listener != null) {
                            listener.displayListener(loadBitmap);
                        }
                    }
                }
            }, ShareCommonUtil.toDip(200.0F), ShareCommonUtil.toDip(200.0F));
        }
    }

    /**
     * Receives the compressed cover, or null when loading failed.
     */
    public interface IDisplayImgListener {
        /**
         * 回调加载Bitmap
         *
         * @param bitmap 加载的bitmap
         */
        void displayListener(Bitmap bitmap);
    }


    /**
     * 根据模块生成分享链接
     */
    public static String getShareLink(String module_id, String id, String infoId, String infoType) {
        // Parses share_url_prefix as "key=value" pairs separated by semicolons, picks a prefix by
        // module id, and appends the right query parameters. A missing prefix or an unknown module
        // returns an empty string; e.g. module "news", id "5" and prefix "p" give "p?rid=5".
        HashMap<String, String> map = new HashMap<>();
        StringBuilder shareLink = new StringBuilder();
        String[] links = ShareVariable.share_url_prefix.split(";");
        int l = links.length;
        String prefix = "";
        for (int j = 0; j < l; j++) {
            String link = links[j];
            // Splits at the first "=", so a value may itself contain "=" characters; entries
            // without one are skipped, and a repeated key keeps its last value.
            int index = link.indexOf("=");
            if (index < 0) {
                continue;
            }
            map.put(link.substring(0, index), link.substring(index + 1, link.length()));
        }

        // For "youliao" the prefix is chosen by infoType, and for "news", "tuji" and "vod" by
        // module id; infoType and infoId are reused as extra query values by several cases below.
        switch (module_id) {
            case "youliao":
                if (TextUtils.equals(infoType, "article")) {
                    prefix = map.get("share_ylnews_url_prefix");
                } else if (TextUtils.equals(infoType, "picset")) {
                    prefix = map.get("share_ylpics_url_prefix");
                } else if (TextUtils.equals(infoType, "video")) {
                    prefix = map.get("share_ylvideo_url_prefix");
                }
                if (TextUtils.isEmpty(prefix)) {
                    return shareLink.toString();
                }
                shareLink.append(prefix);

                shareLink.append(getEndPix(prefix)).append("infotype=").append(infoType).append("&infoid=").append(infoId);
                break;

            case "live":
            case "tv_live":
            case "tv_video":
            case "spot_live":
            case "contribute":
                String prefix1;

                // Maps each module name to a code for the inner switch; "live" and "tv_live" both
                // end up using the TV live prefix and the channel parameters.
                int t = -1;
                switch (module_id) {
                    case "live":
                        t = 8;
                        break;
                    case "tv_live":
                        t = 9;
                        break;
                    case "tv_video":
                        t = 7;
                        break;
                    case "spot_live":
                        t = 4;
                        break;
                    case "contribute":
                        t = 6;
                        break;
                }

                // Each code reads its own prefix key and returns an empty string when that key is
                // missing.
                switch (t) {
                    case 4:
                        prefix1 = map.get("share_twzb_url_prefix");
                        if (TextUtils.isEmpty(prefix1)) {
                            return shareLink.toString();
                        }
                        shareLink.append(prefix1).append(getEndPix(prefix1)).append("topic_id=").append(id);
                        break;
                    case 6:
                        prefix1 = map.get("share_contribute_url_prefix");
                        if (TextUtils.isEmpty(prefix1)) {
                            return shareLink.toString();
                        }
                        shareLink.append(prefix1).append(getEndPix(prefix1)).append("id=").append(id);
                        break;
                    case 7:
                        prefix1 = map.get("share_tv_video_url_prefix");
                        if (TextUtils.isEmpty(prefix1)) {
                            return shareLink.toString();
                        }
                        shareLink.append(prefix1).append(getEndPix(prefix1)).append("exclude_id=").append(id).append("&site_id=").append(infoId).append("&title=").append(infoType);
                        break;
                    case 8:
                    case 9:
                        prefix1 = map.get("share_tv_live_url_prefix");
                        if (TextUtils.isEmpty(prefix1)) {
                            return shareLink.toString();
                        }
                        shareLink.append(prefix1).append(getEndPix(prefix1)).append("channel_id=").append(id).append("&site_id=").append(infoId);
                        break;
                }
                break;
            case "news":
            case "tuji":
            case "vod":
                if (TextUtils.equals(module_id, "news")) {
                    prefix = map.get("share_news_url_prefix");
                } else if (TextUtils.equals(module_id, "tuji")) {
                    prefix = map.get("share_pics_url_prefix");
                } else if (TextUtils.equals(module_id, "vod")) {
                    prefix = map.get("share_video_url_prefix");
                }
                if (TextUtils.isEmpty(prefix)) {
                    return shareLink.toString();
                }
                shareLink.append(prefix);

                shareLink.append(getEndPix(prefix)).append("rid=").append(id);
                break;
            case "special":
                String prefix0 = map.get("share_special_url_prefix");
                if (TextUtils.isEmpty(prefix0)) {
                    return shareLink.toString();
                }
                shareLink.append(prefix0).append(getEndPix(prefix0)).append("special_id=").append(id);
                break;
            case "harvest":
                String prefix2 = map.get("share_harvest_url_prefix");
                if (TextUtils.isEmpty(prefix2)) {
                    return shareLink.toString();
                }
                shareLink.append(prefix2).append(getEndPix(prefix2)).append("id=").append(id);
                break;

            case "spot_special":
                String prefix3 = map.get("share_zbzt_url_prefix");
                if (TextUtils.isEmpty(prefix3)) {
                    return shareLink.toString();
                }
                shareLink.append(prefix3).append(getEndPix(prefix3)).append("id=").append(id);
                break;
            case "spot_host_live":
                String prefix4 = map.get("share_daren_url_prefix");
                if (TextUtils.isEmpty(prefix4)) {
                    return shareLink.toString();
                }
                shareLink.append(prefix4).append(getEndPix(prefix4)).append("id=").append(id);
                break;

            case "live_review":
                String prefix5 = map.get("share_live_review_url_prefix");
                if (TextUtils.isEmpty(prefix5)) {
                    return shareLink.toString();
                }
                shareLink.append(prefix5).append(getEndPix(prefix5)).append("site_id=").append(id).append("&title=").append(infoId).append("&brief=").append(infoType);
                break;
        }

        // Reached after a successful append, or with an empty builder for an unmatched module id.
        return shareLink.toString();
    }

    /**
     * 返回 share_link 拼接的内容
     */
    private static String getEndPix(String prefix) {
        // Picks the separator for the first appended parameter: "?" when the prefix has no query,
        // "&" when it has one that does not already end in "?" or "&", otherwise nothing; e.g.
        // "p?a=1" gives "&". The prefix must be non-null, which callers ensure by checking for
        // empty first.
        if (!prefix.contains("?")) {
            return "?";
        } else {
            if (!prefix.endsWith("?") && !prefix.endsWith("&")) {
                return "&";
            } else {
                return "";
            }
        }
    }

    public static String getShareContent(String shareContent) {
        // Turns null into an empty string so callers can append the result directly.
        return TextUtils.isEmpty(shareContent) ? "" : shareContent;
    }

}
