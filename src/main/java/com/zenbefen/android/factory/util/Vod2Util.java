/*
 * Stops an inline video if it is playing, then opens the "ModVodStyle5Detail1" page with the
 * content id; the static is_tvplay flag adds the video id and the outlink.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.views.VideoViewLayout;

import java.util.HashMap;
import java.util.Map;

public class Vod2Util {
	
	public static boolean is_tvplay = false;

	public static void goDtail(Context mContext, String sign, Map<String, String> module_data,
			String id, String video_id, String outlink, VideoViewLayout video_layout) {
		if (video_layout != null && video_layout.getVideoView().isPlaying()) {
			video_layout.onStop();
		}

		Map<String, String> map = new HashMap<String, String>();
		if (!TextUtils.isEmpty(id)) {
			map.put("id", id);
		}
		// When is_tvplay is false, video_id is dropped and an empty outlink is passed instead.
		if (is_tvplay) {
			if (!TextUtils.isEmpty(video_id)) {
				map.put("video_id", video_id);
			}
			Go2Util.goTo(mContext, Go2Util.join(sign, "ModVodStyle5Detail1", map), outlink, "",
					null);
		} else {
			Go2Util.goTo(mContext, Go2Util.join(sign, "ModVodStyle5Detail1", map), "", "", null);
		}
	}

}
