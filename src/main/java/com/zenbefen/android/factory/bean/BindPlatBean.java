/*
 * Carries a member's link to a third-party account: the member id, the outside platform's id, name
 * and nickname, a type and a flag, all as strings with direct accessors.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class BindPlatBean implements Serializable {
	private String type;
	private String member_id;// 会员id
	private String platform_id;// 第三方id
	private String third_name;// 第三方名称
	private String nick_name;// 第三方昵称
	/**
	 * Kept as text, not a boolean; the bean does no parsing, so callers get whatever string was
	 * set.
	 */
	private String is_resetpassword_verifycode;// 是否需要绑定手机号
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getPlatform_id() {
		return platform_id;
	}
	public void setPlatform_id(String platform_id) {
		this.platform_id = platform_id;
	}
	public String getThird_name() {
		return third_name;
	}
	public void setThird_name(String third_name) {
		this.third_name = third_name;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public String getIs_resetpassword_verifycode() {
		return is_resetpassword_verifycode;
	}
	public void setIs_resetpassword_verifycode(String is_resetpassword_verifycode) {
		this.is_resetpassword_verifycode = is_resetpassword_verifycode;
	}
	
}
