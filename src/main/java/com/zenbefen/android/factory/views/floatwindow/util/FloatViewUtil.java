/*
 * Keeps the audio quick-entry float window in step with static flags and the FinalDb tables for
 * VodBean and AudioHistoryBean. saveMusic2DBTask reads the canShowQuickEntry config and saves the
 * playing audio in the background. showFloatView later reads that saved bean to decide whether to
 * start FloatWindowService. The close methods stop the service and reset the flags, and
 * closeFloatView also empties both tables.
 */
package com.zenbefen.android.factory.views.floatwindow.util;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;

import com.zenbefen.android.factory.bean.AudioHistoryBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.system.SystemUtils;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.rom.FloatPermissionUtil;

import java.lang.reflect.Method;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class FloatViewUtil {

	public static boolean IS_SHOW_FLOATWINDOWS_EYES = true;
	/**
	 * Set from the canShowQuickEntry config in saveMusic2DBTask and cleared by both close methods;
	 * showFloatView needs it to be true.
	 */
	public static boolean OPENSHOWQUICKENTRY = false;
	public static boolean ISAUDIODOWNLOAD = false;
	public static boolean ISAUDIO = true;
	public static String ISFromFloatView = "isFromFloatView";
	/**
	 * Limits showFloatView to one overlay-permission request; saveMusic2DBTask resets it whenever
	 * the click is not a fast double click.
	 */
	public static boolean isShowPermision = false;
	public static boolean openMediaFloat =false;//用于区分调用的是哪个model中的mediafloat
	/**
	 * Starts the service only when the config, OPENSHOWQUICKENTRY, ISAUDIO and a saved
	 * AudioHistoryBean all agree; otherwise it returns without doing anything.
	 */
	public static void showFloatView(Context mContext, String sign) {
		if(mContext == null){
			return;
		}if(ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/canShowQuickEntry","0"))){
			if (OPENSHOWQUICKENTRY&&ISAUDIO) {
				if(getSavedBean()!=null){
					openMediaFloat = false;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !FloatPermissionUtil.checkPermission(mContext)) {
				        // api 23 及以上未授权时，需要弹出对话框让用户进行设置悬浮窗权限
				        if(!isShowPermision){
							isShowPermision = true;
					  		FloatPermissionUtil.applyPermission(mContext);
						}
				    } else {
						OPENSHOWQUICKENTRY = true;
						mContext.startService(new Intent(mContext,FloatWindowService.class));
				    }
				}

			}
		}
	}
	
	/**
	 * Does nothing unless FloatWindowService is running; it also deletes the saved beans, so a
	 * later showFloatView finds nothing to show.
	 */
	public static void closeFloatView(Context mContext) {
		if(mContext == null)
			return;
		if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
			OPENSHOWQUICKENTRY = false;
			IS_SHOW_FLOATWINDOWS_EYES = true;
			mContext.stopService(new Intent(mContext, FloatWindowService.class));
			clearCurrentChannle();
		}
	}
	
	/**
	 * Unlike closeFloatView, this keeps the saved beans, needs OPENSHOWQUICKENTRY before it stops
	 * the float service, and stops AudioService on its own check.
	 */
	public static void closeFloatViewAndSerivce(Context mContext) {
		if(mContext == null)
			return;
		if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService") && OPENSHOWQUICKENTRY) {
			OPENSHOWQUICKENTRY = false;
			IS_SHOW_FLOATWINDOWS_EYES = true;
			mContext.stopService(new Intent(mContext, FloatWindowService.class));
		}
		if(Util.isServiceRunning("com.zenbefen.android.factory.service.AudioService")){
			mContext.stopService(new Intent(mContext, AudioService.class));
		}
	}
	
	public static void saveCurrentChannleBean(Context mContext, final VodBean vodBean) {
		if(mContext == null || vodBean == null)
			return;
		final FinalDb fdb = Util.getFinalDb();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// onPreExecute runs on the thread that calls execute, so the delete happens before
				// the background save.
				fdb.deleteByWhere(VodBean.class, null);
			}

			@Override
			protected Void doInBackground(Void... params) {
				fdb.save(vodBean);
				return null;
			}
		}.execute();
	}
	
	public static void clearCurrentChannle() {
		Util.getFinalDb().deleteByWhere(VodBean.class, null);
		Util.getFinalDb().deleteByWhere(AudioHistoryBean.class, null);
	}
	
	/**
	 * Returns the first AudioHistoryBean row, or null when the table is empty.
	 */
	public static AudioHistoryBean getSavedBean(){
		List<AudioHistoryBean> records = Util.getFinalDb().findAllByWhere(AudioHistoryBean.class, null);
		if (records != null && records.size() > 0) {
			return records.get(0);
		}
		return null;
	}
	
	private static long lastClickTime;

	/**
	 * Returns true for a click within 1500 ms of the last accepted click, and such clicks do not
	 * move lastClickTime. Example: clicks at 10000, 11000 and 11600 give false, true, false,
	 * because 1000 is under 1500 but 1600 is not.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		boolean isDoubleClick;
		if (time - lastClickTime < 1500) {
			isDoubleClick = true;
		}else{
			isDoubleClick = false;
			lastClickTime = time;
		}
		return isDoubleClick;
	}
	
	/**
	 * Reloads OPENSHOWQUICKENTRY from config on every call; only when it is true does it replace
	 * the saved AudioHistoryBean in the background.
	 */
	public static void saveMusic2DBTask(Context mContext, final VodBean vodBean,final List<VodBean> items,final String vod_indexpic,final boolean isLiveAudio) {
		if(mContext == null || vodBean == null)
			return;
		OPENSHOWQUICKENTRY = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/canShowQuickEntry","0"));
		if(!isFastDoubleClick()){
			isShowPermision = false;//防止上次授权未及时清空
		}
		if(OPENSHOWQUICKENTRY){
			final FinalDb fdb = Util.getFinalDb();
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					fdb.deleteByWhere(AudioHistoryBean.class, null);
				}

				@Override
				protected Void doInBackground(Void... params) {
					AudioHistoryBean bean = saveSignleAudioBean(vodBean,vod_indexpic,isLiveAudio);
					if(items!=null&&items.size()>0){
						String content="";
						for(VodBean vod_bean:items){
							// Each item is converted the same way as the main bean and appended as
							// JSON plus ';', so two items give '{...};{...};'. A null or empty
							// list leaves audio_list unset.
							content += JsonUtil.getJsonFromObject(saveSignleAudioBean(vod_bean,vod_indexpic,isLiveAudio))+";";
						}
						bean.setAudio_list(content);
					}
					fdb.save(bean);
					return null;
				}
			}.execute();
		}
	}

	/**
	 * The VodBean id fills both cid and audioid. In saveMusic2DBTask the same vod_indexpic and
	 * isLiveAudio go to the main bean and to every list item.
	 */
	public static AudioHistoryBean saveSignleAudioBean(VodBean vodBean,String vod_indexpic,boolean isLiveAudio) {
		AudioHistoryBean bean = new AudioHistoryBean();
		bean.setCid(vodBean.getId());
		bean.setAudioid(vodBean.getId());
		bean.setIndexPic(vodBean.getIndexpic());
		bean.setTitle(vodBean.getTitle());
		bean.setUrl(vodBean.getVideo());
		bean.setLiveAudio(isLiveAudio);
		bean.setF_indexPic(vod_indexpic);
		//记录统计信息
		bean.setBundle_id(vodBean.getBundle_id());
		bean.setModule_id(vodBean.getModule_id());
		bean.setColumn_id(vodBean.getColumn_id());
		bean.setContent_fromid(vodBean.getContent_fromid());
		bean.setContent_id(vodBean.getContent_id());
		return bean;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static boolean isMiuiFloatWindowOpAllowed(Context context) {
		if(SystemUtils.isMIUI()){
			if (Build.VERSION.SDK_INT >= 19) {
				return checkOp(context, 24); // 24 是AppOpsManager.OP_SYSTEM_ALERT_WINDOW 的值，该值无法直接访问
			} else {
				return (context.getApplicationInfo().flags & 1 << 27) == 1 << 27;
			}	
		}
		return true;

	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static boolean checkOp(Context context, int op) {
		if (Build.VERSION.SDK_INT >= 19) {
			AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			try {
				Class.forName(manager.getClass().getName());
				Method method = manager.getClass().getDeclaredMethod("checkOp", int.class, int.class, String.class);
				int property = (Integer) method.invoke(manager, op,
						Binder.getCallingUid(), context.getPackageName());
				LogUtil.e("0 invoke " + property);
				return AppOpsManager.MODE_ALLOWED == property;
			} catch (Exception e) {
			}
		}
		return false;  
  }  
}
