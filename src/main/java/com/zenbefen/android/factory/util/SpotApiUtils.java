/*
 * Keeps the server's currency-type setting in shared preferences and works on member balances held
 * as strings in Variable. initCurrenyType fetches the setting and stores the raw response.
 * getCurrenyType reads the currency_type field from that stored JSON and starts a fetch when
 * nothing is stored, so that call returns "" and only later calls can see the value.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;

public class SpotApiUtils {
	public static final String KEY_CURRENCY_TYPE = "currency_type";
	/**
	 * Shared by both methods and set by whichever runs first.
	 */
	private static SharedPreferenceService sp;
	public static String API_CLIENT = "http://api.example/clientapi/"+Variable.API_KEY+"/";
	public static String XX_CURRENCY_TYPE = API_CLIENT + "currency_type/";

	/**
	 * 获取积分类型
	 *
	 */
	public static void initCurrenyType(final Context context){
		final String url = XX_CURRENCY_TYPE;
		DataRequestUtil.getInstance(context).xxrequest(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				// An empty response is not stored, so the next getCurrenyType call starts the
				// fetch again. The error listener ignores failures in the same way.
				if(!Util.isEmpty(response)){
					sp = SharedPreferenceService.getInstance(context);
					sp.put(KEY_CURRENCY_TYPE, response);
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {

			}
		});
	}
	
	/**
	 * 积分类型
	 */
	public enum CURRENCY_TYPE{
		gold,
		credit1,
		credit2
	}
	/**
	 * 获取积分类型
	 * 
	 * @return gold credit1
	 */
	public static String getCurrenyType(Context context) {
		String currenyType = "";
		// sp is loaded here, so a value stored earlier is read before any fetch is started.
		if(sp == null){
			sp = SharedPreferenceService.getInstance(context);
		}
		if(sp != null){
			String scoreJson = sp.get(KEY_CURRENCY_TYPE, "");
			if(!Util.isEmpty(scoreJson)){
				JSONObject obj = JSON.parseObject(scoreJson);
				
				// If the stored JSON has no currency_type key, the method returns "" and no new
				// fetch is started.
				if(obj.containsKey(KEY_CURRENCY_TYPE)){
					currenyType =obj.getString(KEY_CURRENCY_TYPE);
				}
			}else {
				initCurrenyType(context);
			}
		}else {
			initCurrenyType(context);
		}

		return currenyType;
	}
	
	/**
	 * 通过type,获取对应积分值
	 */
	public static String getCurrenyByType(String currencyType){
		// Any type other than "gold", including credit1 and credit2, maps to GOLD_OR_JIFEN.
		return currencyType.equals(CURRENCY_TYPE.gold.name()) ? Variable.MEMBER_GOLD
				: Variable.GOLD_OR_JIFEN;
	}
	
	/**
	 * 更新积分值
	 */
	public static void updateCostByType(String currencyType, int costFee){
		// The balance is parsed as an integer, reduced, and written back as text. For example,
		// "100" with a costFee of 30 becomes "70". Nothing stops the result from going negative,
		// and non-numeric text makes parseInt throw.
		if(currencyType.equals(CURRENCY_TYPE.gold.name())){
			Variable.MEMBER_GOLD = String.valueOf(Integer
					.parseInt(Variable.MEMBER_GOLD) - costFee);
		}else{
			Variable.GOLD_OR_JIFEN = String.valueOf(Integer
					.parseInt(Variable.GOLD_OR_JIFEN) - costFee);
		}
	}
}
