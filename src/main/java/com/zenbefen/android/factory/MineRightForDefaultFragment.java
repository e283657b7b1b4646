/*
 * Runs a side panel that shows the signed-in user's profile, a weather summary and a column of
 * settings rows. The view is inflated once in onCreateView and reused, and the module list read
 * there decides which rows are visible and whether check-in is offered. Each onResume reloads the
 * cached user from the local database and fetches it again from the network. It also updates the
 * login layout and refreshes version, cache size, font, night mode, the switches and the weather.
 * A time-tick receiver calls onResume once a minute, and row clicks go to UserSettingUtil or to
 * Go2Util routes.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zenbefen.android.factory.util.InjectByName;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.WeatherProcessor;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MineRightForDefaultFragment extends BaseFragment{
	@InjectByName
	private View setting_user_center;
	@InjectByName
	private CircleImageView user_center_head_img;
	private ImageView user_center_login_mark_img;
	private TextView user_center_login_mark;
	private LinearLayout setting_weather_btn ,settings_login_mark_btn;
	@InjectByName
    private TextView user_center_name;
	private LinearLayout settings_user_bind_layout;
    private LinearLayout settings_checkin_btn;
    private TextView user_center_checkin_tv;
	@InjectByName
	private View user_center_logout_btn;
	private LinearLayout setting_faver_btn ,info_brower_btn,setting_notify_btn,setting_loadimg_btn;
	private LinearLayout setting_neight_btn,setting_font_btn,setting_clear_btn,setting_update_btn;
	private TextView tv_weather,setting_weather;
	private View pb_loading;
	private LinearLayout setting_feedback_btn,setting_score_btn,setting_about_btn,setting_recommend_btn,setting_guide;
	private TextView setting_clear_cache_size;
	private TextView setting_support_name,setting_version_name;
	private CheckBox setting_push,setting_loadimg,setting_neight;
	private RadioGroup font_radiogroup;
	private RadioButton font_small_rb,font_normal_rb,font_big_rb;
	private UserSettingUtil settingUtil;
	/**
	 * Set to true only after a weather reply of code 1 or 3 arrives. Until then, tapping the
	 * weather row retries the request instead of opening the weather page.
	 */
	private boolean weatherIsLoad = false;
	private TimeTickReceiver mTimeTickReceiver;
	/**
	 * Static, so every instance of this fragment shares one list, and it is overwritten whenever
	 * an instance first builds its view. isHasSolidify reads it without a null check, so nothing
	 * that calls it may run before onCreateView.
	 */
	private static List<String> solidify;
	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built only once per instance, so widgets, listeners and the receiver are set
		// up once and keep their state when the fragment's view is recreated.
		if (mContentView == null) {
			mContentView = mLayoutInflater.inflate(R.layout.usercenter0_slide,null);
			// Widget fields must be assigned and the module list read before initView, because
			// initView sets visibility on those fields through isHasSolidify.
			assignViews(mContentView);
			solidify = ConfigureUtils.readModuleSolidify(module_data);
			initView();
			// Registered only on first creation, which pairs with the single unregister in
			// onDestroy.
			registerTimeTickReceiver();
		}
		// A reused view can still be attached to the previous container, and adding a child that
		// already has a parent throws IllegalStateException, so it is detached before being
		// returned.
		ViewGroup parent = (ViewGroup) mContentView.getParent();
		if (parent != null) {
			parent.removeView(mContentView);
		}
		return mContentView;
	}
	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause to the analytics agent with the fragment's context.
		MobclickAgent.onPause(mContext);
	}
	
	/**
	 * Each lookup is cast to its widget class, so a layout id bound to a different view type
	 * throws ClassCastException here. A missing id leaves its field null until first use.
	 */
	private void assignViews(View view)
	{
		setting_user_center = (RelativeLayout) view.findViewById(R.id.setting_user_center);
		user_center_head_img = (CircleImageView) view.findViewById(R.id.user_center_head_img);
		user_center_name = (TextView) view.findViewById(R.id.user_center_name);
		user_center_logout_btn = (Button) view.findViewById(R.id.user_center_logout_btn);
		settings_checkin_btn= (LinearLayout) view.findViewById(R.id.settings_checkin_btn);
		user_center_checkin_tv=(TextView) view.findViewById(R.id.user_center_checkin_tv);
		settings_login_mark_btn=(LinearLayout) view.findViewById(R.id.settings_login_mark_btn);
		user_center_login_mark_img=(ImageView) view.findViewById(R.id.user_center_login_mark_img);
		user_center_login_mark=(TextView) view.findViewById(R.id.user_center_login_mark);
		settings_user_bind_layout=(LinearLayout) view.findViewById(R.id.settings_user_bind_layout);
		setting_weather_btn = (LinearLayout) view.findViewById(R.id.setting_weather_btn);
		tv_weather = (TextView) view.findViewById(R.id.tv_weather);
		setting_weather = (TextView) view.findViewById(R.id.setting_weather);
		pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
		setting_faver_btn = (LinearLayout) view.findViewById(R.id.setting_faver_btn);
		info_brower_btn = (LinearLayout) view.findViewById(R.id.info_brower_btn);
		setting_notify_btn = (LinearLayout) view.findViewById(R.id.setting_notify_btn);
		setting_push = (CheckBox) view.findViewById(R.id.setting_push);
		setting_loadimg_btn = (LinearLayout) view.findViewById(R.id.setting_loadimg_btn);
		setting_loadimg = (CheckBox) view.findViewById(R.id.setting_loadimg);
		setting_neight_btn = (LinearLayout) view.findViewById(R.id.setting_neight_btn);
		setting_neight = (CheckBox) view.findViewById(R.id.setting_neight);
		setting_font_btn = (LinearLayout) view.findViewById(R.id.setting_font_btn);
		font_radiogroup = (RadioGroup) view.findViewById(R.id.font_radiogroup);
		font_small_rb = (RadioButton) view.findViewById(R.id.font_small_rb);
		font_normal_rb = (RadioButton) view.findViewById(R.id.font_normal_rb);
		font_big_rb = (RadioButton) view.findViewById(R.id.font_big_rb);
		setting_clear_btn = (LinearLayout) view.findViewById(R.id.setting_clear_btn);
		setting_clear_cache_size = (TextView) view.findViewById(R.id.setting_clear_cache_size);
		setting_update_btn = (LinearLayout) view.findViewById(R.id.setting_update_btn);
		setting_feedback_btn = (LinearLayout) view.findViewById(R.id.setting_feedback_btn);
		setting_recommend_btn = (LinearLayout) view.findViewById(R.id.setting_recommend_btn);
		setting_score_btn = (LinearLayout) view.findViewById(R.id.setting_score_btn);
		setting_guide = (LinearLayout) view.findViewById(R.id.setting_guide);
		setting_about_btn = (LinearLayout) view.findViewById(R.id.setting_about_btn);
		setting_support_name = (TextView) view.findViewById(R.id.setting_support_name);
		setting_version_name = (TextView) view.findViewById(R.id.setting_version_name);
	}
	
	/**
	 * True when the module configuration lists the given entry, for example the weather entry that
	 * gates both the weather row and the weather request.
	 */
	private boolean isHasSolidify(String act){
		return solidify.contains(act);
	}
	
	/**
	 * An empty or null token counts as signed out. Only that branch resets the name and avatar;
	 * when signed in they are left to showData2View, and the check-in row also needs the checkin
	 * entry.
	 */
	private void checkLogin(){
		if(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
			settings_login_mark_btn.setVisibility(View.GONE);
			user_center_logout_btn.setVisibility(View.GONE);
			settings_checkin_btn.setVisibility(View.GONE);
			user_center_name.setText(getResources().getString(R.string.user_login_account));
			ThemeUtil.setImageResource(mContext, user_center_head_img, R.drawable.info_user_avatar);
		}else{
			settings_login_mark_btn.setVisibility(View.VISIBLE);
			user_center_logout_btn.setVisibility(View.VISIBLE);
			settings_checkin_btn.setVisibility(isHasSolidify(SolidifyData.checkin)? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * Shows the locally cached user first so the panel fills at once. It then always calls
	 * getUserInfo, even when nothing is cached, so fresh server data follows asynchronously.
	 */
	private void getUserFromDB(){
		// Rows are matched on the current global token, and only the first match is used.
		List<UserBean> list = fdb.findAllByWhere(UserBean.class, "access_token='"+Variable.SETTING_USER_TOKEN+"'");
		if(list != null && list.size()>0){
			UserBean bean = list.get(0);
			if(bean != null){
				this.bean = bean;
				showData2View(bean);
			} else {
				settings_login_mark_btn.setVisibility(View.GONE);
			}
		}
		getUserInfo();
	}
	
	private UserBean bean;
	private void getUserInfo(){
		Util.getUserInfo(mContext, new LoadUserInfoListener(){
			
			@Override
			public void success(UserBean bean) {
				// The answer can come after the fragment left its activity, when its resources are gone.
				if (getActivity() == null) {
					return;
				}
				// A null bean from the server hides the login-mark row and leaves the rest of the
				// panel unchanged.
				if(bean != null){
					MineRightForDefaultFragment.this.bean = bean;
					showData2View(bean);
					try {
						// The token is stamped on the bean so the access_token lookup in
						// getUserFromDB finds this row next time.
						bean.setAccess_token(Variable.SETTING_USER_TOKEN);
						// Any exception from the delete or the save is swallowed, so the panel
						// still shows the fresh data even if caching fails.
						fdb.deleteByWhere(UserBean.class, null);
						fdb.save(bean);
					} catch (Exception e) {
					}
				}else{
					settings_login_mark_btn.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void error() {
				
			}
		});
	}
	
	/**
	 * Sets the icon and label of the row that shows how the user signed in.
	 */
	private void initLoginMark(int resId,String login_mark){
		ThemeUtil.setImageResource(mContext, user_center_login_mark_img, resId);
		user_center_login_mark.setText(login_mark);
	}
	
    /**
     * The last parsed sign-in flag, which is handed to goCheckIn. It keeps its previous value when
     * a bean arrives with an empty flag.
     */
    private int isSign;
	@SuppressLint("NewApi") 
	private void showData2View(UserBean bean){
		// An empty nickname leaves whatever name the view already shows.
		if(!TextUtils.isEmpty(bean.getNick_name())){
			user_center_name.setText(bean.getNick_name());
		}
		// Copies the password flag into shared global state each time user data is shown.
		Variable.IS_EXIST_PASSWORD = bean.getIs_exist_password();
		// The type string picks one of five icon and label pairs. Any other value, including null,
		// falls through to the last pair.
		if(TextUtils.equals("sina", bean.getType())){//sina
			initLoginMark(R.drawable.settings_icon_sina,getResources().getString(R.string.user_login_by_sina));
		}else if(TextUtils.equals("shouji", bean.getType())){//shouji
			initLoginMark(R.drawable.user_icon_info_phone_2x,getResources().getString(R.string.user_login_by_mobile));
		}else if(TextUtils.equals("qq", bean.getType())){//QQ
			initLoginMark(R.drawable.user_icon_info_qq_2x,getResources().getString(R.string.user_login_by_qq));
		}else if(TextUtils.equals("weixin", bean.getType())){//微信
			initLoginMark(R.drawable.user_icon_info_weixin_2x,getResources().getString(R.string.user_login_by_weixin));
		}else {
			initLoginMark(R.drawable.user_icon_info_m2o_2x,getResources().getString(R.string.user_login_by_m2o));
		}
		if(!TextUtils.isEmpty(bean.getAvatar())){
			// The avatar is loaded at 200 by 200 without animation. An empty avatar keeps the
			// image currently shown.
			ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getAvatar(), user_center_head_img, 200, 200);
		}
		// Parsing example: "1" gives 1, showing the signed label at alpha 0.3. "0" gives 0, and an
		// unparsable value such as "x" falls to 0, both showing the check-in label at full
		// opacity.
		if(!TextUtils.isEmpty(bean.getIsSign())){
			try {
				isSign = Integer.valueOf(bean.getIsSign());
			} catch (Exception e) {
				isSign =0;
			}
			if(isSign == 0){
				user_center_checkin_tv.setText(getResources().getString(R.string.info_checkin));
				user_center_checkin_tv.setAlpha(1.0f);
				user_center_checkin_tv.setTextColor(Color.parseColor("#ffffff"));
            }else{
            	user_center_checkin_tv.setText(getResources().getString(R.string.user_signed));
				user_center_checkin_tv.setAlpha(0.3f);
				user_center_checkin_tv.setTextColor(Color.parseColor("#ffffff"));
            }
		}
	}
	
	/**
	 * Also invoked by the time-tick receiver once a minute. getUserInfo answers asynchronously, so
	 * its callback lands after checkLogin and initData have run.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getUserFromDB();
		// Runs after getUserFromDB, so in the signed-out case its default name and avatar replace
		// anything a cached row put there.
		checkLogin();
		initData();
	}
	
	private void initView(){
		// Must exist before setListener and initData use it. That holds because onCreateView
		// always runs before onResume.
		settingUtil = new UserSettingUtil(mContext, fdb, mSharedPreferenceService, sign);
		// Each row is shown only when its entry appears in the module list, and rows without an
		// entry are removed from layout with GONE.
		setting_weather_btn.setVisibility(isHasSolidify(SolidifyData.weather)? View.VISIBLE : View.GONE);
		setting_faver_btn.setVisibility(isHasSolidify(SolidifyData.collect)? View.VISIBLE : View.GONE);
		info_brower_btn.setVisibility(isHasSolidify(SolidifyData.browseHistory)? View.VISIBLE : View.GONE);
		setting_notify_btn.setVisibility(isHasSolidify(SolidifyData.tuisong)? View.VISIBLE : View.GONE);
		setting_loadimg_btn.setVisibility(isHasSolidify(SolidifyData.downLoadImage)? View.VISIBLE : View.GONE);
		setting_clear_btn.setVisibility(isHasSolidify(SolidifyData.huancun)? View.VISIBLE : View.GONE);
		setting_update_btn.setVisibility(isHasSolidify(SolidifyData.versionUpdate)? View.VISIBLE : View.GONE);
		setting_feedback_btn.setVisibility(isHasSolidify(SolidifyData.yijian)? View.VISIBLE : View.GONE);
		setting_recommend_btn.setVisibility(isHasSolidify(SolidifyData.tuijian)? View.VISIBLE : View.GONE);
		setting_score_btn.setVisibility(isHasSolidify(SolidifyData.pingfen)? View.VISIBLE : View.GONE);
		setting_guide.setVisibility(isHasSolidify(SolidifyData.guide)? View.VISIBLE : View.GONE);
		setting_about_btn.setVisibility(isHasSolidify(SolidifyData.our)? View.VISIBLE : View.GONE);
		setting_neight_btn.setVisibility(isHasSolidify(SolidifyData.neightStyle)? View.VISIBLE : View.GONE);
		setting_font_btn.setVisibility(isHasSolidify(SolidifyData.newsFont)? View.VISIBLE : View.GONE);
		setListener();
	}

	/**
	 * Runs on every resume and every minute, so these values follow changes made elsewhere. The
	 * version text depends on the Version entry.
	 */
	private void initData(){
		settingUtil.getVersion(isHasSolidify(SolidifyData.Version),setting_version_name);
		settingUtil.getTechnicalSupport(setting_support_name);
		settingUtil.getCacheSize(setting_clear_cache_size);
		// Maps the stored font code to a radio button: "0" gives small, "2" gives big, and
		// anything else, for example "1" or null, gives normal.
		settingUtil.setNewsDetailFont(font_radiogroup, new UserSettingUtil.ISetFont() {
			@Override
			public void setFont(String font) {
				if(TextUtils.equals("0", font)){
					font_small_rb.setChecked(true);
				}else if(TextUtils.equals("2", font)){
					font_big_rb.setChecked(true);
				}else{
					font_normal_rb.setChecked(true);
				}
			}
		});
		settingUtil.setNewsDetailNeight(setting_neight);
		// Both switches are reset from global flags on every refresh rather than keeping their own
		// state.
		setting_push.setChecked(Variable.IS_RECEIVE_NOTIFY);
		setting_loadimg.setChecked(Variable.NO_WIFI_NO_PIC);
		initWeather();
	}

	@SuppressLint("HandlerLeak") 
	private void initWeather() {
		// The spinner is shown and the temperature hidden before any request. When the weather
		// entry is absent, no request is made.
		pb_loading.setVisibility(View.VISIBLE);
		setting_weather.setVisibility(View.GONE);
		if (isHasSolidify(SolidifyData.weather)) {
			WeatherProcessor weatherProcessor = new WeatherProcessor();
			// A Handler built with no arguments binds to the calling thread's Looper, which here
			// is the main thread, so handleMessage may update views directly.
			weatherProcessor.getWeather(mContext, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					Util.logt("MenuFrameRightFragment", msg.what + "");
					// Replies can arrive after the fragment has left its activity, when
					// getResources would fail.
					if (getActivity() == null) {
						return;
					}
					switch (msg.what) {
					// Codes 1 and 3 are handled alike. weatherIsLoad becomes true even when the
					// list is empty, and msg.obj is cast unchecked to a list of WeatherBean.
					case 1:
					case 3:
						pb_loading.setVisibility(View.GONE);
						setting_weather.setVisibility(View.VISIBLE);
						List<WeatherBean> data_list = (List<WeatherBean>) msg.obj;
						if (data_list != null && data_list.size() > 0) {
							WeatherBean bean = data_list.get(0);
							// Only the first entry is shown: its city name with a fixed suffix,
							// and its temperature range.
							tv_weather.setText(bean.getCity_name()+"天气");
							setting_weather.setText(bean.getTemp_range());
						}
						weatherIsLoad = true;
						break;
					// Hides the spinner and shows a prompt, but leaves the temperature hidden and
					// weatherIsLoad false, so the next tap retries.
					case 2:
						pb_loading.setVisibility(View.GONE);
						tv_weather.setText(getResources().getString(R.string.user_get_weather));
						break;

					// Any other code leaves the spinner running.
					default:
						break;
					}
				}
			});
		}
	}

	private void setListener() {
		user_center_head_img.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// Tapping the avatar requires the userAndSettings entry. With no token it opens
				// login, otherwise it opens the UserCenter route, and without the entry it shows a
				// toast.
				if(isHasSolidify(SolidifyData.userAndSettings)){//用户中心是否配置
					if(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){//用户是否登录
						Go2Util.goLoginActivity(mContext, sign);
					}else{
						Go2Util.goTo(mContext, Go2Util.join(sign, "UserCenter", null), "", "", null);
					}
				}else{
					CustomToast.showToast(mContext, R.string.no_user_center,0);
				}
			}
		});
		
		user_center_logout_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// After logout the util runs this action, and checkLogin reads the token again to
				// switch the layout.
				settingUtil.goLoginOut(new UserSettingUtil.LoginOutExtraActionListener() {
					@Override
					public void loginOutExtraAction() {
						checkLogin();
					}
				});
			}
		});

		setting_weather_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// The weather page opens only once data has loaded; before that, a tap restarts
				// the request.
				if(weatherIsLoad){
					Go2Util.goTo(mContext, Go2Util.join(sign, "Weather", null), "", "", null);
				}else{
					initWeather();
				}
			}
		});

		settings_login_mark_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
			}
		});
		
		settings_user_bind_layout.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
			}
		});

		setting_clear_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// The util clears the cache and updates the size label it is given.
				settingUtil.clearCacheSize(setting_clear_cache_size);
			}
		});
		
		setting_score_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				settingUtil.goScoreAction();
			}
		});
	
		setting_recommend_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				settingUtil.goRecommendbyShare();
			}
		});
		
		setting_feedback_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				Go2Util.goTo(mContext, sign, "yijian", "", null);
			}
		});

		setting_update_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				settingUtil.goCheckUpdate();
			}
		});
		
		setting_about_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				settingUtil.goAboutUs();
			}
		});
		
		setting_faver_btn.setOnClickListener(new OnClickEffectiveListener() {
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
		
		setting_guide.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				settingUtil.goGuide();
			}
		});
		
		settings_checkin_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// Passes the current isSign. After a check-in, getUserInfo fetches the user again
				// so showData2View updates the label and isSign.
				settingUtil.goCheckIn(isSign,user_center_checkin_tv,new UserSettingUtil.CheckInActionListener() {
					@Override
					public void checkInAction() {
						getUserInfo();
					}
				});
			}
		});

		// The checkbox and its row both call the same setter with the same checkbox, so tapping
		// either takes one path.
		setting_push.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				settingUtil.setPushSwitcher2(setting_push);
			}
		});
		
		setting_notify_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				settingUtil.setPushSwitcher2(setting_push);
			}
		});
		
		// As with the push switch, the row and its checkbox share one setter.
		setting_loadimg_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				settingUtil.setNoWifiNoPic(setting_loadimg);
			}
		});
		
		setting_loadimg.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				settingUtil.setNoWifiNoPic(setting_loadimg);
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the one-time registration in onCreateView, so the receiver lives as long as
		// the fragment.
		unregisterTimeTickReceiver();
	}
	
	// Refreshes the panel once a minute
	private void registerTimeTickReceiver() {
		// ACTION_TIME_TICK is sent by the system each minute and reaches only receivers registered
		// at runtime, which is why this registers in code.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		mTimeTickReceiver = new TimeTickReceiver(new TimeTickReceiver.TimeTickListener() {
			@Override
			public void isTimeTick() {
				// Calling onResume directly repeats the whole refresh, including the network user
				// fetch and the weather request, each minute while the receiver is registered.
				onResume();
			}
		});
		// Registered on mContext, so it must be unregistered on the same context.
		mContext.registerReceiver(mTimeTickReceiver, filter);
	}

	private void unregisterTimeTickReceiver() {
		// Clearing the field after unregistering makes a second call a no-op rather than an
		// IllegalArgumentException for an unknown receiver.
		if (mTimeTickReceiver != null) {
			mContext.unregisterReceiver(mTimeTickReceiver);
			mTimeTickReceiver = null;
		}
	}
}
