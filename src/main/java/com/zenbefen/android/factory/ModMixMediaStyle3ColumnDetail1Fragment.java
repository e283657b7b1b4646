/*
 * Fragment form of the column detail screen. It follows the same load, match and show flow as the
 * activity. The id comes from mxu_param when that is set and from the arguments otherwise. The
 * request goes through the shared DataRequestUtil, and the detail fragment is placed with the
 * child fragment manager. rightClick forwards as left2Right, and toHome does nothing.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle3VodDetailAudioFragment;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle3VodDetailVideoFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Map;

public class ModMixMediaStyle3ColumnDetail1Fragment extends BaseFragment implements HomeEvent {
    private RelativeLayout root_view;


    private BaseSimpleFragment mFragment;
    private String id_2;
    private VodBean bean;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, and loadVodData starts here, so every view creation issues a
        // new request.
        mContentView = inflater.inflate(R.layout.mixmedia3_vod_detail_layout, null);
        root_view = (RelativeLayout) mContentView.findViewById(R.id.root_view);
        initBaseViews();
        loadVodData();

        return mContentView;
    }


    private void loadVodData() {
        // With null arguments id_2 keeps its earlier value, which is null on first use and turns
        // into &id=null in the URL.
        if (getArguments() != null) {
            // 有mxu参数时从中取id，否则从arguments取
            if (!Util.isEmpty(mxu_param)) {
                // If the parsed map is null id_2 is left unchanged; if the map has no "id" key,
                // id_2 becomes null.
                Map<String, String> map = Go2Util.parseParams(mxu_param);
                if (map != null) {
                    id_2 = map.get("id");
                }
            } else {
                id_2 = getArguments().getString("id");
            }
        }

        String url = ConfigureUtils.getUrl(api_data, "column");
        url += "&id=" + id_2;
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response)) {
                    showLoadingFailureContainer(false, root_view);
                } else {
                    try {
                        // The first list entry whose id equals id_2 becomes bean. Parse errors are
                        // swallowed, and getDetailFragment then shows failure if nothing matched.
                        ArrayList<VodBean> beans = MixMediaJsonParse.getVodList(response);
                        if (beans != null && beans.size() > 0) {
                            for (VodBean bean : beans) {
                                if (TextUtils.equals(id_2, bean.getId())) {
                                    ModMixMediaStyle3ColumnDetail1Fragment.this.bean = bean;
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
                    // The connection toast appears only while connected; the failure container
                    // appears in both cases.
                    showToast(R.string.error_connection, 100);
                }
                showLoadingFailureContainer(false, root_view);
                if (mFailureRetryText != null) {
                    // Each failure attaches a fresh retry listener that shows the progress view
                    // and repeats the request.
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
            // is_audio selects the audio detail fragment; any false value selects the video one.
            if (ConvertUtils.toBoolean(bean.getIs_audio())) {
                mFragment = new ModMixMediaStyle3VodDetailAudioFragment(sign, id_2, bean);
            } else {
                mFragment = new ModMixMediaStyle3VodDetailVideoFragment(sign, id_2, bean);
            }
            // The child gets this fragment's own arguments, which may be null.
            mFragment.setArguments(getArguments());
            gotoChild(null);
        }
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public void toHome() {

    }

    @Override
    public void gotoChild(Bundle bundle) {
        // The transaction is skipped when this fragment is not attached, since the response can
        // arrive after it has been removed.
        if (isAdded()) {
            FragmentManager fragmentManager = getChildFragmentManager();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.root_view, mFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void rightClick() {
        // rightClick is forwarded as left2Right, the same as the left2Right handler below.
        if (mFragment != null) {
            mFragment.left2Right();
        }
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


}
