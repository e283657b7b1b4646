/*
 * Shares by email. send joins title, content and content_url through ShareUtils.getContent into
 * the body, opens a chooser for an ACTION_SEND intent with a fixed subject string, then closes the
 * host activity.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.ShareUtils;

import java.util.Map;

public class Email extends IShare {

	
	public Email(Activity activity) {
		super(activity);
	}
	@Override
	public String getPlatSign() {
		return SharePlatform.SHARE_EMAIL;
	}

	@Override
	public String getName() {
		return getString(R.string.email_plat);
	}

	@Override
	public int getIcon(Map<String, Integer> config) {
		return config.get(SharePlatform.SHARE_EMAIL);
	}

	@Override
	public void auth(AuthListener authListener, boolean isGetUserInfo) {
		
	}

	@Override
	public void send(Bundle bundle) {
		String content = ShareUtils.getContent(mActivity, bundle.getString("title"),bundle.getString("content"),bundle.getString("content_url"));
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_EMAIL, "");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
		intent.putExtra(Intent.EXTRA_TEXT, content);
		// The message/rfc822 type limits the chooser to apps that handle email messages.
		intent.setType("message/rfc822");
		mActivity.startActivity(Intent.createChooser(intent, ""));
		// Runs as soon as the chooser is started, without waiting for the user's pick.
		finishActivity();
	}

}
