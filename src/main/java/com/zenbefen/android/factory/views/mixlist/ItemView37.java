/*
 * Builds a list row from layout view_37 with an 8-height line below and a transparent line on top,
 * showing a praise button with its count, an optional more button and a text body. Tapping praise
 * runs praiseAction at once when a user token exists. Otherwise it opens login first, praises
 * after the first login success, then refreshes the list through dateListView. praiseAction posts
 * the praise request behind a progress dialog and updates the button and count on success. The
 * more button opens the share screen with the bundle from getShareBundle.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * 左图右操作
 *
 */
public class ItemView37 extends BaseItemView {

	/**
	 * Progress dialog of the latest praise request, dismissed in both the success and error
	 * callbacks.
	 */
	private Dialog progressDialog;
	
	public ItemView37(Context context) {
		super(context);
		init();
	}
	
	private String sign;
	@Override
	public void setSign(String sign){
		this.sign = sign;
	}
	
	/**
	 * Must be a ListViewLayout, since the refresh after login casts it to that type.
	 */
	private DataListView dateListView;
	public void setDataListView(DataListView dateListView){
		this.dateListView = dateListView;
	}
	
	@SuppressLint("InflateParams")
	private void init(){
		View view= LayoutInflater.from(context).inflate(R.layout.view_37,null);
		addView(view);
		//添加底部背景线
		View line_view = LayoutInflater.from(context).inflate(R.layout.h_line_8height, null);
		addView(line_view);
		
		//添加顶部背景线
		View line = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
		addView(line);
		
		
		default_line_color = Variable.DividerColor;
		// Reads the is_show_more setting with default 0; showActionMoreIcon is true only when it
		// comes out as 1.
		showActionMore=getConfigNum(getConfigData("is_show_more","0"));
	}
	
	@Override
	public boolean showActionPriseNUm() {
		return true;
	}
	
	@Override
	public boolean showActionMoreIcon() {
		return showActionMore==1;
	}
	
	@Override
	public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
		super.initView(holder, convertView, fdb);
		holder.content_duanzi=(TextView)convertView.findViewById(R.id.content_duanzi);
	}
	
	@Override
	public void setData(final ListViewHolder holder, final ItemBaseBean data) {
		super.setData(holder, data);
		
		if(holder.action_more!=null){
			setViewVisibility(holder.action_more, View.VISIBLE);
			holder.action_more.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					//更多菜单组件
					Go2Util.goShareActivity(context, ConfigureUtils.getMultiValue(module_data, "ename", ""), getShareBundle(data, "", false), null);
				}
			});
		}
		setViewVisibility(holder.action_prise, View.VISIBLE);
		//是否点赞  图片状态
		if("1".equals(data.getDuanzi_is_praise())){
			ThemeUtil.setImageResource(holder.action_prise, R.drawable.mix_item_zan_press);
			holder.action_prise_num.setTextColor(Color.parseColor("#DC3C38"));
		}else{
			ThemeUtil.setImageResource(holder.action_prise, R.drawable.mix_item_zan_unpress);
			holder.action_prise_num.setTextColor(Color.parseColor("#1f1f1f"));
		}
		try {
			//显示点赞数量
			int num = Integer.parseInt(data.getPraise_num());
			// Counts above zero are shown; zero or less is made INVISIBLE so the row keeps its
			// layout space. A non-numeric count throws, is caught and printed, and the count view
			// keeps its prior text and visibility.
			if(num>0){
				holder.action_prise_num.setText(data.getPraise_num());
				setViewVisibility(holder.action_prise_num, View.VISIBLE);
			}else{
				setViewVisibility(holder.action_prise_num, View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.action_prise.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
					// isFirst lets only the first onLoginSuccess callback for this tap praise and
					// refresh; later callbacks see it false and do nothing.
					isFirst = true;
					LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
						@Override
						public void onLoginSuccess(Context mContext) {
							if(isFirst){
								isFirst = false;
								praiseAction(holder, data);
								((ListViewLayout) dateListView).onRefresh();
							}
						}
					});
					// Returning here keeps the praise from being sent before login.
					return;
				}
				praiseAction(holder, data);
			}
		});
		
		if(null != holder.content_duanzi){
			// Falls back to the title when the content is empty.
			if(!Util.isEmpty(itemBaseBean.getContent())){
				holder.content_duanzi.setText(itemBaseBean.getContent());
			}else{
				holder.content_duanzi.setText(itemBaseBean.getTitle());
			}
		}		
	}

	public static ItemView37 getInstance(Context context){
		return new ItemView37(context);
	}
	
	private boolean isFirst;
	
	@Override
	public void setImageSize() {
		// Fixed picture size of 86 by 69 dip.
		index_pic_width = Util.toDip(86);
		index_pic_height = Util.toDip(69);
	}
	
	/**
	 * 点赞
	 */
	private void praiseAction(final ListViewHolder holder, final ItemBaseBean data){
		// Request parameters identify the item by bundle, module, column and source id; type is
		// always 1.
		Map<String,String> params = new HashMap<String, String>();
        progressDialog = MMProgress.showProgress(context, "点赞中...", false);
        params.put("bundle_id", data.getBundle_id());
        params.put("module_id", data.getModule_id());
        params.put("column_id", data.getColumn_id());
        params.put("content_fromid", data.getContent_fromid());
        params.put("type", "1");
        
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/duanzi_praise", params);
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				MMProgress.dismissProgress(progressDialog);
				// An invalid response containing HAS_OPERATION is reported as already praised; any
				// other invalid response is reported as a failure.
				if(!ValidateHelper.isHogeValidData(context, response, false)){
					if(response.contains("HAS_OPERATION")){
						CustomToast.showToast(context, "已点赞!", 0);
					}else{
						CustomToast.showToast(context, "点赞失败!", 0);
					} 
				}else{
					CustomToast.showToast(context, "点赞成功!", 0);
					ThemeUtil.setImageResource(holder.action_prise, R.drawable.mix_item_zan_press);
					try {
						// Shows the stored count plus one, so "4" becomes 5; a non-numeric count
						// leaves the text as it was and the exception is ignored.
						holder.action_prise_num.setText((Integer.parseInt(data.getPraise_num())+1)+"");
						setViewVisibility(holder.action_prise_num, View.VISIBLE);
					} catch (Exception e) {
						
					}
					holder.action_prise_num.setTextColor(Color.parseColor("#DC3C38"));
				}
			}
		},new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				MMProgress.dismissProgress(progressDialog);
				CustomToast.showToast(context, "网络链接错误!", 101);
			}
		});
	}

	@Override
	public Bundle getShareBundle(ItemBaseBean bean, String hgOutlink,
			boolean showOtherMenu) {
		// Returns null when there is no bean or its title is empty.
		if(bean == null || TextUtils.isEmpty(bean.getTitle())){
			return null;
		}
		String sharelink ="";
		if(TextUtils.isEmpty(Variable.SHARE_Default_Link)){
			// Without a default share link, the content URL gets the outlink and id appended,
			// using & when it already has a query; content_url a/b?x=1 with an empty outlink and
			// id 7 gives a/b?x=1&_hgOutLink=&id=7.
			if (bean.getContent_url().contains("?")) {
				sharelink = bean.getContent_url() + "&_hgOutLink=" + hgOutlink + "&id="
						+ bean.getId();
			} else {
				sharelink = bean.getContent_url() + "?_hgOutLink=" + hgOutlink + "&id="
						+ bean.getId();
			}
		}else{
			// With a default link set, the share URL is that link plus the news page path and the
			// id.
			sharelink = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + bean.getId();
		}
		String pic_url = bean.getImgUrl() ;
    	Bundle bundle = new Bundle();
		bundle.putString("content", bean.getBrief());
		bundle.putString("content_url", sharelink);
		bundle.putString("title", bean.getTitle());		
		bundle.putString("pic_url",
				Util.getImageUrlByWidthHeight(pic_url, Util.toDip(640), Util.toDip(480)));
		bundle.putBoolean("is_night_mode", false);
		if (showOtherMenu) {
			bundle.putString("show_other_menu", "1");
		}
		bundle.putBoolean("showTitle", true);
		return bundle;
	}
}
