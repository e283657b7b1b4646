/*
 * Wraps a Dialog that has a fixed style and an optional content view, and shows it at 80% of the
 * screen width. The context must be an Activity, because showOfView casts it to read the display
 * metrics.
 */
package com.zenbefen.android.factory.videocache.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.zenbefen.android.download.R;

public class VideoCacheDialog {

	private Dialog alertDialog;
	private Context mContext;

	public VideoCacheDialog(Context mContext, View view) {
		this.mContext = mContext;
		alertDialog = new Dialog(mContext, R.style.MyDialogStyle);
		// A null view leaves the dialog empty, so content can be set later through getDialog.
		if (view != null) {
			alertDialog.setContentView(view);
		}
	}

	public static void dissmissDialog(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public Dialog getDialog() {
		return alertDialog;
	}

	public void showOfView() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// For example, a screen 1080 pixels wide gives a dialog 864 pixels wide, while the height
		// wraps the content.
		int width = (int) (dm.widthPixels * 0.8);
		int height = LayoutParams.WRAP_CONTENT;
		Window mWindow = alertDialog.getWindow();
		mWindow.setLayout(width, height);
		mWindow.setWindowAnimations(R.style.CustomdialogAnimation);
		alertDialog.show();
	}

}
