/*
 * Builds a navigation bar from three regions inside a container: a left strip for a back icon and
 * other views, a right strip for menu items, and a center area between them for a title text or a
 * logo view. Height, colors, paddings and divider visibility come from the theme's action bar
 * style, and a configured value can override the title size. Views in the side strips are keyed by
 * an integer id stored as their tag, and clicks are reported to OnMenuClickListener with that id.
 * After every layout pass and every side-view addition, the side margins are rebalanced so the
 * center content stays visually centered.
 */
package com.zenbefen.android.factory.actionbar;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

public class HogeActionBar extends BaseActionBar{
	/**
	 * Fixed ids let the center region use RIGHT_OF and LEFT_OF rules against the two side strips.
	 */
	private static final int LEFT_LAYOUT_ID = 0x100;
	private static final int RIGHT_LAYOUT_ID = 0x101;
	/**
	 * Negative ids are passed to onMenuClick for title and back-icon clicks, so callers can tell
	 * them apart from their own menu ids.
	 */
	public static final int ACTIONBAR_TITLE = -3;
	public static final int ACTIONBAR_ICON = -2;
	private static final int ACTIONBAR_PROGRESS = -1;
	
	
	/**
	 * As an ARGB int, -1 is opaque white.
	 */
	private int background = -1;
	private int titleColor = 0xff000000;
	private int dividerColor = 0xff444444;
	private float titleTextSize = 19;
	
	private RelativeLayout container_layout;
	private LinearLayout layout_right;
	private LinearLayout layout_left;
	private RelativeLayout layout_center;
	private View backView;
	private View titleView;
	private View logoView;
	private LogoViewOnClickListener mLogoViewOnClickListener;
	private OnMenuClickListener menuClickListener;
	private OnBackLongClickListener onBackLongClickListener;
	private View listView;
	private Context mContext;
	private View divider;
	private ProgressBar progressBar;
	boolean dividerShow;
	int leftPadding, rightPadding;

	public HogeActionBar(Context context, AttributeSet attrs) {
		super(context, attrs,R.style.HogeActionBar);
		mContext = context;
		setGravity(Gravity.CENTER_VERTICAL);
		container_layout = new RelativeLayout(mContext);
		// Resolves the theme's actionbarStyle attribute and falls back to the HogeActionBar style
		// when the theme does not set it.
		TypedArray ta = mContext.getTheme().obtainStyledAttributes(new int[] { R.attr.actionbarStyle });
		int style1 = ta.getResourceId(0, R.style.HogeActionBar);
		ta.recycle();
		TypedArray taaction = mContext.getTheme().obtainStyledAttributes(style1, R.styleable.HogeActionBar);
		// Height precedence is the style dimension first, then an integer layout_height attribute
		// if one is present.
		barHeight = taaction.getDimensionPixelSize(R.styleable.HogeActionBar_height, barHeight);
		if (attrs != null) {
			barHeight = attrs.getAttributeIntValue("android", "layout_height", barHeight);
		}
		// Any value of zero or below falls back to 45 dip, including the negative MATCH_PARENT or
		// WRAP_CONTENT constants.
		if (barHeight <= 0) {
			barHeight = Util.toDip(45);
		}

		background = taaction.getColor(R.styleable.HogeActionBar_backgroundColor, -1);
		titleColor = taaction.getColor(R.styleable.HogeActionBar_titleColor,	0xff000000);
		dividerColor = taaction.getColor(R.styleable.HogeActionBar_dividerColor, 0xff00ffff);
		titleTextSize = taaction.getFloat(R.styleable.HogeActionBar_titleTextSize, 19);
		dividerShow = taaction.getBoolean(R.styleable.HogeActionBar_dividerVisible, false);
		leftPadding = taaction.getDimensionPixelSize(R.styleable.HogeActionBar_leftPadding,0);
		rightPadding = taaction.getDimensionPixelSize(R.styleable.HogeActionBar_rightPadding,0);
		taaction.recycle();
		
		// A configured title size of 0 counts as unset, so the style's size is kept.
		float size = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/naviTitleSize", 0);
		if(size != 0){
			titleTextSize = size;
		}
		
		initBaseView();
	}
	
	/**
	 * Must run after the constructor has read the style, because it uses the stored paddings,
	 * colors and height.
	 */
	private void initBaseView(){
		layout_left = new LinearLayout(mContext);
		layout_left.setId(LEFT_LAYOUT_ID);
		RelativeLayout.LayoutParams lpLeft = new RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
		lpLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpLeft.addRule(RelativeLayout.CENTER_VERTICAL);
		layout_left.setLayoutParams(lpLeft);
		layout_left.setPadding(Util.toDip(leftPadding), 0, Util.toDip(rightPadding), 0);
		layout_left.setGravity(Gravity.LEFT |Gravity.CENTER_VERTICAL);
		
		
		layout_right = new LinearLayout(mContext);
		layout_right.setId(RIGHT_LAYOUT_ID);
		RelativeLayout.LayoutParams lpRight = new RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
		lpRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpRight.addRule(RelativeLayout.CENTER_VERTICAL);
		layout_right.setLayoutParams(lpRight);
		layout_right.setPadding(Util.toDip(leftPadding), 0, Util.toDip(rightPadding), 0);
		layout_right.setOrientation(LinearLayout.HORIZONTAL);
		layout_right.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		
		
		layout_center = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams lpCenter = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
		lpCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
		lpCenter.addRule(RelativeLayout.RIGHT_OF,LEFT_LAYOUT_ID);
		lpCenter.addRule(RelativeLayout.LEFT_OF,RIGHT_LAYOUT_ID);
		lpCenter.setMargins(Util.dip2px(5), 0, Util.dip2px(5), 0);
		layout_center.setGravity(Gravity.CENTER_VERTICAL);
		layout_center.setLayoutParams(lpCenter);
		
		// Clears any children the bar already has, so the container and the divider are its only
		// children.
		removeAllViews();
		container_layout.removeAllViews();
		// The center region is added first, so the side strips are drawn above it wherever they
		// overlap.
		container_layout.addView(layout_center);
		container_layout.addView(layout_left);
		container_layout.addView(layout_right);
		addView(container_layout);
		
		
		// A one-pixel line pinned to the bottom; it is added after the container so it draws on
		// top of it.
		divider = new View(mContext);
		divider.setBackgroundColor(dividerColor);
		RelativeLayout.LayoutParams lpDivider = new RelativeLayout.LayoutParams(MATCH_PARENT, 1);
		lpDivider.addRule(ALIGN_PARENT_BOTTOM);
		divider.setLayoutParams(lpDivider);
		addView(divider);
		setDividerVisible(dividerShow);
		
		setBackgroundColor(background);
		setActionBarHeight(barHeight);
		
		// Measured widths exist only after a measure pass, so the margins are rebalanced after
		// every global layout. The listener stays registered for the life of the view tree.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

			@Override
			public void onGlobalLayout() {
				invalateTitleLayout();
			}
		});	 
	}

	
	public interface OnMenuClickListener{
		public void onMenuClick(int mid,View view);
	}
	
	public void setMenuClickListener(OnMenuClickListener menuClickListener){
		this.menuClickListener = menuClickListener;
	}
	
	public void setOnBackLongClickListener(OnBackLongClickListener onBackLongClickListener)
	{
		this.onBackLongClickListener = onBackLongClickListener;
	}
	
	/**
	 * Re-wires the title listeners so that clicking the title scrolls this list to the top.
	 */
	public void setListView(View listView){
		this.listView = listView;
		setTitleListener();
	}
	
	/**
	 * Setting a color also makes the divider visible.
	 */
	public void setDividerColor(int c){
		divider.setVisibility(View.VISIBLE);
		divider.setBackgroundColor(c);
	}
	
	public void hideDivider(){
		divider.setVisibility(View.GONE);
	}
	
	public void setDividerVisible(boolean isShow){
		divider.setVisibility(isShow	? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Creates the bar only once and returns the same instance until hideProgress(true) drops it.
	 * It is 3 dip high, has a maximum of 100 and is colored from the configuration. This method
	 * does not attach it to any parent.
	 */
	public ProgressBar initActionBarProgressBar(){
		if(progressBar == null){
			progressBar = new ProgressBar(mContext, null,android.R.attr.progressBarStyleHorizontal);
			RelativeLayout.LayoutParams lpProgress = new RelativeLayout.LayoutParams(MATCH_PARENT, Util.toDip(3));
			progressBar.setLayoutParams(lpProgress);
			progressBar.setMax(100);
			int uploadProgressColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map,"attrs/actionProgressColor", "");
			setProgressColor(uploadProgressColor);
		}
		return progressBar;
	}
	
	
	public void setProgress(int progress){
		// Does nothing until initActionBarProgressBar has created the bar.
		if(progressBar != null){
			Util.setVisibility(progressBar, View.VISIBLE);
			progressBar.setProgress(progress);
		}
	}
	
	public void hideProgress(){
		hideProgress(true);
	}
	
	/**
	 * With setDefault true the reference is cleared, so later setProgress calls do nothing and the
	 * next init builds a new bar.
	 */
	public void hideProgress(boolean setDefault){
		if(progressBar != null){
			Util.setVisibility(progressBar, View.GONE);
			if(setDefault){
				progressBar = null;
			}
		}
	}
	
	public void setProgressColor(int color){
		if(progressBar != null){
			// The clip is driven by the drawable level, so the color fills from the left in
			// proportion to the progress.
			ClipDrawable drawable = new ClipDrawable(new ColorDrawable(color), Gravity.LEFT, ClipDrawable.HORIZONTAL);
			progressBar.setProgressDrawable(drawable);
		}
	}
	
	public void setTitleColor(int color){
		// The color is stored so that a title created later by setTitle uses it too.
		titleColor = color;
		if (titleView != null) {
			if(titleView instanceof TextView)
				((TextView)titleView).setTextColor(color);
		}
	}
	
	public void setTitleTextSize(float size){
		// Stored for titles built later; an existing TextView title is updated in sp units.
		titleTextSize = size;
		if (titleView != null) {
			if(titleView instanceof TextView)
				((TextView)titleView).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		}
	}
	
	public void setTitleWithLength(String title){
		setTitle(title);
	}
	
	public void setTitle(String title){
		// The first call builds and installs a new TextView title. Later calls only replace its
		// text, keeping its listener and styling.
		if (titleView == null  || (titleView != null && !(titleView instanceof TextView))) {
			TextView titleTv = Util.getNewTextView(mContext);
			ThemeUtil.setTextFont(mContext, titleTv);
			titleTv.setEllipsize(TextUtils.TruncateAt.END);
			LayoutParams titlepar = new LayoutParams(WRAP_CONTENT,MATCH_PARENT);
			titlepar.addRule(RelativeLayout.CENTER_IN_PARENT);
			titleTv.setSingleLine();
			titleTv.setGravity(Gravity.CENTER_VERTICAL);
			// Title clicks report ACTIONBAR_TITLE, but setTitleListener replaces this listener
			// once a list view is set.
			titleTv.setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					if(menuClickListener != null)
						menuClickListener.onMenuClick(ACTIONBAR_TITLE,v);
				}
			});
			
			titleTv.setTextSize(titleTextSize);
			titleTv.setTextColor(titleColor);
			titleTv.setText(title);
			setTitleView(titleTv);
		}else if(titleView instanceof TextView){
			((TextView)titleView).setText(title);
		}
		
	}
	
	public View getTitleView(){
		return titleView;
	}
	
	/**
	 * Each call adds another child to the center region; removeTitleViews clears them. Views
	 * without RelativeLayout params get wrap-width, full-height params centered in the parent.
	 */
	public void setTitleView(View titleView) {
		if (titleView.getLayoutParams() != null && titleView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
			if (lp.getRules() == null) {
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				titleView.setLayoutParams(lp);
			}
		} else {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, MATCH_PARENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			titleView.setLayoutParams(lp);
		}
		// Only a TextView becomes the title. Any other view is treated as the logo, made
		// clickable, and the center region's params are reset to fill the space between the side
		// strips.
		if (titleView instanceof TextView) {
			this.titleView = titleView;
		}else{
			logoView = titleView;
			logoView.setClickable(true);
			LayoutParams lpCenter = new RelativeLayout.LayoutParams(MATCH_PARENT,MATCH_PARENT);
			lpCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
			lpCenter.setMargins(Util.dip2px(5), 0, Util.dip2px(5), 0);
			layout_center.setLayoutParams(lpCenter);
		}
		layout_center.addView(titleView);
		setTitleListener();
	}

	/**
	 * Logo clicks go to the LogoViewOnClickListener that is set when the click happens. When both
	 * a list view and a title exist, clicks on the center region or the title scroll a ListView to
	 * its first row.
	 */
	private void setTitleListener() {
		if (logoView != null ) {
			logoView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if(mLogoViewOnClickListener != null){
						mLogoViewOnClickListener.onLogoViewClick(view);
					}
				}
			});
		}
		
		if (listView != null && titleView != null) {
			OnClickEffectiveListener onClickListener = new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					if (HogeActionBar.this.listView != null
							&& HogeActionBar.this.listView instanceof ListView) {
						((ListView) (HogeActionBar.this.listView))
								.setSelection(0);
					}
				}
			};
			layout_center.setOnClickListener(onClickListener);
			titleView.setOnClickListener(onClickListener);
		}
	}
	
	public void setOnLogoViewClickLisener(LogoViewOnClickListener lisener){
		mLogoViewOnClickListener = lisener;
	}
	
	public void removeTitleViews(){
		layout_center.removeAllViews();
	}
	
	public void setBackView(int drawableId){
		setBackView(drawableId, true);
	}
	
	/**
	 * The two known back selectors are built as pressed and normal image pairs; any other id is
	 * loaded through ThemeUtil. The image is 40 dip square, and with padding 9 dip on each side
	 * the icon gets the middle 22 dip.
	 */
	public void setBackView(int drawableId, boolean isPadding){
		ImageView imageView = new ImageView(mContext);
		if(drawableId == R.drawable.nav_back_selector){
			imageView.setImageDrawable(ThemeUtil.getButtonSelector(R.drawable.nav_back_active_2x, R.drawable.nav_back_2x, false));
		}else if(drawableId == R.drawable.nav_back_reversed_selector){
			imageView.setImageDrawable(ThemeUtil.getButtonSelector(R.drawable.nav_back_reversed_active_2x, R.drawable.nav_back_reversed_2x, false));
		}else{
			ThemeUtil.setImageResource(mContext,imageView, drawableId);
		}
		int padding;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Util.toDip(40), Util.toDip(40));
		imageView.setLayoutParams(lp);
		if(isPadding){
			padding = Util.toDip(9);
		}else{
			padding = 0;
		}
		imageView.setPadding(padding, padding, padding, padding);
		setBackView(imageView);
	}
	
	public View getBackView(){
		return backView;
	}
	
	/**
	 * Removes every left view, not just the previous back view, before adding this one under
	 * ACTIONBAR_ICON.
	 */
	public void setBackView(View view){
		removeAllLeftView();
		backView = view;
		addLeftView(ACTIONBAR_ICON,view, true, new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(menuClickListener != null)
					menuClickListener.onMenuClick(ACTIONBAR_ICON,v);
			}
		}, new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				if(onBackLongClickListener != null)
				{
					onBackLongClickListener.OnBackLongClickListener(ACTIONBAR_ICON,v);
				}
				// Returning false leaves the long press unconsumed, so a click is still delivered
				// on release.
				return false;
			}
		});
	}
	
	
	
	public View addLeftView(int mid,int drawableId){
		// Lookup by tag matches the boxed id by equality. If a view with this id already exists it
		// is returned, and no image is created.
		View v = layout_left.findViewWithTag(mid);
		if(v == null){
			ImageView menuView = new ImageView(mContext);
			ThemeUtil.setImageResource(mContext,menuView, drawableId);
			v = addLeftView(mid, menuView);
		}
		return v;
	}
	public View addLeftView(int mid,View leftView){
		return addLeftView(mid, leftView, true);
	}
	
	public View addLeftView(final int mid,View leftView,boolean isSquareView){
		return addLeftView(mid, leftView, isSquareView, new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				if(menuClickListener != null)
					menuClickListener.onMenuClick(mid,v);
			}
		});
	}
	
	
	/**
	 * If the id is already present, the existing view is returned and leftView is neither added
	 * nor given listeners.
	 */
	public View addLeftView(int mid,View leftView,boolean isSquareView, OnClickEffectiveListener mOnClickListener){
		View v = layout_left.findViewWithTag(mid);
		if(v == null){
			if(mOnClickListener != null){
				leftView.setOnClickListener(mOnClickListener);
			}
			
			leftView.setTag(mid);
			android.view.ViewGroup.LayoutParams leftviewpar = leftView.getLayoutParams();
			// Views that already have layout params keep them. Otherwise square views get 45 by 45
			// and others wrap their width at a fixed 45 height.
			if (leftviewpar == null) {
				if(isSquareView){
					leftView.setLayoutParams(new RelativeLayout.LayoutParams(Util.toDip(45), Util.toDip(45)));
				}else{
					android.view.ViewGroup.LayoutParams leftviewpar1 = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Util.dip2px(45));
					leftView.setLayoutParams(leftviewpar1);
				}
				
			}
			layout_left.addView(leftView);
			// The measured widths here may still be from before this addition; the global layout
			// listener rebalances the margins again after the next layout.
			invalateTitleLayout();
			v = leftView;
		}
		return v;
	}
	
	/**
	 * Same as the variant above, but it also attaches an optional long-click listener; setBackView
	 * uses it for the back icon.
	 */
	public View addLeftView(int mid,View leftView,boolean isSquareView, View.OnClickListener mOnClickListener, OnLongClickListener onLongClickListener){
		View v = layout_left.findViewWithTag(mid);
		if(v == null){
			if(mOnClickListener != null){
				leftView.setOnClickListener(mOnClickListener);
			}
			if(onLongClickListener != null){
				leftView.setOnLongClickListener(onLongClickListener);
			}
			leftView.setTag(mid);
			android.view.ViewGroup.LayoutParams leftviewpar = leftView.getLayoutParams();
			if (leftviewpar == null) {
				if(isSquareView){
					leftView.setLayoutParams(new RelativeLayout.LayoutParams(Util.toDip(45), Util.toDip(45)));
				}else{
					android.view.ViewGroup.LayoutParams leftviewpar1 = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Util.dip2px(45));
					leftView.setLayoutParams(leftviewpar1);
				}
				
			}
			layout_left.addView(leftView);
			invalateTitleLayout();
			v = leftView;
		}
		return v;
	}
	
	/**
	 * An unknown id is ignored. The margins are rebalanced by the global layout listener after the
	 * removal triggers a layout.
	 */
	public void removeLeftView(int mid){
		View v = layout_left.findViewWithTag(mid);
		if(v != null)
			layout_left.removeView(v);
	}
	public void removeAllLeftView(){
		layout_left.removeAllViews();
	}
	
	public void removeAllRightView(){
		layout_right.removeAllViews();
	}
	
	/**
	 * Right-strip counterpart of addLeftView: a view that already has this id is returned
	 * unchanged, and no image is created.
	 */
	public View addMenu(int mid,int drawableId){
		View v = layout_right.findViewWithTag(mid);
		if(v == null){
			ImageView menuView = new ImageView(mContext);
			ThemeUtil.setImageResource(mContext,menuView, drawableId);
			v = addMenu(mid, menuView);
		}
		return v;
	}
	public View addMenu(int mid,View menuView){
		return addMenu(mid, menuView, true);
	}
	public View addMenu(final int mid,View menuView,boolean isSquareView){
		return addMenu(mid, menuView, isSquareView, new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				if(menuClickListener != null)
					menuClickListener.onMenuClick(mid,v);
			}
		});
	}
	
	public View addMenu(int mid,View menuView,boolean isSquareView,OnClickEffectiveListener mOnClickListener){
		View v = layout_right.findViewWithTag(mid);
		if(v == null){
			if(mOnClickListener != null){
				menuView.setOnClickListener(mOnClickListener);
			}
			menuView.setTag(mid);
			android.view.ViewGroup.LayoutParams menupar = menuView.getLayoutParams();
			if (menupar == null) {
				if(isSquareView){
					// Plain ViewGroup params are accepted; the LinearLayout converts them when the
					// view is added.
					menuView.setLayoutParams(new android.view.ViewGroup.LayoutParams(Util.toDip(45), Util.toDip(45)));
				}else{
					menuView.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Util.dip2px(45)));
				}
			}
			layout_right.addView(menuView);
			invalateTitleLayout();
			v = menuView;
		}
		return v;
	}
	
	
	public View getMenu(int mid){
		return layout_right.findViewWithTag(mid);
	}
	
	public View getRightLayout() {
		return layout_right;
	}
	
	public View getCenterLayout() {
		return layout_center;
	}
	
	public void removeMenu(int mid){
		View v = layout_right.findViewWithTag(mid);
		if(v != null)
			layout_right.removeView(v);
	}
	
	public void removeAllMenu(){
		layout_right.removeAllViews();
	}
	
	public interface LogoViewOnClickListener{
		public void onLogoViewClick(View view);
	}
	
	/**
	 * Gives the narrower side strip an inner margin equal to the width difference, so both sides
	 * take equal space and the center stays centered. With a 100 px left strip and a 40 px right
	 * strip, the margin is 60, so the right strip gets leftMargin 60 and the left gets rightMargin
	 * 0. With equal widths, both margins are 0.
	 */
	public void invalateTitleLayout(){
		int margin = layout_left.getMeasuredWidth()	- layout_right.getMeasuredWidth();
		if (margin <= 0) {
			((RelativeLayout.LayoutParams) layout_left.getLayoutParams()).rightMargin = Math.abs(margin);
			((RelativeLayout.LayoutParams) layout_right.getLayoutParams()).leftMargin = 0;
		} else {
			((RelativeLayout.LayoutParams) layout_right.getLayoutParams()).leftMargin = Math.abs(margin);
			((RelativeLayout.LayoutParams) layout_left.getLayoutParams()).rightMargin = 0;
		}
		// The margins were changed on the existing params objects, so a layout request is needed
		// to apply them.
		layout_center.requestLayout();
		layout_center.invalidate();
	}
	
	public interface OnBackLongClickListener{
		public void OnBackLongClickListener(int mid,View view);
	}
	
	public LinearLayout getLayout_left() {
		return layout_left;
	}
	
	public LinearLayout getLayout_right() {
		return layout_right;
	}
	
	/**
	 * INVISIBLE keeps the strip's width, so the margin balance and the title's position stay
	 * unchanged.
	 */
	public void hideLeftMenu() {
		Util.setVisibility(layout_left, View.INVISIBLE);
	}
	
	public void showLeftMenu() {
		Util.setVisibility(layout_left, View.VISIBLE);
	}
	
}
