/*
 * Shows a dialog-styled screen where the user types a code and verifies it with the
 * "userInfo/m_harves_verify" endpoint. If there is no user token, the button sends the user
 * through LoginUtil first and verifies only after login succeeds. When the reply's error_code is
 * "0", the reply's data goes into bundle, member info is refreshed, this screen closes and the
 * "ModUserCenterHarvestValidate" screen opens with that bundle. Any other reply shows the error
 * text and restyles the input in main_color.
 */
package com.zenbefen.android.factory;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONException;
import org.json.JSONObject;

public class ModUserCenterHarvestDialogActivity extends BaseActivity {
    private View harvest_dialog_layout;
    private ImageView mHarvestClose;
    private TextView mHarvestErrorText;
    private EditText mHarvestCode;
    private TextView mHarvestBtn;
    /**
     * The configured scheme color, used for the error text, the button fill and the input's
     * restyled background after a failed check.
     */
    private int main_color;

    /**
     * setBackground on View needs API 16, which is why this method and assignViews carry the
     * JELLY_BEAN requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter0_harvest_input_dialog);
        assignViews();

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void assignViews() {
        harvest_dialog_layout = findViewById(R.id.harvest_dialog_layout);


        if (harvest_dialog_layout.getLayoutParams() != null) {
            // Sets the dialog width to 90% of Variable.WIDTH, e.g. 1080 gives 972; it is skipped
            // when the layout has no params yet.
            harvest_dialog_layout.getLayoutParams().width = (int) (Variable.WIDTH * 0.9);

        }
        mHarvestClose = (ImageView) findViewById(R.id.harvest_close);
        mHarvestErrorText = (TextView) findViewById(R.id.harvest_error_text);
        mHarvestCode = (EditText) findViewById(R.id.harvest_code);
        mHarvestBtn = (TextView) findViewById(R.id.harvest_btn);
        // "#ff0000" is the fallback passed in case the config gives no scheme color.
        main_color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff0000");
        mHarvestErrorText.setTextColor(main_color);
        mHarvestBtn.setBackground(ViewBackGroundUtil.myCustomShape(Util.toDip(5), main_color, 0, 0));
        mHarvestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty token means not logged in, so login runs first and verification
                // continues in onLoginSuccess; otherwise verification starts right away.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            onConfirmAction();
                        }
                    });
                } else {
                    onConfirmAction();
                }
            }
        });
        mHarvestClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void onConfirmAction() {
        // The code is trimmed, so an input of only spaces counts as empty and sends no request.
        String code = mHarvestCode.getText().toString().trim();
        if (Util.isEmpty(code)) {
            CustomToast.showToast(mContext, "请输入授权码", 0);
            return;
        }
        final ProgressDialog dialog = CustomDialog.showProgressDlg(mContext, "", "请稍后...", false, true, null);
        // The code is added to the verify URL as a "code" query parameter.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_harves_verify") + "&code=" + code;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void successResponse(String response) {

                // The progress dialog is closed before the reply is examined, on every path.
                if (dialog != null) {
                    dialog.cancel();
                    dialog.dismiss();
                }
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String error_code = JsonUtil.parseJsonBykey(jsonObject, "error_code");
                        if ("0".equals(error_code)) {
                            String data = JsonUtil.parseJsonBykey(jsonObject, "data");
                            // bundle comes from BaseActivity and may be null, so one is created
                            // before the data is stored.
                            if (bundle == null) {
                                bundle = new Bundle();
                            }
                            bundle.putString("data", data);
                            // getUserInfo only starts an asynchronous request, so the screen
                            // finishes and navigates without waiting for it.
                            getUserInfo();
                            finish();
                            Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterHarvestValidate", null), null, null, bundle);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached for an empty reply, a non-"0" error_code or unparseable JSON: shows the
                // error text and redraws the input's background using main_color.
                Util.setVisibility(mHarvestErrorText, View.VISIBLE);
                mHarvestCode.setBackground(ViewBackGroundUtil.myCustomShape(Util.toDip(5), 0, 1, main_color));
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network error only closes the progress dialog; no message is shown and the
                // input is not restyled.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches member info, takes the first UserBean parsed from the reply and hands it to
     * MemberManager. Any exception, such as an empty list or bad JSON, is caught and printed, and
     * no error listener is registered.
     */
    public void getUserInfo() {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_member");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    UserBean bean = JsonUtil.getSettingList(response).get(0);
                    MemberManager.onUserInfoUpdate(mContext, bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }
}
