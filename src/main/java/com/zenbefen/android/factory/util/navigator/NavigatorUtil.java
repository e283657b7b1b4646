/*
 * Loads navigation data for one configured component and reports it to a NavigatorListener as
 * success(bean, raw text) or error(). When source_type is "1" and nav_id is not "0", the locally
 * stored or configured NavBean is delivered first. It is then refreshed over the network only if
 * the id is in Variable.NAV_IDS, and the fresh bean is saved to the database. In every other case
 * a request URL is built, any database copy cached under that URL is delivered first, and a
 * network response is saved and delivered only when it differs from that copy. So one call can
 * reach the listener twice.
 */
package com.zenbefen.android.factory.util.navigator;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.interfaces.NavigatorListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.util.navigator.bean.NavChildBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class NavigatorUtil {
	/**
	 * Read from config_map on the first getNavBeans call and reused afterwards; it is read again
	 * only while it is still empty.
	 */
	private static String uuid;

	/**
	 * Same as the full overload with no extra query text appended.
	 */
	public static void getNavigatorData(final Context mContext,Map<String, String> module_data, 
			String default_url, final String comp_name, NavigatorListener mNavigatorListener) {
		getNavigatorData(mContext, module_data, default_url, comp_name, null, mNavigatorListener);
	}
	
	public static void getNavigatorData(final Context mContext,Map<String, String> module_data, 
			String default_url, final String comp_name, String params, final NavigatorListener mNavigatorListener) {
		// comp_name is placed straight after "attrs" with no separator, so it must begin with
		// whatever separator the config keys expect.
		final String source_type = ConfigureUtils.getMultiValue(module_data, "attrs"+comp_name+"/compDataSource/source_type","");
		final String nav_id = ConfigureUtils.getMultiValue(module_data, "attrs"+comp_name+"/compDataSource/nav_id","");
		
		/**
		 * 按导航id获取（先用缓存，再请求最新数据）
		 */
		if( !TextUtils.equals("0",nav_id) && TextUtils.equals("1",source_type) 
				){
			// Delivered at once without network, so the listener gets error() if neither the
			// database nor the config holds this id.
			NavBean mNavBean = getLastNavData(nav_id);
			handleNavData(mContext, mNavBean,null, mNavigatorListener);
			// Ids not listed in Variable.NAV_IDS never refresh; the local bean delivered above is
			// the final result for them.
			if(Variable.NAV_IDS != null && Variable.NAV_IDS.contains(nav_id)){
				getNavBeans(mContext, nav_id, new HandleDiyNavigatorListener() {
					
					@Override
					public void handleDiyNavBeans(ArrayList<NavBean> beans) {
						if(beans == null || beans.size() == 0){
							if(mNavigatorListener != null){
								mNavigatorListener.error();
							}
						}else{
							// Only the first bean is used; for a single id getNavBeans returns at
							// most one.
							NavBean mNavBean = beans.get(0);
							handleNavData(mContext, mNavBean, null, mNavigatorListener);
							savaNavDataToDb(mNavBean);
						}
					}
				});
			}
		}
		/**
		 * 其他
		 */
		else {
			String api_url = "";
			/***source_type为2时使用配置的api_url*/
			if(TextUtils.equals("2", source_type)){
				api_url = ConfigureUtils.getMultiValue(module_data, "attrs"+comp_name+"/compDataSource/api_url", "");
			}else{
				// For source types other than "2", the URL comes from the module's "api" entry,
				// with default_url passed to ConfigureUtils.getUrl, and params is appended
				// verbatim, so it must include its own "&" or "?".
				Map<String, String> api = module_data!=null?ConfigureUtils.toMap(module_data.get("api")):null;
				api_url = ConfigureUtils.getUrl(api, default_url);
				if(!TextUtils.isEmpty(params)){
					api_url += params;
				}
			}
			// With no URL the method returns without calling the listener at all, neither success
			// nor error.
			if(TextUtils.isEmpty(api_url))return;
			final String request_url = api_url;
			// The cache key is the full request URL including params, so different params are
			// cached separately.
			final DBListBean bean = (DBListBean) Util.find(Util.getFinalDb(), DBListBean.class , request_url);
			if(bean != null){
				String data = bean.getData();
				NavBean mNavBean = null;
				// As on a fresh load, source type 2 passes on only the sub-object for nav_id; a
				// cached copy that does not parse reports error().
				if(TextUtils.equals("2", source_type)){
					try {
						data = JsonUtil.parseJsonBykey(new JSONObject(data), nav_id);
						mNavBean = JsonUtil.getJsonBean(data, NavBean.class);
					} catch (Exception e) {
						data = null;
					}
				}
				// For source types other than "2", mNavBean stays null and the raw cached text is
				// delivered for the listener to parse.
				handleNavData(mContext, mNavBean, data,mNavigatorListener);
			}
			DataRequestUtil.getInstance(mContext).requestForNavi(request_url, new HGLNet.SuccessResponseListener() {
				@Override
				public void successResponse(final String response) {
					// An invalid response reports error() even when a cached copy was already
					// delivered as success.
					if(!ValidateHelper.isHogeValidData(mContext, response)){
						if(mNavigatorListener != null){
							mNavigatorListener.error();
						}
					}else {
						// A response equal to the cached one is treated as unchanged, so it is
						// neither saved nor delivered again.
						if(bean == null || !TextUtils.equals(bean.getData(), response)){
							// Saving under request_url before delivery lets the next call find
							// this response in the cache lookup above.
							Util.save(Util.getFinalDb(), DBListBean.class, response, request_url);
							if(TextUtils.equals("2", source_type)){
								try {
									JSONObject obj = new JSONObject(response);
									final String s = JsonUtil.parseJsonBykey(obj,nav_id);
									NavBean mNavBean = JsonUtil.getJsonBean(s, NavBean.class);
									handleNavData(mContext, mNavBean, s, mNavigatorListener);
								} catch (Exception e) {
									if(mNavigatorListener != null){
										mNavigatorListener.error();
									}
								}
							} else {
								handleNavData(mContext, null, response, mNavigatorListener);
							}
						}
					}
				}
			}, new HGLNet.ErrorResponseListener() {	
				@Override
				public void errorResponse(String error) {
					if(mNavigatorListener != null){
						mNavigatorListener.error();
					}
				}
			});
		}
	}
	
	/**
	 * Looks up a bean without network access. "0" gives null. Otherwise the database row for
	 * nav_id is used, with nav_urls rebuilt from the JSON text kept in db_nav_urls by
	 * savaNavDataToDb. If there is no row, the bean is read from config nav data under the key
	 * nav_id, and any parse failure gives null.
	 */
	public static NavBean getLastNavData(String nav_id){
		NavBean mNavBean = null;
		if(TextUtils.equals("0", nav_id)){
			mNavBean = null;
		}else{
			mNavBean = Util.getFinalDb().findById(nav_id, NavBean.class);
			if(mNavBean != null){
				mNavBean.setNav_urls(JsonUtil.getJsonList(mNavBean.getDb_nav_urls(), NavChildBean.class));
			}else{
				try {
					JSONObject obj = new JSONObject(ConfigureUtils.getNavData(nav_id));
					mNavBean = JsonUtil.getJsonBean(JsonUtil.parseJsonBykey(obj, nav_id), NavBean.class);
				} catch (Exception e) {
					e.printStackTrace();
					mNavBean = null;
				}
			}
		}
		return mNavBean;
	}
	
	private static void savaNavDataToDb(NavBean mNavBean){
		if(mNavBean != null){
			// Delete then save replaces any stored row with the same id rather than adding a
			// second one.
			NavBean dbBean = Util.getFinalDb().findById(mNavBean.getId(), NavBean.class);
			if(dbBean != null){
				Util.getFinalDb().delete(dbBean);
			}
			// The child list is stored as JSON text so getLastNavData can rebuild nav_urls after
			// loading the row.
			mNavBean.setDb_nav_urls(JsonUtil.getJsonFromObject(mNavBean.getNav_urls()));
			Util.getFinalDb().save(mNavBean);
		}
	}
	
	private static void handleNavData(Context mContext, NavBean mNavBean, String response, NavigatorListener mNavigatorListener){
		// error() is reported only when both the bean and the raw text are missing; otherwise
		// success() gets both, either of which may be null.
		if(mNavBean == null && TextUtils.isEmpty(response)){
			if(mNavigatorListener != null){
				mNavigatorListener.error();
			}
		}else{
			if(mNavigatorListener != null){
				mNavigatorListener.success(mNavBean, response);
			}
		}
	}
	
	public interface HandleDiyNavigatorListener{
		public void handleDiyNavBeans(ArrayList<NavBean> beans);
	}

	/**
	 * nav_ids may hold several ids joined by commas, e.g. "3,7" is split into "3" and "7", and
	 * each is looked up as a key of the response object. Ids with no matching bean are skipped,
	 * and each bean found is saved to the database. The listener gets null on invalid data or a
	 * network error, and a possibly empty list otherwise.
	 */
	public static void getNavBeans(final Context mContext, final String nav_ids, final HandleDiyNavigatorListener mHandleDiyNavigatorListener){
		if(TextUtils.isEmpty(uuid)){
			uuid = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "uuid", "");
		}
		// Both values are appended with "&", so the configured navigator_api URL must already
		// contain a query part; nothing is URL-encoded.
		String navigator_api = ConfigureUtils.getUrl(ConfigureUtils.config_map, "navigator_api") +"&uuid="+uuid+"&nav_ids="+nav_ids;
		DataRequestUtil.getInstance(mContext).requestForNavi(navigator_api, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if(!ValidateHelper.isHogeValidData(mContext, response)){
					if(mHandleDiyNavigatorListener != null){
						mHandleDiyNavigatorListener.handleDiyNavBeans(null);
					}
				}else {
					try {
						JSONObject obj = new JSONObject(response);
						ArrayList<NavBean> navBeanList = new ArrayList<NavBean>();
						NavBean mNavBean;
						if(nav_ids.contains(",")){
							String[] newidsarr = nav_ids.split(",");
							for(String s : newidsarr){
								mNavBean = JsonUtil.getJsonBean(JsonUtil.parseJsonBykey(obj, s), NavBean.class);
								if(mNavBean != null){
									savaNavDataToDb(mNavBean);
									navBeanList.add(mNavBean);
								}
							}
						}else{
							mNavBean = JsonUtil.getJsonBean(JsonUtil.parseJsonBykey(obj, nav_ids), NavBean.class);
							if(mNavBean != null){
								savaNavDataToDb(mNavBean);
								navBeanList.add(mNavBean);
							}
						}
						if(mHandleDiyNavigatorListener != null){
							mHandleDiyNavigatorListener.handleDiyNavBeans(navBeanList);
						}
					} catch (Exception e) {
					}
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				if(mHandleDiyNavigatorListener != null){
					mHandleDiyNavigatorListener.handleDiyNavBeans(null);
				}
			}
		});
	}
}
