/*
 * Callback pair reporting whether a location fix arrived or failed.
 */
package com.zenbefen.android.library.baidumap.bean;

import com.baidu.location.BDLocation;

public interface CurrentLocationListener {
    void onReceiveLocationFail();

    void onReceiveLocationSuccess(BDLocation location);
}
