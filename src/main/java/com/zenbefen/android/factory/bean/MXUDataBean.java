/*
 * Carries one slide item: a title, and a picture held either as a structured ImageData or as a
 * plain URL string. It also keeps ids that tie it to content and a module, and an outgoing link.
 * Each field has a matching getter and setter.
 */
package com.zenbefen.android.factory.bean;

/**
 * A slide item of the apps page.
 */
public class MXUDataBean {
    private String title;
    /**
     * indexpic and imageUrl are separate fields, and setting one neither fills nor clears the
     * other, so a reader must check each for null.
     */
    private ImageData indexpic;
    private String imageUrl;
    private String content_fromid;
    private String id;
    private String module_id;
    /**
     * outlink is stored exactly as given, with no check on its format or on whether it is empty.
     */
    private String outlink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ImageData getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(ImageData indexpic) {
        this.indexpic = indexpic;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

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

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }
}
