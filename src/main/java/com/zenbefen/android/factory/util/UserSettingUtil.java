/*
 * Backs the user-centre and settings screens. It binds stored reading preferences (night mode,
 * font size) to widgets, toggles network and push options, and opens other screens through Go2Util
 * routes prefixed with a module sign. It also clears caches, logs out, sends daily sign-in
 * requests and handles the avatar flow. The avatar flow needs three calls in order: a selection
 * method records avatarPath and launches a picker or camera, the host Activity passes its
 * onActivityResult arguments to goHandelAvatarFile, and uploadPhoto posts the saved file. The two
 * sign-in paths share the userCanCheckIn flag, so a repeat tap on the same instance while a
 * request is pending starts no second request.
 */
package com.zenbefen.android.factory.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.bean.CheckInBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.callback.LoginOutListener;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.file.ClearCacheTask;
import com.zenbefen.android.factory.util.file.UpDateInfoUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.SelectAvatarView;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.file.FileHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;

/**
 * Holds one screen's context plus the stores it reads and writes; create it once per screen so
 * avatarPath and userCanCheckIn persist between the calls that depend on them.
 */
public class UserSettingUtil {

    /**
     * Cast to Activity by the avatar selection methods, so those methods need an Activity here;
     * the other methods only need a Context.
     */
    private Context mContext;


    /**
     * Local database that holds the DBDetailBean preference rows (keys "myStyleUrl" and
     * "myFontUrl") and the reading-history tables that deleteReadData empties.
     */
    private FinalDb fdb;
    private SharedPreferenceService mSharedPreferenceService;
    /**
     * Only the pre-KitKat album branch of goHandelAvatarFile assigns it; its finally block closes
     * it afterwards.
     */
    private Cursor cursor;

    /**
     * API level 19 is Android 4.4 KitKat; goHandelAvatarFile uses this to pick how to resolve a
     * content Uri to a file path.
     */
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= 19;//判断系统版本是否为KitKat及以上;
    /**
     * Request code for the album picker; the same value must reach goHandelAvatarFile as
     * requestCode for the gallery branch to run.
     */
    private static final int IMAGE_CODE = 23;
    /**
     * Request code for the camera; goHandelAvatarFile then decodes the file at avatarPath rather
     * than reading the result Intent.
     */
    private static final int IMAGE_CAPTURE_CODE = 12;

    private UserBean infoBean;

    /**
     * Shared across the avatar flow: set before the camera launches or while an album result is
     * handled, used as the save target for the decoded bitmap, and read by uploadPhoto as the file
     * to send. Any non-empty value is enough for uploadPhoto to proceed.
     */
    private String avatarPath;
    private String oldresponse;
    private DataRequestUtil mDataRequestUtil;
    /**
     * Guard against overlapping sign-in requests: cleared just before a request is sent and set
     * back to true in both the success and error callbacks.
     */
    private boolean userCanCheckIn = true;

    private ProgressDialog mDialog;
    /**
     * Module sign used as the prefix of every Go2Util route and login redirect; the constructor
     * replaces an empty value with "user".
     */
    private String sign;
    private String imgField = "";
    /**
     * Switches uploadPhoto to the alternate endpoint and parameter name; it changes only through
     * setXinHuaShe.
     */
    private boolean isXinHuaShe = false;

    public UserSettingUtil(Context mContext, FinalDb fdb,
                           SharedPreferenceService mSharedPreferenceService, String sign) {
        // A null or empty sign becomes "user", so route joins always receive a non-empty prefix.
        this.sign = TextUtils.isEmpty(sign)?"user":sign;
        this.fdb = fdb;
        this.mContext = mContext;
        this.mSharedPreferenceService = mSharedPreferenceService;
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
    }

    /**
     * Shows the stored night-mode flag on the checkbox, then persists each later toggle as "1" or
     * "0" under the "myStyleUrl" row.
     */
    public void setNewsDetailNeight(CheckBox setting_neight) {
        DBDetailBean bean = (DBDetailBean) Util.find(fdb,
                DBDetailBean.class, "myStyleUrl");

        boolean isNeight = false;
        // With no stored row, the box starts unchecked because false is both the initial value and
        // the default passed to ConvertUtils.
        if (bean != null) {
            isNeight = ConvertUtils.toBoolean(bean.getData(), isNeight);
        }
        // The box is set before the listener is attached, so restoring the stored state does not
        // write it back or send a report.
        setting_neight.setChecked(isNeight);
        setting_neight
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        Util.save(fdb, DBDetailBean.class,
                                isChecked ? "1" : "0", "myStyleUrl");
                        UserCenterReportUtil.reportSettingMenu(mContext, "夜间模式设置");

                    }
                });

    }

    /**
     * Lets a caller take the stored font code itself instead of having the radio group show it.
     */
    public interface ISetFont {
        void setFont(String font);
    }

    /**
     * 设置字体
     */
    public void setNewsDetailFont(RadioGroup fontRadioGroup, ISetFont listener) {

        // Stored codes map "0" to small, "2" to big and "3" to biggest. Null, "1" or any other
        // value falls back to normal.
        DBDetailBean bean = (DBDetailBean) Util.find(fdb,
                DBDetailBean.class, "myFontUrl");
        String fontsize = null;
        if (bean != null) {
            fontsize = bean.getData();
        }
        final int rb_id;
        if (TextUtils.equals("0", fontsize)) {
            rb_id = R.id.font_small_rb;
        } else if (TextUtils.equals("2", fontsize)) {
            rb_id = R.id.font_big_rb;
        } else if (TextUtils.equals("3", fontsize)) {
            rb_id = R.id.font_bigest_rb;
        } else {
            rb_id = R.id.font_normal_rb;
        }
        // With a listener, the raw stored code is handed over (it may be null when nothing is
        // saved) and the radio group is left as it is. Only without a listener is the matching
        // button checked.
        if (listener != null) {
            listener.setFont(fontsize);
        } else {
            fontRadioGroup.check(rb_id);
        }
        // Attached after the initial check, so restoring the state does not re-save or report.
        // Each selection saves the inverse of the code mapping above. For example, choosing the
        // big button stores "2", which the next call turns back into font_big_rb.
        fontRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.font_small_rb) {
                    Util.save(fdb, DBDetailBean.class, "0", "myFontUrl");
                }
                if (checkedId == R.id.font_normal_rb) {
                    Util.save(fdb, DBDetailBean.class, "1", "myFontUrl");
                }
                if (checkedId == R.id.font_big_rb) {
                    Util.save(fdb, DBDetailBean.class, "2", "myFontUrl");
                }
                if (checkedId == R.id.font_bigest_rb) {
                    Util.save(fdb, DBDetailBean.class, "3", "myFontUrl");
                }
                UserCenterReportUtil.reportSettingMenu(mContext, "字体设置");

            }
        });

    }


    /**
     * 选择头像
     */
    public void goSelectUserAvatar2(String title) {
        // The dialog is sized to 80% of Variable.WIDTH with wrap-content height. In this variant
        // button 0 opens the album and button 1 opens the camera, the reverse of
        // goSelectUserAvatar.
        final SelectAvatarView view = new SelectAvatarView(mContext, title);
        final Dialog dialog = MMAlert.showAlert(mContext, view, true, (int) (Variable.WIDTH * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setOnAvatarSelectListener(new SelectAvatarView.OnAvatarSelectListener() {

            @Override
            public void onAvatarSelect(int whichButton) {
                switch (whichButton) {
                    case 0: //从相册中选择
                        Intent intent = ImageCaptureUtil.getPicturePickIntent();
                        ((Activity) mContext).startActivityForResult(intent, IMAGE_CODE);
                        break;
                    case 1://拍照

                        // avatarPath is built from the save directory plus a timestamp name in
                        // yyyyMMdd_HHmmss form with ".jpg". It is stored before launching because
                        // the camera result Intent is not used to find the photo.
                        String picPath = ImageCaptureUtil.getPicSavePath(mContext);
                        String picName = new SimpleDateFormat(
                                "yyyyMMdd_HHmmss", Locale.CHINA)
                                .format(new Date())
                                + ".jpg";
                        avatarPath = picPath + picName;
                        intent = ImageCaptureUtil.getCaptureIntent(mContext, picPath,
                                picName);

                        // If no app can handle the capture Intent nothing is launched, but
                        // avatarPath already holds the intended file name.
                        if (intent
                                .resolveActivity(mContext.getPackageManager()) != null) {
                            ((Activity) mContext).startActivityForResult(intent,
                                    IMAGE_CAPTURE_CODE);
                        }
                        break;
                }
            }

            @Override
            public void goFinish() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 选择头像
     */
    public void goSelectUserAvatar() {

        // Shows a two-item list whose order sets the button index: 0 is take photo and 1 is choose
        // from album.
        MMAlert.showAlert(
                mContext,
                mContext.getResources().getString(R.string.update_head),
                new String[]{
                        mContext.getResources().getString(
                                R.string.user_take_camera),
                        mContext.getResources().getString(
                                R.string.user_choose_from_album)}, null,
                new MMAlert.OnAlertSelectId() {

                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0: //拍照

                                String picPath = ImageCaptureUtil.getPicSavePath(mContext);
                                String picName = new SimpleDateFormat(
                                        "yyyyMMdd_HHmmss", Locale.CHINA)
                                        .format(new Date())
                                        + ".jpg";
                                avatarPath = picPath + picName;
                                Intent intent = ImageCaptureUtil.getCaptureIntent(mContext, picPath,
                                        picName);

                                if (intent
                                        .resolveActivity(mContext.getPackageManager()) != null) {
                                    ((Activity) mContext).startActivityForResult(intent,
                                            IMAGE_CAPTURE_CODE);
                                }
                                break;
                            case 1: //从相册中选择
                                intent = ImageCaptureUtil.getPicturePickIntent();
                                ((Activity) mContext).startActivityForResult(intent, IMAGE_CODE);
                                break;
                        }
                    }
                });
    }

    /**
     * 处理拍照和照片文件
     */
    public void goHandelAvatarFile(ImageView mHeadImg, int requestCode,
                                   int resultCode, Intent data, UploadUserAvatarListener uploadUserAvatarListener,
                                   boolean autoUpload) {
        // Call from the host Activity's onActivityResult with its own arguments. It decodes the
        // picked or captured image, shows it in mHeadImg, saves it to avatarPath and, when
        // autoUpload is true, uploads it once the save succeeds.
        ContentResolver cr = mContext.getContentResolver();
        Bitmap bitmap = null;

        // -1 is Activity.RESULT_OK. Any other result leaves bitmap null, so nothing is shown,
        // saved or uploaded.
        if (-1 == resultCode) {
            switch (requestCode) {
                case IMAGE_CAPTURE_CODE://相机返回
                    // The camera writes straight to the path chosen at launch, so only that file
                    // is decoded.
                    if (!TextUtils.isEmpty(avatarPath)) {
                        bitmap = BitmapCompressUtil.getSmallBitmap(avatarPath);
                    }
                    break;
                case IMAGE_CODE: //相册返回
                    if (null != data) {
                        if (data.getData() != null) {
                            try {
                                Uri avatarUri = data.getData();
                                String[] filePath = {MediaStore.Images.Media.DATA};
                                if (avatarUri != null) {
                                    if (avatarUri.toString().startsWith("file:///")) {
                                        avatarPath = data.getData().getPath();
                                    } else {
                                        avatarPath = ImageCaptureUtil.getFilePathFromUri(mContext, avatarUri);
                                    }
                                } else {
                                    if (mIsKitKat) {
                                        // 4.4以上使用此方法获取照片地址
                                        avatarPath = ImagePathUtil.getPath(mContext, avatarUri);
                                    } else {
                                        cursor = cr.query(avatarUri, filePath,
                                                null, null, null);
                                        cursor.moveToFirst();
                                        avatarPath = cursor.getString(cursor
                                                .getColumnIndex(filePath[0]));
                                    }
                                }
                                bitmap = BitmapCompressUtil.getSmallBitmap(avatarPath);
                            } catch (Exception e) {
                                avatarPath = null;
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        } else {
                            // With no data Uri the image is taken from the "data" extra and cast
                            // to Bitmap; no path is set in this branch.
                            Object obj = null;
                            if (data != null) {
                                obj = data.getExtras().get("data");
                            }
                            bitmap = (Bitmap) obj;
                        }
                    }
                    break;
            }
            // If decoding produced nothing but a path exists, decoding is tried once more from
            // that path before the save step below.
            if (bitmap != null) {
                mHeadImg.setImageBitmap(bitmap);
            } else {
                if (!TextUtils.isEmpty(avatarPath)) {
                    bitmap = BitmapCompressUtil.getSmallBitmap(avatarPath);
                }
            }
        }
        //保存到SD卡
        if (bitmap != null) {
            mHeadImg.setImageBitmap(bitmap);

            final boolean tmAuto = autoUpload;
            // The bitmap is written to avatarPath. Only the success callback can trigger the
            // upload, so a failed save leaves the image shown but not uploaded.
            BitmapCompressUtil.saveBitmapToSD(avatarPath, bitmap, new BitmapCompressUtil.ISaveImageListener() {
                @Override
                public void success(String path) {
                    if (tmAuto) {
                        uploadPhoto(uploadUserAvatarListener, tmAuto);
                    }
                }

                @Override
                public void failed() {

                }
            });
        }
    }

    /**
     * 编辑个人信息
     */
    public void goUpdateInfo2(UserBean bean, String type) {
        // Each edit-info variant passes the same two extras, "type" and the serializable "bean";
        // only the target route differs.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putSerializable("bean", bean);
        Go2Util.goTo(mContext, Go2Util.join(sign, "UpdateInfoForWX", null), "", "", bundle);
    }

    /**
     * 编辑个人信息
     */
    public void goUpdateInfoNew(UserBean bean, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putSerializable("bean", bean);
        Go2Util.goTo(mContext, Go2Util.join(sign, "UpdateInfo", null), "", "", bundle);
    }

    /**
     * 编辑个人信息(新版)
     */
    public void goUpdateInfo14(UserBean bean, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putSerializable("bean", bean);
        Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterStyle14UpdateInfo", null), "", "", bundle);
    }

    /**
     * 编辑个人信息(新版)
     */
    public void goUpdateInfoForFlagShip(UserBean bean, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putSerializable("bean", bean);
        Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterStyle1UpdateInfo", null), "", "", bundle);
    }

    /**
     * Without a user token, the login flow opens under this module's sign instead of the invite
     * screen.
     */
    public void goInvite() {
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin(sign, null);
        } else {
            Go2Util.goTo(mContext, Go2Util.join(sign, "InvitePersonNew", null), "", "", null);
        }
    }

    public void goOldInvite() {
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin(sign, null);
        } else {
            Go2Util.goTo(mContext, Go2Util.join(sign, "InvitePerson", null), "", "", null);
        }
    }

    /**
     * 无图模式设置
     *
     * @param setting_nowifi
     */
    public void setNoWifiNoPic(CheckBox setting_nowifi) {
        // Flips the global flag whatever the checkbox currently shows, persists it under
        // "No_Wifi_No_Pic", then makes the box match. Call it from a click handler, not a
        // checked-change listener.
        Variable.NO_WIFI_NO_PIC = !Variable.NO_WIFI_NO_PIC;
        mSharedPreferenceService.put("No_Wifi_No_Pic",
                Variable.NO_WIFI_NO_PIC);
        setting_nowifi.setChecked(Variable.NO_WIFI_NO_PIC);
    }

    /**
     * 非WiFi下视频播放设置
     *
     * @param setting_nowifi
     */
    public void setNoWifiNoVideo(CheckBox setting_nowifi) {
        // Reads the stored flag (default false) and stores its opposite, so the first call ever
        // saves true. The checkbox then mirrors the saved value.
        boolean checked = mSharedPreferenceService.get("IS_USE_4G",
                false);
        if (!checked) {
            checked = true;
        } else {
            checked = false;
        }
        mSharedPreferenceService.put("IS_USE_4G", checked);

        setting_nowifi.setChecked(checked);

    }

    /**
     * 推送设置
     *
     * @param setting_push
     */
    public void setPushSwitcher2(CheckBox setting_push) {

        // On every change, PushUtil recomputes the push setting and the box is forced to
        // Variable.IS_RECEIVE_NOTIFY. The box therefore ends on that flag, whatever was tapped.
        setting_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PushUtil.setPushType(mContext);
                if (Variable.IS_RECEIVE_NOTIFY) {
                    buttonView.setChecked(true);
                } else {
                    buttonView.setChecked(false);
                }
                UserCenterReportUtil.reportSettingMenu(mContext, "推送设置");
            }
        });

    }

    /**
     * 关于我们
     */
    public void goAboutUs() {
        // The About route serves several pages chosen by ABOUT_TYPE: "0" here, "8" for reporting
        // and "2" for the user-level page.
        Bundle bundle = new Bundle();
        bundle.putString("ABOUT_TYPE", "0");
        Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
    }

    /**
     * 举报意见
     */
    public void goJubao() {
        Bundle bundle = new Bundle();
        bundle.putString("ABOUT_TYPE", "8");
        Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
    }

    /**
     * 个人中心
     */
    public void goPersonalCentre(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", userId);
        Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterStyle14Personal", null), "", "", bundle);
    }


    /**
     * 每日一图
     */
    public void goDailyPicture() {
        Go2Util.startDetailActivity(mContext, sign, "ModUserCenterStyle14DailyPicture", null, null);

    }


    /**
     * 检查更新
     */
    public void goCheckUpdate() {
        UpDateInfoUtil.checkUpdate(mContext, true);
    }

    /**
     * 给个好评
     */
    public void goScoreAction() {

        try {
            Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户引导
     */
    public void goGuide() {
        Go2Util.goTo(mContext, Go2Util.join(sign, "Guide", null), "", "", null);
    }

    /**
     * 推荐好友
     */
    public void goRecommendPersonActivity() {

        // A configured recommendation link wins and is opened without any login check. Only when
        // it is empty does the token decide between login and the built-in recommend screen.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "baseset/recommendUserLink");
        if (!TextUtils.isEmpty(url)) {
            Go2Util.goTo(mContext, "", url, "", null);
        } else {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                Go2Util.goLoginActivity(mContext, sign);
            } else {
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterRecommendPerson", null), "", "", null);
            }
        }
    }

    /**
     * 分享推荐好友
     */
    public void goRecommendbyShare() {
        // All three texts come from baseset config and default to empty strings.
        String title = ConfigureUtils.getMultiValue(ConfigureUtils.baseset_map, "recommend_words", "");
        String content = ConfigureUtils.getMultiValue(ConfigureUtils.baseset_map, "recommend_words_brief", "");
        String recommendBrief = ConfigureUtils.getMultiValue(ConfigureUtils.baseset_map, "recommend_brief", "");


        try {
            // A title of the form "A&&B" is split so A becomes the title and B the content. For
            // example, "Join us&&Daily news" gives title "Join us" and content "Daily news". A
            // title without "&&" is kept whole.
            if (!Util.isEmpty(title) && title.contains("&&")) {
                String[] recommend = title.split("&&");
                if (recommend.length > 0) {
                    title = recommend[0];
                }
                if (recommend.length > 1) {
                    content = recommend[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A non-empty recommend_brief replaces the content even when the title split has just
        // supplied one.
        if (!TextUtils.isEmpty(recommendBrief)) {
            content = recommendBrief;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("content_url", Variable.SHARE_URL_DEFAULT);
        bundle.putString("module", sign);
        Go2Util.goShareActivity(mContext, sign, bundle, JsonUtil.getShareMap(null));

    }

    /**
     * 分享推荐好友
     */
    public void goRecommendbyShare(Map<String, String> module_data) {

        // The configured invite URL is used only when it is non-empty and
        // Variable.HAS_INVITATIONCODE is set; otherwise the plain share flow runs.
        String recommendUrl = ConfigureUtils.getMultiValue(module_data, "attrs/inviterUserUrl", "");
        if (TextUtils.isEmpty(recommendUrl) || !Variable.HAS_INVITATIONCODE) {
            goRecommendbyShare();
        } else {
            Go2Util.goTo(mContext, "", recommendUrl, null, null);
        }
    }

    /**
     * 短信推荐好友
     */
    public void goRecommendbyMessage() {
        // The same configured text fills both title and content of the share bundle.
        String title = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "baseset/recommend_words", "");
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", title);
        bundle.putString("content_url", Variable.SHARE_URL_DEFAULT);
        bundle.putString("module", sign);
        Go2Util.goShareActivity(mContext, sign, bundle, JsonUtil.getShareMap(null));

    }

    /**
     * 技术支持
     */
    public void getTechnicalSupport(TextView setting_support_name) {
        setting_support_name.setText(ConfigureUtils.getMultiValue(ConfigureUtils.baseset_map, "technical_support", ""));
    }

    /**
     * 版本名称
     */
    public void getVersion(boolean isHasVersion, TextView setting_version_name) {
        // When shown, the label is the configured app_name, then the version-label string, then
        // the installed version name, joined with no separators.
        if (isHasVersion) {
            Util.setVisibility(setting_version_name, View.VISIBLE);
            String app_name = ConfigureUtils.config_map.get("app_name");
            setting_version_name.setText(app_name
                    + mContext.getResources().getString(
                    R.string.user_android_version)
                    + Util.getVersionName(mContext));

        } else {
            Util.setVisibility(setting_version_name, View.GONE);
        }
    }

    /**
     * 清除缓存
     */
    public void clearCacheSize(final TextView setting_clear_cache_size) {
        // Without external storage only a toast is shown. With a null label nothing happens at
        // all, not even the cache clearing.
        if (!Util.hasStorage()) {
            showToast(R.string.no_sdcard, 0);
        } else {
            if (setting_clear_cache_size != null) {
                // Read before the task starts and written back in clearNext, so this
                // privacy-version key holds its earlier value after the cache is cleared.
                final String versionName = mSharedPreferenceService.get(Constants.SP_VERSION_FOR_PRIVACY, "");
                new ClearCacheTask(mContext, true, new ClearCacheTask.ClearListener() {

                    @Override
                    public void clearNext() {
                        // A failure while deleting rows or restoring the key is swallowed, and the
                        // label is still reset to "0.0K".
                        try {
                            deleteReadData();
                            mSharedPreferenceService.put(Constants.SP_VERSION_FOR_PRIVACY, versionName);
                        } catch (Exception e) {
                        }
                        setting_clear_cache_size.setText("0.0K");
                    }
                }).execute();

            }
        }
    }

    /**
     * Resolves each table class by name through Go2Util and ReflectUtil, then deletes every row
     * because the where clause is null. The first lookup or delete that throws stops the method,
     * so the tables after it are left as they were, and the exception goes to clearCacheSize,
     * which ignores it.
     */
    private void deleteReadData() throws Exception {

        Class<? extends Activity> DBDetailBeanClazz = ReflectUtil
                .getClass(Go2Util.getClassName("DBDetailBean"));
        Class<? extends Activity> ReadArticleDetailBeanClazz = ReflectUtil
                .getClass(Go2Util.getClassName("ReadArticleDetailBean"));
        Class<? extends Activity> RReadArticleListBeanClazz = ReflectUtil
                .getClass(Go2Util.getClassName("ReadArticleListBean"));
        Class<? extends Activity> ReadMagazineBeanClazz = ReflectUtil
                .getClass(Go2Util.getClassName("ReadMagazineBean"));
        Class<? extends Activity> DBReadedBeanClazz = ReflectUtil
                .getClass(Go2Util.getClassName("DBReadedBean"));
        Class<? extends Activity> TagBeanClazz = ReflectUtil
                .getClass(Go2Util.getClassName("TagBean"));
        Class<? extends Activity> BrowseHistoryClazz = ReflectUtil
                .getClass(Go2Util.getClassName("BrowseHistoryBean"));


        fdb.deleteByWhere(DBDetailBeanClazz, null);
        fdb.deleteByWhere(ReadArticleDetailBeanClazz, null);
        fdb.deleteByWhere(RReadArticleListBeanClazz, null);
        fdb.deleteByWhere(ReadMagazineBeanClazz, null);
        fdb.deleteByWhere(DBReadedBeanClazz, null);
        fdb.deleteByWhere(TagBeanClazz, null);
        fdb.deleteByWhere(BrowseHistoryClazz, null);

    }

    /**
     * 获取缓存大小
     */
    public void getCacheSize(final TextView setting_clear_cache_size) {
        // Runs one second later on the handler from Util. It measures the image-loader cache
        // directory, built as the image cache path plus the loader's cache folder with separators,
        // and writes the size text into the label.
        Util.getHandler(mContext).postDelayed(new Runnable() {

            @Override
            public void run() {
                String cacheDir = FilePathUtil.getImageCachePath()
                        + File.separator + HGLImageLoader.getCacheDir() + File.separator;
                setting_clear_cache_size.setText(FileHelper
                        .getFileSize(new File(cacheDir)));
            }
        }, 1000);
    }

    public interface LoginOutExtraActionListener {
        void loginOutExtraAction();
    }

    /**
     * 退出登录
     */
    public void goLoginOut(final LoginOutExtraActionListener mLoginOutExtraActionListener) {
        // Asks for confirmation first; only the OK button logs out, and the cancel and pre-click
        // hooks do nothing.
        MMAlert.showAlert(mContext, null, mContext.getResources().getString(R.string.user_exit_login),
                mContext.getResources().getString(R.string.user_tips), null, null, new MMAlert.OnDialogClick() {

                    @Override
                    public void onOkListener(String content) {
                        loginOut(mLoginOutExtraActionListener);
                    }

                    @Override
                    public void onClickPreListener(EditText et) {
                    }

                    @Override
                    public void onCancelListener(EditText et) {
                    }
                }, true);

    }

    public void goAboutUsForUserLevel() {
        Bundle bundle = new Bundle();
        bundle.putString("ABOUT_TYPE", "2");
        Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
    }

    public void loginOut(final LoginOutExtraActionListener mLoginOutExtraActionListener) {
        // The extra action runs only from LoginBaseUtil's success callback, after logout has
        // completed, and is skipped when the listener is null.
        LoginBaseUtil.loginOut(mContext, true, new LoginOutListener() {
            @Override
            public void loginOutSuccess() {
                if (mLoginOutExtraActionListener != null) {
                    mLoginOutExtraActionListener.loginOutExtraAction();
                }
            }
        });
    }

    /**
     * 用户签到
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public void goCheckIn(int isSign, final TextView user_center_checkin_tv,
                          final CheckInActionListener mCheckInActionListener) {
        // Without a token the login screen opens. Otherwise a request is sent only when isSign is
        // 0 and no earlier request is still pending; any other case shows the already-signed toast
        // and restyles the label at 0.3 alpha with white text.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Go2Util.goLoginActivity(mContext, sign);
        } else {
            if (isSign == 0 //未签到
                    && userCanCheckIn) {
                checkInBase(user_center_checkin_tv, mCheckInActionListener);
            } else {
                showToast(mContext.getResources().getString(R.string.checkin_already), 100);

                if (user_center_checkin_tv != null) {
                    user_center_checkin_tv.setText(mContext.getResources()
                            .getString(R.string.user_signed));
                    user_center_checkin_tv.setAlpha(0.3f);
                    user_center_checkin_tv.setTextColor(Color
                            .parseColor("#ffffff"));
                }
            }
        }
    }

    private void showToast(String msg, int type) {
        CustomToast.showToast(mContext, msg, Toast.LENGTH_SHORT, type);
    }

    private void showToast(int resId, int type) {
        CustomToast.showToast(mContext, resId, Toast.LENGTH_SHORT, type);
    }

    public interface CheckInActionListener {
        void checkInAction();
    }

    /**
     * Sends the sign-in request after clearing userCanCheckIn. Both callbacks restore the flag
     * before doing anything else, so a failed or invalid reply still allows a retry.
     */
    private void checkInBase(final TextView user_center_checkin_tv, final CheckInActionListener mCheckInActionListener) {
        String url = ConfigureUtils.getUrl(
                ConfigureUtils.api_map, "userInfo/m_membersign");

        userCanCheckIn = false;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @SuppressLint("NewApi")
            @SuppressWarnings("deprecation")
            @Override
            public void successResponse(String response) {
                userCanCheckIn = true;
                // Responses that fail ValidateHelper's check are left to that helper with the
                // given error text; this callback adds nothing more for them.
                if (ValidateHelper.isHogeValidData(mContext, response,
                        mContext.getResources().getString(
                                R.string.user_signed_error))) {

                    try {
                        CheckInBean bean = JsonUtil
                                .getCheckInBean(response);
                        // A goTo link in the reply is followed whatever the status is. Only status
                        // "1" counts as success, which plays the credit animation, marks the label
                        // as signed and calls the listener.
                        if (bean != null && !TextUtils.isEmpty(bean.getGoTo())) {
                            Go2Util.goTo(mContext, null, bean.getGoTo(),
                                    null,null);
                        }
                        if (bean != null && "1".equals(bean.getStatus())) {

                            ShareCallBack.showScoreAnimofCenterText(mContext,
                                    bean.getCredit1(), bean.getLasted(), "",
                                    0,true);
                            if (user_center_checkin_tv != null) {
                                user_center_checkin_tv.setText(mContext.getResources()
                                        .getString(R.string.user_signed));
                                user_center_checkin_tv.setAlpha(0.3f);
                                user_center_checkin_tv.setTextColor(Color
                                        .parseColor("#ffffff"));
                            }
                            if (mCheckInActionListener != null) {
                                mCheckInActionListener.checkInAction();
                            }
                        } else {
                            showToast(R.string.user_signed_error, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(R.string.user_signed_error, 0);
                    }
                }

            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // Shows a no-connection message when offline, otherwise a generic connection
                // error, and then always the sign-in-failed toast, so two toasts appear.
                userCanCheckIn = true;
                if (!Util.isConnected()) {
                    showToast(mContext.getResources().getString(
                            R.string.no_connection), 0);
                } else {
                    showToast(mContext.getResources().getString(
                            R.string.error_connection), 0);
                }
                showToast(R.string.user_signed_error, 101);
            }
        });
    }


    /**
     * 用户签到
     */
    public void goSignIn(int isSign, final TextView user_center_signin_tv, final String unit,
                         final CheckInActionListener mCheckInActionListener) {
        // Same gate as goCheckIn, but the signed label is only dimmed to 0.5 alpha without
        // changing its colour, and unit is passed on to the credit animation.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Go2Util.goLoginActivity(mContext, sign);
        } else {
            if (isSign == 0 //未签到
                    && userCanCheckIn) {
                signInAction(user_center_signin_tv, unit, mCheckInActionListener);
            } else {
                showToast(mContext.getResources().getString(R.string.checkin_already), 100);

                if (user_center_signin_tv != null) {
                    user_center_signin_tv.setText(mContext.getResources()
                            .getString(R.string.user_signed));
                    user_center_signin_tv.setAlpha(0.5f);
                }
            }
        }
    }

    private void signInAction(final TextView user_center_checkin_tv, final String unit, final
    CheckInActionListener mCheckInActionListener) {
        // Cleared before the request, like in checkInBase, and restored as the first step of both
        // callbacks.
        userCanCheckIn = false;

        String url = ConfigureUtils.getUrl(
                ConfigureUtils.api_map, "userInfo/m_membersign");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @SuppressLint("NewApi")
            @SuppressWarnings("deprecation")
            @Override
            public void successResponse(String response) {
                userCanCheckIn = true;
                try {

                    // An invalid reply, a status other than "1", or a parse exception all end in
                    // the failure animation called with empty values and false, so every failure
                    // path gives the same visible result.
                    if (!ValidateHelper.isValidData(mContext, response, false)) {
                        ShareCallBack.showScoreAnimofCenterText(mContext, "", "", false);
                    } else {
                        CheckInBean bean = JsonUtil
                                .getCheckInBean(response);
                        if (bean != null && "1".equals(bean.getStatus())) {
                            ShareCallBack.showScoreAnimofCenterText(mContext, bean.getCredit1(), unit, true);

                            if (user_center_checkin_tv != null) {
                                user_center_checkin_tv.setText(mContext.getResources()
                                        .getString(R.string.user_signed));
                                user_center_checkin_tv.setAlpha(0.5f);
                            }
                            if (mCheckInActionListener != null) {
                                mCheckInActionListener.checkInAction();
                            }
                        } else {
                            ShareCallBack.showScoreAnimofCenterText(mContext, "", "", false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ShareCallBack.showScoreAnimofCenterText(mContext, "", "", false);
                }

            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // The connection toast appears only when offline; the failure animation always
                // follows.
                userCanCheckIn = true;
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                ShareCallBack.showScoreAnimofCenterText(mContext, "", "", false);
            }
        });
    }

    public interface UploadUserAvatarListener {
        void uploadUserAvatar();
    }

    /**
     * 上传用户头像
     */

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void uploadPhoto(
            final UploadUserAvatarListener uploadUserAvatarListener, final boolean autoUpload) {
        // Needs a non-empty avatarPath from goHandelAvatarFile; otherwise nothing happens. A
        // progress dialog is shown only when autoUpload is true, and both callbacks cancel mDialog
        // if it is set.
        if (!TextUtils.isEmpty(avatarPath)) {

            if (!Util.isConnected()) {
                showToast(R.string.no_connection, 100);
            } else {
                if (autoUpload) {
                    mDialog = MMProgress.showProgressDlg(mContext,
                            null, R.string.user_upload_avatar, false, true,
                            null);
                }

                try {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("access_token", Variable.SETTING_USER_TOKEN);
                    String url;
                    // The alternate mode sends the file as "file" to the base-info endpoint with
                    // the stored login_token appended as usernumber. The standard mode sends it as
                    // "avatar" to the avatar endpoint. The access token goes in the parameters
                    // either way.
                    if (isXinHuaShe) {
                        params.put("file", new File(avatarPath));
                        url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_update_baseinfo")
                                + "&usernumber=" + SharedPreferenceService.getInstance(mContext).get("login_token", "");
                    } else {
                        params.put("avatar", new File(avatarPath));
                        url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_update_avatar");
                    }
                    mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
                        @Override
                        public void successResponse(String t) {
                            if (mDialog != null) {
                                mDialog.cancel();
                            }

                            if (TextUtils.isEmpty(t)) {
                                showToast(R.string.user_upload_avatar_error, 101);
                            } else {
                                try {
                                    // A reply counts as an error only when it contains both
                                    // "ErrorCode" and "ErrorText". Its ErrorText is shown if
                                    // non-empty, otherwise its ErrorCode, otherwise the generic
                                    // upload error.
                                    if (t.contains("ErrorCode") && t.contains("ErrorText")) {
                                        JSONObject obj = new JSONObject(t);
                                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "ErrorText"))) {
                                            showToast(JsonUtil.parseJsonBykey(obj, "ErrorText"), 101);
                                        } else if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "ErrorCode"))) {
                                            showToast(JsonUtil.parseJsonBykey(obj, "ErrorCode"), 101);
                                        } else {
                                            showToast(R.string.user_upload_avatar_error, 101);
                                        }
                                    } else {
                                        if (!isXinHuaShe) {
                                            // In standard mode the first parsed UserBean refreshes
                                            // the member data. The credit animation plays only
                                            // when copywriting_credit is non-empty and is neither
                                            // "false" nor "0"; for example, "5" plays it.
                                            UserBean bean = JsonUtil.getSettingList(t).get(0);
                                            if (bean != null) {
                                                MemberManager.onUserInfoUpdate(mContext, bean);
                                                if (!TextUtils.isEmpty(bean.getCopywriting_credit()) && !"false".equals(bean.getCopywriting_credit()) && !"0".equals(bean.getCopywriting_credit())) {
                                                    ShareCallBack.showScoreAnimofCenterText(mContext, bean
                                                            .getCopywriting_credit(), "", 0, true);
                                                }
                                            }
                                        }
                                        if (isXinHuaShe) {
                                            Util.getXinHuaUserInfo(mContext, null);
                                        }
                                        // The caller's listener runs only after a successful,
                                        // non-error reply. A parse exception above skips it and
                                        // shows no toast.
                                        if (uploadUserAvatarListener != null) {
                                            uploadUserAvatarListener.uploadUserAvatar();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new HGLNet.ErrorResponseListener() {

                        @Override
                        public void errorResponse(String error) {
                            if (mDialog != null) {
                                mDialog.cancel();
                            }
                            showToast(R.string.user_upload_avatar_error, 101);
                        }
                    }, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setImageField(String field) {
        this.imgField = field;
    }

    /**
     * 设置是否是新华社，新华社修改头像使用的不是标准的修改头像接口
     *
     * @param isXinHuaShe
     */
    public void setXinHuaShe(boolean isXinHuaShe) {
        // Must be set before uploadPhoto runs, because the endpoint and parameter name are chosen
        // when the request is built.
        this.isXinHuaShe = isXinHuaShe;
    }
}
