/*
 * Runs the real-name verification capture screen, from showing the rules to starting the upload
 * and reacting to it. Tapping the camera area disables it and asks for camera permission.
 * goToCamera then sends the system camera to a timestamped JPEG path held in imgPath. A RESULT_OK
 * capture passes that path to ModUserCenterAuthenticationService. The receiver, registered in
 * onCreate and unregistered in onDestroy, follows BRACTION broadcasts to show a dialog and
 * progress bar. On "success" it reloads user info, then opens the result screen and finishes.
 */
package com.zenbefen.android.factory;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.service.ModUserCenterAuthenticationService;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpannableStringUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 实名认证
 */
@SuppressLint("NewApi")
public class ModUserCenterAuthenticationActivity extends BaseSimpleActivity {

    private View mContentView;
    private RelativeLayout     identity_verification_tip_iv_layout;
    private ImageView          identity_verification_tip_iv;
    private TextView           identity_verification_tip_tv1, identity_verification_tip_tv2;
    private LinearLayout       identity_verification_camera_iv_layout;
    /**
     * Both this screen's and the result screen's receivers filter on this action; each reads an
     * "upload_state" extra ("start", "update", "fail", "success"), and "update" also reads an int
     * "progress".
     */
    public static final String BRACTION = "UserIdentityVerification_Updata";//实名认证更新数据广播

    /**
     * Request code for the camera launch; onActivityResult only uploads when it sees this code.
     */
    private static final int   IMAGE_CAPTURE_CODE = 12;//相机
    /**
     * Set just before the camera launches and read again in onActivityResult, so it must still
     * hold the same path when the result returns.
     */
    private String             imgPath;//上传图像的地址

    /**
     * Non-null only while the upload dialog is showing; the "start" branch checks it so repeated
     * "start" broadcasts do not stack dialogs.
     */
    private Dialog             loadingProgress;

    private int                btnColor;//按钮颜色

    /**
     * Non-null exactly while registered, which lets onDestroy unregister only once.
     */
    private UpLoadReceiver receiver;
    private static final String TAG = "ModUserCenterAuthenticationActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.usercenter0_identity_verification_index_layout, null);
        }
        assignViews(mContentView);
        setContentView(mContentView);
        // Takes the module's button colour, falls back to the global colorScheme and then to
        // "#e73b58".
        btnColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#e73b58"));
        initView();
        setOnClickListener();
        initActionBarProgressBar();
        // Registered at creation so broadcasts sent while the camera app is in front still reach
        // this screen.
        registerBroadCast();
    }

    private void assignViews(View mContentView) {
        identity_verification_tip_iv_layout = (RelativeLayout) mContentView.findViewById(R.id.identity_verification_tip_iv_layout);
        identity_verification_tip_iv = (ImageView) mContentView.findViewById(R.id.identity_verification_tip_iv);
        identity_verification_tip_tv1 = (TextView) mContentView.findViewById(R.id.identity_verification_tip_tv1);
        identity_verification_tip_tv2 = (TextView) mContentView.findViewById(R.id.identity_verification_tip_tv2);
        identity_verification_camera_iv_layout = (LinearLayout) mContentView.findViewById(R.id.identity_verification_camera_iv_layout);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.user_trueth_name));
    }

    private void initView() {

        String str1 = getResources().getString(R.string.user_realname_authen_rule1);
        String str2 = getResources().getString(R.string.user_realname_authen_rule2);

        // The span arguments 0 to 1 mark the start of each rule text in the same red as the camera
        // button.
        identity_verification_tip_tv1.setText(SpannableStringUtil.addColor(mContext, str1, 0, 1, 0xffe83b58));
        identity_verification_tip_tv2.setText(SpannableStringUtil.addColor(mContext, str2, 0, 1, 0xffe83b58));

        identity_verification_camera_iv_layout.setBackground(ViewBackGroundUtil.myCustomShape(10, 0xffe83b58, 0, 0));

        //===========布局参数调整==================
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) identity_verification_tip_iv_layout.getLayoutParams();
        // The tip image keeps a 1.59:1 ratio across the screen width minus a margin; for example a
        // width of 990 gives a height of (int)(990 / 1.59) = 622.
        int wid = Variable.WIDTH - Util.toDip(30);
        int height = (int) (wid / 1.59);
        lp1.width = wid;
        lp1.height = height;
        identity_verification_tip_iv_layout.setLayoutParams(lp1);
        // The inner image gets the same size as its container so it fills it exactly.
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) identity_verification_tip_iv.getLayoutParams();
        lp2.width = wid;
        lp2.height = height;
        identity_verification_tip_iv.setLayoutParams(lp2);

    }

    private void setOnClickListener() {

        identity_verification_camera_iv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled to block repeated taps; it is re-enabled by a permission denial, by
                // onActivityResult, or by a "fail" broadcast.
                identity_verification_camera_iv_layout.setEnabled(false);
                requestPermission(9, new String[]{Manifest.permission.CAMERA}, new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        goToCamera();
                    }

                    @Override
                    public void permissionsDenied() {
                        identity_verification_camera_iv_layout.setEnabled(true);
                    }
                });

            }
        });
    }

    //===========相机拍照============
    private void goToCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String filePath = StorageUtils.getPath(BaseApplication.getInstance());
        File fileParent = new File(filePath);
        // The storage directory may not exist yet, and the camera cannot write into a missing
        // folder.
        if (!fileParent.exists()) {
            fileParent.mkdirs();
        }
        // The name has second resolution, so two captures in the same second share a path and the
        // second overwrites the first.
        imgPath = StorageUtils.getPath(BaseApplication.getInstance())
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date())
                + ".jpg";
        //启动系统相机
        File file = new File(imgPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        startActivityForResult(intent, IMAGE_CAPTURE_CODE);
    }

    //===========上传图片==========
    private void uploadImage() {

        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(imgPath)) {
            params.put("real_name_certificate", new File(imgPath));
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_update_baseinfo");
        //=====执行上传照片操作=====
        Intent intent = new Intent(this, ModUserCenterAuthenticationService.class);
        // The service gets the endpoint and a one-element list holding the local photo path under
        // "picUrlList".
        intent.putExtra("uploadUrl", url);
        ArrayList<String> pics = new ArrayList<String>();
        pics.add(imgPath);
        intent.putStringArrayListExtra("picUrlList", pics);
        startService(intent);

    }

    //===========接收广播==========
    private void registerBroadCast() {

        // Guards against registering a second receiver for the same action.
        if (receiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BRACTION);
            receiver = new UpLoadReceiver();
            registerReceiver(receiver, intentFilter);
        }
    }

    private void getUserInfo() {
        Util.getUserInfo(mContext, new LoadUserInfoListener() {
            @Override
            public void success(UserBean userBean) {
                // The result screen is opened before finishing, so the capture screen does not
                // stay in the back stack.
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterAuthenticationResult", null), "", "", null);

                ModUserCenterAuthenticationActivity.this.finish();
            }

            @Override
            public void error() {
                // If loading the user info fails, the screen just closes and no result page is
                // opened.
                ModUserCenterAuthenticationActivity.this.finish();

            }
        });
    }

    //==========页面销毁==========
    @Override
    protected void onDestroy() {
        if (receiver != null) {
            // Unregistered before super.onDestroy so the receiver cannot fire into a destroyed
            // activity.
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    //===========结果回调==========
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "resultCode : " + resultCode);
        // A cancelled capture or an empty imgPath starts no upload.
        if (IMAGE_CAPTURE_CODE == requestCode) {
            if (resultCode == RESULT_OK) {
                if (!Util.isEmpty(imgPath)) {
                    uploadImage();
                }
            }
        }
        // The camera area is re-enabled after any result, whether or not an upload started.
        identity_verification_camera_iv_layout.setEnabled(true);
    }

    //==========广播接收==========
    private class UpLoadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(BRACTION)) {
                String upload_state = intent.getStringExtra("upload_state");
                if (TextUtils.equals(upload_state, "start")) {

                    if (loadingProgress == null) {
                        loadingProgress = MMProgress.showProgress(mContext,
                                getResources().getString(R.string.user_uploading), false);
                    }

                } else if (TextUtils.equals(upload_state, "update")) {
                    // Defaults to 0 when the broadcast carries no progress value.
                    int currentProgress = intent.getIntExtra("progress", 0);
                    actionBar.setProgress(currentProgress);
                } else {
                    // Every state other than "start" and "update" is treated as finished: the bar
                    // is hidden and the dialog dismissed before checking for "fail" or "success".
                    // An unknown state only does that cleanup.
                    actionBar.hideProgress();
                    if (loadingProgress != null && loadingProgress != null) {
                        MMProgress.dismissProgress(loadingProgress);
                        loadingProgress = null;
                    }
                    if (TextUtils.equals(upload_state, "fail")) {
                        // Lets the user try again and shows a failure toast.
                        identity_verification_camera_iv_layout.setEnabled(true);
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.usercenter_upload_fail));
                    } else if (TextUtils.equals(upload_state, "success")) {
                        // Success goes through getUserInfo, which opens the result page and closes
                        // this one.
                        getUserInfo();
                    }
                }
            }
        }
    }
}
