/*
 * Stand-in for the Youzan shop SDK's web view (not served): an X5 WebView that loads the shop page.
 * The SDK's page bridge is not here, so the page itself never asks for sign-in or sharing;
 * sharePage hands the page's title and address to the subscribed share event.
 */
package com.youzan.androidsdkx5;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.Event;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

public class YouzanBrowser extends WebView {

    public static final String SHOP_DOMAIN = ".youzan.com";

    private AbsShareEvent shareEvent;

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void subscribe(Event event) {
        if (event instanceof AbsShareEvent) {
            shareEvent = (AbsShareEvent) event;
        }
    }

    public void sync(YouzanToken token) {
        YouzanSDK.sync(getContext(), token);
    }

    public void sharePage() {
        if (shareEvent != null) {
            shareEvent.call(getContext(), new GoodsShareModel(getTitle(), "", getUrl(), null));
        }
    }

    /** No file chooser is opened here, so there is no file to take. */
    public void receiveFile(int requestCode, Intent data) {
    }
}
