/*
 * Clears the image loader cache, all shared preferences and the Variable.IMAGE_PATH folder on a
 * background thread. It can show a "cleaning" toast before the work starts and calls ClearListener
 * after it ends. AsyncTask runs onPreExecute and onPostExecute on the UI thread.
 */
package com.zenbefen.android.factory.util.file;

import android.content.Context;
import android.os.AsyncTask;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.file.FileHelper;

import java.io.File;

/**
 * 清空缓存
 * 
 *
 */
public class ClearCacheTask extends AsyncTask<Void, Void, Void> {

	private Context mContext;
	/**
	 * When true, the toast appears in onPreExecute before any deletion starts.
	 */
	private boolean showTosat;
	private ClearListener mClearListener;
	
	public interface ClearListener{
		public void clearNext();
	}
	
	public ClearCacheTask(Context context, boolean showTosat, ClearListener clearListener){
		this.mContext = context;
		this.showTosat = showTosat;
		this.mClearListener = clearListener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		ImageLoaderUtil.clearImageCache(mContext);
		// Every stored preference is erased, not only cached values.
		SharedPreferenceService.getInstance(mContext).clear();
		FileHelper.deleteFile(new File(Variable.IMAGE_PATH));
		return null;
	}
	
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if(mClearListener != null){
			// The listener is optional and runs only after all three clear steps have returned.
			mClearListener.clearNext();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(showTosat){
			CustomToast.showToast(mContext, mContext.getString(R.string.cleanning), 0, 0);
		}
	}
}
