/*
 * Chooses the host or non-host role object from the startLive flag, builds it and starts its
 * setup, then relays Activity lifecycle and result callbacks to it. Callers keep one helper per
 * screen and call onPause, onResume, onDestroy and onActivityResult from the matching Activity
 * callbacks.
 */
package com.zenbefen.android.factory.tencentlive7.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePusher;

import java.util.Map;

public class LiveHelper {
    protected View view_loading;
    protected Activity mContext;
    protected View view_root;
    protected String sign;

    protected LivePerson mLivePerson;

    public LiveHelper(Activity mContext, View view_root, SpotBean contentLiveBean, String sign, boolean startLive, TencentLivePusher spotLivePusher, Map<String, String> module_data, boolean isHorizontalPush) {
        this.mContext = mContext;
        this.view_root = view_root;
        this.sign = sign;
        init();

        if (startLive) {
            // The host role receives the pusher and the push orientation; the other role gets
            // neither.
            mLivePerson = new LiveHost(mContext, view_root, contentLiveBean, sign, startLive, spotLivePusher, module_data, isHorizontalPush);
        } else {
            mLivePerson = new LiveVisitor(mContext, view_root, contentLiveBean, sign, startLive, module_data);
        }
        // Runs the role's view and listener setup and posts the deferred dialog creation and
        // start, so the role must be fully constructed first.
        mLivePerson.init();
    }


    private void init() {
        initView();
        initListener();
    }

    private void initView() {
    }

    private void initListener() {

    }

    public void onPause() {
        if (mLivePerson != null) {
            mLivePerson.onPause();
        }
    }

    public void onResume() {
        if (mLivePerson != null) {
            mLivePerson.onResume();
        }
    }

    public void onDestroy() {
        if (mLivePerson != null) {
            mLivePerson.onDestroy();
        }
    }

    /**
     * Not null once the constructor returns, because both branches assign a role.
     */
    public LivePerson getLivePerson() {
        return mLivePerson;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mLivePerson != null) {
            mLivePerson.onActivityResult(requestCode, resultCode, data);
        }
    }
}
