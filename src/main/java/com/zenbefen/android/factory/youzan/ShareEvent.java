/*
 * Handles the Youzan goods-share event. It copies the title, description, link and image URL into
 * a Bundle and opens the app's share screen, using the context given at construction rather than
 * the callback's context.
 */
package com.zenbefen.android.factory.youzan;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.CustomToast;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

public final class ShareEvent extends AbsShareEvent {

    private Context mContext;

    public ShareEvent(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void call(Context context, GoodsShareModel goodsShareModel) {
        // UI操作记得使用 runOnUiThread
        if (goodsShareModel == null) {
            // With no model there is nothing to share, so the user gets a toast and the method
            // returns.
            CustomToast.showToast(mContext, "分享消息获取失败!", 0,101);
            return;
        }
        String title = goodsShareModel.getTitle();
        String desc = goodsShareModel.getDesc();
        String link = goodsShareModel.getLink();
        String imgUrl = goodsShareModel.getImgUrl();

        // A missing title or link skips sharing silently; an empty description or image URL is
        // still passed on.
        if (Util.isEmpty(title) || Util.isEmpty(link)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", desc);
        bundle.putString("content_url", link);
        bundle.putString("pic_url", imgUrl);

        // The image URL is passed both as an argument and inside the bundle as "pic_url".
        Go2Util.goShareActivity(mContext, imgUrl, bundle, null);

    }
}
