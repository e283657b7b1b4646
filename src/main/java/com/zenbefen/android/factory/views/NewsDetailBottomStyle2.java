/*
 * Builds a bottom action bar for a news detail page as a vertical LinearLayout: a one-pixel
 * divider on top, then an inflated bar Util.toDip(50) high. The bar holds a comment input field, a
 * comment-list icon with a count badge, a favor icon and a share icon. Every constructor runs
 * init, which binds the widgets in initView before setListeners attaches handlers to them, so that
 * order must stay. Each of the four clicks is forwarded to the inherited listener set through
 * setCallBackListener, and nothing happens while it is null. changeStyle and initPhotoView recolor
 * the bar, while setIsPhoto and favorCallBack swap icons for the photo variant.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

public class NewsDetailBottomStyle2 extends NewsDetailBottomBaseView{
	
	private TextView comment_create_layout;
	private ImageView news_detail_buttom2_vpf_iv_favor;
	private ImageView news_detail_buttom2_vpf_iv_share;
	private ImageView comment_list_layout;
	private TextView comment_num;
	private Context context;
	private View view;
	private View line;
	/**
	 * Set only by setIsPhoto; favorCallBack reads it to choose between photo and regular favor
	 * icons, so setIsPhoto must run first for the photo icons to appear.
	 */
	private boolean isPhoto = false;
	
	public NewsDetailBottomStyle2(Context context) {
		super(context);
		init(context);
	}

	public NewsDetailBottomStyle2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NewsDetailBottomStyle2(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public void setStyle(boolean isNight) {
		changeStyle(isNight);
	}

	private void init(Context context) {
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		//上圈线
		line = new View(context);
		// Fixed grey until changeStyle or initPhotoView runs; both overwrite this color.
		line.setBackgroundColor(0xffd9d9d9);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,1);
		line.setLayoutParams(lp);
		addView(line);
		
		view = LayoutInflater.from(context).inflate(
				R.layout.news_detail_buttom_style2, null);
		LayoutParams view_lp = new LayoutParams(LayoutParams.MATCH_PARENT,Util.toDip(50));
		
		view.setLayoutParams(view_lp);	
		initView(view);
		// The outer layout stays transparent, so the visible colors come only from the inflated
		// bar and the divider.
		setBackgroundColor(Color.TRANSPARENT);
		addView(view);
		setListeners();
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		comment_create_layout = (TextView) view
				.findViewById(R.id.news_detail_buttom2_vod_player_footer_edit);
		comment_list_layout = (ImageView) view
				.findViewById(R.id.news_detail_buttom2_vod_player_footer_comment_iv);
		comment_num = (TextView) view.findViewById(R.id.news_detail_buttom2_vod_player_footer_comment_num);
		news_detail_buttom2_vpf_iv_favor = (ImageView) view
				.findViewById(R.id.news_detail_buttom2_vpf_iv_favor);
		news_detail_buttom2_vpf_iv_share = (ImageView) view
				.findViewById(R.id.news_detail_buttom2_vpf_iv_share);
		
	}

	public void initPhotoView() {
		super.initPhotoView();
		// Applies the same dark colors as the night branch of changeStyle, after the base class's
		// own photo setup.
		view.setBackgroundColor(0xff030303);
		line.setBackgroundColor(0xff030303);
		comment_create_layout.setBackgroundResource(R.drawable.round_detail_bottom_background_black);
		comment_create_layout.setTextColor(0xff666666);
	}

	@Override
	public void changeStyle(boolean isNight) {
		if (isNight) {
			view.setBackgroundColor(0xff030303);
			line.setBackgroundColor(0xff030303);
			comment_create_layout.setBackgroundResource(R.drawable.round_detail_bottom_background_black);
			comment_create_layout.setTextColor(0xff666666);
		} else {	
			view.setBackgroundColor(0xffffffff);
			line.setBackgroundColor(0xfff1f1f1);
			comment_create_layout.setBackgroundResource(R.drawable.round_detail_bottom_background);
			comment_create_layout.setTextColor(0xffAAAAAA);
		}
	}

	@Override
	public void setListeners() {
		super.setListeners();
		// The comment field and the comment-list icon use OnClickEffectiveListener, while favor
		// and share below use a plain OnClickListener.
		comment_create_layout.setOnClickListener(new OnClickEffectiveListener() {		
			@Override
			public void onClickEffective(View v) {
				if (listener != null) {
					listener.onCommentAction();
				}
			}
		});
			
		comment_list_layout.setOnClickListener(new OnClickEffectiveListener(){
			@Override
			public void onClickEffective(View v) {
				if (listener != null) {
					listener.goCommentList();
				}
			}		
		});
		
		news_detail_buttom2_vpf_iv_favor.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onFaverAction();
				}
			}
		});
		
		news_detail_buttom2_vpf_iv_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onShareAction();
				}
			}
		});
		
	}

	@Override
	public void setCallBackListener(MixBottomLayoutListener listener) {
		this.listener = listener;
	}

	@Override
	public void setCommentNum(String num) {
		// Shows the badge only for text that parses to a positive int. For "0", a negative number
		// or non-numeric text, the badge keeps whatever visibility and text it had; a parse
		// failure is caught and logged. Example: "12" shows 12, and "abc" changes nothing.
		if(!TextUtils.isEmpty(num)){
			try {
				int comment = Integer.parseInt(num);
				if(comment > 0){
					Util.setVisibility(comment_num, View.VISIBLE);
					comment_num.setText(num);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	public void setIsPhoto(boolean isPhoto) {
		this.isPhoto = isPhoto;
		// Only the true case changes icons; passing false after true leaves the photo icons in
		// place.
		if (isPhoto) {
			ThemeUtil.setImageResource(comment_list_layout,R.drawable.mix_photo_icon_comment);
			ThemeUtil.setImageResource(news_detail_buttom2_vpf_iv_share,R.drawable.mix_photo_icon_more);
		} 
	}
	public void favorCallBack(boolean isfavor) {
		// Four icons come from the two flags: favored or not, crossed with photo or regular.
		if (isfavor) {
			if (isPhoto) {
				ThemeUtil.setImageResource(news_detail_buttom2_vpf_iv_favor,R.drawable.mix_photo_icon_favor_press);
			} else {
				ThemeUtil.setImageResource(news_detail_buttom2_vpf_iv_favor,R.drawable.news_detail_icon_favor_press);
			}
		} else {
			if (isPhoto) {
				ThemeUtil.setImageResource(news_detail_buttom2_vpf_iv_favor,R.drawable.mix_photo_favor);
			} else {
				ThemeUtil.setImageResource(news_detail_buttom2_vpf_iv_favor,R.drawable.news_detail_icon_favor_unpress);
			}
		}

	}
}
