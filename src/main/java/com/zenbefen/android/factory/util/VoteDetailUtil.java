/*
 * Helpers for a vote detail screen, bound to the Context given at construction: they share a vote,
 * build its statistics bean, open the video player or image viewer, and show a credit animation.
 * goShare picks the share link and bundles the result of getCloudShareBean, and the navigation
 * methods pass a Bundle to Go2Util. None of the methods here read the integer message constants;
 * they are public for callers.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.VoteBean;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

public class VoteDetailUtil {

    public final static int VOTERIGHTMENU = 11;
    public final static int VOTERIGHTMENU_SHARE = 12;
    public final static int VOTE_UPDATE_SUBMITBN = 34;
    public final static int VOTE_HIDE_SUBMITBN = 35;
    public final static int VOTE_SHOW_SUBMITBN = 36;
    public final static int VOTE_PLAY_VIDEO = 37;
    public final static int VOTE_PLAY_AUDIO = 38;
    public final static int VOTE_PLAY_PICS = 39;
    public final static int VOTE_HIDE_HEADER = 40;

    /**
     * Context handed to Go2Util and ShareCallBack by every method.
     */
    private Context mContext;

    public VoteDetailUtil(Context context) {
        this.mContext = context;
    }

    //分享
    public void goShare(VoteBean bean, String sign, String id) {
        if (bean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", bean.getTitle());
            bundle.putString("content", bean.getDescribes());
            bundle.putString("pic_url", !Util.isEmpty(bean.getP_imgInfo()) ? bean.getP_imgInfo() : bean.getIndexPic());
            String shareUrl;
            String content_url = bean.getContent_url();
            // Link precedence: the share bean's own content_url, then SHARE_Default_Link plus the
            // vote page path, then content_url with the votedetail suffix joined by ? or &, then
            // SHARE_URL_DEFAULT. E.g. content_url a/v?x=1 and id 9 give
            // a/v?x=1&_hgOutLink=vote/votedetail&id=9.
            if (bean.getShareBean() != null && !TextUtils.isEmpty(bean.getShareBean().getContent_url())) {
                shareUrl = bean.getShareBean().getContent_url();
            } else {
                if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                    if (!Util.isEmpty(content_url)) {
                        if (content_url.contains("?")) {
                            shareUrl = content_url + "&_hgOutLink=vote/votedetail&id=" + id;
                        } else {
                            shareUrl = content_url + "?_hgOutLink=vote/votedetail&id=" + id;
                        }
                    } else {
                        shareUrl = Variable.SHARE_URL_DEFAULT;
                    }
                } else {
                    shareUrl = Variable.SHARE_Default_Link + "pages/vote/index.html?id=" + id;
                }
            }

            bundle.putString("content_url", shareUrl);
            // This replaces the pic_url set earlier, so the bundle always carries the index
            // picture.
            bundle.putString("pic_url", bean.getIndexPic());
            bundle.putSerializable("CloudStatisticsbean", getCloudShareBean(bean));
            // mxushare_bean is added only when the vote has share data, so the key may be missing.
            if (bean.getShareBean() != null) {
                bundle.putSerializable("mxushare_bean", bean.getShareBean());
            }

            Go2Util.goShareActivity(mContext, sign, bundle, null);
        }
    }

    /**
     * vote分享的统计
     */
    public CloudStatisticsShareBean getCloudShareBean(VoteBean detailBean) {
        // Returns null for a null vote; otherwise bundle_id is fixed to vote, sign and content
        // type to default, and create_time serves as the publish time.
        CloudStatisticsShareBean statisticsShareBean = null;
        if (detailBean != null) {
            statisticsShareBean = new CloudStatisticsShareBean();
            statisticsShareBean.setId(detailBean.getId());
            statisticsShareBean.setTitle(detailBean.getTitle());
            statisticsShareBean.setBundle_id("vote");
            statisticsShareBean.setPublish_time(detailBean.getCreate_time());
            statisticsShareBean.setStsatis_sign("default");
            statisticsShareBean.setContent_type("default");
        }
        return statisticsShareBean;
    }

    //播放视频
    public void playVideo(String videoUrl, VoteBean bean, String headTitle, String sign) {
        if (!TextUtils.isEmpty(videoUrl)) {

            // The audio service is stopped first so audio does not keep playing under the video
            // player.
            BaseApplication.getInstance().stopService(new Intent(BaseApplication.getInstance(),
                    AudioService.class));
            Bundle bu = new Bundle();
            bu.putString("url", videoUrl);
            // The vote's own title is used when present, else the page header title.
            bu.putString("title", !TextUtils.isEmpty(bean.getTitle()) ?
                    bean.getTitle() : headTitle);
            Go2Util.goTo(mContext, Go2Util.join(sign, "VideoPlayer", null), "", "", bu);
        }
    }

    //赠送积分分享
    public void handlerJifen(VoteBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getCopywriting_credit())) {
            // Shows the credit animation only when the vote has credit text; otherwise nothing
            // happens.
            ShareCallBack.showScoreAnimofCenterText(mContext, bean.getCopywriting_credit(), "", 0, true);
        }
    }

    public void playPics(List<String> picts, String sign) {

        // The list is copied into a String array, which is stored under urls as a Serializable; a
        // null or empty list opens nothing.
        if (picts != null && picts.size() > 0) {
            String[] pics = new String[picts.size()];
            picts.toArray(pics);
            Bundle bundle = new Bundle();
            bundle.putSerializable("urls", pics);
            Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), null, null, bundle);
        }
    }
}
