/*
 * Shows the real-name verification status and lets the user retake and re-upload a photo. The
 * status code starts from Variable.IDENTITY_VERIFICATION_ISVERIFY and is replaced by the stored
 * user's value when a record matches the current token. initView then picks the pending, passed or
 * rejected layout, or finishes for any other code. The retake button starts a capture through
 * ImageCaptureUtil and uploads via the same service as the capture screen. The receiver listens on
 * the capture screen's action. On "success" it reloads user info and reopens this screen, so the
 * page is rebuilt with the new status.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.service.ModUserCenterAuthenticationService;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ImageCaptureUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 实名认证结果
 *
 */
@SuppressLint("NewApi")
public class ModUserCenterAuthenticationResultActivity extends BaseSimpleActivity {


    private int       btnColor;//按钮颜色

    /**
     * Only "1", "2" and "3" keep the screen open; an empty or other value makes initView finish
     * it.
     */
    private String    isVerify = "";//1-待审核 2-已通过 3-未通过
    /**
     * Created on the first "start" broadcast; it is cleared only where it is dismissed.
     */
    private Dialog         dialog;

    private UpLoadReceiver receiver;

    /**
     * Stays null when there is no token or no matching stored row; setData1 and setData2 then
     * leave the user-specific texts as the layout defines them.
     */
    private UserBean       userBean;//用户对象
    private static final int   IMAGE_CAPTURE_CODE = 12;//相机
    private String             imgPath;//上传图像的地址
    private View mContentView;

    private ImageView identity_verification_icon_iv;//顶部图片
    private TextView identity_verification_result_tv;//审核结果说明
    private LinearLayout  identity_verification_tip_tv_layout;//tip及重新拍照菜单
    private TextView identity_verification_tip_tv;//tip说明
    private TextView           identity_verification_recamera_tv;//重新拍照
    private RelativeLayout     identity_verification_success_info_layout;//姓名 身份证号 说明内容
    private TextView           identity_verification_success_info_name_tv, identity_verification_success_info_ID_tv;//姓名 身份证号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.usercenter0_identity_verification_result_layout, null);
        }
        assignViews(mContentView);
        setContentView(mContentView);

        btnColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#e73b58"));
        initBaseViews();
        // These three steps must run in order: the global status is read first, getUserFromDB may
        // override it, and only then does initView branch on it.
        isVerify = Variable.IDENTITY_VERIFICATION_ISVERIFY;
        getUserFromDB();
        initView();
        setOnClickListener();
        registerBroadCast();
    }

    private void assignViews(View mContentView) {
        identity_verification_icon_iv = (ImageView) mContentView.findViewById(R.id.identity_verification_icon_iv);
        identity_verification_result_tv = (TextView) mContentView.findViewById(R.id.identity_verification_result_tv);
        identity_verification_tip_tv_layout = (LinearLayout) mContentView.findViewById(R.id.identity_verification_tip_tv_layout);
        identity_verification_tip_tv = (TextView) mContentView.findViewById(R.id.identity_verification_tip_tv);
        identity_verification_recamera_tv = (TextView) mContentView.findViewById(R.id.identity_verification_recamera_tv);
        identity_verification_success_info_layout = (RelativeLayout) mContentView.findViewById(R.id.identity_verification_success_info_layout);
        identity_verification_success_info_name_tv = (TextView) mContentView.findViewById(R.id.identity_verification_success_info_name_tv);
        identity_verification_success_info_ID_tv = (TextView) mContentView.findViewById(R.id.identity_verification_success_info_ID_tv);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.user_trueth_name));
    }

    private void initView() {

        mRequestLayout.setVisibility(View.GONE);

        identity_verification_recamera_tv.setBackground(ViewBackGroundUtil.myCustomShape(10, 0xffe83b58, 0, 0));

        // Codes are compared as strings, so a code such as "01" matches no branch and closes the
        // screen.
        if (TextUtils.equals("1", isVerify)) {//1-待审核


            setData0();

        } else if (TextUtils.equals("2", isVerify)) {//2-已通过


            setData1();

        } else if (TextUtils.equals("3", isVerify)) {//3-未通过


            setData2();

        } else {

            finish();
        }
    }

    private void setOnClickListener() {
        identity_verification_recamera_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // It stays disabled until a cancelled capture or a "fail" broadcast re-enables it.
                identity_verification_recamera_tv.setEnabled(false);
                goToCamera();
            }
        });
    }

    //设置认证待审核数据
    private void setData0() {
        identity_verification_result_tv.setText(getResources().getString(R.string.user_id_wait));
        identity_verification_tip_tv.setText(getResources().getString(R.string.user_id_upload_success));
        identity_verification_tip_tv_layout.setVisibility(View.VISIBLE);

        ThemeUtil.setImageResource(mContext, identity_verification_icon_iv,
                R.drawable.identity_verification_header_wait);
    }

    //设置认证通过数据
    private void setData1() {
        identity_verification_result_tv.setText(getResources().getString(R.string.user_id_passed));
        ThemeUtil.setImageResource(mContext, identity_verification_icon_iv,
                R.drawable.identity_verification_header_passed);
        identity_verification_tip_tv_layout.setVisibility(View.GONE);
        identity_verification_success_info_layout.setVisibility(View.VISIBLE);
        if (userBean != null) {
            try {
                // Only the first character of the name is kept, for example "ABC" becomes "A*". A
                // null or empty name throws here, and the catch leaves the text unchanged.
                identity_verification_success_info_name_tv.setText(userBean.getName().subSequence(0, 1) + "*");//只有姓显示，后面只显示*号
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!TextUtils.isEmpty(userBean.getIdentification())) {
                    String ID = userBean.getIdentification();
                    // Only the first and last characters are kept with sixteen asterisks between
                    // them, so "A12345B" shows as "A****************B". A one-character value
                    // shows that character at both ends.
                    String start = ID.substring(0, 1);//截取开始
                    String end = ID.substring(ID.length() - 1, ID.length());//截取结束
                    identity_verification_success_info_ID_tv.setText(start + "****************" + end);//只显示头尾号，中间都用*号
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //设置认证未通过数据
    private void setData2() {
        identity_verification_result_tv.setText(getResources().getString(R.string.user_id_unpassed));

        if (userBean != null) {
            // Uses the rejection reason stored on the user and falls back to a generic reason when
            // it is empty.
            identity_verification_tip_tv.setText(!TextUtils.isEmpty(userBean.getVerfy_refuse_desc())
                    ? userBean.getVerfy_refuse_desc() : getResources().getString(R.string.user_id_unpassed_reason));
        }

        ThemeUtil.setImageResource(mContext, identity_verification_icon_iv,
                R.drawable.identity_verification_header_failed);
        identity_verification_tip_tv_layout.setVisibility(View.VISIBLE);
        identity_verification_recamera_tv.setVisibility(View.VISIBLE);

    }

    //========为用户对象赋值===========
    private void getUserFromDB() {

        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            // Single quotes in the token are doubled so the token stays inside the SQL string
            // literal of the where clause; only the first matching row is used.
            List<UserBean> list = fdb.findAllByWhere(UserBean.class, "access_token='"
                    + Variable.SETTING_USER_TOKEN.replace("'", "''") + "'");
            if (list != null && list.size() > 0) {
                userBean = list.get(0);
                // An empty stored status keeps the value already taken from Variable.
                if (!TextUtils.isEmpty(userBean.getIsVerify())) {
                    isVerify = userBean.getIsVerify();
                }
            }
        }
    }

    //===========相机拍照============
    private void goToCamera() {

        String path = ImageCaptureUtil.getPicSavePath(mContext);
        String picName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        // imgPath is built from the same folder and file name passed to getCaptureIntent, so the
        // upload later reads the file the capture was asked to write.
        imgPath = path + picName;
        Intent intent = ImageCaptureUtil.getCaptureIntent(mContext, path, picName);
        startActivityForResult(intent, IMAGE_CAPTURE_CODE);

    }

    //===========上传图片==========
    private void uploadImage() {

        // Uses the same endpoint and extras as the capture screen, so both screens get progress
        // through the shared broadcast action.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_update_baseinfo");
        //=====执行上传照片操作=====
        Intent intent = new Intent(this, ModUserCenterAuthenticationService.class);
        intent.putExtra("uploadUrl", url);
        ArrayList<String> pics = new ArrayList<String>();
        pics.add(imgPath);
        intent.putStringArrayListExtra("picUrlList", pics);
        startService(intent);

    }

    //===========接收广播=========
    private void registerBroadCast() {

        if (receiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ModUserCenterAuthenticationActivity.BRACTION);
            receiver = new UpLoadReceiver();
            registerReceiver(receiver, intentFilter);
        }
    }

    private void getUserInfo() {
        Util.getUserInfo(mContext, new LoadUserInfoListener() {
            @Override
            public void success(UserBean userBean) {
                // Both success and error reopen the result screen and finish this one, so the new
                // instance reads its status again in onCreate.
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterAuthenticationResult", null), "", "", null);
                finish();
            }

            @Override
            public void error() {

                Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterAuthenticationResult", null), "", "", null);
                finish();
            }
        });
    }

    //==========页面销毁==========
    @Override
    protected void onDestroy() {
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    //===========结果回调=========
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK result with a non-empty imgPath starts
        // an upload. After RESULT_OK the retake button stays disabled until a "fail" broadcast.
        if (RESULT_OK == resultCode) {

            if (!Util.isEmpty(imgPath)) {
                uploadImage();
            }
        }else {
            identity_verification_recamera_tv.setEnabled(true);
        }
    }

    //==========广播接收==========
    private class UpLoadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(ModUserCenterAuthenticationActivity.BRACTION)) {

                String upload_state = intent.getStringExtra("upload_state");
                if (TextUtils.equals(upload_state, "start")) {

                    if (dialog == null) {
                        dialog = MMProgress.showProgress(mContext,
                                getResources().getString(R.string.user_uploading), false);
                    }

                } else {

                    // The dialog is dismissed only once the activity is finishing or destroyed.
                    // Either way it is cleared only when dismissed. Any non-"start" state,
                    // including "update", dismisses it.
                    if (dialog != null && Util.isActivityFinished(mContext) && dialog != null) {
                        MMProgress.dismissProgress(dialog);
                        dialog = null;
                    }

                    // A failure re-enables the retake button without showing a message; "update"
                    // broadcasts only reach the dismissal check above and show no progress on this
                    // screen.
                    if (TextUtils.equals(upload_state, "fail")) {
                        identity_verification_recamera_tv.setEnabled(true);
                    } else if (TextUtils.equals(upload_state, "success")) {
                        // Success reloads user info, which replaces this screen with a fresh
                        // instance showing the new status.
                        getUserInfo();
                    }
                }
            }
        }
    }
}
