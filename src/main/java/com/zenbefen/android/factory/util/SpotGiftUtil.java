/*
 * Drives a floating gift button: getSpotShake loads a SpotShakeBean, shows its image and, when the
 * bean has a time_out, starts a once-per-second countdown that hides the button at zero. When the
 * bean's action is "yao", a portrait-mode shake by a logged-in user posts SHAKE_START to
 * shakehandler. That runs a 3 s grow-and-move animation and requests the prize 1.5 s later, while
 * a tap requests it at once. Either prize response hides the button and clears isEixstGift, and a
 * successful one shows its first prize in a full-screen popup. For any other action, a tap opens
 * the bean's link.
 */
package com.zenbefen.android.factory.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotShakeBean;
import com.zenbefen.android.factory.bean.SpotShakePrize;
import com.zenbefen.android.factory.listeners.ShakeListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 关注摇一摇 点击得红包
 */
public class SpotGiftUtil {
	private Context mContext;
	private DataRequestUtil mDataRequestUtil;
	private Map<String, String> api_data;
	private int sort_text_color;
	private View root_layout;
	private String sign;
	//关注摇一摇
	private ImageView spot_shake_btn;
	private ShakeListener mShakeListener = null;
	//动画
	private int x, y;
	private ObjectAnimator animatorX, animatorY, animatorScaleX, animatorScaleY;
	/**
	 * set plays the 3 s forward animation; reverseSet returns the button to translation 0 and
	 * scale 1 in 10 ms once set's X animator ends.
	 */
	private AnimatorSet set, reverseSet;
	private Timer timer;
	private TimerTask task;
	/**
	 * Remaining seconds, decremented on the Timer thread and checked again on shakehandler; only a
	 * positive start value ever reaches exactly zero.
	 */
	private int time_out;
	private static final int SHAKE_START = 1;
	private static final int SHAKE_SHOW = 2;
	
	/**
	 * Set when a shake starts and cleared only when getSpotShake loads a new bean, so one loaded
	 * gift answers at most one shake.
	 */
	private boolean isShake = false;
	//关注红包弹框
	private PopupWindow moreOperatePop;
	/**
	 * True from a successful load until the gift is claimed, times out or fails to load; shakes
	 * are ignored while it is false.
	 */
	private boolean isEixstGift;
	private SpotShakeBean shakeBean;
	/**
	 * initAinm must run before resetAnim: resetAnim overwrites the four animator fields, while set
	 * keeps the animators built first and the end listener stays on set's X animator.
	 */
	public SpotGiftUtil(Context mContext, DataRequestUtil mDataRequestUtil,Map<String, String> api_data, String sign,int sort_text_color,View root_layout, ImageView spot_shake_btn) {
		this.mContext = mContext;
		this.mDataRequestUtil = mDataRequestUtil;
		this.api_data = api_data;
		this.spot_shake_btn = spot_shake_btn;
		this.sort_text_color = sort_text_color;
		this.root_layout = root_layout;
		this.sign = sign;
		initAinm();
		resetAnim();
	}
	
	/**
	 * After this runs, animatorX to animatorScaleY refer to reverseSet's animators, so reverseAnim
	 * reverses these and not set's.
	 */
	private void resetAnim() {
		int x = Variable.WIDTH / 2 - Util.dip2px(20);
		int y = Variable.HEIGHT / 2 - Util.dip2px(20);

		animatorX = ObjectAnimator.ofFloat(spot_shake_btn, "translationX", x - Util.dip2px(15), 0.0f);
		animatorY = ObjectAnimator.ofFloat(spot_shake_btn, "translationY", y- Util.dip2px(60), 0.0f);
		animatorScaleX = ObjectAnimator.ofFloat(spot_shake_btn, "scaleX",
				4.0f, 1f);
		animatorScaleY = ObjectAnimator.ofFloat(spot_shake_btn, "scaleY",
				4.0f, 1f);
		reverseSet = new AnimatorSet();
		List<Animator> animators = new ArrayList<>();
		animators.add(animatorX);
		animators.add(animatorY);
		animators.add(animatorScaleX);
		animators.add(animatorScaleY);
		reverseSet.playTogether(animators);
		reverseSet.setDuration(10);
	}
	
	private void initAinm() {
		x = Variable.WIDTH / 2 - Util.dip2px(20);
		y = Variable.HEIGHT / 2 - Util.dip2px(20);

		// With the example above and dip2px(15) giving 45 and dip2px(60) giving 180, the button
		// ends at translationX -435 and translationY -720 while scaling from 1 to 4.
		animatorX = ObjectAnimator.ofFloat(spot_shake_btn, "translationX", 0.0f, -x + Util.dip2px(15));
		animatorY = ObjectAnimator.ofFloat(spot_shake_btn, "translationY", 0.0f, -y + Util.dip2px(60));
		animatorScaleX = ObjectAnimator.ofFloat(spot_shake_btn, "scaleX",
				1f, 4f);
		animatorScaleY = ObjectAnimator.ofFloat(spot_shake_btn, "scaleY",
				 1f, 4f);
		set = new AnimatorSet();
		List<Animator> animators = new ArrayList<>();
		animators.add(animatorX);
		animators.add(animatorY);
		animators.add(animatorScaleX);
		animators.add(animatorScaleY);
		set.playTogether(animators);
		set.setDuration(3 * 1000);
		animatorX.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				reverseSet.start();
			}
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});

		mShakeListener = new ShakeListener(mContext);
		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
			@Override
			public void onShake() {
				if(mContext.getResources().getConfiguration().orientation!=Configuration.ORIENTATION_LANDSCAPE){
					// All four must hold: a loaded bean, action "yao", no shake already started
					// and a gift still available.
					if(shakeBean != null && TextUtils.equals("yao", shakeBean.getAction()) && !isShake && isEixstGift){
						if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
							CustomToast.showToast(mContext, "请登录", 0);
							// Without a token the user gets a toast and is sent to login two
							// seconds later with this page's sign.
							new Handler() {
								public void handleMessage(android.os.Message msg) {
									LoginUtil.getInstance(mContext).goLogin(sign, null);
								};
							}.sendEmptyMessageDelayed(0, 2000);
						}else {
							shakehandler.sendEmptyMessage(SHAKE_START);
						}
					}
				}
			}

			@Override
			public void onShakeOver() {

			} 
		});
		spot_shake_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(shakeBean != null && TextUtils.equals("yao", shakeBean.getAction())){
					if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
						CustomToast.showToast(mContext, "请登录", 0);
						new Handler() {
							public void handleMessage(android.os.Message msg) {
								LoginUtil.getInstance(mContext).goLogin(sign, null);
							};
						}.sendEmptyMessageDelayed(0, 2000);
					}else {
						// The tap path hides the button and requests the prize directly, without
						// the shake animation.
						isEixstGift = false;
						Util.setVisibility(spot_shake_btn, View.GONE);
						getShakePrize();
					}
				}else if(shakeBean != null ){
					Go2Util.goTo(mContext, "", shakeBean.getLink(), "", null);
				}
			}
		});
	}
	/**
	 * 获取关注摇一摇接口
	 * @param topic_id
	 */
	public void getSpotShake(String topic_id){
		// topic_id becomes the id parameter of the graphic_shortcut URL taken from api_data.
		String url = ConfigureUtils.getUrl(api_data, "graphic_shortcut") +"&id=" + topic_id;
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if(ValidateHelper.isHogeValidData(mContext, response, false)){
					shakeBean = SpotJsonUtil.getSpotShakeBean(response);
					if(shakeBean!=null){
						// A new bean re-enables shaking and marks the gift available.
						isShake = false;
						isEixstGift = true;
						spot_shake_btn.setVisibility(View.VISIBLE);
						ImageLoaderUtil.loadingImg(mContext,shakeBean.getImage(), spot_shake_btn);
						// time_out is in seconds; an empty value starts no countdown.
						if(!TextUtils.isEmpty(shakeBean.getTime_out())){
							time_out = ConvertUtils.toInt(shakeBean.getTime_out());
							startTime();
						}
					}else {
						// shakeBean is now null, so both tap and shake do nothing, though the
						// button's visibility is left as it was.
						isEixstGift = false;
					}
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// A failed request hides the button; shakeBean keeps any earlier value.
				spot_shake_btn.setVisibility(View.GONE);
				isEixstGift = false;
			}
		});
	}
	public boolean isEixstGift(){
		return isEixstGift;
	}
	/**
	 * Stops the shake listener, so the sensor service no longer holds it and this page.
	 */
	public void onDestroy(){
		if(mShakeListener != null){
			mShakeListener.stop();
		}
	}
	/**
	 * Schedules a fixed-rate task with no initial delay, so time_out 5 reaches zero on the fifth
	 * run, about 4 s after start, and SHAKE_SHOW is posted.
	 */
	private void startTime() {
		timer = new Timer();
		task = new TimerTask() {
			public void run() {
				time_out--;
				if (time_out == 0) {
					Message message = new Message();
					message.what = SHAKE_SHOW;
					shakehandler.sendMessage(message);
				}
			}
		};
		timer.schedule(task, 0, 1000);
	}
	
	// 摇摇
	private Handler shakehandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHAKE_START:
				isShake = true;
				set.start();
				// The prize request goes out halfway through the 3 s forward animation.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						getShakePrize();
					}
				}, 1500);
				break;
			case SHAKE_SHOW:
				// Re-checks the count on this thread before cancelling the timer and withdrawing
				// the gift.
				if(time_out == 0){
					timer.cancel();
					spot_shake_btn.setVisibility(View.GONE);
					isEixstGift = false;
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 获取摇一摇奖品
	 */
	private void getShakePrize() {
		// Needs a bean with a non-empty link; the prize URL is that link resolved by
		// SpotUtil.getUrl plus the bean's sort_id.
		if(shakeBean != null && !TextUtils.isEmpty(shakeBean.getLink())){
			String url = SpotUtil.getUrl(mContext, shakeBean.getLink()) + "&sort_id=" +shakeBean.getSort_id();
			mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
				@Override
				public void successResponse(String response) {
					// Success and failure both call reverseAnim first, so the gift is consumed
					// whatever the result.
					reverseAnim();
					if(ValidateHelper.isHogeValidData(mContext, response, false)){
						ArrayList<SpotShakePrize> prizeList = SpotJsonUtil.getSpotPrizeList(response);
						if (prizeList != null && prizeList.size()>0) {
							// Only the first prize is shown; an empty or invalid response shows
							// nothing.
							initPopWindows(prizeList.get(0));
						}
					}
				}
			}, new HGLNet.ErrorResponseListener() {
				@Override
				public void errorResponse(String error) {
					reverseAnim();
				}
			});
		}
	}
	private void reverseAnim() {
		Util.setVisibility(spot_shake_btn, View.GONE);
		isEixstGift = false;
		animatorX.reverse();
		animatorY.reverse();
		animatorScaleX.reverse();
		animatorScaleY.reverse();
	}
	//弹出摇一摇 奖品框
	@SuppressLint("NewApi")
	private void initPopWindows(final SpotShakePrize bean) {
		View operateView = LayoutInflater.from(mContext).inflate(R.layout.spotbase_shake_prize_layout, null);
		RelativeLayout spot_getprize_layout = (RelativeLayout) operateView.findViewById(R.id.spotbase_getprize_layout);
		ImageView shake_del = (ImageView) operateView.findViewById(R.id.spotbase_getprize_del);
		ImageView shake_img = (ImageView) operateView.findViewById(R.id.spotbase_getprize_pic);
		TextView shake_text = (TextView) operateView.findViewById(R.id.spotbase_getprize_infomation);
		TextView shake_commit = (TextView) operateView.findViewById(R.id.spotbase_order_commit_but);
		// Covers the full screen size from Variable; focus requested here is turned off below.
		moreOperatePop = new PopupWindow(operateView, Variable.WIDTH, Variable.HEIGHT, true);
		moreOperatePop.setContentView(operateView);
		moreOperatePop.setOutsideTouchable(false);
		moreOperatePop.setFocusable(false);

		int corner = Util.toDip(5);
		GradientDrawable normal_drawable = new GradientDrawable();
		normal_drawable.setColor(Color.parseColor("#ffffff"));
		// Eight values, an x and y radius per corner, give a white card with four equal rounded
		// corners.
		normal_drawable.setCornerRadii(new float[] { corner, corner, corner, corner, corner, corner, corner, corner });
		spot_getprize_layout.setBackgroundDrawable(normal_drawable);
		
		ThemeUtil.setSolideBg(shake_commit, sort_text_color, 1);

		ImageLoaderUtil.loadingImg(mContext, bean.getIcon(), shake_img);
		shake_text.setText(bean.getStart_tip());
		shake_commit.setText(bean.getWin_text());
		shake_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Go2Util.goTo(mContext, "", bean.getWin_url(), "", null);
				if (moreOperatePop != null && moreOperatePop.isShowing()) {
					moreOperatePop.dismiss();
				}
			}
		});
		shake_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (moreOperatePop != null && moreOperatePop.isShowing()) {
					moreOperatePop.dismiss();
				}
			}
		});
		// mContext must be an Activity here; the popup is skipped if it is finishing or the device
		// is in landscape.
		if (!((Activity) mContext).isFinishing() && mContext.getResources().getConfiguration().orientation!= Configuration.ORIENTATION_LANDSCAPE) {
			moreOperatePop.showAtLocation(root_layout, Gravity.TOP, 0, 0);
		}
	}
	/**
	 * Null until a successful prize response has built a popup.
	 */
	public PopupWindow getMoreOperatePop() {
		return moreOperatePop;
	}
}
