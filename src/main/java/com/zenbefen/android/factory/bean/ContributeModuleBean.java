/*
 * Holds one module entry with its ids, title, outbound link and an ImageData picture, as plain
 * getter/setter pairs that store values unchanged.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding or
 * changing members alters it and stops older serialized instances from being read back.
 */
public class ContributeModuleBean implements Serializable{
	private String id;
	private String column_id;//栏目id 
	private String content_id;//文章id
	private String title;//标题
	private String outlink;//外链接
	/**
	 * An ImageData object rather than a URL string; null until setIndexpic is called.
	 */
	private ImageData indexpic;//图片
	private String module_id;
	private String bundle_id;
	private String content_fromid;
	
	
	public String getBundle_id() {
		return bundle_id;
	}
	public void setBundle_id(String bundle_id) {
		this.bundle_id = bundle_id;
	}
	public String getColumn_id() {
		return column_id;
	}
	public void setColumn_id(String column_id) {
		this.column_id = column_id;
	}
	public String getContent_fromid() {
		return content_fromid;
	}
	public void setContent_fromid(String content_fromid) {
		this.content_fromid = content_fromid;
	}
	public String getContent_id() {
		return content_id;
	}
	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}
	public String getId() {
		return id;
	}
	public String getOutlink() {
		return outlink;
	}
	public void setOutlink(String outlink) {
		this.outlink = outlink;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public ImageData getIndexpic() {
		return indexpic;
	}
	public void setIndexpic(ImageData indexpic) {
		this.indexpic = indexpic;
	}
	public String getModule_id() {
		return module_id;
	}
	public void setModule_id(String module_id) {
		this.module_id = module_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
}
