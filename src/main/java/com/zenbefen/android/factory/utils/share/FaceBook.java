/*
 * Hands sharing to a helper class looked up by name at run time. send calls its static
 * getInstance(Activity), then calls its goFacebookShare(IShare, Bundle) with this object and the
 * bundle.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.util.ReflectUtil;

import java.lang.reflect.Method;
import java.util.Map;

public class FaceBook extends IShare {

	public FaceBook(Activity activity) {
		super(activity);
	}

	@Override
	public String getPlatSign() {
		return SharePlatform.SHARE_FACEBOOK;
	}

	@Override
	public String getName() {
		return getString(R.string.facebook_plat);
	}

	@Override
	public int getIcon(Map<String, Integer> config) {
		return config.get(SharePlatform.SHARE_FACEBOOK);
	}

	@Override
	public void auth(AuthListener authListener, boolean isgetUserInfo) {

	}

	@Override
	public void send(Bundle bundle) {
		try {
			Object obj = ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.FaceBookUtil", "getInstance", new Class[] { Activity.class },
					new Object[] { mActivity });
			// getDeclaredMethod needs the exact parameter types. If the class or method is absent,
			// or obj is null, the exception is only printed and nothing is shared.
			Method method = obj.getClass().getDeclaredMethod("goFacebookShare", IShare.class, Bundle.class );
			method.invoke(obj, this, bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
