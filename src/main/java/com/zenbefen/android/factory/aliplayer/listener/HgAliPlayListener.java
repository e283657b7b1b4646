/*
 * Callback contract for a player: one method for each playback event, each receiving a
 * HgAliPlayerInfo, plus onError, which receives a HgAliPlayerError instead.
 */
package com.zenbefen.android.factory.aliplayer.listener;

import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerInfo;

public interface HgAliPlayListener {

    void onPlay(HgAliPlayerInfo info);

    void onPause(HgAliPlayerInfo info);

    void onStop(HgAliPlayerInfo info);

    void onCompletion(HgAliPlayerInfo info);

    void onUpdateProgress(HgAliPlayerInfo info);

    void onError(HgAliPlayerError error);
}
