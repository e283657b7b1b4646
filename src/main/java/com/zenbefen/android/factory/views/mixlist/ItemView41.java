/*
 * A full-width image card for video items: the image box spans the screen width minus side
 * distances at 2:1, with a duration badge, view count, share button and comment icon. initView
 * caches the share, duration, image-box and overlay views in fields that setData and resetView
 * then use, so initView must run first on each instance. setData takes duration from a
 * preformatted string or from a millisecond value converted by getTimeByLong. setVideoListener
 * tags the image with a ListVideoBean holding the URL and orientation when the item has a video;
 * otherwise image clicks fall back to setListener. Opening an item through itemGoto also records a
 * watch_vod credit operation.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;

import net.tsz.afinal.db.FinalDb;

public class ItemView41 extends BaseItemView {

    /**
     * Views looked up once in initView and reused on every bind; they belong to this instance's
     * inflated layout.
     */
    private ImageView iv_share;
    private TextView tv_duration;
    private RelativeLayout rl_image_layout;
    private ImageView image_bg;


    public ItemView41(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_41, null);
        addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);
        // commentNumDisplayMode 1 makes setData and resetView show comment_tv as a 13 dip icon
        // rather than as a count. The side and top distances are zeroed for an edge-to-edge image.
        placeIndexpic = R.drawable.default_logo_loading_400;
        cornerPicLocationInt = 3;
        commentNumDisplayMode = 1;//评论数逻辑
        default_sideDistance = 0;
        default_topDistance = 0;
    }

    public static ItemView41 getInstance(Context context) {
        return new ItemView41(context);
    }

    private String hgOutlinkvod = "vod/VideoDetail";
    private String hgOutlinknews = "news/NewsDetail";
    private String hgOutlinktuji = "tuji/PhotosDetail";

    public void initView(ListViewHolder holder, View v, FinalDb fdb) {
        super.initView(holder, v, fdb);
        iv_share = v.findViewById(R.id.iv_share);
        tv_duration = v.findViewById(R.id.tv_duration);
        rl_image_layout = v.findViewById(R.id.rl_image_layout);
        image_bg = v.findViewById(R.id.image_bg);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // Example: Variable.WIDTH 1080, outSideDistance 0 and sideDistance 30 give a width of 1080
        // - 60 = 1020 and a height of 510.
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        index_pic_height = index_pic_width / 2;
    }

    public void setData(ListViewHolder holder, final ItemBaseBean data) {
        super.setData(holder, data);
        String num = data.getClick_num();
        // A non-empty click count is shown with the "看过" suffix; an empty count leaves the text as
        // the base binding set it.
        if (!TextUtils.isEmpty(num)) {
            holder.click_num_tv.setText(num + "看过");
        }
        holder.click_tv.setVisibility(View.GONE);

        String durtion = "";
        // format_duration wins. Otherwise duration is parsed as milliseconds, and a non-numeric
        // value is only logged, which leaves the string empty.
        if (!Util.isEmpty(data.getFormat_duration())) {
            durtion = data.getFormat_duration();
        } else if (!Util.isEmpty(data.getDuration())) {
            try {
                durtion = getTimeByLong(Long.parseLong(data.getDuration()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!Util.isEmpty(durtion)) {
            tv_duration.setText(durtion);
            // The badge gets a black background shape with an 8 dip radius.
            tv_duration.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(8), ColorUtil.getColor("#000000")));
        } else {
            tv_duration.setVisibility(View.GONE);
        }

        // Sharing from this row never passes a detail route.
        iv_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = getShareBundle(data, "", false);
                Go2Util.goShareActivity(context, ConfigureUtils.getMultiValue(module_data, "ename", ""), bundle, null);
            }
        });
        // With the icon mode on, comment_tv is forced visible even when the count is empty or "0",
        // so the comment icon always shows.
        if (commentNumDisplayMode == 1 && (TextUtils.isEmpty(itemBaseBean.getComment_num()) || TextUtils.equals("0", itemBaseBean.getComment_num()))) {
            setViewVisibility(holder.comment_tv, View.VISIBLE);
        }
    }

    @Override
    protected boolean isReaded() {
        // Always reports the item as unread.
        return false;
    }

    @Override
    protected void setVideoType(ListViewHolder holder) {
        String bundle_id = itemBaseBean.getModule_id();
        // The play icon shows only for the vod module, including when the module id is null or
        // empty, in which case it is hidden.
        if (!TextUtils.isEmpty(bundle_id) && bundle_id.equals("vod")) {
            setViewVisibility(holder.play_img, View.VISIBLE);
        } else {
            setViewVisibility(holder.play_img, View.GONE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void resetView(ListViewHolder holder, BaseItemView view_item_text_image_top) {
        super.resetView(holder, view_item_text_image_top);

        // Uses the size computed in setImageSize, so that must have run before this.
        rl_image_layout.getLayoutParams().width = index_pic_width;
        rl_image_layout.getLayoutParams().height = index_pic_height;
        if (indexPicRadian != 0) {
            // 0x66000000 is black at about 40% alpha, drawn with the same corner radius as the
            // picture.
            image_bg.setImageDrawable(ShapeUtil.getDrawable(indexPicRadian, 0x66000000));
        }

        //设置评论数量图标样式
        if (holder.comment_tv != null && commentNumDisplayMode == 1) {
            // The text is cleared and a fixed icon is set as the background. The cast requires
            // comment_tv's parent to be a LinearLayout.
            holder.comment_tv.setText("");
            holder.comment_tv.setBackgroundResource(com.zenbefen.android.factory.compbase.R.drawable.mix1_icon_41_comment);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.comment_tv.getLayoutParams();
            if (lp != null) {
                lp.width = Util.toDip(13);
                lp.height = Util.toDip(13);
                holder.comment_tv.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void changeTextColorOfListener(TextView textView, int color) {

    }

    @Override
    protected void itemGoto(ItemBaseBean dataBean) {
        super.itemGoto(dataBean);
        // The credit operation is recorded after the base navigation.
        CCMemberCreditUtil.creditOpration("watch_vod", null);
    }

    /****
     * 重写当前方法，是为了适配 视屏展示
     * @param holder
     * @param listener
     */
    @Override
    public void setVideoListener(final ListViewHolder holder, final View.OnClickListener listener, int postion) {
        // The bean is built only when the item has a non-empty video URL.
        if (holder.index_img != null && !TextUtils.isEmpty(itemBaseBean.getVideo())) {// 视频
            ListVideoBean bean = new ListVideoBean();
            bean.setUrl(itemBaseBean.getVideo());
            bean.setPosition(postion);
            bean.setColumnName(itemBaseBean.getColumn_name());
            bean.setTitle(itemBaseBean.getTitle());
            bean.setVideoId(itemBaseBean.getId());
            bean.setId(itemBaseBean.getId());
            // is_svideo takes precedence. Otherwise the aspect "w:h" must have two numeric parts,
            // and the video is vertical only when w < h: "9:16" is vertical, while "16:9" and
            // "1:1" are not. A malformed aspect leaves the bean's default.
            if (!TextUtils.isEmpty(itemBaseBean.getIs_svideo())) {
                bean.setIsVertical(ConvertUtils.toBoolean(itemBaseBean.getIs_svideo()));
            } else if (!TextUtils.isEmpty(itemBaseBean.getAspect())) {
                String[] split = itemBaseBean.getAspect().split(":");
                if (split != null && split.length >= 2 && Util.isNumeric(split[0]) && Util.isNumeric(split[1])) {
                    bean.setIsVertical(ConvertUtils.toInt(split[0]) >= ConvertUtils.toInt(split[1]) ? false : true);
                }
            }
            // The bean rides on the view's tag, and the listener receives index_img itself, so it
            // can read the tag back.
            holder.index_img.setTag(bean);
            holder.index_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(holder.index_img);
                    }
                    // A click statistics report is sent after the listener runs, even when the
                    // listener is null.
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(context, itemBaseBean, String.valueOf(StatsEventType.click)));
                }
            });
        } else if (holder.index_img != null) {
            holder.index_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items without a video use the base row listener.
                    setListener(holder);
                }
            });
        }
    }

    /**
     * @Description 转换视频时间
     */
    public static String getTimeByLong(long finishTime) {
        // Milliseconds are truncated to whole seconds. Hours appear only when nonzero, and minutes
        // and seconds are always two digits. Example: 3725000 ms is 3725 s, which gives 1 h, then
        // 125 s gives 2 min, then 5 s, so the result is "01:02:05". 65000 ms gives "01:05". A
        // negative input leaves all parts at 0 and gives "00:00".
        int totalTime = (int) (finishTime / (long) 1000);//秒
        int hour = 0;
        int minuts = 0;
        int second = 0;
        if (3600 <= totalTime) {
            hour = totalTime / 3600;
            totalTime = totalTime - 3600 * hour;
        }
        if (60 <= totalTime) {
            minuts = totalTime / 60;
            totalTime = totalTime - 60 * minuts;
        }
        if (0 <= totalTime) {
            second = totalTime;
        }
        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            if (hour < 10) {
                sb.append("0").append(hour).append(":");
            } else {
                sb.append(hour).append(":");
            }
        }
        if (minuts < 10) {
            sb.append("0").append(minuts).append(":");
        } else {
            sb.append(minuts).append(":");
        }

        if (second < 10) {
            sb.append("0").append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }
}
