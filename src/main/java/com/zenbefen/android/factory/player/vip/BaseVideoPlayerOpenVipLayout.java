/*
 * Shows an overlay over the player with an open-VIP button, a buy button labelled with the fee, a
 * replay link and a log-in prompt. The full constructor stores the visibility flags, the fee and
 * the button colour before calling init, which inflates the layout, applies those values and wires
 * the clicks. Each click is forwarded to the VideoPayListener set through setVideoPayListener and
 * is ignored while none is set.
 */
package com.zenbefen.android.factory.player.vip;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.impl.VideoPayListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

public class BaseVideoPlayerOpenVipLayout extends ConstraintLayout {

    private Button video_player_open_vip_btn;
    private Button video_player_buy_btn;

    private TextView video_player_replay_tv;
    private TextView video_player_already_member_login_tv;

    private VideoPayListener videoPayListener;
    private boolean vip_visible;
    private boolean buy_visible;
    private String fee;
    private int button_color;
    private Map<String, String> module_data;

    public void setVideoPayListener(VideoPayListener videoPayListener) {
        this.videoPayListener = videoPayListener;
    }

    /**
     * The fields are assigned before init runs, because init reads vip_visible, buy_visible, fee
     * and button_color.
     */
    public BaseVideoPlayerOpenVipLayout(Context context, Map<String, String> module_data, boolean vip_visible, boolean buy_visible, String fee) {
        super(context);
        this.vip_visible = vip_visible;
        this.buy_visible = buy_visible;
        this.fee = fee;
        this.module_data = module_data;
        // The button colour comes from this module's config map rather than the global one, with
        // the given hex as the default.
        button_color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#0d132d");

        init(context);
    }

    /**
     * This path sets no flags, so init sees both as false and hides both buttons, and button_color
     * stays 0.
     */
    public BaseVideoPlayerOpenVipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseVideoPlayerOpenVipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_player_open_vip_layout, this);
        video_player_open_vip_btn = (Button) findViewById(R.id.video_player_open_vip_btn);
        video_player_buy_btn = (Button) findViewById(R.id.video_player_buy_btn);
        video_player_replay_tv = (TextView) findViewById(R.id.video_player_replay_tv);
        video_player_already_member_login_tv = (TextView) findViewById(R.id.video_player_already_member_login_tv);

        if (vip_visible) {
            video_player_open_vip_btn.setVisibility(VISIBLE);
        } else {
            video_player_open_vip_btn.setVisibility(GONE);
        }

        if (buy_visible) {
            video_player_buy_btn.setVisibility(VISIBLE);
            // The fee fills the format argument of R.string.video_player_buy.
            video_player_buy_btn.setText(context.getResources().getString(R.string.video_player_buy, fee));
        } else {
            video_player_buy_btn.setVisibility(GONE);
        }
        // Both buttons share button_color; ShapeUtil builds each background from the 20dp size and
        // that colour.
        video_player_open_vip_btn.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(20), button_color));
        video_player_buy_btn.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(20), button_color));
        // The 16dp replay icon takes the place of the first three characters of the replay string.
        SpannableString replaySpan = VideoPlayerUtil.getImageSpannableString(ResourceUtils.getString(R.string.video_player_replay), SizeUtils.dp2px(16), SizeUtils.dp2px(16), getResources().getDrawable(R.drawable.video_player_replay), 0, 3);
        video_player_replay_tv.setText(replaySpan);

        String alreadyMemberLogin = ResourceUtils.getString(R.string.video_player_already_member_login);
        // The 10dp icon replaces the last two characters, so this string needs at least two
        // characters.
        SpannableString alreadyMemberLoginSpan = VideoPlayerUtil.getImageSpannableString(alreadyMemberLogin, SizeUtils.dp2px(10), SizeUtils.dp2px(10), getResources().getDrawable(R.drawable.video_player_already_member_login), alreadyMemberLogin.length() - 2, alreadyMemberLogin.length());
        ForegroundColorSpan colorSpan = new
                ForegroundColorSpan(ColorUtil.getColor("#6b6447"));
        // 从第5个字符到末尾设置颜色
        alreadyMemberLoginSpan.setSpan(colorSpan, 5, alreadyMemberLoginSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        video_player_already_member_login_tv.setText(alreadyMemberLoginSpan);

        // The log-in prompt shows only while the saved user token is empty; this is decided once
        // here and is not updated if the token changes later.
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Util.setVisibility(video_player_already_member_login_tv, VISIBLE);
        } else {
            Util.setVisibility(video_player_already_member_login_tv, GONE);
        }
        setListener();
    }

    /**
     * Every handler null-checks videoPayListener, so clicks that come before setVideoPayListener
     * is called are dropped.
     */
    private void setListener() {
        video_player_replay_tv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (videoPayListener != null) { //重播
                    videoPayListener.replayClick();
                }
            }
        });

        video_player_open_vip_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (videoPayListener != null) {
                    videoPayListener.vipOnClick();
                }
            }
        });

        video_player_already_member_login_tv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (videoPayListener != null) {
                    videoPayListener.goLoginOnClick();
                }
            }
        });

        // The buy button maps to movieOnClick, while the open-VIP button maps to vipOnClick.
        video_player_buy_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (videoPayListener != null) {
                    videoPayListener.movieOnClick();
                }
            }
        });
    }
}
