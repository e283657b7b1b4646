/*
 * Drives the broadcasting side of a live room: it picks a push URL for the current user from the
 * room data and starts pushing with a loading indicator. It reacts to push failures with dialogs
 * that offer to restart recording or leave the room. Lifecycle calls from the base class are
 * filtered by the app-redirection flag. Each exit path (closeRoom, back confirmation, dialog
 * cancel) goes through onDestroy, which stops the pusher before the base class closes the dialog
 * and finishes the Activity.
 */
package com.zenbefen.android.factory.tencentlive7.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotLiveInfo;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePusher;
import com.zenbefen.android.factory.comptencentplayer.TencentLiveCallback;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Map;

public class LiveHost extends LivePerson {

    private View view_loading;
    protected LiveLoading mLoading;

    /**
     * True only after the pusher reports success; cleared on a start error and checked in
     * onResume.
     */
    protected boolean isStartLive;
    protected String sign;

    protected TencentLivePusher spotLivePusher;


    private Activity mActivity;

    public LiveHost(Activity mContext, View view_root, SpotBean contentLiveBean, String sign,boolean startLive, TencentLivePusher spotLivePusher, Map<String, String> module_data, boolean isHorizontalPush) {
        super(mContext, view_root,sign,startLive, module_data,isHorizontalPush);
        this.mActivity = mContext;
        this.mContentLiveBean = contentLiveBean;
        this.sign = sign;
        this.spotLivePusher = spotLivePusher;
        // The host id comes from the global user-id setting, not from the room data.
        hostId = Variable.SETTING_USER_ID;
    }

    @Override
    protected void initLiveView() {
        // Runs from the base init before start() is posted, so mLoading exists by the time
        // startLive shows it.
        view_preview = (ViewGroup) view_root.findViewById(R.id.view_preview);
        view_loading = view_root.findViewById(R.id.view_loading);
        mLoading = new LiveLoading(mContext.getApplicationContext(), view_loading);
    }

    @Override
    protected void initLiveListener() {

    }

    @Override
    public boolean isHost() {
        return true;
    }

    @Override
    protected void onPause() {
        // While the redirection flag is set, pausing leaves the pusher running.
        if (!isAppRedirection) {
            super.onPause();
        }
    }

    @Override
    protected void onResume() {
        if (!isAppRedirection) {
            super.onResume();
            if (isStartLive) {
                getRoomStatus();
            }
        } else {
            // The skipped resume consumes the flag, so the next pause and resume reach the pusher
            // again.
            isAppRedirection = false;
        }
    }

    public void showLoading() {
        if (mLoading != null) {
            mLoading.show();
        }
    }

    public void hideLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        if (spotLivePusher != null) {
            spotLivePusher.onStopPush();
            // Cleared after stopping so a second onDestroy, for example from closeRoom followed by
            // a dialog button, does not stop the push again.
            spotLivePusher = null;
        }

        super.onDestroy();
    }

    @Override
    protected void start() {
        String push_stream = null;
        String name = null;
        if (mContentLiveBean != null) {
            ArrayList<SpotLiveInfo> spot_live_infos = mContentLiveBean.getSpot_live_infos();
            // Prefers the entry whose anchor id matches the current user; with entries [anchor 5
            // with url a, anchor 7 with url b] and user 7, the push goes to b.
            if(spot_live_infos != null && spot_live_infos.size() > 0) {
                for (int i = 0; i < spot_live_infos.size(); i++) {
                    String anchor_id = mContentLiveBean.getSpot_live_infos().get(i).getAnchor_id();
                    if (!Util.isEmpty(anchor_id) && TextUtils.equals(anchor_id, Variable.SETTING_USER_ID)) {
                        push_stream = mContentLiveBean.getSpot_live_infos().get(i).getPush_stream();
                        name = mContentLiveBean.getSpot_live_infos().get(i).getName();
                        break;
                    }
                }

                // If no entry matched, or the matching entry has an empty push URL, the first
                // entry is used instead; with user 9 in the example above the push goes to a.
                if (Util.isEmpty(push_stream)) {
                    push_stream = mContentLiveBean.getSpot_live_infos().get(0).getPush_stream();
                    name = mContentLiveBean.getSpot_live_infos().get(0).getName();
                }

                // When even the first entry has no push URL, nothing starts and no error is shown.
                if (!Util.isEmpty(push_stream)) {
                    startLive(name, push_stream, null);
                }
            }

        }
    }

    /**
     * screen_mode is passed straight to the pusher, and start() gives null. Nothing happens when
     * the pusher is null; an empty URL only shows a toast.
     */
    public void startLive(String title, String push_url,String screen_mode) {
        if (spotLivePusher != null) {
            if (Util.isEmpty(push_url)) {
                CustomToast.showToast(mContext, R.string.live_error_get_pushurl, 0);
            } else {
                // The dialog is told first, then the loading strip shows until one of the
                // callbacks hides it.
                mXXLivePusherDialog.startLive(mContentLiveBean);
                showLoading();
                spotLivePusher.onStartPush(push_url,screen_mode, new TencentLiveCallback() {
                    @Override
                    public void onSuccess() {
                        hideLoading();
                        isStartLive = true;
                    }

                    @Override
                    public void onError(Exception e) {
                        hideLoading();
                        isStartLive = false;
                        showDisconnectDialog();
                    }

                    @Override
                    public void onStreamError(int event) {
                        // Codes other than the three below only hide the loading strip and leave
                        // isStartLive unchanged.
                        hideLoading();
                        // 推流错误码：-1307 网络断开，-1303 视频编码失败，-1304 音频编码失败
                        if (event == -1307) {
                            showDisconnectDialog();
                        } else if (event == -1303) {
                            showVideoEncodeDialog();
                        } else if (event == -1304) {
                            showAudioEncodeDialog();
                        }
                    }
                });
            }
        }
    }


    //主播网络断开dialog
    public void showDisconnectDialog() {
        // Confirm retries by asking the pusher to start recording; cancel tears the room down
        // through onDestroy, which finishes the Activity.
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.spot_push_disconnect_remind_title), ResourceUtils.getString(R.string.spot_push_disconnect_remind_message), ResourceUtils.getString(R.string.spot_push_disconnect_remind_ok), new DialogUtil.OnDialogClickListener() {
            @Override
            public void onClick() {
                spotLivePusher.startRecord();
            }
        }, ResourceUtils.getString(R.string.spot_push_disconnect_remind_cancel), new DialogUtil.OnDialogClickListener() {
            @Override
            public void onClick() {
                onDestroy();
            }
        });
    }

    //主播视频编码出错dialog
    public void showVideoEncodeDialog() {
        // Same buttons and message text as the disconnect dialog; only the title differs.
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.spot_push_video_encode_remind_title), ResourceUtils.getString(R.string.spot_push_disconnect_remind_message), ResourceUtils.getString(R.string.spot_push_disconnect_remind_ok), new DialogUtil.OnDialogClickListener() {
            @Override
            public void onClick() {
                spotLivePusher.startRecord();
            }
        }, ResourceUtils.getString(R.string.spot_push_disconnect_remind_cancel), new DialogUtil.OnDialogClickListener() {
            @Override
            public void onClick() {
                onDestroy();
            }
        });
    }

    //主播音频编码出错dialog
    public void showAudioEncodeDialog() {
        // Audio counterpart of the video dialog, again reusing the disconnect message and buttons.
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.spot_push_audio_encode_remind_title), ResourceUtils.getString(R.string.spot_push_disconnect_remind_message), ResourceUtils.getString(R.string.spot_push_disconnect_remind_ok), new DialogUtil.OnDialogClickListener() {
            @Override
            public void onClick() {
                spotLivePusher.startRecord();
            }
        }, ResourceUtils.getString(R.string.spot_push_disconnect_remind_cancel), new DialogUtil.OnDialogClickListener() {
            @Override
            public void onClick() {
                onDestroy();
            }
        });
    }

    @Override
    public void closeRoom() {
        onDestroy();
    }

    @Override
    public void backPressed() {
        // No dialog is shown once the Activity is finishing; confirming runs onDestroy, and the
        // cancel button has no listener.
        if (!mContext.isFinishing()) {
            DialogUtil.showCustomDialog(mContext, "", ResourceUtils.getString(R.string.xx_live_colse_dialog_msg1), ResourceUtils.getString(R.string.xx_live_dialog_submit), new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onClick() {
                            onDestroy();
                        }
                    }, true, ResourceUtils.getString(R.string.xx_live_dialog_cancel),
                    null, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getRoomStatus() {
    }
}
