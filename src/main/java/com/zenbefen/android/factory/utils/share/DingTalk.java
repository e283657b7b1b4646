/*
 * Shares a web link to the DingTalk client through its share SDK. send reads content_url, title,
 * content and pic_url from the bundle, wraps them in a webpage media message and passes it to the
 * API created from the configured app id. When the client is missing, it shows a toast and, unless
 * isFinish is false, closes the host activity. Without a picture URL, the app logo becomes inline
 * thumbnail data, shrunk by bmpToByteArray to fit IMAGE_SIZE.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.bitmap.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class DingTalk extends IShare {

	/**
	 * Byte limit for inline thumbnail data: 32 * 1024 = 32768 bytes.
	 */
	public static final int IMAGE_SIZE = 32 * 1024;
	/**
	 * When true (the default), send closes the host through finishActivity after the
	 * missing-client toast; false leaves it open.
	 */
	boolean isFinish = true;
	public DingTalk(Activity activity) {
		super(activity);
	}
	@Override
	public String getPlatSign() {
		return SharePlatform.SHARE_DINGTALK;
	}
	
	public DingTalk(Activity activity,boolean isFinish) {
		super(activity);
		this.isFinish = isFinish;
	}

	@Override
	public String getName() {
		return getString(R.string.dingtalk_plat);
	}

	@Override
	public int getIcon(Map<String, Integer> config) {
		// The map must hold this platform's key, because unboxing a missing Integer throws
		// NullPointerException.
		return config.get(SharePlatform.SHARE_DINGTALK);	
	}

	@Override
	public void auth(AuthListener authListener, boolean isgetUserInfo) {

	}
	
	@Override
	public void send(Bundle bundle) {
		// 通过appId得到IDDShareApi
		IDDShareApi iddShareApi = DDShareApiFactory.createDDShareApi(mActivity, Variable.DINGTALK_APP_ID, true);
		if (!iddShareApi.isDDAppInstalled()) {
			showToast(R.string.install_dd_client, 100);
			if(isFinish){
				finishActivity();
				
			}
			return;
		}
		
		// 分享消息
		try {
			// 创建 DDWebpageMessage 对象
			DDWebpageMessage webPageObject = new DDWebpageMessage();
			webPageObject.mUrl = bundle.getString("content_url");

			// 创建 DDMediaMessage 对象，mMediaObject 为 webPageObject，title 和 content 对分享内容进行描述
			DDMediaMessage webMessage = new DDMediaMessage();
			webMessage.mMediaObject = webPageObject;
			webMessage.mTitle = bundle.getString("title");
			webMessage.mContent = bundle.getString("content");
			
			// A non-empty pic_url is sent as a thumbnail URL, so no bitmap is loaded or
			// compressed.
			if(!TextUtils.isEmpty(bundle.getString("pic_url"))){
				webMessage.mThumbUrl = bundle.getString("pic_url");
			}else{
				// 没有图片地址时使用应用图标作为缩略图
				Bitmap bm = ImageUtils.getBitMapFromResource(mActivity, ShareVariable.APP_LOGO);
				webMessage.mThumbData =bmpToByteArray(bm, false);
			}

			SendMessageToDD.Req webReq = new SendMessageToDD.Req();
			webReq.mMediaMessage = webMessage;

			// 调用api接口发送消息到钉钉
			iddShareApi.sendReq(webReq);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Lowers JPEG quality in steps of 10, and halves the bitmap once quality is used up, until the
	 * output fits IMAGE_SIZE; needRecycle recycles whichever bitmap is current at the end.
	 */
	protected byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);


		int options = 100;
		// Trace for an oversized bitmap: passes compress at quality 100, 90, ..., 10. The pass at
		// 10 also scales to half width and height (a quarter of the pixels) and resets quality to
		// 100, so the cycle repeats on the smaller bitmap. Output already under 32768 bytes at
		// quality 100 skips the loop.
		while (output.toByteArray().length > IMAGE_SIZE) {
			output.reset();
			bmp.compress(Bitmap.CompressFormat.JPEG, options, output);

			if (options > 10) {
				options -= 10;

			} else if (options <= 10) {
				// 质量压缩到底后缩小尺寸再重新压缩
				Matrix matrix = new Matrix();
				matrix.setScale(0.5f, 0.5f);
				Bitmap tempBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
						bmp.getHeight(), matrix, true);
				options = 100;
				bmp = tempBmp;
			}
		}

		if (needRecycle) {
			bmp.recycle();
		}

		// The bytes are read before close; closing a ByteArrayOutputStream does not discard them.
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
