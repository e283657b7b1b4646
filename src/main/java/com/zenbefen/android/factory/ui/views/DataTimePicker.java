/*
 * Overloads of a static helper that all end in the last one, each filling what it omits: date-time
 * type year-month-day-hour-minute, year limit 5, no message format and no start date. The last one
 * builds a DatePickDialog, applies these settings and shows it, reporting the chosen date only
 * through the given OnSureLisener.
 */
package com.zenbefen.android.factory.ui.views;

import android.content.Context;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;

import java.util.Date;

/**
 * 通用时间选择
 * 
 */
public class DataTimePicker {

	public static void showDataPicker(Context mContext,
			OnSureLisener onSureLisener) {
		showDataPicker(mContext, false, onSureLisener);
	}

	public static void showDataPicker(Context mContext, boolean showClear,
			OnSureLisener onSureLisener) {
		showDataPicker(mContext, DateType.TYPE_YMDHM, showClear, onSureLisener);
	}

	public static void showDataPicker(Context mContext, DateType type,
			boolean showClear, OnSureLisener onSureLisener) {
		// 5 is the year limit passed on.
		showDataPicker(mContext, 5, type, showClear, onSureLisener);
	}

	public static void showDataPicker(Context mContext, int yearLimit,
			DateType type, OnSureLisener onSureLisener) {
		showDataPicker(mContext, yearLimit, type, false, onSureLisener);
	}

	public static void showDataPicker(Context mContext, int yearLimit,
			DateType type, boolean showClear, OnSureLisener onSureLisener) {
		showDataPicker(mContext, yearLimit, type, showClear, null,
				onSureLisener, null);
	}

	public static void showDataPicker(Context mContext, int yearLimit,
			DateType type, String messageFormat, OnSureLisener onSureLisener) {
		showDataPicker(mContext, yearLimit, type, false, messageFormat,
				onSureLisener, null);
	}

	public static void showDataPicker(Context mContext, int yearLimit,
			DateType type, String messageFormat, OnSureLisener onSureLisener,
			Date startDate) {
		showDataPicker(mContext, yearLimit, type, false, messageFormat,
				onSureLisener, startDate);
	}

	public static void showDataPicker(Context mContext, int yearLimit,
			DateType type, boolean showClear, String messageFormat,
			OnSureLisener onSureLisener, Date startDate) {
		DatePickDialog dialog = new DatePickDialog(mContext);
		// Without a start date the dialog keeps its own initial date.
		if (startDate != null) {
			dialog.setStartDate(startDate);
		}
		// Zero or negative limits fall back to 5, e.g. -1 becomes 5.
		dialog.setYearLimt(yearLimit > 0 ? yearLimit : 5);
		dialog.setTitle("选择时间");
		dialog.setType(type);
		dialog.setMessageFormat(messageFormat);
		// No change listener is set, so only the confirmed choice reaches the caller.
		dialog.setOnChangeLisener(null);
		dialog.setOnSureLisener(onSureLisener);
		dialog.show();
	}
}
