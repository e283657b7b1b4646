/*
 * Builds a side menu panel with the user's avatar, name, points, check-in state, weather, cache
 * size and shortcut buttons, where most shortcuts are shown only when their key is in the module's
 * solidify list. onCreate reads the template style and the QR-code login flag and registers a
 * time-tick receiver, and onCreateView inflates the layout once and keeps it. Each onResume sets
 * the login-dependent buttons, refreshes version, support, cache and weather, shows the user row
 * stored in the database and then asks for fresh user info. When the tick listener fires it calls
 * onResume again, so this whole refresh repeats until onDestroy unregisters the receiver.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.WeatherBean;
import com.zenbefen.android.factory.constants.SolidifyData;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.receiver.TimeTickReceiver;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.WeatherProcessor;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.util.List;

/**
 * InflateParams covers inflating with a null root in onCreateView; HandlerLeak covers the
 * anonymous Handler in initWeather.
 */
@SuppressLint({ "InflateParams", "HandlerLeak" })
public class MineRightForNewWXFragment extends BaseFragment {
	private RelativeLayout content_layout;
	private LinearLayout user_layout, user_info_layout, setting_clear_btn, setting_weather_btn, info_myfavor_btn, info_brower_btn, info_launchimage_btn, info_recommend_btn,
					info_checkin_btn, info_settings_btn, info_invitepeople_btn, info_recommendpeople_btn, info_qrcode_btn, info_web_layout;
	private CircleImageView user_photo;
	private TextView login_account, share_with_f, setting_version_name, setting_support_name, setting_clear_cache_size, setting_weather, tv_setting, tv_recommend, tv_weather, tv_clear,
					tv_myfavor, tv_recommendpeople, tv_qrcode, tv_yaoqingpeople, login_account_lv;
	private LinearLayout slist, login_extra_ll;
	private TextView login_extra_jifen, login_extra_jifenmall;
	private ImageView login_extra_newmsg, info_checkin_image;
	private TextView info_checkin_text;
	private UserSettingUtil settingUtil;
	// weatherIsLoad turns true only after a weather message with what 1 or 3, and while it is
	// false every initWeather call starts a new request. needLogin makes the QR-code button need a
	// user token.
	private boolean weatherIsLoad = false, needLogin = false;
	private UserBean bean;
	// Parsed from the user bean in showData2View; 0 means not yet signed in today, and it is
	// handed to goCheckIn.
	private int isSign;
	private ProgressBar pb_loading;
	// Chooses between two layouts of the same panel: the level label, the message dot from
	// preferences, hiding check-in, and the UserCenterForNewWX target.
	private boolean isNewStyle;
	// Static, so all instances share it, and each first inflation replaces it; it stays null until
	// onCreateView runs, and isHasSolidify needs it set.
	private static List<String> solidify;
	// Passed to Go2Util as the source tag of every navigation from this panel.
	private String sign = "MineRightForNewWX";
	// Must run before initView and before any lifecycle method reads these fields, since they are
	// null until looked up here.
	private void assignViews(View v) {
		content_layout = (RelativeLayout) v.findViewById(R.id.content_layout);
		user_layout = (LinearLayout) v.findViewById(R.id.user_layout);
		user_info_layout = (LinearLayout) v.findViewById(R.id.user_info_layout);
		user_photo = (CircleImageView) v.findViewById(R.id.user_photo);
		login_account = (TextView) v.findViewById(R.id.login_account);
		login_account_lv = (TextView) v.findViewById(R.id.login_account_lv);
		share_with_f = (TextView) v.findViewById(R.id.share_with_f);
		login_extra_ll = (LinearLayout) v.findViewById(R.id.login_extra_ll);
		login_extra_jifen = (TextView) v.findViewById(R.id.login_extra_jifen);
		login_extra_newmsg = (ImageView) v.findViewById(R.id.login_extra_newmsg);
		login_extra_jifenmall = (TextView) v.findViewById(R.id.login_extra_jifenmall);
		slist = (LinearLayout) v.findViewById(R.id.slist);
		info_web_layout = (LinearLayout) v.findViewById(R.id.info_web_layout);
		info_checkin_btn = (LinearLayout) v.findViewById(R.id.info_checkin_btn);
		info_checkin_image = (ImageView) v.findViewById(R.id.info_checkin_image);
		info_checkin_text = (TextView) v.findViewById(R.id.info_checkin_text);
		setting_weather_btn = (LinearLayout) v.findViewById(R.id.setting_weather_btn);
		tv_weather = (TextView) v.findViewById(R.id.tv_weather);
		setting_weather = (TextView) v.findViewById(R.id.setting_weather);
		pb_loading = (ProgressBar) v.findViewById(R.id.pb_loading);
		info_myfavor_btn = (LinearLayout) v.findViewById(R.id.info_myfavor_btn);
		tv_myfavor = (TextView) v.findViewById(R.id.tv_myfavor);
		info_brower_btn = (LinearLayout) v.findViewById(R.id.info_brower_btn);
		info_launchimage_btn = (LinearLayout) v.findViewById(R.id.info_launchimage_btn);
		info_recommendpeople_btn = (LinearLayout) v.findViewById(R.id.info_recommendpeople_btn);
		tv_recommendpeople = (TextView) v.findViewById(R.id.tv_recommendpeople);
		info_invitepeople_btn = (LinearLayout) v.findViewById(R.id.info_invitepeople_btn);
		tv_yaoqingpeople = (TextView) v.findViewById(R.id.tv_yaoqingpeople);
		setting_clear_btn = (LinearLayout) v.findViewById(R.id.setting_clear_btn);
		tv_clear = (TextView) v.findViewById(R.id.tv_clear);
		setting_clear_cache_size = (TextView) v.findViewById(R.id.setting_clear_cache_size);
		info_qrcode_btn = (LinearLayout) v.findViewById(R.id.info_qrcode_btn);
		tv_qrcode = (TextView) v.findViewById(R.id.tv_qrcode);
		info_recommend_btn = (LinearLayout) v.findViewById(R.id.info_recommend_btn);
		tv_recommend = (TextView) v.findViewById(R.id.tv_recommend);
		info_settings_btn = (LinearLayout) v.findViewById(R.id.info_settings_btn);
		tv_setting= (TextView) v.findViewById(R.id.tv_setting);
		setting_support_name= (TextView) v.findViewById(R.id.setting_support_name);
		setting_version_name= (TextView) v.findViewById(R.id.setting_version_name);

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the exact value "templateset2" gives true; a missing key falls back to "" and gives
		// false.
		isNewStyle = "templateset2".equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "userTemplateSet", ""));
		// A missing key falls back to "false", so by default the QR-code button does not need a
		// login.
		needLogin = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "userInfo/show_qrcode_need_login", "false"));
		// Registered once per fragment lifetime here rather than per resume; onDestroy undoes it.
		registerTimeTickReceiver();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is kept across view recreation, so inflation, the solidify read and listener
		// setup happen only the first time.
		if (mContentView == null) {
			mContentView = mLayoutInflater.inflate(R.layout.usercenter0_menu_frame_right_layout, null);
			assignViews(mContentView);
			// Has to come before initView, which calls isHasSolidify many times.
			solidify = ConfigureUtils.readModuleSolidify(module_data);
			initView();
		}
		// A kept view may still be attached to the old container; Android refuses to add a view
		// that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) mContentView.getParent();
		if (parent != null) {
			parent.removeView(mContentView);
		}
		return mContentView;
	}

	// Exact string match against the module's solidify list.
	private boolean isHasSolidify(String isHasParams) {
		return solidify.contains(isHasParams);
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// Invite is shown only when the module has inviterUser and a token exists; this is
		// rechecked on each resume because login can change meanwhile.
		info_invitepeople_btn.setVisibility(isHasSolidify(SolidifyData.inviterUser)&&!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) ? View.VISIBLE : View.GONE);
		// The QR-code button needs the pingfen key; with needLogin set it also needs a token.
		if(isHasSolidify(SolidifyData.pingfen)){
			if(needLogin){
				info_qrcode_btn.setVisibility(!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) ? View.VISIBLE : View.GONE);
			}else {
				info_qrcode_btn.setVisibility(View.VISIBLE);
			}
		}else {
			info_qrcode_btn.setVisibility(View.GONE);
		}
	    // The stored user is shown before checkLogin runs. When logged out, checkLogin then resets
	    // the name and avatar. When logged in, it changes only visibility, so the text from the
	    // database stays.
	    initData();

		getUserFromDB();
		checkLogin();
	}
	
	
	private void initData(){
		// The Version key decides how settingUtil fills the version label.
		settingUtil.getVersion(isHasSolidify(SolidifyData.Version), setting_version_name);
		settingUtil.getTechnicalSupport(setting_support_name);
		settingUtil.getCacheSize(setting_clear_cache_size);
		initWeather();
	}
	
	
	private void checkLogin() {
		// An empty token means logged out: the default prompt and avatar are shown, all extra rows
		// are hidden and only the share line stays.
		if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
			login_account.setText(getString(R.string.info_login_account));
			ThemeUtil.setImageResource(mContext, user_photo, R.drawable.info_user_avatar2);
			login_extra_ll.setVisibility(View.GONE);
			login_account_lv.setVisibility(View.GONE);
			login_extra_jifen.setVisibility(View.GONE);
			login_extra_jifenmall.setVisibility(View.GONE);
			info_checkin_btn.setVisibility(View.GONE);
			login_extra_newmsg.setVisibility(View.GONE);
			share_with_f.setVisibility(View.VISIBLE);
		} else {
			// The share line is hidden when any of myglod, usercentermessage or creditsshop is
			// present. For example, with only myglod the share line is gone, points show, and the
			// mall and message dot are hidden.
			share_with_f.setVisibility(isHasSolidify(SolidifyData.myglod)||isHasSolidify(SolidifyData.usercentermessage)||isHasSolidify(SolidifyData.creditsshop) ? View.GONE : View.VISIBLE);
			login_extra_ll.setVisibility(View.VISIBLE);
			login_extra_jifen.setVisibility(isHasSolidify(SolidifyData.myglod) ? View.VISIBLE : View.GONE);
			login_extra_jifenmall.setVisibility(isHasSolidify(SolidifyData.creditsshop) ? View.VISIBLE : View.GONE);
			login_extra_newmsg.setVisibility(isHasSolidify(SolidifyData.usercentermessage) ? View.VISIBLE : View.GONE);
			login_account_lv.setVisibility(isNewStyle ? View.VISIBLE : View.GONE);
			if(!isNewStyle){
				// In the old style check-in follows the checkin key; in the new style it is always
				// hidden.
				info_checkin_btn.setVisibility(!isHasSolidify(SolidifyData.checkin) ? View.GONE : View.VISIBLE);
			}else{
				info_checkin_btn.setVisibility(View.GONE);
			}
		}
	}

	private void getUserFromDB() {
	    // The token is put into the where clause as written and the first matching row is used.
	    // With no token the clause compares against an empty string.
	    List<UserBean> userList = fdb.findAllByWhere(UserBean.class, "access_token='" + Variable.SETTING_USER_TOKEN + "'");
	    if(userList != null && userList.size() > 0) {
	    	UserBean bean = userList.get(0);
			if(bean != null){
				this.bean = bean;
				showData2View(bean);
			}
	    }
	    // Runs whether or not the database had a row, so a server refresh is always requested.
	    getUserInfo();
	}
	
	
	
	private void getUserInfo(){
		// The answer arrives later through the listener; error() does nothing, so the panel keeps
		// whatever was shown before.
		Util.getUserInfo(mContext, new LoadUserInfoListener() {
			
			@Override
			public void success(UserBean bean) {
				// The answer can come after the fragment left its activity, when its resources are gone.
				if (getActivity() == null) {
					return;
				}
				// A null bean is ignored and the earlier bean stays in the field.
				if(bean != null){
					MineRightForNewWXFragment.this.bean = bean;
					showData2View(bean);
				}
			}
			
			@Override
			public void error() {}
		});
	}
	
	@SuppressLint("NewApi") private void showData2View(UserBean bean){
		// Each field is written only when the server value is non-empty, so an empty nickname
		// leaves the current text, such as the login prompt.
		if(!TextUtils.isEmpty(bean.getNick_name())){
			login_account.setText(bean.getNick_name());
		}
		// A global flag that other code can read, rewritten every time user data is shown.
		Variable.IS_EXIST_PASSWORD = bean.getIs_exist_password();//用户是否存在密码
		if(!TextUtils.isEmpty(bean.getAvatar())){
			ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getAvatar(), user_photo,200,200);
		}
		// Points text is set here only with myglod; in the new style the branch below sets it
		// again whatever the key.
		if (!TextUtils.isEmpty(bean.getCredit1()) && isHasSolidify(SolidifyData.myglod)) {
			login_extra_jifen.setText(bean.getCredit1() + "");
		}
	
		if(isNewStyle){
			if(!TextUtils.isEmpty(bean.getDigitalname())){
				login_account_lv.setText(bean.getDigitalname());
			}
			// A missing MSGCHECKED preference counts as true and shows the dot. Since this runs
			// when the server answer arrives, it can override the visibility checkLogin gave.
			if(mSharedPreferenceService.get("MSGCHECKED", true)){
				login_extra_newmsg.setVisibility(View.VISIBLE);
			}else {
				login_extra_newmsg.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(bean.getCredit1())){
				login_extra_jifen.setText(bean.getCredit1());
			}
		}else {
			// With an empty value isSign keeps its previous number and the label is unchanged. A
			// non-number such as "yes" throws, which falls back to 0.
			if (!TextUtils.isEmpty(bean.getIsSign())) {
				try {
					isSign = Integer.valueOf(bean.getIsSign());
				} catch (Exception e) {
					isSign = 0;
				}
					// 0 gives the check-in prompt at full opacity; any other value, for example 1,
					// gives the signed text dimmed to 0.3.
					if (isSign == 0) {
						info_checkin_text.setText(getResources().getString(R.string.info_checkin));
						ThemeUtil.setImageResource(mContext, info_checkin_image, R.drawable.icon_checkin);
						info_checkin_text.setAlpha(1.0f);
						info_checkin_text.setTextColor(Color.parseColor("#ffffff"));
					} else {
						info_checkin_text.setText(getResources().getString(R.string.user_signed));
						ThemeUtil.setImageResource(mContext, info_checkin_image, R.drawable.icon_hascheckin);
						info_checkin_text.setAlpha(0.3f);
						info_checkin_text.setTextColor(Color.parseColor("#ffffff"));
					}
			  }
		   }
		}
		

	private void initView(){
		// Width and color of the ring drawn around the avatar.
		user_photo.setBorderWidth(Util.dip2px(3));
		user_photo.setBorderColor(Color.parseColor("#30000000"));
		settingUtil = new UserSettingUtil(mContext, fdb, mSharedPreferenceService, "");
		// A square avatar 12% of Variable.HEIGHT on each side; for example a height of 1920 gives
		// 230 px after truncation.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(Variable.HEIGHT * 0.12), (int)(Variable.HEIGHT * 0.12));
		user_photo.setLayoutParams(params);
		share_with_f.setText(getResources().getString(R.string.user_share_with_friends) + Variable.APP_NAME);

		/** ****************根据配置文件是否有这一模块来显示功能***************** */
		info_recommendpeople_btn.setVisibility(isHasSolidify(SolidifyData.recommendUser) ? View.VISIBLE : View.GONE);
		// These are starting values; checkLogin sets points and mall again on each resume,
		// depending on the login state.
		login_extra_jifen.setVisibility(isHasSolidify(SolidifyData.myglod) ? View.VISIBLE : View.GONE);
		login_extra_jifenmall.setVisibility(isHasSolidify(SolidifyData.creditsshop) ? View.VISIBLE : View.GONE);
		info_myfavor_btn.setVisibility(isHasSolidify(SolidifyData.collect) ? View.VISIBLE : View.GONE);
		info_brower_btn.setVisibility(isHasSolidify(SolidifyData.browseHistory) ? View.VISIBLE : View.GONE);
		setting_weather_btn.setVisibility(isHasSolidify(SolidifyData.weather) ? View.VISIBLE : View.GONE);
		setting_clear_btn.setVisibility(isHasSolidify(SolidifyData.huancun) ? View.VISIBLE : View.GONE);
		info_recommend_btn.setVisibility(isHasSolidify(SolidifyData.tuijian) ? View.VISIBLE : View.GONE);
		info_launchimage_btn.setVisibility(!isHasSolidify(SolidifyData.meitu) ? View.GONE : View.VISIBLE);

		
		// Uses white when the config has no color. The check-in text color set here is later
		// replaced with white by showData2View.
		int rightmenuTextNormalColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "rightmenuTextNormalColor", "#ffffff");
		info_checkin_text.setTextColor(rightmenuTextNormalColor);
		tv_weather.setTextColor(rightmenuTextNormalColor);
		tv_myfavor.setTextColor(rightmenuTextNormalColor);
		login_account.setTextColor(rightmenuTextNormalColor);
		tv_recommendpeople.setTextColor(rightmenuTextNormalColor);
		tv_yaoqingpeople.setTextColor(rightmenuTextNormalColor);
		tv_setting.setTextColor(rightmenuTextNormalColor);
		tv_clear.setTextColor(rightmenuTextNormalColor);
		tv_qrcode.setTextColor(rightmenuTextNormalColor);
		tv_recommend.setTextColor(rightmenuTextNormalColor);
		setting_weather.setTextColor(rightmenuTextNormalColor);
		setting_clear_cache_size.setTextColor(rightmenuTextNormalColor);
		// Listeners are attached once, because initView runs only on the first inflation.
		setListener();
	}

	
	private void initWeather(){
		// Once a load succeeds, resumes and ticks skip the request.
		if (!weatherIsLoad) {
			// The spinner replaces the value before the weather key is checked, so without that
			// key nothing hides the spinner again.
			pb_loading.setVisibility(View.VISIBLE);
			setting_weather.setVisibility(View.INVISIBLE);
			if(isHasSolidify(SolidifyData.weather)){
				WeatherProcessor processor = new WeatherProcessor();
				// The Handler is created on the calling thread, the UI thread here, so
				// handleMessage can touch views directly.
				processor.getWeather(mContext,new Handler(){
					public void handleMessage(Message msg) {
						Util.logt("MenuFrameRightFragment2",""+msg.what);
						// A reply that arrives after the fragment left its activity is dropped.
						if (getActivity() == null) {
							return;
						}
						switch(msg.what) {
							// Codes 1 and 3 are handled alike: the first entry's city plus "天气"
							// and its temperature range are shown. An empty list still marks the
							// weather as loaded.
							case 1:
							case 3:
								pb_loading.setVisibility(View.GONE);
								setting_weather.setVisibility(View.VISIBLE);
								@SuppressWarnings("unchecked") List<WeatherBean> data_list = (List<WeatherBean>) msg.obj;
								if (data_list != null && data_list.size() > 0) {
									WeatherBean bean = data_list.get(0);
									tv_weather.setText(bean.getCity_name() + "天气");
									setting_weather.setText(bean.getTemp_range());
								}
								weatherIsLoad = true;
								break;
							// On code 2 weatherIsLoad stays false and setting_weather stays
							// invisible, so the next resume, tick or tap asks again.
							case 2:
								pb_loading.setVisibility(View.GONE);
								tv_weather.setText(getResources().getString(R.string.user_get_weather));
								break;
						}
					};
				});
			}
		}
		}
	
	private void setListener() {
		user_info_layout.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// Without the userAndSettings key a toast is shown. Otherwise a logged-out user
				// goes to login, and a logged-in user goes to the user center for the current
				// style.
				if(!isHasSolidify(SolidifyData.userAndSettings)){
					CustomToast.showToast(mContext, R.string.no_user_center, Toast.LENGTH_SHORT);
				}else{
					if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
						Go2Util.goLoginActivity(mContext,sign);
					} else {
						if(isNewStyle){
							Go2Util.goTo(mContext, Go2Util.join(sign, "UserCenterForNewWX", null), "", "" , null);
						}else {
							Go2Util.goTo(mContext, Go2Util.join(sign, "UserCenterForWX", null), "", "" , null);
						}
					}
				}
			}
		});

		login_extra_jifen.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// Navigation by sign plus a fixed key, with no extra data.
				Go2Util.goTo(mContext, sign, "jifen", "" , null);
			}
		});

		login_extra_jifenmall.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				Go2Util.goTo(mContext, sign, "duihuan", "" , null);
			}
		});

		setting_weather_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// A tap opens the weather page only after data loaded; before that it only retries
				// the request.
				if(weatherIsLoad){
					Go2Util.goTo(mContext, Go2Util.join(sign, "Weather", null), "", "" , null);
				}else {
					initWeather();
				}
			}
		});
		
		info_settings_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
			  // The userAndSettings key chooses between the two settings pages.
			  if(isHasSolidify(SolidifyData.userAndSettings)){
				  Go2Util.goTo(mContext, Go2Util.join(sign, "SettingForNew", null), "", "" , null);
			  }else {
			      Go2Util.goTo(mContext, Go2Util.join(sign, "SettingForZaker", null), "", "" , null);
			  }
			}
		});
		setting_clear_btn.setOnClickListener(new OnClickEffectiveListener() {
			
			@Override
			public void onClickEffective(View v) {
				// Clears the cache and writes the new size into the label.
				settingUtil.clearCacheSize(setting_clear_cache_size);
			}
		});

		info_recommend_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				settingUtil.goRecommendbyMessage();
			}
		});

		info_myfavor_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				Go2Util.goTo(mContext, sign, "collect", "", null);
			}
		});
		info_brower_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				Go2Util.goTo(mContext, sign, "browseHistory", "", null);
			}
		});
		info_launchimage_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				Go2Util.goTo(mContext, sign, "meitu", "", null);
			}
		});
		info_recommendpeople_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				settingUtil.goRecommendPersonActivity();
			}
		});
		info_invitepeople_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				settingUtil.goInvite();
			}
		});
		info_qrcode_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				Go2Util.goTo(mContext, sign, "qrScanList", "", null);
			}
		});
		info_checkin_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// Hands over the current isSign; after the check-in the callback reloads user
				// info, so showData2View switches the label to signed.
				settingUtil.goCheckIn(isSign, info_checkin_text, new UserSettingUtil.CheckInActionListener() {
					
					@Override
					public void checkInAction() {
						getUserInfo();
					}
				});
			}
		});
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate so the receiver does not outlive the fragment.
		unregisterTimeTickReceiver();
	}


	  /**
	    * 获取系统时间前台变化值广播
	    */
		private TimeTickReceiver mTimeTickReceiver;
		// The system sends ACTION_TIME_TICK once a minute. Each tick that reaches the listener
		// runs onResume in full, including the database read and the server request.
		private void registerTimeTickReceiver() {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIME_TICK);
			mTimeTickReceiver = new TimeTickReceiver(new TimeTickReceiver.TimeTickListener() {
				
				@Override
				public void isTimeTick() {
					//在此重新加载一次数据
					MineRightForNewWXFragment.this.onResume();
				}
			});
			mContext.registerReceiver(mTimeTickReceiver, filter);
		}

		// The field is cleared after unregistering, so a second call does nothing; unregistering a
		// receiver that is not registered throws IllegalArgumentException, which the catch
		// absorbs.
		private void unregisterTimeTickReceiver(){
			try{
				if (mTimeTickReceiver != null) {
					mContext.unregisterReceiver(mTimeTickReceiver);
					mTimeTickReceiver = null;
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}

}
