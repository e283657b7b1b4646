/*
 * Base screen where a signed-in user edits profile fields: nickname, brief, sex, birthday, real
 * name, ID number, passport, address and avatar. Each edit method opens a dialog, checks the
 * input, and passes only the changed field to the eight-argument updateNameSexBriefBirthDay. That
 * method sends one request and, on success, copies the values into the shared userBean before
 * calling the subclass hook updateChangedInfo. Subclasses supply the layout, the avatar ImageView
 * and the bound-platform refresh. Event-bus registration in onCreate is paired with unregistration
 * in onDestroy.
 */
package com.zenbefen.android.factory;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.factory.util.ShareCallBack;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BirthDataView;
import com.zenbefen.android.factory.views.SelectSexView;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses must implement setContentView, getImageView, updateChangedInfo and setBindPlats. The
 * base class calls setContentView once during onCreate, updateChangedInfo after each successful
 * update, and setBindPlats after an "updatePlat" event.
 */
public abstract class ModUserCenterBaseUpdateInfoActivity extends BaseSimpleActivity {
    /**
     * Read from the module config key attrs/usercenter_showInvite in initConfig; this class only
     * stores it for subclasses.
     */
    protected boolean isShowInVite;
    protected UserSettingUtil settingUtil;
    protected ProgressDialog mDialog;
    /**
     * The profile being edited, first taken from the "bean" extra. It is mutated in place after
     * successful updates and replaced by getUserInfo after an avatar upload. It may be null, and
     * most edit methods then do nothing.
     */
    protected UserBean userBean;
    public String userLoginType;
    private MobileLoginUtil loginUtil;
    /**
     * Login platforms filtered down to qq, sina and weixin; setBindLayout draws one icon per
     * entry, in this list's order.
     */
    private ArrayList<UserBean> platlist;
    /**
     * Birthday picker state. It defaults to 1985-1-1 when the user has no birthday and is
     * overwritten by a stored birthday or by the last date picked. Because it is kept between
     * calls, a later picker opens on the previous choice.
     */
    private int current_year = 1985;
    private int current_month = 1;
    private int current_day = 1;
    /**
     * Space-joined list of the user's bound platform types, rebuilt on every setBindLayout call
     * and searched by substring.
     */
    private String bindPlatStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration with the event bus is needed so onEventMainThread receives "updatePlat" and
        // "updateAddress"; onDestroy removes it.
        EventUtil.getInstance().register(this);
        settingUtil = new UserSettingUtil(mContext, fdb, mSharedPreferenceService, sign);
        // No default applies if the "bean" extra is absent, so userBean stays null and the
        // null-guarded editors become no-ops.
        userBean = (UserBean) bundle.getSerializable("bean");
        // Config is read, and loginUtil created, before the subclass builds its layout in
        // setContentView. This means layout code that reads isShowInVite or calls setBindPlats
        // finds them ready.
        initConfig();
        loginUtil = MobileLoginUtil.getInstance(mActivity, 2);
        setContentView();

    }

    abstract void setContentView();

    protected void initConfig() {

        isShowInVite = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/usercenter_showInvite", ""));
        userLoginType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/userLoginType", "");

    }

    /**
     * Fetches login platforms and keeps only qq, sina and weixin entries in platlist. The list is
     * replaced only when a non-empty result arrives, and unlike setBindPlats nothing is redrawn
     * afterwards.
     */
    private void getPlat() {
        loginUtil.getLoginPlat(new MobileLoginUtil.IMobileLogin() {

            @SuppressWarnings("unchecked")
            @Override
            public void callBack(Object obj) {
                if (obj != null) {
                    ArrayList<UserBean> list = (ArrayList<UserBean>) obj;
                    if (list != null && list.size() > 0) {
                        platlist = new ArrayList<>();
                        for (UserBean userBean : list) {
                            if (userBean != null) {
                                if ("qq".equals(userBean.getMark()) || "sina".equals(
                                        userBean.getMark()) || "weixin".equals(userBean.getMark())) {
                                    platlist.add(userBean);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens a text dialog prefilled with the current brief. Any non-empty text is sent through the
     * four-argument overload in the brief position, even when it equals the current brief.
     */
    protected void updateBrief() {
        MMAlert.showInputDialog(mContext, getResources().getString(R.string.user_update_brief), Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {
            public void onOkListener(String str) {
                if (!TextUtils.isEmpty(str)) {
                    updateNameSexBriefBirthDay(null, null, str, null);
                }

            }

            public void onClickPreListener(EditText v) {
                if (userBean != null && !Util.isEmpty(userBean.getBrief())) {
                    v.setText(userBean.getBrief());
                    v.setSelection(userBean.getBrief().length());
                } else {
                    v.setHint(getResources().getString(R.string.user_brief));
                }
            }

            public void onCancelListener(EditText v) {
            }
        });
        // Called right after the dialog is shown, so the delayed keyboard toggle happens once the
        // dialog is up.
        showWindowSoft();
    }

    protected void updateHead() {
        // Request code 0 and the camera permission gate avatar selection. Denial is silently
        // ignored, and the picked image returns through onActivityResult.
        requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {

            @Override
            public void permissionsGranted() {
                settingUtil.goSelectUserAvatar();
            }

            @Override
            public void permissionsDenied() {

            }
        });

    }

    /**
     * Nickname edit: the input must pass judgeNickName. It is sent only if no nickname exists yet
     * or the new text differs, so saving an unchanged name makes no request.
     */
    protected void updateName() {
        MMAlert.showInputDialog(mContext, getResources().getString(R.string.user_update_nickname), Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {

            public void onOkListener(String str) {
                if (judgeNickName(str)) {
                    if (userBean == null || Util.isEmpty(userBean.getNick_name()) || !TextUtils.equals(str, userBean.getNick_name())) {

                        updateNameSexBriefBirthDay(str, null, null, null);
                    }
                }
            }

            public void onClickPreListener(EditText v) {
                if (userBean != null && !Util.isEmpty(userBean.getNick_name())) {
                    v.setText(userBean.getNick_name());
                    v.setSelection(userBean.getNick_name().length());
                } else {
                    v.setHint(getResources().getString(R.string.user_nickname));
                }
            }

            public void onCancelListener(EditText v) {
            }
        });
        showWindowSoft();
    }

    /**
     * 修改用户身份证
     **/
    protected void updateIdentification() {
        // Does nothing without a loaded user. The title switches between "update" and "set"
        // wording depending on whether an ID is already stored.
        if (userBean != null) {
            String title = "";
            if (!Util.isEmpty(userBean.getIdentification())) {
                title = getResources().getString(R.string.user_update_id);
            } else {
                title = getResources().getString(R.string.user_set_id);
            }
            MMAlert.showInputDialog(mContext, title, Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {

                @Override
                public void onOkListener(String str) {
                    // Only input that passes isIDENNO is sent, in the iden position of the
                    // eight-argument call; anything else shows the invalid-ID toast and the dialog
                    // result is dropped.
                    if (isIDENNO(str)) {
                        updateNameSexBriefBirthDay(null, null, str, null, null, null, null, null);
                    } else {
                        showToast(R.string.user_id_uncorrect, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onClickPreListener(EditText v) {
                    // Unlike the nickname and brief dialogs, the stored ID is never prefilled;
                    // only a hint is shown.
                    v.setHint(getResources().getString(R.string.user_id));
                }

                @Override
                public void onCancelListener(EditText v) {
                }
            });

            showWindowSoft();
        }
    }

    /**
     * 个人信息更新
     */
    protected void updateNameSexBriefBirthDay(final String passport, final String realname, final String iden,
                                              final String address, final String nickName, final String sex, final String brief, final String birthday) {
        // Without a network the method returns before showing the progress dialog or building
        // parameters, so nothing is sent.
        if (!Util.isConnected()) {
            showToast(getResources().getString(R.string.no_connection), 100);
            return;
        }

        mDialog = MMProgress.showProgressDlg(mContext, null, R.string.user_updating, false, true, null);
        // Only non-empty arguments become request parameters, so null or "" means "leave that
        // field unchanged". A call with just sex="1" sends only sex=1.
        Map<String, String> params = new HashMap<>();
        if (!Util.isEmpty(nickName)) {
            String nickname = "";
            try {
                // Nickname and brief are trimmed and UTF-8 encoded before sending. If encoding
                // throws, nick_name is sent as "" while brief falls back to its raw text.
                nickname = Util.enCodeUtf8(nickName.trim());
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            params.put("nick_name", nickname);
        }
        if (!Util.isEmpty(sex)) {
            params.put("sex", sex);
        }
        if (!Util.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }
        if (!TextUtils.isEmpty(brief)) {
            String briefs = brief;
            try {
                briefs = Util.enCodeUtf8(briefs.trim());
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            params.put("brief", briefs);
        }
        if (!Util.isEmpty(realname)) {
            params.put("name", realname);
        }
        if (!Util.isEmpty(iden)) {
            params.put("ID", iden);
        }
        if (!Util.isEmpty(address)) {
            params.put("address", address);
        }
        if (!Util.isEmpty(passport)) {
            params.put("passport", passport);
        }

        // The parameters are merged into the configured userInfo/m_update_baseinfo URL, so the
        // whole update travels in one request.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_update_baseinfo", params);

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String info) {
                // The progress dialog is closed before the response is inspected, so it closes on
                // every success path, including parse failures.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.cancel();
                    mDialog.dismiss();
                }
                if (!TextUtils.isEmpty(info)) {
                    try {
                        // A reply containing both "ErrorCode" and "ErrorText" is treated as an
                        // error. ErrorText is shown unless it is empty, starts with "0x" or is
                        // "null"; in those cases ErrorCode is shown instead.
                        if (info.contains("ErrorCode") && info.contains("ErrorText")) {
                            JSONObject itemObj = new JSONObject(info);
                            String error = JsonUtil.parseJsonBykey(itemObj, "ErrorText");
                            if (TextUtils.isEmpty(error) || error.startsWith("0x") || error.equalsIgnoreCase("null")) {
                                error = JsonUtil.parseJsonBykey(itemObj, "ErrorCode");
                            }
                            showToast(error, 100);
                        } else {
                            // Only the first parsed bean is checked for success. An empty list
                            // makes get(0) throw, and the exception is caught below, so the user
                            // gets no toast.
                            List<UserBean> list = JsonUtil.getSettingList(info);
                            UserBean bean = list.get(0);
                            if (bean != null) {
                                // Without a local user bean there is nothing to update or
                                // refresh here; the success toast is still shown.
                                if (userBean == null) {
                                    showToast(R.string.user_update_success, 102);
                                    return;
                                }
                                // The local bean gets the raw argument values, not the trimmed and
                                // encoded ones that were sent. A nickname entered as " Tom " is
                                // therefore stored with its spaces.
                                if (!TextUtils.isEmpty(nickName)) {
                                    userBean.setNick_name(nickName);
                                }
                                if (!TextUtils.isEmpty(brief)) {
                                    userBean.setBrief(brief);
                                }
                                if (!TextUtils.isEmpty(sex)) {
                                    // The server code "1" maps to the localized male label and any
                                    // other non-empty code to female. This keeps userBean.getSex()
                                    // in the same label form that updateSex compares against.
                                    if (TextUtils.equals("1", sex)) {
                                        userBean.setSex(getResources().getString(R.string.user_male));
                                    } else {
                                        userBean.setSex(getResources().getString(R.string.user_female));
                                    }
                                }
                                if (!TextUtils.isEmpty(birthday)) {
                                    userBean.setBirthday(birthday);
                                }
                                if (!TextUtils.isEmpty(realname)) {
                                    userBean.setName(realname);
                                }
                                if (!TextUtils.isEmpty(iden)) {
                                    userBean.setIdentification(iden);
                                }
                                if (!TextUtils.isEmpty(address)) {
                                    userBean.setAddr(address);
                                }
                                if (!Util.isEmpty(passport)) {
                                    userBean.setPassport(passport);
                                }
                                // Runs after every field is copied, so the subclass refresh sees
                                // the new values before other listeners are notified through
                                // MemberManager.
                                updateChangedInfo();

                                MemberManager.onUserInfoUpdate(mContext,userBean);
                                showToast(R.string.user_update_success, 102);
                            } else {
                                showToast(R.string.user_update_fail, 101);
                            }
                            // The credit animation is shown only when copywriting_credit has a
                            // value other than "false" or "0"; for example "5" triggers it.
                            if (!TextUtils.isEmpty(userBean.getCopywriting_credit())
                                    && !"false".equals(userBean.getCopywriting_credit()) && !"0".equals(userBean.getCopywriting_credit())) {//加分的文本显示
                                ShareCallBack.showScoreAnimofCenterText(mContext, userBean.getCopywriting_credit(), "", 0, true);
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
                // On a transport error, connectivity is checked again to choose between the
                // "connection error" and "no connection" messages.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.cancel();
                    mDialog.dismiss();
                }
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                } else {
                    showToast(R.string.no_connection, 100);
                }
            }
        });
    }

    /**
     * Short form for the four common fields; it fills passport, real name, ID and address with
     * null so they are left out of the request.
     */
    protected void updateNameSexBriefBirthDay(final String nickName, String sex, String brief, String birthday) {
        updateNameSexBriefBirthDay(null, null, null, null, nickName, sex, brief, birthday);
    }

    /**
     * 打开输入法，弹出窗口
     */
    protected void showWindowSoft() {
        // The toggle is posted with a 100 ms delay and runs after the caller returns.
        // toggleSoftInput flips the current keyboard state, so it hides the keyboard if it is
        // already visible.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager m = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    /**
     * 判断是否符合要求的昵称
     */
    protected boolean judgeNickName(String nickName) {

        // nickName must be non-null because trim is called first. Input that is empty or all
        // spaces is rejected with its own toast.
        if (TextUtils.isEmpty(nickName.trim())) {
            showToast(getResources().getString(R.string.user_nick_empty));
            return false;
        } else {
            int leng = 0;
            String chinese = "[\u4e00-\u9fa5]";
            for (int i = 0, l = nickName.length(); i < l; i++) {
                String temp = nickName.substring(i, i + 1);
                if (temp.matches(chinese)) {
                    leng += 2;
                } else {
                    leng++;
                }
            }
            // Accepted range is 4 to 14 weighted units. For example, "ab" scores 2 and is
            // rejected, two ideographs score 4 and pass, and eight ideographs score 16 and fail.
            if (leng < 4 || leng > 14) {
                showToast(R.string.user_name_rule, 0);
                return false;
            }
        }
        return true;
    }

    /**
     * 修改性别
     */
    protected void updateSex() {
        // Shows a sex picker preselected with the stored label. Nothing happens without a loaded
        // user.
        if (userBean != null) {
            String title = "";
            String sex = "";
            if (!Util.isEmpty(userBean.getSex())) {
                title = getResources().getString(R.string.user_update_sex);
                sex = userBean.getSex();
            } else {
                title = getResources().getString(R.string.user_set_sex);
            }
            final SelectSexView view = new SelectSexView(mActivity, title, sex);
            // The dialog is 75% of the screen width, and the listener closes it through goFinish.
            final Dialog dialog = MMAlert.showAlert(mActivity, view, true, (int) (Variable.WIDTH * .75),
                    LayoutParams.WRAP_CONTENT);
            view.setOnSexSelectListener(new SelectSexView.OnSexSelectListener() {

                @Override
                public void onSexSelect(String sex) {
                    // A request is sent only when the picked label is non-empty and differs from
                    // the stored one. The male label becomes "1" and every other label becomes
                    // "2", matching the mapping applied on success.
                    if (!Util.isEmpty(sex) && (Util.isEmpty(userBean.getSex()) || !TextUtils.equals(sex, userBean.getSex()))) {
                        if (sex.equals(getResources().getString(R.string.user_male))) {
                            updateNameSexBriefBirthDay(null, "1", null, null);
                        } else {
                            updateNameSexBriefBirthDay(null, "2", null, null);
                        }

                    }
                }

                @Override
                public void goFinish() {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 修改真实姓名
     */

    protected void updateRealName() {
        // Real name reuses the nickname length rule, 4 to 14 weighted units, and is sent only if
        // it differs from the stored name.
        if (userBean != null) {
            String title = "";
            if (!Util.isEmpty(userBean.getName())) {
                title = getResources().getString(R.string.user_update_real_name);
            } else {
                title = getResources().getString(R.string.user_set_real_name);
            }
            MMAlert.showInputDialog(mContext, title, Color.parseColor("#007aff"), true, new MMAlert.OnDialogClick() {

                @Override
                public void onOkListener(String str) {
                    if (judgeNickName(str)) {
                        if (Util.isEmpty(userBean.getName()) || !TextUtils.equals(str, userBean.getName())) {

                            // Real name goes in the second position of the eight-argument call,
                            // which becomes the "name" request parameter.
                            updateNameSexBriefBirthDay(null, str, null, null, null, null, null, null);
                        }
                    }
                }

                @Override
                public void onClickPreListener(EditText v) {
                    v.setHint(getResources().getString(R.string.user_real_name));
                }

                @Override
                public void onCancelListener(EditText v) {
                }
            });
            showWindowSoft();
        }
    }

    /**
     * 修改护照号
     */
    protected void updatePassport() {
        if (userBean != null) {
            String title = "";
            if (!Util.isEmpty(userBean.getPassport())) {
                title = getResources().getString(R.string.user_update_passport);
            } else {
                title = getResources().getString(R.string.user_set_passport);
            }
            MMAlert.showInputDialog(mContext, title, Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {
                @Override
                public void onOkListener(String str) {
                    // An empty passport gets a toast; any other text is sent as-is with no format
                    // check.
                    if (Util.isEmpty(str)) {
                        showToast("护照号不能为空");
                    } else {
                        updateNameSexBriefBirthDay(str, null, null, null, null, null, null, null);
                    }
                }

                @Override
                public void onClickPreListener(EditText v) {
                    v.setHint(getResources().getString(R.string.passport_id));
                }

                @Override
                public void onCancelListener(EditText v) {

                }
            });
            showWindowSoft();
        }
    }

    protected void updateBirthDay() {
        if (userBean != null) {
            String title = "";
            if (!Util.isEmpty(userBean.getBirthday())) {
                title = getResources().getString(R.string.user_update_birthday);
                // A stored birthday is split on "-". Only when at least three parts exist do they
                // replace the picker state; "1990-5-20" gives year 1990, month 5 and day 20.
                String[] data = userBean.getBirthday().split("-");
                if (data.length >= 3) {
                    current_year = ConvertUtils.toInt(data[0]);
                    current_month = ConvertUtils.toInt(data[1]);
                    current_day = ConvertUtils.toInt(data[2]);
                }
            } else {
                title = getResources().getString(R.string.user_set_birthday);
            }
            final BirthDataView view = new BirthDataView(mActivity, title);
            // The picker uses zero-based indices and its year wheel starts at 1930. The year 1990
            // with month 5 and day 20 becomes positions 60, 4 and 19.
            view.setTime(current_year - 1930, current_month - 1, current_day - 1);
            view.setCyclic(true); // 设置是否循环滚动
            // The dialog measures 75% of the screen width by 80% of the screen width. The listener
            // below closes it.
            final Dialog dialog = MMAlert.showAlert(mActivity, view, true, (int) (Variable.WIDTH * .75),
                    (int) (Variable.WIDTH * .8));
            view.setOnDateSelectListener(new BirthDataView.OnDateSelectListener() {

                @Override
                public void onDateSelect(String year, String month, String day) {
                    Calendar c = Calendar.getInstance();
                    int year2 = c.get(Calendar.YEAR);

                    // A picked year after the current calendar year snaps the wheel back to the
                    // current year with indices 0 and 1. The method then returns without sending,
                    // leaving the dialog open.
                    if ((Integer.parseInt(year) + 1930) > year2) {
                        view.setTime(year2 - 1930, 0, 1);
                        return;
                    }

                    // Indices convert back by adding 1930 for the year and 1 for the month and
                    // day. The birthday is sent unpadded, such as "1990-5-20", which split("-")
                    // can read back.
                    current_year = Integer.parseInt(year) + 1930;
                    current_month = Integer.parseInt(month) + 1;
                    current_day = Integer.parseInt(day) + 1;
                    updateNameSexBriefBirthDay(null, null, null, current_year + "-" + current_month + "-" + current_day);
                    dialog.dismiss();
                }

                @Override
                public void goFinish() {
                    dialog.dismiss();
                }
            });
        }
    }

    protected void setBindPlats(
            final LinearLayout update_plat_ll,
            final TextView update_third_platform_tv) {
        // Fetches login platforms, keeps only qq, sina and weixin, then redraws the icon row. A
        // null result redraws nothing, and an empty list keeps the previous platlist.
        loginUtil.getLoginPlat(new MobileLoginUtil.IMobileLogin() {

            @SuppressWarnings("unchecked")
            @Override
            public void callBack(Object obj) {
                if (obj != null) {
                    ArrayList<UserBean> list = (ArrayList<UserBean>) obj;
                    if (list != null && list.size() > 0) {
                        platlist = new ArrayList<>();
                        for (UserBean userBean : list) {
                            if (userBean != null) {
                                if ("qq".equals(userBean.getMark()) || "sina".equals(
                                        userBean.getMark()) || "weixin".equals(userBean.getMark())) {
                                    platlist.add(userBean);
                                }
                            }
                        }
                    }
                    setBindLayout(update_plat_ll, update_third_platform_tv);
                }
            }
        });
    }

    private void setBindLayout(
            final LinearLayout update_plat_ll,
            TextView update_third_platform_tv) {
        // The icon row is shown and the alternate text hidden every time, even if no icons end up
        // being added.
        Util.setVisibility(update_plat_ll, View.VISIBLE);
        Util.setVisibility(update_third_platform_tv, View.GONE);
        List<BindPlatBean> plats = null;
        if (userBean != null) {
            plats = userBean.getBindPlats();
        }
        // One 26dp square LayoutParams with a 10dp left margin is shared by every icon added in
        // this pass.
        LayoutParams lp = new LayoutParams(Util.toDip(26), Util.toDip(26));
        lp.leftMargin = Util.toDip(10);
        // Old icons and the bound-type string are cleared first, so repeated calls after
        // "updatePlat" events do not duplicate icons.
        update_plat_ll.removeAllViews();
        bindPlatStr = "";

        if (plats != null && plats.size() > 0) {
            for (BindPlatBean bindPlatBean : plats) {
                // Builds a string such as "qq weixin " from the user's bound types, which the loop
                // below tests with contains().
                bindPlatStr = bindPlatStr + bindPlatBean.getType() + " ";
            }

        }
        if (platlist != null && platlist.size() > 0) {
            for (int postion = 0; postion < platlist.size(); postion++) {
                UserBean bean = platlist.get(postion);
                // Icons are drawn only when the user has at least one bound platform; otherwise
                // the row stays empty. With bound types "qq " and platlist [qq, weixin], a colored
                // qq icon and a gray weixin icon are added.
                if (plats != null && plats.size() > 0) {
                    if ("qq".equals(bean.getMark())) {
                        if (bindPlatStr.contains("qq") && bindPlatStr != null) {
                            resetItemOfBind(lp, update_plat_ll, R.drawable.bind_qq);

                        } else {
                            resetItemOfBind(lp, update_plat_ll, R.drawable.bind_qq_gray);

                        }
                    } else if ("sina".equals(bean.getMark())) {
                        if (bindPlatStr.contains("sina") && bindPlatStr != null) {
                            resetItemOfBind(lp, update_plat_ll, R.drawable.bind_sina);
                        } else {
                            resetItemOfBind(lp, update_plat_ll, R.drawable.bind_sina_gray);
                        }

                    } else if ("weixin".equals(bean.getMark())) {
                        if (bindPlatStr.contains("weixin") && bindPlatStr != null) {
                            resetItemOfBind(lp, update_plat_ll, R.drawable.bind_weixin);
                        } else {
                            resetItemOfBind(lp, update_plat_ll, R.drawable.bind_weixin_gray);
                        }

                    }
                }


            }
        }
    }

    /**
     * Adds one themed icon to the row using the shared layout params; each call appends to the
     * end.
     */
    private void resetItemOfBind(LayoutParams lp, LinearLayout update_plat_ll, int resNormal) {
        ImageView imageView = new ImageView(mContext);
        ThemeUtil.setImageResource(mContext, imageView, resNormal);
        update_plat_ll.addView(imageView, lp);

    }

    @Override
    public void onEventMainThread(EventBean event) {
        // Events are ignored unless their sign matches this screen's sign, so only events meant
        // for this screen are handled.
        if (event != null && TextUtils.equals(sign, event.sign)) {
            super.onEventMainThread(event);
            if (TextUtils.equals(event.action, "updatePlat")) {
                // Replaces the user's bound platforms with the event payload, then lets the
                // subclass redraw through setBindPlats. A null userBean would throw here.
                List<BindPlatBean> list = (List<BindPlatBean>) event.object;
                userBean.setBindPlats(list);
                setBindPlats();
            }
            if (TextUtils.equals(event.action, "updateAddress")) {
                // The event payload is the new address string, which is sent alone through the
                // eight-argument update.
                String address = (String) event.object;
                updateNameSexBriefBirthDay(null, null, null, address, null, null, null, null);
            }
        }
    }

    abstract void setBindPlats();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is handed to settingUtil together with the subclass avatar view.
        // After an upload finishes, the profile is reloaded from the server.
        settingUtil.goHandelAvatarFile(getImageView(), requestCode, resultCode, data,
                new UserSettingUtil.UploadUserAvatarListener() {

                    @Override
                    public void uploadUserAvatar() {
                        getUserInfo();
                    }
                }, true);
    }

    abstract ImageView getImageView();

    /**
     * 设置完成之后，当信息更新时做出改变
     */
    abstract void updateChangedInfo();

    /**
     * Replaces userBean with a freshly loaded bean on success. This method triggers no UI refresh,
     * and errors keep the old bean.
     */
    protected void getUserInfo() {
        Util.getUserInfo(mContext, new LoadUserInfoListener() {

            @Override
            public void success(UserBean bean) {
                userBean = bean;
            }

            @Override
            public void error() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate so the event bus stops delivering to this
        // destroyed activity.
        EventUtil.getInstance().unregister(this);
    }

    /**
     * Rejects null or empty input before the format check, since checkID calls matches directly.
     */
    protected boolean isIDENNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        return checkID(mobiles);
    }

    public static boolean checkID(String str) {
        // An ID is accepted only if it is 17 ASCII digits followed by a digit or X, because
        // matches() must cover the whole string.
        String regex = "\\d{17}[\\dXx]";
        // For example, "12345678901234567X" passes, while 17 digits alone or a trailing "Y" fail.
        return str.matches(regex);
    }


}
