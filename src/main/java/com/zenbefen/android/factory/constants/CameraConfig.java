package com.zenbefen.android.factory.constants;

import java.util.ArrayList;

/**
 * Bundle keys for the camera and picture picker pages, and the results they leave behind for the
 * page that opened them (the chosen pictures and the recorded video).
 */
public class CameraConfig {
    public static final String camera_image_max_num = "camera_image_max_num";
    public static final String camera_video_max_time = "camera_video_max_time";
    public static final String camera_audio_max_time = "camera_audio_max_time";
    public static final String camera_show_picture = "camera_show_picture";
    public static final String camera_show_video = "camera_show_video";
    public static final String camera_show_audio = "camera_show_audio";
    public static final String camera_default_selected = "camera_default_selected";
    public static final String camera_with_filter = "camera_with_filter";
    public static final String camera_next_className = "camera_next_className";
    public static final String camera_only_attachment = "camera_only_attachment";
    public static final String camera_only_streamingMedia = "camera_only_streamingMedia";
    public static final String camera_button_color = "camera_button_color";
    public static final String camera_current_position = "camera_current_position";
    public static final String camera_is_callback_item = "camera_is_callback_item";
    public static final String camera_is_from_groupbuy = "camera_is_from_groupbuy";
    /**
     * Also the action of the broadcast that hands the result back when no next page is named.
     */
    public static final String camera_broadcast_action = "camera_broadcast_action";

    /**
     * 拍摄的视频地址
     */
    public static String video_url = "";
    /**
     * 选中的图片路径
     */
    public static ArrayList<String> allPictures = new ArrayList<String>();

    /**
     * Forgets the last result, so the next visit starts with nothing chosen.
     */
    public static void cleanContainer() {
        video_url = "";
        allPictures.clear();
    }
}
