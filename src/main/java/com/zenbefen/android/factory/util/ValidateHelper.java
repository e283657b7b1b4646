/*
 * Checks raw server response strings before use and shows toasts for server errors. Every checker
 * treats "", "[]", "\"\"" and "null" as no data, and all but getHogeValidData also treat "{}" that
 * way. A payload whose text contains "ErrorText" or "ErrorCode" is parsed as a JSON object. A
 * NOT_BIND_MOBILE value in either field starts the phone-binding flow, and
 * IValidateListener.doNextAction runs after binding succeeds. A "goto" value schedules navigation
 * after "delay" seconds. The methods differ only in what they return: a boolean, a status string,
 * or a field pulled from the payload.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateHelper {
	public ValidateHelper() {
	}

	public static final String ValidateHelperTag = "ValidateHelper";

	/**
	 * The overloads below pass null for the tip, so it falls back to the generic message. They
	 * default to showing toasts and to no listener.
	 */
	public static boolean isValidData(Context mContext, String dataString) {
		return isHogeValidData(mContext, dataString, null, true, null);
	}

	public static boolean isValidData(Context mContext, String dataString, boolean isShowToast) {
		return isHogeValidData(mContext, dataString, null, isShowToast, null);
	}

	public static String getValidDataStyle2(Context mContext, String dataString) {
		return isHogeValidDataStyle2(mContext, dataString, null, true, null);
	}

	public static boolean isHogeValidData(Context mContext, String dataString) {
		return isHogeValidData(mContext, dataString, null, true, null);
	}
	public static boolean isHogeValidData(Context mContext, String dataString,IValidateListener listener) {
		return isHogeValidData(mContext, dataString, null, true, listener);
	}

	public static boolean isHogeValidData(Context mContext, String dataString, String Tiptext) {
		return isHogeValidData(mContext, dataString, Tiptext, true, null);
	}

	public static boolean isHogeValidData(Context mContext, String dataString, boolean isShowToast) {
		return isHogeValidData(mContext, dataString, null, isShowToast, null);
	}

	public static boolean isHogeValidData(Context mContext, String dataString, String Tiptext, boolean isShowToast) {
		return isHogeValidData(mContext, dataString, Tiptext, isShowToast, null);
	}

	public static String getXXValidData(Context mContext, String dataString) {
		return getXXValidData(mContext,dataString,null);
	}
	
	/**
	 * Returns true for usable data and false for null context, empty-like payloads, bind requests
	 * and server errors. Success markers inside an error-shaped payload also return true.
	 */
	public static boolean isHogeValidData(final Context mContext, String dataString, String Tiptext, boolean isShowToast, final IValidateListener listener) {
		if (mContext == null) {
			return false;
		} else {
			// The default tip joins the data_exception and try_again_later string resources with a
			// full-width comma.
			if (TextUtils.isEmpty(Tiptext)) {
				Tiptext = Util.getString(R.string.data_exception) + "，" + Util.getString(R.string.try_again_later);
			}
			// The empty-data toast shows only in debug builds, and only when isShowToast is set.
			if (TextUtils.isEmpty(dataString) || dataString.equals("[]") || dataString.equals("\"\"") || dataString.equalsIgnoreCase("null") || dataString.equals("{}")) {
				if (isShowToast && Variable.IS_DEBUG) {
					CustomToast.showToast(mContext, Tiptext, 101);
				}
				return false;
			} else if (dataString.contains("ErrorText") || dataString.contains("ErrorCode")) {
				try {
					// The tip is cleared so the generic message is not shown for server errors,
					// and a toast appears only if a field below supplies text.
					Tiptext = "";
					String errorText, errorCode;
					JSONObject jsonObject = new JSONObject(dataString);
					if (jsonObject != null) {
						errorText = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
						errorCode = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
						// Starts binding and returns false at once. The caller's listener
						// continues the work only after onBindSuccess.
						if (TextUtils.equals("NOT_BIND_MOBILE", errorCode) || TextUtils.equals("NOT_BIND_MOBILE", errorText)) {
							LoginUtil.getInstance(mContext).goBind("userinfo", new ILoginListener() {
								
								@Override
								public void onLoginSuccess(Context mContext) {

								}
								
								@Override
								public void onBindSuccess(Context mContext) {
									if (listener!=null) {
										listener.doNextAction();
									}
								}
							});
							return false;
						} else if (!TextUtils.isEmpty(errorText) && !TextUtils.equals(errorText, "null")) {
							Tiptext = errorText;
						} else if (!TextUtils.isEmpty(errorCode) && !TextUtils.equals(errorCode, "null")) {
							Tiptext = errorCode;
						}
						// These success markers return true before any toast or redirect.
						if (errorText.equals("SUCCESS") || errorCode.equals("0")) {
							return true;
						}
					}
					// Missing-token and missing-member messages are replaced by the localized
					// no_access_token text.
					if (Tiptext.equalsIgnoreCase("NO_ACCESS_TOKEN") || Tiptext.contains(mContext.getString(R.string.no_member_id))) {
						Tiptext = mContext.getString(R.string.no_access_token);
					}

					if (isShowToast && !Util.isEmpty(Tiptext)) {
						CustomToast.showToast(mContext, Tiptext, 100);
					}
					// The redirect is scheduled even though the method then returns false.
					final String goTo = JsonUtil.parseJsonBykey(jsonObject, "goto");
					if(!TextUtils.isEmpty(goTo)){
						long delay = 0;
						try {
							// The delay is in seconds, so "3" waits 3000 ms. A missing or
							// non-numeric value becomes 0, which navigates at once.
							delay = Long.parseLong(JsonUtil.parseJsonBykey(jsonObject, "delay"));
						} catch (Exception e) {
							delay = 0;
						}
						Util.getHandler(mContext).postDelayed(new Runnable() {
							
							@Override
							public void run() {
								Go2Util.goTo(mContext, null, goTo, null, null);
								
							}
						}, delay*1000);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure, such as a payload that is not a JSON object, ends as true, so
					// the payload is treated as valid.
					return true;
				}
				return false;
			}
			return true;
		}

	}



    public static String getHogeValidData(Context mContext, String dataString) {
        return getHogeValidData(mContext,dataString,null);
    }

    /**
     * Returns null for a null context, empty-like data or an error payload with no usable field.
     * It returns "bind" when binding starts, and the ErrorText or ErrorCode text when present.
     * Otherwise it returns "success", which includes "{}" and payloads that fail to parse, and it
     * shows no toasts.
     */
    public static String getHogeValidData(final Context mContext, String dataString,final IValidateListener listener) {
        if (mContext == null) {
            return null;
        } else {
            if (TextUtils.isEmpty(dataString) || dataString.equals("[]") || dataString.equals("\"\"") || dataString.equalsIgnoreCase("null") ) {
                return null;
            } else if (dataString.contains("ErrorText") || dataString.contains("ErrorCode")) {
                try {
                    String tiptext;
                    String errorText, errorCode;
                    JSONObject jsonObject = new JSONObject(dataString);
                    if (jsonObject != null) {
                        errorText = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                        errorCode = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
                        if (TextUtils.equals("NOT_BIND_MOBILE", errorCode) || TextUtils.equals("NOT_BIND_MOBILE", errorText)) {
                            LoginUtil.getInstance(mContext).goBind("userinfo", new ILoginListener() {

                                @Override
                                public void onLoginSuccess(Context mContext) {

                                }

                                @Override
                                public void onBindSuccess(Context mContext) {
                                    if (listener!=null) {
                                        listener.doNextAction();
                                    }
                                }
                            });
                            return "bind";
                        } else if (!TextUtils.isEmpty(errorText) && !TextUtils.equals(errorText, "null")) {
                            tiptext = errorText;
                        } else if (!TextUtils.isEmpty(errorCode) && !TextUtils.equals(errorCode, "null")) {
                            tiptext = errorCode;
                        }else{
                            return null;
                        }
                    }else{
                        return null;
                    }
                    return tiptext;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return "success";
        }

    }
	
	/**
	 * Reads error_code, error_message and result. It returns result only when error_code is "0"
	 * and returns "" otherwise. No toast flag is taken: the server message and the parse-failure
	 * message always show, and the empty-data toast shows only in debug builds.
	 */
	public static String getXXValidData(Context mContext, String dataString,String Tiptext) {
		if (mContext == null) {
			return "";
		} else {
			if (TextUtils.isEmpty(Tiptext)) {
				Tiptext = Util.getString(R.string.data_exception) + "，" + Util.getString(R.string.try_again_later);
			}
			if (TextUtils.isEmpty(dataString) || dataString.equals("[]") || dataString.equals("\"\"") || dataString.equalsIgnoreCase("null") || dataString.equals("{}")) {
				if (Variable.IS_DEBUG) {
					CustomToast.showToast(mContext, Tiptext, 101);
				}
				return "";
			} else {
				try {
					JSONObject res = new JSONObject(dataString);
					String error_code,error_message;
					error_code=JsonUtil.parseJsonBykey(res, "error_code");
					error_message=JsonUtil.parseJsonBykey(res, "error_message");
					if(TextUtils.equals("0", error_code)){
						return JsonUtil.parseJsonBykey(res, "result");
					}else {
						if(!Util.isEmpty(error_message)){
							CustomToast.showToast(mContext, error_message,101);
						}
						return "";
					}
				} catch (Exception e) {
					e.printStackTrace();
					CustomToast.showToast(mContext, "数据解析异常", 101);
					return "";
				}
			}
		}
	}

	/**
	 * 显示提示信息
	 * @param mContext
	 * @param error
     */
	public static void showFailureError(Activity mContext,String error){
		// A finishing Activity gets no toast, and empty or "null" errors are ignored.
		if (mContext==null || mContext.isFinishing()) {
			return;
		}
		if("null".equalsIgnoreCase(error) || TextUtils.isEmpty(error)){
			return;
		}
		// When offline, the connection-error resource replaces the given text.
		if(!Util.isConnected()){
			CustomToast.showToast(mContext, R.string.error_connection, 100);
		}else {
			CustomToast.showToast(mContext, error, 100);
		}
	}

	/**
	 * Extracts the same error text as isHogeValidData without toasts, binding or redirects. It
	 * returns "" when there is nothing to show or parsing fails.
	 */
	public static String getErrorText(String dataString) {
		String tiptext = "";
		String errorText, errorCode;
		if (TextUtils.isEmpty(dataString) || dataString.equals("[]") || dataString.equals("\"\"") || dataString.equalsIgnoreCase("null") || dataString.equals("{}")) {
			return "";
		} else if (dataString.contains("ErrorText") || dataString.contains("ErrorCode")) {
			try {
				JSONObject jsonObject = new JSONObject(dataString);
				if (jsonObject != null) {
					errorText = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
					errorCode = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
					if (!TextUtils.isEmpty(errorText) && !TextUtils.equals(errorText, "null")) {
						tiptext = errorText;
					} else if (!TextUtils.isEmpty(errorCode) && !TextUtils.equals(errorCode, "null")) {
						tiptext = errorCode;
					}
				}

				if (tiptext.equalsIgnoreCase("NO_ACCESS_TOKEN")) {
					tiptext = ResourceUtils.getString(R.string.no_access_token);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return tiptext;
		}
		return "";

	}

	/**
	 * 显示错误 并返回提示内容
	 *
	 * @param mContext
	 * @param dataString
	 * @param Tiptext
	 * @param isShowToast
	 * @return isShowToast  在isHogeValidData 的基础上 做了提示 返回值 data
	 */
	public static String isHogeValidDataStyle2(final Context mContext, String dataString, String Tiptext, boolean isShowToast, final IValidateListener listener) {
		if (mContext == null) {
			return "";
		} else {
			if (TextUtils.isEmpty(Tiptext)) {
				Tiptext = Util.getString(R.string.data_exception) + "，" + Util.getString(R.string.try_again_later);
			}
			if (TextUtils.isEmpty(dataString) || dataString.equals("[]") || dataString.equals("\"\"") || dataString.equalsIgnoreCase("null") || dataString.equals("{}")) {
				if (isShowToast && Variable.IS_DEBUG) {
					CustomToast.showToast(mContext, Tiptext, 101);
				}
				return "";
			} else if (dataString.contains("ErrorText") || dataString.contains("ErrorCode")) {
				try {
					String errorText, errorCode;
					JSONObject jsonObject = new JSONObject(dataString);
					if (jsonObject != null) {
						String goTo;
						errorText = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
						errorCode = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
						if (TextUtils.equals("NOT_BIND_MOBILE", errorCode) || TextUtils.equals("NOT_BIND_MOBILE", errorText)) {
							LoginUtil.getInstance(mContext).goBind("userinfo", new ILoginListener() {

								@Override
								public void onLoginSuccess(Context mContext) {

								}

								@Override
								public void onBindSuccess(Context mContext) {
									if (listener!=null) {
										listener.doNextAction();
									}
								}
							});
							return "";
						}else if (TextUtils.equals("0", errorCode)) {

							return JsonUtil.parseJsonBykey(jsonObject, "data");
						}
						// This toast shows whatever isShowToast is.
						CustomToast.showToast(mContext, errorText,101);
						goTo = JsonUtil.parseJsonBykey(jsonObject, "goto");
						if(!TextUtils.isEmpty(goTo)){
							long delay = 0;
							try {
								delay = Long.parseLong(JsonUtil.parseJsonBykey(jsonObject, "delay"));
							} catch (Exception e) {
								delay = 0;
							}
							final String target = goTo;
							Util.getHandler(mContext).postDelayed(new Runnable() {

								@Override
								public void run() {
									Go2Util.goTo(mContext, null, target, null, null);

								}
							}, delay*1000);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return "";
			}
			return "";
		}
	}

	/**
	 * Generic checker where the caller names the code, message and result keys. It returns the
	 * result value when the code is "0" and null otherwise.
	 */
	public static String getSpecialValidData(Context mContext, String dataString, String message, boolean isShowToast, String keyErrorCode, String keyErrorMessage, String resultKey) {
		if (mContext == null) {
			return null;
		} else {
			if (TextUtils.isEmpty(message)) {
				message = Util.getString(R.string.data_exception) + "，" + Util.getString(R.string.try_again_later);
			}
			if (Util.isEmpty(message)) {
				if (isShowToast && Variable.IS_DEBUG) {
					CustomToast.showToast(mContext, message, 101);
				}
				return null;
			} else {
				try {
					// A null or non-object dataString throws here and ends in the catch, which
					// returns null.
					JSONObject object = new JSONObject(dataString);
					String messageTip;
					String codeTip = object.optString(keyErrorCode);
					messageTip = object.optString(keyErrorMessage);
					dataString = object.optString(resultKey);
					// optString gives "" for missing keys, so a payload without the code key never
					// counts as success.
					if (TextUtils.equals("0", codeTip)) {

						return dataString;
					}
					// The message is preferred over the code for the toast. For example, code "5"
					// with an empty message shows "5". The toast ignores isShowToast.
					if (!TextUtils.isEmpty(messageTip)) {
						codeTip = messageTip;
					}
					CustomToast.showToast(mContext, codeTip);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}

	}

	/**
	 * 返回字段名:error_code,error_message,data
	 *
	 * @param context
	 * @param dataString
	 * @param Tiptext
	 * @param isShowToast
	 */
	public static String getValidDataStyle3(Context context, String dataString, String Tiptext, boolean isShowToast) {
		return getSpecialValidData(context, dataString, Tiptext, isShowToast, "error_code", "error_message", "data");
	}

	/**
	 * 返回字段名:errorCode,errorMessage,result
	 *
	 * @param context
	 * @param dataString
	 * @param Tiptext
	 * @param isShowToast
	 */
	public static String getValidDataStyle4(Context context, String dataString, String Tiptext, boolean isShowToast) {
		return getSpecialValidData(context, dataString, Tiptext, isShowToast, "errorCode", "errorMessage", "result");
	}

	/**
	 * 不处理NO_ACCESS_TOKEN，返回统一进行处理
	 * @param dataString
	 * @return
     */
	public static Boolean tokenValidate(String dataString) {
		// Returns false only when either field equals NO_ACCESS_TOKEN, ignoring case. Other errors
		// and parse failures return true. A null argument throws before any check.
		if (dataString.contains("ErrorText") || dataString.contains("ErrorCode")) {
		try {
			String errorText, errorCode;
			JSONObject jsonObject = new JSONObject(dataString);
			if (jsonObject != null) {
				errorText = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
				errorCode = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
				if (errorText.equalsIgnoreCase("NO_ACCESS_TOKEN")||errorCode.equalsIgnoreCase("NO_ACCESS_TOKEN")) {
					return false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
		return true;
	}


	public static boolean isMobileNO(String mobiles) {
		// Full match of 11 digits: 13, 14, 15, 17 or 18, then eight more digits. For example,
		// "13812345678" passes and "16812345678" fails.
		Pattern p = Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9])|(14[0-9])|(17[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	public static boolean isEmail(String email) {
		if (email == null || "".equals(email)) {
			return false;
		}

		// \w 匹配字母数字下划线等
		// (..)* 括号内的内容重复0-n次
		String r = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";

		Pattern p = Pattern.compile(r);

		Matcher m = p.matcher(email);

		return m.matches();

	}


	/**
	 * Lets a caller continue an interrupted action once the phone-binding flow reports success.
	 */
	public interface IValidateListener {
		public void doNextAction();
	}



}
