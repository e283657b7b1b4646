/*
 * Feeds bullet comments to the player's danmaku overlay one minute of playback at a time. start
 * clears the cache and overlay, then schedules a timer that runs getDanmuData. Each run builds a
 * URL for the minute around the current position and requests it unless that URL is already
 * cached. A successful response is cached and passed to parseJson, which adds each valid item to
 * the overlay. parseXml builds overlay items the same way from XML markup.
 */
package com.zenbefen.android.factory.player.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DanmakuDataUtil {

    private Context context;
    /**
     * Maps each request URL to its response, or to "[]" after an error. Any entry, including a
     * failed one, stops that minute from being requested again until start clears the map.
     */
    private Map<String,String> mData = new HashMap<String,String>();
    private VideoPlayerBase mVideoViewLayout;
    private String baseUrl;
    private Timer timer;
    private TimerTask task;

    public DanmakuDataUtil(Context context, VideoPlayerBase mVideoViewLayout, String url) {
        this.context = context;
        this.baseUrl = url;
        this.mVideoViewLayout = mVideoViewLayout;
    }

    /**
     * Does nothing when no base URL was given. cancel runs first so that a repeated start never
     * leaves two timers polling.
     */
    public void start(){
        if(baseUrl != null){
            cancel();
            mData.clear();
            mVideoViewLayout.getDanmakuUtil().clear();
            mVideoViewLayout.getDanmakuUtil().show();
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    getDanmuData();
                }
            };
            // The first poll runs after 1000 ms and then every 2000 ms, on the Timer's own thread.
            timer.schedule(task,1000,2000);
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why start always creates a new one.
     * The fields are kept, so calling this twice is harmless.
     */
    public void cancel(){
        if(timer != null){
            timer.cancel();
        }
        if(task != null){
            task.cancel();
        }
    }

    public void getDanmuData(){
        // A position of -1 means it is not yet known and is treated as 0. Integer division then
        // rounds down to the start of the minute. For example, 125000 becomes 2, then 120000,
        // giving a request range of 120000 to 180000.
        long index = (long) mVideoViewLayout.getCurrentPosition();
        //进度还未获取到，默认为0
        if (index == -1){
            index = 0;
        }
        // 以分钟为计算单位
        index = (index/60000)*60*1000;

        final String url = baseUrl + "&play_start_time="+  index +"&play_end_time=" + (index+60*1000);
        // The URL is cached only when its response or error arrives. A tick that fires before then
        // sends the same request again.
        if(!mData.containsKey(url)){
            LogUtil.e(url);
            DataRequestUtil.getInstance(context).request(url, 2000, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String result) {
                    mData.put(url, result);
                    parseJson(result);
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String result) {
                    mData.put(url, "[]");
                }
            });
        }
    }

    /**
     * Expects {"result":{"data":[...]}}. An item whose play_time does not parse as a float, or
     * that lacks extend or a valid color, is skipped and the loop goes on.
     */
    public void parseJson(String result){
        try {
            if (!TextUtils.isEmpty(result)){
                JSONObject obj = new JSONObject(result);
                if (obj!=null) {
                    JSONObject jsonResult = obj.optJSONObject("result");
                    if (jsonResult != null) {
                        JSONArray data = jsonResult.optJSONArray("data");

                        if (data != null) {
                            for (int i = 0; i < data.length(); i++) {
                                // An element that is not an object throws JSONException, which
                                // ends the whole loop through the outer catch rather than skipping
                                // one item.
                                JSONObject danmentData = data.getJSONObject(i);
                                try {
                                String content = danmentData.optString("content");
                                String play_time = danmentData.optString("play_time");
                                float time = Float.parseFloat(play_time);
                                JSONObject extend = danmentData.optJSONObject("extend");
                                String color = extend.optString("color");
                                int size = extend.optInt("font_size");
                                int mode = extend.optInt("model");
                                // Font size code 2 maps to 16, and every other code, including a
                                // missing one, maps to 14.
                                if (size == 1){
                                    size = 14;
                                }else if (size == 2){
                                    size = 16;
                                }else{
                                    size = 14;
                                }
                                if (mVideoViewLayout.getDanmakuUtil() != null) {
                                    // The colour is prefixed with "#" before parsing. Text that is
                                    // not valid hex raises IllegalArgumentException, which the
                                    // catch below handles by skipping just this item. The float
                                    // play time is truncated to a long.
                                    mVideoViewLayout.getDanmakuUtil().addDanmaku(content, mode, 12, false, false, (long) time, size, Color.parseColor("#" + color));
                                }
                                } catch (IllegalArgumentException | NullPointerException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }




    /**
     * Reads every <d> element, whose "p" attribute is comma-separated: colour, size code, type and
     * time in the first four fields. An attribute with fewer than four fields stops the whole
     * loop, not just that element. Times under 500 are skipped. A non-numeric field throws
     * NumberFormatException out of the method.
     */
    public void parseXml(String result){
        Elements danmakus = Jsoup.parse(result).getElementsByTag("d");

        for (int i = 0; i < danmakus.size(); i++) {
            Element one = danmakus.get(i);
            String arg = one.attr("p");
            String[] args = arg.split(",");
           if (args.length < 4 ) break;
            long time = Long.parseLong(args[3]);
            if (time < 500) continue;

            int type = Integer.parseInt(args[2]);
            int size = Integer.parseInt(args[1]);
            String color = args[0];
            String content = one.text();

            // Same size mapping as parseJson: code 2 gives 16 and every other code gives 14.
            if (size == 1){
                size = 14;
            }else if (size == 2){
                size = 16;
            }else{
                size = 14;
            }
            if (mVideoViewLayout.getDanmakuUtil() != null) {
                mVideoViewLayout.getDanmakuUtil().addDanmaku(content, type, 12, false, false, time, size, Color.parseColor("#" + color));
            }
        }
    }


}
