/*
 * Collects an admission application (a name, a contact, one required image, up to three
 * certificate images, a phone number, an ID number, and optional email, brief, remark and
 * address), validates it, and posts it with the images as File values in the parameter map.
 * onCreate adds the activity to the shared static activities list, binds the views and wires the
 * listeners. The image pickers and the address screen report back through onActivityResult, which
 * stores paths and ids in fields. The submit button runs obtainApplyInfo and then the upload; on
 * success every activity in the shared list is finished. A layout listener also pads the scroll
 * view while the soft keyboard is open.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请入驻
 * 输入申请信息
 */
public class InputApplyAdmissionDetailActivity extends BaseSimpleActivity {
    /**
     * Request code for the address selection screen; onActivityResult acts on it only when the
     * returned Intent is non-null.
     */
    public static final int ADDRESSCALLBACK = 0x222;
    /**
     * Request codes passed to chooseFile, so onActivityResult can tell which picker returned the
     * result.
     */
    private final int HARVEST_IMAGE_CODE = 0x112;
    private final int CERTI_IMAGE_CODE = 0x113;
    private TextView mChoose_img_label;
    private ImageView mChoose_img;
    private EditText mName_et;
    private EditText mUsername_et;
    private EditText mTel_et;
    private EditText mEmail_et;
    private EditText mBrief_et;
    private EditText mIdentity_et;
    private EditText mRemarks_et;
    private ImageView mCertif_img;
    private LinearLayout mCertifImgsLayout;
    private Button mEnter_apply_submit_btn;
    private TextView mLast_step_tv;
    private ScrollView mMainLayout;
    private String account_type;


    /**
     * Path of the image picked via mChoose_img; null until a pick resolves to a path, and
     * obtainApplyInfo rejects the form while it is empty.
     */
    private String harvestFile;
    /**
     * Certificate image paths with no duplicates and at most three, because the picker is not
     * opened at three and the add view is hidden then; list order gives the qualification[i]
     * upload keys.
     */
    private ArrayList<String> certificateFiles = new ArrayList<>();

    private String address;
    private String company_name;
    private String brief;
    private String contact_name;
    private String phone;
    private String email;
    private String cert_number;
    private String remark;
    /**
     * Last keyboard state seen by the layout listener, so padding changes only on a transition.
     */
    boolean keybordisShow;
    /**
     * Label inserted into the choose-image label, the fuse_name title and the name hint; read from
     * config key attrs/enterApplyFuseName, falling back to a string resource.
     */
    private String fuseName;
    private TextView mAddress_tv;
    /**
     * Region ids returned by the address screen; each is sent only when non-empty.
     */
    private String province_id;
    private String city_id;
    private String area_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets a successful submit finish this screen together with the others in
        // the list; if the list is null, this screen is not finished on success.
        if (ModUserCenterApplyAdmissionActivity.activities != null) {
            ModUserCenterApplyAdmissionActivity.activities.add(this);
        }
        setContentView(R.layout.usercenter0_enterapply2_send);
        // Sent to the server unchanged as the "type" parameter.
        account_type = bundle.getString("account_type");
        bindViews();
        setListener();
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.enter_apply2_title));
    }

    private void bindViews() {
        mChoose_img_label = (TextView) findViewById(R.id.choose_img_label);
        mChoose_img = (ImageView) findViewById(R.id.choose_img);
        mName_et = (EditText) findViewById(R.id.name_et);
        mAddress_tv = (TextView) findViewById(R.id.address_tv);
        mBrief_et = (EditText) findViewById(R.id.brief_et);
        mUsername_et = (EditText) findViewById(R.id.username_et);
        mTel_et = (EditText) findViewById(R.id.tel_et);
        mEmail_et = (EditText) findViewById(R.id.email_et);
        mIdentity_et = (EditText) findViewById(R.id.identity_et);
        mCertif_img = (ImageView) findViewById(R.id.certif_img3);
        mCertifImgsLayout = (LinearLayout) findViewById(R.id.certif_img_layout);
        mRemarks_et = (EditText) findViewById(R.id.remarks_et);
        mEnter_apply_submit_btn = (Button) findViewById(R.id.enter_apply_submit_btn);
        mLast_step_tv = (TextView) findViewById(R.id.last_step_tv);
        mMainLayout = (ScrollView) findViewById(R.id.main_layout);

        mLast_step_tv.setTextColor(Variable.MAIN_COLOR);
        mEnter_apply_submit_btn.setBackground(ShapeUtil.getDrawable(Util.toDip(40), Variable.MAIN_COLOR));

        // Resolved before the three texts below, because each of them formats fuseName into its
        // string.
        fuseName = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/enterApplyFuseName", ResourceUtils.getString(R.string.enter_apply2_fuse_name));

        mChoose_img_label.setText(mContext.getString(R.string.enter_apply2_choose_img, fuseName));
        ((TextView) findViewById(R.id.fuse_name)).setText(mContext.getString(R.string.enter_apply2_set_name, fuseName));
        mName_et.setHint(mContext.getString(R.string.enter_apply2_hint_name, fuseName));
    }

    private void setListener() {
        mEnter_apply_submit_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                upLoadApply();
            }
        });
        mChoose_img.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                //选择采收证书
                chooseFile(HARVEST_IMAGE_CODE);
            }
        });

        mCertif_img.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Caps certificates at three; at three, taps open no picker.
                if (certificateFiles.size() < 3) {
                    //选择证件照
                    chooseFile(CERTI_IMAGE_CODE);
                }
            }
        });

        mAddress_tv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The chosen address comes back in onActivityResult under ADDRESSCALLBACK.
                Go2Util.startDetailActivityForResult(mContext, sign, "UpdateInfoSelectAddress", null, null, ADDRESSCALLBACK);
            }
        });

        mLast_step_tv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                finish();
            }
        });

        // Infers keyboard visibility from the window's visible frame on every layout pass, since
        // the platform offers no direct keyboard callback.
        final View decorView = mActivity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // Example: decor height 2000 and visible frame 1200 give a ratio of 0.6, which is
                // below 0.8, so the keyboard counts as shown.
                int displayHight = rect.bottom - rect.top;
                int hight = decorView.getHeight();
                boolean visible = (((double) displayHight / hight) < 0.8);

                // Repeated layout passes with the same state return here without touching the
                // padding.
                if (keybordisShow != visible) {
                    keybordisShow = visible;
                    int statusBarHeight = 0;
                    try {
                        // Reads the status bar height through reflection on the platform's
                        // internal dimen class; on any failure it stays 0, and the keyboard height
                        // then includes the status bar.
                        Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                        Object object = clazz.newInstance();
                        Field field = clazz.getField("status_bar_height");
                        int id = Integer.parseInt(field.get(object).toString());
                        statusBarHeight = mActivity.getResources().getDimensionPixelSize(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Example: 2000 - 1200 - 60 = 740 pixels of keyboard.
                    int keybordHight = hight - displayHight - statusBarHeight;
                    onSoftKeyBoardVisible(visible, keybordHight);
                }
            }
        });
    }

    private void onSoftKeyBoardVisible(boolean visible, int keybordHight) {
        if (visible) {
            // Pads by two thirds of the keyboard height with integer division, e.g. 740 * 2 / 3 =
            // 493, so lower fields can scroll above the keyboard.
            mMainLayout.setPadding(0, 0, 0, keybordHight * 2 / 3);
        } else {
            mMainLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 选择图片文件
     */
    private void chooseFile(int requestCode) {
        // Opens any content picker for images; the result returns under the given requestCode.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");//限制上传的类型
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, requestCode);
    }

    //获取申请信息
    private boolean obtainApplyInfo() {
        //获取信息
        company_name = mName_et.getText().toString();
        // Checks run in a fixed order: name, contact, image, phone present, phone format, at least
        // one certificate, ID number, then the email format. The first failure shows a toast and
        // returns false; fields already read stay assigned.
        if (Util.isEmpty(company_name)) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.enter_apply2_name_toast));
            return false;
        }
        // The name and contact are checked untrimmed, so whitespace-only input passes if
        // Util.isEmpty does not trim; the phone and ID number are trimmed first.
        contact_name = mUsername_et.getText().toString();
        if (Util.isEmpty(contact_name)) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.enter_apply2_username_toast));
            return false;
        }

        if (Util.isEmpty(harvestFile)) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.enter_apply2_img_toast));
            return false;
        }


        phone = mTel_et.getText().toString().trim();
        if (Util.isEmpty(phone)) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.enter_apply2_tel_toast));
            return false;
        }

        if (!ValidateHelper.isMobileNO(phone)) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.enter_apply2_tel_validate));
            return false;
        }

        if (certificateFiles.size() <= 0) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.enter_apply2_prove_toast));
            return false;
        }
        cert_number = mIdentity_et.getText().toString().trim();
        if (Util.isEmpty(cert_number)) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.enter_apply2_cert_toast));
            return false;
        }
        //邮箱可以为空但不能格式错误
        email = mEmail_et.getText().toString();
        // An empty email passes; a non-empty one must match ValidateHelper.isEmail.
        if (!Util.isEmpty(email)) {
            if (!ValidateHelper.isEmail(email)) {
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.enter_apply2_email_validate));
                return false;
            }
        }

        // Brief and remark are optional and unchecked.
        brief = mBrief_et.getText().toString();
        remark = mRemarks_et.getText().toString();
        return true;
    }

    private void upLoadApply() {
        // Nothing is sent unless every validation passes; the fields it fills are the source of
        // the params.
        if (obtainApplyInfo()) {
            //上传信息到服务器
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("type", account_type);
            params.put("contact_name", contact_name);
            params.put("phone", phone);
            // Optional values are added only when non-empty, so the server never receives empty
            // keys for them.
            if (!TextUtils.isEmpty(email)) {
                params.put("contact_email", email);
            }
            if (!TextUtils.isEmpty(brief)) {
                params.put("brief", brief);
            }
            params.put("company_name", company_name);
            if (!TextUtils.isEmpty(province_id)) {
                params.put("province_id", province_id);
            }
            if (!TextUtils.isEmpty(city_id)) {
                params.put("city_id", city_id);
            }
            if (!TextUtils.isEmpty(area_id)) {
                params.put("area_id", area_id);
            }
            params.put("cert_number", cert_number);
            if (!TextUtils.isEmpty(remark)) {
                params.put("remark", remark);
            }

            // Validation guarantees harvestFile is non-empty here, so this File has a path.
            params.put("indexpic", new File(harvestFile));

            // Example: two certificates produce keys qualification[0] and qualification[1], in
            // selection order.
            for (int i = 0, size = certificateFiles.size(); i < size; i++) {
                params.put("qualification[" + i + "]", new File(certificateFiles.get(i)));
            }

            // The token is attached only when a user token is set.
            if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                params.put("access_token", Variable.SETTING_USER_TOKEN);
            }


            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/uploadApplyInfo");
            //进行耗时操作
            DialogUtil.showProgress(mContext, ResourceUtils.getString(R.string.enter_apply2ing), false);
            mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
                        @Override
                        public void successResponse(String response) {
                            DialogUtil.dismissProgress();
                            // A response rejected by isValidData gets the generic failure toast
                            // and no JSON parsing.
                            if (!ValidateHelper.isValidData(mActivity, response, false)) {
                                //加载失败
                                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.enter_apply_failure));
                                return;
                            }

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject != null) {
                                    String error_code = JsonUtil.parseJsonBykey(jsonObject, "error_code");
                                    String error_message = JsonUtil.parseJsonBykey(jsonObject, "error_message");
                                    String data = JsonUtil.parseJsonBykey(jsonObject, "data");

                                    // Success needs error_code "0" and non-empty data; any other
                                    // reply shows the server's error_message instead.
                                    if (TextUtils.equals("0", error_code) && !TextUtils.isEmpty(data)) {
                                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.enter_apply_success));
                                        if (ModUserCenterApplyAdmissionActivity.activities != null) {
                                            // Finishes every registered activity, including this
                                            // one, which onCreate added.
                                            for (int i = 0, size = ModUserCenterApplyAdmissionActivity.activities.size(); i < size; i++) {
                                                ModUserCenterApplyAdmissionActivity.activities.get(i).finish();
                                            }
                                        }
                                    } else {
                                        CustomToast.showToast(mContext, error_message);
                                    }
                                }
                            } catch (JSONException e) {
                                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.enter_apply_failure));
                                e.printStackTrace();
                            }
                        }
                    }, new HGLNet.ErrorResponseListener() {

                        @Override
                        public void errorResponse(String error_message) {
                            DialogUtil.dismissProgress();
                            CustomToast.showToast(mContext, error_message);
                        }
                    },
                    params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the picker without a choice keeps any image chosen earlier, along with
        // its preview.
        if (requestCode == HARVEST_IMAGE_CODE) {
            //采收证书
            String harvest = getResultFile(data);
            if (!Util.isEmpty(harvest)) {
                harvestFile = harvest;
                //加载图片
                ImageLoaderUtil.loadingImg(mContext, new File(harvestFile), mChoose_img, ImageLoaderUtil.loading_50);
            }
        } else if (requestCode == CERTI_IMAGE_CODE) {
            //证件照

            String file = getResultFile(data);
            // An empty or null path is ignored inside handlerCertificateImgs, so a cancelled pick
            // changes nothing.
            handlerCertificateImgs(file);

        } else if (requestCode == ADDRESSCALLBACK && data != null) {

            // Each return overwrites all three ids, with null for any extra that is absent; the
            // shown address text changes only when the address is non-empty.
            city_id = data.getStringExtra("city_id");
            province_id = data.getStringExtra("provice_id");
            area_id = data.getStringExtra("district_id");
            address = data.getStringExtra("address");

            if (!TextUtils.isEmpty(address)) {
                mAddress_tv.setText(address);
            }
        }
    }

    /**
     * 整理证件照
     *
     * @param file 选中的图片路径
     */
    private void handlerCertificateImgs(String file) {
        // Any exception while building the thumbnail is only logged.
        try {
            if (!Util.isEmpty(file)) {
                //检查是否已经存在改文件，如果已经存在，吐司提示，否则，加入列表显示
                if (certificateFiles.contains(file)) {
                    showToast(ResourceUtils.getString(R.string.enter_apply2_error));
                } else {
                    certificateFiles.add(file);

                    int size = certificateFiles.size();
                    // Three is the cap, matching the size check in the add view's click listener.
                    if (size == 3) {
                        //最多三张
                        Util.setVisibility(mCertif_img, View.GONE);
                    }
                    // With the first certificate added, the add view is shifted 20dp left to
                    // overlap it.
                    if (size == 1) {
                        LinearLayout.LayoutParams certifParams= (LinearLayout.LayoutParams) mCertif_img.getLayoutParams();
                        certifParams.setMargins(-Util.toDip(20),0,0,0);
                        mCertif_img.setLayoutParams(certifParams);
                    }

                    CircleImageView imageView = new CircleImageView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.toDip(50), Util.toDip(50));
                    // Inserts before the current last child, which stays last: the first thumbnail
                    // goes to index 0 with no margin, and each later one overlaps its neighbour by
                    // 20dp.
                    int index = mCertifImgsLayout.getChildCount() - 1;
                    if (index > 0) {
                        params.setMargins(-Util.toDip(20), 0, 0, 0);
                    }
                    // Tagging with the path ties each thumbnail to its list entry.
                    imageView.setTag(file);
                    imageView.setLayoutParams(params);
                    //加载图片
                    ImageLoaderUtil.loadingImg(mContext, new File(file), imageView, ImageLoaderUtil.loading_50);
                    mCertifImgsLayout.addView(imageView, index);
                    imageView.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            // The path captured here is the one removed from certificateFiles if
                            // deletion is confirmed.
                            showDeleteDialog(v, file);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirming removes the thumbnail and resets the new first child's margin so it is not
     * shifted. It re-shows the add view, since the count is now below three, and drops the path
     * from the list.
     */
    private void showDeleteDialog(final View imgView, final String file) {
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setTitle(ResourceUtils.getString(R.string.app_tip))
                .setMessage(ResourceUtils.getString(R.string.enter_apply2_delete))
                .addButton(ResourceUtils.getString(R.string.cancle), null)
                .addButton(ResourceUtils.getString(R.string.ok_label), new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        mCertifImgsLayout.removeView(imgView);
                        LinearLayout.LayoutParams firstChildParams= (LinearLayout.LayoutParams) mCertifImgsLayout.getChildAt(0).getLayoutParams();
                        firstChildParams.setMargins(0,0,0,0);
                        mCertifImgsLayout.getChildAt(0).setLayoutParams(firstChildParams);
                        Util.setVisibility(mCertif_img, View.VISIBLE);
                        certificateFiles.remove(file);
                    }
                })
                .show();
    }


    private String getResultFile(Intent data) {
        if (data != null) {
            try {
                if (data.getData() == null) {
                    return null;
                }
                Uri uri = data.getData();
                String fileName;
                if (null != data.getData()
                        && data.getData().toString().startsWith("file:///")) {
                    fileName = data.getData().getPath();
                } else {
                    fileName = ImagePathUtil.getPath(mContext, uri);
                }
                return fileName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
