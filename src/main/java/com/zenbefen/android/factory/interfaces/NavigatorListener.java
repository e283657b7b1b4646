package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.util.navigator.bean.NavBean;

/**
 * A navigator callback: success passes a NavBean with its URL string, and error has no detail.
 */
public interface NavigatorListener {
    void success(NavBean navBean, String navUrl);

    void error();
}
