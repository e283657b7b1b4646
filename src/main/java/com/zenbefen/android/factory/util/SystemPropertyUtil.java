/*
 * Loads the bundled mxu_system properties and writes crash, database and storage-path settings
 * into the static fields of Variable, switching to internal app directories when the external
 * paths cannot be built.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取系统配置（mxu_system）工具类
 */

public class SystemPropertyUtil {
	
	
	public static void initSystemProperties(Context context, SharedPreferenceService sharedPreferenceService){
		InputStream inputStream = context.getResources().openRawResource(R.raw.mxu_system);
		
		final Properties properties = new Properties();
		try {
			properties.load(inputStream);
			
			Variable.CRASH_2_FILE = Boolean.parseBoolean(properties.getProperty("crash2file", "false"));
			// The app's version code is added to dbversion, so every version bump raises the
			// database version; e.g. dbversion 1 and versionCode 20 give 21.
			Variable.DATABASE_VERSION = Integer.parseInt(properties.getProperty("dbversion", "1")) + Util.getVersionCode(context);
			// No default: a missing dbname leaves DATABASE_NAME null.
			Variable.DATABASE_NAME = properties.getProperty("dbname");
			
			try {
				// An exception while building any of these paths switches every path to the
				// internal fallback below.
				Variable.LOG_PATH = FilePathUtil.getBaseSDPath() + properties.getProperty("logpath") + File.separator + context.getPackageName() + File.separator;
				Variable.CONFIG_PATH = FilePathUtil.getBaseAppPath() + properties.getProperty("configpath") + File.separator;
				Variable.IMAGE_PATH = FilePathUtil.getImageCachePath() + properties.getProperty("imagepath") + File.separator;
				Variable.FILE_PATH = FilePathUtil.getBaseAppPath() + File.separator ;

				Variable.IMAGE_EDIT = FilePathUtil.getBaseAppPath() + File.separator + "imageedit" + File.separator;
				Variable.VIDEO_EDIT = FilePathUtil.getBaseAppPath() + File.separator + "videoedit" + File.separator;
			}catch(Exception e){
				// 外部路径不可用时退回到应用内部目录
				Variable.LOG_PATH = context.getFilesDir() + "/crashlog/";
				Variable.CONFIG_PATH = context.getFilesDir() + "/config/";
				Variable.FILE_PATH = context.getCacheDir() + File.separator;
				Variable.IMAGE_PATH = context.getCacheDir() + File.separator;


				Variable.IMAGE_EDIT = context.getCacheDir() + File.separator ;
				Variable.VIDEO_EDIT = context.getCacheDir() + File.separator ;

				// Only the fallback creates directories here; IMAGE_PATH equals the cache dir
				// itself.
				mkdirs(Variable.LOG_PATH);
				mkdirs(Variable.CONFIG_PATH);
				mkdirs(Variable.FILE_PATH);

				mkdirs(Variable.IMAGE_EDIT);
				mkdirs(Variable.VIDEO_EDIT);

				if(e != null){
					LogUtil.e("init Variable.FILE_PAH,LOG_PAHT error ： " + e.getMessage());
				}
			}
			
		} catch (IOException e) {
			// load is the first step, so a read failure is only logged and no Variable field is
			// changed.
			LogUtil.e(e.getMessage());
		}finally{
			Util.closeStream(inputStream);
		}
	}
	
	/**
	 * Creates the directory and any missing parents only when the path does not exist yet.
	 */
	private static void mkdirs(String path){
		File file = new File(path);
		if(!file.exists()){
			file.mkdirs();
		}
	}
}
