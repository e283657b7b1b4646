/*
 * A plain holder of view references for one spot row, so views are looked up once in initView and
 * reused in setData and setListener. The fields are package-private and are assigned by the item
 * views in this package. Each subclass fills only the ones its layout has, so the rest may stay
 * null.
 */
package com.zenbefen.android.factory.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;

public class SpotBaseItemViewHolder {
    /**
     * Whole-row container; SpotItemView0 attaches its click handler here.
     */
    LinearLayout view_item_layout;
    LinearLayout view_item_report_topic_ll;
    ImageView view_item_report_img_iv;
    RelativeLayout view_item_main_content_rl;
    RelativeLayout view_item_report_video_img_rl;
    LinearLayout view_item_report_img_ll;
    RelativeLayout view_item_userinfo_rl;
    CircleImageView view_item_user_img;
    RelativeLayout view_item_username_time_rl;
    TextView view_item_user_name;
    TextView view_item_time_tv;

    /**
     * SpotBaseItemView.initView looks up this group for every item layout, before subclasses add
     * their own views.
     */
    View view_item_top_view;
    LinearLayout view_item_main_top_ll;
    TextView view_item_time;
    TextView view_item_title;
    TextView view_item_status;
    TextView view_item_content;
    LinearLayout view_item_main_ll;
    View view_item_bottom_line;
    RelativeLayout view_item_list_v_layout;
    TextView view_item_img_num;
    ImageView view_item_1_iv1;
    ImageView view_item_1_iv2;
    ImageView view_item_1_iv3;
    FrameLayout view_item_1_iv3_fl;
    ImageView view_item_report_view_item_1_iv1;
    ImageView view_item_report_view_item_1_iv2;
    ImageView view_item_report_view_item_1_iv3;
    FrameLayout view_item_report_view_item_1_iv3_fl;
    ImageView view_item_list_vimg;
    ImageView view_item_list_vimg_play;
    ImageView view_item_report_vimg_play;
    ImageView view_item_content_iv;
    ImageView view_item_content_play_iv;
    LinearLayout view_item_report_audio_ll;
    LinearLayout view_item_comment_layout;//回复layout
    LinearLayout view_item_comment_content_layout;//回复内容
    LinearLayout view_item_comment_pic_layout;//回复内容图片
    LinearLayout view_item_comment_audio_layout;//回复内容音频
    ImageView is_reporter;//  判断是否是记者
    TextView view_item_title_tv_tip;

    TextView spot_audio_time;
}
