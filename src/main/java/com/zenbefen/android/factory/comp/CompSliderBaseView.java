/*
 * Drives a looping image slider: a ViewPager whose page list holds one extra page at each end, a
 * copy of the last slide before the first and a copy of the first after the last. setAttr reads
 * the module configuration and wires the pager, setSliderData merges content and ad slides and
 * pads the list, setImages builds the padded page views, and show installs the adapter on the
 * first real page. When the pager goes idle or is dragged on a padding page, it jumps without
 * animation to the matching real page. Auto-advance runs on a scheduled executor that is started
 * and stopped as the window is attached, detached, shown or hidden.
 */
package com.zenbefen.android.factory.comp;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.comp.adapter.SliderImageViewPager;
import com.zenbefen.android.factory.interfaces.SliderImageLoadListener;
import com.zenbefen.android.factory.slider.R;
import com.zenbefen.android.factory.slider.transforms.DefaultTransformer;
import com.zenbefen.android.factory.ui.util.ViewPagerScroller;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 * <li>功能：幻灯片基界面</li>
 */

public class CompSliderBaseView extends SliderImageViewBase implements ViewPager.OnPageChangeListener, SlideViewPager.OnDispatchTouchEventListener {

	protected SlideViewPager viewPager;
	protected SliderImageViewPager adapter;
	protected View slideView;
	/**
	 * After setSliderData this is the padded list, so pager index i maps to element i here.
	 */
	protected List<SliderDataBean> sliderDatas;
	protected boolean showTitle;
	protected List<String> titles;
	/**
	 * 备用的头和尾的数据
	 */
	protected List<Object> headItems;
	protected List<View> views;
	protected int scrollingTime;
	protected int currentPos = 0;
	protected Context context;
    protected int adTextColor,adTextFontSize,adBackgroundCorner,adBackgroundColor;
	protected int indicatorStyle;
	protected RelativeLayout titlelayout;
	protected boolean isShowtitleBackground;
	protected String titleShadowImage;
	protected int title_bg_color;
	protected String slider_aspect_ratio;
	protected String slider_horizontal_margin;
	protected int title_textColor;
	protected int title_font_size;
	protected int title_lines;
	protected String title_show_status;
	protected OnPageSelectListener pageSelectListener;
	protected boolean isFontBold = false;
	/**
	 * Number of pager pages, including the two padding pages when there is more than one slide.
	 */
	protected int mCount;
	public boolean userRoundedImageView = true;
	private ArgbEvaluator mArgbEvaluator;
	protected boolean isChangeColor;
	/**
	 * Per-slide colours, read modulo their size while scrolling.
	 */
	private ArrayList<Integer> sliderMainColors;
	protected String changeColorForModuleSign;

	public CompSliderBaseView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void setAttr(Context context, Map<String, String> module_data, int width, int height) {
		// The order matters: configuration must be read before initBaseView, and initBaseView
		// requires slideView to have been assigned already.
		super.setAttr(context, module_data, width, height);
		initData();
		initBaseView();
		setShowTitle(ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/shouldShowSlideTitle","1")));
	}

	public void initData() {
		initModuleData();
		// Registers this view in a shared static list.
		Variable.COMP_SLIDE_LAYOUT_LIST.add(this);
	}

	@Override
	public void initModuleData() {
		showTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/shouldShowSlideTitle","1"));
		isFontBold = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/slideTitleBold","0"));
		adBackgroundCorner = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/adBackgroundCorner","5"));
		adTextColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/adTextColor", "#ffffffff");
		adBackgroundColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/adBackgroundColor", "#ffd9d9d9");
		adTextFontSize = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/adTextFontSize","12"));
		indicatorStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/indicatorStyle","0"));
		isShowtitleBackground = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/titleBackgroundShowStatus","1"));
		titleShadowImage = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/titleShadowImage","");
		// The configured value is in seconds; for example 3 becomes 3000 here, and 0 turns
		// auto-scroll off in setPageStart.
		scrollingTime = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/scrollingTime",0) * 1000;
		slider_aspect_ratio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio","0.563");
		slider_horizontal_margin = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_horizontal_margin","3");
		title_textColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/title_textColor","#000000");
		title_font_size = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/title_font_size",15);
		title_lines = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/title_number_lines",1);
		title_show_status = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/title_show_status", "1");
		title_bg_color = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/title_bg_color","#ffffff");

	}

	@Override
	public void initBaseView() {
		viewPager = (SlideViewPager) slideView.findViewById(R.id.viewpager);
		titlelayout = (RelativeLayout) slideView.findViewById(R.id.slider_title_layout);
		// Forces the pager to the size passed to setAttr.
		viewPager.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		viewPager.addOnPageChangeListener(this);
		viewPager.setPageTransformer(true,new DefaultTransformer());
		viewPager.setOnDispatchTouchEventListener(this);
		mArgbEvaluator=new ArgbEvaluator();
		initViewPagerScroll();
	}

	@Override
	public void initViewPagerScroll() {
		// Uses reflection to replace ViewPager's private scroller with ViewPagerScroller; if the
		// field is missing or inaccessible, the stack trace is printed and the default scroller
		// stays.
		Field mScroller = null;
		try {
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			ViewPagerScroller scroller = new ViewPagerScroller(
					viewPager.getContext());
			mScroller.set(viewPager, scroller);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	public ViewPager getPager() {
		return viewPager;
	}

	public int getCurrentPos(){
		return getRealPosition();
	}

	@Override
	public void onTouchDown() {
	}

	@Override
	public void onTouchUp() {
	}
	private ScheduledExecutorService scheduledExecutorService;
	@Override
	public void setPageStart(Context mContext) {
		// Auto-scroll needs at least two pages and a positive interval. Stopping first leaves the
		// executor null, so at most one timer runs per view.
		if (mCount > 1 && scrollingTime>0) {
			setPageStop();
			// MyTimeTask casts the context to Activity, so a timer is only started for an Activity
			// context.
			if (scheduledExecutorService == null && mContext instanceof Activity) {
				// The first tick and every later one come after scrollingTime.
				scheduledExecutorService = ThreadPoolUtil.executeScheduleAtFixedRate(new MyTimeTask(mContext),scrollingTime,scrollingTime);
			}
		}
	}

	@Override
	public void setPageStop() {
		if (scheduledExecutorService != null) {
			ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
			scheduledExecutorService = null;
		}
	}
	@Override
	public void destoryView() {
		// Stops the timer before the adapter is cleared, so a pending tick does not advance a
		// detached pager.
		setPageStop();
		viewPager.setOnPageChangeListener(null);
		pageSelectListener = null;
		viewPager.setAdapter(null);
		if (views != null) {
			views.clear();
			views = null;
		}

	}

	@Override
	public void setScollTime(int scollTime) {
		// Stored as given, without the seconds-to-milliseconds conversion done in initModuleData.
		this.scrollingTime = scollTime;

	}


	@Override
	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}

	@Override
	public void setTitles(List<String> titles) {
		// Null or empty input becomes a list with one empty title, so the padding in setHeadItems
		// always has an element to copy.
		if (titles == null) {
			titles = new ArrayList<String>();
		}
		if (titles.size() == 0) {
			titles.add("");
		}
		this.titles = titles;
	}

	@Override
	public void setSlidesMainColor(ArrayList<Integer> sliderMainColors,String changeColorForModuleSign) {
		this.sliderMainColors = sliderMainColors;
		this.changeColorForModuleSign=changeColorForModuleSign;
	}


	@Override
	public void setHeadItems(List headItems) {
		//为一张的时候不需要复制了
		this.headItems = headItems;
		// Pads the given list in place. For [A,B,C] it becomes [C,A,B,C,A]: after the insert at 0,
		// index 1 holds the original first item. A single item is not padded. Titles get the same
		// padding so they stay aligned with pages.
		if (headItems == null || headItems.size() == 1) {
			return;
		}
		if (headItems.size() > 0) {
			headItems.add(0, headItems.get(headItems.size() - 1));
			headItems.add(headItems.get(1));
		}
		if (titles != null && titles.size() > 0) {
			titles.add(0, titles.get(titles.size() - 1));
			titles.add(titles.get(1));
		}

	}

	public List<Object> getHeadItems() {
		return headItems;
	}

	@Override
	public void setSliderData(List<SliderDataBean> sliderDatas, List<SliderDataBean> sliderAdDatas) {
		// Content slides are copied first; then each ad, in ascending adPosition order, is
		// inserted at adPosition - 1.
		if (sliderDatas != null && sliderDatas.size() > 0) {
			if (this.sliderDatas != null) {
				this.sliderDatas.clear();
			} else {
				this.sliderDatas = new ArrayList<>();
			}
			for (int i = 0; i < sliderDatas.size(); i++) {
				this.sliderDatas.add(sliderDatas.get(i));
			}
			if (sliderAdDatas != null && sliderAdDatas.size() > 0) {
				Collections.sort(sliderAdDatas, new Comparator<SliderDataBean>() {
					@Override
					public int compare(SliderDataBean lhs, SliderDataBean rhs) {
                        return lhs.getAdPosition() - rhs.getAdPosition();
					}
				});
				for (int i = 0; i < sliderAdDatas.size(); i++) {
					SliderDataBean bean = sliderAdDatas.get(i);
					int index = bean.getAdPosition();
					// The bound is the size of the caller's content list, not the growing merged
					// list. With content [A,B,C], an ad at position 2 gives [A,ad,B,C]; position 0
					// or less goes to the front; position 3 or more is appended.
					if (index > 0 && index < sliderDatas.size()) {
						this.sliderDatas.add(index - 1, bean);
					} else if (index < 1) {
						this.sliderDatas.add(0,bean);
					}else{
						this.sliderDatas.add(bean);
					}
				}
			}
		} else {
			// With no content slides, the ads alone make up the list, kept in their given order.
			if (sliderAdDatas != null && sliderAdDatas.size() > 0) {
				if (this.sliderDatas != null) {
					this.sliderDatas.clear();
				} else {
					this.sliderDatas = new ArrayList<>();
				}
				for (int i = 0; i < sliderAdDatas.size(); i++) {
					this.sliderDatas.add(sliderAdDatas.get(i));
				}
			}
		}
		// This pads sliderDatas itself, which changPinctureText and onPageSelected depend on.
		setHeadItems(this.sliderDatas);
	}

	@Override
	public List<SliderDataBean> getSliderData() {
		return sliderDatas;
	}

	@Override
	public List<String> getTitles() {
		return titles;
	}

	@Override
	public void setImages(int mCount, LoadImageCallback callback) {
		// Adds the two padding pages. For example 3 slides give 5 views, and the callback receives
		// the padded index 0 to 4.
		if(mCount!=1){
			mCount+=2;
		}
		this.mCount = mCount;
		views = new ArrayList<>();
		for (int i = 0; i < mCount; i++) {
			SliderImageViewItem slidItem = new SliderImageViewItem(getContext(), module_data);
			slidItem.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			slidItem.setBackgroundColor(ResourceUtils.getColor(R.color.background));
			callback.loadImage(i, slidItem);
			views.add(slidItem);
		}
	}

	@Override
	public void removeItemImage(View view) {
		if (views != null) {
			views.remove(view);
			// The count becomes the plain number of remaining views.
			mCount = views.size();
			initPageIndicator();
		}

		if (viewPager != null && viewPager.getAdapter() != null) {
			viewPager.getAdapter().notifyDataSetChanged();
		}
	}
	@Override
	public void setPageIndicator(int indicatorStyle) {
		
	}

	@Override
	public void show(Context mContext) {
		// Page 1 is the first real slide in the padded list.
		currentPos = 1;
		initPageIndicator();
		initTitleLayout();

		// The indicator and title hooks run even when there are no views; only the adapter and
		// timer setup is skipped.
		if (views == null || views.size() == 0) {
			return;
		}
		adapter = new SliderImageViewPager(views);
		viewPager.setAdapter(adapter);
		// Reports an impression for the initial slide, since onPageSelected is not relied on to
		// fire for it.
		changPinctureText();
		viewPager.setId(1);
		viewPager.setCurrentItem(1, false);
		setPageStart(mContext);

	}
	@Override
	public void initTitleLayout(){
		
	}
	@Override
	public void setVisibility(int visibility) {
		if(slideView!=null) {
			slideView.setVisibility(visibility);
		}
		super.setVisibility(visibility);
	}

	@Override
	public void setTitlelayoutBackground(int mColor){
		if(titlelayout!=null){
			titlelayout.setBackgroundColor(mColor);
		}
	}
	@Override
	public void setPageSelectListener(OnPageSelectListener pageSelectListener) {
		this.pageSelectListener = pageSelectListener;
	}
	@Override
	public void initPageIndicator() {
		
	}

	@Override
	public void userRoundedImageView(boolean user) {
		super.userRoundedImageView(user);
		userRoundedImageView = user;
	}

	/**
	 * 改变切图时标题的变化如果需要在viewpager切换的时候触发的话写在这个函数里
	 */
	@Override
	public void changPinctureText() {
		// Ad impressions are reported for the item at the real index, shifted by one into the
		// padded list. This relies on sliderDatas holding the padded list, where the real index is
		// one less than the pager index.
		int pos = getRealPosition();
		if(sliderDatas!=null&&sliderDatas.size()>0){
				SliderDataBean sliderDataBean = sliderDatas.get(sliderDatas.size() > 1 ? pos + 1 : pos);
				if(sliderDataBean!=null&&sliderDataBean.isAd()&&!TextUtils.isEmpty(sliderDataBean.getImptracker())){
					Util.customADStatistics(BaseApplication.getInstance(), "1",sliderDataBean.getOutlink(), sliderDataBean.getAd_id(), sliderDataBean.getTitle(), sliderDataBean.getImptracker());
				}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if(sliderImageLoadListener!=null){
				sliderImageLoadListener.onPageScrolled(position,positionOffset,positionOffsetPixels);
			}
			// Colour blending runs only while the window is visible, a target sign is set and
			// colours exist, starting from pager position 1.
			if((position-1)>=0&&!TextUtils.isEmpty(changeColorForModuleSign)&&isChangeColor&&sliderMainColors!=null&&sliderMainColors.size()>0){
				try {
					// Blends from the colour of slide position-1 to that of slide position by the
					// scroll fraction. With 3 colours at position 4 and offset 0.5, the result
					// lies halfway between colours 0 and 1.
					int value =(int)mArgbEvaluator.evaluate(positionOffset,sliderMainColors.get((position-1)%sliderMainColors.size()),sliderMainColors.get(position%sliderMainColors.size()));
					EventUtil.getInstance().post(changeColorForModuleSign, "changeColorForModuleSign", value);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
	}

	@Override
	public void onPageSelected(int position) {
		// currentPos and the listener use the real slide index, while sliderImageLoadListener
		// receives the raw pager index.
		currentPos = getRealPosition();
		changPinctureText();
		if (pageSelectListener != null && views!=null) {
			pageSelectListener.onPageSelect(getRealPosition());
		}
		if(sliderImageLoadListener!=null){
			sliderImageLoadListener.onPageSelected(position);
		}
		EventUtil.getInstance().post(new EventBean("", "stopSlide", null));

		// In the padded list, size - 2 is the pager index of the last real slide; the extra
		// tracking fires only there, only for an ad, and only when that switch is on.
		if (sliderDatas != null && position >= 0 && position == sliderDatas.size() - 2 && sliderDatas.get(position).isAd() && Variable.IS_OPEN_ADHUB) {
			if(sliderDatas.get(position).getResponse() != null){
				Util.AdHubTrankEvent(sliderDatas.get(position).getResponse());
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Needs the adapter installed by show; the wrap jumps below happen with animation off.
		final int count = adapter.getCount();
		final int currentPosition = viewPager.getCurrentItem();
		switch (state) {
		case SlideViewPager.SCROLL_STATE_IDLE:
			//防止当剩下最后一张的时候进行了滑动操作
			if(mCount!=1) {
				// Page 0 copies the last slide, so the pager jumps to count - 2, the real last
				// page; page count - 1 copies the first slide, so it jumps to page 1.
				if (currentPosition == 0) {
					viewPager.setCurrentItem(count - 2, false);
				} else if (currentPosition == count - 1) {
					viewPager.setCurrentItem(1, false);
				}
			}
			break;
		// The same jump on drag start lets the user keep swiping past either end.
		case SlideViewPager.SCROLL_STATE_DRAGGING:
			if(mCount!=1) {
				if (currentPosition == 0) {
					viewPager.setCurrentItem(count - 2, false);
				} else if (currentPosition == count - 1) {
					viewPager.setCurrentItem(1, false);
				}
			}
			break;
		case SlideViewPager.SCROLL_STATE_SETTLING:
			break;
		}
	}

	/**
	 * Maps a padded pager index to a slide index. With count 5 (3 slides), page 0 gives 2, page 4
	 * gives 0 and page 2 gives 1. Without an adapter it returns 0; a single page is returned as
	 * is.
	 */
	public int getRealPosition() {
		if (adapter == null) {
			return 0;
		}
		int count = adapter.getCount();
		int currentPosition = viewPager.getCurrentItem();
		if(count==1) {
			return currentPosition;
		}else {
			if (currentPosition == 0) {
				return count - 3;
			} else if (currentPosition == count - 1) {
				return 0;
			} else {
				return currentPosition - 1;
			}
		}
	}



	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Visibility both gates the timer and enables the colour events in onPageScrolled.
		if(visibility==View.VISIBLE) {
			setPageStart(context);
			isChangeColor = true;
		}else {
			setPageStop();
			isChangeColor=false;
		}
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// setPageStart does nothing unless there are pages and an interval, so attaching before
		// show does not start a timer.
		setPageStart(context);
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		setPageStop();
	}
	/**
	 * Timer task run on a pool thread; it hands each tick to the UI thread, because the pager must
	 * be changed there.
	 */
	private class MyTimeTask implements Runnable {
		private Context context;

		public MyTimeTask(Context mContext) {
			super();
			this.context = mContext;
		}

		@Override
		public void run() {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Advances one page with animation unless scrolling is forbidden. Going
						// past the last real page lands on the padding page, and
						// onPageScrollStateChanged then wraps it to page 1.
						if (views != null && views.size() > 0 && !forbitScroll){
							viewPager.setCurrentItem((viewPager.getCurrentItem()) + 1, true);
						}
					}
				});
		}
	}
	private SliderImageLoadListener sliderImageLoadListener;
	@Override
	public void setSliderImageLoadListener(SliderImageLoadListener sliderImageLoadListener) {
		this.sliderImageLoadListener=sliderImageLoadListener;
	}
}
