/*
 * Shares a Bundle to a WeChat chat through the WeChat OpenSDK, as a mini-program card, a plain
 * image or a web-page link, chosen by keys in the Bundle. send registers the app id and stops with
 * a toast if the client is missing. It then resolves one Bitmap from bytes, a file path, a
 * resource id or the app logo, and builds a WXMediaMessage whose thumbnail bmpToByteArray shrinks
 * below a byte limit. Title and description are cut to 512 and 1024 characters. WeiXinMoments
 * reuses the protected helpers, and exceptions inside send are only printed.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class WeiXin extends IShare{
    /**
     * 普通图片限制大小32k
     */
    public static final int IMAGE_SIZE = 32 * 1024;
    /**
     * 小程序图片限制大小
     */
    public static final int MINIPROGRAM_IMAGE_SIZE = 12800;
    /**
     * When true, a missing WeChat client also finishes the hosting activity after the toast.
     */
    boolean isFinish;
    /**
     * Copied into every request built here; WeiXinMoments declares its own scene field instead of
     * changing this one.
     */
    int scene = 0;

    int bitmapWidth = 100, bitmapHeight = 100;

    public WeiXin(Activity activity, boolean isfinish) {
        super(activity);
        this.isFinish = isfinish;
    }

    public WeiXin(Activity activity) {
        super(activity);
        this.isFinish = true;
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_WEIXINFRIEND;
    }

    @Override
    public String getName() {
        return getString(R.string.wxchat_plat);
    }

    @Override
    public void auth(final AuthListener authListener, boolean isGetUserInfo) {

    }

    @Override
    public void send(Bundle data) {

        // A new IWXAPI is created and registered on every call; nothing is kept between calls.
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, ShareVariable.WEIXIN_APP_ID);
        api.registerApp(ShareVariable.WEIXIN_APP_ID);
        if (!api.isWXAppInstalled()) {
            showToast(R.string.install_wx_client, 100);
            if (isFinish)
                finishActivity();
            return;
        }

        Bitmap bm = null;
        try {

            byte[] bitmap = data.getByteArray("bitmap");
            // Image source order: bitmap bytes, then the pic_path file, then img_res, falling back
            // to APP_LOGO when img_res is 0; getInt returns 0 for a missing key.
            bm = ImageUtils.bytes2Bitmap(bitmap);
            if (bm == null) {
                if (!TextUtils.isEmpty(data.getString("pic_path")))
                    bm = BitmapFactory.decodeFile(
                            data.getString("pic_path"));
                else {
                    int resId = data.getInt("img_res");
                    if (resId == 0) {
                        resId = ShareVariable.APP_LOGO;
                    }
                    bm = ImageUtils.getBitMapFromResource(mActivity, resId);
                }
            }

            // Only the exact string "1" selects image mode; null or any other value falls through
            // to the web-page branch.
            String imageType = data.getString("wx_share_is_bitmap");

            // A non-empty miniProgram_id takes priority over the image flag.
            if (!TextUtils.isEmpty(data.getString("miniProgram_id"))) {
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = data.getString("content_url"); // 兼容低版本的网页链接
                miniProgramObj.userName = data.getString("miniProgram_id");     // 小程序原始id
                miniProgramObj.path = data.getString("miniProgram_path");            //小程序页面路径
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = getTitle(data.getString("title"));                    // 小程序消息title
                msg.description = getDescription(data.getString("content"));               // 小程序消息desc
                if (bm != null)
                    msg.thumbData = bmpToByteArray(bm, false, MINIPROGRAM_IMAGE_SIZE);             // 小程序消息封面图片

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = scene;
                api.sendReq(req);
            } else if (TextUtils.equals("1", imageType)) {
                if (bm == null) {
                    // Image mode needs a bitmap, so a failed file decode falls back to the app
                    // logo here.
                    bm = ImageUtils.getBitMapFromResource(mActivity, ShareVariable.APP_LOGO);
                }

                // The full bitmap becomes the image content, while thumbData is a separate copy
                // compressed to at most IMAGE_SIZE.
                WXImageObject imgobj = new WXImageObject(bm);
                WXMediaMessage msg = new WXMediaMessage(imgobj);

                msg.thumbData = bmpToByteArray(bm, false, IMAGE_SIZE);//指定大小

                msg.mediaObject = imgobj;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = scene;
                api.sendReq(req);
            } else {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = data.getString("content_url");
                WXMediaMessage msg = new WXMediaMessage(webpage);

                msg.description = getDescription(data.getString("content"));
                msg.title = getTitle(data.getString("title"));

                if (bm != null)
                    msg.thumbData = bmpToByteArray(bm, false, IMAGE_SIZE);//指定大小

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction prefix depends only on pic_path; the message is a web page
                // either way.
                if (!TextUtils.isEmpty(data.getString("pic_path"))) {
                    req.transaction = buildTransaction("img");
                } else {
                    req.transaction = buildTransaction("webpage");
                }
                req.message = msg;
                req.scene = scene;
                api.sendReq(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取微信分享描述信息，最大长度1024,超出将被截断多余的字符
     * @param desc
     * @return
     */
    private String getDescription(String desc) {
        // Null or empty input is returned unchanged; e.g. 1500 characters become the first 1024.
        if (!TextUtils.isEmpty(desc)) {
            if (desc.length() > 1024) {
                desc = desc.substring(0, 1024);
            }
        }
        return desc;
    }

    /**
     * 获取微信分享标题信息，最大长度512,超出将被截断多余的字符
     * @param title
     * @return
     */
    private String getTitle(String title) {
        // Null or empty titles pass through unchanged; e.g. 600 characters become the first 512.
        if (!TextUtils.isEmpty(title)) {
            if (title.length() > 512) {
                title = title.substring(0, 512);
            }
        }
        return title;
    }

    /**
     * 生成具有最大尺寸和最大大小的微信的图片.
     *
     * @param bmp           要缩放的位图
     * @param needRecycle   是否需要回收位图
     * @param IMAGE_MAX_SIZE 分享的图片规定大小
     */
    protected byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle, int IMAGE_MAX_SIZE) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // While the JPEG exceeds the limit, each pass recompresses at the current quality and
        // lowers it by 10. At quality 10 the bitmap is halved in both dimensions and quality
        // resets to 100. The passes therefore run 100, 90, ... 10, then start again at half size,
        // so the loop ends once a small enough image fits.
        int options = 100;
        while (output.toByteArray().length > IMAGE_MAX_SIZE) {
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, output);
            if (options > 10) {
                options = options - 10;
            } else if (options <= 10) {
                Matrix matrix = new Matrix();
                matrix.setScale(0.5f, 0.5f);
                // Each halving creates a new Bitmap and drops the reference to the previous one;
                // only the final bitmap is recycled below.
                Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                bmp = bitmap;
                options = 100;
            }
        }
        if (needRecycle) {
            bmp.recycle();
        }
        // Read after the loop, so the result is the last compression, at or under the limit.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, e.g. "img" at 12345 ms gives
        // "img12345"; a null type gives just the number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public int getIcon(Map<String, Integer> res) {
        // Unboxed, so a map without a SHARE_WEIXINFRIEND entry throws NullPointerException.
        return res.get(SharePlatform.SHARE_WEIXINFRIEND);
    }

}
