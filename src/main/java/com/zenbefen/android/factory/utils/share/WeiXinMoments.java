/*
 * Shares a Bundle to the WeChat timeline by reusing WeiXin's thumbnail compression and transaction
 * helper while building its own messages. Its scene field hides WeiXin's, so requests built here
 * carry 1 instead of 0. send checks for the client and resolves a Bitmap the same way WeiXin does.
 * It then sends a full image when the serialized ShareBean has a mini-program picture, and
 * otherwise an image-only or web-page message with a 100 by 100 thumbnail. There is no
 * mini-program card branch, and title and description are cut by private copies of WeiXin's
 * trimming methods.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ShareBean;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class WeiXinMoments extends WeiXin {
	/**
	 * Hides WeiXin.scene: this class's send reads 1, while code inside WeiXin still sees 0.
	 */
	int scene = 1;

	public WeiXinMoments(Activity activity, boolean isfinish) {
		// super(activity) sets isFinish to true, and the argument then overwrites it.
		super(activity);
		this.isFinish = isfinish;
	}
	public WeiXinMoments(Activity activity) {
		super(activity);
		this.isFinish = true;
	}
	@Override
	public String getPlatSign() {
		return SharePlatform.SHARE_WEIXINTIMELINE;
	}

	@Override
	public String getName() {
		return getString(R.string.wxmonent_plat);
	}

	@Override
	public int getIcon(Map<String, Integer> res) {
		return res.get(SharePlatform.SHARE_WEIXINTIMELINE);
	}

	@Override
    public void send(Bundle data) {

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

			// 配置了小程序图片时，以图片形式分享
			try {
				// Any exception in this block, including a failed cast, is swallowed, and
				// execution continues with the normal message below.
				ShareBean mShareBean = (ShareBean) data.getSerializable("mxushare_bean");
				// The picture value itself is not used; its presence only switches to sending bm
				// as a full image and returning.
				if (mShareBean != null && !TextUtils.isEmpty(mShareBean.getSmallprogram_pic())) {
					if (bm == null){
						bm = ImageUtils.getBitMapFromResource(mActivity, ShareVariable.APP_LOGO);
					}

					WXImageObject imgobj = new WXImageObject(bm);
					WXMediaMessage msg = new WXMediaMessage(imgobj);

					msg.thumbData = bmpToByteArray(bm, false, IMAGE_SIZE);//指定大小

					msg.mediaObject = imgobj;
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("img");
					req.message = msg;
					req.scene = scene;
					api.sendReq(req);
					return;
				}
			} catch (Exception e) {
			}

			WXMediaMessage msg;

			boolean is_image_only = data.getBoolean("only_image",false);
			if(is_image_only){

				// Image-only mode sends bm with no title, description or link.
				WXImageObject imgObj=new WXImageObject(bm);
				msg = new WXMediaMessage();
				msg.mediaObject = imgObj;
			}else{
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = data.getString("content_url");
				msg = new WXMediaMessage(webpage);

				msg.description = getDescription(data.getString("content"));
				msg.title = getTitle(data.getString("title"));

			}

			Bitmap thumbBmp = null;
			if (bm != null) {
				// The thumbnail is scaled to 100 by 100 before being compressed under IMAGE_SIZE.
				// bm is recycled only after the image or web-page object has been built above.
				thumbBmp = Bitmap.createScaledBitmap(bm, 100, 100, true);
				bm.recycle();
			}

			if(thumbBmp!=null){
				msg.thumbData = bmpToByteArray(thumbBmp, false, IMAGE_SIZE);
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The "img" prefix needs both image-only mode and a pic_path; an image from bytes or a
			// resource still gets "webpage".
			if(is_image_only&&!TextUtils.isEmpty(data.getString("pic_path"))){
				req.transaction = buildTransaction("img");
			}else{
				req.transaction = buildTransaction("webpage");
			}

			req.message = msg;
			req.scene = scene;
			api.sendReq(req);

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
		// Null or empty input is returned unchanged; longer text keeps its first 1024 characters.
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
		// Null or empty titles pass through; longer ones keep their first 512 characters.
		if (!TextUtils.isEmpty(title)) {
			if (title.length() > 512) {
				title = title.substring(0, 512);
			}
		}
		return title;
	}

}
