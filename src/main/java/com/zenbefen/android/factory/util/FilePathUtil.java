/*
 * Builds storage path strings for app-specific external files, the cache, the shared external root
 * and an app-named camera folder.
 */
package com.zenbefen.android.factory.util;

import android.os.Build;
import android.os.Environment;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.variable.Variable;

public class FilePathUtil {

    public static String getBaseAppPath() {

		// Adding "" turns a null directory into the text "null" rather than throwing.
		return BaseApplication.getInstance().getExternalFilesDir(null) + "";
	}

	public static String getBaseSDPath() {

		return Environment.getExternalStorageDirectory() + "";
	}

	public static String getImageCachePath() {

		return BaseApplication.getInstance().getExternalCacheDir() + "";

	}

	public static String getCameraPath() {
		// One device brand gets an extra Camera level in the path; both paths end with a slash.
		if (Build.BRAND.equals("Xiaomi")) {
			return Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + Variable.APP_NAME + "/";
		}
		return Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + Variable.APP_NAME + "/";
	}
}
