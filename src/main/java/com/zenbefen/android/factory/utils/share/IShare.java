/*
 * Common base for every share target: each subclass names itself, picks its icon from a config map
 * and implements send over a bundle of share data. The base holds the host activity, an optional
 * display-name override and a listener that subclasses notify of share results. It also offers
 * helpers for strings, toasts and closing the host.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.CompShareBaseActivity;
import com.zenbefen.android.factory.CompShareXXActivity;
import com.zenbefen.android.util.CustomToast;

import java.util.Map;

public abstract class IShare {
	protected Activity mActivity;
	protected String platName;
	protected ShareListener shareListener;

	public IShare(Activity activity) {
		this.mActivity = activity;
	}

	public void setShareListener(ShareListener shareListener) {
		this.shareListener = shareListener;
	}

	public ShareListener getShareListener() {
		return shareListener;
	}

	public void setPlatName(String platName) {
		this.platName = platName;
	}

	/**
	 * Returns the name given to setPlatName unless it is null or empty; otherwise the subclass's
	 * getName is used.
	 */
	public String getFuncName() {
		if (TextUtils.isEmpty(platName)) {
			return getName();
		} else {
			return platName;
		}
	}

	public String getPlatSign() {
		return "default";
	}

	public abstract String getName();

	public abstract int getIcon(Map<String, Integer> config);

	public abstract void auth(AuthListener authListener, boolean isGetUserInfo);

	public abstract void send(Bundle bundle);

	/**
	 * Closes the host only when it is one of the two share activity types; from any other host it
	 * does nothing.
	 */
	public void finishActivity() {
		if (mActivity instanceof CompShareBaseActivity || mActivity instanceof CompShareXXActivity) {
			mActivity.finish();
		}
	}

	protected String getString(int id) {
		return mActivity.getString(id);
	}

	/**
	 * Overloads without a length pass 0 to CustomToast.
	 */
	public void showToast(String msg, int type) {
		CustomToast.showToast(mActivity, msg, 0, type);
	}

	public void showToast(String msg, int length, int type) {
		CustomToast.showToast(mActivity, msg, length, type);
	}

	public void showToast(int msgId, int type) {
		CustomToast.showToast(mActivity, msgId, 0, type);
	}

	public void showToast(int msgId, int length, int type) {
		CustomToast.showToast(mActivity, msgId, length, type);
	}

	public interface AuthListener {
		public void onCancel();

		public void onFail();

		public void onComplete();
	}

	public interface ShareListener {
		public void shareSuccess();

		public void shareFail();

		public void startShare();

	};

}
