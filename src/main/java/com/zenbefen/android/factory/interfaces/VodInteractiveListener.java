package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.player.bean.PlayBean;

import java.util.ArrayList;

/**
 * Callbacks to load a video, either from a PlayBean or from a title, a column and a rate list,
 * plus setting program text from two names.
 */
public interface VodInteractiveListener {

	void loadVideoHandler(final PlayBean ttsBean);


	void loadVideoHandler(String title, String column, ArrayList<VideoRateBean> videoRateBeans);

	/**设置节目信息**/
	void setProgramText(String pName,String cName);
}
