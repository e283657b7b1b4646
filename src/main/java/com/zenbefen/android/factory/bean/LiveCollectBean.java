/*
 * Stores one saved live channel entry as string fields, for the afinal database layer and for Java
 * serialization. The afinal Id annotation makes id the key column, named id. Every other field is
 * a plain string read and written through its accessors, with no checks.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

import net.tsz.afinal.db.annotation.sqlite.Id;

public class LiveCollectBean implements Serializable{
	/**
	 * Key of the stored row. The afinal layer tells rows apart by this value, so two beans with
	 * the same id map to the same row.
	 */
	@Id(column = "id")
	private String id;
	private String sign;
	private String user_id;
	private String name;
	private String cur_program_name;
	private String cur_program_time;
	private String next_program_time;
	private String indexpic;
	/**
	 * A flag kept as text; nothing in this class limits which values it may hold.
	 */
	private String is_collect;
	/**
	 * Link kept as an unvalidated string, which may be null until it is set.
	 */
	private String content_url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCur_program_name() {
		return cur_program_name;
	}

	public void setCur_program_name(String cur_program_name) {
		this.cur_program_name = cur_program_name;
	}

	public String getCur_program_time() {
		return cur_program_time;
	}

	public void setCur_program_time(String cur_program_time) {
		this.cur_program_time = cur_program_time;
	}

	public String getNext_program_time() {
		return next_program_time;
	}

	public void setNext_program_time(String next_program_time) {
		this.next_program_time = next_program_time;
	}

	public String getIndexpic() {
		return indexpic;
	}

	public void setIndexpic(String indexpic) {
		this.indexpic = indexpic;
	}

	public String getIs_collect() {
		return is_collect;
	}

	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}

	public String getContent_url() {
		return content_url;
	}

	public void setContent_url(String content_url) {
		this.content_url = content_url;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
