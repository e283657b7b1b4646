/*
 * A bottom-anchored dialog with a seek bar that sets the current activity window's brightness.
 * show() opens the dialog and sets the bar from the window's brightness, or from the
 * "myBrightness" preference when the window value is not positive. Releasing the bar maps progress
 * to a 0–1 value, applies it to the window and saves it to that preference. mContext must be an
 * Activity, since both reading and writing cast it. setScreenMode writes the system brightness
 * mode setting directly.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;

public class BrightnessPopWindow {
	private Context mContext;
	private Dialog dialog;
	private INewsDetailCallBack listener;
	private RelativeLayout.LayoutParams seekLp;
	private View childView;
	private SeekBar seek_bar;
	private ImageView darkIcon, lightIcon;
	private float brightness;

	public BrightnessPopWindow(Context context, INewsDetailCallBack listener) {
		this.mContext = context;
		this.listener = listener;
		initChildView();
		initPop();
	}

	private void initChildView() {
		childView = LayoutInflater.from(mContext).inflate( R.layout.brightness_view_style1, null);
		
		seek_bar = (SeekBar) childView.findViewById(R.id.seek_bar);
		darkIcon = (ImageView) childView.findViewById(R.id.dark_icon);
		lightIcon = (ImageView) childView.findViewById(R.id.light_icon);
		seekLp = (RelativeLayout.LayoutParams) seek_bar.getLayoutParams();
		// The bar is Variable.WIDTH minus Util.toDip(33) on each side.
		seekLp.width = Variable.WIDTH - Util.toDip(33) * 2;
		seek_bar.setLayoutParams(seekLp);
		seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int progress = seekBar.getProgress();
				// Brightness changes only when the user lets go of the bar, not while dragging.
				setBrightness(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}
		});
	}

	private void initPop() {
		dialog = new Dialog(mContext, R.style.MyDialogStyle);
		dialog.setContentView(childView);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		Window mWindow = dialog.getWindow();
		mWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// Dialog width and its offset from the bottom edge, both through Util.toDip.
		lp.width = Variable.WIDTH - Util.toDip(20);
		lp.y = Util.toDip(10);
		mWindow.setAttributes(lp);
		mWindow.setWindowAnimations(R.style.AnimBottom);
	}

	public void show() {
		if (dialog == null) {
			initChildView();
			initPop();
		}
		dialog.show();
		// The bar is re-read on every show, so it reflects changes made elsewhere since the last
		// opening.
		getBrightness();
	}

	private void getBrightness() {
		brightness = getSystemScreenBrightness();
		// A brightness of 0.45 puts the bar at 45.
		seek_bar.setProgress( (int)( brightness * 100 ) );
	}

	private void setBrightness(int progress) {
		// Progress 45 gives 0.45; progress 0 gives a value below 0.01, which is set to 0, and
		// anything above 1 is clamped to 1.
		brightness = progress / (float) 100;
		WindowManager.LayoutParams lpa = ((Activity) mContext).getWindow().getAttributes();
		if(brightness > 1){
			brightness = 1;
		}else{
			if(brightness < 0.01f){
				brightness = 0;
			}
		}
		lpa.screenBrightness = brightness;
		((Activity) mContext).getWindow().setAttributes(lpa);
		// Stored as text, for example "0.45", and read back by getSystemScreenBrightness.
		SharedPreferenceService.getInstance(mContext).put("myBrightness", brightness+"");
	}

	/**
	 * @return float 0~1
	 */
	private float getSystemScreenBrightness() {
		float screenBrightness;
		WindowManager.LayoutParams lpa = ((Activity) mContext).getWindow().getAttributes();
		screenBrightness = lpa.screenBrightness;
		// A window value of zero or less, such as the -1 that means follow the system, falls back
		// to the saved preference, with 0 given to ConvertUtils.toFloat as the fallback when none
		// is saved.
		if(screenBrightness <= 0){
			//如果是跟随系统亮度，读本地存的值
			String bright = SharedPreferenceService.getInstance(mContext).get("myBrightness", "");
			screenBrightness = ConvertUtils.toFloat(bright, 0);
		}
		return screenBrightness;
	}

	public void setScreenMode(int t){
		try {
			// Writing Settings.System needs the write-settings permission; any failure is caught
			// and only logged.
			Settings.System.putInt(BaseApplication.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, t);
			Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
			// notifyChange lets observers of the brightness-mode setting see the new value.
			BaseApplication.getInstance().getContentResolver().notifyChange(uri, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setSystemScreenBrightness(int value) {
		// This writes the system-wide setting, but the preference saved below is the window's 0–1
		// brightness field, not value.
		Settings.System.putInt(BaseApplication.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
		Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		BaseApplication.getInstance().getContentResolver().notifyChange(uri, null);
		SharedPreferenceService.getInstance(mContext).put("myBrightness", brightness+"");
	}
	
}
