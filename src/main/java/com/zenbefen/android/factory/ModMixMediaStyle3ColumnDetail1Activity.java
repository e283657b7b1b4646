/*
 * Shows the detail screen for one column item. It requests the configured "column" API with the id
 * from the bundle, keeps the entry whose id matches, and puts an audio or video detail fragment
 * into root_view. A request failure shows the failure container with a retry that calls
 * loadVodData again. onNewIntent clears the bean and reloads, so a reused activity shows the new
 * id. Back first turns a landscape screen to portrait and leaves only from portrait; swipe events
 * go on to the detail fragment.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle3VodDetailAudioFragment;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle3VodDetailVideoFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModMixMediaStyle3ColumnDetail1Activity extends BaseActivity implements HomeEvent {

    private RelativeLayout root_view;


    /**
     * Set only by getDetailFragment, so it stays null until a matching item has loaded; the swipe
     * handlers check for null.
     */
    private BaseSimpleFragment mFragment;
    private String id_2;
    /**
     * The matched list entry; null means no entry had the requested id, which getDetailFragment
     * shows as a failure.
     */
    private VodBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mixmedia3_vod_detail_layout);
        root_view = (RelativeLayout) findViewById(R.id.root_view);
        initBaseViews();
        loadVodData();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, and it runs before getModuleData and
        // the delayed reload.
        setIntent(intent);
        getModuleData();
        // Cleared because the loop below assigns only on a match, so an unmatched new id would
        // otherwise reuse the previous item.
        bean = null;
        // The reload is posted through Util.getHandler with a 100 ms delay instead of running at
        // once.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadVodData();
            }
        }, 100);
    }

    private void loadVodData() {
        // The id is read again on every call, so retries and new intents use the current bundle.
        id_2 = bundle.getString("id");
        String url = ConfigureUtils.getUrl(api_data, "column");
        // For id 42 the request is the configured column URL followed by &id=42; a missing id
        // appends &id=null.
        url += "&id=" + id_2;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // This branch shows the failure container but attaches no retry listener; only
                // errorResponse does that.
                if (!ValidateHelper.isValidData(mContext, response)) {
                    showLoadingFailureContainer(false, root_view);
                } else {
                    try {
                        ArrayList<VodBean> beans = MixMediaJsonParse.getVodList(response);
                        // The first entry with an equal id wins. A parse exception is swallowed
                        // and leaves bean unchanged, and getDetailFragment still runs and shows
                        // failure when bean is null.
                        if (beans != null && beans.size() > 0) {
                            for (VodBean bean : beans) {
                                if (TextUtils.equals(id_2, bean.getId())) {
                                    ModMixMediaStyle3ColumnDetail1Activity.this.bean = bean;
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getDetailFragment();

                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                if (Util.isConnected()) {
                    // The toast appears only while connected; offline the failure container
                    // appears alone.
                    showToast(R.string.error_connection, 100);
                }
                showLoadingFailureContainer(false, root_view);
                if (mFailureRetryText != null) {
                    // Each failure attaches a fresh listener whose click shows the progress view
                    // and repeats the whole request.
                    mFailureRetryText.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showProgressView(false, root_view);
                            loadVodData();
                        }
                    });
                }
            }
        });
    }


    private void getDetailFragment() {
        if (bean == null) {
            showLoadingFailureContainer(false, root_view);
        } else {
            showContentView(false, root_view);
            // The entry's is_audio value, passed through ConvertUtils.toBoolean, picks the audio
            // fragment; anything false picks the video fragment.
            if (ConvertUtils.toBoolean(bean.getIs_audio())) {
                mFragment = new ModMixMediaStyle3VodDetailAudioFragment(sign, id_2, bean);
            } else {
                mFragment = new ModMixMediaStyle3VodDetailVideoFragment(sign, id_2, bean);
            }
            // The child receives the activity's full bundle as its arguments.
            mFragment.setArguments(bundle);
            gotoChild(null);
        }
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public void toHome() {
        goBack();
    }

    @Override
    public void gotoChild(Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out whatever root_view holds, including the loading or failure views.
        // commitAllowingStateLoss does not throw when a late network callback arrives after the
        // activity state is saved.
        transaction.replace(R.id.root_view, mFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void rightClick() {

    }

    @Override
    public void left2Right() {
        if (mFragment != null) {
            mFragment.left2Right();
        }
    }

    @Override
    public void right2Left() {
        if (mFragment != null) {
            mFragment.right2Left();
        }
    }

    @Override
    public void goBack() {
        // In landscape, back only requests portrait; a second back in portrait leaves through the
        // base goBack.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always routed through goBack and reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
