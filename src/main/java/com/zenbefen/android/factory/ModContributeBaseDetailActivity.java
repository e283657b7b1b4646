/*
 * Base detail screen for one contribution: it fetches the item by `id`, builds and reports a share
 * statistics bean from it, then pages its comments into `mListView`. `getDataFromNet` drives the
 * flow: a valid response is cached, `detailBean` is set to its first item, `setDataToView` builds
 * `statisticsShareBean`, and `onLoadMore` is called as a refresh. `clickOnShare` reads
 * `detailBean` and `statisticsShareBean`, so it only shares after a detail load has succeeded.
 * `id` and `mListView` are used by the request callbacks and must be assigned before
 * `getDataFromNet` runs.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.modcontributebase.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModContributeBaseDetailActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
	/**
	 * Contribution id; it is appended to the detail URL and the fallback share links, and sent as
	 * `cid` when loading comments.
	 */
	public String id;
	/**
	 * Stays null until a detail response yields at least one contribution; `clickOnShare` does
	 * nothing while it is null.
	 */
	public ContributeBean detailBean;
	public CloudStatisticsShareBean statisticsShareBean;
	public RecyclerViewLayout mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Only exact matches of the two client strings get their own label; anything else, null
	 * included, maps to `user_other`.
	 */
	protected String getNameText(String client){
		return "Android客户端".equals(client)? this.getString(R.string.user_android):"ios客户端".equals(client)? this.getString(R.string.user_ios):this.getString(R.string.user_other);
	}
	/**
	 * Collects text, title, link, picture and statistics into a Bundle for the share screen;
	 * passing "1" as `isFromFull` adds the `from_full_video` flag.
	 */
	public void clickOnShare(String isFromFull) {
		if (detailBean != null){
			String content = detailBean.getBrief();
			if (!TextUtils.isEmpty(content)){
				// A 40-character brief keeps characters 0 to 24, and the client name is then
				// appended; an empty brief leaves only the client name.
				if(content.length()>25){
					content = content.substring(0,25);
				}
			} else {
				content = "";
			}
			content =  content + ShareCommonUtil.getShareClientName();

			Bundle bundle = new Bundle();
			bundle.putString("content", content);
			bundle.putString("module", sign);
			bundle.putString("title", TextUtils.isEmpty(detailBean.getTitle())?"":detailBean.getTitle());
			String contentUrl = detailBean.getContent_url();
			String sharelink = "";
			if(!TextUtils.isEmpty(ShareVariable.share_url_prefix)){
				sharelink = ShareUtils.getShareLink("contribute", detailBean.getId(), null, null);
			}
			// Fallback chain when no usable share link was built: first the configured
			// default-link page, else `content_url` with the out-link parameters, else
			// `Variable.SHARE_URL_DEFAULT`. A literal "null" string counts as no link.
			if(TextUtils.isEmpty(sharelink) || "null".equals(sharelink)){
				if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
					if (!TextUtils.isEmpty(contentUrl)) {
						// The parameters join with "&" when the URL already has a query and with
						// "?" otherwise, so the query stays well formed.
						if (contentUrl.contains("?")) {
							sharelink = contentUrl + "&_hgOutLink=contribute/contributeDetail&id=" + id;
						} else {
							sharelink = contentUrl + "?_hgOutLink=contribute/contributeDetail&id=" + id;
						}
					} else {
						sharelink = Variable.SHARE_URL_DEFAULT;
					}
				} else {
					sharelink = Variable.SHARE_Default_Link + "pages/contribute/index.html?id=" + id;
				}
			}
			bundle.putString("content_url",sharelink);

			// The report link is added only when the module attribute `showReport` is true; it
			// defaults to "0".
			if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,"attrs/showReport","0"))){
				String val = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/newReportLink","");
				bundle.putString("newReportLink",val);
			}
			String indexpic = "";
			// The cover is `indexPic` when set; otherwise it is the URL of the first picture
			// entry, taken only when the picture list has a non-null first element.
			if(!Util.isEmpty(detailBean.getIndexPic())){
				indexpic = detailBean.getIndexPic();
			}else if(detailBean.getPicList()!=null && detailBean.getPicList().size()>0 && detailBean.getPicList().get(0) != null){
				indexpic = detailBean.getPicImageDataLists().get(0).getUrl();
			}
			bundle.putString("pic_url", indexpic);
			if (TextUtils.equals("1", isFromFull)) {
				bundle.putString("from_full_video", "1");
			}
			bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
			Go2Util.goShareActivity(mContext, sign, bundle, null);
		}
	}


	/**
	 * Masks the middle of a number; for example, "13812345678" gives "138****5678". Empty input
	 * returns "". Input shorter than three characters makes `substring` throw, and because
	 * `strTel` is only assigned after both substrings succeed, "" is returned.
	 */
	public String getTelText(String tel){
		String strTel = "";
		if(Util.isEmpty(tel)){
			return strTel;
		}
		try {
			strTel = tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4, tel.length());
		}catch (Exception e){
			e.printStackTrace();
		}
		return strTel;
	}

	/**
	 * Called right after `detailBean` is set, so the statistics bean always matches the loaded
	 * item before comments load.
	 */
	public void setDataToView() {
		statisticsShareBean = ContributeJsonUtil.getCloudBean(detailBean);
		ContributeJsonUtil.onContributeStatic(mContext,statisticsShareBean);
	}

	/**
	 * The response is saved to `fdb` under the request URL after validation. The comment refresh
	 * runs only when the parsed list is non-empty, and on error the list shows its failure state.
	 */
	public void getDataFromNet() {
		final String url =  ConfigureUtils.getUrl(api_data, "contribute_detail")+"&id=" + id;
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

					@Override
					public void successResponse(String poi) {
						if (ValidateHelper.isValidData(mActivity, poi)) {
							Util.save(fdb, DBDetailBean.class, poi, url);
							ArrayList<ContributeBean> contributeList = ContributeJsonUtil.getSubmitList(poi);
							if (contributeList != null && contributeList.size() > 0) {
								detailBean = contributeList.get(0);
								setDataToView();
								if(detailBean != null){
									onLoadMore(mListView,true);
								}
							}
						}
					}
				}, new HGLNet.ErrorResponseListener() {
					@Override
					public void errorResponse(String poi) {
						ValidateHelper.showFailureError(mActivity,poi);
						mListView.showFailure();
					}
				}
		);
	}
	/**
	 * Empty hook; `onLoadMore` passes false when a comment response is invalid and true otherwise.
	 */
	public void showCommentAndLineLayout(boolean show){}

	/**
	 * Rotates about the view's centre for 300 ms; `setFillAfter` keeps the view at the end angle.
	 */
	protected RotateAnimation getRotateAnim(Float from, Float to) {
		RotateAnimation animation = new RotateAnimation(from, to,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(300);//设置动画持续时间
		animation.setFillAfter(true);
		animation.setStartOffset(0);//执行前的等待时间
		return animation;
	}

	@Override
	public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
		final BaseSimpleRecycleAdapter adapter = recyclerLayout.getAdapter();
		if (adapter == null) {
			return;
		}
		int offset = 0;
		if (!isRefresh) {
			offset = adapter.getAdapterItemCount();
		}
		Map<String, String> parms = new HashMap<>();
		parms.put("cid", id);
		parms.put("offset", offset + "");
		parms.put("mod_uniqueid", "contribute");
		parms.put("app_uniqueid", "contribute");


		final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,"comment/comment_url",parms);
		if (isRefresh && recyclerLayout.getAdapter().isEmpty()) {
			DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
			if (dbListBean != null) {
				final ArrayList<CommentBean> items = JsonUtil.getCommentBeanList(dbListBean.getData());
				if (items != null && items.size() != 0) {
					adapter.clearData();
					adapter.appendData(items);
					recyclerLayout.showData(false);
				}
			}
		}
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

					@Override
					public void successResponse(final String poi) {
					try {
						if (isRefresh) {
							// On refresh, the raw response is cached before validation, so an
							// invalid reply also overwrites the stored page.
							Util.save(fdb, DBListBean.class, poi, url);
						}
						if (!ValidateHelper.isValidData(mActivity, poi, false)) {
							showCommentAndLineLayout(false);
							if (isRefresh) {
								adapter.clearData();
							}
							return;
						}
						showCommentAndLineLayout(true);
						final ArrayList<CommentBean> items = JsonUtil.getCommentBeanList(poi);
						// An empty page only toasts on load-more; on refresh the existing items
						// are left as they are.
						if (items.size() == 0) {
							if (!isRefresh) {
								CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
							}
						} else {
							if (isRefresh) {
								adapter.clearData();
							}
							adapter.appendData(items);
						}
						// Further paging stays enabled only when the page has at least
						// `Variable.DEFAULT_COUNT` items. The finally block shows the data even if
						// parsing threw.
						recyclerLayout.setPullLoadEnable(items.size() >= Variable.DEFAULT_COUNT);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						recyclerLayout.showData(true);
					}
					}
				}, new HGLNet.ErrorResponseListener() {
					@Override
					public void errorResponse(String poi) {
						recyclerLayout.showFailure();
						ValidateHelper.showFailureError(mActivity,poi);
					}
				}
		);
	}

}
