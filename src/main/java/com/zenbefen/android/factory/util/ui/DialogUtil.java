/*
 * Shows the app's dialogs and popups. One tracked slot holds progress, list, bottom-sheet, score
 * and sign-in dialogs; a second slot holds one confirm dialog and a third one notification image.
 * The location-switch, protocol, update and language prompts stand alone and are not kept in any
 * slot. Methods using the tracked slot first call dismissProgress, which cancels whatever the
 * static mCusDialog holds, then build a new dialog and store it there, so a later dismissProgress
 * call or a timed runnable can close it. Several prompts read or write SharedPreferenceService
 * flags so they appear only once. The two location prompts wait five seconds on a Handler and
 * recheck that the activity is alive before showing. Sizes come from Variable.WIDTH/HEIGHT ratios
 * or dp conversions.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.BaseSimpleAdapter;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.DialogOnClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsLocationTabUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewHolder;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;

/**
 * All state is static, so the three dialog slots are shared by every caller in the process.
 */
public class DialogUtil {
	/**
	 * The tracked slot, set by the list, bottom-sheet, progress, score and sign-in methods and
	 * cleared only by dismissProgress; each of those setters cancels the previous occupant before
	 * replacing it.
	 */
	private static Dialog mCusDialog;
	/**
	 * Used only by the eight-argument showCustomDialog, which refuses to open a second dialog
	 * while this one is showing and nulls it when either button is pressed; the ten-argument
	 * overload declares a local of the same name and leaves this field alone.
	 */
	private static CustomDialog mDialog;
	/**
	 * Set true by showProgress and showProgressWithCancle and reset to false by dismissProgress
	 * after a successful cancel.
	 */
	private static boolean isProgress = false;
	/**
	 * Holds the notification dialog so a second showNotifyDialog call is ignored while the first
	 * is still on screen.
	 */
	private static Dialog notifyDialog;

	/**
	 * Reports only on mCusDialog; dialogs in mDialog, notifyDialog or the untracked local dialogs
	 * are not considered.
	 */
	public static boolean isShowing() {
		return (mCusDialog != null && mCusDialog.isShowing());
	}

	// 关闭
	public static void dismissProgress() {
		// Cancel and clearing run inside the try, so any exception is swallowed; in that case
		// mCusDialog keeps its old reference and isProgress is not reset. With nothing tracked,
		// only isProgress is reset.
		try {
			if (mCusDialog != null) {
				mCusDialog.cancel();
				mCusDialog = null;
			}
			isProgress = false;
		} catch (Exception e) {
		}
	}

	/** 最普通的Dialog */
	public static void showListDialog(Context mContext, String title,
			String[] items, DialogInterface.OnClickListener mOnClickListener) {
		// Nothing happens when the context's activity is destroyed; otherwise the tracked dialog
		// is closed before this one takes the slot.
		if (!Util.isActivityDestory(mContext)) {
			dismissProgress();
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			if (!TextUtils.isEmpty(title)) {
				builder.setTitle(title);
			}
			// Item clicks go straight to the caller's listener with the item index; a null or
			// empty title leaves the dialog without a title bar.
			builder.setItems(items, mOnClickListener);
			builder.setCancelable(true);
			mCusDialog = builder.create();
			mCusDialog.setCanceledOnTouchOutside(true);
			mCusDialog.show();
		}
	}

	/** 底部弹出、带取消按钮的列表Dialog */
	public static void showMoreDialog(Context mContext, final String[] list,
			String title, int title_text_color, int cancel_text_color,
			int content_color, DialogOnClickListener listener) {
		// A color argument of 0 means keep the layout's own color, so a fully transparent black
		// cannot be requested through these parameters.
		if (!Util.isActivityDestory(mContext)) {
			dismissProgress();
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.dialog_more_with_cancle_layout, null);
			TextView cancle = (TextView) view.findViewById(R.id.cancle);
			if (cancel_text_color != 0) {
				cancle.setTextColor(cancel_text_color);
			}
			TextView dialog_title = (TextView) view
					.findViewById(R.id.dialog_title);
			View dialog_title_line = view.findViewById(R.id.dialog_title_line);
			// A null or empty title hides both the title and its divider; a nonempty one shows
			// them and applies title_text_color when it is nonzero.
			if (!TextUtils.isEmpty(title)) {
				dialog_title.setText(title);
				Util.setVisibility(dialog_title_line, View.VISIBLE);
				Util.setVisibility(dialog_title, View.VISIBLE);
				if (title_text_color != 0) {
					dialog_title.setTextColor(title_text_color);
				}
			} else {
				Util.setVisibility(dialog_title_line, View.GONE);
				Util.setVisibility(dialog_title, View.GONE);
			}
			ListView listView = (ListView) view
					.findViewById(R.id.dialog_more_list);
			// The adapter captures the caller's array and reads list.length on every layout pass,
			// so list must be non-null.
			listView.setAdapter(new BaseSimpleAdapter(mContext) {
				@Override
				public int getCount() {
					return list.length;
				}

				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					// Rows are recycled: a new item view is inflated only when convertView is
					// null, and color and text are reapplied each time so reused rows never keep
					// stale values.
					if (convertView == null) {
						convertView = inflater.inflate(
								R.layout.dialog_more_with_cancle_item, null);
					}
					String title = list[position];
					TextView textView = (TextView) ViewHolder.getView(
							convertView, R.id.dialog_more_list_tv);
					if (content_color != 0) {
						textView.setTextColor(content_color);
					}
					textView.setText(title);
					return convertView;
				}
			});
			// With a null listener an item tap does nothing and the dialog stays open; otherwise
			// the dialog is dismissed before the position is delivered, so the callback may open
			// another tracked dialog without it being cancelled.
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (listener != null) {
						dismissProgress();
						listener.onDialogClick(position);
					}
				}
			});
			// Cancel only closes the tracked dialog; no callback is reported.
			cancle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissProgress();
				}
			});
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
					R.style.MyDialogStyle);
			builder.setView(view);
			builder.setCancelable(true);
			mCusDialog = builder.create();
			mCusDialog.setCanceledOnTouchOutside(true);
			// Width is 90% of Variable.WIDTH (1080 → 972 px) and height is the full display
			// height; bottom gravity plus the bottom animation style make it slide up as a sheet.
			// Attributes are set before show().
			int minWidth = (int) (Variable.WIDTH * 0.9);
			Window mWindow = mCusDialog.getWindow();
			WindowManager.LayoutParams layoutparams = mWindow.getAttributes();
			DisplayMetrics metrics = mContext.getResources()
					.getDisplayMetrics();
			layoutparams.width = minWidth;
			layoutparams.height = metrics.heightPixels;
			mWindow.setAttributes(layoutparams);
			mWindow.setGravity(Gravity.BOTTOM);
			mWindow.setWindowAnimations(R.style.DialogBottomAnim);
			mCusDialog.show();
		}
	}

	public static void showMoreDialog(Context mContext,
			final String[] list, String title, int title_text_color,
			int cancel_text_color, DialogOnClickListener listener) {
		// Delegates with content_color 0 so rows keep the item layout's text color.
		showMoreDialog(mContext, list, title, title_text_color,
				cancel_text_color, 0, listener);
	}

	public static void showMoreDialog(Context mContext,
			final String[] list, DialogOnClickListener listener) {
		// The empty title hides the header, and zero colors keep the layout defaults.
		showMoreDialog(mContext, list, "", 0, 0, listener);
	}

	// 初始化自定义dialog
	public static void showCustomDialog(Context context, String title,
			String message, String confirmText,
			OnDialogClickListener confirmListener, boolean hasCancleButton,
			String cancleText, OnDialogClickListener cancleListener, int type) {
		// Passes cancleable true so Back and outside taps can close the dialog.
		showCustomDialog(context, true, title, message, confirmText,
				confirmListener, hasCancleButton, cancleText, cancleListener,
				type);
	}

	/**
	 * Argument-free callback used for confirm and primary actions throughout this class.
	 */
	public interface OnDialogClickListener {
		void onClick();
	}

	public static void showCustomDialog(Context context, boolean cancleable,
			String title, String message, String confirmText,
			OnDialogClickListener confirmListener, boolean hasCancleButton,
			String cancleText, OnDialogClickListener cancleListener, int type) {
		// Application contexts are rejected up front because a dialog needs an activity window.
		// The destroyed check runs both before and after dismissProgress, so a dialog is built
		// only if the activity is still alive after the old one is cancelled.
		if (context instanceof Application) {
			return;
		}
		if (Util.isActivityDestory(context)) {
			return;
		}
		dismissProgress();
		if (Util.isActivityDestory(context)) {
			return;
		}
		// This local shadows the static mDialog, so the eight-argument overload's open-dialog
		// guard never sees dialogs made here. An empty title falls back to the app_tip string
		// resource.
		CustomDialog mDialog = new CustomDialog(context).setTitle(
				TextUtils.isEmpty(title) ? Util.getString(R.string.app_tip)
						: title).setMessage(message);

		mDialog.setDialogCancleable(cancleable);
		// Button text falls back to app_ok when confirmText is empty; the caller's callback runs
		// first, then dismissProgress.
		mDialog.addButton(
				TextUtils.isEmpty(confirmText) ? Util
						.getString(R.string.app_ok) : confirmText,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (confirmListener != null) {
							confirmListener.onClick();
						}
						dismissProgress();
					}
				});
		// The second button is labelled with the cancle resource when cancleText is empty and
		// likewise calls back before dismissProgress.
		mDialog.addButton(
				TextUtils.isEmpty(cancleText) ? Util
						.getString(R.string.cancle) : cancleText,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (cancleListener != null) {
							cancleListener.onClick();
						}
						dismissProgress();
					}
				});
		mDialog.show();
	}

	/** 显示进度条 */
	public static void showProgress(Context context, String message,
			boolean cancelable) {
		if (Util.isActivityDestory(context)) {
			return;
		}
		// Replaces any tracked dialog, then falls back to a built-in loading text when message is
		// null or empty.
		dismissProgress();
		String s = TextUtils.isEmpty(message) ? "加载中..." + "" : message;
		isProgress = true;
		// Stores the dialog returned by showProgressDlg in the shared slot, so dismissProgress, or
		// a pending score or sign-in timer, can close it.
		mCusDialog = CustomDialog.showProgressDlg(context, null, s, false,
				cancelable, null);
	}

	/** 显示进度条 */
	public static void showProgressWithCancle(Context context, String message,
			final OnDialogCancleListener cancleClick) {
		if (Util.isActivityDestory(context)) {
			return;
		}
		dismissProgress();
		String s = TextUtils.isEmpty(message) ? "加载中..." + "" : message;
		isProgress = true;

		// The message becomes the title and a single fixed cancel button is added; getDialog
		// exposes the underlying Dialog so it can sit in mCusDialog.
		CustomDialog mCustomDialog = new CustomDialog(context).setTitle(s)
				.addButton("取消", new OnClickListener() {

					@Override
					public void onClick(View v) {
						// With a null cancleClick the button does nothing; otherwise the dialog is
						// closed before cancel() is reported.
						if (cancleClick != null) {
							dismissProgress();
							cancleClick.cancel();
						}
					}
				});
		mCusDialog = mCustomDialog.getDialog();
		mCustomDialog.setDialogCancleable(true);
		mCustomDialog.show();
	}

	// 消息提示按钮监听器
	public interface OnDialogCancleListener {
		/**
		 * Callback for cancel and close actions, also used as the negative branch of the protocol,
		 * update and notify prompts.
		 */
		void cancel();
	}

	/**
	 * 显示积分toast
	 * 
	 * @param daynum
	 *            连续签到天数
	 */
	public static void showScoreDialog(final Context context, String score,
			String daynum) {
		// Same Application and destroyed-activity guards as showCustomDialog, with the destroyed
		// check repeated after dismissProgress.
		if (context instanceof Application) {
			return;
		}
		if (Util.isActivityDestory(context)) {
			return;
		}
		dismissProgress();
		if (Util.isActivityDestory(context)) {
			return;
		}
		// A null or empty score is shown as empty text.
		if (Util.isEmpty(score)) {
			score = "";
		}
		View view = LayoutInflater.from(context).inflate(
				R.layout.score_toast_center2, null);
		TextView title = (TextView) view.findViewById(R.id.score_toast_text);
		TextView hint = (TextView) view.findViewById(R.id.score_toast_hint);
		title.setText(score);

		// The streak hint is chosen only when daynum is nonempty and not "0". For example, daynum
		// "3" yields the consecutive-days text with 3 inserted, while "0", null or "" yield the
		// plain already-signed text.
		if (!Util.isEmpty(daynum) && !"0".equals(daynum)) {
			hint.setText("已连续签到" + daynum + "天，记得明天再来哦！");
		} else {
			hint.setText("今日已签到，记得明天再来哦!");
		}
		// Outside taps close the toast early; otherwise the delayed runnable below closes it.
		mCusDialog = new Dialog(context, R.style.MyDialogStyle);
		mCusDialog.setCanceledOnTouchOutside(true);
		mCusDialog.setContentView(view);

		Window mWindow = mCusDialog.getWindow();

		// {设置显示动画，可以省略不设}
		mWindow.setWindowAnimations(R.style.DialogSignInCenterAnim);
		// The window size is applied after show() at 90% of both Variable.WIDTH and
		// Variable.HEIGHT (1080×1920 → 972×1728) and centred.
		mCusDialog.show();
		mWindow.getDecorView().setPadding(0, 0, 0, 0);
		LayoutParams lp = mWindow.getAttributes();
		lp.width = (int) (Variable.WIDTH * 0.9);
		lp.height = (int) (Variable.HEIGHT * 0.9);
		mWindow.setAttributes(lp);
		mWindow.setGravity(Gravity.CENTER);
		// After 1800 ms, dismissProgress cancels whatever mCusDialog holds at that moment. That is
		// this toast unless another tracked dialog replaced it in the meantime. The activity check
		// skips the call once the activity is destroyed.
		Util.getHandler(context).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!Util.isActivityDestory(context)) {
					dismissProgress();
				}
			}
		}, 1800);
	}

	/**
	 * 显示签到结果
	 */
	public static void showSignInDialog(final Context context, String score,
			String unit, boolean isSuccess) {
		if (context instanceof Application) {
			return;
		}
		if (Util.isActivityDestory(context)) {
			return;
		}
		dismissProgress();
		if (Util.isActivityDestory(context)) {
			return;
		}
		// Unlike the score toast, this dialog ignores Back and outside taps, so it closes through
		// the 1800 ms timer below unless another dismissProgress call comes first.
		View view = LayoutInflater.from(context).inflate(
				R.layout.score_toast_center3, null);
		ImageView usercenter_sign_in_img = (ImageView) view
				.findViewById(R.id.usercenter_sign_in_img);
		AlertDialog.Builder builder = new AlertDialog.Builder(context,
				R.style.MyDialogStyle);
		builder.setView(view);
		builder.setCancelable(false);
		mCusDialog = builder.create();
		mCusDialog.setCanceledOnTouchOutside(false);
		mCusDialog.setCancelable(false);

		Window mWindow = mCusDialog.getWindow();

		// {设置显示动画，可以省略不设}
		mWindow.setWindowAnimations(R.style.DialogSignInCenterAnim);
		mCusDialog.show();
		mWindow.getDecorView().setPadding(0, 0, 0, 0);

		// The cast means context must be an Activity. Application contexts were rejected above,
		// but any other non-Activity context throws ClassCastException. The window is sized to the
		// full screen from the default display metrics.
		WindowManager manager = ((Activity) context).getWindowManager();
		DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);
		LayoutParams lp = mWindow.getAttributes();
		lp.width = metrics.widthPixels;
		lp.height = metrics.heightPixels;
		mWindow.setAttributes(lp);
		mWindow.setGravity(Gravity.CENTER);
		if (isSuccess) {
			ThemeUtil.setImageResource(usercenter_sign_in_img,
					R.drawable.usercenter_sign_in_succeed);
			TextView usercenter_sign_in_score = (TextView) view
					.findViewById(R.id.usercenter_sign_in_score);
			// Builds "+score unit" with two size spans. For example, score "10" and unit "xy" give
			// "+10 xy" of length 6: bold 22dp covers [0,3) "+10" and normal 14dp covers [3,6) "
			// xy". An empty score is shown as "0".
			String formmatedScore = Util.isEmpty(score) ? "0" : score;
			String strs = "+" + formmatedScore + " " + unit;
			Spannable sp = new SpannableString(strs);
			sp.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, Util.dip2px(22), null, null),
					0, formmatedScore.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			sp.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, Util.dip2px(14), null, null),
					formmatedScore.length() + 1, strs. length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			usercenter_sign_in_score.setText(sp);
			// The score line is made visible and animated only on success; the image animates in
			// both cases.
			Animation signInScoreIn = AnimationUtils.loadAnimation(context,
					R.anim.sign_in_score_in);
			usercenter_sign_in_score.setVisibility(View.VISIBLE);
			usercenter_sign_in_score.startAnimation(signInScoreIn);
		} else {
			ThemeUtil.setImageResource(usercenter_sign_in_img,
					R.drawable.usercenter_sign_in_failure);
		}
		Animation signInImgIn = AnimationUtils.loadAnimation(context,
				R.anim.sign_in_img_in);
		usercenter_sign_in_img.startAnimation(signInImgIn);

		Util.getHandler(context).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!Util.isActivityDestory(context)) {
					dismissProgress();
				}
			}
		}, 1800);
	}

	/**
	 * 切换地方的Dialog
	 */
	public static void showLocationChangeDialog(final Context context, boolean cancelable, 
			final SharedPreferenceService mSharedPreferenceService) {
		// The whole prompt is governed by the attrs/isShowLocationChangeView config value, default
		// "0"; when it reads as false nothing is scheduled.
		String isShowLocationChangeView = ConfigureUtils.getMultiValue(
				ConfigureUtils.config_map, "attrs/isShowLocationChangeView", "0");
		if (ConvertUtils.toBoolean(isShowLocationChangeView)) {
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one. The runnable fires after 5000 ms and first checks that the activity is
			// still alive.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (Util.isActivityDestory(context)) {
						return;
					}
					// Proceeds only when a district has been located and the located city name
					// does not contain the current CITY_NAME.
					if (!Util.isEmpty(Variable.LOCATION_DISTRICT_NAME) && !Variable.LOCATION_CITY_NAME.contains(Variable.CITY_NAME)) {
						String locationCityName = mSharedPreferenceService.get("LOCATION_DISTRICT_NAME", "");
						// Shows at most once per distinct district because the district is written
						// to preferences before the dialog is built. For example, stored "A" and
						// located "A" skips; located "B" stores "B" and shows, and the next run
						// with "B" skips.
						if (Util.isEmpty(locationCityName) || !TextUtils.equals(locationCityName, Variable.LOCATION_DISTRICT_NAME)) {
							mSharedPreferenceService.put("LOCATION_DISTRICT_NAME", Variable.LOCATION_DISTRICT_NAME);
							final Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);
							View view = LayoutInflater.from(context).inflate(R.layout.location_change_layout, null);
							view.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(4), Color.WHITE));
							TextView location_change_name_tv = (TextView) view.findViewById(R.id.location_change_name_tv);
							TextView location_change_cancle_tv = (TextView) view.findViewById(R.id.location_change_cancle_tv);
							TextView location_change_switch_tv = (TextView) view.findViewById(R.id.location_change_switch_tv);
							String string1 = ResourceUtils.getString(R.string.location_tip);
							String string2 = Variable.LOCATION_DISTRICT_NAME;
							// The accent color comes from attrs/colorScheme, defaulting to
							// "#DB4035", and is reused for the switch button text.
							int colorScheme = ConfigureUtils.parseColor(ConfigureUtils.getMultiValue(
									ConfigureUtils.config_map, "attrs/colorScheme", "#DB4035"));
							SpannableString spannableString = new SpannableString(string1 + string2);
							ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorScheme);
							// Color and 1.2× size spans run from offset 5 to the end of the
							// tip-plus-district text, so that combined text must be at least 5
							// characters or setSpan throws.
							spannableString.setSpan(colorSpan, 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);
							spannableString.setSpan(sizeSpan, 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							location_change_name_tv.setText(spannableString);
							location_change_switch_tv.setTextColor(colorScheme);
							dialog.setContentView(view);
							dialog.setCancelable(cancelable);
							// Width is 240/375 of the screen width in integer math, e.g. 1080 →
							// 259200 / 375 = 691 px; height wraps content.
							int width = Variable.WIDTH * 240 / 375;
							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
									FrameLayout.LayoutParams.WRAP_CONTENT);
							view.setLayoutParams(params);
							location_change_cancle_tv.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									dialog.dismiss();
								}
							});
							location_change_switch_tv.setOnClickListener(new OnClickEffectiveListener() {

								@Override
								public void onClickEffective(View v) {
									// Switching needs both coordinates: with them it passes lat
									// and lng to MultiAppsConfigureUtil.getAppUUID, otherwise it
									// shows the no_harvest toast. The dialog closes either way.
									if (!Util.isEmpty(Variable.LAT) && !Util.isEmpty(Variable.LNG)) {
										MultiAppsConfigureUtil.getAppUUID(context, Variable.LAT, Variable.LNG);
									} else {
										CustomToast.showToast(context, ResourceUtils.getString(R.string.no_harvest));
									}
									dialog.dismiss();
								}
							});
							dialog.show();
						}
					}
				}
			}, 5 * 1000);
		}
	}
	
	/**
	 * 切换地方改版Dialog
	 */
	public static void showLocationChangeDialog2(final Context context, 
			final SharedPreferenceService mSharedPreferenceService) {
		// Gated by Variable.isShowLocationChangeView. If a city was chosen earlier,
		// addCommonConfigers runs at once, before the delayed check.
		if (Variable.isShowLocationChangeView) {
			String cityname = mSharedPreferenceService.get("LOCATION_CHANGE_CITY", "");
			if (!Util.isEmpty(cityname)) {
				DataRequestUtil.getInstance(context).addCommonConfigers();
			}
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (Util.isActivityDestory(context)) {
						return;
					}
					// Nothing happens until a city has been located. The chosen city falls back to
					// Variable.CITY_NAME when no choice is stored.
					if (!Util.isEmpty(Variable.LOCATION_CITY_NAME)) {
						String cityname = mSharedPreferenceService.get("LOCATION_CHANGE_CITY", Variable.CITY_NAME);
						String isSpecialProcessArea = ConfigureUtils.getMultiValue(
								ConfigureUtils.config_map, "attrs/isSpecialProcessArea", "1");
						// 定位到的区县是否已属于当前选中的城市
						boolean districtInCity;
						// With attrs/isSpecialProcessArea enabled, a district ending in 县 or 市
						// counts as inside the chosen city when its name contains that city;
						// otherwise only the 县 suffix counts. For example, chosen "Foo" and
						// district "Foo县" count as inside.
						if (ConvertUtils.toBoolean(isSpecialProcessArea, false)) {
							if (TextUtils.isEmpty(Variable.LOCATION_DISTRICT_NAME) 
									|| (!Variable.LOCATION_DISTRICT_NAME.endsWith("县") && !Variable.LOCATION_DISTRICT_NAME.endsWith("市"))
									|| !Variable.LOCATION_DISTRICT_NAME.contains(cityname)) {
								districtInCity = false;
							} else {
								districtInCity = true;
							}
						} else {
							if (TextUtils.isEmpty(Variable.LOCATION_DISTRICT_NAME) 
									|| !Variable.LOCATION_DISTRICT_NAME.endsWith("县")
									|| !Variable.LOCATION_DISTRICT_NAME.contains(cityname)) {
								districtInCity = false;
							} else {
								districtInCity = true;
							}
						}
						// Prompts only when neither the district nor the located city matches the
						// chosen city. For example, chosen "Foo", city "Bar市" and district "Baz区":
						// the district fails the suffix test and "Bar市" lacks "Foo", so the prompt
						// is built.
						if (!districtInCity && !Variable.LOCATION_CITY_NAME.contains(cityname)) {
							if (!Util.isEmpty(cityname)) {
								// MIX8_CITY_NAME is set before the district check below, so it
								// stays set even when the early return skips showing the dialog.
								Variable.MIX8_CITY_NAME = cityname;
							}
							final Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);
							View view = LayoutInflater.from(context).inflate(R.layout.location_change2_layout, null);
							dialog.setContentView(view);
							// Not cancelable, so only the two buttons close it; width is 270/375
							// of the screen, e.g. 1080 → 777 px.
							dialog.setCancelable(false);
							int width = Variable.WIDTH * 270 / 375;
							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
									FrameLayout.LayoutParams.WRAP_CONTENT);
							view.setLayoutParams(params);
							TextView location_name = (TextView) view.findViewById(R.id.tv_title);
							TextView cancle = (TextView) view.findViewById(R.id.change_cancle);
							TextView confir = (TextView) view.findViewById(R.id.change_confir);
							// By default the tip puts the located city into both format slots.
							String tips = String.format(ResourceUtils.getString(R.string.location_tips),
									Variable.LOCATION_CITY_NAME, Variable.LOCATION_CITY_NAME);
							final String locationLevelIs2 = ConfigureUtils.getMultiValue(
									ConfigureUtils.config_map, "attrs/columnLocationLevel", "1");
							boolean isShowDistrict;
							// Repeats the suffix test above without the containment check,
							// deciding whether the district rather than the city is offered.
							if (ConvertUtils.toBoolean(isSpecialProcessArea, false)) {
								if (TextUtils.isEmpty(Variable.LOCATION_DISTRICT_NAME) 
										|| (!Variable.LOCATION_DISTRICT_NAME.endsWith("县") && !Variable.LOCATION_DISTRICT_NAME.endsWith("市"))) {
									isShowDistrict = false;
								} else {
									isShowDistrict = true;
								}
							} else {
								if (TextUtils.isEmpty(Variable.LOCATION_DISTRICT_NAME) 
										|| !Variable.LOCATION_DISTRICT_NAME.endsWith("县")) {
									isShowDistrict = false;
								} else {
									isShowDistrict = true;
								}
							}
							// District level applies when the district qualifies or
							// attrs/columnLocationLevel is "2". If the chosen city already equals
							// the district, the runnable returns without showing; otherwise the
							// tip is reformatted with the district name.
							if (isShowDistrict || TextUtils.equals("2", locationLevelIs2)) {
								if (TextUtils.equals(cityname, Variable.LOCATION_DISTRICT_NAME)) {
									return;
								}
								tips = String.format(ResourceUtils.getString(R.string.location_tips),
										Variable.LOCATION_DISTRICT_NAME, Variable.LOCATION_DISTRICT_NAME);
							}
							location_name.setText(tips);
							
							cancle.setOnClickListener(new OnClickEffectiveListener() {

								@Override
								public void onClickEffective(View v) {
									dialog.dismiss();
								}
							});
							// Final copy so the anonymous confirm listener can capture the flag.
							final boolean isShowDistrict2 = isShowDistrict;
							confir.setOnClickListener(new OnClickEffectiveListener() {

								@Override
								public void onClickEffective(View v) {
									// Strips one trailing 市 from the global located city name,
									// e.g. "Bar市" → "Bar"; the change persists for every later
									// reader of Variable.LOCATION_CITY_NAME.
									if (!TextUtils.isEmpty(Variable.LOCATION_CITY_NAME) && Variable.LOCATION_CITY_NAME.endsWith("市")) {
										Variable.LOCATION_CITY_NAME = Variable.LOCATION_CITY_NAME.substring(0, 
												Variable.LOCATION_CITY_NAME.length() - 1);
									}
									String name;
									// Picks the new name: the district when it qualified by
									// suffix, else NewsLocationTabUtil's local action name when
									// the level is "2", else the trimmed city.
									if (isShowDistrict2) {
										name = Variable.LOCATION_DISTRICT_NAME;										
									} else {
										if (TextUtils.equals("2", locationLevelIs2)) {
											name = NewsLocationTabUtil.getLocalActionName();	
										} else {
											name = Variable.LOCATION_CITY_NAME;										
										}
									}
									// The name is applied in memory and stored under
									// LOCATION_CHANGE_CITY, which the next call reads for its
									// addCommonConfigers check. It is also posted through
									// EventUtil under fresh_column_name.
									Variable.MIX8_CITY_NAME = name;
									mSharedPreferenceService.put("LOCATION_CHANGE_CITY", name);
									EventUtil.getInstance().post("fresh_column_name_sign", "fresh_column_name", name);
									dialog.dismiss();
								}
							});
							dialog.show();
						}
					}
				}
			}, 5 * 1000);
		}
	}
	
	//返回键监听提示
	public static void showBackLongClickDialog(final Context context, boolean cancelable, 
			final SharedPreferenceService mSharedPreferenceService) {
		// The BACK_LONG_CLICK flag is written before the dialog is shown, so the tip appears at
		// most once even if the button is never tapped.
		boolean isNoFirst = ConvertUtils.toBoolean(mSharedPreferenceService.get("BACK_LONG_CLICK", ""));
		if (!isNoFirst) {
			mSharedPreferenceService.put("BACK_LONG_CLICK", "1");
			final Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);
			View view = LayoutInflater.from(context).inflate(R.layout.back_long_click_layout, null);
			view.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(4), Color.WHITE));
			TextView back_long_click_know_tv = (TextView) view.findViewById(R.id.back_long_click_know_tv);
			int colorScheme = ConfigureUtils.parseColor(ConfigureUtils.getMultiValue(
					ConfigureUtils.config_map, "attrs/colorScheme", "#DB4035"));
			back_long_click_know_tv.setTextColor(colorScheme);
			dialog.setContentView(view);
			dialog.setCancelable(cancelable);
			// Uses a fixed 300×140 dp box rather than a screen-width ratio.
			int width = SizeUtils.dp2px(300);
			int height = SizeUtils.dp2px(140);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
			view.setLayoutParams(params);
			back_long_click_know_tv.setOnClickListener(new OnClickEffectiveListener() {

				@Override
				public void onClickEffective(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}
	
	//协议提示弹框，确认后不再显示
	public static void showAdmissionProtocolTipDialog(final Context context, boolean cancelable, 
			final OnDialogClickListener onDialogClickListener, 
			final OnDialogCancleListener onDialogCancleListener,
			String title, String content, final SharedPreferenceService mSharedPreferenceService,
			final String url, final String sign) {
		// Unlike the back tip, the showAdmissionProtocolTip flag is written only on confirm, so
		// cancelling lets the dialog appear again on the next call.
		boolean isNoFirst = ConvertUtils.toBoolean(mSharedPreferenceService.get("showAdmissionProtocolTip", ""));
		if (!isNoFirst) {
			final Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);
			View view = LayoutInflater.from(context).inflate(R.layout.admission_protocol_tip_layout, null);
			view.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(10), Color.WHITE));
			TextView admission_protocol_tip_title_tv = (TextView) view.findViewById(R.id.admission_protocol_tip_title_tv);
			TextView admission_protocol_tip_content_tv = (TextView) view.findViewById(R.id.admission_protocol_tip_content_tv);
			TextView go_admission_protocol_tv = (TextView) view.findViewById(R.id.go_admission_protocol_tv);
			TextView admission_protocol_cancel_tv = (TextView) view.findViewById(R.id.admission_protocol_cancel_tv);
			TextView admission_protocol_confirm_tv = (TextView) view.findViewById(R.id.admission_protocol_confirm_tv);
			go_admission_protocol_tv.setText(ResourceUtils.getString(R.string.go_admission_protocol));
			dialog.setContentView(view);
			dialog.setCancelable(cancelable);
			// Width is 300/375 of the screen width, e.g. 1080 → 864 px.
			int width = Variable.WIDTH * 300 / 375;
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(params);
			Util.setTextView(admission_protocol_tip_title_tv, title);
			Util.setTextView(admission_protocol_tip_content_tv, content);
			
			// Recolors the link text from offset 7 to its end, so the resource string must be at
			// least 7 characters or setSpan throws.
			SpannableString spannableString = new SpannableString(go_admission_protocol_tv.getText());
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorUtil.getColor("#FF0015"));
			spannableString.setSpan(colorSpan, 7, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			go_admission_protocol_tv.setText(spannableString);
			
			admission_protocol_cancel_tv.setOnClickListener(new OnClickEffectiveListener() {

				@Override
				public void onClickEffective(View v) {
					// Cancel closes the dialog and reports, leaving the flag unset.
					dialog.dismiss();
					if (onDialogCancleListener != null) {
						onDialogCancleListener.cancel();
					}
				}
			});
			admission_protocol_confirm_tv.setOnClickListener(new OnClickEffectiveListener() {

				@Override
				public void onClickEffective(View v) {
					// Confirm closes the dialog, records the flag as "1", then reports.
					dialog.dismiss();
					mSharedPreferenceService.put("showAdmissionProtocolTip", "1");
					if (onDialogClickListener != null) {
						onDialogClickListener.onClick();
					}
				}
			});
			// Opens the About detail screen with ABOUT_TYPE "5", the service-protocol title and
			// the caller's url, routed through Go2Util with sign; the tip stays open behind it.
			go_admission_protocol_tv.setOnClickListener(new OnClickEffectiveListener() {

				@Override
				public void onClickEffective(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("ABOUT_TYPE", "5");
					bundle.putString("about_title", ResourceUtils.getString(R.string.user_service_protocol));
					bundle.putString("url", url);
					Go2Util.startDetailActivity(context, sign, "About", null, bundle);
				}
			});
			dialog.show();
		}
	}
	
	//协议提示弹框，确认状态按protocolTip记录
	public static void showAdmissionProtocolTipDialog(final Context context, boolean cancelable, 
			String protocolTip, boolean needGo, final OnDialogClickListener onDialogClickListener, 
			final OnDialogCancleListener onDialogCancleListener, String title, String content, 
			final SharedPreferenceService mSharedPreferenceService,
			final String url, final String sign) {
		// Same flow as the overload above, but the preference key comes from protocolTip, so each
		// protocol keeps its own confirmation.
		boolean isNoFirst = ConvertUtils.toBoolean(mSharedPreferenceService.get(protocolTip, ""));
		if (!isNoFirst) {
			final Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);
			View view = LayoutInflater.from(context).inflate(R.layout.admission_protocol_tip_layout, null);
			view.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(10), Color.WHITE));
			TextView admission_protocol_tip_title_tv = (TextView) view.findViewById(R.id.admission_protocol_tip_title_tv);
			TextView admission_protocol_tip_content_tv = (TextView) view.findViewById(R.id.admission_protocol_tip_content_tv);
			TextView go_admission_protocol_tv = (TextView) view.findViewById(R.id.go_admission_protocol_tv);
			TextView admission_protocol_cancel_tv = (TextView) view.findViewById(R.id.admission_protocol_cancel_tv);
			TextView admission_protocol_confirm_tv = (TextView) view.findViewById(R.id.admission_protocol_confirm_tv);
			// The link label uses the contribute-protocol string, while the opened page keeps the
			// user-service title.
			go_admission_protocol_tv.setText(ResourceUtils.getString(R.string.go_contribute_protocol));
			dialog.setContentView(view);
			dialog.setCancelable(cancelable);
			int width = Variable.WIDTH * 300 / 375;
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(params);
			Util.setTextView(admission_protocol_tip_title_tv, title);
			Util.setTextView(admission_protocol_tip_content_tv, content);
			
			SpannableString spannableString = new SpannableString(go_admission_protocol_tv.getText());
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorUtil.getColor("#FF0015"));
			spannableString.setSpan(colorSpan, 7, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			go_admission_protocol_tv.setText(spannableString);
			
			// needGo false hides the link with GONE so it takes no space.
			Util.setVisibility(go_admission_protocol_tv, needGo ? View.VISIBLE : View.GONE);
			
			admission_protocol_cancel_tv.setOnClickListener(new OnClickEffectiveListener() {

				@Override
				public void onClickEffective(View v) {
					dialog.dismiss();
					if (onDialogCancleListener != null) {
						onDialogCancleListener.cancel();
					}
				}
			});
			admission_protocol_confirm_tv.setOnClickListener(new OnClickEffectiveListener() {

				@Override
				public void onClickEffective(View v) {
					dialog.dismiss();
					// Records confirmation under the caller's key.
					mSharedPreferenceService.put(protocolTip, "1");
					if (onDialogClickListener != null) {
						onDialogClickListener.onClick();
					}
				}
			});
			go_admission_protocol_tv.setOnClickListener(new OnClickEffectiveListener() {

				@Override
				public void onClickEffective(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("ABOUT_TYPE", "5");
					bundle.putString("about_title", ResourceUtils.getString(R.string.user_service_protocol));
					bundle.putString("url", url);
					Go2Util.startDetailActivity(context, sign, "About", null, bundle);
				}
			});
			dialog.show();
		}
	}
	
	public static void updateAppDialog(Context mContext, boolean cancelable, String version, String title, String message, 
			final OnDialogClickListener onDialogClickListener, OnDialogCancleListener onDialogCancleListener) {
		// A standalone dialog not stored in any slot, so dismissProgress does not affect it.
		final Dialog dialog = new Dialog(mContext, R.style.CustomDialogStyle);
		View view = LayoutInflater.from(mContext).inflate(R.layout.update_info_dialog, null);
		TextView message_tv = (TextView) view.findViewById(R.id.update_info_message);
		LinearLayout update_top = (LinearLayout) view.findViewById(R.id.update_top);
		LinearLayout update_bottom = (LinearLayout) view.findViewById(R.id.update_bottom);
		TextView update_version = (TextView) view.findViewById(R.id.update_version);
		TextView update_cancel_tv = (TextView) view.findViewById(R.id.update_cancel_tv);
		TextView update_confirm_tv = (TextView) view.findViewById(R.id.update_confirm_tv);
		message_tv.setText(message);
		// The version is shown with a V prefix, e.g. "2.1" → "V2.1".
		update_version.setText("V" + version);
		dialog.setContentView(view);
		dialog.setCancelable(cancelable);
		// Width is 261/375 of the screen width and the header height is 53% of that, e.g. 1080 →
		// 751 px wide with a 398 px header.
		int width = Variable.WIDTH * 261 / 375;
		update_top.getLayoutParams().height = (int) (width * 0.53);
		// The bottom panel gets a white background rounded only at its lower corners.
		update_bottom.setBackgroundDrawable(getRoundDrawable());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		update_cancel_tv.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				dialog.dismiss();
				if (onDialogCancleListener != null) {
					onDialogCancleListener.cancel();
				}
			}
		});
		update_confirm_tv.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				// Both buttons dismiss before invoking their callback, and a null callback just
				// closes the dialog.
				dialog.dismiss();
				if (onDialogClickListener != null) {
					onDialogClickListener.onClick();
				}
			}
		});
		dialog.show();
	}
	
	//多语言切换弹框
	public static void showSwitchingLanguageDialog(final Context mContext, final ImageView switchLanguageIv) {
		if (!Util.isActivityDestory(mContext)) {
			// The current language is read once when the dialog is built, and the switch button
			// uses that snapshot.
			final String appLanguage = AppLanguageUtils.getAppLanguage(mContext);
			String title = mContext.getResources().getString(R.string.home_switch_language_tip);
			String message = mContext.getResources().getString(R.string.home_switch_language_msg);
			String switchLanguage = mContext.getResources().getString(R.string.home_switch_language);
			String noSwitchLanguage = mContext.getResources().getString(R.string.home_no_switch_language);
			CustomDialog mDialog = new CustomDialog(mContext).setTitle(title).setMessage(message);
			// Not cancelable, so the user must pick a button; the decline button's listener does
			// nothing itself.
			mDialog.setDialogCancleable(false);
			mDialog.addButton(switchLanguage, new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles the stored language, then restarts the main activity as a fresh
					// task, clearing the existing back stack.
					switchLanguage(mContext, switchLanguageIv, appLanguage, 
							"Korean");
					Intent intent = new Intent(mContext, ConfigureUtils.getMainActivity());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					mContext.startActivity(intent);
					//去掉启动动画
					((Activity)mContext).overridePendingTransition(0, 0);
					// mContext must be an Activity for the cast above; CoreUtils.init runs after
					// the restart has been requested.
					CoreUtils.init(mContext);
				}
			});
			mDialog.addButton(noSwitchLanguage, new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			mDialog.show();
		}
	}
	
	public static void showSwitchingLanguageDialog2(final Context mContext, final ImageView switchLanguageIv) {
		if (!Util.isActivityDestory(mContext)) {
			final String appLanguage = AppLanguageUtils.getAppLanguage(mContext);
			String title = mContext.getResources().getString(R.string.home_switch_language_tip);
			String message = mContext.getResources().getString(R.string.home_switch_language_msg);
			String switchLanguage = mContext.getResources().getString(R.string.home_switch_language);
			String noSwitchLanguage = mContext.getResources().getString(R.string.home_no_switch_language);
			CustomDialog mDialog = new CustomDialog(mContext).setTitle(title).setMessage(message);
			mDialog.setDialogCancleable(false);
			mDialog.addButton(switchLanguage, new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same toggle as above, but instead of restarting it clears IS_MAIN_MODULE and
					// reloads the configuration for Variable.MULTI_APP_ID before CoreUtils.init.
					switchLanguage(mContext, switchLanguageIv, appLanguage, 
							"Korean");
					MultiAppsConfigureUtil.IS_MAIN_MODULE = false;
					MultiAppsConfigureUtil.getAppConfigures(mContext, Variable.MULTI_APP_ID);
					CoreUtils.init(mContext);
				}
			});
			mDialog.addButton(noSwitchLanguage, new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			mDialog.show();
		}
	}
	
	/**
	 * Only the exact value "Chinese" switches to switchAppLanguage; any other current value,
	 * including null, switches back to "Chinese". The first branch sets the Korean icon whatever
	 * switchAppLanguage holds, and the other branch sets the Chinese icon.
	 */
	public static void switchLanguage(Context mContext, ImageView switchLanguageIv, 
			String currentAppLanguage, String switchAppLanguage) {
		if (TextUtils.equals("Chinese", currentAppLanguage)) {
			AppLanguageUtils.saveAppLanguage(mContext, switchAppLanguage);
			ThemeUtil.setImageResource(mContext, switchLanguageIv, R.drawable.switch_korean_icon);
		} else {
			AppLanguageUtils.saveAppLanguage(mContext, "Chinese");
			ThemeUtil.setImageResource(mContext, switchLanguageIv, R.drawable.switch_chinese_icon);
		}
	}
	
	/**
	 * Each corner takes an x,y radius pair, so the top two pairs are 0 and the bottom two use 10
	 * dp.
	 */
	public static Drawable getRoundDrawable() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.WHITE);
		drawable.setCornerRadii(new float[]{0, 0, 0, 0, SizeUtils.dp2px(10), SizeUtils.dp2px(10),
				SizeUtils.dp2px(10), SizeUtils.dp2px(10)});// 左上右上右下左下
		return drawable;
	}
	
	public static void showCustomDialog(Context context, boolean cancleable, String title, String message, String confirmText,
			OnDialogClickListener confirmListener, String cancleText, OnDialogClickListener cancleListener) {
		// Application contexts and destroyed activities are rejected before the slot is checked.
		if (context instanceof Application) {
			return;
		}
		if (Util.isActivityDestory(context)) {
			return;
		}
		// While the mDialog slot is showing, the call returns without doing anything, so only one
		// such dialog is open at a time.
		if (mDialog != null && mDialog.isShowing()) {
			return;
		}
		mDialog = new CustomDialog(context)
				.setTitle(TextUtils.isEmpty(title) ? Util.getString(R.string.app_tip) : title).setMessage(message);
		
		mDialog.setDialogCancleable(cancleable);
		// Each button runs its callback, then dismisses and nulls the static slot so the next call
		// can open a new dialog; the listeners read the field, not a local.
		mDialog.addButton(TextUtils.isEmpty(confirmText) ? Util.getString(R.string.app_ok) : confirmText, new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener != null) {
					confirmListener.onClick();
				}
				if (mDialog != null) {
					mDialog.dismiss();
					mDialog = null;
				}
			}
		});
		mDialog.addButton(TextUtils.isEmpty(cancleText) ? Util.getString(R.string.cancle) :
				cancleText, new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancleListener != null) {
					cancleListener.onClick();
				}
				if (mDialog != null) {
					mDialog.dismiss();
					mDialog = null;
				}
			}
		});
		mDialog.show();
	}
	
	public static void showNotifyDialog(Context mContext, String imgUrl, 
			OnDialogClickListener onDialogClickListener, OnDialogCancleListener onDialogCancleListener) {
		if (!Util.isActivityDestory(mContext)) {
			// Ignores the call while a previous notification is showing. The dialog is not
			// cancelable, so only the close view or an image tap dismisses it.
			if (notifyDialog != null && notifyDialog.isShowing()) {
				return;
			}
			notifyDialog = new Dialog(mContext, R.style.CustomDialogStyle);
			View view = LayoutInflater.from(mContext).inflate(R.layout.notify_dialog, null);
			ImageView notify_dialog_img = (ImageView) view.findViewById(R.id.notify_dialog_img);
			View notify_dialog_close = view.findViewById(R.id.notify_dialog_close);
			notifyDialog.setContentView(view);
			notifyDialog.setCancelable(false);
			// The image is full screen width with height 1.1× width, e.g. 1080 → 1188 px, and the
			// loader is asked for the same size.
			notify_dialog_img.getLayoutParams().width = Variable.WIDTH;
			notify_dialog_img.getLayoutParams().height = (int) (Variable.WIDTH * 1.1);
			ImageLoaderUtil.loadingImg(mContext, imgUrl, notify_dialog_img, Variable.WIDTH, (int) (Variable.WIDTH * 1.1));
			notify_dialog_close.setOnClickListener(new OnClickEffectiveListener() {
				
				@Override
				public void onClickEffective(View v) {
					// Close reports through the cancel listener and an image tap through the click
					// listener; both dismiss first.
					notifyDialog.dismiss();
					if (onDialogCancleListener != null) {
						onDialogCancleListener.cancel();
					}
				}
			});
			notify_dialog_img.setOnClickListener(new OnClickEffectiveListener() {

				@Override
				public void onClickEffective(View v) {
					notifyDialog.dismiss();
					if (onDialogClickListener != null) {
						onDialogClickListener.onClick();
					}
				}
			});
			notifyDialog.show();
		}
	}
}
