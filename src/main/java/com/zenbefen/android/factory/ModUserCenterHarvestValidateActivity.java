/*
 * Shows a user's harvest verification details: name, phone, expiry date and a grid of permission
 * check boxes. The JSON comes either from the launching bundle under "data" or, when that is
 * empty, from the "userInfo/m_harves_verify" API. Both paths store the string in the data field
 * and end in setDataToView. That method fills the text fields and passes the "authority" array to
 * setAuthorityData, which builds the list read by the inner adapter. The action button only calls
 * goBack.
 */
package com.zenbefen.android.factory;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.HarvestRoleBean;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views must be bound by assignViews before setDataToView runs, because that method writes
 * straight into them.
 */
public class ModUserCenterHarvestValidateActivity extends BaseSimpleActivity {

    private EditText mHarvestName;
    private EditText mHarvestTel;
    private NoScrollGridView mHarvestGrid;
    private EditText mHarvestDate;
    private TextView mHarvestBtn;
    /**
     * Raw JSON object string holding user_name, phone, authority and expire_time, taken from the
     * intent bundle or the network response.
     */
    private String data;
    private HarvestGridAdapter mAdapter;
    /**
     * Permission rows shared with HarvestGridAdapter; it is rebuilt on each setAuthorityData call.
     */
    private ArrayList<HarvestRoleBean> list;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        String defaultStr = getResources().getString(R.string.ucenter_harvest_title);
        // The configured "attrs/bindHarvesTitle" wins; the string resource is used only when no
        // value is configured.
        actionBar.setTitle(ConfigureUtils.getMultiValue(module_data, "attrs/bindHarvesTitle", defaultStr));
        setContentView(R.layout.usercenter0_harvest_validate);
        if (bundle != null) {
            data = bundle.getString("data");
        }

        assignViews();
        // An empty or missing bundle value triggers a fetch; a non-empty one is rendered with no
        // network call.
        if (TextUtils.isEmpty(data)) {
            getValidateData();
        } else {
            setDataToView();
        }
    }

    private int main_color;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void assignViews() {
        mHarvestName = (EditText) findViewById(R.id.harvest_name);
        mHarvestTel = (EditText) findViewById(R.id.harvest_tel);
        mHarvestGrid = (NoScrollGridView) findViewById(R.id.harvest_grid);
        mHarvestDate = (EditText) findViewById(R.id.harvest_date);
        mHarvestBtn = (TextView) findViewById(R.id.harvest_btn);
        // Falls back to "#ff0000" when no colour scheme is configured; the colour fills a
        // 5dp-rounded button background.
        main_color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff0000");
        mHarvestBtn.setBackground(ViewBackGroundUtil.myCustomShape(Util.toDip(5f), main_color, 0, 0));
        mHarvestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * Shows a progress dialog while the request runs, and closes it on both success and error.
     */
    private void getValidateData() {
        ProgressDialog dialog = CustomDialog.showProgressDlg(mContext, "", "正在获取权限信息...", false, true, null);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_harves_verify");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void successResponse(String resp) {
                if (dialog != null) {
                    dialog.cancel();
                    dialog.dismiss();
                }
                if (!TextUtils.isEmpty(resp)) {
                    try {
                        JSONObject object = new JSONObject(resp);
                        String error_code = JsonUtil.parseJsonBykey(object, "error_code");
                        // Only error_code "0" updates the screen; any other code, or an empty
                        // response, leaves the fields as laid out.
                        if ("0".equals(error_code)) {
                            // Stored in the field so that setDataToView, which reads only the
                            // field, sees the fetched data.
                            data = JsonUtil.parseJsonBykey(object, "data");
                            setDataToView();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String err) {
                // Errors only close the dialog, so the user gets no message and the fields stay
                // empty.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void setDataToView() {

        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject nameObject = new JSONObject(data);
                String user_name = JsonUtil.parseJsonBykey(nameObject, "user_name");
                String phone = JsonUtil.parseJsonBykey(nameObject, "phone");
                String authority = JsonUtil.parseJsonBykey(nameObject, "authority");
                String expire_time = JsonUtil.parseJsonBykey(nameObject, "expire_time");
                if (!TextUtils.isEmpty(user_name)) {
                    mHarvestName.setText(user_name);
                }
                if (!TextUtils.isEmpty(phone)) {
                    mHarvestTel.setText(phone);
                }
                // Set even when empty, unlike name and phone, so a missing expiry clears the
                // field.
                mHarvestDate.setText(expire_time);
                if (!TextUtils.isEmpty(authority)) {
                    setAuthorityData(authority);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Throws JSONException if authority is not a JSON array or one of its elements is not an
     * object.
     */
    private void setAuthorityData(String authority) throws JSONException {
        JSONArray authorityArr = new JSONArray(authority);
        if (authorityArr != null) {
            list = new ArrayList<>();
            for (int i = 0, l = authorityArr.length(); i < l; i++) {
                JSONObject temp = authorityArr.getJSONObject(i);
                HarvestRoleBean bean = new HarvestRoleBean();
                bean.setId(JsonUtil.parseJsonBykey(temp, "id"));
                bean.setAuthority_mark(JsonUtil.parseJsonBykey(temp, "authority_mark"));
                bean.setAuthority_name(JsonUtil.parseJsonBykey(temp, "authority_name"));
                bean.setIs_selected(JsonUtil.parseJsonBykey(temp, "is_selected"));
                list.add(bean);
            }
            // With an empty array no adapter is set, so the grid keeps whatever it showed before.
            if (list.size() > 0) {
                mAdapter = new HarvestGridAdapter();
                mHarvestGrid.setAdapter(mAdapter);
            }
        }
    }

    /**
     * Reads the outer list directly, so it must be created only after list has been filled.
     */
    class HarvestGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Each id must be a decimal integer string; "12" gives 12, while a non-numeric id
            // throws NumberFormatException.
            return Integer.parseInt(list.get(position).getId());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HarvestRoleBean bean = (HarvestRoleBean) getItem(position);
            CheckBox btn = (CheckBox) LayoutInflater.from(mContext).inflate(R.layout.usercenter0_harvest_radio_btn, null);
            // The view id is taken from the role id, so two roles with the same id produce check
            // boxes with the same id.
            btn.setId(Integer.parseInt(bean.getId()));
            btn.setText(bean.getAuthority_name());
            // Checked only when is_selected is exactly "1"; "0", empty or missing all leave it
            // unchecked.
            btn.setChecked(TextUtils.equals("1", bean.getIs_selected()));
            return btn;
        }
    }
}
