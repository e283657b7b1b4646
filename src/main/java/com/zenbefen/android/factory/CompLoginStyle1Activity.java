/*
 * Builds a login screen with name and password fields, an optional user-protocol tick box and a
 * grid of third-party login platforms. onCreate sets the layout, gets a MobileLoginUtil in mode 1,
 * binds views in initView (which ends by calling setListener), then calls getPlatData.
 * initLoginPlat parses platform JSON, keeps only sina, qq and weixin entries, and passes them to
 * initPlatGrid, whose adapter sizes cells with the shared itemWidth. The hideLoginNovel value "1"
 * strips the register menu, the helper links and the third-party grid. The tick box's selected
 * flag is shared state: loginUtil reads it to enable the login button, and grid clicks check it
 * when Tripartite_Tick is on.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserConfigBean;
import com.zenbefen.android.factory.comploginstyle1.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LoginJsonUtil;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.LoginGridView;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class CompLoginStyle1Activity extends LoginBaseActivity {
	// Its selected flag is the agreed state, read by loginUtil and by the grid click handler, and
	// toggled on click.
	private ImageView login1_register_user_protocal_choose;
	private boolean open_user_protocol;
	// Becomes true in initLoginPlat when any platform entry reports "1", and is then forwarded to
	// the register screen.
	private boolean is_register_verifycode;
	// Read from config in initActionBar; the value "1" leaves only name and password login
	// visible.
	private String hideLoginNovel;
	private MobileLoginUtil loginUtil;

	// Gray 1dp ring when unticked, 3dp ring in the main color when ticked; both have 6dp corners
	// and a transparent fill.
	private Drawable protocalNoChooseBg,protocalChoosedBg;
	// Pixel width of each grid cell and its label; initPlatGrid sets it before creating the
	// adapter, which reads it in getView.
	private int itemWidth=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.login1_layout_new);
		// Must exist before initView, which disables the login button through it and registers its
		// field watchers in setListener.
		loginUtil = MobileLoginUtil.getInstance(mActivity,1);
		initView();
		getPlatData();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		// Defaults to "0" when the key is absent, so the register menu shows unless config sets
		// exactly "1".
		hideLoginNovel = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/hideLoginNovel", "0");
		actionBar.setTitle(getResources().getString(R.string.user_login));
		if (!Util.isEmpty(hideLoginNovel) && TextUtils.equals(hideLoginNovel, "1")) {
			actionBar.removeAllMenu();
			actionBar.removeAllLeftView();
		} else {
			TextView menuView = Util.getNewTextView(mContext);
			menuView.setText(getResources().getString(R.string.user_register));
			menuView.setGravity(Gravity.CENTER_VERTICAL);
			menuView.setPadding(0, 0, Util.toDip(10), 0);
			// The module's navBarTitleColor wins, then the global one, then white.
			menuView.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
			// Id 11 is matched in onMenuClick.
			actionBar.addMenu(11, menuView, false);
		}
	}

	@Override
	public void onMenuClick(int mid, View v) {
		switch (mid) {
			case 11:
				// Writes into the inherited bundle, as registerAction does, so the register screen
				// learns whether a verification code is required.
				bundle.putBoolean("is_register_verifycode", is_register_verifycode);
				Go2Util.goTo(mContext, Go2Util.join(sign, "RegisterStyle1", null), null, null, bundle);
				break;
			default:
				super.onMenuClick(mid, v);
				break;
		}
	}

	@Override
	protected void initView() {
		super.initView();
		mGridLayout = (LoginGridView) findViewById(R.id.login_layout_gv);
		mLoginDecscription = (TextView) findViewById(R.id.login_decscription);
		mNameEt = (EditText) findViewById(R.id.login_name_et);
		mPwdEt = (EditText) findViewById(R.id.login_pwd_et);
		mLoginBtn = (Button) findViewById(R.id.login_btn);
		mM2oLayout = (LinearLayout) findViewById(R.id.login_m2o_layout);
		mEditLayout = (LinearLayout) findViewById(R.id.login_edit_layout);
		mLoginLine = (LinearLayout) findViewById(R.id.login_line);
		forgot_psw = (TextView) findViewById(R.id.forgot_psw);
		mobile_quick_login = (TextView) findViewById(R.id.mobile_quick_login);
		// Starts disabled; loginUtil decides when it becomes usable from the fields and the tick
		// box.
		loginUtil.enableButton(mLoginBtn, false);

		LinearLayout login1_user_protocal_layout = (LinearLayout) findViewById(R.id.login1_register_user_protocal_layout);
		login1_register_user_protocal_choose = (ImageView) findViewById(R.id.login1_register_user_protocal_choose);
		TextView login1_user_protocal_txt = (TextView) findViewById(R.id.login1_register_user_protocal_txt);
		TextView login1_privacy_policy_txt = (TextView) findViewById(R.id.login1_register_privacy_policy_txt);

		int mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map,"attrs/colorScheme","#22ade6");
		// A white scheme is swapped for the default blue, e.g. "#ffffff" becomes 0xff22ade6, for
		// the ring and the link text.
		if(mainColor == Color.WHITE) mainColor = 0xff22ade6;

		protocalNoChooseBg = ShapeUtil.getDrawable(Util.dip2px(6), Color.TRANSPARENT, Util.dip2px(1), 0xff808080);
		protocalChoosedBg = ShapeUtil.getDrawable(Util.dip2px(6), Color.TRANSPARENT, Util.dip2px(3), mainColor);

		boolean isReadProtocol = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/isReadProtocol",""));
		if(isReadProtocol){
			login1_register_user_protocal_choose.setSelected(true);
			login1_register_user_protocal_choose.setImageDrawable(protocalChoosedBg);
		}else{
			login1_register_user_protocal_choose.setSelected(false);
			login1_register_user_protocal_choose.setImageDrawable(protocalNoChooseBg);
		}

		login1_user_protocal_txt.setTextColor(mainColor);
		login1_user_protocal_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		login1_privacy_policy_txt.setTextColor(mainColor);
		login1_privacy_policy_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );

		// When this is off the box is hidden, but its selected flag still reaches checkBtnState
		// and the grid click check.
		open_user_protocol = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/open_user_protocol", "0"),false);
		if (open_user_protocol) {
			Util.setVisibility(login1_user_protocal_layout, View.VISIBLE);
			Util.setVisibility(login1_register_user_protocal_choose, View.VISIBLE);
			// Each link opens the About screen with its own title and API url.
			login1_user_protocal_txt.setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("ABOUT_TYPE", "0");
					bundle.putString("about_title", "用户协议");
					bundle.putString("url",ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutplant"));
					Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
				}
			});
			login1_privacy_policy_txt.setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("ABOUT_TYPE", "0");
					bundle.putString("about_title", "隐私政策");
					bundle.putString("url",ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutprivacy"));
					Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
				}
			});
		} else {
			Util.setVisibility(login1_user_protocal_layout, View.GONE);
			Util.setVisibility(login1_register_user_protocal_choose, View.GONE);
		}

		mNameEt.setHint(loginUserNamePlaceholder);
		mPwdEt.setHint(loginPasswordPlaceholder);

		// Same "1" test as initActionBar; hides forgot password, quick mobile login, the separator
		// line, the grid and its description.
		if (!Util.isEmpty(hideLoginNovel) && TextUtils.equals(hideLoginNovel, "1")) {
			Util.setVisibility(forgot_psw, View.GONE);
			Util.setVisibility(mobile_quick_login, View.GONE);
			Util.setVisibility(mLoginLine, View.GONE);
			Util.setVisibility(mGridLayout, View.GONE);
			Util.setVisibility(mLoginDecscription, View.GONE);
		}
		// Runs only after the tick box field is bound above, since the listeners dereference it.
		setListener();
	}

	@Override
	protected void setListener() {
		super.setListener();
		// The click handler below passes the same four views to checkBtnState, so a tick change
		// re-evaluates the button at once.
		loginUtil.listenEditView(mLoginBtn,login1_register_user_protocal_choose,mNameEt,mPwdEt);
		login1_register_user_protocal_choose.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				if (login1_register_user_protocal_choose.isSelected()) {
					login1_register_user_protocal_choose.setSelected(false);
					login1_register_user_protocal_choose.setImageDrawable(protocalNoChooseBg);
				} else {
					login1_register_user_protocal_choose.setSelected(true);
					login1_register_user_protocal_choose.setImageDrawable(protocalChoosedBg);
				}
				loginUtil.checkBtnState(mLoginBtn,login1_register_user_protocal_choose,mNameEt,mPwdEt);
			}
		});
	}

	@Override
	protected void forgetPwdAction() {
		Go2Util.goTo(mContext, Go2Util.join(sign, "RetrievePasswordStyle1", null), null, null, null);
	}

	@Override
	void registerAction() {
		bundle.putBoolean("is_register_verifycode", is_register_verifycode);
		Go2Util.goTo(mContext, Go2Util.join(sign, "RegisterStyle1", null), null, null, bundle);
	}

	@Override
	protected void mobileLoginQiuck() {
		// Uses a fresh bundle rather than the shared one, so is_register_verifycode is not sent,
		// only opration_type 3.
		Bundle bundle = new Bundle();
		bundle.putInt("opration_type", 3);
		Go2Util.goTo(mContext, Go2Util.join(sign, "RegisterStyle1", null), null, null, bundle);
	}

	@Override
	public void initLoginPlat(String json) {
		super.initLoginPlat(json);
		mM2oLayout.setVisibility(View.VISIBLE);
		mRequestLayout.setVisibility(View.GONE);

		// An empty json, the hide flag, a null list or any parse exception all switch the
		// third-party section off.
		if (TextUtils.isEmpty(json)) {
			changeThirdPlatState(false);
		} else if (!Util.isEmpty(hideLoginNovel) && TextUtils.equals(hideLoginNovel, "1")) {
			changeThirdPlatState(false);
		} else {
			try {
				ArrayList<UserBean> list1 = JsonUtil.getSettingList(json);
				ArrayList<UserBean> list;
				if (list1 != null) {
					list = new ArrayList<>();
					int count = list1.size();
					// Only sina, qq and weixin entries are kept, but the verify-code flag is
					// checked on every entry, filtered or not, and once true it stays true.
					for (int i = 0; i < count; i++) {
						String mark = list1.get(i).getMark();
						if ("sina".equals(mark) || "qq".equals(mark) || "weixin".equals(mark)) {
							list.add(list1.get(i));
						}
						if (TextUtils.equals("1", list1.get(i).getIs_register_verifycode())) {
							is_register_verifycode = true;
						}
					}
					initPlatGrid(list);
				} else {
					changeThirdPlatState(false);
				}
				// Plain substring test, so "config" appearing anywhere in the JSON, even inside a
				// value, triggers config parsing.
				if (json.contains("config")) {
					ArrayList<UserConfigBean> configBeans = LoginJsonUtil.getSettingConfigList(json);
					handlerPlatConfig(configBeans);
				}

			} catch (Exception e) {
				e.printStackTrace();
				changeThirdPlatState(false);
			}
		}
	}
	
	private void initPlatGrid(final ArrayList<UserBean> list) {
		if (list.size() > 0) {
			mLoginLine.setVisibility(View.VISIBLE);
			changeThirdPlatState(true);
			// One to four items use one column per item; more than four use 4 columns when the
			// count divides by 4, else 3. For example, 5 items give 3 columns and 8 give 4.
			int column = 3;
			int size = list.size();
			if (size<=4){
				column = size;
			}else {
				if (size % 4 == 0){
					column = 4;
				}
			}
			mGridLayout.setNumColumns(column);
			// Screen width minus toDip(90), split evenly; e.g. a width of 1080 with toDip(90)
			// returning 270 and 3 columns gives 270 per cell.
			itemWidth = (Variable.WIDTH - Util.toDip(30*3)) / column;

			PlatGridAdapter adapter = new PlatGridAdapter(list);
			mGridLayout.setAdapter(adapter);

			mGridLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Read on every click from module_data, default "0"; when true, an unticked
					// box blocks the login with a toast.
					boolean needAgree = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompLogin/Tripartite_Tick", "0"));
					if(needAgree && !login1_register_user_protocal_choose.isSelected()) {
						ToastUtil.showToast(mContext, "请先勾选用户协议与隐私政策");
					}else {
						// position indexes the same filtered list the adapter shows.
						UserBean sbean = list.get(position);
						if (sbean != null) {
							String mark = sbean.getMark();
							if ("sina".equals(mark)) {
								loginOfSina(sbean);
							} else if ("qq".equals(mark)) {
								loginOfQQ(sbean);
							} else if ("weixin".equals(mark)) {
								loginOfWeixin(sbean);
							} else if ("shouji".equals(mark)) {
								loginOfShouji(sbean);
							}
						}
					}
				}
			});
		} else {
			changeThirdPlatState(false);
		}
	}
	
	@Override
	public void loginOfM2o(String name, String pwd) {
		// Both fields must be non-empty; the password travels inside the UserBean while the name
		// is passed separately.
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)) {
			UserBean bean=new UserBean();
			bean.setPassword(pwd);
			loginPresenter.goLogin(name, "", bean,"",null);
		} else {
			showToast(R.string.ucenter_name_empty, 100);
		}
	}

	// Only groups the two child views within one getView call; it is never stored as a tag.
	static class ViewHolder {
		private ImageView plat_icon;
		private TextView plat_name;
	}

	public class PlatGridAdapter extends BaseAdapter {
		private ArrayList<UserBean> list;

		public PlatGridAdapter(ArrayList<UserBean> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list shows an empty grid.
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new view is inflated on every call; convertView is ignored.
			View view = mLayoutInflater.inflate(R.layout.login0_plat_item3, null);
			ViewHolder holder = new ViewHolder();
			holder.plat_icon = (ImageView) view.findViewById(R.id.login_plat_icon_img);
			holder.plat_name = (TextView) view.findViewById(R.id.login_plat_text);

			UserBean bean = list.get(position);
			// Marks other than these four keep whatever icon and text the item layout provides.
			if ("shouji".equals(bean.getMark())) {
				telBean = bean;
				ThemeUtil.setImageResource(holder.plat_icon, R.drawable.user_icon_phone_2x);
				holder.plat_name.setText(getString(R.string.login_tel3));
			} else if ("sina".equals(bean.getMark())) {
				ThemeUtil.setImageResource(holder.plat_icon, R.drawable.login_4_sina);
				holder.plat_name.setText(getString(R.string.login_weibo3));
			} else if ("qq".equals(bean.getMark())) {
				ThemeUtil.setImageResource(holder.plat_icon, R.drawable.login_4_qq);
				holder.plat_name.setText(getString(R.string.login_qq3));
			} else if ("weixin".equals(bean.getMark())) {
				ThemeUtil.setImageResource(holder.plat_icon, R.drawable.login_4_wx);
				holder.plat_name.setText(getString(R.string.login_weixin3));
			}
			
			// The cast requires the label's parent in the item layout to be a LinearLayout, or it
			// throws ClassCastException.
			LinearLayout.LayoutParams text_par=(android.widget.LinearLayout.LayoutParams) holder.plat_name.getLayoutParams();
			text_par.width=itemWidth;
			holder.plat_name.setLayoutParams(text_par);
			
			// GridView children need AbsListView params; this fixes each cell to itemWidth with
			// wrap-content height.
			AbsListView.LayoutParams par=new AbsListView.LayoutParams(itemWidth, AbsListView.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(par);
			
			return view;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides the soft keyboard through the name field after the base teardown.
		Util.hideSoftInput(mNameEt);
	}
}
