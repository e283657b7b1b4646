/*
 * Shows a configurable grid of icon-and-title tiles split across swipeable pages, with a row of
 * page dots under them. setModule_data reads the layout settings from module_data into fields and
 * then builds the view tree: top line, WrapViewPager, dot row and bottom line. initData either
 * takes a ready NewsBean list or fetches navigation items asynchronously, and then hands the items
 * to setListDataToView on the UI thread. That method cuts the items into pages, each a
 * NoScrollGridView whose MyGridViewAdapter shows one slice, and SimplePagerAdapter hosts those
 * pages. When nine-grid rotation is on, a background thread moves to the next page every 10
 * seconds while the window is visible.
 */
package com.zenbefen.android.factory.comp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.comp.compmodulestyle2.R;
import com.zenbefen.android.factory.interfaces.NavigatorListener;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.ui.views.viewpager.WrapViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.navigator.NavigatorUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.util.navigator.bean.NavChildBean;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompModuleBase;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Listens to its own ViewPager so that onPageSelected keeps the dot indicators in step with the
 * current page.
 */
public class CompModuleStyle2 extends CompModuleBase implements ViewPager.OnPageChangeListener {

	private Context context;
	/**
	 * Holds one dot per page, indexed by page number, and setImageBackground enables only the
	 * selected one.
	 */
	private ImageView[] ivPoints;
	private Map<String, String> module_data;
	private WrapViewPager viewPager;
	private LinearLayout points;
	/**
	 * setListDataToView sets this again to moduleCount capped at 5, so the initial 3 matters only
	 * before data arrives.
	 */
	private int columnNum = 3;
	private int moduleCount;
	private boolean isShowTitle = true;
	private String moduleImageType;
	private List<NoScrollGridView> gridViews;
	/**
	 * Computed in setListDataToView and read in getView each time a tile is bound, so every page's
	 * tiles take the latest size.
	 */
	private int item_width;
	private int item_hight;
	private int moduleTopLineColor;
	private int moduleButtomLineColor;
	private int LineSpacing;
	private int horizontalMargin;

	private int backBg;
	private float moduleSingleRowHighAspectRatio;
	private int bottomVerticalpadding;
	private int topVerticalpadding;
	private int bottomVerticalMargin;
	private int topVerticalMargin;
	private int rowCount;
	private String backGroundCorner;
	private String backGroundColor;
	private LinearLayout container;
	private View topline;
	private View bottomline;
	private boolean isNineGridRotation = false;
	/**
	 * Both fields are written on the UI thread and read by the rotation thread. The identity check
	 * on rotationThread lets an older loop stop once a newer thread replaces it.
	 */
	private volatile boolean isStart = false;
	private volatile Thread rotationThread;

	public CompModuleStyle2(Context context) {
		super(context);
		this.context = context;
		gridViews = new ArrayList<NoScrollGridView>();
	}

	public static CompModuleBase getInstance(Context context) {
		return new CompModuleStyle2(context);
	}

	/**
	 * setModuleData must run before initView, because initView reads the margins, line colours and
	 * background settings that it loads. Returns this so calls can be chained.
	 */
	@Override
	public CompModuleBase setModule_data(Map<String, String> module_data) {
		this.module_data = module_data;
		setModuleData();
		initView(context);
		return this;
	}

	/**
	 * Every setting has a default, for example 4 columns, 3 rows and an icon height of 0.75 times
	 * its width.
	 */
	public void setModuleData() {
		moduleImageType = ConfigureUtils.getMultiValue(module_data, "attrs/CompModule/moduleImageType", "1");
		moduleSingleRowHighAspectRatio = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data,
				"attrs/CompModule/moduleSingleRowHighAspectRatio", "0.75"));
		backGroundCorner = ConfigureUtils.getMultiValue(module_data, "attrs/CompModule/backGroundCorner", "0");
		backGroundColor = ConfigureUtils.getMultiValue(module_data, "attrs/CompModule/backGroundColor", "#ffffffff");
		horizontalMargin = ConfigureUtils.getMultiNum(module_data, "attrs/CompModule/horizontalMargin", 0);
		LineSpacing = ConfigureUtils.getMultiNum(module_data, "attrs/CompModule/LineSpacing", 0);
		bottomVerticalpadding = ConfigureUtils.getMultiNum(module_data, "attrs/CompModule/bottomVerticalpadding", 5);
		topVerticalpadding = ConfigureUtils.getMultiNum(module_data, "attrs/CompModule/topVerticalpadding", 5);
		bottomVerticalMargin = ConfigureUtils.getMultiNum(module_data, "attrs/CompModule/bottomVerticalMargin", 0);
		topVerticalMargin = ConfigureUtils.getMultiNum(module_data, "attrs/CompModule/topVerticalMargin", 0);
		moduleButtomLineColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompModule/moduleButtomLineColor", "#ffffff");
		moduleTopLineColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompModule/moduleTopLineColor", "#ffffff");
		moduleCount = ConfigureUtils.getMultiNum(module_data, "attrs/CompModule/moduleCount", 4);
		rowCount = ConfigureUtils.getMultiNum(module_data, "attrs/CompModule/rowCount", 3);
		isShowTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompModule/showTitle", "1"));
		isNineGridRotation = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isNineGridRotation", "0"));
	}

	private void initView(Context context) {
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
        topline = new View(context);
        bottomline = new View(context);
        topline.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        bottomline.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        topline.setBackgroundColor(moduleTopLineColor);
        bottomline.setBackgroundColor(moduleButtomLineColor);
		viewPager = new WrapViewPager(context);
		points = new LinearLayout(context);
		points.setOrientation(LinearLayout.HORIZONTAL);
		points.setGravity(Gravity.CENTER);
		points.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		container.addView(topline);
		container.addView(viewPager);
		container.addView(points);
		container.addView(bottomline);
		addView(container);
		// This cast uses the layout params that addView(container) just gave container. Before
		// that call, getLayoutParams on the new view would return null.
		ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
		mp.leftMargin = Util.dip2px(horizontalMargin);
		mp.rightMargin =Util.dip2px(horizontalMargin);
		mp.topMargin = Util.dip2px(topVerticalMargin);
		mp.bottomMargin = Util.dip2px(bottomVerticalMargin);
		container.setLayoutParams(mp);
		// When the corner flag is set, the drawable resource replaces the background, and
		// backGroundColor is not used.
		if(ConvertUtils.toBoolean(backGroundCorner)){//背景是否圆角
			container.setBackgroundResource(R.drawable.mxu_jichu_sytle2_bg);
		}else{
			container.setBackgroundColor(Color.parseColor(backGroundColor));
		}

		// Colours the outer module view behind the margins, separate from the container's own
		// background.
		backBg = ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff");
		setBackgroundColor(backBg);
	}

	/**
	 * A non-empty list is shown at once. Otherwise navigation data is fetched, and both callbacks
	 * cast context to Activity to post their work to the UI thread. An empty or failed fetch
	 * passes null, which hides the module.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void initData(final List<NewsBean> list, final INavigatorListener mINavigatorListener) {
		if (null != list && list.size() > 0) {
			setListDataToView(list,mINavigatorListener);
		} else {
			NavigatorUtil.getNavigatorData(context, module_data, null, "/CompModule", new NavigatorListener() {
				@Override
				public void success(final NavBean mNavBean, String json) {
					((Activity)context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(mNavBean != null && mNavBean.getNav_urls() != null && mNavBean.getNav_urls().size() > 0){
								setListDataToView(mNavBean.getNav_urls(),mINavigatorListener);
							}else {
								setListDataToView(null,mINavigatorListener);
							}
						}
					});
				}

				@Override
				public void error() {
					((Activity)context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							setListDataToView(null,mINavigatorListener);
						}
					});

				}
			});
		}
	}

	@SuppressWarnings("unchecked")
	private void setListDataToView(final List list, final INavigatorListener mINavigatorListener) {
		boolean canShow=list!=null&&list.size() != 0;
		// The listener is told whether there is content before any view work, so the host hears
		// about it even when this view is hidden.
		mINavigatorListener.handleCompModuleView(canShow);
		if (canShow) {
			this.setVisibility(View.VISIBLE);
			if (null != list && list.size() > 0) {
				points.removeAllViews();
				gridViews.clear();
				// Caps the columns at 5: moduleCount 8 gives 5 columns, moduleCount 4 gives 4.
				if (moduleCount <=5) {
					columnNum = moduleCount;
				}else{
					columnNum = 5;
				}

				// Rows per page: rowCount when the items don't fit in one row, otherwise a single
				// row.
				int childLineNum = 0;
				if (list.size()==0) {
					childLineNum=0;
				}else if(list.size()>columnNum){
					childLineNum = rowCount ;
				}else{
					childLineNum = 1;
				}

				// Ceiling division of items by page capacity. With 4 columns, 3 rows and 14 items,
				// a page holds 12, 14 % 12 is 2, so there are 14 / 12 + 1 = 2 pages.
				int pagerSize = list.size() % (columnNum * childLineNum) == 0 ? list.size() / (columnNum * childLineNum)
						: list.size() / (columnNum * childLineNum) + 1;
				ivPoints = new ImageView[pagerSize];
				// With Variable.WIDTH 1080, margin 0 and 4 columns, each tile is 270 px wide, and
				// at ratio 0.75 its icon is (int) 202.5 = 202 px high.
				item_width = (Variable.WIDTH - 2 * Util.dip2px(horizontalMargin)) / columnNum;
				item_hight = (int) (item_width * moduleSingleRowHighAspectRatio);
				for (int i = 0; i < ivPoints.length; i++) {
					ImageView pointImageView = new ImageView(context);
					pointImageView.setLayoutParams(new LinearLayout.LayoutParams(Util.dip2px(6), Util.dip2px(6)));
					points.addView(pointImageView);
					// For a single page the one dot view is added with no background or state, and
					// the loop stops before storing it in ivPoints.
					if (pagerSize<=1) {
						break;
					}
					pointImageView.setBackgroundResource(R.drawable.pager_dot_selector);
					pointImageView.setPadding(0, 0, 0, 0);
					pointImageView.setScaleType(ImageView.ScaleType.FIT_XY);
					// Only the first dot starts enabled, matching page 0, the page shown after a
					// fresh adapter.
					if (i == 0) {
						pointImageView.setEnabled(true);
					} else {
						pointImageView.setEnabled(false);
					}
					ivPoints[i] = pointImageView;
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pointImageView.getLayoutParams();
					layoutParams.leftMargin = Util.dip2px(3);
					layoutParams.rightMargin = Util.dip2px(3);
					layoutParams.topMargin = Util.dip2px(5);
					layoutParams.bottomMargin = Util.dip2px(5);
					pointImageView.setLayoutParams(layoutParams);
				}
				for (int i = 0; i < pagerSize; i++) {
					NoScrollGridView gridView = new NoScrollGridView(context);
					gridView.setNumColumns(columnNum);
					gridView.setVerticalSpacing(Util.dip2px(LineSpacing));
					gridView.setPadding(0, Util.dip2px(topVerticalpadding), 0, Util.dip2px(bottomVerticalpadding));
					// Each page adapter gets the whole list, its page index and the page capacity,
					// and works out its own slice from these.
					MyGridViewAdapter adapter = new MyGridViewAdapter(context, list, i, childLineNum * columnNum);
					gridView.setAdapter(adapter);
					gridViews.add(gridView);
				}
				// The first call creates the adapter. Later calls swap in the new page list, and
				// POSITION_NONE in SimplePagerAdapter makes the pager rebuild every page.
				SimplePagerAdapter adapter = (SimplePagerAdapter) viewPager.getAdapter();
				if (adapter == null) {
					viewPager.setAdapter(new SimplePagerAdapter(gridViews));
				} else {
					adapter.resetData(gridViews);
				}
				viewPager.addOnPageChangeListener(this);
			}
			// Starts on a random page. The offscreen limit equal to the page count keeps all pages
			// attached, so the timed jumps land on pages that are already built.
			if(isNineGridRotation){
				Random rand = new Random();
				int count = viewPager.getAdapter().getCount();
				int i = rand.nextInt(count);
				viewPager.setCurrentItem(i, false);
				viewPager.setOffscreenPageLimit(count);
			}
		} else {
			this.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Each time the window becomes visible, a new loop thread starts. Hiding the window clears
		// isStart and interrupts the loop, and a replaced loop ends on its own.
		if(isNineGridRotation){
			if(visibility == View.VISIBLE){
				isStart = true;
				// Advance to the next page every 10 seconds while visible
				rotationThread = new Thread(new Runnable() {
					@Override
					public void run() {
						// When the window is hidden, the interrupt breaks the sleep. The catch
						// falls through, the loop sees isStart is false, and the thread ends.
						while(isStart && Thread.currentThread() == rotationThread){
							try {
								Thread.sleep(1000 * 10);
								final PagerAdapter pagerAdapter = viewPager.getAdapter();
								final int count = pagerAdapter != null ? pagerAdapter.getCount() : 0;
								if(count >1){
									((Activity)context).runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// Wraps back to the first page: with 3 pages, page 2
											// goes to (2 + 1) % 3 = 0.
											viewPager.setCurrentItem((viewPager.getCurrentItem()+1) %count,false);
										}
									});
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				});
				rotationThread.start();
			}else{
				isStart = false;
				if (rotationThread != null) {
					rotationThread.interrupt();
				}
			}
		}

	}

	/**
	 * Shows one page's slice of the shared item list. Position p on page mIndex maps to list index
	 * mIndex * mPagerSize + p.
	 */
	public class MyGridViewAdapter extends BaseAdapter {

		private int mIndex;
		private List<Object> listData;
		private LayoutInflater inflater;
		private int mPagerSize;
		private Context context;

		public MyGridViewAdapter(Context context, List<Object> listData, int mIndex, int mPagerSize) {
			this.context = context;
			this.listData = listData;
			this.mIndex = mIndex;
			this.mPagerSize = mPagerSize;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Full pages report the capacity, and the last page reports what is left. With 14
			// items and capacity 12, page 0 gives 12 and page 1 gives 14 - 12 = 2.
			return listData.size() > (mIndex + 1) * mPagerSize ? mPagerSize : listData.size() - mIndex * mPagerSize;
		}

		@Override
		public Object getItem(int position) {
			return listData.get(mIndex * mPagerSize + position);
		}

		@Override
		public long getItemId(int position) {
			return mIndex * mPagerSize + position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows reuse the holder stored in the tag, so findViewById runs only for
			// newly inflated rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_gridview, parent, false);
				holder.moduleName = (TextView) convertView.findViewById(R.id.moduleName);
				holder.moduleIcon = (ImageView) convertView.findViewById(R.id.moduleIcon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Object bean = listData.get(position + mIndex * mPagerSize);
			String imgUrl=null;
			// Items come either from the screen layout (NewsBean) or from navigation
			// (NavChildBean). Any other type sets neither an image URL nor a title.
			if(bean instanceof NewsBean){//从屏幕布局来
				imgUrl = ((NewsBean) bean).getImgUrl();
				String title = ((NewsBean) bean).getTitle();
				if (TextUtils.isEmpty(title)) {
					holder.moduleName.setVisibility(View.GONE);
				} else {
					holder.moduleName.setVisibility(View.VISIBLE);
					holder.moduleName.setText(title);
				}
			}else  if(bean instanceof NavChildBean){//从导航
				if(((NavChildBean) bean).getNormal_pic()!=null){
					imgUrl=((NavChildBean) bean).getNormal_pic().getUrl();
				}
				String title = ((NavChildBean) bean).getName();
				if (TextUtils.isEmpty(title)) {
					holder.moduleName.setVisibility(View.GONE);
				} else {
					holder.moduleName.setVisibility(View.VISIBLE);
					holder.moduleName.setText(title);
				}
			}
			// This final call decides whether the title shows, overriding the per-title choice
			// made above.
			holder.moduleName.setVisibility(isShowTitle?View.VISIBLE:View.GONE);
			// The cast assumes the icon's parent in item_gridview is a LinearLayout. Width and
			// height are set on every bind, so recycled rows pick up the current size.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.moduleIcon.getLayoutParams();
			layoutParams.width = item_width;
			layoutParams.height = item_hight;
			holder.moduleIcon.setLayoutParams(layoutParams);
			// The moduleImageType flag chooses between cropping the icon to fill its box and
			// fitting it whole inside the box.
			if (ConvertUtils.toBoolean(moduleImageType)) {
				holder.moduleIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else {
				holder.moduleIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
			if (!TextUtils.isEmpty(imgUrl)) {
				ImageLoaderUtil.loadingImg(context, imgUrl, holder.moduleIcon);
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(bean instanceof NewsBean){//从屏幕布局来
						// setOutlink changes the bean itself. After the first click the link
						// starts with "tel:", is no longer numeric, and the prefix is added only
						// once.
						if (Util.isNumeric(((NewsBean) bean).getOutlink())) {// 纯数字链接按电话号码处理
							((NewsBean) bean).setOutlink("tel:" + ((NewsBean) bean).getOutlink());
						}
						// The item's id, title and content_fromid travel with the module id into
						// the target built by Go2Util.join.
						Map<String, String> map = new HashMap<String, String>();
						map.put("id", ((NewsBean) bean).getId());
						map.put("title", ((NewsBean) bean).getTitle());
						map.put("content_fromid", ((NewsBean) bean).getContent_fromid());
						Go2Util.goTo(context, Go2Util.join(((NewsBean) bean).getModule_id(), "", map), ((NewsBean) bean).getOutlink(), "", null);
					}else  if(bean instanceof NavChildBean){//从导航
						Go2Util.goTo(context,"",((NavChildBean) bean).getUrl(),"",null);
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			private ImageView moduleIcon;
			private TextView moduleName;
		}
	}

	/**
	 * The pages are the grid views built in setListDataToView. instantiateItem attaches the view
	 * and returns the view itself as the page key, which isViewFromObject compares by identity.
	 */
	public class SimplePagerAdapter extends PagerAdapter {

		private List<NoScrollGridView> list;

		public SimplePagerAdapter(List<NoScrollGridView> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		public void clear() {
			list.clear();
			notifyDataSetChanged();
		}

		public void resetData(List<NoScrollGridView> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE for every page makes notifyDataSetChanged drop and recreate
			// all pages rather than keep old grids.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = list.get(position);
			((ViewPager) container).addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// After resetData the list may no longer hold this page's view at that position, so
			// the view passed in by the pager is removed.
			((ViewPager) container).removeView((View) object);
		}

		/**
		 * Removes the page only when the entry at that position is non-null, then notifies the
		 * pager so it redraws.
		 */
		public void remove(int position) {
			if (list.get(position) != null) {
				list.remove(position);
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * The page position is the index into ivPoints, so the dot order follows the page order.
	 */
	@Override
	public void onPageSelected(int position) {
		int selectItems = position;
		setImageBackground(selectItems);
	}

	/**
	 * Enables exactly one dot, the one at selectItems, and disables all the others.
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < ivPoints.length; i++) {
			if (i == selectItems) {
				ivPoints[i].setEnabled(true);
			} else {
				ivPoints[i].setEnabled(false);
			}
		}
	}

}
