package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class LINE extends IShare {
	
	public LINE(Activity activity){
		super(activity);
	}

	@Override
	public String getPlatSign() {
		return SharePlatform.SHARE_LINE;
	}

	@Override
	public String getName() {
		// Fixed text rather than a string resource, so it is the same in every locale.
		return "LINE";
	}

	@Override
	public int getIcon(Map<String, Integer> config) {
		return config.get(SharePlatform.SHARE_LINE);
	}

	@Override
	public void auth(AuthListener authListener, boolean isGetUserInfo) {
		
	}

	@Override
	public void send(Bundle bundle) {
		String content = ShareUtils.getContent(mActivity, bundle.getString("title"),bundle.getString("content"),bundle.getString("content_url"));
		Intent intent;
	    try {
			// URLEncoder turns spaces into '+', which is switched to %20 for the URI: "a b"
			// becomes "a+b", then "a%20b". A literal '+' is already encoded as %2B and is not
			// affected.
			String urlString = "line://msg/text/" + URLEncoder.encode(content, "UTF-8").replace("+", "%20");
			Uri uri = Uri.parse(urlString);
			intent = new Intent(Intent.ACTION_VIEW, uri);
			mActivity.startActivity(intent);
			finishActivity();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}catch (ActivityNotFoundException e) {
			CustomToast.showToast(mActivity, ResourceUtils.getString(R.string.share_line_check));
			finishActivity();
		}catch (Exception e) {

		}
	}

}
