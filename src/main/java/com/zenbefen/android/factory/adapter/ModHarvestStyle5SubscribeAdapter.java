/*
 * Binds a RecyclerView list of ModHarvestDetailBean rows. Each row shows an icon, a name, the
 * latest content, a last-update date, a subscriber count and a subscribe toggle. A full bind fills
 * every view and attaches the click handlers, while a bind with payloads only redraws the toggle
 * through showSubscribeView, which reads the bean's is_subscribe value and subscribing flag.
 * Tapping the toggle hands a Bundle to SubscribeActionUtil.goSubscribe, whose callbacks mark the
 * bean as subscribing, then adjust its count and state and refresh the list. The needChangeLine
 * flag, set by appendData, decides whether separator lines mark where consecutive titles change.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModHarvestStyle5SubscribeAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    /**
     * Passed unchanged into the subscribe Bundle and to Go2Util.startDetailActivity.
     */
    private String sign;
    private Map<String, String> api_data;
    /**
     * Text color applied to the update-date line of every row.
     */
    private int main_color;
    /**
     * When true, a row can draw a top line where its title differs from the previous row's, and a
     * stroke-colored bottom line before a title change. When false, every row hides the top line
     * and uses a separator-colored bottom line.
     */
    private boolean needChangeLine;
    private String className;
    private int imgWidth, imgHeight;

    public ModHarvestStyle5SubscribeAdapter(Context mContext, String sign, int mainColor, Map<String, String> api_data, String className) {
        super(mContext);
        this.sign = sign;
        this.main_color = mainColor;
        this.api_data = api_data;
        this.className = className;
        // Icon size passed to setImageView: 40dp each way, converted to pixels for the current
        // screen density.
        imgWidth = SizeUtils.dp2px(40);
        imgHeight = SizeUtils.dp2px(40);
    }

    /**
     * Returns the bean at a zero-based index into items, or null when the index is negative or not
     * below getAdapterItemCount(). For example, index 3 with a count of 3 gives null.
     */
    public ModHarvestDetailBean getItemData(int position) {
        if (position >= 0 && getAdapterItemCount() > position) {
            return (ModHarvestDetailBean) items.get(position);
        }
        return null;
    }

    /**
     * The flag is stored for the adapter as a whole, so the value from the latest append governs
     * every row bound afterwards, including rows added by earlier appends.
     */
    public void appendData(ArrayList data, boolean needChangeLine) {
        super.appendData(data);
        this.needChangeLine = needChangeLine;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return super.getAdapterItemViewType(position);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = inflater.inflate(R.layout.harvest5_subscribe_view_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, List<Object> payloads) {
        // Adapter positions include any header rows, so header_count is subtracted before indexing
        // items in the payload branch.
        int header_count = getStart();
        if (!isHeader(position) && !isFooter(position)) {
            // An empty payload list means a full rebind. Any payload at all is treated as a
            // request to redraw only the subscribe toggle.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder,position);
            } else {
                ModHarvestDetailBean bean = (ModHarvestDetailBean) items.get(position - header_count);
                showSubscribeView(holder,bean);
            }
        }
    }

    private void showSubscribeView(RVBaseViewHolder holder,ModHarvestDetailBean bean){
        // An empty is_subscribe hides both the toggle and the spinner. Otherwise the spinner
        // replaces the toggle while a request is running, and the toggle shows the subscribed
        // image only for the exact value "1".
        if (!TextUtils.isEmpty(bean.getIs_subscribe())) {
            if (bean.isSubscribing()){
                holder.setVisibility(R.id.harvest_item_progressbar,View.VISIBLE);
                holder.setVisibility(R.id.harvest_item_subscribe,View.GONE);
            }else {
                holder.setVisibility(R.id.harvest_item_progressbar,View.GONE);
                holder.setVisibility(R.id.harvest_item_subscribe,View.VISIBLE);
                if ("1".equals(bean.getIs_subscribe())) {
                    holder.setImageResource(R.id.harvest_item_subscribe,R.drawable.harvest5_subscribed);
                } else {
                    holder.setImageResource(R.id.harvest_item_subscribe,R.drawable.harvest5_subscribe);
                }
            }
        } else {
            holder.setVisibility(R.id.harvest_item_subscribe,View.GONE);
            holder.setVisibility(R.id.harvest_item_progressbar,View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // Nothing is bound when the list is null or empty.
        if (items == null || items.size() == 0) {
            return;
        }
        final ModHarvestDetailBean bean = (ModHarvestDetailBean) items.get(position);
        ModHarvestDetailBean preBean = null;
        ModHarvestDetailBean nextBean = null;
        // The previous and next beans are read only to compare titles for the separator lines.
        if (position > 0) {
            preBean = (ModHarvestDetailBean) items.get(position - 1);
        }
        // The next bean is read only while position + 1 is below getAdapterItemCount() - 1. With a
        // count of 5, positions 0 to 2 read a next bean and positions 3 and 4 leave it null.
        if (position + 1 < getAdapterItemCount() - 1) {
            nextBean = (ModHarvestDetailBean) items.get(position + 1);
        }
        holder.setImageView(R.id.index_img, bean.getIndexpic(), imgWidth, imgHeight);
        holder.setTextView(R.id.title_tv, bean.getName());
        holder.setTextView(R.id.harvest_item_title, bean.getLastest_content());
        holder.setTextView(R.id.harvest_item_time, getRefreshTime(bean.getLastest_time_text()));
        holder.setTexColor(R.id.harvest_item_time, main_color);
        // The count is shown with a suffix string appended. An empty count sets empty text, so a
        // recycled view does not keep an older value.
        if (!TextUtils.isEmpty(bean.getCurrent_num())) {
            holder.setTextView(R.id.harvest_item_subscribe_num, bean.getCurrent_num() + ResourceUtils.getString(mContext, R.string.harvest_subscribe_num));
        } else {
            holder.setTextView(R.id.harvest_item_subscribe_num, "");
        }
        showSubscribeView(holder,bean);
        View topLine = holder.retrieveView(R.id.harvest_item_top_line);
        View bottomLine = holder.retrieveView(R.id.harvest_item_line);
        if (needChangeLine) {
            if (topLine != null) {
                // At position 0 the top line is always shown, and only the top line is set.
                if (position == 0) {
                    Util.setVisibility(topLine, View.VISIBLE);
                } else {
                    // The top line shows where this title differs from the previous row's, which
                    // marks the start of a group.
                    if (preBean != null && !TextUtils.equals(bean.getTitle(), preBean.getTitle())) {
                        Util.setVisibility(topLine, View.VISIBLE);
                    } else {
                        Util.setVisibility(topLine, View.GONE);
                    }
                    // The bottom line takes the stroke color when the next row's title differs. It
                    // takes the separator color when the titles match or when there is no next
                    // bean.
                    if (nextBean != null && !TextUtils.equals(bean.getTitle(), nextBean.getTitle())) {
                        bottomLine.setBackgroundColor(mContext.getResources().getColor(R.color.jilin_stroke));
                    } else {
                        bottomLine.setBackgroundColor(mContext.getResources().getColor(R.color.jilin_separator));
                    }
                }
            }
        } else {
            Util.setVisibility(topLine, View.GONE);
            bottomLine.setBackgroundColor(mContext.getResources().getColor(R.color.jilin_separator));
        }
        ImageView subscribe = (ImageView) holder.retrieveView(R.id.harvest_item_subscribe);
        // The listener captures this holder and bean. It is replaced on every full bind, so a
        // recycled view acts on the bean it currently shows.
        subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign);
                bundle.putString("className",className);
                bundle.putString("id", bean.getId());
                // The current state is sent as a boolean under the key isSubsbried, and any reader
                // of the Bundle must use that exact spelling.
                bundle.putBoolean("isSubsbried", ConvertUtils.toBoolean(bean.getIs_subscribe()));
                SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                    @Override
                    public void startSubscribe(boolean isSubscribe) {
                        holder.setVisibility(R.id.harvest_item_progressbar,View.VISIBLE);
                        subscribe.setVisibility(View.GONE);
                        bean.setSubscribing(true);
                    }

                    @Override
                    public void subscribeSuccess(boolean isSubscribe, String response) {
                        // The count moves by one in the direction of the action: "12" becomes "13"
                        // on subscribe and "11" on unsubscribe. A count that does not parse as an
                        // int, including an empty one, is left unchanged.
                        if (isSubscribe) {
                            try {
                                bean.setCurrent_num(String.valueOf(Integer.parseInt(bean.getCurrent_num()) + 1));
                            } catch (Exception e) {
                                bean.setCurrent_num(bean.getCurrent_num());
                            }
                            bean.setIs_subscribe("1");
                        } else {
                            try {
                                bean.setCurrent_num(String.valueOf(Integer.parseInt(bean.getCurrent_num()) - 1));
                            } catch (Exception e) {
                                bean.setCurrent_num(bean.getCurrent_num());
                            }
                            bean.setIs_subscribe("0");
                        }
                        // notifyDataSetChanged rebinds rows from the updated beans. The lines
                        // after it reset the spinner and toggle on the captured views and clear
                        // the subscribing flag.
                        notifyDataSetChanged();
                        holder.setVisibility(R.id.harvest_item_progressbar,View.GONE);
                        subscribe.setVisibility(View.VISIBLE);
                        bean.setSubscribing(false);
                    }

                    @Override
                    public void subscribeError(boolean isSubscribe, String response) {
                        holder.setVisibility(R.id.harvest_item_progressbar,View.GONE);
                        subscribe.setVisibility(View.VISIBLE);
                        bean.setSubscribing(false);
                    }
                });
            }
        });
        // Tapping the row opens the ModHarvestStyle5UserCenter detail page with the bean's id and
        // sort_id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putString("sort_id", bean.getSort_id());
                Go2Util.startDetailActivity(mContext, sign, "ModHarvestStyle5UserCenter", null, bundle);
            }
        });
    }

    /**
     * An empty value or "0" shows the no-update string. Any other value is read as seconds,
     * multiplied by 1000 into milliseconds and formatted with a month-day pattern. A non-numeric
     * value makes Long.parseLong throw NumberFormatException.
     */
    private String getRefreshTime(String date) {
        if (TextUtils.isEmpty(date) || "0".equals(date)) {
            return ResourceUtils.getString(mContext, R.string.harvest_no_update);
        } else {
            return DataConvertUtil.getRefrshTime(Long.parseLong(date) * 1000, "MM月dd日");
        }
    }

}
