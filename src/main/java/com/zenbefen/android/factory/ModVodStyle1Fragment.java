/*
 * Shows a video-on-demand column screen: a header image slider filled from the "column" API, above
 * a grid list filled from the "ccolumn" API. Each request first shows any database-cached response
 * for the same URL, then loads from the network. onStart calls loadHeader while no list data has
 * reached the view. Each header path that does not throw ends in setHeader or
 * listViewLayout.firstLoad, so the list is started whether or not a slider is shown. onLoadMore,
 * called by the list as its DataLoadListener, fills MyAdapter, which packs the flat VodBean list
 * into rows of two or three cells; taps on slides and cells become Go2Util routes.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modvodstyle1.R;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ModVodStyle1Fragment extends BaseSimpleFragment implements
		DataLoadListener, ModuleBackEvent {
	private ListViewLayout listViewLayout;
	private SliderImageViewBase slideImageView;
	/**
	 * Parsed slider beans shared by setHeader, the slide image callback and the forward-page
	 * handler; null until a header parse succeeds.
	 */
	private ArrayList<VodBean> header_items;
	/**
	 * Appended as &fid= to the ccolumn list URL when not empty.
	 */
	private String fid;
	private String fid_name;
	/**
	 * Appended as &id= to the column header URL in loadHeader when not empty.
	 */
	private String id_2;// header url 中id

	private RelativeLayout mContentView;
	/**
	 * Set only in onLoadMore's finally block; while it is false, every onStart restarts loading
	 * from the header.
	 */
	private boolean dataIsInView = false;// 数据是否填充进入视图
	private ImageView leftBtn,rightBtn;
	private boolean showTime;
	/**
	 * Slider height divided by width; getContentView replaces it with the configured ratio, whose
	 * default there is 0.563.
	 */
	private float cardScale=0.506f;
	/**
	 * A value of 1 (STYLE_TWO) selects the two-column grid; any other value gives three columns.
	 */
	private int listItemStyle = 0;
	private static final int STYLE_TWO = 1;

	@Override
	protected boolean isBelowActionBar(){
		return true;
	}

	@Override
	protected View getContentView(LayoutInflater inflater) {
		RelativeLayout mContentView = (RelativeLayout) inflater.inflate(
				R.layout.main_layout, null);
		// When showTime is off, the time views are made INVISIBLE rather than GONE, so cells keep
		// their height.
		showTime=ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,"attrs/showTime","1"));
		// Float.valueOf throws NumberFormatException if the configured ratio is not numeric.
		cardScale=Float.valueOf(ConfigureUtils.getMultiValue(module_data,"attrs/CompSlider/slider_aspect_ratio","0.563"));
		listItemStyle = ConfigureUtils.getMultiNum(module_data,"attrs/listCellStyle",0);
		mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data,"attrs/listBackground",""));
		mContentView.findViewById(R.id.space).setVisibility(View.GONE);

		if (getArguments() != null) {
			fid = getArguments().getString("fid");
			fid_name = getArguments().getString("fid_name");
			id_2 = getArguments().getString("id");
		}

		initBaseViews(mContentView);

		// The last argument is the configured menu height (menuActualHeight, else menuHeight, else
		// 0) passed through Util.toDip.
		listViewLayout = new ListViewLayout(mContext, null,0,Util.toDip(ConfigureUtils.getMultiNum(ConfigureUtils.config_map,"attrs/menuActualHeight",ConfigureUtils.getMultiNum(ConfigureUtils.config_map,"attrs/menuHeight",0))));


		View headerview = inflater.inflate(R.layout.vod_style1_header, null);
		RelativeLayout vod_header_slidelayout = (RelativeLayout) headerview
				.findViewById(R.id.vod_header_slidelayout);
		// CompUtil may return no slider, so each later use of slideImageView checks for null.
		slideImageView = CompUtil.getSliderImage(mContext,module_data);
		leftBtn = (ImageView) headerview.findViewById(R.id.vod_header_left_btn);
		rightBtn = (ImageView) headerview.findViewById(R.id.vod_header_right_btn);
		if (slideImageView != null) {
			vod_header_slidelayout.addView(slideImageView);
		}
		listViewLayout.setHeaderView(headerview);

		listViewLayout.setListLoadCall(this);
		listViewLayout.setAdapter(new MyAdapter());
		listViewLayout.setEmptyText(Util.getString(R.string.no_data));
		listViewLayout.getListView().setPullLoadEnable(false);
		mContentView.addView(listViewLayout, 0);

		// Must run after leftBtn and rightBtn are looked up in the header above, because
		// setListener attaches click listeners to both.
		setListener();

		return mContentView;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		if(!TextUtils.isEmpty(fid_name)){
			actionBar.setTitle(fid_name);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Skipped once onLoadMore has put list data in view, so coming back to the fragment does
		// not fetch again; until then the loading layout is shown and the header chain restarts.
		if (!dataIsInView) {
			mRequestLayout.setVisibility(View.VISIBLE);
			mLoadingFailureLayout.setVisibility(View.GONE);
			loadHeader();
		}

		if(null!=mContentView){
			ConfigureUtils.addIngoreView(mContentView);
		}
	}

	protected void setListener() {
		// A retry from the failure layout restarts the whole chain at loadHeader, which in turn
		// restarts the list.
		mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadHeader();
				mRequestLayout.setVisibility(View.VISIBLE);
				mLoadingFailureLayout.setVisibility(View.GONE);
			}
		});
		// The arrow buttons post to handler: what 0 pages back, what 1 pages forward.
		leftBtn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				handler.sendEmptyMessage(0);
			}
		});
		rightBtn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				handler.sendEmptyMessage(1);
			}
		});
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==0) {
				// Moves back only from page index 1 or more, so the first page stays put instead
				// of wrapping.
				if (slideImageView != null && slideImageView.getCurrentPos()>0) {
					slideImageView.getPager().setCurrentItem(slideImageView.getCurrentPos()-1);
				}
			}else if (msg.what==1) {
				// Step forward one page only when header items have been parsed and the current
				// page is not the last item.
				if (slideImageView != null && header_items != null && slideImageView.getCurrentPos()<header_items.size()-1) {
					slideImageView.getPager().setCurrentItem(slideImageView.getCurrentPos()+1);
				}
			}
			super.handleMessage(msg);
		};
	};


	@Override
	public void onLoadMore(final DataListView xListLayout,
			final boolean isRefresh) {
		String params = "";
		if (!Util.isEmpty(fid)) {
			params = "&fid=" + fid;
		}
		
		final String url = ConfigureUtils.getUrl(api_data, "ccolumn")+ params;

		final DataListAdapter adapter = xListLayout.getAdapter();
		// A cached response for this exact URL, fid included, is shown at once and later replaced
		// by the network result; a parse failure is swallowed but still hides the loading and
		// failure layouts.
		DBListBean dbCache = (DBListBean) Util.find(fdb, DBListBean.class, url);
		if (dbCache != null) {
			try {
				ArrayList<VodBean> items = VodJsonParse.getVodList(dbCache.getData());
				adapter.clearData();
				adapter.appendData(items);
			} catch (Exception e) {
			} finally {
				mRequestLayout.setVisibility(View.GONE);
				mLoadingFailureLayout.setVisibility(View.GONE);
			}
		}

		mDataRequestUtil.request(url,
				new HGLNet.SuccessResponseListener() {
					@Override
					public void successResponse(String result) {
						try {
							if (ValidateHelper.isValidData(
									mActivity, result)) {
								// Only refresh responses are written to the cache, so the cached
								// entry holds the first page for this URL.
								if(isRefresh){
									Util.save(fdb,
											DBListBean.class,
											result,url);
								}
								ArrayList<VodBean> items = VodJsonParse.getVodList(result);
								// An empty refresh leaves the current rows untouched; only a
								// non-refresh load reports that no more data exists.
								if (items.size() == 0) {
									if(!isRefresh){
										CustomToast.showToast(mContext,
												Util.getString(R.string.no_more_data), Toast.LENGTH_SHORT);
									}
								} else {
									// A refresh replaces the rows; other loads append after the
									// existing items.
									if(isRefresh){
										adapter.clearData();
									}
									adapter.appendData(items);
								}
							}
						} catch (Exception e) {
						} finally {
							// Runs even when validation or parsing fails, so the list leaves its
							// loading state and onStart stops reloading.
							dataIsInView = true;
							listViewLayout.showData(true);
						}

					}
				}, new HGLNet.ErrorResponseListener() {

					@Override
					public void errorResponse(String result) {
						// Only shows the error; dataIsInView stays false, so the next onStart
						// tries again.
						ValidateHelper
						.showFailureError(mActivity, result);
					}
				});
	}

	public void loadHeader() {
		String params = "";
		if (!Util.isEmpty(id_2)) {
			params = "&id=" + id_2;
		}
		
		final String url = ConfigureUtils.getUrl(api_data, "column")+ params;

		DBListBean dbCache = (DBListBean) Util.find(fdb, DBListBean.class, url);
		if (dbCache != null) {
			try {
				header_items = VodJsonParse.getVodDetailList(dbCache.getData());
				// setHeader also starts the list, so a cached header shows the grid before the
				// network answers; the network success below calls setHeader again.
				setHeader();
			} catch (Exception e) {
			} finally {
				mRequestLayout.setVisibility(View.GONE);
				mLoadingFailureLayout.setVisibility(View.GONE);
			}
		}

		mDataRequestUtil.request(url,
				new HGLNet.SuccessResponseListener() {
					@Override
					public void successResponse(String result) {
						try {
							if (ValidateHelper.isValidData(
									mActivity, result)) {
								Util.save(fdb,
										DBListBean.class,
										result,
										url);
								header_items = VodJsonParse.getVodDetailList(result);
								setHeader();
							}else{
								// Invalid header data still starts the list, so the grid can
								// appear without a slider.
								listViewLayout.firstLoad();
							}

						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							mRequestLayout.setVisibility(View.GONE);
							mLoadingFailureLayout.setVisibility(View.GONE);
						}
					}
				}, new HGLNet.ErrorResponseListener() {
					@Override
					public void errorResponse(String result) {
						ValidateHelper.showFailureError(mActivity,
								result);
						mRequestLayout.setVisibility(View.GONE);
						// The failure layout covers the screen only when neither the cache nor an
						// earlier load produced header items; otherwise the list is still started.
						if(header_items==null||header_items.size()==0)
							mLoadingFailureLayout.setVisibility(View.VISIBLE);

						else{
							listViewLayout.firstLoad();
						}
					}
				});
	}

	// 设置头部轮播数据
	private void setHeader() {
		// Called before the empty check, so the list loads even when there is no slider content.
		listViewLayout.firstLoad();//请求首屏列表。
		if(header_items==null||header_items.size()<=0)//没有轮播数据时终止方法执行。
			return;
		int count = header_items.size();
		ArrayList<String> titles = new ArrayList<>();
		for (VodBean bean : header_items) {
			String time = "";
			// content_update_time holds seconds and is scaled by 1000 to milliseconds; a missing
			// or non-numeric value leaves that title without the update-time suffix.
			try {
				time = getString(R.string.vod_update_to)
						+ new SimpleDateFormat("MM月dd日").format(new Date(Long.parseLong(bean.getContent_update_time()) * 1000));
			} catch (Exception e) {
			}
			titles.add("《" + bean.getName() + "》" + time);
		}
		if (slideImageView != null) {
			// Variable.DESITY times 0 leaves the full screen width, and the height is width times
			// cardScale; for example, 1080 × 0.563 = 608.04, cast to 608.
			slideImageView.setAttr(mContext, module_data, (int) (Variable.WIDTH-Variable.DESITY* 0), (int) ((Variable.WIDTH-Variable.DESITY* 0)*cardScale));
			slideImageView.setPageIndicator(0);//不显示页卡
			slideImageView.setTitles(titles);
			slideImageView.setHeadItems(header_items);
			slideImageView.setImages(count, new LoadImageCallback() {
				@Override
				public void loadImage(int pos, SliderImageViewItem slideItem) {
					ImageView imageView = slideItem.getImageView();
					ImageLoaderUtil.loadingImg(mContext,header_items.get(pos).getIndexpic(),
							imageView, ImageLoaderUtil.loading_400,Variable.WIDTH,(int)((Variable.WIDTH-0* Variable.DESITY)*cardScale));
					// The bean is stored as the view tag so goDetail can read it back from the
					// clicked view.
					imageView.setTag(header_items.get(pos));
					imageView.setOnClickListener(new OnClickEffectiveListener() {

						@Override
						public void onClickEffective(View v) {
							goDetail(v);
						}
					});
				}

			});
			slideImageView.show(mContext);
		}
	}

	/**
	 * Audio items (is_audio "1") open VodAudioDetails, and other items without a module_id open
	 * ModVodStyle1Detail1; an item with a module_id starts no navigation here. The route prefix is
	 * sign, while goVodDetail uses module_data's uniqueid.
	 */
	private void goDetail(View v) {
		VodBean headerBean = (VodBean) v.getTag();
		Map<String,String> map = new HashMap<>();
		map.put("id",headerBean.getId());
		map.put("name", headerBean.getName());
		if(TextUtils.equals("1",headerBean.getIs_audio())){
			Go2Util.goTo(mContext, Go2Util.join(sign,"VodAudioDetails",map),headerBean.getOutlink(), ConfigureUtils.getMultiValue(module_data,"go/ModVodStyle1",""), null);
		}else if(Util.isEmpty(headerBean.getModule_id())){
			Go2Util.goTo(mContext, Go2Util.join(sign,"ModVodStyle1Detail1",map),headerBean.getOutlink(), ConfigureUtils.getMultiValue(module_data,"go/ModVodStyle1",""), null);
		}
	}


	/**
	 * Grid cells route by is_audio alone and also pass is_audio in the route parameters; the
	 * outlink and the go/ModVodStyle1 setting are handed on to Go2Util.
	 */
	private void goVodDetail(VodBean bean) {
		Map<String, String> map = new HashMap<>();
		map.put("id", bean.getId());
		map.put("name", bean.getName());
		map.put("is_audio", bean.getIs_audio());
		if (bean.getIs_audio().equals("1")) {
			Go2Util.goTo(mContext, Go2Util.join(module_data.get("uniqueid"), "VodAudioDetails", map), bean.getOutlink(), ConfigureUtils.getMultiValue(module_data, "go/ModVodStyle1", ""), null);
		} else {
			Go2Util.goTo(mContext, Go2Util.join(module_data.get("uniqueid"), "ModVodStyle1Detail1", map), bean.getOutlink(), ConfigureUtils.getMultiValue(module_data, "go/ModVodStyle1", ""), null);
		}

	}

	/**
	 * Views of one grid row, kept in the row's tag; findViewById returns null for ids absent from
	 * the inflated layout, which is why getView checks each image before sizing it.
	 */
	static class ViewHolder {
		LinearLayout mLayout01;
		LinearLayout mLayout02;
		LinearLayout mLayout03;
		ImageView mImage01;
		ImageView mImage02;
		ImageView mImage03;
		TextView mName01;
		TextView mName02;
		TextView mName03;
		TextView mTime01;
		TextView mTime02;
		TextView mTime03;
	}

	private class MyAdapter extends DataListAdapter {
		/**
		 * Flat bean list; row r shows entries r × columnCount through r × columnCount +
		 * columnCount - 1.
		 */
		private ArrayList<VodBean> items = new ArrayList<VodBean>();
		private int columnCount = 3;// 列数
		private int imgWidth,imgHeight;

		public MyAdapter() {

			// Cell width is the screen width less toDip(50) split across the columns; for example,
			// if toDip(50) gave 150 on a 1080 screen, three columns get 930 / 3 = 310.
			imgWidth =  (Variable.WIDTH-Util.toDip(50.0f)) / 3;
			if(listItemStyle == STYLE_TWO){
				imgWidth =  (Variable.WIDTH-Util.toDip(50.0f)) / 2;
			}

			// Height follows the style's ratio; with the 310 example and the three-column 0.67,
			// 207.7 truncates to 207.
			imgHeight = (int) (imgWidth * getImgScale());

			columnCount = listItemStyle == STYLE_TWO?2:3;
		}

		@Override
		public void appendData(@SuppressWarnings("rawtypes") ArrayList data) {
			items.addAll(data);
			notifyDataSetChanged();

		}

		@Override
		public void clearData() {
			// Does not notify the list; each caller here follows it with appendData, whose notify
			// redraws.
			items.clear();
		}

		@Override
		public int getCount() {
			// Rounds up to whole rows: 7 items in 3 columns give 6 / 3 + 1 = 3 rows. Because -1 /
			// 3 truncates to 0 in Java, an empty list still reports 1 row.
			return ((items.size() - 1) / columnCount + 1);
		}

		@Override
		public Object getItem(int position) {
			// Rows hold several beans, so no single item is returned.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder itemHolder = null;
			if (convertView == null) {
				itemHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(getLayoutRes(),null);
				itemHolder.mLayout01 = (LinearLayout) convertView
						.findViewById(R.id.vodstyl1_list_item_layout01);
				itemHolder.mLayout02 = (LinearLayout) convertView
						.findViewById(R.id.vodstyl1_list_item_layout02);
				itemHolder.mLayout03 = (LinearLayout) convertView
						.findViewById(R.id.vodstyl1_list_item_layout03);
				itemHolder.mImage01 = (ImageView) convertView
						.findViewById(R.id.vodstyl1_list_item_img01);
				itemHolder.mImage02 = (ImageView) convertView
						.findViewById(R.id.vodstyl1_list_item_img02);
				itemHolder.mImage03 = (ImageView) convertView
						.findViewById(R.id.vodstyl1_list_item_img03);
				itemHolder.mName01 = (TextView) convertView
						.findViewById(R.id.vodstyl1_list_item_name01);
				itemHolder.mName02 = (TextView) convertView
						.findViewById(R.id.vodstyl1_list_item_name02);
				itemHolder.mName03 = (TextView) convertView
						.findViewById(R.id.vodstyl1_list_item_name03);
				itemHolder.mTime01 = (TextView) convertView
						.findViewById(R.id.vodstyl1_list_item_time01);
				itemHolder.mTime02 = (TextView) convertView
						.findViewById(R.id.vodstyl1_list_item_time02);
				itemHolder.mTime03 = (TextView) convertView
						.findViewById(R.id.vodstyl1_list_item_time03);

				// Time visibility is set only when a row is inflated, since showTime is fixed once
				// the content view is built.
				Util.setVisibility(itemHolder.mTime01,showTime?View.VISIBLE:View.INVISIBLE);
				Util.setVisibility(itemHolder.mTime02,showTime?View.VISIBLE:View.INVISIBLE);
				Util.setVisibility(itemHolder.mTime03,showTime?View.VISIBLE:View.INVISIBLE);
				convertView.setTag(itemHolder);
			} else {
				itemHolder = (ViewHolder) convertView.getTag();
			}

			// Applied on every bind, so recycled rows also get the size computed in the
			// constructor.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
			if (itemHolder.mImage01 != null){
				itemHolder.mImage01.setLayoutParams(layoutParams);
			}
			if (itemHolder.mImage02 != null){
				itemHolder.mImage02.setLayoutParams(layoutParams);
			}
			if (itemHolder.mImage03 != null){
				itemHolder.mImage03.setLayoutParams(layoutParams);
			}

			if(listItemStyle == STYLE_TWO){
				showStyleTwo(position,itemHolder);
			}else{
				showStyleThree(position,itemHolder);
			}

			return convertView;
		}

		private void showStyleThree(final int position, ViewHolder itemHolder){
			// Row position maps to three consecutive list indices; row 2 covers items 6, 7 and 8.
			final int index01 = position * 3;
			final int index02 = position * 3 + 1;
			final int index03 = position * 3 + 2;

			try {
				// With 7 items, size / 3 = 2 matches the last row and 7 % 3 = 1 leaves one cell,
				// so cells 2 and 3 are hidden. When the count is a multiple of three, size / 3 is
				// past the last row, and that full row goes through the else branch.
				if (position == items.size() / 3) {// 最后一行
					if (items.size() % 3 == 0) {// 正好三个一行
						final VodBean bean01 = items.get(index01);
						final VodBean bean02 = items.get(index02);
						final VodBean bean03 = items.get(index03);
						setItemData(bean01,itemHolder.mImage01, itemHolder.mName01, itemHolder.mTime01);
						setItemData(bean02,itemHolder.mImage02, itemHolder.mName02, itemHolder.mTime02);
						setItemData(bean03,itemHolder.mImage03, itemHolder.mName03, itemHolder.mTime03);
					} else if (items.size() % 3 == 2) {// 剩两个
						final VodBean bean01 = items.get(index01);
						final VodBean bean02 = items.get(index02);
						setItemData(bean01,itemHolder.mImage01, itemHolder.mName01, itemHolder.mTime01);
						setItemData(bean02,itemHolder.mImage02, itemHolder.mName02, itemHolder.mTime02);
						itemHolder.mLayout02.setVisibility(View.VISIBLE);
						itemHolder.mLayout03.setVisibility(View.INVISIBLE);
					} else {// 剩一个
						final VodBean bean01 = items.get(index01);
						setItemData(bean01,itemHolder.mImage01, itemHolder.mName01, itemHolder.mTime01);
						itemHolder.mLayout03.setVisibility(View.INVISIBLE);
						itemHolder.mLayout02.setVisibility(View.INVISIBLE);
					}
				} else {
					// Visibility is reset here because a recycled row may come from a short last
					// row whose cells were hidden.
					itemHolder.mLayout03.setVisibility(View.VISIBLE);
					itemHolder.mLayout02.setVisibility(View.VISIBLE);
					final VodBean bean01 = items.get(index01);
					final VodBean bean02 = items.get(index02);
					final VodBean bean03 = items.get(index03);
					setItemData(bean01,itemHolder.mImage01, itemHolder.mName01, itemHolder.mTime01);
					setItemData(bean02,itemHolder.mImage02, itemHolder.mName02, itemHolder.mTime02);
					setItemData(bean03,itemHolder.mImage03, itemHolder.mName03, itemHolder.mTime03);
				}
			} catch (Exception e) {
			}

			// Listeners are reattached on each bind so they carry this row's indices; the bean is
			// looked up in items at click time.
			if(itemHolder.mLayout01 != null){
				itemHolder.mLayout01.setOnClickListener(new OnClickEffectiveListener() {
					@Override
					public void onClickEffective(View v) {
						final VodBean bean01 = items.get(index01);
						goVodDetail(bean01);
					}
				});
			}

			if(itemHolder.mLayout02 != null){
				itemHolder.mLayout02.setOnClickListener(new OnClickEffectiveListener() {
					@Override
					public void onClickEffective(View v) {
						final VodBean bean02 = items.get(index02);
						goVodDetail(bean02);
					}
				});
			}

			if(itemHolder.mLayout03 != null){
				itemHolder.mLayout03.setOnClickListener(new OnClickEffectiveListener() {
					@Override
					public void onClickEffective(View v) {
						final VodBean bean03 = items.get(index03);
						goVodDetail(bean03);
					}
				});
			}
		}

		private void showStyleTwo(final int position, ViewHolder itemHolder){
			final int index01 = position * 2;
			final int index02 = position * 2 + 1;

			try {
				// With 5 items, size / 2 = 2 marks row 2 as last, and 5 % 2 = 1 leaves one cell,
				// so cell 2 is hidden.
				if (position == items.size() / 2) {// 最后一行
					if (items.size() % 2 == 0) {// 正好2个一行
						final VodBean bean01 = items.get(index01);
						final VodBean bean02 = items.get(index02);
						setItemData(bean01,itemHolder.mImage01, itemHolder.mName01, itemHolder.mTime01);
						setItemData(bean02,itemHolder.mImage02, itemHolder.mName02, itemHolder.mTime02);
					} else{// 剩一个
						final VodBean bean01 = items.get(index01);
						setItemData(bean01,itemHolder.mImage01, itemHolder.mName01, itemHolder.mTime01);
						itemHolder.mLayout02.setVisibility(View.INVISIBLE);
					}
				} else {
					// Reset because a recycled row may have had its second cell hidden as a short
					// last row.
					itemHolder.mLayout02.setVisibility(View.VISIBLE);
					final VodBean bean01 = items.get(index01);
					final VodBean bean02 = items.get(index02);
					setItemData(bean01,itemHolder.mImage01, itemHolder.mName01, itemHolder.mTime01);
					setItemData(bean02,itemHolder.mImage02, itemHolder.mName02, itemHolder.mTime02);
				}
			} catch (Exception e) {
			}

			if(itemHolder.mLayout01 != null){
				itemHolder.mLayout01.setOnClickListener(new OnClickEffectiveListener() {
					@Override
					public void onClickEffective(View v) {
						final VodBean bean01 = items.get(index01);
						goVodDetail(bean01);
					}
				});
			}

			if(itemHolder.mLayout02 != null){
				itemHolder.mLayout02.setOnClickListener(new OnClickEffectiveListener() {
					@Override
					public void onClickEffective(View v) {
						final VodBean bean02 = items.get(index02);
						goVodDetail(bean02);
					}
				});
			}
		}

		private void setItemData(VodBean bean,ImageView ivPic,TextView tvName,TextView tvTime){
			Util.setText(tvName, bean.getName());
			try {
				// Same seconds-to-milliseconds conversion as the slider titles, but with a full
				// date; if it throws, the time view keeps whatever text it had, including text
				// from a recycled row.
				String date = getString(R.string.vod_update_to)+ new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(bean.getContent_update_time()) * 1000));
				Util.setText(tvTime,date);
			} catch (Exception e) {
			}

			if (ivPic != null){
				// Images are requested at the cell size fixed in the constructor.
				ImageLoaderUtil.loadingImg(mContext,bean.getIndexpic(),ivPic,imgWidth,imgHeight);
			}
		}

		private int getLayoutRes(){
			int layoutId = R.layout.vod_style1_list_item_three;
			if(listItemStyle == STYLE_TWO){
				layoutId = R.layout.vod_style1_list_item_two;
			}
			return layoutId;
		}

		/**
		 * Height-to-width ratio of a grid image: 0.60 for two columns, 0.67 for three.
		 */
		private float getImgScale(){
			return listItemStyle == STYLE_TWO?0.60f:0.67f;
		}
	}

	/**
	 * Back events get no fragment-specific handling here.
	 */
	@Override
	public void goBack() {
		
	}


}
