/*
 * Adapter that forwards onSendGift to the abstract onLiveSendGift; because onSendGift is final,
 * subclasses cannot replace the forwarding and implement onLiveSendGift instead.
 */
package com.zenbefen.android.factory.listener;

import com.zenbefen.android.factory.bean.SpotLiveGiftBean;

public abstract class SpotLiveSendGiftListener implements OnSendGiftListener{
	
	@Override
	public final void onSendGift(SpotLiveGiftBean giftBean, int num) {
		onLiveSendGift(giftBean, num);
	}
	
	public abstract void onLiveSendGift(SpotLiveGiftBean giftBean, int num);
}
