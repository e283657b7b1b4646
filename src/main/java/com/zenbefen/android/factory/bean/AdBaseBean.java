/*
 * Holds the ad lists for seven placements in one serializable object. The start, pause and end
 * getters return a single ad, while the roll, insert, logo and float getters return whole lists.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AdBaseBean implements Serializable{
	/**
	 * Setters store each list exactly as passed, with no copy and no check, so a list can be null,
	 * empty or hold null entries.
	 */
	private ArrayList<AdBean> start_bean;
	private ArrayList<AdBean> pause_bean;
	private ArrayList<AdBean> end_bean;
	private ArrayList<AdBean> roll_bean;
	private ArrayList<AdBean> insert_bean;
	private ArrayList<AdBean> logo_bean;
	private ArrayList<AdBean> float_bean;
	/**
	 * Returns only the first entry, or null when the list is null, empty or starts with null. For
	 * [null, ad] it returns null, not ad.
	 */
	public AdBean getStart_bean() {
		return start_bean != null && start_bean.size() > 0 && start_bean.get(0) != null ? start_bean.get(0) : null;
	}
	public void setStart_bean(ArrayList<AdBean> start_bean) {
		this.start_bean = start_bean;
	}
	public AdBean getPause_bean() {
		return pause_bean != null && pause_bean.size() > 0
				&& pause_bean.get(0) != null ? pause_bean.get(0) : null;
	}
	public void setPause_bean(ArrayList<AdBean> pause_bean) {
		this.pause_bean = pause_bean;
	}
	public AdBean getEnd_bean() {
		return end_bean != null && end_bean.size() > 0 && end_bean.get(0) != null ? end_bean.get(0) : null;
	}
	public void setEnd_bean(ArrayList<AdBean> end_bean) {
		this.end_bean = end_bean;
	}
	public ArrayList<AdBean> getRoll_bean() {
		return roll_bean;
	}
	public void setRoll_bean(ArrayList<AdBean> roll_bean) {
		this.roll_bean = roll_bean;
	}
	public ArrayList<AdBean> getInsert_bean() {
		return insert_bean;
	}
	public void setInsert_bean(ArrayList<AdBean> insert_bean) {
		this.insert_bean = insert_bean;
	}
	public ArrayList<AdBean> getLogo_bean() {
		return logo_bean;
	}
	public void setLogo_bean(ArrayList<AdBean> logo_bean) {
		this.logo_bean = logo_bean;
	}
	public ArrayList<AdBean> getFloat_bean() {
		return float_bean;
	}
	public void setFloat_bean(ArrayList<AdBean> float_bean) {
		this.float_bean = float_bean;
	}
	
}
