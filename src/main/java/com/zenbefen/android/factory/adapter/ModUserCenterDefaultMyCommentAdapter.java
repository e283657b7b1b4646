/*
 * Fills a list with the user's own comments, one MyCommentBean per row, using the view-holder
 * pattern. Views are found once when a row is inflated and are reused through the tag afterwards.
 * Each row shows the name, time and avatar, the comment replied to with its author in bold, the
 * comment itself, and the title of the commented content, and any part with empty text is hidden.
 * Tapping the content title opens that content through Go2Util.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MyCommentBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 默认的个人中心我的评论
 * */
public class ModUserCenterDefaultMyCommentAdapter extends DataListAdapter {

	private Context mContext;
	private String sign;
	private int textColor;
	
	public ModUserCenterDefaultMyCommentAdapter(Context mContext, String sign) {
		this.mContext = mContext;
		this.sign = sign;
		// Read once per adapter from the shared configuration, defaulting to black. It is applied
		// to the name and comment text when each row is inflated.
		textColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/featuresGeneralColor", "#000000");
	}

	class ViewHolder{
		LinearLayout mycomment_item_root_ll;
		View mycomment_item_bottom_line;
		
		CircleImageView mycomment_avatar;
		TextView mycomment_item_name;
		TextView mycomment_item_time;
		
		TextView mycomment_item_pre;
		TextView mycomment_item_mycomment;
		TextView mycomment_item_orcontant;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.usercenter0_mycomment_item, null);
			
			holder.mycomment_item_root_ll = (LinearLayout) convertView.findViewById(R.id.mycomment_root_ll);
			holder.mycomment_item_bottom_line = (View) convertView.findViewById(R.id.mycomment_bottom_line);
			// The background and the divider are the same for every row, so they are set only at
			// inflation and not again when a row is rebound.
			holder.mycomment_item_root_ll.setBackgroundResource(R.drawable.list_item_selected_bg);
			holder.mycomment_item_bottom_line.setVisibility(View.VISIBLE);
			
			holder.mycomment_avatar = (CircleImageView) convertView.findViewById(R.id.mycomment_avatar);
			holder.mycomment_item_name = (TextView) convertView.findViewById(R.id.mycomment_item_name);
			holder.mycomment_item_time = (TextView) convertView.findViewById(R.id.mycomment_item_time);
			
			holder.mycomment_item_pre = (TextView) convertView.findViewById(R.id.mycomment_item_pre);
			holder.mycomment_item_mycomment = (TextView) convertView.findViewById(R.id.mycomment_item_mycomment);
			holder.mycomment_item_orcontant = (TextView) convertView.findViewById(R.id.mycomment_item_orcontant);
			
			holder.mycomment_item_mycomment.setTextColor(textColor);
			holder.mycomment_item_name.setTextColor(textColor);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final MyCommentBean bean = (MyCommentBean) items.get(position);
		if (bean != null) {
			holder.mycomment_item_name.setText(bean.getUsername());
			holder.mycomment_item_time.setText(DataConvertUtil.getRefrshTime(DataConvertUtil.timestampToLong(bean.getPub_time()), "yyyy-MM-dd HH:mm"));
			
			// The avatar is square, with a side that is a fixed fraction of Variable.WIDTH,
			// truncated. For example, a width of 1080 gives 115.236, so 115.
			int avatar_w = (int) (Variable.WIDTH * 0.1067);
			// The avatar is requested only when both member_info and its avatar are present.
			if (bean.getMember_info() != null && bean.getMember_info().getAvatar() != null) {
				ImageLoaderUtil.loadingImg(mContext, bean.getMember_info().getAvatar().getUrl(), holder.mycomment_avatar, R.drawable.user_icon_info_avatar_default, avatar_w, avatar_w);
			}

			
			//被回复评论的内容
			if(TextUtils.isEmpty(bean.getOri_content())){
				holder.mycomment_item_pre.setVisibility(View.GONE);
			}else{
				holder.mycomment_item_pre.setVisibility(View.VISIBLE);
				setPreCommentText(holder.mycomment_item_pre, bean.getOri_username(), bean.getOri_content());
			}
			
			//评论的内容
			if(TextUtils.isEmpty(bean.getContent())){
				holder.mycomment_item_mycomment.setVisibility(View.GONE);
			}else{
				holder.mycomment_item_mycomment.setVisibility(View.VISIBLE);
				holder.mycomment_item_mycomment.setText(bean.getContent());
			}
			
			//原文
			if(TextUtils.isEmpty(bean.getContent_title())){
				holder.mycomment_item_orcontant.setVisibility(View.GONE);
			}else{
				holder.mycomment_item_orcontant.setVisibility(View.VISIBLE);
				holder.mycomment_item_orcontant.setText("原文：" + bean.getContent_title());
				holder.mycomment_item_orcontant.setOnClickListener(new OnClickEffectiveListener() {
					
					@Override
					public void onClickEffective(View v) {
						// Without a module id there is nothing to route to, so the tap is ignored.
						if(bean == null || bean.getMod_uniqueid() == null){
							return;
						}
						Map<String,String>map = new HashMap<String, String>();
						// vod, news and tuji targets are opened by cmid, together with
						// mod_uniqueid and is_audio. Any other module is opened by contentid
						// alone. Both branches build the target with Go2Util.join from
						// mod_uniqueid and the parameter map.
						if (TextUtils.equals("vod", bean.getMod_uniqueid()) || TextUtils.equals("news", bean.getMod_uniqueid())||TextUtils.equals("tuji", bean.getMod_uniqueid())) {
							map.put("id", bean.getCmid());
							map.put("mod_uniqueid", bean.getMod_uniqueid());
							map.put("is_audio",bean.isAudio());
							Go2Util.goTo(mContext, Go2Util.join(bean.getMod_uniqueid(), "", map), "", "", null);
						}else{
							map.put("id", bean.getContentid());
							Go2Util.goTo(mContext, Go2Util.join(bean.getMod_uniqueid(), "", map), "", "", null);
						}
					}
				});
			}
		}
		return convertView;
	}

	private void setPreCommentText(TextView textview, String name, String contant) {

		// With no name the text is the content alone, because the inner check then always yields
		// an empty prefix.
		if (Util.isEmpty(name)) {
			textview.setText((Util.isEmpty(name) ? "" : (name + ":")) + contant);
		} else {
			// Example: name Ann and content hi give Ann:hi, with bold over the first 4 characters,
			// which are the name plus its colon. INCLUSIVE_EXCLUSIVE lets text inserted at the
			// start take the bold, but not text inserted after the colon.
			SpannableString mSpannableString = new SpannableString(name + ":" + contant);
			mSpannableString.setSpan(new StyleSpan(Typeface.BOLD),
					0, Util.isEmpty(name) ? 0 : name.length() + 1,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			textview.setText(mSpannableString);
			textview.setMovementMethod(LinkMovementMethod
					.getInstance());
		}

	}

}
