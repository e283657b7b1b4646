/*
 * Renders a list row that pairs an index image with a video duration badge and a hidden "more"
 * action panel. Setup inflates layout view_9 plus a divider and sets the row defaults.
 * setImageSize fixes the image box, resetView applies it, and setData fills the duration badge for
 * "vod" items. Tapping the row's more icon stores the item id in the static NEWS_POSITION, asks
 * the static listener to refresh the list, and inflates the panel from its ViewStub on the first
 * tap, only re-showing it afterwards. Panel buttons pass the bound bean to that same static
 * listener, so setOnItemViewListener must run before any click.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.listener.onItemViewNewsListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import net.tsz.afinal.db.FinalDb;

public class ItemView9 extends BaseItemView {

    /**
     * Shared by every instance. It holds the id of the item whose more panel was last opened, and
     * is reset to an empty string when the panel is closed or the read action is chosen.
     */
    public static String NEWS_POSITION = "";

    /**
     * Static, so one listener serves every row of this type, and the last call to
     * setOnItemViewListener replaces any earlier one.
     */
    private static onItemViewNewsListener mOnItemView9Listener;

    /**
     * Null until the first more-icon click inflates the stub, then kept, because a ViewStub can be
     * inflated only once.
     */
    private View moreRealView;
    private ViewStub moreViewStub;
    private ImageView close_more_iv;
    private LinearLayout read_news_ll;
    private LinearLayout collect_ll;
    private LinearLayout download_ll;
    private LinearLayout share_ll;

    public static void setOnItemViewListener(onItemViewNewsListener mOnItemViewListene) {
        mOnItemView9Listener = mOnItemViewListene;
    }

    public static ItemView9 getInstance(Context context) {
        return new ItemView9(context);
    }

    // 初始化页面,设置默认参数
    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_9, null);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(view);
        addView(line);

        default_line_color = "#cccccc";
        playIconWidth = 16;
        commentNumDisplayMode = 1;
        showTujiNum = 1;
        default_out_sideDiatance = 0;
        default_out_topDiatance = 0;
        default_showTime = 1;
    }

    public ItemView9(Context context) {
        super(context);
        init();
    }

    @Override
    public boolean showMarkMoreIcon() {
        return true;
    }

    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);

        moreViewStub = (ViewStub) convertView.findViewById(R.id.more_viewstub);
        holder.item_duration = (TextView) convertView.findViewById(R.id.item_duration);
    }

    @Override
    public void setImageSize() {
        // The box is a quarter of the screen width with a 1.3 width-to-height ratio; for example,
        // WIDTH 1080 gives 270 wide and (int)(270 / 1.3) = 207 high.
        index_pic_width = (int) (0.25 * Variable.WIDTH);
        index_pic_height = (int) (1.0 * index_pic_width / 1.3);
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);
        if (holder.index_layout != null) {
            // The cast requires index_layout to sit in a ConstraintLayout; any other parent type
            // makes it throw ClassCastException.
            android.support.constraint.ConstraintLayout.LayoutParams params = (android.support.constraint.ConstraintLayout.LayoutParams) holder.index_layout
                    .getLayoutParams();
            params.width = index_pic_width;
            params.height = index_pic_height;
            holder.index_layout.setLayoutParams(params);
        }
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        // The more icon is hidden on every bind, after the base class has set it up.
        setViewVisibility(holder.mark_more_icon, View.GONE);
        // A visible tag label hides the mark icon so that the two never show together.
        if (holder.item_tag_tv != null) {
            if (holder.item_tag_tv.getVisibility() == View.VISIBLE) {
                holder.mark_icon.setVisibility(View.GONE);
            }
        }

        if (holder.item_duration != null) {
            // The badge needs showDuration "1", a non-empty duration and a module id of exactly
            // "vod"; if any of these fails, the badge is hidden.
            if (TextUtils.equals("1", showDuration) && !TextUtils.isEmpty(data.getDuration())
                    && TextUtils.equals("vod", data.getModule_id())) {
                String durationFormattar = getVideoDuration(data);
                if (!TextUtils.isEmpty(durationFormattar)) {
                    // Strings longer than five characters get the smaller 9sp size so the badge
                    // still fits, while a five-character string stays at 12sp.
                    if (durationFormattar.length() > 5) {
                        holder.item_duration.setTextSize(9.0f);
                    } else {
                        holder.item_duration.setTextSize(12.0f);
                    }
                    Util.setVisibility(holder.item_duration, View.VISIBLE);
                    Util.setText(holder.item_duration, durationFormattar);
                } else {
                    Util.setVisibility(holder.item_duration, View.GONE);
                }
            } else {
                Util.setVisibility(holder.item_duration, View.GONE);
            }
        }


    }

    @Override
    protected String getVideoDuration(ItemBaseBean data) {
        String durationFormat = "";
        if (TextUtils.equals("1", showDuration)) {
            if (!TextUtils.isEmpty(data.getDuration())) {
                long duration = 0;
                try {
                    // The bean's duration is read as a whole number of seconds, and a non-numeric
                    // value counts as zero.
                    duration = Long.parseLong(data.getDuration());
                } catch (Exception e) {
                    duration = 0;
                }
                if (duration != 0) {
                    // Converts seconds to milliseconds for getTimeByLong, so "90" becomes 90000.
                    durationFormat = getTimeByLong(duration * 1000);
                }
            }
        }
        return durationFormat;
    }

    /**
     * Runs once, right after the stub inflates, to find the panel's five controls and send all
     * their clicks to moreViewClickListener.
     */
    private void initViewStubViews(View realView) {
        close_more_iv = (ImageView) realView.findViewById(R.id.close_more_iv);
        read_news_ll = (LinearLayout) realView.findViewById(R.id.read_news_ll);
        collect_ll = (LinearLayout) realView.findViewById(R.id.collect_ll);
        download_ll = (LinearLayout) realView.findViewById(R.id.download_ll);
        share_ll = (LinearLayout) realView.findViewById(R.id.share_ll);

        close_more_iv.setOnClickListener(moreViewClickListener);
        read_news_ll.setOnClickListener(moreViewClickListener);
        collect_ll.setOnClickListener(moreViewClickListener);
        download_ll.setOnClickListener(moreViewClickListener);
        share_ll.setOnClickListener(moreViewClickListener);
    }

    @Override
    public void setOnMoreClickListener(ListViewHolder holder, final ItemBaseBean itemBaseBean) {
        super.setOnMoreClickListener(holder, itemBaseBean);

        if (holder.mark_more_icon != null) {
            holder.mark_more_icon.setOnClickListener(new OnClickEffectiveListener() {

                @Override
                public void onClickEffective(View v) {
                    NEWS_POSITION = itemBaseBean.getId();
                    // The refresh is requested before the panel is shown, so the list can redraw
                    // with the new NEWS_POSITION.
                    mOnItemView9Listener.onReFrashListViewListener();
                    if (moreRealView == null) {
                        // The first click inflates the stub into the row; later clicks only make
                        // the cached view visible again.
                        moreRealView = moreViewStub.inflate();
                        initViewStubViews(moreRealView);
                    } else {
                        moreRealView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * more界面点击监听
     */
    OnClickEffectiveListener moreViewClickListener = new OnClickEffectiveListener() {

        @Override
        public void onClickEffective(View v) {
            // Acts on itemBaseBean, the bean this view last bound. Only close and read hide the
            // panel and clear NEWS_POSITION, while collect, download and share leave it open.
            // Setting visibility on the stub after inflation applies it to the inflated panel.
            if (v == close_more_iv) {
                moreViewStub.setVisibility(View.GONE);
                NEWS_POSITION = "";
            } else if (v == read_news_ll) {
                moreViewStub.setVisibility(View.GONE);
                NEWS_POSITION = "";
                mOnItemView9Listener.onReadNewsClickListener(itemBaseBean);
            } else if (v == collect_ll) {
                mOnItemView9Listener.onConllectClickListener(itemBaseBean);
            } else if (v == download_ll) {
                mOnItemView9Listener.onDownloadClickListener(itemBaseBean);
            } else if (v == share_ll) {
                mOnItemView9Listener.onShareClickListener(itemBaseBean);
            }
        }
    };

    @Override
    public boolean showLocationCityTv() {
        return true;
    }

    @Override
    public TextView createBottomTextView(android.widget.LinearLayout.LayoutParams params, int gravity, int color,
                                         int textSizeInSp, boolean isEleips, int maxEms) {
        // Ignores the maxEms argument and always passes 7.
        return super.createBottomTextView(params, gravity, color, textSizeInSp, isEleips, 7);
    }


}
