package com.zenbefen.android.factory.player;

/**
 * Description:播放完成后监听
 */
public interface OnCompletionListener {
    /**
     * 播放结束
     */
    void onComplement();
}
