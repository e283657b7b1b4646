/*
 * Wraps package-manager and intent calls so a web page can check, open, install and remove other
 * apps, and download APK files. Installed-state checks scan the list of user-installed packages.
 * downloadAndInstall downloads to a temporary file, renames it to .apk and passes it to
 * InstallApp. The static isLoading flag is driven by download progress and shared across calls, so
 * a second downloadAndInstall is ignored while a download reports progress below 100.
 */
package com.zenbefen.android.factory.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.util.HGLNet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HandlerWebAppUtil {
    /**
     * Collects the names of packages whose FLAG_SYSTEM bit is clear, so preinstalled system apps
     * are never included.
     */
    private static List<String> getInstalledPackages(Context mContext){
        List<String> packages = new ArrayList<>();
        List<PackageInfo> packageInfos = mContext.getPackageManager().getInstalledPackages(0);
        for(int i = 0; i < packageInfos.size(); i++){
            PackageInfo packageInfo = packageInfos.get(i);
            if(( packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM ) == 0){
                packages.add(packageInfo. packageName );
            }
        }
        return packages;
    }

    /**
     * Shared by every downloadAndInstall call. The progress callback sets it true below 100 and
     * false at 100, and the error callback sets it false, so it becomes true only once the first
     * progress is reported.
     */
    static boolean isLoading = false;
    /* 获取其它应用是否安装 */
    public static boolean getAppState(String packageName, Context mContext){
        // The list omits system packages, so a system app reports false even when it is present.
        List<String> packages = getInstalledPackages(mContext);
        boolean state = false;
        for (String str:packages){
            if (TextUtils.equals(packageName,str)){
                state = true;
                break;
            }

        }
        return state;
    }

    /**
     * 打开包名指定的其他应用
     */
    public static void openApp(Context mContext, String packageName, String mainActivity, String key){

        try {
            // With an activity name, the intent targets that component explicitly with the VIEW
            // action. Without one, the package's launch intent is used.
            if (!TextUtils.isEmpty(mainActivity)) {
                ComponentName componetName = new ComponentName(packageName, mainActivity);
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setAction("android.intent.action.VIEW");
                // key is parsed as a query string, so "a=1&b=2" becomes string extras a="1" and
                // b="2". A pair without "=" makes keys[1] throw, and the catch turns that into the
                // error toast.
                if (!TextUtils.isEmpty(key)){
                    String[] subParam = key.split("&");
                    for (String item : subParam){
                        String[] keys = item.split("=");
                        intent.putExtra(keys[0],keys[1]);
                    }

                }
                intent.setComponent(componetName);
                mContext.startActivity(intent);
            } else {
                // getLaunchIntentForPackage returns null when the package has no launchable
                // activity; putExtra or startActivity then throws, and the catch shows the toast.
                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
                if (!TextUtils.isEmpty(key)){
                    String[] subParam = key.split("&");
                    for (String item : subParam){
                        String[] keys = item.split("=");
                        intent.putExtra(keys[0],keys[1]);
                    }

                }
                mContext.startActivity(intent);
            }
        }catch (Exception e){

            Toast.makeText(mContext,R.string.web_open_app_error,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 安装新版本应用
     */
    public static void InstallApp(Context mContext, String downLoadPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // From API 24 the file is exposed through a FileProvider whose authority is the app's
        // package name plus ".fileprovider", and the read-permission flag lets the installer open
        // that content URI. Older versions get a plain file URI.
        intent.setDataAndType(Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(downLoadPath))
                : Uri.fromFile(new File(downLoadPath)), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * 卸载已安装应用
     */
    public static void uninstallApp(Context mContext, String packageName) {
        // ACTION_DELETE identifies the app to remove through a "package:" scheme URI.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        mContext.startActivity(uninstallIntent);
    }

    public static String getApkName(final String url){
        return TextUtils.isEmpty(url) ? null : nameOf(url);
    }

    /**
     * Takes the text after the last slash up to the last dot, so ".../dl/app-1.2.apk" gives
     * "app-1.2". If the last dot comes before the last slash, as when a dotted host precedes an
     * extensionless path ending "/app", then end < start and the rest of the string, "app", is
     * returned.
     */
    private static String nameOf(String url){
        int start = url.lastIndexOf("/") + 1;
        int end = url.lastIndexOf(".");
        return url.substring(start, end < start ? url.length() : end);
    }

    /**
     * 下载
     */
    public static String download(Context mContext, String url, String down_path){
        String apkname = getApkName(url);
        // down_path is joined without a separator, so it must already end with one.
        final String filepath = down_path + apkname;
        if(!new File(down_path).exists()){
            new File(down_path).mkdirs();
        }
        File file = new File(filepath);
        if(file.exists()){
            Toast.makeText(mContext,R.string.web_file_exist,Toast.LENGTH_LONG).show();
        }else{
            // The file is saved under the bare name with no extension; the listeners only show
            // toasts.
            DataRequestUtil.getInstance(mContext).downLoad(url, down_path, apkname , new HGLNet.FileResponseListener() {
                @Override
                public void successResponse(File response) {
                    Toast.makeText(mContext,R.string.web_download_success, Toast.LENGTH_SHORT).show();

                }
            }, new HGLNet.ErrorResponseListener() {

                @Override
                public void errorResponse(String strMsg) {
                    Toast.makeText(mContext, R.string.web_download_fail, Toast.LENGTH_SHORT).show();
                    System.out.println("strMsg:" + strMsg);

                }
            },null);
        }
        // The path is returned in both branches, whether the file already existed or a download
        // was just requested.
        return filepath;
    }

    /**
     * 下载安装
     */
    public static void downloadAndInstall(Context mContext, String url, String down_path){
        if(TextUtils.isEmpty(down_path)){
            // This default applies when the caller gives no directory, and it ends with a slash as
            // the concatenation below requires.
            down_path = "/sdcard/";
        }
        // Example: a url ending "app.apk" with "/sdcard/" gives filepath "/sdcard/app", a download
        // target of "/sdcard/app.tmp" and a final file "/sdcard/app.apk".
        String apkname = nameOf(url);
        final String filepath = down_path + apkname;
        if(!new File(down_path).exists()){
            new File(down_path).mkdirs();
        }

        if(!isLoading) {
            // A leftover .tmp from an earlier run is deleted before a new download is requested.
            File tmpFile = new File(filepath + ".tmp");
            if(tmpFile.exists()){
                tmpFile.delete();
            }
            File file = new File(filepath + ".apk");
            // An existing .apk is installed directly, with no new download.
            if (file.exists()) {
                Toast.makeText(mContext, R.string.web_file_exist, Toast.LENGTH_LONG).show();
                InstallApp(mContext, filepath + ".apk");
            } else {
                DataRequestUtil.getInstance(mContext).downLoad(url, down_path, apkname + ".tmp", new HGLNet.FileResponseListener() {
                    @Override
                    public void successResponse(File response) {
                        Toast.makeText(mContext, R.string.web_download_success, Toast.LENGTH_SHORT).show();
                        // The rename comes before InstallApp so the installer receives the .apk
                        // path.
                        response.renameTo(new File(filepath + ".apk"));
                        InstallApp(mContext, filepath + ".apk");

                    }
                }, new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String strMsg) {
                        Toast.makeText(mContext, R.string.web_download_fail, Toast.LENGTH_SHORT).show();
                        isLoading = false;
                        System.out.println("strMsg:" + strMsg);

                    }
                }, new HGLNet.ProgressResponseListener() {
                    @Override
                    public void progressResponse(int progress) {
                        if(progress < 100){
                            isLoading = true;
                        }else{
                            isLoading = false;
                        }
                    }
                });
            }
        }
    }
}
