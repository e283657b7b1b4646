/*
 * Lets the user pick an application type from the configured "applyTypeList" endpoint and continue
 * to the InputApplyAdmissionDetail screen with that type's id. The next-step button first requires
 * a login token, running the login flow and continuing after success. It then shows a protocol
 * dialog unless a stored preference flag says to skip it. The protocol text shown in that dialog
 * is fetched from "xieyilist" when the screen is created. Each created instance is added to the
 * static activities list.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModUserCenterApplyAdmissAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ApplyEnterBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.UserCenterJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModUserCenterApplyAdmissionActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    private RecyclerViewLayout mRecyclerViewLayout;
    private TextView mNextStep;
    private ModUserCenterApplyAdmissAdapter mAdapter;
    /**
     * Stays null until a row is tapped. goInputApplyAdmissionDetail checks it and asks the user to
     * choose a type instead of continuing.
     */
    private ApplyEnterBean selectedBean;
    /**
     * Replaced by each successful load. Item clicks index into it by position, so its order must
     * match the adapter's rows.
     */
    private ArrayList<ApplyEnterBean> list;

    /**
     * Each onCreate adds this instance. This class only adds entries and never removes them.
     */
    public static List<Activity> activities = new ArrayList<>();
    /**
     * Null until getProtocolContent succeeds, and passed to the dialog as it stands at click time.
     */
    private String admissionProtocolContent;
    private String admissionProtocolTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        setContentView(R.layout.usercenter0_enterapply2_list);
        mRecyclerViewLayout = findViewById(R.id.recyclerView);

        initView();
        // Triggers the only load of the type list, since initView turns both pull-refresh and
        // pull-load off.
        mRecyclerViewLayout.onRefresh(true);
        getProtocolContent();
    }

    private void initView() {
        mRecyclerViewLayout.setListLoadCall(this);
        mRecyclerViewLayout.setPullLoadEnable(false);
        mRecyclerViewLayout.setPullRefreshEnable(false);

        mAdapter = new ModUserCenterApplyAdmissAdapter(mContext);
        mRecyclerViewLayout.setAdapter(mAdapter);

        mNextStep = findViewById(R.id.next_step_tv);
        mNextStep.setTextColor(Variable.MAIN_COLOR);
        mAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(int mposition) {
                // Records the tapped row's bean. It is read only when the next step is pressed.
                selectedBean = list.get(mposition);
            }
        });
        mNextStep.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // An empty token means no user is logged in. goNext runs here directly, or after
                // login succeeds.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            goNext();
                        }
                    });
                } else {
                    goNext();
                }
            }
        });
        admissionProtocolTitle = ConfigureUtils.getMultiValue(module_data, "attrs/ApplyAdmissionProtocolTitle", "");
    }


    private void goNext() {
        String url = ConfigureUtils.getUrl(api_data, "xieyiall");
        // Reads the stored "showAdmissionProtocolTip" value with an empty default. When it
        // converts to true, the protocol dialog is skipped.
        boolean isNoFirst = ConvertUtils.toBoolean(mSharedPreferenceService.get("showAdmissionProtocolTip", ""));
        if (isNoFirst) {
            goInputApplyAdmissionDetail();
        } else {
            // The dialog gets the preference service and the "xieyiall" URL. Confirming continues
            // to the detail screen, while cancelling does nothing and leaves the user here.
            DialogUtil.showAdmissionProtocolTipDialog(mContext, false, new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onClick() {
                            goInputApplyAdmissionDetail();
                        }
                    }, new DialogUtil.OnDialogCancleListener() {
                        @Override
                        public void cancel() {

                        }
                    },
                    admissionProtocolTitle, admissionProtocolContent, mSharedPreferenceService, url, sign);
        }
    }

    private void goInputApplyAdmissionDetail() {
        if (selectedBean == null) {
            showToast(ResourceUtils.getString(R.string.enter_apply2_choose_type));
        } else {
            Bundle bundle = new Bundle();
            // The chosen type's id travels to the detail screen as "account_type".
            bundle.putString("account_type", selectedBean.getId());
            Go2Util.startDetailActivity(mContext, sign, "InputApplyAdmissionDetail", null, bundle);
        }
    }

    private void getProtocolContent() {
        String url = ConfigureUtils.getUrl(api_data, "xieyilist");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    // Expects a JSON array and takes "content_read" from its first object. A parse
                    // failure is only logged, and request errors are ignored, so the content stays
                    // null in both cases.
                    JSONObject jsonObject = new JSONArray(result).optJSONObject(0);
                    admissionProtocolContent = jsonObject.optString("content_read");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {

            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.usercenter_choose_enter_type));
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
        // The whole type list is fetched in one request, and isRefresh is not consulted.
        String url = ConfigureUtils.getUrl(api_data, "applyTypeList");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                String data = ValidateHelper.getValidDataStyle3(mContext, json, null, true);
                // Empty valid data shows the empty view, and the next-step button is not made
                // visible.
                if (TextUtils.isEmpty(data)) {
                    mRecyclerViewLayout.showEmpty();
                } else {
                    list = UserCenterJsonUtil.getApplyEnterTypeList(data);
                    if (list != null && list.size() > 0) {
                        mAdapter.appendData(list);
                    }
                    // Bottom padding and button visibility are set together, only once type data
                    // has arrived.
                    mRecyclerViewLayout.setPadding(0, 0, 0, Util.toDip(90));
                    Util.setVisibility(mNextStep, View.VISIBLE);
                    mRecyclerViewLayout.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                // A request error shows the failure view; pull-refresh is disabled, so no retry is
                // offered here.
                mRecyclerViewLayout.showFailure();
            }
        });
    }
}
