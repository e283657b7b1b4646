/*
 * Top-level fragment for media style 3. It hides the action bar, inflates the main layout once,
 * and adds one child fragment to pager_layout. The child is VodLive when attrs/changeVodPosition
 * is true and LiveVod otherwise. The view is cached in mContentView and detached from any old
 * parent before it is returned, so it can be reused when the view is recreated.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle3LiveVodFragment;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle3VodLiveFragment;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.ConvertUtils;

public class ModMixMediaStyle3Fragment extends BaseSimpleFragment {

    private boolean isChangePos;

    @Override
    protected View getContentView(LayoutInflater inflater) {

        // Built only on the first call; later calls return the cached view, so the child fragment
        // is added only once.
        if (mContentView == null) {

            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);

            // The default "0" converts to false, which selects the LiveVod layout.
            isChangePos = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/changeVodPosition", "0"));
            mContentView = mLayoutInflater.inflate(R.layout.mixmedia3_main_layout, null);
            initBaseViews(mContentView);

            replaceFragment();

        }

        // A view can have only one parent, and adding one that still has a parent throws, so the
        // cached view is detached first.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }

        return mContentView;
    }

    private void replaceFragment() {
        BaseSimpleFragment mFragment;
        if (isChangePos) {
            mFragment = new ModMixMediaStyle3VodLiveFragment();
        } else {
            mFragment = new ModMixMediaStyle3LiveVodFragment();
        }

        // Only sign, HIDE_ACTIONBAR and the menu height are forwarded. getArguments() must be
        // non-null here, and a missing menu height arrives as 0.
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("HIDE_ACTIONBAR", getArguments().getString("HIDE_ACTIONBAR"));
        bundle.putInt(Constants.MENU_HEIGHT,getArguments().getInt(Constants.MENU_HEIGHT));

        mFragment.setArguments(bundle);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // add places the child alongside whatever pager_layout already holds instead of replacing
        // it.
        transaction.add(R.id.pager_layout, mFragment);
        transaction.commitAllowingStateLoss();

    }

}
