/*
 * Builds the sharing UI and the share payloads for a VodBean. initShare fills a grid with up to
 * three available platforms plus a "more" cell. goToShare can be called from JavaScript and runs
 * on the UI thread. It either opens the share activity for "more" or builds a platform sharer,
 * optionally loading the picture and attaching it as PNG bytes before starting the share.
 * getShareBundle assembles the Bundle every path uses, and the goShare methods open the share
 * activity only when the module attribute isOpenShare is "1".
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.factory.variable.Variable;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class VodShareUtil {

	private Activity mActivity;
	private Context mContext;
	private String sign;
	private Map<String, String> module_data;
	private Map<String, String> api_data;
	protected LayoutInflater mLayoutInflater;
	private FinalDb fdb;

	private IShare iShare = null;

	private ArrayList<IShare> sharePlatsList = null;// 可用的分享平台，用于显示

	public VodShareUtil(Activity mActivity, Context mContext, String sign,
			Map<String, String> module_data, Map<String, String> api_data,
			LayoutInflater mLayoutInflater, FinalDb fdb) {
		this.mActivity = mActivity;
		this.mContext = mContext;
		this.sign = sign;
		this.module_data = module_data;
		this.api_data = api_data;
		this.mLayoutInflater = mLayoutInflater;
		this.fdb = fdb;

		// Field initializers, including map and its keys list, run before this body, so this value
		// replaces the "" default declared below.
		this.isOpenShare = ConfigureUtils.getMultiValue(module_data,
				"attrs/isOpenShare", "0");
	}

	protected ArrayList<String> keys = new ArrayList<String>();

	public ArrayList<String> getKeys() {
		return keys;
	}

	public void setKeys(ArrayList<String> keys) {
		this.keys = keys;
	}

	/**
	 * Maps a platform key to its icon drawable; passed to IShare.getIcon when the grid is drawn.
	 */
	Map<String, Integer> map = new HashMap<String, Integer>() {
		{ // 默认分享平台：微信好友，微信朋友圈，新浪微博，短信，邮件，更多，QQ，QQ空间
			put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.share_common_weixin);
			put(SharePlatform.SHARE_WEIXINTIMELINE,
							R.drawable.share_common_pyq);
			put(SharePlatform.SHARE_SINA, R.drawable.share_common_weibo);
			put(SharePlatform.SHARE_MESSAGE, R.drawable.share_common_message);// 短信
			put(SharePlatform.SHARE_EMAIL, R.drawable.share_common_mail);// 邮件
			put("more", R.drawable.vod_more_share);// 更多

			put(SharePlatform.SHARE_QQ, R.drawable.share_common_qq);
			put(SharePlatform.SHARE_QQZONE, R.drawable.share_common_qzone);


			// keys here is the enclosing VodShareUtil's field; map is initialized after keys, so
			// this replaces the empty list with these eight keys in display order.
			keys = new ArrayList<String>();
			keys.add(SharePlatform.SHARE_WEIXINFRIEND);
			keys.add(SharePlatform.SHARE_WEIXINTIMELINE);
			keys.add(SharePlatform.SHARE_SINA);
			keys.add(SharePlatform.SHARE_MESSAGE);
			keys.add(SharePlatform.SHARE_EMAIL);
			keys.add("more");
			keys.add(SharePlatform.SHARE_QQ);
			keys.add(SharePlatform.SHARE_QQZONE);
		}
	};

	/**
	 * 判断分享功能是否开启 1:开启 0:关闭
	 */
	private String isOpenShare = "";

	/**
	 * Needs mContext to be an Activity, because it is cast for ShareUtils.getSharePlats.
	 */
	public void initShare(NoScrollGridView vod_detail_share_gv) {
		sharePlatsList = ShareUtils.getSharePlats((Activity) mContext);
		final ArrayList<IShare> shareThreePlatsList = new ArrayList<IShare>();

		// With three or more platforms the list becomes the first three plus a null at index 3 for
		// the "more" cell, e.g. five platforms give four cells. With fewer, all of them are shown
		// and no "more" cell appears.
		if (sharePlatsList.size() >= 3){
			for (int i = 0; i < 3; i++) {
				shareThreePlatsList.add(sharePlatsList.get(i));
			}
			shareThreePlatsList.add(3, null);
		}else{
			shareThreePlatsList.addAll(sharePlatsList);
		}
		
		final LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				Util.dip2px(47), Util.dip2px(47));
		vod_detail_share_gv.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup arg2) {
				// Reuses the row view when the grid supplies one.
				if (convertView == null) {
					convertView = mLayoutInflater.inflate(
							R.layout.vod_detail_typethree_share_item, null);
				}
				ImageView img = (ImageView) convertView
						.findViewById(R.id.item_img);
				TextView name = (TextView) convertView
						.findViewById(R.id.item_name);
				// Position 3 holds null, so it is drawn from fixed resources without touching an
				// IShare.
				if(position==3){
					ThemeUtil.setImageResource(mContext,img, R.drawable.vod_more_share);
					name.setText(mContext.getString(R.string.vod_more));
				}else{
					IShare share=shareThreePlatsList.get(position);
					img.setLayoutParams(params2);
					img.setImageResource(share.getIcon(map));
					name.setText(share.getName());
				}
				return convertView;
			}

			@Override
			public long getItemId(int arg0) {
				return 0;
			}

			@Override
			public Object getItem(int arg0) {
				return null;
			}

			@Override
			public int getCount() {
				// The count includes the null "more" slot when one is present.
				return  shareThreePlatsList.size();
			}
		});

	}

	/**
	 * WebView calls JavaScript interface methods off the UI thread, so the work is posted with
	 * runOnUiThread.
	 */
	@JavascriptInterface
	public void goToShare(final String plat_name, final VodBean bean) {
		if (bean != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The "more" entry skips the platform lookup and opens the share activity. It
					// does nothing when the bean has no title and therefore no bundle.
					if (TextUtils.equals(plat_name, "more")) {
						Bundle bundle = getShareBundle(bean);
						if (bundle != null) {
							Go2Util.goShareActivity(mActivity, sign, bundle, bean.getShareMap());
						}
					} else {
						// Reset first so an unknown platform name leaves iShare null and nothing
						// is shared; iShare is a field, read later by the image-load callback.
						iShare = null;
						if (TextUtils.equals("weiXinFriend", plat_name)) {
							iShare = new WeiXin(mActivity, false);
						} else if (TextUtils.equals("weiXinTimeline",
								plat_name)) {
							iShare = new WeiXinMoments(mActivity, false);
						} else if (TextUtils.equals("sina", plat_name)) {
							iShare = new SinaWeibo(mActivity);
						} else if (TextUtils.equals("qq", plat_name)) {
							iShare = new QQ(mActivity);
						} else if (TextUtils.equals("qzone", plat_name)) {
							iShare = new QQZone(mActivity);
						}
						if(iShare != null && bean != null) {
							// Requests the picture at the same 640 by 480 size the bundle's
							// pic_url uses.
							String img_url = Util.getImageUrlByWidthHeight(
									bean.getIndexpic(), Util.toDip(640),
									Util.toDip(480));
							if (!TextUtils.isEmpty(img_url)) {
								ShareUtils.displayImg(mActivity, img_url,
										new ShareUtils.IDisplayImgListener() {

											@Override
											public void displayListener(Bitmap loadedImage) {
												// The bundle is null when the title is empty; then
												// nothing is shared, as startShare needs a bundle.
												Bundle b = getShareBundle(bean);
												if (b == null) {
													return;
												}
												// If the image fails to load, the share still goes
												// ahead without bitmap bytes.
												if (loadedImage != null) {
													ByteArrayOutputStream baos = new ByteArrayOutputStream();
													loadedImage
															.compress(
																	Bitmap.CompressFormat.PNG,
																	100, baos);
													byte[] bitmapByte = baos
															.toByteArray();
													b.putByteArray("bitmap",
															bitmapByte);
												}
												ShareUtils.startShare(mActivity, sign,
														iShare, b, null, false);
											}
										});
							} else {
								// With no picture URL, the share starts at once without loading an
								// image.
								ShareUtils.startShare(mActivity, sign,
										iShare, getShareBundle(bean), null, false);
							}
						}
					}
				}
			});
		}
	}
	
	public Bundle getShareBundle(VodBean bean) {
		return getShareBundle(bean, "", null);
	}

	/**
	 * Returns null when the bean is null or has no title. A non-empty contentId replaces the
	 * bean's id in the link.
	 */
	private Bundle getShareBundle(VodBean bean, String full_screen, String contentId) {
		Bundle bundle = null;
		if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
			String shareUrl = "";
			String pic_url = "";
			String id = TextUtils.isEmpty(contentId)?bean.getId():contentId;
			// A configured default link wins: it gets "pages/dianbo/index.html?id=" plus the id.
			// Otherwise the content URL gets the outlink parameters, joined with "&" if it already
			// has a "?" and with "?" if not, e.g. "v.html" and id 7 give
			// "v.html?_hgOutLink=vod/videoDetail&id=7".
			shareUrl = !Util.isEmpty(Variable.SHARE_Default_Link) ? Variable.SHARE_Default_Link + "pages/dianbo/index.html?id="
					+id : bean.getContent_url().contains("?") ? bean.getContent_url() + "&_hgOutLink=vod/videoDetail&id=" + id : bean.getContent_url()
						+ "?_hgOutLink=vod/videoDetail&id=" + id;
			pic_url = bean.getIndexpic();

			bundle = new Bundle();
			bundle.putString("content", ShareUtils.getShareContent(bean.getBrief()));
			bundle.putString("content_url", shareUrl);
			bundle.putString("title", bean.getTitle());
			bundle.putString("pic_url", Util.getImageUrlByWidthHeight(pic_url, Util.toDip(640), Util.toDip(480)));
			// Only the fullscreen goShare overload can pass a non-empty value here.
			if (!TextUtils.isEmpty(full_screen)) {
				bundle.putString("from_full_video",full_screen);
			}
			bundle.putSerializable("CloudStatisticsbean",getCloudShareBean(bean));
		}

		return bundle;
	}

	/**
	 * Same bundle, but the link uses contentId instead of the bean's id when contentId is
	 * non-empty.
	 */
	public Bundle getShareBundleById(VodBean bean, String contentId) {
		return getShareBundle(bean, "", contentId);
	}

	/**
	 * Copies the bean's statistics fields, defaulting bundle_id to "vod" when it is empty; returns
	 * null for a null bean.
	 */
	private CloudStatisticsShareBean getCloudShareBean(VodBean mVodBean) {
		CloudStatisticsShareBean shareBean = null;
		if (mVodBean != null) {
			shareBean = new CloudStatisticsShareBean();
			shareBean.setSite_id(mVodBean.getSite_id());
			if (TextUtils.isEmpty(mVodBean.getBundle_id())) {
				shareBean.setBundle_id("vod");
			}else{
				shareBean.setBundle_id(mVodBean.getBundle_id());
			}
			shareBean.setColumn_id(mVodBean.getColumn_id());
			shareBean.setColumn_name(mVodBean.getColumn_name());
			shareBean.setContent_fromid(mVodBean.getContent_fromid());
			shareBean.setContent_id(mVodBean.getContent_id());
			shareBean.setPublish_time(mVodBean.getPublish_time());
			shareBean.setTitle(mVodBean.getTitle());
			shareBean.setModule_id(mVodBean.getModule_id());
		}
		return shareBean;
	}

	public void goShare(VodBean bean) {
		// Does nothing unless sharing is enabled ("1") and a bean is given.
		if (TextUtils.equals("1", isOpenShare) && bean != null) {
			Go2Util.goShareActivity(mContext, sign, getShareBundle(bean), null);
		}
	}

	public void goShare(VodBean bean, String fullscreen) {
		if (TextUtils.equals("1", isOpenShare) && bean != null) {
			// An empty contentId makes the link use the bean's own id.
			Go2Util.goShareActivity(mContext, sign,getShareBundle(bean,fullscreen,""), null);
		}
	}
}
