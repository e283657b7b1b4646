/*
 * A player view built on VideoPlayerBase that adds mute buttons, a detail-link button, a share
 * button, a live channel list for landscape, and a right-side "more" dialog with volume,
 * brightness, screen-ratio, download, share and DLNA cast controls. init finds the views, wires
 * every listener and registers a volume broadcast receiver, which onDestroy unregisters, so
 * onDestroy is meant to follow init. Mute state lives in isMute and is saved under
 * "VOLUME_IS_QUIET": clickVolumnAction writes it and quiet reads it back. Channel changes, from
 * list taps or from scollChangeChannelPos, both go through notifyChannelData, which highlights the
 * item and posts an event on module_sign. The orientation callbacks swap the portrait buttons for
 * the landscape channel controls and back.
 */
package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.VideoChannelAdapter;
import com.zenbefen.android.factory.bean.LiveBaseBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.danma.DanmakuUtil;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.AirPlayUtil;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SPUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.List;

public class VideoPlayerStandardStyle1 extends VideoPlayerBase {
    /**
     * Starts muted, but quiet replaces this with the saved "VOLUME_IS_QUIET" value and uses this
     * field only as the fallback.
     */
    private boolean isMute = true;           //  默认是静音
    protected ImageView videoBottom;
    protected TextView video_detail;
    protected ImageView volumnTop;
    /**
     * Index into channel_list and the adapter. List taps set it, and scollChangeChannelPos steps
     * it with wrap-around, so scrolling continues from the last tapped channel.
     */
    protected int curChannelPostion;         // 当前的位置
    private int currentVolume;               // 当前的音量
    private BroadcastReceiver volumnChangeReceiver;
    private CustomDialog moredialog;
    private LinearLayout download_layout, opr_more_layout;
    private LinearLayout share_layout, airplay_layout;
    private ImageView videoMuteRemind;
    private ImageView video_volumn_share;
    private SeekBar volumn_seekbar, light_seekbar;
    private int oriVolumnValue;
    private AirPlayUtil airPlayUtil;
    private TextView video_channel;
    private VideoChannelAdapter channelAdapter;
    private RecyclerView video_channel_list;
    private RadioGroup video_screen_size;
    /**
     * Flipped by the video_channel button. On entering landscape the channel list is shown only
     * while this is true.
     */
    private boolean openChannelbtn = true;   // 默认显示切换频道列表

    public VideoPlayerStandardStyle1(Context mContext, int playertype) {
        super(mContext, playertype);
    }

    public VideoPlayerStandardStyle1(Context context, int playertype, boolean UserTencent) {
        super(context, playertype, UserTencent);
    }

    public VideoPlayerStandardStyle1(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_player_standard;
    }

    @Override
    public void init(Context mContext, int playertype) {
        super.init(mContext, playertype);

        oriVolumnValue = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);

        volumnTop = (ImageView) findViewById(R.id.video_volumn_top);
        videoBottom = (ImageView) findViewById(R.id.video_volumn_bottom);
        video_detail = (TextView) findViewById(R.id.video_detail);

        // Both mute icons call the same toggle. setShowQuiet and onOrientationPortrait keep at
        // most one of them visible.
        volumnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickVolumnAction();
            }
        });

        videoBottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickVolumnAction();
            }
        });

        video_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDetailAction();
            }
        });


        videoMuteRemind = (ImageView) findViewById(R.id.video_mute_remind);
        video_volumn_share = (ImageView) findViewById(R.id.video_volumn_share);

        video_channel_list = (RecyclerView) findViewById(R.id.video_channel_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        video_channel_list.setLayoutManager(mLayoutManager);
        channelAdapter = new VideoChannelAdapter(mContext);
        video_channel_list.setAdapter(channelAdapter);
        // Adds a 20 dp gap above every row, the first included.
        video_channel_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = SizeUtils.dp2px(20);
            }
        });

        video_channel_list.setFocusableInTouchMode(false);
        video_channel_list.requestFocus();

        video_channel = (TextView) findViewById(R.id.video_channel);

        // Hidden until quiet shows it for three seconds.
        Util.setVisibility(videoMuteRemind, View.GONE);

        airPlayUtil = new AirPlayUtil(mContext);
        // DLNA is set up here so that the cast entry in the more dialog can call openDLNA on
        // airPlayUtil.
        airPlayUtil.initDLNA();

        volumnChangeReceiver = new VolumnChangeReceiver();
        // Registered on mContext and released in onDestroy. Skipping that call would leave the
        // receiver registered after the view is gone.
        mContext.registerReceiver(volumnChangeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));

        // All three start hidden, and setShowQuiet or setShowDetailBtn decides which ones appear.
        Util.setVisibility(volumnTop, View.GONE);
        Util.setVisibility(videoBottom, View.GONE);
        Util.setVisibility(video_detail, View.GONE);

        // Share is forwarded only when a listener is set. Otherwise the tap does nothing.
        video_volumn_share.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (videoPlayListener != null) {
                    videoPlayListener.share();
                }
            }
        });

        // Uses isShowChannelBtn as it is during init. onOrientationLandscape applies it again
        // later.
        video_channel.setVisibility(isShowChannelBtn ? View.VISIBLE : View.GONE);
        channelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(int position, Object object) {
                super.setOnItemClickListener(position, object);
                curChannelPostion = position;
                notifyChannelData((LiveBaseBean) object);
            }
        });
        video_channel.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Toggling flips the state, the button background and the list visibility
                // together: from the default true, one tap gives the unchecked background and
                // hides the list.
                openChannelbtn = !openChannelbtn;
                video_channel.setBackgroundResource(openChannelbtn ? R.drawable.video_typetwo_topbar_normal_checked_shape : R.drawable.video_typetwo_topbar_normal_shape);
                video_channel_list.setVisibility(openChannelbtn ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public VideoPlayerBase setPlayBean(PlayBean playBean) {
        super.setPlayBean(playBean);
        // For live streams the seek controls become INVISIBLE, so they keep their layout space
        // while hidden.
        ResourceUtils.setVisibility(ll_control_seek_bar, isLive ? View.INVISIBLE : View.VISIBLE);
        return this;
    }

    @Override
    public VideoPlayerBase setRelateChannleList(String moduleSign, List<LiveBaseBean> chanelList) {
        // A null or empty list leaves the adapter showing its previous channels, but the list is
        // still passed to super.
        if (chanelList != null && chanelList.size() > 0) {
            channelAdapter.setSign(moduleSign, module_sign);
            channelAdapter.clearData();
            channelAdapter.appendData(chanelList);
        }
        return super.setRelateChannleList(moduleSign, chanelList);
    }

    @Override
    public void scollChangeChannelPos(boolean directionorientation) {
        super.scollChangeChannelPos(directionorientation);
        // Steps with wrap-around. With 5 channels, forward from 4 goes to 0 and backward from 0
        // goes to 4. An empty or null channel_list changes nothing.
        if (channel_list != null && channel_list.size() > 0) {
            if (directionorientation) {
                curChannelPostion = curChannelPostion >= channel_list.size() - 1 ? 0 : curChannelPostion + 1;
            } else {
                curChannelPostion = curChannelPostion > 0 ? curChannelPostion - 1 : channel_list.size() - 1;
            }
            notifyChannelData(channel_list.get(curChannelPostion));
        }
    }

    /**
     * Ignores null. Otherwise it highlights the channel by id and posts "video_change_list_action"
     * with the bean on module_sign, so subscribers on that sign get the newly chosen channel.
     */
    private void notifyChannelData(LiveBaseBean bean) {
        if (bean != null) {
            channelAdapter.setIdState(bean.getId());
            EventUtil.getInstance().post(module_sign, "video_change_list_action", bean);
        }
    }

    @Override
    public void pauseDanmu() {

    }

    @Override
    public void resumeDanmu() {

    }

    @Override
    public void showSendDanmuLayout() {

    }

    @Override
    public void showMoreLayout() {
        // The dialog is built once, on first use. Later calls only refresh download visibility,
        // volume and brightness before showing it, so share, cast and opr_more visibility stay as
        // they were set the first time.
        if (moredialog == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.video_player_standard_more, null);
            download_layout = (LinearLayout) view.findViewById(R.id.download_layout);
            opr_more_layout = (LinearLayout) view.findViewById(R.id.opr_more_layout);
            share_layout = (LinearLayout) view.findViewById(R.id.share_layout);
            airplay_layout = (LinearLayout) view.findViewById(R.id.airplay_layout);
            volumn_seekbar = (SeekBar) view.findViewById(R.id.volumn_seekbar);
            light_seekbar = (SeekBar) view.findViewById(R.id.light_seekbar);
            video_screen_size = (RadioGroup) view.findViewById(R.id.video_screen_size);

            VideoPlayerUtil.setSeekBarColor(volumn_seekbar, mainColor);
            VideoPlayerUtil.setSeekBarColor(light_seekbar, mainColor);

            // Relies on the RadioGroup's first four children being RadioButtons in the order 50,
            // 75, 100, full.
            RadioButton downloadbtn_50 = (RadioButton) video_screen_size.getChildAt(0);
            RadioButton downloadbtn_75 = (RadioButton) video_screen_size.getChildAt(1);
            RadioButton downloadbtn_100 = (RadioButton) video_screen_size.getChildAt(2);
            RadioButton downloadbtn_full = (RadioButton) video_screen_size.getChildAt(3);

            int unCheckTextColor = getResources().getColor(R.color.video_typetwo_screensize_unchecked);
            downloadbtn_50.setTextColor(ShapeUtil.getTabTextColor(unCheckTextColor, mainColor));
            downloadbtn_75.setTextColor(ShapeUtil.getTabTextColor(unCheckTextColor, mainColor));
            downloadbtn_100.setTextColor(ShapeUtil.getTabTextColor(unCheckTextColor, mainColor));
            downloadbtn_full.setTextColor(ShapeUtil.getTabTextColor(unCheckTextColor, mainColor));
            // Download needs both this item's canOffline flag and the global VIDEOCACHE switch.
            if (canOffline && Variable.VIDEOCACHE) {
                Util.setVisibility(download_layout, View.VISIBLE);
            } else {
                Util.setVisibility(download_layout, View.GONE);
            }

            if (isOpenShare) {
                Util.setVisibility(share_layout, View.VISIBLE);
            } else {
                Util.setVisibility(share_layout, View.GONE);
            }

            if (isOpenAirPlay) {
                Util.setVisibility(airplay_layout, View.VISIBLE);
            } else {
                Util.setVisibility(airplay_layout, View.GONE);
            }
            // The extra operations row is hidden in list-play mode.
            Util.setVisibility(opr_more_layout, isListPLay ? View.GONE : View.VISIBLE);

            // The volume bar runs 0..maxVolume and maps directly to stream volume steps.
            // Brightness uses 0..255, the range of the system setting.
            volumn_seekbar.setMax(maxVolume);        // 设置音量的最大值
            light_seekbar.setMax(255);

            // 获取音量大小
            currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumn_seekbar.setProgress(currentVolume);

            ContentResolver cr = mContext.getContentResolver();
            try {
                // Starts from the system brightness. If the setting is missing, the bar keeps its
                // default progress.
                int lightProgress = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
                light_seekbar.setProgress(lightProgress);
            } catch (Settings.SettingNotFoundException e) {

            }

            // The saved ratio index is checked before the listener below is attached, so this
            // first check neither rewrites the preference nor calls setVideoSize. A value outside
            // 0..3 leaves no button checked.
            videoratio = shared.get("videoratio", Variable.DEFAULT_VIDEO_RATIO);
            switch (videoratio) {
                case 0://窄屏
                    video_screen_size.check(R.id.video_50);
                    break;
                case 1://标准
                    video_screen_size.check(R.id.video_75);
                    break;
                case 2://宽屏
                    video_screen_size.check(R.id.video_100);
                    break;
                case 3://全屏
                    video_screen_size.check(R.id.video_full);
                    break;
            }

            // The choice is saved and applied at once. Any id other than the first three counts as
            // full screen (3).
            video_screen_size.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.video_50) {
                        shared.put("videoratio", 0);
                        setVideoSize(0);
                    } else if (checkedId == R.id.video_75) {
                        shared.put("videoratio", 1);
                        setVideoSize(1);
                    } else if (checkedId == R.id.video_100) {
                        shared.put("videoratio", 2);
                        setVideoSize(2);
                    } else {
                        shared.put("videoratio", 3);
                        setVideoSize(3);
                    }
                }
            });


            download_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    download();
                    hideDialog();
                }
            });

            share_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The dialog is closed before share is handed to the listener.
                    hideDialog();
                    videoPlayListener.share();
                }
            });

            airplay_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Casts the current videoUrl. The dialog stays open.
                    airPlayUtil.openDLNA(videoUrl);
                }
            });
            volumn_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar arg0) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar arg0) {

                }

                @Override
                public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                    // Runs for code-driven progress changes too, which just set the stream to a
                    // value read from it. FLAG_REMOVE_SOUND_AND_VIBRATE keeps the change silent.
                    mAM.setStreamVolume(AudioManager.STREAM_MUSIC, arg1, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
            });
            light_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean arg2) {
                    // Only user drags change brightness, so the setProgress refresh on reopen
                    // leaves the window alone. Progress 128 gives 0.502. Progress 0 is raised to
                    // 0.01, which keeps the screen from going fully dark. mContext must be an
                    // Activity here.
                    if (arg2) {
                        WindowManager.LayoutParams params = ((Activity) mContext).getWindow()
                                .getAttributes();
                        float percent = progress / 255f;
                        if (percent >= 1.0f) {
                            params.screenBrightness = 1.0f;
                        } else if (percent < 0.01f) {
                            params.screenBrightness = 0.01f;
                        } else {
                            params.screenBrightness = percent;
                        }
                        ((Activity) mContext).getWindow().setAttributes(params);
                    }
                }
            });

            // Sized to 70 % of the screen width and the full height, then aligned right: a 1080 px
            // wide screen gives 756 px.
            moredialog = new CustomDialog(mContext, view, R.style.myDialogTheme);
            Window dialogWindow = moredialog.getDialog().getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = mContext.getResources().getDisplayMetrics();
            lp.width = (int) (d.widthPixels * 0.7);
            lp.height = d.heightPixels;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.RIGHT);
            moredialog.showOfTypeTwoView();
        } else {
            // On reopen, download visibility, volume and brightness are read again, because they
            // may have changed while the dialog was hidden.
            if (canOffline && Variable.VIDEOCACHE) {
                Util.setVisibility(download_layout, View.VISIBLE);
            } else {
                Util.setVisibility(download_layout, View.GONE);
            }
            currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumn_seekbar.setProgress(currentVolume);
            // The lightness from the base class is clamped to 0.01..1 and scaled to the bar's
            // range: 0.5 gives 127, and 0 is raised to 0.01, which gives 2.
            float lightValue = getLightness(mContext);
            if (lightValue >= 1.0f) {
                lightValue = 1.0f;
            } else if (lightValue <= 0.01f) {
                lightValue = 0.01f;
            }
            light_seekbar.setProgress((int) (lightValue * 255f));
            moredialog.showOfTypeTwoView();
        }
    }

    /**
     * 音量变化的广播接收者
     */
    private class VolumnChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    @Override
    public void quiet() {
        super.quiet();
        // Reads the saved flag, using the current isMute as the fallback.
        isMute = SPUtils.getInstance().getBoolean("VOLUME_IS_QUIET", isMute);
        ThemeUtil.setImageResource(mContext, volumnTop, isMute ? R.drawable.video_play_volume_close : R.drawable.video_play_volume_open);
        ThemeUtil.setImageResource(mContext,
                videoBottom,
                isMute ? R.drawable.video_play_volume_close : R.drawable.video_play_volume_open);

        // Only the muted case acts on the video view. It applies mute now and again 100 ms later,
        // and shows the reminder icon for 3 s.
        if (isMute) {
            video_view.setVolumeMuteMode(isMute);
            Util.setVisibility(videoMuteRemind, View.VISIBLE);
            Util.getHandler(mContext).postDelayed(new Runnable() {

                @Override
                public void run() {
                    Util.setVisibility(videoMuteRemind, View.GONE);
                }
            }, 3000);
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads isMute when it runs, so a toggle within those 100 ms decides the final
                    // state.
                    video_view.setVolumeMuteMode(isMute);
                }
            }, 100);
        }
    }

    @Override
    public void setShowDetailBtn(String showDetailBtn) {
        super.setShowDetailBtn(showDetailBtn);
        // Visibility follows goDetailOutlink as super left it, not the string argument itself.
        if (!TextUtils.isEmpty(goDetailOutlink)) {
            Util.setVisibility(video_detail, View.VISIBLE);
        } else {
            Util.setVisibility(video_detail, View.GONE);
        }
    }

    @Override
    public void setShowQuiet(boolean showQuiet) {
        super.setShowQuiet(showQuiet);
        // isMuteTop picks which of the two mute icons shows. The share icon depends only on
        // isOpenShare.
        if (isShowQuiet) {
            if (isMuteTop) {
                Util.setVisibility(volumnTop, View.VISIBLE);

                Util.setVisibility(videoBottom, View.GONE);
            } else {
                Util.setVisibility(volumnTop, View.GONE);

                Util.setVisibility(videoBottom, View.VISIBLE);
            }
        } else {
            Util.setVisibility(volumnTop, View.GONE);

            Util.setVisibility(videoBottom, View.GONE);
        }

        if (isOpenShare) {
            Util.setVisibility(video_volumn_share, View.VISIBLE);
        } else {
            Util.setVisibility(video_volumn_share, View.GONE);
        }
    }

    /**
     * 点击声音按钮的操作
     */
    private void clickVolumnAction() {
        // The new state is saved so that a later quiet call restores it.
        isMute = !isMute;
        video_view.setVolumeMuteMode(isMute);

        ThemeUtil.setImageResource(mContext, volumnTop, isMute ? R.drawable.video_play_volume_close : R.drawable.video_play_volume_open);

        ThemeUtil.setImageResource(mContext,
                videoBottom,
                isMute ? R.drawable.video_play_volume_close : R.drawable.video_play_volume_open);
        SPUtils.getInstance().put("VOLUME_IS_QUIET", isMute);
    }

    /**
     * 点击详情操作
     */
    private void clickDetailAction() {
        // Opens the detail page only when both the link and the play bean id are non-empty, and
        // passes the id in the bundle.
        if (!TextUtils.isEmpty(goDetailOutlink) && !TextUtils.isEmpty(mPlayBean.getId())) {
            Bundle bundle = new Bundle();
            bundle.putString("id", mPlayBean.getId());
            Go2Util.goTo(mContext, goDetailOutlink, "", "", bundle);
        }
    }

    /**
     * 进入全屏功能
     */
    @Override
    public void onOrientationLandscape() {
        // Landscape hides all portrait buttons. The channel list is shown only if the toggle is
        // open and is otherwise left as it is.
        super.onOrientationLandscape();
        Util.setVisibility(volumnTop, View.GONE);

        Util.setVisibility(videoBottom, View.GONE);

        Util.setVisibility(video_detail, View.GONE);

        Util.setVisibility(video_volumn_share, View.GONE);

        if (openChannelbtn) {
            Util.setVisibility(video_channel_list, View.VISIBLE);
        }
        Util.setVisibility(video_channel, isShowChannelBtn ? View.VISIBLE : View.GONE);
    }

    /**
     * 退出全屏
     */
    @Override
    public void onOrientationPortrait() {
        super.onOrientationPortrait();
        // When isShowQuiet is false, the mute icons stay hidden as landscape left them. Share
        // comes back only if isOpenShare is set.
        if (isShowQuiet) {
            if (isMuteTop) {
                Util.setVisibility(volumnTop, View.VISIBLE);
                Util.setVisibility(videoBottom, View.GONE);
            } else {
                Util.setVisibility(videoBottom, View.VISIBLE);
                Util.setVisibility(volumnTop, View.GONE);
            }
        }

        if (isOpenShare) {
            Util.setVisibility(video_volumn_share, View.VISIBLE);
        }

        // Channel controls are used only in landscape, so portrait always hides them.
        Util.setVisibility(video_channel_list, View.GONE);
        Util.setVisibility(video_channel, View.GONE);
    }

    @Override
    public void hideDialog() {
        super.hideDialog();
        // The dialog exists only after the first showMoreLayout.
        if (moredialog != null) {
            moredialog.getDialog().dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field makes a repeated onDestroy skip unregistering. The catch absorbs the
        // exception unregisterReceiver throws for a receiver that is not registered.
        try {
            if (volumnChangeReceiver != null) {
                mContext.unregisterReceiver(volumnChangeReceiver);
                volumnChangeReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public DanmakuUtil getDanmakuUtil() {
        return null;
    }


    @Override
    public void doPauseOrResume() {

        super.doPauseOrResume();

        // Resuming after completion restarts from 0 and clears both progress bars. The flag is
        // reset so that this runs only once.
        if (isComplete) {
            oldPosition = -1;
            video_view.seek(0);
            seek_bar.setProgress(0);
            seek_bar.setSecondaryProgress(0);
            isComplete = false;
        }
    }

    @Override
    public void seekTo() {

    }

}
