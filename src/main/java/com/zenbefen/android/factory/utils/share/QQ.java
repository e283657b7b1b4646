/*
 * Shares to QQ through the Tencent SDK. send may first save an image resource to a file; goShare
 * then builds parameters for an image-only or an image-and-text share and calls shareToQQ. Results
 * reach the ShareListener through qqListener. That listener is kept in a field because the host
 * must pass its activity result to onActivityResultAction, where the SDK routes it back. The
 * constructor initializes the HGQQShare singleton and a Tencent instance with the same app id.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.lib.HGQQShare;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Map;

public class QQ extends IShare {

    private Tencent mTencent;
    private HGQQShare hgqqShare;
    /**
     * Replaced on every goShare call; while it is null, onActivityResultAction ignores results.
     */
    private IUiListener qqListener;

    public QQ(Activity activity) {
        super(activity);
        hgqqShare = HGQQShare.getInstance();
        hgqqShare.init(activity, Variable.TENCENT_ZONE_APP_ID);
        mTencent = Tencent.createInstance(Variable.TENCENT_ZONE_APP_ID, mActivity);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_QQ;
    }

    /**
     * Returns the instance set in the constructor, creating a new one only when the field is null.
     */
    public HGQQShare getHGQQInstance() {
        if (hgqqShare == null) {
            hgqqShare = new HGQQShare();
        }

        return hgqqShare;
    }

    @Override
    public String getName() {
        return getString(R.string.qq_plat);
    }

    @Override
    public int getIcon(Map<String, Integer> config) {
        return config.get(SharePlatform.SHARE_QQ);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        // A nonzero img_res names a resource to save as a file. Its path becomes pic_path, and a
        // failed save still shares, just without it.
        final int imgRes = bundle.getInt("img_res", 0);

        if (imgRes != 0) {
            ShareCommonUtil.saveResToPath(mActivity, imgRes, new BitmapCompressUtil.ISaveImageListener() {
                @Override
                public void success(String saveImagePath) {
                    bundle.putString("pic_path", saveImagePath);
                    toShare(bundle);
                }

                @Override
                public void failed() {
                    toShare(bundle);
                }
            });
        } else {
            toShare(bundle);
        }

    }

    private void toShare(Bundle bundle) {
        goShare(mActivity, bundle);
    }


    public void goShare(Activity mActivity, Bundle bundle) {
        Bundle params = new Bundle();
        // Image-only needs a non-empty pic_path and Variable.shareImageIsIcon false; any other
        // case builds an image-and-text share.
        if (!TextUtils.isEmpty(bundle.getString("pic_path")) && !Variable.shareImageIsIcon) {
            // 分享图片到qq
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", bundle.getString("pic_path"));
        } else {
            // 分享图文到qq
            params.putInt("req_type", 1);
            params.putString("title", bundle.getString("title"));
            params.putString("summary", bundle.getString("content"));
            params.putString("targetUrl", bundle.getString("content_url"));
            // pic_url takes priority; pic_path is the fallback image and may be null.
            if (!TextUtils.isEmpty(bundle.getString("pic_url"))) {
                params.putString("imageUrl", bundle.getString("pic_url"));
            } else {
                params.putString("imageLocalUrl", bundle.getString("pic_path"));
            }
        }

        // Error and cancel both report shareFail, so a listener cannot tell them apart.
        qqListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if (null != shareListener) {
                    shareListener.shareSuccess();
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (null != shareListener) {
                    shareListener.shareFail();
                }
            }

            @Override
            public void onCancel() {
                if (null != shareListener) {
                    shareListener.shareFail();
                }
            }
        };
        // mActivity here is the parameter, which shadows the field of the same name.
        mTencent.shareToQQ(mActivity, params, qqListener);
    }

    public void onActivityResultAction(int requestCode, int resultCode, Intent data) {
        // 10103：QQ分享的请求码
        if (requestCode == 10103) {
            if (mTencent != null && qqListener != null) {
                Tencent.handleResultData(data, qqListener);
            }
        }
    }
}
