/*
 * Shows a full-screen, non-cancelable overlay above the live-play activity with anchor details, a
 * remaining-time label, a play/pause button and a seek bar. The constructor only stores the
 * activity, player and record bean. onCreate inflates the layout and wires views and listeners,
 * and after that the activity drives the overlay through setMax, setProgress, setTimeProgress and
 * startRecord. Play state is shared with the activity: the button asks it to toggle or restart and
 * mirrors the answer in its tag and icon. Back and the close icon both stop the player, dismiss
 * the overlay and finish the activity.
 */
package com.zenbefen.android.factory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.ModSpotStyle7LivePlayActivity;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePlayer;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.ResourceUtils;

public class Spot7ShowHostPlayerDialog extends Dialog implements View.OnClickListener {
    protected Context mContext;
    public View paly_tag;
    public TextView tv_live_type, tv_live_earnings, tv_anchor_person_num;
    protected ImageView iv_live_close;
    protected View view_root, view_parent, view_live;
    private LinearLayout view_control_layout;
    public ImageView tv_control;
    private SeekBar sb_control;
    private ModSpotStyle7LivePlayActivity modSpotLivePlayActivity;
    public TextView live_view_times, tv_anchor_name;
    protected RoundImageView iv_anchor_avatar;
    private SpotBean mLiveRecordBean;
    private TencentLivePlayer tencentLivePlayer;

    public Spot7ShowHostPlayerDialog(Context context, ModSpotStyle7LivePlayActivity modSpotLivePlayActivity, TencentLivePlayer tencentLivePlayer, SpotBean mLiveRecordBean) {
        super(context, R.style.Dialog_Fullscreen_Transparent);
        this.mContext = context;
        this.modSpotLivePlayActivity = modSpotLivePlayActivity;
        this.tencentLivePlayer = tencentLivePlayer;
        this.mLiveRecordBean = mLiveRecordBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spot7_tx_live_view_play_popupwindow);
        // Not cancelable, so the Dialog does not turn back into a plain dismiss. Back is handled
        // in onKeyDown instead, which also stops playback and closes the activity.
        this.setCancelable(false);
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back the method returns false after its own handling; every other key gets the
        // Dialog's default result.
        boolean isBack = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tencentLivePlayer != null) {
                // The player is stopped before dismiss and finish, so playback does not continue
                // after the screen closes.
                tencentLivePlayer.onStopPlay();
            }
            dismiss();
            modSpotLivePlayActivity.finish();
        } else {
            isBack = super.onKeyDown(keyCode, event);
        }

        return isBack;
    }

    public void init() {
        initView();
        initListener();
    }


    private void initView() {
        view_root = findViewById(R.id.play_view_parent);
        iv_live_close = (ImageView) view_root.findViewById(R.id.iv_live_close);
        view_parent = view_root.findViewById(R.id.play_view_parent);
        view_live = view_root.findViewById(R.id.view_live);
        iv_live_close.setVisibility(View.VISIBLE);
        live_view_times = (TextView) view_root.findViewById(R.id.live_view_times);
        iv_anchor_avatar = (RoundImageView) view_root.findViewById(R.id.iv_anchor_avatar);
        tv_anchor_name = (TextView) view_root.findViewById(R.id.tv_anchor_name);
        paly_tag = view_root.findViewById(R.id.paly_tag);
        tv_live_type = (TextView) view_root.findViewById(R.id.tv_live_type);
        tv_live_earnings = (TextView) view_root.findViewById(R.id.tv_live_earnings);
        tv_anchor_person_num = (TextView) view_root.findViewById(R.id.tv_live_person_num);
        // A record bean switches the tag to the grey review background, sets the record-type label
        // and shows the earnings text. Without one, the layout defaults stay.
        if (mLiveRecordBean != null) {
            paly_tag.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.spot7_tx_review_oavl_gray));
            tv_live_type.setText(ResourceUtils.getString(R.string.live_type_record));
            tv_live_earnings.setVisibility(View.VISIBLE);
        }
        view_control_layout = (LinearLayout) view_root.findViewById(R.id.live_view_control_layout);
        tv_control = (ImageView) view_root.findViewById(R.id.live_view_tv_control);
        sb_control = (SeekBar) view_root.findViewById(R.id.live_view_sb_control);
        // The tag true is paired with the play icon; onClick keeps tag and icon in step on every
        // change.
        tv_control.setTag(true);
        ThemeUtil.setImageResource(tv_control, R.drawable.spot7_tx_live_player_play);
    }

    private void initListener() {
        view_root.setOnClickListener(this);
        iv_live_close.setOnClickListener(this);
        view_parent.setOnClickListener(this);
        tv_control.setOnClickListener(this);
        // Seek bar changes go straight to the activity, which acts as the listener; this overlay
        // only sets max and progress.
        sb_control.setOnSeekBarChangeListener(modSpotLivePlayActivity);
        iv_anchor_avatar.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == iv_live_close.getId()) {
            if (tencentLivePlayer != null) {
                tencentLivePlayer.onStopPlay();
            }
            dismiss();
            modSpotLivePlayActivity.finish();
        } else if (v.getId() == tv_control.getId()) {
            // While playback has not ended, a tap asks the activity to toggle: a true result shows
            // the play icon with tag true, and false shows pause with tag false. After the end, a
            // tap clears the end flag, resets to the play icon and restarts through startPlay.
            if (!modSpotLivePlayActivity.getPlayIsEnd()) {
                if (modSpotLivePlayActivity.changePlayStatus()) {
                    tv_control.setTag(true);
                    ThemeUtil.setImageResource(tv_control, R.drawable.spot7_tx_live_player_play);
                } else {
                    tv_control.setTag(false);
                    ThemeUtil.setImageResource(tv_control, R.drawable.spot7_tx_live_player_pause);
                }
            } else {
                modSpotLivePlayActivity.setPlayIsEnd(false);
                tv_control.setTag(true);
                ThemeUtil.setImageResource(tv_control, R.drawable.spot7_tx_live_player_play);
                modSpotLivePlayActivity.startPlay();
            }
        }
    }

    public void startRecord() {
        setRecordData();
    }


    public void setRecordData() {
        // Requires a non-null mLiveRecordBean. The avatar is loaded at 32 dp square with the
        // anchor placeholder, and only when the bean has one.
        if (mLiveRecordBean.getAvatar() != null) {
            ImageLoaderUtil.loadingImg(mContext, mLiveRecordBean.getAvatar().getUrl(), iv_anchor_avatar, R.drawable.spot7_tx_icon_anchor_40, Util.dip2px(32), Util.dip2px(32));
        }
        tv_anchor_name.setText(mLiveRecordBean.getUsername());
    }


    public void setMax(final int max) {
        sb_control.setMax(max);
    }

    public void setProgress(final int progress) {
        sb_control.setProgress(progress);
    }

    public void setTimeProgress(int duration, int currentPosition) {
        // The remaining time is duration minus position, formatted as minutes and seconds; for
        // example 125 and 20 give 105, shown as "01:45". If the position passes the duration, the
        // difference is negative and the label shows "00:00".
        int progress = duration - currentPosition;
        if (progress >= 0)
            live_view_times.setText(String.format("%02d:%02d", progress / 60, progress % 60));

        else
            live_view_times.setText("00:00");
    }

}
