/*
 * Runs a tipping panel where a member rewards a piece of content with coins, either by picking a
 * gift from a three-column grid or by typing an amount. onCreate reads the launch bundle, binds
 * views, then loads the currency type and the gift list; each of these first shows the copy cached
 * in fdb and then replaces it when the network answer differs. The flag isChooseMode is shared by
 * the reward button, the close button and back press: true means grid mode, false means
 * typed-amount mode. A reward tap goes through judgeReward, which shows a toast, offers recharge,
 * or posts the reward through goReward; the response updates the global balance in Variable and
 * closes the screen on success.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.NewsDetailRewardAdapter;
import com.zenbefen.android.factory.animation.transfer.ActivityTransferUtil;
import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.NewsRewardBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.SpaceItemDecoration;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

//注意继承的是BaseActivity
public class NewsRewardActivity extends BaseActivity {
	/**
	 * Request code for the recharge screen; onActivityResult matches it to refresh the shown
	 * balance.
	 */
	private final static int GORECHARGE_REQUSTCODE = 111;
	private Context mContext;
	private String content_id;
	private String type;
	private String sort;
	private String content_title;
	private String content_site_id;
	private String outlink;
	private String sub_type;
	private String currencyType;
	private String coinName;
	/**
	 * Balance that is shown and compared against amounts; it starts from MEMBER_GOLD and is reset
	 * when the currency type is parsed, after a reward and after recharge.
	 */
	private int currentCoin;
	/**
	 * True while the gift grid is shown, false while the typed-amount input is shown.
	 */
	private boolean isChooseMode = true;

	private View mMainLayout;
	private View mRewardLayout;
	private ImageView mClose;
	private TextView mMyGolden;
	private RecyclerView mRewardRecycler;
	private TextView mOther_golden;
	private TextView mReward;

	private RelativeLayout mInputLayout;
	private EditText mInputEt;

	private NewsDetailRewardAdapter mAdapter;
	/**
	 * Gift last tapped in the grid; stays null until the adapter reports a click.
	 */
	private NewsRewardBean currentCheckedBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.news_reward_layout);
		getBundleData();
		bindViews();
		initCurrenyType();
		// bindViews must run before the two loaders, because parseCurrenyTypeJson writes into
		// mMyGolden and mInputEt and loadGoodsList fills mAdapter.
		loadGoodsList();
	}

	/**
	 * 常用变量的初始化
	 */
	private void getBundleData() {
		content_id = bundle.getString("content_id");
		type = bundle.getString("type");
		sort = bundle.getString("sort");
		content_title = bundle.getString("content_title");
		content_site_id = bundle.getString("content_site_id");
		outlink = bundle.getString("outlink");
		sub_type = bundle.getString("sub_type");
		// Only a fallback balance; parseCurrenyTypeJson replaces it once the currency type is
		// known.
		if(!TextUtils.isEmpty(Variable.MEMBER_GOLD)){
			currentCoin = ConvertUtils.toInt(Variable.MEMBER_GOLD);
		}
	}

	private void bindViews() {
		mMainLayout = findViewById(R.id.main_layout);
		mRewardLayout = findViewById(R.id.reward_layout);
		mClose = (ImageView) findViewById(R.id.reward_close);
		mMyGolden = (TextView) findViewById(R.id.my_golden);
		mRewardRecycler = (RecyclerView) findViewById(R.id.reward_recycler);
		mOther_golden = (TextView) findViewById(R.id.other_golden);
		mReward = (TextView) findViewById(R.id.reward);

		mInputLayout = (RelativeLayout) findViewById(R.id.input_golden_layout);
		mInputEt = (EditText) findViewById(R.id.input_et);

		mOther_golden.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线

		GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
		mRewardRecycler.setLayoutManager(gridLayoutManager);
		mAdapter = new NewsDetailRewardAdapter(mContext, new OnItemClickListener() {
			@Override
			public void setOnItemClickListener(Object object) {
				// The adapter hands back the clicked item as an Object; the cast assumes it is a
				// NewsRewardBean.
				currentCheckedBean = (NewsRewardBean)object;
			}
		});
		mRewardRecycler.setAdapter(mAdapter);
		mRewardRecycler.addItemDecoration(new SpaceItemDecoration(9));

		mReward.setBackground(ShapeUtil.getDrawable(Util.toDip(20),Variable.MAIN_COLOR));

		initWindow();
		setListener();
	}

	/**
	 * Stretches the window to Variable.WIDTH and gives it the bottom slide animation style.
	 */
	protected void initWindow() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.windowAnimations = R.style.AnimBottom;
		lp.width = Variable.WIDTH;
		getWindow().setAttributes(lp);
	}

	private void initCurrenyType(){
		// Cache-then-network: the cached JSON under this URL is shown at once, and the request may
		// replace it.
		final String mCurrentTypeUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/currency_type");
		DBDetailBean mCurrentTypeBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, mCurrentTypeUrl);
		String mCurrentTypeJson = "";
		if(mCurrentTypeBean != null){
			mCurrentTypeJson = mCurrentTypeBean.getData();
		}

		if(!TextUtils.isEmpty(mCurrentTypeJson)){
			parseCurrenyTypeJson(mCurrentTypeJson);
		}

		// Captured so the callback can skip re-parsing when the server returns the same JSON as
		// the cache.
		final String finalMCurrentTypeJson = mCurrentTypeJson;
		mDataRequestUtil.request(mCurrentTypeUrl, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				String data = ValidateHelper.getSpecialValidData(mContext, response, null, true, "error_code", "error_message", "result");
				if(!TextUtils.isEmpty(data)){
					Util.save(fdb, DBDetailBean.class, data, mCurrentTypeUrl);
					// The fresh data is always saved to the cache, but the views are only redrawn
					// when it differs from what was already shown.
					if(!TextUtils.equals(finalMCurrentTypeJson,data)){
						parseCurrenyTypeJson(data);
					}
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// On failure the label falls back to MEMBER_GOLD through the string resource,
				// whatever the currency type is.
				mMyGolden.setText(getString(R.string.news_reward_mygolden,Variable.MEMBER_GOLD));
			}
		});
	}

	private void parseCurrenyTypeJson(String mCurrentTypeJson) {
		try {
			JSONObject object = new JSONObject(mCurrentTypeJson);
			currencyType = object.optString("currency_type");
			coinName = object.optString("name");
			// Only "gold" selects MEMBER_GOLD; any other type, including an empty one, selects
			// GOLD_OR_JIFEN.
			if(TextUtils.equals("gold",currencyType)){
				currentCoin = ConvertUtils.toInt(Variable.MEMBER_GOLD);
			}else {
				currentCoin = ConvertUtils.toInt(Variable.GOLD_OR_JIFEN);
			}
			mMyGolden.setText("我的"+coinName+"："+currentCoin);
			// For example, with a balance of 50 the hint becomes "可输入1-50整数" followed by the coin
			// name; a balance of 0 or less shows the no-money string instead.
			if(currentCoin <= 0){
				mInputEt.setHint(ResourceUtils.getString(R.string.news_reward_nomoney));
			}else {
				mInputEt.setHint("可输入1-"+currentCoin+"整数"+coinName);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void setListener(){
		mOther_golden.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// Switches to typed-amount mode: the input replaces the grid and the close icon
				// turns into a back arrow.
				isChooseMode = false;
				Util.setVisibility(mInputLayout,View.VISIBLE);
				Util.setVisibility(mRewardRecycler,View.GONE);
				Util.setVisibility(mOther_golden,View.GONE);
				mInputEt.setFocusable(true);
				Util.showSoftInput(mInputEt);
				ThemeUtil.setImageResource(mClose,R.drawable.news_detail_reward_back);
			}
		});

		mReward.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// In input mode the typed text is checked; in grid mode the selected gift's title
				// is passed and judgeReward reads it as a number, and with no selection an empty
				// string is passed.
				if (!isChooseMode) {
					judgeReward(mInputEt.getText().toString());
				} else {
					judgeReward(currentCheckedBean!=null?currentCheckedBean.getGoods_title():"");
				}
			}
		});

		mClose.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				if(isChooseMode){
					//退出Activity
					finish();
				}else {
					//返回重置
					Util.setVisibility(mInputLayout,View.GONE);
					Util.setVisibility(mRewardRecycler,View.VISIBLE);
					Util.setVisibility(mOther_golden,View.VISIBLE);
					ThemeUtil.setImageResource(mClose,R.drawable.news_reward_close);

					Util.hideSoftInput(mInputEt);
					isChooseMode = true;
				}
			}
		});

		// A tap outside the panel closes the screen.
		mMainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Consumes taps inside the panel so they do not reach mMainLayout and close it.
		mRewardLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//不做任何处理，阻断向上的事件传递
			}
		});

		//全局布局变化监听
		final View decorView = mActivity.getWindow().getDecorView();
		// Detects the soft keyboard: if the visible frame is under 80% of the decor height it
		// counts as shown, e.g. 1200 of 2000 gives 0.6. It only acts when that state changes.
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				decorView.getWindowVisibleDisplayFrame(rect);
				int displayHight = rect.bottom - rect.top;
				int hight = decorView.getHeight();
				boolean visible = ((double) displayHight / hight) < 0.8;
				if (keybordisShow != visible) {
					keybordisShow = visible;
					int statusBarHeight = 0;
					try {//获取状态栏高度
						// Reads the status bar height through reflection; if any step throws, the
						// height stays 0.
						Class<?> c = Class.forName("com.android.internal.R$dimen");
						Object obj = c.newInstance();
						Field field = c.getField("status_bar_height");
						int id = Integer.parseInt(field.get(obj).toString());
						statusBarHeight = mActivity.getResources().getDimensionPixelSize(id);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// For example, a decor height of 2000, a visible height of 1200 and a 60 px
					// status bar give a keyboard height of 740.
					int softKeybarHight = hight - displayHight - statusBarHeight;
					onSoftKeyBoardVisible(visible, softKeybarHight);
				}
			}
		});
	}

	/**
	 * Last keyboard state seen by the layout listener; it starts false.
	 */
	boolean keybordisShow;
	private void onSoftKeyBoardVisible(boolean visible, int softKeybarHight) {
		if(visible){
			// Bottom padding of 23dp plus the keyboard height lifts the panel above the keyboard.
			mMainLayout.setPadding(0, 0, 0, Util.toDip(23)+softKeybarHight);
		}else {
			mMainLayout.setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * Validation order: in input mode a non-positive amount only shows a toast; an amount above
	 * the balance, in either mode, offers recharge; anything else is posted. With a balance of 30,
	 * typing 50 opens the dialog and typing 20 posts the reward.
	 */
	private void judgeReward(String goodName) {
		int value = ConvertUtils.toInt(goodName);
		if(!isChooseMode && value <= 0){
			//判断输入的是否有效
			if(currentCoin <= 0){
				//没有金币则提示
				CustomToast.showToast(mContext,ResourceUtils.getString(R.string.news_reward_nomoney));
			}else {
				CustomToast.showToast(mContext,"请输入1-"+currentCoin+"整数"+coinName,0);
			}
		}else if(value > currentCoin){
			//判断是否需要充值
			showRechargeDialog();
		}else {
			goReward(goodName);
		}
	}

	/**
	 * Two buttons: recharge opens the recharge screen, and cancel has no listener of its own.
	 */
	private void showRechargeDialog() {
		CustomDialog dialog = new CustomDialog(mContext);
		dialog.setTitle(ResourceUtils.getString(R.string.news_reward_gorerecharge));
		dialog.addButton(ResourceUtils.getString(R.string.gorecharge), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goRecharge();
			}
		});
		dialog.addButton(mContext.getString(com.zenbefen.android.factory.compbase.R.string.cancle), null);
		dialog.show();
	}

	/**
	 * Posts the reward to the same endpoint that loadGoodsList reads from; success and failure are
	 * both reported through toasts.
	 */
	private void goReward(final String goodName) {
		final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,"publish/news_goods");
		HashMap<String, Object> params = new HashMap<>();
		params.put("type", type);
		params.put("content_id", content_id);
		params.put("content_title", content_title);
		params.put("content_site_id", content_site_id);
		params.put("outlink", outlink);
		params.put("sub_type", sub_type);
		// Grid mode sends the gift id; typed mode, or grid mode with no selection, sends the raw
		// amount plus the current currency type.
		if (isChooseMode && currentCheckedBean != null) {
			params.put("goods_id", currentCheckedBean.getGoods_id());//第一种方式，打赏礼物id
		} else {
			params.put("goods_value", goodName);//第二种方式，直接提交数量+类型
			params.put("goods_slug", currencyType);
		}
		DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				praseRewardResponse(response,goodName);
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				CustomToast.showToast(mContext,ResourceUtils.getString(R.string.news_reward_failure));
			}
		},params);
	}

	/**
	 * The integer parameter is the amount string that was submitted. A toast reports success or
	 * the server message, with a fallback string when the message is empty.
	 */
	private void praseRewardResponse(String response,String integer) {
		try {
			JSONObject object = new JSONObject(response);
			String error_code = object.optString("error_code");
			String error_message = object.optString("error_message");
			String data = object.optString("data");
			//error_code 0为成功
			if(TextUtils.equals("0",error_code)){
				CustomToast.showToast(mContext,ResourceUtils.getString(R.string.news_reward_success));
			}else {
				CustomToast.showToast(mContext,TextUtils.isEmpty(error_message)?
						ResourceUtils.getString(R.string.news_reward_failure):error_message);
			}
			// When the server returns memberinfo, its value becomes the new balance, stored in the
			// global field named by sign; the local deduction below is then skipped.
			if(!TextUtils.isEmpty(data) && object.optJSONObject("data") != null){
				JSONObject memberinfo = object.optJSONObject("data").optJSONObject("memberinfo");
				if(memberinfo != null){
					String sign = memberinfo.optString("sign");
					String endValue = memberinfo.optString("value");
					//获取到接口修改的数值，修改本地的缓存数据
					if(TextUtils.equals("gold",sign)){
						Variable.MEMBER_GOLD = endValue;
					}else {
						Variable.GOLD_OR_JIFEN = endValue;
					}
					currentCoin = ConvertUtils.toInt(endValue);
					mMyGolden.setText("我的"+coinName+"："+currentCoin);
					if(TextUtils.equals("0",error_code)){
						finish();
					}
					return;
				}
			}
			//有的接口未传入此字段，需要自己进行缓存的修改
			if(!TextUtils.equals("0",error_code)){
				return;
			}
			// Without memberinfo, the amount is subtracted locally; for example, a balance of 100
			// and an amount of "20" give 80.
			if(TextUtils.equals("gold",currencyType)){
				// The balance is updated only when error_code is "0", and the screen then closes.
				Variable.MEMBER_GOLD = String.valueOf(currentCoin - ConvertUtils.toInt(integer));
				currentCoin = ConvertUtils.toInt(Variable.MEMBER_GOLD);
			}else {
				Variable.GOLD_OR_JIFEN = String.valueOf(currentCoin - ConvertUtils.toInt(integer));
				currentCoin = ConvertUtils.toInt(Variable.GOLD_OR_JIFEN);
			}
			mMyGolden.setText("我的"+coinName+"："+currentCoin);
			if(TextUtils.equals("0",error_code)){
				finish();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Opens the recharge screen for a result, so onActivityResult can refresh the balance
	 * afterwards.
	 */
	private void goRecharge() {
		Go2Util.startDetailActivityForResult(mContext, sign, "ModUserCenterRechargeOfPlusDialog",
				null, null, GORECHARGE_REQUSTCODE);
	}

	/**
	 * 加载数据
	 */
	private void loadGoodsList() {
		// The cache key includes sort, so each sort order has its own cached list.
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,"publish/news_goods") + "&sort=" + sort;
		DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
		String mJson = "";
		if (bean != null) {
			mJson = bean.getData();
		}
		if (!TextUtils.isEmpty(mJson)) {
			ArrayList<NewsRewardBean> list = DetailJsonUtil.getGoodsList(mJson);
			if (list != null && list.size() > 0) {
				mAdapter.appendData(list);
			}
		}
		final String dbData = mJson;
		DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				// Replaces the list only when the data is non-empty, differs from the cache and
				// parses to at least one gift; the adapter is cleared before the cache is
				// overwritten and the new items are appended.
				String data = ValidateHelper.getValidDataStyle4(mContext, response, null, true);
				if (!TextUtils.isEmpty(data)) {
					//对比下本地数据和新接口的数据是否一致
					if (!TextUtils.equals(dbData, data)) {
						ArrayList<NewsRewardBean> list = DetailJsonUtil.getGoodsList(data);
						if (list != null && list.size() > 0) {
							mAdapter.clearData();
							Util.save(fdb, DBDetailBean.class, data, url);
							mAdapter.appendData(list);
						}
					}
				}
			}
		}, null);
	}

	@Override
	public void finish() {
		super.finish();
		// Runs the shared exit transition after the normal finish.
		ActivityTransferUtil.finishActivity(this, 102);
	}

	@Override
	public void onBackPressed() {
		// Same behaviour as the close button: close the screen in grid mode, otherwise go back to
		// the grid.
		if(isChooseMode){
			finish();
		}else {
			Util.setVisibility(mInputLayout,View.GONE);
			Util.setVisibility(mRewardRecycler,View.VISIBLE);
			Util.setVisibility(mOther_golden,View.VISIBLE);
			ThemeUtil.setImageResource(mClose,R.drawable.news_reward_close);

			Util.hideSoftInput(mInputEt);
			isChooseMode = true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The balance is read again from the Variable fields for the current currency type,
		// whatever resultCode is returned.
		if (requestCode == GORECHARGE_REQUSTCODE) {
			//充值后刷新余额
			if(TextUtils.equals("gold",currencyType)){
				currentCoin = ConvertUtils.toInt(Variable.MEMBER_GOLD);
			}else {
				currentCoin = ConvertUtils.toInt(Variable.GOLD_OR_JIFEN);
			}
			mMyGolden.setText("我的"+coinName+"："+currentCoin);
		}
	}
}
