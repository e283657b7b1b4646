/*
 * Binds a list of SpotBean items to recycled rows, each showing a title, a thumbnail, the text
 * content, the author's avatar and name, and a post date, and opens a detail screen when a row is
 * tapped. Sizes are worked out once in the constructor from the screen width. They are applied to
 * each row only when it is first inflated, and a ViewHolder stored as the view tag lets reused
 * rows skip the lookups. Items build up through appendData and are emptied by clearData, and both
 * refresh the list. The module config fetched for sign sets the card spacing and the live detail
 * screen to open.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.Map;

public class SpotIndexAdapter extends DataListAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    private int width = 0;
    private int height = 0;

    private int main_ll_height;
    private int index_pic_size;
    private String sign;
    private boolean showStatus = false;
    private boolean is_mine = false;
    private Map<String, String> module_data;

    /**
     * Avatar width and height are each 6.7% of Variable.WIDTH, so a width of 1080 gives (int)
     * 72.36 = 72. The content area height and the thumbnail size both add 40 to that value,
     * through dip2px and toDip respectively.
     */
    public SpotIndexAdapter(Context mContext, String sign, boolean showStatus) {
        this.mContext = mContext;
        this.sign = sign;
        this.showStatus = showStatus;
        width = (int) (Variable.WIDTH * 0.067);
        height = (int) (Variable.WIDTH * 0.067);

        main_ll_height = height + Util.dip2px(40);
        index_pic_size = height + Util.toDip(40);
        mInflater = LayoutInflater.from(mContext);
        module_data = ConfigureUtils.getModuleData(sign);

    }

    /**
     * Adds to the items already held rather than replacing them. The is_mine flag is overwritten
     * on each call and applies to every row, including rows from earlier calls, so it controls
     * whether all titles carry the status prefix.
     */
    public void appendData(ArrayList data, boolean is_mine) {
        items.addAll(data);
        this.is_mine = is_mine;
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable once items are cleared or appended.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Everything about size is set only on the convertView == null path, so a reused row keeps the
     * sizes it was given when first inflated. Content and visibility are reset on every call, so
     * no value carries over from the item a reused row showed before.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.spot1_list_index_item, null);

            holder.item_top_view = convertView.findViewById(R.id.item_top_view);
            holder.item_main_ll = (LinearLayout) convertView.findViewById(R.id.item_main_ll);
            holder.item_title_tv_tip = (TextView) convertView.findViewById(R.id.item_title_tv_tip);
            holder.item_title_tv = (TextView) convertView.findViewById(R.id.item_title_tv);
            holder.item_title_tv.setMaxLines(1);
            holder.item_title_tv.setEllipsize(TextUtils.TruncateAt.END);
            holder.item_title_right_ll = (LinearLayout) convertView.findViewById(R.id.item_title_right_ll);

            holder.item_tip_fl = (FrameLayout) convertView.findViewById(R.id.item_tip_fl);
            holder.item_tip_iv = (ImageView) convertView.findViewById(R.id.item_tip_iv);
            holder.item_comment_tv = (TextView) convertView.findViewById(R.id.item_comment_tv);

            holder.item_range_iv = (ImageView) convertView.findViewById(R.id.item_range_iv);
            holder.item_range_tv = (TextView) convertView.findViewById(R.id.item_range_tv);

            holder.item_main_content_rl = (RelativeLayout) convertView.findViewById(R.id.item_main_content_rl);
            holder.item_userinfo_rl = (RelativeLayout) convertView.findViewById(R.id.item_userinfo_rl);
            holder.item_user_img = (CircleImageView) convertView.findViewById(R.id.item_user_img);
            holder.is_reporter = (ImageView) convertView.findViewById(R.id.is_reporter);
            holder.is_reporter.setVisibility(View.GONE);

            holder.item_content_tv = (TextView) convertView.findViewById(R.id.item_content_tv);
            holder.item_username_time_rl = (RelativeLayout) convertView.findViewById(R.id.item_username_time_rl);
            holder.item_user_name = (TextView) convertView.findViewById(R.id.item_user_name);
            holder.item_time_tv = (TextView) convertView.findViewById(R.id.item_time_tv);
            holder.item_content_iv = (ImageView) convertView.findViewById(R.id.item_content_iv);
            holder.item_content_iv_play = (ImageView) convertView.findViewById(R.id.item_content_iv_play);

            holder.item_bottom_view = convertView.findViewById(R.id.item_bottom_view);

            // The gap above each card comes from the card_vertical_space attribute, default 10. A
            // value of zero or less hides the spacer view instead of giving it a zero margin.
            int vertical_space = ConfigureUtils.getMultiNum(module_data, "attrs/card_vertical_space", 10);
            if (vertical_space > 0) {
                Util.setVisibility(holder.item_top_view, View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.item_top_view.getLayoutParams();
                params.setMargins(0, Util.toDip(vertical_space), 0, 0);
                holder.item_top_view.setLayoutParams(params);
            } else {
                Util.setVisibility(holder.item_top_view, View.GONE);
            }

            //设置头像大小
            RelativeLayout.LayoutParams user_img_params = (RelativeLayout.LayoutParams) holder.item_user_img.getLayoutParams();
            user_img_params.height = height;
            user_img_params.width = width;
            holder.item_user_img.setLayoutParams(user_img_params);

            // The reporter badge is a quarter of the avatar size and is pushed right so it sits at
            // the avatar's edge: with height 72 it is 18 px square and its left margin is 72 - 18
            // + dip2px(4) = 54 px plus 4 dp.
            RelativeLayout.LayoutParams is_reporter_params = (RelativeLayout.LayoutParams) holder.is_reporter.getLayoutParams();
            is_reporter_params.height = height / 4;
            is_reporter_params.width = width / 4;
            int margins = height - (height / 4) + Util.dip2px(4);
            is_reporter_params.setMargins(margins, 0, 0, 0);
            holder.is_reporter.setLayoutParams(is_reporter_params);
            //设置文字与图标最高高度
            holder.item_main_content_rl.getLayoutParams().height = main_ll_height;
            holder.item_content_iv.getLayoutParams().height = index_pic_size;
            holder.item_content_iv.getLayoutParams().width = index_pic_size;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SpotBean bean = (SpotBean) items.get(position);

        // Visibility is set both ways because a reused row may still show the badge from its
        // previous item.
        if (TextUtils.equals(bean.getIs_reporter(), "1")) {
            Util.setVisibility(holder.is_reporter, View.VISIBLE);
        } else {
            Util.setVisibility(holder.is_reporter, View.GONE);
        }


        // Managed items, or any row while is_mine is set, show the status text as a coloured "[
        // status ]" prefix before a black title. When no colour is given the prefix falls back to
        // white.
        if (TextUtils.equals(bean.getTuwenol_manage(), "1") || is_mine) {
            String status_text = "[ " + bean.getStatus_text() + " ]";
            String status_colour;
            if (TextUtils.isEmpty(bean.getStatus_colour())) {
                status_colour = "#ffffff";
            } else {
                status_colour = bean.getStatus_colour();
            }
            String text_html = "<font color='" + status_colour + "'>" + status_text + "</font><font color='#000000'>" +
                    (TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle()) + "</font>";
            holder.item_title_tv.setText(Html.fromHtml(text_html));
        } else {
            holder.item_title_tv.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
        }
        //内容
        if (bean.getVideoPic() != null && "video".equals(bean.getVideoPic().getTitle())) {
            SpotUtil.loadImage(mContext, bean.getVideoPic(), holder.item_content_iv, index_pic_size, index_pic_size, 0);
            Util.setVisibility(holder.item_content_iv, View.VISIBLE);
            Util.setVisibility(holder.item_content_iv_play, View.VISIBLE);
        } else if (bean.getPicList() != null && bean.getPicList().size() > 0) {
            SpotUtil.loadImage(mContext, (ImageData) bean.getPicList().get(0), holder.item_content_iv, index_pic_size, index_pic_size, 0);
            Util.setVisibility(holder.item_content_iv, View.VISIBLE);
            Util.setVisibility(holder.item_content_iv_play, View.GONE);
        } else {
            Util.setVisibility(holder.item_content_iv_play, View.GONE);
            Util.setVisibility(holder.item_content_iv, View.GONE);
        }

        //纯文字
        holder.item_content_tv.setText(TextUtils.isEmpty(bean.getContent()) ? bean.getTitle() : bean.getContent());


        //用户头像
        SpotUtil.loadImage(mContext, bean.getAvatar(), holder.item_user_img, width, height, R.drawable.spot_touxiang);

        //用户名
        if (!TextUtils.isEmpty(bean.getUsername())) {
            Util.setVisibility(holder.item_user_name, View.VISIBLE);
            holder.item_user_name.setText(bean.getUsername());
        } else {
            Util.setVisibility(holder.item_user_name, View.GONE);
        }
        //发布时间
        try {
            // create_time holds seconds, so it is multiplied by 1000 to get milliseconds; for
            // example 1700000000 becomes 1700000000000. A value that is empty, null or non-numeric
            // makes parseLong throw NumberFormatException, and the date is then hidden instead of
            // showing stale text.
            holder.item_time_tv.setText(DataConvertUtil.getRefrshTime(Long.parseLong(bean.getCreate_time()) * 1000l, "MM月dd日"));
            holder.item_time_tv.setVisibility(View.VISIBLE);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            holder.item_time_tv.setVisibility(View.GONE);
        }

        //跳转
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Live items open the screen named by the spotLiveDetailStyle attribute, default
                // ModSpotDefaultLiveDetail. All others open ModSpotDefaultDetail, and both pass
                // only the item id.
                if (!Util.isEmpty(bean.getIs_live_detail()) && TextUtils.equals("1", bean.getIs_live_detail())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    String className = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", "ModSpotDefaultLiveDetail");
                    Go2Util.goTo(mContext, Go2Util.join(sign, className, null), "", "", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpotDefaultDetail", null), "", "", bundle);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row. It is stored as the
     * row's tag and read back through getTag on reuse.
     */
    class ViewHolder {
        View item_top_view;
        LinearLayout item_main_ll;
        TextView item_title_tv_tip;
        TextView item_title_tv;
        LinearLayout item_title_right_ll;
        FrameLayout item_tip_fl;
        ImageView item_tip_iv;
        TextView item_comment_tv;
        ImageView item_range_iv;
        TextView item_range_tv;

        RelativeLayout item_main_content_rl;
        RelativeLayout item_userinfo_rl;
        CircleImageView item_user_img;
        ImageView is_reporter;
        TextView item_content_tv;
        RelativeLayout item_username_time_rl;
        TextView item_user_name;
        TextView item_time_tv;
        ImageView item_content_iv;
        ImageView item_content_iv_play;

        View item_bottom_view;
    }

}
