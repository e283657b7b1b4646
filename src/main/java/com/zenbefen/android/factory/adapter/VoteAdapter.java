/*
 * Adapts a list of vote options into rows that run in two modes, switched by showOption. In
 * selection mode each row shows a radio button (type "1") or a check box, and the choices go into
 * the states map, keyed by position. In result mode each row shows a bar sized by its share of
 * total, plus a count or percentage, and a Timer drives mHandler to fill every bar registered in
 * pb_list. One row at a time can expand a media panel; curr_position and the old* fields track it.
 * Integer codes go to the caller's handler so the host screen can react.
 */
package com.zenbefen.android.factory.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VoteOptionsBean;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.CommunityAudioViewLayout;
import com.zenbefen.android.factory.votestyle1.R;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class VoteAdapter extends BaseAdapter {

    /**
     * This is the caller's own list; showOption and showResultOption clear and refill it in place,
     * so the caller sees the same changes.
     */
    private List<VoteOptionsBean> items;
    private Context context;
    private boolean showOption = true;
    private String type;
    /**
     * Progress drawables and text colors, four per round, picked by row position; loadDrawable
     * grows both lists until they cover the item count.
     */
    private ArrayList<Drawable> drawable_list = new ArrayList<Drawable>();
    private ArrayList<Integer> color_list = new ArrayList<Integer>();

    /**
     * Caller-supplied handler that receives the integer codes sent from clicks and mode changes.
     */
    private Handler handler;
    //简介超过两行时显示展开按钮
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A TextView reports its line count only after layout, so getView posts the brief and
            // its expand button here 100 ms later to decide whether the button must appear.
            try {
                View[] view = (View[]) msg.obj;
                if (((TextView) view[0]).getLineCount() > 2) {
                    view[1].setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Views of the row whose media panel is open, kept so a second row can collapse it without a
     * rebind.
     */
    private LinearLayout oldMediaLayout;
    private ImageView oldMoreView;
    private TextView old_option_brief;
    /**
     * Selection state keyed by row position; check-box mode stores only true entries, and radio
     * mode clears the map before each put, so it holds at most one entry.
     */
    private HashMap<Integer, Boolean> states = new HashMap<Integer, Boolean>();
    /**
     * curr_position is -1 when no media panel is open; total is the denominator for every row's
     * percentage.
     */
    private int curr_position = -1, total = 1;

    /**
     * Any value other than 1 or 2 shows only the percentage.
     */
    private int show_percent_count;//显示百分比的类型，1：显示票数；2：显示票数和百分比；其他：显示百分比
    /**
     * Rebuilt on each result-mode bind, with a width scaled by that row's share.
     */
    private LinearLayout.LayoutParams lp;
    /**
     * option_params sizes media images to screen width by width*36/60 (1080 gives 648);
     * progress_bg_params sizes the full bar track.
     */
    private RelativeLayout.LayoutParams option_params, progress_bg_params;
    /**
     * Theme color for result texts, read from the configuration with red as the fallback.
     */
    private int main_color;
    /**
     * ticketOrLike is the unit label appended to counts; displaySpecificValues set to "0" turns on
     * abbreviation of counts above 10000.
     */
    private String ticketOrLike,displaySpecificValues;


    public VoteAdapter(Context context, List<VoteOptionsBean> items, boolean showOption, String type, int total,
                       Handler handler, int show_percent_count) {
        // A null list returns early and leaves context, handler and the layout params unset;
        // getCount then reports 0 rows.
        if (items == null) {
            return;
        }
        this.context = context;
        this.items = items;
        this.showOption = showOption;
        this.type = type;
        this.total = total;
        this.handler = handler;
        this.show_percent_count = show_percent_count;
        int WIDTH = Variable.WIDTH;
        int HEIGHT = Variable.WIDTH * 36 / 60;
        option_params = new RelativeLayout.LayoutParams(WIDTH, HEIGHT);

        // The track width factor grows with screen density when counts and percentages are both
        // shown: at DESITY 3.0 it is 0.45 + 1.5/30 = 0.5, so the track spans half the screen;
        // other modes use 0.6.
        double percent = 0.45 + (Variable.DESITY - 1.5f) / 30;
        WIDTH = (int) (Variable.WIDTH * (show_percent_count == 2 ? percent : 0.6));
        HEIGHT = (int) (5 * Variable.DESITY);

        progress_bg_params = new RelativeLayout.LayoutParams(WIDTH, HEIGHT);
        progress_bg_params.addRule(RelativeLayout.CENTER_VERTICAL);
        loadDrawable(items.size());
        main_color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff0000");

        ticketOrLike = ResourceUtils.getString(R.string.vote_ticket);
    }

    public void setMoudle_data(Map<String, String> module_data) {
        // A true value in attrs/ticketOrLike switches the label to a fixed literal; anything else
        // falls back to the ticket resource string.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/ticketOrLike", ""))) {
            ticketOrLike = "赞";
        } else {
            ticketOrLike = ResourceUtils.getString(R.string.vote_ticket);
        }
    }

    public VoteAdapter(Context context, List<VoteOptionsBean> items, boolean showOption, String type, int total,
                       Handler handler, int show_percent_count,String displaySpecificValues) {
        // Runs the full constructor first, so the abbreviation setting is the only extra state.
        this(context,items,showOption,type,total,handler,show_percent_count);
        this.displaySpecificValues = displaySpecificValues;
    }

    public void showOption(boolean show) {
        showOption = show;
        // Restores the stashed list only if showResultOption saved one, then clears the stash so a
        // second call does not restore it again.
        if (show) {//返回投票列表，将三甲结果列表items恢复成原来的投票列表items
            if (lastItems != null && lastItems.size() > 0) {
                items.clear();
                items.addAll(lastItems);
                lastItems = null;
            }
            // Codes 36 and 35 tell the host which mode is now showing; notifyDataSetChanged then
            // rebinds every row in that mode.
            handler.sendEmptyMessage(36);
        } else {//跳转到结果页面
            handler.sendEmptyMessage(35);
        }
        notifyDataSetChanged();
    }

    private List<VoteOptionsBean> lastItems;

    public void showResultOption(List<VoteOptionsBean> resultItems) {
        // An empty result list falls through to showOption(false), which shows the current items
        // as results.
        showOption = false;
        if (resultItems == null || resultItems.size() <= 0) {//三甲结果为空
            showOption(false);
        } else {
            if (items != null) {
                //暂存投票列表items
                lastItems = new ArrayList<VoteOptionsBean>();
                lastItems.addAll(items);

                //使用三甲结果列表items
                items.clear();
                items.addAll(resultItems);

                handler.sendEmptyMessage(35);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Does not refresh the rows; the new total shows only after the next rebind.
     */
    public void updateTotal(int total) {
        this.total = total;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    /**
     * Swaps in a new list reference, extends the drawable and color lists to its size, and
     * rebinds.
     */
    public void updateItem(List<VoteOptionsBean> items) {
        this.items = items;
        loadDrawable(items.size());
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public HashMap<Integer, Boolean> getStates() {
        // Returns the live map, so callers read the current selection and any change they make
        // affects the rows on the next bind.
        return states;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are found once per inflated row and cached in a ViewHolder in the tag, so recycled
        // rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.vote_detail_list_item, null);
            holder.option_radio = (RadioButton) convertView.findViewById(R.id.option_radio);
            holder.option_check_box = (CheckBox) convertView.findViewById(R.id.option_check_box);
            holder.option_index = (TextView) convertView.findViewById(R.id.option_index);
            holder.option_title = (TextView) convertView.findViewById(R.id.option_title);
            holder.option_p_more = (ImageView) convertView.findViewById(R.id.option_p_more);
            holder.option_brief = (TextView) convertView.findViewById(R.id.option_brief);
            holder.option_progress_layout = (RelativeLayout) convertView.findViewById(R.id.option_progress_layout);
            holder.option_progressBar = (ProgressBar) convertView.findViewById(R.id.option_progressBar);
            holder.option_progress_bg = (LinearLayout) convertView.findViewById(R.id.option_progress_bg);
            holder.option_progressTxt = (TextView) convertView.findViewById(R.id.option_progressTxt);
            holder.option_progress_percent = (TextView) convertView.findViewById(R.id.option_progress_percent);
            holder.option_media_layout = (LinearLayout) convertView.findViewById(R.id.option_media_layout);
            holder.option_title_layout = (LinearLayout) convertView.findViewById(R.id.option_title_layout);
            holder.option_p_index = (ImageView) convertView.findViewById(R.id.option_p_index);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final VoteOptionsBean bean = items.get(position);

        // Both modes reassign all listeners and check states on each bind, because a recycled row
        // may have been bound to another position before.
        if (showOption) {
            Util.setVisibility(holder.option_progress_layout, View.GONE);


            if (TextUtils.equals(type, "1")) {
                holder.option_radio.setVisibility(View.VISIBLE);
                holder.option_check_box.setVisibility(View.GONE);

                final ViewHolder holder1 = holder;
                holder.option_radio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing before put keeps radio mode single-choice, and
                        // notifyDataSetChanged then unchecks the other visible rows from the map;
                        // code 34 tells the host the selection changed.
                        states.clear();
                        states.put(position, holder1.option_radio.isChecked());
                        handler.sendEmptyMessage(34);
                        notifyDataSetChanged();
                    }
                });

                holder.option_radio.setChecked(states.get(position) == null ? false : states.get(position));
            } else {
                Util.setVisibility(holder.option_radio, View.GONE);
                Util.setVisibility(holder.option_check_box, View.VISIBLE);
                // The listener is set before setChecked below, so if the recycled box's state
                // differs, restoring it calls this listener with the same value for this position
                // and sends 34 again.
                holder.option_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (!isChecked)
                            states.remove(position);
                        else
                            states.put(position, isChecked);
                        handler.sendEmptyMessage(34);
                    }
                });
                holder.option_check_box.setChecked(states.get(position) == null ? false : states.get(position));
            }

        } else {
            holder.option_radio.setVisibility(View.GONE);
            holder.option_check_box.setVisibility(View.GONE);
            Util.setVisibility(holder.option_progress_layout, View.VISIBLE);

            // Share in percent, e.g. 30 of 120 votes gives 25.0; the bar's width is then 25% of
            // the track, so 135 px on a 540 px track.
            final float percent = ((float) bean.getTotal() / (float) total) * 100;
            lp = new LinearLayout.LayoutParams((int) (progress_bg_params.width * percent / 100),
                    (int) (5 * Variable.DESITY));

            holder.option_progress_bg.setLayoutParams(progress_bg_params);
            lp.gravity = Gravity.CENTER_VERTICAL;
            holder.option_progressBar.setLayoutParams(lp);
            holder.option_progressBar.setProgressDrawable(drawable_list.get(position));
            holder.option_progressTxt.setTextColor(color_list.get(position));

            // Registers this bar for the fill animation; mHandler updates every registered bar on
            // each tick.
            pb_list.put(position, holder.option_progressBar);

            holder.option_progressTxt.setTextColor(main_color);
            holder.option_progress_percent.setTextColor(main_color);
            int times = bean.getTotal();
            String timeShow = "";
            // With abbreviation on, 12345 becomes ConvertUtils.round(1.2345, 1) followed by the
            // suffix; a count of exactly 10000 or less is shown as is, and a negative count leaves
            // the text empty.
            if("0".equals(displaySpecificValues)){
                if(times>10000){
                    timeShow = (ConvertUtils.round((float) (times*1.0/10000.0),1))+"万";
                }else if(times>=0){
                    timeShow = times+"";
                }
            }else{
                timeShow = times+"";
            }

            if (show_percent_count == 1) {
                holder.option_progressTxt.setText(timeShow + ticketOrLike);
            } else if (show_percent_count == 2) {
                holder.option_progressTxt.setText(timeShow + ticketOrLike);
                // Multiplying by 100, rounding and dividing by 100f keeps two decimals: 1 of 3
                // gives 33.333, then 3333, then 33.33%.
                float v = percent * 100;
                holder.option_progress_percent.setText((Math.round(v)) / 100f + "%");
            } else {
                float v= percent*100;
                holder.option_progressTxt.setText((Math.round(v)) / 100f + "%");
            }

            // Every bound result row restarts the shared animation: index goes back to 0 and a new
            // Timer is created. The earlier timer is cancelled first.
            handlerVoteResult();
        }

        // The brief starts clipped to two lines; showMedia lifts the limit when the row expands.
        if (!Util.isEmpty(bean.getDescribes())) {
            holder.option_brief.setMaxLines(2);
            holder.option_brief.setText(bean.getDescribes());
            holder.option_brief.setVisibility(View.VISIBLE);
        } else {
            holder.option_brief.setVisibility(View.GONE);
        }


        holder.option_title.setText(bean.getTitle());
        holder.option_index.setText((position + 1) + ".");
        // Expansion follows the position, not the recycled view, so the open panel stays on the
        // right row after scrolling.
        if (curr_position == position) {
            ThemeUtil.setImageResource(context, holder.option_p_more, R.drawable.vote_more_up_2x);
            showMedia(holder.option_media_layout, holder.option_brief, bean);
        } else {
            ThemeUtil.setImageResource(context, holder.option_p_more, R.drawable.vote_more_down_2x);
            hideMedia(holder.option_media_layout, holder.option_brief);
        }

        // With no media, the expand button is hidden unless the brief runs past two lines; that
        // line count is read after layout by handler2, which can make the button visible again.
        if (!existMedia(bean) && holder.option_brief.getLineCount() <= 2) {
            holder.option_p_more.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getDescribes())) {
                Message msg = new Message();
                View[] view = {holder.option_brief, holder.option_p_more};
                msg.obj = view;
                handler2.sendMessageDelayed(msg, 100);
            }
        } else {
            holder.option_p_more.setVisibility(View.VISIBLE);
        }

        // The thumbnail loads at 60 dip square only when the option has a picture; otherwise the
        // view is removed from the layout.
        if (!TextUtils.isEmpty(bean.getPictureInfo())) {
            Util.setVisibility(holder.option_p_index, View.VISIBLE);
            ImageLoaderUtil.loadingImg(context, bean.getPictureInfo(), holder.option_p_index, Util.toDip(60.0f), Util.toDip(60.0f));
        } else {
            Util.setVisibility(holder.option_p_index, View.GONE);
        }

        final ViewHolder holder1 = holder;
        holder.option_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vv) {
                // A title click toggles the panel only while the expand button is visible, so rows
                // with nothing to expand ignore it.
                View v = vv.findViewById(R.id.option_p_more);
                if (v != null && v.getVisibility() == View.VISIBLE) {
                    changeMediaState(v, position, holder1);
                }
            }
        });
        holder.option_p_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMediaState(v, position, holder1);
            }
        });
        return convertView;
    }

    private boolean existMedia(VoteOptionsBean bean) {
        // A non-null picture list counts as media even when it is empty.
        return !TextUtils.isEmpty(bean.getP_title()) || !TextUtils.isEmpty(bean.getAudioUrl()) || !TextUtils.isEmpty(bean.getVideoUrl()) || bean.getPicArr() != null;
    }

    private void changeMediaState(View v, int position, ViewHolder holder) {
        // Any playing audio is stopped first, so sound from a panel that is closing or being
        // replaced does not continue.
        context.stopService(new Intent(context, AudioService.class));
        // Opening a new row closes the one remembered in the old* fields and then remembers this
        // row; code 40 tells the host a panel opened.
        if (curr_position != position) {
            curr_position = position;
            showMedia(holder.option_media_layout, holder.option_brief, items.get(position));
            ThemeUtil.setImageResource(context, ((ImageView) v), R.drawable.vote_more_up_2x);
            if (oldMediaLayout != null && oldMoreView != null) {
                ThemeUtil.setImageResource(context, oldMoreView, R.drawable.vote_more_down_2x);
                hideMedia(oldMediaLayout, old_option_brief);
            }
            oldMoreView = (ImageView) v;
            oldMediaLayout = holder.option_media_layout;
            old_option_brief = holder.option_brief;

            handler.sendEmptyMessage(40);
        } else {
            // Collapsing clears oldMediaLayout, so hideAllMedia has nothing to close afterwards
            // even though oldMoreView is still set.
            oldMediaLayout = null;
            old_option_brief = null;
            ThemeUtil.setImageResource(context, ((ImageView) v), R.drawable.vote_more_down_2x);
            curr_position = -1;
            hideMedia(holder.option_media_layout, holder.option_brief);
        }
    }

    public void hideAllMedia() {
        // Acts only while a panel is remembered as open; it then resets the arrow, the brief and
        // curr_position in the same way a second click would.
        if (oldMediaLayout != null && oldMoreView != null) {
            context.stopService(new Intent(context, AudioService.class));
            ThemeUtil.setImageResource(context, oldMoreView, R.drawable.vote_more_down_2x);
            hideMedia(oldMediaLayout, old_option_brief);
            oldMoreView = null;
            oldMediaLayout = null;
            old_option_brief = null;
            curr_position = -1;
        }
    }

    /**
     * Builds a fresh panel each time a row expands; each media section is shown only when the
     * option carries that kind of content.
     */
    private LinearLayout initMediaLayout(final VoteOptionsBean bean) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.vote_list_option_media, null);

        RelativeLayout publishLayout = (RelativeLayout) view.findViewById(R.id.option_publish_layout);
        RelativeLayout briefLayout = (RelativeLayout) view.findViewById(R.id.option_pbrief_layout);
        ImageView publishImg = (ImageView) view.findViewById(R.id.option_p_index_pic);
        TextView publishTitle = (TextView) view.findViewById(R.id.option_p_title);
        RelativeLayout videoLayout = (RelativeLayout) view.findViewById(R.id.option_video_layout);
        CommunityAudioViewLayout audioLayout = (CommunityAudioViewLayout) view.findViewById(R.id.option_audio_layout);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.option_title_layout);

        ImageView videoImg = (ImageView) view.findViewById(R.id.option_video_img);
        ImageView videoPlay = (ImageView) view.findViewById(R.id.option_video_play);
        ImageView pics = (ImageView) view.findViewById(R.id.option_pics);
        RelativeLayout picsLayout = (RelativeLayout) view.findViewById(R.id.option_pics_layout);
        TextView picsIndex = (TextView) view.findViewById(R.id.option_pics_index);

        pics.setLayoutParams(option_params);
        publishImg.setLayoutParams(option_params);
        videoImg.setLayoutParams(option_params);


        publishLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(bean.getP_brief())) {
            // Leading spaces indent the brief text inside its block.
            publishTitle.setText("        " + bean.getP_brief());
        } else {
            briefLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getP_imgInfo())) {
            disPlay360View(bean.getP_imgInfo(), publishImg);
        } else {
            publishImg.setVisibility(View.GONE);
        }

        // Only the first picture is loaded; the counter starts at 1 of N, and a click passes the
        // whole list to the host with code 39.
        if (bean.getPicArr() != null && bean.getPicArr().size() > 0) {
            picsLayout.setVisibility(View.VISIBLE);
            disPlay360View(bean.getPicArr().get(0), pics);
            picsIndex.setText("1/" + bean.getPicArr().size());
        }
        if (!TextUtils.isEmpty(bean.getVideoUrl())) {
            videoLayout.setVisibility(View.VISIBLE);
            disPlay360View(bean.getVideoImg(), videoImg);
        }

        if (!TextUtils.isEmpty(bean.getAudioUrl())) {
            // The audio view is sized to screen width and shows the option's duration before
            // playback.
            audioLayout.resetViewSize(Variable.WIDTH, 0);
            audioLayout.setVisibility(View.VISIBLE);
            audioLayout.setAudioUrl(bean.getAudioUrl());
            //显示音频时长
            audioLayout.showPlayTime(bean.getDuration());
        }

        // Video playback is left to the host: the URL goes out with code 37.
        videoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.obj = bean.getVideoUrl();
                msg.what = 37;
                handler.sendMessage(msg);
            }
        });

        picsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.obj = bean.getPicArr();
                msg.what = 39;
                handler.sendMessage(msg);
            }
        });

        publishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The modules news, tuji and vod are opened with p_id; every other module is
                // opened with p_content_fromid. Both pass the title and go through Go2Util.join
                // and goTo.
                if (!"news".equals(bean.getP_module()) && !"tuji".equals(bean.getP_module()) && !"vod".equals(bean.getP_module())) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", bean.getP_content_fromid());
                    map.put("title", bean.getP_title());
                    Go2Util.goTo(context, Go2Util.join(bean.getP_module(), "", map), "", "", null);
                } else {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", bean.getP_id());
                    map.put("title", bean.getP_title());
                    Go2Util.goTo(context, Go2Util.join(bean.getP_module(), "", map), "", "", null);
                }
            }
        });
        return view;
    }

    private void disPlay360View(String imgUrl, ImageView imageView) {
        // Images are fitted whole inside the same width by width*36/60 box used by option_params.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoaderUtil.loadingImg(context, imgUrl, imageView, Variable.WIDTH, Variable.WIDTH * 36 / 60);
    }

    /**
     * Holds the last panel built by showMedia.
     */
    private LinearLayout mMediaLayout;

    private void showMedia(LinearLayout mediaLayout, TextView option_brief, VoteOptionsBean bean) {
        if (option_brief != null) {
            option_brief.setMaxLines(Integer.MAX_VALUE);
        }
        // Old panel content is removed before any new panel is added, so a row never holds two
        // panels.
        mediaLayout.removeAllViews();
        if (existMedia(bean)) {
            mMediaLayout = initMediaLayout(bean);
            mediaLayout.addView(mMediaLayout);
        }
    }

    private void hideMedia(LinearLayout mediaLayout, TextView option_brief) {
        if (option_brief != null) {
            // Collapsing restores the two-line clip that getView sets on the brief.
            option_brief.setMaxLines(2);
        }
        mediaLayout.removeAllViews();
    }

    private void loadDrawable(int length) {
        try {
            // Each round appends four drawables and four colors and then recurses until the lists
            // cover length; 6 items take two rounds and give 8 entries. The lists only grow, and
            // an exception stops the filling.
            if (drawable_list.size() < length) {
                drawable_list.add(context.getResources().getDrawable(R.drawable.progress_load5));
                drawable_list.add(context.getResources().getDrawable(R.drawable.progress_load6));
                drawable_list.add(context.getResources().getDrawable(R.drawable.progress_load7));
                drawable_list.add(context.getResources().getDrawable(R.drawable.progress_load8));
                color_list.add(0xff4297D7);
                color_list.add(0xffEA7C5F);
                color_list.add(0xff23C78B);
                color_list.add(0xffEFA30F);
                loadDrawable(length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Animation state shared by the timer thread and mHandler; index is the next progress value to
     * send.
     */
    private int index = 0;
    private ProgressBar progressBar;
    private TimerTask task;
    private Timer timer;

    private void handlerVoteResult() {
        try {
            if (timer != null) {
                timer.cancel();
            }
            index = 0;
            timer = new Timer();
            // Every 20 ms the task sends the current index and then adds 5, so messages carry 0,
            // 5, ..., 100, which is 21 ticks or about 400 ms; once index passes 100 the ticks send
            // nothing.
            task = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.arg1 = index;
                    if (index <= 100) {
                        index = index + 5;
                        mHandler.sendMessage(msg);
                    }
                }
            };
            timer.schedule(task, 0, 20);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }


    private Map<Integer, ProgressBar> pb_list = new HashMap<Integer, ProgressBar>();
    /**
     * The handler is created with no looper argument, so it runs on the thread that constructs the
     * adapter, and the bars are updated there rather than on the timer thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            int progress = msg.arg1;
            int l = items.size();
            // Only positions registered in pb_list during binding are updated.
            for (int i = 0; i < l; i++) {
                if (pb_list.containsKey(i)) {
                    progressBar = pb_list.get(i);
                    progressBar.setProgress(progress);
                }
            }
            // At 100 the timer stops and the registrations are dropped, so bars bound later
            // register again and start a new run.
            if (100 <= progress) {
                if (timer != null)
                    timer.cancel();
                pb_list.clear();
            }

        }
    };

    /**
     * Cancels the running animation timer; a cancelled Timer does not run any more ticks.
     */
    public void destory() {
        if (timer != null) {
            timer.cancel();
        }
    }

    class ViewHolder {
        RadioButton option_radio;
        CheckBox option_check_box;
        TextView option_index, option_title, option_brief, option_progressTxt, option_progress_percent;
        ImageView option_p_more, option_p_index;
        LinearLayout option_media_layout, option_progress_bg, option_title_layout;
        RelativeLayout option_progress_layout;
        ProgressBar option_progressBar;
    }

}
