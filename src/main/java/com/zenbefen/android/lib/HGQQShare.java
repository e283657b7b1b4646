/*
 * Shares content to QQ chat or to QZone through the Tencent SDK and reports success or failure to
 * a QQShareListener. Callers run init with an Activity and appid, then goShare or shareToQZone
 * with a Bundle keyed by the QQConstant share keys, and forward the host's onActivityResult to
 * onActivityResultAction on the same object. Each share call replaces the stored SDK listener, so
 * only the latest share's result is delivered, and a cancel is reported to no one.
 */
package com.zenbefen.android.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class HGQQShare {

    private static HGQQShare hgqqShare;
    private IUiListener qqListener;
    private Tencent mTencent;
    private QQShare mQQShare = null;

    /**
     * Returns a new object on every call, so the instance that ran init must be kept and used for
     * sharing and for onActivityResultAction.
     */
    public static HGQQShare getInstance(){
        hgqqShare = new HGQQShare();
        return hgqqShare;
    }

    public void init(Activity mActivity, String appid){
        mTencent = Tencent.createInstance(appid, mActivity);
        mQQShare = new QQShare(mActivity, mTencent.getQQToken());
    }

    /**
     * 分享（分享到QQ）
     * 图片参数必填（bundle.putString(QQConstant.SHARE_IMG_PATH,iconPath);）
     * 图文分享参数必填（内容：QQConstant.SHARE_CONTENT；链接：QQConstant.SHARE_CONTENT_URL）
     * @param mActivity
     * @param bundle
     * @param shareListener
     */
    public void goShare(final Activity mActivity, final Bundle bundle, final QQShareListener shareListener){
        final Bundle params = new Bundle();
        // A local image path selects an image-only share: with pic_path set to "/sdcard/a.png",
        // the title, content and link are not sent at all.
        if (!TextUtils.isEmpty(bundle.getString(QQConstant.SHARE_IMG_PATH))){
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, bundle.getString(QQConstant.SHARE_IMG_PATH));
        }else {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, bundle.getString(QQConstant.SHARE_TITLE));
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY,  bundle.getString(QQConstant.SHARE_CONTENT));
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, bundle.getString(QQConstant.SHARE_CONTENT_URL));
            // A remote image URL wins; otherwise the local path is used, which in this branch is
            // empty or null.
            if (!TextUtils.isEmpty(bundle.getString(QQConstant.SHARE_IMG_URL)))
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, bundle.getString(QQConstant.SHARE_IMG_URL));
            else
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, bundle.getString(QQConstant.SHARE_IMG_PATH));
        }

        // Overwrites any listener left by an earlier share, so that share's result can no longer
        // be delivered.
        qqListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if (shareListener != null)
                    shareListener.shareSuccess();
            }

            @Override
            public void onError(UiError uiError) {
                if (shareListener != null)
                    shareListener.shareFail(uiError.errorMessage);
            }

            @Override
            public void onCancel() {

            }
        };

        mTencent.shareToQQ(mActivity, params, qqListener);
    }

    /**
     * 分享到QQ空间
     * 图片参数必填（bundle.putString(QQConstant.SHARE_IMG_PATH,iconPath);）
     * 图文分享参数必填（内容：QQConstant.SHARE_CONTENT；链接：QQConstant.SHARE_CONTENT_URL）
     * @param mActivity
     * @param bundle
     * @param shareListener
     */
    public void shareToQZone(final Activity mActivity, final Bundle bundle, final QQShareListener shareListener){
        final Bundle params = new Bundle();
        // 图文分享类型
        params.putInt("req_type", 1);
        // These keys are written as plain strings here, unlike goShare, which uses the QQShare
        // constants.
        params.putString("title", bundle.getString(QQConstant.SHARE_TITLE));
        params.putString("summary", bundle.getString(QQConstant.SHARE_CONTENT));
        params.putString("targetUrl", bundle.getString(QQConstant.SHARE_CONTENT_URL));

        final ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(bundle.getString(QQConstant.SHARE_IMG_URL))){
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, bundle.getString(QQConstant.SHARE_IMG_URL));
            list.add(bundle.getString(QQConstant.SHARE_IMG_URL));
        }
        // Written under the same key as the string above, and Bundle keeps only the last value, so
        // the list is what the SDK receives; with no image URL the list is empty.
        params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL,list);

        qqListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if (shareListener != null)
                    shareListener.shareSuccess();
            }

            @Override
            public void onError(UiError uiError) {
                if (shareListener != null)
                    shareListener.shareFail(uiError.errorMessage);
            }

            @Override
            public void onCancel() {

            }
        };

         mTencent.shareToQzone(mActivity, params, qqListener);
    }

    /**
     * 处理分享结果
     * Activity中回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResultAction(int requestCode, int resultCode, Intent data){
        // Both share request codes go to the one stored listener; unlike login, only
        // handleResultData is called.
        if (requestCode == Constants.REQUEST_QQ_SHARE || requestCode == Constants.REQUEST_QZONE_SHARE) {
            if (mTencent != null && qqListener != null) {
                Tencent.handleResultData(data, qqListener);
            }
        }
    }

    /**
     * shareFail receives the SDK's error message; a cancel calls neither method.
     */
    public interface QQShareListener{
        void shareSuccess();
        void shareFail(String msg);
    }

}
