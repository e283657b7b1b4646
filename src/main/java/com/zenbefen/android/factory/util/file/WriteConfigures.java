/*
 * Downloads a configuration zip into Variable.CONFIG_PATH, unpacks it in place and reloads the
 * configuration with ConfigureUtils.initConfigData. On a download error it also reloads from the
 * files already on disk. Both outcomes call the listener's downloadsuccess, so callers continue
 * with whatever configuration is present.
 */
package com.zenbefen.android.factory.util.file;

import android.content.Context;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.io.File;

public class WriteConfigures {
    /**
     * File name the downloaded archive is saved under inside the config folder.
     */
    public static final String CONFIGZIPNAME = "config.zip";
    public static final int success = 1000;
    public static final int failure = 1001;

    /**
     * Returns the fixed config path; the Context argument is not used.
     */
    public static String getConfigDir(Context mContext) {
        return Variable.CONFIG_PATH;
    }

    /**
     * 下载配置信息
     */
    public static void downloadConfigures(final Context mContext, final boolean isDebug, String configUrl, final DownloadConfiguresListener mDownloadConfiguresListener) {
        // Creates the target folder so the download has somewhere to write.
        File configDir = new File(Variable.CONFIG_PATH);
        if (!configDir.exists()) {
            configDir.mkdirs();
        }
        DataRequestUtil.getInstance(mContext).downLoad(configUrl, Variable.CONFIG_PATH, CONFIGZIPNAME, new HGLNet.FileResponseListener() {
            @Override
            public void successResponse(File file) {
                LogUtil.i("下载" + (isDebug ? "debug" : "release") + "配置成功!");
                LogUtil.i("保存在：" + file.getAbsolutePath());
                // A failed unzip is only logged; initConfigData still runs on the existing files.
                try {
                    Util.upZipFile(file, Variable.CONFIG_PATH);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.i(isDebug + "下载配置包失败!" + e.getMessage());
                }
                try {
                    ConfigureUtils.initConfigData();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mDownloadConfiguresListener != null) {
                    mDownloadConfiguresListener.downloadsuccess();
                }
                // The toast appears only for debug downloads.
                if (isDebug) {
                    CustomToast.showToast(BaseApplication.getInstance(), "debug" + Util.getString(R.string.pattern) + "，" + Util.getString(R.string.configuration_has_download), 0, 100);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                LogUtil.i("下载" + (isDebug ? "debug" : "release") + "配置失败" + error);

                // Reloads from the files already on disk so configuration is initialised even
                // without a fresh download.
                try {
                    ConfigureUtils.initConfigData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mDownloadConfiguresListener != null) {
                    // The error path calls the same downloadsuccess as the success path.
                    mDownloadConfiguresListener.downloadsuccess();
                }

            }
        }, null);
    }

    /**
     * A single callback covers both a finished and a failed download.
     */
    public interface DownloadConfiguresListener {
        void downloadsuccess();
    }
}
