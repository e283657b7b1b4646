/*
 * Renders a mixed-list row for a subscribed source. The row shows an avatar, name, formatted
 * publish time and a follow button, then a title and an optional cover with a play mark for
 * videos, then share, comment and praise counters. The constructor inflates the row and a divider,
 * initView binds this layout's views into the shared ListViewHolder, setData fills them from an
 * ItemBaseBean, and setListener wires the clicks. The click handlers read the inherited
 * itemBaseBean field when clicked, not when attached, so they act on whatever bean the row holds
 * at that moment. Praise state is looked up through fdb both when drawing the icon and when
 * handling a praise click.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import net.tsz.afinal.db.FinalDb;

import org.jetbrains.annotations.NotNull;

public class ItemView64 extends BaseItemView {

    public ItemView64(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        // The divider is added after the row content, so it follows the content inside this view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_64, null, false);
        addView(view);

        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);
    }

    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
        // The base binding runs first. The assignments below then set this layout's own views, so
        // title_tv and index_img end up pointing at the item64 ids whatever the base class
        // assigned.
        super.initView(holder, convertView, fdb);

        holder.ivAvatar64 = (ImageView) convertView.findViewById(R.id.item64_civ);
        holder.tvNickName64 = (TextView) convertView.findViewById(R.id.item64_name_tv);
        holder.tvBrief64 = (TextView) convertView.findViewById(R.id.item64_brief_tv);
        holder.tvSubscribe64 = (TextView) convertView.findViewById(R.id.item64_subscribe_tv);
        holder.title_tv = (TextView) convertView.findViewById(R.id.item64_title_tv);

        holder.indexPicLayout64 = (RelativeLayout) convertView.findViewById(R.id.item64_index_layout);
        holder.index_img = (ImageView) convertView.findViewById(R.id.item64_index_iv);

        holder.shareLayout64 = (LinearLayout) convertView.findViewById(R.id.item64_share_layout);
        holder.shareNum64 = (TextView) convertView.findViewById(R.id.item64_share_num_tv);

        holder.commentLayout64 = (LinearLayout) convertView.findViewById(R.id.item64_comment_layout);
        holder.commentNum64 = (TextView) convertView.findViewById(R.id.item64_comment_num_tv);

        holder.praiseLayout64 = (LinearLayout) convertView.findViewById(R.id.item64_praise_layout);
        holder.praiseImg64 = (ImageView) convertView.findViewById(R.id.item64_praise_iv);
        holder.praiseNum64 = (TextView) convertView.findViewById(R.id.item64_praise_num_tv);
        holder.play_img = (ImageView) convertView.findViewById(R.id.item64_play_iv);
    }

    public static ItemView64 getInstance(Context context) {
        return new ItemView64(context);
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        // Base binding runs first, and the fields below then overwrite the views specific to this
        // layout.
        super.setData(holder, data);


        ImageLoaderUtil.loadingImg(context, data.getSubscribe_logo(), holder.ivAvatar64,
                ImageLoaderUtil.default_avatar);
        Util.setText(holder.tvNickName64, data.getSubscribe_name());
        // The brief line holds the publish time reformatted with the given pattern, not a text
        // summary.
        Util.setText(holder.tvBrief64, DataConvertUtil.standard_MixList(data.getPublish_time(), "yyyy-MM-dd HH:mm:ss"));

        // The button label tracks the bean's flag: a subscribed item shows the cancel label, any
        // other item shows the follow label.
        if (data.isIs_subscribe()) {
            Util.setText(holder.tvSubscribe64, context.getResources().getString(R.string.mix_cancle_attention));
        } else {
            Util.setText(holder.tvSubscribe64, context.getResources().getString(R.string.mix_attention));
        }


        Util.setText(holder.title_tv, data.getTitle());


        // An empty image URL hides both the cover container and the image. The cover is loaded
        // only when a URL is present.
        if (TextUtils.isEmpty(data.getImgUrl())) {
            Util.setVisibility(holder.indexPicLayout64, View.GONE);
            Util.setVisibility(holder.index_img, View.GONE);
        } else {
            Util.setVisibility(holder.indexPicLayout64, View.VISIBLE);
            Util.setVisibility(holder.index_img, View.VISIBLE);
            loadIndexPic(holder.index_img);
        }

        // The play mark depends only on the video field, separately from whether a cover is shown.
        if (TextUtils.isEmpty(data.getVideo())) {
            Util.setVisibility(holder.play_img, View.GONE);
        } else {
            Util.setVisibility(holder.play_img, View.VISIBLE);
        }

        Util.setText(holder.shareNum64, data.getShareNum());

        Util.setText(holder.commentNum64, data.getComment_num());

        // The icon reflects the local praise record for this item's id and module, so it matches
        // what a praise click would find.
        if (checkPraiseStatus(data)) {
            ThemeUtil.setImageResource(holder.praiseImg64, R.drawable.mix_list_praised_icon);
        } else {
            ThemeUtil.setImageResource(holder.praiseImg64, R.drawable.mix_list_praise_icon);
        }

        Util.setText(holder.praiseNum64, data.getPraise_count());

    }

    @Override
    public void setImageSize() {
        super.setImageSize();

        // The cover spans the screen width minus a 15dp margin on each side. For example, if WIDTH
        // is 1080 and 15dp converts to 45, the width is 1080 - 90 = 990, while the height is a
        // fixed 180dp.
        index_pic_width = Variable.WIDTH - Util.dip2px(15.0F) * 2;
        index_pic_height = Util.dip2px(180.0F);
    }

    @Override
    public void setListener(final ListViewHolder holder) {
        super.setListener(holder);

        holder.praiseLayout64.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goPraise(itemBaseBean, holder.praiseImg64, holder.praiseNum64);
            }
        });

        holder.shareLayout64.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Shares the current bean with an empty outlink path and the flag set to true.
                Go2Util.goShareActivity(context, mSign, getShareBundle(itemBaseBean, "", true), null);
            }
        });

        holder.commentLayout64.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Opens comments with an empty module sign and isCreate false.
                goCommentActivity(mSign, itemBaseBean, "", false);
            }
        });


        holder.tvSubscribe64.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goSubscribe(itemBaseBean, holder.tvSubscribe64);
            }
        });
    }

    /**
     * 点赞
     */
    private void goPraise(ItemBaseBean data, ImageView ivPraise, TextView tvPraiseCount) {

        // Praise only adds. If the item is already recorded as praised, the click changes nothing,
        // and no path here removes a praise.
        if (!checkPraiseStatus(data)) {
            final CloudStatisticsShareBean praiseBean = new CloudStatisticsShareBean();
            praiseBean.setSite_id(data.getSite_id());
            praiseBean.setBundle_id(data.getBundle_id());
            praiseBean.setColumn_id(data.getColumn_id());
            praiseBean.setColumn_name(data.getColumn_name());
            praiseBean.setContent_fromid(data.getContent_fromid());
            // 有料来源传 infoId
            if (TextUtils.equals("youliao", data.getFrom())) {
                praiseBean.setContent_id(Util.isEmpty(data.getInfoId()) ? "" : data.getInfoId());
            } else {
                praiseBean.setContent_id(Util.isEmpty(data.getId()) ? "" : data.getId());
            }
            praiseBean.setPublish_time(data.getPublish_time());
            praiseBean.setTitle(data.getTitle());
            praiseBean.setModule_id(data.getModule_id());
            praiseBean.setId(data.getId());
            // The stored count is parsed and incremented, then written to both the outgoing bean
            // and the row's bean, so a rebound row shows the new value. For example, "12" becomes
            // "13".
            int praiseCount = ConvertUtils.toInt(data.getPraise_count());
            praiseCount++;
            praiseBean.setPraise_num("" + praiseCount);
            data.setPraise_count("" + praiseCount);

            // The praise bean goes to the local praise utility with fdb before the icon and count
            // are updated on screen.
            CommomLocalPraiseUtil.onPraiseAction(context, fdb, praiseBean);
            ThemeUtil.setImageResource(ivPraise, R.drawable.mix_list_praised_icon);
            Util.setText(tvPraiseCount, "" + praiseCount);
        }
    }

    /**
     * 判断点赞状态
     */
    private boolean checkPraiseStatus(@NotNull ItemBaseBean data) {
        // The @NotNull annotation is not enforced at runtime, so a null bean is still handled and
        // reads as not praised.
        if (data == null) {
            return false;
        }
        return CommomLocalPraiseUtil.isPraise(fdb, data.getId(), data.getModule_id());
    }

    /**
     * 去评论
     * @param isCreate 是否去评论中心
     */
    private void goCommentActivity(String sign, ItemBaseBean bean, String moduleSignForApi, boolean isCreate) {
        // A null bean is ignored and nothing is opened.
        if (bean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("cmid", bean.getId());
            bundle.putString("app_uniqueid", bean.getBundle_id());
            bundle.putString("mod_uniqueid", bean.getModule_id());
            bundle.putString("content_id", bean.getContent_fromid());
            // Column and site ids are turned into strings by concatenation, because the bundle
            // stores only strings here.
            bundle.putString("column_id", bean.getColumn_id() + "");
            bundle.putString("column_name", bean.getColumn_name());
            bundle.putString("content_title", bean.getTitle());
            bundle.putString("moduleSignForApi", moduleSignForApi);
            bundle.putString("site_id", bean.getSite_id() + "");
            // The praise_comment value is always "0" for comments opened from this row.
            bundle.putString("praise_comment", "0");
            Go2Util.goToComment(context, sign, isCreate, bundle);
        }
    }

    /**
     * 订阅
     */
    private void goSubscribe(ItemBaseBean data, TextView tvSubscribe) {

        // The current subscribed flag is passed in, so the subscribe utility can decide whether
        // this click follows or unfollows.
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putString("sign", mSign);
            bundle.putString("className", "");
            bundle.putString("id", data.getSubscribe_siteId());
            bundle.putBoolean("isSubsbried", data.isIs_subscribe());
            SubscribeActionUtil.goSubscribe(context, bundle, new ISubscribeCallback() {
                @Override
                public void startSubscribe(boolean state) {

                }

                @Override
                public void subscribeSuccess(boolean state, String msg) {
                    // A successful result sets the label and writes the new state back to the
                    // bean, so a rebound row keeps the same label. On an error the label and flag
                    // stay as they were.
                    if (state) {
                        Util.setText(tvSubscribe, context.getResources().getString(R.string.mix_cancle_attention));
                    } else {
                        Util.setText(tvSubscribe, context.getResources().getString(R.string.mix_attention));
                    }
                    data.setIs_subscribe(state);
                }

                @Override
                public void subscribeError(boolean state, String msg) {

                }
            });
        }
    }


}
