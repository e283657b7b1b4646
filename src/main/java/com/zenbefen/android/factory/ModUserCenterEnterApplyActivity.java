/*
 * Runs an application form: the user picks an account type from a popup, enters an applicant name,
 * attaches one proof photo, gives contact name, phone and optional email plus a description, then
 * submits it all to the "userInfo/enter_apply" endpoint. Popup selections arrive in OnSelected and
 * set account_type, and the picked photo arrives in onActivityResult and sets filepath; both are
 * read only when the submit button runs upLoadApply. upLoadApply first calls obtainApplyInfo,
 * which validates the form and copies the inputs into fields, then posts them. A reply with
 * error_code "0" and non-empty data shows a success toast and closes the screen.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.popupwindow.EnterApplyTypePopupWindow;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ModUserCenterEnterApplyActivity extends BaseSimpleActivity implements
        View.OnClickListener, EnterApplyTypePopupWindow.OnSelectedListener {

    /**
     * Shows only the label of the chosen type; the value that is actually sent lives in
     * account_type.
     */
    private EditText enterApplyTypeEdit;
    private EnterApplyTypePopupWindow enterApplyTypePopupWindow;
    private RelativeLayout enterApplyNext, enterApplyUploadImgDetail;
    private EditText enterApplyUserNameEdit, enterApplyContactUserNameEdit, enterApplyTelEdit, enterApplyEmailEdit;
    private TextView enterApplyExplainEdit, enterApplyUploadImg, enterApplyUploadImgUrl, enterApplyUploadImgDelete;
    private Button enterApplySubmitBtn;
    private MediaSelectorUtil mImagePicker;
    /**
     * 0 means no type chosen yet and is rejected by obtainApplyInfo; OnSelected sets it to 1, 2 or
     * 3.
     */
    private int account_type = 0;
    /**
     * filepath starts null, is set by onActivityResult and is reset to "" by the delete button,
     * and submission needs Util.isEmpty(filepath) to be false; imgpath holds only the file name
     * shown in the preview row.
     */
    private String applyusername, filepath = null, contact_user,
            contact_phone, contact_email, brief, imgpath;
    /**
     * Filled from each server reply and kept between replies; error_message starts with the text
     * set in initData.
     */
    private String error_code, error_message, data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window background so that only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.usercenter0_enter_apply_activity);
        // initView must run before initListener, which attaches click handlers to the views it
        // finds, and initData creates the picker that onClick uses.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.enter_apply_title));
    }

    private void initView() {
        enterApplyTypeEdit = (EditText) findViewById(R.id.enter_apply_type_edit);
        enterApplyNext = (RelativeLayout) findViewById(R.id.enter_apply_next);
        enterApplyUserNameEdit = (EditText) findViewById(R.id.enter_apply_username_edit);
        enterApplyUploadImg = (TextView) findViewById(R.id.enter_apply_upload_img);
        enterApplyUploadImgDetail = (RelativeLayout) findViewById(R.id.enter_apply_upload_img_detail);
        enterApplyUploadImgUrl = (TextView) findViewById(R.id.enter_apply_upload_img_url);
        enterApplyUploadImgDelete = (TextView) findViewById(R.id.enter_apply_upload_img_delete);
        enterApplyContactUserNameEdit = (EditText) findViewById(R.id.enter_apply_contact_username_edit);
        enterApplyTelEdit = (EditText) findViewById(R.id.enter_apply_tel_edit);
        enterApplyEmailEdit = (EditText) findViewById(R.id.enter_apply_email_edit);
        enterApplyExplainEdit = (TextView) findViewById(R.id.enter_apply_explain_edit);
        enterApplySubmitBtn = (Button) findViewById(R.id.enter_apply_submit_btn);
        enterApplyTelEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        // Created once; because this activity is its listener, each row tap comes back through
        // OnSelected.
        enterApplyTypePopupWindow = new EnterApplyTypePopupWindow(this);
        enterApplyTypePopupWindow.setOnSelectedListener(this);
    }

    private void initData() {
        // The picker is bound to this activity, so its result is delivered to onActivityResult.
        mImagePicker = new MediaSelectorUtil.Builder().with(mActivity).build();
        error_message = ResourceUtils.getString(R.string.enter_apply_success);
    }

    private void initListener() {
        enterApplyNext.setOnClickListener(this);
        enterApplyUploadImgDelete.setOnClickListener(this);
        enterApplyUploadImg.setOnClickListener(this);
        enterApplySubmitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.enter_apply_next) {
            if (enterApplyTypePopupWindow != null)
                enterApplyTypePopupWindow.showPopupWindow(mActivity, enterApplyNext);
        } else if (id == R.id.enter_apply_upload_img) {
            // The chosen photo is not available here; it comes back later through
            // onActivityResult.
            mImagePicker.pickOnePhtot();
        } else if (id == R.id.enter_apply_upload_img_delete) {
            // Hides the preview row and clears filepath, so a new photo must be picked before
            // obtainApplyInfo will pass.
            Util.setVisibility(enterApplyUploadImgDetail, View.GONE);
            enterApplyUploadImgUrl.setText("");
            filepath = "";
        } else if (id == R.id.enter_apply_submit_btn) {
            upLoadApply();
        }
    }

    private void upLoadApply() {
        // Nothing is sent unless every check passes; obtainApplyInfo has already shown a toast for
        // the first failing field.
        if (obtainApplyInfo()) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("account_type", account_type);
            params.put("apply_user_name", applyusername);
            // filepath is non-empty at this point because obtainApplyInfo checked it, and the
            // photo is sent as a File under the "file" key.
            params.put("file", new File(filepath));
            params.put("contact_user", contact_user);
            params.put("contact_phone", contact_phone);
            params.put("contact_email", contact_email);
            params.put("brief", brief);
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/enter_apply");
            DialogUtil.showProgress(mContext, ResourceUtils.getString(R.string.enter_applying), false);
            mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    DialogUtil.dismissProgress();
                    // A reply that ValidateHelper rejects gets the generic failure toast and is
                    // not parsed.
                    if (!ValidateHelper.isValidData(mActivity, response, false)) {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.enter_apply_failure));
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject != null) {
                                if (jsonObject.has("error_code"))
                                    error_code = JsonUtil.parseJsonBykey(jsonObject, "error_code");
                                if (jsonObject.has("error_message"))
                                    error_message = JsonUtil.parseJsonBykey(jsonObject, "error_message");
                                if (jsonObject.has("data"))
                                    data = JsonUtil.parseJsonBykey(jsonObject, "data");

                                // Both conditions are needed: for example
                                // {"error_code":"0","data":""} fails the data check and shows
                                // error_message instead of closing.
                                if (TextUtils.equals("0", error_code) && !TextUtils.isEmpty(data)) {
                                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.enter_apply_success));
                                    finish();
                                } else {
                                    CustomToast.showToast(mContext, error_message);
                                }
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON gets the same generic failure toast
                            // as invalid data.
                            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.enter_apply_failure));
                            e.printStackTrace();
                        }
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    DialogUtil.dismissProgress();
                    // The error text from the network layer is shown as it stands, and the form
                    // stays open so the user can resubmit.
                    CustomToast.showToast(mContext, error);
                }
            }, params);
        }
    }

    /**
     * Checks the fields in a fixed order (type, applicant name, proof photo, contact name, phone
     * present, phone format, email) and stops at the first failure with one toast and false. Only
     * when all checks pass does it return true, with applyusername, contact_user, contact_phone,
     * contact_email and brief copied from the inputs without trimming.
     */
    private boolean obtainApplyInfo() {
        boolean aplyFlag = false;
        if (account_type == 0) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.enter_apply_type_toast));
            return aplyFlag;
        }
        applyusername = enterApplyUserNameEdit.getText().toString();
        if (Util.isEmpty(applyusername)) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.enter_apply_username_toast));
            return aplyFlag;
        }
        if (Util.isEmpty(filepath)) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.enter_apply_prove_toast));
            return aplyFlag;
        }
        contact_user = enterApplyContactUserNameEdit.getText().toString();
        if (Util.isEmpty(contact_user)) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.enter_apply_contact_username_toast));
            return aplyFlag;
        }
        contact_phone = enterApplyTelEdit.getText().toString();
        if (Util.isEmpty(contact_phone)) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.enter_apply_tel_toast));
            return aplyFlag;
        }
        if (!ValidateHelper.isMobileNO(contact_phone)) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.enter_apply_tel_validate));
            return aplyFlag;
        }
        contact_email = enterApplyEmailEdit.getText().toString();
        // Email is optional: an empty value passes, and only a non-empty value must satisfy
        // ValidateHelper.isEmail.
        if (!Util.isEmpty(contact_email) && !ValidateHelper.isEmail(contact_email)) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.enter_apply_email_validate));
            return aplyFlag;
        }
        // The description is never validated and may be empty.
        brief = enterApplyExplainEdit.getText().toString();
        aplyFlag = true;
        return aplyFlag;
    }

    @Override
    public void OnSelected(View v, int position) {
        switch (position) {
            case 0:
                account_type = 1;
                enterApplyTypeEdit.setText(ResourceUtils.getString(R.string.enter_apply_type1));
                enterApplyTypePopupWindow.dismissPopupWindow();
                break;
            case 1:
                account_type = 2;
                enterApplyTypeEdit.setText(ResourceUtils.getString(R.string.enter_apply_type2));
                enterApplyTypePopupWindow.dismissPopupWindow();
                break;
            case 2:
                account_type = 3;
                enterApplyTypeEdit.setText(ResourceUtils.getString(R.string.enter_apply_type3));
                enterApplyTypePopupWindow.dismissPopupWindow();
                break;
            case 3:
                enterApplyTypePopupWindow.dismissPopupWindow();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick leaves filepath and the preview
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // result of the image picker
                case 77:
                    filepath = mImagePicker.handlePickResult(data);
                    if (!Util.isEmpty(filepath)) {
                        // Keeps the last path segment as the display name; for example
                        // "/sdcard/DCIM/a.jpg" gives "a.jpg".
                        String[] split = filepath.split("/");
                        imgpath = split[split.length - 1];
                    }
                    enterApplyUploadImgDetail.setVisibility(View.VISIBLE);
                    enterApplyUploadImgUrl.setText(imgpath);
                    break;
            }
        }
    }
}
