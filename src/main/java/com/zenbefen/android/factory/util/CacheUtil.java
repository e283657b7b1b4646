/*
 * Prompts the user to clear the image cache once it grows past a configured size in megabytes, and
 * does the clearing along with wiping reading, tag and browse-history tables. showUpgradeDialog
 * reads the "attrs/clearCache" setting and a stored "isChecked" flag. If the prompt is enabled, it
 * measures the cache directory with getFileSize after a short delay and may show a two-button
 * dialog. Its OK button calls clearCacheSize, which runs ClearCacheTask and then deleteReadData
 * through the task's listener. The "isChecked" preference is the only state kept between calls,
 * and it decides whether later calls prompt at all.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.file.ClearCacheTask;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.file.FileHelper;
import com.zenbefen.android.util.file.FileSizeHelper;

import java.io.File;

import net.tsz.afinal.db.FinalDb;

public class CacheUtil {

    public static void showUpgradeDialog(final FinalDb fdb, final Context mContext, final SharedPreferenceService mSharedPreferenceService) {
        final String cache_size = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/clearCache", "");
        // A configured value of "0" turns the prompt off; an empty value is turned away by the
        // next check as well.
        if ("0".equals(cache_size)) return;
        // "isChecked" holds the "no longer remind" choice from an earlier dialog; once stored as
        // true, this method does nothing.
        if (!Util.isEmpty(cache_size) && !mSharedPreferenceService.get("isChecked", false)) {
            // The size scan and dialog are deferred by 100 ms on the handler Util provides for
            // this context, so they run after the caller has returned.
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    String cacheDir = Util.getPath() +
                            HGLImageLoader.getCacheDir() + "/";
                    // A scan that throws yields 0 here, which meets the threshold only if the
                    // configured value converts to 0 or less.
                    final long cacheSize = getFileSize(new File(cacheDir));
                    float fCache_size = ConvertUtils.toFloat(cache_size);
                    // The setting is in megabytes: "50" compares the byte count against 50 * 1024
                    // * 1024 = 52,428,800.
                    if (cacheSize >= (fCache_size * 1024 * 1024)) {
                        final CustomDialog dialog = new CustomDialog(mContext);
                        dialog.setDialogCancleable(false);
                        dialog.addButton(Util.getString(R.string.app_ok),
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // The cache is cleared first, then the checkbox state is
                                        // saved on every OK press, so leaving it unticked writes
                                        // false.
                                        clearCacheSize(fdb, mContext);
                                        // A missing checkbox view counts as unticked.
                                        if(dialog.getChk_no_longer_reminding() != null && dialog.getChk_no_longer_reminding().isChecked()){
                                            mSharedPreferenceService.put("isChecked", true);
                                        } else {
                                            mSharedPreferenceService.put("isChecked", false);
                                        }
                                    }
                                });
                        // Cancel changes nothing, so the flag keeps its previous value and the
                        // prompt can return on the next call.
                        dialog.addButton(Util.getString(R.string.app_cancel),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                        dialog.setCheckBox();
                        // The title shows the size as FileHelper formats it, which walks the
                        // directory a second time.
                        String title = mContext.getResources().getString(R.string.cache_toast,
                                FileHelper.getFileSize(new File(cacheDir)));
                        dialog.setTitle(title);
                        dialog.show();
                    }
                }
            }, 100);
        }
    }

    /**
     * Without storage only a toast is shown. Otherwise ClearCacheTask runs and, through clearNext,
     * deletes the database rows; an exception from the deletions is printed and goes no further.
     */
    public static void clearCacheSize(final FinalDb fdb, final Context mContext) {
        if(!Util.hasStorage()){
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.no_sdcard));
        }else {
            new ClearCacheTask(mContext, true, new ClearCacheTask.ClearListener() {

                @Override
                public void clearNext() {
                    try {
                        deleteReadData(fdb);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).execute();
        }
    }

    /**
     * Directories are measured with FileSizeHelper.getFileSize and plain files with getFileSizes.
     * Any exception is printed and the result stays 0, so callers can't tell a failure from an
     * empty cache.
     */
    public static long getFileSize(File file) {
        FileSizeHelper getSize = new FileSizeHelper();
        long sizes = 0;
        try {
            if (file.isDirectory()) {
                sizes = getSize.getFileSize(file);
            } else {
                sizes = getSize.getFileSizes(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sizes;
    }

    /**
     * 删除阅读、标签及浏览记录等数据库数据
     *
     * @throws Exception
     */
    public static void deleteReadData(FinalDb fdb) throws Exception {
        // Each bean class is looked up by name through Go2Util and ReflectUtil; only the resulting
        // Class object is passed on to fdb.
        Class<? extends Activity> DBDetailBeanClazz = (Class<? extends Activity>) ReflectUtil.getClass(Go2Util.getClassName("DBDetailBean"));
        Class<? extends Activity> ReadArticleDetailBeanClazz = (Class<? extends Activity>) ReflectUtil.getClass(Go2Util.getClassName("ReadArticleDetailBean"));
        Class<? extends Activity> RReadArticleListBeanClazz = (Class<? extends Activity>) ReflectUtil.getClass(Go2Util.getClassName("ReadArticleListBean"));
        Class<? extends Activity> ReadMagazineBeanClazz = (Class<? extends Activity>) ReflectUtil.getClass(Go2Util.getClassName("ReadMagazineBean"));
        Class<? extends Activity> DBReadedBeanClazz = (Class<? extends Activity>) ReflectUtil.getClass(Go2Util.getClassName("DBReadedBean"));
        Class<? extends Activity> TagBeanClazz = (Class<? extends Activity>) ReflectUtil.getClass(Go2Util.getClassName("TagBean"));
        Class<? extends Activity> BrowseHistoryClazz = (Class<? extends Activity>) ReflectUtil.getClass(Go2Util.getClassName("BrowseHistoryBean"));

        // A null where clause removes every row of each table. If a lookup or delete throws, the
        // tables after it are left untouched, because the exception propagates to the caller.
        fdb.deleteByWhere(DBDetailBeanClazz, null);
        fdb.deleteByWhere(ReadArticleDetailBeanClazz, null);
        fdb.deleteByWhere(RReadArticleListBeanClazz, null);
        fdb.deleteByWhere(ReadMagazineBeanClazz, null);
        fdb.deleteByWhere(DBReadedBeanClazz, null);
        fdb.deleteByWhere(TagBeanClazz, null);
        fdb.deleteByWhere(BrowseHistoryClazz, null);
    }
}
