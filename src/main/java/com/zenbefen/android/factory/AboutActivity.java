/*
 * Shows an about or rules page in a WebView, with its source chosen by the launching bundle.
 * onCreate reads the type, title, content and id, then picks an action-bar title, back icon and
 * request URL for that type, and certain id values then override the title and URL. setAbout shows
 * inline content if there is any; otherwise it requests the URL and renders the first parsed
 * UserBean's about text. The extra menu item writes the app signature to a log file, and the back
 * icon exits with an animation chosen by type.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.StringUtils;
import com.zenbefen.android.util.file.FileHelper;
import com.zenbefen.android.factory.actionbar.HogeActionBar;

import java.io.FileOutputStream;

/**
 * 关于界面
 */
public class AboutActivity extends BaseSimpleActivity {

	/**
	 * Bundle key whose value is read as a string and converted to an int, so callers pass the type
	 * as text such as "2".
	 */
	public static final String ABOUT_TYPE = "ABOUT_TYPE";
	
	/**
	 * Bundle key for ready-made page text; when non-empty it is rendered directly and no request
	 * is sent.
	 */
	public static final String ABOUT_CONTENT = "about_content";
	public static final String ABOUT_TITLE = "about_title";

	
	private WebView mWebView;
	/**
	 * Selects a case from 0 to 8 in onCreate and also picks the exit animation in finisActivity.
	 */
	private int aboutType = 0;

	/**
	 * Cases 3, 4, 5 and 7 copy the bundle's "url" unchanged, so this can become null.
	 */
	private String url = "";  //关于类请求URL
	private String title;	  //标题
	private String content;		//本地已写关于时用
	private String id;		//规则 本地用
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		aboutType = ConvertUtils.toInt(bundle.getString(ABOUT_TYPE));
		title = bundle.getString(ABOUT_TITLE);
		content = bundle.getString(ABOUT_CONTENT);
		id = bundle.getString("id");
		// Each case uses the passed title when non-empty and otherwise a string resource; case 6
		// sets no title.
		switch (aboutType) {
		case 0: //关于 
			actionBar.setTitle(TextUtils.isEmpty(title)?getResources().getString(R.string.about_about_us):title);
			// The bundle URL wins when present, else the configured about-us URL is used.
			url = StringUtils.isEmpty(bundle.getString("url"))?ConfigureUtils.getAboutUsUrl(api_data):bundle.getString("url");
			actionBar.setBackView(R.drawable.nav_back_selector);
			break;
		case 1: //积分规则
			if (bundle.getString("TITLE_MESSAGE")!=null) {
				// With no title and a TITLE_MESSAGE of "积分", the bar reads "积分规则".
				actionBar.setTitle(TextUtils.isEmpty(title)?bundle.getString("TITLE_MESSAGE")+"规则":title);
			}else{
				actionBar.setTitle(TextUtils.isEmpty(title)?getResources().getString(R.string.about_rule):title);
			}
			url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/about_credits_rules");
			actionBar.setBackView(R.drawable.nav_back_selector);
			break;
		case 2: 
			actionBar.setTitle(TextUtils.isEmpty(title)?getResources().getString(R.string.about_level):title);
			url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/about_members_rules");
			// Only this type shows a cancel icon instead of the back arrow.
			actionBar.setBackView(R.drawable.navbar_icon_cancel_selector);
			break;
		case 3: // 游戏规则
			actionBar.setTitle(TextUtils.isEmpty(title)?getResources().getString(R.string.about_game_rule):title);
			actionBar.setBackView(R.drawable.nav_back_selector);
			url = bundle.getString("url");
			break;
		case 4: // 节目单
			actionBar.setTitle(TextUtils.isEmpty(title)?getResources().getString(R.string.about_new_program):title);
			actionBar.setBackView(R.drawable.nav_back_selector);
			url = bundle.getString("url");
			break;
		case 5: // 服务协议
			actionBar.setTitle(TextUtils.isEmpty(title)?getResources().getString(R.string.about_service_protocol):title);
			actionBar.setBackView(R.drawable.nav_back_selector);
			url = bundle.getString("url");
			break;
		case 6:
			actionBar.setBackView(R.drawable.nav_back_selector);
			url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutplant");
			break;
		case 7: // 获得金币规则
			actionBar.setTitle(TextUtils.isEmpty(title)?getResources().getString(R.string.about_get_golden):title);
			actionBar.setBackView(R.drawable.nav_back_selector);
			url = bundle.getString("url");
			break;
		case 8: // 举报
			actionBar.setTitle(TextUtils.isEmpty(title)?getResources().getString(R.string.about_report):title);
			actionBar.setBackView(R.drawable.nav_back_selector);
			url = ConfigureUtils.getJuBaoUrl(api_data);
			break;
		}
		
		// Runs after the switch, so these ids replace whatever title and URL the type chose, while
		// the back icon stays as set.
		if (TextUtils.equals("loginRules", id)) {
			actionBar.setTitle(TextUtils.isEmpty(title)?"用户协议":title);
			url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutplant");
		}else if (TextUtils.equals("privacyProvision", id)) {
			actionBar.setTitle(TextUtils.isEmpty(title)?"隐私政策":title);
			url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutprivacy");
		}else if (TextUtils.equals("creditRules", id)) {
			actionBar.setTitle(TextUtils.isEmpty(title)?getResources().getString(R.string.about_rule):title);
			url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/about_credits_rules");
		}

		mWebView = (WebView) findViewById(R.id.web_view);
		// Together with the alpha of 0 below, this lets the layout behind the WebView show
		// through.
		mWebView.setBackgroundColor(0); // 设置背景色
		mWebView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
		
		// Must follow the findViewById above, because setAbout and its response callback both
		// write into mWebView.
		setAbout();
	}
	
	@Override
	protected void initActionBar() {
		super.initActionBar();
		ImageView ivShield = new ImageView(mContext);
		// Presses on this view reach onMenuClick with id SIGLE_BTN.
		actionBar.addMenu(SIGLE_BTN, ivShield);
	}
	
	private final static int SIGLE_BTN = 1001;


	@Override
	public void onMenuClick(int menuId, View v) {
		switch (menuId) {
		case HogeActionBar.ACTIONBAR_ICON: // 返回
			finisActivity();
			break;
		case SIGLE_BTN: {
			String digest = Util.getSignature(mActivity);
			save(digest);

		}
		break;
		
		default:
			break;
		}

	}

	/**
	 * 设置 关于我们
	 */
	private void setAbout() {
		// The connection check comes first, so even inline content is not shown while offline.
		if (!Util.isConnected()) {
			showToast(R.string.no_connection, 101);
			return;
		}
		if (!TextUtils.isEmpty(content)) {// 本地已写关于时用
			Util.setWebViewData(mWebView, content);
			return;
		}
		// No failure listener is given, so a failed request leaves the page empty.
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

			@Override
			public void successResponse(String response) {
				UserBean bean = null;
				// A parse error or an empty list throws here; the exception is caught, bean stays
				// null and nothing is rendered.
				try {
					bean = JsonUtil.getSettingList(response).get(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(bean != null){
					if (!TextUtils.isEmpty(bean.getAbout())) {
						Util.setWebViewData(mWebView, bean.getAbout());
					}
				}
			}
		}, null);
	}
	

	/**
	 * 退出当前Activity
	 * */
	private void finisActivity() {
		switch (aboutType) {
		// Type 0 exits with goBack; every other type uses goBackT2B.
		case 0:
			goBack();
			break;
		default:
			goBackT2B();
			break;
		}
	}
	
	private void save(String logMsg){
        FileOutputStream out;
		try {
			String fileName = Variable.APP_NAME + "公钥.log";
			// Creates the file in LOG_PATH before opening it if it does not already exist.
			if (!FileHelper.fileExist(Variable.LOG_PATH, fileName)) {
				FileHelper.createFile(Variable.LOG_PATH, fileName);
			}
			
			// The stream is opened without append, so each press overwrites the file with only the
			// latest signature; any exception is ignored.
			out = new FileOutputStream(Variable.LOG_PATH + fileName);
			out.write(logMsg.getBytes());
			out.close();
		} catch (Exception e) {
		}
    }

}
