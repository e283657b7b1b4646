/*
 * Shows the live detail screen for one channel by placing a video or an audio fragment over the
 * whole content area. onCreate reads the channel id, the isAudio flag and play from the bundle,
 * then getLiveDtailData picks the fragment. When no isAudio flag was passed, the channel detail is
 * fetched first to learn it. Back presses go through goBack: in landscape the first press only
 * turns the screen to portrait, and a later press leaves. The chosen fragment is kept in
 * mFragment, so swipe calls can be passed on to it and the audio fragment can save its state on
 * back.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.MixMediaChannelBean;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle3LiveDetailAudioFragment;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle3LiveDetailVideoFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.List;

public class ModMixMediaStyle3LiveDetail1Activity extends BaseActivity implements HomeEvent{
    private String id;
    private String isAudio;
    private String play;
    private BaseSimpleFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The detail fragment and its programme list take the channel in their constructors, which a
        // restored fragment would lack; they are not restored, getLiveDtailData makes them anew.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // The id, isAudio and play values come from the bundle field held by the base class;
        // isAudio may be replaced later by the server's value.
        id = bundle.getString("id");
        isAudio = bundle.getString("isAudio");
        play = bundle.getString("play");
        getLiveDtailData();
    }

    /**
     * 加载直播的数据
     */
    private void getLiveDtailData() {
        // An empty isAudio means the caller did not know the channel type, so it is fetched; each
        // branch reports a different credit action, live or listen_gb.
        if (TextUtils.isEmpty(isAudio)){
            getChannelDataFromNet();
            CCMemberCreditUtil.creditOpration("live", null);
        }else{
            getDetailFragment();
            CCMemberCreditUtil.creditOpration("listen_gb",null);
        }
    }

    private void getChannelDataFromNet() {
        // The channel id is appended to the configured channel_detail URL, so the base URL must
        // already contain a query string for the added "&" to be valid.
        String url = ConfigureUtils.getUrl(api_data, "channel_detail") + "&channel_id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                if (!Util.isEmpty(response)) {
                    List<MixMediaChannelBean> mixMediaChannelBeans = MixMediaJsonParse.getChannelData(response);
                    // Only the first channel of the parsed list is used; an empty or null result
                    // shows no fragment at all.
                    if (mixMediaChannelBeans != null && mixMediaChannelBeans.size() > 0) {
                        MixMediaChannelBean mixMediaChannelBean = mixMediaChannelBeans.get(0);
                        isAudio = mixMediaChannelBean.getAudio_only();
                        getDetailFragment();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                // The toast is only shown while a connection exists; the screen is closed in every
                // error case.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                goBack();
            }
        });
    }

    private void getDetailFragment(){
        // Any isAudio value that ConvertUtils.toBoolean reads as false gives the video fragment,
        // which alone unlocks sensor rotation so it can go landscape.
        if(!ConvertUtils.toBoolean(isAudio)){
            mFragment = new ModMixMediaStyle3LiveDetailVideoFragment(id);
            ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }else{
            mFragment = new ModMixMediaStyle3LiveDetailAudioFragment(id);
        }
        // The fragment receives the activity's own bundle, so it sees the same id, isAudio and
        // play values.
        mFragment.setArguments(bundle);
        gotoChild(null);
    }

    @Override
    public void toHome() {
        goBack();
    }

    @Override
    public void gotoChild(Bundle bundle) {
        // The bundle argument is ignored; it always shows mFragment.
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.replace(android.R.id.content,mFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void rightClick() {

    }

    @Override
    public void left2Right() {
        if(mFragment != null){
            mFragment.left2Right();
        }
    }

    @Override
    public void right2Left() {
        if(mFragment != null){
            mFragment.right2Left();
        }
    }

    @Override
    public void goBack() {
        // Rotating back to portrait instead of finishing gives a two-step exit from fullscreen
        // video.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            super.goBack();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // The audio fragment saves its shared preferences after goBack runs, whether the
            // screen closed or only rotated.
            if(mFragment!=null&&mFragment instanceof ModMixMediaStyle3LiveDetailAudioFragment){
                ((ModMixMediaStyle3LiveDetailAudioFragment)mFragment).saveSharePre();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }
}
