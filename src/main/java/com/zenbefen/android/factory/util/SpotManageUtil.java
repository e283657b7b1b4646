/*
 * Sends a moderation request to a caller-supplied URL and, on a valid response, reports through
 * the static MANAGE_CALLBACK, which must be set before the response arrives; request failures are
 * ignored.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.constants.SpotManageCallBack;
import com.zenbefen.android.util.HGLNet;

public class SpotManageUtil {
	//审核操作成功回调
	public static SpotManageCallBack MANAGE_CALLBACK = null;
	/**
	 * 审核 通过/驳回 
	 */
	public static void doPassOrBack(final Context mContext, String url) {
		DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if (ValidateHelper.isHogeValidData(mContext, response)) {
					// The callback gets "refresh" here and "delete" from doDelete, so one listener
					// can tell the two apart.
					MANAGE_CALLBACK.manageSuccess("refresh");
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
			}
		});
	}
	/**
	 * 删除
	 */
	public static void doDelete(final Context mContext, String url) {
		DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if (ValidateHelper.isHogeValidData(mContext, response)) {
					MANAGE_CALLBACK.manageSuccess("delete");
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
			}
		});
	}
}
