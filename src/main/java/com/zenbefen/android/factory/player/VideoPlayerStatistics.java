/*
 * Awards a daily watch credit. "paused" or "stopped" clear a static playing flag and "playing"
 * sets it. Each "polling" call while playing counts toward the day's total in shared preferences,
 * and the count and its timestamp reset whenever the saved time is not today.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * 视频打点统计类
 */
public class VideoPlayerStatistics {

    //是否处于播放中，如果是，则需要计分
    private static boolean isPlaying = true;

    public static void statisticsVideoPlay(Context mContext, String playState) {
        if(TextUtils.equals(playState,"paused") || TextUtils.equals(playState,"stopped")){
            isPlaying = false;
            return;
        }
        if(TextUtils.equals(playState,"playing")){
            isPlaying = true;
            return;
        }
        if(!isPlaying || !TextUtils.equals(playState,"polling")){
            return;
        }
        long longVideoPlayTime = SharedPreferenceService.getInstance(mContext).get("look_video_three_minutetime", 0L);
        // On a new day the counter returns to 0 and the timestamp is refreshed, and this poll then
        // counts as 1.
        if (!MXUTimeFormatUtil.isToday(longVideoPlayTime)) {
            SharedPreferenceService.getInstance(mContext).put("look_video_three_minute", 0);
            SharedPreferenceService.getInstance(mContext).put("look_video_three_minutetime", System.currentTimeMillis());
        }else {
            int todayCount = SharedPreferenceService.getInstance(mContext).get("look_video_three_minute",0);
            if (todayCount >= 30){
                return;
            }
        }
        int count = SharedPreferenceService.getInstance(mContext).get("look_video_three_minute",0);
        count+=1;
        // The poll that brings the count to 30 calls the credit operation instead of storing the
        // count.
        if (count >= 30){
            CCMemberCreditUtil.creditOpration("look_video_three_minute",null);
        }else {
            SharedPreferenceService.getInstance(mContext).put("look_video_three_minute",count);
        }
    }
}
