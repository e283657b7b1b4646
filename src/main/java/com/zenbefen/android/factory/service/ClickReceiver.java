/*
 * Handles a tap on a push notification. It dismisses that notification, or every notification when
 * no notifyId is given, then opens the target through Go2Util using module_id, id and outlink, and
 * finally reports the tap together with the title and content.
 */
package com.zenbefen.android.factory.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;

public class ClickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			Log.i("push_click", "点击啊");
			String module_id = intent.getStringExtra("module_id");// 点击后参数 
			String id = intent.getStringExtra("id");
			String outlink = intent.getStringExtra("outlink");
			int notifyId = intent.getIntExtra("notifyId", -1);

			// Set before navigation starts.
			Variable.isClickTuiSong = true;

			// 点击后清除本次通知内容
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (mNotificationManager != null) {
				// -1 is the default when the extra is missing, and in that case all of the app's
				// notifications are cancelled.
				if (notifyId != -1) {
					mNotificationManager.cancel(notifyId);
				} else {
					mNotificationManager.cancelAll();
				}
			}
			Go2Util.goToForPush(context, module_id, id, outlink);

			String title = intent.getStringExtra("title");
			String content = intent.getStringExtra("content");

			HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPushNoticeParams(context,
					id, title, content, outlink));
		}
	}

}
