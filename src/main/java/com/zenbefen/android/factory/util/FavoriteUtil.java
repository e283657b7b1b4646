/*
 * Manages favorites in two places: a local table of FavorBean rows reached through FinalDb, where
 * each row is keyed by content id plus module id, and a remote cloud collection reached over HTTP.
 * The local helpers build SQL where clauses with single quotes doubled. handlerFavor toggles a
 * local favorite, either deleting the row or building a new bean from a string map, and then tells
 * a HandleFavor callback which branch ran. The network helpers create, delete or query a favorite
 * and report through FavorListener. Creating a favorite needs a user token; without one the user
 * is sent to login, and the static isFirst flag makes sure the request is posted once per login
 * prompt.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ExtraBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;

public class FavoriteUtil {

	/**
	 * Keys read from the map given to handlerFavor; the value under "id" fills both the content id
	 * and the data id.
	 */
	public static final String _ID = "id";
	public static final String _MODULE_ID = "module_id";
	public static final String _TITLE = "title";
	public static final String _COMMENT_COUNT = "comment_count";
	public static final String _CONTENT_URL = "content_url";
	public static final String _OUTLINK = "outlink";
	public static final String _PIC1 = "pic1";
	public static final String _PIC2 = "pic2";
	public static final String _PIC3 = "pic3";
	public static final String _COUNT = "count";
	public static final String _FAVOR_COUNT = "favor_count";

	/**
	 * String.valueOf turns any value into text, so a null becomes the word "null", and each single
	 * quote is doubled so the value can sit inside a quoted SQL literal; for example O'Neil
	 * becomes O''Neil.
	 */
	private static String escapeSql(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Deleting any row with the same content id and module id before saving keeps that pair
	 * unique, so adding again replaces the old row instead of creating a duplicate.
	 */
	public static void addFavor(FinalDb fdb, FavorBean bean) {
		fdb.deleteByWhere(FavorBean.class, "content_id='"
				+ escapeSql(bean.getContent_id()) + "' and module_id='"
				+ escapeSql(bean.getModule_id()) + "'");
		fdb.save(bean);
	}

	public static void removeFavor(FinalDb fdb, String id, String module_id) {
		fdb.deleteByWhere(FavorBean.class, "content_id='" + escapeSql(id)
				+ "' and module_id='" + escapeSql(module_id) + "'");
	}

	/**
	 * Removes one id at a time, all under the same module id; a null or empty list does nothing.
	 */
	public static void removeFavors(FinalDb fdb, List<String> ids,
			String module_id) {
		if (ids != null && ids.size() > 0) {
			for (int i = 0; i < ids.size(); i++) {
				removeFavor(fdb, ids.get(i), module_id);
			}
		}
	}

	/**
	 * Returns true when at least one row matches the pair; any exception from the database is
	 * printed and read as not a favorite.
	 */
	public static boolean isFavor(FinalDb fdb, String id, String module_id) {
		try {
			List<FavorBean> list = fdb.findAllByWhere(FavorBean.class,
					"content_id='" + escapeSql(id) + "' and module_id='" + escapeSql(module_id) + "'");
			if (list != null && list.size() > 0) {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * All favorites with no filter, ordered by the save_time column.
	 */
	public static List<FavorBean> getFavorList(FinalDb fdb) {
		List<FavorBean> list = fdb.findAllByWhere(FavorBean.class, null,
				" save_time ");
		return list;
	}

	public static List<FavorBean> getFavorListByModule(FinalDb fdb,
			String module_id) {
		// A null or empty module id leaves the where clause as an empty string, so no module
		// filter is built.
		String where = "";
		if(!TextUtils.isEmpty(module_id)) {
			// "vod" and "video" are treated as one module, so either value returns favorites
			// stored under both.
			if (module_id.equals("vod") || module_id.equals("video") ) {
				where = "module_id='vod' or module_id='video'";
			} else {
				where = "module_id='" + escapeSql(module_id) + "'";
			}
		}
		return getFavorListByWhere(fdb, where);
	}

	/**
	 * Matches rows whose module id equals either argument; both values are escaped.
	 */
	public static List<FavorBean> getFavorListByModule(FinalDb fdb,
			String module_id,String module_id2) {
		String where = "module_id='" + escapeSql(module_id) + "' or module_id='"
				+ escapeSql(module_id2) + "'";
		return getFavorListByWhere(fdb, where);
	}

	public static List<FavorBean> getFavorListByWhere(FinalDb fdb, String where) {
		List<FavorBean> list = fdb.findAllByWhere(FavorBean.class, where,
				" save_time ");
		return list;
	}

	/**
	 * When isFavor is true, the row keyed by the map's "id" and "module_id" is removed; otherwise
	 * a new bean is built and saved. The callback runs only after the database step.
	 */
	public static void handlerFavor(boolean isFavor, FinalDb fdb,
			Map<String, String> map, HandleFavor handleFavor) {
		if (isFavor) {
			removeFavor(fdb, map.get("id"), map.get("module_id"));
			handleFavor.removeFavorite();
		} else {
			FavorBean favorBean = new FavorBean();
			// Each timestamp comes from its own currentTimeMillis call and is stored as a decimal
			// string, so the three can differ by a millisecond.
			favorBean.setCreate_time(System.currentTimeMillis() + "");
			favorBean.setUpdate_time(System.currentTimeMillis() + "");
			favorBean.setSave_time(System.currentTimeMillis() + "");
			favorBean.setTitle(map.get(_TITLE));
			// Optional fields are copied only when non-empty, so missing or blank values leave the
			// bean's own defaults in place.
			if (!TextUtils.isEmpty(map.get(_PIC1))) {
				favorBean.setPic1(map.get(_PIC1));
			}
			if (!TextUtils.isEmpty(map.get(_PIC2))) {
				favorBean.setPic2(map.get(_PIC2));
			}
			if (!TextUtils.isEmpty(map.get(_PIC3))) {
				favorBean.setPic3(map.get(_PIC3));
			}
			if (!TextUtils.isEmpty(map.get(_COMMENT_COUNT))) {
				favorBean.setComment_count(map.get(_COMMENT_COUNT));
			}
			if (!TextUtils.isEmpty(map.get(_CONTENT_URL))) {
				favorBean.setContent_url(map.get(_CONTENT_URL));
			}
			if (!TextUtils.isEmpty(map.get(_OUTLINK))) {
				favorBean.setOutlink(map.get(_OUTLINK));
			}
			favorBean.setModule_id(map.get(_MODULE_ID));
			// The same id becomes the content id, which addFavor uses for its duplicate check, and
			// the data id.
			favorBean.setContent_id(map.get(_ID));
			favorBean.setTuji_Count(map.get(_COUNT));
			favorBean.setData_id(map.get(_ID));
			addFavor(fdb, favorBean);
			handleFavor.addFavorite();
		}

	}

	/**
	 * Callback for handlerFavor: exactly one method is called, matching whether the favorite was
	 * added or removed.
	 */
	public interface HandleFavor {
		void addFavorite();

		void removeFavorite();
	}

	public interface IsFavor {
		void isFavorite();
	}

	/**
	 * Same as the full form, with an empty special outlink.
	 */
	public static void addNetFavor(final Context mContext,final String sign,FavorBean favorBean,final FavorListener mFavorListener) {
		addNetFavor(mContext, sign, favorBean, "", mFavorListener);
	}

	public static void addNetFavor(final Context mContext,final String sign,FavorBean favorBean,String special_outlink,final FavorListener mFavorListener) {

		// A null bean reports error() and sends no request.
		if(favorBean == null){
			if(mFavorListener != null){
				mFavorListener.error();
			}
			return;
		}
		// Top-level fields are sent as separate parameters, and indexpic is serialized to JSON
		// first.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("app_uniqueid", favorBean.getApp_uniqueid());
		params.put("mod_uniqueid", favorBean.getMod_uniqueid());
		params.put("content_id", favorBean.getContent_id());
		params.put("title", favorBean.getTitle());
		params.put("indexpic", JsonUtil.getJsonFromObject(favorBean.getIndexpic()));
		// The other display fields are packed into one ExtraBean, which is sent as a JSON string
		// under "extra".
		ExtraBean extraBean = new ExtraBean();
		extraBean.setTuji_Count(favorBean.getChild_num());
		extraBean.setModule_id(favorBean.getModule_id());
		extraBean.setOutLink(favorBean.getOutlink());
		extraBean.setSpecial_outlink(special_outlink);
		extraBean.setBrief(favorBean.getBrief());
		extraBean.setContent_url(favorBean.getContent_url());
		extraBean.setM3u8(favorBean.getM3u8());

		// When mark1 contains a '?', the text before the first '?' becomes item_php_url; for
		// example "a/b.php?id=3" gives "a/b.php". Without a '?', that field is left unset.
		if(!TextUtils.isEmpty(favorBean.getMark1())){
			String input = favorBean.getMark1();
			String filter = "\\?";
			Pattern pattern = Pattern.compile(filter);
            Matcher matcher = pattern.matcher(input);

			if (matcher.find()){
				int index = matcher.start();
				String host = input.substring(0, index);

				LogUtil.e("host = "  + host);
				extraBean.setItem_php_url(host);
			}

		}

		String extraJson = JsonUtil.getJsonFromObject(extraBean);
		params.put("extra",extraJson);

		requestAddNetFavor(mContext,sign,mFavorListener,params);

	}

	/**
	 * Shared by every add request. It is set to true before login, and the first login success
	 * clears it, so the post runs only once for that login prompt.
	 */
	public static boolean isFirst;
	/**
	 * Without a token, shows a toast, starts login and posts only after login succeeds; with a
	 * token, posts at once. On both paths a response that fails validation is reported as error().
	 */
	private static void requestAddNetFavor(final Context mContext,final String sign, final FavorListener mFavorListener, final HashMap<String, Object> params) {
		if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
			CustomToast.showToast(mContext,
					Util.getString(R.string.login_first), 100);
			isFirst = true;
			LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
				
				@Override
				public void onLoginSuccess(Context mContext) {
					if(isFirst) {
						isFirst = false;

						// Same endpoint and parameters as the logged-in branch below.
						String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudCollection/favorite_create", null);
						DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
							@Override
							public void successResponse(String response) {
								if(!ValidateHelper.isHogeValidData(mContext, response)) {
									if (mFavorListener != null) {
										mFavorListener.error();
									}
									return;
								}

								if (mFavorListener != null) {
									mFavorListener.success(response);
								}
							}
						}, new HGLNet.ErrorResponseListener() {
							@Override
							public void errorResponse(String error) {
								if (mFavorListener != null) {
									mFavorListener.error();
								}
							}
						}, params);
					}
				}
			});

		}else{
			String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudCollection/favorite_create", null);
			DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
				@Override
				public void successResponse(String response) {
					if(!ValidateHelper.isHogeValidData(mContext, response)) {
						if (mFavorListener != null) {
							mFavorListener.error();
						}
						return;
					}
					if (mFavorListener != null) {
						mFavorListener.success(response);
					}
				}
			}, new HGLNet.ErrorResponseListener() {
				@Override
				public void errorResponse(String error) {
					if (mFavorListener != null) {
						mFavorListener.error();
					}
				}
			}, params);
		}
	}

	/**
	 * A null bean is reported as success(null) and no request is sent.
	 */
	public static void removeNetFavor(final Context mContext,String sign, FavorBean favorBean,final FavorListener mFavorListener) {

		if(favorBean == null){
			if(mFavorListener != null){
				mFavorListener.success(null);
			}
			return;
		}
		// Without a token, the user sees a toast and the login screen, but the login callback is
		// empty, so the listener is not called on this path.
		if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
			CustomToast.showToast(mContext,
					Util.getString(R.string.login_first), 100);
			LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
				
				@Override
				public void onLoginSuccess(Context mContext) {
				}
			});

		}else{
			HashMap<String, String> params =new HashMap<String, String>();
			// Falls back to the data id when the content id is empty; beans built by handlerFavor
			// hold the same value in both.
			params.put("content_id",TextUtils.isEmpty(favorBean.getContent_id()) ? favorBean.getData_id() : favorBean.getContent_id());
			params.put("mod_uniqueid",favorBean.getMod_uniqueid());
			params.put("app_uniqueid", favorBean.getApp_uniqueid());

			// The parameters are put into the URL by getUrl, and the call is made with request
			// rather than post.
			String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudCollection/favorite_delete", params);
			DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
				@Override
				public void successResponse(String response) {
					try {
						// The ErrorCode field is read through ConvertUtils.toBoolean; true means
						// success, and any other value or a parse failure means error().
						String ecode = JsonUtil.parseJsonBykey(new JSONObject(response),"ErrorCode");
						if (ConvertUtils.toBoolean(ecode)){
							if (mFavorListener!=null){
								mFavorListener.success(response);
							}
						} else {
							if (mFavorListener!=null){
								mFavorListener.error();
							}
						}
					} catch (Exception e) {
						if (mFavorListener!=null){
							mFavorListener.error();
						}
					}

				}
			}, new HGLNet.ErrorResponseListener() {
				@Override
				public void errorResponse(String error) {
					if (mFavorListener!=null){
						mFavorListener.error();
					}
				}
			});
		}
	}

	/**
	 * favorBean must be non-null, because its content id is read before any request is made; this
	 * call checks no token.
	 */
	public static void queryNetFavor(final Context mContext,String sign,FavorBean favorBean,final FavorListener mFavorListener) {
		HashMap<String, String> urlparams = new HashMap<String, String>();
		urlparams.put("content_id",favorBean.getContent_id());
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudCollection/favorite_has", urlparams);
		DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				try {
					String ecode = JsonUtil.parseJsonBykey(new JSONObject(response),"ErrorCode");
					// The answer comes back through success as "1" or "0", and a response that
					// cannot be parsed also gives "0"; only a transport failure calls error().
					if (ConvertUtils.toBoolean(ecode)){
						if (mFavorListener!=null){
							mFavorListener.success("1");
						}
					} else {
						if (mFavorListener!=null){
							mFavorListener.success("0");
						}
					}
				} catch (Exception e) {
					if (mFavorListener!=null){
						mFavorListener.success("0");
					}
				}

			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				if (mFavorListener!=null){
					mFavorListener.error();
				}
			}
		});
	}

	/**
	 * Chooses by the current state: true removes the favorite using deleteFavorListener, false
	 * adds it using addFavorListener.
	 */
	public static void handlerNetFavor(boolean isFavor, final Context mContext,String sign, FavorBean favorBean,final FavorListener addFavorListener,final FavorListener deleteFavorListener) {
		if(isFavor) {
			removeNetFavor(mContext,sign,favorBean,deleteFavorListener);
		}else {
			addNetFavor(mContext,sign,favorBean,addFavorListener);
		}
	}

	/**
	 * Same choice as above; the special outlink is passed only to the add path.
	 */
	public static void handlerNetFavor(boolean isFavor, final Context mContext,String sign, FavorBean favorBean,String special_outlink,final FavorListener addFavorListener,final FavorListener deleteFavorListener) {
		if(isFavor) {
			removeNetFavor(mContext,sign,favorBean,deleteFavorListener);
		}else {
			addNetFavor(mContext,sign,favorBean,special_outlink,addFavorListener);
		}
	}

	/**
	 * Calls the given callback directly on the caller's thread.
	 */
	public static void isFavor(IsFavor isFavor){
		isFavor.isFavorite();
	}

	/**
	 * success receives the raw response, "1" or "0" from a query, or null when a null bean is
	 * removed.
	 */
	public interface FavorListener{
		void success(String result);
		void error();
	}
}
