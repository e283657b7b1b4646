/*
 * Renders one spot list row with a time label, a topic line whose prefix is tinted, the content
 * text, a square index picture, and an image strip that can carry a video cover or an audio bar.
 * The adapter calls setImageSize before initView, because initView sizes the index picture from
 * the indexpic_w and indexpic_h values set there. setData then fills the holder for each bean and
 * works out video and audio flags that decide which strip slot each material image goes into.
 * setListener makes the row clickable only for beans whose status is "1".
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;

/**
 * Item style the adapter builds for css id 1.
 */
public class SpotItemView1 extends SpotBaseItemView {

    public SpotItemView1(Context context) {
        super(context);
        init();
    }


    private void init() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.spot_view_item_1, null);
        addView(view);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // The index picture is square at 21.3% of Variable.WIDTH, truncated to int; for a width of
        // 1080 both sides become 230.
        indexpic_w = (int) (Variable.WIDTH * 0.213);
        indexpic_h = (int) (Variable.WIDTH * 0.213);

    }

    @Override
    public void initView(final SpotBaseItemViewHolder holder, final View convertView, boolean showState) {
        super.initView(holder, convertView, showState);
        // Relies on setImageSize having run first, as the adapter's getView ensures, so the
        // picture gets the square size computed there.
        holder.view_item_report_img_iv.getLayoutParams().height = indexpic_h;
        holder.view_item_report_img_iv.getLayoutParams().width = indexpic_w;
        // The remaining lookups store the strip, video and audio views in the holder so setData
        // can reach them on recycled rows without searching again.
        holder.view_item_report_topic_ll = (LinearLayout) convertView.findViewById(R.id.view_item_report_topic_ll);
        holder.view_item_report_img_ll = (LinearLayout) convertView.findViewById(R.id.view_item_report_img_ll);
        holder.view_item_report_view_item_1_iv1 = (ImageView) convertView.findViewById(R.id.view_item_report_view_item_1_iv1);
        holder.view_item_report_view_item_1_iv2 = (ImageView) convertView.findViewById(R.id.view_item_report_view_item_1_iv2);
        holder.view_item_report_view_item_1_iv3 = (ImageView) convertView.findViewById(R.id.view_item_report_view_item_1_iv3);
        holder.view_item_img_num = (TextView) convertView.findViewById(R.id.view_item_img_num);
        holder.view_item_report_view_item_1_iv3_fl = (FrameLayout) convertView.findViewById(R.id.view_item_report_view_item_1_iv3_fl);

        holder.view_item_report_video_img_rl = (RelativeLayout) convertView.findViewById(R.id.view_item_report_video_img_rl);
        holder.view_item_report_vimg_play = (ImageView) convertView.findViewById(R.id.view_item_report_vimg_play);

        holder.view_item_report_audio_ll = (LinearLayout) convertView.findViewById(R.id.view_item_report_audio_ll);
        holder.spot_audio_time = (TextView) convertView.findViewById(R.id.spot_audio_time);
    }

    @Override
    public void setData(final SpotBaseItemViewHolder holder, final SpotBean bean) {
        super.setData(holder, bean);

        // create_time is read as seconds and scaled to milliseconds, so "1000" becomes 1000000;
        // text that is not a whole number is shown as it is.
        String time = bean.getCreate_time();
        if (!TextUtils.isEmpty(time)) {
            holder.view_item_time.setVisibility(VISIBLE);
            try {
                holder.view_item_time.setText(DataConvertUtil.getRefrshTime(Long.parseLong(time) * 1000, "MM月dd日"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.view_item_time.setText(time);
            }
        } else {
            Util.setVisibility(holder.view_item_time, GONE);
        }

        holder.view_item_content.setEllipsize(TextUtils.TruncateAt.END);
        holder.view_item_content.setMaxLines(3);
        SpannableString sb = new SpannableString(bean.getTopic_prefix() + " " + bean.getTopic_title());
        // Only the prefix characters get the blue colour: a prefix of length 4 covers indices 0 to
        // 3, leaving the space and the title in the default colour.
        sb.setSpan(new ForegroundColorSpan(0xff26afe6), 0, bean.getTopic_prefix().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.view_item_content.setText(sb);
        Util.setText(holder.view_item_title, bean.getContent());
        // The picture is shown only when there is an index image with a non-empty URL; otherwise
        // it is removed from the layout.
        if (bean.getIndexPic() != null && !Util.isEmpty(bean.getIndexPic().getUrl())) {
            SpotUtil.loadImage(mContext, bean.getIndexPic(), holder.view_item_report_img_iv, indexpic_w, indexpic_h, 0);
            holder.view_item_report_img_iv.setVisibility(VISIBLE);
        } else {
            holder.view_item_report_img_iv.setVisibility(GONE);
        }
        // These flags decide below which strip slots the material images use, since a video takes
        // the first slot with its cover.
        boolean hasVideo = false;
        boolean hasAudio = false;
        // The video picture's title works as a type tag; a title other than "video" or "audio"
        // sets neither flag and changes no visibility here.
        if (bean.getVideoPic()!=null){
            if (TextUtils.equals(bean.getVideoPic().getTitle(),"video")){
                Util.setVisibility(holder.view_item_report_img_ll, View.VISIBLE);
                Util.setVisibility(holder.view_item_report_video_img_rl, View.VISIBLE);
                Util.setVisibility(holder.view_item_report_view_item_1_iv3_fl, View.VISIBLE);
                Util.setVisibility(holder.view_item_report_view_item_1_iv1, View.VISIBLE);

                Util.setVisibility(holder.view_item_report_vimg_play, View.VISIBLE);
                // The cover goes into the first strip slot and the play icon is made visible.
                ImageLoaderUtil.loadingImg(mContext, bean.getVideoPic().url, holder.view_item_report_view_item_1_iv1);
                hasVideo = true;
            }else if (TextUtils.equals(bean.getVideoPic().getTitle(),"audio")){
                hasAudio = true;
                Util.setVisibility(holder.view_item_report_audio_ll,View.VISIBLE);
                try {
                    if (!TextUtils.isEmpty(bean.getVideoPic().getDuration())) {
                        // The duration is parsed as a decimal, divided by 1000 and rounded, so
                        // "65400" gives 65. A parse failure is logged and leaves the previous text
                        // in place.
                        String vtime = DataConvertUtil.getAudioTime((long) Math.round(Double.parseDouble(bean.getVideoPic().getDuration()) / 1000));
                        holder.spot_audio_time.setText(vtime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else {
            // Without a video picture the strip parts turn INVISIBLE, keeping their space, while
            // the audio bar is removed with GONE; the material check below may still collapse the
            // strip.
            Util.setVisibility(holder.view_item_report_img_ll, View.INVISIBLE);
            Util.setVisibility(holder.view_item_report_video_img_rl, View.INVISIBLE);
            Util.setVisibility(holder.view_item_report_view_item_1_iv3_fl, View.INVISIBLE);
            Util.setVisibility(holder.view_item_report_view_item_1_iv1, View.INVISIBLE);

            Util.setVisibility(holder.view_item_report_vimg_play, View.INVISIBLE);
            Util.setVisibility(holder.view_item_report_audio_ll,GONE);
        }

        // With no material images the count label goes, and the strip and audio bar collapse
        // unless a video or audio item already claimed them; the method returns before any slot
        // filling.
        if (bean.getMaterial() == null || bean.getMaterial().size() == 0) {
            //该评论没有配图并且没有video
            Util.setVisibility(holder.view_item_img_num, View.GONE);
            if (!hasVideo){
                Util.setVisibility(holder.view_item_report_img_ll, View.GONE);
            }
            if (!hasAudio){
                Util.setVisibility(holder.view_item_report_audio_ll, View.GONE);
            }
            return;
        }
        //has imgs data
        ArrayList<ImageData> piclList = bean.getMaterial();

        ImageData imgData;
        int size = piclList.size();

        // Always true here, since the empty case returned above. The second and third slots are
        // reset first so a recycled row does not keep images from an earlier bean.
        if (size > 0) {
            Util.setVisibility(holder.view_item_report_view_item_1_iv2, View.INVISIBLE);
            Util.setVisibility(holder.view_item_report_view_item_1_iv3, View.INVISIBLE);
            Util.setVisibility(holder.view_item_report_img_ll, View.VISIBLE);
            Util.setVisibility(holder.view_item_report_video_img_rl, View.VISIBLE);
            // With a video, iv1 already holds the cover, so the first material image shifts to
            // iv2; without one it takes iv1.
            if (hasVideo){
                imgData = piclList.get(0);
                ImageLoaderUtil.loadingImg(mContext, imgData.url, holder.view_item_report_view_item_1_iv2);
                Util.setVisibility(holder.view_item_report_view_item_1_iv2, View.VISIBLE);
            }else {
                imgData = piclList.get(0);
                ImageLoaderUtil.loadingImg(mContext, imgData.url, holder.view_item_report_view_item_1_iv1);
                Util.setVisibility(holder.view_item_report_view_item_1_iv1, View.VISIBLE);
            }

        }
        if (size > 1) {
            if (hasVideo){
                imgData = piclList.get(1);
                ImageLoaderUtil.loadingImg(mContext, imgData.url, holder.view_item_report_view_item_1_iv3);
                Util.setVisibility(holder.view_item_report_view_item_1_iv3, View.VISIBLE);
            }else {
                imgData = piclList.get(1);
                ImageLoaderUtil.loadingImg(mContext, imgData.url, holder.view_item_report_view_item_1_iv2);
                Util.setVisibility(holder.view_item_report_view_item_1_iv2, View.VISIBLE);
            }

        }
        if (size > 2) {
            // The label shows the total, so five images read "5图" even though at most three slots
            // exist.
            Util.setVisibility(holder.view_item_img_num, View.VISIBLE);
            holder.view_item_img_num.setText(size + "图");
            // A third image is drawn only without a video, because the video already uses one of
            // the three slots.
            if (!hasVideo){
                imgData = piclList.get(2);
                ImageLoaderUtil.loadingImg(mContext, imgData.url, holder.view_item_report_view_item_1_iv3);
                Util.setVisibility(holder.view_item_report_view_item_1_iv3, View.VISIBLE);
                Util.setVisibility(holder.view_item_report_view_item_1_iv3_fl, View.VISIBLE);
            }

        } else {
            Util.setVisibility(holder.view_item_img_num, View.GONE);
        }
    }

    @Override
    public void setListener(final SpotBaseItemViewHolder holder, final SpotBean bean, boolean forumClick) {
        super.setListener(holder, bean, forumClick);
        // A status of "1" opens the comment detail, passing the bean's tid as topic_id and its id
        // as thread_id.
        if (TextUtils.equals("1", bean.getStatus())) {
            holder.view_item_layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("topic_id", bean.getTid());
                    bundle.putString("thread_id", bean.getId());
                    Go2Util.goTo(mContext, Go2Util.join(sign, "SpotCommentDetail", null), null, null,
                            bundle);
                }
            });
        } else {
            // Clearing the listener stops a recycled row from still opening the previous bean.
            holder.view_item_layout.setOnClickListener(null);
        }
    }
}
