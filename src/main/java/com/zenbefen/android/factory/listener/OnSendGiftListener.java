/*
 * Callback that receives a SpotLiveGiftBean together with an int count when a gift is sent.
 */
package com.zenbefen.android.factory.listener;

import com.zenbefen.android.factory.bean.SpotLiveGiftBean;

public interface OnSendGiftListener {
	public void onSendGift(SpotLiveGiftBean giftBean, int num);

}
