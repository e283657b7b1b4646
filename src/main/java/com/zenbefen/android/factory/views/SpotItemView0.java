/*
 * Spot list row variant that adds to the base row the latest replier's avatar, name and reporter
 * badge, a thumbnail with an optional play icon, content text and two dates. setImageSize derives
 * the sizes once from the screen width, and initView then applies them to the layout, so
 * setImageSize must run first or every size is 0. setData chooses between a video cover and the
 * first picture. setListener opens a detail screen chosen from the module configuration.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;

public class SpotItemView0 extends SpotBaseItemView {
    /**
     * Height of the main content area, set in setImageSize together with the inherited avatar and
     * picture sizes.
     */
    private int main_ll_height;

    public SpotItemView0(Context context) {
        super(context);
        init();
    }

    private void init() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.spot_view_item_0, null);
        addView(inflate);
    }

    @Override
    public void setImageSize() {
        // The avatar is a tenth of Variable.WIDTH, truncated: a width of 1080 gives 108, and the
        // content area and thumbnail each add a fixed amount to that value.
        this.avatar_w = (int) (Variable.WIDTH * 0.1);
        main_ll_height = avatar_w + Util.dip2px(50);
        indexpic_h = avatar_w + Util.toDip(46f);
        indexpic_w = avatar_w + Util.toDip(46f);

    }

    @Override
    public void initView(final SpotBaseItemViewHolder viewHolder, View view, boolean showStatus) {
        super.initView(viewHolder, view, showStatus);

        viewHolder.view_item_main_ll = (LinearLayout) view.findViewById(R.id.view_item_main_ll);
        viewHolder.view_item_title_tv_tip = (TextView) view.findViewById(R.id.view_item_title_tv_tip);
        viewHolder.view_item_main_content_rl = (RelativeLayout) view.findViewById(R.id.view_item_main_content_rl);
        viewHolder.view_item_userinfo_rl = (RelativeLayout) view.findViewById(R.id.view_item_userinfo_rl);
        viewHolder.view_item_user_img = (CircleImageView) view.findViewById(R.id.view_item_user_img);
        viewHolder.is_reporter = (ImageView) view.findViewById(R.id.is_reporter);
        // The badge starts hidden; setData shows it only for reporters.
        viewHolder.is_reporter.setVisibility(View.GONE);
        viewHolder.view_item_username_time_rl = (RelativeLayout) view.findViewById(R.id.view_item_username_time_rl);
        viewHolder.view_item_user_name = (TextView) view.findViewById(R.id.view_item_user_name);
        viewHolder.view_item_time_tv = (TextView) view.findViewById(R.id.view_item_time_tv);
        viewHolder.view_item_content_iv = (ImageView) view.findViewById(R.id.view_item_content_iv);
        viewHolder.view_item_content_play_iv = (ImageView) view.findViewById(R.id.view_item_content_play_iv);

        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) viewHolder.view_item_user_img.getLayoutParams();
        relativeParams.height = avatar_w;
        relativeParams.width = avatar_w;
        viewHolder.view_item_user_img.setLayoutParams(relativeParams);

        // Name width follows the avatar size, so both scale with the screen width.
        viewHolder.view_item_user_name.getLayoutParams().width = avatar_w + Util.toDip(10f);

        RelativeLayout.LayoutParams relativeParams2 = (RelativeLayout.LayoutParams) viewHolder.is_reporter.getLayoutParams();
        // The badge is a quarter of the avatar: with avatar_w 108 it is 27 square, and its left
        // margin is 81 plus Util.dip2px(4).
        relativeParams2.height = avatar_w/4;
        relativeParams2.width = avatar_w/4;
        // place the reporter badge over the avatar's right edge
        int img_size = avatar_w-avatar_w/4;

        relativeParams2.setMargins(img_size+Util.dip2px(4),0,0,0);

        viewHolder.is_reporter.setLayoutParams(relativeParams2);

        // Modifies the existing layout params objects in place rather than replacing them.
        viewHolder.view_item_main_content_rl.getLayoutParams().height = main_ll_height;

        viewHolder.view_item_content_iv.getLayoutParams().height = indexpic_h;
        viewHolder.view_item_content_iv.getLayoutParams().width = indexpic_w;


    }

    @Override
    public void setData(SpotBaseItemViewHolder viewHolder, SpotBean item) {
        super.setData(viewHolder, item);

        // A video cover takes priority over pictures; a cover with a null title is not treated
        // as video.
        if (item.getVideoPic() != null && "video".equals(item.getVideoPic().getTitle())) {
            SpotUtil.loadImage(mContext, item.getVideoPic(), viewHolder.view_item_content_iv, indexpic_w, indexpic_h,0);
            Util.setVisibility(viewHolder.view_item_content_iv, View.VISIBLE);
            Util.setVisibility(viewHolder.view_item_content_play_iv, View.VISIBLE);
        } else if (item.getPicList() != null && item.getPicList().size() > 0) {
            // Only the first picture is used as the thumbnail; this branch does not change the
            // play icon's visibility.
            SpotUtil.loadImage(mContext, item.getPicList().get(0), viewHolder.view_item_content_iv, indexpic_w, indexpic_h,0);
            Util.setVisibility(viewHolder.view_item_content_iv, View.VISIBLE);
        } else {
            Util.setVisibility(viewHolder.view_item_content_play_iv, View.GONE);
            Util.setVisibility(viewHolder.view_item_content_iv, View.GONE);
        }

        if (viewHolder.view_item_content != null) {
            String content = "";
            // Null or empty content is shown as an empty string, so the view never keeps text from
            // an earlier bind.
            if (!TextUtils.isEmpty(item.getContent())){
                content = item.getContent();
            }
            viewHolder.view_item_content.setText(content);
        }


        if (viewHolder.view_item_time != null) {            //新闻时间
            String time = "";
            try {
                // create_time is read as seconds and multiplied by 1000 to get milliseconds, so
                // "60" becomes 60000 before it is formatted as month and day; Long.parseLong
                // throws NumberFormatException on null or non-numeric text, and that hides the
                // time view.
                time = DataConvertUtil.getRefrshTime(Long.parseLong(item.getCreate_time()) * 1000, "MM月dd日");
                viewHolder.view_item_time.setText(time);
                viewHolder.view_item_time.setVisibility(View.VISIBLE);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                viewHolder.view_item_time.setVisibility(View.GONE);
            }

        }
        //回复时间
        try {
            // Reply time follows the same seconds-to-milliseconds rule; unlike the news time, this
            // view is not null-checked, so the layout must contain it.
            viewHolder.view_item_time_tv.setText(DataConvertUtil.getRefrshTime(Long.parseLong(item.getReport_create_time()) * 1000, "MM月dd日"));

            viewHolder.view_item_time_tv.setVisibility(View.VISIBLE);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            viewHolder.view_item_time_tv.setVisibility(View.GONE);
        }

        // Only the exact string "1" marks a reporter; null or any other value hides the badge.
        if (TextUtils.equals(item.getIs_reporter(),"1")) {
            Util.setVisibility(viewHolder.is_reporter, View.VISIBLE);
        } else {
            Util.setVisibility(viewHolder.is_reporter, View.GONE);
        }

        // The avatar is requested at avatar_w square and passes R.drawable.spot_touxiang as the
        // resource argument, where the thumbnail calls pass 0.
        SpotUtil.loadImage(mContext, item.getLatest_avatar(), viewHolder.view_item_user_img, avatar_w, avatar_w, R.drawable.spot_touxiang);
        if (!TextUtils.isEmpty(item.getLatest_user_name())) {
            Util.setVisibility(viewHolder.view_item_user_name, View.VISIBLE);
            viewHolder.view_item_user_name.setText(item.getLatest_user_name());
        } else {
            Util.setVisibility(viewHolder.view_item_user_name, View.GONE);
        }
    }


    @Override
    public void setListener(SpotBaseItemViewHolder viewHolder, final SpotBean item, boolean isShowFrom) {
        super.setListener(viewHolder, item, isShowFrom);
        // The click handler captures this item, so setListener must be called again whenever the
        // row is bound to a different item.
        viewHolder.view_item_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String status = item.getStatus();
                // Only status "1" opens a detail screen; clicks on items with any other status do
                // nothing.
                if (TextUtils.equals("1", status)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId());
                    // Items with is_live_detail "1" open the style named by
                    // "attrs/spotLiveDetailStyle" (default "ModSpotDefaultLiveDetail"), and all
                    // others open "ModSpotDefaultDetail". Both targets are joined with sign and
                    // receive the item id in the bundle.
                    if (!Util.isEmpty(item.getIs_live_detail()) && TextUtils.equals("1", item.getIs_live_detail())) {
                        String spotStyle = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", "ModSpotDefaultLiveDetail");
                        Go2Util.goTo(mContext, Go2Util.join(sign, spotStyle, null), "", "", bundle);
                    } else {
                        Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpotDefaultDetail", null), "", "", bundle);
                    }
                }
            }
        });
    }


}
