/* Stand-in for the Youzan shop SDK (not served): the shop page asks the app to share it. */
package com.youzan.androidsdk.event;

import android.content.Context;

import com.youzan.androidsdk.model.goods.GoodsShareModel;

public abstract class AbsShareEvent extends Event {
    public abstract void call(Context context, GoodsShareModel goodsShareModel);
}
