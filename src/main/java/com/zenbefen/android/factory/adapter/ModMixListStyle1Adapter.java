/*
 * Adapts a mixed news list to a RecyclerView whose row views are picked per bean by its cssid.
 * appendData merges three kinds of ads into each new page at their configured positions, and on
 * the first page it lets the subscribe component adjust the list and fixes its row. It then moves
 * pinned items to the front of the page and inserts the page. getAdapterItemViewType turns the
 * cssid into a view type, and onCreateViewHolder turns it back into an ItemView class found by
 * reflection. A shared listener serves refresh, read-aloud, collect and share actions from some of
 * those item views. setModuleData and the ad setters are read inside appendData, so they take
 * effect only for pages appended after they are called.
 */
package com.zenbefen.android.factory.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.zenbefen.android.facroty.mixliststyle1.R;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.listener.onItemViewNewsListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.AdCDSPUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.NewsDetailUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.comp.CompSubscirbeBase;
import com.zenbefen.android.factory.views.mixlist.ItemView36;
import com.zenbefen.android.factory.views.mixlist.ItemView37;
import com.zenbefen.android.factory.views.mixlist.ItemView40;
import com.zenbefen.android.factory.views.mixlist.ItemView49;
import com.zenbefen.android.factory.views.mixlist.ItemView50;
import com.zenbefen.android.factory.views.mixlist.ItemView9;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.rom.FloatPermissionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * 组合列表L1
 */

public class ModMixListStyle1Adapter extends BaseSimpleSmartRecyclerAdapter<NewsBean,ListViewHolder> {
    /**
     * Optional subscribe block; when set it occupies the row at subscribePosition and is given a
     * back-reference to this adapter.
     */
    protected CompSubscirbeBase compSubscirbeBase;
	private FinalDb fdb;
	private boolean isScroll;
	private NewsDetailUtil mNewsDetailUtil;
	private DataRequestUtil mDataRequestUtil;
	private OnClickEffectiveListener listener;
	private Map<String, String> module_data;
	private Map<String, String> list_data;
	private String listScrollAnimation;
	private String subscribeLine;
	/**
	 * Single CDSP ad placed by appendData using a 1-based adPos.
	 */
	private NewsBean adcdspBean;
	private ArrayList adHubData;
	private ArrayList normalAdData;
	private View cdspView;
	/**
	 * Row index that reports SUBSCIRBE_TYPE; -1 matches no row, because positions start at 0.
	 */
	private int subscribePosition;
	private static final int SUBSCIRBE_TYPE = 100;
	/**
	 * Sunroof view of the most recently created ItemView50, captured in getViewByCssid.
	 */
	private View sunroofView;
	public View getSunroofView() {
		return sunroofView;
	}

	public void setVideoPlayListener(OnClickEffectiveListener listener) {
		this.listener = listener;
	}
	/**
	 * Passed unchanged to every item view through setParams when its holder is created.
	 */
	private int isVodTypeTwo = 0;
	private String mSign;
	public String mNowNewsId;
	public void setmNowNewsId(String mNowNewsId) {
		this.mNowNewsId = mNowNewsId;
	}
	
	/**
	 * 设置添加HUB信息流广告
	 * @param list
	 */
	public void setAdHubData(ArrayList list) {
		// appendData treats each bean's adPos here as 1-based: adPos 1 is the first row of the
		// whole list.
		this.adHubData = list;
	}
	/**
	 * 设置添加普通广告
	 * @param normalAdData
	 */
	public void setNormalAdData(ArrayList normalAdData) {
		// appendData treats each bean's adPos here as a 0-based absolute row index.
		this.normalAdData = normalAdData;
	}
	public void setIsScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}

	private FragmentManager fragmentManager;
	
	/*************************** 动画相关 ***********************************************/
	private int mLastPosition = -1;
	private Interpolator mInterpolator = new LinearInterpolator();
	private BaseAnimation mSelectAnimation;
	/**
	 * Milliseconds, applied to every scroll animator in startAnim.
	 */
	private int mDuration = 300;

	/**
	 * Supplies the animators that run on a row view when it is bound while scrolling.
	 */
	public interface BaseAnimation {
		Animator[] getAnimators(View view);
	}

	/**
	 * The sign tags every event posted to EventUtil and is handed to each item view.
	 */
	public ModMixListStyle1Adapter(Context context,FinalDb fdb,int isVodTypeTwo,String sign,FragmentManager fragmentManager) {
		super(context);
		this.fdb = fdb;
		this.isVodTypeTwo = isVodTypeTwo;
		this.mSign = sign;
		mDataRequestUtil = DataRequestUtil.getInstance(mContext);
		this.fragmentManager = fragmentManager;
	}
	
	/**
	 * A missing subscribeLine becomes the empty default, and appendData then reads it as no
	 * subscribe row. A listScrollAnimation other than "1" leaves mSelectAnimation unset, which
	 * onBindViewHolder respects by animating only under that same "1" value.
	 */
	public void setModuleData(Map<String,String> module_data,Map<String,String> list_data){
		this.module_data = module_data;
		this.list_data = list_data;
		subscribeLine = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/subscribeLine","");
		listScrollAnimation = ConfigureUtils.getMultiValue(module_data, "attrs/listScrollAnimation","0");
		if (TextUtils.equals(listScrollAnimation, "1")) {
			mSelectAnimation = new ScaleInRightAnimation();
		}
	}
	/**
	 * Passing null detaches the block; getAdapterItemViewType and appendData then skip the
	 * subscribe row.
	 */
	public void setCompSubscirbeBase(CompSubscirbeBase compSubscirbeBase){
		this.compSubscirbeBase = compSubscirbeBase;
		if (this.compSubscirbeBase!=null) {
			this.compSubscirbeBase.setAdapter(this);
		}
	}
	public CompSubscirbeBase getCompSubscirbeBase() {
		return compSubscirbeBase;
	}

	private String hgOutlink = "news/NewsDetail";
	private boolean isFavor = false;
	private String mReflectServices_Path = "com.zenbefen.android.factory.baiduspeech.utils.ReflectServices";
	
	public void setAdcdspBean(NewsBean adcdspBean) {
		this.adcdspBean = adcdspBean;
	}

	/**
	 * Works on the caller's list: ads are inserted into newDatas itself before it is copied,
	 * reordered and inserted.
	 */
	@Override
	public void appendData(ArrayList newDatas) {
		// Count before this page; every ad position is converted relative to it.
		final int adapterItemCount = getAdapterItemCount();
		try {
			// 添加普通广告
			if(normalAdData != null) {
				// Ascending order matters: each insertion shifts later rows, and placing lower
				// positions first leaves every ad at its own absolute index.
				Collections.sort(normalAdData, new Comparator<NewsBean>() {
					@Override
					public int compare(NewsBean newsBean1, NewsBean newsBean2) {
						return newsBean1.getAdPos() - newsBean2.getAdPos();
					}
				});
				for(int i=0;i<normalAdData.size();i++) {
					NewsBean adbean = (NewsBean) normalAdData.get(i);
					int position = adbean.getAdPos();
					// Keeps only ads that fall inside this page. With 10 rows already shown and 10
					// new ones, adPos 12 passes (20 >= 12, 9 < 12) and goes in at index 2, row 12
					// overall. adPos 25 waits for a later page.
					if(newDatas.size() + adapterItemCount >= position && adapterItemCount - 1 < position) {
						//添加到规定位置
						newDatas.add(position - adapterItemCount, adbean);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// 添加HUB广告
			if(adHubData != null) {
				Collections.sort(adHubData, new Comparator<NewsBean>() {
					@Override
					public int compare(NewsBean newsBean1, NewsBean newsBean2) {
						return newsBean1.getAdPos() - newsBean2.getAdPos();
					}
				});
				for(int i=0;i<adHubData.size();i++) {
					NewsBean adbean = (NewsBean) adHubData.get(i);
					// Same window shifted for 1-based positions. With 10 rows shown and 10 new,
					// adPos 12 lands at index 1, which is the twelfth row overall.
					if(newDatas.size() + adapterItemCount + 1 >= adbean.getAdPos() && adapterItemCount < adbean.getAdPos() ) {
						//添加到规定位置
						newDatas.add(adbean.getAdPos() - adapterItemCount - 1, adbean);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The CDSP ad follows the 1-based rule of the HUB ads. Any exception in the three ad
			// steps is only printed, and the page is still appended.
			if (adcdspBean!=null && newDatas.size() + adapterItemCount + 1 >= adcdspBean.getAdPos() && adapterItemCount < adcdspBean.getAdPos()) {
				//添加到规定位置
				newDatas.add(adcdspBean.getAdPos() - adapterItemCount - 1, adcdspBean);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Runs only for the first page, so the subscribe row is placed once per fresh list.
		if (compSubscirbeBase!=null && adapterItemCount ==0) {
			newDatas = compSubscirbeBase.setDataList(newDatas,new NewsBean());
			try {
				// A non-numeric subscribeLine, or null if setModuleData never ran, makes the parse
				// fail and gives -1, so no subscribe row appears.
				subscribePosition = Integer.parseInt(subscribeLine);
				// Clamps to the last row of the page. For example, subscribeLine 8 on a 5-item
				// page gives 4, and an empty page gives -1.
				if (subscribePosition >= newDatas.size()) {
					subscribePosition = newDatas.size() - 1;
				}
			} catch (Exception e) {
				subscribePosition = -1;
			}
			compSubscirbeBase.setSubscribe_pos(subscribePosition);
		}
		ArrayList appendDatas = new ArrayList();
		NewsBean newsBean;
		// Each pinned item is pushed to the front, so pinned items come out in reverse arrival
		// order. A(top), B, C(top) becomes C, A, B.
		for (int i=0;i<newDatas.size();i++){
			newsBean = (NewsBean) newDatas.get(i);
			if (ConvertUtils.toBoolean(newsBean.getIsTop())){
				appendDatas.add(0,newsBean);
			}else {
				appendDatas.add(newsBean);
			}
		}
		insert(appendDatas);
	}

    /**
     * One listener instance is installed through static setters on ItemView9, ItemView36 and
     * ItemView40 in getViewByCssid.
     */
    onItemViewNewsListener mOnItemView9Listener = new onItemViewNewsListener() {
        @Override
        public void onReFrashListViewListener() {
            //刷新当前
            EventUtil.getInstance().post(mSign, "refresh", "");
        }

        @Override
        @RequiresApi(api = 16)
        public void onReadNewsClickListener(ItemBaseBean itemBaseBean) {
            // Voice download is assumed needed unless the module sets needDownloadVoice to a false
            // value.
            String needDownloadStr = ConfigureUtils.getMultiValue(module_data, "attrs/needDownloadVoice", "1");
            boolean needDownload = ConvertUtils.toBoolean(needDownloadStr);
            if (needDownload) {
                // The speech service is reached only by reflection on mReflectServices_Path. A
                // null result skips the action entirely.
                if (ReflectUtil.invoke(mReflectServices_Path, "ExitsSpeechFile", new Class[0]) != null) {
                    // Speech files absent: show the download dialog with the adapter's
                    // FragmentManager instead of reading.
                    if (!(Boolean) ReflectUtil.invoke(mReflectServices_Path, "ExitsSpeechFile", new Class[0])) {
                        ReflectUtil.invoke(mReflectServices_Path, "InitDownLoadSpeechDialog", new Class[]{FragmentManager.class}, fragmentManager);
                    } else {
                        // Reading uses a floating window, so the overlay permission is requested
                        // first when it is missing.
                        if (FloatPermissionUtil.checkPermission(mContext)) {
                            ItemBaseBean bean = (ItemBaseBean) itemBaseBean;
                            String id = bean.getId();
                            ReflectUtil.invoke(mReflectServices_Path, "InitDataByIdView", new Class[]{String.class, String.class}, id, bean.getColumn_id());
                        } else {
                            FloatPermissionUtil.applyPermission(mContext);
                        }
                    }
                }
            } else {
                if (FloatPermissionUtil.checkPermission(mContext)) {
                    ItemBaseBean bean = (ItemBaseBean) itemBaseBean;
                    String id = bean.getId();
                    ReflectUtil.invoke(mReflectServices_Path, "InitDataByIdView", new Class[]{String.class, String.class}, id, bean.getColumn_id());
                } else {
                    FloatPermissionUtil.applyPermission(mContext);
                }
            }
        }


        @Override
        public void onConllectClickListener(ItemBaseBean itemBaseBean) {
            EventUtil.getInstance().post(mSign, "share_action_collect", null);
            ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.add_favor_success));
        }

        @Override
        public void onShareClickListener(ItemBaseBean itemBaseBean) {
            final ItemBaseBean bean = (ItemBaseBean) itemBaseBean;
            final String id = bean.getId();
            // Fetches the full detail of the tapped item by id, because the share screen needs a
            // NewsDetailBean rather than the list bean.
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=" + id;
            // Recreated on each share tap and kept in the field so the async success callback can
            // use it.
            mNewsDetailUtil = new NewsDetailUtil(mContext, null, null, false);
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {


                @Override
                public void successResponse(String response) {
                    try {
                        NewsDetailBean bean = DetailJsonUtil.getNewsDetailContent(response);
                        mNewsDetailUtil.goShareActivity(mSign, bean, id, hgOutlink, isFavor, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                // Request failures are ignored, so a failed detail fetch simply opens no share
                // screen.
                @Override
                public void errorResponse(String error) {
                }
            });
        }

        @Override
        public void onDownloadClickListener(ItemBaseBean itemBaseBean) {

        }
    };

	/**
	 * Grows the row from zero to full size on both axes.
	 */
	public class ScaleInRightAnimation implements  BaseAnimation {
		@Override
		public Animator[] getAnimators(View view) {
			ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0, 1);
			ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0, 1);
			return new ObjectAnimator[]{ scaleX,scaleY };
		}

	}

	/**
	 * Builds the row view by reflection from the class name ItemView plus cssid, trying a Context
	 * constructor or a static getInstance(Context).
	 */
	public BaseItemView getViewByCssid(String cssid) {
		BaseItemView item = null;
		if (!Util.isEmpty(cssid)) {
			item = (BaseItemView) ReflectUtil.invokeByConstructor(
					"com.zenbefen.android.factory.views.mixlist.ItemView" + cssid,new Class[]{Context.class},new Object[]{mContext},
					"getInstance", new Class[]{Context.class}, new Object[]{mContext});
		}
		// An empty or unresolvable cssid falls back to ItemView9, and the cssid is rewritten to
		// "9" so the listener and setCssid below match.
		if (item==null){
		    cssid = "9";
			item = ItemView9.getInstance(mContext);
		}
		// Only these three views receive the shared action listener. The setters are static, so
		// the listener is set on the class on every creation.
		if (TextUtils.equals("36", cssid)){
            ItemView36.setOnItemViewListener(mOnItemView9Listener);
        } else if (TextUtils.equals("9",cssid)){
            ItemView9.setOnItemViewListener(mOnItemView9Listener);
        }else if (TextUtils.equals("40",cssid)){
            ItemView40.setOnItemViewListener(mOnItemView9Listener);
        }
		if(item instanceof ItemView37) {
			((ItemView37)item).setSign(this.mSign);
		}

        if(item instanceof ItemView50){
            // Overwritten for each ItemView50 created, so getSunroofView returns the latest one.
            sunroofView = ((ItemView50)item).getSunroof_view();
        }
		item.setCssid(cssid);
		return item;
	}

	@Override
	public ListViewHolder getViewHolder(View v) {
		return new ListViewHolder(v);
	}

	/**
	 * The view type is the numeric cssid itself, which onCreateViewHolder converts back to a
	 * string to find the class.
	 */
	@Override
	public int getAdapterItemViewType(int position) {
		ItemBaseBean bean = items.get(position);
		String cssid = bean.getCssid();
		// Beans without a style default to "5" for module tuji and "9" otherwise.
		if (TextUtils.isEmpty(cssid) || TextUtils.equals("0",cssid)){
			if (TextUtils.equals("tuji",bean.getModule_id())){
				cssid = "5";
			} else{
                cssid = "9";
            }
		}
		// 1 is the fallback argument if the cssid is not numeric.
		int item_Type = ConvertUtils.toInt(cssid,1);
		// The subscribe row overrides the bean's own style whenever a subscribe block is attached.
		if (subscribePosition == position && null!=compSubscirbeBase) {
			item_Type = SUBSCIRBE_TYPE;
		}
		return item_Type;
	}

	@Override
	public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType,
			boolean isItem) {
		ListViewHolder listViewHolder = null;
		// If the subscribe block has no data, an empty View fills the slot so the row still exists
		// but shows nothing.
		if (SUBSCIRBE_TYPE==viewType) {
			try {
			    if (compSubscirbeBase!=null){
			        if (!compSubscirbeBase.hasData()) {
                        listViewHolder = new ListViewHolder(new View(mContext));
                    } else {
                        listViewHolder= new ListViewHolder(compSubscirbeBase);
                    }
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Item view setup runs in a fixed order: module data and sign, then initView with the
			// holder, then the shared items list, params, image size and resetView.
			BaseItemView itemView = getViewByCssid(ConvertUtils.toString(viewType));
			itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT));
			listViewHolder = new ListViewHolder(itemView);
			itemView.setModuleData(module_data,list_data);
			itemView.setSign(mSign);
			itemView.initView(listViewHolder, itemView,fdb);
			itemView.setList(items);
			itemView.setParams(isVodTypeTwo);
			itemView.setImageSize();
			itemView.resetView(listViewHolder, itemView);
		}
		return listViewHolder;

	}


	@Override
	public void onBindViewHolder(final ListViewHolder holder, int position, boolean isItem) {
		try {
			// Holders that are not BaseItemView, such as the subscribe row, get no binding here.
			if (holder.itemView instanceof BaseItemView) {
				// Animates only while setIsScroll(true) is in effect and the module chose
				// animation "1", the same condition under which mSelectAnimation was created.
				if (TextUtils.equals(listScrollAnimation, "1") && isScroll) {
					addAnimation(holder);
				}
                final NewsBean data = items.get(position);
				final BaseItemView itemView = (BaseItemView) holder.itemView;
				// AdHub tracking is sent on every bind of an ad row with a response, not once per
				// ad.
				if(data.isAd() && Variable.IS_OPEN_ADHUB) {
					if(data.getResponse() != null) {
						Util.AdHubTrankEvent(data.getResponse());
					}
				}
				itemView.setOnMoreClickListener(holder, data);
				itemView.getNewsId(mNowNewsId);
				itemView.setData(holder, data);
				itemView.setPosition(position);
				itemView.setVideoListener(holder, listener, position);
				try {
					// Keeps the CDSP view of the most recently bound ItemView49 for
					// resetCdspViewState.
					if (itemView instanceof ItemView49) {
						if (itemView.getCSDPView() != null) {
							cdspView = itemView.getCSDPView();
						}
					}
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Relies on mSelectAnimation being set, which onBindViewHolder ensures by checking
	 * listScrollAnimation first.
	 */
	public void addAnimation(RecyclerView.ViewHolder holder){
		BaseAnimation selectAnimation = null;
		if (mSelectAnimation != null) {
			selectAnimation = mSelectAnimation;
		}
		for (Animator anim : selectAnimation.getAnimators(holder.itemView)) {
    		startAnim(anim);
    	}
	}

    /**
     * Each animator gets the shared 300 ms duration and the linear interpolator.
     */
    private void startAnim(Animator animator) {
        animator.setDuration(mDuration).start();
        animator.setInterpolator(mInterpolator);
    }

	/**
	 * Acts only on the last captured ItemView49 view, and does nothing until one has been bound.
	 */
	public void resetCdspViewState(){
		if (cdspView !=null){
			AdCDSPUtil.resetCDSPState(cdspView,3);
		}
	}
}
