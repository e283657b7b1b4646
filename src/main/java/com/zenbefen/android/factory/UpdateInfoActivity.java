/*
 * Shows and edits the signed-in member's profile: avatar, nickname, sex, birthday, phone,
 * password, bound platforms, brief, workplace, job, real name, ID number, address, verification
 * status, invite code and server-defined extension fields. onCreate binds the views, applies flags
 * that show or hide rows, fills the screen from a passed UserBean or from MemberManager, and
 * installs the click listeners. Most edits open an input or picker dialog and end in the
 * ten-argument changeUserInfo, which sends only the non-empty values to the update API and, on
 * success, writes them back into the bean and the matching views. Events posted under the same
 * sign can also save the address or workplace or redraw the platforms, and onResume refreshes the
 * invite code, masked phone, password label and verification state each time the screen returns.
 */
package com.zenbefen.android.factory;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.ExtentionBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShareCallBack;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BirthDataView;
import com.zenbefen.android.factory.views.SelectSexView;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Uses mContext, mActivity, bundle, sign, fdb, mSharedPreferenceService, module_data, mHandler,
 * actionBar and mDataRequestUtil from the base activity without declaring them here.
 */
public class UpdateInfoActivity extends BaseSimpleActivity{



	private static final String TAG = "UpdateInfoActivity";
	private RelativeLayout update_info_avatar_layout;//头像修改
	private CircleImageView update_head_img;//头像
	private TextView update_head_text;//头像
	private LinearLayout update_info_second_layout;
	private RelativeLayout update_info_nickname_layout;//昵称修改
	private TextView update_info_nickname_text;//昵称
	private RelativeLayout update_info_sex_layout;//性别
	private TextView update_info_sex_text;//性别
	private RelativeLayout update_info_birth_layout;//生日修改 
	private TextView update_info_birth_text;//生日
	private RelativeLayout update_info_phone_layout;//手机绑定 
	private TextView update_info_phone_text;//手机
	private View update_info_pwd_layout;//密码修改
	private TextView update_info_pwd_text;//密码文字提示
	private RelativeLayout update_info_plat_layout;//平台修改 
	private LinearLayout update_info_plat_ll;//平台列表
	private TextView update_info_plat_txt;//平台文字
	private RelativeLayout update_info_brift_layout;//个人简介 
	private RelativeLayout update_info_workplace_layout;//工作单位
	private TextView update_info_brift_text;//个人简介
	private TextView update_info_workplece_text;//工作单位

	private View update_info_bootom_line;//分割线
	private LinearLayout update_info_bootom_layout;//隐藏下侧的区域
	private RelativeLayout update_info_realname_layout;//真实姓名 
	private TextView update_info_realname_txt;//真实姓名
	private RelativeLayout update_info_identification_layout;//身份证
	private TextView update_info_identification_txt;//身份证
	private View update_info_certification_layout;//实名认证
	private TextView update_info_certification_txt;//实名认证
	private View update_info_address_layout;//地址
	private TextView update_info_address_txt;//地址
    private RelativeLayout update_info_address_ll;//地址
    private TextView update_info_address;//地址
	private View update_info_invite_person_layout;//邀请新用户
	private TextView update_info_invite_person_txt;//邀请新用户
    private View update_info_job_layout;//工作岗位
    private TextView update_info_job_txt;
	/**
	 * Profile currently shown. It is replaced by the MemberManager result when no bean was passed
	 * in, and patched field by field after each successful save, so later dialogs compare new
	 * input against the latest saved values.
	 */
	protected UserBean bean;
	/**
	 * Progress dialog for the running update. Both response handlers dismiss it if it is still
	 * showing. Only one reference is held, so a second update started before the first returns
	 * takes over the field.
	 */
	private ProgressDialog mDialog;

	/**
	 * Arrow icons beside rows. They are set to visibility 4 (View.INVISIBLE) when a row becomes
	 * read-only, which keeps their space in the layout.
	 */
	private ImageView update_info_go13;
    private ImageView update_info_go10;
    private ImageView update_info_go9;
    private ImageView update_info_go8;

	/**
	 * Seed for the birthday picker, kept across dialog openings. The defaults open the picker at
	 * 1985-1-1 until a stored birthday is parsed or a date is chosen.
	 */
	private int current_year = 1985;
	private int current_month = 1;
	private int current_day = 1;

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers for EventBean delivery; onDestroy unregisters, so events reach this screen
		// only while it exists.
		EventUtil.getInstance().register(this);
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.usercenter0_update_info3);
		// Views must be bound before config and setData run, because both change visibility and
		// text on them.
		assignViews();
		// Shared helper for picking and uploading images, used by setPhoto, the image-type
		// extension rows and onActivityResult.
		settingUtil = new UserSettingUtil(mContext, fdb, mSharedPreferenceService, sign);
		// A UserBean passed under "bean" lets the screen render at once, without waiting for the
		// network.
		bean = (UserBean) bundle.getSerializable("bean");
		config();
		
		// Without a passed bean the screen stays empty until MemberManager answers with show set
		// to true. With one, the request still runs, but its result is dropped because the
		// callback applies data only when show is true.
		if (bean == null) {
			getUser(true); // 请求用户信息
		}else {
			//设置界面数据
			setData();
			getUser(false);
		}
		setListener();
	}

	private UserSettingUtil settingUtil;

	/**
	 * Each cast must match the widget type in the layout, or ClassCastException is thrown at
	 * startup. The password, certification, address, invite and job rows are held as plain View
	 * because only their visibility, clicks and text children are used.
	 */
	private void assignViews() {
		update_info_avatar_layout = (RelativeLayout) findViewById(R.id.update_info_avatar_layout);
		update_head_img = (CircleImageView) findViewById(R.id.update_head_img);
		update_info_second_layout = (LinearLayout) findViewById(R.id.update_info_second_layout);
		update_head_text = (TextView) findViewById(R.id.update_head_text);
		update_info_nickname_layout = (RelativeLayout) findViewById(R.id.update_info_nickname_layout);
		update_info_nickname_text = (TextView) findViewById(R.id.update_info_nickname_text);
		update_info_birth_layout = (RelativeLayout) findViewById(R.id.update_info_birth_layout);
		update_info_birth_text = (TextView) findViewById(R.id.update_info_birth_text);
		update_info_sex_layout = (RelativeLayout) findViewById(R.id.update_info_sex_layout);
		update_info_sex_text = (TextView) findViewById(R.id.update_info_sex_text);
		update_info_phone_layout = (RelativeLayout) findViewById(R.id.update_info_phone_layout);
		update_info_phone_text = (TextView) findViewById(R.id.update_info_phone_text);
		update_info_pwd_layout = findViewById(R.id.update_info_pwd_layout);
		update_info_pwd_text = (TextView) findViewById(R.id.update_info_pwd_text);
		update_info_plat_layout = (RelativeLayout) findViewById(R.id.update_info_plat_layout);
		update_info_plat_txt = (TextView) findViewById(R.id.update_info_plat_txt);
		update_info_plat_ll = (LinearLayout) findViewById(R.id.update_info_plat_ll);
		update_info_brift_layout = (RelativeLayout) findViewById(R.id.update_info_brift_layout);
		update_info_workplace_layout = (RelativeLayout) findViewById(R.id.update_info_workplace_layout);
		update_info_brift_text = (TextView) findViewById(R.id.update_info_brift_text);
		update_info_workplece_text = (TextView) findViewById(R.id.update_info_workplece_text);
		update_info_bootom_line = findViewById(R.id.update_info_bootom_line);
		update_info_bootom_layout = (LinearLayout) findViewById(R.id.update_info_bootom_layout);
		update_info_realname_layout = (RelativeLayout) findViewById(R.id.update_info_realname_layout);
		update_info_realname_txt = (TextView) findViewById(R.id.update_info_realname_txt);
		update_info_go8 = (ImageView) findViewById(R.id.update_info_go8);
		update_info_identification_layout = (RelativeLayout) findViewById(R.id.update_info_identification_layout);
		update_info_identification_txt = (TextView) findViewById(R.id.update_info_identification_txt);
		update_info_go9 = (ImageView) findViewById(R.id.update_info_go9);
		update_info_certification_layout = findViewById(R.id.update_info_certification_layout);
		update_info_certification_txt = (TextView) findViewById(R.id.update_info_certification_txt);
		update_info_address_layout = findViewById(R.id.update_info_address_layout);
		update_info_address_txt = (TextView) findViewById(R.id.update_info_address_txt);
        update_info_address_ll= (RelativeLayout) findViewById(R.id.update_info_address_ll);
        update_info_address= (TextView) findViewById(R.id.update_info_address);
        update_info_go10= (ImageView) findViewById(R.id.update_info_go10);
		update_info_invite_person_layout = findViewById(R.id.update_info_invite_person_layout);
		update_info_invite_person_txt = (TextView) findViewById(R.id.update_info_invite_person_txt);
		update_info_go13 = (ImageView) findViewById(R.id.update_info_go13);
        update_info_job_layout = findViewById(R.id.update_info_job_layout);
        update_info_job_txt = (TextView) findViewById(R.id.update_info_job_txt);
        
	}

	/**
	 * Configured login style; the password row's listener uses it to choose which password page to
	 * open.
	 */
	private String userLoginType;

	/**
	 * Two flags come from the launch bundle and the rest from configuration. The second argument
	 * to getMultiValue is the fallback when the key is absent, so openPasswordSetting falls back
	 * to "1" and showWorkplace to "0" before ConvertUtils.toBoolean reads them.
	 */
	private void config() {
        boolean showUnitView = bundle.getBoolean("showUnitView", false);
        boolean show_brief=bundle.getBoolean("show_brief",false);

        userLoginType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/userLoginType", "");
        boolean isHideInVite = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/usercenter_showInvite", ""));
		inViteText = getString(R.string.user_set_invitation);
		boolean isHideCerti = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/userCenter_realName", ""));
		mOpenPasswordSetting = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/openPasswordSetting", "1"));
		boolean showWorkplace= ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showWorkplace", "0"));
		
		// A true usercenter_showInvite value shows the invite row with the default label. onResume
		// later swaps that label for the fetched code, if there is one.
		if (!isHideInVite) {
			Util.setVisibility(update_info_invite_person_layout, View.GONE);
		}else {
			Util.setVisibility(update_info_invite_person_layout, View.VISIBLE);
			update_info_invite_person_txt.setText(inViteText);
		}
		
		// The userCenter_realName flag switches the divider and the bottom block together, so the
		// two are never shown apart.
		if (!isHideCerti) {
			Util.setVisibility(update_info_bootom_line, View.GONE);
			Util.setVisibility(update_info_bootom_layout, View.GONE);
		}else {
			Util.setVisibility(update_info_bootom_line, View.VISIBLE);
			Util.setVisibility(update_info_bootom_layout, View.VISIBLE);
		}
        // The job and brief rows follow launch extras; the workplace row follows module
        // configuration.
        Util.setVisibility(update_info_job_layout, showUnitView ? View.VISIBLE : View.GONE);
        Util.setVisibility(update_info_brift_layout,show_brief?View.VISIBLE:View.GONE);
		Util.setVisibility(update_info_workplace_layout, !showWorkplace ? View.GONE : View.VISIBLE);
	}
	
	/**
	 * Gate for the password row. onResume checks it together with a bound mobile number each time.
	 */
	boolean mOpenPasswordSetting;

	// 获取用户信息
	private void getUser(final boolean show) {
		MemberManager.getUserInfo(mContext, new LoadUserInfoListener() {
			
			@Override
			public void success(UserBean bean) {
				// The parameter shadows the field, hence the qualified assignment. A null result
				// leaves the current bean and views untouched.
				if (show && bean != null) {
					UpdateInfoActivity.this.bean = bean;
					setData();
				}
			}
			
			@Override
			public void error() {
			}
		});
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(getResources().getString(R.string.update_info));
	}

	@Override
	protected void onResume() {
		// Runs on every return to the screen and re-reads the global Variable values each time, so
		// the invite, phone and verification rows follow their latest values.
		super.onResume();
		/**
		 * 获取邀请码
		 */
		getInvitePersionAction();
		/**
		 * 手机号	
		 */
		//从本地拿到手机号
		if (!Util.isEmpty(Variable.SETTING_USER_MOBILE)) {
			// Keeps the first three and last four characters, e.g. "12345678901" becomes
			// "123****8901". A value shorter than four characters makes substring throw; the catch
			// swallows it and the previous text stays.
			String phone1 = Variable.SETTING_USER_MOBILE;
			try {
				String phone = phone1.substring(0, 3) + "****" +
						 phone1.substring(phone1.length() - 4, phone1.length());
				setText(update_info_phone_text, phone);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// The row shows only when password setting is enabled and the bean holds a mobile number;
		// with no bean it is hidden.
		if (mOpenPasswordSetting && bean != null && !TextUtils.isEmpty(bean.getMobile())) {
			Util.setVisibility(update_info_pwd_layout, View.VISIBLE);
		} else {
			Util.setVisibility(update_info_pwd_layout, View.GONE);
		}
		
		if (bean != null) {
			// Is_exist_password "1" means a password already exists, so the label offers to change
			// it rather than set it. The click handler uses the same flag to choose the operation
			// type.
			if (TextUtils.equals("1", bean.getIs_exist_password())) {
				update_info_pwd_text.setText(getString(R.string.update_pwd));
			} else {
				update_info_pwd_text.setText(getString(R.string.set_pwd));
			}
		}
		
		
		//重置实名认证
		if (!Util.isEmpty(Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
			// Status "0" shows user_uncertify, "1" user_wait_certify, "2" user_certified and "3"
			// user_certify_fail; any other value leaves the text as it was. Only "2" also locks
			// the name and ID rows, and only when the bean already holds those values.
			if (TextUtils.equals("0", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
				setCertificatext(update_info_certification_txt, getResources().getString(R.string.user_uncertify), Color.parseColor("#4cc6ee"));
			}else if (TextUtils.equals("1",Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
				setCertificatext(update_info_certification_txt, getResources().getString(R.string.user_wait_certify), Color.parseColor("#4cc6ee"));
			}else if (TextUtils.equals("2",Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
				setCertificatext(update_info_certification_txt, getResources().getString(R.string.user_certified), Color.parseColor("#0bc3bc"));
				if (bean != null && !Util.isEmpty(bean.getName())) {
					update_info_realname_layout.setClickable(false);//不可点击,不可编辑
					// 4 is View.INVISIBLE: the arrow disappears but keeps its space, so the row
					// does not shift.
					Util.setVisibility(update_info_go8, 4);
				}
				if (bean != null && !Util.isEmpty(bean.getIdentification())) {
					update_info_identification_layout.setClickable(false);//不可点击,不可编辑 
					Util.setVisibility(update_info_go9, 4);
				}
			}else if (TextUtils.equals("3", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
				setCertificatext(update_info_certification_txt, getResources().getString(R.string.user_certify_fail), Color.parseColor("#e23838"));
			}
		}
		
	}


	/**
	 * The dialog title depends on whether an avatar already exists. settingUtil then runs the
	 * picking and upload, and its result comes back through onActivityResult. Nothing happens
	 * before the bean has loaded.
	 */
	public void setPhoto() {
		if (bean != null) {
			String s;
			if (!Util.isEmpty(bean.getAvatar())) {
				s = getResources().getString(R.string.update_head);
			} else {
				s = getResources().getString(R.string.user_set_avatar);
			}
			settingUtil.goSelectUserAvatar2(s);
		}

	}

	/**
	 * Rebuilds the extension rows from scratch on every setData call, so repeated loads do not
	 * duplicate them. It reads bean without a null check; setData, its caller, checks first.
	 */
	private void addColumnView() {
		// 添加拓展项数据
		update_info_second_layout.removeAllViews();
		if (bean.getExtentionBeanList() != null) {
			for (final ExtentionBean extentionBean : bean.getExtentionBeanList()) {
				// Inflated with a null parent, so the root layout parameters from the row XML are
				// not applied and addView uses its defaults.
				View view = LayoutInflater.from(this).inflate(R.layout.usercenter0_update_info_extends_column, null);
				final TextView update_info_tv_label = (TextView) view.findViewById(R.id.update_info_tv_label);
				final TextView update_info_tv_value = (TextView) view.findViewById(R.id.update_info_tv_value);
				update_info_tv_label.setText(extentionBean.getName());
				// 判断有无信息，决定提示值显示方式
				if (TextUtils.isEmpty(extentionBean.getValue())) {
					update_info_tv_value.setText(getString(R.string.setting) + extentionBean.getName());
				} else {
					update_info_tv_value.setText(extentionBean.getValue());
				}
				view.setTag(extentionBean);
				update_info_second_layout.addView(view);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Type "text" opens an input dialog; any other type is treated as an image
						// and opens the picker after the camera permission is granted.
						if ("text".equals(extentionBean.getType())) {
							MMAlert.showInputDialog(mContext, getString(R.string.user_info_dialog_title) + extentionBean.getName(), Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {
								@Override
								public void onOkListener(String content) {
									// judgeCloumnText rejects only empty input. The row text and
									// the bean value are updated before the request is sent.
									if (judgeCloumnText(extentionBean.getName(), content)) {
										if (bean == null || Util.isEmpty(bean.getNick_name()) || !TextUtils.equals(content, bean.getNick_name())) {
											update_info_tv_value.setText(content);
											extentionBean.setValue(content);
											// Only the extension field is sent; changeUserInfo
											// uses extentionBean.getField() as its request key.
											changeUserInfo(null, null, null, null, null, null, null, extentionBean, null);
										}
									}
								}

								@Override
								public void onClickPreListener(EditText et) {
									// Prefills the editor with the current row text and puts the
									// cursor at its end; the field name is used as a hint
									// otherwise.
									if (bean != null && !Util.isEmpty(update_info_tv_value.getText().toString())) {
										et.setText(update_info_tv_value.getText());
										et.setSelection(update_info_tv_value.getText().length());
									} else {
										et.setHint(extentionBean.getName());
									}
								}

								@Override
								public void onCancelListener(EditText et) {

								}
							});
							showWindowSoft();
						} else {
							// Requests the camera permission set from PermissionUtil, whereas the
							// avatar row asks for camera and storage explicitly. On grant the
							// title names the field and its key is passed to
							// settingUtil.setImageField.
							requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
								@Override
								public void permissionsGranted() {
									settingUtil.goSelectUserAvatar2(getString(R.string.user_info_dialog_title) + extentionBean.getName());
									settingUtil.setImageField(extentionBean.getField());
								}

								@Override
								public void permissionsDenied() {

								}
							});
						}

					}
				});
			}
		}
	}

	
	/**
	 * Handlers read bean when clicked, not when installed, so each one sees values patched by
	 * earlier saves.
	 */
	private void setListener() {
		update_info_avatar_layout.setOnClickListener(new View.OnClickListener() {//设置头像
			@Override
			public void onClick(View v) {
				// Camera and external storage read and write must all be granted before the picker
				// opens; a denial does nothing.
				requestPermission(0, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionUtil.IPermissionCallBack() {
					
					@Override
					public void permissionsGranted() {
						setPhoto();
					}
					
					@Override
					public void permissionsDenied() {
					}
				});
			}
		});

		update_info_nickname_layout.setOnClickListener(new View.OnClickListener() {//修改昵称
			@Override
			public void onClick(View arg0) {
				MMAlert.showInputDialog(mContext, getResources().getString(R.string.user_update_nickname), Color.parseColor("#007aff"), true, new MMAlert.OnDialogClick() {
					@Override
					public void onOkListener(String content) {
						// Whitespace-only input is rejected, but the untrimmed text is what gets
						// compared and saved.
						if (TextUtils.isEmpty(content.trim())) {
							showToast("当前内容不能为空");
						}else {
							// Skips the request when the nickname is unchanged. A null bean or an
							// empty current nickname always sends it.
							if (bean == null || Util.isEmpty(bean.getNick_name()) || !TextUtils.equals(content, bean.getNick_name())) {
								update_info_nickname_text.setText(content);
								changeUserInfo(content, null, null, null, null, null,null);
							}
						}
					}

					@Override
					public void onClickPreListener(EditText et) {
						if (bean != null && !Util.isEmpty(bean.getNick_name())) {
							et.setText(bean.getNick_name());
							et.setSelection(bean.getNick_name().length());
						} else {
							et.setHint(getResources().getString(R.string.user_nickname));
						}
					}

					@Override
					public void onCancelListener(EditText et) {

					}
				});
				showWindowSoft();

			}
		});

		update_info_sex_layout.setOnClickListener(new View.OnClickListener() {//修改性别
			@Override
			public void onClick(View arg0) {
				// The dialog opens only after the bean has loaded.
				if (bean != null) {
					String title = "";
					final String sex;
					if (!Util.isEmpty(bean.getSex())) {
						title = getResources().getString(R.string.user_update_sex);
						sex = bean.getSex();
					} else {
						title = getResources().getString(R.string.user_set_sex);
						sex = "";
					}
					
					final SelectSexView view = new SelectSexView(mActivity, title, sex);
					// Dialog width is 75% of Variable.WIDTH, e.g. 810 px when that value is 1080.
					final Dialog dialog = MMAlert.showAlert(mActivity, view, true, (int) (Variable.WIDTH * 0.75), LinearLayout.LayoutParams.WRAP_CONTENT);
					view.setOnSexSelectListener(new SelectSexView.OnSexSelectListener() {
						
						@Override
						public void onSexSelect(String str) {
							if (!Util.isEmpty(str)) {
								// The bean stores sex as the display string, so the selection is
								// compared with it directly. It is then mapped to code "1" for the
								// male string and "2" for anything else. The dialog is closed only
								// through goFinish.
								if (Util.isEmpty(bean.getSex()) || !TextUtils.equals(str, bean.getSex())) {
									if (str.equals(getResources().getString(R.string.user_male)))//设置性别
										changeUserInfo(null, null, "1", null, null, null,null);
									else
										changeUserInfo(null, null, "2", null, null, null,null);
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
		});

		update_info_plat_layout.setOnClickListener(new View.OnClickListener() {//修改平台
			@Override
			public void onClick(View v) {
				// This local Bundle shadows the inherited bundle field and carries only
				// isShowHeader to the next page.
				Bundle bundle = new Bundle();
				bundle.putBoolean("isShowHeader", true);
				// Opens BindTypeTwo under this screen's sign. An updatePlat event with the same
				// sign is what redraws the platform icons here.
				Go2Util.goTo(mContext, Go2Util.join(sign, "BindTypeTwo", null), "", "",bundle);
			}
		});

		

		update_info_birth_layout.setOnClickListener(new View.OnClickListener() {//修改出生日期
			@Override
			public void onClick(View arg0) {
				if (bean != null) {
					String title = "";
					if (!Util.isEmpty(bean.getBirthday())) {
						title = getResources().getString(R.string.user_update_birth);
						// A birthday such as "1990-05-20" gives year 1990, month 5 and day 21, so
						// setTime receives day index 20. Strings with fewer than three parts keep
						// the previous seed values.
						String[] date = bean.getBirthday().split("-");
						if (date.length >= 3) {
							current_year = ConvertUtils.toInt(date[0]);
							current_month = ConvertUtils.toInt(date[1]);
							current_day = ConvertUtils.toInt(date[2]) + 1;
						}
					} else {
						title = getResources().getString(R.string.user_set_birth);
					}
					
					final BirthDataView view = new BirthDataView(mActivity, title);
					// Picker indices count years from 1930 and months and days from zero, e.g. the
					// default 1985-1-1 becomes (55, 0, 0).
					view.setTime(current_year - 1930, current_month - 1, current_day - 1);
					view.setCyclic(true);
					// Height is half of Variable.HEIGHT.
					final Dialog dialog = MMAlert.showAlert(mActivity, view, true, (int) (Variable.WIDTH * 0.75), (int) (Variable.HEIGHT * 0.5));
					view.setOnDateSelectListener(new BirthDataView.OnDateSelectListener() {
						
						@Override
						public void onDateSelect(String years, String month, String day) {
							Calendar c = Calendar.getInstance();    
							int year = c.get(Calendar.YEAR);
							// A year after the current one moves the picker back to the current
							// year, month index 0 and day index 1, and nothing is saved.
							if (Integer.parseInt(years) + 1930 > year) {
								view.setTime(year - 1930, 0, 1);
							}else {
								// Converts the indices back, e.g. (60, 4, 20) gives "1990-5-21".
								// The string is not zero-padded, so that form is what gets sent
								// and shown.
								current_year = Integer.parseInt(years) + 1930;
								current_month = Integer.parseInt(month) + 1;
								current_day = Integer.parseInt(day) + 1;
								// Rejected when the chosen day's timestamp is at or after today's,
								// unless DataConvertUtil.isRefrshToday accepts it. Otherwise the
								// date is saved and the dialog closes.
								if (DataConvertUtil.stringToTimestamp(current_year + "-" + current_month + "-" + current_day, "yyyy-MM-dd") >= DataConvertUtil.stringToTimestamp(DataConvertUtil.getNowTime("yyyy-MM-dd"), "yyyy-MM-dd")
										&& !DataConvertUtil.isRefrshToday(DataConvertUtil.stringToTimestamp(current_year + "-" + current_month + "-" + current_day, "yyyy-MM-dd"))) {
									ToastUtil.showToast(mContext, "日期选择有误");
								}else {
									changeUserInfo(null, current_year + "-" + current_month + "-" + current_day, null, null, null, null,null);
									dialog.dismiss();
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
		});

		update_info_phone_layout.setOnClickListener(new View.OnClickListener() {//手机绑定修改
			@Override
			public void onClick(View v) {
				modifyPhoneNum();
			}
		});

		update_info_pwd_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Operation type 11 when a password exists ("1") and 8 otherwise. userLoginType
				// picks the page; style 6 also uses the password flag to choose between the update
				// and forgot pages, and unknown styles use the default page.
				bundle.putInt("opration_type", "1".equals(bean.getIs_exist_password()) ? 11 : 8);
				String fpwd = "";
				if (TextUtils.equals(userLoginType, "1")) {
					fpwd = "PasswordSettingStyle1";
				} else if (TextUtils.equals(userLoginType, "2")) {
					fpwd = "PasswordSettingStyle2";
				} else if (TextUtils.equals(userLoginType, "3")) {
					fpwd = "PasswordSettingStyle3";
				} else if (TextUtils.equals(userLoginType, "6")) {
					if ("1".equals(bean.getIs_exist_password())) {
						fpwd = "UpdatePasswordStyle6";
					} else {
						fpwd = "ForgetPassWordStyle6";
					}
				} else {
					fpwd = "PasswordSettingDefault";
				}
				Go2Util.goTo(mContext, Go2Util.join(sign, fpwd, null), "","", bundle);
			}
		});

		update_info_realname_layout.setOnClickListener(new View.OnClickListener() {//真实姓名

			@Override
			public void onClick(View arg0) {
				if (bean != null) {
					String s;
					if (!Util.isEmpty(bean.getName())) {//是否存在姓名
						s = getResources().getString(R.string.user_update_real_name);
					} else {
						s = getResources().getString(R.string.user_set_real_name);
					}
					// Unlike the nickname dialog, this one is not prefilled, only hinted.
					MMAlert.showInputDialog(mContext, s, Color.parseColor("#007aff"), true, new MMAlert.OnDialogClick() {
						@Override
						public void onOkListener(String content) {
							
							// judgeName rejects empty input and names whose weighted length falls
							// outside 4 to 14 (see judeCommen). An unchanged name sends nothing.
							if (judgeName(content)) {
								if (Util.isEmpty(bean.getName()) || !TextUtils.equals(content, bean.getName())) {
									changeUserInfo(null, null, null, content, null, null,null);
								}
							}
						}

						@Override
						public void onClickPreListener(EditText et) {
							et.setHint(getResources().getString(R.string.user_real_name));
						}

						@Override
						public void onCancelListener(EditText et) {

						}
					});
					showWindowSoft();
				}
			}
		});

		update_info_brift_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing happens before the bean has loaded.
				if (bean != null) {
					String title = "";
					if (!Util.isEmpty(bean.getBrief())) {
						title = getResources().getString(R.string.user_set_update_user_brift);
					} else {
						title = getResources().getString(R.string.user_set_setting_user_brift);
					}
					MMAlert.showInputDialog(mContext, title, Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {
						@Override
						public void onOkListener(String content) {
							if (TextUtils.isEmpty(content)) {
								showToast("输入内容不能为空");
							}else {
								// Both sides are trimmed, so a brief that differs only in
								// surrounding spaces sends nothing. The row text changes before
								// the request is sent.
								if (Util.isEmpty(bean.getBrief()) || !TextUtils.equals(content.trim(), bean.getBrief().trim())) {
									update_info_brift_text.setText(content);
									changeUserInfo(null,null,null,null,null,null,content,null,null);
								}
							}
						}

						@Override
						public void onClickPreListener(EditText et) {
							if (bean != null && !Util.isEmpty(bean.getBrief())) {
								et.setText(bean.getBrief());
								et.setSelection(bean.getBrief().length());
							} else {
								et.setHint(getResources().getString(R.string.user_set_update_user_brift));
							}
						}

						@Override
						public void onCancelListener(EditText et) {

						}
					});
					showWindowSoft();
				}
			}
		});

		update_info_workplace_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an updateWorkPlace event under this sign saves a workplace; this click just
				// opens the search page.
				Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterStyle20CompanySearch", null), "", "", null);

			}
		});

		

		update_info_identification_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (bean != null) {
					String s;
					if (!Util.isEmpty(bean.getIdentification())) {//设置身份证
						s = getResources().getString(R.string.user_update_id);
					} else {
						s = getResources().getString(R.string.user_set_id);
					}
					MMAlert.showInputDialog(mContext, s, Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {
						@Override
						public void onOkListener(String content) {
							// isIDENNO needs 17 digits and then a digit or X. A valid number is
							// sent without comparing it to the stored one, and a bad one only
							// shows a toast.
							if (isIDENNO(content)) {
								changeUserInfo(null,null,null,null,content,null,null);//修改身份证
							} else {
								showToast(R.string.user_id_uncorrect, 0);
							}
						}

						@Override
						public void onClickPreListener(EditText et) {
							et.setHint(getResources().getString(R.string.user_id));
						}

						@Override
						public void onCancelListener(EditText et) {

						}
					});
					showWindowSoft();
				}

			}
		});

		update_info_address_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an updateAddress event with this sign saves the address; the row itself
				// just opens the create page.
				Go2Util.goTo(mContext, Go2Util.join(sign, "UpdateInfoCreateAddress", null), "", "", null);
			}
		});
		update_info_certification_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any non-empty status other than "0" opens the result page; an empty status or
				// "0" opens the verification flow.
				if (!Util.isEmpty(Variable.IDENTITY_VERIFICATION_ISVERIFY) && !TextUtils.equals("0", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
					Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterAuthenticationResult", null), "", "", null);
				} else {
					Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterAuthentication", null), "", "", null);
				}
			}
		});
		/**
		 * 跳转二维码
		 */
		update_info_invite_person_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Go2Util.goTo(mContext, Go2Util.join(sign, "InvitePersonNew", null), "", "", null);
			}
		});
        update_info_job_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (bean != null) {
                    String s;
                    if (!Util.isEmpty(bean.getUnit())) {
                        s = getResources().getString(R.string.modify_set_job);
                    } else {
                        s = getResources().getString(R.string.user_set_job);
                    }
                    MMAlert.showInputDialog(mContext, s, Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {
                        @Override
                        public void onOkListener(String content) {
                            // The literal label passed here prefixes the empty-input toast. The
                            // value goes to the server under "unit" through the jobName slot.
                            if (judgeCloumnText("职位", content)) {
                                if (Util.isEmpty(bean.getUnit()) || !TextUtils.equals(content, bean.getUnit())) {
                                    changeUserInfo(null, null, null, null, null, null, null, null, content);
                                }
                            }
                        }

                        @Override
                        public void onClickPreListener(EditText et) {
                            et.setHint(getResources().getString(R.string.user_job_name));
                        }

                        @Override
                        public void onCancelListener(EditText et) {
                        }
                    });
                    showWindowSoft();
                }
            }
        });
	}

	/**
	 * 修改手机号码
	 */
	public void modifyPhoneNum() {
		// Nothing happens until the bean has loaded. A bound mobile ("1") opens RegisterBase with
		// operation 9; otherwise the bind page opens with operation 4.
		if (bean == null) {
			return;
		}
		if ("1".equals(bean.getIs_bind_mobile())) {
			Bundle bundle = new Bundle();
			bundle.putInt("opration_type", 9);
			Go2Util.goTo(mContext, Go2Util.join(sign, "RegisterBase", null), "", "", bundle);
		}
		else {
			Bundle bundle = new Bundle();
			bundle.putInt("opration_type", 4);
			Go2Util.goBindActivity(mContext, sign, bundle);
		}
	}

	private void showWindowSoft() {
		// Delayed 100 ms so the input dialog is on screen before the keyboard is toggled.
		// toggleSoftInput flips the current keyboard state instead of forcing it open.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
			}

		}, 100);
	}

	protected boolean isIDENNO(String str) {
		// Null or empty input returns false before matches is called.
		return TextUtils.isEmpty(str) ? false : checkID(str);
	}

	/**
	 * Accepts 17 digits followed by a final digit or the check letter X (either case).
	 */
	public static boolean checkID(String str) {
		// matches must cover the whole string, so exactly 18 characters pass, e.g.
		// "12345678901234567X". A 15-digit number fails. No checksum is computed.
		String regex = "\\d{17}[\\dXx]";
		return str.matches(regex);
	}

	private void setText(TextView txt, String str) {
		txt.setText(str);
	}

	private void setCertificatext(TextView txt, String str, int color) {
		txt.setText(str);
		txt.setTextColor(color);
	}

	/**
	 * Rejects only empty content and names the field in the toast.
	 */
	private boolean judgeCloumnText(String name, String content) {
		if (TextUtils.isEmpty(content)) {
			showToast(name + getString(R.string.user_info_unempty_remind));
			return false;
		}
		return true;
	}

	private boolean judgeNickName(String str) {
		if (TextUtils.isEmpty(str)) {
			showToast(getResources().getString(R.string.user_nick_empty));
			return false;
		}
		return judeCommen(str);
	}

	private boolean judgeName(String str) {
		if (TextUtils.isEmpty(str)) {
			showToast(getResources().getString(R.string.user_realname_notempty));
			return false;
		}
		return judeCommen(str);
	}

	/**
	 * Weighted length: each character in U+4E00 to U+9FA5 counts 2 and any other char counts 1,
	 * and 4 to 14 inclusive is accepted. Two such characters give 4 and pass, "abc" gives 3 and
	 * fails, eight give 16 and fail. substring works on UTF-16 units, so a surrogate pair counts
	 * 2.
	 */
	private boolean judeCommen(String str) {
		int leng = 0;
		String Illegal = "[\u4e00-\u9fa5]";// 正则表达式，判断是否为汉字

		for (int i = 0, l = str.length(); i < l; i++) {
			String temp = str.substring(i, i + 1);
			if (temp.matches(Illegal)) {
				leng = leng + 2;
			} else {
				leng += 1;
			}
		}
		if (leng < 4 || leng > 14) {
			showToast(R.string.user_name_rule, 0);
			return false;
		} else {
			return true;
		}
	}


	/**
	 * Fills the views from bean. An empty nickname falls back to the member name. Brief and
	 * workplace fall back to label strings; other empty values leave the layout defaults in place.
	 */
	private void setData() {
		if (bean != null) {
			addColumnView();
			if (!TextUtils.isEmpty(bean.getNick_name())) {
				setText(update_info_nickname_text, bean.getNick_name());
			} else {
				setText(update_info_nickname_text, bean.getMember_name());
			}
			// Without an avatar URL the placeholder text stays visible; otherwise the image loads
			// at 40 dp square.
			if (!TextUtils.isEmpty(bean.getAvatar())) {
				Util.setVisibility(update_head_img, View.VISIBLE);
				update_head_text.setVisibility(View.GONE);
				ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), update_head_img, Util.toDip(40), Util.toDip(40));
			}
			if (!TextUtils.isEmpty(bean.getSex())) {
				// Sex is shown as stored on the bean, which this screen keeps as the display
				// string after each save.
				setText(update_info_sex_text, bean.getSex());
			}
			if (!TextUtils.isEmpty(bean.getBirthday())) {
				setText(update_info_birth_text, bean.getBirthday());
			}
			setBindPlats(bean.getBindPlats());
			
			if (!Util.isEmpty(bean.getName())) {
				setRealname(bean.getName());
			}
			if (!Util.isEmpty(bean.getIdentification())) {
				setIdenficate(bean.getIdentification());
			}
			// addr, when present, is prepended to address to form one displayed line.
			String address = (TextUtils.isEmpty(bean.getAddr()) ? "" : bean.getAddr()) + bean.getAddress();
 			setAddress(address);

			String brief;
			if (TextUtils.isEmpty(bean.getBrief())) {
				brief = getResources().getString(R.string.user_brief_label);
			} else {
				brief = bean.getBrief();
			}
			update_info_brift_text.setText(brief);

			String s;
			if (TextUtils.isEmpty(bean.getWorkplace())) {
				s = getResources().getString(R.string.user_workplace_label_hint);
			} else {
				s = bean.getWorkplace();
			}
			update_info_workplece_text.setText(s);

            if (!TextUtils.isEmpty(bean.getUnit())) {
                update_info_job_txt.setText(bean.getUnit());
            }
		}
	}

	/**
	 * 设置平台
	 * 
	 * @param beanList
	 */
	private void setBindPlats(List<BindPlatBean> beanList) {
		// A null or empty list leaves the current icons and text as they are.
		if (beanList != null && beanList.size() > 0) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.toDip(26), Util.toDip(26));
			lp.leftMargin = Util.toDip(10);

			// Joining the types with spaces lets one contains check look for all three. Since
			// contains matches substrings, any type text that includes "qq" also counts.
			String net_listString = "";
			for (BindPlatBean bindPlatBean : beanList) {
				net_listString += bindPlatBean.getType() + " ";
			}
			if (!net_listString.contains("sina") && !net_listString.contains("weixin") && !net_listString.contains("qq")) {
				update_info_plat_ll.setVisibility(View.GONE);
				update_info_plat_txt.setVisibility(View.VISIBLE);
				update_info_plat_txt.setText(getResources().getString(R.string.user_bind_third_plat));
			} else {
				update_info_plat_ll.setVisibility(View.VISIBLE);
				update_info_plat_txt.setVisibility(View.GONE);
			}
			// Cleared first so repeated updatePlat events do not stack icons. Only sina, weixin
			// and qq get a 26 dp icon with a 10 dp left margin, in list order, and other types add
			// nothing. All icons share one LayoutParams instance.
			update_info_plat_ll.removeAllViews();
			for (BindPlatBean bindPlatBean : beanList) {
				ImageView imageView = new ImageView(mContext);
				if ("sina".equals(bindPlatBean.getType())) {
					ThemeUtil.setImageResource(mContext, imageView, R.drawable.bind_sina);
					update_info_plat_ll.addView(imageView, lp);
				}

				if ("weixin".equals(bindPlatBean.getType())) {
					ThemeUtil.setImageResource(mContext, imageView, R.drawable.bind_weixin);
					update_info_plat_ll.addView(imageView, lp);
				}
				if ("qq".equals(bindPlatBean.getType())) {
					ThemeUtil.setImageResource(mContext, imageView, R.drawable.bind_qq);
					update_info_plat_ll.addView(imageView, lp);
				}

			}

		}
	}

	private void setAddress(String content) {
		// A non-empty address hides the prompt and arrow and shows the address row; an empty one
		// does the reverse.
		if (!Util.isEmpty(content)) {
			update_info_address_txt.setVisibility(View.GONE);
			update_info_go10.setVisibility(View.GONE);
			update_info_address_ll.setVisibility(View.VISIBLE);
 			setText(update_info_address, content);
		} else {
			update_info_address_txt.setVisibility(View.VISIBLE);
			update_info_address_ll.setVisibility(View.GONE);
			update_info_go10.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置身份证
	 * 
	 * @param content
	 */
	private void setIdenficate(String content) {
		// Keeps the first and last characters with sixteen asterisks between them whatever the
		// length, e.g. "12345678901234567X" shows as "1****************X". An empty string makes
		// substring throw, and the catch leaves the old text.
		try {
			String idnum = content.substring(0, 1)
					+ "****************"
					+ content.substring(content.length() - 1, content.length());
			setText(update_info_identification_txt, idnum);
			// Status "2" makes the row read-only and hides its arrow while keeping its space.
			if (!Util.isEmpty(Variable.IDENTITY_VERIFICATION_ISVERIFY) && TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
				update_info_identification_layout.setClickable(false);// 不可点击,不可编辑
				Util.setVisibility(update_info_go9, 4);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置姓名
	 * 
	 * @param content
	 */
	private void setRealname(String content) {
		try {
			// Shows only the first character followed by one asterisk, e.g. a two-character name
			// shows as its first character and "*".
			String realname = content.substring(0, 1) + "*";
			setText(update_info_realname_txt, realname);
			if (!Util.isEmpty(Variable.IDENTITY_VERIFICATION_ISVERIFY) && TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
				update_info_realname_layout.setClickable(false);// 不可点击,不可编辑
				Util.setVisibility(update_info_go8, 4);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The shorter overloads pass null for the trailing slots and end in the ten-argument version.
	 */
	private void changeUserInfo(String nick, String birthday, String sex, String name, String idnum, String address) {
		changeUserInfo(nick, birthday, sex, name, idnum, address, null);
	}

	private void changeUserInfo(String nick, String birthday, String sex, String name, String idnum, String address, String brief) {
		changeUserInfo(nick, birthday, sex, name, idnum, address, brief, null,null);
	}

	String inViteText = "";

	private void changeUserInfo(String nick, String birthday, String sex, String name, String idnum, String address, String brief, ExtentionBean extentionBean,String jobName) {
        changeUserInfo(nick, birthday, sex, name, idnum, address, brief, extentionBean,jobName, null);
	}

	private void changeUserInfo(final String nick, final String birthday, final String sex, final String name, final String idnum, final String address, final String brief, ExtentionBean extentionBean, final String jobName, final String workPlace) {
		// When offline, only a toast is shown and no request is made.
		if (!Util.isConnected()) {
			showToast(getResources().getString(R.string.no_connection), 100);
		} else {
			mDialog = MMProgress.showProgressDlg(mContext, null, R.string.user_updating, false, true, null);
			// Each non-empty argument becomes one request parameter, so a typical call carries a
			// single change.
			Map<String, String> params = new HashMap<String, String>();
			String nickname = "";
			if (!Util.isEmpty(nick)) {
				try {
					// The nickname is UTF-8 encoded before it is added. If encoding throws, the
					// key is still sent with an empty value.
					nickname = Util.enCodeUtf8(nick);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				params.put("nick_name", nickname);
			}
			if (!Util.isEmpty(birthday)) {
				// The server receives the date under the "birthday" key.
				params.put("birthday", birthday);
			}
			if (!Util.isEmpty(sex)) {
				params.put("sex", sex);
			}
			if (!Util.isEmpty(name)) {
				params.put("name", name);
			}
			if (!Util.isEmpty(idnum)) {
				params.put("ID", idnum);
			}
			if (!Util.isEmpty(address)) {
				params.put("address", address);
			}
			if (!Util.isEmpty(brief)) {
				params.put("brief", brief);
			}
			if (!Util.isEmpty(workPlace)) {
				params.put("workplace", workPlace);
			}
            if (!Util.isEmpty(jobName)) {
                params.put("unit", jobName);
            }
			if (extentionBean != null) {
				// The extension bean's own field name is the key, so its value is sent even when
				// it is empty.
				params.put(extentionBean.getField(), extentionBean.getValue());
			}

			// The parameters go to ConfigureUtils.getUrl together with the
			// userInfo/m_update_baseinfo API key.
			String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_update_baseinfo", params);
			Log.i("TAG","更新接口"+url);
			mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
				@Override
				public void successResponse(String response) {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.cancel();
						mDialog.dismiss();
					}
					if (!TextUtils.isEmpty(response)) {
						try {
							// An error body must contain both ErrorCode and ErrorText. An empty
							// ErrorText, "null", or text starting with "0x" falls back to the
							// code, and the screen then finishes.
							if (response.contains("ErrorCode") && response.contains("ErrorText")) {
								JSONObject obj = new JSONObject(response);
								String error = JsonUtil.parseJsonBykey(obj, "ErrorText");
								if (TextUtils.isEmpty(error) || error.startsWith("0x") || error.equalsIgnoreCase("null")) {
									error = JsonUtil.parseJsonBykey(obj, "ErrorCode");
								}
								showToast(error, 100);
								finish();
							} else {
								// The parsed bean is only a success check. The values written back
								// are the method's arguments, applied to the activity's bean
								// through UpdateInfoActivity.this. An empty parse list throws into
								// the catch below and skips the rest.
								UserBean bean = JsonUtil.getSettingList(response).get(0);
								if (bean != null) {
                                    if (!TextUtils.isEmpty(nick)) {
										UpdateInfoActivity.this.bean.setNick_name(nick);
										setText(update_info_nickname_text, nick);
									}
									if (!TextUtils.isEmpty(birthday)) {
										UpdateInfoActivity.this.bean.setBirthday(birthday);
										setText(update_info_birth_text, birthday);
									}
									if (!TextUtils.isEmpty(sex)) {
										// Code "1" maps back to the male string and anything else
										// to the female string, keeping the bean in display form.
										if (sex.equals("1")) {
											setText(update_info_sex_text, getResources().getString(R.string.user_male));
											UpdateInfoActivity.this.bean.setSex(getResources().getString(R.string.user_male));
										} else {
											setText(update_info_sex_text, getResources().getString(R.string.user_female));
											UpdateInfoActivity.this.bean.setSex(getResources().getString(R.string.user_female));
										}
									}
									if (!TextUtils.isEmpty(name)) {
										UpdateInfoActivity.this.bean.setName(name);
										setRealname(name);
									}
									// The ID is masked on screen but not stored on the bean.
									if (!TextUtils.isEmpty(idnum)) {
										setIdenficate(idnum);
									}

                                    if (!TextUtils.isEmpty(jobName)) {
                                        UpdateInfoActivity.this.bean.setUnit(jobName);
                                        setText(update_info_job_txt, jobName);
                                    }
									if (!TextUtils.isEmpty(address)) {
										update_info_address_txt.setVisibility(View.GONE);
										update_info_go10.setVisibility(View.GONE);
										update_info_address_ll.setVisibility(View.VISIBLE);
 										setText(update_info_address, address);
									}

                                    if(!TextUtils.isEmpty(brief)){
                                        update_info_brift_text.setText(brief);
                                    }
                                    if (!TextUtils.isEmpty(workPlace)) {
                                        update_info_workplece_text.setText(workPlace);
                                    }
									showToast(R.string.user_update_success, 102);
									// MemberManager receives the patched activity bean.
									MemberManager.onUserInfoUpdate(mContext, UpdateInfoActivity.this.bean);
								} else {
									showToast(R.string.user_update_fail, 101);
								}

								// The credit animation runs when copywriting_credit on the
								// activity's bean is non-empty and is neither "false" nor "0".
								if (!TextUtils.isEmpty(UpdateInfoActivity.this.bean.getCopywriting_credit()) && !"false".equals(UpdateInfoActivity.this.bean.getCopywriting_credit()) && !"0".equals(UpdateInfoActivity.this.bean.getCopywriting_credit())) {
									ShareCallBack.showScoreAnimofCenterText(mContext, UpdateInfoActivity.this.bean.getCopywriting_credit(), "", 0, true);
								}
								
								// Posted for every response without error keys, including one
								// whose parsed bean is null.
								EventUtil.getInstance().post(sign, "success", "success");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}, new HGLNet.ErrorResponseListener() {
				@Override
				public void errorResponse(String error) {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.cancel();
						mDialog.dismiss();
					}
					// Connectivity is checked again to choose between the server-error and the
					// offline message.
					if (Util.isConnected()) {
						showToast(R.string.error_connection, 100);
					} else {
						showToast(R.string.no_connection, 100);
					}
				}
			});
		}
	}

	@SuppressWarnings("static-access")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every activity result is handed to settingUtil. Its uploadUserAvatar callback reloads
		// the member so the new avatar is shown.
		settingUtil.goHandelAvatarFile(update_head_img, requestCode, resultCode, data, new UserSettingUtil.UploadUserAvatarListener() {
			
			@Override
			public void uploadUserAvatar() {
				getUserInfo();
				
			}
		}, true);
	}

	/**
	 * 重置用户头像
	 */
	private void getUserInfo() {
		// Reloads the member from userInfo/m_member and takes only the avatar. It shows the image
		// at 38 dp and stores it in Variable.SETTING_USER_AVATAR; an empty avatar shows the
		// default drawable instead.
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_member");
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {

				try {
					UserBean bean = JsonUtil.getSettingList(response).get(0);
					Util.setVisibility(update_head_img, View.VISIBLE);
					update_head_text.setVisibility(View.GONE);
					if (bean != null && !TextUtils.isEmpty(bean.getAvatar())) {
						ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), update_head_img, Util.toDip(38), Util.toDip(38));
						Variable.SETTING_USER_AVATAR = bean.getAvatar();
						showToast("修改成功", 102);
					}else {
						ThemeUtil.setImageResource(mContext, update_head_img, R.drawable.info_user_avatar);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				if (!Util.isConnected()) {
					showToast(getResources().getString(R.string.no_connection), 100);
				} else {
					showToast(getResources().getString(R.string.error_connection), 100);
				}
			}
		});
	}

	private void setInviteNum(String code) {
		// A code shows the code and makes the row inert, with its arrow invisible. An empty one
		// restores the tappable row with the default label.
		if (!TextUtils.isEmpty(code)) {
			update_info_invite_person_txt.setText(code);
			update_info_invite_person_layout.setClickable(false);
			Util.setVisibility(update_info_go13, 4);
		}
		else {
			update_info_invite_person_layout.setClickable(true);
			Util.setVisibility(update_info_go13, View.VISIBLE);
			update_info_invite_person_txt.setText(inViteText);
		}
	}

	private void getInvitePersionAction() {
		// The action parameter is appended to the configured URL. An absent or unparsable
		// invite_code leaves spreadCode empty, which restores the default row.
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl") + "&a=completed_qrcode";
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				String spreadCode = "";
				try {
					JSONObject obj = new JSONObject(response);
					spreadCode = JsonUtil.parseJsonBykey(obj, "invite_code");
				} catch (Exception e) {
					e.printStackTrace();
				}
				setInviteNum(spreadCode);
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// A failed request restores the tappable default row, the same as an empty code.
				update_info_invite_person_layout.setClickable(true);
				Util.setVisibility(update_info_go13, View.VISIBLE);
				update_info_invite_person_txt.setText(getResources().getString(R.string.user_set_invitation));
			}
		});
	}


	@Override
	public void onEventMainThread(EventBean event) {
		// Events for other signs are ignored and not passed to the base class.
		if (event!=null&&TextUtils.equals(sign,event.sign)){
			super.onEventMainThread(event);
			if (TextUtils.equals(event.action, "updateAddress")) {
				String address = (String) event.object;
				// The address is saved through the update API, and the views change only after
				// that succeeds.
				changeUserInfo(null,null,null,null,null,address,null);
			}
			if (TextUtils.equals(event.action, "updatePlat")){
				// event.object is cast without checks. The action fixes the expected type: String
				// for updateAddress and updateWorkPlace, a BindPlatBean list for updatePlat.
				setBindPlats((List<BindPlatBean>) event.object);
			}
			if (TextUtils.equals(event.action, "updateWorkPlace")){
				String workPlace = (String) event.object;
				changeUserInfo(null,null,null,null,null,null,null,null,null,workPlace);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate.
		EventUtil.getInstance().unregister(this);
	}
}
