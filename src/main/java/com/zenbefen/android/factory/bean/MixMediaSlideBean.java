/*
 * Holds one slide entry as plain mutable state: an id, module and source ids, a title, an outbound
 * link, a picture held as an ImageData object and a column name. Each value has its own getter and
 * setter, and none of them checks its input.
 */
package com.zenbefen.android.factory.bean;

public class MixMediaSlideBean {
    private String id;
    private String module_id;
    private String content_fromid;
    private String title;
    private String outlink;
    /**
     * The picture is an object reference rather than text, so callers reach its details through
     * ImageData; it stays null until setIndexpic is called.
     */
    private ImageData indexpic;
    private String column_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public ImageData getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(ImageData indexpic) {
        this.indexpic = indexpic;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

}
