package com.zenbefen.android.library.baidumap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.district.DistrictResult;

/**
 * District (city outline) searches through the Baidu search service. That service is not part of
 * this build (its SDK is a stand-in), so each search answers with an empty result, which has no
 * outline to draw.
 */
public class BaiduSearchUtil {

    private static volatile BaiduSearchUtil mInstance;

    private DistricSearchResultListener districtListener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface DistricSearchResultListener {
        void getDistrictResult(DistrictResult districtResult);
    }

    private BaiduSearchUtil() {
    }

    public static BaiduSearchUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (BaiduSearchUtil.class) {
                if (mInstance == null) {
                    mInstance = new BaiduSearchUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * The listener that the next district searches report to.
     */
    public void initDistrictSearchEngine(DistricSearchResultListener listener) {
        this.districtListener = listener;
    }

    public void getDistrictSearchResult(String cityName) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (districtListener != null) {
                    districtListener.getDistrictResult(new DistrictResult());
                }
            }
        });
    }

    /**
     * Drops the listener, so a search still under way reports to no one.
     */
    public void onDestory() {
        districtListener = null;
    }
}
