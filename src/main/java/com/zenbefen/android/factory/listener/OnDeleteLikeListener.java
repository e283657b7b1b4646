/*
 * Single-method callback that hands its implementer an ArrayList of ReasonBean items.
 */
package com.zenbefen.android.factory.listener;

import com.zenbefen.android.factory.bean.ReasonBean;

import java.util.ArrayList;

public interface OnDeleteLikeListener {
	public void setOnDeleteLikeListener(ArrayList<ReasonBean> reasonList);
}
