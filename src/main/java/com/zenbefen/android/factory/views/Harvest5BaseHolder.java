/*
 * Binds one Harvest5ItemBean to an inflated item view and wires the row's click actions. setData
 * fills only the subviews the layout actually holds, since each is checked through retrieveView
 * before use. It merges the server praise count with a locally stored one, then calls
 * setSubscribeData and setListener. Every listener and goDetail reads the itemBaseBean field that
 * setData stores, so setData must run before any click, and configuration setters such as setSign
 * and setModuleData should run before it. goDetail resolves a target link, navigates, saves browse
 * history and may send a click statistic.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Harvest5Helper;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.extend.ExtendDBUtil;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

public class Harvest5BaseHolder extends RVBaseViewHolder implements IHarvest5Holder {

	/**
	 * Context passed to every navigation, share, comment and praise call.
	 */
	protected Context mContext;
	/**
	 * Set by setData and read by all listeners; goDetail and the praise click change it in place
	 * (outlink, id, praise flag and count), so those changes survive until the next setData.
	 */
	protected Harvest5ItemBean itemBaseBean;
	/**
	 * Database handle taken once in the constructor; goDetail's history save and setReaded use it,
	 * while other methods fetch Util.getFinalDb() again.
	 */
	protected FinalDb fdb;
	/**
	 * Read from configuration with a default of "0".
	 */
	protected String cloudHistory;
	/**
	 * When true, setReaded also writes the item's JSON through ExtendDBUtil.
	 */
	protected boolean isSave=true;
	/**
	 * Theme color, default #FD5056; used for the expand hint, the praised count and the
	 * unsubscribed button.
	 */
	protected int colorScheme;
	/**
	 * Nothing in this class assigns the image size fields, so they stay 0 unless a subclass sets
	 * them; setData passes them to image loading and resetView copies them into layout params.
	 */
	protected int imgWidth;
	protected int imgHeight;
	/**
	 * Supplied through setModuleData; goDetail reads its "attrs/module_go" entry.
	 */
	protected Map<String,String> module_data;
	/**
	 * When true the title shows only the title text and resetView shows the subscribe button; when
	 * false the brief is appended to the title.
	 */
	protected boolean showSubscribeTextView;
	/**
	 * Module sign used for config lookup and navigation; the comment click and goDetail call
	 * sign.contains, so it must be non-null before those clicks.
	 */
	protected String sign;
	protected String cssid;
	protected String className;
	
	/**
	 * Inflates with attachToRoot false so the parent's adapter, not the inflater, attaches the
	 * view.
	 */
	public Harvest5BaseHolder(final Context context,int resId,ViewGroup viewgroup){
		this(context,LayoutInflater.from(context).inflate(resId, viewgroup,false));
	}
	
	public Harvest5BaseHolder(final Context context,View view) {
		super(view);
		mContext=context;
		// Defaults apply when the configuration lacks these keys.
		fdb= Util.getFinalDb();
		cloudHistory= ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudHistory", "0");
		colorScheme= ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FD5056");
	}

	
	@Override
	public void initView() {
		
	}
	
	@Override
	public void setData(final Harvest5ItemBean itemBean) {
		this.itemBaseBean = itemBean;
		
		// Each block below runs only when the current layout contains that view, so one holder
		// serves layouts with different subsets of views.
		if(retrieveView(R.id.harvest5_title_tv)!=null){
			if(showSubscribeTextView){
				setTextView(R.id.harvest5_title_tv, itemBean.getTitle());
			}else{
				setTextView(R.id.harvest5_title_tv, itemBean.getTitle()+itemBean.getBrief());
			}
			if(retrieveView(R.id.harvest5_title_tv) instanceof Harvest5ExpandableTextView){
				((Harvest5ExpandableTextView)retrieveView(R.id.harvest5_title_tv)).setmToExpandHintColor(colorScheme);
			}

			TextView textView=(TextView)retrieveView(R.id.harvest5_title_tv);
			// Dark grey for unread and light grey for read; the read color applies only when
			// needChangeTextColorWhenClick returns true.
			setTextViewColor(itemBean, textView, Color.parseColor("#FF333333"),Color.parseColor("#FF858585"));
		}
		if(retrieveView(R.id.harvest5_index_iv)!=null){
			setImageView(R.id.harvest5_index_iv, itemBean.getImgUrl(),imgWidth, imgHeight);
		}
		if(retrieveView(R.id.harvest5_video_play_iv)!=null){
			// Only the "vod" module shows the play icon; the duration label shows only when a
			// duration is present, and both are hidden for other modules.
			if(TextUtils.equals("vod", itemBean.getModule_id())){
				setVisibiity(R.id.harvest5_video_play_iv, true);
				if(Util.isEmpty(itemBean.getDuration())){
					setVisibiity(R.id.harvest5_video_time_tv, false);
				}else {
					setVisibiity(R.id.harvest5_video_time_tv, true);
					setTextView(R.id.harvest5_video_time_tv, itemBean.getDuration());
				}
			}else{
				setVisibiity(R.id.harvest5_video_play_iv, false);
				setVisibiity(R.id.harvest5_video_time_tv, false);
			}
		}
		
		if(retrieveView(R.id.harvest5_share_num_tv)!=null){
			setTextView(R.id.harvest5_share_num_tv, Harvest5Helper.getText(itemBean.getShare_num()));
		}
		if(retrieveView(R.id.harvest5_comment_num_tv)!=null){
			setTextView(R.id.harvest5_comment_num_tv, Harvest5Helper.getText(itemBean.getComment_num()));
		}
		if(retrieveView(R.id.harvest5_praise_num_tv)!=null){

			// Count stays 0 when the server value is empty; a non-empty value goes through
			// ConvertUtils.toInt.
			int praise_num = 0;
			String praiseNum = itemBean.getPraise_num();
			if (!TextUtils.isEmpty(praiseNum)) {
				praise_num = ConvertUtils.toInt(praiseNum);
			}

			// A local praise record can hold a higher count than the server; the larger one wins,
			// for example server "12" and local "15" shows "15".
			DBPraiseBean checkPraiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), itemBean.getId(), itemBean.getModule_id());
			if(null != checkPraiseBean){
				int localPraiseNum = ConvertUtils.toInt(checkPraiseBean.getPraiseNum());
				praise_num = Math.max(praise_num, localPraiseNum);
			}

			// A zero count shows empty text rather than "0".
			if (praise_num == 0){
				praiseNum = "";
			}else{
				praiseNum = Integer.toString(praise_num);
			}


			/*****************使用点赞总数和本地进行对比********************/
			setTextView(R.id.harvest5_praise_num_tv, praiseNum);
		}
		if(retrieveView(R.id.harvest5_click_num_tv)!=null){
			setTextView(R.id.harvest5_click_num_tv, Harvest5Helper.getText(itemBean.getClick_num()));
		}
		if(retrieveView(R.id.harvest5_source_tv)!=null){
			setTextViewVisible(R.id.harvest5_source_tv, itemBean.getSource());
		}
		if(retrieveView(R.id.harvest5_time_tv)!=null){
			setTextViewVisible(R.id.harvest5_time_tv, MXUTimeFormatUtil.getChangeChengTime(itemBean.getPublish_time()));
		}
		if(retrieveView(R.id.harvest5_praise_iv)!=null){
			// Praised state picks both the icon and the count color (theme color versus grey).
			if(itemBean.isPraise()){
				setImageResource(R.id.harvest5_praise_iv, R.drawable.harvest_praised_icon);
				setTexColor(R.id.harvest5_praise_num_tv, colorScheme);
			}else{
				setImageResource(R.id.harvest5_praise_iv, R.drawable.harvest_praise_icon);
				setTexColor(R.id.harvest5_praise_num_tv, 0xff999999);
			}
		}
		// Avatar, name, brief and subscription state are filled only when the item carries
		// subscriber data.
		SubscribeBean subscribeBean = itemBean.getSubscribeBean();
		if(subscribeBean!=null){
			if(retrieveView(R.id.harvest5_civ)!=null){
				setImageView(R.id.harvest5_civ, subscribeBean.getIndexpic(), SizeUtils.dp2px(44), SizeUtils.dp2px(44), ImageLoaderUtil.default_avatar);
			}
			if(retrieveView(R.id.harvest5_name_tv)!=null){
				setTextView(R.id.harvest5_name_tv, subscribeBean.getName());
			}
			if(retrieveView(R.id.harvest5_brief_tv)!=null){
				setTextView(R.id.harvest5_brief_tv, MXUTimeFormatUtil.getChangeChengTime(subscribeBean.getPublish_time())+"  "+subscribeBean.getBrief());
			}
			// Called only from here, so setSubscribeData always receives an item whose
			// subscribeBean is non-null.
			this.setSubscribeData(itemBean);
		}
		setListener();
	}
	
	@Override
	public void setSubscribeData(final Harvest5ItemBean itemBean) {
		// Button labels come from this module's configuration, falling back to string resources
		// when empty.
		Map<String, String> tempData= ConfigureUtils.getModuleData(sign);
		String subscriptionCopy= ConfigureUtils.getMultiValue(tempData, "attrs/subscriptionCopy", "");
		String subscribedCopy= ConfigureUtils.getMultiValue(tempData, "attrs/subscribedCopy", "");
		SubscribeBean subscribeBean = itemBean.getSubscribeBean();
		if(subscribeBean!=null){
			if(retrieveView(R.id.harvest5_subscribe_tv)!=null){
				// An is_subscribe value of "0" or empty counts as not subscribed and gets a
				// theme-colored outline; any other value gets a grey one.
				if(TextUtils.equals("0", subscribeBean.getIs_subscribe()) || Util.isEmpty(subscribeBean.getIs_subscribe())){

					setTextView(R.id.harvest5_subscribe_tv, TextUtils.isEmpty(subscriptionCopy)?ResourceUtils.getString(R.string.harvest_unsubscribe):subscriptionCopy);
					setTexColor(R.id.harvest5_subscribe_tv, colorScheme);
					retrieveView(R.id.harvest5_subscribe_tv).setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), Color.WHITE, SizeUtils.dp2px(1),colorScheme));
				}else{
					setTextView(R.id.harvest5_subscribe_tv, TextUtils.isEmpty(subscribedCopy)?ResourceUtils.getString(R.string.harvest_subscribe):subscribedCopy);
					setTexColor(R.id.harvest5_subscribe_tv, ColorUtil.getColor("#999999"));
					retrieveView(R.id.harvest5_subscribe_tv).setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), Color.WHITE, SizeUtils.dp2px(1), ColorUtil.getColor("#999999")));
				}
			}
		}
		// The whole subscriber area is hidden when the publisher name is empty.
		if(retrieveView(R.id.harvest5_subscribe_layout)!=null){
			if(Util.isEmpty(subscribeBean.getName())) {
				setVisibiity(R.id.harvest5_subscribe_layout, false);
			}else {
				setVisibiity(R.id.harvest5_subscribe_layout, true);
			}
		}
	}

    @Override
    public void setClassName(String className) {
        this.className = className;
    }

    @Override
	public void setCssid(String cssid) {
		this.cssid=cssid;
	}
	
	@Override
	public void setSign(String sign) {
		this.sign=sign;
	}
	
	@Override
	public void setShowSubscribeTextView(boolean showSubscribeTextView) {
		this.showSubscribeTextView=showSubscribeTextView;
	}
	
	@Override
	public void setListener() {
		// Without data no listener is bound, so no click can reach a null itemBaseBean.
		if (itemBaseBean == null)
			return;

		// Tapping the row or the title both open the detail through goDetail.
		itemView.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				goDetail();
			}
		});
		
		if(retrieveView(R.id.harvest5_subscribe_layout)!=null){
			// Opens the user center page for the publisher using its site_id and sort_id.
			retrieveView(R.id.harvest5_subscribe_layout).setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					SubscribeBean subscribeBean = itemBaseBean.getSubscribeBean();
					if (subscribeBean != null) {
						Bundle bundle = new Bundle();
						bundle.putString("id", subscribeBean.getSite_id());
						bundle.putString("sort_id", subscribeBean.getSort_id());
						Go2Util.startDetailActivity(mContext, sign, "ModHarvestStyle5UserCenter", null, bundle);
					}
				}
			});
		}
		
		if(retrieveView(R.id.harvest5_title_tv)!=null){
			retrieveView(R.id.harvest5_title_tv).setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					goDetail();
				}
			});
		}
		
		if(retrieveView(R.id.harvest5_subscribe_tv)!=null){
			retrieveView(R.id.harvest5_subscribe_tv).setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					// Toggles subscription; the current state comes from is_subscribe through
					// ConvertUtils.toBoolean. The callbacks are empty, so this holder does not
					// relabel the button afterwards.
					SubscribeBean subscribeBean = itemBaseBean.getSubscribeBean();
					if (subscribeBean != null) {
						Bundle bundle = new Bundle();
						bundle.putString("sign", sign);
						bundle.putString("className", className);
						bundle.putString("id", subscribeBean.getSite_id());
						bundle.putBoolean("isSubsbried", ConvertUtils.toBoolean(subscribeBean.getIs_subscribe()));
						SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
							
							@Override
							public void subscribeSuccess(boolean isSubscribe, String showName) {
							}
							
							@Override
							public void subscribeError(boolean isSubscribe, String msg) {
							}
							
							@Override
							public void startSubscribe(boolean isSubscribe) {
							}
						});
					}
				}
			});
		}
		
		if(retrieveView(R.id.harvest5_share_layout)!=null){
			retrieveView(R.id.harvest5_share_layout).setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					// Share data is built from the bound item.
					Go2Util.goShareActivity(mContext, sign, Harvest5Helper.getShareBundle(itemBaseBean), null);
				}
			});
		}
		
		if(retrieveView(R.id.harvest5_comment_layout)!=null){
			retrieveView(R.id.harvest5_comment_layout).setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					// The comment page is marked as the plus platform when sign contains "_plus",
					// else when the item outlink's first path segment does, else when the
					// generated link's first segment does; for example "news_plus/detail" splits
					// to "news_plus" and qualifies.
					Bundle bundle= Harvest5Helper.getCommentBundle(itemBaseBean);
					Map<String, String> map=new HashMap<String, String>();
					map.put("id", itemBaseBean.getId());
					map.put("title", itemBaseBean.getTitle());
					map.put("site_id", itemBaseBean.getSite_id());
					map.put("content_fromid", itemBaseBean.getContent_fromid());
					map.put("moduleSignForApi", sign);
					String outlink= Go2Util.join(itemBaseBean.getModule_id(), "", map);
					boolean isAddParmes = false;
					if (sign.contains("_plus")) {
						isAddParmes = true;
					} else if (!TextUtils.isEmpty(itemBaseBean.getOutlink())) {
						String[] arr = itemBaseBean.getOutlink().split("/");
						if (arr != null && arr.length > 0 && arr[0].contains("_plus")) {
							isAddParmes = true;
						}
					} else {
						if (!TextUtils.isEmpty(outlink)) {
							String[] arr = outlink.split("/");
							if (arr != null && arr.length > 0 && arr[0].contains("_plus")) {
								isAddParmes = true;
							}
						}
					}
					// Plus comments also need platformType and site_id in the bundle.
					if (isAddParmes) {
						bundle.putString("platformType", "plus");
						bundle.putString("site_id", itemBaseBean.getSite_id());
					}
					Go2Util.goToComment(mContext, sign, false, bundle);
				}
			});
		}
		
		if(retrieveView(R.id.harvest5_praise_layout)!=null){
			retrieveView(R.id.harvest5_praise_layout).setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					// Praise works once per item; the count goes up optimistically, for example
					// "12" becomes "13".
					if(!itemBaseBean.isPraise()){
						itemBaseBean.setPraise(true);
						try {
							int i = Integer.parseInt(itemBaseBean.getPraise_num());
							itemBaseBean.setPraise_num(String.valueOf(i + 1));
							setTextView(R.id.harvest5_praise_num_tv, itemBaseBean.getPraise_num());
							setTexColor(R.id.harvest5_praise_num_tv, colorScheme);
						} catch (Exception e) {

						}
						/*****************本地点赞添加点赞额架构********************/
						CloudStatisticsShareBean bean = new CloudStatisticsShareBean();
						bean.setSite_id(itemBaseBean.getSite_id());
						bean.setBundle_id(itemBaseBean.getBundle_id());
						bean.setColumn_id(itemBaseBean.getColumn_id());
						bean.setColumn_name(itemBaseBean.getColumn_name());
						bean.setContent_fromid(itemBaseBean.getContent_fromid());
						// Items from "youliao" use infoId as the content id, others use id; an
						// empty id becomes "".
						if("youliao".equals(itemBaseBean.getFrom())){//有料
							bean.setContent_id(Util.isEmpty(itemBaseBean.getInfoId()) ? "" : itemBaseBean.getInfoId());
						}else{
							bean.setContent_id(Util.isEmpty(itemBaseBean.getId()) ? "" : itemBaseBean.getId());
						}
						bean.setPublish_time(itemBaseBean.getPublish_time());
						bean.setTitle(itemBaseBean.getTitle());
						bean.setModule_id(itemBaseBean.getModule_id());
						bean.setId(itemBaseBean.getId());//该id可能是contentid 可能是infoid
						bean.setPraise_num(itemBaseBean.getPraise_num());
						setImageResource(R.id.harvest5_praise_iv, R.drawable.harvest_praised_icon);
						// Stores the praise locally; that record is what setData later merges with
						// the server count.
						CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), bean);
					}
				}
			});
		}
	}
	
	public void goDetail() {
		// Parameters used by Go2Util.join to build a fallback link from the module id.
		Map<String, String> map = new HashMap<>();
		map.put("id", itemBaseBean.getId());
		map.put("title", itemBaseBean.getTitle());
		map.put("site_id", itemBaseBean.getSite_id());
		map.put("content_fromid", itemBaseBean.getContent_fromid());
		map.put("moduleSignForApi", sign);

		final String module_id = itemBaseBean.getModule_id();
		// Without an outlink, module_go is read as JSON keyed by module id. The default "0" is not
		// a JSON object, so it throws a caught JSONException and nothing changes. With
		// {"news":"page"} and id "5", the outlink becomes "page?id=5".
		if(TextUtils.isEmpty(itemBaseBean.getOutlink())) {
			String moduleGo = ConfigureUtils.getMultiValue(module_data, "attrs/module_go", "0");
			try {
				JSONObject jsonObject = new JSONObject(moduleGo);
				String link = jsonObject.optString(module_id);
				if(!TextUtils.isEmpty(link)) {
					// For "special" items the id is replaced by origin_id before building the
					// link, and that replaced id is also what history later saves.
					if("special".equals(module_id)) {
						itemBaseBean.setId(itemBaseBean.getOrigin_id());
					}
					itemBaseBean.setOutlink(link + "?id=" + itemBaseBean.getId());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		String outlink = Go2Util.join(module_id, "", map);

		String url=itemBaseBean.getOutlink();
		// With a plus sign, platformType=plus goes onto the item outlink if present, otherwise
		// onto the generated link, using "&" when a query already exists: "a?id=1" becomes
		// "a?id=1&platformType=plus" and "a" becomes "a?platformType=plus".
		if (sign.contains("_plus")){
			if (!TextUtils.isEmpty(url) && !url.contains("platformType=plus")){
				if (url.contains("?")){
					itemBaseBean.setOutlink(url + "&platformType=plus");
				}else{
					itemBaseBean.setOutlink(url + "?platformType=plus");
				}
			}else if (!TextUtils.isEmpty(outlink) && !outlink.contains("platformType=plus")){
				if (outlink.contains("?")){
					outlink = outlink + "&platformType=plus";
				}else{
					outlink = outlink + "?platformType=plus";
				}
			}
		}else{
			// With any other sign, the suffix is added only when the link's first path segment
			// contains "_plus", and it is always joined with "&".
			if (!TextUtils.isEmpty(url) && !url.contains("&platformType=plus")){
				String[] arr = url.split("/");
				if (arr != null && arr.length > 0 && arr[0].contains("_plus")) {
					itemBaseBean.setOutlink(url + "&platformType=plus");
				}
			}else if (!TextUtils.isEmpty(outlink) && !outlink.contains("&platformType=plus")){
				String[] arr = outlink.split("/");
				if (arr != null && arr.length > 0 && arr[0].contains("_plus")) {
					outlink = outlink + "&platformType=plus";
				}
			}
		}

		// Both the generated link and the item outlink are passed so navigation can use whichever
		// applies.
		Go2Util.goTo(mContext, outlink, itemBaseBean.getOutlink(), "", null);
		
		// History is saved after the rewrites, so it stores the final outlink and any replaced id.
		BrowseHistoryDBUtil.save(fdb, 
				itemBaseBean.getContent_id(),
				itemBaseBean.getId(),
				itemBaseBean.getContent_fromid(), 
				itemBaseBean.getImgUrl(), 
				itemBaseBean.getOutlink(),
				itemBaseBean.getModule_id(),
				itemBaseBean.getTitle(),
				itemBaseBean.getPublish_time(),
				itemBaseBean.getContent_url());
		
		// The click statistic is sent only when the item had an outlink, taken before the plus
		// suffix was added.
		if (!TextUtils.isEmpty(url)) {
			CloudStatisticsUtil.sendContent(mContext, getCloudStatiticsBean(itemBaseBean), CloudEvent.click+"");
		}

		TextView textView=(TextView)retrieveView(R.id.harvest5_title_tv);
		// Does nothing here because needChangeTextColorWhenClick returns false.
		changeTextColorAfterClicked(itemBaseBean,textView,Color.parseColor("#FF858585"));
	}

	/**
	 * Returns null for a null item; otherwise copies the item's fields and tags the bean as
	 * content.
	 */
	public  CloudStatisticsShareBean getCloudStatiticsBean(Harvest5ItemBean itemBean) {
		CloudStatisticsShareBean bean = null;
		if (itemBean != null) {
			bean = new CloudStatisticsShareBean();
			bean.setSite_id(itemBean.getSite_id());
			bean.setBundle_id(itemBean.getBundle_id());
			bean.setColumn_id(itemBean.getColumn_id());
			bean.setColumn_name(itemBean.getColumn_name());
			bean.setContent_fromid(itemBean.getContent_fromid());
			bean.setContent_id(itemBean.getId());
			bean.setPublish_time(itemBean.getPublish_time());
			bean.setTitle(itemBean.getTitle());
			bean.setModule_id(itemBean.getModule_id());
			bean.setContent_type(CloudContentType.content + "");
			bean.setId(itemBean.getId());
		}
		return bean;
	}

	/**
	 * Marks the item read and, when isSave is true, persists its JSON; it always returns true.
	 */
	protected boolean setReaded(){
		ReadedUtil.saveReaded(fdb, itemBaseBean.getModule_id(),itemBaseBean.getId());
		if(isSave){
			ExtendDBUtil.update(JsonUtil.getJsonString(itemBaseBean), itemBaseBean.getId());
		}
		return true;
	}
	
	@Override
	public void setImageSize() {
		
	}
	
	@Override
	public void setVideoListener(OnClickEffectiveListener listener,int position) {
		
	}
	
	@Override
	public void resetView() {
		// Reapplies the image size, the translucent duration background and the subscribe button
		// visibility from the holder's fields.
		if(retrieveView(R.id.harvest5_index_iv)!=null){
			retrieveView(R.id.harvest5_index_iv).getLayoutParams().width=imgWidth;
			retrieveView(R.id.harvest5_index_iv).getLayoutParams().height=imgHeight;
		}
		if(retrieveView(R.id.harvest5_video_time_tv)!=null){
			retrieveView(R.id.harvest5_video_time_tv).setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(10), ColorUtil.getColor("#66000000")));
		}
		if(retrieveView(R.id.harvest5_subscribe_tv)!=null){
			setVisibiity(R.id.harvest5_subscribe_tv, showSubscribeTextView);
		}
	}
	
	@Override
	public void setModuleData(Map<String, String> module_data) {
		this.module_data=module_data;
	}

	/**
	 * 点击后标记已读并将标题变色
	 * @param titleView
	 */
	public void changeTextColorAfterClicked(Harvest5ItemBean itemBean, TextView titleView, int readedColor){
		// Skipped unless a subclass overrides needChangeTextColorWhenClick to return true.
		if (!needChangeTextColorWhenClick()){
			return;
		}
		if(itemBean != null){

			ReadedUtil.saveReaded(Util.getFinalDb(), itemBean.getModule_id(), itemBean.getId());
			titleView.setTextColor(readedColor);
		}
	}

	/**
	 * Read-state coloring is off by default for every caller in this class.
	 */
	public boolean needChangeTextColorWhenClick(){
		return false;
	}

	public void setTextViewColor(Harvest5ItemBean itemBean, TextView textView, int normalcolor,int readedColor){
		if(textView != null && itemBean != null){
			// The normal color is set first so a reused view does not keep the read color from an
			// earlier item.
			textView.setTextColor(normalcolor);
			if(needChangeTextColorWhenClick() && ReadedUtil.isReaded(Util.getFinalDb(),itemBean.getModule_id(),itemBean.getId())){
				textView.setTextColor(readedColor);
			}
		}

	}
}
