/*
 * Holds one member's check-in data as strings, including the message text, the coin amount, the
 * sign time and the data for several check-ins on one day.
 */
package com.zenbefen.android.factory.bean;

public class CheckInBean {
	private String member_id;// 会员ID
	private String copywriting;// 签到文案
	private String copywriting_credit;// 签到赚取的金币数（ 例如：签到赚取5金币）
	private String signtime;// 签到时间，签到1次的话，就只有一个当日的时间戳
	/**
	 * signdata is raw JSON text; this class stores it unparsed, so readers must decode it
	 * themselves.
	 */
	private String signdata;// 同一日签到多次，以json数据表示

	/**
	 * credit1, lasted, status and goTo have no meaning fixed here; all four are plain strings that
	 * their accessors pass through unchanged.
	 */
	private String credit1;
	private String lasted;
	private String status;
	private String goTo;

	public String getCredit1() {
		return credit1;
	}

	public void setCredit1(String credit1) {
		this.credit1 = credit1;
	}

	public String getLasted() {
		return lasted;
	}

	public void setLasted(String lasted) {
		this.lasted = lasted;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getCopywriting() {
		return copywriting;
	}

	public void setCopywriting(String copywriting) {
		this.copywriting = copywriting;
	}

	public String getCopywriting_credit() {
		return copywriting_credit;
	}

	public void setCopywriting_credit(String copywriting_credit) {
		this.copywriting_credit = copywriting_credit;
	}

	public String getSigntime() {
		return signtime;
	}

	public void setSigntime(String signtime) {
		this.signtime = signtime;
	}

	public String getSigndata() {
		return signdata;
	}

	public void setSigndata(String signdata) {
		this.signdata = signdata;
	}

	public String getGoTo() {
		return goTo;
	}

	public void setGoTo(String goTo) {
		this.goTo = goTo;
	}
}
