/*
 * A YouzanBrowser that registers the app's share and auth handlers. onSubscribe must be called
 * with the hosting Activity before these events are handled.
 */
package com.zenbefen.android.factory.youzan;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.youzan.androidsdkx5.YouzanBrowser;

public class HogeYouZanWebView extends YouzanBrowser {
    private Activity mContext;

    public HogeYouZanWebView(Context context) {
        super(context);
    }

    public HogeYouZanWebView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void onSubscribe(Activity context) {
        mContext = context;
        subscribe(new ShareEvent(mContext));
        // This view is passed in so that a completed Youzan login syncs its token into this
        // browser; "web" becomes the login sign.
        subscribe(new UserEvent("web", mContext, this));
    }
}
