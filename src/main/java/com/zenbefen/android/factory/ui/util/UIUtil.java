/*
 * Builds an ordered list of drawable ids for numbered frames, stopping at the first missing
 * number.
 */
package com.zenbefen.android.factory.ui.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UIUtil {
	public static List<Integer> getLoadingPicPath(Context mContext,String picther){
		List<Integer> path = new ArrayList<Integer>();;
		int i = 1;
		while(true){
			Integer drawableId = Integer.valueOf(0);
			// Numbers below 10 get a leading zero, so prefix "p" looks up p01…p09, then p10, p11.
			drawableId = ReflectResourceUtil.getDrawableId(mContext,picther + (i < 10?"0":"") + i);
			if(drawableId==0) break;
			path.add(drawableId);
			i++;
		}
		return path;
	}
}
