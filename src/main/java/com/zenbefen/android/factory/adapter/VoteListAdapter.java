/*
 * Binds a list of VoteBean entries into cards that show a title, a status badge and a preview
 * image, and opens the entry when it is tapped. Data arrives through appendData, which redraws the
 * list, while clearData only empties it. setModuleData must run before any row is bound, because
 * it parses the image aspect ratio into cardScale and getView unboxes that value for every row. A
 * tap opens the entry's external url if it has one. Otherwise it routes to the detail screen named
 * from sign, first sending the user through login when the entry requires it and no user token is
 * stored.
 */
package com.zenbefen.android.factory.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.bean.VoteBean;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.votestyle1.R;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Map;

public class VoteListAdapter extends DataListAdapter {

    private Context mContext;
    private String title;
    private ArrayList<VoteBean> list = new ArrayList<VoteBean>();
    private Map<String, String> moduleData;// 模块数据
    /**
     * Height-to-width ratio for preview images. It is null until setModuleData runs, and getView
     * falls back to 0.43 when it is zero or negative.
     */
    private Float cardScale;
    /**
     * Module sign, used both to build the detail route and as the key handed to the login flow.
     */
    private String sign;

    public VoteListAdapter(Context mContext, String title, String sign) {
        super();
        this.mContext = mContext;
        this.title = title;
        this.sign = sign;
    }

    public void setModuleData(Map<String, String> moduleData) {
        this.moduleData = moduleData;
        // The ratio comes from the slider aspect ratio setting and defaults to "0.563"; a
        // non-numeric value makes Float.valueOf throw NumberFormatException.
        cardScale = Float.valueOf((ConfigureUtils.getMultiValue(moduleData, "attrs/CompSlider/slider_aspect_ratio", "0.563")));
    }

    @Override
    public void appendData(ArrayList data) {
        // Appends rather than replaces, so paged calls add rows after the existing ones. The list
        // is unchecked, and an element that is not a VoteBean fails later in getView with
        // ClassCastException.
        this.list.addAll(data);
        this.notifyDataSetChanged();

    }

    @Override
    public void clearData() {
        // Only empties the list; the views change on the next notifyDataSetChanged, such as the
        // one in appendData.
        this.list.clear();

    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are parsed as decimal longs, so a null or non-numeric id makes this throw
        // NumberFormatException.
        return Long.parseLong(list.get(position).getId());
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view, and its holder is stored in
        // the tag for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.vote_list_item_1, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.marks = (TextView) convertView.findViewById(R.id.item_marks);
            holder.preview = (ImageView) convertView.findViewById(R.id.item_img);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.vote_list_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VoteBean model = list.get(position);
        holder.title.setText(model.getTitle());
        String isActive = model.getStatus_flag();
        // Only the flag "ing" counts as running. It gets the in-progress badge and the server's
        // status text, or the vote_ing string when that text is empty.
        if (!TextUtils.isEmpty(isActive) && "ing".equals(isActive)) {
            if (!Util.isEmpty(model.getStatus_text())) {
                holder.marks.setText(model.getStatus_text());
            } else {
                holder.marks.setText(ResourceUtils.getString(R.string.vote_ing));
            }
            holder.marks.setBackgroundResource(R.drawable.vote_mark_in);
        } else {
            // Every other flag, including an empty or null one, gets the finished badge. A
            // non-empty status text still wins; otherwise "close", "will" and any other flag map
            // to vote_close, vote_will and vote_end2.
            holder.marks.setBackgroundResource(R.drawable.vote_mark_over);
            if (!Util.isEmpty(model.getStatus_text())) {
                holder.marks.setText(model.getStatus_text());
            } else {
                if (TextUtils.equals("close", isActive)) {
                    holder.marks.setText(ResourceUtils.getString(R.string.vote_close));
                } else if (TextUtils.equals("will", isActive)) {
                    holder.marks.setText(ResourceUtils.getString(R.string.vote_will));
                } else {
                    holder.marks.setText(ResourceUtils
                            .getString(R.string.vote_end2));
                }
            }

        }
        // The preview spans the screen width less 15 density-scaled pixels. Its height is WIDTH
        // minus toDip(15), times cardScale (0.563 by default), or times 0.43 when cardScale is not
        // positive.
        int width = (int) (Variable.WIDTH - 15 * Variable.DESITY);
        double tmpRate = Variable.WIDTH - Util.toDip(15);
        if (cardScale <= 0) {
            tmpRate = tmpRate * 0.43;
        } else {
            tmpRate = tmpRate * cardScale;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) tmpRate);
        holder.preview.setLayoutParams(params);
        // Without a picture url the default logo is set directly and nothing is loaded.
        if (TextUtils.isEmpty(model.getPicUrl())) {
            ThemeUtil.setImageResource(mContext, holder.preview,
                    R.drawable.default_logo_50);
        } else {
            // The loader is asked for the same size as the layout params above, so the requested
            // image matches the view.
            int widthLoad = (int) (Variable.WIDTH - 15 * Variable.DESITY);
            double tmpRateLoad = Variable.WIDTH - Util.toDip(15);
            if (cardScale <= 0) {
                tmpRateLoad = tmpRateLoad * 0.43;
            } else {
                tmpRateLoad = tmpRateLoad * cardScale;
            }
            ImageLoaderUtil.loadingImg(mContext, model.getPicUrl(),
                    holder.preview, widthLoad,
                    (int) tmpRateLoad);
        }

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An offline tap shows a no-connection toast and navigates nowhere.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext,
                            R.string.no_connection, 0,100);
                    return;
                }

                // The bundle is final so that the login callback below can still pass it after
                // login completes.
                final Bundle bundle = new Bundle();
                bundle.putString("id", model.getId());
                bundle.putString("title", model.getTitle());
                bundle.putString("isActive", model.getStatus_flag());
                // A non-empty url bypasses both the login check and the bundle.
                if (!TextUtils.isEmpty(model.getUrl())) {// 跳外部链接
                    Go2Util.goTo(mContext, null, model.getUrl(), null, null);
                } else {
                    // Login is forced only when isLogin is "1" and no user token is stored;
                    // otherwise the detail screen opens at once.
                    if (TextUtils.equals("1", model.getIsLogin())
                            && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        LoginUtil.getInstance(mContext).goLogin(sign,
                                new ILoginListener() {

                                    @Override
                                    public void onLoginSuccess(Context context) {
                                        // Uses the context that the login flow passes back and
                                        // casts it to BaseActivity for the slide transition, so
                                        // that context must be a BaseActivity or a
                                        // ClassCastException follows.
                                        Go2Util.goTo(context, Go2Util.join(
                                                sign, "ModVoteStyle1Detail",
                                                null), "", "", bundle);
                                        ((BaseActivity) context)
                                                .overridePendingTransition(
                                                        R.anim.slide_in_left,
                                                        R.anim.slide_out_right);
                                    }
                                });
                    } else {
                        Go2Util.goTo(mContext, Go2Util.join(sign,
                                "ModVoteStyle1Detail", null), "", "", bundle);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Caches a row's views in the recycled convertView's tag, so findViewById runs only when a row
     * is inflated.
     */
    class ViewHolder {
        TextView title;
        TextView marks;
        ImageView preview;
        LinearLayout layout;
    }
}
