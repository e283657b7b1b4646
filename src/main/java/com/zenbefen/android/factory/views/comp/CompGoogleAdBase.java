/*
 * Abstract FrameLayout contract for an ad view: CompUtil creates a subclass by reflection and
 * calls initView with the ad unit id, then callers show the view and listen through IAdListener.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class CompGoogleAdBase extends FrameLayout {

    public CompGoogleAdBase(Context context) {
        super(context);
    }

    public abstract CompGoogleAdBase initView(String aduit);

    public abstract void showAdView();

    public abstract void initAdListener(IAdListener iAdListener);

    public interface IAdListener {
        void onAdClosed();

        void onAdLoaded();

        void onAdFailedToLoad(int errorCode);
    }
}
