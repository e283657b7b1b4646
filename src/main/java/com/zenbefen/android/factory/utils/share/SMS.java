/*
 * Shares text by SMS. send joins title, content and content_url through ShareUtils.getContent,
 * opens the messaging app with that text as sms_body, and closes the host once an activity has
 * started.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.ShareUtils;

import java.util.Map;

public class SMS extends IShare {

	public SMS(Activity activity) {
		super(activity);
	}

	@Override
	public String getPlatSign() {
		return SharePlatform.SHARE_MESSAGE;
	}

	@Override
	public String getName() {
		return getString(R.string.sms_plat);
	}

	@Override
	public void auth(AuthListener authListener, boolean isGetUserInfo) {
	}

	@Override
	public void send(Bundle bundle) {
		String content = ShareUtils.getContent(mActivity, bundle.getString("title"), bundle.getString("content"), bundle.getString("content_url"));
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.putExtra("sms_body", content);
			// This type targets the system messaging screen; startActivity throws when nothing
			// handles it, which sends control to the smsto fallback.
			intent.setType("vnd.android-dir/mms-sms");
			mActivity.startActivity(intent);
			finishActivity();
		} catch (Exception e1) {
			// 无法直接打开短信界面时改用 smsto 方式
			try {
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				intent.putExtra("sms_body", content);
				intent.setData(Uri.parse("smsto:" + Uri.encode("000")));
				// The composer opened here is cleared from the task when the task is reset.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				mActivity.startActivity(intent);
				finishActivity();
			} catch (Exception e) {
				// If both attempts fail, the host stays open and nothing is sent.
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getIcon(Map<String, Integer> config) {
		return config.get(SharePlatform.SHARE_MESSAGE);
	}


}
