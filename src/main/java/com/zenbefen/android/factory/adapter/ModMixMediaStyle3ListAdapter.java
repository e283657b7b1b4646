/*
 * Binds live channel rows. Each MixMediaBean gets its logo, current program, title, an optional
 * start–end time and an optional bar showing how far the program has run, with row views recycled
 * through a ViewHolder. Tapping a row opens the channel's detail or interactive page. When
 * showPlayBtn is set, a play icon on each row starts or pauses AudioService, and the playing
 * channel's id is kept in SharedPreferenceService under live_play_id, so the selected row survives
 * a rebind. selectedPos is one value for the whole adapter, set both while binding and by the play
 * icon, and notifyDataSetChanged redraws every row against it.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.HashMap;
import java.util.Map;

public class ModMixMediaStyle3ListAdapter extends DataListAdapter {

    private Context mContext;
    private SharedPreferenceService mSharedPreferenceService;
    private RelativeLayout.LayoutParams progresspar;
    private Map<String, String> module_data;
    private int picWidth, picHeight, button_color;
    private String isInteract;
    private boolean radioChannelShowProgress;
    private boolean radioChannelShowTime;
    /**
     * -1 means no row is playing.
     */
    private int selectedPos = -1;
    private boolean showPlayBtn;

    public ModMixMediaStyle3ListAdapter(Context context, Map<String, String> module_data) {
        this(context, module_data, false);
    }

    public ModMixMediaStyle3ListAdapter(Context context, Map<String, String> module_data, boolean showPlayBtn) {
        this.mContext = context;
        this.module_data = module_data;
        this.showPlayBtn = showPlayBtn;
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        // The logo size follows the screen width. With Variable.WIDTH at 1080, picWidth is
        // (int)(1080 × 0.45 × 0.67) = 325 and picHeight is (int)(325 × 0.57 × 1.15) = 213.
        picWidth = (int) (Variable.WIDTH * 0.45 * 0.67);
        picHeight = (int) (picWidth * 0.57 * 1.15);
        // Kept as the raw string and converted on each row tap to choose between the interactive
        // page and the detail page.
        isInteract = ConfigureUtils.getMultiValue(module_data, "attrs/isInteract", "0");
        button_color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#fa4347");
        radioChannelShowProgress = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/radioChannelShowProgress", "0"));
        radioChannelShowTime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/radioChannelShowTime", "0"));
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_header_list_item, null);
            holder.mMixmedia3_list_item_image = (ImageView) view.findViewById(R.id.mixmedia3_list_item_image);
            holder.mMixmedia3_list_item_progress = view.findViewById(R.id.mixmedia3_list_item_progress);
            holder.mMixmedia3_list_item_progress_bg = view.findViewById(R.id.mixmedia3_list_item_progress_bg);
            holder.mMixmedia3_list_item_current_program_name = (TextView) view.findViewById(R.id.mixmedia3_list_item_current_program_name);
            Util.setCompoundDrawables(holder.mMixmedia3_list_item_current_program_name, Util.toDip(28), Util.toDip(15), 0);
            holder.mMixmedia3_list_item_video_play_tiltle = (TextView) view.findViewById(R.id.mixmedia3_list_item_video_play_tiltle);
            holder.mMixmedia3_list_item_video_play_time = (TextView) view.findViewById(R.id.mixmedia3_list_item_video_play_time);
            holder.mMixmedia3_list_item_line = view.findViewById(R.id.mixmedia3_list_item_line);

            //播放按钮
            holder.mMixmediaVideoPlayIv = (ImageView) view.findViewById(R.id.mixmedia3_list_item_video_play_iv);

            // progresspar is taken from the row being bound, so each row keeps its own params and
            // each getView must set its width again before it is applied.
            progresspar = (RelativeLayout.LayoutParams) holder.mMixmedia3_list_item_progress.getLayoutParams();
            // The progress fill uses the configured button color. Like the image size params
            // below, this is set only when the row is inflated.
            holder.mMixmedia3_list_item_progress.setBackgroundColor(button_color);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(picWidth, picHeight);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            holder.mMixmedia3_list_item_image.setLayoutParams(params);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            progresspar = (RelativeLayout.LayoutParams) holder.mMixmedia3_list_item_progress.getLayoutParams();
        }

        // items comes from DataListAdapter, and each entry is cast to MixMediaBean.
        final MixMediaBean bean = (MixMediaBean) items.get(position);

        holder.mMixmedia3_list_item_current_program_name.setText(bean.getProgram());
        holder.mMixmedia3_list_item_video_play_tiltle.setText(bean.getName());
        ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getLogo(), holder.mMixmedia3_list_item_image, picWidth, picHeight);

        holder.mMixmedia3_list_item_video_play_time.setText(bean.getTime() + "-" + bean.getNexttime());
        holder.mMixmedia3_list_item_video_play_time.setVisibility(radioChannelShowTime ? View.VISIBLE : View.GONE);

        // Progress is the share of the program slot that has already passed, with all three times
        // parsed as HH:mm. For a 10:00–11:00 slot at 10:30 it is 0.5, so 60 is passed to
        // Util.dip2px and the bar gets 67% of the result. Values above 1 are clamped to 1, and
        // exactly 0 becomes 0.1, so a program that has just started still shows a sliver.
        try {
            long nexttime = DataConvertUtil.stringToTimestamp(bean.getNexttime(), "HH:mm");//当前节目的结束时间
            long curtime = DataConvertUtil.stringToTimestamp(bean.getTime(), "HH:mm");//当前节目的开始时间
            long nowtime = DataConvertUtil.stringToTimestamp(DataConvertUtil.getNowTime("HH:mm"), "HH:mm");//当前时间
            float progress = (nowtime - curtime) * 1f / (nexttime - curtime);
            if (progress > 1) {
                progress = 1;
            } else if (progress == 0) {
                progress = 0.1f;
            }
            int w = Util.dip2px(120 * progress);
            progresspar.width = (int) (w * 0.67);
        } catch (Exception e) {
            progresspar.width = 60;
        }

        // Applied on every bind, since a recycled row keeps the width of the channel it showed
        // last.
        holder.mMixmedia3_list_item_progress.setLayoutParams(progresspar);
        // The bar and its background are hidden together when radioChannelShowProgress is off,
        // though the width is still computed above.
        holder.mMixmedia3_list_item_progress.setVisibility(radioChannelShowProgress ? View.VISIBLE : View.GONE);
        holder.mMixmedia3_list_item_progress_bg.setVisibility(radioChannelShowProgress ? View.VISIBLE : View.GONE);

        // The divider is hidden on the last row; INVISIBLE keeps its space, so row heights stay
        // equal.
        Util.setVisibility(holder.mMixmedia3_list_item_line, position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);

        if (showPlayBtn) {
            // The stored id picks the playing row. If live_play_id holds the id of row 3,
            // selectedPos becomes 3 when row 3 is bound and its icon is drawn selected. A row that
            // does not match leaves selectedPos as it is.
            String restoreId = mSharedPreferenceService.get("live_play_id", "");
            if (TextUtils.equals(restoreId, bean.getId())) {
                selectedPos = position;
            }
            ResourceUtils.setVisibility(holder.mMixmediaVideoPlayIv, View.VISIBLE);
            holder.mMixmediaVideoPlayIv.setSelected(selectedPos == position);
        }

        // A row tap passes id and isAudio. isInteract decides between the interactive live page
        // and the ModMixMediaStyle3LiveDetail1 page built from the module's uniqueid, and either
        // one gets the bean's outlink.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Map<String, String> args = new HashMap<>();
                args.put("id", bean.getId());
                args.put("isAudio", bean.getAudio_only());
                if (ConvertUtils.toBoolean(isInteract)) {
                    Go2Util.goLiveInteractive(mContext, module_data.get("uniqueid"), args, null, bean.getOutlink());
                } else {
                    Go2Util.goTo(mContext, Go2Util.join(module_data.get("uniqueid"), "ModMixMediaStyle3LiveDetail1", args), bean.getOutlink(), "", null);
                }
            }
        });

        // The icon toggles. Tapping the playing row clears the stored id, pauses and resets
        // selectedPos; tapping another row stores its id, plays its m3u8 stream and selects it.
        // The full refresh then redraws every icon's selected state.
        holder.mMixmediaVideoPlayIv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                if (selectedPos == position) {
                    mSharedPreferenceService.put("live_play_id", "");
                    pauseAudio(bean.getId());
                    selectedPos = -1;
                } else {
                    mSharedPreferenceService.put("live_play_id", bean.getId());
                    playAudio(bean.getId(), bean.getM3u8());
                    selectedPos = position;
                }
                notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * MODE is a static field on AudioService, so the value set here holds until another caller
     * changes it: empty when the play icon is in use, "live" otherwise. outLink carries the same
     * detail-page link that a row tap opens.
     */
    private void playAudio(String id, String url) {
        Intent intent2 = new Intent(mContext, AudioService.class);
        AudioService.MODE = showPlayBtn ? "" : "live";
        intent2 = new Intent(mContext, AudioService.class);
        intent2.putExtra("state", "play");
        intent2.putExtra("url", url);
        Map<String, String> args = new HashMap<>();
        args.put("id", id);
        intent2.putExtra("outLink", Go2Util.join(module_data.get("uniqueid"), "ModMixMediaStyle3LiveDetail1", args));
        mContext.startService(intent2);
    }

    /**
     * Pause sends the same outLink as playAudio but no URL, and it leaves MODE unchanged.
     */
    private void pauseAudio(String id) {
        Intent intent2 = new Intent(mContext, AudioService.class);
        intent2.putExtra("state", "pause");
        Map<String, String> args = new HashMap<>();
        args.put("id", id);
        intent2.putExtra("outLink", Go2Util.join(module_data.get("uniqueid"), "ModMixMediaStyle3LiveDetail1", args));
        mContext.startService(intent2);
    }

    /**
     * Clears only the stored id; selectedPos keeps its current value.
     */
    public void clearCache() {
        mSharedPreferenceService.put("live_play_id", "");
    }

    /**
     * Holds the views looked up once per inflated row, reused through the view tag.
     */
    class ViewHolder {
        private TextView mMixmedia3_list_item_current_program_name;
        private TextView mMixmedia3_list_item_video_play_tiltle;
        private TextView mMixmedia3_list_item_video_play_time;
        private ImageView mMixmedia3_list_item_image;
        private ImageView mMixmediaVideoPlayIv;
        private View mMixmedia3_list_item_progress;
        private View mMixmedia3_list_item_progress_bg;
        private View mMixmedia3_list_item_line;
    }
}
