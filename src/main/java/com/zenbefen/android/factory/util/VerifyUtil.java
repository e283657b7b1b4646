/*
 * Fetches a captcha image and session id from a URL, shows a dialog where the user types the code,
 * and passes the typed code with the session id to a VerifyListener. State lives in static fields
 * shared by all callers. getVerifyCode stores the URL, the Base64 image data and the session id,
 * and showVerifyDialog reads them, so the dialog can only open after a successful fetch. The
 * dialog's refresh button calls getVerifyCode again with a RefreshListener, which redraws the
 * image in the open dialog instead of opening a second one.
 */
package com.zenbefen.android.factory.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.votebase.R;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.security.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyUtil {

	/**
	 * Base64 image data with the data-URI prefix removed, not a URL; each successful fetch
	 * overwrites it and the dialog decodes it.
	 */
	private static String imgUrl;
	private static String sessionId;

	/**
	 * Last URL given to getVerifyCode, reused by the dialog's refresh button.
	 */
	private static String verifyUrl;

	public static String getImgUrl() {
		return imgUrl;
	}

	public static String getSessionId() {
		return sessionId;
	}

	public static void setSessionId(String _sessionId) {
		sessionId = _sessionId;
	}

	public interface VerifyListener {
		public void onVerifyListener(String verifyCode, String sessionId);

		public void onVerifyFail();

		public void onVerifyDlgCallBack();
	}

	public interface RefreshListener {
		public void onRefreshListener();
	}

	/**
	 * Expects a JSON array whose first object has an "img" data URI and a "session_id". An empty
	 * response, or an image value without "base64,", produces no callback at all. A JSON parse
	 * error or a network error calls onVerifyFail.
	 */
	public static void getVerifyCode(final Context mContext,String url, final String id,
			final VerifyListener listener, final RefreshListener refreshListener) {
		verifyUrl = url;
		DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if (!Util.isEmpty(response)) {
					try {
						JSONArray array=new JSONArray(response);
						JSONObject obj = array.getJSONObject(0);
						if (obj != null&&JsonUtil.parseJsonBykey(obj,"img").contains("base64,")) {
							// Keeps the text after the marker, e.g. "data:image/png;base64,XYZ"
							// gives "XYZ".
							imgUrl = JsonUtil.parseJsonBykey(obj,"img").split("base64,")[1];
							setSessionId(JsonUtil.parseJsonBykey(obj,"session_id"));
							// Without a refresh listener this is a first fetch and opens the
							// dialog; with one, the already open dialog redraws its image.
							if (refreshListener == null) {
								showVerifyDialog(mContext, id, listener);
							} else {
								refreshListener.onRefreshListener();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						listener.onVerifyFail();
					}
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				listener.onVerifyFail();
			}
		});
	}

	public static void showVerifyDialog(final Context mContext, final String id,
			final VerifyListener listener) {
		final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyle);
		final View view = LayoutInflater.from(mContext).inflate(R.layout.verify_layout, null);

		// Dialog width is 80% of Variable.WIDTH, e.g. 1080 gives 864 pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(Variable.WIDTH * 0.8),
				LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView okBtn = (TextView) view.findViewById(R.id.verify_ok);
		TextView cancleBtn = (TextView) view.findViewById(R.id.verify_cancle);
		ImageView updateImg = (ImageView) view.findViewById(R.id.verify_btn);
		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.verify_progress);
		final EditText et = (EditText) view.findViewById(R.id.verify_et);
		final ImageView img = (ImageView) view.findViewById(R.id.verify_img);

		byte[] bytes = Base64.decode(imgUrl);
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		img.setImageBitmap(bitmap);

		SharedPreferenceService mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
		// Prefills the input with the stored "mobile" preference when that value is non-empty.
		if (!TextUtils.isEmpty(mSharedPreferenceService.get("mobile", "")))
			et.setText(mSharedPreferenceService.get("mobile", ""));

		cancleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String verCode=et.getText().toString();
				// An empty entry only shows a toast and keeps the dialog open.
				if(TextUtils.isEmpty(verCode)){
					CustomToast.showToast(mContext,"请输入验证码",0);
				}else{
					// Reads the static sessionId at click time, so the session id from a later
					// refresh is the one sent.
					listener.onVerifyListener(verCode, sessionId);
					dialog.dismiss();
				}
			}
		});

		updateImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				progressBar.setVisibility(View.VISIBLE);
				img.setVisibility(View.INVISIBLE);
				// Passing a RefreshListener makes getVerifyCode update this dialog rather than
				// open another.
				getVerifyCode(mContext,verifyUrl, id, listener, new RefreshListener() {

					@Override
					public void onRefreshListener() {
						progressBar.setVisibility(View.GONE);
						img.setVisibility(View.VISIBLE);
						byte[] bytes = Base64.decode(imgUrl);
						Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
						img.setImageBitmap(bitmap);
					}
				});
			}
		});

		dialog.addContentView(view, params);
		dialog.show();
		// Notifies the listener right after the dialog is shown.
		listener.onVerifyDlgCallBack();
	}

}
