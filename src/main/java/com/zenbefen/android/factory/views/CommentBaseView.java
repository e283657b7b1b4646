/*
 * Shows one comment row inside a FrameLayout and handles its like, reply and report actions. It is
 * set up through init, setModuleData (feature switches read from the global configuration),
 * setBundle (night mode plus the page values used by replies, reports and statistics) and then
 * initView, which binds the child views and runs the size, icon and color hooks. setData fills the
 * row from a CommentBean and styles the hot/new section headers, and setListener wires the clicks.
 * A like updates the bean and counter at once, stores the vote in the FinalDb and then calls the
 * vote API. A report asks for a reason and calls the report API; both choose their endpoint from
 * platformType and detailApiData.
 */
package com.zenbefen.android.factory.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.CommentListActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * Base comment row; setSize, setItemIcons, setZanNumColor and getZanNumPressColor can be
 * overridden, and the protected view fields give overriding code access to the bound children.
 */
public class CommentBaseView extends FrameLayout implements ICommentBaseView{

	/**
	 * Set by init, not by the constructor; dialogs, login, requests and toasts all use it, so init
	 * must run before any click is handled.
	 */
	protected Context mContext;
	protected int headSize;
	/**
	 * Read in setModuleData from attrs/comment_should_vote, which defaults to "1".
	 */
	protected boolean showZan;//是否展示点赞 1展示，0不展示

	/**
	 * Read in setModuleData; assignViews applies showCommentFloor to the floor label, so
	 * setModuleData must run before initView for that switch to take effect.
	 */
	protected boolean showCommentFloor, showDelete;

	/**
	 * Module sign passed to login, event posting, navigation and the support store, so those
	 * actions are tied to this module.
	 */
	protected String sign;
	/**
	 * When this equals "plus", both the vote and the report requests use the comment_plus
	 * endpoints from the global api_map.
	 */
	public String platformType;//评论plus平台类型
	/**
	 * Set by initParams; when non-null and the platform is not plus, it supplies the
	 * comment_report and comment_vote_url endpoints instead of the global api_map.
	 */
	private Map<String, String> detailApiData;
	
	protected int zanNumColor = 0xff999999;

	/**
	 * Drawable ids for the idle and liked icons; goZanAction switches the icon to zan_pressed.
	 */
	protected int zan_common = R.drawable.comment_base_like;
	protected int zan_pressed = R.drawable.comment_base_like_active;
	protected int zanNumPressColor = 0xffef4850;
	protected int isOpenReport;// 0:关闭 1:开启

	protected boolean isNight; // 是否夜间模式
	protected boolean isShowLink;// 是否显示文链
	/**
	 * When true, tapping the row opens a reply, or the reply/report dialog if reporting is on;
	 * read from attrs/comment_should_restore with default "0".
	 */
	protected boolean isCloseReply;// 是否开启回复
	/**
	 * When true and no user token is set, a like first goes through login and is applied only
	 * after login succeeds.
	 */
	protected boolean zanNeedLogin;

	/**
	 * Page context from setBundle; createComment writes reply fields into this same Bundle, and
	 * sendReport and goZanAction read page values from it.
	 */
	protected Bundle bundle;
	/**
	 * Report reasons shown in the report dialog; when it is null or empty the dialog is not shown.
	 */
	private ArrayList<ReasonBean> report_list;
	private Animation zanAnimation;
	protected FinalDb fdb;
	private ICommentItemClickListener listener;
	private View viewLine;
	private TextView commentNewTitleView;
	private RelativeLayout commentNewViewLayout;
	private View newView;
	protected View commentTitleView;
	protected ImageView commentItemPreArrow;

	protected TextView commentItemName;
	protected TextView commentItemTime;
	protected TextView commentItemPreTime;
	protected TextView comment_item_floor;
	protected TextView commentItemAddress;
	protected TextView commentDetele;
	protected TextView commentItemContent;
	protected TextView commentItemPreContent;
	protected TextView commentCommentNum;
	protected TextView commentZanNum;

	protected ImageView commentZanImg;
	protected ImageView commentCommentImg;

	protected CircleImageView commentAvatar;
	protected RelativeLayout commentContentLayout;
	protected RelativeLayout comment_item1_main_rl;
	protected TextView comment_item_reply;
	protected LinearLayout commentItemLayout;
	protected LinearLayout commentBottomLayout;
	protected LinearLayout commentZanLl;
	protected LinearLayout comment4_content_layout;
	protected LinearLayout comment_item_link;
	protected TextView comment_item_link_text;
	protected TextView commentItemPreName;

	protected RoundedImageView comment0Header;
	protected RoundedImageView comment2Header;

	protected RelativeLayout comment0Rl;
	protected RelativeLayout comment2Rl;
	protected View commentBottomLine;

	protected LinearLayout commentItemPreLl;

	/**
	 * Reason labels cached on the first showReportDailog call and reused after that; the tapped
	 * index is mapped back to report_list.
	 */
	private String[] items;
	private String commentStyle;


	/**
	 * Only calls super; the view fields stay null until initView binds them.
	 */
	public CommentBaseView(Context context) {
		super(context);
	}
	

	@Override
	public void init(Context mContext, String sign, FinalDb fdb) {
		this.mContext = mContext;
		this.sign = sign;
		this.fdb = fdb;
	}

	public void initParams(Map<String, String> detailApiData) {

		this.detailApiData = detailApiData;

	}

	/**
	 * assignViews must run first, because the hooks that follow work on the fields it binds.
	 */
	@Override
	public void initView() {
		assignViews();
		setSize();
		setItemIcons();
		setZanNumColor();
	}

	/**
	 * Looks up each child by id; an id that the inflated layout lacks leaves its field null, which
	 * is why later code checks several of these fields for null.
	 */
	private void assignViews() {
		commentTitleView = findViewById(R.id.comment_title_layout);// 热评标题
		viewLine = findViewById(R.id.view);
		commentNewViewLayout = (RelativeLayout) findViewById(R.id.comment_new_view_layout);
		newView = findViewById(R.id.comment_new_view);
		commentNewTitleView = (TextView) findViewById(R.id.comment_new_title);
		commentItemName = (TextView) findViewById(R.id.comment_item_name);// 评论者名
		commentItemTime = (TextView) findViewById(R.id.comment_item_time);// 评论发布时间
		commentContentLayout = (RelativeLayout) findViewById(R.id.comment_content_layout);
		comment4_content_layout = (LinearLayout) findViewById(R.id.comment4_content_layout);
		commentItemContent = (TextView) findViewById(R.id.comment_item_content);// 评论内容
		commentBottomLayout = (LinearLayout) findViewById(R.id.comment_bottom_layout);// 最底部赞RL
		commentBottomLine = findViewById(R.id.comment_bottom_line);// 最底部赞RL的上一条线
		commentZanLl = (LinearLayout) findViewById(R.id.comment_zan_ll);
		commentZanImg = (ImageView) findViewById(R.id.comment_zan_img);
		commentItemLayout = (LinearLayout) findViewById(R.id.comment_item_layout);
		commentZanNum = (TextView) findViewById(R.id.comment_zan_num);// 赞数量
		commentCommentImg = (ImageView) findViewById(R.id.comment_comment_img);// 评论按钮
		commentCommentNum = (TextView) findViewById(R.id.comment_comment_num);// 评论数量
		commentItemPreArrow = (ImageView) findViewById(R.id.comment_item_pre_arrow);// 评论下内容之引用尖角图标
		commentItemPreLl = (LinearLayout) findViewById(R.id.comment_item_pre_ll);// 评论内容引用背景ll
		commentItemPreName = (TextView) findViewById(R.id.comment_item_pre_name);
		commentItemPreTime = (TextView) findViewById(R.id.comment_item_pre_time);
		commentItemPreContent = (TextView) findViewById(R.id.comment_item_pre_content);// 评论内容引用
		comment_item_floor = (TextView) findViewById(R.id.comment_item_floor);
		commentDetele = (TextView) findViewById(R.id.comment_detele);
		
		// Uses the showCommentFloor value current at binding time; setData still writes the floor
		// text even while the label is hidden.
		Util.setVisibility(comment_item_floor, showCommentFloor?View.VISIBLE:View.GONE);// 楼层

		// The like row starts hidden; nothing in this class makes it visible again.
		Util.setVisibility(commentItemLayout, View.GONE);// 评论点赞行
    }
	

	@Override
	public void setData(CommentBean bean, int hotSize, int totalSize, int position, boolean isSupportHot) {
		String name = null;
		// Shows the nickname when one is set and falls back to the user name otherwise.
		if (!Util.isEmpty(bean.getNickName())) {
			name = bean.getNickName();
		} else {
			name = bean.getUserName();
		}
		Util.setText(commentItemName, name);// 评论者姓名

		String createtime = "";
		if (Util.isEmpty(bean.getPubTime())) {
			createtime = "";
		} else {
			// pubTime is in seconds, so appending "000" turns it into milliseconds, e.g. "1600"
			// becomes 1600000, before it is formatted.
			createtime = DataConvertUtil.getRefrshTime(Long.parseLong(bean.getPubTime() + "000"), "yyyy-MM-dd HH:mm");
		}
		Util.setText(commentItemTime, createtime);// 评论时间

		Util.setText(commentItemContent, Util.isEmpty(bean.getContent()) ? "" : bean.getContent());// 评论内容

		// 上一级父评论
		if (!Util.isEmpty(bean.getOri_content())) {
			Util.setText(commentItemPreContent, bean.getOri_content());
			if (!TextUtils.isEmpty(bean.getOri_username())) {
				Util.setText(commentItemPreName, bean.getOri_username());
				Util.setVisibility(commentItemPreName, View.VISIBLE);
			} else {
				Util.setVisibility(commentItemPreName, View.GONE);
			}
			Util.setVisibility(commentItemPreLl, View.VISIBLE);
			Util.setVisibility(commentItemPreArrow, View.VISIBLE);
			// The quote background follows isNight, so setBundle must run before setData for the
			// night background to apply.
			if (commentItemPreLl != null) {
				if (isNight) {
					commentItemPreLl.setBackgroundResource(R.drawable.comment_item_bg_night);
				} else {
					commentItemPreLl.setBackgroundResource(R.drawable.comment_item_bg);
				}
			}
		} else {
			Util.setVisibility(commentItemPreLl, View.GONE);
			Util.setVisibility(commentItemPreArrow, View.GONE);
		}
		
	
		if (comment_item_floor != null) {// 楼层
			// Appends the floor suffix to the number, e.g. floor 3 becomes "3楼".
			comment_item_floor.setText(bean.getFloor() + "楼");
		}

		
		
		
		// Style name from the global configuration, default "default"; only the two names checked
		// below change the new-comments header here.
		commentStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/commentStyle", "default");
		if(TextUtils.equals("CompCommentStyle2", commentStyle)){
			commentNewViewLayout.setBackgroundColor(Color.TRANSPARENT);
			commentNewTitleView.setTextColor(Color.BLACK);
		}else if(TextUtils.equals("CompCommentStyle3", commentStyle)){
			commentNewTitleView.setTextColor(Color.BLACK);
			// The count in the header is the number of non-hot comments, e.g. totalSize 12 and
			// hotSize 2 give "(10)".
			Util.setText(commentNewTitleView, Util.getString(R.string.comment_list_new)+"("+(totalSize - hotSize)+")");
		}
		
		// Runs after the style branch, so in night mode its colors replace the ones set above.
		setCommonStyle(hotSize, position, isSupportHot);
	}

	@SuppressLint("NewApi")
	protected void setCommonStyle(int hotSize, int position, boolean isSupportHot){
		if(newView != null){
			// Paints the marker with a 6dp shape in the configured colorScheme, falling back to
			// "#ef4850".
			newView.setBackground(ViewBackGroundUtil.myCustomShape(Util.toDip(6.0f),
					ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850"),0,0));
		}
		//夜间模式
		if(isNight){
			if(viewLine != null){
				viewLine.setBackgroundColor(0xff555555);
			}
			commentNewViewLayout.setBackgroundColor(getResources().getColor(R.color.night_gloable_bg_color));
			commentNewTitleView.setTextColor(getResources().getColor(R.color.night_text_color));
		}
		
		//热评与最新评论分割线
		if(hotSize == 0){
			Util.setVisibility(viewLine, View.GONE);
		}else{
			Util.setVisibility(viewLine, View.VISIBLE);
		}
		
		//热评界面标题
		if(position == hotSize && isSupportHot){
			Util.setVisibility(commentTitleView, View.VISIBLE);
		}else{
			Util.setVisibility(commentTitleView, View.GONE);
		}
		
	}

	@Override
	public void setSize(){
	}
	

	@Override
	public void setItemIcons(){
	}

	@Override
	public void setZanNumColor(){}

	@Override
	public void setModuleData(Map<String, String> module_data) {
		
		showZan = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/comment_should_vote", "1"));
		zanNeedLogin = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/zanNeedLogin", "1"));
		isCloseReply = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/comment_should_restore", "0"));
		showCommentFloor = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showCommentFloor", "0"));
		showDelete = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showDeleteFunction", "0"));
		
		
		// The reply/report dialog is used only when this is exactly 1; any other number leaves
		// reporting off.
		isOpenReport = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/isExistReport", 0);
	}

	/**
	 * bundle must be non-null because is_night_mode is read from it at once.
	 */
	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
		isNight = bundle.getBoolean("is_night_mode");
	}

	// 设置是否显示链接
	public void isShowLink(boolean isShowLink) {
		this.isShowLink = isShowLink;
	}

	public void setReportList(ArrayList<ReasonBean> report_list) {
		this.report_list = report_list;
	}

	@Override
	public void setListener(final CommentBean bean) {
		
		// 点赞功能
		if (commentZanLl != null) {// 赞
			commentZanLl.setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					// A comment already liked ignores further taps, so one row cannot like the
					// same comment twice.
					if (!bean.isPraise()) {
							if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && zanNeedLogin) {
								LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
									@Override
									public void onLoginSuccess(Context context) {
										goZanAction(commentZanImg, bean);
									}
								});
							} else {
								goZanAction(commentZanImg, bean);
							}
					}
				}
			});
		}
		
		//点击评论
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(bean != null){
					//举报开关
					if(isOpenReport == 1 && isCloseReply){
						onCommentItemClick(bean);
					}else if(isCloseReply){
						createComment(bean.getId(), bean.getMemberId(),bean);
					}
				}
			}
		});
	}

	// 点击弹出回复、举报
	protected void onCommentItemClick(final CommentBean bean) {
		View childView = LayoutInflater.from(mContext).inflate(R.layout.comment_item_dialog, null);
		LinearLayout commentItemLayout = (LinearLayout) childView.findViewById(R.id.comment_item_layout);
		LinearLayout replay_layout = (LinearLayout) childView.findViewById(R.id.replay_layout);
		LinearLayout report_layout = (LinearLayout) childView.findViewById(R.id.report_layout);
		TextView report_text = (TextView) childView.findViewById(R.id.report_text);
		TextView replay_text = (TextView) childView.findViewById(R.id.replay_text);

		// The dialog is 90% of Variable.WIDTH wide, e.g. 1080 gives 972.
		final Dialog dialog = MMAlert.showAlert(mContext, childView, true, (int) (Variable.WIDTH * 0.9), 0);
		if (isNight) {
			commentItemLayout.setBackgroundResource(R.color.night_bg_color);
			replay_text.setTextColor(getResources().getColor(R.color.night_text_color));
			report_text.setTextColor(getResources().getColor(R.color.night_text_color));
		}
		
		replay_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// Sets the static reply flag on CommentListActivity before the reply screen opens.
				CommentListActivity.isReply = true;
				createComment(bean.getId(), bean.getMemberId(),bean);// 回复评论
				dialog.dismiss();
			}
		});
		
		report_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// Reporting always needs a logged-in user, whatever zanNeedLogin says; without a
				// token the report dialog opens only after login succeeds.
				if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
					LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
						@Override
						public void onLoginSuccess(Context context) {
							showReportDailog(bean.getTablename(), bean.getMemberId(), bean.getId());// 举报
							dialog.dismiss();
						}
					});
				} else {
					showReportDailog(bean.getTablename(), bean.getMemberId(), bean.getId());// 举报
					dialog.dismiss();
				}
			}
		});
	}
	
	/**
	 * Shows the reason picker and sends a report for the chosen reason; it returns silently when
	 * no reasons were set.
	 */
	protected void showReportDailog(final String tableName, final String userId, final String comment_id) {
		if (report_list == null || report_list.size() == 0) {
			return;
		}
		int size = report_list.size();
		if (items == null) {
			items = new String[size];
			for (int i = 0, l = size; i < l; i++) {
				items[i] = report_list.get(i).getReason();
			}
		}
		MMAlert.showAlert(mContext, "请选择举报理由", items, null, new MMAlert.OnAlertSelectId() {
			@Override
			public void onClick(int whichButton) {
				// Guards the tapped index against the current list size before reading the reason.
				if (whichButton < report_list.size()) {
					sendReport(tableName, userId, report_list.get(whichButton), comment_id);
				}
			}
		}, null, isNight);
	}
	
	/**
	 * Turns this comment into a reply target by writing reply fields into the shared bundle, then
	 * opens the comment screen with it; nothing happens when setBundle was never called.
	 */
	public void createComment(String fid, String uid_reply, CommentBean bean) {
		if (bundle != null) {
			EventUtil.getInstance().post(sign, "comment_action_comment", "CreateComment");
			bundle.putInt("is_reply", 1);
			bundle.putString("uid_reply", uid_reply);
			bundle.putString("fid", fid);
			bundle.putString("f_name", bean.getNickName());
			bundle.putString("content_title", bean.getTitle());
			bundle.putString("content_id", bean.getContentID()); 
			bundle.putString("app_uniqueid", bean.getApp_uniqueid());
			bundle.putString("mod_uniqueid", bean.getMod_uniqueid());
			bundle.putString("client_url", bean.getClient_url());
			
			Go2Util.goToComment(mContext, sign, true, bundle);
		}
	}

	/**
	 * Builds the report request from the page bundle plus the chosen reason and access token, then
	 * sends it.
	 */
	private void sendReport(final String tableName, final String userId, ReasonBean reasonBean, final String comment_id) {
		if (bundle != null) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("cid", bundle.getString("cid"));
			map.put("contentid", bundle.getString("contentid"));
			map.put("content_id", bundle.getString("content_id"));
			map.put("mod_uniqueid", bundle.getString("mod_uniqueid"));
			map.put("app_uniqueid", bundle.getString("app_uniqueid"));
			// cmid is added only when it is non-empty.
			if (!TextUtils.isEmpty(bundle.getString("cmid"))) {
				map.put("cmid", bundle.getString("cmid"));
			}
			if (!TextUtils.isEmpty(bundle.getString("cid"))) {
				map.put("cid", bundle.getString("cid"));
			}
			map.put("column_id", bundle.getString("column_id"));
			// 举报字段
			map.put("tablename", tableName);
			map.put("comment_id", comment_id);
			map.put("user_id", userId);
			map.put("reason_id", reasonBean.getReason_id());
			map.put("reason", reasonBean.getReason());
			
			map.put("access_token", Variable.SETTING_USER_TOKEN);
			// 举报评论内容title参数
			map.put("content", bundle.getString("content_title"));
			map.put("content_title", bundle.getString("content_title"));
			
			//按评论平台类型选择接口
			String url;
			// Endpoint order: plus platform first, then detailApiData, then the default
			// comment/report_create entry.
			if("plus".equals(platformType)){
				url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/report_create", map);
			}else{
				if(detailApiData != null){
					url = ConfigureUtils.getUrl(detailApiData, "comment_report", map);
				}else{
					url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/report_create", map);
				}
			}
			
			// On success the listener hears onReportAction before the success toast; a failure
			// shows only the failure toast.
			DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
						@Override
						public void successResponse(String response) {
							if(listener != null){
								listener.onReportAction();
							}
							CustomToast.showToast(mContext, "举报成功", 0);
						}
					}, new HGLNet.ErrorResponseListener() {
						@Override
						public void errorResponse(String error) {
							CustomToast.showToast(mContext, "举报失败", 0);
						}
					});
		}
	}

	
	// 点赞动作
	protected void goZanAction(ImageView zan, final CommentBean bean) {
		if(zan == null || bean == null){
			return;
		}
		// Loads a fresh scale animation on each like and plays it on the icon once it shows the
		// liked drawable.
		zanAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_click_scale);
		ThemeUtil.setImageResource(mContext, zan, zan_pressed);// 点赞按下动画
		zan.startAnimation(zanAnimation);
		// Without a token the vote is stored without a user id, otherwise under
		// Variable.SETTING_USER_ID, so the local store records both cases.
		if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
			SupportUtil.saveUnLoginSupportDate(fdb, sign, bean.getId());
		} else {
			SupportUtil.saveSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
		}
		
		// useful holds a decimal integer string; an empty or null count is counted as 0, so the
		// empty check below never sees an empty value from this path.
		bean.setUseful("" + ((Util.isEmpty(bean.getUseful()) ? 0 : Integer.parseInt(bean.getUseful())) + 1));
		bean.setPraise(true);
		// Uses getZanNumPressColor rather than the zanNumPressColor field, so overriding that
		// method is what changes the liked color.
		commentZanNum.setTextColor(getZanNumPressColor());
		commentZanNum.setText(Util.isEmpty(bean.getUseful()) ? "0" : bean.getUseful());
		
		//按评论平台类型选择接口
		String url;
		// Same endpoint order as sendReport, but no parameter map is passed here; the item keys
		// are appended below.
		if("plus".equals(platformType)){
			url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/comment_vote_url");
		}else{
			if(detailApiData != null){
				url = ConfigureUtils.getUrl(detailApiData, "comment_vote_url");
			}else{
				url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_vote_url");
			}
		}
		
		// Adds the comment's keys as &-joined pairs, so the base URL must already have a query
		// part.
		url += "&app_uniqueid="+bean.getApp_uniqueid()+"&mod_uniqueid="+bean.getMod_uniqueid()+"&content_id="+bean.getContentID()+"&id="+bean.getId()+"&cmid="+bean.getCmid();
		
		// onPraiseAction fires only when the response passes ValidateHelper and a listener is set;
		// there is no error callback.
		DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if (ValidateHelper.isValidData(mContext, response, false) && listener != null) {
					listener.onPraiseAction();
				}
			}
		}, null);

		// After the vote request, sends a statistics event built from page values in bundle, so
		// bundle must be set before a like.
		HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("评论页", "评论点赞成功", "评论", "C01"));
		CloudStatisticsShareBean shareBean = new CloudStatisticsShareBean();
		shareBean.setTitle(bundle.getString("content_title"));
		shareBean.setColumn_id(bundle.getString("column_id"));
		shareBean.setColumn_name(bundle.getString("column_name"));
		shareBean.setContent_id(bundle.getString("content_id"));
		String client_url = bundle.getString("comment_content_url");
		shareBean.setShareUrl(client_url);
		shareBean.setTrsThirdId(bundle.getString("trs_third_id"));
		HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(mContext, "A0021", shareBean, StatsEventType.comment + ""));
	}

	/**
	 * Sets the receiver for praise and report callbacks; when none is set the requests still run.
	 */
	public void setCommentItemListner( ICommentItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Callback for row actions; this class calls onPraiseAction after a valid vote response and
	 * onReportAction after a successful report.
	 */
	public interface ICommentItemClickListener{
		public void onPraiseAction();
		public void onReplyAction();
		public void onReportAction();
	}


	/**
	 * Default liked-count color, the same value as zanNumPressColor's initial value.
	 */
	protected int getZanNumPressColor(){
		return 0xffef4850;
	}
}
