/*
 * Plays a live stream in a 16:9 player on a portrait screen and lets a logged-in user file a
 * report against the stream's ip. onCreate reads url, title, ip and videotype from the inherited
 * bundle and builds the player. initDate then fetches url and hands the m3u8 address from the JSON
 * reply to the player as a live PlayBean, and initEvent wires the report text. Lifecycle callbacks
 * pass resume, pause and stop on to the player; the VideoPlayListener callbacks do nothing.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.facroty.mixliststyle1.R;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ModMixListStyle1PlayerActivity extends BaseSimpleActivity implements VideoPlayListener {

    private VideoPlayerBase mVideoViewLayout;
    /**
     * These 4:3 defaults are overwritten with 16:9 in onCreate before the player is configured, so
     * they never reach the player.
     */
    private int ratioWidth = 4;
    private int ratioHeight = 3;
    private String url, title, ip;
    private LinearLayout container;
    private PlayBean playBean;
    private List<PlayBean> playBeans = new ArrayList<>();
    private int videotype;
    private TextView jubaoTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // url is the address initDate queries for the stream JSON, and ip is sent with every
        // report request.
        url = bundle.getString("url");
        title = bundle.getString("title");
        ip = bundle.getString("ip");
        ratioWidth = 16;
        ratioHeight = 9;
        View contentView = LayoutInflater.from(this).inflate(R.layout.mix1_list_style_plyer, null);
        container = (LinearLayout) contentView.findViewById(R.id.container);
        setContentView(contentView, true);
        actionBar.setTitle("监控");
        // When the extra is absent videotype falls back to 11, and it selects which standard
        // player getVideoPlayerStandard returns.
        videotype = bundle.getInt("videotype", 11);
        mVideoViewLayout = VideoPlayer.getVideoPlayerStandard(mContext, videotype);
        // Passes the module sign and data, the 16:9 ratio and Variable.WIDTH to the player, marks
        // it as live and lays it out for portrait.
        mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH).setLive(true).onOrientationPortrait();
        mVideoViewLayout.setShowTopBack(false);
        container.addView(mVideoViewLayout);
        TextView vodTitleTv = (TextView) contentView.findViewById(R.id.play_vod_title);
        vodTitleTv.setText(title);
        jubaoTv = (TextView) contentView.findViewById(R.id.play_vod_jubao);
        // initDate must run after mVideoViewLayout exists, because its response callback calls
        // setPlayBean on it.
        initDate();
        initEvent();
    }

    private void initEvent() {
        jubaoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no token the user is sent to login with this module's sign. With a token
                // but no mobile number only a toast asks for binding. A report is sent only when
                // both are set.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    Go2Util.goLoginActivity(mContext, sign);
                } else {
                    if (!TextUtils.isEmpty(Variable.SETTING_USER_MOBILE)) {
                        jubaoEvent(Variable.SETTING_USER_MOBILE);
                    } else {
                        ToastUtil.showToast(mContext, "请绑定手机号!");
                    }
                }
            }
        });
    }

    private void jubaoEvent(String phone) {
        // The query carries the stream ip from the bundle and the user's bound mobile number.
        String jubai_url = "https://report.example/MassIncidentReport/addMoreAppEvent?event_ip=" + ip + "&create_stb_mac=" + phone;
        DataRequestUtil.getInstance(BaseApplication.getInstance())
                .request(jubai_url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String code = json.optString("code");
                            json.optString("desc");
                            // Only the exact code "100007" shows the success toast. Any other
                            // code, including the "" that optString returns for a missing key,
                            // shows the failure toast. A reply that is not JSON shows no toast and
                            // only prints the stack trace.
                            if (code.equals("100007")) {
                                ToastUtil.showToast(mContext, "举报成功!");
                            } else {
                                ToastUtil.showToast(mContext, "举报失败!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // Network errors are only logged, so the user gets no feedback on them.
                        LogUtil.d(error);
                    }
                });
    }

    private void initDate() {
        playBean = new PlayBean();
        DataRequestUtil.getInstance(BaseApplication.getInstance())
                .request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // optString gives "" when m3u8 is missing, so the player still
                            // receives a bean marked playable and live, with an empty address.
                            String m3u8 = json.optString("m3u8");
                            playBean.setM3u8(m3u8);
                            playBean.setCanplay(true);
                            playBean.setLive(true);
                            mVideoViewLayout.setPlayBean(playBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        LogUtil.d(error);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player follows the screen's lifecycle; onStart only calls super, so the player gets
        // no start call.
        mVideoViewLayout.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoViewLayout.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVideoViewLayout.onStop();
    }

    /**
     * These VideoPlayListener callbacks are left empty, so player requests such as fullScreen,
     * share or comment have no effect here.
     */
    @Override
    public void loadVideoUrl(String s) {

    }

    @Override
    public void fullScreen() {

    }

    @Override
    public void back() {

    }

    @Override
    public void share() {

    }

    @Override
    public void comment() {

    }
}
