/*
 * Renders one browse or cloud history entry on layout view_39 with a divider. The display switches
 * come from the base configuration: the left mark icon follows showLogoImage, the left comment
 * count needs sourceLabelIsLeft "1", and the right-side counts are always off. setData adds a play
 * badge for vod modules, a picture count for tuji modules, the cloud index picture or a
 * placeholder, a time label, and a more button that opens the share screen. The time label shows
 * the clock time for entries since the start of yesterday and the full date for older ones.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.bean.CloudHistoryBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * 历史记录样式
 */
public class ItemViewUserCenter11History extends BaseItemView {


    public static ItemViewUserCenter11History getInstance(Context context) {
        return new ItemViewUserCenter11History(context);
    }

    public ItemViewUserCenter11History(Context context) {
        super(context);
        init();
    }

    // 初始化页面,设置默认参数
    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_39, null);
        addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);
        default_line_color = Variable.DividerColor;
    }

    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);

        // These two views belong only to this layout and are looked up after the base class binds
        // its own views.
        holder.history_tuji_num = (TextView) convertView.findViewById(R.id.history_tuji_num);
        holder.history_play_img = (ImageView) convertView.findViewById(R.id.history_play_img);
    }

    @Override
    public boolean showLeftMarkIcon() {
        return showLogoImage == 1;
    }

    @Override
    public boolean showLeftCommentNum() {
        // Comment counts appear only on the left, and only when sourceLabelIsLeft is "1".
        return showComment == 1 && "1".equals(sourceLabelIsLeft);
    }

    @Override
    public boolean showLeftClickNum() {
        return showClick == 1;
    }

    @Override
    public boolean showRightClickNum() {
        return false;
    }

    @Override
    public boolean showRightCommentNum() {
        return false;
    }

    @Override
    public boolean showActionMoreIcon() {
        return true;
    }

    @Override
    public void setType(ListViewHolder holder) {
        super.setType(holder);
        if (holder.left_mark_icon != null) {
            String bundle_id = itemBaseBean.getModule_id();
            if (showLogoImage == 1) {
                // A module id starting with "special", together with a left-side source label,
                // swaps in the special-topic icon and hides the time label; every other case hides
                // the icon.
                if (bundle_id.startsWith("special") && "1".equals(sourceLabelIsLeft)) {
                    setViewVisibility(holder.left_mark_icon, View.VISIBLE);
                    ThemeUtil.setImageResource(context, holder.left_mark_icon,
                            com.zenbefen.android.factory.compbase.R.drawable.default_list_special);
                    setViewVisibility(holder.time_tv, View.GONE);
                } else {
                    setViewVisibility(holder.left_mark_icon, View.GONE);
                }
            } else {
                setViewVisibility(holder.left_mark_icon, View.GONE);
            }
        }
    }

    @Override
    public void setData(ListViewHolder holder, final ItemBaseBean data) {
        super.setData(holder, data);
        // Throws a NullPointerException if the module id is null; play and count badges are
        // hidden for items of other modules.
        if (data.getModule_id().startsWith("vod")) {
            setViewVisibility(holder.history_play_img, View.VISIBLE);
        } else {
            setViewVisibility(holder.history_play_img, View.GONE);
        }

        //图集显示图片数量
        if (data.getModule_id().startsWith("tuji")) {
            setViewVisibility(holder.history_tuji_num, View.VISIBLE);
            // Only cloud records carry a picture count, and an empty count shows "0".
            if (itemBaseBean instanceof CloudHistoryBean) {
                String num = !TextUtils.isEmpty(((CloudHistoryBean) itemBaseBean).getChild_num()) ?
                        ((CloudHistoryBean) itemBaseBean).getChild_num() : "0";
                Util.setText(holder.history_tuji_num, num);
            }
        } else {
            setViewVisibility(holder.history_tuji_num, View.GONE);
        }
        //云端记录带索引图时加载索引图
        if (itemBaseBean instanceof CloudHistoryBean && ((CloudHistoryBean) itemBaseBean).getIndexpicBean() != null) {
            if (indexPicRadian != 0) {
                ImageLoaderUtil.loadingCircleImage(context,
                        ((CloudHistoryBean) itemBaseBean).getIndexpicBean().getUrl()
                        , holder.index_img, index_pic_width, index_pic_height,
                        indexPicRadian, placeIndexpic);
            } else {
                ImageLoaderUtil.loadingImg(context,
                        ((CloudHistoryBean) itemBaseBean).getIndexpicBean().getUrl(),
                        holder.index_img, placeIndexpic, index_pic_width, index_pic_height);
            }

        } else {
            ThemeUtil.setImageResource(context, holder.index_img, placeIndexpic);
        }

        // Browse records store milliseconds, while cloud records store seconds as text, which are
        // multiplied by 1000; any other bean type keeps 0.
        long l = 0;
        if (data instanceof BrowseHistoryBean) {
            l = ((BrowseHistoryBean) data).getSaveTime();
        } else if (data instanceof CloudHistoryBean) {
            // A non-numeric or null create_time makes parseLong throw NumberFormatException.
            l = Long.parseLong(((CloudHistoryBean) data).getCreate_time()) * 1000;
        }
        // The cutoff is one day before the start of today, so entries from yesterday and today
        // show "HH:mm" and older ones show "yyyy/MM/dd". For example, yesterday at 10:00 shows
        // "10:00", while two days ago shows the date.
        if (l > (getDayBegin() - 86400000)) {
            SimpleDateFormat sba = new SimpleDateFormat("HH:mm",
                    Locale.CHINA);
            Date date = new Date(l);
            String time = sba.format(date);
            Util.setText(holder.time_tv, time);
        }else{
            SimpleDateFormat sba = new SimpleDateFormat("yyyy/MM/dd",
                    Locale.CHINA);
            Date date = new Date(l);
            String time = sba.format(date);
            Util.setText(holder.time_tv, time);
        }

        if (holder.action_more != null) {
            setViewVisibility(holder.action_more, View.VISIBLE);
            holder.action_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data != null) {
                        // Opens the share screen with the module's "ename" config value and a
                        // share bundle built from the bound data.
                        Go2Util.goShareActivity(context, ConfigureUtils.getMultiValue(module_data, "ename", ""), getShareBundle(data, "", false), null);
                    }
                }
            });
        }
    }

    @Override
    public void setImageSize() {
        index_pic_width = Util.toDip(87);
        index_pic_height = Util.toDip(69);
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);
        if (holder.index_layout != null) {
            // Unlike the view_9 rows, this cast expects index_layout to sit in a RelativeLayout;
            // any other parent type throws ClassCastException.
            android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) holder.index_layout
                    .getLayoutParams();
            params.width = index_pic_width;
            params.height = index_pic_height;
            holder.index_layout.setLayoutParams(params);
        }
    }

    @Override
    protected boolean isReaded() {
        return false;
    }

    @Override
    public void setListener(ListViewHolder holder) {
        // Opens the item straight away instead of attaching a click listener, using the id, title
        // and content_fromid map.
        Map<String, String> map = new HashMap<>();
        map.put("id", itemBaseBean.getId());
        map.put("title", itemBaseBean.getTitle());
        map.put("content_fromid", itemBaseBean.getContent_fromid());
        Go2Util.goTo(context, Go2Util.join(itemBaseBean.getModule_id(), "", map), itemBaseBean.getOutlink(), "", null);
    }

    /**
     * Returns today's local midnight plus one millisecond, in the default time zone of
     * Calendar.getInstance().
     */
    public Long getDayBegin() {
        java.util.Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 1);
        return cal.getTimeInMillis();
    }

    private String hgOutlinkvod = "vod/VideoDetail";
    private String hgOutlinknews = "news/NewsDetail";
    private String hgOutlinktuji = "tuji/PhotosDetail";
    private boolean isFavor = false;
}
