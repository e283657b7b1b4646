/*
 * Renders a spot list row as a submission: content text, a time label, a topic prefix in blue and
 * a title in black built as HTML, and at most one picture in the first of three strip slots. The
 * constructor computes one square slot size from the screen width. initView uses it to size the
 * video area, and setData uses it to load the picture. Video and audio areas are hidden on every
 * bind in this style. A click on a row with status "1" opens either a live detail page or the
 * default detail page.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;

public class SpotItemView2 extends SpotBaseItemView {

    /**
     * Side of the square slot in pixels, shared by the video area and the index picture.
     */
    private int width = 0;
    private int height = 0;

    public SpotItemView2(Context context) {
        super(context);
        // The screen width minus 42 dp is split into three slots; if toDip(42) gives 126 on a 1080
        // wide screen, each side is 318. These values are set before init and before the adapter
        // calls initView.
        width = (Variable.WIDTH - Util.toDip(42)) / 3;
        height = (Variable.WIDTH - Util.toDip(42)) / 3;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.spot_view_item_2, null);
        addView(view);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
    }

    @Override
    public void initView(SpotBaseItemViewHolder holder, View convertView, boolean showForum) {
        super.initView(holder, convertView, showForum);
        holder.view_item_comment_content_layout = (LinearLayout) convertView.findViewById(R.id.view_item_comment_content_layout);//评论内容ll

        holder.view_item_comment_audio_layout = (LinearLayout) convertView.findViewById(R.id.view_item_comment_audio_layout);//音频ll
        holder.view_item_comment_pic_layout = (LinearLayout) convertView.findViewById(R.id.view_item_comment_pic_layout);//第1张图片ll
        holder.view_item_list_v_layout = (RelativeLayout) convertView.findViewById(R.id.view_item_list_v_layout);//视频rl
        // The video area is sized to the slot even though setData hides it.
        holder.view_item_list_v_layout.getLayoutParams().height = height;
        holder.view_item_list_v_layout.getLayoutParams().width = width;
        holder.view_item_list_vimg = (ImageView) convertView.findViewById(R.id.view_item_list_vimg);//视频封面
        holder.view_item_list_vimg_play = (ImageView) convertView.findViewById(R.id.view_item_list_vimg_play);//视频播放图标

        holder.view_item_1_iv1 = (ImageView) convertView.findViewById(R.id.view_item_1_iv1);//第1张图片iv
        holder.view_item_1_iv2 = (ImageView) convertView.findViewById(R.id.view_item_1_iv2);//第2张图片iv
        holder.view_item_1_iv3_fl = (FrameLayout) convertView.findViewById(R.id.view_item_1_iv3_fl);//第3张图片fl
        holder.view_item_1_iv3 = (ImageView) convertView.findViewById(R.id.view_item_1_iv3);//第3张图片iv
        holder.view_item_img_num = (TextView) convertView.findViewById(R.id.view_item_img_num);//“x图”

    }

    @Override
    public void setData(SpotBaseItemViewHolder holder, SpotBean bean) {
        super.setData(holder, bean);
        if (holder.view_item_content != null) {
            holder.view_item_content.setText(bean.getContent());
        }
        /*稿件的投稿时间*/
        String time = bean.getCreate_time();
        if (!TextUtils.isEmpty(time)) {
            holder.view_item_time.setVisibility(VISIBLE);
            try {
                // Uses the same seconds-to-milliseconds conversion as SpotItemView1, with the raw
                // text as fallback.
                holder.view_item_time.setText(DataConvertUtil.getRefrshTime(Long.parseLong(time) * 1000, "MM月dd日"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.view_item_time.setText(time);
            }
        } else {
            holder.view_item_time.setVisibility(GONE);
        }
        //标题 内容为空的时候
        String content = bean.getContent();
        holder.view_item_title.setText(TextUtils.isEmpty(content) ? "" : content);
        // Null or empty parts become "" so the markup never shows "null"; a prefix "#a#" and a
        // title "Hi" render as blue "#a#" followed directly by black "Hi".
        String prefix = TextUtils.isEmpty(bean.getTopic_prefix()) ? "" : bean.getTopic_prefix();
        String title = TextUtils.isEmpty(bean.getTopic_title()) ? "" : bean.getTopic_title();
        String main_content = "<font color='#26afe6'>" + prefix + "</font>" + "<font color='#000000'>" + title + "</font>";
        holder.view_item_content.setText(Html.fromHtml(main_content));


        //配图
        final ImageData imagesData = bean.getIndexPic();
        // Only a null index image hides the picture row; when there is one, iv1 shows it and the
        // other two slots stay INVISIBLE to keep the spacing.
        if (imagesData != null) {
            Util.setVisibility(holder.view_item_comment_pic_layout, VISIBLE);
            Util.setVisibility(holder.view_item_1_iv1, VISIBLE);
            Util.setVisibility(holder.view_item_1_iv2, INVISIBLE);
            Util.setVisibility(holder.view_item_1_iv3_fl, INVISIBLE);
            SpotUtil.loadImage(mContext, imagesData, holder.view_item_1_iv1, width, height, 0);
        } else {
            Util.setVisibility(holder.view_item_comment_pic_layout, GONE);
        }
        // 视频
        Util.setVisibility(holder.view_item_list_v_layout, GONE);

        // 音频
        Util.setVisibility(holder.view_item_comment_audio_layout, GONE);
    }

    /**
     * Unlike SpotItemView1, super.setListener is not called, so only the row click below is set up
     * here.
     */
    @Override
    public void setListener(SpotBaseItemViewHolder holder, final SpotBean bean, boolean forumClick) {
        if (TextUtils.equals("1", bean.getStatus())) {
            holder.view_item_layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getTid());
                    // The live detail page is chosen when is_live_detail is "1"; its class name
                    // comes from the module config key attrs/spotLiveDetailStyle, defaulting to
                    // ModSpotDefaultLiveDetail. Both targets receive the bean's tid under "id".
                    if (!Util.isEmpty(bean.getIs_live_detail()) && TextUtils.equals("1", bean.getIs_live_detail())) {
                        String className = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", "ModSpotDefaultLiveDetail");
                        Go2Util.goTo(mContext, Go2Util.join(sign, className, null), "", "", bundle);
                    } else {
                        Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpotDefaultDetail", null), "", "", bundle);
                    }
                }
            });
        } else {
            // Cleared so a recycled row does not keep the previous bean's click.
            holder.view_item_layout.setOnClickListener(null);
        }

    }
}
