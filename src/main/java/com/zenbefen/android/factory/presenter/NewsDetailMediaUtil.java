/*
 * Downloads article images into a local cache directory one at a time and reports each to a
 * listener, naming each file by the MD5 of its URL. setImageUrls resets the shared index and list,
 * and startLoadImage fetches the entry at index. Every finished image, whether cached, skipped for
 * lack of Wi-Fi, downloaded or failed, calls the listener and then startLoadImage again, so the
 * list is walked in order until index passes its end. startLoadSingleImage fetches one extra URL
 * without the Wi-Fi check and, once downloaded, does not continue the list.
 */
package com.zenbefen.android.factory.presenter;

import android.text.TextUtils;

import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.File;
import java.util.ArrayList;

public class NewsDetailMediaUtil {
    /**
     * index is the next position to load; downLoadImage advances it before any asynchronous work,
     * so each entry is requested once.
     */
    private ArrayList<String> imgUrls;
    private int index;
    /**
     * Cache directory read once, when the object is created.
     */
    protected String path = StorageUtils.getPath(CoreUtils.getContext());

    public interface INewsDetailDisplayImgListener {
        void loadimgSuccess(String imgurl, String filename);

        void loadimgFailed(String imgurl, String filename);
    }

    public void setImageUrls(ArrayList<String> imgurls) {
        this.index = 0;
        this.imgUrls = imgurls;
    }

    public void startLoadImage(INewsDetailDisplayImgListener listener) {

        // An index at or past the end stops the chain; with four URLs, the fifth call finds index
        // 4 and does nothing.
        if (null != imgUrls && imgUrls.size() > 0 && imgUrls.size() > index) {
            downLoadImage(imgUrls.get(index), path, false, listener);
        }
    }

    private void downLoadImage(final String url, final String fileDir, final boolean isFForceShow,
                               final INewsDetailDisplayImgListener listener) {
        // An empty URL returns before index moves and before any callback, so the chain ends at
        // that entry.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        index += 1;
        final String filenames = EncodeUtils.md5(url);
        File filedir = new File(fileDir);
        if (!filedir.exists()) {
            filedir.mkdirs();
        }
        File file = new File(fileDir, filenames);
        // A non-empty file counts as cached; a zero-length file is downloaded again.
        if (file.exists() && file.length() > 0) {
            // Without a listener nothing continues the chain, so only the first image is loaded.
            if (listener != null) {
                listener.loadimgSuccess(url, filenames);
                startLoadImage(listener);
            }
        } else {
            // Skipped, not downloaded, when off Wi-Fi and Variable.NO_WIFI_NO_PIC is set;
            // startLoadImage always passes false for isFForceShow, so this check applies to every
            // list entry.
            if (!Util.isWifiActive(CoreUtils.getContext())
                    && Variable.NO_WIFI_NO_PIC && !isFForceShow) {
                if (listener != null) {
                    listener.loadimgFailed(url, filenames);
                    startLoadImage(listener);
                }
                return;
            }
            DataRequestUtil.getInstance(CoreUtils.getContext()).downLoad(url, fileDir, filenames,
                    new HGLNet.FileResponseListener() {

                        @Override
                        public void successResponse(File file) {
                            if (listener != null) {
                                listener.loadimgSuccess(url, filenames);
                                startLoadImage(listener);
                            }
                        }
                    }, new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String result) {
                            if (listener != null) {
                                listener.loadimgFailed(url, filenames);
                                startLoadImage(listener);
                            }
                        }
                    }, null);
        }

    }


    public void startLoadSingleImage(String imgurl, final INewsDetailDisplayImgListener listener) {
        if (TextUtils.isEmpty(imgurl)) {
            return;
        }
        final String url = imgurl;
        final String filenames = EncodeUtils.md5(url);
        File filedir = new File(path);
        if (!filedir.exists()) {
            filedir.mkdirs();
        }
        File file = new File(path, filenames);
        if (file.exists() && file.length() > 0) {
            // A cached single image also calls startLoadImage, which resumes the shared list at
            // the current index.
            if (listener != null) {
                listener.loadimgSuccess(url, filenames);
                startLoadImage(listener);
            }
        } else {
            DataRequestUtil.getInstance(CoreUtils.getContext()).downLoad(url, path, filenames,
                    new HGLNet.FileResponseListener() {

                        @Override
                        public void successResponse(File file) {
                            if (listener != null) {
                                listener.loadimgSuccess(url, filenames);
                            }
                        }
                    }, new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String result) {
                            if (listener != null) {
                                listener.loadimgFailed(url, filenames);
                            }
                        }
                    }, null);
        }

    }
}
