/*
 * Checks a version service for a newer build of the app and, when the reply carries a download
 * address, shows one of three upgrade dialogs chosen by config flags. checkUpdate either posts to
 * the configured version_api or issues a GET to a fixed URL with query parameters, and both paths
 * hand the reply to sussess. sussess parses an AppUpdateBean and routes to showUpDataDialog,
 * updateAppDirectly or showUpgradeDialog, which either open the browser or call downloadAPK.
 * downloadAPK clears a per-package folder, downloads the APK behind a progress dialog, and keeps
 * the force flag and saved path in static fields read by getForce and getFileApkPath. On a forced
 * update, refusing or failing calls killProcess with the Context cast to Activity, so the Context
 * must then be an Activity.
 */
package com.zenbefen.android.factory.util.file;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.AppUpdateBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.io.File;
import java.util.HashMap;

public class UpDateInfoUtil {
    /**
     * Set only by downloadAPK before the download starts, and read back through getForce.
     */
    public static boolean isForeced;
    /**
     * Suffix appended to the generated file name, so every download is saved with an .apk
     * extension.
     */
    public static String apkName = ".apk";
    public static final String UPDATEAPKDIR = "updateapk/";
    /**
     * Stays empty until a download succeeds, then holds the saved file's path.
     */
    public static String apkPath = "";
    /**
     * A single static slot shared by every download; both download callbacks cancel it and reset
     * it to null, and a second download overwrites the reference.
     */
    private static ProgressDialog progressDialog;

    /**
     * 升级检查
     */
    public static void checkUpdate(Context mContext) {
        // Passes false, so a check that finds nothing stays silent.
        checkUpdate(mContext, false);
    }

    /**
     * With isShowEmpty true, the user gets a "no update" toast when the reply is invalid or has no
     * download address.
     */
    public static void checkUpdate(final Context mContext, final boolean isShowEmpty) {

        // The uuid falls back to "1" when the config has no value for it.
        String uuid = ConfigureUtils.getSingleValue(ConfigureUtils.config_map, "uuid", "1");
        String src1 = "http://versionsc.api.vendor.example?m=version&c=version";
        String version_api = ConfigureUtils.getSingleValue(ConfigureUtils.config_map, "version_api", "");
        // A non-empty version_api selects a POST with a parameter map; otherwise the same three
        // values go into the query string of the fixed URL.
        if (!TextUtils.isEmpty(version_api)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("bundle_id", mContext.getPackageName());
            params.put("client_type", "android");
            params.put("uuid", uuid);
            DataRequestUtil.getInstance(mContext).post(version_api, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    sussess(response, mContext, isShowEmpty);
                }
            }, null, params);
        } else {
            // For package com.x.y and uuid 1, this appends
            // "&bundle_id=com.x.y&client_type=android&uuid=1" to src1.
            String src = src1 + "&bundle_id=" + mContext.getPackageName() + "&client_type=android&uuid=" + uuid;
            String url = ConfigureUtils.getUrl(src);
            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    sussess(response, mContext, isShowEmpty);
                }
            }, null);
        }
    }

    private static void sussess(String response, Context mContext, boolean isShowEmpty) {
        // An invalid reply is handled like an empty one, showing the toast only when isShowEmpty
        // is set.
        if (ValidateHelper.isHogeValidData(mContext, response, false)) {
            AppUpdateBean bean = JsonUtil.getJsonBean(response, AppUpdateBean.class);
            //1 弹框后直接下载升级   其他走浏览器升级
            String isforceUpdate = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isforceUpdate", "0");
            //是否走弹框升级
            String isChangChengVersionUpdateTips = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isChangChengVersionUpdateTips", "0");
            // A missing bean or an empty download_addr means there is no update to offer.
            if (bean != null && !TextUtils.isEmpty(bean.getDownload_addr())) {
                // isChangChengVersionUpdateTips takes precedence over isforceUpdate. Both default
                // to "0", so by default the browser dialog from showUpgradeDialog is shown.
                if (TextUtils.equals("1", isChangChengVersionUpdateTips)) {
                    //弹框提示升级
                    showUpDataDialog(mContext, ConvertUtils.toBoolean(bean.getForce_update()), bean.getVersion(), bean.getTitle(), bean.getContent(), bean.getDownload_addr());
                } else {
                    if ("1".equals(isforceUpdate)) {
                        updateAppDirectly(mContext, ConvertUtils.toBoolean(bean.getForce_update()), bean.getVersion(), bean.getTitle(), bean.getContent(), bean.getDownload_addr());
                    } else {
                        showUpgradeDialog(mContext, ConvertUtils.toBoolean(bean.getForce_update()), bean.getVersion(), bean.getTitle(), bean.getContent(), bean.getDownload_addr());
                    }
                }
            } else {
                if (isShowEmpty) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.umeng_update_no_update), 0);
                }
            }
        } else {
            if (isShowEmpty) {
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.umeng_update_no_update), 0);
            }
        }
    }

    /**
     * Both buttons end the process when the update is forced; "update now" first opens the
     * download URL in the browser.
     */
    public static void showUpgradeDialog(final Context mContext, final boolean isForece, final String version, String title, String message, final String upUrl) {
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setDialogCancleable(false);
        dialog.addButton(Util.getString(R.string.update_now), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.openBrowser(mContext, upUrl);
                if (isForece) {
                    BaseApplication.getInstance().killProcess((Activity) mContext);
                }
            }
        });
        dialog.addButton(Util.getString(R.string.update_no), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isForece) {
                    BaseApplication.getInstance().killProcess((Activity) mContext);
                }
            }
        });
        // For title "New" and version "2.1", the title becomes "New v:2.1"; an empty title shows
        // app_tip with no version.
        dialog.setTitle(TextUtils.isEmpty(title) ? Util.getString(R.string.app_tip) : title + " v:" + version);
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * 打开升级对话框
     */
    public static void showUpDataDialog(final Context mContext, final boolean isForece, String version, String title, String message, final String upUrl) {
        // Confirming starts downloadAPK; cancelling ends the process only when the update is
        // forced.
        DialogUtil.updateAppDialog(mContext, false, version, title, message, new DialogUtil.OnDialogClickListener() {

            @Override
            public void onClick() {
                downloadAPK(mContext, version, isForece, upUrl);
            }
        }, new DialogUtil.OnDialogCancleListener() {

            @Override
            public void cancel() {
                if (isForece) {
                    BaseApplication.getInstance().killProcess((Activity) mContext);
                }
            }
        });
    }

    /**
     * For package "com.x.y", version "2.1" and version code 5, the result is "com.x.y2.15";
     * downloadAPK then appends apkName.
     */
    private static String getfilename(Context mContext, String mVersion) {
        return mContext.getPackageName() + mVersion + Util.getVersionCode(mContext);
    }

    /**
     * 直接升级提醒
     */
    public static void updateAppDirectly(final Context mContext, final boolean isForece, final String version, String title, String message, final String upUrl) {


        // Same layout as showUpgradeDialog, but "update now" downloads inside the app instead of
        // opening the browser.
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setDialogCancleable(false);
        dialog.addButton(Util.getString(R.string.update_now), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadAPK(mContext, version, isForece, upUrl);
            }
        });
        dialog.addButton(Util.getString(R.string.update_no), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isForece) {
                    BaseApplication.getInstance().killProcess((Activity) mContext);
                }
            }
        });
        dialog.setTitle(TextUtils.isEmpty(title) ? Util.getString(R.string.app_tip) : title + " v:" + version);
        dialog.setMessage(message);
        dialog.show();
    }


    /**
     * 删除该目录及其文件
     */
    public static void deleteFile(File file) {
        // Deletes depth-first, because File.delete fails on a directory that still has children;
        // the boolean results are ignored. listFiles returns null for an I/O error, and then only
        // the directory itself is tried.
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File childFile[] = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                deleteFile(f);
            }
            file.delete();
        }
    }

    /**
     * 获取apk路径
     */
    public static String getFileApkPath() {
        // Returns an empty string until a download has completed.
        return apkPath;
    }


    /**
     * 返回是否强制更新的flag信息
     */
    public static boolean getForce() {
        return isForeced;
    }

    private static void downloadAPK(final Context mContext, final String mVersion, final boolean isForece, final String upUrl) {
        // endsWith is case-sensitive, so a URL ending in ".APK" also goes to the browser, with the
        // same forced-exit handling.
        if (!upUrl.endsWith(".apk")) {
            Util.openBrowser(mContext, upUrl);
            if (isForece) {
                BaseApplication.getInstance().killProcess((Activity) mContext);
            }
            return;
        }
        // Recorded before the download, so getForce reports the flag even if the download later
        // fails.
        UpDateInfoUtil.isForeced = isForece;
        String mAppPath = Variable.FILE_PATH + UPDATEAPKDIR + mContext.getPackageName() + "/";
        String uuidName = getfilename(mContext, mVersion);
        File file = new File(mAppPath);
        // Because file names include the version, clearing the whole folder also removes APKs left
        // by earlier versions.
        if (file.exists()) {// 先判断是否存在目录，若存在，先删除该目录及其目录下的文件，再重新创建目录
            deleteFile(file);
            file.mkdirs();
        } else {
            file.mkdirs(); // 没目录时，重新创建
        }
        progressDialog = MMProgress.showProgressDlg(mContext, null, "有版本更新，请稍后...", false);
        // The file is saved as mAppPath plus the generated name plus ".apk", for example
        // ".../updateapk/com.x.y/com.x.y2.15.apk".
        DataRequestUtil.getInstance(mContext).downLoad(upUrl, mAppPath, uuidName + apkName, new HGLNet.FileResponseListener() {
            @Override
            public void successResponse(File file) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                    progressDialog = null;
                }
                // The path is stored before it is handed to Util.checkIsAndroidO, so
                // getFileApkPath can return it later.
                apkPath = file.getPath();
                Util.checkIsAndroidO(mContext, file.getPath());
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                    progressDialog = null;
                }
                // After a failed forced update the toast is shown and the process is ended, so the
                // old version cannot keep running.
                Toast.makeText(mContext, "下载失败...", Toast.LENGTH_SHORT).show();
                if (isForece) {
                    BaseApplication.getInstance().killProcess((Activity) mContext);
                }
            }
        }, new HGLNet.ProgressResponseListener() {
            @Override
            public void progressResponse(int bytesReceived) {
                if (progressDialog != null) {
                    progressDialog.setProgress(bytesReceived);
                }
            }
        }, new HGLNet.TotalFileResponseListener() {
            @Override
            public void totalFileResponse(long readedLength, long contentLength, int progress) {
                if (progressDialog != null) {
                    // The cast applies to contentLength before the divisions, giving whole
                    // megabytes: 5,242,880 bytes yields a maximum of 5, and a file under 1 MiB
                    // yields 0.
                    progressDialog.setMax((int) contentLength / 1024 / 1024);
                }
            }
        });
    }
}
