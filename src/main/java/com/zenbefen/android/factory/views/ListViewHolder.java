/*
 * Holds public references to the child views of a list row, one field per view that some row
 * layout may contain, grouped by the kind of item that uses them. The constructor only hands the
 * row view to RVBaseViewHolder. No field is assigned in this class, so each stays null until other
 * code finds its view and stores it. A field whose view the inflated layout lacks simply stays
 * null.
 */
package com.zenbefen.android.factory.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

/**
 * listviewholder基类
 */
public class ListViewHolder extends RVBaseViewHolder {

    /**
     * Text views shared by many row styles; which of them exist depends on the inflated row
     * layout, so binding code must check each for null before use.
     */
    public TextView time_tv, source_tv, comment_tv, column_tv, vodtime_tv, comment_num_tv, click_num_tv, click_tv,
            brief_tv, author_tv, item_duration, title_tv, left_comment_num_tv, left_click_num_tv, mark_ding,
            mark_ad, mark_tv;
    public View top_line, bottom_line;
    public CircleImageView list_item_bottom_head_image;
    public TextView list_item_bottom_source;
    public LinearLayout list_item_bottom_layout, list_item_new_bottom_layout;
    public ImageView play_img, mark_more_icon, history_play_img, index_img;
    public LinearLayout video_view, list_item_comment_layout;
    public LinearLayout pics_layout, pics_layout1, pics_layout2;
    public ImageView left_mark_icon, pic_1, pic_2, pic_3, mark_icon;
    public RelativeLayout index_layout;

    //圈子
    public TextView location_city;
    public NoScrollGridView gridView;
    public LinearLayout content_layout;
    public TextView content_duanzi;

    //活动部分
    public ImageView action_more;
    public TextView action_prise_num;
    public ImageView action_prise;
    public LinearLayout mix_bottom_left_container, mix_bottom_right_contianer;

    //精选活动，长语音
    public ImageView mix_item_listen_mark, mix_delete_like_iv;
    public TextView mix_is_top_tv;

    //推广四类新的模板
    public LinearLayout item_title_layout;
    public TextView title_tv1, title_tv2;

    public TextView item_spot_type, item_spot_time;
    public ImageView item_spot_type_img, item_spot_time_img, dialog_show_img, item_like_iv;
    public TextView item_like_num_tv, item_tag_tv;

    //banner布局
    public RecyclerView content_recyclerview;

    //记录所属栏目
    public TextView header_left_title;
    public ImageView header_left_icon;

    //标签显示
    public TextView header_txt_tag;

    //关键词
    public TextView img_type_tv, keywords_tv, tuji_num, history_tuji_num;

    //新版列表布局
    public RelativeLayout indexPicLayout64;
    public LinearLayout praiseLayout64, commentLayout64, shareLayout64;
    public ImageView ivAvatar64, praiseImg64;
    public TextView commentNum64, tvNickName64, praiseNum64, shareNum64, tvBrief64, tvSubscribe64;

    public ListViewHolder(View itemView) {
        super(itemView);
    }
}
