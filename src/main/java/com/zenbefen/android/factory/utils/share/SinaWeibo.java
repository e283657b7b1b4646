/*
 * Shares a Bundle of title, text, link and image to Sina Weibo through the Weibo SDK's
 * WbShareHandler, and passes the SDK's share callbacks on to the inherited shareListener. The
 * constructor creates and registers a handler and stores it in a static field, so getShareHandler
 * returns the handler of the most recently built instance. send clears a cached field inside
 * WeiboAppManager by reflection, picks a link, builds an ImageObject from a byte array, file path
 * or resource id, and hands a WeiboMultiMessage to the handler. The result arrives later through
 * the onWbShare methods.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.zenbefen.android.util.file.FileHelper;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.lang.reflect.Field;
import java.util.Map;

public class SinaWeibo extends IShare implements WbShareCallback {

    /**
     * Static, so all instances share one handler; each constructor call replaces it, and send
     * recreates it when it is null.
     */
    private static WbShareHandler shareHandler;
    private SharedPreferences mPreferences;

    public SinaWeibo(Activity activity) {
        super(activity);
        try{
            // Mode 0 is Context.MODE_PRIVATE; a failure is only printed and leaves mPreferences
            // null.
            mPreferences = activity.getSharedPreferences("sina_weibo", 0);
        }catch (Exception e){
            e.printStackTrace();
        }

        shareHandler = new WbShareHandler(mActivity);
        shareHandler.registerApp();

    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_SINA;
    }

    @Override
    public String getName() {
        return mActivity.getResources().getString(R.string.sina_plat);
    }

    @Override
    public void auth(AuthListener l, boolean isgetUserInfo) {


    }

    /**
     * Returns the handler from the latest constructor or send call; it is null until one of them
     * has run.
     */
    public static WbShareHandler getShareHandler() {
        return shareHandler;
    }

    @Override
    public void send(Bundle data) {

        // 通过反射清空 WeiboAppManager 缓存的 wbAppInfo
        Field field = null;
        try {
            // Setting wbAppInfo to null below means the next lookup by WeiboAppManager is not
            // served from its cached value.
            field = WeiboAppManager.class.getDeclaredField("wbAppInfo");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        field.setAccessible(true);
        try {
            field.set(WeiboAppManager.getInstance(mActivity), null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (shareHandler == null) {
            shareHandler = new WbShareHandler(mActivity);
            shareHandler.registerApp();
        }

        String content;
        // The Weibo-specific link is used only when it is non-empty and no title suffix is
        // configured; a configured ShareTitleReplacementSuffix always selects content_url.
        if (!Util.isEmpty(data.getString("content_url_weibo"))&&TextUtils.isEmpty(Variable.ShareTitleReplacementSuffix)){
            content = data.getString("content_url_weibo");
        }else{
            content=data.getString("content_url");
        }

        // The chosen link goes into the combined text here and is also set as the text object's
        // actionUrl below.
        String text = ShareUtils.getContent(mActivity, data.getString("title"), data.getString("content"), content);

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        /*** 分享开始*/
        if(shareListener!=null)
            shareListener.startShare();

        ImageObject imageObject = new ImageObject();
        String image = data.getString("pic_path");
        byte[] bitmap = data.getByteArray("bitmap");
        // Image source order: the bitmap byte array, then the file at pic_path, then img_res; with
        // no resource either, imageObject becomes null and the message carries no image.
        if (TextUtils.isEmpty(image) && (bitmap == null || bitmap.length <= 0)) {
            int resId = data.getInt("img_res");
            if (resId != 0){
                imageObject.setImageObject(ImageUtils.getBitMapFromResource(mActivity, resId));
            }else{
                imageObject = null;
            }

        } else {
            try {
                byte[] pic = bitmap;
                if (pic ==null || pic.length <=0){
                    pic = FileHelper.File2byte(image);
                }
                Bitmap bm = ImageUtils.bytes2Bitmap(pic);
                imageObject.setImageObject(bm);
            } catch (Exception e) {
                // A failure to read or decode the image reports shareFail and returns before
                // shareMessage, so nothing is sent.
                if(shareListener!=null)
                    shareListener.shareFail();
                return;
            }

        }

        boolean is_image_only = data.getBoolean("only_image", false);
        // Image-only mode sets no text object; if no image was found, the message is sent with
        // neither.
        if (is_image_only) {
            if (imageObject != null) {
                weiboMessage.imageObject = imageObject;
            }
        } else {
            TextObject textObject = new TextObject();
            String title_tmp;
            // With a suffix configured, the title is wrapped in brackets, e.g. title "News" gives
            // "【News】" followed by the text.
            if(TextUtils.isEmpty(Variable.ShareTitleReplacementSuffix)){
                title_tmp = data.getString("title");
            }else {
                title_tmp = "【"+data.getString("title")+"】";
            }
            textObject.text =title_tmp + text;
            textObject.title = data.getString("title");
            textObject.actionUrl = content;
            weiboMessage.textObject = textObject;

            if (imageObject != null) {
                // In text mode the image goes into mediaObject rather than imageObject.
                weiboMessage.mediaObject = imageObject;
            }
        }

        // The outcome is reported later through onWbShareSuccess, onWbShareCancel or
        // onWbShareFail.
        shareHandler.shareMessage(weiboMessage, false);
    }

    @Override
    public int getIcon(Map<String, Integer> res) {
        // The Integer is unboxed, so a map without a SHARE_SINA entry throws NullPointerException.
        return res.get(SharePlatform.SHARE_SINA);
    }


    @Override
    public void onWbShareSuccess() {
        if(shareListener!=null)
            shareListener.shareSuccess();
    }

    @Override
    public void onWbShareCancel() {
        // Cancellation only shows a toast; shareListener is not notified.
        CustomToast.showToast(mActivity,"取消分享",0);

    }

    @Override
    public void onWbShareFail() {
        if(shareListener!=null)
            shareListener.shareFail();

    }

}
