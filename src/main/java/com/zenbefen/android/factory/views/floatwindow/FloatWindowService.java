/*
 * Keeps the floating window in step with the foreground app by polling every 500 ms on a
 * background pool. While a home launcher is on top, each tick removes the window. Otherwise the
 * tick sends FloatHandler a what-code of 0, 1 or 2, chosen from the two FloatViewUtil flags and
 * whether the window is showing. onStartCommand stores the latest media bundle, which code-0
 * messages carry. onDestroy stops polling before it tears down the window and the handler.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FloatWindowService extends Service {
	public static final String Float_Name = "com.zenbefen.android.factory.views.floatwindow.FloatWindowService";

	private Bundle bundle;
	/**
	 * 悬浮窗管理
	 */
	private FloatViewWindowManager mFloatViewWindowManager;

	private ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;
	private FloatHandler floatHandler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		mFloatViewWindowManager = new FloatViewWindowManager();
		// The handler shares this same manager instance and is given the application context.
		floatHandler = new FloatHandler(mFloatViewWindowManager,
				getApplicationContext());

		if (scheduledThreadPoolExecutor == null) {
			scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(2);
		}
		// The first tick comes after 50 ms and then one every 500 ms; ticks run on a pool thread,
		// not the main thread.
		scheduledThreadPoolExecutor.scheduleAtFixedRate(RefreshAbale, 50, 500,
				TimeUnit.MILLISECONDS);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent keeps the previously stored bundle instead of clearing it.
		bundle = intent != null ? intent.getBundleExtra("media_data") : bundle;
		// Only in media-float mode is a showing window updated directly; otherwise the new bundle
		// waits for the next code-0 message.
		if(FloatViewUtil.openMediaFloat){
			if(mFloatViewWindowManager != null && mFloatViewWindowManager.isWindowShowing()){
				mFloatViewWindowManager.updateData(bundle);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {

		// Stops scheduling further ticks before the manager and handler they use are released.
		if (scheduledThreadPoolExecutor != null) {
			scheduledThreadPoolExecutor.shutdown();
			scheduledThreadPoolExecutor = null;
		}
		if (mFloatViewWindowManager != null) {
			mFloatViewWindowManager.removeSmallWindow();
			mFloatViewWindowManager = null;
		}

		if (floatHandler != null) {
			// A null token removes every pending callback and message.
			floatHandler.removeCallbacksAndMessages(null);
			floatHandler = null;
		}
		super.onDestroy();
	}

	private Runnable RefreshAbale = new Runnable() {
		@Override
		public void run() {

			// The home check comes first, so while the launcher is on top the window is removed
			// whatever the flags say.
			if (isHome()) {
				if (mFloatViewWindowManager != null) {
					mFloatViewWindowManager.removeSmallWindow();
				} else {
					FloatWindowService.this.stopSelf();
				}
			} else if ((FloatViewUtil.openMediaFloat || FloatViewUtil.OPENSHOWQUICKENTRY)
					&& !mFloatViewWindowManager.isWindowShowing()
					&& isRunningForeground()) {
				// Code 0 carries the stored bundle and is sent only when a window is wanted, none
				// is showing, and this app is in the foreground.
				Message msg = new Message();
				msg.obj = bundle;
				msg.what = 0;
				floatHandler.sendMessage(msg);
			} else if (!FloatViewUtil.OPENSHOWQUICKENTRY
					&& !FloatViewUtil.openMediaFloat
					&& mFloatViewWindowManager.isWindowShowing()) {
				// Code 1: both features are off but a window is still showing.
				floatHandler.sendEmptyMessage(1);
			} else if (FloatViewUtil.OPENSHOWQUICKENTRY
					&& mFloatViewWindowManager.isWindowShowing()) {
				// Code 2: quick entry is on and a window is showing, reached only when the earlier
				// branches did not match.
				floatHandler.sendEmptyMessage(2);
			}
		}
	};

	protected boolean isHome() {
		ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> rti = mActivityManager
				.getRunningTasks(1);
		// Compares the package of the top activity in the most recent task with every package that
		// handles the home intent; an empty task list counts as not home.
		return !rti.isEmpty() && getHomes().contains(rti.get(0).topActivity.getPackageName());
	}

	public boolean isRunningForeground() {
		try {
			ActivityManager am = (ActivityManager) this
					.getSystemService(ACTIVITY_SERVICE);
			// 获取当前正在运行的应用程序
			List<ActivityManager.RunningAppProcessInfo> appProcesses = am
					.getRunningAppProcesses();
			// 遍历
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				// Matches by process name against this app's own process, so other processes of
				// the app do not count.
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& appProcess.processName
								.equals(this.getApplicationInfo().processName)) {
					LogUtil.d("在前台运行");
					return true;
				}
			}
			LogUtil.d("在后台运行");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Also returned when the lookup throws.
		return false;
	}

	/**
	 * 获得属于桌面的应用的应用包名称
	 *
	 * @return 返回包含所有包名的字符串列表
	 */
	private List<String> getHomes() {
		List<String> names = new ArrayList<String>();
		PackageManager packageManager = this.getPackageManager();
		// 属性
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> resolveInfo = packageManager
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		// Adds one entry per resolved home activity, so a package with several home activities
		// appears more than once.
		for (ResolveInfo ri : resolveInfo) {
			names.add(ri.activityInfo.packageName);
		}
		return names;
	}

}
